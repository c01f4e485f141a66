// Stand-in for the host tool's API: a text field holding a string value.
package lorlara.tresos.lib2.util.swt.combo;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

public class TextBox implements IValueWidget {

    private final Text text;
    private final List<IValueChangeListener> listeners = new ArrayList<>();

    public TextBox(Composite parent) {
        text = new Text(parent, SWT.BORDER);
        text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        text.addModifyListener(e -> {
            String value = getValue();
            for (IValueChangeListener l : new ArrayList<>(listeners)) {
                l.valueChanged(value);
            }
        });
    }

    @Override
    public String getValue() {
        return text.getText();
    }

    @Override
    public String setValue(String value) {
        text.setText(value == null ? "" : value);
        return getValue();
    }

    @Override
    public void resetValue() {
        text.setText("");
    }

    @Override
    public void addValueChangeListener(IValueChangeListener l) {
        listeners.add(l);
    }

    @Override
    public Control getControl() {
        return text;
    }

    @Override
    public boolean isDisposed() {
        return text.isDisposed();
    }

    @Override
    public void setEnabled(boolean enabled) {
        text.setEnabled(enabled);
    }
}
