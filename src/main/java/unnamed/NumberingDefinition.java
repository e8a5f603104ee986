/*
 * Holds one abstract numbering definition: its levels plus style and behaviour flags set by the
 * parser. The container constructor registers the instance under its abstractNumId. Levels are
 * added with addLevel and read with getLevel or getListLevels.
 */
package unnamed;

import java.util.SortedMap;
import java.util.TreeMap;

import org.xmlpull.v1.XmlPullParser;

public class NumberingDefinition extends XmlNode {
    private String m_multiLevelType;
    private boolean fSimpleList;
    /**
     * Keyed by each level's getCount() value, so levels iterate in ascending key order, and adding
     * a level with an existing key replaces the earlier one.
     */
    protected SortedMap m_listLevels = new TreeMap();
    private String numStyleLink;
    private boolean fRestartHdn;
    private boolean fAutoNum;
    private boolean fPreRTF;
    private boolean fHybrid;

    public NumberingDefinition() {
    }

    public NumberingDefinition(XmlPullParser xmlPullParser) {
        super(xmlPullParser);
    }

    public NumberingDefinition(XmlPullParser xmlPullParser, DocumentBlock numberingContainer) {
        super(xmlPullParser);
        // A missing or non-numeric abstractNumId throws NumberFormatException before registration.
        Integer numberingID = Integer.parseInt(getAttribute("abstractNumId"));
        numberingContainer.setParagraph(numberingID, this);
    }

    public void addLevel(NumberingLevel numberingLevel) {
        m_listLevels.put(numberingLevel.getCount(), numberingLevel);
    }

    public void setMultiLevelType(String multiLevelType) {
        this.m_multiLevelType = multiLevelType;
    }

    public void setSimpleList(boolean simpleList) {
        this.fSimpleList = simpleList;
    }

    public NumberingLevel getLevel(int lsid) {
        // Returns null when no level was added under that key.
        return (NumberingLevel) m_listLevels.get(lsid);
    }

    public SortedMap getListLevels() {
        // Returns the live map, so changes made by callers change this definition.
        return m_listLevels;
    }

    public void setNumStyleLink(String numStyleLink) {
        this.numStyleLink = numStyleLink;
    }

    public void setRestartHdn(boolean fRestartHdn) {
        this.fRestartHdn = fRestartHdn;
    }

    public void setAutoNum(boolean fAutoNum) {
        this.fAutoNum = fAutoNum;
    }

    public boolean isSimpleList() {
        return fSimpleList;
    }

    public void setPreRTF(boolean fPreRTF) {
        this.fPreRTF = fPreRTF;
    }

    public boolean isRestartHdn() {
        return fRestartHdn;
    }

    public void setHybrid(boolean fHybrid) {
        this.fHybrid = fHybrid;
    }

    public boolean isAutoNum() {
        return fAutoNum;
    }

    public boolean isPreRTF() {
        return fPreRTF;
    }

    public boolean isHybrid() {
        return fHybrid;
    }

    public String getNumStyleLink() {
        return numStyleLink;
    }

    @Override
    public void init() {
        clear();
    }
}
