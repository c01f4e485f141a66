package lorlara.tresos.comimporter.hooks;

import lorlara.tresos.lib2.publicapi.RegistryExtensionRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds pre-transform hooks keyed by id. All public methods are static and synchronized on the
 * class, so lookups and registration never interleave.
 */
public class ComImporterHooksRegistry {
    /**
     * pre transform hooks
     */
    private static Map<String, IComImporterHook> s_preTransformHooks = new HashMap<String, IComImporterHook>();
    
    private static boolean s_initialized = false;
    
    /**
     * Gets all pre transform hooks that are available for the given type and version.
     *
     * @return
     * {@link List}
     */
    public synchronized static List<IComImporterHook> getPreTransformHooks(String typeAndVersion) {
        // The first lookup triggers the extension load; registration alone does not, so hooks
        // registered before any lookup stay in the map.
        loadRegistrations();
        List<IComImporterHook> result = new ArrayList<IComImporterHook>();
        // Iteration order follows the hash map, not registration order, so callers must not rely
        // on the order of the returned hooks.
        for (IComImporterHook hook : s_preTransformHooks.values()) {
            if (hook.doIsAvailable(typeAndVersion)) {
                result.add(hook);
            }
        }
        // Never null; an empty list when no hook accepts the type and version.
        return result;
    }

    /**
     * Gets the pre transform hook with the given id.
     *
     * @param id
     * @return
     * {@link IComImporterHook}
     */
    public synchronized static IComImporterHook getPreTransformHook(String id) {
        loadRegistrations();
        // Returns null when no hook has this id.
        return s_preTransformHooks.get(id);
    }
    
    /**
     * Registers a new pre transform hook.<br>
     * It throws an exception if another hook in the {@link ComImporterHooksRegistry#s_preTransformHooks} map was found that has the same id.
     *
     * @param hook 
     * 
     * @throws IllegalArgumentException the id of hook is not unique
     */
    public synchronized static void registerPreTransformHook(IComImporterHook hook) throws IllegalArgumentException {
        IComImporterHook existingHook = s_preTransformHooks.get(hook.getId());
        // Registering the same instance twice is allowed and just replaces the entry; only a
        // different instance under an existing id is rejected.
        if (existingHook != null && existingHook != hook) {
            throw new IllegalArgumentException("Multiple ComImporterHooks with same id \"" + hook.getId() + "\" detected");
        }
        s_preTransformHooks.put(hook.getId(), hook);
    }
    
    private static void loadRegistrations() {
        if (s_initialized) {
            return;
        }
        // The flag is set before loading so that registrations triggered by the load do not start
        // a second load. A failed load is not retried.
        s_initialized = true;
        
        RegistryExtensionRegistry.loadRegistrations(ComImporterHooksRegistry.class);
    }
}
