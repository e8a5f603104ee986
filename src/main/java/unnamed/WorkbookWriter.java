/*
 * Writes a SpreadsheetML workbook part as raw XML to the stream. The part holds one workbook view
 * with the active tab, one sheet element per sheet reference and, when labels exist, external
 * references. marshall casts the part to SeriesSource and calls writeWorkbook.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class WorkbookWriter extends WriterBase {

	public WorkbookWriter(SpreadsheetDocument pkg) {
		super(pkg);
	}
	
	public void writeWorkbook(SeriesSource WB, OutputStream out) throws IOException{
		// Fixed markup uses the default charset. Sheet names are XML-escaped and encoded as UTF-8
		// so that names outside ASCII survive.
		out.write("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>".getBytes());
		out.write("<workbook ".getBytes());
		out.write("xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\" ".getBytes());
		out.write("xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\" ".getBytes());
		out.write(">".getBytes());
		
		out.write("<bookViews>".getBytes());
		out.write(("<workbookView activeTab=\"" + WB.getActiveSheetIndex() + "\" />").getBytes());
		out.write("</bookViews>".getBytes());
		
		out.write("<sheets>".getBytes());
		ArrayList<SheetReference> names = WB.getNames();
		for (SheetReference sheet : names) {
			out.write("<sheet name=\"".getBytes());
			out.write(XmlEscaper.escape(sheet.getName()).getBytes("UTF-8"));
			out.write(("\" sheetId=\"" + sheet.getSheetId() + "\"" + " " + " r:id=\"" + sheet.getId() + "\"/>").getBytes());
		}
		out.write("</sheets>".getBytes());
		
		ArrayList<String> labels = WB.getLabels();
		// The externalReferences element is left out when labels are null or empty.
		if(labels != null && labels.size() > 0){
			out.write("<externalReferences>".getBytes());
			for (String s : labels) {
				out.write(("<externalReference r:id = \"" + s + "\"/>").getBytes());
			}
			out.write("</externalReferences>".getBytes());
		}

		out.write("</workbook>".getBytes());
	}

	@Override
	public void marshall(Object part, OutputStream out) throws IOException {
		// A part that is not a SeriesSource makes this cast throw ClassCastException.
		SeriesSource wb = (SeriesSource)part;
		
		writeWorkbook(wb, out);
	}

}
