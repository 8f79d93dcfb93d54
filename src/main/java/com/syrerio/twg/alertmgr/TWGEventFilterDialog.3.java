package com.syrerio.twg.alertmgr;

import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewObject;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringSortSet;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGRas;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class TWGEventFilterDialog extends TWGEventFilterGUI implements ActionListener, CommandCompleteListener, WindowAttributeListener, ListSelectionListener {


	protected static int EXCLUSION_FILTER = 2;           // used to tell the dialog that we're editing an exclusion filter

	private static String NULL_DETAIL = null;            // value shown for details that are null


	private int filterType = SIMPLE_FILTER;
	private EventTypeTree eventTypeTree = null;
	private TWGEventTaskFrame parentFrame = null;

	private JTabbedPane filtercards = null;


	// Event types components and data
	private UFTreeListView typeTree = null;
	private Vector selectedTypes = null;
	private TreePath[] selectedPaths = null;
	private int treePathIndex = 0;
	private boolean gotTypes = false;

	// Exclude types components and data
	private UFTreeListView xtypeTree = null;

	// Details components and data
	private JCheckBox detailsAnyCB = null;
	private TitledBorder sysvar_valuesTitledBorder = null;
	private String updateKeyword = null;
	private JComboBox keywordsCombo = null;
	private JComboBox valuesCombo = null;
	private JList detailsList = null;
	private StringSortSet detailsSortSet = new StringSortSet();
	private int detailsTabIndex = -1;
	private Vector detailListData = new Vector();
	private StringSortSet detailsSet = new StringSortSet();
	private StringSortSet initialDetailsSet = null;
	private Vect publishedDetailsVect = null;
	private String[] currentTypes = null;


	// Flags and other miscellaneous data
	private Object typetreeLock = new Object(); // synchronizes node building with the tree
	private boolean iterativeTypeTree = false;

	// sysVar details components and data
	private TWGDetail[] sysVars = null;
	private Vector selectedSysVars = null;
	private JPanel sysvar_valuescombopanel = null;
	private JComboBox sysvar_keywordsCombo = null;
	private JComboBox sysvar_valuesCombo = null;
	private JComboBox sysvarOperatorCombo = null;
	private JCheckBox sysvar_caseCheckbox = null;

	private boolean cleaningUp = false;


	/**
	 * Shows the dialog and then moves focus, so it can be posted to run later as one step.
	 */
	private class RunSetVisible implements Runnable {

		private JComponent focusComponent = null;
		private TWGEventFilterDialog filterdlg = null;

		public RunSetVisible(TWGEventFilterDialog filterdlg, JComponent focusComponent) {

			this.filterdlg = filterdlg;
			this.focusComponent = focusComponent;

		}

		public void run() {

			filterdlg.setVisible(true);
			focusComponent.requestFocus();

		}

	}


	private void fillInSysvarValuesCombo() {

		String title = null;

		// Clear out the values combo box
		sysvar_valuesCombo.removeAllItems();

		// Populate the values combo with the appropriate data for the keyword just selected
		String keyword = sysvar_keywordsCombo.getSelectedItem().toString();
		int index = sysvar_keywordsCombo.getSelectedIndex();
		// Per dataTypeToString, type 5 is the boolean type: its values are fixed to true and false
		// and cannot be typed in.
		if (sysVars[index].getDataType() == 5) {
			sysvar_valuesCombo.addItem(Boolean.TRUE.toString());
			sysvar_valuesCombo.addItem(Boolean.FALSE.toString());
			sysvar_valuesCombo.setEditable(false);
		} else {
			sysvar_valuesCombo.setEditable(true);
		}

		// Update the values combo title to indicate the supported data type
		title = TWGEventGUIServiceNode.getFromBundle("EventmgrValues") + " (" + TWGEventFilterDialog.dataTypeToString(sysVars[index].getDataType()) + ")";

		// Enable/disable the case sensitivity field based on the data type
		if ((sysVars[index].getDataType() == 9) || (sysVars[index].getDataType() == -1)) {
			sysvar_caseCheckbox.setEnabled(true);
		} else {
			sysvar_caseCheckbox.setEnabled(false);
		}

		// Clear the case sensitivity checkbox
		sysvar_caseCheckbox.setSelected(false);


		// Reset the operator combo to equal
		if (sysvarOperatorCombo != null) {
			sysvarOperatorCombo.setSelectedItem(TWGEventGUIServiceNode.getFromBundle("EventmgrEqualTo"));
		}


		// Get all of the values for the currently selected key if have chosen one
		if ((sysvar_keywordsCombo.getSelectedIndex() != -1) &&
			(selectedSysVars != null) && (selectedSysVars.size() > 0)) {

			FilterDetail detail = null;

			for (int i = 0; i < selectedSysVars.size(); i++) {
				detail = (FilterDetail)selectedSysVars.elementAt(i);

				if ((keyword.equals(detail.getLabel())) &&
					(detail.getNumDetailValues() > 0)) {

					if (detail.getDataType() == 5) {
						// For a boolean the combo already holds true at index 0 and false at index
						// 1, so only a false value needs a selection change.
						if (!((Boolean)detail.getValue(0)).booleanValue()) {
							sysvar_valuesCombo.setSelectedIndex(1);
						}
					} else {
						for (int k = 0; k < detail.getNumDetailValues(); k++) {
							sysvar_valuesCombo.addItem(FilterDetail.detailValueToString(detail.getDataType(), detail.getValue(k)));
						}
					}
				}

			}

		}

		// Reset the values combo titled border
		sysvar_valuesTitledBorder = new TitledBorder(title);
		sysvar_valuescombopanel.setBorder(sysvar_valuesTitledBorder);

		sysvar_valuescombopanel.getAccessibleContext().setAccessibleName(title);
		sysvar_valuesCombo.getAccessibleContext().setAccessibleName(title);

		// Repaint the pane after values combo has changed
		sysvar_valuescombopanel.invalidate();
		sysvar_valuescombopanel.repaint();
		sysvar_valuescombopanel.validate();

	}

	/**
	 * Maps a data type code to its localized name; any code outside 1 to 12 yields the unknown
	 * label.
	 */
	protected static String dataTypeToString(int datatype) {

		String sss = "";

		// Map the sys var data type to an output String
		switch(datatype) {
			case 1:
				sss = TWGEventGUIServiceNode.getFromBundle("EventmgrChar");
				break;
			case 2:
				sss = TWGEventGUIServiceNode.getFromBundle("EventmgrShort");
				break;
			case 3:
				sss = TWGEventGUIServiceNode.getFromBundle("EventmgrInteger");
				break;
			case 4:
				sss = TWGEventGUIServiceNode.getFromBundle("EventmgrLong");
				break;
			case 5:
				sss = TWGEventGUIServiceNode.getFromBundle("EventmgrBoolean");
				break;
			case 6:
				sss = TWGEventGUIServiceNode.getFromBundle("EventmgrFloat");
				break;
			case 7:
				sss = TWGEventGUIServiceNode.getFromBundle("EventmgrDouble");
				break;
			case 8:
				sss = TWGEventGUIServiceNode.getFromBundle("EventmgrOctet");
				break;
			case 9:
				sss = TWGEventGUIServiceNode.getFromBundle("EventmgrString");
				break;
			case 10:
				sss = TWGEventGUIServiceNode.getFromBundle("EventmgrTimestamp");
				break;
			case 11:
				sss = TWGEventGUIServiceNode.getFromBundle("EventmgrUniChar");
				break;
			case 12:
				sss = TWGEventGUIServiceNode.getFromBundle("EventmgrAny");
				break;
			default:
				sss = TWGEventGUIServiceNode.getFromBundle("EventmgrUnknown");
				break;
		}

		return sss;

	}

	/**
	 * Rebuilds the keywords combo, details set and details list for the given event types. Does
	 * nothing once cleanup has started.
	 */
	private synchronized void fillInDetailsCombos(String[] types) {

		if(cleaningUp) {
			return;
		}

		// if we have an initial details set, use that, otherwise, use the types to compute the details available
		if (initialDetailsSet != null) {

			detailsSet = new StringSortSet(initialDetailsSet);
			initialDetailsSet.reset();
			initialDetailsSet = null;

			StringValueSet addedKeywords = new StringValueSet();

			// build a list of the keywords already added
			int i = 0;
			for (i = 0; i < keywordsCombo.getItemCount(); ++i) {

				String keyword = keywordsCombo.getItemAt(i).toString().trim();
				addedKeywords.InsertValue(keyword);
			}

			for (i = 0; i < publishedDetailsVect.size(); ++i) {

				FilterDetail detail = (FilterDetail)publishedDetailsVect.elementAt(i);
				// Type 10, the timestamp type, is never offered as a filter keyword.
				if (detail.getDataType() != 10) {

					String keyword = detail.getLabel();
					// A detail without a label is listed under its reference.
					if ((keyword == null) || (keyword.length() == 0)) {
						keyword = detail.getReference();
					}

					// if the keyword is not found, add to the list
					if (addedKeywords.Find(keyword) == -1) {

						// When the first keyword added is a boolean, the values combo is preset
						// with true and false.
						if ((keywordsCombo.getItemCount() == 0) &&
							(detail.getDataType() == 5)) {
							clearValuesCombo();
							valuesCombo.setEditable(false);
							valuesCombo.addItem(Boolean.TRUE.toString());
							valuesCombo.addItem(Boolean.FALSE.toString());
						}

						detailsSet.InsertValue(keyword, detail);

					}
				}
			}

			keywordsCombo.removeAllItems();
			for (i = 0; i < detailsSet.Length(); ++i) {
				keywordsCombo.addItem(detailsSet.GetValue(i));
			}
			if (keywordsCombo.getItemCount() > 0) {
				keywordsCombo.setSelectedIndex(0);
			}

		} else {

			StringSortSet olddetails = null;
			// When the new types are a subset of the current ones, a copy of the current details
			// is kept before detailsSet is reset, so the user's details survive the type change.
			if (newTypeSubset(types)) {
				olddetails = new StringSortSet(detailsSet);
			}
			detailsSet.reset();
			((DefaultListModel)detailsList.getModel()).removeAllElements();
			detailListData.removeAllElements();
			detailsSortSet = new StringSortSet();
			clearValuesCombo();
			updateKeyword = null;
			keywordsCombo.removeAllItems();
			keywordsCombo.setSelectedItem("");


			// as a courtesy, make sure the details we had before are still listed
			if (olddetails != null) {
				for (int i = 0; i < olddetails.Length(); ++i) {
					FilterDetail olddetail = (FilterDetail)olddetails.GetObject(i);
					boolean match = false;
					// An old detail replaces the published one with the same id, keeping its
					// entered values; an old detail with no match is appended, so it is still
					// offered.
					for (int j = 0; j < publishedDetailsVect.size(); ++j) {
						FilterDetail newdetail = (FilterDetail)publishedDetailsVect.elementAt(j);
						if (olddetail.getId().equals(newdetail.getId())) {
							publishedDetailsVect.setElementAt(olddetail, j);
							match = true;
							break;
						}
					}
					if (!match) {
						publishedDetailsVect.addElement(olddetail);
					}
				}
			}

			int i = 0;
			for (i = 0; i < publishedDetailsVect.size(); ++i) {

				FilterDetail detail = (FilterDetail)publishedDetailsVect.elementAt(i);
				if (detail.getDataType() != 10) {

					// set up the values combo when the first keyword is a boolean
					if ((keywordsCombo.getItemCount() == 0) &&
						(detail.getDataType() == 5)) {
						valuesCombo.setEditable(false);
						valuesCombo.addItem(Boolean.TRUE.toString());
						valuesCombo.addItem(Boolean.FALSE.toString());
					}
					String detaillabel = detail.getLabel();
					if ((detaillabel == null) || (detaillabel.length() == 0)) {
						detaillabel = detail.getReference();
					}

					detailsSet.InsertValue(detaillabel, detail);

				}
			}

			for (i = 0; i < detailsSet.Length(); ++i) {
				keywordsCombo.addItem(detailsSet.GetValue(i));
			}
			if (keywordsCombo.getItemCount() > 0) {
				keywordsCombo.setSelectedIndex(0);
			}

			// fill in the details list box values
			DefaultListModel detailsModel = (DefaultListModel)detailsList.getModel();
			for (i = 0; i < detailsSet.Length(); ++i) {

				FilterDetail detail = (FilterDetail)detailsSet.GetObject(i);

				String detaillabel = detail.getLabel();
				if ((detaillabel == null) || (detaillabel.length() == 0)) {
					detaillabel = detail.getReference();
				}

				if (detail.getNumDetailValues() > 0 &&
					(detail.getDataType() != 10)) {

					for (int j = 0; j < detail.getNumDetailValues(); ++j) {

						String value = "";
						if (detail.getValue(j) == null) {
							value = NULL_DETAIL;
						} else {
							value = FilterDetail.detailValueToString(detail.getDataType(), detail.getValue(j));
						}
						DetailItem di = new DetailItem(detail, j, detaillabel, value);
						String listitem = di.getListItem();

						detailsSortSet.InsertValue(listitem, listitem);
						// Detail items are kept sorted by their list text; the index the sort set
						// reports is used for both the list model and detailListData, so the two
						// stay parallel and a selected list row maps straight to its DetailItem.
						int dx = detailsSortSet.Find(listitem);

						detailsModel.add(dx, listitem);
						detailListData.insertElementAt(di, dx);

					}
				}

			}

			// with no detail values listed, match any details
			if (((DefaultListModel)detailsList.getModel()).getSize() == 0) {
				detailsAnyCB.setSelected(true);
			}

		}

		// Remembered so a later call can compare new types against these.
		currentTypes = types;

		// The details tab is usable only when at least one keyword exists.
		if (keywordsCombo.getItemCount() > 0) {
			filtercards.setEnabledAt(detailsTabIndex, true);
		} else {
			filtercards.setEnabledAt(detailsTabIndex, false);
		}

		enableDetails(!detailsAnyCB.isSelected());

	}

	/**
	 * Adds every child of the given branch under parentnode, then recurses into each child's own
	 * children. namePairs must be parallel to branch, with at least as many entries. A null branch
	 * ends the recursion.
	 */
	private void addTypeChildren(Object parentnode, String[] path, String[] branch, NamePair[] namePairs) {

		if (branch == null) {
			return;
		}

		String[] rootpath = null;

		if (path == null) {
			rootpath = new String[1];
		} else {

			rootpath = new String[path.length+1];

			for (int j = 0; j < path.length; ++j) {
				rootpath[j] = path[j];
			}

		}

		for (int i = 0; i < branch.length; ++i) {

			rootpath[rootpath.length-1] = branch[i];

			UFTreeListViewObject childnode = new UFTreeListViewObject(namePairs[i].getLabel(), null);
			childnode.setUserObject(namePairs[i]);
			typeTree.addNode((DefaultMutableTreeNode)parentnode, childnode);

			String typeString = namePairs[i].getTypeQualifier();

			DefaultMutableTreeNode node = childnode;
			// Builds the dotted type name by prepending each ancestor's qualifier up to the root,
			// e.g. qualifiers A, B, C give "A.B.C", the form held in selectedTypes.
			while (node.getParent() != typeTree.getRoot()) {
				node = (DefaultMutableTreeNode)node.getParent();
				String uglyname = ((NamePair)node.getUserObject()).getTypeQualifier();
				typeString = uglyname + "." + typeString;
			}

			// Each selected type is removed once found, so a duplicate tree entry gets no second
			// path; selectedPaths must have room for every match, since treePathIndex only grows.
			if (selectedTypes.removeElement(typeString)) {
				selectedPaths[treePathIndex++] = new TreePath(childnode.getPath());
				typeTree.getTree().expandPath(new TreePath(childnode.getPath()));
			}

			// Recurses depth first; rootpath is shared and its last slot is overwritten for each
			// sibling, so it must be consumed here before the next iteration.
			addTypeChildren(childnode, rootpath, eventTypeTree.getChildren(rootpath), eventTypeTree.getChildPairs(rootpath));

		}

	}

	private void getEventTypes() {

		try {
			// With this return code the type tree is instead requested as a whole in one
			// asynchronous command; on any other result the tree is built level by level and later
			// levels are fetched on demand.
			if (sendGetEventTypeChildrenCmd(typeTree, typeTree.getRoot(), null) == 4099L) {

				TWGEventGUIServiceNode.debug("TWGEventFilterDialog() sending GetAllEventTypesCommand");
				TWGGetEventTypePairsCommand cmd = new TWGGetEventTypePairsCommand(TWGEventGUIServiceNode.getEventTypeToken(), TWGEventGUIServiceNode.getLocale());
				cmd.setCommandCompleteListener(this);

				cmd.SetDestinationAddress(TWGEventGUIServiceNode.getDestAddr());

				parentFrame.conn.SendAsynchCommand(cmd);

			} else {
				if (filterType == EXCLUSION_FILTER) {
					sendGetEventTypeChildrenCmd(xtypeTree, xtypeTree.getRoot(), null);
				}
				// gotTypes is set here only for the level-by-level tree; in the other case the
				// reply arrives later through the command complete listener.
				gotTypes = true;
				iterativeTypeTree = true;
			}

		} catch (ServiceNodeException ex) {
			TWGRas.debug(128L, "TWGEventFilterDialog.getEventTypes: exception!", ex);
		} catch (InterruptedException ex) {
			TWGRas.debug(128L, "TWGEventFilterDialog.getEventTypes: exception!", ex);
		}


	}

	/**
	 * Sends a blocking children query for the given qualifiers through a fresh ServiceNode and
	 * adds the results under parent. Returns the command's return code, or -1 when an exception
	 * prevented a result.
	 */
	private long sendGetEventTypeChildrenCmd(UFTreeListView typetree, DefaultMutableTreeNode parent, String[] qualifiers) {

		long rc = -1;
		ServiceNode sn = null;

		try {

			// send the command through a new ServiceNode
			sn = new ServiceNode();
			sn.Create();

			TWGGetEventTypeChildrenCmd cmd = new TWGGetEventTypeChildrenCmd(TWGEventGUIServiceNode.getLocale(), qualifiers);
			sn.SendCommand(cmd);
			rc = cmd.ReturnCode();

			if (cmd.getNumChildren() > 0) {

				Vect children = cmd.getChildren();

				// Node building holds typetreeLock so it does not interleave with other changes to
				// the tree.
				synchronized (typetreeLock) {
					for (int i = 0; i < children.size(); ++i) {

						TWGConEventTypeNode child = (TWGConEventTypeNode)children.elementAt(i);

						TWGEventTypeTreeObj node = new TWGEventTypeTreeObj(qualifiers, child, null);
						node.setUserObject(child.getNamePair());
						typetree.addNode(parent, node);

						// if the child is not a leaf, just add a dummy node so that the user can expand the tree
						if (!child.isaLeaf()) {
							typetree.addNode(node, new TWGEventTypeTreeObj());
						}

						int[] indices = new int[1];
						indices[0] = parent.getIndex(node);

					}

					typetree.nodeChanged(parent);
					reshowTree(typetree);

					// Restores expansion from parent down, so adding nodes does not collapse what
					// the user had open.
					ArrayList paths = new ArrayList();
					paths.add(parent.getPath());
					typetree.restoreExpansionInfo(paths);
				}

			}

			// release the ServiceNode
			sn.Close();
			sn = null;

		} catch (ServiceNodeException ex) {
			TWGRas.debug(128L, "TWGEventFilterDialog.sendGetEventTypeChildrenCmd: exception!", ex);
		} catch (InterruptedException ex) {
			TWGRas.debug(128L, "TWGEventFilterDialog.sendGetEventTypeChildrenCmd: exception!", ex);
		}

		return rc;

	}

	private void getSysVars() {

		TWGEventGUIServiceNode.debug("TWGEventFilterDialog() sending TWGGetSysVarsCommand");
		TWGGetSysVarsCommand cmd = new TWGGetSysVarsCommand(TWGEventGUIServiceNode.getLocale());
		cmd.setCommandCompleteListener(this);

		cmd.SetDestinationAddress(TWGEventGUIServiceNode.getDestAddr());

		try {
			parentFrame.conn.SendAsynchCommand(cmd);
		} catch (ServiceNodeException ex) {
			TWGRas.debug(128L, "TWGEventFilterDialog.getSysVars: exception!", ex);
		} catch (InterruptedException ex) {
			TWGRas.debug(128L, "TWGEventFilterDialog.getSysVars: exception!", ex);
		}

	}


}
