/*
 * Builds a closed double-wave outline inside bounds from two adjust values, an amplitude and a
 * horizontal shift, both clamped before use. buildPath derives a top edge made of two cubic waves,
 * a straight line to the bottom edge's end, and a bottom edge run backwards, plus a text rectangle
 * over the horizontal overlap of the two edges. The path goes into paths[0] and the rectangle into
 * textRect, both moved to bounds.left and bounds.top. Values come from adjustValues, so these must
 * be set before buildPath runs.
 */
package unnamed;

import android.graphics.Path;

public class DoubleWavePresetShape extends AbstractTrigShape {

    protected PathBuilder pathBuilder = new PathBuilder();

    /**
     * Default adjust dimension.
     */
    @Override
    protected int getDefaultAdjust(int index) {
        // Index 0 feeds the amplitude (default 6250) and index 1 the shift (default 0); any other
        // index throws.
        switch (index) {
            case 0:
                return 6250;
            case 1:
                return 0;
            default:
                throw new IndexOutOfBoundsException(Integer.toString(index));
        }
    }

    @Override
    protected void buildPath() {
        int h = bounds.height();
        int w = bounds.width();
        
        int minSide = Math.min( w, h );
        int minSixth = minSide / 6;
        int minSixth2 = minSide / 6;
        int minSixteenth = minSide / 16;
        int minThirtySecond = minSide / 32;
        int halfH = h / 2;
        int thirdH = h / 3;
        int quarterH = h / 4;
        int fifthH = h / 5;
        int sixthH = h / 6;
        int eighthH = h / 8;
        int halfW = w / 2;
        int thirdW = w / 3;
        int quarterW = w / 4;
        int fifthW = w / 5;
        int sixthW = w / 6;
        int eighthW = w / 8;
        int twelfthW = w / 12;
        int thirtySecondW = w / 32;
        
        float vala = (float) adjustValues[ 0 ];
        float valb = (float) adjustValues[ 1 ];
        // Amplitude is limited to 0..12500 and shift to -10000..10000.
        float amplitude = clamp( 0, vala, 12500 );
        float shift = clamp( -10000, valb, 10000 );
        // With h = 1000 and amplitude 6250, topY = 62.5 and ctrlDy = 208.3; control points
        // alternate ctrlDy above and below topY, which makes the wave.
        float topY = h * amplitude / 100000 ;
        float ctrlDy = 10 * topY / 3 ;
        float topCtrlUp = 0 + topY - ctrlDy;
        float topCtrlDown = topY + ctrlDy - 0;
        float bottomY = h + 0 - topY;
        float bottomCtrlUp = 0 + bottomY - ctrlDy;
        float bottomCtrlDown = ctrlDy + bottomY - 0;
        float length = w * shift / 100000 ;
        float doubleLength = shift * w / 50000 ;
        float flen = 0;
        if (length >= 0 )
        	flen = length;
        else
        	flen = -length;
        // split the doubled shift into its negative and positive parts
        float negShift = 0;
        if (doubleLength > 0 )
        	negShift = 0;
        else
        	negShift = doubleLength;
        // Example w = 1000, shift -10000: doubleLength = -200, negShift = -200, posShift = 0, so
        // the top edge runs 200..1000 and the bottom edge 0..800.
        float topStart = 0 - negShift;
        float posShift = 0;
        if (doubleLength > 0 )
        	posShift = doubleLength;
        else
        	posShift = 0;
        float topEnd = w + 0 - posShift;
        // topEnd + negShift equals the span of each edge (800 in the example), so sixth and third
        // divide that span; both edges share the same span.
        float sixth = (negShift + topEnd) / 6;
        float topCtrl1 = topStart + sixth - 0;
        float third = (negShift + topEnd) / 3;
        float topCtrl2 = topStart + third - 0;
        float topMid = (topStart + topEnd) / 2;
        float topCtrl3 = topMid + sixth - 0;
        float topCtrl4 = (topCtrl3 + topEnd) / 2;
        float bottomStart = posShift + 0 - 0;
        float bottomEnd = negShift + w - 0;
        float bottomCtrl1 = bottomStart + sixth - 0;
        float bottomCtrl2 = third + bottomStart - 0;
        float bottomMid = (bottomStart + bottomEnd) / 2;
        float bottomCtrl3 = sixth + bottomMid - 0;
        float bottomCtrl4 = (bottomCtrl3 + bottomEnd) / 2;
        float rightInset = w + 0 - flen;
        float shiftedCenter = halfW + length - 0;
        // The text rectangle spans only where both edges lie, and its vertical inset is twice
        // topY.
        float left = Math.max( topStart, bottomStart );
        float right = Math.min( topEnd, bottomEnd );
        float inset = amplitude * h / 50000.0f;
        
        textRect.set( (int) left, (int) inset, (int) right, (int) (h + 0 - inset) );
        // textRect and the path are built relative to (0,0) and then moved to the bounds origin.
        textRect.offset( bounds.left, bounds.top );
        // Top edge left to right as two waves, line to the bottom edge's right end, bottom edge
        // right to left as two waves, then close.
        pathBuilder.moveTo( topStart, topY );
        pathBuilder.cubicTo( topCtrl1, topCtrlUp, topCtrl2, topCtrlDown, topMid, topY );
        pathBuilder.cubicTo( topCtrl3, topCtrlUp, topCtrl4, topCtrlDown, topEnd, topY );
        pathBuilder.lineTo( bottomEnd, bottomY );
        pathBuilder.cubicTo( bottomCtrl4, bottomCtrlDown, bottomCtrl3, bottomCtrlUp, bottomMid, bottomY );
        pathBuilder.cubicTo( bottomCtrl2, bottomCtrlDown, bottomCtrl1, bottomCtrlUp, bottomStart, bottomY );
        pathBuilder.close();
        Path path = pathBuilder.getPath();
        path.offset( bounds.left, bounds.top );
        paths[0] = path;
        pathStroked[0] = true;
        pathModes[0] = 0;
    }

    @Override
    public int getPathCount() {
        return 1;
    }

    @Override
    public int getAdjustCount() {
        return 2;
    }

    @Override
    protected boolean isFillDisabled() {
        return false;
    }

}
