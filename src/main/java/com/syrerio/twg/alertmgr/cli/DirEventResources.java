/*
 * English message bundle for DirEvent: prompts, help and error texts, the label of the count line,
 * and the generic event type names that are added to the retrieved list. DirEvent looks up every
 * entry by key through getString.
 */
package com.syrerio.twg.alertmgr.cli;

import java.util.ListResourceBundle;

public class DirEventResources extends ListResourceBundle {
    /**
     * ListResourceBundle builds its key lookup from this array.
     */
    public Object[][] getContents() {
        return contents;
    }
    /**
     * The order of entries does not affect lookup. DirEvent reads genericEvents.1 through
     * genericEvents.GEN_EVT_COUNT, so adding a generic type needs a new key and a larger count,
     * and any gap in the numbering makes the lookup fail. In connect_err, {0} is filled by
     * MessageFormat with the product name.
     */
    private static final Object[][] contents = {
		{"title_help","\nDirector Event Utility"},
		{"event_rtv_err","Event type retrieval failed"},
		{"server","Server:"},
		{"name","User:"},
		{"password","Password:"},
		{"short_help","DirEvent: You must specify one of the '-pe' options\nTry 'DirEvent -?' for more information\n"},
		{"connect_err","Unable to connect to the {0} server. Exiting"},
		{"usage_help_1","Usage:\n DirEvent [-s serverName] [-u user] [-p password] [-pe [EventsOutputFile]]\n"},
		{"usage_help_2","Operation Selections are:"},
		{"usage_help_3","\t -pe\tRetrieves published events"},
		{"usage_help_4","\t -? \tPrints this help message\n"},
		{"input_err_help","Unrecognized input or option missing value: "},
		{"event_count","Event Types Count: "},
		{"genericEvents.22", "Director.Director Agent.TCP/IP Monitors"},
		{"genericEvents.21", "Director.Director Agent.Registry Value Changes.Registry Value"},
		{"genericEvents.20", "Director.Director Agent.Process Monitors.Process Terminated"},
		{"genericEvents.19", "Director.Director Agent.Process Monitors.Process Started"},
		{"genericEvents.18", "Director.Director Agent.Process Monitors.Process Failed To Start"},
		{"genericEvents.17", "Director.Director Agent.NT Service Monitors.Service State"},
		{"genericEvents.16", "Director.Director Agent.NT Performance Monitors"},
		{"genericEvents.15", "Director.Director Agent.NT Device Monitors.Device State"},
		{"genericEvents.14", "Director.Director Agent.Memory Monitors.Memory Usage"},
		{"genericEvents.13", "Director.Director Agent.Memory Monitors.Locked Memory"},
		{"genericEvents.12", "Director.Director Agent.MIB Table Changes"},
		{"genericEvents.11", "Director.Director Agent.File Monitors.Last Modified"},
		{"genericEvents.10", "Director.Director Agent.File Monitors.File Size"},
		{"genericEvents.9",  "Director.Director Agent.File Monitors.File Exists"},
		{"genericEvents.8",  "Director.Director Agent.File Monitors.File Checksum"},
		{"genericEvents.7", "Director.Director Agent.Disk Monitors.Drive Space Used"},
		{"genericEvents.6", "Director.Director Agent.Disk Monitors.Drive Space Remaining"},
		{"genericEvents.5", "Director.Director Agent.Disk Monitors.Drive % Space Used"},
		{"genericEvents.4", "Director.Director Agent.Disk Monitors.Drive Workload"},
		{"genericEvents.3", "Director.Director Agent.CPU Monitors.Process Count"},
		{"genericEvents.2", "Director.Director Agent.CPU Monitors.CPU Utilization"},
		{"genericEvents.1", "Director.Director Agent.CIM Monitors"}
    };
}
