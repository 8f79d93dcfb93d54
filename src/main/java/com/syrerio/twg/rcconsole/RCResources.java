/*
 * Supplies the default English texts of the remote control console as a
 * java.util.ListResourceBundle. One static table pairs each lookup key with its display string,
 * and getContents hands that table to the bundle machinery. ResourceBundle.getBundle loads this
 * class as the base bundle of its family. A locale-specific subclass that lacks a key, or a locale
 * with no subclass at all, falls back to the strings here. The entries cover status and error
 * messages, menu labels, dialog titles, and accessibility names and descriptions.
 */
package com.syrerio.twg.rcconsole;

import java.util.ListResourceBundle;

/**
 * Base bundle of the family: its simple name is the family name that a locale suffix such as _de
 * extends. Renaming or moving it would cut its translations off from it.
 */
public class RCResources extends ListResourceBundle {
	/**
	 * Called by ListResourceBundle, not by console code, the first time any key is looked up. The
	 * pairs are then copied into the bundle's internal map, so later getString calls don't walk
	 * the array again. Every key must be a String and no key or value may be null, or that first
	 * load throws.
	 */
	public Object[][] getContents() {
		// The same static array instance is returned on every call; nothing here copies it.
		return contents;
	}
	
	/**
	 * Each row is {key, value}, where the key is what callers pass to getString and lookups match
	 * it exactly, case included. If a key appeared twice, the later row would overwrite the
	 * earlier one as the map is built. Values containing {0} or {1} are MessageFormat-style
	 * argument slots: formatting RCImagePanelAccessibleDesc with "host1" gives "Display an image
	 * of the desktop from managed system: host1." A \n starts a new line wherever the text is
	 * rendered with line breaks. RCKeyboard1 and RCKeyboard2 read as one sentence only with a
	 * keyboard name placed between them.
	 */
	private static final Object[][] contents = {
		{"RCConnect", "Connecting ..."},
		{"RCRequestControl", "Requesting control ..."},
		{"RCClientFailed", "The remote control service was unable to start on the target system."},
		{"RCConnectError", "The remote control service was unable to connect."},
		{"RCSelfControl", "The remote control service does not support controlling itself."},
		{"RCAgentInUseError", "The requested agent is already in use by another server."},
		{"RCKnockTimeout", "Screen access authorization timeout."},
		{"RCKnockReject", "Screen access authorization rejected."},
		{"RCTimeoutError", "Communication timed out."},
		{"RCTransportError", "A communication error occurred."},
		{"RCRequestDenied", "The request for control was denied or the target system forced a session change."},
		{"RCJavaError", "The remote control console was unable to allocate a required java resource."},
		{"RCSessionPlayerTitle", "Remote Control Session Player"},
		{"RCCorruptFileError", "Log file is corrupt."},
		{"RCConsoleTitle", "Remote Control"},
		{"RCDefaultStateTitle", "Starting Session State"},
		{"RCDefaultState", "Default session state when connecting to an agent"},
		{"RCTimeout", "Automatic Timeout"},
		{"RCConsoleTimeout", "Terminate connection when remote control console is inactive"},
		{"RCMinutes", "minute(s)"},
		{"RCSeconds", "second(s)."},
		{"RCEdit", "Edit"},
		{"RCImagePanelAccessibleDesc", "Display an image of the desktop from managed system: {0}."},
		{"RCMinutesAccessibleDesc", "The timeout units are specified in minute(s)."},
	
		// main menu
		{"RCSession", "Session"},
		{"RCFile", "File"},
		{"RCHelp", "Help"},
		{"RCConsoles", "Console List"},
		{"RCTransfer", "Transfer Clipboard"},
		{"RCExit", "Close"},

		{"RCActions", "Actions"},
		{"RCUser", "User"},
		{"RCSuspend", "Suspend"},
		{"RCActive", "Active"},
		{"RCMonitor", "Monitor"},
		{"RCCtrlAltDel", "Ctrl+Alt+Del"},
		{"RCKeys", "Keystrokes"},
		{"RCCtrlEsc", "Ctrl+Esc"},
		{"RCAltTab", "Alt+Tab"},
		{"RCAltEsc", "Alt+Esc"},
		{"RCRefresh", "Refresh Rate"},
		{"RCRefreshSettings", "Refresh Rate Interval Settings"},
		{"RCFastest", "Fastest"},
		{"RCFast", "Fast"},
		{"RCMedium", "Medium"},
		{"RCSlow", "Slow"},
		{"RCStartLog", "Start Session Logging..."},
		{"RCPlay", "Play"},
		{"RCPause", "Pause"},
		{"RCStop", "Stop"},
		{"RCStopLog", "Stop Session Logging"},
		{"RCContents", "Contents"},
		{"RCAbout", "About"},
		{"RCIndex", "Index"},
	
		{"RCRequestBusy", "Another console is currently requesting control."},
		{"RCErrorTitle", "Error"},
		{"RCConfirmTitle", "Confirmation"},
		{"RCKeyboard1", "The client keyboard information ("},
		{"RCKeyboard2", ") was not found on the server.\nThe default US101 keyboard information will be used."},
		{"RCDeleteConfirm", "Are you sure you wish to delete the selected log?"},
		{"RCDeleteError", "Unable to delete log."},
		{"RCDuplicateError", "There is already a log with that name."},
		{"RCImproperChars", "Some characters in the log name conflict with the file system."},
		{"RCLogSessionError", "Session logging ended due to a disk write error on the server.\nMake sure the server has plenty of available hard disk space."},
		{"RCLogCreationError", "Log Creation Error."},
		{"RCSaveSessionMessage", "Enter a descriptive name for the session log file."},
		{"RCSaveSessionTitle", "Save Session As..."},
		{"RCRequestMessage", "Another user is requesting control.  Accept the request?"},
		{"RCUnknown", "Unknown"},
		{"RCClientEnded", "The remote control session has been terminated."},
		{"RCConsoleList", "Remote Control Console List"},
		{"RCDelete", "Delete"},
		{"RCTimeoutExpired", "Automatic timeout expired."},

		// the accessible name(s)
		{"RCConsoleTimeoutSpinnerAccessibleName", "Automatic Timeout Configuration in minutes."},
		{"RCDefaultStateTitleComboAccessibleName", "Starting Session State settings."},
		{"RCStateComboBoxAccessibleName", "Session state selector."},

		// accessibility descriptions
		{"RCConsoleTimeoutAccessibleDesc", "Check this box to terminate the connection when remote control console is inactive."},
		{"RCConsoleTimeoutSpinnerAccessibleDesc", "Select or enter the timeout value in minutes."},
		{"RCDefaultStateTitleAccessibleDesc", "Used to configure Starting Session State settings."},
		{"RCDefaultStateTitleComboAccessibleDesc", "Select the desired Starting Session State."},
		{"RCDefaultStateAccessibleDesc", "The default session state to be used when connecting to an agent."},
		{"RCTimeoutAccessibleDesc", "Used to configure Automatic Timeout settings."},
		{"RCStateComboBoxAccessibleDesc", "Select the default state of the starting session."},
		{"RCConsoleListTableAccessibleDesc", "Shows a list of all {0} Consoles that have remote sessions with {1}."},

		// keyboard accelerator descriptions
		{"RCCtrlEscAccessibleDesc", "Press Ctrl+Esc to send this key combination to the remote control session."},
		{"RCCtrlAltDelAccessibleDesc", "Press Ctrl+Alt+Del to send this key combination to the remote control session."},
		{"RCAltEscAccessibleDesc", "Press Alt+Esc to send this key combination to the remote control session."},
		{"RCAltTabAccessibleDesc", "Press Alt+Tab to send this key combination to the remote control session."},
		{"RCActiveAccessibleDesc", "Press Active to request active control."},
		{"RCSuspendAccessibleDesc", "Press Suspend to invoke the Suspend control state."},
		{"RCMonitorAccessibleDesc", "Press Monitor to invoke the Monitor control state."},
		{"RCConsolesAccessibleDesc", "Press Console List to view a list of Consoles that have remote sessions with this system."},
		{"RCTransferAccessibleDesc", "Press Transfer Clipboard to copy from the management console to the managed system."},
		{"RCFastestAccessibleDesc", "Click on Fastest to select this refresh rate."},
		{"RCFastAccessibleDesc", "Click on Fast to select this refresh rate."},
		{"RCMediumAccessibleDesc", "Click on Medium to select this refresh rate."},
		{"RCSlowAccessibleDesc", "Click on Slow to select this refresh rate."},
		{"RCStopLogAccessibleDesc", "Press Stop Session Logging... to stop recording screen images for this session."},
		{"RCStartLogAccessibleDesc", "Press Start Session Logging... to start recording screen images for this session."},
		{"RCStopAccessibleDesc", "Press Stop to stop recording."},
		{"RCPauseAccessibleDesc", "Press Pause to pause recording."},
		{"RCPlayAccessibleDesc", "Press Play to start recording."},
	
		{"extension.name", "Remote Control Support"},
		{"extension.vendor", "Example Vendor"},

	        {"image.desc.com.tivoli.twg.rcconsole.images.remwc16.gif", "Remote Control Icon"},
	        {"image.desc.com.tivoli.twg.rcconsole.images.remwc24.gif", "Remote Control Icon"},
	        {"image.desc.com.tivoli.twg.rcconsole.images.remwc32.gif", "Remote Control Icon"},

	};
}
