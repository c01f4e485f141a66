/*
 * Stores and reads the settings of named COM importer/exporters in a preferences data tree, where
 * a list under ImporterExporterAdditions/ComImportersExporters holds one container per name, each
 * with single variables and a CustomParameters list of Name/Value containers. Every read or write
 * starts again from the preferences data root, finds the list, then the named container, then the
 * variable or parameter. Each step stops on a null node or a status that is not ok, returning
 * null, doing nothing, or (for the two boolean getters) returning true. ComImporterExporterPrefs
 * keeps only this accessor and a name and forwards each call here with that name. Errors go into
 * the OperationStatus the caller passes in, so callers should pass a status that is still ok.
 */
package lorlara.tresos.comimporter.importer;

import lorlara.tresos.comimporter.generated.operationstatus.ComImporterOperationStatus;
import lorlara.tresos.datamodel2.data.adapter.MapAdapter;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.PathPointer;
import lorlara.tresos.datamodel2.data.node.types.ContainerDataNode;
import lorlara.tresos.datamodel2.data.node.types.ContainerSchemaNode;
import lorlara.tresos.datamodel2.data.node.types.ListDataNode;
import lorlara.tresos.datamodel2.data.node.types.VariableDataNode;
import lorlara.tresos.launcher2.preferences.AbstractPreferenceAccessor;
import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;
import lorlara.tresos.lib2.util.converters.BooleanValues;

import java.util.HashMap;
import java.util.Map;

/**
 * The data root and schema root both come from getPreferences(), supplied by
 * AbstractPreferenceAccessor. Most getters and setters are private and are reached only through
 * the nested ComImporterExporterPrefs, which can call private members of its enclosing class.
 */
public class ComImporterPreferencesAccessor extends AbstractPreferenceAccessor {
    /**
     * {@link String} path to container '/ImporterExporterAdditions/ComImportersExporters' .
     */
    public static final String PATH_IMPORTERS_EXPORTERS_COM = "XPath:ImporterExporterAdditions/ComImportersExporters";
    
    /**
     * {@link String} path to container '/ImporterExporterAdditions/ComImportersExporters/ComImporterExporter' in the schema part.
     */
    public static final String PATH_IMPORTER_EXPORTER_COM = "XPath:/PreferencesSchema/ImporterExporterAdditions/ComImportersExporters/ComImporterExporter";
    
    /**
     * {@link String} path an {@link ContainerSchemaNode} that is used to create new {@link ContainerDataNode}.
     */
    public static final String SCHEMA_PATH_CUSTOM_PARAMETER = "XPath:/PreferencesSchema/ImporterExporterAdditions/ComImportersExporters/ComImporterExporter/CustomParameters/Parameter";

    /**
     * name of the {@link VariableDataNode} with the content 'fileName'.
     */
    public static final String VAR_FILENAME = "FileName";

    /**
     * name of the {@link VariableDataNode} with the content 'preTransformHook'.
     */
    public static final String VAR_PRE_TRANSFORM_HOOK = "preTransformHook";

    /**
     * name of the {@link VariableDataNode} with the content 'overwriteSystemModel'.
     */
    public static final String VAR_OVERWRITE_SYSTEM_MODEL = "overwriteSystemModel";

    /**
     * name of the {@link VariableDataNode} with the content 'useAtpSplitableSystemModelMerge'.
     */
    public static final String VAR_USE_ATPSPLITABLE_SYSTEM_MODEL_MERGE = "useAtpSplitableSystemModelMerge";

    /**
     * name of the {@link VariableDataNode} with the content 'packageName'.
     */
    public static final String VAR_PACKAGE_NAME = "packageName";
    
    /**
     * name of the {@link VariableDataNode} with the content 'Name'.
     */
    public static final String VAR_NAME = "Name";

    /**
     * name of the {@link VariableDataNode} with the content 'Value'.
     */
    public static final String VAR_VALUE = "Value";
    
    public static final String VAR_TYPE =  "Type";
    
    /**
     * name of the {@link ListDataNode} with the content 'CustomParameters'.
     */
    public static final String LIST_CUSTOM_PARAMETERS = "CustomParameters";

    /**
     * {@link String} path to the node 'Name' in the schema part.
     */
    public static final String SCHEMA_PATH_CUSTOM_PARAMETER_NAME = "XPath:/PreferencesSchema/ImporterExporterAdditions/ComImportersExporters/ComImporterExporter/CustomParameters/Parameter/Name";

    /**
     * {@link String} path to the node 'Value' in the schema part.
     */
    public static final String SCHEMA_PATH_CUSTOM_PARAMETER_VALUE = "XPath:/PreferencesSchema/ImporterExporterAdditions/ComImportersExporters/ComImporterExporter/CustomParameters/Parameter/Value";

    /**
     * Gets the importer exporter with given name.
     * 
     * @param name
     * @param status
     * @return
     * {@link ComImporterExporterPrefs}
     */
    public ComImporterExporterPrefs getComImporterExporter(String name, OperationStatus status) {
        // Only looks up; it never creates. It returns null when no container with this name exists
        // or the lookup fails; use addComImporterExporter to create one.
        return doCreateComImporterExporterPrefs(name, status);
    }
    
    /**
     * Creates the preferences object if a container with the given name exists.
     * @param name
     * @param status
     * @return
     * {@link ComImporterExporterPrefs}
     */
    protected ComImporterExporterPrefs doCreateComImporterExporterPrefs(String name, OperationStatus status) {
        // Resolving the container here confirms the name exists before a handle is built, but the
        // handle does not keep the node.
        ContainerDataNode container = getComImporterExporterContainer(name, status);
        if (container == null) {
            return null;
        }
        // A non-null container found while the status has failed is still treated as absent.
        if (!status.isOk()) {
            return null;
        }
        // The handle stores only the accessor and the name, so each of its calls resolves the
        // container again and reflects later adds or removes.
        return new ComImporterExporterPrefs(this, name);
    }
    
    /**
     * Gets the {@link ContainerDataNode} for the importer/exporter.
     * @param name
     * @param status
     * @return
     * {@link ContainerDataNode}
     */
    private ContainerDataNode getComImporterExporterContainer(String name, OperationStatus status) {
        // Every single-value getter and setter goes through this method, so each call walks the
        // tree from the root again.
        ListDataNode list = getComImporterExporterList(status);
        if (list == null) {
            return null;
        }
        if (!status.isOk()) {
            return null;
        }
        // The child is found by name with index 0 and cast to ContainerDataNode, so the list is
        // expected to hold containers keyed by importer/exporter name.
        return (ContainerDataNode) MapAdapter.getChild(list, name, 0, status);
    }

    /**
     * Gets the {@link ListDataNode} that contains all importer/exporter preferences.
     * @param status
     * @return
     * {@link ListDataNode}
     */
    private ListDataNode getComImporterExporterList(OperationStatus status) {
        // The status is checked before the root is used, because a failed lookup of the root may
        // leave it unusable.
        ContainerDataNode preferencesDataRoot = getPreferences().getPreferencesDataRoot(status);
        if (!status.isOk()) {
            return null;
        }
        try {
            // The path has no leading slash and is resolved from the data root with NO_SYSTEM.
            // Only the first pointer found is used.
            PathPointer[] pathPointer = preferencesDataRoot.getNodesByPath(PATH_IMPORTERS_EXPORTERS_COM, PathPointer.TargetModel.NO_SYSTEM);
            if (pathPointer == null) {
                return null;
            }
            INode targetNode = pathPointer[0].getNodeAsINode();
            // A node that exists but is not a list gives null without adding anything to the
            // status, so callers see the same result as for a missing path.
            if (targetNode instanceof ListDataNode) {
                return (ListDataNode)targetNode;
            }
        } catch (InvalidOperationException e) {
            // The failure is copied into the caller's status and null is returned, so callers
            // check both the result and status.isOk().
            status.addStatus(e.getStatus());
        }
        return null;
    }
    
    /**
     * Adds a new {@link ContainerDataNode} to the {@link ListDataNode} as ImporterExporterCom.
     * @param name
     * @param status
     * @return
     * {@link ComImporterExporterPrefs}
     */
    public ComImporterExporterPrefs addComImporterExporter(String name, OperationStatus status) {
        // The duplicate check adds IMPORTER_EXPORTER_CONTAINER_ALREADY_EXISTS. If the lookup
        // itself fails, it returns null with a bad status, and the isOk check after fetching the
        // schema root stops the method.
        if (getComImporterExporterContainer(name, status) != null) {
            status.addStatus(ComImporterOperationStatus.IMPORTER_EXPORTER_CONTAINER_ALREADY_EXISTS(name));
            return null;
        }
        
        // New containers are built from the schema definition, not copied from an existing data
        // container.
        ContainerDataNode preferencesSchemaRoot = getPreferences().getPreferencesSchemaRoot(status);
        if (!status.isOk()) {
            return null;
        }
        
        try {
            // Unlike the data path, this one is absolute and points into the PreferencesSchema
            // tree.
            PathPointer[] pathPointer = preferencesSchemaRoot.getNodesByPath(PATH_IMPORTER_EXPORTER_COM, PathPointer.TargetModel.NO_SYSTEM);
            if (pathPointer == null) {
                return null;
            }
            ContainerSchemaNode schemaNode = (ContainerSchemaNode) pathPointer[0].getNodeAsINode();
            // The schema node makes a data node named after the importer/exporter. That name is
            // what getComImporterExporterContainer later looks up, so it must match the name
            // argument.
            ContainerDataNode newContainerDataNode = (ContainerDataNode) schemaNode.newDataNode(name, 0);
            
            ListDataNode list = getComImporterExporterList(status);
            if (list == null) {
                return null;
            }
            if (!status.isOk()) {
                return null;
            }
            // The new node is first added to the list, then bound to its schema only if addChild
            // has not bound it already, then synced. Each step checks the status before going on.
            list.addChild(newContainerDataNode, 32, status);
            if (!status.isOk()) {
                return null;
            }
            // The isBound check makes sure bindSchema runs only on a node that is not yet bound
            // after being added.
            if (!newContainerDataNode.isBound()) {
                newContainerDataNode.bindSchema(status);
                if (!status.isOk()) {
                    return null;
                }
            }
            // Any failure from sync returns null even though the node has already been added to
            // the list.
            newContainerDataNode.sync(256, status);
            if (!status.isOk()) {
                return null;
            }         
        } catch (InvalidOperationException e) {
            status.addStatus(e.getStatus());
            return null;
        }
        
        // The result is built by looking the new container up by name again, so a handle is
        // returned only if the new node can be found under that name.
        return doCreateComImporterExporterPrefs(name, status);
    }
    
    /**
     * Removes the {@link ContainerDataNode} for the importer/exporter.
     * @param name
     * @param status
     */
    public void removeComImporterExporter(String name, OperationStatus status) {
        // Fetching the list first gives a quick exit when it is missing. The container lookup then
        // walks to the list again on its own.
        ListDataNode list = getComImporterExporterList(status);
        if (list == null) {
            return;
        }
        if (!status.isOk()) {
            return;
        }
        
        INode container = getComImporterExporterContainer(name, status);
        // A missing name is a silent no-op, with no status added, so removing twice is harmless.
        if (container == null) {
            return;
        }
        if (!status.isOk()) {
            return;
        }
        
        // Existing ComImporterExporterPrefs handles for this name stay valid objects. After
        // removal their getters return null or true and their setters do nothing.
        list.removeChild(container, status);
        if (!status.isOk()) {
            return;
        }
    }

    /**
     * Gets the {@link VariableDataNode} with the given name from the {@link ComImporterExporterPrefs} container.
     * @param container
     * @param varName
     * @param status
     * @return
     * {@link VariableDataNode}
     */
    private VariableDataNode getVariableFromContainer(ContainerDataNode container, String varName, OperationStatus status) {
        // The child is looked up by name with index 0 and cast to VariableDataNode. A missing
        // variable gives null, and callers then return early.
        return (VariableDataNode) MapAdapter.getChild(container, varName, 0, status);
    }
    
    /**
     * Gets the {@link ListDataNode} with the given name from the {@link ComImporterExporterPrefs} container.
     * @param container
     * @param listName
     * @param status
     * @return
     * {@link ListDataNode}
     */
    private ListDataNode getListFromContainer(ContainerDataNode container, String listName, OperationStatus status) {
        try {
            // The list name is turned into a relative XPath and resolved from the given container,
            // not from the preferences root.
            PathPointer[] pathPointer = container.getNodesByPath("XPath:" + listName, PathPointer.TargetModel.NO_SYSTEM);
            if (pathPointer == null) {
                return null;
            }
            INode targetNode = pathPointer[0].getNodeAsINode();
            // A node that is not a list gives null without adding a status, as in
            // getComImporterExporterList.
            if (targetNode instanceof ListDataNode) {
                return (ListDataNode)targetNode;
            }
        } catch (InvalidOperationException e) {
            status.addStatus(e.getStatus());
        }
        return null;
    }

    /**
     * Sets the fileName value of the importer/exporter.
     * @param fileName
     */
    private void setFileName(String name, String fileName, OperationStatus status) {
        // Every setter resolves the container by name on each call. A name with no container makes
        // the write a silent no-op.
        ContainerDataNode container = getComImporterExporterContainer(name, status);
        if (container == null) {
            return;
        }
        if (!status.isOk()) {
            return;
        }
        
        VariableDataNode fileNameVar = getVariableFromContainer(container, VAR_FILENAME, status);
        if (fileNameVar == null) {
            return;
        }
        if (!status.isOk()) {
            return;
        }
        // The file name is stored as given, including null, unlike setPackageName, which stores an
        // empty string for null.
        fileNameVar.setValue(fileName, status);
        if (!status.isOk()) {
            return;
        }
    }

    /**
     * Gets the fileName of the importer/exporter.
     * @return
     * {@link String} file name
     */
    private String getFileName(String name, OperationStatus status) {
        ContainerDataNode container = getComImporterExporterContainer(name, status);
        if (container == null) {
            return null;
        }
        if (!status.isOk()) {
            return null;
        }
        
        VariableDataNode fileNameVar = getVariableFromContainer(container, VAR_FILENAME, status);
        if (fileNameVar == null) {
            return null;
        }
        if (!status.isOk()) {
            return null;
        }
        try {
            // getValue returns an Object, and the cast assumes the FileName variable holds a
            // String.
            return (String) fileNameVar.getValue();
        } catch (InvalidOperationException e) {
            status.addStatus(e.getStatus());
            return null;
        }
    }

    /**
     * Sets the preTransform hook of the importer/exporter.
     * @param preTransformHook
     */
    private void setPreTransformHook(String name, String preTransformHook, OperationStatus status) {
        ContainerDataNode container = getComImporterExporterContainer(name, status);
        if (container == null) {
            return;
        }
        if (!status.isOk()) {
            return;
        }
        
        VariableDataNode preTransformHookVar = getVariableFromContainer(container, VAR_PRE_TRANSFORM_HOOK, status);
        if (preTransformHookVar == null) {
            return;
        }
        if (!status.isOk()) {
            return;
        }
        // The hook id is stored as given. ComImporterHooksRegistry.getPreTransformHook can later
        // look it up by that id.
        preTransformHookVar.setValue(preTransformHook, status);
        if (!status.isOk()) {
            return;
        }
    }

    /**
     * Gets the pre transform hook of the importer/exporter.
     * @return
     * {@link String} 
     */
    private String getPreTransformHook(String name, OperationStatus status) {
        ContainerDataNode container = getComImporterExporterContainer(name, status);
        if (container == null) {
            return null;
        }
        if (!status.isOk()) {
            return null;
        }
        
        VariableDataNode preTransformHookVar = getVariableFromContainer(container, VAR_PRE_TRANSFORM_HOOK, status);
        if (preTransformHookVar == null) {
            return null;
        }
        if (!status.isOk()) {
            return null;
        }
        try {
            // Returns the stored id string, which can be null or an id no hook is registered
            // under.
            return (String) preTransformHookVar.getValue();
        } catch (InvalidOperationException e) {
            status.addStatus(e.getStatus());
            return null;
        }
    }

    /**
     * Sets the boolean value.
     * @param overwriteSystemModel
     */
    private void setOverwriteSystemModel(String name, boolean overwriteSystemModel, OperationStatus status) {
        ContainerDataNode container = getComImporterExporterContainer(name, status);
        if (container == null) {
            return;
        }
        if (!status.isOk()) {
            return;
        }
        
        VariableDataNode overwriteSystemModelVar = getVariableFromContainer(container, VAR_OVERWRITE_SYSTEM_MODEL, status);
        if (overwriteSystemModelVar == null) {
            return;
        }
        if (!status.isOk()) {
            return;
        }
        // The boolean is turned into the string form that the matching getter reads back with
        // BooleanValues.toBoolean.
        overwriteSystemModelVar.setValue(BooleanValues.fromBoolean(overwriteSystemModel, false), status);
        if (!status.isOk()) {
            return;
        }
    }
    
    /**
     * Gets the boolean value.
     * @return
     * {@link Boolean} 
     */
    private boolean getOverwriteSystemModel(String name, OperationStatus status) {
        ContainerDataNode container = getComImporterExporterContainer(name, status);
        if (container == null) {
            // Every failure path here returns true. For example, a name with no container gives
            // true, not false.
            return true;
        }
        if (!status.isOk()) {
            return true;
        }
        
        VariableDataNode overwriteSystemModelVar = getVariableFromContainer(container, VAR_OVERWRITE_SYSTEM_MODEL, status);
        if (overwriteSystemModelVar == null) {
            return true;
        }
        if (!status.isOk()) {
            return true;
        }
        
        try {
            // The stored string is parsed with true as the second argument to
            // BooleanValues.toBoolean.
            return BooleanValues.toBoolean((String)overwriteSystemModelVar.getValue(), true);
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Sets the useAtpSplitableSystemModelMerge value.
     * @param useAtpSplitableSystemModelMerge
     */
    private void setUseAtpSplitableSystemModelMerge(String name, boolean useAtpSplitableSystemModelMerge, OperationStatus status) {
        ContainerDataNode container = getComImporterExporterContainer(name, status);
        if (container == null) {
            return;
        }
        if (!status.isOk()) {
            return;
        }
        
        VariableDataNode useAtpSplitableSystemModelMergeVar = getVariableFromContainer(container, VAR_USE_ATPSPLITABLE_SYSTEM_MODEL_MERGE, status);
        if (useAtpSplitableSystemModelMergeVar == null) {
            return;
        }
        if (!status.isOk()) {
            return;
        }
        // Written the same way as overwriteSystemModel, as the string from
        // BooleanValues.fromBoolean.
        useAtpSplitableSystemModelMergeVar.setValue(BooleanValues.fromBoolean(useAtpSplitableSystemModelMerge, false), status);
        if (!status.isOk()) {
            return;
        }
    }
    
    /**
     * Gets the useAtpSplitableSystemModelMerge value.
     * @return
     * {@link Boolean} 
     */
    private boolean getUseAtpSplitableSystemModelMerge(String name, OperationStatus status) {
        ContainerDataNode container = getComImporterExporterContainer(name, status);
        if (container == null) {
            // As in getOverwriteSystemModel, a missing container, a missing variable or a failed
            // status gives true.
            return true;
        }
        if (!status.isOk()) {
            return true;
        }
        
        VariableDataNode useAtpSplitableSystemModelMergeVar = getVariableFromContainer(container, VAR_USE_ATPSPLITABLE_SYSTEM_MODEL_MERGE, status);
        if (useAtpSplitableSystemModelMergeVar == null) {
            return true;
        }
        if (!status.isOk()) {
            return true;
        }
        
        try {
            // Here the stored string is parsed with false as the second argument, while every
            // early return and the catch below give true.
            return BooleanValues.toBoolean((String)useAtpSplitableSystemModelMergeVar.getValue(), false);
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Sets the packageName value.
     * @param packageName
     */
    private void setPackageName(String name, String packageName, OperationStatus status) {
        ContainerDataNode container = getComImporterExporterContainer(name, status);
        if (container == null) {
            return;
        }
        if (!status.isOk()) {
            return;
        }
        
        VariableDataNode packageNameVar = getVariableFromContainer(container, VAR_PACKAGE_NAME, status);
        if (packageNameVar == null) {
            return;
        }
        if (!status.isOk()) {
            return;
        }
        // null is stored as an empty string. After setPackageName(null), getPackageName returns ""
        // rather than null.
        packageNameVar.setValue(packageName == null ? "" : packageName, status);
        if (!status.isOk()) {
            return;
        }
    }

    /**
     * Gets the packageName value.
     * @return
     * {@link String} 
     */
    private String getPackageName(String name, OperationStatus status) {
        ContainerDataNode container = getComImporterExporterContainer(name, status);
        if (container == null) {
            return null;
        }
        if (!status.isOk()) {
            return null;
        }
        
        VariableDataNode packageNameVar = getVariableFromContainer(container, VAR_PACKAGE_NAME, status);
        if (packageNameVar == null) {
            return null;
        }
        if (!status.isOk()) {
            return null;
        }
        
        try {
            // Can still return null, but only when the variable is missing, a lookup fails, or the
            // stored value is itself null.
            return (String) packageNameVar.getValue();
        } catch (InvalidOperationException e) {
            status.addStatus(e.getStatus());
            return null;
        }
    }
    
    /**
     * Gets the value for the parameter with the name.
     * @param name name of the importer/exporter
     * @param parameter name of the parameter
     * @return Value or <code>null</code>
     */
    private String getCustomParameter(String name, String parameter, OperationStatus status) {
        // Resolves the value in four steps: the importer/exporter container, its CustomParameters
        // list, the parameter container whose Name matches, and that container's Value variable.
        ContainerDataNode importerExporterContainer = getComImporterExporterContainer(name, status);
        if (importerExporterContainer == null) {
            return null;
        }
        if (!status.isOk()) {
            return null;
        }
        
        ListDataNode list = getListFromContainer(importerExporterContainer, LIST_CUSTOM_PARAMETERS, status);
        if (list == null) {
            return null;
        }
        if (!status.isOk()) {
            return null;
        }

        // The overload taking a ListDataNode does the scan by Name. A null result here means the
        // parameter is absent or the scan failed, and the status tells which.
        ContainerDataNode parameterContainer = getCustomParameter(list, parameter, status);
        if (parameterContainer == null) {
            return null;
        }
        if (!status.isOk()) {
            return null;
        }
        
        VariableDataNode valueVariable = getVariableFromContainer(parameterContainer, VAR_VALUE, status);
        if (valueVariable == null) {
            return null;
        }
        if (!status.isOk()) {
            return null;
        }
        try {
            return (String) valueVariable.getValue();
        } catch (InvalidOperationException e) {
            status.addStatus(e.getStatus());
            return null;
        }
    }

    /**
     * @param name 
     * @return
     * {@link Map}
     */
    private Map<String, String> getAllCustomParameters(String name, OperationStatus status) {
        // The map is created first, but null, not an empty map, is returned when the container or
        // list is missing or any step fails. An empty CustomParameters list gives an empty map.
        Map<String, String> map = new HashMap<String, String>();
        ContainerDataNode importerExporterContainer = getComImporterExporterContainer(name, status);
        if (importerExporterContainer == null) {
            return null;
        }
        if (!status.isOk()) {
            return null;
        }
        
        ListDataNode list = getListFromContainer(importerExporterContainer, LIST_CUSTOM_PARAMETERS, status);
        if (list == null) {
            return null;
        }
        if (!status.isOk()) {
            return null;
        }

        // Children that are not containers are skipped. With duplicate Name values, HashMap.put
        // keeps the later entry, so entries (a,1) then (a,2) give {a=2}.
        for (INode child : list.getChilds()) {
            if (!(child instanceof ContainerDataNode)) {
                continue;
            }
            VariableDataNode varName = getVariableFromContainer((ContainerDataNode)child, VAR_NAME, status);
            // One entry without a Name or Value variable makes the whole result null, not just
            // that entry.
            if (varName == null) {
                return null;
            }
            if (!status.isOk()) {
                return null;
            }
            VariableDataNode varValue = getVariableFromContainer((ContainerDataNode)child, VAR_VALUE, status);
            if (varValue == null) {
                return null;
            }
            if (!status.isOk()) {
                return null;
            }
            try {
                String parameterName = (String) varName.getValue();
                String value = (String) varValue.getValue();
                
                map.put(parameterName, value);
            } catch (InvalidOperationException e) {
                status.addStatus(e.getStatus());
                return null;
            }
        }
        
        return map;
    }

    /**
     * Sets the value for the parameter with the name.
     * @param parameter a name of the parameter
     * @param value
     */
    private void setCustomParameter(String name, String parameter, String value, OperationStatus status) {
        // Updates the Value of an existing parameter with this name, or else appends a new
        // Name/Value container to CustomParameters.
        ContainerDataNode importerExporterContainer = getComImporterExporterContainer(name, status);
        if (importerExporterContainer == null) {
            return;
        }
        if (!status.isOk()) {
            return;
        }
        
        ListDataNode list = getListFromContainer(importerExporterContainer, LIST_CUSTOM_PARAMETERS, status);
        if (list == null) {
            return;
        }
        if (!status.isOk()) {
            return;
        }

        // The status is checked before the null test because the lookup returns null both when the
        // parameter is absent and when it fails.
        ContainerDataNode parameterContainer = getCustomParameter(list, parameter, status);
        if (!status.isOk()) {
            return;
        }
        
        if (parameterContainer == null) {
            try {
                // Add a new value
                PathPointer[] pathPointer = importerExporterContainer.getNodesByPath(SCHEMA_PATH_CUSTOM_PARAMETER, PathPointer.TargetModel.NO_SYSTEM);
                if (pathPointer == null) {
                    return;
                }
                ContainerSchemaNode containerSchemaNode = (ContainerSchemaNode)pathPointer[0].getNodeAsINode();
                
                // The new entry gets a null node name, unlike the containers made in
                // addComImporterExporter. Entries are told apart only by their Name variable,
                // which is how getCustomParameter finds them.
                parameterContainer = (ContainerDataNode) containerSchemaNode.newDataNode(null, 0);
                // Same order as in addComImporterExporter: add to the list, bind only if not yet
                // bound, then sync with status checks between steps. The Name and Value variables
                // are fetched only after this.
                list.addChild(parameterContainer, 32, status);
                if (!status.isOk()) {
                    return;
                }
                if (!parameterContainer.isBound()) {
                    parameterContainer.bindSchema(status);
                    if (!status.isOk()) {
                        return;
                    }
                }
                parameterContainer.sync(256, status);
                if (!status.isOk()) {
                    return;
                }

                VariableDataNode dataName = getVariableFromContainer(parameterContainer, VAR_NAME, status);
                if (dataName == null) {
                    return;
                }
                if (!status.isOk()) {
                    return;
                }
                // Writing Name first means later scans will find this entry. If writing Value then
                // fails, the entry stays in the list with its Name set.
                dataName.setValue(parameter, status);
                if (!status.isOk()) {
                    return;
                }

                VariableDataNode dataValue = getVariableFromContainer(parameterContainer, VAR_VALUE, status);
                if (dataValue == null) {
                    return;
                }
                if (!status.isOk()) {
                    return;
                }
                dataValue.setValue(value, status);
                if (!status.isOk()) {
                    return;
                }
            } catch (InvalidOperationException e) {
                // An exception from the path lookup or from reading the Value of a new entry is
                // copied into the status. Any node already added stays in the list.
                status.addStatus(e.getStatus());
            }
        } else {
            // The parameter already exists. Set the value.
            VariableDataNode valueVariable = getVariableFromContainer(parameterContainer, VAR_VALUE, status);
            if (valueVariable == null) {
                return;
            }
            if (!status.isOk()) {
                return;
            }
            // For an existing entry only Value is changed; Name and the entry's place in the list
            // stay the same.
            valueVariable.setValue(value, status);
            if (!status.isOk()) {
                return;
            }
        }
    }
    
    /**
     * Gets the container for the Paramater with the given name
     * 
     * @param list 
     * @param parameter 
     * @return
     * {@link ContainerDataNode}
     */
    private ContainerDataNode getCustomParameter(ListDataNode list, String parameter,
            OperationStatus status) {
        // Linear scan in list order. The first container whose Name equals the parameter is
        // returned, so with duplicates the earliest entry wins. The parameter must not be null,
        // because equals is called on it.
        for (INode child : list.getChilds()) {
            if (!(child instanceof ContainerDataNode)) {
                continue;
            }
            ContainerDataNode containerDataNode = (ContainerDataNode)child;
            VariableDataNode variableNameDataNode = getVariableFromContainer(containerDataNode, VAR_NAME, status);
            if (variableNameDataNode == null) {
                // A container without a Name variable stops the scan and returns null, even if a
                // later entry would match.
                return null;
            }
            if (!status.isOk()) {
                return null;
            }

            try {
                String curName = (String)variableNameDataNode.getValue();
                // Calling equals on the parameter means a stored null Name just fails to match
                // instead of throwing.
                if (parameter.equals(curName)) {
                    return containerDataNode;
                }
            } catch (InvalidOperationException e) {
                status.addStatus(e.getStatus());
                return null;
            }
        }

        return null;
    }

    /**
     * Preferences of one importer exporter instance.
     */
    public static class ComImporterExporterPrefs {
        /** Link to the accessor used to access the preferences */
        private ComImporterPreferencesAccessor m_accessor = null;
        /**
         * The name is the only key tying this handle to its container. Nothing checks that it
         * exists when the handle is made.
         */
        private String m_name = null;

        /**
         * Constructor.
         * @param accessor
         */
        public ComImporterExporterPrefs(ComImporterPreferencesAccessor accessor, String name) {
            // The constructor does not check that a container exists; use exists() or build the
            // handle through the accessor, which checks first.
            m_accessor = accessor;
            m_name = name;
        }

        /**
         * Access to the preferences accessor.
         * @return
         * {@link ComImporterPreferencesAccessor}
         */
        public ComImporterPreferencesAccessor getAccessor() {
            return m_accessor;
        }
        
        /**
         * Gets the name
         * @return
         * {@link String}
         */
        public String getName() {
            return m_name;
        }

        /**
         * @return
         * {@link boolean}
         */
        public boolean exists() {
            // The lookup uses a status from OperationStatus.getOkStatus() rather than one from the
            // caller, so failures are not reported and give false, the same as a missing
            // container.
            ContainerDataNode container = m_accessor.getComImporterExporterContainer(m_name, OperationStatus.getOkStatus());
            return container != null;
        }

        /**
         * Sets the fileName value of the importer/exporter.
         * @param fileName
         */
        public void setFileName(String fileName, OperationStatus status) {
            // Each handle method passes the stored name to the private accessor method of the same
            // name, so the container is found again on every call.
            m_accessor.setFileName(m_name, fileName, status);
        }

        /**
         * Gets the fileName of the importer/exporter.
         * @return
         * {@link String} file name
         */
        public String getFileName(OperationStatus status) {
            return m_accessor.getFileName(m_name, status);
        }

        /**
         * Sets the preTransform hook of the importer/exporter.
         * @param preTransformHook
         */
        public void setPreTransformHook(String preTransformHook, OperationStatus status) {
            m_accessor.setPreTransformHook(m_name, preTransformHook, status);
        }

        /**
         * Gets the pre transform hook of the importer/exporter.
         * @return
         * {@link String} 
         */
        public String getPreTransformHook(OperationStatus status) {
            return m_accessor.getPreTransformHook(m_name, status);
        }
        
        /**
         * Sets the boolean value.
         * @param overwriteSystemModel
         */
        public void setOverwriteSystemModel(boolean overwriteSystemModel, OperationStatus status) {
            m_accessor.setOverwriteSystemModel(m_name, overwriteSystemModel, status);
        }
        
        /**
         * Gets the boolean value.
         * @return
         * {@link Boolean} 
         */
        public boolean getOverwriteSystemModel(OperationStatus status) {
            // Returns true whenever the container or variable cannot be read, so true does not
            // prove a stored value exists.
            return m_accessor.getOverwriteSystemModel(m_name, status);
        }
        
        /**
         * Sets the value.
         * @param useAtpSplitableSystemModelMerge
         */
        public void setUseAtpSplitableSystemModelMerge(boolean useAtpSplitableSystemModelMerge, OperationStatus status) {
            m_accessor.setUseAtpSplitableSystemModelMerge(m_name, useAtpSplitableSystemModelMerge, status);
        }
        
        /**
         * Gets the value.
         * @return
         * {@link Boolean} 
         */
        public boolean getUseAtpSplitableSystemModelMerge(OperationStatus status) {
            // Also returns true on any read failure, while a stored value that is present is
            // parsed with false as the second argument.
            return m_accessor.getUseAtpSplitableSystemModelMerge(m_name, status);
        }
        
        /**
         * Sets the packageName value.
         * @param packageName
         */
        public void setPackageName(String packageName, OperationStatus status) {
            // A null package name is stored as an empty string.
            m_accessor.setPackageName(m_name, packageName, status);
        }
        
        /**
         * Gets the packagename
         * @return
         * {@link String} 
         */
        public String getPackageName(OperationStatus status) {
            return m_accessor.getPackageName(m_name, status);
        }

        /**
         * Gets the value for the parameter with the name.
         * @param parameter Name of the parameter
         * @return Value or <code>null</code>
         */
        public String getCustomParameter(String parameter, OperationStatus status) {
            // Returns null both when the parameter is absent and on failure; check the status to
            // tell them apart.
            return m_accessor.getCustomParameter(m_name, parameter, status);
        }
        
        /**
         * @return
         * {@link Map}
         */
        public Map<String, String> getAllCustomParameters(OperationStatus status) {
            // null means a lookup failed or an entry lacked Name or Value; an empty map means the
            // list has no entries.
            return m_accessor.getAllCustomParameters(m_name, status);
        }

        /**
         * Sets the value for the parameter with the name.
         * @param parameter a name of the parameter
         * @param value
         */
        public void setCustomParameter(String parameter, String value, OperationStatus status) {
            // Creates the parameter entry when no entry with this name exists yet, otherwise
            // replaces its value.
            m_accessor.setCustomParameter(m_name, parameter, value, status);
        }
    }

}
