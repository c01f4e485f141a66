package lorlara.tresos.comimporter.transformer;

import lorlara.tresos.launcher2.module.ModuleRegistry;
import lorlara.tresos.lib2.platform.AbstractExecutableExtension;
import lorlara.tresos.tresosdb.api.model.ITresosDBFactory;

import java.util.Map;

/**
 * The abstract base class of all Module Com Transformers.
 * Module Com Transformers provide functionality to...
 * <ul>
 *   <li>check whether a certain Configuration shall be transformed (by a certain Com-Transformer)</li>
 * </ul>
 */
public abstract class AbstractComTransformer extends AbstractExecutableExtension
{
   //======================================================================================================
   /**
    * The unique id of the com transformer.
    */
   private String m_id = null;
   /**
    * The id of the module whose module configs shall be converted.
    */
   private String m_moduleId = null;
   /**
    * The variants the com transformer supports.
    */
   private String[] m_variants = null;
   //======================================================================================================
   /**
    * Gets the tresos DB factory for reading and creating Tresos DB resources.
    * 
    * @return The tresos DB factory.
    */
   abstract public ITresosDBFactory getTresosDBFactory ();
   //======================================================================================================
   /**
    * Checks whether the transformer is compatible with a given module config.
    * 
    * @param parameters
    *           The parameters.
    * @return <code>true</code> if the com transformer can handle the configuration.
    */
   abstract public boolean canTransformModule( Map< String, String > parameters );
   //======================================================================================================
   /**
    * Checks whether the com transformer supports the specified module.
    * 
    * @param registry
    *           The registry representing a Module.
    * @return true if the com transformer supports the specified module.
    */
   @Deprecated
   @SuppressWarnings( "deprecation" )
   public final boolean supportsModule( ModuleRegistry registry )
   {
      if ( registry == null )
      {
         throw new IllegalArgumentException( "The module registry must not be null!" );
      }

      // A registry without an id matches no transformer, so it gets false rather than a comparison
      // against a possibly null module id.
      String moduleId = registry.getId();
      if ( moduleId == null )
      {
         return false;
      }
      // The match is exact and case sensitive. A transformer whose module id was never set matches
      // nothing.
      return moduleId.equals( getModuleId() );
   }
   //======================================================================================================
   /**
    * Returns the com transformer id.
    * 
    * @return The com transformer id.
    */
   public String getId()
   {
      return m_id;
   }
   //======================================================================================================
   /**
    * Sets the com transformer id.
    * 
    * @param id
    *           The com transformer id.
    * 
    * @deprecated Only the ComTransformerRegistry has to access this method.
    */
   @Deprecated
   void setId( String id )
   {
      // Package-private so that only the registry in this package can stamp the declared id onto a
      // freshly created transformer.
      m_id = id;
   }
   //======================================================================================================
   /**
    * Returns the supported module id.
    * 
    * @return The supported module id.
    */
   public String getModuleId()
   {
      return m_moduleId;
   }
   //======================================================================================================
   /**
    * Sets the supported module id.
    * 
    * @param moduleId
    *           The supported module id.
    * 
    * @deprecated Only the ComTransformerRegistry has to access this method.
    */
   @Deprecated
   void setModuleId( String moduleId )
   {
      m_moduleId = moduleId;
   }
   //======================================================================================================
   /**
    * Gets the variants supported by this transformer.
    * 
    * @return
    *    The variants supported by this transformer.
    */
   public String[] getVariants()
   {
      return m_variants;
   }
   //======================================================================================================
   /**
    * Sets the variants supported by this transformer..
    * 
    * @param variants
    *           The variants.
    * 
    * @deprecated Only the ComTransformerRegistry has to access this method.
    */
   @Deprecated
   void setVariants( String[] variants )
   {
      m_variants = variants;
   }
   //======================================================================================================
   /**
    * Checks whether the com transformer supports the given variant id.
    * 
    * @param variant
    *           The variant id.
    * @return true if the com transformer support the given variant id.
    */
   public final boolean containsVariant( String variant )
   {
      // A null variant is rejected up front, so the equals call on each supported variant never
      // needs a null check.
      if ( variant == null )
      {
         throw new IllegalArgumentException( "The variant must not be null!" );
      }

      // This assumes the registry has set the variants first. The registry always supplies at
      // least the default variant.
      for( String supportedVariant : m_variants )
      {
         if ( supportedVariant.equals( variant ) )
            return true;
      }
      return false;
   }
   //======================================================================================================
}
