package com.syrerio.twg.guilibs;

import java.awt.Component;
import java.awt.GridBagLayout;

/**
 * A GridBagLayout whose removeLayoutComponent() only removes components that
 * are registered with the layout and ignores any failure while doing so.
 */
public class TWGGridBagLayout extends GridBagLayout
    {
    /**
     * Remove the specified component from this layout.
     *
     * @param  	comp the component to be removed
     * @see		java.awt.Container#removeAll
     */
    public void removeLayoutComponent(Component comp)
        {
    	// Any failure during removal is ignored, so removing an unknown or null component never
    	// throws.
    	try {
        	// comptable is the inherited GridBagLayout map from component to constraints; only
        	// components it holds are removed.
        	if ( (comp != null) && (comptable.get(comp) != null) )
        	    {
        	    comptable.remove(comp);
        	    }
    	} catch (Exception ex) {
    	    // Do nothing
    	}
        }

	}
