/*
 * Stand-in for the host tool's API: a variable node holding one value.
 */
package lorlara.tresos.datamodel2.data.node.types;

import lorlara.tresos.datamodel2.data.node.AbstractNode;
import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;

public class VariableDataNode extends AbstractNode {
    private Object m_value;

    public VariableDataNode(String name, Object value) {
        super(name);
        m_value = value;
    }

    public Object getValue() throws InvalidOperationException {
        return m_value;
    }

    public void setValue(Object value, OperationStatus status) {
        m_value = value;
    }

    /** In a schema, the value that new variables of this name start with. */
    Object defaultValue() {
        return m_value;
    }
}
