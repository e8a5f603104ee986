package unnamed;

/**
 * Read-only formatting values. resolveStyle maps a paragraph to a ResolvedStyle.
 */
public abstract interface DocumentSettings
{
  public abstract boolean isBold();
  
  public abstract boolean isItalic();
  
  public abstract boolean isHidden();
  
  public abstract ShapeMetadata getBorders();
  
  public abstract CharacterProperties2 getShading();
  
  public abstract int getColor();
  
  public abstract int getSize();
  
  public abstract String getFontName();
  
  public abstract int getAlignment();
  
  public abstract ResolvedStyle resolveStyle(WordParagraph paragraph);
}
