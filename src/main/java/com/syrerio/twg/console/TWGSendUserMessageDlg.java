/*
 * Provides a dialog for composing a message to a fixed list of user names and sending it as either
 * a popup or a ticker. The constructor loads resource bundles, builds the view through buildView
 * and populateClient, then sizes the message area. When the send action fires, dialogEvent reads
 * the text and passes a CreatePopupEventCmd to a new ServiceNode, logging any failure.
 * showMessageDialog blocks its caller on the shared static DLGLOCK until dialogCancel sets
 * inputDone, which happens from dialogEvent or removeNotify. pCleanUp and updateComponentPaneUI
 * check the cleanup flag because cleanup nulls the component fields.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.engine.CreatePopupEventCmd;
import com.syrerio.twg.engine.TWGConUser;
import com.syrerio.twg.guilibs.TWGDialog;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.guilibs.TWGDialogRadioButton;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFButton;
import com.syrerio.uif.controls.UFDialogEvent;
import com.syrerio.uif.controls.UFDialogListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * Class implementing the Send User Message Popup/Ticker Dialog
 */
public class TWGSendUserMessageDlg extends TWGDialog implements UFDialogListener
{
	/**
	 * The order matters: ivFrame, boldFont and both resource bundles must be set before buildView,
	 * because populateClient reads all of them. updateComponentPaneUI must follow buildView, since
	 * it reads the radio buttons and sizes msgText.
	 */
	public TWGSendUserMessageDlg(TWGTaskFrame owner, String targetUsers[])
	{
		super(owner, false);
		boldFont=NLSUtilities.getBoldFont();
		setResizable(false);
		ivFrame = owner;
		ivSendTo = targetUsers;
		ivHelpContext = ivFrame.getHelpContext();
 	    generalResources = ResourceBundle.getBundle(generalResourcesBundleName, Locale.getDefault());
 	    viewResources = ResourceBundle.getBundle(viewResourcesBundleName, Locale.getDefault());
		setTitle(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "SendMsgMenuItem"));
		addUFDialogListener(this);
		addClient(buildView());
		updateComponentPaneUI();
		(ivFrame.getHelpContext()).addHelp(clientPanel, "ActiveConsoleViewer.sendUserMsgDlg");
		setDefaultFocusComponent(msgText);
		msgText.requestFocus();
	}


	public JPanel buildView()
	   {
		clientPanel = new TWGDialogPanel();
		populateClient();
		return clientPanel;
	   }

	/**
	 * Places the recipient field at NORTH, the message pane in the center and the popup/ticker
	 * options at SOUTH. It then adds a help button and renames the OK button to the send label.
	 */
	public void populateClient() 
	   { 
		clientPanel.setBorder(new EmptyBorder(10,10,0,10));
		clientPanel.setLayout(new BorderLayout(10, 10));
		clientPanel.getAccessibleContext().setAccessibleName(getTitle());
		String[] tmpArray = {TWGMainGUI.getProductInfo().getProductName()};
		// MessageFormat substitutes the product name into any {0} placeholder of the resource
		// text.
		clientPanel.getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "SendMsgDialogAccessibleDesc"), tmpArray));
		targetGroup = new TWGDialogPanel();
		targetGroup.setLayout(new BoxLayout(targetGroup, BoxLayout.Y_AXIS));
		String targetGroupTitleStr = NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "SendMsgDestinationPmt");
		sendDestTitledBorder = new TitledBorder(targetGroupTitleStr);
		sendDestTitledBorder.setTitleFont(boldFont);
		targetGroup.setBorder(new CompoundBorder(sendDestTitledBorder, new EmptyBorder(10, 10, 10, 10)));
		targetGroup.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "SendMsgDestinationPmtAccessibleDesc"));
		userName = new JTextField();
		userName.getAccessibleContext().setAccessibleName(targetGroupTitleStr);
		userName.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "SendMsgDestinationTextAccessibleDesc"));
		targetGroup.add(userName);
		// Joins the recipients with single spaces; for example {"alpha","beta"} gives "alpha
		// beta". An empty array leaves the field empty, and the field is read-only, so the list
		// cannot be edited here.
		String targets = "";
		for (int i=0; i<ivSendTo.length; i++)
		   {
			if (i>0)
				targets += " ";
			targets+=ivSendTo[i];
		   }
		userName.setText(targets);
		userName.setEditable(false);
		clientPanel.add(targetGroup, BorderLayout.NORTH);
		subjectGroup = new TWGDialogPanel();
		subjectGroup.setLayout(new BoxLayout(subjectGroup, BoxLayout.Y_AXIS));
		String msgPromptTitleStr = NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "SendMsgMessagePmt");
		msgPromptTitledBorder = new TitledBorder(msgPromptTitleStr);
		msgPromptTitledBorder.setTitleFont(boldFont);
		subjectGroup.setBorder(new CompoundBorder(msgPromptTitledBorder, new EmptyBorder(10, 10, 10, 10)));
		subjectGroup.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "SendMsgMessagePmtAccessibleDesc"));
		spane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		msgText = new JTextPane();
		msgText.getAccessibleContext().setAccessibleName(msgPromptTitleStr);
		msgText.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "SendMsgMessageTextAccessibleDesc"));
		try
		{
			DefaultStyledDocument doc = new DefaultStyledDocument();
			SimpleAttributeSet defaultStyle = new SimpleAttributeSet();
			// The message pane's font size and family come from the bold font, though not its
			// weight.
			StyleConstants.setFontSize(defaultStyle, NLSUtilities.getBoldFont().getSize());
			StyleConstants.setFontFamily(defaultStyle, NLSUtilities.getBoldFont().getFamily());
			doc.insertString(doc.getLength(), "", defaultStyle); 
			msgText.setDocument(doc);
		}
		catch(BadLocationException ble)
		{
		}
		spane.setViewportView(msgText);
		subjectGroup.add(spane);
		// Added without a constraint, so BorderLayout puts the message group in the center, where
		// it takes the remaining space.
		clientPanel.add(subjectGroup);
		buttonGroupPanel = new TWGDialogPanel();
		buttonGroupPanel.setLayout(new BoxLayout(buttonGroupPanel, BoxLayout.Y_AXIS));
		sendMsgTitledBorder = new TitledBorder(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "SendMsgOptions"));
		buttonGroupPanel.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "SendMsgOptionsAccessibleDesc"));
		sendMsgTitledBorder.setTitleFont(boldFont);
		buttonGroupPanel.setBorder(new CompoundBorder(sendMsgTitledBorder, new EmptyBorder(10,10,10,10)));
		rbBuffer = new TWGDialogPanel();
		rbBuffer.setLayout(new BoxLayout(rbBuffer, BoxLayout.Y_AXIS));
		rbBuffer.setAlignmentX(Component.LEFT_ALIGNMENT);
		buttonGroup = new ButtonGroup();
		msgPopup = new TWGDialogRadioButton(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "SendMsgAsPopupBtn"));
		msgPopup.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "SendMsgAsPopupBtnAccessibleDesc"));
		msgPopup.setOpaque(false);
		msgTicker = new TWGDialogRadioButton(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "SendMsgAsTickerBtn"));
		msgTicker.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "SendMsgAsTickerBtnAccessibleDesc"));
		msgTicker.setOpaque(false);
		// The button group makes the two options exclusive; popup is preselected, so messages go
		// out as popups unless ticker is chosen.
		buttonGroup.add(msgPopup);
		buttonGroup.add(msgTicker);
		msgPopup.setSelected(true);
		rbBuffer.add(msgPopup);
		rbBuffer.add(msgTicker);
		buttonGroupPanel.add(rbBuffer);	
		clientPanel.add(buttonGroupPanel, BorderLayout.SOUTH);
		helpButton = new UFButton(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "HelpButton"), true);
		helpButton.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "HelpButtonAccessibleDesc"));
		addButton(helpButton);
		ivFrame.getHelpContext().addHelp(helpButton, "ActiveConsoleViewer.sendUserMsgDlg");
		setOKButtonText(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "SendMsgSendBtn"));
		// Width is the wider radio button plus 50, but at least 400; for example, widths 180 and
		// 220 give 270, so 400 by 400 is passed to center.
		int prefWidth = Math.max(msgPopup.getPreferredSize().width,msgTicker.getPreferredSize().width) + 50;
		center(Math.max(prefWidth, 400), 400);
	   }

	/**
	 * pCleanup - Remove this dialog as a UFDialogListener
	 */
	public void pCleanUp()
	   {
		// The cleanup flag makes repeated calls do nothing, since the first call nulls the fields
		// this block dereferences.
		if (!cleanup)
		   {
			cleanup = true;
			removeUFDialogListener(this);
			// Help registrations are removed while ivHelpContext is still set, just before it is
			// nulled.
			ivHelpContext.removeHelp(helpButton);
			ivHelpContext.removeHelp(clientPanel);
			ivHelpContext = null;
			clientPanel.removeAll();
			clientPanel = null;
			targetGroup.removeAll();
			targetGroup = null;
			subjectGroup.removeAll();
			subjectGroup = null;
			spane.removeAll();
			spane = null;
			msgText.removeAll();
			msgText = null;
			buttonGroupPanel.removeAll();
			buttonGroupPanel = null;
			rbBuffer.removeAll();
			rbBuffer = null;
			ivFrame = null;
			msgPromptTitledBorder = null;
			sendMsgTitledBorder = null;
			sendDestTitledBorder = null;
			userName = null;
			msgPopup = null;
			msgTicker = null;
			helpButton = null;
		   }
	   }

	/**
	 * Handle dialog removal
	 */
	public void removeNotify()
	{
		// The cancelled flag limits this block to the first call. That call wakes any
		// showMessageDialog waiter through dialogCancel, then lets the superclass release the
		// component's native resources.
		if (!cancelled)
		{
			cancelled = true;
			dialogCancel();
			super.removeNotify();
		}
	}

	/**
	 * updateComponentPaneUI - sizes the message area to fit the option labels
	 */
	protected	void updateComponentPaneUI()
	   {
		if (!cleanup)
		   {
			super.updateComponentPaneUI();
			// Sizes the message pane from the bold font: width is the wider option label text plus
			// 50, and height is five rows of font height plus 6. With a font height of 15 that is
			// 21 times 5, or 105 pixels, before pack resizes the dialog.
			int width = Math.max(getFontMetrics(NLSUtilities.getBoldFont()).stringWidth(msgTicker.getText()), getFontMetrics(NLSUtilities.getBoldFont()).stringWidth(msgPopup.getText())) + 50;
			Dimension dim = new Dimension(width, (getFontMetrics(NLSUtilities.getBoldFont()).getHeight()+6) * 5);
			msgText.setMinimumSize(dim);
			msgText.setSize(dim);
			msgText.setPreferredSize(dim);
			pack();
		   }
	   }



	/**
	 * dialogEvent
	 * @param evt The event causing this call (okButton or cancelButton)
	 */
	public void dialogEvent(UFDialogEvent evt)
	   {
		// Only the apply event sends; any other event type, such as cancel, goes straight to
		// dialogCancel.
		if (evt.getType() == UFDialogEvent.EVT_APPLY_CHANGES)
		   {
			String parms[] = new String[1];
			parms[0] = TWGConUser.getCurrent().getName();
			// The title is formatted with the current user's name as its first argument.
			String title=MessageFormat.format(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "SendMsgMessageFromTitle"), parms);
			StyledDocument doc = msgText.getStyledDocument();
			// Stays null if reading the document fails, and is then passed to the command as is.
			String messageToSend = null;
			try
			{
				messageToSend = doc.getText(0, doc.getLength());
			}
			catch(BadLocationException ble)
			{
			}
			boolean tickIt = msgTicker.isSelected();

            boolean brc = false;
            try
            {
                StringValueSet targs = new StringValueSet(ivSendTo, 0, ivSendTo.length);
                CreatePopupEventCmd cmd = new CreatePopupEventCmd(title, messageToSend, null, null, null, null, targs, false, false, false, tickIt);
                ServiceNode sn = new ServiceNode();
                // If Create returns false, no send is attempted and control falls through to the
                // error log below.
                if (sn.Create())
                {
                    brc = sn.SendAsynchCommand(cmd);
                    sn.Close();
                    // A successful send returns before dialogCancel, so a showMessageDialog waiter
                    // is released only when dialogCancel later runs, for example from
                    // removeNotify.
                    if (brc)
                        return;
                }
            }
            catch(BadServiceNodeImplException snix)
			{
				TWGRas.error(1L, "CreatePopupEventCmd error", snix);
			}
			catch(ServiceNodeClosedException sncx)
			{
				// Message that service node is closed
				TWGRas.error(1L, "CreatePopupEventCmd error", sncx);
			}
			catch(ServiceNodeException snx)
			{
				TWGRas.error(1L, "CreatePopupEventCmd error", snx);
			}
		    catch(InterruptedException ix)
                {
                    TWGRas.error(1L, "CreatePopupEventCmd error", ix);
                }

            // Reached when the node could not be created, the send returned false, or one of the
            // exceptions above was logged; dialogCancel then runs.
            TWGRas.error(1L, "CreatePopupEventCmd error sending message");
		   }
		dialogCancel();
	   }

	/**
	 * showMessageDialog  This is a synchronous API to wait for the user to close the dialog
	 */
	static public TWGSendUserMessageDlg showMessageDialog(TWGTaskFrame owner, String targetUsers[])
	   {
		// The dialog is shown before the lock is taken, but inputDone is checked under the lock. A
		// dialogCancel that already ran is therefore not missed, and the loop exits at once.
		TWGSendUserMessageDlg sdlg = new TWGSendUserMessageDlg(owner, targetUsers);
		sdlg.setVisible(true);
		synchronized(DLGLOCK)
		   {
			try
			   {
				// The loop re-checks this dialog's own flag because notifyAll on the shared lock
				// also wakes waiters for other dialogs. An interrupt ends the wait early, and the
				// dialog is returned anyway.
				while (!sdlg.inputDone)
				   {
					DLGLOCK.wait();
				   }
			    }
			catch(InterruptedException iex)
			   {
			   }
			// Resetting the flag lets a later call wait on the same instance again.
			sdlg.inputDone = false;
		   }
        return sdlg;
	   }

	/**
	 * dialogCancel Notify anyone waiting on a showMessageDialog
	 */
	private void dialogCancel()
	   {
		// Setting the flag and notifying under the same lock the waiter uses keeps the wake-up
		// from being lost between the waiter's check and its wait.
		synchronized(DLGLOCK)
		   {
			inputDone = true;
			DLGLOCK.notifyAll();
		   }
	   }

    private Font boldFont = null;
    /**
     * A single static lock is shared by all instances, so notifyAll wakes every waiter and each
     * re-checks its own inputDone.
     */
    private static Object DLGLOCK = new Object(); // Lock

	private static String generalResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";
	private ResourceBundle generalResources = null;

	private static String viewResourcesBundleName = "com.syrerio.twg.console.MainViewResources";
	private ResourceBundle viewResources = null;

	
	private TWGTaskFrame ivFrame = null;
	private TWGHelpContext ivHelpContext = null;
	private UFButton helpButton = null;
	
	private JScrollPane 	spane				= null;
	
   	// Dialog UI items 
	private TWGDialogPanel clientPanel      = null;
	private TWGDialogPanel targetGroup		= null;
	private TWGDialogPanel subjectGroup	= null;
	private TWGDialogPanel buttonGroupPanel = null;
	private TWGDialogPanel rbBuffer			= null;	
	private ButtonGroup 		 	buttonGroup			= null;
	
	private TitledBorder 	msgPromptTitledBorder	= null;
	private TitledBorder 	sendMsgTitledBorder		= null;
	private TitledBorder 	sendDestTitledBorder	= null;
	
	private JTextField   	userName		    = null;
	private JTextField  	msgSubject 			= null;
	private JTextPane  		msgText				= null;
	private TWGDialogRadioButton	msgPopup			= null;
	private TWGDialogRadioButton	msgTicker			= null;

	/**
	 * Recipient names, shown in the read-only field and sent as the command's targets; a null
	 * array fails when populateClient reads its length.
	 */
	private String ivSendTo[] = null;

	/**
	 * inputDone is read and written under DLGLOCK. cancelled guards removeNotify, and cleanup
	 * guards pCleanUp and updateComponentPaneUI.
	 */
	private boolean inputDone = false;
	private boolean cancelled = false;
	private boolean cleanup = false;

}
