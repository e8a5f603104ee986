/*
 * Passes the chosen index to the dialog's color listener first, then dismisses the dialog.
 */
package unnamed;

class DismissOnSelectListener implements ColorSelectionListener {

    final ColorWheelDialog dialog;

    DismissOnSelectListener(ColorWheelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSelected(int index) {
        dialog.colorListener.onSelected(index);
        dialog.dismiss();
    }
}
