/*
 * Stand-in for the host tool's API: a status with a code, a severity, message arguments and
 * child statuses. Messages come from the bundle that getResourceBundleName() names.
 */
package lorlara.tresos.lib2.util;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.eclipse.core.runtime.IStatus;

public class OperationStatus {
    private final String m_code;
    private final int m_severity;
    private final Object[] m_arguments;
    private final List<OperationStatus> m_children = new ArrayList<OperationStatus>();
    private StackTraceElement[] m_stackTrace;

    public OperationStatus(String code, int severity, Object[] arguments, boolean isReport) {
        this(code, severity, arguments, isReport, new Date());
    }

    public OperationStatus(String code, int severity, Object[] arguments, boolean isReport, Date timestamp) {
        m_code = code;
        m_severity = severity;
        m_arguments = arguments == null ? new Object[0] : arguments;
    }

    /** A new status without code that collects the statuses added to it. */
    public static OperationStatus getOkStatus() {
        return new OperationStatus(null, IStatus.OK, null, false);
    }

    public String getCode() {
        return m_code;
    }

    public void addStatus(OperationStatus status) {
        m_children.add(status);
    }

    /** False once this status or any status added to it is a warning or worse. */
    public boolean isOk() {
        if (m_severity >= IStatus.WARNING) {
            return false;
        }
        for (OperationStatus child : m_children) {
            if (!child.isOk()) {
                return false;
            }
        }
        return true;
    }

    /** This status and all statuses below it that are errors. */
    public OperationStatus[] getErrors() {
        List<OperationStatus> errors = new ArrayList<OperationStatus>();
        collectErrors(errors);
        return errors.toArray(new OperationStatus[0]);
    }

    private void collectErrors(List<OperationStatus> errors) {
        if (m_code != null && m_severity >= IStatus.ERROR) {
            errors.add(this);
        }
        for (OperationStatus child : m_children) {
            child.collectErrors(errors);
        }
    }

    /** The short name of the bundle registered through ResourceHandler for this status type. */
    public String getResourceBundleName() {
        return null;
    }

    /**
     * The message of this status, with its code in front when withCode is set, followed by the
     * messages of the statuses below it when withChildren is set, one a line.
     */
    public String getMessage(boolean withCode, boolean withChildren) {
        List<String> lines = new ArrayList<String>();
        if (m_code != null) {
            String text = ResourceHandler.getMessage(getResourceBundleName(), m_code, m_arguments);
            lines.add(withCode ? m_code + ": " + text : text);
        }
        if (withChildren || m_code == null) {
            for (OperationStatus child : m_children) {
                lines.add(child.getMessage(withCode, withChildren));
            }
        }
        return String.join("\n", lines);
    }

    /** The messages of all errors, one a line. */
    public String getErrorMessage(boolean withCode) {
        List<String> lines = new ArrayList<String>();
        for (OperationStatus error : getErrors()) {
            lines.add(error.getMessage(withCode, false));
        }
        return String.join("\n", lines);
    }

    public void setStackTrace(StackTraceElement[] stackTrace) {
        m_stackTrace = stackTrace;
    }

    public StackTraceElement[] getStackTrace() {
        return m_stackTrace;
    }

    @Override
    public String toString() {
        return getMessage(true, true);
    }
}
