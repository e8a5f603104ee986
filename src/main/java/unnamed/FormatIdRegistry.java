package unnamed;

/**
 * Number format ids that files reserve for built-in formats: 0 to 163. Custom formats take ids
 * from 164 on.
 */
public final class FormatIdRegistry {

    private FormatIdRegistry() {
    }

    public static boolean isReserved(int id) {
        return id >= 0 && id < 164;
    }
}
