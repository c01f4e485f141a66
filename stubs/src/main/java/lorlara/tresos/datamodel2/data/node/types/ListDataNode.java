/*
 * Stand-in for the host tool's API: a list node, whose entries may have no name.
 */
package lorlara.tresos.datamodel2.data.node.types;

import lorlara.tresos.datamodel2.data.node.AbstractNode;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.lib2.util.OperationStatus;

public class ListDataNode extends AbstractNode {
    public ListDataNode(String name) {
        super(name);
    }

    /** Appends the child; the stand-in knows no flags. */
    public void addChild(INode child, int flags, OperationStatus status) {
        addChildNode((AbstractNode) child);
    }

    public void removeChild(INode child, OperationStatus status) {
        removeChildNode(child);
    }
}
