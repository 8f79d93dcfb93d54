/*
 * Builds the available-columns tree of a TableDataAttributesPanel from replies that arrive over a
 * ServiceNode. The constructor sends a query-tree request. CommandComplete stores that tree and
 * then requests the filter factories. The factories reply is passed to the Swing event thread,
 * which records factory and table nodes and lays out the visible tree from the query tree's "all"
 * branch. Each table leaf first shows a wait child, and a later table request replaces it with
 * column nodes. The running id ivOid is shared by every registered node, and pendingNodes ties
 * each table request to the node it fills.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.engine.TWGDbColumn;
import com.syrerio.twg.engine.TWGFilterFactoriesInfo;
import com.syrerio.twg.engine.TWGFilterFactoryGetTableCmd;
import com.syrerio.twg.engine.TWGFilterFactoryInfo;
import com.syrerio.twg.engine.TWGFilterFactoryTableInfo;
import com.syrerio.twg.engine.TWGFilterGetFactoriesCmd;
import com.syrerio.twg.filters.TWGAvailableFilterObject;
import com.syrerio.twg.filters.TWGFilterObject;
import com.syrerio.twg.guilibs.UFTreeListViewObject;
import com.syrerio.twg.inventory.TWGInvGetQueryTreeCommand;
import com.syrerio.twg.inventory.TWGInvQueryTree;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringSortSet;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.core.UFImageLoader;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Every command here is built with this as its listener, so all replies come back through
 * CommandComplete, and tree changes are posted to the event thread with
 * SwingUtilities.invokeLater.
 */
public class TableDataAttributesProvider implements CommandCompleteListener {

	/**
	 * Constructor for TableDataAttributesProvider
	 */
	public TableDataAttributesProvider(TableDataAttributesPanel panel) {
		this.panel = panel;
		// Both bundles load for the default locale; viewResources supplies the wait-node text and
		// filterResources the labels of inner query-tree nodes.
		filterResources = ResourceBundle.getBundle(filterResourcesBundleName, Locale.getDefault());
		viewResources = ResourceBundle.getBundle(viewResourcesBundleName, Locale.getDefault());
		folderClose  = new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/guilibs/images/fldrc16.gif"));
		folderOpen  = new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/guilibs/images/fldro16.gif"));
		folderWait  = new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/console/images/wait16.gif"));
		// ivOidSet maps each ivOid value to the node created with it, tableNames maps
		// "factoryId:tableToken" keys to table nodes, and columnNames maps
		// "tableToken:columnToken" keys to column objects.
		ivOidSet = new LongKeyTable();
		tableNames = new StringSortSet();
        columnNames = new StringSortSet();
		// nodeInit must run before the first request, because every send method only logs an error
		// and returns while sn is null.
		nodeInit();		
		// This starts a chain: the query tree reply (GET_QUERY_TREE) stores querytree and only then
		// requests the factories, so populateAvailableTree never runs before querytree is set.
		sendGetInventoryTreeCmd();
	}


	/***************************
	 * Initialize the Service Node
	 * 
	 */
	private void nodeInit() {
		// Failures are only logged; if the ServiceNode constructor throws, sn stays null and every
		// later send logs "Service Node not started" instead of sending.
		try {
			sn = new ServiceNode();
			// A false return from Create is logged, but sn keeps the created object.
			if (sn.Create() == false) {
				TWGRas.error(1L, "TWGFilterConsole.nodeInit: Failed to create Service Node.");
			}
		}
		catch (BadServiceNodeImplException snix) {
			TWGRas.error(1L, "TWGFilterConsole.nodeInit: Failed to create Service Node: " + snix);
		}
		catch (ServiceNodeClosedException sncx) {
			TWGRas.error(1L, "TWGFilterConsole.nodeInit: Failed to create Service Node: " + sncx);
		}
		catch (ServiceNodeException snx) {
			TWGRas.error(1L, "TWGFilterConsole.nodeInit: Failed to create Service Node: " + snx);
		}
	}

	/**
	* Requests the inventory query tree; the reply triggers the factories request.
	* 
	*/
	public void sendGetInventoryTreeCmd() {

		if (sn == null) {
			TWGRas.error(1L, "TWGFilterConsole.sendFactoryInfoCmd: Service Node not started.");
		}
		else {
			try {
				// Because this is passed as the listener, the reply is handled in CommandComplete
				// under GET_QUERY_TREE.
				TWGInvGetQueryTreeCommand invcmd = new TWGInvGetQueryTreeCommand(this);
				sn.SendCommand(invcmd);
			}
			catch (BadServiceNodeImplException snix) {
				TWGRas.error(1L, "TWGFilterConsole.sendFactoryInfoCmd: BadServiceNodeImplException: " + snix);
			}
			catch (ServiceNodeClosedException sncx) {
				TWGRas.error(1L, "TWGFilterConsole.sendFactoryInfoCmd: Service Node Closed: " + sncx);
			}	
			catch (ServiceNodeException snx) {
				TWGRas.error(1L, "TWGFilterConsole.sendFactoryInfoCmd: Service Node Exception: " + snx);
			}
			catch (InterruptedException ix) {
				TWGRas.error(1L, "TWGFilterConsole.sendFactoryInfoCmd: Command interrupted: " + ix);
			}
		}
	}
	/**
	* Asynchronously requests the filter factories.
	* 
	*/
	public void sendGetFactoriesCmd() {

		//create the command and set the target with a timeout
		if (sn == null) {
			TWGRas.error(1L, "TWGFilterConsole.sendFactoryInfoCmd: Service Node not started.");
		}
		else {
			// The request carries the default locale and goes to the "TWGDbQuery" destination with
			// a timeout value of 120000; the reply is handled under TWG_FILTER_GET_FACTORIES_CMD.
			TWGFilterGetFactoriesCmd cmdParms = new TWGFilterGetFactoriesCmd(Locale.getDefault());
			Command cmd = new Command(TWGFilterGetFactoriesCmd.TWG_FILTER_GET_FACTORIES_CMD, this);
			cmd.SetDestinationAddress("TWGDbQuery");
			cmd.SetTimeOut(120000);
			try {
				// A serialization failure is only logged; execution continues and the command is
				// still sent, without its input parameter.
				cmd.AddObjectAsInputParm(cmdParms);
			}
			catch (NotSerializableException nse) {
				TWGRas.error(1L, "TWGFilterConsole.sendFactoryInfoCmd: Not Serializable: " + nse);
			}
			try {		
				sn.SendAsynchCommand(cmd);
				// The calling thread then sleeps for 500 ms; an interrupt during that sleep
				// reaches the InterruptedException handler below.
				Thread.sleep(500);
			}
			catch (BadServiceNodeImplException snix) {
				TWGRas.error(1L, "TWGFilterConsole.sendFactoryInfoCmd: BadServiceNodeImplException: " + snix);
			}
			catch (ServiceNodeClosedException sncx) {
				TWGRas.error(1L, "TWGFilterConsole.sendFactoryInfoCmd: Service Node Closed: " + sncx);
			}	
			catch (ServiceNodeException snx) {
				TWGRas.error(1L, "TWGFilterConsole.sendFactoryInfoCmd: Service Node Exception: " + snx);
			}
			catch (InterruptedException ix) {
				TWGRas.error(1L, "TWGFilterConsole.sendFactoryInfoCmd: Command interrupted: " + ix);
			}
		}
	}

	/**
     * Requests the columns of the table behind the selected node.
     */
	public void sendPopulateTableCmd(TWGFilterObject selectedNode) {
		
		// For example, if factories "f1" and "f2" were loaded and the node's token is "disk", the
		// helper tries "f1:disk" and then "f2:disk" and returns the first factory id that matches
		// together with that table's token.
		String[] tokenNames = getSelectedNodePathTokenNames(selectedNode);
			
		// The helper's array always has two slots; when no table matched, both are null and
		// sendGetTableCmd stops at its null-table check.
		if (tokenNames.length == 2) {
			sendGetTableCmd(tokenNames[0], tokenNames[1], selectedNode);
		}
	}

	/**
	* Requests a factory table; the result is added under nodetoaddto.
	* 
	*/
	public void sendGetTableCmd(String factory, String table, TWGFilterObject nodetoaddto) {

		//create the command and set the target with a timeout
		if (sn == null) {
			TWGRas.error(1L, "TWGFilterConsole.sendGetTableCmd: Service Node not started.");
		}
		else if (table == null) {
			TWGRas.error(1L, "TWGFilterConsole.sendGetTableCmd: table not defined.");
		}
		else {
			
			// The request names one factory id and one table token, and the reply's first output
			// is expected to be a TWGFilterFactoryTableInfo holding that table's columns.
			TWGFilterFactoryGetTableCmd cmdParms = new TWGFilterFactoryGetTableCmd(factory, table, Locale.getDefault());
			Command cmd = new Command(TWGFilterFactoryGetTableCmd.TWG_FILTER_FACTORY_GET_TABLE_CMD, this);
                
			cmd.SetDestinationAddress("TWGDbQuery");
			cmd.SetTimeOut(120000);
			try {
				cmd.AddObjectAsInputParm(cmdParms);
			}
			catch (NotSerializableException nse) {
				TWGRas.error(1L, "TWGFilterConsole.sendGetTableCmd: Not Serializable: " + nse);
			}
			try {		
				// The node is recorded against the command before sending, so each reply is
				// applied to the node it was requested for.
				pendingNodes.put(cmd, nodetoaddto);
				sn.SendCommand(cmd);
				// As in sendGetFactoriesCmd, the thread sleeps 500 ms after sending.
				Thread.sleep(500);
			}
			catch (BadServiceNodeImplException snix) {
				TWGRas.error(1L, "TWGFilterConsole.sendGetTableCmd: BadServiceNodeImplException: " + snix);
			}
			catch (ServiceNodeClosedException sncx) {
				TWGRas.error(1L, "TWGFilterConsole.sendGetTableCmd: Service Node Closed: " + sncx);
			}	
			catch (ServiceNodeException snx) {
				TWGRas.error(1L, "TWGFilterConsole.sendGetTableCmd: Service Node Exception: " + snx);
			}
			catch (InterruptedException ix) {
				TWGRas.error(1L, "TWGFilterConsole.sendGetTableCmd: Command interrupted: " + ix);
			}
		}
    }
    /**
    * Returns the factory id and table token name for the selected node.
    * 
    */
    private String[] getSelectedNodePathTokenNames(TWGFilterObject selectedNode) {
		// Factory ids are tried in the order they were added to factorynames, and the loop stops
		// at the first hit. When nothing matches, both slots stay null.
		String[] returnArray = new String[2];
		TWGAvailableFilterObject tmpfilt = null;
        for (int i=0; i < factorynames.size(); i++) {
            int loc = tableNames.Find((String)factorynames.get(i)+":"+selectedNode.getTokenName());
            if (loc != -1) {
                tmpfilt = (TWGAvailableFilterObject)tableNames.GetObject(loc);
            }
            if (tmpfilt != null) {
				returnArray[0] = (String)factorynames.get(i);
				returnArray[1] = tmpfilt.getTokenName();
				break;
			}
		}
		return returnArray;
	}
	
    
	/**
	 * CommandComplete
	 * 
	 */
	public void CommandComplete(Command cmd) {
		// A non-zero return code is only printed, so a failed table request leaves that node's
		// wait child in place.
		int cc = (int) cmd.CommandCode();
		int rc = (int) cmd.ReturnCode();

		if (rc != 0) {
			System.out.println("TWGFilterConsole:CommandComplete Command " + cc + " Failed: rc= " + rc);
		}
		else {
			System.out.println("TWGFilterConsole:CommandComplete Command " + cc + " worked: cc= " + cc);
			switch (cc) {
				case TWGFilterGetFactoriesCmd.TWG_FILTER_GET_FACTORIES_CMD :
					try {
						if (cmd.NumOutputParms() > 0) {
							// An output of any other type is skipped without a message.
							if (cmd.GetObjectFromOutputParm(0) instanceof TWGFilterFactoriesInfo) {
								TWGFilterFactoriesInfo filterFactories = (TWGFilterFactoriesInfo) cmd.GetObjectFromOutputParm(0);
								// The factories are turned into nodes on the Swing event thread,
								// not on the thread that delivered this reply.
								SwingUtilities.invokeLater(new doPopulateViews(filterFactories));
							}
						}
						else {
							System.out.println("no return output");
						}
					}
					catch (Exception e) {
						System.out.println(e.getMessage()); 
						e.printStackTrace();
					}
					break;
				case TWGFilterFactoryGetTableCmd.TWG_FILTER_FACTORY_GET_TABLE_CMD :
					try {
						if (cmd.NumOutputParms() > 0) {
							if (cmd.GetObjectFromOutputParm(0) instanceof TWGFilterFactoryTableInfo) {
								TWGFilterFactoryTableInfo table = (TWGFilterFactoryTableInfo) cmd.GetObjectFromOutputParm(0);
								// pendingNodes.remove both fetches and drops the node stored for
								// this same Command object by sendGetTableCmd; it is evaluated
								// here, before the runnable is queued.
								SwingUtilities.invokeLater(new doPopulateTable(table, (TWGFilterObject) pendingNodes.remove(cmd)));
							}
						}
						else {
							System.out.println("no return output");
						}
					}
					catch (Exception e) {
						System.out.println(e.getMessage()); 
						e.printStackTrace();
					}
					break;

                case TWGInvGetQueryTreeCommand.GET_QUERY_TREE :
                    try {
                        // The first output is cast directly to DefaultMutableTreeNode; if one of
                        // the two caught exceptions is thrown, the factories request is never sent
                        // and the tree stays empty.
                        querytree = (DefaultMutableTreeNode)cmd.GetObjectFromOutputParm(0);
                        sendGetFactoriesCmd();  
                    }
                    catch (ClassNotFoundException cnfe) {
                        TWGRas.error(1L, " TWGDbGetQueryTree CommamdComplete", cnfe);
                    }
                    catch (ObjectStreamException ose) {
                        TWGRas.error(1L, " TWGDbGetQueryTreed CommamdComplete", ose);
                    }
					break;
            }
		}
	}
	
	/**
	 * runnable doPopulateViews
	 *  
	 */
	private class doPopulateViews implements Runnable {
		/**
		 * Holds the factories reply until the event thread runs populateFactories.
		 */
		private TWGFilterFactoriesInfo filtfactinfo;
		public doPopulateViews(TWGFilterFactoriesInfo ffo) {
			filtfactinfo = ffo;
		}
		public void run() {
			populateFactories(filtfactinfo.getFactoriesInfo());
		}
    }

		/**
		 * For each factory it creates a level-0 node and, for each of its tables, a level-1 node
		 * carrying the table info and its match flags; each registered node takes the next ivOid.
		 * Factory ids are appended to factorynames in reply order, which sets the search order of
		 * later lookups. These nodes are kept only in ivOidSet and tableNames, and the visible
		 * tree shows clones of the table nodes made by BuildSubTree.
		 */
		private void populateFactories (Vector filterFactories) { // populate the avail and selected Views
		
			Hashtable nodehash = new Hashtable();
			TWGFilterFactoryInfo factory = null;
            String factoryName = null;
			if (filterFactories != null) {
			
                for (int i=0; i < filterFactories.size(); i++) {
                    factory = (TWGFilterFactoryInfo) (filterFactories.elementAt(i));
                    TWGAvailableFilterObject factoryNode = null;
					factoryNode = new TWGAvailableFilterObject(ivOid, 
															   false,
															   factory.getDisplayName(), 
															   factory.getId(),
															   0, 
															   folderClose);
                    factoryName = factory.getId();
					ivOidSet.InsertObject(ivOid, factoryNode);
					ivOid++;
                    factorynames.add(factoryName);
                    // now get the tables
                    Vector tableInfo = factory.getTableInfo();
                    if (tableInfo != null) {
                        TWGAvailableFilterObject tableNode = null;
                        TWGFilterFactoryTableInfo table = null;
                        for (int j=0; j < tableInfo.size(); j++) {
                            table = (TWGFilterFactoryTableInfo)(tableInfo.elementAt(j));
                            tableNode = new TWGAvailableFilterObject(ivOid, 
                                                                     false,
                                                                     table.getDisplayName(), 
                                                                     table.getTokenName(),
                                                                     1,
                                                                     folderClose,
                                                                     table,
                                                                     table.getAllTrue(),
                                                                     table.getAnyTrue(),
                                                                     table.getAllTrueForSameRow(),
                                                                     table.getEachTrueForAtLeastOneRow(),
                                                                     table.hasMultipleRowsPerMO());
                            if (!nodehash.containsKey(table.getTokenName())) {
                                // Keys combine factory id and table token, so the same token under
                                // two factories gives two separate entries, e.g. "f1:disk" and
                                // "f2:disk".
                                tableNames.InsertValue(factoryName+":"+table.getTokenName(), tableNode);
                                ivOidSet.InsertObject(ivOid, tableNode);
                                ivOid++;
                            }                           
                            
                            
                        }
                    }
				}
			}
			// "all" picks which top-level child of querytree becomes the visible tree; if no child
			// has that name, the inventory node is left empty.
			populateAvailableTree("all");
            panel.getAvailableColumnsTree().expandNode(panel.getInventoryNode());
			panel.getAvailableColumnsTree().refresh();
		}
		
	/**
	 * Clears the inventory node first, so calling it again replaces the tree instead of appending
	 * to it. Only the first top-level child whose name equals view is expanded, because the loop
	 * breaks after it.
	 */
	private void populateAvailableTree(String view) {
			
	
		panel.getAvailableColumnsTree().removeAllNodes(panel.getInventoryNode());
		//find the node of the requested view
		DefaultMutableTreeNode qtrnode;
		// querytree must already hold the query-tree reply; otherwise this line throws a
		// NullPointerException.
		Enumeration enumtree = querytree.children();
		while (enumtree.hasMoreElements()) {
			qtrnode = (DefaultMutableTreeNode)enumtree.nextElement();
			String name = ((TWGInvQueryTree.QueryNode)qtrnode.getUserObject()).getNodeName();
			if (name != null) {
				if (name.equals(view)) { //got the node
					Enumeration subnodese = qtrnode.children();
					DefaultMutableTreeNode subchild = null;
					while(subnodese.hasMoreElements()) {
						subchild = (DefaultMutableTreeNode)subnodese.nextElement();
						BuildSubTree(subchild, panel.getInventoryNode());
					}
					break;
				}
			}
		}
	}

    /**
     * Mirrors one query-tree node under guinode and recurses through its children. A leaf is
     * matched by name against tableNames in factorynames order, and the first match is cloned and
     * added with a wait child; a leaf with no match adds nothing. An inner node becomes a level-0
     * folder labelled from the filter resources, using its name as the key.
     */
    private void BuildSubTree(DefaultMutableTreeNode dmtn, DefaultMutableTreeNode guinode) {
        String fname = ((TWGInvQueryTree.QueryNode)dmtn.getUserObject()).getNodeName();
        if (dmtn.isLeaf()) {
            TWGAvailableFilterObject tmpfilt = null;
            for (int i=0; i < factorynames.size(); i++) {
                int loc = tableNames.Find((String)factorynames.get(i)+":"+fname);
                if (loc != -1) {
                    tmpfilt = (TWGAvailableFilterObject)tableNames.GetObject(loc);
                }
                if (tmpfilt != null) break;
            }
            if (tmpfilt != null) {
				// Adding a clone makes each occurrence in the view a separate object from the
				// table node held in tableNames, and the clone gets its own ivOid.
				TWGAvailableFilterObject clonedfilt = (TWGAvailableFilterObject)tmpfilt.clone();
				panel.getAvailableColumnsTree().addNode(guinode, clonedfilt);
                    // The wait child shows the "contacting server" text until populateTable
                    // removes the node's children.
                    UFTreeListViewObject waitNode = new UFTreeListViewObject(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "detailsview.contactingServer"), 
                                                                                 folderWait);      
                    panel.getAvailableColumnsTree().addNode(clonedfilt, waitNode);
                    ivOidSet.InsertObject(ivOid, clonedfilt);
                    ivOid++;
                
            }
        }
        else {
			String label = NLSUtilities.getNLSString(getFilterResourcesBundleName(), getFilterResources(), fname);
            // Inner folders get id -1 and are not added to ivOidSet, so only table clones and
            // columns from this view are registered.
            TWGAvailableFilterObject factoryNode = new TWGAvailableFilterObject((long)-1, false, label, fname, 0, folderClose);
            panel.getAvailableColumnsTree().addNode(guinode, factoryNode);
            Enumeration dmtne = dmtn.children();
            DefaultMutableTreeNode child = null;
            while(dmtne.hasMoreElements()) {
                child = (DefaultMutableTreeNode)dmtne.nextElement();
                BuildSubTree(child, factoryNode);
            }
        }
    }
	
	
	
	
	
    
	/**
	 * runnable doPopulateTable
	 *  
	 */
	private class doPopulateTable implements Runnable {
		/**
		 * Carries the table reply and the node it was requested for to the event thread.
		 */
		private TWGFilterFactoryTableInfo filtfacttbl;
		private TWGFilterObject filtnode;
		public doPopulateTable(TWGFilterFactoryTableInfo ffti, TWGFilterObject node) {
			filtfacttbl = ffti;
			filtnode = node;
		}
		public void run() {
			populateTable(filtfacttbl, filtnode);
		}
    }

    /**
    * Replaces the children of node with the columns of table.
    * 
    */
    public void populateTable(TWGFilterFactoryTableInfo table, TWGFilterObject node ) {
        TWGAvailableFilterObject tableNode = null;
        if (table != null) {
			//remove wait node
            panel.getAvailableColumnsTree().removeAllNodes(node);
			
			tableNode = (TWGAvailableFilterObject)node;
			tableNode.setImage(folderOpen);
			tableNode.setTableInfo(table);
			Vector columnInfo = table.getColumnInfo();
            if (columnInfo != null) {
                TWGAvailableFilterObject columnNode = null;
                TWGDbColumn column = null;
                for (int i=0; i < columnInfo.size(); i++) {
					column = (TWGDbColumn)(columnInfo.elementAt(i));

					//set the table for the column
					column.setTableName(table.getTokenName());
                    columnNode = new TWGAvailableFilterObject(ivOid, 
                                                              true,
                                                              column.getDisplayName(), 
                                                              column.getTokenColumnName(),
                                                              2,
                                                              null);
					// For table "disk" and column "size", the user object is a DetailsColumn built
					// with 3, "disk.size", "disk.size" and 100, and the column is stored in
					// columnNames under "disk:size".
					columnNode.setUserObject(new DetailsColumn(3, table.getTokenName()+"."+column.getTokenColumnName() , table.getTokenName()+"."+column.getTokenColumnName(), 100));
					columnNames.InsertValue(table.getTokenName()+":"+column.getTokenColumnName(), column);							
					ivOidSet.InsertObject(ivOid, columnNode);
                    ivOid++;		
                    // Columns are added in the order of the reply's column vector.
                    panel.getAvailableColumnsTree().addNode(tableNode, columnNode);					 
                }
				
            }
			tableNode.setImage(folderOpen);
        }
        panel.getAvailableColumnsTree().refresh();
    }

	 /**
     * Getter for the filterResourcesBundleName
     */
    public String getFilterResourcesBundleName() {
        return filterResourcesBundleName;
    }
    
    /**
     * Getter for the filterResouces
     */
    public ResourceBundle getFilterResources() {
        return filterResources;
    }

    //******************* Instance Variables ***********************
	private ServiceNode sn = null;
	private TableDataAttributesPanel panel = null;
	private LongKeyTable ivOidSet = null;
	/**
	 * Incremented after each insert into ivOidSet, so factory nodes, table nodes, table clones and
	 * column nodes all get distinct ids within one provider.
	 */
	private long ivOid = 0;
	private ImageIcon folderClose = null;
	private ImageIcon folderOpen = null;
	private ImageIcon folderWait = null;
	/**
	 * Holds factory ids in reply order, and each lookup against tableNames searches them in this
	 * order.
	 */
	private Vector factorynames = new Vector();
	private StringSortSet tableNames = null; 
    private  StringSortSet columnNames = null; 
    /**
     * Set by the GET_QUERY_TREE reply; populateAvailableTree reads it.
     */
    private DefaultMutableTreeNode querytree = null;
    private String filterResourcesBundleName = "com.syrerio.twg.filters.TWGFilterResources";
    private ResourceBundle filterResources = null;
	private String viewResourcesBundleName = "com.syrerio.twg.console.MainViewResources";
	private ResourceBundle viewResources = null;
	/**
	 * Keys are the Command objects themselves, so two requests for the same table are tracked as
	 * separate entries.
	 */
	private Hashtable pendingNodes = new Hashtable();
}
