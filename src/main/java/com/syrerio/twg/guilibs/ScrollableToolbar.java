package com.syrerio.twg.guilibs;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.plaf.ComponentUI;

/**
 * Wraps a toolbar component so that a ScrollableToolbarUI delegate can paint and scroll it along
 * its orientation.
 */
public class ScrollableToolbar extends JComponent {

  private static final String uiClassID = "ScrollableToolbarUI";

  private Component        toolbar;
  private boolean          horizontal;

  public ScrollableToolbar(Component toolbar) {
    this(toolbar, SwingConstants.HORIZONTAL);
  }

  public ScrollableToolbar(Component toolbar,int orientation) {
    // The delegate is set straight on the field before updateUI, because updateUI and setUI only
    // re-install whatever getUI returns. Note that toolbar and horizontal are still unset during
    // this install, so the delegate sees null and false if it asks.
    ui = ScrollableToolbarUI.createUI(this);
    updateUI();
    this.toolbar = toolbar;
    // Any value other than SwingConstants.HORIZONTAL, including VERTICAL or an invalid one, is
    // treated as vertical.
    if (orientation == SwingConstants.HORIZONTAL)
      horizontal = true;
    else
      horizontal = false;
  }

    /**
     * Returns the name of the L&F class that renders this component.
     *
     * @return String "ScrollableToolbarUI"
     * @see JComponent#getUIClassID
     */
    public String getUIClassID() {
        return uiClassID;
    }

    /**
     * Re-applies the current UI object and refreshes the layout and display.
     *
     * @see JComponent#updateUI
     */
    public void updateUI() {
	super.updateUI();
	// This re-installs the existing delegate instead of fetching one from UIManager, so the
	// look-and-feel defaults under uiClassID are never consulted.
	setUI(getUI());
	invalidate();
	validate();
	repaint();
    }

    /**
     * Returns the <code>ScrollableToolbarUI</code> object that renders this 
     * component.
     *
     * @return the <code>ScrollableToolbarUI</code> object that renders 
     *         this component
     */
    public ComponentUI getUI() {
        return ui;
    }

    /** 
     * Re-installs the current L&F delegate of the <code>ScrollableToolbar</code>
     * component; the given delegate is ignored.
     *
     * @param ui ignored
     */
    public void setUI(ComponentUI ui) {
	// The argument is dropped, so the delegate cannot be swapped through setUI; only the one
	// created in the constructor is ever installed.
	super.setUI(getUI());
    }

  public Component getComponent() {
    return toolbar;
  }

  public boolean isHorizontal() {
    return horizontal;
  }

}
