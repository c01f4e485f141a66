/*
 * Tests AbstractComParserOptions through the small subclass Options, along with TransformerOptions
 * and ComImporterHookOptions. Options can be built from a key-value map, from a system property
 * that names the package, or from explicit values. getOptionsMap writes the map form back out. The
 * tests cover the round trip, the keys that isSameAs compares, construction from properties, the
 * error codes of validate, and the option maps passed on to transformers and hooks.
 */
package lorlara.tresos.comimporter.options;

import static org.junit.Assert.*;

import lorlara.tresos.lib2.util.OperationStatus;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** Parser, transformer and hook options. */
public class ComParserOptionsTest {
    /**
     * Fixes the default package name at "DefaultPkg" and makes the subclass comparison always
     * true, so every isSameAs result comes from the base class.
     */
    static class Options extends AbstractComParserOptions {
        Options(Map<String, String> options) {
            super(options);
        }

        Options(String packageProperty) {
            super(packageProperty);
        }

        Options(String hook, boolean system, boolean overwrite, boolean merge, String packageName, String project, String ecu) {
            // Target model types, importer id and the last flag are fixed as {"t"}, "imp" and
            // false.
            super(hook, system, overwrite, merge, packageName, new String[] { "t" }, project, "imp", ecu, false);
        }

        protected String getDefaultPackageName() {
            return "DefaultPkg";
        }

        protected boolean doIsSameAs(AbstractComParserOptions options) {
            return true;
        }
    }

    private static Map<String, String> map(String... keysAndValues) {
        Map<String, String> map = new HashMap<String, String>();
        // Takes key-value pairs; an odd count throws ArrayIndexOutOfBoundsException, and values
        // may be null.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * "overwriteSystem" uses "yes" instead of "true", and the "config_" keys mix a real
     * configuration, the placeholders "---" and "n/a", and "config_prefixCanIf".
     */
    private static Map<String, String> map() {
        return map("preTransformHookId", "hook", "importSystem", "true", "overwriteSystem", "yes", "importEcuConfiguration", "true",
            "targetModelTypes", "a,b", "project", "P", "importerId", "imp", "config_com.model", "ComA", "config_pdur.model", "---",
            "config_can.model", "n/a", "config_prefixCanIf", "CanIf0", "prefix", "pre", "InstanceSuffixHandling", "AddInstanceSuffix",
            "CanCanIfBufferAssignment", "buf", "ecuInstance", "/Ecu");
    }

    @Test
    public void optionsFromAMapSurviveTheRoundTrip() {
        Options options = new Options(map());
        assertEquals("hook", options.getPreTransformHookId());
        assertTrue(options.isEnableSystemModelImport() && options.isOverwriteSystemModel() && options.isEnableEcuConfigImport());
        assertFalse(options.isUseAtpSplitableSystemModelMerge());
        // The map has no "PackageName" key, so the subclass default applies.
        assertEquals("DefaultPkg", options.getPackageName());
        assertArrayEquals(new String[] { "a", "b" }, options.getTargetModelTypes());
        // The placeholder configurations are dropped, and "config_prefixCanIf" comes back under
        // the key "CanIf".
        assertEquals(map("com.model", "ComA", "CanIf", "CanIf0"), options.getConfigs());
        assertEquals("pre", options.getPrefix());
        // "AddInstanceSuffix" turns the instance suffix on.
        assertTrue(options.isInstanceSuffix());
        assertEquals("buf", options.getBufferAssignment());
        assertEquals("/Ecu", options.getEcuInstancePath());

        Map<String, String> written = options.getOptionsMap();
        Options reread = new Options(written);
        // Re-reading the written map gives equal options and the same map again.
        assertTrue(reread.isSameAs(options));
        assertEquals(written, reread.getOptionsMap());
    }

    @Test
    public void isSameAsComparesAllButTheEcuInstance() {
        Options options = new Options(map());
        // Pairs of key and new value, each changing one option of map(); "validate" and "config_x"
        // add keys that map() lacks, and each change alone must make isSameAs false.
        String[] changes = { "preTransformHookId", "other", "importSystem", "false", "overwriteSystem", "no", "useAtpSplitableMerge", "true",
            "PackageName", "Pkg", "importEcuConfiguration", "false", "targetModelTypes", "a", "project", "Q", "importerId", "other",
            "config_x", "X", "prefix", "p", "InstanceSuffixHandling", "NoInstanceSuffix", "CanCanIfBufferAssignment", "b",
            "validate", "true" };
        for (int i = 0; i < changes.length; i += 2) {
            Map<String, String> map = map();
            map.put(changes[i], changes[i + 1]);
            assertFalse(changes[i], new Options(map).isSameAs(options));
        }
        // A missing hook id and an empty one count as the same, and the differing "ecuInstance" is
        // ignored.
        Map<String, String> noHook = map();
        noHook.remove("preTransformHookId");
        Map<String, String> emptyHook = map();
        emptyHook.putAll(map("preTransformHookId", "", "ecuInstance", "/Other"));
        assertTrue(new Options(emptyHook).isSameAs(new Options(noHook)));
        // The anonymous subclass has a different class, so it is not the same even with an
        // identical map.
        assertFalse(new Options(map()) { }.isSameAs(options));
    }

    @Test
    public void optionsFromValuesAndSystemProperties() {
        Options options = new Options("hook", true, true, false, "", "P", "/Ecu");
        // An empty package name given as a value reads back as null.
        assertNull(options.getPackageName());
        assertTrue(options.getConfigs().isEmpty());
        assertFalse(options.isEnableEcuConfigImport() || options.isInstanceSuffix());
        assertEquals("/Ecu", options.getEcuInstancePath());
        // Both properties are cleared in finally, so other tests in the same JVM never see them.
        try {
            System.setProperty("atpSplitableMerge", "true");
            System.setProperty("comimporter.test.package", "SysPkg");
            // The argument names the property the package is read from; "atpSplitableMerge" turns
            // on splitable merge, system import is on and overwrite is off.
            Options fromProperties = new Options("comimporter.test.package");
            assertTrue(fromProperties.isUseAtpSplitableSystemModelMerge() && fromProperties.isEnableSystemModelImport());
            assertFalse(fromProperties.isOverwriteSystemModel());
            assertEquals("SysPkg", fromProperties.getPackageName());
            // A null property name gives a null package name.
            assertNull(new Options((String) null).getPackageName());
        } finally {
            System.clearProperty("atpSplitableMerge");
            System.clearProperty("comimporter.test.package");
        }
    }

    @Test
    public void validateChecksPackageNameAndProject() {
        // Each row holds the package, importEcuConfiguration, project and the expected error code,
        // or null for none. For example, "9bad" starts with a digit and gives 27014, "AUTOSAR" and
        // "DataTypes" give 27015, ECU import without a project gives 27017, and "Pkg" with project
        // "P" passes.
        String[][] cases = { { "9bad", "true", "P", "27014" }, { "AUTOSAR", "false", null, "27015" }, { "DataTypes", "false", null, "27015" },
            { "Pkg", "true", null, "27017" }, { "Pkg", "true", "P", null } };
        for (String[] c : cases) {
            OperationStatus status = OperationStatus.getOkStatus();
            new Options(map("PackageName", c[0], "importEcuConfiguration", c[1], "project", c[2])).validate(status);
            // The package name is the assertion message and identifies the failing row; exactly
            // one error is expected, or none.
            assertEquals(c[0], c[3] == null ? 0 : 1, status.getErrors().length);
            if (c[3] != null) {
                assertEquals(c[3], status.getErrors()[0].getCode());
            }
        }
    }

    @Test
    public void transformerAndHookOptionMaps() {
        TransformerOptions transformerOptions = new TransformerOptions(new Options(map()));
        transformerOptions.addModulePath("com.model", "/Com");
        // Only project, importer, prefix, suffix handling, buffer assignment and the added
        // "configPath_" key are passed on; the hook, the configurations and the ECU instance are
        // not.
        assertEquals(map("project", "P", "importerId", "imp", "prefix", "pre", "InstanceSuffixHandling", "AddInstanceSuffix",
            "CanCanIfBufferAssignment", "buf", "configPath_com.model", "/Com"), transformerOptions.getOptions());
        // Without options, the keys are present with null values, suffix handling is
        // "NoInstanceSuffix", and there is no buffer key.
        assertEquals(map("project", null, "importerId", null, "prefix", null, "InstanceSuffixHandling", "NoInstanceSuffix"),
            new TransformerOptions(null).getOptions());
        // With all arguments null, only "contentType" is present, mapped to null.
        assertEquals(map("contentType", null), new ComImporterHookOptions(null, null, null, null, null).getOptionsMap());
        // The importer is written under "importer", not "importerId", and the content type is
        // given whole and in its two parts.
        assertEquals(map("project", "P", "importer", "imp", "contentType", "arxml_4.x", "contentType.type", "arxml", "contentType.version", "4.x"),
            new ComImporterHookOptions("P", "imp", "arxml_4.x", "arxml", "4.x").getOptionsMap());
    }
}
