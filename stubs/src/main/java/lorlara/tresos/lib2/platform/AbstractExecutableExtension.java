/*
 * Stand-in for the host tool's API: base of the classes that plug-ins contribute through the
 * extension registry.
 */
package lorlara.tresos.lib2.platform;

public abstract class AbstractExecutableExtension {
}
