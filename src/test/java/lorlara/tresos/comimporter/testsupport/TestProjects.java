package lorlara.tresos.comimporter.testsupport;

import lorlara.tresos.comimporter.importer.ComImporterTemplateAddition;
import lorlara.tresos.launcher2.importexport.template.ImporterExporterTemplate;
import lorlara.tresos.launcher2.module.ModuleRegistry;
import lorlara.tresos.launcher2.module.template.ModuleConfigurationTemplate;
import lorlara.tresos.launcher2.project.ConfigurationProject;
import lorlara.tresos.launcher2.project.ConfigurationProjectTemplate;
import lorlara.tresos.lib2.util.OperationStatus;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Builds projects as the host does: a configuration project in a new folder with the model
 * extender SystemModel, an importer template, and its COM template addition.
 */
public class TestProjects {
    public static final String IMPORTER = "test.importer";
    public static final String IMPORTER_WITHOUT_FILE = "test.importer.nofile";

    /**
     * Each call creates a new project, and the counter keeps project names distinct within one
     * run.
     */
    private static int s_count = 0;

    /** A new project template of ECU type TEST_ECU with the model extender SystemModel. */
    public static ConfigurationProjectTemplate newProjectTemplate() {
        try {
            File folder = Files.createTempDirectory("comimporter").toFile();
            ConfigurationProject project = new ConfigurationProject("Project" + (++s_count), folder);
            ConfigurationProjectTemplate projectTemplate = new ConfigurationProjectTemplate(project, "TEST_ECU");
            projectTemplate.getModelExtenders().add("SystemModel");
            return projectTemplate;
        } catch (IOException e) {
            // Wrapped so that tests can call this helper without a throws clause.
            throw new IllegalStateException(e);
        }
    }

    public static void addModuleConfiguration(ConfigurationProjectTemplate projectTemplate, String name, String moduleId, boolean enable) {
        // The module ID is looked up in the module registry. The enable flag decides whether the
        // configuration is offered.
        projectTemplate.addModuleConfiguration(new ModuleConfigurationTemplate(name, ModuleRegistry.getModuleRegistration(moduleId), enable));
    }

    /** A new importer template "Import" of the importer in the project, with an addition that has read its preferences. */
    public static ComImporterTemplateAddition newAddition(ConfigurationProjectTemplate projectTemplate, String importerId) {
        // "Import" is the name under which the preferences entry is stored and read.
        ImporterExporterTemplate template = new ImporterExporterTemplate("Import", importerId, projectTemplate);
        ComImporterTemplateAddition addition = new ComImporterTemplateAddition();
        // The addition is attached before reading, since preferences are looked up through its
        // template.
        template.addTemplateAddition(ComImporterTemplateAddition.COM_TEMPLATE_ADDITION_ID, addition);
        OperationStatus status = OperationStatus.getOkStatus();
        addition.readPreferences(projectTemplate.getProject(), status);
        // Any problem while reading fails at once, with the status message as the reason.
        if (!status.isOk()) {
            throw new IllegalStateException(status.getMessage(true, true));
        }
        return addition;
    }

    /**
     * A new project on every call, so additions made this way never share preferences.
     */
    public static ComImporterTemplateAddition newAddition(String importerId) {
        return newAddition(newProjectTemplate(), importerId);
    }
}
