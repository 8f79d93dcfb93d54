package com.syrerio.uif.core;

import java.awt.Window;

import javax.swing.JPanel;

/**
 * Title:        UFView
 * Description:  Implements the baseline functionality needed by all UIF graphical
 *               components.
 */

public class UFView extends JPanel 
{
	/**
	 * Create a UFView object.
	 */
	public UFView( )
	{
		// The component name is fixed to "UFView" for every instance, subclasses included.
		setName( "UFView" );   // Help to identify the object.
	}
	
	
	public UFView( UFController aController )
	{
		ivController = aController;
		setName( "UFView" );   // Help to identify the object.
	}
	
	/**
	 * gets the controller 
	 * @return UFController
	 */
	public UFController getController()
	{
		return ivController;
	}
	
	/**
	 * sets the UFModel belonging to this UFView
	 * 
	 * 
	 * @param aModel
	 */
	protected void setModel( UFModel aModel )
	{
		ivModel = aModel;
	}
	
	/**
	 * gets the UFModel belonging to this UFView
	 * 
	 * @return UFModel
	 */
	public UFModel getModel()
	{
		return ivModel;
	}
	
	protected void setController( UFController aController )
	{
		ivController = aController;
	}
	
	
	/**
	 * Does the right thing to remove the object from the GUI.
	 */
	public void dispose()
	{ 
		// Without a parent this does nothing, so calling it twice is harmless.
		if ( getParent() != null )
		{
			getParent().remove( this );
			// some implementations will require additional work to
			// clean up.
		}
	}
	
	/**
	 * getTopLevelParent
	 * 
	 * Default: No JFrame or JDialog, so return null.
	 * Override if this is required.
	 * 
	 * @return null
	 */
	public Window getTopLevelParent()
	{
		// Always null here; callers must handle null unless a subclass overrides this.
		return null;
	}
	
	
	// Local data
	private UFController ivController = null;
	private UFModel      ivModel      = null;

}
