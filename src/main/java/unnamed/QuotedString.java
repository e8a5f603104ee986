/*
 * Immutable pair of a string and a flag telling whether it was quoted; toString wraps quoted
 * values in single quotes after the class name.
 */
package unnamed;

public final class QuotedString {
    private final String value;
    private final boolean quoted;

    public QuotedString(String value, boolean quoted) {
        this.value = value;
        this.quoted = quoted;
    }

    public String getValue() {
        return value;
    }

    public boolean isQuoted() {
        return quoted;
    }

    @Override
    public String toString() {
        // Value abc quoted gives "unnamed.QuotedString ['abc']", unquoted gives
        // "unnamed.QuotedString [abc]".
        StringBuffer appendable = new StringBuffer(64);
        appendable.append(getClass().getName());
        appendable.append(" [");
        if (quoted) {
            appendable.append("'").append(value).append("'");
        } else {
            appendable.append(value);
        }
        appendable.append("]");
        return appendable.toString();
    }
}
