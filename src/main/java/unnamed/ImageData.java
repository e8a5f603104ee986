package unnamed;

import java.io.Serializable;

/**
 * A field of a document (HYPERLINK, TOC, PAGE, ...): its instruction text, the result text shown
 * after the separator, and the id of the field it is nested in (-1 when none).
 */
public class ImageData implements Serializable {
  private static final long serialVersionUID = 4715263320181239810L;

  final int id;
  int parentId = -1;
  boolean separated;
  String bodyText;
  String resultText;

  public ImageData(int id) {
    this.id = id;
  }

  /** The field instruction, such as HYPERLINK "http://..." (null before any is read). */
  public String getText() {
    return bodyText;
  }

  public String getResultText() {
    return resultText;
  }
}
