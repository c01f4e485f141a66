package lorlara.tresos.comimporter.gui;

import lorlara.tresos.comimporter.importer.ComImporterTemplateAddition;
import lorlara.tresos.launcher2.importexport.tab.AbstractImporterExporterTabAddition;
import lorlara.tresos.lib2.platform.AbstractExecutableExtension;
import lorlara.tresos.lib2.util.swt.IR;
import lorlara.tresos.lib2.util.swt.UI;
import lorlara.tresos.lib2.util.swt.combo.IValueWidget;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Base for the custom widgets of an importer tab. Subclasses supply the label, the control,
 * validation and an optional default value.
 */
public abstract class AbstractDataProvider extends AbstractExecutableExtension
    implements AbstractImporterExporterTabAddition.IAdditionListener {

    /**
     * <p>This flag indicates whether this {@code DataProvider} instance is enabled where
     * the default is {@code true}.</p>
     * <p>This flag cannot be redefined by sub-classes. Instead these sub-classes should contribute to
     * the calculation of (@see {#isEnabled()}).</p>
     */
    private boolean m_enabled = true;

    // all elements are injected
    private String m_id;
    /**
     * Set through init or setComImporterTemplateAddition, and may be null until then.
     */
    private ComImporterTemplateAddition m_template;

    // transient
    private Label m_label = null;

    public AbstractDataProvider() {
        super();
    }

    /**
     * Injects the template addition and the id of this {@code DataProvider} instance.
     *
     * @param template The {@link ComImporterTemplateAddition} to which this {@code DataProvider}
     * instance is attached.<br/>
     * @param id This is the component's id.
     */
    public void init(ComImporterTemplateAddition template, String id) {
        m_template = template;
        m_id = id;
    }

    public abstract String getLabel();

    public String getDefaultValue() {
        return null;
    }

    public abstract List<String> validate(ComImporterTemplateAddition template, String value);

    public String getId() {
        return m_id;
    }

    public ComImporterTemplateAddition getComImporterTemplateAddition() {
        return m_template;
    }

    /**
     * Setter.
     *
     * @param addition the template addition to bind this data provider to
     */
    public void setComImporterTemplateAddition(ComImporterTemplateAddition addition) {
        m_template = addition;
    }

    public Label createLabel(Composite composite) {
        // getLabel is called twice, so it should return the same value each time. If it returns
        // null, no Label is created.
        if (getLabel() != null) {
            m_label = new Label(composite, SWT.NULL);
            m_label.setText(getLabel());
            return m_label;
        }
        return null;
    }

    public abstract IValueWidget createControl(Composite composite);

    protected boolean doIsEnabled() {
        return true;
    }

    /**
     * The effective state is the flag set by the caller combined with the subclass condition. Both
     * must be true.
     */
    public final boolean isEnabled() {
        return m_enabled && doIsEnabled();
    }

    /**
     * Stores the requested flag but applies the combined state. For example, setEnabled(true)
     * while doIsEnabled is false leaves the label disabled and returns false.
     */
    public boolean setEnabled(boolean b) {
        checkDisposed();
        m_enabled = b;
        final boolean doEnable = isEnabled();
        UI.run(new IR() {
            public void r() throws Exception {
                if (m_label != null) {
                    m_label.setEnabled(doEnable);
                }
            }
        });
        return doEnable;
    }

    /**
     * Recomputes the effective state after doIsEnabled may have changed, keeping the last
     * requested flag.
     */
    protected void refreshEnable() {
        setEnabled(m_enabled);
    }

    public void updateData() {
    }

    public void tabAdditionChanged(AbstractImporterExporterTabAddition addition) {
        refreshEnable();
    }

    @Override
    public boolean equals(Object obj) {
        // Equality requires the exact same class and the same non-null id. Because of the id rule,
        // a provider with a null id is not even equal to itself, which matters when it is used as
        // a map key.
        if (obj == null || !(obj.getClass() == this.getClass())) {
            return false;
        }
        AbstractDataProvider t = (AbstractDataProvider) obj;
        return m_id != null && m_id.equals(t.m_id);
    }

    @Override
    public int hashCode() {
        // Built from the id alone, so it stays consistent with equals. Changing the id through
        // init while the provider is a map key makes it unfindable.
        int hash = 42;
        hash = 31 * hash + (null == m_id ? 0 : m_id.hashCode());
        return hash;
    }

    /**
     * Drops a disposed label so that setEnabled never touches it.
     */
    protected void checkDisposed() {
        if (m_label != null && m_label.isDisposed()) {
            m_label = null;
        }
    }

    /**
     * A null result means there are no warnings.
     */
    public List<String> getWarnings(ComImporterTemplateAddition comImporterTemplateAddition, String value) {
        return null;
    }
}
