/*
 * Stand-in for the host tool's API: a tab that a plug-in adds to the importer/exporter dialog.
 * The dialog hands it the template (init), creates its control and calls pageSelected when the
 * tab is shown. The tab tells its addition listeners of its changes.
 */
package lorlara.tresos.launcher2.importexport.tab;

import java.util.ArrayList;
import java.util.List;

import lorlara.tresos.launcher2.gui.template.AbstractTemplateAddition;
import lorlara.tresos.launcher2.importexport.template.ImporterExporterTemplate;
import lorlara.tresos.lib2.util.OperationStatus;

import org.eclipse.swt.widgets.Composite;

public abstract class AbstractImporterExporterTabAddition {
    /** Told when the tab addition changed. */
    public interface IAdditionListener {
        void tabAdditionChanged(AbstractImporterExporterTabAddition addition);
    }

    private ImporterExporterTemplate m_template;
    private boolean m_updatingTab = false;
    private final List<IAdditionListener> m_listeners = new ArrayList<IAdditionListener>();

    public void init(ImporterExporterTemplate template) {
        m_template = template;
    }

    public ImporterExporterTemplate getTemplate() {
        return m_template;
    }

    /** The id of the template addition this tab edits. */
    public abstract String getTemplateAdditionId();

    public AbstractTemplateAddition getTemplateAddition(OperationStatus status) {
        return m_template.getTemplateAdditionInstance(getTemplateAdditionId(), status);
    }

    public abstract Composite createControl(Composite parent, OperationStatus status);

    public abstract void updateTabFromTemplate();

    public boolean isUpdatingTab() {
        return m_updatingTab;
    }

    protected void setUpdatingTab(boolean updatingTab) {
        m_updatingTab = updatingTab;
    }

    public void addAdditionListener(IAdditionListener listener) {
        if (!m_listeners.contains(listener)) {
            m_listeners.add(listener);
        }
    }

    public void notifyTabAdditionChanged() {
        for (IAdditionListener listener : new ArrayList<IAdditionListener>(m_listeners)) {
            listener.tabAdditionChanged(this);
        }
    }

    /** Called by the dialog when the tab is shown. */
    public void pageSelected() {
    }

    public void dispose() {
    }
}
