/*
 * A lazily created singleton that maps the chart type number in the metadata to one of eleven
 * chart classes. Each class is built from the same metadata and worksheet data. createChart
 * returns null when the metadata is not a ChartBase or the data is not a WorksheetModel. It throws
 * when the type number is outside 0 to 10.
 */
package unnamed;

public class ChartFactory {
    /**
     * Created on the first getInstance call. The accessor is synchronized, so concurrent first
     * calls cannot create two instances.
     */
    private static ChartFactory instance;

    public static synchronized ChartFactory getInstance() {
        if (null == instance) {
            instance = new ChartFactory();
        }
        return instance;
    }

    /*
     * create chart according to metadata parameters
     */
    public DocumentState createChart(DocumentState metadata, TableData data) {
        // Stays null unless both arguments have the expected subtypes. For example, a ChartBase
        // passed with data that is not a WorksheetModel returns null instead of throwing.
        DocumentState chart = null;
        if (metadata instanceof ChartBase && data instanceof WorksheetModel) {
            ChartBase metadataLocal = (ChartBase) metadata;
            WorksheetModel dataLocal = (WorksheetModel) data;

            switch (metadataLocal.getChartType()) {
                case 0:
                    chart =  new ChartBarSeries(metadataLocal, dataLocal);
                    break;
            
                case 1:
                    chart =  new ChartTypeOne(metadataLocal, dataLocal);
                    break;
               
                case 2:
                    chart =  new ChartTypeTwo(metadataLocal, dataLocal);
                    break;
           
                case 3:
                    chart =  new BarChartGroup(metadataLocal, dataLocal);
                    break;
            
                case 4:
                    chart =  new StackedChart(metadataLocal, dataLocal);
                    break;
                
                case 5:
                    chart =  new SmoothScatterSeries(metadataLocal, dataLocal);
                    break;
                
                case 6:
                    chart =  new ContainerWrapper(metadataLocal, dataLocal);
                    break;
                
                case 7:
                    chart =  new ShapeGroupWrapper(metadataLocal, dataLocal);
                    break;
                
                case 8:
                    chart =  new GroupShape(metadataLocal, dataLocal);
                    break;
                
                case 9:
                    chart =  new ChartTypeNine(metadataLocal, dataLocal);
                    break;
                
                case 10:
                    chart =  new ChartTypeTen(metadataLocal, dataLocal);
                    break;

                // Reached only after the type check has passed. A chart type of 11 or -1 throws
                // here rather than returning null.
                default: throw new IllegalArgumentException("wrong type of chart passed in chart factory!");
            }
        }
        return chart;
    }
}
