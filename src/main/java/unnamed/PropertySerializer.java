/*
 * Encodes a PropertySet as a sequence of tagged fields, writing only the properties whose value
 * differs from a fresh PropertySet. Each field goes through ChunkWriter.appendField, which appends
 * its bytes to a shared list and returns the number added. The running sum of those numbers lets
 * joinBuffers build the final array. Fields appear in the fixed order of the checks below, so
 * reordering the checks changes the output bytes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public class PropertySerializer {
	/**
	 * Baseline for every comparison; serialize only reads it, so each call compares against the
	 * same defaults.
	 */
	private final static PropertySet DEFAULT_PROPERTIES = new PropertySet();
	
	/**
	 * Returns the joined fields. pset must not be null, since every check reads from it.
	 */
	public static byte[] serialize(PropertySet pset) {
		// Holds one byte array per written field, in write order.
		ArrayList<byte[]> buffers = new ArrayList<byte[]>();
		// Passed to joinBuffers as the output length, so every appendField result is added to it.
		int totalLength = 0;
		// Int properties are compared by value and written as the value argument with no data
		// array. A property left at its default produces no bytes at all.
		if (pset.getProperty3000() != DEFAULT_PROPERTIES.getProperty3000()) {
			totalLength += ChunkWriter.appendField((short)0x3000, pset.getProperty3000(), null, buffers);
		}
		if (pset.getProperty3001() != DEFAULT_PROPERTIES.getProperty3001()) {
			totalLength += ChunkWriter.appendField((short)0x3001, pset.getProperty3001(), null, buffers);
		}
		// The byte-array property is compared by content, so an equal copy of the default array is
		// still skipped.
		if (!Arrays.equals(pset.getPropertyD202(),DEFAULT_PROPERTIES.getPropertyD202())) {
			// Here the payload travels in the data argument, with the value set to 0.
			totalLength += ChunkWriter.appendField((short)0xd202, 0, pset.getPropertyD202(), buffers);
		}
		if (pset.isProperty3005() != DEFAULT_PROPERTIES.isProperty3005()) {
			// Booleans are written as the int 1 or 0.
			totalLength += ChunkWriter.appendField((short)0x3005, pset.isProperty3005() ? 0x1 : 0x0, null, buffers);
		}
		if (pset.isProperty3006() != DEFAULT_PROPERTIES.isProperty3006()) {
			totalLength += ChunkWriter.appendField((short)0x3006, pset.isProperty3006() ? 0x1 : 0x0, null, buffers);
		}
		if (pset.getProperty5007() != DEFAULT_PROPERTIES.getProperty5007()) {
			totalLength += ChunkWriter.appendField((short)0x5007, pset.getProperty5007(), null, buffers);
		}
		if (pset.getProperty5008() != DEFAULT_PROPERTIES.getProperty5008()) {
			totalLength += ChunkWriter.appendField((short)0x5008, pset.getProperty5008(), null, buffers);
		}
		if (pset.getProperty3009() != DEFAULT_PROPERTIES.getProperty3009()) {
			totalLength += ChunkWriter.appendField((short)0x3009, pset.getProperty3009(), null, buffers);
		}
		if (pset.isProperty300A() != DEFAULT_PROPERTIES.isProperty300A()) {
			totalLength += ChunkWriter.appendField((short)0x300A, pset.isProperty300A() ? 0x1 : 0x0, null, buffers);
		}
		if (pset.getProperty500B() != DEFAULT_PROPERTIES.getProperty500B()) {
			totalLength += ChunkWriter.appendField((short)0x500b, pset.getProperty500B(), null, buffers);
		}
		if (pset.getProperty900C() != DEFAULT_PROPERTIES.getProperty900C()) {
			totalLength += ChunkWriter.appendField((short)0x900c, pset.getProperty900C(), null, buffers);
		}
		if (pset.isProperty300D() != DEFAULT_PROPERTIES.isProperty300D()) {
			totalLength += ChunkWriter.appendField((short)0x300d, pset.isProperty300D() ? 0x1 : 0x0, null, buffers);
		}
		if (pset.getProperty300E() != DEFAULT_PROPERTIES.getProperty300E()) {
			totalLength += ChunkWriter.appendField((short)0x300e, pset.getProperty300E(), null, buffers);
		}
		if (pset.getPropertyB00F() != DEFAULT_PROPERTIES.getPropertyB00F()) {
			totalLength += ChunkWriter.appendField((short)0xb00f, pset.getPropertyB00F(), null, buffers);
		}
		if (pset.getPropertyB010() != DEFAULT_PROPERTIES.getPropertyB010()) {
			totalLength += ChunkWriter.appendField((short)0xb010, pset.getPropertyB010(), null, buffers);
		}
		if (pset.isProperty3011() != DEFAULT_PROPERTIES.isProperty3011()) {
			totalLength += ChunkWriter.appendField((short)0x3011, pset.isProperty3011() ? 0x1 : 0x0, null, buffers);
		}
		if (pset.isProperty3012() != DEFAULT_PROPERTIES.isProperty3012()) {
			totalLength += ChunkWriter.appendField((short)0x3012, pset.isProperty3012() ? 0x1 : 0x0, null, buffers);
		}
		if (pset.getProperty3013() != DEFAULT_PROPERTIES.getProperty3013()) {
			totalLength += ChunkWriter.appendField((short)0x3013, pset.getProperty3013(), null, buffers);
		}
		if (pset.getProperty3014() != DEFAULT_PROPERTIES.getProperty3014()) {
			totalLength += ChunkWriter.appendField((short)0x3014, pset.getProperty3014(), null, buffers);
		}
		if (pset.getProperty5015() != DEFAULT_PROPERTIES.getProperty5015()) {
			totalLength += ChunkWriter.appendField((short)0x5015, pset.getProperty5015(), null, buffers);
		}
		if (pset.getProperty9016() != DEFAULT_PROPERTIES.getProperty9016()) {
			totalLength += ChunkWriter.appendField((short)0x9016, pset.getProperty9016(), null, buffers);
		}
		if (pset.getPropertyB017() != DEFAULT_PROPERTIES.getPropertyB017()) {
			totalLength += ChunkWriter.appendField((short)0xb017, pset.getPropertyB017(), null, buffers);
		}
		if (pset.getPropertyB018() != DEFAULT_PROPERTIES.getPropertyB018()) {
			totalLength += ChunkWriter.appendField((short)0xb018, pset.getPropertyB018(), null, buffers);
		}
		if (pset.isProperty3019() != DEFAULT_PROPERTIES.isProperty3019()) {
			totalLength += ChunkWriter.appendField((short)0x3019, pset.isProperty3019() ? 0x1 : 0x0, null, buffers);
		}
		if (pset.getProperty301A() != DEFAULT_PROPERTIES.getProperty301A()) {
			totalLength += ChunkWriter.appendField((short)0x301A, pset.getProperty301A(), null, buffers);
		}
		if (pset.getProperty501B() != DEFAULT_PROPERTIES.getProperty501B()) {
			totalLength += ChunkWriter.appendField((short)0x501B, pset.getProperty501B(), null, buffers);
		}
		if (pset.getProperty501C() != DEFAULT_PROPERTIES.getProperty501C()) {
			totalLength += ChunkWriter.appendField((short)0x501C, pset.getProperty501C(), null, buffers);
		}
		if (pset.getProperty301D() != DEFAULT_PROPERTIES.getProperty301D()) {
			totalLength += ChunkWriter.appendField((short)0x301D, pset.getProperty301D(), null, buffers);
		}
		if (pset.getPropertyB01F() != DEFAULT_PROPERTIES.getPropertyB01F()) {
			totalLength += ChunkWriter.appendField((short)0xb01f, pset.getPropertyB01F(), null, buffers);
		}
		if (pset.getPropertyB020() != DEFAULT_PROPERTIES.getPropertyB020()) {
			totalLength += ChunkWriter.appendField((short)0xb020, pset.getPropertyB020(), null, buffers);
		}
		if (pset.getPropertyB021() != DEFAULT_PROPERTIES.getPropertyB021()) {
			totalLength += ChunkWriter.appendField((short)0xb021, pset.getPropertyB021(), null, buffers);
		}
		if (pset.getPropertyB022() != DEFAULT_PROPERTIES.getPropertyB022()) {
			totalLength += ChunkWriter.appendField((short)0xb022, pset.getPropertyB022(), null, buffers);
		}
		if (pset.getProperty9023() != DEFAULT_PROPERTIES.getProperty9023()) {
			totalLength += ChunkWriter.appendField((short)0x9023, pset.getProperty9023(), null, buffers);
		}
		if (pset.getProperty9024() != DEFAULT_PROPERTIES.getProperty9024()) {
			totalLength += ChunkWriter.appendField((short)0x9024, pset.getProperty9024(), null, buffers);
		}
		if (pset.getPropertyB025() != DEFAULT_PROPERTIES.getPropertyB025()) {
			totalLength += ChunkWriter.appendField((short)0xb025, pset.getPropertyB025(), null, buffers);
		}
		if (pset.getProperty5026() != DEFAULT_PROPERTIES.getProperty5026()) {
			totalLength += ChunkWriter.appendField((short)0x5026, pset.getProperty5026(), null, buffers);
		}
		// Three parts share tag 0xd227. If any one of them differs from its default, all three are
		// written together as one data block.
		if (pset.isPropertyD227Flag() != DEFAULT_PROPERTIES.isPropertyD227Flag()
				|| pset.getPropertyD227Value() != DEFAULT_PROPERTIES.getPropertyD227Value() ||
				!pset.getPropertyD227Data().equals(DEFAULT_PROPERTIES.getPropertyD227Data())) {
			// Layout: byte 0 is the flag, bytes 1 to 2 hold the short value, and bytes 3 to 6 are
			// left for the data object's writeTo.
			byte[] header = new byte[7];
			int offset = 0;
			header[offset++] = (byte)(pset.isPropertyD227Flag() ? 1 : 0);
			ByteUtils.writeShort(header, offset, pset.getPropertyD227Value());
			// Moves offset past the two bytes just written so the data follows them.
			offset += 2;
			pset.getPropertyD227Data().writeTo(header, offset);
			// The value -1 is passed, with the header as the data argument.
			totalLength += ChunkWriter.appendField((short)0xd227, -1, header, buffers);
		}
		// These object properties are compared with equals, and only their getValue() result is
		// written.
		if (!pset.getProperty702B().equals(DEFAULT_PROPERTIES.getProperty702B())) {
			totalLength += ChunkWriter.appendField((short)0x702b, pset.getProperty702B().getValue(), null, buffers);
		}
		if (!pset.getProperty702C().equals(DEFAULT_PROPERTIES.getProperty702C())) {
			totalLength += ChunkWriter.appendField((short)0x702c, pset.getProperty702C().getValue(), null, buffers);
		}
		if (!pset.getProperty702D().equals(DEFAULT_PROPERTIES.getProperty702D())) {
			totalLength += ChunkWriter.appendField((short)0x702d, pset.getProperty702D().getValue(), null, buffers);
		}
		if (!pset.getProperty702E().equals(DEFAULT_PROPERTIES.getProperty702E())) {
			totalLength += ChunkWriter.appendField((short)0x702e, pset.getProperty702E().getValue(), null, buffers);
		}
		if (pset.getProperty522F() != DEFAULT_PROPERTIES.getProperty522F()) {
			totalLength += ChunkWriter.appendField((short)0x522f, pset.getProperty522F(), null, buffers);
		}
		if (pset.getProperty7030() != DEFAULT_PROPERTIES.getProperty7030()) {
			totalLength += ChunkWriter.appendField((short)0x7030, pset.getProperty7030(), null, buffers);
		}
		if (pset.getProperty9031() != DEFAULT_PROPERTIES.getProperty9031()) {
			totalLength += ChunkWriter.appendField((short)0x9031, pset.getProperty9031(), null, buffers);
		}
		if (pset.getProperty5032() != DEFAULT_PROPERTIES.getProperty5032()) {
			totalLength += ChunkWriter.appendField((short)0x5032, pset.getProperty5032(), null, buffers);
		}
		if (pset.getProperty5033() != DEFAULT_PROPERTIES.getProperty5033()) {
			totalLength += ChunkWriter.appendField((short)0x5033, pset.getProperty5033(), null, buffers);
		}
		// When every property is at its default, buffers is empty and totalLength is 0 when
		// joinBuffers runs.
		return ChunkWriter.joinBuffers(buffers, totalLength);
	}
}
