// Stand-in for the host tool's API: a file text whose path may hold ${variables} (resolved elsewhere).
package lorlara.tresos.lib2.util.swt;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class VariablesFileText extends FileText {

    public VariablesFileText(Composite parent, int style, String path) {
        this(parent, style, path, SWT.OPEN);
    }

    public VariablesFileText(Composite parent, int style, String path, int fileDialogStyle) {
        super(parent, style, path, fileDialogStyle);
    }
}
