// Stand-in for the host tool's API: what the value widgets share, the listeners told of the
// values that the user sets, and the state of their control.
package lorlara.tresos.lib2.util.swt.combo;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractValueWidget implements IValueWidget {

    private final List<IValueChangeListener> listeners = new ArrayList<>();

    @Override
    public void addValueChangeListener(IValueChangeListener l) {
        listeners.add(l);
    }

    @Override
    public boolean isDisposed() {
        return getControl().isDisposed();
    }

    @Override
    public void setEnabled(boolean enabled) {
        getControl().setEnabled(enabled);
    }

    protected void fireValueChanged(String value) {
        for (IValueChangeListener l : new ArrayList<>(listeners)) {
            l.valueChanged(value);
        }
    }
}
