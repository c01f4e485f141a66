package lorlara.tresos.comimporter.gui;

import lorlara.tresos.comimporter.importer.ComImporterTemplateAddition;
import lorlara.tresos.lib2.util.swt.IR;
import lorlara.tresos.lib2.util.swt.UI;
import lorlara.tresos.lib2.util.swt.combo.DataMappingCombo;
import lorlara.tresos.lib2.util.swt.combo.IValueWidget;

import java.util.List;

import org.eclipse.swt.widgets.Composite;

/**
 * ComImporter DataProvider implementation for DataMappingCombos.
 */
public abstract class AbstractListDataProvider extends AbstractDataProvider {

	/**
	 * Cached combo; dropped by checkDisposed() once disposed, so null means "not created or gone".
	 */
	private DataMappingCombo m_widget = null;

	/**
	 * Method for supplying items of the DataMappingCombo.
	 * @return Items of DataMappingCombo.
	 */
	protected abstract String[] getItems();

	/**
	 * Method for supplying the corresponding labels: Mapping key value <-> item.
	 * @return Item labels mapping.
	 */
	protected abstract String[] getItemLabels();

	@Override
	public boolean setEnabled(boolean enabled) {
		checkDisposed();

		// The superclass result decides the widget state; the caller still gets back the requested
		// value, not doEnable.
		final boolean doEnable = super.setEnabled(enabled);
		// Widget access is routed through UI.run; doEnable is final so the anonymous runnable can
		// capture it.
		UI.run(new IR() {
			@Override
			public void r() throws Exception {
				if (m_widget != null)
					m_widget.setEnabled(doEnable);
			}
		});

		return enabled;
	}

	@Override
	public IValueWidget createControl(Composite parent) {
		checkDisposed();

		// Reuse only for the same parent; checkDisposed() above has already cleared a disposed
		// combo.
		if (m_widget != null && m_widget.getControl().getParent() == parent)
			return m_widget;

		m_widget = new DataMappingCombo(parent, getItems(),
				getItemLabels(), doGetDataMappingComboFlags());

		// Widget name is "ecuConfig_" plus the provider ID, e.g. "ecuConfig_baud" for ID "baud".
		m_widget.getControl().setData("name",
				"ecuConfig_" + getId());

		return m_widget;
	}

	/**
	 * Method for supplying flags for Data Mapping Combo.
	 * @return Int value for flags of DataMappingCombo.
	 */
	protected int doGetDataMappingComboFlags() {
		return 14;
	}

	/**
	 * Getter method for internal widget.
	 * @return DataMappingCombo widget, or null if not created yet.
	 */
	protected DataMappingCombo getDataMappingCombo() {
		checkDisposed();

		return m_widget;
	}

	@Override
	public String getLabel() {
		return "";
	}

	/**
	 * Refreshes combo items and then the enable state; safe to call before createControl().
	 */
	protected void notifyDataChanged() {
		checkDisposed();

		// The specified combo may not be created yet.
		if (m_widget != null) {
			m_widget.updateData(getItems(), getItemLabels());
		}

		refreshEnable();
	}

	@Override
	public void updateData() {
		checkDisposed();

		// The specified combo may not be created yet.
		if (m_widget != null) {
			m_widget.updateData(getItems(), getItemLabels());
		}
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
