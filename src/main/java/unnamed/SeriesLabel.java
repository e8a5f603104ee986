/*
 * Holds a chart series' label text, its start and end indices and its line and area format
 * records, tied to the chart model it was built for. When no label is set, getLabel uses the name
 * of the model's item if the model has exactly one. isEnabled reports whether that result is
 * non-empty.
 */
package unnamed;

import org.apache.poi.hssf.record.AreaFormatRecord;
import org.apache.poi.hssf.record.LineFormatRecord;

public class SeriesLabel implements LabeledItem {
   private int endIndex;
   private int startIndex;
   private String label;
   private LineFormatRecord lineFormat;
   private AreaFormatRecord areaFormat;
   private XlsChartModel source;

   public SeriesLabel(XlsChartModel source) {
      // -1 marks an index that has not been set.
      this.startIndex = -1;
      this.endIndex = -1;
      this.source = source;
   }

   /**
    * For a null or empty label, exactly one item gives that item's name; otherwise the null or
    * empty label itself is returned.
    */
   @Override
   public String getLabel() {
      return this.label == null || "".equals(this.label)?(this.source.getItems().size() == 1?((ChartSeriesData)this.source.getItems().get(0)).getName():this.label):this.label;
   }

   public void setStartIndex(int index) {
      this.startIndex = index;
   }

   public void setLabel(String label) {
      this.label = label;
   }

   public void setAreaFormat(AreaFormatRecord areaFormat) {
      this.areaFormat = areaFormat;
   }

   public void setLineFormat(LineFormatRecord lineFormat) {
      this.lineFormat = lineFormat;
   }

   public void setEndIndex(int index) {
      this.endIndex = index;
   }

   @Override
   public boolean isEnabled() {
      return this.getLabel() != null && !"".equals(this.getLabel());
   }

   /**
    * Returns the int index widened to double; -1 until set.
    */
   public double getStartIndex() {
      return this.startIndex;
   }

   public double getEndIndex() {
      return this.endIndex;
   }
}
