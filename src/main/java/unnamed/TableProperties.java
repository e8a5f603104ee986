/*
 * Collects table-level layout settings from the child elements of a parsed table-properties node.
 * init() walks the children once and matches each one against a qualified name in the main
 * wordprocessing namespace. It copies the matched attributes into fields, and the getters return
 * those fields unchanged. A field with no matching child keeps its default of null, 0 or true,
 * which is also what every getter returns before init() runs or after the no-argument constructor.
 * Spacing before and after is always reported as 0.
 */
package unnamed;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class TableProperties extends SpacingElement {
	/**
	 * Slot numbers for tblBorders (all six) and for cellMargins (the first four only).
	 */
	public static byte TOP_INDEX = 0;
	
	public static byte BOTTOM_INDEX = 1;
	
	public static byte LEFT_INDEX = 2;
	
	public static byte RIGHT_INDEX = 3;
	
	public static byte INSIDE_H_INDEX = 4;
	
	public static byte INSIDE_V_INDEX = 5;
	
	/**
	 * Stays true unless a bidiVisual child is present; that child's attribute values are never
	 * read.
	 */
	private boolean leftToRight = true;
	/**
	 * Never null, so getWidth and getWidthType can delegate to it even before any tblW is parsed.
	 */
	private final WidthSpec typedWidth = new WidthSpec();
	private String styleId;
	/**
	 * Both arrays stay null until their list element has at least one child. Slots for sides that
	 * never appear stay null.
	 */
	private BorderAttributes[] tblBorders;
	private WidthSpec[] cellMargins;
	/**
	 * Null when no tblInd child was parsed.
	 */
	private Integer tblInd;
	private String tblIndType;
	private FloatingTablePosition tblpPr;
	/**
	 * Band sizes stay 0 when their elements are absent.
	 */
	private int tblStyleRowBandSize;
	private int tblStyleColBandSize;
	
	public TableProperties(XmlPullParser parser) {
		super(parser);
	}
	
	public TableProperties() {
		
	}
	
	public Integer getWidth() {
		return typedWidth.getWidth();
	}

	public void setLeftToRight(boolean val) {
		leftToRight = val;
	}

	public String getWidthType() {
		return typedWidth.getWidthType();
	}
	
	public BorderAttributes[] getBorders() {
		return tblBorders;
	}
	
	public String getStyleId() {
		return styleId;
	}
	
	public Integer getIndent() {
		return tblInd;
	}
	
	public String getIndentType() {
		return tblIndType;
	}
	
	public FloatingTablePosition getFloatingPosition() {
		return tblpPr;
	}
	
	/**
	 * Table spacing is fixed at 0, whatever the parsed children contain.
	 */
	@Override
	public int getSpacingAfter() {
		return 0;
	}


	@Override
	public int getSpacingBefore() {
		return 0;
	}

	public WidthSpec[] getCellMargins() {
		return cellMargins;
	}

	public boolean isLeftToRight() {
		return leftToRight;
	}

	@Override
	public void init() {
		// The parent's init runs before children is read here.
		super.init();
		QualifiedName bidiVisualName = QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "bidiVisual");
		QualifiedName rowBandSizeName = QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tblStyleRowBandSize");
		QualifiedName colBandSizeName = QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tblStyleColBandSize");
		
		QualifiedName TBL_IND_NAME = QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tblInd");
		QualifiedName TBLP_PR_NAME = QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tblpPr");
		QualifiedName TBL_BORDERS_NAME = QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tblBorders");
		QualifiedName TBL_CELL_MAR_NAME = QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tblCellMar");
		QualifiedName TBL_STYLE_NAME = QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tblStyle");
		QualifiedName TBL_W_NAME = QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tblW");
		
		
		QualifiedName TOP_NAME = QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "top");
		QualifiedName BOTTOM_NAME = QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "bottom");
		QualifiedName LEFT_NAME = QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "left");
		QualifiedName RIGHT_NAME = QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "right");
		QualifiedName INSIDE_H_NAME = QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "insideH");
		QualifiedName INSIDE_V_NAME = QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "insideV");

		// With no children nothing is parsed, though clear() still runs below.
		if (children != null) {
			for (XmlNode node : (List<XmlNode>) children) {
				// Each child has its own try. A missing or malformed attribute ends that child's
				// handling with a printed stack trace, and parsing moves on to the next child.
				try {
					if (TBL_W_NAME.equals(node.getFullName())) {
						// Integer.decode also accepts hex and octal forms, so "0x10" gives 16 and
						// "010" gives 8. The type is set only if the width parsed.
						typedWidth.setWidth(Integer.decode(node.getAttribute("w")));
						typedWidth.setWidthType(node.getAttribute("type"));
					} else if (rowBandSizeName.equals(node.getFullName())) {
						tblStyleRowBandSize = Integer.decode(node.getAttribute("val"));
					} else if (bidiVisualName.equals(node.getFullName())) {
						// The element's presence alone switches the table to right-to-left.
						leftToRight = false;
					} else if (colBandSizeName.equals(node.getFullName())) {
						tblStyleColBandSize = Integer.decode(node.getAttribute("val"));
					} else if (TBL_IND_NAME.equals(node.getFullName())) {
						tblInd = Integer.decode(node.getAttribute("w"));
						tblIndType = node.getAttribute("type");
					} else if (TBL_BORDERS_NAME.equals(node.getFullName())) {
						List<XmlNode> borders = node.getChildren();
						// continue skips only this child; the rest are still walked.
						if (borders == null)
							continue;
						for (XmlNode bordersNode : borders) {
							try {
								// Allocated on the first border entry; a repeated side overwrites
								// the earlier one.
								if (tblBorders == null)
									tblBorders = new BorderAttributes[6];
								if (TOP_NAME.equals(bordersNode.getFullName())) {
									tblBorders[TOP_INDEX] = new BorderAttributes(bordersNode);
								} else if (BOTTOM_NAME.equals(bordersNode.getFullName())) {
									tblBorders[BOTTOM_INDEX] = new BorderAttributes(bordersNode);
								} else if (LEFT_NAME.equals(bordersNode.getFullName())) {
									tblBorders[LEFT_INDEX] = new BorderAttributes(bordersNode);
								} else if (RIGHT_NAME.equals(bordersNode.getFullName())) {
									tblBorders[RIGHT_INDEX] = new BorderAttributes(bordersNode);
								} else if (INSIDE_H_NAME.equals(bordersNode.getFullName())) {
									tblBorders[INSIDE_H_INDEX] = new BorderAttributes(bordersNode);
								} else if (INSIDE_V_NAME.equals(bordersNode.getFullName())) {
									tblBorders[INSIDE_V_INDEX] = new BorderAttributes(bordersNode);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} else if (TBL_CELL_MAR_NAME.equals(node.getFullName())) {
						List<XmlNode> cellMarNodes = node.getChildren();
						if (cellMarNodes == null)
							continue;
						for (XmlNode cellMarNode : cellMarNodes) {
							try {
								if (cellMargins == null)
									cellMargins = new WidthSpec[4];
								if (TOP_NAME.equals(cellMarNode.getFullName())) {
									WidthSpec typedSpec = new WidthSpec();
									// Integer.parseInt reads decimal only, unlike the decode calls
									// above, so "010" gives 10.
									typedSpec.setWidth(Integer.parseInt(cellMarNode.getAttribute("w")));
									typedSpec.setWidthType(cellMarNode.getAttribute("type"));
									cellMargins[TOP_INDEX] = typedSpec;
								} else if (BOTTOM_NAME.equals(cellMarNode.getFullName())) {
									WidthSpec typedSpec = new WidthSpec();
									typedSpec.setWidth(Integer.parseInt(cellMarNode.getAttribute("w")));
									typedSpec.setWidthType(cellMarNode.getAttribute("type"));
									cellMargins[BOTTOM_INDEX] = typedSpec;
								} else if (LEFT_NAME.equals(cellMarNode.getFullName())) {
									WidthSpec typedSpec = new WidthSpec();
									typedSpec.setWidth(Integer.parseInt(cellMarNode.getAttribute("w")));
									typedSpec.setWidthType(cellMarNode.getAttribute("type"));
									cellMargins[LEFT_INDEX] = typedSpec;
								} else if (RIGHT_NAME.equals(cellMarNode.getFullName())) {
									WidthSpec typedSpec = new WidthSpec();
									typedSpec.setWidth(Integer.parseInt(cellMarNode.getAttribute("w")));
									typedSpec.setWidthType(cellMarNode.getAttribute("type"));
									cellMargins[RIGHT_INDEX] = typedSpec;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} else if (TBLP_PR_NAME.equals(node.getFullName())) {
						// A fresh position replaces any earlier one, and its setters run only for
						// the attributes present.
						tblpPr = new FloatingTablePosition();
						if (node.hasAttribute("leftFromText"))
							tblpPr.setLeftFromText(Integer.parseInt(node.getAttribute("leftFromText")));
						if (node.hasAttribute("rightFromText"))
							tblpPr.setRightFromText(Integer.parseInt(node.getAttribute("rightFromText")));
						if (node.hasAttribute("tblpX"))
							tblpPr.setTblpX(Integer.parseInt(node.getAttribute("tblpX")));
						if (node.hasAttribute("tblpY"))
							tblpPr.setTblpY(Integer.parseInt(node.getAttribute("tblpY")));
						if (node.hasAttribute("vertAnchor"))
							tblpPr.setVertAnchor(node.getAttribute("vertAnchor"));
						if (node.hasAttribute("horzAnchor"))
							tblpPr.setHorzAnchor(node.getAttribute("horzAnchor"));
					} else if (node.getFullName().equals(TBL_STYLE_NAME)) {
						styleId = node.getAttribute("val");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Called last, once every field has been copied out of the children.
		clear();
	}

	/**
	 * Replaces the parsed tblStyle value; a later init() overwrites it again when a tblStyle child
	 * is present.
	 */
	@Override
	public void setStyleId(String styleId) {
		this.styleId = styleId;
	}

}
