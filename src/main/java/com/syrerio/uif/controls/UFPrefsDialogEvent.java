package com.syrerio.uif.controls;

import com.syrerio.uif.core.UFEventListener;

/**
 * This class represents a customizer or preferences dialog related event.
 *
 * @see UFPrefsDialogListener
 */
public class UFPrefsDialogEvent extends com.syrerio.uif.core.UFEvent
{
    /**
     * Constant to indicate that the preference changes are to be applied.
     */
    public final static int EVT_APPLY_CHANGES = 1;
    
    public UFPrefsDialogEvent( Object source )
    {
        super( source );
    }
    
    /**
     * Override of super class.
     *
     * @param   listener preferences dialog listener
     */
    public void deliver( UFEventListener listener )
    {
        ((UFPrefsDialogListener)listener).prefsDialogEvent( this );
    }
    
    /**
     * Marks the event as EVT_APPLY_CHANGES. onOK calls this before broadcasting.
     */
    public void setApplyChangesEvent()
    {
        // A fixed description and no extra data object.
        setInfo(EVT_APPLY_CHANGES, "Apply preference changes", null);
    }
}
