/*
 * Shows a dialog listing the remote consoles connected to one target, one table row per console
 * with its id, user and a localized session state. The constructor loads the resource bundle, sets
 * the title and builds the view, which fills the table from the given console list. updateDialog
 * later changes, removes or appends rows as console states arrive. Component events record size
 * and location for getLastSize and getLastLocation, and pCleanUp tears everything down once.
 */
package com.syrerio.twg.rcconsole;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.guilibs.TWGDialog;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.guilibs.TWGTable;
import com.syrerio.twg.guilibs.TWGTableModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;

class RCConnectionDialog extends TWGDialog implements ComponentListener {

	/**
	 * Used both to load the bundle and as the bundle name passed to every NLSUtilities lookup.
	 */
	private static String             rcResourcesBundleName = "com.syrerio.twg.rcconsole.RCResources";
	private ResourceBundle            rcResources;
	private RCConsole                 console;
	private boolean                   iconified;
	private Dimension                 last_size;
	private Point                     last_location;
	/**
	 * Location held before the most recent move, shifted in by componentMoved.
	 */
	private Point                     previous_location;
	private ClientPanel               clientPanel;
	private TWGTable                  table;
	private String                    target_name;
	private RCConnectionData 		  data;
	private Vector                    console_list;
	/**
	 * Set by the first pCleanUp so later calls do nothing.
	 */
	private boolean                   cleaningup;

	RCConnectionDialog (RCConsole parent, String target_name, Vector console_list) {
		super(parent, "", false, 1);

		console = parent;
		this.console_list = console_list;
		this.target_name = target_name;
		
		// Must be loaded before setTitle and buildView, since both look up strings in it.
		rcResources = ResourceBundle.getBundle(rcResourcesBundleName,Locale.getDefault());
		
		// Must come before buildView, because createTable uses getTitle() as the table's
		// accessible name.
		setTitle(NLSUtilities.getNLSString(rcResourcesBundleName,rcResources,"RCConsoleList") + " - " + target_name);
		addClient(buildView());
		center();
	}
	
	public JPanel buildView() {
		/* this routine creates the displayed panel */

		createTable();  		

		clientPanel = new ClientPanel(new BorderLayout());
		clientPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		clientPanel.add(table.getScrollableView(),"Center");

		// walk the console list and add each connection
		for (int i=0; i < console_list.size(); i++) {
			// Each element is cast to RCConnectionData, so any other element type throws
			// ClassCastException.
			data = (RCConnectionData) console_list.elementAt(i);			
			addConnection(data);
		}

		// Both listeners registered here are removed again in pCleanUp.
		addWindowListener(this);
		addComponentListener(this);

		return clientPanel;				
	}

	public void pCleanUp() {

		if (!cleaningup) {
			console.clear_connection_dialog();
			cleaningup = true;

			// Size is captured before teardown so getLastSize still reports it after the dialog is
			// gone.
			last_size = getSize();

			removeWindowListener(this);
			removeComponentListener(this);
			clientPanel.removeAll();
			clientPanel = null;

			table.tableCleanup();
			super.pCleanUp();
		}
	}

	private void addConnection(RCConnectionData c) {		
		/* add a new console entry */

		String[] row = new String[3];    

		// The id is stored as a decimal string, and updateDialog finds rows by comparing this
		// column as a string.
		row[0] = String.valueOf(c.getId());
		row[1] = c.getUser();
		// Modes other than control, monitor and suspend keep this unknown text.
		row[2] = NLSUtilities.getNLSString(rcResourcesBundleName,rcResources,"RCUnknown");
		if (c.getMode() == RCConsole.RC_CONSOLE_CONTROL) {
			row[2] = NLSUtilities.getNLSString(rcResourcesBundleName,rcResources,"RCActive");
		}
		if (c.getMode() == RCConsole.RC_CONSOLE_MONITOR) {
			row[2] = NLSUtilities.getNLSString(rcResourcesBundleName,rcResources,"RCMonitor");
		}
		if (c.getMode() == RCConsole.RC_CONSOLE_SUSPEND) {
			row[2] = NLSUtilities.getNLSString(rcResourcesBundleName,rcResources,"RCSuspend");
		}
		table.addRow(row);
	}

	private void createTable() {
		// TWGTable is built with one placeholder row, which the last step of createTable removes,
		// leaving the table empty.
		String [][] initData = new String[1][3];
		String [] headers = new String[3];
		int i;
		for (i=0;i<3;i++) {
			initData[0][i]=new String("Dummy");
		}
		headers[0] = NLSUtilities.getNLSString(rcResourcesBundleName,rcResources,"RCIndex");
		headers[1] = NLSUtilities.getNLSString(rcResourcesBundleName,rcResources,"RCUser");
		headers[2] = NLSUtilities.getNLSString(rcResourcesBundleName,rcResources,"RCSession");

		table = new TWGTable(initData, headers);

		// accessibility - set a name and description for the table
		table.getAccessibleContext().setAccessibleName(getTitle());
		TWGMainGUI.getMainConsole();
		Object[] tmparray = { TWGMainGUI.getProductInfo().getFullProductName(), 
				target_name };
		// Argument 0 is the full product name and argument 1 the target name, filled into the
		// indexed placeholders of the localized pattern.
		String desc = MessageFormat.format (NLSUtilities.getNLSString(rcResourcesBundleName,rcResources,"RCConsoleListTableAccessibleDesc"), tmparray);
		table.getAccessibleContext().setAccessibleDescription(desc);
		table.getScrollableView().getViewport().getAccessibleContext().setAccessibleName(getTitle());
		table.getScrollableView().getViewport().getAccessibleContext().setAccessibleDescription(desc);
		
		table.setShowGrid(true);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

		for (i=0; i<table.getColumnCount(); i++) {
			table.setJLabelColumn(i);
			table.setBeveledColumnHeader(i,0);
		}

		table.lockTable();
		// Clamping the id column to a width of 1 keeps it out of sight while its values stay in
		// the model for updateDialog's lookup.
		table.getColumn(table.getColumnName(0)).setMinWidth(1);
		table.getColumn(table.getColumnName(0)).setMaxWidth(1);
		table.sizeColumnsToFit(0);
		table.setUserCanHideColumns(false);
		((TWGTableModel) table.getModel()).removeRow(0);
	}

	public Point getLastLocation() {
		// When iconified is true, the location from before the latest move is returned instead of
		// the latest one.
		if (iconified) {
			return previous_location;
		}
		else {
			return last_location;
		}
	}

	public Dimension getLastSize() {
		return last_size;
	}

	/**
	 * Scans every row for column 0 equal to the id string, e.g. console_id 7 matches "7", and
	 * rewrites column 2 for the new mode. Terminate removes the row. If no row matched, a new row
	 * is appended, where connect maps to its own text, unlike addConnection.
	 */
	public void updateDialog(int console_id, String user, int mode) {
		boolean exists=false;
		String id = String.valueOf(console_id);
			
		TWGTableModel model = ((TWGTableModel) table.getModel());
		for (int k=0;k<model.getRowCount();k++) {
			String rowId =((String) model.getValueAt(k,0));
			System.out.println("Comparing " + rowId + " to " + id);
			if (rowId.equals(id)) {
				exists=true;
				if (mode == RCConsole.RC_CONSOLE_CONNECT) {
					model.setValueAt(NLSUtilities.getNLSString(rcResourcesBundleName,rcResources,"RCConnect"),k,2);
				}
				if (mode == RCConsole.RC_CONSOLE_CONTROL) {
					model.setValueAt(NLSUtilities.getNLSString(rcResourcesBundleName,rcResources,"RCActive"),k,2);
				}
				if (mode == RCConsole.RC_CONSOLE_MONITOR) {
					model.setValueAt(NLSUtilities.getNLSString(rcResourcesBundleName,rcResources,"RCMonitor"),k,2);
				}
				if (mode == RCConsole.RC_CONSOLE_SUSPEND) {
					model.setValueAt(NLSUtilities.getNLSString(rcResourcesBundleName,rcResources,"RCSuspend"),k,2);
				}
				if (mode == RCConsole.RC_CONSOLE_TERMINATE) {
					// remove the row and end the loop
					model.removeRow(k);
					// Setting k to the row count ends the loop right after the removal, so the
					// shifted rows are not checked.
					k=model.getRowCount();
				}
				this.table.invalidate();
				this.table.validate();
			}
		}
		if (!exists) {
			String[] row = new String[3];    
			row[0] = String.valueOf(console_id);
			row[1] = user;
			row[2] = NLSUtilities.getNLSString(rcResourcesBundleName,rcResources,"RCUnknown");
			if (mode == RCConsole.RC_CONSOLE_CONNECT) {
				row[2] = NLSUtilities.getNLSString(rcResourcesBundleName,rcResources,"RCConnect");
			}
			if (mode == RCConsole.RC_CONSOLE_CONTROL) {
				row[2] = NLSUtilities.getNLSString(rcResourcesBundleName,rcResources,"RCActive");
			}
			if (mode == RCConsole.RC_CONSOLE_MONITOR) {
				row[2] = NLSUtilities.getNLSString(rcResourcesBundleName,rcResources,"RCMonitor");
			}
			if (mode == RCConsole.RC_CONSOLE_SUSPEND) {
				row[2] = NLSUtilities.getNLSString(rcResourcesBundleName,rcResources,"RCSuspend");
			}
			table.addRow(row);
			this.table.invalidate();
			this.table.validate();
		}
	}

	public void componentResized(ComponentEvent e){
		last_size = getSize();
	}

	public void componentMoved(ComponentEvent e){
		// The old location is shifted into previous_location before the new one is stored.
		previous_location = last_location;
		last_location = getLocation();
	}

	public void componentShown(ComponentEvent e){
	}

	public void componentHidden(ComponentEvent e){
	}

	class ClientPanel extends TWGDialogPanel {
		public ClientPanel(LayoutManager layout) {
			super(layout);
		}

		/**
		 * Sizes the panel from the plain font: 12 line heights by 15 maximum advances, e.g. height
		 * 16 and advance 10 give 150 by 192. An advance of exactly 40 or 46 adds two more
		 * advances, so 40 gives a width of 600 + 80 = 680.
		 */
		public Dimension getPreferredSize() {
			FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());	

			int height = 12 * fm.getHeight();
			int width = 15 * fm.getMaxAdvance();
			if (fm.getMaxAdvance() == 46 || fm.getMaxAdvance() == 40) {
				width = width + (2 * fm.getMaxAdvance());
			}    
			return new Dimension(width, height);	
		}    
	}    
}
