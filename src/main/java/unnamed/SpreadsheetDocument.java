/*
 * Loads and saves a spreadsheet package. saveTo stores a progress listener and calls initPackage,
 * which reads workbook info, styles, theme and shared strings, parses the active sheet, then every
 * other sheet, and finally hands pictures, charts and shapes to each sheet model. writeTo marshals
 * the workbook part, rewrites each sheet and the styles into the unpacked package, deletes the
 * calc chain, strips pivot table and comment links, and zips the result. Sheets are addressed by
 * their position in the sheet list, and the active sheet index is static, so all instances share
 * it.
 */
package unnamed;

import com.qo.android.filesystem.StorageHelper;
import com.qo.logger.Log;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

public class SpreadsheetDocument extends OpenXmlPackage implements WorkbookModel, SeriesSource
{
    /** Last active sheet */
    private static int activeSheetIndex = 0;

    /**
     * String table returned by getStringTable; the constructor sets it to a ZeroBasedAdjuster.
     */
    DependencyTracker relations;

    private LoadOptions loadOptions;

    /**
     * Sheet ids in the order addSheetId received them; getSheetId reads them by position.
     */
    private ArrayList<Integer> sheetIds = new ArrayList<Integer>();
    /**
     * Sheet id to name, created on the first putSheetName call and read by lookupSheetName.
     */
    private HashMap sheetNameMap;

    /**
     * SheetReference objects in workbook order; list positions are the indexes used by getSheet,
     * getSheetName and the active sheet index.
     */
    private ArrayList sheets = new ArrayList();
    /**
     * Sheet paths, one per id first seen by putSheetName, returned by getLabels.
     */
    private ArrayList sheetPaths;
    private ItemCollection documentSettings = new ContentStateTracker();
    private String documentPath;
    private ListenerRegistry customState;

    /**
     * Set by saveTo; while null, no progress is reported.
     */
    private SelectionCallback progressListener;

    /**
     * setOptions runs after the superclass constructor and passes the options to the static parser
     * guards before any part is read.
     */
    public SpreadsheetDocument(InputStream zis, PropertyBag shapeFactory, LoadOptions options)
    {
        super(zis, shapeFactory);
        setOptions(options);
        relations = new ZeroBasedAdjuster();
    }

    /**
     * reads styles.xml part of the document
     */
    private void loadStyles()
    {
        try
        {
            // The styles part is found through a relationship of styles type from getSettings();
            // an IOException while parsing becomes an InvalidFormatException and stops the load.
            OpcPackage stylesPart = getSettings().getPartRelatedTo(
                    "http://schemas.openxmlformats.org/officeDocument/2006/relationships/styles");
            StylesPartContainer sr = new StylesPartContainer(this);
            sr.parseList(stylesPart.openStream());
        }
        catch (IOException e)
        {
            throw new InvalidFormatException("Invalid format", e);
        }
        // Each load step reports one progress tick when a listener is set.
        if (progressListener != null)
        {
            progressListener.isSelected();
        }
    }

    /**
     * Reads workbook.xml part of the document
     */
    private void loadWorkbookInfo()
    {
        try
        {
            // Any exception from workbook parsing, not only I/O, is wrapped as
            // InvalidFormatException.
            DefaultHandlerSet wir = new DefaultHandlerSet(this);
            wir.parseList(getSettings().openStream());
        }
        catch (Exception e)
        {
            throw new InvalidFormatException("Invalid format", e);
        }

        /* MAX = 3 + 3 (INIT) + numberOfSheets */
        final int msgMaxItemCount = 6 + sheets.size();
        // The maximum is set only after parsing because it depends on the sheet count; three
        // sheets give 6 + 3 = 9.
        if (progressListener != null)
        {
            progressListener.setSelection(msgMaxItemCount);
        }

        if (progressListener != null)
        {
            progressListener.isSelected();
        }
    }

    /**
     * Writes every sheet model back to its part.
     */
    private void saveSheets()
    {
        // i advances with the iterator, so getSheet(i) returns the model of the SheetReference
        // just taken; each model is written to the part with that reference's id.
        int i = 0;
        for (Iterator it = sheets.iterator(); it.hasNext(); ++i)
        {
            SheetReference sr = (SheetReference) it.next();
            SheetWriter sw = new SheetWriter(this);

            WorksheetModel activeSheetModel = (WorksheetModel) getSheet(i);

            try
            {
                sw.writeSheet(activeSheetModel, getSettings().getPart(
                        sr.getId()).openOutputStream());
            }
            catch (IOException ex)
            {
                // I/O and XML errors both become LoadFailureException, which stops the save at the
                // first failing sheet.
                throw new LoadFailureException(
                        "Can't save stream, sdcard might be full", ex);
            }
            catch (XmlPullParserException ex)
            {
                throw new LoadFailureException(
                        "Can't save stream, sdcard might be full", ex);
            }
        }
    }

    /**
     * Writes the style sheet back to the styles part.
     */
    private void saveStyles()
    {
        // The style sheet written back is the global ItemRegistry instance, not state held by this
        // document.
        StyleSheetWriter sw = new StyleSheetWriter(this);
        try
        {
            OpcPackage stylesPart = getSettings().getPartRelatedTo(
                    "http://schemas.openxmlformats.org/officeDocument/2006/relationships/styles");
            sw.writeStyleSheet(ItemRegistry.getInstance(), stylesPart
                    .openOutputStream());
        }
        catch (IOException ex)
        {
            throw new LoadFailureException(
                    "Can't save stream, sdcard might be full", ex);
        }
    }

    private void removeCalcChain()
    {
        // The calc chain part is deleted only when getSettings() links to one.
        OpcPackage partRelatedTo = getSettings().getPartRelatedTo(
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships/calcChain");
        if (partRelatedTo != null)
            partRelatedTo.deleteFile();

    }

    private void cleanupPivotFiles()
    {
        /*
         * Deletes the unpacked pivot cache and pivot table folders.
         */
        String pivotCachePath = StorageHelper.getTempStoragePath() + File.separator + 
        		"tmpooxml" + File.separator + "xl" + File.separator +"pivotCache";
        String pivotTablesPath = StorageHelper.getTempStoragePath() + File.separator + 
        		"tmpooxml" + File.separator + "xl" + File.separator +"pivotTables";
        deleteRecursive(new File(pivotCachePath));
        deleteRecursive(new File(pivotTablesPath));
        
        // Remove the pivot table and comments relationships from the worksheet rels files
        String relsPathStr = StorageHelper.getTempStoragePath() + File.separator + 
        		"tmpooxml" + File.separator + "xl" + File.separator +"worksheets" + 
        		File.separator + "_rels";
        File relsPath = new File(relsPathStr);
        // Without a worksheets _rels folder there is nothing to rewrite; an IOException on any
        // file is only printed and the remaining files are left as they are, so the save
        // continues.
        if (relsPath.exists())
        {
            try
            {
                File[] files = relsPath.listFiles();
                for (int i = 0; i < files.length; i++)
                {
                    File file = files[i];
                    
                    FileReader fis = new FileReader(file);
                    // The buffer holds file.length() chars; the loop reads until it is full or the
                    // reader returns no more, and only the count chars read are kept.
                    char[] data = new char[(int)file.length()];
                    int count = 0;
                    int read;
                    try
                    {
                        while (count < data.length && (read = fis.read(data, count, data.length - count)) > 0)
                        {
                            count += read;
                        }
                    }
                    finally
                    {
                        fis.close();
                    }
                    StringBuffer dataBuff = new StringBuffer();
                    dataBuff.append(data, 0, count);
                    
                    // [^>]* keeps each match inside one tag, so an element such as <Relationship
                    // Id="rId2" Type="…/pivotTable" Target="…"/> is removed whole while other
                    // Relationship elements stay.
                    String correctData = dataBuff.toString().replaceAll("<Relationship([^>]*)Type=" + 
                            "\"http://schemas.openxmlformats.org/officeDocument/2006/relationships/pivotTable\"([^>]*)>", "")
                    .replaceAll("<Relationship([^>]*)Type=" + 
                            "\"http://schemas.openxmlformats.org/officeDocument/2006/relationships/comments\"([^>]*)>", "");
                    
                    // The cleaned text overwrites the same file.
                    FileWriter fos = new FileWriter(file);
                    try
                    {
                        fos.write(correctData);
                    }
                    finally
                    {
                        fos.close();
                    }
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Read sheets from the stream and convert each one
     * its own model object.
     * @param writer 
     *            destination writer, which parser will send data to
     */
    private void writeSheets(SpreadsheetParser writer)
    {
        // Skips the active sheet, compared by sheet id, because writeActiveSheet has already
        // loaded it; for each other sheet, parsing runs before init.
        for (Iterator it = sheets.iterator(); it.hasNext();)
        {
            SheetReference sref = (SheetReference) it.next();
            if (sref.getSheetId() != ((SheetReference) sheets
                    .get(activeSheetIndex)).getSheetId())
            {
                try
                {
                    WorksheetModel sheetContext = new WorksheetModel(options,
                            sref, this);

                    writer.addSheet(sheetContext);
                    writer.parseInto(getSettings().getPart(sref.getId())
                            .openStream(), sheetContext);
                    sheetContext.init();
                    if (progressListener != null)
                    {
                        progressListener.isSelected();
                    }
                }
                catch (IOException ex)
                {
                    throw new LoadFailureException(
                            "Can't save stream, sdcard might be full", ex);
                }
            }
        }
    }

    /**
     * Hands the pictures, charts and shapes of each sheet to its model.
     * @param drawings drawing elements keyed by sheet reference
     */
    private void applyDrawings(Map drawings)
    {
        // Walks sheets by position so getSheet(cnt) and sheets.get(cnt) refer to the same sheet;
        // sheets without a model are skipped.
        for (int cnt = 0; cnt < sheets.size(); ++cnt)
        {
            WorksheetModel sheetContext = (WorksheetModel) getSheet(cnt);
            if (sheetContext != null)
            {
                // The map is keyed by the same SheetReference objects that collectDrawings took from
                // sheets.
                List currentDrawings = (List) drawings.get(sheets.get(cnt));
                List pictureRecords = new ArrayList();
                List chartRecords = new ArrayList();
                List shapeRecords = new ArrayList();
                // A sheet with no drawings keeps its pictures, charts and shapes unset, since the
                // setters below are not reached.
                if (currentDrawings != null)
                {
                    for (Iterator it = (currentDrawings).iterator(); it
                            .hasNext();)
                    {
                        XmlNode dr = (XmlNode) it.next();
                        // Every drawing is cast to TwoCellAnchor; one anchor can yield a picture,
                        // a chart and a shape.
                        if (((TwoCellAnchor) dr).getPicture() != null)
                        {
                            byte[] data = ((TwoCellAnchor) dr).getPicture().getData().getBytes();
                            int fromRow = ((TwoCellAnchor) dr).getFrom().getRow();
                            int toRow = ((TwoCellAnchor) dr).getTo().getRow();
                            int fromColumn = ((TwoCellAnchor) dr).getFrom().getCol();
                            int toColumn = ((TwoCellAnchor) dr).getTo().getCol();
                            // Row offsets are stored as x1 and x2 and column offsets as y1 and y2,
                            // and are passed on in that form.
                            int x1 = (int) ((TwoCellAnchor) dr).getFrom().getRowOff();
                            int x2 = (int) ((TwoCellAnchor) dr).getTo().getRowOff();
                            int y1 = (int) ((TwoCellAnchor) dr).getFrom().getColOff();
                            int y2 = (int) ((TwoCellAnchor) dr).getTo().getColOff();
                            // Pictures whose anchor has no extent in rows or in columns are
                            // dropped.
                            if (!isSameRegion(fromRow, toRow, fromColumn,
                                    toColumn, x1, x2, y1, y2))
                            {
                                pictureRecords
                                        .add(new DrawingPictureAnchor(data, fromRow,
                                                toRow, fromColumn, toColumn,
                                                x1, x2, y1, y2));
                            }
                        }
                        if (((TwoCellAnchor) dr).getChart() != null)
                        {
                            chartRecords.add(ChartFactory.getInstance()
                                    .createChart(
                                            ((TwoCellAnchor) dr).getChart(),
                                            sheetContext));
                        }
                        if (((TwoCellAnchor) dr).getShape() != null)
                        {
                            ConnectorShape2 commentedShape = ((TwoCellAnchor) dr)
                                    .getShape();
                            // Shapes are kept only when hasShape reports content.
                            if (commentedShape.hasShape())
                            {
                                shapeRecords.add(commentedShape);
                            }
                        }
                    }
                    sheetContext.setPictures(pictureRecords);
                    sheetContext.setCharts(chartRecords);
                    sheetContext.setShapes(shapeRecords);
                }
            }
        } // for
    } // applyDrawings

    /**
     * Tells whether the anchor has no extent along one of its axes.
     */
    private boolean isSameRegion(int fromRow, int toRow, int fromColumn,
            int toColumn, int x1, int x2, int y1, int y2)
    {
        // True when the anchor has zero height (same row and row offset) or zero width (same
        // column and column offset); fromRow = toRow = 4 with x1 = x2 = 0 returns true.
        return ((fromRow == toRow && x1 == x2)
                || (fromColumn == toColumn && y1 == y2));
    }

    private static boolean deleteRecursive(File path)
    {
        // Contents are deleted depth first so each directory is empty when its own delete runs;
        // the result is that last delete, false when the path did not exist.
        if (path.exists())
        {
            File[] files = path.listFiles();
            for (int i = 0; i < files.length; i++)
            {
                if (files[i].isDirectory())
                {
                    deleteRecursive(files[i]);
                }
                else
                {
                    files[i].delete();
                }
            }
        }
        return (path.delete());
    }

    /**
     * Loads the active sheet.
     * @param writer destination writer, which parser will send data to
     */
    private void writeActiveSheet(SpreadsheetParser writer)
    {
        // Here init runs before parsing, the reverse of writeSheets; activeSheetIndex must lie
        // within the sheet list, or get throws IndexOutOfBoundsException.
        SheetReference sr = (SheetReference) sheets.get(activeSheetIndex);
        try
        {
            WorksheetModel sheetContext = new WorksheetModel(options, sr, this);
            sheetContext.init();
            writer.addSheet(sheetContext);
            writer.parseInto(getSettings().getPart(sr.getId()).openStream(), sheetContext);

            if (progressListener != null)
            {
                progressListener.isSelected();
            }
        }
        catch (IOException ex)
        {
            throw new LoadFailureException(
                    "Can't save stream, sdcard might be full", ex);
        }
    }

    /**
     * Collect all drawings, keyed by sheet reference
     */
    private Map collectDrawings()
    {   
        // Only sheets with a drawing relationship get an entry, keyed by their SheetReference; an
        // IOException is printed and that sheet is left out, so loading continues.
        Map shapes = new HashMap();
        for (Iterator it = sheets.iterator(); it.hasNext();)
        {
            OpcPackage sheetPart;
            SheetReference sref = (SheetReference) it.next();
            try
            {
                sheetPart = this.getSettings().getPart(sref.getId());
                OpcPackage drawingRel = sheetPart
                        .getPartRelatedTo("http://schemas.openxmlformats.org/officeDocument/2006/relationships/drawing");
                if (drawingRel != null)
                {
                    SpreadsheetDrawingParser drawingReader = new SpreadsheetDrawingParser(drawingRel);
                    List list = drawingReader.parseList(drawingRel.openStream());
                    shapes.put(sref, list);
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        if (progressListener != null)
        {
            progressListener.isSelected();
        }
        return shapes;
    }

    /**
     * Load sharedstrings part of document
     */
    private void loadSharedStrings()
    {
        try
        {
            OpcPackage sharedStrings = getSettings().getPartRelatedTo(
                                        "http://schemas.openxmlformats.org/officeDocument/2006/relationships/sharedStrings");
            // The shared strings part is optional; when absent, nothing is parsed.
            if (sharedStrings != null)
            {
                ShapeFactoryRegistry ssh = new ShapeFactoryRegistry(this, options);
                ssh.parseList(sharedStrings.openStream());

            }
        }
        catch (IOException e)
        {
            throw new InvalidFormatException("Invalid format", e);
        }
        if (progressListener != null)
        {
            progressListener.isSelected();
        }
    }

    /**
     * Loads the theme part of the document
     */
    private void loadTheme()
    {
        try
        {
            OpcPackage theme = getSettings().getPartRelatedTo(
                    "http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme");
            // The theme is optional too, and unlike styles an IOException here is only printed.
            if (theme != null)
            {
                ThemeElementRegistry tw = new ThemeElementRegistry(this, options);
                tw.parseList(theme.openStream());
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        if (progressListener != null)
        {
            progressListener.isSelected();
        }
    }

    /**
     * Returns the index of the given sheet model among the document's sheets.
     */
    public int getSheetIndex(WorksheetModel worksheetContext)
    {
    	int index = 0;
        // Matches names ignoring case against the model's context name; a model not in the list
        // throws RuntimeException instead of returning -1.
        for (final SheetReference sheet : (ArrayList<SheetReference>) getNames())
        {
            String sheetName = sheet.getName();
            
            if (sheetName.equalsIgnoreCase(worksheetContext.getContext().getName()))
            	return index;
            
            index++;
        }
        
        throw new RuntimeException("QS: Sheet " + worksheetContext.getContext().getName() + " was not found in document!");
    }

    @Override
    public int indexOfSheet(String sheetName)
    {
        // getSheetCount returns the number of sheets. Returns -1 when no name matches,
        // ignoring case.
        final int sheetCount = getSheetCount();
        for (int sheetCounter = 0; sheetCounter < sheetCount; sheetCounter++) 
        {
            if (getSheetName(sheetCounter).equalsIgnoreCase(sheetName))
                return sheetCounter;
        }
        return -1;
    }

    @Override
    public CellFontProvider getFontAt(short index)
    {
        // Fonts come from the global FontTable, not from this document.
        return FontTable.getInstance().getFont(index);
    }

    /**
     * Loads the workbook parts and all sheets.
     */
    public void initPackage() {
        // The steps run in a fixed order, with workbook info first, then styles, theme and shared
        // strings, then both sheet passes; drawings come last because applyDrawings fetches each
        // sheet model through getSheet.
        final SpreadsheetParser writer = new SpreadsheetParser(options, this);
        loadWorkbookInfo();
        loadStyles();
        loadTheme();
        loadSharedStrings();
        // load the active sheet first
        writeActiveSheet(writer);
        writeSheets(writer);
        applyDrawings(collectDrawings());

        // Marked modified only once every step has completed; an exception above leaves it
        // unchanged.
        modified = true;
    }

    /**
     * Adds a sheet id
     */
    public void addSheetId(int sheetId)
    {
        sheetIds.add(sheetId);
    }
    
    /**
     * Puts sheet's name with corresponded sheet's id in the hashmap
     */
    public void putSheetName(int sid, String name, String sheetPath)
    {
        // The first name and path for an id are kept and later ones ignored, so put(1, "A", p1)
        // then put(1, "B", p2) leaves {1: A} and [p1].
        if (sheetNameMap == null)
            sheetNameMap = new HashMap();
        
        if (sheetPaths==null)
            sheetPaths = new ArrayList();
        
        if (sheetNameMap.get(sid) == null) {
            sheetNameMap.put(sid, name);
            sheetPaths.add(sheetPath);
        }
    }

    @Override
    public void setDocumentProperties(ItemCollection properties)
	{
        // Replaces the initial ContentStateTracker; getDocumentInfo returns whatever was set last.
        this.documentSettings = properties;
    }
	
    /** The store ids of the shared strings, in the order of the shared string table. */
    private final ArrayList sharedStringIds = new ArrayList();

    /** Adds the next shared string, by its id in the object store. */
    public void registerSharedString(int sharedId)
    {
        // Call order defines the index: the n-th call is what getObjectById(n - 1) resolves.
        sharedStringIds.add(Integer.valueOf(sharedId));
    }

    /** The shared strings, looked up by their index with getObjectById. */
    public SpreadsheetDocument getSharedStringTable()
    {
        // The table is this document itself; lookups go through getObjectById.
        return this;
    }

    /** The shared string at an index of the table, or null. */
    public Object getObjectById(Integer index)
    {
        // Null for a null or out-of-range index: with three ids registered, index 3 gives null and
        // index 1 returns getObject of the second id.
        if (index == null || index.intValue() < 0 || index.intValue() >= sharedStringIds.size())
            return null;
        return getObject(((Integer) sharedStringIds.get(index.intValue())).intValue());
    }

	/* adds a sheet reference to the current document */
    public void addSheet(SheetReference sheetRef)
    {
        // The appended position becomes the sheet's index everywhere else in this class.
        sheets.add(sheetRef);
    }
	
    @Override
    public void save(NamespaceDeclarationWriter writer, OutputStream fout)
    {
        try
        {
            // Parts are written into the unpacked package first; the zip is built from
            // options.getKey() last, so it includes every change.
            writer.marshall(this, getSettings().openOutputStream());

            saveSheets();

            saveStyles();

            removeCalcChain();

            cleanupPivotFiles();

            new OoxmlPackager(options.getKey()).writeZip(fout);
        } 
        catch (IOException e)
        {
        	// Only an IOException is caught, and its cause is not attached to the new exception.
        	throw new LoadFailureException("Can't save stream, sdcard might be corrupted");
        }

    }

    @Override
    public void saveTo(SelectionCallback pml)
    {
        // The listener is stored before initPackage so every load step reports to it.
        this.progressListener = pml;
        initPackage();
    }
    
    public void setOptions(LoadOptions loadOptions)
    {
        this.loadOptions = loadOptions;
        // Both calls are static, so these options govern every parser using those guards, not just
        // this document.
        MemoryGuardedParser.setMemoryMonitor(loadOptions);
        GuardedParser.setGuard(loadOptions);
    }

    @Override
    public void writeTo(OutputStream out)
    {
        // Saving always uses a WorkbookWriter for the workbook part.
        NamespaceDeclarationWriter writer = new WorkbookWriter(this);
        save(writer, out);
    }
	
	@Override
	public int getActiveSheetIndex()
	{
		// Returns the static active sheet index set by setActiveSheetIndex.
		return activeSheetIndex;
	}

	public int getSheetId(int index)
	{
		// An index outside sheetIds is logged and yields 0.
		int sheetId = 0;
		try
		{
			sheetId = sheetIds.get(index);
		}
		catch (Exception ex)
		{
			Log.error(ex);
		}
		return sheetId;
	} 

	@Override
	public void setActiveSheetName(String documentPath)
	{
		this.documentPath = documentPath;
        // Keeps only the directory with its trailing separator: "/sd/books/a.xlsx" becomes
        // "/sd/books/", and a value with no separator stays whole.
        final int documentNamePosition = this.documentPath.lastIndexOf(File.separator);
        if (documentNamePosition != -1)
            this.documentPath = this.documentPath.substring(0, documentNamePosition + 1);
    }
	
    @Override
    public ShortKeyedFactory getDefinedNames() {
        return ColorPalette.getInstance();
    }

    @Override
    public int getSheetCount() {
	    return sheets.size();
	}

	@Override
	public void setActiveSheetIndex(int tab)
	{
		// Static, so it also picks the sheet loaded first by later documents; no range check is
		// made.
		activeSheetIndex = tab;
	}		

	@Override
	public String getSheetName(int num)
	{
		// An index outside the list throws IndexOutOfBoundsException.
		SheetReference sheetRef = (SheetReference) sheets.get(num);
		return sheetRef.getName();
	}

    @Override
    public ArrayList getNames() {
        // Returns the live list, so callers' changes alter the document's sheets.
        return sheets;
    }

	@Override
	public TableData getSheet(int sheetIndex)
	{
		SheetReference sheetRef = (SheetReference) sheets.get(sheetIndex);
		// The model is fetched from the object store by the reference's share id; when it is
		// there, setRegistry(options) is applied on every call.
		WorksheetModel sheet = (WorksheetModel) getObject(sheetRef.getShareID());
		if (sheet != null){            
			sheet.setRegistry(options);
		}
		return sheet;
	}

	public String lookupSheetName(int sheetID)
	{
        // Unknown ids give an empty string instead of null.
        final String lookUp = (String) sheetNameMap.get(sheetID);
		return lookUp != null ? lookUp : "";
	}

	@Override
	public DependencyTracker getStringTable()
	{
		return relations;
	}

	@Override
	protected SerializableMap defaultFactory()
	{
		// The object store default is the global SharedObjectCache instance.
		return SharedObjectCache.getInstance();
	}

	public String getDocumentPath()
	{
		// Empty string until setActiveSheetName runs.
		return documentPath != null ? documentPath : "";
	}

    @Override
    public ItemCollection getDocumentInfo()
    {
        return documentSettings;
    }

    public ListenerRegistry getCustomState()
    {
        // Created on first request and reused afterwards.
        if (customState == null)
            customState = new ListenerRegistry();

        return customState;
    }

    /**
     * @return the sheet paths.
     */
    @Override
    public ArrayList getLabels() {
        // Null until putSheetName has been called.
        return this.sheetPaths;
    }

    /**
     * @return a list of the names of the fonts declared in this document.
     */
    @Override
    public ArrayList getSheetsList() {
    
        FontTable fontTable = FontTable.getInstance();
        // One font name per FontTable entry, in table order.
        final int count = fontTable.getCount();
        ArrayList<String> fonts = new ArrayList<String>();
            
        for (int index = 0; index < count; index++) 
        {
            fonts.add(FontTable.getInstance().getFont(index).getFontName());
        }
        return fonts;
    }
} // SpreadsheetDocument
