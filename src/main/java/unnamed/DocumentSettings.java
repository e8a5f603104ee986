package unnamed;

/**
 * Read-only formatting values of a run. resolveStyle gives the run's hyperlink in the paragraph, or null.
 */
public abstract interface DocumentSettings
{
  public abstract boolean isBold();
  
  public abstract boolean isItalic();
  
  public abstract boolean isHidden();
  
  public abstract ShapeMetadata getBorders();
  
  public abstract CharacterFormatting getShading();
  
  public abstract int getColor();
  
  public abstract int getSize();
  
  public abstract String getFontName();
  
  public abstract int getAlignment();
  
  public abstract HyperlinkProperties resolveStyle(WordParagraph paragraph);
}
