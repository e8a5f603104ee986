/*
 * Remembers the last model passed to addItem, so that clear and isEmpty reach the helper of that
 * model's type. Each helper is created on the first matching call and then reused, so it stays
 * bound to the first model of its type. A model of neither type only refreshes the dependents.
 */
package unnamed;

import java.util.HashSet;

/**
 * Runs a calculator or a drawing tracker depending on the model type. getItems returns the cells
 * the last run recalculated because they depend on the added cell (null before the first run).
 */
public class ContentStateTracker implements ItemCollection {
    WorkbookModel target;
    FormulaCalculator workbookHelper;
    DrawingTracker drawingHelper;
    /**
     * Keeps its previous value when the model's string table is not a CellReferenceTracker.
     */
    HashSet changed;

    @Override
    public HashSet getItems() {
        return changed;
    }

    /**
     * Runs the helper that matches the type of the given model.
     *
     * @param workbookModel
     * @param cell
     */
    @Override
    public void addItem(WorkbookModel workbookModel, Cell cell) {
        target = workbookModel;
        if (workbookModel != null) {
            if (workbookModel instanceof SpreadsheetDocument) {
                if (workbookHelper == null)  {
                    workbookHelper = new FormulaCalculator((SpreadsheetDocument) workbookModel);
                }

                // The reused helper is the one clear later asks to cancel.
                FormulaCalculator.evaluateAll((SpreadsheetDocument) workbookModel, workbookHelper);
            } else if (workbookModel instanceof Workbook) {
                if (drawingHelper == null)  {
                    drawingHelper = new DrawingTracker((Workbook) workbookModel);
                }
                DrawingTracker.evaluateAll((Workbook) workbookModel, drawingHelper);
            }
            DependencyTracker tracker = workbookModel.getStringTable();
            if (tracker instanceof CellReferenceTracker) {
                // Dependents are looked up under the active sheet's name.
                changed = ((CellReferenceTracker) tracker).getDependents(cell,
                        workbookModel.getSheetName(workbookModel.getActiveSheetIndex()));
            }
        }
    }


    @Override
    public void clear() {
        // Only asks the current helper to cancel; target and the changed set are left as they are.
        if (target != null) {
            if (target instanceof SpreadsheetDocument) {
                if (workbookHelper != null) {
                    workbookHelper.requestCancel();
                }
            } else if (target instanceof Workbook) {
                if (drawingHelper != null) {
                    drawingHelper.requestCancel();
                }
            }
        }
    }

    @Override
    public synchronized boolean isEmpty() {
        // Reports whether the helper for the target's type was cancelled; false when nothing has
        // run yet.
        if (target != null) {
            if (target instanceof SpreadsheetDocument) {
                if (workbookHelper != null) {
                    return workbookHelper.isCancelled();
                }
            } else if (target instanceof Workbook) {
                 if (drawingHelper != null) {
                    return drawingHelper.isCancelled();
                }
            }
        }
        return false;
    }
}
