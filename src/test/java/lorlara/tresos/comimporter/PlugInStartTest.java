/*
 * Checks three things against the host's extension registry. It maps the preferences accessor
 * class to its id. getDefault creates the plug-in and gives the same instance on a second call. At
 * least one contribution exists to the data provider extension point.
 */
package lorlara.tresos.comimporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import lorlara.tresos.comimporter.importer.ComImporterPreferencesAccessor;
import lorlara.tresos.comimporter.plugin.PlugInComImporter;
import lorlara.tresos.lib2.platform.ExtensionManager;

import org.junit.Test;

public class PlugInStartTest {
    @Test
    public void hostCreatesThePlugInOnceAndFindsItsRegistrations() {
        assertEquals("lorlara.tresos.comimporter.preferences",
            ExtensionManager.getIdForPreferenceAccessor(ComImporterPreferencesAccessor.class));
        PlugInComImporter plugin = PlugInComImporter.getDefault();
        assertNotNull(plugin);
        assertTrue(ExtensionManager.getConfigurationElementsForPoint("lorlara.tresos.comimporter.plugin.dataprovider").length > 0);
        assertSame(plugin, PlugInComImporter.getDefault());
    }
}
