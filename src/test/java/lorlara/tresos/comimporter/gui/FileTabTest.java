/*
 * Tests the file tab. The typed path reaches the addition's file name. The hook combo lists "none"
 * first, then the hooks available for the importer's content type. A stored hook that is unknown
 * or unavailable is reset to none with a warning dialog. A disposed tab ignores template changes,
 * and custom file widgets appear in order and write their parameters. Because templateChanged
 * opens the warning dialog, refreshClosingTheHookWarning schedules a display timer beforehand that
 * finds and closes the dialog by its title.
 */
package lorlara.tresos.comimporter.gui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import lorlara.tresos.comimporter.generated.nls.ComImporterNLS;
import lorlara.tresos.comimporter.importer.ComImporterTemplateAddition;
import lorlara.tresos.comimporter.testsupport.TestHook;
import lorlara.tresos.comimporter.testsupport.TestProjects;
import lorlara.tresos.lib2.util.swt.FileText;

import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

/** The file tab (FileTabAddition). */
public class FileTabTest extends TabTestBase {
    private static final String NONE = ComImporterNLS.LABEL_PRE_COM_TRANSFORM_HOOK_NONE();
    private static final String HOOK = new TestHook().getName();

    private Combo hookCombo() {
        // The hook combo is the one combo without "name" data, and find requires exactly one such
        // combo.
        return find(Combo.class, c -> c.getData("name") == null);
    }

    @Test
    public void typedPathAndChosenHookAreStored() {
        ComImporterTemplateAddition addition = TestProjects.newAddition(TestProjects.IMPORTER);
        createTab(new FileTabAddition(), addition);

        find(Text.class, t -> t.getParent() instanceof FileText).setText("in/system.arxml");
        assertEquals("in/system.arxml", addition.getFileName());

        Combo hooks = hookCombo();
        assertEquals(NONE, hooks.getItem(0));
        // Besides none, the list holds the display name of the test hook, which is available for
        // this importer.
        assertTrue(Arrays.asList(hooks.getItems()).contains(HOOK));
        assertTrue(hooks.getEnabled());
        select(hooks, HOOK);
        // Choosing a hook stores its id rather than its display name, and choosing none stores the
        // empty string.
        assertEquals(TestHook.ID, addition.getPreTransformHook());
        select(hooks, NONE);
        assertEquals("", addition.getPreTransformHook());
    }

    @Test
    public void hookComboOfAnotherContentTypeHoldsOnlyNoneAndIsDisabled() {
        // For this importer the test hook is not offered, so the combo holds only none and is
        // disabled.
        createTab(new FileTabAddition(), TestProjects.newAddition(TestProjects.IMPORTER_WITHOUT_FILE));

        Combo hooks = hookCombo();
        assertArrayEquals(new String[] { NONE }, hooks.getItems());
        assertFalse(hooks.getEnabled());
    }

    /** Refreshes the tab as a template change does, closing the hook warning; true if it was shown. */
    private boolean refreshClosingTheHookWarning(FileTabAddition tab) {
        String title = ComImporterNLS.LABEL_PRE_TRANSFORM_HOOK_NO_LONGER_EXIST();
        Display display = shell.getDisplay();
        boolean[] seen = { false };
        // The timer polls every 50 ms, up to 100 tries (about five seconds), for a shell with the
        // warning title and closes it. seen is read right after templateChanged returns, so the
        // result is true only if the dialog appeared during that call.
        display.timerExec(50, new Runnable() {
            private int m_tries = 0;

            public void run() {
                for (Shell open : display.getShells()) {
                    if (title.equals(open.getText())) {
                        seen[0] = true;
                        open.close();
                        return;
                    }
                }
                if (++m_tries < 100) {
                    display.timerExec(50, this);
                }
            }
        });
        tab.templateChanged();
        return seen[0];
    }

    @Test
    public void storedHookThatIsGoneOrNotForTheContentTypeIsResetToNoneWithAWarning() {
        ComImporterTemplateAddition addition = TestProjects.newAddition(TestProjects.IMPORTER);
        FileTabAddition tab = createTab(new FileTabAddition(), addition);
        // "gone.hook" matches no hook; the tab notices it only on the next template change.
        addition.setPreTransformHook("gone.hook");

        assertTrue(refreshClosingTheHookWarning(tab));
        assertEquals("", addition.getPreTransformHook());
        assertEquals(NONE, hookCombo().getText());

        ComImporterTemplateAddition other = TestProjects.newAddition(TestProjects.IMPORTER_WITHOUT_FILE);
        FileTabAddition otherTab = createTab(new FileTabAddition(), other);
        // TestHook exists but is not offered for this importer, so it is reset to the empty string
        // as well.
        other.setPreTransformHook(TestHook.ID);

        assertTrue(refreshClosingTheHookWarning(otherTab));
        assertEquals("", other.getPreTransformHook());
    }

    @Test
    public void tabOfAnImporterWithoutRegistrationIsBuilt() {
        // An importer id with no registration still gets a tab whose file field writes the file
        // name.
        ComImporterTemplateAddition addition = TestProjects.newAddition("unregistered.importer");
        createTab(new FileTabAddition(), addition);

        find(Text.class, t -> t.getParent() instanceof FileText).setText("in/system.arxml");
        assertEquals("in/system.arxml", addition.getFileName());
    }

    @Test
    public void templateChangeAfterTheTabIsDisposedTouchesNoWidget() {
        ComImporterTemplateAddition addition = TestProjects.newAddition(TestProjects.IMPORTER);
        FileTabAddition tab = createTab(new FileTabAddition(), addition);
        // Disposing the shell disposes the tab's widgets. templateChanged must then not fail, and
        // the addition keeps the value set afterwards.
        shell.dispose();

        addition.setFileName("later.arxml");
        tab.templateChanged();
        assertEquals("later.arxml", addition.getFileName());
    }

    @Test
    public void customFileWidgetsAppearInNumericOrderAndWriteCustomParameters() {
        ComImporterTemplateAddition addition = TestProjects.newAddition(TestProjects.IMPORTER);
        createTab(new FileTabAddition(), addition);

        // SWT lists children in creation order, so the ECU list must come before the custom text
        // widget in the shared parent.
        Combo ecu = namedCombo("ecuConfig_test.ecu");
        Text text = find(Text.class, t -> !(t.getParent() instanceof FileText));
        List<Control> children = Arrays.asList(ecu.getParent().getChildren());
        assertTrue(children.indexOf(ecu) < children.indexOf(text));

        text.setText("typed");
        assertEquals("typed", addition.getCustomParameter("test.text"));
    }
}
