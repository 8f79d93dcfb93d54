/*
 * Builds a context popup menu for a content object and runs the matching subtask when an item is
 * chosen or the object is double-clicked. The popup gets one item per COMMANDS row whose internal
 * name is a key in the object's subtask table, and that name becomes the item's action command.
 * actionPerformed and doubleClickRequest route through process, which maps the command to a
 * subtask name. launch then resolves the task and subtask, sorts the target id into a
 * managed-object or filter set, and hands both sets to the main console.
 */
package com.syrerio.twg.monitor;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.TWGConFilter;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGContentInfoEventHandler;
import com.syrerio.twg.engine.TWGSubtask;
import com.syrerio.twg.libs.LongValueSet;

import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class TaskViewMgr extends TWGContentInfoEventHandler
{
	/**
	 * Row order sets the item order in the popup; the first column must match the keys used in
	 * each object's subtask table.
	 */
	public final static String[][] COMMANDS = 
	{
		{ "Open", "OpenMenuItem", "OpenMenuItemAccessibleDesc" },
		{ "Edit", "EditMenu", "EditMenuAccessibleDesc" },
		{ "Remove", "RemoveButton", "RemoveMenuAccessibleDesc" }
	};
	
	private TWGMainGUI iMainGui;
	
	private final static String RESOURCE_BUNDLE_NAME = "com.syrerio.twg.guilibs.GeneralResources";
	/**
	 * Stays null when the bundle cannot be loaded; it is still passed along with the bundle name
	 * to NLSUtilities.
	 */
	private ResourceBundle iGResources;
	
	public TaskViewMgr() 
	{
		TWGMainGUI.getMainConsole();
		
		try
		{
			iGResources = ResourceBundle.getBundle( RESOURCE_BUNDLE_NAME, 
													Locale.getDefault() );
		}
		catch ( MissingResourceException mrx )
		{
			iGResources = null;
		}
	}
	
	public ConInfoObject get( long coid )
	{
		return ( ConInfoObject ) 
		  TWGConObject.FindObject( coid );
	}
	
	public JPopupMenu getPopupMenu( long moid, long coid ) 
	{
		ConInfoObject aCio = get( coid );
		
		if ( aCio == null )
		{
			return null;
		}
		
		// Maps command names to subtask names, as the String cast in process shows.
		Hashtable aSubtasks = aCio.getSubtasks();
		JPopupMenu popup = new JPopupMenu();
		
		// each command row: internal name, displayed string key, accessible description key
		for ( int i = 0; i < COMMANDS.length; i++ )
		{
			// Rows without a matching key are skipped, so an object with no known commands yields
			// an empty popup rather than null.
			if ( aSubtasks.containsKey( COMMANDS[i][0] ) ) 
			{
				JMenuItem item = new JMenuItem( NLSUtilities.getNLSString( RESOURCE_BUNDLE_NAME, 
				  iGResources, COMMANDS[i][1] ) );
				
				item.getAccessibleContext().setAccessibleDescription( NLSUtilities.getNLSString( RESOURCE_BUNDLE_NAME, 
				  iGResources, COMMANDS[i][2] ) );
				item.setActionCommand( COMMANDS[i][0] );
				
				popup.add( item );
			}
		}
		
		return popup;
	}
	
	public void actionPerformed( ActionEvent event, long[] moids, long[] coids ) 
	{
		String ac = event.getActionCommand();
		
		// Any command other than these three names is ignored.
		if ( ac.equals( "Open" ) )
		{
			process( moids, coids, ac );
		}
		
		if ( ac.equals( "Edit" ) )
		{
			process( moids, coids, ac );
		}
		
		if ( ac.equals( "Remove" ) )
		{
			process( moids, coids, ac );
		}
	}
	
	public void doubleClickRequest( long moid, long coid ) 
	{
		process( moid, coid, "Open" );
	}
	
	private void process( long[] moids, long[] coids, String command ) 
	{
		// moids and coids are paired by index; the loop runs over moids, so coids must be at least
		// as long.
		for ( int i = 0; i < moids.length; i++ )
		{
			process( moids[i], coids[i], command );
		}
	}
	
	private void process( long moid, long coid, String command ) 
	{
		Ra.entry( command );
		
		ConInfoObject aCio = get( coid );
		
		if ( aCio == null )
		{
			Ra.exit();
			return;
		}
		
		String aSubtaskName = null;
		aCio.getTask();
		// A command missing from the table gives null, and nothing is launched.
		aSubtaskName = ( String ) aCio.getSubtasks().get( command );
		
		if ( aSubtaskName != null )
		{
			// The task name comes from the info object looked up by coid, but the launch target is
			// moid.
			launch( moid, aCio.getTask(), aSubtaskName );
		}
		
		Ra.exit();
	}
	
	private void launch( long oid, String task, String subtask ) 
	{
		if ( Ra.isReg() )
		{
			Ra.entry( task + ",  " + subtask + " for " + oid );
		}
		
		// contextual info...
	    TWGConTask aTask = TWGConTask.getTask( task );
	    
	    if ( aTask == null )
	    {
	    	Ra.error( "task is null" );
	    	return;
	    }
	    
	    TWGSubtask aSubtask = aTask.getSubtask( subtask );
	    
	    if ( aSubtask == null )
	    {
	    	Ra.error( "subtask null" );
	    	return;
	    }
	    
	    Ra.debug( aSubtask );
	    
	    TWGConObject anObj = TWGConObject.FindObject( oid );
	    // At most one of these sets is filled below; the other is passed on as null.
	    LongValueSet aMoids = null;
	    LongValueSet aFoids = null;
	    
	    // check if the object is a system
	    if ( anObj instanceof TWGConManagedObject )
	    {
	        aMoids = RemoteAPI.toLongValueSet( oid );
	    }
	    // otherwise, a filter
	    else if ( anObj instanceof TWGConFilter )
	    {
	        aFoids = RemoteAPI.toLongValueSet( oid );
	    }
	    // error condition
	    else
	    {
	        Ra.error( "Object id: " + oid +
	          " is neither a managed nor filtered object: " + anObj );
	    	return; 
	    }
	    
		iMainGui = TWGMainGUI.getMainConsole();
		iMainGui.launchTask( aSubtask, aMoids, aFoids, null );
		
	    Ra.exit();
	}
}
