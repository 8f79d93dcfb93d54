/*
 * Holds the English strings for the software health feature, with the same keys and values as the
 * unsuffixed base class. getBundle selects this class for any English locale such as en_US and
 * sets the base class as its parent. When the JVM default locale is English, a request for a
 * locale that has no matching class, such as Italian, also ends here. This happens because
 * getBundle tries the default locale before the base bundle.
 */
package com.syrerio.twg.sw_health;

import java.util.ListResourceBundle;

/**
 * The _en suffix is what getBundle matches against the language of the requested or default
 * locale.
 */
public class SoftwareHealthNLS_en extends ListResourceBundle {

	// Static array of message tag-key pairs.
	private static final Object[][] contents = {
			// Menu items and dialog titles
	        { "menu.file",  "File" },
	        { "menu.close",  "Close" },
	        { "menu.export",  "Export" },	 
	        { "menu.help",  "Help" },
	        { "menu.help_index",  "Index" },	 
	        { "error",  "Error" },
	        { "info",  "Information" },

	        // Extension messages
	        { "extension.name", "Software Health Server Support" },
	        { "extension.vendor", "IBM" },
	        { "AgentName", "System" },
	        { "IPAddress", "IP Address" },
	        { "HostName", "IP Host" },
	        { "BuildId", "Build ID" },
	        { "Version", "Version" },
	        { "Severity", "Severity" },
	        { "SWHReport", "Current Health Report" },
	        { "SWHLogTitle", "Software Health Check Log" },
	        { "SWHCheckGroupCategory", "Software Health" },
	        { "SWHCheckTitle", "Software Health Check" },
	        { "Ready", "Ready" },
	        { "PerformingCheck", "Running Health Check..." },
	        { "TimeRun", "Health Check last run at {0}." },
	        { "NoSystemsOutOfDate", "No endpoints are out-of-date for this package." },
	        { "SWHReportAccessibleDesc", "The report of the most current Software Health Check." },
	        { "SystemsHeader", "Systems requiring update:" },
	        { "SeverityCritical", "Critical    " },
	        { "SeverityRecommended", "Recommended" },
	        { "SeverityNonCritical", "Non-Critical" },
	        { "CheckFailed", "Software Health Check failed." },
	        { "DriverName", "Driver" },
	        { "CurrentVersion", "Current Version" },
	        { "DynamicGroupPrefix", "Health:" },
	        { "NoUpdateNecessary", "No update is necessary for {0}." },
	        { "FileExportFailed", "An error occured while attempting to export this file.  Export failed." },
	        { "ExportMenuItemAccessibleDesc", "Save the log to a file on the local machine or on the server." },
	        { "GettingLog", "Retrieving Health Log..." },
	        { "LogNotFound", "Unable to find log on server." },
	        { "LogReadError", "Unable to read log." },
	        { "DriverNotFoundMessage", "No instance of driver {0} was found in the inventory." }
	};
	
	/**
	 * The default bundle loader creates this class reflectively through a public no-argument
	 * constructor.
	 */
	public SoftwareHealthNLS_en() {
		super();
	}   
    
    /** Overrides parent class to provide an array of ID-Message tag/key pairs */
    public Object[][] getContents(){
    	// Supplies the rows loaded into the lookup map on first access. Each key must match the
    	// base class exactly for lookups to behave the same whether this class or its parent
    	// answers. {0} in TimeRun and the other parameterized values is the slot for the caller's
    	// single argument.
    	return contents;
    }
}
