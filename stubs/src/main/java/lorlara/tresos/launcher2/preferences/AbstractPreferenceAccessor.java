/*
 * Stand-in for the host tool's API: base of the classes through which plug-ins read and write
 * their part of the project preferences.
 */
package lorlara.tresos.launcher2.preferences;

public abstract class AbstractPreferenceAccessor {
    private Preferences m_preferences;

    void setPreferences(Preferences preferences) {
        m_preferences = preferences;
    }

    public Preferences getPreferences() {
        return m_preferences;
    }
}
