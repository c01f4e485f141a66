// Stand-in for the host tool's API: a widget that holds a string value.
package lorlara.tresos.lib2.util.swt.combo;

import org.eclipse.swt.widgets.Control;

public interface IValueWidget {

    String getValue();

    /** Sets the value; returns the value the widget now holds, which may differ from the one asked for. */
    String setValue(String value);

    void resetValue();

    void addValueChangeListener(IValueChangeListener l);

    Control getControl();

    boolean isDisposed();

    void setEnabled(boolean enabled);
}
