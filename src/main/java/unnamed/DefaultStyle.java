package unnamed;

/** Collects the link spans of a paragraph. */
public class DefaultStyle extends ValueResolver {
  @Override
  public int resolve(SpanHandle span) {
    Object value = span.getSpan();
    return value instanceof HyperlinkSpan || value instanceof HyperlinkRecordWrapper ? 0 : 1;
  }
}
