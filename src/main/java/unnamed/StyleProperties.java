/*
 * Plain holder filled through setters. Both constructors only call the XmlElement constructors, so
 * every property here starts null until set. The setters store the given reference without checks
 * or copying, and the getters return it as stored.
 */
package unnamed;

import org.apache.poi.xwpf.usermodel.XParagraphProperties;
import org.xmlpull.v1.XmlPullParser;

/**
 * Holds the character, paragraph and table properties and the type of a style.
 */
public class StyleProperties extends XmlElement
{

  protected CharacterFormatting m_characterProperties;
  protected XParagraphProperties m_paragraphProperties;
  protected TableProperties m_tableProperties;

  protected String m_type;

  public StyleProperties()
  {
    super();
  }

  /**
   * Passes the parser to XmlElement; no field in this class is set from it.
   */
  public StyleProperties( XmlPullParser pr )
  {
    super( pr );
  }

  public CharacterFormatting getCharacterProperties()
  {
    return m_characterProperties;
  }

  public XParagraphProperties getParagraphProperties()
  {
    return m_paragraphProperties;
  }

  public TableProperties getTableProperties()
  {
    return m_tableProperties;
  }

  public String getType()
  {
    return m_type;
  }

  public void setCharacterProperties( CharacterFormatting characterProperties )
  {
    m_characterProperties = characterProperties;
  }

  public void setParagraphProperties( XParagraphProperties paragraphProperties )
  {
    m_paragraphProperties = paragraphProperties;
  }

  public void setTableProperties( TableProperties tableProperties )
  {
    m_tableProperties = tableProperties;
  }

  public void setType( String type )
  {
    m_type = type;
  }
}
