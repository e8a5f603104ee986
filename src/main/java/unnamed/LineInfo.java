package unnamed;

import java.util.ArrayList;

/**
 * How a justified line spreads its spaces: the line-relative index of each space, the width each
 * space gets, and the natural width of all its spaces.
 */
public class LineInfo {
  public ArrayList spaces;
  public float perSpace;
  public float spaceWidth;
}
