package lorlara.tresos.comimporter.testsupport;

import lorlara.tresos.comimporter.options.TransformerOptions;
import lorlara.tresos.comimporter.transformer.AbstractComTransformer;
import lorlara.tresos.tresosdb.api.model.ITresosDBFactory;
import lorlara.tresos.tresosdb.api.model.v2.factory.TresosDBFactory;

import java.util.Map;

/** Transformer contributed by the test plug-in: accepts options that carry the tresosDB version, unless the prefix is "reject". */
public class TestComTransformer extends AbstractComTransformer {
    public ITresosDBFactory getTresosDBFactory() {
        return TresosDBFactory.getInstance();
    }

    /**
     * A prefix that is missing reads as null and is accepted. Only the exact text "reject"
     * refuses.
     */
    public boolean canTransformModule(Map<String, String> parameters) {
        return parameters.containsKey(TransformerOptions.TRANSFORMER_OPTION_TRESOSDB_VERSION_AUTOSAR)
            && !"reject".equals(parameters.get("prefix"));
    }
}
