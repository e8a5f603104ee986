/*
 * Handles a choice from a dialog owned by a TextEditDialog. Choice 0 opens an EditTextDialog for
 * the cached drawable and holder. Any Throwable while creating or showing it brings up the
 * save-failed dialog instead. The owner's dialog is dismissed after every choice.
 */
package unnamed;

import android.content.DialogInterface;

import com.qo.android.quickpoint.Quickpoint;

class PresentationDialogListener implements DialogInterface.OnClickListener
	{
	final TextEditDialog tedo;
	final Quickpoint quickpoint;
	final CachedDrawable cachedDrawable;
	final EditableHolder object;
	PresentationDialogListener(TextEditDialog owner, Quickpoint quickpoint,
							  CachedDrawable cachedDrawable, EditableHolder object)
		{
		tedo = owner;
		this.quickpoint = quickpoint;
		this.cachedDrawable = cachedDrawable;
		this.object = object;
		}

	@Override
	public void onClick(DialogInterface dialog, int which)
		{
		switch (which)
			{
			case 0 :
			try
				{
				EditTextDialog ed = new EditTextDialog(quickpoint, cachedDrawable, object);
				ed.show();
				}
			catch (Throwable e)
				{
				quickpoint.showSaveFailed().show();
				}
			break;

			case 1 :
			break;

			default :
			break;
			}
		tedo.dialog.dismiss();
		}
	}
