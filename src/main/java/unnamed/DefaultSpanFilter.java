package unnamed;

/** Drops the spans of a built paragraph that cover no text; it collects nothing. */
public class DefaultSpanFilter extends ValueResolver {
  @Override
  public int resolve(SpanHandle span) {
    if (span.getLength() <= 0)
      span.remove();
    return 1;
  }
}
