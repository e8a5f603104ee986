/*
 * Converts one list level into list table formats: justification into the secondary format and
 * font and color into the primary format at listIndex, skipping any conversion that returns null,
 * then stores the level's count as the destination's version.
 */
package unnamed;

public class DefaultListLevelConverter extends ListLevelConverter
{
  public DefaultListLevelConverter(WordDocumentModel documentModel, ConversionContext context, DocumentModelHolder listTable)
  {
    super(documentModel, context, listTable);
  }

  public void convert(ControlRecord destination)
  {
    CloneableRecord props = convertJustification(level);
    if (props != null)
    {
      listTable.applySecondaryFormatAtIndex(listIndex, props);
    }

    CharacterProperties chrprops = convertFontAndColor(level);
    if (chrprops != null)
    {
      listTable.applyPrimaryFormatAtIndex(listIndex, chrprops);
    }

    // Store the list level we where processing.
    destination.setVersion(level.getCount());
  }

}
