/*
 * Copies character formatting from a CharacterProperties source into a CharacterFormatting target.
 * Boolean flags are copied directly, numeric underline codes become names, colors become hex
 * strings and font indices become names from the document's font table; picture and object data
 * pass through unchanged. convert and convertWithDefaults run the same copy on the paragraph props
 * of baseStyle, which only the three-argument constructor sets. Values the source lacks, such as
 * non-positive sizes or negative color and font indices, leave the target's field as it was.
 */
package unnamed;

public class RunPropertiesConverter extends PropertyHolder {
	
	/**
	 * This stays null after the two-argument constructor, so convertWithDefaults then throws
	 * NullPointerException.
	 */
	PropertyRun baseStyle;
	
	public RunPropertiesConverter(WordDocumentModel anchor, ConversionContext context) {
		super(anchor, context);
	}
	
	public RunPropertiesConverter(WordDocumentModel anchor, ConversionContext context, PropertyRun baseStyle) {
		super(anchor, context);
		this.baseStyle = baseStyle;
	}
	
	/**
	 * Copies the run properties of the source into the target.
	 * 
	 * @param source
	 *            the character properties to read
	 * @param props
	 *            the run properties to fill
	 */
	public void convertRunProps(CharacterProperties source, CharacterFormatting props) {
		
		props.setBooleanBold(source.isBold());
		props.setBooleanBidi(source.isBidi());
		props.setBooleanItalic(source.isItalic());
		props.setBooleanStrike(source.isStrike());
		
		// Codes not listed, such as 2, 5 or 8, leave the underline unset, the same as 0.
		switch (source.getUnderlineType()) {
		case 0:
			break;
		case 1:
			props.setStringUnderline("single");
			break;
		case 9:
			props.setStringUnderline("dotDash");
			break;
		case 7:
			props.setStringUnderline("dash");
			break;
		case 4:
			props.setStringUnderline("dotted");
			break;
		case 3:
			props.setStringUnderline("double");
			break;
		case 10:
			props.setStringUnderline("dotDotDash");
			break;
		case 6:
			props.setStringUnderline("thick");
			break;
		case 11:
			props.setStringUnderline("wave");
			break;
		}
		
		float f;
		
		 if((f=source.getFontSize())>0)
			 props.setFloatFontSize(f); // font size
		 
		 if((f=source.getFontSizeBi())>0)
			 props.setFloatFontSizeBi(f); // font size bi
		 
		 int fontColor = source.getFontColor();
		 // A negative color leaves the target's font color unset.
		 if(fontColor >=0)
			 props.setStringFontColor( SpanStyles.toHexColor(fontColor, true)); // font color
		 
		 if(source.hasHighlight()){
         // highlight color
		    props.setStringHighlightColor(SpanStyles.toHexColor(UnitConverter.paletteColor(source.getHighlight(), -1),
		            false));
	     }
		 
		 if(source.getShading()!= null && source.getShading().isSet()){
		     ShadingElement shd = new ShadingElement();
		     int fill = UnitConverter.paletteColor(source.getShading().getBackground(), -1);
		     int color = UnitConverter.paletteColor(source.getShading().getForeground(), -1);		         
		     shd.setFill(SpanStyles.toHexColor(fill, false));
		     // The shading pattern is stored as its decimal text.
		     shd.setValue(""+source.getShading().getPattern());
		     shd.setColor(SpanStyles.toHexColor(color, false));
		     props.setShading(shd);
		 }
		 
		 int fontIndex;
		 
		 // For each of the four font slots, the name is looked up for any index of 0 or more but
		 // is set only when that slot is not themed.
		 if( (fontIndex = source.getAsciiFontIndex())>=0){
			 String fontName = anchor.getFontTable().getFontName(fontIndex);
			 // font name
			 if(!source.isAsciiThemed())
				 props.setStringFontName(fontName);
		 }
		 if( (fontIndex = source.getFeFontIndex() )>=0){
			 String fontName = anchor.getFontTable().getFontName(fontIndex);
			 if(!source.isFeThemed())
				 props.setStringFontNameFe(fontName); // font name fe
		 }
		 if( (fontIndex = source.getOtherFontIndex() )>=0){
			 String fontName = anchor.getFontTable().getFontName(fontIndex);
			 if(!source.isOtherThemed())
				 props.setStringFontNameOther(fontName); // font name other
		 }
		 if((fontIndex = source.getBiFontIndex() )>=0){
			 String fontName = anchor.getFontTable().getFontName(fontIndex);
			 if(!source.isBiThemed())
				 props.setStringFontNameBi(fontName); // font name bi
		 }
		 
		 
		 short vertAln = source.getVerticalAlign();
		 if(vertAln == 1)
			 props.setStringVerticalAlign("superscript");
		 if(vertAln == 2)
			 props.setStringVerticalAlign("subscript");
		 props.setBooleanCaps(source.isCaps());
		 props.setBooleanEmboss(source.isEmboss());
		 
		 // Revision marks run after the plain flags so they take precedence. An inserted run turns
		 // red with a single underline, replacing its own color and underline; a deleted run turns
		 // red and is struck through.
		 if(source.isMarkedInserted()){
			 props.setStringFontColor("red");
			 props.setStringUnderline("single");
		 }
		 if(source.isMarkedDeleted()){
			 props.setStringFontColor("red");
			 props.setBooleanStrike(true);
		 }
		 props.setBooleanEngrave(source.isEngrave());
		 props.setBooleanDoubleStrike(source.isDoubleStrike());
		 props.setBooleanOutline(source.isOutline());
		 props.setBooleanShadow(source.isShadow());
		 props.setBooleanSmallCaps(source.isSmallCaps());
		 props.setBooleanVanish(source.isVanish());
		 props.setSpacing(source.getSpacing());
		 
		 // Picture and object locations, raw data and object flags are copied as they are.
		 props.setFcPic(source.getPicLocation());
		 props.setData(source.getDataBytes());	
		 props.setFcObj(source.getObjLocation()); 
		 props.setFSpec(source.getSpecFlag());
		 props.setFOle2(source.getOle2Flag());
		 props.setFObj(source.getObjFlag());
	}
	
	public void convertWithDefaults(CharacterFormatting target) {
		convertRunProps(baseStyle.getParagraphProps(), target);
	}

	/**
	 * Converts the base style's run properties into the given target.
	 * 
	 * @param applyStyle
	 *            a CharacterFormatting
	 */
	@Override
	public void convert(Object applyStyle) {
		// applyStyle must be a CharacterFormatting, otherwise ClassCastException.
		this.convertWithDefaults((CharacterFormatting) applyStyle);
	}
}
