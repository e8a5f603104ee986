package unnamed;

/**
 * The column offset of an anchor cell, read as ShapeParserFactory reads it.
 */
class ColOffHandler extends ShapeParserFactory {
    ColOffHandler(SpreadsheetDrawingParser owner) {
        super(owner);
    }
}
