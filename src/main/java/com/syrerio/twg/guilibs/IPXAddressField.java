/*
 * Builds one IPX address editor out of two hex text fields, network (up to 8 digits) and node (up
 * to 12), with a read-only "." field between them. The panel listens for keys on both fields. It
 * filters what is typed, moves focus across the dot, and passes each key event on to listeners
 * registered on the panel. Copy, cut, paste and string drops act on the whole address: text coming
 * in is checked by isValidIPXAddress and split and zero-padded by setText, and getText joins the
 * two parts again. pCleanUp, also run from removeNotify when autoCleanup is set, detaches
 * everything and nulls the subfields, so the panel cannot be used after it.
 */
package com.syrerio.twg.guilibs;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.libs.IntValueSet;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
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
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.Border;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;

public class IPXAddressField extends JPanel implements ClipboardOwner,
		KeyListener, FocusListener {
	/**
	 * One helper is shared by the copy, cut and paste actions of both text fields.
	 */
	private TWGClipboardHelper clipboardHelper = null;
	/**
	 * Both drop targets are kept so pCleanUp can detach the shared drop listener from them.
	 */
	private DropTarget nodeDropTarget = null;
	private DropTarget networkDropTarget = null;

	private IPXAddressDropTargetListener ipxAddressDropTargetListener = null;
	/*
	 * "." separating element of an IPX address
	 */
	private static Character dot = new Character('.');

	/*
	 * Unhealthy default network address (a null network #)
	 */
	public static final String NULL_NETWORK = "00000000";

	/*
	 * Unhealthy default node address (a null node #)
	 */
	public static final String NULL_NODE = "000000000000";

	/*
	 * set to true if this object has been cancelled
	 */
	private boolean cancelled = false;

	/*
	 * First few digits of IPX address (base 16) (network)
	 */
	private JTextField network;

	/*
	 * last few digits of IPX address (base 16) (node)
	 */
	private JTextField node;

	/*
	 * "." to separate the above two
	 */
	private DotField oneDot;

	/*
	 * KeyListeners registered with this panel; key events of the two text
	 * fields are forwarded to them
	 */
	private Vector keyListeners;

	/**
	 * When true, removeNotify calls pCleanUp, so taking the panel out of a displayed hierarchy
	 * tears it down for good.
	 */
	private boolean autoCleanup = false;

	/**
	 * Holds the value last passed to setEditable; the cut and paste actions and drop handling
	 * check it before changing the address.
	 */
	private boolean isEditable = true;

	private String resourceBundleName = "com.syrerio.twg.guilibs.TWGGUILibsResources";

	/**
	 * Loaded once per instance for the default locale; the paste actions and the drop listener
	 * read messages from this same bundle.
	 */
	private java.util.ResourceBundle resourceBundle = ResourceBundle
			.getBundle(resourceBundleName, Locale.getDefault());

	public IPXAddressField() {
		this(true);
	}

	public IPXAddressField(boolean autoclean) {

		getAccessibleContext().setAccessibleName(
				NLSUtilities.getNLSString(resourceBundleName, resourceBundle,
						"IPXAddressAccessibleName"));
		getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString(resourceBundleName, resourceBundle,
						"IPXAddressAccessibleDesc"));

		// The no-argument and one-string constructors pass true here, so auto cleanup is on unless
		// a caller asks otherwise.
		autoCleanup = autoclean;
		clipboardHelper = new TWGClipboardHelper(this);
		GridBagLayout gbl = new GridBagLayout();
		setLayout(gbl);
		Font boldFont = NLSUtilities.getBoldFont();
		// The column counts 8 and 12 match the most hex digits each part may hold.
		network = new JTextField(8);
		network.getAccessibleContext().setAccessibleName(
				NLSUtilities.getNLSString(resourceBundleName, resourceBundle,
						"IPXAddressAccessibleNetworkName"));
		network.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString(resourceBundleName, resourceBundle,
						"IPXAddressAccessibleNetworkDesc"));
		node = new JTextField(12);
		node.getAccessibleContext().setAccessibleName(
				NLSUtilities.getNLSString(resourceBundleName, resourceBundle,
						"IPXAddressAccessibleNodeName"));
		node.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString(resourceBundleName, resourceBundle,
						"IPXAddressAccessibleNodeDesc"));
		// The dot field cannot be edited; focusGained sends any focus it gets on to node.
		oneDot = new DotField(1);
		oneDot.setEditable(false);
		oneDot.setFont(boldFont);
		oneDot.addFocusListener(this);
		((UIDirectorTextFieldUI) network.getUI()).uninstallListeners();
		((UIDirectorTextFieldUI) node.getUI()).uninstallListeners();

		// The panel listens on the two text fields, not on itself; this is how keyTyped filters
		// input and how registered listeners get events.
		network.addKeyListener(this);
		node.addKeyListener(this);

		network.setHorizontalAlignment(JTextField.CENTER);
		node.setHorizontalAlignment(JTextField.CENTER);
		ipxAddressDropTargetListener = new IPXAddressDropTargetListener(this);
		nodeDropTarget = new DropTarget(node, ipxAddressDropTargetListener);
		networkDropTarget = new DropTarget(network,
				ipxAddressDropTargetListener);

		// Backspace is rebound to DeletePrevCharAction, which does nothing at caret 0 with no
		// selection, so that case is left to keyPressed.
		network.getInputMap().put(
				KeyStroke.getKeyStroke("BACK_SPACE"),
				"noBeepBackspace");
		node.getInputMap().put(KeyStroke.getKeyStroke("BACK_SPACE"),
				"noBeepBackspace");
		network.getActionMap().put("noBeepBackspace",
				new DeletePrevCharAction());
		node.getActionMap().put("noBeepBackspace", new DeletePrevCharAction());

		// Copy, cut and paste are replaced in both fields so they act on the whole address, not on
		// the selected text of one field.
		network.getActionMap().put("copy",
				new IPXAddressCopyAction(this, clipboardHelper));
		node.getActionMap().put("copy",
				new IPXAddressCopyAction(this, clipboardHelper));

		network.getActionMap().put("cut",
				new IPXAddressCutAction(this, clipboardHelper));
		node.getActionMap().put("cut",
				new IPXAddressCutAction(this, clipboardHelper));

		network.getActionMap().put("paste",
				new IPXAddressPasteAction(this, clipboardHelper, resourceBundleName, resourceBundle));
		node.getActionMap().put("paste",
				new IPXAddressPasteAction(this, clipboardHelper, resourceBundleName, resourceBundle));

		oneDot.setText(".");
		// The network field's border is moved onto the panel and the subfields lose theirs, so the
		// three parts look like one text field.
		Border textBorder = network.getBorder();
		network.setBorder(null);
		node.setBorder(null);
		oneDot.setBorder(null);

		setBorder(textBorder);
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.BOTH;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		// Extra width is shared in ratio 1 : 0.1 : 1.1 among network, dot and node.
		c.weightx = 1;
		c.weighty = 1;
		add(network);
		gbl.setConstraints(network, c);
		c.gridx = 1;
		c.weightx = .1;
		add(oneDot);
		gbl.setConstraints(oneDot, c);
		c.gridx = 2;
		c.weightx = 1.1;
		add(node);
		gbl.setConstraints(node, c);
		// Created last, so addKeyListener calls made during construction before this line are
		// dropped because of its null check.
		keyListeners = new Vector();
	} // end default constructor

	/*
	 * IpxAddress example: 00000001.004AC1323456
	 */
	public IPXAddressField(String ipxAddress) {
		this(true);
		setText(ipxAddress);
	} // end String constructor

	public IPXAddressField(String ipxAddress, boolean autoClean) {
		this(autoClean);
		setText(ipxAddress);
	} // end String constructor

	/*
	 * an implemented interface (Clipboard owner)
	 */
	public void lostOwnership(Clipboard clipboard, Transferable contents) {

	}

	public void setEnabled(boolean bv) {
		super.setEnabled(bv);
		network.setEnabled(bv);
		node.setEnabled(bv);
	}

	public void setEditable(boolean b) {
		network.setEditable(b);
		node.setEditable(b);
		isEditable = b;
	}

	public boolean isEditable() {
		return isEditable;
	}

	public void setText(String ipxAddress) throws IllegalArgumentException {

		// A null or empty string clears both parts; getText then returns the all-zero address.
		if ((ipxAddress == null) || (ipxAddress.equals(""))) {
			network.setText(null);
			node.setText(null);
		} else {
			// The string is checked before anything is split, so an invalid address throws and
			// leaves both fields unchanged.
			if (!isValidIPXAddress(ipxAddress))
				throw new IllegalArgumentException(
						"IPX Address is not a valid address");

			int dotIndex = ipxAddress.indexOf('.');
			if (dotIndex != -1) {
				String net = ipxAddress.substring(0, dotIndex);
				// Short parts are padded with leading zeros, e.g. "1.4AC1" gives network
				// "00000001" and node "000000004AC1".
				net = leftPad(net, NULL_NETWORK);
				network.setText(net);
				String nd = ipxAddress.substring(dotIndex + 1);
				nd = leftPad(nd, NULL_NODE);
				node.setText(nd);
			} else {
				// With no dot, only the network part is given, and node is reset to all zeros.
				String net = ipxAddress.trim();
				net = leftPad(net, NULL_NETWORK);
				network.setText(net);
				node.setText(NULL_NODE);
			}
		}
		repaint();
	} // end setText

	public String getText() {
		StringBuffer sb = new StringBuffer(22);
		// Empty fields are padded in full, so empty network and node give "00000000.000000000000".
		String net = leftPad(network.getText(), NULL_NETWORK);
		sb.append(net);
		sb.append(dot.toString());
		String nd = leftPad(node.getText(), NULL_NODE);
		sb.append(nd);
		return sb.toString();
	} // end GetText

	private boolean isValidIPXAddress(String ipxAddress) {
		if ((ipxAddress == null) || (ipxAddress.length() == 0))
			return false;
		String networkStr = null;
		String nodeStr = null;
		// Only the first dot splits the string; a second dot ends up in the node part and fails
		// the hex check.
		int dotIndex = ipxAddress.indexOf('.');
		if (dotIndex != -1) {
			networkStr = ipxAddress.substring(0, dotIndex);
			nodeStr = ipxAddress.substring(dotIndex + 1);
		} else {
			networkStr = ipxAddress;
			nodeStr = null;
		}
		// Network must hold 1 to 8 hex digits, so ".1" fails on its empty network part.
		if ((networkStr.length() < 1) || (networkStr.length() > 8))
			return false;
		for (int i = 0; i < networkStr.length(); i++) {
			char digit = networkStr.charAt(i);
			if (Character.digit(digit, 16) == -1)
				return false;
		}
		// With no dot the node part is optional; "1." has an empty node part and fails.
		if (nodeStr != null) {
			if ((nodeStr.length() < 1) || (nodeStr.length() > 12))
				return false;
			for (int i = 0; i < nodeStr.length(); i++) {
				char digit = nodeStr.charAt(i);
				if (Character.digit(digit, 16) == -1)
					return false;
			}
		}
		return true;
	}

	/*
	 * This is not a general purpose method!
	 */
	private String leftPad(String str, String padString) {
		// A string as long as the pad or longer comes back unchanged.
		if (str.length() >= padString.length())
			return str;
		// The missing length is taken from the start of padString, which works because the pad
		// strings are all zeros, e.g. "4AC1" against 12 zeros takes 8 zeros.
		String padded = padString.substring(0, padString.length()
				- str.length());
		padded = padded.concat(str);
		return padded;
	} // end LeftPad

	// IPXAddressField itself is never kept as a forwarded KeyListener
	public void addKeyListener(KeyListener l) {
		// Listeners are only stored for forwarding, never registered with AWT on the panel, so
		// they hear only events from the network and node fields.
		if (keyListeners != null && !(l instanceof IPXAddressField))
			keyListeners.addElement(l);
	}

	public void removeKeyListener(KeyListener l) {
		if (keyListeners != null && !(l instanceof IPXAddressField))
			keyListeners.removeElement(l);
	}

	public void keyPressed(KeyEvent evt) {
		if (keyListeners != null) {
			KeyListener kl = null;
			for (int i = 0; i < keyListeners.size(); i++) {
				kl = (KeyListener) keyListeners.elementAt(i);
				kl.keyPressed(evt);
			}
			//let's go back to the network field
			char ch = evt.getKeyChar();
			JTextField evtObj = (JTextField) evt.getSource();
			// The cast assumes the event came from one of the two text fields, which are the only
			// components this listener is added to.
			if (ch == '\b' && evtObj.getCaretPosition() == 0) {
				String octText = "";
				if (evtObj == node) {
					octText = network.getText();
					network.requestFocus();
					network.setCaretPosition(network.getText().length());
					if (octText.length() > 1)
						network.setText(octText.substring(0,
								octText.length() - 1));
					else
						network.setText("");
				}
			}
			repaint();
		}
	}

	public void keyReleased(KeyEvent evt) {
		if (keyListeners != null) {
			KeyListener kl = null;
			for (int i = 0; i < keyListeners.size(); i++) {
				kl = (KeyListener) keyListeners.elementAt(i);
				kl.keyReleased(evt);
			}
		}
	}

	public void keyTyped(KeyEvent evt) {
		if (keyListeners != null) {
			KeyListener kl = null;
			for (int i = 0; i < keyListeners.size(); i++) {
				kl = (KeyListener) keyListeners.elementAt(i);
				kl.keyTyped(evt);
			}
		}

		// This filtering runs on every typed key, whether or not any listeners are registered.
		char ch = evt.getKeyChar();
		Character CHR = new Character(ch);
		JTextField evtObj = (JTextField) evt.getSource();
		// Spaces are always consumed, so they never enter either field.
		if (ch == ' ') {
			evt.consume();
		} else if (Character.digit(ch, 16) != -1) {
			//is the field full?
			if (evtObj == network && evtObj.getText().length() == 8
					&& evtObj.getSelectedText() == null) {
				evt.consume();
			} else if (evtObj == node && evtObj.getText().length() == 12
					&& evtObj.getSelectedText() == null) {
				evt.consume();
			} else {
				//pass it on to the text field
				//let's move forward a field
				if (evtObj == network && evtObj.getText().length() == 7
						&& evtObj.getSelectedText() == null) {

					if (node.getText() != null && node.getText().length() > 0) {
						node.setSelectionStart(0);
						node.setSelectionEnd(node.getText().length());
					}
					node.requestFocus();
				}
			}
		} else {
			// A dot typed in a non-empty network field jumps to node the same way; the dot itself
			// is always consumed, since the separator is drawn by the dot field.
			if (CHR.equals(dot)) {
				if (evtObj == network && network.getText() != null
						&& network.getText().length() > 0) {

					if (node.getText() != null && node.getText().length() > 0) {
						node.setSelectionStart(0);
						node.setSelectionEnd(node.getText().length());

					}
					node.requestFocus();
				}
				evt.consume();
			} else {
				//reject any other character
				evt.consume();
			}
		}
	}

	public java.awt.Dimension getPreferredSize() {
		// Width is the sum of the three parts and height is node's, so the panel asks for exactly
		// the space its fields need.
		return new java.awt.Dimension(network.getPreferredSize().width
				+ oneDot.getPreferredSize().width
				+ node.getPreferredSize().width, node.getPreferredSize().height);
	}

	public java.awt.Dimension getMinimumSize() {
		// Returning the preferred size stops layouts from shrinking the panel below its fields.
		return getPreferredSize();
	}

	public void focusGained(FocusEvent focusEvent) {
		// Focus arriving on the dot field, for example by a click, is moved to node.
		if (focusEvent.getComponent() == oneDot)
			node.requestFocus();
	}

	public void focusLost(FocusEvent focusEvent) {
	}

	/**
	 * Request focus in the window for the network field.
	 */
	public void requestFocus() {
		// Focus requests on the panel go to the network field.
		network.requestFocusInWindow();
	}

	public boolean requestFocusInWindow() {
		return network.requestFocusInWindow();
	}

	public void pCleanUp() {
		// The cancelled flag makes repeated calls do nothing; after the first call network, node
		// and oneDot are null, so other methods that touch them would throw.
		if (!cancelled) {
			cancelled = true;

			// The drop listener is detached before the drop targets are dropped.
			networkDropTarget
					.removeDropTargetListener(ipxAddressDropTargetListener);
			nodeDropTarget
					.removeDropTargetListener(ipxAddressDropTargetListener);
			networkDropTarget = null;
			nodeDropTarget = null;
			ipxAddressDropTargetListener = null;

			network.removeKeyListener(this);
			node.removeKeyListener(this);
			oneDot.removeFocusListener(this);

			keyListeners.removeAllElements();
			keyListeners = null;
			removeAll();
			setLayout(null);

			network = null;
			node = null;
			oneDot = null;

			isEditable = true;
		}
	}

	public void removeNotify() {
		super.removeNotify();
		// With autoCleanup off, the caller has to call pCleanUp itself.
		if (autoCleanup) {
			pCleanUp();
		}
	}

	public void setToolTipText(String text) {
		// The tip goes on all three parts because the subfields cover the panel and receive the
		// mouse events.
		network.setToolTipText(text);
		node.setToolTipText(text);
		oneDot.setToolTipText(text);

	}

	static class DeletePrevCharAction extends TextAction {

		/**
		 * Creates a new DeletePrevCharAction.
		 */
		DeletePrevCharAction() {
			super(DefaultEditorKit.deletePrevCharAction);
		}

		/**
		 * The operation to perform when this action is triggered.
		 *
		 * @param e the action event
		 */
		public void actionPerformed(ActionEvent e) {

			// With a selection, the whole range is removed; with none, only the character before
			// the caret, and at caret 0 nothing, with no beep.
			JTextComponent target = getTextComponent(e);
			if (target != null) {
				if (!target.isEditable()) {

					return;
				}

				try {
					Document doc = target.getDocument();
					Caret caret = target.getCaret();
					int dot = caret.getDot();
					int mark = caret.getMark();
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

	static class DotField extends JTextField {
		public DotField(int charWidth) {
			super(charWidth);
			// One centered column is enough to show the single dot.
			setHorizontalAlignment(JTextField.CENTER);
		}
	}

	/**
	 * inner class to accept a string drop
	 */
	class IPXAddressDropTargetListener extends TWGDropTargetListener {
		/**
		 * The listener also reads the outer instance's bundle fields, as an inner class, for its
		 * error messages.
		 */
		IPXAddressField ipxAddressField = null;

		public IPXAddressDropTargetListener(IPXAddressField ipxf) {
			ipxAddressField = ipxf;
		}

		/**
		 * Define whether drop is allowed
		 */
		public boolean isDropAllowed(DropTargetDragEvent e) {

			// Only drags offering a plain string are accepted.
			boolean brc = false;
			if (e.isDataFlavorSupported(DataFlavor.stringFlavor))
				brc = true;
			return brc;
		}

		/**
		 * Define the acceptable actions to be DnDConstants.ACTION_COPY
		 */
		protected IntValueSet getDndActions() {
			IntValueSet iset = new IntValueSet();
			// Copy is the only drop action offered.
			iset.InsertValue(DnDConstants.ACTION_COPY);
			return iset;
		}

		/**
		 * Handle the drop of a transferable string on to the field
		 */
		protected boolean handleDrop(DropTargetDropEvent devt) {
			boolean brc = false;
			// Returns false without reading the drop when the field is read-only or disabled.
			if (!ipxAddressField.isEditable() || !ipxAddressField.isEnabled())
				return brc;
			try {

				Transferable t = devt.getTransferable();
				if (t != null) {
					if (t.isDataFlavorSupported(DataFlavor.stringFlavor)) {
						String ipxAddressString = (String) t
								.getTransferData(DataFlavor.stringFlavor);
						// Whitespace is trimmed before validation, since the hex check would
						// reject it.
						ipxAddressString = ipxAddressString.trim();
						if (ipxAddressField.isValidIPXAddress(ipxAddressString)) {
							ipxAddressField.setText(ipxAddressString);
							brc = true;
						} else {
							// An invalid string is shown back to the user in the error dialog, and
							// the method returns false.
							String tmpStrArray[] = new String[1];
							tmpStrArray[0] = ipxAddressString;
							String tmpMsg = MessageFormat.format(
									NLSUtilities.getNLSString(resourceBundleName, resourceBundle, "IPXAddressPasteInvalidIPXAddress"),
									tmpStrArray);
							TWGOptionPane.showMessageDialog(ipxAddressField,
									tmpMsg,
									NLSUtilities.getNLSString(resourceBundleName, resourceBundle, "IPXAddressErrorTitle"),
									JOptionPane.ERROR_MESSAGE);
						}
					}
				}
			} catch (IOException iox) {
			} catch (UnsupportedFlavorException ufx) {
			}
			return brc;
		}

	}

	static class IPXAddressCopyAction extends AbstractAction {

		IPXAddressField ipxAddressField = null;
		TWGClipboardHelper clipboardHelper = null;

		IPXAddressCopyAction(IPXAddressField ipxf, TWGClipboardHelper cbh) {
			super("copy");
			ipxAddressField = ipxf;
			clipboardHelper = cbh;

		}

		/**
		 * Copy the address to the clipboard
		 */
		public void actionPerformed(ActionEvent e) {
			// The padded form from getText is copied, so fields "1" and "" copy
			// "00000001.000000000000"; copying works even on a read-only field.
			String tmpStr = ipxAddressField.getText();
			if (clipboardHelper.canAccessSystemClipboard()) {
				Clipboard clipboard = clipboardHelper.getClipboard();
				if (clipboard != null) {
					StringSelection contents = new StringSelection(tmpStr);
					clipboard.setContents(contents, ipxAddressField);
				}
			}
		}
	}

	static class IPXAddressCutAction extends AbstractAction {
		IPXAddressField ipxAddressField = null;
		TWGClipboardHelper clipboardHelper = null;

		IPXAddressCutAction(IPXAddressField ipxf, TWGClipboardHelper cbh) {
			super("cut");
			ipxAddressField = ipxf;
			clipboardHelper = cbh;

		}

		/**
		 * Move the address to the clipboard and clear the field
		 */
		public void actionPerformed(ActionEvent e) {
			// Cut, unlike copy, does nothing on a read-only or disabled field.
			if (!ipxAddressField.isEditable() || !ipxAddressField.isEnabled())
				return;
			String tmpStr = ipxAddressField.getText();
			if (clipboardHelper.canAccessSystemClipboard()) {
				Clipboard clipboard = clipboardHelper.getClipboard();
				if (clipboard != null) {
					StringSelection contents = new StringSelection(tmpStr);
					clipboard.setContents(contents, ipxAddressField);
					// The field is cleared only after the clipboard contents are set, so a missing
					// clipboard leaves the address in place.
					ipxAddressField.setText(null);
				}
			}
		}
	}

	static class IPXAddressPasteAction extends AbstractAction {
		IPXAddressField ipxAddressField = null;
		TWGClipboardHelper clipboardHelper = null;
		String resourceBundleName = null;   
		ResourceBundle resourceBundle = null;

		IPXAddressPasteAction(IPXAddressField ipxf, TWGClipboardHelper cbh, String rbn, ResourceBundle r) {
			super("paste");
			ipxAddressField = ipxf;
			clipboardHelper = cbh;
			resourceBundleName = rbn;   
			resourceBundle = r;

		}

		/**
		 * Paste an address from the clipboard, reporting invalid ones
		 */
		public void actionPerformed(ActionEvent e) {
			if (!ipxAddressField.isEditable() || !ipxAddressField.isEnabled())
				return;
			if (clipboardHelper.canAccessSystemClipboard()) {
				Clipboard clipboard = clipboardHelper.getClipboard();
				if (clipboard != null) {
					try {
						Transferable t = clipboard.getContents(ipxAddressField);
						if (t != null) {
							if (t
									.isDataFlavorSupported(DataFlavor.stringFlavor)) {
								String ipxAddressString = (String) t
										.getTransferData(DataFlavor.stringFlavor);
								// Paste follows the same trim, check and report steps as a drop; a
								// clipboard read error or a non-string flavor leaves the field
								// unchanged.
								ipxAddressString = ipxAddressString.trim();
								if (ipxAddressField.isValidIPXAddress(ipxAddressString)) {
									ipxAddressField.setText(ipxAddressString);
								} else {
									String tmpStrArray[] = new String[1];
									tmpStrArray[0] = ipxAddressString;
									String tmpMsg = MessageFormat.format(
											NLSUtilities.getNLSString(resourceBundleName, resourceBundle, "IPXAddressPasteInvalidIPXAddress"),
											tmpStrArray);
									TWGOptionPane.showMessageDialog(ipxAddressField, tmpMsg,
                                            NLSUtilities.getNLSString(resourceBundleName, resourceBundle, "IPXAddressErrorTitle"),
											JOptionPane.ERROR_MESSAGE);
								}
							}
						}
					} catch (IOException iox) {
					} catch (UnsupportedFlavorException ufx) {
					}
				}
			}
		}
	}

}
