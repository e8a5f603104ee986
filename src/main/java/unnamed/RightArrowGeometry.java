package unnamed;

import android.graphics.Path;
import android.graphics.drawable.shapes.PathShape;
import android.graphics.drawable.shapes.Shape;

final class RightArrowGeometry implements RecordType{

	@Override
	public Shape createShape(EscherShape context) {
		 // adj1 is the x where the shaft meets the head, whose tip is at x 21600. By default the
		 // shaft runs from x 0 to 16200.
		 int adj1 = context.getOptValueOr((short) 327, 16200 );
	        int adj2 = context.getOptValueOr((short) 328, 5400 );

	        Path _path = new Path();
	        _path.moveTo(adj1, 0);
	        _path.lineTo(adj1, adj2);
	        _path.lineTo(0, adj2);
	        _path.lineTo(0, 21600-adj2);
	        _path.lineTo(adj1, 21600-adj2);
	        _path.lineTo(adj1, 21600);
	        _path.lineTo(21600, 10800);
	        _path.close();

	        return new PathShape(_path, 21600, 21600);
	}

}
