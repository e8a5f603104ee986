package unnamed;

import com.qo.logger.Log;

import java.util.Iterator;

public class SectionManager {

    private IndexValueMap sectionIds = new IndexValueMap( this );

    private boolean modified = false;

    /**
     * A negative id means the section has no shared properties, so a fresh default object is
     * returned. For any other id that is not in the registry's store, null is returned after logging every
     * id the map holds.
     */
    private SectionPropertiesElement findSection( Integer sectionSharedId )
    {
        if ( sectionSharedId.intValue() < 0 )
        {
            return new SectionPropertiesElement();
        }

        // Sections are kept where the document's registry put them.
        SectionPropertiesElement section = (SectionPropertiesElement)ObjectStore.getDefault().get( sectionSharedId );
        if (section == null)
        {
            Log.error( "SectionDescriptionManager.getSectionDescriptionByIdx failed, value = " + sectionSharedId );
            String infoMessage = "available sectionSharedIds:";
            for ( Iterator iter = sectionIds.values.iterator(); iter.hasNext(); )
            {
                infoMessage += " " + (Integer)iter.next();
            }
            Log.error( infoMessage );
        }
        return section;
    }

    public void insertSection( int offset, int length, int sectionSharedId )
    {
        // The map returned by insertSpace replaces the field, so callers always see the updated
        // ranges.
        sectionIds = sectionIds.insertSpace(offset, length, sectionSharedId);
    }

    public void replaceSection( int offset, int oldLength, int newLength, int defaultId )
    {
        // The old range is replaced by newLength entries, and defaultId is passed to deleteRange.
        sectionIds = sectionIds.deleteRange(offset, oldLength, newLength, defaultId);
    }

    public void setSection(int index, SectionPropertiesElement desc) {
        sectionIds.addDefaultEntry(index, desc.getSharedId());
    }

    public void setModified(boolean modified){
        this.modified = modified;
    }

    public boolean hasSection(int index){
        return sectionIds.getStartIndexes().contains(index);
    }

    public void removeSection(int index) {
        // The entry at index is reset to the map's default value rather than being removed.
        sectionIds.setDefaultValue(index);
    }

    /**
     * The lookup by position uses the start value, while getSectionByIndex and getSectionId use
     * the end value.
     */
    public SectionPropertiesElement getSectionByPosition(int index) {
        return findSection( sectionIds.findStartValue(index) );
    }

    public SectionPropertiesElement getSectionByIndex(int index) {
        return findSection(sectionIds.findEndValue(index));
    }

    public int getSectionId(int index) {
        return sectionIds.findEndValue(index);
    }
}
