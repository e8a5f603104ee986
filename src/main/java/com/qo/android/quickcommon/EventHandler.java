package com.qo.android.quickcommon;

/**
 * What a viewer does once a save has finished (OfficeActivity.handleMessage): 0 stay, 1 close
 * with the save feedback, 2 show the file picker, 3 open the saved document. The exit dialogs set
 * it just before they start the save.
 */
public class EventHandler
{
    final OfficeActivity activity;
    private int mode = 0;

    public EventHandler(OfficeActivity activity)
    {
        this.activity = activity;
    }

    public int getMode()
    {
        return mode;
    }

    public void requestFinishAfterSave()
    {
        mode = 1;
    }

    public void requestPickerAfterSave()
    {
        mode = 2;
    }

    public void requestShowDocumentAfterSave()
    {
        mode = 3;
    }

    public void reset()
    {
        mode = 0;
    }
}
