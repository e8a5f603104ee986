/*
 * Writes an image as a PNG stream to a DataOutputStream: the signature, an IHDR header, then a
 * PLTE palette when the image is 1-bit or single-component with a palette, an optional tRNS chunk,
 * one IDAT chunk and an empty IEND chunk. Each chunk is built in a Chunk buffer, which keeps a
 * CRC32 over the type and data and emits length, type, data and CRC when writeOut is called. For
 * raw samples, IDAT wraps the rows in a zlib stream made of stored (uncompressed) deflate blocks
 * with an Adler-32 trailer; when isJPEG is set, the given bytes are copied in unchanged.
 * writePNGHeader emits the same leading chunks as writePNG but no IDAT or IEND.
 */
package com.qo.android.am.pdflib.render;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PNGWriter
{
   /**
    * These fields are set once in the constructor and feed both the IHDR fields and the packed row
    * length in writeIDAT, so sData must match this width, height, comps and bitDepth.
    */
   int bitDepth;
   int width;
   int height;
   int comps;
   int indexComps;

   public PNGWriter(
      int width,
      int height,
      int bitDepth,
      int comps)
   {
      this.width = width;
      this.height = height;
      this.bitDepth = bitDepth;
      this.comps = comps;
   }


   /**
    * Emits the IDAT chunk; sDataLen is only read in the JPEG case, while the raw case reads height
    * rows of packed samples from sData.
    */
   private void writeIDAT(DataOutputStream dos, byte[] sData, int sDataLen, boolean isJPEG) throws IOException, OutOfMemoryError
   {
      int l = 0;

      // In the JPEG case l is only the initial capacity of the chunk buffer; the raw case grows it
      // as bytes are written.
      if(isJPEG==true) 
         l = sDataLen+12;
      
      Chunk chunk = new Chunk(0x49444154, l);

      if(isJPEG==false) 
      {
         int inLen;
         int out;
         byte outBuff[];
         int outLen;
         int rowLen;
         int rows;
         Adler32 adler;

         adler = new Adler32();
         chunk.writeByte(0x78);   // compression method/flags code: deflate, 32K window
         chunk.writeByte(0x01);   // additional flags/check bits

         // Bits per row rounded up to whole bytes: width 100, comps 3, bitDepth 8 gives 300 bytes,
         // so rowLen is 301 once the filter byte is added.
         int rowbytes = (width*comps*bitDepth + 7 ) / 8;
         rowLen = rowbytes + 1;

         // stored (uncompressed) deflate blocks, each holding whole rows
         int maxDataPerChunk = 32000;

         // Whole rows per block, at least one, keeping a block under the 65535-byte stored-block
         // limit. With rowLen 301 that is 106 rows, 31906 bytes.
         rows = Math.min(height, Math.max(1, maxDataPerChunk / rowLen));
         // outBuff holds exactly one stored block; inLen is the row count of the block being
         // filled and out the rows already copied into it.
         outBuff = new byte[rows * rowLen]; 
         inLen = rows;
         outLen = 0;
         out = 0;

         for(int i=0;i<height;i++) 
         {
            if(out==0) 
            {
               outLen = inLen * rowLen;

               // Block header: the first byte sets the final-block bit when this block ends at the
               // last row, then LEN is written low byte first and NLEN is its ones' complement.
               chunk.writeByte((i+inLen==height) ? 1 : 0);
               chunk.writeByte((byte)(outLen) );
               chunk.writeByte((byte)(outLen>>8 ) );
               chunk.writeByte((byte)( ~outLen ) );
               chunk.writeByte((byte)(~(outLen>>8) ) );
            }

            // filter type 0 (none) at the start of each row
            outBuff[out * rowLen] = 0;          
            // Source rows are read back to back with no padding, so sData must hold at least
            // height * rowbytes bytes.
            System.arraycopy(sData, rowbytes * i, outBuff, out * rowLen + 1, rowbytes);

            out++;

            if(out==inLen) 
            {   // if out is full
               // The checksum covers the uncompressed block bytes, filter bytes included, because
               // the zlib trailer is taken over the data before deflate.
               adler.update(outBuff, 0, outLen);
               chunk.write(outBuff, 0, outLen);
               out = 0;
               // Sizes the next block from the rows left: with height 250 and rowLen 301 the
               // blocks hold 106, 106 and 38 rows, and the third header sees 212 + 38 == 250 and
               // sets the final bit.
               inLen = Math.min(height-i-1, Math.max(1, maxDataPerChunk / rowLen));
            }
         }



         // Big-endian Adler-32 trailer closing the zlib stream.
         chunk.writeInt((int)adler.getValue());

      }
      else 
         chunk.write(sData, 0, sDataLen);

      chunk.writeOut(dos);
   }

   private void writeIEND(DataOutputStream dos) throws IOException, OutOfMemoryError
   {
      Chunk chunk = new Chunk(0x49454E44, 0);
      chunk.writeOut(dos);
   }


   /**
    * The colour type test here is repeated in writePNG and writePNGHeader to decide whether PLTE
    * is written, so both places must change together.
    */
   private void writeIHDR(DataOutputStream dos, byte[] palBuff) throws IOException, OutOfMemoryError
   {
      Chunk chunk = new Chunk(0x49484452, 0);

      chunk.writeInt(width);
      chunk.writeInt(height);

      chunk.writeByte(bitDepth);      // color depth 1,2,4,8,16
      
      if(bitDepth==1 || (comps==1 && palBuff!=null)) 
         chunk.writeByte(3);   // use palette
      else if(comps==1 && palBuff==null) chunk.writeByte(0);     // use grayscale
      else chunk.writeByte(2);   // use rgb
      
      chunk.writeByte(0);      // compression method = 0, deflate/inflate
      chunk.writeByte(0);      // filter method
      chunk.writeByte(0);      // type of interlacing used

      chunk.writeOut(dos);
   }

   /**
    * For 1-bit images it always writes exactly two RGB entries; otherwise it copies palBuff whole.
    */
   private void writePalette(DataOutputStream dos, byte[] palBuff, boolean inverse) throws IOException, OutOfMemoryError
   {
      Chunk chunk = new Chunk(0x504C5445, 0);
      
      if(bitDepth==1) 
      {   
         // bitmap mask
         if(inverse==false) 
         {         
            // Not inverted: entry 0 is palBuff[0..2] and entry 1 is palBuff[3..5] when six bytes
            // are given, else black; with no palette, entry 0 is white and entry 1 black.
            if(palBuff!=null) 
            {
               chunk.writeByte(palBuff[0]);
               chunk.writeByte(palBuff[1]);
               chunk.writeByte(palBuff[2]);               
               if(palBuff.length == 6) 
               {
                  chunk.writeByte(palBuff[3]);
                  chunk.writeByte(palBuff[4]);
                  chunk.writeByte(palBuff[5]);
               }
               else 
               {
                  chunk.writeByte(0);
                  chunk.writeByte(0);
                  chunk.writeByte(0);
               }
            }
            else 
            {
               chunk.writeByte(0xFF);
               chunk.writeByte(0xFF);
               chunk.writeByte(0xFF);
               chunk.writeByte(0);
               chunk.writeByte(0);
               chunk.writeByte(0);      
            }
         }
         else 
         {
            // Inverted: the same two colours are written in swapped order, so bit value 0 maps to
            // what bit value 1 would otherwise show.
            if(palBuff!=null) 
            {               
               if(palBuff.length == 6) 
               {
                  chunk.writeByte(palBuff[3]);
                  chunk.writeByte(palBuff[4]);
                  chunk.writeByte(palBuff[5]);
               }
               else 
               {
                  chunk.writeByte(0);
                  chunk.writeByte(0);
                  chunk.writeByte(0);
               }
               chunk.writeByte(palBuff[0]);
               chunk.writeByte(palBuff[1]);
               chunk.writeByte(palBuff[2]);               
            }
            else 
            {
               chunk.writeByte(0x00);
               chunk.writeByte(0x00);
               chunk.writeByte(0x00);
               chunk.writeByte(0xFF);
               chunk.writeByte(0xFF);
               chunk.writeByte(0xFF);      
            }
         }
      }
      else 
      {   // bitDepth > 1
         // Reached only when comps is 1 and palBuff is non-null, given the callers' test, so
         // palBuff is not checked here.
         for(int i=0;i<palBuff.length;i++) 
            chunk.writeByte(palBuff[i]);  
      }
      chunk.writeOut(dos);
   }


   private void writeSignature(DataOutputStream dos) throws IOException, OutOfMemoryError
   {
      dos.writeByte(0x89);
      dos.writeByte(0x50);   // P
      dos.writeByte(0x4E);   // N
      dos.writeByte(0x47);   // G
      dos.writeByte(0x0D);   // cr
      dos.writeByte(0x0A);   // lf
      dos.writeByte(0x1A);   // eof
      dos.writeByte(0x0A);   // lf
   }

   /**
    * For 1-bit images it writes one alpha byte per palette entry; for three components it writes a
    * 16-bit RGB key; otherwise it copies trnsBuff, or writes an empty chunk when that is null.
    */
   private void writeTransparency(DataOutputStream dos, byte[] palBuff, byte[] trnsBuff, boolean inverse) throws IOException, OutOfMemoryError
   {
      Chunk chunk = new Chunk(0x74524e53, 0);

      if(bitDepth==1) 
      {   
         // bitmap mask
         if(inverse==false) 
         {         
            // Entry 0 opaque and entry 1 fully transparent; inverse swaps them to match the
            // swapped palette.
            chunk.writeByte(0xFF);
            chunk.writeByte(0);
         }
         else 
         {
            chunk.writeByte(0x00);
            chunk.writeByte(0xFF);
         }
      }
      else 
      {   // bitDepth > 1         
         if(comps==3) 
         {
            // Each colour key sample is 16 bits big-endian, so a zero high byte precedes each of
            // palBuff[0], palBuff[1] and palBuff[2].
            chunk.writeByte(0);
            chunk.writeByte(palBuff[0]);
            chunk.writeByte(0);
            chunk.writeByte(palBuff[1]);
            chunk.writeByte(0);
            chunk.writeByte(palBuff[2]);  
         }
         else if(trnsBuff !=null)
         {
            chunk.write(trnsBuff, 0, trnsBuff.length);         
         }
      }
      chunk.writeOut(dos);
   }   
   
   
   /**
    * Writes the chunks in the order PNG requires: PLTE and tRNS must both come before IDAT.
    */
   public void writePNG(DataOutputStream dos, byte[] sData, int sDataLen, 
                        boolean isJPEG, byte[] palBuff, byte[] trnsBuff, 
                        boolean isTransparent, boolean inverse) throws IOException, OutOfMemoryError
   {
      writeSignature(dos);
      writeIHDR(dos, palBuff); 

      if(bitDepth==1 || (comps==1 && palBuff!=null)) 
         writePalette(dos, palBuff, inverse);
   
      if(isTransparent) 
         writeTransparency(dos, palBuff, trnsBuff, inverse);
   
      writeIDAT(dos, sData, sDataLen, isJPEG);
      writeIEND(dos);
   }

   public void writePNGHeader(DataOutputStream dos, byte[] palBuff, byte[] trnsBuff, boolean isTransparent, boolean inverse) throws IOException, OutOfMemoryError
   {
      writeSignature(dos);
      writeIHDR(dos, palBuff);

      if(bitDepth==1 || (comps==1 && palBuff!=null)) writePalette(dos, palBuff, inverse);   

      if(isTransparent) writeTransparency(dos, palBuff, trnsBuff, inverse);
   }
   

    /**
     * Buffers one chunk's data in memory so the length prefix is known before anything reaches the
     * output stream.
     */
    private final class Chunk
    {
        CRC32 crcEngine = new CRC32();
        ByteArrayOutputStream bos;
        DataOutputStream dos;
        int type;
        int len;

        /**
         * size only sets the buffer's starting capacity; the CRC is seeded with the four type
         * bytes because the chunk CRC covers the type as well as the data.
         */
        public Chunk(int type, int size)
        {
            crcEngine = new CRC32();
            
            if( size > 0)
                bos = new ByteArrayOutputStream(size);
            else
                bos = new ByteArrayOutputStream();
            
            dos = new DataOutputStream(bos);
            this.type = type;
            updateCRC(this.type);
        }
        
        /**
         * Feeds the int to the CRC as four bytes, most significant first, matching
         * DataOutputStream.writeInt.
         */
        private void updateCRC(int value){
            crcEngine.update( (value >> 24) & 255 );
            crcEngine.update( (value >> 16) & 255 );
            crcEngine.update( (value >> 8) & 255 );
            crcEngine.update( (value) & 255 );
        }


        public void write(byte[] b, int off, int len) throws IOException, OutOfMemoryError
        {
            dos.write(b, off, len);
            crcEngine.update(b, off, len);
        }

        public void writeByte(int v) throws IOException, OutOfMemoryError
        {
            dos.writeByte(v);
            crcEngine.update(v);
        }

        public void writeInt(int v) throws IOException, OutOfMemoryError
        {
            dos.writeInt(v);
            updateCRC(v);
        }
        
        /**
         * Layout on the output is data length, type, data bytes, then the CRC of type plus data;
         * the length excludes the type and CRC.
         */
        public void writeOut(DataOutputStream out) throws IOException, OutOfMemoryError
        {
            dos.flush();
            out.writeInt(bos.size());
            out.writeInt(type);
            bos.writeTo(out);
            out.writeInt((int)(crcEngine.getValue()));
        }
    }   
}
