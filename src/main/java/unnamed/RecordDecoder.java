package unnamed;

/**
 * Turns a grpprl byte run into a PropertySet by applying each sprm in order.
 */
public class RecordDecoder {

// -------------------------- STATIC METHODS --------------------------

    public static PropertySet decode(byte[] bytes, int startOffset) {
        PropertySet props = new PropertySet();

        SprmIterator sprmIterator = new SprmIterator(bytes, startOffset);

        while (sprmIterator.hasNext()) {
            SprmOperation sprmOperation = sprmIterator.next();
            applyRecord(props, sprmOperation);
        }
        return props;
    }

    static void applyRecord(PropertySet props, SprmOperation sprm) {
        // Only the indexes listed below are applied. Indexes 3, 4, 30, 40, 41, 42, 50 and anything
        // above 51 fall to default and are ignored.
        switch (sprm.getIndex()) {
            case 0: {
                // The byte casts keep only the low 8 bits of the operand; for example, operand
                // 0x1FF is stored as -1.
                props.setCnsPgn((byte) sprm.getOperand());
                break;
            }
            case 1: {
                props.setIHeadingPgn((byte) sprm.getOperand());
                break;
            }
            case 2: {
                // Copies size() - 3 bytes starting at the grpprl offset. A size below 3 gives a
                // negative length and a NegativeArraySizeException.
                byte[] groupprl = new byte[sprm.size() - 3];
                System.arraycopy(sprm.getGrpprl(), sprm.getGrpprlOffset(), groupprl, 0, groupprl.length);
                props.setOlstAnm(groupprl);
                break;
            }
            case 5: {
                // Every boolean field is derived from the operand through ChunkWriter.isNonZero
                // rather than being compared directly.
                props.setFEvenlySpaced(ChunkWriter.isNonZero(sprm.getOperand()));
                break;
            }
            case 6: {
                props.setFUnlocked(ChunkWriter.isNonZero(sprm.getOperand()));
                break;
            }
            case 7: {
                // The short casts keep the low 16 bits; for example, operand 70000 is stored as
                // 4464.
                props.setDmBinFirst((short) sprm.getOperand());
                break;
            }
            case 8: {
                props.setDmBinOther((short) sprm.getOperand());
                break;
            }
            case 9: {
                props.setBkc((byte) sprm.getOperand());
                break;
            }
            case 10: {
                props.setFTitlePage(ChunkWriter.isNonZero(sprm.getOperand()));
                break;
            }
            case 11: {
                props.setCcolM1((short) sprm.getOperand());
                break;
            }
            case 12: {
                // int-typed fields take the full operand with no narrowing.
                props.setDxaColumns(sprm.getOperand());
                break;
            }
            case 13: {
                props.setFAutoPgn(ChunkWriter.isNonZero(sprm.getOperand()));
                break;
            }
            case 14: {
                props.setNfcPgn((byte) sprm.getOperand());
                break;
            }
            case 15: {
                props.setDyaPgn((short) sprm.getOperand());
                break;
            }
            case 16: {
                props.setDxaPgn((short) sprm.getOperand());
                break;
            }
            case 17: {
                props.setFPgnRestart(ChunkWriter.isNonZero(sprm.getOperand()));
                break;
            }
            case 18: {
                props.setFEndNote(ChunkWriter.isNonZero(sprm.getOperand()));
                break;
            }
            case 19: {
                props.setLnc((byte) sprm.getOperand());
                break;
            }
            case 20: {
                props.setGrpfIhdt((byte) sprm.getOperand());
                break;
            }
            case 21: {
                props.setNLnnMod((short) sprm.getOperand());
                break;
            }
            case 22: {
                props.setDxaLnn(sprm.getOperand());
                break;
            }
            case 23: {
                props.setDyaHdrTop(sprm.getOperand());
                break;
            }
            case 24: {
                props.setDyaHdrBottom(sprm.getOperand());
                break;
            }
            case 25: {
                props.setFLBetween(ChunkWriter.isNonZero(sprm.getOperand()));
                break;
            }
            case 26: {
                props.setVjc((byte) sprm.getOperand());
                break;
            }
            case 27: {
                props.setLnnMin((short) sprm.getOperand());
                break;
            }
            case 28: {
                props.setPgnStart((short) sprm.getOperand());
                break;
            }
            case 29: {
                props.setDmOrientPage((byte) sprm.getOperand());
                break;
            }
            case 31: {
                props.setXaPage(sprm.getOperand());
                break;
            }
            case 32: {
                props.setYaPage(sprm.getOperand());
                break;
            }
            case 33: {
                props.setDxaLeft(sprm.getOperand());
                break;
            }
            case 34: {
                props.setDxaRight(sprm.getOperand());
                break;
            }
            case 35: {
                props.setDyaTop(sprm.getOperand());
                break;
            }
            case 36: {
                props.setDyaBottom(sprm.getOperand());
                break;
            }
            case 37: {
                props.setDzaGutter(sprm.getOperand());
                break;
            }
            case 38: {
                props.setDmPaperReq((short) sprm.getOperand());
                break;
            }
            case 39: {
                props.setFPropMark(ChunkWriter.isNonZero(sprm.getOperand()));
                break;
            }
            case 43:
                // The border cases build a BorderSpec from the raw grpprl bytes at the operand
                // offset instead of using getOperand.
                props.setBrcTop(new BorderSpec(sprm.getGrpprl(), sprm.getGrpprlOffset()));
                break;
            case 44:
                props.setBrcLeft(new BorderSpec(sprm.getGrpprl(), sprm.getGrpprlOffset()));
                break;
            case 45:
                props.setBrcBottom(new BorderSpec(sprm.getGrpprl(), sprm.getGrpprlOffset()));
                break;
            case 46:
                props.setBrcRight(new BorderSpec(sprm.getGrpprl(), sprm.getGrpprlOffset()));
                break;
            case 47:
                props.setPgbProp(sprm.getOperand());
                break;
            case 48:
                props.setDxtCharSpace(sprm.getOperand());
                break;
            case 49:
                props.setDyaLinePitch(sprm.getOperand());
                break;
            case 51:
                props.setWTextFlow((short) sprm.getOperand());
                break;
            // Unknown indexes are skipped silently, so newer or unused sprms do not stop decoding.
            default:
                break;
        }
    }

}
