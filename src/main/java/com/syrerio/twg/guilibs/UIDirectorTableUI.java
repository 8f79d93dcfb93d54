/*
 * Supplies the table UI delegate. Each call to createUI makes a new instance, installDefaults
 * applies the look and feel's table colors, and a key listener with empty handlers replaces the
 * basic one. Subclasses build on installUI's call order to add their own key bindings.
 */
package com.syrerio.twg.guilibs;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicTableUI;

public class UIDirectorTableUI extends BasicTableUI
{
	// constants
	private static final String CLASS_NAME = "UIDirectorTableUI";

	public String toString()
	{
		return UIDirectorTableUI.CLASS_NAME;
	}

	/**
	 * Installs the UI and then the keyboard actions for the table.
	 */
	public void installUI(JComponent c)
	{
		// super.installUI sets the table field first, so installKeyboardActions has to come after
		// it.
		super.installUI(c);
		installKeyboardActions();
	}

	public void uninstallUI(JComponent c)
	{
		super.uninstallUI(c);
		table = null;
	}

	protected void installDefaults()
	{
		super.installDefaults();
		// Only colors that are still null or UIResource are replaced, so colors the application
		// set on the table survive; the instanceof test also excludes a null table.
		if (UIManager.getLookAndFeel() instanceof UIDirectorLookAndFeel && table instanceof JTable)
		{
			Color backgroundColor = table.getBackground();
			if (backgroundColor == null || backgroundColor instanceof UIResource)
			{
				table.setBackground(UIManager.getColor("Table.background"));
			}
			Color gridColor = table.getGridColor();
			if (gridColor == null || gridColor instanceof UIResource)
			{
				table.setGridColor(UIManager.getColor("Table.gridColor"));
			}
		}
	}

	public static ComponentUI createUI(JComponent c)
	{
		return new UIDirectorTableUI();
	}

	/**
	 * Returns a key listener that ignores all key events.
	 */
	protected KeyListener createKeyListener()
	{
		// Every handler is empty, so no key event reaching this listener edits or moves anything.
		KeyListener keyListener = new KeyAdapter()
		{
			public void keyTyped(KeyEvent e)
			{
// Ignore for now
			}

			public void keyPressed(KeyEvent e)
			{
// Ignore for now
			}

			public void keyReleased(KeyEvent e)
			{
// Ignore for now
			}
		};
		return keyListener;
	}

	/*
	 * Registers the action given for the KeyStroke. Convenience method.
	 */
	private void registerKeyboardAction(ActionListener action, KeyStroke keyStroke)
	{
		table.registerKeyboardAction(action, keyStroke, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	}
}
