/*
 * Holds one level of PDF resources, split into font, XObject, color space, pattern, shading and
 * ExtGState dictionaries, and links to another level through next. The constructor pulls each
 * dictionary out of the resource dictionary once and reports loading progress. Each lookup then
 * walks the chain from this level through next and returns the first match, so an entry here hides
 * a same-named entry further along. XObjects, ExtGStates and color spaces that are fetched by
 * reference are kept in the xref's objCache, keyed by object number. The three device color spaces
 * are shared per level through getColorSpaceViaNameCache.
 */
package com.qo.android.am.pdflib.pdf;

import com.qo.android.am.pdflib.render.PDFObserver;

class GfxResources {
    private XRef xref;
    private GfxFontDict fonts;
    private PDFDict xObjDict;
    private PDFDict colorSpaceDict;
    private PDFDict patternDict;
    private PDFDict shadingDict;
    private PDFDict gStateDict;
    /**
     * Set only by the constructor, when this level's own XObject dictionary has at least 50
     * entries; read back inverted by showImages.
     */
    private boolean bNoImages;
    private GfxResources next;
    /**
     * Hold the first device gray, RGB and CMYK instances parsed through getColorSpaceViaNameCache
     * at this level; they start null.
     */
    private GfxDeviceGrayColorSpace deviceGrayColorSpace;
    private GfxDeviceRGBColorSpace deviceRGBColorSpace;
    private GfxDeviceCMYKColorSpace deviceCMYKColorSpace;

    /**
     * A null resDict leaves every dictionary null, so all lookups at this level fall through to
     * next. Progress is only reported when out is non-null and remForPage is positive, with step
     * rendMode + 3. The font dictionary gets the smaller of that step and remForPage: rendMode 2
     * and remForPage 4 give min(5, 4) = 4.
     */
    GfxResources(XRef xref, PDFDict resDict, GfxResources next, OutputDev out, int rendMode, int remForPage) {
        PDFRef fontRef;
        Object obj1;

        this.xref = xref;
        fonts = null;
        xObjDict = null;
        colorSpaceDict = null;
        patternDict = null;
        shadingDict = null;
        gStateDict = null;
        bNoImages = false;

        if (resDict != null) {
            if (out != null && remForPage > 0) {
                out.updateProgress(PDFObserver.PAGE_LOADING, rendMode + 3);
            }
            fontRef = null;
            // Read without resolving so that an indirect font dictionary keeps its reference,
            // which is handed to GfxFontDict; a direct dictionary gets a null reference instead.
            obj1 = resDict.lookupNF("/Font");
            if (obj1 instanceof PDFRef) {
                fontRef = (PDFRef) obj1;
                obj1 = this.xref.fetch(fontRef);
                if (obj1 instanceof PDFDict) {
                    fonts = new GfxFontDict(this.xref, fontRef, (PDFDict) obj1, out, Math.min(rendMode + 3, remForPage), remForPage);
                }
            } else if (obj1 instanceof PDFDict) {
                fonts = new GfxFontDict(this.xref, null, (PDFDict) obj1, out, Math.min(rendMode + 3,
                    remForPage), remForPage);
            }
            obj1 = resDict.lookup("/XObject");
            if (obj1 instanceof PDFDict) {
                xObjDict = (PDFDict) obj1;
                // Fifty or more XObject entries turn images off for this level; 49 entries leave
                // them on.
                if (xObjDict.size() >= 50) {
                    bNoImages = true;
                }
            }
            // Each remaining entry is kept only when it resolves to a dictionary; any other type
            // leaves the field null.
            obj1 = resDict.lookup("/ColorSpace");
            if (obj1 instanceof PDFDict) {
                colorSpaceDict = (PDFDict) obj1;
            }
            obj1 = resDict.lookup("/Pattern");
            if (obj1 instanceof PDFDict) {
                patternDict = (PDFDict) obj1;
            }
            obj1 = resDict.lookup("/Shading");
            if (obj1 instanceof PDFDict) {
                shadingDict = (PDFDict) obj1;
            }
            obj1 = resDict.lookup("/ExtGState");
            if (obj1 instanceof PDFDict) {
                gStateDict = (PDFDict) obj1;
            }
        }
        // next is set even when resDict is null, so an empty level still forwards every lookup.
        this.next = next;
    }

    /**
     * Parses on every call. The first device gray, RGB or CMYK instance seen at this level is
     * remembered and returned on later calls in place of the newly parsed one, so callers share
     * one object per device family. Any other color space, and a null parse result, is returned as
     * parsed.
     */
    GfxColorSpace getColorSpaceViaNameCache(Object nameOrArray) {
        GfxColorSpace colorSpace = null;
        colorSpace = GfxColorSpace.parse(nameOrArray);
        if (colorSpace instanceof GfxDeviceGrayColorSpace) {
            if (deviceGrayColorSpace == null) {
                deviceGrayColorSpace = (GfxDeviceGrayColorSpace) colorSpace;
            } else {
                colorSpace = deviceGrayColorSpace;
            }
        } else if (colorSpace instanceof GfxDeviceRGBColorSpace) {
            if (deviceRGBColorSpace == null) {
                deviceRGBColorSpace = (GfxDeviceRGBColorSpace) colorSpace;
            } else {
                colorSpace = deviceRGBColorSpace;
            }
        } else if (colorSpace instanceof GfxDeviceCMYKColorSpace) {
            if (deviceCMYKColorSpace == null) {
                deviceCMYKColorSpace = (GfxDeviceCMYKColorSpace) colorSpace;
            } else {
                colorSpace = deviceCMYKColorSpace;
            }
        }
        return colorSpace;
    }

    /**
     * Only levels with a color space dictionary take part, and the first such level settles the
     * result unless parsing yields null. The cache is this level's xref.objCache, keyed by object
     * number alone; lookupGState and lookupXObject fill the same map.
     */
    GfxColorSpace getColorSpaceViaRefCache(PDFRef ref_) {
        GfxColorSpace colorSpace = null;
        GfxResources res;
        for (res = this; res != null; res = res.next) {
            if (res.colorSpaceDict != null) {
                if ((colorSpace = (GfxColorSpace) xref.objCache.get(ref_.getNum())) == null) {
                    colorSpace = GfxColorSpace.parse(xref.fetch(ref_));
                    if (colorSpace != null) {
                        xref.objCache.put(ref_.getNum(), colorSpace);
                    }
                }

                if (colorSpace != null) {
                    return colorSpace;
                }
            }
        }
        // Reached when no level has a color space dictionary or every parse gave null; this parse
        // is not cached.
        if (colorSpace == null) {
            colorSpace = GfxColorSpace.parse(xref.fetch(ref_));
        }
        return colorSpace;
    }

    GfxResources getNext() {
        return next;
    }

    /**
     * Adds up the entry counts of every level's XObject dictionary, so a name repeated at several
     * levels counts once per level: levels with 3 and 5 entries give 8.
     */
    int getXObjectDictSize() {
        GfxResources res;
        int size;
        for (size = 0, res = this; res != null; res = res.next) {
            if (res.xObjDict != null) {
                size += res.xObjDict.size();
            }
        }
        return size;
    }

    /**
     * Returns the resolved value from the first level that has the name. A miss returns null
     * without logging, unlike the font, pattern, shading and XObject lookups.
     */
    Object lookupColorSpace(String name) {
        GfxResources res;
        Object obj;
        for (res = this; res != null; res = res.next) {
            if (res.colorSpaceDict != null) {
                if ((obj = res.colorSpaceDict.lookup(name)) != null) {
                    return obj;
                }
            }
        }
        return null;
    }

    /**
     * Same search as lookupColorSpace, but an indirect entry comes back as its PDFRef instead of
     * the fetched object.
     */
    Object lookupColorSpaceNF(String name) {
        GfxResources res;
        Object obj;
        for (res = this; res != null; res = res.next) {
            if (res.colorSpaceDict != null) {
                if ((obj = res.colorSpaceDict.lookupNF(name)) != null) {
                    return obj;
                }
            }
        }
        return null;
    }

    /**
     * The first level whose font dictionary knows the name wins; a miss on every level logs an
     * error and returns null.
     */
    GfxFont lookupFont(String name) {
        GfxResources res;
        GfxFont font;

        for (res = this; res != null; res = res.next) {
            if (res.fonts != null) {
                if ((font = res.fonts.lookup(name)) != null) {
                    return font;
                }
            }
        }
        PDFError.error(-1, "Unknown font tag '" + name + "'");
        return null;
    }

    /**
     * The first level whose ExtGState dictionary has the entry decides the result. When no level
     * has it, an error is logged and null is returned.
     */
    Object lookupGState(String name) {
        GfxResources res;
        Object obj;
        Object obj2;
        PDFRef _ref = null;

        for (res = this; res != null; res = res.next) {
            if (res.gStateDict == null) {
                continue;
            }
            // Read without resolving so that an indirect entry can be found in objCache by object
            // number before any fetch.
            obj = res.gStateDict.lookupNF(name);
            if (obj == null) {
                continue;
            }
            if (obj instanceof PDFRef) {
                _ref = (PDFRef) obj;
                if ((obj2 = xref.objCache.get(_ref.getNum())) != null) {
                    obj = obj2;
                } else {
                    obj2 = xref.fetch(_ref);
                    obj = obj2;
                    // The fetched object is cached on first use, so a later lookup of any name
                    // pointing at the same object number skips the fetch. Direct values are
                    // returned without caching.
                    xref.objCache.put(_ref.getNum(), obj);
                }
            }
            return obj;
        }
        PDFError.error(-1, "ExtGState '" + name + "' is unknown");
        return null;
    }

    /**
     * Parses the resolved entry again on every call, with no caching; the first level holding the
     * name decides, even if parsing gives null.
     */
    GfxPattern lookupPattern(String name) {
        GfxResources res;
        Object obj;

        for (res = this; res != null; res = res.next) {
            if (res.patternDict != null) {
                if ((obj = res.patternDict.lookup(name)) != null) {
                    return GfxPattern.parse(obj);
                }
            }
        }
        PDFError.error(-1, "Unknown pattern '" + name + "'");
        return null;
    }

    /**
     * Same search and per-call parsing as lookupPattern, applied to the shading dictionaries.
     */
    GfxShading lookupShading(String name) {
        GfxResources res;
        Object obj;
        for (res = this; res != null; res = res.next) {
            if (res.shadingDict != null) {
                if ((obj = res.shadingDict.lookup(name)) != null) {
                    return GfxShading.parse(obj);
                }
            }
        }
        PDFError.error(-1, "Unknown shading '" + name + "'");
        return null;
    }

    /**
     * Only indirect entries are handled: a level whose entry is missing or direct is skipped, so a
     * name stored only as a direct value ends with the error and null. A found reference is served
     * from objCache by object number, and is fetched and cached on a miss.
     */
    Object lookupXObject(String name) {
        GfxResources res;
        Object obj2;
        PDFRef _ref = null;
        Object obj;
        for (res = this; res != null; res = res.next) {
            if (res.xObjDict != null) {
                if ((obj = res.xObjDict.lookupNF(name)) instanceof PDFRef) {
                    _ref = (PDFRef) obj;
                    if ((obj2 = xref.objCache.get(_ref.getNum())) != null) {
                        return obj2;
                    }
                    obj2 = xref.fetch(_ref);
                    xref.objCache.put(_ref.getNum(), obj2);
                    return obj2;
                }
            }
        }
        PDFError.error(-1, "XObject '" + name + "' is unknown");
        return null;
    }

    /**
     * Returns the first non-null raw entry, reference or direct, without fetching; a miss on every
     * level logs the same error as lookupXObject.
     */
    Object lookupXObjectNF(String name) {
        GfxResources res;
        Object obj;
        for (res = this; res != null; res = res.next) {
            if (res.xObjDict != null) {
                if ((obj = res.xObjDict.lookupNF(name)) != null) {
                    return obj;
                }
            }
        }
        PDFError.error(-1, "XObject '" + name + "' is unknown");
        return null;
    }

    /**
     * Reflects only this level's own XObject count; levels reached through next are not consulted.
     */
    boolean showImages() {
        return !bNoImages;
    }
}
