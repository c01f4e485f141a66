/*
 * Builds the importer tab that decides how an existing system model is handled. It offers an
 * overwrite-or-merge radio pair, a merge-algorithm radio pair, an optional package name field, and
 * the custom widgets that the superclass places in the same system model group. A user edit runs
 * an update helper, which writes the choice into the template addition and then calls
 * updateTabFromTemplate to push template values back into the widgets. The updating-tab flag makes
 * helpers return early while that push is running, so widget changes made by the code do not loop
 * back into the template. Every sub-widget is enabled only when the project has a system model
 * extender.
 */
package lorlara.tresos.comimporter.gui;

import lorlara.tresos.comimporter.IConstants;
import lorlara.tresos.comimporter.generated.nls.ComImporterNLS;
import lorlara.tresos.comimporter.importer.ComImporterTemplateAddition;
import lorlara.tresos.lib2.util.OperationStatus;
import lorlara.tresos.lib2.util.swt.IR;
import lorlara.tresos.lib2.util.swt.UI;

import java.util.Set;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;

/**
 * The tab addition for configuring the importer.
 */
public class SysImporterTabAddition extends AbstractComImporterTabAddition {

	/**
	 * The default package name.
	 */
	private static final String PACKAGE_NAME_DEFAULT = "EB";

	/**
	 * The group for selecting how an existing system model is handled.
	 */
	private Group m_overwriteModelGroup = null;

	/**
	 * The radio button for selecting whether the system model should be
	 * overwritten.
	 */
	private Button m_overwriteExistingModel = null;

	/**
	 * The radio button for selecting whether the system model should be merged.
	 */
	private Button m_mergeExistingModel = null;
	
	/**
	 * The group for selecting some options related to the model merges.
	 */
	private Group m_mergeAlgorithmGroup = null;
	
	/**
	 * The radio button for the ATP splitable model merge algorithm.
	 */
	private Button m_mergeAlgoAtpSplitable = null;
	
	/**
	 * The radio button for the legacy model merge algorithm.
	 */
	private Button m_mergeAlgoLegacy = null;

	/**
	 * The text field for the package name.
	 */
	private GuiHelper.LabeledWidget<Text> m_packageNameText = null;

	/**
	 * The group containing all options dealing with the system model.
	 */
	private Group m_systemModelGroup = null;

	public String getTemplateAdditionId() {
		return COM_TEMPLATE_ADDITION_ID;
	}

	@Override
	public Composite createControl(Composite parent, OperationStatus status) {
		Composite mainPane = GuiHelper.createMainPane(parent);
		parent.setData("name", "SysModelImporterTabMainPane");

		// System model group
		m_systemModelGroup = GuiHelper.createGroup(mainPane, ComImporterNLS.LABEL_SYSTEM_MODEL());

		// System model handling
		m_overwriteModelGroup = GuiHelper.createGroup(m_systemModelGroup, ComImporterNLS.LABEL_HANDLE_EXISTING_MODEL());
		// Replaces the FILL_HORIZONTAL data set by createGroup with data spanning both columns of
		// the parent group's two-column grid.
		m_overwriteModelGroup.setLayoutData(new GridData(GridData.FILL, GridData.BEGINNING, true, false, 2, 1));

		// One helper serves both radio buttons and stores only the overwrite button's state,
		// because merge is its negation. Radio listeners fire only for the newly selected button,
		// so one click writes once.
		GuiHelper.AbstractTabUpdateHelper updater = new GuiHelper.AbstractTabUpdateHelper(this) {
			@Override
			public void updateTemplate() {
				getImAndExporterTemplateAddition().setOverwriteSystemModel(m_overwriteExistingModel.getSelection());
			}
		};

		m_overwriteExistingModel = GuiHelper.createRadioButton(m_overwriteModelGroup, ComImporterNLS.LABEL_OVERWRITE_SYSTEM_MODEL(), updater);
		m_mergeExistingModel = GuiHelper.createRadioButton(m_overwriteModelGroup, ComImporterNLS.LABEL_MERGE_SYSTEM_MODEL(), updater);
		
		// Select the model merge algorithm
		m_mergeAlgorithmGroup = GuiHelper.createGroup(m_systemModelGroup, ComImporterNLS.LABEL_MERGE_ALGORITHM());
		m_mergeAlgorithmGroup.setLayoutData(new GridData(GridData.FILL, GridData.BEGINNING, true, false, 2, 1));

		GuiHelper.AbstractTabUpdateHelper mergeAlgoUpdater = new GuiHelper.AbstractTabUpdateHelper(this) {
			@Override
			public void updateTemplate() {
				// Legacy is modelled as not ATP splitable, so only one flag is stored for the
				// pair.
				getImAndExporterTemplateAddition().setUseAtpSplitableSystemModelMerge(m_mergeAlgoAtpSplitable.getSelection());
			}
		};

		m_mergeAlgoAtpSplitable = GuiHelper.createRadioButton(m_mergeAlgorithmGroup, ComImporterNLS.LABEL_MERGE_ALGORITHM_ATPSPLITABLE(), mergeAlgoUpdater);
		m_mergeAlgoLegacy = GuiHelper.createRadioButton(m_mergeAlgorithmGroup, ComImporterNLS.LABEL_MERGE_ALGORITHM_LEGACY(), mergeAlgoUpdater);

		// Package name
		if (getTemplateParameterValue(IConstants.EXTENSION_PARAM_PACKAGE_NAME, true)) {
			// Reusing the variable does not affect the radio buttons, which already hold the
			// earlier helper instance.
			updater = new GuiHelper.AbstractTabUpdateHelper(this) {
				@Override
				public void updateTemplate() {
					getImAndExporterTemplateAddition().setPackageName(m_packageNameText.getWidget().getText());
				}
			};

			m_packageNameText = GuiHelper.createText(m_systemModelGroup, ComImporterNLS.LABEL_PACKAGE_NAME(), updater);
		}

		// Custom widgets
		return super.createControl(m_systemModelGroup, status);
	}

	@Override
	public void updateTabFromTemplate() {
		// Returns early if a refresh is already running, so nested calls do not repeat it.
		if (isUpdatingTab()) {
			return;
		}

		try {
			setUpdatingTab(true);

			// Prepare for thread
			ComImporterTemplateAddition templateAddition = getImAndExporterTemplateAddition();
			// Returning here still runs the finally block, so the flag is cleared.
			if (templateAddition == null) {
				return;
			}

			final boolean overwriteSystemModel = templateAddition.isOverwriteSystemModel();
			final boolean useAtpSplitableSystemModelMerge = templateAddition.isUseAtpSplitableSystemModelMerge();
			
			String templatePackageNameValue = templateAddition.getPackageName();
			// A null or empty name falls back to the package-name-default parameter, with
			// PACKAGE_NAME_DEFAULT passed as the fallback. For example, a template name of "" with
			// no such parameter would show "EB" if the helper returns its fallback.
			if (templatePackageNameValue == null || "".equals(templatePackageNameValue)) {
				templatePackageNameValue = getTemplateParameterValue(IConstants.EXTENSION_PARAM_PACKAGE_NAME_DEFAULT, PACKAGE_NAME_DEFAULT);
			}

			// A final copy is needed so the anonymous IR below can capture it.
			final String packageNameValue = templatePackageNameValue;

			UI.run(new IR() {
				@Override
				public void r() throws Exception {
					final boolean enableSubwidgets = doIsEnabled();

					// Buttons
					if (m_overwriteExistingModel != null && !m_overwriteExistingModel.isDisposed()) {
						m_overwriteExistingModel.setSelection(overwriteSystemModel);
						m_overwriteExistingModel.setEnabled(enableSubwidgets);
					}

					if (m_mergeExistingModel != null && !m_mergeExistingModel.isDisposed()) {
						// Selection is set on both buttons, because programmatic selection of an
						// SWT radio button does not clear its siblings.
						m_mergeExistingModel.setSelection(!overwriteSystemModel);
						m_mergeExistingModel.setEnabled(enableSubwidgets);
					}
					
					// Merge algorithm radio buttons
					if (m_mergeAlgoAtpSplitable != null && !m_mergeAlgoAtpSplitable.isDisposed()) {
						m_mergeAlgoAtpSplitable.setSelection(useAtpSplitableSystemModelMerge);
						m_mergeAlgoAtpSplitable.setEnabled(enableSubwidgets);
					}

					if (m_mergeAlgoLegacy != null && !m_mergeAlgoLegacy.isDisposed()) {
						m_mergeAlgoLegacy.setSelection(!useAtpSplitableSystemModelMerge);
						m_mergeAlgoLegacy.setEnabled(enableSubwidgets);
					}

					// Package name
					if (m_packageNameText != null && !m_packageNameText.getWidget().isDisposed()) {
						// Setting the text only when it differs avoids a needless modify event and
						// cursor reset. Any modify event raised during the refresh meets the flag
						// and returns early.
						if (!m_packageNameText.getWidget().getText().equals(packageNameValue)) {
							m_packageNameText.getWidget().setText(packageNameValue);
						}

						m_packageNameText.getLabel().setEnabled(enableSubwidgets);
						m_packageNameText.getWidget().setEnabled(enableSubwidgets);
					}

					// Custom widgets
					loadCustomParametersFromTemplate();
					setCustomWidgetEnable(enableSubwidgets);
				}
			});
		} finally {
			// Clearing the flag here, on every exit path including exceptions, keeps later user
			// edits from being ignored.
			setUpdatingTab(false);
		}
	}

	@Override
	protected boolean doIsEnabled() {
		Set<String> modelExtenders = getTemplate().getProjectTemplate().getModelExtenders();
		// Either extender name enables the tab's widgets.
		return modelExtenders.contains("SystemModel") || modelExtenders.contains("SystemModel2");
	}

	@Override
	protected String doGetCustomWidgetParameterPrefix() {
		return IConstants.EXTENSION_PARAM_PREFIX_CUSTOM_WIDGET_SYS_IMPORTER_TAB;
	}
}
