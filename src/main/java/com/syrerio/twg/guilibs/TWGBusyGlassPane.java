package com.syrerio.twg.guilibs;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The glass pane of a window while it is busy: it covers the whole window, shows the wait cursor
 * and takes the mouse and key events, so the user can't act on the window until the work is done.
 */
public class TWGBusyGlassPane extends JPanel
{
	private final Component ivOwner;
	private Component ivFocusOwner = null;

	/**
	 * @param owner the window (frame or dialog) this pane covers
	 */
	public TWGBusyGlassPane(Component owner)
	{
		super();
		ivOwner = owner;
		setOpaque(false);
		setVisible(false);
		addMouseListener(new MouseAdapter() {});
		addMouseMotionListener(new MouseMotionAdapter() {});
		addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
				e.consume();
			}

			public void keyTyped(KeyEvent e)
			{
				e.consume();
			}

			public void keyReleased(KeyEvent e)
			{
				e.consume();
			}
		});
		setFocusTraversalKeysEnabled(false);
	}

	/**
	 * Covers the window (busy) or frees it.
	 */
	public void setBusy(boolean busy)
	{
		if (busy == isVisible())
			return;
		if (busy)
		{
			Component focus = javax.swing.FocusManager.getCurrentManager().getFocusOwner();
			ivFocusOwner = (focus != null && ivOwner != null
					&& SwingUtilities.isDescendingFrom(focus, ivOwner)) ? focus : null;
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			setVisible(true);
			requestFocusInWindow();
		}
		else
		{
			setVisible(false);
			setCursor(Cursor.getDefaultCursor());
			if (ivFocusOwner != null)
			{
				ivFocusOwner.requestFocusInWindow();
				ivFocusOwner = null;
			}
		}
	}
}
