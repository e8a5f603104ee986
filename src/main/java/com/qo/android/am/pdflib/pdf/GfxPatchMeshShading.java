package com.qo.android.am.pdflib.pdf;

import java.util.ArrayList;

/**
 * Types 6 (Coons) and 7 (tensor-product) patch meshes. Each patch has a 4 x 4 grid of control
 * points (hundredths) and corner colours; Coons patches get their inner points from the edges.
 */
class GfxPatchMeshShading extends GfxShading
{
	static class GfxPatch
	{
		int[][] x = new int[4][4];
		int[][] y = new int[4][4];
		GfxColor[][] color = { { new GfxColor(), new GfxColor() }, { new GfxColor(), new GfxColor() } };
	}

	private ArrayList<GfxPatch> patches = new ArrayList<GfxPatch>();

	// boundary points in the order a patch's data lists them, as (row, column)
	private static final int[][] EDGE = { { 0, 0 }, { 0, 1 }, { 0, 2 }, { 0, 3 }, { 1, 3 }, { 2, 3 }, { 3, 3 }, { 3, 2 }, { 3, 1 },
			{ 3, 0 }, { 2, 0 }, { 1, 0 } };
	private static final int[][] INNER = { { 1, 1 }, { 1, 2 }, { 2, 2 }, { 2, 1 } };
	// corner colours in data order, as (row, column) of color
	private static final int[][] CORNER = { { 0, 0 }, { 0, 1 }, { 1, 1 }, { 1, 0 } };

	@Override
	boolean initShading(Object obj, PDFDict dict)
	{
		if (!(obj instanceof PDFStream))
			return false;
		int nComps = funcs.length > 0 ? 1 : colorSpace.getNComps();
		MeshReader r = new MeshReader((PDFStream) obj, dict, nComps);
		GfxPatch prev = null;
		while (true)
		{
			int flag = (int) r.bits(r.flagBits);
			if (r.isEOF())
				break;
			GfxPatch p = new GfxPatch();
			int firstPt = 0, firstCol = 0;
			if (flag != 0 && prev != null)
			{
				// the new patch's first edge is an edge of the previous one
				int[][] shared = flag == 1 ? new int[][] { { 0, 3 }, { 1, 3 }, { 2, 3 }, { 3, 3 } }
						: flag == 2 ? new int[][] { { 3, 3 }, { 3, 2 }, { 3, 1 }, { 3, 0 } } : new int[][] { { 3, 0 }, { 2, 0 }, { 1, 0 }, { 0, 0 } };
				for (int i = 0; i < 4; ++i)
				{
					p.x[EDGE[i][0]][EDGE[i][1]] = prev.x[shared[i][0]][shared[i][1]];
					p.y[EDGE[i][0]][EDGE[i][1]] = prev.y[shared[i][0]][shared[i][1]];
				}
				int[][] sharedCol = flag == 1 ? new int[][] { { 0, 1 }, { 1, 1 } } : flag == 2 ? new int[][] { { 1, 1 }, { 1, 0 } }
						: new int[][] { { 1, 0 }, { 0, 0 } };
				p.color[0][0].set(prev.color[sharedCol[0][0]][sharedCol[0][1]]);
				p.color[0][1].set(prev.color[sharedCol[1][0]][sharedCol[1][1]]);
				firstPt = 4;
				firstCol = 2;
			}
			for (int i = firstPt; i < 12; ++i)
			{
				p.x[EDGE[i][0]][EDGE[i][1]] = r.x();
				p.y[EDGE[i][0]][EDGE[i][1]] = r.y();
			}
			if (type == 7)
			{
				for (int i = 0; i < 4; ++i)
				{
					p.x[INNER[i][0]][INNER[i][1]] = r.x();
					p.y[INNER[i][0]][INNER[i][1]] = r.y();
				}
			}
			else
				coonsInner(p);
			for (int i = firstCol; i < 4; ++i)
			{
				double[] col = r.color();
				p.color[CORNER[i][0]][CORNER[i][1]].set(colorOf(col, col));
			}
			r.align();
			if (r.isEOF())
				break;
			patches.add(p);
			prev = p;
		}
		r.close();
		return true;
	}

	/** Inner control points of a Coons patch from its boundary. */
	private static void coonsInner(GfxPatch p)
	{
		int[][][] xy = { p.x, p.y };
		for (int[][] v : xy)
		{
			v[1][1] = (-4 * v[0][0] + 6 * (v[0][1] + v[1][0]) - 2 * (v[0][3] + v[3][0]) + 3 * (v[3][1] + v[1][3]) - v[3][3]) / 9;
			v[1][2] = (-4 * v[0][3] + 6 * (v[0][2] + v[1][3]) - 2 * (v[0][0] + v[3][3]) + 3 * (v[3][2] + v[1][0]) - v[3][0]) / 9;
			v[2][1] = (-4 * v[3][0] + 6 * (v[3][1] + v[2][0]) - 2 * (v[3][3] + v[0][0]) + 3 * (v[0][1] + v[2][3]) - v[0][3]) / 9;
			v[2][2] = (-4 * v[3][3] + 6 * (v[3][2] + v[2][3]) - 2 * (v[3][0] + v[0][3]) + 3 * (v[0][2] + v[2][0]) - v[0][0]) / 9;
		}
	}

	int getNPatches()
	{
		return patches.size();
	}

	GfxPatch getPatch(int i)
	{
		return patches.get(i);
	}
}
