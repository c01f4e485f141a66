// Stand-in for the host tool's API: a text field for a file path with a "..." browse button;
// the dialog starts in the base path and a chosen file is set with its absolute path.
package lorlara.tresos.lib2.util.swt;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Text;

public class FileText extends Composite {

    private final Text text;
    private final Button button;
    private final int fileDialogStyle;
    private String[] filterExtensions;
    private String basePath;

    public FileText(Composite parent, int style, String path, int fileDialogStyle) {
        super(parent, style);
        this.fileDialogStyle = fileDialogStyle;
        GridLayout layout = new GridLayout(2, false);
        layout.marginWidth = 0;
        layout.marginHeight = 0;
        setLayout(layout);
        text = new Text(this, SWT.BORDER);
        text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        text.setText(path == null ? "" : path);
        button = new Button(this, SWT.PUSH);
        button.setText("...");
        button.addListener(SWT.Selection, e -> browse());
    }

    public String getPath() {
        return text.getText();
    }

    public void setPath(String path) {
        text.setText(path == null ? "" : path);
    }

    public void addModifyListener(ModifyListener listener) {
        text.addModifyListener(listener);
    }

    public void setFilterExtensions(String[] filterExtensions) {
        this.filterExtensions = filterExtensions;
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        text.setEnabled(enabled);
        button.setEnabled(enabled);
    }

    private void browse() {
        FileDialog dialog = new FileDialog(getShell(), fileDialogStyle);
        if (filterExtensions != null) {
            dialog.setFilterExtensions(filterExtensions);
        }
        if (basePath != null && !basePath.isEmpty()) {
            dialog.setFilterPath(basePath);
        }
        String chosen = dialog.open();
        if (chosen != null) {
            setPath(chosen);
        }
    }
}
