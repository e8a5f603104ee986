/*
 * Holds one sheet entry read from XML: a string id, a name and a numeric sheetId, plus a share ID
 * assigned separately through setShareID. The constructor starts the fields at empty strings and
 * zero, and init later fills them from attributes. equals and hashCode use all four values, so two
 * references match only when id, name, sheetId and share ID all agree.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class SheetReference
        extends XmlElement
{
    protected String m_id;
    protected int m_sheetId;
    protected String m_name;
    /**
     * Never set by init; it stays 0 until setShareID is called.
     */
    private int shareID;

    public SheetReference(final XmlPullParser parser)
    {
        super(parser);
        m_id = "";
        m_sheetId = 0;
        m_name = "";
    }

    public String getId()
    {
        return m_id;
    }

    public void setShareID(int shareID)
    {
        this.shareID = shareID;
    }

    public int getSheetId()
    {
        return m_sheetId;
    }

    public String getName()
    {
        return m_name;
    }

    public int getShareID() {
      return shareID;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;

      SheetReference that = (SheetReference) o;

      if (m_sheetId != that.m_sheetId) return false;
      if (shareID != that.shareID) return false;
      // The id and name are compared null-safely, so two null values count as equal.
      if (m_id != null ? !m_id.equals(that.m_id) : that.m_id != null) return false;
      if (m_name != null ? !m_name.equals(that.m_name) : that.m_name != null) return false;

      return true;
    }

    @Override
    public int hashCode() {
      int result = m_id != null ? m_id.hashCode() : 0;
      result = 31 * result + m_sheetId;
      result = 31 * result + (m_name != null ? m_name.hashCode() : 0);
      result = 31 * result + shareID;
      return result;
    }

    @Override
    public void init()
    {
        m_id = getAttribute("id");
        m_name = getAttribute("name");
        // Integer.parseInt throws NumberFormatException for null or non-numeric text such as "2a",
        // and nothing here catches it.
        m_sheetId = Integer.parseInt(getAttribute("sheetId"));
        clear();
    }
}
