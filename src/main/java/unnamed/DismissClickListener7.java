package unnamed;

import android.view.View;

class DismissClickListener7 implements View.OnClickListener {

    final SaveDialog owner;

    DismissClickListener7(SaveDialog paramSaveDialog) {
        this.owner = paramSaveDialog;
    }

    @Override
    public void onClick(View view) {
        owner.dismiss();
    }
}
