/*
 * Stand-in for the host tool's API: a container node. Bound to its schema, sync creates the
 * children that the schema names and the container lacks: containers, lists, and variables
 * holding the schema's default value.
 */
package lorlara.tresos.datamodel2.data.node.types;

import lorlara.tresos.datamodel2.data.node.AbstractNode;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.lib2.generated.operationstatus.PlatformOperationStatus;
import lorlara.tresos.lib2.util.OperationStatus;

public class ContainerDataNode extends AbstractNode {
    private final ContainerSchemaNode m_schema;
    private boolean m_bound = false;

    public ContainerDataNode(String name, ContainerSchemaNode schema) {
        super(name);
        m_schema = schema;
    }

    public boolean isBound() {
        return m_bound;
    }

    public void bindSchema(OperationStatus status) {
        if (m_schema == null) {
            status.addStatus(PlatformOperationStatus.NODE_NOT_BOUND(getName()));
            return;
        }
        m_bound = true;
    }

    public void sync(int flags, OperationStatus status) {
        if (!m_bound) {
            status.addStatus(PlatformOperationStatus.NODE_NOT_BOUND(getName()));
            return;
        }
        for (INode schemaChild : m_schema.getChilds()) {
            String name = schemaChild.getName();
            if (getChild(name) != null) {
                continue;
            }
            if (schemaChild instanceof ContainerSchemaNode) {
                ContainerDataNode container = new ContainerDataNode(name, (ContainerSchemaNode) schemaChild);
                addChildNode(container);
                container.bindSchema(status);
                container.sync(flags, status);
            } else if (schemaChild instanceof ListDataNode) {
                addChildNode(new ListDataNode(name));
            } else if (schemaChild instanceof VariableDataNode) {
                addChildNode(new VariableDataNode(name, ((VariableDataNode) schemaChild).defaultValue()));
            }
        }
    }
}
