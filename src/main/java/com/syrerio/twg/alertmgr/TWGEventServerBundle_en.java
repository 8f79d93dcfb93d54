/*
 * Supplies the English text for the event-management component as a fixed table of key/value
 * string pairs, which the standard ResourceBundle machinery serves by key. Because the class name
 * ends in "_en", ResourceBundle.getBundle can pick this class for an English locale, and
 * ListResourceBundle calls getContents to fill its lookup map. The table holds labels, sub-labels,
 * accessibility names and descriptions for the action dialogs, along with status and error texts,
 * filter and plan names, and image descriptions. Some values carry {0} or {1} placeholders that a
 * caller fills in.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

/**
 * Resource bundle for events facility component
 */

public class TWGEventServerBundle_en extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this lazily, on the first key lookup or key listing, and caches the
   * rows in its own map. Later lookups then use that map rather than calling this method again. If
   * a key is absent, handleGetObject returns null, while getString or getObject search the parent
   * bundles and then throw MissingResourceException.
   */
  public Object[][] getContents()
  {
	// Returns the static field itself, so every call yields the same array object instead of a
	// fresh table.
	return contents;
  }

  /**
   * Each row is a two-element array holding the key String at index 0 and its value at index 1.
   * Every value here is a String, so getString works for each key. When the lookup map is built, a
   * null key or value makes ListResourceBundle throw NullPointerException, and a repeated key lets
   * the later row replace the earlier one. Values such as BOSSMAN_TEST_ACTION_TEXT follow
   * java.text.MessageFormat syntax, where '' prints one apostrophe. For example, formatting that
   * value with "Log" yields "...testing the 'Log' action configuration", while getString alone
   * returns the braces and doubled quotes unchanged.
   */
  private static final Object[][] contents = new Object[][] {

    // Event Server tab label
    {"EVENT_SERVER_PREF_TAB", "Event Management"},

    // Root panel tooltips
    {"eventPanelAccessibleDesc", "This panel enables you to specify settings for event log entries."},
    {"actionPanelAccessibleDesc", "This panel enables you to specify settings for action history entries."},
    {"failoverPanelAccessibleDesc", "This panel enables you to specify a failover server address."},
    {"failoverTextFieldAccessibleDesc", "Enter a failover server address following the format of TCPIP::NTSERVER3."},
     // Event Server tabs labels
    {"MAX_EVENT_LOG_ENTRIES_PROMPT", "Enter the maximum number of event log entries"},
    {"MAX_EVENT_LOG_ENTRIES", "Event log entries"},
    {"MAX_ACTION_LOG_ENTRIES_PROMPT", "Enter the maximum number of action history entries"},
    {"MAX_ACTION_LOG_ENTRIES", "Action history entries"},
    {"FAILOVER_SERVER_ADDR_PROMPT", "(Example: TCPIP::NTSERVER3)"},
    {"FAILOVER_SERVER_ADDR", "Failover Server Address"},

    // Event Action Dialog Parts
    {"SetStatusDefTransient", "Set status"},
    {"SetStatusDefPersist", "Set status (persistent)"},
    {"ClearStatusDefPersist", "Clear status (persistent)"},
    {"ClearStatusDefTransient", "Clear status"},
    {"StatusDefFieldLabel", "Status"},
    {"StatusDefFieldLabel.accessible.description", "Select the source description and appropriate severity level (information, error, or warning) that is to be set or cleared for the system for which the event is generated."},
    {"StatusDefFieldLabel.accessible.name", "Status"},
    {"StatusDefFieldSubLabel", "Status to be set or cleared on the system associated with the event"},
    {"StatusDefFieldSubLabel.accessible.description", "Select the source description and appropriate severity level (information, error, or warning) that is to be set or cleared for the system for which the event is generated."},
    {"StatusDefFieldSubLabel.accessible.name", "Status to be set or cleared on the system associated with the event"},
    {"SetClearDefFieldLabel", "Action"},
    {"SetClearDefFieldLabel.accessible.description", "Choose one of the following options for setting or clearing the description selected in the Status field"},
    {"SetClearDefFieldLabel.accessible.name", "Action"},
    {"SetClearDefFieldSubLabel", "Persistent status settings are maintained if the server is restarted"},
    {"SetClearDefFieldSubLabel.accessible.description", "Choose one of the following options for setting or clearing the description selected in the Status field"},
    {"SetClearDefFieldSubLabel.accessible.name", "Persistent status settings are maintained if the server is restarted"},
    {"NullReplacementString", "Not Applicable"},
    {"SysVarIDFieldLabel", "Variable Name"},
    {"SysVarIDFieldLabel.accessible.description", "Specifies the name of the system variable"},
    {"SysVarIDFieldLabel.accessible.name", "Variable Name"},
    {"SysVarIDFieldSubLabel", "(Required, case sensitive name string)"},
    {"SysVarIDFieldSubLabel.accessible.description", "Specifies the name of the system variable"},
    {"SysVarIDFieldSubLabel.accessible.name", "(Required, case sensitive name string)"},
    {"SysVarValueFieldLabel", "New Value"},
    {"SysVarValueFieldLabel.accessible.description", "Specifies the value assigned to the system variable when this action is initiated"},
    {"SysVarValueFieldLabel.accessible.name", "New Value"},
    {"SysVarValueFieldSubLabel", "(String value, or prefix with (int), (long), (boolean), or (timestamp) for typed data)"},
    {"SysVarValueFieldSubLabel.accessible.description", "Specifies the value assigned to the system variable when this action is initiated"},
    {"SysVarValueFieldSubLabel.accessible.name", "(String value, or prefix with (int), (long), (boolean), or (timestamp) for typed data)"},
    {"SysVarResetValueFieldLabel", "Value to Reset to if Server is Restarted (optional)"},
    {"SysVarResetValueFieldLabel.accessible.description", "(Optional)  Specifies the value the system variable should be set to if the interval specified in Time until Automatic Value Reset expires or if the Director server is restarted. If you do not specify a value, the value resets to null (no value)"},
    {"SysVarResetValueFieldLabel.accessible.name", "Value to Reset to if Server is Restarted (optional)"},
    {"SysVarResetValueFieldSubLabel", "(Optional, blank for no reset value, * for preserve existing reset value)"},
    {"SysVarResetValueFieldSubLabel.accessible.description", "(Optional)  Specifies the value the system variable should be set to if the interval specified in Time until Automatic Value Reset expires or if the Director server is restarted. If you do not specify a value, the value resets to null (no value)"},
    {"SysVarResetValueFieldSubLabel.accessible.name", "(Optional, blank for no reset value, * for preserve existing reset value)"},
    {"SysVarAutoResetPeriodFieldLabel", "Time until Automatic Value Reset"},
    {"SysVarAutoResetPeriodFieldLabel.accessible.description", "Specifies the interval, in seconds, that is to elapse before the system variable's value is reset. The interval begins when this action is initiated (when the value is reset)"},
    {"SysVarAutoResetPeriodFieldLabel.accessible.name", "Time until Automatic Value Reset"},
    {"SysVarAutoResetPeriodFieldSubLabel", "(in seconds, 0=never)"},
    {"SysVarAutoResetPeriodFieldSubLabel.accessible.description", "Specifies the interval, in seconds, that is to elapse before the system variable's value is reset. The interval begins when this action is initiated (when the value is reset)"},
    {"SysVarAutoResetPeriodFieldSubLabel.accessible.name", "(in seconds, 0=never)"},

    // Action test event text
    {"BOSSMAN_TEST_ACTION_TEXT", "An internally generated event for the purpose of testing the ''{0}'' action configuration"},

    // Start a Program on the "event" System Action Dialog Parts
    {"NATIVE_MPM_REMOTE_CMD_ACTION_TITLE", "Start a Program on the \"event\" System"},
    {"NATIVE_MPM_REMOTE_CMD_ACTION_LABEL_COMMAND", "Program specification"},
    {"NATIVE_MPM_REMOTE_CMD_ACTION_LABEL_COMMAND.accessible.description", "Specifies the program file that is to be executed on the target system"},
    {"NATIVE_MPM_REMOTE_CMD_ACTION_LABEL_COMMAND.accessible.name", "Program specification"},
    {"NATIVE_MPM_REMOTE_CMD_ACTION_SUBLABEL_COMMAND", "(Example: MYPROG.EXE)"},
    {"NATIVE_MPM_REMOTE_CMD_ACTION_SUBLABEL_COMMAND.accessible.description", "Specifies the program file that is to be executed on the target system"},
    {"NATIVE_MPM_REMOTE_CMD_ACTION_SUBLABEL_COMMAND.accessible.name", "(Example: MYPROG.EXE)"},
    {"NATIVE_MPM_REMOTE_CMD_ACTION_LABEL_WORKDIR", "Working Directory"},
    {"NATIVE_MPM_REMOTE_CMD_ACTION_LABEL_WORKDIR.accessible.description", "Specifies the working directory used by the program"},
    {"NATIVE_MPM_REMOTE_CMD_ACTION_LABEL_WORKDIR.accessible.name", "Working Directory"},
    {"NATIVE_MPM_REMOTE_CMD_ACTION_SUBLABEL_WORKDIR", "(Example: C:\\MYAPPS\\BIN)"},
    {"NATIVE_MPM_REMOTE_CMD_ACTION_SUBLABEL_WORKDIR.accessible.description", "Specifies the working directory used by the program"},
    {"NATIVE_MPM_REMOTE_CMD_ACTION_SUBLABEL_WORKDIR.accessible.name", "(Example: C:\\MYAPPS\\BIN)"},

    // Local Command Action Dialog Parts
    {"LOCAL_COMMAND_ACTION_TITLE", "Start a Program on the Server"},
    {"LOCAL_COMMAND_ACTION_LABEL_COMMAND", "Program Specification"},
    {"LOCAL_COMMAND_ACTION_LABEL_COMMAND.accessible.description", "Specifies the program file that is to be executed on the target system"},
    {"LOCAL_COMMAND_ACTION_LABEL_COMMAND.accessible.name", "Program Specification"},
    {"LOCAL_COMMAND_ACTION_SUBLABEL_COMMAND", "(Example: MYPROG.EXE)"},
    {"LOCAL_COMMAND_ACTION_SUBLABEL_COMMAND.accessible.description", "Specifies the program file that is to be executed on the target system"},
    {"LOCAL_COMMAND_ACTION_SUBLABEL_COMMAND.accessible.name", "(Example: MYPROG.EXE)"},
    {"LOCAL_COMMAND_ACTION_LABEL_WORKDIR", "Working Directory"},
    {"LOCAL_COMMAND_ACTION_LABEL_WORKDIR.accessible.description", "Specifies the working directory used by the program"},
    {"LOCAL_COMMAND_ACTION_LABEL_WORKDIR.accessible.name", "Working Directory"},
    {"LOCAL_COMMAND_ACTION_SUBLABEL_WORKDIR", "(Example: C:\\MYAPPS\\BIN)"},
    {"LOCAL_COMMAND_ACTION_SUBLABEL_WORKDIR.accessible.description", "Specifies the working directory used by the program"},
    {"LOCAL_COMMAND_ACTION_SUBLABEL_WORKDIR.accessible.name", "(Example: C:\\MYAPPS\\BIN)"},

    // Start Remote Command Action Dialog Parts
    {"REMOTE_COMMAND_ACTION_TITLE", "Start a Program on a System"},
    {"REMOTE_COMMAND_ACTION_LABEL_TARGET", "System Address"},
    {"REMOTE_COMMAND_ACTION_LABEL_TARGET.accessible.description", "Specifies the system address on which the application program is executed."},
    {"REMOTE_COMMAND_ACTION_LABEL_TARGET.accessible.name", "System Address"},
    {"REMOTE_COMMAND_ACTION_SUBLABEL_TARGET", "(Example: TCPIP::NTCLIENT2)"},
    {"REMOTE_COMMAND_ACTION_SUBLABEL_TARGET.accessible.description", "Specifies the system address on which the application program is executed."},
    {"REMOTE_COMMAND_ACTION_SUBLABEL_TARGET.accessible.name", "(Example: TCPIP::NTCLIENT2)"},
    {"REMOTE_COMMAND_ACTION_LABEL_COMMAND", "Program Specification"},
    {"REMOTE_COMMAND_ACTION_LABEL_COMMAND.accessible.description", "Specifies the program file that is to be executed on the target system"},
    {"REMOTE_COMMAND_ACTION_LABEL_COMMAND.accessible.name", "Program Specification"},
    {"REMOTE_COMMAND_ACTION_SUBLABEL_COMMAND", "(Example: C:\\WINNT\\MYPROG.EXE)"},
    {"REMOTE_COMMAND_ACTION_SUBLABEL_COMMAND.accessible.description", "Specifies the program file that is to be executed on the target system"},
    {"REMOTE_COMMAND_ACTION_SUBLABEL_COMMAND.accessible.name", "(Example: C:\\WINNT\\MYPROG.EXE)"},
    {"REMOTE_COMMAND_ACTION_LABEL_WORKDIR", "Working Directory"},
    {"REMOTE_COMMAND_ACTION_LABEL_WORKDIR.accessible.description", "Specifies the working directory used by the program"},
    {"REMOTE_COMMAND_ACTION_LABEL_WORKDIR.accessible.name", "Working Directory"},
    {"REMOTE_COMMAND_ACTION_SUBLABEL_WORKDIR", "(Example: C:\\MYAPPS\\BIN)"},
    {"REMOTE_COMMAND_ACTION_SUBLABEL_WORKDIR.accessible.description", "Specifies the working directory used by the program"},
    {"REMOTE_COMMAND_ACTION_SUBLABEL_WORKDIR.accessible.name", "(Example: C:\\MYAPPS\\BIN)"},

    // Send Event Message to Console User Action Dialog Parts
    {"POPUP_EVENT_ACTION_TITLE", "Send an Event Message to a Console User"},
    {"POPUP_EVENT_ACTION_LABEL_USER", "User(s)"},
    {"POPUP_EVENT_ACTION_LABEL_USER.accessible.description", "Specifies the names of the Director console users that are to receive this message"},
    {"POPUP_EVENT_ACTION_LABEL_USER.accessible.name", "User(s)"},
    {"POPUP_EVENT_ACTION_SUBLABEL_USER", "(Example: User1, Administrator)"},
    {"POPUP_EVENT_ACTION_SUBLABEL_USER.accessible.description", "Specifies the names of the Director console users that are to receive this message"},
    {"POPUP_EVENT_ACTION_SUBLABEL_USER.accessible.name", "(Example: User1, Administrator)"},
    {"POPUP_EVENT_ACTION_LABEL_DELIVERY", "Delivery Criteria"},
    {"POPUP_EVENT_ACTION_LABEL_DELIVERY.accessible.description", "select from the pulldown menu whether the specified recipients of this message must be logged on"},
    {"POPUP_EVENT_ACTION_LABEL_DELIVERY.accessible.name", "Delivery Criteria"},
    {"POPUP_NEXT_LOGON", "At Next Logon"},
    {"POPUP_IMMED_ONLY", "Active Users Only"},
    {"POPUP_EVENT_ACTION_LABEL_WINDOW", "Window Title"},
    {"POPUP_EVENT_ACTION_LABEL_MESSAGE", "Message"},
    {"POPUP_EVENT_ACTION_LABEL_MESSAGE.accessible.description", "Displays the text of the message"},
    {"POPUP_EVENT_ACTION_LABEL_MESSAGE.accessible.name", "Message"},

    // Forward to TEC Server Action Dialog Parts
    {"FORWARD_TO_TEC_ACTION_TITLE", "Send a TEC Event to a TEC Server"},
    {"FORWARD_TO_TEC_ACTION_LABEL_DEST_ADDR", "Server Location"},
    {"FORWARD_TO_TEC_ACTION_LABEL_DEST_ADDR.accessible.description", "Enter the Tivoli Enterprise Console event server's IP address or host name"},
    {"FORWARD_TO_TEC_ACTION_LABEL_DEST_ADDR.accessible.name", "Server Location"},
    {"FORWARD_TO_TEC_ACTION_SUBLABEL_DEST_ADDR", "IP Address or Hostname"},
    {"FORWARD_TO_TEC_ACTION_SUBLABEL_DEST_ADDR.accessible.description", "Enter the Tivoli Enterprise Console event server's IP address or host name"},
    {"FORWARD_TO_TEC_ACTION_SUBLABEL_DEST_ADDR.accessible.name", "IP Address or Hostname"},
    {"FORWARD_TO_TEC_ACTION_LABEL_PORT_NUM", "Server Port"},
    {"FORWARD_TO_TEC_ACTION_LABEL_PORT_NUM.accessible.description", "Enter the destination port for the Tivoli Enterprise Console event server"},
    {"FORWARD_TO_TEC_ACTION_LABEL_PORT_NUM.accessible.name", "Server Port"},
    {"FORWARD_TO_TEC_ACTION_SUBLABEL_PORT_NUM", "Blank for portmapper"},
    {"FORWARD_TO_TEC_ACTION_SUBLABEL_PORT_NUM.accessible.description", "Enter the destination port for the Tivoli Enterprise Console event server"},
    {"FORWARD_TO_TEC_ACTION_SUBLABEL_PORT_NUM.accessible.name", "Blank for portmapper"},
    {"FORWARD_TO_TEC_ACTION_LABEL_CACHE", "Buffering Location"},
    {"FORWARD_TO_TEC_ACTION_SUBLABEL_CACHE", "Filename or blank for no buffering"},
    {"FORWARD_EVENT_BUFFERED", "Event buffered"},
    {"FORWARD_TO_TEC_ACTION_LABEL_CONF_PARMS", "Configuration Parameters"},
    {"FORWARD_TO_TEC_ACTION_LABEL_CONF_PARMS.accessible.description", "Configuration Parameters"},
    {"FORWARD_TO_TEC_ACTION_LABEL_CONF_PARMS.accessible.name", "Configuration Parameters"},
    {"FORWARD_TO_TEC_ACTION_SUBLABEL_CONF_PARMS", "Optional <keyword>=<value> pairs.  One per line" },
    {"FORWARD_TO_TEC_ACTION_SUBLABEL_CONF_PARMS.accessible.description", "Configuration Parameters"},
    {"FORWARD_TO_TEC_ACTION_SUBLABEL_CONF_PARMS.accessible.name", "Optional <keyword>=<value> pairs.  One per line" },
    {"FORWARD_TO_TEC_ACTION_LABEL_CONN_MODE", "Connection Mode"},
    {"FORWARD_TO_TEC_ACTION_SUBLABEL_CONN_MODE", "Event data encoding"},
    {"FORWARD_TO_TEC_ACTION_CONN_MODE_CHOICE.1", "Connectionless"},
    {"FORWARD_TO_TEC_ACTION_CONN_MODE_CHOICE.2", "Connection oriented"},
    {"FORWARD_TO_TEC_ACTION_LABEL_CACHING", "Event Caching"},
    {"FORWARD_TO_TEC_ACTION_LABEL_CACHING.accessible.name", "Event Caching"},
    {"FORWARD_TO_TEC_ACTION_SUBLABEL_ENCODING", "Blank for default"},
    {"FORWARD_TO_TEC_ACTION_LABEL_ENCODING", "Encoding"},
    {"FORWARD_TO_TEC_ACTION_LABEL_CACHING.accessible.description", "Choose either enabled or disabled. Event caching is used when events cannot be forwarded to the specified destinations"},
    {"FORWARD_TO_TEC_ACTION_CACHING_CHOICE.1", "Disabled"},
    {"FORWARD_TO_TEC_ACTION_CACHING_CHOICE.2", "Enabled"},

    // Send Alphanumeric Pager Action Dialog Parts
    {"ALPHA_PAGER_ACTION_TITLE", "Send an Alphanumeric Page (via TAP)"},
    {"ALPHA_PAGER_ACTION_LABEL_DIAL_DIGITS", "Paging Network's Access Number"},
    {"ALPHA_PAGER_ACTION_LABEL_DIAL_DIGITS.accessible.description", "Enter the phone number of the paging network"},
    {"ALPHA_PAGER_ACTION_LABEL_DIAL_DIGITS.accessible.name", "Paging Network's Access Number"},
    {"ALPHA_PAGER_ACTION_LABEL_PIN_NUMBER", "Pager ID or PIN"},
    {"ALPHA_PAGER_ACTION_LABEL_PIN_NUMBER.accessible.description", "Enter the pager ID or PIN of the person your are attempting to page"},
    {"ALPHA_PAGER_ACTION_LABEL_PIN_NUMBER.accessible.name", "Pager ID or PIN"},
    {"ALPHA_PAGER_ACTION_LABEL_COM_PORT", "Serial Port Device Name"},
    {"ALPHA_PAGER_ACTION_LABEL_COM_PORT.accessible.description", "Select one of the four serial communications ports: COM1, COM2, COM3, or COM4. Selecting a port tells the dialing software where to find the modem through which the paging message is sent"},
    {"ALPHA_PAGER_ACTION_LABEL_COM_PORT.accessible.name", "Serial Port Device Name"},
    {"ALPHA_PAGER_ACTION_LABEL_MODEM_INIT", "Modem Initialization String"},
    {"ALPHA_PAGER_ACTION_LABEL_MODEM_INIT.accessible.description", "This field is optional; use it to enter any characters needed to initialize your modem"},
    {"ALPHA_PAGER_ACTION_LABEL_MODEM_INIT.accessible.name", "Modem Initialization String"},
    {"ALPHA_PAGER_ACTION_SUBLABEL_MODEM_INIT", "[optional]"},
    {"ALPHA_PAGER_ACTION_SUBLABEL_MODEM_INIT.accessible.description", "This field is optional; use it to enter any characters needed to initialize your modem"},
    {"ALPHA_PAGER_ACTION_SUBLABEL_MODEM_INIT.accessible.name", "[optional]"},
    {"ALPHA_PAGER_ACTION_LABEL_TEXT_MSG", "Message to Send"},
    {"ALPHA_PAGER_ACTION_LABEL_TEXT_MSG.accessible.description", "Enter the information to be displayed on the pager"},
    {"ALPHA_PAGER_ACTION_LABEL_TEXT_MSG.accessible.name", "Message to Send"},

    // Send Numerical Pager Paging Action Dialog Parts
    {"NUMERICAL_PAGER_ACTION_TITLE", "Send a Numeric Page"},
    {"NUMERICAL_PAGER_ACTION_LABEL_DIAL_DIGITS", "Pager Number (dial digits)"},
    {"NUMERICAL_PAGER_ACTION_LABEL_DIAL_DIGITS.accessible.description", "Specifies the phone number of the paging network"},
    {"NUMERICAL_PAGER_ACTION_LABEL_DIAL_DIGITS.accessible.name", "Pager Number (dial digits)"},
    {"NUMERICAL_PAGER_ACTION_LABEL_COM_PORT", "Serial Port Device Name"},
    {"NUMERICAL_PAGER_ACTION_LABEL_COM_PORT.accessible.description", "Select one of the four serial communications ports: COM1, COM2, COM3, or COM4. Selecting a port tells the dialing software where to find the modem through which the paging message is sent"},
    {"NUMERICAL_PAGER_ACTION_LABEL_COM_PORT.accessible.name", "Serial Port Device Name"},
    {"NUMERICAL_PAGER_ACTION_LABEL_MODEM_INIT", "Modem Initialization String"},
    {"NUMERICAL_PAGER_ACTION_LABEL_MODEM_INIT.accessible.description", "This field is optional; use it to enter any characters needed to initialize your modem"},
    {"NUMERICAL_PAGER_ACTION_LABEL_MODEM_INIT.accessible.name", "Modem Initialization String"},
    {"NUMERICAL_PAGER_ACTION_SUBLABEL_MODEM_INIT", "[optional]"},
    {"NUMERICAL_PAGER_ACTION_SUBLABEL_MODEM_INIT.accessible.description", "This field is optional; use it to enter any characters needed to initialize your modem"},
    {"NUMERICAL_PAGER_ACTION_SUBLABEL_MODEM_INIT.accessible.name", "[optional]"},
    {"NUMERICAL_PAGER_ACTION_LABEL_NUM_MESSAGE", "Numerical Message"},
    {"NUMERICAL_PAGER_ACTION_LABEL_NUM_MESSAGE.accessible.description", "Enter the phone pad characters necessary to manipulate the answering device's menu and the numerical part of your message (your phone number)"},
    {"NUMERICAL_PAGER_ACTION_LABEL_NUM_MESSAGE.accessible.name", "Numerical Message"},

    // Serial port choices
    {"COM_PORT1", "COM1"},
    {"COM_PORT2", "COM2"},
    {"COM_PORT3", "COM3"},
    {"COM_PORT4", "COM4"},

    // Events Ticker Tape Action Dialog Parts
    {"TICKER_TAPE_ACTION_TITLE", "Add a Message to the Console Ticker Tape"},
    {"TICKER_TAPE_ACTION_LABEL_USER", "User(s)"},
    {"TICKER_TAPE_ACTION_LABEL_USER.accessible.description", "Enter the names of the Director users that are to view this message in the console ticker tape"},
    {"TICKER_TAPE_ACTION_LABEL_USER.accessible.name", "User(s)"},
    {"TICKER_TAPE_ACTION_SUBLABEL_USER", "(Example: User1, Administrator)"},
    {"TICKER_TAPE_ACTION_SUBLABEL_USER.accessible.description", "Enter the names of the Director users that are to view this message in the console ticker tape"},
    {"TICKER_TAPE_ACTION_SUBLABEL_USER.accessible.name", "(Example: User1, Administrator)"},
    {"TICKER_TAPE_ACTION_LABEL_MESSAGE", "Message"},
    {"TICKER_TAPE_ACTION_LABEL_MESSAGE.accessible.description", "Enter the message that is displayed in the ticker tape of the Director Console"},
    {"TICKER_TAPE_ACTION_LABEL_MESSAGE.accessible.name", "Message"},
    {"TICKER_MESSAGE_TITLE", "Event Ticker Message"},

    // Add to the Event Log Action Dialog Parts
    {"EVENT_LOGGER_ACTION_TITLE", "Add to the Event Log"},

    // Start a Task on the "event" System Assistant
    {"TASK_LAUNCHER_ACTION_TITLE", "Start a Task on the \"event\" System"},
    {"TASK_LAUNCHER_LABEL_TASK_NAME", "Task"},
    {"TASK_LAUNCHER_LABEL_TASK_NAME.accessible.description", "Select a task from the pulldown list"},
    {"TASK_LAUNCHER_LABEL_TASK_NAME.accessible.name", "Task"},
    {"TASK_LAUNCHER_SUBLABEL_TASK_NAME", "Select a task"},
    {"TASK_LAUNCHER_SUBLABEL_TASK_NAME.accessible.description", "Select a task from the pulldown list"},
    {"TASK_LAUNCHER_SUBLABEL_TASK_NAME.accessible.name", "Select a task"},

    // Forward Event to Server Action Dialog Parts
    {"FORWARD_EVENT_ACTION_TITLE", "Forward to Another Server"},
    {"FORWARD_EVENT_ACTION_LABEL_DEST_ADDR", "Primary Destination Address"},
    {"FORWARD_EVENT_ACTION_SUBLABEL_DEST_ADDR", "(Example: NETBIOS::TWGSvr1)"},
    {"FORWARD_EVENT_ACTION_LABEL_SEC_DEST_ADDR", "Alternate Destination Address"},
    {"FORWARD_EVENT_ACTION_SUBLABEL_SEC_DEST_ADDR", "(Example: TCPIP::Backup1.corp.example)"},
    {"FORWARD_EVENT_ACTION_LABEL_TIME_TO_LIVE", "Life Span"},
    {"FORWARD_EVENT_ACTION_SUBLABEL_TIME_TO_LIVE", "Minutes"},
    {"FORWARD_EVENT_ACTION_LABEL_SERVER_PATH", "Server Path"},
    {"FORWARD_EVENT_ACTION_SUBLABEL_SERVER_PATH", "Append string to event's server path"},

    // Forward Event through a Serial Connection Action Dialog Parts
    {"SERIAL_FORWARD_EVENT_ACTION_TITLE", "Forward Event through a Serial Connection"},
    {"SERIAL_FORWARD_EVENT_ACTION_LABEL_CONN_NAME", "Serial Connection Name"},

    // Send SNMP Trap Action Dialog Parts NetView
    {"NETVIEW_SNMP_ACTION_TITLE", "Send an SNMP Trap to a NetView Host"},

    // Send SNMP Trap Action Dialog Parts
    {"SEND_SNMP_ACTION_TITLE", "Send an SNMP Trap to an IP Host"},
    {"SEND_SNMP_ACTION_LABEL_IP_ADDRESS", "Destination IP Address or Hostname"},
    {"SEND_SNMP_ACTION_LABEL_IP_ADDRESS.accessible.description", "Specifies the IP address in dotted decimal format or hostname of the system to which you want to send an SNMP trap when an associated event occurs"},
    {"SEND_SNMP_ACTION_LABEL_IP_ADDRESS.accessible.name", "Destination IP Address or Hostname"},
    {"SEND_SNMP_ACTION_LABEL_COMMUNITY", "Community Name"},
    {"SEND_SNMP_ACTION_LABEL_COMMUNITY.accessible.description", "Specifies the community name used by the destination host"},
    {"SEND_SNMP_ACTION_LABEL_COMMUNITY.accessible.name", "Community Name"},
    {"snmpTrapVersionLabel", "SNMP Trap Version"},
    {"snmpTrapVersionLabel.accessible.description", "Specifies the version, either SNMPv1 or SNMPv2c, of the trap being sent to the IP Host"},
    {"snmpTrapVersionLabel.accessible.name", "SNMP Trap Version"},
    {"snmpVersion1", "SNMPv1"},
    {"snmpVersion2", "SNMPv2c"},

    // Send SNMP Inform Action Dialog Parts
    {"SEND_SNMP_ENHANCED_ACTION_TITLE", "Send an SNMP Inform to an IP Host"},

    // Event filter builder titles
    {"EventmgrSimpleEventFilterBuilder", "Simple Event Filter Builder:"},
    {"EventmgrDuplicationEventFilterBuilder", "Duplication Event Filter Builder:"},
    {"EventmgrThresholdEventFilterBuilder", "Threshold Event Filter Builder:"},
    {"EventmgrExclusionEventFilterBuilder", "Exclusion Event Filter Builder:"},

    // Event Filter Categories
    {"EventmgrSimpleEventFilter", "Simple Event Filter"},
    {"EventmgrDuplicationEventFilter", "Duplication Event Filter"},
    {"EventmgrThresholdEventFilter", "Threshold Event Filter"},
    {"EventmgrExclusionEventFilter", "Exclusion Event Filter"},

    // MPM Errors
    {"MPM_PATH_NOT_FOUND", "MPM error = {0}, path or program not found"},
    {"MPM_AGENT_NOT_AVAILABLE", "MPM error = {0}, target agent not loaded"},
    {"MPM_PROVIDER_NOT_FOUND", "MPM provider with vendor ID {0} not found on {1}"},
    {"MPM_ERROR_CODE", "MPM error = {0}"},

    // Menu items
    {"EventmgrShowObjects", "Show Implementations"},

    {"ACTION_LOG_LAUNCH_STATUS_SUCCESSFUL", "Successful"},
    {"ACTION_LOG_END_STATUS_SUCCESSFUL", "Successful"},
    {"ACTION_LOG_LAUNCH_STATUS_FAILED", "Failed"},
    {"ACTION_LOG_END_STATUS_FAILED", "Failed"},
    {"ACTION_LOG_LAUNCH_STATUS_UNKNOWN", "Unknown"},
    {"ACTION_LOG_END_STATUS_UNKNOWN", "Unknown"},
    {"ACTION_LOG_END_STATUS_NOT_PERFORMED", "Not performed"},

    // Generic action errors
    {"REMOTE_EXECUTION_NOT_SUPPORTED", "Remote execution not supported"},
    {"COMMUNICATION_ERROR", "Communication error = {0}"},
    {"APPLICATION_RETURN_CODE", "Application return code = {0}"},
    {"SOFTWARE_COMMUNICATION_ERROR", "Software communication error = {0}"},
    {"INPUT_ERROR", "Error"},
    {"TIMEOUT_ERROR", "Timeout"},
    {"SOFTWARE_ERROR", "Software error"},
    {"NULL_RESPONSE_ERROR", "Null response"},
    {"RESPONSE_MISSING", "Response missing"},
    {"ADDRESS_NOT_FOUND", "Address not found"},

    // ticker tape action errors
    {"TICKER_TAPE_ACTION_SUCCESSFUL", "Successful"},
    {"TICKER_TAPE_ACTION_FAILED_UNKNOWN", "Failed; reason unknown"},
    {"TICKER_TAPE_ACTION_FAILED_CONN_DIED", "Failed; communication error"},
    {"TICKER_TAPE_ACTION_FAILED_USER_LIST", "Failed; user not found"},
    {"TICKER_TAPE_ACTION_FAILED_PARMS", "Failed; invalid parameters"},

    // pop up message action errors
    {"POPUP_SUCCESSFUL", "Successful"},
    {"POPUP_FAILED_UNKNOWN", "Failed; reason unknown"},
    {"POPUP_FAILED_CONN_DIED", "Failed; communication error"},
    {"POPUP_FAILED_USER_LIST", "Failed; user not found"},
    {"POPUP_FAILED_PARMS", "Failed; invalid parameters"},

    // Extension information
    {"extension.name", "Event Support"},
    {"extension.vendor", "IBM"},

    {"PAGING_SUCCESSFUL", "Paging successful"},
    {"PAGING_FAILED", "Paging return code = {0}"},
    {"DIST_EVENT_ACTION_PLANS", "Distributed Event Action Plans"},
    {"EVENT_ACTION_PLANS", "Event Action Plans"},
    {"TWGSetSysVarHandlerName", "Set an Event System Variable"},
    {"SetClearMOStatusHandlerName", "Update the Status of the \"event\" System"},

    // Forward to TEC action history
    {"FORWARD_TO_TEC_ACTION_HISTORY_FAILED", "Forwarding event to server ''{0}'' using port ''{1}'' failed\";"},
    {"FORWARD_TO_TEC_ACTION_HISTORY_SUCCESSFUL", "Forwarding event to server ''{0}'' using port ''{1}'' successful\";"},

    // Forward to TEC action results
    {"FORWARD_TO_TEC_ACTION_EVENT_FILTERED", "Event filtered"},
    {"FORWARD_TO_TEC_ACTION_EVENT_NO_MAP", "Cannot map event to TEC Event"},
    {"FORWARD_TO_TEC_ACTION_EVENT_NO_TEC_AGENT", "No TECAgent object available"},

    // Event states
    {"EVENT_STATE_OPEN", "Open"},
    {"EVENT_STATE_RESOLVED", "Resolved"},
    {"EVENT_STATE_CLOSED", "Closed"},
    {"EVENT_STATE_AUTOMATED", "Automated"},
    {"EVENT_STATE_ACKNOWLEDGED", "Acknowledged"},

    // Event categories
    {"EVENT_CATEGORY_ALERT", "Alert"},
    {"EVENT_CATEGORY_RESOLUTION", "Resolution"},
    {"EVENT_CATEGORY_UPDATE", "Update"},

    // Event type qualifiers
    {"EVENT_TYPE_QUALIFIER_TEST", "Test"},
    {"EVENT_TYPE_QUALIFIER_ACTION", "Action"},

    {"POPUP_WINDOW_TITLE", "Event Notification"},

    // Default filters and plans
    {"DEF_FILTER_ALL_EVENTS", "All Events"},
    {"DEF_FILTER_CRITICAL_EVENTS", "Critical Events"},
    {"DEF_FILTER_FATAL_EVENTS", "Fatal Events"},
    {"DEF_FILTER_WARNING_EVENTS", "Warning Events"},
    {"DEF_FILTER_MINOR_EVENTS", "Minor Events"},
    {"DEF_FILTER_HARMLESS_EVENTS", "Harmless Events"},
    {"DEF_FILTER_UNKNOWN_EVENTS", "Unknown Events"},
    {"DEF_FILTER_TEC_EVENTS", "All TEC Events"},
    {"DEF_PLAN_LOG_ALL_EVENTS", "Log All Events"},

    // Image descriptions
    {"image.desc.com.tivoli.twg.alertmgr.images.evacpl32.gif", "Event Action Plan Icon"},
    {"image.desc.com.tivoli.twg.alertmgr.images.evacpl24.gif", "Event Action Plan Icon"},
    {"image.desc.com.tivoli.twg.alertmgr.images.evacpl16.gif", "Event Action Plan Icon"},
    {"image.desc.com.tivoli.twg.alertmgr.images.exacpl32.gif", "Unrestricted Event Action Plan Icon"},
    {"image.desc.com.tivoli.twg.alertmgr.images.exacpl24.gif", "Unrestricted Event Action Plan Icon"},
    {"image.desc.com.tivoli.twg.alertmgr.images.exacpl16.gif", "Unrestricted Event Action Plan Icon"},
    {"image.desc.com.tivoli.twg.alertmgr.images.filter32.gif", "Event Filter Icon"},
    {"image.desc.com.tivoli.twg.alertmgr.images.filter16.gif", "Event Filter Icon"},

    // Action Plan Wizard Extensions
    {"EAPWizardLauncher", "Edit plan with wizard ..."},

    // Validator error messages
    {"VALIDATE_INVALID_ENCODING",    "invalid encoding"},
    {"VALIDATE_INVALID_PROTOCOL",    "invalid protocol"},
    {"VALIDATE_INVALID_ADDRESS",     "invalid address"},
    {"VALIDATE_INVALID_PORT",        "invalid port number"},
    {"VALIDATE_INVALID_PARM",        "invalid parameter"},
    {"VALIDATE_INVALID_CONN_NAME",   "invalid connection name"},
    {"VALIDATE_INVALID_CHAR",        "invalid characters"},
    {"VALIDATE_INVALID_LENGTH",      "input too long"},
    {"VALIDATE_INVALID_FILENAME",    "invalid file name"},
    {"VALIDATE_UNKNOWN_HOST",        "unknown host"},
    {"VALIDATE_INPUT_REQUIRED",      "input required"},

    // Start a Task on the "event" System Assistant Errors
    {"TASK_LAUNCHER_NO_SELECTION",   "No task was selected"},
    {"TASK_LAUNCHER_TASK_ACTIVATION_COMPLETE", "Activation complete"},
    {"TASK_LAUNCHER_TASK_ACTIVATION_FAILED", "Activation failed"},
    {"TASK_LAUNCHER_TASK_EXECUTION_COMPLETE", "Execution complete"},
    {"TASK_LAUNCHER_TASK_EXECUTION_COMPLETE_WITH_ERRORS", "Execution complete with errors"},
    {"TASK_LAUNCHER_MOID_INVALID",   "Invalid target specified"},
    {"TASK_LAUNCHER_TASK_NOT_FOUND", "Task {0} not found"},

};
}
