package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * <h1>VMergeHandler Class </h1>
 * 
 * <p>
 * Defines handler for 'vMerge' tag
 */
public class VMergeHandler extends NodeFactory {
	public VMergeHandler() {
		m_FullName = QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "vMerge");
	}

	@Override
	public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
		// Only a DocxTableCellProperties parent is updated. A val of "restart", in any case, starts a
		// merge. Any other or absent val means continue. Null is always returned, so no child node
		// is created.
		if(parent instanceof DocxTableCellProperties){
			
			if(parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val") != null &&
				"restart".equalsIgnoreCase(parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val"))){
				
				((DocxTableCellProperties)parent).setVmerge("restart");
				
			}else{
				((DocxTableCellProperties)parent).setVmerge("continue");
			}
		
		}
		return null;
	}

}
