package unnamed;

import java.util.List;

/**
 * A named container; addTextRun accepts only TextRunElement values.
 */
public interface ElementContainer {

	public String getName();
	
	public List getTextRuns();
	
	public void addTextRun(TextRunElement element);
}
