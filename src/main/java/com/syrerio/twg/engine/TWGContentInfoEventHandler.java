package com.syrerio.twg.engine;

import java.awt.event.ActionEvent;

import javax.swing.JPopupMenu;

/**
 * Base class for an application specific Java class that handles Console
 * user interface events for a particular content info implementation.
 * The default implementations of the methods do nothing; subclasses
 * override the ones they need.
 */
public abstract class TWGContentInfoEventHandler {

    /**
     * Default constructor.
     */
    public TWGContentInfoEventHandler() {
        super();
    }


    /**
     * Called when an instance of this class is set up for use. Implement this
     * method to do whatever additional initialization that is required prior
     * to being used.
     * 
     * @param beanid The content info beans object ID corresponding to the bean
     *            that this handler is being initialized for.
     */
    public void initializeHandler(long beanid) {
    }


    /**
     * Get a JPopupMenu object containing all of the application specific
     * pop-up menu items that are appropriate for the specified modeling
     * object and content object.
     * 
     * @param moid The modeling object ID.
     * @param coid The content object ID.
     * @return A JPopupMenu object containing the pop-up menu items, or null
     *         if there are none. The default returns null.
     */
    public JPopupMenu getPopupMenu(long moid, long coid) {
        // A null result means there are no pop-up entries for this modeling and content object
        // pair.
        return null;
    }


    /**
     * Handle an Action Performed event on one of the Content Info menu
     * entries.
     * <p>
     * The default implementation does nothing.
     * 
     * @param evt The action event from the menu item.
     * @param moids An array of IDs identifying all of the modeling objects
     *            that are currently selected.
     * @param coids An array of IDs identifying all of the content
     *            objects that are currently selected.
     */
    public void actionPerformed(ActionEvent evt, long[] moids, long[] coids) {
    }


    /**
     * Handle a double mouse click on a content info value that is being
     * displayed for a modeling object.
     * 
     * @param moid The modeling object ID.
     * @param coid The content info object ID that has been
     * double-clicked.
     * @see TWGContentInfoObject
     */
    public void doubleClickRequest(long moid, long coid) {
    }


}
