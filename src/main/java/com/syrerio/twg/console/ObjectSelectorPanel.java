/*
 * Lets the user pick console objects by moving them from an available tree on the left into a
 * selected tree on the right, using the add/remove buttons, double-clicks, or drags from the
 * available tree. The available tree is filled from a chosen group, from a group category, or from
 * the list of categories. Groups are turned into their members by asynchronous
 * ResolveFilterMembersCommand requests, and the one-shot ivRunFinishPopAvail flag decides whether
 * a request's result goes to the available list or is added to the selection. The content flag
 * decides which kinds of object may be selected, and in SYSTEMS mode any group or category the
 * user picks is expanded into its systems. Every addition passes through addNodesToTree, which
 * builds the tree nodes, while ivSelectedOidList, returned by getSelectedObjectSet, holds the
 * chosen ids. pCleanUp detaches the listeners and releases the trees, after which the panel must
 * not be used.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.engine.ResolveFilterMembersCommand;
import com.syrerio.twg.engine.TWGConFilter;
import com.syrerio.twg.engine.TWGConGroupCategory;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.guilibs.ImageButton;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.MenuImageButton;
import com.syrerio.twg.guilibs.TWGAddRemoveEvent;
import com.syrerio.twg.guilibs.TWGAddRemoveListener;
import com.syrerio.twg.guilibs.TWGAddRemovePanel;
import com.syrerio.twg.guilibs.TWGDragInfo;
import com.syrerio.twg.guilibs.TWGFilterTransferable;
import com.syrerio.twg.guilibs.TWGManagedObjectTransferable;
import com.syrerio.twg.guilibs.TWGPanel;
import com.syrerio.twg.guilibs.TWGSplitPane;
import com.syrerio.twg.guilibs.TWGTreeListCellRenderer;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewEvent;
import com.syrerio.twg.guilibs.UFTreeListViewListener;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.LongValueSet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.tree.DefaultMutableTreeNode;

public class ObjectSelectorPanel 
       extends TWGPanel
       implements UFTreeListViewListener, 
                  WindowAttributeListener, 
                  TWGAddRemoveListener,
                  CommandCompleteListener
{
	/**
	 * Values for ivContentFlag. GROUPS_AND_CATS lets only groups and group categories be selected.
	 * SYSTEMS lets only managed objects be selected, and expands groups and categories picked in
	 * this mode into their members. ALL_OBJECTS adds any picked id as it is.
	 */
	public static final int GROUPS_AND_CATS = 0;
	public static final int SYSTEMS         = 1;
	public static final int ALL_OBJECTS     = 2;
	
	private AvailableObjectsTree ivAvailableTree = null;
	private SelectedObjectsTree  ivSelectedTree  = null;
	private TWGAddRemovePanel    ivAddRemove     = null;
	private MenuImageButton      ivAvailableMenuButton = null;
	private ImageLabel           ivSelectedLabel = null;
	private TWGPanel             ivContentPanel  = null;
	private TWGPanel             ivLeftPanel     = null;
	private TWGPanel             ivRightPanel    = null;
    private TWGSplitPane         ivSplitPane     = null;
	
	/**
	 * Ids last loaded into the available tree; each populate replaces the list rather than merging
	 * into it.
	 */
	private LongValueSet ivAvailableOidList = new LongValueSet();
	/**
	 * Ids the user has selected. The constructor creates this set after buildView and before its
	 * first addNodesToTree call, because that method checks each id against it. The removal paths
	 * take ids out one at a time with RemoveValue.
	 */
	private LongValueSet ivSelectedOidList  = null;
	/**
	 * Ids that must never enter the selection. It stays null until setRestrictedOids is called,
	 * and every add path checks for null before subtracting it.
	 */
	private LongValueSet ivRestrictedOidList = null;
	/**
	 * One-shot routing flag. populateAvailableList(TWGConFilter) sets it just before a resolve,
	 * and resolveFilterIntoSystems clears it as soon as it has picked the listener. Every other
	 * resolve therefore reports to this panel's CommandComplete and feeds the selected tree.
	 */
	private boolean ivRunFinishPopAvail = false;
	/**
	 * When true, addNodesToTree keeps access-denied managed objects out of both trees, and
	 * finishSelectedResolve also keeps them out of the group results it adds to the selection.
	 */
	private boolean ivOnlyUnlockedSystems = false;
	private int ivContentFlag = SYSTEMS;
	/**
	 * Receives the results of resolves sent for the available tree: the group's member ids replace
	 * ivAvailableOidList and then the tree is filled.
	 */
	private final CommandCompleteListener ivPopulateListener = new CommandCompleteListener()
	{
		public void CommandComplete(Command cmd)
		{
			ivAvailableOidList.setEqual(((ResolveFilterMembersCommand) cmd).getMemberManagedObjectIDs());
			finishPopulatingAvailableList();
		}
	};

	/**
	 * Allows every object kind, keeps access-denied systems, and starts with an empty selection.
	 */
	public ObjectSelectorPanel()
	{
	    this(false, ALL_OBJECTS, new LongValueSet());
	}

	public ObjectSelectorPanel(int contentFlag)
	{
	    this(false, contentFlag, new LongValueSet());
	}
	
    /**
     * Starts in SYSTEMS mode with the given ids preselected; a null or empty set leaves the
     * selection empty.
     */
    public ObjectSelectorPanel(LongValueSet selectedOids)
    {
        this(false, SYSTEMS, selectedOids);
    }

    public ObjectSelectorPanel(boolean onlyUnlocked, int contentFlag)
    {
        this(onlyUnlocked, contentFlag, new LongValueSet());
    }

	public ObjectSelectorPanel(boolean onlyUnlocked, int contentFlag, LongValueSet selectedOids)
	{
	    // The order of the steps matters. buildView creates the trees and the menu button that the
	    // later steps use, and ivSelectedOidList must exist before addNodesToTree runs.
	    // addNodesToTree sees an empty selection at this point, so each preselected id that names
	    // a known object kind gets a node.
	    ivContentFlag = contentFlag;
	    ivOnlyUnlockedSystems = onlyUnlocked;
	    
        buildView();
        
        ivSelectedOidList = new LongValueSet();
        if(selectedOids != null && selectedOids.Length() != 0)
        {
            addNodesToTree(ivSelectedTree, selectedOids);
            ivSelectedOidList.setEqual(selectedOids);
            ivSelectedTree.refresh();
        }
        
		// In groups-and-categories mode the available tree starts with the default group category;
		// if no category is marked default, the tree stays empty.
		if (ivContentFlag == GROUPS_AND_CATS)
		{
			for (Enumeration e = TWGConObject.AllObjects(TWGConGroupCategory.class); 
							 e.hasMoreElements(); )
			{
				TWGConGroupCategory cat = (TWGConGroupCategory)e.nextElement();
				
				if (cat.isDefault())
				{
					populateAvailableList(cat);
					break;
				}
			}				
		}
		else
		{
		    //	Find the default group on the server, and, if it is found,
		    //  then populate the available tree.
		    boolean foundDefault = false;
			Enumeration enumeration = TWGConObject.AllObjects(TWGConFilter.class);
			while (enumeration.hasMoreElements()) 
			{
			    TWGConFilter filter = (TWGConFilter) enumeration.nextElement();
                if (filter.isDefault()) 
				{
					// the default group has been found. Populate the available tree.
			        foundDefault = true;
					populateAvailableList(filter);
					break;
				}
			}
			//	If the default group was not found, then populate the available 
			//  tree using the first available group.
			if (!foundDefault) 
			{
			    // A fresh enumeration is needed because the first one was run to its end when no
			    // default was found. If there are no filters at all, the available tree stays
			    // empty.
			    Enumeration defaultFilters = TWGConObject.AllObjects(TWGConFilter.class);
				if (defaultFilters.hasMoreElements()) 
				{ 
				    TWGConFilter filter = (TWGConFilter) defaultFilters.nextElement();
					populateAvailableList(filter);
				}
	   		}			
		}
	}
	
	/**
	 * Builds a split pane with the available tree under a menu button on the left, the selected
	 * tree under a label on the right, and the add/remove buttons below, all labelled with text
	 * from MainViewResources. It ends by applying the console's current window colors and
	 * subscribing to later color changes; pCleanUp removes that subscription.
	 */
	public void buildView()
	{
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setAlignmentX(Component.LEFT_ALIGNMENT);

	    //	Set the resource bundle.
	    String viewResourcesBundleName = "com.syrerio.twg.console.MainViewResources";
		ResourceBundle viewResources = ResourceBundle.getBundle(viewResourcesBundleName);

			ivContentPanel = new TWGPanel();
            ivSplitPane = new TWGSplitPane();
                ivLeftPanel = new TWGPanel();
                ivLeftPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
                ivLeftPanel.setAlignmentY(Component.TOP_ALIGNMENT);
            	    ivAvailableMenuButton = new MenuImageButton();
            	    ivAvailableMenuButton.getAccessibleContext().setAccessibleDescription(
            	            NLSUtilities.getNLSString(viewResourcesBundleName, 
                                                      viewResources, 
                                                      "AvailableTreeMenuButtonAccessibleDesc")); 
            	    ivAvailableMenuButton.setHorizontalAlignment(SwingConstants.CENTER);
            	    ivAvailableMenuButton.setAlignmentX(Component.CENTER_ALIGNMENT);
            	    ivAvailableMenuButton.setFont(NLSUtilities.getBoldFont());
            	    ivLeftPanel.add(ivAvailableMenuButton, BorderLayout.PAGE_START);
                    ivAvailableMenuButton.setPopupMenu(new ContentsTitlePopupMenu(ivContentFlag == ALL_OBJECTS || ivContentFlag == GROUPS_AND_CATS)
						{
                            // A menu choice clears the available tree, then looks up the item's
                            // name first among the filters and then among the group categories,
                            // and loads the first match. A name that matches neither shows that
                            // name on the button and loads every non-root category. The tree is
                            // cleared first because addNodesToTree only adds nodes and never
                            // removes old ones.
                            public void actionPerformed(ActionEvent e)
							{
								// using the menu item name, find what the user selected
								// and repopulate the selector.
								String groupName = ((JMenuItem) e.getSource()).getName();
								
								ivAvailableTree.removeAllNodes(ivAvailableTree.getRoot());
							 
								Enumeration enumeration = TWGConObject.AllObjects(TWGConFilter.class);
								while(enumeration.hasMoreElements())
								{
									TWGConFilter filter = (TWGConFilter)enumeration.nextElement();
                                    
									if(groupName.equals(filter.getName()))
									{
										populateAvailableList(filter);
										return;
									}
								}
															
								for(enumeration = TWGConObject.AllObjects(TWGConGroupCategory.class); 
									enumeration.hasMoreElements(); )
								{
									TWGConGroupCategory cat = (TWGConGroupCategory) enumeration.nextElement();
									if((groupName.equals(cat.getName())))
									{
										populateAvailableList(cat);
										return;
									}
								}
								
								// The text is set here because the null-category path of
								// populateAvailableList leaves the button text unchanged.
								ivAvailableMenuButton.setText(groupName);
								populateAvailableList((TWGConGroupCategory)null);
							}
						});
                    

            		ivAvailableTree = new AvailableObjectsTree();
            		ivAvailableTree.setAccessibleName(NLSUtilities.getNLSString(viewResourcesBundleName, 
                                                                                        viewResources, 
                                                                                        "AvailableTreeAccessibleName"));
                    ivAvailableTree.setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, 
                                                                                         viewResources, 
                                                                                         "AvailableTreeAccessibleDesc")); 
                    ivAvailableTree.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
            		// Both trees share one renderer and sort their rows in ascending order.
            		TWGTreeListCellRenderer trRenderer = new TWGTreeListCellRenderer();
            		ivAvailableTree.setTreeCellRenderer(trRenderer);
            		ivAvailableTree.setLargeModel(true);
            		ivAvailableTree.setAsSorted(UFTreeListView.SORT_ASCENDING);
                    ivLeftPanel.add(ivAvailableTree, BorderLayout.CENTER);
                ivSplitPane.add(ivLeftPanel, BorderLayout.WEST);
                
                ivRightPanel = new TWGPanel();
                ivRightPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
                ivRightPanel.setAlignmentY(Component.TOP_ALIGNMENT);
            		ivSelectedLabel = new ImageLabel(NLSUtilities.getNLSString(viewResourcesBundleName, 
                                                                                             viewResources, 
                                                                                             "SelectedTreeLabel"),
            							  null);
            		ivSelectedLabel.getAccessibleContext().setAccessibleDescription(
            		        NLSUtilities.getNLSString(viewResourcesBundleName, 
                                                      viewResources, 
                                                      "SelectedTreeLabelAccessibleDesc"));
            		ivSelectedLabel.setHorizontalAlignment(SwingConstants.CENTER);
            		ivSelectedLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
            		ivSelectedLabel.setFont(NLSUtilities.getBoldFont());
                    ivRightPanel.add(ivSelectedLabel, BorderLayout.PAGE_START);
            		ivSelectedTree = new SelectedObjectsTree();
            		ivSelectedTree.setAccessibleName(NLSUtilities.getNLSString(viewResourcesBundleName, 
                                                                                       viewResources, 
                                                                                       "SelectedTreeAccessibleName"));
                    ivSelectedTree.setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, 
                                                                                        viewResources, 
                                                                                        "SelectedTreeAccessibleDesc")); 
                    ivSelectedTree.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
            		ivSelectedTree.setTreeCellRenderer(trRenderer);
            		ivSelectedTree.setLargeModel(true);
            		ivSelectedTree.setAsSorted(UFTreeListView.SORT_ASCENDING);
                    ivRightPanel.add(ivSelectedTree, BorderLayout.CENTER);
                ivSplitPane.add(ivRightPanel, BorderLayout.EAST);
                // The panel listens to both trees and tells them apart in ufTreeListViewEvent by
                // comparing the event source.
                ivAvailableTree.addTreeListViewListener(this);
                ivSelectedTree.addTreeListViewListener(this);
            ivAddRemove = new TWGAddRemovePanel();
            //	Set the tool tip text for the console add and remove buttons.
            ivAddRemove.setAddButtonAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, 
                                                                                     viewResources, 
                                                                                     "AddBtnAccessibleDesc")); 
            ivAddRemove.setRemoveButtonAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, 
                                                                                        viewResources, 
                                                                                        "RemoveBtnAccessibleDesc")); 
            ivAddRemove.addAddRemoveListener(this);
            // Both buttons stay disabled until an item is selected in the matching tree;
            // TLVE_SELECT_ITEM and TLVE_NO_ITEMS_SELECTED turn them on and off.
            ivAddRemove.setAddEnabled(false);
            ivAddRemove.setRemoveEnabled(false);
				
		ivContentPanel.add(ivSplitPane, BorderLayout.CENTER);
		ivContentPanel.add(ivAddRemove, BorderLayout.PAGE_END);
		add(ivContentPanel);
				
		// Applies the colors once at build time; windowAttributesChanged reapplies them after each
		// change.
		updateWithNewAttributes(TWGMainGUI.getMainConsole().getWindowAttributes());
			
		TWGMainGUI.getMainConsole().addWindowAttributeChangeListener(this);
	}
	
	/**
	 * Shows the group on the menu button at once, then asks the server for its members; the tree
	 * fills only when ivPopulateListener gets the result. The tree is not cleared here, so a
	 * caller that replaces the contents must clear it first, as the menu handler does.
	 */
	public void populateAvailableList(TWGConFilter filter)
	{
        ivAvailableMenuButton.setText(filter.getName());
        ivAvailableMenuButton.setIcon(filter.getCurrentImage(1));
        // Set before the async send so that this result is routed into the available
        // list rather than the selected list.
        ivRunFinishPopAvail = true;
		resolveFilterIntoSystems(filter.ObjectID());
	}
	
    /**
     * Passes the imitated class on to the add/remove panel and the content panel as well as to
     * this panel.
     */
    public void setClassToImitate(Class classToImitate)
    {
        super.setClassToImitate(classToImitate);
        ivAddRemove.setClassToImitate(classToImitate);
        ivContentPanel.setClassToImitate(classToImitate);
    }
	
	/**
	 * Completion handler for the selection resolves this panel sends; the result goes to the
	 * selected tree. Populate requests for the available tree complete through their own listener.
	 */
	public void CommandComplete(Command cmd)
	{        
		// The cast holds because resolveFilterIntoSystems registers this listener only on
		// ResolveFilterMembersCommand instances.
		ResolveFilterMembersCommand rfmc = (ResolveFilterMembersCommand) cmd;        
        LongValueSet resolvedMoids = rfmc.getMemberManagedObjectIDs();
		finishSelectedResolve(resolvedMoids);
	}
	
	/**
	 * A null category lists every non-root category and puts the default category's icon on the
	 * button, leaving the text to the caller. The default category stands for all groups, so it
	 * lists every filter. Any other category lists its own contents, widened from IntValueSet to
	 * LongValueSet. No server request is made; the list is built at once and the tree updated
	 * directly.
	 */
	public void populateAvailableList(TWGConGroupCategory category)
	{
		if (category == null)
		{
			ivAvailableOidList.reset();
			for(Enumeration enumeration = TWGConObject.AllObjects(TWGConGroupCategory.class); 
				enumeration.hasMoreElements(); )
			{
				TWGConGroupCategory cat = (TWGConGroupCategory)enumeration.nextElement();
					
					//	Don't display the root group category.
					if (!cat.isRoot())
					{
						ivAvailableOidList.InsertValue(cat.ObjectID());
						
						//	If this is the default category, set its image in the menu button.
						if (cat.isDefault())
						{
						    ivAvailableMenuButton.setIcon(cat.getCurrentImage(0));
						}
					}
			}        
			finishPopulatingAvailableList();
		}
		else
		{
	        ivAvailableMenuButton.setText(category.getName());
	        ivAvailableMenuButton.setIcon(category.getCurrentImage(0));
			
			if (category.isDefault())
			{
				ivAvailableOidList.reset();
				
                Enumeration enumeration = TWGConObject.AllObjects(TWGConFilter.class);
                while (enumeration.hasMoreElements())
				{
                    ivAvailableOidList.InsertValue(((TWGConFilter) enumeration.nextElement()).ObjectID());
				}
			}
			else
			{
				ivAvailableOidList.setEqual(new LongValueSet(category.getCategoryContents()));
			}
			finishPopulatingAvailableList();
		}
	}
	
    /**
     * Adds one node for each id in ivAvailableOidList, then refreshes the tree and lays it out
     * again. Ids of an unknown kind get no node, and in unlocked-only mode neither do
     * access-denied systems. Existing nodes stay in place.
     */
    private void finishPopulatingAvailableList()
	{
		//	Add the available objects to the tree.
        addNodesToTree(ivAvailableTree, ivAvailableOidList);
		ivAvailableTree.refresh();
		ivAvailableTree.invalidate();
		ivAvailableTree.validate();
	}
	
    private void resolveFilterIntoSystems(long foid)
	{
        // Create a resolve command, add this as the command listener
        // and then send the command asynchronously to the console service node.
        ResolveFilterMembersCommand rfmc = new ResolveFilterMembersCommand(foid);
		// The listener is chosen from ivRunFinishPopAvail, and the flag is reset at once so the
		// choice covers only this request. For example, resolving a category that holds three
		// groups sends three requests, and each one ends in CommandComplete and adds its members
		// to the selection.
		rfmc.setCommandCompleteListener(ivRunFinishPopAvail ? ivPopulateListener : this);
		ivRunFinishPopAvail = false;

		try
		{
            TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(rfmc);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Expands a category for the selection. Each filter directly inside it is resolved
	 * asynchronously, then each nested category is expanded the same way. A category holding
	 * filter A and a subcategory that holds filter B therefore sends two resolves, A first. Any
	 * other kind of content is ignored, and the members reach the selection later through
	 * CommandComplete.
	 */
	private void resolveCategoryIntoSystems(long oid)
	{
        //	Resolve all of the filters at this level.
        LongValueSet filters = resolveCategoryIntoFilters(oid);

        //	Resolve every filter in the list.
        for (int i = 0; i < filters.Length(); i++) 
		{
		    resolveFilterIntoSystems(filters.GetValue(i));
		}
		
        //	Get the contents of this category.
        TWGConGroupCategory catObj = (TWGConGroupCategory) TWGConObject.FindObject(oid); 
        IntValueSet catContents = catObj.getCategoryContents(); 
        
        //	Find all of the categories in this category.
		for (int i = 0; i < catContents.Length(); i++) 
		{
		    int catItem = catContents.GetValue(i);
		    if (TWGConObject.FindObject(catItem) instanceof TWGConGroupCategory)
		    {
		        resolveCategoryIntoSystems(catItem); 
            }
        }
    }
		    
	/**
	 * Returns the ids of the filters directly inside the category without descending into nested
	 * categories; the int ids are widened to long.
	 */
	private LongValueSet resolveCategoryIntoFilters(long oid)
		    {
        TWGConGroupCategory catObj = (TWGConGroupCategory) TWGConObject.FindObject(oid); 
        IntValueSet catContents = catObj.getCategoryContents(); 
        LongValueSet returnSet = new LongValueSet();
		for (int i = 0; i < catContents.Length(); i++) 
		{
		    int catItem = catContents.GetValue(i);
		    if (TWGConObject.FindObject(catItem) instanceof TWGConFilter)
		    {
		        returnSet.InsertValue(catItem);
		    }
		}

        return returnSet;
	}

    /**
     * Adds resolved members to the selection. addNodesToTree must run before InsertSet: it skips
     * ids already in ivSelectedOidList, so merging first would make it skip them all. For example,
     * with members {10,11,12}, 11 restricted and 12 access-denied in unlocked-only mode, only 10
     * gets a node and only 10 is merged.
     */
    private void finishSelectedResolve(LongValueSet resolvedMoids)
	{		
		addNodesToTree(ivSelectedTree, resolvedMoids);
	
        //	Remove any items in the restricted set from the set.  These items should
        //	not be included in the selected set.		
        if (ivRestrictedOidList != null)
        {
        	resolvedMoids.DifferenceSet(ivRestrictedOidList);
        }
        if (ivOnlyUnlockedSystems)
        {
            LongValueSet deniedOids = new LongValueSet();
            for (int i = 0; i < resolvedMoids.Length(); i++)
            {
                TWGConObject conObj = TWGConObject.FindObject(resolvedMoids.GetValue(i));
                if (conObj instanceof TWGConManagedObject && ((TWGConManagedObject) conObj).isAccessDenied())
                    deniedOids.InsertValue(resolvedMoids.GetValue(i));
            }
            resolvedMoids.DifferenceSet(deniedOids);
        }
        ivSelectedOidList.InsertSet(resolvedMoids);
        ivSelectedTree.refresh();
	}
	
    public int getSelectedContentFlag()
    {
        return ivContentFlag;
    }
    
	/**
	 * Returns the panel's own set rather than a copy, so later changes in the panel show through
	 * the returned reference.
	 */
	public LongValueSet getSelectedObjectSet()
	{
		return ivSelectedOidList;
	}

    /**
     * Detaches from the console and from the trees first, so no event arrives while parts are
     * being released. It then empties and drops the panels, trees and id sets. After this the
     * fields are null, and any later call that uses them throws NullPointerException.
     */
    public void pCleanUp()
    {
        TWGMainGUI.getMainConsole().removeWindowAttributeChangeListener(this);
        ivAvailableTree.removeTreeListViewListener(this);
        ivSelectedTree.removeTreeListViewListener(this);
        ivAddRemove.removeAddRemoveListener(this);
		this.removeAll();
        ivLeftPanel.removeAll();
        ivLeftPanel = null;
        ivRightPanel.removeAll();
        ivRightPanel = null;
        ivContentPanel.removeAll();
        ivContentPanel = null;
        
        ivAvailableTree.removeAllNodes(ivAvailableTree.getRoot());
        ivAvailableTree.pCleanUp();
        ivAvailableTree = null;
        ivSelectedTree.removeAllNodes(ivSelectedTree.getRoot());
        ivSelectedTree.pCleanUp();
        ivSelectedTree = null;
        ivAddRemove.pCleanUp();
        ivAddRemove = null;
        ivSplitPane = null;
        ivAvailableOidList = null;
        ivSelectedOidList = null;
    }
    
    
	//**//	WindowAttributeListener methods

	public void windowAttributesChanged(WindowAttributeEvent event)
	{
	    updateWithNewAttributes(event.getWindowAttributes()); 
	}
    
    /**
     * Hands the window attributes one label, one button and three panels to recolor, with an empty
     * console array, then lays out and repaints the panel.
     */
    public void updateWithNewAttributes(WindowAttributes wa) 
    { 
        JComponent[] consoles = new JComponent[0]; 
        ImageLabel[] labels = new ImageLabel[1]; 
        ImageButton[] buttons = new ImageButton[1]; 
        JComponent[] panels = new JComponent[3]; 

        labels[0] = ivSelectedLabel; 
        buttons[0] = ivAvailableMenuButton; 
        panels[0] = this; 
        panels[1] = ivContentPanel; 
        panels[2] = ivAddRemove; 

        wa.applyColors(consoles, labels, panels, buttons); 
        invalidate(); 
        validate(); 
        repaint();
    }

	/**
	 * Reports the minimum size as the preferred size, so layouts that honor preferred sizes give
	 * this panel only its minimum.
	 */
	public Dimension getPreferredSize()
	{
	    return getMinimumSize();	
	}
	
	//  Public API
	public TWGAddRemovePanel getAddRemovePanel()
	{
		return ivAddRemove;
	}
	
	public UFTreeListView getAvailableTree()
	{
		return ivAvailableTree;
	}
    
	public UFTreeListView getSelectedTree()
	{
		return ivSelectedTree;
	}
    
    /**
     * Replaces the selection set with oids but adds tree nodes only for ids not yet selected;
     * nodes already in the tree are not removed. A null or empty input changes nothing.
     */
    public void setSelectedOids(LongValueSet oids)
    {
        if(oids != null && oids.Length() != 0)
        {
            addNodesToTree(ivSelectedTree, oids);
            ivSelectedOidList.setEqual(oids);
            ivSelectedTree.refresh();
        }        
    }
    
    public void setRestrictedOids(LongValueSet oids)
    {
       // Copies the given ids on the first call and overwrites them on later calls. The
       // restriction applies only to additions made afterwards; ids already selected stay
       // selected.
       if(ivRestrictedOidList == null)
            ivRestrictedOidList = new LongValueSet(oids);
       else
            ivRestrictedOidList.setEqual(oids);
    }
	//*************************************************************************
	//	UFTreeListViewListener methods.
	//*************************************************************************

	public void ufTreeListViewEvent(UFTreeListViewEvent evt)
	{
		Object evtObject = evt.getTopic();
		
		// Dispatches on the event type and on which of the two trees raised the event.
		switch ((int)evt.getType())
		{
			case UFTreeListViewEvent.TLVE_SELECT_ITEM:
				// A node was selected.
                if (evtObject != null)
				{
	                // Selecting in one tree clears the other tree's selection and enables this
	                // tree's button: Add for the available tree, Remove for the selected tree. A
	                // null topic leaves the buttons unchanged.
	                if (evt.getSource() == ivAvailableTree)
	                {
	                    ivSelectedTree.clearSelection();
	                    ivAddRemove.setAddEnabled(true);
	                }
	                else 
	                {
	                    ivAvailableTree.clearSelection();
						ivAddRemove.setRemoveEnabled(true);
	                }
				}
				break;	
			
			case UFTreeListViewEvent.TLVE_OPEN_ITEM:
				// A node was double-clicked.
                if (evt.getSource() == ivAvailableTree)
                {
					// Get the selected node.
					DefaultMutableTreeNode[] nodes = ivAvailableTree.getSelectedNodes();

                    if (nodes != null)
                    {
                        LongValueSet newSet = new LongValueSet();
						boolean okToAdd = false;
						
                        for (int i = 0; i < nodes.length; i++) 
                        {
                            // See if node is a tree panel obj.
                            if (nodes[i] instanceof TriPanelObject) 
                            {
                                // Get node object; groups and categories are
                                // resolved into their systems.
                                long oid = ((TriPanelObject)nodes[i]).getObjectID();
                                TWGConObject conObj = TWGConObject.FindObject(oid);
                                // In SYSTEMS mode, groups and categories are expanded
                                // asynchronously instead of being added, and their members arrive
                                // later through CommandComplete. For example, a double-clicked
                                // filter adds nothing now in SYSTEMS mode, while in
                                // GROUPS_AND_CATS mode the filter itself is added.
                                if(ivContentFlag == SYSTEMS && conObj instanceof TWGConFilter)
                                {
                            		resolveFilterIntoSystems(oid);                                
                                }
								else if(ivContentFlag == SYSTEMS && conObj instanceof TWGConGroupCategory)
								{
									resolveCategoryIntoSystems(oid);
								}
                                else if(ivContentFlag == ALL_OBJECTS || 
                                        (ivContentFlag == SYSTEMS && conObj instanceof TWGConManagedObject) ||
                                        (ivContentFlag == GROUPS_AND_CATS && (conObj instanceof TWGConFilter || conObj instanceof TWGConGroupCategory)))
                                {
                                    newSet.InsertValue(oid);
									okToAdd = true;
                                }
                            }
                        }

						// okToAdd is true only when at least one id went into newSet. The nodes
						// are added before the merge because addNodesToTree skips ids that are
						// already selected.
						if (okToAdd)
						{
	                        addNodesToTree(ivSelectedTree, newSet);
							
							// Remove any items in the restricted set from the selection set.  These 
							// items should not be included in the set of selected items.
							LongValueSet newSetClone = new LongValueSet(newSet);
							if(ivRestrictedOidList != null)
								newSetClone.DifferenceSet(ivRestrictedOidList);
	                        ivSelectedOidList.InsertSet(newSetClone);
	                    }
					}
                }
                
				else if (evt.getSource() == ivSelectedTree)
                {
					// Get the selected node.
					DefaultMutableTreeNode[] nodes = ivSelectedTree.getSelectedNodes();

                    if (nodes != null)
                    {
                        LongValueSet newSet = new LongValueSet();

                        for (int i = 0; i < nodes.length; i++) 
                        {
							// See if node is a tree panel obj.
                            if (nodes[i] instanceof TriPanelObject) 
                            {
                                // Get node object.
                                long oid = ((TriPanelObject)nodes[i]).getObjectID();
                                
                                newSet.InsertValue(oid);
                                
                                ivSelectedOidList.RemoveValue(oid);
                                
                                ivSelectedTree.removeNode(ivSelectedTree.getRoot(), nodes[i]);
                            }
                        }
                    }				
				}
                
                // This refresh runs on both branches, even when no node was handled.
                ivSelectedTree.refresh();
				
				break;
				
            case UFTreeListViewEvent.TLVE_DROP_OCCURRED:
				// Nodes were dropped.
        		if (evt.getSource() == ivSelectedTree)
                {
    				if (evtObject != null)
                    {
        				boolean addLater = false;
    				    LongValueSet sourceIDs = 
                            (LongValueSet)((TWGDragInfo)evtObject).dataObject;
                        LongValueSet newSet = new LongValueSet();
                        // In SYSTEMS mode each dragged filter or category is resolved
                        // asynchronously, and managed objects are collected and added after the
                        // loop; other kinds are ignored. In the other two modes every dragged id
                        // is passed on at once, and addNodesToTree creates nodes only for ids of a
                        // known kind.
                        if (ivContentFlag == SYSTEMS) 
						{
							for (int i = 0; i < sourceIDs.Length(); i++) 
							{
								TWGConObject conObj = 
									TWGConObject.FindObject(sourceIDs.GetValue(i));
								if (conObj instanceof TWGConFilter) 
								{
									resolveFilterIntoSystems(sourceIDs.GetValue(i));
								}
								else if (conObj instanceof TWGConGroupCategory) 
								{
									resolveCategoryIntoSystems(sourceIDs.GetValue(i));
								}
								else if (conObj instanceof TWGConManagedObject) 
								{
									newSet.InsertValue(sourceIDs.GetValue(i));
									addLater = true;
								}
							}
                        } 
                        else if (ivContentFlag == GROUPS_AND_CATS || 
                                 ivContentFlag == ALL_OBJECTS) 
                        {
                            addNodesToTree(ivSelectedTree, sourceIDs);  
							
							// Remove any items in the restricted set from the selection set.  These 
							// items should not be included in the set of selected items.
							LongValueSet sourceIDsClone = new LongValueSet(sourceIDs);
							if(ivRestrictedOidList != null)
								sourceIDsClone.DifferenceSet(ivRestrictedOidList);
							ivSelectedOidList.InsertSet(sourceIDsClone);						
                        }
						
                        if (addLater) 
                        {
                            addNodesToTree(ivSelectedTree, newSet);  
							
							// Remove any items in the restricted set from the selection set.  These 
							// items should not be included in the set of selected items.
							LongValueSet newSetClone = new LongValueSet(newSet);
							if(ivRestrictedOidList != null)
								newSetClone.DifferenceSet(ivRestrictedOidList);
							ivSelectedOidList.InsertSet(newSetClone);						
                        }
                        ivSelectedTree.refresh();
                    }
                }
                else if (evt.getSource() == ivAvailableTree)
                {
                    if (evtObject != null)
                    {
                        LongValueSet sourceIDs = 
                            (LongValueSet)((TWGDragInfo)evtObject).dataObject;
                        // Nodes are matched by object id, and ids with no node in the tree are
                        // skipped; each id is then removed from the selection set.
                        removeNodesFromTree(ivSelectedTree, sourceIDs);
                        for (int i = 0; i < sourceIDs.Length(); i++) 
                        {
							ivSelectedOidList.RemoveValue(sourceIDs.GetValue(i));
                        }
                        ivSelectedTree.refresh();
                    }
                }
				break;
				
			case UFTreeListViewEvent.TLVE_NO_ITEMS_SELECTED:
				// The selection was cleared.
                if (evt.getSource() == ivAvailableTree)
					ivAddRemove.setAddEnabled(false);
                else 
                    ivAddRemove.setRemoveEnabled(false);
                break;
                
			default:
                break;
		}	
	}
	
	public void addRemovePerformed(TWGAddRemoveEvent evt)
	{
        // Type 1 adds the available tree's selected nodes and type 2 removes the selected tree's,
        // under the same rules as a double-click. Only TriPanelObject nodes are handled.
        if (evt.getTypeName() == 1)
        {
			// Get the selected node(s).
			DefaultMutableTreeNode[] nodes = ivAvailableTree.getSelectedNodes();

            LongValueSet newSet = new LongValueSet();
			boolean okToAdd = false;
            for (int i = 0; i < nodes.length; i++) 
            {
                // See if node is a tree panel obj.
                if (nodes[i] instanceof TriPanelObject) 
                {
                    // Get node object
                    long oid = ((TriPanelObject)nodes[i]).getObjectID();
                    TWGConObject conObj = TWGConObject.FindObject(oid);
                    // The mode rules are the same as for a double-click. In SYSTEMS mode filters
                    // and categories are resolved into their members later, and managed objects
                    // are added now. ALL_OBJECTS adds any id, and GROUPS_AND_CATS adds only
                    // filters and categories.
                    if(ivContentFlag == SYSTEMS && conObj instanceof TWGConFilter)
                        resolveFilterIntoSystems(oid);
					else if(ivContentFlag == SYSTEMS && conObj instanceof TWGConGroupCategory)
						resolveCategoryIntoSystems(oid);
                    else if(ivContentFlag == ALL_OBJECTS || 
                             (ivContentFlag == SYSTEMS && conObj instanceof TWGConManagedObject) ||
                             (ivContentFlag == GROUPS_AND_CATS && (conObj instanceof TWGConFilter || conObj instanceof TWGConGroupCategory)))
					{
                        newSet.InsertValue(oid);
						okToAdd = true;
					}
                }
            }

			if (okToAdd) 
			{
                addNodesToTree(ivSelectedTree, newSet);
				// Remove any items in the restricted set from the selection set.  These 
				// items should not be included in the set of selected items.
				LongValueSet newSetClone = new LongValueSet(newSet);
				if(ivRestrictedOidList != null)
					newSetClone.DifferenceSet(ivRestrictedOidList);
				ivSelectedOidList.InsertSet(newSetClone);						
                ivSelectedTree.refresh();
			}
        }
        else if (evt.getTypeName() == 2)
        {
			// Get the selected node.
			DefaultMutableTreeNode[] nodes = ivSelectedTree.getSelectedNodes();
			// Each node leaves both the selection set and the tree; the tree is refreshed once,
			// after the loop.
			LongValueSet newSet = new LongValueSet();

			// Just get rid of everything.
			for(int i=0; i<nodes.length; i++)
			{
				if (nodes[i] instanceof TriPanelObject)
				{
					long oid = ((TriPanelObject)nodes[i]).getObjectID();
					newSet.InsertValue(oid);
					ivSelectedOidList.RemoveValue(oid);
					ivSelectedTree.removeNode(ivSelectedTree.getRoot(), nodes[i]);
				}
			}

            ivSelectedTree.refresh();
        }
    }

	/**
	 * Builds and adds one TriPanelObject node per id. For the selected tree it first drops ids
	 * already selected and restricted ids: with oids {5,7,9}, 7 already selected and 9 restricted,
	 * only 5 gets a node. The available tree takes the ids as given.
	 */
	private void addNodesToTree(UFTreeListView tree, LongValueSet oids)
	{
		TriPanelObject tpo = null;

        LongValueSet newOids = new LongValueSet();
        if(tree instanceof SelectedObjectsTree)
        {
    		for(int j=0; j<oids.Length(); j++)
    		{   
                if(!ivSelectedOidList.containsValue(oids.GetValue(j)))
                    newOids.InsertValue(oids.GetValue(j));
    		}     
            
            // Remove any items in the restricted set from the selection set.  These 
            // items should not be included in the set of selected items.
            if(ivRestrictedOidList != null)
                newOids.DifferenceSet(ivRestrictedOidList);
        }
        else
        {
            newOids.setEqual(oids);
        }

		long oid=-1;
		for(int i = 0; i<newOids.Length(); i++)
		{   
			oid = newOids.GetValue(i);
			tpo = null;

			// Managed objects and filters get getCurrentImage(1) and categories
			// getCurrentImage(0). An id that finds no object, or an object of another kind, gets
			// no node.
			TWGConObject conObj = TWGConObject.FindObject(oid); 
			ImageIcon objImage = null;

			if(conObj instanceof TWGConManagedObject)
			{
                TWGConManagedObject conMO = ((TWGConManagedObject)conObj);
                
                // In unlocked-only mode a denied system gets no node in either tree.
                if (ivOnlyUnlockedSystems && conMO.isAccessDenied())
                {
                    // don't add anything --keep this node off the tree
                    continue;
                }
                else
                {
    				objImage = conMO.getCurrentImage(1);
    				tpo = new TriPanelObject(oid, conMO.getName(), objImage);
					
					//	Put the relevant data into the node.
				    tpo.setStatusDefinitions(conMO.getAllStatusDefinitions());
	                tpo.setAccessDenied(conMO.isAccessDenied());
                    tpo.setLicenseOk((!conMO.lacksLicense()));
					
                }
			}
			else if(conObj instanceof TWGConFilter)
			{
				TWGConFilter conFil = (TWGConFilter)conObj;
				objImage = conFil.getCurrentImage(1);
				tpo = new TriPanelObject(oid, conFil.getName(), objImage);
			}
			else if(conObj instanceof TWGConGroupCategory)
			{
				TWGConGroupCategory conCat = (TWGConGroupCategory)conObj;
				objImage = conCat.getCurrentImage(0);
				tpo = new TriPanelObject(oid, conCat.getName(), objImage);            
			}

			if(tpo!=null)
				tree.addNode(tree.getRoot(), (DefaultMutableTreeNode)tpo);						
		}
	}

	/**
	 * For each id, walks the tree in preorder and removes the first node carrying that id. The
	 * break ends the walk right after the tree has changed, so at most one node is removed per id.
	 */
	private void removeNodesFromTree(UFTreeListView tree, LongValueSet oids)
	{
		TWGConObject conObj = null;
		long oid=-1;
		Object treeObj = null;
		TriPanelObject tpo = null;

		for(int i=0; i<oids.Length(); i++)
		{   
			oid = oids.GetValue(i);

			conObj = TWGConObject.FindObject(oid);
			for(Enumeration e=tree.getRoot().preorderEnumeration(); e.hasMoreElements();)
			{
				treeObj = e.nextElement();

				if(treeObj instanceof TriPanelObject)
				{
					tpo = (TriPanelObject)treeObj;
					
					if(tpo.getObjectID() == oid)
					{
						// Found it, remove it.
						tree.removeNode(tree.getRoot(), tpo);
						break;
					}
				}
			}
		}
	}
	
	
    /**
     * Serves only as a drag source: a drag carries the ids chosen under the cursor, and the tree
     * refuses every drop.
     */
    class AvailableObjectsTree extends UFTreeListView
    {
        public AvailableObjectsTree()
        {
            super(1, 2);
        }
        
        protected boolean startDrag(TWGDragInfo dragInfo)
        {
			boolean brc = false;
            // A drag starts only over a node; the id set comes from TWGConsoleUtilities.getOIDSet
            // for this tree and that node. The data format follows the mode: the filter format for
            // GROUPS_AND_CATS and the managed-object format otherwise.
            TriPanelObject dragTPO = (TriPanelObject)overNode(dragInfo.dragOrigin, false);
			
			if(dragTPO != null)
			{
				LongValueSet oids = TWGConsoleUtilities.getOIDSet(ivAvailableTree, dragTPO);
								
				dragInfo.dragImage = dragTPO.getImage();	
                if(ivContentFlag == GROUPS_AND_CATS)
                    dragInfo.dataFormatID = TWGDragInfo.DDF_TWG_FILTER;
                else
                    dragInfo.dataFormatID = TWGDragInfo.DDF_TWG_MANAGED_OBJ;
                dragInfo.dataObject = oids;
				dragInfo.imageOffset = new Point(8,8);
                
				brc = true;
			}
			
            return(brc);
        }
            
        protected Transferable getTransferableObject(Component comp)	
        {
            // Reads the ids from the shared static TWGDragInfo.dragInfo, which startDrag filled,
            // and wraps them in the transferable type that matches the mode.
            LongValueSet oids = (LongValueSet)TWGDragInfo.dragInfo.dataObject;
            if(ivContentFlag == GROUPS_AND_CATS)
                return(new TWGFilterTransferable(oids));
            else
                return(new TWGManagedObjectTransferable(oids));
        }
		
        protected boolean isValidDropTarget(Component comp, Object obj)	
        {
            return(false);
        }
    }
    /**
     * Serves only as a drop target: it never starts a drag and accepts a drop only on itself, and
     * only when the drag came from an AvailableObjectsTree.
     */
    class SelectedObjectsTree extends UFTreeListView
    {
        public SelectedObjectsTree()
        {
            super(1, 2);
        }
        
        protected boolean startDrag(TWGDragInfo dragInfo)
        {
            return(false);
        }
            
        protected Transferable getTransferableObject(Component comp)	
        {
            // Builds the same transferable type as the available tree for the current mode, again
            // from the shared drag info.
            LongValueSet oids = (LongValueSet)TWGDragInfo.dragInfo.dataObject;
            if(ivContentFlag == GROUPS_AND_CATS)
                return(new TWGFilterTransferable(oids));
            else
                return(new TWGManagedObjectTransferable(oids));
        }

        protected boolean isValidDropTarget(Component comp, Object obj)	
        {
            boolean brc = false;

            if(comp == this)
                if(TWGDragInfo.dragInfo.dragSource instanceof AvailableObjectsTree)
                    brc = true;
           
            return(brc);
        }
    }
}
