package unnamed;

import java.util.List;

/**
 * A span of a .doc file's text, from character position start to end, with the paragraphs,
 * character runs and sections it covers. Subranges (a paragraph, a run, a table, a row, a cell)
 * share the document's tables and tell their parent when text is inserted into them.
 */
public class SectionModel
{
    public static final int TYPE_PARAGRAPH = 0;
    public static final int TYPE_CHARACTER = 1;
    public static final int TYPE_SECTION = 2;

    protected int _start;
    protected int _end;
    protected ConversionContext _doc;
    protected SectionModel _parent;

    /** The document's sections (EmbeddedObject), paragraphs (ParagraphPropertyEntry), runs and pieces. */
    protected List _sections;
    protected List _paragraphs;
    protected List _characters;
    protected List _text;

    boolean _sectionRangeFound;
    protected int _sectionStart;
    protected int _sectionEnd;
    boolean _parRangeFound;
    protected int _parStart;
    protected int _parEnd;
    boolean _charRangeFound;
    protected int _charStart;
    protected int _charEnd;
    boolean _textRangeFound;
    protected int _textStart;
    protected int _textEnd;

    public SectionModel(int start, int end, ConversionContext doc)
    {
        _start = start;
        _end = end;
        _doc = doc;
        _sections = doc.getPieceTable().getEntries();
        _paragraphs = doc.getSectionTable().getFormulas();
        _characters = doc.getCharacterRuns().getItems();
        _text = doc.getTextPieces().getPieces();
    }

    protected SectionModel(int start, int end, SectionModel parent)
    {
        _start = start;
        _end = end;
        share(parent);
    }

    /** A range over whole paragraphs, runs or sections of the parent, by index within the parent. */
    protected SectionModel(int startIdx, int endIdx, int idxType, SectionModel parent)
    {
        share(parent);
        switch (idxType)
        {
            case TYPE_PARAGRAPH:
                parent.initParagraphs();
                _parStart = parent._parStart + startIdx;
                _parEnd = parent._parStart + endIdx;
                _start = ((Range) _paragraphs.get(_parStart)).getStart();
                _end = ((Range) _paragraphs.get(_parEnd - 1)).getEnd();
                _parRangeFound = true;
                break;
            case TYPE_CHARACTER:
                parent.initCharacterRuns();
                _charStart = parent._charStart + startIdx;
                _charEnd = parent._charStart + endIdx;
                _start = ((Range) _characters.get(_charStart)).getStart();
                _end = ((Range) _characters.get(_charEnd - 1)).getEnd();
                _charRangeFound = true;
                break;
            default:
                parent.initSections();
                _sectionStart = parent._sectionStart + startIdx;
                _sectionEnd = parent._sectionStart + endIdx;
                _start = ((Range) _sections.get(_sectionStart)).getStart();
                _end = ((Range) _sections.get(_sectionEnd - 1)).getEnd();
                _sectionRangeFound = true;
                break;
        }
    }

    private void share(SectionModel parent)
    {
        _doc = parent._doc;
        _sections = parent._sections;
        _paragraphs = parent._paragraphs;
        _characters = parent._characters;
        _text = parent._text;
        _parent = parent;
    }

    public int getStartOffset()
    {
        return _start;
    }

    public int getEndOffset()
    {
        return _end;
    }

    /** The text position after the range: where the writer appends next. */
    public int getPosition()
    {
        return _end;
    }

    /** The range's characters, marks included (\r paragraph end, \u0007 cell end, \f page break). */
    public String getText()
    {
        initText();
        StringBuilder sb = new StringBuilder();
        for (int x = _textStart; x < _textEnd; x++)
        {
            Piece piece = (Piece) _text.get(x);
            String text = piece.getText();
            int from = Math.max(_start - piece.getStart(), 0);
            int to = Math.min(_end, piece.getEnd()) - piece.getStart();
            to = Math.min(to, text.length());
            if (from < to)
            {
                sb.append(text, from, to);
            }
        }
        return sb.toString();
    }

    public int getCount()
    {
        initParagraphs();
        return _parEnd - _parStart;
    }

    public int getParagraphCount()
    {
        return getCount();
    }

    /** The index-th paragraph; a list paragraph comes as a ResolvedStyle. */
    public DocumentStyles getParagraph(int index)
    {
        initParagraphs();
        ParagraphPropertyEntry formula = (ParagraphPropertyEntry) _paragraphs.get(index + _parStart);
        CloneableRecord props = formula.buildRecord(_doc.getStyleSheet(), false);
        ListTable lists = _doc.getListTable();
        if (props != null && lists != null && props.getListFormatOverride() > 0
                && props.getListFormatOverride() <= lists.getOverrides().size())
        {
            return new ResolvedStyle(formula, this, lists);
        }
        return new DocumentStyles(formula, this, false);
    }

    public int getRunCount()
    {
        initCharacterRuns();
        return _charEnd - _charStart;
    }

    /** The index-th character run, with the run's properties over its paragraph's style. */
    public PropertyRun getRun(int index)
    {
        initCharacterRuns();
        CharacterPropertyEntry entry = (CharacterPropertyEntry) _characters.get(index + _charStart);
        initParagraphs();
        int[] point = findRange(_paragraphs, _parStart, Math.max(entry.getStart(), _start), entry.getEnd());
        short istd = ((ParagraphPropertyEntry) _paragraphs.get(Math.min(point[0], _paragraphs.size() - 1))).getSignature();
        return new PropertyRun(entry, _doc.getStyleSheet(), istd, this);
    }

    public int getSectionCount()
    {
        initSections();
        return _sectionEnd - _sectionStart;
    }

    /**
     * The table that starts with the given paragraph of this range, at the given nesting level:
     * the paragraph and the ones after it that stay in a table at that level or deeper.
     */
    public SpanRowLayout createLayout(DocumentStyles paragraph, int level)
    {
        if (!paragraph.isInTable())
        {
            throw new IllegalArgumentException("This paragraph doesn't belong to a table");
        }
        initParagraphs();
        paragraph.initParagraphs();
        int first = paragraph._parStart;
        int tableEnd = first + 1;
        while (tableEnd < _parEnd)
        {
            DocumentStyles next = getParagraph(tableEnd - _parStart);
            if (!next.isInTable() || next.getTableDepth() < level)
            {
                break;
            }
            tableEnd++;
        }
        return new SpanRowLayout(first - _parStart, tableEnd - _parStart, this, level);
    }

    protected void initAll()
    {
        initText();
        initCharacterRuns();
        initParagraphs();
        initSections();
    }

    protected void initParagraphs()
    {
        if (!_parRangeFound)
        {
            int[] point = findRange(_paragraphs, _parStart, _start, _end);
            _parStart = point[0];
            _parEnd = point[1];
            _parRangeFound = true;
        }
    }

    protected void initCharacterRuns()
    {
        if (!_charRangeFound)
        {
            int[] point = findRange(_characters, _charStart, _start, _end);
            _charStart = point[0];
            _charEnd = point[1];
            _charRangeFound = true;
        }
    }

    protected void initText()
    {
        if (!_textRangeFound)
        {
            int[] point = findRange(_text, _textStart, _start, _end);
            _textStart = point[0];
            _textEnd = point[1];
            _textRangeFound = true;
        }
    }

    protected void initSections()
    {
        if (!_sectionRangeFound)
        {
            int[] point = findRange(_sections, _sectionStart, _start, _end);
            _sectionStart = point[0];
            _sectionEnd = point[1];
            _sectionRangeFound = true;
        }
    }

    /**
     * The first and one past the last index, from min on, of the entries that overlap start to
     * end. An empty list gives [0, 0].
     */
    static int[] findRange(List entries, int min, int start, int end)
    {
        if (entries.isEmpty() || min >= entries.size())
        {
            return new int[] { min, min };
        }
        int x = min;
        Range node = (Range) entries.get(x);
        while (node.getEnd() <= start && x < entries.size() - 1)
        {
            x++;
            node = (Range) entries.get(x);
        }
        int y = x;
        while (node.getEnd() < end && y < entries.size() - 1)
        {
            y++;
            node = (Range) entries.get(y);
        }
        return new int[] { x, y + 1 };
    }

    protected void reset()
    {
        _sectionRangeFound = false;
        _parRangeFound = false;
        _charRangeFound = false;
        _textRangeFound = false;
    }

    /** Grows this range and its parents after text of the given length was inserted into it. */
    protected void adjustForInsert(int length)
    {
        _end += length;
        reset();
        if (_parent != null)
        {
            _parent.adjustForInsert(length);
        }
    }

    /**
     * Inserts text at the end of the range, before its closing paragraph mark unless the text is a
     * cell or paragraph mark, in the last piece's encoding; all tables after it shift. Returns the last run.
     */
    public PropertyRun insertAfter(String text)
    {
        initAll();
        int listIndex = _textEnd - 1;
        Piece piece = (Piece) _text.get(listIndex);
        StringBuilder sb = new StringBuilder(piece.getText());
        int insertIndex = Math.min(_end - piece.getStart(), sb.length());
        if (goesBeforeMark(text))
        {
            insertIndex--;
        }
        sb.insert(insertIndex, text);
        setPieceText(piece, sb.toString());
        int length = _doc.getTextPieces().shiftFrom(listIndex, text.length());
        shift(_charEnd - 1, _parEnd - 1, _sectionEnd - 1, length);
        adjustForInsert(length);
        return getRun(getRunCount() - 1);
    }

    /**
     * Ends a table cell or row with the range's last paragraph: its closing paragraph mark becomes
     * a cell mark, or a cell mark is added when the range has none.
     */
    public void endCell()
    {
        initAll();
        Piece piece = (Piece) _text.get(_textEnd - 1);
        int at = _end - 1 - piece.getStart();
        if (at >= 0 && at < piece.getText().length() && piece.getText().charAt(at) == '\r')
        {
            StringBuilder sb = new StringBuilder(piece.getText());
            sb.setCharAt(at, '\u0007');
            setPieceText(piece, sb.toString());
        }
        else
        {
            insertAfter("\u0007");
        }
    }

    /** Whether insertAfter puts the text before the range's closing paragraph mark. */
    private boolean goesBeforeMark(String text)
    {
        Piece piece = (Piece) _text.get(_textEnd - 1);
        int insertIndex = Math.min(_end - piece.getStart(), piece.getText().length());
        return insertIndex > 0 && piece.getText().charAt(insertIndex - 1) == '\r' && text.length() > 0
                && text.charAt(0) != '\u0007' && text.charAt(0) != '\r';
    }

    /** Inserts text at the start of the range. Returns the first run. */
    public PropertyRun insertBefore(String text)
    {
        initAll();
        Piece piece = (Piece) _text.get(_textStart);
        StringBuilder sb = new StringBuilder(piece.getText());
        sb.insert(Math.max(_start - piece.getStart(), 0), text);
        setPieceText(piece, sb.toString());
        int length = _doc.getTextPieces().shiftFrom(_textStart, text.length());
        shift(_charStart, _parStart, _sectionStart, length);
        adjustForInsert(length);
        return getRun(0);
    }

    private void shift(int charIndex, int parIndex, int sectionIndex, int length)
    {
        if (charIndex >= 0 && charIndex < _characters.size())
        {
            _doc.getCharacterRuns().shiftFrom(charIndex, length);
        }
        if (parIndex >= 0 && parIndex < _paragraphs.size())
        {
            _doc.getSectionTable().adjustFrom(parIndex, length);
        }
        for (int i = Math.max(sectionIndex, 0); i < _sections.size(); i++)
        {
            Range section = (Range) _sections.get(i);
            if (i > sectionIndex)
            {
                section.setStart(section.getStart() + length);
            }
            section.setEnd(section.getEnd() + length);
        }
    }

    private static void setPieceText(Piece piece, String text)
    {
        try
        {
            piece.bytes = text.getBytes(piece.isUnicode() ? "UTF-16LE" : "Cp1252");
        }
        catch (java.io.UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /** Inserts text with the given character properties after the range's text. */
    public PropertyRun insertAfter(String text, CharacterProperties props)
    {
        initAll();
        ParagraphPropertyEntry formula = (ParagraphPropertyEntry) _paragraphs.get(_parEnd - 1);
        CharacterProperties base = _doc.getStyleSheet().getCharacterStyle(formula.getSignature());
        if (goesBeforeMark(text))
        {
            // The text's run goes before the mark's, splitting the last run where it holds text
            // too; _charEnd - 1 is then the new run, which insertAfter(String) grows.
            int last = _charEnd - 1;
            boolean split = ((Range) _characters.get(last)).getStart() < _end - 1;
            _doc.getCharacterRuns().insertPiece(last, _end - 1, _doc.compressRun(props, base));
            _charEnd = split ? last + 2 : last + 1;
        }
        else
        {
            _doc.getCharacterRuns().insertPiece(_charEnd, _end, _doc.compressRun(props, base));
            _charEnd++;
        }
        return insertAfter(text);
    }

    /** Inserts text with the given character properties before the range's text. */
    public PropertyRun insertBefore(String text, CharacterProperties props)
    {
        initAll();
        ParagraphPropertyEntry formula = (ParagraphPropertyEntry) _paragraphs.get(_parStart);
        CharacterProperties base = _doc.getStyleSheet().getCharacterStyle(formula.getSignature());
        _doc.getCharacterRuns().insertPiece(_charStart, _start, _doc.compressRun(props, base));
        return insertBefore(text);
    }

    /** The paragraph properties as sprms after the 2-byte style index, as a PAPX holds them. */
    private PropertyModifier paragraphSprms(CloneableRecord props, int styleIndex)
    {
        CloneableRecord base = _doc.getStyleSheet().getParagraphProperties(styleIndex);
        byte[] grpprl = ParagraphPropertyCompressor.compressParagraphProperties(props,
                base != null ? base : new CloneableRecord());
        byte[] withIndex = new byte[grpprl.length + 2];
        ByteUtils.writeShort(withIndex, 0, (short) styleIndex);
        System.arraycopy(grpprl, 0, withIndex, 2, grpprl.length);
        return new PropertyModifier(withIndex);
    }

    /** Adds a paragraph of the given properties and style before the range. */
    public DocumentStyles createParagraph(CloneableRecord props, int styleIndex)
    {
        initAll();
        _doc.getSectionTable().insert(_parStart, _start, paragraphSprms(props, styleIndex));
        insertBefore("\r", _doc.getStyleSheet().getCharacterStyle((short) styleIndex));
        return getParagraph(0);
    }

    /** Adds a paragraph of the given properties and style after the range. */
    public DocumentStyles addParagraph(CloneableRecord props, int styleIndex)
    {
        return addParagraph(props, styleIndex, _doc.getStyleSheet().getCharacterStyle((short) styleIndex));
    }

    private DocumentStyles addParagraph(CloneableRecord props, int styleIndex, CharacterProperties markProps)
    {
        initAll();
        _doc.getSectionTable().insert(_parEnd, _end, paragraphSprms(props, styleIndex));
        _parEnd++;
        insertAfter("\r", markProps);
        return getParagraph(getCount() - 1);
    }

    /** Adds a paragraph of list listId at the given level before the range. */
    public DocumentStyles createListParagraph(CloneableRecord props, int listId, int level, int styleIndex)
    {
        props.setListFormatOverride(_doc.getListOverrideIndex(listId));
        props.setListLevel((byte) level);
        return createParagraph(props, styleIndex);
    }

    /**
     * Adds a paragraph of list listId at the given level after the range; its mark takes the
     * given character properties (the previous paragraph's), or the style's when null.
     */
    public DocumentStyles addListParagraph(CloneableRecord props, int listId, int level, int styleIndex,
            CharacterProperties markProps)
    {
        props.setListFormatOverride(_doc.getListOverrideIndex(listId));
        props.setListLevel((byte) level);
        return addParagraph(props, styleIndex,
                markProps != null ? markProps : _doc.getStyleSheet().getCharacterStyle((short) styleIndex));
    }
}
