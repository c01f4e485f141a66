/*
 * Stand-in for the host tool's API: rules for node names.
 */
package lorlara.tresos.datamodel2.data.node;

public class NodeUtils {
    /**
     * A short name: a letter, then letters, digits or underscores, at most maxLength characters.
     * The stand-in applies the short-name rule whatever shortName says.
     */
    public static boolean checkNodeName(String name, boolean shortName, int maxLength) {
        return name != null && name.length() <= maxLength && name.matches("[A-Za-z][A-Za-z0-9_]*");
    }
}
