/*
 * Holds a paragraph's spacing attributes. init reads them from the parsed attributes, and
 * writeExternal and readExternal store them using a bit mask of the fields that are set.
 */
package unnamed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import org.apache.poi.xwpf.usermodel.XParagraphProperties;

/**
 * Paragraph spacing attributes (after, before, line, lineRule).
 *
 */
public class ParagraphSpacing extends XmlElement implements Externalizable {
	private static final long serialVersionUID = 7764015315267715008L;
	/**
	 * after, before and line use -1 for unset; afterLines and beforeLines use 0, and lineRule uses
	 * null.
	 */
	private int after, before, line;
	private boolean afterAutoSpacing, beforeAutoSpacing;
	private int afterLines, beforeLines;
	private String lineRule;
	private boolean lineAttributePresent;
	public ParagraphSpacing() {
		super();
		resetDefaults();
	}

	/**
	 * Without these defaults, writeExternal would see 0 instead of -1 and write values that were
	 * never set.
	 */
	private void resetDefaults() {
		after = -1;
		before = -1;
		line = -1;
	}

	/**
	 * @return Returns the after.
	 */
	public  int getAfter() {
		return after;
	}
	/**
	 * @param after The after to set.
	 */
	public  void setAfter(int after) {
		this.after = after;
	}
	/**
	 * @param lineRule The lineRule to set.
	 */
	public  void setLineRule(String lineRule) {
		this.lineRule = lineRule;
	}
	/**
	 * @param afterAutoSpacing The afterAutoSpacing to set.
	 */
	public  void setAfterAutoSpacing(boolean afterAutoSpacing) {
		this.afterAutoSpacing = afterAutoSpacing;
	}
	/**
	 * @return Returns the before.
	 */
	public  int getBefore() {
		return before;
	}
	/**
	 * @param afterLines The afterLines to set.
	 */
	public  void setAfterLines(int afterLines) {
		this.afterLines = afterLines;
	}
	/**
	 * @param beforeAutoSpacing The beforeAutoSpacing to set.
	 */
	public  void setBeforeAutoSpacing(boolean beforeAutoSpacing) {
		this.beforeAutoSpacing = beforeAutoSpacing;
	}
	/**
	 * @return Returns the line.
	 */
	public  int getLine() {
		return line;
	}
	/**
	 * @param before The before to set.
	 */
	public  void setBefore(int before) {
		this.before = before;
	}
	/**
	 * @return Returns the lineRule.
	 */
	public  String getLineRule() {
		return lineRule;
	}
	/**
	 * @param beforeLines The beforeLines to set.
	 */
	public  void setBeforeLines(int beforeLines) {
		this.beforeLines = beforeLines;
	}
	/**
	 * @param line The line to set.
	 */
	public  void setLine(int line) {
		this.line = line;
	}

	@Override
	public void init() {
		if (hasAttribute("after")) {
			// Integer.parseInt throws NumberFormatException on a non-numeric value, which stops
			// init before the remaining attributes are read.
			setAfter(Integer.parseInt(getAttribute("after")));
		}
		if (hasAttribute("afterAutospacing")) {
			setAfterAutoSpacing(XParagraphProperties.isTrueValue(getAttribute("afterAutospacing")));
		}
		if (hasAttribute("afterLines")) {
			setAfterLines(Integer.parseInt(getAttribute("afterLines")));
		}
		if (hasAttribute("before")) {
			setBefore(Integer.parseInt(getAttribute("before")));
		}
		if (hasAttribute("beforeAutospacing")) {
			setBeforeAutoSpacing(XParagraphProperties.isTrueValue(getAttribute("beforeAutospacing")));
		}
		if (hasAttribute("beforeLines")) {
			setBeforeLines(Integer.parseInt(getAttribute("beforeLines")));
		}
		if (hasAttribute("line")) {
			// This must be checked before lineRule, because the empty-rule fallback below depends
			// on it.
			lineAttributePresent = true;
			setLine(Integer.parseInt(getAttribute("line")));
		}
		if (hasAttribute("lineRule")) {
			String rule = getAttribute("lineRule");
			// An empty lineRule becomes auto only when a line value was given; with no line
			// attribute, the empty string is stored as it is.
			if (rule.equals("")&&lineAttributePresent){
				rule = "auto";
			}
			setLineRule(rule);
		}
		clear();
	}
	/* (non-Javadoc)
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	@Override
	public void readExternal(ObjectInput in) throws IOException {
		// Must read the same leading version value that writeExternal writes before the flags.
		ObjectStreamUtil.checkVersion(7764015315267715008L, this, in);
		int flags = in.readInt();
		// A field whose bit is 0 is not read and keeps its current value, which after the
		// no-argument constructor is the default.
		if (flags != 0) {
			if ((flags & 1) != 0) {
				after = in.readInt();
			}
			if ((flags & 2) != 0) {
				afterAutoSpacing = in.readBoolean();
			}
			if ((flags & 4) != 0) {
				afterLines = in.readInt();
			}
			if ((flags & 8) != 0) {
				before = in.readInt();
			}
			if ((flags & 16) != 0) {
				beforeAutoSpacing = in.readBoolean();
			}
			if ((flags & 32) != 0) {
				beforeLines = in.readInt();
			}
			if ((flags & 64) != 0) {
				line = in.readInt();
			}
			if ((flags & 128) != 0) {
				lineRule = in.readUTF();
			}
			if ((flags & 256) != 0) {
				lineAttributePresent = in.readBoolean();
			}
		}
	}
	
	
	/* (non-Javadoc)
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// Each set field gets one bit: 1 after, 2 afterAutoSpacing, 4 afterLines, 8 before, 16
		// beforeAutoSpacing, 32 beforeLines, 64 line, 128 lineRule, 256 lineAttributePresent. For
		// example, with only after=240 set, flags is 1 and the output is the version long, the int
		// 1 and the int 240.
		int flags = 0;
		if (after != -1)
			flags |= 1;
		if (afterAutoSpacing)
			flags |= 2;
		if (afterLines != 0)
			flags |= 4;
		if (before != -1)
			flags |= 8;
		if (beforeAutoSpacing)
			flags |= 16;
		if (beforeLines != 0)
			flags |= 32;
		if (line != -1)
			flags |= 64;
		if (lineRule != null)
			flags |= 128;
		if (lineAttributePresent)
			flags |= 256;
		
		out.writeLong(7764015315267715008L);
		out.writeInt(flags);
		// Values are written in bit order, and readExternal reads them in that same order;
		// reordering either side breaks the other.
		if (flags != 0) {
			if ((flags & 1) != 0) {
				out.writeInt(after);
			}
			if ((flags & 2) != 0) {
				out.writeBoolean(afterAutoSpacing);
			}
			if ((flags & 4) != 0) {
				out.writeInt(afterLines);
			}
			if ((flags & 8) != 0) {
				out.writeInt(before);
			}
			if ((flags & 16) != 0) {
				out.writeBoolean(beforeAutoSpacing);
			}
			if ((flags & 32) != 0) {
				out.writeInt(beforeLines);
			}
			if ((flags & 64) != 0) {
				out.writeInt(line);
			}
			if ((flags & 128) != 0) {
				out.writeUTF(lineRule);
			}
			if ((flags & 256) != 0) {
				out.writeBoolean(lineAttributePresent);
			}
		}
	}
}
