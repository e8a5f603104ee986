/*
 * Converts colors between 8-bit RGB and HSL, with hue in degrees and saturation and lightness in
 * percent. rgbToHsl scales the channels to 0..1, takes lightness from the extremes and takes hue
 * from whichever channel is largest. hslToRgb rebuilds each channel from two levels, p and q, with
 * the hue shifted a third of a turn for red and blue.
 */
package unnamed;

public class ColorConverter {
    /**
     * Channels are expected in 0..255. Pure red (255,0,0) gives max 1, min 0, lightness 50,
     * saturation 1/(2-1-0) = 100 and hue 0.
     */
    public static double[] rgbToHsl(final int R, final int G, final int B) {
        final double[] result = new double[]{0, 0, 0};
        final float RR = R / 255f;
        final float GG = G / 255f;
        final float BB = B / 255f;
        float fromArray = 0;
        float maxArray = 0;
        if (RR > GG) {
            maxArray = RR;
            fromArray = GG;
        } else {
            maxArray = GG;
            fromArray = RR;
        }
        if (BB > maxArray) {
            maxArray = BB;
        }
        if (BB < fromArray) {
            fromArray = BB;
        }
        float subArray = maxArray - fromArray;
        final float M = (maxArray + fromArray) / 2f;
        float hArray = 0;
        float sArray = 0;
        // Equal channels are a gray, so hue and saturation stay zero.
        if (subArray == 0) {
            hArray = 0f;
            sArray = 0f;
        } else {

            if (M < 0.5) {
                sArray = subArray / (fromArray + maxArray);
            } else {
                sArray = subArray / (2 - maxArray - fromArray);
            }
            float rr = ((maxArray - RR) / 6f + subArray / 2f) / subArray;
            float gg = ((maxArray - GG) / 6f + subArray / 2f) / subArray;
            float bb = ((maxArray - BB) / 6f + subArray / 2f) / subArray;
            // The channel equal to the maximum picks the hue sector offset: 0, 1/3 or 2/3. Red is
            // tested first, so ties go to red, then green.
            if (Math.abs(RR - maxArray) < 0.0000001) {
                hArray = bb - gg;
            } else if (Math.abs(GG - maxArray) < 0.0000001) {
                hArray = (1 / 3f) + rr - bb;
            } else if (Math.abs(BB - maxArray) < 0.0000001) {
                hArray = (2 / 3f) + gg - rr;
            } else {
                hArray = 0f;
            }
            if (hArray < 0) {
                hArray += 1;
            }
            if (hArray > 1) {
                hArray -= 1;
            }
        }

        result[0] = hArray * 360f;
        result[1] = sArray * 100f;
        result[2] = 100f * M;
        return result;
    }

    /**
     * Channels are truncated, not rounded, so 50% gray gives 0.5 × 255 = 127.5, which becomes 127.
     */
    public static short[] hslToRgb(final double h, final double s, final double l) {
        final short[] color = new short[]{0, 0, 0};
        double q = 0;

        if (s == 0) {
            color[0] = (short) ((l / 100.0) * 255);
            color[1] = (short) ((l / 100.0) * 255);
            color[2] = (short) ((l / 100.0) * 255);
        } else {
            // q is the upper channel level and p = 2l - q the lower one; for h=0, s=100, l=50 this
            // gives q = 0.5 + 1 - 0.5 = 1 and p = 0.
            if (l < 50) {
                q = (1 + (s / 100.0)) * (l / 100.0);
            } else {
                q = ((l / 100.0) + (s / 100.0)) - (s / 100.0) * (l / 100.0);
            }

            final double p = ((l / 100.0) * 2.0) - q;

            double tr = (h / 360.0) + 1.0 / 3.0;
            double tg = h / 360.0;
            double tb = (h / 360.0) - 1.0 / 3.0;

            // Each offset is wrapped by at most one turn.
            if (tr < 0) {
                tr++;
            } else if (tr > 1) {
                tr--;
            }

            if (tg < 0) {
                tg++;
            } else if (tg > 1) {
                tg--;
            }

            if (tb < 0) {
                tb++;
            } else if (tb > 1) {
                tb--;
            }

            // Piecewise ramp: it rises from p to q below 1/6, stays at q below 1/2, falls to p
            // below 2/3, and is p after that. In the red example tr = 1/3 lands on q (255), while
            // tg = 0 and the wrapped tb = 2/3 both give p (0).
            if ((6.0 * tr) < 1) {
                tr = p + ((q - p) * 6.0 * tr);
            } else if ((2.0 * tr) < 1) {
                tr = q;
            } else if ((3.0 * tr) < 2) {
                tr = p + (q - p) * ((2.0 / 3.0) - tr) * 6.0;
            } else {
                tr = p;
            }

            if ((6.0 * tg) < 1) {
                tg = p + ((q - p) * 6.0 * tg);
            } else if ((2.0 * tg) < 1) {
                tg = q;
            } else if ((3.0 * tg) < 2) {
                tg = p + (q - p) * ((2.0 / 3.0) - tg) * 6.0;
            } else {
                tg = p;
            }

            if ((6.0 * tb) < 1) {
                tb = p + ((q - p) * 6.0 * tb);
            } else if ((2.0 * tb) < 1) {
                tb = q;
            } else if ((3.0 * tb) < 2) {
                tb = p + (q - p) * ((2.0 / 3.0) - tb) * 6.0;
            } else {
                tb = p;
            }

            color[0] = (short) (tr * 255.0);
            color[1] = (short) (tg * 255.0);
            color[2] = (short) (tb * 255.0);
        }

        return color;
    }
}
