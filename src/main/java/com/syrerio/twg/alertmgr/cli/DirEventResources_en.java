/*
 * Holds the English text that the DirEvent command-line tool shows, as one static key/value table
 * behind a ListResourceBundle. A lookup through ResourceBundle.getBundle for an English locale
 * lands on this class, and the first key request makes the bundle read the whole table through
 * getContents and keep it as a map for later lookups.
 */
package com.syrerio.twg.alertmgr.cli;

import java.util.ListResourceBundle;

/**
 * Chosen for any English locale by its _en suffix. The help strings carry their own line breaks
 * and tabs, so they print as laid out: title_help opens with a blank line, and the tab in
 * usage_help_3 and usage_help_4 lines up the option with its description. In connect_err, {0} is a
 * MessageFormat placeholder for an argument supplied at format time. Each genericEvents.N value is
 * a dot-separated path whose first segment is Director.
 */
public class DirEventResources_en extends ListResourceBundle {

        /**
         * Supplies the rows that ListResourceBundle indexes by their first column; a repeated key
         * would leave only one of its values reachable.
         */
        public Object[][] getContents() {
                // Returns the static array directly, so the same object backs each call.
                return contents;
        }

      // The contents for English
      private static final Object[][] contents = {
        // Command-line args and messages...
        {"name", "User:" },
        {"password", "Password:" },
        {"server", "Server:"},
        {"event_rtv_err","Event type retrieval failed"},
      	{"title_help", "\nDirector Event Utility" },
      	{"usage_help_1","Usage:\n DirEvent [-s serverName] [-u user] [-p password] [-pe [EventsOutputFile]]\n"},
      	{"usage_help_2", "Operation Selections are:"},
      	{"usage_help_3","\t -pe\tRetrieves published events"},
      	{"usage_help_4","\t -? \tPrints this help message\n"},
      	{"short_help","DirEvent: You must specify one of the '-pe' options\nTry 'DirEvent -?' for more information\n"},
      	{"connect_err", "Unable to connect to the {0} server. Exiting"},
      	{"input_err_help", "Unrecognized input or option missing value: "},
      	{"genericEvents.1", "Director.Director Agent.CIM Monitors" },
      	{"genericEvents.2", "Director.Director Agent.CPU Monitors.CPU Utilization" },
      	{"genericEvents.3", "Director.Director Agent.CPU Monitors.Process Count" },
      	{"genericEvents.4", "Director.Director Agent.Disk Monitors.Drive Workload" },
      	{"genericEvents.5", "Director.Director Agent.Disk Monitors.Drive % Space Used" },
      	{"genericEvents.6", "Director.Director Agent.Disk Monitors.Drive Space Remaining" },
      	{"genericEvents.7", "Director.Director Agent.Disk Monitors.Drive Space Used" },
      	{"genericEvents.8", "Director.Director Agent.File Monitors.File Checksum"},
        {"genericEvents.9", "Director.Director Agent.File Monitors.File Exists" },
        {"genericEvents.10", "Director.Director Agent.File Monitors.File Size" },
        {"genericEvents.11", "Director.Director Agent.File Monitors.Last Modified" },
        {"genericEvents.12", "Director.Director Agent.MIB Table Changes" },
        {"genericEvents.13", "Director.Director Agent.Memory Monitors.Locked Memory" },
        {"genericEvents.14", "Director.Director Agent.Memory Monitors.Memory Usage"},
        {"genericEvents.15", "Director.Director Agent.NT Device Monitors.Device State" },
        {"genericEvents.16", "Director.Director Agent.NT Performance Monitors" },
        {"genericEvents.17", "Director.Director Agent.NT Service Monitors.Service State" },
        {"genericEvents.18", "Director.Director Agent.Process Monitors.Process Failed To Start" },
        {"genericEvents.19", "Director.Director Agent.Process Monitors.Process Started" },
        {"genericEvents.20", "Director.Director Agent.Process Monitors.Process Terminated" },
      	{"genericEvents.21", "Director.Director Agent.Registry Value Changes.Registry Value" },
        {"genericEvents.22", "Director.Director Agent.TCP/IP Monitors" },
     	{"event_count","Event Types Count: "},
};

}
