/*
 * Stand-in for the host tool's API: the host's own status codes.
 */
package lorlara.tresos.lib2.generated.operationstatus;

import lorlara.tresos.lib2.util.OperationStatus;
import lorlara.tresos.lib2.util.ResourceHandler;
import lorlara.tresos.lib2.util.eclipse.OperationStatusRegistry;

import org.eclipse.core.runtime.IContributor;
import org.eclipse.core.runtime.IStatus;

public class PlatformOperationStatus extends OperationStatus {
    static {
        ResourceHandler.registerResourceBundle("PlatformOperationStatus",
            "lorlara.tresos.lib2.generated.resources.PlatformOperationStatus",
            PlatformOperationStatus.class.getClassLoader());
    }

    public static final String CODE_DUPLICATE_ID = OperationStatusRegistry.register(PlatformOperationStatus.class, "DUPLICATE_ID", "1001", IStatus.ERROR);
    public static final String CODE_TEMPLATE_ADDITION_NOT_FOUND = OperationStatusRegistry.register(PlatformOperationStatus.class, "TEMPLATE_ADDITION_NOT_FOUND", "1002", IStatus.ERROR);
    public static final String CODE_PREFERENCE_ACCESSOR_NOT_FOUND = OperationStatusRegistry.register(PlatformOperationStatus.class, "PREFERENCE_ACCESSOR_NOT_FOUND", "1003", IStatus.ERROR);
    public static final String CODE_EXTENSION_NOT_CREATED = OperationStatusRegistry.register(PlatformOperationStatus.class, "EXTENSION_NOT_CREATED", "1004", IStatus.ERROR);
    public static final String CODE_RESOURCE_NOT_READABLE = OperationStatusRegistry.register(PlatformOperationStatus.class, "RESOURCE_NOT_READABLE", "1005", IStatus.ERROR);
    public static final String CODE_NODE_NOT_BOUND = OperationStatusRegistry.register(PlatformOperationStatus.class, "NODE_NOT_BOUND", "1006", IStatus.ERROR);

    protected PlatformOperationStatus(String code, Object[] arguments) {
        super(code, OperationStatusRegistry.getSeverity(PlatformOperationStatus.class, code), arguments, false);
    }

    @Override
    public String getResourceBundleName() {
        return "PlatformOperationStatus";
    }

    public static PlatformOperationStatus DUPLICATE_ID(IContributor first, IContributor second, String kind, String id, String point) {
        return new PlatformOperationStatus(CODE_DUPLICATE_ID, new Object[] {
            first == null ? null : first.getName(), second == null ? null : second.getName(), kind, id, point });
    }

    public static PlatformOperationStatus TEMPLATE_ADDITION_NOT_FOUND(String id, String template) {
        return new PlatformOperationStatus(CODE_TEMPLATE_ADDITION_NOT_FOUND, new Object[] { id, template });
    }

    public static PlatformOperationStatus PREFERENCE_ACCESSOR_NOT_FOUND(String id) {
        return new PlatformOperationStatus(CODE_PREFERENCE_ACCESSOR_NOT_FOUND, new Object[] { id });
    }

    public static PlatformOperationStatus EXTENSION_NOT_CREATED(String element, String plugin, String reason) {
        return new PlatformOperationStatus(CODE_EXTENSION_NOT_CREATED, new Object[] { element, plugin, reason });
    }

    public static PlatformOperationStatus RESOURCE_NOT_READABLE(String file, String reason) {
        return new PlatformOperationStatus(CODE_RESOURCE_NOT_READABLE, new Object[] { file, reason });
    }

    public static PlatformOperationStatus NODE_NOT_BOUND(String node) {
        return new PlatformOperationStatus(CODE_NODE_NOT_BOUND, new Object[] { node });
    }
}
