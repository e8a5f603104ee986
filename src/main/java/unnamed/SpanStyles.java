package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

import java.util.Arrays;
import java.util.Formatter;
import java.util.TreeSet;

import org.apache.poi.xwpf.usermodel.XCharacterProperties;

public class SpanStyles {
   public static final ValueResolver fallback = new DefaultStyle();

   public static StringBuilder escapeControls(CharSequence input) {
      return escapeControls(input, 4);
   }

   public static StringBuilder escapeControls(CharSequence input, int unicodeLength) {
      StringBuilder result = new StringBuilder(input.length());

      for(int i = 0; i < input.length(); ++i) {
         if (input.charAt(i) < ' ') {
            String c2 = Integer.toHexString(input.charAt(i));
            result.append("\\x");

            for(int j = 0; j < unicodeLength - c2.length(); ++j) {
               result.append("0");
            }

            result.append(c2);
         } else {
            result.append(input.charAt(i));
         }
      }

      return result;
   }

   public static boolean isDelimiter(char test) {
      return test == ' ' || test == '.' || test == ',' || test == ';' || test == ':' || test == '\n' || test == '\r' || test == '\t' || test == TextChars.OBJECT_REPLACEMENT_CHAR;
   }

   public static boolean isNotEmpty(String str) {
      return str != null && !"".equals(str);
   }

   public static boolean isSupported(Context context) {
      return false;
   }

   public static int invertColor(int color) {
      return Color.rgb(Math.abs(255 - Color.red(color)), Math.abs(255 - Color.green(color)), Math.abs(255 - Color.blue(color)));
   }

   public static int percentOf(int percent, int value) {
      return (int)(value * percent / 100.0);
   }

   public static int paletteColor(TextLayout layout, int x, int y) {
      int line = layout.getLineForVertical(y);
      return layout.getOffsetForHorizontal(line, x);
   }

   public static Integer[] getBoundaries(SpannableText text, Class c) {
      TreeSet list = new TreeSet();
      list.add(new Integer(0));
      list.add(new Integer(text.length()));
      text.collectSpans(c, new TreeSetVisitor(list));
      return (Integer[])list.toArray(new Integer[0]);
   }

   private static Integer[] getBoundaries(SpannableText text) {
      return getBoundaries(text, (Class)null);
   }

   static CellStyleKey getStyleAt(SpannableText text, int offset) {
      CellStyleKey cellStyle = new CellStyleKey();
      SpanRange[] ranges = text.getSpanRanges(0, text.length(), Object.class);
      boolean subscript = false;

      for(int c = 0; c < ranges.length; ++c) {
         Object span = ranges[c].getSpan();
         int start = ranges[c].getStart();
         int end = ranges[c].getEnd();
         if (start <= offset && end > offset) {
            if (span instanceof TypefaceStyleSpan) {
               int style = ((TypefaceStyleSpan)span).getStyle();
               if (style == 1 || style == 3) {
                  cellStyle.entries.put(0, new Integer(1));
               }

               if (style == 2 || style == 3) {
                  cellStyle.entries.put(1, new Integer(1));
               }
            }

            if (span instanceof TypedUnderlineSpan) {
               String underline = ((TypedUnderlineSpan)span).getUnderlineType();
               if (underline == null) {
                  underline = "";
               }

               cellStyle.entries.put(2, underline);
            }

            if (span instanceof StrikeSpan) {
               cellStyle.entries.put(8, new Integer(1));
            }

            if (span instanceof SubscriptTextSpan) {
               cellStyle.entries.put(9, new Integer(1));
               subscript = true;
            }

            if (span instanceof SuperscriptTextSpan) {
               cellStyle.entries.put(10, new Integer(1));
               subscript = true;
            }

            if (span instanceof ScaledTextSpan) {
               float scale = ((ScaledTextSpan)span).getActualSize();
               if (subscript) {
                  scale *= 2.0F;
               }

               cellStyle.entries.put(5, new Integer((int)scale));
            }

            if (span instanceof FontSpan) {
               cellStyle.entries.put(6, ((FontSpan)span).getFontName());
               cellStyle.entries.put(60, ((FontSpan)span).getFontNameOther());
            }

            if (span instanceof ForegroundColorSpan) {
               cellStyle.entries.put(3, new Integer(((ForegroundColorSpan)span).getForegroundColor()));
            }

            if (span instanceof ColorSpan) {
               cellStyle.entries.put(3, new Integer(((ColorSpan)span).getColor()));
            }

            if (span instanceof BackgroundColorSpan) {
               cellStyle.entries.put(4, new Integer(((BackgroundColorSpan)span).getBackgroundColor()));
            }

            if (span instanceof HighlightSpan) {
               cellStyle.entries.put(4, new Integer(((HighlightSpan)span).getBackgroundColor()));
            }

            if (span instanceof PictureSpan) {
               ShapeMetadata imageData = ((PictureSpan)span).getIPicture();
               cellStyle.firstIndex = start;
               cellStyle.lastIndex = end;
               cellStyle.entries.put(7, imageData);
            }

            if (span instanceof RunPictureElement) {
               RunPictureElement pictureElement = (RunPictureElement)span;
               cellStyle.firstIndex = start;
               cellStyle.lastIndex = end;
               cellStyle.entries.put(13, pictureElement);
            }
         }
      }

      return cellStyle;
   }

   public static void setForeground(Spannable spannable, int start, int end, int color) {
      if (color != TextStyle.defaultColor) {
         ColorSpan span = new ColorSpan(color);
         applySpan(spannable, span, start, end);
      }

   }

   public static void setBold(Spannable spannable, int start, int end, Boolean bold) {
      applyStyle(spannable, start, end, bold, 1);
   }

   // option 1 is bold, 2 is italic
   private static void applyStyle(Spannable spannable, int start, int end, Boolean bold, int option) {
      if (bold != null) {
         TypefaceStyleSpan span = new TypefaceStyleSpan(option);
         FontSpan fontSpan = new FontSpan(fontNameState(spannable, start, end), option);
         if (bold) {
            mergeSpan(spannable, span, start, end);
            mergeSpan(spannable, fontSpan, start, end);
         } else {
            resolveSpan(spannable, span, start, end);
            resolveSpan(spannable, fontSpan, start, end);
         }

         WordBulletSpan[] bullets = spannable.getSpans(start, end, WordBulletSpan.class);
         if (bullets != null) {
            for(WordBulletSpan bullet : bullets) {
               bullet.setBold(bold.booleanValue());
            }
         }
      }

   }

   public static void setFontName(Spannable spannable, int start, int end, String name) {
      if (name != null && !name.equals(TextStyle.defaultName)) {
         FontSpan span = new FontSpan(name, 0);
         mergeSpan(spannable, span, start, end);
      }

   }

   public static void setFontSize(Spannable spannable, int start, int end, float size, float scaling) {
      if (size != TextStyle.unsetIndex) {
         if (size == 0.0F) {
            size = 11.0F;
         }

         ScaledTextSpan span = new ScaledTextSpan(size, scaling);
         applySpan(spannable, span, start, end);
      }

   }

   public static void setStrike(Spannable spannable, int start, int end, Boolean strike) {
      if (strike != null) {
         StrikeSpan span = new StrikeSpan();
         if (strike) {
            applySpan(spannable, span, start, end);
         } else {
            removeSpan(spannable, span, start, end);
         }
      }

   }

   public static boolean isSet(int style) {
      return style != 0;
   }

   public static void setHighlight(Spannable spannable, int start, int end, int color) {
      int c;
      if (color != TextStyle.zeroValue) {
         HighlightSpan span = new HighlightSpan(color);
         boolean isEmpty = spannable.length() == 0;
         if (!isEmpty) {
            // trim trailing and leading whitespace from the highlighted range
            for(c = end - 1; c >= start && (spannable.charAt(c) == ' ' || spannable.charAt(c) == '\n' || spannable.charAt(c) == '\t'); --c) {
               --end;
            }

            c = start;

            while(c < end && (spannable.charAt(c) == ' ' || spannable.charAt(c) == '\n' || spannable.charAt(c) == '\t')) {
               ++c;
               ++start;
            }

            setSpanObject(spannable, span, start, end);
         } else {
            HighlightSpan[] spans = spannable.getSpans(start, end, HighlightSpan.class);
            if (spans != null && spans.length > 0) {
               for(HighlightSpan existingSpan : spans) {
                  spannable.removeSpan(existingSpan);
               }
            }
         }
      }

   }

   public static void setItalic(Spannable spannable, int start, int end, Boolean italic) {
      applyStyle(spannable, start, end, italic, 2);
   }

   public static void setUnderline(Spannable spannable, int start, int end, Boolean underline) {
      if (underline != null) {
         TypedUnderlineSpan span = new TypedUnderlineSpan();
         if (underline) {
            applySpan(spannable, span, start, end);
         } else {
            removeSpan(spannable, span, start, end);
         }
      }

   }

   public static void applyStyleDiff(Spannable spannable, int start, int end, TextStyle first, TextStyle next, float scaling) {
      if (!first.getFontName().equals(next.getFontName())) {
         setFontName(spannable, start, end, first.getFontName());
      }

      if (first.getFontSize() != next.getFontSize()) {
         setFontSize(spannable, start, end, first.getFontSize(), scaling);
      }

      if (first.getColor() != next.getColor()) {
         setForeground(spannable, start, end, first.getColor());
      }

      if (first.getColorIndex() != next.getColorIndex()) {
         setHighlight(spannable, start, end, first.getColorIndex());
      }

      if (first.getBold() != next.getBold()) {
         setBold(spannable, start, end, first.getBold());
      }

      if (first.getItalic() != next.getItalic()) {
         setItalic(spannable, start, end, first.getItalic());
      }

      if (first.getShadow() != next.getShadow()) {
         setUnderline(spannable, start, end, first.getShadow());
      }

      if (first.getStrike() != next.getStrike()) {
         setStrike(spannable, start, end, first.getStrike());
      }

   }

   public static void applySpan(Spannable spannable, Duplicable span, int start, int end) {
      if (start < end) {
         boolean isNew = true;
         Duplicable[] existingSpans = (Duplicable[])spannable.getSpans(start, end, span.getClass());
         if (existingSpans != null) {
            for(Duplicable existingSpan : existingSpans) {
               int s2 = spannable.getSpanStart(existingSpan);
               int e2 = spannable.getSpanEnd(existingSpan);
               if (existingSpan.equals(span) && spannable.getSpanStart(existingSpan) <= start && spannable.getSpanEnd(existingSpan) >= end) {
                  isNew = false;
               } else {
                  if (s2 < start) {
                     setSpanObject(spannable, existingSpan.clone(), s2, start);
                  }

                  if (end < e2) {
                     setSpanObject(spannable, existingSpan.clone(), end, e2);
                  }

                  spannable.removeSpan(existingSpan);
               }
            }
         }

         if (isNew) {
            setSpanObject(spannable, span, start, end);
         }

      }
   }

   public static void mergeSpan(Spannable spannable, Duplicable span, int start, int end) {
      int rstart = start;
      int pos = start;
      while(pos < end) {
         Duplicable[] existingSpans = (Duplicable[])spannable.getSpans(pos, pos + 1, span.getClass());
         if (existingSpans != null && existingSpans.length > 0) {
            Duplicable existingSpan = existingSpans[existingSpans.length - 1];
            int s2 = spannable.getSpanStart(existingSpan);
            pos = spannable.getSpanEnd(existingSpan);
            if (existingSpan.equals(span) && s2 <= rstart) {
               rstart = pos;
            } else {
               spannable.removeSpan(existingSpan);
               if (s2 < rstart) {
                  setSpanObject(spannable, existingSpan.clone(), s2, rstart);
               } else {
                  setSpanObject(spannable, span.clone(), rstart, s2);
               }

               if (pos > end) {
                  setSpanObject(spannable, existingSpan.clone(), end, pos);
               }

               // combine the style bits of the existing and the new span over the overlap
               int combined = (existingSpan instanceof TypefaceStyleSpan ? ((TypefaceStyleSpan)existingSpan).getStyle() : ((FontSpan)existingSpan).getStyle())
                     | (span instanceof TypefaceStyleSpan ? ((TypefaceStyleSpan)span).getStyle() : ((FontSpan)span).getStyle());
               setSpanObject(spannable,
                     span instanceof TypefaceStyleSpan ? (Object)new TypefaceStyleSpan(combined)
                     : (Object)new FontSpan(((FontSpan)span).getFontName(), ((FontSpan)span).getFontNameFe(), ((FontSpan)span).getFontNameOther(), combined),
                     Math.max(rstart, s2), Math.min(pos, end));
               rstart = Math.min(pos, end);
               pos = Math.min(pos, end);
            }
         } else {
            ++pos;
         }
      }

      setSpanObject(spannable, span, rstart, pos);
   }

   public static void resolveSpan(Spannable spannable, Duplicable span, int start, int end) {
      Duplicable[] existingSpans = (Duplicable[])spannable.getSpans(start, end, span.getClass());
      if (existingSpans != null) {
         int style;
         if (span instanceof TypefaceStyleSpan) {
            style = ((TypefaceStyleSpan)span).getStyle();
         } else {
            style = ((FontSpan)span).getStyle();
         }

         for(Duplicable existingSpan : existingSpans) {
            int existing;
            if (existingSpan instanceof TypefaceStyleSpan) {
               existing = ((TypefaceStyleSpan)existingSpan).getStyle();
            } else {
               existing = ((FontSpan)existingSpan).getStyle();
            }

            // a bold-only span is not affected by removing italic, and the other way round
            if ((style != 1 || existing != 2) && (style != 2 || existing != 1)) {
               int s2 = spannable.getSpanStart(existingSpan);
               int e2 = spannable.getSpanEnd(existingSpan);
               if (s2 < start) {
                  setSpanObject(spannable, existingSpan.clone(), s2, start);
               }

               if (end < e2) {
                  setSpanObject(spannable, existingSpan.clone(), end, e2);
               }

               spannable.removeSpan(existingSpan);
               if (existingSpan instanceof TypefaceStyleSpan && existing == 3 && style != 3) {
                  int remaining = style == 2 ? 1 : 2;
                  setSpanObject(spannable, (Object)new TypefaceStyleSpan(remaining), Math.max(start, s2), Math.min(end, e2));
               }

               if (existingSpan instanceof FontSpan) {
                  int remaining;
                  switch(style) {
                  case 1:
                     remaining = existing == 3 ? 2 : 0;
                     break;
                  case 2:
                     remaining = existing == 3 ? 1 : 0;
                     break;
                  default:
                     remaining = 0;
                     break;
                  }

                  setSpanObject(spannable, (Object)new FontSpan(((FontSpan)existingSpan).getFontName(), ((FontSpan)existingSpan).getFontNameFe(), ((FontSpan)existingSpan).getFontNameOther(), remaining), Math.max(start, s2), Math.min(end, e2));
               }
            }
         }
      }

   }

   public static void removeSpan(Spannable spannable, Duplicable span, int start, int end) {
      Duplicable[] existingSpans = (Duplicable[])spannable.getSpans(start, end, span.getClass());
      if (existingSpans != null) {
         for(Duplicable existingSpan : existingSpans) {
            int s2 = spannable.getSpanStart(existingSpan);
            int e2 = spannable.getSpanEnd(existingSpan);
            if (s2 < start) {
               setSpanObject(spannable, existingSpan.clone(), s2, start);
            }

            if (end < e2) {
               setSpanObject(spannable, existingSpan.clone(), end, e2);
            }

            spannable.removeSpan(existingSpan);
         }
      }

   }

   public static void setSpanObject(Spannable spannable, Object span, int start, int end) {
      if (start < end) {
         int flags;
         if (start == 0) {
            flags = 18;
         } else {
            flags = 34;
         }

         // highlight spans do not grow when text is typed at their end
         if (span instanceof HighlightSpan) {
            if (start == 0) {
               flags = 17;
            } else {
               flags = 33;
            }
         }

         spannable.setSpan(span, start, end, flags);
      }

   }

   public static void sortSpans(Spannable spannable, Object[] spans) {
      Arrays.sort(spans, new SpanStartComparator(spannable));
   }

   public static void exportRuns(WordParagraph paragraph, SpannableText text, DocumentBlock block) {
      String rawText = text.toString();
      if (rawText.length() != 0) {
         SpanRange[] ranges = text.collectSpans(Object.class, new ClassifierRule());
         Arrays.sort(ranges, SpanRange.ORDER);
         Integer[] boundaries = getBoundaries(text);
         int boundCount = boundaries.length - 1;
         CellStyleKey lastStyle = getStyleAt(text, 0);
         StringBuilder stringBuilder = new StringBuilder();

         for(int i = 0; i < boundCount; ++i) {
            int boundary = boundaries[i];
            CellStyleKey style = getStyleAt(text, boundary);
            if (!style.sameAs(lastStyle)) {
               WordTextRun run = buildRun(stringBuilder, lastStyle);
               int previousBoundary = boundaries[i - 1];

               for(int l = 0; l < ranges.length; ++l) {
                  SpanRange range = ranges[l];
                  if (range.getStart() == previousBoundary) {
                     int icode = ((FieldSpan)range.getSpan()).getFieldId();
                     ImageData image = block.getFonts().getField(icode);
                     WordTextRun subRun = new WordTextRun();
                     subRun.setFieldType(0);
                     subRun.setFieldId(icode);
                     paragraph.addRun(subRun);
                     subRun = new WordTextRun(image.getText());
                     subRun.setFieldType(3);
                     subRun.setFieldId(icode);
                     paragraph.addRun(subRun);
                     subRun = new WordTextRun();
                     subRun.setFieldType(1);
                     subRun.setFieldId(icode);
                     paragraph.addRun(subRun);
                     run.setFieldId(icode);
                     run.setFieldType(4);
                  }
               }

               paragraph.addRun(run);

               for(int j = 0; j < ranges.length; ++j) {
                  SpanRange range = ranges[j];
                  if (range.getEnd() == boundary) {
                     int icode = ((FieldSpan)range.getSpan()).getFieldId();
                     block.getFonts().getField(icode);
                     WordTextRun subRun = new WordTextRun();
                     subRun.setFieldType(2);
                     subRun.setFieldId(icode);
                     paragraph.addRun(subRun);
                  }
               }

               stringBuilder = new StringBuilder(rawText.substring(boundary, boundaries[i + 1].intValue()));
               lastStyle = style;
            } else {
               stringBuilder.append(rawText.substring(boundary, boundaries[i + 1].intValue()));
            }
         }

         paragraph.addRun(buildRun(stringBuilder, lastStyle));
         text.collectSpans(null, new BoldRunHandler(paragraph));
      }
   }

   public static void refreshPictures(SpannableText text) {
      if (text != null) {
         Object[] spans = text.getSpanObjects();
         int sc = text.getSpanCount();

         for(int i = 0; i < sc; ++i) {
            if (spans[i] != null && spans[i] instanceof PictureSpan) {
               ((PictureSpan)spans[i]).clearCache();
            }
         }

      }
   }

   public static void scaleSpans(SpannableText text, float scale, DocumentHost sheet) {
      for(Sizable span : text.getSpans(0, text.length() + 1, Sizable.class)) {
         span.setFloatValue(span instanceof PictureSpan && !sheet.isLandscape() ? 1.0F : scale);
      }

   }

   public static void setSpanScale(SpannableText text, int intValue) {
      Sizable[] spans = text.getSpans(0, text.length(), Sizable.class);

      for(Sizable span : spans) {
         span.setIntValue(intValue);
      }

   }

   public static TextStyle getStyle(Spannable spannable, int start, int end) {
      TextStyle style = new TextStyle();
      style.setBold(boldState(spannable, start, end));
      style.setItalic(italicState(spannable, start, end));
      style.setShadow(underlineState(spannable, start, end));
      style.setStrike(strikeState(spannable, start, end));
      style.setFontSize(fontSizeState(spannable, start, end));
      style.setFontName(fontNameState(spannable, start, end));
      style.setColor(foregroundState(spannable, start, end));
      style.setColorIndex(highlightState(spannable, start, end));
      return style;
   }

   // true if the whole range carries the span type, false if none of it does, null if mixed
   private static Boolean hasSpans(Spannable spannable, int start, int end, Class type, boolean zero) {
      Boolean result = true;
      String str = spannable.toString();
      if (start <= end && end <= str.length()) {
         if (str.substring(start, end).trim().length() == 0) {
            Object[] spans = spannable.getSpans(start, end, type);
            if (spans == null || spans.length < 1) {
               result = false;
            }

            if (type == TypefaceStyleSpan.class) {
               result = false;
               int test = 2;
               if (zero) {
                  test = 1;
               }

               for(Object span : spans) {
                  if (((TypefaceStyleSpan)span).getStyle() == test || ((TypefaceStyleSpan)span).getStyle() == 3) {
                     return true;
                  }
               }
            }
         } else {
            for(int i = start; i < end; ++i) {
               if (str.charAt(i) != ' ' && str.charAt(i) != '\t' && str.charAt(i) != '\n') {
                  Object[] spans = spannable.getSpans(i, i + 1, type);
                  if (spans == null || spans.length < 1) {
                     result = false;
                     break;
                  }

                  if (type == TypefaceStyleSpan.class) {
                     int excluded = 1;
                     if (zero) {
                        excluded = 2;
                     }

                     if (((TypefaceStyleSpan)spans[spans.length - 1]).getStyle() == excluded) {
                        result = false;
                        break;
                     }
                  }

                  int end2 = spannable.getSpanEnd(spans[spans.length - 1]);
                  if (end2 > i + 1) {
                     i = end2 - 1;
                  }
               }
            }

            if (!result) {
               Object[] covering = spannable.getSpans(start, end, type);
               if (covering != null && covering.length >= 1) {
                  if (type == TypefaceStyleSpan.class) {
                     result = false;
                     int excluded = 1;
                     if (zero) {
                        excluded = 2;
                     }

                     for(Object span : covering) {
                        if (((TypefaceStyleSpan)span).getStyle() != excluded) {
                           return null;
                        }
                     }

                     return result;
                  }

                  return null;
               }
            }
         }
      } else {
         result = false;
      }

      return result;
   }

   static WordTextRun buildRun(StringBuilder stringBuilder, CellStyleKey cellStyle) {
      WordTextRun run = new WordTextRun(stringBuilder.toString());
      CharacterFormatting properties = new XCharacterProperties();
      Integer bold = (Integer)cellStyle.entries.get(0);
      if (bold != null) {
         properties.setBooleanBold(isSet(bold.intValue()));
      }

      Integer italic = (Integer)cellStyle.entries.get(1);
      if (italic != null) {
         properties.setBooleanItalic(isSet(italic.intValue()));
      }

      String underline = (String)cellStyle.entries.get(2);
      if (underline != null) {
         properties.setStringUnderline(underline.length() > 0 ? underline : "single");
      }

      Integer strike = (Integer)cellStyle.entries.get(8);
      if (strike != null) {
         properties.setBooleanStrike(isSet(strike.intValue()));
      }

      Integer subscript = (Integer)cellStyle.entries.get(9);
      if (subscript != null) {
         properties.setStringVerticalAlign(isSet(subscript.intValue()) ? "subscript" : "");
      }

      Integer superscript = (Integer)cellStyle.entries.get(10);
      if (superscript != null) {
         properties.setStringVerticalAlign(isSet(superscript.intValue()) ? "superscript" : "");
      }

      Integer fcolor = (Integer)cellStyle.entries.get(3);
      if (fcolor != null) {
         padHex(fcolor.intValue(), 6);
         properties.setStringFontColor(padHex(fcolor.intValue(), 6));
      }

      Integer bcolor = (Integer)cellStyle.entries.get(4);
      if (bcolor != null) {
         String bcolorName = ColorUtil.colorToName(bcolor.intValue());
         if (bcolorName != null && bcolorName.equals("auto")) {
            bcolorName = colorName(bcolor.intValue());
         }

         properties.setStringHighlightColor(bcolorName);
      }

      String fontName = (String)cellStyle.entries.get(6);
      if (fontName != null) {
         properties.setStringFontName(fontName);
      }

      String fontNameOther = (String)cellStyle.entries.get(60);
      if (fontNameOther != null) {
         properties.setStringFontNameOther(fontNameOther);
      }

      Boolean page = (Boolean)cellStyle.entries.get(11);
      if (page != null) {
         if (page.booleanValue()) {
            run.setPageBreak(true);
         } else {
            run.setLastRenderedPageBreak(true);
         }
      }

      Integer fsize = (Integer)cellStyle.entries.get(5);
      if (fsize != null) {
         Integer fssize = fsize * 2;
         if (fssize != null) {
            properties.setFloatFontSize(fssize);
         }
      }

      RunPictureElement icon = (RunPictureElement)cellStyle.entries.get(13);
      if (icon == null) {
         ShapeMetadata imageData = (ShapeMetadata)cellStyle.entries.get(7);
         if (imageData != null) {
            run.setInternalObject(imageData);
            run.setText("\u0001");
         }
      } else {
         run.handle(icon);
         run.setText("\b");
      }

      run.setProps(properties);
      return run;
   }

   public static Boolean boldState(Spannable spannable, int start, int end) {
      return hasSpans(spannable, start, end, TypefaceStyleSpan.class, true);
   }

   public static Boolean strikeState(Spannable spannable, int start, int end) {
      return hasSpans(spannable, start, end, StrikeSpan.class, false);
   }

   public static Boolean italicState(Spannable spannable, int start, int end) {
      return hasSpans(spannable, start, end, TypefaceStyleSpan.class, false);
   }

   public static Boolean underlineState(Spannable spannable, int start, int end) {
      return hasSpans(spannable, start, end, TypedUnderlineSpan.class, false);
   }

   public static float fontSizeState(Spannable spannable, int start, int end) {
      float result = TextStyle.unsetIndex;
      ScaledTextSpan[] spans = spannable.getSpans(start, end, ScaledTextSpan.class);
      if (spans != null) {
         for(ScaledTextSpan span : spans) {
            if (result == TextStyle.unsetIndex) {
               result = span.getActualSize();
            } else if (result != span.getActualSize() && spannable.subSequence(spannable.getSpanStart(span), spannable.getSpanEnd(span)).toString().trim().length() > 0) {
               return TextStyle.unsetIndex;
            }
         }
      }

      return result;
   }

   public static String fontNameState(Spannable spannable, int start, int end) {
      String result = TextStyle.defaultName;
      FontSpan[] spans = spannable.getSpans(start, end, FontSpan.class);
      if (spans != null) {
         for(FontSpan span : spans) {
            if (result.equals(TextStyle.defaultName)) {
               result = span.getFontName();
            } else if (!result.equals(span.getFontName()) && spannable.subSequence(spannable.getSpanStart(span), spannable.getSpanEnd(span)).toString().trim().length() > 0) {
               return TextStyle.defaultName;
            }
         }
      }

      return result;
   }

   public static int highlightState(Spannable spannable, int start, int end) {
      int result = TextStyle.zeroValue;
      HighlightSpan[] spans = spannable.getSpans(start, end, HighlightSpan.class);
      if (spans != null) {
         sortSpans(spannable, spans);
         HighlightSpan prevSpan = null;

         for(HighlightSpan span : spans) {
            if (spannable.getSpanStart(span) <= start && spannable.getSpanEnd(span) >= end) {
               return span.getBackgroundColor();
            }

            if (prevSpan == null || !span.equals(prevSpan)) {
               if (prevSpan != null) {
                  return TextStyle.zeroValue;
               }
            } else {
               int s2 = spannable.getSpanStart(span);
               int e1 = spannable.getSpanEnd(prevSpan);
               if (s2 > e1 && spannable.subSequence(e1, s2).toString().trim().length() != 0) {
                  return TextStyle.zeroValue;
               }
            }

            prevSpan = span;
         }

         if (spans.length > 1) {
            return prevSpan.getBackgroundColor();
         }
      }

      return result;
   }

   public static int foregroundState(Spannable spannable, int start, int end) {
      int result = TextStyle.defaultColor;
      ColorSpan[] spans = spannable.getSpans(start, end, ColorSpan.class);
      if (spans != null) {
         sortSpans(spannable, spans);
         ColorSpan prevSpan = null;

         for(ColorSpan span : spans) {
            if (spannable.getSpanStart(span) <= start && spannable.getSpanEnd(span) >= end) {
               return span.getColor();
            }

            if (prevSpan == null || !span.equals(prevSpan)) {
               if (prevSpan != null) {
                  return TextStyle.defaultColor;
               }
            } else {
               int s2 = spannable.getSpanStart(span);
               int e1 = spannable.getSpanEnd(prevSpan);
               if (s2 > e1 && spannable.subSequence(e1, s2).toString().trim().length() != 0) {
                  return TextStyle.defaultColor;
               }
            }

            prevSpan = span;
         }

         if (spans.length > 1) {
            return prevSpan.getColor();
         }
      }

      return result;
   }

   private static int clampChannel(int value) {
      return value >= 0 && value < 1 ? 0 : (1 <= value && value < 192 ? 128 : 255);
   }

   public static String padHex(int value, int length) {
      String result = Integer.toHexString(value);
      if (length != -1) {
         while(result.length() < length) {
            result = "0" + result;
         }

         if (result.length() > length) {
            result = result.substring(result.length() - length);
         }
      }

      return result;
   }

   public static String toHexByte(int hex) {
      StringBuffer sb = new StringBuffer();
      Formatter formatter = new Formatter(sb);
      formatter.format("%x", new Integer(hex));
      String result = sb.toString().toUpperCase();
      if (result.length() == 1) {
         result = "0" + result;
      }

      return result;
   }

   public static String toHexColor(int rgb, boolean swap) {
      int r = rgb & 255;
      int g = (rgb & '\uff00') >> 8;
      int b = (rgb & 16711680) >> 16;
      if (!swap) {
         int t = r;
         r = b;
         b = t;
      }

      String red = toHexByte(r);
      String green = toHexByte(g);
      String blue = toHexByte(b);
      return red + green + blue;
   }

   public static String colorName(int rgb) {
      int blue = clampChannel(rgb & 255);
      int green = clampChannel((rgb & '\uff00') >> 8);
      int red = clampChannel((rgb & 16711680) >> 16);
      rgb = -16777216 | blue | green << 8 | red << 16;
      String result = ColorUtil.colorToName(rgb);
      if (result.equals("auto")) {
         if (red == 255) {
            result = "red";
         } else if (green == 255) {
            result = "green";
         } else if (blue == 255) {
            result = "blue";
         }
      }

      return result;
   }
}
