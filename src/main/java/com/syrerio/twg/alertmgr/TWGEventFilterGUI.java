package com.syrerio.twg.alertmgr;

import com.syrerio.uif.controls.UFFrame;

import java.awt.Frame;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Base class for the frames that edit event filters and templates. Instances come from
 * getEventFilterGUI through reflection.
 */
public abstract class TWGEventFilterGUI extends UFFrame {
    /**
     * A subclass of TWGEventFilterGUI must have a public constructor
     * taking a single TWGEventManageProperties parameter, since
     * getEventFilterGUI() creates instances through that constructor.
     */
    protected TWGEventManageProperties eventFilterProperties = null;
    protected TWGEventDialogListener listener;
    
    public TWGEventFilterGUI(TWGEventManageProperties props) {
	super(props.getGuiTitle());
    	// Called right after the superclass constructor, before the properties are stored, so
    	// anything this call runs cannot see eventFilterProperties yet.
    	super.makeManaged();
        eventFilterProperties = props;
    }

    protected TWGEventManageProperties getEventFilterProperties() {
        return eventFilterProperties;
    }

    protected void setEventFilterProperties(TWGEventManageProperties props) {
        eventFilterProperties = props;
    }

    /**
     * Add in the listener that this dialog should communicate back
     * with when necessary. This is a single
     * listener (not a vector); a new call replaces the previous one.
     */
    public void addTWGEventDialogListener(TWGEventDialogListener l) {
        listener = l;
    }
    
    protected TWGEventDialogListener getTWGEventDialogListener() {
        return listener;
    }
    
    /**
     * process() is called when the filter framework wants an event.
     * The subclass should query for whatever information is necessary
     * to fill in the given event.
     */
    public abstract void process(Frame parent, TWGEvent bc);

    /**
     * Called from the framework upon a user's request to create a 
     * new template.
     */
    public abstract void process(Frame parent);

    /**
     * process() is called when the filter framework wants a filter.
     * The subclass should query for whatever information is necessary
     * to fill in the given filter.
     */
    public abstract void process(Frame parent, TWGEventFilter f);

    /**
     * Called when the console is closing.
     * The GUI should clean up resources (such as releasing locks)
     * during this call.
     * It will return true if it can close.
     */
    public boolean consoleClose() {
        // The no-argument form always passes 1 to the abstract overload.
        return consoleClose(1);
    }

    public abstract boolean consoleClose( int parms );
        

    /**
     * Called when an object of this class is no longer needed.
     * This method should clean up all resources created by
     * instances of the subclass.
     */
    public abstract void cleanup();

    /**
     * Creates the GUI whose class name is given by the properties, through
     * its constructor taking a TWGEventManageProperties.  Returns null if
     * the GUI cannot be created.
     */
    public static TWGEventFilterGUI getEventFilterGUI(TWGEventManageProperties props) {
        TWGEventFilterGUI gui = null;
        try {
            // Needs a class with a public one-argument constructor taking
            // TWGEventManageProperties. A class that is not a TWGEventFilterGUI gets past these
            // catches as a ClassCastException.
            Class cls = Class.forName(props.getGuiClassName());
            Class[] parmtypes = new Class[1];
            parmtypes[0] = Class.forName("com.syrerio.twg.alertmgr.TWGEventManageProperties");
            Constructor c = cls.getConstructor(parmtypes);
            Object[] parms = new Object[1];
            parms[0] = props;
            gui = (TWGEventFilterGUI)c.newInstance(parms);
        } catch (ClassNotFoundException e) {
            TWGEventGUIServiceNode.debug("TWGEventFilterGUI.getEventFilterGUI(): "
              + "exception!", e);
        } catch (IllegalAccessException e) {
            TWGEventGUIServiceNode.debug("TWGEventFilterGUI.getEventFilterGUI(): "
              + "exception!", e);
        } catch (InstantiationException e) {
            TWGEventGUIServiceNode.debug("TWGEventFilterGUI.getEventFilterGUI(): "
              + "exception!", e);
        } catch (InvocationTargetException e) {
            TWGEventGUIServiceNode.debug("TWGEventFilterGUI.getEventFilterGUI(): "
              + "exception!", e);
        } catch (NoSuchMethodException e) {
            TWGEventGUIServiceNode.debug("TWGEventFilterGUI.getEventFilterGUI(): "
              + "exception!", e);
        }
        return gui;
    }
}
