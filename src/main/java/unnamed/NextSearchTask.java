package unnamed;

/**
 * Moves to the next match: in the same paragraph, else in the next cell paragraph of the same
 * table row, else in the following elements.
 */
public class NextSearchTask extends SearchStep {
  public NextSearchTask(SearchController search, String name) {
    super(search, name);
  }

  @Override
  protected boolean find() {
    if (search.pattern == null || search.position < 0)
      return false;
    if (search.matchIndex + 1 < search.matchStarts.size()) {
      search.matchIndex++;
      return true;
    }
    if (search.elementIndex != -1) {
      search.cellIndex++;
      return search.searchFrom(search.position, false);
    }
    return search.searchFrom(search.position + 1, false);
  }
}
