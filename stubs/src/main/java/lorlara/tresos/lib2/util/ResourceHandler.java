/*
 * Stand-in for the host tool's API: the resource bundles registered under short names, and the
 * messages formatted from them.
 */
package lorlara.tresos.lib2.util;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ResourceHandler {
    private static final Map<String, String> s_baseNames = new HashMap<String, String>();
    private static final Map<String, ClassLoader> s_loaders = new HashMap<String, ClassLoader>();

    public static synchronized void registerResourceBundle(String name, String baseName, ClassLoader loader) {
        s_baseNames.put(name, baseName);
        s_loaders.put(name, loader);
    }

    /**
     * The text of key in the bundle registered as name, with the arguments filled in; the key and
     * its arguments when the bundle or the key is missing.
     */
    public static synchronized String getMessage(String name, String key, Object... arguments) {
        String baseName = s_baseNames.get(name);
        try {
            if (baseName != null) {
                String pattern = ResourceBundle.getBundle(baseName, Locale.ROOT, s_loaders.get(name)).getString(key);
                return MessageFormat.format(pattern, arguments);
            }
        } catch (MissingResourceException e) {
            // falls through to the key
        }
        return arguments.length == 0 ? key : key + " " + java.util.Arrays.toString(arguments);
    }
}
