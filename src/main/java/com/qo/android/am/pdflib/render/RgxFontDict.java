package com.qo.android.am.pdflib.render;

/**
 * The built-in outline fonts. No outline data ships with the application, so there are none and
 * standard fonts are drawn with the system typefaces.
 */
public class RgxFontDict
{
}
