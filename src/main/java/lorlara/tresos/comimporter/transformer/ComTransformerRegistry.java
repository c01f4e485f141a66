package lorlara.tresos.comimporter.transformer;

import lorlara.tresos.comimporter.generated.operationstatus.ComImporterOperationStatus;
import lorlara.tresos.comimporter.options.TransformerOptions;
import lorlara.tresos.launcher2.module.ModuleConfiguration;
import lorlara.tresos.launcher2.module.ModuleRegistry;
import lorlara.tresos.lib2.errorlog.ErrorLog;
import lorlara.tresos.lib2.generated.operationstatus.PlatformOperationStatus;
import lorlara.tresos.lib2.platform.ExtensionManager;
import lorlara.tresos.lib2.util.OperationStatus;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Vector;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IContributor;
import org.eclipse.core.runtime.InvalidRegistryObjectException;

/**
 * The registry containing all available module com transformers.
 */
public class ComTransformerRegistry
{
   //=============================================================================================
   /**
    * The id for a variant whose value was not specified.
    */
   public final static String VALUE_DEFAULT_VARIANT = "default";
   //=============================================================================================
   private IConfigurationElement m_transformerElement;

   private static final String COM_TRANSFORMER_EXTENSION_POINT = "lorlara.tresos.comimporter.api.plugin.comtransformer";
   private static final String TAG_TRANSFORMER = "transformer";
   private static final String ATTR_ID = "id";
   private static final String ATTR_MODULE_ID = "moduleId";
   private static final String TAG_VARIANT = "variant";
   private static final String ATTR_VALUE = "value";
   //=============================================================================================
   private static HashMap< String, ComTransformerRegistry > s_transformerRegistries = null;
   //=============================================================================================
   private static HashMap< ComTransformerRegistry, WeakReference< AbstractComTransformer > > s_transformers = new HashMap< ComTransformerRegistry, WeakReference< AbstractComTransformer > >();
   //=============================================================================================
   /**
    * The unique id of the com transformer.
    */
   private String m_id;
   /**
    * The id of the module whose module configs shall be converted.
    */
   private String m_moduleId;
   /**
    * The variants the com transformer supports.
    */
   private String[] m_variants;
   //=============================================================================================
   /**
    * Gets all available module com transformers.
    * 
    * @return The module com transformers.
    */
   public static Collection< ComTransformerRegistry > getTransformerRegistries()
   {
      loadRegistrations();
      return s_transformerRegistries.values();
   }
   //=============================================================================================
   /**
    * Populates the registry with com transformers.
    */
   private static void loadRegistrations()
   {
      // Extensions are read once per run. Later contributions are not picked up because the
      // non-null map short-circuits.
      if ( s_transformerRegistries != null )
      {
         return;
      }
      // The map is assigned before it is filled, so a reentrant call during loading sees a partly
      // filled map instead of starting over.
      s_transformerRegistries = new HashMap<String, ComTransformerRegistry>();
      IConfigurationElement[] elements = ExtensionManager
            .getConfigurationElementsForPoint( COM_TRANSFORMER_EXTENSION_POINT );
      Map< String, IContributor > idToContributor = new HashMap< String, IContributor >();
      for( IConfigurationElement element : elements )
      {
         OperationStatus status = OperationStatus.getOkStatus();
         ComTransformerRegistry registration = new ComTransformerRegistry( element, status );
         // An error occurred using the com transformer configuration element
         if ( !status.isOk() )
         {
            // Invalid declarations are logged and dropped, so one bad contribution does not stop
            // the others from registering.
            ErrorLog.INSTANCE.log( status );
         }
         else
         {
            String regId = registration.getId();
            // The first declaration of an id wins. Later duplicates are logged together with both
            // contributors and are ignored.
            if ( s_transformerRegistries.containsKey( regId ) )
            {
               ErrorLog.INSTANCE.log( PlatformOperationStatus.DUPLICATE_ID( idToContributor.get( regId ),
                     element.getContributor(), "Com Transformer", regId,
                     COM_TRANSFORMER_EXTENSION_POINT ) );
            }
            else
            {
               // A transformer whose class needs a missing optional plugin is skipped silently.
               // Its id is not recorded either, so a later duplicate with that id can still
               // register.
               if ( !registration.hasUnresolvedOptionalDependency() )
               {
                  s_transformerRegistries.put( regId, registration );
                  idToContributor.put( regId, element.getContributor() );
               }
            }
         }
      }
   }
   //=============================================================================================
   /**
    * Constructor with configuration element.
    * 
    * @param element
    *           The configuration element.
    * @param status
    *           The status to write errors into.
    */
   private ComTransformerRegistry( IConfigurationElement element, OperationStatus status )
   {
      readExtension( element, status );
   }
   //=============================================================================================
   /**
    * Reads the configuration element extension.
    * 
    * @param elt
    *           The configuration element.
    * @param status
    *           The status to write errors into.
    */
   private void readExtension( IConfigurationElement elt, OperationStatus status )
   {
      m_transformerElement = elt;
      // Each missing mandatory attribute stops the reading at once, which leaves the later fields
      // null. The caller must discard the registration whenever the status is not OK.
      m_id = ExtensionManager.getAttributeWithDef( elt, ATTR_ID, null );
      if ( m_id == null )
      {
         status.addStatus( ComImporterOperationStatus.TRANSFORMER_NO_ID( ExtensionManager.getExtensionId( elt ),
               ExtensionManager.getPlugInId( elt ) ) );
         return;
      }
      m_moduleId = ExtensionManager.getAttributeWithDef( elt, ATTR_MODULE_ID, null );
      if ( m_moduleId == null )
      {
         status.addStatus( ComImporterOperationStatus.TRANSFORMER_NO_MODULEID( ExtensionManager.getExtensionId( elt ),
               ExtensionManager.getPlugInId( elt ) ) );
         return;
      }
      IConfigurationElement[] variantElts = elt.getChildren( TAG_VARIANT );
      Vector< String > variants = new Vector< String >();
      if ( variantElts != null && variantElts.length > 0 )
      {
         for( IConfigurationElement variantElt : variantElts )
         {
            String variant = ExtensionManager.getAttributeWithDef( variantElt, ATTR_VALUE, null );
            if ( variant == null )
            {
               status.addStatus( ComImporterOperationStatus.TRANSFORMER_INVALID_VARIANT( ExtensionManager
                     .getExtensionId( elt ), ExtensionManager.getPlugInId( elt ) ) );
               // One variant element without a value invalidates the whole transformer and not
               // only that variant.
               return;
            }
            variants.add( variant );
         }
      }
      else
      {
         // Declaring no variant elements means the transformer supports exactly the "default"
         // variant. For example, zero children gives {"default"}.
         variants.add( VALUE_DEFAULT_VARIANT );
      }
      // set all the variants found
      m_variants = variants.toArray( new String[ 0 ] );
   }
   //=============================================================================================
   /**
    * Tests for any unresolved dependencies.
    *  
    * @return true, whether there is an unresolved optional dependency for the com transformer.
    */
   private boolean hasUnresolvedOptionalDependency()
   {
      return ExtensionManager.executableExtensionRequiresMissingOptionalPlugin( getTransformerElement(),
            TAG_TRANSFORMER );
   }
   //=============================================================================================
   /**
    * Creates a com transformer extension.
    * 
    * @param reg
    *           The registration representing the com transformer extension.
    * @return The com transformer.
    */
   private static AbstractComTransformer createTransformer( ComTransformerRegistry reg )
   {
      OperationStatus status = OperationStatus.getOkStatus();
      // get a weak reference to the module transformer. If the weak reference is still valid, then return it
      WeakReference<AbstractComTransformer> weakExisting = s_transformers.get( reg );
      if ( weakExisting != null )
      {
         AbstractComTransformer existing = weakExisting.get();
         if ( existing != null )
         {
            return existing;
         }
      }
      IConfigurationElement element = reg.getTransformerElement();
      try
      {
         // This instantiates the class named by the nested transformer element, which can load the
         // contributing plugin.
         Object extension = element.createExecutableExtension( TAG_TRANSFORMER );
         // If no transformer was loaded
         if ( extension == null )
         {
            status.addStatus( 
                  ComImporterOperationStatus.TRANSFORMER_FAILED_LOAD( 
                           getComTransformerClassName( element ), 
                           ExtensionManager.getPlugInId( element ) ) );
            return null;
         }
         // If the transformer is not a a com transformer
         if ( !( extension instanceof AbstractComTransformer ) )
         {
            status.addStatus(
                  ComImporterOperationStatus.TRANSFORMER_FAILED_LOAD(
                           getComTransformerClassName( element ), 
                           ExtensionManager.getPlugInId( element ) ) );  
            return null;
         }
         AbstractComTransformer transformer = (AbstractComTransformer) extension;
         // The transformer's id, module id and variants come from the registration and not from
         // the class itself, so they must be set before the instance is cached or returned.
         transformer.setId( reg.getId() );
         transformer.setModuleId( reg.getModuleId() );
         transformer.setVariants( reg.getVariants() );
         s_transformers.put( reg, new WeakReference<AbstractComTransformer>( transformer ) );
         return transformer;
      }
      catch( CoreException e )
      {
         status.addStatus(
               ComImporterOperationStatus.TRANSFORMER_FAILED_LOAD(
                        getComTransformerClassName( element ), 
                        ExtensionManager.getPlugInId( element ) ) );
         return null;
      }
      // In case of an error, log the error and store null object as reference in the map
      finally
      {
         // This runs on every exit. It records a null entry for failures, so the next call finds
         // no live instance and tries to create the transformer again.
         if( !status.isOk() )
         {
            s_transformers.put( reg, null );
            ErrorLog.INSTANCE.log( status );
         }
      }
   }
   //=============================================================================================
   /**
    * Gets the configuration element class name.
    * 
    * @param element
    *           The configuration element.
    * @return The class name of the com transformer.
    */
   private static String getComTransformerClassName( IConfigurationElement element )
   {
      // An empty name is returned when the element is null, has no transformer child or has become
      // invalid, so the error messages can always be built.
      String className = "";
      if( element != null )
      {
         try
         {
            IConfigurationElement[] children = element.getChildren( TAG_TRANSFORMER );
            if( children.length > 0 )
            {
               className = children[ 0 ].getAttribute( "class" );
            }
         }
         catch( InvalidRegistryObjectException e )
         {
            // ignored, the class name stays empty
         }
      }
      return className;
   }
   //=============================================================================================
   /**
    * Gets a module transformer which can handle the given module config options/constraints.
    * 
    * @param registry 
    *           The ModuleConfigTemplate, for which a com transformer is sought.
    * @param options 
    *           The transformer options, allowing only a certain kind of transformation to take place.
    * @param status 
    *           The operation status collecting the errors occurred during the sought operation.
    * @return 
    *           A com transformer, which can handle the given options/constraints.
    */
   public static AbstractComTransformer getTransformer( ModuleRegistry registry, TransformerOptions options,
         OperationStatus status )
   {
      if ( registry == null )
      {
         throw new IllegalArgumentException( "ModuleConfigTemplate must not be null" );
      }
      if ( options == null )
      {
         // A missing options object is replaced with an empty one, so the version entries below
         // always have somewhere to go.
         options = new TransformerOptions( null );
      }
      // traverse all RegisteredModuleComTransformers
      for( ComTransformerRegistry reg : getTransformerRegistries() )
      {
         AbstractComTransformer transformer = createTransformer( reg );
         // ignore transformers which do not match the module template
         if ( transformer == null || !transformer.supportsModule( registry ) )
         {
            continue;
         }
         // dirty hack to ensure we have the tresosDB version necessary for the specific transformer available!
         options.addDirtyHackOption( TransformerOptions.TRANSFORMER_OPTION_TRESOSDB_VERSION_AUTOSAR, transformer
               .getTresosDBFactory().getVersionAutosar().getVersionString() );
         options.addDirtyHackOption( TransformerOptions.TRANSFORMER_OPTION_TRESOSDB_VERSION_MAPPING, Integer
               .toString( transformer.getTresosDBFactory().getVersionMapping() ) );
         options.addDirtyHackOption( TransformerOptions.TRANSFORMER_OPTION_TRESOSDB_VERSION_METAMODEL, Integer
               .toString( transformer.getTresosDBFactory().getVersionMetaModel() ) );
         // If the transformer is matched and fulfills the options, return it
         if ( transformer.canTransformModule( options.getOptions() ) )
         {
            return transformer;
         }
      }
      // no module transformer found
      options.removeDirtyHackOption( TransformerOptions.TRANSFORMER_OPTION_TRESOSDB_VERSION_AUTOSAR );
      options.removeDirtyHackOption( TransformerOptions.TRANSFORMER_OPTION_TRESOSDB_VERSION_MAPPING );
      options.removeDirtyHackOption( TransformerOptions.TRANSFORMER_OPTION_TRESOSDB_VERSION_METAMODEL );
      return null;
   }
   //=============================================================================================
   /**
    * Gets all the variants provided by the ComTransformers available for the given ModuleConfiguration.
    * 
    * @param moduleConfig
    *           The ModuleConfiguration for which all available variants shall be retrieved.
    * @param status
    *           The operation status collecting the errors.
    * @return 
    *           The variants, or null if the module is not registered.
    */
   public static String[] getVariants( ModuleConfiguration moduleConfig, OperationStatus status )
   {
      if ( moduleConfig == null )
      {
         throw new IllegalArgumentException( "Module must not be null" );
      }
      // get module registry for given module id
      ModuleRegistry moduleRegistration = ModuleRegistry.getModuleRegistration( moduleConfig.getModule().getId() );
      if ( moduleRegistration == null )
      {
         return null;
      }
      HashSet< String > result = new HashSet< String >();
      // traverse all registered TresosModuleComTransformers
      for( ComTransformerRegistry reg : getTransformerRegistries() )
      {
         AbstractComTransformer transformer = createTransformer( reg );
         // check whether the tresos module com transformer supports the module of the given module config
         if ( transformer == null || !transformer.supportsModule( moduleRegistration ) )
         {
            continue;
         }
         // add all variant of the transformer
         result.addAll( Arrays.asList( transformer.getVariants() ) );
      }
      return result.toArray( new String[result.size() ] );
   }
   //=============================================================================================
   /**
    * Gets the com transformer id.
    * 
    * @return The com transformer id.
    */
   private String getId()
   {
      return m_id;
   }
   //=============================================================================================
   /**
    * Gets the id of the module whose module configs shall be converted.
    * 
    * @return The module id.
    */
   private String getModuleId()
   {
      return m_moduleId;
   }
   //=============================================================================================
   /**
    * Gets the variants supported by this com transformer.
    * 
    * @return The com transformer variants.
    */
   private String[] getVariants()
   {
      return m_variants;
   }
   //=============================================================================================
   /**
    * Gets the configuration element.
    * 
    * @return The configuration element.
    */
   private IConfigurationElement getTransformerElement()
   {
      return m_transformerElement;
   }
   //=============================================================================================
}
