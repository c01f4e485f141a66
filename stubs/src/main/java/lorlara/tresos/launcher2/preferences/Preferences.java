/*
 * Stand-in for the host tool's API: the preferences of one project, kept in memory. One model
 * root holds the schema root "PreferencesSchema", filled from the schema file of every
 * registered preference accessor, and the data root "Preferences" made from that schema.
 * Each accessor is created once per project and handed these preferences.
 */
package lorlara.tresos.launcher2.preferences;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import lorlara.tresos.datamodel2.data.node.types.ContainerDataNode;
import lorlara.tresos.datamodel2.data.node.types.ContainerSchemaNode;
import lorlara.tresos.datamodel2.data.node.types.ListDataNode;
import lorlara.tresos.lib2.errorlog.ErrorLog;
import lorlara.tresos.lib2.generated.operationstatus.PlatformOperationStatus;
import lorlara.tresos.lib2.platform.ExtensionManager;
import lorlara.tresos.lib2.util.OperationStatus;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;

public class Preferences {
    private final ListDataNode m_modelRoot = new ListDataNode(null);
    private final ContainerSchemaNode m_schemaRoot = new ContainerSchemaNode("PreferencesSchema");
    private final ContainerDataNode m_dataRoot = new ContainerDataNode("Preferences", m_schemaRoot);
    private final Map<String, AbstractPreferenceAccessor> m_accessors = new HashMap<String, AbstractPreferenceAccessor>();

    public Preferences() {
        OperationStatus status = OperationStatus.getOkStatus();
        m_modelRoot.addChild(m_schemaRoot, 0, status);
        m_modelRoot.addChild(m_dataRoot, 0, status);
        for (IConfigurationElement element : ExtensionManager.getConfigurationElementsForPoint(ExtensionManager.PREFERENCE_ACCESSOR_POINT)) {
            String schema = element.getAttribute("schema");
            try (InputStream in = ExtensionManager.getResource(element, schema).openStream()) {
                m_schemaRoot.addSchema(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement());
            } catch (Exception e) {
                status.addStatus(PlatformOperationStatus.RESOURCE_NOT_READABLE(schema, e.toString()));
            }
        }
        m_dataRoot.bindSchema(status);
        m_dataRoot.sync(0, status);
        if (!status.isOk()) {
            ErrorLog.INSTANCE.log(status);
        }
    }

    public ContainerDataNode getPreferencesDataRoot(OperationStatus status) {
        return m_dataRoot;
    }

    public ContainerDataNode getPreferencesSchemaRoot(OperationStatus status) {
        return m_schemaRoot;
    }

    public AbstractPreferenceAccessor getPreferenceAccessor(String id, OperationStatus status) {
        AbstractPreferenceAccessor accessor = m_accessors.get(id);
        if (accessor != null) {
            return accessor;
        }
        for (IConfigurationElement element : ExtensionManager.getConfigurationElementsForPoint(ExtensionManager.PREFERENCE_ACCESSOR_POINT)) {
            if (!id.equals(element.getAttribute("id"))) {
                continue;
            }
            try {
                accessor = (AbstractPreferenceAccessor) element.createExecutableExtension("class");
            } catch (CoreException e) {
                status.addStatus(PlatformOperationStatus.EXTENSION_NOT_CREATED(element.getAttribute("class"),
                    ExtensionManager.getPlugInId(element), e.getMessage()));
                return null;
            }
            accessor.setPreferences(this);
            m_accessors.put(id, accessor);
            return accessor;
        }
        status.addStatus(PlatformOperationStatus.PREFERENCE_ACCESSOR_NOT_FOUND(id));
        return null;
    }
}
