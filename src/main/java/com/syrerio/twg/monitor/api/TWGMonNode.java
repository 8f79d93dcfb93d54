package com.syrerio.twg.monitor.api;

import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.monitor.TWGMonAttributeNode;

import java.util.Locale;

/**
 * This class repesents a TWGMonNode. It contains the underlying leaf or path
 * level component of a TWGMonPath.
 */
public class TWGMonNode {
  // ------------------
  // Constants & flags
  private static final int NODETYPE_UNKNOWN=0;
  private static final int NODETYPE_ATTRIBUTE=1;
  private static final int NODETYPE_PATH=2;

  //-------------------------------
  // The object's Instance Variables
  private int myNodeType = NODETYPE_UNKNOWN;
  private int myMonitorType = 0;
  private String myDisplayNodeName;
  private String myProgrammaticNodeName;
  private LongValueSet mySystems = new LongValueSet();
  private Locale myLocale=null;
  private TWGMonPath myProgramPath = null; 

  /**
   * Create a new TWGMonNode 
   * @param passedProgramPath the TWGMonPath containing this node.
   * @param passedMonNode The underlying node object to use.
   */
  TWGMonNode(TWGMonPath passedProgramPath, TWGMonAttributeNode passedMonNode)
  {
  	// copy display name, program name, and locale
  	myDisplayNodeName = passedMonNode.getDisplayName();
  	myProgrammaticNodeName = passedMonNode.getProgrammaticName();
    myLocale = passedMonNode.getLocale();
  	
  	// copy the attribute type
    myMonitorType = passedMonNode.getAttributeType();
  	
  	// convert the node type to the local node type values
  	switch(passedMonNode.getNodeType())
  	{
      // Underlying node types 1 and 2 map to attribute and path; any other value becomes unknown,
      // so both isDataNode and isPathNode return false.
      case 1:
      {
      	myNodeType=NODETYPE_ATTRIBUTE;
      	break;
      }
      case 2:
      {
      	myNodeType=NODETYPE_PATH;
      	break;
      }
      default:
      	myNodeType=NODETYPE_UNKNOWN;
  	}
  	
  	// load the systems list
  	mySystems.InsertSet(passedMonNode.getSystems());
  	
  	// clone the programpath and add this node
  	myProgramPath = (TWGMonPath)(passedProgramPath.clone());
  	myProgramPath.addLevel(myProgrammaticNodeName);
  	
  } // TWGMonNode(TWGMonPath, TWGMonAttributeNode);

  /**
   * TWGMonNode.getSystems:
   * This method returns the list of systems available for this node
   * @return The list of available systems for this node.
   */
  public LongValueSet getSystems()
  {
  	return mySystems;
  }

  /**
   * TWGMonNode.getSystemsCount:
   * This method returns the number of systems available for this node.
   * @return The number of available systems for this node.
   */
  public int getSystemsCount()
  {
  	return mySystems.Length();
  }
  
  /**
   * TWGMonNode.getDispName
   * This method returns the display name
   * @return the display name
   */
  public String getDispName()
  {
  	return myDisplayNodeName;
  }
  
  
  /**
   * TWGMonNode.getProgName
   * This method returns the programmatic name
   * @return the programmatic name
   */
  public String getProgName()
  {
  	return myProgrammaticNodeName;
  }
  
  /**
   * TWGMonNode.isDataNode:
   * This method returns true if this node is an attribute node
   * containing data (leaf node), false otherwise
   * @return true if this node is an attribute node.
   */
  public boolean isDataNode()
  {
  	if(myNodeType==NODETYPE_ATTRIBUTE)
  	{ return true; }
  	
  	return false;
  }
  
  /**
   * TWGMonNode.isPathNode:
   * This method returns true if this node is a path node
   * (not a leaf node), false otherwise.
   * @return true if this node is a path node, false otherwise.
   */
  public boolean isPathNode()
  {
    if(myNodeType==NODETYPE_PATH)
    { return true; }
    
    return false;
  }
  
  public int getAttributeType()
  {
  	return myMonitorType;
  }

  /**
   * Return the Locale used by this object
   */
  public Locale getLocale() {
    return myLocale;
  } // getLocale()
  
} // TWGMonNode
