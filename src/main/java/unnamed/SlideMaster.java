package unnamed;

import org.apache.poi.hslf.model.textproperties.TextProp;
import org.apache.poi.hslf.record.HeadersFootersContainer;
import org.apache.poi.hslf.record.Record;
import org.apache.poi.hslf.record.RecordTypes;
import org.apache.poi.hslf.record.Slide;

/**
 * A slide master.
 */
public class SlideMaster extends AbstractShapeFactory {
  /**
   * Stays -1 until setIndex is called.
   */
  private int index = -1;
  private ShapeOptionSet[] shapes;

  public SlideMaster(Slide slide, int txid) {
    super(slide, txid);
    // Shapes are built once at construction, and each one gets this master as its sheet.
    shapes = buildShapes(getDrawing());
    for(int i=0;i<shapes.length;i++){
      shapes[i].setSheet(this);
    }
  }
  @Override
  public TextProp createShape(int shape, int id, String txtype, boolean isPicStyle) {
    // Shape creation is delegated to the matching master. Returns null when no master matches.
    AbstractShapeFactory master = getMasterSheet();
    return master == null ? null : master.createShape(shape, id, txtype, isPicStyle);
  }
  @Override
  public ShapeOptionSet[] getShapeOptions() {
    return shapes;
  }
  @Override
  public void setIndex(int i) {
    index = i;
  }
  @Override
  public AbstractShapeFactory getMasterSheet() {
    MasterTextStyles[] master_styles = getSlideShow().getMasters();
    // Linear scan: the first master whose sheet id equals the slide atom's master id is returned,
    // and null if none does.
    int master_id = ((Slide) getSheetContainer()).getSlideAtom().getMasterID();
    for(int i=0;i<master_styles.length;i++){
      if (master_id == master_styles[i].getSheetId()) return master_styles[i];
    }
    return null;
  }
  @Override
  public int getIndex() {
    return index;
  }
  /**
   * If the record contains an HeadersFootersContainer, builds the headers and footers from it,
   * otherwise uses the default one. In case the record contains a RoundTripContentMasterId
   * record, also marks the object as aprioriDefaults.
   *
   * @return Return a HeadersFooters object constructed from the records in the slide master.
   */
  public HeadersFooters getHeadersFooters() {
    HeadersFootersContainer hdd = null;
    boolean bAprioriDefaults = false;
    Record[] r = getSheetContainer().getChildRecords();
    for(int i=0;i<r.length;i++){
      // When several HeadersFootersContainer records exist, the last one wins.
      if(r[i] instanceof HeadersFootersContainer) hdd = (HeadersFootersContainer)r[i];
      else if (r[i].getRecordType() == RecordTypes.RoundTripContentMasterId.typeID){
        bAprioriDefaults = true;
      }
    }
    // Only when neither record is present are the slideshow-wide defaults shared.
    if (hdd == null && !bAprioriDefaults){
      return getSlideShow().getSlideHeadersFooters();
    } else{
      boolean bApplyToAll = false;
      // Only the RoundTripContentMasterId record was found, so a fresh container is built and
      // marked to apply to all.
      if (hdd == null){
        hdd = new HeadersFootersContainer((short) 63);
        bApplyToAll = true;
      }
      return new HeadersFooters(hdd,this,bApplyToAll,bAprioriDefaults);
    }
  }

}
