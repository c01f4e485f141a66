/*
 * Tests how ComImporterTemplateAddition stores its settings through the project's preference
 * accessor, and how a newly built addition reads them back. A helper stores a fixed set of
 * non-default values into the entry "Import". That set includes a custom parameter whose id has no
 * provider in the test plug-in. The tests then read the entry through the accessor directly or
 * through fresh additions. They cover read-back, the loss of the unknown parameter on a later
 * store, deletion back to defaults, and the error when an entry name is added twice.
 */
package lorlara.tresos.comimporter.importer;

import static org.junit.Assert.*;

import lorlara.tresos.comimporter.importer.ComImporterPreferencesAccessor.ComImporterExporterPrefs;
import lorlara.tresos.comimporter.testsupport.TestProjects;
import lorlara.tresos.launcher2.project.ConfigurationProject;
import lorlara.tresos.launcher2.project.ConfigurationProjectTemplate;
import lorlara.tresos.lib2.platform.ExtensionManager;
import lorlara.tresos.lib2.util.OperationStatus;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Settings kept in the project preferences. */
public class ComImporterPreferencesTest {
    /**
     * Looks the accessor up under the id that the extension manager assigns to the accessor class;
     * the cast relies on the preferences returning that class for this id.
     */
    private static ComImporterPreferencesAccessor accessor(ConfigurationProject project) {
        return (ComImporterPreferencesAccessor) project.getPreferences().getPreferenceAccessor(
            ExtensionManager.getIdForPreferenceAccessor(ComImporterPreferencesAccessor.class), OperationStatus.getOkStatus());
    }

    /**
     * The booleans are stored as false because a deleted entry reads them as true, so reading
     * false back proves the store took effect.
     */
    private static ComImporterTemplateAddition stored(ConfigurationProjectTemplate pt) {
        ComImporterTemplateAddition addition = TestProjects.newAddition(pt, TestProjects.IMPORTER);
        addition.setFileName("in.arxml");
        addition.setPreTransformHook("test.hook");
        addition.setOverwriteSystemModel(false);
        addition.setUseAtpSplitableSystemModelMerge(false);
        addition.setPackageName("Pkg");
        addition.setCustomParameter("test.text", "v");
        addition.setCustomParameter("unknown.provider", "u");
        OperationStatus status = OperationStatus.getOkStatus();
        addition.storePreferences(pt.getProject(), status);
        // The status message is passed as the assertion text so that a failing store reports its
        // cause.
        assertTrue(status.getMessage(true, true), status.isOk());
        return addition;
    }

    /**
     * The order matches the expected lists in the tests, which compare the whole list at once.
     */
    private static List<Object> values(ComImporterTemplateAddition a) {
        return Arrays.asList(a.getFileName(), a.getPreTransformHook(), a.isOverwriteSystemModel(), a.isUseAtpSplitableSystemModelMerge(),
            a.getPackageName(), a.getCustomParameter("test.text"));
    }

    @Test
    public void storedSettingsAreReadByAFreshAddition() {
        ConfigurationProjectTemplate pt = TestProjects.newProjectTemplate();
        stored(pt);
        ComImporterExporterPrefs prefs = accessor(pt.getProject()).getComImporterExporter("Import", OperationStatus.getOkStatus());
        // Right after the first store, the parameter without a known provider is still present in
        // the stored entry.
        assertEquals("u", prefs.getCustomParameter("unknown.provider", OperationStatus.getOkStatus()));
        ComImporterTemplateAddition fresh = TestProjects.newAddition(pt, TestProjects.IMPORTER);
        // An addition that has only read its preferences counts as unchanged.
        assertFalse(fresh.isChanged());
        assertEquals(Arrays.asList("in.arxml", "test.hook", false, false, "Pkg", "v"), values(fresh));
        // Storing again from the fresh addition rewrites the entry: "test.text" is expected to
        // survive while "unknown.provider" reads as null afterwards.
        fresh.storePreferences(pt.getProject(), OperationStatus.getOkStatus());
        assertEquals("v", prefs.getCustomParameter("test.text", OperationStatus.getOkStatus()));
        assertNull(prefs.getCustomParameter("unknown.provider", OperationStatus.getOkStatus()));
    }

    @Test
    public void deletedEntryReadsDefaultsAgain() {
        ConfigurationProjectTemplate pt = TestProjects.newProjectTemplate();
        OperationStatus status = OperationStatus.getOkStatus();
        // The same status object is reused for the accessor lookup that follows, so a failure in
        // either call shows up in it.
        stored(pt).deletePreferences(pt.getProject(), status);
        assertTrue(status.isOk());
        assertNull(accessor(pt.getProject()).getComImporterExporter("Import", status));
        // Defaults after deletion: empty strings for file, hook and package, true for both merge
        // flags, and null for the custom parameter.
        assertEquals(Arrays.asList("", "", true, true, "", null), values(TestProjects.newAddition(pt, TestProjects.IMPORTER)));
    }

    @Test
    public void addingAnExistingEntryIsAnError() {
        ComImporterPreferencesAccessor accessor = accessor(TestProjects.newProjectTemplate().getProject());
        OperationStatus status = OperationStatus.getOkStatus();
        assertNotNull(accessor.addComImporterExporter("Entry", status));
        assertTrue(status.isOk());
        // The first add left the status ok, so the error at index 0 is the one for the duplicate
        // name, with code "27001", and the second add returns null.
        assertNull(accessor.addComImporterExporter("Entry", status));
        assertEquals("27001", status.getErrors()[0].getCode());
    }
}
