package com.syrerio.twg.guilibs;

import com.syrerio.twg.log.TWGRas;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;

/**
 * Gives a component access to the system clipboard where the program may use it (not in a
 * headless run, nor in an applet or sandbox whose security manager refuses it). Copy, cut and
 * paste actions ask canAccessSystemClipboard first and skip the clipboard otherwise.
 */
public class TWGClipboardHelper
{
	private final Component ivComponent;

	/**
	 * @param component the component whose toolkit gives the clipboard
	 */
	public TWGClipboardHelper(Component component)
	{
		ivComponent = component;
	}

	/**
	 * @return true when the system clipboard may be read and written
	 */
	public boolean canAccessSystemClipboard()
	{
		if (GraphicsEnvironment.isHeadless())
			return false;
		SecurityManager sm = getSecurityManager();
		if (sm != null)
		{
			try
			{
				sm.checkPermission(new java.awt.AWTPermission("accessClipboard"));
			}
			catch (SecurityException e)
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * @return the system clipboard, or null when it can't be had
	 */
	public Clipboard getClipboard()
	{
		try
		{
			Toolkit toolkit = (ivComponent != null) ? ivComponent.getToolkit() : Toolkit.getDefaultToolkit();
			return toolkit.getSystemClipboard();
		}
		catch (Exception e)
		{
			TWGRas.debug(1L, "TWGClipboardHelper: system clipboard not available: " + e);
			return null;
		}
	}

	@SuppressWarnings("removal")
	private static SecurityManager getSecurityManager()
	{
		return System.getSecurityManager();
	}
}
