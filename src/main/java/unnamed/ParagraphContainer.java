package unnamed;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class ParagraphContainer extends BlockListBase {

	/**
	 * Stays null when built from a parser until init finds a DocxTableCellProperties child; the
	 * guarded getters then return -1, null or "top".
	 */
	private DocxTableCellProperties props;

	public ParagraphContainer(WordDocumentModel model) {
		super(model);
		props = new DocxTableCellProperties();
	}


	public ParagraphContainer(XmlPullParser parser, PropertyBag bhy,WordDocumentModel model) {
		super(parser, bhy,model);

	}


	public void setLabel(String label ){
		if(props!=null)
			props.setVmerge(label);
	}

	public void setIndex(int idx){
		// This method, setIdForBlock and getBorders skip props when it is null.
		if(props!=null)
		props.setWidth(idx);
	}

	public void setValign(String key){
		if(props!=null)
		props.setValign(key);
	}

	public void setIdForBlock(int id){
		ShadingElement brz = getBorders();
		if(brz==null)
			brz = new ShadingElement();
		SpanStyles.toHexColor(id, true);
			brz.setFill(SpanStyles.toHexColor(id, true));
		if(props!=null)
		props.setShading(brz);
	}

	@Override
	public SpacingElement createRendering() {
		return null;}

	public int getLevel() {
		return props!=null?props.getShadingColor():-1;
	}

	public String getStyle() {
		return props!=null?props.getVmerge():null;
	}

	public int getIndent() {
		return props!=null?props.getWidth():-1;
	}



	public void init(){
		super.init();
		if(children!=null){
			// ParentedElement children add their block ids, and the last DocxTableCellProperties
			// child becomes props.
			for(XmlNode node:(List<XmlNode>) children){
				if(node instanceof ParentedElement)
					blockIds.add(((ParentedElement)node).getSharedId());
				else if(node instanceof DocxTableCellProperties){
					props = (DocxTableCellProperties) node;
				}
			}
		}
		// clear() runs only after the child scan has finished.
		clear();
	}


	public int getSpacing() {
		return props!=null?props.getGridspan():-1;
	}

	public String getVerticalAlignment() {
		return props!=null?props.getValign():"top";
	}

	public ShadingElement getBorders(){
		return props!=null?props.getShading():null;
		}

	public DocxTableCellProperties getProps() {
		return props;
	}
}
