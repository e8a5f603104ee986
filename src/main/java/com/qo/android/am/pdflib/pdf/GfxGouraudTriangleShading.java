/*
 * Reads triangle-mesh shading data into a list of vertices with their colours and a list of
 * triangles that index them. Type 4 builds triangles from per-vertex edge flags, and type 5 builds
 * a grid from rows of fixed length. Callers read corners and colours by triangle and corner index.
 */
package com.qo.android.am.pdflib.pdf;

import java.util.ArrayList;

/**
 * Types 4 (free-form) and 5 (lattice) triangle meshes with Gouraud shading.
 */
class GfxGouraudTriangleShading extends GfxShading
{
	private ArrayList<int[]> verts = new ArrayList<int[]>();        // x, y
	private ArrayList<GfxColor> colors = new ArrayList<GfxColor>();
	private ArrayList<int[]> triangles = new ArrayList<int[]>();    // three vertex indexes

	@Override
	boolean initShading(Object obj, PDFDict dict)
	{
		if (!(obj instanceof PDFStream))
			return false;
		// With functions, each vertex carries one parametric value instead of a full colour.
		int nComps = funcs.length > 0 ? 1 : colorSpace.getNComps();
		MeshReader r = new MeshReader((PDFStream) obj, dict, nComps);
		if (type == 4)
		{
			// flag 0 starts a triangle of three new vertices; 1 and 2 add one vertex to the
			// last triangle's edge (b, c) or (a, c)
			int a = -1, b = -1, c = -1;
			int[] tri = new int[3];
			int need = 0;
			while (true)
			{
				int flag = (int) r.bits(r.flagBits);
				int x = r.x(), y = r.y();
				double[] col = r.color();
				r.align();
				// The end-of-data check follows the reads, so a vertex whose data ran past the end
				// is dropped.
				if (r.isEOF())
					break;
				int v = add(x, y, col);
				if (need > 0)
				{
					// The need counter fills slots 1 and 2 after slot 0, and the triangle is added
					// once all three are set.
					tri[3 - need--] = v;
					if (need == 0)
					{
						a = tri[0];
						b = tri[1];
						c = tri[2];
						triangles.add(new int[] { a, b, c });
					}
				}
				else if (flag == 0 || c < 0)
				{
					// This path also runs when flag is nonzero before any full triangle exists (c
					// < 0), so such a vertex starts a fresh triangle.
					tri[0] = v;
					need = 2;
				}
				else
				{
					// For example, if the last triangle is (0,1,2) and the new vertex is 3, flag 1
					// gives (1,2,3) and flag 2 gives (0,2,3).
					if (flag == 1)
						a = b;
					b = c;
					c = v;
					triangles.add(new int[] { a, b, c });
				}
			}
		}
		else
		{
			int perRow = (int) Function.num(dict.lookup("/VerticesPerRow"), 0);
			if (perRow < 2)
				return false;
			while (true)
			{
				int x = r.x(), y = r.y();
				double[] col = r.color();
				if (r.isEOF())
					break;
				add(x, y, col);
			}
			// Integer division drops any incomplete last row. Each grid cell k splits into the
			// triangles (k, k+1, k+perRow) and (k+1, k+perRow, k+perRow+1).
			int rows = verts.size() / perRow;
			for (int i = 0; i + 1 < rows; ++i)
				for (int j = 0; j + 1 < perRow; ++j)
				{
					int k = i * perRow + j;
					triangles.add(new int[] { k, k + 1, k + perRow });
					triangles.add(new int[] { k + 1, k + perRow, k + perRow + 1 });
				}
		}
		r.close();
		return true;
	}

	private int add(int x, int y, double[] col)
	{
		verts.add(new int[] { x, y });
		colors.add(colorOf(col, col));
		return verts.size() - 1;
	}

	int getNTriangles()
	{
		return triangles.size();
	}

	int getTriangleX(int i, int j)
	{
		return verts.get(triangles.get(i)[j])[0];
	}

	int getTriangleY(int i, int j)
	{
		return verts.get(triangles.get(i)[j])[1];
	}

	GfxColor getTriangleColor(int i, int j)
	{
		return colors.get(triangles.get(i)[j]);
	}
}
