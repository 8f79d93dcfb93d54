package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
 * Localizable resources associated with the MOF Client Engine Console.
 */
public class EngineConsoleNLS_zh_CN extends ListResourceBundle
{
	static private final Object[][] contents =
	{
		// Class:java.lang.String
		// Panel:AddPanel - Label:Note
		{"addpanel.label.note","* \u8868\u793A\u5FC5\u586B\u5B57\u6BB5"},

		// Class:java.lang.String
		// Panel:AddPanel - Field
		{"addpanel.field.address.AccDesc","\u5728\u8BE5\u5B57\u6BB5\u4E2D\u8F93\u5165\u7F51\u7EDC\u5730\u5740\u3002"},

		// Class:java.lang.String
		// Panel:AddPanel - Field
		{"addpanel.field.sysname.AccDesc","\u5728\u8BE5\u5B57\u6BB5\u4E2D\u8F93\u5165\u7CFB\u7EDF\u540D\u79F0\u3002"},

		// Class:java.lang.String
		// Panel:AddPanel - Combo box
		{"addpanel.combo.protocol.AccDesc","\u4ECE\u8BE5\u7EC4\u5408\u6846\u4E2D\u9009\u62E9\u7F51\u7EDC\u534F\u8BAE\u3002"},

		// Class:java.lang.String
		// Panel:AddPanel - Dialogs
		{"addpanel.err.title","\u670D\u52A1\u5668\u901A\u4FE1\u9519\u8BEF"},
		{"addpanel.err.msg","\u5C1D\u8BD5\u8BBF\u95EE\u53D7\u652F\u6301\u7684\u7F51\u7EDC\u534F\u8BAE\u65F6\u53D1\u751F\u901A\u4FE1\u9519\u8BEF\u3002\n"},

		// Class:java.lang.String
		// Panel:AddPanel - Indicator Text
		{"addpanel.indicator.ready","\u5C31\u7EEA"},
		{"addpanel.indicator.searching","\u6B63\u5728\u641C\u7D22..."},
		{"addpanel.indicator.protocols","\u6B63\u5728\u786E\u5B9A\u534F\u8BAE..."},

		// Class:java.lang.String
		// Panel:AddPanel - Labels
		{"addpanel.label.address","\u7F51\u7EDC\u5730\u5740 *"},
		{"addpanel.label.sysname","\u7CFB\u7EDF\u540D\u79F0"},
		{"addpanel.label.protocol","\u7F51\u7EDC\u534F\u8BAE *"},

		// Class:java.lang.String
		// Panel:MOFConfigPanel - Accessible Description
		{"mofconfig.accessibleDesc.autodiscperiod","\u4ECE\u8BE5\u7EC4\u5408\u6846\u4E2D\u9009\u62E9\u670D\u52A1\u5668\u5C1D\u8BD5\u81EA\u52A8\u53D1\u73B0\u5176\u5B83 {0} \u4EE5\u8FDB\u884C\u7BA1\u7406\u7684\u9891\u7387\u3002"},
		{"mofconfig.accessibleDesc.autopingperiod","\u4ECE\u8BE5\u7EC4\u5408\u6846\u4E2D\u9009\u62E9\u670D\u52A1\u5668\u68C0\u67E5\u5B83\u53EF\u7BA1\u7406\u7684 {0} \u7684\u72B6\u6001\u7684\u9891\u7387\u3002"},
		{"mofconfig.accessibleDesc.autoadd","\u9009\u4E2D\u8BE5\u6846\u4EE5\u4F7F\u670D\u52A1\u5668\u81EA\u52A8\u5C06\u4E0E\u670D\u52A1\u5668\u8054\u7CFB\u7684\u672A\u77E5 {0} \u6DFB\u52A0\u81F3\u201C\u7EC4\u5185\u5BB9\u201D\u7A97\u683C\u3002"},
		{"mofconfig.accessibleDesc.autoclientsecure","\u9009\u4E2D\u8BE5\u6846\u4EE5\u6307\u793A\u670D\u52A1\u5668\u81EA\u52A8\u4FDD\u62A4\u5B83\u53D1\u73B0\u5E76\u53EF\u7BA1\u7406\u7684\u4EFB\u4F55\u672A\u53D7\u4FDD\u62A4\u7684 {0}\u3002"},
		{"mofconfig.accessibleDesc.clientpanel","\u8BE5\u9762\u677F\u5141\u8BB8\u60A8\u4E3A {0} \u6307\u5B9A\u53D1\u73B0\u3001\u5B58\u5728\u68C0\u67E5\u548C\u81EA\u52A8\u5B89\u5168\u6027\u9996\u9009\u9879\u3002"},

		// Class:java.lang.String
		// Panel:MOFConfigPanel - Labels
		{"mofconfig.label.autodiscperiod","\u81EA\u52A8\u53D1\u73B0\u5468\u671F\uFF08\u5C0F\u65F6\uFF09"},
		{"mofconfig.label.autopingperiod","\u5B58\u5728\u68C0\u67E5\u5468\u671F\uFF08\u5206\u949F\uFF09"},
		{"mofconfig.label.autoadd","\u81EA\u52A8\u6DFB\u52A0\u4E0E\u670D\u52A1\u5668\u8054\u7CFB\u7684\u672A\u77E5\u4EE3\u7406\u7A0B\u5E8F"},
		{"mofconfig.label.autoclientsecure","\u81EA\u52A8\u4FDD\u62A4\u672A\u53D7\u4FDD\u62A4\u7684\u7CFB\u7EDF"},
		{"mofconfig.label.autopingperiod.accessibleDesc","\u68C0\u67E5\u6BCF\u4E2A\u53D7\u7BA1 SNMP \u8BBE\u5907\u72B6\u6001\u7684\u5C1D\u8BD5\u64CD\u4F5C\u4E4B\u95F4\u7684\u5206\u949F\u6570\u3002"},
		{"mofconfig.label.disabled","\u5DF2\u7981\u7528"},
		{"mofconfig.label.autodiscperiod.accessibleDesc","\u81EA\u52A8\u53D1\u73B0 SNMP \u8BBE\u5907\u4EE5\u8FDB\u884C\u7BA1\u7406\u7684\u5C1D\u8BD5\u64CD\u4F5C\u4E4B\u95F4\u7684\u5C0F\u65F6\u6570\u3002"},

		// Class:java.lang.String
		// Panel:ServerLinkPrefsPanel -- Title
		{"servlinkprefs.title.panel","\u8FDE\u63A5"},

		// Class:java.lang.String
		// Panel:ServerLinkPrefsPanel -- Title Border
		{"servlinkprefs.title.border","\u63A7\u5236\u53F0\u8FDE\u63A5"},

		// Class:java.lang.String
		// Panel:ServerLinkPrefsPanel -- Labels
		{"servlinkprefs.label.tcpcon","\u5141\u8BB8\u672A\u4FDD\u62A4\u7684 TCP \u63A7\u5236\u53F0\u8FDE\u63A5\u3002"},
		{"servlinkprefs.label.sslcon","\u5141\u8BB8\u4FDD\u62A4\u7684 SSL \u63A7\u5236\u53F0\u8FDE\u63A5\u3002"},

		// Class:java.lang.String
		// Panel:ServerLinkPrefsPanel -- Tab Tooltip
		{"servlinkprefs.label.tabtooltip","\u8BE5\u9009\u9879\u5361\u5141\u8BB8\u60A8\u914D\u7F6E\u63A7\u5236\u53F0\u8FDE\u63A5\u3002"},

		// Class:java.lang.String
		// Panel:ServerPrefsPanel -- Messages
		{"servprefs.message.restart","\u5BF9\u63A7\u5236\u53F0\u8FDE\u63A5\u8BBE\u7F6E\u6240\u505A\u7684\u66F4\u6539\u5C06\u5728\u91CD\u65B0\u542F\u52A8\u670D\u52A1\u5668\n\u4E4B\u540E\u624D\u80FD\u751F\u6548\u3002"},

		// Class:java.lang.String
		// Panel:ServerPrefsPanel
		{"servprefs.title.restart","\u9700\u8981\u91CD\u65B0\u542F\u52A8"},

		// Class:java.lang.String
		// Add Object candidate was found and a definitive result was returned to the console.
		// This refers to the title for a success result.
		{"addobject.goodrslt.title","\u6DFB\u52A0\u6210\u529F"},

		// Class:java.lang.String
		// Add Object candidate was found and a definitive result was returned to the console.
		// This refers to the message for a success result.
		// {0} is the name of the agent product.
		// This value is used with MessageFormat.format()
		{"addobject.goodrslt.msg","\u5DF2\u5B8C\u6210\u6DFB\u52A0\u65B0\u7CFB\u7EDF\u7684\u8BF7\u6C42\u3002\n\u5982\u679C\u65B0\u7CFB\u7EDF\u5F53\u524D\u672A\u8054\u673A\u5E76\u4E14\u672A\u5728\u8FD0\u884C {0} \u4EE3\u7406\u7A0B\u5E8F\uFF0C\n\u5219\u5B83\u53EF\u80FD\u4E0D\u4F1A\u7ACB\u5373\u51FA\u73B0\u3002"},

		// Class:java.lang.String
		// Add Object candidate was found but an indefinitive result was returned to the console.
		// This refers to the title for an indefinitive result.
		{"addobject.badothrrslt.title","\u6DFB\u52A0\u7CFB\u7EDF\u9519\u8BEF"},

		// Class:java.lang.String
		// Add Object candidate was found but an indefinitive result was returned to the console.
		// This refers to the message for an indefinitive result.
		{"addobject.badothrrslt.msg","\u5C1D\u8BD5\u6DFB\u52A0\u65B0\u7CFB\u7EDF\u65F6\u53D1\u751F\u9519\u8BEF\u3002\n\u5C1A\u672A\u6DFB\u52A0\u7CFB\u7EDF\u3002"},

		// Class:java.lang.String
		// Add Object address provided does not produce a candidate for the console to add.
		// This refers to the title to an invalid address result.
		{"addobject.badaddrrslt.title","\u65E0\u6548\u5730\u5740\u9519\u8BEF"},

		// Class:java.lang.String
		// Add Object address provided does not produce a candidate for the console to add.
		// This refers to the message to an invalid address result.
		{"addobject.badaddrrslt.msg","\u4E3A\u65B0\u7CFB\u7EDF\u63D0\u4F9B\u7684\u5730\u5740\u65E0\u6548\u3002"},
	};

	/**
	 * The base class reads these pairs to build its lookup table. Every entry needs a String key
	 * followed by its value. Keys here should stay in step with the other EngineConsoleNLS locale
	 * classes.
	 */
	public Object[][] getContents()
	{
		// Every call hands back the same shared static array.
		return contents;
	}
}
