/*
 * An option offering a label plus enabled and default flags.
 */
package unnamed;

public interface SelectableOption {
    boolean isEnabled();
    String getLabel();
    boolean isDefault();
}
