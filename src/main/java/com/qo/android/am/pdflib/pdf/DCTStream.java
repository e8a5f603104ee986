/*
 * Decodes a DCT-compressed (JPEG) image from a PDF stream and serves it either as interleaved
 * component bytes through getChar and lookChar, or as packed ARGB rows through readLine and
 * readLineDown8. reset parses markers with readHeader and then takes one of two paths. A baseline
 * interleaved frame is decoded lazily, one MCU row at a time, into rowBuf by readMCURow. Any other
 * frame has every scan read into the frameBuf coefficient planes by readScan, which decodeImage
 * then turns into samples. All decoding shares one bit buffer (inputBuf, inputBits), the restart
 * state and the per-component DC predictors, and pixel reads advance the shared x, y, dy and comp
 * cursors, so reset must run before any pixel is read.
 */
package com.qo.android.am.pdflib.pdf;

import java.util.Arrays;

/**
 * Decoder state lives in instance fields and the encoded bytes are read through str; the
 * constructor only allocates tables, and the header is parsed later by reset or readInfo.
 */
class DCTStream extends FilterStream
{
    /**
     * Shared clip table of 768 entries: index v + 256 holds v limited to 0..255, so callers add
     * 256 to a signed value in -256..511, or add 384 to apply the 128 level shift at the same
     * time.
     */
    private static int dctClip[];
    /**
     * Becomes true once the first constructor has filled dctClip; the static block only allocates
     * the array.
     */
    private static boolean dctClipInit;

    /**
     * Fixed-point colour factors scaled by 65536; the YCbCr conversions below use these same
     * values as literals, rounding with +32768 before >> 16.
     */
    private static final int dctCrToR = 91881;
    private static final int dctCbToB = 116130;
    private static final int dctCrToG = -46802;
    private static final int dctCbToG = -22553;
    private static final int dctClipOffset = 256;
    /**
     * The inverse transforms use 5793 and 2896, the values of these two constants, as fixed-point
     * multipliers.
     */
    private static final int dctSqrt2 = 5793;
    private static final int dctSqrt1d2 = 2896;
    /**
     * Maps the n-th coefficient in coded zig-zag order to its row-major index in an 8x8 block;
     * coefficients and quantization tables are both stored row-major through this table, so
     * transformDataUnit can pair them index by index.
     */
    private static final int[] dctZigZag;
    private boolean gotAdobeMarker;
    /**
     * Set by readJFIFMarker; with three components it makes the automatic colour choice pick the
     * YCbCr transform.
     */
    private boolean gotJFIFMarker;
    /**
     * True when the last scan header named as many components as the frame; together with a
     * non-progressive frame it selects the streaming MCU-row path instead of whole-frame decoding.
     */
    boolean interleaved;
    /**
     * Four dequantization tables of 64 entries in row-major order, chosen per component by
     * CompInfo.quantTable.
     */
    private short[][] quantTables;
    private int numQuantTables;
    /**
     * DC and AC Huffman tables indexed by the table id 0..3 from readHuffmanTables and the
     * selectors in readScanInfo.
     */
    private HuffTable[] dcHuffTables;
    private HuffTable[] acHuffTables;
    private int numDCHuffTables;
    private int numACHuffTables;
    // [4][32][]
    private int[][][] rowBuf;
    /**
     * One plane of bufWidth*bufHeight ints per component for the whole-frame path: it holds
     * accumulated DCT coefficients while scans are read, and decodeImage overwrites them in place
     * with 0..255 samples.
     */
    private int[][] frameBuf;
    /**
     * Set by the frame header type; a progressive frame always goes through frameBuf, even when
     * its scans are interleaved.
     */
    boolean progressive;
    private int width;
    private int height;
    /**
     * MCU size in pixels, the largest sampling factor times 8: factors 2x2 and 1x1 give 16x16. It
     * is at most 32, which is why each component has 32 row slots in rowBuf.
     */
    private int mcuWidth;
    private int mcuHeight;
    /**
     * Image size rounded up to whole MCUs: with mcuWidth 16, a width of 100 gives (100+15)/16*16 =
     * 112.
     */
    private int bufWidth;
    private int bufHeight;
    private int numComps;
    private CompInfo compInfo[];
    private ScanInfo scanInfo;
    /**
     * A value of -1 lets reset or readInfo choose; nonzero converts YCbCr samples to RGB; an Adobe
     * marker overwrites it with that marker's last byte.
     */
    private int colorXform;
    /**
     * Number of MCUs between restart markers, 0 when there are none. restartCtr counts down the
     * MCUs left before the next marker is due, and restartMarker holds the expected marker value,
     * which cycles 208 to 215.
     */
    private int restartInterval;
    private int restartCtr;
    private int restartMarker;
    /**
     * Bit reader state shared by readBit, readAmp, readHuffSym and skipBits: the current byte and
     * how many of its low bits are still unread, consumed most significant bit first.
     */
    private int inputBuf;
    private int inputBits;
    /**
     * Output cursor: component within the pixel, column, image row, and row within the current MCU
     * row; dy reaching mcuHeight triggers decoding of the next MCU row.
     */
    private int comp;
    private int x;
    private int y;
    private int dy;
    /**
     * Blocks still covered by an end-of-band run in a progressive AC scan; restart() clears it.
     */
    private int eobRun;
    /**
     * Aliases of rowBuf[0..3] used by the colour loops. They stay valid because reset replaces the
     * rowBuf[c][k] row arrays, never the rowBuf[c] arrays themselves.
     */
    private int[][] rowBuf0;
    private int[][] rowBuf1;
    private int[][] rowBuf2;
    private int[][] rowBuf3;

    /**
     * Allocates fixed-size tables for up to four components and fills the shared clip table on
     * first use; it reads nothing from the stream itself.
     */
    DCTStream(PDFStream thestream, int colorXform)
    {
        super(thestream);
        compInfo = new CompInfo[4];
        scanInfo = new ScanInfo();
        quantTables = new short[4][64];
        dcHuffTables = new HuffTable[4];
        acHuffTables = new HuffTable[4];
        rowBuf = new int[4][32][];
        rowBuf0 = rowBuf[0];
        rowBuf1 = rowBuf[1];
        rowBuf2 = rowBuf[2];
        rowBuf3 = rowBuf[3];
        frameBuf = new int[4][];
        // Kept as given unless it is -1, which defers the choice to the header, or an Adobe marker
        // replaces it.
        this.colorXform = colorXform;
        interleaved = false;
        progressive = false;
        height = 0;
        width = 0;
        mcuHeight = 0;
        mcuWidth = 0;
        numComps = 0;
        comp = 0;
        dy = 0;
        y = 0;
        x = 0;
        for (int c = 0; c < 4; c++)
        {
            compInfo[c] = new CompInfo();
            dcHuffTables[c] = new HuffTable();
            acHuffTables[c] = new HuffTable();
            for (int row = 0; row < 32; row++)
                rowBuf[c][row] = null;

            frameBuf[c] = null;
        }

        // The three loops cover v = -256..511, so every index 0..767 is set: v = -3 stores 0 at
        // index 253, and v = 300 stores 255 at index 556.
        if (!dctClipInit)
        {
            for (int v = -256; v < 0; v++)
                dctClip[v + 256] = 0;

            for (int v = 0; v < 256; v++)
                dctClip[v + 256] = v;

            for (int v = 256; v < 512; v++)
                dctClip[v + 256] = 255;

            dctClipInit = true;
        }
    }

    /**
     * Turns the coefficient planes built by readScan into samples. For each MCU and each component
     * it gathers every block's 64 coefficients and runs transformDataUnit. It writes the 8x8
     * result back over the block's own area, replicated hSub by vSub times when the component is
     * subsampled, and then converts the MCU to RGB when colorXform asks for it.
     */
    private void decodeImage()
    {
        int dataIn[] = new int[64];
        int dataOut[] = new int[64];
        for (int y1 = 0; y1 < bufHeight; y1 += mcuHeight)
        {
            for (int x1 = 0; x1 < bufWidth; x1 += mcuWidth)
            {
                for (int cc = 0; cc < numComps; cc++)
                {
                    short[] quantTable = quantTables[compInfo[cc].quantTable];
                    int hSample = compInfo[cc].hSample;
                    int vSample = compInfo[cc].vSample;
                    // horiz and vert are the pixel span of one block: mcuWidth 16 with hSample 1
                    // gives horiz 16 and hSub 2, so each decoded sample covers two columns.
                    int horiz = mcuWidth / hSample;
                    int vert = mcuHeight / vSample;
                    int hSub = horiz / 8;
                    int vSub = vert / 8;
                    for (int y2 = 0; y2 < mcuHeight; y2 += vert)
                    {
                        for (int x2 = 0; x2 < mcuWidth; x2 += horiz)
                        {
                            int pos = 0;
                            for (int y3 = 0; y3 < 8; y3++)
                            {
                                for (int x3 = 0; x3 < 8; x3++)
                                {
                                    // readScan stored the coefficients with rows vSub apart in 8
                                    // adjacent columns, all inside this block's own pixel area.
                                    // Reading them here uses that layout, and the writes below
                                    // only overwrite values already consumed.
                                    dataIn[pos] = frameBuf[cc][((y1 + y2) + y3 * vSub) * bufWidth + (x1 + x2 + x3)];
                                    pos++;
                                }

                            }

                            // transformDataUnit destroys dataIn, which is why it is reloaded for
                            // every block.
                            transformDataUnit(quantTable, dataIn, dataOut);
                            if (hSub == 1 && vSub == 1)
                            {
                                int outPos = 0;
                                for (int y3 = 0; y3 < 8; y3++)
                                {
                                    for (int x3 = 0; x3 < 8; x3++)
                                    {
                                        frameBuf[cc][(y1 + y2 + y3) * bufWidth + (x1 + x2 + x3)] = dataOut[outPos] & 0xff;
                                        outPos++;
                                    }

                                }

                            } else
                            {
                                int outPos = 0;
                                int y4 = 0;
                                for (int y3 = 0; y3 < 8; y3++)
                                {
                                    int x4 = 0;
                                    for (int x3 = 0; x3 < 8; x3++)
                                    {
                                        for (int y5 = 0; y5 < vSub; y5++)
                                        {
                                            for (int x5 = 0; x5 < hSub; x5++)
                                                frameBuf[cc][((y1 + y2 + y4) + y5) * bufWidth + ((x1 + x2 + x4) + x5)] = dataOut[outPos] & 0xff;

                                        }

                                        outPos++;
                                        x4 += hSub;
                                    }

                                    y4 += vSub;
                                }

                            }
                        }

                    }

                }

                // Without a transform the planes keep their decoded values; with four components
                // the fourth plane is never touched.
                if (colorXform == 0)
                    continue;
                // Rounded fixed-point YCbCr to RGB: lum 100 and cr 10 give red ((100<<16) + 918810
                // + 32768) >> 16 = 114, passed through the clip table at offset 256.
                if (numComps == 3)
                {
                    for (int y2 = 0; y2 < mcuHeight; y2++)
                    {
                        for (int x2 = 0; x2 < mcuWidth; x2++)
                        {
                            int lum = frameBuf[0][(y1 + y2) * bufWidth + (x1 + x2)];
                            int cb = frameBuf[1][(y1 + y2) * bufWidth + (x1 + x2)] - 128;
                            int cr = frameBuf[2][(y1 + y2) * bufWidth + (x1 + x2)] - 128;
                            frameBuf[0][(y1 + y2) * bufWidth + (x1 + x2)] = dctClip[((lum << 16) + 91881 * cr + 32768 >> 16) + 256];
                            frameBuf[1][(y1 + y2) * bufWidth + (x1 + x2)] = dctClip[(cr * -46802 + ((lum << 16) + cb * -22553) + 32768 >> 16) + 256];
                            frameBuf[2][(y1 + y2) * bufWidth + (x1 + x2)] = dctClip[((lum << 16) + cb * 116130 + 32768 >> 16) + 256];
                        }

                    }

                } else
                if (numComps == 4)
                    for (int y2 = 0; y2 < mcuHeight; y2++)
                    {
                        for (int x2 = 0; x2 < mcuWidth; x2++)
                        {
                            int lum = frameBuf[0][(y1 + y2) * bufWidth + (x1 + x2)];
                            int cb = frameBuf[1][(y1 + y2) * bufWidth + (x1 + x2)] - 128;
                            int cr = frameBuf[2][(y1 + y2) * bufWidth + (x1 + x2)] - 128;
                            frameBuf[0][(y1 + y2) * bufWidth + (x1 + x2)] = 255 - dctClip[((lum << 16) + 91881 * cr + 32768 >> 16) + 256];
                            frameBuf[1][(y1 + y2) * bufWidth + (x1 + x2)] = 255 - dctClip[(cr * -46802 + ((lum << 16) + cb * -22553) + 32768 >> 16) + 256];
                            frameBuf[2][(y1 + y2) * bufWidth + (x1 + x2)] = 255 - dctClip[((lum << 16) + cb * 116130 + 32768 >> 16) + 256];
                        }

                    }

            }

        }

    }

    /**
     * Reads a big-endian 16-bit value, so bytes 0x01 0x02 give 258; returns -1 if either byte is
     * missing.
     */
    private int read16()
    {
        int i = str.getChar();
        if (i == -1)
            return -1;
        int j = str.getChar();
        if (j == -1)
            return -1;
        else
            return (i << 8) + j;
    }

    /**
     * Reads an application segment that must start with a 5-byte signature. On a match, the 12th
     * byte becomes colorXform and the rest of the declared length is skipped. A length under 14, a
     * short read or a signature mismatch reports an error and fails the header parse.
     */
    private boolean readAdobeMarker()
    {
        byte buf[] = new byte[12];
        // i is the segment length including its own two bytes, so 14 covers those two plus the 12
        // bytes read below; the skip loop then runs from 14 up to i.
        int i = read16();
        if (i < 14)
        {
            PDFError.error(getPos(), "Bad DCT Adobe APP14 marker");
            return false;
        }
        for (int j = 0; j < 12; j++)
        {
            int k = str.getChar();
            if (k == -1)
            {
                PDFError.error(getPos(), "Bad DCT Adobe APP14 marker");
                return false;
            }
            buf[j] = (byte)k;
        }

        if (buf[0] != 65 || buf[1] != 100 || buf[2] != 111 || buf[3] != 98 || buf[4] != 101)
        {
            PDFError.error(getPos(), "Bad DCT Adobe APP14 marker");
            return false;
        }
        // Replaces any colorXform passed to the constructor, and since the value is no longer -1,
        // the automatic choice in reset and readInfo is skipped.
        colorXform = buf[11] & 0xff;
        gotAdobeMarker = true;
        for (int l = 14; l < i; l++)
        {
            if (str.getChar() == -1)
            {
                PDFError.error(getPos(), "Bad DCT Adobe APP14 marker");
                return false;
            }
        }

        return true;
    }

    /**
     * Reads i raw bits, MSB first, and sign-extends them by the JPEG magnitude rule, where values
     * below 2^(i-1) are negative: with i = 3, bits 010 give 2 - 7 = -5 and bits 101 give 5.
     * Returns 9999 as the failure value at end of data or after a bad 0xFF sequence.
     */
    private int readAmp(int i)
    {
        int j = 0;
        for (int k = i; k > 0;)
        {
            if (inputBits == 0)
            {
                int l = str.getChar();
                if (l == -1)
                    return 9999;
                // A data byte 0xFF must be followed, after any fill 0xFF bytes, by 0x00; the 0xFF
                // itself is kept as the data byte and the 0x00 is dropped.
                if (l == 255)
                {
                    int next;
                    do
                        next = str.getChar();
                    while (next == 255);
                    if (next != 0)
                    {
                        PDFError.error(getPos(), "Bad DCT data: missing 00 after ff");
                        return 9999;
                    }
                }
                inputBuf = l;
                inputBits = 8;
            }
            // Takes the top k unread bits of the current byte when enough remain; otherwise it
            // takes all the remaining bits and continues with the next byte.
            if (inputBits > k)
            {
                inputBits -= k;
                j = (j << k) + ((255 >> 8 - k) & inputBuf >>> inputBits);
                k = 0;
            } else
            {
                j = (j << inputBits) + (inputBuf & 255 >> 8 - inputBits);
                k -= inputBits;
                inputBits = 0;
            }
        }

        // When i is 0 no bits are read, and because 1 << -1 is Integer.MIN_VALUE in Java, j stays
        // 0.
        if (j < 1 << i - 1)
            j -= (1 << i) - 1;
        return j;
    }

    /**
     * Parses a sequential frame header: precision must be 8, and each of 1..4 components gets an
     * id, sampling factors 1..4 and a quantization table selector 0..3.
     */
    private boolean readBaselineSOF()
    {
        int i = read16() - 2;
        int j = str.getChar();
        height = read16();
        width = read16();
        numComps = str.getChar();
        // numComps is set back to 0 on a bad count, so later loops over components do nothing.
        if (numComps <= 0 || numComps > 4)
        {
            PDFError.error(getPos(), "Bad number of components in DCT stream");
            numComps = 0;
            return false;
        }
        if (j != 8)
        {
            PDFError.error(getPos(), "Bad DCT precision " + j);
            return false;
        }
        for (int k = 0; k < numComps; k++)
        {
            compInfo[k].id = str.getChar();
            int l = str.getChar();
            // The sampling byte packs the horizontal factor in the high nibble and the vertical
            // one in the low nibble, so 0x21 means 2x1.
            compInfo[k].hSample = l >>> 4 & 0xf;
            compInfo[k].vSample = l & 0xf;
            compInfo[k].quantTable = str.getChar();
            if (compInfo[k].hSample < 1 || compInfo[k].hSample > 4 || compInfo[k].vSample < 1 || compInfo[k].vSample > 4)
            {
                PDFError.error(getPos(), "Bad DCT sampling factor");
                return false;
            }
            if (compInfo[k].quantTable < 0 || compInfo[k].quantTable >= 4)
            {
                PDFError.error(getPos(), "Bad DCT quant table selector");
                return false;
            }
        }

        // Marks the frame sequential; reset combines this with interleaved to pick the decoding
        // path.
        progressive = false;
        return true;
    }

    /**
     * Returns the next bit, MSB first, refilling from the stream with the same 0xFF/0x00 handling
     * as readAmp; returns -1 at end of data or on a bad marker.
     */
    private int readBit()
    {
        int i;
        if (inputBits == 0)
        {
            if ((i = str.getChar()) == -1)
                return -1;
            if (i == 255)
            {
                int next;
                do
                    next = str.getChar();
                while (next == 255);
                if (next != 0)
                {
                    PDFError.error(getPos(), "Bad DCT data: missing 00 after ff");
                    return -1;
                }
            }
            inputBuf = i;
            inputBits = 8;
        }
        i = inputBuf >>> inputBits - 1 & 1;
        --inputBits;
        return i;
    }

    /**
     * Decodes one sequential 8x8 block into coefs in row-major order. The DC difference is added
     * to the component's running prevDC. Each AC symbol gives a zero run in its high nibble and a
     * bit size in its low nibble. Coefficients stay quantized; transformDataUnit applies the
     * table.
     */
    private boolean readDataUnit(HuffTable dcHuffTable, HuffTable acHuffTable, CompInfo comp, int[] coefs)
    {
        int[] zigZag = dctZigZag;
        int i = readHuffSym(dcHuffTable);
        if (i == 9999)
            return false;
        if (i > 0)
        {
            i = readAmp(i);
            if (i == 9999)
                return false;
        }
        // This store and the fill reset all 64 entries, so callers can reuse one array across
        // blocks.
        coefs[0] = comp.prevDC += i;
        Arrays.fill(coefs, 1, 64, 0);
        int j = 1;
        while (j < 64)
        {
            int k;
            int run;
            // Absorbs up to three 240 symbols as 16-zero runs; a fourth is handled below as run 15
            // with value 0, which again advances 16 positions.
            for (run = 0; (k = readHuffSym(acHuffTable)) == 240 && run < 48; run += 16) ;
            if (k == 9999)
                return false;
            // Symbol 0 ends the block, and the remaining coefficients stay 0 from the fill.
            if (k == 0)
                return true;
            run += k >> 4 & 0xf;
            k &= 0xf;
            i = readAmp(k);
            if (i == 9999)
                return false;
            // A run that reaches past position 63 stores nothing and ends the loop.
            if ((j += run) < 64)
                coefs[zigZag[j++]] = i;
        }

        return true;
    }

    /**
     * Walks the same bitstream as readDataUnit but keeps only the DC value in coefs[0]. AC
     * amplitudes are passed over with skipBits, since the 1/8-scale output needs only one value
     * per block.
     */
    private boolean readDataUnitDown8(HuffTable dcHuffTable, HuffTable acHuffTable, CompInfo comp, int[] coefs)
    {
        int i = readHuffSym(dcHuffTable);
        if (i == 9999)
            return false;
        if (i > 0)
        {
            i = readAmp(i);
            if (i == 9999)
                return false;
        }
        coefs[0] = comp.prevDC += i;
        int j;
        for (int k = 1; k < 64; k += j)
        {
            int l;
            for (j = 0; (l = readHuffSym(acHuffTable)) == 240 && j < 48; j += 16) ;
            if (l == 9999)
                return false;
            if (l == 0)
                return true;
            j += l >> 4 & 0xf;
            // A zero size carries no amplitude bits, so nothing is skipped for it.
            if ((l &= 0xf) != 0 && skipBits(l) == -1)
                return false;
            // Counts the coefficient itself, so j becomes run + 1 and k moves past it.
            ++j;
        }

        return true;
    }

    /**
     * Reads markers until a scan header has been parsed (true), or until the end-of-image marker,
     * an unknown marker or end of data is met (false). reset calls it again after each scan and
     * relies on the false at end of image to stop its scan loop.
     */
    private boolean readHeader()
    {
        boolean flag = false;
        do
        {
            if (flag)
                break;
            int i = readMarker();
            switch (i)
            {
                // The start-of-image marker has no body.
                case 216:
                    break;

                case 217:
                    return false;

                // Both sequential frame types use the same parser.
                case 192:
                case 193:
                    if (!readBaselineSOF())
                        return false;
                    break;

                case 194:
                    if (!readProgressiveSOF())
                        return false;
                    break;

                case 196:
                    if (!readHuffmanTables())
                        return false;
                    break;

                case 219:
                    if (!readQuantTables())
                        return false;
                    break;

                case 221:
                    if (!readRestartInterval())
                        return false;
                    break;

                // A scan header ends the header walk, because the entropy-coded data follows it
                // directly.
                case 218:
                    if (!readScanInfo())
                        return false;
                    flag = true;
                    break;

                case 224:
                    if (!readJFIFMarker())
                        return false;
                    break;

                case 238:
                    if (!readAdobeMarker())
                        return false;
                    break;

                // Other markers from 224 up carry a length and are skipped whole; any other
                // unlisted value is fatal.
                default:
                    if (i >= 224)
                    {
                        int j = read16() - 2;
                        for (int k = 0; k < j; k++)
                            str.getChar();

                    } else
                    {
                        PDFError.error(getPos(), (new StringBuilder()).append("Unknown DCT marker <").append(Integer.toHexString(i)).append(">").toString());
                        return false;
                    }
                    break;

                // readMarker yields -1 once the stream runs out.
                case -1: 
                    PDFError.error(getPos(), "Bad DCT header");
                    return false;
            }
        } while (true);
        return true;
    }

    /**
     * Decodes one canonical Huffman symbol by growing the code one bit at a time; at length len,
     * codes below diffCode[len] belong to that length. With no 1-bit codes and two 2-bit codes,
     * bits 0,1 give code 1 < diffCode[2] = 2, so the result is sym[firstSym[2] + 1 - firstCode[2]]
     * = sym[1]. Returns 9999 at end of data, on bad stuffing, or when no code matches within 16
     * bits.
     */
    private int readHuffSym(HuffTable huffTable)
    {
        int len = 0;
        short code = 0;
        do
        {
            if (inputBits == 0)
            {
                int c = str.getChar();
                if (c == -1)
                    return 9999;
                if (c == 255)
                {
                    int next;
                    do
                        next = str.getChar();
                    while (next == 255);
                    if (next != 0)
                    {
                        PDFError.error(getPos(), "Bad DCT data: missing 00 after ff");
                        return 9999;
                    }
                }
                inputBuf = c;
                inputBits = 8;
            }
            int bit = inputBuf >>> inputBits - 1 & 1;
            --inputBits;
            code = (short)((code << 1) + bit);
            ++len;
            if (code < huffTable.diffCode[len])
            {
                int idx = (huffTable.firstSym[len] & 0xff) + (short)(code - huffTable.firstCode[len]);
                // An index outside sym ends the search with an error rather than reading past the
                // table.
                if (idx < 0 || idx >= huffTable.sym.length)
                    break;
                return huffTable.sym[idx] & 0xff;
            }
        } while (len < 16);
        PDFError.error(getPos(), "Bad Huffman code in DCT stream");
        return 9999;
    }

    /**
     * Reads one or more tables from a segment: a class/id byte (bit 0x10 selects AC, the low
     * nibble is the id 0..3), 16 code counts for lengths 1..16, then the symbols. It fills the
     * canonical lookup arrays used by readHuffSym; counts 0, 2, 1 for lengths 1..3 give firstCode
     * 0, 0, 4 and diffCode 0, 2, 5.
     */
    private boolean readHuffmanTables()
    {
        int i = read16() - 2;
        while (i > 0)
        {
            int j = str.getChar();
            --i;
            if ((j & 0xf) >= 4)
            {
                PDFError.error(getPos(), "Bad DCT Huffman table");
                return false;
            }
            HuffTable huffTable;
            if ((j & 0x10) != 0)
            {
                // numACHuffTables and numDCHuffTables track the highest id seen plus one.
                if ((j & 0xf) >= numACHuffTables)
                    numACHuffTables = (j & 0xf) + 1;
                huffTable = acHuffTables[j & 0xf];
            } else
            {
                if ((j & 0xf) >= numDCHuffTables)
                    numDCHuffTables = (j & 0xf) + 1;
                huffTable = dcHuffTables[j & 0xf];
            }
            int k = 0;
            int code = 0;
            int l = 1;
            do
            {
                if (l > 16)
                    break;
                int count = str.getChar();
                huffTable.firstSym[l] = (byte)k;
                huffTable.firstCode[l] = (short)code;
                huffTable.numCodes[l] = (short)count;
                huffTable.diffCode[l] = (short)(code + count);
                k += count;
                // Canonical rule: the first code of the next length is the end of this length's
                // codes, shifted left by one bit.
                code = (short)((code + count) << 1);
                ++l;
            } while (true);
            // Length bookkeeping: 16 count bytes here and k symbol bytes below; the class/id byte
            // was already counted above.
            i -= 16;
            // A symbol total above 256 would overflow sym, so it is rejected before any symbol is
            // stored.
            if (k < 0 || k > huffTable.sym.length)
            {
                PDFError.error(getPos(), "Bad DCT Huffman table");
                return false;
            }
            for (int m = 0; m < k; m++)
                huffTable.sym[m] = (byte)str.getChar();

            i -= k;
        }
        return true;
    }

    /**
     * Reads an application segment and sets gotJFIFMarker when its first five bytes match the
     * expected signature. A segment shorter than five bytes is skipped unchecked, and the
     * remaining length is consumed either way.
     */
    private boolean readJFIFMarker()
    {
        byte buf[] = new byte[5];
        int i = read16() - 2;
        if (i >= 5)
        {
            for (int j = 0; j < 5; j++)
            {
                int k = str.getChar();
                if (k == -1)
                {
                    PDFError.error(getPos(), "Bad DCT APP0 marker");
                    return false;
                }
                buf[j] = (byte)k;
            }

            i -= 5;
            if (buf[0] == 74 && buf[1] == 70 && buf[2] == 73 && buf[3] == 70 && buf[4] == 0)
                gotJFIFMarker = true;
        }
        for (; i > 0; i--)
        {
            if (str.getChar() == -1)
            {
                PDFError.error(getPos(), "Bad DCT APP0 marker");
                return false;
            }
        }

        return true;
    }

    /** With rawComps, four components stay CMYK (getChar, lookChar); else they become RGB (readLine). */
    private boolean readMCURow(boolean invert, boolean rawComps)
    {
        // Decodes one full MCU row into rowBuf. For each MCU across the width it checks for a due
        // restart marker and decodes every block of every component. Each block is transformed and
        // written into rows 0..mcuHeight-1 at column x1, replicated for subsampled components, and
        // then that MCU's area is colour-converted.
        int data1[] = new int[64];
        int data2[] = new int[64];
        for (int x1 = 0; x1 < width; x1 += mcuWidth)
        {
            // When the countdown reaches zero, the next marker must be the expected one; restart()
            // then clears the bit buffer and the DC predictors. After 215 the expected value wraps
            // back to 208.
            if (restartInterval > 0 && restartCtr == 0)
            {
                int marker = readMarker();
                if (marker != restartMarker)
                {
                    PDFError.error(getPos(), "Bad DCT data: incorrect restart marker");
                    return false;
                }
                if (++restartMarker == 216)
                    restartMarker = 208;
                restart();
            }
            for (int cc = 0; cc < numComps; cc++)
            {
                int compRows[][] = rowBuf[cc];
                int hSample = compInfo[cc].hSample;
                int vSample = compInfo[cc].vSample;
                // horiz and vert are the pixels one block covers: a 16x16 MCU with sampling 1x1
                // gives 16x16, so hSub = vSub = 2.
                int horiz = mcuWidth / hSample;
                int vert = mcuHeight / vSample;
                int hSub = horiz / 8;
                int vSub = vert / 8;
                for (int y2 = 0; y2 < mcuHeight; y2 += vert)
                {
                    for (int x2 = 0; x2 < mcuWidth; x2 += horiz)
                    {
                        if (!readDataUnit(dcHuffTables[scanInfo.dcHuffTable[cc]], acHuffTables[scanInfo.acHuffTable[cc]], compInfo[cc], data1))
                            return false;
                        transformDataUnit(quantTables[compInfo[cc].quantTable], data1, data2);
                        // Full-resolution blocks copy 8 samples per row straight into the row
                        // buffers.
                        if (hSub == 1 && vSub == 1)
                        {
                            int pos = 0;
                            for (int y3 = 0; y3 < 8; y3++)
                            {
                                int row[] = compRows[y2 + y3];
                                int col = x1 + x2;
                                row[col++] = data2[pos++];
                                row[col++] = data2[pos++];
                                row[col++] = data2[pos++];
                                row[col++] = data2[pos++];
                                row[col++] = data2[pos++];
                                row[col++] = data2[pos++];
                                row[col++] = data2[pos++];
                                row[col++] = data2[pos++];
                            }

                        } else
                        if (vSub == 2 && hSub == 2)
                        {
                            int pos = 0;
                            int y4 = 0;
                            for (int y3 = 0; y3 < 8; y3++)
                            {
                                int x4 = 0;
                                for (int x3 = 0; x3 < 8; x3++)
                                {
                                    int rowIdx = y2 + y4;
                                    int col = x1 + x2 + x4;
                                    int val = data2[pos];
                                    compRows[rowIdx][col] = val;
                                    compRows[rowIdx][col + 1] = val;
                                    compRows[rowIdx + 1][col] = val;
                                    compRows[rowIdx + 1][col + 1] = val;
                                    pos++;
                                    x4 += hSub;
                                }

                                y4 += vSub;
                            }

                        } else
                        {
                            // General case: each sample fills an hSub by vSub patch, so hSub 4
                            // with vSub 1 writes four columns of one row.
                            int pos = 0;
                            int y4 = 0;
                            for (int y3 = 0; y3 < 8; y3++)
                            {
                                int x4 = 0;
                                for (int x3 = 0; x3 < 8; x3++)
                                {
                                    int rowIdx = y2 + y4;
                                    int col = x1 + x2 + x4;
                                    int val = data2[pos];
                                    for (int y5 = 0; y5 < vSub; y5++)
                                    {
                                        for (int x5 = 0; x5 < hSub; x5++)
                                            compRows[rowIdx + y5][col + x5] = val;
                                    }

                                    pos++;
                                    x4 += hSub;
                                }

                                y4 += vSub;
                            }

                        }
                    }

                }

            }

            // Counted per MCU, the unit of the restart interval; with no interval the counter only
            // runs negative, since it is checked only when restartInterval is positive.
            restartCtr--;
            // Raw four components keep the inverted RGB of their first three (255 - v is v ^ 0xFF).
            if (numComps == 3 || numComps == 4 && rawComps)
            {
                int flip = numComps == 4 ? 0xFF : 0;
                // Three components without a transform, and four raw components without one, keep
                // their decoded values unchanged.
                if (colorXform != 0)
                {
                    for (int y2 = 0; y2 < mcuHeight; y2++)
                    {
                        for (int x2 = 0; x2 < mcuWidth; x2++)
                        {
                            int lum = rowBuf0[y2][x1 + x2];
                            int cb = rowBuf1[y2][x1 + x2] - 128;
                            int cr = rowBuf2[y2][x1 + x2] - 128;
                            rowBuf0[y2][x1 + x2] = dctClip[((lum << 16) + 91881 * cr + 32768 >> 16) + 256] ^ flip;
                            rowBuf1[y2][x1 + x2] = dctClip[(cr * -46802 + ((lum << 16) + cb * -22553) + 32768 >> 16) + 256] ^ flip;
                            rowBuf2[y2][x1 + x2] = dctClip[((lum << 16) + cb * 116130 + 32768 >> 16) + 256] ^ flip;
                        }

                    }

                }
                continue;
            }
            // The remaining case is four components converted to RGB for readLine; one or two
            // components are left as decoded.
            if (numComps != 4)
                continue;
            // With a transform, Y minus K feeds the YCbCr formulas without rounding: lum 200,
            // black 50, cb 0, cr 0 gives 150 for all three channels. invert negates the whole
            // expression before clamping, giving 0 here.
            if (colorXform != 0)
            {
                for (int y2 = 0; y2 < mcuHeight; y2++)
                {
                    int row0[] = rowBuf0[y2];
                    int row1[] = rowBuf1[y2];
                    int row2[] = rowBuf2[y2];
                    int row3[] = rowBuf3[y2];
                    for (int x2 = 0; x2 < mcuWidth; x2++)
                    {
                        int lum = row0[x1 + x2];
                        int cb = row1[x1 + x2] - 128;
                        int cr = row2[x1 + x2] - 128;
                        int black = row3[x1 + x2];
                        int blue;
                        int green;
                        int red;
                        if (!invert)
                        {
                            blue = (lum - black << 16) + cb * 116130 >> 16;
                            green = (lum - black << 16) + cb * -22553 + cr * -46802 >> 16;
                            red = (lum - black << 16) + cr * 91881 >> 16;
                        } else
                        {
                            blue = (black - lum << 16) - cb * 116130 >> 16;
                            green = (black - lum << 16) - cb * -22553 - cr * -46802 >> 16;
                            red = (black - lum << 16) - cr * 91881 >> 16;
                        }
                        if (red < 0)
                            red = 0;
                        else
                        if (red > 255)
                            red = 255;
                        row0[x1 + x2] = red;
                        if (green < 0)
                            green = 0;
                        else
                        if (green > 255)
                            green = 255;
                        row1[x1 + x2] = green;
                        if (blue < 0)
                            blue = 0;
                        else
                        if (blue > 255)
                            blue = 255;
                        row2[x1 + x2] = blue;
                    }

                }

            } else
            {
                // Without a transform the planes are read as C, M, Y, K, and each channel is 255 -
                // ink - black: cyan 100 with black 200 gives -45, clamped to 0. invert has no
                // effect in this branch.
                for (int y2 = 0; y2 < mcuHeight; y2++)
                {
                    int row0[] = rowBuf0[y2];
                    int row1[] = rowBuf1[y2];
                    int row2[] = rowBuf2[y2];
                    int row3[] = rowBuf3[y2];
                    int col = x1;
                    for (int x2 = 0; x2 < mcuWidth; x2++)
                    {
                        int cyan = row0[col];
                        int magenta = row1[col];
                        int yellow = row2[col];
                        int black = row3[col];
                        int red = 255 - cyan - black;
                        int green = 255 - magenta - black;
                        int blue = 255 - yellow - black;
                        if (red < 0)
                            red = 0;
                        else
                        if (red > 255)
                            red = 255;
                        row0[col] = red;
                        if (green < 0)
                            green = 0;
                        else
                        if (green > 255)
                            green = 255;
                        row1[col] = green;
                        if (blue < 0)
                            blue = 0;
                        else
                        if (blue > 255)
                            blue = 255;
                        row2[col++] = blue;
                    }

                }

            }
        }

        return true;
    }

    /**
     * The 1/8-scale counterpart of readMCURow: each block contributes only its DC-derived sample,
     * placed at the block's top-left in the row buffers. Subsampled components repeat it at every
     * 8th row and column of the area they cover, so the colour conversion and readLineDown8 read
     * only positions that are multiples of 8.
     */
    private boolean readMCURowDown8(boolean invert)
    {
        int data1[] = new int[64];
        int data2[] = new int[64];
        for (int x1 = 0; x1 < width; x1 += mcuWidth)
        {
            if (restartInterval > 0 && restartCtr == 0)
            {
                int marker = readMarker();
                if (marker != restartMarker)
                {
                    PDFError.error(getPos(), "Bad DCT data: incorrect restart marker");
                    return false;
                }
                if (++restartMarker == 216)
                    restartMarker = 208;
                restart();
            }
            for (int cc = 0; cc < numComps; cc++)
            {
                int compRows[][] = rowBuf[cc];
                int hSample = compInfo[cc].hSample;
                int vSample = compInfo[cc].vSample;
                int horiz = mcuWidth / hSample;
                int vert = mcuHeight / vSample;
                int hSub = horiz / 8;
                int vSub = vert / 8;
                for (int y2 = 0; y2 < mcuHeight; y2 += vert)
                {
                    for (int x2 = 0; x2 < mcuWidth; x2 += horiz)
                    {
                        if (!readDataUnitDown8(dcHuffTables[scanInfo.dcHuffTable[cc]], acHuffTables[scanInfo.acHuffTable[cc]], compInfo[cc], data1))
                            return false;
                        transformDataUnitDown8(quantTables[compInfo[cc].quantTable], data1, data2);
                        // Full-resolution block: one sample at its top-left corner.
                        if (hSub == 1 && vSub == 1)
                        {
                            compRows[y2][x1 + x2] = data2[0];
                            continue;
                        }
                        int val = data2[0];
                        for (int row = y2; row < y2 + vSub * 8; row += 8)
                        {
                            int col = x1 + x2;
                            for (int x3 = 0; x3 < hSub; x3++)
                            {
                                compRows[row][col] = val;
                                col += 8;
                            }

                        }

                    }

                }

            }

            restartCtr--;
            // Converts only the sampled positions, in steps of 8, with the same rounding as
            // readMCURow.
            if (numComps == 3)
            {
                if (colorXform != 0)
                {
                    for (int y2 = 0; y2 < mcuHeight; y2 += 8)
                    {
                        for (int x2 = 0; x2 < mcuWidth; x2 += 8)
                        {
                            int lum = rowBuf0[y2][x1 + x2];
                            int cb = rowBuf1[y2][x1 + x2] - 128;
                            int cr = rowBuf2[y2][x1 + x2] - 128;
                            rowBuf0[y2][x1 + x2] = dctClip[((lum << 16) + 91881 * cr + 32768 >> 16) + 256];
                            rowBuf1[y2][x1 + x2] = dctClip[(cr * -46802 + ((lum << 16) + cb * -22553) + 32768 >> 16) + 256];
                            rowBuf2[y2][x1 + x2] = dctClip[((lum << 16) + cb * 116130 + 32768 >> 16) + 256];
                        }

                    }

                }
                continue;
            }
            if (numComps != 4)
                continue;
            if (colorXform != 0)
            {
                for (int y2 = 0; y2 < mcuHeight; y2 += 8)
                {
                    for (int x2 = 0; x2 < mcuWidth; x2 += 8)
                    {
                        int col = x1 + x2;
                        int lum = rowBuf0[y2][col];
                        int cb = rowBuf1[y2][col] - 128;
                        int cr = rowBuf2[y2][col] - 128;
                        int black = rowBuf3[y2][col];
                        int blue;
                        int green;
                        int red;
                        if (!invert)
                        {
                            blue = (lum - black << 16) + cb * 116130 >> 16;
                            green = (lum - black << 16) + cb * -22553 + cr * -46802 >> 16;
                            red = (lum - black << 16) + cr * 91881 >> 16;
                        } else
                        {
                            blue = (black - lum << 16) - cb * 116130 >> 16;
                            green = (black - lum << 16) - cb * -22553 - cr * -46802 >> 16;
                            red = (black - lum << 16) - cr * 91881 >> 16;
                        }
                        if (red < 0)
                            red = 0;
                        else
                        if (red > 255)
                            red = 255;
                        rowBuf0[y2][col] = red;
                        if (green < 0)
                            green = 0;
                        else
                        if (green > 255)
                            green = 255;
                        rowBuf1[y2][col] = green;
                        if (blue < 0)
                            blue = 0;
                        else
                        if (blue > 255)
                            blue = 255;
                        rowBuf2[y2][col] = blue;
                    }

                }

            } else
            {
                // Same CMYK rule as readMCURow, written with Math.max and Math.min clamping.
                for (int y2 = 0; y2 < mcuHeight; y2 += 8)
                {
                    for (int x2 = 0; x2 < mcuWidth; x2 += 8)
                    {
                        int col = x1 + x2;
                        int cyan = rowBuf0[y2][col];
                        int magenta = rowBuf1[y2][col];
                        int yellow = rowBuf2[y2][col];
                        int black = rowBuf3[y2][col];
                        int red = 255 - cyan - black;
                        int green = 255 - magenta - black;
                        int blue = 255 - yellow - black;
                        int clamped = Math.max(0, red);
                        int result = Math.min(clamped, 255);
                        rowBuf0[y2][col] = result;
                        clamped = Math.max(0, green);
                        result = Math.min(clamped, 255);
                        rowBuf1[y2][col] = result;
                        clamped = Math.max(0, blue);
                        result = Math.min(clamped, 255);
                        rowBuf2[y2][col] = result;
                    }

                }

            }
        }

        return true;
    }

    /**
     * Scans forward to the next marker. It skips ordinary bytes, treats 0xFF followed by fill 0xFF
     * bytes and a nonzero byte as a marker and returns that byte, and passes over 0xFF 0x00 as
     * stuffed data. A -1 is handled like 0xFF, so the following nonzero read is returned, and
     * readHeader treats a -1 result as a bad header.
     */
    private int readMarker()
    {
        while (true)
        {
            int c = str.getChar();
            if (c != 255 && c != -1)
                continue;
            int next;
            do
                next = str.getChar();
            while (next == 255);
            if (next != 0)
                return next;
        }
    }

    /**
     * Applies one progressive scan's contribution to a block's accumulated coefficients in coefs,
     * over zig-zag positions firstCoeff..lastCoeff, with values shifted left by al. A DC first
     * scan (ah 0) adds the predicted DC, and a DC refinement scan adds one bit. AC scans place new
     * values and refine coefficients that are already nonzero, sharing eobRun across blocks.
     */
    private boolean readProgressiveDataUnit(HuffTable dcHuffTable, HuffTable acHuffTable, CompInfo comp, int[] coefs)
    {
        int i = scanInfo.firstCoeff;
        if (i == 0)
        {
            if (scanInfo.ah == 0)
            {
                int j = readHuffSym(dcHuffTable);
                if (j == 9999)
                    return false;
                if (j > 0)
                {
                    j = readAmp(j);
                    if (j == 9999)
                        return false;
                }
                comp.prevDC += j;
                // coefs still holds what earlier scans stored in frameBuf, so values are added
                // rather than assigned.
                coefs[0] += comp.prevDC << scanInfo.al;
            } else
            {
                int bit = readBit();
                if (bit == -1)
                    return false;
                coefs[0] += bit << scanInfo.al;
            }
            ++i;
        }
        // A DC-only scan ends here.
        if (scanInfo.lastCoeff == 0)
            return true;
        // The block lies inside a pending end-of-band run: no symbol is read, only one correction
        // bit per already nonzero coefficient.
        if (eobRun > 0)
        {
            while (i <= scanInfo.lastCoeff)
            {
                int pos = dctZigZag[i++];
                if (coefs[pos] != 0)
                {
                    int bit = readBit();
                    if (bit == -1)
                        return false;
                    if (bit != 0)
                        coefs[pos] += 1 << scanInfo.al;
                }
            }

            --eobRun;
            return true;
        }
        while (i <= scanInfo.lastCoeff)
        {
            int sym = readHuffSym(acHuffTable);
            if (sym == 9999)
                return false;
            if (sym == 240)
            {
                // skip 16 zero-valued coefficients, refining non-zero ones on the way
                for (int zeros = 0; zeros < 16 && i <= scanInfo.lastCoeff;)
                {
                    int pos = dctZigZag[i++];
                    if (coefs[pos] == 0)
                    {
                        ++zeros;
                        continue;
                    }
                    int bit = readBit();
                    if (bit == -1)
                        return false;
                    if (bit != 0)
                        coefs[pos] += 1 << scanInfo.al;
                }

                continue;
            }
            // End-of-band symbol: the run covers 2^r blocks plus r extra bits, so sym 0x20 with
            // bits 11 gives 4 + 3 = 7 blocks including this one, and eobRun is left at 6.
            if ((sym & 0xf) == 0)
            {
                // end-of-band run
                int runBits = sym >> 4;
                eobRun = 0;
                for (int b = 0; b < runBits; b++)
                {
                    int bit = readBit();
                    if (bit == -1)
                        return false;
                    eobRun = bit | eobRun << 1;
                }

                eobRun = (1 << runBits) + eobRun;
                while (i <= scanInfo.lastCoeff)
                {
                    int pos = dctZigZag[i++];
                    if (coefs[pos] != 0)
                    {
                        int bit = readBit();
                        if (bit == -1)
                            return false;
                        if (bit != 0)
                            coefs[pos] += 1 << scanInfo.al;
                    }
                }

                --eobRun;
                return true;
            }
            // run counts the zero-valued positions to pass. Nonzero positions passed on the way
            // each take a refinement bit, and the new value goes at the next zero position, so run
            // 2 places amp << al at the third zero position.
            int run = sym >> 4 & 0xf;
            int amp = readAmp(sym & 0xf);
            if (amp == 9999)
                return false;
            int skipped = 0;
            while (true)
            {
                // Passing lastCoeff before reaching the target position fails the block.
                if (i > scanInfo.lastCoeff)
                {
                    PDFError.error(getPos(), "Bad DCT data: coefficient index out of range");
                    return false;
                }
                int pos = dctZigZag[i];
                i++;
                while (coefs[pos] != 0)
                {
                    int bit = readBit();
                    if (bit == -1)
                        return false;
                    if (bit != 0)
                        coefs[pos] += 1 << scanInfo.al;
                    if (i > scanInfo.lastCoeff)
                    {
                        PDFError.error(getPos(), "Bad DCT data: coefficient index out of range");
                        return false;
                    }
                    pos = dctZigZag[i];
                    i++;
                }
                if (++skipped > run)
                {
                    coefs[pos] = amp << scanInfo.al;
                    break;
                }
            }
        }
        return true;
    }

    /**
     * Applies the same checks as readBaselineSOF but marks the frame progressive, so reset decodes
     * into frameBuf and readScan uses readProgressiveDataUnit.
     */
    private boolean readProgressiveSOF()
    {
        read16();
        int i = str.getChar();
        height = read16();
        width = read16();
        numComps = str.getChar();
        if (numComps <= 0 || numComps > 4)
        {
            PDFError.error(getPos(), "Bad number of components in DCT stream");
            numComps = 0;
            return false;
        }
        if (i != 8)
        {
            PDFError.error(getPos(), "Bad DCT precision " + i);
            return false;
        }
        for (int j = 0; j < numComps; j++)
        {
            compInfo[j].id = str.getChar();
            int k = str.getChar();
            compInfo[j].hSample = k >>> 4 & 0xf;
            compInfo[j].vSample = k & 0xf;
            compInfo[j].quantTable = str.getChar();
            if (compInfo[j].hSample < 1 || compInfo[j].hSample > 4 || compInfo[j].vSample < 1 || compInfo[j].vSample > 4)
            {
                PDFError.error(getPos(), "Bad DCT sampling factor");
                return false;
            }
            if (compInfo[j].quantTable < 0 || compInfo[j].quantTable >= 4)
            {
                PDFError.error(getPos(), "Bad DCT quant table selector");
                return false;
            }
        }

        progressive = true;
        return true;
    }

    /**
     * Reads quantization tables. The high nibble of the first byte is the precision (0 for 8-bit
     * entries, 1 for 16-bit), and the low nibble is the table id 0..3. Entries arrive in zig-zag
     * order and are stored row-major through dctZigZag. The length drops by 65 or 129, one id byte
     * plus 64 or 128 value bytes.
     */
    private boolean readQuantTables()
    {
        int i = read16() - 2;
        while (i > 0)
        {
            int j = str.getChar();
            int k = j >> 4 & 0xf;
            int l = j & 0xf;
            if (k > 1 || l >= 4)
            {
                PDFError.error(getPos(), "Bad DCT quantization table");
                return false;
            }
            if (l == numQuantTables)
                numQuantTables = l + 1;
            for (int m = 0; m < 64; m++)
                if (k != 0)
                    quantTables[l][dctZigZag[m]] = (short)read16();
                else
                    quantTables[l][dctZigZag[m]] = (short)str.getChar();

            if (k != 0)
                i -= 129;
            else
                i -= 65;
        }
        return true;
    }

    /**
     * The segment length must be exactly 4, two length bytes plus the two-byte interval; an
     * interval of 0 turns restart checks off.
     */
    private boolean readRestartInterval()
    {
        if (read16() != 4)
        {
            PDFError.error(getPos(), "Bad DCT restart interval");
            return false;
        } else
        {
            restartInterval = read16();
            return true;
        }
    }

    /**
     * Reads one scan into frameBuf for the whole-frame path. A single-component scan walks that
     * component's blocks one at a time; a multi-component scan walks full MCUs. Each block's
     * current coefficients are loaded, updated and stored back, so successive progressive scans
     * accumulate. A decode error ends the scan early, and reset then moves on to the next header.
     */
    private void readScan()
    {
        int data[] = new int[64];
        int dx1;
        int dy1;
        // Finds the first component flagged in the scan; its sampling sets the block step.
        if (scanInfo.numComps == 1)
        {
            int i = 0;
            do
            {
                if (i >= numComps)
                    break;
                if (scanInfo.comp[i])
                    break;
                i++;
            } while (true);
            dx1 = mcuWidth / compInfo[i].hSample;
            dy1 = mcuHeight / compInfo[i].vSample;
        } else
        {
            dx1 = mcuWidth;
            dy1 = mcuHeight;
        }
        // The loops stop at width and height; a block starting inside the image still fits its
        // full area, because block steps divide the MCU size and frameBuf is rounded up to whole
        // MCUs.
        for (int y1 = 0; y1 < height; y1 += dy1)
        {
            for (int x1 = 0; x1 < width; x1 += dx1)
            {
                if (restartInterval > 0 && restartCtr == 0)
                {
                    int marker = readMarker();
                    if (marker != restartMarker)
                    {
                        PDFError.error(getPos(), "Bad DCT data: incorrect restart marker");
                        return;
                    }
                    if (++restartMarker == 216)
                        restartMarker = 208;
                    restart();
                }
                for (int cc = 0; cc < numComps; cc++)
                {
                    if (!scanInfo.comp[cc])
                        continue;
                    int hSample = compInfo[cc].hSample;
                    int vSample = compInfo[cc].vSample;
                    int horiz = mcuWidth / hSample;
                    int vert = mcuHeight / vSample;
                    int hSub = horiz / 8;
                    int vSub = vert / 8;
                    for (int y2 = 0; y2 < dy1; y2 += vert)
                    {
                        for (int x2 = 0; x2 < dx1; x2 += horiz)
                        {
                            int pos = 0;
                            for (int y3 = 0; y3 < 8; y3++)
                            {
                                for (int x3 = 0; x3 < 8; x3++)
                                {
                                    // Uses the same coefficient layout that decodeImage reads:
                                    // rows vSub apart, 8 adjacent columns.
                                    data[pos] = frameBuf[cc][((y1 + y2) + y3 * vSub) * bufWidth + (x1 + x2 + x3)];
                                    pos++;
                                }

                            }

                            boolean ok;
                            // readDataUnit overwrites the loaded block, while
                            // readProgressiveDataUnit adds to it.
                            if (!progressive)
                                ok = readDataUnit(dcHuffTables[scanInfo.dcHuffTable[cc]], acHuffTables[scanInfo.acHuffTable[cc]], compInfo[cc], data);
                            else
                                ok = readProgressiveDataUnit(dcHuffTables[scanInfo.dcHuffTable[cc]], acHuffTables[scanInfo.acHuffTable[cc]], compInfo[cc], data);
                            if (!ok)
                                return;
                            pos = 0;
                            for (int y3 = 0; y3 < 8; y3++)
                            {
                                for (int x3 = 0; x3 < 8; x3++)
                                {
                                    frameBuf[cc][((y1 + y2) + y3 * vSub) * bufWidth + (x1 + x2 + x3)] = data[pos];
                                    pos++;
                                }

                            }

                        }

                    }

                }

                // Counted once per MCU or, in a single-component scan, once per block.
                restartCtr--;
            }

        }

    }

    /**
     * Parses a scan header: the listed components, mapped from their ids to frame indices, get
     * DC/AC table selectors, followed by the coefficient range and the successive-approximation
     * bit positions. With 3 components the length field must be 12, leaving 9 = 2*3 + 3 after the
     * count byte.
     */
    private boolean readScanInfo()
    {
        int i = read16() - 2;
        scanInfo.numComps = str.getChar();
        if (scanInfo.numComps <= 0 || scanInfo.numComps > 4)
        {
            PDFError.error(getPos(), "Bad number of components in DCT stream");
            scanInfo.numComps = 0;
            return false;
        }
        if (--i != scanInfo.numComps * 2 + 3)
        {
            PDFError.error(getPos(), "Bad DCT scan info block");
            return false;
        }
        // A scan naming fewer components than the frame is not interleaved, which sends even a
        // sequential frame down the frameBuf path in reset.
        interleaved = scanInfo.numComps == numComps;
        // Flags are cleared first because one ScanInfo is reused for every scan.
        for (int j = 0; j < numComps; j++)
            scanInfo.comp[j] = false;

        for (int k = 0; k < scanInfo.numComps; k++)
        {
            int id = str.getChar();
            int index;
            // Fast path when components are listed in frame order; otherwise a linear search by
            // id.
            if (id == compInfo[k].id)
            {
                index = k;
            } else
            {
                for (index = 0; index < numComps && id != compInfo[index].id; index++);
                if (index == numComps)
                {
                    PDFError.error(getPos(), "Bad DCT component ID in scan info block");
                    return false;
                }
            }
            scanInfo.comp[index] = true;
            int tables = str.getChar();
            scanInfo.dcHuffTable[index] = tables >>> 4 & 0xf;
            scanInfo.acHuffTable[index] = tables & 0xf;
            if (scanInfo.dcHuffTable[index] >= 4 || scanInfo.acHuffTable[index] >= 4)
            {
                PDFError.error(getPos(), "Bad DCT Huffman table selector in scan info block");
                return false;
            }
        }

        scanInfo.firstCoeff = str.getChar();
        scanInfo.lastCoeff = str.getChar();
        int approx = str.getChar();
        // ah and al are the previous and current bit positions; readProgressiveDataUnit shifts
        // each new value left by al.
        scanInfo.ah = approx >>> 4 & 0xf;
        scanInfo.al = approx & 0xf;
        if (scanInfo.firstCoeff < 0 || scanInfo.lastCoeff > 63 || scanInfo.firstCoeff > scanInfo.lastCoeff)
        {
            PDFError.error(getPos(), "Bad DCT coefficient range in scan info block");
            return false;
        }
        return true;
    }

    /**
     * Expects the end-of-image marker 217 after the last row and reports any other value as an
     * error.
     */
    private boolean readTrailer()
    {
        int i = readMarker();
        if (i != 217)
        {
            PDFError.error(getPos(), "Bad DCT trailer");
            return false;
        } else
        {
            return true;
        }
    }

    /**
     * Re-arms decoding at the start of a scan or after a restart marker: it drops any buffered
     * bits, restores the MCU countdown, zeroes every DC predictor and ends any end-of-band run.
     */
    private void restart()
    {
        inputBits = 0;
        restartCtr = restartInterval;
        for (int i = 0; i < numComps; i++)
            compInfo[i].prevDC = 0;

        eobRun = 0;
    }

    /**
     * Discards i bits across byte boundaries with the same 0xFF/0x00 handling: with 3 bits
     * buffered, skipping 7 reads one byte and leaves 4 of its bits unread. Returns -1 at end of
     * data or on a bad marker, else 0.
     */
    private int skipBits(int i)
    {
        if (inputBits < i)
        {
            i -= inputBits;
            do
            {
                int c = str.getChar();
                if (c == -1)
                    return -1;
                if (c == 255)
                {
                    int next;
                    do
                        next = str.getChar();
                    while (next == 255);
                    if (next != 0)
                    {
                        PDFError.error(getPos(), "Bad DCT data: missing 00 after ff");
                        return -1;
                    }
                }
                if (i <= 8)
                {
                    inputBuf = c;
                    inputBits = 8 - i;
                    break;
                }
                i -= 8;
                if (i <= 0)
                    break;
            } while (true);
        } else
        {
            inputBits -= i;
        }
        return 0;
    }

    /**
     * Dequantizes and inverse-transforms an 8x8 block in two fixed-point passes. Rows are
     * processed in place in dataIn, destroying it. Columns are then written to dataOut as samples
     * 0..255, with the 128 level shift added through the clip table. A row or column whose AC
     * terms are all zero takes a shortcut that spreads one scaled DC value.
     */
    private void transformDataUnit(short[] quantTable, int[] dataIn, int dataOut[])
    {
        int[] clip = dctClip;
        // row pass: dequantize and transform each row in place
        for (int i = 0; i < 64; i += 8)
        {
            if (dataIn[i + 1] == 0 && dataIn[i + 2] == 0 && dataIn[i + 3] == 0 && dataIn[i + 4] == 0
                    && dataIn[i + 5] == 0 && dataIn[i + 6] == 0 && dataIn[i + 7] == 0)
            {
                // DC 10 with quantizer 16 gives (10*5793*16 + 512) >> 10 = 905 for all eight
                // entries.
                int dc = (dataIn[i] * 5793 * quantTable[i] + 512) >> 10;
                dataIn[i] = dc;
                dataIn[i + 1] = dc;
                dataIn[i + 2] = dc;
                dataIn[i + 3] = dc;
                dataIn[i + 4] = dc;
                dataIn[i + 5] = dc;
                dataIn[i + 6] = dc;
                dataIn[i + 7] = dc;
            } else
            {
                // The even terms 0 and 4 are scaled by 5793, the odd pair 1 and 7 is combined with
                // 2896, and terms 3 and 5 are multiplied by 16 through the shift left by 4.
                int v0 = (dataIn[i] * 5793 * quantTable[i] + 128) >> 8;
                int v1 = (dataIn[i + 4] * 5793 * quantTable[i + 4] + 128) >> 8;
                int v2 = dataIn[i + 2] * quantTable[i + 2];
                int v3 = dataIn[i + 6] * quantTable[i + 6];
                int p1 = dataIn[i + 1] * quantTable[i + 1];
                int p7 = dataIn[i + 7] * quantTable[i + 7];
                int v4 = (p1 - p7) * 2896 + 128 >> 8;
                int v7 = (p1 + p7) * 2896 + 128 >> 8;
                int v5 = dataIn[i + 3] * quantTable[i + 3] << 4;
                int v6 = dataIn[i + 5] * quantTable[i + 5] << 4;
                int a1 = v0 - v1 + 1 >> 1;
                int a0 = v0 + v1 + 1 >> 1;
                int a2 = (v2 * 3784 + v3 * 1567 + 128) >> 8;
                int a3 = (v2 * 1567 - v3 * 3784 + 128) >> 8;
                int a4 = v4 - v6 + 1 >> 1;
                int a6 = v4 + v6 + 1 >> 1;
                int a7 = v7 + v5 + 1 >> 1;
                int a5 = v7 - v5 + 1 >> 1;
                int b3 = a0 - a2 + 1 >> 1;
                int b0 = a0 + a2 + 1 >> 1;
                int b2 = a1 - a3 + 1 >> 1;
                int b1 = a3 + a1 + 1 >> 1;
                int b7 = (a6 * 2276 + a7 * 3406 + 2048) >> 12;
                int b4 = (a6 * 3406 - a7 * 2276 + 2048) >> 12;
                int b6 = (a5 * 799 + a4 * 4017 + 2048) >> 12;
                int b5 = (a5 * 4017 - a4 * 799 + 2048) >> 12;
                dataIn[i] = b0 + b7;
                dataIn[i + 7] = b0 - b7;
                dataIn[i + 1] = b1 + b6;
                dataIn[i + 6] = b1 - b6;
                dataIn[i + 2] = b2 + b5;
                dataIn[i + 5] = b2 - b5;
                dataIn[i + 3] = b3 + b4;
                dataIn[i + 4] = b3 - b4;
            }
        }

        // column pass: transform each column, level-shift and clip into the output
        for (int j = 0; j < 8; j++)
        {
            if (dataIn[j + 8] == 0 && dataIn[j + 16] == 0 && dataIn[j + 24] == 0 && dataIn[j + 32] == 0
                    && dataIn[j + 40] == 0 && dataIn[j + 48] == 0 && dataIn[j + 56] == 0)
            {
                // Continuing the example: (905*5793 + 8192) >> 14 = 320, (320 + 8) >> 4 = 20, and
                // clip[20 + 384] holds 148, so the block comes out flat at 148.
                int dc = clip[((dataIn[j] * 5793 + 8192 >> 14) + 8 >> 4) + 384];
                dataOut[j] = dc;
                dataOut[j + 8] = dc;
                dataOut[j + 16] = dc;
                dataOut[j + 24] = dc;
                dataOut[j + 32] = dc;
                dataOut[j + 40] = dc;
                dataOut[j + 48] = dc;
                dataOut[j + 56] = dc;
            } else
            {
                // The column pass rounds with 2048 and shifts by 12, then by 4 more when storing,
                // before clipping.
                int v0 = (dataIn[j] * 5793 + 2048) >> 12;
                int v1 = (dataIn[j + 32] * 5793 + 2048) >> 12;
                int v2 = dataIn[j + 16];
                int v3 = dataIn[j + 48];
                int v4 = (dataIn[j + 8] - dataIn[j + 56]) * 2896 + 2048 >> 12;
                int v7 = (dataIn[j + 8] + dataIn[j + 56]) * 2896 + 2048 >> 12;
                int v5 = dataIn[j + 24];
                int v6 = dataIn[j + 40];
                int a1 = v0 - v1 + 1 >> 1;
                int a0 = v0 + v1 + 1 >> 1;
                int a2 = (v2 * 3784 + v3 * 1567 + 2048) >> 12;
                int a3 = (v2 * 1567 - v3 * 3784 + 2048) >> 12;
                int a4 = v4 - v6 + 1 >> 1;
                int a6 = v4 + v6 + 1 >> 1;
                int a7 = v7 + v5 + 1 >> 1;
                int a5 = v7 - v5 + 1 >> 1;
                int b3 = a0 - a2 + 1 >> 1;
                int b0 = a0 + a2 + 1 >> 1;
                int b2 = a1 - a3 + 1 >> 1;
                int b1 = a3 + a1 + 1 >> 1;
                int b7 = (a6 * 2276 + a7 * 3406 + 2048) >> 12;
                int b4 = (a6 * 3406 - a7 * 2276 + 2048) >> 12;
                int b6 = (a5 * 799 + a4 * 4017 + 2048) >> 12;
                int b5 = (a5 * 4017 - a4 * 799 + 2048) >> 12;
                dataOut[j] = clip[(b0 + b7 + 8 >> 4) + 384];
                dataOut[j + 56] = clip[(b0 - b7 + 8 >> 4) + 384];
                dataOut[j + 8] = clip[(b1 + b6 + 8 >> 4) + 384];
                dataOut[j + 48] = clip[(b1 - b6 + 8 >> 4) + 384];
                dataOut[j + 16] = clip[(b2 + b5 + 8 >> 4) + 384];
                dataOut[j + 40] = clip[(b2 - b5 + 8 >> 4) + 384];
                dataOut[j + 24] = clip[(b3 + b4 + 8 >> 4) + 384];
                dataOut[j + 32] = clip[(b3 - b4 + 8 >> 4) + 384];
            }
        }

    }

    /**
     * DC-only transform for 1/8 scale. It applies the same dequantization and scaling as the
     * zero-AC shortcuts of both passes, so a block with DC 10 and quantizer 16 again yields 148.
     */
    private void transformDataUnitDown8(short[] quantTable, int[] dataIn, int dataOut[])
    {
        dataIn[0] *= quantTable[0];
        dataIn[0] = (dataIn[0] * 5793 + 512) >> 10;
        dataIn[0] = (dataIn[0] * 5793 + 8192) >> 14;
        dataOut[0] = dctClip[((dataIn[0] + 8) >> 4) + 384];
    }

    /**
     * Returns the next sample byte, with components interleaved per pixel (c0, c1, c2 of pixel 0,
     * then of pixel 1). The baseline interleaved path decodes MCU rows on demand, keeping four
     * components raw, and reads the trailer after the last row. The other path reads the frame
     * decoded during reset. Returns -1 past the last row or after a decode failure.
     */
    @Override
    int getChar()
    {
        if (y >= height)
            return -1;
        if (!progressive && interleaved)
        {
            if (dy >= mcuHeight)
            {
                if (!readMCURow(false, true))
                {
                    // Marks the image finished, so later calls return -1 at once.
                    y = height;
                    return -1;
                }
                comp = 0;
                x = 0;
                dy = 0;
            }
            int i = rowBuf[comp][dy][x] & 0xff;
            if (++comp == numComps)
            {
                comp = 0;
                if (++x == width)
                {
                    x = 0;
                    y++;
                    dy++;
                    if (y == height)
                        readTrailer();
                }
            }
            return i;
        } else
        {
            // Whole-frame path: frameBuf already holds samples, because decodeImage ran in reset.
            int j = frameBuf[comp][y * bufWidth + x] & 0xff;
            if (++comp == numComps)
            {
                comp = 0;
                if (++x == width)
                {
                    x = 0;
                    y++;
                }
            }
            return j;
        }
    }

    /**
     * Below level 2 no filter text is produced. Otherwise the underlying stream's filter text is
     * extended with a DCTDecode filter, or null is returned if that stream gives none.
     */
    @Override
    String getPSFilter(int i, String s)
    {
        if (i < 2)
            return null;
        String s1 = str.getPSFilter(i, s);
        if (s1 == null)
            return null;
        else
            return (new StringBuilder()).append(s1).append(s).append("<< >> /DCTDecode filter\n").toString();
    }

    PDFStream getRawStream()
    {
        return str;
    }

    @Override
    boolean isBinary(boolean flag)
    {
        // Asks the underlying stream with true, whatever flag is passed in.
        return str.isBinary(true);
    }

    /**
     * Same as getChar without advancing the cursor. It may still decode the next MCU row, which
     * getChar then uses because dy has been reset.
     */
    @Override
    int lookChar()
    {
        if (y >= height)
            return -1;
        if (!progressive && interleaved)
        {
            if (dy >= mcuHeight)
            {
                if (!readMCURow(false, true))
                {
                    y = height;
                    return -1;
                }
                comp = 0;
                x = 0;
                dy = 0;
            }
            return rowBuf[comp][dy][x] & 0xff;
        } else
        {
            return frameBuf[comp][y * bufWidth + x];
        }
    }

    /**
     * Parses the header only, to report the colour transform. It resets per-frame state, runs
     * readHeader up to the first scan, derives the MCU size, resolves an automatic colorXform
     * (-1), rewinds the stream and returns the result, or -1 if the header or the sampling is bad.
     * No buffers are allocated here, so reset must still be called before pixels are read.
     */
    int readInfo()
    {
        CompInfo info;
        str.reset();
        interleaved = false;
        progressive = false;
        height = 0;
        width = 0;
        numComps = 0;
        numQuantTables = 0;
        numDCHuffTables = 0;
        numACHuffTables = 0;
        gotJFIFMarker = false;
        gotAdobeMarker = false;
        restartInterval = 0;
        if (!readHeader())
        {
            y = height;
            return -1;
        }
        // A single component is always treated as 1x1 sampling, so its MCU is one 8x8 block
        // whatever the header says.
        if (numComps == 1)
        {
            info = compInfo[0];
            compInfo[0].vSample = 1;
            info.hSample = 1;
        }
        mcuWidth = compInfo[0].hSample;
        mcuHeight = compInfo[0].vSample;
        for (int i = 1; i < numComps; i++)
        {
            if (compInfo[i].hSample > mcuWidth)
                mcuWidth = compInfo[i].hSample;
            if (compInfo[i].vSample > mcuHeight)
                mcuHeight = compInfo[i].vSample;
        }
        // Every factor must divide the largest one, so factors 3 and 2 in one frame fail, since 3
        // % 2 != 0.
        for (int i = 0; i < numComps; i++)
        {
            if (mcuWidth % compInfo[i].hSample != 0 || mcuHeight % compInfo[i].vSample != 0)
            {
                PDFError.error(getPos(), "Bad DCT sampling factor");
                y = height;
                return -1;
            }
        }

        mcuWidth *= 8;
        mcuHeight *= 8;
        // Automatic choice: three components use the YCbCr transform if a JFIF marker was seen, no
        // transform if their ids match the three tested values, and the transform otherwise; any
        // other component count gets none.
        if (colorXform == -1)
        {
            if (numComps == 3)
            {
                if (gotJFIFMarker)
                    colorXform = 1;
                else
                if (compInfo[0].id == 82 && compInfo[1].id == 71 && compInfo[2].id == 66)
                    colorXform = 0;
                else
                    colorXform = 1;
            } else
            {
                colorXform = 0;
            }
        }
        // Leaves the underlying stream rewound for whoever reads it next.
        str.reset();
        return colorXform;
    }

    /**
     * Fills line with one row of opaque ARGB pixels (0xff000000 | r<<16 | g<<8 | b) taken from the
     * first three component rows. When the current MCU row is used up, it decodes the next one
     * with colour conversion. Only the baseline interleaved path produces output; otherwise line
     * is left untouched. line must hold at least width entries.
     */
    void readLine(int line[], boolean invert)
    {
        if (y >= height)
            return;
        if (!progressive && interleaved)
        {
            if (dy >= mcuHeight)
            {
                if (!readMCURow(invert, false))
                {
                    y = height;
                    return;
                }
                dy = 0;
            }
            int row0[] = rowBuf0[dy];
            int row1[] = rowBuf1[dy];
            int row2[] = rowBuf2[dy];
            for (int i = 0; i < width; i++)
                line[i] = 0xff000000 | row0[i] << 16 | row1[i] << 8 | row2[i];

            y++;
            dy++;
            if (y >= height)
                readTrailer();
        }
    }

    /**
     * Fills line with one pixel per 8 columns from the 1/8-scale MCU rows, so a width of 100 gives
     * 13 pixels. It then advances y and dy by 8, because one call consumes eight source rows.
     */
    void readLineDown8(int line[], boolean invert)
    {
        if (y >= height)
            return;
        if (!progressive && interleaved)
        {
            if (dy >= mcuHeight)
            {
                if (!readMCURowDown8(invert))
                {
                    y = height;
                    return;
                }
                dy = 0;
            }
            int i = 0;
            int j = 0;
            while (i < width)
            {
                line[j] = 0xff000000 | rowBuf0[dy][i] << 16 & 0xff0000 | rowBuf1[dy][i] << 8 & 0xff00 | rowBuf2[dy][i] & 0xff;
                i += 8;
                j++;
            }
            y += 8;
            dy += 8;
            if (y >= height)
                readTrailer();
        }
    }

    /**
     * Restarts decoding from the start of the stream: it re-parses the header as readInfo does,
     * then prepares one of two paths. A baseline interleaved frame gets mcuHeight rows of bufWidth
     * ints per component and dy = mcuHeight, so the first read decodes the first MCU row. Any
     * other frame gets full planes; every scan is read until readHeader reports no further scan,
     * and decodeImage converts the whole frame before reads begin.
     */
    @Override
    void reset()
    {
        str.reset();
        interleaved = false;
        progressive = false;
        height = 0;
        width = 0;
        numComps = 0;
        numQuantTables = 0;
        numDCHuffTables = 0;
        numACHuffTables = 0;
        gotJFIFMarker = false;
        gotAdobeMarker = false;
        restartInterval = 0;
        if (!readHeader())
        {
            y = height;
            return;
        }
        if (numComps == 1)
        {
            CompInfo info = compInfo[0];
            compInfo[0].vSample = 1;
            info.hSample = 1;
        }
        mcuWidth = compInfo[0].hSample;
        mcuHeight = compInfo[0].vSample;
        for (int i = 1; i < numComps; i++)
        {
            if (compInfo[i].hSample > mcuWidth)
                mcuWidth = compInfo[i].hSample;
            if (compInfo[i].vSample > mcuHeight)
                mcuHeight = compInfo[i].vSample;
        }
        for (int i = 0; i < numComps; i++)
        {
            if (mcuWidth % compInfo[i].hSample != 0 || mcuHeight % compInfo[i].vSample != 0)
            {
                PDFError.error(getPos(), "Bad DCT sampling factor");
                y = height;
                return;
            }
        }

        mcuWidth *= 8;
        mcuHeight *= 8;
        if (colorXform == -1)
        {
            if (numComps == 3)
            {
                if (gotJFIFMarker)
                    colorXform = 1;
                else
                if (compInfo[0].id == 82 && compInfo[1].id == 71 && compInfo[2].id == 66)
                    colorXform = 0;
                else
                    colorXform = 1;
            } else
            {
                colorXform = 0;
            }
        }
        if (!progressive && interleaved)
        {
            // Rows are rounded up to whole MCUs, so the last MCU in a row can be written in full.
            bufWidth = ((width + mcuWidth) - 1) / mcuWidth * mcuWidth;
            for (int j = 0; j < numComps; j++)
            {
                for (int k = 0; k < mcuHeight; k++)
                    rowBuf[j][k] = new int[bufWidth];

            }

            comp = 0;
            x = 0;
            y = 0;
            dy = mcuHeight;
            restartMarker = 208;
            restart();
        } else
        {
            bufWidth = ((width + mcuWidth) - 1) / mcuWidth * mcuWidth;
            bufHeight = ((height + mcuHeight) - 1) / mcuHeight * mcuHeight;
            // Guards the plane size against int overflow before allocating, so 50000 x 50000 is
            // refused.
            if ((long)bufWidth * (long)bufHeight > Integer.MAX_VALUE)
            {
                PDFError.error(getPos(), "Bad DCT image size");
                y = height;
                return;
            }
            for (int l = 0; l < numComps; l++)
            {
                frameBuf[l] = new int[bufWidth * bufHeight];
                Arrays.fill(frameBuf[l], 0);
            }

            // Each pass re-arms the restart state, reads one scan, then looks for the next scan
            // header; the first header was already read above.
            do
            {
                restartMarker = 208;
                restart();
                readScan();
            } while (readHeader());
            decodeImage();
            comp = 0;
            x = 0;
            y = 0;
        }
    }

    /**
     * Allocates the clip table, which the first constructor fills, and builds the zig-zag order
     * table.
     */
    static
    {
        dctClip = new int[768];
        dctClipInit = false;
        dctZigZag = (new int[] {
            0, 1, 8, 16, 9, 2, 3, 10, 17, 24,
            32, 25, 18, 11, 4, 5, 12, 19, 26, 33,
            40, 48, 41, 34, 27, 20, 13, 6, 7, 14,
            21, 28, 35, 42, 49, 56, 57, 50, 43, 36,
            29, 22, 15, 23, 30, 37, 44, 51, 58, 59,
            52, 45, 38, 31, 39, 46, 53, 60, 61, 54,
            47, 55, 62, 63
        });
    }

    /**
     * Per-scan header values from readScanInfo; comp, dcHuffTable and acHuffTable are indexed by
     * frame component index, not by scan order.
     */
    private static class ScanInfo
    {

        int numComps;
        boolean comp[] = new boolean[4];
        int dcHuffTable[] = new int[4];
        int acHuffTable[] = new int[4];
        /**
         * firstCoeff..lastCoeff is the inclusive zig-zag range this scan covers; 0..0 is a DC-only
         * scan.
         */
        int firstCoeff;
        int lastCoeff;
        int ah;
        int al;

        private ScanInfo()
        {
        }

    }

    /**
     * Canonical Huffman lookup arrays indexed by code length 1..16, plus up to 256 symbols in code
     * order.
     */
    private static class HuffTable
    {

        /**
         * Index in sym of the first symbol of each length; it is stored as a byte and read back
         * with & 0xff.
         */
        byte firstSym[] = new byte[17];
        short firstCode[] = new short[17];
        short numCodes[] = new short[17];
        /**
         * One past the last code of each length, i.e. firstCode plus the count of codes of that
         * length.
         */
        short diffCode[] = new short[17];
        byte sym[] = new byte[256];

        private HuffTable()
        {
        }

    }

    /**
     * Frame component description from the frame header, plus the running DC predictor.
     */
    private static class CompInfo
    {

        int id;
        int hSample;
        int vSample;
        int quantTable;
        /**
         * Accumulates DC differences across the component's blocks; restart() zeroes it.
         */
        int prevDC;

        private CompInfo()
        {
        }

    }

}
