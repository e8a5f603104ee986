/*
 * Draws a document icon inside a button. buildPath places a page with its top-right corner folded
 * at the centre of the bounds, and fills five path slots with paths, stroke flags and modes. Each
 * path is built in local coordinates from (0,0), taken from the shared PathBuilder, then offset by
 * the bounds origin. With no adjust values, the geometry depends only on the bounds size.
 */
package unnamed;

import android.graphics.Path;

public class ActionButtonDocumentShape extends AbstractTrigShape {

    protected PathBuilder pathBuilder;

    public ActionButtonDocumentShape() {
        super();
        pathBuilder = new PathBuilder();
    }

    @Override
    protected int getDefaultAdjust(int index) {
        // With no cases the switch never returns, so every index throws, which matches
        // getAdjustCount returning 0.
        switch (index) {
        }
        throw new IndexOutOfBoundsException(Integer.toString(index));
    }

    @Override
    protected void buildPath() {
        int height = bounds.height();
        int width = bounds.width();
        int min = Math.min(width, height);
        int minBy6 = min / 6;
        int minBy6Again = min / 6;
        int minBy16 = min / 16;
        int minBy32 = min / 32;
        int halfHeight = height / 2;
        int heightBy3 = height / 3;
        int heightBy4 = height / 4;
        int heightBy5 = height / 5;
        int heightBy6 = height / 6;
        int heightBy8 = height / 8;
        int halfWidth = width / 2;
        int widthBy3 = width / 3;
        int widthBy4 = width / 4;
        int widthBy5 = width / 5;
        int widthBy6 = width / 6;
        int widthBy8 = width / 8;
        int widthBy12 = width / 12;
        int widthBy32 = width / 32;
        // The multiply and divide run in int before widening to float, so the result truncates.
        // With width 200 and height 160, min is 160 and this is 60, giving top 20 and bottom 140.
        float innerHalfHeight = min * 3 / 8;
        float top = halfHeight + 0 - innerHalfHeight;
        float bottom = halfHeight + innerHalfHeight - 0.0F;
        // Same example: 160 * 9 / 32 = 45 around halfWidth 100 gives left 55 and right 145. fold
        // is 30, so foldX is 115 and foldY is 50.
        float innerHalfWidth = min * 9 / 32;
        float left = halfWidth + 0 - innerHalfWidth;
        float right = halfWidth + innerHalfWidth - 0.0F;
        float fold = min * 3 / 16;
        float foldX = 0.0F + right - fold;
        float foldY = fold + top - 0.0F;
        textRect.set(0, 0, width, height);
        textRect.offset(bounds.left, bounds.top);
        pathBuilder.moveTo(0.0F, 0.0F);
        pathBuilder.lineTo(width, 0.0F);
        pathBuilder.lineTo(width, height);
        pathBuilder.lineTo(0.0F, height);
        pathBuilder.close();
        // The second subpath of path 0 is the page outline, with the corner cut diagonally from
        // (foldX, top) to (right, foldY).
        pathBuilder.moveTo(left, top);
        pathBuilder.lineTo(foldX, top);
        pathBuilder.lineTo(right, foldY);
        pathBuilder.lineTo(right, bottom);
        pathBuilder.lineTo(left, bottom);
        pathBuilder.close();
        Path path = pathBuilder.takePath();
        path.offset(bounds.left, bounds.top);
        paths[0] = path;
        pathStroked[0] = false;
        pathModes[0] = 0;
        int i = 1;
        // Path 1 traces the page with a square notch at the corner instead of the diagonal cut.
        pathBuilder.moveTo(left, top);
        pathBuilder.lineTo(foldX, top);
        pathBuilder.lineTo(foldX, foldY);
        pathBuilder.lineTo(right, foldY);
        pathBuilder.lineTo(right, bottom);
        pathBuilder.lineTo(left, bottom);
        pathBuilder.close();
        Path path1 = pathBuilder.takePath();
        path1.offset(bounds.left, bounds.top);
        paths[i] = path1;
        pathStroked[i] = false;
        pathModes[i] = 4;
        i++;
        // Path 2 is only the fold triangle.
        pathBuilder.moveTo(foldX, top);
        pathBuilder.lineTo(foldX, foldY);
        pathBuilder.lineTo(right, foldY);
        pathBuilder.close();
        Path path2 = pathBuilder.takePath();
        path2.offset(bounds.left, bounds.top);
        paths[i] = path2;
        pathStroked[i] = false;
        pathModes[i] = 3;
        i++;
        pathBuilder.moveTo(left, top);
        pathBuilder.lineTo(foldX, top);
        pathBuilder.lineTo(right, foldY);
        pathBuilder.lineTo(right, bottom);
        pathBuilder.lineTo(left, bottom);
        pathBuilder.close();
        // An open subpath after the closed outline draws the fold crease, so this stroked path
        // shows both the page edge and the fold lines.
        pathBuilder.moveTo(right, foldY);
        pathBuilder.lineTo(foldX, foldY);
        pathBuilder.lineTo(foldX, top);
        Path path3 = pathBuilder.takePath();
        path3.offset(bounds.left, bounds.top);
        paths[i] = path3;
        pathStroked[i] = true;
        pathModes[i] = -1;
        i++;
        // The last stroked path is the full bounds rectangle.
        pathBuilder.moveTo(0.0F, 0.0F);
        pathBuilder.lineTo(width, 0.0F);
        pathBuilder.lineTo(width, height);
        pathBuilder.lineTo(0.0F, height);
        pathBuilder.close();
        Path path4 = pathBuilder.takePath();
        path4.offset(bounds.left, bounds.top);
        paths[i] = path4;
        pathStroked[i] = true;
        pathModes[i] = -1;
    }

    @Override
    public int getAdjustCount() {
        return 0;
    }

    @Override
    public int getPathCount() {
        return 5;
    }

    @Override
    protected boolean isFillDisabled() {
        return false;
    }
}
