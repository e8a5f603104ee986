/*
 * Zoom-in click handler. At exactly 100 percent it passes defaultZoom through resolveZoom twice,
 * then posts message 9 with 1 if the model can zoom in.
 */
package unnamed;

import android.view.View;

class StepForwardListener
    implements android.view.View.OnClickListener
{

    final ZoomControlManager owner;

    StepForwardListener(ZoomControlManager zoomcontrolmanager)
    {
        owner = zoomcontrolmanager;
    }

    @Override
    public void onClick(View view)
    {
        if(owner.model.getZoomPercent() == 100)
            owner.model.resolveZoom(owner.model.resolveZoom(owner.model.defaultZoom));
        if(owner.model.canZoomIn())
            owner.postZoomMessage(9, 1);
    }
}
