/*
 * Picture fill whose settings come from its parsed child nodes. init must run before the getters
 * mean anything. It takes the PictureFill child as the blip and reads the tile and fill-rectangle
 * children's attributes into integer and flag fields. Only then does it call the superclass init.
 * getDrawable and addChildren then delegate to or expose that blip.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class BlipFillElement extends ShapeFill
{
	/**
	 * Assigned only in init, from the last PictureFill child; stays null when there is none.
	 */
	private PictureFill blip;
	
	public BlipFillElement(XmlPullParser pull)
	{
		super(pull);
	}

	public  Drawable getDrawable()
	{
		return blip.getDrawable();
	}
	
	@Override
	public ShapeFill resolve(SizedShape parent, PathPoint pt) {
		
		return null;
	}

	@Override
	public void addChildren(List children) {
		children.add(blip);
	}
	
	public int getBlipIndex()
	{
		return blip.getAlpha();
	}
	
	private boolean tiled = false;
	/**
	 * alignX and alignY use 0 for centre, 1 for left or top and 2 for right or bottom.
	 */
	private int sx, sy, tx, ty, alignX=0, alignY=0;
	private int stretchL, stretchT, stretchR, stretchB;
	public boolean isTiled()
	{
		return tiled;
	}
	
	public int getTx()
	{
		return tx;
	}
	
	public int getTy()
	{
		return ty;
	}
	
	public int getSx()
	{
		return sx;
	}
	
	public int getSy()
	{
		return sy;
	}
	
	public int getStretchL()
	{
		return stretchL;
	}
	
	public int getStretchT()
	{
		return stretchT;
	}
	
	private boolean flipX, flipY;
	@Override
	public void init()
	{
		// With no children nothing is parsed and every field keeps its default.
		if(children != null)
		{
			for(XmlNode child: (List<XmlNode>) children)
			{
				if(child instanceof PictureFill)
				{
					blip = (PictureFill)child;
				}
				else if(child.getFullName() != null && child.getFullName().equals(DrawingMlTags.tile))
				{
					tiled = true;
					if(child.hasAttribute("tx"))
					{
						// Absent attributes leave the field at 0; non-numeric text makes
						// Integer.parseInt throw NumberFormatException.
						tx = Integer.parseInt(child.getAttribute("tx"));
					}
					if(child.hasAttribute("ty"))
					{
						ty = Integer.parseInt(child.getAttribute("ty"));
					}
					if(child.hasAttribute("sx"))
					{
						sx = Integer.parseInt(child.getAttribute("sx"));
					}
					if(child.hasAttribute("sy"))
					{
						sy = Integer.parseInt(child.getAttribute("sy"));
					}
					if(child.hasAttribute("flip"))
					{
						String flip = child.getAttribute("flip");
						// A flip value containing both letters, such as "xy", sets both flags.
						if(flip.contains("x"))
						{
							flipX = true;
						}
						if(flip.contains("y"))
						{
							flipY = true;
						}
					}
					if(child.hasAttribute("algn"))
					{
						String align = child.getAttribute("algn");
						// Letters are tested in the order t, l, b, r, c, so later tests win: "br"
						// gives 2 and 2, and "ctr" ends at 0 and 0 because c resets both.
						if(align.contains("t"))
						{
							alignY = 1;
						}
						if(align.contains("l"))
						{
							alignX = 1;
						}
						if(align.contains("b"))
						{
							alignY = 2;
						}
						if(align.contains("r"))
						{
							alignX = 2;
						}
						if(align.contains("c"))
						{
							alignX = 0;
							alignY = 0;
						}
					}
					
				}
				else if(child.getFullName() != null && child.getFullName().equals(DrawingMlTags.fillRect))
				{
					if(child.hasAttribute("l"))
					{
						stretchL = Integer.parseInt(child.getAttribute("l"));
					}
					if(child.hasAttribute("t"))
					{
						stretchT = Integer.parseInt(child.getAttribute("t"));
					}
					if(child.hasAttribute("r"))
					{
						stretchR = Integer.parseInt(child.getAttribute("r"));
					}
					if(child.hasAttribute("b"))
					{
						stretchB = Integer.parseInt(child.getAttribute("b"));
					}
				}
			}
		}
		super.init();
	}
	
	public int getStretchR()
	{
		return stretchR;
	}
	
	public int getStretchB()
	{
		return stretchB;
	}
	
	public boolean isFlipX()
	{
		return flipX;
	}
	
	public boolean isFlipY()
	{
		return flipY;
	}
	
	public int getAlignX()
	{
		return alignX;
	}
	
	public int getAlignY()
	{
		return alignY;
	}
}
