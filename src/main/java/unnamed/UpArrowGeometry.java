package unnamed;

import android.graphics.Path;
import android.graphics.drawable.shapes.PathShape;
import android.graphics.drawable.shapes.Shape;

final class UpArrowGeometry implements RecordType{

	@Override
	public Shape createShape(EscherShape context) {
		 // adj1 is the y of the head's base, with the tip at (10800, 0). adj2 insets the shaft,
		 // giving x 5400 to 16200 by default.
		 int adj1 = context.getOptValueOr((short) 327, 5400 );
	        int adj2 = context.getOptValueOr((short) 328, 5400 );

	        Path _path = new Path();
	        _path.moveTo(0, adj1);
	        _path.lineTo(adj2, adj1);
	        _path.lineTo(adj2, 21600);
	        _path.lineTo(21600-adj2, 21600);
	        _path.lineTo(21600-adj2, adj1);
	        _path.lineTo(21600, adj1);
	        _path.lineTo(10800, 0);
	        _path.close();

	        return new PathShape(_path, 21600, 21600);
	}

}
