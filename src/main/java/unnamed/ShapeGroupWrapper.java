/*
 * A ChartBase that also implements DeleteConfirmable and adds no members.
 */
package unnamed;

public class ShapeGroupWrapper extends ChartBase implements DeleteConfirmable {

    public ShapeGroupWrapper(ChartBase parentChartBase, WorksheetModel model) {

        super(parentChartBase, model);
    }

}
