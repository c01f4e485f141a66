package lorlara.tresos.comimporter.options;

import lorlara.tresos.comimporter.generated.operationstatus.ComImporterOperationStatus;
import lorlara.tresos.datamodel2.data.node.NodeUtils;
import lorlara.tresos.datamodel2.utility.AbstractReaderOptions;
import lorlara.tresos.lib2.util.Arrays;
import lorlara.tresos.lib2.util.OperationStatus;
import lorlara.tresos.lib2.util.SystemProperties;
import lorlara.tresos.lib2.util.converters.BooleanValues;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Base class for options for importing model elements based on the
 * lorlara.tresos.comimporter.AbstractComParserBase class.
 * 
 * @see lorlara.tresos.comimporter.AbstractComParserBase
 */
public abstract class AbstractComParserOptions extends AbstractReaderOptions {

    /**
     * Placeholder shown for an unset choice; a config option with this value is not stored as a
     * module configuration.
     */
    public static final String EMPTY_VALUE = "---";

    /**
     * Placeholder meaning not applicable; like EMPTY_VALUE, a config option with this value is
     * skipped.
     */
    public static final String NA_VALUE = "n/a";

    /**
     * Package names rejected by checkPackageName even when they are otherwise valid node names.
     */
    public static final String[] RESERVED_PACKAGE_NAMES = new String[] { "AUTOSAR", "DataTypes" };

    public static final String PARSER_OPTION_PRE_TRANSFORM_HOOK = "preTransformHookId";

    public static final String PARSER_OPTION_IMPORT_SYSTEM = "importSystem";

    public static final String PARSER_OPTION_OVERWRITE_SYSTEM = "overwriteSystem";

    public static final String PARSER_OPTION_ATPSPLITABLE_MERGE = "useAtpSplitableMerge";

    public static final String PARSER_OPTION_PACKAGE_NAME = "PackageName";

    public static final String COMMANDLINE_OPTION_ATPSPLITABLE_MERGE = "atpSplitableMerge";

    public static final String COMMANDLINE_OPTION_IMPORT_ECU_CONFIGURATION = "importEcuConfiguration";

    public static final String PARSER_OPTION_TARGET_MODEL_TYPES = "targetModelTypes";

    public static final String PARSER_OPTION_PROJECT = "project";

    public static final String PARSER_OPTION_IMPORTER = "importerId";

    /**
     * Keys starting with this prefix carry a configuration name per module type, e.g.
     * "config_CanIf" maps module type "CanIf" to its configuration name.
     */
    public static final String PARSER_OPTION_CONFIG_PREFIX = "config_";

    public static final String PARSER_OPTION_PREFIX = "prefix";

    /**
     * Only VAL_ADD_INSTANCE_SUFFIX turns the suffix on; any other value, or none, reads as no
     * suffix.
     */
    public static final String PARSER_OPTION_INSTANCE_HANDLING = "InstanceSuffixHandling";

    public static final String VAL_ADD_INSTANCE_SUFFIX = "AddInstanceSuffix";

    public static final String VAL_NO_INSTANCE_SUFFIX = "NoInstanceSuffix";

    public static final String PARSER_OPTION_BUFFER_ASSIGNMENT = "CanCanIfBufferAssignment";

    public static final String COMMANDLINE_OPTION_ECU_INSTANCE = "ecuInstance";

    /**
     * Same key as COMMANDLINE_OPTION_ECU_INSTANCE, so both names address one map entry.
     */
    public static final String PARSER_OPTION_ECU_INSTANCE = "ecuInstance";

    /** The name of a hook that gets notified before the transformation is
     *  started.
     *  "preTransformHookId" or null if no hook is associated */
    private final String m_preTransformHookId;

    private final boolean m_enableSystemModelImport;

    private final boolean m_overwriteSystemModel;

    private final boolean m_useAtpSplitableMerge;

    private final String m_packageName;

    private final boolean m_enableEcuConfigImport;

    private final String[] m_targetModelTypes;

    private final String m_projectName;

    private final String m_importerId;

    private final Map<String, String> m_configs;

    private final String m_prefix;

    private final boolean m_instanceSuffix;

    private final String m_bufferAssignment;

    /**
     * Not final because setEcuInstancePath may replace it after construction.
     */
    private String m_ecuInstancePath;

    /**
     * Creates a object with all fields set to the values given in the parameter
     * list.
     * 
     * @param preTransformHookId
     *            A unique identifier that associates the managed transform with
     *            a hook or null if no hook is associated. The sub class must
     *            emit that hook during transformation.
     * @param enableSystemModelImport
     *            Flag indicates whether or not importing system model
     *            information is enabled.
     * @param overwriteSystemModel
     *            Flag indicates whether overwriting of existing system model
     *            information is allowed.
     * @param useAtpSplitableMerge
     *            Flag indicates whether merging of existing system model
     *            information is allowed.
     * @param packageName
     *            Name of the package that should be used for system elements or
     *            null if the default is used.
     * @param targetModelTypes
     *            An array containing types of models to be processed (null =
     *            all model types).
     * @param projectName
     *            The name of the project
     * @param importerId
     *            The identifier of the tresos sub-system
     * @param ecuInstanceName
     *            The EcuInstance name to be used for ECUC imports, or null if
     *            the first EcuInstance is used
     * @param validate
     *            Flag indicates whether validation of option values is enabled
     *            or not.
     * @see lorlara.tresos.comimporter.AbstractComParserBase
     */
    protected AbstractComParserOptions(final String preTransformHookId, final boolean enableSystemModelImport, final boolean overwriteSystemModel, final boolean useAtpSplitableMerge, final String packageName,
                    final String[] targetModelTypes, final String projectName, final String importerId, final String ecuInstanceName, final boolean validate) {
        super(validate, null);
        m_preTransformHookId = preTransformHookId;
        m_enableSystemModelImport = enableSystemModelImport;
        m_overwriteSystemModel = overwriteSystemModel;
        m_useAtpSplitableMerge = useAtpSplitableMerge;
        // An empty package name is kept as null, so the default package is used.
        m_packageName = "".equals(packageName) ? null : packageName;
        m_targetModelTypes = targetModelTypes;
        m_projectName = projectName;
        m_importerId = importerId;

        // This constructor never enables the ECU configuration import and stores no configs; the
        // immutable empty map is fine because addConfig is not called here.
        m_enableEcuConfigImport = false;
        m_configs = Collections.emptyMap();
        m_prefix = null;
        m_instanceSuffix = false;
        m_bufferAssignment = null;
        m_ecuInstancePath = ecuInstanceName;
    }

    /**
     * Creates a object with properties from the options map converted to
     * options fields.
     * 
     * @param options
     *            Parameters map with options as key-value pairs. Also considers
     *            required options defined by base classes.
     * @see lorlara.tresos.comimporter.AbstractComParserBase
     */
    protected AbstractComParserOptions(final Map<String, String> options) {
        // The map-based constructor reads every option with a fallback, so missing keys give false
        // or null rather than failing.
        super(options, null);
        m_preTransformHookId = options.get(PARSER_OPTION_PRE_TRANSFORM_HOOK);
        m_enableSystemModelImport = BooleanValues.toBoolean(options.get(PARSER_OPTION_IMPORT_SYSTEM), false);
        m_overwriteSystemModel = BooleanValues.toBoolean(options.get(PARSER_OPTION_OVERWRITE_SYSTEM), false);
        m_useAtpSplitableMerge = BooleanValues.toBoolean(options.get(PARSER_OPTION_ATPSPLITABLE_MERGE), false);

        final String packageName = options.get(PARSER_OPTION_PACKAGE_NAME);
        // Empty or missing package name falls back to the subclass default; getDefaultPackageName
        // is called during construction, before subclass fields are set, so it must not depend on
        // them.
        if ((packageName != null) && (packageName.length() > 0)) {
            m_packageName = packageName;
        } else {
            m_packageName = getDefaultPackageName();
        }

        m_enableEcuConfigImport = BooleanValues.toBoolean(options.get(COMMANDLINE_OPTION_IMPORT_ECU_CONFIGURATION), false);

        m_projectName = options.get(PARSER_OPTION_PROJECT);
        final String targetModelTypesString = options.get(PARSER_OPTION_TARGET_MODEL_TYPES);
        if (targetModelTypesString != null) {
            // A comma list like "a,b" gives {"a","b"}; no trimming is done, so "a, b" gives " b".
            m_targetModelTypes = targetModelTypesString.split(",");
        } else {
            m_targetModelTypes = null;
        }

        m_importerId = options.get(PARSER_OPTION_IMPORTER);

        // Must be mutable, because addConfig fills it in the loop below.
        m_configs = new HashMap<String, String>();
        for (final String key : options.keySet()) {
            if (key.startsWith(PARSER_OPTION_CONFIG_PREFIX)) {
                final String moduleType = key.substring(PARSER_OPTION_CONFIG_PREFIX.length());
                final String configName = options.get(key);
                // Null, "---" and "n/a" mean no configuration was chosen for that module type.
                if ((configName != null) && !EMPTY_VALUE.equals(configName) && !NA_VALUE.equals(configName)) {
                    addConfig(moduleType, configName);
                }
            }
        }
        m_prefix = options.get(PARSER_OPTION_PREFIX);
        m_instanceSuffix = VAL_ADD_INSTANCE_SUFFIX.equals(options.get(PARSER_OPTION_INSTANCE_HANDLING));
        m_bufferAssignment = options.get(PARSER_OPTION_BUFFER_ASSIGNMENT);
        m_ecuInstancePath = options.get(COMMANDLINE_OPTION_ECU_INSTANCE);
    }

    /**
     * Creates a <code>AbstractComParserOptions</code> object with properties
     * from system properties converted to options fields.
     * 
     * @param packageCommandLineParamName
     *            The command line parameter to be used for the package name, or
     *            null for the default name.
     */
    protected AbstractComParserOptions(final String packageCommandLineParamName) {

        // Settings not taken from system properties get fixed values; system model import is
        // always on here.
        m_preTransformHookId = null;
        m_enableSystemModelImport = true;
        m_overwriteSystemModel = false;
        m_useAtpSplitableMerge = SystemProperties.getBoolean(COMMANDLINE_OPTION_ATPSPLITABLE_MERGE, false);
        if (packageCommandLineParamName != null) {
            m_packageName = SystemProperties.getString(packageCommandLineParamName, null);
        } else {
            m_packageName = null;
        }
        m_enableEcuConfigImport = false;
        m_targetModelTypes = null;
        m_projectName = null;
        m_importerId = null;
        // Mutable but stays empty in this constructor.
        m_configs = new HashMap<String, String>();
        m_prefix = null;
        m_instanceSuffix = false;
        m_bufferAssignment = null;
        m_ecuInstancePath = null;
    }

    public String getPreTransformHookId() {
        // The getters below treat an empty string like null, so callers see a single "not set"
        // value.
        return "".equals(this.m_preTransformHookId) ? null : this.m_preTransformHookId;
    }

    /**
     * @return The flag whether the system model should be imported or not.
     */
    public boolean isEnableSystemModelImport() {
        return this.m_enableSystemModelImport;
    }

    /**
     * @return The flag whether an existing system model will be overwritten or
     *         not.
     */
    public boolean isOverwriteSystemModel() {
        return this.m_overwriteSystemModel;
    }

    /**
     * @return The flag whether existing content should be merged with imported
     *         atpSplitable elements.
     */
    public boolean isUseAtpSplitableSystemModelMerge() {
        return this.m_useAtpSplitableMerge;
    }

    /**
     * @return Name of the package that should be used for system elements or
     *         null if the default is used.
     */
    public String getPackageName() {
        return "".equals(this.m_packageName) ? null : this.m_packageName;
    }

    /**
     * @return The flag whether the ECU configuration should be imported or not.
     */
    public boolean isEnableEcuConfigImport() {
        return this.m_enableEcuConfigImport;
    }

    /**
     * @return An array containing types of models to be processed (null = all
     *         model types).
     */
    public String[] getTargetModelTypes() {
        return this.m_targetModelTypes;
    }

    /**
     * @return the name of the project to store the imported data into.
     */
    public String getProjectName() {
        return "".equals(m_projectName) ? null : m_projectName;
    }

    /**
     * @return the id of the tresos sub-system.
     */
    public String getImporterId() {
        return "".equals(m_importerId) ? null : m_importerId;
    }

    /**
     * @return the map with the selected configs of the tresos sub-system.
     */
    public Map<String, String> getConfigs() {
        // A copy is returned, so callers cannot change the stored configs through it.
        return new HashMap<String, String>(this.m_configs);
    }

    /**
     * Adds a a configuration name of a given module.
     * 
     * @param moduleType
     *            Module type of a module to add the configuration name to.
     * @param configName
     *            Configuration name to be added.
     */
    private void addConfig(final String moduleType, final String configName) {
        String moduleTypeToUse = moduleType;
        // Strips a leading "prefix" from the module type, e.g. key "config_prefixCanIf" is stored
        // under "CanIf".
        if (moduleTypeToUse.startsWith(AbstractComParserOptions.PARSER_OPTION_PREFIX)) {
            moduleTypeToUse = moduleTypeToUse.substring(AbstractComParserOptions.PARSER_OPTION_PREFIX.length());
        }

        this.m_configs.put(moduleTypeToUse, configName);
    }

    /**
     * Returns the set of module type for which a configuration name is stored.
     * 
     * @return Set of all the module types for which a configuration name is
     *         stored.
     */
    public Set<String> getModuleTypes() {
        // Returns the live key set of the internal map, not a copy.
        return this.m_configs.keySet();
    }

    /**
     * Returns the configuration name of a given module.
     * 
     * @param moduleType
     *            Module type of a module to get the configuration name of.
     * @return Configuration name of the given module.
     */
    public String getConfigName(final String moduleType) {
        return this.m_configs.get(moduleType);
    }

    /**
     * @return the prefix to be used.
     */
    public String getPrefix() {
        return "".equals(m_prefix) ? null : m_prefix;
    }

    /**
     * @return the flag whether an instance suffix should be added.
     */
    public boolean isInstanceSuffix() {
        return m_instanceSuffix;
    }

    /**
     * This returns the purpose of buffer (transmit or receive) of each
     * pdu container to be imported.
     * 
     * @return the buffer assignment.
     */
    public String getBufferAssignment() {
        return "".equals(m_bufferAssignment) ? null : m_bufferAssignment;
    }

    /**
     * @return the name of the ecu instance to import or null for the first ecu
     */
    public String getEcuInstancePath() {
        return "".equals(m_ecuInstancePath) ? null : m_ecuInstancePath;
    }

    /**
     * 
     * Sets the path of the EcuInstance to use for an ECUC import.
     * 
     * @param ecuInstancePath
     *            The model path of the EcuInstance to use
     */
    public void setEcuInstancePath(final String ecuInstancePath) {
        m_ecuInstancePath = ecuInstancePath;
    }

    /**
     * Returns the default name of the package to fill system elements in.
     * 
     * @return Default name of the package to fill system elements in.
     */
    protected abstract String getDefaultPackageName();

    /**
     * Convenience method to check the package name.
     * 
     * @param packageName
     *            Package name that should be checked.
     * @param status
     *            Status object to store the check result to.
     */
    protected static void checkPackageName(final String packageName, final OperationStatus status) {
        // Checks node-name validity with a 128 character limit first; a reserved-name check only
        // follows for names that pass it.
        if (!NodeUtils.checkNodeName(packageName, true, 128)) {
            status.addStatus(ComImporterOperationStatus.PACKAGE_NAME_INVALID(packageName));
            return;
        }
        for (final String reservedPackage : AbstractComParserOptions.RESERVED_PACKAGE_NAMES) {
            if (reservedPackage.equals(packageName)) {
                status.addStatus(ComImporterOperationStatus.PACKAGE_NAME_RESERVED(packageName));
                break;
            }
        }
    }

    /**
     * Null-safe equality: two nulls are equal, one null is not.
     */
    protected static boolean equals(final Object obj1, final Object obj2) {
        if (obj1 == null) {
            return obj2 == null;
        }
        return obj1.equals(obj2);
    }

    /* (non-Javadoc)
     * @see lorlara.tresos.datamodel2.utility.AbstractReaderOptions#isSameAs
     *      (lorlara.tresos.datamodel2.utility.AbstractReaderOptions) */
    @Override
    public final boolean isSameAs(final AbstractReaderOptions readerOptions) {
        if (!super.isSameAs(readerOptions)) {
            return false;
        }
        if (!(readerOptions instanceof AbstractComParserOptions)) {
            return false;
        }
        final AbstractComParserOptions options = (AbstractComParserOptions) readerOptions;
        // Requires the exact same runtime class, so options of two different subclasses are never
        // the same.
        if ((options == null) || options.getClass() != this.getClass()) {
            return false;
        }
        // Subclass fields are compared before the shared ones.
        if (!doIsSameAs(options)) {
            return false;
        }
        // The getters are compared, so an empty string and null count as the same value.
        if (!equals(getPreTransformHookId(), options.getPreTransformHookId())) {
            return false;
        }
        if (this.m_enableSystemModelImport != options.m_enableSystemModelImport) {
            return false;
        }
        if (this.m_overwriteSystemModel != options.m_overwriteSystemModel) {
            return false;
        }
        if (this.m_useAtpSplitableMerge != options.m_useAtpSplitableMerge) {
            return false;
        }
        if (!equals(getPackageName(), options.getPackageName())) {
            return false;
        }
        if (this.m_enableEcuConfigImport != options.m_enableEcuConfigImport) {
            return false;
        }
        if (!Arrays.equals(this.m_targetModelTypes, options.m_targetModelTypes, false)) {
            return false;
        }
        if (!equals(getProjectName(), options.getProjectName())) {
            return false;
        }
        if (!equals(getImporterId(), options.getImporterId())) {
            return false;
        }
        if (!this.m_configs.equals(options.m_configs)) {
            return false;
        }
        if (!equals(getPrefix(), options.getPrefix())) {
            return false;
        }
        if (this.m_instanceSuffix != options.m_instanceSuffix) {
            return false;
        }
        // The ECU instance path is not part of this comparison.
        if (!equals(getBufferAssignment(), options.getBufferAssignment())) {
            return false;
        }
        return true;
    }

    protected abstract boolean doIsSameAs(AbstractComParserOptions options);

    @Override
    public Map<String, String> getOptionsMap() {
        // populate map with values from the base class
        final Map<String, String> options = super.getOptionsMap();

        // Null values are put as well, so keys for unset options appear in the map with null.
        options.put(PARSER_OPTION_PRE_TRANSFORM_HOOK, getPreTransformHookId());
        options.put(PARSER_OPTION_IMPORT_SYSTEM, m_enableSystemModelImport ? "true" : "false");
        options.put(PARSER_OPTION_OVERWRITE_SYSTEM, m_overwriteSystemModel ? "true" : "false");
        options.put(PARSER_OPTION_ATPSPLITABLE_MERGE, m_useAtpSplitableMerge ? "true" : "false");
        options.put(PARSER_OPTION_PACKAGE_NAME, getPackageName());
        options.put(COMMANDLINE_OPTION_IMPORT_ECU_CONFIGURATION, m_enableEcuConfigImport ? "true" : "false");
        String[] targetModelTypes = getTargetModelTypes();
        if (targetModelTypes != null) {
            // Omitted when null, so rereading the map gives null (all model types) again.
            options.put(PARSER_OPTION_TARGET_MODEL_TYPES, Arrays.toString(targetModelTypes, ","));
        }
        options.put(PARSER_OPTION_PROJECT, getProjectName());
        options.put(PARSER_OPTION_IMPORTER, getImporterId());
        for (final String moduleType : this.m_configs.keySet()) {
            final String configName = this.m_configs.get(moduleType);
            // Written back with the "config_" prefix so the map constructor can read these entries
            // again.
            options.put(PARSER_OPTION_CONFIG_PREFIX + moduleType, configName);
        }
        options.put(PARSER_OPTION_PREFIX, getPrefix());
        options.put(PARSER_OPTION_INSTANCE_HANDLING, m_instanceSuffix ? AbstractComParserOptions.VAL_ADD_INSTANCE_SUFFIX : AbstractComParserOptions.VAL_NO_INSTANCE_SUFFIX);
        options.put(PARSER_OPTION_BUFFER_ASSIGNMENT, getBufferAssignment());
        options.put(COMMANDLINE_OPTION_ECU_INSTANCE, getEcuInstancePath());

        return options;
    }

    /**
     * Reports problems into status instead of throwing; the package name is checked only when set,
     * and the ECU configuration import needs a project name.
     */
    public void validate(final OperationStatus status) {
        if (getPackageName() != null) {
            checkPackageName(getPackageName(), status);
        }
        if (isEnableEcuConfigImport() && (getProjectName() == null)) {
            status.addStatus(ComImporterOperationStatus.ECUC_IMPORT_MISSING_OPTION_PROJECT());
        }
    }

}
