/*
 * Converts a plain-text stream into a word-processing document. readText first writes default
 * styles, document properties and one section with a fixed page size and margins. It then reads
 * characters, ending a line at each CR, LF, CR-LF, LF-CR, vertical tab, form feed, NEL, line or
 * paragraph separator. Each line goes through flushBuffer as one text run. needsNewPart returns
 * true, so every line is converted at once as its own paragraph and replaced by a fresh detached
 * one.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.poi.xwpf.model.Style;
import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.apache.poi.xwpf.usermodel.XParagraphProperties;

public class TextFileConverter extends BaseConverter {
  /**
   * Counts flushed lines, not characters, and drives the progress reports.
   */
  private int charCount = 0;
  private WordParagraph paragraph;
  private int partIndex;
  private SectionPropertiesElement section;
  private InputStreamReader reader;
  private ProgressCounter progressListener;
  private int totalPages;


  public TextFileConverter(InputStreamReader reader, ProgressCounter progressListener, long fileSize)
  {
    this.reader  = reader;
    this.progressListener = progressListener;

    // An encoding name containing "16" divides the byte size by 4; otherwise the size is used as
    // is. totalPages then allows 80 per unit: 8000 bytes give 100, or 25 under a 16-bit encoding.
    long textLength = reader.getEncoding().contains("16") ? fileSize >>> 2 : fileSize;
    totalPages = (int) (textLength / 80L);
  }

  private SectionPropertiesElement createSection(PropertyBag container, DocumentBlock document)
  {
    SectionPropertiesElement section = new SectionPropertiesElement(container, document);
    PageSetup sectionPageSize = new PageSetup();
    // Fixed page size and margins, the same for every converted text file.
    sectionPageSize.setHeight(16838);
    sectionPageSize.setWidth(11906);
    section.setPageSizeInfo(sectionPageSize);

    PageMargins sectionMargins = new PageMargins();
    sectionMargins.setTopMargin(1134);
    sectionMargins.setRightMargin(850);
    sectionMargins.setBottomMargin(1134);
    sectionMargins.setLeftMargin(1701);
    sectionMargins.setHeader(708);
    sectionMargins.setFooter(708);
    sectionMargins.setGutter(0);

    section.setPageMarginsInfo(sectionMargins);
    return section;
  }

  private final void flushBuffer(StringBuffer lineBuffer, DocumentBlock document)
    throws IOException
  {
    String text = lineBuffer.toString();
    // A run is made even when the buffer is empty, so a blank line becomes an empty paragraph.
    WordTextRun run = WordTextRun.ofText(text);
    paragraph.addRun(run);
    
    if (needsNewPart(paragraph)) {
      paragraph.convert(new ObjectConverter());
      paragraph = WordParagraph.createDetached(progressListener, document);
      partIndex++;
    }

    // On the 50th, 100th and later multiples of 50 flushes, setProgress gets the line count
    // against totalPages; document.getShapes() must be a ProgressCounter.
    charCount++;

    if (charCount % 50 == 0) {
      int currentPage = charCount;
      ((ProgressCounter) document.getShapes()).setProgress(currentPage, totalPages);
    }

    // Clears the shared buffer so the caller keeps appending the next line to it.
    lineBuffer.setLength(0);
  }

  private static boolean needsNewPart(WordParagraph paragraph) {
    return true;
  }

  private void writeDefaultStyles(DocumentBlock document) {
    StyleSheetRegistry styleSheet = document.getTable();

    // One style object is registered as both character and paragraph style under the default name,
    // with no base style.
    Style defaultCharacterStyle = new Style(styleSheet);
    defaultCharacterStyle.setName(Style.DEFAULT_STYLE);
    defaultCharacterStyle.setBasedOn(null);
    defaultCharacterStyle.setStyleId(Style.DEFAULT_STYLE);

    XParagraphProperties defaultCharacterStyleParagraphProperties =
      new XParagraphProperties();
    defaultCharacterStyleParagraphProperties.setSpacingBefore(0);
    defaultCharacterStyleParagraphProperties.setSpacingAfter(0);
    defaultCharacterStyleParagraphProperties.setSpacingLine(276);
    defaultCharacterStyleParagraphProperties.setSpacingLineRule("auto");
    defaultCharacterStyle.setParagraphProperties(defaultCharacterStyleParagraphProperties);

    styleSheet.addCharacterStyle(defaultCharacterStyle);

    XCharacterProperties defaultCharacterStyleCharacterProperties =
      new XCharacterProperties();
    defaultCharacterStyleCharacterProperties.setFloatFontSize(20);
    defaultCharacterStyle.setCharacterProperties(defaultCharacterStyleCharacterProperties);

    styleSheet.addParagraphStyle(defaultCharacterStyle);

    // The normal style shares the property objects of the default style.
    Style defaultParagraphStyle = new Style(styleSheet);
    defaultParagraphStyle.setName(Style.NORMAL_STYLE);
    defaultParagraphStyle.setStyleId(Style.NORMAL_STYLE);

    defaultParagraphStyle.setBasedOn(Style.DEFAULT_STYLE);

    defaultParagraphStyle.setParagraphProperties(defaultCharacterStyleParagraphProperties);

    defaultParagraphStyle.setCharacterProperties(defaultCharacterStyleCharacterProperties);

    styleSheet.addCharacterStyle(defaultParagraphStyle);

    styleSheet.addParagraphStyle(defaultParagraphStyle);
  }

  public void readText(DocumentBlock document)
    throws IOException
  {
    // Styles, properties and section are set up first, and the paragraph that flushBuffer appends
    // to must exist before the read loop starts.
    writeDefaultStyles(document);

    DocumentProperties properties = new DocumentProperties();
    properties.setParagraphs(totalPages);
    document.setPropertyStore(properties);

    section = createSection(progressListener, document);
    section.register();

    paragraph = WordParagraph.createDetached(progressListener, document);
    partIndex = 0;

    StringBuffer lineBuffer = new StringBuffer();
    BufferedReader reader = new BufferedReader(this.reader);
    boolean isCarriageReturn = false;
    boolean isLineFeed = false;
    int ch;

    while ((ch = reader.read()) > -1) {
      // A CR after a pending LF, or an LF after a pending CR, ends just one line: "a\r\nb" flushes
      // "a" and later "b".
      if ((ch == 13) && isLineFeed) {
        flushBuffer(lineBuffer, document);
        isLineFeed = false;
      } else if ((ch == 10) && isCarriageReturn) {
        flushBuffer(lineBuffer, document);
        isCarriageReturn = false;
      } else {
        // A pending break followed by anything else flushes first: "a\n\nb" flushes "a", then an
        // empty line, then "b"; a lone CR ends a line the same way.
        if (isCarriageReturn) {
          flushBuffer(lineBuffer, document);
          isCarriageReturn = false;
        }
        if (isLineFeed) {
          flushBuffer(lineBuffer, document);
          isLineFeed = false;
        }
        if (ch == 13) {
          isCarriageReturn = true;
        } else if (ch == 10) {
          isLineFeed = true;
        } else if ((ch == 11) || (ch == 12) || (ch == 133) || (ch == 8232) || (ch == 8233)) {
          flushBuffer(lineBuffer, document);
        } else {
          // read returns a UTF-16 unit from 0 to 65535, so the cast keeps the value.
          char bufferChar = (char) ch;
          lineBuffer.append(bufferChar);
        }
      }
    }

    reader.close();
    // Flushes the last line even without a trailing break; a pending CR or LF at end of input adds
    // no extra empty line, and an empty file yields one empty run.
    flushBuffer(lineBuffer, document);

    // Converts the paragraph only if runs remain after the last flush, which depends on
    // needsNewPart.
    if (paragraph.getRuns().size() > 0) {
      paragraph.convert(new ObjectConverter());
    }
  }

  public void convert(Object content)
    throws IOException
  {
    // content must be a DocumentBlock; any other type fails the cast.
    readText((DocumentBlock)content);
  }
}
