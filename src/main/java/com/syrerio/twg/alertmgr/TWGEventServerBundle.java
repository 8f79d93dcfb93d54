package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

/**
 * This class may be subclassed to provide locale-specific resources.
 */
@SuppressWarnings("nls")
public class TWGEventServerBundle extends ListResourceBundle 
{

	/**
	 * Returns a mapping of keys to content for locale-specific
	 * resources.  This member implements the abstract member
	 * with the same name in ListResourceBundle.
	 */
	public Object[][] getContents() 
	{
		// Returns the shared static table itself rather than a copy, so any caller that changes a
		// row changes the text for every user of this class. ListResourceBundle reads this table
		// once per bundle instance and loads it into a map. Each key must stay unique: a repeated
		// key does not raise an error, and the later row replaces the earlier one. Values
		// containing {0} or {1} are MessageFormat patterns. In those patterns a doubled quote such
		// as ''{0}'' prints as one quote around the argument, so a single quote alone would hide
		// the argument. A locale subclass that leaves out a key gets the text for it from this
		// base bundle through the ResourceBundle parent chain.
		return contents;
	}

	/**
	 * Locale-specific resources.
	 */
	private static final Object[][] contents = 
	{
		/*
		 * Error messages
		 */
		{"ADDRESS_NOT_FOUND",						"Address not found"},
		{"APPLICATION_RETURN_CODE",					"Application return code = {0}"},
		{"COMMUNICATION_ERROR",						"Communication error = {0}"},
		{"INPUT_ERROR",								"Error"},
		{"MPM_ERROR_CODE",							"MPM error = {0}"},	
		{"MPM_PATH_NOT_FOUND",						"MPM error = {0}, path or program not found"},
		{"MPM_AGENT_NOT_AVAILABLE",					"MPM error = {0}, target agent not loaded"},
		{"MPM_PROVIDER_NOT_FOUND",					"MPM provider with vendor ID {0} not found on {1}"},
		{"NULL_RESPONSE_ERROR",						"Null response"},
		{"PAGING_FAILED",							"Paging return code = {0}"},
		{"PAGING_SUCCESSFUL",						"Paging successful"},
		{"REMOTE_EXECUTION_NOT_SUPPORTED",			"Remote execution not supported"},
		{"RESPONSE_MISSING",						"Response missing"},
		{"SOFTWARE_COMMUNICATION_ERROR",			"Software communication error = {0}"},
		{"SOFTWARE_ERROR",							"Software error"},
		{"TIMEOUT_ERROR",							"Timeout"},
	
		/*
		 * Input validation messages
		 */
		{"VALIDATE_INPUT_REQUIRED",					"input required"},
		/** <p>Input for a required field is missing. */
		{"VALIDATE_INVALID_FILENAME",				"invalid file name"},
		/** <p>Invalid file name. */
		{"VALIDATE_INVALID_LENGTH",					"input too long"},
		/** <p>Input is greater than the permitted length of field. */
		{"VALIDATE_INVALID_ADDRESS",				"invalid address"},
		/** <p>Entry somehow invalid. */
		{"VALIDATE_INVALID_CONN_NAME",				"invalid connection name"},
		/** <p>Invalid connection name value. */
		{"VALIDATE_INVALID_CHAR",					"invalid characters"},
		/** <p>Invalid characters in input. */
		{"VALIDATE_INVALID_ENCODING",				"invalid encoding"},
		/** <p>Invalid encoding. */
		{"VALIDATE_INVALID_PARM",					"invalid parameter"},
		/** <p>Invalid parameters/operands. */
		{"VALIDATE_INVALID_PORT",					"invalid port number"},
		/** <p>Invalid port number. */
		{"VALIDATE_INVALID_PROTOCOL",				"invalid protocol"},
		/** <p>Invalid protocol. */
		{"VALIDATE_UNKNOWN_HOST",					"unknown host"},
		/** <p>Unknown host. */

		/*
		 * Event server options
		 */
		{"EVENT_SERVER_PREF_TAB",					"Event Management"},
		/** <p>Event Server Options tab. */
		{"ACTION_LOG_LAUNCH_STATUS_FAILED",			"Failed"},
		/** <p>Launch Status for failed action. */
		{"ACTION_LOG_LAUNCH_STATUS_SUCCESSFUL",		"Successful"},
		/** <p>Launch Status for successful action. */
		{"ACTION_LOG_LAUNCH_STATUS_UNKNOWN",		"Unknown"},
		/** <p>Launch Status for action with no status. */
		{"ACTION_LOG_END_STATUS_FAILED",			"Failed"},
		/** <p>End Status for failed action. */
		{"ACTION_LOG_END_STATUS_SUCCESSFUL",		"Successful"},
		/** <p>End Status for successful action. */
		{"ACTION_LOG_END_STATUS_UNKNOWN",			"Unknown"},
		/** <p>End Status for action with no status. */
		{"ACTION_LOG_END_STATUS_NOT_PERFORMED",		"Not performed"},
		/** <p>End Status for no actions. */
		{"MAX_ACTION_LOG_ENTRIES_PROMPT",			"Enter the maximum number of action history entries"},
		/** <p>Prompt for maximum action log entries. */
		{"MAX_ACTION_LOG_ENTRIES",					"Action history entries"},
		/** <p>Maximum number of action log entries. */
		{"MAX_EVENT_LOG_ENTRIES",					"Event log entries"},
		/** <p>Maximum number of event log entries. */
		{"MAX_EVENT_LOG_ENTRIES_PROMPT",			"Enter the maximum number of event log entries"},
		/** <p>Prompt for maximum event log entries. */
		{"extension.name",							"Event Support"},
		/** <p>Extension name. */
		{"extension.vendor",						"IBM"},
		/** <p>Extension vendor. */
		{"failoverPanelAccessibleDesc",				"This panel enables you to specify a failover server address."},
		/** <p>Description for this panel. */
		{"FAILOVER_SERVER_ADDR",					"Failover Server Address"},
		/** <p>Label for the failover server address. */
		{"FAILOVER_SERVER_ADDR_PROMPT",				"(Example: TCPIP::NTSERVER3)"},
		/** <p>Prompt for entering a failover server address. */
		{"failoverTextFieldAccessibleDesc",			"Enter a failover server address following the format of TCPIP::NTSERVER3."},
		/** <p>Accessible description for the failover server address field. */
		{"actionPanelAccessibleDesc",				"This panel enables you to specify settings for action history entries."},
		/** <p>Description for this panel. */
		{"eventPanelAccessibleDesc",				"This panel enables you to specify settings for event log entries."},
		/** <p>Description for this panel. */
		/*
		 * Event state names
		 */
		{"EVENT_STATE_ACKNOWLEDGED",				"Acknowledged"},
		/** <p>Event in the Acknowledged state. */
		{"EVENT_STATE_AUTOMATED",					"Automated"},
		/** <p>Event in the Automated state. */
		{"EVENT_STATE_OPEN",						"Open"},
		/** <p>Event in the Open state. */
		{"EVENT_STATE_RESOLVED",					"Resolved"},
		/** <p>Event in the Resolved state. */
		{"EVENT_STATE_CLOSED",						"Closed"},
		/** <p>Event in the Closed state. */
		/*
		 * Event category and type qualifier names
		 */
		{"EVENT_CATEGORY_ALERT",					"Alert"},
		/** <p>Alert event. */
		{"EVENT_CATEGORY_UPDATE",					"Update"},
		/** <p>Update event. */
		{"EVENT_CATEGORY_RESOLUTION",				"Resolution"},
		/** <p>Resolution event. */
		{"EVENT_TYPE_QUALIFIER_ACTION",				"Action"},
		/** <p>Action type qualifier. */
		{"EVENT_TYPE_QUALIFIER_TEST",				"Test"},
		/** <p>Test type qualifier. */
		/*
		 * Missing field representations
		 */
		{"NullReplacementString",					"Not Applicable"},
		/** <p>Missing field representation. */
		/*
		 * Action configuration names
		 */
		{"DIST_EVENT_ACTION_PLANS",					"Distributed Event Action Plans"},
		/** <p>Display label for distributed event action plan folder. */
		{"EVENT_ACTION_PLANS",						"Event Action Plans"},
		/** <p>Display label for event action plan folder. */
		{"EAPWizardLauncher",						"Edit plan with wizard ..."},
		{"TASK_LAUNCHER_ACTION_TITLE",				"Start a Task on the \"event\" System"},
		{"REMOTE_COMMAND_ACTION_TITLE",				"Start a Program on a System"},
		{"LOCAL_COMMAND_ACTION_TITLE",				"Start a Program on the Server"},
		{"NATIVE_MPM_REMOTE_CMD_ACTION_TITLE",		"Start a Program on the \"event\" System"},
		{"ALPHA_PAGER_ACTION_TITLE",				"Send an Alphanumeric Page (via TAP)"},
		{"ALPHA_PAGER_ACTION_LABEL_DIAL_DIGITS",	"Paging Network's Access Number"},
		/** <p>Paging network's access number. */
		{"ALPHA_PAGER_ACTION_LABEL_DIAL_DIGITS.accessible.name", "Paging Network's Access Number"},
		/** <p>Paging network's access number accessible name. */
		{"ALPHA_PAGER_ACTION_LABEL_DIAL_DIGITS.accessible.description", "Enter the phone number of the paging network"},
		/** <p>Paging network's access number accessible description. */
		{"ALPHA_PAGER_ACTION_LABEL_PIN_NUMBER",		"Pager ID or PIN"},
		/** <p>Pager ID or PIN. */
		{"ALPHA_PAGER_ACTION_LABEL_PIN_NUMBER.accessible.name", "Pager ID or PIN"},
		/** <p>Pager ID or PIN accessible name. */
		{"ALPHA_PAGER_ACTION_LABEL_PIN_NUMBER.accessible.description", "Enter the pager ID or PIN of the person your are attempting to page"},
		/** <p>Pager ID or PIN accessible description. */
		{"ALPHA_PAGER_ACTION_LABEL_TEXT_MSG",		"Message to Send"},
		/** <p>Message to send to the pager. */
		{"ALPHA_PAGER_ACTION_LABEL_TEXT_MSG.accessible.name", "Message to Send"},
		/** <p>Message to send to the pager accessible name. */
		{"ALPHA_PAGER_ACTION_LABEL_TEXT_MSG.accessible.description", "Enter the information to be displayed on the pager"},
		/** <p>Message to send to the pager accessible description. */
		{"ALPHA_PAGER_ACTION_LABEL_COM_PORT",		"Serial Port Device Name"},
		/** <p>Serial port device name. */
		{"ALPHA_PAGER_ACTION_LABEL_COM_PORT.accessible.name", "Serial Port Device Name"},
		/** <p>Serial port device name accessible name. */
		{"ALPHA_PAGER_ACTION_LABEL_COM_PORT.accessible.description", "Select one of the four serial communications ports: COM1, COM2, COM3, or COM4. Selecting a port tells the dialing software where to find the modem through which the paging message is sent"},
		/** <p>Serial port device name accessible description. */
		{"COM_PORT1",								"COM1"},
		{"COM_PORT2",								"COM2"},
		{"COM_PORT3",								"COM3"},
		{"COM_PORT4",								"COM4"},
		/** <p>Serial port choices. */
		{"ALPHA_PAGER_ACTION_LABEL_MODEM_INIT",		"Modem Initialization String"},
		/** <p>Modem initialization string. */
		{"ALPHA_PAGER_ACTION_LABEL_MODEM_INIT.accessible.name",	"Modem Initialization String"},
		/** <p>Modem initialization string accessible name. */
		{"ALPHA_PAGER_ACTION_LABEL_MODEM_INIT.accessible.description", "This field is optional; use it to enter any characters needed to initialize your modem"},
		/** <p>Modem initialization string accessible description. */
		{"ALPHA_PAGER_ACTION_SUBLABEL_MODEM_INIT",	"[optional]"},
		/** <p>Modem initialization string sublabel. */
		{"ALPHA_PAGER_ACTION_SUBLABEL_MODEM_INIT.accessible.name", "[optional]"},
		/** <p>Modem initialization string sublabel accessible name. */
		{"ALPHA_PAGER_ACTION_SUBLABEL_MODEM_INIT.accessible.description", "This field is optional; use it to enter any characters needed to initialize your modem"},
		/** <p>Modem initialization string sublabel accessible description. */
		{"TASK_LAUNCHER_LABEL_TASK_NAME", "Task"},
		{"TASK_LAUNCHER_LABEL_TASK_NAME.accessible.name", "Task"},
		{"TASK_LAUNCHER_LABEL_TASK_NAME.accessible.description", "Select a task from the pulldown list"},
		{"TASK_LAUNCHER_SUBLABEL_TASK_NAME", "Select a task"},
		{"TASK_LAUNCHER_SUBLABEL_TASK_NAME.accessible.name", "Select a task"},
		{"TASK_LAUNCHER_SUBLABEL_TASK_NAME.accessible.description", "Select a task from the pulldown list"},
		{"NUMERICAL_PAGER_ACTION_TITLE",			"Send a Numeric Page"},
		{"NUMERICAL_PAGER_ACTION_LABEL_DIAL_DIGITS","Pager Number (dial digits)"},
		/** <p>Pager number (dial digits). */
		{"NUMERICAL_PAGER_ACTION_LABEL_DIAL_DIGITS.accessible.name","Pager Number (dial digits)"},
		/** <p>Pager number (dial digits) accessible name. */
		{"NUMERICAL_PAGER_ACTION_LABEL_DIAL_DIGITS.accessible.description", "Specifies the phone number of the paging network"},
		/** <p>Pager number (dial digits) accessible description. */
		{"NUMERICAL_PAGER_ACTION_LABEL_NUM_MESSAGE","Numerical Message"},
		/** <p>Numerical message. */
		{"NUMERICAL_PAGER_ACTION_LABEL_NUM_MESSAGE.accessible.name","Numerical Message"},
		/** <p>Numerical message accessible name. */
		{"NUMERICAL_PAGER_ACTION_LABEL_NUM_MESSAGE.accessible.description","Enter the phone pad characters necessary to manipulate the answering device's menu and the numerical part of your message (your phone number)"},
		/** <p>Numerical message accessible description. */
		{"NUMERICAL_PAGER_ACTION_LABEL_COM_PORT",	"Serial Port Device Name"},
		/** <p>Serial port device name. */
		{"NUMERICAL_PAGER_ACTION_LABEL_COM_PORT.accessible.name","Serial Port Device Name"},
		/** <p>Serial port device name accessible name. */
		{"NUMERICAL_PAGER_ACTION_LABEL_COM_PORT.accessible.description","Select one of the four serial communications ports: COM1, COM2, COM3, or COM4. Selecting a port tells the dialing software where to find the modem through which the paging message is sent"},
		/** <p>Serial port device name accessible description. */
		{"NUMERICAL_PAGER_ACTION_LABEL_MODEM_INIT",	"Modem Initialization String"},
		/** <p>Modem initialization string. */
		{"NUMERICAL_PAGER_ACTION_LABEL_MODEM_INIT.accessible.name","Modem Initialization String"},
		/** <p>Modem initialization string accessible name. */
		{"NUMERICAL_PAGER_ACTION_LABEL_MODEM_INIT.accessible.description","This field is optional; use it to enter any characters needed to initialize your modem"},
		/** <p>Modem initialization string accessible description. */
		{"NUMERICAL_PAGER_ACTION_SUBLABEL_MODEM_INIT","[optional]"},
		/** <p>Modem initialization string sublabel. */
		{"NUMERICAL_PAGER_ACTION_SUBLABEL_MODEM_INIT.accessible.name","[optional]"},
		/** <p>Modem initialization string sublabel accessible name. */
		{"NUMERICAL_PAGER_ACTION_SUBLABEL_MODEM_INIT.accessible.description","This field is optional; use it to enter any characters needed to initialize your modem"},
		/** <p>Modem initialization string sublabel accessible description. */
		{"REMOTE_COMMAND_ACTION_LABEL_COMMAND",		"Program Specification"},
		/** <p>Program specification. */
		{"REMOTE_COMMAND_ACTION_LABEL_COMMAND.accessible.name",		"Program Specification"},
		/** <p>Program specification accessible name. */
		{"REMOTE_COMMAND_ACTION_LABEL_COMMAND.accessible.description", "Specifies the program file that is to be executed on the target system"},
		/** <p>Program specification accessible description. */
		{"REMOTE_COMMAND_ACTION_SUBLABEL_COMMAND", "(Example: C:\\WINNT\\MYPROG.EXE)"},
		/** <p>Program specification sublabel. */
		{"REMOTE_COMMAND_ACTION_SUBLABEL_COMMAND.accessible.name", "(Example: C:\\WINNT\\MYPROG.EXE)"},
		/** <p>Program specification sublabel accessible name. */
		{"REMOTE_COMMAND_ACTION_SUBLABEL_COMMAND.accessible.description", "Specifies the program file that is to be executed on the target system"},
		/** <p>Program specification sublabel accessible description. */
		{"NATIVE_MPM_REMOTE_CMD_ACTION_LABEL_COMMAND.accessible.name", "Program specification"},
		/** <p>Program specification accessible name. */
		{"NATIVE_MPM_REMOTE_CMD_ACTION_LABEL_COMMAND.accessible.description", "Specifies the program file that is to be executed on the target system"},
		/** <p>Program specification accessible description. */
		{"LOCAL_COMMAND_ACTION_LABEL_COMMAND",		"Program Specification"},
		/** <p>Program specification. */
		{"LOCAL_COMMAND_ACTION_LABEL_COMMAND.accessible.name",		"Program Specification"},
		/** <p>Program specification accessible name. */
		{"LOCAL_COMMAND_ACTION_LABEL_COMMAND.accessible.description", "Specifies the program file that is to be executed on the target system"},
		/** <p>Program specification accessible description. */
		{"LOCAL_COMMAND_ACTION_SUBLABEL_COMMAND",		"(Example: MYPROG.EXE)"},
		/** <p>Program specification sublabel. */
		{"LOCAL_COMMAND_ACTION_SUBLABEL_COMMAND.accessible.name",		"(Example: MYPROG.EXE)"},
		{"LOCAL_COMMAND_ACTION_SUBLABEL_COMMAND.accessible.description",		"Specifies the program file that is to be executed on the target system"},
		{"REMOTE_COMMAND_ACTION_LABEL_TARGET",		"System Address"},
		/** <p>System address. */
		{"REMOTE_COMMAND_ACTION_LABEL_TARGET.accessible.name",		"System Address"},
		/** <p>System address accessible name. */
		{"REMOTE_COMMAND_ACTION_LABEL_TARGET.accessible.description", "Specifies the system address on which the application program is executed."},
		/** <p>System address accessible description. */
		{"REMOTE_COMMAND_ACTION_SUBLABEL_TARGET",		"(Example: TCPIP::NTCLIENT2)"},
		/** <p>System address sublabel. */
		{"REMOTE_COMMAND_ACTION_SUBLABEL_TARGET.accessible.name",		"(Example: TCPIP::NTCLIENT2)"},
		/** <p>System address sublabel accessible name. */
		{"REMOTE_COMMAND_ACTION_SUBLABEL_TARGET.accessible.description", "Specifies the system address on which the application program is executed."},
		/** <p>System address sublabel accessible description. */
		{"LOCAL_COMMAND_ACTION_LABEL_WORKDIR",		"Working Directory"},
		/** <p>Working directory. */
		{"LOCAL_COMMAND_ACTION_LABEL_WORKDIR.accessible.name",		"Working Directory"},
		/** <p>Working directory accessible name. */
		{"LOCAL_COMMAND_ACTION_LABEL_WORKDIR.accessible.description", "Specifies the working directory used by the program"},
		/** <p>Working directory accessible description. */
		{"LOCAL_COMMAND_ACTION_SUBLABEL_WORKDIR", "(Example: C:\\MYAPPS\\BIN)"},
		/** <p>Working directory sublabel. */
		{"LOCAL_COMMAND_ACTION_SUBLABEL_WORKDIR.accessible.name", "(Example: C:\\MYAPPS\\BIN)"},
		/** <p>Working directory sublabel accessible name. */
		{"LOCAL_COMMAND_ACTION_SUBLABEL_WORKDIR.accessible.description", "Specifies the working directory used by the program"},
		/** <p>Working directory sublabel accessible description. */
		{"REMOTE_COMMAND_ACTION_LABEL_WORKDIR",		"Working Directory"},
		/** <p>Remote working directory. */
		{"REMOTE_COMMAND_ACTION_LABEL_WORKDIR.accessible.name",		"Working Directory"},
		/** <p>Remote working directory accessible name. */
		{"REMOTE_COMMAND_ACTION_LABEL_WORKDIR.accessible.description", "Specifies the working directory used by the program"},
		/** <p>Remote working directory accessible description. */
		{"REMOTE_COMMAND_ACTION_SUBLABEL_WORKDIR", "(Example: C:\\MYAPPS\\BIN)"},
		/** <p>Remote working directory sublabel. */
		{"REMOTE_COMMAND_ACTION_SUBLABEL_WORKDIR.accessible.name", "(Example: C:\\MYAPPS\\BIN)"},
		/** <p>Remote working directory sublabel accessible name. */
		{"REMOTE_COMMAND_ACTION_SUBLABEL_WORKDIR.accessible.description", "Specifies the working directory used by the program"},
		/** <p>Remote working directory sublabel accessible description. */
		{"NATIVE_MPM_REMOTE_CMD_ACTION_LABEL_WORKDIR",		"Working Directory"},
		/** <p>Remote working directory. */
		{"NATIVE_MPM_REMOTE_CMD_ACTION_LABEL_WORKDIR.accessible.name",		"Working Directory"},
		/** <p>Remote working directory accessible name. */
		{"NATIVE_MPM_REMOTE_CMD_ACTION_LABEL_WORKDIR.accessible.description", "Specifies the working directory used by the program"},
		/** <p>Remote working directory accessible description. */
		{"NATIVE_MPM_REMOTE_CMD_ACTION_SUBLABEL_WORKDIR", "(Example: C:\\MYAPPS\\BIN)"},
		/** <p>Remote working directory sublabel. */
		{"NATIVE_MPM_REMOTE_CMD_ACTION_SUBLABEL_WORKDIR.accessible.name", "(Example: C:\\MYAPPS\\BIN)"},
		/** <p>Remote working directory sublabel accessible name. */
		{"NATIVE_MPM_REMOTE_CMD_ACTION_SUBLABEL_WORKDIR.accessible.description", "Specifies the working directory used by the program"},
		/** <p>Remote working directory sublabel accessible description. */
		{"NATIVE_MPM_REMOTE_CMD_ACTION_SUBLABEL_COMMAND", "(Example: MYPROG.EXE)"},
		/** <p>Program specification sublabel. */
		{"NATIVE_MPM_REMOTE_CMD_ACTION_SUBLABEL_COMMAND.accessible.name", "(Example: MYPROG.EXE)"},
		/** <p>Program specification sublabel accessible name. */
		{"NATIVE_MPM_REMOTE_CMD_ACTION_SUBLABEL_COMMAND.accessible.description", "Specifies the program file that is to be executed on the target system"},
		/** <p>Program specification sublabel accessible description. */
		{"SERIAL_FORWARD_EVENT_ACTION_LABEL_CONN_NAME","Serial Connection Name"},
		/** <p>Serial connection name. */
		{"SERIAL_FORWARD_EVENT_ACTION_TITLE",		"Forward Event through a Serial Connection"},
		{"BOSSMAN_TEST_ACTION_TEXT",				"An internally generated event for the purpose of testing the ''{0}'' action configuration"},
		/** <p>BOSS test action text. */
		/*
		 * Event viewer localized values
		 */
		{"DEF_FILTER_CRITICAL_EVENTS",				"Critical Events"},
		{"DEF_FILTER_FATAL_EVENTS",					"Fatal Events"},
		{"DEF_FILTER_MINOR_EVENTS",					"Minor Events"},
		{"DEF_FILTER_WARNING_EVENTS",				"Warning Events"},
		{"DEF_FILTER_HARMLESS_EVENTS",				"Harmless Events"},
		{"DEF_FILTER_UNKNOWN_EVENTS",				"Unknown Events"},
		{"DEF_FILTER_ALL_EVENTS",					"All Events"},
		{"DEF_FILTER_TEC_EVENTS",					"All TEC Events"},
		{"DEF_PLAN_LOG_ALL_EVENTS",					"Log All Events"},
		{"SetStatusDefTransient",					"Set status"},
		{"ClearStatusDefTransient",					"Clear status"},
		{"SetStatusDefPersist",						"Set status (persistent)"},
		{"ClearStatusDefPersist",					"Clear status (persistent)"},
		{"EventmgrSimpleEventFilter",				"Simple Event Filter"},
		{"EventmgrSimpleEventFilterBuilder",		"Simple Event Filter Builder:"},
		{"EventmgrThresholdEventFilter",			"Threshold Event Filter"},
		{"EventmgrThresholdEventFilterBuilder",		"Threshold Event Filter Builder:"},
		{"EventmgrDuplicationEventFilter",			"Duplication Event Filter"},
		{"EventmgrDuplicationEventFilterBuilder",	"Duplication Event Filter Builder:"},	
		{"EventmgrExclusionEventFilter",			"Exclusion Event Filter"},
		{"EventmgrExclusionEventFilterBuilder",		"Exclusion Event Filter Builder:"},
		{"EventmgrShowObjects",						"Show Implementations"},
		{"TWGSetSysVarHandlerName",					"Set an Event System Variable"},
		{"SetClearMOStatusHandlerName",				"Update the Status of the \"event\" System"},
		{"FORWARD_TO_TEC_ACTION_LABEL_ENCODING",	"Encoding"},
		{"FORWARD_TO_TEC_ACTION_SUBLABEL_ENCODING", "Blank for default"},
		{"SysVarIDFieldLabel",						"Variable Name"},
		{"SysVarIDFieldLabel.accessible.name",		"Variable Name"},
		{"SysVarIDFieldLabel.accessible.description","Specifies the name of the system variable"},
		{"SysVarIDFieldSubLabel",					"(Required, case sensitive name string)"},
		{"SysVarIDFieldSubLabel.accessible.name",	"(Required, case sensitive name string)"},
		{"SysVarIDFieldSubLabel.accessible.description","Specifies the name of the system variable"},
		{"SysVarValueFieldSubLabel",				"(String value, or prefix with (int), (long), (boolean), or (timestamp) for typed data)"},
		{"SysVarValueFieldSubLabel.accessible.name",	"(String value, or prefix with (int), (long), (boolean), or (timestamp) for typed data)"},
		{"SysVarValueFieldSubLabel.accessible.description","Specifies the value assigned to the system variable when this action is initiated"},
		{"SysVarValueFieldLabel",					"New Value"},
		{"SysVarValueFieldLabel.accessible.name",	"New Value"},
		{"SysVarValueFieldLabel.accessible.description","Specifies the value assigned to the system variable when this action is initiated"},
		{"SysVarAutoResetPeriodFieldLabel",			"Time until Automatic Value Reset"},
		{"SysVarAutoResetPeriodFieldLabel.accessible.name","Time until Automatic Value Reset"},
		{"SysVarAutoResetPeriodFieldLabel.accessible.description","Specifies the interval, in seconds, that is to elapse before the system variable's value is reset. The interval begins when this action is initiated (when the value is reset)"},
		{"SysVarAutoResetPeriodFieldSubLabel",		"(in seconds, 0=never)"},
		{"SysVarAutoResetPeriodFieldSubLabel.accessible.name","(in seconds, 0=never)"},
		{"SysVarAutoResetPeriodFieldSubLabel.accessible.description","Specifies the interval, in seconds, that is to elapse before the system variable's value is reset. The interval begins when this action is initiated (when the value is reset)"},
		{"SysVarResetValueFieldLabel",				"Value to Reset to if Server is Restarted (optional)"},
		{"SysVarResetValueFieldLabel.accessible.name","Value to Reset to if Server is Restarted (optional)"},
		{"SysVarResetValueFieldLabel.accessible.description","(Optional)  Specifies the value the system variable should be set to if the interval specified in Time until Automatic Value Reset expires or if the Director server is restarted. If you do not specify a value, the value resets to null (no value)"},
		{"SysVarResetValueFieldSubLabel",			"(Optional, blank for no reset value, * for preserve existing reset value)"},
		{"SysVarResetValueFieldSubLabel.accessible.name","(Optional, blank for no reset value, * for preserve existing reset value)"},
		{"SysVarResetValueFieldSubLabel.accessible.description","(Optional)  Specifies the value the system variable should be set to if the interval specified in Time until Automatic Value Reset expires or if the Director server is restarted. If you do not specify a value, the value resets to null (no value)"},
		{"SetClearDefFieldLabel",					"Action"},
		{"SetClearDefFieldLabel.accessible.name",	"Action"},
		{"SetClearDefFieldLabel.accessible.description","Choose one of the following options for setting or clearing the description selected in the Status field"},
		{"SetClearDefFieldSubLabel",				"Persistent status settings are maintained if the server is restarted"},
		{"SetClearDefFieldSubLabel.accessible.name",	"Persistent status settings are maintained if the server is restarted"},
		{"SetClearDefFieldSubLabel.accessible.description","Choose one of the following options for setting or clearing the description selected in the Status field"},
		{"StatusDefFieldLabel",						"Status"},
		{"StatusDefFieldLabel.accessible.name",		"Status"},
		{"StatusDefFieldLabel.accessible.description","Select the source description and appropriate severity level (information, error, or warning) that is to be set or cleared for the system for which the event is generated."},
		{"StatusDefFieldSubLabel",					"Status to be set or cleared on the system associated with the event"},
		{"StatusDefFieldSubLabel.accessible.name",		"Status to be set or cleared on the system associated with the event"},
		{"StatusDefFieldSubLabel.accessible.description","Select the source description and appropriate severity level (information, error, or warning) that is to be set or cleared for the system for which the event is generated."},
		{"FORWARD_TO_TEC_ACTION_TITLE",				"Send a TEC Event to a TEC Server"},
		{"FORWARD_TO_TEC_ACTION_LABEL_DEST_ADDR",		"Server Location"},
		/** <p>Event action destination address. */
		{"FORWARD_TO_TEC_ACTION_LABEL_DEST_ADDR.accessible.name",		"Server Location"},
		/** <p>Event action destination address accessible name. */
		{"FORWARD_TO_TEC_ACTION_LABEL_DEST_ADDR.accessible.description", "Enter the Tivoli Enterprise Console event server's IP address or host name"},
		/** <p>Event action destination address accessible description. */
		{"FORWARD_TO_TEC_ACTION_SUBLABEL_DEST_ADDR",	"IP Address or Hostname"},
		/** <p>Event action destination address sublabel. */
		{"FORWARD_TO_TEC_ACTION_SUBLABEL_DEST_ADDR.accessible.name",	"IP Address or Hostname"},
		/** <p>Event action destination address sublabel accessible name. */
		{"FORWARD_TO_TEC_ACTION_SUBLABEL_DEST_ADDR.accessible.description","Enter the Tivoli Enterprise Console event server's IP address or host name"},
		/** <p>Event action destination address sublabel accessible description. */
		{"FORWARD_TO_TEC_ACTION_LABEL_PORT_NUM",	"Server Port"},
		/** <p>Event action destination port. */
		{"FORWARD_TO_TEC_ACTION_LABEL_PORT_NUM.accessible.name",	"Server Port"},
		/** <p>Event action destination port accessible name. */
		{"FORWARD_TO_TEC_ACTION_LABEL_PORT_NUM.accessible.description","Enter the destination port for the Tivoli Enterprise Console event server"},
		/** <p>Event action destination port accessible description. */
		{"FORWARD_TO_TEC_ACTION_SUBLABEL_PORT_NUM",	"Blank for portmapper"},
		/** <p>Event action destination port sublabel. */
		{"FORWARD_TO_TEC_ACTION_SUBLABEL_PORT_NUM.accessible.name",	"Blank for portmapper"},
		/** <p>Event action destination port sublabel accessible name. */
		{"FORWARD_TO_TEC_ACTION_SUBLABEL_PORT_NUM.accessible.description","Enter the destination port for the Tivoli Enterprise Console event server"},
		/** <p>Event action destination port sublabel accessible description. */
		{"FORWARD_TO_TEC_ACTION_LABEL_CACHE",		"Buffering Location"},
		/** <p>Event action cache location. */
		{"FORWARD_TO_TEC_ACTION_SUBLABEL_CACHE",	"Filename or blank for no buffering"},
		/** <p>Event action cache location sublabel. */
		{"FORWARD_TO_TEC_ACTION_LABEL_CACHING",		"Event Caching"},
		/** <p>Enabled/disabled option in event caching. */
		{"FORWARD_TO_TEC_ACTION_LABEL_CACHING.accessible.name",		"Event Caching"},
		/** <p>Enabled/disabled option in event caching accessible name. */
		{"FORWARD_TO_TEC_ACTION_LABEL_CACHING.accessible.description","Choose either enabled or disabled. Event caching is used when events cannot be forwarded to the specified destinations"},
		/** <p>Enabled/disabled option in event caching accessible description. */
		{"FORWARD_TO_TEC_ACTION_CACHING_CHOICE.1",	"Disabled"},
		/** <p>Disabled value for event caching. */
		{"FORWARD_TO_TEC_ACTION_CACHING_CHOICE.2",	"Enabled"},
		/** <p>Enabled value for event caching. */
		{"FORWARD_TO_TEC_ACTION_LABEL_CONN_MODE",	"Connection Mode"},
		/** <p>Event action connection mode. */
		{"FORWARD_TO_TEC_ACTION_CONN_MODE_CHOICE.1","Connectionless"},
		/** <p>Connectionless mode for event actions. */
		{"FORWARD_TO_TEC_ACTION_SUBLABEL_CONN_MODE","Event data encoding"},
		/** <p>Event action connection mode sublabel. */
		{"FORWARD_TO_TEC_ACTION_CONN_MODE_CHOICE.2","Connection oriented"},
		/** <p>Connection oriented mode for event actions. */
		{"FORWARD_TO_TEC_ACTION_EVENT_FILTERED",	"Event filtered"},
		/** <p>Event action response letting the administrator know the event was filtered. */
		{"FORWARD_TO_TEC_ACTION_EVENT_NO_MAP",		"Cannot map event to TEC Event"},
		/** <p>Event action response letting the administrator know the event cannot be mapped to a TEC event. */
		{"FORWARD_TO_TEC_ACTION_HISTORY_SUCCESSFUL","Forwarding event to server ''{0}'' using port ''{1}'' successful\";"},
		/** <p>History entry for a successful forward to a TEC server. */
		{"FORWARD_TO_TEC_ACTION_HISTORY_FAILED",	"Forwarding event to server ''{0}'' using port ''{1}'' failed\";"},
		/** <p>History entry for a failed forward to a TEC server. */
		{"FORWARD_TO_TEC_ACTION_EVENT_NO_TEC_AGENT","No TECAgent object available"},
	
		{"FORWARD_TO_TEC_ACTION_LABEL_CONF_PARMS",	"Configuration Parameters"},
		{"FORWARD_TO_TEC_ACTION_LABEL_CONF_PARMS.accessible.name",	"Configuration Parameters"},
		{"FORWARD_TO_TEC_ACTION_LABEL_CONF_PARMS.accessible.description","Configuration Parameters"},
		{"FORWARD_TO_TEC_ACTION_SUBLABEL_CONF_PARMS",	"Optional <keyword>=<value> pairs.  One per line"},
		{"FORWARD_TO_TEC_ACTION_SUBLABEL_CONF_PARMS.accessible.name",	"Optional <keyword>=<value> pairs.  One per line"},
		{"FORWARD_TO_TEC_ACTION_SUBLABEL_CONF_PARMS.accessible.description", "Configuration Parameters"},
		{"POPUP_EVENT_ACTION_TITLE",				"Send an Event Message to a Console User"},
		{"POPUP_EVENT_ACTION_LABEL_USER",			"User(s)"},	
		{"POPUP_EVENT_ACTION_LABEL_USER.accessible.name",	"User(s)"},
		{"POPUP_EVENT_ACTION_LABEL_USER.accessible.description","Specifies the names of the Director console users that are to receive this message"},
		{"POPUP_EVENT_ACTION_LABEL_MESSAGE",		"Message"},
		{"POPUP_EVENT_ACTION_LABEL_MESSAGE.accessible.name",		"Message"},
		{"POPUP_EVENT_ACTION_LABEL_MESSAGE.accessible.description","Displays the text of the message"},
		{"POPUP_EVENT_ACTION_LABEL_WINDOW",			"Window Title"},
		{"POPUP_EVENT_ACTION_LABEL_DELIVERY",		"Delivery Criteria"},
		{"POPUP_EVENT_ACTION_LABEL_DELIVERY.accessible.name",		"Delivery Criteria"},
		{"POPUP_EVENT_ACTION_LABEL_DELIVERY.accessible.description","select from the pulldown menu whether the specified recipients of this message must be logged on"},
		{"POPUP_TEXT_ACTION_TITLE",					"Send a Message to a Console User"},
		{"POPUP_TEXT_ACTION_LABEL_WINDOW",			"Window Title"},
		{"POPUP_TEXT_ACTION_LABEL_MESSAGE",			"Message"},
		{"POPUP_TEXT_ACTION_LABEL_MESSAGE.accessible.name",		"Message"},
		{"POPUP_TEXT_ACTION_LABEL_MESSAGE.accessible.description","Displays the text of the message"},
		{"POPUP_TEXT_ACTION_LABEL_USER",			"User(s)"},
		{"POPUP_TEXT_ACTION_LABEL_USER.accessible.name",	"User(s)"},
		{"POPUP_TEXT_ACTION_LABEL_USER.accessible.description","Specifies the names of the Director console users that are to receive this message"},
		{"POPUP_TEXT_ACTION_SUBLABEL_USER",			"(Example: User1, Administrator)"},
		{"POPUP_TEXT_ACTION_SUBLABEL_USER.accessible.name",		"(Example: User1, Administrator)"},
		{"POPUP_TEXT_ACTION_SUBLABEL_USER.accessible.description","Specifies the names of the Director console users that are to receive this message"},
		{"POPUP_TEXT_ACTION_LABEL_DELIVERY",		"Delivery Criteria"},
		{"POPUP_TEXT_ACTION_LABEL_DELIVERY.accessible.name",		"Delivery Criteria"},
		{"POPUP_TEXT_ACTION_LABEL_DELIVERY.accessible.description","select from the pulldown menu whether the specified recipients of this message must be logged on"},
		{"POPUP_FAILED_INVALID_PARMS",				"Failed; invalid parameters"},
		{"POPUP_IMMED_ONLY",						"Active Users Only"},
		{"POPUP_NEXT_LOGON",						"At Next Logon"},
		{"POPUP_FAILED_USER_LIST",					"Failed; user not found"},
		{"POPUP_SUCCESSFUL",						"Successful"},
		{"POPUP_FAILED_CONN_DIED",					"Failed; communication error"},
		{"POPUP_FAILED_PARMS",						"Failed; invalid parameters"},
		{"POPUP_FAILED_UNKNOWN",					"Failed; reason unknown"},
		{"POPUP_WINDOW_TITLE",						"Event Notification"},
		{"POPUP_EVENT_ACTION_SUBLABEL_USER",		"(Example: User1, Administrator)"},
		{"POPUP_EVENT_ACTION_SUBLABEL_USER.accessible.name",		"(Example: User1, Administrator)"},
		{"POPUP_EVENT_ACTION_SUBLABEL_USER.accessible.description","Specifies the names of the Director console users that are to receive this message"},
		{"TICKER_TAPE_ACTION_TITLE",				"Add a Message to the Console Ticker Tape"}, 
		{"TICKER_TAPE_ACTION_LABEL_USER",			"User(s)"},
		{"TICKER_TAPE_ACTION_LABEL_USER.accessible.name",			"User(s)"},
		{"TICKER_TAPE_ACTION_LABEL_USER.accessible.description",	"Enter the names of the Director users that are to view this message in the console ticker tape"},
		{"TICKER_TAPE_ACTION_SUBLABEL_USER",		"(Example: User1, Administrator)"},
		{"TICKER_TAPE_ACTION_SUBLABEL_USER.accessible.name",		"(Example: User1, Administrator)"},
		{"TICKER_TAPE_ACTION_SUBLABEL_USER.accessible.description","Enter the names of the Director users that are to view this message in the console ticker tape"},
		{"TICKER_TAPE_ACTION_LABEL_MESSAGE",		"Message"},
		{"TICKER_TAPE_ACTION_LABEL_MESSAGE.accessible.name",		"Message"},
		{"TICKER_TAPE_ACTION_LABEL_MESSAGE.accessible.description",	"Enter the message that is displayed in the ticker tape of the Director Console"},
		{"TICKER_TAPE_ACTION_FAILED_UNKNOWN",		"Failed; reason unknown" },	 
		{"TICKER_TAPE_ACTION_SUCCESSFUL",			"Successful"},
		{"TICKER_TAPE_ACTION_FAILED_CONN_DIED",		"Failed; communication error"},
		{"TICKER_TAPE_ACTION_FAILED_USER_LIST",		"Failed; user not found" },	 
		{"TICKER_TAPE_ACTION_FAILED_PARMS",			"Failed; invalid parameters"},
		{"TICKER_MESSAGE_TITLE",					"Event Ticker Message"},
		{"EVENT_LOGGER_ACTION_TITLE",				"Add to the Event Log"},
		{"SEND_SNMP_ACTION_TITLE",					"Send an SNMP Trap to an IP Host"},
		{"SEND_SNMP_ACTION_LABEL_IP_ADDRESS",			"Destination IP Address or Hostname"},
		{"SEND_SNMP_ACTION_LABEL_IP_ADDRESS.accessible.name",			"Destination IP Address or Hostname"},
		{"SEND_SNMP_ACTION_LABEL_IP_ADDRESS.accessible.description",	"Specifies the IP address in dotted decimal format or hostname of the system to which you want to send an SNMP trap when an associated event occurs"},
		{"SEND_SNMP_ACTION_LABEL_COMMUNITY",			"Community Name"},
		{"SEND_SNMP_ACTION_LABEL_COMMUNITY.accessible.name",			"Community Name"},
		{"SEND_SNMP_ACTION_LABEL_COMMUNITY.accessible.description","Specifies the community name used by the destination host"},
		{"NETVIEW_SNMP_ACTION_TITLE",				"Send an SNMP Trap to a NetView Host"},
		{"SEND_SNMP_ENHANCED_ACTION_TITLE",			"Send an SNMP Inform to an IP Host"},
		{"snmpVersion1",							"SNMPv1"},
		{"snmpVersion2",							"SNMPv2c"},
		{"snmpTrapVersionLabel",					"SNMP Trap Version"},
		{"snmpTrapVersionLabel.accessible.name",				"SNMP Trap Version"},
		{"snmpTrapVersionLabel.accessible.description","Specifies the version, either SNMPv1 or SNMPv2c, of the trap being sent to the IP Host"},
		{"FORWARD_EVENT_ACTION_TITLE",				"Forward to Another Server"},
		{"FORWARD_EVENT_ACTION_LABEL_TIME_TO_LIVE",	"Life Span"},
		{"FORWARD_EVENT_ACTION_SUBLABEL_TIME_TO_LIVE","Minutes"},
		{"FORWARD_EVENT_ACTION_LABEL_DEST_ADDR",	"Primary Destination Address"},
		{"FORWARD_EVENT_ACTION_SUBLABEL_DEST_ADDR",	"(Example: NETBIOS::TWGSvr1)"},
		{"FORWARD_EVENT_ACTION_LABEL_SEC_DEST_ADDR","Alternate Destination Address"},
		{"FORWARD_EVENT_ACTION_SUBLABEL_SEC_DEST_ADDR","(Example: TCPIP::Backup1.server.example)"},
		{"FORWARD_EVENT_ACTION_LABEL_SERVER_PATH",	"Server Path"},
		{"FORWARD_EVENT_ACTION_SUBLABEL_SERVER_PATH","Append string to event's server path"},
		{"FORWARD_EVENT_BUFFERED",					"Event buffered"},
		{"NATIVE_MPM_REMOTE_CMD_ACTION_LABEL_COMMAND","Program specification"},
	
		{"TASK_LAUNCHER_NO_SELECTION",				"No task was selected"},
		{"TASK_LAUNCHER_TASK_NOT_FOUND",			"Task {0} not found"},
		{"TASK_LAUNCHER_MOID_INVALID",				"Invalid target specified"},
		{"TASK_LAUNCHER_TASK_ACTIVATION_FAILED",	"Activation failed"},
		{"TASK_LAUNCHER_TASK_ACTIVATION_COMPLETE",	"Activation complete"},
		{"TASK_LAUNCHER_TASK_EXECUTION_COMPLETE",	"Execution complete"},
		{"TASK_LAUNCHER_TASK_EXECUTION_COMPLETE_WITH_ERRORS","Execution complete with errors"},
	
		{"image.desc.com.tivoli.twg.alertmgr.images.evacpl32.gif",		"Event Action Plan Icon"},
		{"image.desc.com.tivoli.twg.alertmgr.images.exacpl32.gif",		"Unrestricted Event Action Plan Icon"},
		{"image.desc.com.tivoli.twg.alertmgr.images.evacpl24.gif",		"Event Action Plan Icon"},
		{"image.desc.com.tivoli.twg.alertmgr.images.exacpl24.gif",		"Unrestricted Event Action Plan Icon"},
		{"image.desc.com.tivoli.twg.alertmgr.images.evacpl16.gif",		"Event Action Plan Icon"},
		{"image.desc.com.tivoli.twg.alertmgr.images.exacpl16.gif",		"Unrestricted Event Action Plan Icon"},
		{"image.desc.com.tivoli.twg.alertmgr.images.filter16.gif",		"Event Filter Icon"},
		{"image.desc.com.tivoli.twg.alertmgr.images.filter32.gif",		"Event Filter Icon"},
	};
}
