/*
 * Style registry element that defines qualified names for differential formats and conditional
 * formatting. hasConditionalFormatting reports whether listenerMap holds the conditional
 * formatting name, and returns false when the map is null.
 */
package unnamed;

public class SpreadsheetStylesElement extends ListenerRegistry
{
  public static final QualifiedName dxfsName = QualifiedName.getInstance( "http://schemas.openxmlformats.org/spreadsheetml/2006/main", "dxfs" );
  public static final QualifiedName conditionalFormattingName = QualifiedName.getInstance( "http://schemas.openxmlformats.org/spreadsheetml/2006/main", "conditionalFormatting" );

  public boolean hasConditionalFormatting()
  {
    return listenerMap == null ? false : listenerMap.containsKey( conditionalFormattingName );
  }
}
