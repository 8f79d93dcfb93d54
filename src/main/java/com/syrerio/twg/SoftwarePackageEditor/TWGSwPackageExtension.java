/*
 * Sets up the software package editor console extension and prunes stale package categories at
 * startup. InitClassRegistration registers the package task class and InitClassInstances makes
 * sure the console task with ID "Tivoli|TWGSwPackageTask" exists. InitClassInstances also links
 * that task to an image set whose resource bundle it fills in, and requests task category support
 * with that set. InitCompletion walks every non-default task category and destroys any that holds
 * a missing task or a package task whose .blk or .fp file is absent from the package store
 * directory. The two termination methods only trace entry and exit.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.engine.TWGDefaultTask;
import com.syrerio.twg.engine.TWGExtension;
import com.syrerio.twg.engine.TWGExtensionInitException;
import com.syrerio.twg.engine.TWGExtensionTermException;
import com.syrerio.twg.engine.TWGImageSet;
import com.syrerio.twg.engine.TWGObject;
import com.syrerio.twg.engine.TWGObjectDestroyException;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskCategory;
import com.syrerio.twg.engine.TWGTaskCreationException;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.util.Registry;
import com.syrerio.twg.util.RegistryException;

import java.io.File;
import java.util.Enumeration;

/**
 * The Software Package Editor extension class.<p>
 * This class extends the <b><i>TWGExtension</i></b> object exposing the standard
 * Console extension behaviors for Initialization and Termination.  This object
 * also manages the InitClassRegistration and InitClassInstances actions for the
 * SPE Component. </p>
 */
public class TWGSwPackageExtension extends TWGExtension
{
    /**
     * The same bundle name is written into the image set when it has none and is passed again when
     * category support is requested, so both resolve their text from one bundle.
     */
    private static final String softwarePackageEditorBundleName = "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS";
    /**
     * Default constructor for this object
     */
    public TWGSwPackageExtension()
    {
	    // Tracing is initialized here, before the first trace call. Every trace call in this class
	    // passes the same 262144L flag.
	    TWGRas.initialize();
	    TWGRas.entryExit(262144L, "TWGSwPackageExtension.TWGSwPackageExtension");
    }

    /**
     * This is the InitRegisterClass management interface for this extension.
     * It initializes the SPE extension task class.
     *
     * @throws TWGExtensionInitException if the class registration fails.
     */
	public void InitClassRegistration() throws TWGExtensionInitException
	{
		TWGRas.entry(262144L, "TWGSwPackageExtension.InitClassRegistration");
        // This task class must be loadable at registration time, otherwise the extension fails to
        // initialize.
        String className = "com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGSoftwarePackageTask";

		try
		{
			RegisterClass(className);
		}
        catch (ClassNotFoundException clnfExc)
        {
            TWGRas.error(262144L, "TWGSwPackageExtension.InitClassRegistration: exception!"+clnfExc);
            // The ClassNotFoundException is only logged above; the thrown exception carries just
            // the class name, not the cause.
            throw new TWGExtensionInitException("unable to register class \""+ className + "\"");
		}

        TWGRas.exit(262144L, "TWGSwPackageExtension.InitClassRegistration");
	}

    /**
     * This is the InitClassInstances management interface of this extension.
     * It ensures the existence of the TWGDefaultTask representing the Console
     * menu task: <i>Tivoli|TWGSwPackageTask</i>
     *
     * @throws TWGExtensionInitException if InitClassInstances fails
     */
    public void InitClassInstances() throws TWGExtensionInitException
    {
        // Holds the message only for the task creation failure, where it is both logged and used
        // in the thrown exception.
        String errmsg = "";
        TWGRas.entry(262144L, "TWGSwPackageExtension.InitClassInstances");

        // first, check to see if our task exists...
        // if not, create it!
        if (!TWGTask.isTaskID("Tivoli|TWGSwPackageTask"))
        {
            try
            {
                // The created object is not kept; the task is looked up again by its ID right
                // after, which also covers the case where it already existed.
                new TWGDefaultTask("com/syrerio/twg/SoftwarePackageEditor/TWGSwPackageTask.properties");
            }
            catch (TWGTaskCreationException e)
            {
                errmsg = "Error creating TWGDefaultTask(s)";
                TWGRas.error(262144L, errmsg, e);
                throw new TWGExtensionInitException(errmsg);
            }
        }

        // If the lookup returns null, category support is skipped without any error and
        // initialization still ends normally.
        TWGTask swPkgTsk = TWGTask.getTask("Tivoli|TWGSwPackageTask");
        if(null != swPkgTsk)
        {
            try
            {
                // Request task category support, requires an imgset.
                int swdimgsetid = 0;
                // Failures in this inner block are logged but not rethrown. The image set ID then
                // stays 0, and category support is still requested with 0 as the image set.
                try
                {
                    
                    // retrieve imageset
                    TWGImageSet imgset = TWGImageSet.FindImageSet(
                        SWD_PKGCAT_IMGS, softwarePackageEditorBundleName);
                    
                    // Assign resource bundle then save
                    String rb= imgset.getResourceBundle();
                    // The bundle is assigned and saved only when the image set has none, so an
                    // existing bundle is left alone and no save happens.
                    if (rb == null)
                    {
                        imgset.setResourceBundle(softwarePackageEditorBundleName);
                        // If this save throws, PersistID below is never reached, so the ID passed
                        // on stays 0.
                        imgset.save();
                    }
                    
                    // Set assigned IMAGESET ID
                    swdimgsetid = imgset.PersistID();
                    
	            }
                catch (InvalidObjectIDException ioidx)
                {
                    TWGRas.error(262144L,
                    "TWGSwPackageExtention.InitClassInstances() - Error " + 
                    DumpStackTrace.getStackTraceAsString(ioidx) );
                }
                catch (TWGPersistentObjectSaveException posx)
                {
                    TWGRas.error(262144L,
                    "TWGSwPackageExtention.InitClassInstances() - Error " + 
                    DumpStackTrace.getStackTraceAsString(posx));
                }             
                    
                // Request task category support
                TWGTaskCategory.requestTaskCategorySupport((int)swPkgTsk.ObjectID(),
                             "allPkgsCategoryName",
                             softwarePackageEditorBundleName,
                             swdimgsetid);
                 
            }
            catch (InvalidObjectIDException ioidx)
            {
                    // Catches an invalid object ID from the task's ObjectID call or the category
                    // request; it is logged only, so the extension still initializes without
                    // category support.
                    TWGRas.error(262144L,
                    "TWGSwPackageExtention.InitClassInstances() - Error " + 
                    DumpStackTrace.getStackTraceAsString(ioidx) );
            }
            
        }
        // exit
        TWGRas.exit(262144L, "TWGSwPackageExtension.InitClassInstances");
    }

    /**
     * This is the InitComplete management interface for the SPE extension.
     * It iterates through the managed TWGTaskCategory objects and examines
     * all tasks in each non-default category.  If a task no longer exists, or
     * a Software Package's .blk or .fp file doesn't exist in the package store
     * directory, then the category is deleted.
     *
     * @throws TWGExtensionInitException if initialization fails
     */
    public void InitCompletion() throws TWGExtensionInitException
    {
        boolean err = false;

        TWGRas.entry(262144L, "TWGSwPackageExtension.InitCompletion");
        try
        {

            // Categories are enumerated by class name. If the class cannot be loaded, the catch at
            // the end logs it and the whole pruning pass is skipped.
            for (  Enumeration enumeration = TWGObject.AllObjects(Class.forName("com.syrerio.twg.engine.TWGTaskCategory"));
                   enumeration.hasMoreElements();)
            {
 		        TWGTaskCategory catTask = (TWGTaskCategory)enumeration.nextElement();
                TWGRas.debug(262144L, "TWGSwPackageExtension.InitCompletion. cat = " + catTask.getName());

                // Default categories are never examined or deleted.
                if (catTask.isDefault())
                {
                    continue;
                }

 		        IntValueSet tasksInCat = catTask.getCategoryContents();

 		        // A category that is empty, or has no contents at all, is kept without any checks.
 		        if (tasksInCat == null || tasksInCat.Length() <= 0)
 		        {
                    continue;
 		        }

 		        // A category stays good unless some member task is missing or some package task's
 		        // files are absent. The first failure ends the scan of that category.
 		        boolean catIsGood = true;
 		        TWGRas.debug(262144L, "TWGSwPackageExtension.InitCompletion. tasksInCat.Length() = " + tasksInCat.Length());
 		        for (int j = 0; j < tasksInCat.Length(); j++)
 		        {
                    // Category contents are integer values, and each is used as the task key for
                    // the lookup.
                    TWGTask taskInCat = TWGTask.getTask(tasksInCat.GetValue(j));
                    // One member task that no longer exists is enough to mark the whole category
                    // for deletion; the remaining members are not checked.
                    if (taskInCat == null)
                    {
                        TWGRas.debug(262144L, "TWGSwPackageExtension.InitCompletion. taskInCat is null");
                        catIsGood = false;
                        break;
                    }
                    if (taskInCat != null)
                    {
                        String taskid = taskInCat.getID();
                        TWGRas.debug(262144L, "TWGSwPackageExtension.InitCompletion. ID of task in cat = " + taskid);

                        // Only tasks whose ID has the package prefix and ends in ".blk" are
                        // file-checked; all other tasks count as valid.
                        if (taskid.startsWith("Tivoli|TWGSwPkg|") && taskid.endsWith(".blk"))
                        {
                            // For the ID "Tivoli|TWGSwPkg|app.blk", this yields the .blk name
                            // "app.blk".
                            String blkFileName = taskid.substring("Tivoli|TWGSwPkg|".length());
                            // The .fp name is cut at the first ".blk": "app.blk" gives "app.fp",
                            // and "a.blk.blk" gives "a.fp".
                            String fpFileName = blkFileName.substring(0, blkFileName.indexOf(".blk")) + ".fp";
							if ( TWGRas.isTraceSW_DIST )
                            	TWGRas.debug(262144L, "TWGSwPackageExtension.InitCompletion. blk file name = " + blkFileName);
							if ( TWGRas.isTraceSW_DIST )
                            	TWGRas.debug(262144L, "TWGSwPackageExtension.InitCompletion. fp file name = " + fpFileName);

                            String pkgStoreDirectory;
                            try
                            {
                                // The registry is read again for every package task. If the value
                                // is not found, the store falls back to the SwDistPk folder under
                                // the environment root directory.
                                pkgStoreDirectory = Registry.getString("CurrentVersion", "SwDistPk");
                            }
                            catch (RegistryException rege)
                            {
								if ( TWGRas.isTraceSW_DIST )
                                	TWGRas.debug(262144L, "TWGSwPackageExtension.InitCompletion. Package directory not found in registry");
                                pkgStoreDirectory = TWGEnvironment.getRootDirectory() + File.separator + "SwDistPk";
                            }

                            File blkFile, fpFile;
                            // A separator is added only when the directory path does not already
                            // end in one, so no doubled separator appears in the file path.
                            if (pkgStoreDirectory.endsWith(File.separator))
                            {
                                blkFile = new File(pkgStoreDirectory + blkFileName);
                                fpFile = new File(pkgStoreDirectory + fpFileName);
                            }
                            else
                            {
                                blkFile = new File(pkgStoreDirectory + File.separator + blkFileName);
                                fpFile = new File(pkgStoreDirectory + File.separator + fpFileName);
                            }

                            // Both the .blk and the .fp file must exist. If either is missing, the
                            // category is marked bad and the rest of its members are skipped.
                            if (!blkFile.exists() || !fpFile.exists())
                            {
								if ( TWGRas.isTraceSW_DIST )
                                	TWGRas.debug(262144L, "TWGSwPackageExtension.InitCompletion. pkg does not exist");
                                catIsGood = false;
                                break;
                            }
                            else
                            {
								if ( TWGRas.isTraceSW_DIST )
                                	TWGRas.debug(262144L, "TWGSwPackageExtension.InitCompletion. pkg exists");
                            }
                        }
                    }
 		        }

 		        // Bad categories are destroyed right away, while the enumeration of categories
 		        // continues.
 		        if (!catIsGood)
 		        {
					if ( TWGRas.isTraceSW_DIST )
                    	TWGRas.debug(262144L, "TWGSwPackageExtension.InitCompletion. deleting this cat");

                    try
                    {
                        catTask.Destroy();
                    }
                    catch (TWGObjectDestroyException desExc)
                    {
                        // A failed destroy is only logged; the category stays, and the loop goes
                        // on to the next category.
                        TWGRas.error(262144L, "TWGSwPackageExtension.InitCompletion: error destroying " + catTask.getName(), desExc);
                    }
 		        }
            }
        }
        catch (ClassNotFoundException clnfExc)
		{
            TWGRas.error(262144L, "TWGSwPackageExtension.InitCompletion ClassNotFoundException" + clnfExc);
		}

        if(err)
            throw new TWGExtensionInitException();

        TWGRas.exit(262144L, "TWGSwPackageExtension.InitCompletion");
    }

    /**
     * This is the beginning of the termination processing
     * A no-op currently.
     *
     * @throws TWGExtensionTermException
     */
    public void TermBegin() throws TWGExtensionTermException
    {
        boolean err = false;
        // Only trace entry and exit happen here; no resources are released.
        TWGRas.entry(262144L, "TWGSwPackageExtension.TermBegin");

        if(err)
            throw new TWGExtensionTermException();

        TWGRas.exit(262144L, "TWGSwPackageExtension.TermBegin");
    }

    /**
     * This is the final processing of the termination processing
     * A no-op currently.
     *
     * @throws TWGExtensionTermException
     */
    public void TermComplete() throws TWGExtensionTermException
    {
        boolean err = false;
        // Like TermBegin, this only traces entry and exit.
        TWGRas.entry(262144L, "TWGSwPackageExtension.TermComplete");

        if(err)
            throw new TWGExtensionTermException();

        TWGRas.exit(262144L, "TWGSwPackageExtension.TermComplete");
    }

	// Image resource files
    private static final String[] SWD_PKGCAT_IMGS =
    {
        "/com/syrerio/twg/SoftwarePackageEditor/images/swdctc16.gif",
        "/com/syrerio/twg/SoftwarePackageEditor/images/swdcto16.gif",
        "/com/syrerio/twg/SoftwarePackageEditor/images/swdctc32.gif",
        "/com/syrerio/twg/SoftwarePackageEditor/images/swdcto32.gif"
	};

}
