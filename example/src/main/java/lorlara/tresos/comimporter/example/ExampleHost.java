// The host's part: builds a configuration project and shows the COM importer's file and system model tabs in a window.
package lorlara.tresos.comimporter.example;

import lorlara.tresos.comimporter.gui.FileTabAddition;
import lorlara.tresos.comimporter.gui.SysImporterTabAddition;
import lorlara.tresos.comimporter.importer.ComImporterTemplateAddition;
import lorlara.tresos.launcher2.importexport.tab.AbstractImporterExporterTabAddition;
import lorlara.tresos.launcher2.importexport.template.ImporterExporterTemplate;
import lorlara.tresos.launcher2.project.ConfigurationProject;
import lorlara.tresos.launcher2.project.ConfigurationProjectTemplate;
import lorlara.tresos.lib2.util.OperationStatus;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

/**
 * Runs the importer's file and system model tabs outside the host dialog. main builds a project
 * and opens both tabs on one template addition. After the window closes, it stores the addition's
 * settings and reads them back through a fresh addition to print them.
 */
public class ExampleHost {
    /**
     * IMPORTER and TEMPLATE_NAME name the importer template twice: once for the template that the
     * tabs edit, and once for the template built later to read the stored preferences back. Both
     * uses must match for that round trip to find the stored values.
     */
    static final String IMPORTER = "example.importer";
    static final String TEMPLATE_NAME = "Import";
    /**
     * Custom parameter keys whose stored values are printed at the end of main.
     */
    static final String[] PROVIDERS = { "example.ecu", "example.check" };

    /** The project folder is the first argument, or a new temporary folder. */
    public static void main(String[] args) throws IOException {
        // Without an argument a new temporary directory is used, so the run starts with no stored
        // preferences. mkdirs covers a given path that does not exist yet.
        File folder = args.length > 0 ? new File(args[0]) : Files.createTempDirectory("comimporter-example").toFile();
        folder.mkdirs();
        System.out.println("Project folder: " + folder.getAbsolutePath());
        ConfigurationProject project = new ConfigurationProject("ExampleProject", folder);
        ConfigurationProjectTemplate projectTemplate = new ConfigurationProjectTemplate(project, "EXAMPLE_ECU");
        // The system model tab enables its widgets only when the project has the SystemModel or
        // SystemModel2 model extender, as the tab tests check.
        projectTemplate.getModelExtenders().add("SystemModel");
        ImporterExporterTemplate template = new ImporterExporterTemplate(TEMPLATE_NAME, IMPORTER, projectTemplate);
        // The addition reads the project preferences before any tab is created, so the tabs start
        // from what an earlier run stored in the same folder.
        ComImporterTemplateAddition addition = newAddition(template);

        Display display = new Display();
        Shell shell = new Shell(display);
        shell.setText("COM importer example");
        shell.setLayout(new FillLayout());
        TabFolder tabFolder = new TabFolder(shell, SWT.NONE);
        AbstractImporterExporterTabAddition[] tabs = {
            addTab(tabFolder, "File", new FileTabAddition(), template),
            addTab(tabFolder, "System model", new SysImporterTabAddition(), template) };
        // As the host's dialog does, a tab hears pageSelected whenever it is shown.
        tabFolder.addListener(SWT.Selection, e -> tabs[tabFolder.getSelectionIndex()].pageSelected());
        shell.setSize(700, 450);
        shell.open();
        // With -Dexample.autoclose=true, the close is queued for the event loop's first pass, so
        // the example runs unattended and goes straight to storing and printing.
        if (Boolean.getBoolean("example.autoclose")) {
            display.asyncExec(shell::close);
        }
        // This SWT event loop ends once closing the window disposes the shell. sleep waits while
        // no event is queued.
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }

        // validate and getWarnings can give null, which print reports as "none" rather than
        // failing on the loop.
        print("Error", addition.validate());
        print("Warning", addition.getWarnings());
        OperationStatus status = OperationStatus.getOkStatus();
        // The settings reach the project only through storePreferences. A status that is not ok
        // stops main through check.
        addition.storePreferences(project, status);
        check(status);
        // A new template with the same name and importer, plus a fresh addition reading the
        // project, shows what was actually stored rather than what the open addition holds in
        // memory.
        ComImporterTemplateAddition stored = newAddition(new ImporterExporterTemplate(TEMPLATE_NAME, IMPORTER, projectTemplate));
        System.out.println("Stored file name: " + stored.getFileName());
        System.out.println("Stored pre-transform hook: " + stored.getPreTransformHook());
        System.out.println("Stored overwrite system model: " + stored.isOverwriteSystemModel());
        System.out.println("Stored merge algorithm: " + (stored.isUseAtpSplitableSystemModelMerge() ? "ATP splitable" : "legacy"));
        System.out.println("Stored package name: " + stored.getPackageName());
        for (String provider : PROVIDERS) {
            System.out.println("Stored " + provider + ": " + stored.getCustomParameter(provider));
        }
        // The shell is already disposed by the loop, and the display is released only after
        // printing.
        display.dispose();
    }

    /** A new COM template addition in the importer template that has read the project preferences. */
    static ComImporterTemplateAddition newAddition(ImporterExporterTemplate template) {
        ComImporterTemplateAddition addition = new ComImporterTemplateAddition();
        // The addition is registered in the template under the COM addition id before reading.
        // readPreferences takes the project from the template's project template.
        template.addTemplateAddition(ComImporterTemplateAddition.COM_TEMPLATE_ADDITION_ID, addition);
        OperationStatus status = OperationStatus.getOkStatus();
        addition.readPreferences(template.getProjectTemplate().getProject(), status);
        check(status);
        return addition;
    }

    /** A tab created as the host's dialog does: init, createControl, then pageSelected. */
    static AbstractImporterExporterTabAddition addTab(TabFolder tabFolder, String title,
            AbstractImporterExporterTabAddition tab, ImporterExporterTemplate template) {
        // Each tab gets its own composite with a grid layout, set as the tab item's control, and
        // builds its widgets inside it.
        Composite page = new Composite(tabFolder, SWT.NONE);
        page.setLayout(new GridLayout());
        TabItem item = new TabItem(tabFolder, SWT.NONE);
        item.setText(title);
        item.setControl(page);
        OperationStatus status = OperationStatus.getOkStatus();
        // init comes before createControl so the tab knows its template while building widgets.
        // pageSelected then runs once for the first display, and the folder's selection listener
        // repeats it on later switches.
        tab.init(template);
        tab.createControl(page, status);
        check(status);
        tab.pageSelected();
        return tab;
    }

    /**
     * Turns a status that is not ok into an IllegalStateException carrying the full message, so
     * any failing step ends main.
     */
    static void check(OperationStatus status) {
        if (!status.isOk()) {
            throw new IllegalStateException(status.getMessage(true, true));
        }
    }

    /**
     * Prints one line per message with its kind, or a single "none" line for a null array. An
     * empty array prints nothing.
     */
    static void print(String kind, String[] lines) {
        if (lines == null) {
            System.out.println(kind + "s: none");
            return;
        }
        for (String line : lines) {
            System.out.println(kind + ": " + line);
        }
    }
}
