/*
 * Draws a rectangle with two diagonally opposite corner pairs snipped. Adjust 0 cuts the top-left
 * and bottom-right corners, and adjust 1 cuts the top-right and bottom-left. Each cut is a
 * fraction of the shorter side in 1/100000 units, clamped to 0..50000. buildPath stores one
 * stroked path and a text rectangle, both shifted to the bounds origin.
 */
package unnamed;

import android.graphics.Path;

public class Snip2DiagRectShape extends AbstractTrigShape {
   protected PathBuilder path = new PathBuilder();

   @Override
   protected int getDefaultAdjust(int index) {
      switch(index) {
         case 0:
            // By default only the top-right and bottom-left corners are cut, by 16667/100000 of
            // the shorter side, about one sixth.
            return 0;
         case 1:
            return 16667;
         default:
            // Only two adjust values exist, so any other index throws.
            throw new IndexOutOfBoundsException(Integer.toString(index));
      }
   }

   @Override
   protected void buildPath() {
      int h = this.bounds.height();
      int w = this.bounds.width();
      int ss = Math.min(w, h);
      int ssd6 = ss / 6;
      int ssd6b = ss / 6;
      int ssd16 = ss / 16;
      int ssd32 = ss / 32;
      int hd2 = h / 2;
      int hd3 = h / 3;
      int hd4 = h / 4;
      int hd5 = h / 5;
      int hd6 = h / 6;
      int hd8 = h / 8;
      int wd2 = w / 2;
      int wd3 = w / 3;
      int wd4 = w / 4;
      int wd5 = w / 5;
      int wd6 = w / 6;
      int wd8 = w / 8;
      int wd12 = w / 12;
      int wd32 = w / 32;
      float adj1 = this.adjustValues[0];
      float adj2 = this.adjustValues[1];
      float a1 = this.clamp(0.0F, adj1, 50000.0F);
      float a2 = this.clamp(0.0F, adj2, 50000.0F);
      // With w=600, h=300 and a1=16667, x1 = 16667 * 300 / 100000 ≈ 50.0.
      float x1 = a1 * ss / 100000.0F;
      float x2 = w + 0 - x1;
      float y2 = h + 0 - x1;
      float x3 = ss * a2 / 100000.0F;
      float x4 = w + 0 - x3;
      float y3 = h + 0 - x3;
      // text inset is half of the larger corner cut
      float il = (0.0F + x1 - x3 > 0.0F ? x1 : x3) * 1.0F / 2.0F;
      float ir = w + 0 - il;
      float ib = h + 0 - il;
      this.textRect.set((int)il, (int)il, (int)ir, (int)ib);
      this.textRect.offset(this.bounds.left, this.bounds.top);
      // The outline runs clockwise from the top edge. The x1 cuts are at the top-left and
      // bottom-right corners, and the x3 cuts at the top-right and bottom-left.
      this.path.moveTo(x1, 0.0F);
      this.path.lineTo(x4, 0.0F);
      this.path.lineTo(w, x3);
      this.path.lineTo(w, y2);
      this.path.lineTo(x2, h);
      this.path.lineTo(x3, h);
      this.path.lineTo(0.0F, y3);
      this.path.lineTo(0.0F, x1);
      this.path.close();
      Path shapePath = this.path.takePath();
      shapePath.offset(this.bounds.left, this.bounds.top);
      this.paths[0] = shapePath;
      this.pathStroked[0] = true;
      this.pathModes[0] = 0;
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
