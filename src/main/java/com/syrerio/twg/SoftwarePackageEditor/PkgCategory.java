package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.engine.ChangeTaskCategoryCmd;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConTaskCategory;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.log.TWGRas;

import java.util.ArrayList;
import java.util.Enumeration;

/**
 * Static helpers for the software package task categories; every lookup keeps only categories
 * whose base task is the package server task, so categories owned by other tasks are skipped.
 */
public final class PkgCategory {
  /**
   * Cached server task TOID; -1 means not yet looked up. It is read outside the lock, so a thread
   * may see -1 and fetch it again, which only repeats the same lookup.
   */
  private static int serverToid = -1;
  private static final Object LOCK = new Object();

  /**
   * Making this a final utility class that cannot be instantiated.
   */
  private PkgCategory() {}

  /**
   * Asynchronous call to the server to change the contents of a task category.
   */
  public static void change(ServiceNode sn,
                            CommandCompleteListener completeListener,
                            long catId,
                            IntValueSet tasks) throws InterruptedException,
                                                      ServiceNodeException {
    ChangeTaskCategoryCmd ctcCmd = new ChangeTaskCategoryCmd(catId, tasks);
    ctcCmd.setCommandCompleteListener(completeListener);
    // Returns once the command is sent; the result arrives through completeListener, not through
    // this call.
    sn.SendAsynchCommand(ctcCmd);
  }

  /**
   * Return the TWGConTaskCategory object of the server with the given name.
   */
  public static TWGConTaskCategory getByName(ServiceNode sn, String name) {
    TWGConTaskCategory cat = null;
    Enumeration enumeration = TWGConObject.AllObjects(
                                     com.syrerio.twg.engine.TWGConTaskCategory.class);
    // Only categories whose base task equals this TOID belong to the package server.
    int srv = getServerToid(sn);

    while (enumeration.hasMoreElements()) {
      cat = (TWGConTaskCategory)enumeration.nextElement();

      // Exact, case-sensitive name match; the first match in enumeration order wins, so a
      // duplicate name later in the list is never returned.
      if (cat.getBaseTaskID() == srv && cat.getName().equals(name)) {
        return cat;
      }
    }

    return null;
  }

  /**
   * Return the TWGConTaskCategory object containing a given task.
   */
  public static TWGConTaskCategory getByTaskId(ServiceNode sn, String taskId) {
    TWGConTaskCategory cat = null;
    Enumeration enumeration = TWGConObject.AllObjects(
                                     com.syrerio.twg.engine.TWGConTaskCategory.class);

    // The task id is turned into a TOID once, before the loop, because category contents hold
    // TOIDs, not task id strings.
    int toid = getToid(sn, taskId);
    int srv  = getServerToid(sn);

    while (enumeration.hasMoreElements()) {
      cat = (TWGConTaskCategory)enumeration.nextElement();

      // A task found in several server categories yields only the first one enumerated.
      if (cat.getBaseTaskID() == srv && cat.getCategoryContents().containsValue(toid)) {
        return cat;
      }
    }

    return null;
  }

  /**
   * Return the names of all non-default categories.
   */
  public static String[] getNames(ServiceNode sn) {
    StringValueSet rc = new StringValueSet();
    TWGConTaskCategory cat = null;
    Enumeration enumeration = TWGConObject.AllObjects(
                                     com.syrerio.twg.engine.TWGConTaskCategory.class);
    int srv = getServerToid(sn);

    while (enumeration.hasMoreElements()) {
      cat = (TWGConTaskCategory)enumeration.nextElement();

      // Default categories are left out, so an empty array is returned when only defaults exist.
      if (cat.getBaseTaskID() == srv && !cat.isDefault()) {
        rc.InsertValue(cat.getName());
      }
    }

    // Duplicate names collapse here only if StringValueSet keeps unique values.
    return rc.GetValues();
  }

  /**
   * Return the category containing the given task.
   */
  public static String getName(ServiceNode sn, String taskId) {
    TWGConTaskCategory cat = getByTaskId(sn, taskId);
    // Null when no server category holds the task.
    return cat != null ? cat.getName() : null;
  }

  /**
   * Save a package in a category.
   * Note, this will create the category if it doesn't exist.
   */
  private static void addCategory(ServiceNode sn, String pkgId, String catName, String pkgTitle) {
		if (TWGRas.isTraceSW_DIST) {
			String traceData = "Entering PkgCategory.addCategory()";
			TWGRas.entry(262144L, traceData);
		}

		CatPkgInfo swdPkgInfo = new CatPkgInfo(pkgId);
		swdPkgInfo.setName(pkgTitle);
		ArrayList pkgsInCat = new ArrayList();
		pkgsInCat.add(swdPkgInfo);

		//Check if the category already exists.
		if (PkgCategoryTask.catNameExists(catName, null)) {
			try {
				if (TWGRas.isTraceSW_DIST) {
					String traceData = "PkgCategory.addCategory() - category " + catName + " exists";
					TWGRas.debug(262144L, traceData);
				}

				// Opening an existing category may throw InstantiationException; it is logged and
				// the package is not added.
				PkgCategoryTask category = new PkgCategoryTask(catName, sn);

				// Membership is checked by package title, not by package id, so two packages with
				// the same title count as one.
				if (category.pkgIncluded(pkgTitle) != -1) {
					//Package already belongs to category.
					return;
				} else {
					//Need to add package to category.
					String catTaskID = PkgCategoryTask.catNameToCatTaskID(catName);
					// The category task OID must be set before addPackages so the change goes to
					// the right remote task.
					long catTaskOID = TWGRemoteTaskManager.getToid(sn, catTaskID);
					category.setPkgCatTaskOID(catTaskOID);
					category.addPackages(pkgsInCat);
				}
			} catch (InstantiationException ie) {
				String traceData = "PkgCategory.addCategory() - Error InstantiationException, " + ie.getMessage();
				TWGRas.error(262144L, traceData);

				ie.printStackTrace();
			}

		} else {
			if (TWGRas.isTraceSW_DIST) {
				String traceData = "PkgCategory.addCategory() - category " + catName + "does not exist.";
				TWGRas.debug(262144L, traceData);
			}

			//Create the new category and add package.
			try {
				// The constructor alone creates the category with the package in it; the instance
				// is not kept.
				new PkgCategoryTask(catName, pkgsInCat, sn);

			} catch (InstantiationException ie) {
				String traceData = "PkgCategory.addCategory() - Error InstantiationException, " + ie.getMessage();
				TWGRas.error(262144L, traceData);

				ie.printStackTrace();
			}
		}

		if (TWGRas.isTraceSW_DIST) {
			String traceData = "Exiting PkgCategory.addCategory()";
			TWGRas.exit(262144L, traceData);
		}
	}

  /**
   * Save a task in a category.
   * Note, this will create the category if it doesn't exist.
   */
	public static boolean put(ServiceNode sn, String taskId, String name, String pkgTitle)
		throws InterruptedException, ServiceNodeException {
		if (TWGRas.isTraceSW_DIST) {
			String traceData = "Entering PkgCategory.put()";
			TWGRas.entry(262144L, traceData);
		}

		boolean rc = true;

		//Confirm that the Software Package Category feature is supported.
		if (!(PkgFunc.isSupported(PkgFunc.PKG_CATEGORY))) {
			// Returns before the exit trace, so entry and exit traces do not pair on this path.
			return false; //Process based on return value.
		}

		// An empty or null name never removes the task from its category; it only reports whether
		// the task already belongs to one.
		if (name == null || name.length() == 0) {
			TWGConTaskCategory cat = getByTaskId(sn, taskId);

			if (cat == null) {
				return false; //Process based on return value.
			}
		} else {
			// The result of addCategory is not reported, so rc stays true even if the category
			// could not be opened or created.
			addCategory(sn, PkgUtilities.taskIdToPkgId(taskId), name, pkgTitle);
		}

		if (TWGRas.isTraceSW_DIST) {
			String traceData = "Exiting PkgCategory.put()";
			TWGRas.exit(262144L, traceData);
		}

		return rc;
	}

  /**
   * Remove a task from a category.
   */
  public static void remove(ServiceNode sn,
                            CommandCompleteListener listener,
                            String taskId,
                            TWGConTaskCategory cat) throws InterruptedException,
                                                           ServiceNodeException {
    IntValueSet tasks =  cat.getCategoryContents();

    // The change is sent only when the task was really in the set, so removing an absent task
    // sends nothing.
    if (tasks.RemoveValue(getToid(sn, taskId))) {
      // The whole modified set is sent, replacing the category contents on the server.
      change(sn, listener, cat.ObjectID(), tasks);
    }
  }

  /**
   * Get the TOID of the software package server task (cached).
   */
  private static int getServerToid(ServiceNode sn) {
    if (serverToid == -1) {
      synchronized (LOCK) {
        if (serverToid == -1) {
          serverToid = (int) TWGRemoteTaskManager.getToid(sn, "Tivoli|TWGSwPackageTask");
        }
      }
    }

    return serverToid;
  }

  /**
   * Convenience method to get the TOID of the task.
   */
  private static int getToid(ServiceNode sn, String taskId) {
    // The long TOID is narrowed to int to match the int IDs used by TWGConTaskCategory.
    return (int)TWGRemoteTaskManager.getToid(sn, taskId);
  }
}
