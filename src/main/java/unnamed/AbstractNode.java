/*
 * An abstract subtype of GeometryList that declares no members of its own.
 */
package unnamed;

public abstract class AbstractNode extends GeometryList {
}
