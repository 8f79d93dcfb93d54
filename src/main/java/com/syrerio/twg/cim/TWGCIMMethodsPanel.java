/*
 * Shows the methods of one CIM class or instance as a sorted, single-select list and lets the user
 * run a method through a dialog on a background thread. Callers push a new method list through
 * runUpdateMethodList. That stores the class and instance, then rebuilds the nodes on the Swing
 * event thread. The inner listener turns list events into a selection, a popup with an Execute
 * item, or an immediate execute on double click. Every execute uses the class and instance stored
 * by the most recent update. pCleanUp sets a cancel flag, waits for any running dialog thread to
 * end, and empties the list.
 */
package com.syrerio.twg.cim;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGTaskFrame;
import com.syrerio.twg.guilibs.IconViewCellRenderer;
import com.syrerio.twg.guilibs.TWGTreeListCellRenderer;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewEvent;
import com.syrerio.twg.guilibs.UFTreeListViewListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.Vect;
import com.syrerio.uif.controls.UFFrame;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class TWGCIMMethodsPanel extends UFTreeListView {

	private TWGCIMDefaultPropertyBrowser propertyBrowser = null;

	private TWGCIMMethodListener methodListener = null;

	private String title = null;

	private String selectedMethodStr = null;

	private aCIMMethod selectedMethod = null;

	private aCIMClass cimClass = null;

	private aCIMInstance cimInstance = null;

	/**
	 * Only pCleanUp sets this. Once it is true, updateMethodsList no longer clears or adds nodes,
	 * so an update posted with invokeLater that runs after cleanup leaves the list empty.
	 */
	private boolean cancelled = false;

	private WindowAttributes windowattr = null;

	/**
	 * Allows at most one execute dialog at a time: the listener starts a new thread only when this
	 * is null or has finished. pCleanUp waits on it before tearing down.
	 */
	private TWGCIMExecuteMethodDialogThread executeMethodDlgThread = null;

	/* Resource Bundle and resource file name */
	private ResourceBundle cimResources = null;

	private static final String cimResourcesBundleName = "com.syrerio.twg.cim.TWGCIMResources";


	public TWGCIMMethodsPanel(TWGCIMDefaultPropertyBrowser pb) {
		super(2);

		propertyBrowser = pb;

		/* Load the Resource Bundles */
		cimResources = ResourceBundle.getBundle(cimResourcesBundleName);

		// set the UFTreeListView's accessible name and accessible description
		setAccessibleName(NLSUtilities.getNLSString(cimResourcesBundleName, cimResources,
				"CIMDetailsPanelMethTitle"));
		setAccessibleDescription(NLSUtilities.getNLSString(cimResourcesBundleName,
				cimResources, "CIMDetailsPanelMethTreeAccessibleDesc"));

		setAsSorted(1);
		setAsSingleSelect();
		setTreeCellRenderer(new TWGTreeListCellRenderer());
		setIconCellRenderer(new IconViewCellRenderer());

		// Add listener for selection of a method
		methodListener = new TWGCIMMethodListener(this);
		this.addTreeListViewListener(methodListener);
	}

	/**
	 * pCleanUp - overrides UF Panel.pCleanUp(), cleans up resources held by the base class. It also sets all properties back to
	 * default values.
	 */
	public void pCleanUp() {
		cancelled = true;

		if (executeMethodDlgThread != null) {
			TWGCIMExecuteMethodDialog.cancelDialog();
			// Polls every 100 ms until the dialog thread returns, blocking the calling thread
			// meanwhile. Any exception from sleep, an interrupt included, is ignored and the wait
			// goes on.
			while (executeMethodDlgThread.isAlive()) {
				try {
					Thread.sleep(100);
				} catch (Exception x) {
				}
			}
		}

		// remove the cim method listener
		this.removeTreeListViewListener(methodListener);

		// remove all the method nodes
		if (this.getNodeCount() > 0) {
			this.removeAllNodes(this.getRoot());
		}

		methodListener = null;
		title = null;
		selectedMethodStr = null;
		selectedMethod = null;
		cimClass = null;
		cimInstance = null;
		windowattr = null;
		super.pCleanUp();
	}

	/**
	 * Selects every root child whose method name equals that of m, comparing by name only, then
	 * stores m even when no node matched. m must be non-null whenever the list has nodes, and each
	 * child must be a TWGCIMMethodData or the cast fails.
	 */
	public void setSelectedMethod(aCIMMethod m) {
		for (int j = 0; j < this.getNodeCount(); j++) {
			TWGCIMMethodData tmpMData = (TWGCIMMethodData) this.getModel().getChild(this.getRoot(), j);
			if (tmpMData.getCIMMethod().GetMethodName().equals(m.GetMethodName())) {
				this.selectNode(tmpMData);
				this.refresh();
				this.repaint();
			}
		}
		this.selectedMethod = m;
	}    // end of setSelectedMethod()


	public String getselectedMethodString() {
		return selectedMethodStr;
	}

	public void setSelectedMethodString(String s) {
		selectedMethodStr = s;
	}


	/**
	 * Copies the Vect element by element into a Vector and delegates. The elements must be
	 * TWGCIMMethodData objects, because updateMethodsList casts them.
	 */
	public void runUpdateMethodList(aCIMClass c, aCIMInstance instance, Vect vmethods) {
		Vector v = new Vector();
		for (int i = 0; i < vmethods.size(); i++) {
			v.addElement(vmethods.elementAt(i));
		}
		runUpdateMethodList(c, instance, v);
	}


	public void runUpdateMethodList(aCIMClass c, aCIMInstance i, Vector vmethods) {
		// These are stored before the rebuild happens, and the listener's execute paths read them.
		// An execute started while a posted rebuild has not yet run therefore uses the new class
		// and instance with the old list.
		cimClass = c;
		cimInstance = i;

		// On the event thread the list is rebuilt at once. From any other thread the rebuild is
		// posted with invokeLater, and this method returns before it happens.
		if (SwingUtilities.isEventDispatchThread()) {
			updateMethodsList(vmethods);
		}
		else {
			try {
				SwingUtilities.invokeLater(new TWGCIMUpdateMethodsData(this, vmethods));
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void updateMethodsList(Vect v) {
		Vector vtr = new Vector();
		for (int i = 0; i < v.size(); i++) {
			vtr.addElement(v.elementAt(i));
		}
		updateMethodsList(vtr);
	}


	public void updateMethodsList(Vector v) {
		TWGCIMMethodData tmpMData = null;

		// With an empty vector the list is only cleared, and the ready status is still reported
		// below.
		if (!cancelled && this.getNodeCount() > 0) {
			this.removeAllNodes(this.getRoot());
			this.refresh();
		}

		// The cancelled flag is rechecked before every node, and refresh runs after each added
		// node rather than once at the end.
		for (int i = 0; !cancelled && i < v.size(); i++) {
			tmpMData = (TWGCIMMethodData) v.elementAt(i);
			this.addNode(this.getRoot(), tmpMData);
			this.refresh();
		}

		// Runs even when cancelled skipped the whole rebuild.
		if (propertyBrowser != null) {
			propertyBrowser.setMethodsStatusReady();
		}
	}


	/**
	 * Handles both list events and its own popup menu item. method keeps the node that was last
	 * right-clicked or double-clicked, so the later menu action knows which method to run.
	 */
	class TWGCIMMethodListener implements UFTreeListViewListener, ActionListener {
		private UFTreeListView mTreeList = null;
		private TWGCIMMethodData method = null;

		public TWGCIMMethodListener(UFTreeListView tl) {
			mTreeList = tl;
		}

		public UFTreeListView getView() {
			return mTreeList;
		}

		public void ufTreeListViewEvent(UFTreeListViewEvent evt) {
			TWGCIMMethodData tmpMData = null;
			JPopupMenu popup = null;

			// A topic that is not a TWGCIMMethodData leaves tmpMData null, so every case below
			// ignores such events.
			if (evt.getTopic() != null) {
				try {
					tmpMData = (TWGCIMMethodData) evt.getTopic();
				}
				catch (ClassCastException e) {
				}
			}

			switch ((int) (evt.getType())) {
				// selection
				case 8:
					if (tmpMData != null) {
						setSelectedMethod(tmpMData.getCIMMethod());
					}

					break;

				// right click: show the execute popup
				case 2:
					if (tmpMData != null) {
						method = tmpMData;

						popup = new JPopupMenu();

						JMenuItem mi;

						mi = new JMenuItem(NLSUtilities.getNLSString(cimResourcesBundleName, cimResources, "Execute"));
						mi.getAccessibleContext().setAccessibleDescription(
								NLSUtilities.getNLSString(cimResourcesBundleName,
								cimResources, "ExecuteAccessibleDesc"));
						mi.setActionCommand("execute");
						mi.addActionListener(this);
						popup.add(mi);
					}

					// popup stays null when the click was not on a method, so no menu appears.
					if (popup != null) {
						popup.show(TWGCIMMethodsPanel.this, evt.getPoint().x, evt.getPoint().y);
					}

					break;

				// double click: execute the method
				case 3:
					if (tmpMData != null) {
						method = tmpMData;

						// Walks up the parent chain to the nearest TWGTaskFrame. If none is found,
						// frame ends up null and the dialog gets a null owner.
						Container frame = TWGCIMMethodsPanel.this.getParent();

						while (frame != null && !(frame instanceof TWGTaskFrame)) {
							frame = frame.getParent();
						}

						// A request made while a dialog thread is still alive is dropped without
						// notice.
						if (executeMethodDlgThread == null || !executeMethodDlgThread.isAlive()) {
							executeMethodDlgThread = new TWGCIMExecuteMethodDialogThread(cimClass, cimInstance, method.getCIMMethod(), (UFFrame) frame);
							executeMethodDlgThread.start();
						}
					}

					break;

				default:
					break;
			}
		}

		public void actionPerformed(ActionEvent e) {
			String cmd = e.getActionCommand();

			// method here is the node from the right click that built this popup.
			if (cmd.equals("execute")) {
				Container frame = TWGCIMMethodsPanel.this.getParent();

				while (frame != null && !(frame instanceof TWGTaskFrame)) {
					frame = frame.getParent();
				}

				if (executeMethodDlgThread == null || !executeMethodDlgThread.isAlive()) {
					executeMethodDlgThread = new TWGCIMExecuteMethodDialogThread(cimClass, cimInstance, method.getCIMMethod(), (UFFrame) frame);
					executeMethodDlgThread.start();
				}
			}
		}

	}


	/**
	 * Runs the execute dialog off the event thread. The thread stays alive for as long as
	 * executeMethodDialog runs, and the isAlive checks in the listener and pCleanUp rely on that.
	 */
	class TWGCIMExecuteMethodDialogThread extends Thread {
		UFFrame frame = null;
		aCIMClass cimClass = null;
		aCIMInstance cimInstance = null;
		aCIMMethod cimMethod = null;

		TWGCIMExecuteMethodDialogThread(aCIMClass c, aCIMInstance i, aCIMMethod m, UFFrame f) {
			frame = f;
			cimClass = c;
			cimInstance = i;
			cimMethod = m;
		}

		public void run() {
			TWGCIMExecuteMethodDialog.executeMethodDialog(cimClass, cimInstance, cimMethod, frame);
		}
	}


}
