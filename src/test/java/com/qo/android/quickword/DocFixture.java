package com.qo.android.quickword;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.poifs.filesystem.POIFSFileSystem;

/**
 * Builds a small Word 97 file: unicode text in one piece, character runs with their sprms,
 * paragraphs of the Normal style, one section, a one-style sheet and a font table.
 */
final class DocFixture
{
    private final StringBuilder text = new StringBuilder();
    private final List<int[]> runs = new ArrayList<>();
    private final List<byte[]> runSprms = new ArrayList<>();

    /** Adds text with the given character sprms (opcode, one-byte operand pairs). */
    DocFixture add(String s, int... sprms)
    {
        byte[] grpprl = new byte[sprms.length / 2 * 3];
        for (int i = 0; i < sprms.length; i += 2)
        {
            put16(grpprl, i / 2 * 3, sprms[i]);
            grpprl[i / 2 * 3 + 2] = (byte) sprms[i + 1];
        }
        runs.add(new int[] { text.length(), text.length() + s.length() });
        runSprms.add(grpprl);
        text.append(s);
        return this;
    }

    void write(File file) throws Exception
    {
        String t = text.toString();
        int fcMin = 1024;
        byte[] main = new byte[4096 + 2 * t.length() / 512 * 512];
        byte[] chars = t.getBytes(StandardCharsets.UTF_16LE);
        System.arraycopy(chars, 0, main, fcMin, chars.length);
        int chpPage = (fcMin + chars.length + 511) / 512;
        int papPage = chpPage + 1;
        int sepx = (papPage + 1) * 512;

        // character runs: an FKP with one CHPX per run
        int base = chpPage * 512;
        main[base + 511] = (byte) runs.size();
        int room = 511;
        for (int i = 0; i < runs.size(); i++)
        {
            put32(main, base + 4 * i, fcMin + 2 * runs.get(i)[0]);
            byte[] g = runSprms.get(i);
            if (g.length > 0)
            {
                room = (room - 1 - g.length) & ~1;
                main[base + room] = (byte) g.length;
                System.arraycopy(g, 0, main, base + room + 1, g.length);
                main[base + 4 * (runs.size() + 1) + i] = (byte) (room / 2);
            }
        }
        put32(main, base + 4 * runs.size(), fcMin + chars.length);

        // paragraphs: one PAPX of style 0 (no sprms) shared by every paragraph
        List<Integer> ends = new ArrayList<>();
        for (int i = 0; i < t.length(); i++)
        {
            if (t.charAt(i) == '\r')
            {
                ends.add(i + 1);
            }
        }
        base = papPage * 512;
        main[base + 511] = (byte) ends.size();
        main[base + 500] = 0;
        main[base + 501] = 1;
        put32(main, base, fcMin);
        for (int i = 0; i < ends.size(); i++)
        {
            put32(main, base + 4 * (i + 1), fcMin + 2 * ends.get(i));
            main[base + 4 * (ends.size() + 1) + 13 * i] = (byte) (500 / 2);
        }

        // section: letter size with 1-inch margins
        int[][] sep = { { 0xB01F, 12240 }, { 0xB020, 15840 }, { 0xB021, 1440 }, { 0xB022, 1440 },
                { 0x9023, 1440 }, { 0x9024, 1440 } };
        put16(main, sepx, sep.length * 4);
        for (int i = 0; i < sep.length; i++)
        {
            put16(main, sepx + 2 + 4 * i, sep[i][0]);
            put16(main, sepx + 4 + 4 * i, sep[i][1]);
        }

        ByteArrayOutputStream table = new ByteArrayOutputStream();
        int[] fcLcb = new int[93 * 2];
        // style sheet: Normal only
        byte[] name = "Normal\0".getBytes(StandardCharsets.UTF_16LE);
        byte[] std = new byte[10 + 2 + name.length + 4 + 2];
        put16(std, 2, 0x0FFF << 4 | 1);
        put16(std, 4, 2);
        put16(std, 10, 6);
        System.arraycopy(name, 0, std, 12, name.length);
        put16(std, 12 + name.length, 2);
        put16(std, 12 + name.length + 4, 0);
        byte[] stshi = new byte[2 + 18];
        put16(stshi, 0, 18);
        put16(stshi, 2, 1);
        put16(stshi, 4, 10);
        block(table, fcLcb, 1, concat(stshi, len16(std), std));
        // sections
        byte[] sed = new byte[8 + 12];
        put32(sed, 4, t.length());
        put32(sed, 8 + 2, sepx);
        block(table, fcLcb, 6, sed);
        block(table, fcLcb, 12, bte(fcMin, fcMin + chars.length, chpPage));
        block(table, fcLcb, 13, bte(fcMin, fcMin + chars.length, papPage));
        // fonts
        byte[] ffn = concat(new byte[] { 0, 0x16, (byte) 0x90, 1, 0, 0 }, new byte[34],
                "Times New Roman\0".getBytes(StandardCharsets.UTF_16LE));
        ffn[0] = (byte) (ffn.length - 1);
        block(table, fcLcb, 15, concat(new byte[] { 1, 0, 0, 0 }, ffn));
        block(table, fcLcb, 31, new byte[544]);
        // text pieces: one unicode piece
        byte[] plcPcd = new byte[8 + 8];
        put32(plcPcd, 4, t.length());
        put32(plcPcd, 8 + 2, fcMin);
        byte[] clx = concat(new byte[] { 2 }, new byte[4], plcPcd);
        put32(clx, 1, plcPcd.length);
        block(table, fcLcb, 33, clx);

        // FIB: base, 14 shorts, 22 longs, 93 fc/lcb pairs
        put16(main, 0, 0xA5EC);
        put16(main, 2, 193);
        put16(main, 6, 0x0409);
        put16(main, 0x0A, 0x0200);
        put32(main, 0x18, fcMin);
        put32(main, 0x1C, fcMin + chars.length);
        put16(main, 0x20, 14);
        put16(main, 0x3E, 22);
        put32(main, 0x40, main.length);
        put32(main, 0x4C, t.length());
        put16(main, 0x98, 93);
        for (int i = 0; i < fcLcb.length; i++)
        {
            put32(main, 0x9A + 4 * i, fcLcb[i]);
        }

        POIFSFileSystem fs = new POIFSFileSystem();
        fs.createDocument(new ByteArrayInputStream(main), "WordDocument");
        fs.createDocument(new ByteArrayInputStream(table.toByteArray()), "1Table");
        try (FileOutputStream out = new FileOutputStream(file))
        {
            fs.writeFilesystem(out);
        }
    }

    private static byte[] bte(int fcFirst, int fcLast, int page)
    {
        byte[] b = new byte[12];
        put32(b, 0, fcFirst);
        put32(b, 4, fcLast);
        put32(b, 8, page);
        return b;
    }

    private static void block(ByteArrayOutputStream table, int[] fcLcb, int index, byte[] data)
    {
        fcLcb[2 * index] = table.size();
        fcLcb[2 * index + 1] = data.length;
        table.write(data, 0, data.length);
    }

    private static byte[] len16(byte[] b)
    {
        byte[] l = new byte[2];
        put16(l, 0, b.length);
        return l;
    }

    private static byte[] concat(byte[]... parts)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts)
        {
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }

    private static void put16(byte[] b, int at, int v)
    {
        b[at] = (byte) v;
        b[at + 1] = (byte) (v >> 8);
    }

    private static void put32(byte[] b, int at, int v)
    {
        put16(b, at, v);
        put16(b, at + 2, v >> 16);
    }
}
