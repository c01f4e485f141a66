/*
 * Builds a flat string map of options for a transformer. It combines values read from a wrapped
 * AbstractComParserOptions with per-module config paths and extra entries collected through
 * addModulePath and addDirtyHackOption. getOptions builds a new map on each call, so entries added
 * earlier appear in every later call. With a null wrapped options object, project, importer and
 * prefix are put as null values and no buffer assignment key is written.
 */
package lorlara.tresos.comimporter.options;

import lorlara.tresos.datamodel2.utility.AbstractOptions;

import java.util.HashMap;
import java.util.Map;

/**
 * Options class for transformers that extends AbstractComParserBase.
 * @see lorlara.tresos.comimporter.AbstractComParserBase
 */
public class TransformerOptions extends AbstractOptions {

    public final static String TRANSFORMER_OPTION_TRESOSDB_VERSION_MAPPING =
        "tresosDB.System.VersionMapping";

    public final static String TRANSFORMER_OPTION_TRESOSDB_VERSION_METAMODEL =
        "tresosDB.System.VersionMetaModel";

    public final static String TRANSFORMER_OPTION_TRESOSDB_VERSION_AUTOSAR =
        "tresosDB.System.VersionAutosar";

    public final static String TRANSFORMER_OPTION_CONFIG_PATH = "configPath_";

    private final AbstractComParserOptions m_comOptions;

    private Map<String,String> m_modulePaths = new HashMap<String,String>();

    private Map<String,String> m_dirtyHackOptions = new HashMap<String,String>();

    public TransformerOptions(final AbstractComParserOptions options) {
        m_comOptions = options;
    }

    public Map<String, String> getOptions() {
        Map<String, String> options = new HashMap<String, String>();
        options.put(AbstractComParserOptions.PARSER_OPTION_PROJECT,
            getProjectName()
        );
        options.put(AbstractComParserOptions.PARSER_OPTION_IMPORTER,
            getImporterId()
        );
        options.put(AbstractComParserOptions.PARSER_OPTION_PREFIX,
            getPrefix()
        );
        // Instance handling is always written. It falls back to the no-suffix value when no
        // wrapped options exist or their flag is off.
        if (m_comOptions != null && m_comOptions.isInstanceSuffix()) {
            options.put(AbstractComParserOptions.PARSER_OPTION_INSTANCE_HANDLING,
                AbstractComParserOptions.VAL_ADD_INSTANCE_SUFFIX);
        } else {
            options.put(AbstractComParserOptions.PARSER_OPTION_INSTANCE_HANDLING,
                AbstractComParserOptions.VAL_NO_INSTANCE_SUFFIX);
        }
        if (m_comOptions != null) {
            options.put(AbstractComParserOptions.PARSER_OPTION_BUFFER_ASSIGNMENT,
                m_comOptions.getBufferAssignment());
        }
        // Each module path gets the key "configPath_" plus the module type, so module type "Com"
        // gives the key "configPath_Com".
        for (final String moduleType : m_modulePaths.keySet()) {
            options.put(TransformerOptions.TRANSFORMER_OPTION_CONFIG_PATH + moduleType,
                m_modulePaths.get(moduleType)
            );
        }
        // Extra entries are added last, so one whose key matches any entry above replaces that
        // value.
        options.putAll(m_dirtyHackOptions);
        return options;
    }

    private String getProjectName() {
        if (m_comOptions == null) {
            return null;
        }
        return m_comOptions.getProjectName();
    }

    private String getImporterId() {
        if (m_comOptions == null) {
            return null;
        }
        return m_comOptions.getImporterId();
    }

    private String getPrefix() {
        if (m_comOptions == null) {
            return null;
        }
        return m_comOptions.getPrefix();
    }

    public void addModulePath(final String moduleType, final String path) {
        // A repeated module type replaces its earlier path.
        m_modulePaths.put(moduleType, path);
    }

    public void addDirtyHackOption(final String name, final String value) {
        m_dirtyHackOptions.put(name, value);
    }

    public void removeDirtyHackOption(final String name) {
        // Removing a name that was never added leaves the map unchanged.
        m_dirtyHackOptions.remove(name);
    }
}
