/*
 * Stand-in for the host tool's API: typed access to the Java system properties.
 */
package lorlara.tresos.lib2.util;

import lorlara.tresos.lib2.util.converters.BooleanValues;

public class SystemProperties {
    public static boolean getBoolean(String name, boolean defaultValue) {
        return BooleanValues.toBoolean(System.getProperty(name), defaultValue);
    }

    public static String getString(String name, String defaultValue) {
        return System.getProperty(name, defaultValue);
    }
}
