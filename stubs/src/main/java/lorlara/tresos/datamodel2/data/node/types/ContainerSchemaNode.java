/*
 * Stand-in for the host tool's API: the schema of a container. Its children describe the
 * container's children: ContainerSchemaNode for containers, a ListDataNode holding the schema
 * of its entries for lists, and a VariableDataNode holding the default value for variables.
 */
package lorlara.tresos.datamodel2.data.node.types;

import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.lib2.util.OperationStatus;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ContainerSchemaNode extends ContainerDataNode {
    public ContainerSchemaNode(String name) {
        super(name, null);
    }

    /** A new container of this schema, not yet bound. */
    public INode newDataNode(String name, int flags) {
        return new ContainerDataNode(name, this);
    }

    /**
     * Adds the schema that the children of the element describe:
     * {@code <container name="">}, {@code <list name="">} with one container inside, and
     * {@code <variable name="" default=""/>}.
     */
    public void addSchema(Element element) {
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                Element child = (Element) node;
                String name = child.getAttribute("name");
                if ("container".equals(child.getTagName())) {
                    ContainerSchemaNode container = new ContainerSchemaNode(name);
                    container.addSchema(child);
                    addChildNode(container);
                } else if ("list".equals(child.getTagName())) {
                    ContainerSchemaNode entries = new ContainerSchemaNode(null);
                    entries.addSchema(child);
                    ListDataNode list = new ListDataNode(name);
                    for (INode entry : entries.getChilds()) {
                        list.addChild(entry, 0, OperationStatus.getOkStatus());
                    }
                    addChildNode(list);
                } else if ("variable".equals(child.getTagName())) {
                    addChildNode(new VariableDataNode(name, child.getAttribute("default")));
                }
            }
        }
    }
}
