package com.syrerio.twg.guilibs;

import com.syrerio.twg.console.NLSUtilities;

import java.awt.Component;
import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

/**
 * A popup menu that moves its overflow items into a trailing "more" submenu when the menu is
 * taller than the work area. It also sets the default label font on every item just before it is
 * shown.
 */
public class TWGPopupMenu extends JPopupMenu {
    
    /**
     * resource bundle name to use
     */
    private String ivGuilibsResourceBundleName = "com.syrerio.twg.guilibs.TWGGUILibsResources";
    
    /**
     * Resource bundle for localizing messages
     */
    private ResourceBundle ivGuilibsResources = null;

    /**
     * @see javax.swing.JPopupMenu#JPopupMenu()
     */
    public TWGPopupMenu() {
        this(null);
    }

    /**
     * @see javax.swing.JPopupMenu#JPopupMenu(java.lang.String)
     */
    public TWGPopupMenu(String label) {
        super(label);
        ivGuilibsResources = ResourceBundle.getBundle(ivGuilibsResourceBundleName);
    }
    
    /**
     * @see javax.swing.JPopupMenu#show(java.awt.Component, int, int)
     */
    public void show(Component invoker, int x, int y) {
        // The fit is checked on every show, so items added after the last show are covered as
        // well.
        fitToScreen();  //  check for screen sizes
        updateMenuUIs(this, new JLabel().getFont());    // set the Font for each menu or menuItem
        super.show(invoker, x, y);            
    }
    
    /**
     * Checks if the popup menu will not fit on the screen, then adds a 'more' menu to fit
     */
    private void fitToScreen() {
        int popupHeight = getPreferredSize().height;
        int screenHeight = TWGSystemInformation.getWorkAreaRect().height;   
        if (popupHeight > screenHeight) {
            JMenu moreMenu = new JMenu(NLSUtilities.getNLSString(ivGuilibsResourceBundleName, ivGuilibsResources, "more"));
            // The height allows for the "more" item and the separator that are about to be added,
            // estimated from a sample item.
            int optimalHeight = popupHeight+(new JMenuItem("Test")).getPreferredSize().height+(new JSeparator()).getPreferredSize().height;
            int i = 0;
            // Move components from the end of menu into the 'more' menu till it is the right size
            for (i=getComponents().length-1; i>=0; i--) {
                int tempHeight = optimalHeight-getComponent(i).getPreferredSize().height;
                // Inserting at index 0 keeps the moved items in their original order inside the
                // submenu.
                moreMenu.add(getComponent(i),0);
                if (tempHeight <= screenHeight)
                    break;
                optimalHeight = tempHeight;
            } 
            // Adding the item to moreMenu already removes it from this popup, so this loop usually
            // finds j past the end and does nothing.
            for (int j=i; j<getComponents().length; j++)
                remove(j);
            
            addSeparator();
        
            // Remove leading separator from the 'more' menu
            if (moreMenu.getMenuComponent(0) instanceof JSeparator)
                moreMenu.remove(0);
        
            add(moreMenu);
        }
    }
    
    /**
     * Utility function to set the font appropriately
     * @param m
     * @param f
     */
    private void updateMenuUIs(JComponent m, Font f) {
        m.updateUI();
        Component c = null;
        int count = 0;
        if (m instanceof JPopupMenu)
            count = ((JPopupMenu)m).getComponentCount();
        else if (m instanceof JMenu)
            count = ((JMenu)m).getMenuComponentCount();
        for (int i=0; i<count; i++) {
            if (m instanceof JPopupMenu)
                c = ((JPopupMenu)m).getComponent(i);
            else if (m instanceof JMenu)
                c = ((JMenu)m).getMenuComponent(i);
        
            if (c instanceof JMenu)
                updateMenuUIs((JMenu)c, f);
            else if (c instanceof JMenuItem) {
                ((JMenuItem)c).setFont(f);
                ((JMenuItem)c).updateUI();
            }
            else if (c instanceof JComponent)
                ((JComponent)c).updateUI();
        }
    }
    
}
