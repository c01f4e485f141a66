package lorlara.tresos.comimporter.gui;

import lorlara.tresos.comimporter.IConstants;
import lorlara.tresos.comimporter.generated.nls.ComImporterNLS;
import lorlara.tresos.comimporter.importer.ComImporterTemplateAddition;
import lorlara.tresos.comimporter.importer.ComImporterUtil;
import lorlara.tresos.launcher2.gui.template.AbstractTemplateAddition;
import lorlara.tresos.launcher2.importexport.ImporterExporterRegistry;
import lorlara.tresos.launcher2.importexport.tab.AbstractImporterExporterTabAddition;
import lorlara.tresos.launcher2.importexport.template.ImporterExporterTemplate;
import lorlara.tresos.launcher2.project.ITemplateChangeListener;
import lorlara.tresos.lib2.errorlog.ErrorLog;
import lorlara.tresos.lib2.util.OperationStatus;
import lorlara.tresos.lib2.util.swt.IR;
import lorlara.tresos.lib2.util.swt.UI;
import lorlara.tresos.lib2.util.swt.combo.IValueChangeListener;
import lorlara.tresos.lib2.util.swt.combo.IValueWidget;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.eclipse.swt.widgets.Composite;

/**
 * Importer tab that builds one widget per custom-widget parameter of the template's importer
 * registration, and keeps those widgets in step with the template addition's custom parameters.
 */
public abstract class AbstractComImporterTabAddition extends AbstractImporterExporterTabAddition
        implements ITemplateChangeListener {

    public static final String COM_TEMPLATE_ADDITION_ID =
        ComImporterTemplateAddition.COM_TEMPLATE_ADDITION_ID;

    /**
     * Stays false until createControl has finished, so pageSelected does nothing before the
     * controls exist.
     */
    private boolean m_controlsInitialized = false;
    /**
     * Keys are providers in sorted parameter order. Values stay null until createControl creates
     * the widgets. The map is built only once, and remains null if the template has no parameters.
     */
    private Map<AbstractDataProvider, IValueWidget> m_customWidgets = null;

    private Composite m_composite = null;

    protected boolean doIsEnabled() {
        return true;
    }

    /**
     * Returns the parameters registered for the importer/exporter of the current template.
     * 
     * @return parameters or null if there is no template or registration
     */
    protected Map<String, String> getTemplateParameters() {
        // Returns null when there is no template or no registration. Callers must handle null.
        ImporterExporterTemplate template = getTemplate();
        if (template == null) {
            return null;
        }
        String id = template.getImporterExporterId();
        ImporterExporterRegistry registry = ImporterExporterRegistry.getImAndExporterRegistration(id);
        return registry != null ? registry.getParameters() : null;
    }

    /**
     * Getter.
     * 
     * @param key key
     * @param defaultValue default value
     * @return value
     */
    public String getTemplateParameterValue(String key, String defaultValue) {
        Map<String, String> templateParameters = getTemplateParameters();
        if (templateParameters == null) {
            return defaultValue;
        }
        return ComImporterUtil.getOptionValue(templateParameters, key, defaultValue);
    }

    /**
     * Getter.
     * 
     * @param key key
     * @param defaultValue default value
     * @return value
     */
    public boolean getTemplateParameterValue(String key, boolean defaultValue) {
        Map<String, String> templateParameters = getTemplateParameters();
        if (templateParameters == null) {
            return defaultValue;
        }
        return ComImporterUtil.getOptionValue(templateParameters, key, defaultValue);
    }

    /**
     * Returns the saved ComImporterTemplateAddition instance.
     * 
     * @return ComImporterTemplateAddition
     */
    protected ComImporterTemplateAddition getImAndExporterTemplateAddition() {
        OperationStatus status = OperationStatus.getOkStatus();
        // getTemplateAddition reports problems through status. A non-OK status is logged and null
        // is returned instead of an exception being thrown.
        AbstractTemplateAddition templateAddition = getTemplateAddition(status);
        if (!status.isOk()) {
            ErrorLog.INSTANCE.log(status);
            return null;
        }
        if (!(templateAddition instanceof ComImporterTemplateAddition)) {
            throw new IllegalStateException(ComImporterNLS
                .MSG_ERROR_INSTANCEOF_TEMPLATEADDITION(ComImporterTemplateAddition.class.getName()));
        }
        return (ComImporterTemplateAddition) templateAddition;
    }

    protected void setCustomWidgetEnable(boolean enable) {
        if (m_customWidgets != null) {
            for (AbstractDataProvider dataProvider : m_customWidgets.keySet()) {
                if (dataProvider != null) {
                    dataProvider.setEnabled(enable);
                }
            }
        }
    }

    /**
     * In case a value is set (it's different from null) the corresponding widget value will be set.
     * In case no value is set the widget value will be reset and null will be returned.
     * 
     * @param widget widget
     * @param value value
     * @return the used value
     */
    protected String setValueWidget(IValueWidget widget, String value) {
        // A null widget means createControl has not run for this provider yet, and null is
        // returned.
        if (widget == null) {
            return null;
        }
        if (value != null) {
            final String oldValue = widget.getValue();
            // Setting an equal value is skipped, so no change event fires for it.
            if (value.equals(oldValue)) {
                return value;
            }
            // Returns what the widget reports as its value, which may differ from the requested
            // value.
            return widget.setValue(value);
        }
        widget.resetValue();
        return null;
    }

    protected String doGetCustomWidgetParameterPrefix() {
        return IConstants.EXTENSION_PARAM_PREFIX_CUSTOM_WIDGET_COM_IMPORTER_TAB;
    }

    /**
     * This function does not have to be overwritten. Default only custom widgets are set.
     * 
     * @see lorlara.tresos.launcher2.importexport.tab.AbstractImporterExporterTabAddition#createControl(org.eclipse.swt.widgets.Composite,
     *      lorlara.tresos.lib2.util.OperationStatus)
     */
    public Composite createControl(Composite parent, OperationStatus status) {

        // If there are no template parameters, m_customWidgets is still null here, and no widgets
        // are added.
        parseCustomWidgets();

        // Insert those widgets into the UI
        // ===============================

        final ComImporterTemplateAddition templateAddition = getImAndExporterTemplateAddition();
        for (final AbstractDataProvider provider : m_customWidgets == null
            ? Collections.<AbstractDataProvider> emptySet() : m_customWidgets.keySet()) {
            provider.createLabel(parent);
            final IValueWidget widget = provider.createControl(parent);
            if (widget != null) {
                m_customWidgets.put(provider, widget);
                widget.addValueChangeListener(new IValueChangeListener() {
                    public void valueChanged(String newVal) {

                        // The template addition is captured once, when the control is created. If
                        // it was null at that point, edits are never written back.
                        if (templateAddition == null) {
                            return;
                        }

                        // update template
                        templateAddition.setCustomParameter(provider, widget.getValue());

                        // Reloads so that corrections made by the widgets, and default values, are
                        // written back into the template.
                        loadCustomParametersFromTemplate();

                        notifyTabAdditionChanged();
                    }
                });
            }
        }

        // finish
        parent.layout(true);
        parent.pack();

        // Layout, listener registration and the initialized flag come after the widgets exist, so
        // pageSelected and templateChanged never act on half-built controls.
        m_composite = parent;

        getTemplate().addTemplateChangeListener(this);

        m_controlsInitialized = true;

        // Update content of custom widgets with values from the template
        // ==========================================================
        loadCustomParametersFromTemplate();

        notifyTabAdditionChanged();

        return parent;
    }

    /**
     * Custom Parameters may be changed from outside at arbitrary times.<br>
     * They are loaded from the template and their value is pushed into the value widgets.
     */
    protected void loadCustomParametersFromTemplate() {
        // Map keys are fixed at this point. Only the widget values are refreshed from the template
        // below.
        parseCustomWidgets();

        // Update widgets!
        if (m_customWidgets != null) {
            for (AbstractDataProvider dataProvider : m_customWidgets.keySet()) {
                if (dataProvider != null) {
                    dataProvider.updateData();
                }
            }
        }

        final ComImporterTemplateAddition templateAddition = getImAndExporterTemplateAddition();
        if (m_customWidgets == null || templateAddition == null) {
            return;
        }
        // Update content of custom widgets with values from the template
        for (Map.Entry<AbstractDataProvider, IValueWidget> entry : m_customWidgets.entrySet()) {

            // Get stored value of the corresponding provider

            String value = templateAddition.getCustomParameter(entry.getKey());
            // A missing value is filled in with the provider's default and stored. A null default
            // is stored as null and then corrected to "" further down.
            if (value == null) {
                value = entry.getKey().getDefaultValue();

                // Default set new value in template if there is no old value
                templateAddition.setCustomParameter(entry.getKey(), value);
            }
            // A null result, caused either by a missing widget or by a null value, is treated as
            // "".
            String usedValue = setValueWidget(entry.getValue(), value);
            if (usedValue == null) {
                usedValue = "";
            }

            // Probably the provider did some internal corrections of the
            // value ("value cleaning")
            // -> Update the importer template
            if (!usedValue.equals(value)) {
                templateAddition.setCustomParameter(entry.getKey(), usedValue);
            }
        }
    }

    @Override
    public void pageSelected() {
        // Wait until the controls have been created
        if (!m_controlsInitialized) {
            return;
        }

        parseCustomWidgets();

        UI.run(new IR() {
            public void r() throws Exception {
                // Update view
                setCustomWidgetEnable(doIsEnabled());

                if (m_composite != null) {
                    m_composite.layout(true);
                }
            }
        });

        updateTabFromTemplate();

        notifyTabAdditionChanged();

        super.pageSelected();
    }

    /**
     * Runs only once. A later call does nothing even if the template parameters have changed.
     */
    private void parseCustomWidgets() {
        if (m_customWidgets != null) {
            return;
        }
        final Map<String, String> parameters = getTemplateParameters();
        if (parameters == null) {
            return;
        }

        m_customWidgets = new LinkedHashMap<AbstractDataProvider, IValueWidget>();
        for (String key : getCustomWidgetParameterKeys(parameters)) {

            AbstractDataProvider provider =
                DataProviderRegistry
                    .getDataProvider(getImAndExporterTemplateAddition(), parameters.get(key));
            // An unknown provider is skipped; the later keys are still parsed.
            if (provider == null) {
                continue;
            }
            provider.tabAdditionChanged(this);
            addAdditionListener(provider);
            // Null is a placeholder until createControl stores the real widget.
            m_customWidgets.put(provider, null);

        }
    }

    /**
     * Collects the parameter keys that start with the prefix, sorted by their numeric suffix, e.g.
     * custom_widget_2 before custom_widget_10.
     */
    private List<String> getCustomWidgetParameterKeys(Map<String, String> parameters) {
        List<String> result = new Vector<String>();

        final String prefix = doGetCustomWidgetParameterPrefix();

        for (String param : parameters.keySet()) {
            if (!param.startsWith(prefix)) {
                continue;
            }
            result.add(param);
        }

        // Sort by the number following the prefix
        Collections.sort(result, new Comparator<String>() {

            public int compare(String o1, String o2) {
                // The suffix must be a plain integer. A key such as "custom_widget_x" throws
                // NumberFormatException during sorting.
                int i1 = Integer.parseInt(o1.substring(prefix.length()));
                int i2 = Integer.parseInt(o2.substring(prefix.length()));
                if (i1 < i2) {
                    return -1;
                }
                if (i1 > i2) {
                    return 1;
                }
                return 0;
            }
        });
        return result;
    }

    //
    // Listeners
    //

    public void templateChanged() {
        updateTabFromTemplate();
    }

    /**
     * Removes the listener added in createControl. Calling this without a template throws a
     * NullPointerException.
     */
    public void dispose() {
        getTemplate().removeTemplateChangeListener(this);
    }
}
