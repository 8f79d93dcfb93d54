package com.syrerio.twg.monitor.api;

import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.monitor.TWGMonAttributeNode;
import com.syrerio.twg.monitor.TWGMonAttributeNodeList;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class repesents a TWGMonNodelist. It contains the leaf or 
 * path level nodes of an underlying TWGMonAttributeNodeList, keyed by
 * programmatic name.
 */
public class TWGMonNodeList {
  //-------------------------------
  // The object's Instance Variables

  private Hashtable nodeListByName = null;

  /**
   * Instantiate a new TWGMonNodeList, using the passed TWGMonAttributeNodeList.
   * @param progPath The TWGMonPath containing the nodes.
   * @param monNodeList The TWGMonAttributeNodeList object whose nodes are
   * translated into this TWGMonNodeList.
   */
  public TWGMonNodeList(TWGMonPath progPath, TWGMonAttributeNodeList monNodeList)
  {
  	// Nodes are keyed by programmatic name, so a later node with a duplicate name replaces the
  	// earlier one and the count drops.
  	nodeListByName = new Hashtable();
  	
  	TWGMonAttributeNode monNode = null;
  	TWGMonNode apiNode = null;
  	
  	Enumeration e = monNodeList.getNodes();
  	while(e.hasMoreElements())
  	{
  	  // obtain the TWGMonAttributeNode
  	  monNode = (TWGMonAttributeNode)e.nextElement();
  	  
  	  // create the TWGMonNode
  	  apiNode = new TWGMonNode(progPath, monNode);
  	  
  	  // store the TWGMonNode
  	  nodeListByName.put(apiNode.getProgName(),apiNode);
  	}
  } // TWGMonNodeList(TWGMonPath, TWGMonAttributeNodeList);

  /**
   * TWGMonNodeList.getNodeCount:
   * This method returns the number of nodes available in the nodelist.
   */
  public int getNodeCount()
  {
  	return nodeListByName.size();
  }
  
  /**
   * TWGMonNodeList.getNodes:
   * This method returns an enumeration of the nodes available in the nodelist.
   */
  public java.util.Enumeration getNodes()
  {
  	// Hashtable enumeration order is unspecified, not the order of the source list.
  	return nodeListByName.elements();
  }

  /**
   *  Generate a String suitable for logging.
   */
  public String toString() {
      String output="";

      // Without debug level 512 enabled this returns an empty string.
      if( TWGRas.isDebugEnabled(512L) ) {
          output=" Information for TWGMonAttributeNodelist object: \n";
          output+=" \tNumber of items in list = "+nodeListByName.size()+"\n";
          output+=" \tProgramatic names\t\tDisplay names:\n";

          Enumeration e = nodeListByName.elements();
          TWGMonNode node;
          while (e.hasMoreElements()) {
              node=(TWGMonNode)e.nextElement();
              output+=" \t\t "+node.getProgName()+"\t\t"+node.getDispName()+"\n";
          }
      }
      return output;
  } // toString()
} // TWGMonNodeList
