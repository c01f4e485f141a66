/*
 * A data provider shown as a single checkbox with no separate label, because getLabel always
 * returns null. The checkbox is cached, built again when needed, defaults to false, and validate
 * returns null. setEnabled sets the provider flag in the superclass and passes the combined result
 * on to the checkbox.
 */
package lorlara.tresos.comimporter.gui;

import lorlara.tresos.comimporter.importer.ComImporterTemplateAddition;
import lorlara.tresos.lib2.util.swt.IR;
import lorlara.tresos.lib2.util.swt.UI;
import lorlara.tresos.lib2.util.swt.combo.CheckBox;
import lorlara.tresos.lib2.util.swt.combo.IValueWidget;

import java.util.List;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

public abstract class AbstractCheckBoxDataProvider extends AbstractDataProvider {

    private CheckBox m_widget = null;

    public AbstractCheckBoxDataProvider() {
        super();
    }

    @Override
    public IValueWidget createControl(Composite composite) {
        // A new checkbox is built if none exists yet, if the old one is disposed, or if it sits
        // under a different parent.
        if (m_widget == null
            || m_widget.getControl().isDisposed()
            || m_widget.getControl().getParent() != composite) {
            m_widget = new CheckBox(composite, getButtonText());
            ((GridData) m_widget.getControl().getLayoutData()).horizontalSpan = 2;
        }
        return m_widget;
    }

    protected abstract String getButtonText();

    @Override
    public final String getLabel() {
        return null;
    }

    @Override
    public List<String> validate(ComImporterTemplateAddition addition, String value) {
        return null;
    }

    @Override
    protected void checkDisposed() {
        super.checkDisposed();
        // Drops the reference to a disposed checkbox, so a later setEnabled does not touch it.
        if (m_widget != null && m_widget.isDisposed()) {
            m_widget = null;
        }
    }

    @Override
    public String getDefaultValue() {
        return CheckBox.VALUE_FALSE;
    }

    @Override
    public boolean setEnabled(boolean b) {
        checkDisposed();
        // The checkbox gets the combined value from the superclass, which is the flag AND
        // doIsEnabled. The method itself returns the requested b.
        final boolean doEnable = super.setEnabled(b);
        UI.run(new IR() {
            public void r() throws Exception {
                if (m_widget != null) {
                    m_widget.setEnabled(doEnable);
                }
            }
        });
        return b;
    }
}
