/*
 * Builds one IPv4 address editor from four narrow text fields for the octets, joined by three
 * read-only dot fields and framed by one shared border. The panel listens to key events from every
 * octet. It forwards each event to its own registered listeners, then moves focus and the caret
 * between octets, filters typed characters, and clamps values above 255 after each key release.
 * setText, getText and getIpAddr convert between the dotted string, the fields and a packed 32-bit
 * int. Copy, cut, paste and string drag-and-drop act on the whole address and share one validation
 * rule and error dialog.
 */
package com.syrerio.twg.guilibs;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.libs.IntValueSet;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;

/**
 * The panel is both the clipboard owner passed to setContents and the key listener installed on
 * all four octet fields.
 */
public class IPAddressField extends JPanel implements ClipboardOwner, KeyListener {
	
	public IPAddressField() {
		// Auto cleanup is on by default, so removing the panel from its parent tears it down for
		// good.
		this (true) ;
	}
	
	/**
	 * When autoclean is true, removeNotify calls pCleanUp, so the panel cannot be reused after it
	 * has been removed from a container.
	 */
	public IPAddressField(boolean autoclean) {
		super();
		autoCleanup = autoclean;
		
		// One helper instance is shared by the copy, cut and paste actions of all four octets.
		clipboardHelper = new TWGClipboardHelper(this);
		
		GridBagLayout gbl = new GridBagLayout();
		setLayout(gbl);

		Font boldFont = NLSUtilities.getBoldFont();

		// Each octet field is two columns wide, but keyTyped still allows three digits per octet.
		firstOctet = new IPTextField(2);
		secondOctet = new IPTextField(2);
		thirdOctet = new IPTextField(2);
		fourthOctet = new IPTextField(2);
	
		// One listener serves all four drop targets, so a string dropped on any octet replaces the
		// whole address.
		ipAddressDropTargetListener = new IPAddressDropTargetListener(this);
		firstOctetDropTarget = new DropTarget(firstOctet, ipAddressDropTargetListener);
		secondOctetDropTarget = new DropTarget(secondOctet, ipAddressDropTargetListener);
		thirdOctetDropTarget = new DropTarget(thirdOctet, ipAddressDropTargetListener);
		fourthOctetDropTarget = new DropTarget(fourthOctet, ipAddressDropTargetListener);

		// DotField turns off focus itself, so Tab and the arrow keys skip the dots.
		oneDot = new DotField(1);
		twoDot = new DotField(1);
		threeDot = new DotField(1);

		oneDot.setEditable(false);
		twoDot.setEditable(false);
		threeDot.setEditable(false);

		oneDot.setFont(boldFont);
		twoDot.setFont(boldFont);
		threeDot.setFont(boldFont);

		((UIDirectorTextFieldUI) firstOctet.getUI()).uninstallListeners();
		((UIDirectorTextFieldUI) secondOctet.getUI()).uninstallListeners();
		((UIDirectorTextFieldUI) thirdOctet.getUI()).uninstallListeners();
		((UIDirectorTextFieldUI) fourthOctet.getUI()).uninstallListeners();

		// Adding the panel as listener on the octet fields is not blocked: addKeyListener is only
		// overridden on the panel, not on IPTextField.
		firstOctet.addKeyListener(this);
		secondOctet.addKeyListener(this);
		thirdOctet.addKeyListener(this);
		fourthOctet.addKeyListener(this);

		firstOctet.setHorizontalAlignment(JTextField.CENTER);
		secondOctet.setHorizontalAlignment(JTextField.CENTER);
		thirdOctet.setHorizontalAlignment(JTextField.CENTER);
		fourthOctet.setHorizontalAlignment(JTextField.CENTER);

		// The octets bind Backspace to DeletePrevCharAction below, which does nothing at the start
		// of an empty field instead of beeping. keyPressed then moves back into the previous
		// octet.
		firstOctet.getInputMap().put(KeyStroke.getKeyStroke("BACK_SPACE"), "noBeepBackspace");
		secondOctet.getInputMap().put(KeyStroke.getKeyStroke("BACK_SPACE"), "noBeepBackspace");
		thirdOctet.getInputMap().put(KeyStroke.getKeyStroke("BACK_SPACE"), "noBeepBackspace");
		fourthOctet.getInputMap().put(KeyStroke.getKeyStroke("BACK_SPACE"), "noBeepBackspace");

		firstOctet.getActionMap().put("noBeepBackspace", new DeletePrevCharAction());
		secondOctet.getActionMap().put("noBeepBackspace", new DeletePrevCharAction());
		thirdOctet.getActionMap().put("noBeepBackspace", new DeletePrevCharAction());
		fourthOctet.getActionMap().put("noBeepBackspace", new DeletePrevCharAction());

		// The standard clipboard actions are replaced in every octet, so copy, cut and paste
		// always work on the full address, not on the selected digits.
		firstOctet.getActionMap().put("copy", new IPAddressCopyAction(this, clipboardHelper));
		secondOctet.getActionMap().put("copy", new IPAddressCopyAction(this, clipboardHelper));
		thirdOctet.getActionMap().put("copy", new IPAddressCopyAction(this, clipboardHelper));
		fourthOctet.getActionMap().put("copy", new IPAddressCopyAction(this, clipboardHelper));

		firstOctet.getActionMap().put("cut", new IPAddressCutAction(this, clipboardHelper));
		secondOctet.getActionMap().put("cut", new IPAddressCutAction(this, clipboardHelper));
		thirdOctet.getActionMap().put("cut", new IPAddressCutAction(this, clipboardHelper));
		fourthOctet.getActionMap().put("cut", new IPAddressCutAction(this, clipboardHelper));

		// The resource bundle fields are already set here, because field initializers run before
		// the body of the constructor.
		firstOctet.getActionMap().put("paste", new IPAddressPasteAction(this, clipboardHelper, resourceBundleName, resourceBundle));
		secondOctet.getActionMap().put("paste", new IPAddressPasteAction(this, clipboardHelper, resourceBundleName, resourceBundle));
		thirdOctet.getActionMap().put("paste", new IPAddressPasteAction(this, clipboardHelper, resourceBundleName, resourceBundle));
		fourthOctet.getActionMap().put("paste", new IPAddressPasteAction(this, clipboardHelper, resourceBundleName, resourceBundle));

		oneDot.setText(".");
		twoDot.setText(".");
		threeDot.setText(".");

		// get the border from the text field and apply it to the panel
		Border textBorder = firstOctet.getBorder();

		// Only the panel keeps the original border, so the seven borderless children look like one
		// text field.
		firstOctet.setBorder(null);
		secondOctet.setBorder(null);
		thirdOctet.setBorder(null);
		fourthOctet.setBorder(null);

		oneDot.setBorder(null);
		twoDot.setBorder(null);
		threeDot.setBorder(null);

		setBorder(textBorder);

		// All seven pieces share row 0 and weight 1.0, with fill BOTH. Only gridx changes, from 0
		// to 6. setConstraints stores a copy, so reusing c for the next cell is fine.
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.BOTH;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 1.0;
		c.weighty = 1.0;

		add(firstOctet);
		gbl.setConstraints(firstOctet, c);
		c.gridx = 1;
		add(oneDot);
		gbl.setConstraints(oneDot, c);
		c.gridx = 2;
		add(secondOctet);
		gbl.setConstraints(secondOctet, c);
		c.gridx = 3;
		add(twoDot);
		gbl.setConstraints(twoDot, c);
		c.gridx = 4;
		add(thirdOctet);
		gbl.setConstraints(thirdOctet, c);
		c.gridx = 5;
		add(threeDot);
		gbl.setConstraints(threeDot, c);
		c.gridx = 6;
		add(fourthOctet);
		gbl.setConstraints(fourthOctet, c);
		// The forwarding list is created last. Until then addKeyListener ignores registrations,
		// including any made while JPanel is being constructed.
		keyListeners = new Vector<KeyListener>();

		setAccessibleName(NLSUtilities.getNLSString(resourceBundleName, resourceBundle, "IPAddressAccessibleName"));
	}
	
	public IPAddressField(String ipAddress) {
		this(true);
		setText(ipAddress);
	}
	
	public IPAddressField(String ipAddress, boolean autoClean) {
		this(autoClean);
		setText(ipAddress);
	}
	
	public IPAddressField(int ipAddress) {
		this(true);
		setText(ipAddress);
	}
	
	public IPAddressField(int ipAddress, boolean autoClean) {
		this(autoClean);
		setText(ipAddress);
	}
	
	/**
	 * The panel and the three dots share one description, built from a pattern in which the name
	 * fills {0}. Each octet gets its own numbered pattern (Desc1 to Desc4), so a screen reader can
	 * tell which octet has focus.
	 */
	public void setAccessibleName(String accessibleName) {
		getAccessibleContext().setAccessibleName(accessibleName);
		String[] tmp = {accessibleName};
		String txt = MessageFormat.format(NLSUtilities.getNLSString(resourceBundleName, resourceBundle, "IPAddressAccessibleDesc"), tmp);
		getAccessibleContext().setAccessibleDescription(txt);
		oneDot.getAccessibleContext().setAccessibleName(accessibleName);
		oneDot.getAccessibleContext().setAccessibleDescription(txt);
		twoDot.getAccessibleContext().setAccessibleName(accessibleName);
		twoDot.getAccessibleContext().setAccessibleDescription(txt);
		threeDot.getAccessibleContext().setAccessibleName(accessibleName);
		threeDot.getAccessibleContext().setAccessibleDescription(txt);
		firstOctet.getAccessibleContext().setAccessibleName(accessibleName);
		txt = MessageFormat.format(NLSUtilities.getNLSString(resourceBundleName, resourceBundle, "IPAddressFieldAccessibleDesc1"), tmp);
		firstOctet.getAccessibleContext().setAccessibleDescription(txt);
		secondOctet.getAccessibleContext().setAccessibleName(accessibleName);
		txt = MessageFormat.format(NLSUtilities.getNLSString(resourceBundleName, resourceBundle, "IPAddressFieldAccessibleDesc2"), tmp);
		secondOctet.getAccessibleContext().setAccessibleDescription(txt);
		thirdOctet.getAccessibleContext().setAccessibleName(accessibleName);
		txt = MessageFormat.format(NLSUtilities.getNLSString(resourceBundleName, resourceBundle, "IPAddressFieldAccessibleDesc3"), tmp);
		thirdOctet.getAccessibleContext().setAccessibleDescription(txt);
		fourthOctet.getAccessibleContext().setAccessibleName(accessibleName);
		txt = MessageFormat.format(NLSUtilities.getNLSString(resourceBundleName, resourceBundle, "IPAddressFieldAccessibleDesc4"), tmp);
		fourthOctet.getAccessibleContext().setAccessibleDescription(txt);
	}
	
	public void lostOwnership(Clipboard clipboard, Transferable contents) {
		// clipboard ownership is not tracked
	}

	/**
	 * Only the panel and the octets are enabled or disabled. The dots are not editable and not
	 * focusable in any state.
	 */
	public void setEnabled(boolean bv)
	{
		super.setEnabled(bv);
		firstOctet.setEnabled(bv);
		secondOctet.setEnabled(bv);
		thirdOctet.setEnabled(bv);
		fourthOctet.setEnabled(bv);
	}
	/**
	 * The panel keeps its own flag, because the drop, cut and paste paths check isEditable on the
	 * panel, not on an octet.
	 */
	public void setEditable(boolean b)
	{
		firstOctet.setEditable(b);
		secondOctet.setEditable(b);
		thirdOctet.setEditable(b);
		fourthOctet.setEditable(b);
		isEditable = b;
	}
	
	public boolean isEditable()
	{
			return isEditable;
	}
	
	/**
	 * JPanel's constructor can call setBackground before the child fields exist, which is why the
	 * null check is here.
	 */
	public void setBackground(Color c)
	{
		super.setBackground(c);
		if(firstOctet!=null){
			firstOctet.setBackground(c);
			oneDot.setBackground(c);
			secondOctet.setBackground(c);
			twoDot.setBackground(c);
			thirdOctet.setBackground(c);
			threeDot.setBackground(c);
			fourthOctet.setBackground(c);
		}
	}
	
	/**
	 * Colours the panel and the dots but leaves the octets as they are.
	 */
	public void setNonEditableBackground(Color c)
	{
		super.setBackground(c);
		if(oneDot!=null){
			oneDot.setBackground(c);
			twoDot.setBackground(c);
			threeDot.setBackground(c);
		}
	}
	
	/**
	 * Uses the same null check as setBackground, for calls made while JPanel is being built.
	 */
	public void setForeground(Color c)
	{
		super.setForeground(c);
		if(firstOctet!=null){
			firstOctet.setForeground(c);
			oneDot.setForeground(c);
			secondOctet.setForeground(c);
			twoDot.setForeground(c);
			thirdOctet.setForeground(c);
			threeDot.setForeground(c);
			fourthOctet.setForeground(c);
		}
	}
	
	public boolean isValidIPAddressString(String ipString) {
		boolean brc = true;
		
		// A null or empty string is invalid, so setText clears all four octets for it.
		if (ipString == null || ipString.length() == 0) {
			brc = false;
		} else {
			char ch = 0;
			int dotCount = 0;
			// The loop stops at the first failure because brc is part of its condition.
			for (int i = 0; i < ipString.length() && brc == true; i++) {
				ch = ipString.charAt(i);
				if (ch == '.') {
					if (++dotCount > 3) {
						brc = false;
					}
				} else if (Character.digit(ch, 10) == -1) {
					brc = false;
				}
			}
		}
		
		return brc;
	}
	
	/**
	 * Splits on up to three dots and fills missing trailing octets with "0". For example, "10.1"
	 * gives 10, 1, 0, 0. "1..2" gives first "1", second "" and third "2", and the empty-octet
	 * check below makes that 1.0.2.0. Values above 255 are kept as typed. The paste and drop paths
	 * call clampOctets afterwards.
	 */
	public void setText(String ipAddress) {
		// Invalid input, including null as used by the cut action, clears every octet instead of
		// throwing.
		if (isValidIPAddressString(ipAddress) == false) {
			firstOctet.setText(null);
			secondOctet.setText(null);
			thirdOctet.setText(null);
			fourthOctet.setText(null);
		} else {
			String temp = new String(ipAddress);
			int dotIndex = temp.indexOf('.');
			if (dotIndex != -1) {
				firstOctet.setText(temp.substring(0, dotIndex));
				temp = temp.substring(dotIndex+1);
				dotIndex = temp.indexOf('.');
				if (dotIndex != -1 ) {
					secondOctet.setText(temp.substring(0, dotIndex));
					temp = temp.substring(dotIndex+1);
					dotIndex = temp.indexOf('.');

					if (dotIndex != -1 ) {
						thirdOctet.setText(temp.substring(0, dotIndex));
						temp = temp.substring(dotIndex+1);
						fourthOctet.setText(temp);
					} else {
						// dotIndex is -1 here, so substring(dotIndex+1) is the whole rest of the
						// string. The same holds in the two else branches below.
						thirdOctet.setText(temp.substring(dotIndex+1));
						fourthOctet.setText("0");
					}
				} else {
					secondOctet.setText(temp.substring(dotIndex+1));
					thirdOctet.setText("0");
					fourthOctet.setText("0");
				}
			} else {
				firstOctet.setText(temp.substring(dotIndex+1));
				secondOctet.setText("0");
				thirdOctet.setText("0");
				fourthOctet.setText("0");
			}
			// empty octets default to 0
			if (firstOctet.getText().length() == 0) {
				firstOctet.setText("0");
			}
			if (secondOctet.getText().length() == 0) {
				secondOctet.setText("0");
			}
			if (thirdOctet.getText().length() == 0) {
				thirdOctet.setText("0");
			}
			if (fourthOctet.getText().length() == 0) {
				fourthOctet.setText("0");
			}
		} 
		repaint();
    }
	
	public void setText(int ipAddress) {
		setText(new String (new StringBuffer().append(ipAddress >>> 24 & 0xFF ).append(".")
	                                          .append(ipAddress >>> 16 & 0xFF ).append(".")
	                                          .append(ipAddress >>> 8 & 0xFF ).append(".")
	                                          .append(ipAddress >>> 0 & 0xFF ).toString()));
	}
	
	public String getText() throws NumberFormatException {
		int ipAddress = getIpAddr();

		return new String (new StringBuffer().append(ipAddress >>> 24 & 0xFF ).append(".")
	                                          .append(ipAddress >>> 16 & 0xFF ).append(".")
	                                          .append(ipAddress >>> 8 & 0xFF ).append(".")
	                                          .append(ipAddress >>> 0 & 0xFF ).toString());
	}
	
	public int getIpAddr() throws NumberFormatException {
		int addr = 0;
		try {
			int octet1 = getValue(firstOctet.getText().trim());
			int octet2 = getValue(secondOctet.getText().trim());
			int octet3 = getValue(thirdOctet.getText().trim());
			int octet4 = getValue(fourthOctet.getText().trim());
			addr |= (octet1<<24);
			addr |= (octet2<<16);
			addr |= (octet3<<8);
			addr |= octet4;
		} catch (NumberFormatException e) {
			NumberFormatException nfx = new NumberFormatException("Invalid octet value in IP address string");
			nfx.initCause(e);
			throw nfx;
		}
		
	    return addr;
	}
	
	/**
	 * Listeners are kept in the panel's own list and called from the key handlers below, not
	 * registered on the panel component. Any IPAddressField is refused, so forwarding cannot loop
	 * back into a field's own key handlers.
	 */
	public void addKeyListener(KeyListener l) {
		if((keyListeners != null) && (!(l instanceof IPAddressField))){
			keyListeners.addElement(l);
		}
	}
	
	public void removeKeyListener(KeyListener l) {
		if((keyListeners != null) && (!(l instanceof IPAddressField))){
			keyListeners.removeElement(l);
		}
	}
	
	/** Invoked when a key has been pressed.
	*/
	public void keyPressed(KeyEvent evt) {

		// Forwarded events keep the octet field as their source, not the panel, and they reach
		// outside listeners before any focus change below.
		if(keyListeners != null) {
			KeyListener kl = null;
			for(int i = 0 ; i < keyListeners.size() ; i++) {
				kl = (KeyListener)keyListeners.elementAt(i);
				kl.keyPressed(evt);
			}
		}
		char ch = evt.getKeyChar();
		int code = evt.getKeyCode();
		JTextField evtObj = (JTextField) evt.getSource();
		// The key char is compared against the Backspace key code, which has the same value. Only
		// a caret at position 0 of the second, third or fourth octet triggers the jump.
		if (ch == KeyEvent.VK_BACK_SPACE) {
			if (evtObj.getCaretPosition() == 0) {
				String octText = "";
				if (evtObj == fourthOctet) {
					octText = thirdOctet.getText();
					// Jumping back also deletes the last digit of the previous octet, so one
					// Backspace erases across the dot. The caret is placed at the end before the
					// text is changed.
					thirdOctet.requestFocus();
					thirdOctet.setCaretPosition(thirdOctet.getText().length()); // leave caret at end
					if (octText.length() > 1) {
						thirdOctet.setText(octText.substring(0, octText.length()-1)); // remove last char
					}
					else {
						thirdOctet.setText("");
					}
				}
				else if (evtObj == thirdOctet) {
					octText = secondOctet.getText();
					secondOctet.requestFocus();
					secondOctet.setCaretPosition(secondOctet.getText().length()); // leave caret at end
					if (octText.length() > 1) {
						secondOctet.setText(octText.substring(0, octText.length()-1)); // remove last char
					}
					else {
						secondOctet.setText("");
					}
				}
				else if (evtObj == secondOctet) {
					octText = firstOctet.getText();
					firstOctet.requestFocus();
					firstOctet.setCaretPosition(firstOctet.getText().length()); // leave caret at end
					if (octText.length() > 1) {
						firstOctet.setText(octText.substring(0, octText.length()-1)); // remove last char
					}
					else {
						firstOctet.setText("");
					}
				}
			}
		}
		
		else if ((code == KeyEvent.VK_RIGHT) || (code == KeyEvent.VK_KP_RIGHT)) {
			String octText = evtObj.getText();
			// Right moves to the next octet when the current one is empty or the caret is at its
			// end. The fourth octet has no next field, so nothing happens there.
			if ((octText.length() == 0) || 
					(evtObj.getCaretPosition() == octText.length())) {
					if (evtObj == firstOctet) {
						secondOctet.requestFocus();
						secondOctet.setCaretPosition(0); // leave caret at start of text
					}
					else if (evtObj == secondOctet) {
						thirdOctet.requestFocus();
						thirdOctet.setCaretPosition(0); // leave caret at start of text
					}
					else if (evtObj == thirdOctet) {
						fourthOctet.requestFocus();
						fourthOctet.setCaretPosition(0); // leave caret at start of text
					}
			}
		}
		
		else if ((code == KeyEvent.VK_LEFT) || (code == KeyEvent.VK_KP_LEFT)) {
			// Left at caret 0 moves to the end of the previous octet. The first octet has no
			// previous field.
			if (evtObj.getCaretPosition() == 0) {
				String octText = "";
				if (evtObj == fourthOctet) {
					thirdOctet.requestFocus();
					thirdOctet.setCaretPosition(thirdOctet.getText().length()); // leave caret at end
				}
				else if (evtObj == thirdOctet) {
					secondOctet.requestFocus();
					secondOctet.setCaretPosition(secondOctet.getText().length()); // leave caret at end
				}
				else if (evtObj == secondOctet) {
					firstOctet.requestFocus();
					firstOctet.setCaretPosition(firstOctet.getText().length()); // leave caret at end
				}
			}
		}
		repaint();
	}

	/**
	 * Clamping runs after every key release, so a third digit that makes the value larger than 255
	 * is corrected as soon as the key goes up.
	 */
	public void keyReleased(KeyEvent evt) {
		if(keyListeners != null) {
			KeyListener kl = null;
			for(int i = 0 ; i < keyListeners.size() ; i++) {
				kl = (KeyListener)keyListeners.elementAt(i);
				kl.keyReleased(evt);
			}
		}
		clampOctets();
	}

	/**
	 * Empty or null text counts as 0. Anything else must parse as an int, or NumberFormatException
	 * is thrown. The caller is responsible for trimming.
	 */
	protected int getValue(String text) throws NumberFormatException {
		int value = 0;
		if (text != null && text.length() > 0) {
			   Integer intValue = Integer.valueOf(text);
			   value = intValue.intValue();
		}
		return value;
	}

	/**
	 * Any octet above 255 becomes "255", so "999" becomes "255". A parse failure stops the checks
	 * at that octet, leaving the later octets unclamped, and the exception is ignored.
	 */
	private void clampOctets() {
		// clamp each octet to the maximum value of 255
		
		try {
			int value = getValue(firstOctet.getText());
			if (value > 255) {
				firstOctet.setText("255");
			}
			value = getValue(secondOctet.getText());
			if (value > 255) {
				secondOctet.setText("255");
			}
			value = getValue(thirdOctet.getText());
			if (value > 255) {
				thirdOctet.setText("255");
			}
			value = getValue(fourthOctet.getText());
			if (value > 255) {
				fourthOctet.setText("255");
			}
		} catch (NumberFormatException e) {
		}
	}
	
	/** Invoked when a key has been typed.
	*/
	public void keyTyped(KeyEvent evt) {
		if(keyListeners != null) {
			KeyListener kl = null;
			for(int i = 0 ; i < keyListeners.size() ; i++) {
				kl = (KeyListener)keyListeners.elementAt(i);
				kl.keyTyped(evt);
			}
		}
		
		// Every typed character is consumed except a digit while the octet is under its
		// three-digit limit or has a selection.
		char ch = evt.getKeyChar();
		Character CHR = new Character(ch);

		JTextField evtObj = (JTextField) evt.getSource();
		
		if (ch == KeyEvent.VK_SPACE) {
            evt.consume(); // consume the space bar
		}
				
		else if (Character.isDigit(ch)) {
			// Three digits with no selection is full, so further digits are rejected. With a
			// selection the digit is allowed, because it replaces the selected text.
			if ((evtObj.getText().length() == 3) && (evtObj.getSelectedText() == null)) {
				evt.consume();
			}
			else if ((evtObj.getText().length() == 2) && (evtObj.getSelectedText() == null)) {
				//move focus to next octet
				if (evtObj == firstOctet) {
					if (secondOctet.getText() != null && secondOctet.getText().length() > 0) {
						secondOctet.setSelectionStart(0);
						secondOctet.setSelectionEnd(secondOctet.getText().length());
					}
					secondOctet.requestFocus();
				}
				else if (evtObj == secondOctet) {
					if (thirdOctet.getText() != null && thirdOctet.getText().length() > 0) {
						thirdOctet.setSelectionStart(0);
						thirdOctet.setSelectionEnd(thirdOctet.getText().length());
					}
					thirdOctet.requestFocus();
				}
				else if (evtObj == thirdOctet) {
					if (fourthOctet.getText() != null && fourthOctet.getText().length() > 0) {
						fourthOctet.setSelectionStart(0);
						fourthOctet.setSelectionEnd(fourthOctet.getText().length());
					}
					fourthOctet.requestFocus();
				}
						
			}
		}
		else if (CHR.equals(dot)) {
			if (evtObj == firstOctet) {
				if (firstOctet.getText() != null && firstOctet.getText().length() > 0) {
					if (secondOctet.getText() != null && secondOctet.getText().length() > 0) {
						secondOctet.setSelectionStart(0);
						secondOctet.setSelectionEnd(secondOctet.getText().length());
					}
					secondOctet.requestFocus();
				}
			}
			else if (evtObj == secondOctet) {
				if (secondOctet.getText() != null && secondOctet.getText().length() > 0) {
					if (thirdOctet.getText() != null && thirdOctet.getText().length() > 0) {
						thirdOctet.setSelectionStart(0);
						thirdOctet.setSelectionEnd(thirdOctet.getText().length());
					}
					thirdOctet.requestFocus();
				}
			}
			else if (evtObj == thirdOctet) {
				if (thirdOctet.getText() != null && thirdOctet.getText().length() > 0) {
					if (fourthOctet.getText() != null && fourthOctet.getText().length() > 0) {
						fourthOctet.setSelectionStart(0);
						fourthOctet.setSelectionEnd(fourthOctet.getText().length());
					}
					fourthOctet.requestFocus();
				}
			}
			evt.consume();
		}
		else {
			evt.consume();
		}
	}
	
	/**
	 * The width is six octet widths plus three dot widths, so an octet 20 wide and a dot 8 wide
	 * give 144. The height is the octet's height.
	 */
	public Dimension getPreferredSize() {
		return new Dimension((int)(6.0*firstOctet.getPreferredSize().width+3.0*oneDot.getPreferredSize().width),
		fourthOctet.getPreferredSize().height);
	}
	
	/**
	 * The minimum size equals the preferred size, so a layout never squeezes the octets below
	 * their preferred width.
	 */
	public Dimension getMinimumSize() {
		return getPreferredSize();
	}
	
	/**
	 * Focus requests go to the first octet, because the panel itself takes no typing.
	 */
	public void requestFocus() {
		firstOctet.requestFocusInWindow();
	}
	
	public boolean requestFocusInWindow() {
		return firstOctet.requestFocusInWindow();
	}
	
	/**
	 * Runs at most once because of the cancelled flag. It detaches the drop listener and the key
	 * listener, drops the forwarding list and empties the panel. Afterwards the octet and dot
	 * fields are null, so any method that uses them must not be called.
	 */
	public void pCleanUp()
	{
		if (cancelled == false) {
			cancelled = true;
			firstOctetDropTarget.removeDropTargetListener(ipAddressDropTargetListener);
			secondOctetDropTarget.removeDropTargetListener(ipAddressDropTargetListener);
			thirdOctetDropTarget.removeDropTargetListener(ipAddressDropTargetListener);
			fourthOctetDropTarget.removeDropTargetListener(ipAddressDropTargetListener);
			firstOctetDropTarget = null;
			secondOctetDropTarget = null;
			thirdOctetDropTarget = null;
			fourthOctetDropTarget = null;
			ipAddressDropTargetListener = null;

			firstOctet.removeKeyListener(this);
			secondOctet.removeKeyListener(this);
			thirdOctet.removeKeyListener(this);
			fourthOctet.removeKeyListener(this);
			keyListeners.removeAllElements();
			keyListeners = null;

			removeAll();
			setLayout(null);

			firstOctet = null;
			secondOctet = null;
			thirdOctet = null;
			fourthOctet = null;

			oneDot = null;
			twoDot = null;
			threeDot = null;

			isEditable = true;
		}
	}
	
	/**
	 * The peer is released first, then cleanup runs only when autoCleanup was chosen at
	 * construction.
	 */
	public void removeNotify()
	{
		super.removeNotify();
		if(autoCleanup)
		{
			pCleanUp();
		}
	}

	/**
	 * The tooltip is set on every child and not on the panel, because the children cover the
	 * panel's area and would receive the mouse hover.
	 */
	public void setToolTipText(String text) {
		firstOctet.setToolTipText(text);
		secondOctet.setToolTipText(text);
		thirdOctet.setToolTipText(text);
		fourthOctet.setToolTipText(text);
		oneDot.setToolTipText(text);
		twoDot.setToolTipText(text);
		threeDot.setToolTipText(text);
	}

	/**
	 * The dots are plain one-column fields that never take focus. The constructor also makes them
	 * read-only.
	 */
	static class DotField extends JTextField {
		public DotField(int charWidth){
			super(charWidth);
			setHorizontalAlignment(JTextField.CENTER);
			setFocusable(false);
		}
	}
	
	/**
	 * An inner class, so each octet can reach the enclosing panel for repainting and screen
	 * position.
	 */
	private class IPTextField extends JTextField {
	
		public IPTextField(int cols) {
			super(cols);
		}
		
		/**
		 * When the panel sits directly in a JTable, the whole panel is repainted instead of just
		 * the octet. When the panel has no parent, the octet repaints normally. With any other
		 * parent, this call does nothing itself.
		 */
		public void repaint() {
			if (IPAddressField.this != null) {
				Component parent = IPAddressField.this.getParent();
				if (parent != null) {

					if (parent instanceof JTable) {
						IPAddressField.this.repaint();
					}

				} else {
					super.repaint();
				}
			} else {
				super.repaint();
			}
		}
		
		/**
		 * Takes the field's location, which is relative to the panel, and converts it to screen
		 * coordinates through the panel's position on screen.
		 */
		public java.awt.Point getLocationOnScreen() {
			Point p = getLocation();
			if (p != null) {
				SwingUtilities.convertPoint(this, p, IPAddressField.this);
				SwingUtilities.convertPointToScreen(p, IPAddressField.this);
			} else {
				p = null;
			}
			
			return p;
		}
	}
	
	// Backspace handling that does not beep when there is nothing to delete
	static class DeletePrevCharAction extends TextAction {

		/**
		 * Uses the standard delete-previous action name, but it is only bound through the
		 * "noBeepBackspace" key set up in the constructor.
		 */
		DeletePrevCharAction() {
			super("delete-previous");
		}

		/**
		 * Invoked when an action occurs.
		 */
		public void actionPerformed(ActionEvent e) {
			JTextComponent target = getTextComponent(e);
		        if ((target != null) && target.isEditable()) {
			    try {
					Document doc = target.getDocument();
					Caret caret = target.getCaret();
					int dot = caret.getDot();
					int mark = caret.getMark();
					// A selection is deleted as a whole, whichever way it was dragged. Without
					// one, the character before the caret is removed. At caret 0 nothing happens,
					// so there is no beep.
					if (dot != mark) {
						doc.remove(Math.min(dot, mark), Math.abs(dot - mark));
					} else if (dot > 0) {
						doc.remove(dot - 1, 1);
					}
	            } catch (BadLocationException bl) {
                }
            }
        }
	}
	
	/**
	 * An inner class, so the error message reads the panel's resource bundle fields directly.
	 */
	class IPAddressDropTargetListener extends TWGDropTargetListener {
		
		IPAddressField ipAddressField = null;
		
		public IPAddressDropTargetListener(IPAddressField ipf) {
			super();
			ipAddressField = ipf;
		}
		
		//////////////////////////////////////////////////////////////////
		/// only string data may be dropped
		//////////////////////////////////////////////////////////////////
		public boolean isDropAllowed(DropTargetDragEvent e) {
			boolean brc = false;
			
			// Only data offered as a plain Java string can be dropped. Other flavors are refused
			// during the drag.
			if (e.isDataFlavorSupported(DataFlavor.stringFlavor)) {
				brc = true;
			}
			
			return brc;
		}
		
		//////////////////////////////////////////////////////////////////
		/// only copy is supported
		//////////////////////////////////////////////////////////////////
		protected IntValueSet getDndActions() {
			// Copy is the only drag-and-drop action offered.
			IntValueSet iset = new IntValueSet();
			iset.InsertValue(DnDConstants.ACTION_COPY);
			
			return iset;
		}
		//////////////////////////////////////////////////////////////////
		/// sets the dropped text if it is a valid IP address
		//////////////////////////////////////////////////////////////////
		protected boolean handleDrop(DropTargetDropEvent devt) {
			boolean brc = false;
			if (!ipAddressField.isEditable() || !ipAddressField.isEnabled())
				return brc;
			
			try {
				Transferable t = devt.getTransferable( );
				if ( ! (t == null) ) {
					if (t.isDataFlavorSupported(DataFlavor.stringFlavor)) {
						String ipAddressString = (String)t.getTransferData(DataFlavor.stringFlavor);
						// Trimming lets surrounding spaces or a trailing newline from the drag
						// source pass validation.
						ipAddressString = ipAddressString.trim();
						if (ipAddressField.isValidIPAddressString(ipAddressString)) {
							ipAddressField.setText(ipAddressString);
							ipAddressField.clampOctets();
							brc = true;
						} else {
							String[] tmpStrArray = new String[1];
							tmpStrArray[0] = ipAddressString;
							// The rejected text is shown to the user as {0} of the invalid-address
							// message.
							String tmpMsg = MessageFormat.format(NLSUtilities.getNLSString(resourceBundleName, resourceBundle, "IPAddressPasteInvalidIPAddress"), tmpStrArray);

							TWGOptionPane.showMessageDialog(ipAddressField, tmpMsg, NLSUtilities.getNLSString(resourceBundleName, resourceBundle, "IPAddressErrorTitle"), JOptionPane.ERROR_MESSAGE);
						}
					}
				}
			} catch (IOException iox) {
			} catch (UnsupportedFlavorException ufx) {
			}
			
			return brc;
		}
	}
	
	static class IPAddressCopyAction extends AbstractAction {
		/**
		 * Copy, cut and paste are static nested classes, so they get the panel and the shared
		 * helper through their constructors.
		 */
		IPAddressField ipAddressField = null;
		TWGClipboardHelper clipboardHelper = null;

		IPAddressCopyAction(IPAddressField ipf, TWGClipboardHelper cbh) {
			super("copy");
			ipAddressField = ipf;
			clipboardHelper = cbh;
		}

		/**
		 * Invoked when an action occurs.
		 */
		public void actionPerformed(ActionEvent e) {
			// getText rebuilds the normalized address from the octets and can throw
			// NumberFormatException if an octet does not parse. Copy works even when the field is
			// read-only or disabled.
			String tmpStr = ipAddressField.getText();
			if (clipboardHelper.canAccessSystemClipboard()) {
				Clipboard clipboard = clipboardHelper.getClipboard();
				if (clipboard != null) {
					StringSelection contents = new StringSelection(tmpStr);
					// The panel is passed as owner, and its lostOwnership does nothing.
					clipboard.setContents(contents, ipAddressField);
				}
			}
		}
	}
	
	static class IPAddressCutAction extends AbstractAction {
		IPAddressField ipAddressField = null;
		TWGClipboardHelper clipboardHelper = null;

		IPAddressCutAction(IPAddressField ipf, TWGClipboardHelper cbh) {
			super("cut");
			ipAddressField = ipf;
			clipboardHelper = cbh;
		}

		/**
		 * Invoked when an action occurs.
		 */
		public void actionPerformed(ActionEvent e) {
			// Unlike copy, cut is refused on a read-only or disabled field.
			if (!ipAddressField.isEditable() || !ipAddressField.isEnabled())
				return;
			String tmpStr = ipAddressField.getText();
			if (clipboardHelper.canAccessSystemClipboard()) {
				Clipboard clipboard = clipboardHelper.getClipboard();
				if (clipboard != null) {
					StringSelection contents = new StringSelection(tmpStr);
					clipboard.setContents(contents, ipAddressField);
					// setText(null) fails validation and so clears all four octets. The text is
					// only cleared once the clipboard has actually been written.
					ipAddressField.setText(null);
				}
			}
		}
	}
	
	static class IPAddressPasteAction extends AbstractAction {
		IPAddressField ipAddressField = null;
		TWGClipboardHelper clipboardHelper = null;
		String resourceBundleName = null;
		java.util.ResourceBundle resourceBundle = null;
		
		/**
		 * The bundle name and bundle are passed in because a static class cannot read the panel's
		 * private fields.
		 */
		IPAddressPasteAction(IPAddressField ipf, TWGClipboardHelper cbh, String rbn, java.util.ResourceBundle r) {
			super("paste");
			ipAddressField = ipf;
			clipboardHelper = cbh;
			resourceBundleName = rbn;
			resourceBundle = r;
		}
		
		public void actionPerformed(ActionEvent e) {
			if (!ipAddressField.isEditable() || !ipAddressField.isEnabled())
				return;
		    if (clipboardHelper.canAccessSystemClipboard()) {
	            Clipboard clipboard = clipboardHelper.getClipboard();
	            if (clipboard != null) {
		        	try {

					// The panel is passed as requestor when reading the clipboard contents.
					Transferable t = clipboard.getContents(ipAddressField);
		        		if (t != null) {
		        			if (t.isDataFlavorSupported(DataFlavor.stringFlavor)) {
		        				String ipAddressString = (String)t.getTransferData(DataFlavor.stringFlavor);
		        				// Uses the same trim, validate, set and clamp sequence as a drop,
		        				// so pasting and dropping accept exactly the same strings.
		        				ipAddressString = ipAddressString.trim();
		        				if (ipAddressField.isValidIPAddressString(ipAddressString)) {
		        					ipAddressField.setText(ipAddressString);
		        					ipAddressField.clampOctets();
		        				} else {
		        					String[] tmpStrArray = new String[1];
		        					tmpStrArray[0] = ipAddressString;
		        					String tmpMsg = MessageFormat.format(NLSUtilities.getNLSString(resourceBundleName, resourceBundle, "IPAddressPasteInvalidIPAddress"), tmpStrArray);

							        // Only an invalid string shows this dialog. Missing clipboard
							        // access or non-string contents are skipped silently.
							        TWGOptionPane.showMessageDialog(ipAddressField, tmpMsg, NLSUtilities.getNLSString(resourceBundleName, resourceBundle, "IPAddressErrorTitle"), JOptionPane.ERROR_MESSAGE);
		        				}
		        			}
		        		}
				} catch (IOException iox) {
			    } catch (UnsupportedFlavorException ufx) { }
	            }
        	}
	}

	}

	
	//////////////////////////////////////////
	/// Instance Variables
	private static Character dot = new Character('.');
	
	/**
	 * Created once in the constructor and shared by every copy, cut and paste action.
	 */
	private TWGClipboardHelper clipboardHelper = null;
	private DropTarget firstOctetDropTarget = null;
	private DropTarget secondOctetDropTarget = null;
	private DropTarget thirdOctetDropTarget = null;
	private DropTarget fourthOctetDropTarget = null;
	/**
	 * Kept in a field so that pCleanUp can remove the same listener from each drop target.
	 */
	private IPAddressDropTargetListener ipAddressDropTargetListener = null;
	/**
	 * Set by the first pCleanUp call, which makes later calls do nothing.
	 */
	private boolean cancelled = false;

	private IPTextField firstOctet;
	private IPTextField secondOctet;
	private IPTextField thirdOctet;
	private IPTextField fourthOctet;

	private DotField oneDot;
	private DotField twoDot;
	private DotField threeDot;
	/**
	 * Outside listeners that receive the octets' key events. It is null before the constructor
	 * ends and after cleanup, and the key handlers check for that.
	 */
	private Vector keyListeners;
	
	/**
	 * Set from the constructor argument and read by removeNotify.
	 */
	private boolean autoCleanup = false;
	/**
	 * Mirrors the last value passed to setEditable, and is reset to true by pCleanUp.
	 */
	private boolean isEditable = true;
	private String resourceBundleName = "com.syrerio.twg.guilibs.TWGGUILibsResources";
	/**
	 * The bundle is loaded for the default locale when each panel is created, before its
	 * constructor body runs.
	 */
	private ResourceBundle resourceBundle = ResourceBundle.getBundle(resourceBundleName, Locale.getDefault());
}
