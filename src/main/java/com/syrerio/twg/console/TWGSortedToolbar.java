/*
 * Keeps toolbar components ordered by sorting weight as they are added: a weighted component goes
 * before the first weighted one with a larger weight, or the same weight and a later button label,
 * and anything else is appended. It also holds a flag that callers set and read.
 */
package com.syrerio.twg.console;

import com.syrerio.uif.controls.UFToolbar;

import java.awt.Component;

import javax.swing.JButton;

/**
 * TWGSortedToolbar class. A toolbar that keeps weighted components sorted.
 *
 */
public class TWGSortedToolbar extends UFToolbar
{
    private boolean ivAddedToFrame = false;
	
    //===========================================================================
    // Add component to the toolbar. The weights of components are used to
    // determined the position in the toolbar.
    //	@param	comp		-->Component
    //===========================================================================
    public Component add(Component comp)
    {
        boolean inserted = false;
        // Every added component takes the toolbar's background colour, weighted or not.
        comp.setBackground(this.getBackground());

        if(comp instanceof TWGWeightedMenuItem) {
            int currWeight = ((TWGWeightedMenuItem)comp).getSortingWeight();
            // Unweighted components already present are skipped, not treated as boundaries; with
            // weights 10 and 30 present, adding 20 inserts at index 1.
            for( int i = 0; (i < getComponentCount()) && !inserted; i++) {
                Component btn = getComponent(i);
                if( btn instanceof TWGWeightedMenuItem ) {
                    if(((TWGWeightedMenuItem)btn).getSortingWeight() > currWeight ) {
                        insert(comp, i);
                        inserted = true;
                    }
                    else if ((((TWGWeightedMenuItem)btn).getSortingWeight() == currWeight) && 
                        (btn instanceof JButton) && (comp instanceof JButton) &&
                        (((JButton)btn).getText().compareTo(((JButton)comp).getText()) > 0)){
                        // Equal weights are ordered by label only when both are buttons; otherwise
                        // the new component lands after its equals.
                        insert(comp, i);
                        inserted = true;
                    }
                }
            }
        }
        // Reached for unweighted components or when nothing heavier exists, so they go last.
        if(!inserted)
            super.add(comp);

        return comp;
    }

    /**
     * Only stored here; this class never reads it itself.
     */
    public void setInserted(boolean inserted){
        ivAddedToFrame = inserted;
    }

    public boolean isInserted(){
        return ivAddedToFrame;
    }
}
