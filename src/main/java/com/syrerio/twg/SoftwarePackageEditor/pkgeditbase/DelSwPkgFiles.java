/*
 * A standalone command that deletes software package files from the package directory recorded in
 * the registry. It initializes the registry, reads the directory path stored under
 * "CurrentVersion"/"SwDistPk", and deletes each matching file. Registry failures log an error and
 * exit with status 1; otherwise it exits with status 0.
 */
package com.syrerio.twg.SoftwarePackageEditor.pkgeditbase;

import com.syrerio.twg.SoftwarePackageEditor.DumpStackTrace;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.util.Registry;
import com.syrerio.twg.util.RegistryException;

import java.io.File;

class DelSwPkgFiles
{

   public static void main(String [] arg)
   {
      File f;
      String pkgPath = null;
      String key;
      String val;

      try {
          Registry.initialize();
      } catch (RegistryException re) {
          TWGRas.error(262144L, "DelSwPkgFiles.main() - Error unable to init TWG Registry\n" + DumpStackTrace.getStackTraceAsString(re));
          System.exit(1);
      }

      key = "CurrentVersion";
      val = "SwDistPk";
      try {
          // If the registry returns null, the String copy throws NullPointerException, which the
          // second catch turns into exit status 1.
          pkgPath = new String(Registry.getString(key,val));
      } catch (RegistryException re) {
          TWGRas.error(262144L, "DelSwPkgFiles.main() - Error\n" + DumpStackTrace.getStackTraceAsString(re));
          System.exit(1);
      } catch (NullPointerException npe) {
          TWGRas.error(262144L, "DelSwPkgFiles.main() - Error\n" + DumpStackTrace.getStackTraceAsString(npe));
          System.exit(1);
      }

      File pkgDir = new File(pkgPath);

      // Get a list of all the files currently in the package directory
      String [] files = pkgDir.list();

      // Go through the list and delete all files that are software package files
      for (int i =0; i < files.length;i++)
      {
        String aFile = files[i];

        // Names starting with a dot are skipped even when the extension matches, so "a.fp" is
        // deleted but ".a.fp" is kept; matching is case-sensitive.
        if (!aFile.startsWith(".") && (aFile.endsWith(".fp") || aFile.endsWith(".blk") ||
            aFile.endsWith(".xml") || aFile.endsWith(".jar")))
        {
          f = new File( pkgDir,aFile);

          // Delete the file
          f.delete();

          System.out.println("Deleted software package file " + pkgDir + File.separator + aFile);
        }
      }

      // Status 0 is returned after the loop whatever number of files matched.
      System.exit(0);

   }

}
