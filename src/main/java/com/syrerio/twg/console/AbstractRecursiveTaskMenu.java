/*
 * Builds a Swing menu for one console task or task category, filled first with subtask items and
 * then with child menus that subclasses supply. The constructor names the menu, sets its icon and
 * accessible text, and copies the item list from listSubtaskMenuItems, turning separators into
 * menu separators. That method may put a default entry first: drag-and-drop items aimed at the
 * current selection in the objects or groups view, or else an Open-like item for the double-click
 * subtask. Failing both, it adds no-target entries marked with the no-drop icon, then appends the
 * sorted task-icon subtask items. The first menu built creates the collator and action listener,
 * which every menu and item then shares. getTaskChildren builds the child menus of a task.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.engine.TWGConContentInfoObject;
import com.syrerio.twg.engine.TWGConFilter;
import com.syrerio.twg.engine.TWGConGroupCategory;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGConTaskCategory;
import com.syrerio.twg.engine.TWGSubtask;
import com.syrerio.twg.guilibs.TWGMenu;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.Collator;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Base class for the recursive task menus
 */

public abstract class AbstractRecursiveTaskMenu
  extends TWGMenu
  implements Comparable
{
  /**
   * conObject must be a TWGConTask or a TWGConTaskCategory, because the super call casts to one or
   * the other. setConObject runs before getImage, listSubtaskMenuItems and listChildMenus, so
   * those subclass hooks can already use the object.
   */
  protected AbstractRecursiveTaskMenu(TWGConObject conObject)
  {
    //we were passed either a task (for the task icon) or a category (for a category node)
    super(conObject instanceof TWGConTask ?((TWGConTask)conObject).getName()
          :((TWGConTaskCategory)conObject).getName());
    setConObject(conObject);
    //static initialization
    if(collator==null)
      collator=Collator.getInstance();
    // Every menu and item shares this static listener. Its cast needs each source to be a
    // TWGSubtaskMenuItem, and ComparableMenuItem and DragDropMenuItem both are.
    if(recursiveTaskActionListener==null)
      recursiveTaskActionListener=new ActionListener(){
        public void actionPerformed(ActionEvent e)
        {
          TWGSubtaskMenuItem menuItem=(TWGSubtaskMenuItem)e.getSource();
          RecursiveTaskUtilities.launchMenuItem(menuItem);
        }
      };
    // Each construction looks up both bundles again, and NLSUtilities reads its keys through them.
    viewResourceBundle = ResourceBundle.getBundle(viewResourceBundleName);
    generalResourceBundle = ResourceBundle.getBundle(generalResourceBundleName);
    //check the menu font and see if the 32 pixel images are appropriate
    if(getFontMetrics(getFont()).getHeight() >= 32)
      useLargeImages=true;
    // The description is filled in only when blank. For a menu titled "Logs" it becomes "Logs"
    // plus a space and the iconSuffix text.
    ImageIcon icon = getImage();
    //if we don't have a description on the image set
    //use the item as a first stab for the image description (completed in subclass implementations) 
    if(icon.getDescription()==null 
        || icon.getDescription().length()==0)
      icon.setDescription(getText() + " " +
                             NLSUtilities.getNLSString(viewResourceBundleName,
                               viewResourceBundle, "iconSuffix"));
    setIcon(icon);
    //set up the accessible description for the do not drop icon
    noDrop16Icon.setDescription(NLSUtilities.getNLSString(viewResourceBundleName,
      viewResourceBundle, "invalidOperation"));
    // These icons are static, so each construction sets the same shared descriptions again.
    noDrop32Icon.setDescription(NLSUtilities.getNLSString(viewResourceBundleName,
      viewResourceBundle, "invalidOperation"));
    //set up the accessible descriptions
    menuAccessibleDescTemplate = NLSUtilities.getNLSString(
      generalResourceBundleName, generalResourceBundle, "MenuAccessibleDesc");
    taskAccessibleDescTemplate = NLSUtilities.getNLSString(
      generalResourceBundleName, generalResourceBundle, "TaskAccessibleDesc");
    // {0} in the menu template is replaced by the menu text.
    getAccessibleContext().setAccessibleDescription(
      MessageFormat.format(menuAccessibleDescTemplate, new String[]{getText()}));
    // listSubtaskMenuItems also sets firstItemImmediate as it runs, so isFirstItemImmediate is
    // meaningful only after construction.
    subtaskMenuItemList=listSubtaskMenuItems();
    childMenuList=listChildMenus();
    // If the subtask part already has separators, a divider goes before the child menus. Three
    // plain subtask items followed by two child menus get no divider.
    boolean containsSeperators=false;
    for(Iterator it=subtaskMenuItemList.iterator();it.hasNext();)
    {
      JComponent component=(JComponent)it.next();
      if(component instanceof JSeparator)
      {
        addSeparator();
        containsSeperators=true;
      }
      else add((JMenuItem)component);
    }
    //if the subtask items contain separators and there are child menus, separate
    if(containsSeperators && childMenuList.size() > 0)
      addSeparator();
    for(Iterator it=childMenuList.iterator();it.hasNext();)
    {
      JMenuItem menuItem=(JMenuItem)it.next();
      add(menuItem);
    }
  }

  //abstract methods implemented by subclasses
  protected abstract List listChildMenus();
  protected abstract void setConObject(TWGConObject conObject);
  protected abstract ImageIcon getImage();
  
  protected abstract Vector getTaskIconSubtasks();
  protected abstract TWGSubtask getDoubleClickSubtask();
  protected abstract TWGSubtask getOpenSubtask();
  protected abstract String getTaskId();
  protected abstract long getObjectId();
  protected abstract Vector getDragDropSubtasks();
  protected abstract Vector getDragDropMultiSubtasks();
  
  /**
   * Returns the default entries, if any, followed by every component of the sorted popup: items
   * and separators, in the popup's order. The popup is only a sorting holder and is never shown.
   */
  protected List listSubtaskMenuItems()
  {
    TWGSortedPopupMenu spm=new TWGSortedPopupMenu();
    //initialize, Using Task Icon Subtasks as a default
    Vector subtaskVector=getTaskIconSubtasks();
    // Fills spm from the task-icon subtasks and attaches the shared listener.
    TWGConsoleUtilities.parseSubtasksForMenus(spm, subtaskVector, getTaskId(),
                                              1,
                                              recursiveTaskActionListener);
    // Reset here so that only the branches below decide whether a default entry is prepended.
    firstItemImmediate=false;
    List subtaskMenuItemList=new ArrayList();
    //determine if we need to add to the list of subtasks
    Vector defaultMenuItemVector=null;
    // The menu counts as a drop target if either drag-drop vector is non-empty.
    boolean isTargetable=
      getDragDropSubtasks().size()!=0
      || getDragDropMultiSubtasks().size()!=0;
    if(isTargetable)
    {
      //use the objects view if it is the menu target, otherwise the groups view
      UFTreeListView view=((TriPanelView)TWGMainGUI.getMainConsole().getView()).getObjectsView();
      // The objects view wins if it is the menu target, then the groups view. If neither is, view
      // is null and no targeted items are built. The main console view must be a TriPanelView for
      // these casts.
      if(!view.isMenuTarget())
      {
        UFTreeListView groupsView=((TriPanelView)TWGMainGUI.getMainConsole().getView()).getGroupsView();
        if (groupsView.isMenuTarget())
          view=groupsView;
        else view=null;
      }
      if (view!=null)
        defaultMenuItemVector=makeDragDropMenuItemVector(view);
    }
    // makeDragDropMenuItemVector returns null when nothing is selected, so a targetable menu with
    // an empty selection falls through to the branches below.
    if(defaultMenuItemVector!=null)
    {
      subtaskMenuItemList.addAll(defaultMenuItemVector);
      firstItemImmediate=true;
    }
    //if there is no drag and drop vector of default actions and the
    //default (first item) is not already supplied by the task icon subtasks
    //add the reverse-engineered Open-like default.
    else if(getDoubleClickSubtask()!=null && !isFirstItemDoubleClick(spm))
    {
      String subtaskName=getDoubleClickSubtask().getName();
      // With no subtask name, the menu text is used. A name such as "Open {0}" on menu "Logs"
      // becomes "Open Logs".
      if(subtaskName==null)
        subtaskName=getText();
      //fill in the task name if the subtask name contains {0}
      else if(subtaskName.indexOf("{0}")>=0)
        subtaskName=MessageFormat.format(subtaskName,
          new String[]{getText()});
      ComparableMenuItem menuItem=
        new ComparableMenuItem(subtaskName);
      menuItem.getAccessibleContext().setAccessibleDescription(
        MessageFormat.format(NLSUtilities.getNLSString(viewResourceBundleName,
        viewResourceBundle, "openTaskAccessibleDesc"), new String[]{subtaskName}));
      menuItem.setIcon(getImage());
      menuItem.setItemSubtask(getDoubleClickSubtask());
      menuItem.addActionListener(recursiveTaskActionListener);
      subtaskMenuItemList.add(menuItem);
      firstItemImmediate=true;
    }
    //otherwise list the targeted subtasks as items without a target
    else if(isTargetable)
    {
      Vector menuItemVector=makeTargetedItemsWithNoTarget();
      subtaskMenuItemList.addAll(menuItemVector);
    }
    // Any JSeparator components spm holds after this call are copied into the list, and the
    // constructor turns them into separators.
    spm.separateMenuItems(200);
    //set up indents/ images as approrpriate.
    //point them to the 32 ghost if the images should be large
    for(int i=0; i<spm.getComponentCount(); i++)
    {
      if(spm.getComponent(i) instanceof JMenuItem)
      {
        JMenuItem menuItem=(JMenuItem)spm.getComponent(i);
        //if it is a non-double click subtask menu item, make it indented
        if(menuItem instanceof TWGSubtaskMenuItem
          && ((TWGSubtaskMenuItem)menuItem).getItemSubtask().isDoubleClick())
          menuItem.setIcon(getImage());
        else
        {
          ImageIcon icon=new ImageIcon(
            //if we are not using large images, then use the 16x16 pixel ghost image
            //that is 16 pixels wide, makes this menu not look like it has funny indentations as it 
            //populates, as well as keeping consistency between global, targeted, and context menus
            UFImageLoader.getImage(useLargeImages?
              "/com/syrerio/twg/guilibs/images/transp32.gif"
              :"/com/syrerio/twg/guilibs/images/transp16.gif"));
          icon.setDescription(NLSUtilities.getNLSString(viewResourceBundleName, viewResourceBundle, "spacer"));
          menuItem.setIcon(icon);
        }
      }
     subtaskMenuItemList.add(spm.getComponent(i));
    }
    return subtaskMenuItemList;
  }
  
  /**
   * Builds one entry per named subtask, preferring the multi-select vector. Each entry gets an
   * "untargeted not supported" suffix and the no-drop icon. No action listener or item subtask is
   * attached.
   */
  private Vector makeTargetedItemsWithNoTarget()
  {
      //prefer the multi-select subtasks
      Vector subtaskVector=getDragDropMultiSubtasks();
      if(subtaskVector.size()==0)
        subtaskVector=getDragDropSubtasks();
      Vector menuItemVector=new Vector();
      for(Iterator it=subtaskVector.iterator();it.hasNext();)
      {
        TWGSubtask subtask=(TWGSubtask)it.next();
        String subtaskName=subtask.getName();
        if(subtaskName==null)
          if(subtaskVector.size()>0)
            continue;//this subtask is only valid with dragged items
          else subtaskName=getText();
        StringBuffer menuText=null;
        // A "{1}" pattern is filled with {0}=menu text and {1}=the missingTarget text. Other names
        // are used as they are.
        if(subtaskName.indexOf("{1}")<0)
          menuText=new StringBuffer(subtaskName);
        else menuText=new StringBuffer(MessageFormat.format(subtaskName,
          new String[]{getText(),
            NLSUtilities.getNLSString(viewResourceBundleName, viewResourceBundle,
            "missingTarget")})); 
        menuText.append(" ");
        menuText.append(NLSUtilities.getNLSString(viewResourceBundleName,
          viewResourceBundle, "untargetedNotSupported"));
        ComparableMenuItem menuItem=new ComparableMenuItem(menuText.toString());
        menuItem.getAccessibleContext().setAccessibleDescription(
          MessageFormat.format(NLSUtilities.getNLSString(viewResourceBundleName,
          viewResourceBundle, "untargetedNotSupportedAccessibleDesc"),
          new String[]{getText()}));
        menuItem.setIcon(useLargeImages?noDrop32Icon:noDrop16Icon);
        menuItemVector.add(menuItem);
      }
      return menuItemVector;
  }
  
  //here we make a single item per drag and drop subtask, targeted at the
  //selected nodes of the view; null if nothing is selected
  private Vector makeDragDropMenuItemVector(UFTreeListView treeListView)
  {
    Vector dragDropMenuItemVector=null;
    DragDropMenuItem menuItem=null;
    String errorMessage=null;
    // Returns null when the view has no selection. Otherwise it builds one DragDropMenuItem per
    // subtask in the chosen vector.
    DefaultMutableTreeNode[] targetNodes=treeListView.getSelectedNodes();
    if(targetNodes!=null && targetNodes.length!=0)
    {
      LongValueSet oids;
      // The id set is computed from the view and the first selected node only.
      oids=TWGConsoleUtilities.getOIDSet(treeListView, targetNodes[0]);
      //toids does not vary for each drop subtask
      LongValueSet toids=new LongValueSet();
      // toids holds only this menu's own object id.
      toids.InsertValue(getObjectId());
      Vector subtaskVector=null;
      // The multi-select vector is used only when more than one node is selected and it is
      // non-empty. The index stored on each item is its position in whichever vector was chosen.
      if(targetNodes.length>1 && getDragDropMultiSubtasks().size()>0)
          subtaskVector=getDragDropMultiSubtasks();
      else
        subtaskVector=getDragDropSubtasks();
      dragDropMenuItemVector=new Vector();
      for(int dragDropSubtaskIndex=0; dragDropSubtaskIndex<subtaskVector.size(); dragDropSubtaskIndex++)
      {
        TWGSubtask subtask=(TWGSubtask)subtaskVector.get(dragDropSubtaskIndex);
        StringBuffer targetName=new StringBuffer();
        ImageIcon icon=getImage();
        // isGroup, errorMessage and the naming flag are reset for each subtask, because targets
        // are judged again against each one.
        boolean isGroup=false;
        errorMessage=null;
        boolean addingToTargetName=true;
        for(int i=0;i<targetNodes.length; i++)
        {
          //with more than three targets, name the first two and then give the count
          if(addingToTargetName && i==2 && (targetNodes.length>3))
          {
            targetName.append(MessageFormat.format(
              NLSUtilities.getNLSString(viewResourceBundleName, viewResourceBundle,
              "numberOfTargets"), new String[]{String.valueOf(targetNodes.length)}));
            addingToTargetName=false;
          }
          // Each selected node is cast to TriPanelObject, and its object is looked up by id.
          TWGConObject conObject=
            TWGConObject.FindObject(((TriPanelObject)targetNodes[i]).getObjectID());
          if(addingToTargetName && targetName.length()>0)
          {
            targetName.append(NLSUtilities.getNLSString(viewResourceBundleName,
              viewResourceBundle, "targetSeparator"));
            targetName.append(" ");
          }
          // Managed objects contribute only their name. Filters mark the target as a group and are
          // an error only when no multi-select subtasks exist. Group categories and content-info
          // objects are always errors. A later node's error replaces an earlier one.
          if(conObject instanceof TWGConManagedObject)
          {
            if(addingToTargetName)
              targetName.append(((TWGConManagedObject)conObject).getName());
          }
          else if(conObject instanceof TWGConFilter)
          {
              TWGConFilter conFilter=(TWGConFilter)conObject;
              if(addingToTargetName)
                targetName.append(conFilter.getName());
              if(getDragDropMultiSubtasks().size()==0)
                errorMessage=NLSUtilities.getNLSString(viewResourceBundleName,
                  viewResourceBundle, "groupsNotSupported");
              isGroup=true;
          }
          else if(conObject instanceof TWGConGroupCategory) 
          {
              if(addingToTargetName)
                targetName.append((((TWGConGroupCategory)conObject).getName()));
              errorMessage=NLSUtilities.getNLSString(viewResourceBundleName, viewResourceBundle, "categoriesNotSupported");
          }
          else if(conObject instanceof TWGConContentInfoObject)
          {
            if(addingToTargetName)
              targetName.append(((TWGConContentInfoObject)conObject).getName());
            errorMessage=NLSUtilities.getNLSString(viewResourceBundleName, 
              viewResourceBundle, "taskNotSupported");
          }
          //this should never happen
          else
          {
            errorMessage="(unrecognized object: "+conObject.getClass()+")";
            targetName.append("?");
          }
        }
        //from here on, moids and foids are as appropriate
        LongValueSet moids=isGroup?new LongValueSet():oids;
        LongValueSet foids=isGroup?oids:null;
        //in any case where we haven't reached an error of some sort
        //get the error from the engine
        if(!isGroup && errorMessage==null)
        {
          String tryResult=TWGConsoleUtilities.handleDragDropTask(
            moids, foids, toids, null, null, false, dragDropSubtaskIndex);
          if(tryResult!=null)
          {
            if("SourceDoesNotSupportTask".equals(tryResult) || "SourceItemsDoNotSupportTask".equals(tryResult))
              errorMessage=NLSUtilities.getNLSString(viewResourceBundleName, viewResourceBundle, "taskNotSupported");
            else if("MultiSourceForSingleTargetedTask".equals(tryResult))
              errorMessage=NLSUtilities.getNLSString(viewResourceBundleName,
                viewResourceBundle, "numberSelectionsNotSupported");
            else if("TaskTargetIsSecured".equals(tryResult))
              errorMessage=NLSUtilities.getNLSString(viewResourceBundleName, viewResourceBundle, "securedNotSupported");
            else if("TargetedSystemsNotAvailable".equals(tryResult))
              errorMessage= NLSUtilities.getNLSString(viewResourceBundleName, viewResourceBundle, "unavailableNotSupported");                     
          }
        }
        String subtaskName=null;
        // The name falls back to the menu text when the subtask or its name is null.
        if(subtask!=null)
          subtaskName=subtask.getName();
        if(subtaskName==null)
          subtaskName=getText();
        StringBuffer menuText=null;
        // Without "{1}", the taskObjectConcatenation template joins the name and targets.
        // Otherwise the name itself is the pattern: "Copy {0} to {1}" on menu "Files" with target
        // "ServerA" gives "Copy Files to ServerA".
        if(subtaskName.indexOf("{1}")<0)
          menuText=new StringBuffer(MessageFormat.format(
            NLSUtilities.getNLSString(viewResourceBundleName, viewResourceBundle, "taskObjectConcatenation"),
            new String[] {subtaskName, targetName.toString()}));
        else menuText=new StringBuffer(MessageFormat.format(subtaskName,
          new String[]{ getText(), targetName.toString()}));
        // The error text follows the item text after a space. The item is still built and gets the
        // listener.
        if(errorMessage!=null)
        {
          menuText.append(" ");
          menuText.append(errorMessage);
        }
        // The item keeps the id sets and subtask index. No item subtask is set on it.
        menuItem=new DragDropMenuItem(menuText.toString(), moids, foids,
          toids, dragDropSubtaskIndex);
        if(errorMessage==null)
        {
          String accessibleDescription=null;
          if(subtaskName.indexOf("{1}")<0)
            accessibleDescription=MessageFormat.format(NLSUtilities.getNLSString(
              viewResourceBundleName, viewResourceBundle, "targetedTaskAccessibleDesc"),
              new String[] {subtaskName, targetName.toString()});
          else
          {
            // subtaskName is replaced by its formatted text only on this error-free path. The
            // error description below gets the unformatted pattern.
            subtaskName=MessageFormat.format(subtaskName,
              new String[]{getText(), targetName.toString()});
            accessibleDescription=MessageFormat.format(
              NLSUtilities.getNLSString(viewResourceBundleName,
              viewResourceBundle, "openTaskAccessibleDesc"),
              new String[] {subtaskName});
          }
          menuItem.getAccessibleContext().setAccessibleDescription(accessibleDescription);
        }
        else menuItem.getAccessibleContext().setAccessibleDescription(
          MessageFormat.format(NLSUtilities.getNLSString(viewResourceBundleName,
          viewResourceBundle, "targetedTaskErrorAccessibleDesc"),
          new String[]{subtaskName, targetName.toString(), errorMessage}));
        // An item with an error shows the no-drop icon in the current size instead of the menu
        // image.
        if(errorMessage==null)
          menuItem.setIcon(icon);
        else menuItem.setIcon(useLargeImages?noDrop32Icon:noDrop16Icon);
        menuItem.addActionListener(recursiveTaskActionListener);
        dragDropMenuItemVector.add(menuItem);
      }
    }
    return dragDropMenuItemVector;
  }
  
  /**
   * True when a default entry was put first: targeted drag-drop items or the Open-like item. False
   * when only no-target entries or plain subtask items were added.
   */
  public boolean isFirstItemImmediate()
  {
    return firstItemImmediate;
  }
  
  private boolean firstItemImmediate=false;
  
  /**
   * True only when spm's first component is a subtask item whose subtask is the double-click one.
   * An empty spm gives false.
   */
  protected static boolean isFirstItemDoubleClick(TWGSortedPopupMenu spm)
  {
    if(spm.getComponentCount()==0)
      return false;
    if(!(spm.getComponent(0) instanceof TWGSubtaskMenuItem))
      return false;
    return ((TWGSubtaskMenuItem)spm.getComponent(0)).getItemSubtask().isDoubleClick();
  }
  
  /**
   * Sorts menus by locale-aware collation of their text, using the collator the first constructor
   * created. o must be a JMenuItem.
   */
  public int compareTo(Object o)
  {
    return collator.compare(getText(),((JMenuItem)o).getText());
  }
  
  protected static Collator collator=null;
  
  protected List subtaskMenuItemList;
  protected List childMenuList;
  
  /**
   * Plain menu item that stores a subtask and sorts by collated text, so child menus and items can
   * be ordered together.
   */
  protected static class ComparableMenuItem extends JMenuItem implements Comparable,TWGSubtaskMenuItem
  {
    public ComparableMenuItem(String text)
    {
      super(text);
    }
    
    /**
     * Copies text, icon, subtask and accessible description from a sorted menu item.
     */
    public ComparableMenuItem(TWGSortedMenuItem smi)
    {
      super(smi.getText());
      setIcon(smi.getIcon());
      setItemSubtask(smi.getItemSubtask());
      getAccessibleContext().setAccessibleDescription(
        smi.getAccessibleContext().getAccessibleDescription());
    }
    
    public int compareTo(Object o)
    {
      return collator.compare(getText(), ((JMenuItem)o).getText());
    }
    
    private TWGSubtask subtask=null;
    
    public TWGSubtask getItemSubtask()
    {
      return subtask;
    }
    
    public void setItemSubtask(TWGSubtask subtask)
    {
      this.subtask=subtask;
    }
  }
  
  /**
   * Inner item that holds the id sets and drag-drop subtask index built in
   * makeDragDropMenuItemVector. The constructor always replaces the -1 default.
   */
  public class DragDropMenuItem extends ComparableMenuItem
  {
    public DragDropMenuItem(String text,
      LongValueSet moids, LongValueSet foids, LongValueSet toids,
      int dragDropSubtaskIndex)
    {
      super(text);
      this.moids=moids;
      this.foids=foids;
      this.toids=toids;
      this.dragDropSubtaskIndex=dragDropSubtaskIndex;
    }
    
    public LongValueSet getFoids()
    {
      return foids;
    }
    
    public LongValueSet getMoids()
    {
      return moids;
    }
    
    public LongValueSet getToids()
    {
      return toids;
    }
    
    public int getDragDropSubtaskIndex()
    {
      return dragDropSubtaskIndex;
    }
    
    private LongValueSet moids=null;
    private LongValueSet foids=null;
    private LongValueSet toids=null;
    private int dragDropSubtaskIndex=-1;
  }
  
  /**
   * Scans every task for direct children of conTask that are not hidden and show a task icon. The
   * result follows the enumeration order and is not sorted here.
   */
  public static List getTaskChildren(TWGConTask conTask)
  {
    List childMenuList=new ArrayList();
    Enumeration enumeration=TWGConTask.AllConTasks();
    while (enumeration.hasMoreElements())
    {
      TWGConTask thisConTask=(TWGConTask)enumeration.nextElement();
      if(conTask.equals(thisConTask.getParent())
        && !thisConTask.isHidden()
        && thisConTask.showTaskIcon())//do not show non-Icon tasks
      {
        RecursiveTaskMenu childTaskMenu=new RecursiveTaskMenu(thisConTask);
        // A child that reports isReplaceWithSubtask is replaced by its first item, which must be a
        // ComparableMenuItem. That item borrows the child menu's icon when it has none.
        if(childTaskMenu.isReplaceWithSubtask())
        {
          ComparableMenuItem deepMenuItem=(ComparableMenuItem)childTaskMenu.getItem(0);
          if(deepMenuItem.getIcon()==null)
            deepMenuItem.setIcon(childTaskMenu.getIcon());
          childMenuList.add(deepMenuItem);
        }
        else
          childMenuList.add(childTaskMenu);
      }
    }
    return childMenuList;
  }
  
  /**
   * Created lazily by the first constructor and then shared by all instances.
   */
  protected static ActionListener recursiveTaskActionListener=null;
  
  protected ResourceBundle viewResourceBundle = null;
  protected String viewResourceBundleName =
    "com.syrerio.twg.console.MainViewResources";

  protected ResourceBundle generalResourceBundle = null;
  protected String generalResourceBundleName =
    "com.syrerio.twg.guilibs.GeneralResources";
  protected String menuAccessibleDescTemplate = null;
  protected String taskAccessibleDescTemplate = null;
  /**
   * Loaded once when the class initialises. Both sizes are kept so useLargeImages can choose
   * between them per menu.
   */
  protected static ImageIcon noDrop16Icon=new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/guilibs/images/nodrop.gif"));
  protected static ImageIcon noDrop32Icon=new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/guilibs/images/nodrop32.gif"));
  /**
   * Set when the menu font is at least 32 pixels high. A height of 34 selects the 32-pixel spacer
   * and no-drop icon.
   */
  protected boolean useLargeImages=false;
}
