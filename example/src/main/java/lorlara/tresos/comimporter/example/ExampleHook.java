// The pre-transform hook that the example plug-in contributes; available for content type "arxml_4.x".
package lorlara.tresos.comimporter.example;

import lorlara.tresos.comimporter.hooks.IComImporterHook;
import lorlara.tresos.datamodel2.api.model.DCtxt;
import lorlara.tresos.lib2.util.OperationStatus;

import java.util.Map;

public class ExampleHook implements IComImporterHook {
    public String getName() {
        return "Example hook";
    }

    public String getId() {
        return "example.hook";
    }

    /**
     * The hook is offered only when the content type and version is exactly "arxml_4.x". Any other
     * value gives false, and so does null, because the literal is the receiver of equals.
     */
    public boolean doIsAvailable(String typeAndVersion) {
        return "arxml_4.x".equals(typeAndVersion);
    }

    public void doRun(DCtxt selectionContext, Map<String, String> options, OperationStatus status) {
    }
}
