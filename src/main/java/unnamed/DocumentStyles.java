package unnamed;

/**
 * Document Style section.
 */
public class DocumentStyles extends SectionModel implements Cloneable
{
  /**
   * Clone of the CP Record.
   */
  protected CloneableRecord record;
  /**
   * Clone of the Modifier Record.
   */
  protected PropertyModifier modifier;
  /**
   * Copied from the formula record by both constructors and by clone.
   */
  protected short signature;

  protected DocumentStyles(int start, int end, SpanRowLayout layout)
  {
    // Built from the last paragraph in the range, at _parEnd - 1.
    super(start, end, 0, layout);

    // Build the stream objects.
    ParagraphPropertyEntry formula = (ParagraphPropertyEntry) _paragraphs.get(_parEnd - 1);
    record = formula.buildRecord(_doc.getStyleSheet(), false);
    modifier = formula.getDataBlock();
    signature = formula.getSignature();
  }

  protected DocumentStyles(ParagraphPropertyEntry formula, SectionModel parent, boolean direct)
  {
    // The range is the overlap of the parent's range and the formula's range.
    super(Math.max(parent._start, formula.getStart()), Math.min(parent._end, formula.getEnd()), parent);

    // Build the stream objects.
    record = formula.buildRecord(_doc.getStyleSheet(), direct);
    modifier = formula.getDataBlock();
    signature = formula.getSignature();
  }

  /**
   * Sets the flags.
   * 
   * @param flags
   *          the flags to set
   */
  public void setFlags(byte flags)
  {
    // Each setter updates both the record and the modifier, so the two describe the same change.
    record.setJustification(flags);
    modifier.addByteSprm((short) 9219, flags);
  }

  public void setTableDefinition(TableDefinitionRecord params)
  {
    byte[] propBytes = ColumnInfoSerializer.serialize(params);
    modifier.addSprms(propBytes);
  }

  public void setShortPair(LineSpacingDescriptor pair)
  {
    record.setLineSpacing(pair);
    // The pair is written as a single packed int.
    modifier.addIntSprm((short) 25618, pair.packedValue());
  }

  /**
   * Clones this section with a copy of the record and an empty modifier.
   */
  @Override
  public Object clone() throws CloneNotSupportedException
  {
    DocumentStyles clone = (DocumentStyles) super.clone();
    clone.record = (CloneableRecord) record.clone();
    // The clone gets its own copy of the record but an empty modifier, so earlier changes are not
    // replayed through it.
    clone.modifier = new PropertyModifier();

    return clone;
  }

  public void setRightIndent(int i)
  {
    record.setRightIndent(Integer.valueOf(i));
    // The value is cast to short for the modifier. Values outside the short range wrap, while the
    // record keeps the full int.
    modifier.addShortSprm((short) -31730, (short) i);

  }

  public void setLeftIndent(int i)
  {
    record.setLeftIndent(Integer.valueOf(i));
    modifier.addShortSprm((short) -31729, (short) i);
  }

  public void setFirstLineIndent(int i)
  {
    record.setFirstLineIndent(Integer.valueOf(i));
    modifier.addShortSprm((short) -31727, (short) i);
  }

  public void setSpaceBefore(int i)
  {
    record.setSpaceBefore(i);
    modifier.addShortSprm((short) -23533, (short) i);
  }

  public void setSpaceAfter(int i)
  {
    record.setSpaceAfter(i);
    modifier.addShortSprm((short) -23532, (short) i);
  }

  public short getSignature()
  {
    return signature;
  }

  public boolean isInTable()
  {
    return record.getInTable() != 0;
  }

  public boolean isTableRowEnd()
  {
    // True at the end of either an outer or a nested table row.
    return record.getTableRowEnd() != 0 || record.getInnerTableRowEnd() != 0;
  }

  /**
   * The table nesting level; a table paragraph of a file that writes no level (Word 97) is at
   * level 1.
   */
  public int getTableDepth()
  {
    int depth = record.getTableDepth();
    return depth == 0 && isInTable() ? 1 : depth;
  }

  /** The row definition that a row end's sprms carry, or null for any other paragraph. */
  public TableDefinitionRecord getTableDefinition()
  {
    return isTableRowEnd() ? TableDefinitionFactory.create(modifier.getData(), 2) : null;
  }


  public boolean isInnerTableCell()
  {
    return record.getInnerTableCell() != 0;
  }

  public CloneableRecord getRecord()
  {
    return record;
  }

  public int getListFormatIndex()
  {
    return record.getListFormatOverride();
  }

  public int getListLevel()
  {
    return record.getListLevel();
  }
}
