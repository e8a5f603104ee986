/*
 * Keeps one page's RGB_565 bitmap, with its Canvas and Paint bundled in a RenderComps, and draws
 * into it. adjustBitmapSize derives a scale from a pixel budget and the page size, reallocates
 * only when the pixel dimensions change, shrinks the budget on OutOfMemoryError, and then fills
 * the bitmap with the colour mode's background. The render overloads either stretch another page's
 * bitmap over this one or pass RenderObj lists to each object's render, after setting the scale
 * ratio on renderComps. The render methods expect adjustBitmapSize to have produced renderComps
 * first.
 */
package com.qo.android.am.pdflib.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.Vector;

public class PageBitmapObj 
{
   /**
    * Pixel budgets passed as pageBitmapSize; SMALLPAGEBITMAPSIZE is also the floor below which the
    * out-of-memory retry loop gives up.
    */
   public static final int SMALLPAGEBITMAPSIZE = 100000;
   public static final int NORMALPAGEBITMAPSIZE = 1000000;
   public static final int LARGEPAGEBITMAPSIZE = 2000000;
   

   private RenderComps renderComps;
   private RenderComps glyphRenderComps;
   private int pageNum;
   private int scale;
   private int width;
   private int height;
   private ColorMode colorMode;
   private boolean finished;

   
   public PageBitmapObj(RenderComps glyphRenderComps)
   {
      colorMode = new ColorMode();

      this.glyphRenderComps = glyphRenderComps;
   }


   /**
    * pageWidth and pageHeight are in units that the code divides by 100 before taking the area;
    * the resulting scale is later read as pixels per 300 user units.
    */
   public void adjustBitmapSize(int pageNum, int pageBitmapSize, int pageWidth, 
                                int pageHeight, ColorMode colorMode)
   {

      this.pageNum = pageNum;
      boolean caughtMemoryException = true;
      int newWidth, newHeight;
   
      Bitmap.Config pageBitmapConfig = Bitmap.Config.RGB_565;
      
      // The loop runs again only after an OutOfMemoryError; if the budget starts below the floor,
      // nothing is allocated and scale keeps its previous value.
      while(caughtMemoryException==true && pageBitmapSize>=PageBitmapObj.SMALLPAGEBITMAPSIZE) 
      {
         caughtMemoryException = false;
         try 
         {   
            // cap the scale at 200
            scale = Math.min(200, (int)(300.0*Math.sqrt( (double)pageBitmapSize/
            (double)((pageWidth/100)*(pageHeight/100)) ) ));
     
            // Example: a 61200 x 79200 page with budget 100000 gives area 612*792 = 484704 and
            // scale 300*sqrt(0.2063) = 136, so the bitmap is 277 x 359, about 99,400 pixels; a
            // budget of 1000000 is capped at scale 200, giving 408 x 528.
            newWidth = (scale * pageWidth)/30000;
            newHeight = (scale * pageHeight)/30000;   
            
            // An existing bitmap of the same pixel size is kept and only cleared, which saves a
            // reallocation when just the budget or colour mode changes.
            if(renderComps==null || (renderComps!=null && renderComps.bitmap==null) || 
               newWidth!=width || newHeight!=height)
            { 
               if(renderComps!=null) renderComps.recycleObjs();

               width = newWidth;
               height = newHeight;

               Bitmap pageBitmap = Bitmap.createBitmap(width, height, pageBitmapConfig);
               Canvas cvs = new Canvas(pageBitmap);     
               
               Paint pnt = new Paint();   
               
               renderComps = new RenderComps(cvs, pnt, pageBitmap, null);            
            }
         }
         catch(Exception ex) 
         {
            // Any other failure leaves no render components, so getPageBitmap returns null and the
            // loop ends.
            renderComps = null;
         } 
         catch(OutOfMemoryError th) 
         {
            // retry with a smaller bitmap
            caughtMemoryException = true;
            // Each retry uses three quarters of the previous budget, so the scale drops by about
            // sqrt(0.75), roughly 13 percent.
            pageBitmapSize = (pageBitmapSize*3)/4;  
         }
      }

      this.colorMode = colorMode;

      // Cleared after the new colour mode is stored, so the fill uses the new background colour.
      clearPageBitmap();
   }
   
   
   public void clearPageBitmap() 
   {
      if(renderComps != null && renderComps.canvas != null)
         renderComps.canvas.drawColor(colorMode.backColor);
   }

   
   public ColorMode getColorMode()
   {
      return colorMode;
   }

      
   public Bitmap getPageBitmap()
   {
      return renderComps!=null ? renderComps.bitmap : null;
   }
   
   public int getPageNum() 
   {
      return pageNum;
   }
   
   public RenderComps getRenderComps()
   {
      return renderComps;
   }
   
   public int getScale() 
   {
      return scale;
   }


   /**
    * <p> method to copy the contents of a page bitmap to another page buffer </p>
    * 
    * @param bmpObj source data
    */
   public void render(PageBitmapObj bmpObj)
   {
      renderComps.canvas.save();

      renderComps.paint.setFilterBitmap(true);
      renderComps.paint.setAntiAlias(true);

      Bitmap sourceBitmap = bmpObj.getPageBitmap();

      RectF src = new RectF(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
      RectF dest = new RectF(0, 0, width, height);

      Matrix m = new Matrix();
      // FILL stretches the source to this bitmap's full size without keeping its aspect ratio;
      // filtering and antialiasing are turned on first for smoother scaling.
      m.setRectToRect(src, dest, Matrix.ScaleToFit.FILL);
      renderComps.canvas.drawBitmap(sourceBitmap, m, renderComps.paint);

      renderComps.canvas.restore();
   }
   

   /**
    * <p> method to render all the objects stored in the vector into the destination bitmap</p>
    * 
    * @param objs Vector containing render objects
    */
   public void render(Vector objs)
   {
      try
      {
         XYRect offScreenRect = new XYRect(0, 0, renderComps.bitmap.getWidth(), renderComps.bitmap.getHeight());

         // The ratio width / (width*300/scale) works out to scale/300, which objects use as pixels
         // per user unit: scale 200 on a 408-pixel-wide bitmap gives 408/612, about 0.667.
         renderComps.setParms(offScreenRect.width, (offScreenRect.width * 300) / scale, 0, 0, offScreenRect, null, null, colorMode);

         int objsSize = objs.size();
         // Any exception from one object aborts the loop and is swallowed, so the remaining
         // objects are not drawn.
         for(int i = 0; i < objsSize; i++)
         {
            ((RenderObj)objs.elementAt(i)).render(renderComps, glyphRenderComps);
         }
      }
      catch(Exception ex)
      {
      }
   }


   /**
    * <p> method to render the objects stored in the vector into the destination bitmap</p>
    * 
    * @param elems Vector containing render objects or elements
    * @param minObjIndex Index of first element to render
    * @param maxObjIndex Index of last element to render
    * @param renderImages Whether image objects are rendered too
    */   
   public void render(Vector elems, int minObjIndex, int maxObjIndex, boolean renderImages, PDFObserver cis)
   {
         
      try
      {      
         XYRect offScreenRect = new XYRect(0, 0, renderComps.bitmap.getWidth(), renderComps.bitmap.getHeight());
         
         renderComps.setParms(offScreenRect.width, (offScreenRect.width * 300) / scale, 
                              0, 0, offScreenRect, null, null, colorMode);
         
         // Both index bounds are inclusive; an index past the end raises an exception that is
         // swallowed and stops rendering.
         for(int i = minObjIndex; i <= maxObjIndex; i++)
         {
            RenderObj elem = (RenderObj)elems.elementAt(i);
            
            boolean isImage = (elem instanceof ImageObj);
            
            if(renderImages==true || isImage==false) 
            {
               
               if(isImage==true) 
               {
                  ImageObj iObj = (ImageObj)elem;
                  
                  // An image is decoded here only the first time it is drawn; a null result flags
                  // IF_FAILEDLOAD, and a thrown exception is ignored so the object is still
                  // rendered.
                  if(iObj.encImgObj!=null && iObj.encImgObj.encImg==null) 
                  {
                     try 
                     {
                        EncodedImage encImg = iObj.encImgObj.makeEncodedImage(cis, iObj.userBBox.width, iObj.userBBox.height, 0, 0);
                        iObj.encImgObj.setEncodedImage(encImg); 
                        
                        if(encImg==null) 
                           iObj.flags |= ImageObj.IF_FAILEDLOAD;               
                     } 
                     catch(Exception e) 
                     {
                     }
                  }
               }
                              
               elem.render(renderComps, glyphRenderComps);
               
               // clearBitmaps is called on every rendered object as soon as it has drawn.
               elem.clearBitmaps();
            }
         }
      }
      catch(Exception ex)
      {
      }
   }
   
   public void setColorMode(ColorMode colorMode)
   {
      this.colorMode = colorMode;
   }

   public boolean isFinished()
   {
      return finished;
   }


   public void setFinished( boolean finished )
   {
      this.finished = finished;
   }
}
