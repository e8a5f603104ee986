package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.Vector;

public class ShapePaintFactory {

    /**
     * Gets fill color of specified shape If shape doesn't have color, white is returned Don't return black for safety
     *
     * @param sb shape
     *
     * @return color
     */
    public static int getFillColor( ShapeBase sb ) {
        ShapeFill fill = sb.getFill();
        if ( fill != null && fill instanceof SolidFill ) {
            SolidFill f = ( SolidFill ) fill;
            return f.getColor().getSize();
        }
        // This fallback includes a full alpha byte, so as an Android color int it is opaque white.
        return 0xFFFFFFFF;
    }

    /**
     * Only a SolidFill line yields its own color; otherwise the fallback has alpha 0, so no outline shows.
     */
    public static int getLineColor( ShapeBase sb ) {
        ShapeFill fill = sb.getLine();
        if ( fill != null && fill instanceof SolidFill ) {
            SolidFill f = ( SolidFill ) fill;
            return f.getColor().getSize();
        }
        return 0xFFFFFF;
    }

    /**
     * Create Linear Gradient for the given angle in degrees.
     */
    private static Shader createLinearGradient( int width, int height, int angleValue, int[] colors, float[] position,
                                                int left, int top, boolean drawEdges ) {
        // The end point is (width·cos, height·sin). Negative parts are mirrored into the start
        // point, so both points stay inside the box. For example, 180 degrees with width 100 gives
        // start x 100 and end x 0, so the gradient runs right to left.
        double angle = Math.toRadians( angleValue );

        int x2 = ( int ) ( width * Math.cos( angle ) );
        int y2 = ( int ) ( height * Math.sin( angle ) );
        int x1 = 0;
        int y1 = 0;
        if ( x2 < 0 ) {
            x1 = -x2;
            x2 = 0;
        }
        if ( y2 < 0 ) {
            y1 = -y2;
            y2 = 0;
        }
        Shader shader = new LinearGradient( x1, y1, x2, y2, colors, position, Shader.TileMode.CLAMP );

        // apply transform
        Matrix matrix = new Matrix();
        if ( !drawEdges ) {
            // Off-axis angles are stretched by 1/|cos| and 1/|sin|; at 45 degrees both factors are
            // about 1.414. Multiples of 90 skip this because one factor would be huge or infinite.
            // Edge gradients pass drawEdges true and are never stretched.
            if ( angleValue % 90 != 0 ) {
                matrix.setScale( ( ( float ) Math.abs( 1 / Math.cos( angle ) ) ),
                                 ( ( float ) Math.abs( 1 / Math.sin( angle ) ) ) );
            }
        }

        // The translation is applied after any scale, so the gradient is built at the origin and
        // then moved to left, top.
        matrix.postTranslate( left, top );
        shader.setLocalMatrix( matrix );
        return shader;
    }

    /**
     * Create shader for fill bitmap rect.
     */
    public static Shader createBlipShader( BlipFillElement blip, int width, int height ) {
        // Returns null unless the drawable is a BitmapDrawable holding a bitmap.
        BitmapShader bitmapShader = null;
        Bitmap bitmap = null;
        Drawable drawable = blip.getDrawable();
        if ( drawable instanceof BitmapDrawable ) {
            bitmap = ( ( BitmapDrawable ) drawable ).getBitmap();
        }

        // create shader for fill
        if ( bitmap != null ) {
            Matrix matrix = new Matrix();
            if ( blip.isTiled() ) {
                // +++++ tiled bitmap
                matrix.setScale( ( 0.75f * blip.getSx() / 100000 ), ( 0.75f * blip.getSy() / 100000 ) );
                // Sx and Sy are in 1/100000 units, then multiplied by 0.75, so 100000 gives scale
                // 0.75. Offsets are divided by 12700, so tx 25400 shifts the tile by 2.
                matrix.postTranslate( ( blip.getTx() / ( 12700 ) ), ( blip.getTy() / ( 12700 ) ) );
                // Alignment 2 shifts by the full size, and 0 centres the 0.75-scaled bitmap. For
                // width 200 and a 100-wide bitmap the shift is (200 - 75) / 2 = 62.5. Other values
                // add no shift.
                if ( blip.getAlignX() == 2 ) {
                    matrix.postTranslate( width, 0 );
                } else if ( blip.getAlignX() == 0 ) {
                    matrix.postTranslate( ( width - bitmap.getWidth() * 0.75f ) / 2f, 0 );
                }
                if ( blip.getAlignY() == 2 ) {
                    matrix.postTranslate( 0, height );
                } else if ( blip.getAlignY() == 0 ) {
                    matrix.postTranslate( 0, ( height - bitmap.getHeight() * 0.75f ) / 2f );
                }
                // A flip flag makes alternate tiles mirrored; otherwise tiles simply repeat.
                Shader.TileMode tileX = blip.isFlipX() ? Shader.TileMode.MIRROR : Shader.TileMode.REPEAT;
                Shader.TileMode tileY = blip.isFlipY() ? Shader.TileMode.MIRROR : Shader.TileMode.REPEAT;
                bitmapShader = new BitmapShader( bitmap, tileX, tileY );
                bitmapShader.setLocalMatrix( matrix );
            } else {
                // +++++ stretched bitmap
                matrix = new Matrix();
                // The bitmap is always scaled to 21600 x 21600 units, whatever width and height
                // are; a 400-wide bitmap gets scale 54.
                matrix.setScale( ( 21600f / bitmap.getWidth() ), ( 21600f / bitmap.getHeight() ) );
                bitmapShader = new BitmapShader( bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP );
                bitmapShader.setLocalMatrix( matrix );
            }
        }
        return bitmapShader;
    }

    /**
     * Generate set of Pathes for fill Path format 'sretched' or ' tile' not suport.
     *
     * @param fill GradientFill of Slide Shape
     * @param width of Slide Shape
     * @param height of Slide Shape
     * @param x - left point of Slide Shape
     * @param y - top point of Slide Shape.
     *
     * @return Vector of gradient edges Path
     */
    public static Vector createGeometryPaths( GradientFill fill, int width, int height, int x, int y ) {
        String path = fill.getPathValue();
        Vector geometryPaths = new Vector();
        // Only "rect" and "shape" produce paths; null or any other value gives an empty Vector.
        // Insets are in 1/100000 of the size, so 50000 on width 200 is 100.
        if ( path != null ) {
            if ( path.equals( "rect" ) || path.equals( "shape" ) ) {
                int left = fill.getRectLeft() * width / 100000;
                int right = fill.getRectRight() * width / 100000;
                int top = fill.getRectTop() * height / 100000;
                int bottom = fill.getRectBottom() * height / 100000;
                addEdgePaths( geometryPaths, left, right, top, bottom, width, height, x, y );
            }
        }
        return geometryPaths;
    }

    /**
     * Generate set of gradient shaders for fill
     *
     * @param fill GradientFill of Slide Shape
     * @param rect Rect of Slide Shape
     *
     * @return Vector of Shader for gradient fill path keeps four first edges Shaders if path = 'rect' or 'shape' keeps
     *         private center Shader if path = 'circle' keeps one central Shader if path = nll
     */
    public static Vector createGradientShaders( GradientFill fill, Rect rect ) {
        Vector result = new Vector();
        // build colors array
        int numberOfColors = fill.getGsColors().size();
        int[] colors = new int[ numberOfColors ];
        float[] position = new float[ numberOfColors ];
        for ( int i = numberOfColors - 1; i >= 0; i-- ) {
            // Positions are in 1/100000 units, so 50000 becomes stop 0.5. The colour value comes
            // from getSize.
            position[i] = ( ( Integer ) fill.getGsPositions().get( i ) ).intValue() / 100000f;
            colors[i] = ( ( SizedShape ) fill.getGsColors().get( i ) ).getSize();
        }

        // sort arrays
        for ( int i = 0; i < numberOfColors; i++ ) {
            // Sorts stops by position and moves each colour with its position, so the shaders
            // receive ascending stops.
            for ( int j = i + 1; j < numberOfColors; j++ ) {
                if ( position[i] > position[j] ) {
                    float pos = position[i];
                    int col = colors[i];
                    position[i] = position[j];
                    colors[i] = colors[j];
                    position[j] = pos;
                    colors[j] = col;
                }
            }
        }

        String path = fill.getPathValue();
        Shader shader = null;
        if ( path == null ) {
            // The angle is stored in 60000ths of a degree, so 5400000 becomes 90; integer division
            // drops any fraction.
            result.add( createLinearGradient( rect.width(), rect. height(), fill.getAngleValue() / 60000,
                    colors, position, rect.left, rect.top, false ) );
        } else if ( path.equals( "circle" ) ) {
            // The centre is placed at the rectLeft/rectTop fractions of the rect. The radius is
            // the distance from the rect's corner to that centre, taken before negatives are
            // clamped to 0, or the rect's diagonal when that distance is 0. For 200x100 at
            // 50000/50000 the centre offset is (100,50) and the radius 111.
            int fillToRight = rect.width() * fill.getRectLeft() / 100000;
            int fillToDown = rect.height() * fill.getRectTop() / 100000;
            int radius = ( int ) Math.sqrt( ( fillToRight * fillToRight ) + ( fillToDown * fillToDown ));
            if ( radius <= 0 ) {
                radius = Math.max( 1, ( int ) Math.hypot( rect.width(), rect.height() ) );
            }
            fillToRight = fillToRight < 0 ? 0 : fillToRight;
            fillToDown = fillToDown < 0 ? 0 : fillToDown;
            shader = new RadialGradient( fillToRight + rect.left, fillToDown + rect.top, radius,
                                         colors, position, Shader.TileMode.CLAMP );
            result.add( shader );
        } else if ( path.equals( "rect" ) || path.equals( "shape" ) ) {
            // One shader is made per positive inset, in the order right, bottom, left, top.
            // addEdgePaths uses the same order, so with the same fill and size the nth path pairs
            // with the nth shader.
            int left = rect.width() * fill.getRectLeft() / 100000;
            int right = rect.width() * fill.getRectRight() / 100000;
            int top = rect.height() * fill.getRectTop() / 100000;
            int bottom = rect.height() * fill.getRectBottom() / 100000;
            addEdgeGradients( result, left, right, top, bottom, rect, colors, position );
        }
        return result;
    }

    /**
     * Build Four Edges Path of shape
     *
     * @param aVector collector vector
     * @param left horizontal size of left edge
     * @param right horizontal size of right edge
     * @param top vertical size of top  edge
     * @param bottom bottom vertical size of bottom edge
     * @param width width of Slide Shape
     * @param height height of Slide Shape
     * @param x x location of Slide Shape
     * @param y y location of Slide Shape
     */
    private static void addEdgePaths( Vector aVector, int left, int right, int top, int bottom,
                                            int width, int height, int x, int y ) {
        Path part;
        // Each part is a triangle from one full side of the box to an apex inside it. The apex
        // moves to the middle or a corner depending on the other insets.
        if ( right > 0 ) {
            int right_x = Math.abs( left ) == width / 2 ? width / 2 : 0;
            int right_y = bottom == height ? 0 : bottom > 0 ? height / 2 : height;
            part = new Path();
            part.moveTo( x + width , y );
            part.lineTo( x + width , y +  height );
            part.lineTo( right_x + x, right_y + y );
            part.close();
            aVector.add( part );
        }
        if ( bottom > 0 ) {
            int bottom_x = right == width ? 0 : right > 0 ? width / 2 : width;
            int bottom_y = Math.abs( top ) == height / 2 ? height / 2 : 0;
            part = new Path();
            part.moveTo( x , y +  height );
            part.lineTo( x + width, y +  height );
            part.lineTo( bottom_x + x, bottom_y + y );
            part.close();
            aVector.add( part );
        }
        if ( left > 0 ) {
            int left_x = right > 0 ? width / 2 : width;
            int left_y = top == height ? height : top < 0 ? 0 : height / 2;
            part = new Path();
            part.moveTo( x, y );
            part.lineTo( x , y + height );
            part.lineTo( left_x + x, left_y + y );
            part.close();
            aVector.add( part );
        }
        if ( top > 0 ) {
            int top_x = left == width ? width : left > 0 ? width / 2 : 0;
            int top_y = top == height ? height : height / 2;
            part = new Path();
            part.moveTo( x, y );
            part.lineTo( x + width, y );
            part.lineTo( top_x + x, top_y + y );
            part.close();
            aVector.add( part );
        }
    }

    /**
     * Build Four Edges Gradient Shader of shape.
     *
     * @param aVector collector vector
     * @param left horizontal size of left edge
     * @param right horizontal size of right edge
     * @param top vertical size of top  edge
     * @param bottom bottom vertical size of bottom edge
     * @param rect Shape Rect
     * @param colors of gradient
     * @param positions of gradient
     */
    private static void addEdgeGradients( Vector aVector, int left, int right, int top, int bottom,
                                          Rect rect, int[] colors, float[] positions ) {
        // Angles 0, 90, 180 and 270 run left to right, top to bottom, right to left and bottom to
        // top.
        if ( right > 0 ) {
            aVector.add( createLinearGradient ( rect.width(), rect. height(), 0,
                colors, positions, rect.left, rect.top, true ) );
        }
        if ( bottom > 0 ) {
            aVector.add( createLinearGradient ( rect.width(), rect. height(), 90,
                colors, positions, rect.left, rect.top, true ) );
        }
        if ( left > 0 ) {
            aVector.add ( createLinearGradient ( rect.width(), rect. height(), 180,
                colors, positions, rect.left, rect.top, true ) );
        }
        if ( top > 0 ) {
            aVector.add( createLinearGradient ( rect.width(), rect. height(), 270,
                colors, positions, rect.left, rect.top, true ) );
        }
    }

    /**
     * Create array of dash size
     *
     * @param dashType - int type according to Ooxml
     * @param width of line
     *
     * @return float [] dash pattern
     */
    public static float[] createDashArray( int dashType, float width ) {
        float[] dash = null;
        // Each pattern alternates dash and gap lengths, scaled by the line width; type 5 with
        // width 2 gives 8,4,2,4. Every pattern has an even number of entries, as DashPathEffect
        // requires. Unknown types fall back to the type 2 pattern.
        switch ( dashType ) {
            case 1:
                dash = new float[] {4 * width, width};
                break;
            case 2:
                dash = new float[] {width, width};
                break;
            case 3:
                dash = new float[] {4 * width, width, width, width};
                break;
            case 4:
                dash = new float[] {4 * width, 2 * width};
                break;
            case 5:
                dash = new float[] {4 * width, 2 * width, width, 2 * width};
                break;
            case 6:
                dash = new float[] {8 * width, 2 * width};
                break;
            case 7:
                dash = new float[] {8 * width, 2 * width, width, 2 * width};
                break;
            case 8:
                dash = new float[] {8 * width, 2 * width, width, 2 * width, width, 2 * width};
                break;
            default:
                dash = new float[] {width, width};
        }
        return dash;
    }
}
