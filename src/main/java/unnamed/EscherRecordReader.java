package unnamed;

import org.apache.poi.ddf.EscherRecord;

/**
 * Reads a record from a byte array.
 */
public interface EscherRecordReader{
	
	/**
	 * @param aData
	 * 			A byte array containing the raw bytes of the record.
	 * @param aOffset
	 * 			The offset into the byte array at which this record begins. 
	 * 
	 */
	public EscherRecord readRecord(byte[] aData, int aOffset);
}
