/*
 * Stand-in for the host tool's API: settings that a plug-in adds to a template under an id,
 * with a flag telling whether they were changed since they were read.
 */
package lorlara.tresos.launcher2.gui.template;

import lorlara.tresos.launcher2.project.ConfigurationProject;
import lorlara.tresos.lib2.util.OperationStatus;

public abstract class AbstractTemplateAddition {
    private String m_id;
    private AbstractTemplate m_template;
    private boolean m_changed = false;

    public void init(String id, AbstractTemplate template) {
        m_id = id;
        m_template = template;
    }

    public String getId() {
        return m_id;
    }

    public AbstractTemplate getTemplate() {
        return m_template;
    }

    public boolean isChanged() {
        return m_changed;
    }

    protected void setChanged() {
        m_changed = true;
    }

    protected void clearChanged() {
        m_changed = false;
    }

    /** Null-safe equality: two nulls are equal. */
    protected static boolean equals(Object obj1, Object obj2) {
        return obj1 == null ? obj2 == null : obj1.equals(obj2);
    }

    /** The error messages, or null when there are none. */
    public abstract String[] validate();

    /** The warning messages, or null when there are none. */
    public String[] getWarnings() {
        return null;
    }

    /** Takes over the values of another addition of the same kind. */
    public abstract void update(AbstractTemplateAddition updateAddition);

    public abstract void readPreferences(ConfigurationProject project, OperationStatus status);

    public abstract void storePreferences(ConfigurationProject project, OperationStatus status);

    public abstract void deletePreferences(ConfigurationProject project, OperationStatus status);

    public abstract void dispose();
}
