package com.qo.android.am.pdflib.pdf;

/**
 * A path in user space (hundredths of a unit): commands 1 move, 2 line, 3 curve, 4 close, with
 * their points as x, y pairs.
 */
class GfxPath implements Cloneable
{
	private int[] cmds = new int[16];
	private int nCmds;
	private float[] pts = new float[32];
	private int nPts;
	private boolean curPt;
	private float startX, startY, lastX, lastY;

	private void addCmd(int cmd)
	{
		if (nCmds == cmds.length)
		{
			int[] n = new int[cmds.length * 2];
			System.arraycopy(cmds, 0, n, 0, nCmds);
			cmds = n;
		}
		cmds[nCmds++] = cmd;
	}

	private void addPt(float x, float y)
	{
		if (nPts + 2 > pts.length)
		{
			float[] n = new float[pts.length * 2];
			System.arraycopy(pts, 0, n, 0, nPts);
			pts = n;
		}
		pts[nPts++] = x;
		pts[nPts++] = y;
		lastX = x;
		lastY = y;
	}

	void clear()
	{
		nCmds = 0;
		nPts = 0;
		curPt = false;
	}

	void moveTo(float x, float y)
	{
		// a move right after a move replaces it
		if (nCmds > 0 && cmds[nCmds - 1] == 1)
		{
			nCmds--;
			nPts -= 2;
		}
		addCmd(1);
		addPt(x, y);
		startX = x;
		startY = y;
		curPt = true;
	}

	void lineTo(float x, float y)
	{
		if (!curPt)
		{
			moveTo(x, y);
			return;
		}
		addCmd(2);
		addPt(x, y);
	}

	void curveTo(float x1, float y1, float x2, float y2, float x3, float y3)
	{
		if (!curPt)
			moveTo(x1, y1);
		addCmd(3);
		addPt(x1, y1);
		addPt(x2, y2);
		addPt(x3, y3);
	}

	void close()
	{
		if (!curPt || nCmds == 0 || cmds[nCmds - 1] == 4)
			return;
		addCmd(4);
		// the current point goes back to the start of the subpath
		lastX = startX;
		lastY = startY;
	}

	float getLastX()
	{
		return lastX;
	}

	float getLastY()
	{
		return lastY;
	}

	boolean isCurPt()
	{
		return curPt;
	}

	/** Whether the path has any segment beyond a lone move. */
	boolean isPath()
	{
		return nCmds > 1 || (nCmds == 1 && cmds[0] != 1);
	}

	int[] getPathCmds()
	{
		return cmds;
	}

	int getPathCmdsSize()
	{
		return nCmds;
	}

	float[] getPathPts()
	{
		return pts;
	}

	int getPathPtsSize()
	{
		return nPts;
	}

	GfxBBox getBBox()
	{
		if (nPts == 0)
			return new GfxBBox(0, 0, 0, 0);
		float x0 = pts[0], y0 = pts[1], x1 = x0, y1 = y0;
		for (int i = 2; i < nPts; i += 2)
		{
			x0 = Math.min(x0, pts[i]);
			x1 = Math.max(x1, pts[i]);
			y0 = Math.min(y0, pts[i + 1]);
			y1 = Math.max(y1, pts[i + 1]);
		}
		return new GfxBBox((int) Math.floor(x0), (int) Math.floor(y0), (int) Math.ceil(x1), (int) Math.ceil(y1));
	}

	@Override
	public Object clone()
	{
		GfxPath p = new GfxPath();
		p.cmds = cmds.clone();
		p.nCmds = nCmds;
		p.pts = pts.clone();
		p.nPts = nPts;
		p.curPt = curPt;
		p.startX = startX;
		p.startY = startY;
		p.lastX = lastX;
		p.lastY = lastY;
		return p;
	}
}
