/*
 * Holds a label and, captured at the moment the label is set, the source's active row as count and
 * its active column as limit. Before any setLabel call, both read zero.
 */
package unnamed;

public class FontEntry
{
  private int count;
  private int limit;
  private String label;
  private GridScrollController source;
  
  public FontEntry(GridScrollController source)
  {
    super();
    this.source = source;
  }
  
  public int getCount()
  {
    return count;
  }
  
  public void setLabel(String label)
  {
    this.label = label;
    count = source.getActiveRow();
    limit = source.getActiveColumn();
  }
  
  public int getLimit()
  {
    return limit;
  }
  
  public String getLabel()
  {
    return label;
  }
}
