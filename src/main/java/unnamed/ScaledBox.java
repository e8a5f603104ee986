package unnamed;

public abstract class ScaledBox extends Range
{
  private boolean doubled;
  
  public ScaledBox(int left, int top, IndexMapper mapper, Object owner)
  {
    super(mapper.mapIndex(left), mapper.mapIndex(top), owner);
    // Only the mapper's answer for the left value decides doubling; width and height are then both
    // doubled.
    doubled = mapper.accepts(left);
  }
  
  public int getScaledWidth()
  {
    return doubled ? getWidth() * 2 : getWidth();
  }
  
  public int getScaledHeight()
  {
    return doubled ? getHeight() * 2 : getHeight();
  }
}
