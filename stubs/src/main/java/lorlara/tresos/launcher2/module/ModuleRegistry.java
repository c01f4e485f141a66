/*
 * Stand-in for the host tool's API: the modules that plug-ins register at the host's point,
 * each with its id, type, label and the ECU targets it supports (all when none are named).
 */
package lorlara.tresos.launcher2.module;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lorlara.tresos.lib2.platform.ExtensionManager;

import org.eclipse.core.runtime.IConfigurationElement;

public class ModuleRegistry {
    public static final String MODULE_POINT = ExtensionManager.HOST_ID + ".modules";

    private static Map<String, ModuleRegistry> s_modules = null;

    private final String m_id;
    private final String m_type;
    private final String m_label;
    private final List<String> m_targets;

    private ModuleRegistry(IConfigurationElement element) {
        m_id = element.getAttribute("id");
        m_type = element.getAttribute("type");
        m_label = element.getAttribute("label");
        String targets = element.getAttribute("targets");
        m_targets = targets == null ? new ArrayList<String>() : Arrays.asList(targets.split("\\s*,\\s*"));
    }

    private static synchronized Map<String, ModuleRegistry> getModules() {
        if (s_modules == null) {
            s_modules = new LinkedHashMap<String, ModuleRegistry>();
            for (IConfigurationElement element : ExtensionManager.getConfigurationElementsForPoint(MODULE_POINT)) {
                s_modules.put(element.getAttribute("id"), new ModuleRegistry(element));
            }
        }
        return s_modules;
    }

    /** The ids of the modules that support the ECU target, in registration order. */
    public static String[] getModuleIdsForTarget(String target) {
        List<String> ids = new ArrayList<String>();
        for (ModuleRegistry module : getModules().values()) {
            if (module.m_targets.isEmpty() || module.m_targets.contains(target)) {
                ids.add(module.m_id);
            }
        }
        return ids.toArray(new String[0]);
    }

    /** The registration with this id, or null. */
    public static ModuleRegistry getModuleRegistration(String id) {
        return getModules().get(id);
    }

    public String getId() {
        return m_id;
    }

    public String getType() {
        return m_type;
    }

    public String getLabel() {
        return m_label;
    }
}
