// Stand-in for the host tool's API: helpers to run code on the SWT display thread.
package lorlara.tresos.lib2.util.swt;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public final class UI {

    private UI() {
    }

    public static void run(IR r) {
        Display display = Display.getDefault();
        if (display.getThread() == Thread.currentThread()) {
            call(r);
        } else {
            RuntimeException[] error = new RuntimeException[1];
            display.syncExec(() -> {
                try {
                    call(r);
                } catch (RuntimeException e) {
                    error[0] = e;
                }
            });
            if (error[0] != null) {
                throw error[0];
            }
        }
    }

    public static Shell getShell() {
        Display display = Display.getDefault();
        Shell shell = display.getActiveShell();
        if (shell != null) {
            return shell;
        }
        Shell[] shells = display.getShells();
        return shells.length > 0 ? shells[0] : null;
    }

    private static void call(IR r) {
        try {
            r.r();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
