/*
 * Shows a font formatting dialog for one TextStyle and reports the edited style through a
 * FontFormatListener. The constructor keeps the given style as the baseline, edits a clone of it,
 * and copies the clone's two colours into fields. It then inflates the layout, fills each control
 * from that state, and wraps the view in a dialog whose OK and cancel listeners are given this
 * object. applyChanges reads every control back and builds a new TextStyle together with the
 * colour fields. It calls the listener only when the result differs from the baseline.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.qo.android.base.ResourceHelper;
import com.qo.android.quickcommon.ui.QOCenterFilledButtonView;
import com.qo.android.quickword.dialogs.QWCheckBox;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;

/**
 * Creates a font formatting dialog
 *
 */
public class ColorSettingsDialog
{
    /**
     * Listener for dialog events
     */
    private FontFormatListener listener;

    /**
     * Original style
     */
    TextStyle originalFormat;

    /**
     * Current format
     */

    TextStyle currentFormat;

    /**
     * Font color
     */

    int fontColor;

    /**
     * Highlight color
     */

    int highlightColor;

    /**
     * The dialog view
     */
    private View contentView;

    /**
     * The dialog
     */
    Dialog dialog;

    /**
     * Constructor
     * @param context the context to use
     * @param listener the listener used for dialog events
     * @param formatPattern the original format
     * @param fontFaces additional font faces for the pick list
     */
    public ColorSettingsDialog(Context context, FontFormatListener listener, TextStyle formatPattern, ArrayList fontFaces)
    {
        super();
        this.originalFormat = formatPattern;
        // Editing a clone leaves originalFormat unchanged, so applyChanges can compare against it.
        this.currentFormat = formatPattern.clone();
        this.listener = listener;
        this.fontColor = currentFormat.getColor();
        // The colour buttons are set up from these fields, not from currentFormat, and
        // applyChanges also reads the fields.
        this.highlightColor = currentFormat.getColorIndex();

        LayoutInflater inflater = LayoutInflater.from(context);
        // The view must be inflated before the setup calls, because each of them looks up its
        // control in it. buildDialog comes last because it embeds the finished view.
        contentView = inflater.inflate(ResourceHelper.getLayoutId("dlg_format_font"), null);
        setupBold();
        setupItalic();
        setupUnderline();
        setupStrikethrough();
        setupFontSizes(context);
        setupFontFaces(context, fontFaces);
        setupHighlightColor(context);
        setupFontColor(context);
        buildDialog(context);
    }

    /**
     * Builds the dialog
     * @param context the context to use
     */
    private void buildDialog(Context context)
    {
        Resources res = context.getResources();
        String title  = res.getString(ResourceHelper.getStringId("Font_Format"));

        // Both button listeners are constructed with a reference to this object.
        dialog = new AppDialogBuilder(context)
                .setTitle(title)
                .setView(contentView)
                .setPositiveButton(android.R.string.ok, new ConfirmDialogListener(this))
                .setNegativeButton(android.R.string.cancel, new ColorSettingsCancelListener(this))
                .create();
    }

    /**
     * Setup the font face spinner view
     * @param context the context to use
     * @param fontFaces2 additional font faces to pick from
     */
    private void setupFontFaces(Context context, ArrayList fontFaces2)
    {
        Resources res = context.getResources();
        String[] fontFaces = res.getStringArray(ResourceHelper.getArrayId("font_faces"));

        // Merges the resource list with the extra faces and adds each extra name only if it is not
        // already present. The raw list is cast one element at a time, so a non-String entry
        // throws ClassCastException.
        ArrayList<String> fontFaces1 = new ArrayList<String>();
        fontFaces1.addAll(Arrays.asList(fontFaces));
        for (Iterator iterator = fontFaces2.iterator(); iterator.hasNext();)
        {
            String name = (String) iterator.next();
            if (!fontFaces1.contains(name))
            {
                fontFaces1.add(name);
            }
        }

        // When the style's font is in neither list, TextStyle.defaultName is added instead of the
        // style's own name. The lookup below therefore still fails, and the first sorted entry is
        // selected.
        if (fontFaces1.indexOf(currentFormat.getFontName()) == -1)
        {
            fontFaces1.add(TextStyle.defaultName);
        }

        // Sorting happens before the selection index is computed, so the index matches the
        // adapter's order.
        Collections.sort(fontFaces1);

        // add spinner to dialog
        Spinner spinner = (Spinner) contentView.findViewById
            (ResourceHelper.getViewId("font_face_spinner"));

        ArrayAdapter adapter = new ArrayAdapter<String>
                (context, android.R.layout.simple_spinner_item, fontFaces1);

        adapter.setDropDownViewResource
                (android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(adapter);
        int index = fontFaces1.indexOf(currentFormat.getFontName());
        spinner.setSelection(index < 0 ? 0 : index);
    }

    /**
     * Setup the font color view
     * @param context the context to use
     */
    private void setupFontColor(Context context)
    {
        QOCenterFilledButtonView colorView = (QOCenterFilledButtonView) contentView.findViewById
                (ResourceHelper.getViewId("font_color_view"));
        colorView.setFillColor(fontColor);
        colorView.setOnClickListener(new ColorPickerClickListener(this, context, colorView));
    }

    /**
     * Setup the highlight color view
     * @param context the context to use
     */
    private void setupHighlightColor(Context context)
    {
    	QOCenterFilledButtonView highlightColorView = (QOCenterFilledButtonView) contentView.findViewById
                (ResourceHelper.getViewId("highlight_color_view"));

        // TextStyle.zeroValue means no highlight, so the button shows the no_color label instead
        // of a fill.
        if (highlightColor == TextStyle.zeroValue)
        {
        	highlightColorView.setText( ResourceHelper.getStringId("no_color"));
        }
        else
        {
        	highlightColorView.setFillColor(highlightColor);
        }
        highlightColorView.setOnClickListener(new HighlightColorPickerClickListener(this, context, highlightColorView));
    }

    /**
     * Setup the font size spinner view
     * @param context the context to use
     */
    private void setupFontSizes(Context context)
    {
        Resources res = context.getResources();
        String[] fontSizes = res.getStringArray(ResourceHelper.getArrayId("font_sizes"));

        ArrayList<String> fontSizes1 = new ArrayList<String>();
        fontSizes1.addAll(Arrays.asList(fontSizes));

        // add format font size if necessary
        String fontSize;
        float size      = currentFormat.getFontSize();
        int   sizei     = (int)size;
        // A whole size such as 12.0 becomes "12" so it can match the integer entries from the
        // resource array; 10.5 stays "10.5".
        boolean ffloat  = ((size - sizei) == 0f);

        if (ffloat)
        {
            fontSize = String.valueOf(sizei);
        }
        else
        {
            fontSize = String.valueOf(currentFormat.getFontSize());
        }

        if (!fontSizes1.contains(fontSize))
        {
            // An unset size inserts an empty entry, and applyChanges maps an empty selection back
            // to TextStyle.unsetIndex.
            String toInsert = (currentFormat.getFontSize() == TextStyle.unsetIndex ?
                  "" : fontSize);

            fontSizes1.add(toInsert);

            // Sort the point sizes
            Collections.sort(fontSizes1, new FontSizeComparator(this));
        }

        // add spinner to dialog
        Spinner spinner = (Spinner) contentView.findViewById
            (ResourceHelper.getViewId("font_spinner"));

        ArrayAdapter adapter = new ArrayAdapter<String>
                (context, android.R.layout.simple_spinner_item, fontSizes1);

        adapter.setDropDownViewResource
                (android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(adapter);
        // The lookup uses fontSize, not the string that was inserted. After an empty entry has
        // been added, no match is found and index 0 is selected.
        int index = fontSizes1.indexOf(fontSize);
        spinner.setSelection(index < 0 ? 0 : index);
    }

    /**
     * Setup the strikethrough toggle
     */
    private void setupStrikethrough()
    {
        // Style strike through fonts
        QWCheckBox checkBox = (QWCheckBox)contentView.findViewById
            (ResourceHelper.getViewId("strikethrough_cb"));
        CharSequence text   = checkBox.getText();
        Spannable spannable = new SpannableStringBuilder(text);
        // The span covers the whole label, so the checkbox text itself shows the strikethrough.
        // The underline setup does the same with UnderlineSpan.
        spannable.setSpan
            (new StrikethroughSpan(), 0, text.length(),
             Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        checkBox.setText(spannable);

        checkBox.setChecked(currentFormat.getStrike());
    }

    /**
     * Setup the underline toggle
     */
    private void setupUnderline()
    {
        // Style underlined fonts
        QWCheckBox checkBox = (QWCheckBox)contentView.findViewById
            (ResourceHelper.getViewId("underline_cb"));
        CharSequence text   = checkBox.getText();
        Spannable spannable = new SpannableStringBuilder(text);

        spannable.setSpan
            (new UnderlineSpan(), 0, text.length(),
             Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        checkBox.setText(spannable);

        checkBox.setChecked(currentFormat.getShadow());
    }

    /**
     * Setup the italic toggle
     */
    private void setupItalic()
    {
        QWCheckBox checkBox = (QWCheckBox)contentView.findViewById
            (ResourceHelper.getViewId("italic_cb"));
        checkBox.setChecked(currentFormat.getItalic());
    }

    /**
     * Setup the bold toggle
     */
    private void setupBold()
    {
        QWCheckBox checkBox = (QWCheckBox)contentView.findViewById
            (ResourceHelper.getViewId("bold_cb"));
        checkBox.setChecked(currentFormat.getBold());
    }

    /**
     * Applies dialog changes
     */
    final void applyChanges()
    {
        // Each state is read fresh from its checkbox, because every getter below finds the view by
        // id on each call.
        Boolean boldState   = getBoldState();
        Boolean italicState = getItalicState();
        Boolean uState      = getUnderlineState();
        Boolean strikeState = getStrikethroughState();

        // Apply point size
        Spinner spinner   = (Spinner) contentView.findViewById
            (ResourceHelper.getViewId("font_spinner"));
        String pointSize  = (String)spinner.getSelectedItem();
        // An empty entry stands for an unset size; any other entry must parse as a float.
        float size        =
            pointSize.equals("") ?
            TextStyle.unsetIndex :
            Float.parseFloat(pointSize);

        // Apply font face
        spinner = (Spinner) contentView.findViewById
            (ResourceHelper.getViewId("font_face_spinner"));
        String face1  = (String)spinner.getSelectedItem();

        // The colours come from the fields, not from any control, so the values held in fontColor
        // and highlightColor at this point are the ones applied.
        TextStyle newFormat = new TextStyle(boldState, italicState,
                uState, strikeState, size,
                face1, highlightColor, fontColor);

        // Unchanged settings produce no listener call. The listener receives the new style first
        // and the baseline second.
        if (!newFormat.equals(originalFormat))
        {
            listener.onFontFormatChanges(newFormat, originalFormat);
        }
    }

    /**
     * Shows the dialog
     */
    public void show()
    {
        // The constructor assigns dialog, so this normally shows it; a null dialog is ignored.
        if (dialog != null) dialog.show();
    }

    /**
     *
     * @return check state
     */
    protected Boolean getStrikethroughState()
    {
        // Returns the checkbox state as a Boolean, which goes straight into the new TextStyle.
        QWCheckBox checkBox = (QWCheckBox)contentView.findViewById
        (ResourceHelper.getViewId("strikethrough_cb"));
        return checkBox.getState();
    }

    /**
     *
     * @return check state
     */
    protected Boolean getUnderlineState()
    {
        QWCheckBox checkBox = (QWCheckBox)contentView.findViewById
        (ResourceHelper.getViewId("underline_cb"));
        return checkBox.getState();
    }

    /**
     *
     * @return check state
     */
    protected Boolean getItalicState()
    {
        QWCheckBox checkBox = (QWCheckBox)contentView.findViewById
        (ResourceHelper.getViewId("italic_cb"));
        return checkBox.getState();
    }

    /**
     *
     * @return check state
     */
    protected Boolean getBoldState()
    {
        QWCheckBox checkBox = (QWCheckBox)contentView.findViewById
            (ResourceHelper.getViewId("bold_cb"));
        return checkBox.getState();
    }
}
