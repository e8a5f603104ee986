/*
 * Resolves a caret to 0 when its span is a FieldSpan and to 1 otherwise, including when the span
 * is null.
 */
package unnamed;

final class ClassifierRule extends ValueResolver {
    @Override
    public int resolve(SpanHandle caret) {
        Object span = caret.getSpan();

        if (span instanceof FieldSpan)
            return 0;

        return 1;
    }
}
