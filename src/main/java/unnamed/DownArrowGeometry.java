/*
 * Builds a downward block arrow as a closed path in a 21600-unit square, which PathShape scales to
 * the size it is drawn at.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.drawable.shapes.PathShape;
import android.graphics.drawable.shapes.Shape;

final class DownArrowGeometry implements RecordType{

	@Override
	public Shape createShape(EscherShape context) {
		 // adj1 is where the shaft meets the head and adj2 the shaft's side inset; with 16200 and
		 // 5400 the shaft spans x 5400 to 16200 and the tip is at (10800, 21600).
		 int adj1 = context.getOptValueOr((short) 327, 16200 );
	        int adj2 = context.getOptValueOr((short) 328, 5400 );

	        Path _path = new Path();
	        _path.moveTo(0, adj1);
	        _path.lineTo(adj2, adj1);
	        _path.lineTo(adj2, 0);
	        _path.lineTo(21600-adj2, 0);
	        _path.lineTo(21600-adj2, adj1);
	        _path.lineTo(21600, adj1);
	        _path.lineTo(10800, 21600);
	        _path.close();

	        return new PathShape(_path, 21600, 21600);
	}

}
