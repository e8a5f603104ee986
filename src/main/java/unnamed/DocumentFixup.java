package unnamed;

/**
 * UNFINISHED: a correction that a .doc file needs after it is read and before it is converted
 * (ConversionContext.getFixup, then apply). Its members are not written yet.
 */
public class DocumentFixup {
}
