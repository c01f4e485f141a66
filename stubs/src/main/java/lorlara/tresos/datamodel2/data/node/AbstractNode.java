/*
 * Stand-in for the host tool's API: the tree part that all nodes share, with the lookup of
 * "XPath:" paths: "XPath:a/b" from this node, "XPath:/a/b" from the root of the model.
 */
package lorlara.tresos.datamodel2.data.node;

import java.util.ArrayList;
import java.util.List;

import lorlara.tresos.lib2.util.InvalidOperationException;

public abstract class AbstractNode implements INode {
    private static final String XPATH = "XPath:";

    private final String m_name;
    private AbstractNode m_parent;
    private final List<INode> m_children = new ArrayList<INode>();

    protected AbstractNode(String name) {
        m_name = name;
    }

    public String getName() {
        return m_name;
    }

    public INode getParent() {
        return m_parent;
    }

    public List<INode> getChilds() {
        return new ArrayList<INode>(m_children);
    }

    /** The first child with this name, or null. */
    public INode getChild(String name) {
        for (INode child : m_children) {
            if (name.equals(child.getName())) {
                return child;
            }
        }
        return null;
    }

    protected void addChildNode(AbstractNode child) {
        child.m_parent = this;
        m_children.add(child);
    }

    protected void removeChildNode(INode child) {
        if (m_children.remove(child)) {
            ((AbstractNode) child).m_parent = null;
        }
    }

    /** All nodes the path leads to, or null when it leads nowhere. */
    public PathPointer[] getNodesByPath(String path, PathPointer.TargetModel targetModel) throws InvalidOperationException {
        String steps = path.startsWith(XPATH) ? path.substring(XPATH.length()) : path;
        List<AbstractNode> nodes = new ArrayList<AbstractNode>();
        AbstractNode start = this;
        if (steps.startsWith("/")) {
            while (start.m_parent != null) {
                start = start.m_parent;
            }
        }
        nodes.add(start);
        for (String step : steps.split("/")) {
            if (step.isEmpty()) {
                continue;
            }
            List<AbstractNode> next = new ArrayList<AbstractNode>();
            for (AbstractNode node : nodes) {
                for (INode child : node.m_children) {
                    if (step.equals(child.getName())) {
                        next.add((AbstractNode) child);
                    }
                }
            }
            nodes = next;
        }
        if (nodes.isEmpty()) {
            return null;
        }
        PathPointer[] result = new PathPointer[nodes.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = new PathPointer(nodes.get(i));
        }
        return result;
    }
}
