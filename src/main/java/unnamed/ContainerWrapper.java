/*
 * Chart element that only forwards its shape and sheet model to ChartBase.
 */
package unnamed;

public class ContainerWrapper extends ChartBase implements ChartElement {
    public ContainerWrapper(ChartBase shape, WorksheetModel sheetModel) {
        super(shape, sheetModel);
    }
}
