/*
 * Groups the data providers of the test plug-in, one subclass per base provider kind, each giving
 * the fixed labels, items or checks that the tests rely on. The messages of Text, "text is bad"
 * and "text warns", are the ones the template addition tests expect for "test.text".
 */
package lorlara.tresos.comimporter.testsupport;

import lorlara.tresos.comimporter.gui.AbstractBufferAssignmentDataProvider;
import lorlara.tresos.comimporter.gui.AbstractCheckBoxDataProvider;
import lorlara.tresos.comimporter.gui.AbstractECUDataProvider;
import lorlara.tresos.comimporter.gui.AbstractListDataProvider;
import lorlara.tresos.comimporter.gui.AbstractRadioButtonDataProvider;
import lorlara.tresos.comimporter.gui.AbstractTextDataProvider;
import lorlara.tresos.comimporter.importer.ComImporterTemplateAddition;
import lorlara.tresos.datamodel2.resource.ContentTypeWithExtension;
import lorlara.tresos.datamodel2.resource.URI;

import java.util.Collections;
import java.util.List;

/** The data providers that the test plug-in contributes. */
public class TestDataProviders {
    /**
     * The content type is fixed at "arxml_4.x" with extension "arxml" whatever the URI is.
     */
    public static class Ecu extends AbstractECUDataProvider {
        protected ContentTypeWithExtension getContentType(URI uri) {
            return new ContentTypeWithExtension("arxml_4.x", "arxml");
        }

        protected String getContentInformationECUs() {
            return "ECU-INSTANCE";
        }
    }

    /** A text whose value must not be "bad"; the value "warn" gives a warning. */
    public static class Text extends AbstractTextDataProvider {
        public String getLabel() {
            return "Text:";
        }

        public List<String> validate(ComImporterTemplateAddition addition, String value) {
            // Null, not an empty list, stands for no error; getWarnings below uses the same rule.
            return "bad".equals(value) ? Collections.singletonList("text is bad") : null;
        }

        public List<String> getWarnings(ComImporterTemplateAddition addition, String value) {
            return "warn".equals(value) ? Collections.singletonList("text warns") : null;
        }
    }

    public static class Check extends AbstractCheckBoxDataProvider {
        protected String getButtonText() {
            return "Check";
        }
    }

    public static class Radio extends AbstractRadioButtonDataProvider {
        /**
         * Items and labels match by index, so "a" is shown as "A".
         */
        protected String[] getItems() {
            return new String[] { "a", "b" };
        }

        protected String[] getItemLabels() {
            return new String[] { "A", "B" };
        }

        protected String getRadioGroupText() {
            return "Radio";
        }

        /**
         * Always valid: null means there are no errors.
         */
        public List<String> validate(ComImporterTemplateAddition addition, String value) {
            return null;
        }
    }

    /** A list that is disabled while its "enabled" flag is off. */
    public static class Choice extends AbstractListDataProvider {
        /**
         * Public, static and mutable, so it is shared by every Choice instance and every test; a
         * test that turns it off has to turn it back on.
         */
        public static boolean enabled = true;

        protected String[] getItems() {
            return new String[] { "x", "y" };
        }

        protected String[] getItemLabels() {
            return new String[] { "X", "Y" };
        }

        protected boolean doIsEnabled() {
            return enabled;
        }
    }

    /**
     * Overrides nothing and keeps all the base class behavior.
     */
    public static class Buffer extends AbstractBufferAssignmentDataProvider {
    }
}
