/*
 * Tests the settings, change tracking, copying, merge-policy mapping, validation and warnings of
 * ComImporterTemplateAddition. The rows of SETTINGS pair each setter with the value a new addition
 * reads from empty preferences and with a different value. values() reads all settings back in the
 * same order. changedFlagOnlyOnARealChange and updateCopiesEverything both walk that table, so a
 * new setting needs a row there and a getter in values(). Part of the validation and the warnings
 * comes from the test plug-in's data provider for "test.text".
 */
package lorlara.tresos.comimporter.importer;

import static org.junit.Assert.*;

import lorlara.tresos.comimporter.generated.nls.ComImporterNLS;
import lorlara.tresos.comimporter.generated.operationstatus.ComImporterOperationStatus;
import lorlara.tresos.comimporter.gui.AbstractDataProvider;
import lorlara.tresos.comimporter.gui.DataProviderRegistry;
import lorlara.tresos.comimporter.importer.ComImporterTemplateAddition.MergePolicy;
import lorlara.tresos.comimporter.testsupport.TestHook;
import lorlara.tresos.comimporter.testsupport.TestProjects;
import lorlara.tresos.launcher2.importexport.template.ImporterExporterTemplate;
import lorlara.tresos.launcher2.project.ConfigurationProject;
import lorlara.tresos.launcher2.project.ConfigurationProjectTemplate;
import lorlara.tresos.lib2.util.OperationStatus;
import lorlara.tresos.tresosdb.api.model.IEntity.MergeFlags;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Importer settings, validation and warnings of ComImporterTemplateAddition. */
public class ComImporterTemplateAdditionTest {
    /**
     * Functional interface so each table cell can be a lambda calling one setter.
     */
    private interface Setting {
        void set(ComImporterTemplateAddition a);
    }

    /** Per setting: setting the value read from new preferences, then setting another one. */
    private static final Setting[][] SETTINGS = {
        { a -> a.setFileName(""), a -> a.setFileName("f") },
        { a -> a.setPreTransformHook(""), a -> a.setPreTransformHook("h") },
        { a -> a.setOverwriteSystemModel(true), a -> a.setOverwriteSystemModel(false) },
        { a -> a.setUseAtpSplitableSystemModelMerge(true), a -> a.setUseAtpSplitableSystemModelMerge(false) },
        { a -> a.setPackageName(""), a -> a.setPackageName("P") },
        { a -> a.setImportEcuConfiguration(false), a -> a.setImportEcuConfiguration(true) },
        { a -> a.setModuleConfig("com.model", null), a -> a.setModuleConfig("com.model", "C") },
        { a -> a.setPrefix(null), a -> a.setPrefix("p") },
        { a -> a.setInstanceHandling(null), a -> a.setInstanceHandling("i") },
        { a -> a.setAttributeMapperFiles(null), a -> a.setAttributeMapperFiles(new ArrayList<String>(Arrays.asList("m"))) },
        { a -> a.setCustomParameter("test.text", null), a -> a.setCustomParameter("test.text", "v") } };

    /**
     * JUnit creates a new temporary folder for each test and deletes it afterwards; the first test
     * uses it as the project folder, so relative file names resolve into it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static List<Object> values(ComImporterTemplateAddition a) {
        return Arrays.asList(a.getFileName(), a.getPreTransformHook(), a.isOverwriteSystemModel(), a.isUseAtpSplitableSystemModelMerge(),
            a.getPackageName(), a.isImportEcuConfiguration(), a.getModuleConfig("com.model"), a.getPrefix(), a.getInstanceHandling(),
            a.getAttributeMapperFiles(), a.getCustomParameter("test.text"));
    }

    @Test
    public void settingsAreKeptResolvedInTheProjectFolderAndValidated() throws Exception {
        // The project is named after the temporary folder and rooted in it.
        ConfigurationProject project = new ConfigurationProject(tmp.getRoot().getName(), tmp.getRoot());
        ComImporterTemplateAddition addition = TestProjects.newAddition(new ConfigurationProjectTemplate(project, "E"), TestProjects.IMPORTER);
        File input = tmp.newFile("in.arxml");
        addition.setFileName("in.arxml");
        addition.setPreTransformHook(TestHook.ID);
        addition.setPackageName("Pkg");
        addition.setCustomParameter("test.text", "fine");
        // "in.arxml" is resolved against the project folder, giving the path of the file created
        // just above.
        assertEquals(input.getPath(), addition.getResolvedFileName(OperationStatus.getOkStatus()));
        assertEquals("fine", addition.getCustomParameter("test.text"));
        // Null, not an empty array, means no errors; warnings use null the same way.
        assertNull(addition.validate());
        assertNull(addition.getWarnings());
        // getAbsolutePath makes the name absolute on any platform, and resolution is expected to
        // return an absolute name unchanged.
        String absolute = new File("/tmp/x/b.arxml").getAbsolutePath();
        addition.setFileName(absolute);
        assertEquals(absolute, addition.getResolvedFileName(OperationStatus.getOkStatus()));
    }

    @Test
    public void changedFlagOnlyOnARealChange() {
        ConfigurationProjectTemplate pt = TestProjects.newProjectTemplate();
        // Each row gets a new addition: the default value must leave it unchanged and the other
        // value must mark it changed. For example, setOverwriteSystemModel(true) matches the
        // default true, while false is a real change.
        for (int i = 0; i < SETTINGS.length; i++) {
            ComImporterTemplateAddition addition = TestProjects.newAddition(pt, TestProjects.IMPORTER);
            SETTINGS[i][0].set(addition);
            assertFalse("setting " + i, addition.isChanged());
            SETTINGS[i][1].set(addition);
            assertTrue("setting " + i, addition.isChanged());
        }
    }

    @Test
    public void updateCopiesEverything() {
        ConfigurationProjectTemplate pt = TestProjects.newProjectTemplate();
        ComImporterTemplateAddition source = TestProjects.newAddition(pt, TestProjects.IMPORTER);
        for (Setting[] setting : SETTINGS) {
            // Every setting gets its non-default value, so each value copied by update differs
            // from the target's defaults.
            setting[1].set(source);
        }
        // The values are captured as a string now, so later changes to the source cannot alter the
        // expected text.
        String expected = values(source).toString();
        ComImporterTemplateAddition target = TestProjects.newAddition(pt, TestProjects.IMPORTER);
        target.update(source);
        // update is expected to leave the target marked unchanged.
        assertFalse(target.isChanged());
        assertEquals(expected, values(target).toString());
        // Changing the source afterwards, including adding to the returned mapper list in place,
        // must not show in the target; the target may not share these maps or lists with the
        // source.
        source.setModuleConfig("com.model", "D");
        source.getAttributeMapperFiles().add("n");
        source.setCustomParameter("test.text", "w");
        assertEquals(expected, values(target).toString());
    }

    @Test
    public void mergePolicyValuesIndexAndFlags() {
        assertArrayEquals(new String[] { "REPLACE_WITH_SOURCE", "REPLACE_WITH_TARGET", "MERGE_SOURCE", "MERGE_TARGET" },
            MergePolicy.getStringValues());
        // The flags are listed in the enum's declaration order, so the index of each policy picks
        // its flag.
        MergeFlags[] flags = { MergeFlags.ALWAYS_SUBSTITUTE_TARGET, MergeFlags.ALWAYS_KEEP_TARGET, MergeFlags.SUBSTITUTE_TARGET,
            MergeFlags.KEEP_TARGET };
        for (MergePolicy policy : MergePolicy.values()) {
            // For example, MERGE_SOURCE has ordinal 2, index 2 and SUBSTITUTE_TARGET.
            assertEquals(policy.ordinal(), policy.getIndex());
            assertEquals(flags[policy.ordinal()], policy.getMergeFlags());
        }
    }

    @Test
    public void validateListsErrorsInOrder() {
        // A new addition from empty preferences has an empty file name, which gives the first
        // expected error.
        ComImporterTemplateAddition addition = TestProjects.newAddition(TestProjects.IMPORTER);
        addition.setPreTransformHook("gone");
        addition.setPackageName("AUTOSAR");
        addition.setCustomParameter("test.text", "bad");
        OperationStatus parse = OperationStatus.getOkStatus();
        // This parse error status holds one error, and validate is expected to report its message
        // in third place.
        parse.addStatus(ComImporterOperationStatus.TEMPLATE_ADDITION_NOT_FOUND("xyz"));
        addition.setParseError(parse);
        // Expected order: empty file name, unknown hook "gone", the parse error, the reserved
        // package name, then the provider errors such as "text is bad".
        assertArrayEquals(new String[] { ComImporterNLS.MSG_ERROR_FILENAME_EMPTY(), ComImporterNLS.MSG_ERROR_PRE_TRANSFORM_HOOK_NOT_EXISTS(),
            ComImporterOperationStatus.TEMPLATE_ADDITION_NOT_FOUND("xyz").getMessage(true, false),
            ComImporterNLS.MSG_ERROR_RESERVED_PACKAGE_NAME("AUTOSAR"), "text is bad" }, addition.validate());

        // Second round: no parse error, a file that does not exist, the invalid package name "9x"
        // and a known hook.
        addition.setParseError(null);
        addition.setFileName("missing.arxml");
        addition.setPackageName("9x");
        addition.setPreTransformHook(TestHook.ID);
        AbstractDataProvider text = DataProviderRegistry.getDataProvider(addition, "test.text");
        // With the provider disabled, its "bad" value is no longer reported.
        text.setEnabled(false);
        // The name is resolved the same way validate resolves it, so the expected message holds
        // the same path.
        String missing = addition.getResolvedFileName(OperationStatus.getOkStatus());
        assertArrayEquals(new String[] { ComImporterNLS.MSG_ERROR_FILE_NOT_EXIST(missing), ComImporterNLS.MSG_ERROR_INVALID_PACKAGE_NAME("9x") },
            addition.validate());
        // validate must not enable the provider again.
        assertFalse(text.isEnabled());
    }

    @Test
    public void validateChecksOnlyTouchedFieldsAndFilesOnlyWithExtensions() {
        // Built by hand without readPreferences, unlike TestProjects.newAddition, so no field
        // counts as touched yet.
        ImporterExporterTemplate template = new ImporterExporterTemplate("Import", TestProjects.IMPORTER, TestProjects.newProjectTemplate());
        ComImporterTemplateAddition addition = new ComImporterTemplateAddition();
        template.addTemplateAddition(ComImporterTemplateAddition.COM_TEMPLATE_ADDITION_ID, addition);
        // Untouched fields are not checked, so the empty file name gives no error here.
        assertNull(addition.validate());
        addition.setPackageName("DataTypes");
        // Setting the package name touches only that field, so only its error appears.
        assertArrayEquals(new String[] { ComImporterNLS.MSG_ERROR_RESERVED_PACKAGE_NAME("DataTypes") }, addition.validate());
        // touchConfig makes the remaining fields count as touched, and the empty file name becomes
        // the first error.
        addition.touchConfig();
        assertEquals(ComImporterNLS.MSG_ERROR_FILENAME_EMPTY(), addition.validate()[0]);

        // This importer has no "extensions" option, and with it an empty file name is expected to
        // pass validation.
        ComImporterTemplateAddition noFile = TestProjects.newAddition(TestProjects.IMPORTER_WITHOUT_FILE);
        noFile.setFileName("");
        assertNull(noFile.validate());
    }

    @Test
    public void warningsComeFromEnabledProviders() {
        ComImporterTemplateAddition addition = TestProjects.newAddition(TestProjects.IMPORTER);
        addition.setCustomParameter("test.text", "warn");
        assertArrayEquals(new String[] { "text warns" }, addition.getWarnings());
        AbstractDataProvider text = DataProviderRegistry.getDataProvider(addition, "test.text");
        text.setEnabled(false);
        // Warnings from disabled providers are dropped, leaving null.
        assertNull(addition.getWarnings());
        assertFalse(text.isEnabled());
    }
}
