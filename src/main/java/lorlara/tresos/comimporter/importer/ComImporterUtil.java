package lorlara.tresos.comimporter.importer;

import lorlara.tresos.comimporter.transformer.AbstractComTransformer;
import lorlara.tresos.comimporter.transformer.ComTransformerRegistry;
import lorlara.tresos.launcher2.importexport.ImporterExporterRegistry;
import lorlara.tresos.launcher2.module.ModuleRegistry;
import lorlara.tresos.launcher2.module.template.ModuleConfigurationTemplate;
import lorlara.tresos.launcher2.project.ConfigurationProjectTemplate;
import lorlara.tresos.lib2.util.OperationStatus;
import lorlara.tresos.lib2.util.converters.BooleanValues;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * This class contains util methods for the Com Importer plugin.
 */
public class ComImporterUtil {

  /**
   * This method gets a {@link List} of module ids which support a certain module type.
   * 
   * @param template
   *          the project template
   * @param moduleType
   *          the module type for which the modules should be searched
   * @param status
   *          for returning detailed information about the operation
   * @return a {@link List} of String objects that support the module type or null, if an error
   *         occurred
   */
  public static List<String> getSupportedModuleIds(ConfigurationProjectTemplate template,
      String moduleType, OperationStatus status) {
    Vector<String> result = new Vector<String>();
    // Only modules that the ECU type supports and that the project template includes are
    // considered.
    String[] moduleIds = ModuleRegistry.getModuleIdsForTarget(template.getEcuType());
    for (String moduleId : moduleIds) {
      if (!template.hasModule(moduleId)) {
        continue;
      }
      ModuleRegistry registry = ModuleRegistry.getModuleRegistration(moduleId);
      if (registry == null) {
        continue;
      }
      String type = registry.getType();
      // A null moduleType matches every module type.
      if (moduleType == null || moduleType.equals(type)) {

        boolean transformerExisting = isTransformerExisting(registry, status);
        // The first transformer lookup failure aborts the whole search and returns null; status
        // holds the reason.
        if (!status.isOk()) {
          return null;
        }
        if (transformerExisting) {
          result.add(moduleId);
        }
      }
    }
    return result;
  }

  /**
   * This method returns a {@link Set} containing all available config types (e.g.
   * com.model) of all modules of the configuration project.
   * 
   * @param template
   *          the project template
   * @return a {@link Set} containing all available config types of the enabled
   *         modules of the configuration project which have a transformer
   */
  public static Set<String> getAvailableConfigTypes(ConfigurationProjectTemplate template) {
    // LinkedHashSet keeps the ordering within the project tree
    Set<String> resultConfigTypes = new LinkedHashSet<String>();
    // get all modules from the current project
    List<ModuleConfigurationTemplate> moduleConfigurations = template.getModuleConfigurations();
    for (ModuleConfigurationTemplate mct : moduleConfigurations) {
      ModuleRegistry registry = mct.getModuleRegistry();
      // A fresh OK status is used, so lookup errors here only make the module count as having no
      // transformer.
      if (!mct.isEnable() || !isTransformerExisting(registry, OperationStatus.getOkStatus())) {
        // skip disabled configurations and those without transformer
        continue;
      }
      // Several modules of the same type add the type only once; the first occurrence fixes its
      // position.
      resultConfigTypes.add(registry.getType());
    }
    return resultConfigTypes;
  }

  /**
   * This method groups the module types of the COM tab under module type keys.
   * 
   * @param configuredModules
   *          the groups separated by commas, each naming its module types separated by '|', the
   *          first of them being the key (e.g. "com.model|com.model2,pdur.model"); an empty string
   *          puts each available config type of the project under its own key
   * @param template
   *          the project template
   * @return a {@link LinkedHashMap} from each module type key to the module types it groups
   */
  public static LinkedHashMap<String, List<String>> getModuleTypeKeyToModuleTypesMap(
      String configuredModules, ConfigurationProjectTemplate template) {
    LinkedHashMap<String, List<String>> result = new LinkedHashMap<String, List<String>>();
    if ("".equals(configuredModules)) {
      for (String type : getAvailableConfigTypes(template)) {
        result.put(type, Collections.singletonList(type));
      }
      return result;
    }
    for (String group : configuredModules.split(",")) {
      List<String> types = Arrays.asList(group.trim().split("\\s*\\|\\s*"));
      result.put(types.get(0), types);
    }
    return result;
  }

  /**
   * This method returns true, if a transformer for this module registry exists.
   * 
   * @param registry
   *          is the module registry
   * @param status
   *          for returning detailed information about the operation
   * @return true, if a transformer for this module registry exists
   */
  private static boolean isTransformerExisting(ModuleRegistry registry, OperationStatus status) {
    // Passing null as the second argument only asks whether any transformer is registered for the
    // module.
    AbstractComTransformer t = ComTransformerRegistry.getTransformer(registry, null, status);
    if (!status.isOk()) {
      return false;
    }
    if (t != null) {
      return true;
    }
    return false;
  }

  /**
   * This method gets the current value of the given option. If the option is not set, it returns the
   * default value.
   * 
   * @param options
   *          the options map
   * @param key
   *          the key of the option
   * @param defaultValue
   *          the default value of the option
   * @return the value of the option or the default value, if it is not set
   */
  public static String getOptionValue(Map<String, String> options, String key, String defaultValue) {
    String value = options.get(key);
    if (value == null) {
      return defaultValue;
    }
    return value;
  }

  /**
   * This method gets the current boolean of the given option. If the option is not set, it returns
   * the default value.
   * 
   * @param options
   *          the options map
   * @param key
   *          the key of the option
   * @param defaultValue
   *          the default value of the option
   * @return the value of the option or the default value, if it is not set
   */
  public static boolean getOptionValue(Map<String, String> options, String key,
      boolean defaultValue) {
    String value = options.get(key);
    if (value == null) {
      return defaultValue;
    }
    // A value that is present but not recognised as a boolean yields false, not the default.
    return BooleanValues.toBoolean(value, false);
  }

  /**
   * This method gets the current value of the importer exporter parameters.
   * 
   * @param importerExporterId
   *          the importer exporter id
   * @param option
   *          the option name
   * @param defaultValue
   *          the default value
   * @return the value of the option or the default value, if it is not set
   */
  public static String getImporterOption(String importerExporterId, String option,
      String defaultValue) {
    ImporterExporterRegistry reg =
        ImporterExporterRegistry.getImAndExporterRegistration(importerExporterId);
    // reg is used without a null check, so an unregistered importer id fails here.
    Map<String, String> parameters = reg.getParameters();
    if (parameters == null) {
      return defaultValue;
    }
    return getOptionValue(parameters, option, defaultValue);
  }

}
