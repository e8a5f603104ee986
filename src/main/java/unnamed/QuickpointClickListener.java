/*
 * Click handler that, on each press, triggers a zoom update, dismisses the progress tracker and
 * then restores the zoom manager's previous zoom level, all through static accessors on
 * Quickpoint.
 */
package unnamed;

import android.view.View;

import com.qo.android.quickpoint.Quickpoint;

public class QuickpointClickListener implements View.OnClickListener {

  final Quickpoint quickpoint;


  private QuickpointClickListener( Quickpoint quickpoint ) {
    this.quickpoint = quickpoint;
  }

  // Lets the owning activity reach the private constructor.
  public QuickpointClickListener( Quickpoint quickpoint, QuickpointAccessTag accessTag ) {
    this( quickpoint );
  }

  public void onClick( View view ) {
    Quickpoint.triggerUpdateZoom(quickpoint);
    Quickpoint.getProgressTracker(quickpoint).dismiss();
    Quickpoint.getZoomManager(quickpoint).setZoom(Quickpoint.getZoomManager(quickpoint).getPreviousZoom());
  }
}
