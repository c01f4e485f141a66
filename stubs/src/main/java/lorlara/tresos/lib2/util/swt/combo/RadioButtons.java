// Stand-in for the host tool's API: a group of radio buttons, one per value.
package lorlara.tresos.lib2.util.swt.combo;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;

public class RadioButtons extends AbstractValueWidget {

    private final Group group;
    private final Button[] buttons;
    private final String[] items;

    public RadioButtons(Composite parent, String groupText, String[] labels, String[] items) {
        group = new Group(parent, SWT.NONE);
        group.setText(groupText == null ? "" : groupText);
        group.setLayout(new GridLayout(1, false));
        GridData data = new GridData(GridData.FILL_HORIZONTAL);
        data.horizontalSpan = 2;
        group.setLayoutData(data);
        int count = labels == null ? 0 : labels.length;
        this.buttons = new Button[count];
        this.items = new String[count];
        for (int i = 0; i < count; i++) {
            this.items[i] = items != null && i < items.length ? items[i] : labels[i];
            Button button = new Button(group, SWT.RADIO);
            button.setText(labels[i] == null ? "" : labels[i]);
            final String value = this.items[i];
            button.addListener(SWT.Selection, e -> {
                if (button.getSelection()) {
                    fireValueChanged(value);
                }
            });
            buttons[i] = button;
        }
    }

    @Override
    public String getValue() {
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i].getSelection()) {
                return items[i] == null ? "" : items[i];
            }
        }
        return "";
    }

    @Override
    public String setValue(String value) {
        int match = -1;
        for (int i = 0; i < items.length; i++) {
            if (value != null && value.equals(items[i])) {
                match = i;
                break;
            }
        }
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setSelection(i == match);
        }
        return match >= 0 ? value : "";
    }

    @Override
    public void resetValue() {
        for (Button button : buttons) {
            button.setSelection(false);
        }
    }

    @Override
    public Control getControl() {
        return group;
    }

    @Override
    public void setEnabled(boolean enabled) {
        group.setEnabled(enabled);
        for (Button button : buttons) {
            button.setEnabled(enabled);
        }
    }
}
