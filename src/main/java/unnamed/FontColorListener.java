package unnamed;

class FontColorListener implements ItemSelectionListener2 {

    final ShowDialogClickListener context;

    FontColorListener(ShowDialogClickListener context) {

        this.context = context;

    }

    @Override
    public void onSelected(int result) {

        // Stores the chosen index and marks the font color as changed before the font is reapplied
        // to the button.
        context.owner.colorIndex = result;
        context.owner.attributes.add(FontAttribute.FONTCOLOR);
        context.button.apply(context.owner.getFont());
    }
}
