/*
 * Stand-in for the host tool's API: an entity of the tresosDB model.
 */
package lorlara.tresos.tresosdb.api.model;

public interface IEntity {
    /** How a merge treats an entity that exists in the source and in the target. */
    enum MergeFlags {
        ALWAYS_SUBSTITUTE_TARGET, ALWAYS_KEEP_TARGET, SUBSTITUTE_TARGET, KEEP_TARGET
    }
}
