/*
 * Zoom-out click handler. At exactly 100 percent it passes defaultZoom through resolveZoom twice,
 * then posts message 10 with -1 if the model can zoom out.
 */
package unnamed;

import android.view.View;

class StepBackwardListener
    implements android.view.View.OnClickListener
{

    final ZoomControlManager owner;

    StepBackwardListener(ZoomControlManager zoomcontrolmanager)
    {
        owner = zoomcontrolmanager;
    }

    @Override
    public void onClick(View view)
    {
        if(owner.model.getZoomPercent() == 100)
            owner.model.resolveZoom(owner.model.resolveZoom(owner.model.defaultZoom));
        if(owner.model.canZoomOut())
            owner.postZoomMessage(10, -1);
    }
}
