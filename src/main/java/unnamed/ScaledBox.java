/*
 * A Range whose start and end are left and top passed through the mapper. When the mapper accepts
 * the raw left value, both scaled sizes double.
 */
package unnamed;

public abstract class ScaledBox extends Range
{
  private boolean doubled;
  
  public ScaledBox(int left, int top, IndexMapper mapper, Object owner)
  {
    super(mapper.mapIndex(left), mapper.mapIndex(top), owner);
    doubled = mapper.accepts(left);
  }
  
  public int getScaledWidth()
  {
    return doubled ? getStart() * 2 : getStart();
  }
  
  public int getScaledHeight()
  {
    return doubled ? getEnd() * 2 : getEnd();
  }
}
