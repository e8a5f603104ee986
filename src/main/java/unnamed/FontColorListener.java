/*
 * Applies a picked font color: stores it on the owner, marks the font color as changed, and
 * repaints the button with the owner's color.
 */
package unnamed;

class FontColorListener implements ColorSelectionListener {

    final ShowDialogClickListener context;

    FontColorListener(ShowDialogClickListener context) {

        this.context = context;

    }

    @Override
    public void onSelected(int result) {

        context.owner.fontColor = result;
        context.owner.changedProperties.add(FontAttribute.FONTCOLOR);
        context.button.setFillColor(context.owner.getFontColor());
    }
}
