package unnamed;

/**
 * UNFINISHED: the style sheet of a .doc file as ConversionContext reads it, kept by the word
 * activity so that a later .doc save can reuse it. Its members are not written yet.
 */
public class StyleSheetTable {
}
