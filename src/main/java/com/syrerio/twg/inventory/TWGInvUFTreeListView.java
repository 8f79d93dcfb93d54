/*
 * Builds and maintains a Swing tree of inventory queries, database tables, table columns or
 * monitor entries from three replies fetched through a ServiceNode. initializeTreeData sends the
 * tree-organization, table and query requests. CommandComplete receives each reply, stores the
 * query and table lists in hashtables, keeps the organization tree, and sets one flag per reply.
 * Once initialized, setView or setViewandRefresh clears the displayed nodes and rebuilds them for
 * a named view, picking one of four builders by leaf kind; each builder walks the organization
 * tree's matching top-level node or, for the view "list", walks a hashtable directly. Non-default
 * queries live in a custom folder read as the root's first child, which addQuery, removeQuery and
 * renameQuery edit in place.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGDbGetQueriesCmd;
import com.syrerio.twg.engine.TWGDbGetTablesCmd;
import com.syrerio.twg.engine.TWGDbQueryReply;
import com.syrerio.twg.engine.TWGDbTableReply;
import com.syrerio.twg.guilibs.TWGImages;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewObject;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.core.UFImageLoader;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

public class TWGInvUFTreeListView extends UFTreeListView implements
        CommandCompleteListener {
    /**
     * Small and large closed and open folder icons, loaded once in the constructor and shared by
     * every folder node built here.
     */
    private ImageIcon folderClosedIcon;

    private ImageIcon folderOpenedIcon;

    private ImageIcon folderClosedIconL;

    private ImageIcon folderOpenedIconL;

    /**
     * Small and large icons carrying the localized query icon description; used for table and
     * monitor leaf entries.
     */
    private ImageIcon queryIconGroup;
    private ImageIcon queryIconGroupL;


    /**
     * Copy of the query reply list from the last query reply or repopulateQueries; addQuery
     * appends, removeQuery deletes, and DoCustomList reads it in order. Null until a query reply
     * arrives, and again after cleanup.
     */
    public Vector queryRepliesList;
   
    /**
     * Maps query replies by a mixed key: default queries by their id string, other queries by a
     * Long of their query id. Lookups must use the matching key type, so a Long never finds a
     * default query stored from a reply.
     */
    private Hashtable queryhash;

    private UFTreeListViewObject[] branches;

    /**
     * Table replies as received from the command, not copied.
     */
    public Vector tableRepliesVector;

    /**
     * Table replies keyed by table token name; the tree builders look tables up by the last path
     * segment of an organization node name, so those segments must equal token names to produce
     * entries.
     */
    private Hashtable tablehash;
   
    /**
     * Organization tree from the GET_QUERY_TREE reply. Each top-level child is a view whose folder
     * name setView matches and getViewMenu lists, and every node carries a
     * TWGInvQueryTree.QueryNode user object.
     */
    DefaultMutableTreeNode querytree;

    /**
     * Set only by initializeTreeData, and only when all three reply flags are true; getViewMenu,
     * setView and setViewandRefresh refuse to work until then.
     */
    boolean initialized;

    /**
     * Name of the view currently shown; empty until a view is set or getSetView is called.
     */
    private String viewname = new String("");

    /**
     * Leaf kinds passed to setView and setViewandRefresh; populateQueryTree picks a builder by
     * these values and builds nothing for any other value.
     */
    public static final int LEAF_IS_QUERY   = 1;

    public static final int LEAF_IS_TABLE   = 2;

    public static final int LEAF_IS_MONITOR = 3;

    public static final int LEAF_IS_COLUMN  = 4;

    /**
     * Return codes of setView and setViewandRefresh.
     */
    public static final int RC_ERROR_NOT_INITIALIZED = -5;
    
    public static final int RC_GOOD = 0;

    /**
     * Set by CommandComplete when a reply carries data: a non-empty table list, a non-empty query
     * list, a non-null tree. Nothing here resets them.
     */
    boolean gottable = false;

    boolean gotquery = false;

    boolean gottree  = false;

    /**
     * Localized strings for the default locale: the icon description, the custom folder label,
     * folder labels keyed by folder name, and the added, changed and removed labels.
     */
    private TWGInvSmartResource taskResources = null;

    /**
     * Empties and drops only the query list; the hashtables, tree, flags and displayed nodes stay.
     */
    public void cleanup() {
        if (queryRepliesList != null) {
            queryRepliesList.removeAllElements();
            queryRepliesList = null;
        }
    }

    /**
     * The resource bundle is created before the query icons because their description comes from
     * it.
     */
    public TWGInvUFTreeListView()

    {
        queryRepliesList          = null;
        queryhash                 = null;
        branches                  = new UFTreeListViewObject[2];
        tableRepliesVector        = null;
        tablehash                 = null;
        folderClosedIcon          = TWGImages.getFolderClosed16Icon();
        folderOpenedIcon          = TWGImages.getFolderOpen16Icon();
        folderClosedIconL         = TWGImages.getFolderClosed32Icon();
        folderOpenedIconL         = TWGImages.getFolderOpen32Icon();
        queryIconGroup            = null;
        queryIconGroupL           = null;
        taskResources = new TWGInvSmartResource(
                "com.syrerio.twg.inventory.TWGInvTaskResources", Locale
                        .getDefault());
        queryIconGroup = getImageIcon(
                "/com/syrerio/twg/inventory/images/invbrw16.gif", taskResources
                        .getString("queryIconDescription"));
        queryIconGroupL = getImageIcon(
                "/com/syrerio/twg/inventory/images/invbrw32.gif", taskResources
                        .getString("queryIconDescription"));
    }

  /**
   * Always clears every displayed node and rebuilds the view, even when that view is already
   * shown; a null view means "all". Before initialization it returns RC_ERROR_NOT_INITIALIZED and
   * changes nothing.
   */
  public int setViewandRefresh(String view, int leafattribute) {
        if (!initialized) {
            return RC_ERROR_NOT_INITIALIZED;
        }
        if (view == null) {
            view = new String("all");
        }

        viewname = view;
        removeAllNodes(this.getRoot());
         
        populateQueryTree(view, leafattribute);
        refresh();

        return RC_GOOD;
    }

    /**
     * Rebuilds only when the view name differs from the current one, then refreshes in either
     * case. Because the check ignores leafattribute, asking for the same view with another leaf
     * kind keeps the old tree; setViewandRefresh forces the rebuild.
     */
    public int setView(String view, int leafattribute) {
        if (!initialized) {
            return RC_ERROR_NOT_INITIALIZED;
        }
        if (view == null) {
            view = new String("all");
        }
        if (!view.equals(viewname)) {
            viewname = view;

            removeAllNodes(this.getRoot());
            
            populateQueryTree(view, leafattribute);
        }
        refresh();
        
        return RC_GOOD;
    }

    /**
     * Writes "all" into viewname when no view is set yet, so a following setView("all", ...) sees
     * no change and builds nothing.
     */
    public String getSetView() {
        if (viewname.equals("")) {
            viewname = new String("all");
        }

        return viewname;
    }
    
    /**
     * Collects the leaf descendants of every selected node in depth-first order; a selected leaf
     * is collected itself. A leaf under two selected nodes, such as a folder and one of its
     * children, is added twice. Returns null when nothing is selected.
     */
    public java.util.ArrayList getAllSelectedChildren() {
        
        DefaultMutableTreeNode[] selectednodes = null;
        java.util.ArrayList leafchildlist = new java.util.ArrayList();
        
        try {
            selectednodes = this.getSelectedNodes();    //get a list of selections
            if (selectednodes == null) {
               return null;
            }
        }
        catch (NullPointerException npe) {
            // A NullPointerException from getSelectedNodes is treated like an empty selection.
            System.out.println("TWGInvUFTreeListView.getAllSelectedChildren:" + npe.toString());
            return null;
        }
        for (int i=0; i< selectednodes.length; i++) {
            DefaultMutableTreeNode dmtntemp = selectednodes[i];
            Enumeration tmpnodee = dmtntemp.depthFirstEnumeration();
            while (tmpnodee.hasMoreElements()) {
                DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode)tmpnodee.nextElement();
                if (dmtn.isLeaf()) {
                    leafchildlist.add(dmtn);
                }
            }
        }
        return leafchildlist;
    }
    
    /**
     * Sends the tree, table and query requests in that order, each naming this view as listener.
     * initialized becomes true only if CommandComplete has already set all three flags by the time
     * the last send returns; otherwise it keeps its value.
     */
    public void initializeTreeData(ServiceNode sn) {
        sendGetTableOrganization(sn);
        sendGetDBTables(sn);
        sendGetQueryInfoCmd(sn);
        if (gotquery && gottable && gottree) {
            initialized = true;
        }
    }

    //////////////////
    // CommandCompleteListener Implementation
    //////////////////
    public void CommandComplete(Command cmd) {
        // Dispatches on the command code to store one of the three replies; a nonzero return code
        // stores nothing, so the matching flag stays as it was.
        int cc = (int) cmd.CommandCode();
        int rc = (int) cmd.ReturnCode();

        System.out.println("TWGInvUFTreeListView.CommandComplete: The Command code is " + cc + " and the return code is " +
                   rc);
        switch (cc) {
        case TWGDbGetQueriesCmd.TWG_DB_GET_QUERY_CMD:
            if (rc == 0) {
                try {
                    Object output = cmd.GetObjectFromOutputParm(0);
                    // Keeps a shallow clone of the reply vector, so later addQuery and removeQuery
                    // edits do not touch the vector the command returned; the reply objects
                    // themselves are shared.
                    queryRepliesList = (Vector) ((Vector) output).clone();
                    // A fresh map replaces any previous one, so a second query reply discards
                    // entries added since the first.
                    queryhash = new Hashtable();

                    Enumeration qrle = queryRepliesList.elements();

                    // gotquery needs at least one query; an empty list leaves it false and blocks
                    // initialization.
                    if (qrle.hasMoreElements()) {
                        gotquery = true;
                    }

                    while (qrle.hasMoreElements()) {
                        TWGDbQueryReply tmpquery = (TWGDbQueryReply) qrle
                                .nextElement();
                        // Default queries are keyed by id string, which BuildSubTree looks up from
                        // organization leaf names; other queries by Long id, which addQuery,
                        // removeQuery and renameQuery use. A later reply with the same key
                        // replaces the earlier one.
                        if (tmpquery.getDefault()) {
                            queryhash.put(tmpquery.getIdString(), tmpquery);
                        } else {
                            queryhash.put(new Long(tmpquery.getQueryId()),
                                    tmpquery);
                        }
                    }
                } catch (ClassNotFoundException cnfe) {
                    // A failure part way leaves the entries stored so far, and gotquery may
                    // already be true.
                    TWGRas.error(16, "TWGinvUFTreeListView.CommandComplete:",
                            cnfe);
                } catch (ObjectStreamException ose) {
                    TWGRas.error(16, "TWGinvUFTreeListView.CommandComplete:",
                            ose);
                } catch (Exception e) {
                    TWGRas.error(16, "TWGinvUFTreeListView.CommandComplete:",
                            e);
                    e.printStackTrace();
                }
            } else {
                TWGRas
                        .debug(
                                16,
                                "TWGinvUFTreeListView.CommandComplete: GET QUERY CMD CommandComplete RC="
                                        + rc);
            }
            break;

        case TWGDbGetTablesCmd.TWG_DB_GET_TABLE_CMD:
            if (rc == 0) {
                try {
                    // Stored as returned, without a copy.
                    tableRepliesVector = (Vector) cmd
                            .GetObjectFromOutputParm(0);
                    tablehash = new Hashtable();

                    Enumeration trve = tableRepliesVector.elements();

                    if (trve.hasMoreElements()) {
                        gottable = true;
                    }

                    while (trve.hasMoreElements()) {
                        TWGDbTableReply tmptable = (TWGDbTableReply) trve
                                .nextElement();
                        // Hashtable rejects a null key, so a reply without a token name throws
                        // here and the catch below skips the rest of the list.
                        tablehash.put(tmptable.getTableTokenName(), tmptable);
                    }
                } catch (Exception e) {
                    TWGRas.error(16, "TWGInvUFTreeListView.CommandComplete", e);
                }
            } else {
                TWGRas.debug(16,
                        "TWGInvUFTreeListView.CommandComplete RC=" + rc);
            }
            break;

        case TWGInvGetQueryTreeCommand.GET_QUERY_TREE:
            if (rc == 0) {
                try {
                    // The tree is kept as delivered; a null result leaves gottree false. A nonzero
                    // return code for this command is neither stored nor logged.
                    querytree = (DefaultMutableTreeNode) cmd
                            .GetObjectFromOutputParm(0);
                    
                    if (querytree != null) {
                        gottree = true;
                    }
                } catch (ClassNotFoundException cnfe) {
                    TWGRas.error(16, "TWGInvUFTreeListView.CommandComplete",
                            cnfe);
                } catch (ObjectStreamException ose) {
                    TWGRas.error(16, "TWGInvUFTreeListView.CommandComplete",
                            ose);
                }
            }
            break;

        default:
            // Any other command code naming this object as listener is only printed.
            System.out.println("TWGinvUFTreeListView.CommandComplete: Error! default option in CC listener");
            break;
        }
    } // end CommandComplete

    ////////
    // Populating the Tree
    ////////
    private void populateQueryTree(String view, int leafattribute)
    {

        // An unknown leaf kind builds nothing, which leaves the tree empty after the caller's
        // removeAllNodes.
        if (leafattribute == LEAF_IS_QUERY ) {
            populateQueryTreeLeafIsQuery(view);
        } else if (leafattribute == LEAF_IS_TABLE) {
            populateQueryTreeLeafIsTable(view);
        } else if (leafattribute == LEAF_IS_MONITOR) {
            populateQueryTreeLeafIsMonitor(view);
        } else if (leafattribute == LEAF_IS_COLUMN) {
            populateQueryTreeLeafIsColumn(view);
        }
    }

    
	/**
	 * Replaces the query list with a clone of qRL and rebuilds queryhash in place with the same
	 * key rules as the query reply; queryhash must already exist from that reply. The displayed
	 * tree changes only when a view is next rebuilt.
	 */
	public void repopulateQueries(Vector qRL) {
		queryRepliesList = (Vector) qRL.clone();
		Enumeration qrle = qRL.elements();
		queryhash.clear();
		while (qrle.hasMoreElements()) {
			TWGDbQueryReply tmpquery = (TWGDbQueryReply) qrle.nextElement();
			if (tmpquery.getDefault()) {
				queryhash.put(tmpquery.getIdString(), tmpquery);
			} else {
				queryhash.put(new Long(tmpquery.getQueryId()), tmpquery);
			}
		}
	}
    
    /**
     * Returns one folder name per top-level organization node, in child order; for example a node
     * named a\b\c gives "b". These are the names the populate methods compare a view against. Null
     * before initialization.
     */
    public String[] getViewMenu() {
        if (!initialized) {
            return null;
        }

        String[] answer = new String[querytree.getChildCount()]; 

        int i=0;
        Enumeration qte = querytree.children();
        while (qte.hasMoreElements()) {
            answer[i++] = getFolderName(((TWGInvQueryTree.QueryNode)((DefaultMutableTreeNode)qte.nextElement()).getUserObject()).getNodeName());
        }
        
        return answer;
    }

    /**
     * Returns the text between the last two backslashes: for a\b\c the last backslash is at 3 and
     * the one before at 1, giving "b". A name ending in a backslash, such as a\b\, also gives "b".
     * With fewer than two backslashes, as in a\b, the name comes back unchanged.
     */
    public static String getFolderName(String name) {
        int cutoff = name.lastIndexOf('\\');

        if (cutoff >= 0) {
            int slashprev = name.lastIndexOf('\\', cutoff-1);
            if (slashprev >=0) {
                return name.substring(slashprev+1, cutoff);
            }
        }
        return name;
    }

    /**
     * Returns the text after the last backslash: a\b\c gives "c" and a\b\ gives an empty string. A
     * backslash only at the start, as in \c, is not cut, so that name comes back whole.
     */
    public static String getLeafName(String name)
    {
        int cutoff = name.lastIndexOf('\\');

        if (cutoff > 0) {
            return name.substring(cutoff+1);
        }
        return name;
    }

    /////////////////////////////////////////////////////////////////
    /////////////////// Query and Table Fcts ////////////////////////
    /////////////////////////////////////////////////////////////////

    public void addQuery(TWGDbQueryReply query, boolean noselect) {
        // The new query is keyed by Long id whatever its default flag and is placed under the
        // custom folder. noselect only skips selecting it and the final refresh, since
        // AddToCustomList refreshes anyway.
        queryRepliesList.addElement(query);
        queryhash.put(new Long(query.getQueryId()), query);
        AddToCustomList(query, noselect);

        // invalidate followed by validate lays the component out again after the node change.
        invalidate();
        validate();
        if (!noselect) {
    		refresh();
        }
    }

    /**
     * Renames the stored reply in place, then removes and re-adds it so a new node is made from
     * the renamed reply and selected. Expects QId to be a Long key present in queryhash.
     */
    public void renameQuery(Long QId, String newname) {
        TWGDbQueryReply qtorename = (TWGDbQueryReply) queryhash.get(QId);

        if (qtorename != null) { 
            qtorename.setQueryDisplayName(newname);
        }
        removeQuery(QId);
        addQuery(qtorename, false);
    }
    
    /**
     * Drops the query from list, map and custom folder; the node is removed only when the list
     * held the reply. An unknown id changes nothing but still relays out and refreshes.
     */
    public void removeQuery(Long QId) {
        TWGDbQueryReply qtoremove = (TWGDbQueryReply) queryhash.get(QId);

        if (qtoremove != null) {
            boolean success = queryRepliesList.remove(qtoremove);
            queryhash.remove(QId);
            if (success) {
                RemoveFromCustomList(qtoremove);
            }
        }
        invalidate();
        validate();
        refresh();
    }


    /**
     * Searches only the direct children of the root's first child, which DoCustomList makes the
     * custom folder in query views; the root must have at least one child.
     */
    private void RemoveFromCustomList(TWGDbQueryReply query)
    {
        if (query != null) {
            DefaultMutableTreeNode dmtn = this
                    .getRoot();
            DefaultMutableTreeNode customfolder = (DefaultMutableTreeNode) dmtn
                    .getChildAt(0);
            DefaultMutableTreeNode nodetokill = searchForNodebyID(customfolder,
                    query.getQueryId());
            if (nodetokill != null) {
            	removeNode(customfolder, nodetokill);
            }
        }
    }

    /**
     * True when the custom folder has a direct child with this id, unlike isCustomQuery, which
     * checks queryhash instead of the tree.
     */
    public boolean isCustom(Long Qid)
    {
        boolean answer = false;
        DefaultMutableTreeNode dmtn = this.getRoot();
        DefaultMutableTreeNode customfolder = (DefaultMutableTreeNode) dmtn
                .getChildAt(0);
        DefaultMutableTreeNode nodetokill = searchForNodebyID(customfolder, Qid
                .longValue());
        if (nodetokill != null) {
            answer = true;
        }
        return answer;
    }

    /**
     * Scans direct children only, not deeper levels, and returns the first whose object id
     * matches; every child must be a QueryPanelObject for the cast to succeed.
     */
    public DefaultMutableTreeNode searchForNodebyID(
            DefaultMutableTreeNode dmtn, long Id) {
        Enumeration dmtne = dmtn.children();
        while (dmtne.hasMoreElements()) {
            QueryPanelObject child = (QueryPanelObject) dmtne.nextElement();
            if (child.getObjectID() == Id) {
                return child;
            }
        }
        return null;
    }

    /**
     * The root's first child is cast to TablePanelObject, the type DoCustomList creates for the
     * custom folder.
     */
    private void AddToCustomList(TWGDbQueryReply query, boolean noselect)
    {
        if (query != null) {
            DefaultMutableTreeNode dmtn = this
                    .getRoot();
            TablePanelObject customfolder = (TablePanelObject) dmtn
                    .getChildAt(0);

            QueryPanelObject newQuery = new QueryPanelObject(query);

            this.addNode(customfolder, newQuery);
            if (!noselect) {
            	selectNode(newQuery);
            }
            refresh();
        }
    }

    /**
     * Tests presence in queryhash by Long key. Default queries from the reply are stored under
     * their id string and so are not found, while every query added through addQuery is.
     */
    public boolean isCustomQuery(Long QId)
    {
        TWGDbQueryReply query = (TWGDbQueryReply) queryhash.get(QId);

        if (query != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Adds the custom folder with id -2 and sort weight -1, then one node per non-default query in
     * list order. The folder is added before the view's own nodes; the add, remove and search
     * methods read the root's first child as this folder.
     */
    private void DoCustomList(DefaultMutableTreeNode dmtn)
    {
        TablePanelObject customfolder = null;

        // include custom folder in all instances
        customfolder = new TablePanelObject(-2L,
                false, "custom", taskResources.getString("custom"),
                folderClosedIcon, folderClosedIconL, folderOpenedIcon,
                folderOpenedIconL, null);
        customfolder.setSortWeight(-1);
        this.addNode(dmtn, customfolder);

        Enumeration customliste = queryRepliesList.elements();
        
        while (customliste.hasMoreElements()) {
            TWGDbQueryReply getReply = (TWGDbQueryReply) customliste
                    .nextElement();
           if (!getReply.getDefault()) {
                QueryPanelObject newQuery = new QueryPanelObject(getReply);
                this.addNode(customfolder, newQuery);
           }
        }
    }

    /**
     * Flat "list" view: every default query in queryhash goes directly under the root. Hashtable
     * key order is unspecified, so the nodes are added in no fixed order.
     */
    private void BuildQueryListTree()
    {
        ImageIcon queryIcon = new ImageIcon(UFImageLoader
                .getImage("/com/syrerio/twg/inventory/images/invbrw16.gif"));
        DefaultMutableTreeNode guinode = this
                .getRoot();

        Enumeration queryhashkeys = queryhash.keys();

        while (queryhashkeys.hasMoreElements()) {
            Object qname = queryhashkeys.nextElement();

            TWGDbQueryReply getReply = (TWGDbQueryReply) queryhash.get(qname);

            if (getReply != null) {
                if (getReply.getDefault()) {
                    QueryPanelObject newQuery = new QueryPanelObject(getReply);
                    this.addNode(guinode, newQuery);
                }
            }
        }
    }

    private void populateQueryTreeLeafIsQuery(String view)
    {
        // The custom folder goes in before any view is matched, so even a view with no matching
        // top-level node shows it.
        DoCustomList(this.getRoot());
        Enumeration enumtree = querytree.children();
        while (enumtree.hasMoreElements()) {
            DefaultMutableTreeNode child = (DefaultMutableTreeNode) enumtree
                    .nextElement();
            String name = getFolderName(((TWGInvQueryTree.QueryNode) child.getUserObject())
                    .getNodeName());
            // Only the first top-level node whose folder name equals the view is used; that node
            // itself is not shown, and its children become the root's children.
            if ((name == null) ||
                !name.equals(view)) {
                continue;
            }

            // The list view ignores the matched node's children and reads queryhash instead.
            if (view.equals("list")) {
                BuildQueryListTree();
            } else {
                Enumeration subnodese = child.children();
                while (subnodese.hasMoreElements()) {
                    DefaultMutableTreeNode subchild = (DefaultMutableTreeNode) subnodese
                            .nextElement();
                   BuildSubTree(subchild, this
                                  .getRoot());
                }                
            }
            break;
        } // endwhile
    }

    /**
     * Recursively mirrors an organization subtree under guinode. A leaf is looked up by its last
     * path segment, the string key of a default query; missing or non-default queries are skipped.
     * Every inner node becomes a folder with id -1, labeled from the resources by its folder name,
     * even if none of its leaves yield a query.
     */
    private void BuildSubTree(DefaultMutableTreeNode dmtn,
            DefaultMutableTreeNode guinode)
    {
        String fname = ((TWGInvQueryTree.QueryNode) dmtn.getUserObject()).getNodeName();

      TablePanelObject foldernode = null;
        
        if (dmtn.isLeaf()) {
            TWGDbQueryReply getReply = (TWGDbQueryReply) queryhash
                    .get(getLeafName(fname));

            if (getReply != null) {
                if (getReply.getDefault()) {
                    QueryPanelObject newQuery = new QueryPanelObject(getReply);
                    this.addNode(guinode, newQuery);
                }
            }
        } else {

                foldernode = new TablePanelObject(-1L, 
                       false, getFolderName(fname),
                         taskResources.getString(getFolderName(fname)),
                         folderClosedIcon, folderClosedIconL,
                         folderOpenedIcon, folderOpenedIconL, null);
                this.addNode(guinode, foldernode);

            Enumeration dmtne = dmtn.children();

            while (dmtne.hasMoreElements()) {
                DefaultMutableTreeNode child = (DefaultMutableTreeNode) dmtne
                        .nextElement();
                BuildSubTree(child, foldernode);
            }
        } // end branch is not a leaf
    }

    /**
     * Flat table view: one entry per table in tablehash, under the root. The local queryIconGroup
     * hides the field, so the small icon is loaded again without a description while the large one
     * is the field.
     */
    private void BuildTableListTree()
    {
        ImageIcon queryIconGroup = new ImageIcon(UFImageLoader
                .getImage("/com/syrerio/twg/inventory/images/invbrw16.gif"));
        DefaultMutableTreeNode guinode = this
                .getRoot();

        Enumeration tablehashkeys = tablehash.keys();

        while (tablehashkeys.hasMoreElements()) {
            String tname = (String) tablehashkeys.nextElement();

            TWGDbTableReply tablereply = (TWGDbTableReply) tablehash.get(tname);

            if (tablereply != null) {
                String tableNodeName = tablereply.getTableDisplayName();
                String tableTokenName = tablereply.getTableTokenName();
                TablePanelObject newtable = new TablePanelObject(
                        -1L, true, tableTokenName, tableNodeName,
                        queryIconGroup, queryIconGroupL, null);
                this.addNode(guinode, newtable);

            }
        }
    }

    /**
     * Matches a top-level node like the query view but without the custom folder; the matched node
     * itself is passed to BuildTableSubTree, which flattens it because its folder name equals the
     * view.
     */
    private void populateQueryTreeLeafIsTable(String view)
    {
        Enumeration enumtree = querytree.children();
        while (enumtree.hasMoreElements()) {
            DefaultMutableTreeNode child = (DefaultMutableTreeNode) enumtree
                    .nextElement();
            String name = getFolderName(((TWGInvQueryTree.QueryNode) child.getUserObject())
                    .getNodeName());
            if (!name.equals(view)) {
                continue;
            }
 
            if (view.equals("list")) {
                BuildTableListTree();
            } else {
                BuildTableSubTree(child, this
                        .getRoot(), name);
            }
            break;
        } // endwhile
    }

    /**
     * Three cases. A leaf becomes a table entry if its last path segment is a table token name. An
     * inner node whose folder name differs from viewname becomes a folder, with its children built
     * under it. An inner node whose folder name equals viewname adds no node, and its children
     * attach to guinode. For example, with view "b", node a\b\ is flattened while a\b\c\ gets a
     * folder "c"; a deeper folder that repeats the view name is flattened too.
     */
    private void BuildTableSubTree(DefaultMutableTreeNode dmtn,
            DefaultMutableTreeNode guinode, String viewname)
    {
        String fname = ((TWGInvQueryTree.QueryNode) dmtn.getUserObject()).getNodeName();

        TablePanelObject foldernode = null;

        if (dmtn.isLeaf()) {
            TWGDbTableReply tablereply = (TWGDbTableReply) tablehash
                    .get(getLeafName(fname));

            if (tablereply != null) {
                String tableNodeName = tablereply.getTableDisplayName();
                String tableTokenName = tablereply.getTableTokenName();
                TablePanelObject newtable = new TablePanelObject(
                        -1L, true, tableTokenName, tableNodeName,
                        queryIconGroup, queryIconGroupL, null);
                this.addNode(guinode, newtable);

            }
        } else if (!getFolderName(fname).equals(viewname))
        {
            foldernode = new TablePanelObject(-1L, 
                    false, getFolderName(fname), taskResources.getString(getFolderName(fname)),
                    folderClosedIcon, folderClosedIconL,
                    folderOpenedIcon, folderOpenedIconL, null);
            
            this.addNode(guinode, foldernode);
            Enumeration dmtne = dmtn.children();

            while (dmtne.hasMoreElements()) {
                DefaultMutableTreeNode child = (DefaultMutableTreeNode) dmtne
                        .nextElement();
                BuildTableSubTree(child, foldernode, viewname);
            }

        } else {
            Enumeration dmtne = dmtn.children();
    
            while (dmtne.hasMoreElements()) {
                DefaultMutableTreeNode child = (DefaultMutableTreeNode) dmtne.nextElement();
               BuildTableSubTree(child, guinode, viewname);
            }
        }
    }

    /**
     * Flat column view: each table becomes a folder whose children are its columns, except
     * MANAGED_OBJ_ID and LABEL. Both icons are loaded on each call and given the localized
     * description.
     */
    private void BuildCustomQueryListTree()
    {
        ImageIcon queryIcon = new ImageIcon(UFImageLoader
                .getImage("/com/syrerio/twg/inventory/images/invbrw16.gif"));
        ImageIcon queryIconL = new ImageIcon(UFImageLoader
                .getImage("/com/syrerio/twg/inventory/images/invbrw32.gif"));
        
        queryIcon.setDescription(taskResources
                .getString("queryIconDescription"));
        queryIconL.setDescription(queryIcon.getDescription());
        DefaultMutableTreeNode guinode = this
                .getRoot();

        Enumeration tablehashkeys = tablehash.keys();
        while (tablehashkeys.hasMoreElements()) {
            String tname = (String) tablehashkeys.nextElement();
            
            TWGDbTableReply tablereply = (TWGDbTableReply) tablehash.get(tname);
          
            if (tablereply != null) {
                String tableNodeName = tablereply.getTableDisplayName();
                String tableTokenName = tablereply.getTableTokenName();
                TablePanelObject newtable = new TablePanelObject(
                        -1L, false, tableTokenName,
                        tableNodeName, folderClosedIcon,
                        folderClosedIconL,
                       folderOpenedIcon,folderOpenedIconL, null);
                
                String[] fieldNodeNames = tablereply.getColumnDisplayNames();
                String[] colTokenNames = tablereply.getColumnTokenNames();
                
                long chooserId = 0;
                
                // Token names are read at the same index as display names, so the token array must
                // be at least as long; a null display array yields a table with no columns.
                if (fieldNodeNames != null) {
                    FieldPanelObject[] fieldNodes = new FieldPanelObject[fieldNodeNames.length-1];
                    for (int j = 0; j < fieldNodeNames.length; j++) {

                        // The column id is the sum of the column and table token hash codes;
                        // casting before the add keeps it from wrapping at int range. For example,
                        // column "A" (65) in table "B" (66) gives 131. Different pairs with equal
                        // sums share an id.
                        chooserId = (long) colTokenNames[j].hashCode()
                                + tableTokenName.hashCode();
                        if (!(colTokenNames[j].equals("MANAGED_OBJ_ID"))
                                && !(colTokenNames[j].equals("LABEL"))) {
                            FieldPanelObject fpo = new FieldPanelObject(
                                    chooserId, true, colTokenNames[j],
                                    fieldNodeNames[j], queryIcon, queryIconL,
                                    tableNodeName, tableTokenName);
                            this.addNode(newtable, fpo);
                        }
                    }
                }
                // The table is attached to the root only after its columns are added to it.
                this.addNode(guinode, newtable);
            }
        }
    }

    /**
     * Matches a top-level node like the table view and dispatches to the column builders.
     */
    private void populateQueryTreeLeafIsColumn(String view)
    {
        Enumeration enumtree = querytree.children();
        while (enumtree.hasMoreElements()) {
            DefaultMutableTreeNode child = (DefaultMutableTreeNode) enumtree
                    .nextElement();
            String name = getFolderName(((TWGInvQueryTree.QueryNode) child.getUserObject())
                    .getNodeName());
            if (!name.equals(view)) {
                continue;
            }
 
            if (view.equals("list")) {
                BuildCustomQueryListTree();
            } else {
                BuildColumnSubTree(child, this
                        .getRoot(), view);
            }
            break;
        } // endwhile
    }

    /**
     * Same three cases as BuildTableSubTree, but a leaf becomes a folder-style table node holding
     * its columns, filtered and numbered as in BuildCustomQueryListTree. Both icons are reloaded
     * on every recursive call, even for folder nodes.
     */
    private void BuildColumnSubTree(DefaultMutableTreeNode dmtn,
            DefaultMutableTreeNode guinode, String viewname)
    {
        ImageIcon queryIcon = new ImageIcon(UFImageLoader
                .getImage("/com/syrerio/twg/inventory/images/invbrw16.gif"));

        ImageIcon queryIconL = new ImageIcon(UFImageLoader
                .getImage("/com/syrerio/twg/inventory/images/invbrw32.gif"));

        queryIcon.setDescription(taskResources
                .getString("queryIconDescription"));
        queryIconL.setDescription(queryIcon.getDescription());

        String fname = ((TWGInvQueryTree.QueryNode) dmtn.getUserObject()).getNodeName();

        TablePanelObject foldernode = null;

        if (dmtn.isLeaf()) {
            TWGDbTableReply tablereply = (TWGDbTableReply) tablehash
                    .get(getLeafName(fname));

            if (tablereply != null) {
                String tableNodeName = tablereply.getTableDisplayName();
                String tableTokenName = tablereply.getTableTokenName();
                TablePanelObject newtable = new TablePanelObject(
                        -1L, false, tableTokenName,
                        tableNodeName, folderClosedIcon,
                        folderClosedIconL,
                       folderOpenedIcon,folderOpenedIconL, null);
      
                String[] fieldNodeNames = tablereply.getColumnDisplayNames();
                String[] colTokenNames = tablereply.getColumnTokenNames();

                long chooserId = 0;

                if (fieldNodeNames != null) {
                    FieldPanelObject[] fieldNodes = new FieldPanelObject[fieldNodeNames.length-1];
                    for (int j = 0; j < fieldNodeNames.length; j++) {

                        chooserId = (long) colTokenNames[j].hashCode()
                                + tableTokenName.hashCode();
                        if (!(colTokenNames[j].equals("MANAGED_OBJ_ID"))
                                && !(colTokenNames[j].equals("LABEL"))) {
                            FieldPanelObject fpo = new FieldPanelObject(
                                    chooserId, true, colTokenNames[j],
                                    fieldNodeNames[j], queryIcon, queryIconL,
                                    tableNodeName, tableTokenName);
                            this.addNode(newtable, fpo);
                        }
                    }
                }
                this.addNode(guinode, newtable);
            }
        } else if (!getFolderName(fname).equals(viewname))
        { 
            foldernode = new TablePanelObject(-1L, 
                    false, getFolderName(fname), taskResources.getString(getFolderName(fname)),
                    folderClosedIcon, folderClosedIconL,
                    folderOpenedIcon, folderOpenedIconL, null);
          
            this.addNode(guinode, foldernode);
            Enumeration dmtne = dmtn.children();

            while (dmtne.hasMoreElements()) {
                DefaultMutableTreeNode child = (DefaultMutableTreeNode) dmtne
                        .nextElement();
                BuildColumnSubTree(child, foldernode, viewname);
            }

        } else {
            Enumeration dmtne = dmtn.children();
      
            while (dmtne.hasMoreElements()) {
          
                DefaultMutableTreeNode child = (DefaultMutableTreeNode) dmtne
                        .nextElement();
    	        BuildColumnSubTree(child, guinode, viewname);
            }
        }
    }  

    /**
     * Flat monitor view: each table becomes a folder with three fixed children, Added, Changed and
     * Removed, with ids 16, 1 and 256 and labels from the resources. The local queryIconGroup
     * hides the field as in BuildTableListTree.
     */
    private void BuildHMTableListTree()
    {
        ImageIcon queryIconGroup = new ImageIcon(UFImageLoader
                .getImage("/com/syrerio/twg/inventory/images/invbrw16.gif"));
          
        DefaultMutableTreeNode guinode = this
                .getRoot();

        Enumeration tablehashkeys = tablehash.keys();

        while (tablehashkeys.hasMoreElements()) {
            String tname = (String) tablehashkeys.nextElement();

            TWGDbTableReply tablereply = (TWGDbTableReply) tablehash.get(tname);

            if (tablereply != null) {
                String tableNodeName = tablereply.getTableDisplayName();
                String tableTokenName = tablereply.getTableTokenName();
                TablePanelObject newtable = new TablePanelObject(
                        -1L, false, tableTokenName,
                        tableNodeName, folderClosedIcon,folderClosedIconL,
                           folderOpenedIcon,folderOpenedIconL, null);

                TablePanelObject anode = new TablePanelObject(
                        16L, true, "Added",
                        taskResources.getString("added"),
                        queryIconGroup, queryIconGroupL, null);
                this.addNode(newtable, anode);
                TablePanelObject cnode = new TablePanelObject(
                        1L, true, "Changed",
                        taskResources.getString("changed"),
                        queryIconGroup, queryIconGroupL, null);

                this.addNode(newtable, cnode);
                TablePanelObject rnode = new TablePanelObject(
                        256L, true, "Removed",
                        taskResources.getString("removed"),
                        queryIconGroup, queryIconGroupL, null);

                this.addNode(newtable, rnode);

                this.addNode(guinode, newtable);
            }
        }
    }

    /**
     * Matches a top-level node like the table view and dispatches to the monitor builders.
     */
    private void populateQueryTreeLeafIsMonitor(String view) 
    {
        Enumeration enumtree = querytree.children();
        while (enumtree.hasMoreElements()) {
            DefaultMutableTreeNode child = (DefaultMutableTreeNode) enumtree
                    .nextElement();
            String name = getFolderName(((TWGInvQueryTree.QueryNode) child.getUserObject())
                    .getNodeName());
            if (!name.equals(view)) {
                continue;
            }
 
            if (view.equals("list")) {
                BuildHMTableListTree();
            } else {
                BuildMonitorSubTree(child, this
                        .getRoot(), view);
            }
            break;
        } // endwhile
    }

    /**
     * Same three cases as BuildTableSubTree; a leaf table gets the Added, Changed and Removed
     * children as in BuildHMTableListTree, here with the field icons.
     */
    private void BuildMonitorSubTree(DefaultMutableTreeNode dmtn,
            DefaultMutableTreeNode guinode, String viewname) {
        String fname = ((TWGInvQueryTree.QueryNode) dmtn.getUserObject()).getNodeName();

        TablePanelObject foldernode = null;

        if (dmtn.isLeaf()) {
            TWGDbTableReply tablereply = (TWGDbTableReply) tablehash
                    .get(getLeafName(fname));

            if (tablereply != null) {
                String tableNodeName = tablereply.getTableDisplayName();
                String tableTokenName = tablereply.getTableTokenName();
                TablePanelObject newtable = new TablePanelObject(-1L,
                        false, tableTokenName,
                        tableNodeName, folderClosedIcon, folderClosedIconL,
                          folderOpenedIcon,folderOpenedIconL, null);

                TablePanelObject anode = new TablePanelObject(
                        16L, true, "Added",
                        taskResources.getString("added"),
                        queryIconGroup, queryIconGroupL, null);
                this.addNode(newtable, anode);
                TablePanelObject cnode = new TablePanelObject(
                        1L, true, "Changed",
                        taskResources.getString("changed"),
                        queryIconGroup, queryIconGroupL, null);

                this.addNode(newtable, cnode);
                TablePanelObject rnode = new TablePanelObject(
                        256L, true, "Removed",
                        taskResources.getString("removed"),
                        queryIconGroup, queryIconGroupL, null);

                this.addNode(newtable, rnode);

                this.addNode(guinode, newtable);
            }
        } else if (!getFolderName(fname).equals(viewname))
        {
            foldernode = new TablePanelObject(-1L, 
                    false, getFolderName(fname), taskResources.getString(getFolderName(fname)),
                    folderClosedIcon, folderClosedIconL,
                    folderOpenedIcon, folderOpenedIconL, null);
            
           
            this.addNode(guinode, foldernode);
            Enumeration dmtne = dmtn.children();

            while (dmtne.hasMoreElements()) {
                DefaultMutableTreeNode child = (DefaultMutableTreeNode) dmtne
                        .nextElement();

                      BuildMonitorSubTree(child, foldernode, viewname);
            }

        } else {
            Enumeration dmtne = dmtn.children();

            while (dmtne.hasMoreElements()) {

                DefaultMutableTreeNode child = (DefaultMutableTreeNode) dmtne
                        .nextElement();

                BuildMonitorSubTree(child, guinode, viewname);
            }
        }
    }

    /////////////////////////////////////////////////////////////////
    /////////////////// Command Fcts ////////////////////////////////
    /////////////////////////////////////////////////////////////////
    
    public void sendGetQueryInfoCmd(ServiceNode sn)
    {
        // With a null node it only logs; nothing is sent and gotquery keeps its value.
        if (sn == null) {
            TWGRas
                    .error(16,
                            "TWGInvUFTreeListView.sendGetQueryInfoCmd: Service Node not started...");
        } else {
            TWGDbGetQueriesCmd dbGetQueryCmd = new TWGDbGetQueriesCmd(
                    "TWGSERVER");

            // This command code matches the first case of CommandComplete, and this object is the
            // listener that receives the reply.
            Command invGetQueryCmd = new Command(TWGDbGetQueriesCmd.TWG_DB_GET_QUERY_CMD, this);

            invGetQueryCmd
                    .SetDestinationAddress(TWGInvGUIServiceNode
                            .getDestAddr());

            // Timeout of 2 * 60000, i.e. 120000 in the units SetTimeOut takes; it is set again
            // just before sending.
            invGetQueryCmd.SetTimeOut(2 * 60000);
            
            try {
                invGetQueryCmd.AddObjectAsInputParm(dbGetQueryCmd);
            } catch (NotSerializableException x) {
                // If the request cannot be added as input, the command is still sent without it.
                TWGRas.error(16,
                        "TWGInvUFTreeListView.sendGetQueryInfoCmd: ", x);
            }

            try {
                System.out.println("Sending command to inven to get queries");

                invGetQueryCmd.SetTimeOut(2 * 60000);
                sn.SendCommand(invGetQueryCmd);
            } catch (InterruptedException x) {
                TWGRas.error(16,
                        "TWGInvUFTreeListView.sendGetQueryInfoCmd: ", x);
            } catch (ServiceNodeClosedException sncx) {
                TWGRas.error(16,
                        "TWGInvUFTreeListView.sendGetQueryInfoCmd: ", sncx);
            } catch (ServiceNodeException x) {
                TWGRas.error(16,
                        "TWGInvUFTreeListView.sendGetQueryInfoCmd: ", x);
            }
        }
    }

    /**
     * Asks for the table list of database TWGSERVER in the default locale; the reply lands in the
     * table case of CommandComplete. No timeout is set here, unlike the other two requests.
     */
    public void sendGetDBTables(ServiceNode sn)
    {
        if (sn == null) {
            TWGRas.error(16,
                    "TWGinvUFTreeListView.sendGetDBTables: Service Node not started...");
        } else {
            TWGDbGetTablesCmd dbGetTablesCmd = new TWGDbGetTablesCmd();
            dbGetTablesCmd.setDatabaseName("TWGSERVER");
            dbGetTablesCmd.setLocale(Locale.getDefault());

            Command GetTableInfoCmd = new Command(TWGDbGetTablesCmd.TWG_DB_GET_TABLE_CMD,
                    this);

            GetTableInfoCmd.SetDestinationAddress(
                    TWGInvGUIServiceNode.getDestAddr());

            try {
                GetTableInfoCmd.AddObjectAsInputParm(dbGetTablesCmd);
            } catch (NotSerializableException x) {
                TWGRas.error(16, "TWGinvUFTreeListView.sendGetDBTables", x);
            }

            try {
                System.out.println("Sending command to DB to get tables");
                sn.SendCommand(GetTableInfoCmd);
            } catch (InterruptedException x) {
                TWGRas.error(16, "TWGinvUFTreeListView.sendGetDBTables", x);
            } catch (ServiceNodeClosedException sncx) {
                TWGRas.error(16, "TWGinvUFTreeListView.sendGetDBTables", sncx);
            } catch (ServiceNodeException x) {
                TWGRas.error(16, "TWGinvUFTreeListView.sendGetDBTables", x);
            }
        }
    }

    /**
     * Sends a TWGInvGetQueryTreeCommand with this as listener; CommandComplete stores its tree
     * under GET_QUERY_TREE. No destination is set here, unlike the other two requests.
     */
    public void sendGetTableOrganization(ServiceNode sn)
    {
        if (sn == null) {
            TWGRas.error(16,
                    "TWGinvUFTreeListView.sendGetDBTables Service Node not started...");
        } else {
            try {
                TWGInvGetQueryTreeCommand gettree = new TWGInvGetQueryTreeCommand(
                        this);

                TWGRas
                        .debug(16,
                                "TWGInvDefineQueryFrame GetTableInfoCmd getTableInfo() DestAddr set");

                gettree.SetTimeOut(2 * 60000);
                System.out.println("Sending command to inven to get tree");
                sn.SendCommand(gettree);
            } catch (InterruptedException x) {
                TWGRas.error(16, "TWGinvUFTreeListView.sendGetDBTables", x);
            } catch (ServiceNodeClosedException sncx) {
                TWGRas.error(16, "TWGinvUFTreeListView.sendGetDBTables", sncx);
            } catch (ServiceNodeException x) {
                TWGRas.error(16, "TWGinvUFTreeListView.sendGetDBTables", x);
            }
        }
    }
    
    /**
     * Loads the image through UFImageLoader and wraps it; a null description leaves the icon's
     * default description.
     */
    public static ImageIcon getImageIcon(String filename, String iconDesc)
    {
        ImageIcon imageicon = new ImageIcon(UFImageLoader.getImage(filename));

        if (iconDesc != null) {
            imageicon.setDescription(iconDesc);
        }
        return imageicon;
    }
}
