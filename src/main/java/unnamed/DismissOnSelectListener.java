package unnamed;

class DismissOnSelectListener implements ColorSelectionListener {

    final ColorPickerDialog2 dialog;

    DismissOnSelectListener(ColorPickerDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSelected(int index) {
        // The selection is passed on before the dialog is dismissed.
        dialog.color.onSelected(index);
        dialog.dismiss();
    }
}
