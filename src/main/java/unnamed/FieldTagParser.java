/*
 * Builds nodes for field tags and reports field boundaries to the font tracker of the document
 * model. A fldSimple hands over its whole instruction as soon as the node is made. For a fldChar,
 * the begin, separate and end markers go to the tracker together with the enclosing text run. An
 * instrText gets a plain node and causes no model call. Any other tag name throws
 * IllegalArgumentException, so callers must send only these three tags here.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * Handles the fldSimple, instrText and fldChar tags of fields.
 **/
public class FieldTagParser extends NodeFactory
	{
	/*-----------------------------------------------------------------------
	                                Constants
	-----------------------------------------------------------------------*/
	/**
	 * Logger obj
	 */
	private static final QoLogger logger = QoLogger.getLogger(FieldTagParser.class);

	/*-----------------------------------------------------------------------
	                                Variables
	-----------------------------------------------------------------------*/
	protected WordDocumentModel context;

	/*-----------------------------------------------------------------------
	                                Constructors
	-----------------------------------------------------------------------*/
	public FieldTagParser(WordDocumentModel context)
		{
		// The model is used on every fldSimple and fldChar, so it must be non-null for those tags.
		this.context = context;
		}

	/*-----------------------------------------------------------------------
	                           Public Methods
	-----------------------------------------------------------------------*/
	@Override
	public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
		XmlNode node = null;
		if("fldSimple".equals(parser.getName()))
			{
			// simple field: its instruction is handed to the document model
			node = new WrappedElement(parser, parent);
			String instruction = ((WrappedElement)node).getAttribute("instr");

			// A simple field is complete in one element, so this method makes no matching end call
			// for it.
			context.getFonts().beginFieldWithInstruction(instruction);

			return node;
			}
		else if("instrText".equals(parser.getName()))
			{
			node = new XmlNode(parser);

			return node;
			}
		else if("fldChar".equals(parser.getName()))
			{
			// fldChar must sit inside a WordTextRun parent; any other parent throws
			// ClassCastException before a node is made.
			WordTextRun r = (WordTextRun) parent;
			node = new XmlNode(parser);	   
 			
			String type = node.getAttribute("fldCharType");
			// Each marker is passed on with the current run, and this method keeps no field state
			// between calls. A missing or unknown type only logs a warning, and the node is still
			// returned.
			if("begin".equals(type))
				{
				context.getFonts().beginField(r);
				}
			else if("separate".equals(type))
				{
				context.getFonts().markFieldSeparator(r);
				}
			else if("end".equals(type))
				{
				context.getFonts().endField(r);
				}
			else
				logger.warn("parse() Unknown fldCharType: " + type);

			return node;
			}
		else
			{
			throw new IllegalArgumentException("tag " + parser.getName() + " is not supported. It shouldn't be passed here");
			}
		}
	}
