package unnamed;

/** The attributes of a w:hyperlink element (null when absent). */
public interface HyperlinkProperties {
  String getAnchor();

  String getHistory();

  String getDocLocation();

  String getTgtFrame();

  String getToolTip();

  /** The relationship id of an external target. */
  String getId();
}
