/*
 * Builds a parser chain preloaded with node factories for PresentationML shape trees and the
 * DrawingML elements inside them. These cover shapes, connectors, pictures, groups, transforms,
 * fills and colours, outlines, text bodies with paragraph and run properties, bullets, list
 * levels, geometry and tables. All registration happens in the constructor through register.
 * Several elements share one handler class and differ only by the qualified name given to its
 * constructor.
 */
package unnamed;

public class ShapeRegistry extends FallbackParserChain
{

    public ShapeRegistry( boolean failSilently )
    {
        // failSilently goes only to the superclass; nothing else in this class reads it.
        super( failSilently );

        // Shape, connector and picture elements share DrawingObjectHandler. Group shapes and the
        // shape tree root both use ShapeTreeFactory, so a nested group is built by the same
        // factory as the top-level tree.
        register( new DrawingObjectHandler( PresentationQNames.SP ) );
        register( new DrawingObjectHandler( PresentationQNames.CXN_SP ) );
        register( new DrawingObjectHandler( PresentationQNames.PIC ) );
        register( new ShapeTreeFactory( PresentationQNames.GRP_SP ) );
        register( new ShapeTreeFactory( PresentationQNames.SP_TREE ) );
        // The transform element is registered in both the DrawingML and the PresentationML
        // namespace. Its off, ext, chOff and chExt children each get a plain NamedElementHandler.
        register( new ElementParserFactory( DrawingMlTags.xfrm ) );
        register( new ElementParserFactory( PresentationQNames.XFRM ) );
        register( new NamedElementHandler( DrawingMlTags.off ) );
        register( new NamedElementHandler( DrawingMlTags.ext ) );
        register( new NamedElementHandler( DrawingMlTags.chOff ) );
        register( new NamedElementHandler( DrawingMlTags.chExt ) );
        // spPr and grpSpPr are built from literal PresentationML namespace names rather than
        // constants, and both use ShapeOutlineHandler.
        register( new ShapeOutlineHandler( QualifiedName.getInstance( "http://schemas.openxmlformats.org/presentationml/2006/main", "spPr" ) ) );
        register( new ShapeOutlineHandler( QualifiedName.getInstance( "http://schemas.openxmlformats.org/presentationml/2006/main", "grpSpPr" ) ) );
        register( new ShapeIdHandler() );
        register( new PresetGeometryFactory() );
        register( new NamedElementHandler( QualifiedName.getInstance( "http://schemas.openxmlformats.org/presentationml/2006/main", "ph" ) ) );
        register( new ReferenceParser() );
        register( new ShapeStyleFactory() );
        // FillElementFactory handles BG_REF here, the fill kinds further down, and buClr, each
        // instance keyed by the name it is given.
        register( new FillElementFactory( PresentationQNames.BG_REF ) );
        register( new NamedElementHandler( DrawingMlTags.rot ) );
        // ln, its four side variants lnL, lnT, lnR and lnB, and lnRef each get a separate
        // BorderLineFactory instance carrying their own name.
        register( new BorderLineFactory( DrawingMlTags.ln ) );
        register( new BorderLineFactory( DrawingMlTags.lnL ) );
        register( new BorderLineFactory( DrawingMlTags.lnT ) );
        register( new BorderLineFactory( DrawingMlTags.lnR ) );
        register( new BorderLineFactory( DrawingMlTags.lnB ) );
        register( new BorderLineFactory( DrawingMlTags.lnRef ) );
        register( new GenericElementFactory() );
        // Solid, gradient, group, reference, none and blip fills share FillElementFactory. The
        // gradient stop and shading children gs, lin, path, fillToRect and tileRect use
        // NamedElementHandler.
        register( new FillElementFactory( DrawingElementNames.solidFill ) );
        register( new FillElementFactory( DrawingElementNames.gradFill ) );
        register( new FillElementFactory( DrawingElementNames.grpFill ) );
        register( new FillElementFactory( DrawingElementNames.fillRef ) );
        register( new FillElementFactory( DrawingElementNames.noFill ) );
        register( new NamedElementHandler( DrawingElementNames.gs ) );
        register( new NamedElementHandler( DrawingElementNames.lin ) );
        register( new NamedElementHandler( DrawingElementNames.path ) );
        register( new NamedElementHandler( DrawingElementNames.fillToRect ) );
        register( new NamedElementHandler( DrawingElementNames.tileRect ) );
        register( new FillElementFactory( DrawingElementNames.blipFill ) );
        register( new FillHandler() );
        register( new NamedElementHandler( DrawingElementNames.alphaModFix ) );
        register( new NamedElementHandler( DrawingElementNames.fillRect ) );
        register( new NamedElementHandler( DrawingMlTags.tile ) );
        register( new NamedElementHandler( DrawingMlTags.lum ) );
        // The four colour forms (scheme, system, sRGB and preset) use NodeHandler. The modifiers
        // alpha, lumMod, lumOff, shade and tint that follow get NamedElementHandler.
        register( new NodeHandler( DrawingMlTags.schemeClr ) );
        register( new NodeHandler( DrawingMlTags.sysClr ) );
        register( new NodeHandler( DrawingMlTags.srgbClr ) );
        register( new NodeHandler( DrawingMlTags.prstClr ) );
        register( new NamedElementHandler( QualifiedName.getInstance( "http://schemas.openxmlformats.org/drawingml/2006/main", "alpha" ) ) );
        register( new NamedElementHandler( QualifiedName.getInstance( "http://schemas.openxmlformats.org/drawingml/2006/main", "lumMod" ) ) );
        register( new NamedElementHandler( QualifiedName.getInstance( "http://schemas.openxmlformats.org/drawingml/2006/main", "lumOff" ) ) );
        register( new NamedElementHandler( DrawingElementNames.shade ) );
        register( new NamedElementHandler( DrawingElementNames.tint ) );
        register( new NamedElementHandler( QualifiedName.getInstance( "http://schemas.openxmlformats.org/drawingml/2006/main", "headEnd" ) ) );
        register( new NamedElementHandler( QualifiedName.getInstance( "http://schemas.openxmlformats.org/drawingml/2006/main", "tailEnd" ) ) );
        // Bullet font, character, colour, none and auto-number elements are registered together
        // with the handlers for text runs.
        register( new BulletFontParser() );
        register( new BulletCharHandler() );
        register( new FillElementFactory( DrawingMlTags.buClr ) );
        register( new RootHandler() );
        register( new RunTextHandler() );
        register( new NoBulletHandler() );
        register( new AutoNumBulletParser() );
        // Line spacing, space after and before, their percent and point values, and normAutofit
        // need no special handling and use NamedElementHandler.
        register( new NamedElementHandler( DrawingMlTags.lnSpc ) );
        register( new NamedElementHandler( DrawingMlTags.spcAft ) );
        register( new NamedElementHandler( DrawingMlTags.spcBef ) );
        register( new NamedElementHandler( DrawingMlTags.spcPct ) );
        register( new NamedElementHandler( DrawingMlTags.spcPts ) );
        register( new NamedElementHandler( DrawingMlTags.normAutofit ) );
        // lvl1pPr to lvl9pPr map to zero-based indices 0 to 8, the second constructor argument, so
        // lvl3pPr passes 2.
        register( new LevelStyleHandler( QualifiedName.getInstance( "http://schemas.openxmlformats.org/drawingml/2006/main", "lvl1pPr" ), 0 ) );
        register( new LevelStyleHandler( QualifiedName.getInstance( "http://schemas.openxmlformats.org/drawingml/2006/main", "lvl2pPr" ), 1 ) );
        register( new LevelStyleHandler( QualifiedName.getInstance( "http://schemas.openxmlformats.org/drawingml/2006/main", "lvl3pPr" ), 2 ) );
        register( new LevelStyleHandler( QualifiedName.getInstance( "http://schemas.openxmlformats.org/drawingml/2006/main", "lvl4pPr" ), 3 ) );
        register( new LevelStyleHandler( QualifiedName.getInstance( "http://schemas.openxmlformats.org/drawingml/2006/main", "lvl5pPr" ), 4 ) );
        register( new LevelStyleHandler( QualifiedName.getInstance( "http://schemas.openxmlformats.org/drawingml/2006/main", "lvl6pPr" ), 5 ) );
        register( new LevelStyleHandler( QualifiedName.getInstance( "http://schemas.openxmlformats.org/drawingml/2006/main", "lvl7pPr" ), 6 ) );
        register( new LevelStyleHandler( QualifiedName.getInstance( "http://schemas.openxmlformats.org/drawingml/2006/main", "lvl8pPr" ), 7 ) );
        register( new LevelStyleHandler( QualifiedName.getInstance( "http://schemas.openxmlformats.org/drawingml/2006/main", "lvl9pPr" ), 8 ) );
        register( new ShapeElementParser() );
        register( new ParagraphPropertiesParser() );
        // RelationHandler serves the DrawingML r element here and fld and br below, each under its
        // own name.
        register( new RelationHandler( QualifiedName.getInstance( "http://schemas.openxmlformats.org/drawingml/2006/main", "r" ) ) );
        register( new TextRunHandler() );
        // txBody is registered in both the PresentationML and the DrawingML namespace, so text
        // bodies are handled in either.
        register( new TextBodyHandler( PresentationQNames.TX_BODY ) );
        register( new TextBodyHandler( DrawingMlTags.txBody ) );
        register( new NamedElementHandler( DrawingElementNames.fontRef ) );
        register( new RelationHandler( DrawingMlTags.fld ) );
        register( new RelationHandler( DrawingElementNames.br ) );
        // Geometry guide gd elements use NamedElementHandler; GeometryHandler is registered right
        // after it.
        register( new NamedElementHandler( QualifiedName.getInstance( "http://schemas.openxmlformats.org/drawingml/2006/main", "gd" ) ) );
        register( new GeometryHandler() );
        // The table elements tbl, tblGrid, tr, tc, tcPr and gridCol all use NumberingHandler, each
        // with its own name.
        register( new NumberingHandler( DrawingMlTags.tbl ) );
        register( new NumberingHandler( DrawingMlTags.tblGrid ) );
        register( new NumberingHandler( DrawingMlTags.tr ) );
        register( new NumberingHandler( DrawingMlTags.tc ) );
        register( new NumberingHandler( DrawingMlTags.tcPr ) );
        register( new NumberingHandler( DrawingMlTags.gridCol ) );
        register( new NamedElementHandler( DrawingMlTags.lightRig ) );
    }

    /** Registers a handler under the element name it reports. */
    protected final void register( NodeFactory handler )
    {
        // Because this method is final, a subclass cannot override it, and every call from the
        // constructor reaches registerHandlerByName.
        registerHandlerByName( handler );
    }
}
