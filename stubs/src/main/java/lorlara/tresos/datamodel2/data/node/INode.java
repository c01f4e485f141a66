/*
 * Stand-in for the host tool's API: a node of the data model.
 */
package lorlara.tresos.datamodel2.data.node;

import java.util.List;

public interface INode {
    String getName();

    INode getParent();

    List<INode> getChilds();
}
