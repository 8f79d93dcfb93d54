package com.syrerio.twg.guilibs;

import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.guilibs.calendar.TWGCalendarDayInterface;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.FontUIResource;

/**
 *
 * This is a component UI class for the label cells of a calendar, drawing
 * today, days of the next month and days of the previous month in
 * different colors
 *
 */
public class UIDirectorSchedulerDayLabelUI extends UIDirectorLabelUI
{
	/**
	 * Every label shares this one instance, so the UI must not keep state for any single
	 * component.
	 */
	protected static UIDirectorSchedulerDayLabelUI directorSchedulerDayLabelUI = new UIDirectorSchedulerDayLabelUI();

	/**
	 * ComponentUI creation routine
	 *
	 * @param c
	 *                JComponent component UI is created for
	 *
	 * @return <code>ComponentUI</code>
	 */
	public static ComponentUI createUI(JComponent c)
	{
		return directorSchedulerDayLabelUI;
	}

	/**
	 * Installs the defaults for the UI class instance
	 *
	 * @param c
	 *                <code>JLabel</code> to install the defaults on
	 */
	protected void installDefaults(JLabel c)
	{
		// The font style is saved only when the font is a FontUIResource, because
		// installColorsAndFont replaces only such fonts with "Label.font". The style is put back
		// at the end.
		boolean resetStyle = false;
		int style = 0;

		//used to save the style and restore it later.
		if (c.getFont() != null && c.getFont() instanceof FontUIResource)
		{
			resetStyle = true;
			style = c.getFont().getStyle();				
		}			
		
		LookAndFeel laf = UIManager.getLookAndFeel();
		// Day-dependent colors apply only under UIDirectorLookAndFeel and only for cells that
		// implement TWGCalendarDayInterface.
		if(laf instanceof UIDirectorLookAndFeel && 
				c instanceof TWGCalendarDayInterface
		  )	
		{		  	  
			// The current day is checked first, so it stays blue even when it is also flagged as a
			// next or previous month day.
			if(((TWGCalendarDayInterface)c).isCurrent())
			{
				LookAndFeel.installColorsAndFont(c, "Blue.background", "White.foreground", "Label.font");
			}
			else if(((TWGCalendarDayInterface)c).isNextMonth() || ((TWGCalendarDayInterface)c).isPrevMonth())
			{
				LookAndFeel.installColorsAndFont(c, "LightGray.background", "Label.foreground", "Label.font");
			}
			else
			{
				LookAndFeel.installColorsAndFont(c, "LightYellow.background", "Label.foreground", "Label.font");
			}
		}
		else
		{
			LookAndFeel.installColorsAndFont(c, "Label.background", "Label.foreground", "Label.font");			
			// This overrides the background that was just installed from "Label.background".
			c.setBackground(TWGConsoleColor.getLightYellowColor());
		}

		// The family and size now come from "Label.font"; only the saved style is carried over.
		if (resetStyle)
		{
			//restore style
			c.setFont(new FontUIResource(c.getFont().getFamily(),style,c.getFont().getSize()));				
		}
	}
}
