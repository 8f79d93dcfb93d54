/*
 * Shows the contents of a parsed import command for review and, on confirmation, sends the import
 * to the server. The constructor reads the plans, filters and actions from the command and builds
 * a tree of plan group, plan, filter and action. It selects every node whose item conflicts with
 * existing data, then freezes that selection through MyTreeSelectionModel so the selection acts as
 * a fixed conflict marker. The keys of plans with no conflict are tracked in noConflictKeys.
 * actionPerformed uses those keys and the two check boxes to build and send a new import command.
 * cleanup detaches every listener, drops references and disposes the frame.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.guilibs.TWGDialogCheckBox;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewEvent;
import com.syrerio.twg.guilibs.UFTreeListViewListener;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFButton;
import com.syrerio.uif.controls.UFFrame;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

/**
 * Acts as its own listener for both buttons, for the plan tree's list-view events and for
 * window-attribute changes from the main GUI; cleanup removes each of these registrations again.
 */
public final
class TWGImportDialog
   extends UFFrame
   implements ActionListener, WindowAttributeListener, UFTreeListViewListener
{
   /**
    * actionPerformed compares the incoming action command by reference against these constants, so
    * the buttons must be given these same constant objects as their action commands.
    */
   private static final String IMPORT_CMD = "Import" ;
   private static final String CANCEL_CMD = "Cancel" ;

   //Window initial size
   private static final int INITIAL_WIDTH  = 400 ;
   /**
    * Base size, used when the plain font is 20 pixels high or less, or before clientPanel exists.
    */
   private static final int INITIAL_HEIGHT = 500 ;

   /**
    * Used when the plain font height is from 21 to 30 pixels.
    */
   private static final int INITIAL_WIDTH_LARGE  = 550 ;
   private static final int INITIAL_HEIGHT_LARGE = 650 ;

   /**
    * Used when the plain font height is above 30 pixels.
    */
   private static final int INITIAL_WIDTH_XLARGE  = 600 ;
   private static final int INITIAL_HEIGHT_XLARGE = 700 ;


   /**
    * The order of steps matters: plan keys are gathered, the tree is built and fully expanded,
    * conflict rows are selected, the controls are built, and only then is the selection frozen.
    * parentFrame must supply a help context, a main GUI and a connection, because the constructor
    * and actionPerformed use all three.
    */
   public TWGImportDialog(TWGEventTaskFrame parentFrame, CommandCompleteListener ccl, TWGImportEventActionPlanCommand epcommand)
   {
      super(TWGEventGUIServiceNode.getFromBundle("EventmgrImportDialogTitle"));
      this.generalResources = ResourceBundle.getBundle(generalResourcesBundleName, Locale.getDefault());

      this.parentFrame = parentFrame;
      this.ccListener = ccl;
      this.importCmd = epcommand;
      // fileName and location are reused unchanged when actionPerformed builds the outgoing import
      // command.
      this.fileName = this.importCmd.getFileName();
      this.location = this.importCmd.getLocation();
      this.plans = this.importCmd.getPlans();
      // With no plans the error is reported, the frame disposed and construction ends here.
      if ( ( this.plans == null ) ||
     ( this.plans.length == 0 )    )
      {
    this.exitError();
    return;
      }

      // Either array may be null. The conflict queries on importCmd take an index into these
      // arrays, so position i in filters or actions matches query index i.
      this.filters = this.importCmd.getFilterHandles();
      this.actions = this.importCmd.getActionHandles();

      // keys starts with every plan key in plan order. noConflictKeys starts as a copy and loses
      // each plan that has a conflict in the plan itself, in one of its filters or in one of its
      // actions. For example, keys 10, 20 and 30 with a duplicate filter under plan 20 leave
      // noConflictKeys holding 10 and 30.
      this.keys = new long[this.plans.length];
      this.noConflictKeys = new LongValueSet();
      int i;
      for (i=0; i<this.plans.length; i++)
      {
    this.keys[i] = this.plans[i].getKey();
    this.noConflictKeys.InsertValue(this.keys[i]);
      }

      // The image is waited on before setIconImage so the frame gets a fully loaded icon.
      Image img = UFImageLoader.getImage("/com/syrerio/twg/alertmgr/images/evacpb16.gif");
      TWGEventGUIUtil.imageLoadWait(this, img);
      this.setIconImage(img);
        // Window events are enabled so that processWindowEvent receives WINDOW_CLOSING and can run
        // cleanup.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);

      TWGEventMORenderer renderer = new TWGEventMORenderer();
      this.plantree = new UFTreeListView (1);
      this.plantree.setAccessibleName(getTitle());
      this.plantree.setAccessibleDescription(
           TWGEventGUIServiceNode.getFromBundle("EventMgrImportTreeAccessibleDesc"));
      this.plantree.addTreeListViewListener(this);
      this.plantree.setAsSorted(1);
      this.plantree.setTreeCellRenderer(renderer);
      this.plantree.setLargeModel(true);

      // The custom model is installed before any conflict rows are selected. Its overrides pass
      // every call through until noMoreSelections is called near the end of the constructor.
      this.mtsm = new MyTreeSelectionModel();
      this.plantree.getTree().setSelectionModel(this.mtsm);



      // The field is still null in a new instance, so the plan properties are always fetched here.
      if (this.eventPlanProps == null)
      {
        this.eventPlanProps = TWGEventGUIServiceNode.getEventPlanProperties();
      }
      // The first root child groups plain plans, and a second, added only when distributed plans
      // are supported, groups distributed ones. addPlanToTree picks a group by comparing
      // isDistributed values, so both groups must exist before the first plan is added.
      this.plantree.addNode(this.plantree.getRoot(), 
           new TreeObj(TWGEventGUIServiceNode.getFromBundle("EventmgrEventActionPlan")));
      if (TWGEventGUIServiceNode.supportDistPlans())
      {
        this.plantree.addNode(this.plantree.getRoot(), 
           new TreeObj(TWGEventGUIServiceNode.getFromBundle("EventmgrDistributed")+
               " "+
               TWGEventGUIServiceNode.getFromBundle("EventmgrEventActionPlan")));
      }

      // Gathers the tree path of every conflicting plan, filter or action node; the paths become
      // selected rows once the tree is expanded.
      Vector pathsVec = new Vector();

      for (i=0; i<plans.length; i++)
      {
    TreeObj planNode = this.addPlanToTree(this.plans[i]);
    // A plan conflicts when its version differs, its name duplicates an existing plan, or the
    // existing plan is read-only; any one of these marks the plan node and removes its key from
    // noConflictKeys.
    if ( (this.importCmd.planVersionDifferent(i)) ||
         (this.importCmd.planNameDuplicate(i))   ||
         (this.importCmd.existPlanReadOnly(i))      )
    {
       pathsVec.addElement(new TreePath(planNode.getPath()));
       this.noConflictKeys.RemoveValue(this.plans[i].getKey());
    }

    // Each event action becomes a filter node under the plan, with one child per action handle.
    // The fixed depth of root, group, plan, filter and action lets the code below reach a plan
    // from a filter by one getParent call and from an action by two.
    Vector evActList = this.plans[i].getEventActions();
    for (int j=0; j<evActList.size(); j++)
    {
       TWGEventAction evAct = (TWGEventAction) evActList.elementAt(j);
       TreeObj filternode = new TreeObj(evAct.getFilterHandle());
       this.plantree.addNode(planNode, filternode);
       Vector ahVec = evAct.getActionHandles();
       for (int k=0; k<ahVec.size(); k++)
       {
          TWGActionHandle ah = (TWGActionHandle) ahVec.elementAt(k);
          this.plantree.addNode(filternode, new TreeObj(ah));
       }
    }
      }

      // Refreshes once after all nodes are added, so that the expansion and row lookups below work
      // on the finished tree.
      this.plantree.refresh();

   // expand the tree
      Enumeration enumeration = this.plantree.getRoot().preorderEnumeration();
      // Every node with children is expanded so that all plan, filter and action rows are visible.
      // JTree.getRowForPath returns -1 for a path hidden under a collapsed parent, so this must
      // run before the conflict rows are computed.
      while (enumeration.hasMoreElements())
      {
    DefaultMutableTreeNode node = 
       (DefaultMutableTreeNode) enumeration.nextElement();

    if (node.getChildCount() > 0)
    {
       this.plantree.getTree().expandPath(new TreePath(node.getPath()));
    }
      }

      // A conflicting filter is found by key in a preorder walk of the tree. Its plan loses its
      // place in noConflictKeys and the filter node is marked. A filter conflicts on version,
      // duplicate name, read-only existing filter or an invalid filter.
      if (this.filters != null)
      {
         for (i=0; i<this.filters.length; i++)
         {
            if ( (this.importCmd.filterVersionDifferent(i)) ||
                 (this.importCmd.filterNameDuplicate(i))   ||
                 (this.importCmd.existFilterReadOnly(i))   ||
                 (this.importCmd.filterNotValid(i))           )
            {
               enumeration = this.plantree.getRoot().preorderEnumeration();
               while (enumeration.hasMoreElements())
               {
                  DefaultMutableTreeNode node = 
                     (DefaultMutableTreeNode) enumeration.nextElement();

                  if ( (node.getUserObject() instanceof TWGEventFilterHandle) &&
                       (((TWGEventFilterHandle)node.getUserObject()).getKey() == 
                        this.filters[i].getKey()) )
                  {
                     // A filter node's parent is always its plan node, because of the order in
                     // which the tree was built.
                     TreeObj plannode = (TreeObj)node.getParent();

                     this.noConflictKeys.RemoveValue(
                     ((TWGEventActionPlan)plannode.getUserObject()).getKey());

                     pathsVec.addElement(new TreePath(node.getPath()));

                     // An invalid filter marks every action node under it as well as itself.
                     if (this.importCmd.filterNotValid(i))
                     {
                        Enumeration children = node.children();
                        while (children.hasMoreElements())
                        {
                           DefaultMutableTreeNode actionnode = 
                              (DefaultMutableTreeNode) children.nextElement();

                           pathsVec.addElement(new TreePath(actionnode.getPath()));
                        }
                     }
                     // Only the first node whose filter key matches is handled, even if a later
                     // plan holds a filter with the same key.
                     break;
                  }
               }
            }
         }
      }

      // Actions are handled in the same way as filters: a version difference, a duplicate name or
      // a read-only existing action marks the first matching action node and removes its plan from
      // noConflictKeys.
      if (this.actions != null)
      {
         for (i=0; i<this.actions.length; i++)
         {
            if ( (this.importCmd.actionVersionDifferent(i)) ||
                 (this.importCmd.actionNameDuplicate(i))   ||
                 (this.importCmd.existActionReadOnly(i))      )
            {
               enumeration = this.plantree.getRoot().preorderEnumeration();
               while (enumeration.hasMoreElements())
               {
                  DefaultMutableTreeNode node = 
                     (DefaultMutableTreeNode) enumeration.nextElement();

                  if ( (node.getUserObject() instanceof TWGActionHandle) &&
                       (((TWGActionHandle)node.getUserObject()).getKey() ==
                         this.actions[i].getKey()) )
                  {
                     // An action node's parent is a filter node, and that node's parent is the
                     // plan node.
                     TreeObj plannode = (TreeObj) ((DefaultMutableTreeNode)
                                                   node.getParent()).getParent();
                     this.noConflictKeys.RemoveValue(
                     ((TWGEventActionPlan)plannode.getUserObject()).getKey());

                     pathsVec.addElement(new TreePath(node.getPath()));
                     break;
                  }
               }
            }
         }
      }

      // conflicts makes setVisible show a warning each time the frame is shown.
      if (pathsVec.size() > 0)
      {
         this.conflicts = true;
         
         // Paths are turned into row numbers, which depends on the full expansion above; the rows
         // are added in one call while the selection model still accepts changes.
         int[] paths = new int[pathsVec.size()];

         JTree tree = this.plantree.getTree();

         for (i=0; i<pathsVec.size(); i++)
         {
            TreePath tp = (TreePath) pathsVec.elementAt(i);
            
            paths[i] = tree.getRowForPath(tp); 
         }

         tree.addSelectionRows(paths);
      }

      // This one-element argument array is reused for each MessageFormat call, filled with the
      // menu or item text just before formatting.
      String[] tmparray = new String[1];
      // The template comes from the general resource bundle and is formatted with the item's own
      // text as its single argument.
      String accessibleDescTemplate = NLSUtilities.getNLSString(generalResourcesBundleName,
                                                                generalResources,
                                                                "MenuAccessibleDesc");
      this.menubar = new JMenuBar ();

      this.helpMenu = menubar.add(new JMenu( TWGEventGUIServiceNode.getFromBundle("EventmgrMenuHelp")));
      tmparray[0] = helpMenu.getText();
      helpMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate,
                                                                                    tmparray) );

      this.hContents = new JMenuItem( TWGEventGUIServiceNode.getFromBundle("EventmgrImportDialogTitle"));
      tmparray[0] = hContents.getText();
      hContents.getAccessibleContext().setAccessibleDescription(MessageFormat.format(
              NLSUtilities.getNLSString(generalResourcesBundleName,
                                        generalResources,
                                              "HelpContentMenuAccessibleDesc"), 
              tmparray));
      helpMenu.add(hContents);

      // Both help items are registered with the parent frame's help context, this one under the
      // import dialog's help id and the index item under a separate index id.
      parentFrame.getHelpContext().addHelp(this.hContents, "TWGEventmgrImportDialog");

      this.helpIndexMenuItem = new JMenuItem (TWGEventGUIServiceNode.getFromBundle("EventmgrHelpIndex"));
      helpIndexMenuItem.getAccessibleContext().setAccessibleDescription(
                        NLSUtilities.getNLSString(generalResourcesBundleName,
                                                  generalResources,
                                                        "HelpIndexAccessibleDesc"));
      helpMenu.add(helpIndexMenuItem);
      parentFrame.getHelpContext().addHelp(this.helpIndexMenuItem, "Director.index");

      setJMenuBar(menubar);

      // inputPanel holds the check boxes at the top and the button row at the bottom, with a
      // 10-pixel margin on each side.
      this.inputPanel = new TWGDialogPanel(new BorderLayout());
      this.inputPanel.setBorder(
          new EmptyBorder(
                          new java.awt.Insets(10, 10, 10, 10)));

      this.cbPanel = new TWGDialogPanel();
      this.cbPanel.setLayout(new BoxLayout(this.cbPanel, BoxLayout.Y_AXIS));

      this.associationsCheckBox = new TWGDialogCheckBox(
                               TWGEventGUIServiceNode.getFromBundle("EventmgrPreserveAssoc"));
      associationsCheckBox.getAccessibleContext().setAccessibleDescription(
                     TWGEventGUIServiceNode.getFromBundle("EventmgrPreserveAssocAccessibleDesc"));
      this.cbPanel.add(associationsCheckBox);
      this.inputPanel.add(this.cbPanel, BorderLayout.NORTH);
      // With association preservation unavailable the box stays disabled; actionPerformed checks
      // associationPreservable again, so the flag stays 0 in that case.
      if (!this.importCmd.associationPreservable())
      {
    this.associationsCheckBox.setEnabled(false);
      }

      this.excludeCheckBox = new TWGDialogCheckBox(
               TWGEventGUIServiceNode.getFromBundle("EventmgrExcludeConflicts"));
      this.excludeCheckBox.getAccessibleContext().setAccessibleDescription(
             TWGEventGUIServiceNode.getFromBundle("EventmgrExcludeConflictsAccessibleDesc"));

      this.excludeCheckBox.setSelected(false);
      this.cbPanel.add(this.excludeCheckBox);
      // The exclude box is enabled only when at least one plan has a conflict. For example, three
      // plan keys with all three still in noConflictKeys give equal lengths and a disabled box.
      if (this.keys.length == this.noConflictKeys.Length())
      {
    this.excludeCheckBox.setEnabled(false);
      }

      this.buttonpanel = new TWGDialogPanel (new FlowLayout ());
      this.buttonpanel.setBorder(
                         new EmptyBorder(
                          new java.awt.Insets(10, 10, 10, 10)));

      this.importButton = new JButton (TWGEventGUIServiceNode.getFromBundle("EventmgrImport"));
      importButton.getAccessibleContext().setAccessibleDescription(
                           TWGEventGUIServiceNode.getFromBundle("EventmgrImportAccessibleDesc"));
      this.importButton.setActionCommand(this.IMPORT_CMD);
      this.importButton.addActionListener(this);
      this.buttonpanel.add(this.importButton);

      this.cancelButton = new JButton (TWGEventGUIServiceNode.getFromBundle("EventmgrCancel"));
      this.cancelButton.getAccessibleContext().setAccessibleDescription(
                        NLSUtilities.getNLSString(generalResourcesBundleName,
                                                  generalResources,
                                                        "CancelButtonAccessibleDesc"));
      this.cancelButton.setActionCommand(this.CANCEL_CMD);
      this.cancelButton.addActionListener(this);
      this.buttonpanel.add(this.cancelButton);

      // The buttons are kept as an array so that updateComponentPaneUI can make their sizes equal
      // again.
      this.buttons = new JButton[2];
      this.buttons[0] = this.importButton;
      this.buttons[1] = this.cancelButton;
      UFButton.setButtonSizesEqual(this.buttons);
      TWGEventGUIUtil.uniformButtons(this.importButton, this.cancelButton);

      this.inputPanel.add(this.buttonpanel, BorderLayout.SOUTH);

      // The tree sits inside a 12-pixel margin and a lowered bevel, in the center of clientPanel,
      // with inputPanel below it; the whole client panel scrolls.
      this.treePanel = new TreePanel(new BorderLayout());
      this.treePanel.setBorder(new CompoundBorder(
                                  new EmptyBorder(
                                     new java.awt.Insets(12, 12, 12, 12)),
                                  new BevelBorder(BevelBorder.LOWERED)));
      this.treePanel.add(plantree, BorderLayout.CENTER);

      this.clientPanel = new TWGDialogPanel(new BorderLayout());
      this.clientPanel.add(this.treePanel, BorderLayout.CENTER);
      this.clientPanel.add(this.inputPanel, BorderLayout.SOUTH);

      getContentPane().setLayout (new BorderLayout ());

      this.scrollPane = new ClientScrollPane(clientPanel);
      getContentPane().add (scrollPane, "Center");

      // Registers for color changes from the main GUI; cleanup removes this listener.
      parentFrame.getMainGUI().addWindowAttributeChangeListener(this);

      // comps holds only clientPanel. Colors are applied to it now and again in
      // windowAttributesChanged.
      this.comps = new JComponent[1];
      this.comps[0] = this.clientPanel;
      parentFrame.getMainGUI().getWindowAttributes().applyColors(comps, null, null);
      // The selection is frozen only after every conflict row is selected, and it snapshots those
      // paths. The expansion listener is added afterwards, so treeExpanded only ever runs against
      // a frozen model.
      this.mtsm.noMoreSelections();
      this.plantree.getTree().addTreeExpansionListener(this.mtsm);

      parentFrame.getHelpContext().addHelp(this.clientPanel, "TWGEventmgrImportDialog");

      // clientPanel exists by this point, so the size follows the plain font height.
      center(getFrameSize().width, getFrameSize().height);
      setSize (getFrameSize());
   }

   /**
    * Resizes the buttons to match each other after a UI update and
    * refits the frame to its computed size.
    */
   public void updateComponentPaneUI()
   {
     UFButton.setButtonSizesEqual(this.buttons);
     super.updateComponentPaneUI();
     // The frame is resized because getFrameSize depends on the current plain font height, which a
     // UI update can change.
     setSize(getFrameSize());
   }

   /**
    * Computes the frame size from the height of the plain font.  This method
    * does NOT actually change frame size, it only computes and returns it.
    * @return calculated size
    */
   public Dimension getFrameSize()
   {
      Dimension dim = new Dimension (INITIAL_WIDTH, INITIAL_HEIGHT);
      
      // Until clientPanel is built the base size is returned. After that the font height picks the
      // size: for example, height 25 gives 550 by 650, height 31 gives 600 by 700, and height 20
      // keeps 400 by 500.
      if (this.clientPanel != null)
      {
         FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont()); 

         dim = new Dimension (INITIAL_WIDTH, INITIAL_HEIGHT);

         if (fm.getHeight() > 30)
         {
            dim = new Dimension (INITIAL_WIDTH_XLARGE, INITIAL_HEIGHT_XLARGE);
         }
         else if (fm.getHeight() > 20)
         {
            dim = new Dimension (INITIAL_WIDTH_LARGE, INITIAL_HEIGHT_LARGE);
         }
      }

      return (dim);
   }

   /**
    * On the first call it caches the root's current children as the group nodes, so it must run
    * after the group nodes are added, and groups added later are not seen. The plan goes under the
    * first group whose isDistributed value matches the plan's own. The method returns null when no
    * group matches.
    */
   private TreeObj addPlanToTree(TWGEventActionPlan plan)
   {
      TreeObj plannode = null;

      if (this.planParents == null)
      {
         this.planParents = new TreeObj[this.plantree.getRoot().getChildCount()];
         for (int i = 0; i < this.plantree.getRoot().getChildCount(); i++)
         {
            this.planParents[i] = (TreeObj) this.plantree.getRoot().getChildAt(i);
         }
      }

      for (int j = 0; j < this.planParents.length; j++)
      {
         if (plan.isDistributed() == this.planParents[j].isDistributed())
         {
            plannode = new TreeObj(plan);
            this.plantree.addNode(this.planParents[j], plannode);
            break;
         }
      }

      return (plannode);
   }

   /**
    * choices holds pairs of a menu label and its accessible description. The loop steps two at a
    * time and stops at the end or at a null label, so a list with a duplicate-name pair and a
    * read-only pair gives two menu items. The caller shows the popup.
    */
   public void createPopup(UFTreeListViewEvent evt, Vector choices)
   {
      this.plantree.getLocationOnScreen();
      this.getLocationOnScreen();

      if (this.popup != null)
      {
         // The old popup's items are removed before it is replaced.
         for (int i = this.popup.getComponentCount()-1; i >= 0; i--)
         {
            this.popup.remove(i);
         }
      }
  
      this.popup = new JPopupMenu();
      for (int i=0; (i < choices.size()) && (choices.elementAt(i) != null); i= i + 2)
      {
         JMenuItem mi = new JMenuItem ((String)choices.elementAt(i));
         mi.getAccessibleContext().setAccessibleDescription((String)choices.elementAt(i+1));
         this.popup.add(mi);
      }
   }

   /**
    * Import builds a new command from fileName, the chosen keys, a flag and location. It sends the
    * command asynchronously with the stored completion listener and then disposes the dialog.
    * Cancel only disposes.
    */
   public void actionPerformed (ActionEvent e)
   {
      TWGEventGUIServiceNode.debug("ActionCmd=" + e.getActionCommand());
      if ( e.getActionCommand() == IMPORT_CMD)
      {
         try
         {
            int flag = 0;
            
            // The flag is 2 only when associations can be preserved and that box is selected;
            // otherwise it is 0.
            if ( (this.importCmd.associationPreservable()) &&
                 (this.associationsCheckBox != null) &&
                 (this.associationsCheckBox.isSelected()) )
            {
               flag = 2;
            }

            if ( (this.excludeCheckBox != null) &&
                 (this.excludeCheckBox.isSelected()) )
            {
               // With exclusion chosen, keys is replaced by the contents of noConflictKeys in the
               // set's index order. For example, keys 10, 20 and 30 with plan 20 in conflict are
               // sent as 10 and 30.
               this.keys = new long[this.noConflictKeys.Length()];
               for (int i=0; i<this.noConflictKeys.Length(); i++)
               {
                  this.keys[i] = this.noConflictKeys.GetValue(i);
               }
            }

            Command cmd = new TWGImportEventActionPlanCommand (
                              this.fileName, this.keys, flag, this.location);
            cmd.setCommandCompleteListener (this.ccListener);
            cmd.SetDestinationAddress (TWGEventGUIServiceNode.getDestAddr ());

            // If sending throws either caught exception, cleanup is skipped and the dialog stays
            // open after the error is logged.
            parentFrame.conn.SendAsynchCommand(cmd);

            TWGEventGUIServiceNode.debug("sending ImportEAP command");

            this.cleanup();
         }
         catch (com.syrerio.twg.libs.ServiceNodeException ex) 
         {
            TWGRas.debug(128L,
    	         "TWGImportDialog.actionPerformed(): exception!", 
                 ex);
         }
         catch (java.lang.InterruptedException ex) 
         {
            TWGRas.debug(128L,
         	     "TWGImportDialog.actionPerformed(): exception!", 
                 ex);
         }
      }
      else if ( e.getActionCommand() == CANCEL_CMD)
      {
         this.cleanup();
      }
   }

   /**
    * Only event type 2 is handled, and it is logged as a popup event. The topic node's item is
    * matched by key against plans, filters or actions. A popup listing each conflict reason for
    * that item is shown at the event point on the tree.
    */
   public void ufTreeListViewEvent(UFTreeListViewEvent evt)
   {
      final Object evtObject = evt.getTopic ();

      this.plantree.getTree();

      switch ((int) evt.getType())
      {
         case 2:
            TWGEventGUIServiceNode.debug ("Eventmgr: Popup event!");

            if (evtObject != null)
            {
               TreePath path = new TreePath (((DefaultMutableTreeNode) evtObject).getPath ());
               
               DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent(); 

               Vector choices = null;
               // Only the first plan with a matching key is examined, and the break ends the
               // search whether or not a popup was shown.
               if (node.getUserObject() instanceof TWGEventActionPlan)
               {
                  long pkey = ((TWGEventActionPlan)node.getUserObject()).getKey();
                  for (int ip=0; ip<this.plans.length; ip++)
                  {
                     if (this.plans[ip].getKey() == pkey)
                     {
                        choices = new Vector();

                        if (this.importCmd.planVersionDifferent(ip))
                        {
                           choices.addElement(
                             TWGEventGUIServiceNode.getFromBundle("EventmgrDifferentVersion"));
                           choices.addElement(
                             TWGEventGUIServiceNode.getFromBundle("EventmgrDifferentVersionAccessibleDesc"));
                        }

                        if (this.importCmd.planNameDuplicate(ip))
                        {
                           choices.addElement(
                             TWGEventGUIServiceNode.getFromBundle("EventmgrDuplicateName"));
                           choices.addElement(
                             TWGEventGUIServiceNode.getFromBundle("EventmgrDuplicateNameAccessibleDesc"));
                        }

                        if (this.importCmd.existPlanReadOnly(ip))
                        {
                           choices.addElement(
                             TWGEventGUIServiceNode.getFromBundle("EventmgrReadOnly"));
                           choices.addElement(
                             TWGEventGUIServiceNode.getFromBundle("EventmgrReadOnlyAccessibleDesc"));
                        }

                        // A popup appears only when at least one reason applies; an item without
                        // conflicts shows nothing.
                        if (choices.size() > 0)
                        {
                           this.createPopup(evt, choices);
                           this.popup.show(this.plantree, evt.getPoint().x, evt.getPoint().y);
                        }
                        break;
                     }
                  }
               }
               else if ((node.getUserObject() instanceof TWGEventFilterHandle))
               {
                  // Filter reasons add an invalid filter type to the three reasons that plans
                  // have.
                  for (int i=0; i<this.filters.length; i++)
                  {
                     if (this.filters[i].getKey() == 
                         ((TWGEventFilterHandle)node.getUserObject()).getKey())
                     {
                        choices = new Vector();

                        if (this.importCmd.filterVersionDifferent(i))
                        {
                           choices.addElement(
                                TWGEventGUIServiceNode.getFromBundle("EventmgrDifferentVersion"));
                           choices.addElement(
                             TWGEventGUIServiceNode.getFromBundle("EventmgrDifferentVersionAccessibleDesc"));
                        }

                        if (this.importCmd.filterNameDuplicate(i))
                        {
                           choices.addElement(
                                TWGEventGUIServiceNode.getFromBundle("EventmgrDuplicateName"));
                           choices.addElement(
                             TWGEventGUIServiceNode.getFromBundle("EventmgrDuplicateNameAccessibleDesc"));
                        }

                        if (this.importCmd.filterNotValid(i))
                        {
                           choices.addElement(
                              TWGEventGUIServiceNode.getFromBundle("EventmgrBadFilterType"));
                           choices.addElement(
                              TWGEventGUIServiceNode.getFromBundle("EventmgrBadFilterTypeAccessibleDesc"));
                        }

                        if (this.importCmd.existFilterReadOnly(i))
                        {
                           choices.addElement(
                                TWGEventGUIServiceNode.getFromBundle("EventmgrReadOnly"));
                           choices.addElement(
                             TWGEventGUIServiceNode.getFromBundle("EventmgrReadOnlyAccessibleDesc"));
                        }

                        if (choices.size() > 0)
                        {
                           this.createPopup(evt, choices);
                           this.popup.show(this.plantree, evt.getPoint().x, evt.getPoint().y);
                        }
                        break;
                     }
                  }
               }
               else if ((node.getUserObject() instanceof TWGActionHandle))
               {
                  // Action reasons add an invalid action type to version, duplicate name and
                  // read-only.
                  for (int i=0; i<this.actions.length; i++)
                  {
                     if (this.actions[i].getKey() == 
                         ((TWGActionHandle)node.getUserObject()).getKey())
                     {
                        choices = new Vector();

                        if (this.importCmd.actionVersionDifferent(i))
                        {
                           choices.addElement(
                             TWGEventGUIServiceNode.getFromBundle("EventmgrDifferentVersion"));
                           choices.addElement(
                             TWGEventGUIServiceNode.getFromBundle("EventmgrDifferentVersionAccessibleDesc"));
                        }

                        if (this.importCmd.actionNameDuplicate(i))
                        {
                           choices.addElement(
                             TWGEventGUIServiceNode.getFromBundle("EventmgrDuplicateName"));
                           choices.addElement(
                             TWGEventGUIServiceNode.getFromBundle("EventmgrDuplicateNameAccessibleDesc"));
                        }

                        if (this.importCmd.actionNotValid(i))
                        {
                           choices.addElement(
                                TWGEventGUIServiceNode.getFromBundle("EventmgrBadActionType"));
                           choices.addElement(
                              TWGEventGUIServiceNode.getFromBundle("EventmgrBadActionTypeAccessibleDesc"));
                        }

                        if (this.importCmd.existActionReadOnly(i))
                        {
                           choices.addElement(
                                TWGEventGUIServiceNode.getFromBundle("EventmgrReadOnly"));
                           choices.addElement(
                                TWGEventGUIServiceNode.getFromBundle("EventmgrReadOnlyAccessibleDesc"));
                        }

                        if (choices.size() > 0)
                        {
                           this.createPopup(evt, choices);
                           this.popup.show(this.plantree, evt.getPoint().x, evt.getPoint().y);
                        }
                        break;
                     }
                  }
               }
            }
            break;
      }
   }
   
   /**
    * The conflict warning follows each call that shows the frame. cleanup passes false, so hiding
    * never triggers it.
    */
   public void setVisible(boolean b)
   {   
      super.setVisible(b);
      if ((b) && (this.conflicts) )
      {
          TWGOptionPane.showMessageDialog(
             this, TWGEventGUIServiceNode.getFromBundle("EventmgrWarningImportConflicts"),
             TWGEventGUIServiceNode.getFromBundle("EventmgrWarning"),
                                          2);
      }
   }

   /**
    * Closing the window runs cleanup. Events are not passed to super.processWindowEvent, so
    * WindowListeners added to this frame receive none.
    */
   public void processWindowEvent(WindowEvent e) 
   {
      switch (e.getID())
      {
      case WindowEvent.WINDOW_CLOSING:
         this.cleanup();
         break;
      default:
         break;
      }
   }

   /**
    * The event source is cast to TWGMainGUI, so only that type may send this event. Colors are
    * reapplied to comps, and each component and the frame are revalidated and repainted so the new
    * colors show.
    */
   public void windowAttributesChanged(WindowAttributeEvent windowAttributeEvent) 
   {
    TWGMainGUI twgMainGUI = (TWGMainGUI) windowAttributeEvent.getSource();
    twgMainGUI.getWindowAttributes().applyColors(this.comps, null, null);
    for (int i = 0; i < this.comps.length; i++) 
    {
      this.comps[i].invalidate();
      this.comps[i].validate();
    }
    this.invalidate();
    repaint();
   }

   /**
    * Reports a failed import naming fileName, with parentFrame as the message owner. It then
    * disposes this frame through cleanup. It runs from the constructor before the tree and buttons
    * exist.
    */
   private void exitError()
   {
      Object[] parms = new Object[1];
      parms[0] = new String(this.fileName);
      TWGOptionPane.showMessageDialog(
         this.parentFrame, 
         java.text.MessageFormat.format(
           TWGEventGUIServiceNode.getFromBundle("EventmgrErrorImportCmd"), parms),
         TWGEventGUIServiceNode.getFromBundle("EventmgrError"), 
         0);
      this.cleanup();
   }
   
   /**
    * The null checks let this run when the constructor stopped early through exitError, at which
    * point the buttons, tree and popup were never built. After it returns, the instance keeps no
    * data and is disposed.
    */
   public void cleanup()
   {
      this.setVisible(false); 
      if (this.importButton != null)
      {   
         this.importButton.removeActionListener(this);
         this.importButton = null;
      } 
   
      if (this.cancelButton != null)
      {   
         this.cancelButton.removeActionListener(this);
         this.cancelButton = null;
      } 
   
      if (this.plantree != null)
      {   
         // The expansion listener is detached before mtsm is cleared, and all nodes are removed
         // before the tree reference is dropped.
         this.plantree.getTree().removeTreeExpansionListener(this.mtsm);
         this.mtsm = null;
         this.plantree.removeTreeListViewListener(this);
         this.plantree.removeAllNodes(this.plantree.getRoot());
         this.plantree = null;
      } 
   
      if (this.parentFrame != null)
      {   
         this.parentFrame.getMainGUI().removeWindowAttributeChangeListener(this);
         this.parentFrame = null;
      } 

      if (this.popup != null)
      {
         for (int i=this.popup.getComponentCount()-1; i>=0; i--)
         {
            this.popup.remove(i);
         }

         this.popup = null;
      }
      this.getContentPane().removeAll();
   
      this.hContents          = null;
      this.helpIndexMenuItem  = null;
      this.helpMenu           = null;
      this.menubar            = null;
      this.clientPanel        = null;
      this.scrollPane         = null;

      this.keys               = null;
      this.noConflictKeys     = null;
   
      this.associationsCheckBox   = null;
      this.excludeCheckBox        = null;

      this.planParents        = null;
      this.eventPlanProps     = null;
      this.fileName           = null;
      this.comps              = null;
      this.ccListener         = null;
      this.importCmd          = null;
      this.plans              = null;
      this.filters            = null;
      this.actions            = null;
      this.dispose();
   }

   /**
    * Scroll pane around clientPanel whose size reflects getFrameSize.
    */
   class ClientScrollPane extends JScrollPane
   {
      public ClientScrollPane(Component view)
      {
         super(view);
      }

      /**
       * Returns the preferred size raised to at least getFrameSize in each dimension. For example,
       * a preferred size of 350 by 600 with a frame size of 400 by 500 gives 400 by 600.
       */
      public Dimension getMinumumSize()
      {
         Dimension d = super.getPreferredSize();
         Dimension m = getFrameSize();
         if (d.width < m.width)
         {
            d.width = m.width;
         }
         if (d.height < m.height)
         {
            d.height = m.height;
         }
         return (d);
      }

      public Dimension getPreferredSize()
      {
         return (getMinimumSize());
      }
   }

   class TreePanel extends TWGDialogPanel
   {
      public TreePanel(LayoutManager layout)
      {
         super(layout);
      }

      /**
       * Whenever the superclass returns a size, it is replaced by a fixed 300 by 300, so the
       * tree's contents do not change this panel's preferred size.
       */
      public Dimension getPreferredSize()
      {
         Dimension dim = super.getPreferredSize();
         if (dim != null)
         {
            dim = new Dimension(300, 300);
         }
         return (dim);
      }
   }

   /**
    * Selection model that becomes read-only for the user after the constructor calls
    * noMoreSelections. Afterwards it ignores every add, set and clear, keeps visible selected
    * paths, and re-selects snapshotted paths when expansion makes them visible again.
    */
   private class MyTreeSelectionModel extends DefaultTreeSelectionModel implements TreeExpansionListener
   {
      /**
       * Set once by noMoreSelections and never reset.
       */
      private boolean noMoreSelections = false; 
      /**
       * Snapshot of the selection at freeze time; it may be null when nothing was selected.
       */
      private TreePath[] selectedPaths = null;

      public MyTreeSelectionModel()
      {
         super();
      }

      public void noMoreSelections()
      {
         this.noMoreSelections = true;
         this.selectedPaths = this.getSelectionPaths();
      }

      public void treeCollapsed(TreeExpansionEvent e)
      {
      }

      public void treeExpanded(TreeExpansionEvent e)
      {
         /*
            Paths that are not visible are dropped from the current
            selection when the tree expands, so re-add the remembered
            selected paths once they become visible.
         */
         if ((this.noMoreSelections) && 
             (this.selectedPaths != null))
         {
            for (int i=0; i<this.selectedPaths.length; i++)
            {
               // Each snapshotted path that is now visible but not selected is appended to the
               // current selection. For example, a current selection of A and a remembered path B
               // that has just become visible give A and B.
               if ( (TWGImportDialog.this.plantree.getTree().isVisible(this.selectedPaths[i])) &&
                    (!TWGImportDialog.this.plantree.getTree().isPathSelected(this.selectedPaths[i])) )
               {
                  TreePath[] paths = this.getSelectionPaths();
                  // DefaultTreeSelectionModel returns null rather than an empty array when nothing
                  // is selected.
                  if (paths == null)
                  {
                     paths = new TreePath[0];
                  }
                  TreePath[] newPaths = new TreePath[paths.length+1];
                  for (int j=0; j<paths.length; j++)
                  {
                     newPaths[j] = paths[j];
                  }
                  newPaths[newPaths.length - 1] = this.selectedPaths[i];

                  /*
                     Bypass the blocking override to add the newly
                     visible selected node to the current list of selected 
                     paths
                  */
                  super.setSelectionPaths(newPaths); 
               }
            }
         }
      }

      /**
       * After the freeze, only paths that are not visible can be removed, so visible conflict rows
       * stay selected.
       */
      public void removeSelectionPath(TreePath path)
      {
         if ( (!this.noMoreSelections) ||
              (!TWGImportDialog.this.plantree.getTree().isVisible(path)) )
         {
            super.removeSelectionPath(path);
         }
      }

      /**
       * This and the following add, set and clear overrides pass calls through only before the
       * freeze. After it they are ignored, so selection changes routed through the JTree cannot
       * alter the conflict marks.
       */
      public void addSelectionPath(TreePath path)
      {
         if (!this.noMoreSelections)
         {
            super.addSelectionPath(path);
         }
      }

      public void addSelectionPaths(TreePath[] paths)
      {
         if (!this.noMoreSelections)
         {
            super.addSelectionPaths(paths);
         }
      }

      public void setSelectionPath(TreePath path)
      {
         if (!this.noMoreSelections)
         {
            super.setSelectionPath(path);
         }
      }

      public void setSelectionPaths(TreePath[] paths)
      {
         if (!this.noMoreSelections)
         {
            super.setSelectionPaths(paths);
         }
      }

      public void clearSelection()
      {
         if (!this.noMoreSelections)
         {
            super.clearSelection();
         }
      }

   }

   /**
    * Plan keys sent with the import; actionPerformed replaces them with the non-conflicting subset
    * when exclusion is chosen.
    */
   private long[] keys = null;
   /**
    * Keys of plans with no conflict in the plan, its filters or its actions.
    */
   private LongValueSet noConflictKeys = null;

   private UFTreeListView plantree = null;
   private JButton importButton = null;
   private JButton cancelButton = null;
   private JButton[] buttons = null;
   private TWGDialogCheckBox associationsCheckBox = null;
   private TWGDialogCheckBox excludeCheckBox = null;

   /**
    * Group nodes under the root, cached by the first addPlanToTree call.
    */
   private TreeObj[] planParents = null;
   private TWGEventManageProperties[] eventPlanProps = null;
   private TWGEventTaskFrame parentFrame         = null;
   private String fileName                       = null;
   /**
    * Passed unchanged from the incoming command into the outgoing one.
    */
   private int    location                       = 0;
   /**
    * Components that receive the main GUI's colors.
    */
   private JComponent[] comps                    = null;
   private CommandCompleteListener ccListener    = null;
   private TWGImportEventActionPlanCommand importCmd = null;
   private JPopupMenu popup                      = null;
   private TWGEventActionPlan[] plans            = null;
   private TWGEventFilterHandle[] filters        = null;
   private TWGActionHandle[] actions             = null;
   private MyTreeSelectionModel mtsm             = null;
   /**
    * Set when at least one conflict row was selected; it drives the warning in setVisible.
    */
   private boolean conflicts                     = false;

   private ClientScrollPane scrollPane           = null;
   private TWGDialogPanel buttonPanel            = null;
   private TWGDialogPanel cbPanel                = null;
   private TWGDialogPanel inputPanel             = null;
   private TreePanel treePanel                   = null;
   private TWGDialogPanel clientPanel            = null;
   private TWGDialogPanel buttonpanel            = null;
   private JMenuBar menubar                      = null;
   private JMenu helpMenu                        = null;
   private JMenuItem hContents                   = null;
   private JMenuItem helpIndexMenuItem           = null;
   private static String generalResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";
   private ResourceBundle generalResources          = null;
}
