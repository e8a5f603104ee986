package unnamed;

public class WrapperElement extends ChartData implements ShapeHolder{
    public WrapperElement(ChartData chartData, TableData xpoiTable) {
        super(chartData, xpoiTable);
    }
}
