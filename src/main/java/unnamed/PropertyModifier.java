package unnamed;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.apache.poi.hwpf.sprm.SprmBuffer;

/**
 * A list of property modifiers (sprms) of a binary document, as POI's SprmBuffer keeps them.
 * Serialized as its bytes.
 */
public class PropertyModifier extends SprmBuffer implements Serializable {

    private static final long serialVersionUID = 1L;

    public PropertyModifier() {
    }

    public PropertyModifier(byte[] sprms) {
        super(sprms);
    }

    public void addByteSprm(short opcode, byte operand) {
        addSprm(opcode, operand);
    }

    public void addShortSprm(short opcode, short operand) {
        addSprm(opcode, operand);
    }

    public void addIntSprm(short opcode, int operand) {
        addSprm(opcode, operand);
    }

    public void addProperty(short opcode, byte operand) {
        addSprm(opcode, operand);
    }

    /** Changes the operand of the opcode's sprm, or adds the sprm when there is none. */
    public void setProperty(short opcode, short operand) {
        updateSprm(opcode, operand);
    }

    public void addSprms(byte[] sprms) {
        append(sprms);
    }

    public byte[] getData() {
        return toByteArray();
    }

    public Object clone() throws CloneNotSupportedException {
        return new PropertyModifier(toByteArray().clone());
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(toByteArray());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        append((byte[]) in.readObject());
    }
}
