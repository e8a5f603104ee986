package unnamed;

public class WordStyleMapper  extends StylePropertiesHandler {

    public WordStyleMapper(StyleSheetRegistry styleSheetRegistry, DocumentBlock documentBlock){
        super();
        // Properties are registered before any handler is added.
        registerProperties(documentBlock);
        addHandler(new HandlerBase(styleSheetRegistry));
        addHandler(new DocDefaultsTagHandler(styleSheetRegistry));
        // Each setter handler maps one WordprocessingML element to a style setter, reading its
        // "val" attribute.
        addHandler(new PropertySetterHandler(QualifiedName
                .getInstance(
                        "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                        "uiPriority"),
                PropertySetterType.setUiPriority, "val"));
        addHandler(new PropertySetterHandler(QualifiedName
                .getInstance(
                        "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                        "basedOn"),
                PropertySetterType.setBasedOn,
                "val"));
        addHandler(new PropertySetterHandler(QualifiedName
                .getInstance(
                        "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                        "name"),
                PropertySetterType.setName, "val"));
        addHandler(new PropertySetterHandler(QualifiedName
                .getInstance(
                        "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                        "link"),
                PropertySetterType.setLink, "val"));
        addHandler(new IlvlParser2());
        addHandler(new NumIdHandler2());
        addHandler(new NumPrFactory());
        addHandler(new ShadingHandler());
        addHandler(new ColorHandler());
        addHandler(new NamedElementHandler(QualifiedName
                .getInstance(
                        "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                        "tblStyleRowBandSize")));
        addHandler(new NamedElementHandler(QualifiedName
                .getInstance(
                        "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                        "tblStyleRowBandSize")));
    }


}
