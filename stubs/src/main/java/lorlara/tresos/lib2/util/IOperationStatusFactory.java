/*
 * Stand-in for the host tool's API: creates statuses of one status type from a code.
 */
package lorlara.tresos.lib2.util;

import java.util.Date;

public interface IOperationStatusFactory<T extends OperationStatus> {
    T newStatus(String code, Object[] arguments);

    T newStatus(String code, Object[] arguments, Date timestamp);

    Class<T> getOperationStatusClass();
}
