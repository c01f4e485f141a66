/*
 * Builds the file tab of the importer: a file chooser whose filter extensions come from a template
 * parameter, and a read-only combo listing the pre-transform hooks for the template's content
 * type. Edits in either widget are pushed into the template addition through update helpers, while
 * updateTabFromTemplate pushes the addition's values back into the widgets inside UI.run blocks.
 * The combo stores each hook's ID as data keyed by its displayed name, which is how a selection is
 * turned back into an ID.
 */
package lorlara.tresos.comimporter.gui;

import lorlara.tresos.comimporter.IConstants;
import lorlara.tresos.comimporter.generated.nls.ComImporterNLS;
import lorlara.tresos.comimporter.hooks.ComImporterHooksRegistry;
import lorlara.tresos.comimporter.hooks.IComImporterHook;
import lorlara.tresos.lib2.errorlog.ErrorLog;
import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;
import lorlara.tresos.lib2.util.swt.FileText;
import lorlara.tresos.lib2.util.swt.IR;
import lorlara.tresos.lib2.util.swt.UI;
import lorlara.tresos.lib2.util.swt.VariablesFileText;

import java.io.File;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * ComImporter file tab addition.
 */
public class FileTabAddition extends AbstractComImporterTabAddition {

	/** Widgets. */
	private FileText m_fileNameFileText = null;
	/**
	 * Items are hook names; getData(name) yields the hook ID, or "" for the "none" entry.
	 */
	private Combo m_preTransformHook = null;
	
	public String getTemplateAdditionId() {
		return COM_TEMPLATE_ADDITION_ID;
	}

	@Override
	public Composite createControl(Composite parent, OperationStatus status) {

		// Initialize layout and pane
		Composite mainPane = GuiHelper.createMainPane(parent);
		mainPane.setData("name", "ComImporterFileTabMainPane");
		
		// Get extensions for the file to load
		String extensions = getTemplateParameterValue(IConstants.EXTENSION_FILE_EXTENSIONS, null);
		
		// set extensions; * if file name extensions not restricted
		String[] fileNameExtensions = extensions != null ? extensions.split(",")
				: new String[] { "*" };
		
		// Create widgets
		Label fileNameLabel = new Label(mainPane, SWT.NONE);
		fileNameLabel.setText(ComImporterNLS.LABEL_FILENAME());
		// The filters set below come from splitting the parameter on commas, so "a,b" gives two
		// filters; without the parameter the single filter "*" accepts any file.
		m_fileNameFileText = new VariablesFileText(mainPane, SWT.NONE, "");
		GridData fileControlGridData = new GridData(GridData.FILL_HORIZONTAL);
		fileControlGridData.heightHint = 20;
		m_fileNameFileText.setLayoutData(fileControlGridData);

		// set extensions, so open file dialog can filter the file types
		m_fileNameFileText.setFilterExtensions(fileNameExtensions);

		// Set current project directory to be used by open file dialog
		try {
			// The project directory becomes the dialog's start path; if it cannot be resolved, the
			// error is logged and the tab is still built without a base path.
			File f = getTemplate().getProjectTemplate().getPathInProject("");
			if (f != null) {
				m_fileNameFileText.setBasePath(f.getPath());
			}
		} catch (InvalidOperationException ex) {
			ErrorLog.INSTANCE.log(ex);
		}

		// Update helper
		GuiHelper.AbstractTabUpdateHelper updater = new GuiHelper.AbstractTabUpdateHelper(
				this) {
			@Override
			public void updateTemplate() {
				// Runs on every text modification, so the addition always holds the path currently
				// shown, including partly typed ones.
				getImAndExporterTemplateAddition()
						.setFileName(m_fileNameFileText.getPath());
			}
		};

		// Update the template whenever the file name is modified
		m_fileNameFileText.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				updater.run();
			}
		});
		getImAndExporterTemplateAddition().getFileName();
		
		Label preTransformHookLabel = new Label(mainPane, SWT.NONE);
		preTransformHookLabel.setText(ComImporterNLS.LABEL_PRE_COM_TRANSFORM_HOOK());
		m_preTransformHook = new Combo(mainPane, SWT.READ_ONLY);
		GridData preTransformHookGridData = new GridData(GridData.FILL_HORIZONTAL);
		m_preTransformHook.setLayoutData(preTransformHookGridData);
		
		// Update helper
		GuiHelper.AbstractTabUpdateHelper preTransformHookUpdater = new GuiHelper.AbstractTabUpdateHelper(this) {
			@Override
			public void updateTemplate() {
				// The lookup by displayed text relies on updatePreTransformHookRange having paired
				// every item name with an ID; the "none" entry maps to "".
				String hookId = (String) m_preTransformHook.getData(m_preTransformHook.getText());
				getImAndExporterTemplateAddition().setPreTransformHook(hookId);
			}
		};
		GuiHelper.addUpdateHelper(m_preTransformHook, preTransformHookUpdater);		
		
		
		return super.createControl(mainPane, status);
	}

	@Override
	public void updateTabFromTemplate() {
		// Skips nested calls while an update is already in progress.
		if (isUpdatingTab()) {
			return;
		}
		
		try {
			setUpdatingTab(true);
			if (getImAndExporterTemplateAddition() == null) {
				// Returning here still passes through the finally block, so the updating flag is
				// cleared.
				return;
			}
			
			// model data
			String value = getImAndExporterTemplateAddition().getFileName();
			final String fileName = value != null ? value : "";
			// The combo items are rebuilt in a UI.run issued before the one that sets the combo
			// text, so the selected name is expected to be among the fresh items.
			UI.run(new IR() {
				@Override
				public void r() throws Exception {
					if (m_preTransformHook != null && !m_preTransformHook.isDisposed()) {
						updatePreTransformHookRange();
					}
				}
			});
			value = getImAndExporterTemplateAddition().getPreTransformHook();
			String name;
			if (value == null || "".equals(value)) {
				name = ComImporterNLS.LABEL_PRE_COM_TRANSFORM_HOOK_NONE();
			} else {
				IComImporterHook hook = ComImporterHooksRegistry.getPreTransformHook(value);
				// Hook ID no longer registered, or not for this content type: show "none" and clear the
				// stored ID.
				if (hook == null || !hook.doIsAvailable(getTemplateParameterValue("contentType", ""))) {
					name = ComImporterNLS.LABEL_PRE_COM_TRANSFORM_HOOK_NONE();
					getImAndExporterTemplateAddition().setPreTransformHook("");
				} else {
					name = hook.getName();
				}
			}
			final String preTransformHook = name;
			
			UI.run(new IR() {
				@Override
				public void r() throws Exception {
					 if (m_fileNameFileText != null && !m_fileNameFileText.isDisposed()) {
			            // set path only when it differs from the model
						 if (!fileName.equals(m_fileNameFileText.getPath())) {
							 m_fileNameFileText.setPath(fileName);
						 }
						 m_fileNameFileText.setEnabled(doIsEnabled());
			        }
					 if (m_preTransformHook != null && !m_preTransformHook.isDisposed()) {
						 m_preTransformHook.setText(preTransformHook);
						 // An item count of 1 means only the "none" entry exists because no hook
						 // matches the content type, so the combo is disabled.
						 m_preTransformHook.setEnabled(m_preTransformHook.getItemCount() > 1);
					 }
				}
			});
		} finally {
			setUpdatingTab(false);
		}
	}
	
	@Override
	protected boolean doIsEnabled() {
		// Always true, so the file text is never disabled by this tab.
		return true;
	}

	@Override
	protected String doGetCustomWidgetParameterPrefix() {
		return IConstants.EXTENSION_PARAM_PREFIX_CUSTOM_WIDGET_FILE_TAB;
	}
	
	/**
	 * Repopulates the combo with "none" first, then one entry per hook registered for the current
	 * content type, remembering whether the stored hook ID is still among them. The stored ID is
	 * not changed here; updateTabFromTemplate resets it when the hook cannot be resolved.
	 */
	private void updatePreTransformHookRange() {
		String currentHookId = getImAndExporterTemplateAddition().getPreTransformHook();
		boolean currentHookAvailable = false;
		
		m_preTransformHook.removeAll();
		m_preTransformHook.add(ComImporterNLS.LABEL_PRE_COM_TRANSFORM_HOOK_NONE());
		m_preTransformHook.setData(ComImporterNLS.LABEL_PRE_COM_TRANSFORM_HOOK_NONE(),  "");
		String typeAndVersion = getTemplateParameterValue("contentType", "");
		List<IComImporterHook> preTransformHooks = ComImporterHooksRegistry.getPreTransformHooks(typeAndVersion);
		for (IComImporterHook hook : preTransformHooks) {
			m_preTransformHook.add(hook.getName());
			m_preTransformHook.setData(hook.getName(), hook.getId());
			if (hook.getId().equals(currentHookId)) {
				currentHookAvailable = true;
			}
		}
		
		// Warns only when a non-empty ID was stored and no listed hook matched; for example, a
		// stored ID absent from the current hook list opens the dialog, while an empty ID never
		// does.
		if (currentHookId != null && !"".equals(currentHookId) && !currentHookAvailable) {
			MessageDialog.openWarning(UI.getShell(), ComImporterNLS.LABEL_PRE_TRANSFORM_HOOK_NO_LONGER_EXIST(), ComImporterNLS.MSG_PRE_TRANSFORM_HOOK_REMOVED());
		}
	}
}
