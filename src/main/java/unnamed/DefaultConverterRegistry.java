/*
 * Lazily created singleton that builds its base with false and registers five converters in a
 * fixed order. These include a NamedElementHandler for the t tag and another for bodyPr, between
 * the text element factory, task selector and run-properties parser.
 */
package unnamed;

public class DefaultConverterRegistry extends ConverterRegistryBase {
  private static DefaultConverterRegistry instance;

  private DefaultConverterRegistry() {
    super(false);
    addConverter(new TextElementFactory());

    NamedElementHandler textRunFactory = new NamedElementHandler(DrawingMlTags.t);
    addConverter(textRunFactory);

    TaskSelector taskSelector = new TaskSelector();
    addConverter(taskSelector);

    NamedElementHandler q = new NamedElementHandler(DrawingElementNames.bodyPr);
    addConverter(q);

    DefaultRunPropsParser runPropsParser = new DefaultRunPropsParser();
    addConverter(runPropsParser);
  }

  public static DefaultConverterRegistry getInstance() {
    if (instance == null) {
      instance = new DefaultConverterRegistry();
    }

    return instance;
  }
}
