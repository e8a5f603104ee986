package unnamed;

/**
 * Told when a sheet switch begins.
 */
public interface LoadCallback {
    void resetRecalc();
}
