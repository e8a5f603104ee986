/*
 * Numbering properties for one list paragraph. init reads the current numbering id and level from
 * the shared RecordIndexTable and resolves a pair of level definitions through
 * resolveLevelProperties. It copies each property from the level named instanceLevel when that is
 * set, otherwise from abstractLevel, then advances the list counters, builds the visible list
 * label and attaches itself to the parent paragraph properties. When the model has no numbering
 * instance for the id, the parent is flagged as having a non-existent list instead. Both transient
 * references must be set before init runs.
 */
package unnamed;

import com.qo.logger.Log;

import java.util.ArrayList;

import org.apache.poi.xwpf.usermodel.XParagraphProperties;
import org.xmlpull.v1.XmlPullParser;

public class ListProperties extends NumberingLevelProperties implements ParagraphNumbering {

    private static final QoLogger LOG = QoLogger.getLogger(ListProperties.class);

    /**
     * Transient like numbering, so Java serialization drops both, and they must be supplied again
     * through the setters.
     */
    private transient RecordIndexTable listContext;
    protected transient WordDocumentModel numbering;

    public ListProperties() {
    }

    @SuppressWarnings("NullableProblems")
    public ListProperties(WordDocumentModel numbering, RecordIndexTable listContext) {
        this.numbering = numbering;
        this.listContext = listContext;
    }

    public ListProperties(XmlPullParser parser, WordDocumentModel numbering) {
        super(parser);
        this.listContext = numbering.getStyles();
        this.numbering = numbering;
    }

    /**
     * Replaces each %n placeholder with the formatted counter of level n. For example, "%1.%2."
     * with counters [3, 1] and start 1 gives formatNumber(3), ".", formatNumber(1) and ".".
     */
    private String formatListText(ArrayList levels, String text) {
        String numberFormatted = "";

        // Each pass consumes text up to and including one placeholder; when no number follows a
        // '%', the rest is copied and the loop ends.
        while (text.length() > 0) {
            int p = text.indexOf('%');

            int j = p + 1;
            String numText = "";
            // Digits are collected only when a '%' was found; e.g. "%12." yields 12 and leaves "."
            // to process.
            while (p >= 0 && j < text.length() && Character.isDigit(text.charAt(j))) {
                numText += text.charAt(j);
                j++;
            }

            // Text before the '%' is copied literally; when p is 0 nothing is copied.
            if (p > 0) numberFormatted += text.substring(0, p);
            if (numText.length() > 0) {
                int ix = Integer.parseInt(numText);
                text = text.substring(j);

                final NumberingLevel[] levelProps = getLevelProperties(m_numId, ix - 1);
                final NumberingLevel abstractLevel = levelProps[0];
                final NumberingLevel instanceLevel = levelProps[1];

                // A bullet level adds nothing for its placeholder.
                if (!"bullet".equals(resolveLevelText(abstractLevel, instanceLevel))) {
                    // levels holds one Integer counter per level, indexed from 0, so %1 reads
                    // index 0; an ix of 0 or one past the end throws, and init's catch logs it.
                    final Integer ord = (Integer) levels.get(ix - 1);
                    final int start = resolveStartIndex(abstractLevel, instanceLevel);
                    // The counter is shifted by the level's start value; e.g. counter 3 with start
                    // 1 gives 3, and with start 0 gives 2.
                    numberFormatted += NumberingTables.formatNumber(ord + start - 1, resolveLevelText(abstractLevel, instanceLevel));
                }
            } else {
                // Also reached when there is no '%' at all (p is -1, so copying starts at 0); e.g.
                // "50%x" stays "50%x".
                numberFormatted += text.substring(Math.max(p, 0));
                text = "";
            }
        }
        return numberFormatted;
    }

    private void applyListFormat(NumberingLevel abstractLevel, NumberingLevel instanceLevel) {
        // Bullet levels take the text from resolveFontFamily unchanged; others have their
        // placeholders filled from listContext's current values.
        if ("bullet".equals(resolveLevelText(abstractLevel, instanceLevel)))
            setText(resolveFontFamily(abstractLevel, instanceLevel));
        else
            setText(formatListText(listContext.getValues(), resolveFontFamily(abstractLevel, instanceLevel)));
    }

    private NumberingLevel[] getLevelProperties(int numId, int level) {
        return resolveLevelProperties(numId, level, numbering);
    }

    /**
     * Index 0 of the result comes from the NumberingInstance found by numId, and index 1 from the
     * NumberingDefinition that instance points to; both are null when no instance exists. When
     * both levels are missing and the definition has a numbering style link, the lookup restarts
     * with the type from that style's list properties as the new id.
     */
    public static NumberingLevel[] resolveLevelProperties(int numId, int level, WordDocumentModel numbering) {
        NumberingInstance instance = numbering.getSection(Integer.valueOf(numId));
        NumberingLevel instanceLevel = null;
        NumberingLevel abstractLevel = null;
        if (instance != null) {
            final NumberingDefinition numX = numbering.getParagraph(Integer.valueOf(instance.getAbstractNumId()));
            abstractLevel = instance.getLevel(level);
            instanceLevel = numX.getLevel(level);

            if (abstractLevel == null && instanceLevel == null && numX.getNumStyleLink() != null) {
                int numId2 = numbering.getTable().findStyle(numX.getNumStyleLink()).getListProps().getType();
                return resolveLevelProperties(numId2, level, numbering);
            }
        }
        return new NumberingLevel[] { abstractLevel, instanceLevel };
    }

    private int resolveStartIndex(NumberingLevel abstractLevel, NumberingLevel instanceLevel) {
        // A start of -1 counts as unset and falls back to abstractLevel, which must then be
        // non-null.
        return instanceLevel != null ? instanceLevel.getStart() != -1
                                     ? instanceLevel.getStart()
                                     : abstractLevel.getStart()
                : abstractLevel.getStart();
    }

    private String resolveLevelText(NumberingLevel abstractLevel, NumberingLevel instanceLevel) {
        // Uses the value from instanceLevel unless it is null; abstractLevel must be non-null
        // whenever the fallback is taken.
        return instanceLevel != null ? instanceLevel.initDefaults() != null
                                      ? instanceLevel.initDefaults()
                                      : abstractLevel.initDefaults()
                : abstractLevel.initDefaults();
    }

    private String resolveFontFamily(NumberingLevel abstractLevel, NumberingLevel instanceLevel) {
        return instanceLevel != null ? instanceLevel.getLvlText() != null
                                     ? instanceLevel.getLvlText()
                                     : abstractLevel.getLvlText()
                                     : abstractLevel.getLvlText();
    }

    public void setListContext(RecordIndexTable listContext) {
        this.listContext = listContext;
    }

    public void setNumbering(WordDocumentModel numbering) {
        this.numbering = numbering;
    }

    @SuppressWarnings({"MethodDoesntCallSuperMethod", "CloneDoesntCallSuperClone"})
    @Override
    public Object clone() {
        Object result = null;
        try {
            // If the superclass refuses to clone, the failure is logged and null is returned.
            result = super.clone();
        } catch (CloneNotSupportedException e) {
            LOG.info("clone() Whoops. Properties are no more cloneable. ", e);
        }
        return result;
    }

    @Override
    public void init() {
        try {
            // Level and id come first, because every lookup below uses m_numId and m_level.
            m_level = listContext.getCount();
            m_numId = listContext.getIndex();

            // Only ids that have a numbering instance in the model get properties; others take the
            // else branch.
            if (numbering.getSection(Integer.valueOf(m_numId)) != null) {
                final NumberingLevel[] levelProps = getLevelProperties(m_numId, m_level);
                final NumberingLevel abstractLevel = levelProps[0];
                final NumberingLevel instanceLevel = levelProps[1];

                setJustification(instanceLevel != null ? instanceLevel.getJustification() != null
                        ? instanceLevel.getJustification()
                        : abstractLevel != null ? abstractLevel.getJustification() : null
                        : abstractLevel != null ? abstractLevel.getJustification() : null);
                // For the size, 0 on instanceLevel counts as unset, and -1 is used when there is
                // no abstractLevel.
                setSize(instanceLevel != null ? instanceLevel.getLevel() != 0
                        ? instanceLevel.getLevel()
                        : abstractLevel != null ? abstractLevel.getLevel() : -1
                        : abstractLevel != null ? abstractLevel.getLevel() : -1);
                setColor(instanceLevel != null ? instanceLevel.getText() != null
                        ? instanceLevel.getText()
                        : abstractLevel != null ? abstractLevel.getText() : null
                        : abstractLevel != null ? abstractLevel.getText() : null);
                setStringAlignment(instanceLevel != null ? instanceLevel.getStringAlignment() != null
                        ? instanceLevel.getStringAlignment()
                        : abstractLevel != null ? abstractLevel.getStringAlignment() : null
                        : abstractLevel != null ? abstractLevel.getStringAlignment() : null);
                setCSFont(instanceLevel != null ? instanceLevel.getCSFont() != null
                        ? instanceLevel.getCSFont()
                        : abstractLevel != null ? abstractLevel.getCSFont() : null
                        : abstractLevel != null ? abstractLevel.getCSFont() : null);
                setASCIIFont(instanceLevel != null ? instanceLevel.getASCIIFont() != null
                        ? instanceLevel.getASCIIFont()
                        : abstractLevel != null ? abstractLevel.getASCIIFont() : null
                        : abstractLevel != null ? abstractLevel.getASCIIFont() : null);
                setText(instanceLevel != null ? instanceLevel.getName() != null
                        ? instanceLevel.getName()
                        : abstractLevel != null ? abstractLevel.getName() : null
                        : abstractLevel != null ? abstractLevel.getName() : null);

                // The counters advance before applyListFormat reads them; the restart flag comes
                // from instanceLevel when present, otherwise from abstractLevel without a null
                // check.
                listContext.advance(instanceLevel != null ? instanceLevel.isRestarted()
                        : abstractLevel.isRestarted(), 0);
                applyListFormat(abstractLevel, instanceLevel);
                ((XParagraphProperties) parent).setListProps(this);
            } else {
                ((XParagraphProperties) parent).setNonExistentList(true);
            }
            // clear runs on both paths; an exception skips it and is only logged, so the parent
            // keeps whatever was set before the failure.
            clear();
        } catch (Throwable e) {
            Log.error("Error in ListProperties.init: ", e);
        }
    }
}
