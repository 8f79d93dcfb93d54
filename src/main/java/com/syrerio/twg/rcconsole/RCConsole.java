/*
 * Runs a remote control console window for one managed target: it opens a transport, sends a
 * connect sequence, and shows the target's screen as either a pixel image or a character grid
 * inside a scroll pane. Mouse, keyboard and clipboard input is turned into numbered console
 * commands and sent over the transport only while the console is in control mode, while menu items
 * send mode, refresh rate, logging and key chord commands. A separate message thread runs run(),
 * reads transport messages and dispatches on their leading type code to redraw the screen, change
 * the pointer, switch modes, and update the menus and the list of other consoles. The mode field,
 * written by that thread, gates every input handler. pInit must run before any handler so the
 * transport, timer and panels exist, and pCleanUp undoes that setup in a fixed order.
 */
package com.syrerio.twg.rcconsole;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.console.TWGTaskFrame;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGConfigProperties;
import com.syrerio.twg.engine.TWGConfigPropertiesRemote;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.engine.TWGDbCreateQueryCmd;
import com.syrerio.twg.engine.TWGDbIntegerColumnFilter;
import com.syrerio.twg.engine.TWGDbQueryField;
import com.syrerio.twg.engine.TWGDbQueryParms;
import com.syrerio.twg.engine.TWGDbResultSet;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.engine.TWGTaskCreationException;
import com.syrerio.twg.engine.UserNotAuthorizedException;
import com.syrerio.twg.filetransfer.FSServer;
import com.syrerio.twg.filetransfer.FTException;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.uif.controls.UFToolBarButton;
import com.syrerio.uif.controls.UFToolBarPanel;
import com.syrerio.uif.controls.UFToolbar;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * The frame registers itself as the listener on its menu items, toolbar buttons, image panel, text
 * panel and scroll pane, and as the Runnable of messageThread, so event-thread handlers and the
 * message loop share the same fields.
 */
public class RCConsole extends TWGTaskFrame
		implements ActionListener, ClipboardOwner, MouseListener,
				MouseMotionListener, MouseWheelListener, KeyListener, Runnable {
	/**
	 * Notification of new console connection.
	 */
	static final int RC_CONSOLE_CONNECT = 1;
	/**
	 * Supported data formats.
	 */
	static final int RC_CONSOLE_DATA_FORMAT = 2;
	/**
	 * Switch to control mode.
	 */
	static final int RC_CONSOLE_CONTROL = 3;
	/**
	 * Switch to monitor mode.
	 */
	static final int RC_CONSOLE_MONITOR = 4;
	/**
	 * Switch to suspended mode.
	 */
	static final int RC_CONSOLE_SUSPEND = 5;
	/**
	 * Console termination.
	 */
	static final int RC_CONSOLE_TERMINATE = 6;
	/**
	 * User name for the console.
	 */
	static final int RC_CONSOLE_USER = 7;
	/**
	 * Mouse moved event.
	 */
	static final int RC_CONSOLE_MOUSEMOVE = 8;
	/**
	 * Character pressed event.
	 */
	static final int RC_CONSOLE_CHAR_PRESSED = 10;
	/**
	 * Character released event.
	 */
	static final int RC_CONSOLE_CHAR_RELEASED = 11;
	/**
	 * Key pressed event.
	 */
	static final int RC_CONSOLE_KEY_PRESSED = 12;
	/**
	 * Key released event.
	 */
	static final int RC_CONSOLE_KEY_RELEASED = 13;
	/**
	 * Code page value to use.
	 */
	static final int RC_CONSOLE_CODEPAGE = 14;
	/**
	 * Control request that needs the user's confirmation.
	 */
	static final int RC_CONSOLE_REQUEST = 15;
	/**
	 * Control request denied. Busy condition.
	 */
	static final int RC_CONSOLE_REQUEST_BUSY = 16;
	/**
	 * Shift pressed event.
	 */
	private static final int RC_CONSOLE_SHIFT_PRESSED = 17;
	/**
	 * Shift released event.
	 */
	private static final int RC_CONSOLE_SHIFT_RELEASED = 18;
	/**
	 * Timeout setting from the stored task configuration.
	 */
	static final int RC_CONSOLE_TIMEOUT = 19;
	/**
	 * New refresh rate value.
	 */
	static final int RC_CONSOLE_REFRESH = 20;
	/**
	 * Start session logging.
	 */
	private static final int RC_CONSOLE_START_LOG = 21;
	/**
	 * Stop session logging.
	 */
	private static final int RC_CONSOLE_STOP_LOG = 22;
	/**
	 * Mouse button 1 pressed event.
	 */
	private static final int RC_CONSOLE_MOUSEBUTTON_1_PRESSED = 23;
	/**
	 * Mouse button 1 released event.
	 */
	private static final int RC_CONSOLE_MOUSEBUTTON_1_RELEASED = 24;
	/**
	 * Mouse button 2 pressed event.
	 */
	private static final int RC_CONSOLE_MOUSEBUTTON_2_PRESSED = 25;
	/**
	 * Mouse button 2 released event.
	 */
	private static final int RC_CONSOLE_MOUSEBUTTON_2_RELEASED = 26;
	/**
	 * Mouse button 3 pressed event.
	 */
	private static final int RC_CONSOLE_MOUSEBUTTON_3_PRESSED = 27;
	/**
	 * Mouse button 3 released event.
	 */
	private static final int RC_CONSOLE_MOUSEBUTTON_3_RELEASED = 28;
	/**
	 * Mouse wheel event.
	 */
	private static final int RC_CONSOLE_MOUSEWHEEL = 29;
	/**
	 * Clipboard data.
	 */
	private static final int RC_CONSOLE_CLIPBOARD = 30;
	/**
	 * Cleanup initiated.
	 */
	private static final int RC_CONSOLE_CLEANUP = 31;

	/**
	 * Pointer shapes.
	 */
	static final int RC_POINTER_DEFAULT = 0;
	static final int RC_POINTER_WAIT = 1;
	static final int RC_POINTER_TEXT = 2;
	static final int RC_POINTER_NS = 3;
	static final int RC_POINTER_WE = 4;
	static final int RC_POINTER_NWSE = 5;
	static final int RC_POINTER_NESW = 6;
	static final int RC_POINTER_MOVE = 7;
	static final int RC_POINTER_CROSS = 8;
	static final int RC_POINTER_UPARROW = 9;
	static final int RC_POINTER_NO = 10;
	static final int RC_POINTER_APPSTARTING = 11;
	static final int RC_POINTER_HELP = 12;
	static final int RC_POINTER_HAND = 13;
	/**
	 * Skipped, like RC_POINTER_CROSS, when the cursors of a new pointer scheme are preloaded in
	 * run().
	 */
	static final int RC_POINTER_PEN = 14;
	/**
	 * Marks a custom pointer whose hot spot and image bits follow in the RCTRANSP_POINTER_TYPE
	 * message; it is never used as a cursor table index, which is why the validity checks in run()
	 * exclude it.
	 */
	static final int RC_POINTER_UNKNOWN = 126;

	/**
	 * Operating system types.
	 */
	private static final int OS2_TARGET_TYPE = 1;
	private static final int WIN9X_TARGET_TYPE = 2;
	/**
	 * An RCTRANSP_INIT reporting this type enables the Ctrl+Alt+Del menu item, while
	 * OS2_TARGET_TYPE instead sets the pointer scheme index to 19.
	 */
	private static final int NT_TARGET_TYPE = 3;

	/**
	 * Refresh rates.
	 */
	private static final int RC_REFRESH_FASTEST = 1;
	/**
	 * Each rate is sent as a single byte with RC_CONSOLE_REFRESH and mapped back to its radio menu
	 * item when RCTRANSP_REFRESH arrives; pInit starts at RC_REFRESH_FASTEST, matching the
	 * preselected item.
	 */
	private static final int RC_REFRESH_FAST = 2;
	private static final int RC_REFRESH_MEDIUM = 3;
	private static final int RC_REFRESH_SLOW = 4;

	/**
	 * Image data and information to be applied to the frame buffer.
	 */
	static final int RCTRANSP_IMAGE = 1;
	/**
	 * Mode in which the console is running: control, monitor, suspended.
	 */
	static final int RCTRANSP_MODE = 2;
	/**
	 * Status of the other consoles connected to the target.
	 */
	static final int RCTRANSP_CONSOLE = 3;
	/**
	 * Screen size, operating system, keyboard layout, pointer size and palette of the target.
	 */
	static final int RCTRANSP_INIT = 4;
	/**
	 * Pointer type and, for custom pointers, hot spot and image.
	 */
	static final int RCTRANSP_POINTER_TYPE = 5;
	/**
	 * Text data to write to the screen buffer.
	 */
	static final int RCTRANSP_TEXT = 6;
	/**
	 * The keyboard type of the target machine.
	 */
	static final int RCTRANSP_KEYBOARD = 7;
	/**
	 * The refresh rate of the console.
	 */
	static final int RCTRANSP_REFRESH = 8;
	/**
	 * Notification of session log failure.
	 */
	static final int RCTRANSP_LOGERROR = 9;
	/**
	 * Pointer shape scheme.
	 */
	static final int RCTRANSP_POINTER_SCHEME = 10;
	/**
	 * Pointer location.
	 */
	static final int RCTRANSP_POINTER_POSITION = 11;
	/**
	 * Clipboard data.
	 */
	static final int RCTRANSP_CLIPBOARD = 12;

	/**
	 * Console access rights.
	 */
	private static final int RC_MONITOR_ACCESS = 0x0001;
	private static final int RC_CONTROL_ACCESS = 0x0002;
	/**
	 * pInit grants this value to access_rights when the console starts.
	 */
	private static final int RC_ALL_ACCESS = 0xffff;

	/**
	 * Condition codes returned by the transport.
	 */
	static final int RC_SUCCESS = 0;
	/**
	 * transportError shows the same timeout message for this code and for one other fixed numeric
	 * code.
	 */
	private static final int RC_ERROR_TIMEOUT = -4;
	static final int RC_ERROR_CLOSED = -6;
	/**
	 * This code and the two below get their own messages in transportError, including when a
	 * terminate arrives before the first screen has been shown.
	 */
	private static final int RC_ERROR_INUSE = -7;
	private static final int RC_ERROR_KK_REJECT = -11;
	private static final int RC_ERROR_KK_TIMEOUT = -12;

	/**
	 * Timeout expired return code
	 */
	private static final int RC_TIMEOUT_EXPIRED = 3;

	/**
	 * Server too busy return code 
	 */
	static final int RC_SERVER_TOO_BUSY = 4;

	/**
	 * Flags sent from client to server telling it what encoding formats are supported by client.
	 */
	static final byte FLGS_LZW_DI_CMDS = 2;
	/**
	 * pInit sends both flags ORed together, 2 | 4 = 6, as the data format; when an image update
	 * carries both bits, run() tests the ZLIB flag first and decodes with it.
	 */
	static final byte FLGS_ZLIB_DI_CMDS = 4;

	/**
	 * Name of resources bundle for translation.
	 */
	private static String RC_RESOURCES_BUNDLE_NAME = "com.syrerio.twg.rcconsole.RCResources";

	/**
	 * Name of general resources bundle for translation.
	 */
	private static String GENERAL_RESOURCES_BUNDLE_NAME = "com.syrerio.twg.guilibs.GeneralResources";

	/**
	 * Transport link.
	 */
	private RCTransport transport;
	/**
	 * Current console access mode.
	 */
	private int mode;
	/**
	 * Pixmap display for graphics mode.
	 */
	private RCImagePanel image;
	/**
	 * Character display for text mode.
	 */
	private RCTextPanel text;
	/**
	 * Handles scrolling of pixmap and text.
	 */
	private JScrollPane scroll_pane;
	/**
	 * The access rights of this console.
	 */
	private int access_rights;
	/**
	 * The toolbar panel
	 */
	private UFToolBarPanel toolbarPanel;
	/**
	 * Buttons in the toolbar
	 */
	private UFToolBarButton recordButton;
	/**
	 * Toggled together with file_stop_log and always in the opposite state to recordButton.
	 */
	private UFToolBarButton stopButton;
	/**
	 * Last character pressed for latching.
	 */
	private char last_key_char;
	/**
	 * Last key code pressed for latching.
	 */
	private int last_key_code;

	/**
	 * Menubar.
	 */
	private JMenuBar menu;
	/**
	 * File menu.
	 */
	private JMenu file;
	/**
	 * Exit item.
	 */
	private JMenuItem file_exit;
	/**
	 * Start log item.
	 */
	private JMenuItem file_start_log;
	/**
	 * Stop log item.
	 */
	private JMenuItem file_stop_log;
	/**
	 * Edit menu.
	 */
	private JMenu edit;
	/**
	 * Transfer item.
	 */
	private JMenuItem edit_transfer;
	/**
	 * Keys menu.
	 */
	private JMenu keys;
	/**
	 * Alt_Esc item.
	 */
	private JMenuItem keys_alt_esc;
	/**
	 * Alt_Tab item.
	 */
	private JMenuItem keys_alt_tab;
	/**
	 * Ctrl_Esc item.
	 */
	private JMenuItem keys_ctrl_esc;
	/**
	 * Ctrl_Alt_Del item.
	 */
	private JMenuItem keys_ctrl_alt_del;
	/**
	 * Session menu.
	 */
	private JMenu session;
	/**
	 * Active item.
	 */
	private JMenuItem session_control;
	/**
	 * Monitor item.
	 */
	private JMenuItem session_monitor;
	/**
	 * Suspend item.
	 */
	private JMenuItem session_suspend;
	/**
	 * Connections item.
	 */
	private JMenuItem session_console_list;
	/**
	 * Refresh rate item.
	 */
	private JMenu session_refresh_rate;
	/**
	 * Helps with Refresh Rates
	 */
	private ButtonGroup buttonGroup;
	/**
	 * Fastest item.
	 */
	private JCheckBoxMenuItem session_refresh_rate_fastest;
	/**
	 * Fast item.
	 */
	private JCheckBoxMenuItem session_refresh_rate_fast;
	/**
	 * Medium item.
	 */
	private JCheckBoxMenuItem session_refresh_rate_medium;
	/**
	 * Slow item.
	 */
	private JCheckBoxMenuItem session_refresh_rate_slow;
	/**
	 * Help menu.
	 */
	private JMenu help;
	/**
	 * About item.
	 */
	private JMenuItem help_about;
	/**
	 * Index item.
	 */
	private JMenuItem help_index;
	/**
	 * Flag to indicate whether a transport error has already been reported.
	 */
	private boolean error_box;
	/**
	 * Flag to indicate if the shift key is currently pressed.
	 */
	private boolean shift;
	/**
	 * Timer for mouse and key event timeout.
	 */
	private RCMouseTimer timer;
	/**
	 * The name of the target System for display on title bar.
	 */
	private String target_name;
	/**
	 * Flag to indicate whether the display is in text mode.
	 */
	private boolean text_mode;
	/**
	 * Flag indicating that control has been requested.
	 */
	private boolean requesting_control;
	/**
	 * Used to store all client console info until the dialog box is created.
	 */
	private Vector console_list = new Vector();
	/**
	 * Dialog used to connect to other consoles on the client.
	 */
	private RCConnectionDialog connection_dialog;
	/**
	 * Store the location and size of the dialog between openings.
	 */
	private Dimension connection_dialog_size;
	/**
	 * Null until the connection dialog first opens, when RCConnectionDialogRunnable fills in a
	 * centred default; clear_connection_dialog then keeps the last values so a reopened dialog
	 * reappears where it was.
	 */
	private Point connection_dialog_location;
	/**
	 * The client refresh rate.
	 */
	private int refreshValue;
	/**
	 * Thread for reading messages from the transport and its stop flag.
	 */
	private boolean stopThread;
	/**
	 * Started in pInit after the menus and toolbar exist and before the connect sequence is sent;
	 * pCleanUp sets stopThread, closes the transport and waits up to five seconds for it.
	 */
	private Thread messageThread;
	/**
	 * Parameter name for the local gateway.
	 */
	private static final String PARM_LOCAL_GATEWAY = "localGateway";

	/**
	 * Resource bundles for storing translated strings
	 */
	private ResourceBundle rcResources;
	/**
	 * Supplies shared strings, such as the accessible description template that makeMenu fills
	 * with each menu name.
	 */
	private ResourceBundle generalResources;

	/**
	 * Keyboard layout name read from RCTRANSP_INIT; the key handlers compare its prefix with "GR"
	 * and "SV" to remap certain key code and character pairs, so it must be set before keys reach
	 * their default branches.
	 */
	private String keyboardLayout;

	/**
	 * Resets the backing store variables concerning the dialog connection
	 * dialog box.
	 */
	protected void clear_connection_dialog() {
		// Only non-null values are copied, so a dialog that never reported a size or location
		// leaves the previous ones in place.
		if (connection_dialog.getLastSize() != null) {
			connection_dialog_size = connection_dialog.getLastSize();
		}
		if (connection_dialog.getLastLocation() != null) {
			connection_dialog_location = connection_dialog.getLastLocation();
		}
		// Dropping the reference stops run() from forwarding console updates to a closed dialog,
		// and re-enabling the menu item lets the user open a new one.
		connection_dialog = null;
		session_console_list.setEnabled(true);
	}

	/**
	 * Set up the menu bar for the application.
	 */
	private void makeMenu() {
		menu = new JMenuBar();

		// When the main console's remote keystroke target setting is 0, the menu bar's action map
		// is removed so its key bindings have no actions to run.
		if (TWGMainGUI.getMainConsole().getRemoteKeyStrokeTarget()==0) {
			menu.setActionMap(null);
		}
		setJMenuBar(menu);

		// One-element argument array reused for each MessageFormat call that puts a menu's name
		// into the shared accessible description template.
		String[] tmparray = new String[1];
		String accessibleDescTemplate=NLSUtilities.getNLSString(GENERAL_RESOURCES_BUNDLE_NAME,generalResources,"MenuAccessibleDesc");

		file = new JMenu(NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME,
				rcResources, "RCFile"));
		tmparray[0] = file.getText();
		file.getAccessibleContext().setAccessibleDescription(
				MessageFormat.format(accessibleDescTemplate,tmparray));
		menu.add(file);
		file_start_log = new JMenuItem(NLSUtilities.getNLSString(
				RC_RESOURCES_BUNDLE_NAME, rcResources, "RCStartLog"));
		file_start_log.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources,
				"RCStartLogAccessibleDesc"));
		file_start_log.setActionCommand("start_log");
		file_start_log.addActionListener(this);
		// Both log items start disabled; the first RCTRANSP_INIT enables Start Log, and after that
		// the two items swap states as logging starts and stops.
		file_start_log.setEnabled(false);
		file_stop_log = new JMenuItem(NLSUtilities.getNLSString(
				RC_RESOURCES_BUNDLE_NAME, rcResources, "RCStopLog"));
		file_stop_log.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources,
				"RCStopLogAccessibleDesc"));
		file_stop_log.setActionCommand("stop_log");
		file_stop_log.addActionListener(this);
		file_stop_log.setEnabled(false);
		file.add(file_start_log);
		file.add(file_stop_log);
		file.addSeparator();

		file_exit = new JMenuItem(NLSUtilities.getNLSString(
				RC_RESOURCES_BUNDLE_NAME, rcResources, "RCExit"));
		file_exit.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString(GENERAL_RESOURCES_BUNDLE_NAME, generalResources,
				"CloseMenuItemAccessibleDesc"));
		file_exit.setActionCommand("exit");
		file_exit.addActionListener(this);
		file.add(file_exit);

		edit = new JMenu(NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME,
				rcResources, "RCEdit"));
		tmparray[0] = edit.getText();
		edit.getAccessibleContext().setAccessibleDescription(
				MessageFormat.format(accessibleDescTemplate,tmparray));
		menu.add(edit);
		edit_transfer = new JMenuItem(NLSUtilities.getNLSString(
				RC_RESOURCES_BUNDLE_NAME, rcResources, "RCTransfer"));
		edit_transfer.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources,
				"RCTransferAccessibleDesc"));
		edit_transfer.setActionCommand("transfer");
		edit_transfer.addActionListener(this);
		edit.add(edit_transfer);
		// Edit, Keys and Session start disabled and are enabled by RCTRANSP_MODE messages in run()
		// once the console's mode is known.
		edit.setEnabled(false);

		keys = new JMenu(NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME,
				rcResources, "RCKeys"));
		tmparray[0] = keys.getText();
		keys.getAccessibleContext().setAccessibleDescription(
				MessageFormat.format(accessibleDescTemplate,tmparray));
		menu.add(keys);
		keys_alt_esc = new JMenuItem(NLSUtilities.getNLSString(
				RC_RESOURCES_BUNDLE_NAME, rcResources, "RCAltEsc"));
		keys_alt_esc.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources,
				"RCAltEscAccessibleDesc"));
		keys_alt_esc.setActionCommand("alt_esc");
		keys_alt_esc.addActionListener(this);
		keys.add(keys_alt_esc);
		keys_alt_tab = new JMenuItem(NLSUtilities.getNLSString(
				RC_RESOURCES_BUNDLE_NAME, rcResources, "RCAltTab"));
		keys_alt_tab.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources,
				"RCAltTabAccessibleDesc"));
		keys_alt_tab.setActionCommand("alt_tab");
		keys_alt_tab.addActionListener(this);
		keys.add(keys_alt_tab);
		keys_ctrl_esc = new JMenuItem(NLSUtilities.getNLSString(
				RC_RESOURCES_BUNDLE_NAME, rcResources, "RCCtrlEsc"));
		keys_ctrl_esc.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources,
				"RCCtrlEscAccessibleDesc"));
		keys_ctrl_esc.setActionCommand("ctrl_esc");
		keys_ctrl_esc.addActionListener(this);
		keys.add(keys_ctrl_esc);
		keys_ctrl_alt_del = new JMenuItem(NLSUtilities.getNLSString(
				RC_RESOURCES_BUNDLE_NAME, rcResources, "RCCtrlAltDel"));
		keys_ctrl_alt_del.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources,
				"RCCtrlAltDelAccessibleDesc"));
		keys_ctrl_alt_del.setActionCommand("ctrl_alt_del");
		keys_ctrl_alt_del.addActionListener(this);
		// Ctrl+Alt+Del stays disabled even after the Keys menu is enabled unless RCTRANSP_INIT
		// reports NT_TARGET_TYPE.
		keys_ctrl_alt_del.setEnabled(false);
		keys.add(keys_ctrl_alt_del);
		keys.setEnabled(false);

		session = new JMenu(NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME,
				rcResources, "RCSession"));
		tmparray[0] = session.getText();
		session.getAccessibleContext().setAccessibleDescription(
				MessageFormat.format(accessibleDescTemplate,tmparray));
		menu.add(session);
		session_control = new JMenuItem(NLSUtilities.getNLSString(
				RC_RESOURCES_BUNDLE_NAME, rcResources, "RCActive"));
		session_control.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources,
				"RCActiveAccessibleDesc"));
		session_control.setActionCommand("control");
		session_control.addActionListener(this);
		session.add(session_control);
		session_monitor = new JMenuItem(NLSUtilities.getNLSString(
				RC_RESOURCES_BUNDLE_NAME, rcResources, "RCMonitor"));
		session_monitor.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources,
				"RCMonitorAccessibleDesc"));
		session_monitor.setActionCommand("monitor");
		session_monitor.addActionListener(this);
		session.add(session_monitor);
		session_suspend = new JMenuItem(NLSUtilities.getNLSString(
				RC_RESOURCES_BUNDLE_NAME, rcResources, "RCSuspend"));
		session_suspend.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources,
				"RCSuspendAccessibleDesc"));
		session_suspend.setActionCommand("suspend");
		session_suspend.addActionListener(this);
		session.add(session_suspend);
		session.addSeparator();
		session_console_list = new JMenuItem(NLSUtilities.getNLSString(
				RC_RESOURCES_BUNDLE_NAME, rcResources, "RCConsoles"));
		session_console_list.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources,
				"RCConsolesAccessibleDesc"));
		session_console_list.setActionCommand("consoles");
		session_console_list.addActionListener(this);
		session.add(session_console_list);

		session_refresh_rate = new JMenu(NLSUtilities.getNLSString(
				RC_RESOURCES_BUNDLE_NAME, rcResources, "RCRefresh"));
		tmparray[0] = session_refresh_rate.getText();
		session_refresh_rate.getAccessibleContext().setAccessibleDescription(
				MessageFormat.format(accessibleDescTemplate,tmparray));
		// The button group makes the four refresh items mutually exclusive, so selecting one from
		// run() clears the others.
		buttonGroup = new ButtonGroup();

		// Created selected, matching refreshValue = RC_REFRESH_FASTEST set in pInit.
		session_refresh_rate_fastest = new JCheckBoxMenuItem(
				NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME,
				rcResources, "RCFastest"), true);
		session_refresh_rate_fastest.getAccessibleContext()
				.setAccessibleDescription(NLSUtilities.getNLSString(
				RC_RESOURCES_BUNDLE_NAME, rcResources,
				"RCFastestAccessibleDesc"));
		buttonGroup.add(session_refresh_rate_fastest);
		session_refresh_rate_fastest.setActionCommand("fastest");
		session_refresh_rate_fastest.addActionListener(this);
		session_refresh_rate.add(session_refresh_rate_fastest);

		session_refresh_rate_fast = new JCheckBoxMenuItem(NLSUtilities
				.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources, "RCFast"));
		session_refresh_rate_fast.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources,
				"RCFastAccessibleDesc"));
		buttonGroup.add(session_refresh_rate_fast);
		session_refresh_rate_fast.setActionCommand("fast");
		session_refresh_rate_fast.addActionListener(this);
		session_refresh_rate.add(session_refresh_rate_fast);

		session_refresh_rate_medium = new JCheckBoxMenuItem(NLSUtilities
				.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources, "RCMedium"));
		session_refresh_rate_medium.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources,
				"RCMediumAccessibleDesc"));
		buttonGroup.add(session_refresh_rate_medium);
		session_refresh_rate_medium.setActionCommand("medium");
		session_refresh_rate_medium.addActionListener(this);
		session_refresh_rate.add(session_refresh_rate_medium);

		session_refresh_rate_slow = new JCheckBoxMenuItem(NLSUtilities
				.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources, "RCSlow"));
		session_refresh_rate_slow.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources,
				"RCSlowAccessibleDesc"));
		buttonGroup.add(session_refresh_rate_slow);
		session_refresh_rate_slow.setActionCommand("slow");
		session_refresh_rate_slow.addActionListener(this);
		session_refresh_rate.add(session_refresh_rate_slow);

		session.addSeparator();
		session.add(session_refresh_rate);

		session.setEnabled(false);

		help = new JMenu(NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME,
				rcResources, "RCHelp"));
		tmparray[0] = help.getText();
		help.getAccessibleContext().setAccessibleDescription(
				MessageFormat.format(accessibleDescTemplate,tmparray));
		menu.add(help);
		help_about = new JMenuItem(NLSUtilities.getNLSString(
				RC_RESOURCES_BUNDLE_NAME, rcResources, "RCConsoleTitle"));
		tmparray[0] = help_about.getText();
		help_about.getAccessibleContext().setAccessibleDescription(
				MessageFormat.format(NLSUtilities.getNLSString(GENERAL_RESOURCES_BUNDLE_NAME, generalResources,
				"HelpContentMenuAccessibleDesc"), tmparray));
		// The help items are wired to the help context rather than to actionPerformed; pCleanUp
		// removes these registrations.
		getHelpContext().addHelp(help_about, "RemoteControl.Console");
		help.add(help_about);
		help_index = new JMenuItem(NLSUtilities.getNLSString(
				RC_RESOURCES_BUNDLE_NAME, rcResources, "RCIndex"));
		help_index.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString(GENERAL_RESOURCES_BUNDLE_NAME, generalResources,
				"HelpIndexAccessibleDesc"));
		getHelpContext().addHelp(help_index, "Director.index");
		help.add(help_index);
	}

	/**
	 * Override that keeps the task frame from building its own content pane.
	 */
	public Container buildView() {
		// Returning null leaves the content pane to pInit, which installs a BorderLayout with the
		// toolbar in the north and, later, the scroll pane in the centre.
		return null;
	}

	/**
	 * Update the title bar with connection status
	 * @param status The current connection status
	 */
	private void updateTitle(String status) {

		// The title is the console title, a colon, the target name and the status in parentheses;
		// actionPerformed saves and restores the whole title around a control request.
		setTitle(new StringBuffer().append(
				NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME,
				rcResources, "RCConsoleTitle")).append(": ").append(
				target_name).append(" (").append(status).append(")")
				.toString());

	}

	/**
	 * Creates the toolbar with the session logging buttons, which duplicate
	 * the menu items.  Tooltips and accessible descriptions are provided with
	 * the buttons for accessibility support.
	 */
	private void makeToolbar() {

		// A zero border and a left-aligned flow layout with 5-pixel horizontal gaps keep the
		// toolbar compact above the screen view.
		toolbarPanel = new UFToolBarPanel();
		toolbarPanel.setBorder(new EmptyBorder(0, 0, 0, 0));
		toolbarPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5,0));
		toolbarPanel.setVisible(true);

		UFToolbar toolbar = new UFToolbar();
		toolbar.setFloatable(false);
		toolbarPanel.add(toolbar);

		recordButton = new UFToolBarButton();
		recordButton.setIcon(new ImageIcon(UFImageLoader
				.getImage("/com/syrerio/twg/rcconsole/images/record.gif")));
		recordButton.setRolloverIcon(new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/rcconsole/images/recordR.gif")));
		recordButton.setDisabledIcon(new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/rcconsole/images/record_u.gif")));
		recordButton.setToolTipText(NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources, "RCStartLog"));
		recordButton.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources, "RCStartLogAccessibleDesc"));
		recordButton.setActionCommand("start_log");
		recordButton.addActionListener(this);
		recordButton.setMargin(new Insets(2,2,2,2));
		// Record stays disabled until the first RCTRANSP_INIT, in step with file_start_log.
		recordButton.setEnabled(false);
		recordButton.setVisible(true);

		stopButton = new UFToolBarButton();
		stopButton.setIcon(new ImageIcon(UFImageLoader
				.getImage("/com/syrerio/twg/rcconsole/images/stop.gif")));
		stopButton.setRolloverIcon(new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/rcconsole/images/stopR.gif")));
		stopButton.setDisabledIcon(new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/rcconsole/images/stop_u.gif")));
		stopButton.setToolTipText(NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources, "RCStopLog"));
		stopButton.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources, "RCStopLogAccessibleDesc"));
		stopButton.setActionCommand("stop_log");
		stopButton.addActionListener(this);
		stopButton.setMargin(new Insets(2,2,2,2));
		stopButton.setEnabled(false);
		stopButton.setVisible(true);

		toolbar.add(recordButton);
		toolbar.add(stopButton);

		// The toolbar sits in the north region; run() later adds the scroll pane in the centre,
		// and setTaskFrameSize adds the toolbar height when sizing the frame.
		getContentPane().add(toolbarPanel,BorderLayout.NORTH);
		getContentPane().doLayout();
	}

	/**
	 * Gets the information stored in the database concerning a particular target
	 * attribute.
	 * @param tableName The name of the table to query.
	 * @param objectType The kind of object stored in the database.
	 * @param target The OID of the target.
	 * @return Returns the value of the attribute or null if not found.
	 */
	private Object getTargetDBObject(String tableName, String objectType, long target) {
		Object result = null;
		try {
			Vector selectFields = new Vector();
			TWGDbQueryField queryField1 = new TWGDbQueryField(tableName, objectType);
			selectFields.addElement(queryField1);

			TWGDbIntegerColumnFilter tempCondition;
			// Matches rows whose MANAGED_OBJ_ID equals the target; the long OID is narrowed to int
			// by the cast, so only its low 32 bits take part.
			tempCondition = new TWGDbIntegerColumnFilter(tableName+"."+"MANAGED_OBJ_ID","=");
			tempCondition.addColumnValue((int)target);

			TWGDbQueryParms queryParms1 = new TWGDbQueryParms(selectFields, "TWGSERVER");
			// The query is a one-off, neither a default nor a saved query, and values come back
			// untranslated, so the raw column value reaches the caller.
			queryParms1.setDefault(false);
			queryParms1.setSavedQuery(false);
			queryParms1.setTranslateValues(false);
			queryParms1.setColumnFilter(tempCondition);

			TWGDbCreateQueryCmd dbCreateQueryCmd = new TWGDbCreateQueryCmd(queryParms1);

			// The command goes to the TWGDbQuery destination through the transport's service node,
			// with the query object as its only input parameter.
			Command queryCmd = new Command(131077L);
			queryCmd.SetDestinationAddress("TWGDbQuery");
			queryCmd.SetTimeOut(90000);   

			queryCmd.AddObjectAsInputParm(dbCreateQueryCmd);
			transport.rcServiceNode.SendCommand(queryCmd);

			// The result is read only for a zero return code: the first output parameter is the
			// result set, and only column 1 of its first row is returned, so extra rows are
			// ignored and an empty set gives null.
			if(queryCmd.ReturnCode() == 0L) {
				TWGDbResultSet dbrs = (TWGDbResultSet) queryCmd.GetObjectFromOutputParm(0);

				if (dbrs.next()) {
					result = dbrs.getObject(1);
				}
			}     

		} catch(Exception exception) {
			// Any failure is printed and leaves the result null, which pInit treats as code page
			// 0.
			exception.printStackTrace();
		}

		return result;
	}

	/**
	 * Get the values of stored preferences settings associated with this task.
	 * @return int[] Array of settings values.
	 */
	private int[] getConfigPanelSettings() {
		byte[] b = null;
		// Values used when nothing is stored: index 0 is the timeout sent with RC_CONSOLE_TIMEOUT,
		// and index 1 is the byte written after the target path in the connect block.
		int[] defaults = new int[]{0, 3};
	
		TWGConTask conTask = TWGConTask.getTask("Tivoli|TWGRCConsole");
		
		try{
			// A closed service node is only printed, leaving b null and both defaults in place.
			b = TWGRemoteTaskManager.getTaskData(TWGConsoleServiceNode.getConsoleServiceNode(), conTask.ObjectID());
		}catch(ServiceNodeClosedException exception){
			exception.printStackTrace(System.out);
		}
		
		if(b != null) {
			// Stored data is a 4-byte LONG followed by an optional 1-byte CHAR; data of exactly 4
			// bytes keeps the default 3 as the second value, while 5 or more bytes replaces both.
			IntelByteBuffer buf = new IntelByteBuffer(b);
			defaults[0] = buf.ReadLONG();
			if (b.length > 4) {
				defaults[1] = buf.ReadCHAR();
			}
		}		
		return defaults;
	}

	/**
	 * Set up the class on instantiation.
	 * @return False if pInit failed.
	 */
	public boolean pInit() {
		// The frame icon is taken from the activating task's image at index 2.
		setIconImage(getTaskActivator().getTask().getImage(2)
				.getImage());
		// Both bundles are loaded before any string lookup, but only a null RC bundle makes pInit
		// fail.
		rcResources = ResourceBundle.getBundle(RC_RESOURCES_BUNDLE_NAME, Locale
				.getDefault());
		generalResources = ResourceBundle.getBundle(GENERAL_RESOURCES_BUNDLE_NAME,
				Locale.getDefault());
		if (rcResources == null) {
			return false;
		}

		// 2 | 4 gives 6, advertising both image encodings to the target.
		int dataFormat = FLGS_LZW_DI_CMDS | FLGS_ZLIB_DI_CMDS;
		// The console starts in RC_CONSOLE_CONNECT; the first RCTRANSP_IMAGE moves it to monitor
		// mode, and only an RCTRANSP_MODE message can grant control.
		mode = RC_CONSOLE_CONNECT;
		access_rights = RC_ALL_ACCESS;
		refreshValue = RC_REFRESH_FASTEST;

		try {
			// If the transport can't be created, pInit ends at once, before any UI exists.
			transport = new RCTransport();
		} catch (ServiceNodeException e) {
			return false;
		}

		// get the targeted system
		TWGConObject obj = TWGConObject.FindObject(getTaskActivator().getMoid()
				.GetValue(0));
		// The task's first MOID must resolve to a managed object; otherwise an error is shown and
		// the transport is sent a terminate and closed, the same teardown every later failure in
		// pInit uses.
		if (obj instanceof TWGConManagedObject) {
			target_name = ((TWGConManagedObject) obj).getName();
		}else{
			TWGOptionPane.showMessageDialog(this,
					NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME,
					rcResources, "RCConnectError"),
					NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME,
					rcResources, "RCConsoleTitle"), JOptionPane.ERROR_MESSAGE);
			transport.SendCommand(RC_CONSOLE_TERMINATE);
			transport.Close();
			return false;
		}

		// Status has not yet been updated
		updateTitle(NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME,
				rcResources, "RCConnect"));


		// Determine the user name to be sent to target
		String user = getTaskActivator().getUserID();
		// A missing user ID is replaced by the translated unknown-user string, so RC_CONSOLE_USER
		// is always sent with a value.
		if (user == null) {
			user = NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources,
					"RCUnknown");
		}

		// Generate the UI and display it
		makeMenu();
		// The menu bar and toolbar are built before the message thread starts, since run() enables
		// their items when RCTRANSP_INIT and RCTRANSP_MODE arrive.
		getContentPane().setLayout(new BorderLayout());
		makeToolbar();

		// Get the transport path for the target MOID
		String target = transport.GetPathForTarget(getTaskActivator().getMoid()
				.GetValue(0));
		// A null path means no route to the target was found; the error dialog is followed by the
		// same terminate-and-close teardown.
		if(target == null){
			TWGOptionPane.showMessageDialog(this,
					NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME,
					rcResources, "RCConnectError"),
					new StringBuffer().append(NLSUtilities.getNLSString(
					RC_RESOURCES_BUNDLE_NAME, rcResources, "RCConsoleTitle")).append(
					" - ").append(target_name).toString(),
					JOptionPane.ERROR_MESSAGE);
			transport.SendCommand(RC_CONSOLE_TERMINATE);
			transport.Close();
			return false;
		}

		// See if target is the same as the console system
		String console_address = null;
		String target_address = null;
		try {
			// For a path starting with TCPIP, the text after the first "::" is the host; if it
			// differs from the local address it is resolved to a numeric address, so a host name
			// and its own address compare equal. For example, "TCPIP::name" yields "name" and then
			// its resolved address.
			console_address = InetAddress.getLocalHost().getHostAddress();
			if(target.substring(0, 5).equals("TCPIP")) {
				target_address = target.substring(target.indexOf("::") + 2);
				if(!target_address.equals(console_address)) {
					target_address = InetAddress.getByName(target_address).getHostAddress();
				}
			}
		} catch (UnknownHostException e) {
			// An unresolvable name clears both addresses, which skips the self-control check
			// instead of failing pInit.
			console_address = null;
			target_address = null;
		}
		// Connecting to the console's own host is refused with a separate message.
		if ((console_address != null) && (target_address != null)
				&& (console_address.equals(target_address))) {
			//Can not remote control your own system
			TWGOptionPane.showMessageDialog(this,
					NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME,
					rcResources, "RCSelfControl"),
					new StringBuffer().append(NLSUtilities.getNLSString(
					RC_RESOURCES_BUNDLE_NAME, rcResources, "RCConsoleTitle")).append(
					" - ").append(target_name).toString(),
					JOptionPane.ERROR_MESSAGE);
			transport.SendCommand(RC_CONSOLE_TERMINATE);
			transport.Close();
			return false;
		}

		// Timer for the mouse and key event messages
		timer = new RCMouseTimer(transport);

		// Open messages from transport
		messageThread = new Thread(this);
		// The reader thread starts before the connect sequence below is sent.
		messageThread.start();

		// What code page are we to use for sending the key data?
		int codepage;
		// The code page comes from the target's TWG_KEYBOARD row; if there is no row or the query
		// fails, 0 is sent.
		Object dbObj = getTargetDBObject("TWG_KEYBOARD", "CODEPAGE", getTaskActivator().getMoid().GetValue(0));
		if (dbObj != null) {
			codepage = ((Integer)dbObj).intValue();
		}else{
			codepage = 0;
		}

		// Get defaults from store and create parm block to be given to server
		int[] defaultSettings = getConfigPanelSettings();
		int startState = RC_REFRESH_MEDIUM;

		// The connect block is the target path as a zero-terminated string, plus one extra byte
		// for the stored setting written after it.
		IntelByteBuffer byteBuffer = new IntelByteBuffer(IntelByteBuffer.GetASCIIZLength(target)+ 1);
		byteBuffer.WriteASCIIZ(target);
		byteBuffer.WriteCHAR(defaultSettings[1]);

		// Send the parms to the target and await reply
		transport.SendCommandAndData(RC_CONSOLE_CONNECT, byteBuffer.GetBuffer());
		// After the connect block, the user name, data format, code page and timeout follow in
		// that order; the return codes of these sends are not checked.
		transport.SendCommandAndUnicodeString(RC_CONSOLE_USER, user);
		transport.SendCommandAndByte(RC_CONSOLE_DATA_FORMAT, dataFormat);
		transport.SendCommandAndInt(RC_CONSOLE_CODEPAGE, codepage);
		transport.SendCommandAndShort(RC_CONSOLE_TIMEOUT, defaultSettings[0]);

		return true;
	}

	/**
	 * Clean up the class on termination.
	 */
	public void pCleanUp() {

		// An enabled Stop Log item means logging is running, so the target is told to stop it
		// before the session ends.
		if (file_stop_log.isEnabled()) {
			transport.SendCommand(RC_CONSOLE_STOP_LOG);
		}

		// The dialog is disposed and its saved geometry cleared along with the reference.
		if (connection_dialog != null) {
			connection_dialog.dispose();
			connection_dialog = null;
			connection_dialog_size = null;
			connection_dialog_location = null;
		}

		if (timer != null) {
			timer.stop();
			timer = null;
		}

		// Cleanup referenced objects
		stopThread = true;
		// stopThread is set before the terminate and close, so the read loop leaves once its
		// pending ReceiveData returns; the join waits up to five seconds before the thread is
		// stopped outright.
		transport.SendCommand(RC_CONSOLE_TERMINATE);
		transport.Close();
		try{
			messageThread.join(5000);
		}catch (InterruptedException ie) {
			// do nothing exiting task anyway...
		}
		messageThread.stop();

		// Listeners are detached from each panel before that panel's Close call.
		if (scroll_pane != null) {
			scroll_pane.removeKeyListener(this);
			getContentPane().remove(scroll_pane);
			scroll_pane = null;
		}

		if (image != null) {
			image.removeKeyListener(this);
			image.removeMouseListener(this);
			image.removeMouseMotionListener(this);
			image.removeMouseWheelListener(this);
			image.Close();
			image = null;
		}

		if (text != null) {
			text.removeKeyListener(this);
			text.Close();
			text = null;
		}

		// Nulling transport also ends the run() loop, which reads again only while transport is
		// non-null.
		if (transport != null) {
			transport = null;
		}

		if (toolbarPanel != null) {
			toolbarPanel.removeAll();
			toolbarPanel = null;
		}

		rcResources = null;
		menu = null;
		file = null;
		file_exit = null;
		file_start_log = null;
		file_stop_log = null;
		edit = null;
		edit_transfer = null;
		keys = null;
		keys_alt_esc = null;
		keys_alt_tab = null;
		keys_ctrl_esc = null;
		keys_ctrl_alt_del = null;
		session = null;
		session_control = null;
		session_monitor = null;
		session_suspend = null;
		session_console_list = null;
		session_refresh_rate = null;
		buttonGroup = null;
		session_refresh_rate_fastest = null;
		session_refresh_rate_fast = null;
		session_refresh_rate_medium = null;
		session_refresh_rate_slow = null;
		help = null;
		if (help_about != null) {
			getHelpContext().removeHelp(help_about);
			help_about = null;
		}
		if (help_index != null) {
			getHelpContext().removeHelp(help_index);
			help_index = null;
		}
		target_name = null;
		// console_list is emptied and dropped last; neither run() nor the connection dialog may
		// use it after this point.
		if (console_list != null) {
			console_list.removeAllElements();
			console_list = null;
		}
	}

	/**
	 * When the server task ends, the console closes through the same consoleCancel path that Exit
	 * uses.
	 */
	public void serverTaskEnded() {
		consoleCancel();
	}

	public void addNotify() {
		super.addNotify();

	}

	/**
	 * An error occurred in the transport, end the connection.
	 * @param rc The transport return code.
	 */
	private void transportError(long rc) {
		// error_box lets only the first error show a dialog and cancel the console; every later
		// call does nothing.
		if (!error_box) {
			error_box = true;
			System.out.println("transportError() client = " + target_name);
			System.out.println("transportError() rc = "
					+ Command.ReturnCodeToString(rc));
			// A zero code is shown as the client-ended message.
			if (rc == 0L) {
				showMessageDialog(this,
						NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME,
						rcResources, "RCClientEnded"),
						new StringBuffer().append(NLSUtilities.getNLSString(
						RC_RESOURCES_BUNDLE_NAME, rcResources, "RCConsoleTitle")).append(
						" - ").append(target_name).toString(),
						JOptionPane.ERROR_MESSAGE);
			} else {
				// For RC_TIMEOUT_EXPIRED the target is also sent a terminate before the message is
				// shown.
				if (rc == RC_TIMEOUT_EXPIRED) {
					transport.SendCommand(RC_CONSOLE_TERMINATE);
					showMessageDialog(this,
							NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME,
							rcResources, "RCTimeoutExpired"),
							new StringBuffer().append(NLSUtilities.getNLSString(
							RC_RESOURCES_BUNDLE_NAME, rcResources, "RCConsoleTitle")).append(
							" - ").append(target_name).toString(),
							JOptionPane.ERROR_MESSAGE);
				} else {
					if ((rc == RC_ERROR_TIMEOUT) || (rc == 4294901762L)) {
						showMessageDialog(this,
								NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME,
								rcResources, "RCTimeoutError"),
								new StringBuffer().append(NLSUtilities.getNLSString(
								RC_RESOURCES_BUNDLE_NAME, rcResources,
								"RCConsoleTitle")).append(" - ").append(target_name)
								.toString(), JOptionPane.ERROR_MESSAGE);
					} else if(rc == RC_ERROR_INUSE){
						showMessageDialog(this,
								NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME,
								rcResources, "RCAgentInUseError"),
								new StringBuffer().append(NLSUtilities.getNLSString(
								RC_RESOURCES_BUNDLE_NAME, rcResources,
								"RCConsoleTitle")).append(" - ").append(target_name)
								.toString(), JOptionPane.ERROR_MESSAGE);
					} else if (rc == RC_ERROR_KK_REJECT) {
						showMessageDialog(this,
								NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME,
								rcResources, "RCKnockReject"),
								new StringBuffer().append(NLSUtilities.getNLSString(
								RC_RESOURCES_BUNDLE_NAME, rcResources,
								"RCConsoleTitle")).append(" - ").append(target_name)
								.toString(), JOptionPane.ERROR_MESSAGE);
					} else if (rc == RC_ERROR_KK_TIMEOUT) {
						showMessageDialog(this,
								NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME,
								rcResources, "RCKnockTimeout"),
								new StringBuffer().append(NLSUtilities.getNLSString(
								RC_RESOURCES_BUNDLE_NAME, rcResources,
								"RCConsoleTitle")).append(" - ").append(target_name)
								.toString(), JOptionPane.ERROR_MESSAGE);
					} else {
						showMessageDialog(this,
								NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME,
								rcResources, "RCTransportError"),
								new StringBuffer().append(NLSUtilities.getNLSString(
								RC_RESOURCES_BUNDLE_NAME, rcResources,
								"RCConsoleTitle")).append(" - ").append(target_name)
								.toString(), JOptionPane.ERROR_MESSAGE);
					}
				}
			}
			// Every branch ends here by cancelling the console after the dialog is dismissed,
			// because showMessageDialog blocks until then.
			consoleCancel();
		}
	}

	/**
	 * Perform commands action.
	 * @param e Passed on from AWT.
	 */
	public synchronized void actionPerformed(ActionEvent e) {
		// The method is synchronized on the frame, the same monitor the terminate branch in run()
		// waits on; send_rc holds the return code of the last send in each branch.
		long send_rc;
		String cmd = e.getActionCommand();
		int key;
		IntelByteBuffer buffer1, buffer2, buffer3;

		key = 0;
		send_rc = 0L;
		if (key > 0) {
			timer.key_message();
			buffer1 = new IntelByteBuffer(4);
			buffer1.WriteLONG(key);
			buffer2 = new IntelByteBuffer(4);
			buffer2.WriteLONG(KeyEvent.VK_SHIFT);
			if (shift) {
				transport.SendCommandAndData(RC_CONSOLE_KEY_PRESSED, buffer2
						.GetBuffer());
			}
			transport.SendCommandAndData(RC_CONSOLE_KEY_PRESSED, buffer1
					.GetBuffer());
			send_rc = transport.SendCommandAndData(RC_CONSOLE_KEY_RELEASED,
					buffer1.GetBuffer());
			if (shift) {
				send_rc = transport.SendCommandAndData(RC_CONSOLE_KEY_RELEASED,
						buffer2.GetBuffer());
			}

			if (image != null) {
				scroll_pane.requestFocus();
			}
		}
		if (cmd.equals("transfer")) {
			// Application invoked clipboard transfer
			Transferable transferable = getToolkit().getSystemClipboard().getContents(null);
			if (transferable != null && transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
				try {
					String clipboardText = (String)transferable.getTransferData(DataFlavor.stringFlavor);
					sendClipboardData(clipboardText);
				} catch (UnsupportedFlavorException exception) {
				} catch(IOException exception) {
				}
			}
		} else if (cmd.equals("alt_esc")) {
			// Each key chord is sent as presses in order and releases in reverse, here Alt down,
			// Esc down, Esc up, Alt up; only the return code of the final release is checked.
			timer.key_message();
			buffer1 = new IntelByteBuffer(4);
			buffer1.WriteLONG(KeyEvent.VK_ALT);
			buffer2 = new IntelByteBuffer(4);
			buffer2.WriteLONG(KeyEvent.VK_ESCAPE);
			transport.SendCommandAndData(RC_CONSOLE_KEY_PRESSED, buffer1
					.GetBuffer());
			transport.SendCommandAndData(RC_CONSOLE_KEY_PRESSED, buffer2
					.GetBuffer());
			transport.SendCommandAndData(RC_CONSOLE_KEY_RELEASED, buffer2
					.GetBuffer());
			send_rc = transport.SendCommandAndData(RC_CONSOLE_KEY_RELEASED,
					buffer1.GetBuffer());
			// Focus returns to the scroll pane, which carries this frame's key listener, but only
			// once a screen image exists.
			if (image != null) {
				scroll_pane.requestFocus();
			}
		} else if (cmd.equals("alt_tab")) {
			timer.key_message();
			buffer1 = new IntelByteBuffer(4);
			buffer1.WriteLONG(KeyEvent.VK_ALT);
			buffer2 = new IntelByteBuffer(4);
			buffer2.WriteLONG(KeyEvent.VK_TAB);
			transport.SendCommandAndData(RC_CONSOLE_KEY_PRESSED, buffer1
					.GetBuffer());
			transport.SendCommandAndData(RC_CONSOLE_KEY_PRESSED, buffer2
					.GetBuffer());
			transport.SendCommandAndData(RC_CONSOLE_KEY_RELEASED, buffer2
					.GetBuffer());
			send_rc = transport.SendCommandAndData(RC_CONSOLE_KEY_RELEASED,
					buffer1.GetBuffer());
			if (image != null) {
				scroll_pane.requestFocus();
			}
		} else if (cmd.equals("ctrl_esc")) {
			timer.key_message();
			buffer1 = new IntelByteBuffer(4);
			buffer1.WriteLONG(KeyEvent.VK_CONTROL);
			buffer2 = new IntelByteBuffer(4);
			buffer2.WriteLONG(KeyEvent.VK_ESCAPE);
			transport.SendCommandAndData(RC_CONSOLE_KEY_PRESSED, buffer1
					.GetBuffer());
			transport.SendCommandAndData(RC_CONSOLE_KEY_PRESSED, buffer2
					.GetBuffer());
			transport.SendCommandAndData(RC_CONSOLE_KEY_RELEASED, buffer2
					.GetBuffer());
			send_rc = transport.SendCommandAndData(RC_CONSOLE_KEY_RELEASED,
					buffer1.GetBuffer());
			if (image != null) {
				scroll_pane.requestFocus();
			}
		} else if (cmd.equals("ctrl_alt_del")) {
			// Ctrl+Alt+Del sends three presses and then three releases, unwinding as Delete, Alt,
			// Control.
			timer.key_message();
			buffer1 = new IntelByteBuffer(4);
			buffer1.WriteLONG(KeyEvent.VK_CONTROL);
			buffer2 = new IntelByteBuffer(4);
			buffer2.WriteLONG(KeyEvent.VK_ALT);
			buffer3 = new IntelByteBuffer(4);
			buffer3.WriteLONG(KeyEvent.VK_DELETE);
			transport.SendCommandAndData(RC_CONSOLE_KEY_PRESSED, buffer1
					.GetBuffer());
			transport.SendCommandAndData(RC_CONSOLE_KEY_PRESSED, buffer2
					.GetBuffer());
			transport.SendCommandAndData(RC_CONSOLE_KEY_PRESSED, buffer3
					.GetBuffer());
			transport.SendCommandAndData(RC_CONSOLE_KEY_RELEASED, buffer3
					.GetBuffer());
			transport.SendCommandAndData(RC_CONSOLE_KEY_RELEASED, buffer2
					.GetBuffer());
			send_rc = transport.SendCommandAndData(RC_CONSOLE_KEY_RELEASED,
					buffer1.GetBuffer());
			if (image != null) {
				scroll_pane.requestFocus();
			}
		} else if (cmd.equals("control")) {
			// The current title is kept so it can be restored; while the request is pending the
			// Session menu is disabled and requesting_control is set.
			String old_title = getTitle();
			updateTitle(NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME,
					rcResources, "RCRequestControl"));
			session.setEnabled(false);
			requesting_control = true;
			send_rc = transport.SendCommand(RC_CONSOLE_CONTROL);
			// A zero return code restores the saved title, re-enables the Session menu and clears
			// requesting_control at once; the mode change itself arrives later as RCTRANSP_MODE in
			// run().
			if (send_rc == 0L) {
				setTitle(old_title);
				session.setEnabled(true);
				requesting_control = false;
			}
		} else if (cmd.equals("monitor")) {
			send_rc = transport.SendCommand(RC_CONSOLE_MONITOR);
		} else if (cmd.equals("suspend")) {
			send_rc = transport.SendCommand(RC_CONSOLE_SUSPEND);
		} else if (cmd.equals("consoles")) {
			// The item stays disabled while the dialog is open; clear_connection_dialog re-enables
			// it.
			session_console_list.setEnabled(false);
			// The dialog is built later on the event queue by RCConnectionDialogRunnable, which
			// reads console_list and the saved geometry.
			RCConnectionDialogRunnable connectionDialogRunnable =
					new RCConnectionDialogRunnable(this); 
			try {
				SwingUtilities.invokeLater(connectionDialogRunnable);
			} catch (Exception exception) {
			}
		} else if (cmd.equals("fastest")) {
			// A rate is sent only when it differs from refreshValue, so choosing the current item
			// again sends nothing.
			if (refreshValue != RC_REFRESH_FASTEST) {
				refreshValue = RC_REFRESH_FASTEST;
				send_rc = transport.SendCommandAndByte(RC_CONSOLE_REFRESH,
						refreshValue);
			}
		} else if (cmd.equals("fast")) {
			if (refreshValue != RC_REFRESH_FAST) {
				refreshValue = RC_REFRESH_FAST;
				send_rc = transport.SendCommandAndByte(RC_CONSOLE_REFRESH,
						refreshValue);
			}
		} else if (cmd.equals("medium")) {
			if (refreshValue != RC_REFRESH_MEDIUM) {
				refreshValue = RC_REFRESH_MEDIUM;
				send_rc = transport.SendCommandAndByte(RC_CONSOLE_REFRESH,
						refreshValue);
			}
		} else if (cmd.equals("slow")) {
			if (refreshValue != RC_REFRESH_SLOW) {
				refreshValue = RC_REFRESH_SLOW;
				send_rc = transport.SendCommandAndByte(RC_CONSOLE_REFRESH,
						refreshValue);
			}
		} else if (cmd.equals("start_log")) {
			// Start Log only queues saveSession on the event queue; the log controls switch there,
			// after the name is checked and the log task is created.
			RCSaveDialog saveDialog = new RCSaveDialog(this);
			try {
				SwingUtilities.invokeLater(saveDialog);
			} catch (Exception exception) {
			}

			if (image != null) {
				scroll_pane.requestFocus();
			}
		} else if (cmd.equals("stop_log")) {
			// Stop Log switches the menu items and toolbar buttons back before the target is told
			// to stop.
			file_start_log.setEnabled(true);
			file_stop_log.setEnabled(false);
			recordButton.setEnabled(true);
			stopButton.setEnabled(false);
			send_rc = transport.SendCommand(RC_CONSOLE_STOP_LOG);
			if (image != null) {
				scroll_pane.requestFocus();
			}
		} else if (cmd.equals("exit")) {
			consoleCancel();
		}

		// Any nonzero return code left in send_rc ends the session through transportError.
		if (send_rc != 0L) {
			transportError(send_rc);
		}

		// If this was a mouse invoked event, reset default buttons
		this.getRootPane().setDefaultButton(null);
	}

	/**
	 * Sends clipboard data to the agent.
	 *
	 * @param clipboardText the string to send to the agent
	 */
	private void sendClipboardData(String clipboardText) {
		long send_rc = 0L;

		// Outside control mode nothing is sent and send_rc stays 0.
		if (mode == RC_CONSOLE_CONTROL) {
			send_rc =
				transport.SendCommandAndUnicodeString(RC_CONSOLE_CLIPBOARD, clipboardText);
		}

		if (send_rc != 0L) {
			transportError(send_rc);
		}
	}

	/**
	 * Unused AWT routine for button click.
	 * @param e Passed on from AWT.
	 */
	public void mouseClicked(MouseEvent e) {

	}

	/**
	 * Handle mouse press event.
	 * @param e Passed on from AWT.
	 */
	public void mousePressed(MouseEvent e) {

		long send_rc = 0L;
		int flags;
		int commandCode;
		// Presses are sent only in control mode and only when the point lies left of the image's
		// right edge and above its bottom edge; the press carries no coordinates, since position
		// is sent only by mouseMoved.
		if (mode == RC_CONSOLE_CONTROL && image != null
		&& e.getX() < image.getImageWidth()
		&& e.getY() < image.getImageHeight()) {
			if (scroll_pane != null) {
				scroll_pane.requestFocus();
			}
			IntelByteBuffer data = new IntelByteBuffer(2);
			flags = e.getModifiers();
			// BUTTON1_MASK maps to the button 1 code, BUTTON2_MASK to the button 3 codes and any
			// other button to the button 2 codes; mouseReleased uses the same mapping.
			if ((flags & MouseEvent.BUTTON1_MASK) == MouseEvent.BUTTON1_MASK) {
				commandCode = RC_CONSOLE_MOUSEBUTTON_1_PRESSED;
			} else if ((flags & MouseEvent.BUTTON2_MASK) == MouseEvent.BUTTON2_MASK) {
				commandCode = RC_CONSOLE_MOUSEBUTTON_3_PRESSED;
			} else {
				commandCode = RC_CONSOLE_MOUSEBUTTON_2_PRESSED;
			}
			send_rc = transport.SendCommand(commandCode);
			// The timer is told about each mouse command sent.
			timer.mouse_message();
		}

		if (send_rc != 0L) {
			transportError(send_rc);
		}
	}

	/**
	 * Handle mouse release event.
	 * @param e Passed on from AWT.
	 */
	public void mouseReleased(MouseEvent e) {
		long send_rc = 0L;
		int flags;
		int commandCode;
		if (mode == RC_CONSOLE_CONTROL && image != null
		&& e.getX() < image.getImageWidth()
		&& e.getY() < image.getImageHeight()) {
			IntelByteBuffer data = new IntelByteBuffer(2);
			flags = e.getModifiers();
			if ((flags & MouseEvent.BUTTON1_MASK) == MouseEvent.BUTTON1_MASK) {
				commandCode = RC_CONSOLE_MOUSEBUTTON_1_RELEASED;
			} else if ((flags & MouseEvent.BUTTON2_MASK) == MouseEvent.BUTTON2_MASK) {
				commandCode = RC_CONSOLE_MOUSEBUTTON_3_RELEASED;
			} else {
				commandCode = RC_CONSOLE_MOUSEBUTTON_2_RELEASED;
			}
			send_rc = transport.SendCommand(commandCode);
			timer.mouse_message();
		}
		if (send_rc != 0L) {
			transportError(send_rc);
		}
	}

	/**
	 * Handle mouse being dragged while a button is pressed.
	 * @param e Passed on from AWT.
	 */
	public void mouseDragged(MouseEvent e) {
		// Drags are sent as plain moves; button state goes only in the press and release commands.
		mouseMoved(e);
	}

	/**
	 * Unused AWT stub for mouse entering panel.
	 * @param e Passed on from AWT.
	 */
	public void mouseEntered(MouseEvent e) {

	}

	/**
	 * Unused AWT stub for mouse leaving panel.
	 * @param e Passed on from AWT.
	 */
	public void mouseExited(MouseEvent e) {

	}

	/**
	 * Handles messages for mouse movement events.
	 * @param e Passed on from AWT.
	 */
	public void mouseMoved(MouseEvent e) {
		long send_rc = 0L;
		// Moves are sent only in control mode and only inside the image, for example x from 0 to
		// 639 on an image 640 pixels wide.
		if (mode == RC_CONSOLE_CONTROL && image != null
		&& e.getX() < image.getImageWidth() && e.getX() >= 0
		&& e.getY() < image.getImageHeight() && e.getY() >= 0) {
			// The payload is two 2-byte SHORTs, x then y, so a move to (100, 50) sends 100 and 50
			// in a 4-byte buffer.
			IntelByteBuffer data = new IntelByteBuffer(4);
			data.WriteSHORT(e.getX());
			data.WriteSHORT(e.getY());
			send_rc = transport.SendCommandAndData(RC_CONSOLE_MOUSEMOVE, data
					.GetBuffer());
			timer.mouse_message();
		}
		if (send_rc != 0L) {
			transportError(send_rc);
		}
	}

	/**
	 * Handles messages for mouse wheel movement events.
	 * @param e Passed on from AWT.
	 */
	public void mouseWheelMoved(MouseWheelEvent e) {
		long send_rc = 0L;
		// The wheel rotation, negative or positive, is written as a 4-byte LONG at offset 0, with
		// no range check.
		if (mode == RC_CONSOLE_CONTROL && image != null) {
			byte[] b = new byte[4];

			IntelByteBuffer.WriteLONG(b,e.getWheelRotation(),0);
			send_rc = transport.SendCommandAndData(RC_CONSOLE_MOUSEWHEEL, b);

			timer.mouse_message();
		}
		if (send_rc != 0L) {
			transportError(send_rc);
		}
	}

	/**
	 * Handles keyboard press events.
	 * @param e Passed on from AWT.
	 */
	public void keyPressed(KeyEvent e) {
		long send_rc = 0L;
		IntelByteBuffer buffer = null, buffer2 = null;

		// Outside control mode the press is ignored and the latch fields keep their values.
		if (mode != RC_CONSOLE_CONTROL) {
			return;
		}

		// A press with the same key code as the last unreleased key is dropped, so auto-repeat
		// sends one press until keyReleased resets last_key_code to 0.
		if (last_key_code == e.getKeyCode()) {
			return;
		} else {
			last_key_char = e.getKeyChar();
			last_key_code = e.getKeyCode();
		}
		// Navigation, function and editing keys are sent as key codes; Shift has its own commands
		// and sets shift; Control and Alt are sent as key codes; the lock keys and Print Screen
		// send nothing on press; Alt Graph becomes Control then Alt; every other key goes through
		// the default branch.
		switch (last_key_code) {
			case KeyEvent.VK_BACK_SPACE:
			case KeyEvent.VK_TAB:
			case KeyEvent.VK_ENTER:
			case KeyEvent.VK_KANA:
			case KeyEvent.VK_KANJI:
			case KeyEvent.VK_ESCAPE:
			case KeyEvent.VK_CONVERT:
			case KeyEvent.VK_NONCONVERT:
			case KeyEvent.VK_ACCEPT:
			case KeyEvent.VK_MODECHANGE:
			case KeyEvent.VK_PAGE_UP:
			case KeyEvent.VK_PAGE_DOWN:
			case KeyEvent.VK_END:
			case KeyEvent.VK_HOME:
			case KeyEvent.VK_LEFT:
			case KeyEvent.VK_UP:
			case KeyEvent.VK_RIGHT:
			case KeyEvent.VK_DOWN:
			case KeyEvent.VK_F1:
			case KeyEvent.VK_F2:
			case KeyEvent.VK_F3:
			case KeyEvent.VK_F4:
			case KeyEvent.VK_F5:
			case KeyEvent.VK_F6:
			case KeyEvent.VK_F7:
			case KeyEvent.VK_F8:
			case KeyEvent.VK_F9:
			case KeyEvent.VK_F10:
			case KeyEvent.VK_F11:
			case KeyEvent.VK_F12:
			case KeyEvent.VK_DELETE:
			case KeyEvent.VK_INSERT:
				buffer = new IntelByteBuffer(4);
				buffer.WriteLONG(last_key_code);
				buffer2 = new IntelByteBuffer(4);
				buffer2.WriteLONG(KeyEvent.VK_SHIFT); //shift state
				// When Shift is latched, a Shift press is sent before the key press and a Shift
				// release after it; only the return code of the key press is checked.
				if (shift) {
					transport.SendCommandAndData(RC_CONSOLE_KEY_PRESSED, buffer2
							.GetBuffer());
				}

				send_rc = transport.SendCommandAndData(RC_CONSOLE_KEY_PRESSED,
						buffer.GetBuffer());

				if (shift) {
					transport.SendCommandAndData(RC_CONSOLE_KEY_RELEASED,
							buffer2.GetBuffer());
				}
				timer.key_message();
				break;
			case KeyEvent.VK_SHIFT:
				buffer = new IntelByteBuffer(4);
				buffer.WriteLONG(last_key_code);
				send_rc = transport.SendCommandAndData(RC_CONSOLE_SHIFT_PRESSED,
						buffer.GetBuffer());
				timer.key_message();
				// shift stays true until keyReleased sends the Shift release, and later special
				// keys are wrapped in Shift commands meanwhile.
				shift = true;
				break;
			case KeyEvent.VK_CONTROL:
			case KeyEvent.VK_ALT:
				buffer = new IntelByteBuffer(4);
				buffer.WriteLONG(last_key_code);
				send_rc = transport.SendCommandAndData(RC_CONSOLE_KEY_PRESSED,
						buffer.GetBuffer());
				timer.key_message();
				break;
			case KeyEvent.VK_PAUSE:
			case KeyEvent.VK_CAPS_LOCK:
			case KeyEvent.VK_NUM_LOCK:
			case KeyEvent.VK_SCROLL_LOCK:
			// These keys send nothing on press; keyReleased skips the lock keys too and sends
			// Print Screen as a press and release.
			case KeyEvent.VK_PRINTSCREEN:
				// Not sent on press
				break;
			// Alt Graph is sent as a Control press followed by an Alt press; keyReleased sends the
			// matching two releases.
			case KeyEvent.VK_ALT_GRAPH:
				buffer = new IntelByteBuffer(4);
				buffer.WriteLONG(KeyEvent.VK_CONTROL);
				send_rc = transport.SendCommandAndData(RC_CONSOLE_KEY_PRESSED,
						buffer.GetBuffer());
				timer.key_message();
				buffer = new IntelByteBuffer(4);
				buffer.WriteLONG(KeyEvent.VK_ALT);
				send_rc = transport.SendCommandAndData(RC_CONSOLE_KEY_PRESSED,
						buffer.GetBuffer());
				timer.key_message();
				break;

			default:
				// For layouts starting with GR or SV, specific key code and character pairs are
				// replaced by fixed characters before sending; keyReleased holds matching tables,
				// so a change here must be made there too or a press and its release would carry
				// different characters.
				if (keyboardLayout.startsWith("GR")) {
					if (last_key_code == 153 && last_key_char == (char) 28) {
						last_key_char = '\\';
					} else if (last_key_code == 0 && last_key_char == 176) {
						// This pair is sent as a Shift release followed by Control and Alt
						// presses, and shift is set; the matching release path later releases
						// Control and Alt and presses Shift again.
						buffer = new IntelByteBuffer(4);
						buffer.WriteLONG(KeyEvent.VK_SHIFT);
						send_rc = transport.SendCommandAndData(RC_CONSOLE_SHIFT_RELEASED,
								buffer.GetBuffer());
						timer.key_message();
						shift = true;
						buffer = new IntelByteBuffer(4);
						buffer.WriteLONG(KeyEvent.VK_CONTROL);
						send_rc = transport.SendCommandAndData(RC_CONSOLE_KEY_PRESSED,
								buffer.GetBuffer());
						timer.key_message();
						buffer = new IntelByteBuffer(4);
						buffer.WriteLONG(KeyEvent.VK_ALT);
						send_rc = transport.SendCommandAndData(RC_CONSOLE_KEY_PRESSED,
								buffer.GetBuffer());
						timer.key_message();
					} else if (last_key_code == 0 && last_key_char == 27) {
						last_key_char = '[';
					} else if (last_key_code == 49 && last_key_char == (char) 65535) {
						last_key_char = 166;
					} else if (last_key_code == 50 && last_key_char == (char) 65535) {
						last_key_char = '@';
					} else if (last_key_code == 51 && last_key_char == (char) 65535) {
						last_key_char = '#';
					} else if (last_key_code == 52 && last_key_char == (char) 65535) {
						last_key_char = 176;
					} else if (last_key_code == 53 && last_key_char == (char) 65535) {
						last_key_char = 167;
					} else if (last_key_code == 54 && last_key_char == (char) 65535) {
						last_key_char = 172;
					} else if (last_key_code == 55 && last_key_char == (char) 65535) {
						last_key_char = '|';
					} else if (last_key_code == 56 && last_key_char == (char) 65535) {
						last_key_char = 162;
					} else if (last_key_code == 222 && last_key_char == (char) 65535) {
						last_key_char = '/';
					} else if (last_key_code == 0 && last_key_char == (char) 65535) {
						last_key_char = '{';
					}
				} else if (keyboardLayout.startsWith("SV")) {
					if (last_key_code == 48 && last_key_char == (char) 65535) {
						last_key_char = '}';
					} else if (last_key_code == 50 && last_key_char == (char) 65535) {
						last_key_char = '@';
					} else if (last_key_code == 51 && last_key_char == (char) 65535) {
						last_key_char = '\u00a3';
					} else if (last_key_code == 52 && last_key_char == (char) 65535) {
						last_key_char = '$';
					} else if (last_key_code == 53 && last_key_char == (char) 65535) {
						last_key_char = '\u20ac';
					} else if (last_key_code == 55 && last_key_char == (char) 65535) {
						last_key_char = '{';
					} else if (last_key_code == 56 && last_key_char == (char) 65535) {
						last_key_char = '[';
					} else if (last_key_code == 57 && last_key_char == (char) 65535) {
						last_key_char = ']';
					} else if (last_key_code == 521 && last_key_char == (char) 65535) {
						last_key_char = '\\';
					}
				}
				// A defined character is sent as a 2-byte CHAR_PRESSED value; an undefined one
				// falls back to the key code in a 4-byte KEY_PRESSED buffer.
				if (last_key_char != KeyEvent.CHAR_UNDEFINED) {
					send_rc = transport.SendCommandAndShort(RC_CONSOLE_CHAR_PRESSED,
							last_key_char);
				} else {
					buffer = new IntelByteBuffer(4);
					buffer.WriteLONG(last_key_code);
					send_rc = transport.SendCommandAndData(RC_CONSOLE_KEY_PRESSED,
							buffer.GetBuffer());
				}
				timer.key_message();
		}
		if (send_rc != 0L) {
			transportError(send_rc);
		}
	}

	/**
	 * Handles keyboard release events.
	 * @param e Passed on from AWT.
	 */
	public void keyReleased(KeyEvent e) {
		long send_rc = 0L;
		IntelByteBuffer buffer = null;

		// Outside control mode nothing is sent, but the latch is still reset at the end.
		if (mode == RC_CONSOLE_CONTROL) {
			last_key_char = e.getKeyChar();
			last_key_code = e.getKeyCode();

			// Unlike on press, Control and Alt releases share the plain key code branch here.
			switch (last_key_code) {
				case KeyEvent.VK_BACK_SPACE:
				case KeyEvent.VK_TAB:
				case KeyEvent.VK_ENTER:
				case KeyEvent.VK_CONTROL:
				case KeyEvent.VK_ALT:
				case KeyEvent.VK_KANA:
				case KeyEvent.VK_KANJI:
				case KeyEvent.VK_ESCAPE:
				case KeyEvent.VK_CONVERT:
				case KeyEvent.VK_NONCONVERT:
				case KeyEvent.VK_ACCEPT:
				case KeyEvent.VK_MODECHANGE:
				case KeyEvent.VK_PAGE_UP:
				case KeyEvent.VK_PAGE_DOWN:
				case KeyEvent.VK_END:
				case KeyEvent.VK_HOME:
				case KeyEvent.VK_LEFT:
				case KeyEvent.VK_UP:
				case KeyEvent.VK_RIGHT:
				case KeyEvent.VK_DOWN:
				case KeyEvent.VK_F1:
				case KeyEvent.VK_F2:
				case KeyEvent.VK_F3:
				case KeyEvent.VK_F4:
				case KeyEvent.VK_F5:
				case KeyEvent.VK_F6:
				case KeyEvent.VK_F7:
				case KeyEvent.VK_F8:
				case KeyEvent.VK_F9:
				case KeyEvent.VK_F10:
				case KeyEvent.VK_F11:
				case KeyEvent.VK_F12:
				case KeyEvent.VK_DELETE:
				case KeyEvent.VK_INSERT:
					buffer = new IntelByteBuffer(4);
					buffer.WriteLONG(last_key_code);
					send_rc = transport.SendCommandAndData(RC_CONSOLE_KEY_RELEASED,
							buffer.GetBuffer());
					timer.key_message();
					break;
				case KeyEvent.VK_SHIFT:
					buffer = new IntelByteBuffer(4);
					buffer.WriteLONG(last_key_code);
					send_rc = transport.SendCommandAndData(RC_CONSOLE_SHIFT_RELEASED,
							buffer.GetBuffer());
					timer.key_message();
					// Clearing shift stops later special keys from being wrapped in Shift press
					// and release commands.
					shift = false;
					break;
				case KeyEvent.VK_PAUSE:
				case KeyEvent.VK_CAPS_LOCK:
				case KeyEvent.VK_NUM_LOCK:
				case KeyEvent.VK_SCROLL_LOCK:
					break;
				case KeyEvent.VK_PRINTSCREEN:
					// Print screen is sent as a press and release on key up
					buffer = new IntelByteBuffer(4);
					buffer.WriteLONG(last_key_code);
					transport.SendCommandAndData(RC_CONSOLE_KEY_PRESSED,
							buffer.GetBuffer());
					send_rc = transport.SendCommandAndData(RC_CONSOLE_KEY_RELEASED,
							buffer.GetBuffer());
					timer.key_message();
					break;
				case KeyEvent.VK_ALT_GRAPH:
					buffer = new IntelByteBuffer(4);
					buffer.WriteLONG(KeyEvent.VK_CONTROL);
					send_rc = transport.SendCommandAndData(RC_CONSOLE_KEY_RELEASED,
							buffer.GetBuffer());
					timer.key_message();
					buffer = new IntelByteBuffer(4);
					buffer.WriteLONG(KeyEvent.VK_ALT);
					send_rc = transport.SendCommandAndData(RC_CONSOLE_KEY_RELEASED,
							buffer.GetBuffer());
					timer.key_message();
					break;
				default:
					// fakeAltGr makes the character release be followed by Control and Alt
					// releases; reShift then sends a Shift press and sets shift again.
					boolean fakeAltGr = false;
					boolean reShift = false;

					if (keyboardLayout.startsWith("GR")) {
						if (last_key_code == 153 && last_key_char == (char) 28) {
							last_key_char = '\\';
						} else if (last_key_code == 0 && last_key_char == 167) {
							//Send Alt-GR pressed
							buffer = new IntelByteBuffer(4);
							// For this pair the Control and Alt presses and the character press
							// are all sent here, and the character release and the Control and Alt
							// releases follow below.
							buffer.WriteLONG(KeyEvent.VK_CONTROL);
							transport.SendCommandAndData(RC_CONSOLE_KEY_PRESSED,
									buffer.GetBuffer());
							timer.key_message();
							buffer = new IntelByteBuffer(4);
							buffer.WriteLONG(KeyEvent.VK_ALT);
							transport.SendCommandAndData(RC_CONSOLE_KEY_PRESSED,
									buffer.GetBuffer());
							timer.key_message();
							transport.SendCommandAndShort(RC_CONSOLE_CHAR_PRESSED, last_key_char);
							timer.key_message();
							fakeAltGr = true;
						} else if (last_key_code == 0 && last_key_char == 176) {
							// Matches the press-side branch that released Shift and pressed
							// Control and Alt, so only the releases and a new Shift press remain
							// to be sent.
							fakeAltGr = true;
							reShift = true;
						} else if (last_key_code == 0 && last_key_char == 252) {
							// For these pairs the character press is sent here on release,
							// immediately before the character release below.
							transport.SendCommandAndShort(RC_CONSOLE_CHAR_PRESSED, last_key_char);
							timer.key_message();
						} else if (last_key_code == 0 && last_key_char == 246) {
							transport.SendCommandAndShort(RC_CONSOLE_CHAR_PRESSED, last_key_char);
							timer.key_message();
						} else if (last_key_code == 0 && last_key_char == 228) {
							transport.SendCommandAndShort(RC_CONSOLE_CHAR_PRESSED, last_key_char);
							timer.key_message();
						} else if (last_key_code == 0 && last_key_char == 27) {
							last_key_char = '[';
						} else if (last_key_code == 49 && last_key_char == (char) 65535) {
							last_key_char = 166;
						} else if (last_key_code == 50 && last_key_char == (char) 65535) {
							last_key_char = '@';
						} else if (last_key_code == 51 && last_key_char == (char) 65535) {
							last_key_char = '#';
						} else if (last_key_code == 52 && last_key_char == (char) 65535) {
							last_key_char = 176;
						} else if (last_key_code == 53 && last_key_char == (char) 65535) {
							last_key_char = 167;
						} else if (last_key_code == 54 && last_key_char == (char) 65535) {
							last_key_char = 172;
						} else if (last_key_code == 55 && last_key_char == (char) 65535) {
							last_key_char = '|';
						} else if (last_key_code == 56 && last_key_char == (char) 65535) {
							last_key_char = 162;
						} else if (last_key_code == 222 && last_key_char == (char) 65535) {
							last_key_char = '/';
						} else if (last_key_code == 0 && last_key_char == (char)65535) {
							last_key_char = '{';
						}
					} else if (keyboardLayout.startsWith("SV")) {
						if (last_key_code == 0 && last_key_char == 167) {
							// As with the GR layout, these pairs send their character press on
							// release, just before the character release below.
							transport.SendCommandAndShort(RC_CONSOLE_CHAR_PRESSED, last_key_char);
							timer.key_message();
						} else if (last_key_code == 0 && last_key_char == 246) {
							transport.SendCommandAndShort(RC_CONSOLE_CHAR_PRESSED, last_key_char);
							timer.key_message();
						} else if (last_key_code == 0 && last_key_char == 228) {
							transport.SendCommandAndShort(RC_CONSOLE_CHAR_PRESSED, last_key_char);
							timer.key_message();
						} else if (last_key_code == 0 && last_key_char == 229) {
							transport.SendCommandAndShort(RC_CONSOLE_CHAR_PRESSED, last_key_char);
							timer.key_message();
						} else if (last_key_code == 48 && last_key_char == (char) 65535) {
							last_key_char = '}';
						} else if (last_key_code == 50 && last_key_char == (char) 65535) {
							last_key_char = '@';
						} else if (last_key_code == 51 && last_key_char == (char) 65535) {
							last_key_char = '\u00a3';
						} else if (last_key_code == 52 && last_key_char == (char) 65535) {
							last_key_char = '$';
						} else if (last_key_code == 53 && last_key_char == (char) 65535) {
							last_key_char = '\u20ac';
						} else if (last_key_code == 55 && last_key_char == (char) 65535) {
							last_key_char = '{';
						} else if (last_key_code == 56 && last_key_char == (char) 65535) {
							last_key_char = '[';
						} else if (last_key_code == 57 && last_key_char == (char) 65535) {
							last_key_char = ']';
						} else if (last_key_code == 521 && last_key_char == (char) 65535) {
							last_key_char = '\\';
						}
					}
					// The release mirrors the press: a defined character goes as CHAR_RELEASED,
					// otherwise the key code goes as KEY_RELEASED.
					if (last_key_char != KeyEvent.CHAR_UNDEFINED) {
						send_rc = transport.SendCommandAndShort(RC_CONSOLE_CHAR_RELEASED,
								last_key_char);
						if (fakeAltGr) {
							//Send Alt-GR released
							buffer = new IntelByteBuffer(4);
							buffer.WriteLONG(KeyEvent.VK_CONTROL);
							send_rc = transport.SendCommandAndData(RC_CONSOLE_KEY_RELEASED,
									buffer.GetBuffer());
							timer.key_message();
							buffer = new IntelByteBuffer(4);
							buffer.WriteLONG(KeyEvent.VK_ALT);
							send_rc = transport.SendCommandAndData(RC_CONSOLE_KEY_RELEASED,
									buffer.GetBuffer());
							timer.key_message();
							// Shift is pressed again and the flag set, restoring the state that
							// the press path changed when it released Shift.
							if (reShift) {
								buffer = new IntelByteBuffer(4);
								buffer.WriteLONG(KeyEvent.VK_SHIFT);
								send_rc = transport.SendCommandAndData(RC_CONSOLE_SHIFT_PRESSED,
										buffer.GetBuffer());
								timer.key_message();
								shift = true;
							}
						}
					} else {
						buffer = new IntelByteBuffer(4);
						buffer.WriteLONG(last_key_code);
						send_rc = transport.SendCommandAndData(RC_CONSOLE_KEY_RELEASED,
								buffer.GetBuffer());
					}
					timer.key_message();
					break;
			}
		}
		// Resetting the latch lets the next press of the same key pass the repeat check in
		// keyPressed.
		last_key_char = '\0';
		last_key_code = 0;
		if (send_rc != 0L) {
			transportError(send_rc);
		}
	}

	/**
	 * Unused key typed AWT method stub.
	 * @param e Passed on from AWT.
	 */
	public void keyTyped(KeyEvent e) {

	}

	/**
	 * Unused clipboard ownership callback.
	 * @param clipboard Passed on from AWT.
	 * @param contents Passed on from AWT.
	 */
	public void lostOwnership(Clipboard clipboard, Transferable contents) {

	}

	/**
	 * Process messages for displaying information or creating UI.
	 */
	public void run() {
		byte[] buffer;
		IntelByteBuffer intel_buffer;
		int cmd, client_rc, x, y, oldRefreshValue;

		int new_width, new_height;
		boolean rc, confirm;
		int new_mode;
		byte data_format;
		int left, right, bottom, top;
		int console_id, user_length, otherConsoles, oldMode, pointerWidth, pointerHeight, pointerScheme, pointerType;
		Point pointerHotSpot = null;
		short current;
		short cursor_attrib;
		String user_name = null;
		char[] unicode;
		short[] attrib;
		boolean needImageSizeUpdate;
		boolean needTextSizeUpdate;

		// Screen size and target type are 640 by 480 and OS2_TARGET_TYPE until an RCTRANSP_INIT
		// replaces them.
		int width = 640;
		int height = 480;
		int operatingSystem = OS2_TARGET_TYPE;

		pointerWidth = 0;
		pointerHeight = 0;
		pointerScheme = 0;
		// The pointer starts as RC_POINTER_UNKNOWN with no custom data, so
		// RCTRANSP_POINTER_POSITION draws nothing until a pointer has been described.
		pointerType = RC_POINTER_UNKNOWN;

		byte pointerImageData[] = null;
		buffer = transport.ReceiveData();
		// Each message starts with a 2-byte type code; the loop ends when ReceiveData returns null
		// or pCleanUp sets stopThread, and unknown type codes are skipped.
		while (buffer != null && !stopThread) {
			intel_buffer = new IntelByteBuffer(buffer);
			cmd = intel_buffer.ReadSHORT();
			switch (cmd) {
				case RCTRANSP_INIT:
					// INIT carries width, height, target type, a zero-terminated keyboard layout
					// name and the pointer width and height, followed by the palette.
					width = intel_buffer.ReadSHORT();
					height = intel_buffer.ReadSHORT();
					operatingSystem = intel_buffer.ReadSHORT();
					keyboardLayout = intel_buffer.ReadASCIIZ();
					pointerWidth = intel_buffer.ReadSHORT();
					pointerHeight = intel_buffer.ReadSHORT();
					// Only OS2_TARGET_TYPE changes the pointer scheme, to index 19; other types
					// leave the current scheme.
					if (operatingSystem == NT_TARGET_TYPE) {
						keys_ctrl_alt_del.setEnabled(true);
					} else if (operatingSystem == OS2_TARGET_TYPE) {
						pointerScheme = 19;
					}
					// The first INIT enables session logging; a later INIT tears down the old
					// scroll pane and image panel, detaching every listener, before a panel of the
					// new size replaces them.
					if (image == null) {
						file_start_log.setEnabled(true);
						recordButton.setEnabled(true);
					} else {
						scroll_pane.removeKeyListener(this);
						this.getContentPane().remove(scroll_pane);
						scroll_pane = null;
						image.removeKeyListener(this);
						image.removeMouseListener(this);
						image.removeMouseMotionListener(this);
						image.removeMouseWheelListener(this);
						image.Close();
						image = null;
					}
					image = new RCImagePanel(width, height);
					image.getAccessibleContext().setAccessibleName(this.getTitle());
					String[] tmparray = {target_name};
					String imageAccessibleDesc=MessageFormat.format(NLSUtilities.getNLSString(
							RC_RESOURCES_BUNDLE_NAME, rcResources,"RCImagePanelAccessibleDesc"),tmparray);
					image.getAccessibleContext().setAccessibleDescription(imageAccessibleDesc);
					image.setSize(width, height);

					// The palette bytes start where reading the INIT header stopped.
					image.addZLIBPalette(intel_buffer.GetBuffer(), intel_buffer.GetOffset());

					scroll_pane = new JScrollPane();
					scroll_pane.setViewportView(image);
					scroll_pane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
					scroll_pane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
					// Wheel scrolling is off so turning the wheel reaches mouseWheelMoved and the
					// target instead of scrolling the local view.
					scroll_pane.setWheelScrollingEnabled(false);
					getContentPane().add(scroll_pane, BorderLayout.CENTER);

					image.addMouseListener(this);
					image.addMouseMotionListener(this);
					image.addMouseWheelListener(this);
					image.addKeyListener(this);

					// With a remote keystroke target setting of 0, focus traversal keys and the
					// scroll pane's ancestor input map are disabled, so Tab and similar keys reach
					// keyPressed.
					if (TWGMainGUI.getMainConsole().getRemoteKeyStrokeTarget() == 0) {
						image.setFocusTraversalKeysEnabled(false);
						scroll_pane.setInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT,null);
						scroll_pane.setFocusTraversalKeysEnabled(false);
					}

					scroll_pane.addKeyListener(this);
					// setTaskFrameSize reads the menu and toolbar heights and the scroll pane
					// insets, so it is called only after all three exist.
					scroll_pane.requestFocus();
					setTaskFrameSize(width, height);
					invalidate();
					validate();
					break;
				case RCTRANSP_KEYBOARD:
					// The target's keyboard name is shown between two translated fragments;
					// nothing else changes.
					String keyboard = intel_buffer.ReadASCIIZ();
					showMessageDialog(
							this,
							new StringBuffer().append(
							NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME,
							rcResources, "RCKeyboard1")).append(keyboard)
							.append(
							NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME,
							rcResources, "RCKeyboard2")).toString(),
							new StringBuffer().append(NLSUtilities.getNLSString(
							RC_RESOURCES_BUNDLE_NAME, rcResources, "RCConsoleTitle")).append(
							" - ").append(target_name).toString(),
							JOptionPane.INFORMATION_MESSAGE);
					break;
				case RCTRANSP_IMAGE:
					needImageSizeUpdate = false;
					// A graphics update while the text panel is showing puts the image back into
					// the viewport, drops the text panel and asks for the frame to be resized once
					// the data has been applied.
					if (text_mode) {
						scroll_pane.setSize(scroll_pane.getPreferredSize());
						scroll_pane.setViewportView(image);
						image.invalidate();
						scroll_pane.invalidate();
						scroll_pane.doLayout();
						invalidate();
						validate();
						text = null;
						text_mode = false;
						needImageSizeUpdate = true;
					}
					// The first screen update completes the connection by entering monitor mode.
					if (mode == RC_CONSOLE_CONNECT) {
						mode = RC_CONSOLE_MONITOR;
						updateTitle(NLSUtilities.getNLSString(
								RC_RESOURCES_BUNDLE_NAME, rcResources, "RCMonitor"));

					}
					if (image != null) {
						// The rectangle is read as left, bottom, right, top, then a format byte;
						// the encoded pixels start at the current offset of the same buffer.
						left = intel_buffer.ReadSHORT();
						bottom = intel_buffer.ReadSHORT();
						right = intel_buffer.ReadSHORT();
						top = intel_buffer.ReadSHORT();
						data_format = intel_buffer.ReadCHAR();
						// ZLIB is tested before LZW, and a format byte with neither flag is read
						// but draws nothing.
						if ((data_format & FLGS_ZLIB_DI_CMDS) != 0) {
							rc = image.addZLIBData(left, bottom, right, top, buffer,
									intel_buffer.GetOffset());
							if (rc) {
								if (needImageSizeUpdate) {
									setTaskFrameSize(width, height);
								}
								scroll_pane.repaint();
							} else {
								// A decoding failure is fatal: the error is shown and the console
								// closes.
								showMessageDialog( this,
										NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources,
										"RCJavaError"),
										new StringBuffer().append(NLSUtilities.getNLSString(
										RC_RESOURCES_BUNDLE_NAME, rcResources,
										"RCConsoleTitle")).append(" - ").append(target_name).toString(),
										JOptionPane.ERROR_MESSAGE);
								consoleCancel();
							}
						} else if ((data_format & FLGS_LZW_DI_CMDS) != 0) {
							rc = image.addGIFData(left, bottom, right, top, buffer,
									intel_buffer.GetOffset());
							if (rc) {
								if (needImageSizeUpdate) {
									setTaskFrameSize(width, height);
								}
								scroll_pane.repaint();
							} else {
								showMessageDialog( this,
										NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources,
										"RCJavaError"),
										new StringBuffer().append(NLSUtilities.getNLSString(
										RC_RESOURCES_BUNDLE_NAME, rcResources,
										"RCConsoleTitle")).append(" - ").append(target_name).toString(),
										JOptionPane.ERROR_MESSAGE);
								consoleCancel();
							}
						}
					}
					break;
				case RCTRANSP_TEXT:
					needTextSizeUpdate = false;
					// Text updates give the height in rows before the width in columns; a negative
					// value ends the session.
					new_height = intel_buffer.ReadSHORT();
					new_width = intel_buffer.ReadSHORT();
					if (new_height < 0 || new_width < 0) {
						showMessageDialog( this,
								NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources,
								"RCJavaError"),
								new StringBuffer().append(NLSUtilities.getNLSString(
								RC_RESOURCES_BUNDLE_NAME, rcResources,
								"RCConsoleTitle")).append(" - ").append(target_name).toString(),
								JOptionPane.ERROR_MESSAGE);
						consoleCancel();
						break;
					}
					// A new text panel is built when leaving graphics mode or when the grid size
					// changes; in both cases the frame is resized after the rows are applied.
					if (!text_mode) {
						text = new RCTextPanel(new_height, new_width);
						text.setSize(text.getPreferredSize());
						scroll_pane.setViewportView(text);
						text.invalidate();
						scroll_pane.invalidate();
						scroll_pane.doLayout();
						invalidate();
						validate();
						text_mode = true;
						text.addKeyListener(this);

						if (TWGMainGUI.getMainConsole().getRemoteKeyStrokeTarget() == 0) {
							text.setFocusTraversalKeysEnabled(false);
						}

						needTextSizeUpdate = true;
					} else if (new_height != text.getRows()
							|| new_width != text.getColumns()) {
						text = new RCTextPanel(new_height, new_width);
						text.setSize(text.getPreferredSize());
						scroll_pane.setViewportView(text);
						text.invalidate();
						scroll_pane.invalidate();
						scroll_pane.doLayout();
						invalidate();
						validate();
						text.addKeyListener(this);

						if (TWGMainGUI.getMainConsole().getRemoteKeyStrokeTarget() == 0) {
							text.setFocusTraversalKeysEnabled(false);
						}

						needTextSizeUpdate = true;
					}
					// Rows follow as a one-byte row index, then width Unicode characters, then
					// width attribute bytes; for a 25-row screen an index of 25 or more ends the
					// list, as does a failed updateRow.
					current = intel_buffer.ReadUCHAR();
					unicode = new char[new_width];
					attrib = new short[new_width];

					// Rows follow until a row index outside the screen ends the list
					rc = true;
					while (current < new_height && rc) {
						for (int i = 0; i < new_width; i++) {
							unicode[i] = intel_buffer.ReadUnicode();
						}
						for (int j = 0; j < new_width; j++) {
							attrib[j] = intel_buffer.ReadUCHAR();
						}
						rc = text.updateRow(current, unicode, attrib);
						current = intel_buffer.ReadUCHAR();
					}

					// The cursor x, y and attribute follow the row list and are read even when an
					// update failed.
					x = intel_buffer.ReadSHORT();
					y = intel_buffer.ReadSHORT();
					cursor_attrib = intel_buffer.ReadUCHAR();
					if (rc) {
						text.updateCursor(x, y, cursor_attrib);
						if (needTextSizeUpdate) {
							setTaskFrameSize(text.getPreferredSize().width,
									text.getPreferredSize().height);
						}
						scroll_pane.repaint();
					} else {
						showMessageDialog( this,
								NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources,
								"RCJavaError"),
								new StringBuffer().append(NLSUtilities.getNLSString(
								RC_RESOURCES_BUNDLE_NAME, rcResources,
								"RCConsoleTitle")).append(" - ").append(target_name).toString(),
								JOptionPane.ERROR_MESSAGE);
						consoleCancel();
					}
					break;
				case RCTRANSP_CLIPBOARD:
					// Clipboard text from the target is read as a zero-terminated string and
					// placed on the local system clipboard with this frame as owner.
					String clipText = intel_buffer.ReadASCIIZ();
					getToolkit().getSystemClipboard().setContents(new StringSelection(clipText), this);
					break;

				case RCTRANSP_REFRESH:
					oldRefreshValue = refreshValue;
					// The radio selection moves only when the value changed; a value outside the
					// four rates is stored but selects no item.
					refreshValue = intel_buffer.ReadSHORT();
					if (oldRefreshValue != refreshValue) {
						switch (refreshValue) {
							case RC_REFRESH_FASTEST:
								session_refresh_rate_fastest.setSelected(true);
								break;
							case RC_REFRESH_FAST:
								session_refresh_rate_fast.setSelected(true);
								break;
							case RC_REFRESH_MEDIUM:
								session_refresh_rate_medium.setSelected(true);
								break;
							case RC_REFRESH_SLOW:
								session_refresh_rate_slow.setSelected(true);
								break;
						}
					}

					break;
				case RCTRANSP_LOGERROR:
					// A failed log reverts the log controls and sends the stop command, as Stop
					// Log does, and then reports the error.
					file_start_log.setEnabled(true);
					file_stop_log.setEnabled(false);
					recordButton.setEnabled(true);
					stopButton.setEnabled(false);
					transport.SendCommand(RC_CONSOLE_STOP_LOG);
					if (image != null) {
						scroll_pane.requestFocus();
					}
					showMessageDialog( this,
							NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources,
							"RCLogSessionError"),
							new StringBuffer().append(NLSUtilities.getNLSString(
							RC_RESOURCES_BUNDLE_NAME, rcResources, "RCConsoleTitle")).append(
							" - ").append(target_name).toString(),
							JOptionPane.ERROR_MESSAGE);
					break;
				case RCTRANSP_POINTER_TYPE:
					// Read the pointer type from the message.
					pointerType = intel_buffer.ReadSHORT();
					// A known type with no table entry for the current scheme becomes the default
					// type.
					if ((pointerType != RC_POINTER_UNKNOWN)
							&& !isCursorIndex(pointerScheme, pointerType)) {
						pointerType = RC_POINTER_DEFAULT;
					}
					// A custom pointer carries a hot spot of two one-byte values and an image of
					// width * height * 2 * 4 / 8 bytes; for 32 by 32 that is 32 * 64 * 4 / 8 =
					// 1024 bytes.
					if (pointerType == RC_POINTER_UNKNOWN) {
						// A custom pointer: the hot spot and the image
						// data follow in the message.
						pointerHotSpot = new Point (intel_buffer.ReadCHAR(),
								intel_buffer.ReadCHAR());

						// read and keep the pointer image data
						int imageSize = (pointerWidth * (pointerHeight * 2)
								* 4) / 8;
						// A negative size, or one larger than the bytes left in the message,
						// discards the image and sets the platform default cursor.
						if ((imageSize < 0) || (imageSize > intel_buffer.GetBuffer().length
								- intel_buffer.GetOffset())) {
							pointerImageData = null;
							image.setCursor(Cursor
									.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
							break;
						}
						pointerImageData = intel_buffer.ReadCHARArray(imageSize);

						// If we are in control mode then set the pointer.
						if (mode == RC_CONSOLE_CONTROL) {
							// A pointer with an invalid hot spot falls back
							// to the default pointer of the scheme.
							if ((pointerHotSpot.x < 0)
									|| (pointerHotSpot.y < 0)
									|| (pointerHotSpot.x >= pointerWidth)
									|| (pointerHotSpot.y >= pointerHeight)) {
								try {
									image
											.setCursor(RCCustomCursor
											.loadCustomCursor(
											RCCursorTable.cursors[pointerScheme][RC_POINTER_DEFAULT],
											pointerWidth, pointerHeight));
								} catch (AWTException awte) {
									// can't load the pointer so
									// set to a default pointer.
									image
											.setCursor(Cursor
											.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
								}
							} else {
								// create the custom cursor.
								image.setCursor(RCCustomCursor.createCursor(
										pointerWidth, pointerHeight,
										pointerImageData, pointerHotSpot));
							}
						} else {
							// not in control mode so just
							// set to a default pointer.
							image.setCursor(Cursor
									.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						}
						break;
					}

					// Table pointers are loaded as real cursors only in control mode; in monitor
					// mode the pointer is instead drawn into the image when
					// RCTRANSP_POINTER_POSITION arrives.
					try {
						if (mode == RC_CONSOLE_CONTROL) {
							image.setCursor(RCCustomCursor.loadCustomCursor(RCCursorTable.cursors[pointerScheme][
									pointerType], pointerWidth, pointerHeight));
						} else {
							image
									.setCursor(Cursor
											.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						}
					} catch (AWTException ae) {
						// can't load the image use the standard awt pointer types.

						switch (pointerType) {
							// If loading fails, types with a matching AWT shape get it, and types
							// without a case here keep the cursor already set.
							case RC_POINTER_DEFAULT:
								image
										.setCursor(Cursor
										.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
								break;
							case RC_POINTER_WAIT:
								image
										.setCursor(Cursor
										.getPredefinedCursor(Cursor.WAIT_CURSOR));
								break;
							case RC_POINTER_TEXT:
								image
										.setCursor(Cursor
										.getPredefinedCursor(Cursor.TEXT_CURSOR));
								break;
							case RC_POINTER_NS:
								image
										.setCursor(Cursor
										.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
								break;
							case RC_POINTER_WE:
								image
										.setCursor(Cursor
										.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
								break;
							case RC_POINTER_NWSE:
								image
										.setCursor(Cursor
										.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR));
								break;
							case RC_POINTER_NESW:
								image
										.setCursor(Cursor
										.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR));
								break;
							case RC_POINTER_MOVE:
								image
										.setCursor(Cursor
										.getPredefinedCursor(Cursor.MOVE_CURSOR));
								break;
							case RC_POINTER_CROSS:
								image
										.setCursor(Cursor
										.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
								break;
							case RC_POINTER_HAND:
								image
										.setCursor(Cursor
										.getPredefinedCursor(Cursor.HAND_CURSOR));
								break;
						}
					}
					break;
				case RCTRANSP_POINTER_SCHEME:
					// Get the new pointer scheme to be used
					int newPointerScheme = intel_buffer.ReadSHORT();
					// A new scheme is accepted only if the table has a default entry for it; the
					// current type is then checked again against the scheme in use.
					if (isCursorIndex(newPointerScheme, RC_POINTER_DEFAULT)) {
						pointerScheme = newPointerScheme;
					}
					if ((pointerType != RC_POINTER_UNKNOWN)
							&& !isCursorIndex(pointerScheme, pointerType)) {
						pointerType = RC_POINTER_DEFAULT;
					}

					// Preload the cursors of the scheme for faster display.
					for (int i = 0; i < 15;i++) {
						// Indices 0 to 14 cover every table type up to RC_POINTER_PEN; crosshair
						// and pen are not preloaded, and entries that fail to load are skipped.
						if ((i != RC_POINTER_CROSS) && (i != RC_POINTER_PEN)
								&& isCursorIndex(pointerScheme, i)) {
							try { 
								RCCustomCursor.loadCustomCursor(RCCursorTable.cursors[pointerScheme][i], 
										pointerWidth, pointerHeight);
							}
							catch (AWTException ae) {
								// a cursor that can't be loaded is skipped
							}
						}
					}
					break;
				case RCTRANSP_POINTER_POSITION:
					// The position is read as two unsigned shorts and used only in monitor mode,
					// where the pointer image is drawn at the position minus its hot spot; a hot
					// spot of (5, 3) at (100, 50) draws at (95, 47).
					x = intel_buffer.ReadUSHORT();
					y = intel_buffer.ReadUSHORT();
					if (mode == RC_CONSOLE_MONITOR) {
						if (pointerType != RC_POINTER_UNKNOWN) {
							try {	
								// Table pointers are looked up by a key made of the name, ".", the
								// width, "x" and the height, so a 32 by 32 pointer uses the name
								// followed by ".32x32".
								String cursorName = RCCursorTable.cursors[pointerScheme][pointerType];
								String cursorNameAndSize = new StringBuffer().append(cursorName).
									append(".").
									append(pointerWidth).
									append("x").
									append(pointerHeight).
									toString();
								Image cursorImage = RCCustomCursor.getCursorImage(cursorNameAndSize);
								Point hotSpot = RCCustomCursor.getCursorHotSpot(cursorNameAndSize);
								image.addPointerData(cursorImage, x - hotSpot.x, y - hotSpot.y);
							} catch (AWTException ae) {
								// nothing currently use the current cursor
							}
						} else if ((pointerHotSpot != null)
								&& ((pointerHotSpot.x < 0)
								|| (pointerHotSpot.y < 0)
								|| (pointerHotSpot.x >= pointerWidth)
								|| (pointerHotSpot.y >= pointerHeight))) {
							// Here the custom pointer's hot spot lies outside its size, so the
							// scheme's default pointer is drawn instead.
							try {	
								String cursorName = RCCursorTable.cursors[pointerScheme][RC_POINTER_DEFAULT];
								String cursorNameAndSize = new StringBuffer().append(cursorName).
									append(".").
									append(pointerWidth).
									append("x").
									append(pointerHeight).
									toString();
								Image cursorImage = RCCustomCursor.getCursorImage(cursorNameAndSize);
								Point hotSpot = RCCustomCursor.getCursorHotSpot(cursorNameAndSize);
								image.addPointerData(cursorImage, x - hotSpot.x, y - hotSpot.y);
							} catch (AWTException ae) {
								// nothing currently use the current cursor
							}
						} else if ((pointerImageData != null)
								&& (pointerHotSpot != null)) {
							// A valid custom pointer is drawn from the image bytes kept from the
							// last RCTRANSP_POINTER_TYPE.
							Image cursorImage = RCCustomCursor.createCursorImage(
									pointerWidth, pointerHeight, pointerImageData);
							image.addPointerData(cursorImage, x - pointerHotSpot.x, y - pointerHotSpot.y);
						}
					}
					break;

				case RCTRANSP_CONSOLE:
					// Other consoles have notified of their status
					otherConsoles = intel_buffer.ReadSHORT();
					// Each entry holds a 2-byte mode, a 4-byte console id, a 4-byte length and
					// that many Unicode characters; the last character is left out of the name, so
					// a length of 6 yields 5 characters, and entries of length 0 are skipped.
					for (int i = 0; i < otherConsoles; i++) {
						new_mode = intel_buffer.ReadSHORT();
						console_id = intel_buffer.ReadLONG();
						user_length = intel_buffer.ReadLONG();
						if (user_length > 0) {
							user_name = new String(intel_buffer.ReadUnicodeArray(user_length), 0, user_length -1);

							// The shared console_list is always updated, so a dialog opened later
							// starts from the current state; an open dialog is also updated
							// directly.
							RCConnectionData.updateConsoleList(console_id,
									user_name, new_mode, console_list);
							if (connection_dialog != null) {
								connection_dialog.updateDialog(console_id,
										user_name, new_mode);
							}
						}
					}
					break;
				case RCTRANSP_MODE:
					// New console mode, update the title bar or that we've lost control
					oldMode = mode;
					// The value goes straight into mode, which the input handlers read; oldMode
					// lets the request and busy cases put the previous mode back.
					mode = intel_buffer.ReadSHORT();
					if (mode == RC_CONSOLE_CONTROL) {
						// We have control, set up the menus and such
						requesting_control = false;
						updateTitle(NLSUtilities.getNLSString(
								RC_RESOURCES_BUNDLE_NAME, rcResources, "RCActive"));
						// Menus change only when the menu bar exists; in control mode Edit and
						// Keys are enabled, as is every Session item except Control.
						if (menu != null) {
							edit.setEnabled(true);
							keys.setEnabled(true);
							session.setEnabled(true);
							session_control.setEnabled(false);
							session_monitor.setEnabled(true);
							session_suspend.setEnabled(true);
							session_refresh_rate.setEnabled(true);
							session_refresh_rate_fastest.setEnabled(true);
							session_refresh_rate_fast.setEnabled(true);
							session_refresh_rate_medium.setEnabled(true);
							session_refresh_rate_slow.setEnabled(true);
						}
						// The overlaid pointer image is cleared, since in control mode the panel's
						// own cursor shows the pointer.
						image.addPointerData(null, 0, 0);
					}
					if (mode == RC_CONSOLE_MONITOR) {
						// We may be returning from control without having it
						if (requesting_control) {
							showMessageDialog( this,
									NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources,
									"RCRequestDenied"),
									new StringBuffer().append(NLSUtilities.getNLSString(
									RC_RESOURCES_BUNDLE_NAME, rcResources,
									"RCConsoleTitle")).append(" - ").append(target_name)
									.toString(), JOptionPane.INFORMATION_MESSAGE);
							requesting_control = false;
						}

						// Update the GUI
						updateTitle(NLSUtilities.getNLSString(
								RC_RESOURCES_BUNDLE_NAME, rcResources, "RCMonitor"));
						if (menu != null) {
							edit.setEnabled(false);
							keys.setEnabled(false);
							session.setEnabled(true);
							session_control.setEnabled(true);
							session_monitor.setEnabled(false);
							session_suspend.setEnabled(true);
							session_refresh_rate.setEnabled(true);
							// In monitor mode only the current refresh rate item stays enabled, so
							// the rate is shown but can't be changed.
							switch (refreshValue) {
								case RC_REFRESH_FASTEST:
									session_refresh_rate_fastest.setEnabled(true);
									session_refresh_rate_fast.setEnabled(false);
									session_refresh_rate_medium.setEnabled(false);
									session_refresh_rate_slow.setEnabled(false);
									break;
								case RC_REFRESH_FAST:
									session_refresh_rate_fastest.setEnabled(false);
									session_refresh_rate_fast.setEnabled(true);
									session_refresh_rate_medium.setEnabled(false);
									session_refresh_rate_slow.setEnabled(false);
									break;
								case RC_REFRESH_MEDIUM:
									session_refresh_rate_fastest.setEnabled(false);
									session_refresh_rate_fast.setEnabled(false);
									session_refresh_rate_medium.setEnabled(true);
									session_refresh_rate_slow.setEnabled(false);
									break;
								case RC_REFRESH_SLOW:
									session_refresh_rate_fastest.setEnabled(false);
									session_refresh_rate_fast.setEnabled(false);
									session_refresh_rate_medium.setEnabled(false);
									session_refresh_rate_slow.setEnabled(true);
									break;
							}
						}
					}
					if (mode == RC_CONSOLE_SUSPEND) {
						// We may be returning from control without having it
						if (requesting_control) {
							showMessageDialog( this,
									NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources,
									"RCRequestDenied"),
									new StringBuffer().append(NLSUtilities.getNLSString(
									RC_RESOURCES_BUNDLE_NAME, rcResources,
									"RCConsoleTitle")).append(" - ").append(target_name)
									.toString(), JOptionPane.INFORMATION_MESSAGE);
							requesting_control = false;
						}

						// Update the GUI
						updateTitle(NLSUtilities.getNLSString(
								RC_RESOURCES_BUNDLE_NAME, rcResources, "RCSuspend"));
						if (menu != null) {
							edit.setEnabled(false);
							keys.setEnabled(false);
							session.setEnabled(true);
							session_control.setEnabled(true);
							session_monitor.setEnabled(true);
							session_suspend.setEnabled(false);
							// Suspended mode disables the whole refresh submenu.
							session_refresh_rate.setEnabled(false);
						}
					}
					if (mode == RC_CONSOLE_TERMINATE) {
						// Connection was terminated for some reason
						client_rc = intel_buffer.ReadSHORT();

						// A terminate before any image exists waits up to five seconds on this
						// frame's monitor while the scroll pane is still null, then reports the
						// in-use and knock codes through transportError and any other code as a
						// connection error.
						if (image == null) {
							// Give the UI up to 5 seconds to be created
							// before reporting the error.
							synchronized(this) {
								if (scroll_pane == null) {
									try {										  
										wait(5000); 
									} catch(InterruptedException ie){
										// ignored, the wait is only a grace period
									}
								}
							}

							// Communication error, this target can't be remoted
							switch (client_rc) {
								case RC_ERROR_INUSE: // fall through here for message
								case RC_ERROR_KK_REJECT:
								case RC_ERROR_KK_TIMEOUT:
									transportError(client_rc);
									break;
								default:
									showMessageDialog(
											RCConsole.this,
											NLSUtilities.getNLSString(
											RC_RESOURCES_BUNDLE_NAME, rcResources,
											"RCConnectError"),
											new StringBuffer().append(
											NLSUtilities.getNLSString(
											RC_RESOURCES_BUNDLE_NAME, rcResources,
											"RCConsoleTitle")).append(" - ").append(
											target_name).toString(),
											JOptionPane.ERROR_MESSAGE);
							}
						} else {
							// Once the screen has been shown, the target's code is reported
							// through transportError.
							transportError(client_rc);
						}
						// consoleCancel follows either report, ending the session.
						consoleCancel();
					}
					if (mode == RC_CONSOLE_REQUEST) {
						// A control request needs confirmation; keep the current mode
						mode = oldMode;
						if (menu != null) {
							session.setEnabled(false);
						}
						// The confirm dialog blocks this thread with the Session menu disabled,
						// which is re-enabled afterwards; a confirmed request sends
						// RC_CONSOLE_MONITOR, any other answer RC_CONSOLE_CONTROL.
						confirm = RCConfirmDialog.showConfirmDialog(this);
						if (menu != null) {
							session.setEnabled(true);
						}
						if (confirm) {
							transport.SendCommand(RC_CONSOLE_MONITOR);
						} else {
							transport.SendCommand(RC_CONSOLE_CONTROL);
						}
					}
					if (mode == RC_CONSOLE_REQUEST_BUSY) {
						// Host is busy, keep the current mode
						mode = oldMode;
						showMessageDialog( this,
								NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources,
								"RCRequestBusy"),
								new StringBuffer().append(NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources,
								"RCConsoleTitle")).append(" - ").append(target_name).toString(),
								JOptionPane.INFORMATION_MESSAGE);
						// A busy reply ends the pending request, so a later change to monitor mode
						// shows no denial message.
						requesting_control = false;
					}
					break;
			}
			// need this to make it gc if we get a big flurry of messages before the gc gets around to it.
			intel_buffer = null;
			buffer = null;
			// The next read happens only while transport is set; pCleanUp clears it, which leaves
			// buffer null and ends the loop.
			if (transport != null) {
				buffer = transport.ReceiveData();
			}
		}
	}

	/**
	 * Tells whether the scheme and pointer type select an entry of the cursor table.
	 */
	private static boolean isCursorIndex(int scheme, int type) {
		// Both indices are range-checked against the table; for example scheme 19 is valid only if
		// the table has at least 20 schemes, and type 14 only if that scheme has at least 15
		// entries.
		return (scheme >= 0) && (scheme < RCCursorTable.cursors.length)
				&& (type >= 0) && (type < RCCursorTable.cursors[scheme].length);
	}

	/**
	 * Resize and centre the frame for the given content size.
	 * @param width Width of the displayed content.
	 * @param height Height of the displayed content.
	 */
	private void setTaskFrameSize(int width, int height) {
		Dimension screenDimension = Toolkit.getDefaultToolkit()
				.getScreenSize();
		// The frame needs the content size plus the scroll pane and frame insets, and for the
		// height also the menu bar and toolbar heights.
		int actualFrameWidth = (width + scroll_pane.getInsets().left
				+ scroll_pane.getInsets().right + this.getInsets().left + this
				.getInsets().right);
		int actualFrameHeight = (height + menu.getHeight()
				+ toolbarPanel.getHeight()
				+ scroll_pane.getInsets().top
				+ scroll_pane.getInsets().bottom
				+ this.getInsets().top
				+ this.getInsets().bottom);

		// A frame that fits the screen both ways is centred, for example a 660 by 560 frame on a
		// 1280 by 1024 screen goes to (640 - 330, 512 - 280) = (310, 232); a larger one fills the
		// screen from (0, 0).
		if (actualFrameWidth < screenDimension.width
				&& actualFrameHeight < screenDimension.height) {
			// Center the frame and resize it
			int newX = screenDimension.width / 2 - actualFrameWidth / 2;
			int newY = screenDimension.height / 2 - actualFrameHeight / 2;
			// Location and size are set only when they differ from the current values.
			if (this.getLocation().x != newX || this.getLocation().y != newY) {
				setLocation(newX, newY);
			}
			if (getSize().width != actualFrameWidth
					|| getSize().height != actualFrameHeight) {
				this.setSize(actualFrameWidth, actualFrameHeight);
			}
		} else {
			// Fill the screen and resize it
			if (this.getLocation().x != 0 || this.getLocation().y != 0) {
				setLocation(0, 0);
			}
			if (getSize().width != screenDimension.width
					|| getSize().height != screenDimension.height) {
				setSize(screenDimension);
			}
		}
	}

	/**
	 * Get the name of the log file from the user and, after verifying its
	 * validity, create the log task and tell the target to start session
	 * logging.
	 */
	private void saveSession() {
		// The prompt suggests the target name; cancelling returns null and ends the logging setup
		// with nothing changed.
		String newLogName = (String) TWGOptionPane.showInputDialog(this,
				NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources,
				"RCSaveSessionMessage"), NLSUtilities.getNLSString(
				RC_RESOURCES_BUNDLE_NAME, rcResources, "RCSaveSessionTitle"),
				JOptionPane.INFORMATION_MESSAGE, null, null, target_name);
		if (newLogName != null) {
			// An empty or blank name prompts again by calling saveSession recursively, as the
			// duplicate, creation and improper-name errors below also do.
			if (newLogName.equals("")) {
				saveSession();
				return;
			}

			// Set when the name can't be used as a file name
			boolean improperName = false;
			if (!newLogName.trim().equals("")) {
				boolean duplicate = false;
				// The name must not match any existing task's name, since it becomes the title of
				// a new task.
				Enumeration enumeration = TWGConTask.AllConTasks();
				TWGConTask conTask = null;

				while (enumeration.hasMoreElements()) {
					conTask = (TWGConTask) enumeration.nextElement();
					if (conTask.getName().equals(newLogName)) {
						duplicate = true;
						break;
					}
				}

				if (duplicate) {
					TWGOptionPane.showMessageDialog( this,
							NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources,
							"RCDuplicateError"), NLSUtilities.getNLSString(
							RC_RESOURCES_BUNDLE_NAME, rcResources,
							"RCErrorTitle"), JOptionPane.ERROR_MESSAGE);
					saveSession();
				} else {
					FSServer fsServer = null;
					boolean error = false;
					try {
						// FSServer failures are printed and recorded in error; without an FSServer
						// the name can't be checked, and the attempt is reported as a creation
						// error.
						fsServer = new FSServer(true);
					} catch (UserNotAuthorizedException exception) {
						exception.printStackTrace();
						error = true;
					} catch(FTException exception) {
						exception.printStackTrace();
						error = true;
					}

					TWGConfigProperties.initialize();
					// The log path is the remote persistent data path, with "data" as the default,
					// and the name appended directly with no separator added.
					String fullLogFileName = new StringBuffer()
							.append(TWGConfigPropertiesRemote.get(
							transport.rcServiceNode, "twg.persistent.data.path",
							"data")).append(newLogName).toString();
					if (fsServer != null) {
						try {
							// An existing file counts as a creation error; otherwise one byte is
							// written and the file deleted, so a name the file system rejects is
							// caught as improperName before any task is created.
							if (fsServer.exists(fullLogFileName)) {
								error = true;
							} else {
								// Test that the name is usable by writing and deleting the file
								OutputStream outputStream = fsServer.getOutputStream(fullLogFileName);
								if (outputStream != null) {
									try {
										outputStream.write(1);
										outputStream.flush();
										outputStream.close();
									} catch (IOException exception) {
										improperName = true;
									}
									if (!improperName) {
										fsServer.deleteFile(fullLogFileName);
									}
								} else {
									improperName = true;
								}
							}
						} catch(FTException exception) {
							exception.printStackTrace();
							error = true;
						}
					} else {
						error = true;
					}

					if (error) {
						TWGOptionPane.showMessageDialog( this,
								NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources,
								"RCLogCreationError"),
								NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources,
								"RCErrorTitle"), JOptionPane.ERROR_MESSAGE);
						saveSession();
						return;
					}
					if (improperName) {
						TWGOptionPane.showMessageDialog( this,
								NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources,
								"RCImproperChars"), NLSUtilities.getNLSString(
								RC_RESOURCES_BUNDLE_NAME, rcResources,
								"RCErrorTitle"), JOptionPane.ERROR_MESSAGE);
						saveSession();
						return;
					}

					// Log does not exist, create its task
					Properties props = new Properties();
					// The task properties come from a bundled template, then Title is set to the
					// name and TaskID to a fixed prefix followed by the name.
					long taskOID = 0L;
					try {
						InputStream stream = TWGEnvironment.getResourceAsStream("com/syrerio/twg/rcconsole/RCSessionLog.properties");
						props.load(stream);
					} catch (IOException exception) {
						TWGOptionPane.showMessageDialog( this,
								NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources,
								"RCLogCreationError"),
								NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources,
								"RCErrorTitle"), JOptionPane.ERROR_MESSAGE);
						// A failed template load still goes on to the task creation attempt, but
						// the error flag set here makes the method return before logging starts.
						error = true;
					}
					props.put("Title", newLogName);
					props.put("TaskID", new StringBuffer().append(
							"Tivoli|").append(newLogName).toString());
					try {
						TWGConsoleServiceNode node = TWGConsoleServiceNode.getConsoleServiceNode();
						taskOID = TWGRemoteTaskManager.createDefaultTask(node, props, "com.syrerio.twg.rcconsole.RCConsoleExtension");
					} catch (TWGTaskCreationException exception) {
						TWGOptionPane.showMessageDialog( this,
								NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME,
								rcResources, "RCLogCreationError"),
								NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME,
								rcResources, "RCErrorTitle"),
								JOptionPane.ERROR_MESSAGE);
						error = true;
					} catch(ServiceNodeClosedException exception) {
						TWGOptionPane.showMessageDialog( this,
								NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME,
								rcResources, "RCLogCreationError"),
								NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME,
								rcResources, "RCErrorTitle"),
								JOptionPane.ERROR_MESSAGE);
						error = true;
					}

					// On any error here the log controls stay unchanged and the method returns
					// without prompting again.
					if (error) {
						return;
					}

					// Only after the task exists do the log controls switch and the target receive
					// START_LOG with the name as a Unicode string.
					file_start_log.setEnabled(false);
					file_stop_log.setEnabled(true);
					recordButton.setEnabled(false);
					stopButton.setEnabled(true);
					transport.SendCommandAndUnicodeString(RC_CONSOLE_START_LOG,
							newLogName);
					props = null;
				}
			} else {
				saveSession();
				return;
			}
		}
	}

	/**
	 * Wrapper for message dialog calls, shown on the event dispatch thread.
	 */
	private void showMessageDialog(Component parentComponent, String message, String title, int messageType) {
		// Off the event thread the dialog is shown through invokeAndWait, so the message thread
		// blocks until the user dismisses it; exceptions from that call are ignored.
		RCMessageDialog showModalDialog = new RCMessageDialog();

		showModalDialog.parentComponent = parentComponent;
		showModalDialog.message = message;
		showModalDialog.title = title;
		showModalDialog.messageType = messageType;
		if (!SwingUtilities.isEventDispatchThread()) {
			try {
				SwingUtilities.invokeAndWait(showModalDialog);
			}catch (Exception exception) {
			}
		}else{
			// On the event thread the dialog runs directly, since invokeAndWait can't be called
			// from that thread.
			showModalDialog.run();
		}
	}

	/**
	 * Holds the information for a message dialog request.
	 */
	private static class RCMessageDialog implements Runnable {
		/**
		 * The caller fills in these fields before the object is run.
		 */
		protected Component parentComponent;
		protected String message;
		protected String title;
		protected int messageType;

		public void run() {
			TWGOptionPane.showMessageDialog(parentComponent, message, title, messageType);
		}

	}

	/**
	 * Runs saveSession on the event queue for the Start Log action.
	 */
	private static class RCSaveDialog implements Runnable {
		RCConsole console;

		public RCSaveDialog(RCConsole console) {
			this.console = console;
		}

		public void run() {
			console.saveSession();
		}
	}

	/**
	 * Builds and shows the connection dialog on the event queue for the Consoles menu item.
	 */
	private static class RCConnectionDialogRunnable implements Runnable {
		RCConsole console;

		public RCConnectionDialogRunnable(RCConsole console) {
			this.console = console;
		}
		public void run() {
			console.connection_dialog = new RCConnectionDialog(console,
					console.target_name, console.console_list);
			// With no saved size the dialog starts at half the console's width and a quarter of
			// its height, centred on it; an 800 by 600 console at (100, 100) gives 400 by 150 at
			// (300, 325).
			if (console.connection_dialog_size == null) {
				console.connection_dialog_size = new Dimension(
						console.getSize().width / 2,
						console.getSize().height / 4);
			}
			if (console.connection_dialog_location == null) {
				console.connection_dialog_location = new Point(
						console.getLocation().x + console.getSize().width / 2
						- console.connection_dialog_size.width / 2, console
						.getLocation().y + console.getSize().height / 2
						- console.connection_dialog_size.height / 2);
			}
			console.connection_dialog.setSize(console.connection_dialog_size);
			console.connection_dialog.setLocation(console.connection_dialog_location);
			console.connection_dialog.show();
		}
	}
}
