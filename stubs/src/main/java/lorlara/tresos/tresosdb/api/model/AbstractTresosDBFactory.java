/*
 * Stand-in for the host tool's API: what the model factories of the three versions share.
 */
package lorlara.tresos.tresosdb.api.model;

public abstract class AbstractTresosDBFactory implements ITresosDBFactory {
    private final String m_modelType;
    private final AutosarVersion m_versionAutosar;
    private final int m_versionMapping;
    private final int m_versionMetaModel;

    protected AbstractTresosDBFactory(String modelType, String versionAutosar, int versionMapping, int versionMetaModel) {
        m_modelType = modelType;
        m_versionAutosar = new AutosarVersion(versionAutosar);
        m_versionMapping = versionMapping;
        m_versionMetaModel = versionMetaModel;
    }

    public String getModelType() {
        return m_modelType;
    }

    public AutosarVersion getVersionAutosar() {
        return m_versionAutosar;
    }

    public int getVersionMapping() {
        return m_versionMapping;
    }

    public int getVersionMetaModel() {
        return m_versionMetaModel;
    }
}
