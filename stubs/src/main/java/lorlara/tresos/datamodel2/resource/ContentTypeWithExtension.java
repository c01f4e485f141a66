/*
 * Stand-in for the host tool's API: the content type of a resource and its file extension.
 */
package lorlara.tresos.datamodel2.resource;

public class ContentTypeWithExtension {
    private final String m_contentType;
    private final String m_extension;

    public ContentTypeWithExtension(String contentType, String extension) {
        m_contentType = contentType;
        m_extension = extension;
    }
}
