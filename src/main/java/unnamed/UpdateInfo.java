package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * For serialization to work, every element of the raw addInfoList must itself be serializable.
 */
public class UpdateInfo implements Serializable 
{
	private static final long serialVersionUID = 1L;

	public String url;

	public String registration;

	/** Update version */
	public String updateVersion;

	/** Message for the update */
	public String updateMessage;

	/** Title of the update */
	public String updateTitle;

	/** Status code */
	public int code = 0;

	// true when an update is ready
	public boolean updateReady = false;
	
	/** Additional update information */
	public ArrayList addInfoList = new ArrayList();
}
