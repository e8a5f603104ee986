package unnamed;

/**
 * UNFINISHED: the reader and writer of a Word 97-2003 (.doc) file over POI's POIFS, with its file
 * information block, piece table, character and paragraph runs, style sheet, fonts, lists and
 * sections. Its members are not written yet; the callers (Quickword.loadDocument and
 * buildDocument, DocxDocumentConverter, DocumentWriter and the converters under
 * AbstractTableConverter/PropertyHolder) need, among others: constructors from a Document, a
 * ByteBuffer and an InputStream; get/set of the font table, style sheet table, list table, piece
 * table and section table; getFileInformation, getFileSystem, getFixup, getDefaultStyles,
 * getFontIndex, prepare, getStyleSheet, getSection, getDocumentModel, getPageInfo, getSheetInfo,
 * addGrpprl, getTextStream, getHeaderStream, getFileInfo, setSheetInfo and write.
 */
public class ConversionContext {
}
