/*
 * Stand-in for the host tool's API: the importers/exporters that plug-ins register at the
 * host's point, each with its <parameter name="" value=""/> children.
 */
package lorlara.tresos.launcher2.importexport;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import lorlara.tresos.lib2.platform.ExtensionManager;

import org.eclipse.core.runtime.IConfigurationElement;

public class ImporterExporterRegistry {
    public static final String IMPORTER_EXPORTER_POINT = ExtensionManager.HOST_ID + ".importerExporters";

    private static Map<String, ImporterExporterRegistry> s_registrations = null;

    private final Map<String, String> m_parameters = new LinkedHashMap<String, String>();

    private ImporterExporterRegistry(IConfigurationElement element) {
        for (IConfigurationElement parameter : element.getChildren("parameter")) {
            m_parameters.put(parameter.getAttribute("name"), parameter.getAttribute("value"));
        }
    }

    /** The registration with this id, or null. */
    public static synchronized ImporterExporterRegistry getImAndExporterRegistration(String id) {
        if (s_registrations == null) {
            s_registrations = new HashMap<String, ImporterExporterRegistry>();
            for (IConfigurationElement element : ExtensionManager.getConfigurationElementsForPoint(IMPORTER_EXPORTER_POINT)) {
                s_registrations.put(element.getAttribute("id"), new ImporterExporterRegistry(element));
            }
        }
        return s_registrations.get(id);
    }

    public Map<String, String> getParameters() {
        return m_parameters;
    }
}
