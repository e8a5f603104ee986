/*
 * Builds a style through DocumentStyles and, given a list table, finds the record's list override,
 * that override's block for the record's list level, and the table's matching level.
 */
package unnamed;

public class ResolvedStyle extends DocumentStyles
{
    ListLevel defaultStyle;
    ControlRecord listStyle;
    
    ResolvedStyle(ParagraphPropertyEntry fBase, SectionModel args, ListTable lo)
    {
        super(fBase, args, true);  
        // Resolve list formatting when a list table is given.
        if (lo != null)
        {
            DataBlock lfo = lo.getOverride(record.getListFormatOverride());
            listStyle = lfo.findBlock(record.getListLevel());
            defaultStyle = lo.getListLevel(lfo.getId(), record.getListLevel());
        }
    }
}
