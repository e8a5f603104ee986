/*
 * Reads the bytes of one window of a RandomAccessFile through a 4096-byte cache. The window starts
 * at start and ends at start + length when limited, otherwise at the end of the file;
 * makeSubStream opens another window on the same file. lookChar and getChar refill the cache from
 * pos on demand, and readFully bypasses the cache to read the whole window at once. Every
 * seek-and-read holds the file's lock, because all windows share that one file pointer.
 */
package com.qo.android.am.pdflib.pdf;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

/**
 * A buffered stream over part of an open file.
 */
class FileStream extends BaseStream
{
	private static final int BUF_SIZE = 4096;
	private RandomAccessFile file;
	private int start;
	private boolean limited;
	private int length;
	private byte[] buf = new byte[BUF_SIZE];
	private int bufPos;   // file offset of buf[0]
	private int bufLen;
	private int pos;      // file offset of the next byte
	/**
	 * Cached length of the whole file, -1 until end() first needs it.
	 */
	private int fileLength = -1;

	FileStream(RandomAccessFile fileA, int startA, boolean limitedA, int lengthA, PDFDict dictA)
	{
		super(dictA);
		file = fileA;
		start = startA;
		limited = limitedA;
		length = lengthA;
		pos = start;
		bufLen = 0;
	}

	@Override
	BaseStream makeSubStream(int startA, boolean limitedA, int lengthA, PDFDict dictA)
	{
		return new FileStream(file, startA, limitedA, lengthA, dictA);
	}

	private int end()
	{
		if (limited)
			return start + length;
		if (fileLength < 0)
		{
			try
			{
				fileLength = (int) file.length();
			}
			catch (IOException e)
			{
				// A failure to get the length makes the end 0, so the stream reads as empty.
				return 0;
			}
		}
		return fileLength;
	}

	private boolean fill()
	{
		int e = end();
		if (pos >= e)
			return false;
		try
		{
			int n;
			// streams of one file are read from several threads
			synchronized (file)
			{
				file.seek(pos);
				// Reads at most to the window's end, so a limited stream never returns bytes past
				// its length.
				n = file.read(buf, 0, Math.min(BUF_SIZE, e - pos));
			}
			if (n <= 0)
				return false;
			bufPos = pos;
			bufLen = n;
			return true;
		}
		catch (IOException ex)
		{
			return false;
		}
	}

	@Override
	int lookChar()
	{
		// The cache is reused while pos lies inside it, even after reset or setPos; otherwise it
		// is refilled from pos.
		if (pos < bufPos || pos >= bufPos + bufLen)
		{
			if (!fill())
				return -1;
		}
		return buf[pos - bufPos] & 0xff;
	}

	@Override
	int getChar()
	{
		int c = lookChar();
		if (c != -1)
			pos++;
		return c;
	}

	@Override
	void reset()
	{
		pos = start;
	}

	@Override
	int getPos()
	{
		return pos;
	}

	@Override
	void setPos(int p, int dir)
	{
		int e = end();
		// A negative dir counts back from the end: with end 5000, setPos(1024, -1) gives 3976. The
		// result is clamped to 0..end, not to start.
		pos = dir >= 0 ? p : e - p;
		pos = Math.max(0, Math.min(e, pos));
	}

	@Override
	int getStart()
	{
		return start;
	}

	@Override
	void moveStart(int delta)
	{
		start += delta;
		// Moving the start also rewinds the read position to it.
		pos = start;
	}

	@Override
	int getLength()
	{
		return end() - start;
	}

	@Override
	byte[] readFully()
	{
		byte[] out = new byte[Math.max(0, end() - start)];
		int n = 0;
		try
		{
			synchronized (file)
			{
				file.seek(start);
				while (n < out.length)
				{
					int r = file.read(out, n, out.length - n);
					if (r <= 0)
						break;
					n += r;
				}
			}
		}
		catch (IOException e)
		{
		}
		// A short read or an I/O failure returns only the bytes read before it.
		return n < out.length ? Arrays.copyOf(out, n) : out;
	}
}
