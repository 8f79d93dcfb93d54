/*
 * Supplies the default table of interface and message strings for the software health feature,
 * with each string stored under a short key such as menu.export or TimeRun.
 * ResourceBundle.getBundle tries locale-specific sibling classes first, such as the one ending in
 * _de for German, and chains this class behind them as their parent. Any key a locale class lacks
 * is therefore answered from here. The inherited getString builds its map from getContents on
 * first use, and a key found nowhere in the chain throws MissingResourceException.
 */
package com.syrerio.twg.sw_health;

import java.util.ListResourceBundle;

/**
 * The class name must equal the bundle base name, because getBundle finds sibling classes by
 * adding a locale suffix to it and loads this class for the root locale.
 */
public class SoftwareHealthNLS extends ListResourceBundle {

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
	 * The default ResourceBundle.Control creates bundle classes reflectively through a public
	 * no-argument constructor, so getBundle cannot load this class without one.
	 */
	public SoftwareHealthNLS() {
		super();
	}   
    
    /** Overrides parent class to provide an array of ID-Message tag/key pairs */
    public Object[][] getContents(){
    	// ListResourceBundle calls this once, when it first builds its lookup map. Each row needs
    	// a String key and a non-null value, or loading throws. If a key appeared twice, the later
    	// row would win. Values such as TimeRun contain {0} placeholders for the caller to fill,
    	// and the trailing spaces in SeverityCritical are part of the value returned.
    	return contents;
    }
}
