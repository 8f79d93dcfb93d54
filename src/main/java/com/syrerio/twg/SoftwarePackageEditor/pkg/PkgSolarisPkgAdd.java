/*
 * Translates between a stored package definition and a set of native Solaris packages, for either
 * installing or removing them. load reads the package's files, the options of its last post
 * program and the comma-separated keyword values to rebuild the admin file, the response file and
 * the native package list. save reverses this: saveFiles rebuilds the files and the pkgtrans,
 * pkgchk and pkgadd post programs for an install, save itself adds a pkgrm program for a removal,
 * then the package names go back into the keywords. load depends on save's layout, where the names
 * and the "d"/"f" type markers are written in the same order.
 */
package com.syrerio.twg.SoftwarePackageEditor.pkg;

import com.syrerio.twg.SoftwarePackageEditor.PkgLibs;
import com.syrerio.twg.SoftwarePackageEditor.PkgUtilities;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPackageDefinition;
import com.syrerio.twg.engine.UserNotAuthorizedException;
import com.syrerio.twg.filetransfer.FTException;

import java.util.ArrayList;

/////////////////////////////////////////////////////////////////////////
//
// Class: PkgSolarisPkgAdd
//
// Description:
// This class represents a simple package in solaris.
//
public class PkgSolarisPkgAdd extends PkgImporterUnix
{
   public static final String SOLARIS_IMPORTER_FILE_TYPES = "solaris_importer_file_types"; //$NON-NLS-1$
   public static final String SOLARIS_IMPORTER_VALUES = "solaris_importer_values"; //$NON-NLS-1$

   private static final String PKGADD = "pkgadd -n "; //$NON-NLS-1$
   /**
    * The shell expands the backquoted command on the agent: find lists the top-level entries of
    * the temp directory and awk keeps the third slash-separated field, so with a temp directory of
    * /tmp the entry /tmp/SUNWfoo yields SUNWfoo as a package name.
    */
   private static final String PKGADD_ARGS = " -d " + PkgLibs.getAgentTempDirectory() + " `find " + PkgLibs.getAgentTempDirectory() + "/* -type d -prune | awk -F/ '{print $3}'`"; //$NON-NLS-1$ //$NON-NLS-2$
   private static final String PKGCHK = "pkgchk"; //$NON-NLS-1$
   private static final String PKGRM = "pkgrm -n "; //$NON-NLS-1$
   private static final String PKGTRANS = "pkgtrans "; //$NON-NLS-1$

   private String _rspFile = ""; //$NON-NLS-1$
   private String _adminFile = ""; //$NON-NLS-1$

   public PkgSolarisPkgAdd()
   {
   }

   public PkgSolarisPkgAdd(boolean install)
   {
      super(install);
   }

   public PkgSolarisPkgAdd(TWGPackageDefinition def)
   {
      super(def);
   }

   public int getType()
   {
      // load restores the install flag by comparing the stored type with 14, so the install code
      // here must match that test.
      return isInstall() ? 14 : 20;
   }

   public String getAdminFile()
   {
      return _adminFile;
   }

   public void setAdminFile(String adminFile)
   {
      // Null becomes empty so that save can test length() without a null check; setResponseFile
      // does the same.
      _adminFile = (adminFile != null ? adminFile : ""); //$NON-NLS-1$
   }

   public String getResponseFile()
   {
      return _rspFile;
   }

   public void setResponseFile(String responseFile)
   {
      _rspFile = (responseFile != null ? responseFile : ""); //$NON-NLS-1$
   }

   public void load(TWGPackageDefinition def)
   {
      super.load(def);

      setInstall(getPkg().getType() == 14);
      ArrayList progs = getOS().getPostPrograms();
      // The -a and -r options are read from the last post program, which is expected to be the
      // command that save wrote them into.
      String args = ((PkgProgram)progs.get(progs.size() - 1)).getArgs();

      // Find the admin file.
      String opt = null;
      opt = PkgLibs.getopt(args, "-a"); //$NON-NLS-1$
      if ( opt != null )
      {
         // The option value is an agent path such as the temp directory plus a file name; only the
         // part after the last slash matches a packaged file's destination, and that file's source
         // becomes the admin file.
         opt = opt.substring(opt.lastIndexOf('/') + 1);
         setAdminFile(getPkg().getFileByDst(opt).getSrc());
      }

      // Load the native packages.
      String[] pkgs;
      String[] types;

      if (isInstall())
      {
         // These are parallel lists, so entry i of types tells whether package i was saved as a
         // directory ("d") or a single file ("f").
         pkgs = PkgUtilities.getTokens(def.keywords.get(SOLARIS_IMPORTER_VALUES).toString(), ',');
         types = PkgUtilities.getTokens(def.keywords.get(SOLARIS_IMPORTER_FILE_TYPES).toString(), ',');

         // If present, set the response file.
         opt = PkgLibs.getopt(args, "-r"); //$NON-NLS-1$
         if (opt != null)
         {
            opt = opt.substring(opt.lastIndexOf('/') + 1);
            setResponseFile(getPkg().getFileByDst(opt).getSrc());
         }

         for (int i = 0; i < pkgs.length; i++)
         {
            if (types[i].equals("d"))  //$NON-NLS-1$
            {
                addNativePkg(new PkgInst(getDir(pkgs[i]), true));
            }
            else
            {
                addNativePkg(new PkgInst(getFile(pkgs[i]), false));
            }
         }
      }
      else
      {
         // Just set the values.
         String[] tokens = PkgUtilities.getTokens(def.keywords.get(SOLARIS_IMPORTER_VALUES).toString(), ',');
         for (int i = 0; i < tokens.length; i++)
         {
            addNativePkg(tokens[i]);
         }
      }
   }

   private PkgFile getDir(String name)
   {
       // The trailing slash keeps a name such as SUNWa from matching files under SUNWab/.
       String find = name + '/';
       ArrayList files = getPkg().getFiles();
       for (int i = 0; i < files.size(); i++)
       {
           PkgFile file = (PkgFile)files.get(i);
           if (file.getDst().startsWith(find))
           {
               // Get the source directory name.
               int start = file.getSrc().lastIndexOf(file.getDst());
               return new PkgFile(file.getSrc().substring(0, start + name.length()), name);
           }
       }
       // Null means that no packaged file lies under this name.
       return null;
   }

   private PkgFile getFile(String name)
   {
       ArrayList files = getPkg().getFiles();
       for (int i = 0; i < files.size(); i++)
       {
           PkgFile file = (PkgFile)files.get(i);
           if (file.getDst().equals(name)) return file;
       }
       return null;
   }

   public void save(TWGPackageDefinition def) throws PkgException
   {
      // Retrieve the files.
      try
      {
         // Files and post programs are rebuilt first, and transfer and authorization failures are
         // wrapped as PkgException.
         saveFiles(def);
      }
      catch (FTException e)
      {
         throw new PkgException(e, "Cannot retrieve the file list"); //$NON-NLS-1$
      }
      catch (UserNotAuthorizedException e)
      {
         throw new PkgException(e, "User not authorized to get files"); //$NON-NLS-1$
      }

      StringBuffer buf = new StringBuffer(128);
      ArrayList insts = getNativePkgs();

      // saveFiles returned early for a removal, so here the pkgrm arguments are built: an optional
      // -a path, then the space-separated package names.
      if (!isInstall())
      {
         // Set the admin file.
         if (_adminFile.length() > 0)
         {
            PkgFile file = new PkgFile(_adminFile, false);
            buf.append(" -a "); //$NON-NLS-1$
            buf.append(PkgLibs.getAgentTempDirectory() + '/' + file.getDst());
            getPkg().addFile(file);
         }

         // Set the package names.
         buf.append(' ');
         for (int i = 0; i < insts.size(); i++)
         {
            buf.append(insts.get(i).toString()).append(' ');
         }
         getOS().addPostProgram(new PkgProgram(PKGRM, buf.toString()));
      }

      // Set the pkg names in the keyword file.
      buf.setLength(0);
      // The names are joined with commas and the trailing comma is dropped; with no packages the
      // keyword keeps its previous value.
      for (int i = 0; i < insts.size(); i++) buf.append(insts.get(i).toString()).append(',');
      if (buf.length() > 0) def.keywords.put(SOLARIS_IMPORTER_VALUES, buf.toString().substring(0, buf.length() - 1));

      // The superclass save runs last, once the files, programs and keywords are final.
      super.save(def);
   }

   protected int getOSType()
   {
      return 512;
   }

   private void saveFiles(TWGPackageDefinition def) throws FTException, UserNotAuthorizedException
   {
      // initializeForSave runs in both modes, but only an install rebuilds the file list and post
      // programs below.
      initializeForSave();

      if (!isInstall()) return;

      // Clearing first keeps repeated saves from piling up duplicate files and commands.
      getPkg().clearFiles();
      getOS().clearPostPrograms();

      StringBuffer buf = new StringBuffer(128);
      StringBuffer types = new StringBuffer();
      StringBuffer pkgtrans = new StringBuffer();
      ArrayList insts = getNativePkgs();
      for (int i = 0; i < insts.size(); i++)
      {
         PkgInst inst = (PkgInst)insts.get(i);
         if (inst.isDirectory())
         {
            // Each file's destination starts at the package name inside its path, so
            // /build/pkgs/SUNWfoo/pkgmap becomes SUNWfoo/pkgmap and the directory is rebuilt under
            // the agent temp directory.
            String[] files = PkgFile.getFileList(inst.getFile(), isServerCreated());
            for (int j = 0; j < files.length; j++)
            {
               int nameIndex = files[j].indexOf(inst.getName());
               getPkg().addFile(new PkgFile(files[j], files[j].substring(nameIndex)));
            }
            types.append("d,"); //$NON-NLS-1$
         }
         else
         {
             // A single-file package is a datastream that pkgtrans converts into directory form in
             // the temp directory ("all" takes every package in it), which is where the find in
             // PKGADD_ARGS looks for it.
             pkgtrans.setLength(0);
             pkgtrans.append(PkgLibs.getAgentTempDirectory()).append('/');
             pkgtrans.append(inst.getFile().getDst()).append(' ');
             pkgtrans.append(PkgLibs.getAgentTempDirectory()).append(" all"); //$NON-NLS-1$
             getOS().addPostProgram(new PkgProgram(PKGTRANS, pkgtrans.toString()));

             getPkg().addFile(inst.getFile());
             types.append("f,"); //$NON-NLS-1$
         }
      }

      // Set the response file.
      if (_rspFile.length() > 0)
      {
         PkgFile file = new PkgFile(_rspFile, false);
         buf.append(" -r "); //$NON-NLS-1$
         buf.append(PkgLibs.getAgentTempDirectory() + '/' + file.getDst());

         // Add the file to the package.
         getPkg().addFile(file);
      }

      // Set the admin file.
      if (_adminFile.length() > 0)
      {
         PkgFile file = new PkgFile(_adminFile, false);
         buf.append(" -a "); //$NON-NLS-1$
         buf.append(PkgLibs.getAgentTempDirectory() + '/' + file.getDst());

         // Add the file to the package.
         getPkg().addFile(file);
      }

      buf.append(PKGADD_ARGS);

      // The pkgchk on the packages.
      getOS().addPostProgram(new PkgProgram(PKGCHK, PKGADD_ARGS));

      // The pkgadd.
      getOS().addPostProgram(new PkgProgram(PKGADD, buf.toString()));

      // Set the install file/dir markers.
	if (types.length() > 0) def.keywords.put(SOLARIS_IMPORTER_FILE_TYPES, types.toString().substring(0, types.length() - 1));
   }

   ////////////////////////////////////////////////////////////////////
   // Class: PkgInst
   // Description:
   // This class represents one of the native packages that will get
   // installed.
   public static class PkgInst
   {
      /**
       * The name is the file's destination, fixed at construction; toString returns it, and save
       * writes it into the keywords and the pkgrm arguments.
       */
      private String _name;
      private PkgFile _file;
      private boolean _isDir;

      public PkgInst(String file, boolean isDir)
      {
         // A string path is wrapped as a PkgFile, and its destination becomes the name.
         _file = new PkgFile(file, false);
         _name = _file.getDst();
         _isDir = isDir;
      }

      public PkgInst(PkgFile file, boolean isDir)
      {
         _file = file;
         _name = _file.getDst();
         _isDir = isDir;
      }

      public PkgFile getFile()
      {
         return _file;
      }

      public String getName()
      {
         return _name;
      }

      public boolean isDirectory()
      {
         return _isDir;
      }

      public String toString()
      {
         return _name;
      }

      /**
       * Two entries are equal only when they have the same class, file, name and directory flag.
       */
      public boolean equals(Object o)
      {
         if (o == null || !o.getClass().equals(getClass()))
         {
            return false;
         }

         PkgInst i = (PkgInst)o;

         return _file.equals(i._file) && _name.equals(i._name) && _isDir == i._isDir;
      }
   }
}
