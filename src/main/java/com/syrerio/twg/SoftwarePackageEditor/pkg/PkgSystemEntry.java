package com.syrerio.twg.SoftwarePackageEditor.pkg;

import com.syrerio.twg.SoftwarePackageEditor.PkgLibs;

import java.util.ArrayList;

//////////////////////////////////////////////////////////////////////
//
// Class: PkgSystemEntry
//
// Description:
// This class represents one of the entries in a system configuration
// file.  A system configuration file has no name = value pairs but
// instead just a list of lines within a file that should end with some
// specific value.
//
public class PkgSystemEntry
{
   public static final char DELIMITER = ','; //$NON-NLS-1$

   /**
    * Indicates that the file should be appended at the beginning.
    */
   public static final int FILE_BEGIN = 0;

   /**
    * Indicates that the file should be appended at the end.
    */
   public static final int FILE_END = 1;
   protected String file;
   protected String line;
   protected int location;

   public PkgSystemEntry(String file, int location, String line)
   {
      // Forward slashes are turned into backslashes, so the stored path always uses the backslash
      // form; a null file throws here, while setFile turns null into "".
      file = file.replace('/', '\\');
      this.file = file;
      this.line = line;
      this.location = location;
   }

   public String getFile()
   {
      return file;
   }

   public void setFile(String f)
   {
      this.file = (f != null ? f : ""); //$NON-NLS-1$
      this.file = file.replace('/', '\\');
   }

   public String getLine()
   {
      return line;
   }

   public void setLine(String s)
   {
      line = (s != null ? s : ""); //$NON-NLS-1$
   }

   public int getLocation()
   {
      return location;
   }

   public void setLocation(int l)
   {
      // Only FILE_BEGIN and FILE_END are accepted here, but the constructor and parse() store any
      // value.
      if (l == FILE_BEGIN || l == FILE_END)
      {
         location = l;
      }
      else
      {
         throw new IllegalArgumentException("Invalid location: " + l); //$NON-NLS-1$
      }
   }

   public String toDisplay()
   {
      return line;
   }

   public String toString()
   {
      StringBuffer buf = new StringBuffer();
      // The fields come out as file, location and quoted escaped line, the same order parse()
      // reads them back in.
      buf.append(PkgFile.toStore(file)).append(DELIMITER);
      buf.append(location).append(DELIMITER);
      buf.append(PkgLibs.quote(PkgLibs.escape(line)));
      return buf.toString();
   }

   public static void parse(ArrayList rc, String entries)
   {
      Tokenizer est = new Tokenizer(entries, DELIMITER);
      while (est.hasMoreTokens())
      {
         try
         {
            // Every entry takes three tokens; a bad location skips only that entry, but the token
            // order must still hold or later entries shift.
            rc.add(new PkgSystemEntry(est.nextToken(), Integer.parseInt(est.nextToken()), PkgLibs.unquote(est.nextToken())));
         }
         catch (NumberFormatException e)
         {
            e.printStackTrace();
         }
      }
   }
}
