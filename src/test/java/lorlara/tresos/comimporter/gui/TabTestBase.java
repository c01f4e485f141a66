/*
 * Base for the tab tests. Each test gets a new shell on the default display, disposed afterwards,
 * and createTab builds a tab in it in the host dialog's order: init, createControl, pageSelected.
 * The find helpers walk the shell's widget tree depth first and require exactly one match. select
 * and click fire Selection events by hand, since setting a widget's state in code does not notify
 * its listeners.
 */
package lorlara.tresos.comimporter.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import lorlara.tresos.comimporter.importer.ComImporterTemplateAddition;
import lorlara.tresos.lib2.util.OperationStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;

/** Creates the tabs in a shell as the host's importer dialog does, and finds and drives their widgets. */
public abstract class TabTestBase {
    protected Shell shell;

    @Before
    public void createShell() {
        shell = new Shell(Display.getDefault());
    }

    @After
    public void disposeShell() {
        shell.dispose();
    }

    protected <T extends AbstractComImporterTabAddition> T createTab(T tab, ComImporterTemplateAddition addition) {
        tab.init(addition.getImporterExporterTemplate());
        OperationStatus status = OperationStatus.getOkStatus();
        tab.createControl(shell, status);
        // A createControl that reports a failure fails the test with the status's full message.
        assertTrue(status.getMessage(true, true), status.isOk());
        tab.pageSelected();
        return tab;
    }

    protected <W extends Control> List<W> findAll(Class<W> type, Predicate<W> filter) {
        List<W> found = new ArrayList<W>();
        collect(shell, type, filter, found);
        return found;
    }

    protected <W extends Control> W find(Class<W> type, Predicate<W> filter) {
        List<W> found = findAll(type, filter);
        // Exactly one match is required, so every lookup also checks that the widget is unique in
        // the shell.
        assertEquals("matching " + type.getSimpleName(), 1, found.size());
        return found.get(0);
    }

    protected Combo namedCombo(String name) {
        return find(Combo.class, c -> name.equals(c.getData("name")));
    }

    protected Button button(String text) {
        return find(Button.class, b -> text.equals(b.getText()));
    }

    /**
     * Each control is tested before its children are searched, so matches come in depth-first tree
     * order.
     */
    private static <W extends Control> void collect(Composite parent, Class<W> type, Predicate<W> filter, List<W> found) {
        for (Control child : parent.getChildren()) {
            if (type.isInstance(child) && filter.test(type.cast(child))) {
                found.add(type.cast(child));
            }
            if (child instanceof Composite) {
                collect((Composite) child, type, filter, found);
            }
        }
    }

    protected static void select(Combo combo, String item) {
        int index = combo.indexOf(item);
        assertTrue(item + " in " + List.of(combo.getItems()), index >= 0);
        // combo.select sends no event, so Selection is fired by hand to run the tab's listeners.
        combo.select(index);
        combo.notifyListeners(SWT.Selection, new Event());
    }

    /** A user's click: a radio button deselects its siblings, a check box toggles. */
    protected static void click(Button button) {
        if ((button.getStyle() & SWT.RADIO) != 0) {
            // Only radio buttons in the same parent are cleared, so radios in separate composites
            // keep their selection.
            for (Control sibling : button.getParent().getChildren()) {
                if (sibling instanceof Button && (sibling.getStyle() & SWT.RADIO) != 0) {
                    ((Button) sibling).setSelection(false);
                }
            }
            button.setSelection(true);
        } else {
            button.setSelection(!button.getSelection());
        }
        // The event is fired after the selection changes, so listeners see the new state.
        button.notifyListeners(SWT.Selection, new Event());
    }
}
