// Stand-in for the host tool's API: told when a value widget's value changes.
package lorlara.tresos.lib2.util.swt.combo;

public interface IValueChangeListener {
    void valueChanged(String newValue);
}
