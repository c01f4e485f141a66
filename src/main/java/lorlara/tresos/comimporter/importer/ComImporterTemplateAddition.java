package lorlara.tresos.comimporter.importer;

import lorlara.tresos.comimporter.IConstants;
import lorlara.tresos.comimporter.generated.nls.ComImporterNLS;
import lorlara.tresos.comimporter.gui.AbstractDataProvider;
import lorlara.tresos.comimporter.gui.DataProviderRegistry;
import lorlara.tresos.comimporter.hooks.ComImporterHooksRegistry;
import lorlara.tresos.comimporter.hooks.IComImporterHook;
import lorlara.tresos.comimporter.options.AbstractComParserOptions;
import lorlara.tresos.datamodel2.data.node.NodeUtils;
import lorlara.tresos.launcher2.gui.template.AbstractTemplate;
import lorlara.tresos.launcher2.gui.template.AbstractTemplateAddition;
import lorlara.tresos.launcher2.importexport.template.AbstractImporterExporterTemplateAddition;
import lorlara.tresos.launcher2.importexport.template.ImporterExporterTemplate;
import lorlara.tresos.launcher2.preferences.Preferences;
import lorlara.tresos.launcher2.project.ConfigurationProject;
import lorlara.tresos.lib2.platform.ExtensionManager;
import lorlara.tresos.lib2.platform.ResourceVariables;
import lorlara.tresos.lib2.util.OperationStatus;
import lorlara.tresos.tresosdb.api.model.IEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * This class aims to add additional information to an ImporterExporter tempalte.
 * Currently this are
 * <ul>
 * <li>the name of the file to be imported
 * <li>a flag which decides wether to overwite the system model
 * </ul>
 */
public class ComImporterTemplateAddition extends AbstractImporterExporterTemplateAddition {

  /** the identification string for this additions */
  public static final String COM_TEMPLATE_ADDITION_ID =
      "lorlara.tresos.comimporter.ComImporterTemplateAdditionId";

  /**
   * Bit set in m_accessedField once the file name is read or written; validate() only checks the
   * file while this bit is set.
   */
  private static final int FLD_FILENAME = 2;

  /**
   * Bit for the overwrite flag; validate() never tests it, it only records that the flag was
   * touched.
   */
  private static final int FLD_OVERWRITE_SYSTEM_MODEL = 128;

  /**
   * Bit for the package name; validatePackageName runs only while this bit is set.
   */
  private static final int FLD_PACKAGE_NAME = 256;

  /**
   * Bit for the pre-transform hook; the hook lookup in validate() runs only while this bit is set.
   */
  private static final int FLD_PRE_TRANSFORM_HOOK = 2048;

  /** bit for the Atp-Splitable merge flag in the accessed field mask */
  private static final int FLD_USE_ATPSPLITABLE_MERGE = 4096;

  /** bit mask of the fields accessed at runtime */
  private int m_accessedField = 0;

  /** the file which will be translated into a system model */
  private String m_fileName = "";

  /**
   * true, if the system model of the project should be overwritten
   */
  private boolean m_overwriteSystemModel = true;

  /**
   * the package name into which the value will be stored
   */
  private String m_packageName = null;

  /** the parse error */
  private OperationStatus m_parseError = null;

  /** the preTransfrom hook which is called */
  private String m_preTransformHook = null;

  /**
   * the flag determining if an Atp-Splitable element is generated when the old system model should
   * be merged into the new system model
   */
  private boolean m_useAtpSplitableSystemModelMerge = true;

  /** true, if the ECU configuration should be imported */
  private boolean m_importEcuConfiguration = false;

  /** the module configuration chosen for each module type, the key is the module type */
  private LinkedHashMap<String, String> m_moduleConfigs = new LinkedHashMap<String, String>();

  /** the prefix of the imported ECU configuration */
  private String m_prefix = null;

  /** the handling of the instance suffix */
  private String m_instanceHandling = null;

  /** the attribute mapper files */
  private List<String> m_attributeMapperFiles = null;

  /** the accessor for the module configurations */
  private ComModuleConfigAccessor m_moduleConfigAccessor = null;

  /**
   * a hash map containing all custom parameters, the key is the id of the DataProvider, the value
   * is one custom value for this DataProvider.
   */
  private HashMap<String, String> m_customParameters = new HashMap<String, String>();

  public void init(String id, AbstractTemplate template) {
    super.init(id, template);
    if (template instanceof ImporterExporterTemplate) {
      m_moduleConfigAccessor = new ComModuleConfigAccessor((ImporterExporterTemplate) template);

    }
  }

  /**
   * @return The accessor for the module configurations
   */
  public ComModuleConfigAccessor getModuleConfigAccessor() {
    return m_moduleConfigAccessor;
  }

  /**
   * This method gets the name of the file to be imported.
   * 
   * @return the file name
   */
  public String getFileName() {
    m_accessedField |= FLD_FILENAME;
    return m_fileName;
  }

  /**
   * Unlike getResolvedFileName, this only substitutes variables and does not resolve against the
   * project, and it does not mark the file name as accessed.
   */
  public List<String> getInvolvedFilenames(OperationStatus status) {
    return Collections.singletonList(ResourceVariables.substituteVariables(m_fileName, false,
        status));
  }

  /**
   * This method returns the resolved absolute file name from this template.<br>
   * Here the same logic is used as in validate so both are guaranteed consisteny. <br>
   * 
   * @param status
   *          for returning problems
   * @return the resolved filename
   */
  public String getResolvedFileName(OperationStatus status) {
    m_accessedField |= FLD_FILENAME;
    ConfigurationProject project = getProject();
    // Without a project only variables are substituted, so the result may still be relative.
    if (project == null) {
      return ResourceVariables.substituteVariables(getFileName(), false, status);
    }
    File file = project.getPathInProject(getFileName(), status);
    // On a failed resolution null is returned and the reason stays in status.
    if (!status.isOk()) {
      return null;
    }
    return file.getPath();
  }

  /**
   * This method sets the name of the file to be imported.
   * 
   * @param value
   *          is the name of the file to be imported
   */
  public void setFileName(String value) {
    m_accessedField |= FLD_FILENAME;
    // The change flag is raised only when the value differs; the new value is stored either way.
    if (!equals(m_fileName, value)) {
      setChanged();
    }
    m_fileName = value;
  }

  /**
   * This method returns true, if the system model of the project should be overwritten.
   * 
   * @return true, if the system model of the project should be overwritten
   */
  public boolean isOverwriteSystemModel() {
    m_accessedField |= FLD_OVERWRITE_SYSTEM_MODEL;
    return m_overwriteSystemModel;
  }

  /**
   * This method sets the flag if the system model of the project should be overwritten.
   * 
   * @param overwriteSystemModel
   *          if the system model of the project should be overwritten
   */
  public void setOverwriteSystemModel(boolean overwriteSystemModel) {
    m_accessedField |= FLD_OVERWRITE_SYSTEM_MODEL;
    if (m_overwriteSystemModel != overwriteSystemModel) {
      setChanged();
    }
    m_overwriteSystemModel = overwriteSystemModel;
  }

  /**
   * This method returns true, if an Atp-Splitable element is generated when the old system model
   * should be merged into the new system model.
   * 
   * @return true, if an Atp-Splitable element should be generated
   */
  public boolean isUseAtpSplitableSystemModelMerge() {
    m_accessedField |= FLD_USE_ATPSPLITABLE_MERGE;
    return m_useAtpSplitableSystemModelMerge;
  }

  /**
   * This method sets the flag if an Atp-Splitable element should be generated when the old system
   * model should be merged into the new system model.
   * 
   * @param useAtpSplitableSystemModelMerge
   *          true, if an Atp-Splitable element should be generated
   */
  public void setUseAtpSplitableSystemModelMerge(boolean useAtpSplitableSystemModelMerge) {
    m_accessedField |= FLD_USE_ATPSPLITABLE_MERGE;
    if (m_useAtpSplitableSystemModelMerge != useAtpSplitableSystemModelMerge) {
      setChanged();
    }
    m_useAtpSplitableSystemModelMerge = useAtpSplitableSystemModelMerge;
  }

  /**
   * This method gets package name into which the value will be stored.
   * 
   * @return package name into which the value will be stored
   */
  public String getPackageName() {
    m_accessedField |= FLD_PACKAGE_NAME;
    return m_packageName;
  }

  /**
   * This method sets package name into which the value will be stored.
   * 
   * @param packageName
   *          into which the value will be stored
   */
  public void setPackageName(String packageName) {
    m_accessedField |= FLD_PACKAGE_NAME;
    if (!equals(m_packageName, packageName)) {
      setChanged();
    }
    m_packageName = packageName;
  }

  /**
   * This method returns the pre-transformation hook as a string.
   * 
   * @return the pre-transformation hook
   */
  public String getPreTransformHook() {
    m_accessedField |= FLD_PRE_TRANSFORM_HOOK;
    return m_preTransformHook;
  }

  /**
   * This method sets the pre-transformation hook.
   * 
   * @param preTransformHook
   *          the pre-transformation hook as string
   */
  public void setPreTransformHook(String preTransformHook) {
    m_accessedField |= FLD_PRE_TRANSFORM_HOOK;
    if (!equals(m_preTransformHook, preTransformHook)) {
      setChanged();
    }
    m_preTransformHook = preTransformHook;
  }

  /**
   * This method returns true, if the ECU configuration should be imported.
   * 
   * @return true, if the ECU configuration should be imported
   */
  public boolean isImportEcuConfiguration() {
    return m_importEcuConfiguration;
  }

  /**
   * This method sets the flag if the ECU configuration should be imported.
   * 
   * @param importEcuConfiguration
   *          true, if the ECU configuration should be imported
   */
  public void setImportEcuConfiguration(boolean importEcuConfiguration) {
    if (m_importEcuConfiguration != importEcuConfiguration) {
      setChanged();
    }
    m_importEcuConfiguration = importEcuConfiguration;
  }

  /**
   * This method gets the module configuration chosen for a module type.
   * 
   * @param moduleType
   *          the module type
   * @return the name of the module configuration or null if none is chosen
   */
  public String getModuleConfig(String moduleType) {
    return m_moduleConfigs.get(moduleType);
  }

  /**
   * This method sets the module configuration for a module type.
   * 
   * @param moduleType
   *          the module type
   * @param config
   *          the name of the module configuration, null to remove it
   */
  public void setModuleConfig(String moduleType, String config) {
    if (!equals(m_moduleConfigs.get(moduleType), config)) {
      setChanged();
    }
    if (config == null) {
      m_moduleConfigs.remove(moduleType);
    } else {
      m_moduleConfigs.put(moduleType, config);
    }
  }

  /**
   * This method returns the module types that hold a module configuration.
   * 
   * @return the module types
   */
  public Set<String> getModules() {
    return new LinkedHashSet<String>(m_moduleConfigs.keySet());
  }

  /**
   * This method returns true, if no module configuration is chosen for the module type.
   * 
   * @param moduleType
   *          the module type
   * @return true, if the value is null, empty, AbstractComParserOptions.EMPTY_VALUE or NA_VALUE
   */
  public boolean isModuleConfigValueEmpty(String moduleType) {
    String config = m_moduleConfigs.get(moduleType);
    return config == null || "".equals(config) || AbstractComParserOptions.EMPTY_VALUE.equals(config)
        || AbstractComParserOptions.NA_VALUE.equals(config);
  }

  /**
   * This method gets the prefix of the imported ECU configuration.
   * 
   * @return the prefix
   */
  public String getPrefix() {
    return m_prefix;
  }

  /**
   * This method sets the prefix of the imported ECU configuration.
   * 
   * @param prefix
   *          the prefix
   */
  public void setPrefix(String prefix) {
    if (!equals(m_prefix, prefix)) {
      setChanged();
    }
    m_prefix = prefix;
  }

  /**
   * This method gets the handling of the instance suffix.
   * 
   * @return the instance handling
   */
  public String getInstanceHandling() {
    return m_instanceHandling;
  }

  /**
   * This method sets the handling of the instance suffix.
   * 
   * @param instanceHandling
   *          the instance handling
   */
  public void setInstanceHandling(String instanceHandling) {
    if (!equals(m_instanceHandling, instanceHandling)) {
      setChanged();
    }
    m_instanceHandling = instanceHandling;
  }

  /**
   * This method gets the attribute mapper files.
   * 
   * @return the attribute mapper files
   */
  public List<String> getAttributeMapperFiles() {
    return m_attributeMapperFiles;
  }

  /**
   * This method sets the attribute mapper files.
   * 
   * @param attributeMapperFiles
   *          the attribute mapper files
   */
  public void setAttributeMapperFiles(List<String> attributeMapperFiles) {
    if (!equals(m_attributeMapperFiles, attributeMapperFiles)) {
      setChanged();
    }
    m_attributeMapperFiles = attributeMapperFiles;
  }

  /**
   * Set the custom parameter for one data provider.
   * 
   * @param dataProviderId
   *          the id of the data provider
   * @param value
   *          the value to be set
   */
  public void setCustomParameter(String dataProviderId, String value) {
    // A missing key and a null value both read as null, so setting null on an unknown id does not
    // mark a change.
    if (!equals(m_customParameters.get(dataProviderId), value)) {
      setChanged();
    }
    m_customParameters.put(dataProviderId, value);
  }

  /**
   * Set the custom parameter for one data provider.
   * 
   * @param dataProvider
   *          the {@link AbstractDataProvider} to set the parameter
   * @param value
   *          the value to be set
   */
  public void setCustomParameter(AbstractDataProvider dataProvider, String value) {
    setCustomParameter(dataProvider.getId(), value);
  }

  /**
   * Returns the custom parameter for one data provider.
   * 
   * @param dataProviderId
   *          the id of the data provider
   * 
   * @return the custom value for this AbstractDataProvider
   */
  public String getCustomParameter(String dataProviderId) {
    AbstractDataProvider dataProvider = DataProviderRegistry.getDataProvider(this, dataProviderId);
    return getCustomParameter(dataProvider);
  }

  /**
   * Returns the custom parameter for one data provider.
   * 
   * @param dataProvider
   *          the AbstractDataProvider for the custom parameter
   * 
   * @return the custom value for this AbstractDataProvider
   */
  public String getCustomParameter(AbstractDataProvider dataProvider) {
    // Disabled providers hide their stored value; it stays in the map and is still written by
    // storePreferences.
    if (dataProvider != null && dataProvider.isEnabled()) {
      return m_customParameters.get(dataProvider.getId());
    }
    return null;
  }

  public void dispose() {
    // nothing to dispose
  }

  /**
   * Reads the settings of this addition from the project preferences.
   */
  public void readPreferences(ConfigurationProject project, OperationStatus status) {
    ImporterExporterTemplate template = getImporterExporterTemplate();
    ComImporterPreferencesAccessor.ComImporterExporterPrefs prefs =
        getPreferences(project, template, status);
    if (!status.isOk()) {
      return;
    }
    m_fileName = prefs.getFileName(status);
    if (!status.isOk()) {
      return;
    }
    // Missing preference values become "" rather than null, so setters compare against a non-null
    // value afterwards.
    if (m_fileName == null) {
      m_fileName = "";
    }
    m_preTransformHook = prefs.getPreTransformHook(status);
    if (!status.isOk()) {
      return;
    }
    if (m_preTransformHook == null) {
      m_preTransformHook = "";
    }

    m_overwriteSystemModel = prefs.getOverwriteSystemModel(status);
    if (!status.isOk()) {
      return;
    }

    m_useAtpSplitableSystemModelMerge = prefs.getUseAtpSplitableSystemModelMerge(status);
    if (!status.isOk()) {
      return;
    }

    m_packageName = prefs.getPackageName(status);
    if (!status.isOk()) {
      return;
    }
    if (m_packageName == null) {
      m_packageName = "";
    }

    // read custom parameter
    Map<String, String> params = prefs.getAllCustomParameters(status);
    if (!status.isOk()) {
      return;
    }
    if (params == null) {
      params = new HashMap<String, String>();
    }
    // Parameters of data providers the registry no longer knows are dropped here and are therefore
    // lost on the next store.
    for (String name : params.keySet()) {
      if (name == null) {
        continue;
      }
      String value = params.get(name);
      AbstractDataProvider provider = DataProviderRegistry.getDataProvider(this, name);
      if (provider == null) {
        // a custom parameter which is not known, ignore this one
        continue;
      }
      // Entries already in m_customParameters are overwritten but never removed, so keys absent
      // from the preferences survive a re-read.
      m_customParameters.put(name, value);
    }

    // Loaded values are not user edits, so the addition must not appear modified right after
    // reading.
    clearChanged();
    // Marks every field as touched (0xFFFF covers all bits up to 4096), so settings loaded from
    // preferences are all validated, unlike a fresh template where only edited fields are checked.
    m_accessedField = 0xFFFF;
  }

  /**
   * Stores the settings of this addition into the project preferences.
   */
  public void storePreferences(ConfigurationProject project, OperationStatus status) {
    ImporterExporterTemplate template = getImporterExporterTemplate();
    ComImporterPreferencesAccessor.ComImporterExporterPrefs prefs =
        getPreferences(project, template, status);
    if (!status.isOk()) {
      return;
    }

    // remove preferences and create new empty preferences
    ComImporterPreferencesAccessor prefAccessor = getPreferenceAccessor(project, status);
    if (prefAccessor == null || !status.isOk()) {
      return;
    }
    // Removing and re-adding the entry empties it first, so custom parameters no longer in
    // m_customParameters do not linger in the stored preferences.
    prefAccessor.removeComImporterExporter(prefs.getName(), status);
    // The prefs object fetched above keeps being written to after this; it is used only for its
    // name and setters.
    prefAccessor.addComImporterExporter(prefs.getName(), status);
    if (!status.isOk()) {
      return;
    }

    // set new parameters
    prefs.setFileName(m_fileName, status);
    if (!status.isOk()) {
      return;
    }

    prefs.setPreTransformHook(m_preTransformHook, status);
    if (!status.isOk()) {
      return;
    }

    prefs.setOverwriteSystemModel(m_overwriteSystemModel, status);
    if (!status.isOk()) {
      return;
    }

    prefs.setUseAtpSplitableSystemModelMerge(m_useAtpSplitableSystemModelMerge, status);
    if (!status.isOk()) {
      return;
    }

    prefs.setPackageName(m_packageName, status);
    if (!status.isOk()) {
      return;
    }
    
    // save custom parameters, also those of currently disabled data providers
    for (String parameter : new ArrayList<String>(m_customParameters.keySet())) {
      String value = m_customParameters.get(parameter);
      prefs.setCustomParameter(parameter, value, status);
      if (!status.isOk()) {
        return;
      }
    }
  }

  /**
   * Removes the preferences of this importer exporter from the project.
   */
  public void deletePreferences(ConfigurationProject project, OperationStatus status) {
    ComImporterPreferencesAccessor prefAccessor = getPreferenceAccessor(project, status);
    if (prefAccessor == null || !status.isOk()) {
      return;
    }
    prefAccessor.removeComImporterExporter(getTemplate().getName(), status);
  }

  /**
   * This method gets the plugin preferences for this com importer exporter from the current
   * configuration project or creates a new one.
   * 
   * @param project
   *          is the configuration project
   * @param template
   *          is the template for this importer exporter
   * @param status
   *          returns detailed information about the operation
   * @return the plugin preferences for this com importer exporter
   */
  private ComImporterPreferencesAccessor.ComImporterExporterPrefs getPreferences(
      ConfigurationProject project, ImporterExporterTemplate template, OperationStatus status) {
    String name = template.getName();
    ComImporterPreferencesAccessor prefAccessor = getPreferenceAccessor(project, status);
    if (prefAccessor == null || !status.isOk()) {
      return null;
    }
    ComImporterPreferencesAccessor.ComImporterExporterPrefs prefs =
        prefAccessor.getComImporterExporter(name, status);
    if (!status.isOk()) {
      return null;
    }
    if (prefs != null) {
      return prefs;
    }
    // Creates a new empty entry when none exists yet, so readPreferences on a new template gets
    // default values.
    return prefAccessor.addComImporterExporter(name, status);
  }

  /**
   * This method gets the preference accessor for this com importer exporter
   * 
   * @param project
   *          is the current configuration project
   * @param status
   *          returns detailed information about the operation
   * @return the preference accessor
   */
  private ComImporterPreferencesAccessor getPreferenceAccessor(ConfigurationProject project,
      OperationStatus status) {
    Preferences preferences = project.getPreferences();
    String prefId =
        ExtensionManager.getIdForPreferenceAccessor(ComImporterPreferencesAccessor.class);
    // A missing accessor registration is a setup error, so it throws instead of reporting through
    // status.
    if (prefId == null) {
      throw new IllegalStateException(ComImporterNLS.MSG_ERROR_FIND_PREFACCESSOR());
    }
    return (ComImporterPreferencesAccessor) preferences.getPreferenceAccessor(prefId, status);
  }

  /**
   * @see lorlara.tresos.launcher2.gui.template.AbstractTemplateAddition#validate()
   */
  public String[] validate() {
    Vector<String> errors = new Vector<String>();
    Vector<String> customParameterErrors = new Vector<String>();

    // validate if filename exists only if this option was touched
    if ((m_accessedField & FLD_FILENAME) != 0) {
      validateFileName(errors);
    }

    if ((m_accessedField & FLD_PRE_TRANSFORM_HOOK) != 0) {
      validateImportCustomization(errors);
    }

    // Custom parameter errors are collected separately so they end up after all built-in errors.
    validateCustomParameters(customParameterErrors);

    // Parse errors are reported on every validation, regardless of which fields were touched.
    if (m_parseError != null) {
      for (OperationStatus comImportStatus : m_parseError.getErrors()) {
        errors.add(comImportStatus.getMessage(true, false));
      }
    }

    if ((m_accessedField & FLD_PACKAGE_NAME) != 0) {
      validatePackageName(errors);
    }

    // add errors concerning custom settings at the end of the error messages
    errors.addAll(customParameterErrors);

    // Returns null, not an empty array, when there are no errors.
    return errors.size() > 0 ? errors.toArray(new String[0]) : null;
  }

  /**
   * This method validates that the file name is set and the file exists, if the importer declares
   * file extensions.
   * 
   * @param errors
   *          list of error messages
   */
  private void validateFileName(Vector<String> errors) {
    // get importer extensions
    String id = getImporterExporterTemplate().getImporterExporterId();
    String extensions = ComImporterUtil.getImporterOption(id, IConstants.EXTENSION_FILE_EXTENSIONS, null);
    // Importers that declare no file extensions need no input file, so the file name is not
    // checked at all.
    if (extensions == null || "".equals(extensions)) { //$NON-NLS-1$
      return;
    }
    OperationStatus status = OperationStatus.getOkStatus();
    // getFileName also sets the access bit, which is already set when this is reached.
    String file = getFileName();
    if (file == null || "".equals(file)) { //$NON-NLS-1$
      errors.add(ComImporterNLS.MSG_ERROR_FILENAME_EMPTY());
      return;
    }
    // check if file exists
    file = getResolvedFileName(status);
    if (!status.isOk()) {
      errors.add(status.getErrorMessage(true));
      return;
    }
    File inputFile = new File(file);
    // A directory with that path is reported just like a missing file.
    if (!inputFile.exists() || !inputFile.isFile()) {
      errors.add(ComImporterNLS.MSG_ERROR_FILE_NOT_EXIST(file));
      return;
    }
  }

  /**
   * This method validates the import customization.
   * 
   * @param errors
   *          list to store the errors
   */
  private void validateImportCustomization(Vector<String> errors) {
    if (m_preTransformHook != null && !"".equals(m_preTransformHook)) { //$NON-NLS-1$
      IComImporterHook hook = ComImporterHooksRegistry.getPreTransformHook(m_preTransformHook);
      if (hook == null) {
        errors.add(ComImporterNLS.MSG_ERROR_PRE_TRANSFORM_HOOK_NOT_EXISTS());
      }
    }
  }

  /**
   * This method validates the package name into which the value will be stored.
   * 
   * @param errors
   *          contains add any found errors
   */
  private void validatePackageName(Vector<String> errors) {
    // An empty or null package name means the default package and is accepted.
    if (m_packageName == null || "".equals(m_packageName)) { //$NON-NLS-1$
      // use default package name no error
      return;
    }
    // The name may be at most 128 characters; an invalid name can also be reported as reserved
    // below.
    if (!NodeUtils.checkNodeName(m_packageName, true, 128)) {
      errors.add(ComImporterNLS.MSG_ERROR_INVALID_PACKAGE_NAME(m_packageName));
    }
    // check for reserved package names
    for (String packageName : AbstractComParserOptions.RESERVED_PACKAGE_NAMES) {
      if (packageName.equals(m_packageName)) {
        errors.add(ComImporterNLS.MSG_ERROR_RESERVED_PACKAGE_NAME(m_packageName));
        return;
      }
    }
  }

  /**
   * This method validate all custom settings from all AbstractDataProvider.
   * 
   * @param errors
   *          all found errors will be added to this vector
   */
  private void validateCustomParameters(Vector<String> errors) {
    for (String parameter : new ArrayList<String>(m_customParameters.keySet())) {
      AbstractDataProvider provider = DataProviderRegistry.getDataProvider(this, parameter);
      // Unknown or disabled providers are skipped, so their stored values are never validated.
      if (provider == null || !provider.isEnabled()) {
        continue;
      }
      String value = m_customParameters.get(parameter);
      List<String> paramErrors = provider.validate(this, value);
      if (paramErrors != null) {
        errors.addAll(paramErrors);
      }
    }
  }

  /**
   * @see lorlara.tresos.launcher2.gui.template.AbstractTemplateAddition#update(lorlara.tresos.launcher2.gui.template.AbstractTemplateAddition)
   */
  public void update(AbstractTemplateAddition updateAddition) {
    ComImporterTemplateAddition cita = (ComImporterTemplateAddition) updateAddition;
    this.m_fileName = cita.m_fileName;
    this.m_preTransformHook = cita.m_preTransformHook;
    this.m_overwriteSystemModel = cita.m_overwriteSystemModel;
    this.m_useAtpSplitableSystemModelMerge = cita.m_useAtpSplitableSystemModelMerge;
    this.m_packageName = cita.m_packageName;
    this.m_importEcuConfiguration = cita.m_importEcuConfiguration;
    this.m_moduleConfigs = new LinkedHashMap<String, String>(cita.m_moduleConfigs);
    this.m_prefix = cita.m_prefix;
    this.m_instanceHandling = cita.m_instanceHandling;
    this.m_attributeMapperFiles = cita.m_attributeMapperFiles == null ? null
        : new ArrayList<String>(cita.m_attributeMapperFiles);
    // The map is copied so later edits to either addition do not affect the other.
    this.m_customParameters = new HashMap<String, String>(cita.m_customParameters);
    // A new accessor is built for this addition's own template, not shared with updateAddition.
    this.m_moduleConfigAccessor = new ComModuleConfigAccessor(getImporterExporterTemplate());
    // Copying values would otherwise leave the addition flagged as changed.
    this.clearChanged(); // otherwise might be marked "dirty"
  }

  /**
   * {@inheritDoc}
   */
  public boolean equals(Object obj) {
    return super.equals(obj);
  }

  /**
   * {@inheritDoc}
   */
  public int hashCode() {
    return super.hashCode();
  }

  /**
   * This enum defines all possible behaviors how to handle the values from a com importer file and
   * from a configuration project during a COM import.
   */
  public enum MergePolicy {
    /**
     * The index matches the ordinal; getStringValues returns names in the same order.
     */
    REPLACE_WITH_SOURCE(0), REPLACE_WITH_TARGET(1), MERGE_SOURCE(2), MERGE_TARGET(3);

    private int m_index = 0;

    /**
     * This constructor sets this instance.
     * 
     * @param index
     *          the index of the value
     */
    private MergePolicy(int index) {
      m_index = index;
    }

    /**
     * This method gets the index of this value.
     * 
     * @return the index of this value
     */
    public int getIndex() {
      return m_index;
    }

    /**
     * This method returns all possible constants as a string array.
     * 
     * @return all possible constants as a string array
     */
    public static String[] getStringValues() {
      MergePolicy[] values = values();
      String[] stringValues = new String[values.length];
      for (int i = 0; i < stringValues.length; i++) {
        stringValues[i] = values[i].toString();
      }
      return stringValues;
    }

    /**
     * This method gets the {@link IEntity.MergeFlags} for this constant.
     * 
     * @return the corresponding {@link IEntity.MergeFlags} for this constant
     */
    public IEntity.MergeFlags getMergeFlags() {
      switch (this) {
        case REPLACE_WITH_SOURCE:
          return IEntity.MergeFlags.ALWAYS_SUBSTITUTE_TARGET;
        case REPLACE_WITH_TARGET:
          return IEntity.MergeFlags.ALWAYS_KEEP_TARGET;
        case MERGE_SOURCE:
          return IEntity.MergeFlags.SUBSTITUTE_TARGET;
        case MERGE_TARGET:
          return IEntity.MergeFlags.KEEP_TARGET;
        // Reached only if a constant is added without a matching case.
        default:
          throw new IllegalStateException("Unkown constant"); //$NON-NLS-1$
      }
    }
  }

  /**
   * @see java.lang.Object#toString()
   */
  public String toString() {
    return getClass().getName() + "( " + getImporterExporterTemplate().getName() + " )"; //$NON-NLS-1$ //$NON-NLS-2$
  }

  /**
   * This method returns the parse error.
   * 
   * @return the operation status
   */
  public OperationStatus getParseError() {
    return m_parseError;
  }

  /**
   * This method sets the parse error.
   * 
   * @param parseError
   *          the parse error
   */
  public void setParseError(OperationStatus parseError) {
    this.m_parseError = parseError;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String[] getWarnings() {
    List<String> warnings = new ArrayList<String>();
    // add general warnings
    final String[] generalWarnings = super.getWarnings();
    if (generalWarnings != null) {
      warnings.addAll(Arrays.asList(generalWarnings));
    }
    // add custom warnings
    for (String parameter : new ArrayList<String>(m_customParameters.keySet())) {
      AbstractDataProvider provider = DataProviderRegistry.getDataProvider(this, parameter);
      if (provider == null || !provider.isEnabled()) {
        continue;
      }

      String value = m_customParameters.get(parameter);
      List<String> paramWarnings = provider.getWarnings(this, value);
      if (paramWarnings != null) {
        warnings.addAll(paramWarnings);
      }
    }
    // Null when there are no warnings, matching validate().
    return warnings.size() > 0 ? warnings.toArray(new String[0]) : null;
  }

  /**
   * Marks all fields as accessed so all of them get validated.
   */
  public void touchConfig() {
    m_accessedField = 0xFFFF; // touch all
  }
}
