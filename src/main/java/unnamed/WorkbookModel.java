package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Workbook-level view. SheetImpl.getWorkbook returns its Workbook through this type.
 */
public interface WorkbookModel {
  public ShortKeyedFactory getDefinedNames();
  public TableData getSheet(int idx);
  public ArrayList getSheetsList();
  public void setActiveSheetIndex(int tab);
  public int indexOfSheet(String value);
  public int getActiveSheetIndex();
  public String getSheetName(int i);
  public int getSheetCount();
  public DependencyTracker getStringTable();
  public void setActiveSheetName(String name);
  public CellFontProvider getFontAt(short i);
  public ItemCollection getDocumentInfo();
  public void setDocumentProperties(ItemCollection properties);
    
    /**
     Writes this workbook to the given stream.
     @param out stream to write objects.
     @throws IOException throws when stream cannot be accessed.
     */
    public void writeTo(OutputStream out) throws IOException;

    /**
     Saves the workbook, reporting through the given callback.
     @param l callback
     @throws IOException throws when stream cannot be accessed.
     */
    public void saveTo(final SelectionCallback l) throws IOException;
}
