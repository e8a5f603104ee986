/*
 * Converts one paragraph from its DocumentStyles source into a WordParagraph. It converts the runs
 * first, then the paragraph properties and style name, then the list properties. Last, it either
 * splits the paragraph into pages or registers it for a table. Runs go through a single
 * RunConverter that carries the inTable flag. splitOnFormFeed turns form-feed characters inside
 * run strings into separate page-break runs.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.xwpf.usermodel.XParagraphProperties;

public class WordParagraphConverter extends StyledContentConverter 
{
  private SectionPropertiesElement lastRun;
  /**
   * Defaults to false, so paragraphs are split at form feeds and finished unless this is set
   * before conversion.
   */
  protected boolean inTable;
  protected DocumentStyles paragraph;
  protected RecordIndexTable builder;
  
  public WordParagraphConverter(WordDocumentModel converter, ConversionContext context, DocumentStyles paragraph, ConvertibleHolder lc)
  {
	  super(converter, context, lc);
	  this.paragraph = paragraph;
	  this.builder = converter.getStyles();
  }

  /**
   * The style name comes from the style sheet when the index is below its style count and that
   * entry is non-null; otherwise the index as text is used. With signature 3 and a sheet of two
   * styles, the name is "3". The style id is always the index text.
   */
  private void applyStyle(XParagraphProperties parProps)
  {
	  short styleIndex = paragraph.getSignature();
	  String styleIndex2 = styleIndex +"";
	  StyleSheet sheet = context.getStyleSheet();
	  String name = sheet == null ? styleIndex2 : (styleIndex < sheet.getStyleCount() 
			 				? (sheet.getStyle(styleIndex) == null ? styleIndex2
					 										: sheet.getStyle(styleIndex).getText())
					 										: styleIndex2);
	  parProps.setStyleName(name);
	  parProps.setStyleId (styleIndex2);
	}
  /**
   * Converts a single WordParagraph.
   * 
   * @param wp
   * @throws IOException
   */
  public void convertParagraph(WordParagraph wp) throws IOException
  {
    convertRuns(wp);
    lastRun = getSectionProperties();
    XParagraphProperties pProps = new XParagraphProperties();
    ParagraphConverter pc = new ParagraphConverter(super.converter, super.context, paragraph.getRecord());
    applyStyle(pProps);
    pProps.convert(pc);
   
    wp.setProps(pProps);

    // Lists are set up only for a ResolvedStyle paragraph with text whose first character is not
    // 12, the form feed that splitOnFormFeed also handles.
    if (paragraph instanceof ResolvedStyle && paragraph.getText().length() > 0 && paragraph.getText().charAt(0) != 12)
    {
       // Start new numbering list, if necessary
    	 ListProperties listProps = new ListProperties(converter, builder);
    	 listProps.setParent(wp.createRendering());
         listProps.setNumId(paragraph.getListFormatIndex());
         listProps.setLevel(paragraph.getListLevel());
         // The builder is told the list id and level before init(), which reads the level as its
         // count and the list id as its index.
         builder.setCount(paragraph.getListLevel());
         builder.setIndex(paragraph.getListFormatIndex());
         
         listProps.init();
         wp.setListProps(listProps);
    }
    wp.applyStyleListProps();
    
    // Outside a table the paragraph is split and finished here; inside one it is only registered.
    if (!inTable)
    {

      splitOnFormFeed(wp);
      wp.splitAndFinish();
    }
    else
    {
      wp.registerShared();
      wp.register();
    }
  }

  /**
   * Converts just the runs of this paragraph.
   * 
   * @param wp
   * @throws IOException
   */
  protected void convertRuns(WordParagraph wp) throws IOException
  {
    int length = paragraph.getRunCount();
    RunConverter rc = new RunConverter(super.converter, super.context);
    // Set once before the loop; the same converter is reused for every run through setRun.
    rc.inTable = inTable;
    for (int x = 0; x < length; x++)
    {
      rc.setRun(paragraph.getRun(x));
      rc.convertRun(wp);
    }
  }

 
  /**
   * This method splits runs that have embedded form feed chars into two sets of runs with a pageBreak between them.
   * 
   * @param wp
   */
  public void splitOnFormFeed(WordParagraph wp)
  {
    // Splits the string returned by getFontName of each run. "ab\fcd" becomes a run "ab", a
    // page-break run and a run "cd", while "ab\f" gives "ab" and a break with no trailing run.
    // Runs with an empty string are kept as they are; the others are replaced by new runs built
    // from the original.
    List runs = wp.getRuns();

    ArrayList lst = new ArrayList();
    for (int x = 0; x < runs.size(); x++)
    {
      WordTextRun tr = (WordTextRun) runs.get(x);
      String s = tr.getFontName();
      if (s.length() == 0)
      {
        lst.add(tr);
      }
      else
      {
        int i;
        while ((i = s.indexOf('\f')) != -1)
        {
          String left;
          if (i == 0)
          {
            left = "";
          }
          else
          {
            left = s.substring(0, i);
          }

          WordTextRun newRun = new WordTextRun(tr, left);
          newRun.setPageBreak(false);
          lst.add(newRun);
          WordTextRun pbr = new WordTextRun();
          pbr.setPageBreak(true);
          lst.add(pbr);
          
          if (i == s.length() - 1)
          {
            s = "";
          }
          else
          {
            s = s.substring(i + 1);
          }
        }
        if (s.length() > 0)
        {
          lst.add(new WordTextRun(tr, s));
        }
      }
    
    }
    // The original run list is replaced as a whole by the rebuilt one.
    wp.setRuns(lst);
  }

  @Override
  public void convert(Object toConvert) throws IOException 
    {
          convertParagraph((WordParagraph)toConvert);
    }

}
