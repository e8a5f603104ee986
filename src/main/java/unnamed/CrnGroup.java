/*
 * Reads one CRN count record from the reader, then exactly as many CRN records as that count
 * announces, and keeps both. The reader must stand at the count record, because otherwise the
 * first cast throws.
 */
package unnamed;

import org.apache.poi.hssf.record.CRNCountRecord;
import org.apache.poi.hssf.record.CRNRecord;

final class CrnGroup
{
  private final CRNCountRecord countRecord;
  private final CRNRecord[] crnRecords;
  
  public CrnGroup(final RecordReader reader)
  {
    super();
    
    countRecord = (CRNCountRecord)reader.next();
    CRNRecord[] localCrnRecords = new CRNRecord[countRecord.getNumberOfCRNs()];
    
    for (int i = 0; i < localCrnRecords.length; i++)
    {
      CRNRecord crnRecord = (CRNRecord)reader.next();
      localCrnRecords[i] = crnRecord;
    }
    crnRecords = localCrnRecords;
  }
}
