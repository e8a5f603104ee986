/*
 * Shape container that turns its shape type into drawable paths. On the first call, getGeometry
 * gets a geometry from LegacyGeometryFactory and fits it to a 21600-unit box that keeps the
 * bounds' aspect ratio. It then copies the non-zero adjustments into that geometry and wraps each
 * path in a ShapeDrawable stretched over the bounds. getDrawables returns that list.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;

import java.util.Vector;

import org.apache.poi.ddf.EscherContainerRecord;

/**
 * This class represents shape container.
 */
public class PathShapeContainer extends AdjustableShape
{
    private GeometryList pathGeometry;
    /**
     * Null until getGeometry has run once.
     */
    private Vector drawables;
    
    protected PathShapeContainer(
            EscherContainerRecord container,
            EscherShape parent )
    {
        super( container, parent );
    }

    /**
     * Populate list of drawable elements
     */
    private void buildDrawables()
    {
        // Rebuilt from scratch each time. When the shape type has no geometry, pathGeometry stays
        // null, so every getGeometry call runs this again.
        drawables = new Vector();
        
        pathGeometry = LegacyGeometryFactory.createShape( this.getShapeType() );
        if ( pathGeometry == null ){
            drawables.add( new ShapeDrawable() );
        } else {
            Rect bounds = this.getBounds();
            
            int boundWidth = bounds.width();
            int boundHeight = bounds.height();
            int maxSize = Math.max( boundWidth, boundHeight );

            // The longer side becomes 21600 and the other keeps the ratio, so bounds of 200 by 100
            // give 21600 by 10800.
            int coorWidth = boundWidth * 21600 / maxSize;
            int coorHeight = boundHeight * 21600 / maxSize;

            pathGeometry.setBounds( 0, 0, coorWidth, coorHeight );
            
            for( int idx = 0; idx < pathGeometry.getAdjustCount(); idx++ ) {
                int pathValue = this.getAdjustment(idx);
                // An adjustment of 0 leaves the geometry's default in place.
                if ( pathValue != 0x00 )
                    pathGeometry.setAdjustValue( idx, pathValue );
            }
            for (int idx = 0; idx < pathGeometry.getPathCount(); idx++) {
                // PathShape gets the coordinate size, so ShapeDrawable scales the path from that
                // box to the bounds set below.
                PathShape pShape = new PathShape( pathGeometry.getPath( idx ), coorWidth, coorHeight );
                ShapeDrawable d = new ShapeDrawable( pShape );
                d.setBounds( bounds );
                drawables.add( d );
            }
        }
    }
    
    /**
     * Return list of shape drawable elements.
     * 
     * @return list of shape drawables
     */
    public Vector getDrawables()
    {
        return this.drawables;
    }
 
    /**
     * @return null if currently geometry is not supported, otherwise a <i>GeometryList</i>
     */
    @Override
    public GeometryList getGeometry(  )
    {
        if ( this.pathGeometry == null ){
            this.buildDrawables();
        }
        
        return this.pathGeometry;
    }
    
}
