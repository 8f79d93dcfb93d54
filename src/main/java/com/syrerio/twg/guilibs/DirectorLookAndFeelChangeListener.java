package com.syrerio.twg.guilibs;

import java.util.EventListener;

/**
 * Told when the settings of the UIDirectorLookAndFeel (colours, fonts) change.
 */
public interface DirectorLookAndFeelChangeListener extends EventListener
{
	public void directorLookAndFeelChanged(DirectorLookAndFeelChangeEvent event);
}
