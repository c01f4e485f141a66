/*
 * Stand-in for the host tool's API: the error log, printed to standard error.
 */
package lorlara.tresos.lib2.errorlog;

import lorlara.tresos.lib2.util.OperationStatus;

public class ErrorLog {
    public static final ErrorLog INSTANCE = new ErrorLog();

    public void log(OperationStatus status) {
        System.err.println("[ErrorLog] " + status.getMessage(true, true));
        if (status.getStackTrace() != null) {
            for (StackTraceElement element : status.getStackTrace()) {
                System.err.println("\tat " + element);
            }
        }
    }

    public void log(Throwable throwable) {
        System.err.print("[ErrorLog] ");
        throwable.printStackTrace();
    }
}
