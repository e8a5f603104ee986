package unnamed;

/**
 *  Zip constants
 */
public interface ZipConstants
{

	/**
	 *  Zip local file header signature
	 */
	byte[] LOCAL_FILE_HEADER =
	{
	    (byte) 0x50, (byte) 0x4b, (byte) 0x03, (byte) 0x04
    };

}
