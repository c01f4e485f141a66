/*
 * Drives the data provider widgets inside the real file and system model tabs and checks what they
 * write into the addition's custom parameters. TabTestBase finds combos by their "name" data,
 * formed as ecuConfig_ plus the provider id, and buttons by their text. The ECU tests write small
 * ARXML files into the project template's folder and type the path into the file tab's FileText.
 * The ECU list and validate are then checked. Choice.enabled is a static flag shared across tests,
 * so the test that clears it restores it in finally.
 */
package lorlara.tresos.comimporter.gui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import lorlara.tresos.comimporter.generated.nls.ComImporterNLS;
import lorlara.tresos.comimporter.importer.ComImporterTemplateAddition;
import lorlara.tresos.comimporter.testsupport.TestDataProviders;
import lorlara.tresos.comimporter.testsupport.TestProjects;
import lorlara.tresos.launcher2.project.ConfigurationProjectTemplate;
import lorlara.tresos.lib2.util.swt.FileText;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

/** The data provider base classes as the tabs use them, with the system model tab's custom_sys_widget_N. */
public class DataProviderWidgetsTest extends TabTestBase {

    @Test
    public void checkBoxRadioButtonsAndListOfTheSysTabWriteCustomParameters() {
        ComImporterTemplateAddition addition = TestProjects.newAddition(TestProjects.IMPORTER);
        createTab(new SysImporterTabAddition(), addition);

        Button check = button("Check");
        // The check box spans two grid columns. Its parameter reads "false" before the first click
        // and "true" after it.
        assertEquals(2, ((GridData) check.getLayoutData()).horizontalSpan);
        assertEquals("false", addition.getCustomParameter("test.check"));
        click(check);
        assertEquals("true", addition.getCustomParameter("test.check"));

        // The radio labelled B stores the value "b", so the stored value differs from the label.
        click(button("B"));
        assertEquals("b", addition.getCustomParameter("test.radio"));

        // Selecting the item labelled Y stores y, so the list maps each shown label to its value.
        select(namedCombo("ecuConfig_test.choice"), "Y");
        assertEquals("y", addition.getCustomParameter("test.choice"));
    }

    @Test
    public void listIsDisabledWhileItsProviderIsDisabled() {
        // The flag must be reset in finally, or later tests would build a disabled Choice list.
        TestDataProviders.Choice.enabled = false;
        try {
            ComImporterTemplateAddition addition = TestProjects.newAddition(TestProjects.IMPORTER);
            createTab(new SysImporterTabAddition(), addition);
            assertFalse(namedCombo("ecuConfig_test.choice").getEnabled());
            assertTrue(button("Check").getEnabled());
            // The disabled list writes no parameter, so it stays null, while the check box is
            // unaffected.
            assertNull(addition.getCustomParameter("test.choice"));
        } finally {
            TestDataProviders.Choice.enabled = true;
        }
    }

    @Test
    public void ecuListOffersTheEcusOfTheChosenFileAndValidatesTheChoice() throws Exception {
        ConfigurationProjectTemplate projectTemplate = TestProjects.newProjectTemplate();
        ComImporterTemplateAddition addition = TestProjects.newAddition(projectTemplate, TestProjects.IMPORTER);
        File file = write(projectTemplate, "system.arxml", "<AUTOSAR xmlns=\"http://autosar.org/schema/r4.0\">"
            + "<ECU-INSTANCE><SHORT-NAME>EcuA</SHORT-NAME></ECU-INSTANCE>"
            + "<ECU-INSTANCE><SHORT-NAME>EcuB</SHORT-NAME></ECU-INSTANCE></AUTOSAR>");
        createTab(new FileTabAddition(), addition);
        find(Text.class, t -> t.getParent() instanceof FileText).setText(file.getAbsolutePath());

        Combo ecu = namedCombo("ecuConfig_test.ecu");
        // The items are the ECU-INSTANCE short names in file order. With none chosen, validate
        // gives only the empty ECU name error.
        assertArrayEquals(new String[] { "EcuA", "EcuB" }, ecu.getItems());
        assertArrayEquals(new String[] { ComImporterNLS.MSG_ERROR_ECU_NAME_EMPTY() }, addition.validate());

        select(ecu, "EcuB");
        assertEquals("EcuB", addition.getCustomParameter("test.ecu"));
        // A null result from validate means there are no errors.
        assertNull(addition.validate());

        // A name that is not among the file's ECUs, set directly on the addition, makes validate
        // report that ECU as not existing.
        addition.setCustomParameter("test.ecu", "EcuC");
        assertArrayEquals(new String[] { ComImporterNLS.MSG_ERROR_SELECTED_ECU_NOT_EXIST("EcuC") }, addition.validate());
    }

    @Test
    public void unreadableEcuFileBecomesTheParseError() throws Exception {
        ConfigurationProjectTemplate projectTemplate = TestProjects.newProjectTemplate();
        ComImporterTemplateAddition addition = TestProjects.newAddition(projectTemplate, TestProjects.IMPORTER);
        File file = write(projectTemplate, "broken.arxml", "not xml");
        createTab(new FileTabAddition(), addition);
        find(Text.class, t -> t.getParent() instanceof FileText).setText(file.getAbsolutePath());

        // Content that cannot be parsed leaves a parse error on the addition and an empty ECU
        // list. validate includes the parse error's first message.
        assertNotNull(addition.getParseError());
        assertEquals(0, namedCombo("ecuConfig_test.ecu").getItemCount());
        List<String> errors = Arrays.asList(addition.validate());
        assertTrue(errors.toString(), errors.contains(addition.getParseError().getErrors()[0].getMessage(true, false)));
    }

    @Test
    public void bufferAssignmentHasBundleLabelsAndIsDisabledWithoutModuleConfiguration() {
        ComImporterTemplateAddition addition = TestProjects.newAddition(TestProjects.IMPORTER);
        AbstractDataProvider buffer = DataProviderRegistry.getDataProvider(addition, "test.buffer");
        // The buffer provider takes its label and both items from the bundle, default first.
        assertEquals(ComImporterNLS.LABEL_BUFFER_ASSIGNMENT(), buffer.getLabel());
        Combo combo = (Combo) buffer.createControl(shell).getControl();
        assertArrayEquals(new String[] { ComImporterNLS.TXT_DEFAULT_BUFFER_ASSIGNMENT(),
            ComImporterNLS.TXT_NO_BUFFER_ASSIGNMENT() }, combo.getItems());

        // setEnabled(true) does not enable this provider here, and its combo follows the
        // provider's state.
        buffer.setEnabled(true);
        assertFalse(buffer.isEnabled());
        assertFalse(combo.getEnabled());
    }

    /**
     * The file goes directly under the folder that getPathInProject("") gives, and
     * Files.writeString writes the content as UTF-8.
     */
    private static File write(ConfigurationProjectTemplate projectTemplate, String name, String content) throws Exception {
        File file = new File(projectTemplate.getPathInProject(""), name);
        Files.writeString(file.toPath(), content);
        return file;
    }
}
