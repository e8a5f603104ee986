package unnamed;

import java.util.regex.Pattern;

/** Searches the document from its start for the text, ignoring case. */
public class NewSearchTask extends SearchStep {
  private final String text;

  public NewSearchTask(SearchController search, String name, String text) {
    super(search, name);
    this.text = text;
  }

  @Override
  protected boolean find() {
    search.pattern = Pattern.compile(Pattern.quote(text), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
    search.elementIndex = -1;
    search.cellIndex = -1;
    return search.searchFrom(0, false);
  }
}
