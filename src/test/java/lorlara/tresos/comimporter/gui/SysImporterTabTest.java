/*
 * Tests the system model tab. Its two radio pairs write the overwrite and merge algorithm flags.
 * The package name field shows the importer's default while empty and is absent when the importer
 * does not display it. The tab's widgets are enabled only when the project has the SystemModel or
 * SystemModel2 model extender. A disabled check box writes no parameter.
 */
package lorlara.tresos.comimporter.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import lorlara.tresos.comimporter.generated.nls.ComImporterNLS;
import lorlara.tresos.comimporter.importer.ComImporterTemplateAddition;
import lorlara.tresos.comimporter.testsupport.TestProjects;
import lorlara.tresos.launcher2.project.ConfigurationProjectTemplate;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

/** The system model tab (SysImporterTabAddition). */
public class SysImporterTabTest extends TabTestBase {

    @Test
    public void radioPairsWriteOverwriteAndMergeAlgorithmFlags() {
        ComImporterTemplateAddition addition = TestProjects.newAddition(TestProjects.IMPORTER);
        createTab(new SysImporterTabAddition(), addition);
        Button overwrite = button(ComImporterNLS.LABEL_OVERWRITE_SYSTEM_MODEL());
        Button merge = button(ComImporterNLS.LABEL_MERGE_SYSTEM_MODEL());
        Button atp = button(ComImporterNLS.LABEL_MERGE_ALGORITHM_ATPSPLITABLE());
        Button legacy = button(ComImporterNLS.LABEL_MERGE_ALGORITHM_LEGACY());
        // Initially overwrite and ATP splitable are selected.
        assertTrue(overwrite.getSelection() && !merge.getSelection());
        assertTrue(atp.getSelection() && !legacy.getSelection());

        // click clears every radio in the same parent. Merge stays selected after legacy is
        // clicked, so each pair must sit in its own composite.
        click(merge);
        click(legacy);
        assertFalse(addition.isOverwriteSystemModel());
        assertFalse(addition.isUseAtpSplitableSystemModelMerge());
        assertTrue(merge.getSelection() && !overwrite.getSelection());

        click(overwrite);
        click(atp);
        assertTrue(addition.isOverwriteSystemModel());
        assertTrue(addition.isUseAtpSplitableSystemModelMerge());
    }

    @Test
    public void emptyPackageNameShowsTheImportersDefault() {
        ComImporterTemplateAddition addition = TestProjects.newAddition(TestProjects.IMPORTER);
        createTab(new SysImporterTabAddition(), addition);
        // find with an always-true filter asserts that the tab has exactly one Text, the package
        // name field.
        Text packageName = find(Text.class, t -> true);
        assertEquals("TestPkg", packageName.getText());

        packageName.setText("MyPkg");
        assertEquals("MyPkg", addition.getPackageName());
        // Clearing the field stores the empty string, yet the field shows the importer's default
        // TestPkg again.
        packageName.setText("");
        assertEquals("", addition.getPackageName());
        assertEquals("TestPkg", packageName.getText());
    }

    @Test
    public void packageNameIsAbsentWhenTheImporterDoesNotDisplayIt() {
        // Only the package field is missing; the radios are still built and enabled.
        createTab(new SysImporterTabAddition(), TestProjects.newAddition(TestProjects.IMPORTER_WITHOUT_FILE));
        assertTrue(findAll(Text.class, t -> true).isEmpty());
        assertTrue(button(ComImporterNLS.LABEL_OVERWRITE_SYSTEM_MODEL()).getEnabled());
    }

    @Test
    public void widgetsAreEnabledOnlyWithModelExtenderSystemModelOrSystemModel2() {
        // SystemModel2 on its own must enable the widgets, and no extender at all must disable
        // them.
        assertEnabled("SystemModel2", true);
        assertEnabled(null, false);
    }

    private void assertEnabled(String modelExtender, boolean enabled) {
        ConfigurationProjectTemplate projectTemplate = TestProjects.newProjectTemplate();
        // SystemModel is removed first, so only the extender under test decides.
        projectTemplate.getModelExtenders().remove("SystemModel");
        if (modelExtender != null) {
            projectTemplate.getModelExtenders().add(modelExtender);
        }
        ComImporterTemplateAddition addition = TestProjects.newAddition(projectTemplate, TestProjects.IMPORTER);
        createTab(new SysImporterTabAddition(), addition);
        for (Control control : new Control[] { button(ComImporterNLS.LABEL_OVERWRITE_SYSTEM_MODEL()),
            button(ComImporterNLS.LABEL_MERGE_ALGORITHM_LEGACY()), find(Text.class, t -> true), button("Check"),
            namedCombo("ecuConfig_test.choice") }) {
            assertEquals(modelExtender + ": " + control, enabled, control.getEnabled());
        }
        // A disabled check box writes no parameter, so it stays null.
        if (!enabled) {
            assertNull(addition.getCustomParameter("test.check"));
        }
        // The tab's widgets are disposed, so a second call in the same test builds into an empty
        // shell and find sees only the new tab's widgets.
        for (Control child : shell.getChildren()) {
            child.dispose();
        }
    }
}
