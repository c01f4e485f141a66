package lorlara.tresos.comimporter.gui;

import lorlara.tresos.lib2.util.swt.IR;
import lorlara.tresos.lib2.util.swt.UI;
import lorlara.tresos.lib2.util.swt.combo.IValueWidget;
import lorlara.tresos.lib2.util.swt.combo.RadioButtons;

import org.eclipse.swt.widgets.Composite;

/**
 * This class provides an abstract class for a data mapping group of
 * radio buttons to some usable parameter values. It helps creating
 * data providers.
 */
public abstract class AbstractRadioButtonDataProvider extends AbstractDataProvider {

	private RadioButtons m_widget = null;

	/**
	 * Factory method of UI element controlled by this data provider.
	 * The existing widget is reused as long as it is not disposed and
	 * belongs to the same parent.
	 * @param parent - The parent of widget.
	 * @return IValueWidget instance.
	 */
	@Override
	public IValueWidget createControl(Composite parent) {
		// A new widget is built when none exists, the old one is disposed, or the parent differs.
		if (m_widget == null
				|| m_widget.getControl().isDisposed()
				|| m_widget.getControl().getParent() != parent) {
			// Labels and items are passed in this order; their lengths should match, one button
			// per item.
			m_widget = new RadioButtons(parent, getRadioGroupText(),
					getItemLabels(), getItems());
		}

		return m_widget;
	}

	@Override
	public final String getLabel() {
		// Final, so subclasses cannot add a label; the group text from getRadioGroupText() names
		// the buttons.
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

	@Override
	public boolean setEnabled(boolean enabled) {
		checkDisposed();

		// As in the list provider, the superclass result drives the widget while the requested
		// value is returned.
		final boolean doEnable = super.setEnabled(enabled);
		UI.run(new IR() {
			@Override
			public void r() throws Exception {
				if (m_widget != null)
					m_widget.setEnabled(doEnable);
			}
		});

		return enabled;
	}

	/**
	 * Tells array of data items corresponding to label radio button.
	 * @return String[] of data items corresponding to label radio button.
	 */
	protected abstract String[] getItems();

	/**
	 * Method for supplying the labels corresponding to the radio buttons.
	 * Should normally match length of items.
	 * @return String[] of labels for corresponding radio buttons.
	 */
	protected abstract String[] getItemLabels();

	/**
	 * Method for creating the radio buttons group text.
	 * @return String for radio buttons group text.
	 */
	protected abstract String getRadioGroupText();
}
