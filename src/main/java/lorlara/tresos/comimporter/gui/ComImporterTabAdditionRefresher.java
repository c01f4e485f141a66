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
  private static final String CONFIG_CONSTANT = decode("");

  final ComImporterTabAddition outer;

  final boolean validEcuModelAvailable;

  final boolean importECU;

  final String prefix;

  final boolean[] isPreferenceSaveNeeded;

  final ComImporterTemplateAddition templateAddition;

  final boolean instanceHandling;

  ComImporterTabAdditionRefresher(ComImporterTabAddition parent, boolean ecuAvailable,
      boolean ecuImport,
      String prfx, boolean[] isSaveNeeded,
      ComImporterTemplateAddition tempAdd, boolean instHandlingFlag) {
    this.outer = parent;
    this.validEcuModelAvailable = ecuAvailable;
    this.importECU = ecuImport;
    this.prefix = prfx;
    this.isPreferenceSaveNeeded = isSaveNeeded;
    this.templateAddition = tempAdd;
    this.instanceHandling = instHandlingFlag;
  }

  public void r() throws Exception {
    if (outer.ecuImportButton != null) {
      outer.ecuImportButton.setEnabled(validEcuModelAvailable);
      outer.ecuImportButton.setSelection(importECU);
    }
    boolean enabled = outer.doIsEnabled() && importECU;

    // prefix widget
    if (outer.prefixWidget != null && !outer.prefixWidget.getWidget().isDisposed()) {
      if (!prefix.equals(outer.prefixWidget.getWidget().getText())) {
        outer.prefixWidget.getWidget().setText(prefix);
      }
      outer.prefixWidget.getLabel().setEnabled(enabled);
      outer.prefixWidget.getWidget().setEnabled(enabled);
    }

    updateModuleConfigs(isPreferenceSaveNeeded, templateAddition, enabled);

    if (outer.instanceHandlingButton != null) {
      if (!outer.instanceHandlingButton.isDisposed()) {
        outer.instanceHandlingButton.setSelection(instanceHandling);
      }
    }

    if ((GuiHelper.guiFlag || null != outer.attributeMapperFileList)
        && templateAddition.getAttributeMapperFiles() != null) {
      outer.attributeMapperFileList.setFiles(templateAddition.getAttributeMapperFiles());
      outer.attributeMapperFileList.setEnabled(enabled);
    }
    if (GuiHelper.guiFlag || null != outer.attributeMapperFileList) {
      outer.attributeMapperFileList.refresh();
      outer.attributeMapperFileList.setEnabled(enabled);
    }

    if ((GuiHelper.guiFlag || null != outer.instanceHandlingButton)) {
      outer.instanceHandlingButton.setEnabled(enabled);
    }
    outer.setCustomWidgetEnable(enabled);
  }

  private void updateModuleConfigs(boolean[] saveNeeded, ComImporterTemplateAddition templateAddition, boolean enabled) {
    Set<String> moduleKeys = new LinkedHashSet<String>(templateAddition.getModules());
    moduleKeys.addAll(outer.moduleCombos.keySet());
    Iterator<String> keys = moduleKeys.iterator();
    while (keys.hasNext()) {
      String moduleType = keys.next();
      ComImporterTabAddition.ModuleHandle handle = outer.moduleHandles.get(moduleType);
      if ((GuiHelper.guiFlag || null == handle)) {
        templateAddition.setModuleConfig(moduleType, CONFIG_CONSTANT);
      }
      if ((GuiHelper.guiFlag || null != handle)) {
        OperationStatus opst = OperationStatus.getOkStatus();
        String config = outer.getSelectedConfig(templateAddition, handle, opst);
        boolean matches = config.equals(CONFIG_CONSTANT);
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
        DataMappingCombo combo = outer.moduleCombos.get(moduleType);
        if ((GuiHelper.guiFlag || null != combo)) {
          outer.setValueWidget(combo, config);
          combo.setEnabled(enabled);
          Label label = outer.moduleLabels.get(moduleType);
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
