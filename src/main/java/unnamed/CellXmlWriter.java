package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * This class is used to serialize cells to a stream, so they can be put into
 * sheetXX.xml.
 */
public class CellXmlWriter extends NamespaceDeclarationWriter {

  /**
   * Returns the cell's style index, falling back to the alternate index when it is 0.
   * 
   * @param refCell
   * @return style index
   */
  private int getStyleIndex(SheetCell refCell) {
    // A style index of 0 is treated as unset, so the alternate index is used only then; for
    // example primary 0 and alternate 7 gives 7, while primary 3 gives 3.
    int styleIndex = refCell.getStyleIndex();
    if (styleIndex == 0) {
      int altStyleIndex = refCell.getParentIndex();
      if (altStyleIndex != 0) {
        styleIndex = altStyleIndex;
      }
    }
    return styleIndex;
  }

  /**
   * Encode the given formula text for export. When the locale's decimal
   * separator is not '.', the text is converted to use '.' as the decimal
   * point and ',' as the list separator.
   */
  private String encodeText(String text) {
    // Null text is passed through unchanged, and no conversion is done when the decimal separator
    // is already '.'.
    if ((text == null) || (FormulaUtil.getDecimalSeparator() == '.')) {
      return text;
    }
    return NumberFormatUtils.fromLocaleListSeparator(
        NumberFormatUtils.normalizeDecimal(text));
  }
  /**
   * Writes a cell to the specified output stream.
   * 
   * @param refCell The cell to write
   * @param stream  The output stream to write the cell
   * @exception IOException
   */
  private void writeEmptyCell(SheetCell refCell, OutputStream stream)
    throws IOException {
    // An empty cell carries only its reference and optional style, with no type attribute and no
    // content.
    stream.write("<c".getBytes());
    writeRef(refCell, stream);
    writeStyle(refCell, stream);
    stream.write("/>".getBytes());
  }

  /**
   * Writes a cell to the specified output stream.
   * 
   * @param refCell The cell to write
   * @param stream  The output stream to write the cell
   * @exception IOException
   */
  private void writeFullCell(SheetCell refCell, OutputStream stream)
    throws IOException {
    // Attributes come in the order r, t, s; the content follows only after the start tag is
    // closed.
    stream.write("<c".getBytes());
    writeRef(refCell, stream);
    writeType(refCell, stream);
    writeStyle(refCell, stream);
    stream.write(">".getBytes());
    writeContent(refCell, stream);
    stream.write("</c>".getBytes());

  }

  /**
   * Writes reference field to the specified output stream.
   * 
   * @param refCell The cell to write
   * @param stream  The output stream to write the cell
   * @exception IOException
   */
  private void writeRef(SheetCell refCell, OutputStream stream) throws IOException {
    stream.write((" r=\"" + refCell.getReference() + "\"").getBytes());
  }

  /**
   * Writes cell type field to the specified output stream.
   * 
   * @param refCell The cell to write
   * @param stream  The output stream to write the cell
   * @exception IOException
   */
  private void writeType(SheetCell refCell, OutputStream stream) throws IOException {
    // Type codes here are 0 number, 1 inline string, 2 formula text, 4 boolean and 5 error; type 3
    // never gets here. Any other code writes no t attribute.
    CellFormula formula = refCell.getCellFormula();
    switch (refCell.getCellType()) {
      case 0:
        stream.write(" t=\"n\"".getBytes());
        break;
      case 1:
        stream.write(" t=\"inlineStr\"".getBytes());
        break;
      case 2:
        // For type 2 the formula string must be non-null, or equals throws NullPointerException. A
        // type 2 cell with no formula that is not "#ERROR" gets no t attribute.
        if (refCell.getRawValue().equals("#ERROR")) {
          stream.write(" t=\"e\"".getBytes());
        }else if (formula != null) {
          stream.write(" t=\"str\"".getBytes());
        }
        break;
      case 4:
        stream.write(" t=\"b\"".getBytes());
        break;
      case 5:
        stream.write(" t=\"e\"".getBytes());
        break;
    }
  }

  /**
   * Writes the style index field to the specified output stream.
   * 
   * @param refCell The cell to write
   * @param stream  The output stream to write the cell
   * @exception IOException
   */
  private void writeStyle(SheetCell refCell, OutputStream stream) throws IOException {
    int styleIndex = getStyleIndex(refCell);
    // Index 0 is the default style, so the s attribute is left out for it.
    if (styleIndex != 0) {
      stream.write((" s=\"" + styleIndex + "\" ").getBytes());
    }
  }

  /**
   * Writes cell content field to the specified output stream.
   * 
   * @param refCell The cell to write
   * @param stream  The output stream to write the cell
   * @exception IOException
   */
  private void writeContent(SheetCell refCell, OutputStream stream)
    throws IOException {
    // Each case must match the t attribute written by writeType, so a type added there needs a
    // body here too.
    switch (refCell.getCellType()) {
      case 0:
        stream.write(("<v>" + XmlEscaper.escape(refCell.getRawValue()) + "</v>").getBytes());
        break;
      case 1:
        stream.write("<is>".getBytes());
        writeInlineString(refCell, stream);
        stream.write("</is>".getBytes());
        break;
      case 2:
        // The f element is written before v, as the cell schema requires. An "#ERROR" result gets
        // no cached value.
        writeFormula(refCell, stream);
        if (!refCell.getRawValue().equals("#ERROR")) {
          stream.write(("<v>" + XmlEscaper.escape(refCell.getRawValue()) + "</v>").getBytes("UTF-8"));
        }
        break;
      case 4:
        // For boolean and error cells the formula is optional, but the value is always written.
        if (refCell.getCellFormula() != null) {
          writeFormula(refCell, stream);
        }
        stream.write(("<v>" + XmlEscaper.escape(refCell.getRawValue()) + "</v>").getBytes());
        break;
      case 5:
        if (refCell.getCellFormula() != null) {
          writeFormula(refCell, stream);
        }
        stream.write(("<v>" + XmlEscaper.escape(refCell.getRawValue()) + "</v>").getBytes());
        break;
    }
  }

  /**
   * Writes inline string to the specified output stream.
   * 
   * @param refCell The cell to write
   * @param stream  The output stream to write the cell
   * @exception IOException
   */
  private void writeInlineString(SheetCell refCell, OutputStream stream)
    throws IOException {
    // Three sources are tried in turn: rich text runs, the rich text's own name when it has no
    // runs, and the formula string when there is no rich text.
    ElementContainer str = refCell.getRichText();
    if (str != null) {
      if (str.getTextRuns() != null && str.getTextRuns().size() > 0) {
        List list = str.getTextRuns();
        for (int i = 0; i < list.size(); i++) {
          stream.write("<r>".getBytes());
          TextRunElement trElement = (TextRunElement) list.get(i);
          RunProperties rPr = trElement.getRunProperties();
          // A run without properties gets a plain t element without xml:space.
          if (rPr == null) {
              stream.write("<t>".getBytes());
              stream.write(XmlEscaper.escape(trElement.getText()).getBytes("UTF-8"));
              stream.write("</t>".getBytes());
              stream.write("</r>".getBytes());
            continue;
          }
          boolean bold = rPr.isBold();
          boolean condensed = rPr.isCondense();
          boolean extended = rPr.isExtend();
          boolean italic = rPr.isItalic();
          boolean outline = rPr.isOutline();
          boolean shadow = rPr.isShadow();
          boolean strike = rPr.isStrike();
          String underline = rPr.getUnderline();
          double size = rPr.getSize();
          ColorValue color = rPr.getColorRGB();
          String fontName = rPr.getFontName();
          int family = rPr.getFamily();
          int charset = rPr.getCharset();
          String scheme = rPr.getScheme();
          
          String vertAlign = rPr.getVertAlign();
          stream.write("<rPr>".getBytes());
          if (bold) {
            stream.write("<b/>".getBytes());
          }
          // Any non-empty underline value produces a bare u element; the specific underline style
          // is not kept.
          if (underline != null && !"".equals(underline)) {
            stream.write("<u/>".getBytes());
          }
          if (condensed) {
            stream.write("<condense/>".getBytes());
          }
          if (extended) {
            stream.write("<extend/>".getBytes());
          }
          if (italic) {
            stream.write("<i/>".getBytes());
          }
          if (outline) {
            stream.write("<outline/>".getBytes());
          }
          if (shadow) {
            stream.write("<shadow/>".getBytes());
          }
          if (strike) {
            stream.write("<strike/>".getBytes());
          }
          // The size is written with its fraction: 10.5 is written as 10.5.
          stream.write(("<sz val=\"" + size + "\"/>").getBytes());
          StyleSheetWriter.writeColor("color", color, stream);
          stream.write(("<rFont val=\"" + XmlEscaper.escape(String.valueOf(fontName)) + "\"/>").getBytes("UTF-8"));
          stream.write(("<family val=\"" + family + "\"/>").getBytes());
          stream.write(("<charset val=\"" + charset + "\"/>").getBytes());
          if (scheme != null && !"".equals(scheme)) {
            stream.write(("<scheme val=\"" + scheme + "\"/>").getBytes());
          }
          if (vertAlign != null && !"".equals(vertAlign)) {
            stream.write(("<vertAlign val=\"" + vertAlign + "\"/>").getBytes());
          }
          stream.write("</rPr>".getBytes());
          // write property end
          // write body begin
          stream.write("<t xml:space=\"preserve\">".getBytes());
          stream.write(XmlEscaper.escape(trElement.getText()).getBytes("UTF-8"));
          stream.write("</t>".getBytes());
          // write body end
          stream.write("</r>".getBytes());
        }
      } else {
        stream.write("<t>".getBytes());
        String content = str.getName();
        // A null name still yields an empty t element.
        if (content != null) {
          stream.write(XmlEscaper.escape(content).getBytes("UTF-8"));
        }
        stream.write("</t>".getBytes());
      }
    } else {
      stream.write("<t>".getBytes());
      String content = refCell.getRawValue();
      stream.write(XmlEscaper.escape(content).getBytes("UTF-8"));
      stream.write("</t>".getBytes());
    }
  }

  /**
   * Nothing is written when the cell has no formula. Each optional attribute is written only when
   * it is present.
   */
  private void writeFormula(SheetCell refCell, OutputStream stream)
    throws IOException {
    CellFormula refFormula = refCell.getCellFormula();
    if (refFormula != null) {
      stream.write("<f".getBytes());
      if (refFormula.getType() != null) {
        stream.write((" t=\"" + refFormula.getType() + "\"")
          .getBytes());
      }
      if (refFormula.getRangeOfCells() != null) {
        stream.write((" ref=\"" + refFormula.getRangeOfCells() + "\"")
          .getBytes());
      }
      if (refFormula.getSharedGroupIndexString() != null) {
        stream.write((" si=\"" + refFormula.getSharedGroupIndexString() + "\"")
          .getBytes());
      }
      if (refFormula.isAlwaysCalculateArrayAttrFound()) {
        stream.write((" aca=\"" + refFormula.isAlwaysCalculateArray() + "\"")
          .getBytes());
      }
      if (refFormula.isBxAttrFound()) {
        stream.write((" bx=\"" + refFormula.isBx() + "\"")
          .getBytes());
      }
      if (refFormula.isCalculateCellAttrFound()) {
        stream.write((" ca=\"" + refFormula.isCalculateCell() + "\"")
          .getBytes());
      }
      if (refFormula.isDataTableRowAttrFound()) {
        stream.write((" dtr=\"" + refFormula.isDataTableRow() + "\"")
          .getBytes());
      }
      if (refFormula.isDel1AttrFound()) {
        stream.write((" del1=\"" + refFormula.isDel1() + "\"")
          .getBytes());
      }
      if (refFormula.isDel2AttrFound()) {
        stream.write((" del2=\"" + refFormula.isDel2() + "\"")
          .getBytes());
      }
      if (refFormula.isDt2DAttrFound()) {
        stream.write((" dt2D=\"" + refFormula.isDt2D() + "\"")
          .getBytes());
      }
      stream.write(">".getBytes());

      // If the formula is shared then only add the formula string for the master
      if (!refFormula.isShared() &&
        (refFormula.getType() == null || !refFormula.getType().equals("shared"))) {

        // The expression is converted to '.' decimals and ',' list separators first and then
        // escaped.
        stream.write(XmlEscaper.escape(encodeText(refCell.getFormula())).getBytes("UTF-8"));
      } else if (refFormula.getRangeOfCells() != null) {
        // this is the master cell for a shared formula.
        stream.write(XmlEscaper.escape(encodeText(refCell.getFormula())).getBytes("UTF-8"));
      }
      stream.write("</f>".getBytes());
    }
  }

  /**
   * Outputs the cell into the output stream.
   * The cell in Excel can have two different styles, full or empty.
   * @param refCell the cell that will be written to stream.
   * @param stream the stream that the cell will be written to.
   * @throws IOException
   */
  public void writeCell(SheetCell refCell, OutputStream stream) throws IOException {
    // Type 3 marks an empty cell, which is written without type or content.
    if (refCell.getCellType() == 3) {
      writeEmptyCell(refCell, stream);
    } else {
      writeFullCell(refCell, stream);
    }
  }

  /**
   * Outputs the cell into the output stream.
   * It is just a wrapper of writeCell.
   * @param graph The cell to write.
   * @param stream The output stream to write to.
   * @throws IOException
   */
  @Override
  public void marshall(Object graph, OutputStream stream) throws IOException {
    // An argument that is not a SheetCell throws ClassCastException.
    writeCell((SheetCell) graph, stream);
  }
}
