package com.qo.android.am.pdflib.render;

import java.util.HashMap;

/**
 * The built-in fonts by base font name. No outline data ships with the application, so the
 * dictionary starts empty and standard fonts are drawn with the system typefaces.
 */
public class RgxFontDict
{
	private HashMap<String, RgxFont> fonts = new HashMap<String, RgxFont>();

	public RgxFontDict()
	{
	}

	public void add(String name, RgxFont font)
	{
		fonts.put(name, font);
	}

	/** The built-in font of this name, or null. */
	public RgxFont lookup(String name)
	{
		return name == null ? null : fonts.get(name);
	}
}
