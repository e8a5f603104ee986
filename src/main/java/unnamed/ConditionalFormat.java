package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.record.CFHeaderRecord;
import org.apache.poi.hssf.record.CFRuleRecord;

/**
 * One conditional format: its CFHEADER record (the ranges) and the CFRULE records after it.
 */
public final class ConditionalFormat {

    private final CFHeaderRecord header;
    private final List rules;

    private ConditionalFormat(CFHeaderRecord header, List rules) {
        this.header = header;
        this.rules = rules;
    }

    /** Reads a header and as many rule records as it counts. */
    public static ConditionalFormat read(RecordReader in) {
        CFHeaderRecord header = (CFHeaderRecord) in.nextRecord();
        int count = header.getNumberOfConditionalFormats();
        List rules = new ArrayList(count);
        for (int i = 0; i < count && in.peekNextClass() == CFRuleRecord.class; i++) {
            rules.add(in.nextRecord());
        }
        return new ConditionalFormat(header, rules);
    }

    public CFHeaderRecord getHeader() {
        return header;
    }

    public void serializeFields(RecordHandler rv) {
        rv.handleRecord(header);
        for (int i = 0; i < rules.size(); i++) {
            rv.handleRecord((CFRuleRecord) rules.get(i));
        }
    }
}
