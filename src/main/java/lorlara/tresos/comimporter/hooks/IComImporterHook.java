package lorlara.tresos.comimporter.hooks;

import lorlara.tresos.datamodel2.api.model.DCtxt;
import lorlara.tresos.lib2.util.OperationStatus;

import java.util.Map;

/**
 * A hook that runs before the transform step. The option keys below name entries of the options
 * map passed to doRun.
 */
public interface IComImporterHook {
    
    public static final String OPTION_PROJECT = "project";
    public static final String OPTION_IMPORTER = "importer";
    public static final String OPTION_CONTENT_TYPE = "contentType";
    /**
     * Derived key, "contentType.type".
     */
    public static final String OPTION_CONTENT_TYPE_TYPE = OPTION_CONTENT_TYPE + ".type";
    /**
     * Derived key, "contentType.version".
     */
    public static final String OPTION_CONTENT_TYPE_VERSION = OPTION_CONTENT_TYPE + ".version";

    /**
     * Gets the name of this hook.
     *
     * @return
     * {@link String}
     */
    public String getName();
    
    /**
     * Gets the unique id of this hook.
     *
     * @return
     * {@link String}
     */
    public String getId();

    /**
     * @param typeAndVersion 
     * @return
     * {@link boolean}
     */
    public boolean doIsAvailable(String typeAndVersion);

    /**
     * Runs the hook.
     * @param selectionContext 
     * @param options 
     * @param status 
     */
    public void doRun(DCtxt selectionContext, Map<String, String> options, OperationStatus status);

}
