// Stand-in for the host tool's API: a check box holding "true" or "false".
package lorlara.tresos.lib2.util.swt.combo;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class CheckBox implements IValueWidget {

    public static final String VALUE_TRUE = "true";
    public static final String VALUE_FALSE = "false";

    private final Button button;
    private final List<IValueChangeListener> listeners = new ArrayList<>();

    public CheckBox(Composite parent, String text) {
        button = new Button(parent, SWT.CHECK);
        button.setText(text == null ? "" : text);
        button.setLayoutData(new GridData());
        button.addListener(SWT.Selection, e -> {
            String value = getValue();
            for (IValueChangeListener l : new ArrayList<>(listeners)) {
                l.valueChanged(value);
            }
        });
    }

    @Override
    public String getValue() {
        return button.getSelection() ? VALUE_TRUE : VALUE_FALSE;
    }

    @Override
    public String setValue(String value) {
        button.setSelection(VALUE_TRUE.equalsIgnoreCase(value));
        return getValue();
    }

    @Override
    public void resetValue() {
        button.setSelection(false);
    }

    @Override
    public void addValueChangeListener(IValueChangeListener l) {
        listeners.add(l);
    }

    @Override
    public Control getControl() {
        return button;
    }

    @Override
    public boolean isDisposed() {
        return button.isDisposed();
    }

    @Override
    public void setEnabled(boolean enabled) {
        button.setEnabled(enabled);
    }
}
