/*
 * Click handler that dismisses the dialog it is attached to, whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener
{
	final UpdateDialog dialogOwner;

	UpdateCancelListener(UpdateDialog dialogOwner)
	{
		this.dialogOwner = dialogOwner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
