/*
 * Holds the eight attributes of a shading element as strings, copied from the parsed attributes in
 * init and exposed through ShadingProperties. The external form is serialVersionUID as a long,
 * then an int mask with one bit per non-null field, then the UTF strings of those fields in bit
 * order. readExternal reads them back in the same order after its version check.
 */
package unnamed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import org.xmlpull.v1.XmlPullParser;

public class ShadingElement extends XmlNode implements ShadingProperties, Externalizable{

	private static final long serialVersionUID = 3110644317582179806L;
	/**
	 * Null fields are left out of the stream and are not assigned when read.
	 */
	private String val, color, fill, themeColor, themeFill, themeFillShade;
	private String themeFillTint, themeShade;
	
	public ShadingElement(){
		super();
	}
	public ShadingElement(XmlPullParser parser){
		super(parser);
	}
	
	@Override
	public String getValue() {
		return val;
	}

	public void setColor(String color) {
		this.color = color;
	}

	@Override
	public String getColor() {
		return color;
	}

	public void setFill(String fill) {
		this.fill = fill;
	}

	@Override
	public String getFill() {
		return fill;
	}

	public void setThemeColor(String themeColor) {
		this.themeColor = themeColor;
	}

	@Override
	public String getThemeColor() {
		return themeColor;
	}

	public void setThemeFill(String themeFill) {
		this.themeFill = themeFill;
	}

	@Override
	public String getThemeFill() {
		return themeFill;
	}

	public void setThemeFillShade(String themeFillShade) {
		this.themeFillShade = themeFillShade;
	}

	@Override
	public String getThemeFillShade() {
		return themeFillShade;
	}

	public void setThemeFillTint(String themeFillTint) {
		this.themeFillTint = themeFillTint;
	}

	@Override
	public String getThemeFillTint() {
		return themeFillTint;
	}

	public void setThemeShade(String themeShade) {
		this.themeShade = themeShade;
	}

	@Override
	public String getThemeShade() {
		return themeShade;
	}

	public void setValue(String val) {
		this.val = val;
	}
	/**
	 * clear runs last, after every getAttribute call, so all attribute reads must stay above it.
	 */
	@Override
	public void init(){
		super.init();
		this.setValue(this.getAttribute("val"));
		this.setColor(this.getAttribute("color"));
		this.setFill(this.getAttribute("fill"));
		this.setThemeColor(this.getAttribute("themeColor"));
		this.setThemeFill(this.getAttribute("themeFill"));
		this.setThemeFillShade(this.getAttribute("themeFillShade"));
		this.setThemeFillTint(this.getAttribute("themeFillTint"));
		this.setThemeShade(this.getAttribute("themeShade"));
		clear();
	}
	@Override
	public void readExternal(ObjectInput in) throws IOException {

		ObjectStreamUtil.checkVersion(serialVersionUID, this, in);

		// Bits 0 to 7 stand for val, color, fill, themeColor, themeFill, themeFillShade,
		// themeFillTint and themeShade. A clear bit leaves its field as it was, which is null on a
		// fresh instance.
		int r = in.readInt();
		if(r!=0){
			if((r & 1<<0)!=0){
				this.val = in.readUTF();

			}
			if((r & 1<<1)!=0){
				this.color = in.readUTF();

			}
			if((r & 1<<2)!=0){
				this.fill = in.readUTF();

			}

			if((r & 1<<3)!=0){
				this.themeColor = in.readUTF();

			}
			if((r & 1<<4)!=0){
				this.themeFill = in.readUTF();

			}
			if((r & 1<<5)!=0){
				this.themeFillShade = in.readUTF();

			}
			if((r & 1<<6)!=0){
				this.themeFillTint = in.readUTF();

			}
			if((r & 1<<7)!=0){
				this.themeShade = in.readUTF();

			}
		}
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {

		// For example, with only val and fill set, r = 1 | 4 = 5, and the stream carries the long,
		// the int 5, then two UTF strings, val before fill.
		int r = 0;

		if(val!=null){
			r |= 1<<0;
		}
		if(color != null){
			r |= 1<<1;
		}
		if(fill !=null){
			r |= 1<<2;
		}
		if(this.themeColor != null){
			r |= 1<<3;
		}
		if(this.themeFill != null){
			r |= 1<<4;
		}
		if(this.themeFillShade != null){
			r |= 1<<5;
		}
		if(this.themeFillTint != null){
			r |= 1<<6;
		}
		if(this.themeShade != null){
			r |= 1<<7;
		}
		
		// The version long goes before the mask, in step with readExternal, which checks the
		// version before reading the mask.
		out.writeLong(serialVersionUID);

		out.writeInt(r);

		// Strings are written in bit order, which readExternal depends on. A new field needs a new
		// bit, and its read must sit at the same position. writeUTF throws for any string whose
		// encoded form exceeds 65535 bytes.
		if(r!=0){
			if((r & 1<<0)!=0){
				out.writeUTF(val);
			}
			if((r & 1<<1)!=0){
				out.writeUTF(color);
			}
			if((r & 1<<2)!=0){
				out.writeUTF(fill);
			}
			if((r & 1<<3)!=0){
				out.writeUTF(this.themeColor);
			}			
			if((r & 1<<4)!=0){
				out.writeUTF(this.themeFill);
			}			
			if((r & 1<<5)!=0){
				out.writeUTF(this.themeFillShade);
			}			
			if((r & 1<<6)!=0){
				out.writeUTF(this.themeFillTint);
			}			
			if((r & 1<<7)!=0){
				out.writeUTF(this.themeShade);
			}			
		}
		
	}	
}
