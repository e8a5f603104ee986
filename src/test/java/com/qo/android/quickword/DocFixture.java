package com.qo.android.quickword;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.poifs.filesystem.POIFSFileSystem;

/**
 * Builds a small Word 97 file: unicode text in one piece, character runs with their sprms,
 * paragraphs of the Normal style with their own sprms where given (table cells and rows, list
 * paragraphs), one section with an optional header, a one-style sheet, a font table, an optional
 * bulleted list and pictures in the Data stream.
 */
final class DocFixture
{
    private final StringBuilder text = new StringBuilder();
    private final List<int[]> runs = new ArrayList<>();
    private final List<byte[]> runSprms = new ArrayList<>();
    private final Map<Integer, byte[]> paragraphSprms = new HashMap<>();
    private int marks;
    private String bullet;
    private int mainLength = -1;
    private final ByteArrayOutputStream data = new ByteArrayOutputStream();

    /** Adds text with the given character sprms (opcode, operand pairs). */
    DocFixture add(String s, int... sprms)
    {
        runs.add(new int[] { text.length(), text.length() + s.length() });
        runSprms.add(sprms(sprms));
        text.append(s);
        marks += s.replaceAll("[^\r\u0007]", "").length();
        return this;
    }

    /** Gives the paragraph that the last added mark (\r or cell mark) ends these sprms. */
    DocFixture par(byte[] grpprl)
    {
        paragraphSprms.put(marks - 1, grpprl);
        return this;
    }

    /** A table cell of the given paragraphs, the last one closed by a cell mark. */
    DocFixture cell(String... paragraphs)
    {
        for (int i = 0; i < paragraphs.length; i++)
        {
            add(paragraphs[i] + (i < paragraphs.length - 1 ? "\r" : "\u0007")).par(sprms(0x2416, 1));
        }
        return this;
    }

    /** Ends a table row whose cells have the given edges (twips, one more than cells). */
    DocFixture rowEnd(int... edges)
    {
        // sprmTDefTable: a size, the cell count and the edges
        byte[] def = new byte[4 + 1 + 2 * edges.length];
        put16(def, 0, 0xD608);
        put16(def, 2, def.length - 3);
        def[4] = (byte) (edges.length - 1);
        for (int i = 0; i < edges.length; i++)
        {
            put16(def, 5 + 2 * i, edges[i]);
        }
        return add("\u0007").par(concat(sprms(0x2416, 1, 0x2417, 1), def));
    }

    /** Adds a list paragraph of the file's one bulleted list, whose level 0 shows the given bullet. */
    DocFixture bullet(String bullet, String paragraph)
    {
        this.bullet = bullet;
        return add(paragraph + "\r").par(sprms(0x460B, 1, 0x260A, 0));
    }

    /**
     * Adds an inline PNG picture: a special character whose picture location names its PICF in
     * the Data stream, followed there by an empty shape container, the BSE and the blip.
     */
    DocFixture picture(byte[] png)
    {
        byte[] picf = new byte[68 + 8 + 8 + 36 + 8 + 17];
        put32(picf, 0, picf.length + png.length);
        put16(picf, 4, 68);
        put16(picf, 6, 100);
        put16(picf, 0x20, 1000);
        put16(picf, 0x22, 1000);
        put16(picf, 68, 0x000F);
        put16(picf, 70, 0xF004);
        put16(picf, 76, 0x0062);
        put16(picf, 78, 0xF007);
        put32(picf, 80, 36 + 25 + png.length);
        picf[84] = 6;
        picf[85] = 6;
        put32(picf, 104, 25 + png.length);
        put32(picf, 108, 1);
        put16(picf, 120, 0x6E00);
        put16(picf, 122, 0xF01E);
        put32(picf, 124, 17 + png.length);
        picf[144] = (byte) 0xFF;
        int at = data.size();
        data.write(picf, 0, picf.length);
        data.write(png, 0, png.length);
        return add("\u0001", 0x6A03, at, 0x0855, 1);
    }

    /** Ends the main text; the given paragraph becomes the odd header and a guard mark follows. */
    DocFixture header(String paragraph)
    {
        mainLength = text.length();
        return add(paragraph + "\r\r");
    }

    /** Opcode, operand pairs as a grpprl; the operand's size follows the opcode's spra bits. */
    private static byte[] sprms(int... sprms)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < sprms.length; i += 2)
        {
            int spra = sprms[i] >> 13 & 7;
            int size = spra < 2 ? 1 : spra == 3 ? 4 : spra == 7 ? 3 : 2;
            for (int b = 0; b < 2 + size; b++)
            {
                out.write((b < 2 ? sprms[i] >> 8 * b : sprms[i + 1] >> 8 * (b - 2)) & 0xFF);
            }
        }
        return out.toByteArray();
    }

    void write(File file) throws Exception
    {
        String t = text.toString();
        int ccpText = mainLength < 0 ? t.length() : mainLength;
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

        // paragraphs: style 0, a PAPX with its own sprms or one without shared by the others
        List<Integer> ends = new ArrayList<>();
        for (int i = 0; i < t.length(); i++)
        {
            if (t.charAt(i) == '\r' || t.charAt(i) == '\u0007')
            {
                ends.add(i + 1);
            }
        }
        base = papPage * 512;
        main[base + 511] = (byte) ends.size();
        main[base + 500] = 0;
        main[base + 501] = 1;
        room = 500;
        put32(main, base, fcMin);
        for (int i = 0; i < ends.size(); i++)
        {
            put32(main, base + 4 * (i + 1), fcMin + 2 * ends.get(i));
            byte[] g = paragraphSprms.get(i);
            int at = 500;
            if (g != null)
            {
                // istd and sprms: an odd size after a count of words, an even one after a zero
                int size = 2 + g.length;
                room = at = (room - size - 2) & ~1;
                main[base + at] = (byte) (size % 2 == 1 ? (size + 1) / 2 : 0);
                main[base + at + 1] = (byte) (size % 2 == 1 ? 0 : size / 2);
                System.arraycopy(g, 0, main, base + at + (size % 2 == 1 ? 3 : 4), g.length);
            }
            main[base + 4 * (ends.size() + 1) + 13 * i] = (byte) (at / 2);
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
        put32(sed, 4, ccpText);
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
        if (mainLength >= 0)
        {
            // header stories: six separators, then section 0's even header (empty), odd header
            // and the rest empty, then the end and the guard mark
            int ccpHdd = t.length() - 1 - mainLength;
            byte[] plcfhdd = new byte[4 * 14];
            for (int i = 8; i < 13; i++)
            {
                put32(plcfhdd, 4 * i, ccpHdd);
            }
            put32(plcfhdd, 4 * 13, ccpHdd + 1);
            block(table, fcLcb, 11, plcfhdd);
            put32(main, 0x54, ccpHdd);
        }
        if (bullet != null)
        {
            // one simple list (LSTF, id 1) with its level (LVLF: start 1, bullet format 23), then one LFO
            byte[] lst = new byte[2 + 28 + 28 + 2];
            put16(lst, 0, 1);
            put32(lst, 2, 1);
            for (int i = 0; i < 9; i++)
            {
                put16(lst, 10 + 2 * i, 0x0FFF);
            }
            lst[28] = 1;
            put32(lst, 30, 1);
            lst[34] = 23;
            put16(lst, 58, bullet.length());
            block(table, fcLcb, 73, concat(lst, bullet.getBytes(StandardCharsets.UTF_16LE)));
            byte[] lfo = new byte[4 + 16 + 4];
            put32(lfo, 0, 1);
            put32(lfo, 4, 1);
            put32(lfo, 20, -1);
            block(table, fcLcb, 74, lfo);
        }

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
        put32(main, 0x4C, ccpText);
        put16(main, 0x98, 93);
        for (int i = 0; i < fcLcb.length; i++)
        {
            put32(main, 0x9A + 4 * i, fcLcb[i]);
        }

        POIFSFileSystem fs = new POIFSFileSystem();
        fs.createDocument(new ByteArrayInputStream(main), "WordDocument");
        fs.createDocument(new ByteArrayInputStream(table.toByteArray()), "1Table");
        if (data.size() > 0)
        {
            fs.createDocument(new ByteArrayInputStream(data.toByteArray()), "Data");
        }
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
