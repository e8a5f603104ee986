/*
 * Holds an id, value and extra copied from another SectionProperty and writes them in property-set
 * form. The value is written as a long, followed by the extra encoded by POI's VariantSupport.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.poi.hpsf.VariantSupport;
import org.apache.poi.hpsf.WritingNotSupportedException;

/**
 * Cell value
 *
 */
public class WritableProperty extends SectionProperty {
	
	public WritableProperty() {}
	/**
	 * The extra is assigned by reference from src, so both properties share the same object.
	 */
	public WritableProperty(SectionProperty src) {
		setId(src.getId());
		setValue(src.getValue());
		setExtra(src.getExtra());
	}
	
	public int writeValue(OutputStream out, int kVersion) throws IOException, WritingNotSupportedException {
		int size = 0;
		long tmpValue = getValue();
		
		// version 1200 writes 31 in place of 30
		if (kVersion == 1200) {
			if (tmpValue == 30) {
				tmpValue = 31;
			}
		}
		
		// The returned size is the sum of both writes. VariantSupport takes tmpValue as the
		// variant type and kVersion as the codepage.
		size += BinaryWriter.writeLong(out, tmpValue);
		size += VariantSupport.write(out, tmpValue, getExtra(), kVersion);
		return size;
	}
	
	public void setId(long uuid){
		this.id = uuid;
	}
	
	
	public void setExtra(Object extra){
		this.extra = extra;
	}
	
	/**
	 * Set long value
	 */
	public void setValue(long val) {
		this.value = val;
	}

}
