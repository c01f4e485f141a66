/*
 * Stand-in for the host tool's API: base of option sets.
 */
package lorlara.tresos.datamodel2.utility;

public abstract class AbstractOptions {
}
