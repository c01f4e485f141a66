/*
 * Stand-in for the host tool's API: the model factory for AUTOSAR 3.2.
 */
package lorlara.tresos.tresosdb.api.model.internal.v32.factory;

import lorlara.tresos.tresosdb.api.model.AbstractTresosDBFactory;

public class TresosDBFactory extends AbstractTresosDBFactory {
    private static final TresosDBFactory INSTANCE = new TresosDBFactory();

    private TresosDBFactory() {
        super("tresosDB.v32", "3.2.2", 2, 2);
    }

    public static TresosDBFactory getInstance() {
        return INSTANCE;
    }
}
