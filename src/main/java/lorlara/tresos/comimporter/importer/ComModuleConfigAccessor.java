package lorlara.tresos.comimporter.importer;

import lorlara.tresos.comimporter.generated.nls.ComImporterNLS;
import lorlara.tresos.comimporter.options.AbstractComParserOptions;
import lorlara.tresos.launcher2.importexport.template.ImporterExporterTemplate;
import lorlara.tresos.launcher2.module.template.ModuleConfigurationTemplate;
import lorlara.tresos.launcher2.project.ConfigurationProjectTemplate;
import lorlara.tresos.lib2.util.OperationStatus;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * This class gives access to the module configurations of a project template which can be used by
 * the Com Importer.
 */
public class ComModuleConfigAccessor {
  private final ConfigurationProjectTemplate m_project;

  /**
   * This constructor sets the ImporterExporterTemplate.
   * 
   * @param template
   *          to be sourced
   */
  public ComModuleConfigAccessor(ImporterExporterTemplate template) {
    m_project = template.getProjectTemplate();
  }

  /**
   * This constructor sets the ConfigurationProjectTemplate.
   * 
   * @param project
   *          parent project template
   */
  public ComModuleConfigAccessor(ConfigurationProjectTemplate project) {
    m_project = project;
  }

  /**
   * This method returns all available labels.
   * 
   * @param moduleTypes
   *          the types of the modules like "com.model" or null for all available
   * @param status
   *          contains possible error messages
   * 
   * @return a List of {@link String} labels
   * 
   */
  public List<String> getAvailableLabels(List<String> moduleTypes, OperationStatus status) {
    return getAvailableConfigsOrLabels(moduleTypes, true, status);
  }

  /**
   * This method returns the names of the configurations whose labels getAvailableLabels returns,
   * in the same order, with AbstractComParserOptions.EMPTY_VALUE in place of the placeholder text.
   * 
   * @param moduleTypes
   *          the types of the modules like "com.model" or null for all available
   * @param status
   *          contains possible error messages
   * 
   * @return a List of {@link String} configuration names
   */
  public List<String> getAvailableConfigs(List<String> moduleTypes, OperationStatus status) {
    return getAvailableConfigsOrLabels(moduleTypes, false, status);
  }

  private List<String> getAvailableConfigsOrLabels(List<String> moduleTypes, boolean labels,
      OperationStatus status) {
    Vector<String> result = new Vector<String>();
    // Errors leave an empty set; the status check below stops before iterating.
    Set<String> moduleIds = getModuleIdsForModuleTypes(moduleTypes, status);
    if (!status.isOk()) {
      return null;
    }
    for (String moduleId : moduleIds) {
      // only check if a dependency exists
      if (!m_project.hasModule(moduleId)) {
        continue;
      }
      // get the module configuration for this module
      List<ModuleConfigurationTemplate> mcTemplates = m_project.getModuleConfigurationTemplates(moduleId);
      if (mcTemplates.isEmpty()) {
        continue;
      }
      for (ModuleConfigurationTemplate mcTemplate : mcTemplates) {
        if (!mcTemplate.isEnable()) {
          continue;
        }
        String configName = mcTemplate.getName();
        String moduleLabel = mcTemplate.getModuleRegistry().getLabel();
        String configLabel = getConfigLabel(configName, moduleLabel);
        result.add(labels ? configLabel : configName);
      }
    }
    // A placeholder text always comes first, so index 0 is never a real configuration and the list
    // is never empty.
    if (result.size() == 0) {
      result.insertElementAt(labels ? ComImporterNLS.MSG_NO_CONFIGURATION_AVAILABLE()
          : AbstractComParserOptions.EMPTY_VALUE, 0);
    } else {
      // Add a text as first element to avoid that a configuration gets selected.
      result.insertElementAt(labels ? ComImporterNLS.MSG_NO_CONFIGURATION_SELECTED()
          : AbstractComParserOptions.EMPTY_VALUE, 0);
    }
    return result;
  }

  /**
   * This method returns all module ids for module types.
   * 
   * @param moduleTypes
   *          for the com modules to search, null for all
   * @param status
   *          contains possible error messages
   * @return a set which contains all module id's which can be reached via the com modules
   */
  private Set<String> getModuleIdsForModuleTypes(List<String> moduleTypes, OperationStatus status) {
    // create result as LinkedHashSet to guarantee the same order of the modules
    Set<String> ret = new LinkedHashSet<String>();
    List<String> supportedIds;
    if (moduleTypes == null) {
      // just add all com modules
      supportedIds = ComImporterUtil.getSupportedModuleIds(m_project, null, status);
    } else {
      supportedIds = new Vector<String>();
      for (String moduleType : moduleTypes) {
        List<String> ids = ComImporterUtil.getSupportedModuleIds(m_project, moduleType, status);
        if (ids != null) {
          supportedIds.addAll(ids);
        }
      }
    }
    // null is returned on error, the status carries the problem
    if (supportedIds != null) {
      ret.addAll(supportedIds);
    }
    return ret;
  }

  /**
   * Formats a configuration label.
   * 
   * @param configName
   *          the name of the module configuration
   * @param moduleLabel
   *          the name of the module
   * @return the configName in the form "configName (moduleName) "
   */
  private String getConfigLabel(String configName, String moduleLabel) {
    // Example: name "Com_0" and label "Com" give "Com_0 (Com) " with a trailing space, so callers
    // matching labels must use this same format.
    return configName + " (" + moduleLabel + ") ";
  }
}
