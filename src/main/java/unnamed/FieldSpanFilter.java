package unnamed;

/** Collects the field spans whose field the document's field table knows. */
public class FieldSpanFilter extends ValueResolver {
  private final FieldTracker fields;

  public FieldSpanFilter(FieldTracker fields) {
    this.fields = fields;
  }

  @Override
  public int resolve(SpanHandle span) {
    Object value = span.getSpan();
    return value instanceof FieldSpan && fields != null && fields.getField(((FieldSpan) value).getFieldId()) != null ? 0 : 1;
  }
}
