package unnamed;

/**
 * The summary properties of a document: author, subject and the paragraph count that serves as
 * the loading progress total.
 */
public interface PageInfo {
  String getCreator();

  String getSubject();

  int getParagraphs();
}
