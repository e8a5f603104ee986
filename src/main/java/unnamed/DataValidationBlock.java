/*
 * Keeps a DVAL record with the run of DV records that follow it. The reading constructor takes the
 * next record as the header, then consumes records while the next one is a DVRecord.
 * serializeFields writes the header and then each DV record in order, or nothing when there are
 * none.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.record.DVALRecord;
import org.apache.poi.hssf.record.DVRecord;
import org.apache.poi.hssf.record.Record;

public final class DataValidationBlock extends SerializableRecord {
	
	public DataValidationBlock() {
		validation = new DVALRecord();
		dataRecords = new ArrayList();
	}
	
	public DataValidationBlock(RecordReader records) {
    	// Throws ClassCastException if the next record is not a DVALRecord.
    	validation = (DVALRecord)records.nextRecord();
    	List temp = new ArrayList();
    	for(; records.peekClass() == (org.apache.poi.hssf.record.DVRecord.class); temp.add(records.nextRecord()));
    	dataRecords = temp;
	}
	
	@Override
	public void serializeFields(RecordHandler proxy) 
	{
		if(!dataRecords.isEmpty()) {
            proxy.handleRecord(validation);
            for(int i = 0; i < dataRecords.size(); i++)
                proxy.handleRecord((Record)dataRecords.get(i));
			
		}
	}

    private final DVALRecord validation;
    private final List dataRecords;
}
