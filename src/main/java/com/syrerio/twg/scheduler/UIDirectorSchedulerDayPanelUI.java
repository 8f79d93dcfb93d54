/*
 * Gives scheduler day panels a shared panel UI whose background shows the panel's error state: red
 * when isError() is true, white otherwise. Under the UIDirector look and feel the colors come from
 * look-and-feel keys; under any other, the standard panel defaults are installed first and the
 * background is then set from the console colors.
 */
package com.syrerio.twg.scheduler;

import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.guilibs.UIDirectorLookAndFeel;
import com.syrerio.twg.guilibs.UIDirectorPanelUI;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

/**
 * UIDirector is a resource update PanelUI for the SchedulerCalendarDayInterface.
 */
public class UIDirectorSchedulerDayPanelUI extends UIDirectorPanelUI {
	/* Singleton instance of UIDirectorSchedulerDayPanelUI */
	protected static UIDirectorSchedulerDayPanelUI directorSchedulerDayPanelUI =
		new UIDirectorSchedulerDayPanelUI();

	/**
	 * Creates the UIDirectorSchedulerDayPanelUI
	 */
	public static ComponentUI createUI(JComponent c) {
		// The same instance is returned for every component, so installDefaults must keep no
		// per-panel state.
		return directorSchedulerDayPanelUI;
	}

	/**
	 * Installs default properties for the panel
	 */
	protected void installDefaults(JPanel p) {
		LookAndFeel.installBorder(p, "Panel.border");

		LookAndFeel laf = UIManager.getLookAndFeel();

		// Both tests must pass to use the keyed colors; a day panel under another look and feel
		// takes the else branch.
		if ((laf instanceof UIDirectorLookAndFeel) &&
			(p instanceof SchedulerCalendarDayInterface)) {

			if (((SchedulerCalendarDayInterface)p).isError() == true) {
				LookAndFeel.installColorsAndFont(p, "Red.background",
					 "Panel.foreground", "Panel.font");
			}
			else {
				LookAndFeel.installColorsAndFont(p, "White.background",
					 "Panel.foreground", "Panel.font");
			}
		}
		else {
			LookAndFeel.installColorsAndFont(p, "Panel.background",
					 "Panel.foreground", "Panel.font");

			// This runs after installColorsAndFont so that the console color replaces the
			// Panel.background value just installed.
			if(((SchedulerCalendarDayInterface)p).isError() == true)
				p.setBackground(TWGConsoleColor.getRedColor());
			else
				p.setBackground(TWGConsoleColor.getWhiteColor());
		}
	}
}
