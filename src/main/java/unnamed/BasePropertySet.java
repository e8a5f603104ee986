/*
 * Holds one section's properties as plain fields. Each field is written by a setter named after
 * the field and read back by a getter named after its sprm opcode. Setters store their argument as
 * given, with no range check and no check across fields, and getters return the stored value, so a
 * field never set keeps Java's default of 0, false or null. The class is abstract, so only
 * subclasses are created, and clone gives a field-by-field copy.
 */
package unnamed;

/**
 * The section properties (SEP) of a binary document: the fields that section sprms set. The
 * writer reads each one by the opcode of the sprm that sets it (getProperty3000 is the value of
 * sprm 0x3000, and so on); the borders are top, left, bottom and right, the revision mark sits in
 * fPropMark, ibstPropRMark and sectionProperties.
 */
public abstract class BasePropertySet implements Cloneable
{
    /**
     * Every field is protected, so subclasses and classes in this package can read and write it
     * directly, without going through the accessors below.
     */
    protected byte cnsPgn;
    protected byte iHeadingPgn;
    /**
     * This is the only array field, and it stays null until setOlstAnm is called.
     */
    protected byte[] olstAnm;
    protected boolean fEvenlySpaced;
    protected boolean fUnlocked;
    protected short dmBinFirst;
    protected short dmBinOther;
    protected byte bkc;
    protected boolean fTitlePage;
    protected short ccolM1;
    protected int dxaColumns;
    protected boolean fAutoPgn;
    protected byte nfcPgn;
    protected short dyaPgn;
    protected short dxaPgn;
    protected boolean fPgnRestart;
    protected boolean fEndNote;
    protected byte lnc;
    protected byte grpfIhdt;
    protected short nLnnMod;
    protected int dxaLnn;
    protected int dyaHdrTop;
    protected int dyaHdrBottom;
    protected boolean fLBetween;
    protected byte vjc;
    protected short lnnMin;
    protected short pgnStart;
    protected byte dmOrientPage;
    protected int xaPage;
    protected int yaPage;
    protected int dxaLeft;
    protected int dxaRight;
    protected int dyaTop;
    protected int dyaBottom;
    protected int dzaGutter;
    protected short dmPaperReq;
    /**
     * These four hold the section borders. setBrcTop, setBrcLeft, setBrcBottom and setBrcRight
     * write fontTable, colorTable, styleTable and sizeTable in that order, and getProperty702B to
     * getProperty702E read them back in the same order.
     */
    protected PackedInfo fontTable;
    protected PackedInfo colorTable;
    protected PackedInfo styleTable;
    protected PackedInfo sizeTable;
    protected int pgbProp;
    protected int dxtCharSpace;
    protected int dyaLinePitch;
    protected short clm;
    protected short wTextFlow;
    /**
     * These three fields make up one value, which isPropertyD227Flag, getPropertyD227Value and
     * getPropertyD227Data read in parts.
     */
    protected boolean fPropMark;
    protected short ibstPropRMark;
    protected FlagPairRecord sectionProperties;

    /**
     * Object.clone copies each field as it is, so the copy shares the olstAnm array and the
     * PackedInfo and FlagPairRecord objects with the original. A change made inside one of them
     * through either object shows in both. CloneNotSupportedException does not arise here, because
     * the class implements Cloneable.
     */
    protected Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    /**
     * Each getter's hex suffix is the opcode of the sprm that sets its field. The low bytes mostly
     * run in field order from 00 to 33, and 03, 04, 1E and 28 to 2A belong to no getter here.
     */
    public void setCnsPgn(byte value) { cnsPgn = value; }
    public byte getProperty3000() { return cnsPgn; }
    public void setIHeadingPgn(byte value) { iHeadingPgn = value; }
    public byte getProperty3001() { return iHeadingPgn; }
    /**
     * The array is stored as passed, not copied, so a later change to the caller's array also
     * changes this section's value.
     */
    public void setOlstAnm(byte[] value) { olstAnm = value; }
    public byte[] getPropertyD202() { return olstAnm; }
    public void setFEvenlySpaced(boolean value) { fEvenlySpaced = value; }
    public boolean isProperty3005() { return fEvenlySpaced; }
    public void setFUnlocked(boolean value) { fUnlocked = value; }
    public boolean isProperty3006() { return fUnlocked; }
    public void setDmBinFirst(short value) { dmBinFirst = value; }
    public short getProperty5007() { return dmBinFirst; }
    public void setDmBinOther(short value) { dmBinOther = value; }
    public short getProperty5008() { return dmBinOther; }
    public void setBkc(byte value) { bkc = value; }
    public byte getProperty3009() { return bkc; }
    public void setFTitlePage(boolean value) { fTitlePage = value; }
    public boolean isProperty300A() { return fTitlePage; }
    public void setCcolM1(short value) { ccolM1 = value; }
    public short getProperty500B() { return ccolM1; }
    public void setDxaColumns(int value) { dxaColumns = value; }
    public int getProperty900C() { return dxaColumns; }
    public void setFAutoPgn(boolean value) { fAutoPgn = value; }
    public boolean isProperty300D() { return fAutoPgn; }
    public void setNfcPgn(byte value) { nfcPgn = value; }
    public byte getProperty300E() { return nfcPgn; }
    public void setDyaPgn(short value) { dyaPgn = value; }
    public short getPropertyB00F() { return dyaPgn; }
    public void setDxaPgn(short value) { dxaPgn = value; }
    public short getPropertyB010() { return dxaPgn; }
    public void setFPgnRestart(boolean value) { fPgnRestart = value; }
    public boolean isProperty3011() { return fPgnRestart; }
    public void setFEndNote(boolean value) { fEndNote = value; }
    public boolean isProperty3012() { return fEndNote; }
    public void setLnc(byte value) { lnc = value; }
    public byte getProperty3013() { return lnc; }
    public void setGrpfIhdt(byte value) { grpfIhdt = value; }
    public byte getProperty3014() { return grpfIhdt; }
    public void setNLnnMod(short value) { nLnnMod = value; }
    public short getProperty5015() { return nLnnMod; }
    public void setDxaLnn(int value) { dxaLnn = value; }
    public int getProperty9016() { return dxaLnn; }
    public void setDyaHdrTop(int value) { dyaHdrTop = value; }
    public int getPropertyB017() { return dyaHdrTop; }
    public void setDyaHdrBottom(int value) { dyaHdrBottom = value; }
    public int getPropertyB018() { return dyaHdrBottom; }
    public void setFLBetween(boolean value) { fLBetween = value; }
    public boolean isProperty3019() { return fLBetween; }
    public void setVjc(byte value) { vjc = value; }
    public byte getProperty301A() { return vjc; }
    public void setLnnMin(short value) { lnnMin = value; }
    public short getProperty501B() { return lnnMin; }
    public void setPgnStart(short value) { pgnStart = value; }
    public short getProperty501C() { return pgnStart; }
    public void setDmOrientPage(byte value) { dmOrientPage = value; }
    public byte getProperty301D() { return dmOrientPage; }
    public void setXaPage(int value) { xaPage = value; }
    public int getPropertyB01F() { return xaPage; }
    public void setYaPage(int value) { yaPage = value; }
    public int getPropertyB020() { return yaPage; }
    public void setDxaLeft(int value) { dxaLeft = value; }
    public int getPropertyB021() { return dxaLeft; }
    public void setDxaRight(int value) { dxaRight = value; }
    public int getPropertyB022() { return dxaRight; }
    public void setDyaTop(int value) { dyaTop = value; }
    public int getProperty9023() { return dyaTop; }
    public void setDyaBottom(int value) { dyaBottom = value; }
    public int getProperty9024() { return dyaBottom; }
    public void setDzaGutter(int value) { dzaGutter = value; }
    public int getPropertyB025() { return dzaGutter; }
    public void setDmPaperReq(short value) { dmPaperReq = value; }
    public short getProperty5026() { return dmPaperReq; }
    /**
     * The border setters store the PackedInfo reference itself, with no copy.
     */
    public void setBrcTop(PackedInfo value) { fontTable = value; }
    public PackedInfo getProperty702B() { return fontTable; }
    public void setBrcLeft(PackedInfo value) { colorTable = value; }
    public PackedInfo getProperty702C() { return colorTable; }
    public void setBrcBottom(PackedInfo value) { styleTable = value; }
    public PackedInfo getProperty702D() { return styleTable; }
    public void setBrcRight(PackedInfo value) { sizeTable = value; }
    public PackedInfo getProperty702E() { return sizeTable; }
    public void setPgbProp(int value) { pgbProp = value; }
    public int getProperty522F() { return pgbProp; }
    public void setDxtCharSpace(int value) { dxtCharSpace = value; }
    public int getProperty7030() { return dxtCharSpace; }
    public void setDyaLinePitch(int value) { dyaLinePitch = value; }
    public int getProperty9031() { return dyaLinePitch; }
    /**
     * clm has a getter but no setter in this class, so it reads 0 unless a subclass or code in
     * this package assigns the field.
     */
    public short getProperty5032() { return clm; }
    public void setWTextFlow(short value) { wTextFlow = value; }
    public short getProperty5033() { return wTextFlow; }
    /**
     * Only the flag of the D227 value has a setter. ibstPropRMark and sectionProperties, read by
     * the next two getters, stay 0 and null until assigned directly.
     */
    public void setFPropMark(boolean value) { fPropMark = value; }
    public boolean isPropertyD227Flag() { return fPropMark; }
    public short getPropertyD227Value() { return ibstPropRMark; }
    public FlagPairRecord getPropertyD227Data() { return sectionProperties; }
}
