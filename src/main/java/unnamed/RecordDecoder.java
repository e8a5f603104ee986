/*
 * Decodes a run of sprm operations into a fresh PropertySet. decode walks the bytes from
 * startOffset with a SprmIterator and hands each sprm to applyRecord, which switches on the sprm's
 * index and calls the matching PropertySet setter, narrowing or converting the operand as that
 * setter takes it. Setters run in the order the sprms appear, and unrecognised indexes change
 * nothing.
 */
package unnamed;

public class RecordDecoder {

// -------------------------- STATIC METHODS --------------------------

    public static PropertySet decode(byte[] bytes, int startOffset) {
        PropertySet props = new PropertySet();

        // The iterator owns the position in bytes; this loop only pulls each sprm and applies it
        // before asking for the next.
        SprmIterator sprmIterator = new SprmIterator(bytes, startOffset);

        while (sprmIterator.hasNext()) {
            Sprm sprmOperation = sprmIterator.next();
            applyRecord(props, sprmOperation);
        }
        return props;
    }

    /**
     * The operand is read only inside the matched case, so an unmatched sprm's operand is never
     * read.
     */
    static void applyRecord(PropertySet props, Sprm sprm) {
        switch (sprm.getIndex()) {
            case 0: {
                // The (byte) cast keeps the low 8 bits of the operand: 300 becomes 44, and 200
                // becomes -56.
                props.setCnsPgn((byte) sprm.readOperand());
                break;
            }
            case 1: {
                props.setIHeadingPgn((byte) sprm.readOperand());
                break;
            }
            case 2: {
                // The copy starts at getOffset and is the operand size minus 3 bytes long; an
                // operand size below 3 gives a negative length and throws
                // NegativeArraySizeException.
                byte[] groupprl = new byte[sprm.getOperandSize() - 3];
                System.arraycopy(sprm.getData(), sprm.getOffset(), groupprl, 0, groupprl.length);
                props.setOlstAnm(groupprl);
                break;
            }
            case 5: {
                // Flag fields go through ChunkWriter.isNonZero and are stored as a boolean rather
                // than the raw operand.
                props.setFEvenlySpaced(ChunkWriter.isNonZero(sprm.readOperand()));
                break;
            }
            case 6: {
                props.setFUnlocked(ChunkWriter.isNonZero(sprm.readOperand()));
                break;
            }
            case 7: {
                // The (short) cast keeps the low 16 bits: 70000 becomes 4464, and 40000 becomes
                // -25536.
                props.setDmBinFirst((short) sprm.readOperand());
                break;
            }
            case 8: {
                props.setDmBinOther((short) sprm.readOperand());
                break;
            }
            case 9: {
                props.setBkc((byte) sprm.readOperand());
                break;
            }
            case 10: {
                props.setFTitlePage(ChunkWriter.isNonZero(sprm.readOperand()));
                break;
            }
            case 11: {
                props.setCcolM1((short) sprm.readOperand());
                break;
            }
            case 12: {
                // Some setters, as here, take the operand with no cast, so no bits are dropped.
                props.setDxaColumns(sprm.readOperand());
                break;
            }
            case 13: {
                props.setFAutoPgn(ChunkWriter.isNonZero(sprm.readOperand()));
                break;
            }
            case 14: {
                props.setNfcPgn((byte) sprm.readOperand());
                break;
            }
            case 15: {
                props.setDyaPgn((short) sprm.readOperand());
                break;
            }
            case 16: {
                props.setDxaPgn((short) sprm.readOperand());
                break;
            }
            case 17: {
                props.setFPgnRestart(ChunkWriter.isNonZero(sprm.readOperand()));
                break;
            }
            case 18: {
                props.setFEndNote(ChunkWriter.isNonZero(sprm.readOperand()));
                break;
            }
            case 19: {
                props.setLnc((byte) sprm.readOperand());
                break;
            }
            case 20: {
                props.setGrpfIhdt((byte) sprm.readOperand());
                break;
            }
            case 21: {
                props.setNLnnMod((short) sprm.readOperand());
                break;
            }
            case 22: {
                props.setDxaLnn(sprm.readOperand());
                break;
            }
            case 23: {
                props.setDyaHdrTop(sprm.readOperand());
                break;
            }
            case 24: {
                props.setDyaHdrBottom(sprm.readOperand());
                break;
            }
            case 25: {
                props.setFLBetween(ChunkWriter.isNonZero(sprm.readOperand()));
                break;
            }
            case 26: {
                props.setVjc((byte) sprm.readOperand());
                break;
            }
            case 27: {
                props.setLnnMin((short) sprm.readOperand());
                break;
            }
            case 28: {
                props.setPgnStart((short) sprm.readOperand());
                break;
            }
            case 29: {
                props.setDmOrientPage((byte) sprm.readOperand());
                break;
            }
            case 31: {
                props.setXaPage(sprm.readOperand());
                break;
            }
            case 32: {
                props.setYaPage(sprm.readOperand());
                break;
            }
            case 33: {
                props.setDxaLeft(sprm.readOperand());
                break;
            }
            case 34: {
                props.setDxaRight(sprm.readOperand());
                break;
            }
            case 35: {
                props.setDyaTop(sprm.readOperand());
                break;
            }
            case 36: {
                props.setDyaBottom(sprm.readOperand());
                break;
            }
            case 37: {
                props.setDzaGutter(sprm.readOperand());
                break;
            }
            case 38: {
                props.setDmPaperReq((short) sprm.readOperand());
                break;
            }
            case 39: {
                props.setFPropMark(ChunkWriter.isNonZero(sprm.readOperand()));
                break;
            }
            case 43:
                // The border cases build a PackedInfo from the raw grpprl bytes at the operand
                // offset instead of using getOperand.
                props.setBrcTop(new PackedInfo(sprm.getData(), sprm.getOffset()));
                break;
            case 44:
                props.setBrcLeft(new PackedInfo(sprm.getData(), sprm.getOffset()));
                break;
            case 45:
                props.setBrcBottom(new PackedInfo(sprm.getData(), sprm.getOffset()));
                break;
            case 46:
                props.setBrcRight(new PackedInfo(sprm.getData(), sprm.getOffset()));
                break;
            case 47:
                // Cases 47 to 49 also pass the operand uncast, while 51 narrows it to short.
                props.setPgbProp(sprm.readOperand());
                break;
            case 48:
                props.setDxtCharSpace(sprm.readOperand());
                break;
            case 49:
                props.setDyaLinePitch(sprm.readOperand());
                break;
            case 51:
                props.setWTextFlow((short) sprm.readOperand());
                break;
            // Indexes 3, 4, 30, 40, 41, 42, 50 and any not listed land here and leave props
            // unchanged.
            default:
                break;
        }
    }

}
