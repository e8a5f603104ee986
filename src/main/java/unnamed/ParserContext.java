/*
 * Builds the element-to-handler table used while reading a WordprocessingML document through an
 * XmlPullParser. The constructor first installs section style properties and the document's
 * properties, then registers node factories by qualified element name: generic NamedElementHandler
 * entries, SharedStringHandler entries that tie a name to a model class name, and dedicated
 * handlers for paragraphs, runs, fields, numbering, pictures and tables. Several names share a
 * single handler instance. findHandler overrides the lookup so drawing content bypasses the table.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class ParserContext extends StylePropertiesHandler
{

  private WordDocumentModel document;
  private PropertyBag context;
  /**
   * One instance serves six element names plus every node routed by findHandler, so any state it
   * holds is shared across all of them.
   */
  private DrawingHandler drawingHandler;

  public ParserContext(PropertyBag context, WordDocumentModel doc)
  {
    this.document = doc;
    this.context = context;
    // Style and property setup runs before any handler is registered; later handlers such as the
    // numbering ones read doc.getStyles() from the same document.
    this.setStyles(new SectionPropertiesElement(this.context, document));
    this.registerProperties(doc);

    drawingHandler = new DrawingHandler(doc);

    // object, drawing, pict, footnoteReference, endnoteReference and sdtPr all resolve to this one
    // drawingHandler.
    registerHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "object"), drawingHandler);
    registerHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "drawing"), drawingHandler);
    registerHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "pict"), drawingHandler);
    registerHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "footnoteReference"), drawingHandler);
    registerHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "endnoteReference"), drawingHandler);
    registerHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main","sdtPr"), drawingHandler);

    // registerHandlerByName takes only the handler, so the element it answers to comes from the
    // handler object itself, unlike the explicit names given to registerHandler.
    registerHandlerByName( new SdtHandler(this.context, doc));
    // Each SharedStringHandler pairs one element name with a class name passed as a string; pBdr
    // maps to ParagraphBorders.
    registerHandlerByName(new SharedStringHandler(
        QualifiedName.getInstance(
            "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
            "pBdr"), ParagraphBorders.class.getName()));
    // NamedElementHandler takes only a qualified name, so bar, between, t, cols, docGrid, titlePg,
    // body, document, br, tcMar, tblpPr, tblW, blip, extent and delText each get their own generic
    // instance.
    registerHandlerByName(new NamedElementHandler(QualifiedName.getInstance(
            "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "bar")));
    registerHandlerByName(new NamedElementHandler(QualifiedName.getInstance(
            "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "between")));
    registerHandlerByName(new SharedStringHandler(
        QualifiedName.getInstance(
            "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
            "framePr"), FrameProperties.class.getName()));
    // The numbering handlers get doc.getStyles(), while NumPrElement gets the whole document.
    registerHandlerByName(new NumIdHandler(doc.getStyles()));
    registerHandlerByName(new IlvlParser(doc.getStyles()));
    registerHandlerByName(new NumPrElement(doc));
    registerHandlerByName(new NamedElementHandler(
        QualifiedName.getInstance(
            "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "t")));
    // pgSz and pgMar map to PageSetup and PageMargins; headerReference and footerReference below
    // both map to HeaderFooterReference.
    registerHandlerByName(new SharedStringHandler(
        QualifiedName.getInstance(
            "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
            "pgSz"), PageSetup.class.getName()));
    registerHandlerByName(new SharedStringHandler(
        QualifiedName.getInstance(
            "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
            "pgMar"), PageMargins.class.getName()));
    registerHandlerByName(new NamedElementHandler(QualifiedName.getInstance(
            "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cols")));
    registerHandlerByName(new NamedElementHandler(QualifiedName.getInstance(
            "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
            "docGrid")));
    registerHandlerByName(new NamedElementHandler(QualifiedName.getInstance(
            "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
            "titlePg")));
    registerHandlerByName(new NamedElementHandler(
        QualifiedName.getInstance(
            "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
            "body")));

    // Handlers constructed with this can call back into this context, for example getDocument().
    registerHandlerByName(new ParagraphElementHandler(this.context, doc,this));
    registerHandlerByName(new NamedElementHandler(QualifiedName.getInstance(
            "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "document")));
    registerHandlerByName(new RunElementHandler());
    registerHandlerByName(new TabElementHandler());
    registerHandlerByName(new NamedElementHandler(QualifiedName.getInstance(
            "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "br")));
    registerHandlerByName(new LastRenderedPageBreakParser());
    registerHandlerByName(new SharedStringHandler(
        QualifiedName.getInstance(
            "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
            "headerReference"), HeaderFooterReference.class.getName()));
    registerHandlerByName(new SharedStringHandler(QualifiedName.getInstance(
            "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
            "footerReference"), HeaderFooterReference.class.getName()));
    registerHandlerByName(new SectPrHandler(this.context, this));
    registerHandlerByName(new TypeAttributeParser());
    // blip is the only name taken from the DrawingML main namespace and extent the only one from
    // the WordprocessingML drawing namespace; every other name uses the WordprocessingML main
    // namespace.
    registerHandlerByName(new NamedElementHandler(QualifiedName.getInstance(
            "http://schemas.openxmlformats.org/drawingml/2006/main", "blip")));
    registerHandlerByName(new PictureBlipFillFactory());
    registerHandlerByName(new PictureShapePropertiesElement());
    registerHandlerByName(new NamedElementHandler(
        QualifiedName.getInstance(
            "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing",
            "extent")));
    registerHandlerByName(new PictureElementFactory(this.context, doc, this));
    // Table and cell factories receive the shared PropertyBag and the document;
    // TableElementFactory, like PictureElementFactory, also gets this context.
    registerHandlerByName(new TableElementFactory(this.context, doc, this));
    registerHandlerByName(new TableRowHandler(this.context));
    registerHandlerByName(new TableCellNodeFactory(this.context, doc));
    registerHandlerByName(new TablePropertiesFactory());

    registerHandlerByName(new TableRowPropertiesHandler(this.context, doc));
    registerHandlerByName(new GridColHandler());
    registerHandlerByName(new TableGridHandler());
    registerHandlerByName(new TrHeightHandler());
    registerHandlerByName(new VMergeHandler());
    registerHandlerByName(new GridSpanHandler());
    registerHandlerByName(new VerticalAlignHandler());

    registerHandlerByName(new NamedElementHandler(QualifiedName.getInstance(
            "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tcMar")));
    registerHandlerByName(new NamedElementHandler(QualifiedName.getInstance(
            "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
            "tblpPr")));
    registerHandlerByName(new NamedElementHandler(QualifiedName.getInstance(
            "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
            "tblW")));
    registerHandlerByName(new HyperlinkHandler(doc));
    // One FieldTagParser instance receives fldChar, fldSimple and instrText, so a field spread
    // across several of these elements is handled by the same object.
    FieldTagParser fieldTagParser = new FieldTagParser(doc);
    registerHandler(
        QualifiedName.getInstance(
            "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
            "fldChar"), fieldTagParser);
    registerHandler(
        QualifiedName.getInstance(
            "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
            "fldSimple"), fieldTagParser);
    registerHandler(
        QualifiedName.getInstance(
            "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
            "instrText"), fieldTagParser);

    registerHandlerByName(new NamedElementHandler(QualifiedName.getInstance(
            "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
            "delText")));
    // del maps to StrikeFontContainer and ins to ErrorHighlightContainer.
    registerHandlerByName(new SharedStringHandler(
        QualifiedName.getInstance(
            "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
            "del"), StrikeFontContainer.class.getName()));
    registerHandlerByName(new SharedStringHandler(
        QualifiedName.getInstance(
            "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
            "ins"), ErrorHighlightContainer.class.getName()));
  }

  @Override
  protected NodeFactory findHandler(XmlPullParser pullParser, XmlNode node)
  {
    // Every element inside a drawing goes to the drawing handler before any lookup. The registered
    // handlers are consulted only for other parents.
    if(node instanceof RunPictureElement)
    {
      return drawingHandler;
    }
    // Every other node uses the base class lookup over the registered table.
    return super.findHandler(pullParser, node);
  }

  /**
   * Returns the model given to the constructor, the same one the handlers were built with.
   */
  public WordDocumentModel getDocument()
  {
    return this.document;
  }

}
