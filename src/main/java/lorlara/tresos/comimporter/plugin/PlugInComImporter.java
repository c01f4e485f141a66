package lorlara.tresos.comimporter.plugin;

import org.eclipse.core.runtime.Plugin;

/**
 * Plugin class for the com importer plugin.
 */
public class PlugInComImporter extends Plugin
{
   //=============================================================================================
   /**
    * The plugin ID.
    */
   public final static String ID = "lorlara.tresos.comimporter.plugin";
   /**
    * Set only by the constructor, so it stays null until the platform has instantiated the plugin.
    */
   private static PlugInComImporter s_plugin; 
   //=============================================================================================
   /**
    * Returns the plugin instance (singleton).
    * 
    * @return The plugin instance.
    */
   public static PlugInComImporter getDefault( )
   {
      return s_plugin;
   }
   //=============================================================================================
   /**
    * The default constructor.
    */
   public PlugInComImporter( )
   {
      super( );
      // The platform creates the plugin once, and this assignment is what makes getDefault return
      // that instance.
      s_plugin = this;
   }
}
