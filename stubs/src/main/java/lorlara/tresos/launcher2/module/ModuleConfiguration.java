/*
 * Stand-in for the host tool's API: a configuration of a module in a project.
 */
package lorlara.tresos.launcher2.module;

public class ModuleConfiguration {
    private final ModuleRegistry m_module;

    public ModuleConfiguration(ModuleRegistry module) {
        m_module = module;
    }

    public ModuleRegistry getModule() {
        return m_module;
    }
}
