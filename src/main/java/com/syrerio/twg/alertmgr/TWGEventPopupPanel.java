/*
 * Swing panel that shows a console popup event and, when the popup carries parameters, offers a
 * button that opens a window with the full event details. initialize must run first: it looks up
 * the popup by ID, shows its text and decodes the first popup parameter into a TWGEvent.
 * actionPerformed builds the details window from that event, and cleanUp disposes the window and
 * drops the references.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConPopupEvent;
import com.syrerio.twg.engine.TWGPopupEventHandler;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGByteArray;
import com.syrerio.uif.controls.UFDialogEvent;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/*
 * 
 * Popup panel for Event Manager
 * 
 */

public final class TWGEventPopupPanel extends TWGPopupEventHandler implements ActionListener
{

	private TWGConPopupEvent popupevent;
	private TWGEvent event;
	private JFrame detailsdialog;
	private JButton jb;

	public TWGEventPopupPanel()
	{
		this.setLayout(new BorderLayout());
		this.setBorder(new EtchedBorder());
	}

	public void initialize(long popupEventID)
	{
		this.popupevent = (TWGConPopupEvent) TWGConObject.FindObject(popupEventID);
		String text = popupevent.getText();
		JPanel textpanel = new JPanel();
		textpanel.setBorder(new EmptyBorder(10, 2, 10, 5));

		JTextArea textarea = new JTextArea(text, 5, 30);
		textarea.setLineWrap(true);

		this.add(new JScrollPane(textarea), BorderLayout.CENTER);

		DataValue[] datavalues = popupevent.getPopupParameters();

		if (datavalues != null)
		{

			// Only the first parameter is read; it must be a TWGByteArray holding an encoded
			// event, which TWGEvent parses from the IntelByteBuffer.
			TWGByteArray bytearray = (TWGByteArray) datavalues[0];
			IntelByteBuffer buf = new IntelByteBuffer(bytearray.getValue());

			this.event = new TWGEvent(buf);
			this.jb = new JButton(TWGEventGUIServiceNode.getFromBundle("EventmgrEventDetails"));
			this.jb.addActionListener(this);
			// actionPerformed reacts only to this command.
			this.jb.setActionCommand("DETAILSWANTED");
			JPanel buttonpanel = new JPanel();
			buttonpanel.setLayout(new FlowLayout());
			buttonpanel.add(this.jb);
			this.add(buttonpanel, BorderLayout.SOUTH);
		}

	}

	public void dialogEvent(UFDialogEvent evt)
	{
	}

	public void actionPerformed(ActionEvent ae)
	{
		if (ae.getActionCommand() == "DETAILSWANTED")
		{
			detailsdialog = new JFrame();

			Image image = UFImageLoader.getImage("/com/syrerio/twg/alertmgr/images/evlg16.gif");
			imageLoadWait(image);
			detailsdialog.setIconImage(image);

			detailsdialog.setTitle(this.popupevent.getTitle() + " - " + TWGEventGUIServiceNode.getFromBundle("EventmgrEventDetails"));
			this.detailsdialog.setContentPane(new TWGEventDetailsPanel(this.event));

			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			// The window takes three quarters of the screen width and a third of its height, sits
			// a third of the way down and is centred horizontally: on a 1600x1200 screen it is
			// 1200x400 at (200, 400).
			detailsdialog.setSize(new Dimension((int) (screenSize.width * .75), screenSize.height / 3));
			detailsdialog.setLocation(new Point((int) (screenSize.width * .125), screenSize.height / 3));
			detailsdialog.show();
		}
	}

	public void cleanUp()
	{

		// Each step is null-checked, so a second call, or a call before any details window was
		// opened, does nothing more.
		if (detailsdialog != null)
		{
			detailsdialog.setVisible(false);
			detailsdialog.dispose();
			detailsdialog = null;
		}

		popupevent = null;
		event = null;

		if (this.jb != null)
		{
			this.jb.removeActionListener(this);
			this.jb = null;
		}

	}

	/**
	 * Blocks until the image finishes loading so the icon is complete when set; an interrupt ends
	 * the wait silently.
	 */
	protected void imageLoadWait(Image image)
	{
		MediaTracker t = new MediaTracker(this);
		t.addImage(image, 0);
		try
		{
			t.waitForAll();
		}
		catch (InterruptedException e)
		{
		}
	}

}
// end of TWGEventPopupPanel
