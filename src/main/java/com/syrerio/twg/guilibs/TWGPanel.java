package com.syrerio.twg.guilibs;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.KeyListener;
import java.util.Arrays;

/**
 * TWGPanel adds functionality to JPanel
 * 
 * <ul>
 * <li>This class also allows uniform accessibility handling across all panels and components without having to add the 
 * listeners to each component on the panel.</li>
 * <br>
 * <li>This class also allows panels to add to their insets special borders specific to the look and feel</li>
 * </ul>
 *
 */
public class TWGPanel extends TWGImitatorPanel {
   
    /**
     * Gaps used by getBorderLayout, so all default TWG panels share the same spacing.
     */
    public static final int HGAP = 5;
    public static final int VGAP = 5;

    /**
     * The standard content margins that addToInsets() adds. Top and left are one pixel larger than
     * bottom and right.
     */
    protected static final int TOP_INSET    = 12;
    protected static final int LEFT_INSET   = 12;
    protected static final int BOTTOM_INSET = 11;
    protected static final int RIGHT_INSET  = 11;

    protected KeyListener       _keyListener;
    protected ContainerAdapter  _contListener;
    /**
     * The extra margins are added on top of the border insets each time getInsets is called. They
     * only grow, because addToInsets adds to them and nothing here resets them.
     */
    protected Insets            _insets = new Insets(0,0,0,0);

    /**
     * @see javax.swing.JPanel#JPanel()
     */
    public TWGPanel() {
        // The no-argument and boolean constructors default to a BorderLayout with 5-pixel gaps,
        // not JPanel's FlowLayout.
        this(getBorderLayout());
    }

    /**
     * @see javax.swing.JPanel#JPanel(boolean)
     */
    public TWGPanel(boolean isDoubleBuffered) {
        this(getBorderLayout(), isDoubleBuffered);
    }

    /**
     * @see javax.swing.JPanel#JPanel(java.awt.LayoutManager)
     */
    public TWGPanel(LayoutManager layout) {
        // Not double buffered by default, unlike JPanel(LayoutManager).
        this(layout, false);
    }
   
    /**
     * Constructor which takes a layout manager and whether the panel is
     * double buffered.
     * @param layout
     * @param doubleBuffered
     */
    public TWGPanel(LayoutManager layout, boolean doubleBuffered) {
        super(layout,doubleBuffered);
        // Container events must be enabled so that processContainerEvent is called when children
        // are added, even when no ContainerListener is registered.
        this.enableEvents(AWTEvent.CONTAINER_EVENT_MASK);
    }

    /**
     * Returns the insets for this panel with the extra insets added
     * onto each side
     * @return  an <code>Insets</code> object containing the insets for this
     *            container.
     * @see     java.awt.LayoutManager
     */
    public Insets getInsets() {
        // The result is cloned so the additions do not change the Insets object returned by super.
        Insets temp = (Insets)super.getInsets().clone();
        temp.top += _insets.top;
        temp.bottom += _insets.bottom;
        temp.left += _insets.left;
        temp.right += _insets.right;
        
        return temp;
    }
    
    /**
     * Adds the standard border insets to the current set [for this PLAF]
     */
    public void addToInsets() {
    	// The argument order is top, bottom, left, right, which is not the order Insets uses.
    	addToInsets(TOP_INSET, BOTTOM_INSET, LEFT_INSET, RIGHT_INSET);
    }
    
    /**
     * Adds <code>Insets</code> provided to the existing insets for this
     * object.  Creating the layout with the method does not remove already
     * existing insets [for this object]
     * @param insets
     */
    public void addToInsets(Insets insets) {
    	addToInsets(insets.top, insets.bottom, insets.left, insets.right);
    }
    
    /**
     * Adds <code>Insets</code> provided to the existing insets for this
     * object.  Creating the layout with the method does not remove already
     * existing insets [for this object]
     * @param top
     * @param bottom
     * @param left
     * @param right
     */
    public void addToInsets(int top, int bottom, int left, int right) {
        // Calls add up, so calling addToInsets() twice doubles the standard margins.
        _insets.top += top;
        _insets.bottom += bottom;
        _insets.left += left;
        _insets.right += right;
    }

    /**
     * Returns the default layout for the TWG panels
     * @return BorderLayout with hgap and vgap of 5
     */
    public static BorderLayout getBorderLayout() {
        return new BorderLayout(HGAP, VGAP);        
    }

    /**
     * Sets the state of all components on this panel
     */
    public void setEnabled(boolean value) {
        super.setEnabled(value);
        
        // Enabling is pushed down through every nested child, so one call enables or disables the
        // whole tree.
        Component[] comps = getComponents();
        for (int i=0; i<comps.length; i++)
            setEnabled(comps[i], value);
    }

    /**
     * This method is used to recursively set the enabled state of all components
     * contained within this panel.
     * @param comp Component to alter it's and its childrens enabled state
     * @param value Enabled state to set component to
     */  
    protected void setEnabled(Component comp, boolean value) {
        comp.setEnabled(value);
        
        if (comp instanceof Container) {
            Component[] comps = ((Container)comp).getComponents();
            for (int i=0; i<comps.length; i++)
                setEnabled(comps[i], value);
        }
    }
    
    /* ------------------------------ KEY LISTENER -------------------------- */
    /**
     * This method allows the keylistener for the dialog to be set
     * by the panel to support accessibility
     * @param keyListener
     */
    public void setKeyListener(final KeyListener keyListener) {
        _keyListener = keyListener;
        
        // recursiveAddListeners adds the listener to the panel itself as well as its children.
        if (_keyListener != null) {
            // The adapter is stored in _contListener so that processContainerEvent can attach it
            // to containers added later. It reads the field, so it always uses the latest
            // listener.
            recursiveAddListeners(this, _contListener = new ContainerAdapter() {
               public void componentAdded(ContainerEvent e) { 
                   if (_keyListener != null) {
                       Component c = e.getChild();
                       if (c instanceof Container)
                           recursiveAddListeners((Container)c, this, _keyListener);
                       else
                           c.addKeyListener(_keyListener);
                   }
               }
            }, keyListener);
        }
    }
    
    /**
     * Returns the key listener for this panel, which is used for supporting accessibility
     * @return KeyListener for panels keystrokes
     */
    public KeyListener getKeyListener() {
        return _keyListener;
    }  
    /**
     * Override of processContainerEvent, which looks for components being added and
     * adds a KeyListener for the panel to them for AccessibleTechnologies to work
     * @param e
     */
    public void processContainerEvent(ContainerEvent e) {
        // ContainerListeners registered on this panel are notified first by super.
        super.processContainerEvent(e);
        if (_keyListener != null) {
            Component c = e.getChild();
            if (Arrays.asList(c.getKeyListeners()).contains(_keyListener)) {
                // Already attached by a registered container listener.
            } else if (c instanceof Container)
                recursiveAddListeners((Container)c, _contListener, _keyListener);
            else
                c.addKeyListener(_keyListener);
            
            // A nested TWGPanel receives the listener reference, so getKeyListener on it returns
            // the same listener.
            if (c instanceof TWGPanel)
                ((TWGPanel)c)._keyListener = _keyListener;
        }
    }
    
    /**
     * This method recursively searches through the Containers comps and 
     * adds a Container listener and the listener that is supplied.  This method
     * is used for adding KeyListeners to components so that
     * AccessibleTechnologies work.
     * @param c Container who's components are to be searched
     * @param contListener ContainerListener to be added to containers caught
     * @param keyListener KeyListener to be added to components caught
     */
    protected final void recursiveAddListeners(Container c, ContainerListener contListener, KeyListener keyListener) {
        // Every nested container gets the container listener, so components added deep in the tree
        // later also receive the key listener.
        c.addContainerListener(contListener);
        c.addKeyListener(keyListener);
        
        // Catch components already added
        Component [] comps = c.getComponents();
        for (int i=0; i< comps.length; i++) {
            if (comps[i] instanceof Container)
                recursiveAddListeners((Container)comps[i], contListener, keyListener);
            else
                comps[i].addKeyListener(keyListener);
        }                 
    }

}
