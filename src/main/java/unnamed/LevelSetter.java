/*
 * Single-method contract for receiving an integer level.
 */
package unnamed;

public interface LevelSetter {

	public void setLevel(int level);
}
