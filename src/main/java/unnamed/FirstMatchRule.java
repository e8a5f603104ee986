/*
 * Resolves to 0 when the span object is a supported span, otherwise 1.
 */
package unnamed;

final class FirstMatchRule extends ValueResolver {
  public int resolve(SpanHandle span) {
    return ParagraphHelper.isSupportedSpan(span.getSpan()) 
      ? 0 : 1;
  }
}
