package lorlara.tresos.comimporter.gui;

import lorlara.tresos.comimporter.importer.ComImporterTemplateAddition;
import lorlara.tresos.launcher2.importexport.tab.AbstractImporterExporterTabAddition;
import lorlara.tresos.lib2.util.swt.combo.IValueWidget;
import lorlara.tresos.lib2.util.swt.combo.TextBox;

import java.util.List;

import org.eclipse.swt.widgets.Composite;

/**
 * This class provides an abstract class for textual input
 * for a text field. It helps building data providers.
 */
public abstract class AbstractTextDataProvider extends AbstractDataProvider {

	private TextBox m_widget = null;

	@Override
	public boolean setEnabled(boolean enabled) {
		checkDisposed();

		// Unlike the list and radio providers, this returns the superclass result and sets the
		// widget directly, not through UI.run.
		enabled = super.setEnabled(enabled);
		if (m_widget != null)
			m_widget.setEnabled(enabled);
		return enabled;
	}

	/**
	 * Changes of the tab addition are ignored.
	 */
	@Override
	public void tabAdditionChanged(AbstractImporterExporterTabAddition addition) {
	}

	@Override
	public IValueWidget createControl(Composite parent) {
		// Same reuse rule as the radio provider: recreate when missing, disposed, or under another
		// parent.
		if (m_widget == null
				|| m_widget.getControl().isDisposed()
				|| m_widget.getControl().getParent() != parent) {
			m_widget = new TextBox(parent);
		}

		return m_widget;
	}

	/**
	 * Getter for current TextBox control to access filled values.
	 * @return Current text box control created by createControl().
	 */
	protected TextBox getTextBox() {
		// Clears a disposed box first, so the result is null if the control is gone.
		checkDisposed();

		return m_widget;
	}

	@Override
	public String getLabel() {
		return null;
	}

	@Override
	public List<String> validate(ComImporterTemplateAddition addition,
			String value) {
		return null;
	}

	@Override
	protected void checkDisposed() {
		super.checkDisposed();

		if (m_widget != null
				&& m_widget.isDisposed()) {
			m_widget = null;
		}
	}
}
