package com.syrerio.twg.engine;

import com.syrerio.uif.controls.UFDialogEvent;
import com.syrerio.uif.controls.UFDialogListener;

import javax.swing.JPanel;

/**
 * This class is the abstract base class for Popup Event Handlers, panels
 * which provide special handling for a TWGPopupEvent.
 */
public abstract class TWGPopupEventHandler extends JPanel implements UFDialogListener
{
    /**
     * Empty constructor.
     */
    public TWGPopupEventHandler()
    { }

    
    /**
     * Initializes the popup.  Does nothing by default.
     * 
     * @param popupEventID The ObjectID of the popup event.
     */
    public void initialize(long popupEventID)
    {
    }
    
    
    /**
     * Performs any cleanup required by this object.  Does nothing by default.
     */
    public void cleanUp()
    {
    }
    
    
    /**
     * Notification sent out to the class on various Dialog related actions.
     */
    public void dialogEvent(UFDialogEvent event)
    {
    }
}
