package com.syrerio.twg.alertmgr;
import com.syrerio.twg.guilibs.TWGDragInfo;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewEvent;
import com.syrerio.twg.guilibs.UFTreeListViewListener;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.libs.CommandCompleteListener;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public final class TWGEventActionPlanCfg extends JPanel implements ActionListener,
CommandCompleteListener,
TWGEventDialogListener,
WindowAttributeListener
{
	private String accessibleDescTemplate = null;
	private JMenuItem exportMenuItem;
	private JMenuItem eapWizardMenuItem;
	private JMenuItem exportHTMLMenuItem;
	private JMenuItem exportXMLMenuItem;
	private JMenu exportMenu = null;  // export sub menu
	// Tree views
	private MyUFTreeListView plantree, filtertree, actiontree;

	// Popup menu
	private JPopupMenu popup;  // Tree popup menu
	private TreeListener planTreeListener;  // Action plan tree listener
	private PlanName planName;  // Create new plan or rename existing plan

	private TWGEventTaskFrame taskFrame;

	private TWGEventManageProperties eventFilterProps[] = null;
	private int testAction = 0;

	/**
	 * This inner class allows communication between the TWGEventActionPlanCfg panel and its tree.
	 */
	public class TreeListener implements UFTreeListViewListener, ActionListener
	{
		private TWGEventActionPlanCfg parent; // Parent panel

		private UFTreeListView ivView = null;  // View

		/**
		 * The tree event listener.
		 *
		 * @param evt The tree list view event.
		 */
		public void ufTreeListViewEvent(UFTreeListViewEvent evt)
		{
			Object evtObject = evt.getTopic();  // Get object of interest

			JTree tree = ivView.getTree();  // Tree

			String tmparray[] = new String [1];

			// Check event type
			switch ((int)evt.getType())
			{
				case 1:  // Select
					TWGEventGUIServiceNode.debug("Eventmgr: Select event!");

					// 3 marks a finished action test
					if (testAction == 3)
					{
						taskFrame.setStatusText(TWGEventGUIServiceNode.
								getFromBundle("EventmgrReady"));
						testAction = 0;
						taskFrame.stopStatusIndicator();
					}

					disableOrEnableDelete();
					if (exportMenu != null && ivView.equals(plantree))
						enableDisableExport(exportMenu);
					break;

				case 2:  // Popup
				{
					TWGEventGUIServiceNode.debug("Eventmgr: Popup event!");

					String[] choices;
					String[] actioncmds;
					int choicesIndex = 0;
					int actioncmdsIndex = 0;
					int indexmarker;

					if (ivView.equals(plantree))
					{
						if (evtObject != null)
						{
							TreePath path = new TreePath(((DefaultMutableTreeNode)evtObject).getPath());  // Get the node path

							// Choose the popup menu based on the path depth
							switch (path.getPath().length)
							{
								// Depth 2 is a category node under the root; its String label
								// starting with the distributed prefix decides whether "New"
								// creates a distributed or a local plan.
								case 2:
									// Get the node
									DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
									choices = new String [4];  // The menu items
									actioncmds = new String [2];

									choicesIndex = 0;
									actioncmdsIndex = 0;

									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrNew");  // Menu item
									tmparray[0] = choices[choicesIndex - 1];
									choices[choicesIndex++] = MessageFormat.format(accessibleDescTemplate, tmparray);

									if (((String)node.getUserObject()).startsWith(TWGEventGUIServiceNode.getFromBundle("EventmgrDistributed")))
										actioncmds[actioncmdsIndex++] = "DistPlanCreate";
									else
										actioncmds[actioncmdsIndex++] = "PlanCreate";  // Menu action

									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EAPWizard");
									tmparray[0] = choices[choicesIndex - 1];
									choices[choicesIndex++] = MessageFormat.format(accessibleDescTemplate, tmparray); 
									actioncmds[actioncmdsIndex++] = "EAPWizard_NEW";

									// createPopup takes choices as pairs, label then accessible
									// description, with one action command per pair, so choices
									// must be twice the length of actioncmds; here 4 strings pair
									// with 2 commands.
									parent.createPopup(tree, evt, choices, actioncmds, this);
									popup.show(ivView, evt.getPoint().x, evt.getPoint().y);
									break;

								// Depth 3 is a plan node whose user object is the plan handle; the
								// cast fails if anything else sits at this depth.
								case 3:
									node = (DefaultMutableTreeNode)path.getLastPathComponent();
									TWGEventActionPlanHandle handle = (TWGEventActionPlanHandle)node.getUserObject();  // Plan node containing the plan handle

									boolean readOnly = handle.isReadOnly();
									// A read-only plan gets only Clone and Delete, 2 commands and
									// 4 strings; an editable plan adds Wizard, Add Filter and
									// Rename for 5 commands, leaving one spare slot in the arrays
									// of 6 and 10.
									if (readOnly)
									{
										choices = new String [4];
										actioncmds = new String [2];
									}
									else
									{
										choices = new String [10];
										actioncmds = new String [6];
										choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EAPWizard.edit");
										// The description is built from the shared wizard menu
										// item's text, not from the label just added, so both
										// strings must stay in step.
										tmparray[0] = eapWizardMenuItem.getText();
										choices[choicesIndex++] = MessageFormat.format(accessibleDescTemplate, tmparray);
										actioncmds[actioncmdsIndex++] = "EAPWizard";
										choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrAddFilter");
										choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrAddFilterAccessibleDesc");
										actioncmds[actioncmdsIndex++] = "FilterToPlan";
										choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrRename");
										choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrRenameAccessibleDesc");
										actioncmds[actioncmdsIndex++] = "PlanRename";
									}
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrClone");
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrCloneAccessibleDesc");

									if (handle.isDistributed())
										actioncmds[actioncmdsIndex++] = "DistPlanClone";
									else
										actioncmds[actioncmdsIndex++] = "PlanClone";

									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrDelete");
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrDeleteAccessibleDesc");
									actioncmds[actioncmdsIndex++] = "PlanDelete";

									parent.createPopup(tree, evt, choices, actioncmds, this);
									// The export submenu is added only when at least one of the
									// archive function or the two command ids is supported, so it
									// never appears empty.
									JMenu r_exportMenu;
									if (TWGEventGUIServiceNode.supportsFunction(0) || 
											TWGEventSupport.isCommandSupported(168428303) || 
											TWGEventSupport.isCommandSupported(168428304))
									{	
										// EAP export menu
										r_exportMenu = new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrExport"));
										tmparray[0] = r_exportMenu.getText();
										r_exportMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmparray));
										popup.add(r_exportMenu);

										// EAP export as archive
										if (TWGEventGUIServiceNode.supportsFunction(0))
										{
											exportMenuItem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrArchive"));
											exportMenuItem.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrExportArchiveAccessibleDesc"));
											exportMenuItem.setActionCommand("Export");
											exportMenuItem.addActionListener(this);
											r_exportMenu.add(exportMenuItem);
										}

										// EAP export as HTML
										if (TWGEventSupport.isCommandSupported(168428303))
										{
											exportHTMLMenuItem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrHTMLDoc"));
											exportHTMLMenuItem.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrHTMLDocAccessibleDesc"));
											exportHTMLMenuItem.setActionCommand("ExportHTML");
											exportHTMLMenuItem.addActionListener(this);
											r_exportMenu.add(exportHTMLMenuItem);
										}

										// EAP export as XML
										if (TWGEventSupport.isCommandSupported(168428304))
										{
											exportXMLMenuItem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrXMLDoc"));
											exportXMLMenuItem.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrXMLDocAccessibleDesc"));
											exportXMLMenuItem.setActionCommand("ExportXML");
											exportXMLMenuItem.addActionListener(this);
											r_exportMenu.add(exportXMLMenuItem);
										}
									}

									popup.show(ivView, evt.getPoint().x, evt.getPoint().y);
									break;	// End of tree menu depth of 3

								// Depth 4 is a child of a plan; read-only and editable state come
								// from the parent plan's handle, not from the node itself.
								case 4:
									node = (DefaultMutableTreeNode)path.getLastPathComponent();
									DefaultMutableTreeNode plannode = (DefaultMutableTreeNode)node.getParent();
									handle = (TWGEventActionPlanHandle)plannode.getUserObject();  // Plan node containing the plan handle
									choicesIndex = 0;
									actioncmdsIndex = 0;

									readOnly = handle.isReadOnly();
									// Read-only gives 1 command and 2 strings, editable 2 commands
									// and 4 strings; the Delete entry is always added last.
									if (readOnly)
									{
										choices = new String [2];
										actioncmds = new String [1];
									}
									else
									{
										choices = new String [4];
										actioncmds = new String [2];
										choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrAddAction");
										choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrAddActionAccessibleDesc");
										actioncmds[actioncmdsIndex++] = "ActionToPlan";
									}
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrDelete");
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrDeleteAccessibleDesc");
									actioncmds[actioncmdsIndex++] = "PlanDelete";

									parent.createPopup(tree, evt, choices, actioncmds, this);
									popup.show(ivView, evt.getPoint().x, evt.getPoint().y);
									break;

								// Depth 5 offers only Delete, whatever the read-only state; the
								// handle is not consulted.
								case 5:
								{
									choices = new String [2];
									actioncmds = new String [1];

									choicesIndex = 0;
									actioncmdsIndex = 0;

									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrDelete");
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrDeleteAccessibleDesc");
									actioncmds[actioncmdsIndex++] = "PlanDelete";

									parent.createPopup(tree, evt, choices, actioncmds, this);
									popup.show(ivView, evt.getPoint().x, evt.getPoint().y);
									break;
								}
							}
						}
						else  // No node path
						{
							choices = new String [6];
							actioncmds = new String [3];

							choicesIndex = 0;
							actioncmdsIndex = 0;

							choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrFind");
							choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrFindAccessibleDesc");
							actioncmds[actioncmdsIndex++] = "TreeFind";
							choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrExpandAll");
							choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrExpandAllAccessibleDesc");
							actioncmds[actioncmdsIndex++] = "ExpandAll";
							choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrCollapseAll");
							choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrCollapseAllAccessibleDesc");
							actioncmds[actioncmdsIndex++] = "CollapseAll";

							parent.createPopup(tree, evt, choices, actioncmds, this);

							// Items are inserted at the top in reverse: the separator goes in at
							// 0, then New is pushed in above it at 0, giving New, separator, Find.
							popup.insert(new JSeparator(), 0);
							JMenu createNewPlanMenu = new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrNew"));
							tmparray[0] = createNewPlanMenu.getText();
							createNewPlanMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmparray));

							JMenuItem eapwiz = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EAPWizard"));
							tmparray[0] = eapWizardMenuItem.getText();
							eapwiz.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmparray));
							eapwiz.setActionCommand("EAPWizard_NEW");
							// The wizard item reports to planTreeListener, while the other created
							// items report to this listener.
							eapwiz.addActionListener(planTreeListener);
							createNewPlanMenu.add(eapwiz);

							popup.insert(createNewPlanMenu, 0);

							JMenuItem mi = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrEventActionPlan"));
							mi.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrEventActionPlanMenuItemAccessibleDesc"));
							mi.setActionCommand("PlanCreate");
							mi.addActionListener(this);
							createNewPlanMenu.add(mi);

							// Support distributed event action plans
							if (TWGEventGUIServiceNode.supportDistPlans())
							{
								mi = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrDistributed") + " " + TWGEventGUIServiceNode.getFromBundle("EventmgrEventActionPlan"));
								mi.setActionCommand("DistPlanCreate");
								mi.addActionListener(this);
								createNewPlanMenu.add(mi);
							}

							// Only add the import and export menu if support the archive function
							JMenu r_exportMenu = null;
							if (TWGEventGUIServiceNode.supportsFunction(0))
							{
								JMenu importMenu = new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrImport"));
								tmparray[0] = importMenu.getText();
								importMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmparray));
								// Import goes in at 2, after New and the separator, and Export at
								// 3, just below it.
								popup.insert(importMenu, 2);
								mi = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrArchive"));
								mi.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrImportArchiveAccessibleDesc"));
								mi.setActionCommand("Import");
								mi.addActionListener(this);
								importMenu.add(mi);

								r_exportMenu = new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrExport"));
								tmparray[0] = r_exportMenu.getText();
								r_exportMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmparray));
								popup.insert(r_exportMenu, 3);
								mi = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrArchive"));
								mi.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrExportArchiveAccessibleDesc"));
								mi.setActionCommand("Export");
								mi.addActionListener(this);
								r_exportMenu.add(mi);
							}

							// EAP export as HTML
							if (TWGEventSupport.isCommandSupported(168428303))
							{
								// When archive support is off, no Import menu exists, so an Export
								// menu made here goes in at 2 instead of 3; HTML and XML both
								// reuse whichever Export menu exists first.
								if (r_exportMenu == null)
								{
									r_exportMenu = new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrExport"));
									tmparray[0] = r_exportMenu.getText();
									r_exportMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmparray));
									popup.insert(r_exportMenu, 2);
								}
								mi = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrHTMLDoc"));
								mi.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrHTMLDocAccessibleDesc"));
								mi.setActionCommand("ExportHTML");
								mi.addActionListener(this);
								r_exportMenu.add(mi);
							}

							// EAP export as XML
							if (TWGEventSupport.isCommandSupported(168428304))
							{
								if (r_exportMenu == null)
								{
									r_exportMenu = new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrExport"));
									tmparray[0] = r_exportMenu.getText();
									r_exportMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmparray));
									popup.insert(r_exportMenu, 2);
								}
								mi = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrXMLDoc"));
								mi.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrXMLDocAccessibleDesc"));
								mi.setActionCommand("ExportXML");
								mi.addActionListener(this);
								r_exportMenu.add(mi);
							}

							// Export entries are enabled from the current plan selection, so they
							// match what an export command would act on.
							if (r_exportMenu != null)
								enableDisableExport(r_exportMenu);	// disable or enable JMenuItem in for
							// export on the basis of selection.
							popup.show(ivView, evt.getPoint().x, evt.getPoint().y);
						}
					}
					else if (ivView.equals(filtertree))
					{
						if (evtObject != null)
						{
							// Get the node path
							TreePath path = new TreePath(((DefaultMutableTreeNode)evtObject).getPath());
							DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
							// A TWGEventManageProperties node is a filter category; its class name
							// is appended to the command so the handler can tell which filter type
							// to create.
							if (node.getUserObject() instanceof TWGEventManageProperties)
							{
								// Create filter category
								TWGEventManageProperties props = (TWGEventManageProperties)node.getUserObject();
								choices = new String [2];  // The menu items
								actioncmds = new String [1];

								choicesIndex = 0;
								actioncmdsIndex = 0;

								choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrNew");  // Menu item
								tmparray[0] = choices[choicesIndex - 1];
								choices[choicesIndex++] = MessageFormat.format(accessibleDescTemplate, tmparray);  // Menu action
								actioncmds[actioncmdsIndex++] = "FilterCreate" + props.getClassName(); // Update menu action command

								parent.createPopup(tree, evt, choices, actioncmds, this);
							}
							else if (node.getUserObject() instanceof TWGEventFilterHandle)
							{
								// Existing filter
								TWGEventFilterHandle filterhandle = (TWGEventFilterHandle)node.getUserObject();
								choices = null;
								actioncmds = null;
								choicesIndex = 0;
								actioncmdsIndex = 0;

								// Simple and exclusion filters get one more command, Filter Task
								// List, so their arrays are 2 strings and 1 command larger: 8/4
								// when read-only, 12/6 when editable.
								if (filterhandle.isReadOnly())
								{
									if (filterhandle.getObjectClassName().equals("com.syrerio.twg.alertmgr.TWGSimpleEventFilter") || filterhandle.getObjectClassName().equals("com.syrerio.twg.alertmgr.TWGExclusionEventFilter"))
									{
										choices = new String [8];
										actioncmds = new String [4];
									}
									else
									{
										choices = new String [6];
										actioncmds = new String [3];
									}
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrAddFilterToPlan");
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrAddFilterToPlanAccessibleDesc");
									actioncmds[actioncmdsIndex++] = "FilterToPlan";
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrShow");
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrShowAccessibleDesc");
									actioncmds[actioncmdsIndex++] = "FilterUpdate";
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrShowObjects");
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrShowObjectsAccessibleDesc");
									actioncmds[actioncmdsIndex++] = "SelectFilters";

									// In the read-only path, only the label is written for the
									// task-list item and no description, so the last slot of the
									// 8-string array stays null.
									if (filterhandle.getObjectClassName().equals("com.syrerio.twg.alertmgr.TWGSimpleEventFilter") || filterhandle.getObjectClassName().equals("com.syrerio.twg.alertmgr.TWGExclusionEventFilter"))
									{
										choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrFilterTaskList");
										actioncmds[actioncmdsIndex++] = "FilterTaskList";
									}
								}
								else
								{
									if (filterhandle.getObjectClassName().equals("com.syrerio.twg.alertmgr.TWGSimpleEventFilter") || filterhandle.getObjectClassName().equals("com.syrerio.twg.alertmgr.TWGExclusionEventFilter"))
									{
										choices = new String [12];
										actioncmds = new String [6];
									}
									else
									{
										choices = new String [10];
										actioncmds = new String [5];
									}
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrAddFilterToPlan");
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrAddFilterToPlanAccessibleDesc");
									actioncmds[actioncmdsIndex++] = "FilterToPlan";
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrRename");
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrRenameAccessibleDesc");
									actioncmds[actioncmdsIndex++] = "FilterRename";
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrUpdate");
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrUpdateAccessibleDesc");
									actioncmds[actioncmdsIndex++] = "FilterUpdate";
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrDelete");
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrDeleteAccessibleDesc");
									actioncmds[actioncmdsIndex++] = "FilterDelete";
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrShowObjects");
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrShowObjectsAccessibleDesc");
									actioncmds[actioncmdsIndex++] = "SelectFilters";

									if (filterhandle.getObjectClassName().equals("com.syrerio.twg.alertmgr.TWGSimpleEventFilter") || filterhandle.getObjectClassName().equals("com.syrerio.twg.alertmgr.TWGExclusionEventFilter"))
									{
										choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrFilterTaskList");
										choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrFilterTaskListAccessibleDesc");
										actioncmds[actioncmdsIndex++] = "FilterTaskList";
									}									
								}
								parent.createPopup(tree, evt, choices, actioncmds, this);

							}

							// The popup is shown even when the node is neither a category nor a
							// filter handle, in which case it still holds the menu from an earlier
							// createPopup call.
							popup.show(ivView, evt.getPoint().x, evt.getPoint().y);

						}
						else
						{
							choices = new String [6];
							actioncmds = new String [3];
							choicesIndex = 0;
							actioncmdsIndex = 0;
							choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrFind");
							choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrFindAccessibleDesc");
							actioncmds[actioncmdsIndex++] = "TreeFind";
							choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrExpandAll");
							choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrExpandAllAccessibleDesc");
							actioncmds[actioncmdsIndex++] = "ExpandAll";
							choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrCollapseAll");
							choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrCollapseAllAccessibleDesc");
							actioncmds[actioncmdsIndex++] = "CollapseAll";
							parent.createPopup(tree, evt, choices, actioncmds, this);

							// Show "New" menu only when there is filter
							if (eventFilterProps != null && eventFilterProps.length > 0)
							{
								popup.insert(new JSeparator(), 0);
								JMenu createNewFilterMenu = new JMenu((TWGEventGUIServiceNode.getFromBundle("EventmgrNew")));
								tmparray[0] = createNewFilterMenu.getText();
								createNewFilterMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmparray));
								popup.insert(createNewFilterMenu, 0);
								JMenuItem mi = null;
								for (int i = 0; i < eventFilterProps.length; i++)
								{
									mi = new JMenuItem(eventFilterProps[i].getTitle());
									tmparray[0] = mi.getText();
									mi.getAccessibleContext().setAccessibleDescription(MessageFormat.format(TWGEventGUIServiceNode.getFromBundle("EventmgrNewFilterMenuItemAccessibleDesc"), tmparray));
									mi.setActionCommand("FilterCreate" + eventFilterProps[i].getClassName());
									mi.addActionListener(this);
									createNewFilterMenu.add(mi);
								}
							}
							popup.show(ivView, evt.getPoint().x, evt.getPoint().y);
						}
					}
					else if (ivView.equals(actiontree))
					{
						if (evtObject != null)
						{
							// Get the node path
							TreePath path = new TreePath(((DefaultMutableTreeNode)evtObject).getPath());
							DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
							// Every action tree node is cast to TWGActionHandle, so any other user
							// object here throws.
							TWGActionHandle actionhandle = (TWGActionHandle)node.getUserObject();	// action is highlighted, and we want to know about the action's properties.

							// Depth 2 is an action; deeper nodes are methods of that action and
							// get the fuller menu below.
							if (path.getPath().length == 2)	// action
							{
								choices = null;
								actioncmds = null;
								choicesIndex = 0;
								actioncmdsIndex = 0;

								// Customizable actions offer only Customize, others Add to Plan
								// and Show Objects; each array keeps one spare pair so the Test
								// item can follow.
								if (actionhandle.isCustomizable())	// action can be customized
								{
									choices = new String [4];
									actioncmds = new String [2];
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrCustomize");
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrCustomizeAccessibleDesc");
									actioncmds[actioncmdsIndex++] = "ActionCustomize";
								}
								else
								{
									choices = new String [6];
									actioncmds = new String [3];
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrAddActionToPlan");
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrAddActionToPlanAccessibleDesc");
									actioncmds[actioncmdsIndex++] = "ActionToPlan";
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrShowObjects");
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrShowObjectsAccessibleDesc");
									actioncmds[actioncmdsIndex++] = "SelectActions";
								}

								// Allow action to be tested
								if (actionhandle.isRunnable() && actionhandle.isTestable())
								{
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrTestAction");
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrTestActionAccessibleDesc");
									actioncmds[actioncmdsIndex++] = "ActionTest";
								}

								// The separator goes after the last command entry, counted before
								// createPopup, so it divides the commands from the log submenu
								// added next.
								indexmarker = actioncmdsIndex;
								parent.createPopup(tree, evt, choices, actioncmds, this);
								popup.insert(new JSeparator(), indexmarker);

								JMenu ahmenu = new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrActionLogBrowser"));
								tmparray[0] = ahmenu.getText();
								ahmenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmparray));
								popup.add(ahmenu);
								JMenuItem mi, mi1;
								// Only a non-logging, non-customizable action offers Enable; a
								// customizable action offers Show but never Disable.
								if (!actionhandle.isLogging() && !actionhandle.isCustomizable())
								{
									mi = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrEnable"));
									mi.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrEnableAccessibleDesc"));
									mi.setActionCommand("ActionLogEnable");
									mi.addActionListener(this);
									ahmenu.add(mi);
								}
								else
								{
									mi1 = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrShow"));
									mi1.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrShowAccessibleDesc"));
									mi1.setActionCommand("ActionLogShow");
									mi1.addActionListener(this);
									ahmenu.add(mi1);
									if (!actionhandle.isCustomizable())
									{
										mi1 = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrDisable"));
										mi1.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrDisableAccessibleDesc"));
										mi1.setActionCommand("ActionLogDisable");
										mi1.addActionListener(this);
										ahmenu.add(mi1);
									}
								}
								mi = null;
								ahmenu = null;
								popup.show(ivView, evt.getPoint().x, evt.getPoint().y);
							}	// action
							else // method is selected instead of an action, so don't enable customizations.
							{
								choices = null;
								actioncmds = null;
								choicesIndex = 0;
								actioncmdsIndex = 0;

								// The add-to-plan and show-objects items take the first four slots
								if (actionhandle.isReadOnly())
								{
									choices = new String [14];
									actioncmds = new String [7];

									choices[4] = TWGEventGUIServiceNode.getFromBundle("EventmgrShow");
									choices[5] = TWGEventGUIServiceNode.getFromBundle("EventmgrShowAccessibleDesc");
									actioncmds[2] = "ActionUpdate";
									choices[6] = TWGEventGUIServiceNode.getFromBundle("EventmgrDelete");
									choices[7] = TWGEventGUIServiceNode.getFromBundle("EventmgrDeleteAccessibleDesc");
									actioncmds[3] = "ActionDelete";
									choicesIndex = 8;
									actioncmdsIndex = 4;
								}
								else
								{
									choices = new String [16];
									actioncmds = new String [8];

									choices[4] = TWGEventGUIServiceNode.getFromBundle("EventmgrRename");
									choices[5] = TWGEventGUIServiceNode.getFromBundle("EventmgrRenameAccessibleDesc");
									actioncmds[2] = "ActionRename";
									choices[6] = TWGEventGUIServiceNode.getFromBundle("EventmgrUpdate");
									choices[7] = TWGEventGUIServiceNode.getFromBundle("EventmgrUpdateAccessibleDesc");
									actioncmds[3] = "ActionUpdate";
									choices[8] = TWGEventGUIServiceNode.getFromBundle("EventmgrDelete");
									choices[9] = TWGEventGUIServiceNode.getFromBundle("EventmgrDeleteAccessibleDesc");
									actioncmds[4] = "ActionDelete";
									choicesIndex = 10;
									actioncmdsIndex = 5;
								}

								choices[0] = TWGEventGUIServiceNode.getFromBundle("EventmgrAddActionToPlan");
								choices[1] = TWGEventGUIServiceNode.getFromBundle("EventmgrAddActionToPlanAccessibleDesc");
								actioncmds[0] = "ActionToPlan";
								choices[2] = TWGEventGUIServiceNode.getFromBundle("EventmgrShowObjects");
								choices[3] = TWGEventGUIServiceNode.getFromBundle("EventmgrShowObjectsAccessibleDesc");
								actioncmds[1] = "SelectActions";

								// Test is offered only when the action is both runnable and
								// testable; otherwise the last pair stays null in the fixed-size
								// arrays.
								if (actionhandle.isRunnable() && actionhandle.isTestable())
								{
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrTestAction");
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrTestActionAccessibleDesc");
									actioncmds[actioncmdsIndex++] = "ActionTest";
								}
								parent.createPopup(tree, evt, choices, actioncmds, this);

								popup.add(new JSeparator());
								JMenu ahmenu = new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrActionLogBrowser"));
								tmparray[0] = ahmenu.getText();
								ahmenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmparray));
								popup.add(ahmenu);
								JMenuItem mi;
								if (actionhandle.isLogging())
								{
									mi = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrShow"));
									mi.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrShowAccessibleDesc"));
									mi.setActionCommand("ActionLogShow");
									mi.addActionListener(this);
									ahmenu.add(mi);
									mi = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrDisable"));
									mi.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrDisableAccessibleDesc"));
									mi.setActionCommand("ActionLogDisable");
									mi.addActionListener(this);
									ahmenu.add(mi);
									mi = null;
								}
								else
								{
									mi = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrEnable"));
									mi.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrEnableAccessibleDesc"));
									mi.setActionCommand("ActionLogEnable");
									mi.addActionListener(this);
									ahmenu.add(mi);
									mi = null;
								}
								ahmenu = null;
								popup.show(ivView, evt.getPoint().x, evt.getPoint().y);
							}
						}
						else
						{

							choices = new String [8];
							actioncmds = new String [4];
							choicesIndex = 0;
							actioncmdsIndex = 0;
							choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrActionLogBrowser");
							choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrActionLogBrowserAccessibleDesc");
							actioncmds[actioncmdsIndex++] = "ActionLogShowAll";
							choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrFind");
							choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrFindAccessibleDesc");
							actioncmds[actioncmdsIndex++] = "TreeFind";
							choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrExpandAll");
							choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrExpandAllAccessibleDesc");
							actioncmds[actioncmdsIndex++] = "ExpandAll";
							choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrCollapseAll");
							choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrCollapseAllAccessibleDesc");
							actioncmds[actioncmdsIndex++] = "CollapseAll";
							parent.createPopup(tree, evt, choices, actioncmds, this);

							// The separator goes in at 1, below Action Log Browser and above Find.
							popup.insert(new JSeparator(), 1);

							popup.show(ivView, evt.getPoint().x, evt.getPoint().y);
						}
					}
					break;
				}

				// Open works on the lead selection path, not on the event topic; the topic only
				// gates the handling.
				case 3:  // Open

					TWGEventGUIServiceNode.debug("Eventmgr: Open event!");

					if (evtObject != null)
					{
						if (ivView.equals(plantree))
						{
							// Create a new plan
							if (plantree.getTree().getLeadSelectionPath() != null)
							{
								TreeObj node = (TreeObj)plantree.getTree().getLeadSelectionPath().getLastPathComponent();
								// Only String category nodes create a plan on open; opening an
								// existing plan node does nothing here.
								if (node.getUserObject() instanceof String)
								{
									if (((String) node.getUserObject()).startsWith(
											TWGEventGUIServiceNode.getFromBundle("EventmgrDistributed")))  // Check "distributed"
										planName.setPlanName(null, TWGEventGUIServiceNode.getFromBundle("EventmgrSavePlanText"), 
												(new StringBuffer()).append(TWGEventGUIServiceNode.getFromBundle("EventmgrCreate")).
												append(" ").append(TWGEventGUIServiceNode.getFromBundle("EventmgrDistributed")).append(" ").
												append(TWGEventGUIServiceNode.getFromBundle("EventmgrEventActionPlan")).toString(), true);
									else
										planName.setPlanName(null, TWGEventGUIServiceNode.getFromBundle("EventmgrSavePlanText"), 
												TWGEventGUIServiceNode.getFromBundle("EventmgrCreatePlanTitle"), false);
								}
							}
						}
						else if (ivView.equals(filtertree))
						{
							// Show an existing filter or create a new one
							if (filtertree.getTree().getLeadSelectionPath() != null)
							{
								TreeObj node = (TreeObj)filtertree.getTree().getLeadSelectionPath().getLastPathComponent();
								if (node.getUserObject() instanceof TWGEventFilterHandle)
								{
									TWGEventFilterHandle filterhandle = (TWGEventFilterHandle)node.getUserObject();
									// Opening a filter handle fetches the filter by key; a
									// properties node starts creation of a filter of that type.
									sendGetFilterCommand(((TWGEventFilterHandle)node.getUserObject()).getKey(), 6);
								}
								else if (node.getUserObject() instanceof TWGEventManageProperties)  // Create a new filter
									createFilter((TWGEventManageProperties)node.getUserObject());
							}
						}
						else if (ivView.equals(actiontree))
						{
							if (actiontree.getTree().getLeadSelectionPath() != null)
							{
								TreeObj node = (TreeObj)actiontree.getTree().getLeadSelectionPath().getLastPathComponent();
								TWGActionHandle actionhandle = (TWGActionHandle)node.getUserObject();	// action is highlighted, and we want to know about the action's properties.
								// An action opens if it is customizable or if the node is at level
								// 2, one below the root.
								if (actionhandle.isCustomizable() || node.getLevel() == 2)
									sendGetActionCommand(actionhandle, 6, parent);
							}
						}
					}
					break;

				case 8:  // Drop
				{
					TWGEventGUIServiceNode.debug("Eventmgr: Drop event!");
					if (evtObject != null)  // drag/drop object
					{
						DefaultMutableTreeNode nodes[];  // Set of nodes
						DefaultMutableTreeNode[] dragnodes = null;  // Set of drag nodes

						// Selection is read from plantree whatever view raised the drop; a drop on
						// one of the selected nodes applies to all of them, otherwise only to the
						// node under the point.
						nodes = plantree.getSelectedNodes();  // Get selected nodes
						if (nodes != null)
						{
							TreeObj currentnode = (TreeObj)ivView.overNode(evt.getPoint(), true);
							boolean droponselectednode = false;
							for (int i = 0; i < nodes.length; i++)
								if (currentnode == nodes[i])
								{
									droponselectednode = true;
									break;
								}
							if (!droponselectednode)
							{
								nodes = new DefaultMutableTreeNode[1];
								nodes[0] = currentnode;  // Get node on drop point
							}
						}
						else
						{
							nodes = new DefaultMutableTreeNode[1];
							// overNode may return null; such entries are skipped in the loop
							// below.
							nodes[0] = (TreeObj)ivView.overNode(evt.getPoint(), true);
						}

						boolean filterdrop = false;	// drop a filter onto a plan
						boolean actiondrop = false;	// drop an action onto a filter
						for (int i = 0; i < nodes.length; i++)
						{
							TreeObj dropnode = (TreeObj)nodes[i];
							if (dropnode != null && ((TWGDragInfo)evtObject).dataObject != null)
							{
								dragnodes = (DefaultMutableTreeNode[]) ((TWGDragInfo)evtObject).dataObject;
								if (dragnodes != null)
								{
									// Only the first dragged node's type is checked, and the
									// result is applied to the whole drag set.
									DefaultMutableTreeNode dragnode = dragnodes[0];	// this will be TWGEventFilterHandle or TWGActionHandle
									if (dropnode.getUserObject() instanceof TWGEventActionPlan && dragnode.getUserObject() instanceof TWGEventFilterHandle && !((TWGEventActionPlan)dropnode.getUserObject()).isReadOnly())
									{
										filterdrop = true;
									}
									else if (dropnode.getUserObject() instanceof TWGEventFilterHandle && dragnode.getUserObject() instanceof TWGActionHandle && !((TWGEventActionPlan)((DefaultMutableTreeNode)dropnode.getParent()).getUserObject()).isReadOnly())
									{
										actiondrop = true;
									}
									else
									{
										// An invalid drop shows an error for each node that fails,
										// but other nodes may still set a flag that applies the
										// drop.
										TWGOptionPane.showMessageDialog(taskFrame,
												(TWGEventGUIServiceNode.getFromBundle("EventmgrErrorInvalidDrop")),
												(TWGEventGUIServiceNode.getFromBundle("EventmgrError")),
												0);
									}
								}
							}
						}

						// distribute the dropped filters or actions to the event action plans
						if (nodes.length > 0 && ((TWGDragInfo)evtObject).dataObject != null)
						{
							dragnodes = (DefaultMutableTreeNode[])((TWGDragInfo)evtObject).dataObject;
							if (dragnodes != null)
							{
								// The flags cover the whole drop, so the target list may also
								// include nodes that failed the check.
								if (filterdrop) filterToPlan(nodes, dragnodes);
								if (actiondrop) actionToPlan(nodes, dragnodes);
							}
						}
					}
					break;
				}

				// Deselect refreshes Delete and export enablement in the same way as Select, so
				// the buttons follow the current selection.
				case 11:  // Deselect

					TWGEventGUIServiceNode.debug("Eventmgr: Deselect event!");

					disableOrEnableDelete();
					if (exportMenu != null && ivView.equals(plantree))
						enableDisableExport(exportMenu);
					break;
			}  // switch
		}

	}

}  // End TWGEventActionPlanCfg
