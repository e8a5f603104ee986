/*
 * Collects colour alias attributes into the nearest enclosing presentation text styles and creates
 * no node of its own; it reports the colour-map name as the tag it handles.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * Common handler for Attribute List.
 */
public class AttributeHandler extends NodeFactory
	{
	@Override
	public XmlNode createNode(XmlPullParser p, XmlNode parent)
		{
		XmlNode current = parent;
		// Climbs the parent chain to the closest PresentationTextStyles ancestor, which this loop
		// expects to find.
		while(!(current instanceof PresentationTextStyles))
			{
			current = current.getParent();
			}

		PresentationTextStyles s = (PresentationTextStyles) current;
		for(int i = 0; i < p.getAttributeCount(); i++)
			{
			s.addColorAlias(p.getAttributeName(i), p.getAttributeValue(i));
			}
		// Returning null means the element adds nothing to the node tree; its attributes were
		// already copied as aliases.
		return null;
		}

	@Override
	public QualifiedName getFullName()
		{
		return PresentationQNames.CLR_MAP;
		}
	}
