/*
 * Builds a leftward block arrow as a closed path in a 21600-unit square, which PathShape scales to
 * its drawn size.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.drawable.shapes.PathShape;
import android.graphics.drawable.shapes.Shape;

final class LeftArrowGeometry implements RecordType{

	@Override
	public Shape createShape(EscherShape context) {
		 // adj1 is the x where the head meets the shaft and adj2 the shaft's top and bottom inset;
		 // with 5400 each the shaft spans y 5400 to 16200 and the tip is (0, 10800).
		 int adj1 = context.getOptValueOr((short) 327, 5400 );
	        int adj2 = context.getOptValueOr((short) 328, 5400 );

	        Path _path = new Path();
	        _path.moveTo(adj1, 0);
	        _path.lineTo(adj1, adj2);
	        _path.lineTo(21600, adj2);
	        _path.lineTo(21600, 21600-adj2);
	        _path.lineTo(adj1, 21600-adj2);
	        _path.lineTo(adj1, 21600);
	        _path.lineTo(0, 10800);
	        _path.close();

	        return new PathShape(_path, 21600, 21600);
	}

}
