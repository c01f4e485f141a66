/*
 * Checks the pre-transform hook registry through its static methods, whose state is shared by
 * every test that runs in the same JVM. The first test expects the hook contributed by the host's
 * registry extension to come back as one shared instance for its id, and to be listed only for
 * content types it reports as available. The second registers a local hook twice. It then expects
 * a different instance under a taken id to be refused with IllegalArgumentException, including the
 * contributed hook's id, and the registered hook to stay in place.
 */
package lorlara.tresos.comimporter.hooks;

import static org.junit.Assert.*;

import lorlara.tresos.comimporter.testsupport.TestHook;
import org.junit.Test;

/** Pre-transform hooks. */
public class ComImporterHooksRegistryTest {
    /** Available only for its own content type, so other tests do not see it. */
    private static class OwnHook extends TestHook {
        OwnHook(String id) {
            super(id);
        }

        /**
         * Available only for "hooks.test", unlike TestHook's "arxml_4.x", so registering it leaves
         * the lists for other content types as they were.
         */
        public boolean doIsAvailable(String typeAndVersion) {
            return "hooks.test".equals(typeAndVersion);
        }
    }

    @Test
    public void contributedHookIsLoadedOnceThroughTheHost() {
        IComImporterHook hook = ComImporterHooksRegistry.getPreTransformHook(TestHook.ID);
        assertTrue(hook instanceof TestHook);
        // assertSame rather than assertEquals: a second lookup must return the very same object,
        // so the hook is created only once.
        assertSame(hook, ComImporterHooksRegistry.getPreTransformHook(TestHook.ID));
        assertTrue(ComImporterHooksRegistry.getPreTransformHooks("arxml_4.x").contains(hook));
        assertFalse(ComImporterHooksRegistry.getPreTransformHooks("other").contains(hook));
    }

    @Test
    public void registrationRefusesAnotherInstanceUnderATakenId() {
        OwnHook own = new OwnHook("hooks.own");
        ComImporterHooksRegistry.registerPreTransformHook(own);
        // Registering the identical instance again is expected to pass without an exception; only
        // a different instance under the same id is refused in the loop below.
        ComImporterHooksRegistry.registerPreTransformHook(own);
        assertSame(own, ComImporterHooksRegistry.getPreTransformHook("hooks.own"));
        assertTrue(ComImporterHooksRegistry.getPreTransformHooks("hooks.test").contains(own));
        assertFalse(ComImporterHooksRegistry.getPreTransformHooks("arxml_4.x").contains(own));
        // One attempt reuses the run-time id "hooks.own" and the other reuses the contributed
        // hook's id, so clashes are expected to be caught against both kinds of registration.
        for (IComImporterHook other : new IComImporterHook[] { new OwnHook("hooks.own"), new OwnHook(TestHook.ID) }) {
            try {
                ComImporterHooksRegistry.registerPreTransformHook(other);
                // Reached only if no exception was thrown; the id in the failure message shows
                // which of the two attempts was accepted.
                fail(other.getId());
            } catch (IllegalArgumentException expected) {
            }
        }
        // After the refused attempt, the entry for TestHook.ID must still be the contributed
        // TestHook and not the OwnHook that tried to take its id.
        assertTrue(ComImporterHooksRegistry.getPreTransformHook(TestHook.ID) instanceof TestHook);
        assertFalse(ComImporterHooksRegistry.getPreTransformHook(TestHook.ID) instanceof OwnHook);
    }
}
