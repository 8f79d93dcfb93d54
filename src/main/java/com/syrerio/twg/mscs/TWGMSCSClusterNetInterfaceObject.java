/*
 * Holds one cluster network interface as a tree entry with its address, network name and node
 * name. A network or node object is stored only by its name. Six table columns expose these
 * values, with the object's own name serving as the adapter.
 */
package com.syrerio.twg.mscs;

public class TWGMSCSClusterNetInterfaceObject extends TWGMSCSClusterObject {
    // Members
    String address;
    String network;
    String node;

    public TWGMSCSClusterNetInterfaceObject( String nname, String nstate, String ndesc, String naddress, String nnetwork, String nnode )
{
      super(nname,nstate,ndesc);
      address = naddress;
      network = nnetwork;
      node = nnode;
    }

    // name
    public String getAdapter() {
      // The adapter is the object's own name; no separate field holds it.
      return getName();
    }

    public void setAddress( String naddress ) {
      address = naddress;
    }

    public String getAddress() {
      return address;
    }

    // network
    public void setNetwork( String nnetwork ) {
      network = nnetwork;
    }

    /**
     * Only the network's name is kept; a null network clears the value.
     */
    public void setNetwork( TWGMSCSClusterNetworkObject nnetwork ) {
      if( nnetwork != null)
		    network = nnetwork.getName();
	    else
        network = null;
    }

    public String getNetwork() {
      return network;
    }
    
    // node
    public void setNode( String nnode ) {
      node = nnode;
    }

    /**
     * Only the node's name is kept; a null node clears the value.
     */
    public void setNode( TWGMSCSClusterNodeObject nnode ) {
      if( nnode != null)
		    node = nnode.getName();
	    else
        node = null;
    }

    public String getNode() {
      return node;
    }
   
    public int getColumns() { return 6; }
   
    /**
     * Column order is node, network, state, adapter, address, description; other indexes yield the
     * "stateUnknown" text.
     */
    public String getColumnHeader(int column) {
      switch (column) {
        case 0: return getNlsString("colnameNode");
        case 1: return getNlsString("colnameNetwork");
        case 2: return getNlsString("colnameState");
        case 3: return getNlsString("colnameAdapter");
        case 4: return getNlsString("colnameAddress");
        case 5: return getNlsString("colnameDesc");
      }
      return getNlsString("stateUnknown");
    }

    public String getColumnString(int column) {
      // A null value in columns 0–4 falls through to the "stateUnknown" text, whereas a null
      // description gives an empty string.
      switch (column) {
        case 0: if (getNode() != null) return getNode(); break;
        case 1: if (getNetwork() != null) return getNetwork(); break;
        case 2: if (getState() != null) return getState(); break;
        case 3: if (getAdapter() != null) return getAdapter(); break;
        case 4: if (getAddress() != null) return getAddress(); break;
        case 5: if (getDescription() != null) return getDescription(); return new String("");
      }
      return getNlsString("stateUnknown");
    }
}
