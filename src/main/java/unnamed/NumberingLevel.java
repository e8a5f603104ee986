/*
 * Holds one numbering level: its index, format, start and restart values, level text and
 * justification. The XML constructor reads ilvl, lvlJc and lvlText from attributes. init adds the
 * level to its parent NumberingDefinition and then calls clear. Serialization writes the version
 * id, a bit mask of the fields that are set, those fields in a fixed order, and finally the
 * superclass state; readExternal reads them back in the same order.
 */
package unnamed;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import org.xmlpull.v1.XmlPullParser;

public class NumberingLevel extends NumberingLevelProperties {
	
	private static final long serialVersionUID = -5886917415808074888L;
	
	private String m_format;
	private int m_start;
	private int m_restart;
	private boolean m_restarted;
	private String m_lvlText;
	private String m_lvlJc;
	
	public NumberingLevel() {
		m_level = -1;
	}
	
	public NumberingLevel(XmlPullParser pullParser) {
		super(pullParser);
		// Integer.parseInt throws NumberFormatException when the ilvl value is null or not a
		// decimal integer.
		m_level = Integer.parseInt(getAttribute("ilvl"));
		m_lvlJc = getAttribute("lvlJc");
		setLvlText(getAttribute("lvlText"));
	}
	
	public void setStart(int start) {
		m_start = start;
	}
	
	/**
	 * Setting a restart also sets m_restarted. So bit 0x20 is written even for a restart of 0,
	 * while bit 0x10 is not.
	 */
	public void setRestart(int restart) {
		m_restart = restart;
		m_restarted = true;
	}
	
	public void setFormat(String format) {
		m_format = format;
	}
	
	public void setLvlText(String string) {
		m_lvlText = string;
	}
	
	public String getLvlText() {
		return m_lvlText;
	}
	
	@Override
	public void init() {
		// parent must be a NumberingDefinition, otherwise this cast throws ClassCastException.
		NumberingDefinition numberingDef = (NumberingDefinition)parent;
		numberingDef.addLevel(this);
		clear();
	}
	
	public String initDefaults() {
		return m_format;
	}
	
	public int getStart() {
		return m_start;
	}
	
	public boolean isRestarted() {
		return m_restarted;
	}
	
	@Override
	public void readExternal(ObjectInput input) throws IOException  {
		ObjectStreamUtil.checkVersion(serialVersionUID, this, input);
        int flags = input.readInt();
        if (flags != 0) {
            if ((flags & 0x01) != 0)
            	m_format = input.readUTF();
            
            if ((flags & 0x02) != 0)
            	m_lvlJc = input.readUTF();
            
            if ((flags & 0x04) != 0)
            	m_lvlText = input.readUTF();
            
            if ((flags & 0x08) != 0)
            	m_start = input.readInt();
            
            if ((flags & 0x10) != 0)
            	m_restart = input.readInt();
            
            if ((flags & 0x20) != 0)
            	m_restarted = input.readBoolean();
        }
		super.readExternal(input);
	}
	
	@Override
	public void writeExternal(ObjectOutput output) throws IOException {
		// The mask has one bit per field that differs from its default. For example, a format and
		// a start of 1 give 0x01 | 0x08 = 0x09, and only the format string and the start int
		// follow. Fields left out keep whatever value the reading object already holds.
		int flags = 0;
		if (m_format != null)
			flags = flags | 1;
		if (m_lvlJc != null)
			flags = flags | 2;
		if (m_lvlText != null)
			flags = flags | 4;
		if (m_start != 0)
			flags = flags | 8;
		if (m_restart != 0)
			flags = flags | 16;
		if (m_restarted)
			flags = flags | 32;
        output.writeLong(serialVersionUID);
        output.writeInt(flags);
        if (flags != 0) {
        	if ((flags & 0x01) != 0)
				output.writeUTF(m_format);
			
			if ((flags & 0x02) != 0)
				output.writeUTF(m_lvlJc);
			
			if ((flags & 0x04) != 0)
				output.writeUTF(m_lvlText);
			
			if ((flags & 0x08) != 0)
				output.writeInt(m_start);
			
			if ((flags & 0x10) != 0)
				output.writeInt(m_restart);
			
			if ((flags & 0x20) != 0)
				output.writeBoolean(m_restarted);
        }
        super.writeExternal(output);
    }
}
