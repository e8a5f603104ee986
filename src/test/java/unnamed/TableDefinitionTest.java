package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * A .doc table row's definition, as the writer puts it into a paragraph's sprms and the reader
 * takes it back out.
 */
public class TableDefinitionTest
{
	@Test
	public void rowDefinitionSurvivesWritingAndReading()
	{
		TableDefinitionRecord row = TableDefinitionFactory.create(new byte[2], 2);
		row.setJustification(1);
		row.setCantSplit(true);
		row.setTopBorder(new PackedInfo(new byte[] { 8, 1, 0, 0 }, 0));
		row.setCellCount((short) 2);
		row.field_8_rgdxaCenter_leftEdge = -108;
		row.setCellWidths(new short[] { 1000, 2000 });
		// second cell: vertical merge starts here (0x40), centred vertically (0x80)
		row.setCells(new BorderProperties[] { new BorderProperties(),
				BorderProperties.fromBytes(new byte[] { (byte) 0xC0, 0, 0, 0, 8, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, 0) });
		PatternColor[] shd = new PatternColor[25];
		for (int i = 0; i < shd.length; i++)
			shd[i] = new PatternColor(new byte[] { 0, 0, 0, 0, (byte) i, 0, 0, 0, 1, 0 }, 0);
		row.setShadings2000(shd);

		byte[] sprms = ColumnInfoSerializer.serialize(row);
		byte[] papx = new byte[2 + sprms.length]; // a paragraph's sprms follow its style index
		System.arraycopy(sprms, 0, papx, 2, sprms.length);
		TableDefinitionRecord read = TableDefinitionFactory.create(papx, 2);

		assertEquals(1, read.getJustification());
		assertTrue(read.isCantSplit());
		assertEquals(row.getTopBorder(), read.getTopBorder());
		assertEquals(2, read.getCellCount());
		assertEquals(-108, read.field_8_rgdxaCenter_leftEdge);
		assertArrayEquals(new short[] { 1000, 2000 }, read.getCellWidths());
		assertTrue(read.getCells()[1].isLocked());
		assertEquals(1, read.getCells()[1].getAlignment());
		assertEquals(row.getTopBorder(), read.getCells()[1].field_3_brcTop);
		assertEquals(25, read.getShadings2000().length);
		assertEquals(24, read.getShadings2000()[24].getBackColor());
	}
}
