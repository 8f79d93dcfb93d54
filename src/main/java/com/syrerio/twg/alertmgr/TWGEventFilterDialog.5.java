package com.syrerio.twg.alertmgr;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringSortSet;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

// Event filter dialog: responds to the dialog's buttons and checkboxes, manages the
// detail and system variable lists, and saves, renames or closes the filter.
public class TWGEventFilterDialog extends TWGEventFilterGUI implements
		ActionListener, CommandCompleteListener, WindowAttributeListener,
		ListSelectionListener {

	private static String NULL_DETAIL = null;
	private TWGEventTaskFrame parentFrame = null;
	private TWGSimpleEventFilter filter = null;
	private boolean newName = false;
	private boolean renaming = false;
	private JTabbedPane filtercards = null;
	private UFTreeListView typeTree = null;
	private JCheckBox xtypeAnyCB = null;
	private boolean modified = false;
	private JCheckBox typeAnyCB = null;
	private JCheckBox detailsAnyCB = null;
	private JCheckBox sysvarAnyCB = null;
	private String updateKeyword = null;
	private String updateValue = null;
	private JPanel valuescombopanel = null;
	private JComboBox keywordsCombo = null;
	private JComboBox valuesCombo = null;
	private JComboBox operatorCombo = null;
	private JList detailsList = null;
	private StringSortSet detailsSortSet = new StringSortSet();
	private JButton detailsDelete = null;
	private JButton detailsUpdate = null;
	private int detailsTabIndex = -1;
	private JCheckBox caseCheckbox = null;
	private Vector detailListData = new Vector();
	private StringSortSet detailsSet = new StringSortSet();
	private Object typetreeLock = new Object();
	private TWGDetail[] sysVars = null;
	private Vector selectedSysVars = null;
	private JComboBox sysvar_keywordsCombo = null;
	private JComboBox sysvar_valuesCombo = null;
	private JList sysvarList = null;
	private StringSortSet sysvarSortSet = new StringSortSet();
	private JButton sysvarDelete = null;
	private JButton sysvarUpdate = null;
	private String updateSysvarKeyword = null;
	private String updateSysvarValue = null;
	private JComboBox sysvarOperatorCombo = null;
	private JCheckBox sysvar_caseCheckbox = null;
	private Vector sysvarListData = new Vector();

	public void actionPerformed(ActionEvent e) {
		TWGEventGUIServiceNode.debug("actionPerformed(): ActionCommand="
				+ e.getActionCommand());
		if (e.getActionCommand() == "Close") {
			// The dialog is cleaned up only when consoleClose reports that closing may go ahead.
			if (consoleClose())
				cleanup();
		} else if (e.getActionCommand() == "Rename") {
			String inputName = "";
			boolean gottaName = false;
			// Keep prompting until a non-blank name is entered. Cancel (null) leaves the method
			// with the filter unchanged.
			while (!gottaName) {
				inputName = TWGOptionPane
						.showInputDialog(
								this,
								TWGEventGUIServiceNode
										.getFromBundle("EventmgrSaveFilterText"),
								TWGEventGUIServiceNode
										.getFromBundle("EventmgrRename")
										+ ": "
										+ filter.getName(),
								JOptionPane.QUESTION_MESSAGE, null, null,
								filter.getName(), null, null);
				if (inputName == null)
					return;
				if (inputName.trim().length() > 0)
					gottaName = true;
			}
			// Renaming to the same trimmed name sends nothing. The renaming flag is set before the
			// replace command goes out.
			if (!inputName.trim().equals(filter.getName())) {
				filter.setName(inputName.trim());
				renaming = true;
				sendReplaceFilterCommand(1);
			}
		} else if (e.getActionCommand() == "Save"
				|| e.getActionCommand() == "SaveAs") {
			// Nothing is saved and no prompt appears while the filter fails validation.
			if (validateFilter()) {
				// Reset on every save, so a flag left from an earlier Save As does not carry over.
				newName = false;
				String oldTitle = filter.getName();
				if (e.getActionCommand() == "SaveAs") {
					String inputName = "";
					boolean gottaName = false;
					while (!gottaName) {
						inputName = TWGOptionPane
								.showInputDialog(
										this,
										TWGEventGUIServiceNode
												.getFromBundle("EventmgrSaveFilterText"),
										TWGEventGUIServiceNode
												.getFromBundle("EventmgrSaveFilterTitle"),
										JOptionPane.QUESTION_MESSAGE, null,
										null, oldTitle, null, null);
						if (inputName == null)
							return;
						if (inputName.trim().length() > 0)
							gottaName = true;
					}
					// newName is set only when the filter already had a non-empty name, so a first
					// save of an unnamed filter does not count as a new name.
					if (!oldTitle.equals(inputName.trim())) {
						if (oldTitle.length() > 0)
							newName = true;
						filter.setName(inputName.trim());
					} else if (filter.isReadOnly()) {
						TWGOptionPane
								.showConfirmDialog(
										this,
										TWGEventGUIServiceNode
												.getFromBundle("EventmgrSaveReadOnlyFilterText"),
										getTitle(), JOptionPane.OK_CANCEL_OPTION,
										JOptionPane.QUESTION_MESSAGE);
						return;
					}
				}
				saveFilter();
			}
		} else if (e.getActionCommand() == "TypeAny") {
			enableType(!typeAnyCB.isSelected());
			modified = true;
			// Toggling "any type" always disables the details tab, whichever way the box was
			// toggled.
			filtercards.setEnabledAt(detailsTabIndex, false);
		} else if (e.getActionCommand() == "XTypeAny") {
			enableXType(!xtypeAnyCB.isSelected());
			modified = true;
		} else if (e.getActionCommand() == "DetailsAny") {
			enableDetails(!detailsAnyCB.isSelected());
			modified = true;
		} else if (e.getActionCommand() == "SysvarAny") {
			enableSysvar(!sysvarAnyCB.isSelected());
			modified = true;
		} else if (e.getActionCommand() == "FILTER_MODIFIED") {
			modified = true;
		} else if (e.getActionCommand() == "KeywordComboAction") {
			if (keywordsCombo.getSelectedItem() != null
					&& keywordsCombo.getSelectedIndex() != -1
					&& !((String) keywordsCombo.getSelectedItem()).trim()
							.equals("")) {
				clearValuesCombo();
				valuesCombo.setEditable(true);
				int index = keywordsCombo.getSelectedIndex();
				if (index != -1 && index < detailsSet.Length()) {
					FilterDetail detail = (FilterDetail) detailsSet
							.GetObject(index);
					String valuescombotitle = TWGEventGUIServiceNode
							.getFromBundle("EventmgrValues")
							+ " ("
							+ dataTypeToString(detail.getDataType()) + ")";
					valuesCombo.getAccessibleContext().setAccessibleName(
							valuescombotitle);
					valuescombopanel.setBorder(new CompoundBorder(
							new TitledBorder(valuescombotitle), new EmptyBorder(
									0, 5, 0, 5)));
					valuescombopanel.invalidate();
					valuescombopanel.repaint();
					valuescombopanel.validate();
					// Data type 5 takes only true or false, so the value combo is filled with
					// those two entries and made read-only.
					if (detail.getDataType() == 5) {
						valuesCombo.addItem(Boolean.TRUE.toString());
						valuesCombo.addItem(Boolean.FALSE.toString());
						valuesCombo.setEditable(false);
					}
					// Case sensitivity is offered only for types 9 and -1. Type -1 is the type
					// given to keywords the user types in (see AddDetail). Every keyword change
					// resets the box and sets the operator back to "equal to".
					if (detail.getDataType() == 9
							|| detail.getDataType() == -1) {
						caseCheckbox.setEnabled(true);
					} else {
						caseCheckbox.setEnabled(false);
					}
					caseCheckbox.setSelected(false);
					operatorCombo
							.setSelectedItem(TWGEventGUIServiceNode
									.getFromBundle("EventmgrEqualTo"));
				}
			}
			if (updateKeyword != null) {
				if (keywordsCombo.getSelectedItem() != null
						&& keywordsCombo.getSelectedIndex() != -1
						&& !((String) keywordsCombo.getSelectedItem()).trim()
								.equals("")) {
					updateKeyword = null;
					updateValue = null;
					detailsUpdate.setEnabled(false);
				} else {
					String newkeyword = ((String) keywordsCombo
							.getSelectedItem()).trim();
					if (!updateKeyword.equals(newkeyword)) {
						updateKeyword = null;
						updateValue = null;
						detailsUpdate.setEnabled(false);
					}
				}
			}
		} else if (e.getActionCommand() == "AddDetail") {
			if (keywordsCombo.getSelectedItem() != null
					&& !((String) keywordsCombo.getSelectedItem()).trim()
							.equals("")) {
				String keyword = ((String) keywordsCombo.getSelectedItem())
						.trim();
				boolean match = false;
				// A typed keyword that is not yet in the combo becomes a new detail with no known
				// data type (-1), gets added to detailsSet and the combo, and has case sensitivity
				// enabled.
				for (int i = 0; i < keywordsCombo.getItemCount(); i++) {
					if (keyword.equals(keywordsCombo.getItemAt(i).toString())) {
						match = true;
						break;
					}
				}
				FilterDetail detail = null;
				if (!match) {
					detail = new FilterDetail(keyword, keyword, null, -1);
					detailsSet.InsertValue(keyword, detail);
					keywordsCombo.addItem(keyword);
					String valuescombotitle = TWGEventGUIServiceNode
							.getFromBundle("EventmgrValues")
							+ " ("
							+ dataTypeToString(detail.getDataType()) + ")";
					valuesCombo.getAccessibleContext().setAccessibleName(
							valuescombotitle);
					valuescombopanel.setBorder(new CompoundBorder(
							new TitledBorder(valuescombotitle), new EmptyBorder(
									0, 5, 0, 5)));
					valuescombopanel.invalidate();
					valuescombopanel.repaint();
					valuescombopanel.validate();
					caseCheckbox.setEnabled(true);

				} else {
					// For a known keyword, the combo index is used directly as the position in
					// detailsSet, so the combo and detailsSet must list keywords in the same
					// order.
					int index = keywordsCombo.getSelectedIndex();
					detail = (FilterDetail) detailsSet.GetObject(index);
				}

				if (addValue(detail, valuesCombo, operatorCombo
						.getSelectedItem().toString().trim(),
						caseCheckbox.isSelected(), true)) {
					int index = keywordsCombo.getSelectedIndex();
					detailsSet.AddUpdate(keyword, detail);
					// A blank value is recorded as NULL_DETAIL. Concatenating a null String into
					// "" yields the text "null", so that text is what appears in the list item.
					String value = "";
					if (valuesCombo.getSelectedItem() != null
							&& ((String) valuesCombo.getSelectedItem()).trim()
									.length() != 0)
						value += ((String) valuesCombo.getSelectedItem())
								.trim();
					else
						value += NULL_DETAIL;
					DetailItem di = new DetailItem(keyword, value, operatorCombo
							.getSelectedItem().toString().trim(), caseCheckbox
							.isSelected());
					String input = di.getListItem();
					DefaultListModel detailsModel = (DefaultListModel) detailsList
							.getModel();
					// The sort set picks the row position. The list model and detailListData are
					// inserted at that same index so they stay parallel, row for row.
					detailsSortSet.InsertValue(input.trim(), input.trim());
					int dx = detailsSortSet.Find(input.trim());
					detailsModel.add(dx, input.trim());
					// detailListData must keep the same order as the list model, because Delete
					// and Update look up the DetailItem by the selected row index.
					detailListData.insertElementAt(di, dx);
					detailsList.clearSelection();
					modified = true;
				}
			}
		} else if (e.getActionCommand() == "DeleteDetail") {
			DefaultListModel detailsModel = (DefaultListModel) detailsList
					.getModel();
			int[] indices = detailsList.getSelectedIndices();
			// Walk the selected indices from last to first, so removing a row never shifts the
			// rows still to be removed.
			for (int i = indices.length - 1; i >= 0; i--) {
				DetailItem di = (DetailItem) detailListData.elementAt(indices[i]);
				String keyword = di.getKeyword();
				String value = di.getValue();
				FilterDetail detail = null;
				int j;
				// Find the detail whose label matches the row keyword, falling back to its
				// reference when the label is empty. This mirrors how keywords are shown in the
				// combo.
				for (j = 0; j < detailsSet.Length(); j++) {
					detail = (FilterDetail) detailsSet.GetObject(j);
					String detaillabel = detail.getLabel();
					if (detaillabel == null || detaillabel.length() == 0)
						detaillabel = detail.getReference();
					if (keyword.equals(detaillabel))
						break;
				}
				int detailIndex = j;

				Object[] vals = detail.getValues();
				for (j = 0; j < vals.length; j++) {
					// A value matches if it is the localized null text or the NULL_DETAIL text
					// against a null entry, or if its string form equals the row value. Only the
					// first matching value is deleted.
					if ((value.equals(TWGEventGUIServiceNode
							.getFromBundle("EventmgrNull")) && vals[j] == null)
							|| (value.equals(NULL_DETAIL) && vals[j] == null)
							|| (vals[j] != null && FilterDetail
									.detailValueToString(detail.getDataType(),
											vals[j]).equals(value))) {
						detail.deleteDetailValue(j);
						// The detail is written back only while it still has values. A detail
						// emptied here is not written back.
						if (detail.getNumDetailValues() > 0)
							detailsSet.AddUpdate(keyword, detail);
						break;
					}
				}
				detailsSortSet.RemoveValue(di.getListItem());
				detailsModel.remove(indices[i]);
				detailListData.removeElementAt(indices[i]);
			}
			// After a delete nothing is selected, so both buttons are disabled and the value combo
			// is cleared.
			detailsDelete.setEnabled(false);
			detailsUpdate.setEnabled(false);
			clearValuesCombo();
			modified = true;
		} else if (e.getActionCommand() == "UpdateDetail") {
			// An update applies only when the keyword still equals the one captured when the row
			// was selected. Otherwise the pending update is simply dropped below.
			if (updateKeyword != null) {
				if (keywordsCombo.getSelectedItem() != null
						&& keywordsCombo.getSelectedIndex() != -1
						&& !((String) keywordsCombo.getSelectedItem()).trim()
								.equals("")) {
					String keyword = ((String) keywordsCombo.getSelectedItem())
							.trim();
					if (updateKeyword.equals(keyword)) {
						DefaultListModel detailsModel = (DefaultListModel) detailsList
								.getModel();
						int listindex = detailsList.getSelectedIndex();
						DetailItem di = (DetailItem) detailListData.elementAt(listindex);
						String value = di.getValue();
						FilterDetail detail = null;
						int j;
						for (j = 0; j < detailsSet.Length(); j++) {
							detail = (FilterDetail) detailsSet.GetObject(j);
							String detaillabel = detail.getLabel();
							if (detaillabel == null || detaillabel.length() == 0)
								detaillabel = detail.getReference();
							if (keyword.equals(detaillabel))
								break;
						}
						int detailIndex = j;
						Object[] vals = detail.getValues();
						for (j = 0; j < vals.length; j++) {
							if ((value.equals(NULL_DETAIL) && vals[j] == null)
									|| FilterDetail.detailValueToString(
											detail.getDataType(), vals[j])
											.equals(value)) {
								// The old value is removed only after addValue has accepted the
								// new one, so a rejected value leaves the row and the detail as
								// they were.
								if (addValue(detail, valuesCombo, operatorCombo
										.getSelectedItem().toString().trim(),
										caseCheckbox.isSelected(), true)) {
									String newvalue = "";
									if (valuesCombo.getSelectedItem() != null
											&& ((String) valuesCombo
													.getSelectedItem()).trim()
													.length() != 0)
										newvalue += ((String) valuesCombo
												.getSelectedItem()).trim();
									else
										newvalue += NULL_DETAIL;
									detail.deleteDetailValue(j);
									detailsSortSet.RemoveValue(di.getListItem());
									detailsModel.remove(listindex);
									detailListData.removeElementAt(listindex);
									detailsSet.AddUpdate(keyword, detail);
									// The replacement row is built from the detail and value slot
									// j, then re-sorted into the list at its new position.
									di = new DetailItem(detail, j, keyword,
											newvalue);
									String input = di.getListItem();
									detailsSortSet.InsertValue(input.trim(),
											input.trim());
									int dx = detailsSortSet.Find(input.trim());
									detailsModel.add(dx, input.trim());
									detailListData.insertElementAt(di, dx);
									detailsList.clearSelection();
									modified = true;
									break;
								}
							}
						}
					}
				}
				updateKeyword = null;
				updateValue = null;
			}
			detailsList.clearSelection();
		} else if (e.getActionCommand() == "SysvarKeywordComboAction") {
			// Picking another system variable refills its values and cancels any pending update of
			// a selected row.
			fillInSysvarValuesCombo();
			if (updateSysvarKeyword != null) {
				updateSysvarKeyword = null;
				updateSysvarValue = null;
				sysvarUpdate.setEnabled(false);
			}
		} else if (e.getActionCommand() == "AddSysvar") {
			// Unlike details, a system variable needs both a keyword and a non-blank value before
			// anything is added.
			if (sysvar_keywordsCombo.getSelectedItem() != null
					&& !((String) sysvar_keywordsCombo.getSelectedItem()).trim()
							.equals("")
					&& sysvar_valuesCombo.getSelectedItem() != null
					&& !((String) sysvar_valuesCombo.getSelectedItem()).trim()
							.equals("")) {
				boolean newdetail = false;
				String keyword = ((String) sysvar_keywordsCombo.getSelectedItem())
						.trim();
				int index = sysvar_keywordsCombo.getSelectedIndex();
				FilterDetail detail = null;
				// sysVars is indexed by the combo position, and its label is used to reuse an
				// entry already in selectedSysVars, so each variable appears there at most once.
				for (int i = 0; i < selectedSysVars.size(); i++)
					if (sysVars[index].getLabel().equals(
							((FilterDetail) selectedSysVars.elementAt(i))
									.getLabel())) {
						detail = (FilterDetail) selectedSysVars.elementAt(i);
						break;
					}
				if (detail == null) {
					newdetail = true;
					detail = new FilterDetail(sysVars[index]);
				}
				if (addValue(detail, sysvar_valuesCombo, sysvarOperatorCombo
						.getSelectedItem().toString().trim(),
						sysvar_caseCheckbox.isSelected(), false)) {
					// A new system variable is added to selectedSysVars only after addValue
					// accepts its value, so a rejected value leaves no empty entry behind.
					if (newdetail)
						selectedSysVars.addElement(detail);
					DetailItem di = new DetailItem(keyword, ((String) sysvar_valuesCombo
							.getSelectedItem()).trim(), sysvarOperatorCombo
							.getSelectedItem().toString().trim(),
							sysvar_caseCheckbox.isSelected());
					String input = di.getListItem();
					DefaultListModel sysvarModel = (DefaultListModel) sysvarList
							.getModel();
					sysvarSortSet.InsertValue(input.trim(), input.trim());
					int dx = sysvarSortSet.Find(input.trim());
					sysvarModel.add(dx, input.trim());
					sysvarListData.insertElementAt(di, dx);
					sysvarList.clearSelection();
					modified = true;
				}
			}
		} else if (e.getActionCommand() == "DeleteSysvar") {
			DefaultListModel sysvarModel = (DefaultListModel) sysvarList
					.getModel();
			int[] indices = sysvarList.getSelectedIndices();
			for (int i = indices.length - 1; i >= 0; i--) {
				DetailItem di = (DetailItem) sysvarListData.elementAt(indices[i]);
				String keyword = di.getKeyword();
				String value = di.getValue();
				FilterDetail detail = null;
				int j;
				// System variables are matched by label only. They have no reference fallback.
				for (j = 0; j < selectedSysVars.size(); j++) {
					detail = (FilterDetail) selectedSysVars.elementAt(j);
					if (keyword.equals(detail.getLabel()))
						break;
				}
				int detailIndex = j;

				Object[] vals = detail.getValues();
				for (j = 0; j < vals.length; j++) {
					if ((value.equals(TWGEventGUIServiceNode
							.getFromBundle("EventmgrNull")) && vals[j] == null)
							|| (vals[j] != null && FilterDetail
									.detailValueToString(detail.getDataType(),
											vals[j]).equals(value))) {
						detail.deleteDetailValue(j);
						if (detail.getNumDetailValues() > 0)
							selectedSysVars.setElementAt(detail, detailIndex);
						break;
					}
				}
				sysvarSortSet.RemoveValue(di.getListItem());
				sysvarModel.remove(indices[i]);
				sysvarListData.removeElementAt(indices[i]);
				// If the deleted row belongs to the keyword currently shown, its value is also
				// removed from the value combo.
				if (keyword.equals(sysvar_keywordsCombo.getSelectedItem()
						.toString()))
					sysvar_valuesCombo.removeItem(value);
			}
			sysvarDelete.setEnabled(false);
			sysvarUpdate.setEnabled(false);
			modified = true;
		} else if (e.getActionCommand() == "UpdateSysvar") {
			if (updateSysvarKeyword != null && updateSysvarValue != null) {
				if (sysvar_keywordsCombo.getSelectedItem() != null
						&& sysvar_keywordsCombo.getSelectedIndex() != -1
						&& !((String) sysvar_keywordsCombo.getSelectedItem())
								.trim().equals("")) {
					String keyword = ((String) sysvar_keywordsCombo
							.getSelectedItem()).trim();
					if (updateSysvarKeyword.equals(keyword)) {
						String newvalue = ((String) sysvar_valuesCombo
								.getSelectedItem()).trim();
						DefaultListModel sysvarModel = (DefaultListModel) sysvarList
								.getModel();
						int listindex = sysvarList.getSelectedIndex();
						DetailItem di = (DetailItem) sysvarListData.elementAt(listindex);
						String value = di.getValue();
						FilterDetail detail = null;
						int j;
						for (j = 0; j < selectedSysVars.size(); j++) {
							detail = (FilterDetail) selectedSysVars.elementAt(j);
							if (keyword.equals(detail.getLabel()))
								break;
						}
						int detailIndex = j;
						Object[] vals = detail.getValues();
						for (j = 0; j < vals.length; j++) {
							// addValue runs only for the row whose stored value matches, and the
							// old value is deleted only if addValue succeeded.
							if (FilterDetail.detailValueToString(
									detail.getDataType(), vals[j]).equals(value)
									&& addValue(
											detail,
											sysvar_valuesCombo,
											sysvarOperatorCombo
													.getSelectedItem()
													.toString().trim(),
											sysvar_caseCheckbox.isSelected(),
											false)) {
								detail.deleteDetailValue(j);
								sysvar_valuesCombo.removeItem(value);
								sysvarSortSet.RemoveValue(di.getListItem());
								sysvarModel.remove(listindex);
								sysvarListData.removeElementAt(listindex);
								selectedSysVars.setElementAt(detail,
										detailIndex);
								di = new DetailItem(detail, j, keyword,
										newvalue);
								String input = di.getListItem();
								sysvarSortSet.InsertValue(input.trim(),
										input.trim());
								int dx = sysvarSortSet.Find(input.trim());
								sysvarModel.add(dx, input.trim());
								sysvarListData.insertElementAt(di, dx);
								sysvarList.clearSelection();
								modified = true;
								break;
							}
						}
					}
				}
				updateSysvarKeyword = null;
				updateSysvarValue = null;
			}
			// Whether or not the update was applied, the selection and both buttons are reset.
			sysvarDelete.setEnabled(false);
			sysvarUpdate.setEnabled(false);
			sysvarList.clearSelection();
		} else if (e.getActionCommand() == "DeleteType") {
			// ask for confirmation before deleting the selected types
			int response = TWGOptionPane.showConfirmDialog(this,
							TWGEventGUIServiceNode.getFromBundle("EventmgrWarningSureDeleteTypes"),
							TWGEventGUIServiceNode.getFromBundle("EventPlanCfgTaskTitle"),
							JOptionPane.YES_NO_OPTION,
							JOptionPane.QUESTION_MESSAGE);
			// Any answer other than Yes, including closing the dialog, leaves the types untouched.
			if (response != JOptionPane.YES_OPTION)
				return;
			// Hold the tree lock while reading the selection, removing nodes and rebuilding, so
			// other users of typetreeLock never see a partly edited tree.
			synchronized (typetreeLock) {
				String[] uglytypes = getSelectedUglyTypes(typeTree, false);
				if (uglytypes != null) {
					Vector qual_vec = new Vector();
					Vector node_vec = new Vector();
					DefaultMutableTreeNode[] nodes = typeTree.getSelectedNodes();

					// Clear the selection before nodes are removed, so the tree holds no selection
					// on nodes that are about to disappear.
					typeTree.clearSelection();

					// Only leaf nodes are queued for deletion. uglytypes[i] is taken to belong to
					// nodes[i], so both arrays must come back in the same order.
					for (int i = 0; i < nodes.length; i++) {
						if (nodes[i].isLeaf()) {
							qual_vec.addElement(TWGEventType
									.tokenizeEventType(uglytypes[i]));
							node_vec.addElement(nodes[i]);
						}
					}

					for (int i = 0; i < node_vec.size(); i++) {
						DefaultMutableTreeNode node = (DefaultMutableTreeNode) node_vec
								.elementAt(i);
						typeTree.removeNode(
								(DefaultMutableTreeNode) node.getParent(),
								node);
					}

					reshowTree(typeTree);
					// Each entry is the tokenized form of one deleted leaf type, in the order its
					// node was removed.
					String[][] qualifiers = new String[qual_vec.size()][];
					for (int i = 0; i < qual_vec.size(); i++)
						qualifiers[i] = (String[]) qual_vec.elementAt(i);
					TWGEventGUIServiceNode
							.debug("TWGEventFilterDialog.actionPerformed() sending DeleteEventTypeCmd");
					TWGDeleteEventTypeCmd cmd = new TWGDeleteEventTypeCmd(
							qualifiers);
					cmd.SetDestinationAddress(TWGEventGUIServiceNode
							.getDestAddr());
					// The delete is sent asynchronously and any failure is only logged. The nodes
					// have already been removed from the tree either way.
					try {
						parentFrame.conn.SendAsynchCommand(cmd);
					} catch (ServiceNodeException ex) {
						TWGEventGUIServiceNode
								.debug(
										"TWGEventFilterDialog.actionPerformed(): exception!",
										ex);
					} catch (InterruptedException ex) {
						TWGEventGUIServiceNode
								.debug(
										"TWGEventFilterDialog.actionPerformed(): exception!",
										ex);
					}
				}
			}
		}
	}

}
