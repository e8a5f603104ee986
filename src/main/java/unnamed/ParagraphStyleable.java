/*
 * Adds no members to ChartStyle; it only marks a distinct type.
 */
package unnamed;

public interface ParagraphStyleable extends ChartStyle {
}
