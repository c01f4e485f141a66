/*
 * Stand-in for the host tool's API: the severity each status type registered for its codes.
 */
package lorlara.tresos.lib2.util.eclipse;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IStatus;

public class OperationStatusRegistry {
    private static final Map<String, Integer> s_severities = new HashMap<String, Integer>();

    /** Remembers the severity of the code under the status type and returns the code. */
    public static synchronized String register(Class<?> statusClass, String name, String code, int severity) {
        s_severities.put(statusClass.getName() + "#" + code, severity);
        return code;
    }

    /** The registered severity, ERROR for a code that was never registered. */
    public static synchronized int getSeverity(Class<?> statusClass, String code) {
        Integer severity = s_severities.get(statusClass.getName() + "#" + code);
        return severity == null ? IStatus.ERROR : severity;
    }
}
