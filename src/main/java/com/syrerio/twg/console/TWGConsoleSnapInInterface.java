package com.syrerio.twg.console;

import com.syrerio.twg.guilibs.WindowAttributes;

import javax.swing.JFrame;

/**
 * This interface represents the common interface that will be extended by all
 * the snap-in packages.
 */
public interface TWGConsoleSnapInInterface {
	
	/**
	 * Called to start a snap-in with the main console frame and a class name.
	 */
	public void snapInStart(JFrame mainGUI, String className);
	/**
	 * Passes the current window attributes on to the snap-in.
	 */
	public void updateWindowAttributes(WindowAttributes wa);
	
}
