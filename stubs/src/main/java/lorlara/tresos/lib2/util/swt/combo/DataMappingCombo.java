// Stand-in for the host tool's API: a read-only combo showing labels for a list of values.
package lorlara.tresos.lib2.util.swt.combo;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class DataMappingCombo extends AbstractValueWidget {

    private final Combo combo;
    private String[] items;
    @SuppressWarnings("unused")
    private final int flags;

    public DataMappingCombo(Composite parent, String[] items, String[] labels, int flags) {
        this.flags = flags;
        combo = new Combo(parent, SWT.READ_ONLY | SWT.DROP_DOWN);
        combo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        fill(items, labels);
        combo.addListener(SWT.Selection, e -> fireValueChanged(getValue()));
    }

    @Override
    public String getValue() {
        int index = combo.getSelectionIndex();
        return index >= 0 && index < items.length ? items[index] : "";
    }

    @Override
    public String setValue(String value) {
        int index = indexOf(value);
        if (index < 0) {
            combo.deselectAll();
            return "";
        }
        combo.select(index);
        return value;
    }

    @Override
    public void resetValue() {
        combo.deselectAll();
    }

    public void updateData(String[] items, String[] labels) {
        String previous = getValue();
        fill(items, labels);
        int index = indexOf(previous);
        if (index >= 0) {
            combo.select(index);
        }
    }

    @Override
    public Control getControl() {
        return combo;
    }

    private void fill(String[] newItems, String[] labels) {
        items = newItems == null ? new String[0] : newItems.clone();
        combo.removeAll();
        for (int i = 0; i < items.length; i++) {
            String label = labels != null && i < labels.length && labels[i] != null ? labels[i] : items[i];
            combo.add(label == null ? "" : label);
        }
    }

    private int indexOf(String value) {
        if (value == null) {
            return -1;
        }
        for (int i = 0; i < items.length; i++) {
            if (value.equals(items[i])) {
                return i;
            }
        }
        return -1;
    }
}
