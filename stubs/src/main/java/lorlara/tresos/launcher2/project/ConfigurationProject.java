/*
 * Stand-in for the host tool's API: a configuration project, its folder and its preferences.
 */
package lorlara.tresos.launcher2.project;

import java.io.File;

import lorlara.tresos.launcher2.preferences.Preferences;
import lorlara.tresos.lib2.platform.ResourceVariables;
import lorlara.tresos.lib2.util.OperationStatus;

public class ConfigurationProject {
    private final String m_name;
    private final File m_folder;
    private final Preferences m_preferences = new Preferences();

    public ConfigurationProject(String name, File folder) {
        m_name = name;
        m_folder = folder;
    }

    public String getName() {
        return m_name;
    }

    /** The file of a path with its variables substituted, relative paths taken in the project folder. */
    public File getPathInProject(String path, OperationStatus status) {
        File file = new File(ResourceVariables.substituteVariables(path, false, status));
        return file.isAbsolute() ? file : new File(m_folder, file.getPath());
    }

    public Preferences getPreferences() {
        return m_preferences;
    }
}
