package unnamed;

/**
 * The document-wide settings of a .doc file (its DOP) as ConversionContext reads them; the
 * document block carries them to DocumentWriter, which writes them back (get/setSheetInfo).
 */
public class SheetInfo {

    private final byte[] dop;

    public SheetInfo(byte[] dop) {
        this.dop = dop;
    }

    public byte[] getBytes() {
        return dop;
    }
}
