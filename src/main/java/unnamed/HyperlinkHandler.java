/*
 * Builds Hyperlink nodes for w:hyperlink elements in two steps. createNode copies the link
 * attributes onto the node and, when an id is present, resolves it through the document settings
 * into the URL. initNode applies the current field font and registers the hyperlink with its
 * owning paragraph to obtain an index. It then stamps that index on the node's direct WordTextRun
 * children before handing over to the superclass.
 */
package unnamed;

import com.qo.logger.Log;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Creates and initializes hyperlink nodes of a wordprocessingML paragraph.
 */
public class HyperlinkHandler extends NodeFactory
{
    protected WordDocumentModel document;

    /**
     * Constructs a HyperlinkHandler
     * 
     * @param aDocument
     *            the document model
     */
    public HyperlinkHandler(final WordDocumentModel aDocument)
    {
        document = aDocument;
        this.m_FullName = QualifiedName
                .getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "hyperlink");
    }

    @Override
    public XmlNode createNode(XmlPullParser aParser, XmlNode aParent)
    {
        final Hyperlink hyperlink = new Hyperlink(aParser);
        // The parent is cast, so a hyperlink whose parent is not a WordParagraph throws
        // ClassCastException here.
        hyperlink.setOwner((WordParagraph) aParent);

        hyperlink.setAnchor(hyperlink.getAttribute("anchor"));
        hyperlink.setHistory(hyperlink.getAttribute("history"));
        hyperlink.setDocLocation(hyperlink.getAttribute("docLocation"));
        hyperlink.setTgtFrame(hyperlink.getAttribute("tgtFrame"));
        hyperlink.setToolTip(hyperlink.getAttribute("toolTip"));

        final String id = hyperlink.getAttribute("id");
        if (id != null)
        {
            // A failed lookup is only logged: the URL and the id both stay unset, but the
            // hyperlink is still returned.
            try
            {
                hyperlink.setUrl(document.getSettings().getPartTarget(id));
                hyperlink.setId(id);
            }
            catch (Exception e)
            {
                Log.error(e);
            }
        }

        return hyperlink;
    }

    @Override
    public void initNode(final XmlPullParser aParser, final XmlNode aParent, final XmlNode aNode)
    {
        final Hyperlink hyperlink = (Hyperlink) aNode;
        // register font
        document.getFonts().applyCurrentField(hyperlink);

        // register hyperlink so index can be assigned.
        int hlIndex = hyperlink.getOwner().addHyperLink(hyperlink);
        // set link attribute to all
        // the content of this hyperlink
        if (aNode.getChildren() != null)
        {
            // Only direct children are checked; runs nested deeper are not visited here.
            for (XmlNode e : (List<XmlNode>) aNode.getChildren())
            {
              if (e instanceof WordTextRun)
              {
                ((WordTextRun) e).setHyperlinkIndex(hlIndex);
              }
            }
        }

        hyperlink.clear();
        super.initNode(aParser, aParent, aNode);
    }

}
