package com.syrerio.twg.guilibs;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A status bar: a message at the left and a busy indicator at the right. While work is going on
 * the indicator runs (startStatusIndicator) and the message may tell what is being done.
 */
public class StatusBar extends JPanel
{
	/** The message field. */
	protected JLabel ivStatusMsg = null;
	/** The busy indicator. */
	protected StatusIndicator ivStatusIndicator = null;

	/**
	 * @param indicator the busy indicator shown at the right, or null for none
	 */
	public StatusBar(StatusIndicator indicator)
	{
		super(new BorderLayout(5, 0));
		setName("StatusBar");
		setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
		ivStatusMsg = new JLabel(" ");
		ivStatusMsg.setOpaque(true);
		ivStatusMsg.setBorder(BorderFactory.createLoweredBevelBorder());
		add(ivStatusMsg, BorderLayout.CENTER);
		ivStatusIndicator = indicator;
		if (indicator != null)
			add(indicator, BorderLayout.EAST);
	}

	public void setStatusText(String text)
	{
		// An empty label would collapse; a blank keeps the height of one line.
		ivStatusMsg.setText((text == null || text.length() == 0) ? " " : text);
		ivStatusMsg.getAccessibleContext().setAccessibleName(text);
	}

	public String getStatusText()
	{
		String text = ivStatusMsg.getText();
		return " ".equals(text) ? "" : text;
	}

	public void setMsgBackground(Color c)
	{
		ivStatusMsg.setBackground(c);
	}

	public void setMsgForeground(Color c)
	{
		ivStatusMsg.setForeground(c);
	}

	/**
	 * Starts the busy indicator.
	 */
	public void startStatusIndicator()
	{
		if (ivStatusIndicator != null)
			ivStatusIndicator.startAnimation();
	}

	/**
	 * Shows the message and starts the busy indicator.
	 */
	public void startStatusIndicator(String text)
	{
		setStatusText(text);
		startStatusIndicator();
	}

	/**
	 * Stops the busy indicator.
	 */
	public void stopStatusIndicator()
	{
		if (ivStatusIndicator != null)
			ivStatusIndicator.stopAnimation();
	}

	/**
	 * Stops the busy indicator and shows the message.
	 */
	public void stopStatusIndicator(String text)
	{
		stopStatusIndicator();
		setStatusText(text);
	}

	/**
	 * Stops the indicator and lets go of the components when the window closes.
	 */
	public void pCleanUp()
	{
		if (ivStatusIndicator != null)
		{
			ivStatusIndicator.stopAnimation();
			remove(ivStatusIndicator);
			ivStatusIndicator = null;
		}
	}
}
