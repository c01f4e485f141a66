/*
 * Stand-in for the host tool's API: an operation that failed, with the status telling why.
 */
package lorlara.tresos.lib2.util;

public class InvalidOperationException extends Exception {
    private static final long serialVersionUID = 1L;

    private final OperationStatus m_status;

    public InvalidOperationException(OperationStatus status) {
        super(status.getMessage(true, true));
        m_status = status;
    }

    public OperationStatus getStatus() {
        return m_status;
    }
}
