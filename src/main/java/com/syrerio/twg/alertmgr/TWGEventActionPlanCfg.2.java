package com.syrerio.twg.alertmgr;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGImages;
import com.syrerio.twg.guilibs.TWGSplitPane;
import com.syrerio.twg.guilibs.TWGTriSplitPane;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.TWGConVersion;
import com.syrerio.uif.controls.UFToolBarButton;
import com.syrerio.uif.controls.UFToolBarPanel;
import com.syrerio.uif.controls.UFToolbar;
import com.syrerio.uif.core.UFImageLoader;
import com.syrerio.uif.core.UFPrefGroup;
import com.syrerio.uif.core.UFPreference;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/**
 * This class creates a tree-looking structure that will show
 * the action plan, filters and plan actions.
 */
public final class TWGEventActionPlanCfg extends JPanel implements ActionListener, 
		CommandCompleteListener, TWGEventDialogListener, WindowAttributeListener
{		
	// label font and the remembered action log dialog size and position
	private static Font boldFont = null;
    /**
     * Kept static so the action log dialog reopens at the last size and position across instances.
     */
    private static Dimension actionlogDim = null;
    private static Point actionlogPos = null;

    /** The name of the resource bundle containing localized messages */
    private static String generalResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";

    /** The resource bundle object containing localized messages */
    private ResourceBundle generalResources = null;

    /** The string message to use a template for menu item accessible descriptions */
    private String accessibleDescTemplate = null;	
	// menu bar components (menu items, etc.)
	private JMenu fileMenu, editMenu, viewmenu, helpMenu, newMenu;
	private UFToolBarButton refreshButton, eapWizardButton;
	private JPanel leftpanel, centerpanel, rightpanel, toolbarPanel, barpanel;
	private JMenuBar menubar;
	private UFToolbar toolbar;
	private Vector newFilterMenuItems = null;
    private TWGTriSplitPane triSplitter;
    /**
     * True selects the three-way splitter, false the two-way one.
     */
    private boolean triSplitPref = true;
    private TWGSplitPane bigSplitter = null;
	private JRadioButtonMenuItem hSplitMenuItem, vSplitMenuItem;

	/**
	 * Labels above the plan, filter and action trees, in the same order as treeViews.
	 */
	private ImageLabel imageLabels[];

	// menu items
	private JMenuItem deleteMenuItem, newPlanMenuItem, newDistPlanMenuItem,
 	closemenuitem, refreshmenuitem, hContents, helpIndexMenuItem, showsysvarmenuitem,
	importMenuItem,  exportMenuItem, eapWizardMenuItem, exportHTMLMenuItem, exportXMLMenuItem;
	private JMenu exportMenu = null;
	
	// toolbar buttons
	private UFToolBarButton deleteButton;



	private MyUFTreeListView plantree, filtertree, actiontree; 
	/**
	 * Plan, filter and action trees in the order the color update expects.
	 */
	private MyUFTreeListView[] treeViews;
	private TreeListener planTreeListener, filterTreeListener;


	private UFPrefGroup taskPreferences;

	// reference to the task frame
	private TWGEventTaskFrame taskFrame;

	//whether the GUI build method has been called
	private boolean panelBuilt = false;
	/**
	 * Counts build calls; panelBuilt turns true when this reaches two.
	 */
	private int panelBuiltIndex = 0;

	// the filter and plan manageable properties
	private TWGEventManageProperties eventFilterProps[] = null;
	private TWGEventManageProperties eventPlanProps[]   = null;

	// ask if all the commands have gone back
	private boolean allCmdsBack = false;
	/**
	 * Set at the end of buildView, after enableUIs may already have run.
	 */
	private boolean buildViewComplete = false;

	
 /**
   * Builds the menu bar, the toolbar and the three tree panels of the view
   *
   */	
    public void buildView() {

		// initialize the resource bundle for localized messages
		generalResources = ResourceBundle.getBundle(
			TWGEventActionPlanCfg.generalResourcesBundleName, Locale.getDefault());
		// One shared single-element array carries each menu's text into the accessible description
		// template, and it is refilled before every format call.
		String[] tmparray = new String[1];
		this.accessibleDescTemplate = NLSUtilities.getNLSString(TWGEventActionPlanCfg.generalResourcesBundleName, 
																this.generalResources,
																"MenuAccessibleDesc");
	    // Saved action log size and position are read into static fields, so every instance shares
	    // them; when a preference is missing the earlier value is kept.
	    UFPreference pref = taskPreferences.getPreference("EventmgrActionLogSize");
	    if (pref != null)	{
			actionlogDim = (Dimension) pref.getPref("");
	    }
	    pref = taskPreferences.getPreference("EventmgrActionLogPos");
	    if (pref != null) {
			actionlogPos = (Point) pref.getPref("");
	    }
		setLayout(new BorderLayout());

		// add the menu bar stuff
		menubar = new JMenuBar();

		// add the file menu stuff
		fileMenu = menubar.add(new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrMenuFile")));
		tmparray[0] = this.fileMenu.getText();
		fileMenu.getAccessibleContext().setAccessibleDescription(
		    MessageFormat.format(this.accessibleDescTemplate, tmparray));

		// add the menu items for the file menu
		newMenu = new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrNew"));
		tmparray[0] = this.newMenu.getText();
		newMenu.getAccessibleContext().setAccessibleDescription(
		    MessageFormat.format(this.accessibleDescTemplate, tmparray));
		eapWizardMenuItem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EAPWizard"));
		tmparray[0] = this.eapWizardMenuItem.getText();
		eapWizardMenuItem.getAccessibleContext().setAccessibleDescription(
		    MessageFormat.format(this.accessibleDescTemplate, tmparray));
		eapWizardMenuItem.setActionCommand("EAPWizard_NEW");
		// The "new" wizard item is routed to the plan tree listener, whereas the edit wizard item
		// below sends "EAPWizard" to this panel; the toolbar wizard button sends "EAPWizard_NEW"
		// to this panel instead.
		eapWizardMenuItem.addActionListener(this.planTreeListener);
		newMenu.add(this.eapWizardMenuItem);
		fileMenu.add(newMenu);
		
		newPlanMenuItem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrEventActionPlan"));
		newPlanMenuItem.getAccessibleContext()
					   .setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrEventActionPlanMenuItemAccessibleDesc")); 
		newPlanMenuItem.setActionCommand("PlanCreate");
		newPlanMenuItem.addActionListener(planTreeListener);
		newMenu.add(newPlanMenuItem);
		// eventPlanProps is filled from the same call as the filter properties below.
		eventPlanProps = TWGEventGUIServiceNode.getEventFilterProperties();		
		if (TWGEventGUIServiceNode.supportDistPlans()) {
			newDistPlanMenuItem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrDistributed") 
											  + " " + TWGEventGUIServiceNode.getFromBundle("EventmgrEventActionPlan"));
			newDistPlanMenuItem.getAccessibleContext()
							   .setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrDistEventActionPlanMenuItemAccessibleDesc")); 			
			newDistPlanMenuItem.setActionCommand("DistPlanCreate");
			newDistPlanMenuItem.addActionListener(planTreeListener);
			newMenu.add(newDistPlanMenuItem);
		}
		JMenuItem mi = null;
		newFilterMenuItems = new Vector();
    	// The separator splits the plan-creation items above from the per-filter items below.
    	newMenu.add(new JSeparator());	


		// one "new" menu item per filter type
		eventFilterProps = TWGEventGUIServiceNode.getEventFilterProperties();
		// With no filter properties, no filter items are added and the menu ends with the
		// separator.
		for(int i = 0; i < eventFilterProps.length; i++) {
			mi = new JMenuItem(eventFilterProps[i].getTitle());
			tmparray[0] = mi.getText();
			mi.getAccessibleContext().setAccessibleDescription(
			MessageFormat.format(TWGEventGUIServiceNode.getFromBundle("EventmgrNewFilterMenuItemAccessibleDesc"), tmparray));
			// The action command is "FilterCreate" followed by the filter class name, so the
			// listener can tell which filter type to create; for a class name "X" the command is
			// "FilterCreateX".
			mi.setActionCommand(new StringBuffer("FilterCreate")
								.append(eventFilterProps[i].getClassName()).toString());

			mi.addActionListener(filterTreeListener);
		    this.newMenu.add(mi);
		    this.newFilterMenuItems.addElement(mi);
	    }
		// check to see if system supports import/export
		if (TWGEventGUIServiceNode.supportsFunction(0)) {
			JMenu importMenu = new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrImport"));
			tmparray[0] = importMenu.getText();
			importMenu.getAccessibleContext().setAccessibleDescription(
		    	MessageFormat.format(this.accessibleDescTemplate, tmparray));
			fileMenu.add(importMenu);
			importMenuItem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrArchive"));
			importMenuItem.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrImportArchiveAccessibleDesc"));
			importMenuItem.setActionCommand("Import");
			addSelfAsActionListener(importMenuItem);
			importMenu.add(importMenuItem);
		}

		// Reset on every build so a rebuild where no export function is supported leaves no menu
		// from a previous build.
		exportMenu = null;
		if (TWGEventGUIServiceNode.supportsFunction(0) ||
			TWGEventSupport.isFunctionSupported(168428303)       ||
			TWGEventSupport.isFunctionSupported(168428304)){
			exportMenu = new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrExport"));
			tmparray[0] = exportMenu.getText();
			exportMenu.getAccessibleContext().setAccessibleDescription(
		    	MessageFormat.format(this.accessibleDescTemplate, tmparray));
			// The export menu starts disabled, and so do the delete menu item and button; enabling
			// them is left to later selection or command handling.
			exportMenu.setEnabled(false);
			fileMenu.add(exportMenu);
			fileMenu.addSeparator();				
		}

		// exportMenu is non-null here only because this same condition is part of the test that
		// created it; the two checks must stay in step.
		if (TWGEventGUIServiceNode.supportsFunction(0)) {
			exportMenuItem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrArchive"));
			exportMenuItem.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrExportArchiveAccessibleDesc"));
			exportMenuItem.setActionCommand("Export");
			addSelfAsActionListener(exportMenuItem);
			exportMenu.add(exportMenuItem);
		}

		// These items are added to exportMenu, which exists only if the matching
		// isFunctionSupported check above was true; the check here is isCommandSupported with the
		// same number, so both must agree or exportMenu is null.
		if (TWGEventSupport.isCommandSupported(168428303)) {
			// create an Export as HTML menu item
			exportHTMLMenuItem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrHTMLDoc"));
			exportHTMLMenuItem.getAccessibleContext().setAccessibleDescription(
							   TWGEventGUIServiceNode.getFromBundle("EventmgrHTMLDocAccessibleDesc"));
			exportHTMLMenuItem.setActionCommand("ExportHTML");
			addSelfAsActionListener(exportHTMLMenuItem);
			exportMenu.add(exportHTMLMenuItem);
		}
		if (TWGEventSupport.isCommandSupported(168428304)) {
			// create an Export as XML menu item
			exportXMLMenuItem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrXMLDoc"));
			exportXMLMenuItem.getAccessibleContext().setAccessibleDescription(
							   TWGEventGUIServiceNode.getFromBundle("EventmgrXMLDocAccessibleDesc"));
			exportXMLMenuItem.setActionCommand("ExportXML");
			addSelfAsActionListener(exportXMLMenuItem);
			exportMenu.add(exportXMLMenuItem);
		}

		// create a close menu item
		closemenuitem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrClose"));
		closemenuitem.getAccessibleContext().setAccessibleDescription(
		    NLSUtilities.getNLSString(TWGEventActionPlanCfg.generalResourcesBundleName,
		                              this.generalResources,
		                              "CloseMenuItemAccessibleDesc"));
		closemenuitem.setActionCommand("Close");
		addSelfAsActionListener(closemenuitem);
		fileMenu.add(closemenuitem);

		// create edit menu
		editMenu = menubar.add(new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrMenuEdit")));
		tmparray[0] = this.editMenu.getText();
		editMenu.getAccessibleContext().setAccessibleDescription(
		    MessageFormat.format(this.accessibleDescTemplate, tmparray));
		
		// create start EAPwizard menu item for edit
		eapWizardMenuItem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EAPWizard.edit"));
		tmparray[0] = this.eapWizardMenuItem.getText();
		eapWizardMenuItem.getAccessibleContext().setAccessibleDescription(
		    MessageFormat.format(this.accessibleDescTemplate, tmparray));
		eapWizardMenuItem.setActionCommand("EAPWizard");
		addSelfAsActionListener(eapWizardMenuItem);
		editMenu.add(eapWizardMenuItem);
				
		// create delete menu item for edit
		deleteMenuItem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrDelete"));
		deleteMenuItem.getAccessibleContext()
					  .setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrDeleteAccessibleDesc"));
		deleteMenuItem.setEnabled(false);
		deleteMenuItem.setActionCommand("DeleteAction");
		addSelfAsActionListener(deleteMenuItem);
		editMenu.add(deleteMenuItem);


		// create view menu
		viewmenu = menubar.add(new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrMenuView")));
		tmparray[0] = this.viewmenu.getText();
		viewmenu.getAccessibleContext().setAccessibleDescription(
		    MessageFormat.format(this.accessibleDescTemplate, tmparray));
		refreshmenuitem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrRefresh"));
		refreshmenuitem.getAccessibleContext()
					   .setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrRefreshAccessibleDesc"));	
		refreshmenuitem.setActionCommand("Refresh");
		addSelfAsActionListener(refreshmenuitem);
		viewmenu.add(refreshmenuitem);
		// create a SystemVar / action list menu item
		
		showsysvarmenuitem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrShowSysVars"));
		showsysvarmenuitem.getAccessibleContext()
						  .setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrShowSysVarsMenuItemAccessibleDesc"));

		showsysvarmenuitem.setActionCommand("ShowSysVars");
		addSelfAsActionListener(showsysvarmenuitem);
        // gray out on servers older than version 211000000
        if(TWGConVersion.getServerVersion() < 211000000) {
        	showsysvarmenuitem.setEnabled(false);
        }    
		viewmenu.add(showsysvarmenuitem);
		viewmenu.add(new JSeparator());
		ButtonGroup splitgroup = new ButtonGroup();
		hSplitMenuItem = new JRadioButtonMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrVertical"));
		hSplitMenuItem.getAccessibleContext()
					  .setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrVerticalAccessibleDesc"));	
    	hSplitMenuItem.setActionCommand("HorizontalSplit");
	    addSelfAsActionListener(hSplitMenuItem);
	    // The two split items form a radio group selected from triSplitPref, which also decides
	    // below whether the three-way or two-way splitter is added.
	    this.hSplitMenuItem.setSelected(triSplitPref);
	    viewmenu.add(hSplitMenuItem);
	    splitgroup.add(this.hSplitMenuItem);
	    vSplitMenuItem = new JRadioButtonMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrHorizontal"));
		vSplitMenuItem.getAccessibleContext()
					  .setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrHorizontalAccessibleDesc"));	    
	    this.vSplitMenuItem.setActionCommand("VerticalSplit");
	    addSelfAsActionListener(this.vSplitMenuItem);
	    vSplitMenuItem.setSelected(!triSplitPref);
	    viewmenu.add(this.vSplitMenuItem);
	    splitgroup.add(this.vSplitMenuItem);


		// create help menu
		helpMenu = menubar.add(new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrMenuHelp")));
		tmparray[0] = helpMenu.getText();
		helpMenu.getAccessibleContext().setAccessibleDescription(
		    MessageFormat.format(this.accessibleDescTemplate, tmparray));
		hContents = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventPlanCfgTaskTitle"));
		tmparray[0] = hContents.getText();
		hContents.getAccessibleContext().setAccessibleDescription(
		    MessageFormat.format(NLSUtilities.getNLSString(TWGEventActionPlanCfg.generalResourcesBundleName,
		                                                   this.generalResources,
		                                                    "HelpContentMenuAccessibleDesc"), tmparray));
		helpMenu.add(hContents);
		
		//Add help to the menu item
		taskFrame.getHelpContext().addHelp(hContents,
		    			"TWGEventmgrEAPBuilder");
		
		helpIndexMenuItem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrHelpIndex"));
		helpIndexMenuItem.getAccessibleContext().setAccessibleDescription(
		    NLSUtilities.getNLSString(TWGEventActionPlanCfg.generalResourcesBundleName,
		                              this.generalResources,
		                              "HelpIndexAccessibleDesc"));
		helpMenu.add(helpIndexMenuItem);
		
		// attach to global help
		taskFrame.getHelpContext().addHelp(helpIndexMenuItem,
		    			"Director.index");
		// add help for the panel
		taskFrame.getHelpContext().addHelp(this,
				"TWGEventmgrEAPBuilder");
				
		// add the toolbar
		toolbar = new UFToolbar();																	
		// The toolbar is fixed so it stays inside the bar panel beneath the menu bar.
		toolbar.setFloatable(false);																
		// start EAPwizard toolbar button
		ImageIcon eapWizIcon = new ImageIcon(UFImageLoader.getImage(
		"/com/syrerio/twg/alertmgr/images/EAPwizToolbar.gif"));
		eapWizardButton = new UFToolBarButton(eapWizIcon);
		eapWizardButton.setActionCommand("EAPWizard_NEW"); 
		eapWizardButton.addActionListener(this);
		eapWizardButton.setToolTipText(TWGEventGUIServiceNode.getFromBundle("EAPWizard"));
		eapWizardButton.getAccessibleContext()
					   .setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EAPWizard"));
		toolbar.add(eapWizardButton);

		// add the refresh button
		refreshButton = new UFToolBarButton(TWGImages.getRefreshToolbar24Icon());
		refreshButton.setActionCommand("Refresh");
		addSelfAsActionListener(refreshButton);
		refreshButton.setToolTipText(TWGEventGUIServiceNode.getFromBundle("EventmgrConsoleTipButtonRefresh"));
		refreshButton.setRolloverIcon(TWGImages.getRefreshToolbarRollover24Icon());
		refreshButton.getAccessibleContext()
					 .setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrConsoleButtonRefreshAccessibleDesc"));
		toolbar.add(refreshButton);
		
		// add the delete button
		deleteButton = new UFToolBarButton(TWGImages.getDeleteToolbar24Icon());
		deleteButton.setEnabled(false);
		addSelfAsActionListener(deleteButton);
		deleteButton.setActionCommand("DeleteAction");
		deleteButton.setToolTipText(TWGEventGUIServiceNode.getFromBundle("EventmgrCfgTipButtonDelete"));
		deleteButton.setRolloverIcon(TWGImages.getDeleteToolbarRollover24Icon()); 
		deleteButton.getAccessibleContext()
					.setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrConsoleButtonDeleteAccessibleDesc"));
		toolbar.add(deleteButton);

		//set up panel for toolbar usage
		toolbarPanel = new UFToolBarPanel(new FlowLayout(FlowLayout.LEFT,5,0));
		toolbarPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		toolbarPanel.setAlignmentY(Component.TOP_ALIGNMENT);
		toolbarPanel.add(toolbar);
		
		//create some panels for panel layout
		barpanel = new JPanel(new BorderLayout());
		barpanel.add(menubar, BorderLayout.NORTH);
		barpanel.add(toolbarPanel, BorderLayout.SOUTH);
		
		// leftpanel, centerpanel, rightpanel, triSplitter, bigSplitter and the three tree views
		// are not created in this method and must already exist before it runs, or these calls
		// throw a NullPointerException.
		leftpanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		leftpanel.setAlignmentY(Component.TOP_ALIGNMENT);

		ImageLabel leftlabel = new ImageLabel(TWGEventGUIServiceNode.getFromBundle("EventmgrEventActionPlans"));
		leftlabel.getAccessibleContext()
				 .setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrEventActionPlansAccessibleDesc"));
		leftpanel.add(leftlabel, BorderLayout.NORTH);

		leftlabel.setHorizontalAlignment(SwingConstants.CENTER);
		leftlabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		// boldFont is static and is not set in this method, so the labels get whatever value it
		// holds when this runs, which may still be null.
		leftlabel.setFont(boldFont);

		centerpanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		centerpanel.setAlignmentY(Component.TOP_ALIGNMENT);

		ImageLabel centerlabel = new ImageLabel(TWGEventGUIServiceNode.getFromBundle("EventmgrFilters"));
		centerlabel.getAccessibleContext()
				   .setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrFiltersAccessibleDesc"));
		centerpanel.add(centerlabel, BorderLayout.NORTH);
		centerlabel.setHorizontalAlignment(SwingConstants.CENTER);
		centerlabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		centerlabel.setFont(boldFont);

		rightpanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		rightpanel.setAlignmentY(Component.TOP_ALIGNMENT);
		
		ImageLabel rightlabel = new ImageLabel(TWGEventGUIServiceNode.getFromBundle("EventmgrActions"));
		rightlabel.getAccessibleContext()
				  .setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrActionsAccessibleDesc"));
		rightpanel.add(rightlabel, BorderLayout.NORTH);

		rightlabel.setHorizontalAlignment(SwingConstants.CENTER);
		rightlabel.setAlignmentX(Component.CENTER_ALIGNMENT);

		rightlabel.setFont(boldFont);

		// apply the window colors to the trees and their labels
			taskFrame.getMainGUI().addWindowAttributeChangeListener(this);
		    treeViews = new MyUFTreeListView[3];
		    treeViews[0] = plantree;
		    treeViews[1] = filtertree;
		    treeViews[2] = actiontree;
		    imageLabels = new ImageLabel[3];
		    imageLabels[0] = leftlabel;
		    imageLabels[1] = centerlabel;
		    imageLabels[2] = rightlabel;

		    // The tree views and labels are paired by index (0 plans, 1 filters, 2 actions), so
		    // both arrays must keep the same order and length of three.
		    taskFrame.getMainGUI().getWindowAttributes().applyColors((JComponent[]) treeViews, imageLabels, null);
		// add everything to this panel
		add(barpanel, java.awt.BorderLayout.NORTH);
		// add the three-way or the two-way splitter
		if(triSplitPref) {
		  add(triSplitter, BorderLayout.CENTER);
		} else {
		  add(bigSplitter, BorderLayout.CENTER);
		}
		// enableUIs runs here only when allCmdsBack is already true, so controls stay in their
		// initial state until every outstanding command has returned; if the commands finish after
		// this point, enabling has to happen on that path instead.
		if (allCmdsBack == true) {
			enableUIs(true);
		}
		buildViewComplete = true;
		// panelBuilt becomes true only on the second increment, so it takes this method plus one
		// other increment of panelBuiltIndex; calling buildView twice reaches the same count.
		panelBuiltIndex++;
		// The test is for equality, so a third or later increment leaves panelBuilt as it was and
		// never resets it.
		if ( panelBuiltIndex == 2) {
			panelBuilt = true;
		}
		// The refresh button gets initial focus since it is always present and enabled, unlike the
		// delete button.
		taskFrame.setInitialFocusedComponent(refreshButton);
    } // buildView

}
