// Stand-in for the host tool's API: a text field holding a string value.
package lorlara.tresos.lib2.util.swt.combo;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

public class TextBox extends AbstractValueWidget {

    private final Text text;

    public TextBox(Composite parent) {
        text = new Text(parent, SWT.BORDER);
        text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        text.addModifyListener(e -> fireValueChanged(getValue()));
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
    public Control getControl() {
        return text;
    }
}
