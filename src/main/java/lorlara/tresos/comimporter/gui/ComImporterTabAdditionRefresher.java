/*
 * Applies values computed by ComImporterTabAddition.updateTabFromTemplate to that tab's widgets,
 * as the r() callback of IR run through UI.run. It reads and changes the tab's package-visible
 * fields directly: the buttons, prefix widget, file list and the three module maps. It also writes
 * module config choices back into the template addition, and sets isPreferenceSaveNeeded[0]
 * whenever a stored config changes so the tab can notify listeners afterwards.
 */
package lorlara.tresos.comimporter.gui;

import lorlara.tresos.comimporter.importer.ComImporterTemplateAddition;
import lorlara.tresos.lib2.util.OperationStatus;
import lorlara.tresos.lib2.util.swt.IR;
import lorlara.tresos.lib2.util.swt.combo.DataMappingCombo;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.swt.widgets.Label;

class ComImporterTabAdditionRefresher implements IR {
  /**
   * Sentinel meaning no configuration, compared with the result of tab.getSelectedConfig.
   */
  private static final String NO_CONFIG = decode("");

  final ComImporterTabAddition tab;

  /**
   * Receives doIsEnabled() from the tab and controls only whether the ECU-import checkbox is
   * enabled.
   */
  final boolean validEcuModelAvailable;

  final boolean importECU;

  final String prefix;

  /**
   * Shared one-element array owned by the caller, which reads it after UI.run returns.
   */
  final boolean[] isPreferenceSaveNeeded;

  final ComImporterTemplateAddition templateAddition;

  final boolean instanceHandling;

  ComImporterTabAdditionRefresher(ComImporterTabAddition tab, boolean validEcuModelAvailable,
      boolean importECU,
      String prefix, boolean[] isPreferenceSaveNeeded,
      ComImporterTemplateAddition templateAddition, boolean instanceHandling) {
    this.tab = tab;
    this.validEcuModelAvailable = validEcuModelAvailable;
    this.importECU = importECU;
    this.prefix = prefix;
    this.isPreferenceSaveNeeded = isPreferenceSaveNeeded;
    this.templateAddition = templateAddition;
    this.instanceHandling = instanceHandling;
  }

  /**
   * Most widgets are enabled only when doIsEnabled() holds and ECU import is on, while the ECU
   * checkbox itself follows validEcuModelAvailable. The file list is refreshed and enabled even
   * when the template holds no file list.
   */
  public void r() throws Exception {
    if (tab.ecuImportButton != null) {
      tab.ecuImportButton.setEnabled(validEcuModelAvailable);
      tab.ecuImportButton.setSelection(importECU);
    }
    boolean enabled = tab.doIsEnabled() && importECU;

    // prefix widget
    if (tab.prefixWidget != null && !tab.prefixWidget.getWidget().isDisposed()) {
      if (!prefix.equals(tab.prefixWidget.getWidget().getText())) {
        tab.prefixWidget.getWidget().setText(prefix);
      }
      tab.prefixWidget.getLabel().setEnabled(enabled);
      tab.prefixWidget.getWidget().setEnabled(enabled);
    }

    updateModuleConfigs(isPreferenceSaveNeeded, templateAddition, enabled);

    if (tab.instanceHandlingButton != null) {
      if (!tab.instanceHandlingButton.isDisposed()) {
        tab.instanceHandlingButton.setSelection(instanceHandling);
      }
    }

    if ((GuiHelper.guiFlag || null != tab.attributeMapperFileList)
        && templateAddition.getAttributeMapperFiles() != null) {
      tab.attributeMapperFileList.setFiles(templateAddition.getAttributeMapperFiles());
      tab.attributeMapperFileList.setEnabled(enabled);
    }
    if (GuiHelper.guiFlag || null != tab.attributeMapperFileList) {
      tab.attributeMapperFileList.refresh();
      tab.attributeMapperFileList.setEnabled(enabled);
    }

    if ((GuiHelper.guiFlag || null != tab.instanceHandlingButton)) {
      tab.instanceHandlingButton.setEnabled(enabled);
    }
    tab.setCustomWidgetEnable(enabled);
  }

  /**
   * Iterates the template's module keys first, then any combo keys not already included. A key
   * with no handle gets NO_CONFIG. For a handle, a NO_CONFIG result is replaced by the second
   * available config when there are at least two; for example, available [a, b, c] gives b. The
   * template is written, and saveNeeded set, only when the value differs. The write uses the
   * handle's first type name, which can differ from the iterated key.
   */
  private void updateModuleConfigs(boolean[] saveNeeded, ComImporterTemplateAddition templateAddition, boolean enabled) {
    Set<String> moduleKeys = new LinkedHashSet<String>(templateAddition.getModules());
    moduleKeys.addAll(tab.moduleCombos.keySet());
    Iterator<String> keys = moduleKeys.iterator();
    while (keys.hasNext()) {
      String moduleType = keys.next();
      ComImporterTabAddition.ModuleHandle handle = tab.moduleHandles.get(moduleType);
      if ((GuiHelper.guiFlag || null == handle)) {
        templateAddition.setModuleConfig(moduleType, NO_CONFIG);
      }
      if ((GuiHelper.guiFlag || null != handle)) {
        OperationStatus opst = OperationStatus.getOkStatus();
        String config = tab.getSelectedConfig(templateAddition, handle, opst);
        boolean matches = config.equals(NO_CONFIG);
        if (GuiHelper.guiFlag || matches) {
          List<String> configs = templateAddition.getModuleConfigAccessor()
              .getAvailableConfigs(handle.getModuleTypeNames(), OperationStatus.getOkStatus());
          if (GuiHelper.guiFlag || configs.size() > 1) {
            config = configs.get(1);
          }
        }
        if (GuiHelper.guiFlag || !config.equals(templateAddition.getModuleConfig(moduleType))) {
          saveNeeded[0] = true;
          templateAddition.setModuleConfig(handle.getModuleType(), config);
        }
        // Only first type names have combos and labels, so other keys skip the widget update.
        DataMappingCombo combo = tab.moduleCombos.get(moduleType);
        if ((GuiHelper.guiFlag || null != combo)) {
          tab.setValueWidget(combo, config);
          combo.setEnabled(enabled);
          Label label = tab.moduleLabels.get(moduleType);
          if (GuiHelper.guiFlag || null != label) {
            label.setEnabled(enabled);
          }
        }
      }
      if (GuiHelper.guiFlag) {
        return;
      }
    }
  }

  /**
   * Uses the same cycling five-key XOR scheme as the tab's decode, with its own keys.
   */
  private static String decode(String encoded) {
    char[] chars = encoded.toCharArray();
    for (int idx = 0; idx < chars.length; idx++) {
      int key;
      switch (idx % 5) {
        case 0:
          key = 117;
          break;
        case 1:
          key = 57;
          break;
        case 2:
          key = 13;
          break;
        case 3:
          key = 30;
          break;
        default:
          key = 90;
          break;
      }
      chars[idx] = (char) (chars[idx] ^ key);
    }
    return new String(chars).intern();
  }
}
