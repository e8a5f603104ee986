/*
 * Pairs a name with a byte value that nothing here changes; the one-argument constructor leaves
 * the value at 0.
 */
package unnamed;

public class NameValue {

	private String name;
	
	private byte value;

	public NameValue(String name) {
		this.name = name;
	}
	public NameValue(String name,byte value) {
		this.name = name;
		this.value=value;
	}
	
	
	public String getName() {
		return name;
	}
	/**
	 * @return the value
	 */
	public byte getValue() {
		return value;
	}
}
