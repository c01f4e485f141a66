/*
 * Stand-in for the host tool's API: the address of a resource, here always a file.
 */
package lorlara.tresos.datamodel2.resource;

import java.io.File;

import lorlara.tresos.lib2.util.OperationStatus;

public class URI {
    private final File m_file;

    private URI(File file) {
        m_file = file;
    }

    public static URI createFileURI(File file, OperationStatus status) {
        return new URI(file);
    }

    public AbstractResource getResource(OperationStatus status) {
        return new AbstractResource(m_file) {
        };
    }
}
