/*
 * Stand-in for the host tool's API: a factory of one version of the tresosDB model.
 */
package lorlara.tresos.tresosdb.api.model;

public interface ITresosDBFactory {
    String getModelType();

    AutosarVersion getVersionAutosar();

    int getVersionMapping();

    int getVersionMetaModel();
}
