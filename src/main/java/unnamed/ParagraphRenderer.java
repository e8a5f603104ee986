package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Spanned;
import android.util.Patterns;

import com.qo.android.base.ResourceHelper;
import com.qo.android.quickword.Quickword;
import com.qo.logger.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.xwpf.model.Style;
import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.apache.poi.xwpf.usermodel.XParagraphProperties;

public class ParagraphRenderer
{

	private static final QoLogger logger = QoLogger.getLogger(ParagraphRenderer.class);
	private static int maxFontSize = 72;
	private static String indentText = "          ";
	public static char imagePlaceholder = '\u0001';

	public static int defaultLineSpacing = 276;

	static SpanCollector spanWriter = new SpanCollector(); 
	private static Bitmap badImageCache = null;

	private static int previousFontSize;
	
	private static float previousFontSizeExact;
	private static int sizeRunStart;
	private static String lastFontName;
	private static CharacterFormatting previousProps;
	private static int runStart;
	private static int lastColor;
	private static ColoredRangeSpan colorSpans;
	private static int colorRunStart;
	private static int lastHighlightColor;
	private static BackgroundRangeSpan highlightSpans;
	private static int highlightRunStart;
	private static boolean boldOpen;
	private static int boldStart;
	private static boolean italicOpen;
	private static int italicStart;
	private static boolean underlineOpen;
	private static UnderlineRangeSpan underlineSpans;
	private static int underlineStart;
	private static boolean strikeOpen;
	private static int strikeStart;
	private static StrikeThruSpan strikeSpans;
	private static Paint paint;
	
	static
	{
		paint = new Paint();
		
	}

	private ParagraphRenderer()
	{

	}

	private static int toArgbColor(int rgbColor)
	{
		return rgbColor != -1 
				? Color.argb(255, Color.blue(rgbColor), Color.green(rgbColor), Color.red(rgbColor)) 
				: -1;
	}

	/**
	 * Parse a picture run and add the placeholder character and an image span to the given
	 * SpannableText object.
	 * 
	 * @return The picture height, or -1 if no image could be loaded.
	 */
	private static int appendPicture(WordParagraph paragraph, DocumentSettings runObj,
			SpannableText text, int width, DocumentHost controller, SectionProperties section)
	{
		if (width <= 0)
		{
			if (controller.isLandscape())
			{
				width = section != null
						? UnitConverter.pointsToPixels(section.getPageHeight()
								- (section.getMarginBottom() + section.getMarginTop()))
						: controller.getViewWidth()
								- (getLeftIndent(getParagraphStyleProperties(paragraph, docsOf(controller)))
										+ getFirstLineIndent(paragraph, docsOf(controller), controller));
			}
			else
			{
				width = controller.getViewWidth()
						-(getLeftIndent(getParagraphStyleProperties(paragraph, docsOf(controller)))
								+ getFirstLineIndent(paragraph, docsOf(controller), controller));
			}
		}

		ShapeMetadata metadata = runObj.getBorders();
		// The shape's extent is in EMUs, 635 to a twip.
		int localwidth = metadata.getIndex() == -1 ? -1 : metadata.getIndex() / 635;
		int localheight = metadata.getCount() == -1 ? -1 : metadata.getCount() / 635;
		Bitmap bitmap = null;

		if (localwidth == -1 || localheight == -1)
		{
			// retrieve the bitmap to get the dimensions
			try
			{				 			
				bitmap = BitmapLoader.decodeBitmap(metadata);
			}
			catch(Exception e)
			{
				// fall back to the bad image below
			}
			if (bitmap == null)
				bitmap = getBadImage(controller); // paint the bad image
			if (bitmap == null)
				return -1;

			localwidth = bitmap.getWidth();
			localheight = bitmap.getHeight();
		}
		controller.getScale();
		float width_points = UnitConverter.pointsToPixels((float) localwidth);
		float height_points = UnitConverter.pointsToPixels((float) localheight);
		float width_pixel = Math.min(width_points, width);

		if (width_pixel != width_points)
		{
			float height_pixel = width_pixel * height_points / width_points;
		}

		final int start = text.length();
		text.append(imagePlaceholder);
		final int len = text.length();

		spanWriter.addImageSpan(text, start, len, controller, metadata, width_points, height_points, width_pixel);
		if(runObj instanceof WordTextRun)
		{
			RunPictureElement pe = ((WordTextRun)runObj).getInternalObject();
			spanWriter.addSpan(text, start, len, pe);
		}
		return localheight;
			
	}

	/**
	 * Determine the first line indentation (hanging indent if negative else
	 * first line indent if positive) value of a paragraph.
	 * 
	 * @param paragraph The paragraph to indent.
	 * @param docs The document for document defaults, styles and numbering.
	 * @param controller The controller for the text margin and layout mode.
	 * @return The indentation in pixel units.
	 */
	public static int getFirstLineIndent(WordParagraph paragraph, DocumentBlock docs, DocumentHost controller)
	{
		int offset = 0;

		XParagraphProperties props = getParagraphStyleProperties(paragraph, docs);
		ParagraphIndent indent = props != null ? props.getIndentationProperties() : null;
		if (indent != null)
		{
			offset = UnitConverter.pointsToPixels(indent.getFirstLine());
			if(offset == 0)
			offset = UnitConverter.charsToPixels(indent.getFirstLineChars());
		}

		// clamp to text margin.
		final int section = controller.getCurrentPage();
		if (!controller.isLandscape() && offset < -section)
		{
			offset = -section;
		}

		return offset;
	}

	/**
	 * Determine the spacing after the element preceding the specified element.
	 * 
	 * @param element Table whose preceding element is examined.
	 * @param controller Controller for styles and document defaults.
	 * @return Spacing in pixel units.
	 */
	public static int getPrecedingSpacingAfter(TableElement element, ProgressWorker controller)
	{
		int spacingAfter = 0;
		if (element.getPreviousElement() != null)
		{
			if (element.getPreviousElement().createRendering() != null)
				spacingAfter = element.getPreviousElement().createRendering().getSpacingAfter();
			if (element.getPreviousElement() instanceof WordParagraph)
			{
				WordParagraph paragraph = (WordParagraph) element.getPreviousElement();
				XParagraphProperties props = getParagraphStyleProperties(paragraph, controller.getListener());
				if (props != null)
					spacingAfter = props.getSpacingAfter();
			}
		}
		return UnitConverter.pointsToPixels(spacingAfter);
	}

	/**
	 * Determine the font size (points) for the given run properties.
	 * 
	 * @return Integer font size in points.
	 */
	private static int getRunFontSize(CharacterFormatting props, DocumentHost controller)
	{
		int fontSize = (int) props.getFloatFontSize() / 2;
		if (fontSize == 0)
			fontSize = 11;

		if (!controller.isLandscape())
			fontSize = Math.min(fontSize, maxFontSize);

		return fontSize;
	}

	private static int getLeftIndent(XParagraphProperties props)
	{
		int leftIndent = 0;
		ParagraphIndent indent = props != null ? props.getIndentationProperties() : null;
		if (indent != null)
		{
			int test = indent.getLeading();
			if(test != 0)
				return leftIndent;
			leftIndent = UnitConverter.pointsToPixels(indent.getLeft());
			if (leftIndent == 0)
			{
				leftIndent = UnitConverter.charsToPixels(indent.getLeftChars());
			}

			if (leftIndent == 0)
			{
				leftIndent = UnitConverter.pointsToPixels(indent.getHanging());
			}
		}
		return leftIndent;
	}

	/**
	 * Calculate the line spacing for the paragraph in pixels.
	 */
	private static int getLineSpacing(XParagraphProperties props, DocumentHost controller, int size)
	{
		int lineSpacing = 0;
		if (props == null)
		{
			return 0;
		}
		else
		{
			lineSpacing = props.getSpacingLine();
			if(lineSpacing == -1)
			lineSpacing = defaultLineSpacing;
			
			String lineRule = props.getSpacingLineRule();
			if (lineRule.equals("exact"))
			{
				lineSpacing = -lineSpacing;
				lineSpacing = UnitConverter.pointsToPixels(lineSpacing) * 12;
				if(!controller.isLandscape())
					lineSpacing = Math.max(lineSpacing, size);
			}
			else if (lineRule.equals("atLeast"))
			{
				lineSpacing = UnitConverter.pointsToPixels(lineSpacing) * 12;
			} 
			else if (lineRule.equals("auto"))
			{
			}
			
			return lineSpacing;
		}
	}

	private static int getBulletColor(ListProperties prop, XParagraphProperties para)
	{
		int bcolor = 0xff000000;
		try
		{
			if (prop.getText() != null)
			{
				bcolor = ColorUtil.parseColor(prop.getText());
			}
			else
			{
				bcolor = 0xff000000;
			}
			if (para.getCharacterProperties() != null && para.getCharacterProperties().getStringFontColor() != null
					&& para.getCharacterProperties().getStringFontColor().trim().length() > 0)
			{
				bcolor = ColorUtil.parseColor(para.getCharacterProperties().getStringFontColor());
			}
		}
		catch (Throwable e)
		{
			Log.error("getBulletColor() ", e);
		}
		bcolor = bcolor == -1 ? 0xff000000 : bcolor;

		return bcolor;
	}

	public static Bitmap loadBadImage(Resources res)
	{
		Bitmap image = null;
		try
		{
			image = BitmapFactory.decodeResource(res, ResourceHelper.getDrawableId("bad_image"));
		}
		catch (OutOfMemoryError e)
		{
			image = null;
			throwOutOfMemory();
		}
		return image;
	}

	public static Bitmap getBadImage(DocumentHost controller)
	{
		if (badImageCache == null)
			badImageCache = loadBadImage(controller.getResourceHandle());
		return badImageCache;
	}

	private static TableCell createLine(TableElement table, DocumentHost controller, int row, int column,
			SectionProperties section)
	{
		int spanLen = table.getColumnWidth(row, column);
		TableCell cell = new TableCell(controller, buildElements(controller, section,
				table.getCell(row, column).blockIterator()), spanLen);
		boolean fromupper = table.hasHyperlink(row, column);
		boolean fromlower = table.isRestart(row, column);
		cell.setVerticallyMerged(fromupper);
		cell.setFirstVerticallyMerged(fromlower);
		// a cell merged from above takes the shading of the cell that starts the merge
		int bcolor = table.getCellColor(row, column); 
		if (fromupper && !fromlower)
		{
			for (int index = row; index >= 0; --index)
			{
				int listSize = ((SheetTable) table.getRows().get(index)).getCells().size();
				if (column< listSize)
				{
					if (table.isRestart(index, column))
					{
						bcolor = table.getCellColor(index, column);
						break;
					}
				}
			}
		}
		
		cell.setShadowColor(toArgbColor(bcolor));

		// the cell's vertical alignment
		cell.setVAlign(TableCell.parseVerticalAlignment(table.getCellText(row, column)));
		return cell;
	}

	/**
	 * Parse a WordParagraph and create a HighlightedParagraph to represent it.
	 */
	public static HighlightedParagraph createParagraph(WordParagraph paragraph, SectionProperties section,
			DocumentHost controller)
	{
		return buildParagraph(paragraph, section, controller, docsOf(controller));
	}

	/**
	 * Convert a WordParagraph object into a HighlightedParagraph render object.
	 */
	private static HighlightedParagraph buildParagraph(WordParagraph paragraph, SectionProperties section,
			DocumentHost controller, DocumentBlock docs)
	{
		SpannableText temp = new SpannableText();
		resetAll();
		final int len = getTextLength(paragraph);
		appendRuns(paragraph, temp, 0, -1, controller, len, section, docs);
		SpannableText text = new SpannableText(temp, 0, temp.length(), spanWriter.takeSpans());

		int listCount = paragraph.getSharedId();
	
		applyTocLinks(text, controller);	// link toc entries
		applyFieldSpans(text);
		text.filterSpans(null, new DefaultSpanFilter());

		String backColor =paragraph.createRendering() != null && paragraph.createRendering() != null ? 
							paragraph.createRendering().getBackColor() : "";
		
		int indentLeft = 0;
		int indentRight = 0;
		
		SpanRange[] spans = text.getSpanRanges(IndentSpan.class);
		if(spans.length != 1)
		{
		}
		int l = spans.length;
		for(int i=0; i < l; ++i)
		{
			IndentSpan span = (IndentSpan) spans[i].getSpan();
			indentLeft = UnitConverter.pointsToPixels(span.getFirst());
			indentRight = UnitConverter.pointsToPixels(span.getRest());
		}
		HighlightedParagraph render = new HighlightedParagraph(text, controller, indentLeft, indentRight, backColor);
	
		
		render.setSharedId(listCount);
		render.setPageBreak(paragraph.getEndsWithPageBreak());
		return render;		
	}

	/**
	 * Determine the properties for a run. This uses paragraph props (via paragraph and text style)
	 * PLUS the properties in the run itself to determine these.
	 */
	private static CharacterFormatting getRunProperties(WordParagraph paragraph, DocumentSettings runObj,
			DocumentBlock docs)
	{
		CharacterFormatting paragraphCharProps = getParagraphProperties(paragraph, docs, false);
		StyleSheetRegistry styleRegistry = docs.getTable();
		String styleId = null;
		CharacterFormatting textStyleCharProps = null;
		CharacterFormatting textMarkerCharProps = runObj.getShading();
		if (textMarkerCharProps != null)
		{
			styleId = textMarkerCharProps.getStyleId();
			if(styleId != null && !"".equals(styleId))
				textStyleCharProps = styleRegistry.getCharacterProperties(styleId);
		}

		textMarkerCharProps = Style.combineCharacterProperties(textMarkerCharProps, textStyleCharProps);
		textMarkerCharProps = Style.combineCharacterProperties(textMarkerCharProps, paragraphCharProps);
		return textMarkerCharProps;
	}

	private static CharacterFormatting getParagraphProperties(WordParagraph paragraph, DocumentBlock docs,
			boolean runProps)
	{
		StyleSheetRegistry registry = docs.getTable();
		CharacterFormatting docDefaultProps  = getDefaultCharacterProperties(registry); // document defaults
		// paragraph style.
		String styleId = getParagraphStyleId(paragraph, docs);
		CharacterFormatting pStyleProperties = styleId == null || "".equals(styleId) ? null : registry.getCharacterProperties(styleId);

		// direct formatting. formatting of the paragraph marker in this paragraph.
		XParagraphProperties paraProps = paragraph.createRendering();
		
		CharacterFormatting styleMarkerProps = null, directMarkerProps = null, directProps = null;
		if (paraProps != null)
		{
			String pStyle = paraProps.getStyleName();
			if ( pStyle != null && !"".equals(pStyle))
				styleMarkerProps = registry.resolveCharacterProperties(pStyle);
			directProps = paraProps.getCharacterProperties();
			if (directProps != null)
			{
				styleId = directProps.getStyleId();
				if (styleId != null && !"".equals(styleId))
					directMarkerProps = registry.getCharacterProperties(styleId); // character style of the mark
			}
		}
		docDefaultProps = Style.combineCharacterProperties(pStyleProperties, docDefaultProps);
		styleMarkerProps = Style.combineCharacterProperties(styleMarkerProps, docDefaultProps);
		styleMarkerProps = Style.combineCharacterProperties(directMarkerProps, styleMarkerProps);
		if (runProps)
		{
			styleMarkerProps = Style.combineCharacterProperties(directProps, styleMarkerProps); // include the mark's direct formatting
		}
		return styleMarkerProps;
	}

	private static CharacterFormatting getDefaultCharacterProperties(StyleSheetRegistry registry)
	{
		CharacterFormatting defparaProps = registry.getCharacterProperties(registry.getDefaultCharacterStyleId());
		CharacterFormatting defTextProps = registry.resolveCharacterProperties(registry.getDefaultParagraphStyleId());
		defparaProps = Style.combineCharacterProperties(defparaProps, defTextProps);
		return defparaProps;
	}

	/**
	 * Return the font name for the given script (1 default, 2 east asian, 3 other).
	 * Falls back to the document font table, then to Times New Roman or Calibri.
	 */
	private static String getFontName(int locale, CharacterFormatting props, DocumentBlock docs)
	{
		String fontName = "";
		switch (locale)
		{
			case 1:
				fontName = props.getStringFontName();
				break;
			case 2:
				fontName = props.getStringFontNameFe();
				break;
			case 3:
				fontName = props.getStringFontNameOther();
				break;
			default:
		}
		// if doesnt have a value, then look in the style using locale
		if (fontName == null || fontName.length() == 0)
		{
			String styleId = props.getStyleId();
			if (styleId != null && styleId.length() > 0)
			{
				StyleSheetRegistry reg = docs.getTable();
				CharacterFormatting charProps = reg.getCharacterProperties(styleId);
				if (charProps != null)
				{
					switch (locale)
					{
						case 1:
							fontName = charProps.getStringFontName();
							break;
						case 2:
							fontName = charProps.getStringFontNameFe();
							break;
						case 3:
							fontName = charProps.getStringFontNameOther();
							break;
						default:
					}
				}
			}
		}

		// if both style and text have no values, use the document font table
		if ((fontName == null || fontName.length() == 0) && Quickword.getInstance() != null)
		{
			FontTable fontRegistry = Quickword.getInstance().getFontTable();
			if (fontRegistry != null)
			{
				int id = -1;
				switch (locale)
				{
					case 1:
						id = docs.getOffsetX();
						break;
					case 2:
						id = docs.getOffsetY();
						break;
					case 3:
						id = docs.getLength();
						break;
					default:
				}
				if (id >= 0)
					fontName = fontRegistry.getFontName(id);
				else
					return "Times New Roman";
			}
			else
			{
				fontName = "Calibri";
			}
		}

		return fontName;

	}

	private static String getRunText(WordParagraph paragraph, DocumentSettings runObj)
	{
		String text = null;
		if (runObj.getBorders() != null)
			text = imagePlaceholder + "";
		else
		{
			// isItalic is the run's tab flag, isBold its line-break flag (as RunMarshaller writes them).
			if (runObj.isItalic())
			{
				text = indentText;
				if (runObj.getFontName() != null)
					text += runObj.getFontName();
			}
			else
				text = runObj.getFontName();
			if (runObj.isBold())
				text = "\n" + (text != null ? text : "");

			if (text == null)
			{
				text = null;
			}
			else if (paragraph.getListProps() == null)
			{
			}
			else
			{
				text = text.replaceAll("\n", " ");
			}
		}
		return text;
	}

	/**
	 * Translate document elements (paragraphs, tables and blocks) to render objects.
	 * 
	 * @param childIter
	 *            An iterator of WordParagraph, TableElement or BlockListBase objects to parse.
	 * @return List of render objects; tables are returned as their rows.
	 */
	private static ArrayList buildElements(DocumentHost controller, SectionProperties section,
			Iterator childIter)
	{
		WordParagraph parent = null;
		ArrayList list = new ArrayList();
		do
		{
			if (!childIter.hasNext())
				break;
			Object myobject1 = childIter.next();

			if (myobject1 instanceof WordParagraph)
			{
				WordParagraph paragraph = (WordParagraph) myobject1;
				paragraph.setPreviousElement(parent);
				if (!isHidden(paragraph))
					list.add(createParagraph(paragraph, section, controller));
				parent = paragraph;
			}
			else if (myobject1 instanceof TableElement)
			{
				TableElement element = (TableElement) myobject1;
				element.setPreviousElement(parent);
				list.addAll(createTableRows(element, section, controller));
				parent = null;
			}
			else if (myobject1 instanceof BlockListBase)
			{
				BlockListBase base = (BlockListBase) myobject1;
				base.setPreviousElement(parent);
				list.add(createShape(controller, base, section));
				parent = null;
			}
		} while (true);
		return list;
	}

	/**
	 * Creates the table rows of a table element.
	 * 
	 * @return List of ItemTableRow
	 */
	public static List createTableRows(TableElement element, SectionProperties section,
			DocumentHost controller)
	{
		List list = new ArrayList();
		ItemTableRow now = null;
		int i = 0;
		for (int rowlen = element.getRowCount(); i < rowlen; i++)
		{
			now = new ItemTableRow(element.getRowHeight(i), controller, element.createRendering().isLeftToRight());
			int column = 0;
			for (int collen = element.getCellCount(i); column < collen; column++)
			{
				now.addCell(createLine(element, controller, i, column, section));
			}
			if (section!=null)
			{
				   section.setPageBreak(false);
				   section.setRealSectionBreak(false);
				   section.setPageStartUsr(false);
 
			}
			
			list.add(now);
		}
		return list;
	}

	public static XParagraphProperties getParagraphStyleProperties(WordParagraph paragraph,
			DocumentBlock docs)
	{
		XParagraphProperties properties = null;
		if (paragraph == null)
			return null;
		properties = paragraph.createRendering();

		if (properties == null)
			return null;

		String style = properties.getStyleName();
		StyleSheetRegistry styleRegistry = docs.getTable();
		style = (style == null || style.equals("")) ? styleRegistry.getDefaultParagraphStyleId() : style;
		return styleRegistry.applyParagraphProperties(properties, style);
	}

	public static ContentDrawer createShape(DocumentHost controller, WordDocumentModel shape,
			SectionProperties section)
	{
		if (shape == null)
			return null;

		
		return new ContentDrawer(controller, buildElements(controller,
				section,shape.blockIterator()));
	}

	public static void throwOutOfMemory()
	{
		throw new OutOfMemoryError();
	}

	public static void fillRect(int x, int y, int width, int height, Canvas canvas, Paint paint, int col)
	{
		Rect rect = new Rect(x, y, x + width, y + height);
		int oldCol = paint.getColor();
		paint.setColor(col);
		canvas.drawRect(rect, paint);
		paint.setColor(oldCol);
	}

	public static void drawRightBorder(int x, int y, int height, Canvas canvas)
	{
		int i = height / 6;
		if (i <= 1)
			i = 2;
		fillRect(x, y, 1, height, canvas, paint, 0xff000000);
		fillRect(x - i, y, i, 1, canvas, paint, 0xff000000);
		fillRect(x - i, y + height - 1, i, 1, canvas, paint, 0xff000000);
	}

	public static void drawLeftBorder(int x, int y, int height, Canvas canvas)
	{
		int i = height / 6;
		if (i <= 1)
			i = 2;

		fillRect(x, y, 1, height, canvas, paint, 0xff000000);
		fillRect(x, y, i, 1, canvas, paint, 0xff000000);
		fillRect(x, y + height - 1, i, 1, canvas, paint, 0xff000000);
	}

	
	public static void appendRuns(WordParagraph paragraph, SpannableText text, int start, int startIndex, DocumentHost controller, int textLen,
			SectionProperties section, DocumentBlock docs)
	{
		lastFontName = null;
		if (start > 0)
			resetState(start);
		RowIndexTracker rowIndexTrack = new RowIndexTracker(text);
		DataBindingItem dataBindingTrack = new DataBindingItem(text, paragraph);

		final int runCount = paragraph.getRuns().size() - 1;
		int runCounter = 0;
		int maxfontsize = -1;
		while (runCounter < paragraph.getRuns().size())
		{
			DocumentSettings run = (DocumentSettings) paragraph.getRuns().get(runCounter);
			CharacterFormatting runProps = getRunProperties(paragraph, run, docsOf(controller));
			final boolean isUnderline = runProps.getStringUnderline()  != null && !"".equals(runProps.getStringUnderline()) ? true : false;
			final boolean isSoftBreak = run.isBold();
			final boolean hasHighlight = runProps.getStringHighlightColor() != null && !"".equals(runProps.getStringHighlightColor())? true : false;
			final boolean hasShading = runProps.getShading() != null;
			rowIndexTrack.update(run, start);
			dataBindingTrack.update(run, start);
			if(run.getBorders() != null)
				if(appendPicture(paragraph, run, text, startIndex, controller, section) == -1)
				{
					runCounter++;
					continue;
				}
			String runText = getRunText(paragraph, run);
			if (runText == null)
			{
				runCounter++;
				continue;
			}
			int end = start + runText.length();
			if(run.getBorders() == null)
				text.append(runText);
			final boolean isBold = runProps.isBooleanBold();
			final boolean isItalic = runProps.isBooleanItalic();
			int currentRunId = -1;
			XCharacterProperties curProps = new XCharacterProperties();
			curProps.setStringFontName(getFontName(1, runProps, docs));
			curProps.setStringFontNameFe(getFontName(2, runProps, docs));
			curProps.setStringFontNameOther(getFontName(3, runProps, docs));

			if (isBold && isItalic)
				currentRunId = 3;
			else if (isBold)
				currentRunId = 1;
			else if (isItalic)
				currentRunId = 2;
			else
				currentRunId = 0;

			boolean changedProps = false;
			if ((previousProps != null && curProps.getStringFontName().equalsIgnoreCase(lastFontName))
					&& (isBold == previousProps.isBooleanBold()) && (isItalic == previousProps.isBooleanItalic()))
			{
				changedProps = false;
			}
			else
			{
				changedProps = true;
			}

			if (changedProps || rangesOverlap(runCounter, runCount, textLen, end))
			{
				int prevRunId = 0;
				if (previousProps != null)
				{
					if (previousProps.isBooleanBold() && previousProps.isBooleanItalic())
						prevRunId = 3;
					else if (previousProps.isBooleanBold())
						prevRunId = 1;
					else if (previousProps.isBooleanItalic())
						prevRunId = 2;
					else
						prevRunId = 0;
				}

				if (previousProps != null && !rangesOverlap(runCounter, runCount, textLen, end))
				{
					spanWriter.addFontSpan(text, runStart, start, previousProps, prevRunId);
					runStart = start;
				}
				else if (previousProps == null
						&& rangesOverlap(runCounter, runCount, textLen, end))
				{
					spanWriter.addFontSpan(text, start, end, curProps, currentRunId);
					runStart = end;
				}
				else if (previousProps != null
						&& rangesOverlap(runCounter, runCount, textLen, end))
				{
					if (changedProps)
					{
						spanWriter.addFontSpan(text, runStart, start, previousProps, prevRunId);
						spanWriter.addFontSpan(text, start, end, runProps, currentRunId);
					}
					else
						spanWriter.addFontSpan(text, runStart, end, previousProps, prevRunId);
					runStart = end;
				}
				else
					runStart = start;

				previousProps = runProps;
				lastFontName = curProps.getStringFontName();

			}

			int runColor = -16777216;
			String runColorStr = runProps.getStringFontColor();
			if (runColorStr != null && !"".equals(runColorStr))
				runColor = ColorUtil.parseColor(runColorStr);
			if ((runColor == -1) && !hasHighlight && !hasShading)
			{
				if (paragraph.createRendering() != null && runColor == ColorUtil.parseColor(paragraph.createRendering().getBackColor()))
					runColor = -16777216;
			}
			if ((runProps.isBooleanEmboss() || runProps.isBooleanEngrave()) && (runColor == -1))
				runColor = -16777216; // embossed text is grey, we use black
			if (runColor != lastColor || rangesOverlap(runCounter, runCount, textLen, end))
			{
				if (!rangesOverlap(runCounter, runCount, textLen, end))
				{
					if (start != 0)
						colorSpans.addColorRange(colorRunStart, start, lastColor);
					colorRunStart = start;
				}
				else
				{
					if (runColor != lastColor)
					{
						colorSpans.addColorRange(colorRunStart, start, lastColor);
						colorSpans.addColorRange(start, end, runColor);
					}
					else
						colorSpans.addColorRange(colorRunStart, end, lastColor);
					if (colorSpans.getSpanCount() > 0)
						spanWriter.addSpan(colorSpans, text);
					colorRunStart = end;
				}
				lastColor = runColor;
			}

			// Add bold and italic spans.
			if (isBold && isItalic)
			{
				if (boldOpen) // close the open bold range
				{
					spanWriter.addBoldSpan(text, boldStart, start);
					boldOpen = false;
				}
				if (italicOpen)
				{
					spanWriter.addItalicSpan(text, italicStart, start);
					italicOpen = false;
				}
				spanWriter.addSpan(text, start, end);
			}
			else
			{
				if (isBold && (!boldOpen || rangesOverlap(runCounter, runCount, textLen, end)))
				{
					if (!boldOpen && rangesOverlap(runCounter, runCount, textLen, end))
					{
						spanWriter.addBoldSpan(text, start, end);
						boldStart = end;
					}
					else if (boldOpen && rangesOverlap(runCounter, runCount, textLen, end))
					{
						spanWriter.addBoldSpan(text, boldStart, end);
						boldStart = end;
					}
					else
					{
						boldStart = start;
					}
					boldOpen = isBold;
				}
				if (!isBold && boldOpen)
				{
					spanWriter.addBoldSpan(text, boldStart, start);
					boldOpen = false;
				}

				if (isItalic && (!italicOpen || rangesOverlap(runCounter, runCount, textLen, end)))
				{
					if (!italicOpen && rangesOverlap(runCounter, runCount, textLen, end))
					{
						spanWriter.addItalicSpan(text, start, end);
						italicStart = end;
					}
					else if (italicOpen && rangesOverlap(runCounter, runCount, textLen, end))
					{
						spanWriter.addItalicSpan(text, italicStart, end);
						italicStart = end;
					}
					else
					{
						italicStart = start;
					}
					italicOpen = isItalic;
				}
				if (!isItalic && italicOpen)
				{
					spanWriter.addItalicSpan(text, italicStart, start);
					italicOpen = false;
				}
			}

			// Add strikethrough span
			final boolean isStrikeRun = runProps.isBooleanStrike() || runProps.isBooleanDoubleStrike();

			if ((isStrikeRun || isStrikeRun != strikeOpen)
					|| rangesOverlap(runCounter, runCount, textLen, end))
			{
				if (!rangesOverlap(runCounter, runCount, textLen, end))
				{
					if (isStrikeRun && !strikeOpen)
					{
						strikeStart = start;
						strikeOpen = true;
					}
					else if (!isStrikeRun && strikeOpen)
					{
						strikeSpans.applyRange(strikeStart, start);
						strikeOpen = false;
					}
				}
				else
				{
					if (strikeOpen)
					{
						if (isStrikeRun)
							strikeSpans.applyRange(strikeStart, end);
						else
							strikeSpans.applyRange(strikeStart, start);
					}
					else
					{
						if (isStrikeRun)
							strikeSpans.applyRange(start, end);
					}
					if (strikeSpans.getSpanCount() > 0)
						spanWriter.addSpan(strikeSpans, text);
				}
			}

			// Add underline span
			if (isUnderline || isUnderline != underlineOpen
					|| rangesOverlap(runCounter, runCount, textLen, end))
			{
				if (!rangesOverlap(runCounter, runCount, textLen, end))
				{
					if (isUnderline && !underlineOpen)
					{
						underlineStart = start;
						underlineOpen = true;
					}
					else if (!isUnderline && underlineOpen)
					{
						underlineSpans.addUnderlineRange(underlineStart, start);
						underlineOpen = false;
					}
				}
				else
				{
					if (underlineOpen)
					{
						if (isUnderline)
							underlineSpans.addUnderlineRange(underlineStart, end);
						else
							underlineSpans.addUnderlineRange(underlineStart, start);
					}
					else
					{
						if (isUnderline)
							underlineSpans.addUnderlineRange(start, end);
					}
					if (underlineSpans.getSpanCount() > 0)
						spanWriter.addSpan(underlineSpans, text);
				}
			}

			// Add highlight span
			int highlightColor = 0;
			if (hasHighlight)
			{
				try
				{
					String color =  runProps.getStringHighlightColor();
					highlightColor = ColorUtil.parseColor(color);
				}
				catch (IllegalArgumentException ex)
				{
					// Value was not found
				}
			}

			if (highlightColor != lastHighlightColor || rangesOverlap(runCounter, runCount, textLen, end))
			{
				if (!rangesOverlap(runCounter, runCount, textLen, end))
				{
					if (start != 0 && lastHighlightColor != 0)
						highlightSpans.addBackgroundRange(highlightRunStart, start, lastHighlightColor);
					highlightRunStart = start;
				}
				else
				{
					if (highlightColor != lastHighlightColor)
					{
						if (lastHighlightColor != 0)
							highlightSpans.addBackgroundRange(highlightRunStart, start, lastHighlightColor);
						if (highlightColor != 0)
							highlightSpans.addBackgroundRange(start, end, highlightColor);
					}
					else
					{
						if (lastHighlightColor != 0)
							highlightSpans.addBackgroundRange(highlightRunStart, end, lastHighlightColor);
					}
					if (highlightSpans.getSpanCount() > 0)
						spanWriter.addSpan(highlightSpans, text);
					highlightRunStart = end;
				}
				lastHighlightColor = highlightColor;
			}

			// Font scale
			float runFontSizeExact = getRunFontSize(runProps, controller);
			int currentFontSize = (int) runFontSizeExact;
			final String valign = runProps.getStringVerticalAlign();
			if (valign != null && !"".equals(valign))
			{
				runFontSizeExact = runFontSizeExact / 2;
				currentFontSize = (int) runFontSizeExact;
				
				if (valign.equals("superscript"))
				{
					spanWriter.addSuperscriptSpan(text, start, end);
				}
				else if (valign.equals("subscript"))
				{
					spanWriter.addSubscriptSpan(text, start, end);
				}
			}

			if (currentFontSize != previousFontSize || rangesOverlap(runCounter, runCount, textLen, end))
			{
				if (previousFontSize == -1 || rangesOverlap(runCounter, runCount, textLen, end))
				{
					if (previousFontSize == -1 && rangesOverlap(runCounter, runCount, textLen, end))
					{
						spanWriter.addScaleSpan(text, start, end, controller, runFontSizeExact);
						sizeRunStart = end;
					}
					else if (previousFontSize != -1 && rangesOverlap(runCounter, runCount, textLen, end))
					{
						if (currentFontSize != previousFontSize)
						{
							spanWriter.addScaleSpan(text, sizeRunStart, start, controller,
									previousFontSizeExact);
							spanWriter.addScaleSpan(text, start, end, controller, runFontSizeExact);
						}
						else
							spanWriter.addScaleSpan(text, sizeRunStart, end, controller,
									previousFontSizeExact);
						sizeRunStart = end;
					}
					else
						sizeRunStart = start;
				}
				else if (previousFontSize != -1 && !rangesOverlap(runCounter, runCount, textLen, end))
				{
					spanWriter.addScaleSpan(text, sizeRunStart, start, controller, previousFontSizeExact);
					sizeRunStart = start;
				}
				previousFontSize = currentFontSize;
				previousFontSizeExact = runFontSizeExact;
				maxfontsize = Math.max(currentFontSize, maxfontsize);
			}
			start += runText.length();
			runCounter++;
		}
		rowIndexTrack.apply(start);
		dataBindingTrack.apply(start);
		int fontSize = -1;
		if (paragraph.getRuns() == null || paragraph.getRuns().size() == 0)
			fontSize = appendEmptyParagraph(paragraph, text, controller, maxfontsize);
		else
			fontSize = maxfontsize;

		// append span to paragraph
		appendParagraphMarkers(paragraph, text, controller, fontSize);
	}
	
	

	private static void appendParagraphMarkers(WordParagraph paragraph, SpannableText text,
			DocumentHost controller, int fontSize)
	{
		DocumentBlock docs = docsOf(controller);
		XParagraphProperties paraProps = getParagraphStyleProperties(paragraph, docs);

		// Bulleted list
		ListProperties list = (ListProperties) paragraph.getListProps();
		XParagraphProperties props = null;
		if (paragraph.createRendering() != null)
			props = paragraph.createRendering();
		ParagraphIndent indent = props != null ? props.getIndentationProperties() : null;
		
		if (list != null)
		{
			NumberingLevel[] levels = ListProperties.resolveLevelProperties(list.getType(), list
					.getCount(), docs);
			if (indent == null && levels[0] != null && levels[0].getInd() != null)
				indent = levels[0].getInd();
			if (indent == null && levels[1] != null && levels[1].getInd() != null)
				indent = levels[1].getInd();
			if (indent == null)
				indent = paraProps != null ? paraProps.getIndentationProperties() : null;
		}
		else
		{
			indent = indent == null ?  paraProps != null ? paraProps.getIndentationProperties() : null : indent;
		}

		int[] indentPixels = splitIndentation(indent);
		String bulletGlyph = null;
		int dropCapSize = 0;
		if (highlightSpans != null && highlightSpans.getSpanCount() > 0)
			dropCapSize = highlightSpans.colorAt(0);
		if (list != null)
		{
			bulletGlyph = list.getName();
			// the last matching glyph decides the list type
			int listType = 0;
			if (bulletGlyph.indexOf('\uf0b7') != -1 || bulletGlyph.indexOf('\uf06c') != -1)
				listType = 1;
			if (bulletGlyph.indexOf('\uf0a7') != -1)
				listType = 2;
			if (bulletGlyph.indexOf('\uf076') != -1)
				listType = 3;
			if (bulletGlyph.indexOf('\uf0d8') != -1)
				listType = 4;
			if (bulletGlyph.indexOf('\uf0fc') != -1)
				listType = 5;
			if (bulletGlyph.indexOf('\uf0a8') != -1)
				listType = 7;
			if (bulletGlyph.indexOf('\u00aa') != -1)
				listType = 8;

			final boolean hasLinks = text.filterSpans(null, SpanStyles.fallback).length > 0;

			//condition for setting proper bullet color. Bullet color can not be transparent.			
			int bcolor = getBulletColor(list, paragraph.createRendering());

			WordBulletSpan span = new WordBulletSpan(UnitConverter.pointsToPixels(indentPixels[1]), UnitConverter.pointsToPixels(indentPixels[2]),
					controller.getScale(), bulletGlyph, bcolor, dropCapSize, listType, list.getLevel(), list.getTabs(), hasLinks);
			span.setLineIndent(indentPixels[0]);
			span.setRightIndent(indentPixels[3]);
			
			spanWriter.addRawSpan(span, 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE, text);
		}
		else
		{
			IndentSpan span = new IndentSpan(UnitConverter.pointsToPixels(indentPixels[1]), UnitConverter.pointsToPixels(indentPixels[2]),
					controller.getScale());
			span.setLineIndent(indentPixels[0]);
			span.setRightIndent(indentPixels[3]);
			spanWriter.addRawSpan(span, 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE, text);
		}

		applyAlignment(paraProps, text); // add align span
		appendParagraphSpacing(paragraph, text, paraProps, controller, fontSize);

	}

	private static void appendParagraphSpacing(WordParagraph paragraph, SpannableText text,
			XParagraphProperties paraProps, DocumentHost controller, int fontSize)
	{
		// no spacing before when the preceding paragraph ends with an empty break run
		int spacingBefore = isPrecededByBreak(paragraph) || paraProps == null ? 0 : UnitConverter.pointsToPixels(paraProps.getSpacingBefore());
		int spacingAfter = 0;
		if (paragraph.getPreviousElement() != null && paragraph.getPreviousElement().createRendering() != null)
		    spacingAfter = UnitConverter.pointsToPixels(paragraph.getPreviousElement().createRendering().getSpacingAfter());
		
		// after a paragraph, use its resolved spacing after; contextual spacing suppresses both
		if (paragraph.getPreviousElement() != null && paragraph.getPreviousElement() instanceof WordParagraph)
		{
			WordParagraph paragraph2 = (WordParagraph) paragraph.getPreviousElement();			
			XParagraphProperties props2 = getParagraphStyleProperties(paragraph2, docsOf(controller));
			if (props2 != null)
				spacingAfter = UnitConverter.pointsToPixels(props2.getSpacingAfter());
			
			if (props2 != null && paraProps != null && props2.isContextualSpacing() && paraProps.getStyleName().equals(props2.getStyleName()))
			{
				spacingBefore = spacingAfter = 0;
			}
		}
		int spaceBefore = Math.max(spacingBefore, spacingAfter);
		
		int lineSpacing = getLineSpacing(paraProps, controller, fontSize);
		int dropCapSize = getDropCapSize(paragraph);
		float fontSizePixels = 0;
		if (dropCapSize != -1)
		{
			fontSizePixels = UnitConverter.toFontPixels(dropCapSize);
			fontSizePixels /= 1.5f;

			if (fontSizePixels > fontSize)
				lineSpacing = Math.max(lineSpacing, UnitConverter.toLineSpacing((int) fontSizePixels)); 
			
		}
		
		spanWriter.addShadowSpan(text, 0, text.length(), controller, spaceBefore, lineSpacing, isAutoLineRule(paraProps));

	}

	/**
	 * Filters the Duplicable spans of the text against its hyperlink spans.
	 */
	private static void applyFieldSpans(SpannableText text)
	{
		Class<Duplicable> clazz = Duplicable.class;
		SpanRange[] hyperLinks = text.getSpanRanges(HyperlinkSpan.class);
		text.filterSpans(clazz, new HyperlinkOverlapFilter(hyperLinks));
		
	}
	
	public static void setSpanEnds(SpannableText text, int textLen)
	{
		ParagraphSpacingSpan[] sphans = text.getSpans(0, text.length(),
				ParagraphSpacingSpan.class);
		if (sphans != null)
		{
			for (ParagraphSpacingSpan s : sphans)
			{
				s.setAfter(textLen);
			}
		}
	}

	private static void removeSpansInRange(SpannableText text, int i, int j, SpanRange[] lhyperSpans)
	{
		for (int index = 0; index < lhyperSpans.length; index++)
		{
			SpanRange myrange = lhyperSpans[index];
			if (myrange.getStart() < i)
			{
				if (myrange.getEnd() >= i)
				{
					// partial
					text.removeSpan(myrange.getSpan());
				}
			}
			else if (myrange.getStart() < j)
			{ // remove all
				text.removeSpan(myrange.getSpan());
			}
		}
	}

	public static void applyTocLinks(SpannableText text, DocumentHost controller)
	{
		int linkifyMask = 11;
		LinkifyUtils.linkify(text, linkifyMask);
		LinkifyUtils.addLinks(text, Patterns.PHONE, "tel:");
		Class<FieldSpan> clazz = FieldSpan.class;
		FieldTracker backField = controller.getDocumentModel().getFonts();
		FieldSpanFilter filter = new FieldSpanFilter(backField);
		SpanRange[] fieldrange = text.filterSpans(clazz, filter);

		SpanRange[] lhyperSpans = text.getSpanRanges(HyperlinkSpan.class);
		Arrays.sort(lhyperSpans, SpanRange.BY_START);

		for (int i = 0; i < fieldrange.length; i++)
		{
			SpanRange srange = fieldrange[i];
			FieldSpan fspan = (FieldSpan) srange.getSpan();
			int fieldCode = fspan.getFieldId();
			boolean doLink = true;

			ImageData fdt = controller.getDocumentModel().getFonts().getField(fieldCode);
			ImageData fieldText = backField.getParentField(fdt);

			if (fieldText != null && fieldText.getText() != null && fieldText.getText().contains("TOC "))
			{
				doLink = false;
			}

			if (doLink)
			{
				removeSpansInRange(text, srange.getStart(), srange.getEnd(), lhyperSpans);
				String destination = FieldTracker.extractHyperlinkTarget(fdt);
				if (destination != null)
					text.setSpan(HyperlinkSpan.fromUrl(destination), srange.getStart(), srange.getEnd(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			else
			{
				// Remove Underline formatting from toc
				SpanRange[] underlineSpans = text.getSpanRanges(TypedUnderlineSpan.class);
				removeSpansInRange(text, srange.getStart(), srange.getEnd(), underlineSpans);

				SpanRange[] colorSpans = text.getSpanRanges(ColorSpan.class);
				removeSpansInRange(text, srange.getStart(), srange.getEnd(), colorSpans);

			}
		}

		// hyperlink records
		SpanRange[] hyperlinkSpans = text.getSpanRanges(HyperlinkRecordWrapper.class);
		for (int i = 0; i < hyperlinkSpans.length; i++)
		{
			SpanRange srange = hyperlinkSpans[i];
			HyperlinkRecordWrapper hspan = (HyperlinkRecordWrapper) srange.getSpan();
			int fieldCode = hspan.getHyperLink().getFieldId();
			boolean doLink = true;

			ImageData fieldText = controller.getDocumentModel().getFonts().getField(fieldCode);

			if (fieldText != null && fieldText.getText() != null && fieldText.getText().contains("TOC "))
			{
				doLink = false;
			}

			if (doLink)
			{
				removeSpansInRange(text, srange.getStart(), srange.getEnd(), lhyperSpans);
				String destination = hspan.getHyperLink().getUrl();
				if (destination != null)
					text.setSpan(HyperlinkSpan.fromUrl(destination), srange.getStart(), srange.getEnd(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			else
			{
				// Remove Underline formatting from toc
				SpanRange[] underlineSpans = text.getSpanRanges(TypedUnderlineSpan.class);
				removeSpansInRange(text, srange.getStart(), srange.getEnd(), underlineSpans);

				SpanRange[] colorSpans = text.getSpanRanges(ColorSpan.class);
				removeSpansInRange(text, srange.getStart(), srange.getEnd(), colorSpans);
			}

		}
	}

	private static void applyAlignment(XParagraphProperties paraProps, SpannableText text)
	{
		int alignId = 0;
		String styleAlign = paraProps != null ? paraProps.getAlignment() : null;
		if (styleAlign != null)
		{
			if (styleAlign.equals(SpanCollector.ALIGN_CENTER))
				alignId = 2;
			else if (styleAlign.equals(SpanCollector.ALIGN_RIGHT))
				alignId = 1;
			else if (styleAlign.equals(SpanCollector.ALIGN_BOTH))
				alignId = 3;
		}

		spanWriter.addBackgroundSpan(text, 0, text.length(), alignId);
	}

	final private static boolean rangesOverlap(int curRun, int endRun, int textLength, int end)
	{
		if (curRun == endRun || textLength == end)
			return true;
		else
			return false;
	}

	public static boolean isHidden(WordParagraph paragraph)
	{
		boolean hiddenParaMark = false;
		if (paragraph.createRendering() != null && paragraph.createRendering().getCharacterProperties() != null)
		{
			hiddenParaMark = paragraph.createRendering().getCharacterProperties().isBooleanVanish();
		}

		List list = paragraph.getRuns();

		if (list == null || list.size() == 0)
			return hiddenParaMark;

		boolean hiddenText = true;
		Iterator iter = list.iterator();
		
		// hidden only if every run is hidden; runs without properties follow the paragraph mark
		while (iter.hasNext())
		{
			DocumentSettings element = (DocumentSettings) iter.next();
			CharacterFormatting props = element.getShading();
			if (props == null)
				hiddenText = hiddenParaMark;
			else
				hiddenText = props.isBooleanVanish();

			if (hiddenText == false)
				return false;
		}
		return hiddenText;
	}

	/**
	 * Retrieve the indentations. Returns line indent, first line (never negative),
	 * list indent (hanging part) and right indent.
	 */
	private static int[] splitIndentation(ParagraphIndent borrowedIndent)
	{
		ParagraphIndent indent = borrowedIndent != null ? borrowedIndent : new ParagraphIndent();
		int[] result = indent.getIndents();
		int leftIndent = result[0];
		int limit = result[1];
		int rightIndent = result[2];
		int lineIndent = 0;
		int listIndent = 0;

		if (limit < 0)
		{
			lineIndent = leftIndent + limit;
		}
		else
		{
			lineIndent = leftIndent;
		}
		listIndent = leftIndent - lineIndent;

		if (limit < 0)
		{
			limit = 0;
		}

		return new int[] { lineIndent, limit, listIndent, rightIndent };
	}

	/**
	 * @return The total text length of all runs in the paragraph.
	 */
	private static int getTextLength(WordParagraph paragraph)
	{
		List runs = paragraph.getRuns();
		final int num = runs.size();
		int textLen = 0; // to keep track of total length

		for (int i = 0; i < num; i++)
		{
			DocumentSettings run = (DocumentSettings) runs.get(i);
			String runText = getRunText(paragraph, run);
			if (runText == null)
				continue;
			else
				textLen += runText.length();
		}
		return textLen;
	}

	private static int appendEmptyParagraph(WordParagraph paragraph, SpannableText text,
			DocumentHost controller, int fontSize)
	{
		CharacterFormatting runProps = getParagraphProperties(paragraph, docsOf(controller), true);

		float runFontSizeExact = getRunFontSize(runProps, controller);
		int currentFontSize = (int) runFontSizeExact;
		String valign = runProps.getStringVerticalAlign();
		if (valign != null && !"".equals(valign))
		{
			runFontSizeExact = runFontSizeExact / 2;
			currentFontSize = (int) runFontSizeExact;
			if (valign.equals("superscript"))
			{
				spanWriter.addSuperscriptSpan(text, 0, 0);
			}
			else if (valign.equals("subscript"))
			{
				spanWriter.addSubscriptSpan(text, 0, 0);
			}
		}

		boolean isBold = runProps.isBooleanBold();
		boolean isItalic = runProps.isBooleanItalic();

		final boolean isUnderline = runProps.getStringUnderline() != null  && !"".equals(runProps.getStringUnderline()) ? true : false;
		final boolean isStrikeRun = runProps.isBooleanStrike() || runProps.isBooleanDoubleStrike();

		int runId = -1;
		if (isBold && isItalic)
			runId = 3;
		else if (isBold)
			runId = 1;
		else if (isItalic)
			runId = 2;
		else
			runId = 0;

		int color = ColorUtil.parseColor(runProps.getStringFontColor());
		if ("".equals(runProps.getStringFontColor()))
			color = -16777216;
		int newFontSize = Math.max(currentFontSize, fontSize);

		spanWriter.addScaleSpan(text, 0, 0, controller, currentFontSize);
		spanWriter.addSpan(text, 0, 0, color);
		spanWriter.addFontSpan(text, 0, 0, runProps, runId);
		if (isBold)
			spanWriter.addBoldSpan(text, 0, 0);
		if (isItalic)
			spanWriter.addItalicSpan(text, 0, 0);
		if (isUnderline)
			spanWriter.addUnderlineSpan(text, 0, 0, runProps);
		if(isStrikeRun)
			spanWriter.addStrikeSpan(text, 0, 0);
		return newFontSize;

	}

	private static int isAutoLineRule(XParagraphProperties paraProps)
	{

		if (paraProps != null)
		{
			String rule = paraProps.getSpacingLineRule();
			if (rule.equals("exact") || rule.equals("atLeast"))
				return 0;
		}
		return 1;

	}

	private static DocumentBlock docsOf(DocumentHost controller)
	{
		return controller.getDocumentModel();
	}

	private static String getParagraphStyleId(WordParagraph paragraph, DocumentBlock docs)
	{
		if (paragraph == null)
			return null;
		XParagraphProperties paraProps = paragraph.createRendering();
		if (paraProps == null)
			return null;

		StyleSheetRegistry styleRegistry = docs.getTable();
		String styleName = paraProps.getStyleName();
		styleName = (styleName == null || styleName.equals("")) ? styleRegistry.getDefaultParagraphStyleId() : styleName;
		return styleRegistry.getLink(styleName);
	}
	
	
	private static void resetState(int start)
	{
		previousFontSize = -1;
		previousFontSizeExact = -1;
		sizeRunStart = start;
		previousProps = null;
		runStart = start;
		lastColor = Color.BLACK;
		colorRunStart = start;
		lastHighlightColor = 0;
		highlightRunStart = start;

		boldOpen = false;
		boldStart = start;
		italicOpen = false;
		italicStart = start;
		underlineOpen = false;
		underlineStart = start;
		strikeOpen = false;
		strikeStart = start;
		
		underlineSpans = new UnderlineRangeSpan();
		colorSpans = new ColoredRangeSpan();
		strikeSpans = new StrikeThruSpan();
		highlightSpans = new BackgroundRangeSpan();
	}
	
	private static void resetAll()
	{	
		resetState(0);
	}
	
	private static boolean isPrecededByBreak(WordParagraph paragraph)
	{
		ParentedElement preceding = paragraph.getPreviousElement();
		if (preceding == null)
			return false;
		final WordParagraph before = preceding.asContainer();
		if (before != null && before.getRuns() != null)
		{
			int length = before.getRuns().size();
			if (length > 0)
			{
				DocumentSettings last = (DocumentSettings) before.getRuns().get(length - 1);
				return last.isBold() && (last.getFontName() == null || last.getFontName().length() == 0);
			}
		}
		return false;
	}

	private static int getDropCapSize(WordParagraph paragraph)
	{
		ListProperties list = (ListProperties) paragraph.getListProps();
		return list != null ? list.getLevel() : -1;
	}

}
