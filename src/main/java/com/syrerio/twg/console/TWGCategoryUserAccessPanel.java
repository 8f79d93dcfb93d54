package com.syrerio.twg.console;

import com.syrerio.twg.engine.TWGConGroupCategory;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConTaskCategory;
import com.syrerio.twg.engine.TWGConUser;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGAddRemoveEvent;
import com.syrerio.twg.guilibs.TWGAddRemoveListener;
import com.syrerio.twg.guilibs.TWGAddRemovePanel;
import com.syrerio.twg.guilibs.TWGDragInfo;
import com.syrerio.twg.guilibs.TWGSplitPane;
import com.syrerio.twg.guilibs.TWGTreeListCellRenderer;
import com.syrerio.twg.guilibs.TWGUserTransferable;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewEvent;
import com.syrerio.twg.guilibs.UFTreeListViewListener;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * TWGCategoryUserAccessPanel
 *
 * This panel displays the data needed for the user to set the accessibility
 * of the gallery category. The data it deals with is the category
 * accessibility (local or global), and a list of people who can
 * have access to this category (if it is a local category).
 *
 */
public class TWGCategoryUserAccessPanel
    extends JPanel
    implements ActionListener, UFTreeListViewListener, TWGAddRemoveListener,
               TWGUserUpdateListener, WindowAttributeListener
{
    // Class instance variables
    private ImageIcon userImg = new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/console/images/usradm16.gif"));
    private TWGConObject catObj = null;

    // Resource bundle information
    private static String viewResourcesBundleName = "com.syrerio.twg.console.MainViewResources";
    private ResourceBundle viewResources = null;

    // Panel instance variables
    private JPanel northPanel = null;
    private JPanel westPanel = null;
    private JPanel eastPanel = null;

    // Top chkbox (global/local)
    private JCheckBox globalCatChkBox = null;

    // Available users
    private ImageLabel ivAvailLabel = null;
    private UFTreeListView ivAvailUsers = null;

    // Allowed users
    private ImageLabel ivAllowedLabel = null;
    private UFTreeListView ivAllowedUsers = null;
    private TWGSplitPane ivSplitter = null;

    // Lists
    private StringValueSet availList = null;
    private StringValueSet allowedList = null;

    // Buttons
    private TWGAddRemovePanel ivAddRemove = null;

    // Non-inherited colors
    private Color cacheColor = null;

    // Category OID
    private long catOid = -1;

    // Parent frame calling the panel
    private TWGCategoryAccessWindow ivParentFrame = null;
    private TWGMainGUI main_console = null;
    private TWGUserHandler ivUserHandler = null;
    private boolean cleaningup = false;

    /**
     * Constructor
     * @param coid   object id of the gallery category
     * @param parent the parent frame for this panel
     */
    public TWGCategoryUserAccessPanel(long coid, TWGCategoryAccessWindow parent)
    {
        Font boldFont = NLSUtilities.getBoldFont();

        // Get handles on the MainConsole
        main_console = TWGMainGUI.getMainConsole();

        // Get a copy of the ViewResources
        viewResources =
            ResourceBundle.getBundle(viewResourcesBundleName, Locale.getDefault());
        userImg.setDescription(
           NLSUtilities.getNLSString(viewResourcesBundleName, viewResources,
                                     "userAdministrationIconDesc"));

        // Setup the main panel
        setLayout(new BorderLayout());

        // Set the border
        setBorder(new CompoundBorder(new BevelBorder(BevelBorder.LOWERED),
                                     new EmptyBorder(10, 10, 3, 10)));

        // Setup the north panel
        northPanel = new JPanel();
        northPanel.setLayout(new BoxLayout(northPanel, BoxLayout.Y_AXIS));
        northPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);

        // Set the info for the category that this panel will manage
        catOid    = coid;
        ivParentFrame = parent;
        catObj = TWGConObject.FindObject(coid);

        // Get the product information
        TWGProductInfo productInfo = TWGMainGUI.getProductInfo();
        String[] tmpStrArray = new String[1];
        tmpStrArray[0] = productInfo.getProductName();

        // Use the resource to set the label for the global checkbox
        globalCatChkBox =
            new JCheckBox(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources,
                                                    "GlobalUserAccessChkBox"));
        globalCatChkBox.setOpaque(false);
        globalCatChkBox.getAccessibleContext().setAccessibleDescription(
            MessageFormat.format(
                NLSUtilities.getNLSString(viewResourcesBundleName, viewResources,
                                          "GlobalUserAccessChkBoxAccessibleDesc"),
                tmpStrArray));
        globalCatChkBox.setActionCommand("GlobalUserAccess");
        globalCatChkBox.addActionListener(this);
        northPanel.add(globalCatChkBox);

        // Add a vertical strut
        northPanel.add(Box.createVerticalStrut(10));

        // Add the north panel
        add(northPanel, BorderLayout.NORTH);

        // Now the center panel
        ivSplitter = new TWGSplitPane();
        ivSplitter.setBorder( new LineBorder(TWGConsoleColor.getBlackColor()) );

        // Add Available users list and label
        westPanel = new JPanel();
        westPanel.setLayout(new BorderLayout());
        westPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
        westPanel.setAlignmentY(JPanel.TOP_ALIGNMENT);

        // Label
        ivAvailLabel =
            new ImageLabel(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources,
                                                     "AvailUsersPanel"), null);
        ivAvailLabel.getAccessibleContext().setAccessibleDescription(
            MessageFormat.format(
                NLSUtilities.getNLSString(viewResourcesBundleName, viewResources,
                                          "AvailUsersPanelAccessibleDesc"),
                tmpStrArray));
        ivAvailLabel.setBorder(new EtchedBorder());
        ivAvailLabel.setHorizontalAlignment(JLabel.CENTER);
        ivAvailLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
        ivAvailLabel.setFont(boldFont);
        westPanel.add(ivAvailLabel, BorderLayout.NORTH);

        // Tree
        ivAvailUsers = new AvailableUsersTree();
        ivAvailUsers.setAccessibleName(ivAvailLabel.getText());
        ivAvailUsers.setAccessibleDescription(
           NLSUtilities.getNLSString(viewResourcesBundleName, viewResources,
                                     "AvailUsersTreeAccessibleDesc"));
        TWGTreeListCellRenderer trRenderer = new TWGTreeListCellRenderer();
        ivAvailUsers.setTreeCellRenderer(trRenderer);
        ivAvailUsers.setLargeModel(true);
        ivAvailUsers.setAsSorted(UFTreeListView.SORT_ASCENDING);
        westPanel.add( ivAvailUsers, BorderLayout.CENTER );

        // Add the west panel
        ivSplitter.add(westPanel, "West");

        // Add Allowed users list and label
        eastPanel = new JPanel();
        eastPanel.setLayout(new BorderLayout());
        eastPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
        eastPanel.setAlignmentY(JPanel.TOP_ALIGNMENT);

        // Label
        ivAllowedLabel =
            new ImageLabel(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources,
                                                    "AllowedUsersPanel"), null);
        ivAllowedLabel.getAccessibleContext().setAccessibleDescription(
            MessageFormat.format(
                NLSUtilities.getNLSString(viewResourcesBundleName, viewResources,
                                          "AllowedUsersPanelAccessibleDesc"),
                tmpStrArray));
        ivAllowedLabel.setBorder(new EtchedBorder());
        ivAllowedLabel.setHorizontalAlignment(JLabel.CENTER);
        ivAllowedLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
        ivAllowedLabel.setFont(boldFont);
        eastPanel.add(ivAllowedLabel, BorderLayout.NORTH);

        // Tree
        ivAllowedUsers = new AllowedUsersTree( 1 );
        ivAllowedUsers.setAccessibleName(ivAllowedLabel.getText());
        ivAllowedUsers.setAccessibleDescription(
           NLSUtilities.getNLSString(viewResourcesBundleName, viewResources,
                                     "AllowedUsersTreeAccessibleDesc"));
        ivAllowedUsers.setTreeCellRenderer(trRenderer);
        ivAllowedUsers.setLargeModel(true);
        ivAllowedUsers.setAsSorted(UFTreeListView.SORT_ASCENDING);
        eastPanel.add( ivAllowedUsers, BorderLayout.CENTER );

        // Add the east panel
        ivSplitter.add(eastPanel, "East");
        add(ivSplitter, BorderLayout.CENTER);

        // Register to listen for events
        ivAvailUsers.addTreeListViewListener(this);
        ivAllowedUsers.addTreeListViewListener(this);

        // Finally the add/rmv button panel
        ivAddRemove = new TWGAddRemovePanel();

        // Accessible description of the add button
        ivAddRemove.setAddButtonAccessibleDescription(
           NLSUtilities.getNLSString(viewResourcesBundleName, viewResources,
                                     "CatEditorAddBtnAccessibleDesc"));

        // Accessible description of the remove button
        ivAddRemove.setRemoveButtonAccessibleDescription(
           NLSUtilities.getNLSString(viewResourcesBundleName, viewResources,
                                     "CatEditorRemoveBtnAccessibleDesc"));

        ivAddRemove.addAddRemoveListener(this);
        ivAddRemove.setAddEnabled(false);
        ivAddRemove.setRemoveEnabled(false);
        add(ivAddRemove, BorderLayout.SOUTH);

        // Set the default colors
        cacheColor = ivAvailUsers.getPanelBackground();

        // Finally, populate the Panel with information from the data objects
        populatePanelWithInfo();

        // Apply basic colors from the console if specified
        updateWithNewAttributes( main_console.getWindowAttributes() );
        main_console.addWindowAttributeChangeListener( this );
    }

    public void pCleanUp()
    {
       // The flag makes cleanup run once, so a second call doesn't dereference the fields that
       // were nulled the first time.
       if ( !cleaningup )
       {
          cleaningup = true;

          // Make sure that the UserHandler is deallocated from memory
          main_console.removeWindowAttributeChangeListener(this);
          ivUserHandler.removeUserUpdateListener(this);
          ivUserHandler = null;
          // The handler reference is dropped and the console is asked to reset its handler. After
          // this the panel must not receive events, so the listeners are detached first.
          main_console.resetUserHandler();
          main_console = null;

          ivParentFrame = null;

          globalCatChkBox.removeActionListener(this);
          ivAvailUsers.removeTreeListViewListener(this);
          ivAllowedUsers.removeTreeListViewListener(this);
          ivAddRemove.removeAddRemoveListener(this);

          // remove all controls from this panel
          removeAll();
          ivSplitter.removeAll();
          ivSplitter = null;
          northPanel.removeAll();
          northPanel = null;
          westPanel.removeAll();
          westPanel = null;
          eastPanel.removeAll();
          eastPanel = null;
          ivAvailUsers.pCleanUp();
          ivAvailUsers = null;
          ivAllowedUsers.pCleanUp();
          ivAllowedUsers = null;
          ivAddRemove.pCleanUp();
          ivAddRemove = null;
          globalCatChkBox = null;
          ivAllowedLabel = null;
          ivAvailLabel = null;
          removeAll();
       }
    }

    // Set up panel information
    private void populatePanelWithInfo()
    {
        if ( catObj instanceof TWGConTaskCategory )
        {
           allowedList = new StringValueSet( ((TWGConTaskCategory)catObj).getCategoryUsers() );
        }
        else
        {
           // Any category that is not a task category is cast to a group category, so a catObj of
           // another type, or null from FindObject, fails here.
           allowedList = new StringValueSet( ((TWGConGroupCategory)catObj).getCategoryUsers() );
        }

        // Check mark the "Global Access" box if wildcard is detected
        globalCatChkBox.setSelected(allowedList.Find("*") >= 0);

        // Remove the wildcard from the allowed list
        allowedList.RemoveValue("*");

        //
        // Fill the available OID list
        //
        ivUserHandler = TWGMainGUI.getMainConsole().getUserHandler();
        // This listener is removed in pCleanUp, which also assumes ivUserHandler was set here.
        // pCleanUp must therefore run only after construction completed.
        ivUserHandler.addUserUpdateListener(this);

        LongValueSet userList = ivUserHandler.getAllUsers();
        availList = new StringValueSet();

        // Skip users whose object can't be found; names are kept in lower case
        for (int j = 0; j < userList.Length(); j++)
        {
            // Users whose object can't be found are skipped, so availList may hold fewer names
            // than getAllUsers returns.
            TWGConUser userObj =
                (TWGConUser)TWGConObject.FindObject(userList.GetValue(j));
            if (userObj != null)
                availList.InsertValue(
                    userObj.getName().toLowerCase());
        }

        // Building the tree nodes is deferred to enableTreePanels, which fills the trees only when
        // global access is off.
        enableTreePanels( !globalCatChkBox.isSelected() );
    }

    // Find the user ID, knowing the name
    private long getUserObjectID(String userName)
    {
        long objectID = -1;

        LongValueSet userList = ivUserHandler.getAllUsers();
        // The loop stops at the first match; the -1 sentinel is also the result when no user has
        // that name. Names are compared without regard to case, matching the lower-cased entries
        // kept in availList.
        for (int j = 0; j < userList.Length() && objectID == -1; j++)
        {
            TWGConUser userObj =
                (TWGConUser)TWGConObject.FindObject(userList.GetValue(j));

            if (userObj != null &&
                userObj.getName().toLowerCase().equals(userName.toLowerCase()))
                objectID = userObj.ObjectID();
        }

        return objectID;
    }

    // Show or hide the contents of the tree panels
    private void populateTrees(boolean populate)
    {
        // For performance reasons, only add the OIDs, if necessary
        if (populate)
        {
            if (availList != null && availList.Length() > 0)
                addUserNodes(ivAvailUsers, availList);

            if (allowedList != null && allowedList.Length() > 0)
                addUserNodes(ivAllowedUsers, allowedList);
        }

        // If neccessary, clear out references to the icons and the usernames
        else
        {
            ivAvailUsers.removeAllNodes(ivAvailUsers.getRoot());
            ivAllowedUsers.removeAllNodes(ivAllowedUsers.getRoot());
        }

        ivAvailUsers.refresh();
        ivAllowedUsers.refresh();
    }

    // ActionListener method (from within JCheckBox globalCatChkBox)

    /**
     * Processes button click on top-most
     * "Global Gallery Category" check mark
     * box.
     */
    public void actionPerformed(ActionEvent evt)
    {
        String actionCommand = evt.getActionCommand();

        if (actionCommand.equals("GlobalUserAccess"))
            enableTreePanels( !globalCatChkBox.isSelected() );
    }

    // Enable the TreeListView panels and their labels
    private void enableTreePanels(boolean enable)
    {
        // Get the default background color
        if (!enable)
            cacheColor = ivAvailUsers.getPanelBackground();

        // Set the color
        Color bkColor = cacheColor;
        // Disabled trees are shown with a darker shade of the cached color.
        if (!enable)
            bkColor = bkColor.darker();

        // Enable the labels
        ivAvailLabel.setEnabled(enable);
        ivAllowedLabel.setEnabled(enable);

        // Shade the tree views
        ivAvailUsers.setPanelBackground( bkColor );
        ivAllowedUsers.setPanelBackground( bkColor );

        // Disabling clears every node from both trees and enabling rebuilds them from the lists.
        // allowedList itself is kept, so selections made before checking the box survive
        // unchecking it.
        populateTrees(enable);
        ivSplitter.repaint();
    }

    public void addRemovePerformed( TWGAddRemoveEvent evt )
    {
       // Type 1 is the add button and type 2 the remove button. The add path moves the selected
       // available names, minus those already allowed, into allowedList.
       if ( evt.getTypeName() == 1 )
       {
            // Get a list of all selected available users to move to allowed list
            StringValueSet newSet = getOIDSet( ivAvailUsers, (DefaultMutableTreeNode)null );

            // Prevent duplicate users from being added to the allowed list
            newSet.DifferenceSet( allowedList );

            if ( newSet.Length() > 0 )
            {
                // Add new set of users to the allowed list
                allowedList.InsertSet( newSet );

                // Make new nodes for each new item in set
                addUserNodes( ivAllowedUsers, newSet );

                // Refresh the target tree
                ivAllowedUsers.refresh();
            }
       }
       else if ( evt.getTypeName() == 2 )
       {
            // Remove all selected users from the allowed list
            DefaultMutableTreeNode[] nodes =
                ivAllowedUsers.getSelectedNodes();
                for ( int i=0; i<nodes.length; i++ )
                {
                    // Only TriPanelObject nodes carry a user name; any other selected node is left
                    // in place.
                    if ( nodes[i] instanceof TriPanelObject )
                    {
                        String name =
                            ((TriPanelObject)nodes[i]).getCaption();
                        // Removing a user from the allowed list does not return it to the
                        // available tree, because available users stay listed regardless of
                        // access.
                        allowedList.RemoveValue( name );
                        ivAllowedUsers.removeNode( ivAllowedUsers.getRoot(), nodes[i] );
                    }
                }
                ivAllowedUsers.refresh();
       }
    }

    /**
     * Implements the windowAttributesChanged(WindowAttributeEvent) method
     * in the WindowAttributeListener interface. Causes the window to update
     * all of its children with the new window attributes specified in the
     * attribute event.
     */
    public void windowAttributesChanged(WindowAttributeEvent event)
    {
        // update all of the controls with the new attriutes
        updateWithNewAttributes( event.getWindowAttributes() );
    }

    /**
     * Force all of the controls on this panel to update themselves
     * against the specified WindowAttributes.
     *
     * @param wa WindowAttributes to be applied to all of the
     *        controls on this panel.
     */
    public void updateWithNewAttributes( WindowAttributes wa )
    {
        // No console components are colored, so an empty array is passed rather than null.
        JComponent[] consoles = new JComponent[0];
        ImageLabel[] labels = new ImageLabel[] { ivAvailLabel, ivAllowedLabel };
        JComponent[] panels = new JComponent[]
        {
           this, northPanel, westPanel, eastPanel,
           globalCatChkBox, ivAddRemove
        };

        // update all of the components
        wa.applyColors( consoles, labels, panels );

        // Force repaint()
        invalidate();
        validate();
        repaint();
    }

    // UFTreeListView listener method
    /**
     * UFTreeListViewController Event callback function.
     *
     * Processes UFTreeListViewEvent events when they occur.
     */
    public void ufTreeListViewEvent( UFTreeListViewEvent evt )
    {
        Object evtObject = evt.getTopic();

        // Event types are 1 for node selected, 10 for node unselected and 8 for a drop. Only drops
        // onto the allowed tree are handled; drops elsewhere are ignored.
        switch ( (int)evt.getType() )
        {
            // Node selected
            case UFTreeListViewEvent.TLVE_SELECT_ITEM :  if ( evtObject!=null )
                                                 {
                                                    // Selecting in the available tree enables Add, and
                                                    // selecting in any other tree enables Remove.
                                                    // Deselecting does the reverse for the same tree.
                                                    if ( evt.getSource() == ivAvailUsers )
                                                        ivAddRemove.setAddEnabled( true );
                                                    else
                                                        ivAddRemove.setRemoveEnabled( true );
                                                 }
                                                 break;

            // Node unselected
            case UFTreeListViewEvent.TLVE_NO_ITEMS_SELECTED : if ( evt.getSource() == ivAvailUsers )
                                                    ivAddRemove.setAddEnabled( false );
                                                 else
                                                    ivAddRemove.setRemoveEnabled( false );
                                                 break;

            // Drop
            case UFTreeListViewEvent.TLVE_DROP_OCCURRED :
                if( evt.getSource() == ivAllowedUsers )
                {
                   if ( TWGRas.isTraceCONSOLE ) TWGRas.debug(1L,
                                    "AllowedUsers: Drop event!");

                   // A drop is accepted only if its payload is a LongValueSet of object IDs; IDs
                   // that don't resolve or aren't users are skipped.
                   if (evtObject != null &&
                       ((TWGDragInfo)evtObject).dataObject instanceof LongValueSet)
                   {
                      LongValueSet sourceIDs = (LongValueSet)((TWGDragInfo)evtObject).dataObject;
                      StringValueSet
                        strSourceIDs = new StringValueSet();
                      TWGConObject obj = null;
                      for (int i=0; i < sourceIDs.Length(); i++)
                      {
                         obj=TWGConObject.FindObject (sourceIDs.GetValue(i));
                         if ( obj != null )
                         {
                            // Dropped names are inserted as returned by getName, without the
                            // lower-casing used for availList, so the duplicate check is case
                            // sensitive against the stored names.
                            if ( obj instanceof TWGConUser )
                               strSourceIDs.InsertValue (((TWGConUser)obj).getName());
                         }
                      }
                      // Prevent duplicate users from being added to the allowed list
                      StringValueSet totalSet = new StringValueSet(allowedList);
                      totalSet.InsertSet(strSourceIDs);
                      // The difference picks out only the names that were not already allowed, so
                      // dropping an allowed user twice adds no second node. For example, allowed
                      // {a,b} with dropped {b,c} gives total {a,b,c} and new {c}.
                      StringValueSet newSet = StringValueSet.Difference(totalSet, allowedList);
                      // allowedList is replaced by a new set here rather than changed in place, so
                      // any reference handed out earlier by getCategoryUserList no longer reflects
                      // the drop.
                      allowedList = totalSet;

                      // Make new nodes for each new item in set
                      addUserNodes( ivAllowedUsers, newSet );
                      // Refresh the target tree
                      ivAllowedUsers.refresh();
                   }
                }
                break;
        }
    }

    public StringValueSet getCategoryUserList()
    {
        return allowedList;
    }

    public boolean isCategoryGlobalAccess()
    {
        return globalCatChkBox.isSelected();
    }

    // Implement the TWGUserUpdateListener interface
    /**
     * The userDataUpdated method updates the
     * user trees with any new users coming
     * from the TWGUserHandler.
     */
    public void userDataUpdated( TWGUserUpdateEvent evt )
    {
        //
        // Add the newly created users to the
        // "Available users" tree
        //
        LongValueSet usersToAdd = evt.getUsersCreated();
        LongValueSet usersToRemove = evt.getUsersDeleted();

        if (usersToAdd != null && usersToAdd.Length() > 0)
        {
            StringValueSet newList = new StringValueSet();

            // Add the new users to the StringValueSet holding the users
            // and then add the information to the available users tree
            for (int i = 0; i < usersToAdd.Length(); i++)
            {
                long uid = usersToAdd.GetValue(i);
                TWGConUser userObj = (TWGConUser)TWGConObject.FindObject(uid);

                // Unlike populatePanelWithInfo, this does not check for a null user object, so an
                // ID that FindObject cannot resolve throws here.
                String uname = userObj.getName();
                // The "$$DEFAULT$$" user is never offered in the available tree through this path,
                // though the initial fill does not filter it.
                if (!uname.equals("$$DEFAULT$$"))
                {
                    uname = uname.toLowerCase();
                    // Find returns -1 when the name is absent; this keeps availList free of
                    // duplicates when the same user is reported twice.
                    if (availList.Find(uname) == -1)
                    {
                        availList.InsertValue(uname);
                        newList.InsertValue(uname);
                    }
                }
            }

            // Add the items to the lists if they are needed
            if ( newList.Length() > 0 && !globalCatChkBox.isSelected() )
            {
                // Make new nodes for each new item in set
                addUserNodes( ivAvailUsers, newList );

                // Add the nodes to the available user tree view
                ivAvailUsers.refresh();
            }
        }

        //
        // Deleted users are not taken out of the lists;
        // the available users tree is only refreshed
        //
        if (usersToRemove != null && usersToRemove.Length() > 0)
        {
            for (int i = 0; i < usersToRemove.Length(); i++)
            {
                usersToRemove.GetValue(i);
            }
            // Deleted users are neither taken out of availList nor removed from the tree; only a
            // refresh is done, so their nodes stay until the panel is rebuilt.
            ivAvailUsers.refresh();
        }
    }

    /**
     * add a new node to a UFTreeListView.
     *
     * @param tlv     UFTreeListView to add new node
     * @param coids   StringValueSet of Object name to add
     *
     */
    private void addUserNodes( UFTreeListView tlv, StringValueSet coids )
    {
       TriPanelObject tpo = null;

       for (int i = 0; i < coids.Length(); i++)
       {
          // "*" is the global-access wildcard and never gets a node.
          if (!coids.GetValue(i).equals("*"))
          {
            // Each node costs a full scan of all users to find its ID, so filling n names against
            // m users takes about n*m lookups.
            tpo =
              new TriPanelObject( getUserObjectID( coids.GetValue(i) ),
                 coids.GetValue(i),
                 userImg );
            tlv.addNode(tlv.getRoot(), tpo);
          }
       }
    }

    public StringValueSet getOIDSet( UFTreeListView view,
                                     DefaultMutableTreeNode nodeClicked )
    {
        StringValueSet userIDs = new StringValueSet();

        // This follows the usual drag rule: when the clicked node is part of the selection, or no
        // node is given, the whole selection is used; otherwise only the clicked node is used.
        if ( nodeClicked == null || view.isNodeSelected(nodeClicked) )
        {
            /* If the node clicked is selected or no node is given, get all of
              the selected nodes from the target */

            DefaultMutableTreeNode[] selObjs =
               view.getSelectedNodes();

            for ( int i=0; i<selObjs.length; i++ )
            {
                if ( selObjs[i] instanceof TriPanelObject )
                    userIDs.InsertValue( ((TriPanelObject)selObjs[i]).getCaption() );
            }
        }
        else
        {
            /* If the clicked node was NOT selected, then just get the information from
               that tree node. */
            userIDs.InsertValue( ((TriPanelObject)nodeClicked).getCaption() );
        }

        return userIDs;
    }

    public LongValueSet getLongOIDSet( UFTreeListView view,
                                       DefaultMutableTreeNode nodeClicked )
    {
        LongValueSet userIDs = new LongValueSet();

        if ( nodeClicked == null || view.isNodeSelected(nodeClicked) )
        {
            /* If the node clicked is selected or no node is given, get all of
              the selected nodes from the target */

            DefaultMutableTreeNode[] selObjs =
               view.getSelectedNodes();

            for ( int i=0; i<selObjs.length; i++ )
            {
                if ( selObjs[i] instanceof TriPanelObject )
                    userIDs.InsertValue( ((TriPanelObject)selObjs[i]).getObjectID() );
            }
        }
        else
        {
            /* If the clicked node was NOT selected, then just get the information from
               that tree node. */
            userIDs.InsertValue( ((TriPanelObject)nodeClicked).getObjectID() );
        }

        return userIDs;
    }

    /**
     * AllowedUsersTree (UFTreeListView)
     *
     * Tree of the users allowed to access the category.
     * This component can also be a Drop target for the DnD operations.
     *
     */
     class AllowedUsersTree extends UFTreeListView
     {
         public AllowedUsersTree( int view )
         {
             super(view, 2 );
         }

         /**
         * Sets the Preferred DataFlavor for a drop operation.
         *
         * @param  comp      Component that is the drag source (not used)
         * @param  event     The event of the operation (not used)
         * @param  flavors   Array of <code>DataFlavor</code>s that are
         *                   offered
         *
         * @return DataFlavor
         *                   The <code>DataFlavor</code> to use for this type
         *                   of operation; <code>null</code>, otherwise.
         */
         protected DataFlavor getPreferredDataFlavor( Component comp,
                                                      Object event,
                                                      DataFlavor[] flavors )
         {
            // Find the LongValueSet flavor in the list of flavors array
            // Since it is the only flavor supportable, find and return it

            DataFlavor flavor = null;
            // The loop keeps the last match, though any match equals UOIDSetFlavor. The result is
            // null when the drag offers no user-ID flavor, which makes isValidDropFlavor refuse
            // the drop.
            for( int i = 0; i < flavors.length; i++)
            {
               if( flavors[i].equals( TWGUserTransferable.UOIDSetFlavor ) )
               {
                  flavor = flavors[i];
               }
            }
            return flavor;
         }

         /**
         * Answers the question whether the offered flavors can be
         * dropped on this tree.
         *
         * @param  target       The potential target of a drop operation
         *
         * @return boolean      true when it is valid; false, otherwise
         */
         protected boolean isValidDropFlavor( Component target,
                                              Object event,
                                              DataFlavor[] flavors )
         {
            boolean brc = false;
            /**
            * Obtain the preferable flavor type.
            */
            DataFlavor df = getPreferredDataFlavor( target,
                                                    event,
                                                    flavors);

            if( df != null )
            {
               if( df.equals(TWGUserTransferable.UOIDSetFlavor) )
               {
                  brc = true;
               }
            }
            return brc;
         }
     }

     /**
     * AvailableUsersTree (UFTreeListView)
     *
     * Tree of the users that can be given access to the category.
     * This component is a Drag source for the DnD operations.
     *
     */
     class AvailableUsersTree extends UFTreeListView
     {
         public AvailableUsersTree()
         {
             super( 1, 2 );
         }

         /**
         * OVERRIDE: This is the method that is called when starting to drag an item.
         *
         * @param dragInfo DragInfo for the object to be dragged.
         *
         */

         protected boolean startDrag( TWGDragInfo dragInfo )
         {
            boolean brc = false;

            if ( TWGRas.isTraceCONSOLE ) TWGRas.debug(1L,
                                                      "TWGCategoryUserAccessPanel: Drag Started");
            // Get the TriPanelObject
            TriPanelObject dragTPO =
               (TriPanelObject)overNode(dragInfo.dragOrigin, false);

            if ( dragTPO != null )
            {
               // Get a list of OID's for the selected nodes in the view
               LongValueSet userIDs =
                  getLongOIDSet( ivAvailUsers, (DefaultMutableTreeNode)dragTPO );

               // Build the drag image
               dragInfo.dragImage = dragTPO.getImage();
               // The format ID is a fixed value that drop targets match against; the drag payload
               // is the LongValueSet of user IDs built just above.
               dragInfo.dataFormatID = 4133L;
               dragInfo.dataObject = userIDs;
               dragInfo.imageOffset = new Point( 8, 8 );
               brc = true;
            }

            return brc;
         }

         /**
         * Returns a <code>Transferable</code> holding the user IDs
         * of the current drag operation.
         *
         * @param  c         Component that is the drag source
         *
         * @return Transferable
         *                   The <code>Transferable</code> with the dragged
         *                   user IDs
         */
        protected Transferable getTransferableObject( Component c )
        {

           // Create and return the transferarble object
           LongValueSet userIDs =
              (LongValueSet)TWGDragInfo.dragInfo.dataObject;

           // return the "transferable" object
           return new TWGUserTransferable( userIDs );
        }
        /**
         * Answers the question whether a component is a valid drop
         * target or not.
         *
         * @param  target       The potential target of a drop operation
         *
         * @return boolean      always false; users can't be dropped here
         */
         protected boolean isValidDropTarget( Component target,
                                              Object event )
         {
            // The available tree is only a drag source; refusing drops here keeps users from being
            // dragged back out of the allowed list.
            boolean brc = false;

            // User Icon Drag not valid for Source Tree
            return brc;
         }
     }
}
