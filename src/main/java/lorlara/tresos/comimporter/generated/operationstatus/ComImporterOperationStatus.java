/*
 * Defines the importer's operation status type and its registered status codes. A static block
 * first registers the message resource bundle. Each CODE_ constant then registers a name, a
 * numeric code and a severity with OperationStatusRegistry. The static methods of the same names
 * build statuses from those codes and their message arguments. The nested factory builds a status
 * from a code alone and looks its severity up in the registry.
 */
package lorlara.tresos.comimporter.generated.operationstatus;

import lorlara.tresos.lib2.util.IOperationStatusFactory;
import lorlara.tresos.lib2.util.OperationStatus;
import lorlara.tresos.lib2.util.ResourceHandler;
import lorlara.tresos.lib2.util.eclipse.OperationStatusRegistry;

import java.util.Date;

import org.eclipse.core.runtime.IStatus;

/**
 * Every status built here is created with the report flag set to false, whether it comes from the
 * nested factory or from a static method.
 */
public class ComImporterOperationStatus extends OperationStatus {
    /**
     * Lets generic code create statuses of this type from a code string, without calling the named
     * static methods.
     */
    public static class ComImporterOperationStatusFactory implements
            IOperationStatusFactory<ComImporterOperationStatus> {
        /**
         * The severity is not a parameter; it is whatever the registry holds for this class and
         * code, so it follows the severity given in the matching register call below.
         */
        public ComImporterOperationStatus newStatus(String code_, Object[] arguments_) {
            return new ComImporterOperationStatus(code_, OperationStatusRegistry.getSeverity(ComImporterOperationStatus.class, code_), arguments_, false);
        }
        /**
         * Same lookup as the two-argument form, but passes the caller's timestamp to the
         * five-argument constructor instead of leaving it to the superclass.
         */
        public ComImporterOperationStatus newStatus(String code_, Object[] arguments_, Date timestamp_) {
            return new ComImporterOperationStatus(code_, OperationStatusRegistry.getSeverity(ComImporterOperationStatus.class, code_), arguments_, false, timestamp_);
        }
        /**
         * Returns the class literal so the factory can be matched to the status type it produces.
         */
        public Class<ComImporterOperationStatus> getOperationStatusClass() {
            return ComImporterOperationStatus.class;
        }
    }

    /**
     * The codes registered below run from 27001 to 27017 and are written as literals, not built
     * from this string.
     */
    public static final String CODEPREFIX = "27000";

    /**
     * Protected, so outside code creates statuses through the factory or the named static methods
     * rather than with arbitrary arguments.
     */
    protected ComImporterOperationStatus(String code_, int severity_, Object[] arguments_, boolean isReport_) {
        super(code_, severity_, arguments_, isReport_);
    }

    public ComImporterOperationStatus(String code_, int severity_, Object[] arguments_, boolean isReport_, Date timestamp_) {
        super(code_, severity_, arguments_, isReport_, timestamp_);
    }

    /**
     * Must stay equal to the first argument of registerResourceBundle in the static block, because
     * both name the same bundle key.
     */
    public String getResourceBundleName() {
        return "ComImporterOperationStatus";
    }

    // The resource bundle is registered before any status code
    static {
        // Static initializers run in textual order, so this call completes before the CODE_ field
        // initializers below evaluate. The class's own loader is passed along with the base name
        // of the bundle.
        ResourceHandler.registerResourceBundle("ComImporterOperationStatus",
                "lorlara.tresos.comimporter.generated.resources.OperationStatus",
                ComImporterOperationStatus.class.getClassLoader());
    }

    /**
     * Each field stores the value register returns, and the static methods below use that value as
     * their code. Registration happens once, when the class is initialized.
     */
    public static final String CODE_IMPORTER_EXPORTER_CONTAINER_ALREADY_EXISTS = OperationStatusRegistry.register(ComImporterOperationStatus.class, "IMPORTER_EXPORTER_CONTAINER_ALREADY_EXISTS", "27001", IStatus.ERROR);
    public static final String CODE_TRANSFORMER_NO_ID = OperationStatusRegistry.register(ComImporterOperationStatus.class, "TRANSFORMER_NO_ID", "27003", IStatus.ERROR);
    public static final String CODE_TRANSFORMER_NO_MODULEID = OperationStatusRegistry.register(ComImporterOperationStatus.class, "TRANSFORMER_NO_MODULEID", "27004", IStatus.ERROR);
    public static final String CODE_TRANSFORMER_INVALID_MODULEID = OperationStatusRegistry.register(ComImporterOperationStatus.class, "TRANSFORMER_INVALID_MODULEID", "27005", IStatus.ERROR);
    public static final String CODE_TRANSFORMER_INVALID_VARIANT = OperationStatusRegistry.register(ComImporterOperationStatus.class, "TRANSFORMER_INVALID_VARIANT", "27006", IStatus.ERROR);
    /**
     * One of two codes registered with WARNING severity; the other is
     * REMOVING_SELECTED_CONFIGURATION_NO_MODULE_FOUND.
     */
    public static final String CODE_TRANSFORMER_FAILED_LOAD = OperationStatusRegistry.register(ComImporterOperationStatus.class, "TRANSFORMER_FAILED_LOAD", "27007", IStatus.WARNING);
    public static final String CODE_TEMPLATE_ADDITION_NOT_FOUND = OperationStatusRegistry.register(ComImporterOperationStatus.class, "TEMPLATE_ADDITION_NOT_FOUND", "27008", IStatus.ERROR);
    public static final String CODE_CLASS_NO_INSTANCEOF = OperationStatusRegistry.register(ComImporterOperationStatus.class, "CLASS_NO_INSTANCEOF", "27009", IStatus.ERROR);
    public static final String CODE_DATAPROVIDER_FAILED_LOAD = OperationStatusRegistry.register(ComImporterOperationStatus.class, "DATAPROVIDER_FAILED_LOAD", "27010", IStatus.ERROR);
    public static final String CODE_DATAPROVIDER_NO_ID = OperationStatusRegistry.register(ComImporterOperationStatus.class, "DATAPROVIDER_NO_ID", "27011", IStatus.ERROR);
    public static final String CODE_UNKNOWN_MODE = OperationStatusRegistry.register(ComImporterOperationStatus.class, "UNKNOWN_MODE", "27012", IStatus.ERROR);
    public static final String CODE_REMOVING_SELECTED_CONFIGURATION_NO_MODULE_FOUND = OperationStatusRegistry.register(ComImporterOperationStatus.class, "REMOVING_SELECTED_CONFIGURATION_NO_MODULE_FOUND", "27013", IStatus.WARNING);
    public static final String CODE_PACKAGE_NAME_INVALID = OperationStatusRegistry.register(ComImporterOperationStatus.class, "PACKAGE_NAME_INVALID", "27014", IStatus.ERROR);
    public static final String CODE_PACKAGE_NAME_RESERVED = OperationStatusRegistry.register(ComImporterOperationStatus.class, "PACKAGE_NAME_RESERVED", "27015", IStatus.ERROR);
    public static final String CODE_ECUC_IMPORT_MISSING_OPTION_PROJECT = OperationStatusRegistry.register(ComImporterOperationStatus.class, "ECUC_IMPORT_MISSING_OPTION_PROJECT", "27017", IStatus.ERROR);

    /**
     * The static methods pass their severity directly instead of asking the registry, so each
     * literal must be changed together with the severity in the matching register call. Parameters
     * go into the argument array in declaration order.
     */
    public static final ComImporterOperationStatus IMPORTER_EXPORTER_CONTAINER_ALREADY_EXISTS(String name) {
        return new ComImporterOperationStatus(CODE_IMPORTER_EXPORTER_CONTAINER_ALREADY_EXISTS, IStatus.ERROR,
            new Object[]{name}, false);
    }
    public static final ComImporterOperationStatus TRANSFORMER_NO_ID(String creator, String plugin) {
        return new ComImporterOperationStatus(CODE_TRANSFORMER_NO_ID, IStatus.ERROR,
            new Object[]{creator, plugin}, false);
    }
    public static final ComImporterOperationStatus TRANSFORMER_NO_MODULEID(String creator, String plugin) {
        return new ComImporterOperationStatus(CODE_TRANSFORMER_NO_MODULEID, IStatus.ERROR,
            new Object[]{creator, plugin}, false);
    }
    public static final ComImporterOperationStatus TRANSFORMER_INVALID_MODULEID(String creator, String plugin) {
        return new ComImporterOperationStatus(CODE_TRANSFORMER_INVALID_MODULEID, IStatus.ERROR,
            new Object[]{creator, plugin}, false);
    }
    public static final ComImporterOperationStatus TRANSFORMER_INVALID_VARIANT(String creator, String plugin) {
        return new ComImporterOperationStatus(CODE_TRANSFORMER_INVALID_VARIANT, IStatus.ERROR,
            new Object[]{creator, plugin}, false);
    }
    public static final ComImporterOperationStatus TRANSFORMER_FAILED_LOAD(String creator, String plugin) {
        return new ComImporterOperationStatus(CODE_TRANSFORMER_FAILED_LOAD, IStatus.WARNING,
            new Object[]{creator, plugin}, false);
    }
    public static final ComImporterOperationStatus TEMPLATE_ADDITION_NOT_FOUND(String id) {
        return new ComImporterOperationStatus(CODE_TEMPLATE_ADDITION_NOT_FOUND, IStatus.ERROR,
            new Object[]{id}, false);
    }
    public static final ComImporterOperationStatus CLASS_NO_INSTANCEOF(Class<?> clazz, Class<?> anotherClazz) {
        return new ComImporterOperationStatus(CODE_CLASS_NO_INSTANCEOF, IStatus.ERROR,
            new Object[]{clazz, anotherClazz}, false);
    }
    public static final ComImporterOperationStatus DATAPROVIDER_FAILED_LOAD(String name, String typeId) {
        return new ComImporterOperationStatus(CODE_DATAPROVIDER_FAILED_LOAD, IStatus.ERROR,
            new Object[]{name, typeId}, false);
    }
    public static final ComImporterOperationStatus DATAPROVIDER_NO_ID(String creator, String plugin) {
        return new ComImporterOperationStatus(CODE_DATAPROVIDER_NO_ID, IStatus.ERROR,
            new Object[]{creator, plugin}, false);
    }
    /**
     * The int is boxed to Integer because the arguments are an Object array; for example,
     * UNKNOWN_MODE(3) carries a single Integer 3.
     */
    public static final ComImporterOperationStatus UNKNOWN_MODE(int some) {
        return new ComImporterOperationStatus(CODE_UNKNOWN_MODE, IStatus.ERROR,
            new Object[]{new Integer(some)}, false);
    }
    public static final ComImporterOperationStatus REMOVING_SELECTED_CONFIGURATION_NO_MODULE_FOUND(
            String importer, String project, String toolVariant) {
        return new ComImporterOperationStatus(CODE_REMOVING_SELECTED_CONFIGURATION_NO_MODULE_FOUND, IStatus.WARNING,
            new Object[]{importer, project, toolVariant}, false);
    }
    public static final ComImporterOperationStatus PACKAGE_NAME_INVALID(String string) {
        return new ComImporterOperationStatus(CODE_PACKAGE_NAME_INVALID, IStatus.ERROR,
            new Object[]{string}, false);
    }
    public static final ComImporterOperationStatus PACKAGE_NAME_RESERVED(String string) {
        return new ComImporterOperationStatus(CODE_PACKAGE_NAME_RESERVED, IStatus.ERROR,
            new Object[]{string}, false);
    }
    /**
     * Passes an empty argument array rather than null, since this message takes no arguments.
     */
    public static final ComImporterOperationStatus ECUC_IMPORT_MISSING_OPTION_PROJECT() {
        return new ComImporterOperationStatus(CODE_ECUC_IMPORT_MISSING_OPTION_PROJECT, IStatus.ERROR,
            new Object[]{}, false);
    }
}
