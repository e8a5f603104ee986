/*
 * Node for the spreadsheet rPh element. It only sets its qualified name, and init adds nothing to
 * the base init.
 */
package unnamed;

public class PhoneticRunHandler extends XmlNode {

  /**
   * Constructor
   */
  public PhoneticRunHandler () {
    setFullName (QualifiedName.getInstance ("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "rPh")); //$NON-NLS-1$ //$NON-NLS-2$
  }

  /**
   * Initialize
   */
  @Override
  public void init () {
    super.init ();
  }
}
