/*
 * Wraps every node of a monitor attribute node list as an API node and keys them by programmatic
 * name in a hashtable. The count, enumeration, name list and text dump all read that one table.
 */
package com.syrerio.twg.monitor.AgentApi;

import com.syrerio.twg.monitor.TWGMonAttributeNode;
import com.syrerio.twg.monitor.TWGMonAttributeNodeList;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

    // TWGMonNodeList - this class handles getting of monitoring agent
    //                  node data.  The details of the operation
    //                  are not exposed.  It just returns the name
    //                  of the node and a list of systems enabled to
    //                  provide data for it.
    
    public class TWGMonNodeList {
        
        private Hashtable nodeListByName = null;
        
        public TWGMonNodeList(TWGMonPath progPath, TWGMonAttributeNodeList monNodeList) {
            
            nodeListByName = new Hashtable();
            
            Enumeration e = monNodeList.getNodes();
            
            while (e.hasMoreElements()) {
                
                TWGMonAttributeNode monNode = (TWGMonAttributeNode) e.nextElement();
                TWGMonNode apiNode = new TWGMonNode(progPath, monNode);
                // Because keys are programmatic names, a later node with the same name replaces
                // the earlier one and getNodeCount counts it once, and a null name makes
                // Hashtable.put throw NullPointerException. Hashtable keeps no fixed order, so the
                // enumerations need not follow the order of the source list.
                nodeListByName.put(apiNode.getProgName(), apiNode);
                
            }
        }
        
        public int getNodeCount() {
            
            return nodeListByName.size();
        }
        
        public Enumeration getNodes() {
            
            return nodeListByName.elements();
        }
        
        public Vector getNodeNames() {
            
            // The vector starts with room for 20 names and grows by 20 at a time, so 45 names end
            // up in a capacity of 60.
            int capacityInc = 20;
            
            Vector names = new Vector(capacityInc,capacityInc);
            
            Enumeration e = nodeListByName.elements();
            
            while (e.hasMoreElements()) {
                
                TWGMonNode nextNode = (TWGMonNode) e.nextElement();
                String nextName = new String(nextNode.getProgName());
                
                names.addElement(nextName);
            }
            
            return names;
        }
        
        public String toString() {
            
            String output = "";
            
            // The dump is a header with the node count, followed by one tab-separated line per
            // node giving its programmatic and display names, in hashtable order.
            output = output + " Information for TWGMonAttributeNodelist object: \n";
            
            output = output + " \tNumber of items in list = " + nodeListByName.size() + "\n";
            
            output  = output + " \tProgramatic names\t\tDisplay names:\n";
            
            Enumeration e = nodeListByName.elements();
            
            while (e.hasMoreElements()) {
                
                TWGMonNode node = (TWGMonNode) e.nextElement();
                output  = output  + " \t\t " + node.getProgName() + "\t\t" + node.getDispName() + "\n";
            }
            
            return output;
        }
        
        
        
    }
