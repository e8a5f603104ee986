package unnamed;

/**
 * The sheet viewer's settings. enabled: the picker menu goes straight back to the first tab
 * instead of showing the app chooser (off: nothing sets it).
 */
public class AppSettings {

    private static AppSettings instance;

    private boolean enabled;

    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Called once the loaded document is shown; the settings keep no state for it. */
    public void commit() {
    }

    /** Frees cached objects after a failed sheet switch. */
    public void clearCaches() {
        SerializableMap cache = SharedObjectCache.getInstance();
        if (cache instanceof SharedObjectCache) {
            ((SharedObjectCache) cache).trimMemory();
        }
    }
}
