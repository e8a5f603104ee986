package unnamed;

import android.content.DialogInterface;

class DialogDismissListener3 implements DialogInterface.OnClickListener
{
	final DialogOwner2 dialogOwner;

	DialogDismissListener3(DialogOwner2 dialogOwner)
	{
		this.dialogOwner = dialogOwner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Only dismisses the dialog; the owner and the button pressed are unused.
		dialog.dismiss();
	}
}
