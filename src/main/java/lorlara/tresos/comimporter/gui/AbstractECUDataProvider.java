/*
 * Offers the ECU names found in the selected ARXML file as list choices and caches them in a field
 * that both item getters read. Names are loaded when the tab addition changes and again at each
 * validation. Loading resolves the template addition's file path to a resource, may give it a
 * subclass-chosen content type, and queries content information named by the subclass. A missing
 * file yields an empty list, while a failed step records a parse error and sets the cache to null;
 * loading ends with a listener notification in both cases.
 */
package lorlara.tresos.comimporter.gui;

import lorlara.tresos.comimporter.generated.nls.ComImporterNLS;
import lorlara.tresos.comimporter.importer.ComImporterTemplateAddition;
import lorlara.tresos.datamodel2.resource.AbstractResource;
import lorlara.tresos.datamodel2.resource.ContentTypeWithExtension;
import lorlara.tresos.datamodel2.resource.URI;
import lorlara.tresos.launcher2.gui.template.AbstractTemplateAddition;
import lorlara.tresos.launcher2.importexport.tab.AbstractImporterExporterTabAddition;
import lorlara.tresos.lib2.errorlog.ErrorLog;
import lorlara.tresos.lib2.util.OperationStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractECUDataProvider extends AbstractListDataProvider {

	/**
	 * Null means the last load failed or none has run yet; an empty list means no readable file
	 * was selected.
	 */
	private List<String> ecuNames = null; //cache 
	
	@Override
	protected int doGetDataMappingComboFlags() {
		return 10;
	}

	@Override
	public String[] getItemLabels() {
		// Labels and values are the same ECU name strings.
		return (ecuNames == null) ? new String[] {} : ecuNames.toArray(new String[] {});
	}

	@Override
	public String[] getItems() {
		return (ecuNames == null) ? new String[] {} : ecuNames.toArray(new String[] {});
	}

	@Override
	public String getLabel() {
		return ComImporterNLS.LABEL_ECU();
	}

	@Override
	public List<String> validate(final ComImporterTemplateAddition templateAddition, String value) {
		final List<String> messages = new ArrayList<String>();
		
		OperationStatus status = OperationStatus.getOkStatus();
		loadEcuNames(templateAddition, status);
		// After a failed load the method returns no messages, because the failure is already
		// recorded as a parse error.
		if (!status.isOk()) {
			return messages;
		}
		
		String selectedEcuName = templateAddition.getCustomParameter(this);
		if ((selectedEcuName == null) || selectedEcuName.equals("")) {
			messages.add(ComImporterNLS.MSG_ERROR_ECU_NAME_EMPTY());
			return messages;
		}
		
		// A null cache skips the membership check, so only a successfully loaded list can reject a
		// name.
		if ((ecuNames == null) || ecuNames.contains(selectedEcuName)) {
			return messages;
		}

		messages.add(ComImporterNLS.MSG_ERROR_SELECTED_ECU_NOT_EXIST(selectedEcuName));
		
		return messages;
	}

	@Override
	public void tabAdditionChanged(AbstractImporterExporterTabAddition tabAddition) {
		OperationStatus status = OperationStatus.getOkStatus();
		AbstractTemplateAddition templateAddition = tabAddition.getTemplateAddition(status);
		if (!status.isOk()) {
			ErrorLog.INSTANCE.log(status);
			return;
		}
		
		// Other template addition types leave the cache unchanged.
		if (!(templateAddition instanceof ComImporterTemplateAddition)) {
			return;
		}
			
		loadEcuNames((ComImporterTemplateAddition)templateAddition, status);
	}


	private void loadEcuNames(final ComImporterTemplateAddition templateAddition, 
			OperationStatus status) {
		
		String arxmlFile = templateAddition.getFileName();
		
		// Clears the previous parse error on the provider's own template addition, so an old error
		// does not remain after a successful load.
		getComImporterTemplateAddition().setParseError(null);
		File absFile = new File(arxmlFile);
		// An empty path, or a path that is not a regular file, gives an empty list rather than an
		// error.
		if (arxmlFile.equals("") || !absFile.isFile()) {
			ecuNames = new ArrayList<String>();
			notifyDataChanged();
			return;
		}
		
		arxmlFile = absFile.getAbsolutePath();
		URI resourceUri = URI.createFileURI(new File(arxmlFile), status);
		if (!status.isOk()) {
			reportError(status);
			return;
		}
		
		AbstractResource resource = resourceUri.getResource(status);
		if (!status.isOk()) {
			reportError(status);
			return;
		}
		
		ContentTypeWithExtension contentType = getContentType(resourceUri);
		if (contentType != null) {
			resource.setContentType(contentType, status);
			if (!status.isOk()) {
				reportError(status);
				return;
			}
		}

		// The unchecked cast assumes that the named content information is a list of strings.
		ecuNames = (List<String>) resource.getContentInformation(getContentInformationECUs(), status);
		
		if (!status.isOk()) {
			reportError(status);
			return;
		}
		
		notifyDataChanged();	
	}
	
	/**
	 * Records the failure, clears the cache, and notifies listeners so that the combo shows no
	 * stale names.
	 */
	private void reportError(OperationStatus status) {
		getComImporterTemplateAddition().setParseError(status);
		ecuNames = null;
		notifyDataChanged();
	}
	
	/**
	 * May return null, in which case the resource keeps its own content type.
	 */
	protected abstract ContentTypeWithExtension getContentType(URI uri);


	/**
	 * Names the content information key that yields the ECU name list.
	 */
	protected abstract String getContentInformationECUs();


}
