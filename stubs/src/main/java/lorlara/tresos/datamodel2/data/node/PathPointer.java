/*
 * Stand-in for the host tool's API: a node found by a path.
 */
package lorlara.tresos.datamodel2.data.node;

public class PathPointer {
    /** Which models a path looks into; the stand-in has no system model. */
    public enum TargetModel {
        NO_SYSTEM
    }

    private final INode m_node;

    public PathPointer(INode node) {
        m_node = node;
    }

    public INode getNodeAsINode() {
        return m_node;
    }
}
