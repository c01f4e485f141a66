/*
 * Holds shared lookup tables and extension-parameter names for the importer. Two maps resolve a
 * model factory: one from an import version prefix, the other from the model type string each
 * factory reports about itself. Both maps are filled once, when the interface is initialized, by
 * the initializer blocks of anonymous HashMap subclasses, so every getInstance call below runs at
 * that moment. The remaining String constants name extension elements and parameters, and three of
 * them are prefixes that tell apart custom widgets for the file, COM importer and system importer
 * tabs.
 */
package lorlara.tresos.comimporter;

import lorlara.tresos.tresosdb.api.model.ITresosDBFactory;
import lorlara.tresos.tresosdb.api.model.v1.factory.TresosDBFactory;

import java.util.HashMap;
import java.util.Map;

public interface IConstants
{

	/**
	 * Maps an import version prefix to the factory that provides the model
	 * representation for that version.
	 */
	public static final Map<String, ITresosDBFactory> VERSION_PREFIX_TO_FACTORY = new HashMap<String, ITresosDBFactory>()
	{
		{
			// Versions 2.0 through 3.1 share the factory from the imported v1 package, 3.2 has its
			// own internal factory, and 4.0 through 4.8 share the v2 one; a prefix that is not
			// listed, such as 5.0, makes get return null.
			put("2.0", TresosDBFactory.getInstance());
			put("2.1", TresosDBFactory.getInstance());
			put("3.0", TresosDBFactory.getInstance());
			put("3.1", TresosDBFactory.getInstance());
			put("3.2", lorlara.tresos.tresosdb.api.model.internal.v32.factory.TresosDBFactory.getInstance());
			put("4.0", lorlara.tresos.tresosdb.api.model.v2.factory.TresosDBFactory.getInstance());
			put("4.1", lorlara.tresos.tresosdb.api.model.v2.factory.TresosDBFactory.getInstance());
			put("4.2", lorlara.tresos.tresosdb.api.model.v2.factory.TresosDBFactory.getInstance());
			put("4.3", lorlara.tresos.tresosdb.api.model.v2.factory.TresosDBFactory.getInstance());
			put("4.4", lorlara.tresos.tresosdb.api.model.v2.factory.TresosDBFactory.getInstance());
			put("4.5", lorlara.tresos.tresosdb.api.model.v2.factory.TresosDBFactory.getInstance());
			put("4.6", lorlara.tresos.tresosdb.api.model.v2.factory.TresosDBFactory.getInstance());
			put("4.7", lorlara.tresos.tresosdb.api.model.v2.factory.TresosDBFactory.getInstance());
			put("4.8", lorlara.tresos.tresosdb.api.model.v2.factory.TresosDBFactory.getInstance());

		}
	};

	/**
	 * Maps the model type of each known factory to that factory.
	 */
	public static final Map<String, ITresosDBFactory> MODEL_TYPE_TO_FACTORY = new HashMap<String, ITresosDBFactory>()
	{
		{
			// Keys come from each factory's own getModelType, so if two factories reported the
			// same model type, the later put would replace the earlier entry and the map would
			// hold fewer entries than there are factories.
			for (ITresosDBFactory factory : new ITresosDBFactory[] {
					TresosDBFactory.getInstance(),
					lorlara.tresos.tresosdb.api.model.internal.v32.factory.TresosDBFactory.getInstance(),
					lorlara.tresos.tresosdb.api.model.v2.factory.TresosDBFactory.getInstance() })
			{
				put(factory.getModelType(), factory);
			}
		}
	};

	/**
	 * Name of the extension element for the file extensions
	 */
	public static final String EXTENSION_FILE_EXTENSIONS = "extensions";

	/**
	 * Parameter names of the displayed and the default package name
	 */
	public static final String EXTENSION_PARAM_PACKAGE_NAME = "display_package_name";
	public static final String EXTENSION_PARAM_PACKAGE_NAME_DEFAULT = "default_package_name";

	/**
	 * Parameter prefixes to identify custom widgets
	 */
	public static final String EXTENSION_PARAM_PREFIX_CUSTOM_WIDGET_FILE_TAB = "custom_file_widget_";
	public static final String EXTENSION_PARAM_PREFIX_CUSTOM_WIDGET_COM_IMPORTER_TAB = "custom_widget_";
	public static final String EXTENSION_PARAM_PREFIX_CUSTOM_WIDGET_SYS_IMPORTER_TAB = "custom_sys_widget_";

}
