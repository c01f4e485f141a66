/*
 * Checks how DataProviderRegistry hands out data provider instances. There is one instance per
 * addition and provider id, bound to that addition. Repeated lookups give the same object, and
 * another addition gets a different object. A null or unknown id gives null. When a second
 * addition is created in the same project template, the existing instance is rebound to that newer
 * addition, yet it is still returned for the first.
 */
package lorlara.tresos.comimporter.gui;

import static org.junit.Assert.*;

import lorlara.tresos.comimporter.importer.ComImporterTemplateAddition;
import lorlara.tresos.comimporter.testsupport.TestDataProviders;
import lorlara.tresos.comimporter.testsupport.TestProjects;
import lorlara.tresos.launcher2.project.ConfigurationProjectTemplate;

import org.junit.Test;

/** Loading the data provider contributions and binding instances to additions. */
public class DataProviderRegistryTest {
    @Test
    public void contributionsGiveOneInstancePerAdditionAndId() {
        ComImporterTemplateAddition addition = TestProjects.newAddition(TestProjects.IMPORTER);
        AbstractDataProvider text = DataProviderRegistry.getDataProvider(addition, "test.text");
        assertTrue(text instanceof TestDataProviders.Text);
        assertSame(addition, text.getComImporterTemplateAddition());
        assertSame(text, DataProviderRegistry.getDataProvider(addition, "test.text"));
        assertTrue(DataProviderRegistry.getDataProvider(addition, "test.check") instanceof TestDataProviders.Check);
        assertNotSame(text, DataProviderRegistry.getDataProvider(TestProjects.newAddition(TestProjects.IMPORTER), "test.text"));
        assertNull(DataProviderRegistry.getDataProvider(addition, null));
        assertNull(DataProviderRegistry.getDataProvider(addition, "test.unknown"));
    }

    @Test
    public void instanceIsReboundToTheAdditionTheProjectHolds() {
        ConfigurationProjectTemplate pt = TestProjects.newProjectTemplate();
        ComImporterTemplateAddition first = TestProjects.newAddition(pt, TestProjects.IMPORTER);
        AbstractDataProvider text = DataProviderRegistry.getDataProvider(first, "test.text");
        // second is made in the same project template pt as first, which is what triggers the
        // rebinding.
        ComImporterTemplateAddition second = TestProjects.newAddition(pt, TestProjects.IMPORTER);
        assertSame(text, DataProviderRegistry.getDataProvider(first, "test.text"));
        assertSame(second, text.getComImporterTemplateAddition());
    }
}
