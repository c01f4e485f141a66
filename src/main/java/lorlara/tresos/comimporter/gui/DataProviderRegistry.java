package lorlara.tresos.comimporter.gui;

import lorlara.tresos.comimporter.generated.operationstatus.ComImporterOperationStatus;
import lorlara.tresos.comimporter.importer.ComImporterTemplateAddition;
import lorlara.tresos.launcher2.gui.template.AbstractTemplateAddition;
import lorlara.tresos.launcher2.importexport.template.ImporterExporterTemplate;
import lorlara.tresos.launcher2.project.ConfigurationProjectTemplate;
import lorlara.tresos.lib2.errorlog.ErrorLog;
import lorlara.tresos.lib2.generated.operationstatus.PlatformOperationStatus;
import lorlara.tresos.lib2.platform.ExtensionManager;
import lorlara.tresos.lib2.util.OperationStatus;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IContributor;

/**
 * ComImporter DataProvider registry.
 */
public class DataProviderRegistry {
	
	/**
	 * Extension point read once by loadRegistrations(); each contribution needs an "id" and a
	 * "providerclass".
	 */
	private static final String DATA_PROVIDER_EXTENSION_POINT =
			"lorlara.tresos.comimporter.plugin.dataprovider";	
	
	private static final String TAG_PROVIDERCLASS = "providerclass"; //$NON-NLS-1$

	private static final String ATTR_ID = "id"; //$NON-NLS-1$

	/** Map of all registered data providers: data providers ID -> DataProviderRegistry. */
	private static HashMap<String, DataProviderRegistry> s_dataProviders = null;	
	
	/** List of all known data provider instances. */
	private static HashMap<DataProviderKey, WeakReference<AbstractDataProvider>> s_dataProviderInstances =
		new HashMap<DataProviderKey, WeakReference<AbstractDataProvider>>();

	/** ID of this registry entry. */
	private String m_id;	
	
	/** Configuration element to create instances of the specific data provider. */
	private IConfigurationElement m_element;	
	
	/**
	 * Gets a data provider for a DataProvider registry ID bound to the given
	 * com importer addition.
	 * @param addition The com importer template addition to which the data provider shall be bound.
	 * @param id The registry ID of the data provider.
	 * @return The requested com importer data provider.
	 */
	public static AbstractDataProvider getDataProvider(ComImporterTemplateAddition addition, String id) {
		// Load data providers.
		loadRegistrations();

		// Resolve id of the addition if it is not resolved already.
		ComImporterTemplateAddition additionResolved = getUnifiedComImporterTemplateAddition(addition);
		
		// check, if data provider instance has already been created
		DataProviderKey key = new DataProviderKey(additionResolved, id);		
		// Instances are held weakly, so an unreferenced provider can be collected and is then
		// created anew here.
		WeakReference<AbstractDataProvider> weak = s_dataProviderInstances.get(key);
		AbstractDataProvider provider =  (weak != null) ? weak.get() : null;
		
		// data provider already instantiated? => return it
		if (provider != null) {
			// Equal keys can come from a different addition object with the same IDs; rebind the
			// provider to the current one.
			if (provider.getComImporterTemplateAddition() != additionResolved) {
				provider.setComImporterTemplateAddition(additionResolved);
			}
			return provider;
		}
		
		// no instance available => check if we have a data provider registration
		DataProviderRegistry reg = s_dataProviders.get(id);
		// Unknown, duplicate-rejected or skipped IDs yield null rather than an exception.
		if (reg == null) {
			return null;
		}		
		
		// create instance of data provider
		provider = reg.createInstance(additionResolved, id);
		// A failed createInstance() still stores a reference to null, so the next call retries.
		s_dataProviderInstances.put(key, new WeakReference<AbstractDataProvider>(provider));
		return provider;
	}
	
	/**
	 * Swaps the addition for the one the project's importer template currently holds under the
	 * same ID, so providers bind to it; falls back to the given addition if any lookup fails.
	 */
	private static ComImporterTemplateAddition getUnifiedComImporterTemplateAddition(ComImporterTemplateAddition addition) {

		// Sanity checks...
		String additionId = addition.getId();
		String importerName = addition.getImporterExporterTemplate().getName();
		if (additionId == null || importerName == null) {
			return addition;
		}
		
		// Try to resolve the currently loaded project regarding the needed addition IDs
		ConfigurationProjectTemplate configProjectTemplate =
				addition.getImporterExporterTemplate().getProjectTemplate();
		ImporterExporterTemplate importerTemplate =
				configProjectTemplate.getImporterExporterTemplate(importerName);

		// No importer template with that name found
		if (importerTemplate == null) {
			return addition;
		}
		
		OperationStatus status = OperationStatus.getOkStatus(); 
		AbstractTemplateAddition templateAddition = importerTemplate.getTemplateAdditionInstance(additionId, status);
		return status.isOk() && templateAddition instanceof ComImporterTemplateAddition ?
				(ComImporterTemplateAddition) templateAddition : addition;
	}
	
	/**
	 * Loads all data providers registered at the predefined extension point.
	 */
	private static void loadRegistrations() {
		// Registrations load lazily once; later extension changes are not picked up.
		if (s_dataProviders != null) {
			return;
		}
		
		s_dataProviders = new HashMap<String, DataProviderRegistry>();
		
		IConfigurationElement[] elements = ExtensionManager.getConfigurationElementsForPoint(
				DATA_PROVIDER_EXTENSION_POINT);
		
		// map data provider ID to contributor, to make duplicate ID checking easier
		Map<String, IContributor> idToContributor = new HashMap<String, IContributor>();
		
		// check uniqueness of provider IDs and add to DataProviderRegistry map
		for (IConfigurationElement element : elements) {
			String id = element.getAttribute(ATTR_ID);
			// Entries without an ID are logged and ignored.
			if (id == null) {
				ErrorLog.INSTANCE.log(ComImporterOperationStatus.DATAPROVIDER_NO_ID(
                        ExtensionManager.getExtensionId(element), ExtensionManager.getPlugInId(element)));
				continue;

			} else if (s_dataProviders.containsKey(id)) {
				// duplicate ID => error
				ErrorLog.INSTANCE.log(PlatformOperationStatus.DUPLICATE_ID(idToContributor.get(id),
                        element.getContributor(), "Data Provider", id, DATA_PROVIDER_EXTENSION_POINT));
				// First registration of an ID wins; later duplicates are logged with both
				// contributors.
				continue;
			}

			// skip unresolved dependencies to optional plugins
			if (ExtensionManager.executableExtensionRequiresMissingOptionalPlugin(element, TAG_PROVIDERCLASS)) {
				// Skipped silently; this ID stays free for a later element.
				continue;
			}		

			// add new registration
			s_dataProviders.put(id, new DataProviderRegistry(id, element));
			// Recorded only for accepted IDs so duplicate errors can name the first contributor.
			idToContributor.put(id, element.getContributor());
		}
	}
	
	/**
	 * Constructor.
	 * Initializes the data provider registry with the specified ID and configuration element.
	 * @param id The ID of the data provider.
	 * @param element The configuration element to create instances of the specific data provider
	 *   from the extension registry using <code>createExecutableExtension</code>.
	 */
	private DataProviderRegistry(String id, IConfigurationElement element) {
		m_id = id;
		m_element = element;
	}
	
	/**
	 * Getter for data provider ID.
	 * @return Data provider ID.
	 */
	public String getId() {
		return m_id;
	}	
	
	/**
	 * Creates an instance of the specific data provider.
	 * @param addition The com importer included in creation of data provider.
	 * @param id Registry id of data provider.
	 * @return Data provider instance, or null if it could not be created.
	 */
	private AbstractDataProvider createInstance(ComImporterTemplateAddition addition, String id) {
		// create the instance from extension point
		Object obj = null;
		try {
			// On CoreException obj stays null, so the null check below logs the failure a second
			// time, without the stack trace.
			obj = m_element.createExecutableExtension(TAG_PROVIDERCLASS);
		} catch (CoreException e) {
			OperationStatus errStatus = ComImporterOperationStatus.DATAPROVIDER_FAILED_LOAD(
                    ExtensionManager.getExtensionId(m_element),
					ExtensionManager.getPlugInId(m_element));
			errStatus.setStackTrace(e.getStackTrace());
			ErrorLog.INSTANCE.log(errStatus);
		}
		
		// Report error, if createExecutableExtension() fails - obj is null then!
		if (obj == null) {
			ErrorLog.INSTANCE.log(ComImporterOperationStatus.DATAPROVIDER_FAILED_LOAD(
                    ExtensionManager.getExtensionId(m_element),
					ExtensionManager.getPlugInId(m_element)));
			return null;
		}
		
		// Check, if loaded class indeed instance of AbstractDataProvider
		if (!(obj instanceof AbstractDataProvider)) {
			ErrorLog.INSTANCE.log(ComImporterOperationStatus.CLASS_NO_INSTANCEOF(obj.getClass(),
                    AbstractDataProvider.class));
			return null;
		}

		// initialize and return instance
		AbstractDataProvider provider = (AbstractDataProvider) obj;
		// init() binds the provider to the addition and ID before it is returned or cached.
		provider.init(addition, id);

		return provider;
	}
	
	/**
	 * Represents data provider instance mapping key.
	 */
	private static class DataProviderKey {
		/** The data provider ID. */
		private String m_dataProviderId;
		
		/** ID of corresponding com importer template addition. */
		private String m_templateAdditionId;
		
		/** ID of importer I/O template. */
		private String m_templateId;
		
		/** The name of the importer. */
		private String m_importerName;
		
		/** The name of the project. */
		private String m_projectName;

		/**
		 * Constructor.
		 * @param addition Corresponding com importer template addition.
		 * @param dataProviderId The ID of the specific data provider.
		 */
		public DataProviderKey(
				ComImporterTemplateAddition addition, String dataProviderId) {
			m_dataProviderId = dataProviderId;
			m_templateAdditionId = addition.getId();
			m_templateId = addition.getImporterExporterTemplate().getImporterExporterId();
			m_importerName = addition.getImporterExporterTemplate().getName();
			m_projectName = addition.getImporterExporterTemplate().getProjectTemplate().getName();
		}
		
		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			
			// Requires the exact class; subclasses never compare equal.
			if (obj == null || obj.getClass() != getClass()) {
				return false;
			}
			
			DataProviderKey key = (DataProviderKey) obj;
			
			// Any null field makes keys unequal even to themselves unless identical objects, so
			// such providers are not found again and get created anew each call.
			return m_dataProviderId != null && m_dataProviderId.equals(key.m_dataProviderId)
					&& m_templateAdditionId != null && m_templateAdditionId.equals(key.m_templateAdditionId)
					&& m_templateId != null && m_templateId.equals(key.m_templateId)
					&& m_importerName != null && m_importerName.equals(key.m_importerName)
					&& m_projectName != null && m_projectName.equals(key.m_projectName);
		}

		@Override
		public int hashCode() {
			// Standard 31-multiplier combination over the same five fields used by equals.
			int hash = 42;
			hash = 31 * hash + (null == m_dataProviderId ? 0 : m_dataProviderId.hashCode());
			hash = 31 * hash + (null == m_templateAdditionId ? 0 : m_templateAdditionId.hashCode());
			hash = 31 * hash + (null == m_templateId ? 0 : m_templateId.hashCode());
			hash = 31 * hash + (null == m_importerName ? 0 : m_importerName.hashCode());
			hash = 31 * hash + (null == m_projectName ? 0 : m_projectName.hashCode());
			
			return hash;
		}
	}
}
