package lorlara.tresos.comimporter.options;

import lorlara.tresos.comimporter.hooks.IComImporterHook;
import lorlara.tresos.datamodel2.utility.AbstractOptions;

import java.util.HashMap;
import java.util.Map;

/**
 * Options passed to COM importer hooks.
 */
public class ComImporterHookOptions extends AbstractOptions {

    private final String m_project;

    private final String m_importerId;

    private final String m_contentType;

    private final String m_contentTypeType;

    private final String m_contentTypeVersion;

    /**
     * Creates a object with all fields set to the values given in the parameter
     * list.
     * 
     * @param project
     *            The name of the project.
     * @param importerId
     *            The ID of the tresos sub-system.
     * @param contentType
     *            The content type
     * @param contentTypeType
     *            The type of the content type, or null
     * @param contentTypeVersion
     *            The version of the content type, or null
     */
    public ComImporterHookOptions(final String project, final String importerId, final String contentType, final String contentTypeType, final String contentTypeVersion) {
        // The hook options hold only the values handed in; getOptionsMap builds a new map on each
        // call.
        super();
        this.m_project = project;
        this.m_importerId = importerId;
        this.m_contentType = contentType;
        this.m_contentTypeType = contentTypeType;
        this.m_contentTypeVersion = contentTypeVersion;
    }

    public Map<String, String> getOptionsMap() {
        final Map<String, String> options = new HashMap<String, String>();

        // Optional values are left out of the map when null, instead of stored as null.
        if (this.m_project != null) {
            options.put(IComImporterHook.OPTION_PROJECT, this.m_project);
        }

        if (this.m_importerId != null) {
            // The key here is "importer", unlike the "importerId" key used by the parser options.
            options.put(IComImporterHook.OPTION_IMPORTER, this.m_importerId);
        }

        // contentType is always put, even when null.
        options.put(IComImporterHook.OPTION_CONTENT_TYPE, this.m_contentType);

        if (this.m_contentTypeType != null) {
            options.put(IComImporterHook.OPTION_CONTENT_TYPE_TYPE, this.m_contentTypeType);
        }

        if (this.m_contentTypeVersion != null) {
            options.put(IComImporterHook.OPTION_CONTENT_TYPE_VERSION, this.m_contentTypeVersion);
        }

        return options;
    }

}
