/*
 * Editor for one task category tied to a single base task, with at most one instance open at a
 * time through the static tce field. Constructors without a category OID start a new category,
 * while those given one also load its name and contents. Saving sends a create or change command
 * asynchronously, and CommandComplete records the OID from a successful create so that later saves
 * become changes. Dropped objects are accepted only if they belong to the same base task, and
 * closing clears tce so that another editor can be built.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.engine.ChangeTaskCategoryCmd;
import com.syrerio.twg.engine.CreateTaskCategoryCmd;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGConTaskCategory;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.log.TWGRas;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Task category editor for a specific base task.
 */
public class TWGTaskCategoryEditor extends TWGCategoryEditor implements CommandCompleteListener
{
   //*************************************************************************
   // Constructors
   //*************************************************************************

   public TWGTaskCategoryEditor(
      TWGMainGUI gui,
      String title,
      long btOid) throws IllegalStateException
   {
      // Delegates with empty accessibility strings.
      this(gui, title, btOid, "", "", "");
   }
   
   public TWGTaskCategoryEditor(
      TWGMainGUI gui,
      String title,
      long btOid,
      String titleAccessibleDesc,
      String viewAccessibleName,
      String viewAccessibleDesc) throws IllegalStateException
   {
      super(gui, title, titleAccessibleDesc, viewAccessibleName,
            viewAccessibleDesc);
      
      // The superclass constructor has already run when this throws; tce is cleared only by
      // verifyOnClose, so a second editor cannot be built until the first is closed.
      if (tce != null)
	 throw new IllegalStateException();
      
      tce = this;
      
      ivMainGUI = gui; 
      baseTaskOid = btOid;
      viewResources = ResourceBundle.getBundle(viewResourcesBundleName, Locale.getDefault());
      // A new category gets the title from the "gceditor.newcategory" resource; the loading
      // constructor replaces it with the category name.
      updateTitle(NLSUtilities.getNLSString(viewResourcesBundleName,
					    viewResources,
					    "gceditor.newcategory"));
   }
    
   public TWGTaskCategoryEditor(
				TWGMainGUI gui,
				String title,
				long btOid,
				long coid) throws IllegalStateException
   {  
      this(gui, title, btOid, coid, "", "", "");
   }
   
   public TWGTaskCategoryEditor(
				TWGMainGUI gui,
				String title,
				long btOid,
				long coid,
				String titleAccessibleDesc,
				String viewAccessibleName,
				String viewAccessibleDesc) throws IllegalStateException
   {  
      // Delegation registers tce and leaves catOid at -1 before it is overwritten here.
      this(gui, title, btOid, titleAccessibleDesc, viewAccessibleName,
           viewAccessibleDesc);
      
      catOid = coid;
      TWGConObject obj = TWGConObject.FindObject(coid);
      // If the OID does not resolve to a task category, catOid is still kept, so saves send change
      // commands, but the title and contents stay at the new-category defaults.
      if (obj instanceof TWGConTaskCategory)
      {
	 String name = ((TWGConTaskCategory)obj).getName();
	 loadCategoryContents(name,
			      ((TWGConTaskCategory)obj).getCategoryContents());
	 updateTitle(name);
      }
   }
   
   //*************************************************************************
   // Public Methods
   //*************************************************************************

   public void saveCategoryContents(String name, IntValueSet members)
   {
      // -1 means the category has not been created yet; until CommandComplete stores the new OID,
      // each save sends another create command.
      if (catOid == -1)
      {
	 StringValueSet userList = new StringValueSet();
	 // The current user is the only entry in the user list of the new category.
	 userList.InsertValue(ivMainGUI.getUserID());
	 CreateTaskCategoryCmd cmd =
	    new CreateTaskCategoryCmd(name, null, (int)baseTaskOid, members, userList);
	 // Registering this editor routes the asynchronous result to CommandComplete.
	 cmd.setCommandCompleteListener(this);
	 try
	 {
	    TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
	 }
	 catch (ServiceNodeException snx)
	 {
	    TWGRas.error(1L,
			 "CreateTaskCategoryCmd error", snx);
            // Only a ServiceNodeException shows the closed-connection dialog; an interruption is
            // just logged.
            ivMainGUI.showServiceNodeClosedDialog();
	 }
	 catch (InterruptedException ix)
	 {
	    TWGRas.error(1L,
			 "CreateTaskCategoryCmd error", ix);
	 }
      }
      else
      {
	 // An existing category has its member set replaced by the given members.
	 ChangeTaskCategoryCmd cmd = new ChangeTaskCategoryCmd(catOid, members);
	 cmd.setCommandCompleteListener(this);
	 try
	 {
	    TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
	 }
	 catch (ServiceNodeException snx)
	 {
	    TWGRas.error(1L,
			 "ChangeTaskCategoryCmd error", snx);
            ivMainGUI.showServiceNodeClosedDialog();
	 }
	 catch (InterruptedException ix)
	 {
	    TWGRas.error(1L,
			 "ChangeTaskCategoryCmd error", ix);
	 }
      }
   }

   public String getSaveAsPrompt()
   {
      return NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "TaskCategorySaveAsPrompt");
   }
   
   public boolean verifyOnClose(boolean dirty)
   {
      // An unmodified editor closes without prompting.
      if (dirty)
      {
	 // Options: yes/no/cancel; message type 2
	 int confirm = TWGOptionPane.showConfirmDialog(ivMainGUI.getFrame(),
	    NLSUtilities.getNLSString(viewResourcesBundleName,
				      viewResources,
				      "CategorySaveConfirmDialogText"),
	    NLSUtilities.getNLSString(viewResourcesBundleName, viewResources,
	       "CategorySaveConfirmDialogTitle"),
	    1, 2);
	 // Option 0 saves and then closes, option 1 discards the changes and closes, and any other
	 // result keeps the editor open and leaves tce set.
	 if (confirm == 0)
	 {
	    doSaveContents();
	    tce = null;
	    return true;
	 }
	 else if (confirm == 1)
	 {
	    tce = null;
	    return true;
	 }
	 else
	    return false;
      }
      else
      {
	 tce = null;
	 return true;
      }
   }
   
   //*************************************************************************
   // Command methods
   //*************************************************************************

   public void CommandComplete(Command cmd)
   {
      if (cmd instanceof CreateTaskCategoryCmd)
      {
	 // A return code of 0 means the create succeeded, so the stored OID turns the next save into a
	 // change command.
	 if (cmd.ReturnCode() == 0)
	    catOid = ((CreateTaskCategoryCmd)cmd).getTaskCategoryID();
      }
      else if (cmd instanceof ChangeTaskCategoryCmd)
      {
	 // A failed change is only logged; the user is not told.
	 if (cmd.ReturnCode() != 0)
	    TWGRas.error(1L, "ChangeTaskCategoryCmd error: rc="+cmd.ReturnCode());
      }
   }
   
   //*************************************************************************
   // CategoryEditor methods
   //*************************************************************************

   public boolean validateDroppedObjects(LongValueSet objs)
   {
      // The loop stops at the first rejected object, so at most one error dialog is shown per
      // drop.
      boolean allOk = true;
      TWGConObject obj = TWGConObject.FindObject(baseTaskOid);
      String[] parms = new String[1];
      // If the base task cannot be found, the message is formatted without a task name.
      parms[0] = "";
      if (obj instanceof TWGConTask)
	 parms[0] = ((TWGConTask)obj).getName();
      String errText = MessageFormat.format(NLSUtilities.getNLSString(viewResourcesBundleName,
								     viewResources,
								     "InvalidObjectDroppedOnTCE"),
				   parms); 
      for (int i = 0; i < objs.Length() && allOk; i++)
      {
	 TWGConObject dObj = TWGConObject.FindObject(objs.GetValue(i));
	 if (dObj instanceof TWGConTaskCategory)
	 {
	    // Dropping the category into itself is refused, and so is dropping another category whose
	    // base task differs from this editor's.
	    if (dObj.ObjectID() == catOid)
	    {
	       // Would result in recursive add.
               TWGOptionPane.showMessageDialog(
                  ivMainGUI.getFrame(),
		  NLSUtilities.getNLSString(viewResourcesBundleName, viewResources,
		     "gceditor.error.recursiveadd"),
		  getTitle(),
                  2);
               allOk = false;
	    }
	    else if (((TWGConTaskCategory)dObj).getBaseTaskID() != baseTaskOid)
	    {
               // Mismatch on base task for TaskCategories.
               TWGOptionPane.showMessageDialog(ivMainGUI.getFrame(),
				     errText, getTitle(), 2);
               allOk = false;
	    }
	 }
	 else if (dObj instanceof TWGConTask)
	 {
	    // A task is accepted only if the base task is its direct parent; a task with no parent is
	    // rejected.
	    TWGConTask pObj = ((TWGConTask)dObj).getParent();
	    if (pObj == null || pObj.ObjectID() != baseTaskOid)
	    {
	       // Subtask parent mismatch
               TWGOptionPane.showMessageDialog(ivMainGUI.getFrame(),
				     errText, getTitle(), 2);
               allOk = false;
	    }
	 }
	 else
	 {
	    // Task object mismatch.
            TWGOptionPane.showMessageDialog(ivMainGUI.getFrame(),
				  errText, getTitle(), 2);
            // Any object that is neither a task nor a task category is rejected.
            allOk = false;
	 }
      }
      
      return allOk;
   }
   
   /** Returns the category OID. */
   public long getCategoryID()
   {
      return catOid;
   }

   public static TWGTaskCategoryEditor getTaskCategoryEditor()
   {
      return tce;
   }
   
   /**
    * Holds the one open editor; it is set by the constructor and cleared when verifyOnClose allows
    * the editor to close.
    */
   public static TWGTaskCategoryEditor tce = null;

   private TWGMainGUI ivMainGUI = null;
   private long baseTaskOid = -1L;
   /**
    * Stays -1 until a category is loaded or a create command succeeds.
    */
   private long catOid = -1L;
   private static String viewResourcesBundleName = "com.syrerio.twg.console.MainViewResources";
   private ResourceBundle viewResources = null;
}
