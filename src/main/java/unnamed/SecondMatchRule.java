/*
 * Resolves to 0 for layout spans, otherwise 1.
 */
package unnamed;

final class SecondMatchRule extends ValueResolver {
  public int resolve(SpanHandle span) {
    return ParagraphHelper.isLayoutSpan(span.getSpan()) 
      ? 0 : 1;
  }
}
