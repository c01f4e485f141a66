/*
 * Stand-in for the host tool's API: access to the children of a node by name.
 */
package lorlara.tresos.datamodel2.data.adapter;

import lorlara.tresos.datamodel2.data.node.AbstractNode;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.lib2.util.OperationStatus;

public class MapAdapter {
    /** The child of parent with this name, or null. */
    public static INode getChild(INode parent, String name, int flags, OperationStatus status) {
        return ((AbstractNode) parent).getChild(name);
    }
}
