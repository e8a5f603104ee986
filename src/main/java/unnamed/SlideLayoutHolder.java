package unnamed;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * A slide layout part, loaded with the master it relates to; both are kept and released together.
 */
public class SlideLayoutHolder extends DocumentImages {

    private final ThemeDocumentPart master;

    public SlideLayoutHolder(PackageReader reader, OpcPackage part) throws IOException, XmlPullParserException {
        super(reader, DefaultConverterRegistry.getInstance(), part);
        master = (ThemeDocumentPart) reader.readPart(this,
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideMaster");
    }

    public SlideLayout getLayout() {
        return (SlideLayout) getContent();
    }

    /** The master's text styles. */
    public PresentationTextStyles getTextStyles() {
        return (PresentationTextStyles) master.getContent();
    }

    public ThemeStyles getThemeStyles() {
        return master.getTheme();
    }

    /** True once the layout, the master and the master's theme are loaded. */
    public boolean isLoaded() {
        return isContentLoaded() && master.hasThemeData();
    }

    @Override
    protected boolean keepContent() {
        master.release();
        return super.keepContent();
    }

    @Override
    protected void onRetain() {
        super.onRetain();
        master.retain();
    }
}
