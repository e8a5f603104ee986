/*
 * Builds a themed search dialog that floats over an owner activity. Subclasses supply the search
 * itself, the bar's geometry and its colors. Setup runs in three steps: window features and
 * layout, then view lookup, then listeners. Each listener receives this bar, so text changes,
 * clicks, key presses and focus changes come back into its methods. A search reads the field and
 * calls processHistory before processSearch. Touches are split by their Y position: those below
 * the bar go to the owner activity, the rest to the dialog.
 */
package com.qo.android.quickcommon.search;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;

import com.qo.android.base.ResourceHelper;
import com.qo.logger.Log;

import unnamed.PopupController;
import unnamed.SearchBarDismissListener;
import unnamed.SearchBarKeyListener;
import unnamed.SearchButtonClickListener;
import unnamed.SearchFocusListener;
import unnamed.SearchBackwardClickListener;
import unnamed.SearchForwardClickListener;
import unnamed.SearchTextWatcher;
import unnamed.UiUtils;

public abstract class BaseSearchBar extends Dialog implements PopupController {

	protected EditText txtField;
	public ImageButton prevBtn;
    public ImageButton nextBtn;
    public ImageButton searchBtn;
    
    /**
     * The three steps must run in this order: initViews needs the layout set by preViewsInit, and
     * postViewsInit uses the buttons initViews found. Any exception is only logged, so the bar can
     * be left half set up.
     */
    public BaseSearchBar(Activity ownerActivity, CharSequence title) {
    	super(ownerActivity, ResourceHelper.getStyleId("Theme_SearchBar"));
		try {
			preViewsInit(ownerActivity, title);
			initViews(ownerActivity);
    		postViewsInit();
    	} catch (Exception e) {
    		Log.error(e);
    	}
	}
    
    /**
     * Runs none of the setup steps, so the views and listeners stay unset unless a subclass sets
     * them up.
     */
    public BaseSearchBar(Context context, int theme){
    	super(context, theme);
    }
    
    /**
     * Android requires window features to be requested before content is set, so both
     * requestWindowFeature calls come before setContentView.
     */
    protected void preViewsInit(Activity ownerActivity, CharSequence title) {
    	setOwnerActivity(ownerActivity);
    	requestWindowFeature(Window.FEATURE_LEFT_ICON);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(ResourceHelper.getLayoutId("dlg_search"));
		setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, ResourceHelper.getDrawableId("qo"));
		setTitle(title);
		setOnDismissListener(new SearchBarDismissListener(this));
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setBackgroundColor();
    }
    
    protected void initViews(Context context) {
    	txtField = (EditText) findViewById(ResourceHelper.getViewId("dlg_search_edit_field"));
		// Only a SearchEditText gets a back-reference, which lets its back key cancel this bar.
		if (txtField instanceof SearchEditText) {
			((SearchEditText) txtField).setSearchBar(this);
		}
		searchBtn = (ImageButton) findViewById(ResourceHelper.getViewId("dlg_search_ok_button")); 
		prevBtn = (ImageButton) findViewById(ResourceHelper.getViewId("dlg_search_prev"));
		nextBtn = (ImageButton) findViewById(ResourceHelper.getViewId("dlg_search_next"));
    }
    
    /**
     * The larger axis dpi is multiplied by density. For example, xdpi 160, ydpi 150 and density
     * 1.5 give 160 × 1.5 = 240, which returns true.
     */
    protected boolean isHighDpi() {
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        
        return (Math.max(dm.xdpi, dm.ydpi) * dm.density >= 240);
    }
    
    protected void postViewsInit() {
    	prevBtn.setLongClickable(false);
        nextBtn.setLongClickable(false);
        //We don't display the prev + next buttons until the search starts.
		prevBtn.setVisibility(View.GONE);
		nextBtn.setVisibility(View.GONE);
		
		//so we can't hit the search button multiple times before the search is started
		disableButton(searchBtn);
		
		prevBtn.setOnClickListener(new SearchBackwardClickListener(this));
        nextBtn.setOnClickListener(new SearchForwardClickListener(this));       
        searchBtn.setOnClickListener(new SearchButtonClickListener(this));
        
		txtField.addTextChangedListener(new SearchTextWatcher(this));
		txtField.setOnFocusChangeListener(new SearchFocusListener(this));
		setOnKeyListener(new SearchBarKeyListener(this));
    }
    
    /**
	  * When search is requested(pressed), show the prev and next buttons and hide the search button
	  */
	@Override
	public void prepare() {
		// Swaps the controls: prev and next appear, and the search button is removed from the
		// layout.
		prevBtn.setVisibility(View.VISIBLE);
		nextBtn.setVisibility(View.VISIBLE);
		searchBtn.setVisibility(View.GONE);
	}
	
	@Override
	public void reset() {
		// Undoes startProgress by hiding the spinner and enabling the search button again. It also
		// gives prev and next back the focusability that the click handlers take away.
		getWindow().setFeatureInt(Window.FEATURE_INDETERMINATE_PROGRESS, Window.PROGRESS_VISIBILITY_OFF);
		enableButton(searchBtn);
        prevBtn.setFocusable(true);
        nextBtn.setFocusable(true);
	}
	
	@Override
	public boolean isPopupShowing(){
		return isShowing();
	}

	/**
	 * This is a hook with no default behavior; search passes it non-empty text only.
	 */
	protected void processHistory(String lastSearch){//runs before processSearch
		//default no history
	}
	
    protected abstract void setSearchFieldHeight(int height);
    
    protected abstract void setBackgroundColor();
    
    
    protected void enableButton(ImageButton button) {
    	button.setEnabled(true);
    }
    
    protected void disableButton(ImageButton button) {
    	button.setEnabled(false);
    }  
	
	/**
	 * The field always takes focus. On a move event, prev and next also lose focus, selection and
	 * focusability, so focus cannot jump to them while the finger drags.
	 */
	protected void clickInSearchBar(MotionEvent ev){
        txtField.setFocusable(true);
        txtField.setFocusableInTouchMode(true);
        txtField.requestFocus();
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			prevBtn.clearFocus();
			nextBtn.clearFocus();
			prevBtn.setSelected(false);
			nextBtn.setSelected(false);
			
            prevBtn.setFocusable(false);
            nextBtn.setFocusable(false);
	        prevBtn.postInvalidate();
	        nextBtn.postInvalidate();
		}
	}
	
	protected void clickOutSearchBar(){
		// After the first outside touch the field is no longer focusable in touch mode, so further
		// outside touches skip this reset.
		if (txtField.isFocusableInTouchMode()) {
			txtField.clearFocus();
			txtField.setFocusable(false);
	        txtField.setFocusableInTouchMode(false);
	        prevBtn.clearFocus();prevBtn.setSelected(false);
	        nextBtn.setSelected(false);
	        nextBtn.clearFocus();
	        prevBtn.setPressed(false);
	        nextBtn.setPressed(false);
	        prevBtn.setFocusable(false);
	        nextBtn.setFocusable(false);
	        prevBtn.postInvalidate();
	        nextBtn.postInvalidate();
		}
	}
		
	/**
	 * @return The absolute offset on the screen from the bottom of Search Bar
     */
    protected abstract int getSearchBarBottomYCoordinate(Activity activity);
	
	@Override
	public int getPosition() {
    	// Reports the text field's height as the popup position, not a screen coordinate.
    	return txtField.getHeight();
    }
	
	/**
     * Handles dismiss action by the dialog
     */
    @Override
	public void dismiss() {
    	// The keyboard is hidden while the window still exists, before super.dismiss.
    	UiUtils.hideKeyboard(getWindow());
		super.dismiss();
	}
    
    /**
     * Dialog's touch event dispatched
     */
    protected boolean dispatchDialogTouchEvent(MotionEvent event) {
    	return super.dispatchTouchEvent(event);
    }
 
	/**
	* Dispatch Owner Activitie's touch event.
	*/
	protected boolean dispatchOwnerActivityTouchEvent(MotionEvent event) {
		return getOwnerActivity().dispatchTouchEvent(event);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);
    }
    
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Only moves hide the keyboard; down and up events route without touching it.
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			UiUtils.hideKeyboard(getWindow());
		}
		return processClickPosition(event);
	}
	
	public boolean searchNext(){
		return searchForward();
	}
	
	protected abstract void processSearch(boolean forward, String toFind);
	
	/**
	 * Hides the keyboard, then searches with the field text. Empty text still returns true but
	 * skips processHistory and processSearch.
	 */
	private boolean search(boolean forward){
		UiUtils.hideKeyboard(getWindow());
        String toFind = txtField.getText().toString();
        if (toFind != null){
        	if(toFind.length() > 0){
	        	processHistory(toFind);
	        	
	        	processSearch(forward, toFind);
	            
		         }  
        	return true;
        } else{
			return false;
		  }
	}
	
	public boolean searchForward(){
		return search(true);
    }

	public boolean searchBackward(){
	   return search(false);
	}
    
	public void processAfterTextChanged(Editable s) {
		// Keeps the search button enabled only while the field has text; deleting the last
		// character disables it again.
		if (s.length() == 0) {
			disableButton(searchBtn);
		} else {
			enableButton(searchBtn);
		}
	}
	
	public void processCancel() {
		dismiss();
	}
	
	/**
	  * trying to intercept the clicks outside the search dialog (in the document for instance)
	  */
	protected boolean processClickPosition(MotionEvent event) {
		// An outside touch passes the bar's bottom (field height + 10 px) to setSearchFieldHeight,
		// which leaves the field's height as it is. The event itself is handed to the owner activity.
		if (event.getY() > getSearchBarBottomYCoordinate(getOwnerActivity())) {//Click out of the search dialog
			clickOutSearchBar();
			setSearchFieldHeight(txtField.getHeight()+10);
			return dispatchOwnerActivityTouchEvent(event);
		} else {
			clickInSearchBar(event);
			return dispatchDialogTouchEvent(event);
		}
	}


	/**
	  * Shows the dialog and the soft keyboard.
	  */
	@Override
	public void show() {

		// Soft input is made visible before the window is shown. Focus and the delayed keyboard
		// come after show, once the field is attached.
		UiUtils.setSoftInputVisible(getWindow());
		super.show();


		txtField.requestFocus();
		UiUtils.showKeyboardDelayed(txtField);
	}
	
	/**
	 * Pairs with reset, which switches the spinner off and enables the button again.
	 */
	protected void startProgress() {
		disableButton(searchBtn);
		getWindow().setFeatureInt(Window.FEATURE_INDETERMINATE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);
	}
	
}
