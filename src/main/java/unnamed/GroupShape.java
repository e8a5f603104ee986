/*
 * A ChartBase node for grouped shapes that only forwards its parent and owner.
 */
package unnamed;

public class GroupShape extends ChartBase implements ShapeHolder {

    public GroupShape(ChartBase parent, WorksheetModel owner) {
        super(parent, owner);
    }
}
