package unnamed;

import org.apache.poi.ddf.EscherSimpleProperty;

/**
 * EscherSimpleProperty created from a short index.
 */
public class ShortIndexRecord  extends EscherSimpleProperty {

	  /**
	   * Constructor
	   * @param index
	   * @param uniqueIndex
	   */
	  public ShortIndexRecord(short index, int uniqueIndex) {
		    // Both flags are always false for records built from a short index.
		    super(index, false, false, uniqueIndex); 
		  }


}
