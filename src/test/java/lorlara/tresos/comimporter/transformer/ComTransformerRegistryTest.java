/*
 * Tests ComTransformerRegistry against the test module contributions: each lookup goes from a
 * module id through ModuleRegistry to the registry, which returns a transformer or null and may
 * write version options into the given TransformerOptions. The first test checks which
 * contributions survive and which variants each module offers. The second checks that version
 * options are present after an accepted lookup and absent after a rejected one on the same options
 * object.
 */
package lorlara.tresos.comimporter.transformer;

import static org.junit.Assert.*;

import lorlara.tresos.comimporter.options.TransformerOptions;
import lorlara.tresos.comimporter.testsupport.TestComTransformer;
import lorlara.tresos.launcher2.module.ModuleConfiguration;
import lorlara.tresos.launcher2.module.ModuleRegistry;
import lorlara.tresos.lib2.util.OperationStatus;
import lorlara.tresos.tresosdb.api.model.v2.factory.TresosDBFactory;

import java.util.Arrays;

import org.junit.Test;

/** The COM transformer registry. */
public class ComTransformerRegistryTest {
    private static AbstractComTransformer transformer(String moduleId, TransformerOptions options) {
        OperationStatus status = OperationStatus.getOkStatus();
        // Every lookup must leave the status OK, so a module with no transformer, such as Nm_Test,
        // gets null rather than an error.
        AbstractComTransformer transformer = ComTransformerRegistry.getTransformer(ModuleRegistry.getModuleRegistration(moduleId), options, status);
        assertTrue(status.isOk());
        return transformer;
    }

    private static String[] variants(String moduleId) {
        String[] variants = ComTransformerRegistry.getVariants(new ModuleConfiguration(ModuleRegistry.getModuleRegistration(moduleId)), OperationStatus.getOkStatus());
        // Sorting makes the comparisons independent of the registry's order; it also needs a
        // non-null array, so getVariants must return an empty array rather than null.
        Arrays.sort(variants);
        return variants;
    }

    @Test
    public void validContributionsAreRegisteredAndBadOnesDropped() {
        // Four module ids are tried but only three registries are expected, and Nm_Test has
        // neither a transformer nor variants.
        assertEquals(3, ComTransformerRegistry.getTransformerRegistries().size());
        // Null options are accepted for plain lookups.
        AbstractComTransformer com = transformer("Com_Test", null);
        assertTrue(com instanceof TestComTransformer);
        assertEquals("test.com", com.getId());
        assertEquals("Com_Test", com.getModuleId());
        assertEquals("test.pdur", transformer("PduR_Test", null).getId());
        assertEquals("test.can", transformer("Can_Test", null).getId());
        assertNull(transformer("Nm_Test", null));
        assertArrayEquals(new String[] { "V1", "V2" }, variants("Com_Test"));
        assertArrayEquals(new String[] { "default" }, variants("PduR_Test"));
        assertArrayEquals(new String[0], variants("Nm_Test"));
    }

    @Test
    public void versionOptionsAreAddedForTheAcceptingTransformerOnly() {
        TransformerOptions options = new TransformerOptions(null);
        assertEquals("test.com", transformer("Com_Test", options).getId());
        TresosDBFactory factory = TresosDBFactory.getInstance();
        assertEquals(factory.getVersionAutosar().getVersionString(), options.getOptions().get("tresosDB.System.VersionAutosar"));
        // Concatenating with an empty string turns the factory values into their string form,
        // which is how the options map stores them.
        assertEquals("" + factory.getVersionMapping(), options.getOptions().get("tresosDB.System.VersionMapping"));
        assertEquals("" + factory.getVersionMetaModel(), options.getOptions().get("tresosDB.System.VersionMetaModel"));
        // The test expects prefix=reject to make the Com_Test transformer decline.
        options.addDirtyHackOption("prefix", "reject");
        assertNull(transformer("Com_Test", options));
        // The keys written by the earlier accepted lookup must be gone, so a rejected lookup
        // leaves no version options behind.
        for (String version : new String[] { "Autosar", "Mapping", "MetaModel" }) {
            assertFalse(options.getOptions().containsKey("tresosDB.System.Version" + version));
        }
    }
}
