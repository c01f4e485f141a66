// The two data providers that the example plug-in contributes: an ECU choice and a check box.
package lorlara.tresos.comimporter.example;

import lorlara.tresos.comimporter.gui.AbstractCheckBoxDataProvider;
import lorlara.tresos.comimporter.gui.AbstractECUDataProvider;
import lorlara.tresos.datamodel2.resource.ContentTypeWithExtension;
import lorlara.tresos.datamodel2.resource.URI;

public class ExampleDataProviders {
    /** Offers the ECU-INSTANCE short names of the chosen input file. */
    public static class Ecu extends AbstractECUDataProvider {
        /**
         * Every input file is read as content type arxml_4.x with extension arxml, whatever its
         * URI.
         */
        protected ContentTypeWithExtension getContentType(URI uri) {
            return new ContentTypeWithExtension("arxml_4.x", "arxml");
        }

        protected String getContentInformationECUs() {
            return "ECU-INSTANCE";
        }
    }

    /**
     * A check box labelled "Example option"; its state is stored as "true" or "false" under the
     * provider's id.
     */
    public static class Check extends AbstractCheckBoxDataProvider {
        protected String getButtonText() {
            return "Example option";
        }
    }
}
