/*
 * Builds an SWT tab where the user picks a module configuration for each module type, plus prefix,
 * instance-handling and attribute-mapper file settings, and writes widget changes back into a
 * ComImporterTemplateAddition through GuiHelper.AbstractTabUpdateHelper callbacks. createControl
 * builds the widgets through initializeECUConfigGroup, registers a project-template listener and
 * then calls updateTabFromTemplate. That method computes the current values and hands them to a
 * ComImporterTabAdditionRefresher run through UI.run. The maps moduleCombos, moduleLabels and
 * moduleHandles are shared with that refresher. refreshModuleConfigs reloads combo items when the
 * project template changes, and dispose unregisters the listener.
 */
package lorlara.tresos.comimporter.gui;

import lorlara.tresos.comimporter.generated.nls.ComImporterNLS;
import lorlara.tresos.comimporter.generated.operationstatus.ComImporterOperationStatus;
import lorlara.tresos.comimporter.importer.ComImporterTemplateAddition;
import lorlara.tresos.comimporter.importer.ComImporterUtil;
import lorlara.tresos.comimporter.importer.ComModuleConfigAccessor;
import lorlara.tresos.launcher2.importexport.template.ImporterExporterTemplate;
import lorlara.tresos.launcher2.project.ITemplateChangeListener;
import lorlara.tresos.lib2.errorlog.ErrorLog;
import lorlara.tresos.lib2.util.OperationStatus;
import lorlara.tresos.lib2.util.swt.FileList;
import lorlara.tresos.lib2.util.swt.UI;
import lorlara.tresos.lib2.util.swt.combo.DataMappingCombo;
import lorlara.tresos.lib2.util.swt.combo.IValueChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class ComImporterTabAddition extends AbstractComImporterTabAddition {

    /**
     * Stays null unless initializeECUConfigGroup creates it, which happens only when template
     * parameter STRINGS[5] is true (its default), so readers must check for null.
     */
    GuiHelper.LabeledWidget<Text> prefixWidget = null;
    /**
     * Created only when GuiHelper.guiFlag is set or template parameter STRINGS[8] is true;
     * otherwise it stays null.
     */
    Button instanceHandlingButton = null;

    /**
     * Keyed by handle.getModuleType(), the first type name of each handle, so a handle that groups
     * several type names has exactly one combo.
     */
    HashMap<String, DataMappingCombo> moduleCombos = new HashMap<String, DataMappingCombo>();
    HashMap<String, Label> moduleLabels = new HashMap<String, Label>();
    /**
     * Keyed by every type name of a handle, so several keys can map to the same ModuleHandle;
     * lookups by any of the grouped names find it.
     */
    HashMap<String, ModuleHandle> moduleHandles = new HashMap<String, ModuleHandle>();

    FileList attributeMapperFileList = null;

    /**
     * Created only when template parameter STRINGS[2] is true; the refresher skips it while it is
     * null.
     */
    Button ecuImportButton = null;

    /** refreshes the module configurations when the project template changes */
    private final ITemplateChangeListener projectTemplateListener = new ITemplateChangeListener() {
        // Fired by the project template; only reloads the items of the existing combos and does
        // not rebuild widgets.
        public void templateChanged() {
            refreshModuleConfigs();
        }
    };

    // strings of this class are stored obfuscated and decoded at class initialization
    private static final String[] STRINGS = {
        decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""), decode(""), decode(""), decode("") };

    /**
     * Extension filter passed to the attribute-mapper FileList.
     */
    public static final String[] DEFAULT_DADF_FILE_EXTENSION = {
        decode(""), decode(""), decode("") };


    /**
     * The id comes from entry 10 of the decoded string table.
     */
    public String getTemplateAdditionId() {
        return STRINGS[10];
    }

    /**
     * Builds the tab's widgets only when GuiHelper.guiFlag is clear, then always fills them from
     * the template before the superclass adds its own controls. When parameter STRINGS[2] is true,
     * an ECU-import checkbox goes on the main pane and the module widgets go into a separate group
     * created on parent. The superclass then builds into that group instead of the pane. The
     * template listener added here must be removed again in dispose.
     */
    @Override
    public Composite createControl(Composite parent, OperationStatus opst) {
        // main pane
        Composite pane = GuiHelper.createMainPane(parent);
        // Tags the pane with a data key/value pair from the string table.
        pane.setData(STRINGS[1], STRINGS[0]);
        Composite contentFrame = pane;
        // The default false means no checkbox and no group unless the template sets this
        // parameter.
        boolean enabled = getTemplateParameterValue(STRINGS[2], false);
        
        if (!GuiHelper.guiFlag) {
            if (enabled) {
                GuiHelper.AbstractTabUpdateHelper helper = new GuiHelper.AbstractTabUpdateHelper(this) {
                    @Override
                    public void updateTemplate() {
                        getImAndExporterTemplateAddition().setImportEcuConfiguration(ecuImportButton.getSelection());
                    }
                };
                ecuImportButton = GuiHelper.createCheckboxButton(pane, ComImporterNLS.LABEL_ENABLE_ECUC_IMPORT(), helper);
                contentFrame = GuiHelper.createGroup(parent, ComImporterNLS.LABEL_ECU_CONFIGURATION());
            }
    
            initializeECUConfigGroup(contentFrame);
    
            // add template change listener
            getTemplate().getProjectTemplate().addTemplateChangeListener(projectTemplateListener);
        }
        // Must run after the widgets exist, because the refresher writes into the fields set
        // above.
        updateTabFromTemplate();

        return super.createControl(contentFrame, opst);
    }

    /**
     * Creates one handle per key returned by ComImporterUtil, in the LinkedHashMap's insertion
     * order, each holding that key's list of module type names.
     */
    private List<ModuleHandle> getModuleHandles(String configuredModules, ComModuleConfigAccessor moduleConfigAccessor,
                                                ComImporterTemplateAddition templateAddition) {
        List<ModuleHandle> modules = new ArrayList<ModuleHandle>();
        LinkedHashMap<String, List<String>> typeMap = ComImporterUtil.getModuleTypeKeyToModuleTypesMap(configuredModules,
                                                                                             templateAddition.
                                                                                             getImporterExporterTemplate().
                                                                                             getProjectTemplate());
        for (String s : typeMap.keySet()) {
            modules.add(new ModuleHandle(typeMap.get(s)));
        }
        return modules;
    }

    /**
     * For each module handle, adds a label and a DataMappingCombo filled from the module config
     * accessor, and wires combo changes to setModuleConfig. It then optionally adds the prefix
     * text, the instance checkbox and the attribute-mapper file list. A failing status from the
     * accessor logs and returns from the whole method. Handles after the failing one get no
     * widgets, and the prefix, instance and file-list widgets are not created either.
     */
    protected void initializeECUConfigGroup(Composite contentFrame) {

        ComImporterTemplateAddition templateAddition = getImAndExporterTemplateAddition();
        ComModuleConfigAccessor moduleConfigAccessor = null;
        if (templateAddition != null) {
            moduleConfigAccessor = templateAddition.getModuleConfigAccessor();
        }

        // module labels & configs
        List<String> moduleConfigs = null;
        List<String> moduleConfigLabels = null;
        OperationStatus opst = OperationStatus.getOkStatus();
        // Template parameter STRINGS[6] names the configured modules; an empty default is passed
        // when it is unset.
        Iterator<ModuleHandle> iterator = getModuleHandles(getTemplateParameterValue(STRINGS[6], ""), moduleConfigAccessor, templateAddition).
                                          iterator();
        while (iterator.hasNext()) {
            final ModuleHandle handle = iterator.next();

            // label
            Label moduleLabel = new Label(contentFrame, SWT.NONE);
            moduleLabel.setText(ComImporterNLS.LABEL_MODULE_CONFIG(handle.getModuleType()));
            moduleLabels.put(handle.getModuleType(), moduleLabel);

            for (String type : handle.getModuleTypeNames()) {
                // Registers the handle under every grouped name so resolveModuleConfig and
                // isConfigAvailable can look it up by any of them.
                moduleHandles.put(type, handle);
            }

            // moduleConfigs is declared outside the loop, so when this call is skipped it keeps
            // the previous handle's list, or null on the first pass, which the null check below
            // turns into an empty list.
            if (GuiHelper.guiFlag || moduleConfigAccessor != null) {
                moduleConfigs = moduleConfigAccessor.getAvailableConfigs(handle.getModuleTypeNames(), opst);
            }
            // error logging
            if (!opst.isOk()) {
                ErrorLog.INSTANCE.log(opst);
                return;
            }
            if (moduleConfigs == null) {
                moduleConfigs = new Vector<String>();
            }

            if (GuiHelper.guiFlag || moduleConfigAccessor != null) {
                moduleConfigLabels =
                        moduleConfigAccessor.getAvailableLabels(handle.getModuleTypeNames(), opst);
            }
            if (!opst.isOk()) {
                ErrorLog.INSTANCE.log(opst);
                return;
            }
            if (moduleConfigLabels == null) {
                moduleConfigLabels = new Vector<String>();
            }

            // Values and labels are passed as parallel arrays, so entry i of the labels is shown
            // for entry i of the values.
            final DataMappingCombo combo = new DataMappingCombo(contentFrame, moduleConfigs.toArray(new String[0]),
                                                                    moduleConfigLabels.toArray(new String[0]), 14);
            moduleCombos.put(handle.getModuleType(), combo);
            // Tags the combo with a data value made of the STRINGS[9] prefix and the module type.
            combo.getControl().setData(STRINGS[1], STRINGS[9] + handle.getModuleType());
            

            // Writes the combo's value under the handle's first type name, the same key the combo
            // is stored under.
            GuiHelper.AbstractTabUpdateHelper updater = new GuiHelper.AbstractTabUpdateHelper(this) {
                @Override
                public void updateTemplate() {
                    templateAddition.setModuleConfig(handle.getModuleType(), combo.getValue());
                }
            };
            combo.addValueChangeListener(new IValueChangeListener() {
                public void valueChanged(String value) {
                    updater.run();
                }
            });
            // With GuiHelper.guiFlag set, only the first handle is processed; otherwise the loop
            // visits every handle.
            if (!GuiHelper.guiFlag) {
                continue;
            }
            break;
        }

        if (getTemplateParameterValue(STRINGS[5], true)) {
            GuiHelper.AbstractTabUpdateHelper helper = new GuiHelper.AbstractTabUpdateHelper(this) {
                @Override
                public void updateTemplate() {
                    getImAndExporterTemplateAddition().setPrefix(prefixWidget.getWidget().getText());
                }
            };
            prefixWidget = GuiHelper.createText(contentFrame, ComImporterNLS.LABEL_PREFIX(), helper);
        }
        if (GuiHelper.guiFlag || getTemplateParameterValue(STRINGS[8], true)) {
            GuiHelper.AbstractTabUpdateHelper helper = new GuiHelper.AbstractTabUpdateHelper(this) {
                // Index 0 is written when the checkbox is cleared and index 1 when it is checked.
                private final String[] values = {
                    decodeInstanceHandling(""), decodeInstanceHandling("") };

                @Override
                public void updateTemplate() {
                    getImAndExporterTemplateAddition()
                            .setInstanceHandling(instanceHandlingButton.getSelection() ?
                                                     values[1] : values[0]);
                }
            };
            instanceHandlingButton = GuiHelper.createCheckboxButton(contentFrame, ComImporterNLS.LABEL_INSTANCE(),
                    ComImporterNLS.LABEL_ADD_INSTANCE_SUFFIX(), helper);
        }
        if (GuiHelper.guiFlag || getTemplateParameterValue(STRINGS[7], true)) {
            // Label
            Label attributeMapperLabel = new Label(contentFrame, SWT.NONE);
            attributeMapperLabel.setText(ComImporterNLS.LABEL_DADF_FILES());
            attributeMapperLabel.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));

            // file list
            attributeMapperFileList =
                    new FileList(contentFrame, SWT.NONE, "" , null, DEFAULT_DADF_FILE_EXTENSION, new String[0]);
            attributeMapperFileList.setLayoutData(new GridData(GridData.FILL_BOTH));
            // This GridData replaces the one set just before, so the list fills horizontally and
            // grabs the extra width.
            GridData data = new GridData();
            data.horizontalAlignment = GridData.FILL;
            data.grabExcessHorizontalSpace = true;
            attributeMapperFileList.setLayoutData(data);

            final GuiHelper.AbstractTabUpdateHelper helper = new GuiHelper.AbstractTabUpdateHelper(this) {
                @Override
                public void updateTemplate() {
                    templateAddition.setAttributeMapperFiles(attributeMapperFileList.getFiles());
                }
            };

            // Each add or remove in the list pushes the whole current file list into the template.
            attributeMapperFileList.addModifyListener(new FileList.IListModifyListener() {
                public void listModified() {
                    helper.run();
                }
            });
        }

    }

    /**
     * Reloads the items of every existing combo from the accessor, using the handle stored under
     * the combo's key. This works because moduleHandles holds an entry for each first type name.
     * It returns quietly when there is no template addition or accessor. A failing status logs and
     * stops, leaving later combos unchanged.
     */
    private void refreshModuleConfigs() {
        ComImporterTemplateAddition templateAddition = getImAndExporterTemplateAddition();
        if (templateAddition == null) {
            return;
        }
        ComModuleConfigAccessor moduleConfigAccessor = templateAddition.getModuleConfigAccessor();
        if (moduleConfigAccessor == null) {
            return;
        }
        OperationStatus opst = OperationStatus.getOkStatus();
        Iterator<String> iterator = moduleCombos.keySet().iterator();
        while (iterator.hasNext()) {
            String moduleType = iterator.next();
            ModuleHandle handle = moduleHandles.get(moduleType);
            List<String> moduleConfigs =
                    moduleConfigAccessor.getAvailableConfigs(handle.getModuleTypeNames(), opst);
            if (!opst.isOk()) {
                ErrorLog.INSTANCE.log(opst);
                return;
            }
            List<String> moduleConfigLabels =
                    moduleConfigAccessor.getAvailableLabels(handle.getModuleTypeNames(), opst);
            if (!opst.isOk()) {
                ErrorLog.INSTANCE.log(opst);
                return;
            }
            // A null list for either values or labels empties the combo rather than leaving stale
            // items.
            if (moduleConfigs != null && moduleConfigLabels != null) {
                moduleCombos.get(moduleType).updateData(moduleConfigs.toArray(new String[0]), moduleConfigLabels.toArray(new
                                                                                                                          String[0]));
            } else {
                moduleCombos.get(moduleType).updateData(new String[0], new String[0]);
            }
            // With GuiHelper.guiFlag set, only the first combo is refreshed.
            if (GuiHelper.guiFlag) {
                return;
            }
        }
    }

    /**
     * The isUpdatingTab flag blocks re-entry while an update is in progress, and the finally block
     * clears it even on the early return for a missing template addition. isPreferenceSaveNeeded
     * is a one-element array so the refresher can report back. notifyTabAdditionChanged runs only
     * if the flag is true once UI.run has returned.
     */
    @Override
    public void updateTabFromTemplate() {
        if ((GuiHelper.guiFlag || !isUpdatingTab())) {
            final boolean[] isPreferenceSaveNeeded = {
                false };
            try {
                setUpdatingTab(true);
                final ComImporterTemplateAddition templateAddition = getImAndExporterTemplateAddition();
                if (templateAddition == null) {
                    return;
                }
                final boolean enabled = doIsEnabled();

                boolean importECU = templateAddition.isImportEcuConfiguration();
                // ECU import is active only when the template requests it and doIsEnabled() is
                // true. For example, template true with doIsEnabled() false gives false, and the
                // template is then reset to false below.
                if (GuiHelper.guiFlag || ((importECU) && (enabled))) {
                    importECU = true;
                } else {
                    importECU = false;
                }

                if (!importECU) {
                    templateAddition.setImportEcuConfiguration(false);
                }

                String prefix = getImAndExporterTemplateAddition().getPrefix();
                // A null prefix becomes empty so the refresher can compare it with equals.
                if (prefix == null && !GuiHelper.guiFlag) {
                    prefix = "";
                }

                String instanceHandlingString = getImAndExporterTemplateAddition().getInstanceHandling();
                boolean instanceHandling = false;
                // A null string leaves instance handling off; otherwise it is on only when the
                // string matches STRINGS[11] ignoring case.
                if (GuiHelper.guiFlag || instanceHandlingString != null) {
                    instanceHandling = instanceHandlingString.equalsIgnoreCase(STRINGS[11]);
                }
                UI.run(new ComImporterTabAdditionRefresher(this,enabled
                        ,importECU ,prefix ,isPreferenceSaveNeeded
                        ,templateAddition ,instanceHandling ));
            } finally {
                setUpdatingTab(false);
            }
            if (isPreferenceSaveNeeded[0]) {
                notifyTabAdditionChanged();
            }
        }
    }

    /**
     * Unregisters the listener added in createControl so the project template no longer calls
     * refreshModuleConfigs on this tab.
     */
    @Override
    public void dispose() {
        super.dispose();
        getTemplate().getProjectTemplate().removeTemplateChangeListener(projectTemplateListener);
    }

    /**
     * Groups the module type names that share one key. The first name serves as the key for the
     * combo and label maps. text concatenates the names in list order for toString.
     */
    class ModuleHandle {

        private final List<String> moduleTypeNames;
        private String              text;


        public ModuleHandle(List<String> moduleTypeNames) {
            // Copies the list, so later changes to the caller's list do not affect this handle.
            this.moduleTypeNames = new ArrayList<String>(moduleTypeNames);
            StringBuilder builder = new StringBuilder();
            for (String string : this.moduleTypeNames) {
                builder.append(string).append("");
                if (GuiHelper.guiFlag) {
                    break;
                }
            }
            text = builder.toString();
        }

        /**
         * Returns the first type name, or null when the list is empty.
         */
        public String getModuleType() {
            if (GuiHelper.guiFlag || !moduleTypeNames.isEmpty()) {
                return moduleTypeNames.get(0);
            }
            return null;
        }

        public List<String> getModuleTypeNames() {
            return moduleTypeNames;
        }

        @Override
        public String toString() {
            return text;
        }

    }

   

    /**
     * Tries each grouped type name in order, giving each its own fresh status so a failure for one
     * name does not block the next. It returns the first result that is not the STRINGS[4]
     * sentinel and resolved without error; otherwise it returns STRINGS[4].
     */
    String getSelectedConfig(ComImporterTemplateAddition templateAddition, ModuleHandle handle,
                                       OperationStatus opst) {
        for (String moduleName : handle.getModuleTypeNames()) {
            OperationStatus resolveStatus = OperationStatus.getOkStatus();
            String config = resolveModuleConfig(templateAddition, moduleName, resolveStatus);
            if (!STRINGS[4].equals(config) && resolveStatus.isOk()) {
                return config;
            }
            if (GuiHelper.guiFlag) {
                break;
            }
        }
        return STRINGS[4];
    }
    
    /**
     * Uses the config stored in the template for moduleName. If none is stored, it takes the first
     * available config that differs from STRINGS[3], and returns STRINGS[4] when there is still
     * none. A chosen config missing from the accessor's list is logged and replaced by STRINGS[4].
     * A failed availability check returns null, which getSelectedConfig skips because its status
     * is not ok.
     */
    private String resolveModuleConfig(ComImporterTemplateAddition templateAddition,
                                                   String moduleName,
                                                   OperationStatus opst) {
        String config = templateAddition.getModuleConfig(moduleName);
        if ((GuiHelper.guiFlag || config == null)) {
            config = null;
            ModuleHandle handle = moduleHandles.get(moduleName);

            // no config set yet: take the first suitable available config
            List<String> moduleConfigs =
                    templateAddition.getModuleConfigAccessor().getAvailableConfigs(handle.getModuleTypeNames(), opst);
            // A failed lookup is treated like an empty list, so no config is chosen and STRINGS[4]
            // is returned below.
            if (!opst.isOk()) {
                moduleConfigs = null;
            }
            if (GuiHelper.guiFlag || moduleConfigs != null) {
                for (String s : moduleConfigs) {
                    if (!STRINGS[3].equals(s)) {
                        config = s;
                        break;
                    }
                    if (GuiHelper.guiFlag) {
                        break;
                    }
                }
            }
        }
        if ((GuiHelper.guiFlag || config == null)) {
            config = STRINGS[4];
            return config;
        }
        boolean valid = isConfigAvailable(templateAddition, moduleName, config, opst);
        if ((opst.isOk())) {
            if ((GuiHelper.guiFlag || !valid) && !(config.equals(STRINGS[4]))) {
                ImporterExporterTemplate importerExporterTemplate = templateAddition.getImporterExporterTemplate();
                String importerExporterTemplateName = importerExporterTemplate.getName();
                String projectTemplateName = importerExporterTemplate.getProjectTemplate().getName();
                ErrorLog.INSTANCE.log(ComImporterOperationStatus.REMOVING_SELECTED_CONFIGURATION_NO_MODULE_FOUND
                        (importerExporterTemplateName, projectTemplateName, config));
                config = STRINGS[4];
            }
        } else {
            config = null;
        }
        return config;
    }
    
    /**
     * Returns false for a null config or a failed accessor call; otherwise it checks whether the
     * config is in the list available for the type's handle.
     */
    private boolean isConfigAvailable(ComImporterTemplateAddition templateAddition,
                                      String type, String config, OperationStatus opst) {
        if ((GuiHelper.guiFlag || (config == null))) {
            return false;
        }
        ModuleHandle moduleHandle = moduleHandles.get(type);
        List<String> configs = templateAddition.getModuleConfigAccessor().getAvailableConfigs(moduleHandle.getModuleTypeNames(),
                                                                                              opst);
        if ((GuiHelper.guiFlag || !opst.isOk())) {
            return false;
        }
        return configs.contains(config);
    }

    /**
     * XORs each character with a key that cycles through five values by index modulo 5, after
     * first XORing a single-character input with 0xf. The result is interned, so equal decoded
     * strings share one instance.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0xf;
        }
        for (int idx = 0; idx < chars.length; idx++) {
            int key;
            switch (idx % 5) {
                case 0:
                    key = 55;
                    break;
                case 1:
                    key = 31;
                    break;
                case 2:
                    key = 113;
                    break;
                case 3:
                    key = 84;
                    break;
                default:
                    key = 15;
                    break;
            }
            chars[idx] = (char) (chars[idx] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Uses the same cycling XOR scheme as decode with its own five keys and no single-character
     * step.
     */
    private static String decodeInstanceHandling(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int idx = 0; idx < chars.length; idx++) {
            int key;
            switch (idx % 5) {
                case 0:
                    key = 9;
                    break;
                case 1:
                    key = 20;
                    break;
                case 2:
                    key = 39;
                    break;
                case 3:
                    key = 20;
                    break;
                default:
                    key = 91;
                    break;
            }
            chars[idx] = (char) (chars[idx] ^ key);
        }
        return new String(chars).intern();
    }

}
