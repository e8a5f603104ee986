/*
 * Creates a CellFormula node for each spreadsheetml "f" element met during parsing and attaches it
 * to its enclosing SheetCell.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class FormulaElementHandler extends ElementFactory {
    
    private static final QualifiedName FULL_NAME = QualifiedName.getInstance("http://schemas.openxmlformats.org/spreadsheetml/2006/main","f");
    private SpreadsheetDocument parseContext;
    
    public FormulaElementHandler(SpreadsheetDocument document){
        this.parseContext = document;
    }
    
    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        CellFormula formul = new CellFormula(parser, parseContext);
        formul.parse(parser);
        // The instanceof test already rules out null. A formula under any other parent is still
        // parsed and returned, but it is not attached.
        if (parent != null && parent instanceof SheetCell) {
            ((SheetCell)parent).setFormula(formul);
        }
        return formul;
    }
    
    @Override
    public QualifiedName getFullName(){
        return FULL_NAME;
    }

}
