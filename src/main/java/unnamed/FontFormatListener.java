/*
 * Callback interface that receives the previous and the new TextStyle when a font format changes.
 */
package unnamed;

public interface FontFormatListener
{
    void onFontFormatChanges(TextStyle oldTextStyle, TextStyle newTextStyle);
}
