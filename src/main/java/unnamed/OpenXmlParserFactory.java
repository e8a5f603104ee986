package unnamed;

// SKELETON
public class OpenXmlParserFactory {
}
