package com.qo.android.am.pdflib.blocker;

import com.qo.android.am.pdflib.render.ImageObj;

import java.util.Vector;

/**
 * An image of the page, with its box and area for the layout.
 */
public class ImageColl
{
	public int xBegin, yBegin, xEnd, yEnd;
	public int width, height, area;
	public int layer;
	public Vector<ImageObj> imageObjs = new Vector<ImageObj>(1, 1);

	public ImageColl(ImageObj image, int layerA)
	{
		xBegin = image.userBBox.x;
		yBegin = image.userBBox.y;
		width = image.userBBox.width;
		height = image.userBBox.height;
		xEnd = xBegin + width;
		yEnd = yBegin + height;
		area = width * height;
		layer = layerA;
		imageObjs.addElement(image);
	}
}
