/*
 * Stand-in for the host tool's API: told when a template changes.
 */
package lorlara.tresos.launcher2.project;

public interface ITemplateChangeListener {
    void templateChanged();
}
