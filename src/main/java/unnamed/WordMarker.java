package unnamed;

/**
 * Marker interface.
 */
public interface WordMarker extends ChartStyle {

}
