/*
 * Minimal hook whose id and name are fixed when it is constructed, which is available only for
 * "arxml_4.x" and whose run does nothing. The no-argument constructor uses ID, the id under which
 * the registry tests expect the contributed hook to be found.
 */
package lorlara.tresos.comimporter.testsupport;

import lorlara.tresos.comimporter.hooks.IComImporterHook;
import lorlara.tresos.datamodel2.api.model.DCtxt;
import lorlara.tresos.lib2.util.OperationStatus;

import java.util.Map;

/** Hook contributed through the host's registry extension; available for content type "arxml_4.x". */
public class TestHook implements IComImporterHook {
    public static final String ID = "test.hook";

    private final String m_id;

    public TestHook() {
        this(ID);
    }

    /**
     * Lets subclasses such as the registry test's OwnHook reuse this class under other ids.
     */
    public TestHook(String id) {
        m_id = id;
    }

    public String getName() {
        return "Hook " + m_id;
    }

    public String getId() {
        return m_id;
    }

    public boolean doIsAvailable(String typeAndVersion) {
        return "arxml_4.x".equals(typeAndVersion);
    }

    /**
     * Does nothing, so running the hook leaves the context, options and status untouched.
     */
    public void doRun(DCtxt selectionContext, Map<String, String> options, OperationStatus status) {
    }
}
