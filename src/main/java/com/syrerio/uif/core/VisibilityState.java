package com.syrerio.uif.core;

/**
 * VisibilityState provides an interface by which an enclosing panel
 * can communicate to its child components whether or not the GUI
 * is currently visible.
 */
public interface VisibilityState {

    /**
     * Determines if the graphical user interface resources are actually
     * in use and will be seen by the end user.
     *
     * @return A boolean indicating that the GUI resources are currently
     *         in use if true, and that the GUI resources are not being
     *         used if false.
     */

    public boolean isOkToUseGui();
}
