/*
 * Sets up a style properties handler for WordprocessingML styles: the constructor registers the
 * document block and then one handler for each element to be handled. Handlers cover base style
 * data, document defaults, four single-attribute properties, list level and numbering ids,
 * numbering properties, shading, color and two table band size elements. The style sheet registry
 * is given only to the first two handlers.
 */
package unnamed;

public class WordStyleMapper  extends StylePropertiesHandler {

    public WordStyleMapper(StyleSheetRegistry styleSheetRegistry, DocumentBlock documentBlock){
        super();
        registerProperties(documentBlock);
        registerHandlerByName(new HandlerBase(styleSheetRegistry));
        registerHandlerByName(new DocDefaultsTagHandler(styleSheetRegistry));
        // Each PropertyValueHandler links an element in the WordprocessingML main namespace to one
        // property setter and reads its "val" attribute. uiPriority, basedOn, name and link are
        // handled this way.
        registerHandlerByName(new PropertyValueHandler(QualifiedName
                .getInstance(
                        "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                        "uiPriority"),
                PropertySetterType.setUiPriority, "val"));
        registerHandlerByName(new PropertyValueHandler(QualifiedName
                .getInstance(
                        "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                        "basedOn"),
                PropertySetterType.setBasedOn,
                "val"));
        registerHandlerByName(new PropertyValueHandler(QualifiedName
                .getInstance(
                        "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                        "name"),
                PropertySetterType.setName, "val"));
        registerHandlerByName(new PropertyValueHandler(QualifiedName
                .getInstance(
                        "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                        "link"),
                PropertySetterType.setLink, "val"));
        registerHandlerByName(new ListStyleIlvlParser());
        registerHandlerByName(new ListStyleNumIdHandler());
        registerHandlerByName(new NumPrFactory());
        registerHandlerByName(new ShadingHandler());
        registerHandlerByName(new ColorElementHandler());
        // The band size elements get a NamedElementHandler with only the element name, and no
        // setter or attribute.
        registerHandlerByName(new NamedElementHandler(QualifiedName
                .getInstance(
                        "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                        "tblStyleRowBandSize")));
        registerHandlerByName(new NamedElementHandler(QualifiedName
                .getInstance(
                        "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                        "tblStyleColBandSize")));
    }


}
