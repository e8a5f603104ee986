/*
 * Inverts the shared cell span filter: its 0 becomes 1, any other result 0.
 */
package unnamed;

final class NegatedMatchRule extends ValueResolver {
  public int resolve(SpanHandle span) {
    return (ParagraphHelper.cellSpanFilter.resolve(span) == 0) ? 1 : 0;
  }
}
