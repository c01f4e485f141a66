/*
 * Stand-in for the host tool's API: the settings of a module configuration in a project
 * template: its name, its module and whether it is enabled.
 */
package lorlara.tresos.launcher2.module.template;

import lorlara.tresos.launcher2.module.ModuleRegistry;

public class ModuleConfigurationTemplate {
    private final String m_name;
    private final ModuleRegistry m_moduleRegistry;
    private final boolean m_enable;

    public ModuleConfigurationTemplate(String name, ModuleRegistry moduleRegistry, boolean enable) {
        m_name = name;
        m_moduleRegistry = moduleRegistry;
        m_enable = enable;
    }

    public String getName() {
        return m_name;
    }

    public ModuleRegistry getModuleRegistry() {
        return m_moduleRegistry;
    }

    public boolean isEnable() {
        return m_enable;
    }
}
