/*
 * Reads cpio archives whose headers are ASCII hex with the magic "070702", and turns each header
 * into a CpioHeader, collected in a Vector. Both pull methods scan forward to the first magic,
 * parse its thirteen 8-character fields and its name, then walk the following headers until a
 * "TRAILER!!!" entry with zero file size. nameBuffer bounds each name read against the bytes left
 * in the file. CpioHeader setters turn each field's hex text into a long; the walk loops read
 * E_filesize and E_name back to find the next header and the trailer.
 */
package com.syrerio.twg.SoftwarePackageEditor.pkgeditbase;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.Vector;

public class TWGBlockFuncs {
   public TWGBlockFuncs() {
   }

   /**
    * Returns every header from the first magic onward, trailer included, except entries whose name
    * contains "TivoliCntlDir"; the first header is always kept even if its name matches.
    */
   public static Vector pullHeaders(String blockName) throws IOException {
      Vector rc = new Vector();
      RandomAccessFile blk = new RandomAccessFile(blockName, "r");
      String magicNumber = "070702";
      byte[] E_ino = new byte[8];
      byte[] E_mode = new byte[8];
      byte[] E_uid = new byte[8];
      byte[] E_gid = new byte[8];
      byte[] E_nlink = new byte[8];
      byte[] E_mtime = new byte[8];
      byte[] E_filesize = new byte[8];
      byte[] E_maj = new byte[8];
      byte[] E_min = new byte[8];
      byte[] E_rmaj = new byte[8];
      byte[] E_rmin = new byte[8];
      byte[] E_namesize = new byte[8];
      byte[] E_cksum = new byte[8];
      byte[] magicBuf = new byte[6];
      blk.read(magicBuf);

      // Slides a 6-byte window one byte at a time until it reads "070702", so any leading bytes
      // before the archive are skipped, e.g. "xx0707" then "x07070" then "070702".
      while(!(new String(magicBuf, "UTF8")).equals(magicNumber)) {
         for(int i = 0; i < magicBuf.length - 1; ++i) {
            magicBuf[i] = magicBuf[i + 1];
         }

         magicBuf[magicBuf.length - 1] = (byte)blk.read();
      }

      // Field order is fixed: each read consumes exactly 8 bytes, so swapping any two reads shifts
      // every later field.
      CpioHeader temp = new CpioHeader();
      blk.read(E_ino);
      temp.setE_ino(new String(E_ino, "UTF8"));
      blk.read(E_mode);
      temp.setE_mode(new String(E_mode, "UTF8"));
      blk.read(E_uid);
      temp.setE_uid(new String(E_uid, "UTF8"));
      blk.read(E_gid);
      temp.setE_gid(new String(E_gid, "UTF8"));
      blk.read(E_nlink);
      temp.setE_nlink(new String(E_nlink, "UTF8"));
      blk.read(E_mtime);
      temp.setE_mtime(new String(E_mtime, "UTF8"));
      blk.read(E_filesize);
      temp.setE_filesize(new String(E_filesize, "UTF8"));
      blk.read(E_maj);
      temp.setE_maj(new String(E_maj, "UTF8"));
      blk.read(E_min);
      temp.setE_min(new String(E_min, "UTF8"));
      blk.read(E_rmaj);
      temp.setE_rmaj(new String(E_rmaj, "UTF8"));
      blk.read(E_rmin);
      temp.setE_rmin(new String(E_rmin, "UTF8"));
      blk.read(E_namesize);
      temp.setE_namesize(new String(E_namesize, "UTF8"));
      blk.read(E_cksum);
      temp.setE_cksum(new String(E_cksum, "UTF8"));
      // The name length comes from the header just parsed, so E_namesize must be set before this
      // call.
      byte[] E_name = nameBuffer(blk, temp.E_namesize);
      blk.read(E_name);
      temp.setE_name(new String(E_name, "UTF8"));
      rc.addElement(temp);
      // Moves past the entry's data so the file pointer lands on the next header's magic.
      blk.seek(blk.getFilePointer() + temp.E_filesize);

      while(true) {
         temp = new CpioHeader();
         // The magic of later headers is skipped without being checked, so the walk relies on each
         // data seek landing exactly on a header.
         blk.skipBytes(6);
         blk.read(E_ino);
         temp.setE_ino(new String(E_ino, "UTF8"));
         blk.read(E_mode);
         temp.setE_mode(new String(E_mode, "UTF8"));
         blk.read(E_uid);
         temp.setE_uid(new String(E_uid, "UTF8"));
         blk.read(E_gid);
         temp.setE_gid(new String(E_gid, "UTF8"));
         blk.read(E_nlink);
         temp.setE_nlink(new String(E_nlink, "UTF8"));
         blk.read(E_mtime);
         temp.setE_mtime(new String(E_mtime, "UTF8"));
         blk.read(E_filesize);
         temp.setE_filesize(new String(E_filesize, "UTF8"));
         blk.read(E_maj);
         temp.setE_maj(new String(E_maj, "UTF8"));
         blk.read(E_min);
         temp.setE_min(new String(E_min, "UTF8"));
         blk.read(E_rmaj);
         temp.setE_rmaj(new String(E_rmaj, "UTF8"));
         blk.read(E_rmin);
         temp.setE_rmin(new String(E_rmin, "UTF8"));
         blk.read(E_namesize);
         temp.setE_namesize(new String(E_namesize, "UTF8"));
         blk.read(E_cksum);
         temp.setE_cksum(new String(E_cksum, "UTF8"));
         E_name = nameBuffer(blk, temp.E_namesize);
         blk.read(E_name);
         temp.setE_name(new String(E_name, "UTF8"));
         // Control-directory entries are still parsed so the pointer advances, but they are left
         // out of the result.
         if (temp.E_name.indexOf("TivoliCntlDir") == -1) {
            rc.addElement(temp);
         }

         // The trailer is recognised only when both the name prefix and a zero data size match; a
         // trailer-named entry with data is treated as an ordinary entry.
         if (temp.E_name.startsWith("TRAILER!!!") && temp.E_filesize == 0L) {
            break;
         }

         blk.seek(blk.getFilePointer() + temp.E_filesize);
      }

      blk.close();
      blk.close();
      return rc;
   }

   /**
    * Same scan and header parse as pullHeaders, but later headers also record their magic string.
    */
   public static Vector pullUninstallHeaders(String blockName) throws IOException {
      Vector rc = new Vector();
      RandomAccessFile blk = new RandomAccessFile(blockName, "r");
      byte[] E_magic = new byte[6];
      byte[] E_ino = new byte[8];
      byte[] E_mode = new byte[8];
      byte[] E_uid = new byte[8];
      byte[] E_gid = new byte[8];
      byte[] E_nlink = new byte[8];
      byte[] E_mtime = new byte[8];
      byte[] E_filesize = new byte[8];
      byte[] E_maj = new byte[8];
      byte[] E_min = new byte[8];
      byte[] E_rmaj = new byte[8];
      byte[] E_rmin = new byte[8];
      byte[] E_namesize = new byte[8];
      byte[] E_cksum = new byte[8];
      byte[] magicBuf = new byte[6];
      blk.read(magicBuf);

      while(!(new String(magicBuf, "UTF8")).equals("070702")) {
         for(int i = 0; i < magicBuf.length - 1; ++i) {
            magicBuf[i] = magicBuf[i + 1];
         }

         magicBuf[magicBuf.length - 1] = (byte)blk.read();
      }

      CpioHeader temp = new CpioHeader();
      blk.read(E_ino);
      temp.setE_ino(new String(E_ino, "UTF8"));
      blk.read(E_mode);
      temp.setE_mode(new String(E_mode, "UTF8"));
      blk.read(E_uid);
      temp.setE_uid(new String(E_uid, "UTF8"));
      blk.read(E_gid);
      temp.setE_gid(new String(E_gid, "UTF8"));
      blk.read(E_nlink);
      temp.setE_nlink(new String(E_nlink, "UTF8"));
      blk.read(E_mtime);
      temp.setE_mtime(new String(E_mtime, "UTF8"));
      blk.read(E_filesize);
      temp.setE_filesize(new String(E_filesize, "UTF8"));
      blk.read(E_maj);
      temp.setE_maj(new String(E_maj, "UTF8"));
      blk.read(E_min);
      temp.setE_min(new String(E_min, "UTF8"));
      blk.read(E_rmaj);
      temp.setE_rmaj(new String(E_rmaj, "UTF8"));
      blk.read(E_rmin);
      temp.setE_rmin(new String(E_rmin, "UTF8"));
      blk.read(E_namesize);
      temp.setE_namesize(new String(E_namesize, "UTF8"));
      blk.read(E_cksum);
      temp.setE_cksum(new String(E_cksum, "UTF8"));
      byte[] E_name = nameBuffer(blk, temp.E_namesize);
      blk.read(E_name);
      temp.setE_name(new String(E_name, "UTF8"));
      rc.addElement(temp);
      blk.seek(blk.getFilePointer() + temp.E_filesize);

      while(true) {
         temp = new CpioHeader();
         // Here the magic is read into the header rather than skipped, so it can be inspected
         // later through E_magic.
         blk.read(E_magic);
         temp.setMagicNumber(new String(E_magic, "UTF8"));
         blk.read(E_ino);
         temp.setE_ino(new String(E_ino, "UTF8"));
         blk.read(E_mode);
         temp.setE_mode(new String(E_mode, "UTF8"));
         blk.read(E_uid);
         temp.setE_uid(new String(E_uid, "UTF8"));
         blk.read(E_gid);
         temp.setE_gid(new String(E_gid, "UTF8"));
         blk.read(E_nlink);
         temp.setE_nlink(new String(E_nlink, "UTF8"));
         blk.read(E_mtime);
         temp.setE_mtime(new String(E_mtime, "UTF8"));
         blk.read(E_filesize);
         temp.setE_filesize(new String(E_filesize, "UTF8"));
         blk.read(E_maj);
         temp.setE_maj(new String(E_maj, "UTF8"));
         blk.read(E_min);
         temp.setE_min(new String(E_min, "UTF8"));
         blk.read(E_rmaj);
         temp.setE_rmaj(new String(E_rmaj, "UTF8"));
         blk.read(E_rmin);
         temp.setE_rmin(new String(E_rmin, "UTF8"));
         blk.read(E_namesize);
         temp.setE_namesize(new String(E_namesize, "UTF8"));
         blk.read(E_cksum);
         temp.setE_cksum(new String(E_cksum, "UTF8"));
         E_name = nameBuffer(blk, temp.E_namesize);
         blk.read(E_name);
         temp.setE_name(new String(E_name, "UTF8"));
         if (temp.E_name.indexOf("TivoliCntlDir") == -1) {
            rc.addElement(temp);
         }

         if (temp.E_name.startsWith("TRAILER!!!") && temp.E_filesize == 0L) {
            break;
         }

         // Only control-directory entries have their data skipped; for any other entry the next
         // header is read straight after the name, so the walk stays aligned only when those
         // entries carry no data bytes.
         if (temp.E_name.indexOf("TivoliCntlDir") != -1) {
            blk.seek(blk.getFilePointer() + temp.E_filesize);
         }
      }

      blk.close();
      blk.close();
      return rc;
   }

   /**
    * Allocates the buffer for a header name after checking its declared length.
    */
   private static byte[] nameBuffer(RandomAccessFile blk, long nameSize) throws IOException {
      // Rejects a negative size or one longer than the rest of the file, e.g. length 1000, pointer
      // 900 and size 512 throw, so a corrupt header cannot demand a huge array.
      if (nameSize < 0L || nameSize > blk.length() - blk.getFilePointer()) {
         throw new IOException("Invalid cpio header name size: " + nameSize);
      }
      return new byte[(int) nameSize];
   }

   /**
    * Runs the uninstall walk on the first argument and discards the result; only an IOException is
    * caught and printed.
    */
   public static void main(String[] args) {
      try {
         pullUninstallHeaders(args[0]);
      } catch (IOException e) {
         System.out.println(e.getMessage());
         e.printStackTrace();
      }

   }

   /**
    * Header record filled from text fields; being Serializable lets the Vectors of headers be
    * serialized.
    */
   public static class CpioHeader extends TWGFilePackContext.Exp_cpio_hdr implements Serializable {
      public void setMagicNumber(String mn) {
         this.E_magic = mn;
      }

      /**
       * Each numeric setter parses 8 hex characters, e.g. "000001A4" becomes 420; text that is not
       * hex throws NumberFormatException and stops the walk.
       */
      public void setE_ino(String value) {
         this.E_ino = Long.valueOf(value, 16);
      }

      public void setE_mode(String value) {
         this.E_mode = Long.valueOf(value, 16);
      }

      public void setE_uid(String value) {
         this.E_uid = Long.valueOf(value, 16);
      }

      public void setE_gid(String value) {
         this.E_gid = Long.valueOf(value, 16);
      }

      public void setE_nlink(String value) {
         this.E_nlink = Long.valueOf(value, 16);
      }

      public void setE_mtime(String value) {
         this.E_mtime = Long.valueOf(value, 16);
      }

      public void setE_filesize(String value) {
         this.E_filesize = Long.valueOf(value, 16);
      }

      public void setE_maj(String value) {
         this.E_maj = Long.valueOf(value, 16);
      }

      public void setE_min(String value) {
         this.E_min = Long.valueOf(value, 16);
      }

      public void setE_rmaj(String value) {
         this.E_rmaj = Long.valueOf(value, 16);
      }

      public void setE_rmin(String value) {
         this.E_rmin = Long.valueOf(value, 16);
      }

      public void setE_namesize(String value) {
         this.E_namesize = Long.valueOf(value, 16);
      }

      public void setE_cksum(String value) {
         this.E_cksum = Long.valueOf(value, 16);
      }

      /**
       * Trimming drops leading and trailing characters up to space, including any NUL terminator
       * stored in the name bytes, so checks such as startsWith("TRAILER!!!") see the bare name.
       */
      public void setE_name(String value) {
         this.E_name = value.trim();
      }
   }
}
