package com.syrerio.twg.monitor;

import com.syrerio.twg.guilibs.UFTreeListViewObject;
import com.syrerio.twg.libs.LongValueSet;

import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.tree.TreeNode;

/**
 * These objects are displayed in the Attributes tree in the Monitor GUI.
 *
 */

public class TWGMonitorTreeViewObject extends UFTreeListViewObject 
{
	protected TWGMonAttributeNode node = null;
	protected ImageIcon image = null;
	
	protected TWGMonitorTreeViewObject()
	{
		
	}
	
	/**
	 * A TWGMonitorTreeViewObject is constructed from a TWGMonAttributeNode.
	 * 
	 * @param _node a TWGMonAttributeNode.
	 * @param _image its image icon.
	 */
	public TWGMonitorTreeViewObject( TWGMonAttributeNode _node, ImageIcon _image )
	{
		// pass up a displayable name & an icon...
		super( _node.getDisplayName(), _image );
		
		node = _node;
		image = _image;
		
		// Attribute leaves cannot hold children in the tree, so only branch nodes can be expanded.
		setAllowsChildren( !isAttributeTreeLeaf() );
	}
	
	public void finalize() throws java.lang.Throwable
	{			
		super.finalize();
	}
    
    /**
	 * causes this node's stored TWGMonAttributeNode to merge itself with that 
	 * specified in the arguments, then updates the caption.
	 * 
	 * @param newNode the AttributeNode to be merged.
	 * @param myLocale the Locale used for the merge.
	 * 
	 */	
	public void mergeNodeInfoWith( TWGMonAttributeNode newNode, Locale myLocale ) throws TWGMonAttributeNodeInvalidException 
	{
	    node.mergeWith( newNode, myLocale );
	    
	    // The caption is refreshed because the merge can change the display name.
	    setCaption( node.getDisplayName() );
	}
	
	public LongValueSet getSystems()
	{
		return this.node.getSystems();
	}
	
	public String getProgrammaticName()
	{
		return this.node.getProgrammaticName();
	}
	
	public String getDisplayName()
	{
		return this.node.getDisplayName();
	}
	
	public TWGMonAttributePath getProgrammaticAttributePath()
	{
		TreeNode[] nodePath = getPath();
		TWGMonAttributePath path = new TWGMonAttributePath();
		
		// Starts at 1 to skip the tree root, which is not part of an attribute path; a path of
		// root, A, B gives A/B.
		for ( int i = 1; i < nodePath.length; i++ )
		{
			path.addLevelToPath( (( TWGMonitorTreeViewObject ) nodePath[i]).getProgrammaticName() );
		}
		
		return path;
	}
	
	public TWGMonAttributePath getDisplayableAttributePath()
	{
		TreeNode[] nodePath = getPath();
		TWGMonAttributePath path = new TWGMonAttributePath();
		
		for ( int i = 1; i < nodePath.length; i++ )
		{
			path.addLevelToPath( (( TWGMonitorTreeViewObject ) nodePath[i]).getDisplayName() );
		}
		
		return path;
	}
	
	public boolean isAttributeTreeLeaf()
	{
		return node.isLeaf();
	}
	
	public Locale getLocale()
	{
		return this.node.getLocale();
	}
	
	public int getAttributeType()
	{
		return this.node.getAttributeType();
	}
}
