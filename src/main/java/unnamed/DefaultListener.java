package unnamed;

/**
 * Memory check of the workbook loader: a load stops once free heap falls under 5% of the maximum.
 */
public class DefaultListener implements LoadOptions {

    private final ParserFactory owner;

    public DefaultListener(ParserFactory owner) {
        this.owner = owner;
    }

    @Override
    public boolean isExhausted() {
        Runtime rt = Runtime.getRuntime();
        long free = rt.maxMemory() - (rt.totalMemory() - rt.freeMemory());
        return free < rt.maxMemory() / 20;
    }
}
