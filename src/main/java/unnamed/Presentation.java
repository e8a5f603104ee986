/*
 * Builds the sheet model of a .ppt from its flat record array in two passes run by the
 * constructor. findCoreRecords resolves every persist id to a record and sets documentRecord,
 * which buildSheets needs, so the order cannot be swapped. buildSheets then walks the Document
 * record's master, notes and slide lists, turning each resolved record into a sheet. Both master
 * arrays are filled and initialized before any notes or slide sheet is built and initialized
 * against this presentation. The getters hand out the arrays built here, and getSlideBounds
 * converts the stored slide size to points.
 */
package unnamed;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

import org.apache.poi.ddf.EscherBSERecord;
import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherRecord;
import org.apache.poi.hslf.record.Document;
import org.apache.poi.hslf.record.DocumentAtom;
import org.apache.poi.hslf.record.HeadersFootersContainer;
import org.apache.poi.hslf.record.MainMaster;
import org.apache.poi.hslf.record.Notes;
import org.apache.poi.hslf.record.PersistPtrHolder;
import org.apache.poi.hslf.record.PositionDependentRecordContainer;
import org.apache.poi.hslf.record.Record;
import org.apache.poi.hslf.record.Slide;
import org.apache.poi.hslf.record.SlideListWithText;

/**
 * The sheets of a .ppt document: masters, title masters, slides and their notes, built from the
 * most recent version of each persisted record.
 */
public class Presentation
{
    /**
     * Slide sizes are stored at 576 units per inch and are converted to 72 points per inch, so
     * 5760 units become 720 points.
     */
    private static final int MASTER_DPI = 576;
    private static final int POINT_DPI = 72;

    private final PptDocument document;
    /**
     * Slot i holds the record for the i-th smallest persist id, and coreIndexById maps each id to
     * that slot; a slot stays null when no record sits at the id's offset.
     */
    private Record[] coreRecords;
    private Hashtable coreIndexById;
    private Document documentRecord;
    private MasterTextStyles[] masters;
    private SlideMaster[] titleMasters;
    private SlideSheet[] slides;
    private boolean renderFlag;

    public Presentation(PptDocument document)
    {
        this.document = document;
        findCoreRecords(document.getRecords());
        buildSheets();
    }

    /** Keeps, for every persist id, the record at the offset its latest PersistPtrHolder gives. */
    private void findCoreRecords(Record[] records)
    {
        // Holders are read in array order, so when several list the same id, the last holder's
        // offset replaces the earlier ones.
        Hashtable offsets = new Hashtable();
        for (int i = 0; i < records.length; i++)
        {
            if (!(records[i] instanceof PersistPtrHolder))
                continue;
            PersistPtrHolder holder = (PersistPtrHolder) records[i];
            Hashtable locations = holder.getSlideLocationsLookup();
            int[] ids = holder.getKnownSlideIDs();
            for (int j = 0; j < ids.length; j++)
                offsets.put(Integer.valueOf(ids[j]), locations.get(Integer.valueOf(ids[j])));
        }
        // Sorting fixes slot order by id. For example, ids {7, 1, 3} give slots 0, 1, 2 to ids 1,
        // 3, 7.
        Integer[] ids = (Integer[]) offsets.keySet().toArray(new Integer[offsets.size()]);
        Arrays.sort(ids);
        coreRecords = new Record[ids.length];
        coreIndexById = new Hashtable();
        // Reverse map from offset to id. If two ids share an offset, the higher id is put last and
        // wins.
        Hashtable idByOffset = new Hashtable();
        for (int i = 0; i < ids.length; i++)
        {
            coreIndexById.put(ids[i], Integer.valueOf(i));
            idByOffset.put(offsets.get(ids[i]), ids[i]);
        }
        // Records are matched by their last on-disk offset. A container at an offset that no
        // holder lists is left out.
        for (int i = 0; i < records.length; i++)
        {
            if (!(records[i] instanceof PositionDependentRecordContainer))
                continue;
            Integer offset = Integer.valueOf(((PositionDependentRecordContainer) records[i]).getLastOnDiskOffset());
            Integer id = (Integer) idByOffset.get(offset);
            if (id != null)
                coreRecords[((Integer) coreIndexById.get(id)).intValue()] = records[i];
        }
        // If more than one Document record is resolved, the one with the highest persist id is
        // kept.
        for (int i = 0; i < coreRecords.length; i++)
            if (coreRecords[i] instanceof Document)
                documentRecord = (Document) coreRecords[i];
        if (documentRecord == null)
            throw new IllegalStateException("The presentation has no Document record");
    }

    /**
     * Returns null when the set's reference id has no slot, and the callers' instanceof checks
     * then skip that entry.
     */
    private Record getCoreRecord(SlideListWithText.SlideAtomsSet set)
    {
        Integer index = (Integer) coreIndexById.get(Integer.valueOf(set.getSlidePersistAtom().getRefID()));
        return index == null ? null : coreRecords[index.intValue()];
    }

    /**
     * A missing list is treated as empty, so buildSheets needs no null checks.
     */
    private static SlideListWithText.SlideAtomsSet[] sets(SlideListWithText list)
    {
        return list == null ? new SlideListWithText.SlideAtomsSet[0] : list.getSlideAtomsSets();
    }

    private void buildSheets()
    {
        ArrayList mainMasters = new ArrayList();
        ArrayList titles = new ArrayList();
        // The master list mixes both kinds: a Slide record becomes a title master, a MainMaster
        // becomes a main master, and any other record type, or null, is dropped.
        SlideListWithText.SlideAtomsSet[] masterSets = sets(documentRecord.getMasterSlideListWithText());
        for (int i = 0; i < masterSets.length; i++)
        {
            Record record = getCoreRecord(masterSets[i]);
            int sheetId = masterSets[i].getSlidePersistAtom().getSlideIdentifier();
            if (record instanceof Slide)
                titles.add(new SlideMaster((Slide) record, sheetId));
            else if (record instanceof MainMaster)
                mainMasters.add(new MasterTextStyles((MainMaster) record, sheetId));
        }
        masters = (MasterTextStyles[]) mainMasters.toArray(new MasterTextStyles[mainMasters.size()]);
        titleMasters = (SlideMaster[]) titles.toArray(new SlideMaster[titles.size()]);
        // Initialization starts only after both arrays are assigned, so each master's initialize
        // call sees masters and titleMasters already set.
        for (int i = 0; i < masters.length; i++)
            masters[i].initialize(this);
        for (int i = 0; i < titleMasters.length; i++)
            titleMasters[i].initialize(this);

        Hashtable notesBySlide = new Hashtable();
        SlideListWithText.SlideAtomsSet[] notesSets = sets(documentRecord.getNotesSlideListWithText());
        for (int i = 0; i < notesSets.length; i++)
        {
            Record record = getCoreRecord(notesSets[i]);
            if (record instanceof Notes)
            {
                Notes notes = (Notes) record;
                // Notes are keyed by the slide id in their notes atom. A later notes record with
                // the same slide id replaces the earlier one.
                notesBySlide.put(Integer.valueOf(notes.getNotesAtom().getSlideID()), notes);
            }
        }

        ArrayList list = new ArrayList();
        SlideListWithText.SlideAtomsSet[] slideSets = sets(documentRecord.getSlideSlideListWithText());
        for (int i = 0; i < slideSets.length; i++)
        {
            Record record = getCoreRecord(slideSets[i]);
            if (!(record instanceof Slide))
                continue;
            int sheetId = slideSets[i].getSlidePersistAtom().getSlideIdentifier();
            // Notes are looked up by the slide's identifier; without a match, the slide gets a
            // null notes sheet.
            Notes notes = (Notes) notesBySlide.get(Integer.valueOf(sheetId));
            NotesSlideTree notesSheet = notes == null ? null : new NotesSlideTree(notes);
            if (notesSheet != null)
                notesSheet.initialize(this);
            // The slide number counts only accepted slides. For example, sets Slide, non-Slide,
            // Slide give numbers 1 and 2, with no gap.
            SlideSheet slide = new SlideSheet((Slide) record, notesSheet, slideSets[i], sheetId, list.size() + 1);
            slide.initialize(this);
            list.add(slide);
        }
        slides = (SlideSheet[]) list.toArray(new SlideSheet[list.size()]);
    }

    public SlideSheet[] getSlides()
    {
        return slides;
    }

    public MasterTextStyles[] getMasters()
    {
        return masters;
    }

    public SlideMaster[] getTitleMasters()
    {
        return titleMasters;
    }

    public Document getDocumentRecord()
    {
        return documentRecord;
    }

    /** The presentation-wide header and footer settings of slides. */
    public HeadersFooters getSlideHeadersFooters()
    {
        // Returns the first child container whose options mark it as the slide headers and
        // footers. Without one, a new slide-type container is wrapped, with the first flag true
        // instead of false.
        Record[] records = documentRecord.getChildRecords();
        for (int i = 0; i < records.length; i++)
        {
            if (records[i] instanceof HeadersFootersContainer
                && ((HeadersFootersContainer) records[i]).getOptions() == HeadersFootersContainer.SlideHeadersFootersContainer)
                return new HeadersFooters((HeadersFootersContainer) records[i], null, false, false);
        }
        return new HeadersFooters(new HeadersFootersContainer(HeadersFootersContainer.SlideHeadersFootersContainer), null, true, false);
    }

    /** The pictures of the document's Pictures stream, each keeping its offset there. */
    public PictureObject[] getPictures()
    {
        return document.getPictures();
    }

    /** Offset in the Pictures stream of the picture with the given 1-based BStore index; -1 if none. */
    public int getBlipOffset(int index)
    {
        // The BStore is looked up in the drawing group's Dgg container. If it is absent or not a
        // container, or the index falls outside 1 to its child count, -1 is returned.
        EscherContainerRecord dgg = documentRecord.getPPDrawingGroup().getDggContainer();
        EscherRecord store = EscherShape.findChildRecord(dgg, EscherContainerRecord.BSTORE_CONTAINER);
        if (!(store instanceof EscherContainerRecord) || index < 1 || index > store.getChildRecords().size())
            return -1;
        // The index is 1-based, so index 1 reads the first BSE record.
        return ((EscherBSERecord) store.getChildRecords().get(index - 1)).getOffset();
    }

    /** Slide size in points. */
    public RectF getSlideBounds()
    {
        DocumentAtom atom = documentRecord.getDocumentAtom();
        // The arithmetic is integer, with the multiplication first, so the result is truncated:
        // 100 units give 7200 / 576 = 12 points, not 12.5.
        return new RectF(0, 0, atom.getSlideSizeX() * POINT_DPI / MASTER_DPI, atom.getSlideSizeY() * POINT_DPI / MASTER_DPI);
    }

    /** Nothing in a .ppt is edited here, so it never differs from the file. */
    public boolean isModified()
    {
        return false;
    }

    public void setRenderFlag(boolean flag)
    {
        renderFlag = flag;
    }
}
