package unnamed;

/** Characters with a meaning of their own in document text. */
public class TextChars {
  /** Stands in the text for an embedded object or picture. */
  public static final char OBJECT_REPLACEMENT_CHAR = '\uFFFC';
}
