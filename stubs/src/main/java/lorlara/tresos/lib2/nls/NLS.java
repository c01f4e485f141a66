/*
 * Stand-in for the host tool's API: base of the generated message accessors.
 */
package lorlara.tresos.lib2.nls;

import lorlara.tresos.lib2.util.ResourceHandler;

public class NLS {
    /** The text of id in the bundle registered as bundleName, arguments filled in. */
    public static String getLocalizedMessage(String bundleName, ClassLoader loader, String id, Object... arguments) {
        return ResourceHandler.getMessage(bundleName, id, arguments);
    }

    /** The untranslated text; the stand-in has only untranslated bundles. */
    public static String getMessage(String bundleName, ClassLoader loader, String id, Object... arguments) {
        return ResourceHandler.getMessage(bundleName, id, arguments);
    }
}
