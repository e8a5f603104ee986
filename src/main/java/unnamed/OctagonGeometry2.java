/*
 * Builds an octagon as a closed path in a 21600-unit square, which PathShape scales to its drawn
 * size.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.drawable.shapes.PathShape;
import android.graphics.drawable.shapes.Shape;

final class OctagonGeometry2 implements RecordType{

	@Override
	public Shape createShape(EscherShape context) {
		 // adj1 is the length cut from each corner along both edges; with 6326, each side's
		 // vertices sit at 6326 and 15274.
		 int adj1 = context.getOptValueOr((short) 327, 6326 );

	        Path path = new Path();
	        path.moveTo(adj1, 0);
	        path.lineTo(21600-adj1, 0);
	        path.lineTo(21600, adj1);
	        path.lineTo(21600, 21600-adj1);
	        path.lineTo(21600-adj1, 21600);
	        path.lineTo(adj1, 21600);
	        path.lineTo(0, 21600-adj1);
	        path.lineTo(0, adj1);
	        path.close();

	        return new PathShape(path, 21600, 21600);
	}

}
