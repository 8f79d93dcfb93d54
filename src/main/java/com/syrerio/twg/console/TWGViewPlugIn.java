package com.syrerio.twg.console;

import com.syrerio.console.TivoliConsole;
import com.syrerio.console.TivoliConsoleEvent;
import com.syrerio.console.TivoliConsoleListener;
import com.syrerio.uif.core.BeanContext;
import com.syrerio.uif.core.BeanContextChild;
import com.syrerio.uif.core.ChildStateEvent;
import com.syrerio.uif.core.ChildVetoException;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

/**
 * Class for beans which are view plug-ins.
 *
 */
public class TWGViewPlugIn implements BeanContextChild, PropertyChangeListener, 
				TivoliConsoleListener{

	public void childStateChanged (ChildStateEvent cse) throws ChildVetoException {	
		
		// Context events for other children are ignored.
		if (cse.getSource() != this) {
			return;
		}
		
		if (cse.getTypeName().equals("Added")) {
			ivContext = cse.getBeanContext();
			// If resource loading fails, the message is logged and the listeners are still
			// registered. The bundles may then stay null.
			try {
				generalResources = ResourceBundle.getBundle(generalResourcesBundleName);
				viewResourcesBundleName = getViewResourcesBundleName();
				viewResources = getViewResources();
			} catch (Exception ex) {
				System.out.println(new StringBuffer().append("TWGViewPlugIn::childStateChanged( ) caught: ").
						append(ex).toString());
			}
			
			((TivoliConsole)ivContext).addTivoliConsoleListener(this);					
			((TivoliConsole)ivContext).addPropertyChangeListener(this);					
			
			System.out.println("View PlugIn bean initialized.");
			
		} else
		if (cse.getTypeName().equals("Removed")) {
			System.out.println("View PlugIn bean removed from context.");
			// cleanUp must run before ivContext is replaced, because it casts the old context to
			// unregister its listeners.
			cleanUp();
			ivContext = cse.getBeanContext();			
		}		
	}

	public BeanContext getBeanContext () {
		return ivContext;
	}
	
	/**
	 * Get a tivoli console event that this listener subscribes to
	 */
	public void tivoliConsoleEvent(TivoliConsoleEvent evt) {
		// Only events whose topic is this bean are handled. Types 1, 2 and 3 map to activate,
		// deactivate and prepForClosing, and any other type is ignored.
		if (evt.getTopic() != this)
			return;
			
		if (evt.getType() == TivoliConsoleEvent.EVT_ACTIVATE_VIEW)
			activate();
		
		else if (evt.getType() == TivoliConsoleEvent.EVT_DEACTIVATE_VIEW)
			deactivate();
		
		else if (evt.getType() == TivoliConsoleEvent.EVT_CONSOLE_CLOSING)
			prepForClosing();
	}
		
	/**
	 * Entry point required by each management view bean
	 */
	protected void activate() { 
	}

	/**
	 * Entry point required by each management view bean
	 */
	protected void deactivate() { 
	}
	
	/**
	 * Entry point required by each management view bean
	 */
	protected void prepForClosing() { 
	}
	
	/**
	 * Subclasses override this to supply their own view bundle. The default returns null.
	 */
	protected String getViewResourcesBundleName () {
		return null;
	}

	protected ResourceBundle getViewResources () {
		return null;
	}

	/**
	 * Allow each management view bean to add menus
	 */
	protected void addViewMenus() { 
	}

	/**
	 * Allow each management view bean to customize its view
	 */
	protected void customizeView() { 
	}
	
	/**
	 * Allow each management view bean to add toolbar(s)
	 */
	protected void addViewToolbars() { 
	}
	
	/**
	 * Stop listening to the console and deactivate this view if it is the
	 * current management view.
 	 */	
	protected void cleanUp() {
		
		((TivoliConsole)ivContext).removeTivoliConsoleListener(this);					
		((TivoliConsole)ivContext).removePropertyChangeListener(this);					
		// deactivate is called only if this bean is the console's current management view.
		if (getConsole().getCurrentManagementView() == this)
			deactivate();
	}
	
	/**
	 * Watch for all property change events sent from the console that this task is running within
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		
		// The view is customized only once the console reports that it is OK to use the GUI.
		if (evt.getPropertyName().equals("OkToUseGui"))
			customizeView();
	}
	
	public TivoliConsole getConsole () {
		return (TivoliConsole)ivContext;
	}
	
	private transient BeanContext ivContext = null;

	protected String generalResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";
    protected ResourceBundle generalResources = null;
	protected String viewResourcesBundleName = null;
	protected ResourceBundle viewResources = null;
}
