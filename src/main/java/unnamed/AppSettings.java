package unnamed;

/**
 * The sheet viewer's settings. enabled: the picker menu goes straight back to the first tab
 * instead of showing the app chooser (off unless set).
 */
public class AppSettings {

    private static AppSettings instance;

    private boolean enabled;
    private boolean committed;

    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        committed = false;
    }

    /** Marks the settings as in force for the loaded document. */
    public void commit() {
        committed = true;
    }

    /** Frees cached objects after a failed sheet switch. */
    public void clearCaches() {
        SerializableMap cache = SharedObjectCache.getInstance();
        if (cache instanceof SharedObjectCache) {
            ((SharedObjectCache) cache).trimMemory();
        }
    }
}
