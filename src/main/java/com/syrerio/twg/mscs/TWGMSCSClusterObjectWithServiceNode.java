/*
 * Mirrors the configuration of one cluster as a tree of folders and child objects, fetched from a
 * cluster agent over a ServiceNode whose address is looked up when the object is built. Update
 * sends two asynchronous requests: a change-level request and a full-configuration request.
 * CommandComplete receives their replies on the command thread. A full-configuration reply queues
 * run() on the Swing thread. A change-level reply starts another full fetch when the level rose,
 * then asks for the level again. run() marks the whole tree stale and rebuilds it from the reply
 * in three passes, then deletes whatever stayed stale and reports to the browser. The mgfcc field
 * is the shared guard: non-null means a full fetch is in flight, and it is set and cleared under
 * this object's lock.
 */
package com.syrerio.twg.mscs;

import com.syrerio.twg.engine.TWGConUser;
import com.syrerio.twg.engine.TWGGetAttributeCommand;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGConVersion;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class TWGMSCSClusterObjectWithServiceNode extends TWGMSCSClusterObject
    implements CommandCompleteListener,
	       Runnable
{

    /**
     * Managed object whose "NativeMO.path" attribute is read to build the agent address in
     * GetMyDestination.
     */
    private long	targetMoid;
    /**
     * Null when the ServiceNode constructor threw; Update then refuses to run because destAddr is
     * null too.
     */
    private ServiceNode	sn;
    /**
     * Agent address, the attribute path followed by "::MSCS_Agent", or null when the lookup
     * failed.
     */
    private String	destAddr;
    /**
     * Non-null from the moment a full-configuration request is sent until run() finishes with it;
     * Update returns false while it is set, and run() reads the reply from it.
     */
    private MSCSGetFullConfigCommand
		mgfcc = null;
    /**
     * Browser told through completeUpdate when run() ends; replaced by every Update call.
     */
    private TWGMSCSClassBrowser
		treeowner = null;
    /**
     * Last change level accepted from the agent; each change-level request carries it, and a reply
     * with a larger value starts a new full fetch.
     */
    private long	updateLevel = 0;
    /**
     * Built on first request by getPopupItem and then reused.
     */
    private JMenuItem	fPopupRename = null;

    public TWGMSCSClusterObjectWithServiceNode(String nname, String nstate,
							String ndesc, long Moid)
    {
	// sn must be assigned before GetMyDestination, which returns null while sn is null; if the
	// ServiceNode cannot be created, both fields stay null and the object never contacts the
	// agent.
	super(nname, nstate, ndesc);
	targetMoid = Moid;
	try {
	    sn = new ServiceNode();
	    destAddr = GetMyDestination();
	} catch (ServiceNodeException x) {
	    sn = null;
	    destAddr = null;
	}
    }

    ServiceNode getServiceNode()
    {
	return sn;
    }

    /**
     * Sends a blocking get-attribute command to "TWGServer" for targetMoid's "NativeMO.path". Any
     * exception, a nonzero return code or a null value yields null. If the path is P, the result
     * is "P::MSCS_Agent".
     */
    String GetMyDestination()
    {
	if (sn == null) {
	    return null;
	}
	TWGGetAttributeCommand cGetAddress =
	    new TWGGetAttributeCommand
			(targetMoid, "NativeMO.path");
	if (cGetAddress == null) {
	    return null;
	}
	cGetAddress.SetDestinationAddress("TWGServer");
	try {
	    sn.SendCommand(cGetAddress);
	} catch (InterruptedException x) {
	    return null;
	} catch (ServiceNodeClosedException x) {
	    return null;
	} catch (ServiceNodeException x) {
	    return null;
	}
	if (cGetAddress.ReturnCode() == 0) {
	    DataValue val = cGetAddress.getAttributeValue
						(targetMoid, "NativeMO.path");
	    // The attribute value is taken to be a TWGString.
	    TWGString str = (TWGString)val;
	    if (str != null) {
		return str.toString() + "::" + "MSCS_Agent";
	    }
	}
	return null;
    }

    /**
     * Adds or refreshes the entry for one node, then fills its three sub-folders with copies of
     * the cluster-level groups, resources and interfaces that belong to it. run() calls this in
     * its last pass, after the Groups, Resources and network-interface folders exist and are
     * filled, because those folders are used here without null checks.
     */
    public void UpdateNode(String nodeName, long nodeState, String nodeDesc,
				String nodeNetInts[])
    {
	TWGMSCSClusterNodeObject
		myNode;
	TWGMSCSClusterObject
		cur;
	TWGMSCSClusterObject
		tfolder;

	// Keeps the low 16 bits; after this the value is 0..65535, so the ClusterNodeStateUnknown (-1)
	// branch below can never match, and a raw -1 becomes 65535, which falls to the final Unknown branch.
	nodeState = nodeState & 0x0FFFF;

	// First, update the node icon in the TreeView

	String strState = null;
	// Any value that matches none of the constants gets the unknown label.
	if (nodeState == MSCSAgentCommand.ClusterNodeStateUnknown) {			// Unknown
	    strState = getNlsString("stateUnknown");
	} else if (nodeState == MSCSAgentCommand.ClusterNodeUp) {		// Up
	    strState = getNlsString("stateUp");
	} else if (nodeState == MSCSAgentCommand.ClusterNodeDown) {		// Down
	    strState = getNlsString("stateDown");
	} else if (nodeState == MSCSAgentCommand.ClusterNodePaused) {		// Paused
	    strState = getNlsString("statePaused");
	} else if (nodeState == MSCSAgentCommand.ClusterNodeJoining) {		// Joining
	    strState = getNlsString("stateJoining");
	} else {				// Unknown
	    strState = getNlsString("stateUnknown");
	}
	cur = findChild(nodeName);
	// A child with this name that is not a node object stops the whole update for this node.
	if (cur != null) {
	    if (!(cur instanceof TWGMSCSClusterNodeObject)) {
		return;
	    }
	    myNode = (TWGMSCSClusterNodeObject)cur;
	    myNode.setState(strState);
	    myNode.setDescription(nodeDesc);
	    myNode.clearStale();
	} else {
	    // A node missing from the tree is created and attached under this object; an existing one
	    // is unstaled so deleteStaleRecursive keeps it.
	    myNode = new TWGMSCSClusterNodeObject
						(nodeName, strState, nodeDesc);
	    myNode.setClusterParent(this);
	}
	// Writes the node name into each cluster-level interface the node lists; names not in the
	// folder are skipped. This must come before the active-interfaces copy below, which selects
	// interfaces by getNode().
	tfolder = findChild(getNlsString("objnameNetInts"));
	for (int j = 0; j < nodeNetInts.length; j++) {
	    cur = tfolder;
	    TWGMSCSClusterNetInterfaceObject
			cnio = (TWGMSCSClusterNetInterfaceObject)
			cur.findChild(nodeNetInts[j]);
	    if (cnio != null) {
		cnio.setNode(nodeName);
		cnio.clearStale();
	    }
	}

	myNode.setIcon();

	// Next, update the Active Groups folder

	cur = myNode.findChild(getNlsString("objnameActGroups"));
	// The per-node folder is reused when present and otherwise created; clearing its stale flag
	// keeps it through the delete at the end of run().
	if (cur == null) {
	    cur = new TWGMSCSClusterObject
			(getNlsString("objnameActGroups"), null, null);
	    cur.setClusterParent(myNode);
	    cur.setIcon();
	} else {
	    cur.clearStale();
	}
	// Children form a sibling ring: the walk starts at getChild() and stops at null or when it
	// comes back to the first child. Groups still stale were not in this reply, so they are not
	// copied.
	tfolder = findChild(getNlsString("objnameGroups"));
	TWGMSCSClusterGroupObject cgo =
	    (TWGMSCSClusterGroupObject)tfolder.getChild();
	if (cgo != null) {
	    do {
		// getOwner() is dereferenced directly, so every group needs a non-null owner.
		if (cgo.getOwner().equals(nodeName)  &&  !cgo.getStale()) {
		    TWGMSCSClusterGroupObject ncgo =
			(TWGMSCSClusterGroupObject)cur.findChild(cgo.getName());
		    // Copies are matched by name; an existing copy is overwritten field by field rather
		    // than replaced.
		    if (ncgo == null) {
			ncgo = new TWGMSCSClusterGroupObject(cgo.getName(),
						 cgo.getState(),
						 cgo.getDescription(),
						 cgo.getOwner());
			ncgo.setClusterParent(cur);
		    } else {
			ncgo.setState(cgo.getState());
			ncgo.setDescription(cgo.getDescription());
			ncgo.setOwner(cgo.getOwner());
			ncgo.clearStale();
		    }
		    ncgo.setIcon();
		}
		cgo = (TWGMSCSClusterGroupObject)cgo.getSibling();
	    } while (cgo != null  &&  cgo != tfolder.getChild());
	}

	// Next, update the Active Resources folder

	cur = myNode.findChild(getNlsString("objnameActRes"));
	if (cur == null) {
	    cur = new TWGMSCSClusterObject
			(getNlsString("objnameActRes"), null, null);
	    cur.setClusterParent(myNode);
	    cur.setIcon();
	} else {
	    cur.clearStale();
	}
	// Same ring walk over the cluster-level Resources folder, copying non-stale resources owned by
	// this node.
	tfolder = findChild(getNlsString("objnameResources"));
	TWGMSCSClusterResourceObject cro =
	    (TWGMSCSClusterResourceObject)tfolder.getChild();
	if (cro != null) {
	    do {
		if (cro.getOwner().equals(nodeName)  &&  !cro.getStale()) {
		    TWGMSCSClusterResourceObject ncro =
			(TWGMSCSClusterResourceObject)cur.findChild(cro.getName());
		    if (ncro == null) {
			ncro = new TWGMSCSClusterResourceObject(cro.getName(),
						 cro.getState(),
						 cro.getDescription(),
						 cro.getOwner(),
						 cro.getGroup(),
						 cro.getResType());
			ncro.setClusterParent(cur);
		    } else {
			ncro.setState(cro.getState());
			ncro.setDescription(cro.getDescription());
			ncro.setOwner(cro.getOwner());
			ncro.setGroup(cro.getGroup());
			ncro.setResType(cro.getResType());
			ncro.clearStale();
		    }
		    ncro.setIcon();
		}
		cro = (TWGMSCSClusterResourceObject)cro.getSibling();
	    } while (cro != null  &&  cro != tfolder.getChild());
	}

	// Next, update the Active Network Interfaces folder

	cur = myNode.findChild(getNlsString("objnameNetInts"));
	if (cur == null) {
	    cur = new TWGMSCSClusterObject
			(getNlsString("objnameNetInts"), null, null);
	    cur.setClusterParent(myNode);
	    cur.setIcon();
	} else {
	    cur.clearStale();
	}
	tfolder = findChild(getNlsString("objnameNetInts"));
	if (tfolder != null) {
	    TWGMSCSClusterNetInterfaceObject cnio =
			(TWGMSCSClusterNetInterfaceObject)tfolder.getChild();
	    if (cnio != null) {
		do {
		    // Interfaces that no node listed keep a null node and are skipped.
		    if (cnio.getNode() != null  &&
				cnio.getNode().equals(nodeName)  &&
					!cnio.getStale()) {
			TWGMSCSClusterNetInterfaceObject ncnio =
			    (TWGMSCSClusterNetInterfaceObject)
					cur.findChild(cnio.getName());
			if (ncnio == null) {
			    ncnio = new TWGMSCSClusterNetInterfaceObject
						(cnio.getName(),
						 cnio.getState(),
						 cnio.getDescription(),
						 cnio.getAddress(),
						 cnio.getNetwork(),
						 cnio.getNode());
			    ncnio.setClusterParent(cur);
			} else {
			    ncnio.setState(cnio.getState());
			    ncnio.setDescription(cnio.getDescription());
			    ncnio.setAddress(cnio.getAddress());
			    ncnio.setNetwork(cnio.getNetwork());
			    ncnio.setNode(cnio.getNode());
			    ncnio.clearStale();
			}
			ncnio.setIcon();
		    }
		    cnio = (TWGMSCSClusterNetInterfaceObject)cnio.getSibling();
		} while (cnio != null  &&  cnio != tfolder.getChild());
	    }
	}

    }

    /**
     * Looks up and creates resource types under their localized name, so a type is found again
     * only through getNLSResTypeStr. A child of that name that is not a resource-type object is
     * left alone.
     */
    public void UpdateResType(String resName, String resDLLName, String strDesc)
    {
	String nlsName = getNLSResTypeStr(resName);
	TWGMSCSClusterObject rtFolder =
	    findChild(getNlsString("objnameResTypes"));
	TWGMSCSClusterObject cur = rtFolder.findChild(nlsName);
	if (cur != null) {
	    if (!(cur instanceof TWGMSCSClusterResTypeObject)) {
		return;
	    }
	    TWGMSCSClusterResTypeObject crto = (TWGMSCSClusterResTypeObject)cur;
	    crto.setResDLL(resDLLName);
	    crto.setDescription(strDesc);
	    crto.clearStale();
	    crto.setIcon();
	} else {
	    TWGMSCSClusterResTypeObject crto = 
		new TWGMSCSClusterResTypeObject(nlsName, resDLLName, strDesc);
	    crto.setClusterParent(rtFolder);
	    crto.setIcon();
	}
    }

    /**
     * Synchronized with the locked block in CommandComplete and the clearing of mgfcc in run().
     * Returns false when a fetch is already in flight or there is no agent address. The browser is
     * replaced before those checks, so a pending fetch reports to the newest caller.
     */
    public synchronized boolean Update(TWGMSCSClassBrowser newtree)
    {
	if (treeowner != newtree) {
	    treeowner = newtree;
	}
	if (mgfcc != null) {
	    return false;
	}
	if (destAddr == null  ||  sn == null) {
	    return false;
	}
	// Request change-level notification from the agent
	MSCSAgentCommand mac =
	    new MSCSAgentCommand(MSCSAgentCommand.MSCSAGT_GET_NOTIFIES, destAddr);
	// The current level goes with the request; the reply handling in CommandComplete compares the
	// returned level against updateLevel.
	mac.addDWORDInputParam(updateLevel);
	mac.setCommandCompleteListener(this);
	try {
	    // A failed change-level send is ignored; the full fetch below is still tried.
	    sn.SendAsynchCommand(mac);
	} catch (InterruptedException x) {
	} catch (ServiceNodeClosedException x) {
	} catch (ServiceNodeException x) {
	}

	mgfcc = new MSCSGetFullConfigCommand(destAddr);
	mgfcc.setCommandCompleteListener(this);
	try {
	    sn.SendAsynchCommand(mgfcc);
	} catch (InterruptedException x) {
	    // Clearing mgfcc on a failed send lets a later Update call try again.
	    mgfcc = null;
	    return false;
	} catch (ServiceNodeClosedException x) {
	    mgfcc = null;
	    return false;
	} catch (ServiceNodeException x) {
	    mgfcc = null;
	    return false;
	}
	
	return true;
    }

    /**
     *	We implement Runnable to be called via "run", so as not to do Swing
     *	operations on the Command thread, rather, on the Swing thread
     *	(via SwingUtilities.invokeLater in CommandComplete below).
     */

    public void run()
    {
	// Runs only on the Swing thread, queued by CommandComplete. The first pass creates or
	// refreshes top-level objects. The second pass copies resources into groups and assigns
	// networks to interfaces. The third pass builds nodes and copies interfaces into networks.
	// Each pass depends on the fields set by the ones before it.
	TWGMSCSClusterObject
		cur;

	// A nonzero return code leaves the tree as it was, but mgfcc is still cleared and the browser
	// still told.
	if (mgfcc != null) {
	  if (mgfcc.ReturnCode() == 0) {
	    // Everything is marked stale and this object is unmarked. Each object refreshed below
	    // clears its own flag, so deleteStaleRecursive removes only what this reply no longer
	    // mentions. Reordering these calls would delete live entries or keep dead ones.
	    setStaleRecursive();
	    clearStale();
	    // The five top-level folders are made sure to exist first, since the element passes call
	    // findChild on them without null checks.
	    cur = findChild(getNlsString("objnameGroups"));
	    if (cur == null) {
		cur = new TWGMSCSClusterObject(getNlsString("objnameGroups"),
							null, null);
		cur.setClusterParent(this);
		cur.setIcon();
	    } else {
		cur.clearStale();
	    }
	    cur = findChild(getNlsString("objnameResources"));
	    if (cur == null) {
		cur = new TWGMSCSClusterObject
		    (getNlsString("objnameResources"), null, null);
		cur.setClusterParent(this);
		cur.setIcon();
	    } else {
		cur.clearStale();
	    }
	    cur = findChild(getNlsString("objnameResTypes"));
	    if (cur == null) {
		cur = new TWGMSCSClusterObject
		    (getNlsString("objnameResTypes"), null, null);
		cur.setClusterParent(this);
		cur.setIcon();
	    } else {
		cur.clearStale();
	    }
	    cur = findChild(getNlsString("objnameNetworks"));
	    if (cur == null) {
		cur = new TWGMSCSClusterObject
		    (getNlsString("objnameNetworks"), null, null);
		cur.setClusterParent(this);
		cur.setIcon();
	    } else {
		cur.clearStale();
	    }
	    cur = findChild(getNlsString("objnameNetInts"));
	    if (cur == null) {
		cur = new TWGMSCSClusterObject
		    (getNlsString("objnameNetInts"), null, null);
		cur.setClusterParent(this);
		cur.setIcon();
	    } else {
		cur.clearStale();
	    }
	    int cnt = mgfcc.getNumberOfElements();
	    for (int i = 0; i < cnt; i++) {
		long type = mgfcc.getElementType(i);
		String ename = mgfcc.getElementName(i);
		String strDesc = null;
		String statename = null;

		if (type == MSCSAgentCommand.CLUSTER_ENUM_RESTYPE) {			// Resource type
		    String resDLLname = mgfcc.getElementResourceTypeResourceDLL(i);
		    strDesc = mgfcc.getElementResourceTypeDescription(i);
		    // Resource types go through UpdateResType, which stores them under their localized
		    // names.
		    UpdateResType(ename, resDLLname, strDesc);
		} else if (type == MSCSAgentCommand.CLUSTER_ENUM_RESOURCE) {			// Resource
		    long estate = mgfcc.getElementResourceState(i);
		    if (estate == MSCSAgentCommand.ClusterResourceStateUnknown) {
			statename = getNlsString("stateUnknown");
		    } else if (estate == MSCSAgentCommand.ClusterResourceInherited) {
			statename = getNlsString("stateInherited");
		    } else if (estate == MSCSAgentCommand.ClusterResourceInitializing) {
			statename = getNlsString("stateInitializing");
		    } else if (estate == MSCSAgentCommand.ClusterResourceOnline) {
			statename = getNlsString("stateOnline");
		    } else if (estate == MSCSAgentCommand.ClusterResourceOffline) {
			statename = getNlsString("stateOffline");
		    } else if (estate == MSCSAgentCommand.ClusterResourceFailed) {
			statename = getNlsString("stateFailed");
		    } else if (estate == MSCSAgentCommand.ClusterResourcePending) {
			statename = getNlsString("statePending");
		    } else if (estate == MSCSAgentCommand.ClusterResourceOnlinePending) {
			statename = getNlsString("stateOnPending");
		    } else if (estate == MSCSAgentCommand.ClusterResourceOfflinePending) {
			statename = getNlsString("stateOffPending");
		    } else {				// Unknown Resource state
			statename = getNlsString("stateUnknown");
		    }

		    strDesc = mgfcc.getElementResourceDescription(i);
		    String strOwner = mgfcc.getElementResourceOwnerNode(i);
		    // The group field takes getElementResourceCurrentOwner, and the second pass matches it
		    // against group names.
		    String strGroup = mgfcc.getElementResourceCurrentOwner(i);
		    // Localized so the value matches names in the resource-types folder.
		    String strResType =
			    getNLSResTypeStr(mgfcc.getElementResourceType(i));
		    cur = findChild(getNlsString("objnameResources"));
		    TWGMSCSClusterResourceObject
			cro =
			(TWGMSCSClusterResourceObject)cur.findChild(ename);
		    if (cro == null) {
			cro = new TWGMSCSClusterResourceObject(ename,
							    statename,
							    strDesc,
							    strOwner,
							    strGroup,
							    strResType);
			cro.setClusterParent(findChild(getNlsString("objnameResources")));
		    } else {
			cro.setState(statename);
			cro.setDescription(strDesc);
			cro.setOwner(strOwner);
			cro.setGroup(strGroup);
			cro.setResType(strResType);
			cro.clearStale();
		    }
		    cro.setIcon();
		} else if (type == MSCSAgentCommand.CLUSTER_ENUM_GROUP) {			// Group
		    long estate = mgfcc.getElementGroupState(i);

		    if (estate == MSCSAgentCommand.ClusterGroupStateUnknown) {
			statename = getNlsString("stateUnknown");
		    } else if (estate == MSCSAgentCommand.ClusterGroupOnline) {
			statename = getNlsString("stateOnline");
		    } else if (estate == MSCSAgentCommand.ClusterGroupOffline) {
			statename = getNlsString("stateOffline");
		    } else if (estate == MSCSAgentCommand.ClusterGroupFailed) {
			statename = getNlsString("stateFailed");
		    } else if (estate == MSCSAgentCommand.ClusterGroupPartialOnline) {
			statename = getNlsString("statePartial");
		    } else {				// Unknown Group state
			statename = getNlsString("stateUnknown");
		    }

		    strDesc = mgfcc.getElementGroupDescription(i);
		    String strOwner = mgfcc.getElementGroupNodeName(i);
		    cur = findChild(getNlsString("objnameGroups"));
		    TWGMSCSClusterGroupObject
			cgo = (TWGMSCSClusterGroupObject)cur.findChild(ename);
		    if (cgo == null) {
			cgo = new TWGMSCSClusterGroupObject(ename,
							    statename,
							    strDesc,
							    strOwner);
			cgo.setClusterParent(findChild(getNlsString("objnameGroups")));
		    } else {
			cgo.setState(statename);
			cgo.setDescription(strDesc);
			cgo.setOwner(strOwner);
			cgo.clearStale();
		    }
		    cgo.setIcon();
		} else if (type == MSCSAgentCommand.CLUSTER_ENUM_NETWORK) {		// Network
		    long estate = mgfcc.getElementGroupState(i);

		    if (estate == MSCSAgentCommand.ClusterNetworkStateUnknown) {
			statename = getNlsString("stateUnknown");
		    } else if (estate == MSCSAgentCommand.ClusterNetworkUnavailable) {
			statename = getNlsString("stateUnavailable");
		    } else if (estate == MSCSAgentCommand.ClusterNetworkDown) {
			statename = getNlsString("stateDown");
		    } else if (estate == MSCSAgentCommand.ClusterNetworkPartitioned) {
			statename = getNlsString("statePartitioned");
		    } else if (estate == MSCSAgentCommand.ClusterNetworkUp) {
			statename = getNlsString("stateUp");
		    } else {				// Unknown Network state
			statename = getNlsString("stateUnknown");
		    }

		    strDesc = mgfcc.getElementNetworkDescription(i);
		    // Only the low 16 bits of the role are compared, so a role carried with higher bits
		    // set still matches; an unmatched role gets the unknown label.
		    long erole = mgfcc.getElementNetworkRole(i) & 0x0FFFF;
		    String strRole = null;
		    if (erole == MSCSAgentCommand.ClusterNetworkRoleNone) {			// None
			strRole = getNlsString("roleNone");
		    } else if (erole == MSCSAgentCommand.ClusterNetworkRoleInternalUse) {		// Internal
			strRole = getNlsString("roleInternal");
		    } else if (erole == MSCSAgentCommand.ClusterNetworkRoleClientAccess) {		// Client
			strRole = getNlsString("roleClient");
		    } else if (erole == MSCSAgentCommand.ClusterNetworkRoleInternalAndClient) {		// Both
			strRole = getNlsString("roleBoth");
		    } else {				// Unknown Role
			strRole = getNlsString("stateUnknown");
		    }
		    String strMask = mgfcc.getElementNetworkAddressMask(i);
		    cur = findChild(getNlsString("objnameNetworks"));
		    TWGMSCSClusterNetworkObject
			cno =
			(TWGMSCSClusterNetworkObject)cur.findChild(ename);
		    if (cno == null) {
			cno = new TWGMSCSClusterNetworkObject(ename,
							       statename,
							       strDesc,
							       strRole,
							       strMask);
			cno.setClusterParent(findChild(getNlsString("objnameNetworks")));
		    } else {
			cno.setState(statename);
			cno.setDescription(strDesc);
			cno.setRole(strRole);
			cno.setMask(strMask);
			cno.clearStale();
		    }
		    cno.setIcon();
		} else if (type == MSCSAgentCommand.CLUSTER_ENUM_NETINTERFACE) {		// Network interface
		    long estate = mgfcc.getElementGroupState(i);

		    if (estate == MSCSAgentCommand.ClusterNetInterfaceStateUnknown) {
			statename = getNlsString("stateUnknown");
		    } else if (estate == MSCSAgentCommand.ClusterNetInterfaceUnavailable) {
			statename = getNlsString("stateUnavailable");
		    } else if (estate == MSCSAgentCommand.ClusterNetInterfaceFailed) {
			statename = getNlsString("stateFailed");
		    } else if (estate == MSCSAgentCommand.ClusterNetInterfaceUnreachable) {
			statename = getNlsString("stateUnreachable");
		    } else if (estate == MSCSAgentCommand.ClusterNetInterfaceUp) {
			statename = getNlsString("stateUp");
		    } else {				// Unknown Network Interface state
			statename = getNlsString("stateUnknown");
		    }
		    strDesc = mgfcc.getElementNetInterfaceDescription(i);
		    String strAddr = mgfcc.getElementNetInterfaceAddress(i);
		    // Network and node start as null on every fetch, even for existing interfaces. The
		    // second pass fills network from each network's interface list, and UpdateNode fills
		    // node.
		    String strNetwork = null;
		    String strNode = null;
		    cur = findChild(getNlsString("objnameNetInts"));
		    TWGMSCSClusterNetInterfaceObject cnio =
			(TWGMSCSClusterNetInterfaceObject)cur.findChild(ename);
		    if (cnio == null) {
			cnio = new TWGMSCSClusterNetInterfaceObject(ename,
							      statename,
							      strDesc,
							      strAddr,
							      strNetwork,
							      strNode);
			cnio.setClusterParent(findChild(getNlsString("objnameNetInts")));
		    } else {
			cnio.setState(statename);
			cnio.setDescription(strDesc);
			cnio.setAddress(strAddr);
			cnio.setNetwork(strNetwork);
			cnio.setNode(strNode);
			cnio.clearStale();
		    }
		    cnio.setIcon();
		}
	    }

	    // Next, update the groups' resources

	    boolean doneGroups = false;
	    for (int i = 0; i < cnt; i++) {
		long type = mgfcc.getElementType(i);
		String ename = mgfcc.getElementName(i);
		if (type == MSCSAgentCommand.CLUSTER_ENUM_GROUP) {			// Group
		    if (!doneGroups) {
			doneGroups = true;
			TWGMSCSClusterObject resFolder =
			    findChild(getNlsString("objnameResources"));
			TWGMSCSClusterObject tfolder =
			    findChild(getNlsString("objnameGroups"));
			TWGMSCSClusterGroupObject cgo =
			    (TWGMSCSClusterGroupObject)tfolder.getChild();
			if (cgo != null) {
			    do {
				TWGMSCSClusterResourceObject cro =
				    (TWGMSCSClusterResourceObject)
						resFolder.getChild();
				if (cro != null) {
				    do {
					// getGroup() is dereferenced directly, so every resource needs a non-null
					// group.
					if (cro.getGroup().equals(
							cgo.getName())  &&
							!cro.getStale()) {
					    TWGMSCSClusterResourceObject ncro =
						(TWGMSCSClusterResourceObject)
						cgo.findChild(cro.getName());
					    if (ncro == null) {
						ncro = new
						TWGMSCSClusterResourceObject(
						    cro.getName(),
						    cro.getState(),
						    cro.getDescription(),
						    cro.getOwner(),
						    cro.getGroup(),
						    cro.getResType());
						ncro.setClusterParent(cgo);
					    } else {
						ncro.setState(cro.getState());
						ncro.setDescription(
						    cro.getDescription());
						ncro.setOwner(cro.getOwner());
						ncro.setGroup(cro.getGroup());
						ncro.setResType(
						    cro.getResType());
						ncro.clearStale();
					    }
					    ncro.setIcon();
					}
					cro = (TWGMSCSClusterResourceObject)
						cro.getSibling();
				    } while (cro != null  &&
						cro != resFolder.getChild());
				}
				cgo = (TWGMSCSClusterGroupObject)cgo.getSibling();
			    } while (cgo != null  &&  cgo != tfolder.getChild());
			}
		    }
		} else if (type == MSCSAgentCommand.CLUSTER_ENUM_NETWORK) {		// Network
		    // Records this network's name on each interface it lists; names missing from the
		    // interface folder are skipped.
		    TWGMSCSClusterObject tfolder =
			findChild(getNlsString("objnameNetInts"));
		    String slist[] =
			mgfcc.getElementNetworkNetworkInterfaceList(i);
		    for (int j = 0; j < slist.length; j++) {
			TWGMSCSClusterNetInterfaceObject cnio =
			    (TWGMSCSClusterNetInterfaceObject)
						tfolder.findChild(slist[j]);
			if (cnio != null) {
			    cnio.setNetwork(ename);
			    cnio.clearStale();
			}
		    }
		}
	    }

	    // Next, update the nodes and the networks' interfaces

	    boolean doneNets = false;
	    for (int i = 0; i < cnt; i++) {
		long type = mgfcc.getElementType(i);
		String ename = mgfcc.getElementName(i);
		// Node elements go to UpdateNode, which needs the top-level folders filled by the earlier
		// passes.
		if (type == MSCSAgentCommand.CLUSTER_ENUM_NODE) {			// Node
		    UpdateNode(ename, mgfcc.getElementNodeState(i),
				    mgfcc.getElementNodeDescription(i),
				    mgfcc.getElementNodeNetworkInterfaceList(i));
		} else if (type == MSCSAgentCommand.CLUSTER_ENUM_NETWORK) {		// Network
		    // doneNets makes the network-to-interface copy run once, at the first network element.
		    if (!doneNets) {
			doneNets = true;
			TWGMSCSClusterObject niFolder =
			    findChild(getNlsString("objnameNetInts"));
			TWGMSCSClusterObject tfolder =
			    findChild(getNlsString("objnameNetworks"));
			TWGMSCSClusterNetworkObject cno =
			    (TWGMSCSClusterNetworkObject)tfolder.getChild();
			if (cno != null) {
			    do {
				TWGMSCSClusterNetInterfaceObject cnio =
				    (TWGMSCSClusterNetInterfaceObject)
						niFolder.getChild();
				if (cnio != null) {
				    do {
					// getNetwork() is null for an interface that no network's list named; like
					// the node check in UpdateNode, such an interface is skipped.
					if (cnio.getNetwork() != null  &&
							cnio.getNetwork().equals(
							cno.getName())  &&
							!cnio.getStale()) {
					    TWGMSCSClusterNetInterfaceObject
						ncnio = (TWGMSCSClusterNetInterfaceObject)
							cno.findChild(
							    cnio.getName());
					    if (ncnio == null) {
						ncnio = new
						TWGMSCSClusterNetInterfaceObject(
						    cnio.getName(),
						    cnio.getState(),
						    cnio.getDescription(),
						    cnio.getAddress(),
						    cnio.getNetwork(),
						    cnio.getNode());
						ncnio.setClusterParent(cno);
					    } else {
						ncnio.setState(cnio.getState());
						ncnio.setDescription(
							cnio.getDescription());
						ncnio.setAddress(
							cnio.getAddress());
						ncnio.setNetwork(
							cnio.getNetwork());
						ncnio.setNode(cnio.getNode());
						ncnio.clearStale();
					    }
					    ncnio.setIcon();
					}
					cnio = (TWGMSCSClusterNetInterfaceObject)
							cnio.getSibling();
				    } while (cnio != null  &&
						cnio != niFolder.getChild());
				}
				cno = (TWGMSCSClusterNetworkObject)
							cno.getSibling();
			    } while (cno != null  &&  cno != tfolder.getChild());
			}
		    }
		}
	    }

	    cur = null;
	    // Removes every object still stale, including per-node, per-group and per-network copies
	    // no longer reported.
	    deleteStaleRecursive();
	  }

	  // Cleared under the lock so Update and the change-level handler in CommandComplete can start
	  // the next fetch.
	  synchronized (this) {
	      mgfcc = null;
	  }
	  if (treeowner != null) {
	      treeowner.completeUpdate(this);
	  }
	}
    }

    public void CommandComplete(Command cmd)
    {
	//	Handle completion of the Cluster Get Full Configuration call,
	//	done from "Update", above.  As opposed to ActionPerformed,
	//	this occurs on the command thread, so do Swing operations
	//	only on the Swing thread, via invokeLater.

	if (cmd instanceof MSCSGetFullConfigCommand) {
	    // run() reads its result from mgfcc rather than from cmd.
	    SwingUtilities.invokeLater(this);
	} else if (cmd instanceof MSCSAgentCommand) {
	    if (cmd.CommandCode() == MSCSAgentCommand.MSCSAGT_GET_NOTIFIES) {
		// change-level reply: refetch the configuration if it changed,
		// then ask again
		MSCSAgentCommand mac = (MSCSAgentCommand)cmd;
		// Only a zero return code sends the next change-level request, so a failed reply ends the
		// polling chain until Update is called again.
		if(mac.ReturnCode() == 0){
		  synchronized (this) {
		    // A larger level starts a full fetch unless one is already in flight. For example,
		    // with updateLevel 5, a reply of 7 starts a fetch and stores 7; a later reply of 7
		    // changes nothing.
		    long newLevel = mac.readDWORDOutputParam(0, 0);
		    if (newLevel > updateLevel) {
		      if (mgfcc == null) {
			  mgfcc = new MSCSGetFullConfigCommand(destAddr);
			  mgfcc.setCommandCompleteListener(this);
			  try { 
			      sn.SendAsynchCommand(mgfcc);
			  } catch (InterruptedException x) {
			      // On a failed send mgfcc is reset, so a later Update or change-level reply can
			      // retry.
			      mgfcc = null;
			  } catch (ServiceNodeClosedException x) {
			      mgfcc = null;
			  } catch (ServiceNodeException x) {
			      mgfcc = null;
			  }
		      }
		      updateLevel = newLevel;
		    }
		  }
		  // Sent outside the lock with the level just stored, so the agent replies again when the
		  // configuration changes next.
		  mac = new MSCSAgentCommand(MSCSAgentCommand.MSCSAGT_GET_NOTIFIES, destAddr);
		  mac.addDWORDInputParam(updateLevel);
		  mac.setCommandCompleteListener(this);
		  try {
		    sn.SendAsynchCommand(mac);
		  } catch (InterruptedException x) {
		  } catch (ServiceNodeClosedException x) {
		  } catch (ServiceNodeException x) {
		  }
		}
	    }
	}
    }

    public void setIcon()
    {
	setImage(getIcon());
    }

    protected ImageIcon getIcon()
    {
	// The description set on the icon gives the tree image an accessible text.
	ImageIcon icon = new ImageIcon(UFImageLoader.getImage(getIconName()));
	icon.setDescription(getIconAccessibleDesc());
	return icon;
    }
    
    public String getIconName(){
      // Fixed image path, loaded through UFImageLoader by getIcon.
      return new String("/com/syrerio/twg/engine/images/clus16on.gif");
    }

    public String getIconAccessibleDesc(){
      return getNlsString("clusterServiceNodeIconAccessibleDesc");
    }

    /**
     * Maps the built-in English resource type names to localized strings; any other name is
     * returned unchanged. erestype must be non-null.
     */
    public String getNLSResTypeStr(String erestype)
    {
	String nlsName;
	if (erestype.equals("Physical Disk")) {
	    nlsName = getNlsString("rtypePhysDisk");
	} else if (erestype.equals("Distributed Transaction Coordinator")) {
	    nlsName = getNlsString("rtypeDTC");
	} else if (erestype.equals("File Share")) {
	    nlsName = getNlsString("rtypeFileShare");
	} else if (erestype.equals("Generic Application")) {
	    nlsName = getNlsString("rtypeGenApp");
	} else if (erestype.equals("Generic Service")) {
	    nlsName = getNlsString("rtypeGenSrv");
	} else if (erestype.equals("IIS Virtual Root")) {
	    nlsName = getNlsString("rtypeIISRoot");
	} else if (erestype.equals("IP Address")) {
	    nlsName = getNlsString("rtypeIPAddr");
	} else if (erestype.equals("Microsoft Message Queue Server")) {
	    nlsName = getNlsString("rtypeMMQS");
	} else if (erestype.equals("Network Name")) {
	    nlsName = getNlsString("rtypeNetName");
	} else if (erestype.equals("Print Spooler")) {
	    nlsName = getNlsString("rtypePrtSpool");
	} else if (erestype.equals("Time Service")) {
	    nlsName = getNlsString("rtypeTimeSrv");
	} else {
	    nlsName = erestype;
	}
	return nlsName;
    }

    /** Additional popup menu items */

    public int getPopupItemCount()
    {
	// With inherited items the menu has rename, a null slot, then the inherited items: with 3
	// inherited items the count is 5, and indices 2 to 4 map to inherited 0 to 2. Without
	// inherited items only rename is counted.
	if (super.getPopupItemCount() > 0) {
	    return 2 + super.getPopupItemCount();
	} else {
	    return 1;
	}
    }

    public JMenuItem getPopupItem(int index)
    {
	switch (index) {

	case 0:
	    // Enabled state is decided once, when the item is first built, and not checked again on
	    // later calls.
	    if (fPopupRename == null) {
		fPopupRename = new JMenuItem(getNlsString("miRename"));
		fPopupRename.getAccessibleContext().setAccessibleDescription(
				    getNlsString("miRenameAccessibleDesc"));
		fPopupRename.setActionCommand("rename");
		fPopupRename.addActionListener(this);
		// The server version divided by 100000 must be at least 3000, and the user must hold
		// "TWGMSCS.ModifyCluster". For example, 299999999 gives 2999, so the item is disabled.
		if (TWGConVersion.getServerVersion()/100000 < 3000  ||
				!TWGConUser.
				currentHasPrivilege("TWGMSCS.ModifyCluster")) {
		    fPopupRename.setEnabled(false);
		}
	    }
	    return fPopupRename;

	case 1:
	    // Index 1 returns null; it is the slot counted between rename and the inherited items.
	    return null;

	default:
	    // Shifts the index by the two local slots before asking the superclass.
	    if (index < (super.getPopupItemCount() + 2)) {
		return super.getPopupItem(index - 2);
	    } else {
		return null;
	    }
	}
    }

    public void actionPerformed(ActionEvent evt)
    {
	String cmd = evt.getActionCommand();
	TWGMSCSClusterObjectWithServiceNode owsn = null;
	// This local sn hides the field; it comes from getParentWithServiceNode, not from this object.
	ServiceNode sn = null;
	String newname = null;
	MSCSAgentCommand
		agtcmd = null;

	owsn = getParentWithServiceNode();
	if (owsn != null) {
	    sn = owsn.getServiceNode();
	}

	if (cmd.equals("rename")) {
	    newname = TWGOptionPane.showInputDialog(null,
			    getNlsString("renameNewName"),
			    getNlsString("renameTitle"),
						JOptionPane.QUESTION_MESSAGE);
	    if (newname != null) {
		// An invalid name shows an error built from the old and new names and sends nothing.
		if (!isNameValid(newname)) {
		    Object[] badname = {
			    getName(),
						newname
		    };
		    TWGOptionPane.showMessageDialog
			    (null, MessageFormat.format(getNlsString("errNameBad"),
			    badname), getNlsString("TWGMSCSBrowseFrameTitle"),
							JOptionPane.ERROR_MESSAGE);
		} else {
		    Object[] nameargs = {
			    getName(),
						newname
		    };
		    if (TWGOptionPane.showConfirmDialog
			    (null, MessageFormat.format(getNlsString("areYouSureRename"),
			    nameargs), getNlsString("TWGMSCSBrowseFrameTitle"),
						JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE)
						== JOptionPane.YES_OPTION) {
			// Rename cluster request
			agtcmd = new MSCSAgentCommand
				(MSCSAgentCommand.MSCSAGT_SET_CLUSTER_NAME,
						owsn.GetMyDestination());
			agtcmd.addCompUnicodeInputParam(newname);
			if (sn != null) {
			    try {
				sn.SendAsynchCommand(agtcmd);
			    } catch (InterruptedException x) {
			    } catch (ServiceNodeClosedException x) {
			    } catch (ServiceNodeException x) {
			    }
			}
		    }
		}
	    }
	} else {
	    // Any other action command goes to the superclass.
	    super.actionPerformed(evt);
	}
    }

}
