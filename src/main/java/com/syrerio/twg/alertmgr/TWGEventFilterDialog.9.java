package com.syrerio.twg.alertmgr;

import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewEvent;
import com.syrerio.twg.guilibs.UFTreeListViewListener;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.StringSortSet;
import com.syrerio.twg.libs.Vect;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class TWGEventFilterDialog extends TWGEventFilterGUI 
implements ActionListener, CommandCompleteListener, WindowAttributeListener, ListSelectionListener {

	private JTabbedPane					filtercards				= null;

	private UFTreeListView				typeTree			= null;
	private UFTreeListView				xtypeTree			= null;

	private JCheckBox					xtypeAnyCB			= null;

	private boolean					  panelBuilt		= false;

	private JCheckBox					typeAnyCB			= null;

	/**
	 * This is -1 until the details tab is added, and setEnabledAt needs a valid index. Every
	 * disable path relies on it being set first.
	 */
	private int									 detailsTabIndex		= -1;
	private StringSortSet				detailsSet = new StringSortSet();

	private Vect										publishedDetailsVect = null;

	/**
	 * This maps a single type name to a Vect of its published details. It is used only when
	 * multiTypeDetails is false.
	 */
	private Hashtable								publishedDetailsSet = new Hashtable();

	private String[]							 currentTypes		= null;
	private boolean							 serverSupportsDetails = true;

	/**
	 * This guards the placeholder replacement when a tree node is expanded.
	 */
	private Object										typetreeLock		= new Object();

	private JPopupMenu								popup = null;

	private boolean							 gotSysVars = false;
	private TWGDetail[]					  sysVars = null;
	private Vector									selectedSysVars = null;

	private JPanel									sysvar_valuescombopanel = null;
	private JComboBox								sysvar_keywordsCombo = null;	
	private JComboBox								sysvar_valuesCombo = null;	

	private JList									sysvarList = null;

	private StringSortSet				   sysvarSortSet = new StringSortSet();

	private JButton									sysvarAdd = null;
	private JButton									sysvarDelete = null;
	private JButton									sysvarUpdate = null;
	private String									updateSysvarKeyword = null;
	private String									updateSysvarValue = null;

	private JComboBox								sysvarOperatorCombo = null;	
	private JPanel									sysvar_operatorpanel = null;	
	private JCheckBox							   sysvar_caseCheckbox = null;

	private Vector									sysvarListData = new Vector();

	private boolean								 cleaningUp = false;
	private Vector									tabs = new Vector();
	private Vector									initTabs = new Vector();

	private boolean							 multiTypeDetails = false;
	private String									selectedtypes = null;

	/** Background color for menus. */
	private TWGConsoleColor						menuBackground = TWGConsoleColor.getMenuColor();

	/** Background color for panels. */
	private TWGConsoleColor						panelBackground = TWGConsoleColor.getPanelColor();

	/** White color for panels. */
	private TWGConsoleColor						whiteBackground = TWGConsoleColor.getWhiteColor();

	private static String						generalResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";

	private ResourceBundle		generalResources = null;

    private class DetailItem {

	private String keyword;
	private String value;
	private String oper;
	private boolean caseSensitive;

	public DetailItem(String keyword, String value, String oper, boolean caseSensitive) {
	    this.keyword = keyword;
	    this.value = value;
	    this.oper = oper;
	    this.caseSensitive = caseSensitive;
	}

	/**
	 * The operator text comes from the detail's flags: "not equal" when isOpNotEqual(index) is
	 * true, otherwise "equal".
	 */
	public DetailItem(FilterDetail detail, int index, String keyword, String value) {
	    this.keyword = keyword;
	    this.value = value;
	    if (detail.isOpNotEqual(index)) {
		oper = TWGEventGUIServiceNode.getFromBundle("EventmgrNotEqualTo");
	    }
	    else {
		oper = TWGEventGUIServiceNode.getFromBundle("EventmgrEqualTo");
	    }
	    caseSensitive = detail.isOpCaseSensitive(index);
	}

	public String getKeyword() {
	    return keyword;
	}

	public String getValue() {
	    return value;
	}

	public String getOperator() {
	    return oper;
	}

	public boolean isCaseSensitive() {
	    return caseSensitive;
	}

	public String getListItem() {

	    String text = "";

	    String msg = "";

	    // The operator is matched against the localized bundle text, so oper must hold exactly the
	    // string the bundle returns for EventmgrNotEqualTo. Any other value is shown as "equal
	    // to".
	    if (oper.equals(TWGEventGUIServiceNode.getFromBundle("EventmgrNotEqualTo"))) {
		if (caseSensitive) {
		    msg = TWGEventGUIServiceNode.getFromBundle("EventmgrKeywordNotEqualToSensitiveValue");
		}
		else
		{
		    msg = TWGEventGUIServiceNode.getFromBundle("EventmgrKeywordNotEqualToValue");
		}
	    }
	    else
	    {
		if (caseSensitive) {
			msg = TWGEventGUIServiceNode.getFromBundle("EventmgrKeywordEqualToSensitiveValue");
		}
		else
		{
			msg = TWGEventGUIServiceNode.getFromBundle("EventmgrKeywordEqualToValue");
		}
	    }

	    Object parms[] = new Object[2];
	    parms[0] = keyword;
	    parms[1] = value;

		// The pattern gets {0} as the keyword and {1} as the value.
		text = MessageFormat.format(msg, parms);
	 
	    return(text);
	}

	}
	
 
    /** Tree listener class. */
    public class TreeListener implements UFTreeListViewListener {

	/**
	 * Creates a listener for the given tree list view.
	 *
	 * @param view 
	 */
	public TreeListener(UFTreeListView view) {
	    ivView = view;
	}

	/**
	 * Get the tree list view.
	 *
	 * @return The tree list view
	 */
	public UFTreeListView getView() {
	    return ivView;
	}

	/**
	 * Handles an event from the tree 
	 *
	 * @param evt 
	 */
	public void ufTreeListViewEvent(UFTreeListViewEvent evt) {

	    Object evtObject = evt.getTopic();

	    JTree tree = ivView.getTree();

	    switch((int)evt.getType()) 
	    {

		case 3:
			TWGEventGUIServiceNode.debug("Eventmgr: Open event!");
		break;

		case 1:
			TWGEventGUIServiceNode.debug("Eventmgr: Select event!");
		if (serverSupportsDetails && ivView.equals(typeTree) && panelBuilt) {
		    if (multiTypeDetails) {
			String [] types = getSelectedUglyTypes(ivView, !multiTypeDetails);
			if ((types != null) && newTypes(types)) {
			// In multi-type mode, details are requested only if the types differ from the current
			// ones and the first selected node is a checked type node. A plain highlight without a
			// check sends nothing.
			if (typeTree.getSelectedNodes()[0] instanceof TWGEventTypeTreeObj && ((TWGEventTypeTreeObj)typeTree.getSelectedNodes()[0]).isSelected()) {
			    sendGetDetailsCmd(types);
			}
			}
		    }
		    else
		    {
			// save details for current type
			if (detailsSet != null) {
			    int len = detailsSet.Length();
			    Vect vvv = new Vect();
			    for (int i = 0; i < len; i++) {
				vvv.addElement(detailsSet.GetObject(i));
			    }
			    // Before switching types, the details gathered for the previous single type are
			    // cached under currentTypes[0], so that reselecting it reads from the cache
			    // instead of sending another request. If currentTypes is still null here, this
			    // throws.
			    publishedDetailsSet.put(currentTypes[0], vvv);
			}
			String [] types = getSelectedUglyTypes(ivView, !multiTypeDetails);
			if (types != null) {
			// A cache miss sends a request and leaves this handler. The combos are filled only on
			// a hit, and only when exactly one path is selected.
			publishedDetailsVect = (Vect)publishedDetailsSet.get(types[0]);
			if (publishedDetailsVect == null) {
			    sendGetDetailsCmd(types);
			    break;
			}
			TreePath [] paths = ivView.getTree().getSelectionPaths();
			if ((paths != null) && (paths.length == 1)) {
			    fillInDetailsCombos(types);
			}
			}
		    }
		}
		break;

		case 11:
			TWGEventGUIServiceNode.debug("Eventmgr: Deselect event!");
		if (serverSupportsDetails && ivView.equals(typeTree) && panelBuilt) {
		    TreePath [] paths = ivView.getTree().getSelectionPaths();
		    if (multiTypeDetails) {
			if (paths != null)
			{ 
			    // Details are refreshed for the remaining types only while the first selected node
			    // is still checked.
			    if (ivView.getSelectedNodes()[0] instanceof TWGEventTypeTreeObj && ((TWGEventTypeTreeObj)ivView.getSelectedNodes()[0]).isSelected()) {
				// there are still some selected items - refresh the ones we can
				String [] types = getSelectedUglyTypes(ivView, !multiTypeDetails);
				if (types != null) {
				    sendGetDetailsCmd(types);
				}
			    }
			}
			break;
		    }
		    else if ((paths == null) || (paths.length != 1)) {
			filtercards.setEnabledAt(detailsTabIndex, false);
			break;
		    }
		    String [] types = getSelectedUglyTypes(ivView, !multiTypeDetails);
		    if (types != null) {
			publishedDetailsVect = (Vect)publishedDetailsSet.get(types[0]);
			if (publishedDetailsVect == null) {
			    sendGetDetailsCmd(types);
			    break;
			}
			fillInDetailsCombos(types);
		    }
		}
		break;

		case 2: 
			TWGEventGUIServiceNode.debug("Eventmgr: Popup event!");
		{ 
		    if (!ivView.equals(typeTree) || (evtObject == null)) {
			break;
		    }
		    // The cast assumes every popup topic is a DefaultMutableTreeNode. The delete menu is
		    // built only for leaves of the type tree.
		    TreePath tp = new TreePath(((DefaultMutableTreeNode)evtObject).getPath());	
		    if (((DefaultMutableTreeNode)evtObject).isLeaf()) {
			String[] choices = new String[2];
			String[] actioncmds = new String[1];
			choices[0] = TWGEventGUIServiceNode.getFromBundle("EventmgrDelete");
			choices[1] = TWGEventGUIServiceNode.getFromBundle("EventmgrDeleteAccessibleDesc");
			// Two choices but one action command: the second string is the accessible description
			// of the single Delete item, not a second item.
			actioncmds[0] = "DeleteType";
			createPopup(tree, evt, choices, actioncmds, TWGEventFilterDialog.this);
			popup.show(ivView, evt.getPoint().x, evt.getPoint().y);
		    }
		}
		break;
		case 6:
		{
			TWGEventGUIServiceNode.debug("Eventmgr: Expanded event!");
			if ((evtObject == null) || !(evtObject instanceof TWGEventTypeTreeObj))
			{
				break;
			}
			synchronized(typetreeLock)
			{
				TWGEventTypeTreeObj node = (TWGEventTypeTreeObj)evtObject;
				// an only, empty child is a placeholder: replace it with the real children
				int count = node.getChildCount();
				// A single empty child marks a node whose children have not been fetched yet. It
				// is removed before the request so the real children replace it. The lock keeps
				// two expansions from removing the same placeholder.
				if ((count == 1) && (((TWGEventTypeTreeObj)node.getChildAt(0)).isEmpty()))
				{
					if (ivView.equals(typeTree))
					{
						typeTree.removeNode(node, (DefaultMutableTreeNode)node.getChildAt(0));
						typeTree.refresh();
					}
					else
					{
						xtypeTree.removeNode(node, (DefaultMutableTreeNode)node.getChildAt(0));
						xtypeTree.refresh();
					}
					// The request is sent only on the first expansion. Once real children exist,
					// the count or emptiness test fails, so later expansions send nothing.
					sendGetEventTypeChildrenCmd(ivView, node, node.getUglyPath());
				}
			}
		}
		break;
	    }
	}

	private UFTreeListView ivView = null;
    }

    public class NodeSelectionListener extends MouseAdapter {

      UFTreeListView treeView;
      int type;

      NodeSelectionListener(UFTreeListView treeView, int type) {
	this.treeView = treeView;
	this.type = type;
      }

      public void mouseClicked(MouseEvent e) {
	// ignore while the "any" checkbox is selected
	if ((type == 0) && typeAnyCB.isSelected()) {
	    return;
	}
	if ((type == 1) && xtypeAnyCB.isSelected()) {
	    return;
	}

	int x = e.getX();
	int y = e.getY();
	// getRowForLocation returns -1 off a row, so getPathForRow gives null and the click is
	// ignored.
	int selectedRow =
	  treeView.getTree().getRowForLocation(x,y);
	TreePath  path
	  = treeView.getTree().getPathForRow(selectedRow);
	if (path != null)
	{
	  TWGEventTypeTreeObj  node =
	    (TWGEventTypeTreeObj)path.getLastPathComponent();
	  // Each click toggles the node's check mark. nodeChanged makes the tree repaint that row.
	  boolean  isSelected = !( node.isSelected() );
	  node.setSelected(isSelected);
	  treeView.getModel().nodeChanged(node);

	  String[] types = null;
	  Vector typevec = new Vector();
	  DefaultMutableTreeNode root = (DefaultMutableTreeNode)treeView.getModel().getRoot()
;
	  if (root != null)
	  {
	  Enumeration en = root.breadthFirstEnumeration();
		while (en.hasMoreElements())
	  {
	  	DefaultMutableTreeNode element = (DefaultMutableTreeNode)en.nextElement();
	  if (element instanceof TWGEventTypeTreeObj)
	  {
		TWGEventTypeTreeObj tetto = (TWGEventTypeTreeObj)element;
	    // Only checked nodes whose user object is a NamePair count; every ancestor below the root
	    // is then cast to NamePair too, so each of them must also carry one.
	    if ((tetto.isSelected()) && (element != null) && (element.getUserObject() instanceof NamePair))
		{
		NamePair namepair = (NamePair)element.getUserObject();
		String type = namepair.getTypeQualifier();
		element = (DefaultMutableTreeNode)element.getParent();
		while (element != (DefaultMutableTreeNode)treeView.getModel().getRoot())
		{
			namepair = (NamePair)element.getUserObject();
			type = namepair.getTypeQualifier() + "." + type;
			element = (DefaultMutableTreeNode)element.getParent();
		}
		// Each dotted path collects the type qualifiers from the checked node up to, but not
		// including, the model root. For example, a node "C" under "B" under "A" under the root
		// gives "A.B.C".
		typevec.addElement(type);
		}
	      }
	  }
	  }
	    // Types stays null when nothing is checked, and the null branch below disables the details
	    // tab. The length 0 branch cannot occur.
	    if (typevec.size() > 0)
		{
	    types = new String[typevec.size()];
	    for (int i = 0; i < typevec.size(); i++)
		{
	      types[i] = (String)typevec.elementAt(i);
		}
	  }

	if (types != null)
	{
	  if (types.length > 0)
	  {
	    sendGetDetailsCmd(types);
		}
	    else
	    {
	      filtercards.setEnabledAt(detailsTabIndex, false);
	    }
	  }
	  else
	  {
		  filtercards.setEnabledAt(detailsTabIndex, false);
	  }
	  // Row 0 gets a full revalidate and repaint, beyond the single-node update done by
	  // nodeChanged.
	  if(selectedRow==0)
	  {
		treeView.invalidate();
		treeView.validate();
		treeView.repaint();
	  }
	}
      }
    }

  /**
   * This is the keyboard counterpart of NodeSelectionListener. It toggles the lead selected path
   * instead of the clicked row and then runs the same gather-and-request steps.
   */
  public class CheckboxAction extends AbstractAction {

     UFTreeListView treeView;
     int type;

     CheckboxAction(UFTreeListView treeView, int type) {
      this.treeView = treeView;
      this.type = type;
     }
 
    /**
     * Toggles the checked state of the tree's selected node and
     * requests the details of all checked types.
     * @param event the ActionEvent describing the change
     */
    public void actionPerformed(ActionEvent event)
    {
	// ignore while the "any" checkbox is selected
	if ((type == 0) && typeAnyCB.isSelected()) {
	    return;
	}
	if ((type == 1) && xtypeAnyCB.isSelected()) {
	    return;
	}

	Object selected = treeView.getTree().getSelectionPath();
	int selectedRow =
	  treeView.getRowForPath((TreePath)selected);
	if (selected != null)
	{
	  TWGEventTypeTreeObj  node =
	    (TWGEventTypeTreeObj)((TreePath)selected).getLastPathComponent();
	  boolean  isSelected = !( node.isSelected() );
	  node.setSelected(isSelected);
	  treeView.getModel().nodeChanged(node);

	  String[] types = null;
	  Vector typevec = new Vector();
	  DefaultMutableTreeNode root = (DefaultMutableTreeNode)treeView.getModel().getRoot()
;
	  if (root != null)
	  {
	  Enumeration en = root.breadthFirstEnumeration();
	  while (en.hasMoreElements())
	  {
	  	DefaultMutableTreeNode element = (DefaultMutableTreeNode)en.nextElement();
	  if (element instanceof TWGEventTypeTreeObj)
	  {
		TWGEventTypeTreeObj tetto = (TWGEventTypeTreeObj)element;
	    if ((tetto.isSelected()) && (element != null) && (element.getUserObject() instanceof NamePair))
		{
		NamePair namepair = (NamePair)element.getUserObject();
		String type = namepair.getTypeQualifier();
		element = (DefaultMutableTreeNode)element.getParent();
		while (element != (DefaultMutableTreeNode)treeView.getModel().getRoot())
		{
			namepair = (NamePair)element.getUserObject();
			type = namepair.getTypeQualifier() + "." + type;
			element = (DefaultMutableTreeNode)element.getParent();
		}
		typevec.addElement(type);
		}
	      }
	  }
	  }
	    if (typevec.size() > 0)
		{
	    types = new String[typevec.size()];
	    for (int i = 0; i < typevec.size(); i++)
		{
	      types[i] = (String)typevec.elementAt(i);
		}
	  }

	if (types != null)
	{
	  if (types.length > 0)
	  {
	    sendGetDetailsCmd(types);
		}
	    else
	    {
	      filtercards.setEnabledAt(detailsTabIndex, false);
	    }
	  }
	  else
	  {
		  filtercards.setEnabledAt(detailsTabIndex, false);
	  }
	  //refresh tree
	  if(selectedRow==0)
	  {
		treeView.invalidate();
		treeView.validate();
	  	treeView.repaint();
	  }
	}
    }
  }
}
