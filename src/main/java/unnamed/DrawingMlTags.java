/*
 * Holds one shared constant for each listed DrawingML element name. Each constant pairs the
 * DrawingML main namespace URI with a local name spelled exactly like its field. Nothing is
 * computed: every value is built once when the class initializes, and the final fields return that
 * same instance on every read. The names cover theme colors and style lists, color forms, shape
 * transforms, picture fills, text bodies and tables. An element not listed here has no constant in
 * this class.
 */
package unnamed;

/**
 * Every field repeats the identical URI literal, so a new field must copy it character for
 * character or its name falls into another namespace. Fields are kept in case-sensitive
 * alphabetical order, and each identifier equals its local-name string.
 */
public final class DrawingMlTags {

  /**
   * In the standard, accent1 to accent6, dk1, dk2, lt1, lt2, hlink and folHlink are the twelve
   * color slots of a theme color scheme. The alphabetical order scatters them through the list
   * rather than grouping them.
   */
  public static final QualifiedName accent1 = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "accent1");
  public static final QualifiedName accent2 = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "accent2");
  public static final QualifiedName accent3 = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "accent3");
  public static final QualifiedName accent4 = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "accent4");
  public static final QualifiedName accent5 = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "accent5");
  public static final QualifiedName accent6 = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "accent6");
  /**
   * bgFillStyleLst, fillStyleLst and lnStyleLst are the theme's style lists, and a shape's lnRef
   * picks a line entry from lnStyleLst by index.
   */
  public static final QualifiedName bgFillStyleLst = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "bgFillStyleLst");
  public static final QualifiedName buClr = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "buClr");
  /**
   * chOff and chExt give the child coordinate space of a group transform, beside the group's own
   * off and ext.
   */
  public static final QualifiedName chExt = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "chExt");
  public static final QualifiedName chOff = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "chOff");
  public static final QualifiedName dk1 = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "dk1");
  public static final QualifiedName dk2 = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "dk2");
  public static final QualifiedName endParaRPr = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "endParaRPr");
  /**
   * The standard uses this same a-namespace local name both for the size inside xfrm and for
   * entries in an extension list. A match on this constant alone therefore cannot tell the two
   * apart; the parent element does.
   */
  public static final QualifiedName ext = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "ext");
  /**
   * In a picture fill, fillRect sits inside a stretch element, while tile is the alternative way
   * to lay out the image.
   */
  public static final QualifiedName fillRect = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "fillRect");
  public static final QualifiedName fillStyleLst = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "fillStyleLst");
  public static final QualifiedName fld = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "fld");
  public static final QualifiedName folHlink = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "folHlink");
  public static final QualifiedName graphic = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "graphic");
  public static final QualifiedName gridCol = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "gridCol");
  public static final QualifiedName hlink = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "hlink");
  /**
   * Here rot is the rotation element used inside lightRig or a camera. The rotation on xfrm is an
   * attribute, not this element.
   */
  public static final QualifiedName lightRig = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "lightRig");
  public static final QualifiedName ln = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "ln");
  /**
   * lnL, lnR, lnT and lnB are the cell border lines inside tcPr, while ln is a shape's general
   * outline.
   */
  public static final QualifiedName lnB = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "lnB");
  public static final QualifiedName lnL = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "lnL");
  public static final QualifiedName lnR = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "lnR");
  public static final QualifiedName lnRef = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "lnRef");
  /**
   * lnSpc, spcBef and spcAft each hold either an spcPct or an spcPts child. For example, spcPts
   * with val 1200 means 12 points, because the unit is hundredths of a point.
   */
  public static final QualifiedName lnSpc = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "lnSpc");
  public static final QualifiedName lnStyleLst = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "lnStyleLst");
  public static final QualifiedName lnT = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "lnT");
  public static final QualifiedName lt1 = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "lt1");
  public static final QualifiedName lt2 = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "lt2");
  /**
   * lum is a transform applied as a child of a color element, not a color on its own.
   */
  public static final QualifiedName lum = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "lum");
  public static final QualifiedName normAutofit = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "normAutofit");
  public static final QualifiedName off = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "off");
  /**
   * overrideClrMapping appears where a slide replaces the color mapping it would otherwise take
   * from its master.
   */
  public static final QualifiedName overrideClrMapping = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "overrideClrMapping");
  /**
   * Text nests as txBody, then p, then r or fld, with t holding the characters; endParaRPr carries
   * run properties for the paragraph's end mark.
   */
  public static final QualifiedName p = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "p");
  /**
   * prstClr, schemeClr, srgbClr and sysClr are the alternative ways to state a color, and
   * schemeClr refers to one of the theme slots above.
   */
  public static final QualifiedName prstClr = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "prstClr");
  public static final QualifiedName prstDash = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "prstDash");
  public static final QualifiedName r = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "r");
  public static final QualifiedName rot = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "rot");
  public static final QualifiedName schemeClr = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "schemeClr");
  public static final QualifiedName spcAft = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "spcAft");
  public static final QualifiedName spcBef = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "spcBef");
  public static final QualifiedName spcPct = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "spcPct");
  public static final QualifiedName spcPts = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "spcPts");
  public static final QualifiedName srgbClr = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "srgbClr");
  public static final QualifiedName sysClr = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "sysClr");
  public static final QualifiedName t = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "t");
  /**
   * A table nests as tbl containing tblGrid with one gridCol per column, then tr rows of tc cells,
   * each with txBody and tcPr.
   */
  public static final QualifiedName tbl = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "tbl");
  public static final QualifiedName tblGrid = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "tblGrid");
  public static final QualifiedName tc = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "tc");
  public static final QualifiedName tcPr = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "tcPr");
  /**
   * theme is the root element of a theme part, which contains the color scheme and style lists
   * named above.
   */
  public static final QualifiedName theme = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "theme");
  public static final QualifiedName tile = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "tile");
  public static final QualifiedName tr = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "tr");
  public static final QualifiedName txBody = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "txBody");
  /**
   * xfrm places a shape through its off and ext children, and adds chOff and chExt for group
   * shapes.
   */
  public static final QualifiedName xfrm = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "xfrm");
}
