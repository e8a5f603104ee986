package unnamed;

import java.util.List;

/**
 * A named container; addChild accepts only TextRunElement values.
 */
public interface ElementContainer {

	public String getName();
	
	public List getChildren();
	
	public void addChild(TextRunElement element);
}
