/*
 * When run, passes the stored query and search direction to setPopupText on the controller of the
 * search bar's quicksheet.
 */
package unnamed;

class QuicksheetSearchTask implements Runnable
{
  final QuicksheetSearchBar searchBar;
  final String query;
  final boolean forward;
  
  QuicksheetSearchTask(QuicksheetSearchBar bar, String query, boolean forward) {
    this.searchBar = bar;
    this.query = query;
    this.forward = forward;
  }

  @Override
  public void run()
  {
    this.searchBar.quicksheet.getController().setPopupText(query, forward);
  }
}
