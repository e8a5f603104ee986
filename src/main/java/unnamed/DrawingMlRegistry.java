/*
 * Holds one shared parser chain with handlers for DrawingML colour, theme colour, style list, line
 * and fill elements. The instance is built on the first getInstance call and returned on every
 * later call. The private constructor passes false to the superclass and then registers each
 * handler by name through addHandler.
 */
package unnamed;

public class DrawingMlRegistry extends FallbackParserChain
{

	private static DrawingMlRegistry instance;

	public static DrawingMlRegistry getInstance()
	{
		if (instance == null)
		{
			instance = new DrawingMlRegistry();
		}
		return instance;
	}

	/**
	 * A thin wrapper over registerHandlerByName, so every registration in the constructor goes
	 * through one call.
	 */
	private void addHandler(NodeFactory handler)
	{
		registerHandlerByName(handler);
	}

	private DrawingMlRegistry()
	{
		super(false);

		// NodeHandler, XmlElementFactory and NamedElementHandler each take the qualified name they
		// answer to; ObjectHandler and GenericElementFactory are built without one.
		addHandler(new ObjectHandler());
		addHandler(new NodeHandler(DrawingMlTags.sysClr));
		addHandler(new NodeHandler(DrawingMlTags.srgbClr));
		addHandler(new XmlElementFactory(DrawingMlTags.accent1));
		addHandler(new XmlElementFactory(DrawingMlTags.accent2));
		addHandler(new XmlElementFactory(DrawingMlTags.accent3));
		addHandler(new XmlElementFactory(DrawingMlTags.accent4));
		addHandler(new XmlElementFactory(DrawingMlTags.accent5));
		addHandler(new XmlElementFactory(DrawingMlTags.accent6));
		addHandler(new XmlElementFactory(DrawingMlTags.dk1));
		addHandler(new XmlElementFactory(DrawingMlTags.dk2));
		addHandler(new XmlElementFactory(DrawingMlTags.hlink));
		addHandler(new XmlElementFactory(DrawingMlTags.folHlink));
		addHandler(new XmlElementFactory(DrawingMlTags.lt1));
		addHandler(new XmlElementFactory(DrawingMlTags.lt2));
		addHandler(new NamedElementHandler(DrawingMlTags.t));
		addHandler(new NamedElementHandler(DrawingMlTags.fillStyleLst));
		addHandler(new NamedElementHandler(DrawingMlTags.lnStyleLst));
		addHandler(new NamedElementHandler(DrawingMlTags.bgFillStyleLst));
		// The line element is named inline with the DrawingML main namespace, while lnRef comes
		// from DrawingElementNames; both go to BorderLineFactory.
		addHandler(new BorderLineFactory(QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "ln")));
		addHandler(new BorderLineFactory(DrawingElementNames.lnRef));
		addHandler(new GenericElementFactory());
		// FillElementFactory is registered once for each fill form: solid, gradient, group,
		// reference, none and picture. The NamedElementHandler entries after it cover elements
		// used inside fills, such as gradient stops and tile rectangles.
		addHandler(new FillElementFactory(DrawingElementNames.solidFill));
		addHandler(new FillElementFactory(DrawingElementNames.gradFill));
		addHandler(new FillElementFactory(DrawingElementNames.grpFill));
		addHandler(new FillElementFactory(DrawingElementNames.fillRef));
		addHandler(new FillElementFactory(DrawingElementNames.noFill));
		addHandler(new FillElementFactory(DrawingElementNames.blipFill));
		addHandler(new NamedElementHandler(DrawingElementNames.alphaModFix));
		addHandler(new NamedElementHandler(DrawingElementNames.fillRect));
		addHandler(new NamedElementHandler(DrawingMlTags.tile));
		addHandler(new NamedElementHandler(DrawingElementNames.gs));
		addHandler(new NamedElementHandler(DrawingElementNames.lin));
		addHandler(new NamedElementHandler(DrawingElementNames.path));
		addHandler(new NamedElementHandler(DrawingElementNames.fillToRect));
		addHandler(new NamedElementHandler(DrawingElementNames.tileRect));
		addHandler(new NodeHandler(DrawingMlTags.schemeClr));
		addHandler(new NodeHandler(DrawingMlTags.srgbClr));
		// alpha, lumMod and lumOff are named inline here; together with shade and tint they are
		// DrawingML colour modifier elements.
		addHandler(new NamedElementHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "alpha")));
		addHandler(new NamedElementHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "lumMod")));
		addHandler(new NamedElementHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "lumOff")));
		addHandler(new NamedElementHandler(DrawingElementNames.shade));
		addHandler(new NamedElementHandler(DrawingElementNames.tint));

	}
}
