/*
 * Serializes drawing anchor placement settings through Externalizable in a compact form: a version
 * long, an int bitmask naming the fields that follow, then only those fields. writeExternal builds
 * the mask from the fields that differ from their defaults. readExternal tests the same bits in
 * the same order, so both methods must list fields and bits identically.
 */
package unnamed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

class AnchorProperties implements Externalizable {

	/**
	 * Written as the first long of every record; readExternal passes it to
	 * ObjectStreamUtil.checkVersion before reading the mask.
	 */
	private static final long serialVersionUID = 8760329945158693295L;
	
	public boolean m_allowOverlap;
	public boolean m_behindDoc;
	public boolean m_hidden;
	public boolean m_layoutInCell;
	public boolean m_locked;
	public int m_relativeHeight;
	public boolean m_simplePos;
	public String m_positionH_relativeFrom;
	public String m_positionH_align;
	public int m_positionH_posOffset;
	
	public String m_positionV_relativeFrom;
	public String m_positionV_align;
	public int m_positionV_posOffset;
	
	public int m_simplePos_x;
	public int m_simplePos_y;

	@Override
	public void readExternal(ObjectInput tin) throws IOException {
		ObjectStreamUtil.checkVersion(serialVersionUID, this, tin);
		// Fields whose bit is clear are not read and keep their current values, which for a new
		// instance are false, 0 or null.
		int set = tin.readInt();
		if(set != 0){
			// The stream holds no field names, so bits must be tested in the order writeExternal
			// writes the fields; reordering either side shifts every later value.
			if((set & 0x01) != 0)
				m_allowOverlap = tin.readBoolean();
			if((set & 0x02) != 0)
				m_behindDoc = tin.readBoolean();
			if((set & 0x04) != 0)
				m_hidden = tin.readBoolean();
			if((set & 0x08) != 0)
				m_layoutInCell = tin.readBoolean();
			if((set & 0x10) != 0)
				m_locked = tin.readBoolean();
			if((set & 0x20) != 0)
				m_relativeHeight = tin.readInt();
			if((set & 0x40) != 0)
				m_simplePos = tin.readBoolean();
			if((set & 0x80) != 0)
				m_positionH_relativeFrom = tin.readUTF();
			if((set & 0x100) != 0)
				m_positionH_align = tin.readUTF();
			if((set & 0x200) != 0)
				m_positionH_posOffset = tin.readInt();
			if((set & 0x400) != 0)
				m_positionV_relativeFrom = tin.readUTF();
			if((set & 0x800) != 0)
				m_positionV_align = tin.readUTF();
			if((set & 0x1000) != 0)
				m_positionV_posOffset = tin.readInt();
			if((set & 0x2000) != 0)
				m_simplePos_x = tin.readInt();
			if((set & 0x4000) != 0)
				m_simplePos_y = tin.readInt();
		}
		
	}

	@Override
	public void writeExternal(ObjectOutput tout) throws IOException {
		// A bit is set only for a true boolean, a nonzero int or a non-null string. For example,
		// m_behindDoc true and m_relativeHeight 5 with all else default give set 0x22, followed by
		// true and then 5.
		int set = 0;
		if(m_allowOverlap)
			set |= 0x01;
		if(m_behindDoc)
			set |= 0x02;
		if(m_hidden)
			set |= 0x04;
		if(m_layoutInCell)
			set |= 0x08;
		if(m_locked)
			set |= 0x10;
		if(m_relativeHeight != 0)
			set |= 0x20;
		if(m_simplePos)
			set |= 0x40;
		if(m_positionH_relativeFrom != null)
			set |= 0x80;
		if(m_positionH_align != null)
			set |= 0x100;
		if(m_positionH_posOffset != 0)
			set |= 0x200;
		if(m_positionV_relativeFrom != null)
			set |= 0x400;
		if(m_positionV_align != null)
			set |= 0x800;
		if(m_positionV_posOffset != 0)
			set |= 0x1000;
		if(m_simplePos_x != 0)
			set |= 0x2000;
		if(m_simplePos_y != 0)
			set |= 0x4000;
		tout.writeLong(serialVersionUID);
		tout.writeInt(set);
		// With every field at its default, the record is only the version long and a zero mask.
		if(set != 0){
			if((set & 0x01) != 0)
				tout.writeBoolean(m_allowOverlap);
			if((set & 0x02) != 0)
				tout.writeBoolean(m_behindDoc);
			if((set & 0x04) != 0)
				tout.writeBoolean(m_hidden);
			if((set & 0x08) != 0)
				tout.writeBoolean(m_layoutInCell);
			if((set & 0x10) != 0)
				tout.writeBoolean(m_locked);
			if((set & 0x20) != 0)
				tout.writeInt(m_relativeHeight);
			if((set & 0x40) != 0)
				tout.writeBoolean(m_simplePos);
			if((set & 0x80) != 0)
				tout.writeUTF(m_positionH_relativeFrom);
			if((set & 0x100) != 0)
				tout.writeUTF(m_positionH_align);
			if((set & 0x200) != 0)
				tout.writeInt(m_positionH_posOffset);
			if((set & 0x400) != 0)
				tout.writeUTF(m_positionV_relativeFrom);
			if((set & 0x800) != 0)
				tout.writeUTF(m_positionV_align);
			if((set & 0x1000) != 0)
				tout.writeInt(m_positionV_posOffset);
			if((set & 0x2000) != 0)
				tout.writeInt(m_simplePos_x);
			if((set & 0x4000) != 0)
				tout.writeInt(m_simplePos_y);
		}		
	}

}
