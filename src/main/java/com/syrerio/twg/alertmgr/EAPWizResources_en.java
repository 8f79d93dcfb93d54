/*
 * Supplies the English text for an event-action plan wizard as a Java resource bundle that maps
 * string keys to labels, descriptions, validation messages and confirmation prompts.
 * ResourceBundle.getBundle selects this class for English locales because of the "_en" suffix on
 * the base name. ListResourceBundle calls getContents once and caches the pairs in a map, so later
 * lookups read that map. Some values include placeholders such as {0} and {1}. Callers fill these
 * in at run time with names such as a plan name, an e-mail address or a program and target system.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

/**
 * Inherits all lookup behaviour from ListResourceBundle, so the only required member is
 * getContents. Lookups are case-sensitive exact matches on the key. For example, "SMTP.Server" (a
 * field label) and "Smtp.server" (a validation message) are two separate entries. Likewise "Reply"
 * and "Reply.to" are separate. A key missing from this table falls back to any parent bundle that
 * ResourceBundle.getBundle has linked. If no bundle in the chain has the key, getString throws
 * MissingResourceException. Any new key used by the wizard therefore needs an entry here or in a
 * parent bundle.
 */
public class EAPWizResources_en extends ListResourceBundle {
	/**
	 * Returns the static table itself rather than building a new array. ListResourceBundle reads
	 * it when the first lookup occurs and copies each pair into its internal map. Changes made to
	 * the array after that first lookup do not affect results. The static field is declared below
	 * this method, which is still valid. Static initialisation finishes before any instance of the
	 * class can call getContents.
	 */
	public Object[][] getContents() {return contents;}
	/**
	 * Each row is a two-element pair with the String key first and the value second.
	 * ListResourceBundle throws NullPointerException if a key or value is null. If a key appears
	 * twice, the later row overwrites the earlier one in the cached map. Rows are grouped roughly
	 * by wizard page: plan name, event filters and thresholds, time range, actions, systems,
	 * summary, and buttons. Values are compile-time constant strings built with +, and "\n" marks
	 * line breaks in dialog text. Leading and trailing spaces are part of the value, as in "Body "
	 * and "Saving   ", and are returned unchanged. In "WizardNotifyOfHardwareEvents", the doubled
	 * single quotes around {0} become one quote each when passed through java.text.MessageFormat.
	 * Formatting with the name "ops" then gives "Notify 'ops' of hardware events." Shown as plain
	 * text without formatting, the quotes would stay doubled. The trailing comma after the last
	 * row is allowed by Java array initialiser syntax.
	 */
	private static final Object[][] contents = {
		{"EAPWizard", "Event Action Plan Wizard"},
		{"EAPWizardNew", "[New ... ]"},
		{"PlanName.Label", "Type a name for the event-action plan:"},
		{"EventFilters.Label", "Event Filters"},
		{"Time.Frame", "Time Range"},

		{"EventFilters", "Event Filters"},

		{"EventFilters.Description", "An event is a message from a process or device that something has changed. "
														  + "An event filter is a set of possible changes that identify the event. "
											 			  + "Choose the event filters that you would like to add to your event-action plan."},
		{"Cannot.Test", "The event action cannot be tested."},
		{"Testing", "Testing"},
		{"Step", "Step"},
		{"Error", "Error"},
		{"Successful", "Successful"},
		{"Failed", "Failed"},
		{"Will.Take.a.while", "Testing actions might take several minutes.\nDo you want to continue?"},
		{"Testing.actions", "Testing actions."},
		{"Cancel", "Cancel"},
		{"OK", "OK"},
		{"WizardWarningDuplicatePlanAddAlready", 
		 "An event-action plan named \"{0}\" already exists.\nDo you want to replace it?       "},
		{"WizardWarningDuplicatePlanAddInUse",
		 "An event-action plan named \"{0}\" already exists. It is used by one or more groups or systems.\n" +
		 "Do you want to replace the event-action plan?"},
		{"WizardEditSaveMessage",
		 "Are you sure you want to save the changes to the \"{0}\" plan?"},
		{"plan.not.wizard.editable",
		 "The event-action plan was created or modified outside the Event Action Plan wizard. The wizard cannot edit this event-action plan."},

		{"Name.Description", "IBM Director receives events from your network of servers, computers, and devices. "
				  			 + "Then, IBM Director performs actions in response to received events. Using this wizard, "
				  			 + "you can combine event filters and event actions to create an event-action plan. "
			  		 		 + "A filter identifies the event and actions determine the response to that event.\n"
			  		 		 + "Note: You also can create and edit event-action plans with the Event Action Plan Builder."},
		{"Name.Label", "Name"},
		{"Email.address", "E-mail address"},
		{"Email", "E-mail"},
		{"Body", "Body "},
		{"Send.email", "Send e-mail to"},
		{"Reply", "Reply to"},
		{"Subject", "Subject"},
		{"Reply.to", "Reply-to e-mail address"},
		{"SMTP.Server", "SMTP server"},
		{"SMTP.Port", "SMTP port"},
		{"Enter.body", "Provide the text for the body of the e-mail."},
		{"Enter.subject", "Provide the subject for the e-mail."},
		{"Valid.email", "Provide a valid e-mail address."},
		{"Enter.reply.email", "Provide a valid reply-to e-mail address."},
		{"Smtp.server", "Provide a valid SMTP server."},
		{"Smtp.port", "Provide a valid SMTP port."},
		{"Email.Action", "E-mail action"},
		{"WizardSendAnEmailTo", "Send an e-mail to {0}."},

		{"Disk.Utilization", "Disk use"},
		{"Memory.Utilization", "Memory use"},
		{"Resource.Monitor", "Event Filters (continued ...)"},
		{"CPU.Utilization", "CPU Utilization"},
		{"Memory.Warning", "Specify a threshold for memory-use events. "},
		{"CPU.Threshold", "CPU utilization threshold"},
		{"Disk.Warning", "Specify a threshold for disk-use events. "},
		{"Filters.Warning", "Choose at least one event filter."},
		{"Filters.Valid.Fields", "Provide the applicable threshold values for the selected event filters: "},

		{"Threshold", "threshold"},
		{"greater.then", "greater than"},
		{"MBytes", "MB"},
		{"High.warning", "High warning"},
		{"CPU.Monitors", "CPU utilization monitors"},
		{"Memory.Available", "Available memory"},
		{"Memory.Used", "Memory used"},
		{"Cpu.Warning1", "Specify a valid CPU utilization threshold."},
		{"Cpu.Warning2", "Specify a threshold for CPU utilization events."},
		{"cpukey", "CPU Utilization"},
		{"memorykey", "Memory use"},
		{"systemofflinekey", "IBM Director Agent offline"},
		{"hardwarefilterkey", "Hardware Predictive Failure Alert events"},
		{"storagefilterkey", "Storage events"},
		{"securityfilterkey", "Security events"},
		{"envfilterkey", "Environmental sensor events"},
		{"SysOffline.Events", "IBM Director Agent offline"},
		{"PFA.Events", "Hardware Predictive Failure Analysis (PFA) events"},
		{"Storage.Events", "Storage events"},
		{"Security.Events", "Security events"},
		{"ES.Events", "Environmental sensor events"},
		{"CPU.Locked.Systems.Problem1","Note: The wizard cannot apply a resource monitor to groups or locked systems. You can create\n"
									 + "and apply the resource monitor using the Resource Monitor task in IBM Director Console.\n"
				                     + "You must request access to the locked systems before you apply a resource monitor.\n"
				                     + "The wizard will create the CPU utilization event filter."},
		{"CPU.Locked.Systems.Problem.note", "Please note, since no systems where selected on previous screen, CPU utilization and Memory use filters will not be set up.\n"
				                     + "If you wish to create these filters you must choose systems to with event-action plan will be applied to"},
		{"CPU.Locked.Systems.Problem.message", "To create a CPU utilization and/or Memory use filter, choose at\n"
				                     + "least one unlocked system or choose a different event filter."},
		{"Warning", "Warning"},
		{"Locked.Systems.Warning","Note: The wizard cannot apply a resource monitor to groups or locked systems. "
								+ "The wizard cannot apply the use event filter and the corresponding resource monitor "
								+ "to the groups or locked systems that you chose."},

		{"CPU.Description", "CPU utilization events are sent when a user-defined threshold has been met or exceeded. "
						   + "For example, a group of processes that were not stopped by a parent process correctly, "
						   + "either in error or because of a virus, might cause long-term, increased CPU utilization. "
						   + "When you choose this event filter, the wizard creates a resource monitor to track "
						   + "CPU utilization in one or more selected systems.\n\n"
						   + "Note: The wizard cannot apply a resource monitor to groups or locked systems. "
						   + "The CPU utilization event filter will not filter events on these systems. "
						   + "You can create and apply a resource monitor using the Resource Monitor task in IBM Director Console. "
						   + "You must request access to the locked systems before you apply the resource monitor. "
						   + "After you apply the resource monitor to these groups or previously locked systems, "
						   + "the event filter will start to filter these events."},
		{"MEMORY.Description", "Memory-use events are sent when a user-defined threshold has been met or exceeded. "
							 + "For example, a memory leak, caused by a process that has been stopped unexpectedly "
							 + "without freeing resources, might occur. When you choose this event filter, the wizard "
							 + "creates memory-used and memory-available resource monitors to track the memory use "
							 + "in one or more selected systems.\n\nNotes:\n"
							 + "1. The wizard cannot apply a resource monitor to groups or locked systems. "
							 + "The memory-use event filter will not filter events on these systems. "
							 + "You can create and apply a resource monitor using the Resource Monitor task in IBM Director Console. "
							 + "You must request access to the locked systems before you apply the resource monitor. "
							 + "After you apply the resource monitor to these groups or previously locked systems, "
							 + "the event filter will start to filter these events.\n"
							 + "2. You cannot apply memory-used and memory-available resource monitors to systems running NetWare or i5/OS."},
		{"SYSOFFLINE.Description", "The IBM Director Agent offline event is sent when IBM Director Agent stops running "
								 + "because the program either failed or was intentionally stopped."},
		{"PFA.Description", "Hardware PFA events are sent when failure of a computer subsystem is imminent. "
						  + "Some of the subsystems for which IBM Director sends PFA events include hard disk drives, "
						  + "voltage regulation modules, power supplies, and thermal sensors."},
		{"STORAGE.Description", "Storage events are sent when there has been a change in the status of a storage subsystem. "
							  + "For example, a hard disk drive has failed or a logical drive has been rebuilt."},
		{"SECURITY.Description", "Security events are sent when there has been a change in the status of physical security. "
							   + "For example, someone has removed the system from the LAN or opened the system enclosure."},
		{"ES.Description", "Environmental-sensor events are sent when environmental sensors that are built into a system board "
						 + "detect that a manufacturer-defined threshold has been exceeded. For example, a fan shaft that has "
						 + "stopped."},

		{"TimeFrames.Description", "Choose the time range in which to collect the events."},
		{"Valid.timeframe", "Specify a valid time range on"},
		{"All.day", "All day"},
		{"Start.Time", "Start time"},
		{"End.Time", "End time"},
		{"Day", "Day"},
		{"SundayStr", "Sunday"},
		{"MondayStr", "Monday"},
		{"TuesdayStr", "Tuesday"},
		{"WednesdayStr", "Wednesday"},
		{"ThursdayStr", "Thursday"},
		{"FridayStr", "Friday"},
		{"SaturdayStr", "Saturday"},
		{"Select.day", "Specify at least one day to run this event-action plan. "},

		{"Actions.Description", "Choose the event actions to perform."},

		{"Event.System", "On the system that generated the event"},
		{"Prog.Name", "Program name"},
		{"Program.Action", "Program action"},
		{"Message", "Message"},
		{"Pager", "Pager"},
		{"Pager.Device.Name", "Serial-port device name"},
		{"WizardCOMPort1", "COM1"},
		{"WizardCOMPort2", "COM2"},
		{"WizardCOMPort3", "COM3"},
		{"WizardCOMPort4", "COM4"},
		{"Pager.Not.Available", "Pager   (available only on Windows IBM Director server)"},
		{"Network.Access.Number", "Network access number"},
		{"Pager.ID", "Pager ID or PIN number"},
		{"Init.String", "Modem initialization string (optional)"},
		{"Send.pager", "Page"},
		{"Pager.Action", "Pager action"},
		{"WizardSendAnAlphanumericPageTo", "Send an alphanumeric page to {0}."},

		{"Actions", "Actions"},
		{"Program", "Start program"},
		{"program.target.choice", "Program target"},
		{"Working.Dir", "Working directory"},
		{"WizardNotifyOfHardwareEvents", "Notify ''{0}'' of hardware events."},
		{"System", "On a managed system"},
		{"IBM.Director", "IBM Director"},
		{"Director.Server", "On IBM Director Server"},
		{"Director", "IBM Director"},
		{"WizardStratProgramOnSystem", "Start the {0} program on {1}."},
		{"WizardStratProgramOnEventSystem", "Start the {0} program on the system that generated the event."},
		{"WizardStratProgramOnServer", "Start the {0} program on the management server."},

		{"Name.Warning", "Provide a name for the event-action plan."},
		{"Invalid.Address", "Provide a valid host address to start a program on a remote system."},
		{"Invalid.Protocol", "Provide a valid protocol to start a program on a remote system.\n\n" +
		             " For example:\n" +
			  			" TCPIP::host.name\n"+
		        " NETBIOS::host.name\n" +
		        " IPX::host.name\n" +
		        " SNA_APPC::host.name\n\n" +
		        " Note: You must type the protocol in uppercase letters."},
		{"Enter.action", "Specify at least one event action."},
		{"Enter.pager.ID", "Provide valid pager ID or PIN number"},
		{"Enter.access.number", "Provide valid network-access number"},
		{"Enter.numeric.pager.id", "Provide the pager ID or PIN number. Make sure the ID or number is numeric."},
		{"Enter.numeric.access.number", "Provide the network-access number. Make sure the network-access number is numeric."},
		{"Enter.message", "Provide a page message"},
		{"Enter.prog.name", "Provide a program name"},
		{"Enter.working.dir", "Provide a working directory"},
		{"Summary", "Summary"},
		{"Summary.Description", "Review the details of this event-action plan. If you want to change your selections, click Back."},
		{"Saving", "Saving   "},
		{"Ready", "Ready"},
		{"Host.Name", "Host name"},

		{"Test.Plan", "Test Plan"},
		{"Test.Actions", "Test Actions"},
		{"Back", "< Back"},
		{"Next", "Next >"},
		{"Finish", "Finish"},
		{"Help", "Help"},
		{"Systems", "Systems"},
		{"Systems.Description", "Choose the systems that you want to apply the event-action plan. "
			  			+ "You do not have to apply the event-action plan to any system now. "
			  			+ "You can apply the event-action plan to systems later in IBM Director Console."},

		{"None", "None"},
		{"Custom", "Custom"},
	};
}
