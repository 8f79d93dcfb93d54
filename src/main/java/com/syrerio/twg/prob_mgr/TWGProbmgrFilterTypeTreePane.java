package com.syrerio.twg.prob_mgr;

import com.syrerio.twg.alertmgr.NamePair;
import com.syrerio.twg.alertmgr.TWGConEventTypeNode;
import com.syrerio.twg.alertmgr.TWGEventTypeTreeObj;
import com.syrerio.twg.alertmgr.TWGGetEventTypeChildrenCmd;
import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.guilibs.TWGTreeListCellRenderer;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewEvent;
import com.syrerio.twg.guilibs.UFTreeListViewListener;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.libs.Vect;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Filter dialog tab that shows event types as a lazily loaded tree. Each non-leaf node first gets
 * one empty placeholder child, which is replaced by real children when the node is expanded or
 * when a saved selection needs that level.
 */
public abstract class TWGProbmgrFilterTypeTreePane extends TWGProbmgrFilterDialogPane implements ActionListener, UFTreeListViewListener {

	public TWGProbmgrFilterTypeTreePane( TWGProbmgrFilterDialog dlg ) {
		super( dlg );
	}


	public abstract String getTabLabel();
	public abstract String getAttrId();
	public abstract String getAnyCheckBoxLabel();

	/**
	 * Builds the tree disabled and fetches only the top level of event types; deeper levels are
	 * fetched on demand.
	 */
	public boolean init() {
		tree = new UFTreeListView( 1 );
		tree.addTreeListViewListener( this );
		tree.setPanelBackground( TWGConsoleColor.getWindowColor() );
		tree.getTree().setEnabled( false );
		tree.setAsSorted( 1 );
		tree.setTreeCellRenderer( new TWGTreeListCellRenderer() );

		// Send command to get children
		sendGetEventTypeChildrenCmd( tree.getRoot(), null );
		return true;
	}
		


	/**
	 * Restores the saved selection for this tab's attribute, then lays out the tree and the "any"
	 * check box. When nothing is saved, the box is checked and the tree stays disabled.
	 */
	public JComponent createPane() {
		setLayout( new BorderLayout() );

		// Highlight the current settings for this tab, if any
		Vector selectedTypes = new Vector();
		TWGStringArray selectedtypes = null;
		Vector uglyVec = null;

		if ( dlg.getFilterSettings().size() > 0 ) {
			selectedtypes = (TWGStringArray)dlg.getFilterSettings().get( getAttrId() );
		}

		TreePath[] selectedPaths = null;
			
		if ( selectedtypes != null ) {
			uglyVec = new Vector();
			for ( int i = 0; i < selectedtypes.getLength(); i++ ) {
				// A saved type such as "A.B.C" is split into {"A","B","C"} so each level can be
				// matched by name while walking the tree.
				uglyVec.addElement( convertTypeToArray( selectedtypes.getValueAt(i) ) );
				selectedTypes.addElement( selectedtypes.getValueAt(i) );
			}
			// Sized for every saved type; slots whose type is never matched stay null.
			selectedPaths = new TreePath[ selectedtypes.getLength() ];
		}

		// Now, create the selections
		synchronized( treeLock ) {
			if ( uglyVec != null ) {
				// Matched paths are stored from the end of the array backwards. Entries left null
				// are then at the front.
				int treepathindex = selectedPaths.length - 1;

				for ( int i = 0; i < uglyVec.size(); i++ ) {
					String[] ugly = (String[])uglyVec.elementAt( i );
		
					// Navigate the tree to get the event type node
					DefaultMutableTreeNode parentnode = tree.getRoot();
					// First, navigate and get dummy nodes replaced.
					for ( int j = 0; j < ugly.length - 1; j++ ) {
						boolean gottamatch = false;
						TWGEventTypeTreeObj child = null;
						for ( Enumeration enumeration = parentnode.children(); enumeration.hasMoreElements(); ) {
							DefaultMutableTreeNode node = (DefaultMutableTreeNode)enumeration.nextElement();
							child = (TWGEventTypeTreeObj)node;
							if ( child.getConEventTypeNode().getName().equals( ugly[j] ) ) {
								gottamatch = true;
								break;
							}
						}
						if ( gottamatch == true ) {
							// we have a parent
							parentnode = child;
							
							// Build the ugly object array to send
							String[] qualifiers =  new String[j + 1];
							for ( int k = 0; k <= j;  k++ ) qualifiers[ k ] = ugly[ k ];
							// A single empty child is the placeholder. It is removed before the
							// real children are requested, so it never sits next to them.
							if ( parentnode.getChildCount() == 1 && ((TWGEventTypeTreeObj)parentnode.getChildAt( 0 )).isEmpty() ) {
								parentnode.remove( 0 );
								// A nonzero return code means this level did not load. The walk
								// for this type stops, and the next pass creates any missing nodes
								// by hand.
								if ( sendGetEventTypeChildrenCmd( parentnode, qualifiers ) != 0L ) {
									// Command failed, so break out
									break;
								}
							}
						}
						else {
							// couldn't find any child for this entry.
							// Must have been a leaf node.
							// Nothing we can do, so just break out of the loop
							break;
						}
					}

					// Now, create parentage trees for the node to be found
					parentnode = tree.getRoot();
					// Second pass: any segment still missing (a type the server did not return) is
					// created as a node. This lets the saved selection show even when the type no
					// longer exists.
					for ( int j = 0; j < ugly.length; j++ ) {
						boolean gottamatch = false;
						TWGEventTypeTreeObj node2 = null;
						
						for ( Enumeration enumeration = parentnode.children(); enumeration.hasMoreElements(); ) {
							node2 = (TWGEventTypeTreeObj)enumeration.nextElement();
							if ( node2.getConEventTypeNode().getName().equals( ugly[j] ) ) {
								gottamatch = true;
								break;
							}
						}
						
						if ( gottamatch == false ) {
							// couldn't find any child for this entry
							// Now, create entries all the way down
							String qualifiers[] = new String[ j+1 ];
							for ( int k = 0; k < qualifiers.length; k++ ) qualifiers[k] = ugly[k];
							// The created node is built with the segment as both names of the
							// pair, because no display name is known for it.
							TWGConEventTypeNode child = new TWGConEventTypeNode( new NamePair( ugly[j], ugly[j] ), true );
							TWGEventTypeTreeObj childnode = new TWGEventTypeTreeObj( qualifiers, child , null );
							childnode.setUserObject( child.getNamePair() );
							tree.addNode( parentnode, childnode );
							parentnode = childnode;
						}
						else {
							parentnode = node2;
						}						
					}

					// Now form the type string and find it in the vector of type strings
					String typeString = ugly[0];
					for ( int j = 1; j < ugly.length; j++ ) typeString = typeString + "." + ugly[j];
					
					// removeElement also stops a duplicate saved type from taking a second slot in
					// selectedPaths.
					if ( selectedTypes.removeElement( typeString ) == true ) {
						selectedPaths[treepathindex--] = new TreePath( parentnode.getPath() );
						// Expanding the parent makes the selected node visible.
						tree.getTree().expandPath( new TreePath( ( (DefaultMutableTreeNode)parentnode.getParent() ).getPath() ) );
					}
				}
			}
		
			// Rebuilds the model after direct node edits. The expanded state is kept, so the
			// selection set next is applied to visible paths.
			reshowTree();
					
			tree.getTree().setSelectionPaths( selectedPaths );

			// Set the scroller
			if ( tree.getSelectionCount() > 0 ) {
				DefaultMutableTreeNode[] nodes = tree.getSelectedNodes();
				if ( nodes != null && nodes.length > 0 ) {
					tree.scrollNodeToVisible( nodes[0] );
				}
			}
		}
		
		add( "Center", tree );
		
		// Both null and an empty saved list mean no restriction, so "any" starts checked.
		if ( selectedtypes == null || selectedtypes.getLength() == 0 ) {
			anyCB = new JCheckBox( getAnyCheckBoxLabel(), true );
		}
		else {
			anyCB = new JCheckBox( getAnyCheckBoxLabel(), false );
		}
		anyCB.setActionCommand( "TypeAny" );
		anyCB.addActionListener( this );
		
		JPanel jp = new JPanel();
		jp.setLayout( new BorderLayout() );
		jp.setBorder( new CompoundBorder( new EtchedBorder(), new EmptyBorder( 0, 20, 0, 20 ) ) );
		jp.add( "North", anyCB);
		add( "West", jp );
		enablePane( ! anyCB.isSelected() );

		return this;
	} // createPane()
		

	/**
	 * Splits on DELIMITER, for example "a.b.c" into {"a","b","c"}. An empty string gives an empty
	 * array. A trailing delimiter adds no empty last element ("a." gives {"a"}). An inner empty
	 * segment is kept ("a..b" gives {"a","","b"}).
	 */
	private final static String[] convertTypeToArray( String type ) {
		Vector vec = new Vector();

		int index;
		int start = 0;
		while ( start < type.length() ) {
			index = type.indexOf( DELIMITER, start );
			if ( index == -1 ) index = type.length();
			vec.addElement( type.substring( start, index ) );
			start = index + 1;
		}

		// Now, generate an array of strings
		String[] typearray = new String[ vec.size() ];
		for ( int i = 0; i < vec.size(); i++ ) {
			typearray[i] = (String)vec.elementAt( i );
		}
		
		return typearray;
	} // convertTypeToArray()
		

	
	/**
	 * Fetches the children of parent from the server and adds them under it. Returns the command
	 * return code, or -1 if sending threw an exception. Children are added only when the command
	 * reports some.
	 */
	private long sendGetEventTypeChildrenCmd( DefaultMutableTreeNode parent, String[] qualifiers ) {
		long rc = -1L;
		try {
			ServiceNode sn = new ServiceNode();
			sn.Create();
			TWGGetEventTypeChildrenCmd cmd = new TWGGetEventTypeChildrenCmd( Locale.getDefault(), qualifiers );
			sn.SendCommand( cmd );

			rc = cmd.ReturnCode();
			
			// Create children
			if ( cmd.getNumChildren() > 0 ) {
				Vect children = cmd.getChildren();
				
				synchronized( treeLock ) {
					for ( int i = 0; i < children.size(); i++ ) {
						TWGConEventTypeNode child = (TWGConEventTypeNode)children.elementAt( i );
						// Each new node keeps the qualifiers of its parent path. Expansion later
						// passes them back as the path to fetch from.
						TWGEventTypeTreeObj node = new TWGEventTypeTreeObj( qualifiers, child, null );
						node.setUserObject( child.getNamePair() );
						tree.addNode( parent, node );
						// Add a dummy
						if ( child.isaLeaf() == false ) tree.addNode( node, new TWGEventTypeTreeObj() );
						
						int[] indices = new int[1];
						indices[0] = parent.getIndex( node );
						( tree.getModel() ).nodesWereInserted( parent, indices );
					}
					
					reshowTree();
				}
			}
		}
		catch ( ServiceNodeException ex ) {
			TWGProbmgrFilterDialog.debug( "TWGProbmgrFilterTypeTreePane.init(): exception!", ex );
		}
		catch ( InterruptedException ex ) {
			TWGProbmgrFilterDialog.debug( "TWGProbmgrFilterTypeTreePane.init(): exception!", ex );
		}

		ServiceNode sn = null;

		return rc;
	} // sendGetEventTypeChildrenCmd()





// reshowTree
	//------------------------------------------------------------------------------
	private synchronized void reshowTree() {
		JTree jtree = tree.getTree();
		
		// Remember the paths to be expanded
		Vector expandedPaths = new Vector();

		// Remember the paths that were selected before
		TreePath[] selectedpaths = jtree.getSelectionPaths();

		for ( Enumeration preOrderEnumeration = tree.getRoot().preorderEnumeration(); preOrderEnumeration.hasMoreElements(); ) {
		    DefaultMutableTreeNode node = (DefaultMutableTreeNode)preOrderEnumeration.nextElement();
		    TreePath path = new TreePath( node.getPath() );
		    if ( jtree.isExpanded( path ) ) {
				expandedPaths.addElement( path );
		    }
		}
		
		jtree.setModel( new DefaultTreeModel( tree.getRoot() ) );

		// On second traversal, expand the paths that were expanded earlier
		for ( int i = 0; i < expandedPaths.size(); i++ ) {
			jtree.expandPath( (TreePath)expandedPaths.elementAt( i ) );
		}
		
		if ( selectedpaths != null ) jtree.setSelectionPaths( selectedpaths );

	} // reshowTree()


	/***************************************************************************
	 *
	 *					 A C T I O N   L I S T E N E R		E V E N T S
	 *
	 ***************************************************************************/
	public void actionPerformed( ActionEvent e ) {
		// This compares references, not contents. It works only because the command string set in
		// createPane is the same literal.
		if ( e.getActionCommand() == "TypeAny" ) {
			enablePane( ! anyCB.isSelected() );
			dlg.setModified();
		}
	} // actionPerformed


	/***************************************************************************
	 *
	 *					 M I S C E L L A N E O U S   M E T H O D S
	 *
	 ***************************************************************************/
	private void enablePane( boolean enable ) {
		if ( ! enable ) {
			tree.getTree().clearSelection();
			tree.getTree().setForeground( TWGConsoleColor.getMenuColor().darker() );
		}
		else {
			tree.getTree().setForeground( TWGConsoleColor.getBlackColor() );
		}

		tree.getTree().setEnabled( enable );
		tree.getTree().invalidate();
		tree.getTree().validate();
		tree.getTree().repaint();
	}


	/***************************************************************************
	 *
	 *					V A L I D A T E   M E T H O D				
	 *
	 ***************************************************************************/
	public String validateFilter() {
		TWGStringArray types = new TWGStringArray();
		
		TreePath[] paths = tree.getTree().getSelectionPaths();
		
		// Check if there is something selected
		if ( ! anyCB.isSelected() && ( paths != null ) ) {
			types.setLength( paths.length );
			
			for ( int i = 0; i < paths.length; i++ ) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode)paths[i].getLastPathComponent();
				types.setValueAt( i, ( (NamePair)node.getUserObject() ).getTypeQualifier() );
				
				node = (DefaultMutableTreeNode)node.getParent();
				while ( node != tree.getRoot() ) {
					types.setValueAt( i, 
									  ( (NamePair)node.getUserObject() ).getTypeQualifier() + 
									  DELIMITER +
									  types.getValueAt(i) 
									  );
					node = (DefaultMutableTreeNode)node.getParent();
				}
			}
			
			dlg.setValue( getAttrId(), types );
		}
		else {
			// clear the current selection
			dlg.setValue( getAttrId(), types );
			if ( anyCB.isSelected() == false ) {
				// return error
				return "\n" + getTabLabel();
			}
		}
		
		return null;
	} // validateFilter()



	/***************************************************************************
	 *
	 *					T R E E   L I S T   V I E W   E V E N T S
	 *
	 ***************************************************************************/
	public void ufTreeListViewEvent( UFTreeListViewEvent evt ) {
		Object evtObject = evt.getTopic();
		switch( (int)evt.getType() ) {
			// Type 6 is handled here as node expansion; all other event types are ignored.
			case 6: {
				TWGProbmgrFilterDialog.debug( "Eventmgr: Expanded event!" );
				if ( evtObject != null && ( evtObject instanceof TWGEventTypeTreeObj ) ) {
					synchronized( treeLock ) {
						TWGEventTypeTreeObj node = (TWGEventTypeTreeObj)evtObject;
						// Check if there is a dummy qualifier in case you have to replace the children
						// of the node being expanded
						if ( node.getChildCount() == 1 && ( (TWGEventTypeTreeObj)node.getChildAt( 0 ) ).isEmpty() ) {
							node.remove( 0 );
							// still treat the same as adding new node
							sendGetEventTypeChildrenCmd( node, node.getUglyPath() );
						}
					}
				}
			}
			break;

			default: {
			}
		}
	} // ufTreeListViewEvent()

	
	/**
	 * Detaches listeners and drops references. After this, tree and treeLock are null, so no other
	 * method may run.
	 */
	public void cleanup() {
		if ( tree != null ) {
			tree.getRoot().removeAllChildren();
			tree.setModel( new DefaultTreeModel( tree.getRoot() ) );
			tree.removeTreeListViewListener( this );
			tree = null;
		}
		
		treeLock = null;
		
		if ( anyCB != null ) {
			anyCB.removeActionListener( this );
			anyCB = null;
		}
	}



	/***************************************************************************
	 *
	 *					D A T A   M E M B E R S
	 *
	 ***************************************************************************/
	private UFTreeListView tree = null;
	private Object treeLock = new Object();
	private JCheckBox anyCB = null;
	private final static String DELIMITER = ".";

} // Class TWGProbmgrFilterTypeTreePane
