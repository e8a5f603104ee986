package unnamed;

/**
 * UNFINISHED: document-wide settings of a .doc file that ConversionContext reads and
 * DocumentWriter writes back through the document block (get/setSheetInfo). Its members are not
 * written yet.
 */
public class SheetInfo {
}
