package unnamed;

/**
 * The colour scheme of the workbook theme: its name and its colours, which are kept in
 * ColorRegistry by slot name so that scheme colour references find them.
 */
public class ColorScheme extends XmlNode {

    private static ColorScheme instance;

    private String name;

    /** Starts a new scheme, which becomes the current one. */
    public static synchronized ColorScheme create() {
        instance = new ColorScheme();
        return instance;
    }

    public static synchronized ColorScheme getInstance() {
        return instance != null ? instance : create();
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void addSystemColor(String slot, SystemColorElement color) {
        ColorRegistry.getInstance().register(slot, color);
    }

    public void putColor(String slot, ColorBase color) {
        ColorRegistry.getInstance().register(slot, color);
    }

    /** Forgets the name and every colour of the scheme. */
    public void clearAll() {
        name = null;
        ColorRegistry.getInstance().clear();
    }
}
