package unnamed;

import org.apache.poi.hslf.record.Notes;

public class NotesSlideTree extends NotesSlideBase{

    //member fields
    private ShapeOptionSet[] shapes;
    /**
     * Constructs the shape tree of a notes slide from a PowerPoint notes record.
     * 
     * Every shape of the tree refers back to this object.
     * 
     * @param notes - a powerpoint Notes record
     */
    public NotesSlideTree(Notes notes) {
        // The slide ID is read from the notes atom, so the record must have one.
        super(notes, notes.getNotesAtom().getSlideID());
        
        shapes = buildShapes(getDrawing());
        
        //Every shape gets a reference to its owning sheet
        for (int i=0; i<shapes.length; i++)
            shapes[i].setSheet(this);
    }

    /**
     * Returns the internal array, so changes made by callers affect this tree.
     */
    @Override
    public ShapeOptionSet[] getShapeOptions() {
        return shapes;
    }



    /**
     * Return the master shape factory.
     * @return null
     */
    @Override
    public AbstractShapeFactory getMasterSheet() {
        return null; //notes have no master
    }

}
