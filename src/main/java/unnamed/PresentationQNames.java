/*
 * Constants for the presentationml element names that parsers match against. All eighteen share
 * the same presentationml namespace URI and differ only in the local name.
 */
package unnamed;

public final class PresentationQNames
{
	public static final QualifiedName BG_REF;
	public static final QualifiedName CLR_MAP;
	public static final QualifiedName CXN_SP;
	public static final QualifiedName FILL_REF;
	public static final QualifiedName GRAPHIC_FRAME;
	public static final QualifiedName GRP_SP;
	public static final QualifiedName PIC;
	public static final QualifiedName PRESENTATION;
	public static final QualifiedName SLD;
	public static final QualifiedName SLD_ID;
	public static final QualifiedName SLD_LAYOUT;
	public static final QualifiedName SLD_MASTER;
	public static final QualifiedName SLD_SZ;
	public static final QualifiedName SP;
	public static final QualifiedName SP_TREE;
	public static final QualifiedName TRANSITION;
	public static final QualifiedName TX_BODY;
	public static final QualifiedName XFRM;
	/**
	 * Each final field is assigned exactly once here when the class is first initialized. None of
	 * the assignments refers to another constant, so their order does not matter.
	 */
	static
	{
		// Built with the constructor instead of QualifiedName.getInstance, so each constant is its
		// own instance.
		SP = new QualifiedName("http://schemas.openxmlformats.org/presentationml/2006/main", "sp");
		TX_BODY = new QualifiedName("http://schemas.openxmlformats.org/presentationml/2006/main", "txBody");
		XFRM = new QualifiedName("http://schemas.openxmlformats.org/presentationml/2006/main", "xfrm");
		CXN_SP = new QualifiedName("http://schemas.openxmlformats.org/presentationml/2006/main", "cxnSp");
		FILL_REF = new QualifiedName("http://schemas.openxmlformats.org/presentationml/2006/main", "fillRef");
		PIC = new QualifiedName("http://schemas.openxmlformats.org/presentationml/2006/main", "pic");
		GRP_SP = new QualifiedName("http://schemas.openxmlformats.org/presentationml/2006/main", "grpSp");
		GRAPHIC_FRAME = new QualifiedName("http://schemas.openxmlformats.org/presentationml/2006/main", "graphicFrame");
		BG_REF = new QualifiedName("http://schemas.openxmlformats.org/presentationml/2006/main", "bgRef");
		CLR_MAP = new QualifiedName("http://schemas.openxmlformats.org/presentationml/2006/main", "clrMap");
		PRESENTATION = new QualifiedName("http://schemas.openxmlformats.org/presentationml/2006/main", "presentation");
		SLD = new QualifiedName("http://schemas.openxmlformats.org/presentationml/2006/main", "sld");
		SLD_MASTER = new QualifiedName("http://schemas.openxmlformats.org/presentationml/2006/main", "sldMaster");
		SLD_ID = new QualifiedName("http://schemas.openxmlformats.org/presentationml/2006/main", "sldId");
		SLD_SZ = new QualifiedName("http://schemas.openxmlformats.org/presentationml/2006/main", "sldSz");
		SLD_LAYOUT = new QualifiedName("http://schemas.openxmlformats.org/presentationml/2006/main", "sldLayout");
		SP_TREE = new QualifiedName("http://schemas.openxmlformats.org/presentationml/2006/main", "spTree");
		TRANSITION = new QualifiedName("http://schemas.openxmlformats.org/presentationml/2006/main", "transition");
	}
}
