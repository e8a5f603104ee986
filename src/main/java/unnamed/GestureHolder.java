/*
 * Pairs a multitouch gesture detector with a scale factor that starts at 1.0.
 */
package unnamed;

import com.qo.android.multitouch.QOMultitouchGestureDetector;

public class GestureHolder
{
  final QOMultitouchGestureDetector detector;
  private float scale;

  public GestureHolder(QOMultitouchGestureDetector detector)
  {
    this.detector = detector;
    this.scale = 1.0F;
  }
}
