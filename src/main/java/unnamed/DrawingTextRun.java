/*
 * Holds one drawingML text run. init() pulls the text and the character properties out of the
 * parsed children. getRoundtrips() rebuilds the t child from the current text, so a value set
 * through setText replaces the parsed one when the roundtrip nodes are read.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.wpf.ICharacterProperties;
import org.apache.poi.xslf.usermodel.CharacterRunProperties;
import org.xmlpull.v1.XmlPullParser;

/**
 * Encapsulates a run of text in a drawingML document
 * 
 */
public class DrawingTextRun extends RoundtripContainer implements StyledRun {

  private ContentPart m_picture;
  private String text;
  /**
   * init() replaces this with any child that implements ICharacterProperties; otherwise this
   * default instance stays.
   */
  private ICharacterProperties props = new CharacterRunProperties();

  public DrawingTextRun() {
    super(DrawingMlTags.r);
  }

  /**
   * Constructs the DrawingTextRun from the parser. The text and the character properties are read from the children
   * in {@link #init()}.
   * 
   * @param parser
   */
  public DrawingTextRun(final XmlPullParser parser) {
    super(parser);
  }

  @Override
  public ICharacterProperties getCharacterProperties() {
    return props;
  }

  @Override
  public String getText() {
    return text == null ? "" : text;
  }


  public void setText(String text) {
    this.text = text;
  }
  @Override
  public List getRoundtrips()
  {
    // Iterates over a copy so that removing matching t nodes from roundtrips does not disturb the
    // loop.
    for (XmlNode curr : new ArrayList<XmlNode>(roundtrips))
    {  
      if (curr.getFullName().equals(DrawingMlTags.t))
      {
        roundtrips.remove(curr);
      } 
    }
    // The text goes into a "text" attribute on a fresh t node, the same form init() reads back. A
    // null text is written as "".
    XmlNode updatedText = new XmlNode(DrawingMlTags.t);
    updatedText.setAttribute("text", getText());
    roundtrips.add(updatedText);
    return roundtrips;
  }
  @Override
  public void init()
  {
    super.init();
    if (children != null)
    {
      for (XmlNode curr : (List<XmlNode>)children)
      {  
        if (curr.getFullName().equals(DrawingMlTags.t))
        {
          // If several t children exist, the last one wins.
          text = curr.getAttribute("text");
        } else if (curr instanceof ICharacterProperties)
        {
          props = (ICharacterProperties)curr;
        }
      }
    }
  }

}
