package com.qo.android.am.pdflib.pdf;

import android.graphics.Bitmap;
import android.os.Debug;

import com.qo.android.am.pdflib.render.EncodedImage;
import com.qo.android.am.pdflib.render.ImageObj;
import com.qo.android.am.pdflib.render.PDFObserver;
import com.qo.android.am.pdflib.render.RenderComps;
import com.qo.android.am.pdflib.render.RenderObj;
import com.qo.android.am.pdflib.render.XYRect;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

public class Gfx {

	// fixed-point scale of user space coordinates
	public static final int SCALE = 100;

	private static final int maxArgs = 33;

	private static final int clipNone = 0;
	private static final int clipNormal = 1;
	private static final int clipEO = 2;

	// limits for shading fills
	private static final int functionMaxDepth = 6;
	private static final int functionColorDelta = GfxColor.dblToCol(1 / 256.0);
	private static final int axialMaxSplits = 16;
	private static final int axialColorDelta = GfxColor.dblToCol(1 / 256.0);
	private static final int radialMaxSplits = 16;
	private static final int radialColorDelta = GfxColor.dblToCol(1 / 256.0);
	private static final int gouraudMaxDepth = 6;
	private static final int gouraudColorDelta = GfxColor.dblToCol(1 / 256.0);
	private static final int patchMaxDepth = 6;
	private static final int patchColorDelta = GfxColor.dblToCol(1 / 256.0);

	private static final int resProgAmount = 15;

	private static final int TEXTBUFFERSIZE = 1000;

	private char[] textBuffer = new char[TEXTBUFFERSIZE];
	private char[] glyphBuffer = new char[TEXTBUFFERSIZE];
	private float[] xPtsBuffer = new float[TEXTBUFFERSIZE];
	private GfxFontChar gfxFontChar = new GfxFontChar();
	private XRef xref; // the xref table for this PDF file
	private OutputDev out; // output device
	private int[] baseMatrix = new int[6]; // default matrix for most recently
											// displayed object

	private GfxState state; // current graphics state
	private GfxResources res; // resource stack
	private boolean fontChanged; // set if font or text matrix has changed
	private int clip; // set if temporary clip is pending
	private int ignoreUndef; // BX/EX nesting depth
	private int formDepth; // XObject nesting depth
	private Parser parser; // parser for page content stream(s)
	private boolean subPage; // is this a sub-page object?

	Gfx(XRef xrefA, OutputDev outA, int pageNum, PDFDict resDict, int hDpi, int vDpi, PDFRectangle box,
			PDFRectangle cropBox, int rotate) {
		xref = xrefA;
		out = outA;
		subPage = false;
		res = new GfxResources(xref, resDict, null, out, 0, resProgAmount); // start
																				// the
																				// resource
																				// stack
		state = new GfxState(hDpi, vDpi, box, rotate, out.upsideDown());
		fontChanged = false;
		clip = clipNone;
		ignoreUndef = 0;
		out.startPage(pageNum, state);
		out.setDefaultCTM(state.getCTM());
		out.updateAll(state);
		for (int i = 0; i < 6; ++i) {
			baseMatrix[i] = state.getCTM()[i];
		}
		formDepth = 0;

		// set crop box
		if (cropBox != null) {
			state.moveTo(cropBox.x1, cropBox.y1);
			state.lineTo(cropBox.x2, cropBox.y1);
			state.lineTo(cropBox.x2, cropBox.y2);
			state.lineTo(cropBox.x1, cropBox.y2);
			state.closePath();
			state.clip();
			out.clip(state);
			state.clearPath();
		}
	}

	// sub-page constructor
	Gfx(XRef xrefA, OutputDev outA, PDFDict resDict, PDFRectangle box, PDFRectangle cropBox) {
		xref = xrefA;
		subPage = true;
		res = new GfxResources(xref, resDict, null, null, 0, 0); // start the
																		// resource
																		// stack
		out = outA;
		if (out.cancelled())
			return;
		state = new GfxState(72, 72, box, 0, false);
		fontChanged = false;
		clip = clipNone;
		ignoreUndef = 0;
		for (int i = 0; i < 6; ++i) {
			baseMatrix[i] = state.getCTM()[i];
		}
		formDepth = 0;

		// set crop box
		if (cropBox != null) {
			state.moveTo(cropBox.x1, cropBox.y1);
			state.lineTo(cropBox.x2, cropBox.y1);
			state.lineTo(cropBox.x2, cropBox.y2);
			state.lineTo(cropBox.x1, cropBox.y2);
			state.closePath();
			state.clip();
			out.clip(state);
			state.clearPath();
		}
	}

	//------------------------------------------------------------------------
	// graphics state operators
	//------------------------------------------------------------------------

	private void opSave(PDFObject[] args, int numArgs) {
		saveState();
	}

	private void opRestore(PDFObject[] args, int numArgs) {
		restoreState();
	}

	private void opConcat(PDFObject[] args, int numArgs) {
		float a, b, c, d, e, f;

		a = args[0].floatValue();
		b = args[1].floatValue();
		c = args[2].floatValue();
		d = args[3].floatValue();
		e = args[4].floatValue();
		f = args[5].floatValue();
		state.concatCTM(a, b, c, d, e, f);
		out.updateCTM(state, a, b, c, d, e, f);
		fontChanged = true;
	}

	private void opSetDash(PDFObject[] args, int numArgs) {
		float[] dash;
		int length;
		int i;

		PDFArray arr = (PDFArray) args[0].obj;
		length = arr.getLength();
		if (length == 0) {
			dash = null;
		} else {
			dash = new float[length];
			for (i = 0; i < length; ++i) {
				Object obj = arr.get(i);
				if (obj instanceof Number) {
					dash[i] = ((Number) (obj)).floatValue() * 100;
				} else {
					dash[i] = (float) 0;
					PDFError.error(-1, "Bad dash array element");
				}
			}
		}
		state.setLineDash(dash, args[1].floatValue() * 100);
		out.updateLineDash(state);
	}

	private void opSetFlat(PDFObject[] args, int numArgs) {
		state.setFlatness(args[0].intValue());
		out.updateFlatness(state);
	}

	private void opSetLineJoin(PDFObject[] args, int numArgs) {
		state.setLineJoin(args[0].intValue());
		out.updateLineJoin(state);
	}

	private void opSetLineCap(PDFObject[] args, int numArgs) {
		state.setLineCap(args[0].intValue());
		out.updateLineCap(state);
	}

	private void opSetMiterLimit(PDFObject[] args, int numArgs) {
		state.setMiterLimit(args[0].floatValue());
		out.updateMiterLimit(state);
	}

	private void opSetLineWidth(PDFObject[] args, int numArgs) {
		state.setLineWidth(args[0].floatNum * 100);
		out.updateLineWidth(state);
	}

	private void opSetExtGState(PDFObject[] args, int numArgs) {
		Object obj1, obj2, obj3;
		Function[] funcs;
		GfxColor backdropColor;
		boolean haveBackdropColor, alpha, isolated, knockout;
		boolean haveFillOP;
		int i;
		funcs = new Function[4];
		if ((obj1 = res.lookupGState((String) args[0].obj)) == null) {
			return;
		}
		if (!(obj1 instanceof PDFDict)) {
			PDFError.error(getPos(), "ExtGState '" + (String) args[0].obj + "' is wrong type");
			return;
		}

		// transparency support: blend mode, fill/stroke opacity
		if ((obj2 = ((PDFDict) obj1).lookup("/BM")) != null) {
			Integer blendMode = state.parseBlendMode(obj2);
			if (blendMode != null) {
				state.setBlendMode(blendMode);
				out.updateBlendMode(state);
			} else {
				PDFError.error(getPos(), "Invalid blend mode in ExtGState");
			}
		}
		if ((obj2 = ((PDFDict) obj1).lookup("/ca")) instanceof Number) {
			state.setFillOpacity(((Number) obj2).floatValue());
			out.updateFillOpacity(state);
		}
		if ((obj2 = (((PDFDict) obj1).lookup("/CA"))) instanceof Number) {
			state.setStrokeOpacity(((Number) obj2).floatValue());
			out.updateStrokeOpacity(state);
		}

		// stroke adjustment
		if ((obj2 = ((PDFDict) obj1).lookup("/SA")) instanceof Boolean) {
			state.setStrokeAdjust((Boolean) obj2);
			out.updateStrokeAdjust(state);
		}

		// fill/stroke overprint
		haveFillOP = (obj2 = ((PDFDict) obj1).lookup("/op")) instanceof Boolean;
		if (haveFillOP) {
			state.setFillOverprint((Boolean) obj2);
			out.updateFillOverprint(state);
		}
		if ((obj2 = ((PDFDict) obj1).lookup("/OP")) instanceof Boolean) {
			state.setStrokeOverprint((Boolean) obj2);
			out.updateStrokeOverprint(state);
			if (!haveFillOP) {
				state.setFillOverprint((Boolean) obj2);
				out.updateFillOverprint(state);
			}
		}

		// transfer function
		if (((obj2 = ((PDFDict) obj1).lookup("/TR2")) == null)) {
			obj2 = ((PDFDict) obj1).lookup("/TR");
		}
		if (obj2 == "/Default" || obj2 == "/Identity") {
			funcs[0] = funcs[1] = funcs[2] = funcs[3] = null;
			state.setTransfer(funcs);
			out.updateTransfer(state);
		} else if (obj2 instanceof PDFArray && ((PDFArray) obj2).getLength() == 4) {
			for (i = 0; i < 4; ++i) {
				funcs[i] = Function.parse(((PDFArray) obj2).get(i));
				if (funcs[i] == null) {
					break;
				}
			}
			if (i == 4) {
				state.setTransfer(funcs);
				out.updateTransfer(state);
			}
		} else if ((obj2 instanceof String && ((String) obj2).startsWith("/")) || obj2 instanceof PDFDict
				|| obj2 instanceof PDFStream) {
			if ((funcs[0] = Function.parse(obj2)) != null) {
				funcs[1] = funcs[2] = funcs[3] = null;
				state.setTransfer(funcs);
				out.updateTransfer(state);
			}
		} else if (obj2 != null) {
			PDFError.error(getPos(), "Invalid transfer function in ExtGState");
		}

		// soft mask
		if ((obj2 = ((PDFDict) obj1).lookup("/SMask")) != null) {
			if (obj2 == "/None") {
				out.clearSoftMask(state);
			} else if (obj2 instanceof PDFDict) {
				alpha = ((PDFDict) obj2).lookup("/S") == "/Alpha";
				funcs[0] = null;
				if ((obj3 = ((PDFDict) obj2).lookup("/TR")) != null) {
					funcs[0] = Function.parse(obj3);
					if (funcs[0] == null || funcs[0].getInputSize() != 1 || funcs[0].getOutputSize() != 1) {
						PDFError.error(getPos(), "Invalid transfer function in soft mask in ExtGState");
						funcs[0] = null;
					}
				}
				backdropColor = new GfxColor();
				haveBackdropColor = (obj3 = ((PDFDict) obj2).lookup("/BC")) instanceof PDFArray;
				if (haveBackdropColor) {
					for (i = 0; i < 32; ++i) {
						backdropColor.c[i] = 0;
					}
					for (i = 0; i < ((PDFArray) obj3).getLength() && i < 32; ++i) {
						Object obj = ((PDFArray) obj3).get(i);
						if (obj instanceof Number) {
							backdropColor.c[i] = GfxColor.dblToCol(((Number) (obj)).doubleValue());
						}
					}
				}
				if ((obj3 = ((PDFDict) obj2).lookup("/G")) instanceof PDFStream) {
					Object group;
					if ((group = ((PDFStream) obj3).getDict().lookup("/Group")) instanceof PDFDict) {
						Object cs;
						GfxColorSpace blendingColorSpace = null;
						if ((cs = ((PDFDict) group).lookup("/CS")) != null) {
							blendingColorSpace = GfxColorSpace.parse(cs);
						}
						Object i1 = ((PDFDict) group).lookup("/I");
						isolated = i1 instanceof Boolean ? (Boolean) i1 : false;
						Object k = ((PDFDict) group).lookup("/K");
						knockout = k instanceof Boolean ? (Boolean) k : false;

						if (!haveBackdropColor) {
							if (blendingColorSpace != null) {
								backdropColor = blendingColorSpace.getDefaultColor();
							} else {
								for (int j = 0; j < 32; j++) {
									backdropColor.c[j] = 0;
								}
							}
						}

						doSoftMask(obj3, alpha, blendingColorSpace, isolated, knockout, funcs[0], backdropColor);
					} else {
						PDFError.error(getPos(), "Invalid soft mask in ExtGState - missing group");
					}
				} else {
					PDFError.error(getPos(), "Invalid soft mask in ExtGState - missing group");
				}
			} else if (obj2 != null) {
				PDFError.error(getPos(), "Invalid soft mask in ExtGState");
			}
		}
	}

	//------------------------------------------------------------------------
	// color operators
	//------------------------------------------------------------------------

	private void opSetFillGray(PDFObject[] args, int numArgs) {
		state.setFillPattern(null);
		state.setFillColorSpace(new GfxDeviceGrayColorSpace());
		out.updateFillColorSpace(state);
		GfxColor color = new GfxColor();
		color.c[0] = GfxColor.dblToCol(args[0].doubleValue());
		state.setFillColor(color);
		out.updateFillColor(state);
	}

	private void opSetStrokeGray(PDFObject[] args, int numArgs) {
		state.setStrokePattern(null);
		state.setStrokeColorSpace(new GfxDeviceGrayColorSpace());
		out.updateStrokeColorSpace(state);
		GfxColor color = new GfxColor();
		color.c[0] = GfxColor.dblToCol(args[0].doubleValue());
		state.setStrokeColor(color);
		out.updateStrokeColor(state);
	}

	private void opSetFillCMYKColor(PDFObject[] args, int numArgs) {
		state.setFillPattern(null);
		state.setFillColorSpace(new GfxDeviceCMYKColorSpace());
		out.updateFillColorSpace(state);
		GfxColor color = new GfxColor();
		for (int i = 0; i < 4; i++) {
			color.c[i] = GfxColor.dblToCol(args[i].doubleValue());
		}
		state.setFillColor(color);
		out.updateFillColor(state);
	}

	private void opSetStrokeCMYKColor(PDFObject[] args, int numArgs) {
		state.setStrokePattern(null);
		state.setStrokeColorSpace(new GfxDeviceCMYKColorSpace());
		out.updateStrokeColorSpace(state);
		GfxColor color = new GfxColor();
		for (int i = 0; i < 4; i++) {
			color.c[i] = GfxColor.dblToCol(args[i].doubleValue());
		}
		state.setStrokeColor(color);
		out.updateStrokeColor(state);
	}

	private void opSetFillRGBColor(PDFObject[] args, int numArgs) {
		state.setFillPattern(null);
		state.setFillColorSpace(new GfxDeviceRGBColorSpace());
		out.updateFillColorSpace(state);
		GfxColor color = new GfxColor();
		for (int i = 0; i < 3; i++) {
			color.c[i] = GfxColor.dblToCol(args[i].doubleValue());
		}
		state.setFillColor(color);
		out.updateFillColor(state);
	}

	private void opSetStrokeRGBColor(PDFObject[] args, int numArgs) {
		state.setStrokePattern(null);
		state.setStrokeColorSpace(new GfxDeviceRGBColorSpace());
		out.updateStrokeColorSpace(state);
		GfxColor color = new GfxColor();
		for (int i = 0; i < 3; i++) {
			color.c[i] = GfxColor.dblToCol(args[i].doubleValue());
		}
		state.setStrokeColor(color);
		out.updateStrokeColor(state);
	}

	private void opSetFillColorSpace(PDFObject[] args, int numArgs) {
		GfxColorSpace colorSpace;

		state.setFillPattern(null);
		Object obj = res.lookupColorSpaceNF((String) args[0].obj);
		if (obj == null) {
			colorSpace = res.getColorSpaceViaNameCache(args[0].obj);
		} else if (obj instanceof PDFRef) {
			colorSpace = res.getColorSpaceViaRefCache((PDFRef) obj);
		} else {
			colorSpace = GfxColorSpace.parse(obj);
		}
		if (colorSpace != null) {
			state.setFillColorSpace(colorSpace);
			out.updateFillColorSpace(state);
			GfxColor color = colorSpace.getDefaultColor();
			state.setFillColor(color);
			out.updateFillColor(state);
		} else {
			PDFError.error(getPos(), "Bad color space (fill)");
		}
	}

	private void opSetStrokeColorSpace(PDFObject[] args, int numArgs) {
		GfxColorSpace colorSpace;

		state.setStrokePattern(null);
		Object obj = res.lookupColorSpaceNF((String) args[0].obj);
		if (obj == null) {
			colorSpace = res.getColorSpaceViaNameCache(args[0].obj);
		} else if (obj instanceof PDFRef) {
			colorSpace = res.getColorSpaceViaRefCache((PDFRef) obj);
		} else {
			colorSpace = GfxColorSpace.parse(obj);
		}
		if (colorSpace != null) {
			state.setStrokeColorSpace(colorSpace);
			out.updateStrokeColorSpace(state);
			GfxColor color = colorSpace.getDefaultColor();
			state.setStrokeColor(color);
			out.updateStrokeColor(state);
		} else {
			PDFError.error(getPos(), "Bad color space (fill)");
		}
	}

	private void opSetFillColor(PDFObject[] args, int numArgs) {
		if (numArgs != state.getFillColorSpace().getNComps()) {
			PDFError.error(getPos(), "Incorrect number of arguments in 'sc' command");
			return;
		}
		state.setFillPattern(null);
		GfxColor color = new GfxColor();
		for (int i = 0; i < numArgs; i++) {
			color.c[i] = GfxColor.dblToCol(args[i].doubleValue());
		}
		state.setFillColor(color);
		out.updateFillColor(state);
	}

	private void opSetStrokeColor(PDFObject[] args, int numArgs) {
		if (numArgs != state.getStrokeColorSpace().getNComps()) {
			PDFError.error(getPos(), "Incorrect number of arguments in 'SC' command");
			return;
		}
		state.setStrokePattern(null);
		GfxColor color = new GfxColor();
		for (int i = 0; i < numArgs; i++) {
			color.c[i] = GfxColor.dblToCol(args[i].doubleValue());
		}
		state.setStrokeColor(color);
		out.updateStrokeColor(state);
	}

	private void opSetFillColorN(PDFObject[] args, int numArgs) {
		GfxColor color = new GfxColor();

		if (state.getFillColorSpace().getMode() == 10) {
			// pattern color space: optional underlying color followed by the
			// pattern name
			if (numArgs > 1) {
				GfxColorSpace under = ((GfxPatternColorSpace) state.getFillColorSpace()).getUnder();
				if (under == null
						|| numArgs - 1 != ((GfxPatternColorSpace) state.getFillColorSpace()).getUnder().getNComps()) {
					PDFError.error(getPos(), "Incorrect number of arguments in 'scn' command");
					return;
				}
				for (int i = 0; i < numArgs - 1 && i < 32; i++) {
					if (args[i].isNumber()) {
						color.c[i] = GfxColor.dblToCol(args[i].doubleValue());
					}
				}
				state.setFillColor(color);
				out.updateFillColor(state);
			}
			if (args[numArgs - 1].type == 4) {
				GfxPattern pattern = res.lookupPattern((String) args[numArgs - 1].obj);
				if (pattern != null) {
					state.setFillPattern(pattern);
				}
			}
		} else if (numArgs != state.getFillColorSpace().getNComps()) {
			PDFError.error(getPos(), "Incorrect number of arguments in 'scn' command");
		} else {
			state.setFillPattern(null);
			for (int i = 0; i < numArgs && i < 32; i++) {
				if (args[i].isNumber()) {
					color.c[i] = GfxColor.dblToCol(args[i].doubleValue());
				}
			}
			state.setFillColor(color);
			out.updateFillColor(state);
		}
	}

	private void opSetStrokeColorN(PDFObject[] args, int numArgs) {
		GfxColor color = new GfxColor();

		if (state.getStrokeColorSpace().getMode() == 10) {
			// pattern color space: optional underlying color followed by the
			// pattern name
			if (numArgs > 1) {
				GfxColorSpace under = ((GfxPatternColorSpace) state.getStrokeColorSpace()).getUnder();
				if (under == null
						|| numArgs - 1 != ((GfxPatternColorSpace) state.getStrokeColorSpace()).getUnder().getNComps()) {
					PDFError.error(getPos(), "Incorrect number of arguments in 'SCN' command");
					return;
				}
				for (int i = 0; i < numArgs - 1 && i < 32; i++) {
					if (args[i].isNumber()) {
						color.c[i] = GfxColor.dblToCol(args[i].doubleValue());
					}
				}
				state.setStrokeColor(color);
				out.updateStrokeColor(state);
			}
			if (args[numArgs - 1].type == 4) {
				GfxPattern pattern = res.lookupPattern((String) args[numArgs - 1].obj);
				if (pattern != null) {
					state.setStrokePattern(pattern);
				}
			}
		} else if (numArgs != state.getStrokeColorSpace().getNComps()) {
			PDFError.error(getPos(), "Incorrect number of arguments in 'SCN' command");
		} else {
			state.setStrokePattern(null);
			for (int i = 0; i < numArgs && i < 32; i++) {
				if (args[i].isNumber()) {
					color.c[i] = GfxColor.dblToCol(args[i].doubleValue());
				}
			}
			state.setStrokeColor(color);
			out.updateStrokeColor(state);
		}
	}

	//------------------------------------------------------------------------
	// path segment operators
	//------------------------------------------------------------------------

	private void opMoveTo(PDFObject[] args, int numArgs) {
		state.moveTo(args[0].floatNum * 100, args[1].floatNum * 100);
	}

	private void opLineTo(PDFObject[] args, int numArgs) {
		if (!state.isCurPt()) {
			PDFError.error(getPos(), "No current point in lineto");
			return;
		}
		state.lineTo(args[0].floatNum * 100, args[1].floatNum * 100);
	}

	private void opCurveTo(PDFObject[] args, int numArgs) {
		float x1, y1, x2, y2, x3, y3;

		if (!state.isCurPt()) {
			PDFError.error(getPos(), "No current point in curveto");
			return;
		}
		x1 = args[0].floatNum * 100;
		y1 = args[1].floatNum * 100;
		x2 = args[2].floatNum * 100;
		y2 = args[3].floatNum * 100;
		x3 = args[4].floatNum * 100;
		y3 = args[5].floatNum * 100;
		state.curveTo(x1, y1, x2, y2, x3, y3);
	}

	private void opCurveTo1(PDFObject[] args, int numArgs) {
		float x1, y1, x2, y2, x3, y3;

		if (!state.isCurPt()) {
			PDFError.error(getPos(), "No current point in curveto1");
			return;
		}
		x1 = state.getCurX();
		y1 = state.getCurY();
		x2 = args[0].floatNum * 100;
		y2 = args[1].floatNum * 100;
		x3 = args[2].floatNum * 100;
		y3 = args[3].floatNum * 100;
		state.curveTo(x1, y1, x2, y2, x3, y3);
	}

	private void opCurveTo2(PDFObject[] args, int numArgs) {
		float x1, y1, x2, y2, x3, y3;

		if (!state.isCurPt()) {
			PDFError.error(getPos(), "No current point in curveto2");
			return;
		}
		x1 = args[0].floatNum * 100;
		y1 = args[1].floatNum * 100;
		x2 = args[2].floatNum * 100;
		y2 = args[3].floatNum * 100;
		x3 = x2;
		y3 = y2;
		state.curveTo(x1, y1, x2, y2, x3, y3);
	}

	private void opClosePath(PDFObject[] args, int numArgs) {
		if (!state.isPath()) {
			PDFError.error(getPos(), "No current point in closepath");
			return;
		}
		state.closePath();
	}

	private void opRectangle(PDFObject[] args, int numArgs) {
		int x, y, w, h;
		int xa, ya;

		x = (int) (args[0].floatValue() * 100);
		y = (int) (args[1].floatValue() * 100);
		w = (int) (args[2].floatValue() * 100);
		h = (int) (args[3].floatValue() * 100);
		state.moveTo(x, y);
		state.lineTo(xa = x + w, y);
		state.lineTo(xa, ya = y + h);
		state.lineTo(x, ya);
		state.closePath();
	}

	//------------------------------------------------------------------------
	// path painting operators
	//------------------------------------------------------------------------

	private void opEndPath(PDFObject[] args, int numArgs) {
		doEndPath();
	}

	private void opStroke(PDFObject[] args, int numArgs) {
		if (!state.isCurPt()) {
			return;
		}

		if (state.isPath()) {
			if (state.getStrokeColorSpace().getMode() == 10) {
				out.stroke(state, new GfxRGB(0, 0, 0));
			} else {
				out.stroke(state);
			}
		}
		doEndPath();
	}

	private void opCloseStroke(PDFObject[] args, int numArgs) {
		if (!state.isCurPt()) {
			return;
		}

		if (state.isPath()) {
			state.closePath();
			if (state.getStrokeColorSpace().getMode() == 10) {
				doPatternStroke();
			} else {
				out.stroke(state);
			}
		}
		doEndPath();
	}

	private void opFill(PDFObject[] args, int numArgs) {
		if (!state.isCurPt()) {
			return;
		}

		if (state.isPath()) {
			state.closePath();
			if (state.getFillColorSpace().getMode() == 10) {
				doPatternFill(false);
			} else {
				out.fill(state, true);
			}
		}
		doEndPath();
	}

	private void opEOFill(PDFObject[] args, int numArgs) {
		if (!state.isCurPt()) {
			return;
		}

		if (state.isPath()) {
			state.closePath();
			if (state.getFillColorSpace().getMode() == 10) {
				doPatternFill(true);
			} else {
				out.eoFill(state, true);
			}
		}
		doEndPath();
	}

	private void opFillStroke(PDFObject[] args, int numArgs) {
		if (!state.isCurPt()) {
			return;
		}

		if (state.isPath()) {
			if (state.getFillColorSpace().getMode() == 10) {
				doPatternFill(false);
			} else {
				out.fill(state, true);
			}
			if (state.getStrokeColorSpace().getMode() == 10) {
				doPatternStroke();
			} else {
				out.stroke(state);
			}
		}
		doEndPath();
	}

	private void opCloseFillStroke(PDFObject[] args, int numArgs) {
		if (!state.isCurPt()) {
			return;
		}

		if (state.isPath()) {
			state.closePath();
			if (state.getFillColorSpace().getMode() == 10) {
				doPatternFill(false);
			} else {
				out.fill(state, true);
			}
			if (state.getStrokeColorSpace().getMode() == 10) {
				doPatternStroke();
			} else {
				out.stroke(state);
			}
		}
		doEndPath();
	}

	private void opEOFillStroke(PDFObject[] args, int numArgs) {
		if (!state.isCurPt()) {
			return;
		}

		if (state.isPath()) {
			if (state.getFillColorSpace().getMode() == 10) {
				doPatternFill(true);
			} else {
				out.eoFill(state, true);
			}
			if (state.getStrokeColorSpace().getMode() == 10) {
				doPatternStroke();
			} else {
				out.stroke(state);
			}
		}
		doEndPath();
	}

	private void opCloseEOFillStroke(PDFObject[] args, int numArgs) {
		if (!state.isCurPt()) {
			return;
		}

		if (state.isPath()) {
			state.closePath();
			if (state.getFillColorSpace().getMode() == 10) {
				doPatternFill(true);
			} else {
				out.eoFill(state, true);
			}
			if (state.getStrokeColorSpace().getMode() == 10) {
				doPatternStroke();
			} else {
				out.stroke(state);
			}
		}
		doEndPath();
	}

	private void doPatternFill(boolean eoFill) {
		GfxPattern pattern;

		// patterns are skipped when the device needs no non-text output
		if (!out.needNonText()) {
			return;
		}
		if ((pattern = state.getFillPattern()) != null) {
			switch (pattern.getType()) {
			case 1:
				doTilingPatternFill((GfxTilingPattern) pattern, false, eoFill);
				break;
			case 2:
				doShadingPatternFill((GfxShadingPattern) pattern, false, eoFill);
				break;
			default:
				PDFError.error(getPos(), "Unimplemented pattern type (" + pattern.getType() + ") in fill");
				break;
			}
		}
	}

	void doPatternStroke() {
		GfxPattern pattern;

		// patterns are skipped when the device needs no non-text output
		if (!out.needNonText()) {
			return;
		}
		if ((pattern = state.getStrokePattern()) != null) {
			switch (pattern.getType()) {
			case 1:
				doTilingPatternFill((GfxTilingPattern) pattern, true, false);
				break;
			case 2:
				doShadingPatternFill((GfxShadingPattern) pattern, true, false);
				break;
			default:
				PDFError.error(getPos(), "Unimplemented pattern type (" + pattern.getType() + ") in stroke");
				break;
			}
		}
	}

	void doTilingPatternFill(GfxTilingPattern tPat, boolean stroke, boolean eoFill) {
		float ictm[] = new float[6];
		float ctm[] = new float[6];
		float baseMatrixF[] = new float[6];
		float cm[] = new float[6];
		float m[] = new float[6];
		float m1[] = new float[6];
		float invCM[] = new float[6];
		GfxPatternColorSpace patCS;
		GfxColorSpace cs;
		GfxPath path;
		GfxBBox bbox;
		float xMin, yMin, xMax, yMax, x, y, t;
		float xstep, ystep, xeps, yeps;
		int xi0, yi0, xi1, yi1, xi, yi;

		if (stroke) {
			patCS = (GfxPatternColorSpace) (state.getStrokeColorSpace());
		} else {
			patCS = (GfxPatternColorSpace) (state.getFillColorSpace());
		}
		int[] ctmI = state.getCTM();
		int[] patMatrix = tPat.getMatrix();
		for (int i = 0; i < 6; i++) {
			ctm[i] = ctmI[i] / 100.0F;
			baseMatrixF[i] = baseMatrix[i] / 100.0F;
			cm[i] = patMatrix[i] / 100.0F;
		}

		// invert the CTM
		float det = 1.0F / (ctm[0] * ctm[3] - ctm[1] * ctm[2]);
		ictm[0] = ctm[3] * det;
		ictm[1] = -ctm[1] * det;
		ictm[2] = -ctm[2] * det;
		ictm[3] = ctm[0] * det;
		ictm[4] = (ctm[2] * ctm[5] - ctm[3] * ctm[4]) * det;
		ictm[5] = (ctm[1] * ctm[4] - ctm[5] * ctm[0]) * det;

		// pattern matrix relative to the base matrix
		m1[0] = cm[0] * baseMatrixF[0] + cm[1] * baseMatrixF[2];
		m1[1] = cm[0] * baseMatrixF[1] + cm[1] * baseMatrixF[3];
		m1[2] = cm[2] * baseMatrixF[0] + cm[3] * baseMatrixF[2];
		m1[3] = cm[2] * baseMatrixF[1] + cm[3] * baseMatrixF[3];
		m1[4] = cm[4] * baseMatrixF[0] + cm[5] * baseMatrixF[2] + baseMatrixF[4];
		m1[5] = cm[4] * baseMatrixF[1] + cm[5] * baseMatrixF[3] + baseMatrixF[5];

		// (pattern space) -> (current space)
		m[0] = m1[0] * ictm[0] + m1[1] * ictm[2];
		m[1] = m1[0] * ictm[1] + m1[1] * ictm[3];
		m[2] = m1[2] * ictm[0] + m1[3] * ictm[2];
		m[3] = m1[2] * ictm[1] + m1[3] * ictm[3];
		m[4] = m1[4] * ictm[0] + m1[5] * ictm[2] + ictm[4];
		m[5] = m1[4] * ictm[1] + m1[5] * ictm[3] + ictm[5];

		// invert the pattern-to-device matrix
		det = 1.0F / (m1[0] * m1[3] - m1[1] * m1[2]);
		invCM[0] = m1[3] * det;
		invCM[1] = -m1[1] * det;
		invCM[2] = -m1[2] * det;
		invCM[3] = m1[0] * det;
		invCM[4] = (m1[2] * m1[5] - m1[3] * m1[4]) * det;
		invCM[5] = det * (m1[1] * m1[4] - m1[0] * m1[5]);

		path = (GfxPath) (state.getPath().clone());
		saveState();

		// set up the color spaces for the pattern cell
		if (tPat.getPaintType() == 2 && (cs = patCS.getUnder()) != null) {
			state.setFillColorSpace(cs);
			out.updateFillColorSpace(state);
			state.setStrokeColorSpace(cs);
			out.updateStrokeColorSpace(state);
			state.setStrokeColor(state.getFillColor());
		} else {
			state.setFillColorSpace(new GfxDeviceGrayColorSpace());
			out.updateFillColorSpace(state);
			state.setStrokeColorSpace(new GfxDeviceGrayColorSpace());
			out.updateStrokeColorSpace(state);
		}
		state.setFillPattern(null);
		out.updateFillColor(state);
		state.setStrokePattern(null);
		out.updateStrokeColor(state);
		if (!stroke) {
			state.setLineWidth((float) 0);
			out.updateLineWidth(state);
		}

		// clip to the current path
		if (stroke) {
			state.clipToStrokePath();
			out.clipToStrokePath(state);
		} else {
			state.clip();
			if (eoFill) {
				out.eoClip(state);
			} else {
				out.clip(state);
			}
		}
		state.clearPath();

		// get the clip region in pattern space
		bbox = state.getClipBBox();
		if (bbox.xMin <= bbox.xMax && bbox.yMin <= bbox.yMax) {
			xMax = (int) ((bbox.xMin * invCM[0] + bbox.yMin * invCM[2] + invCM[4]) * 100.0F);
			yMax = (int) ((bbox.xMin * invCM[1] + bbox.yMin * invCM[3] + invCM[5]) * 100.0F);
			xMin = (int) ((bbox.xMin * invCM[0] + bbox.yMax * invCM[2] + invCM[4]) * 100.0F);
			yMin = (int) ((bbox.xMin * invCM[1] + bbox.yMax * invCM[3] + invCM[5]) * 100.0F);
			if (xMin > xMax) {
				t = xMin;
				xMin = xMax;
				xMax = t;
			}
			if (yMin > yMax) {
				t = yMin;
				yMin = yMax;
				yMax = t;
			}
			x = (int) ((bbox.xMax * invCM[0] + bbox.yMin * invCM[2] + invCM[4]) * 100.0F);
			y = (int) ((bbox.xMax * invCM[1] + bbox.yMin * invCM[3] + invCM[5]) * 100.0F);
			if (x < xMin) {
				xMin = x;
			} else if (x > xMax) {
				xMax = x;
			}
			if (y < yMin) {
				yMin = y;
			} else if (y > yMax) {
				yMax = y;
			}
			x = (int) ((bbox.xMax * invCM[0] + bbox.yMax * invCM[2] + invCM[4]) * 100.0F);
			y = (int) ((bbox.xMax * invCM[1] + bbox.yMax * invCM[3] + invCM[5]) * 100.0F);
			if (x < xMin) {
				xMin = x;
			} else if (x > xMax) {
				xMax = x;
			}
			if (y < yMin) {
				yMin = y;
			} else if (y > yMax) {
				yMax = y;
			}

			// range of pattern cells to draw
			xstep = Math.abs(tPat.getXStep());
			ystep = Math.abs(tPat.getYStep());
			xeps = (float) (xstep * 0.015);
			yeps = (float) (ystep * 0.015);
			xi0 = (int) Math.ceil((xMin - tPat.getBBox()[2] + xeps) / xstep);
			xi1 = (int) Math.floor((xMax - tPat.getBBox()[0] - xeps) / xstep) + 1;
			yi0 = (int) Math.ceil((yMin - tPat.getBBox()[3] + yeps) / ystep);
			yi1 = (int) Math.floor((yMax - tPat.getBBox()[1] - yeps) / ystep) + 1;

			for (int i = 0; i < 4; i++) {
				m1[i] = m[i];
			}
			if ((xi1 - xi0) * (yi1 - yi0) > 5) {
				m1[4] = m[4];
				m1[5] = m[5];
				out.tilingPatternFill(state, tPat.getContentStream(), tPat.getPaintType(), tPat.getResDict(),
						m1, tPat.getBBox(), xi0, yi0, xi1, yi1, xstep, ystep);
			} else {
				for (yi = yi0; yi < yi1; yi++) {
					for (xi = xi0; xi < xi1; xi++) {
						x = xi * xstep;
						y = yi * ystep;
						m1[4] = (m[0] * x + m[2] * y) / 100.0F + m[4];
						m1[5] = (x * m[1] + y * m[3]) / 100.0F + m[5];
						doForm1(tPat.getContentStream(), tPat.getResDict(), m1, tPat.getBBox(), false, false,
								null, false, false, false, null, null);
					}
				}
			}
		}
		restoreState();
		state.setPath(path);
	}

	void doShadingPatternFill(GfxShadingPattern sPat, boolean stroke, boolean eoFill) {
		float[] ictm = new float[6];
		float[] ctm = new float[6];
		float[] baseMatrixF = new float[6];
		float[] cm = new float[6];
		float[] m = new float[6];
		float[] m1 = new float[6];
		GfxShading shading;
		GfxPath path;
		GfxBBox bbox;
		float det;

		shading = sPat.getShading();

		// save current graphics state
		path = (GfxPath) (state.getPath().clone());
		saveState();

		// clip to bbox
		if (shading.getHasBBox()) {
			bbox = shading.getBBox();
			state.moveTo(bbox.xMin, bbox.yMin);
			state.lineTo(bbox.xMax, bbox.yMin);
			state.lineTo(bbox.xMax, bbox.yMax);
			state.lineTo(bbox.xMin, bbox.yMax);
			state.closePath();
			state.clip();
			out.clip(state);
			state.setPath((GfxPath) (path.clone()));
		}

		// clip to current path
		if (stroke) {
			state.clipToStrokePath();
			out.clipToStrokePath(state);
		} else {
			state.clip();
			if (eoFill) {
				out.eoClip(state);
			} else {
				out.clip(state);
			}
		}

		// set the color space
		state.setFillColorSpace(shading.getColorSpace());
		out.updateFillColorSpace(state);

		// fill the area with the background color
		if (shading.getHasBackground()) {
			state.setFillColor(shading.getBackground());
			out.updateFillColor(state);
			out.fill(state, true);
		}
		state.clearPath();

		// set the new matrix
		int[] ctmI = state.getCTM();
		int[] patMatrix = sPat.getMatrix();
		for (int i = 0; i < 6; i++) {
			ctm[i] = ctmI[i] / 100.0F;
			baseMatrixF[i] = baseMatrix[i] / 100.0F;
			cm[i] = patMatrix[i] / 100.0F;
		}
		det = 1.0F / (ctm[0] * ctm[3] - ctm[1] * ctm[2]);
		ictm[0] = ctm[3] * det;
		ictm[1] = -ctm[1] * det;
		ictm[2] = -ctm[2] * det;
		ictm[3] = ctm[0] * det;
		ictm[4] = (ctm[2] * ctm[5] - ctm[3] * ctm[4]) * det;
		ictm[5] = det * (ctm[1] * ctm[4] - ctm[5] * ctm[0]);

		m1[0] = cm[0] * baseMatrixF[0] + cm[1] * baseMatrixF[2];
		m1[1] = cm[0] * baseMatrixF[1] + cm[1] * baseMatrixF[3];
		m1[2] = cm[2] * baseMatrixF[0] + cm[3] * baseMatrixF[2];
		m1[3] = cm[2] * baseMatrixF[1] + cm[3] * baseMatrixF[3];
		m1[4] = cm[4] * baseMatrixF[0] + cm[5] * baseMatrixF[2] + baseMatrixF[4];
		m1[5] = cm[4] * baseMatrixF[1] + cm[5] * baseMatrixF[3] + baseMatrixF[5];

		m[0] = m1[0] * ictm[0] + m1[1] * ictm[2];
		m[1] = m1[0] * ictm[1] + m1[1] * ictm[3];
		m[2] = m1[2] * ictm[0] + m1[3] * ictm[2];
		m[3] = m1[2] * ictm[1] + m1[3] * ictm[3];
		m[4] = m1[4] * ictm[0] + m1[5] * ictm[2] + ictm[4];
		m[5] = m1[4] * ictm[1] + m1[5] * ictm[3] + ictm[5];

		// set the pattern's coordinate system
		state.concatCTM(m[0], m[1], m[2], m[3], m[4], m[5]);
		out.updateCTM(state, m[0], m[1], m[2], m[3], m[4], m[5]);

		// do the shading fill
		switch (shading.getType()) {
		case 1:
			doFunctionShFill((GfxFunctionShading) shading);
			break;
		case 2:
			doAxialShFill((GfxAxialShading) shading);
			break;
		case 3:
			doRadialShFill((GfxRadialShading) shading);
			break;
		case 4:
		case 5:
			doGouraudTriangleShFill((GfxGouraudTriangleShading) shading);
			break;
		case 6:
		case 7:
			doPatchMeshShFill((GfxPatchMeshShading) shading);
			break;
		default:
			break;
		}
		restoreState();
		state.setPath(path);
	}

	private void opShFill(PDFObject[] args, int numArgs) {
		GfxShading shading;
		GfxPath path;
		GfxBBox bbox;

		if ((shading = res.lookupShading((String) args[0].obj)) == null) {
			return;
		}

		// save current graphics state
		path = (GfxPath) (state.getPath().clone());
		saveState();

		// clip to bbox
		if (shading.getHasBBox()) {
			bbox = shading.getBBox();
			state.moveTo(bbox.xMin, bbox.yMin);
			state.lineTo(bbox.xMax, bbox.yMin);
			state.lineTo(bbox.xMax, bbox.yMax);
			state.lineTo(bbox.xMin, bbox.yMax);
			state.closePath();
			state.clip();
			out.clip(state);
			state.clearPath();
		}

		// set the color space
		state.setFillColorSpace(shading.getColorSpace());
		out.updateFillColorSpace(state);

		// do the shading fill
		switch (shading.getType()) {
		case 1:
			doFunctionShFill((GfxFunctionShading) shading);
			break;
		case 2:
			doAxialShFill((GfxAxialShading) shading);
			break;
		case 3:
			doRadialShFill((GfxRadialShading) shading);
			break;
		case 4:
		case 5:
			doGouraudTriangleShFill((GfxGouraudTriangleShading) shading);
			break;
		case 6:
		case 7:
			doPatchMeshShFill((GfxPatchMeshShading) shading);
			break;
		default:
			break;
		}

		// restore graphics state
		restoreState();
		state.setPath(path);
	}

	private void doFunctionShFill(GfxFunctionShading shading) {
		GfxColor[] colors = new GfxColor[4];

		if (out.useShadedFills() && out.functionShadedFill(state, shading)) {
			return;
		}
		int x0 = shading.getDomainX0();
		int y0 = shading.getDomainY0();
		int x1 = shading.getDomainX1();
		int y1 = shading.getDomainY1();
		colors[0] = shading.getColor(x0, y0);
		colors[1] = shading.getColor(x0, y1);
		colors[2] = shading.getColor(x1, y0);
		colors[3] = shading.getColor(x1, y1);
		doFunctionShFill1(shading, x0, y0, x1, y1, colors, 0);
	}

	private void doFunctionShFill1(GfxFunctionShading shading, int x0, int y0, int x1, int y1, GfxColor[] colors,
			int depth) {
		GfxColor[] fillColors = new GfxColor[4];
		int nComps = shading.getColorSpace().getNComps();
		int[] matrix = shading.getMatrix();
		int i, j;

		// compare the four corner colors
		for (i = 0; i < 4; i++) {
			for (j = 0; j < nComps && Math.abs(colors[i].c[j] - colors[(i + 1) & 3].c[j]) <= functionColorDelta; j++) {
			}
			if (j < nComps) {
				break;
			}
		}
		int xM = (x0 + x1) / 2;
		int yM = (y0 + y1) / 2;

		if (i == 4 && depth > 0 || depth == functionMaxDepth) {
			// fill the rectangle with the center color
			GfxColor fillColor = shading.getColor(xM, yM);
			state.setFillColor(fillColor);
			out.updateFillColor(state);
			state.moveTo(matrix[0] * x0 + matrix[2] * y0 + matrix[4], matrix[1] * x0 + matrix[3] * y0 + matrix[5]);
			state.lineTo(matrix[0] * x1 + matrix[2] * y0 + matrix[4], matrix[1] * x1 + matrix[3] * y0 + matrix[5]);
			state.lineTo(matrix[0] * x1 + matrix[2] * y1 + matrix[4], matrix[1] * x1 + matrix[3] * y1 + matrix[5]);
			state.lineTo(matrix[0] * x0 + matrix[2] * y1 + matrix[4], matrix[1] * x0 + matrix[3] * y1 + matrix[5]);
			state.closePath();
			out.fill(state, true);
			state.clearPath();
		} else {
			// split into four quadrants
			GfxColor colorXM0 = shading.getColor(x0, yM);
			GfxColor colorXM1 = shading.getColor(x1, yM);
			GfxColor colorYM0 = shading.getColor(xM, y0);
			GfxColor colorYM1 = shading.getColor(xM, y1);
			GfxColor colorMM = shading.getColor(xM, yM);
			fillColors[0] = colors[0];
			fillColors[1] = colorXM0;
			fillColors[2] = colorYM0;
			fillColors[3] = colorMM;
			doFunctionShFill1(shading, x0, y0, xM, yM, fillColors, depth + 1);
			fillColors[0] = colorXM0;
			fillColors[1] = colors[1];
			fillColors[2] = colorMM;
			fillColors[3] = colorYM1;
			doFunctionShFill1(shading, x0, yM, xM, y1, fillColors, depth + 1);
			fillColors[0] = colorYM0;
			fillColors[1] = colorMM;
			fillColors[2] = colors[2];
			fillColors[3] = colorXM1;
			doFunctionShFill1(shading, xM, y0, x1, yM, fillColors, depth + 1);
			fillColors[0] = colorMM;
			fillColors[1] = colorYM1;
			fillColors[2] = colorXM1;
			fillColors[3] = colors[3];
			doFunctionShFill1(shading, xM, yM, x1, y1, fillColors, depth + 1);
		}
	}

	private void doAxialShFill(GfxAxialShading shading) {
		int[] ts = new int[4];
		int[] ta = new int[axialMaxSplits + 1];
		int[] next = new int[axialMaxSplits + 1];

		if (out.useShadedFills() && out.axialShadedFill(state, shading)) {
			return;
		}
		GfxBBox bbox = state.getUserClipBBox();
		int x0 = shading.getCoordX0();
		int y0 = shading.getCoordY0();
		int x1 = shading.getCoordX1();
		int y1 = shading.getCoordY1();
		int dx = x1 - x0;
		int dy = y1 - y0;
		boolean dxZero = Math.abs(dx) < 1;
		boolean dyZero = Math.abs(dy) < 1;
		int tMin, tMax;

		// parameter range covered by the clip box
		if (dxZero && dyZero) {
			tMin = 0;
			tMax = 0;
		} else {
			double mul = (double) dx * dx + (double) dy * dy;
			tMax = (int) (((double) (bbox.xMin - x0) * dx + (double) (bbox.yMin - y0) * dy) * 100.0 / mul);
			tMin = (int) (((bbox.xMin - x0) * dx + (bbox.yMax - y0) * dy) * 100 / mul);
			if (tMin > tMax) {
				int tmp = tMin;
				tMin = tMax;
				tMax = tmp;
			}
			int t = (int) (((bbox.xMax - x0) * dx + (bbox.yMin - y0) * dy) * 100 / mul);
			if (t < tMin) {
				tMin = t;
			} else if (t > tMax) {
				tMax = t;
			}
			t = (int) (((bbox.xMax - x0) * dx + (bbox.yMax - y0) * dy) * 100 / mul);
			if (t < tMin) {
				tMin = t;
			} else if (t > tMax) {
				tMax = t;
			}
			if (tMin < 0 && !shading.getExtend0()) {
				tMin = 0;
			}
			if (tMax > 100 && !shading.getExtend1()) {
				tMax = 100;
			}
		}

		int t0 = shading.getDomain0();
		int t1 = shading.getDomain1();
		int nComps = shading.getColorSpace().getNComps();
		ta[0] = tMin;
		next[0] = axialMaxSplits / 2;
		ta[axialMaxSplits / 2] = (tMin + tMax) / 2;
		next[axialMaxSplits / 2] = axialMaxSplits;
		ta[axialMaxSplits] = tMax;

		GfxColor color0 = shading.getColor((tMin < 0 ? t0
				: tMin > 100 ? t1 : (t1 - t0) * tMin / 100 + t0) / 100.0);

		// first edge of the strip, perpendicular to the axis
		int tx = tMin * dx / 100 + x0;
		int ty = tMin * dy / 100 + y0;
		int sMin, sMax;
		if (dxZero && dyZero) {
			sMin = 0;
			sMax = 0;
		} else if (dxZero) {
			sMax = (bbox.xMin - tx) * 100 / -dy;
			sMin = (bbox.xMax - tx) * 100 / -dy;
			if (sMax <= sMin) {
				int tmp = sMin;
				sMin = sMax;
				sMax = tmp;
			}
		} else if (!dyZero) {
			ts[0] = (bbox.yMin - ty) * 100 / dx;
			ts[1] = (bbox.yMax - ty) * 100 / dx;
			ts[2] = (bbox.xMin - tx) * 100 / -dy;
			ts[3] = (bbox.xMax - tx) * 100 / -dy;
			for (int a = 0; a < 3; a++) {
				int k = a;
				for (int b = a + 1; b < 4; b++) {
					if (ts[b] < ts[k]) {
						k = b;
					}
				}
				int tmp = ts[a];
				ts[a] = ts[k];
				ts[k] = tmp;
			}
			sMin = ts[1];
			sMax = ts[2];
		} else {
			sMax = (bbox.yMin - ty) * 100 / dx;
			sMin = (bbox.yMax - ty) * 100 / dx;
			if (sMax <= sMin) {
				int tmp = sMin;
				sMin = sMax;
				sMax = tmp;
			}
		}
		int ux0 = tx - sMin * dy / 100;
		int uy0 = sMin * dx / 100 + ty;
		int vx0 = tx - sMax * dy / 100;
		int vy0 = ty + sMax * dx / 100;

		int i = 0;
		GfxColor color1 = null;
		while (i < axialMaxSplits) {
			int j, k;

			// bisect until the color difference is small enough
			for (j = next[i]; j > i + 1; j = k) {
				color1 = shading.getColor((ta[j] < 0 ? t0
						: ta[j] > 100 ? t1 : (t1 - t0) * ta[j] / 100 + t0) / 100.0);
				int c;
				for (c = 0; c < nComps && Math.abs(color1.c[c] - color0.c[c]) <= axialColorDelta; c++) {
				}
				if (c == nComps) {
					break;
				}
				k = (i + j) / 2;
				ta[k] = (ta[i] + ta[j]) / 2;
				next[i] = k;
				next[k] = j;
			}

			// use the average of the colors of the two sides of the region
			for (int c = 0; c < nComps; c++) {
				color0.c[c] = (color0.c[c] + color1.c[c]) / 2;
			}

			// second edge of the strip
			int tx1 = ta[j] * dx / 100 + x0;
			int ty1 = ta[j] * dy / 100 + y0;
			int sMin1, sMax1;
			if (dxZero && dyZero) {
				sMin1 = 0;
				sMax1 = 0;
			} else if (dxZero) {
				sMax1 = (bbox.xMin - tx1) * 100 / -dy;
				sMin1 = (bbox.xMax - tx1) * 100 / -dy;
				if (sMax1 <= sMin1) {
					int tmp = sMin1;
					sMin1 = sMax1;
					sMax1 = tmp;
				}
			} else if (!dyZero) {
				ts[0] = (bbox.yMin - ty1) * 100 / dx;
				ts[1] = (bbox.yMax - ty1) * 100 / dx;
				ts[2] = (bbox.xMin - tx1) * 100 / -dy;
				ts[3] = (bbox.xMax - tx1) * 100 / -dy;
				for (int a = 0; a < 3; a++) {
					int m = a;
					for (int b = a + 1; b < 4; b++) {
						if (ts[b] < ts[m]) {
							m = b;
						}
					}
					int tmp = ts[a];
					ts[a] = ts[m];
					ts[m] = tmp;
				}
				sMin1 = ts[1];
				sMax1 = ts[2];
			} else {
				sMax1 = (bbox.yMin - ty1) * 100 / dx;
				sMin1 = (bbox.yMax - ty1) * 100 / dx;
				if (sMax1 <= sMin1) {
					int tmp = sMin1;
					sMin1 = sMax1;
					sMax1 = tmp;
				}
			}
			int ux1 = tx1 - sMin1 * dy / 100;
			int uy1 = sMin1 * dx / 100 + ty1;
			int vx1 = tx1 - sMax1 * dy / 100;
			int vy1 = ty1 + sMax1 * dx / 100;

			// fill the region
			state.setFillColor(color0);
			out.updateFillColor(state);
			state.moveTo(ux0, uy0);
			state.lineTo(vx0, vy0);
			state.lineTo(vx1, vy1);
			state.lineTo(ux1, uy1);
			state.closePath();
			out.fill(state, false);
			state.clearPath();

			// set up for next region
			i = next[i];
			color0 = color1;
			vy0 = vy1;
			vx0 = vx1;
			uy0 = uy1;
			ux0 = ux1;
		}
	}

	private void doRadialShFill(GfxRadialShading shading) {
		if (out.useShadedFills() && out.radialShadedFill(state, shading)) {
			return;
		}
		int x0 = shading.getCoordX0();
		int y0 = shading.getCoordY0();
		int r0 = shading.getCoordR0();
		int x1 = shading.getCoordX1();
		int y1 = shading.getCoordY1();
		int r1 = shading.getCoordR1();
		int t0 = shading.getDomain0();
		int t1 = shading.getDomain1();
		int nComps = shading.getColorSpace().getNComps();
		int sZero;
		boolean enclosed;
		double theta;

		// check whether one circle encloses the other
		if (x0 == x1 && y0 == y1) {
			sZero = 0;
			enclosed = true;
			theta = 0.0;
		} else if (r0 == r1) {
			sZero = 0;
			enclosed = false;
			theta = 0.0;
		} else {
			sZero = -r0 * 100 / (r1 - r0);
			int xz = (x1 - x0) * sZero / 100 + x0;
			int yz = (y1 - y0) * sZero / 100 + y0;
			enclosed = (xz - x0) * (xz - x0) + (yz - y0) * (yz - y0) <= r0 * r0;
			theta = Math.asin(r0 / Math.sqrt((x0 - xz) * (x0 - xz) + (y0 - yz) * (y0 - yz)));
			if (r0 > r1) {
				theta = -theta;
			}
		}
		double alpha;
		if (enclosed) {
			alpha = 0.0;
		} else {
			alpha = Math.atan2(y1 - y0, x1 - x0);
		}

		// parameter range covered by the clip box
		GfxBBox bbox = state.getUserClipBBox();
		int sMin, sMax;
		if (enclosed) {
			sMin = 0;
			sMax = 1;
		} else {
			int sMaxB;
			if (x1 + r1 - (x0 + r0) != 0) {
				int s = (bbox.xMin - (x0 + r0)) * 100 / (x1 + r1 - (x0 + r0));
				if (s < 1) {
					sMaxB = 0;
					sMin = s;
				} else if (s > 0) {
					sMin = 1;
					sMaxB = s;
				} else {
					sMin = 1;
					sMaxB = 0;
				}
			} else {
				sMin = 1;
				sMaxB = 0;
			}
			if (x1 - r1 - (x0 - r0) != 0) {
				int s = (bbox.xMax - (x0 - r0)) * 100 / (x1 - r1 - (x0 - r0));
				if (s < sMin) {
					sMin = s;
				} else if (s > sMaxB) {
					sMaxB = s;
				}
			}
			if (y1 + r1 - (y0 + r0) != 0) {
				int s = (bbox.yMin - (y0 + r0)) * 100 / (y1 + r1 - (y0 + r0));
				if (s < sMin) {
					sMin = s;
				} else if (s > sMaxB) {
					sMaxB = s;
				}
			}
			if (y1 - r1 - (y0 - r0) != 0) {
				int s = (bbox.yMax - (y0 - r0)) * 100 / (y1 - r1 - (y0 - r0));
				if (s < sMin) {
					sMin = s;
				} else if (s > sMaxB) {
					sMaxB = s;
				}
			}
			if (r0 < r1) {
				if (sMin < sZero) {
					sMin = sZero;
				}
				sMax = sMaxB;
			} else if (r0 <= r1 || sMaxB <= sZero) {
				sMax = sMaxB;
			} else {
				sMax = sZero;
			}
			if (!shading.getExtend0() && sMin < 0) {
				sMin = 0;
			}
			if (!shading.getExtend1() && sMax > 1) {
				sMax = 1;
			}
		}

		// number of polygon segments from the device-space radius
		int[] ctm = state.getCTM();
		int scale = Math.abs(ctm[0]);
		if (Math.abs(ctm[1]) > scale) {
			scale = Math.abs(ctm[1]);
		}
		if (Math.abs(ctm[2]) > scale) {
			scale = Math.abs(ctm[2]);
		}
		if (Math.abs(ctm[3]) > scale) {
			scale = Math.abs(ctm[3]);
		}
		int rMax;
		if (r0 > r1) {
			rMax = scale * r0 / 100;
		} else {
			rMax = scale * r1 / 100;
		}
		int n;
		if (rMax < 1) {
			n = 3;
		} else {
			n = (int) (Math.PI / Math.acos(1.0 - 0.1 / rMax));
			if (n < 3) {
				n = 3;
			} else if (n > 200) {
				n = 200;
			}
		}

		int ia = 0;
		int ta = (t1 - t0) * sMin / 100 + t0;
		int xa = (x1 - x0) * sMin / 100 + x0;
		int ya = (y1 - y0) * sMin / 100 + y0;
		int ra = (r1 - r0) * sMin / 100 + r0;
		GfxColor colorA;
		if (ta < t0) {
			colorA = shading.getColor(t0 / 100.0);
		} else if (ta > t1) {
			colorA = shading.getColor(t1 / 100.0);
		} else {
			colorA = shading.getColor(ta / 100.0);
		}
		int ib;
		for (; ia < radialMaxSplits; ia = ib) {
			ib = radialMaxSplits;
			int tb = (t1 - t0) * sMax / 100 + t0;
			GfxColor colorB;
			int sb;
			if (tb < t0) {
				colorB = shading.getColor(t0 / 100.0);
			} else if (tb > t1) {
				colorB = shading.getColor(t1 / 100.0);
			} else {
				colorB = shading.getColor(tb / 100.0);
			}
			sb = sMax;
			while (ib - ia > 1) {
				int c;
				for (c = 0; c < nComps && Math.abs(colorB.c[c] - colorA.c[c]) <= radialColorDelta; c++) {
				}
				if (c == nComps && ib < radialMaxSplits) {
					break;
				}
				ib = (ib + ia) / 2;
				sb = (int) (ib / 16.0 * (sMax - sMin)) + sMin;
				int tb1 = (t1 - t0) * sb + t0;
				if (tb1 < t0) {
					colorB = shading.getColor(t0 / 100.0);
					continue;
				}
				if (tb1 > t1) {
					colorB = shading.getColor(t1 / 100.0);
					continue;
				}
				colorB = shading.getColor(tb1 / 100.0);
			}
			int xb = (x1 - x0) * sb * 100 + x0;
			int yb = (y1 - y0) * sb * 100 + y0;
			int rb = sb * (r1 - r0) * 100 + r0;

			// use the average of the colors at the two circles
			for (int c = 0; c < nComps; c++) {
				colorA.c[c] = (colorA.c[c] + colorB.c[c]) / 2;
			}
			state.setFillColor(colorA);
			out.updateFillColor(state);

			if (enclosed) {
				// construct path for first circle (counterclockwise)
				state.moveTo(xa + ra, ya);
				for (int k = 1; k < n; k++) {
					double angle = (double) k / n * 2.0 * Math.PI;
					state.lineTo((int) (ra * Math.cos(angle)) + xa, (int) (Math.sin(angle) * ra) + ya);
				}
				state.closePath();

				// construct and append path for second circle (clockwise)
				state.moveTo(xb + rb, yb);
				for (int k = 1; k < n; k++) {
					double angle = -((double) k / n) * 2.0 * Math.PI;
					state.lineTo((int) (rb * Math.cos(angle)) + xb, (int) (Math.sin(angle) * rb) + yb);
				}
				state.closePath();
			} else {
				// construct the first subpath (clockwise)
				state.moveTo((int) (ra * Math.cos(alpha + theta + Math.PI / 2)) + xa,
						(int) (ra * Math.sin(alpha + theta + Math.PI / 2)) + ya);
				for (int k = 0; k < n; k++) {
					double angle = alpha + theta + Math.PI / 2 - (double) k / n * (2.0 * theta + Math.PI);
					state.lineTo((int) (rb * Math.cos(angle)) + xb, (int) (Math.sin(angle) * rb) + yb);
				}
				for (int k = 0; k < n; k++) {
					double angle = alpha - theta - Math.PI / 2 + (double) k / n * (2.0 * theta - Math.PI);
					state.lineTo((int) (ra * Math.cos(angle)) + xa, (int) (Math.sin(angle) * ra + ya));
				}
				state.closePath();

				// construct the second subpath (counterclockwise)
				state.moveTo((int) (ra * Math.cos(alpha + theta + Math.PI / 2)) + xa,
						(int) (ra * Math.sin(alpha + theta + Math.PI / 2)) + ya);
				for (int k = 0; k < n; k++) {
					double angle = alpha + theta + Math.PI / 2 + (double) k / n * (-2.0 * theta + Math.PI);
					state.lineTo((int) (rb * Math.cos(angle)) + xb, (int) (Math.sin(angle) * rb) + yb);
				}
				for (int k = 0; k < n; k++) {
					double angle = alpha - theta - Math.PI / 2 + (double) k / n * (2.0 * theta + Math.PI);
					state.lineTo((int) (ra * Math.cos(angle)) + xa, (int) (Math.sin(angle) * ra) + ya);
				}
				state.closePath();
			}

			// fill the path
			out.fill(state, false);
			state.clearPath();

			// step to the next value of t
			ra = rb;
			ya = yb;
			xa = xb;
			colorA = colorB;
		}

		if (enclosed) {
			// extend the smaller circle
			if (shading.getExtend0() && r0 <= r1 || shading.getExtend1() && r1 < r0) {
				int tc, rc, yc, xc;
				if (r0 <= r1) {
					tc = t0;
					rc = r0;
					yc = y0;
					xc = x0;
				} else {
					tc = t1;
					rc = r1;
					yc = y1;
					xc = x1;
				}
				GfxColor color = shading.getColor(tc / 100.0);
				state.setFillColor(color);
				out.updateFillColor(state);
				state.moveTo(xc + rc, yc);
				for (int k = 1; k < n; k++) {
					double angle = (double) k / n * 2.0 * Math.PI;
					state.lineTo((int) (rc * Math.cos(angle)) + xc, (int) (Math.sin(angle) * rc) + yc);
				}
				state.closePath();
				out.fill(state, false);
				state.clearPath();
			}

			// extend the larger circle
			if (shading.getExtend0() && r0 > r1 || shading.getExtend1() && r1 >= r0) {
				int tc, rc, yc, xc;
				if (r0 > r1) {
					tc = t0;
					rc = r0;
					yc = y0;
					xc = x0;
				} else {
					tc = t1;
					rc = r1;
					yc = y1;
					xc = x1;
				}
				GfxColor color = shading.getColor(tc / 100.0);
				state.setFillColor(color);
				out.updateFillColor(state);
				state.moveTo(bbox.xMin, bbox.yMin);
				state.lineTo(bbox.xMin, bbox.yMax);
				state.lineTo(bbox.xMax, bbox.yMax);
				state.lineTo(bbox.xMax, bbox.yMin);
				state.closePath();
				state.moveTo(xc + rc, yc);
				for (int k = 1; k < n; k++) {
					double angle = (double) k / n * 2.0 * Math.PI;
					state.lineTo((int) (rc * Math.cos(angle)) + xc, (int) (Math.sin(angle) * rc) + yc);
				}
				state.closePath();
				out.fill(state, false);
				state.clearPath();
			}
		}
	}

	void doGouraudTriangleShFill(GfxGouraudTriangleShading shading) {
		for (int i = 0; i < shading.getNTriangles(); i++) {
			gouraudFillTriangle(shading.getTriangleX(i, 0), shading.getTriangleY(i, 0), shading.getTriangleColor(i, 0),
					shading.getTriangleX(i, 1), shading.getTriangleY(i, 1), shading.getTriangleColor(i, 1),
					shading.getTriangleX(i, 2), shading.getTriangleY(i, 2), shading.getTriangleColor(i, 2),
					shading.getColorSpace().getNComps(), 0);
		}
	}

	void doPatchMeshShFill(GfxPatchMeshShading shading) {
		int start;

		// start deeper for meshes with many patches
		if (shading.getNPatches() > 128) {
			start = 3;
		} else if (shading.getNPatches() > 64) {
			start = 2;
		} else if (shading.getNPatches() > 16) {
			start = 1;
		} else {
			start = 0;
		}
		for (int i = 0; i < shading.getNPatches(); i++) {
			fillPatch(shading.getPatch(i), shading.getColorSpace().getNComps(), start);
		}
	}

	private void doEndPath() {
		if (state.isCurPt() && clip != clipNone) {
			state.clip();
			if (clip == clipNormal) {
				out.clip(state);
			} else if (clip == clipEO) {
				out.eoClip(state);
			}
		}
		clip = clipNone;
		state.clearPath();
	}

	//------------------------------------------------------------------------
	// path clipping operators
	//------------------------------------------------------------------------

	private void opClip(PDFObject[] args, int numArgs) {
		clip = clipNormal;
	}

	private void opEOClip(PDFObject[] args, int numArgs) {
		clip = clipEO;
	}

	//------------------------------------------------------------------------
	// text object operators
	//------------------------------------------------------------------------

	private void opBeginText(PDFObject[] args, int numArgs) {
		state.setTextMat(1, 0, 0, 1, 0, 0);
		state.textMoveTo(0, 0);
		out.updateTextMat(state);
		out.updateTextPos(state);
		fontChanged = true;
	}

	private void opEndText(PDFObject[] args, int numArgs) {
		out.endTextObject(state);
	}

	//------------------------------------------------------------------------
	// text state operators
	//------------------------------------------------------------------------

	private void opSetCharSpacing(PDFObject[] args, int numArgs) {
		state.setCharSpace(args[0].floatValue());
		out.updateCharSpace(state);
	}

	private void opSetFont(PDFObject[] args, int numArgs) {
		GfxFont font;

		if ((font = res.lookupFont((String) args[0].obj)) == null) {
			return;
		}
		state.setFont(font, args[1].floatValue());
		fontChanged = true;
	}

	private void opSetTextLeading(PDFObject[] args, int numArgs) {
		state.setLeading(args[0].floatValue());
	}

	private void opSetTextRender(PDFObject[] args, int numArgs) {
		state.setRender(args[0].intValue());
		out.updateRender(state);
	}

	private void opSetTextRise(PDFObject[] args, int numArgs) {
		state.setRise(args[0].floatValue());
		out.updateRise(state);
	}

	private void opSetWordSpacing(PDFObject[] args, int numArgs) {
		state.setWordSpace(args[0].floatValue());
		out.updateWordSpace(state);
	}

	private void opSetHorizScaling(PDFObject[] args, int numArgs) {
		state.setHorizScaling(args[0].floatValue());
		out.updateHorizScaling(state);
		fontChanged = true;
	}

	//------------------------------------------------------------------------
	// text positioning operators
	//------------------------------------------------------------------------

	private void opTextMove(PDFObject[] args, int numArgs) {
		float tx, ty;

		tx = state.getLineX() + args[0].floatValue();
		ty = state.getLineY() + args[1].floatValue();
		state.textMoveTo(tx, ty);
		out.updateTextPos(state);
	}

	private void opTextMoveSet(PDFObject[] args, int numArgs) {
		float tx, ty;

		tx = state.getLineX() + args[0].floatValue();
		ty = args[1].floatValue();
		state.setLeading(-ty);
		ty += state.getLineY();
		state.textMoveTo(tx, ty);
		out.updateTextPos(state);
	}

	private void opSetTextMatrix(PDFObject[] args, int numArgs) {
		float a, b, c, d, e, f;

		a = args[0].floatValue();
		b = args[1].floatValue();
		c = args[2].floatValue();
		d = args[3].floatValue();
		e = args[4].floatValue();
		f = args[5].floatValue();
		state.setTextMat(a, b, c, d, e, f);
		state.textMoveTo(0, 0);
		out.updateTextMat(state);
		out.updateTextPos(state);
		fontChanged = true;
	}

	private void opTextNextLine(PDFObject[] args, int numArgs) {
		float tx, ty;

		tx = state.getLineX();
		ty = state.getLineY() - state.getLeading();
		state.textMoveTo(tx, ty);
		out.updateTextPos(state);
	}

	//------------------------------------------------------------------------
	// text string operators
	//------------------------------------------------------------------------

	private void opShowText(PDFObject[] args, int numArgs) {
		if (state.getFont() == null) {
			PDFError.error(getPos(), "No font in show");
			return;
		}
		if (fontChanged) {
			out.updateFont(state);
			fontChanged = false;
		}
		out.beginStringOp(state);
		doShowText(((PDFString) (args[0].obj)).getString());
		out.endStringOp(state);
	}

	private void opMoveShowText(PDFObject[] args, int numArgs) {
		float tx, ty;

		if (state.getFont() == null) {
			PDFError.error(getPos(), "No font in move/show");
			return;
		}
		if (fontChanged) {
			out.updateFont(state);
			fontChanged = false;
		}
		tx = state.getLineX();
		ty = state.getLineY() - state.getLeading();
		state.textMoveTo(tx, ty);
		out.updateTextPos(state);
		out.beginStringOp(state);
		doShowText(((PDFString) (args[0].obj)).getString());
		out.endStringOp(state);
	}

	private void opMoveSetShowText(PDFObject[] args, int numArgs) {
		float tx, ty;

		if (state.getFont() == null) {
			PDFError.error(getPos(), "No font in move/set/show");
			return;
		}
		if (fontChanged) {
			out.updateFont(state);
			fontChanged = false;
		}
		state.setWordSpace(args[0].floatValue());
		state.setCharSpace(args[1].floatValue());
		tx = state.getLineX();
		ty = state.getLineY() - state.getLeading();
		state.textMoveTo(tx, ty);
		out.updateWordSpace(state);
		out.updateCharSpace(state);
		out.updateTextPos(state);
		out.beginStringOp(state);
		doShowText(((PDFString) (args[2].obj)).getString());
		out.endStringOp(state);
	}

	private void doShowText(String s) {
		GfxFont font;
		int wMode;

		font = state.getFont();
		float fontSize = state.getFontSize();
		wMode = font.getWMode();

		if (out.useDrawChar()) {
			out.beginString(state, s);
		}

		if (font.getType() == 5) {
			doShowTextType3(s, font);
		} else {
			firstShowText(s, fontSize, font, wMode);
		}

		if (out.useDrawChar()) {
			out.endString(state);
		}
	}

	private void firstShowText(String s, float fontSize, GfxFont font, int wMode) {
		if (out.useDrawChar()) {
			float rise;
			int n;
			float originX, originY, tOriginX, tOriginY;
			float dx, dy, cdx, cdy, ox, oy, tx, ty;
			int i = 0;
			float curX, curY, tdx, tdy;

			rise = state.getRise();
			n = s.length();
			curX = state.getCurX();
			curY = state.getCurY();
			float m1[] = state.getTextMat();
			tdx = tdy = 0;
			while (n > 0) {
				font.getNextChar(gfxFontChar, s, i, n);

				// characters without a Unicode mapping use their code
				if (gfxFontChar.uLen == 0) {
					gfxFontChar.u[0] = gfxFontChar.code;
					gfxFontChar.uLen = 1;
				}
				if (wMode != 0) {
					dx = gfxFontChar.dx * fontSize / 1000;
					dy = gfxFontChar.dy * fontSize / 1000 + state.getCharSpace();
					if (gfxFontChar.n == 1 && s.charAt(i) == ' ') {
						dy += state.getWordSpace();
					}
				} else {
					dx = gfxFontChar.dx * fontSize / 1000 + state.getCharSpace();
					if (gfxFontChar.n == 1 && s.charAt(i) == ' ') {
						dx += state.getWordSpace();
					}
					dx *= state.getHorizScaling();
					dy = gfxFontChar.dy * fontSize / 1000;
				}
				cdx = m1[0] * dx + m1[2] * dy;
				cdy = m1[1] * dx + m1[3] * dy;
				originX = gfxFontChar.originX * fontSize / 1000;
				originY = gfxFontChar.originY * fontSize / 1000;
				tOriginX = m1[0] * originX + m1[2] * originY;
				tOriginY = m1[1] * originX + m1[3] * originY;
				ox = m1[0] * tdx + m1[2] * (tdy + rise);
				oy = m1[1] * tdx + m1[3] * (tdy + rise);
				out.drawChar(state, ox + curX, oy + curY, cdx, cdy, tOriginX, tOriginY,
						(char) gfxFontChar.code, gfxFontChar.n, (char) gfxFontChar.u[0]);
				i += gfxFontChar.n;
				n -= gfxFontChar.n;
				tdy += dy;
				tdx += dx;
			}
			tx = m1[0] * tdx + m1[2] * tdy;
			ty = m1[1] * tdx + m1[3] * tdy;
			state.shift(tx, ty);
		}
	}

	private void doShowTextType3(String s, GfxFont font) {
		float ictm[] = new float[6];
		float m2[] = new float[6];
		float[] m1;
		float[] m3;
		int i = 0;
		int n;
		float dx;
		float dy;
		float curX, curY, tOx, tOy;
		float fontSize = state.getFontSize();
		float[] ctm = state.getfloatCTM();
		for (int j = 0; j < 6; j++) {
			ictm[j] = ctm[j];
		}

		// text matrix combined with the CTM, scaled by font size and
		// horizontal scaling
		m1 = state.getTextMat();
		m2[0] = m1[0] * ictm[0] + m1[1] * ictm[2];
		m2[1] = m1[0] * ictm[1] + m1[1] * ictm[3];
		m2[2] = m1[2] * ictm[0] + m1[3] * ictm[2];
		m2[3] = m1[2] * ictm[1] + m1[3] * ictm[3];
		m2[0] *= fontSize;
		m2[1] *= fontSize;
		m2[2] *= fontSize;
		m2[3] *= fontSize;

		m2[0] *= state.getHorizScaling();
		m2[2] *= state.getHorizScaling();

		// apply the font matrix in place
		m3 = font.getFontMatrix();
		float a0 = m2[0], a1 = m2[1], a2 = m2[2], a3 = m2[3];
		m2[0] = m3[0] * a0 + m3[1] * a2;
		m2[1] = m3[0] * a1 + m3[1] * a3;
		m2[2] = m3[2] * a0 + m3[3] * a2;
		m2[3] = m3[3] * a3 + m3[2] * a1;
		out.beginString(state, s);

		state.textTransformDelta(0, state.getRise());
		curX = state.getCurX();
		curY = state.getCurY();
		tOx = state.getLineX();
		tOy = state.getLineY();
		n = s.length();

		for (; n > 0; n -= gfxFontChar.n) {
			font.getNextChar(gfxFontChar, s, i, n);
			dx = gfxFontChar.dx * state.getFontSize() / 1000 + state.getCharSpace();

			if (gfxFontChar.n == 1 && s.charAt(i) == ' ') {
				dx += state.getWordSpace();
			}
			dx *= state.getHorizScaling();
			dy = gfxFontChar.dy * state.getFontSize() / 1000;
			FPoint pt = state.textTransformDelta(dx, dy);

			out.drawCharType3(state, curX, curY, pt.x, pt.y, 0, 0, (char) gfxFontChar.code,
					gfxFontChar.n, (char) gfxFontChar.u[0], m2);
			curX += pt.x;
			curY += pt.y;
			state.moveTo(curX, curY);
			state.textSetPos(tOx, tOy);
			i += gfxFontChar.n;
		}
		out.endString(state);
	}

	//------------------------------------------------------------------------
	// XObject operators
	//------------------------------------------------------------------------

	private void opXObject(PDFObject[] args, int numArgs) {
		Object obj1;
		PDFStream str;
		Object obj3;
		Object obj4;
		ImageObj encodedImageObj;
		boolean smallTransform;
		smallTransform = out.isSmallTransform(state);
		String name = ((String) args[0].obj);
		if ((obj1 = res.lookupXObject(name)) == null) {
			return;
		}
		if (!(obj1 instanceof PDFStream)) {
			PDFError.error(getPos(), "XObject '" + name + "' is wrong type");
			return;
		}
		str = (PDFStream) obj1;
		obj3 = str.getDict().lookup("/Subtype");
		if (obj3 == "/Image") {
			if (out.needNonText()) {
				if (smallTransform) {
					out.incNumSmallImages();
				}
				obj4 = res.lookupXObjectNF(name);
				if (state.getRender() < 4) {
					doImage(obj4, str, false, true);
				} else {
					encodedImageObj = doImage(obj4, str, false, false);

					// recolor the flagged objects with the image color at
					// the center of their bounding box
					if (encodedImageObj != null) {
						XYRect newRec = null;

						((RenderOutputDev) out).finalizeLoadingObjs();
						Vector objs = ((RenderOutputDev) out).getObjs();
						Enumeration enumeration = objs.elements();

						while (enumeration.hasMoreElements()) {
							RenderObj subObj = (RenderObj) enumeration.nextElement();

							if (subObj.getFlag('\u0002')) {
								if (newRec == null) {
									newRec = new XYRect(subObj.userBBox);
								} else {
									newRec.union(subObj.userBBox);
								}
							}
						}

						if (newRec != null && encodedImageObj.encImgObj != null && encodedImageObj.encImgObj.encImg == null) {
							try {
								encodedImageObj.encImgObj.maxScale = 64d;
								EncodedImage encImg = encodedImageObj.encImgObj.makeEncodedImage(null, encodedImageObj.userBBox.width,
										encodedImageObj.userBBox.height, 0, 0);
								encodedImageObj.encImgObj.setEncodedImage(encImg);

								int imgXPt = newRec.x + newRec.width / 2;
								int imgYPt = newRec.y + newRec.height / 2;
								float imgXRelPt = ((float) imgXPt - encodedImageObj.userBBox.x) / encodedImageObj.userBBox.width;
								float imgYRelPt = ((float) imgYPt - encodedImageObj.userBBox.y) / encodedImageObj.userBBox.height;

								if (imgXRelPt >= 0 && imgXRelPt < 100 && imgYRelPt >= 0 && imgYRelPt < 100) {
									Bitmap bitmap = encodedImageObj.encImgObj.encImg.getBitmap();

									if (bitmap != null) {
										int rgbClr = bitmap.getPixel((int) (imgXRelPt * bitmap.getWidth()),
												(int) (imgYRelPt * bitmap.getHeight())) & 0xffffff;
										Enumeration enumeration1 = objs.elements();

										while (enumeration1.hasMoreElements()) {
											RenderObj subObj = (RenderObj) enumeration1.nextElement();

											if (subObj.getFlag('\u0002')) {
												subObj.clearFlag('\u0002');
												subObj.color = rgbClr;
											}
										}
									}
								}
							} catch (Exception e) {
							}
						}
					}
				}
			}
		} else if ((obj3 == "/Form")) {
			obj4 = res.lookupXObjectNF(name);
			if (out.useDrawForm() && obj4 instanceof PDFRef) {
				out.drawForm((PDFRef) obj4);
			} else {
				doForm(str);
			}
		} else if ((obj3 == "/PS")) {
			Object level1Stream;
			level1Stream = str.getDict().lookup("/Level1");
			out.psXObject(str, level1Stream instanceof PDFStream ? (PDFStream) level1Stream : null);
		} else if (obj3 instanceof String && ((String) obj3).startsWith("/")) {
			PDFError.error(getPos(), "Unknown XObject subtype '" + (String) obj3 + "'");
		} else {
			PDFError.error(getPos(), "XObject subtype is missing or wrong type");
		}
	}

	//------------------------------------------------------------------------
	// in-line image operators
	//------------------------------------------------------------------------

	private void opBeginImage(PDFObject[] args, int numArgs) {
		PDFStream str;
		boolean smallTransform;
		str = buildImageStream();
		if (str != null) {
			smallTransform = out.isSmallTransform(state);
			if (smallTransform) {
				out.incNumSmallImages();
			}
			doImage(null, str, true, true);
			str.close();
		}
	}

	private void opImageData(PDFObject[] args, int numArgs) {
		PDFError.error(getPos(), "Internal: got 'ID' operator");
	}

	private void opEndImage(PDFObject[] args, int numArgs) {
		PDFError.error(getPos(), "Internal: got 'EI' operator");
	}

	private ImageObj doImage(Object ref, PDFStream str, boolean inlineImg, boolean retRes) {
		PDFDict dict;
		PDFStream maskStr;
		int width;
		int height;
		int maskWidth, maskHeight;
		int[] maskColors = new int[64];
		boolean maskInvert;
		Object obj;
		GfxImageColorMap colorMap, maskColorMap;
		GfxColorSpace colorSpace;
		boolean haveColorKeyMask, haveExplicitMask, haveSoftMask;
		int bits;
		PDFStream.ImageParams imgParams = str.getImageParams();
		haveSoftMask = haveExplicitMask = haveColorKeyMask = false;
		bits = imgParams.bits;
		dict = str.getDict();
		if ((obj = dict.lookup("/Width")) == null) {
			obj = dict.lookup("/W");
		}
		if (!(obj instanceof Integer)) {
			PDFError.error(getPos(), "Bad image parameters");
			return null;
		}
		width = ((Integer) (obj)).intValue();
		if ((obj = dict.lookup("/Height")) == null) {
			obj = dict.lookup("/H");
		}
		if (!(obj instanceof Integer)) {
			PDFError.error(getPos(), "Bad image parameters");
			return null;
		}
		height = ((Integer) (obj)).intValue();
		if (((obj = dict.lookup("/ImageMask")) == null)) {
			obj = dict.lookup("/IM");
		}
		boolean mask = false;
		if (obj instanceof Boolean) {
			mask = (Boolean) obj;
		} else if (obj != null) {
			PDFError.error(getPos(), "Bad image parameters");
			return null;
		}
		if (bits == 0) {
			if ((obj = dict.lookup("/BitsPerComponent")) == null) {
				obj = dict.lookup("/BPC");
			}
			if (obj instanceof Integer) {
				bits = ((Integer) (obj)).intValue();
			} else if (!mask) {
				PDFError.error(getPos(), "Bad image parameters");
				return null;
			} else {
				bits = 1;
			}
		}
		if (mask) {
			if (bits != 1) {
				PDFError.error(getPos(), "Bad image parameters");
				return null;
			}

			// check for inverted image
			maskInvert = false;
			if (((obj = dict.lookup("/Decode")) == null)) {
				obj = dict.lookup("/D");
			}
			if (obj instanceof PDFArray) {
				Object obj1 = ((PDFArray) obj).get(0);
				if (obj1 instanceof Integer) {
					maskInvert = ((Integer) obj1).intValue() == 1;
				}
			} else if (obj != null) {
				PDFError.error(getPos(), "Bad image parameters");
				return null;
			}

			return out.drawImageMask(state, ref, str, width, height, maskInvert, inlineImg, retRes);
		}

		// get color space and color map
		colorSpace = null;
		if (((obj = dict.lookupNF("/ColorSpace")) == null)) {
			obj = dict.lookupNF("/CS");
		}
		if (obj instanceof String && ((String) obj).startsWith("/")) {
			Object csObj = res.lookupColorSpaceNF((String) obj);
			if (csObj != null) {
				obj = csObj;
			}
		}
		if (obj instanceof PDFRef) {
			colorSpace = res.getColorSpaceViaRefCache((PDFRef) obj);
		} else if (obj != null) {
			colorSpace = res.getColorSpaceViaNameCache(obj);
		} else if (imgParams.csMode == 1) {
			colorSpace = new GfxDeviceGrayColorSpace();
		} else if (imgParams.csMode == 2) {
			colorSpace = new GfxDeviceRGBColorSpace();
		} else if (imgParams.csMode == 3) {
			colorSpace = new GfxDeviceCMYKColorSpace();
		}
		if (colorSpace == null) {
			PDFError.error(getPos(), "Bad image parameters");
			return null;
		}

		if (((obj = dict.lookup("/Decode")) == null)) {
			obj = dict.lookup("/D");
		}

		int hash;
		try {
			hash = GfxImageColorMap.makeHashCode(bits, obj, colorSpace);
			colorMap = (GfxImageColorMap) xref.colorMapCache.get(hash);
			if (colorMap == null) {
				colorMap = new GfxImageColorMap(bits, obj, colorSpace);
				xref.colorMapCache.put(hash, colorMap);
			}
		} catch (SyntaxException e) {
			PDFError.error(getPos(), e.getMessage());
			return null;
		}

		// get the mask
		maskStr = null;
		maskWidth = 0;
		maskHeight = 0;
		maskColorMap = null;
		maskInvert = false;
		Object maskObj = dict.lookup("/Mask");
		if (((obj = dict.lookup("/SMask")) instanceof PDFStream)) {
			if (inlineImg) {
				PDFError.error(getPos(), "Bad image parameters");
				return null;
			}
			maskStr = (PDFStream) obj;
			PDFDict smaskDict = maskStr.getDict();

			if (((obj = smaskDict.lookup("/Width")) == null)) {
				obj = smaskDict.lookup("/W");
			}
			if (!(obj instanceof Integer)) {
				PDFError.error(getPos(), "Bad image parameters");
				return null;
			}
			maskWidth = ((Integer) (obj)).intValue();
			if (((obj = smaskDict.lookup("/Height")) == null)) {
				obj = smaskDict.lookup("/H");
			}
			if (!(obj instanceof Integer)) {
				PDFError.error(getPos(), "Bad image parameters");
				return null;
			}
			maskHeight = ((Integer) (obj)).intValue();

			if (((obj = smaskDict.lookup("/BitsPerComponent")) == null)) {
				obj = smaskDict.lookup("/BPC");
			}
			if (!(obj instanceof Integer)) {
				PDFError.error(getPos(), "Bad image parameters");
				return null;
			}
			bits = ((Integer) obj).intValue();

			if (((obj = smaskDict.lookupNF("/ColorSpace")) == null)) {
				obj = smaskDict.lookupNF("/CS");
			}
			if (obj instanceof String && ((String) obj).startsWith("/")) {
				Object csObj = res.lookupColorSpaceNF((String) obj);
				if (csObj != null) {
					obj = csObj;
				}
			}
			if (obj instanceof PDFRef) {
				colorSpace = res.getColorSpaceViaRefCache((PDFRef) obj);
			} else {
				colorSpace = res.getColorSpaceViaNameCache(obj);
			}
			if (colorSpace == null || colorSpace.getMode() != 0) {
				PDFError.error(getPos(), "Bad image parameters");
				return null;
			}
			if (((obj = smaskDict.lookup("/Decode")) == null)) {
				obj = smaskDict.lookup("/D");
			}
			try {
				hash = GfxImageColorMap.makeHashCode(bits, obj, colorSpace);
				maskColorMap = (GfxImageColorMap) xref.colorMapCache.get(hash);
				if (maskColorMap == null) {
					maskColorMap = new GfxImageColorMap(bits, obj, colorSpace);
					xref.colorMapCache.put(hash, maskColorMap);
				}
			} catch (SyntaxException e) {
				PDFError.error(getPos(), e.getMessage());
				return null;
			}
			haveSoftMask = true;
		} else if (maskObj instanceof PDFArray) {
			// color key mask
			for (int i = 0; i < ((PDFArray) maskObj).getLength() && i < 64; ++i) {
				Object obj1 = ((PDFArray) maskObj).get(i);
				if (obj1 instanceof Integer) {
					maskColors[i] = ((Integer) obj1).intValue();
				} else {
					maskColors[i] = 0;
				}
			}
			haveColorKeyMask = true;
		} else if (maskObj instanceof PDFStream) {
			if (inlineImg) {
				PDFError.error(getPos(), "Bad image parameters");
				return null;
			}
			maskStr = (PDFStream) maskObj;
			PDFDict dict1 = maskStr.getDict();
			if (((obj = dict1.lookup("/Width")) == null)) {
				obj = dict1.lookup("/W");
			}
			if (!(obj instanceof Integer)) {
				PDFError.error(getPos(), "Bad image parameters");
				return null;
			}
			maskWidth = ((Integer) obj).intValue();
			if (((obj = dict1.lookup("/Height")) == null)) {
				obj = dict1.lookup("/H");
			}
			if (!(obj instanceof Integer)) {
				PDFError.error(getPos(), "Bad image parameters");
				return null;
			}
			maskHeight = ((Integer) obj).intValue();
			if (((obj = dict1.lookup("/ImageMask")) == null)) {
				obj = dict1.lookup("/IM");
			}
			if (!(obj instanceof Boolean) || !((Boolean) obj).booleanValue()) {
				PDFError.error(getPos(), "Bad image parameters");
				return null;
			}

			maskInvert = false;
			if (((obj = dict1.lookup("/Decode")) == null)) {
				obj = dict1.lookup("/D");
			}
			if (obj instanceof PDFArray) {
				Object obj1 = ((PDFArray) obj).get(0);
				if (obj1 instanceof Integer) {
					maskInvert = ((Integer) obj1).intValue() == 1;
				}
			} else if (obj != null) {
				PDFError.error(getPos(), "Bad image parameters");
				return null;
			}
			haveExplicitMask = true;
		}

		if (haveSoftMask) {
			return out.drawSoftMaskedImage(out.pdfObserver, state, ref, str, width, height, colorMap, maskStr, maskWidth,
					maskHeight, maskColorMap, retRes);
		} else if (haveExplicitMask) {
			return out.drawMaskedImage(state, ref, str, width, height, colorMap, maskStr, maskWidth, maskHeight,
					maskInvert, retRes);
		} else {
			if (state.getBlendMode() != 0) {
				haveColorKeyMask = false;
			}
			return out.drawImage(state, ref, str, width, height, colorMap, haveColorKeyMask ? maskColors : null,
					inlineImg, retRes);
		}
	}

	private PDFStream buildImageStream() {
		PDFObject obj;

		// build dict/stream
		PDFDict dict = new PDFDict(xref);
		obj = new PDFObject();
		parser.getObj(obj);
		while ((obj.type != 5 || obj.obj != "ID") && obj.type != 12) {
			if (obj.type != 4) {
				PDFError.error(getPos(), "Inline image dictionary key must be a name object");
			} else {
				String key = (String) obj.obj;
				parser.getObj(obj);
				if (obj.type == 12 || obj.type == 13) {
					break;
				}
				dict.add(key, obj);
			}
			parser.getObj(obj);
		}
		if (obj.type == 12) {
			PDFError.error(getPos(), "End of file in inline image");
			return null;
		}

		// read the image data up to the "EI" delimiter
		ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
		Lexer lexer = parser.getLexer();
		int c1 = 0, c2, c3 = lexer.getRawChar();
		int length = 0;
		while ((c2 = lexer.getRawChar()) != -1) {
			if (c3 == 'E' && c2 == 'I') {
				int c4 = lexer.lookRawChar();
				if (Lexer.isSpace(c1) && Lexer.isSpace(c4)) {
					break;
				}
			}
			baos.write((byte) c3);
			length++;
			c1 = c3;
			c3 = c2;
		}
		byte[] bytes = baos.toByteArray();
		MemStream str = new MemStream(bytes, 0, length - 1, dict);

		// follow filters
		return str.addFilters(dict);
	}

	GfxState getState() {
		return state;
	}

	//------------------------------------------------------------------------
	// Type 3 font operators
	//------------------------------------------------------------------------

	private void opSetCharWidth(PDFObject[] args, int numArgs) {
		out.type3D0(state, (int) (args[0].floatValue() * 100), (int) (args[1].floatValue() * 100));
	}

	private void opSetCacheDevice(PDFObject[] args, int numArgs) {
		out.type3D1(state, (int) (args[0].floatValue() * 100), (int) (args[1].floatValue() * 100), (int) (args[2].floatValue() * 100),
				(int) (args[3].floatValue() * 100), (int) (args[4].floatValue() * 100), (int) (args[5].floatValue() * 100));
	}

	//------------------------------------------------------------------------
	// compatibility operators
	//------------------------------------------------------------------------

	private void opBeginIgnoreUndef(PDFObject[] args, int numArgs) {
		++ignoreUndef;
	}

	private void opEndIgnoreUndef(PDFObject[] args, int numArgs) {
		if (ignoreUndef > 0) {
			--ignoreUndef;
		}
	}

	//------------------------------------------------------------------------
	// marked content operators
	//------------------------------------------------------------------------

	private void opBeginMarkedContent(PDFObject[] args, int numArgs) {
	}

	private void opEndMarkedContent(PDFObject[] args, int numArgs) {
	}

	private void opMarkPoint(PDFObject[] args, int numArgs) {
	}

	private void opSetRenderingIntent(PDFObject[] args, int numArgs) {
	}

	void display(Object ref) {
		display(ref, true);
	}

	private void opShowSpaceText(PDFObject[] args, int numArgs) {
		Object obj;
		float w;
		int wMode;
		int i, n;

		if (state.getFont() == null) {
			PDFError.error(getPos(), "No font in show/space");
			return;
		}
		if (fontChanged) {
			out.updateFont(state);
			fontChanged = false;
		}
		out.beginStringOp(state);

		if (out.fastText()) {
			showSpaceTextStringFast(args, numArgs);
		} else {
			wMode = state.getFont().getWMode();
			w = Math.abs(state.getFontSize());
			PDFArray arr1 = (PDFArray) args[0].obj;
			n = arr1.getLength();
			for (i = 0; i < n; ++i) {
				obj = arr1.get(i);
				if (obj instanceof Number) {
					Number numObj = (Number) obj;
					float d = numObj.floatValue();
					if (wMode != 0) {
						state.textShift(0, -d * w / 1000);
					} else {
						state.textShift(-d * w / 1000, 0);
					}
				} else if (obj instanceof PDFString) {
					doShowText(((PDFString) obj).getString());
				} else {
					PDFError.error(getPos(), "Element of show/space array must be number or string");
				}
			}
		}
		out.endStringOp(state);
	}

	void display(Object obj, boolean topLevel) {
		Lexer lexer;

		if (obj instanceof PDFArray) {
			PDFArray arr = (PDFArray) obj;
			for (int i = 0; i < arr.getLength(); ++i) {
				if (!(arr.get(i) instanceof PDFStream)) {
					PDFError.error(-1, "Weird page contents");
					return;
				}
			}
		} else if (!(obj instanceof PDFStream)) {
			PDFError.error(-1, "Weird page contents");
			return;
		}
		lexer = new Lexer(xref, obj);
		parser = new Parser(xref, lexer, false);
		go(topLevel);
		parser.close();
		parser = null;
	}

	//------------------------------------------------------------------------
	// transparency group support
	//------------------------------------------------------------------------

	private void doForm(PDFStream str) {
		PDFDict dict;
		boolean transpGroup, isolated, knockout;
		GfxColorSpace blendingColorSpace;
		float m[] = new float[6];
		int[] bbox = new int[4];

		// check for excessive recursion
		if (formDepth > 20) {
			return;
		}

		// get stream dict
		dict = str.getDict();

		// check form type
		Object formType = dict.lookup("/FormType");
		if (!(formType == null) && (!(formType instanceof Integer) || (Integer) formType != 1)) {
			PDFError.error(getPos(), "Unknown form type");
			return;
		}

		// get bounding box
		Object box = dict.lookup("/BBox");
		if (!(box instanceof PDFArray) || ((PDFArray) box).getLength() != 4) {
			PDFError.error(getPos(), "Bad form bounding box");
			return;
		}
		for (int i = 0; i < 4; ++i) {
			Object obj1 = ((PDFArray) box).get(i);
			if (obj1 instanceof Number) {
				bbox[i] = (int) (((Number) (obj1)).floatValue() * SCALE);
			} else {
				PDFError.error(getPos(), "Bad form bounding box");
				return;
			}
		}

		// get matrix
		Object matrixObj = dict.lookup("/Matrix");
		if (matrixObj instanceof PDFArray && ((PDFArray) matrixObj).getLength() == 6) {
			for (int i = 0; i < 6; ++i) {
				Object obj1 = ((PDFArray) matrixObj).get(i);
				if (obj1 instanceof Number) {
					m[i] = ((Number) (obj1)).floatValue();
				} else {
					PDFError.error(getPos(), "Bad form bounding box");
					return;
				}
			}
		} else {
			m[0] = 1;
			m[1] = 0;
			m[2] = 0;
			m[3] = 1;
			m[4] = 0;
			m[5] = 0;
		}

		// get resources
		PDFDict resDict;
		Object resObj = dict.lookup("/Resources");
		resDict = resObj instanceof PDFDict ? (PDFDict) resObj : null;

		// check for a transparency group
		transpGroup = isolated = knockout = false;
		blendingColorSpace = null;
		Object group;
		if ((group = dict.lookup("/Group")) instanceof PDFDict) {
			if (((PDFDict) group).lookup("/S") == "/Transparency") {
				transpGroup = true;
				Object cs, obj1;
				if ((cs = ((PDFDict) group).lookup("/CS")) != null) {
					blendingColorSpace = GfxColorSpace.parse(cs);
				}
				obj1 = ((PDFDict) group).lookup("/I");
				isolated = obj1 instanceof Boolean ? (Boolean) obj1 : false;

				if ((obj1 = (((PDFDict) group).lookup("/K"))) instanceof Boolean) {
					knockout = (Boolean) obj1;
				}
			}
		}

		// draw it
		++formDepth;
		doForm1(str, resDict, m, bbox, transpGroup, false, blendingColorSpace, isolated, knockout, false, null, null);
		--formDepth;
	}

	void doForm1(PDFStream str, PDFDict resDict, float[] matrix, int[] bbox,
			boolean transpGroup, boolean softMask, GfxColorSpace blendingColorSpace, boolean isolated,
			boolean knockout, boolean alpha, Function transferFunc, GfxColor backdropColor) {
		Parser oldParser;
		int prevBaseMatrix[] = new int[6];
		int i;

		// push new resources on stack
		pushResources(resDict);

		// save current graphics state
		saveState();

		// kill any pre-existing path
		state.clearPath();

		((RenderOutputDev) out).finalizeLoadingObjs();

		// save current parser
		oldParser = parser;

		// set form transformation matrix
		state.concatCTM(matrix[0], matrix[1], matrix[2], matrix[3], matrix[4], matrix[5]);
		out.updateCTM(state, matrix[0], matrix[1], matrix[2], matrix[3], matrix[4], matrix[5]);

		// set form bounding box
		state.moveTo(bbox[0], bbox[1]);
		state.lineTo(bbox[2], bbox[1]);
		state.lineTo(bbox[2], bbox[3]);
		state.lineTo(bbox[0], bbox[3]);
		state.closePath();
		state.clip();
		out.clip(state);
		state.clearPath();

		// draw the form
		if (transpGroup || softMask) {
			if (state.getBlendMode() != 0) {
				state.setBlendMode(0);
				out.updateBlendMode(state);
			}
			if (state.getFillOpacity() != 1) {
				state.setFillOpacity(1);
				out.updateFillOpacity(state);
			}
			if (state.getStrokeOpacity() != 1) {
				state.setStrokeOpacity(1);
				out.updateStrokeOpacity(state);
			}
			out.clearSoftMask(state);
			out.beginTransparencyGroup(state, bbox, blendingColorSpace, isolated, knockout, softMask);
		}
		for (i = 0; i < 6; ++i) {
			prevBaseMatrix[i] = baseMatrix[i];
			baseMatrix[i] = state.getCTM()[i];
		}
		display(str, false);
		if (transpGroup || softMask) {
			out.endTransparencyGroup(state);
		}
		for (i = 0; i < 6; ++i) {
			baseMatrix[i] = prevBaseMatrix[i];
		}

		// restore parser
		parser = oldParser;

		// restore graphics state
		restoreState();

		// pop resource stack
		popResources();

		if (softMask) {
			out.setSoftMask(state, bbox, alpha, transferFunc, backdropColor);
		} else if (transpGroup) {
			out.paintTransparencyGroup(state, bbox);
		}
	}

	void pushResources(PDFDict resDict) {
		res = new GfxResources(xref, resDict, res, out, 0, 0);
	}

	void popResources() {
		GfxResources resPtr;

		resPtr = res;
		res = resPtr.getNext();
	}

	void done() {
		while (state.hasSaves()) {
			restoreState();
		}
		if (!subPage) {
			out.endPage();
		}
	}

	void drawAnnot(Object str, AnnotBorderStyle borderStyle, int xMin, int yMin, int xMax, int yMax) {
		float m[] = new float[6];
		float m1[] = new float[4];
		float ict[] = new float[6];
		float ctm[] = new float[6];
		float baseMatrix1[] = new float[6];
		int i;

		// get the CTM and invert it
		int[] matrix = state.getCTM();
		for (i = 0; i < 6; i++) {
			ctm[i] = matrix[i] / 100.0F;
			baseMatrix1[i] = baseMatrix[i] / 100.0F;
		}
		float x0 = xMin / 100.0F;
		float y0 = yMin / 100.0F;
		float x1 = xMax / 100.0F;
		float y1 = yMax / 100.0F;
		float det = 1.0F / (ctm[0] * ctm[3] - ctm[1] * ctm[2]);
		ict[0] = ctm[3] * det;
		ict[1] = -ctm[1] * det;
		ict[2] = -ctm[2] * det;
		ict[3] = ctm[0] * det;
		ict[4] = (ctm[2] * ctm[5] - ctm[3] * ctm[4]) * det;
		ict[5] = (ctm[1] * ctm[4] - ctm[5] * ctm[0]) * det;

		// transform the annotation rectangle into the current space
		float bx = baseMatrix1[0] * x0 + baseMatrix1[2] * y0 + baseMatrix1[4];
		float by = x0 * baseMatrix1[1] + y0 * baseMatrix1[3] + baseMatrix1[5];
		float ax0 = ict[0] * bx + ict[2] * by + ict[4];
		float ay0 = bx * ict[1] + by * ict[3] + ict[5];
		bx = baseMatrix1[0] * x1 + baseMatrix1[2] * y1 + baseMatrix1[4];
		by = x1 * baseMatrix1[1] + y1 * baseMatrix1[3] + baseMatrix1[5];
		float ax1 = ict[0] * bx + ict[2] * by + ict[4];
		float ay1 = bx * ict[1] + by * ict[3] + ict[5];
		float annotXMin, annotXMax, annotYMin, annotYMax;
		if (ax0 > ax1) {
			annotXMax = ax0;
			annotXMin = ax1;
		} else {
			annotXMax = ax1;
			annotXMin = ax0;
		}
		if (ay0 > ay1) {
			annotYMax = ay0;
			annotYMin = ay1;
		} else {
			annotYMax = ay1;
			annotYMin = ay0;
		}

		if (str instanceof PDFStream) {
			PDFDict dict;
			Object obj1, obj2;

			dict = ((PDFStream) str).getDict();

			// get bounding box
			obj1 = dict.lookup("/BBox");
			if (!(obj1 instanceof PDFArray)) {
				PDFError.error(getPos(), "Bad form bounding box");
				return;
			}
			for (i = 0; i < 4; ++i) {
				obj2 = ((PDFArray) obj1).get(i);
				if (obj2 instanceof Number) {
					m1[i] = ((Number) (obj2)).floatValue();
				} else {
					m1[i] = 0;
				}
			}

			// get matrix
			obj1 = dict.lookup("/Matrix");
			if (obj1 instanceof PDFArray) {
				for (i = 0; i < 6; ++i) {
					obj2 = ((PDFArray) obj1).get(i);
					if (obj2 instanceof Number) {
						m[i] = ((Number) (obj2)).floatValue();
					} else {
						m[i] = 0;
					}
				}
			} else {
				m[0] = 1;
				m[1] = 0;
				m[2] = 0;
				m[3] = 1;
				m[4] = 0;
				m[5] = 0;
			}

			// fit the transformed bounding box into the annotation rectangle
			float formXMax = (int) (m1[0] * m[0] + m1[1] * m[2] + m[4]);
			float formYMax = (int) (m1[0] * m[1] + m1[1] * m[3] + m[5]);
			float formXMin = (int) (m1[2] * m[0] + m1[3] * m[2] + m[4]);
			float formYMin = (int) (m1[2] * m[1] + m1[3] * m[3] + m[5]);
			float t;
			if (!(formXMax > formXMin)) {
				t = formXMin;
				formXMin = formXMax;
				formXMax = t;
			}
			if (!(formYMax > formYMin)) {
				t = formYMin;
				formYMin = formYMax;
				formYMax = t;
			}
			float sx;
			if (formXMax == formXMin) {
				sx = 1.0F;
			} else {
				sx = (annotXMax - annotXMin) / (formXMax - formXMin);
			}
			float sy;
			if (formYMax == formYMin) {
				sy = 1.0F;
			} else {
				sy = (annotYMax - annotYMin) / (formYMax - formYMin);
			}
			m[0] *= sx;
			m[2] *= sx;
			m[4] = sx * (m[4] - formXMin) + annotXMin;
			m[1] *= sy;
			m[3] *= sy;
			m[5] = sy * (m[5] - formYMin) + annotYMin;

			// draw the appearance stream
			Object resources = dict.lookup("/Resources");
			PDFDict resDict = resources instanceof PDFDict ? (PDFDict) resources
					: null;

			int bbox[] = new int[4];
			for (i = 0; i < 4; i++) {
				bbox[i] = (int) (m1[i] * 100);
			}
			doForm1((PDFStream) str, resDict, m, bbox, false,
					false, null, false, false, false, null, null);
		}
		if (borderStyle != null && (borderStyle.getWidth() > 0)) {
			if (state.getStrokeColorSpace().getMode() != 2) {
				state.setStrokePattern(null);
				state.setStrokeColorSpace(new GfxDeviceRGBColorSpace());
				out.updateStrokeColorSpace(state);
			}
			GfxColor color = new GfxColor();
			color.c[0] = GfxColor.dblToCol(borderStyle.getColorR());
			color.c[1] = GfxColor.dblToCol(borderStyle.getColorG());
			color.c[2] = GfxColor.dblToCol(borderStyle.getColorB());
			state.setStrokeColor(color);
			out.updateStrokeColor(state);
			float lx = (baseMatrix1[0] + baseMatrix1[2]) * ict[0] + (baseMatrix1[1] + baseMatrix1[3]) * ict[2];
			float ly = (baseMatrix1[0] + baseMatrix1[2]) * ict[1] + (baseMatrix1[1] + baseMatrix1[3]) * ict[3];
			float scale = (float) Math.sqrt((lx * lx + ly * ly) * 0.5);
			state.setLineWidth((float) (scale * borderStyle.getWidth() * 100));
			out.updateLineWidth(state);
			double dash[] = borderStyle.getDash();
			if ((borderStyle.getType() == 2) && (dash.length > 0)) {
				float dashA[] = new float[dash.length];
				for (i = 0; i < dash.length; i++) {
					dashA[i] = (float) (scale * dash[i] * 100);
				}
				state.setLineDash(dashA, 0);
				out.updateLineDash(state);
			}
			state.clearPath();
			int baseX = (int) (100 * annotXMin);
			int endX = (int) (100 * annotXMax);
			int baseY = (int) (100 * annotYMin);
			int endY = (int) (100 * annotYMax);
			state.moveTo(baseX, out.upsideDown() ? endY : baseY);
			state.lineTo(endX, out.upsideDown() ? endY : baseY);
			if (borderStyle.getType() != 5) {
				state.lineTo(endX, out.upsideDown() ? baseY : endY);
				state.lineTo(baseX, !out.upsideDown() ? endY : baseY);
				state.closePath();
			}
			out.stroke(state);
		}
	}

	private int getPos() {
		return parser == null ? -1 : parser.getPos();
	}

	private void doSoftMask(Object str, boolean alpha, GfxColorSpace blendingColorSpace,
			boolean isolated, boolean knockout, Function transferFunc, GfxColor backdropColor) {
		PDFDict dict;
		Object obj1, obj2;
		float m[] = new float[6];
		int[] bbox = new int[4];

		// check for excessive recursion
		if (formDepth > 20) {
			return;
		}

		// get stream dict
		dict = ((PDFStream) str).getDict();

		// check form type
		if ((obj1 = (dict.lookup("/FormType"))) != null) {
			if (!(obj1 instanceof Integer) || ((Integer) obj1).intValue() != 1) {
				PDFError.error(getPos(), "Unknown form type");
			}
		}

		// get bounding box
		obj1 = (dict.lookup("/BBox"));
		if (!(obj1 instanceof PDFArray)) {
			PDFError.error(getPos(), "Bad form bounding box");
			return;
		}
		for (int i = 0; i < 4; ++i) {
			obj2 = ((PDFArray) obj1).get(i);
			if (obj2 instanceof Number) {
				bbox[i] = (int) (((Number) (obj2)).floatValue() * SCALE);
			}
		}

		// get matrix
		obj1 = (dict.lookup("/Matrix"));
		if (obj1 instanceof PDFArray) {
			for (int i = 0; i < 6; ++i) {
				obj2 = ((PDFArray) obj1).get(i);
				if (obj2 instanceof Number) {
					m[i] = ((Number) (obj2)).floatValue();
				}
			}
		} else {
			m[0] = 1;
			m[1] = 0;
			m[2] = 0;
			m[3] = 1;
			m[4] = 0;
			m[5] = 0;
		}

		// get resources
		obj1 = (dict.lookup("/Resources"));
		PDFDict resDict = obj1 instanceof PDFDict ? (PDFDict) obj1 : null;

		// draw it
		++formDepth;
		doForm1((PDFStream) str, resDict, m, bbox, true, true, blendingColorSpace, isolated, knockout, alpha,
				transferFunc, backdropColor);
		--formDepth;
	}

	void gouraudFillTriangle(int x0, int y0, GfxColor color0, int x1, int y1,
			GfxColor color1, int x2, int y2, GfxColor color2, int nComps,
			int depth) {
		GfxColor color00 = new GfxColor(), color11 = new GfxColor(), color22 = new GfxColor();
		int xx0, yy0, xx1, yy1, xx2, yy2;
		boolean split;
		int i;

		for (i = 0; i < nComps; ++i) {
			if (Math.abs(color0.c[i] - color1.c[i]) > gouraudColorDelta) {
				break;
			}
			if (Math.abs(color1.c[i] - color2.c[i]) > gouraudColorDelta) {
				break;
			}
		}
		split = (i != nComps) && (depth != gouraudMaxDepth);
		if (!split) {
			state.setFillColor(color0);
			out.updateFillColor(state);
			state.moveTo(x0, y0);
			state.lineTo(x1, y1);
			state.lineTo(x2, y2);
			state.closePath();
			out.fill(state, false);
			state.clearPath();
		} else {
			xx0 = (x0 + x1) / 2;
			yy0 = (y0 + y1) / 2;
			xx1 = (x1 + x2) / 2;
			yy1 = (y1 + y2) / 2;
			xx2 = (x2 + x0) / 2;
			yy2 = (y2 + y0) / 2;
			for (i = 0; i < nComps; ++i) {
				color00.c[i] = (color0.c[i] + color1.c[i]) / 2;
				color11.c[i] = (color1.c[i] + color2.c[i]) / 2;
				color22.c[i] = (color2.c[i] + color0.c[i]) / 2;
			}
			gouraudFillTriangle(x0, y0, color0, xx0, yy0, color00, xx2, yy2,
					color22, nComps, depth + 1);
			gouraudFillTriangle(xx0, yy0, color00, x1, y1, color1, xx1, yy1,
					color11, nComps, depth + 1);
			gouraudFillTriangle(xx0, yy0, color00, xx1, yy1, color11, xx2, yy2,
					color22, nComps, depth + 1);
			gouraudFillTriangle(xx2, yy2, color22, xx1, yy1, color11, x2, y2,
					color2, nComps, depth + 1);
		}
	}

	private void go(boolean topLevel) {
		PDFObject[] args = new PDFObject[maxArgs];
		PDFObject obj;
		int numArgs, i;
		int opCnt, lastProg;

		for (i = 0; i < maxArgs; ++i) {
			args[i] = new PDFObject();
		}

		Debug.MemoryInfo memory = new Debug.MemoryInfo();

		// check memory before opening the page
		if (topLevel) {
			Debug.getMemoryInfo(memory);
			if (memory.dalvikPrivateDirty > 6000) {
				System.gc();
			}
		}

		numArgs = 0;
		parser.getObj(args[numArgs]);
		obj = args[numArgs];
		opCnt = lastProg = 0;

		RenderOutputDev renderOut = (RenderOutputDev) out;
		CpdfRender pdfRender = renderOut.pdfRender;
		boolean bDrawObj = false;
		int nXObj = 0;
		boolean useBitmapForProgress = false;

		if (pdfRender != null) {
			nXObj = pdfRender.getLoadingPageNum();
			bDrawObj = pdfRender.getDrawWithBitmap(nXObj);
			useBitmapForProgress = pdfRender.getUseBitmapForProgress();
		}

		if (topLevel) {
			// pages with many XObjects are drawn into a bitmap
			if (!bDrawObj && res.getXObjectDictSize() > 100) {
				pdfRender.setDrawWithBitmap(nXObj);
				bDrawObj = true;
			}

			if (!pdfRender.isFocusPage(nXObj) && bDrawObj) {
				renderOut.clearObjs();
				return;
			}

			if (pdfRender.isFocusPage(nXObj) && !bDrawObj && !pdfRender.isBitmapCacheEnabled()) {
				final RenderComps compsTmp = pdfRender.getPageBitmapObj().getRenderComps();
				if (compsTmp != null)
					compsTmp.recycleObjs();
			}

			if (pdfRender.isFocusPage(nXObj)
					&& (bDrawObj || !pdfRender.isLoadingTextOnly() && useBitmapForProgress)) {
				pdfRender.getPageBitmapObj().adjustBitmapSize(nXObj, bDrawObj ? 2000000 : 1000000,
						renderOut.getPageWidth(), renderOut.getPageHeight(), pdfRender.getColorMode());
			}
		}

		while (obj.type != 12) {
			if (obj.type == 5) {
				execOp((String) obj.obj, args, numArgs);
				if ((++opCnt % 20) == 0) {
					if (out.cancelled()) {
						break;
					}
					if (topLevel) {
						i = parser.getProgress() * (100 - resProgAmount) / 100 + resProgAmount;
						if (i >= lastProg + 3) {
							out.updateProgress(PDFObserver.PAGE_LOADING, Math.min(100, i));
							lastProg = i;
						}

						// check the memory use of large pages
						if ((opCnt > 20000) && (opCnt % 100 == 0) && !bDrawObj) {
							int objsSize = renderOut.getObjsSize();
							if (objsSize > 2000000 && pdfRender != null) {
								if (!pdfRender.optimizeCache(objsSize)) {
									renderOut.clearObjs();
									break;
								}

								Debug.getMemoryInfo(memory);

								if (memory.dalvikPrivateDirty > 7000 || objsSize > 10000000) {
									if (!pdfRender.isFocusPage(nXObj)) {
										renderOut.clearObjs();
										break;
									}

									System.gc();

									// check memory again
									Debug.getMemoryInfo(memory);
									int tmp = memory.dalvikPrivateDirty;

									pdfRender.getPageBitmapObj().adjustBitmapSize(nXObj, 2000000,
											renderOut.getPageWidth(), renderOut.getPageHeight(),
											pdfRender.getColorMode());

									// save memory, force to re-draw as a bitmap
									pdfRender.setDrawWithBitmap(nXObj);
									bDrawObj = true;

									out.dump();
									if (tmp > 10000) {
										out.updateProgress(PDFObserver.PAGE_TOO_COMPLEX, 100);
										break;
									}
								}
							}
						}

						// render the objects collected so far
						if (renderOut.getObjs().size() - renderOut.getNumObjsRendered() > 50) {
							out.dump();
						}
					}
				}
				numArgs = 0;
			} else if (numArgs < maxArgs - 1) {
				++numArgs;
			} else {
				PDFError.error(getPos(), "Too many args in content stream");
			}
			parser.getObj(args[numArgs], null, 0, 0, 0, 0);
			obj = args[numArgs];
		}

		if (obj.type == 12) {
			if (numArgs > 0) {
				PDFError.error(getPos(), "Leftover args in content stream");
			}

			out.dump();

			// mark the page bitmap as complete
			if (pdfRender != null && pdfRender.isFocusPage(nXObj) && (bDrawObj || useBitmapForProgress)) {
				pdfRender.getPageBitmapObj().setFinished(true);
			}
		}
	}

	private void execOp(String cmd, PDFObject[] args, int numArgs) {
		char c1;
		char c2;

		c1 = cmd.charAt(0);

		switch (cmd.length()) {
		case 1:
			switch (c1) {
			case '"':
				opMoveSetShowText(args, numArgs);
				return;
			case '\'':
				if (numArgs == 1 && args[0].type == 6) {
					opMoveShowText(args, numArgs);
				}
				return;
			case 'b':
				opCloseFillStroke(args, numArgs);
				return;
			case 'B':
				opFillStroke(args, numArgs);
				return;
			case 'c':
				opCurveTo(args, numArgs);
				return;
			case 'd':
				if (numArgs == 2 && args[0].type == 7
						&& (args[1].type == 1 || args[1].type == 2)) {
					opSetDash(args, numArgs);
				}
				return;
			case 'f':
				opFill(args, numArgs);
				return;
			case 'g':
				if (numArgs == 1
						&& (args[0].type == 1 || args[0].type == 2)) {
					opSetFillGray(args, numArgs);
				}
				return;
			case 'G':
				if (numArgs == 1
						&& (args[0].type == 1 || args[0].type == 2)) {
					opSetStrokeGray(args, numArgs);
				}
				return;
			case 'h':
				opClosePath(args, numArgs);
				return;
			case 'i':
				if (numArgs == 1
						&& (args[0].type == 1 || args[0].type == 2)) {
					opSetFlat(args, numArgs);
				}
				return;
			case 'j':
				if (numArgs == 1
						&& (args[0].type == 1 || args[0].type == 2)) {
					opSetLineJoin(args, numArgs);
				}
				return;
			case 'J':
				if (numArgs == 1 && args[0].type == 1) {
					opSetLineCap(args, numArgs);
				}
				return;
			case 'k':
				opSetFillCMYKColor(args, numArgs);
				return;
			case 'K':
				opSetStrokeCMYKColor(args, numArgs);
				return;
			case 'l':
				if (numArgs == 2
						&& (args[0].type == 1 || args[0].type == 2)
						&& (args[1].type == 1 || args[1].type == 2)) {
					opLineTo(args, numArgs);
				}
				return;
			case 'm':
				if (numArgs == 2
						&& (args[0].type == 1 || args[0].type == 2)
						&& (args[1].type == 1 || args[1].type == 2)) {
					opMoveTo(args, numArgs);
				}
				return;
			case 'M':
				if (numArgs == 1
						&& (args[0].type == 1 || args[0].type == 2)) {
					opSetMiterLimit(args, numArgs);
				}
				return;
			case 'n':
				opEndPath(args, numArgs);
				return;
			case 'q':
				opSave(args, numArgs);
				return;
			case 'Q':
				opRestore(args, numArgs);
				return;
			case 's':
				opCloseStroke(args, numArgs);
				return;
			case 'S':
				opStroke(args, numArgs);
				return;
			case 'v':
				opCurveTo1(args, numArgs);
				return;
			case 'w':
				if (numArgs == 1
						&& (args[0].type == 1 || args[0].type == 2)) {
					opSetLineWidth(args, numArgs);
				}
				return;
			case 'W':
				opClip(args, numArgs);
				return;
			case 'y':
				opCurveTo2(args, numArgs);
				return;
			}
			break;

		case 2:
			c2 = cmd.charAt(1);
			switch (c1) {
			case 'b':
				if (c2 == '*') {
					opCloseEOFillStroke(args, numArgs);
				}
				return;
			case 'B':
				if (c2 == 'T') {
					opBeginText(args, numArgs);
				} else if (c2 == '*') {
					opEOFillStroke(args, numArgs);
				} else if (c2 == 'I') {
					opBeginImage(args, numArgs);
				} else if (c2 == 'X') {
					opBeginIgnoreUndef(args, numArgs);
				}
				return;
			case 'c':
				if (c2 == 'm') {
					opConcat(args, numArgs);
				} else if (c2 == 's') {
					if (numArgs == 1 && args[0].type == 4) {
						opSetFillColorSpace(args, numArgs);
					}
				}
				return;
			case 'C':
				if (c2 == 'S') {
					if (numArgs == 1 && args[0].type == 4) {
						opSetStrokeColorSpace(args, numArgs);
					}
				}
				return;
			case 'd':
				if (c2 == '0') {
					if (numArgs == 2
							&& (args[0].type == 1 || args[0].type == 2)
							&& (args[1].type == 1 || args[1].type == 2)) {
						opSetCharWidth(args, numArgs);
					}
				} else if (c2 == '1') {
					opSetCacheDevice(args, numArgs);
				}
				return;
			case 'D':
				if (c2 == 'o') {
					if (numArgs == 1 && args[0].type == 4) {
						opXObject(args, numArgs);
					}
				} else if (c2 == 'P') {
					if (numArgs == 1 && args[0].type == 4) {
						opMarkPoint(args, numArgs);
					}
				}
				return;
			case 'E':
				if (c2 == 'T') {
					opEndText(args, numArgs);
				} else if (c2 == 'I') {
					opEndImage(args, numArgs);
				} else if (c2 == 'X') {
					opEndIgnoreUndef(args, numArgs);
				}
				return;
			case 'f':
				if (c2 == '*') {
					opEOFill(args, numArgs);
				}
				return;
			case 'g':
				if (c2 == 's') {
					if (numArgs == 1 && args[0].type == 4) {
						opSetExtGState(args, numArgs);
					}
				}
				return;
			case 'I':
				if (c2 == 'D') {
					opImageData(args, numArgs);
				}
				return;
			case 'M':
				if (c2 == 'P') {
					opMarkPoint(args, numArgs);
				}
				return;
			case 'r':
				if (c2 == 'e') {
					opRectangle(args, numArgs);
				} else if (c2 == 'g') {
					opSetFillRGBColor(args, numArgs);
				} else if (c2 == 'i') {
					if (numArgs == 1 && args[0].type == 4) {
						opSetRenderingIntent(args, numArgs);
					}
				}
				return;
			case 'R':
				if (c2 == 'G') {
					opSetStrokeRGBColor(args, numArgs);
				}
				return;
			case 's':
				if (c2 == 'c') {
					opSetFillColor(args, numArgs);
				} else if (c2 == 'h') {
					if (numArgs == 1 && args[0].type == 4) {
						opShFill(args, numArgs);
					}
				}
				return;
			case 'S':
				if (c2 == 'C') {
					opSetStrokeColor(args, numArgs);
				}
				return;
			case 'T':
				switch (c2) {
				case 'c':
					if (numArgs == 1
							&& (args[0].type == 1 || args[0].type == 2)) {
						opSetCharSpacing(args, numArgs);
					}
					break;
				case 'd':
					if (numArgs == 2
							&& (args[0].type == 1 || args[0].type == 2)
							&& (args[1].type == 1 || args[1].type == 2)) {
						opTextMove(args, numArgs);
					}
					break;
				case 'D':
					if (numArgs == 2
							&& (args[0].type == 1 || args[0].type == 2)
							&& (args[1].type == 1 || args[1].type == 2)) {
						opTextMoveSet(args, numArgs);
					}
					break;
				case 'f':
					if (numArgs == 2 && args[0].type == 4
							&& (args[1].type == 1 || args[1].type == 2)) {
						opSetFont(args, numArgs);
					}
					break;
				case 'j':
					if (numArgs == 1 && args[0].type == 6) {
						opShowText(args, numArgs);
					}
					break;
				case 'J':
					if (numArgs == 1 && args[0].type == 7) {
						opShowSpaceText(args, numArgs);
					}
					break;
				case 'L':
					if (numArgs == 1
							&& (args[0].type == 1 || args[0].type == 2)) {
						opSetTextLeading(args, numArgs);
					}
					break;
				case 'm':
					opSetTextMatrix(args, numArgs);
					break;
				case 'r':
					if (numArgs == 1 && args[0].type == 1) {
						opSetTextRender(args, numArgs);
					}
					break;
				case 's':
					if (numArgs == 1
							&& (args[0].type == 1 || args[0].type == 2)) {
						opSetTextRise(args, numArgs);
					}
					break;
				case 'w':
					if (numArgs == 1
							&& (args[0].type == 1 || args[0].type == 2)) {
						opSetWordSpacing(args, numArgs);
					}
					break;
				case 'z':
					if (numArgs == 1
							&& (args[0].type == 1 || args[0].type == 2)) {
						opSetHorizScaling(args, numArgs);
					}
					break;
				case '*':
					opTextNextLine(args, numArgs);
					break;
				}
				return;
			case 'W':
				if (c2 == '*') {
					opEOClip(args, numArgs);
				}
				return;
			}
			break;

		case 3:
			c2 = cmd.charAt(1);
			char c3 = cmd.charAt(2);
			switch (c1) {
			case 'B':
				if (c2 == 'D' && c3 == 'C') {
					if (numArgs == 1 && args[0].type == 4) {
						opBeginMarkedContent(args, numArgs);
					}
				} else if (c2 == 'M' && c3 == 'C') {
					opBeginMarkedContent(args, numArgs);
				}
				return;
			case 'E':
				if (c2 == 'M' && c3 == 'C') {
					opEndMarkedContent(args, numArgs);
				}
				return;
			case 's':
				if (c2 == 'c' && c3 == 'n') {
					opSetFillColorN(args, numArgs);
				}
				return;
			case 'S':
				if (c2 == 'C' && c3 == 'N') {
					opSetStrokeColorN(args, numArgs);
				}
				return;
			}
			break;
		}
	}

	void saveState() {
		out.saveState(state);
		state = state.save();
	}

	void restoreState() {
		state = state.restore();
		out.restoreState(state);
	}

	private void showSpaceTextStringFast(PDFObject[] args, int numArgs) {
		int[] u = new int[8];
		out.beginString(state, null);
		Gfx8BitFont font = (Gfx8BitFont) state.getFont();
		float fontSize = Math.abs(state.getFontSize());
		PDFArray arr = (PDFArray) args[0].obj;
		int n = arr.getLength();
		FPoint pt = new FPoint(state.getCurX(), state.getCurY());
		float dx = 0.0F;
		int count = 0;
		for (int i = 0; i < n; ++i) {
			Object obj = arr.getFast(i);
			if (obj instanceof Number) {
				dx -= ((Number) obj).intValue() * fontSize;
			} else if (obj instanceof PDFString) {
				String s1 = ((PDFString) obj).getString();
				int len = s1.length();
				ensureTextBufferCapacity(count + len + 1);
				for (int j = 0; j < len; ++j) {
					int c = s1.charAt(j) & 0xFF;
					font.getCharUnicode(c, u);
					int w = (int) (font.getWidth(c) * fontSize);
					textBuffer[count] = (char) u[0];
					glyphBuffer[count] = (char) c;
					xPtsBuffer[count] = pt.x + state.textTransformDeltaX(dx / 1000);
					dx = w + dx;
					count++;
				}
			} else {
				PDFError.error(getPos(), "Element of show/space array must be number or string");
			}
		}
		xPtsBuffer[count] = pt.x + state.textTransformDeltaX(dx / 1000);
		out.drawStringFast(state, textBuffer, glyphBuffer, xPtsBuffer, pt.y, count);
		state.shift(state.textTransformDeltaX(dx / 1000), 0);
		out.endString(state);
	}

	private void ensureTextBufferCapacity(int needed) {
		int size = Math.min(Math.min(textBuffer.length, glyphBuffer.length), xPtsBuffer.length);
		if (needed > size) {
			int newSize = Math.max(needed, size * 2);
			textBuffer = Arrays.copyOf(textBuffer, newSize);
			glyphBuffer = Arrays.copyOf(glyphBuffer, newSize);
			xPtsBuffer = Arrays.copyOf(xPtsBuffer, newSize);
		}
	}

	private void showSpaceTextFast(PDFObject[] args, int numArgs) {
		int[] u = new int[8];
		out.beginString(state, null);
		Gfx8BitFont font = (Gfx8BitFont) state.getFont();
		float fontSize = Math.abs(state.getFontSize());
		PDFArray arr = (PDFArray) args[0].obj;
		int n = arr.getLength();
		FPoint pt = new FPoint(state.getCurX(), state.getCurY());
		float dx = 0.0F;
		for (int i = 0; i < n; ++i) {
			Object obj = arr.get(i);
			if (obj instanceof Number) {
				int d = ((Number) obj).intValue();
				dx -= state.textTransformDeltaX(d * fontSize / 1000);
			} else if (obj instanceof PDFString) {
				String s1 = ((PDFString) obj).getString();
				int len = s1.length();
				for (int j = 0; j < len; ++j) {
					int c = s1.charAt(j) & 0xFF;
					font.getCharUnicode(c, u);
					float w = state.textTransformDeltaX(font.getWidth(c) * fontSize / 1000);
					out.drawCharFast(state, pt.x + dx, pt.y, w, (char) u[0], (char) c);
					dx += w;
				}
			} else {
				PDFError.error(getPos(), "Element of show/space array must be number or string");
			}
		}
		state.shift(dx, 0);
		out.endString(state);
	}

	void fillPatch(GfxPatchMeshShading.GfxPatch patch, int nComps, int depth) {
		GfxPatchMeshShading.GfxPatch patch00 = new GfxPatchMeshShading.GfxPatch(), patch01 = new GfxPatchMeshShading.GfxPatch(),
		patch10 = new GfxPatchMeshShading.GfxPatch(), patch11 = new GfxPatchMeshShading.GfxPatch();
		int[][] xx = new int[4][8];
		int[][] yy = new int[4][8];
		boolean split;
		int i;

		for (i = 0; i < nComps; ++i) {
			if (Math.abs(patch.color[0][0].c[i]
			                                 - patch.color[0][1].c[i]) > patchColorDelta) {
				break;
			}
			if (Math.abs(patch.color[0][1].c[i]
			                                 - patch.color[1][1].c[i]) > patchColorDelta) {
				break;
			}
			if (Math.abs(patch.color[1][1].c[i]
			                                 - patch.color[1][0].c[i]) > patchColorDelta) {
				break;
			}
			if (Math.abs(patch.color[1][0].c[i]
			                                 - patch.color[0][0].c[i]) > patchColorDelta) {
				break;
			}
		}
		split = (i != nComps) && (depth != patchMaxDepth);
		if (!split) {
			state.setFillColor(patch.color[0][0]);
			out.updateFillColor(state);
			state.moveTo(patch.x[0][0], patch.y[0][0]);
			state.curveTo(patch.x[0][1], patch.y[0][1], patch.x[0][2], patch.y[0][2], patch.x[0][3], patch.y[0][3]);
			state.curveTo(patch.x[1][3], patch.y[1][3], patch.x[2][3], patch.y[2][3], patch.x[3][3], patch.y[3][3]);
			state.curveTo(patch.x[3][2], patch.y[3][2], patch.x[3][1], patch.y[3][1], patch.x[3][0], patch.y[3][0]);
			state.curveTo(patch.x[2][0], patch.y[2][0], patch.x[1][0], patch.y[1][0], patch.x[0][0], patch.y[0][0]);
			state.closePath();
			out.fill(state, false);
			state.clearPath();
		} else {
			for (i = 0; i < 4; ++i) {
				xx[i][0] = patch.x[i][0];
				yy[i][0] = patch.y[i][0];
				xx[i][1] = (patch.x[i][0] + patch.x[i][1]) / 2;
				yy[i][1] = (patch.y[i][0] + patch.y[i][1]) / 2;
				int xxm = (patch.x[i][1] + patch.x[i][2]) / 2;
				int yym = (patch.y[i][1] + patch.y[i][2]) / 2;
				xx[i][6] = (patch.x[i][2] + patch.x[i][3]) / 2;
				yy[i][6] = (patch.y[i][2] + patch.y[i][3]) / 2;
				xx[i][2] = (xx[i][1] + xxm) / 2;
				yy[i][2] = (yy[i][1] + yym) / 2;
				xx[i][5] = (xxm + xx[i][6]) / 2;
				yy[i][5] = (yym + yy[i][6]) / 2;
				xx[i][3] = xx[i][4] = (xx[i][2] + xx[i][5]) / 2;
				yy[i][3] = yy[i][4] = (yy[i][2] + yy[i][5]) / 2;
				xx[i][7] = patch.x[i][3];
				yy[i][7] = patch.y[i][3];
			}
			for (i = 0; i < 4; ++i) {
				patch00.x[0][i] = xx[0][i];
				patch00.y[0][i] = yy[0][i];
				patch00.x[1][i] = (xx[0][i] + xx[1][i]) / 2;
				patch00.y[1][i] = (yy[0][i] + yy[1][i]) / 2;
				int xxm = (xx[1][i] + xx[2][i]) / 2;
				int yym = (yy[1][i] + yy[2][i]) / 2;
				patch11.x[2][i] = (xx[2][i] + xx[3][i]) / 2;
				patch11.y[2][i] = (yy[2][i] + yy[3][i]) / 2;
				patch00.x[2][i] = (patch00.x[1][i] + xxm) / 2;
				patch00.y[2][i] = (patch00.y[1][i] + yym) / 2;
				patch11.x[1][i] = (xxm + patch11.x[2][i]) / 2;
				patch11.y[1][i] = (yym + patch11.y[2][i]) / 2;
				patch00.x[3][i] = (patch00.x[2][i] + patch11.x[1][i]) / 2;
				patch00.y[3][i] = (patch00.y[2][i] + patch11.y[1][i]) / 2;
				patch11.x[0][i] = patch00.x[3][i];
				patch11.y[0][i] = patch00.y[3][i];
				patch11.x[3][i] = xx[3][i];
				patch11.y[3][i] = yy[3][i];
			}
			for (i = 4; i < 8; ++i) {
				patch01.x[0][i - 4] = xx[0][i];
				patch01.y[0][i - 4] = yy[0][i];
				patch01.x[1][i - 4] = (xx[0][i] + xx[1][i]) / 2;
				patch01.y[1][i - 4] = (yy[0][i] + yy[1][i]) / 2;
				int xxm = (xx[1][i] + xx[2][i]) / 2;
				int yym = (yy[1][i] + yy[2][i]) / 2;
				patch10.x[2][i - 4] = (xx[2][i] + xx[3][i]) / 2;
				patch10.y[2][i - 4] = (yy[2][i] + yy[3][i]) / 2;
				patch01.x[2][i - 4] = (patch01.x[1][i - 4] + xxm) / 2;
				patch01.y[2][i - 4] = (patch01.y[1][i - 4] + yym) / 2;
				patch10.x[1][i - 4] = (xxm + patch10.x[2][i - 4]) / 2;
				patch10.y[1][i - 4] = (yym + patch10.y[2][i - 4]) / 2;
				patch01.x[3][i - 4] = (patch01.x[2][i - 4] + patch10.x[1][i - 4]) / 2;
				patch01.y[3][i - 4] = (patch01.y[2][i - 4] + patch10.y[1][i - 4]) / 2;
				patch10.x[0][i - 4] = patch01.x[3][i - 4];
				patch10.y[0][i - 4] = patch01.y[3][i - 4];
				patch10.x[3][i - 4] = xx[3][i];
				patch10.y[3][i - 4] = yy[3][i];
			}
			for (i = 0; i < nComps; ++i) {
				patch00.color[0][0].c[i] = patch.color[0][0].c[i];
				patch00.color[0][1].c[i] = (patch.color[0][0].c[i] +
						patch.color[0][1].c[i]) / 2;
				patch01.color[0][0].c[i] = patch00.color[0][1].c[i];
				patch01.color[0][1].c[i] = patch.color[0][1].c[i];
				patch01.color[1][1].c[i] = (patch.color[0][1].c[i] +
						patch.color[1][1].c[i]) / 2;
				patch10.color[0][1].c[i] = patch01.color[1][1].c[i];
				patch10.color[1][1].c[i] = patch.color[1][1].c[i];
				patch10.color[1][0].c[i] = (patch.color[1][1].c[i] +
						patch.color[1][0].c[i]) / 2;
				patch11.color[1][1].c[i] = patch10.color[1][0].c[i];
				patch11.color[1][0].c[i] = patch.color[1][0].c[i];
				patch11.color[0][0].c[i] = (patch.color[1][0].c[i] +
						patch.color[0][0].c[i]) / 2;
				patch00.color[1][0].c[i] = patch11.color[0][0].c[i];
				patch00.color[1][1].c[i] = (patch00.color[1][0].c[i] +
						patch01.color[1][1].c[i]) / 2;
				patch01.color[1][0].c[i] = patch00.color[1][1].c[i];
				patch10.color[0][0].c[i] = patch00.color[1][1].c[i];
				patch11.color[0][1].c[i] = patch00.color[1][1].c[i];
			}
			fillPatch(patch00, nComps, depth + 1);
			fillPatch(patch11, nComps, depth + 1);
			fillPatch(patch01, nComps, depth + 1);
			fillPatch(patch10, nComps, depth + 1);
		}
	}
}
