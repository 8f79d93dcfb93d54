/*
 * Provides the Simplified Chinese (zh_CN) text for the DirEvent tool through the standard
 * ListResourceBundle contract. It has the same keys as the Korean bundle beside it: help and usage
 * lines, prompts for server, user and password, connection and retrieval errors, the event-type
 * count label, and genericEvents.1 to genericEvents.22. ResourceBundle.getBundle reaches this
 * class only for a locale with language zh and country CN; a bare zh locale skips it.
 */
package com.syrerio.twg.alertmgr.cli;

import java.util.ListResourceBundle;

/**
 * Adds no fields or methods beyond getContents, so lookups, key enumeration and parent fallback
 * all come from ListResourceBundle and ResourceBundle.
 */
public class DirEventResources_zh_CN extends ListResourceBundle {
	
	
	/**
	 * Returns an array of the bundle contents.
	 */
	public Object[][] getContents()	{
		// ListResourceBundle reads this array when it builds its lookup map, and throws
		// NullPointerException if any key or value in it is null.
		return contents;
	}

	/**
	 * Each genericEvents value is a dot-separated path whose leading Director.Director Agent
	 * segments stay as literal English, with later segments given as escaped text. The numbering
	 * runs 1 to 22 with no gaps, so a key such as genericEvents.23 finds nothing here. The
	 * short_help value is two literals joined at compile time, each ending in a newline, and
	 * connect_err keeps a {0} slot for a server name supplied through MessageFormat.
	 */
	private static final Object[][] contents =	{

			{"short_help",	"DirEvent\uff1a\u60a8\u5fc5\u987b\u6307\u5b9a\u4e00\u4e2a\u201c-pe\u201d\u9009\u9879\n"
		                   +"\u5c1d\u8bd5\u201cDirEvent -?\u201d\u4ee5\u83b7\u53d6\u66f4\u591a\u4fe1\u606f\n"},
			{"input_err_help",	"\u4e0d\u53ef\u8bc6\u522b\u7684\u8f93\u5165\u6216\u9009\u9879\u9057\u6f0f\u503c\uff1a"},
			{"title_help",	"\nDirector \u4e8b\u4ef6\u5b9e\u7528\u7a0b\u5e8f"},
			{"usage_help_1",	"\u7528\u6cd5\uff1a\n DirEvent [-s serverName] [-u user] [-p password] [-pe [EventsOutputFile]]\n"},
			{"usage_help_2",	"\u64cd\u4f5c\u9009\u62e9\u6709\uff1a"},
			{"usage_help_3",	"	 -pe	\u68c0\u7d22\u53d1\u5e03\u7684\u4e8b\u4ef6"},
			{"usage_help_4",	"	 -? 	\u6253\u5370\u6b64\u5e2e\u52a9\u6d88\u606f\n"},
			{"server",	"\u670d\u52a1\u5668\uff1a"},
			{"name",	"\u7528\u6237\uff1a"},
			{"password",	"\u5bc6\u7801\uff1a"},
			{"connect_err",	"\u65e0\u6cd5\u8fde\u63a5\u81f3 {0} \u670d\u52a1\u5668\u3002\u6b63\u5728\u9000\u51fa"},
			{"event_rtv_err",	"\u4e8b\u4ef6\u7c7b\u578b\u68c0\u7d22\u5931\u8d25"},
			{"event_count",	"\u4e8b\u4ef6\u7c7b\u578b\u8ba1\u6570\uff1a"},

			{"genericEvents.1",	"Director.Director Agent.CIM \u76d1\u89c6\u5668"},
			{"genericEvents.2",	"Director.Director Agent.CPU \u76d1\u89c6\u5668.CPU \u4f7f\u7528\u7387"},
			{"genericEvents.3",	"Director.Director Agent.CPU \u76d1\u89c6\u5668.\u8fdb\u7a0b\u8ba1\u6570"},
			{"genericEvents.4",	"Director.Director Agent.\u78c1\u76d8\u76d1\u89c6\u5668.\u9a71\u52a8\u5668\u5de5\u4f5c\u8d1f\u8f7d"},
			{"genericEvents.5",	"Director.Director Agent.\u78c1\u76d8\u76d1\u89c6\u5668.\u5df2\u4f7f\u7528\u9a71\u52a8\u5668\u7a7a\u95f4 %"},
			{"genericEvents.6",	"Director.Director Agent.\u78c1\u76d8\u76d1\u89c6\u5668.\u9a71\u52a8\u5668\u7a7a\u95f4\u5269\u4f59"},
			{"genericEvents.7",	"Director.Director Agent.\u78c1\u76d8\u76d1\u89c6\u5668.\u5df2\u4f7f\u7528\u9a71\u52a8\u5668\u7a7a\u95f4"},
			{"genericEvents.8",	"Director.Director Agent.\u6587\u4ef6\u76d1\u89c6\u5668.\u6587\u4ef6\u6821\u9a8c\u548c"},
			{"genericEvents.9",	"Director.Director Agent.\u6587\u4ef6\u76d1\u89c6\u5668.\u6587\u4ef6\u5b58\u5728"},
			{"genericEvents.10",	"Director.Director Agent.\u6587\u4ef6\u76d1\u89c6\u5668.\u6587\u4ef6\u5927\u5c0f"},
			{"genericEvents.11",	"Director.Director Agent.\u6587\u4ef6\u76d1\u89c6\u5668.\u4e0a\u6b21\u4fee\u6539\u7684\u65e5\u671f\u548c\u65f6\u95f4"},
			{"genericEvents.12",	"Director.Director Agent.MIB \u8868\u66f4\u6539"},
			{"genericEvents.13",	"Director.Director Agent.\u5185\u5b58\u76d1\u89c6\u5668.\u5df2\u9501\u5b9a\u5185\u5b58"},
			{"genericEvents.14",	"Director.Director Agent.\u5185\u5b58\u76d1\u89c6\u5668.\u5185\u5b58\u4f7f\u7528\u7387"},
			{"genericEvents.15",	"Director.Director Agent.NT \u8bbe\u5907\u76d1\u89c6\u5668.\u8bbe\u5907\u72b6\u6001"},
			{"genericEvents.16",	"Director.Director Agent.NT \u6027\u80fd\u76d1\u89c6\u5668"},
			{"genericEvents.17",	"Director.Director Agent.NT \u670d\u52a1\u76d1\u89c6\u5668.\u670d\u52a1\u72b6\u6001"},
			{"genericEvents.18",	"Director.Director Agent.\u8fdb\u7a0b\u76d1\u89c6\u5668.\u4e0d\u80fd\u542f\u52a8\u8fdb\u7a0b"},
			{"genericEvents.19",	"Director.Director Agent.\u8fdb\u7a0b\u76d1\u89c6\u5668.\u5df2\u542f\u52a8\u8fdb\u7a0b"},
			{"genericEvents.20",	"Director.Director Agent.\u8fdb\u7a0b\u76d1\u89c6\u5668.\u5df2\u7ec8\u6b62\u8fdb\u7a0b"},
			{"genericEvents.21",	"Director.Director Agent.\u6ce8\u518c\u8868\u503c\u66f4\u6539.\u6ce8\u518c\u8868\u503c"},
			{"genericEvents.22",	"Director.Director Agent.TCP/IP \u76d1\u89c6\u5668"}, 
	};
	
}
