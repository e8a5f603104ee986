/*
 * Callback interface that receives a single String value through onValue.
 */
package unnamed;

public interface StringListener {
	
	public void onValue(String value);

}
