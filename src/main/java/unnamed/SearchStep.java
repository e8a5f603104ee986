package unnamed;

import com.qo.android.quickword.Quickword;

/**
 * A step of the word search. When the step is done, the page scrolls to the match, the search bar
 * stops its spinner and shows its previous and next buttons, or "no occurrence found" is shown.
 */
public abstract class SearchStep extends NamedTask {
  protected final SearchController search;

  protected SearchStep(SearchController search, String name) {
    super(name);
    this.search = search;
  }

  /** Moves to the next (or first) match; false when there is none. */
  protected abstract boolean find();

  @Override
  public void execute() {
    final boolean found = find();
    if (found)
      search.scrollToMatch();
    search.control.post(new Runnable() {
      public void run() {
        Quickword activity = Quickword.getInstance();
        PopupController bar = activity.getSearchMask();
        if (bar != null) {
          bar.reset();
          if (found)
            bar.prepare();
        }
        if (!found)
          activity.showNoOccurrenceToast();
        search.control.updateRenderer();
      }
    });
  }
}
