/*
 * Stand-in for the host tool's API: the settings of one importer/exporter of a configuration
 * project, with the additions that plug-ins keep in it by id. It joins its project template
 * under its name.
 */
package lorlara.tresos.launcher2.importexport.template;

import java.util.LinkedHashMap;
import java.util.Map;

import lorlara.tresos.launcher2.gui.template.AbstractTemplate;
import lorlara.tresos.launcher2.gui.template.AbstractTemplateAddition;
import lorlara.tresos.launcher2.project.ConfigurationProjectTemplate;
import lorlara.tresos.lib2.generated.operationstatus.PlatformOperationStatus;
import lorlara.tresos.lib2.util.OperationStatus;

public class ImporterExporterTemplate extends AbstractTemplate {
    private final String m_importerExporterId;
    private final ConfigurationProjectTemplate m_projectTemplate;
    private final Map<String, AbstractTemplateAddition> m_additions = new LinkedHashMap<String, AbstractTemplateAddition>();

    public ImporterExporterTemplate(String name, String importerExporterId, ConfigurationProjectTemplate projectTemplate) {
        super(name);
        m_importerExporterId = importerExporterId;
        m_projectTemplate = projectTemplate;
        projectTemplate.addImporterExporterTemplate(this);
    }

    public String getImporterExporterId() {
        return m_importerExporterId;
    }

    public ConfigurationProjectTemplate getProjectTemplate() {
        return m_projectTemplate;
    }

    public void addTemplateAddition(String id, AbstractTemplateAddition addition) {
        addition.init(id, this);
        m_additions.put(id, addition);
    }

    public AbstractTemplateAddition getTemplateAdditionInstance(String id, OperationStatus status) {
        AbstractTemplateAddition addition = m_additions.get(id);
        if (addition == null) {
            status.addStatus(PlatformOperationStatus.TEMPLATE_ADDITION_NOT_FOUND(id, getName()));
        }
        return addition;
    }
}
