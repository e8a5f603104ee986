/*
 * Marker interface: a ChartStyle subtype that declares no members of its own.
 */
package unnamed;

public interface ChartElement extends ChartStyle {
}
