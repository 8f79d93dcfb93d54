/*
 * Lists the MIB entries directly under an OID by walking the SNMP agent with get-next requests.
 * Each entry found becomes a MibNode. An entry with more entries below it is added once as a
 * folder, and the walk then jumps past its subtree; other entries are added as leaves. Counter
 * leaves can be split into one entry per modifier. All results collect in one Vector that each
 * call appends to, along with the sticky iLeafOnly flag.
 */
package com.syrerio.twg.monitor.RmonSubSys;

import com.syrerio.twg.libs.GpUtil;

import java.util.Enumeration;
import java.util.Vector;

public class GetChild {

    private SnmpAdapter iSnmp;
    private boolean iExtra=RmonProperties.getExtraCounters();
    private Vector iMibItems= new Vector();
    private boolean iLeafOnly=false;

    GetChild(SnmpAdapter anSnmp) {
        iSnmp=anSnmp;
    }

    public Vector children(String oidin) {
        // depth is the level limit applied to each child, so a folder's limited OID stops one
        // level below oidin.
        int depth=1+GpUtil.countDelimited(oidin, '.');
        String previous="";
        try {
            // An empty OID lists the configured root instead of children.
            if (oidin.length()==0) {
                return getDefault();
            }
          
            MibNode aNode=getNode(oidin);
            MibNode aCurrent=getNextNode(oidin);

            if (extraFolder(aNode, aCurrent, oidin))
                expandCounter(aNode);

            // The previous check ends the walk when a step returns the same OID again, as nextNode
            // and getNextNode do when they cannot advance.
            while (isChildOf(aCurrent.getOid(), oidin) && !aCurrent.getOid().equals(previous)) {
               previous=aCurrent.getOid();
               aCurrent=assign(aCurrent, depth);
            }
            
        } catch (SnmpAdapterException e) {
            RasAdapter.errorAlone(this, "children", "Exiting via exception "+e);
        }

        return iMibItems;
    }

    private MibNode assign(MibNode aNode, int depth) throws SnmpAdapterException {
        aNode.setLimit(depth);
        MibNode aNext=getNextNode(aNode.getOid());

        if  (shouldBeANode(aNode, aNext)) {
            addNode(aNode);
            // Skips the folder's whole subtree, so its descendants are not listed at this level.
            return nextNode(aNode);
        } else {
            addLeaf(aNode);
            return aNext;
        }
    }

    private boolean shouldBeANode(MibNode aNode, MibNode aNext) throws SnmpAdapterException {
        // Either setting makes every later entry a leaf.
        if (RmonProperties.getFindAll() || iLeafOnly)
            return false;

        return (RmonProperties.getContainNodes() && !aNode.isLeaf()) ||
            (isChildOf(aNext.getOid(), aNode.getOidLimited()) && hasChildren(aNode));
    }

    private boolean hasChildren(MibNode aNode) throws SnmpAdapterException {
        String limit=aNode.getOidLimited();
        // A limit ending in ".0", or a get-next that leaves the subtree, means no children.
        // iLeafOnly then stays true for the rest of this object's walks.
        if (limit.endsWith(".0") || !isChildOf(getNextNode(limit).getOid(), limit)) {
            iLeafOnly=true;
            return false;
        }
        return true;
    }

    private MibNode nextNode(MibNode aNode) throws SnmpAdapterException {
        MibNode aNext=getNextNode(OidNames.calculateNext(aNode.getOidLimited()));
        // If the jump does not move past the current OID, aNode is returned. The loop in children
        // then sees a repeated OID and stops.
        return (OidNames.isBefore(aNode.getOid(), aNext.getOid())) ? aNext : aNode;
    }

    private boolean isChildOf(String child, String parent) {
        // The added "." keeps "1.3.61" from counting as a child of "1.3.6".
        return (child.startsWith(parent+"."));
    }

    private Vector getDefault() throws SnmpAdapterException {
        String root=RmonProperties.getRoot();
        MibNode aNode = getNode(root);
        aNode.setRoot();
        MibNode aNext=getNextNode(root);

        if (extraFolder(aNode, aNext, root))
            addNode(aNode);
        else
            if (aNode.isValid())
                if (isChildOf(aNext.getOid(), root))
                    addNode(aNode);
                else 
                    addLeaf(aNode);
            else if (aNext.isValid() && isChildOf(aNext.getOid(), root)) {
                aNext.setLimit(root);
                aNext.setRoot();
                addNode(aNext);
            }

        return iMibItems;
    }

    private boolean extraFolder(MibNode aNode, MibNode aNext, String oid) {
        // A counter with nothing below it is shown as a folder, so its modifier variants can be
        // listed under it.
        return  (iExtra && aNode.getType().isCounter() && !isChildOf(aNext.getOid(), oid));
    }

    private MibNode getNode(String anOid) {
        if (iSnmp.validOid(anOid)) {
            return new MibNode(anOid, iSnmp.MakeStat(1));
        } else {
            return new MibNode(anOid);
        }
    }

    private MibNode getNextNode(String anOid) throws SnmpAdapterException {

        // The adapter keeps the result of the last request, so isValid and getName must be read
        // right after this call.
        iSnmp.getNextOid(anOid);
        if (iSnmp.isValid()) {
            return new MibNode(iSnmp.getName(), iSnmp.MakeStat());
        } else {
            // A failed get-next returns a node with the same OID, which makes the callers' loops
            // stop.
            return new MibNode(anOid);
        }
    }

    private void addNode(MibNode aNode) {
        iMibItems.addElement(aNode);
    }

    private void addLeaf(MibNode aNode) {
        SnmpType aType=aNode.getType();
        aNode.resetLimit();
        // With filtering on, only data types are kept; other leaves are dropped.
        if ((!RmonProperties.getFilterObjects() || aType.isData()) ) {
            if (iExtra && aType.isCounter()) {
                if (RmonProperties.getContainCounters()) {
                    // An empty modifier leaves the counter as a single entry.
                    aNode.setModifier("");
                    addNode(aNode);
                } else
                    expandCounter(aNode);
            } else  iMibItems.addElement(aNode);
        }
    }

    

    private void expandCounter(MibNode aNode){
        try {
            Enumeration e=OidNames.appendModes("").elements();
            while (e.hasMoreElements()) {
                MibNode aNewNode=(MibNode)aNode.clone();
                // Each clone gets one modifier from appendModes, giving one entry per mode.
                aNewNode.setModifier((String)e.nextElement());
                iMibItems.addElement(aNewNode);
            }
        } catch (Throwable ex) {throw sneakyThrow(ex);}
    }

    /**
      * Rethrows any throwable without declaring it.
      */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
