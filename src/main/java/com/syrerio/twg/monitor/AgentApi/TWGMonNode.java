/*
 * API-side snapshot of one monitor attribute node. The constructor copies the names, locale,
 * attribute type and set of supporting systems from the monitor node, and maps its node type to
 * attribute, path or unknown. It also builds the node's own full path by extending a copy of the
 * parent path with its programmatic name. The accessors only read these copied fields.
 */
package com.syrerio.twg.monitor.AgentApi;

import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.monitor.TWGMonAttributeNode;

import java.util.Locale;

    public class TWGMonNode {
        
        private static final int NODETYPE_UNKNOWN = 0;
        private static final int NODETYPE_ATTRIBUTE = 1;
        private static final int NODETYPE_PATH = 2;
        
        private int myNodeType = NODETYPE_UNKNOWN;
        private int myMonitorType = 0;
        private String myDisplayNodeName;
        private String myProgrammaticNodeName;
        
        /**
         * getSystems returns this set itself, so any changes a caller makes through it change this
         * node.
         */
        private LongValueSet mySystems = new LongValueSet();
        
        private Locale myLocale = null;
        private TWGMonPath myProgramPath = null;
        
        TWGMonNode(TWGMonPath passedProgramPath, TWGMonAttributeNode passedMonNode) {
            
            myDisplayNodeName = passedMonNode.getDisplayName();
            myProgrammaticNodeName = passedMonNode.getProgrammaticName();
            myLocale = passedMonNode.getLocale();
            myMonitorType = passedMonNode.getAttributeType();
            
            // Type 1 becomes an attribute (data) node and type 2 a path node; any other value
            // becomes unknown, for which both isDataNode and isPathNode return false.
            switch (passedMonNode.getNodeType()) {
                
                case 1:
                    
                    myNodeType = NODETYPE_ATTRIBUTE;
                    break;
                case 2:
                    
                    myNodeType = NODETYPE_PATH;
                    break;
                default:
                    
                    myNodeType = NODETYPE_UNKNOWN;
                    break;
            }
            
            mySystems.InsertSet(passedMonNode.getSystems());
            
            // The parent path is cloned before the level is added, so the caller's path is left
            // unchanged and nodes built from the same parent each get their own path.
            myProgramPath = (TWGMonPath) passedProgramPath.clone();
            myProgramPath.addLevel(myProgrammaticNodeName);
            
        }
        
        public LongValueSet getSystems() {
            return mySystems;
        }
        
        public int getSystemsCount() {
            return mySystems.Length();
        }
        
        public String getDispName() {
            return myDisplayNodeName;
        }
        
        public String getProgName() {
            return myProgrammaticNodeName;
        }
        
        public boolean isDataNode() {
            return (myNodeType == NODETYPE_ATTRIBUTE);
        }
        
        public boolean isPathNode() {
            return (myNodeType == NODETYPE_PATH);
        }
        
        public int getAttributeType() {
            return myMonitorType;
        }
        
        public Locale getLocale() {
            return myLocale;
        }
        
    }
