/*
 * Button click handler that dismisses the clicked dialog; onClick does not use the stored owner.
 */
package unnamed;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
 	final FilePropertiesDialog owner;

 	DialogDismissListener(FilePropertiesDialog owner) {
	 	this.owner = owner;
 	}
 	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
