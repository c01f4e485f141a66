/*
 * Stand-in for the host tool's API: a template addition of an importer/exporter template.
 */
package lorlara.tresos.launcher2.importexport.template;

import lorlara.tresos.launcher2.gui.template.AbstractTemplateAddition;
import lorlara.tresos.launcher2.project.ConfigurationProject;

public abstract class AbstractImporterExporterTemplateAddition extends AbstractTemplateAddition {
    public ImporterExporterTemplate getImporterExporterTemplate() {
        return (ImporterExporterTemplate) getTemplate();
    }

    /** The project of the configuration project template that holds the importer template. */
    public ConfigurationProject getProject() {
        return getImporterExporterTemplate().getProjectTemplate().getProject();
    }
}
