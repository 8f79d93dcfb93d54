package com.syrerio.twg.console;

import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConManagedObjectFactory;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGConUser;
import com.syrerio.twg.engine.TWGSubtask;
import com.syrerio.twg.engine.TWGTaskMenuList;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

public class TWGConsoleUtilities {
    private static final String guiTaskID = "Tivoli|MainGUIConsole";
    private static final String conTaskID = "Tivoli|ConsoleTask";

	private static String ivViewResourcesBundleName =
		"com.syrerio.twg.console.MainViewResources";
	private static ResourceBundle ivViewResources = 
    		ResourceBundle.getBundle(ivViewResourcesBundleName);

	private static String ivGeneralResourcesBundleName =
		"com.syrerio.twg.guilibs.GeneralResources";
	private static ResourceBundle ivGeneralResources = 
    		ResourceBundle.getBundle(ivGeneralResourcesBundleName);

    public static String getTaskMenuListAccessibleDescription (TWGTaskMenuList tml, int n) {
        String accessibleDesc = "";
        
        if (tml != null) {
            accessibleDesc = tml.getAccessibleKeyAt(n);
        }
        return accessibleDesc;
    }
    
    public static String getMOFAccessibleDescription (TWGConManagedObjectFactory mof) {
        String accessibleDesc = "";
        
        if (mof != null) {
            accessibleDesc = mof.getAccessibleDesc();
        }
        return accessibleDesc;
    }
    
    /**
     * Get the set of Object IDs for the object nodes that are selected in the view.
     * @param uftlv - UFTree control
     * @param nodeClicked - tree node for which a contextual menu is being displayed
     * @return LongValueSet - set of Object IDs.
     */
    public static LongValueSet getOIDSet(UFTreeListView uftlv, DefaultMutableTreeNode nodeClicked) {
        LongValueSet objIDs = new LongValueSet();

        // only add the selected ones to the tasks list
        if (uftlv.isNodeSelected(nodeClicked)) {
            int selcnt = uftlv.getSelectionCount();
            if (selcnt > 1) {
                // Selected nodes that are not TriPanelObjects are skipped rather than cast.
                DefaultMutableTreeNode[] selObjs = uftlv.getSelectedNodes();
                for (int i = 0; i < selObjs.length; i++) {
                    if (selObjs[i] instanceof TriPanelObject) {
                        objIDs.InsertValue(((TriPanelObject) selObjs[i]).getObjectID());
                    }
                }
            }
            else {
                objIDs.InsertValue(((TriPanelObject) nodeClicked).getObjectID());
            }
        }
        else {
            objIDs.InsertValue(((TriPanelObject) nodeClicked).getObjectID());
        }
        return objIDs;
    }

    /**
     * Get a value set of tasks that are in common among a set of managed objects.
     * @param moids - value set of managed objects
     * @return taskSet - value set of tasks in common among all the given managed objects
     */
    public static IntValueSet getCommonTasks (LongValueSet moids) {
        IntValueSet taskSet = new IntValueSet(); 

        // loop through all the managed objects consolidating the task list and removing 
        // tasks that the value set no longer has.  In the end, only the tasks that are
        // common to all managed objects will be left.
        for (int i = 0; i < moids.Length(); i++) {    
            // A fresh set per target keeps one object's tasks from leaking into the next
            // intersection.
            IntValueSet tempSet = new IntValueSet();
            TWGConManagedObject mo = (TWGConManagedObject) TWGConObject.FindObject(moids.GetValue(i));
            if (mo != null) {
                if (mo.isLicensedObject() && !mo.hasLicenseGranted()) {
                    taskSet.reset(); // none - not licensed
                    break;
                }
                mo.findAllTasks(tempSet);
            }
            // Seeding from the first set is needed because intersecting with the initially empty
            // taskSet would always give an empty result.
            if (i == 0) {
                taskSet = tempSet;
            }
            else {
                taskSet.IntersectSet(tempSet);
            }
            // Once the intersection is empty it can never grow again, so the remaining targets are
            // skipped.
            if (taskSet.Length() == 0) {
                break;
            }
        }
        return taskSet;
    }    

    /**
     * Find the menu item which is associated with a particular subtask. Search the given menu and parse any
     * sub-menu's contained in it, until the desired item is found, or no items remain to be searched.
     * @param menu - TWGSortedMenu to be searched
     * @param subtask - TWGSubtask which represents a MenuItem in the menu(or sub menu's of it)
     */
    public static TWGSortedMenuItem findSubtaskMenu (Component menu, TWGSubtask subtask) {
        TWGSortedMenuItem mi = null;
        int count = 0;
        
        if (menu instanceof JPopupMenu) {count = ((JPopupMenu) menu).getComponentCount();}
        if (menu instanceof JMenu)      {count = ((JMenu) menu).getMenuComponentCount();}

        // The loop stops at the first match, so when several items share a subtask only the first
        // in component order, depth-first, is returned.
        for (int i = 0; i < count && mi == null; i++) {
            Component comp = null;
            if (menu instanceof JPopupMenu) {comp = ((JPopupMenu) menu).getComponent(i);}
            if (menu instanceof JMenu)      {comp = ((JMenu) menu).getMenuComponent(i);}

            if (comp instanceof TWGSortedMenuItem) {
                mi = (TWGSortedMenuItem) comp;
                if (mi.getItemSubtask() != subtask) {
                    mi = null;
                }
            }

            // A TWGSortedMenu is searched recursively; its result replaces mi, so a miss inside a
            // submenu leaves mi null and the search continues.
            if (comp instanceof TWGSortedMenu) {
                mi = findSubtaskMenu(comp, subtask);
            }
        }
        return mi;
    }

    /**
     * Create all the task menus for a given set of managed object IDs
     * @param spm - SortedPopupMenu to contain the menus
     * @param moids - array of object IDs for the objects to be acted on by the task menu
     * @param al - Action listener for handling events
     * @param forObject - if true the object icon subtasks are used, 
     * if false the filter icon subtasks are used.
     */
     public static void addTaskMenus(
         TWGSortedPopupMenu spm, 
         LongValueSet moids, 
         ActionListener al, 
         boolean forObject) {
        Vector subt;

        // Intersecting the targets' tasks means each task gets at most one menu entry, and only
        // tasks every target supports are offered.
        IntValueSet taskSet = getCommonTasks(moids); // no duplicate menu items
        int moCount = moids.Length();

        // create a menu item for each individual task support by the source tree node(s)
        for (int j = 0; j < taskSet.Length(); j++) {
            TWGConTask to = (TWGConTask) TWGConObject.FindObject(taskSet.GetValue(j));
            if (to != null) {
                String taskID = to.getID();
                if (forObject) {
                    subt = to.getObjectIconSubtasks();
                }
                else {
                    subt = to.getFilterIconSubtasks();
                }
                // The clone lets unsupported subtasks be removed without altering the vector owned
                // by the task; the loop below walks the original while removing from the copy.
                Vector vst = (Vector) subt.clone();

                // Need to explore the subtasks to verify that each subtask actually supports these targets
                boolean subtaskSupported = true;
                // The per-target check runs only for tasks flagged as having client-required
                // subtasks; other tasks keep every subtask in the list.
                if (to.hasClientRequiredSubtask()) {
                     Enumeration e = subt.elements();
                     while (e.hasMoreElements()) {
                          TWGSubtask subTask = (TWGSubtask) e.nextElement();
                          subtaskSupported = true;
                          for (int i = 0; i < moids.Length() && subtaskSupported; i++) {
                              TWGConManagedObject mo = (TWGConManagedObject) TWGConObject.FindObject(moids.GetValue(i));
                              if (!subTask.isManagedObjectSupported(mo)) {
                                  subtaskSupported = false;
                                  vst.removeElement(subTask);
                              }
                          }
                     }
                }

                parseSubtasksForMenus(spm, vst, taskID, moCount, al);
                // post-process tasks that launch Client GUIs in case they are offline
                Enumeration e = vst.elements();
                while (e.hasMoreElements()) {
                    TWGSubtask subTask = (TWGSubtask) e.nextElement();
                    if (subTask.isInteractive() && subTask.isStartClients()) {
                        // Start with every target counted as online, then subtract each one in
                        // state 2 or 3; the item is disabled only when all targets are in those
                        // states, e.g. 3 targets with states 2, 3, 2 leave online at 0.
                        int online = moids.Length();
                        for (int i = 0; i < moids.Length(); i++) {
                            TWGConManagedObject mo = (TWGConManagedObject) TWGConObject.FindObject(moids.GetValue(i));
                            if (mo.getState() == 2
                                || mo.getState() == 3) {
                                online--;
                            }
                        }
                        // The search matches by subtask identity and returns the first item found,
                        // searching nested cascades as well.
                        TWGSortedMenuItem mi = findSubtaskMenu(spm, subTask);
                        if ((mi != null) && (online == 0)) {
                            mi.setEnabled(false);
                        }
                    }
                }

            }
            else {
                // invalid task entry
                if (TWGRas.isTraceCONSOLE) {
                    TWGRas.debug(
                        1L,
                        "AddTaskMenus - moids=" + moids + ", Task id " + taskSet.GetValue(j) + " is invalid.");
                }
            }
        }
    }

    /**
     * Process the vector of subtasks, generating menuitems as necessary
     * @param spm - SortedPopupMenu to contain the menus
     * @param vst - Vector of TWGSubtasks to process
     * @param taskID  - key id of the parent task
     * @param targetCount - number of targeted objects
     * 
     */
    public static void parseSubtasksForMenus(TWGSortedPopupMenu spm, Vector vst, String taskID, int targetCount, ActionListener al) {
        StringValueSet userPrivs = TWGConUser.getCurrent().getPrivs();
        for (int k = 0; k < vst.size(); k++) {
            TWGSubtask subtask = (TWGSubtask) vst.elementAt(k);
            boolean validtask = false;
            // verify that the current managedObject supports the subtask
            if (subtask.isTargeted()) {
                // A single-targeted subtask needs exactly one target. The multi-targeted branch
                // accepts any non-negative count, so it also admits one or zero targets.
                if (targetCount == 1 && subtask.isSingleTargeted()) {
                    validtask = true;
                } else if (targetCount >= 0 && subtask.isMultiTargeted()) {
                    validtask = true;
                }
            } else {
                // not targeted, subtask is always valid
                validtask = true;
            }

            // Missing privileges veto a subtask even if it passed the targeting checks.
            if (!subtask.checkPrivileges(userPrivs)) {
                validtask = false;
            }

            if (validtask) {
                addSubtaskMenuList(subtask, spm, al, taskID);
            }
        }
    }

    /**
     * Convenience method for parsing a subtask to create an associated menu item, sub-menu, etc.
     * @param subtask - TWGSubtask containing the menu elements to be created
     * @param parentMenu - TWGWeightedMenu representing the menu of the current scope for the new elements
     * @param al - ActionListener to be used  
     */
    public static TWGSortedMenuItem addSubtaskMenuList (TWGSubtask subtask, TWGWeightedMenu parentMenu, ActionListener al) {
        return addSubtaskMenuList(subtask, parentMenu, al, null);
    }
    
    /**
     * Convenience method for parsing a subtask to create an associated menu item, sub-menu, etc.
     * @param subtask - TWGSubtask containing the menu elements to be created
     * @param parentMenu - TWGWeightedMenu representing the menu of the current scope for the new elements
     * @param al - ActionListener to be used  
     * @param taskID  - key id of the parent task
     */
    public static TWGSortedMenuItem addSubtaskMenuList (TWGSubtask subtask, TWGWeightedMenu parentMenu, ActionListener al, String taskID) {
        TWGSortedMenuItem newMI = null;

        if (!subtask.isDisabled()) {
            TWGTaskMenuList tml = subtask.getMenu();
            int nestCount = tml.getNestedCount();
            // parentMI descends one level per cascade, so each key is placed inside the cascade
            // made or found for the previous key.
            TWGWeightedMenu parentMI = parentMenu;
            TriPanelView tpv = (TriPanelView) TWGMainGUI.getMainConsole().getView();
            boolean addMI = true;
                    
            // create the top level menu item - insert with given weight
            for (int n = 0; n < nestCount; n++) {
                addMI = true;
                // Only the last level (nestCount - n == 1) is a clickable item.
                if (nestCount - n == 1) { // make a MenuItem instead of a MenuCascade
                    /*
                     * consolidate duplicate expand/collapse.
                     */ 
                    if (taskID != null && 
                        taskID.equals(guiTaskID) &&
                        (tml.getKeyAt(n).equals(
                            NLSUtilities.getNLSString(
                                ivViewResourcesBundleName, ivViewResources, "TWGViewExpandAll"))
                            || tml.getKeyAt(n).equals(
                                NLSUtilities.getNLSString(
                                    ivViewResourcesBundleName, ivViewResources, "TWGViewCollapseAll")))) {
                        // Under the main GUI task, an expand or collapse entry for a pane is left
                        // out whenever that pane's view is not in mode 1, so only the entries for
                        // mode-1 panes remain.
                        if (tpv.getGroupsView().getView() != 1 &&
                            (subtask.getID().equals("TWGFilterExpandView") || 
                             subtask.getID().equals("TWGFilterCollapseView"))) {
                            addMI = false;
                        }
                        else if (tpv.getObjectsView().getView() != 1 &&
                                 (subtask.getID().equals("TWGManagedObjExpandView") || 
                                  subtask.getID().equals("TWGManagedObjCollapseView"))) {
                            addMI = false;
                        }
                        else if (tpv.getTasksView().getView() != 1 && 
                                 (subtask.getID().equals("TWGTaskExpandView") ||
                                  subtask.getID().equals("TWGTaskCollapseView"))) {
                            addMI = false;
                        }
                    }
                    if (addMI) {
                        newMI = new TWGSortedMenuItem(tml.getKeyAt(n), tml.getWeightAt(n));
                        newMI.getAccessibleContext().setAccessibleDescription(getTaskMenuListAccessibleDescription(tml, n));
                        parentMI.add(newMI);
                        // The subtask ID is the action command and the subtask is stored on the
                        // item; findSubtaskMenu relies on that stored reference.
                        newMI.setActionCommand(subtask.getID());
                        newMI.setItemSubtask(subtask);
                        newMI.addActionListener(al);
                    }
                }
                else { // this is the top level menu cascade item or it is a nested item (always a cascade item)
                    // See if this menu cascade item is already in the menu
                    String menuText = tml.getKeyAt(n);
                    String accessibleDescTemplate = NLSUtilities.getNLSString(ivGeneralResourcesBundleName, ivGeneralResources, "MenuAccessibleDesc");
                    String[] tmparray = {menuText};
                    String menuAccessibleDescription = MessageFormat.format(accessibleDescTemplate, tmparray);
                    // Cascades are shared by their text: a cascade already in the parent is
                    // reused, so subtasks with a common menu path end up in one submenu.
                    TWGSortedMenu cascade = (TWGSortedMenu) parentMI.getMenu(menuText);

                    if (cascade == null) {
                        // The weight of the first subtask to create a cascade fixes its position;
                        // later subtasks reusing it do not change it.
                        cascade = new TWGSortedMenu(menuText, tml.getWeightAt(n));
                        cascade.getAccessibleContext().setAccessibleDescription(menuAccessibleDescription);
                        parentMI.add(cascade);
                    }
                    parentMI = cascade;
                }
            }
        }
        
        return newMI;
    }


    /**
     * encapsulates the formulation of the local cache data files names
     * @param key - string used to identify what kind of data is cached, and who owns it
     * @return String = formatted name of the cache file
     */
    private static String buildPrefsCacheFileName(String key) {
        String fname = "";
        fname += key;
        fname += ".ser";
        // change the 'pipe' to a space in the file name
        fname = fname.replace('|', ' ');
        return fname;
    }


    /**
     * encapsulates the formulation of the local cache data file's directory path
     * @return String = path name representing local cache directory
     */
    private static String buildPrefsCacheFilePath(boolean createpath) {
        // The temporary files are stored per user and per server hostname.
        TWGMainGUI.getMainConsole();
        TWGMainViewPlugIn plugin = TWGMainGUI.getMainViewPlugIn();

        // a task launched on its own (TWGTaskLauncher) has no main view
        String host = plugin != null ? plugin.getHostname() : TWGTaskLauncher.getDirectorServerName();
        String user = plugin != null ? plugin.getUsername() : TWGTaskLauncher.ivUserName;
        String rootPath = TWGEnvironment.getTempDataDirectory();
        rootPath += File.separator;
        rootPath += "console";
        rootPath += File.separator;
        rootPath += user;
        rootPath += File.separator;
        rootPath += host;

        File tmpDir = new File(rootPath);
        if (!tmpDir.exists()) {
            if (createpath) {
                // A failure to create the directories is only printed; the later file write then
                // fails and reports false.
                if (!tmpDir.mkdirs()) {
                    // problem creating a special temp file cache directory
                    System.out.println("unable to created directory " + tmpDir.getName());
                }
            }
        }
        return rootPath;
    }


    /**
     * Class method which handles the low level work of saving the preference data as 
     * a byte array in a local file.
     * @param buf - byte array to be saved to a local file
     * @return boolean value 'true' means the data was successfully saved.
     */
    public static boolean saveCachedPreferencesLocally(String key, byte[] buf) {
        boolean prefsSaved = true;

        String fpath = buildPrefsCacheFilePath(true);
        String fname = buildPrefsCacheFileName(key);
        File tmpFile = new File(fpath, fname);

        if (TWGRas.isTraceCONSOLE) {
            TWGRas.debug(
                1L,
                "TWGTaskFrameGUIAttributes.saveCachedPreferencesLocally - local file "
                    + fpath
                    + File.separator
                    + fname);
        }

        FileOutputStream fos = null;
        try {
            // The old file is removed first so stale, longer content cannot survive; the stream
            // below creates the file again.
            if (tmpFile.exists()) {
                tmpFile.delete();
            }
            else {
                tmpFile.createNewFile();
            }
            fos = new FileOutputStream(tmpFile);
            fos.write(buf, 0, buf.length);
            fos.close(); // forces the cached data out the key's local file
        }
        catch (FileNotFoundException fnfex) {
            TWGRas.error(
                1L,
                "TWGTaskFrameGUIAttributes.saveCachedPreferencesLocally - FileNotFoundException",
                fnfex);
            prefsSaved = false;
        }
        catch (IOException iox) {
            TWGRas.error(
                1L,
                "TWGTaskFrameGUIAttributes.saveCachedPreferencesLocally - IOException",
                iox);
            prefsSaved = false;
        }
        return prefsSaved;
    }

    /**
     * Check the local cache for a set of the TWGSubtask preferences.  The cache file
     * and any emptied cache directories are deleted once the data has been read.
     * @key - String which represents a unique identifier for who owns the preferences
     * @return bytearray which reflects the current state of the key's preferences
     */
    public static byte[] loadLocallyCachedPreferences(String key) {
        byte[] buf = null;
        String fpath = buildPrefsCacheFilePath(false);
        String fname = buildPrefsCacheFileName(key);
        if (TWGRas.isTraceCONSOLE) {
            TWGRas.debug(
                1L,
                "TWGTaskFrameGUIAttributes.loadLocallyCachedPreferences - local file "
                    + fpath
                    + File.separator
                    + fname);
        }
        File tmpFile = new File(fpath, fname);
        boolean prefsLoaded = true;

        if (tmpFile.exists()) {
            FileInputStream fis = null;

            // The length is cast to int, so the whole file is read into one array in a single read
            // call.
            int flen = (int) tmpFile.length();
            int numbytes = 0;
            buf = new byte[flen];

            try {
                fis = new FileInputStream(tmpFile);
                numbytes = fis.read(buf, 0, flen);
                fis.close();
                // Any count other than the file length, including -1 for end of stream, is treated
                // as a failed load.
                if (numbytes != tmpFile.length()) {
                    buf = null; // short read of buffer
                    prefsLoaded = false;
                }
            }
            catch (FileNotFoundException fnfex) {
                TWGRas.error(
                    1L,
                    "TWGTaskFrameGUIAttributes.loadLocallyCachedPreferences - FileNotFoundException",
                    fnfex);
                prefsLoaded = false;
            }
            catch (IOException iox) {
                TWGRas.error(
                    1L,
                    "TWGTaskFrameGUIAttributes.loadLocallyCachedPreferences - IOException",
                    iox);
                prefsLoaded = false;
            }

            // The file is deleted only after a full read; on failure it stays for a later attempt.
            if (prefsLoaded) { // delete the file
                if (TWGRas.isTraceCONSOLE) {
                    TWGRas.debug(
                        1L,
                        "TWGTaskFrameGUIAttributes.loadLocallyCachedPreferences - clean up");
                }
                if (TWGRas.isTraceCONSOLE) {
                    TWGRas.debug(
                        1L,
                        "TWGTaskFrameGUIAttributes.loadLocallyCachedPreferences - deleting file "
                            + tmpFile.getName());
                }
                tmpFile.delete();
                // Directories are removed bottom-up, host then user, and only when empty, so
                // caches for other hosts of the same user are kept.
                File hostDir = new File(tmpFile.getParent());
                String[] hostList = hostDir.list();
                if (hostList == null || hostList.length == 0) {
                    if (TWGRas.isTraceCONSOLE) {
                        TWGRas.debug(
                            1L,
                            "TWGTaskFrameGUIAttributes.loadLocallyCachedPreferences - deleting directory "
                                + hostDir.getName());
                    }
                    hostDir.delete();
                    File userDir = new File(hostDir.getParent());
                    String[] userList = userDir.list();
                    if (userList == null || userList.length == 0) {
                        if (TWGRas.isTraceCONSOLE) {
                            TWGRas.debug(
                                1L,
                                "TWGTaskFrameGUIAttributes.loadLocallyCachedPreferences - deleting directory "
                                    + userDir.getName());
                        }
                        userDir.delete();
                    }
                }
            }
        }

        return buf;
    }
    
    /**
     * Find the TreeNode object that represents a given Object ID value.  This is 
     * a recursive method so the entire tree must be explored all levels of 
     * descendants.
     * 
     * @param start            - starting tree node to search descendants for
     * @param nodeOID          - ObjectID of node to be found in tree
     * @return TriPanelObject  - node which represents the given object ID.
     */
    public static DefaultMutableTreeNode findTreeNode(
    		DefaultMutableTreeNode start, long nodeOID) {
    	// start = typically the root node of the tree if all paths are to be
    	//         searched.

    	DefaultMutableTreeNode node = null;
    	if (start instanceof TriPanelObject) {
    		if (((TriPanelObject) start).getObjectID() == nodeOID) {
    			return start;
    		}
    	}
    	// The loop ends as soon as a node is found, so later subtrees are not searched.
    	for (int i=0; i< start.getChildCount() && node == null; i++) {
    		DefaultMutableTreeNode child = 
    			(DefaultMutableTreeNode) start.getChildAt(i);
    		
    		if (((TriPanelObject)child).getObjectID() == nodeOID) {
    			node = child;
    		}
    		else if (child.getChildCount() > 0) {
    			node = findTreeNode(child, nodeOID);
    		}
    	}
    	return node;
    }
    
    /**
     * Find all the TreeNode objects that represent a given Object ID value.  This 
     * is a recursive method so the entire tree must be explored all levels of 
     * descendants.
     * 
     * @param start            - starting tree node to search descendants for
     * @param nodeOID          - ObjectID of node to be found in tree
     * @return Vector          - nodes which represent the given object ID.
     */
    public static Vector findAllTreeNodes(
    		DefaultMutableTreeNode start, long nodeOID) {
    	// start = typically the root node of the tree if all paths are to be
    	//         searched.

    	Vector set = new Vector();
    	DefaultMutableTreeNode node = null;
    	Vector foundSet = null;
    	if (start instanceof TriPanelObject) {
    		if (((TriPanelObject) start).getObjectID() == nodeOID) {
    			set.addElement(start);
    		}
    	}
    	for (int i=0; i< start.getChildCount(); i++) {
    		DefaultMutableTreeNode child = 
    			(DefaultMutableTreeNode) start.getChildAt(i);
    		
    		if (((TriPanelObject)child).getObjectID() == nodeOID) {
    			set.addElement(child);
    		}
    		else if (child.getChildCount() > 0) {
    			foundSet = findAllTreeNodes(child, nodeOID);
            	Enumeration e = foundSet.elements();
            	while (e.hasMoreElements()) {
            		set.addElement(e.nextElement());
            	}
    		}
    	}

    	return set;
    }

    /**
     * Query if a specific task is supported by the console; the caller passes
     * in a task key (task id) and 'true' is returned if a task with that id
     * is found and is not hidden.
     * @param taskID - key/id for a TWGConTask.
     */
    public static boolean checkForTaskSupport(String taskID) {
        boolean bv = false;
        LongValueSet allTasks = TWGMainGUI.getMainConsole().getAllTasks();
        for (int i = 0; i<allTasks.Length() && !bv; i++) {
            TWGConTask tsk = (TWGConTask) TWGConObject.FindObject(allTasks.GetValue(i));
            if (tsk.getID().equals(taskID) && !tsk.isHidden()) {
                bv = true;
            }
        }
        return bv;
    }

    /**
     * Drag and drop a set of source items onto a target type. The task having the target type is launched.
     * @param moids 
     * @param foids 
     * @param toids 
     * @param tgt 
     * @param mousePos 
     */
    public static void handleDragDropTask(
    		LongValueSet moids, 
    		LongValueSet foids, 
    		LongValueSet toids,
    		Component tgt,
    		Point mousePos) {
        handleDragDropTask( moids,  foids,  toids, tgt, mousePos, true, -1);
    }

    /**
     * Drag and drop a set of source items onto a target type. The task having the target type is launched.
     * @param moids 
     * @param foids 
     * @param toids 
     * @param tgt 
     * @param mousePos 
     * @param handleNow 
     */
    public static String handleDragDropTask(
    		LongValueSet moids, 
    		LongValueSet foids, 
    		LongValueSet toids,
    		Component tgt,
    		Point mousePos,
 			boolean handleNow,
 			int dragDropSubtaskIndex) {
                 
    	long taskID = toids.GetValue(0);
        TWGConTask taskObj = (TWGConTask) TWGConObject.FindObject(taskID);
        String taskTitle = 
            NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "DragTaskErrorTitle")
            + " "
            + NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "TWGTitleSeparator")
            + " " 
            + taskObj.getName();
            

        Vector subt = null;
        // Multi-target drops use the multi drag/drop subtasks; zero or one source uses the single
        // list.
        if (moids.Length() > 1) {
    	    subt = taskObj.getDragDropMultiSubtasks();
        }
        else {
    	    subt = taskObj.getDragDropSubtasks();
        }
        
        if (subt == null) {
            return dragTaskError("TaskDoesNotSupportDrag", taskTitle, handleNow);
        }

        // A clone so filtering below never changes the task's own subtask vector.
        Vector subTasks = (Vector) subt.clone();
        // if a specific subtask index was given, keep only that subtask

        if (subTasks.size() > 1 && dragDropSubtaskIndex >= 0) {
            Vector keep = new Vector();
            keep.add(subTasks.get(dragDropSubtaskIndex));
            subTasks.retainAll(keep);
        }

        // The targets check walks the original vector and removes from the copy, so removal does
        // not disturb the enumeration.
        if (taskObj.hasClientRequiredSubtask() && subTasks.size() > 1) {
            // Need to explore the subtasks to verify that each subtask actually supports these targets
            Enumeration e = subt.elements();
            while (e.hasMoreElements()) {
                TWGSubtask subTask = (TWGSubtask) e.nextElement();
                boolean subtaskSupported = true;
                for (int i = 0; i < moids.Length() && subtaskSupported; i++) {
                    TWGConManagedObject mo = (TWGConManagedObject) TWGConObject.FindObject(moids.GetValue(i));
                    if (!subTask.isManagedObjectSupported(mo)) {
                        subtaskSupported = false;
                        subTasks.removeElement(subTask);
                    }
                }
            }
        }

        // With more than one subtask left the user picks from a popup; the popup is shown only
        // while all three views allow refresh.
        if (subTasks.size() > 1) {
            if (handleNow) {
	            TWGSortedPopupMenu spm = new TWGSortedPopupMenu();
	            // parse the subTasks for enablement & create the menuitems
	            parseSubtasksForMenus(spm, subTasks, taskObj.getID(), moids.Length(), new MultiDragSubtaskHandler(taskID,moids,foids));
	            TriPanelView tpv = (TriPanelView) TWGMainGUI.getMainConsole().getView();
	            if (tpv.getObjectsView().isRefreshEnabled()
	                && tpv.getGroupsView().isRefreshEnabled()
	                && tpv.getTasksView().isRefreshEnabled()) {
	                spm.show(((UFTreeListView) tgt).getViewport().getView(), mousePos.x, mousePos.y);
	            }
            }
            return null;
        } else {
            TWGSubtask subTask = null;

            if (subTasks.size() > 0) {
                try {
                    subTask = (TWGSubtask) subTasks.firstElement();
                } catch (NoSuchElementException nsee) {
                    // subTask STAYS null
                    TWGRas.error(1L, "Task supports drag/drop but has no subtasks defined: ", nsee);
                }
            }
            
            // A single remaining subtask is launched directly with the full checks in
            // handleDragDropSubtask.
            if (subTask != null) {
            	return handleDragDropSubtask(taskID,subTask,moids,foids,handleNow);
            }
        }
        
        // Reached when no subtask survived. If the task has a single-target drag subtask, the
        // failure is blamed on multiple sources rather than on lack of drag support.
        if (moids.Length() > 1) {
        	//  bad multi-target drop.  This could be one of two
        	//  situations.  One is the task is Single-Targeted and there are
        	//  multiple selections.  In this case it will have only one
        	//  subtask, so that will be available.  The other case is of a task
        	//  does not support Drag/Drop for any selections.
        	subTasks = taskObj.getDragDropSubtasks();
        	TWGSubtask subTask = null;
            try {
                subTask = (TWGSubtask) subTasks.firstElement();
            } catch (NoSuchElementException nsee) {
                // subTask STAYS null
            }
        	if (subTask != null) {
                // drag on source for a single-targeted task.
	        	return dragTaskError("MultiSourceForSingleTargetedTask", taskTitle, handleNow);
        	}
        	else {
	        	return dragTaskError("TaskDoesNotSupportDrag", taskTitle, handleNow);
        	}
        }
        return dragTaskError("TaskDoesNotSupportDrag", taskTitle, handleNow);
    }
    
    /**
     * handle the mechanics of a drag/drop subtask occuring in the tree.
     * @param taskID 
     * @param subTask 
     * @param moids 
     * @param foids 
     */
    public static void handleDragDropSubtask(long taskID, TWGSubtask subTask, LongValueSet moids, LongValueSet foids) {
        handleDragDropSubtask(taskID,subTask,moids,foids,true);
    }
    
    /**
     * handle the mechanics of a drag/drop subtask occuring in the tree.
     * @param taskID 
     * @param subTask 
     * @param moids 
     * @param foids 
     * @param handleNow Tells caller whether to do the work or to pass information back to the caller for processing.
     */
    public static String handleDragDropSubtask(
        long taskID,
        TWGSubtask subTask,
        LongValueSet moids,
        LongValueSet foids,
        boolean handleNow) {

        String subTitle = subTask.getName();

        // A name holding a {0} or {1} placeholder is not fit as a title, so the task name is used
        // instead.
        if (subTitle == null || subTitle.indexOf("{0}") >= 0 || subTitle.indexOf("{1}") >= 0) {
            subTitle = subTask.getConTask().getName();
        }
        
        String taskTitle = 
            NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "DragTaskErrorTitle")
            + " "
            + NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "TWGTitleSeparator")
            + " " 
            + subTitle;
        
        if (TWGRas.isTraceCONSOLE) {
            TWGRas.debug(1L, "TWGConsoleUtilities.handleDragDropSubtask, subtask=" + subTitle);
        }
        
        // The drop is accepted only if the task is common to all sources; the task ID is cast to
        // int for the lookup in this int set.
        IntValueSet taskSet = getCommonTasks(moids); // no duplicate moids
                    
        // Need to explore the subtask to verify that the subtask actually supports these targets
        boolean subtaskSupported = true;
        boolean noneOnline = false;
        // Client-required tasks check per-target support; otherwise the drop is refused only when
        // every target is in state 2 or 3 for an interactive subtask that starts clients.
        if (subTask.getConTask().hasClientRequiredSubtask()) {
            for (int i = 0; i < moids.Length() && subtaskSupported; i++) {
                TWGConManagedObject mo = (TWGConManagedObject) TWGConObject.FindObject(moids.GetValue(i));
                if (!subTask.isManagedObjectSupported(mo)) {
                    subtaskSupported = false;
                }
            }
        } else {
            int online = moids.Length();
            for (int i = 0; i < moids.Length(); i++) {
                TWGConManagedObject mo = (TWGConManagedObject) TWGConObject.FindObject(moids.GetValue(i));
                if (subTask.isInteractive() && subTask.isStartClients() &&
                    (mo.getState() == 2
                     || mo.getState() == 3)) {
                    online--;
                }
            }
            if (online == 0) {
                noneOnline = true;
            }
        }

        // Error order: no sources, no target available, then for several sources a license check,
        // and for one source license, access denial, and finally general lack of support.
        if ((taskSet.Find((int) taskID) == -1) || !subtaskSupported || noneOnline) {
            // my selection is not supported in its entirety by this task.
            if (moids.Length() == 0) {
            	return dragTaskError("NoTargetedItemsForTask",taskTitle,handleNow);
            } else if (noneOnline) {
            	return dragTaskError("TargetedSystemsNotAvailable",handleNow);
            } else if (moids.Length() > 1) {
                // check whether any of the selected managed objects lacks a license
                boolean lics = true;
                for (int i = 0; i < moids.Length() && lics; i++) {
                    TWGConManagedObject mobj =
                        (TWGConManagedObject) TWGConObject.FindObject(moids.GetValue(i));
                    if (mobj != null && mobj.lacksLicense()) {
                        lics = false;
                    }
                }
                if (lics) {
                	return dragTaskError("SourceItemsDoNotSupportTask",taskTitle,handleNow);
                } else {
                    // at least one target item lacks a license
                    return dragTaskError("TargetItemLacksLicense",taskTitle,handleNow);
                }
            } else {
                // See what is wrong with the single selected item
                TWGConManagedObject mobj =
                    (TWGConManagedObject) TWGConObject.FindObject(moids.GetValue(0));
                if (mobj != null && mobj.lacksLicense()) {
                    // not licensed
                	return dragTaskError("TaskTargetIsUnlicensed",taskTitle,handleNow);
                } else if (mobj != null && mobj.isAccessDenied()) {
                    // this item is secured
                	return dragTaskError("TaskTargetIsSecured",taskTitle,handleNow);
                } else {
                    // or else it is some other item that does not support the task.
                	return dragTaskError("SourceDoesNotSupportTask",taskTitle,handleNow);
                }
            }
        } else {
        	if (handleNow) {
        		// we are handling taskID. launch as usual.
        		TWGMainGUI.getMainConsole().launchTask(
        				subTask, 
        				moids, 
        				foids, 
        				null, 
        				2);
        	}
        }
        return null;
    }
    
    /**
     * Error message panel from MO drag/drop on tree.
     * @param sid string identifier that keys the message
     */
    public static void dragTaskError(String sid) {
        dragTaskError(sid,NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "DragTaskErrorTitle"));
    }

    /**
     * Error message panel from MO drag/drop on tree.
     * @param sid 
     * @param handleNow 
     */
    public static String dragTaskError(String sid, boolean handleNow) {
    	if (handleNow) {
    		dragTaskError(sid,NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "DragTaskErrorTitle"));
    	}
    	return sid;
    }

	/**
	 * Wraps a message dialog so it can be posted to the Swing event thread.
	 */
	public static class ShowOptionPane implements Runnable {
		private JFrame f;
		private String message;
		private String title;
		private int opt;
		
		public ShowOptionPane(JFrame frame,
							  String msg,
							  String msgtitle,
							  int option) {
			this.f = frame;
			this.message = msg;
			this.title = msgtitle;
			this.opt = option;
		}
		
		public void run() {
			TWGOptionPane.showMessageDialog(f, message, title, opt);
		}
	}

    /**
     * Error message panel from MO drag/drop on tree.
     * @param sid 
     * @param taskTitle 
     */
    public static void dragTaskError(String sid,String taskTitle) {
    	SwingUtilities.invokeLater(
    		new ShowOptionPane(
    			TWGMainGUI.getMainConsole().getFrame(),
				NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, sid),
				taskTitle,
				2));
    }
    
    /**
     * Error message panel from MO drag/drop on tree.
     * @param sid
     * @param taskTitle
     */
    public static String dragTaskError(String sid,String taskTitle, boolean handleNow) {
    	if (handleNow) {
    		dragTaskError(sid, taskTitle);
    	}
    	return sid;
    }

    /**
     * Error message panel from the GUI not being found.
     * @param subtask The TWGSubtask containing the necessary Client task GUI information
     */
    public static void taskGuiNotFoundError(TWGSubtask subtask) {
        TWGConTask task = subtask.getConTask();
        String[] formatParms = {task.getGuiClass()};

        SwingUtilities.invokeLater(
            new ShowOptionPane(
                TWGMainGUI.getMainConsole().getFrame(),
                MessageFormat.format(
                    NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "GuiClassNotFound"),
                    formatParms),
                NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "DragTaskErrorTitle")
                    + " "
                    + NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "TWGTitleSeparator")
                    + " "
                    + task.getName(),
                2));
    }
    
}
