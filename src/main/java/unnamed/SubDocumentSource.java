package unnamed;

import java.io.IOException;
import java.util.List;

/**
 * The sections of a .doc file for the converter: told which paragraph is being converted, it
 * fills a SectionPropertiesElement with the page size, orientation and margins of that paragraph's
 * section and keeps it; the converter registers it once it has its place among the blocks.
 */
public class SubDocumentSource extends ConvertibleHolder
{
    private DocumentBlock block;
    private ConversionContext context;
    private PropertyBag bag;
    private SectionPropertiesElement sectionProperties;

    public SubDocumentSource(DocumentBlock block, ConversionContext context, PropertyBag bag)
    {
        this.block = block;
        this.context = context;
        this.bag = bag;
    }

    public boolean hasSectionProperties()
    {
        return sectionProperties != null;
    }

    public SectionPropertiesElement getSectionProperties()
    {
        return sectionProperties;
    }

    @Override
    public SectionPropertiesElement getContent()
    {
        return sectionProperties;
    }

    /** The section holding the current paragraph, or the last one. */
    private PropertySet currentSection()
    {
        List sections = context.getPieceTable().getEntries();
        if (sections.isEmpty())
        {
            return new PropertySet();
        }
        int cp = -1;
        if (index >= 0)
        {
            SectionModel text = context.getTextStream();
            cp = index < text.getCount() ? text.getParagraph(index).getStartOffset() : -1;
        }
        for (int i = 0; i < sections.size(); i++)
        {
            EmbeddedObject section = (EmbeddedObject) sections.get(i);
            if (cp >= section.getStart() && cp < section.getEnd())
            {
                return section.getInner();
            }
        }
        return ((EmbeddedObject) sections.get(sections.size() - 1)).getInner();
    }

    @Override
    public void setContent(SectionPropertiesElement props) throws IOException
    {
        PropertySet sep = currentSection();
        PageSetup page = new PageSetup();
        page.setWidth(sep.getPropertyB01F());
        page.setHeight(sep.getPropertyB020());
        page.setOrientation(sep.getProperty301D() == 2 ? "landscape" : "portrait");
        props.setPageSizeInfo(page);
        PageMargins margins = new PageMargins();
        margins.setLeftMargin(sep.getPropertyB021());
        margins.setRightMargin(sep.getPropertyB022());
        margins.setTopMargin(sep.getProperty9023());
        margins.setBottomMargin(sep.getProperty9024());
        margins.setHeader(sep.getPropertyB017());
        margins.setFooter(sep.getPropertyB018());
        props.setPageMarginsInfo(margins);
        props.setTitlePg(sep.isProperty300A());
        sectionProperties = props;
    }
}
