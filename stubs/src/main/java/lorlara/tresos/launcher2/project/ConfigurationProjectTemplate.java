/*
 * Stand-in for the host tool's API: the settings of a configuration project: its ECU type,
 * module configurations, model extenders and importer/exporter templates.
 */
package lorlara.tresos.launcher2.project;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lorlara.tresos.launcher2.gui.template.AbstractTemplate;
import lorlara.tresos.launcher2.importexport.template.ImporterExporterTemplate;
import lorlara.tresos.launcher2.module.template.ModuleConfigurationTemplate;
import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;

public class ConfigurationProjectTemplate extends AbstractTemplate {
    private final ConfigurationProject m_project;
    private final String m_ecuType;
    private final List<ModuleConfigurationTemplate> m_moduleConfigurations = new ArrayList<ModuleConfigurationTemplate>();
    private final Set<String> m_modelExtenders = new LinkedHashSet<String>();
    private final Map<String, ImporterExporterTemplate> m_importerExporterTemplates = new LinkedHashMap<String, ImporterExporterTemplate>();

    public ConfigurationProjectTemplate(ConfigurationProject project, String ecuType) {
        super(project.getName());
        m_project = project;
        m_ecuType = ecuType;
    }

    public ConfigurationProject getProject() {
        return m_project;
    }

    public String getEcuType() {
        return m_ecuType;
    }

    /** True when the project holds a configuration of the module. */
    public boolean hasModule(String moduleId) {
        return !getModuleConfigurationTemplates(moduleId).isEmpty();
    }

    public List<ModuleConfigurationTemplate> getModuleConfigurations() {
        return new ArrayList<ModuleConfigurationTemplate>(m_moduleConfigurations);
    }

    public List<ModuleConfigurationTemplate> getModuleConfigurationTemplates(String moduleId) {
        List<ModuleConfigurationTemplate> result = new ArrayList<ModuleConfigurationTemplate>();
        for (ModuleConfigurationTemplate configuration : m_moduleConfigurations) {
            if (moduleId.equals(configuration.getModuleRegistry().getId())) {
                result.add(configuration);
            }
        }
        return result;
    }

    public void addModuleConfiguration(ModuleConfigurationTemplate configuration) {
        m_moduleConfigurations.add(configuration);
        fireTemplateChanged();
    }

    /** The project's model extenders, such as "SystemModel"; the set itself, to change them. */
    public Set<String> getModelExtenders() {
        return m_modelExtenders;
    }

    /** The importer/exporter template with this name, or null. */
    public ImporterExporterTemplate getImporterExporterTemplate(String name) {
        return m_importerExporterTemplates.get(name);
    }

    /** Adds the template, in place of one of the same name. */
    public void addImporterExporterTemplate(ImporterExporterTemplate template) {
        m_importerExporterTemplates.put(template.getName(), template);
    }

    public File getPathInProject(String path) throws InvalidOperationException {
        OperationStatus status = OperationStatus.getOkStatus();
        File file = m_project.getPathInProject(path, status);
        if (!status.isOk()) {
            throw new InvalidOperationException(status);
        }
        return file;
    }
}
