/*
 * Marks a text range with an integer field id, and equals and hashCode compare only that id. The
 * span serializes itself after the parent's state as a version long followed by the id.
 * readExternal checks the version through ObjectStreamUtil before reading the id, in the same
 * order writeExternal writes them.
 */
package unnamed;

import android.text.TextPaint;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class FieldSpan extends BindingNode {

    
    private static final long serialVersionUID = -9141544036414181930L;
    
    private int fieldId;

    public FieldSpan() {
    }
    
    public FieldSpan(int fieldId) {
        this.fieldId = fieldId;
    }

    public int getFieldId() {
        return fieldId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        FieldSpan other = (FieldSpan) obj;
        if (fieldId != other.fieldId)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is 31 * 1 + fieldId, so fieldId 5 gives 36; equal ids give equal hashes, as
        // equals requires.
        final int prime = 31;
        int result = 1;
        result = prime * result + fieldId;
        return result;
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException {
        // Parent state comes first in the stream, so it must be read before the version check and
        // the id.
        super.readExternal(in);
        ObjectStreamUtil.checkVersion(serialVersionUID, this, in);
        this.fieldId = in.readInt();
    }

    @Override
    public String toString() {
        return "QOFieldSpan [fieldId: " + fieldId + "]";
        
    }

    @Override
    public void updateDrawState(TextPaint arg0) {
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // The order must match readExternal: parent state, then serialVersionUID as a long, then
        // fieldId as an int.
        super.writeExternal(out);
        out.writeLong(serialVersionUID);
        out.writeInt(fieldId);
    }
}
