package com.syrerio.uif.controls;

import com.syrerio.twg.console.NLSUtilities;

import java.awt.LayoutManager;
import java.util.ResourceBundle;

import javax.accessibility.AccessibleContext;
import javax.swing.JPanel;

/**
* UIFoundation toolbar panel which imitates a UFToolbar.
*
* @see javax.swing.JPanel
*/

public class UFToolBarPanel extends com.syrerio.twg.guilibs.TWGImitatorPanel 
{
	// for any accessibility info
	private static String ivGuilibsResourceBundleName = "com.syrerio.twg.guilibs.TWGGUILibsResources";
	/**
	 * This is loaded per instance in pInit and read when the accessible context is first built.
	 */
	private ResourceBundle ivGuilibsResources = null;
	
    /**
    * Default constructor.
    */
    public UFToolBarPanel()
    {
		super( );
    	pInit();
    }
    
    /**
    * A constructor which specifies layout and double buffering.
    *
    * @param layout Specifies the LayoutManager to use with the toolbar.
    * @param isDoubleBuffered specifies double buffering for this toolbar.
    */
	
    public UFToolBarPanel( LayoutManager layout, boolean isDoubleBuffered )
	{
		super( layout, isDoubleBuffered );
		pInit();
	}

     /**
    * A constructor which specifies double buffering.
        * 
        * @param isDoubleBuffered
        *            specifies double buffering for this toolbar.
        */
    public UFToolBarPanel( boolean isDoubleBuffered )
    {
        super( isDoubleBuffered );
        pInit();
    }

     /**
    * A constructor which specifies layout.
        * 
        * @param layout
        *            Specifies the LayoutManager to use with the toolbar.
        */
    public UFToolBarPanel( LayoutManager layout )
    {
        super( layout );
        pInit();
    }


    //initialization code for all of the constructors
    private void pInit()
    {
    	//for Accessibility, set up resource bundle to get information from
    	ivGuilibsResources = ResourceBundle.getBundle( ivGuilibsResourceBundleName );
    	      
    	// we are imitating a UFToolbar.
    	setClassToImitate( ufToolbarClass == null ?
    		(ufToolbarClass = loadClass( "com.syrerio.uif.controls.UFToolbar" )) :
    		ufToolbarClass); 

    }
	
	/**
	 * This caches the imitated class across instances. It is not synchronized, so concurrent first
	 * use may load it twice, which yields the same Class object.
	 */
	static Class	ufToolbarClass;
    
    public AccessibleContext getAccessibleContext()
    {
		if(accessibleContext == null)
        	accessibleContext = new AccessibleToolBarPanel();

        return accessibleContext;
    }

    protected class AccessibleToolBarPanel extends JPanel.AccessibleJPanel
    {
        public AccessibleToolBarPanel()
        {
            super();
			
			// The name and description are read from the guilibs bundle when the context is first
			// created, using the bundle loaded by pInit.
			setAccessibleName(  NLSUtilities.getNLSString(ivGuilibsResourceBundleName, ivGuilibsResources, "ToolBarAccessibleName"));
			setAccessibleDescription(  NLSUtilities.getNLSString(ivGuilibsResourceBundleName, ivGuilibsResources, "ToolBarAccessibleDesc"));
        }
        
        /**
        * Get this object's accessible role
        */
        public javax.accessibility.AccessibleRole getAccessibleRole()
        {
            // The panel reports a toolbar role so assistive tools treat it like a UFToolbar.
            return javax.accessibility.AccessibleRole.TOOL_BAR;
        }
    } // end of AccessibleToolBarPanel class

    /**
     * Loads the named class, turning a missing class into a NoClassDefFoundError.
     */
    static Class loadClass( String className )
    {
        try
        {
            // Class.forName also initializes the class the first time it is loaded.
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            // A missing class surfaces as an Error with the original exception as its cause, so
            // the caller need not handle a checked exception.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
    
}
