/*
 * Queued task that lists the MIB children of one path on one monitored system and adds them to a
 * shared attribute node list. process runs GetChild with this task's SnmpAdapter. It then turns
 * each MibNode into a TWGMonAttributeNode, named in the adapter's locale and tagged with the
 * system id, a leaf or internal code and a translated SNMP type. The list passed in is changed in
 * place, and nothing else is reported back.
 */
package com.syrerio.twg.monitor.RmonSubSys;

import com.syrerio.twg.libs.QueueElement;
import com.syrerio.twg.monitor.TWGMonAttributeNode;
import com.syrerio.twg.monitor.TWGMonAttributeNodeList;

import java.util.Enumeration;
import java.util.Vector;

public class GetChildQElement implements QueueElement, SnmpAdapterConstants {
    private TWGMonAttributeNodeList iNodeList;
    private long iMnid;
    private SnmpAdapter iSnmp; 
    private String iPath;
    
    GetChildQElement(TWGMonAttributeNodeList aNodeList, long mnid, SnmpAdapter aSnmp, String path) {
        iNodeList=aNodeList;
        iMnid=mnid;
        iSnmp=aSnmp;
        iPath=path;
    }

    /**
     * qType is unused; a fresh GetChild per call keeps collected items from carrying over between
     * runs.
     */
    public void process (int qType){

        RasAdapter ra = RasAdapter.entry(this, "process", "get children for a path");

	Vector anOidList= null;
	GetChild gc = new GetChild(iSnmp);

	anOidList = gc.children(iPath);

        if (ra.isHigh())
            ra.debugH("anOidList="+anOidList);

	// maintain arg nodelist items
	updateList(iNodeList,anOidList,iMnid);

        if (ra.isReg())
            ra.debug("Nodelist="+iNodeList+"path="+iPath);

        ra.exit();
        return;
    } 

    /**
     * Entries are added in the order GetChild found them; an empty vector leaves the list
     * unchanged.
     */
    private final void updateList (TWGMonAttributeNodeList  aNodeList, Vector mibNodes, long mnid) {
	Enumeration e=mibNodes.elements();
	while(e.hasMoreElements())
	    aNodeList.addNodeToList(createNode((MibNode)e.nextElement(), mnid));
    }

    private final TWGMonAttributeNode createNode(MibNode aNode, long mnid) {
	// The extended OID serves both as the node's path and as the key for its display name.
	String pn=aNode.getOidExtended();

	// Root nodes get a full name and others a short name; both use the adapter's locale and the
	// instance flag.
	String dn=(aNode.isRoot()) ? OidNames.getFullName(pn, iSnmp.getLocale(), aNode.isInstance()) :
	    OidNames.getName(pn, iSnmp.getLocale(), aNode.isInstance());

	TWGMonAttributeNode an=new TWGMonAttributeNode(dn,
                                                       pn,
                                                       iSnmp.getLocale(),
                                                       mnid,
                                                       findNodeType(aNode),
                                                       findSnmpType(aNode));

        RasAdapter.debugAlone(this, "createNode","Attribute node type ="+an.getAttributeType());
	return an;
    }

    // 1 for a leaf, 2 for an internal node
    private int findNodeType(MibNode aNode) {
	return (aNode.isLeaf())? 1 : 2;
    }

    private int findSnmpType(MibNode aNode) {
	return RmonUtil.xlateType(aNode.getType());
    }

}
