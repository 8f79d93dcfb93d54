/*
 * Supplies the English text for the remote control console as a table of key/value pairs that
 * java.util.ResourceBundle serves through ListResourceBundle. A call such as
 * ResourceBundle.getBundle with base name com.syrerio.twg.rcconsole.RCResources and an English
 * locale selects this class by its _en suffix. getString then looks a key up in the table that
 * getContents returns. The table holds button and menu labels, status and error messages,
 * accessibility names and descriptions, and a few message patterns with numbered placeholders.
 */
package com.syrerio.twg.rcconsole;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle does all of the lookup. On first use it calls getContents once, copies each
 * pair into a hash map, and answers later getString or getObject calls from that map, so the order
 * of rows in the table has no effect. A key that is absent here is searched for in the parent
 * bundle that getBundle links in, if there is one. Otherwise getString throws
 * MissingResourceException.
 */
public class RCResources_en extends ListResourceBundle {

    /**
     * Overrides the protected abstract method with public access, so any caller can read the
     * table. It returns the same static array on every call rather than a copy. Edits made to that
     * array after the first lookup are not seen by later lookups, because those read the map that
     * was built from it.
     */
    public Object[][] getContents() {
        // ListResourceBundle reads index 0 of each row as the key and index 1 as the value, and
        // ignores any further elements. It casts the key to String and throws NullPointerException
        // for a null key or value while it builds its map. Every value here is a String literal,
        // so the String cast in getString succeeds for each key in this table.
        return contents;
    }

    /**
     * If two rows share a key, only the later one survives, because it overwrites the earlier one
     * in the map. Values containing {0} or {1} use java.text.MessageFormat placeholder syntax.
     * getString returns them unchanged, and only formatting fills them in: MessageFormat.format on
     * RCImagePanelAccessibleDesc with the argument host1 yields "Display an image of the desktop
     * from managed system: host1." RCKeyboard1 and RCKeyboard2 are two halves of one sentence that
     * open and close a parenthesis around a keyboard name. The embedded \n marks a line break in
     * that message and in RCLogSessionError.
     */
    private static final Object[][] contents = {

            {"RCFastAccessibleDesc", "Click on Fast to select this refresh rate."},
            {"RCKnockTimeout", "Screen access authorization timeout."},
            {"RCStopLog","Stop Session Logging"},
            {"RCConsoleTimeoutSpinnerAccessibleName","Automatic Timeout Configuration in minutes."},
            {"RCRequestControl", "Requesting control ..."},
            {"RCSession", "Session"},
            {"RCMedium", "Medium"},
            {"RCMinutes", "minute(s)"},
            {"RCMonitor", "Monitor"},
            {"RCRequestBusy", "Another console is currently requesting control."},
            {"RCPauseAccessibleDesc", "Press Pause to pause recording."},
            {"RCStop", "Stop"},
            {"RCAltEscAccessibleDesc", "Press Alt+Esc to send this key combination to the remote control session."},
            {"RCAbout", "About"},
            {"RCTimeout","Automatic Timeout"},
            {"RCDefaultStateTitleComboAccessibleName","Starting Session State settings."},
            {"RCConnectError", "The remote control service was unable to connect."},
            {"RCDefaultState","Default session state when connecting to an agent"},
            {"RCClientEnded", "The remote control session has been terminated."},
            {"RCConsolesAccessibleDesc","Press Console List to view a list of Consoles that have remote sessions with this system."},
            {"RCFastestAccessibleDesc", "Click on Fastest to select this refresh rate."},
            {"RCEdit", "Edit"},
            {"RCConsoleTimeout","Terminate connection when remote control console is inactive"},
            {"RCRequestDenied", "The request for control was denied or the target system forced a session change."},
            {"RCStartLogAccessibleDesc", "Press Start Session Logging... to start recording screen images for this session."},
            {"RCDelete", "Delete"},
            {"RCTransportError", "A communication error occurred."},
            {"RCSuspendAccessibleDesc", "Press Suspend to invoke the Suspend control state."},
            {"RCCtrlEscAccessibleDesc", "Press Ctrl+Esc to send this key combination to the remote control session."},
            {"RCAltTab", "Alt+Tab"},
            {"RCRefresh", "Refresh Rate"},
            {"RCAltTabAccessibleDesc", "Press Alt+Tab to send this key combination to the remote control session."},
            {"RCCorruptFileError", "Log file is corrupt."},
            {"RCTimeoutExpired", "Automatic timeout expired."},
            {"RCStateComboBoxAccessibleName","Session state selector."},
            {"RCConsoles", "Console List"},
            {"RCFastest", "Fastest"},
            {"RCSlow", "Slow"},
            {"RCActiveAccessibleDesc", "Press Active to request active control."},
            {"RCSaveSessionMessage" , "Enter a descriptive name for the session log file."},
            {"RCTimeoutAccessibleDesc","Used to configure Automatic Timeout settings."},
            {"image.desc.com.tivoli.twg.rcconsole.images.remwc24.gif", "Remote Control Icon"},
            {"RCContents", "Contents"},
            {"RCKeyboard2", ") was not found on the server.\nThe default US101 keyboard information will be used."},
            {"RCKeyboard1", "The client keyboard information ("},
            {"RCDefaultStateTitleAccessibleDesc","Used to configure Starting Session State settings."},
            {"RCDuplicateError","There is already a log with that name."},
            {"RCConnect", "Connecting ..."},
            {"RCPlayAccessibleDesc", "Press Play to start recording."},
            {"RCErrorTitle", "Error"},
            {"RCDefaultStateTitle","Starting Session State"},
            {"RCLogSessionError", "Session logging ended due to a disk write error on the server.\nMake sure the server has plenty of available hard disk space."},
            {"RCConsoleTimeoutAccessibleDesc","Check this box to terminate the connection when remote control console is inactive."},
            {"RCCtrlAltDelAccessibleDesc", "Press Ctrl+Alt+Del to send this key combination to the remote control session."},
            {"RCConsoleListTableAccessibleDesc", "Shows a list of all {0} Consoles that have remote sessions with {1}."},
            {"RCPlay", "Play"},
            {"RCSlowAccessibleDesc", "Click on Slow to select this refresh rate."},
            {"RCPause", "Pause"},
            {"RCClientFailed", "The remote control service was unable to start on the target system."},
            {"RCLogCreationError","Log Creation Error."},
            {"RCActions", "Actions"},
            {"RCCtrlAltDel", "Ctrl+Alt+Del"},
            {"RCMediumAccessibleDesc", "Click on Medium to select this refresh rate."},
            {"RCExit", "Close"},
            {"RCStopLogAccessibleDesc", "Press Stop Session Logging... to stop recording screen images for this session."},
            {"RCKnockReject", "Screen access authorization rejected."},
            {"RCTimeoutError", "Communication timed out."},
            {"RCSeconds", "second(s)."},
            {"RCStartLog", "Start Session Logging..."},
            {"RCRequestMessage", "Another user is requesting control.  Accept the request?"},
            {"RCImagePanelAccessibleDesc", "Display an image of the desktop from managed system: {0}."},
            {"extension.vendor", "Acme Systems"},
            {"RCFile", "File"},
            {"RCSessionPlayerTitle", "Remote Control Session Player"},
            {"RCFast", "Fast"},
            {"RCStopAccessibleDesc", "Press Stop to stop recording."},
            {"RCJavaError", "The remote control console was unable to allocate a required java resource."},
            {"RCConsoleTitle", "Remote Control"},
            {"RCConsoleTimeoutSpinnerAccessibleDesc","Select or enter the timeout value in minutes."},
            {"extension.name", "Remote Control Support"},
            {"RCKeys", "Keystrokes"},
            {"RCSaveSessionTitle", "Save Session As..."},
            {"RCHelp", "Help"},
            {"RCAgentInUseError", "The requested agent is already in use by another server."},
            {"RCDeleteError", "Unable to delete log."},
            {"RCUser", "User"},
            {"RCAltEsc", "Alt+Esc"},
            {"RCConsoleList", "Remote Control Console List"},
            {"RCDefaultStateTitleComboAccessibleDesc","Select the desired Starting Session State."},
            {"RCTransferAccessibleDesc", "Press Transfer Clipboard to copy from the management console to the managed system."},
            {"image.desc.com.tivoli.twg.rcconsole.images.remwc16.gif", "Remote Control Icon"},
            {"RCDeleteConfirm", "Are you sure you wish to delete the selected log?"},
            {"RCSelfControl", "The remote control service does not support controlling itself."},
            {"RCSuspend", "Suspend"},
            {"RCIndex", "Index"},
            {"RCActive", "Active"},
            {"RCCtrlEsc", "Ctrl+Esc"},
            {"RCImproperChars", "Some characters in the log name conflict with the file system."},
            {"RCRefreshSettings", "Refresh Rate Interval Settings"},
            {"image.desc.com.tivoli.twg.rcconsole.images.remwc32.gif", "Remote Control Icon"},
            {"RCTransfer", "Transfer Clipboard"},
            {"RCMonitorAccessibleDesc", "Press Monitor to invoke the Monitor control state."},
            {"RCMinutesAccessibleDesc", "The timeout units are specified in minute(s)."},
            {"RCConfirmTitle", "Confirmation"},
            {"RCStateComboBoxAccessibleDesc","Select the default state of the starting session."},
            {"RCUnknown", "Unknown"},
            {"RCDefaultStateAccessibleDesc","The default session state to be used when connecting to an agent."}
    };

}
