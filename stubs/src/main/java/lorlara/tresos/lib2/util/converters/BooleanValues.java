/*
 * Stand-in for the host tool's API: booleans to and from their string forms.
 */
package lorlara.tresos.lib2.util.converters;

public class BooleanValues {
    /** "true", "yes", "on", "1" and "false", "no", "off", "0" (any case); else the default. */
    public static boolean toBoolean(String value, boolean defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        switch (value.trim().toLowerCase()) {
            case "true": case "yes": case "on": case "1":
                return true;
            case "false": case "no": case "off": case "0":
                return false;
            default:
                return defaultValue;
        }
    }

    /** "true"/"false", or "1"/"0" when numeric is set. */
    public static String fromBoolean(boolean value, boolean numeric) {
        if (numeric) {
            return value ? "1" : "0";
        }
        return value ? "true" : "false";
    }
}
