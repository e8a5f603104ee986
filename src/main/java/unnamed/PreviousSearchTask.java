package unnamed;

/**
 * Moves to the previous match: in the same paragraph, else in the previous cell paragraph of the
 * same table row, else in the elements before.
 */
public class PreviousSearchTask extends SearchStep {
  public PreviousSearchTask(SearchController search, String name) {
    super(search, name);
  }

  @Override
  protected boolean find() {
    if (search.pattern == null || search.position < 0)
      return false;
    if (search.matchIndex > 0) {
      search.matchIndex--;
      return true;
    }
    if (search.elementIndex != -1 && search.cellIndex > 0) {
      search.cellIndex--;
      return search.searchBackward(search.position);
    }
    search.elementIndex = -1;
    search.cellIndex = -1;
    return search.searchBackward(search.position - 1);
  }
}
