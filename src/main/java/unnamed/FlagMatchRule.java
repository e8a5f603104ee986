/*
 * Gives 0 only for zero-length spans carrying flag 34 or 17; every other span gives 1.
 */
package unnamed;

final class FlagMatchRule extends ValueResolver {
  public int resolve(SpanHandle span) {
    if (span.getLength() == 0) {
      if (SpannableText.hasFlag(span.getFlags(), 34)
        || SpannableText.hasFlag(span.getFlags(), 17)) {
        return 0;
      }
    }
    return 1;
  }
}
