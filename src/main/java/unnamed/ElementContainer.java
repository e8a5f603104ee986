package unnamed;

import java.util.List;

/**
 * A named container; addChild accepts only TextRunElement values.
 */
public interface ElementContainer {

	public String getName();
	
	public List getChildren3();
	
	public void addChild2(TextRunElement element);
}
