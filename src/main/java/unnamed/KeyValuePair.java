/*
 * Pairs two strings as a named item: the second constructor argument is the label and the first is
 * the tooltip.
 */
package unnamed;

public class KeyValuePair
  implements NamedItem
{
  private String key;
  private String value;
  
  public KeyValuePair(String paramString1, String paramString2)
  {
    this.key = paramString1;
    this.value = paramString2;
  }
  
  @Override
  public String getLabel()
  {
    return this.value;
  }
  
  @Override
  public String getTooltip()
  {
    return this.key;
  }
}
