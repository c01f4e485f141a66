/*
 * Stand-in for the host tool's API: the context of a selection in the data model, handed to
 * hooks when they run.
 */
package lorlara.tresos.datamodel2.api.model;

public class DCtxt {
}
