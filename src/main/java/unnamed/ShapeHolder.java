/*
 * A BaseNode subtype that declares no methods of its own.
 */
package unnamed;

public interface ShapeHolder extends BaseNode
{
}
