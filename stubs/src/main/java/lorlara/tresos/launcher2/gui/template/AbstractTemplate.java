/*
 * Stand-in for the host tool's API: an editable copy of settings, with a name and the
 * listeners told of its changes.
 */
package lorlara.tresos.launcher2.gui.template;

import java.util.ArrayList;
import java.util.List;

import lorlara.tresos.launcher2.project.ITemplateChangeListener;

public abstract class AbstractTemplate {
    private final String m_name;
    private final List<ITemplateChangeListener> m_listeners = new ArrayList<ITemplateChangeListener>();

    protected AbstractTemplate(String name) {
        m_name = name;
    }

    public String getName() {
        return m_name;
    }

    public void addTemplateChangeListener(ITemplateChangeListener listener) {
        if (!m_listeners.contains(listener)) {
            m_listeners.add(listener);
        }
    }

    public void removeTemplateChangeListener(ITemplateChangeListener listener) {
        m_listeners.remove(listener);
    }

    protected void fireTemplateChanged() {
        for (ITemplateChangeListener listener : new ArrayList<ITemplateChangeListener>(m_listeners)) {
            listener.templateChanged();
        }
    }
}
