/*
 * Stand-in for the host tool's API: the model factory for AUTOSAR 2.0 to 3.1.
 */
package lorlara.tresos.tresosdb.api.model.v1.factory;

import lorlara.tresos.tresosdb.api.model.AbstractTresosDBFactory;

public class TresosDBFactory extends AbstractTresosDBFactory {
    private static final TresosDBFactory INSTANCE = new TresosDBFactory();

    private TresosDBFactory() {
        super("tresosDB.v1", "3.1.0", 1, 1);
    }

    public static TresosDBFactory getInstance() {
        return INSTANCE;
    }
}
