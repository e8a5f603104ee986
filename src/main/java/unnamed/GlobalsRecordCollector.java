/*
 * Gathers workbook-globals records up to the first EOF record. Each earlier record goes to
 * DrawingManager.processRecord. The list shared with the globals object keeps the EOF record and
 * each record for which processRecord returns -1. After the EOF, every record is rejected.
 */
package unnamed;

import java.util.ArrayList;

import org.apache.poi.hssf.record.EOFRecord;
import org.apache.poi.hssf.record.Record;
import org.apache.poi.hssf.record.WindowOneRecord;

public class GlobalsRecordCollector extends RecordFilter
{
  private ArrayList records;
  private int recordCount = 0;
  private boolean firstRecord = true;
  private DrawingManager globals = new DrawingManager();


  public GlobalsRecordCollector(int totalRecords)
  {
    super(totalRecords);
  }

  public DrawingManager getGlobals()
  {
    // A default window record is created when none was read.
    if (globals.windowOne == null)
    {
      globals.windowOne = (WindowOneRecord) globals.createWindowOneRecord();
    
    }
    return globals;
  }

  @Override
  public boolean accept(Record record)
  {
    if (done) return false;
    int sid;
    if (firstRecord == true)
    {
      records = new ArrayList(typeId);
      globals.globalRecords.setRecords(records);
      firstRecord = false;
    }

    // the EOF record ends the globals section
    if (record.getSid() == EOFRecord.sid)
    {
      done = true;
      sid = -1;
    }
    else
    {

      sid = DrawingManager.processRecord(record, globals, recordCount++);
    }

    if (sid == -1)
    {
      records.add(record);
    }
    return true;
  }
}
