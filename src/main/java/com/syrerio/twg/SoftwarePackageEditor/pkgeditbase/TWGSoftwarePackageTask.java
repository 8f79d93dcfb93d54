/*
 * Restores a software-package task like the default task, then adds a file check during the first
 * restore pass. For IDs that carry the package prefix and end in ".blk", it looks in the package
 * store directory for the named .blk file and its matching .fp file. The directory comes from the
 * registry, or from the environment root directory when the registry lookup fails. If either file
 * is missing, the restore fails with an exception.
 */
package com.syrerio.twg.SoftwarePackageEditor.pkgeditbase;

import com.syrerio.twg.engine.TWGDefaultTask;
import com.syrerio.twg.engine.TWGPersistentObjectDictionary;
import com.syrerio.twg.engine.TWGPersistentObjectRestoreException;
import com.syrerio.twg.engine.TWGTaskCreationException;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.util.Registry;
import com.syrerio.twg.util.RegistryException;

import java.io.File;
import java.util.MissingResourceException;
import java.util.Properties;

public class TWGSoftwarePackageTask extends TWGDefaultTask {
  public TWGSoftwarePackageTask() {
    if(TWGRas.isTraceSW_DIST) {
      TWGRas.entryExit(262144L, "TWGSoftwarePackageTask.TWGSoftwarePackageTask");
    }
  }
  
  public TWGSoftwarePackageTask(Properties props, String extensionClassName) throws TWGTaskCreationException, MissingResourceException {
    super(props, extensionClassName);
    if(TWGRas.isTraceSW_DIST) {
      TWGRas.entryExit(262144L, "TWGSoftwarePackageTask.TWGSoftwarePackageTask: extensionClassName=" + extensionClassName);
    }
  }

  /**
   * The superclass restores first. The extra check runs only when resolveObjectReferences is
   * false, so it happens once per restore and not again on the reference-resolving pass.
   */
  protected void restoreData(TWGPersistentObjectDictionary dictionary, boolean resolveObjectReferences) throws TWGPersistentObjectRestoreException {
    super.restoreData(dictionary, resolveObjectReferences);
    if (!resolveObjectReferences) {
      // One time through the restore, do additional checks related to software packages
      String taskid = getID();
      if(TWGRas.isTraceSW_DIST) {
        TWGRas.debug(262144L, "TWGSoftwarePackageTask.restoreData. taskID = " + taskid);
      }        
      // IDs without this prefix and ".blk" suffix skip the file check and restore normally.
      if (taskid.startsWith("Tivoli|TWGSwPkg|") && taskid.endsWith(".blk")) {
        File blkFile = null;
        File fpFile  = null;
        // For example, the prefix followed by "pkg1.blk" gives blkFileName "pkg1.blk".
        String blkFileName = taskid.substring("Tivoli|TWGSwPkg|".length());
        // The name is cut at the first ".blk", so "pkg1.blk" becomes "pkg1.fp" and "a.blk.blk"
        // becomes "a.fp".
        String fpFileName = blkFileName.substring(0, blkFileName.indexOf(".blk")) + ".fp";
        if(TWGRas.isTraceSW_DIST) {
          TWGRas.debug(262144L, "TWGSoftwarePackageTask.restoreData. blk file name = " + blkFileName);
          TWGRas.debug(262144L, "TWGSoftwarePackageTask.restoreData. fp file name = " + fpFileName);
        }        
        
        String pkgStoreDirectory;
        try {
          // On a RegistryException, the catch block falls back to the root directory plus
          // "SwDistPk".
          pkgStoreDirectory = Registry.getString("CurrentVersion", "SwDistPk");
        } catch (RegistryException rege) {
           //if registry lookup fails     
           if(TWGRas.isTraceSW_DIST) {
             TWGRas.debug(262144L, "TWGSoftwarePackageTask.restoreData. Package directory not found in registry");
           }           
           pkgStoreDirectory = TWGEnvironment.getRootDirectory() +
                            File.separator + "SwDistPk";
        }
        
        // The separator is added only when the directory lacks one, so the path never gets a
        // doubled separator.
        if (pkgStoreDirectory.endsWith(File.separator)) {
          blkFile = new File(pkgStoreDirectory + blkFileName);
          fpFile = new File(pkgStoreDirectory + fpFileName);
        } else {
          blkFile = new File(pkgStoreDirectory + File.separator + blkFileName);
          fpFile = new File(pkgStoreDirectory + File.separator + fpFileName);
        }
        
        // Do the blk and fp files exist?
        if (!blkFile.exists() || !fpFile.exists()) {
          // Package not found -- not restorable.
          if(TWGRas.isTraceSW_DIST) {
            TWGRas.debug(262144L, "TWGSoftwarePackageTask.restoreData. pkg does not exist");
          }          
          // A missing .blk or .fp file aborts the whole restore, so the task is not restored.
          throw new TWGPersistentObjectRestoreException("SW pkg cannot be restored");          
        } else {
          if(TWGRas.isTraceSW_DIST) {
            TWGRas.debug(262144L, "TWGSoftwarePackageTask.restoreData. pkg exists");
          }          
        }
      } // if (taskid.startsWith ...
    } // if (!resolveObjectReferences)
  }
}
