/*
 * Stand-in for the host tool's API: array helpers.
 */
package lorlara.tresos.lib2.util;

public class Arrays {
    /** Null-safe comparison of two string arrays, element by element. */
    public static boolean equals(String[] a, String[] b, boolean ignoreCase) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a.length != b.length) {
            return false;
        }
        for (int i = 0; i < a.length; i++) {
            boolean same = ignoreCase ? (a[i] == null ? b[i] == null : a[i].equalsIgnoreCase(b[i]))
                : java.util.Objects.equals(a[i], b[i]);
            if (!same) {
                return false;
            }
        }
        return true;
    }

    /** The elements joined by the separator. */
    public static String toString(String[] array, String separator) {
        return String.join(separator, array);
    }
}
