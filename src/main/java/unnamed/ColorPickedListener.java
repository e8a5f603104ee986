package unnamed;

/**
 * Takes the font colour chosen in the colour picker into the format dialog and its button.
 */
class ColorPickedListener implements ColorSelectionListener {
    final ColorPickerClickListener owner;

    ColorPickedListener(ColorPickerClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSelected(int color) {
        owner.owner.fontColor = color;
        owner.button.setFillColor(color);
    }
}
