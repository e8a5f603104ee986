/*
 * Declares what a document model exposes: a count and current index, iteration over blocks, keyed
 * section and numbering records, and getters for style, shape, table, font, page and settings
 * objects, plus visibility and lock switches.
 */
package unnamed;

import java.util.Iterator;

/**
 * Document model accessors. Sections and paragraph numbering definitions are stored and fetched
 * under Integer keys.
 */
public interface WordDocumentModel
{

    int getCount();

    void setCurrentIndex(final int currentpage);

    boolean isEmpty();

    /**
     * The Iterator is raw, so callers must cast each element they take from it.
     */
    Iterator blockIterator();

    SectionManager getLayout();

    void setSection(final Integer sectionKey, final NumberingInstance sectionProperties);

    NumberingInstance getSection(final Integer sectionKey);

    void setParagraph(final Integer element, final NumberingDefinition paragraphStyle);

    NumberingDefinition getParagraph(final Integer element);

    PackageFileIndex getPage();

    void addFontName(final String name);

    RecordIndexTable getStyles();

    byte getFlags();

    void setVisible(boolean visible);

    PropertyBag getShapes();

    StyleSheetRegistry getTable();

    FieldTracker getFonts();

    void setLocked(boolean lock);

    OpcPackage getSettings();

}
