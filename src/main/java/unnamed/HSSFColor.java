package unnamed;

/**
 * A colour of an .xls palette: its palette index and red, green, blue (0..255).
 */
public abstract class HSSFColor implements IndexedColor {

    public abstract short getIndex();

    @Override
    public boolean isAutomatic() {
        return false;
    }

    /** The system's automatic colour (index 0x40): black text. */
    public static final class AUTOMATIC extends HSSFColor {
        private static final AUTOMATIC instance = new AUTOMATIC();

        public static AUTOMATIC getInstance() {
            return instance;
        }

        @Override
        public short getIndex() {
            return 0x40;
        }

        @Override
        public short[] getIndices() {
            return new short[] {0, 0, 0};
        }

        @Override
        public boolean isAutomatic() {
            return true;
        }
    }
}
