package unnamed;

public class ColorUtils {
	/**
	 * alpha is in 100000ths, so 100000 is fully opaque. For example, 50000 * 255 / 100000 gives
	 * 127. The old alpha of color is dropped.
	 */
	public final static int applyAlpha(int color, int alpha){
		int resultColor = color;
		int oldAlpha = 255;
		
		int newAlpha = (alpha * oldAlpha/100000) << 24;
		resultColor = (newAlpha | (0xffffff&resultColor));
		
		return resultColor;
	}
	
	/**
	 * lum is a factor in 100000ths: 100000 keeps the luminance and 50000 halves it.
	 */
	public final static int adjustLuminanceScale(int color, int lum){
		short[] rgb = new short[3];
		
		rgb[0] = (short) ((color>>16)&255);
		rgb[1] = (short) ((color>>8)&255);
		rgb[2] = (short) (color&255);
		
		//transform in HSL color space
		double hsl[] = ColorConverter.rgbToHsl(rgb[0], rgb[1], rgb[2]);
		
		//adjust luminance
		hsl[2] = hsl[2]*lum/100000;
		
		//transform back to RGB color space
		rgb = ColorConverter.hslToRgb(hsl[0], hsl[1], hsl[2]);
		// The original alpha byte is carried over unchanged.
		int passedColor = ((color>>24)&255)<<24;
		return passedColor | rgb[0] << 16 | rgb[1] << 8 | rgb[2];
	}
	
	public final static int adjustLuminanceOffset(int color, int lum){
		short[] rgb = new short[3];
		
		rgb[0] = (short) ((color>>16)&255);
		rgb[1] = (short) ((color>>8)&255);
		rgb[2] = (short) (color&255);
		
		//transform in HSL color space
		double hsl[] = ColorConverter.rgbToHsl(rgb[0], rgb[1], rgb[2]);
		
		//adjust luminance
		hsl[2] = hsl[2]+lum/1000f;
		
		//transform back to RGB color space
		rgb = ColorConverter.hslToRgb(hsl[0], hsl[1], hsl[2]);
		int passedColor = ((color>>24)&255)<<24;
		return passedColor | rgb[0] << 16 | rgb[1] << 8 | rgb[2];
	}
	
	public final static int scaleChannels(int color, int percent){
		short[] rgb = new short[3];
		
		rgb[0] = (short) ((color>>16)&255);
		rgb[1] = (short) ((color>>8)&255);
		rgb[2] = (short) (color&255);
		
		//scale each channel
		rgb[0] = (short) (rgb[0]*(percent/100000f));
		rgb[1] = (short) (rgb[1]*(percent/100000f));
		rgb[2] = (short) (rgb[2]*(percent/100000f));
		
		//create new color from modified channels
		int passedColor = ((color>>24)&255)<<24;
		return passedColor | rgb[0] << 16 | rgb[1] << 8 | rgb[2];
	}
	
	public final static int blendWithWhite(int color, int percent){
		short[] rgb = new short[3];
		
		rgb[0] = (short) ((color>>16)&255);
		rgb[1] = (short) ((color>>8)&255);
		rgb[2] = (short) (color&255);
		
		//blend each channel with white
		float prcnt = percent/100000f;
		float oppPrcnt = 1-prcnt;
		// Moves each channel toward 255: 0 leaves the color as it is and 100000 gives white. For
		// example, 100 at 50000 gives 177.
		rgb[0] = (short) (rgb[0]*oppPrcnt+255*prcnt);
		rgb[1] = (short) (rgb[1]*oppPrcnt+255*prcnt);
		rgb[2] = (short) (rgb[2]*oppPrcnt+255*prcnt);
		
		//create new color from modified channels
		int passedColor = ((color>>24)&255)<<24;
		return passedColor | rgb[0] << 16 | rgb[1] << 8 | rgb[2];
	}
}
