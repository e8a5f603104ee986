/*
 * Chooses the holder class for a package part from its relationship type: slide, slide layout,
 * slide master, theme or image. Any other relationship type throws IllegalArgumentException.
 */
package unnamed;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

class RelationshipHolderFactory extends CachingResourceResolver {
	final PackageReader owner;
	
	RelationshipHolderFactory(PackageReader owner) {
		this.owner = owner;
	}
	
	@Override
	protected ContextHolder loadResource(OpcPackage packagePart, String relType) throws IOException, XmlPullParserException {
		ContextHolder holder;
		if (relType.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slide")) {
			holder = new SlidePart(this.owner, packagePart);
		} else if (relType.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideLayout")) {
			holder = new SlideLayoutHolder(this.owner, packagePart);
		} else if (relType.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideMaster")) {
			holder = new ThemeDocumentPart(this.owner, packagePart);
		} else if (relType.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme")) {
			holder = new ThemeHolder(packagePart);
		} else {
			if (!relType.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/image")) {
				throw new IllegalArgumentException("Cannot create holder of type: " + relType);
			}
			// Image paths are compared in lower case, so "chart.EMF" and "logo.wmf" both get an
			// SvgPictureDrawable; any other extension, such as ".png", gets an
			// ImageBackedDrawable.
			holder = !packagePart.getPath().toLowerCase().endsWith(".wmf") && !packagePart.getPath().toLowerCase().endsWith(".emf") ? new ImageBackedDrawable(packagePart) : new SvgPictureDrawable(packagePart);
		}
		return holder;
	}
}
