/*
 * Stand-in for the host tool's API: the model factory for AUTOSAR 4.x.
 */
package lorlara.tresos.tresosdb.api.model.v2.factory;

import lorlara.tresos.tresosdb.api.model.AbstractTresosDBFactory;

public class TresosDBFactory extends AbstractTresosDBFactory {
    private static final TresosDBFactory INSTANCE = new TresosDBFactory();

    private TresosDBFactory() {
        super("tresosDB.v2", "4.0.3", 3, 3);
    }

    public static TresosDBFactory getInstance() {
        return INSTANCE;
    }
}
