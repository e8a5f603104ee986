/*
 * Represents one drawable shape read from slide XML and resolves its effective geometry, position,
 * fill, line and text formatting lazily, falling back to a placeholder prototype on the layout or
 * master when its own values are absent. init() walks the parsed child nodes once to capture the
 * placeholder type and index, the transform, preset geometry, style and text body, then registers
 * the shape with its group and slide. Getters then run one-time bind steps guarded by boolean
 * flags: bindSize for coordinates, bindPresetGeom for the geometry type, bindOrientation,
 * bindTextProps and bindParagraphProps for text. Paragraph binding fills each paragraph from
 * prototype and master styles and then numbers autonumbered bullets; getTextLines builds its
 * cached lines only after that binding.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.apache.poi.xslf.usermodel.CharacterRunProperties;
import org.apache.poi.xslf.usermodel.ParagraphProperties;
import org.xmlpull.v1.XmlPullParser;

public abstract class ShapeBase extends Frame {

	
    /**
     * Raw frame coordinates from the transform; getBoundsF divides them by 12700, and after
     * bindSize they may hold prototype values mapped through the group.
     */
    protected int x;
    protected int y;
    protected int width;

    protected int height;

    /**
     * Null until init reads a geometry element or bindPresetGeom fills it from the prototype or
     * the "rect" default.
     */
    private String presetGeomType;
    private boolean isPresetGeomBound;

    private int rotation;
    private boolean isHorizontalFlip;
    private boolean isVerticalFlip;
    private boolean isOrientationBound;
    private boolean isVisible=false;

    /**
     * Set true in init when the shape has its own transform, so bindSize never overwrites it with
     * prototype bounds; groupSizeBound keeps the group mapping from being applied, and thus
     * scaled, more than once.
     */
    private boolean prototypeSizeBound=false;
    private boolean groupSizeBound=false;

    protected ShapeOutline shapeProperties;

    private String shapeIdx;
    private TextBody textBody;
    protected ShapeStyleReader style;
    protected String phType;
    private boolean isShapeTextPropsBound =false;

    /**
     * Gradient shaders built by getFillPath on first use for the bounds at that moment; never
     * rebuilt afterwards.
     */
    private transient Vector pathCache=null;
    /**
     * Set in init when the shape properties contain an IdentityElement child; getFill then returns
     * the group's fill instead of any own, prototype or style fill.
     */
    private boolean inheritFillFromGroup=false;
    /**
     * Both stay -1 unless init finds shape properties to read them from.
     */
    private int borderWidth = -1;
    private int borderStyle = -1;
    /**
     * Adjustment strings from the geometry parser, applied by getGeometry in index order.
     */
    private Vector adj=new Vector();
    private int shapeId;
    private String shapeName;
    private int orientation;
    /**
     * Both are caches: an empty list means not yet built, and once filled they are never cleared.
     */
    private List paraIndents=new ArrayList();
    private List lines=new ArrayList();
    private GeometryList geometry;
    private boolean isParagraphPropsBound=false;

   
    public ShapeBase(XmlPullParser parser) {
        super(parser);
    }

    
    /**
     * Two one-time steps, in this order so the group mapping also applies to coordinates inherited
     * from the prototype. Example of the group step: x=200, group offset from bindTextProps 100,
     * group x 1000, horizontal factor 2 gives relX 100 and x=1000+200=1200, and width 50 becomes
     * 100.
     */
    private void bindSize(){
    	
    	 // Skipped when init already took a transform of the shape's own; without a prototype the
    	 // fields keep their initial values.
    	 if (!prototypeSizeBound) {           
             ShapeBase prototype=getPrototype();
             
             if (prototype!=null) {
             x=prototype.getX();
             y=prototype.getY();
             width=prototype.getWidth();
             height=prototype.getHeight();              
            
            }
             
             prototypeSizeBound=true;
         }
         if (!groupSizeBound) {
             // map the group's child coordinates onto the slide
             if (shapeGroup instanceof XmlPullParserReader) {
                 int relX = x - shapeGroup.bindTextProps();
                 int relY = y - shapeGroup.bindParagraphProps();
                 x = (int) (shapeGroup.getX() + (relX * shapeGroup.bindSize()));
                 y = (int) (shapeGroup.getY() + (relY * shapeGroup.bindPresetGeom()));
                 width = (int) (width * shapeGroup.bindSize());
                 height = (int) (height * shapeGroup.bindPresetGeom());                
             }
             groupSizeBound=true;
         }
         
    }
    
    
    
    /**
     * Keeps a type read in init; otherwise asks the prototype, and falls back to "rect" only when
     * the shape has no custom geometry. Reaching the fallback requires shapeProperties set by
     * init, since it is dereferenced there.
     */
    private void bindPresetGeom(){
    	 if (presetGeomType == null) {
             ShapeBase prototype=getPrototype();
             if (prototype!=null) presetGeomType=prototype.getPresetGeom();
             if (presetGeomType==null && !shapeProperties.hasCustomGeometry()) presetGeomType="rect";
         }
         // Marked bound even when the type stays null for custom geometry, so the prototype lookup
         // is not repeated on every getPresetGeom call.
         isPresetGeomBound=true;
    	
    }
    
    
    /**
     * A text direction in the body properties wins; otherwise the prototype's orientation is used,
     * and with neither the value from the placeholder's orient attribute in init (or 0) stays.
     */
    private void bindOrientation(){
        String direction = null;
        if (textBody!=null) direction=textBody.getBodyProperties().getTextDirection();
        if (direction == null) {
            ShapeBase prototype=getPrototype();
            if (prototype!=null) orientation=prototype.getOrientation();
        } else {
            orientation = TextDirectionParser.parseDirection(direction);
        }
    }
    
    
    /**
     * Returns null when the text body has no level style for that level.
     */
    private LevelParagraphProperties getLevelStyle(int level){
    	return (LevelParagraphProperties) getTextBody().getLevelStyles().get(new Integer(level));
    }
    
    /**
     * Copies the prototype's text only into an existing text body whose own text is null, so typed
     * text is never replaced; requires the prototype to have a text body.
     */
    private void bindTextProps(){
    	 ShapeBase prototype = getPrototype();

         if (textBody != null && prototype != null && prototype.getTextBody().getText() != null && textBody.getText() == null) {
             textBody.setText(prototype.getTextBody().getText());
         }

         isShapeTextPropsBound = true;
    }
    
    
    /**
     * Fills each run's character properties from the master values without overriding anything the
     * run already sets.
     */
    private void applyRunProps(ParagraphPropsSource par, CharacterRunProperties master){
    	for (Iterator it = par.getItems().iterator(); it.hasNext(); ) {
            StyledRun run=(StyledRun)it.next();
            mergeRunProps((CharacterRunProperties) run.getCharacterProperties(), master);
        }
    }
    
    
    /**
     * Because every merge only fills unset values, the first source to supply a value wins: the
     * paragraph's own properties, then the prototype's level style (not for non-placeholders),
     * then the master title, body or other style, or for footer, date and slide-number
     * placeholders the level style of the prototype's prototype. Example: a title paragraph
     * without alignment takes the prototype level style's alignment, and only if that is absent
     * the master title style's.
     */
    private void bindParagraphProps(){
    	 List parList = getTextBody().getParagraphs();
         ShapeBase prototype=getPrototype();
         int placeholderLevel=getPlaceholderLevel(getPhType());
         int listCount=parList.size();
         for (int p=0;p<listCount;p++){
             ParagraphPropsSource par= (ParagraphPropsSource)parList.get(p);
             ShapeBase prototypeOfPrototype =null;
             // For footer, date and slide-number placeholders the style comes one level further
             // up, e.g. for a slide shape the master placeholder behind its layout placeholder.
             if (prototype!=null && placeholderLevel==6) prototypeOfPrototype=prototype.getPrototype();
             if (par instanceof ParagraphNode){
                 ParagraphNode p2=(ParagraphNode)par;                    
                 int paraLevel=0;
                 // Paragraphs without properties are styled as level 0.
                 if (p2.hasParagraphProperties()) paraLevel=((ParagraphProperties)p2.getParagraphProperties()).getParaLevel();
                 LevelParagraphProperties titleStyle;
                 LevelParagraphProperties bodyStyle;
                 LevelParagraphProperties otherStyle;
                 LevelParagraphProperties ofPrototypeStyle = null;
                 new LevelParagraphProperties();
                 CharacterRunProperties masterCharProps = new CharacterRunProperties();
                 ParagraphProperties paraProps;

                 // When the paragraph properties are level properties, their own character
                 // properties become the merge target, so merged run values are written into them
                 // as well.
                 if (p2.getParagraphProperties() instanceof LevelParagraphProperties) {
                     paraProps = (ParagraphProperties) p2.getParagraphProperties();
                     masterCharProps = (CharacterRunProperties) p2.getParagraphProperties().getCharacterProperties();
                 } else {
                     paraProps = (ParagraphProperties) p2.getParagraphProperties();
                 }

                 // Recorded before merging because mergeParagraphProps sets noBullet whenever a
                 // master source has it.
                 boolean hadBullet =paraProps.isBullet() && !paraProps.isNoBullet();
                 titleStyle=getMasterStyles().getTitleStyle(paraLevel);
                 bodyStyle=getMasterStyles().getBodyStyle(paraLevel);                   
                 // Shapes that are not placeholders take presentation-wide default level
                 // properties; placeholders use the master's other style.
                 if (phType == null) {
                     otherStyle=abstractSlide.getPresentationInfo().getPresentationData().getDefaultLevelProperties(paraLevel);
                 } else {
                     otherStyle=getMasterStyles().getOtherStyle(paraLevel);
                 } 
                 
                 if (placeholderLevel==6){
                     if (prototypeOfPrototype!=null){
                         ofPrototypeStyle=prototypeOfPrototype.getLevelStyle(paraLevel);
                     }
                 }
                 if (prototype!=null && placeholderLevel!=5) { 
                     if (prototype.getLevelStyle(paraLevel)!=null) {
                         mergeParagraphProps(paraProps, prototype.getLevelStyle(paraLevel));
                         mergeRunProps(masterCharProps, prototype.getLevelStyle(paraLevel).getCharacterProps());
                     }
                 }

                 // Title and body master styles apply only when a prototype exists; the level 5
                 // and 6 branches work without one.
                 if (prototype!=null && placeholderLevel==0){
                     if (titleStyle!=null){
                         mergeParagraphProps(paraProps, titleStyle);
                         mergeRunProps(masterCharProps, titleStyle.getCharacterProps());                         
                     }
                 } else if (prototype!=null && placeholderLevel==1){
                     if (bodyStyle!=null){
                         mergeParagraphProps(paraProps, bodyStyle);
                         mergeRunProps(masterCharProps, bodyStyle.getCharacterProps());                         
                     }
                } else if (placeholderLevel == 5) {
                     if (otherStyle!=null){
                         mergeParagraphProps(paraProps, otherStyle);
                         mergeRunProps(masterCharProps, otherStyle.getCharacterProps());                         
                     }
                 } else if (placeholderLevel == 6) {
                     if (ofPrototypeStyle!=null){
                         mergeParagraphProps(paraProps, ofPrototypeStyle);                         
                         mergeRunProps(masterCharProps, ofPrototypeStyle.getCharacterProps());                         
                     }
                 }
                  
                 // A bullet the paragraph had before merging survives even if an inherited
                 // noBullet was set on it.
                 if (hadBullet) {
                     if (paraProps.isNoBullet()) paraProps.setNoBullet(false);                                                                                    
                 }

                 p2.setParagraphProperties(paraProps);                    
                 // Run properties are filled only after the paragraph properties are written back,
                 // with the character values gathered across all merges.
                 applyRunProps(par, masterCharProps);
             }                                
        } 
         // Numbering runs after every paragraph is merged, so autonumber bullets inherited from
         // masters are counted too.
         numberBullets();                
         isParagraphPropsBound=true;              
    	
    }
    

    /**
     * Built once from the preset registry using the bounds at the time of the first call; later
     * position changes do not reach the cached geometry.
     */
    public GeometryList getGeometry() {
        if (geometry == null) {            
            geometry = PresetShapeRegistry.getShape(getPresetGeom());
            geometry.setBounds(getBounds());
            if (adj!=null) for (int i=0; i<adj.size();i++){
               // Skips the first four characters of each adjustment string and parses the
               // remainder as an int; a non-numeric remainder throws NumberFormatException.
               int adjValue=Integer.parseInt(((String)adj.get(i)).substring(4));
               geometry.setAdjustValue(i, adjValue);
            }
        }

        return geometry;
    }

    
    public Rect getBounds() {      
        RectF extent=getBoundsF();
        Rect bounds=new Rect();
        // roundOut widens fractional edges outward to the enclosing integer rectangle.
        extent.roundOut(bounds);        
        return bounds;
    }

    
 public RectF getBoundsF() {       
       // Each value is integer-divided before it becomes a float, so fractions are dropped:
       // x=19050 gives left 1, and with width 19050 the right edge is 38100/12700 = 3.
       return new RectF(getX()/12700, getY()/12700, (getX()+getWidth())/12700, (getY()+getHeight())/12700);
    }

    public String getPhType() {
        return phType;
    }

    public boolean isFlipHorizontal() {
        return isHorizontalFlip;
    }

    public boolean isFlipVertical() {
        return isVerticalFlip;
    }

    public ShapeOutline getShapeProperties() {
        return shapeProperties;
    }

    public int getRotation() {
        return rotation;
    }

    public TextBody getTextBody() {
        return textBody;
    }

    public int getOrientation(){
        // Resolved on the first call only; later changes to the text body or prototype are not
        // seen.
        if (!isOrientationBound) {
           bindOrientation();          
           isOrientationBound=true;
        }
        return orientation;
    }

    // 0: title, 6: footer/date/slide number, 1: other placeholder, 5: no placeholder
    public int getPlaceholderLevel(String type){
        // init sets phType to "default" for a placeholder without a type, which maps to 1 here.
        return "ctrTitle".equals(type) || "title".equals(type)?0:("ftr".equals(type) || "dt".equals(type) || "sldNum".equals(type))?6:(type!=null)?1:5;
    }
    
    /**
     * Fills only values the target leaves unset: strings when null, font size when 0, and each
     * boolean when its bit in the target's set-properties mask is clear. Example: bold bit clear
     * and master bold true gives a bold run; the master object is not modified.
     */
    public void mergeRunProps(CharacterRunProperties apRPr, CharacterRunProperties masterRPr){

        if (masterRPr.getStringUnderline()!=null && apRPr.getStringUnderline()==null) apRPr.setStringUnderline(masterRPr.getStringUnderline());
        if (masterRPr.getStringVerticalAlign()!=null && apRPr.getStringVerticalAlign()==null) apRPr.setStringVerticalAlign(masterRPr.getStringVerticalAlign());
        if (masterRPr.getStringFontName()!=null && apRPr.getStringFontName()==null) apRPr.setStringFontName(masterRPr.getStringFontName());
        if (masterRPr.getFontColor()!=null && apRPr.getFontColor()==null) apRPr.setFontColor(masterRPr.getFontColor());
        if (masterRPr.getFloatFontSize()>0 && apRPr.getFloatFontSize()==0) apRPr.setFloatFontSize(masterRPr.getFloatFontSize());
        int setts=apRPr.getSettedProps();
        if ((CharacterRunProperties.MASK_BOLD&setts)==0) apRPr.setBooleanBold(masterRPr.isBooleanBold());
        if ((CharacterRunProperties.MASK_CAPS&setts)==0) apRPr.setBooleanCaps(masterRPr.isBooleanCaps());
        if ((CharacterRunProperties.MASK_DOUBLE_STRIKE&setts)==0) apRPr.setBooleanDoubleStrike(masterRPr.isBooleanDoubleStrike());
        if ((CharacterRunProperties.MASK_ITALIC&setts)==0) apRPr.setBooleanItalic(masterRPr.isBooleanItalic());
        if ((CharacterRunProperties.MASK_SINGLE_STRIKE&setts)==0) apRPr.setBooleanStrike(masterRPr.isBooleanStrike());
        if ((CharacterRunProperties.MASK_SMALL_CAPS&setts)==0) apRPr.setBooleanSmallCaps(masterRPr.isBooleanSmallCaps());
    }

 /**
  * Same fill-if-unset rule for paragraphs, with each spacing value copied together with its
  * percent flag so the unit stays paired with the number.
  */
 public void mergeParagraphProps(ParagraphProperties apPPr, ParagraphProperties masterPPr){

        if (masterPPr.isAlignment() && !apPPr.isAlignment()) apPPr.setAlignment(masterPPr.getAlignment());

        if (masterPPr.isIndent() && !apPPr.isIndent()) apPPr.setIndentAttribute(masterPPr.getIndentAttribute());


        if (masterPPr.isMarginLeft() && !apPPr.isMarginLeft()) apPPr.setMarginLeftAttribute(masterPPr.getMarginLeftAttribute());


            if (masterPPr.isSpacingAfter() && !apPPr.isSpacingAfter()){
                apPPr.setSpacingAfter(masterPPr.getSpacingAfter());
                apPPr.setAfterPercents(masterPPr.isAfterInPercents());
            }

            if (masterPPr.isSpacingBefore() && !apPPr.isSpacingBefore()){
                apPPr.setSpacingBefore(masterPPr.getSpacingBefore());
                apPPr.setBeforePercents(masterPPr.isBeforeInPercents());
            }

            if (masterPPr.isSpacingLine() && !apPPr.isSpacingLine()){
                apPPr.setSpacingLine(masterPPr.getSpacingLine());
                apPPr.setSpacingPercents(masterPPr.isSpacingInPercents());
            }


            if (masterPPr.isParaLevel() && !apPPr.isParaLevel()) apPPr.setParaLevel(masterPPr.getParaLevel());

            // Unlike the other values, a master noBullet is always forced onto the target;
            // bindParagraphProps may undo this afterwards.
            if (masterPPr.isNoBullet()) apPPr.setNoBullet(true);

            // A bullet is copied as a new BulletFormat only to a paragraph with neither a bullet
            // nor noBullet; an existing bullet without a character takes the master's character
            // below.
            if (masterPPr.isBullet() && !apPPr.isBullet() && !apPPr.isNoBullet()){
                apPPr.setBullet(new BulletFormat(masterPPr.getBullet()));
            }
            if (masterPPr.isBullet() && apPPr.isBullet() && apPPr.getBullet()!=null){
                if (apPPr.getBullet().getBulletChar()==null && masterPPr.getBullet().getBulletChar()!=null){
                    apPPr.getBullet().setBulletChar(masterPPr.getBullet().getBulletChar());
                }
            }
       }

 /**
  * Keeps one counter and one autonumber type per paragraph level and assigns each autonumbered
  * paragraph its zero-based number. Example: three level-0 autonumbered paragraphs with start 0
  * get 0, 1 and 2; paragraphs with no items are skipped entirely.
  */
 public void numberBullets(){
        List list=getTextBody().getParagraphs();
        int prevAutoNumStartAt=0;
        ArrayList counterBuNum=new ArrayList();
        ArrayList counterTypeBuNum=new ArrayList();
        int lastParlevel=0;
        boolean hadBullet=false;
        for (Iterator it=list.iterator(); it.hasNext(); ){
            ParagraphNode p=(ParagraphNode)it.next();
            if (p.getItems().size()!=0){
                ParagraphProperties ppr=(ParagraphProperties)p.getParagraphProperties();
                boolean isAutoNum=false;
                if (ppr.isBullet() && ppr.getBullet().isAutoNum()){
                    int startAt=ppr.getBullet().getAutonumStartAt();
                    int type=ppr.getBullet().getAutonumType();
                    // Grows both lists so the paragraph's level is a valid index; a new level
                    // starts at count 0 with type -1, so its first bullet restarts at 0 whenever
                    // its type differs from -1.
                    while(counterBuNum.size()<=ppr.getParaLevel()){
                        counterBuNum.add(Integer.valueOf(0));
                        counterTypeBuNum.add(Integer.valueOf(-1));
                    }
                    Integer buNum=(Integer)counterBuNum.get(ppr.getParaLevel());
                    int buNumType=((Integer)counterTypeBuNum.get(ppr.getParaLevel())).intValue();
                    if (buNumType!=ppr.getBullet().getAutonumType()) buNum=Integer.valueOf(0);
                    // A new positive start value overrides the count: start 3 after start 0
                    // assigns 2 and stores 3 for the next paragraph at that level.
                    if (prevAutoNumStartAt!=startAt && startAt>0) buNum=Integer.valueOf(startAt-1);
                    ppr.getBullet().setAutonumCounter(buNum.intValue());
                    // restart the counters of deeper levels
                    while (ppr.getParaLevel()<lastParlevel){
                        if (lastParlevel<counterBuNum.size()) counterBuNum.set(lastParlevel,Integer.valueOf(0));
                        lastParlevel--;
                    }
                    counterBuNum.set(ppr.getParaLevel(),Integer.valueOf(buNum.intValue()+1));
                    counterTypeBuNum.set(ppr.getParaLevel(),Integer.valueOf(type));
                    lastParlevel=ppr.getParaLevel();
                    hadBullet=true;
                    isAutoNum=true;
                    prevAutoNumStartAt=startAt;
                }
                // A paragraph without autonumber at the same level as the last numbered one ends
                // the run, so the next numbered paragraph there restarts at 0.
                if (!isAutoNum && hadBullet && lastParlevel==ppr.getParaLevel()){
                    counterBuNum.set(lastParlevel,Integer.valueOf(0));
                    lastParlevel=ppr.getParaLevel();
                    hadBullet=false;
                }
            }
        }
    }
    
    
    @Override
    public boolean isShapeVisible() {
        return isVisible;
    }

    public int getInsetLeft(){
        return textBody.getInsetLeft();
    }

    public int getInsetTop(){
        return textBody.getInsetTop();
    }

    /**
     * Scans the children once after the base class init; placeholders on layouts and masters are
     * then registered by type (footer, date, slide number) or by index, which is how getPrototype
     * on a lower level finds them.
     */
    @Override
    public void init(){
        super.init();

        if (children!=null){
            for (Iterator it=children.iterator(); it.hasNext(); ) {
                XmlNode xmlElement =(XmlNode) it.next();
                if (xmlElement.getFullName()!=null &&    xmlElement.getFullName().equals(QualifiedName.getInstance("http://schemas.openxmlformats.org/presentationml/2006/main","ph"))){
                    if (xmlElement.hasAttribute("idx")) {
                        String id = xmlElement.getAttribute("idx");
                        if (id!=null) shapeIdx =id;
                    }
                    // A placeholder without a type attribute still gets a non-null type, so it
                    // counts as a placeholder everywhere phType is tested.
                    phType ="default";
                    if (xmlElement.hasAttribute("type")) {
                        String type = xmlElement.getAttribute("type");
                        if (type!=null) phType =type;
                    }
                    if (xmlElement.hasAttribute("orient")){
                        orientation= TextDirectionParser.parseDirection(xmlElement.getAttribute("orient"));
                    }
                }
                if (xmlElement instanceof ShapeElement){
                     ShapeElement shapeElement=(ShapeElement)xmlElement;
                     shapeId = shapeElement.getShapeId();
                     shapeName= shapeElement.getShapeName();
                 }

                if (xmlElement instanceof ShapeOutline){
                     shapeProperties= (ShapeOutline) xmlElement;
                     borderStyle=shapeProperties.getDashType();
                     borderWidth = shapeProperties.getBorderWidth();
                     // Shape-property rotation is negated first, and the transform's rotation is
                     // added to it.
                     rotation=-shapeProperties.getRotation();
                    if (xmlElement.getChildren()!=null){
                        for (Iterator it2=xmlElement.getChildren().iterator(); it2.hasNext(); ) {
                            XmlNode child =(XmlNode) it2.next();
                            if (child instanceof ShapeTransform){
                                ShapeTransform transform=(ShapeTransform)child;
                                x=transform.getFrameOffX();
                                y=transform.getFrameOffY();
                                width=transform.getFrameWidth();
                                height=transform.getFrameHeight();
                                // Having its own transform stops bindSize from copying the
                                // prototype's bounds.
                                prototypeSizeBound=true;
                                 isHorizontalFlip =transform.isHorizontalFlip();
                                isVerticalFlip =transform.isVerticalFlip();
                                rotation+=transform.getRotation();
                            }

                            if (child instanceof ShapeGeometryParser){
                                ShapeGeometryParser parser=(ShapeGeometryParser)child;
                                 presetGeomType=parser.getShapeType();
                                 adj=parser.getAdjustments();

                            }

                            if (child instanceof IdentityElement){
                                inheritFillFromGroup=true;
                            }
                        }

                    }
                }

                if (xmlElement instanceof TextBody){
                     textBody=(TextBody)xmlElement;
                }
                if (xmlElement instanceof ShapeStyleReader){
                     style=(ShapeStyleReader)xmlElement;
                }
            }
        }
        // Non-placeholders are always visible; placeholders are visible only when the slide is a
        // DefaultElement.
        if (phType==null || abstractSlide instanceof DefaultElement) isVisible=true;
        clear();

        // Group registration happens after clear(), once all fields are read.
        if (shapeGroup!=null){
            shapeGroup.addFrame(this);
        }

        if (!(abstractSlide instanceof DefaultElement)){
            if (phType!=null){
                if ("ftr".equals(phType) || "dt".equals(phType) || "sldNum".equals(phType))
                    abstractSlide.putPlaceholderByType(phType,this);
                else abstractSlide.putPlaceholderByIndex(shapeIdx,this);

             }
        }
    }

    public int getInsetRight(){
        return textBody.getInsetRight();
    }

    public int getInsetBottom(){
        return textBody.getInsetBottom();
    }

    /**
     * Binding runs first so an empty text body inherits the prototype's text; returns null when
     * the shape has no text body.
     */
    public String getText(){
        if (!isShapeTextPropsBound) bindTextProps();                     
        return (textBody!=null)?textBody.getText():null;
    }

    public List getTextLines(){
        List list=getTextBody().getParagraphs();
        // Paragraph properties must be merged before lines are built, since the builder reads
        // them.
        if (!isParagraphPropsBound) bindParagraphProps();
        if (lines.size()==0){
            int len=list.size();
            int position;
            for (int p=0; p <len; p++){
                position=0;
                // flags for the first and the last paragraph
                if (p==0) position|=2;
                if (p==len-1) position |= 1;
                SizedShape fontColor = getStyleColor();
                // Uses the style's font color when a style exists, otherwise a fixed fallback
                // value.
                int color=(fontColor==null)?-16777216:fontColor.getSize();
                lines.add(ParagraphSpanBuilder.buildText((ParagraphPropsSource) list.get(p), 18, position, color));
            }
        }
        return lines;
    }

    /**
     * Only justified paragraphs ("just") get an indent: the indent attribute, or the left margin
     * when it is 0, as an absolute value. Example: indent 0, margin -300 gives 300; any other
     * alignment gives 0. Reads the properties as they stand, so the result depends on whether
     * bindParagraphProps has already run.
     */
    public List getParagraphIndents() {
        List list=getTextBody().getParagraphs();
        if (paraIndents.size()==0){
            int len=list.size();
            for (int p=0; p <len; p++){
                ParagraphNode paragraph=(ParagraphNode)list.get(p);
                ParagraphProperties paragraphProperties=(ParagraphProperties)paragraph.getParagraphProperties();
                String alignment=paragraphProperties.getAlignment();
                int paraIndent=paragraphProperties.getIndentAttribute();
                if (paraIndent==0) paraIndent=paragraphProperties.getMarginLeftAttribute();
                int indent=Math.abs((alignment!=null && alignment.equals("just"))?paraIndent:0);
                paraIndents.add(Integer.valueOf(indent));
            }
        }
        return paraIndents;
    }

    /**
     * Slides and layouts resolve to their master; any other slide object is itself cast to the
     * master type, which throws ClassCastException if it is not one.
     */
    private PresentationTextStyles getMasterStyles() {
        if (abstractSlide instanceof DefaultElement) return ((DefaultElement) abstractSlide).getMaster();
        if (abstractSlide instanceof SlideLayout) return ((SlideLayout) abstractSlide).getMaster();
        return (PresentationTextStyles) abstractSlide;
    }

    /**
     * A slide placeholder resolves to the matching layout placeholder and a layout placeholder to
     * the master one, by type for footer, date and slide number and by index otherwise;
     * non-placeholders and shapes on other slide kinds get null. Looked up anew on every call.
     */
    public ShapeBase getPrototype() {

        ShapeBase prototype=null;
        if (phType!=null){
            if (abstractSlide instanceof DefaultElement){
                SlideLayout layout=((DefaultElement)abstractSlide).getLayout();
                if ("ftr".equals(phType) || "dt".equals(phType) || "sldNum".equals(phType)) prototype=layout.getPlaceholderByType(phType);
                else prototype=layout.getPlaceholderByIndex(shapeIdx);
            } else if (abstractSlide instanceof SlideLayout){
                PresentationTextStyles layout=((SlideLayout)abstractSlide).getMaster();
                if ("ftr".equals(phType) || "dt".equals(phType) || "sldNum".equals(phType)) prototype=layout.getPlaceholderByType(phType);
                else prototype=layout.getPlaceholderByIndex(shapeIdx);
            }
        }
        return prototype;
    }

    public int getX() {
        // Each size getter triggers bindSize, which does its work only on the first call.
        bindSize();
        return x;
    }

    public int getY() {
        bindSize();
        return y;
    }

    public int getWidth() {
        bindSize();
        return width;
    }

    public int getHeight() {
        bindSize();
        return height;
    }

    /**
     * Fallback order: group fill when inheriting, else the shape's own fill, then the prototype's
     * (resolved recursively up its own chain), then the style's; needs shapeProperties set by
     * init.
     */
    public ShapeFill getFill(){
        ShapeFill fill;
        if (inheritFillFromGroup){
            fill=shapeGroup.getFill();
        } else {
            fill=shapeProperties.getFill();
        ShapeBase prototype=getPrototype();
        if (prototype!=null && prototype.getFill()!=null && fill==null) fill=prototype.getFill();
        if (fill==null){
            if (style!=null) fill=style.getFill();
        }
        }
        return fill;
    }

    public Vector getFillPath(){
        ShapeFill fill=getFill();
        // Only gradient fills create shaders; for other fills this returns whatever the cache
        // already holds, null if never built.
        if (fill instanceof GradientFill) {
            if (pathCache==null) pathCache=ShapePaintFactory.createGradientShaders((GradientFill) fill, getBounds());
        }
        return pathCache;
    }

    public ShapeFill getLine(){
        ShapeFill line=null;
        // The shape's own line fill is used only when a line element is present; otherwise the
        // prototype's line, then the style's.
        if (shapeProperties.getLine()!=null) {
            line=shapeProperties.getLineFill();
        }
        ShapeBase prototype=getPrototype();
        if (prototype!=null && prototype.getLine()!=null && line==null) line=prototype.getLine();
        if (line==null) if (style!=null) line=style.getLineFill();
        return line;
    }

    public SizedShape getStyleColor(){
        return (style!=null)?style.getFontColor():null;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public int getBorderStyle() {
        return borderStyle;
    }

    public String getPresetGeom(){
        if (!isPresetGeomBound) {
            bindPresetGeom();
       }
        return presetGeomType;
    }
}
