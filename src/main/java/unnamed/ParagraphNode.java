/*
 * A paragraph node that, once init runs, keeps its text runs and paragraph properties from its
 * parsed children and then drops the children. When roundtrip content is requested, the runs are
 * written back in their own order, followed by the end-of-paragraph run properties element.
 * Because the output is rebuilt from the runs list, later changes to that list show up in it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.wpf.IParagraphProperties;
import org.apache.poi.xslf.usermodel.ParagraphProperties;
import org.xmlpull.v1.XmlPullParser;

public class ParagraphNode extends RoundtripContainer implements ParagraphPropsSource
{

    /**
     * Live list returned by getItems; getRoundtrips rebuilds its output from it.
     */
    private List runs = new ArrayList();
    /**
     * True only when init found a ParagraphProperties child; setParagraphProperties does not
     * change it.
     */
    private boolean isParagraphPropertiesSet = false;
    private ParagraphProperties props = new ParagraphProperties();

    public ParagraphNode(XmlPullParser parser)
    {
        super(parser);
    }

    @Override
    public IParagraphProperties getParagraphProperties()
    {
        return props;
    }

    public void setParagraphProperties(ParagraphProperties props){
        this.props = props;
    }

    @Override
    public List getItems()
    {
        return runs;
    }

    public boolean hasParagraphProperties()
    {
        return isParagraphPropertiesSet;
    }

    /**
     * remove text elements and ending element
     * add runs
     */
    @Override
    public List getRoundtrips()
    {
        // Iterates over a copy so entries can be removed from roundtrips during the loop; runs
        // added by an earlier call are removed too, so a repeated call does not add them twice.
        ArrayList tempRoundtrips = new ArrayList(roundtrips);
        XmlNode endParaRPR = null;
        for (Iterator it = tempRoundtrips.iterator(); it.hasNext();)
        {
            XmlNode elem = (XmlNode) it.next();
            if (elem instanceof DrawingTextRun)
            {
                roundtrips.remove(elem);
            }else if (elem.getFullName().equals(DrawingMlTags.endParaRPr))
            {
                roundtrips.remove(elem);
                endParaRPR = elem;
            }
        }

        for (Iterator it = runs.iterator(); it.hasNext();)
        {
            DrawingTextRun run = (DrawingTextRun) it.next();
            roundtrips.add(run);
        }

        if(endParaRPR != null){
            roundtrips.add(endParaRPR);
        }

        return roundtrips;
    }

    @Override
    public void init()
    {
        super.init();
        if (children != null)
        {
            for (Iterator it = children.iterator(); it.hasNext();)
            {
                XmlNode element = (XmlNode) it.next();
                if (element instanceof DrawingTextRun)
                {
                    runs.add((DrawingTextRun) element);
                }
                if (element instanceof ParagraphProperties)
                {
                    props = (ParagraphProperties) element;
                    isParagraphPropertiesSet = true;
                }
            }
        }
        // Comes after super.init and the scan, because clear drops the children and attributes the
        // scan reads.
        clear();
    }
}
