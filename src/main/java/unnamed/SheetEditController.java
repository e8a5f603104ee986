/*
 * Connects the formula bar view to a spreadsheet grid. Keys, focus changes and text edits on the
 * bar flow into a FontEntry editor and the active cell, and registered listeners get the editor's
 * count, limit and label after each commit or cancel. Enter always stores the bar's text and moves
 * down a cell; focus loss and commit store it only when the editing flag is set; Back restores the
 * cell's text. initViews must find the sheet_edit view before anything else uses formulaBar.
 */
package unnamed;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.qo.android.base.ResourceHelper;
import com.qo.android.quicksheet.QSBarView;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class SheetEditController implements View.OnFocusChangeListener, View.OnKeyListener, TextEditListener
{
    /** The control we are updating */
    private GridScrollController sheet;

    /** Text editor where formulas and labels are entered */
    protected FontEntry cellEditor;

    private QSBarView formulaBar;

    /**
     * Created on the first addListener; null means no listeners.
     */
    private List listeners;

    /**
     * Set by any key event other than Enter release and Back press; cleared by every commit path
     * and by cancelEdit.
     */
    private boolean editing;

    public SheetEditController(Activity activity, GridScrollController sheet)
    {
        // formulaBar is still null here, so createEditor skips its setTextSource and the
        // constructor sets it after initViews.
        createEditor( sheet );
        initViews( activity );
        this.sheet = sheet;

        formulaBar.setOnKeyListener( this );
        formulaBar.setOnFocusChangeListener( this );
        formulaBar.setTextSource( cellEditor );
        formulaBar.setTextListener( this );

    }

    /** Give focus to the next cell. */
    public void moveToNextCell()
    {
    	TextLayoutManager referenceContainer = sheet.getModel();
        // Acts only when the active row is not the last row. If a cell exists at the active
        // position, the target row is one past the end of its row span (a span ending at row 5
        // gives row 6), otherwise the next row. The column becomes the column end at the target
        // when a cell exists there, and the results are passed to setWidth and setHeight.
        if( sheet. getActiveRow() != sheet.getLastRowIndex())
        {
            int startRow;
            int startColumn;
            if( referenceContainer.hasCell( new CellAddress(sheet.getActiveRow(), sheet.getActiveColumn()) ) )
            {
                startRow = referenceContainer.getRowSpanEnd( sheet.getActiveRow(), sheet.getActiveColumn() ) + 1;
            }
            else
            {
                startRow = sheet. getActiveRow() + 1;
            }

            startColumn = sheet.getActiveColumn();
            if( referenceContainer.hasCell( new CellAddress( startRow, sheet.getActiveColumn() )) )
                startColumn = referenceContainer.findColumnEnd(startRow, sheet.getActiveColumn());
            referenceContainer.setWidth( startRow );
            referenceContainer.setHeight( startColumn );
        }
    }

    //*** View setup ***//
    protected void initViews(Activity activity)
    {
    	int id = ResourceHelper.getViewId( "sheet_edit" );
        formulaBar = (QSBarView) activity.findViewById(id);

        // Every focus direction points back to the bar itself, so directional navigation keeps
        // focus there.
        formulaBar.setNextFocusDownId( id);
        formulaBar.setNextFocusUpId( id);
        formulaBar.setNextFocusLeftId( id);
        formulaBar.setNextFocusRightId( id);
        setBarVisible( false );
    }

    /**
     * Add a new listener.
     *
     * @param listener The listener that should be added.
     */
    public void addListener(OnItemChosenListener listener)
    {
        if (listeners == null)
        {
            listeners = new LinkedList();
        }
        listeners.add( listener );
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count)
    {
        // Only typing in the focused bar is mirrored: the active cell is created if missing and
        // the edit widget is shown with the new text.
        if( formulaBar.isFocused() )
		{
			CellRenderer editModel = sheet.getOrCreateCellAt(sheet.getActiveRow(), sheet.getActiveColumn());
			sheet.getHost().getEditWidget().setVisibility( View.VISIBLE );
			sheet.getHost().editCellWithText( editModel, text.toString() );
		}
    }

    public void setFormulaText(String text)
    {
        cellEditor.setLabel( text );

        if( formulaBar != null )
        {
        	formulaBar.refreshText();
            formulaBar.invalidate();
        }
    }

    public void createEditor(GridScrollController sheetView)
    {
        cellEditor = new FontEntry(sheetView);
        // A later call replaces the editor whose label the formula bar shows.
        if( formulaBar != null )
        {
            formulaBar.setTextSource( cellEditor );
        }
    }

    public void setBarVisible( boolean visible )
    {
        if( formulaBar != null )
            if( visible )
                formulaBar.setVisibility( View.VISIBLE );
            else
                formulaBar.setVisibility( View.INVISIBLE );
    }

    public boolean handleKey( View v, int keyCode, KeyEvent event ) {
        // On Enter release: store the bar's text, move down when rows remain and load the new
        // cell's text into the bar, then reset freeze mode to 0, notify, hide the keyboard and
        // refresh.
        if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER )
        {
            editing = false;
            cellEditor.setLabel( formulaBar.getText().toString() );
            if( sheet.getActiveRow() < sheet.getLastRowIndex() )
            {
                moveToNextCell();
                sheet.getHost().selectCell(sheet.getActiveRow(), sheet.getActiveColumn());
                formulaBar.setText( sheet.getCurrentCellText() );
                formulaBar.invalidate();
            }
            sheet.getModel().setFreezeMode(0);
            notifyListeners();
            hideKeyboard();
            sheet.refreshView();
            return true;
        }
        else if( event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK )
        {
            return cancelEdit();
        }
        // Every other event, including the Enter press itself, marks an edit in progress and
        // returns false so the view still handles it.
        editing = true;
        return false;
    }

    public void hideKeyboard()
    {
        InputMethodManager inputManager = (InputMethodManager) formulaBar.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow( formulaBar.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS );

        sheet.hideInput();
    }

    public void setEditing(boolean editing)
    {
        this.editing = editing;
    }

    public void notifyListeners()
    {
        if (listeners != null)
        {
            // Values are read once and passed to every listener in insertion order.
            int count = cellEditor.getCount();
            int limit = cellEditor.getLimit();
            String label = cellEditor.getLabel();
            for (Iterator iter = listeners.iterator(); iter.hasNext(); )
            {
                OnItemChosenListener element = (OnItemChosenListener) iter.next();

                element.onItemChosen( count, limit, label );
            }
        }
    }
    @Override
    public boolean cancelEdit(){
    	// Bar and editor both revert to the cell's current text, so listeners receive the unedited
    	// label.
    	editing = false;
    	formulaBar.setText( sheet.getCurrentCellText());
    	cellEditor.setLabel(sheet.getCurrentCellText());
    	notifyListeners();
    	hideKeyboard();
    	sheet.hideInput();
    	return true;
    }
    /** Stores the bar's text in the active cell if a key arrived since the last commit or cancel. */
    public void commit()
    {
        if( editing )
        {
            editing = false;
            cellEditor.setLabel( formulaBar.getText().toString() );
            notifyListeners();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Skip focus events while the editor or grid is unset.
        if( cellEditor == null || sheet == null )
            return ;
        // Leaving the bar with a pending edit stores it the same way commit does.
        if( !hasFocus && editing )
        {
            editing = false;
        	cellEditor.setLabel( formulaBar.getText().toString() );
        	notifyListeners();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        return handleKey( v, keyCode, event );
    }
}
