/*
 * Stand-in for the host tool's API: the AUTOSAR version a model factory serves.
 */
package lorlara.tresos.tresosdb.api.model;

public class AutosarVersion {
    private final String m_version;

    public AutosarVersion(String version) {
        m_version = version;
    }

    public String getVersionString() {
        return m_version;
    }
}
