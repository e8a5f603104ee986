/*
 * Holds one vector path with its colour, clip box, clip path and an optional soft mask, and draws
 * it onto the page canvas passed in a RenderComps. Rendering scales the user-space path by
 * scaleNumerator/scaleDenominator and translates it, clips the canvas, and then fills (path types
 * 0 and 1) or strokes (types 2 and 3) it. A fill with a decoded soft mask is built off-screen: the
 * mask's green channel becomes the alpha of the filled path before it is drawn. The device
 * bounding box comes from the parent's prepare and is cached against renderComps.hash.
 */
package com.qo.android.am.pdflib.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.qo.android.am.pdflib.pdf.EncImageObj;

public class PathObj extends RenderObj
{

    public static final boolean SVGAVAILABLE = false;
   
    public short pathType;
    public short numSegments;
    public float userLineWidth; // line width in user space
        
    public Path userPath;
    

    public PathObj(
        XYRect userBBox,
        int color,
        float userLineWidth,
        Path userPath, 
        int pathType,
        int numSegments,
        XYRect userClipBox,
        GeneralPath userClipPath,
        ImageObj softMaskObj)
    {   
        super(userBBox, color, userClipBox, userClipPath, softMaskObj);
        
        this.userPath = userPath;
        this.pathType = (short)pathType;
        this.userLineWidth = userLineWidth;
        this.numSegments = (short)numSegments;   
        
    }

  
    /**
     * A size estimate: 8 bytes for this class's own fields, plus 16 and 4 per segment when a path
     * is present.
     */
    @Override
    public int getObjSize()
    {
       int size = super.getObjSize();
      
       size += 8;
      
       if(userPath != null) 
           size += 8*2 + numSegments * 4;
      
        return size;
    }

    @Override
    public void render(RenderComps renderComps, RenderComps glyphRenderComps)
    {
        // Pixels per user unit; PageBitmapObj sets numerator and denominator so that this equals
        // its scale divided by 300.
        float scale = (float)renderComps.scaleNumerator / (float)renderComps.scaleDenominator;

        RectF clipRectF = renderComps.clipRect.getRectF();
       
        // devInfo is recomputed only when missing or built for a different renderComps hash;
        // everything below reads devInfo.devBBox.
        if(devInfo==null || devInfo.hash!=renderComps.hash )
       
           super.prepare(renderComps);
      
        // Paths whose device box misses the current clip rectangle draw nothing and leave the
        // canvas untouched.
        if(RectF.intersects(clipRectF, devInfo.devBBox))
        {
  
            RectF devBBox = devInfo.devBBox;
            
            RectF bboxB = null;
            
            Canvas cvs = renderComps.canvas;
			
            Paint pnt = renderComps.paint;

           
            // The Paint is shared through renderComps and not restored afterwards, so settings
            // from earlier objects are reset here.
            pnt.setXfermode(null);
            pnt.setPathEffect(null);  // solid lines only
           
            pnt.setAntiAlias(true); // antialias on
  
            // The stored colour is RGB only; the alpha byte is forced to 0xFF so the paint is
            // always opaque.
            pnt.setColor(color | (0xFF <<24));
                        
           
            // check for call to extra parms
            if( extraParms != null )
               setPaintExtraParms(pnt, renderComps);
                        
            // Saved so that the clipRect and clipPath below are undone by the restore at the end.
            cvs.save();
           
            Path p = new Path();
            
            // Scale first, then translate, so a user point (x, y) lands at (scale*x + translateX,
            // scale*y + translateY); the clip box and clip path use the same mapping.
            Matrix m = new Matrix();
            m.setScale(scale, scale);
            m.postTranslate(renderComps.translateX, renderComps.translateY);           
            userPath.transform(m, p);
  
           
            if(userClipBox!=null) 
            {
                bboxB = userClipBox.getRectF();

                bboxB.left = scale * (bboxB.left) + renderComps.translateX;
                bboxB.top = scale * (bboxB.top) + renderComps.translateY;
                bboxB.right = scale * (bboxB.right) + renderComps.translateX;
                bboxB.bottom = scale * (bboxB.bottom) + renderComps.translateY; 
               
                cvs.clipRect(bboxB);
            }
           
            if(userClipPath != null) 
            {
                Path p1 = new Path();
                userClipPath.path.transform(m, p1);
                cvs.clipPath(p1);
            }
           
            try
            {

              // Types 0 and 1 fill, 2 and 3 stroke; any other value draws nothing.
              switch(pathType) 
              {
                 case 0 :   
                 case 1 :
                   
                    ImageObj softMaskObj = getSoftMaskObj();

                    // The soft-mask route is used only when the mask's decoded bitmap exists;
                    // otherwise the path is filled directly.
                    if(softMaskObj!=null && softMaskObj.encImgObj!=null && 
                       softMaskObj.encImgObj.encImg!=null && softMaskObj.encImgObj.encImg.getBitmap()!=null)
                    {
                      EncImageObj mObj = softMaskObj.encImgObj;
                    
                        RectF mObjB = new RectF(0, 0, mObj.encWidth, mObj.encHeight);
                        Matrix m1 = new Matrix();
                        m1.setRectToRect(mObjB, devBBox, Matrix.ScaleToFit.FILL);
                     
                        // The off-screen area is the device box cut by the render clip and, when
                        // present, the clip box, rounded out to whole pixels.
                        RectF isectPoly = new RectF(devBBox);
                        isectPoly.intersect(clipRectF);

                        if(bboxB != null)
                            isectPoly.intersect(bboxB);

                        Rect cBox = new Rect();
                        isectPoly.roundOut( cBox );
                        int isectSize = cBox.width() * cBox.height();
                        // Empty areas and areas of 350000 pixels or more are skipped, so in those
                        // cases this path draws nothing at all.
                        if(cBox.right > cBox.left && cBox.bottom > cBox.top && isectSize < 350000)
                        {
                            int width = cBox.right - cBox.left;
                            int height = cBox.bottom - cBox.top;

                            Bitmap bitmap1 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                            Canvas cvs2 = new Canvas(bitmap1);

                            // Shifting by the area's origin makes pixel (0,0) of each temporary
                            // bitmap match cBox.left, cBox.top on the page.
                            cvs2.translate(- cBox.left, - cBox.top);
                            cvs2.drawBitmap(mObj.encImg.getBitmap(), m1, new Paint());

                            Bitmap bitmap2 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                            Canvas cvs3 = new Canvas(bitmap2);
                            Paint aux = new Paint();
                            
                            cvs3.translate(- cBox.left, - cBox.top);                            
                            cvs3.clipRect(cBox);
                            aux.setColor(color | (0xFF <<24));
                            aux.setStyle(Paint.Style.FILL);
                            cvs3.drawPath(p, aux);

                            // use the mask's green channel as the alpha of the filled path
                            int[] dataMObj = new int[width];
                            int[] data2 = new int[width];
                            for(int yPos=0; yPos<height; ++yPos) 
                            {
                                bitmap1.getPixels(dataMObj, 0, width, 0, yPos, width, 1);
                                bitmap2.getPixels(data2, 0, width, 0, yPos, width, 1);
                              
                                for(int xPos=0; xPos<width; ++xPos) 
                                {
                                    // The green byte shifted left 16 lands in the alpha byte: a
                                    // mask pixel with green 0x40 gives alpha 0x40, and pixels
                                    // whose green is 0xFF keep the alpha from the drawn path.
                                    int alpha = dataMObj[xPos] & 0xFF00;
                                    if(alpha != 0xFF00) 
                                       data2[xPos] = (data2[xPos] & 0x00FFFFFF) | (alpha<<16) ;                        
                                }                    
                              
                                bitmap2.setPixels(data2, 0, width, 0, yPos, width, 1);
                            }
                                                
                            
                            // The merged bitmap is drawn into cBox at its own size, and both
                            // temporary bitmaps are recycled afterwards.
                            cvs.drawBitmap(bitmap2, null, cBox, pnt);   
                        
                            bitmap1.recycle();
                            bitmap2.recycle();
                        }                      
                    }
                    else 
                    {
                      // A pure white fill is swapped for the background colour whenever that
                      // background is not opaque white.
                      if(renderComps.colorMode.backColor!=0xFFFFFFFF && color==0xFFFFFF) 
                        pnt.setColor(renderComps.colorMode.backColor); 
                    
                      pnt.setStyle(Paint.Style.FILL);  
                      cvs.drawPath(p, pnt);    
                    }

                  break;
                
                case 2 :
                case 3 :
               
                  float lineWidth = userLineWidth * scale;
                  // The stroke width is scaled to device pixels but never drops below one pixel.
                  pnt.setStrokeWidth(lineWidth < 1 ? 1 : lineWidth);

                  pnt.setStyle(Paint.Style.STROKE);
                  
                  cvs.drawPath(p, pnt);

            	  break;
  
              }
           
              
            }
            catch(java.lang.Error e)
            {
                System.err.println("Error rendering path");
            }
            catch(Exception e)
            {
                System.err.println("Exception rendering path");
            }     
  
            // Reached even after a caught Error or Exception, which keeps the earlier save matched
            // and removes this path's clipping.
            cvs.restore();
        
        }
  
    } // end render()  
   
}
