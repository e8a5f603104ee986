/*
 * Builds a right-pointing block arrow with a V notch cut into its tail. Two adjust values on a
 * 100000 scale shape it: shaft thickness relative to height, and head length relative to the
 * shorter side.
 */
package unnamed;

import android.graphics.Path;

public class NotchedRightArrowShape extends AbstractTrigShape {

   protected PathBuilder pathBuilder = new PathBuilder();

   public NotchedRightArrowShape() {
      super();
   }

   @Override
   protected int getDefaultAdjust(int adj) {
      // Both adjusts default to 50000, half the 100000 scale; any other index throws.
      switch (adj) {
         case 0: // fall through
         case 1:
            return 50000;
         default:
            throw new IndexOutOfBoundsException(Integer.toString(adj));
      }
   }

   @Override
   protected void buildPath() {
      int height = bounds.height();
      int width = bounds.width();

      int size = Math.min(width, height);
      int deltaHeight = size / 6;
      int deltaWidth = size / 6;
      int sixteenthSize = size / 16;
      int deltaDepth = size / 32;

      int centerHeight = height / 2;
      int thirdHeight = height / 3;
      int quarterHeight = height / 4;
      int fifthHeight = height / 5;
      int sixthHeight = height / 6;
      int eighthHeight = height / 8;

      int halfWidth = width / 2;
      int thirdWidth = width / 3;
      int quarterWidth = width / 4;
      int fifthWidth = width / 5;
      int sixthWidth = width / 6;
      int eighthWidth = width / 8;
      int twelfthWidth = width / 12;
      int widthStep = width / 32;

      float adj1 = adjustValues[0];
      float adj2 = adjustValues[1];

      // Computed in int arithmetic before conversion to float, so it is truncated; it caps the
      // head length at the full width.
      float maxAdj2 = 100000 * width / size;

      float a1 = clamp(0.0F, adj1, 100000.0F);
      float headLength = size * clamp(0.0F, adj2, maxAdj2) / 100000.0F;
      float headX = width - headLength;
      // Worked example: width 200 and height 100 with both adjusts at 50000 give size 100,
      // halfShaft 25, a shaft from 25 to 75, headLength 50, headX 150 and notchX 25.
      float halfShaft = a1 * height / 200000.0F;
      float shaftTop = centerHeight - halfShaft;
      float shaftBottom = centerHeight + halfShaft;
      // Scaling by halfShaft/centerHeight makes the notch edges parallel to the head's edges.
      float notchX = headLength * halfShaft / centerHeight;

      // The text sits inside the shaft between the notch depths and then moves with the shape to
      // bounds.
      textRect.set((int) notchX, (int) shaftTop, (int) (width - notchX), (int) shaftBottom);
      textRect.offset(bounds.left, bounds.top);

      // Traces the outline in local coordinates from the tail's upper shaft corner, around the
      // head, to the notch tip; the finished path is shifted by bounds afterwards.
      pathBuilder.moveTo(0.0F, shaftTop);
      pathBuilder.lineTo(headX, shaftTop);
      pathBuilder.lineTo(headX, 0.0F);
      pathBuilder.lineTo(width, centerHeight);
      pathBuilder.lineTo(headX, height);
      pathBuilder.lineTo(headX, shaftBottom);
      pathBuilder.lineTo(0.0F, shaftBottom);
      pathBuilder.lineTo(notchX, centerHeight);
      pathBuilder.close();

      Path path = pathBuilder.takePath();
      path.offset(bounds.left, bounds.top);
      paths[0] = path;
      pathStroked[0] = true;
      pathModes[0] = 0;
   }

   @Override
   public int getAdjustCount() {
      return 2;
   }

   @Override
   public int getPathCount() {
      return 1;
   }

   @Override
   protected boolean isFillDisabled() {
      return false;
   }
}
