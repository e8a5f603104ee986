/*
 * Text box shape that holds its text as an Expression together with edge coordinates and
 * alignments. The constructor sets shape type 6, sets both alignments to 1, and gives it an empty
 * text carrying a terminator of 0.
 */
package unnamed;

public class TextBoxShape extends ShapeTypedNode {
    Expression text;

    @Override
    public short getFontIndex() {
        // Reads the flag at position 0 of the text expression.
        return text.getFlagAt( 0 );
    }

    /**
     * The edges are only read here; nothing in this class assigns them.
     */
    int right;

    int bottom;

    int left;

    int top;

    short horizontalAlignment;

    short verticalAlignment;

    public TextBoxShape( ListItemBase group, SheetAnchor properties ) {
        super( group, properties );
        text = new Expression( "" );
        text.addTerminator( (short) 0 );
        setShapeType( 6 );
        horizontalAlignment = 1;
        verticalAlignment = 1;
    }

    public void setText( Expression s ) {
        // An empty expression gets a terminator of 0, as the constructor's default text has.
        if ( s.size() == 0 ) {
            s.addTerminator( (short) 0 );
        }
        this.text = s;
    }
    
    @Override
    public String getText() {
        return this.text.getText();
    }

    public Expression getTextObject() {
        return text;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }

    public short getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public short getVerticalAlignment() {
        return verticalAlignment;
    }
}
