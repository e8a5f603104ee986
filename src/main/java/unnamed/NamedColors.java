/*
 * Maps a color name to a ColorValue from a fixed table built once when the class loads, passing
 * each hit through the inherited applyTo before returning it. getInstance hands out one lazily
 * created object, but the table is static, so every instance reads the same map. Names must match
 * exactly, including case. An unknown name returns null without calling applyTo.
 */
package unnamed;

import java.util.HashMap;

public class NamedColors extends ColorSpec {
	
	/**
	 * Stays null until the first getInstance call; every later call returns that same object.
	 */
	private static NamedColors instance = null;
  
    public static NamedColors getInstance()
    {
        if (instance == null)
        {
            instance = new NamedColors();
        }
        return instance;
    }
 
	
   
	
	/**
	 * Raw HashMap from String to ColorValue, so getColor must cast; being private, only the static
	 * block fills it and only getColor reads it.
	 */
	private static final HashMap colorMap = new HashMap();
	/**
	 * Runs once at class initialization, before any lookup can reach the map. Each entry passes
	 * three shorts, every literal within 0x00 to 0xff, to the ColorValue constructor.
	 */
	static
	{
		colorMap.put("aliceBlue",new ColorValue( (short)0xf0,(short)0xf8,(short)0xff));
		colorMap.put("antiqueWhite",new ColorValue( (short)0xfa,(short)0xeb,(short)0xd7));
		// aqua and cyan are separate ColorValue objects with equal components, as are fuchsia and
		// magenta further down.
		colorMap.put("aqua",new ColorValue( (short)0x00,(short)0xff,(short)0xff));
		colorMap.put("aquamarine",new ColorValue( (short)0x7f,(short)0xff,(short)0xd4));
		colorMap.put("azure",new ColorValue( (short)0xf0,(short)0xff,(short)0xff));
		colorMap.put("beige",new ColorValue( (short)0xf5,(short)0xf5,(short)0xdc));
		colorMap.put("bisque",new ColorValue( (short)0xff,(short)0xe4,(short)0xc4));
		colorMap.put("black",new ColorValue( (short)0x00,(short)0x00,(short)0x00));
		colorMap.put("blanchedAlmond",new ColorValue( (short)0xff,(short)0xeb,(short)0xcd));
		colorMap.put("blue",new ColorValue( (short)0x00,(short)0x00,(short)0xff));
		colorMap.put("blueViolet",new ColorValue( (short)0x8a,(short)0x2b,(short)0xe2));
		colorMap.put("brown",new ColorValue( (short)0xa5,(short)0x2a,(short)0x2a));
		colorMap.put("burlyWood",new ColorValue( (short)0xde,(short)0xb8,(short)0x87));
		colorMap.put("cadetBlue",new ColorValue( (short)0x5f,(short)0x9e,(short)0xa0));
		colorMap.put("chartreuse",new ColorValue( (short)0x7f,(short)0xff,(short)0x00));
		colorMap.put("chocolate",new ColorValue( (short)0xd2,(short)0x69,(short)0x1e));
		colorMap.put("coral",new ColorValue( (short)0xff,(short)0x7f,(short)0x50));
		colorMap.put("cornflowerBlue",new ColorValue( (short)0x64,(short)0x95,(short)0xed));
		colorMap.put("cornsilk",new ColorValue( (short)0xff,(short)0xf8,(short)0xdc));
		colorMap.put("crimson",new ColorValue( (short)0xdc,(short)0x14,(short)0x3c));
		colorMap.put("cyan",new ColorValue( (short)0x00,(short)0xff,(short)0xff));
		colorMap.put("deepPink",new ColorValue( (short)0xff,(short)0x14,(short)0x93));
		colorMap.put("deepSkyBlue",new ColorValue( (short)0x00,(short)0xbf,(short)0xff));
		colorMap.put("dimGray",new ColorValue( (short)0x69,(short)0x69,(short)0x69));
		// Keys match only as written, prefix and camel case included: getColor("dkBlue") finds
		// this entry, while "DkBlue" returns null.
		colorMap.put("dkBlue",new ColorValue( (short)0x00,(short)0x00,(short)0x8b));
		colorMap.put("dkCyan",new ColorValue( (short)0x00,(short)0x8b,(short)0x8b));
		colorMap.put("dkGoldenrod",new ColorValue( (short)0xb8,(short)0x86,(short)0x0b));
		colorMap.put("dkGray",new ColorValue( (short)0xa9,(short)0xa9,(short)0xa9));
		colorMap.put("dkGreen",new ColorValue( (short)0x00,(short)0x64,(short)0x00));
		colorMap.put("dkKhaki",new ColorValue( (short)0xbd,(short)0xb7,(short)0x6b));
		colorMap.put("dkMagenta",new ColorValue( (short)0x8b,(short)0x00,(short)0x8b));
		colorMap.put("dkOliveGreen",new ColorValue( (short)0x55,(short)0x6b,(short)0x2f));
		colorMap.put("dkOrange",new ColorValue( (short)0xff,(short)0x8c,(short)0x00));
		colorMap.put("dkOrchid",new ColorValue( (short)0x99,(short)0x32,(short)0xcc));
		colorMap.put("dkRed",new ColorValue( (short)0x8b,(short)0x00,(short)0x00));
		colorMap.put("dkSalmon",new ColorValue( (short)0xe9,(short)0x96,(short)0x7a));
		colorMap.put("dkSeaGreen",new ColorValue( (short)0x8f,(short)0xbc,(short)0x8b));
		colorMap.put("dkSlateBlue",new ColorValue( (short)0x48,(short)0x3d,(short)0x8b));
		colorMap.put("dkSlateGray",new ColorValue( (short)0x2f,(short)0x4f,(short)0x4f));
		colorMap.put("dkTurquoise",new ColorValue( (short)0x00,(short)0xce,(short)0xd1));
		colorMap.put("dkViolet",new ColorValue( (short)0x94,(short)0x00,(short)0xd3));
		colorMap.put("dodgerBlue",new ColorValue( (short)0x1e,(short)0x90,(short)0xff));
		colorMap.put("firebrick",new ColorValue( (short)0xb2,(short)0x22,(short)0x22));
		colorMap.put("floralWhite",new ColorValue( (short)0xff,(short)0xfa,(short)0xf0));
		colorMap.put("forestGreen",new ColorValue( (short)0x22,(short)0x8b,(short)0x22));
		colorMap.put("fuchsia",new ColorValue( (short)0xff,(short)0x00,(short)0xff));
		colorMap.put("gainsboro",new ColorValue( (short)0xdc,(short)0xdc,(short)0xdc));
		colorMap.put("ghostWhite",new ColorValue( (short)0xf8,(short)0xf8,(short)0xff));
		colorMap.put("gold",new ColorValue( (short)0xff,(short)0xd7,(short)0x00));
		colorMap.put("goldenrod",new ColorValue( (short)0xda,(short)0xa5,(short)0x20));
		// Every gray key is spelled with an a (gray, dkGray, ltGray, dimGray, slateGray and so
		// on), so names spelled with an e return null.
		colorMap.put("gray",new ColorValue( (short)0x80,(short)0x80,(short)0x80));
		colorMap.put("green",new ColorValue( (short)0x00,(short)0x80,(short)0x00));
		colorMap.put("greenYellow",new ColorValue( (short)0xad,(short)0xff,(short)0x2f));
		colorMap.put("honeydew",new ColorValue( (short)0xf0,(short)0xff,(short)0xf0));
		colorMap.put("hotPink",new ColorValue( (short)0xff,(short)0x69,(short)0xb4));
		colorMap.put("indianRed",new ColorValue( (short)0xcd,(short)0x5c,(short)0x5c));
		colorMap.put("indigo",new ColorValue( (short)0x4b,(short)0x00,(short)0x82));
		colorMap.put("ivory",new ColorValue( (short)0xff,(short)0xff,(short)0xf0));
		colorMap.put("khaki",new ColorValue( (short)0xf0,(short)0xe6,(short)0x8c));
		colorMap.put("lavender",new ColorValue( (short)0xe6,(short)0xe6,(short)0xfa));
		colorMap.put("lavenderBlush",new ColorValue( (short)0xff,(short)0xf0,(short)0xf5));
		colorMap.put("lawnGreen",new ColorValue( (short)0x7c,(short)0xfc,(short)0x00));
		colorMap.put("lemonChiffon",new ColorValue( (short)0xff,(short)0xfa,(short)0xcd));
		colorMap.put("lime",new ColorValue( (short)0x00,(short)0xff,(short)0x00));
		colorMap.put("limeGreen",new ColorValue( (short)0x32,(short)0xcd,(short)0x32));
		colorMap.put("linen",new ColorValue( (short)0xfa,(short)0xf0,(short)0xe6));
		colorMap.put("ltBlue",new ColorValue( (short)0xad,(short)0xd8,(short)0xe6));
		colorMap.put("ltCoral",new ColorValue( (short)0xf0,(short)0x80,(short)0x80));
		colorMap.put("ltCyan",new ColorValue( (short)0xe0,(short)0xff,(short)0xff));
		colorMap.put("ltGoldenrodYellow",new ColorValue( (short)0xfa,(short)0xfa,(short)0xd2));
		colorMap.put("ltGray",new ColorValue( (short)0xd3,(short)0xd3,(short)0xd3));
		colorMap.put("ltGreen",new ColorValue( (short)0x90,(short)0xee,(short)0x90));
		colorMap.put("ltPink",new ColorValue( (short)0xff,(short)0xb6,(short)0xc1));
		colorMap.put("ltSalmon",new ColorValue( (short)0xff,(short)0xa0,(short)0x7a));
		colorMap.put("ltSeaGreen",new ColorValue( (short)0x20,(short)0xb2,(short)0xaa));
		colorMap.put("ltSkyBlue",new ColorValue( (short)0x87,(short)0xce,(short)0xfa));
		colorMap.put("ltSlateGray",new ColorValue( (short)0x77,(short)0x88,(short)0x99));
		colorMap.put("ltSteelBlue",new ColorValue( (short)0xb0,(short)0xc4,(short)0xde));
		colorMap.put("ltYellow",new ColorValue( (short)0xff,(short)0xff,(short)0xe0));
		colorMap.put("magenta",new ColorValue( (short)0xff,(short)0x00,(short)0xff));
		colorMap.put("maroon",new ColorValue( (short)0x80,(short)0x00,(short)0x00));
		colorMap.put("medAquamarine",new ColorValue( (short)0x66,(short)0xcd,(short)0xaa));
		colorMap.put("medBlue",new ColorValue( (short)0x00,(short)0x00,(short)0xcd));
		colorMap.put("medOrchid",new ColorValue( (short)0xba,(short)0x55,(short)0xd3));
		colorMap.put("medPurple",new ColorValue( (short)0x93,(short)0x70,(short)0xdb));
		colorMap.put("medSeaGreen",new ColorValue( (short)0x3c,(short)0xb3,(short)0x71));
		colorMap.put("medSlateBlue",new ColorValue( (short)0x7b,(short)0x68,(short)0xee));
		colorMap.put("medSpringGreen",new ColorValue( (short)0x00,(short)0xfa,(short)0x9a));
		colorMap.put("medTurquoise",new ColorValue( (short)0x48,(short)0xd1,(short)0xcc));
		colorMap.put("medVioletRed",new ColorValue( (short)0xc7,(short)0x15,(short)0x85));
		colorMap.put("midnightBlue",new ColorValue( (short)0x19,(short)0x19,(short)0x70));
		colorMap.put("mintCream",new ColorValue( (short)0xf5,(short)0xff,(short)0xfa));
		colorMap.put("mistyRose",new ColorValue( (short)0xff,(short)0xe4,(short)0xe1));
		colorMap.put("moccasin",new ColorValue( (short)0xff,(short)0xe4,(short)0xb5));
		colorMap.put("navajoWhite",new ColorValue( (short)0xff,(short)0xde,(short)0xad));
		colorMap.put("navy",new ColorValue( (short)0x00,(short)0x00,(short)0x80));
		colorMap.put("oldLace",new ColorValue( (short)0xfd,(short)0xf5,(short)0xe6));
		colorMap.put("olive",new ColorValue( (short)0x80,(short)0x80,(short)0x00));
		colorMap.put("oliveDrab",new ColorValue( (short)0x6b,(short)0x8e,(short)0x23));
		colorMap.put("orange",new ColorValue( (short)0xff,(short)0xa5,(short)0x00));
		colorMap.put("orangeRed",new ColorValue( (short)0xff,(short)0x45,(short)0x00));
		colorMap.put("orchid",new ColorValue( (short)0xda,(short)0x70,(short)0xd6));
		colorMap.put("paleGoldenrod",new ColorValue( (short)0xee,(short)0xe8,(short)0xaa));
		colorMap.put("paleGreen",new ColorValue( (short)0x98,(short)0xfb,(short)0x98));
		colorMap.put("paleTurquoise",new ColorValue( (short)0xaf,(short)0xee,(short)0xee));
		colorMap.put("paleVioletRed",new ColorValue( (short)0xdb,(short)0x70,(short)0x93));
		colorMap.put("papayaWhip",new ColorValue( (short)0xff,(short)0xef,(short)0xd5));
		colorMap.put("peachPuff",new ColorValue( (short)0xff,(short)0xda,(short)0xb9));
		colorMap.put("peru",new ColorValue( (short)0xcd,(short)0x85,(short)0x3f));
		colorMap.put("pink",new ColorValue( (short)0xff,(short)0xc0,(short)0xcb));
		colorMap.put("plum",new ColorValue( (short)0xdd,(short)0xa0,(short)0xdd));
		colorMap.put("powderBlue",new ColorValue( (short)0xb0,(short)0xe0,(short)0xe6));
		colorMap.put("purple",new ColorValue( (short)0x80,(short)0x00,(short)0x80));
		colorMap.put("red",new ColorValue( (short)0xff,(short)0x00,(short)0x00));
		colorMap.put("rosyBrown",new ColorValue( (short)0xbc,(short)0x8f,(short)0x8f));
		colorMap.put("royalBlue",new ColorValue( (short)0x41,(short)0x69,(short)0xe1));
		colorMap.put("saddleBrown",new ColorValue( (short)0x8b,(short)0x45,(short)0x13));
		colorMap.put("salmon",new ColorValue( (short)0xfa,(short)0x80,(short)0x72));
		colorMap.put("sandyBrown",new ColorValue( (short)0xf4,(short)0xa4,(short)0x60));
		colorMap.put("seaGreen",new ColorValue( (short)0x2e,(short)0x8b,(short)0x57));
		colorMap.put("seaShell",new ColorValue( (short)0xff,(short)0xf5,(short)0xee));
		colorMap.put("sienna",new ColorValue( (short)0xa0,(short)0x52,(short)0x2d));
		colorMap.put("silver",new ColorValue( (short)0xc0,(short)0xc0,(short)0xc0));
		colorMap.put("skyBlue",new ColorValue( (short)0x87,(short)0xce,(short)0xeb));
		// The second put of skyBlue, with equal components, replaces the first in the HashMap, so
		// 141 put calls leave 140 keys.
		colorMap.put("skyBlue",new ColorValue( (short)0x87,(short)0xce,(short)0xeb));
		colorMap.put("slateBlue",new ColorValue( (short)0x6a,(short)0x5a,(short)0xcd));
		colorMap.put("slateGray",new ColorValue( (short)0x70,(short)0x80,(short)0x90));
		colorMap.put("snow",new ColorValue( (short)0xff,(short)0xfa,(short)0xfa));
		colorMap.put("springGreen",new ColorValue( (short)0x00,(short)0xff,(short)0x7f));
		colorMap.put("steelBlue",new ColorValue( (short)0x46,(short)0x82,(short)0xb4));
		colorMap.put("tan",new ColorValue( (short)0xd2,(short)0xb4,(short)0x8c));
		colorMap.put("teal",new ColorValue( (short)0x00,(short)0x80,(short)0x80));
		colorMap.put("thistle",new ColorValue( (short)0xd8,(short)0xbf,(short)0xd8));
		colorMap.put("tomato",new ColorValue( (short)0xff,(short)0x63,(short)0x47));
		colorMap.put("turquoise",new ColorValue( (short)0x40,(short)0xe0,(short)0xd0));
		colorMap.put("violet",new ColorValue( (short)0xee,(short)0x82,(short)0xee));
		colorMap.put("wheat",new ColorValue( (short)0xf5,(short)0xde,(short)0xb3));
		colorMap.put("white",new ColorValue( (short)0xff,(short)0xff,(short)0xff));
		colorMap.put("whiteSmoke",new ColorValue( (short)0xf5,(short)0xf5,(short)0xf5));
		colorMap.put("yellow",new ColorValue( (short)0xff,(short)0xff,(short)0x00));
		colorMap.put("yellowGreen",new ColorValue( (short)0x9a,(short)0xcd,(short)0x32));
	}
	
	/**
	 * Looks the name up and returns the stored ColorValue after applyTo, or null when the key is
	 * absent.
	 */
	public ColorValue getColor(String name) {
		ColorValue result=null;
		
		// containsKey keeps the cast and applyTo off unknown names; a null name simply reports
		// false here and yields null.
		if(colorMap.containsKey(name)){
			result=(ColorValue)colorMap.get(name);
			// applyTo gets the map's stored object itself, not a new one, so any change it makes
			// is seen by every later lookup of that name.
			applyTo(result);
		}
		
		// Null here only means the name is not in the table; callers must check before use.
		return result;
	}
}
