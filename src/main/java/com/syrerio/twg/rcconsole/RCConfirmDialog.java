package com.syrerio.twg.rcconsole;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * This class pops up a dialog which, by default, will automatically be
 * dismissed after 30 seconds.  The purpose of this dialog is to prompt
 * the user to confirm request from a remote console and/or node to take
 * control.
 *
 */
public class RCConfirmDialog implements Runnable
{    
	/* The main dialog to display. */
	private JDialog dlg;

	/*
	 * Remember the dialog and start a thread that dismisses it
	 * if it is not answered within a time limit.
	 */
	private RCConfirmDialog (JDialog d)
	{
		// The watchdog thread starts before the dialog is shown, so the 30 second limit counts
		// from construction.
		dlg = d;
		new Thread (this).start();
	}

	/*
	 * Stop the dialog, by unlinking it.
	 */
	private synchronized void stop()
	{
		// Clearing dlg before notifyAll means the woken watchdog skips dispose when the user
		// already answered.
		dlg = null;
		notifyAll();
	}

	/*
	 * Wait 30 seconds, then automatically dismiss the dialog.
	 */
	private synchronized void start()
	{
		try
		{
			// Waits up to 30000 ms, but returns early when stop notifies.
			wait(30000L);
		}
		catch(InterruptedException x) {}
		if(dlg!=null) dlg.dispose();
	}

	/*
	 * Automatically dismiss the dialog after a timeout period.
	 */
	public void run()     { start(); }

	public static boolean showConfirmDialog(RCConsole frame)
	{
		boolean rc = false;
	
		ResourceBundle view_resources = ResourceBundle.getBundle(
			"com.syrerio.twg.rcconsole.RCResources", Locale.getDefault());
	
		JOptionPane pane = new JOptionPane(
							view_resources.getString("RCRequestMessage"), 
							JOptionPane.QUESTION_MESSAGE, 
							JOptionPane.YES_NO_OPTION, 
							null, 
							null, 
							null);
		JDialog request_dialog = pane.createDialog(
									frame, 
									frame.getTitle());

		/* Start the dialog and automate it's life cycle. */
		RCConfirmDialog confirm_dialog = new RCConfirmDialog(request_dialog);
		// show blocks until the user answers or the watchdog disposes the dialog.
		request_dialog.show();
		confirm_dialog.stop();

		Object selected_value = pane.getValue();
		if (selected_value != null)
		{
			if (selected_value instanceof Integer)
			{
				// A timed-out or closed dialog gives no YES_OPTION value, so it counts as a
				// refusal.
				if (((Integer)selected_value).intValue() 
					== JOptionPane.YES_OPTION)
				{
					rc = true;
				}
			}
		}
	
		return rc;
	}
	
	
	
}
