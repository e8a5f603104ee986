/*
 * Shows a font dialog for a set of selected cells: the constructor gathers each cell's font
 * provider into styleMap, reduces them to one shared font color and fill color, then builds the
 * view and sets each control to the value all cells share. A control is left blank or unchecked
 * when the cells disagree, and 0 stands for a mixed or absent color. inflateLayout must run before
 * the init methods, which look up views in it, and the toggle listeners are attached last. apply
 * reads the controls back, builds a font object of the kind styleContext needs and hands it, with
 * changedProperties and styleMap, to the ReferenceCollector.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.qo.android.base.ResourceHelper;
import com.qo.android.quickcommon.ui.QOCenterFilledButtonView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FontFormatDialog
{

    public FontFormatDialog(Context context, ReferenceCollector referencecollector, List list, WorkbookModel workbookmodel, ArrayList fontNames)
    {
        changedProperties = new HashSet();
        styleMap = new HashMap();
        applyFill = false;
        // The list must not be empty, since next() is called on a fresh iterator without a check;
        // a SheetSource as the first item switches the defaults to Calibri at size 11.
        useCalibriDefault = list.iterator().next() instanceof SheetSource;
        // Renderers without a style, or whose style yields no font provider, are left out, so
        // styleMap can hold fewer entries than the list.
        for(Iterator iterator = list.iterator(); iterator.hasNext();)
        {
            CellRenderer cellrenderer = (CellRenderer)iterator.next();
            CellFormatSource cellformatsource = cellrenderer.getStyle();
            if(cellformatsource != null)
            {
                CellFontProvider cellfontprovider = cellformatsource.getCellFormat(workbookmodel);
                if(cellfontprovider != null)
                    styleMap.put(cellrenderer, cellfontprovider);
            }
        }

        applier = referencecollector;
        // 0x7fffffff means no color seen yet. The first provider's color is taken and any later
        // different color sets 0 and stops, so colors red, red, blue end as 0.
        fontColor = 0x7fffffff;
        for(Iterator iterator1 = styleMap.values().iterator(); iterator1.hasNext();)
        {
            CellFontProvider cellfontprovider1 = (CellFontProvider)iterator1.next();
            if(cellfontprovider1.getColor(workbookmodel) == fontColor)
                continue;
            if(fontColor != 0x7fffffff)
            {
                fontColor = 0;
                break;
            }
            fontColor = cellfontprovider1.getColor(workbookmodel);
        }

        // No providers at all: default to opaque black.
        if(fontColor == 0x7fffffff)
            fontColor = 0xff000000;
        styleContext = workbookmodel;
        // In this branch each non-null style is cast to CellXf, so every one of them must be one.
        if(styleContext instanceof SpreadsheetDocument)
        {
            fillColor = 0x7fffffff;
            for(Iterator iterator2 = list.iterator(); iterator2.hasNext();)
            {
                CellFormatSource cellformatsource1 = ((CellRenderer)iterator2.next()).getStyle();
                if(cellformatsource1 == null)
                    continue;
                int i;
                // A fill id of 0 counts as no fill (0); otherwise the first three raw values
                // become an opaque color through Color.rgb, whose alpha of 255 keeps a real black
                // fill apart from 0.
                if(((CellXf)cellformatsource1).getFillId() == 0)
                {
                    i = 0;
                } else
                {
                    short rgb[] = cellformatsource1.getRawBorders();
                    i = Color.rgb(rgb[0], rgb[1], rgb[2]);
                }
                // Same reduction as for the font color: the first value is kept and a later
                // mismatch collapses to 0.
                if(fillColor != i && fillColor != 0x7fffffff)
                {
                    fillColor = 0;
                    break;
                }
                fillColor = i;
            }

            if(fillColor == 0x7fffffff)
                fillColor = 0;
        } else
        {
            fillColor = 0x7fffffff;
            for(Iterator iterator3 = list.iterator(); iterator3.hasNext();)
            {
                CellFormatSource cellformatsource2 = ((CellRenderer)iterator3.next()).getStyle();
                if(cellformatsource2 == null)
                    continue;
                // Outside SpreadsheetDocument the fill value is whatever findFormatIndex returns
                // for the style's locks.
                int l = cellformatsource2.findFormatIndex(cellformatsource2.getLocks(), 0, styleContext);
                if(fillColor != l && fillColor != 0x7fffffff)
                {
                    fillColor = 0;
                    break;
                }
                fillColor = l;
            }

            if(fillColor == 0x7fffffff)
                fillColor = 0;
        }
        // Each init method reads styleMap and the view, so the layout is inflated first; listeners
        // are attached after the init calls, so their setChecked calls reach no listener.
        inflateLayout(context);
        initBold();
        initItalic();
        initUnderline();
        initStrikethrough();
        initFontSizes(context);
        initFontFaces(context, fontNames);
        initHighlightColor(context);
        initFontColor(context);
        createDialog(context);
        setListeners();
    }

    protected CellFontProvider createWorkbookStyle(boolean bold, boolean italic, boolean underline, boolean strikeout, float f, String s, int i)
    {
        // styleContext must be a Workbook here; apply only calls this outside the
        // SpreadsheetDocument case.
        FontWrapper fontwrapper = ((Workbook)styleContext).createFont();
        // 700 and 400 are the bold and normal weights, and initBold also tests for 700.
        fontwrapper.setBoldWeight(bold ? (short)700 : (short)400);
        fontwrapper.setItalic(italic);
        fontwrapper.setUnderline(underline ? (byte)1 : 0);
        fontwrapper.setStrikeout(strikeout);
        // The size is truncated to a whole number before narrowing to short: 11.5 becomes 11.
        fontwrapper.setHeight((short)(int)f);
        fontwrapper.setFontName(s);
        // The ARGB color is mapped to a palette index of the workbook.
        fontwrapper.setColorIndex(ColorUtil.getPaletteIndex(styleContext, i));
        return fontwrapper;
    }

    protected void initStrikethrough()
    {
        CheckBox checkbox = (CheckBox)view.findViewById(ResourceHelper.getViewId("strikethrough_cb"));
        CharSequence charsequence = checkbox.getText();
        SpannableStringBuilder spannablestringbuilder = new SpannableStringBuilder(charsequence);
        StrikethroughSpan strikethroughspan = new StrikethroughSpan();
        // The label text itself is struck through, so the checkbox previews the effect.
        spannablestringbuilder.setSpan(strikethroughspan, 0, charsequence.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        checkbox.setText(spannablestringbuilder);
        // Returns on the first provider without strikeout, leaving the box unchecked; it is
        // checked only when there is at least one provider and all have strikeout.
        for(Iterator iterator = styleMap.values().iterator(); iterator.hasNext();)
        {
            CellFontProvider cellfontprovider = (CellFontProvider)iterator.next();
            if(!cellfontprovider.isStrikeout())
                return;
        }

        if(styleMap.values().size() > 0)
            checkbox.setChecked(true);
    }

    protected void createDialog(Context context)
    {
        String s = context.getResources().getString(ResourceHelper.getStringId("Font_Format"));
        // Until this runs dialog stays null, which show() guards against.
        dialog = (new AppDialogBuilder(context)).setTitle(s).setView(view).setPositiveButton(android.R.string.ok, new ApplyClickListener(this)).setNegativeButton(android.R.string.cancel, new DismissClickListener(this)).create();
    }

    protected void initFontFaces(Context context, ArrayList fontNames)
    {
        String faces[] = context.getResources().getStringArray(ResourceHelper.getArrayId("font_faces"));
        ArrayList faceList = new ArrayList();
        // With several cells an empty entry is offered; it stands for mixed faces, and apply
        // treats it as no face change.
        if(styleMap.values().size() > 1)
            faceList.add("");
        faceList.addAll(Arrays.asList(faces));
        // Extra names not already listed are appended and null ones skipped; the whole list is
        // sorted only in this case, so the resource order survives otherwise.
        if(fontNames != null)
        {
            for(Iterator iterator = fontNames.iterator(); iterator.hasNext();)
            {
                String s1 = (String)iterator.next();
                if(faceList.contains(s1) || s1 == null)
                    continue;
                faceList.add(s1);
            }

            Collections.sort(faceList);
        }
        Spinner spinner = (Spinner)view.findViewById(ResourceHelper.getViewId("font_face_spinner"));
        ArrayAdapter arrayadapter = new ArrayAdapter(context, 0x1090008, faceList);
        arrayadapter.setDropDownViewResource(0x1090009);
        spinner.setAdapter(arrayadapter);
        String currentFace = null;
        CellFontProvider cellfontprovider;
        // Keeps the face if every provider names the same one; the first mismatch, for example
        // Arial then Times, sets it back to null.
        for(Iterator iterator1 = styleMap.values().iterator(); iterator1.hasNext();)
        {
            cellfontprovider = (CellFontProvider)iterator1.next();
            if(currentFace == null)
                currentFace = cellfontprovider.getFontName();
            if(!cellfontprovider.getFontName().equals(currentFace))
            {
                currentFace = null;
                break;
            }
        }

        int i;
        if(currentFace != null)
        {
            i = faceList.indexOf(currentFace);
        } else
        {
            String s;
            // With no providers the default face is Calibri or Arial; with mixed faces the empty
            // entry is chosen. A value not in the list falls back to index 0.
            if(styleMap.values().size() == 0)
            {
                if(useCalibriDefault)
                    s = "Calibri";
                else
                    s = "Arial";
            } else
            {
                s = "";
            }
            if(faceList.contains(s))
                i = faceList.indexOf(s);
            else
                i = 0;
        }
        // indexOf gives -1 when a shared face is not among the entries.
        if(i < 0)
            i = 0;
        spinner.setSelection(i);
    }

    protected void fillFontSpinner(Context context, ArrayList arraylist, String s)
    {
        Spinner spinner = (Spinner)view.findViewById(ResourceHelper.getViewId("font_spinner"));
        ArrayAdapter arrayadapter = new ArrayAdapter(context, 0x1090008, arraylist);
        arrayadapter.setDropDownViewResource(0x1090009);
        spinner.setAdapter(arrayadapter);
        // A size not found in the list selects the first entry.
        int i = arraylist.indexOf(s);
        if(i < 0)
            i = 0;
        spinner.setSelection(i);
    }

    protected CellFontProvider createStandaloneStyle(boolean bold, boolean italic, boolean underline, boolean strikeout, float f, String s, int i)
    {
        FontProperties fontproperties = new FontProperties();
        fontproperties.setBold(bold);
        fontproperties.setItalic(italic);
        fontproperties.setUnderline(underline);
        fontproperties.setStrike(strikeout);
        fontproperties.setSize(f);
        fontproperties.setFontName(s);
        // Only the red, green and blue parts of the color are passed on; alpha is dropped.
        fontproperties.onEvent(new ColorValue((short)Color.red(i), (short)Color.green(i), (short)Color.blue(i)));
        return fontproperties;
    }

    protected void initUnderline()
    {
        CheckBox checkbox = (CheckBox)view.findViewById(ResourceHelper.getViewId("underline_cb"));
        CharSequence charsequence = checkbox.getText();
        SpannableStringBuilder spannablestringbuilder = new SpannableStringBuilder(charsequence);
        UnderlineSpan underlinespan = new UnderlineSpan();
        spannablestringbuilder.setSpan(underlinespan, 0, charsequence.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        checkbox.setText(spannablestringbuilder);
        for(Iterator iterator = styleMap.values().iterator(); iterator.hasNext();)
        {
            CellFontProvider cellfontprovider = (CellFontProvider)iterator.next();
            // An underline value of 0 counts as not underlined; any other value counts as
            // underlined.
            if(cellfontprovider.getUnderline() == 0)
                return;
        }

        if(styleMap.values().size() > 0)
            checkbox.setChecked(true);
    }

    protected void initFontColor(Context context)
    {
        QOCenterFilledButtonView qocenterfilledbuttonview = (QOCenterFilledButtonView)view.findViewById(ResourceHelper.getViewId("font_color_view"));
        // The button shows the shared font color, or 0 when the cells differ.
        qocenterfilledbuttonview.setFillColor(getFontColor());
        ShowDialogClickListener showdialogclicklistener = new ShowDialogClickListener(this, context, qocenterfilledbuttonview);
        qocenterfilledbuttonview.setOnClickListener(showdialogclicklistener);
    }

    protected void initItalic()
    {
        // Checked only when every provider is italic and at least one exists.
        for(Iterator iterator = styleMap.values().iterator(); iterator.hasNext();)
        {
            CellFontProvider cellfontprovider = (CellFontProvider)iterator.next();
            if(!cellfontprovider.isItalic())
                return;
        }

        if(styleMap.values().size() > 0)
        {
            CheckBox checkbox = (CheckBox)view.findViewById(ResourceHelper.getViewId("italic_cb"));
            checkbox.setChecked(true);
        }
    }

    protected void inflateLayout(Context context)
    {
        LayoutInflater layoutinflater = LayoutInflater.from(context);
        view = layoutinflater.inflate(ResourceHelper.getLayoutId("dlg_qs_font_format"), null);
    }

    protected void initBold()
    {
        for(Iterator iterator = styleMap.values().iterator(); iterator.hasNext();)
        {
            CellFontProvider cellfontprovider = (CellFontProvider)iterator.next();
            // A weight other than exactly 700 counts as not bold.
            if(cellfontprovider.getBoldWeight() != 700)
                return;
        }

        if(styleMap.values().size() > 0)
        {
            CheckBox checkbox = (CheckBox)view.findViewById(ResourceHelper.getViewId("bold_cb"));
            checkbox.setChecked(true);
        }
    }

    protected void initFontSizes(Context context)
    {
        ArrayList arraylist = loadFontSizes(context);
        // s is "" until a height is seen and null once two heights differ: heights 12, 12 give
        // "12", heights 12, 14 give null.
        String s = "";
        for(Iterator iterator = styleMap.values().iterator(); iterator.hasNext();)
        {
            CellFontProvider cellfontprovider = (CellFontProvider)iterator.next();
            short height = cellfontprovider.getFontHeight();
            String s1;
            if((cellfontprovider.getFontHeight() - height == 0 ? 1 : 0) != 0)
                s1 = String.valueOf(height);
            else
                s1 = String.valueOf(cellfontprovider.getFontHeight());
            if("".equals(s))
                s = s1;
            if(s1.equals(s))
                continue;
            s = null;
            break;
        }

        // No providers: default size 10, or 11 when the Calibri default applies. Mixed sizes
        // become the empty entry.
        if("".equals(s))
        {
            s = "10";
            if(useCalibriDefault)
                s = "11";
        }
        if(s == null)
            s = "";
        // A size missing from the resource list, such as 13 or the empty entry, is added and the
        // list re-sorted with FloatStringComparator.
        if(!arraylist.contains(s))
        {
            arraylist.add(s);
            FloatStringComparator floatstringcomparator = new FloatStringComparator(this);
            Collections.sort(arraylist, floatstringcomparator);
        }
        fillFontSpinner(context, arraylist, s);
    }

    protected ArrayList loadFontSizes(Context context)
    {
        Resources resources = context.getResources();
        String sizes[] = resources.getStringArray(ResourceHelper.getArrayId("font_sizes"));
        // Copied into an ArrayList because Arrays.asList is fixed-size and initFontSizes may add
        // to it.
        ArrayList arraylist = new ArrayList();
        List list = Arrays.asList(sizes);
        arraylist.addAll(list);
        return arraylist;
    }

    public void show()
    {
        android.app.Dialog dialog1 = dialog;
        if(dialog1 != null)
            dialog.show();
    }

    public void apply()
    {
        boolean bold = isBold();
        boolean italic = isItalic();
        boolean underline = isUnderline();
        boolean strikeout = isStrikethrough();
        // 0 means the spinner held no number, such as the mixed entry, and then FONTSIZE is not
        // marked as changed.
        float f = getFontSize();
        if(f != 0.0F)
        {
            changedProperties.add(FontAttribute.FONTSIZE);
        }
        String s = getFontFace();
        CellFontProvider cellfontprovider;
        // An empty face, the mixed entry, leaves FONTFACE unmarked.
        if(!"".equals(s))
        {
            changedProperties.add(FontAttribute.FONTFACE);
        }
        int i = getFontColor();
        int j = getFillColor();
        // SpreadsheetDocument contexts get a standalone FontProperties; all others get a font
        // created by the workbook.
        if(styleContext instanceof SpreadsheetDocument)
            cellfontprovider = createStandaloneStyle(bold, italic, underline, strikeout, f, s, i);
        else
            cellfontprovider = createWorkbookStyle(bold, italic, underline, strikeout, f, s, i);
        applier.collectRefs(cellfontprovider, changedProperties, styleMap);
        // applyFill starts false, so the fill color reaches collectIds only after something sets
        // it true.
        if(applyFill)
            applier.collectIds(j, changedProperties);
    }

    protected void initHighlightColor(Context context)
    {
        QOCenterFilledButtonView qocenterfilledbuttonview = (QOCenterFilledButtonView)view.findViewById(ResourceHelper.getViewId("highlight_color_view"));
        TextView textview = (TextView)view.findViewById(ResourceHelper.getViewId("highlight_color_text"));
        textview.setText(context.getString(ResourceHelper.getStringId("cell_fill_color")));
        int i = getFillColor();
        // 0, meaning no fill or mixed fills, is shown with the no-fill label.
        if(i == 0)
            qocenterfilledbuttonview.setText(ResourceHelper.getStringId("no_fill"));
        qocenterfilledbuttonview.setFillColor(i);
        qocenterfilledbuttonview.setOnClickListener(new ExecuteClickListener(this, context, qocenterfilledbuttonview));
    }

    protected int getFillColor()
    {
        return fillColor;
    }

    protected int getFontColor()
    {
        return fontColor;
    }

    protected String getFontFace()
    {
        Spinner spinner = (Spinner)view.findViewById(ResourceHelper.getViewId("font_face_spinner"));
        return (String)spinner.getSelectedItem();
    }

    protected float getFontSize()
    {
        Spinner spinner = (Spinner)view.findViewById(ResourceHelper.getViewId("font_spinner"));
        String s = (String)spinner.getSelectedItem();
        float f = 0.0F;
        try
        {
            // Non-numeric text such as the empty entry throws NumberFormatException here and
            // yields 0.
            f = Float.parseFloat(s);
        }
        catch(NumberFormatException numberformatexception)
        {
            f = 0.0F;
        }
        return f;
    }

    protected boolean isStrikethrough()
    {
        CheckBox checkbox = (CheckBox)view.findViewById(ResourceHelper.getViewId("strikethrough_cb"));
        return checkbox.isChecked();
    }

    protected boolean isUnderline()
    {
        CheckBox checkbox = (CheckBox)view.findViewById(ResourceHelper.getViewId("underline_cb"));
        return checkbox.isChecked();
    }

    protected boolean isItalic()
    {
        CheckBox checkbox = (CheckBox)view.findViewById(ResourceHelper.getViewId("italic_cb"));
        return checkbox.isChecked();
    }

    protected boolean isBold()
    {
        CheckBox checkbox = (CheckBox)view.findViewById(ResourceHelper.getViewId("bold_cb"));
        return checkbox.isChecked();
    }

    /**
     * Each checkbox gets its own toggle listener holding this dialog.
     */
    protected void setListeners()
    {
        CheckBox checkbox = (CheckBox)view.findViewById(ResourceHelper.getViewId("strikethrough_cb"));
        StrikeToggleListener striketogglelistener = new StrikeToggleListener(this);
        checkbox.setOnCheckedChangeListener(striketogglelistener);
        checkbox = (CheckBox)view.findViewById(ResourceHelper.getViewId("underline_cb"));
        UnderlineToggleListener underlinetogglelistener = new UnderlineToggleListener(this);
        checkbox.setOnCheckedChangeListener(underlinetogglelistener);
        checkbox = (CheckBox)view.findViewById(ResourceHelper.getViewId("italic_cb"));
        ItalicToggleListener italictogglelistener = new ItalicToggleListener(this);
        checkbox.setOnCheckedChangeListener(italictogglelistener);
        checkbox = (CheckBox)view.findViewById(ResourceHelper.getViewId("bold_cb"));
        BoldToggleListener boldtogglelistener = new BoldToggleListener(this);
        checkbox.setOnCheckedChangeListener(boldtogglelistener);
    }

    private boolean useCalibriDefault;
    Dialog dialog;
    private View view;
    private ReferenceCollector applier;
    /**
     * FontAttribute values marking which properties apply should change; apply adds size and face,
     * and the set is never cleared here.
     */
    protected Set changedProperties;
    /**
     * Maps each CellRenderer to the font provider read from its style.
     */
    protected Map styleMap;
    WorkbookModel styleContext;
    /**
     * ARGB colors; 0 stands for mixed or none.
     */
    int fontColor;
    int fillColor;
    boolean applyFill;


}
