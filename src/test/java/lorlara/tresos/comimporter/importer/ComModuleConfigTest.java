/*
 * Tests which module configurations the COM tab offers and the static helpers of ComImporterUtil.
 * The helper project() builds six module configurations of four module ids, some of them disabled.
 * The tests expect lists and map strings in an exact order. The addition is used only as the
 * source of the module config accessor and of the placeholder check.
 */
package lorlara.tresos.comimporter.importer;

import static org.junit.Assert.*;

import lorlara.tresos.comimporter.generated.nls.ComImporterNLS;
import lorlara.tresos.comimporter.testsupport.TestProjects;
import lorlara.tresos.launcher2.project.ConfigurationProjectTemplate;
import lorlara.tresos.lib2.util.OperationStatus;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Module configurations offered by the COM tab, and the ComImporterUtil helpers. */
public class ComModuleConfigTest {
    /**
     * Two enabled Com configurations surround a disabled one; PduR is disabled, Can and Nm are
     * enabled.
     */
    private static ConfigurationProjectTemplate project() {
        ConfigurationProjectTemplate pt = TestProjects.newProjectTemplate();
        TestProjects.addModuleConfiguration(pt, "ComA", "Com_Test", true);
        TestProjects.addModuleConfiguration(pt, "ComOff", "Com_Test", false);
        TestProjects.addModuleConfiguration(pt, "ComB", "Com_Test", true);
        TestProjects.addModuleConfiguration(pt, "PduR0", "PduR_Test", false);
        TestProjects.addModuleConfiguration(pt, "Can0", "Can_Test", true);
        TestProjects.addModuleConfiguration(pt, "Nm0", "Nm_Test", true);
        return pt;
    }

    @Test
    public void comTabOffersConfigsBesideTheirLabels() {
        ComModuleConfigAccessor accessor = TestProjects.newAddition(project(), TestProjects.IMPORTER).getModuleConfigAccessor();
        List<String> com = Collections.singletonList("com.model");
        OperationStatus status = OperationStatus.getOkStatus();
        // The placeholder "---" comes first, ComA comes before ComB, and the disabled "ComOff" is
        // left out.
        assertEquals(Arrays.asList("---", "ComA", "ComB"), accessor.getAvailableConfigs(com, status));
        List<String> labels = Arrays.asList(ComImporterNLS.MSG_NO_CONFIGURATION_SELECTED(), "ComA (Com) ", "ComB (Com) ");
        assertEquals(labels, accessor.getAvailableLabels(com, status));
        // A null list of module types gives the same labels as "com.model".
        assertEquals(labels, accessor.getAvailableLabels(null, status));
        List<String> nm = Collections.singletonList("nm.model");
        // For "nm.model" only the placeholder is offered, and its label says that no configuration
        // is available rather than none selected.
        assertEquals(Arrays.asList("---"), accessor.getAvailableConfigs(nm, status));
        assertEquals(Arrays.asList(ComImporterNLS.MSG_NO_CONFIGURATION_AVAILABLE()), accessor.getAvailableLabels(nm, status));
        assertTrue(status.isOk());
    }

    @Test
    public void moduleConfigValueEmptyForPlaceholders() {
        ComImporterTemplateAddition addition = TestProjects.newAddition(TestProjects.IMPORTER);
        // A fresh addition has no module configuration, and "---", "n/a" and "" also count as
        // empty values.
        assertTrue(addition.isModuleConfigValueEmpty("com.model"));
        addition.setModuleConfig("com.model", "ComA");
        assertFalse(addition.isModuleConfigValueEmpty("com.model"));
        for (String empty : new String[] { "---", "n/a", "" }) {
            addition.setModuleConfig("com.model", empty);
            assertTrue(empty, addition.isModuleConfigValueEmpty("com.model"));
        }
    }

    @Test
    public void moduleTypesAreGroupedUnderKeys() {
        ConfigurationProjectTemplate pt = project();
        // With an empty key string the keys come from the project, and only "com.model" and
        // "can.model" appear, in that order.
        assertEquals("{com.model=[com.model], can.model=[can.model]}", ComImporterUtil.getModuleTypeKeyToModuleTypesMap("", pt).toString());
        // Commas separate groups and "|" separates types within a group, with whitespace trimmed;
        // each group is keyed by its first type, so " a | b , c" gives {a=[a, b], c=[c]}.
        assertEquals("{a=[a, b], c=[c]}", ComImporterUtil.getModuleTypeKeyToModuleTypesMap(" a | b , c", pt).toString());
    }

    @Test
    public void supportedModulesAndOptionHelpers() {
        ConfigurationProjectTemplate pt = project();
        OperationStatus status = OperationStatus.getOkStatus();
        // With a null type both Com_Test and PduR_Test are returned, although the only PduR
        // configuration is disabled; "pdur.model" narrows this to PduR_Test.
        assertEquals(Arrays.asList("Com_Test", "PduR_Test"), ComImporterUtil.getSupportedModuleIds(pt, null, status));
        assertEquals(Arrays.asList("PduR_Test"), ComImporterUtil.getSupportedModuleIds(pt, "pdur.model", status));
        assertTrue(status.isOk());

        // Map.of builds an immutable map, so the helpers are expected only to read from it.
        Map<String, String> options = Map.of("s", "v", "yes", "yes", "odd", "maybe");
        assertEquals("v", ComImporterUtil.getOptionValue(options, "s", "d"));
        assertEquals("d", ComImporterUtil.getOptionValue(options, "none", "d"));
        // The boolean overload reads "yes" as true, returns the default for a missing key, and
        // reads "maybe" as false even with the default true.
        assertTrue(ComImporterUtil.getOptionValue(options, "yes", false));
        assertTrue(ComImporterUtil.getOptionValue(options, "none", true));
        assertFalse(ComImporterUtil.getOptionValue(options, "odd", true));
        // IMPORTER has "*.arxml" as its "extensions" option, while IMPORTER_WITHOUT_FILE has none
        // and so returns the default.
        assertEquals("*.arxml", ComImporterUtil.getImporterOption(TestProjects.IMPORTER, "extensions", null));
        assertEquals("d", ComImporterUtil.getImporterOption(TestProjects.IMPORTER_WITHOUT_FILE, "extensions", "d"));
    }
}
