/*
 * Handles externalReference elements of a spreadsheet. For each element with an id attribute, it
 * looks up the related part through the document settings. It then parses that part's stream with
 * a ShapeWrapper numbered by a running counter.
 */
package unnamed;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;

public class ExternalReferenceHandler extends NodeFactory {

  private static final QualifiedName FULL_NAME = QualifiedName.getInstance ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "externalReference"); //$NON-NLS-1$ //$NON-NLS-2$

  private SpreadsheetDocument context;

  /**
   * This counter is shared by all instances and starts at 1. It grows by one after each part that
   * parses without an IOException.
   */
  private static int sequence = 1;

  public ExternalReferenceHandler (SpreadsheetDocument context) {
    this.context = context;
  }

  @Override
  public QualifiedName getFullName () {
    return FULL_NAME;
  }

  @Override
  public XmlNode createNode (XmlPullParser parser, XmlNode parent) {

    XmlNode current = super.createNode (parser, parent);
    String relationId = current.getAttribute ("id");

    if (relationId != null) {
      try {
        OpcPackage externalPackage = context.getSettings ().getPart (relationId);

        new ShapeWrapper (context, relationId, sequence).parseList (externalPackage.openStream ());
        sequence++;
      }
      catch (IOException e) {
        // An IOException is only printed: the counter is not advanced and element handling
        // continues.
        e.printStackTrace ();
      }

    }
    // Returns null instead of the node created above.
    return null;
  }
}
