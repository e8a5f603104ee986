/*
 * Declares the paragraph formatting contract that works alongside ICharacterProperties: alignment,
 * breaks, keep and widow rules, style, borders, shading, list and frame properties, and line
 * spacing. Many flags are exposed three ways: a boxed getter such as getWidow, a primitive isWidow
 * and a primitive setter. Only the boxed form can therefore signal that a value was never set. The
 * interface extends Cloneable and redeclares clone as public, so callers can copy a paragraph's
 * properties through this type.
 */
package org.apache.poi.wpf;

import unnamed.ShapeInfo;
import unnamed.FrameProperties;
import unnamed.ListProperties;
import unnamed.ShadingElement;
import unnamed.ShadingElement;

public interface IParagraphProperties extends Cloneable {

	public String getDivID();

	public boolean isBidi();

	public Boolean getContextualSpacing();

	public Boolean getWordWrapped();

	public Boolean getWidow();

	public Boolean getVertical();

	public String getVerticalAlignment();

	public Boolean getPageBreakBefore();

	public String getOutlineLvl();

	public Boolean getKeepWithNext();

	public Boolean getKeepOnPage();

	public Boolean getKeepLines();

	public Boolean getBreakBefore();

	public Boolean getBreakAfter();

	public String getAlignment();

	public Boolean getBackward();

	/**
	 * Returns the character formatting attached to the paragraph, typed as the shared
	 * ICharacterProperties contract.
	 */
	public ICharacterProperties getCharacterProperties();

	/**
	 * Style can be given both by name and by id, each with its own setter and getter.
	 */
	public void setStyleName(String n);

	public void setWordWrapped(boolean mWordWrapped);

	public boolean isWordWrapped();

	public void setWidow(boolean mWidow);

	public boolean isWidow();

	public void setVertical(boolean mVertical);

	public boolean isVertical();

	public void setVerticalAlignment(String mVerticalAlignment);

	public void setStyleId(String id);

	public String getStyleId();

	public String getStyleName();

	public void setKeepLines(boolean mKeepLines);

	public boolean isKeepLines();

	public void setKeepOnPage(boolean mKeepOnPage);

	public boolean isKeepOnPage();

	public void setKeepWithNext(boolean mKeepWithNext);

	public boolean isKeepWithNext();

	public boolean isPageBreakBefore();

	public void setPageBreakBefore(boolean mPageBreakBefore);

	public void setBreakAfter(boolean mBreakAfter);

	public boolean isBreakAfter();

	public void setBreakBefore(boolean mBreakBefore);

	/**
	 * getCnfStyle has no setter in this interface.
	 */
	public String getCnfStyle();

	public boolean isBreakBefore();

	public void setContextualSpacing(boolean mContextualSpacing);

	public boolean isContextualSpacing();

	public void setBackward(boolean mBackward);

	public boolean isBackward();

	public void setAlignment(String mAlignment);

	/**
	 * isMirrorIndents through isOverflowPunct are read here; setSaveSectionDescription is the only
	 * setter declared for any of them.
	 */
	public boolean isMirrorIndents();

	public boolean isKinsoku();

	public boolean isAutoSpaceDN();

	public boolean isAutoSpaceDE();

	public boolean isSaveSectionDescription();

	public boolean isAdjustRightInd();

	public boolean isOverflowPunct();

	public String getFontAlignment();

	public void setFontAlignment(String mFontAlignment);

	public String getDropCap();

	public void setDropCap(String mDropCap);

	public void setSaveSectionDescription(boolean mSaveSectionDescription);

	/**
	 * Every border side, including bar and between, is read as a ShapeInfo, and no border setters
	 * are declared.
	 */
	public ShapeInfo getBorderRight();

	public ShapeInfo getBorderLeft();

	public ShapeInfo getBorderBottom();

	public ShapeInfo getBorderBar();

	public ShapeInfo getBorderBetween();

	public ShapeInfo getBorderTop();

	/**
	 * The setter takes a ShadingElement but getShading returns a ShadingElement, so the types differ
	 * between write and read.
	 */
	public void setShading(ShadingElement shading);

	public String getBackColor();

	public ListProperties getListProperties();

	/**
	 * Setter counterpart of getListProperties, despite the shorter name.
	 */
	public void setListProps(ListProperties listprop);

	/**
	 * Makes clone public while still declaring CloneNotSupportedException, so callers must catch
	 * or propagate it.
	 */
	public Object clone() throws CloneNotSupportedException;

	public FrameProperties getFrameProperties();

	public ShadingElement getShading();
	
	/**
	 * Get the spacing line specified for this paragraph
	 */
	public int getSpacingLine();
	public String getSpacingLineRule();
	
	/**
	 * Spacing amounts are ints and the line rule is a string; setSpacingAfter and setSpacingBefore
	 * have no getters here.
	 */
	public boolean hasSpacingProperties();
	
	public void setSpacingAfter(int spacingAfter);
	public void setSpacingBefore(int spacingBefore);
	public void setSpacingLineRule(String lineRule);
	public void setSpacingLine(int twipContent);
}
