/*
 * Supplies the Korean-locale text for the DirEvent command-line tool as a ListResourceBundle. It
 * holds help and usage lines, login prompts, and error and count messages, plus twenty-two
 * event-type paths keyed genericEvents.1 through genericEvents.22. ResourceBundle.getBundle picks
 * this class by its _ko suffix. A key missing here falls back to a parent bundle if one exists;
 * otherwise getString throws MissingResourceException.
 */
package com.syrerio.twg.alertmgr.cli;

import java.util.ListResourceBundle;

/**
 * Has no instance state: ListResourceBundle calls getContents on the first lookup and copies the
 * pairs into its own map, which serves every later lookup.
 */
public class DirEventResources_ko extends ListResourceBundle {
	
	
	/**
	 * Returns an array of the bundle contents.
	 */
	public Object[][] getContents()	{
		// Returns the static array itself rather than a copy; each inner array is a key followed
		// by its value.
		return contents;
	}

	/**
	 * Key order does not matter for lookup, and a repeated key would let the later pair win in the
	 * loaded map. Here the event paths stay in plain English, and the {0} in connect_err remains
	 * literal text unless the caller runs the string through MessageFormat.
	 */
	private static final Object[][] contents =	{

			{"short_help",	"DirEvent: '-pe' \uc635\uc158 \uc911 \ud55c \uac1c\ub97c \uc9c0\uc815\ud574\uc57c\ud569\ub2c8\ub2e4\n" 
		                   +"\uc790\uc138\ud55c \uc815\ubcf4\uc5d0 \ub300\ud574\uc11c\ub294 'DirEvent -?'\ub97c \uc2dc\ub3c4\ud558\uc2ed\uc2dc\uc624.\n"},
			{"input_err_help",	"\uc2b9\uc778\ub418\uc9c0 \uc54a\uc740 \uc785\ub825 \ub610\ub294 \uc635\uc158 \ubd84\uc2e4\ub41c \uac12: "},
			{"title_help",	"\nDirector \uc774\ubca4\ud2b8 \uc720\ud2f8\ub9ac\ud2f0"},
			{"usage_help_1",	"\uc0ac\uc6a9\ubc95:\nDirEvent [-s serverName] [-u user] [-p password] [-pe [EventsOutputFile]]\n"},
			{"usage_help_2",	"\uc5f0\uc0b0 \uc120\ud0dd:"},
			{"usage_help_3",	"	 -pe	\uac80\uc0c9 \ucd9c\ud310\ub41c \uc774\ubca4\ud2b8"},
			{"usage_help_4",	"	-? 	\uc774 \ub3c4\uc6c0\ub9d0 \uba54\uc2dc\uc9c0 \uc778\uc1c4\n"},
			{"server",	"\uc11c\ubc84:"},
			{"name",	"\uc0ac\uc6a9\uc790:"},
			{"password",	"\uc554\ud638: "},
			{"connect_err",	"{0} \uc11c\ubc84\uc5d0 \uc5f0\uacb0\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4. \ub098\uac00\ub294 \uc911"},
			{"event_rtv_err",	"\uc774\ubca4\ud2b8 \uc720\ud615 \uac80\uc0c9 \uc2e4\ud328"},
			{"event_count",	"\uc774\ubca4\ud2b8 \uc720\ud615 \uacc4\uc218: "},

			{"genericEvents.1",	"Director.Director Agent.CIM Monitors"},
			{"genericEvents.2",	"Director.Director Agent.CPU Monitors.CPU Utilization"},
			{"genericEvents.3",	"Director.Director Agent.CPU Monitors.Process Count"},
			{"genericEvents.4",	"Director.Director Agent.Disk Monitors.Drive Workload"},
			{"genericEvents.5",	"Director.Director Agent.Disk Monitors.Drive % Space Used"},
			{"genericEvents.6",	"Director.Director Agent.Disk Monitors.Drive Space Remaining"},
			{"genericEvents.7",	"Director.Director Agent.Disk Monitors.Drive Space Used"},
			{"genericEvents.8",	"Director.Director Agent.File Monitors.File Checksum"},
			{"genericEvents.9",	"Director.Director Agent.File Monitors.File Exists"},
			{"genericEvents.10",	"Director.Director Agent.File Monitors.File Size"},
			{"genericEvents.11",	"Director.Director Agent.File Monitors.Last Modified"},
			{"genericEvents.12",	"Director.Director Agent.MIB Table Changes"},
			{"genericEvents.13",	"Director.Director Agent.Memory Monitors.Locked Memory"},
			{"genericEvents.14",	"Director.Director Agent.Memory Monitors.Memory Usage"},
			{"genericEvents.15",	"Director.Director Agent.NT Device Monitors.Device State"},
			{"genericEvents.16",	"Director.Director Agent.NT Performance Monitors"},
			{"genericEvents.17",	"Director.Director Agent.NT Service Monitors.Service State"},
			{"genericEvents.18",	"Director.Director Agent.Process Monitors.Process Failed To Start"},
			{"genericEvents.19",	"Director.Director Agent.Process Monitors.Process Started"},
			{"genericEvents.20",	"Director.Director Agent.Process Monitors.Process Terminated"},
			{"genericEvents.21",	"Director.Director Agent.Registry Value Changes.Registry Value"},
			{"genericEvents.22",	"Director.Director Agent.TCP/IP Monitors"}, 
	};
	
}
