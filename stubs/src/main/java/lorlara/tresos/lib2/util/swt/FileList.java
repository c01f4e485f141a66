// Stand-in for the host tool's API: a list of files with "Add..." and "Remove" buttons.
package lorlara.tresos.lib2.util.swt;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;

public class FileList extends Composite {

    public interface IListModifyListener {
        void listModified();
    }

    private final org.eclipse.swt.widgets.List list;
    private final Button addButton;
    private final Button removeButton;
    private final String basePath;
    private final String dialogTitle;
    private final String[] filterExtensions;
    private final String[] filterNames;
    private final List<IListModifyListener> listeners = new ArrayList<>();

    public FileList(Composite parent, int style, String basePath, String dialogTitle,
            String[] filterExtensions, String[] filterNames) {
        super(parent, style);
        this.basePath = basePath;
        this.dialogTitle = dialogTitle;
        this.filterExtensions = filterExtensions;
        this.filterNames = filterNames;
        GridLayout layout = new GridLayout(2, false);
        layout.marginWidth = 0;
        layout.marginHeight = 0;
        setLayout(layout);

        list = new org.eclipse.swt.widgets.List(this, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL);
        GridData listData = new GridData(SWT.FILL, SWT.FILL, true, true);
        listData.heightHint = 80;
        list.setLayoutData(listData);
        list.addListener(SWT.Selection, e -> refresh());

        Composite buttons = new Composite(this, SWT.NONE);
        GridLayout buttonLayout = new GridLayout(1, false);
        buttonLayout.marginWidth = 0;
        buttonLayout.marginHeight = 0;
        buttons.setLayout(buttonLayout);
        buttons.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false));

        addButton = new Button(buttons, SWT.PUSH);
        addButton.setText("Add...");
        addButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        addButton.addListener(SWT.Selection, e -> add());

        removeButton = new Button(buttons, SWT.PUSH);
        removeButton.setText("Remove");
        removeButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        removeButton.addListener(SWT.Selection, e -> remove());

        refresh();
    }

    public void addModifyListener(IListModifyListener listener) {
        listeners.add(listener);
    }

    public List<String> getFiles() {
        return new ArrayList<>(Arrays.asList(list.getItems()));
    }

    public void setFiles(List<String> files) {
        list.removeAll();
        if (files != null) {
            for (String file : files) {
                list.add(file);
            }
        }
        refresh();
    }

    public void refresh() {
        layout(true, true);
        removeButton.setEnabled(isEnabled() && list.getSelectionCount() > 0);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        list.setEnabled(enabled);
        addButton.setEnabled(enabled);
        refresh();
    }

    private void add() {
        FileDialog dialog = new FileDialog(getShell(), SWT.OPEN | SWT.MULTI);
        if (dialogTitle != null) {
            dialog.setText(dialogTitle);
        }
        if (filterExtensions != null) {
            dialog.setFilterExtensions(filterExtensions);
        }
        if (filterNames != null) {
            dialog.setFilterNames(filterNames);
        }
        if (basePath != null && !basePath.isEmpty()) {
            dialog.setFilterPath(basePath);
        }
        if (dialog.open() == null) {
            return;
        }
        String dir = dialog.getFilterPath();
        for (String name : dialog.getFileNames()) {
            list.add(new File(dir, name).getPath());
        }
        refresh();
        fireModified();
    }

    private void remove() {
        int[] selected = list.getSelectionIndices();
        if (selected.length == 0) {
            return;
        }
        list.remove(selected);
        refresh();
        fireModified();
    }

    private void fireModified() {
        for (IListModifyListener listener : new ArrayList<>(listeners)) {
            listener.listModified();
        }
    }
}
