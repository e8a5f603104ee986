/*
 * Copies the text into a builder, swapping each of & < > " ' for its entity reference and passing
 * every other character through unchanged.
 */
package unnamed;

/**
 * Escapes text for XML attribute values and element content.
 */
public final class XmlEscaper {

    private XmlEscaper() {
    }

    public static String escape(String text) {
        // Null gives an empty string, never an exception.
        if (text == null) {
            return "";
        }
        // The extra 16 chars absorb a few entity expansions before the builder has to grow.
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
