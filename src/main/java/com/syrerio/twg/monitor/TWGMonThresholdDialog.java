/*
 * Shows a frame for creating, editing or deleting one monitor threshold on an attribute path for a
 * set of groups, systems or a task, and talks to the monitor service through a ServiceNode. The
 * constructor opens the node, reads the server's configuration flags, checks which targets support
 * change-based and queued events, and fetches the existing threshold. It then builds a numeric,
 * enumerated or string view from the attribute type bits and fills it. The config, get, create,
 * update and delete requests go through doCommand, which encodes each one either as a byte stream
 * or as a serialized object according to the server's StreamingSupported flag. OK validates and
 * sends a create or update, Delete removes the retrieved threshold, and closeConsole runs pCleanUp
 * to close the node and drop the listeners. Two static vectors track open dialogs and task frames,
 * so a second request for the same targets brings back the open dialog, and removing the last task
 * frame closes all open dialogs.
 */
package com.syrerio.twg.monitor;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGHelpContext;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.ResolveFilterMembersCommand;
import com.syrerio.twg.engine.TWGConUser;
import com.syrerio.twg.engine.TWGGetAttributeCommand;
import com.syrerio.twg.guilibs.DoubleField;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.SpinField;
import com.syrerio.twg.guilibs.TWGButtonPanel;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGBoolean;
import com.syrerio.twg.libs.TWGByteStreamer;
import com.syrerio.twg.libs.TWGInteger;
import com.syrerio.twg.libs.TWGLong;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFFrame;
import com.syrerio.uif.controls.UFTextField;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.accessibility.AccessibleContext;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A frame that is also its own action, item, key, change and window-attribute listener, so the
 * widgets it wires report back to the handlers below and pCleanUp detaches them before the frame
 * is disposed.
 */
public class TWGMonThresholdDialog extends UFFrame implements
		java.awt.event.ActionListener, ItemListener, KeyListener,
		ChangeListener, WindowAttributeListener {
	/**
	 * Attribute path sent to the server in get and create requests and used in the
	 * duplicate-dialog key; the displayable path beside it only feeds the header label, its
	 * tooltip and the threshold's displayable path.
	 */
	private TWGMonAttributePath programPath = null;
	private TWGMonAttributePath displayPath = null;
	private Locale locale = null;
	/**
	 * Service node opened by nodeInit and used for every server request; closeSvcNode sets it back
	 * to null, getAttributeInfoForMO checks it for null, and doCommand and getGroupsListOfSystems
	 * expect it to be open.
	 */
	private ServiceNode sn = null;
	private JLabel dialogLabel = null;
	private JLabel nameLabel = null;
	private JLabel descLabel = null;
	/**
	 * Bundle name passed together with monitorResources to NLSUtilities.getNLSString on every text
	 * lookup in the dialog.
	 */
	private static String monitorResourcesBundleName = "com.syrerio.twg.monitor.TWGMonitorResources";
	private ResourceBundle monitorResources = null;
	/**
	 * Target groups, which may be null. A task id outranks them in get and create requests; with
	 * groups non-null, get sends them only when exactly one is present and create sends only the
	 * first, while checkChangenQueueSupport prefers systemIds when both are set.
	 */
	private LongValueSet groupIds = null;
	/**
	 * Target managed object ids; get and create requests use them only when groupIds is null and
	 * no task id is set.
	 */
	private LongValueSet systemIds = null;
	/**
	 * Task id, zero meaning none; when non-zero the get and create requests target the task
	 * instead of groups or systems.
	 */
	private long taskId = 0;
	private TWGHelpContext ivHelp = null;
	/**
	 * Set only after the view is built and filled, so a constructor that brought back another
	 * dialog or failed to reach the server neither shows this frame nor registers it for
	 * window-attribute changes.
	 */
	private boolean showThisInstanceOfDialog = false;
	/**
	 * Taken from the server's StreamingSupported key; in doCommand it chooses between the
	 * byte-stream command codes with an IntelByteBuffer payload and the Java command codes with a
	 * serialized object.
	 */
	private boolean serializeRequests = false;

	/**
	 * Server capability flags read in getServerConfigInfo and false unless the server reports
	 * them; buildHeaderView places the change-based check box and the queue row only when the
	 * matching flag is true.
	 */
	private boolean serverChangeThresholds = false;
	private boolean serverEventQueueing = false;
	/**
	 * Target capability flags set by checkChangenQueueSupport; verifyOnClose shows a warning,
	 * without blocking the send, when the user asks for queueing or change-based processing that
	 * these flags rule out.
	 */
	private boolean clientChangeThresholds = false;
	private boolean clientEventQueueing = false;

	/**
	 * The defaults 1 and 2 are kept when the server omits MajorVersion or MinorVersion, and
	 * setThresholdInfo marks the threshold as version 1 only for that exact pair.
	 */
	private int serverMajorVersion = 1;
	private int serverMinorVersion = 2;
	/**
	 * Whole get response, kept so the constructor can read its enumeration string sets and its
	 * threshold set.
	 */
	private TWGMonRspGetThreshold serverResponse = null;
	/**
	 * Enumeration strings for the attribute, set only when the server returns exactly one set;
	 * buildView, verifyOnClose and updateDialogWithInfo pick the enumerated panel over the string
	 * panel when it is non-null.
	 */
	private TWGMonEnumStrings enumStrings = null;
	/**
	 * Threshold from the get response, null when none came back; when present the constructor
	 * loads it into the widgets.
	 */
	private TWGMonThreshold thresholdResponse = null;
	/**
	 * Id of an existing threshold, left null when the server returned id zero; non-null makes
	 * setThresholdInfo send an update instead of a create, and it is the id the delete request
	 * carries.
	 */
	private TWGMonThresholdId retreivedID = null;
	/**
	 * Read-only access of the current console user; when true the constructor disables every input
	 * and the OK and Delete buttons after the fields are filled.
	 */
	private boolean ROaccess = false;
	/**
	 * Attribute type bit mask from the caller: 8 is tested first (enumerated), then 1 (numeric),
	 * then 2 (string), so a value with several bits set follows the first match; for example 9
	 * builds the enumerated view.
	 */
	private int attributeType = 0;
	private JPanel clientBorderPanel = null;
	private JPanel clientPanel = null;
	private TWGButtonPanel btnPnl = null;
	private JPanel headerView = null;
	private UFTextField nameField = null;
	private UFTextField descriptiveField = null;
	private JPanel threshView = null;
	private JPanel entryPanel1 = null;
	private JPanel entryPanel2 = null;
	private JPanel entryPanel3 = null;
	private JPanel textPanel = null;
	private JPanel graphicPanel = null;
	private JPanel inputPanel = null;
	private JPanel tempTitledPanel1 = null;
	private JPanel tempTitledPanel2 = null;
	private JPanel threshView1 = null;
	private JPanel threshView2 = null;
	private JPanel tempPanel1 = null;
	private JPanel tempPanel2 = null;
	private JPanel tempPanel3 = null;
	private JPanel tempPanel4 = null;
	private JPanel tempPanel5 = null;
	private JPanel shell = null;
	private JCheckBox enabledCheckBox = null;
	private JCheckBox changeBasedCheckBox = null;
	private ImageIcon thermomImageIcon = null;
	private ImageIcon thermomDisabledImageIcon = null;
	private JLabel thermomIconHolder = null;
	private JLabel queueLabel = null;
	private JLabel durationLabel = null;
	private JLabel resendLabel = null;
	private DoubleField errorHighField = null;
	private DoubleField warnHighField = null;
	private DoubleField warnLowField = null;
	private DoubleField errorLowField = null;
	private SpinField queueField = null;
	private SpinField durationField = null;
	private SpinField resendField = null;
	private JComboBox durationUnitsField = null;
	private JComboBox resendUnitsField = null;
	private JButton deleteBtn = null;
	private JButton helpBtn = null;
	private JButton okBtn = null;
	private JButton cancelBtn = null;
	private JLabel secondLabel = null;
	private JLabel minuteLabel = null;
	private JLabel hourLabel = null;
	private JLabel dayLabel = null;
	private String secondText = null;
	private String secondTextAccessibleDesc = null;
	private String minuteText = null;
	private String minuteTextAccessibleDesc = null;
	private String hourText = null;
	private String hourTextAccessibleDesc = null;
	private String dayText = null;
	private String dayTextAccessibleDesc = null;
	private EnumThresholdPanel enumPanel = null;
	private StringThresholdPanel stringPanel = null;
	private JComboBox defaultStringTypeField = null;
	private JLabel errorLabel = null;
	private JLabel warnLabel = null;
	private JLabel normalLabel = null;

	/**
	 * Seconds per resend unit; 3600 matches the hour item selected at build time, and
	 * itemStateChanged and setTimeText keep it in step with the units box, since setThresholdInfo
	 * multiplies the spin value by it.
	 */
	private int resendMultiplier = 3600;
	/**
	 * Seconds per duration unit; 60 matches the minute item selected at build time, so the default
	 * 5 in the spin field is sent as 300 seconds.
	 */
	private int durationMultiplier = 60;

	private boolean highErrorValid = false;
	private boolean lowErrorValid = false;
	private boolean highWarningValid = false;
	private boolean lowWarningValid = false;

	private double highErrorSetPoint = 0;
	private double highWarningSetPoint = 0;
	private double lowErrorSetPoint = 0;
	private double lowWarningSetPoint = 0;

	/**
	 * Class names matched against a managed object's class list; for a native object the agent
	 * version decides its support, while SNMP and other objects count as supported.
	 */
	private final String NativeMOClass = "com.syrerio.twg.engine.TWGNativeManagedObject";
	private final String SnmpMOClass = "com.syrerio.twg.snmp.TWGSNMPDevice";
	/**
	 * Cache of class lists by managed object id, filled by getClassHierarchyInfoForMO so an object
	 * whose list was returned is not queried again; pCleanUp sets it to null.
	 */
	private LongKeyTable moClassListList = null;

	/**
	 * All open threshold dialogs, shared by every instance: a dialog joins in the constructor once
	 * it is not a duplicate and leaves in pCleanUp, and handleDialogAlreadyOpen searches it by
	 * target key.
	 */
	private static Vector openThresholdDialogs = new Vector();
	/**
	 * Frames registered through addActiveTaskFrame; when the last one is removed, all open
	 * threshold dialogs are closed.
	 */
	private static Vector openMonitorTaskFrames = new Vector();

	/**
	 * Frame icon loaded once per class from the images resource path and set on each dialog in the
	 * constructor.
	 */
	private static final ImageIcon THRESH_APPLIED_ICON = new ImageIcon(
			UFImageLoader.getImage(new String(
					"/com/syrerio/twg/monitor/images/thrshs16.gif")));

	/**
	 * Registers a frame so checkAndMaybeCloseAll leaves the threshold dialogs open while it is
	 * listed; adding the same frame twice lists it twice, so it must then be removed twice.
	 */
	protected static void addActiveTaskFrame(Object frame) {

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.entryExit(512L,
					"Entering/Exiting TWGMonThresholdDialog.addActiveTaskFrame");

		openMonitorTaskFrames.addElement(frame);
	}

	/**
	 * Removes one entry for the frame and then closes all threshold dialogs if no frame is left;
	 * removing a frame that was never added still runs that check.
	 */
	protected static void removeActiveTaskFrame(Object frame) {

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.entry(512L,
					"Entering TWGMonThresholdDialog.removeActiveTaskFrame");

		openMonitorTaskFrames.removeElement(frame);

		checkAndMaybeCloseAll();

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.exit(512L,
					"Exiting TWGMonThresholdDialog.removeActiveTaskFrame");

	}

	/********************************************************************************************************************
	 *
	 * Method Name: checkAndMaybeCloseAll()
	 *
	 * Description: This method will check if all of the Task frames are closed
	 * and if they are then it will close all open threshold dialogs.
	 *
	 * Return Values: none
	 *
	 *******************************************************************************************************************/
	private static void checkAndMaybeCloseAll() {
		if (TWGRas.isDebugEnabled(512L))
			TWGRas
					.entry(512L,
							"Entering TWGMonThresholdDialog.checkAndMaybeCloseAll");

		// Only an empty frame list closes dialogs; with frames still registered the call just
		// traces its entry and exit.
		if (openMonitorTaskFrames.isEmpty()) {

			if (TWGRas.isDebugEnabled(512L))
				TWGRas
						.debug(
								512L,
								"TWGMonThresholdDialog.checkAndMaybeCloseAll: number to close = "
										+ openThresholdDialogs.size());

			// Each closeConsole runs pCleanUp, which removes that dialog from
			// openThresholdDialogs; that removal is what lets this loop end, and it is why the
			// loop reads firstElement instead of iterating the vector it empties.
			while (!openThresholdDialogs.isEmpty()) {
				TWGMonThresholdDialog tempObj = (TWGMonThresholdDialog) openThresholdDialogs
						.firstElement();

				tempObj.closeConsole();
			}
		}

		if (TWGRas.isDebugEnabled(512L))
			TWGRas
					.exit(512L,
							"Exiting TWGMonThresholdDialog.checkAndMaybeCloseAll");

	} // end checkAndMaybeCloseAll()

	/********************************************************************************************************************
	 *
	 * Method Name: generateThresholdPanelIdString()
	 *
	 * Description: This method will generate a unique ID string based on the
	 * moids, groups and a TWGMonAttributePath object.
	 *
	 * Return Values: String - representing this particular dialog
	 *
	 *******************************************************************************************************************/
	private static String generateThresholdPanelIdString(Object thisgroupIds,
			Object thisMOids, Object thisProgPath) {
		if (TWGRas.isDebugEnabledH(512L))
			TWGRas
					.entryH(512L,
							"Entering TWGMonThresholdDialog.generateThresholdPanelIdString");

		// Builds the key that handleDialogAlreadyOpen compares: each group id prefixed with G,
		// then each system id prefixed with S, then the path text. For groups {1, 2}, systems {7}
		// and a path printing as P the key is G1G2S7P; null id sets add nothing, but the path must
		// not be null because toString is called on it.
		LongValueSet grpids = (LongValueSet) thisgroupIds;
		LongValueSet moids = (LongValueSet) thisMOids;
		TWGMonAttributePath progpath = (TWGMonAttributePath) thisProgPath;
		long[] groups = new long[0];
		long[] systems = new long[0];
		String sortStr = "";
		if (grpids != null) {
			groups = grpids.GetValues();
		}

		if (moids != null) {
			systems = moids.GetValues();
		}

		for (int i = 0; i < groups.length; i++) {
			sortStr = sortStr + "G" + groups[i];
		}

		for (int i = 0; i < systems.length; i++) {
			sortStr = sortStr + "S" + systems[i];
		}

		sortStr = sortStr + progpath.toString();

		if (TWGRas.isDebugEnabledH(512L))
			TWGRas
					.exitH(512L,
							"Exiting TWGMonThresholdDialog.generateThresholdPanelIdString: sortStr = "
									+ sortStr);

		return sortStr;
	} // end generateThresholdPanelIdString()

	/********************************************************************************************************************
	 *
	 * Method Name: TWGMonThresholdDialog()
	 *
	 * Description: Creates the threshold dialog for the given attribute path
	 * and targets, without a task.
	 *
	 *******************************************************************************************************************/
	public TWGMonThresholdDialog(TWGHelpContext ivHelp, String dialogTitle,
			TWGMonAttributePath programPath,
			TWGMonAttributePath displayablePath, Locale desiredLocale,
			int attrType, LongValueSet groupIds, LongValueSet moIds) {
		// Delegates with task id zero, so the get and create requests target the groups or systems
		// instead of a task.
		this(ivHelp, dialogTitle, programPath, displayablePath, desiredLocale,
				attrType, groupIds, moIds, 0);
	}

	/********************************************************************************************************************
	 *
	 * Method Name: TWGMonThresholdDialog()
	 *
	 * Description: Creates the threshold dialog for the given attribute path,
	 * targets and task, retrieves the current threshold from the server and
	 * shows the dialog. If a dialog for the same targets and path is already
	 * open, that one is brought up instead.
	 *
	 *******************************************************************************************************************/
	public TWGMonThresholdDialog(TWGHelpContext ivHelp, String dialogTitle,
			TWGMonAttributePath programPath,
			TWGMonAttributePath displayablePath, Locale desiredLocale,
			int attrType, LongValueSet groupIds, LongValueSet moIds, long taskId) {

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.entry(512L, "Entering TWGMonThresholdDialog.ctor");

		// The arguments are stored before any lookup because handleDialogAlreadyOpen and the
		// requests below read them from this instance.
		this.ivHelp = ivHelp;
		this.programPath = programPath;
		this.displayPath = displayablePath;
		this.attributeType = attrType;
		this.groupIds = groupIds;
		this.locale = desiredLocale;
		this.systemIds = moIds;
		this.taskId = taskId;

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.debug(512L,
					"TWGMonThresholdDialog.TWGMonThresholdDialog:"
							+ "\n\t programPath = " + programPath
							+ "\n\t displayPath = " + displayablePath
							+ "\n\t locale      = " + desiredLocale
							+ "\n\t attributeType = " + attrType
							+ "\n\t groupIds    = " + groupIds
							+ "\n\t systemIds   = " + moIds
							+ "\n\t taskId      = " + taskId);

		// Created before anything can query class lists through checkChangenQueueSupport.
		moClassListList = new LongKeyTable();

		// Texts are loaded for the default locale, not for desiredLocale.
		monitorResources = ResourceBundle.getBundle(monitorResourcesBundleName,
				Locale.getDefault());

		setTitle(dialogTitle);

		setIconImage(THRESH_APPLIED_ICON.getImage());
		// The duplicate check runs before this dialog joins openThresholdDialogs, so it cannot
		// match itself; a match brings the existing dialog up and this one is closed without
		// opening a service node.
		if (handleDialogAlreadyOpen()) {

			closeConsole();

		} else {
			openThresholdDialogs.addElement(this);

			// A failed node start shows the get-failure message and closes the frame;
			// closeConsole's cleanup removes it from openThresholdDialogs again.
			if (!nodeInit()) {

				TWGRas.error(512L,
						"TWGMonThresholdDialog.ctor: Service node not started");

				TWGOptionPane
						.showMessageDialog(
								this,
								NLSUtilities.getNLSString(
										monitorResourcesBundleName,
										monitorResources,
										"ThreshDialog.unknownGetFailureError"),
								NLSUtilities
										.getNLSString(
												monitorResourcesBundleName,
												monitorResources,
												"ThreshDialog.unknownGetFailureErrorTitle"),
								JOptionPane.ERROR_MESSAGE);

				closeConsole();

			} else {

				// otherwise initial connection was successful

				getServerConfigInfo();
				// Runs after getServerConfigInfo, whose StreamingSupported flag sets how doCommand
				// encodes the get request below and whose capability flags buildView reads; this
				// call resolves target support through the node, and only verifyOnClose reads its
				// result.
				checkChangenQueueSupport();

				TWGMonEnumStrings newStringsOnAttribute = null;
				// False when doCommand returned something other than a get response, for instance
				// after a send failure.
				boolean success = getThresholdInfo();

				if (success) { // we got the response block

					TWGMonEnumStrings[] enumStringsSet = serverResponse
							.getEnumStringsSet();

					if (enumStringsSet == null) {

						if (TWGRas.isDebugEnabled(512L))
							TWGRas
									.debug(512L,
											"TWGMonThresholdDialog.TWGMonThresholdDialog: No Enumeration Strings Set Returned");

					} else {
						// only a single set of strings is used

						if (enumStringsSet.length == 1) {
							// Only a set of exactly one is used; zero or several sets leave
							// enumStrings null, so an enumerated attribute falls back to the
							// string view.
							newStringsOnAttribute = enumStringsSet[0];

							enumStrings = newStringsOnAttribute;

							if (TWGRas.isDebugEnabled(512L))
								TWGRas
										.debug(512L,
												"TWGMonThresholdDialog.TWGMonThresholdDialog: Enumerated Strings = "
														+ enumStrings);

						} else {

							if (TWGRas.isDebugEnabled(512L))
								TWGRas
										.debug(512L,
												"TWGMonThresholdDialog.TWGMonThresholdDialog: No Enumeration Strings Returned");

						} // enumStringsSet.length == 1

					} // enumStringsSet == null

					TWGMonThreshold[] threshSet = serverResponse
							.getThresholdSet();

					if (threshSet != null) {

						// An answer holding anything other than one non-null threshold leaves
						// thresholdResponse null, and the dialog opens with empty fields.
						if (threshSet.length == 1 && threshSet[0] != null) {
							thresholdResponse = threshSet[0];

							// could be case where no threshold exists (add)
							if (threshSet[0].getThreshIDClass().getThreshID() != 0) {
								// Id zero marks a response without a stored threshold, so
								// retreivedID stays null and OK will create a new one.
								retreivedID = threshSet[0].getThreshIDClass();
							}
							if (TWGRas.isDebugEnabled(512L))
								TWGRas
										.debug(512L,
												"TWGMonThresholdDialog.TWGMonThresholdDialog: Threshold retreived, ID = "
														+ retreivedID);

							TWGOutput.println("Threshold retreived, ID="
									+ retreivedID);

						} else { // server didn't return a threshhold.

							if (TWGRas.isDebugEnabled(512L))
								TWGRas
										.debug(512L,
												"TWGMonThresholdDialog.TWGMonThresholdDialog: Threshold not retreived");

							TWGOutput.println("Threshold not retreived");

						} // threshSet.length == 1

					} // threshSet != null

					// Read here but applied at the end of this block, after updateDialogWithInfo
					// and setOkButtonEnabledState have set their enable states, so the read-only
					// state is the one that remains.
					ROaccess = TWGConUser.getCurrent().isReadOnlyGroupAccess();

					// Needs enumStrings and the server flags set above, because both decide which
					// panels are built.
					buildView();

					// Starts unselected; updateDialogWithInfo below sets it from the retrieved
					// threshold when one exists.
					changeBasedCheckBox.setSelected(false);

					// The enumerated panel exists only when buildView saw enumStrings, so both
					// tests hold together here.
					if (enumPanel != null && enumStrings != null) {
						enumPanel.setEnumList(enumStrings);
					}

					if (thresholdResponse != null) {
						updateDialogWithInfo(thresholdResponse);
					}

					// Called once the fields hold their loaded values, since it reads the name
					// field and the value fields.
					setOkButtonEnabledState();

					Dimension frameSize = getFrameSize();
					center(frameSize.width, frameSize.height);

					nameField.requestFocusInWindow();

					showThisInstanceOfDialog = true;
					if (ROaccess) {
						disableAllFields();
						okBtn.setEnabled(false);
						deleteBtn.setEnabled(false);
					}

				} else { // no response block

					TWGRas
							.error(512L,
									"TWGMonThresholdDialog.ctor: no response block from server");

					TWGOptionPane
							.showMessageDialog(
									this,
									NLSUtilities
											.getNLSString(
													monitorResourcesBundleName,
													monitorResources,
													"ThreshDialog.unknownGetFailureError"),
									NLSUtilities
											.getNLSString(
													monitorResourcesBundleName,
													monitorResources,
													"ThreshDialog.unknownGetFailureErrorTitle"),
									JOptionPane.ERROR_MESSAGE);

					closeConsole();

				} // success
			} // node initialized
		} // dialog already open

		// The failure and duplicate paths leave this false, so only a fully built dialog becomes
		// visible.
		if (showThisInstanceOfDialog) {
			setVisible(true);
		}

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.exit(512L, "Exiting TWGMonThresholdDialog.ctor");

		// Runs on every path; updateWithNewAttributes returns at once when buildView never ran,
		// because clientPanel is still null then.
		updateWithNewAttributes(TWGMainGUI.getMainConsole()
				.getWindowAttributes());

		// Only shown dialogs subscribe; pCleanUp removes the listener, and on the other paths
		// closeConsole already ran that removal before anything was added.
		if (showThisInstanceOfDialog) {
			TWGMainGUI.getMainConsole().addWindowAttributeChangeListener((WindowAttributeListener)this);
		}
	} // end TWGMonThresholdDialog()

	// ----------------------------------------------------------------------------

	/********************************************************************************************************************
	 *
	 * Method Name: handleDialogAlreadyOpen()
	 *
	 * Description: Shows an already open dialog for the same groups, systems
	 * and path, if there is one.
	 *
	 * Return Values: true if such a dialog was found
	 *
	 *******************************************************************************************************************/
	private boolean handleDialogAlreadyOpen() {

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.entry(512L,
					"Entering TWGMonThresholdDialog.handleDialogAlreadyOpen");

		boolean resurfacedDialog = false;

		String testIdString = "";
		// Key built from this instance's stored targets and path, compared with the same key
		// computed for each open dialog.
		String myIdString = generateThresholdPanelIdString(groupIds, systemIds,
				programPath);

		Enumeration e = openThresholdDialogs.elements();
		while (e.hasMoreElements()) {
			TWGMonThresholdDialog tempObj = (TWGMonThresholdDialog) e
					.nextElement();

			testIdString = generateThresholdPanelIdString(tempObj.groupIds,
					tempObj.systemIds, tempObj.programPath);

			// The first equal key wins; setVisible shows the existing dialog again and the search
			// stops.
			if (testIdString.equals(myIdString)) {
				tempObj.setVisible(true);
				resurfacedDialog = true;
				break;
			}
		}

		if (TWGRas.isDebugEnabled(512L))
			TWGRas
					.exit(512L,
							"Exiting TWGMonThresholdDialog.handleDialogAlreadyOpen: resurfacedDialog = "
									+ resurfacedDialog);

		return resurfacedDialog;

	} // end handleDialogAlreadyOpen()

	/********************************************************************************************************************
	 *
	 * Method Name: nodeInit()
	 *
	 * Description: This method is to start the service node.
	 *
	 * Return Values: true if the service node was created
	 *
	 *******************************************************************************************************************/
	public boolean nodeInit() {

		TWGRas.entry(512L, "Entering TWGMonThresholdDialog.nodeInit");

		boolean nodeInitialized = false;

		try {
			TWGRas.debug(512L,
					"TWGMonThresholdDialog.nodeInit: Creating Service Node");
			// A new node per dialog; a false Create or any of the three caught exceptions is
			// logged and reported to the constructor as false.
			sn = new ServiceNode();
			if (!sn.Create()) {
				TWGRas.error(512L,
						"TWGMonThresholdDialog.nodeInit: Create failed");
			} else {
				nodeInitialized = true;
			}

		} catch (BadServiceNodeImplException ex) {
			TWGRas.error(512L, "BadServiceNodeImplException", ex);
		} catch (ServiceNodeClosedException ex) {
			TWGRas.error(512L, "ServiceNodeClosedException", ex);
		} catch (ServiceNodeException ex) {
			TWGRas.error(512L, "ServiceNodeException", ex);
		}
		TWGRas.exit(512L, "Exiting TWGMonThresholdDialog.nodeInit");

		return nodeInitialized;
	}

	/********************************************************************************************************************
	 *
	 * Method Name: closeSvcNode()
	 *
	 * Description: This method is to close the service node.
	 *
	 * Return Values: none
	 *
	 *******************************************************************************************************************/
	public void closeSvcNode() {

		TWGRas.entry(512L, "Entering TWGMonThresholdDialog.closeSvcNode");

		// Does nothing when the node was never opened or is already closed, since sn is null then.
		if (sn != null) {
			try {

				sn.Close();

			} catch (com.syrerio.twg.libs.ServiceNodeClosedException sncx) {

				TWGRas.error(512L,
						"TWGMonThresholdDialog.closeSvcNode: Exception", sncx);

			} catch (com.syrerio.twg.libs.ServiceNodeException snx) {

				TWGRas.error(512L,
						"TWGMonThresholdDialog.closeSvcNode: Exception", snx);

			}
			// Cleared even when Close threw, so a second cleanup skips the close.
			sn = null;
		}
		TWGRas.exit(512L, "Exiting TWGMonThresholdDialog.closeSvcNode");
	} // end closeSvcNode()

	// ----------------------------------------------------------------------------
	/********************************************************************************************************************
	 *
	 * Method Name: checkChangenQueueSupport()
	 *
	 * Description: This method will interrogate the agent or client if necessary
	 * to determine if change based and event queueing processing is supported
	 * or not. These conditional results will then be used with the client
	 * dialog to generate warning messages in order to let the customer know
	 * that certain features that may have been selected are not available to
	 * all of the managed objects being monitored.
	 *
	 * Return Values: none
	 *
	 * Field Names Used:
	 * clientChangeThresholds - contains the results of this determination
	 * clientEventQueueing - contains the results of this determination
	 *
	 *******************************************************************************************************************/
	private void checkChangenQueueSupport() {
		LongValueSet targetIds = null;

		// System ids take precedence; without them only the first group is resolved into member
		// systems, and an empty group yields an empty set.
		if (systemIds != null) {
			targetIds = systemIds;
		} else if (groupIds != null) {
			if (groupIds.Length() > 0) {
				targetIds = getGroupsListOfSystems(groupIds.GetValue(0));
			} else {
				targetIds = new LongValueSet();
			}
		}

		// targetIds is null only when neither id set was given; an empty set skips the loop and,
		// with 0 of 0 supported, also ends with both flags true.
		if (targetIds == null) {
			// no targets known, assume support
			clientChangeThresholds = true;
			clientEventQueueing = true;
		} else {
			int supportedSystems = 0;
			for (int index = 0; index < targetIds.Length(); index++) {
				long testSystem = targetIds.GetValue(index);
				// Native objects count only when their agent version can be read and is at least
				// 210000000; a missing version is logged and the object counts as unsupported.
				if (isInstanceOf(testSystem, NativeMOClass)) { // Native

					DataValue agentLevel = getAttributeInfoForMO(testSystem,
							"NativeMO.agentVer");
					if (agentLevel != null) {
						long verLev = ((TWGLong) agentLevel).getValue();
						TWGRas
								.debugH(512L,
										"TWGMonThresholdDialog.checkClientLevels: Engine return agent version = "
												+ verLev);
						if (verLev >= 210000000L) {
							supportedSystems++;
						}
					} else {
						TWGRas
								.error(512L,
										"TWGMonThresholdDialog.checkChangeSupport: Error agent informatino returned for moid = "
												+ testSystem);
					}
				} else if (isInstanceOf(testSystem, SnmpMOClass)) { // SNMP
					// SNMP objects and objects of any other class count as supported without a
					// version query.
					supportedSystems++;
				} else { // something else
					supportedSystems++;
				}
			}
			// One unsupported target clears both flags; for example three systems with one native
			// agent below the level give 2 < 3, so verifyOnClose will warn.
			if (supportedSystems < targetIds.Length()) {
				clientChangeThresholds = false;
				clientEventQueueing = false;
			} else {
				clientChangeThresholds = true;
				clientEventQueueing = true;
			}
		}
	} // end checkChangenQueueSupport()

	/********************************************************************************************************************
	 *
	 * Method Name: getGroupsListOfSystems()
	 *
	 * Description: This method will take the group managed object ID provided
	 * and query the engine to resolve all of the filter members for that
	 * managed object ID.
	 *
	 * Parameters:
	 * foid - the group managedobject ID
	 *
	 * Return Values: The list of member managed objects IDs.
	 *
	 *******************************************************************************************************************/
	public LongValueSet getGroupsListOfSystems(long foid) {

		// Sends a member resolution for the group through the service node and returns the member
		// ids held by the command after the send.
		ResolveFilterMembersCommand cmd = new ResolveFilterMembersCommand(foid);

		try {
			sn.SendCommand(cmd);
		} catch (ServiceNodeException snx) {
		} catch (InterruptedException ix) {
		}

		return cmd.getMemberManagedObjectIDs();

	} // end getGroupsListOfSystems()

	/********************************************************************************************************************
	 *
	 * Method Name: isInstanceOf(long,String)
	 *
	 * Description: This method will query a particular managed object for the
	 * definition and existance of a particular class.
	 *
	 * Parameters:
	 * moid - the managed object to query
	 * className - the class to search for
	 *
	 * Return Values: final determination if class exists
	 *
	 *******************************************************************************************************************/
	public boolean isInstanceOf(long moid, String className) {
		if (TWGRas.isDebugEnabledH(512L))
			TWGRas
					.entryH(512L,
							"Entering TWGMonThresholdDialog.isObjectInstanceOf: moid = "
									+ moid + " className = " + className);

		boolean result = false;

		// Matches the exact class name against the object's class list; a list that could not be
		// read gives false.
		String[] hierarchy = getClassHierarchyInfoForMO(moid);
		if (hierarchy != null) {
			for (int index = 0; index < hierarchy.length; index++) {
				if (hierarchy[index].equals(className)) {
					result = true;
					break;
				}
			}
		}

		if (TWGRas.isDebugEnabledH(512L))
			TWGRas
					.exitH(512L,
							"Exiting TWGMonThresholdDialog.isObjectInstanceOf: result = "
									+ result);

		return result;
	} // end isInstanceOf(long,String)

	/********************************************************************************************************************
	 *
	 * Method Name: getClassHierarchyInfoForMO(long)
	 *
	 * Description: This method will query the managed object for the hierarchy
	 * of classes that it supports. This will use the table to determine if this
	 * information exists already and if not it will go out and query it.
	 *
	 * Parameters:
	 * moid - the managed object id
	 *
	 * Return Values: the class hierarchy
	 *
	 *******************************************************************************************************************/
	public String[] getClassHierarchyInfoForMO(long moid) {
		if (TWGRas.isDebugEnabledH(512L))
			TWGRas
					.entryH(512L,
							"Entering TWGMonThresholdDialog.getClassHierarchyInfoForMO: moid = "
									+ moid);

		String[] result = null;

		// Cache hit first; only a miss queries the .classlist attribute.
		result = (String[]) moClassListList.FindObject(moid);
		if (result == null) {
			DataValue returnedData = getAttributeInfoForMO(moid, ".classlist");

			// Anything other than a string array, including null, is neither cached nor returned,
			// so a later call asks the server again.
			if (returnedData instanceof TWGStringArray) {
				String[] tempClassList = ((TWGStringArray) returnedData)
						.getValue();
				for (int index = 0; index < tempClassList.length; index++) {
					// Entries are interned before caching so the stored lists share string
					// instances.
					tempClassList[index] = tempClassList[index].intern();
				}
				moClassListList.InsertObject(moid, tempClassList);

				result = tempClassList;
			}
		}

		if (TWGRas.isDebugEnabledH(512L))
			TWGRas
					.exitH(512L,
							"Exiting TWGMonThresholdDialog.getClassHierarchyInfoForMO: result = "
									+ result);

		return result;
	} // end getClassHierarchyInfoForMO(long)

	/********************************************************************************************************************
	 *
	 * Method Name: getAttributeInfoForMO(long,String)
	 *
	 * Description: This method will get a particular attribute from a managed
	 * object.
	 *
	 * Parameters:
	 * moid - the managed object id
	 * attrId - the attribute name to query
	 *
	 * Return Values: the attribute value.
	 *
	 *******************************************************************************************************************/
	public DataValue getAttributeInfoForMO(long moid, String attrId) {
		if (TWGRas.isDebugEnabledH(512L))
			TWGRas
					.entryH(512L,
							"Entering TWGMonThresholdDialog.getAttributeInfoForMO: moid = "
									+ moid);

		DataValue result = null;

		// Without an open node nothing is sent and null is returned; send failures are logged and
		// also give null.
		if (sn != null) {
			String[] attsToGet = { attrId };

			Exception excpt = null;

			try {
				TWGGetAttributeCommand getCmd = new TWGGetAttributeCommand(moid,
						attsToGet);
				sn.SendCommand(getCmd);

				// Reads back the value for the same object and attribute name from the command
				// after the send.
				DataValue returnedData = getCmd.getAttributeValue(moid, attrId);

				result = returnedData;

			} catch (ServiceNodeClosedException e) {
				excpt = e;
			} catch (ServiceNodeException e) {
				excpt = e;
			} catch (InterruptedException e) {
				excpt = e;
			} finally {
				if (excpt != null) {
					TWGRas
							.error(512L,
									"TWGMonThresholdDialog.getAttributeInfoForMO: Exception",
									excpt);
				}
			}

		}

		if (TWGRas.isDebugEnabledH(512L))
			TWGRas
					.exitH(512L,
							"Exiting TWGMonThresholdDialog.getAttributeInfoForMO: result = "
									+ result);

		return result;

	} // end getAttributeInfoForMO(long,String)

	/********************************************************************************************************************
	 *
	 * Method Name: getServerConfigInfo()
	 *
	 * Description: This method will get the Communication mode and version
	 * level from the server
	 *
	 * Return Values: none
	 *
	 * Field Names Used:
	 * serializeRequests - used to store the server level
	 * serverMajorVersion
	 * serverMinorVersion
	 * serverChangeThresholds
	 * serverEventQueueing
	 *
	 *******************************************************************************************************************/
	private void getServerConfigInfo() {

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.entry(512L,
					"Entering TWGMonThresholdDialog.getServerConfigInfo");

		// Asks for five keys in one request; each is applied only if present in the reply, so a
		// missing key keeps the field's initial value.
		TWGMonCmdGetConfig getConfigCmd = new TWGMonCmdGetConfig();
		getConfigCmd.addKey("StreamingSupported");
		getConfigCmd.addKey("EventQueueSupported");
		getConfigCmd.addKey("ChangeBasedThresholdsSupported");
		getConfigCmd.addKey("MajorVersion");
		getConfigCmd.addKey("MinorVersion");

		// When run from the constructor, serializeRequests is still false here, so the config
		// request itself goes out under the Java command code.
		TWGMonRsp response = doCommand(getConfigCmd,
				TWGMonRspGetConfig.class, TWGMonCmd.TWG_MON_GET_CONFIG_CMD,
				TWGMonCmd.TWG_MON_BYTESTREAM_GET_CONFIG_CMD);

		// A failed send returns a plain TWGMonRsp, which fails this test and leaves every default
		// in place.
		if (response instanceof TWGMonRspGetConfig) {
			TWGMonRspGetConfig monReply = (TWGMonRspGetConfig) response;

			// If this value does not exist then it should be assumed that
			// it is not supported

			TWGBoolean serialSupported =
					(TWGBoolean) monReply.getValueByKey("StreamingSupported");

			// A missing StreamingSupported key leaves serializeRequests false, so later requests
			// keep the serialized-object form.
			if (serialSupported != null) {
				serializeRequests = serialSupported.getValue();
				TWGOutput
						.println("Setting Serialize Commands flag to "
								+ serializeRequests);

				if (TWGRas.isDebugEnabled(512L))
					TWGRas
							.debug(512L,
									"TWGMonThresholdDialog.getServerConfigInfo: Setting Serialize Commands flag to "
											+ serializeRequests);
			}

			TWGBoolean queueSupported =
					(TWGBoolean) monReply.getValueByKey("EventQueueSupported");

			if (queueSupported != null) {
				serverEventQueueing = queueSupported.getValue();
				TWGOutput
						.println("Setting Server Event Queueing flag to "
								+ serverEventQueueing);

				if (TWGRas.isDebugEnabled(512L))
					TWGRas
							.debug(
									512L,
									"TWGMonThresholdDialog.getServerConfigInfo: Setting Server Event Queueing flag to "
											+ serverEventQueueing);
			}

			TWGBoolean changeSupported =
					(TWGBoolean) monReply.getValueByKey("ChangeBasedThresholdsSupported");

			if (changeSupported != null) {
				serverChangeThresholds = changeSupported.getValue();
				TWGOutput
						.println("Setting Server Change Based Thresholds flag to "
								+ serverChangeThresholds);

				if (TWGRas.isDebugEnabled(512L))
					TWGRas
							.debug(
									512L,
									"TWGMonThresholdDialog.getServerConfigInfo: Setting Server Change Based Thresholds flag to "
											+ serverChangeThresholds);
			}

			TWGInteger majorVersion =
					(TWGInteger) monReply.getValueByKey("MajorVersion");

			if (majorVersion != null) {
				serverMajorVersion = majorVersion.getValue();
				TWGOutput
						.println("Setting Server Major version value to "
								+ serverMajorVersion);

				if (TWGRas.isDebugEnabled(512L))
					TWGRas
							.debug(512L,
									"TWGMonThresholdDialog.getServerConfigInfo: Setting Server Major version value to "
											+ serverMajorVersion);
			}

			TWGInteger minorVersion =
					(TWGInteger) monReply.getValueByKey("MinorVersion");

			if (minorVersion != null) {
				serverMinorVersion = minorVersion.getValue();
				TWGOutput
						.println("Setting Server Minor version value to "
								+ serverMinorVersion);

				if (TWGRas.isDebugEnabled(512L))
					TWGRas
							.debug(512L,
									"TWGMonThresholdDialog.getServerConfigInfo: Setting Server Minor version value to "
											+ serverMinorVersion);
			}
		}

		TWGRas.exit(512L,
				"Exiting TWGMonThresholdDialog.getServerConfigInfo");

	} // end getServerConfigInfo()

	// ----------------------------------------------------------------------------

	public void buildButtons() {

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.entry(512L, "Entering TWGMonThresholdDialog.buildButtons");

		// Builds OK, Cancel, Delete and Help with localized texts and accessible descriptions, and
		// places them in the south of the content pane.
		String okBtnText = NLSUtilities.getNLSString(
				monitorResourcesBundleName, monitorResources, "ThreshDialog.okBtnText");
		String okBtnTextAccessibleDesc = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.okBtnTextAccessibleDesc");

		String cancelBtnText = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.cancelBtnText");
		String cancelBtnTextAccessibleDesc = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.cancelBtnTextAccessibleDesc");

		String deleteBtnText = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.deleteBtnText");
		String deleteBtnTextAccessibleDesc = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.deleteBtnTextAccessibleDesc");

		String helpBtnText = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.helpBtnText");
		String helpBtnTextAccessibleDesc = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.helpBtnTextAccessibleDesc");

		okBtn = new JButton(okBtnText);

		okBtn.getAccessibleContext().setAccessibleDescription(okBtnTextAccessibleDesc);

		cancelBtn = new JButton(cancelBtnText);

		cancelBtn.getAccessibleContext().setAccessibleDescription(cancelBtnTextAccessibleDesc);

		deleteBtn = new JButton(deleteBtnText);

		deleteBtn.getAccessibleContext().setAccessibleDescription(deleteBtnTextAccessibleDesc);

		helpBtn = new JButton(helpBtnText);

		helpBtn.getAccessibleContext().setAccessibleDescription(helpBtnTextAccessibleDesc);

		// Array order is the order in which TWGButtonPanel receives the buttons.
		JButton buttons[] = {okBtn, cancelBtn, deleteBtn, helpBtn};

		btnPnl = new TWGButtonPanel(buttons);

		btnPnl.setClassToImitate(JMenu.class);

		// Help gets no listener or action command here; buildView registers it with the help
		// context instead.
		okBtn.addActionListener(this);
		cancelBtn.addActionListener(this);
		deleteBtn.addActionListener(this);

		// actionPerformed dispatches on these command strings, so they must match its comparisons.
		okBtn.setActionCommand("ok");
		cancelBtn.setActionCommand("cancel");
		deleteBtn.setActionCommand("delete");

		// Delete starts disabled; updateDialogWithInfo enables it only for a threshold with a
		// non-zero id, the same case that sets retreivedID.
		deleteBtn.setEnabled(false);

		getContentPane().add("South", btnPnl);

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.exit(512L, "Exiting TWGMonThresholdDialog.buildButtons");

	}

	/**
	 * Builds the top part of the client panel: path label, name and description fields, the
	 * enabled and change-based check boxes, and the queue, duration and resend rows. Server flags
	 * decide whether the change-based box and the queue row are placed, but every widget is
	 * created either way so later code can read it.
	 */
	protected void buildHeaderView() {

		String nameText = NLSUtilities.getNLSString(
				monitorResourcesBundleName, monitorResources, "ThreshDialog.nameText");
		String nameTextAccessibleDesc = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.nameTextAccessibleDesc");
		String nameFieldAccessibleDesc = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.nameFieldAccessibleDesc");

		String descriptiveText = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.descriptiveText");
		String descriptiveTextAccessibleDesc = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.descriptiveTextAccessibleDesc");
		String descriptiveFieldAccessibleDesc = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.descriptiveFieldAccessibleDesc");

		String enabledText = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.enabledCheckBox");
		String enabledTextAccessibleDesc = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.enabledCheckBoxAccessibleDesc");
		String changeBasedText = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.changeBasedCheckBox");
		String changeBasedTextAccessibleDesc = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.changeBasedCheckBoxAccessibleDesc");

		// >>>>controllingPanel

		tempPanel1 = null;
		headerView = new JPanel();
		headerView.setLayout(new BoxLayout(headerView, BoxLayout.Y_AXIS));
		headerView.setBorder(new EmptyBorder(10, 10, 0, 10)); // top left bottom right

		// The header label is built from displayPath and shortened in buildHeaderPathLabel.
		dialogLabel = buildHeaderPathLabel();
		tempPanel1 = new JPanel();
		tempPanel1.add(dialogLabel);
		headerView.add(tempPanel1);

		// >>>>>>> tempPanel2

		tempPanel2 = new JPanel();
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		tempPanel2.setLayout(gb);
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(10, 10, 0, 10);
		c.gridwidth = 1;
		c.gridheight = 1;

		nameLabel = new JLabel(nameText);

		nameLabel.getAccessibleContext().setAccessibleDescription(nameTextAccessibleDesc);
		c.gridx = 0;
		c.gridy = 0;
		gb.setConstraints(nameLabel, c);
		tempPanel2.add(nameLabel);

		nameField = new UFTextField("", 20);
		nameField.getAccessibleContext().setAccessibleName(nameLabel.getText());
		nameField.getAccessibleContext().setAccessibleDescription(nameFieldAccessibleDesc);

		c.gridx = 1;
		c.gridy = 0;
		gb.setConstraints(nameField, c);
		tempPanel2.add(nameField);
		// Each key release on the name field reruns setOkButtonEnabledState, so OK follows whether
		// the name is blank.
		nameField.addKeyListener(this);

		descLabel = new JLabel(descriptiveText);

		descLabel.getAccessibleContext().setAccessibleDescription(descriptiveTextAccessibleDesc);
		c.gridx = 0;
		c.gridy = 1;
		gb.setConstraints(descLabel, c);
		tempPanel2.add(descLabel);

		descriptiveField = new UFTextField("", 20);
		descriptiveField.getAccessibleContext().setAccessibleName(descLabel.getText());
		descriptiveField.getAccessibleContext().setAccessibleDescription(descriptiveFieldAccessibleDesc);

		c.gridx = 1;
		c.gridy = 1;
		gb.setConstraints(descriptiveField, c);
		tempPanel2.add(descriptiveField);
		headerView.add(tempPanel2);
		//>>> tempPanel 3

		enabledCheckBox = new JCheckBox(enabledText);

		enabledCheckBox.getAccessibleContext().setAccessibleDescription(enabledTextAccessibleDesc);
		enabledCheckBox.setHorizontalAlignment(SwingConstants.LEFT);
		// The listener is attached before setSelected(true), so itemStateChanged runs now while
		// the later fields are still null; its null checks cover that.
		enabledCheckBox.addItemListener(this);
		enabledCheckBox.setSelected(true);

		tempPanel3 = new JPanel();
		tempPanel3.add(enabledCheckBox);
		headerView.add(tempPanel3);

		//>>> tempPanel 4

		changeBasedCheckBox = new JCheckBox(changeBasedText);

		changeBasedCheckBox.getAccessibleContext().setAccessibleDescription(changeBasedTextAccessibleDesc);
		changeBasedCheckBox.setHorizontalAlignment(SwingConstants.LEFT);
		changeBasedCheckBox.addItemListener(this);

		tempPanel4 = new JPanel();

		tempPanel4.add(changeBasedCheckBox);

		// The box is built even when hidden, because verifyOnClose, valueFieldIsValid and
		// setThresholdInfo read its state; hidden, it stays unselected unless a loaded threshold
		// sets it.
		if (serverChangeThresholds) {
			headerView.add(tempPanel4);
		}

		// this is where I will put the queue,duration and resend fields

		secondText = NLSUtilities.getNLSString(
				monitorResourcesBundleName, monitorResources, "ThreshDialog.secondText");
		secondTextAccessibleDesc = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.secondTextAccessibleDesc");

		minuteText = NLSUtilities.getNLSString(
				monitorResourcesBundleName, monitorResources, "ThreshDialog.minuteText");
		minuteTextAccessibleDesc = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.minuteTextAccessibleDesc");

		hourText = NLSUtilities.getNLSString(
				monitorResourcesBundleName, monitorResources, "ThreshDialog.hourText");
		hourTextAccessibleDesc = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.hourTextAccessibleDesc");

		dayText = NLSUtilities.getNLSString(
				monitorResourcesBundleName, monitorResources, "ThreshDialog.dayText");
		dayTextAccessibleDesc = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.dayTextAccessibleDesc");

		String queueText = NLSUtilities.getNLSString(
				monitorResourcesBundleName, monitorResources, "ThreshDialog.queueText");
		String queueTextAccessibleDesc = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.queueTextAccessibleDesc");

		String durationText = NLSUtilities.getNLSString(
				monitorResourcesBundleName, monitorResources, "ThreshDialog.durationText");
		String durationTextAccessibleDesc = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.durationTextAccessibleDesc");
		String durationFieldAccessibleDesc = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.durationFieldAccessibleDesc");
		String durationCBAccessibleName = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.durationCBAccessibleName");
		String durationCBAccessibleDesc = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.durationCBAccessibleDesc");

		String resendText = NLSUtilities.getNLSString(
				monitorResourcesBundleName, monitorResources, "ThreshDialog.resendText");
		String resendTextAccessibleDesc = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.resendTextAccessibleDesc");
		String resendFieldAccessibleDesc = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.resendFieldAccessibleDesc");
		String resendCBAccessibleName = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.resendCBAccessibleName");
		String resendCBAccessibleDesc = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.resendCBAccessibleDesc");

		//>>> Event Queueing Panel
		entryPanel1 = null;
		entryPanel1 = new JPanel();
		entryPanel1.setLayout(new GridLayout(1, 3));

		queueLabel = new JLabel(queueText);

		queueLabel.getAccessibleContext().setAccessibleDescription(queueTextAccessibleDesc);

		entryPanel1.add(queueLabel);

		// Queue depth spins from 0 to 100 and wraps; it starts at 0, which avoids the queue
		// warning in verifyOnClose.
		queueField = new com.syrerio.twg.guilibs.SpinField(
				0,  //  default value
				0, //  min value
				100,  //  max value
				false);
		queueField.setAccessibleName(queueLabel.getText());
		queueField.setAccessibleDescription(queueTextAccessibleDesc);

		queueField.setWrap(true); // set spin wrap enabled.
		queueField.setMinimum(0); // set min value.
		queueField.setMaximum(100); // set max value.

		entryPanel1.add(queueField);

		// Placed only when the server supports queueing, but setThresholdInfo sends its value
		// either way.
		if (serverEventQueueing) {
			headerView.add(entryPanel1);
		}

		headerView.add(Box.createVerticalStrut(5));

		//>>> Duration

		entryPanel2 = new JPanel();
		entryPanel2.setLayout(new GridLayout(1, 3));

		durationLabel = new JLabel(durationText);

		durationLabel.getAccessibleContext().setAccessibleDescription(durationTextAccessibleDesc);

		entryPanel2.add(durationLabel);

		// Duration starts at 5 and spans 0 to 24855 with wrapping; with the minute default the
		// sent delay is 5 times 60.
		durationField = new com.syrerio.twg.guilibs.SpinField(
				5,  //  default value
				0,  //  min value
				24855, //  max value
				false);

		durationField.setAccessibleName(durationLabel.getText());
		durationField.setAccessibleDescription(durationFieldAccessibleDesc);

		//  set spin wrap enabled.
		durationField.setWrap(true);
		//  set min value.
		durationField.setMinimum(0);
		//  set max value.
		durationField.setMaximum(24855);

		entryPanel2.add(durationField);

		durationUnitsField = new JComboBox();
		durationUnitsField.getAccessibleContext().setAccessibleName(durationCBAccessibleName);
		durationUnitsField.getAccessibleContext().setAccessibleDescription(
						durationCBAccessibleDesc);

		// The same four unit labels are items in both combo boxes; a combo box keeps items as
		// values, and CBLabel's toString supplies the text the default renderer shows.
		secondLabel = new CBLabel(secondText);

		secondLabel.getAccessibleContext().setAccessibleDescription(secondTextAccessibleDesc);

		minuteLabel = new CBLabel(minuteText);

		minuteLabel.getAccessibleContext().setAccessibleDescription(minuteTextAccessibleDesc);

		hourLabel = new CBLabel(hourText);

		hourLabel.getAccessibleContext().setAccessibleDescription(hourTextAccessibleDesc);

		dayLabel = new CBLabel(dayText);

		dayLabel.getAccessibleContext().setAccessibleDescription(dayTextAccessibleDesc);

		durationUnitsField.addItem(secondLabel);
		durationUnitsField.addItem(minuteLabel);
		durationUnitsField.addItem(hourLabel);
		durationUnitsField.addItem(dayLabel);

		// Selected before the listener is added, so durationMultiplier's initial 60 has to match
		// this minute choice.
		durationUnitsField.setSelectedItem(minuteLabel);

		entryPanel2.add(durationUnitsField);

		// From here on a unit change updates durationMultiplier in itemStateChanged.
		durationUnitsField.addItemListener(this);

		headerView.add(entryPanel2);

		headerView.add(Box.createVerticalStrut(5));
		//>>> Resend

		entryPanel3 = new JPanel();
		entryPanel3.setLayout(new GridLayout(1, 3));

		resendLabel = new JLabel(resendText);

		resendLabel.getAccessibleContext().setAccessibleDescription(resendTextAccessibleDesc);

		entryPanel3.add(resendLabel);

		// Resend starts at 0 with the same 0 to 24855 wrapping range as duration.
		resendField = new com.syrerio.twg.guilibs.SpinField(
				0,
				0, //  min value
				24855, //  max value
				false);
		resendField.setAccessibleName(resendLabel.getText());
		resendField.setAccessibleDescription(resendFieldAccessibleDesc);

		resendField.setWrap(true); // set spin wrap enabled.
		resendField.setMinimum(0); // set min value.
		resendField.setMaximum(24855); //  set max value.

		entryPanel3.add(resendField);

		resendUnitsField = new JComboBox();
		resendUnitsField.getAccessibleContext().setAccessibleName(resendCBAccessibleName);
		resendUnitsField.getAccessibleContext().setAccessibleDescription(resendCBAccessibleDesc);

		resendUnitsField.addItem(secondLabel);
		resendUnitsField.addItem(minuteLabel);
		resendUnitsField.addItem(hourLabel);
		resendUnitsField.addItem(dayLabel);

		// Hour is preselected to match resendMultiplier's initial 3600, again before the listener
		// is attached.
		resendUnitsField.setSelectedItem(hourLabel);

		entryPanel3.add(resendUnitsField);

		resendUnitsField.addItemListener(this);
		headerView.add(entryPanel3);

		//>>>>>>> end controlling panel
		clientPanel.add("North", headerView);

	} // end buildHeaderView()

	/**
	 * Used for a type with none of the bits 8, 1 or 2 set: an empty panel and, in buildView, no
	 * help topic.
	 */
	protected void buildUnknownTypeView() {

		threshView = new JPanel();

	}

	/********************************************************************************************************************
	 *
	 * Method Name: buildEnumThreshView
	 *
	 * Description: This method will define the enumerated threshold view
	 *
	 * Return Values: none
	 *
	 *******************************************************************************************************************/
	protected void buildEnumThreshView() {

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.entry(512L,
					"Entering TWGMonThresholdDialog.buildEnumThreshView");

		String errorText = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.errorStringText");
		String warnText = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.warnStringText");
		String normalText = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.normalStringText");
		String stringText = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.stringText");

		threshView = new JPanel();
		threshView.setLayout(new BoxLayout(threshView, BoxLayout.Y_AXIS));
		threshView.setBorder(new EmptyBorder(0, 10, 10, 10)); // top left bottom right

		// The enumerated panel receives this dialog and the bundle; the constructor fills its list
		// later through setEnumList.
		enumPanel = new EnumThresholdPanel(this, monitorResources, stringText);
		threshView.add(enumPanel);

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.exit(512L,
					"Exiting TWGMonThresholdDialog.buildEnumThreshView");

	} // end buildEnumThreshView()

	protected void buildStringThreshView() {

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.entry(512L,
					"Entering TWGMonThresholdDialog.buildStringThreshView");

		String errorText = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.errorStringText");
		String errorTextAccessibleDesc = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.errorStringTextAccessibleDesc");

		String warnText = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.warnStringText");
		String warnTextAccessibleDesc = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.warnStringTextAccessibleDesc");

		String normalText = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.normalStringText");
		String normalTextAccessibleDesc = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.warnStringTextAccessibleDesc");

		String stringDefaultTypeText = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.stringDefaultTypeText");
		String stringDefaultTypeTextAccessibleDesc = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.stringDefaultTypeTextAccessibleDesc");
		String stringDefaultTypeCBAccessibleDesc = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.stringDefaultTypeCBAccessibleDesc");
		String stringText = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.stringText");

		threshView = new JPanel();
		threshView.setLayout(new BoxLayout(threshView, BoxLayout.Y_AXIS));
		threshView.setBorder(new EmptyBorder(0, 10, 10, 10)); // top left bottom right

		stringPanel = new StringThresholdPanel(this, monitorResources, stringText);
		// Changes in the string lists reach stateChanged, which refreshes the OK button.
		stringPanel.addChangeListener(this);
		threshView.add(stringPanel);

		tempPanel5 = new JPanel();

		JLabel tempLabel5 = new JLabel(stringDefaultTypeText);

		tempLabel5.getAccessibleContext().setAccessibleDescription(stringDefaultTypeTextAccessibleDesc);
		tempPanel5.add(tempLabel5);

		defaultStringTypeField = new JComboBox();
		defaultStringTypeField.getAccessibleContext().setAccessibleName(stringDefaultTypeText);
		defaultStringTypeField.getAccessibleContext().setAccessibleDescription(stringDefaultTypeTextAccessibleDesc);

		// The items are CBLabels whose texts come from the same keys setThresholdInfo compares
		// against to pick the default type.
		errorLabel = new CBLabel(errorText);

		errorLabel.getAccessibleContext().setAccessibleDescription(errorTextAccessibleDesc);

		defaultStringTypeField.addItem(errorLabel);
		warnLabel = new CBLabel(warnText);

		warnLabel.getAccessibleContext().setAccessibleDescription(warnTextAccessibleDesc);

		defaultStringTypeField.addItem(warnLabel);
		normalLabel = new CBLabel(normalText);

		normalLabel.getAccessibleContext().setAccessibleDescription(normalTextAccessibleDesc);

		defaultStringTypeField.addItem(normalLabel);
		// Normal is the default choice, matching the fallback in setThresholdInfo.
		defaultStringTypeField.setSelectedItem(normalLabel);

		tempPanel5.add(defaultStringTypeField);

		defaultStringTypeField.addItemListener(this);

		threshView.add(tempPanel5);

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.exit(512L,
					"Exiting TWGMonThresholdDialog.buildStringThreshView");

	} // end buildStringThreshView()

	// ----------------------------------------------------------------------------

	protected void buildMonitorThreshView() {

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.entry(512L,
					"Entering TWGMonThresholdDialog.buildMonitorThreshView");

		// Builds the numeric view: four value fields in two titled groups, a thermometer image, a
		// column of level labels, and a severity legend underneath.
		String errorHighText = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.errorHighText");
		String errorHighTextAccessibleDesc = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.errorHighTextAccessibleDesc");
		String errorHighFieldAccessibleDesc = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.errorHighFieldAccessibleDesc");
		String warnHighText = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.warnHighText");
		String warnHighTextAccessibleDesc = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.warnHighTextAccessibleDesc");
		String warnHighFieldAccessibleDesc = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.warnHighFieldAccessibleDesc");

		String warnLowText = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.warnLowText");
		String warnLowTextAccessibleDesc = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.warnLowTextAccessibleDesc");
		String warnLowFieldAccessibleDesc = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.warnLowFieldAccessibleDesc");

		String errorLowText = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.errorLowText");
		String errorLowTextAccessibleDesc = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.errorLowTextAccessibleDesc");
		String errorLowFieldAccessibleDesc = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.errorLowFieldAccessibleDesc");
		String normalText = NLSUtilities.getNLSString(
				monitorResourcesBundleName, monitorResources, "ThreshDialog.normalText");
		String normalTextAccessibleDesc = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.normalTextAccessibleDesc");

		JLabel errorHighLabel = new JLabel(errorHighText);

		errorHighLabel.getAccessibleContext().setAccessibleDescription(errorHighTextAccessibleDesc);

		errorHighLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);

		errorHighLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
		JLabel warnHighLabel = new JLabel(warnHighText);

		warnHighLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);

		warnHighLabel.getAccessibleContext().setAccessibleDescription(warnHighTextAccessibleDesc);

		warnHighLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
		JLabel warnLowLabel = new JLabel(warnLowText);

		warnLowLabel.getAccessibleContext().setAccessibleDescription(warnLowTextAccessibleDesc);

		warnLowLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);

		warnLowLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
		JLabel errorLowLabel = new JLabel(errorLowText);

		errorLowLabel.getAccessibleContext().setAccessibleDescription(errorLowTextAccessibleDesc);

		errorLowLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);

		errorLowLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
		JLabel normalLabel = new JLabel(normalText);

		normalLabel.getAccessibleContext().setAccessibleDescription(normalTextAccessibleDesc);

		normalLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);

		normalLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);

		String aboveOrEqualTitle = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.aboveOrEqualText");
		String aboveOrEqualTitleAccessibleDesc = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.aboveOrEqualTextAccessibleDesc");

		String belowOrEqualTitle = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.belowOrEqualText");
		String belowOrEqualTitleAccessibleDesc = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.belowOrEqualTextAccessibleDesc");

		// Fixed struts of 18 pixels, then 21 at the bottom, space the five labels from high error
		// down to low error; they sit beside the input column, whose fields have a fixed height,
		// so their spacing depends on both.
		textPanel = new JPanel();
		textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.Y_AXIS));
		textPanel.add(errorHighLabel);
		textPanel.add(Box.createVerticalStrut(18));
		textPanel.add(warnHighLabel);
		textPanel.add(Box.createVerticalStrut(18));
		textPanel.add(normalLabel);
		textPanel.add(Box.createVerticalStrut(18));
		textPanel.add(warnLowLabel);
		textPanel.add(Box.createVerticalStrut(18));
		textPanel.add(errorLowLabel);
		textPanel.add(Box.createVerticalStrut(21));

		//****** graphics

		graphicPanel = new JPanel();

		Image myImage = UFImageLoader.getImage(
				new String("/com/syrerio/twg/monitor/images/thermom.gif"));

		Image myDisabledImage = UFImageLoader.getImage(
				new String("/com/syrerio/twg/monitor/images/thermomd.gif"));

		thermomImageIcon = new ImageIcon(myImage);

		thermomImageIcon.setDescription(NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"image.desc.com.tivoli.twg.monitor.images.thermom.gif"));

		thermomDisabledImageIcon = new ImageIcon(myDisabledImage);

		thermomDisabledImageIcon.setDescription(NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"image.desc.com.tivoli.twg.monitor.images.thermomd.gif"));

		// Kept in a field so setChangeBasedState and disableFields can swap in the disabled image;
		// its accessible name follows the current icon's description.
		thermomIconHolder = new ThermometerIconLabel(
				thermomImageIcon,
				NLSUtilities.getNLSString(
						monitorResourcesBundleName,
						monitorResources,
						"ThreshDialog.ThermometerAccessibleDesc"));

		graphicPanel.add(thermomIconHolder);

		//****** input fields

		tempTitledPanel1 = null;
		inputPanel = new JPanel();
		inputPanel.setLayout(new BoxLayout(inputPanel, BoxLayout.Y_AXIS));
		inputPanel.add(Box.createVerticalStrut(30));

		tempTitledPanel1 = new JPanel();
		TitledBorder aoeBorder = new TitledBorder(aboveOrEqualTitle);

		tempTitledPanel1.getAccessibleContext().setAccessibleDescription(aboveOrEqualTitleAccessibleDesc);

		aoeBorder.setTitleFont(NLSUtilities.getBoldFont());
		tempTitledPanel1.setBorder(new CompoundBorder(aoeBorder,
				new EmptyBorder(5, 5, 5, 5)));
		tempTitledPanel1.setLayout(new BoxLayout(tempTitledPanel1,
				BoxLayout.Y_AXIS));

		// Fixed-height fields keep the BoxLayout from stretching them; each key release rechecks
		// the OK button.
		errorHighField = new FixedHeightDoubleField();

		errorHighField.getAccessibleContext().setAccessibleName(errorHighText);
		errorHighField.getAccessibleContext().setAccessibleDescription(errorHighFieldAccessibleDesc);
		errorHighField.addKeyListener(this);

		tempTitledPanel1.add(errorHighField);
		tempTitledPanel1.add(Box.createVerticalStrut(5));
		warnHighField = new FixedHeightDoubleField();
		warnHighField.getAccessibleContext().setAccessibleName(warnHighText);
		warnHighField.getAccessibleContext().setAccessibleDescription(warnHighFieldAccessibleDesc);
		warnHighField.addKeyListener(this);

		tempTitledPanel1.add(warnHighField);

		inputPanel.add(tempTitledPanel1);

		tempTitledPanel2 = new JPanel();
		TitledBorder boeBorder = new TitledBorder(belowOrEqualTitle);

		tempTitledPanel2.getAccessibleContext().setAccessibleDescription(belowOrEqualTitleAccessibleDesc);

		boeBorder.setTitleFont(NLSUtilities.getBoldFont());
		tempTitledPanel2.setBorder(new CompoundBorder(boeBorder,
				new EmptyBorder(5, 5, 5, 5)));
		tempTitledPanel2.setLayout(new BoxLayout(tempTitledPanel2,
				BoxLayout.Y_AXIS));

		warnLowField = new FixedHeightDoubleField();
		warnLowField.getAccessibleContext().setAccessibleName(warnLowText);
		warnLowField.getAccessibleContext().setAccessibleDescription(warnLowFieldAccessibleDesc);
		warnLowField.addKeyListener(this);

		tempTitledPanel2.add(warnLowField);
		tempTitledPanel2.add(Box.createVerticalStrut(5));

		errorLowField = new FixedHeightDoubleField();
		errorLowField.getAccessibleContext().setAccessibleName(errorLowText);
		errorLowField.getAccessibleContext().setAccessibleDescription(errorLowFieldAccessibleDesc);
		errorLowField.addKeyListener(this);

		tempTitledPanel2.add(errorLowField);

		inputPanel.add(tempTitledPanel2);
		inputPanel.add(Box.createVerticalStrut(55));

		// Input fields, thermometer and labels side by side from left to right.
		threshView1 = new JPanel();
		threshView1.setLayout(new BoxLayout(threshView1, BoxLayout.X_AXIS));

		threshView1.add(inputPanel);
		threshView1.add(graphicPanel);
		threshView1.add(textPanel);

		//****** Legend

		String severityText = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.SeverityText");
		String severityTextAccessibleDesc = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.SeverityTextAccessibleDesc");

		String severitySevereText = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.Severe");
		String severitySevereTextAccessibleDesc = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.SevereAccessibleDesc");

		String severityWarningText = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.Warning");
		String severityWarningTextAccessibleDesc = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.WarningAccessibleDesc");

		String severityHarmlessText = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.Harmless");
		String severityHarmlessTextAccessibleDesc = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.HarmlessAccessibleDesc");

		threshView2 = new JPanel();
		threshView2.setLayout(new BoxLayout(threshView2, BoxLayout.X_AXIS));

		JLabel severityLabel = new JLabel(severityText);

		severityLabel.getAccessibleContext().setAccessibleDescription(severityTextAccessibleDesc);

		threshView2.add(severityLabel);
		threshView2.add(Box.createHorizontalStrut(10));

		Image myImage1 = UFImageLoader.getImage(
				new String("/com/syrerio/twg/monitor/images/thermRed.gif"));

		ImageIcon myImageIcon = new ImageIcon(myImage1);

		myImageIcon.setDescription(NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"image.desc.com.tivoli.twg.monitor.images.thermRed.gif"));

		JLabel imageIconHolder =
				new JLabel(severitySevereText, myImageIcon, SwingConstants.CENTER);

		imageIconHolder.getAccessibleContext().setAccessibleDescription(severitySevereTextAccessibleDesc);

		threshView2.add(imageIconHolder);
		threshView2.add(Box.createHorizontalStrut(10));

		Image myImage2 = UFImageLoader.getImage(
				new String("/com/syrerio/twg/monitor/images/thermYel.gif"));
		ImageIcon myImageIcon1 = new ImageIcon(myImage2);

		myImageIcon1.setDescription(NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"image.desc.com.tivoli.twg.monitor.images.thermYel.gif"));

		JLabel imageIconHolder1 =
				new JLabel(
						severityWarningText,
						myImageIcon1,
						SwingConstants.CENTER);

		imageIconHolder1.getAccessibleContext().setAccessibleDescription(severityWarningTextAccessibleDesc);

		threshView2.add(imageIconHolder1);
		threshView2.add(Box.createHorizontalStrut(10));

		Image myImage3 = UFImageLoader.getImage(
				new String("/com/syrerio/twg/monitor/images/thermGre.gif"));
		ImageIcon myImageIcon2 = new ImageIcon(myImage3);

		myImageIcon2.setDescription(NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"image.desc.com.tivoli.twg.monitor.images.thermGre.gif"));

		JLabel imageIconHolder2 =
				new JLabel(
						severityHarmlessText,
						myImageIcon2,
						SwingConstants.CENTER);

		imageIconHolder2.getAccessibleContext().setAccessibleDescription(severityHarmlessTextAccessibleDesc);

		threshView2.add(imageIconHolder2);

		// threshView is replaced here and holds the numeric rows above the legend; buildView
		// places it in the center of the client panel.
		threshView = new JPanel();
		threshView.setLayout(new BoxLayout(threshView, BoxLayout.Y_AXIS));
		threshView.setBorder(new EmptyBorder(0, 10, 10, 10)); // top left bottom right

		threshView.add(threshView1);
		threshView.add(threshView2);

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.exit(512L,
					"Exiting TWGMonThresholdDialog.buildMonitorThreshView");

	} // end buildMonitorThreshView()

	// ----------------------------------------------------------------------------

	protected JPanel buildView() {

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.entry(512L, "Entering TWGMonThresholdDialog.buildView");

		// Builds the content fresh: a client panel with the header and the type-specific view,
		// wrapped in a scroll pane, plus the button row; the header comes first because both parts
		// go into clientPanel.
		getContentPane().setLayout(new BorderLayout());

		clientPanel = new JPanel(new BorderLayout());

		clientPanel.setBorder(
				new CompoundBorder(
						new BevelBorder(BevelBorder.LOWERED),
						new EmptyBorder(5, 5, 5, 5)));

		buildHeaderView();
		// bit 8: enumerated, bit 1: numeric, bit 2: string
		if ((attributeType & 8) == 8) {
			// Enumerated attributes use the enumerated panel only with server strings; otherwise
			// they get the string view, which the enumerated branches of updateDialogWithInfo and
			// setThresholdInfo then use.
			if (enumStrings != null) {
				buildEnumThreshView();
			} else {
				buildStringThreshView();
				if (TWGRas.isDebugEnabled(512L))
					TWGRas
							.debug(512L,
									"TWGMonThresholdDialog.buildView: Did not get enumStrings from Server, built string dialog instead.");
			}
		} else if ((attributeType & 1) == 1) {
			buildMonitorThreshView();
		} else if ((attributeType & 2) == 2) {
			buildStringThreshView();
		} else {
			buildUnknownTypeView();
		}

		clientPanel.add("Center", threshView);

		shell = new JPanel(new BorderLayout());
		// Scroll bars appear as needed when the fixed frame size from getFrameSize is too small
		// for the content.
		shell.add(new JScrollPane(
				clientPanel,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED));

		getContentPane().add("Center", shell);

		// Buttons are built after the view; okBtn must exist before the constructor calls
		// setOkButtonEnabledState.
		buildButtons();
		// The help topic follows the same bit order as the view choice; an unknown type gets none.
		if (helpBtn != null) {
			if ((attributeType & 8) == 8) {
				ivHelp.addHelp(helpBtn, "TWGMonitor.EnumeratedThreshold");
			} else if ((attributeType & 1) == 1) {
				ivHelp.addHelp(helpBtn, "TWGMonitor.NumericThreshold");
			} else if ((attributeType & 2) == 2) {
				ivHelp.addHelp(helpBtn, "TWGMonitor.StringThreshold");
			}
		}

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.exit(512L, "Exiting TWGMonThresholdDialog.buildView");

		return clientPanel;

	} // end buildView()

	// ----------------------------------------------------------------------------
	/********************************************************************************************************************
	 *
	 * Method Name: buildHeaderPathLabel()
	 *
	 * Description: This method will build a JLabel header path.
	 *
	 * Return Values: JLabel
	 *
	 * Field Names Used:
	 * displayPath
	 *
	 *******************************************************************************************************************/
	private JLabel buildHeaderPathLabel() {

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.entry(512L, "Entering TWGMonThresholdDialog.buildHeaderPathLabel");

		// Builds the header text from the display path, shortening long paths; the tooltip set
		// below keeps the full path.
		String[] path = displayPath.getPathText();
		String dialogHeaderText = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.header");

		String header = dialogHeaderText + "  ";
		String extendedHeader = header;

		// trim those attributes which are much too long

		int leftLimit = 60;
		int rightLimit = 30;

		// Appends one bracketed element at a time while the text stays within 60 characters. At
		// the first overflow either that element is the last one and is kept, or an ellipsis and
		// the last element, cut to 30 characters plus dots, end the text. With a header of T and
		// two spaces and four 25-character elements the lengths run 30, 57, then 84, giving T
		// [e1][e2]... [e4].
		for (int i = 0; i < path.length; i++) {
			extendedHeader = header + "[" + path[i] + "]";

			if (extendedHeader.toCharArray().length <= leftLimit) {

				header = extendedHeader;

			} else {

				// An overflow on the last element keeps it whole, so the text can exceed 60
				// characters.
				if (i == path.length - 1) {

					header = extendedHeader;

				} else {
					String lastElement = path[path.length - 1];

					if (lastElement.length() > rightLimit) {
						lastElement = lastElement.substring(0, rightLimit) + "...";
					}

					header = header + "... [" + lastElement + "]";
				}
				break;

			}
		}

		JLabel ret = new JLabel(header);
		ret.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString(
						monitorResourcesBundleName,
						monitorResources,
						"ThreshDialog.headerAccessibleDesc"));
		ret.setFont(NLSUtilities.getBoldFont());
		ret.setToolTipText(displayPath.toString());

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.exit(512L,
					"Exiting TWGMonThresholdDialog.buildHeaderPathLabel: header ="
							+ header + " JLabel =" + ret);

		return ret;

	} // end buildHeaderPathLabel()

	/**
	 * Copies a retrieved threshold into the widgets: name, text, queue depth, the two delays with
	 * their units, the value fields for its data type, and the check boxes. buildView must have
	 * run first, since it writes into the widgets of the matching view.
	 */
	private void updateDialogWithInfo(TWGMonThreshold threshold) {

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.entry(512L,
					"Entering TWGMonThresholdDialog.updateDialogWithInfo");

		String errorText = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.errorStringText");
		String warnText = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.warnStringText");
		String normalText = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.normalStringText");

		// A non-zero id enables Delete; deleteThresholdInfo then sends retreivedID, which the
		// constructor set under the same test.
		if (threshold.getThreshID() != 0) {
			deleteBtn.setEnabled(true);
		}

		descriptiveField.setText(threshold.getText());
		nameField.setText(threshold.getThreshName());
		queueField.setValue(threshold.getQueueDepth());

		int duration = threshold.getSendDelay();
		int resend = threshold.getResendDelay();

		// Each delay in seconds is split into the largest whole unit; the returned multiplier
		// replaces the current one so OK sends the same number of seconds back.
		durationMultiplier = setTimeText(durationUnitsField, durationField, duration);
		resendMultiplier = setTimeText(resendUnitsField, resendField, resend);

		// Alert type bits: 1 high error, 2 low error, 4 high warning, 8 low warning, 0x10 normal;
		// a value field whose bit is clear is left empty.
		byte flags = threshold.getAlertTypes();

		boolean highErrorValuePresent = (flags & 1) != 0;
		boolean lowErrorValuePresent = (flags & 2) != 0;
		boolean highWarningValuePresent = (flags & 4) != 0;
		boolean lowWarningValuePresent = (flags & 8) != 0;
		boolean normalValuePresent = (flags & 0x10) != 0;

		// Bit 1 is tested first, then 8, then 2; the value 10 that setThresholdInfo sends for
		// enumerated attributes has bits 8 and 2 set and lands in the enumerated branch.
		byte type = threshold.getDataType();

		if ((type & 1) == 1) { // numeric

			if (TWGRas.isDebugEnabled(512L))
				TWGRas
						.debug(512L,
								"TWGMonThresholdDialog.updateDialogWithInfo: updating numeric information");

			if (highErrorValuePresent) {
				errorHighField.setValue(threshold.getHighError());
			}

			if (highWarningValuePresent) {
				warnHighField.setValue(threshold.getHighWarning());
			}

			if (lowErrorValuePresent) {
				errorLowField.setValue(threshold.getLowError());
			}

			if (lowWarningValuePresent) {
				warnLowField.setValue(threshold.getLowWarning());
			}

		} else if ((type & 8) == 8) { // enumerated
			if (TWGRas.isDebugEnabled(512L))
				TWGRas
						.debug(512L,
								"TWGMonThresholdDialog.updateDialogWithInfo: updating enumerated information");

			// With no server strings buildView built the string panel, so the stored lists and the
			// default type go there.
			if (enumStrings == null) {

				if (TWGRas.isDebugEnabled(512L))
					TWGRas
							.debug(512L,
									"TWGMonThresholdDialog.updateDialogWithInfo: updating enumerated information, no enum strings...");

				stringPanel.setStringList(threshold.getErrorStrings(),
						threshold.getWarningStrings(),
						threshold.getNormalStrings());

				byte defaultType = threshold.getDefaultStringType();

				if (defaultType == TWGMonThreshold.ERROR_THRESHOLD) {
					defaultStringTypeField.setSelectedItem(errorLabel);
				} else if (defaultType == TWGMonThreshold.WARNING_THRESHOLD) {
					defaultStringTypeField.setSelectedItem(warnLabel);
				} else if (defaultType == TWGMonThreshold.NORMAL_STATE_THRESHOLD) {
					defaultStringTypeField.setSelectedItem(normalLabel);
				}

			} else {
				// just update the enumerated strings...

				if (TWGRas.isDebugEnabled(512L))
					TWGRas
							.debug(512L,
									"TWGMonThresholdDialog.updateDialogWithInfo: updating enumerated information, enum strings...");

				// With server strings the enumerated panel marks each string's state from the
				// three lists.
				enumPanel.setStringState(threshold.getErrorStrings(),
						threshold.getWarningStrings(),
						threshold.getNormalStrings());
			}

		} else if ((type & 2) == 2) { // string
			if (TWGRas.isDebugEnabled(512L))
				TWGRas
						.debug(512L,
								"TWGMonThresholdDialog.updateDialogWithInfo: updating string information");

			stringPanel.setStringList(threshold.getErrorStrings(),
					threshold.getWarningStrings(),
					threshold.getNormalStrings());

			byte defaultType = threshold.getDefaultStringType();

			if (defaultType == TWGMonThreshold.ERROR_THRESHOLD) {
				defaultStringTypeField.setSelectedItem(errorLabel);
			} else if (defaultType == TWGMonThreshold.WARNING_THRESHOLD) {
				defaultStringTypeField.setSelectedItem(warnLabel);
			} else if (defaultType == TWGMonThreshold.NORMAL_STATE_THRESHOLD) {
				defaultStringTypeField.setSelectedItem(normalLabel);
			}

		}

		// Setting the check boxes fires itemStateChanged, which applies the change-based and
		// enabled field states to what was just loaded.
		changeBasedCheckBox.setSelected(threshold.getChangeBased());
		enabledCheckBox.setSelected(threshold.getEnabled());

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.exit(512L,
					"Exiting TWGMonThresholdDialog.updateDialogWithInfo");

	} // end updateDialogWithInfo()

	// ----------------------------------------------------------------------------
	private int setTimeText(JComboBox timeUnitsField, SpinField timeField,
			int time) {
		// Picks the largest unit that divides the seconds evenly, shows the quotient and returns
		// the seconds per unit. 7200 gives 2 hours and 3600; 90 gives 90 seconds and 1; 0 divides
		// evenly by everything, so it shows 0 days with 86400.
		int multiplier = 1;

		if (time % (60 * 60 * 24) == 0) { // days

			// Selecting the item also fires itemStateChanged, which sets the same multiplier that
			// the caller then assigns from the return value.
			timeUnitsField.setSelectedItem(dayLabel);
			timeField.setValue(time / (60 * 60 * 24));
			multiplier = 60 * 60 * 24;
		} else if (time % (60 * 60) == 0) { // hours
			timeUnitsField.setSelectedItem(hourLabel);
			timeField.setValue(time / (60 * 60));
			multiplier = 60 * 60;
		} else if (time % 60 == 0) { // minutes
			timeUnitsField.setSelectedItem(minuteLabel);
			timeField.setValue(time / 60);
			multiplier = 60;
		} else { // seconds
			timeUnitsField.setSelectedItem(secondLabel);
			timeField.setValue(time);
			multiplier = 1;
		}
		return multiplier;
	}

	// ----------------------------------------------------------------------------
	/********************************************************************************************************************
	 *
	 * Method Name: actionPerformed(ActionEvent)
	 *
	 * Description: Based on the command an action is taken.
	 *
	 * Parameters:
	 * e - the actionEvent
	 *
	 * Return Values: none
	 *
	 *******************************************************************************************************************/
	public void actionPerformed(ActionEvent e) {

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.entry(512L,
					"Entering TWGMonThresholdDialog.actionPerformed: event = " + e);

		String command = e.getActionCommand();

		// OK closes only when verifyOnClose returns true, which it does after any send whatever
		// the return code; a failed validation keeps the dialog open.
		if (command.equals("ok")) {
			if (verifyOnClose()) {
				TWGMonAllThresholdTask.forceRefresh();

				closeConsole();
			}
		} else if (command.equals("cancel")) {

			closeConsole();
		} else if (command.equals("delete")) {

			boolean okToDelete = true;
			// Prompts only when the console's delete prompting is set for the value 2; without a
			// prompt the delete goes ahead at once.
			boolean prompt =
					TWGMainGUI.getMainConsole().getGUIAttributes().isDeletePromptingSet(
							2);

			if (prompt) {

				int result = TWGOptionPane.showConfirmDialog(
						this,
						NLSUtilities.getNLSString(
								monitorResourcesBundleName,
								monitorResources,
								"mainConsole.DeleteThresholdPrompt"),
						NLSUtilities.getNLSString(
								monitorResourcesBundleName,
								monitorResources,
								"mainConsole.DeleteThresholdPromptTitle"),
						JOptionPane.OK_CANCEL_OPTION);

				// Cancel and closing the prompt both stop the delete. Only OK lets it go ahead.
				switch (result) {
				// Cancel
				case JOptionPane.CANCEL_OPTION :
				case JOptionPane.CLOSED_OPTION :
					okToDelete = false;
					break;

				// OK
				case JOptionPane.OK_OPTION :
					okToDelete = true;
					break;
				}
			}

			// onDelete reports failures itself, and the dialog then refreshes and closes whatever
			// the return code.
			if (okToDelete) {

				onDelete();

				TWGMonAllThresholdTask.forceRefresh();

				closeConsole();
			}

		}

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.exit(512L,
					"Exiting TWGMonThresholdDialog.actionPerformed");

	} // end actionPerformed()

	// ----------------------------------------------------------------------------
	/********************************************************************************************************************
	 *
	 * Method Name: windowClosing(e)
	 *
	 * Description: Call close function.
	 *
	 * Parameters:
	 * evt - the window close event
	 *
	 * Return Values: none
	 *
	 *******************************************************************************************************************/
	public void windowClosing(WindowEvent evt) {

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.entryExit(512L,
					"Entering/Exiting TWGMonThresholdDialog.windowClosing");

		// Closing the window goes through the same cleanup as Cancel.
		closeConsole();

	} // end windowClosing()

	// ----------------------------------------------------------------------------
	/********************************************************************************************************************
	 *
	 * Method Name: closeConsole()
	 *
	 * Description: Hide window and perform any necessary cleanup.
	 *
	 * Return Values: none
	 *
	 *******************************************************************************************************************/
	public void closeConsole() {

		// Hides the frame, runs pCleanUp to close the node and drop the listeners and the
		// shared-list entry, then disposes it; the constructor also calls this on frames that were
		// never shown.
		this.setVisible(false);
		pCleanUp();
		dispose();

	} // end closeConsole()

	// ----------------------------------------------------------------------------
	/********************************************************************************************************************
	 *
	 * Method Name: verifyOnClose()
	 *
	 * Description: Validate the entered values and, if they are valid, send
	 * the threshold to the server.
	 *
	 * Return Values: true if the threshold was sent
	 *
	 *******************************************************************************************************************/
	public boolean verifyOnClose() {

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.entry(512L, "Entering TWGMonThresholdDialog.verifyOnClose");

		// Starts true and is cleared by any failing check; the queue and change-based warnings
		// below only inform and do not clear it.
		boolean transmitUpdates = true;

		// A selected change-based box skips the value checks for every type, since its value
		// fields are disabled.
		if ((attributeType & 8) == 8) {
			if (!changeBasedCheckBox.isSelected()) {
				if (enumStrings == null
						&& stringPanel.getErrorStrings().Length() == 0
						&& stringPanel.getWarningStrings().Length() == 0
						&& stringPanel.getNormalStrings().Length() == 0) {
					transmitUpdates = false;
				}
			}

		} else if ((attributeType & 1) == 1) {
			if (!changeBasedCheckBox.isSelected()) {

				// Non-empty fields are packed in the order high error, high warning, low warning,
				// low error, so blanks are skipped rather than stored.
				double[] valueSet = new double[4];
				int nextIndex = 0;
				if (!errorHighField.isEmpty()) {
					valueSet[nextIndex] = ((Double) errorHighField.getValue()).doubleValue();
					nextIndex++;
				}

				if (!warnHighField.isEmpty()) {
					valueSet[nextIndex] = ((Double) warnHighField.getValue()).doubleValue();
					nextIndex++;
				}

				if (!warnLowField.isEmpty()) {
					valueSet[nextIndex] = ((Double) warnLowField.getValue()).doubleValue();
					nextIndex++;
				}

				if (!errorLowField.isEmpty()) {
					valueSet[nextIndex] = ((Double) errorLowField.getValue()).doubleValue();
					nextIndex++;
				}

				// No value at all gives false without a message; a single value needs no order
				// check.
				if (nextIndex == 0) {
					transmitUpdates = false;
				} else if (nextIndex != 1) {

					// values must be in descending order
					for (int index = 1; index < nextIndex; index++) { // start at 1

						// Adjacent values must not rise; equal values pass. With 90, 80, 20, 10
						// every pair passes; with only high warning 80 and low error 85, the
						// packed pair 80, 85 rises and the order error is shown.
						if (valueSet[index - 1] < valueSet[index]) {
							transmitUpdates = false;
							JOptionPane.showMessageDialog(this,
									NLSUtilities.getNLSString(
											monitorResourcesBundleName,
											monitorResources,
											"ThreshDialog.badOrderError"),
									NLSUtilities.getNLSString(
											monitorResourcesBundleName,
											monitorResources,
											"ThreshDialog.badOrderErrorTitle"),
									JOptionPane.ERROR_MESSAGE);
							break;
						}
					}

				}

			}

		} else if ((attributeType & 2) == 2) {
			if (!changeBasedCheckBox.isSelected()) {

				if (stringPanel.getErrorStrings().Length() == 0
						&& stringPanel.getWarningStrings().Length() == 0
						&& stringPanel.getNormalStrings().Length() == 0) {
					transmitUpdates = false;
				}

			}
		}

		// A blank or space-only name blocks the send without a message; OK is disabled in that
		// state through setOkButtonEnabledState.
		if (!nameFieldIsValid()) {
			transmitUpdates = false;
		}

		// The warnings use the group text when at least one group is given, otherwise the system
		// text; both flags come from checkChangenQueueSupport.
		if (!clientEventQueueing && (queueField.getValue() != 0)) {
			// user has set a queue level on a client that does not support it
			if ((groupIds != null) && (groupIds.Length() > 0)) {
				JOptionPane.showMessageDialog(this,
						NLSUtilities.getNLSString(
								monitorResourcesBundleName,
								monitorResources,
								"ThreshDialog.clientGrpQueueLevelWarning"),
						NLSUtilities.getNLSString(
								monitorResourcesBundleName,
								monitorResources,
								"ThreshDialog.clientGrpQueueLevelWarningTitle"),
						JOptionPane.WARNING_MESSAGE);
			} else {
				JOptionPane.showMessageDialog(this,
						NLSUtilities.getNLSString(
								monitorResourcesBundleName,
								monitorResources,
								"ThreshDialog.clientQueueLevelWarning"),
						NLSUtilities.getNLSString(
								monitorResourcesBundleName,
								monitorResources,
								"ThreshDialog.clientQueueLevelWarningTitle"),
						JOptionPane.WARNING_MESSAGE);
			}
		}

		if (!clientChangeThresholds && changeBasedCheckBox.isSelected()) {
			// user has set a change based threshold on an agent that does not support it
			if ((groupIds != null) && (groupIds.Length() > 0)) {
				JOptionPane.showMessageDialog(this,
						NLSUtilities.getNLSString(
								monitorResourcesBundleName,
								monitorResources,
								"ThreshDialog.clientGrpChangeLevelWarning"),
						NLSUtilities.getNLSString(
								monitorResourcesBundleName,
								monitorResources,
								"ThreshDialog.clientGrpChangeLevelWarningTitle"),
						JOptionPane.WARNING_MESSAGE);
			} else {
				JOptionPane.showMessageDialog(this,
						NLSUtilities.getNLSString(
								monitorResourcesBundleName,
								monitorResources,
								"ThreshDialog.clientChangeLevelWarning"),
						NLSUtilities.getNLSString(
								monitorResourcesBundleName,
								monitorResources,
								"ThreshDialog.clientChangeLevelWarningTitle"),
						JOptionPane.WARNING_MESSAGE);
			}
		}

		// Return codes 8, 38, 21 and 18 each get their own message; any other code shows nothing,
		// and the method still returns true.
		if (transmitUpdates) {

			int rc = setThresholdInfo();

			switch (rc) {

			case 8 :
				JOptionPane.showMessageDialog(this,
						NLSUtilities.getNLSString(
								monitorResourcesBundleName,
								monitorResources,
								"ThreshDialog.unknowSetFailureError"),
						NLSUtilities.getNLSString(
								monitorResourcesBundleName,
								monitorResources,
								"ThreshDialog.unkownSetFailureErrorTitle"),
						JOptionPane.ERROR_MESSAGE);
				break;

			case 38 :
				JOptionPane.showMessageDialog(this,
						NLSUtilities.getNLSString(
								monitorResourcesBundleName,
								monitorResources,
								"ThreshDialog.alreadyHaveOneError"),
						NLSUtilities.getNLSString(
								monitorResourcesBundleName,
								monitorResources,
								"ThreshDialog.alreadyHaveOneErrorTitle"),
						JOptionPane.ERROR_MESSAGE);
				break;

			case 21 :
				JOptionPane.showMessageDialog(this,
						NLSUtilities.getNLSString(
								monitorResourcesBundleName,
								monitorResources,
								"ThreshDialog.badVersionError"),
						NLSUtilities.getNLSString(
								monitorResourcesBundleName,
								monitorResources,
								"ThreshDialog.badVersionErrorTitle"),
						JOptionPane.ERROR_MESSAGE);
				break;

			case 18 :
				JOptionPane.showMessageDialog(this,
						NLSUtilities.getNLSString(
								monitorResourcesBundleName,
								monitorResources,
								"ThreshDialog.notFoundError"),
						NLSUtilities.getNLSString(
								monitorResourcesBundleName,
								monitorResources,
								"ThreshDialog.notFoundErrorTitle"),
						JOptionPane.ERROR_MESSAGE);
				break;

			}

		}

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.exit(512L, "Exiting TWGMonThresholdDialog.verifyOnClose");

		return transmitUpdates;

	} // end verifyOnClose()

	// ----------------------------------------------------------------------------
	/********************************************************************************************************************
	 *
	 * Method Name: pCleanUp()
	 *
	 * Description: do the necessary item null outs
	 *
	 * Return Values: none
	 *
	 *******************************************************************************************************************/
	public void pCleanUp() {

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.entry(512L, "Entering TWGMonThresholdDialog.pCleanUp");

		// Runs on every close path, including a frame whose constructor never added the listener
		// or built widgets, so the widget steps below check for null.
		TWGMainGUI.getMainConsole().removeWindowAttributeChangeListener((WindowAttributeListener)this);

		closeSvcNode();

		// Leaving the shared list is what ends the loop in checkAndMaybeCloseAll and keeps later
		// duplicate checks from matching this dialog.
		openThresholdDialogs.removeElement(this);

		if (helpBtn != null) {
			ivHelp.removeHelp(helpBtn);
		}
		if (okBtn != null)
			okBtn.removeActionListener(this);
		if (cancelBtn != null)
			cancelBtn.removeActionListener(this);
		if (deleteBtn != null)
			deleteBtn.removeActionListener(this);
		if (enabledCheckBox != null)
			enabledCheckBox.removeItemListener(this);
		if (changeBasedCheckBox != null)
			changeBasedCheckBox.removeItemListener(this);
		if (durationUnitsField != null)
			durationUnitsField.removeItemListener(this);
		if (resendUnitsField != null)
			resendUnitsField.removeItemListener(this);

		if (nameField != null)
			nameField.removeKeyListener(this);
		if (errorHighField != null)
			errorHighField.removeKeyListener(this);
		if (errorLowField != null)
			errorLowField.removeKeyListener(this);
		if (warnHighField != null)
			warnHighField.removeKeyListener(this);
		if (warnLowField != null)
			warnLowField.removeKeyListener(this);
		if (stringPanel != null)
			stringPanel.removeChangeListener(this);

		// The spin fields get their own cleanup call in addition to losing this dialog's
		// listeners.
		if (queueField != null)
			queueField.pCleanUp();
		if (durationField != null)
			durationField.pCleanUp();
		if (resendField != null)
			resendField.pCleanUp();

		// The dropped references include moClassListList, so class-list lookups must not run after
		// cleanup.
		okBtn = null;
		cancelBtn = null;
		deleteBtn = null;
		enabledCheckBox = null;
		changeBasedCheckBox = null;
		durationUnitsField = null;
		resendUnitsField = null;

		nameField = null;
		moClassListList = null;

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.exit(512L, "Exiting TWGMonThresholdDialog.pCleanUp");

	} // end pCleanUp()

	// ----------------------------------------------------------------------------

	/********************************************************************************************************************
	 *
	 * Method Name: onDelete()
	 *
	 * Description: Delete the threshold on the server and report any failure.
	 *
	 * Return Values: none
	 *
	 *******************************************************************************************************************/
	private void onDelete() {

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.entry(512L,
					"Entering TWGMonThresholdDialog.onDelete: Delete Key Pressed");

		// Only return codes 8 and 21 produce a message; other codes pass without one.
		int rc = deleteThresholdInfo();
		switch (rc) {

		case 8 :
			JOptionPane.showMessageDialog(this,
					NLSUtilities.getNLSString(
							monitorResourcesBundleName,
							monitorResources,
							"ThreshDialog.unknowDeleteFailureError"),
					NLSUtilities.getNLSString(
							monitorResourcesBundleName,
							monitorResources,
							"ThreshDialog.unkownDeleteFailureErrorTitle"),
					JOptionPane.ERROR_MESSAGE);
			break;

		case 21 :
			JOptionPane.showMessageDialog(this,
					NLSUtilities.getNLSString(
							monitorResourcesBundleName,
							monitorResources,
							"ThreshDialog.badVersionError"),
					NLSUtilities.getNLSString(
							monitorResourcesBundleName,
							monitorResources,
							"ThreshDialog.badVersionErrorTitle"),
					JOptionPane.ERROR_MESSAGE);
			break;

		}

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.exit(512L,
					"Exiting TWGMonThresholdDialog.onDelete: Delete Key Pressed");

	} // end onDelete()

	// ----------------------------------------------------------------------------
	/********************************************************************************************************************
	 *
	 * Method Name: getThresholdInfo()
	 *
	 * Description: Get the threshold for this combination
	 *
	 * Return Values: true if a response was received from the server
	 *
	 * Field Names Used:
	 * programPath
	 * groupIds
	 * systemIds
	 *
	 *******************************************************************************************************************/
	private boolean getThresholdInfo() {

		boolean gotResponse = false;

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.entry(512L,
					"Entering TWGMonThresholdDialog.getThresholdInfo:  Getting threshold for path "
							+ programPath);

		// The response locale is the default locale, as for the resource bundle.
		TWGMonCmdGetThreshold getThresholdCmd = new TWGMonCmdGetThreshold();
		getThresholdCmd.setResponseLocale(java.util.Locale.getDefault());
		getThresholdCmd.setAtPath(programPath);

		// Target choice: a task id first, then the systems when groupIds is null, then the groups
		// only when exactly one is given; a groups set of any other size sends the path with no
		// target set.
		if (taskId != 0L) { // A task is set

			getThresholdCmd.setTaskID(taskId);
			getThresholdCmd.setPolicySpaceToInclude(4);
		} else if (groupIds == null) {
			getThresholdCmd.setManagedObjectIDSet(systemIds);
			getThresholdCmd.setPolicySpaceToInclude(2);
		} else if (groupIds.Length() == 1) {
			getThresholdCmd.setGroupIDSet(groupIds);
			getThresholdCmd.setPolicySpaceToInclude(1);
		}

		TWGMonRsp response = doCommand(
				getThresholdCmd,
				com.syrerio.twg.monitor.TWGMonRspGetThreshold.class,
				TWGMonCmd.TWG_MON_THRESHOLD_GET_CMD,
				TWGMonCmd.TWG_MON_BYTESTREAM_THRESHOLD_GET_CMD);

		// doCommand answers a failure with a plain TWGMonRsp, which fails this test and leaves
		// serverResponse unchanged.
		if (response instanceof TWGMonRspGetThreshold) {
			gotResponse = true;
			serverResponse = (TWGMonRspGetThreshold) response;
		}

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.exit(512L,
					"Exiting TWGMonThresholdDialog.getThresholdInfo");

		return gotResponse;

	} // end getThresholdInfo()

	// ----------------------------------------------------------------------------
	/********************************************************************************************************************
	 *
	 * Method Name: setThresholdInfo()
	 *
	 * Description: Set many threshold fields for this combination
	 *
	 * Return Values: the return code from the server
	 *
	 * Field Names Used:
	 * programPath
	 * groupIds
	 * systemIds
	 * others
	 *
	 *******************************************************************************************************************/
	private int setThresholdInfo() {

		// Starts at 8, but is replaced by the response code of whichever request is sent.
		int result = 8; // flag our failure

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.entry(512L,
					"Entering TWGMonThresholdDialog.setThresholdInfo:  Setting threshold for path "
							+ programPath);

		String errorText = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.errorStringText");
		String warnText = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.warnStringText");
		String normalText = NLSUtilities.getNLSString(
				monitorResourcesBundleName,
				monitorResources,
				"ThreshDialog.normalStringText");

		// A fresh threshold built from the widgets; carrying retreivedID lets the update address
		// the stored one.
		TWGMonThreshold threshold = new TWGMonThreshold();

		if (retreivedID != null) {
			threshold.setThreshId(retreivedID);
		}
		threshold.setThreshName(nameField.getText());
		threshold.setText(descriptiveField.getText());

		// Only the first group id is used, cast to int; null or empty groups store 0.
		if (groupIds != null) {
			if (groupIds.Length() != 0) {
				threshold.setGroupID((int) groupIds.GetValue(0));
			} else {
				threshold.setGroupID(0);
			}
		} else {
			threshold.setGroupID(0);
		}
		threshold.setEnabled(enabledCheckBox.isSelected());
		threshold.setChangeBased(changeBasedCheckBox.isSelected());
		threshold.setProgramaticPath(programPath);
		threshold.setDisplayablePath(displayPath, Locale.getDefault());
		threshold.setQueueDepth(queueField.getValue());

		// Delays are sent in seconds: 5 in the field with minutes selected gives 5 * 60 = 300.
		threshold.setSendDelay(durationField.getValue()
				* durationMultiplier);
		threshold.setResendDelay(resendField.getValue()
				* resendMultiplier);

		if ((attributeType & 8) == 8) {
			// Enumerated attributes are sent with data type 10, which has both the 8 and 2 bits
			// that updateDialogWithInfo tests.
			threshold.setDataType((byte) 10);

			if (enumPanel != null) {
				// Should have priority over the string panel
				threshold.setErrorStrings(enumPanel.getErrorStrings());
				threshold.setWarningStrings(enumPanel.getWarningStrings());
				threshold.setNormalStrings(enumPanel.getNormalStrings());

				// The enumerated panel offers no default-type choice, so normal is sent.
				byte defaultType = TWGMonThreshold.NORMAL_STATE_THRESHOLD;

				// This panel does not have a default setting, make it normal

				threshold.setDefaultStringType(defaultType);

			} else if (stringPanel != null) { // no enumerated strings were
				// returned, so the string panel was built
				threshold.setErrorStrings(stringPanel.getErrorStrings());
				threshold.setWarningStrings(stringPanel.getWarningStrings());
				threshold.setNormalStrings(stringPanel.getNormalStrings());

				byte defaultType = TWGMonThreshold.NORMAL_STATE_THRESHOLD;

				if (defaultStringTypeField != null) {
					// The default type is found by comparing the selected label's text with the
					// same resource texts used to build the items; a text that matches none falls
					// back to normal.
					String selectedItem = ((JLabel) defaultStringTypeField.getSelectedItem()).getText();

					if (selectedItem.equals(errorText)) {
						defaultType = TWGMonThreshold.ERROR_THRESHOLD;
					} else if (selectedItem.equals(warnText)) {
						defaultType = TWGMonThreshold.WARNING_THRESHOLD;
					} else if (selectedItem.equals(normalText)) {
						defaultType = TWGMonThreshold.NORMAL_STATE_THRESHOLD;
					} else {
						defaultType = TWGMonThreshold.NORMAL_STATE_THRESHOLD;
					}

				} else {
					defaultType = TWGMonThreshold.NORMAL_STATE_THRESHOLD;
				}

				threshold.setDefaultStringType(defaultType);

			}

		} else if ((attributeType & 2) == 2) {

			threshold.setDataType(TWGMonThreshold.STRING_THRESHOLD);

			threshold.setErrorStrings(stringPanel.getErrorStrings());
			threshold.setWarningStrings(stringPanel.getWarningStrings());
			threshold.setNormalStrings(stringPanel.getNormalStrings());

			String selectedItem = ((JLabel) defaultStringTypeField.getSelectedItem()).getText();
			byte defaultType = TWGMonThreshold.NORMAL_STATE_THRESHOLD;

			if (selectedItem.equals(errorText)) {
				defaultType = TWGMonThreshold.ERROR_THRESHOLD;
			} else if (selectedItem.equals(warnText)) {
				defaultType = TWGMonThreshold.WARNING_THRESHOLD;
			} else if (selectedItem.equals(normalText)) {
				defaultType = TWGMonThreshold.NORMAL_STATE_THRESHOLD;
			} else {
				defaultType = TWGMonThreshold.NORMAL_STATE_THRESHOLD;
			}

			threshold.setDefaultStringType(defaultType);

		} else if ((attributeType & 1) == 1) {

			// Only filled fields are set on the threshold; empty ones are not written.
			threshold.setDataType(TWGMonThreshold.NUMERIC_THRESHOLD);

			if (!errorHighField.isEmpty()) {
				threshold.setHighError(((Double) errorHighField.getValue()).doubleValue());
			}
			if (!warnHighField.isEmpty()) {
				threshold.setHighWarning(((Double) warnHighField.getValue()).doubleValue());
			}
			if (!errorLowField.isEmpty()) {
				threshold.setLowError(((Double) errorLowField.getValue()).doubleValue());
			}
			if (!warnLowField.isEmpty()) {
				threshold.setLowWarning(((Double) warnLowField.getValue()).doubleValue());
			}

		}

		// Version 1 is set only for a 1.2 server, which is also what the defaults give when the
		// server omitted its version keys.
		if (this.serverMajorVersion == 1 && this.serverMinorVersion == 2) {
			threshold.setVersion(1);
		}
		threshold.setValid(true);

		// An existing id means an update; otherwise a create with a target is sent.
		if (retreivedID != null) {
			TWGMonCmdUpdateThreshold updateThresholdCmd = new TWGMonCmdUpdateThreshold(threshold);

			TWGMonRsp response = doCommand(
					updateThresholdCmd,
					com.syrerio.twg.monitor.TWGMonRspUpdateThreshold.class,
					TWGMonCmd.TWG_MON_THRESHOLD_UPDATE_CMD,
					TWGMonCmd.TWG_MON_BYTESTREAM_THRESHOLD_UPDATE_CMD);

			result = response.getRC();
		} else {

			TWGMonCmdCreateThreshold createThresholdCmd = new TWGMonCmdCreateThreshold(threshold);

			// Create targets a task first, then the first group of a non-empty groups set, else
			// the system ids; an empty groups set leaves target and policy type unset.
			if (taskId != 0L) { // A task is set

				createThresholdCmd.setTaskId(taskId);
				createThresholdCmd.setPolicyType(4);
			} else if (groupIds != null) {
				if (groupIds.Length() != 0) {
					createThresholdCmd.setTargetGroupID(groupIds.GetValue(0));
					createThresholdCmd.setPolicyType(2);
				}
			} else {
				createThresholdCmd.setTargetMoidSet(systemIds);
				createThresholdCmd.setPolicyType(1);
			}

			createThresholdCmd.setCreateEnabled(enabledCheckBox.isSelected());

			TWGMonRsp response = doCommand(createThresholdCmd,
					com.syrerio.twg.monitor.TWGMonRspCreateThreshold.class,
					TWGMonCmd.TWG_MON_THRESHOLD_CREATE_CMD, TWGMonCmd.TWG_MON_BYTESTREAM_THRESHOLD_CREATE_CMD);

			result = response.getRC();
		}

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.exit(512L,
					"Exiting TWGMonThresholdDialog.setThresholdInfo");

		return result;

	} // end setThresholdInfo()

	// ----------------------------------------------------------------------------
	/********************************************************************************************************************
	 *
	 * Method Name: deleteThresholdInfo()
	 *
	 * Description: Delete the threshold for this row
	 *
	 * Return Values: the return code from the server
	 *
	 * Field Names Used:
	 * retreivedID
	 *
	 *******************************************************************************************************************/
	private int deleteThresholdInfo() {

		int result = 8; // flag our failure

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.entry(512L,
					"Entering TWGMonThresholdDialog.deleteThresholdInfo: Deleting threshold for path "
							+ programPath);

		// Uses the id set in the constructor; Delete is enabled only under the same non-zero id
		// test.
		TWGMonCmdDeleteThreshold deleteThresholdCmd = new TWGMonCmdDeleteThreshold(retreivedID);

		TWGMonRsp response = doCommand(
				deleteThresholdCmd,
				com.syrerio.twg.monitor.TWGMonRspDeleteThreshold.class,
				TWGMonCmd.TWG_MON_THRESHOLD_DELETE_CMD,
				TWGMonCmd.TWG_MON_BYTESTREAM_THRESHOLD_DELETE_CMD);
		result = response.getRC();

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.exit(512L,
					"Exiting TWGMonThresholdDialog.deleteThresholdInfo: result = "
							+ result);

		return result;

	} // end deleteThresholdInfo()

	// ----------------------------------------------------------------------------
	/********************************************************************************************************************
	 *
	 * Method Name: doCommand()
	 *
	 * Description: Compose a command and send it to the system
	 *
	 * Return Values: the response from the server, or an empty response
	 *
	 * Field Names Used:
	 * sn
	 * serializeRequests
	 *
	 *******************************************************************************************************************/
	private TWGMonRsp doCommand(TWGMonCmd cmdToSend, Class responseClass, int streamJavaCmdCode, int streamByteCmdCode) {

		// Starts with an empty response that is returned unless a typed reply is decoded, so
		// callers detect failure with instanceof.
		TWGMonRsp response = new TWGMonRsp();

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.entry(512L,
					"Entering TWGMonThresholdDialog.doCommand:  issueing command = "
							+ cmdToSend);

		Command cmd = null;
		// Byte-stream servers receive the command as an IntelByteBuffer under the byte command
		// code; the others get the serialized object under the Java code. A serialization failure
		// is logged and the command goes out without an input parameter.
		if (serializeRequests) {
			cmd = new Command(streamByteCmdCode);
			IntelByteBuffer iBuf = TWGByteStreamer.getIntelByteBufferFor(cmdToSend);
			cmd.AddInputParm(iBuf.GetBuffer());
		} else {
			cmd = new Command(streamJavaCmdCode);
			try {
				cmd.AddObjectAsInputParm(cmdToSend);
			} catch (NotSerializableException e) {

				TWGRas.error(512L,
						"TWGMonThresholdDialog.doCommand:  Could not serialize command ",
						e);

			}

		}
		// Addressed to the TWGMon service with a timeout of 1 * 1000 * 60 = 60000 milliseconds.
		cmd.SetDestinationAddress("TWGMon");
		cmd.SetTimeOut(1*1000*60); // 1 minute

		Exception excpt = null;

		try {

			// Send exceptions are logged in the finally block and not rethrown; the output check
			// below then decides the result.
			sn.SendCommand(cmd);

		} catch (com.syrerio.twg.libs.BadServiceNodeImplException snix) {

			excpt = snix;

		} catch (com.syrerio.twg.libs.ServiceNodeClosedException sncx) {

			excpt = sncx;

		} catch (com.syrerio.twg.libs.ServiceNodeException snx) {

			excpt = snx;

		} catch (InterruptedException ix) {

			excpt = ix;

		} finally {
			if (excpt != null) {

				TWGRas.error(512L,
						"TWGMonThresholdDialog.doCommand  Caught Exception", excpt);
			}
		}

		// No output parameter leaves the empty response.
		if (cmd.NumOutputParms() > 0) {
			if (serializeRequests) {

				IntelByteBuffer iBuf = new IntelByteBuffer(cmd.OutputParm(0));

				Class[] ctorTypes = new Class[1];

				Object[] parmList = { iBuf };
				Exception caughtException = null;

				// build the response through its IntelByteBuffer constructor
				try {
					// The reply is rebuilt by reflection through responseClass's public
					// constructor taking an IntelByteBuffer, so each response class passed here
					// needs one; any reflection failure is logged and the empty response remains.
					ctorTypes[0] = Class.forName("com.syrerio.twg.libs.IntelByteBuffer");
					Constructor ctor = responseClass.getConstructor(ctorTypes);
					response = (TWGMonRsp) ctor.newInstance(parmList);
				} catch (NoSuchMethodException e) {
					caughtException = e;
				} catch (InvocationTargetException e) {
					caughtException = e;
				} catch (InstantiationException e) {
					caughtException = e;
				} catch (IllegalAccessException e) {
					caughtException = e;
				} catch (ClassNotFoundException e) {
					caughtException = e;
				} finally {
					if (caughtException != null) {

						TWGRas
								.error(512L,
										"TWGMonThresholdDialog..doCommand: Exception ",
										caughtException);

					}
				}

			} else {
				Exception e2 = null;
				try {
					// Java replies are accepted only when the output object is a TWGMonRsp.
					if (cmd.GetObjectFromOutputParm(0) instanceof TWGMonRsp) {
						response = (TWGMonRsp) cmd.GetObjectFromOutputParm(0);
					}

				} catch (ClassNotFoundException ce) {
					e2 = ce;
				} catch (ObjectStreamException oe) {
					e2 = oe;
				} finally {

					if (e2 != null) {
						TWGRas.error(512L,
								"TWGMonThresholdDialog.doCommand: Exception", e2);
					}
				}

			}

		}

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.exit(512L,
					"Exiting TWGMonThresholdDialog.doCommand:  response = "
							+ response);

		return response;
	} // end doCommand()

	// ----------------------------------------------------------------------------

	public void setChangeBasedState(boolean newState) {

		// newState true means change-based: resend is zeroed and disabled along with the value
		// fields and string or enum panels, and the thermometer shows the disabled image. Queue
		// and duration are not touched.
		boolean state = !newState;

		// change based thresholds do not resend
		if (state == false) {
			if (resendField != null) {
				resendField.setValue(0);
			}

		}
		if (resendField != null) {
			resendField.setEnabled(state);
		}
		if (resendUnitsField != null) {
			resendUnitsField.setEnabled(state);
		}
		if (errorHighField != null) {
			errorHighField.setEnabled(state);
		}
		if (warnHighField != null) {
			warnHighField.setEnabled(state);
		}
		if (warnLowField != null) {
			warnLowField.setEnabled(state);
		}
		if (errorLowField != null) {
			errorLowField.setEnabled(state);
		}
		if (defaultStringTypeField != null) {
			defaultStringTypeField.setEnabled(state);
		}
		if (stringPanel != null) {
			stringPanel.setEnabled(state);
		}
		if (enumPanel != null) {
			enumPanel.setEnabled(state);
		}
		if (thermomIconHolder != null) {
			if (state == false) {
				thermomIconHolder.setIcon(thermomDisabledImageIcon);
			} else {
				thermomIconHolder.setIcon(thermomImageIcon);
			}
		}

	}

	/********************************************************************************************************************
	 *
	 * Method Name: itemStateChanged(ItemEvent)
	 *
	 * Description: This method will handle state changes of the check boxes
	 * and of the time unit combo boxes.
	 *
	 * Return Values: none
	 *
	 *******************************************************************************************************************/
	public void itemStateChanged(ItemEvent e) {

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.entry(512L,
					"Entering TWGMonThresholdDialog.itemStateChanged: item event = " + e);

		Object sourceObject = e.getItemSelectable();

		Object selectedObject = e.getItem();
		int selectState = e.getStateChange();

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.debug(512L,
					"TWGMonThresholdDialog.itemStateChanged:  \n\tsourceObject = " + sourceObject
							+ " \n\tselectedObject = " + selectedObject + " \n\tselectState = "
							+ selectState);

		// Unchecking Enabled disables the setting fields through disableFields; checking it
		// enables queue, duration and the change-based box, then reapplies the change-based state
		// so resend and value fields stay disabled while change-based is selected.
		if (sourceObject == enabledCheckBox) {

			if (selectState == ItemEvent.DESELECTED) {
				disableFields();
			} else if (selectState == ItemEvent.SELECTED) {
				if (queueField != null) {
					queueField.setEnabled(true);
				}
				if (durationField != null) {
					durationField.setEnabled(true);
				}
				if (durationUnitsField != null) {
					durationUnitsField.setEnabled(true);
				}
				if (changeBasedCheckBox != null) {
					changeBasedCheckBox.setEnabled(true);
				}

				if ((changeBasedCheckBox != null)) {
					boolean state = changeBasedCheckBox.isSelected();
					setChangeBasedState(state);
				}

			} // end if selectState
		} // end enabledCheckBox

		// Toggling change-based also rechecks OK, because valueFieldIsValid accepts empty values
		// while it is selected.
		if (sourceObject == changeBasedCheckBox) {

			if (selectState == ItemEvent.DESELECTED) {
				setChangeBasedState(false); // newstate
			} else if (selectState == ItemEvent.SELECTED) {
				setChangeBasedState(true);
			} // end if select state

			// for confirming ok button functionality
			setOkButtonEnabledState();

		} // end changeBasedCheckBox

		// No state check: a combo box sends DESELECTED for the old item and then SELECTED for the
		// new one, so the last event leaves the multiplier for the new unit. Matching uses the
		// unit texts loaded in buildHeaderView.
		if (sourceObject == resendUnitsField) {

			if (((JLabel) selectedObject).getText().equals(secondText)) {
				resendMultiplier = 1;
			} else if (((JLabel) selectedObject).getText().equals(minuteText)) {
				resendMultiplier = 60;
			} else if (((JLabel) selectedObject).getText().equals(hourText)) {
				resendMultiplier = 60 * 60;
			} else if (((JLabel) selectedObject).getText().equals(dayText)) {
				resendMultiplier = 60 * 60 * 24;
			}

		}

		if (sourceObject == durationUnitsField) {

			if (((JLabel) selectedObject).getText().equals(secondText)) {
				durationMultiplier = 1;
			} else if (((JLabel) selectedObject).getText().equals(minuteText)) {
				durationMultiplier = 60;
			} else if (((JLabel) selectedObject).getText().equals(hourText)) {
				durationMultiplier = 60 * 60;
			} else if (((JLabel) selectedObject).getText().equals(dayText)) {
				durationMultiplier = 60 * 60 * 24;
			}

		}

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.exit(512L,
					"Exiting TWGMonThresholdDialog.itemStateChanged");

	} // end itemStateChanged

	/********************************************************************************************************************
	 *
	 * Method Name: disableFields()
	 *
	 * Description: Disable the threshold setting fields in this dialog.
	 *
	 * Return Values: none
	 *
	 * Field Names Used:
	 * enumPanel
	 * stringPanel
	 *
	 *******************************************************************************************************************/
	private void disableFields() {

		// Leaves the enabled check box, name and description usable, so the user can enable the
		// threshold again.
		if (queueField != null) {
			queueField.setEnabled(false);
		}
		if (durationField != null) {
			durationField.setEnabled(false);
		}
		if (durationUnitsField != null) {
			durationUnitsField.setEnabled(false);
		}
		if (resendField != null) {
			resendField.setEnabled(false);
		}
		if (resendUnitsField != null) {
			resendUnitsField.setEnabled(false);
		}
		if (changeBasedCheckBox != null) {
			changeBasedCheckBox.setEnabled(false);
		}
		if (errorHighField != null) {
			errorHighField.setEnabled(false);
		}
		if (warnHighField != null) {
			warnHighField.setEnabled(false);
		}
		if (warnLowField != null) {
			warnLowField.setEnabled(false);
		}
		if (errorLowField != null) {
			errorLowField.setEnabled(false);
		}
		if (defaultStringTypeField != null) {
			defaultStringTypeField.setEnabled(false);
		}
		if (stringPanel != null) {
			stringPanel.setEnabled(false);
		}
		if (enumPanel != null) {
			enumPanel.setEnabled(false);
		}
		if (thermomIconHolder != null) {
			thermomIconHolder.setIcon(thermomDisabledImageIcon);
		}

	} // end disableFields()

	/**
	 * Read-only mode: everything disableFields covers plus the enabled box and the two text
	 * fields.
	 */
	private void disableAllFields() {
		disableFields();
		if (enabledCheckBox != null) {
			enabledCheckBox.setEnabled(false);
		}
		if (nameField != null) {
			nameField.setEnabled(false);
		}
		if (descriptiveField != null) {
			descriptiveField.setEnabled(false);
		}
	}

	/**
	 * Needs okBtn and nameField built; OK is enabled only for a non-blank name and acceptable
	 * values.
	 */
	private void setOkButtonEnabledState() {
		okBtn.setEnabled(this.nameFieldIsValid() && this.valueFieldIsValid());
	} // end setOkButtonEnabledState()

	private boolean nameFieldIsValid() {
		return (!nameField.getText().trim().equals(""));
	}

	/**
	 * Change-based needs no values; numeric needs at least one of the four fields; other types
	 * need at least one string in the string panel.
	 */
	private boolean valueFieldIsValid() {
		if (changeBasedCheckBox.isSelected()) {
			return true;

		} else {
			if ((attributeType & 1) == 1) {
				return (!errorHighField.isEmpty() || !warnHighField.isEmpty()
						|| !errorLowField.isEmpty() || !warnLowField.isEmpty());
			} else {
				// No string panel means the enumerated or unknown view was built, and those are
				// accepted as they are.
				if (stringPanel == null) {
					return true;
				} else {
					return (stringPanel.getErrorStrings().Length() != 0
							|| stringPanel.getWarningStrings().Length() != 0
							|| stringPanel.getNormalStrings().Length() != 0);
				}
			}
		} // end if
	} // end valueFieldIsValid()

	/**
	 * After a UI refresh the frame is resized to the font-dependent size again.
	 */
	protected void updateComponentPaneUI() {

		super.updateComponentPaneUI();

		setSize(getFrameSize());

		invalidate();

		repaint();

	} // end updateComponentPaneUI()

	/**
	 * Chooses the frame size from the plain font height: above 30 gives 1050 by 850, above 20
	 * gives 900 by 750, otherwise 575 by 650; a height of 25 gives 900 by 750.
	 */
	private Dimension getFrameSize() {
		FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());
		Dimension dim = new Dimension(575, 650);
		if (fm.getHeight() > 30) {
			dim = new Dimension(1050, 850);
		} else if (fm.getHeight() > 20) {
			dim = new Dimension(900, 750);
		}
		return dim;
	}

	public void keyPressed(KeyEvent e) {
		// the typed character is not yet in the field here
	}

	public void keyTyped(KeyEvent e) {
	}

	/**
	 * On key release the field text already contains the change, so the OK check sees it.
	 */
	public void keyReleased(KeyEvent e) {
		setOkButtonEnabledState();
	}

	/**
	 * Fired by the string panel when its lists change.
	 */
	public void stateChanged(ChangeEvent e) {

		setOkButtonEnabledState();

	}

	/**
	 * Console attribute changes are applied the same way as at construction.
	 */
	public void windowAttributesChanged(WindowAttributeEvent event) {
		updateWithNewAttributes(event.getWindowAttributes());
	}

	public void updateWithNewAttributes(WindowAttributes wa) {
		// There is nothing to colour before buildView has created the panels.
		if(clientPanel == null) {
			return;
		}
		JComponent[] consoles = new JComponent[] {
				clientPanel
		};
		ImageLabel[] labels = new ImageLabel[] {
		};
		JComponent[] panels = new JComponent[] {
				headerView,
				threshView,
				enumPanel,
				shell,
				entryPanel1,
				textPanel,
				graphicPanel,
				inputPanel,
				tempTitledPanel1,
				tempTitledPanel2,
				threshView1,
				threshView2,
				tempPanel1,
				tempPanel2,
				tempPanel3,
				tempPanel4,
				tempPanel5,
				queueField,
				enabledCheckBox,
				changeBasedCheckBox,
				dialogLabel,
				descLabel,
				nameLabel,
				entryPanel2,
				entryPanel3,
				thermomIconHolder,
				durationLabel,
				queueLabel,
				resendLabel
		};
		//need to remove all null JComponent instances
		Vector vecPanels = new Vector();
		// Many of the listed components exist for only one attribute type, so nulls are filtered
		// out before applyColors.
		for(int i = 0; i < panels.length; i++) {
			if(panels[i] != null) {
				vecPanels.add(panels[i]);
			}
		}
		panels = new JComponent[vecPanels.size()];
		vecPanels.copyInto(panels);
		// The nested enumerated and string panels are asked to apply the attributes themselves as
		// well.
		wa.applyColors(consoles,labels,panels);
		if(enumPanel != null) {
			enumPanel.updateWithNewAttributes(wa);
		}
		if(stringPanel != null) {
			stringPanel.updateWithNewAttributes(wa);
		}
		invalidate();
		validate();
		repaint();
	}
	
	/**
	 * Icon label whose accessible name is the current icon's description, so swapping between the
	 * normal and disabled thermometer also changes what is announced.
	 */
	private static class ThermometerIconLabel extends JLabel {
		public ThermometerIconLabel(ImageIcon icon, String accessibleDesc) {
			super(icon);
			getAccessibleContext().setAccessibleDescription(accessibleDesc);
		}
		/**
		 * Created lazily; the constructor's first getAccessibleContext call creates the subclass
		 * instance before the description is set on it.
		 */
		public AccessibleContext getAccessibleContext() {
			if (accessibleContext == null) {
				accessibleContext= new AccessibleThermometerIconLabel();
			}
			return accessibleContext;
		}
		protected class AccessibleThermometerIconLabel extends AccessibleJLabel {
			protected AccessibleThermometerIconLabel() {
				super();
			}
			/**
			 * Gives an empty name when no icon is set.
			 */
			public String getAccessibleName() {
				String accessibleName= "";
				if(ThermometerIconLabel.this.getIcon() != null) {
					accessibleName= ((ImageIcon)ThermometerIconLabel.this.getIcon()).getDescription();
				}
				return accessibleName;
			}
		}
	}
	
	/**
	 * Double field whose preferred and maximum heights are pinned so the vertical BoxLayout keeps
	 * each at one text line.
	 */
	private static class FixedHeightDoubleField extends DoubleField {
		public FixedHeightDoubleField() {		    
			super();
		}
		public Dimension getPreferredSize() {
			// prevent field from growing in height
			Dimension size = super.getPreferredSize();
			FontMetrics metrics = getFontMetrics(getFont());
			// Height is font height plus leading plus 8; for height 16 and leading 0 that is 24
			// pixels.
			size.height = metrics.getHeight()+metrics.getLeading()+8;
	
			return size;
		}
		public Dimension getMaximumSize() {
			// prevent field from growing in height
			Dimension size = super.getMaximumSize();
			FontMetrics metrics = getFontMetrics(getFont());
			size.height = metrics.getHeight()+metrics.getLeading()+8;
	
			return size;
		}
	}
	/**
	 * Combo box item whose toString is its text, which the default combo renderer displays for
	 * values that are not icons.
	 */
	private static class CBLabel extends JLabel {
		public CBLabel(String text) {
			super(text);
		}
		public String toString() {
			return super.getText();
		}
	}

}

//End Of Class TWGMonThresholdDialog
