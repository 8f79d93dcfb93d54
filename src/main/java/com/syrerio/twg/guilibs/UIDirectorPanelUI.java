package com.syrerio.twg.guilibs;

import com.syrerio.twg.console.NLSUtilities;

import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPanelUI;

/**
 * Makes one shared panel UI that reapplies titled-border fonts from the panel's own font when
 * defaults are installed.
 */
public class UIDirectorPanelUI extends BasicPanelUI {
    /**
     * createUI returns this single instance for every panel.
     */
    protected static UIDirectorPanelUI directorPanelUI = new UIDirectorPanelUI();

    public static ComponentUI createUI (JComponent c) {
        return directorPanelUI;
    }

    protected void installDefaults(JPanel pnl)
    {
	Font font = null;
	Font outerFont = null;
	// Title fonts are read before super.installDefaults runs, from either a titled border or the
	// inner and outer borders of a compound border.
	Border border = pnl.getBorder();
	if (border != null) {
	    if (border instanceof TitledBorder) {
		TitledBorder titledBorder = (TitledBorder)border;
		font = titledBorder.getTitleFont();
	    }
	    else if (border instanceof CompoundBorder) {
		Border theInside = ((CompoundBorder)border).getInsideBorder();
		if (theInside instanceof TitledBorder) {
		    TitledBorder titledBorder = (TitledBorder)theInside;
		    font = titledBorder.getTitleFont();
		}
		theInside = ((CompoundBorder)border).getOutsideBorder();
		if (theInside instanceof TitledBorder) {
		    TitledBorder titledBorder = (TitledBorder)theInside;
		    outerFont = titledBorder.getTitleFont();
		}
	    }
	}
	
	super.installDefaults(pnl);

	if (border != null) {
	    updateBorder(pnl, border, font, outerFont);
	}
    }

    private void updateBorder(JPanel pnl, Border border, Font font)
    {
	if (border instanceof TitledBorder) {
	    TitledBorder titledBorder = (TitledBorder)border;
	    // A bold title stays bold and any other style becomes plain; both are derived from the
	    // panel's font.
	    if (titledBorder.getTitleFont().getStyle() == Font.BOLD) {
		titledBorder.setTitleFont(NLSUtilities.getBoldFont(pnl.getFont()));
	    }
	    else {
		titledBorder.setTitleFont(NLSUtilities.getPlainFont(pnl.getFont()));
	    }
	}
    }

    private void updateBorder(JPanel pnl, Border border, Font font, Font outerFont)
    {
	if (border instanceof TitledBorder) {
	    updateBorder(pnl, border, font);
	} else if (border instanceof CompoundBorder) {
	    Border theInside = ((CompoundBorder)border).getInsideBorder();
	    updateBorder(pnl, theInside, font);
	    theInside = ((CompoundBorder)border).getOutsideBorder();
	    updateBorder(pnl, theInside, outerFont);
	}
    }
}
