/*
 * Stand-in for the host tool's API: a resource read from an XML file. Its content information
 * for a key is the list of the SHORT-NAME texts of the elements named by the key
 * (e.g. ECU-INSTANCE).
 */
package lorlara.tresos.datamodel2.resource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import lorlara.tresos.lib2.generated.operationstatus.PlatformOperationStatus;
import lorlara.tresos.lib2.util.OperationStatus;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class AbstractResource {
    private final File m_file;
    private ContentTypeWithExtension m_contentType;

    protected AbstractResource(File file) {
        m_file = file;
    }

    public void setContentType(ContentTypeWithExtension contentType, OperationStatus status) {
        m_contentType = contentType;
    }

    public Object getContentInformation(String key, OperationStatus status) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            NodeList elements = factory.newDocumentBuilder().parse(m_file).getElementsByTagNameNS("*", key);
            List<String> names = new ArrayList<String>();
            for (int i = 0; i < elements.getLength(); i++) {
                for (Node child = elements.item(i).getFirstChild(); child != null; child = child.getNextSibling()) {
                    if (child instanceof Element && "SHORT-NAME".equals(child.getLocalName())) {
                        names.add(child.getTextContent().trim());
                        break;
                    }
                }
            }
            return names;
        } catch (Exception e) {
            status.addStatus(PlatformOperationStatus.RESOURCE_NOT_READABLE(m_file.getPath(), e.getMessage()));
            return null;
        }
    }
}
