/*
 * Models an uninstall package built from archive headers and the definition's file list. The
 * constructor indexes headers by trimmed name, skipping control-directory entries and the trailer,
 * sets the type, stores it in the keywords and then loads. A per-file removal flag is kept as one
 * of two magic strings on that file's header. load copies definition file entries into PkgFile
 * objects, and save writes them back after the superclass save.
 */
package com.syrerio.twg.SoftwarePackageEditor.pkg;

import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGBlockFuncs;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPackageDefinition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/////////////////////////////////////////////////////////////////////////
//
// Class: PkgUninstall
//
// Description:
// This class represents an uninstall package.
//
public class PkgUninstall extends PkgBase
{
   public static final String RM_EMPTY_DIRS = "rm_empty_dirs"; //$NON-NLS-1$
   private boolean _rmEmptyDirs = true;
   private ArrayList _files = new ArrayList();
   private HashMap _headers = new HashMap();

   public PkgUninstall(TWGPackageDefinition def, ArrayList headers)
   {
      // Import the headers.
      TWGBlockFuncs.CpioHeader h;
      for (int i = 0; i < headers.size(); i++)
      {
         h = (TWGBlockFuncs.CpioHeader)headers.get(i);
         if (h.E_name.indexOf("TivoliCntlDir") == -1 && !h.E_name.startsWith("TRAILER!!!")) //$NON-NLS-1$ //$NON-NLS-2$
         {
            // Keys are trimmed, so lookups must use trimmed destinations.
            _headers.put(h.E_name.trim(), h);
         }
      }

      // The type must be set before getType is stored and load runs.
      type = 5;
      def.keywords.put("package_type", getType()); //$NON-NLS-1$
      load(def);
   }

   /**
    * Returns the collection of PkgFile objects.
    * @return The collection of PkgFile objects.
    */
   public ArrayList getFiles()
   {
      return _files;
   }

   public ArrayList getHeaders()
   {
      // Returns a new list whose order follows the HashMap and is not fixed.
      ArrayList rc = new ArrayList();
      Iterator i = _headers.values().iterator();
      while (i.hasNext()) rc.add(i.next());
      return rc;
   }

   public TWGBlockFuncs.CpioHeader getHeader(String dst)
   {
      return (TWGBlockFuncs.CpioHeader)_headers.get(dst);
   }

   public TWGBlockFuncs.CpioHeader getHeader(PkgFile file)
   {
      return (TWGBlockFuncs.CpioHeader)_headers.get(file.getDst());
   }

   public boolean isRemoveFile(PkgFile file)
   {
      // A header must exist for the file's destination; removal means the magic string equals
      // "070702".
      return getHeader(file).E_magic.equals("070702"); //$NON-NLS-1$
   }

   public boolean isRemoveFile(String dst)
   {
      return getHeader(dst).E_magic.equals("070702"); //$NON-NLS-1$
   }

   public void setRemoveFile(PkgFile file, boolean r)
   {
      // Toggles the header's magic between the two values that isRemoveFile tests.
      getHeader(file).setMagicNumber(r ? "070702" : "030308"); //$NON-NLS-1$ //$NON-NLS-2$
   }

   public void setRemoveFile(String dst, boolean r)
   {
      getHeader(dst).setMagicNumber(r ? "070702" : "030308"); //$NON-NLS-1$ //$NON-NLS-2$
   }

   public boolean isRemoveEmptyDirectories()
   {
      return _rmEmptyDirs;
   }

   public void setRemoveEmptyDirectories(boolean r)
   {
      _rmEmptyDirs = r;
   }

   public void load(TWGPackageDefinition def)
   {
      super.load(def);
      // Writes the current flag, true by default, into the keywords instead of reading it from
      // them.
      def.keywords.put(RM_EMPTY_DIRS, _rmEmptyDirs);

      // Read the files.
      ArrayList al = def.getFiles();
      for (int i = 0; i < al.size(); i++)
      {
          TWGPackageDefinition.FileEntry file = (TWGPackageDefinition.FileEntry)al.get(i);
          _files.add(new PkgFile(file.source, file.dest));
      }
   }

   public void save(TWGPackageDefinition def) throws PkgException
   {
      super.save(def);

      PkgFile file;
      for (int i = 0; i < _files.size(); i++)
      {
         file = (PkgFile)_files.get(i);
         def.addFile(file.getSrc(), file.getDst());
      }
   }

   public boolean validate()
   {
      // Every uninstall package passes validation.
      return true;
   }
}
