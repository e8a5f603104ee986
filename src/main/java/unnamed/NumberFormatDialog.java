/*
 * Lets the user pick a number format for the active sheet cell: a type spinner selects a panel
 * that shows its own option controls and description text. Panels fill their spinners lazily the
 * first time they are shown, tracked by the *Loaded flags. buildFormatString turns a
 * NumberFormatSettings into a format string through CellFormats. refreshCell uses that string to
 * render a preview by applying it to the cell for a moment and then restoring the cell;
 * applyFormat sends it to the host. The listener objects built here each receive this dialog, and
 * createDialog wires the OK and Cancel buttons.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.qo.android.base.ResourceHelper;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Locale;

public class NumberFormatDialog {
    Spinner numberFormatSpinner;
    TextView decimalPlacesLabel;
    Spinner decimalPlacesSpinner;
    TextView negativeNumbersLabel;
    Spinner negativeNumbersSpinner;
    CheckBox use1000Separator;
    TextView currencyTitle;
    Spinner currencySpinner;
    TextView dateTimeLabel;
    Spinner dateSpinner;
    Spinner timeSpinner;
    TextView previewText;
    TextView commentText;
    /**
     * Each flag is set by its populate method. The show methods check these flags so each spinner
     * is filled and given its listener only once.
     */
    boolean decimalPlacesLoaded;
    boolean negativeNumbersLoaded;
    boolean currencyLoaded;
    boolean dateLoaded;
    boolean timeLoaded;
    boolean separatorLoaded;
    Dialog dialog;
    private Context context;
    CellRenderer cell;
    NumberFormatSettings format;
    /**
     * One fixed instant is formatted by every date and time sample, so the samples differ only by
     * pattern.
     */
    private static final Date referenceDate = new GregorianCalendar(2009, 11, 7, 13, 30, 552).getTime();
    private View dialogView;
    /**
     * The constructor also casts this to SheetEditorController to find the active cell.
     */
    private TextChangeListener host;

    public NumberFormatDialog(Context context, TextChangeListener host, NumberFormatSettings format) {
        this.context = context;
        this.format = format;
        this.host = host;
        // The host must be a SheetEditorController, or the cast throws ClassCastException. The
        // cell found at the active row and column may be null, which refreshCell tolerates.
        this.cell = ((SheetEditorController) this.host).getSheetView().findCell(((SheetEditorController) this.host).getSheetView().getActiveRow(), ((SheetEditorController) this.host).getSheetView().getActiveColumn());
        // The views are inflated and the dialog is created here, so the dialog exists once the
        // constructor returns.
        this.initViews(this.context);
    }

    /**
     * Maps a currency spinner label back to a Locale. A label that is just the current
     * configuration locale's currency symbol returns that locale. Otherwise the label must exactly
     * match symbol, one space and display name for some available locale. No match gives null.
     */
    private static Locale findLocale(Context context, String name) {
        Locale[] locales = Locale.getAvailableLocales();

        if (locales != null) {
            if (name.equals(DecimalFormat.getInstance(context.getResources().getConfiguration().locale)
                                          .getCurrency()
                                          .getSymbol())) return context.getResources().getConfiguration().locale;

            // The first locale in available-locale order whose label matches is returned.
            for (Locale locale : locales) {
                String localeDisplayName = locale.getDisplayName();
                String currencyStr = CurrencyUtils.getCurrencySymbol(locale) + " " + localeDisplayName;

                if (name.equals(currencyStr)) {
                    return locale;
                }
            }
        }

        return null;
    }

    void showFormatPanel(int selected) {
        hideAllOptions();
        numberFormatSpinner.setSelection(selected);

        // Positions 0 to 8 each select one panel; any other value falls back to the general panel.
        // The general panel, like the text panel, shows only its description.
        switch (selected) {
            case 0:
                showGeneralPanel();
                break;
            case 1:
                showNumberPanel();
                break;
            case 2:
                showCurrencyPanel();
                break;
            case 3:
                showAccountingPanel();
                break;
            case 4:
                showDatePanel();
                break;
            case 5:
                showTimePanel();
                break;
            case 6:
                showPercentagePanel();
                break;
            case 7:
                showScientificPanel();
                break;
            case 8:
                showTextPanel();
                break;
            default:
                showGeneralPanel();
                break;
        }
    }

    /**
     * Rebuilds the negative samples with no currency symbol, because localeId -1 makes the padding
     * empty.
     */
    void refreshPreview(int decimalPlaces, int selectedIndex) {
        populateNegativeSamples(decimalPlaces, selectedIndex, "",  -1);
    }

    /* package */final void populateNegativeSamples(int decimalPlaces, int selected, String currencySymbol, int localeId) {
        // Decides where the currency symbol goes: before the number when LocaleCodes reports true
        // for the locale of localeId, after it otherwise.
        boolean isDefault = LocaleCodes.isSortLcid(LocaleCodes.getLocaleForLcid(localeId));

        // Builds fraction digits 0, 1, 2 and so on: decimalPlaces 3 gives "012" and the value
        // -1234.012. Zero gives "-1234.", which parseDouble reads as -1234.
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < decimalPlaces; ++i) {
            sb.append(i);
        }
        // Grouping and the shown digit count come from the live controls, not from the arguments,
        // so both controls must already be set up.
        boolean isGroupingUsed = use1000Separator.isChecked();
        int fractionDigits = decimalPlacesSpinner.getSelectedItemPosition();

        String[] items = new String[4];

        // All four entries start as the same formatted number, and only the decorations below
        // differ. For example, with 2 digits and grouping, in a locale with a comma separator and
        // a leading minus, each entry is "-1,234.01".
        for (int i = 0; i < items.length; ++i) {
            NumberFormat nf = DecimalFormat.getInstance(context.getResources().getConfiguration().locale);
            nf.setGroupingUsed(isGroupingUsed);
            nf.setMinimumFractionDigits(fractionDigits);
            nf.setMaximumFractionDigits(fractionDigits);
            items[i] = nf.format(Double.parseDouble("-1234." + sb.toString()));
        }

        String currencyPadding = localeId == -1 ? "" : currencySymbol;

        // substring(1) drops the first character, which is the minus sign in locales that print it
        // first. With empty padding, entry 2 becomes "(1,234.01)", while entry 0 keeps its minus.
        if (isDefault) {
            items[0] = currencyPadding + " " + items[0];
            items[1] = currencyPadding + items[1].substring(1) + "[Red]";
            items[2] = "(" + currencyPadding + items[2].substring(1) + ")";
            items[3] = "(" + currencyPadding + items[3].substring(1) + ")[Red]";
        } else {
            items[0] = items[0] + " " + currencyPadding;
            items[1] = items[1].substring(1) + " " + currencyPadding + " [Red] ";
            items[2] = "(" + items[2].substring(1) + currencyPadding + ")";
            items[3] = "(" + items[3].substring(1) + currencyPadding + ") [Red]";
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        negativeNumbersSpinner.setAdapter(adapter);
        // The selection is set again because the new adapter replaces the old items.
        negativeNumbersSpinner.setSelection(selected);
    }

    /**
     * A hidden view gets zero height so it takes no space, which INVISIBLE alone would not do. The
     * view must already have layout params.
     */
    private void setViewVisible(View v, int visibility) {
        ViewGroup.LayoutParams params = v.getLayoutParams();
        params.height = visibility == View.VISIBLE ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        v.setLayoutParams(params);

        v.setVisibility(visibility);
    }

    /**
     * Returns -1 when no locale matched, and otherwise the LocaleCodes id for that locale.
     */
    private static int findLocaleIndex(Context context, String name) {
        Locale l = findLocale(context, name);

        return (l == null) ? -1 : LocaleCodes.getLcid(l);
    }

    /**
     * Spinner positions are used directly as format type codes, both here and in showFormatPanel.
     */
    private void populateNumberFormats() {
        String[] numberFormats = context.getResources().getStringArray(ResourceHelper.getArrayId("number_formats"));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, numberFormats);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        numberFormatSpinner.setAdapter(adapter);
        numberFormatSpinner.setOnItemSelectedListener(new ItemSelectionListener(this));
        numberFormatSpinner.setSelection(format.getFormatType());
    }

    private void populateDecimalPlaces() {
        // The items are "0" to "30", so a position equals a decimal count, and the stored count
        // must lie in that range to be selected.
        String[] items = new String[31];

        for (int i = 0; i < items.length; ++i) {
            items[i] = i + "";
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        decimalPlacesSpinner.setAdapter(adapter);
        decimalPlacesSpinner.setOnItemSelectedListener(new SecondSpinnerListener(this));
        decimalPlacesSpinner.setSelection(format.getDecimalPlaces());
        decimalPlacesLoaded = true;
    }

    private void populateNegativeNumbers() {
        // The samples are built from the stored decimal count and negative style before the
        // listener is attached.
        refreshPreview(format.getDecimalPlaces(), format.getNegativeStyle());
        negativeNumbersSpinner.setSelection(format.getNegativeStyle());
        negativeNumbersSpinner.setOnItemSelectedListener(new PositionSpinnerListener(this));
        negativeNumbersLoaded = true;
    }

    private void populateSeparator() {
        use1000Separator.setChecked(format.isSeparatorUsed());
        use1000Separator.setOnCheckedChangeListener(new CheckedChangeListener(this));
        separatorLoaded = true;
    }

    /**
     * Positions 0 and 1 are always the none option and the device-currency option, which
     * isCurrencyOptionSelected relies on. These are followed by filtered locales whose name
     * contains "(", then one option per language name across all currency locales.
     */
    private void populateCurrencies() {
        LinkedList<Locale> currencyLocales = CurrencyUtils.getCurrencyLocales();
        LinkedHashMap<String, LocaleOption> currencies = new LinkedHashMap<String, LocaleOption>();

        if (currencyLocales != null) {
            LocaleOption localeOption = LocaleOption.none();
            currencies.put(localeOption.getName(), localeOption);
            localeOption = LocaleOption.fromCurrency(context);
            currencies.put(localeOption.getName(), localeOption);

            LinkedList<Locale> filteredLocales = CurrencyUtils.filterLocales(currencyLocales);

            for (Locale filteredLocale : filteredLocales) {
                localeOption = LocaleOption.ofLocale(filteredLocale);

                if (localeOption.getName().contains("(")) {
                    currencies.put(localeOption.getName(), localeOption);
                }
            }
            LinkedHashMap<String, LocaleOption> remainingLocales = new LinkedHashMap<String, LocaleOption>();

            for (Locale currencyLocale : currencyLocales) {
                localeOption = LocaleOption.ofLanguage(currencyLocale);

                // For each language name, the first locale seen is kept.
                if (!remainingLocales.containsKey(localeOption.getName())) {
                    remainingLocales.put(localeOption.getName(), localeOption);
                }
            }
            // putAll keeps a key's existing position and replaces only its value, so entries
            // already listed do not move.
            currencies.putAll(remainingLocales);
        }

        // The keys are unique, so at most one item can match the stored currency name. With no
        // currency locales, the list is empty.
        String[] items = currencies.keySet().toArray(new String[currencies.size()]);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        currencySpinner.setAdapter(adapter);
        currencySpinner.setOnItemSelectedListener(new LinkedItemListener(this, currencies));

        boolean isSelected = false;

        for (int i = 0; i < currencySpinner.getAdapter().getCount(); ++i) {
            if (currencySpinner.getAdapter().getItem(i).equals(format.getCurrencyName())) {
                currencySpinner.setSelection(i);
                isSelected = true;
            }
        }

        // An unmatched name falls back to position 0, the none option.
        if (!isSelected) {
            currencySpinner.setSelection(0);
        }
        currencyLoaded = true;
    }

    private void populateDateFormats() {
        // There is one sample per date pattern, so list positions match the
        // CellFormats.dateFormats indexes.
        String[] items = new String[CellFormats.dateFormats.size()];

        for (int i = 0; i < items.length; ++i) {
            items[i] = CellFormats.formatDate(i, referenceDate);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dateSpinner.setAdapter(adapter);
        dateSpinner.setOnItemSelectedListener(new SpinnerItemListener(this));

        int selected = CellFormats.indexOfDateFormat(format.getFormatPattern());
        // A pattern that is not in the list (index -1) selects the first entry.
        selected = (selected < 0) ? 0 : selected;
        dateSpinner.setSelection(selected);
        dateLoaded = true;
    }

    private void populateTimeFormats() {
        String[] items = new String[CellFormats.timeFormats.size()];

        for (int i = 0; i < items.length; ++i) {
            items[i] = CellFormats.formatTime(i, referenceDate);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        timeSpinner.setAdapter(adapter);
        timeSpinner.setOnItemSelectedListener(new ValueSpinnerListener(this));

        int selected = CellFormats.indexOfTimeFormat(format.getFormatPattern());
        // As with dates, an unknown time pattern selects the first entry.
        selected = (selected < 0) ? 0 : selected;
        timeSpinner.setSelection(selected);

        timeLoaded = true;
    }

    /**
     * The preview and description texts are left alone, so they stay visible on every panel.
     */
    private void hideAllOptions() {
        setViewVisible(decimalPlacesLabel, View.INVISIBLE);
        setViewVisible(decimalPlacesSpinner, View.INVISIBLE);
        setViewVisible(use1000Separator, View.INVISIBLE);
        setViewVisible(currencyTitle, View.INVISIBLE);
        setViewVisible(currencySpinner, View.INVISIBLE);
        setViewVisible(negativeNumbersLabel, View.INVISIBLE);
        setViewVisible(negativeNumbersSpinner, View.INVISIBLE);
        setViewVisible(dateTimeLabel, View.INVISIBLE);
        setViewVisible(dateSpinner, View.INVISIBLE);
        setViewVisible(timeSpinner, View.INVISIBLE);
    }

    private void showGeneralPanel() {
        commentText.setText(context.getResources().getString(ResourceHelper.getStringId("general_format_str")));
    }

    private void showNumberPanel() {
        // Decimal places and the separator are set up before negative numbers because the samples
        // read the decimal spinner and the separator checkbox.
        if (!decimalPlacesLoaded) {
            populateDecimalPlaces();
        }

        if (!separatorLoaded) {
            populateSeparator();
        }

        if (!negativeNumbersLoaded) {
            populateNegativeNumbers();
        }
        setViewVisible(decimalPlacesLabel, View.VISIBLE);
        setViewVisible(decimalPlacesSpinner, View.VISIBLE);
        setViewVisible(use1000Separator, View.VISIBLE);
        setViewVisible(negativeNumbersLabel, View.VISIBLE);
        setViewVisible(negativeNumbersSpinner, View.VISIBLE);
        commentText.setText(context.getResources().getString(ResourceHelper.getStringId("number_format_str")));
    }

    private void showCurrencyPanel() {
        // Decimal places are filled before the negative samples, which read that spinner.
        if (!decimalPlacesLoaded) {
            populateDecimalPlaces();
        }

        if (!currencyLoaded) {
            populateCurrencies();
        }

        if (!negativeNumbersLoaded) {
            populateNegativeNumbers();
        }
        setViewVisible(decimalPlacesLabel, View.VISIBLE);
        setViewVisible(decimalPlacesSpinner, View.VISIBLE);
        setViewVisible(currencyTitle, View.VISIBLE);
        setViewVisible(currencySpinner, View.VISIBLE);
        setViewVisible(negativeNumbersLabel, View.VISIBLE);
        setViewVisible(negativeNumbersSpinner, View.VISIBLE);
        commentText.setText(context.getResources().getString(ResourceHelper.getStringId("currency_format_str")));
    }

    /**
     * This panel shows no negative-number or separator controls.
     */
    private void showAccountingPanel() {
        if (!currencyLoaded) {
            populateCurrencies();
        }

        if (!decimalPlacesLoaded) {
            populateDecimalPlaces();
        }
        setViewVisible(decimalPlacesLabel, View.VISIBLE);
        setViewVisible(decimalPlacesSpinner, View.VISIBLE);
        setViewVisible(currencyTitle, View.VISIBLE);
        setViewVisible(currencySpinner, View.VISIBLE);
        commentText.setText(context.getResources().getString(ResourceHelper.getStringId("accounting_format_str")));
    }

    private void showDatePanel() {
        if (!dateLoaded) {
            populateDateFormats();
        }
        // The date and time panels share dateTimeLabel, and each shows its own spinner.
        setViewVisible(dateTimeLabel, View.VISIBLE);
        setViewVisible(dateSpinner, View.VISIBLE);
        commentText.setText(context.getResources().getString(ResourceHelper.getStringId("date_format_str")));
    }

    private void showTimePanel() {
        if (!timeLoaded) {
            populateTimeFormats();
        }
        setViewVisible(dateTimeLabel, View.VISIBLE);
        setViewVisible(timeSpinner, View.VISIBLE);
        commentText.setText(context.getResources().getString(ResourceHelper.getStringId("time_format_str")));
    }

    private void showPercentagePanel() {
        if (!decimalPlacesLoaded) {
            populateDecimalPlaces();
        }
        setViewVisible(decimalPlacesLabel, View.VISIBLE);
        setViewVisible(decimalPlacesSpinner, View.VISIBLE);
        commentText.setText(context.getResources().getString(ResourceHelper.getStringId("percentage_format_str")));
    }

    private void showScientificPanel() {
        if (!decimalPlacesLoaded) {
            populateDecimalPlaces();
        }
        setViewVisible(decimalPlacesLabel, View.VISIBLE);
        setViewVisible(decimalPlacesSpinner, View.VISIBLE);
        commentText.setText(context.getResources().getString(ResourceHelper.getStringId("scientific_format_str")));
    }

    private void showTextPanel() {
        commentText.setText(context.getResources().getString(ResourceHelper.getStringId("text_format_str")));
    }

    /**
     * Renders the preview by giving the cell the built format for a moment, reading the rendered
     * text, then restoring the old format text and the saved display text. Nothing happens when no
     * active cell was found.
     */
    final void refreshCell() {
        if (cell != null) {
            final String fmt = buildFormatString(format, isCurrencyOptionSelected(), context);
            final CellFormatSource cfs = cell.getStyle();
            // A cell with no style is restored to a null format.
            final String oldFmt = (cfs == null) ? null : cfs.getFormulaText();
            final String displayText = cell.getDisplayText();// to restore

            cell.setText(fmt);
            cell.setFormula(cell.getDisplayText());// to apply the format

            // Type 3 is previewed through CellTextDrawable; every other type goes through
            // CellTextRenderer.
            final String text = (format.getFormatType() == 3)
                    ?
                    (new CellTextDrawable(cell)).getText()
                    :
                    (new CellTextRenderer(cell)).buildDisplayText(true).toString();

            if (format.getFormatType() == 3) {
                // Drop the first 'A', the fill marker, when a space directly follows it
                final int asIdx = text.indexOf('A');
                // Applies only when an 'A' exists and is not the last character. For example, "xA
                // 5" becomes "x 5".
                if ((asIdx != -1) && (text.length() > asIdx + 1) && (text.charAt(asIdx + 1) == ' ')) {
                    previewText.setText(text.substring(0, asIdx) + text.substring(asIdx + 1, text.length()));
                } else {
                    previewText.setText(text);
                }
            } else {
                previewText.setText(text);
            }

            // Revert the cell back to its original format
            cell.setText(oldFmt);
            // The restore runs in the same order as the apply step: format text first, then the
            // value.
            cell.setFormula(displayText);
        }
    }

    /**
     * Picks a CellFormats builder by format type, and unknown types get the general format. Cases
     * 2 and 3 also write the stripped currency symbol back into format.
     */
    public String buildFormatString(NumberFormatSettings format, boolean isCurrencyOptionSelected, Context context) {
        String fmt;
        int fmtID = format.getFormatType();
        String formatStr = format.getFormatPattern();

        switch (fmtID) {
            case 1:
                fmt = CellFormats.numberFormat(format.getDecimalPlaces(), format.isSeparatorUsed(), format.getNegativeStyle());
                break;

            case 2: {
                String currencySymbol = format.getCurrencyName();
                // The symbol is the text before the first space, so a label "$ English" gives "$",
                // while the full label is still used to find the locale. A label with no space is
                // used whole.
                int spaceIndex = currencySymbol.indexOf(" ");
                String currencyStrWithoutLanguage = null;

                if (spaceIndex != -1) {
                    currencyStrWithoutLanguage = currencySymbol.substring(0, spaceIndex);
                } else {
                    currencyStrWithoutLanguage = currencySymbol;
                }
                format.setCurrencySymbol(currencyStrWithoutLanguage);

                // localeId is -1 when findLocale finds no match.
                int localeId = findLocaleIndex(context, currencySymbol);
                fmt = CellFormats.buildCurrencyFormat(format.getDecimalPlaces(), format.getNegativeStyle(), currencyStrWithoutLanguage, isCurrencyOptionSelected, localeId);
            }
            break;

            case 3: {
                // Uses the same symbol handling as case 2, but the string is built by
                // CellFormats.buildFormatString.
                String currencySymbol = format.getCurrencyName();
                int spaceIndex = currencySymbol.indexOf(" ");
                String currencyStrWithoutLanguage = null;

                if (spaceIndex != -1) {
                    currencyStrWithoutLanguage = currencySymbol.substring(0, spaceIndex);
                } else {
                    currencyStrWithoutLanguage = currencySymbol;
                }
                format.setCurrencySymbol(currencyStrWithoutLanguage);
                int localeId = findLocaleIndex(context, currencySymbol);
                fmt = CellFormats.buildFormatString(format.getDecimalPlaces(), format.getNegativeStyle(), currencyStrWithoutLanguage, isCurrencyOptionSelected, localeId);
            }
            break;

            case 4:
                // A "General" pattern maps to the first date format; any other pattern is
                // converted from its localized form. formatStr must not be null here, or equals
                // throws.
                fmt = formatStr.equals("General") ? (String) CellFormats.dateFormats.get(0) : CellFormats.localizedPatternToExcel(format.getFormatPattern());
                break;

            case 5:
                // Times follow the same rule, using the first time format and the alternate
                // converter.
                fmt = formatStr.equals("General") ? (String) CellFormats.timeFormats.get(0) : CellFormats.localizedPatternToExcelAlt(format.getFormatPattern());
                break;

            case 6:
                fmt = CellFormats.percentFormat(format.getDecimalPlaces());
                break;

            case 7:
                fmt = CellFormats.scientificFormat(format.getDecimalPlaces());
                break;

            case 8:
                fmt = CellFormats.textFormat();
                break;

            default:
                fmt = CellFormats.generalFormat();
                break;
        }

        return fmt;
    }

    public void showDialog() {
        // Does nothing if no dialog was created.
        if (dialog != null) dialog.show();
    }

    protected void initViews(Context context) {
        if (context != null) {
            Configuration config = context.getResources().getConfiguration();
            // Stores the device locale in LocaleCodes before any panel is populated.
            LocaleCodes.setDefaultLocale(config.locale);
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        // The view is inflated without a parent, and createDialog makes it the dialog's content.
        dialogView = inflater.inflate(ResourceHelper.getLayoutId("dlg_qs_number_format"), null);
        numberFormatSpinner = (Spinner) dialogView.findViewById(ResourceHelper.getViewId("number_format_list"));
        decimalPlacesLabel = (TextView) dialogView.findViewById(ResourceHelper.getViewId("decimal_places"));
        decimalPlacesSpinner = (Spinner) dialogView.findViewById(ResourceHelper.getViewId("decimal_places_list"));
        negativeNumbersLabel = (TextView) dialogView.findViewById(ResourceHelper.getViewId("negative_numbers"));
        negativeNumbersSpinner = (Spinner) dialogView.findViewById(ResourceHelper.getViewId("negative_numbers_list"));
        use1000Separator = (CheckBox) dialogView.findViewById(ResourceHelper.getViewId("use_1000_separator"));
        currencyTitle = (TextView) dialogView.findViewById(ResourceHelper.getViewId("currency_title"));
        currencySpinner = (Spinner) dialogView.findViewById(ResourceHelper.getViewId("currency_list"));
        dateTimeLabel = (TextView) dialogView.findViewById(ResourceHelper.getViewId("date_time"));
        dateSpinner = (Spinner) dialogView.findViewById(ResourceHelper.getViewId("date_list"));
        timeSpinner = (Spinner) dialogView.findViewById(ResourceHelper.getViewId("time_list"));
        previewText = (TextView) dialogView.findViewById(ResourceHelper.getViewId("preview"));
        commentText = (TextView) dialogView.findViewById(ResourceHelper.getViewId("number_format_comment"));

        // The format list is filled first, then the panel for the stored type. Only that panel's
        // controls are populated now; the others fill when first shown.
        populateNumberFormats();
        showFormatPanel(format.getFormatType());

        createDialog(context);
    }

    protected void createDialog(Context context) {
        String title = context.getResources().getString(ResourceHelper.getStringId("number_format"));
        this.dialog = new AppDialogBuilder(context).setView(dialogView)
                                                 .setTitle(title)
                                                 .setPositiveButton(android.R.string.ok, new OkButtonListener(this))
                                                 .setNegativeButton(android.R.string.cancel, new CancelButtonListener(this))
                                                 .create();
    }

    protected boolean isCurrencyOptionSelected() {
        // Position 1 is the device-currency option that populateCurrencies adds second.
        return currencySpinner.getSelectedItemPosition() == 1;
    }

    public void applyFormat() {
        // Builds the format from the current settings, the same way the preview does, and passes
        // the result to the host.
        final String style = buildFormatString(format, isCurrencyOptionSelected(), context);
        host.applyNumberFormat(style);
    }
}
