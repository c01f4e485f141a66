/*
 * Stand-in for the host tool's API: registrations that plug-ins contribute to the registries of
 * other plug-ins. Each element names a registry class and the class of the object to register,
 * which is handed to the registry's public static register method that takes it.
 */
package lorlara.tresos.lib2.publicapi;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import lorlara.tresos.lib2.errorlog.ErrorLog;
import lorlara.tresos.lib2.generated.operationstatus.PlatformOperationStatus;
import lorlara.tresos.lib2.platform.ExtensionManager;

import org.eclipse.core.runtime.IConfigurationElement;

public class RegistryExtensionRegistry {
    public static final String REGISTRY_EXTENSION_POINT = ExtensionManager.HOST_ID + ".registryExtensions";

    public static void loadRegistrations(Class<?> registryClass) {
        for (IConfigurationElement element : ExtensionManager.getConfigurationElementsForPoint(REGISTRY_EXTENSION_POINT)) {
            if (!registryClass.getName().equals(element.getAttribute("registry"))) {
                continue;
            }
            try {
                Object registration = element.createExecutableExtension("class");
                Method register = null;
                for (Method method : registryClass.getMethods()) {
                    if (Modifier.isStatic(method.getModifiers()) && method.getName().startsWith("register")
                        && method.getParameterCount() == 1 && method.getParameterTypes()[0].isInstance(registration)) {
                        register = method;
                    }
                }
                if (register == null) {
                    throw new IllegalArgumentException("no register method takes " + registration.getClass().getName());
                }
                register.invoke(null, registration);
            } catch (Exception e) {
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                ErrorLog.INSTANCE.log(PlatformOperationStatus.EXTENSION_NOT_CREATED(element.getAttribute("class"),
                    ExtensionManager.getPlugInId(element), cause.toString()));
            }
        }
    }
}
