/*
 * Gives the Traditional Chinese (zh_TW) text for the DirEvent tool as a ListResourceBundle, keyed
 * exactly like the zh_CN and Korean bundles in this package. ResourceBundle.getBundle chooses it
 * for a locale with language zh and country TW, so the tool's prompts, usage help, error messages
 * and event-type labels for that locale all come from the one array below. Keys not defined here
 * are resolved through the parent bundle chain, and getString throws MissingResourceException if
 * none of the bundles holds the key.
 */
package com.syrerio.twg.alertmgr.cli;

import java.util.ListResourceBundle;

/**
 * Relies entirely on ListResourceBundle for lookup and caching; the only override supplies the
 * key/value pairs.
 */
public class DirEventResources_zh_TW extends ListResourceBundle {
	
	
	/**
	 * Returns an array of the bundle contents.
	 */
	public Object[][] getContents()	{
		// Returns the shared static array directly; ListResourceBundle walks it once to fill the
		// map that later getString calls read.
		return contents;
	}

	/**
	 * Here usage_help_1 keeps the flags -s, -u, -p and -pe literal but gives their argument names
	 * as escaped text rather than the English serverName, user and password. Each event path
	 * begins with a literal Director segment, and the second segment is Director followed by
	 * escaped text rather than Director Agent. The same event therefore has a different path
	 * string in this locale than in the zh_CN bundle. Several values carry literal tab characters
	 * or leading and trailing newlines, which reach the output unchanged.
	 */
	private static final Object[][] contents =	{

			{"short_help",	"DirEvent\uff1a\u60a8\u5fc5\u9808\u6307\u5b9a\u4e00\u500b '-pe' \u9078\u9805\n"
		                   +"\u8acb\u4f7f\u7528 'DirEvent -?' \u4f86\u53d6\u5f97\u76f8\u95dc\u8cc7\u8a0a\n"},
			{"input_err_help",	"\u7121\u6cd5\u8b58\u5225\u7684\u8f38\u5165\u6216\u9078\u9805\u7f3a\u5c11\u503c\uff1a"},
			{"title_help",	"\nDirector \u4e8b\u4ef6\u516c\u7528\u7a0b\u5f0f"},
			{"usage_help_1",	"\u7528\u6cd5\uff1a\n DirEvent [-s \u4f3a\u670d\u5668\u540d\u7a31] [-u \u4f7f\u7528\u8005] [-p \u5bc6\u78bc] [-pe [\u4e8b\u4ef6\u8f38\u51fa\u6a94]]\n"},
			{"usage_help_2",	"\u4f5c\u696d\u9078\u9805\u70ba\uff1a"},
			{"usage_help_3",	"	 -pe	\u64f7\u53d6\u5df2\u767c\u4f48\u7684\u4e8b\u4ef6"},
			{"usage_help_4",	"	-? 	\u5217\u5370\u6b64\u8aaa\u660e\u8a0a\u606f\n"},
			{"server",	"\u4f3a\u670d\u5668\uff1a"},
			{"name",	"\u4f7f\u7528\u8005\uff1a"},
			{"password",	"\u5bc6\u78bc\uff1a"},
			{"connect_err",	"\u7121\u6cd5\u9023\u63a5\u5230 {0} \u4f3a\u670d\u5668\u3002\u7d50\u675f\u4e2d"},
			{"event_rtv_err",	"\u4e8b\u4ef6\u985e\u578b\u64f7\u53d6\u5931\u6557"},
			{"event_count",	"\u4e8b\u4ef6\u985e\u578b\u8a08\u6578\uff1a"},

			{"genericEvents.1",	"Director.Director \u4ee3\u7406\u7ad9.CIM \u76e3\u8996\u5668"},
			{"genericEvents.2",	"Director.Director \u4ee3\u7406\u7ad9.CPU \u76e3\u8996\u5668.CPU \u4f7f\u7528\u7387"},
			{"genericEvents.3",	"Director.Director \u4ee3\u7406\u7ad9.CPU \u76e3\u8996\u5668.\u8655\u7406\u7a0b\u5e8f\u6578\u76ee"},
			{"genericEvents.4",	"Director.Director \u4ee3\u7406\u7ad9.\u78c1\u789f\u76e3\u8996\u5668.\u78c1\u789f\u6a5f\u5de5\u4f5c\u91cf"},
			{"genericEvents.5",	"Director.Director \u4ee3\u7406\u7ad9.\u78c1\u789f\u76e3\u8996\u5668.\u5df2\u4f7f\u7528\u78c1\u789f\u6a5f % \u7a7a\u9593"},
			{"genericEvents.6",	"Director.Director \u4ee3\u7406\u7ad9.\u78c1\u789f\u76e3\u8996\u5668.\u78c1\u789f\u6a5f\u5269\u9918\u7684\u7a7a\u9593"},
			{"genericEvents.7",	"Director.Director \u4ee3\u7406\u7ad9.\u78c1\u789f\u76e3\u8996\u5668.\u5df2\u4f7f\u7528\u7684\u78c1\u789f\u6a5f\u7a7a\u9593"},
			{"genericEvents.8",	"Director.Director \u4ee3\u7406\u7ad9.\u6a94\u6848\u76e3\u8996\u5668.\u6a94\u6848\u7e3d\u548c\u6aa2\u67e5"},
			{"genericEvents.9",	"Director.Director \u4ee3\u7406\u7ad9.\u6a94\u6848\u76e3\u8996\u5668.\u6a94\u6848\u5b58\u5728"},
			{"genericEvents.10",	"Director.Director \u4ee3\u7406\u7ad9.\u6a94\u6848\u76e3\u8996\u5668.\u6a94\u6848\u5927\u5c0f"},
			{"genericEvents.11",	"Director.Director \u4ee3\u7406\u7ad9.\u6a94\u6848\u76e3\u8996\u5668.\u524d\u6b21\u4fee\u6539"},
			{"genericEvents.12",	"Director.Director \u4ee3\u7406\u7ad9.MIB \u8868\u683c\u8b8a\u66f4"},
			{"genericEvents.13",	"Director.Director \u4ee3\u7406\u7ad9.\u8a18\u61b6\u9ad4\u76e3\u8996\u5668.\u5df2\u9396\u5b9a\u7684\u8a18\u61b6\u9ad4"},
			{"genericEvents.14",	"Director.Director \u4ee3\u7406\u7ad9.\u8a18\u61b6\u9ad4\u76e3\u8996\u5668.\u8a18\u61b6\u9ad4\u4f7f\u7528\u91cf"},
			{"genericEvents.15",	"Director.Director \u4ee3\u7406\u7ad9.NT \u88dd\u7f6e\u76e3\u8996\u5668.\u88dd\u7f6e\u72c0\u614b"},
			{"genericEvents.16",	"Director.Director \u4ee3\u7406\u7ad9.NT \u6548\u80fd\u76e3\u8996\u5668"},
			{"genericEvents.17",	"Director.Director \u4ee3\u7406\u7ad9.NT \u670d\u52d9\u7a0b\u5f0f\u76e3\u8996\u5668.\u670d\u52d9\u7a0b\u5f0f\u72c0\u614b"},
			{"genericEvents.18",	"Director.Director \u4ee3\u7406\u7ad9.\u8655\u7406\u76e3\u8996\u5668.\u7121\u6cd5\u555f\u52d5\u8655\u7406"},
			{"genericEvents.19",	"Director.Director \u4ee3\u7406\u7ad9.\u8655\u7406\u76e3\u8996\u5668.\u5df2\u555f\u52d5\u8655\u7406"},
			{"genericEvents.20",	"Director.Director \u4ee3\u7406\u7ad9.\u8655\u7406\u76e3\u8996\u5668.\u5df2\u7d42\u6b62\u8655\u7406"},
			{"genericEvents.21",	"Director.Director \u4ee3\u7406\u7ad9.\u767b\u9304\u503c\u8b8a\u66f4.\u767b\u9304\u503c"},
			{"genericEvents.22",	"Director.Director \u4ee3\u7406\u7ad9.TCP/IP \u76e3\u8996\u5668"}, 
	};
	
}
