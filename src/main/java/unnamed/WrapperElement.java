package unnamed;

public class WrapperElement extends ChartModel2 implements ShapeHolder{
    public WrapperElement(ChartModel2 chartData, TableData xpoiTable) {
        super(chartData, xpoiTable);
    }
}
