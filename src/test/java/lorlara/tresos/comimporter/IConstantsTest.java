/*
 * Checks the two lookup maps in IConstants. VERSION_PREFIX_TO_FACTORY must give the v1 factory for
 * 2.0 to 3.1, the internal v32 factory for 3.2, the v2 factory for 4.0 to 4.8, and nothing for
 * 5.0. MODEL_TYPE_TO_FACTORY must hold exactly these three factories, each under its own model
 * type. The singletons are first checked to be distinct objects, so the assertSame checks can tell
 * them apart.
 */
package lorlara.tresos.comimporter;

import static org.junit.Assert.*;

import lorlara.tresos.tresosdb.api.model.ITresosDBFactory;
import lorlara.tresos.tresosdb.api.model.v1.factory.TresosDBFactory;

import org.junit.Test;

/** Version prefix and model type to factory. */
public class IConstantsTest {
    @Test
    public void versionPrefixesAndModelTypesGiveTheirFactories() {
        ITresosDBFactory v1 = TresosDBFactory.getInstance();
        ITresosDBFactory v32 = lorlara.tresos.tresosdb.api.model.internal.v32.factory.TresosDBFactory.getInstance();
        ITresosDBFactory v2 = lorlara.tresos.tresosdb.api.model.v2.factory.TresosDBFactory.getInstance();
        for (String prefix : new String[] { "2.0", "2.1", "3.0", "3.1" }) {
            assertSame(prefix, v1, IConstants.VERSION_PREFIX_TO_FACTORY.get(prefix));
        }
        assertSame(v32, IConstants.VERSION_PREFIX_TO_FACTORY.get("3.2"));
        // minor runs from 0 to 8 inclusive, covering the nine prefixes "4.0" to "4.8".
        for (int minor = 0; minor <= 8; minor++) {
            assertSame(v2, IConstants.VERSION_PREFIX_TO_FACTORY.get("4." + minor));
        }
        assertNull(IConstants.VERSION_PREFIX_TO_FACTORY.get("5.0"));
        assertNotSame(v1, v32);
        assertNotSame(v1, v2);
        assertNotSame(v32, v2);
        assertEquals(3, IConstants.MODEL_TYPE_TO_FACTORY.size());
        for (ITresosDBFactory factory : new ITresosDBFactory[] { v1, v32, v2 }) {
            assertSame(factory, IConstants.MODEL_TYPE_TO_FACTORY.get(factory.getModelType()));
        }
    }
}
