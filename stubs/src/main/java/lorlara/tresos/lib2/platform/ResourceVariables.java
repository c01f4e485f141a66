/*
 * Stand-in for the host tool's API: ${name} variables in paths, taken from the Java system
 * properties and then the environment; an unknown variable is left as it is.
 */
package lorlara.tresos.lib2.platform;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lorlara.tresos.lib2.util.OperationStatus;

public class ResourceVariables {
    private static final Pattern VARIABLE = Pattern.compile("\\$\\{([^}]+)\\}");

    public static String substituteVariables(String value, boolean forDisplay, OperationStatus status) {
        if (value == null) {
            return null;
        }
        Matcher matcher = VARIABLE.matcher(value);
        StringBuilder result = new StringBuilder();
        while (matcher.find()) {
            String name = matcher.group(1);
            String replacement = System.getProperty(name, System.getenv(name));
            matcher.appendReplacement(result, Matcher.quoteReplacement(replacement != null ? replacement : matcher.group()));
        }
        matcher.appendTail(result);
        return result.toString();
    }
}
