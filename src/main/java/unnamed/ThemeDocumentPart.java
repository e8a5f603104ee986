/*
 * Loads the theme relationship part during construction and ties the theme's lifetime to this
 * part. keepContent releases the theme before deferring to the base, onRetain retains it after the
 * base, and hasThemeData needs both this part's content and the theme to be loaded. getTheme casts
 * the theme content to ThemeStyles.
 */
package unnamed;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class ThemeDocumentPart
    extends DocumentImages
{
    private final ThemeHolder theme;


    public ThemeDocumentPart(
        PackageReader doc,
        OpcPackage pkg )
        throws IOException, XmlPullParserException
    {
        super( doc, PresentationDefaults.getInstance(), pkg );
        theme = (ThemeHolder) doc.readPart( this,
            "http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme" );
    }


    public ThemeStyles getTheme()
    {
        return (ThemeStyles) theme.getContent();
    }


    public boolean hasThemeData()
    {
        return isContentLoaded() && theme.isLoaded();
    }


    @Override
    protected boolean keepContent()
    {
        theme.release();
        return super.keepContent();
    }


    @Override
    protected void onRetain()
    {
        super.onRetain();
        theme.retain();
    }

}
