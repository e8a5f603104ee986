/*
 * Ties a PropertyBlock model to a DataBlock viewport and a StyleSheet, and turns full character or
 * paragraph properties into compressed property groups stored on list levels. Each apply method
 * looks up a ListLevel and takes a position from the model's limits. It then compares the given
 * properties with the style sheet's properties at that position and stores the resulting bytes
 * with setGrpprlChpx or setGrpprlPapx.
 */
package unnamed;

/*
 * An association between different model states, 
 * including a viewport
 */
public class DocumentModelHolder
{
    private PropertyBlock model;
    private DataBlock viewport;
    private StyleSheet dataSource;
    public PropertyBlock getModel()
    {
        return model;
    }

    public DocumentModelHolder(StyleSheet dataSource, int initSize, boolean aSomethingOrSomethingComplete) 
    {
        this(false, dataSource, initSize, aSomethingOrSomethingComplete);
    }

    public DocumentModelHolder(boolean f, StyleSheet source, int size, boolean isDebugMode)
    {
        model = new PropertyBlock(size, f, isDebugMode);
        // The viewport is sized from the model's count, so the model must be created first.
        this.viewport = new DataBlock(model.getCount());
        this.dataSource = source;
    }

    public void applyPrimaryFormat(int idx, CharacterProperties chp)
    {        
        ListLevel s = model.getPage(idx);
        // The base position is the limit of the previous entry, idx - 1, whereas the AtIndex
        // variants use the limit of idx itself.
        int pCpPos = model.getLimit(idx - 1);
        
        byte[] newGr = PropertyDiffer.diff(chp, dataSource.getCharacterProperties(pCpPos));
        
        s.setGrpprlChpx(newGr);
    }
    
    public void applySecondaryFormat(int idx, CloneableRecord pap)
    {        
        ListLevel s = model.getPage(idx);
        int pCpPos = model.getLimit(idx - 1);
        
        byte[] newGr = ParagraphPropertyCompressor.compressParagraphProperties(pap, dataSource.getParagraphProperties(pCpPos));
        
        s.setGrpprlPapx(newGr);
    }
    
    public DataBlock getViewport()
    {
        return viewport;
    }

    public void applyPrimaryFormatAtIndex(int idx, CharacterProperties chp)
    {        
        // Here the ListLevel comes from the viewport block found for idx, not from a model page.
        ListLevel s = viewport.findBlock(idx).getExtension();
        int pCpPos = model.getLimit(idx);
        
        byte[] newGr = PropertyDiffer.diff(chp, dataSource.getCharacterProperties(pCpPos));
        
        s.setGrpprlChpx(newGr);
    }
    
    public void applySecondaryFormatAtIndex(int idx, CloneableRecord pap)
    {  
        ListLevel s = viewport.findBlock(idx).getExtension();
        int pCpPos = model.getLimit(idx);
        
        byte[] newGr = ParagraphPropertyCompressor.compressParagraphProperties(pap, dataSource.getParagraphProperties(pCpPos));
        
        s.setGrpprlPapx(newGr);
    }
}
