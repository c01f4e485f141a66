/*
 * Stand-in for the host tool's API: the extension registry of the plug-ins on the classpath.
 * Outside OSGi, one Equinox registry holds the host's own descriptor and, for every classpath
 * root with a plugin.xml, that descriptor contributed under the Bundle-SymbolicName of the
 * root's manifest. Each root's Bundle-Activator is created once, after all are contributed.
 */
package lorlara.tresos.lib2.platform;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.Manifest;

import lorlara.tresos.lib2.errorlog.ErrorLog;

import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;

public class ExtensionManager {
    /** The host's own plug-in id, the namespace of its extension points. */
    public static final String HOST_ID = "lorlara.tresos.launcher2";

    public static final String PREFERENCE_ACCESSOR_POINT = HOST_ID + ".preferenceAccessors";

    private static IExtensionRegistry s_registry;

    /** Bundle-SymbolicName to the classpath root holding its plugin.xml. */
    private static final Map<String, URL> s_roots = new HashMap<String, URL>();

    private static synchronized IExtensionRegistry getRegistry() {
        if (s_registry == null) {
            load();
        }
        return s_registry;
    }

    private static void load() {
        Object token = new Object();
        s_registry = RegistryFactory.createRegistry(null, token, null);
        ClassLoader loader = ExtensionManager.class.getClassLoader();
        addContribution(HOST_ID, ExtensionManager.class.getResource("host-plugin.xml"), token);
        List<String> activators = new ArrayList<String>();
        try {
            for (URL pluginXml : Collections.list(loader.getResources("plugin.xml"))) {
                Manifest manifest;
                try (InputStream in = new URL(pluginXml, "META-INF/MANIFEST.MF").openStream()) {
                    manifest = new Manifest(in);
                }
                String name = manifest.getMainAttributes().getValue("Bundle-SymbolicName").split(";")[0].trim();
                s_roots.put(name, new URL(pluginXml, "."));
                addContribution(name, pluginXml, token);
                String activator = manifest.getMainAttributes().getValue("Bundle-Activator");
                if (activator != null) {
                    activators.add(activator.trim());
                }
            }
            for (String activator : activators) {
                Class.forName(activator, true, loader).getDeclaredConstructor().newInstance();
            }
        } catch (IOException | ReflectiveOperationException e) {
            ErrorLog.INSTANCE.log(e);
        }
    }

    private static void addContribution(String name, URL descriptor, Object token) {
        try (InputStream in = descriptor.openStream()) {
            s_registry.addContribution(in, ContributorFactorySimple.createContributor(name), false,
                descriptor.toString(), null, token);
        } catch (IOException e) {
            ErrorLog.INSTANCE.log(e);
        }
    }

    public static IConfigurationElement[] getConfigurationElementsForPoint(String pointId) {
        return getRegistry().getConfigurationElementsFor(pointId);
    }

    public static String getAttributeWithDef(IConfigurationElement element, String name, String defaultValue) {
        String value = element.getAttribute(name);
        return value == null ? defaultValue : value;
    }

    /** The unique id of the extension that declares the element. */
    public static String getExtensionId(IConfigurationElement element) {
        return element.getDeclaringExtension().getUniqueIdentifier();
    }

    /** The id of the plug-in that contributes the element. */
    public static String getPlugInId(IConfigurationElement element) {
        return element.getContributor().getName();
    }

    /** Outside OSGi no plug-in has optional dependencies, so none can be missing. */
    public static boolean executableExtensionRequiresMissingOptionalPlugin(IConfigurationElement element, String attribute) {
        return false;
    }

    /** The id of the preference accessor registration whose class is cls, or null. */
    public static String getIdForPreferenceAccessor(Class<?> cls) {
        for (IConfigurationElement element : getConfigurationElementsForPoint(PREFERENCE_ACCESSOR_POINT)) {
            if (cls.getName().equals(element.getAttribute("class"))) {
                return element.getAttribute("id");
            }
        }
        return null;
    }

    /** A file of the plug-in that contributes the element, by its path in that plug-in. */
    public static URL getResource(IConfigurationElement element, String path) throws IOException {
        getRegistry();
        return new URL(s_roots.get(getPlugInId(element)), path);
    }
}
