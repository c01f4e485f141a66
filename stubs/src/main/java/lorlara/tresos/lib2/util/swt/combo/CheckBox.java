// Stand-in for the host tool's API: a check box holding "true" or "false".
package lorlara.tresos.lib2.util.swt.combo;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class CheckBox extends AbstractValueWidget {

    public static final String VALUE_TRUE = "true";
    public static final String VALUE_FALSE = "false";

    private final Button button;

    public CheckBox(Composite parent, String text) {
        button = new Button(parent, SWT.CHECK);
        button.setText(text == null ? "" : text);
        button.setLayoutData(new GridData());
        button.addListener(SWT.Selection, e -> fireValueChanged(getValue()));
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
    public Control getControl() {
        return button;
    }
}
