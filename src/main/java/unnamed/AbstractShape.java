package unnamed;

import org.apache.poi.ddf.EscherProperties;
import org.apache.poi.ddf.EscherSimpleProperty;
import android.graphics.Canvas;

import java.util.List;

import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherOptRecord;
import org.apache.poi.ddf.EscherSpRecord;
import org.apache.poi.ddf.EscherTextboxRecord;
import org.apache.poi.hslf.record.EscherTextboxWrapper;
import org.apache.poi.hslf.record.OEPlaceholderAtom;
import org.apache.poi.hslf.record.OutlineTextRefAtom;
import org.apache.poi.hslf.record.Record;
import org.apache.poi.hslf.record.RecordTypes;
import org.apache.poi.hslf.record.StyleTextPropAtom;
import org.apache.poi.hslf.record.TextCharsAtom;
import org.apache.poi.hslf.record.TextHeaderAtom;

/**
 * Text-bearing shape. It reads its text insets and flags from the Escher OPT record, resolves its
 * text body from the sheet on demand, and draws the text through a TextShapeLayout created on
 * first draw.
 */
@SuppressWarnings({
    "unchecked", "serial", "rawtypes"
})
public abstract class AbstractShape extends PptShape {
  protected EscherTextboxWrapper textboxWrapper;

  protected ShapeOptionSet textBody;

  /** true once {@link #items} has been set */
  private boolean itemsSet = false;

  /** renders the text */
  TextShapeLayout renderer;

  /** the list of items to draw on this shape. */
  private List items;

  protected AbstractShape(EscherContainerRecord ecr, EscherShape shape) {
    super(ecr, shape);
    renderer = null;
  }

  public AbstractShape(EscherShape shape) {
    super(null, shape);
    // With no container supplied, a new shape container is created. The flag passed is whether the
    // shape is a GenericShape.
    escherContainer = createShapeRecord(shape instanceof GenericShape);
    renderer = null;
  }

  public AbstractShape() {
    // Passes a null shape, so the container is created with the flag false.
    this(null);
    renderer = null;
  }

  private void setRenderer(TextShapeLayout renderer) {
    this.renderer = renderer;
  }

  /**
   * Gets the right text inset for this shape in points. If the shape has the right inset Escher property, returns it, otherwise returns the default internal margin for PowerPoint
   * text boxes.
   *
   * @return the right text inset in points
   */
  public float getRightInset() {
    final EscherOptRecord opt = (EscherOptRecord) findChildRecord(escherContainer, EscherOptRecord.RECORD_ID);
    EscherSimpleProperty property = (EscherSimpleProperty) getOptProperty(opt, EscherProperties.TEXT__TEXTRIGHT);
    // Insets are stored in EMUs, 12700 per point. The default 91440 gives 7.2 points.
    final int inset = property == null ? 91440 : property.getPropertyValue();
    return inset / 12700.00f; // translate to points
  }

  /**
   * Gets the top text inset for this shape in points. If the shape has the top inset Escher property, returns it, otherwise returns the default internal margin for PowerPoint
   * text boxes.
   *
   * @return the top text inset in points
   */
  public float getTopInset() {
    final EscherOptRecord opt = (EscherOptRecord) findChildRecord(escherContainer, EscherOptRecord.RECORD_ID);
    EscherSimpleProperty property = (EscherSimpleProperty) getOptProperty(opt, EscherProperties.TEXT__TEXTTOP);
    // The default 45720 EMUs gives 3.6 points.
    final int inset = property == null ? 45720 : property.getPropertyValue();
    return inset / 12700.00f; // translate to points
  }

  /**
   * Returns the raw anchor2 value (Escher property 128) from the escher properties records.
   *
   * @return the anchor value for this shape, or 0 if it is not set
   */
  public int getAnchor2() {
    final EscherOptRecord opt = (EscherOptRecord) findChildRecord(escherContainer, EscherOptRecord.RECORD_ID);
    EscherSimpleProperty property = (EscherSimpleProperty) getOptProperty(opt, 128);
    return property == null ? 0 : property.getPropertyValue();
  }

  /**
   * Returns the raw text flags value (Escher property 191) from the escher properties records.
   *
   * @return the flags for this text shape, or 0 if they are not set
   */
  public int getTextFlags() {
    final EscherOptRecord opt = (EscherOptRecord) findChildRecord(escherContainer, EscherOptRecord.RECORD_ID);
    EscherSimpleProperty property = (EscherSimpleProperty) getOptProperty(opt, EscherProperties.TEXT__SIZE_TEXT_TO_FIT_SHAPE);
    return property == null ? 0 : property.getPropertyValue();
  }

  /**
   * Returns the raw word wrap value from the escher properties records.
   *
   * @return the value of the word wrap attribute in Escher OPT set, or a default that depends on the text type
   */
  public int getWordWrap() {
    final EscherOptRecord opt = (EscherOptRecord) findChildRecord(escherContainer, EscherOptRecord.RECORD_ID);
    EscherSimpleProperty property = (EscherSimpleProperty) getOptProperty(opt, 135);

    final int value;
    // Without a stored wrap value, title and centered-title text default to 1 and every other text
    // type to 0.
    if (property == null) {
      final ShapeOptionSet tb = getResolvedTextBody();
      final int textType = tb == null ? TextHeaderAtom.OTHER_TYPE : tb.getTextType();
      final int layoutKey = getSheet() == null ? 0 : getSheet().getLayoutKey();
      switch (textType) {
      case TextHeaderAtom.TITLE_TYPE:
      case TextHeaderAtom.CENTER_TITLE_TYPE:
        value = 1;
        break;
      default:
        value = 0;
      }
    } else {
      value = property.getPropertyValue();
    }
    return value;
  }

  // Resolved on first use. While no body is found the field stays null, so every later call
  // searches again.
  public ShapeOptionSet getResolvedTextBody() {
    if (textBody == null) {
      resolveTextBody();
    }
    return textBody;
  }

  /**
   * Looks up this shape's text body among the sheet's text bodies, by the outline text index if the textbox has one, otherwise by shape id.
   */
  protected void resolveTextBody() {
    final EscherTextboxWrapper bd = getTextboxWrapper();

    // Without a sheet and a textbox nothing can be matched, and textBody is left unchanged.
    if (getSheet() == null || bd == null) {
      return;
    }
    OutlineTextRefAtom ota = null;
    final Record[] childRecords = bd.getChildRecords();
    // Only the first OutlineTextRefAtom in the textbox is used.
    for (int i = 0; i < childRecords.length; i++) {
      if (childRecords[i] instanceof OutlineTextRefAtom) {
        ota = (OutlineTextRefAtom) childRecords[i];
        break;
      }
    }

    final ShapeOptionSet[] master = sheet.getShapeOptions();

    if (ota != null) {
      final int id = ota.getTextIndex();
      for (int i = 0; i < master.length; i++) {
        // Referenced text is matched by text index among entries whose shape id is 0. The first
        // match wins.
        if (master[i].getTextIndex() == id && master[i].getShapeId() == 0) {
          textBody = master[i];
          break;
        }
      }
    } else {
      // Without an outline reference, the entry whose shape id equals this shape's id is used. A
      // null list leaves textBody unset.
      final int shapeId = escherContainer.getChildById(EscherSpRecord.RECORD_ID).getShapeId();
      if (master != null) {
        for (int i = 0; i < master.length; i++) {
          if (master[i].getShapeId() == shapeId) {
            textBody = master[i];
            break;
          }
        }
      }
    }

  }

  public OEPlaceholderAtom getPlaceholderAtom() {
    return (OEPlaceholderAtom) findRecord(RecordTypes.OEPlaceholderAtom.typeID);
  }

  public TextShapeLayout getRenderer() {
    return renderer;
  }

  // The text body gets this sheet, while its runs are given the master sheet.
  @Override
  public void setSheet(NotesSlideBase sheet) {
    this.sheet = sheet;
    final ShapeOptionSet tb = getResolvedTextBody();
    if (tb != null) {
      tb.setSheet(this.sheet);
      final RichTextRun[] runs = tb.getRuns();
      for (int i = 0; i < runs.length; i++) {
        runs[i].setSheet(this.sheet.getMasterSheet());
      }
    }
  }

  @Override
  public void draw(Canvas canvas) {

    // Render the shape's background graphics/fill/line
    PptShapeRenderer.renderShape(this, canvas);

    TextShapeLayout renderer = getRenderer();
    if (renderer == null) {
      renderer = new TextShapeLayout(this);
      setRenderer(renderer);
    }

    // Once setItems has been called, the items are handed to the renderer on every draw.
    if (itemsSet) {
      renderer.setShapes(items);
    }

    // now render the shape's text
    renderer.draw(canvas);
  }

  /**
   * Makes a subclass aware of the new text body.
   *
   * @param tb the new text body for this shape
   */
  protected void onTextBodyCreated(ShapeOptionSet tb) {}

  // Creates the text body when it is missing. Afterwards the anchor property is written back with
  // its current value, or 0 if unset, so it is always stored explicitly.
  public void setText(String text) {
    ShapeOptionSet tb = getResolvedTextBody();

    if (tb == null) {
      tb = ensureTextBody();
    }

    tb.setText(text);

    setAnchor(getAnchor2());
  }

  public void setWordWrap(int wrap) {
    setOptValue((short) 135, wrap);
  }

  public void setItems(List items2) {
    this.items = items2;
    // This stays true even when the list passed is null.
    itemsSet = true;
  }

  // Only the first run is restyled. Without a text body nothing happens.
  public void setRunStyle(int index) {
    final ShapeOptionSet tb = getResolvedTextBody();

    if (tb != null) {
      final RichTextRun run = tb.getRuns()[0];
      run.setStyle(index);
    }
  }

  public void setTextDirection(int val) {
    setOptValue((short) 133, val);
  }

  // Returns the existing body unchanged. Otherwise it appends header, chars and style atoms to the
  // wrapper in that order and records them in the same order. It starts the body with empty text,
  // adds the wrapper's record to the container, and only then notifies subclasses.
  public ShapeOptionSet ensureTextBody() {
    textboxWrapper = getTextboxWrapper();
    if (textboxWrapper == null) {
      textboxWrapper = new EscherTextboxWrapper();
    }
    textBody = getResolvedTextBody();
    if (textBody == null) {
      final TextHeaderAtom tha = new TextHeaderAtom();
      tha.setParentRecord(textboxWrapper);
      textboxWrapper.appendChildRecord(tha);
      final TextCharsAtom tca = new TextCharsAtom();
      textboxWrapper.appendChildRecord(tca);
      final StyleTextPropAtom sta = new StyleTextPropAtom(0);
      textboxWrapper.appendChildRecord(sta);
      textBody = new ShapeOptionSet(tha, tca, sta);
      textBody.records = new Record[] {
          tha, tca, sta
      };

      textBody.setText("");

      escherContainer.addChildRecord(textboxWrapper.getEscherRecord());
      onTextBodyCreated(textBody);
    }
    return textBody;
  }

  /**
   * Sets the raw anchor2 value (Escher property 128) in the escher properties records.
   *
   * @param anchor the anchor value for this shape
   */
  public void setAnchor(int anchor) {
    setOptValue((short) 128, anchor);
  }

  public String getText() {
    final ShapeOptionSet sto = getResolvedTextBody();
    return sto == null ? null : sto.getText();
  }

  /**
   * Finds the interior EscherTextboxWrapper record in the container. This contains the text.
   *
   * @return the text record wrapper for this shape. This may be null
   */
  public EscherTextboxWrapper getTextboxWrapper() {
    // The wrapper is created once and cached. A missing record is not cached, so later calls
    // search the container again.
    if (textboxWrapper == null) {
      final EscherTextboxRecord record = (EscherTextboxRecord) EscherShape.findChildRecord(escherContainer, EscherTextboxRecord.RECORD_ID);
      if (record == null) {
        return null;
      }
      textboxWrapper = new EscherTextboxWrapper(record);
    }
    return textboxWrapper;
  }

  /**
   * Gets the index of the first run contained by this shape.
   *
   * @return the index of the first run contained by this shape. May return -1 if no text
   */
  public int getFirstRunIndex() {
    final ShapeOptionSet opt = getResolvedTextBody();
    // Returns -1 when there is no text body.
    return opt == null ? -1 : opt.getRuns()[0].getStart();
  }

  /**
   * Gets the bottom text inset for this shape in points. If the shape has the bottom inset Escher property, returns it, otherwise returns the default internal margin for
   * PowerPoint text boxes.
   *
   * @return the bottom text inset in points
   */
  public float getBottomInset() {
    final EscherOptRecord opt = (EscherOptRecord) findChildRecord(escherContainer, EscherOptRecord.RECORD_ID);
    EscherSimpleProperty property = (EscherSimpleProperty) getOptProperty(opt, EscherProperties.TEXT__TEXTBOTTOM);
    final int inset = property == null ? 45720 : property.getPropertyValue();
    return inset / 12700.00f; // translate to points
  }

  /**
   * Gets the left text inset for this shape in points. If the shape has the left inset Escher property, returns it, otherwise returns the default internal margin for PowerPoint
   * text boxes.
   *
   * @return the left text inset in points
   */
  public float getLeftInset() {
    final EscherOptRecord opt = (EscherOptRecord) findChildRecord(escherContainer, EscherOptRecord.RECORD_ID);
    EscherSimpleProperty property = (EscherSimpleProperty) getOptProperty(opt, EscherProperties.TEXT__TEXTLEFT);
    final int inset = property == null ? 91440 : property.getPropertyValue();
    return inset / 12700.00f; // translate to points
  }
}
