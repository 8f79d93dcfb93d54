/*
 * Holds the engine's display strings for the zh_CN locale as a fixed table of key/value pairs,
 * served through Java's standard resource-bundle lookup. Its only behavior is handing that table
 * to ListResourceBundle, which builds a map from it the first time any key is requested. After
 * that, getString or getObject read from that map and fall back to the parent bundle chain for
 * keys not listed here. Entries cover icon descriptions, association, state and attribute labels,
 * privilege names, console, license and group-update messages, and scheduler and topology event
 * texts. Several of these are MessageFormat-style patterns with numbered arguments.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class through the _zh_CN suffix on its name. The loader
 * instantiates it reflectively, so it must keep that name, stay public and keep a public
 * no-argument constructor (here the implicit one). Every key in the table must be a String, and no
 * key or value may be null, or building the lookup map fails with an exception on first use. If a
 * key appeared twice, the later row would win, because rows are put into a hash map in table
 * order.
 */
public class EngineNLS_zh_CN extends ListResourceBundle
{
	/**
	 * ListResourceBundle calls this when it builds its lookup map, normally once per loaded bundle
	 * rather than on every getString call. Each row pairs a key at index 0 with its text at index
	 * 1. Rows with placeholders are filled by argument index, not by where the placeholder sits in
	 * the text. For example, license.duplicate.title begins with {5} and ends with
	 * {0}-{1}-{2}-{3}-{4}. Formatting it with the six arguments a, b, c, d, e, s therefore puts s
	 * at the start and a-b-c-d-e at the end.
	 */
	public Object[][] getContents()
	{
		// Returns the shared static array itself, not a copy. Every value is a plain String.
		// license.duplicate.msg uses indexes {0} through {7}, so all its slots are filled only
		// with at least eight arguments; with fewer, MessageFormat leaves the unfilled
		// placeholders as literal text. evaluation.period.ended.msg carries an embedded \n that
		// splits it into two lines when shown. No value contains an ASCII apostrophe, so
		// MessageFormat's single-quote escaping changes none of these patterns.
		return contents;
	}


	/** The locale specific data */
	private static final Object[][] contents =
		{
			//__________________________________________________________________
			// com/syrerio/twg/engine/images/allgrp32.gif
			{"image.desc.com.tivoli.twg.engine.images.allgrp32.gif", "\u201c\u6240\u6709\u53D7\u7BA1\u5BF9\u8C61\u7EC4\u201D\u56FE\u6807"},
			//__________________________________________________________________
			// com/syrerio/twg/engine/images/allgrp16.gif
			{"image.desc.com.tivoli.twg.engine.images.allgrp16.gif","\u201C\u6240\u6709\u53D7\u7BA1\u5BF9\u8C61\u7EC4\u201D\u56FE\u6807"},
			//__________________________________________________________________
			// com/syrerio/twg/engine/images/ggst32.gif
			{"image.desc.com.tivoli.twg.engine.images.ggst32.gif", "\u201C\u9759\u6001\u7EC4\u201D\u56FE\u6807"},
			//__________________________________________________________________
			// com/syrerio/twg/engine/images/ggst16.gif
			{"image.desc.com.tivoli.twg.engine.images.ggst16.gif", "\u201C\u9759\u6001\u7EC4\u201D\u56FE\u6807"},
			//__________________________________________________________________
			// com/syrerio/twg/engine/images/clus32on.gif
			{"image.desc.com.tivoli.twg.engine.images.clus32on.gif", "\u201C\u96C6\u7FA4\u7EC4\u201D\u56FE\u6807"},
			//__________________________________________________________________
			// com/syrerio/twg/engine/images/clus16on.gif
			{"image.desc.com.tivoli.twg.engine.images.clus16on.gif", "\u201C\u96C6\u7FA4\u7EC4\u201D\u56FE\u6807"},
			//__________________________________________________________________
			// com/syrerio/twg/engine/images/task_group_t.gif
			{"image.desc.com.tivoli.twg.engine.images.task_group_t.gif", "\u201C\u57FA\u4E8E\u4EFB\u52A1\u7684\u7EC4\u201D\u56FE\u6807"},
			//__________________________________________________________________
			// com/syrerio/twg/engine/images/task_group_m.gif
			{"image.desc.com.tivoli.twg.engine.images.task_group_m.gif", "\u201C\u57FA\u4E8E\u4EFB\u52A1\u7684\u7EC4\u201D\u56FE\u6807"},
			//__________________________________________________________________
			// com/syrerio/twg/engine/images/tskctc32.gif
			{"image.desc.com.tivoli.twg.engine.images.tskctc32.gif", "\u201C\u5173\u95ED\u7684\u6587\u4EF6\u5939\u201D\u56FE\u6807"},
			//__________________________________________________________________
			// com/syrerio/twg/engine/images/tskcto32.gif
			{"image.desc.com.tivoli.twg.engine.images.tskcto32.gif", "\u201C\u6253\u5F00\u7684\u6587\u4EF6\u5939\u201D\u56FE\u6807"},
			//__________________________________________________________________
			// com/syrerio/twg/engine/images/tskctc16.gif
			{"image.desc.com.tivoli.twg.engine.images.tskctc16.gif", "\u201C\u5173\u95ED\u7684\u6587\u4EF6\u5939\u201D\u56FE\u6807"},
			//__________________________________________________________________
			// com/syrerio/twg/engine/images/tskcto16.gif
			{"image.desc.com.tivoli.twg.engine.images.tskcto16.gif", "\u201C\u6253\u5F00\u7684\u6587\u4EF6\u5939\u201D\u56FE\u6807"},
			//__________________________________________________________________
			// com/syrerio/twg/engine/images/MissingImage32.gif
			{"image.desc.com.tivoli.twg.engine.images.MissingImage32.gif", "\u201C\u7F3A\u5C11\u56FE\u50CF\u7EC4\u201D\u56FE\u6807"},
			//__________________________________________________________________
			// com/syrerio/twg/engine/images/MissingImage16.gif
			{"image.desc.com.tivoli.twg.engine.images.MissingImage16.gif", "\u201C\u7F3A\u5C11\u56FE\u50CF\u7EC4\u201D\u56FE\u6807"},
			//__________________________________________________________________
			// com/syrerio/twg/engine/images/ggdy32.gif
			{"image.desc.com.tivoli.twg.engine.images.ggdy32.gif", "\u201C\u52A8\u6001\u7EC4\u201D\u56FE\u6807"},
			//__________________________________________________________________
			// com/syrerio/twg/engine/images/ggdy16.gif
			{"image.desc.com.tivoli.twg.engine.images.ggdy16.gif", "\u201C\u52A8\u6001\u7EC4\u201D\u56FE\u6807"},
			//__________________________________________________________________
			// com/syrerio/twg/engine/images/gpcato32.gif
			{"image.desc.com.tivoli.twg.engine.images.gpcato32.gif", "\u201C\u6253\u5F00\u7684\u7EC4\u7C7B\u522B\u201D\u56FE\u6807"},
			//__________________________________________________________________
			// com/syrerio/twg/engine/images/gpcato16.gif
			{"image.desc.com.tivoli.twg.engine.images.gpcato16.gif", "\u201C\u6253\u5F00\u7684\u7EC4\u7C7B\u522B\u201D\u56FE\u6807"},
			//__________________________________________________________________
			// com/syrerio/twg/engine/images/gpcatc32.gif
			{"image.desc.com.tivoli.twg.engine.images.gpcatc32.gif", "\u201C\u5173\u95ED\u7684\u7EC4\u7C7B\u522B\u201D\u56FE\u6807"},
			//__________________________________________________________________
			// com/syrerio/twg/engine/images/gpcatc16.gif
			{"image.desc.com.tivoli.twg.engine.images.gpcatc16.gif", "\u201C\u5173\u95ED\u7684\u7EC4\u7C7B\u522B\u201D\u56FE\u6807"},
			//__________________________________________________________________
			// com/syrerio/twg/engine/images/defcio32.gif
			{"image.desc.com.tivoli.twg.engine.images.defcio32.gif", "\u201C\u5173\u95ED\u7684\u6587\u4EF6\u5939\u201D\u56FE\u6807"},
			//__________________________________________________________________
			// com/syrerio/twg/engine/images/defcio16.gif
			{"image.desc.com.tivoli.twg.engine.images.defcio16.gif", "\u201C\u5173\u95ED\u7684\u6587\u4EF6\u5939\u201D\u56FE\u6807"},

            {"DiscoverAllTaskTitle" , "\u53D1\u73B0\u6240\u6709\u53D7\u7BA1\u5BF9\u8C61"},
            {"DiscoverAllSubtaskLabel" , "\u53D1\u73B0\u6240\u6709\u53D7\u7BA1\u5BF9\u8C61"},
            {"assoc.type.name" , "\u5BF9\u8C61\u7C7B\u578B"},
            {"assoc.iphost.name" , "TCP/IP \u4E3B\u673A\u540D"},
            {"assoc.ipaddr.name" , "TCP/IP \u5730\u5740"},
            {"assoc.domain.name" , "\u57DF\uFF0F\u5DE5\u4F5C\u7EC4"},
            {"assoc.ipxaddr.name" , "IPX \u7F51\u7EDC\u6807\u8BC6"},
            {"assoc.dnsrouter.name" , "TCP/IP \u8DEF\u7531\u5668\uFF0FDNS"},
            {"assoc.status.name" , "\u72B6\u6001"},
            {"assoc.none.name" , "\u65E0"},
            {"assoc.domain.workgrouplabel" , "\u5DE5\u4F5C\u7EC4\u201C{0}\u201D"},
            {"assoc.domain.domainlabel" , "\u57DF\u201C{0}\u201D"},
            {"assoc.dnsrouter.dnslabel" , "\u540D\u79F0\u670D\u52A1\u5668\u201C{0}\u201D"},
            {"assoc.dnsrouter.subnetlabel" , "\u5B50\u7F51\u201C{0}\u201D\uFF08\u63A9\u7801\uFF1D{1}\uFF09"},
            {"assoc.dnsrouter.netlabel" , "\u7F51\u7EDC\u201C{0}\u201D"},
            {"assoc.dnsrouter.rtrlabel" , "\u8DEF\u7531\u5668\u201C{0}\u201D"},

            //state labels
            {"state.lbl.online", "\u8054\u673A"},
            {"state.lbl.err_online", "\u8054\u673A\uFF08\u9519\u8BEF\uFF09"},
            {"state.lbl.offline", "\u8131\u673A"},
            {"state.lbl.err_offline", "\u8131\u673A\uFF08\u9519\u8BEF\uFF09"},
            {"state.lbl.unlicensed", "\u672A\u7ECF\u8BB8\u53EF\u7684"},
            {"state.lbl.indeterminate", "\u4E0D\u786E\u5B9A"},
            {"state.lbl.unknown", "\u672A\u77E5  "},

            //attributes labels
            {"attrib.lbl.mo_name", "\u7CFB\u7EDF\u540D\u79F0"},
            {"attrib.lbl.state", "\u7CFB\u7EDF\u72B6\u6001"},
            {"attrib.lbl.pingtime", "\u7CFB\u7EDF\u5B58\u5728\u68C0\u67E5\u8BBE\u7F6E\uFF08\u5206\u949F\uFF09"},
            {"attrib.lbl.task_ids", "\u7CFB\u7EDF\u4EFB\u52A1\u6807\u8BC6\u5217\u8868"},
            {"attrib.lbl.statusmembers.pers", "\u72B6\u6001\u96C6\u6210\u5458\uFF08\u6301\u4E45\uFF09"},
            {"attrib.lbl.statusmembers.nonpers", "\u72B6\u6001\u96C6\u6210\u5458\uFF08\u975E\u6301\u4E45\uFF09"},
            {"attrib.lbl.accessdenied", "\u62D2\u7EDD\u8BBF\u95EE"},
            {"attrib.lbl.has_license", "\u6388\u6743\u8BB8\u53EF\u8BC1"},
            {"attrib.pingtime.disabled", "\u5DF2\u7981\u7528"},
            {"attrib.lbl.imageset", "\u7CFB\u7EDF\u6620\u50CF\u96C6\u6807\u8BC6"},
            {"attrib.lbl.status_taskids", "\u72B6\u6001\u4EFB\u52A1\u6807\u8BC6"},
            {"attrib.lbl.status_subtaskids", "\u72B6\u6001\u5B50\u4EFB\u52A1\u6807\u8BC6"},
            {"attrib.lbl.secunsecsupport", "\u652F\u6301\u5B89\u5168\uFF0F\u4E0D\u5B89\u5168"},
            {"attrib.lbl.unsecureclient", "\u4E0D\u5B89\u5168\u7684\u4EE3\u7406\u7A0B\u5E8F"},
            {"attrib.lbl.statgrpid", "\u72B6\u6001\u7EC4\u6807\u8BC6"},
            {"attrib.lbl.statusid", "\u72B6\u6001\u6807\u8BC6"},
            {"attrib.lbl.status_ids", "\u72B6\u6001\u6807\u8BC6"},
            {"attrib.lbl.status_names", "\u72B6\u6001\u540D\u79F0"},
            {"attrib.lbl.status_descs", "\u72B6\u6001\u63CF\u8FF0"},
            {"attrib.lbl.status_sevs", "\u72B6\u6001\u4E25\u91CD\u6027"},
            {"attrib.lbl.status_sortweights", "\u72B6\u6001\u6392\u5E8F\u6743\u91CD"},
            {"attrib.lbl.status_group_name", "\u72B6\u6001\u7EC4\u540D"},
            {"attrib.lbl.status_group_desc", "\u72B6\u6001\u7EC4\u63CF\u8FF0"},
            {"attrib.lbl.status_group_sortweight", "\u72B6\u6001\u7EC4\u6392\u5E8F\u6743\u91CD"},
            {"attrib.lbl.status_keys", "\u72B6\u6001\u5BC6\u94A5"},
            {"attrib.lbl.statuskey", "\u72B6\u6001\u5BC6\u94A5"},
            {"attrib.lbl.client_svcs", "\u5BA2\u6237\u673A\u670D\u52A1\u5217\u8868"},
            {"attrib.lbl.factor_id", "\u7CFB\u7EDF\u5DE5\u5382\u6807\u8BC6"},
            {"attrib.lbl.agenttimezoneoff", "\u4EE3\u7406\u7A0B\u5E8F\u65F6\u533A\u504F\u79FB\u91CF\uFF08GMT + \u5206\u949F\uFF09"},
            {"attrib.lbl.address_entry", "\u4E8C\u8FDB\u5236\u5730\u5740"},
            {"attrib.lbl.encryptenabled", "\u542F\u7528\u52A0\u5BC6"},

            {"category.root.name", "\u6839\u7C7B\u522B"},
            {"category.all.name", "\u6240\u6709\u7EC4"},
            {"filter.all.name", "\u6240\u6709\u53D7\u7BA1\u5BF9\u8C61"},
            {"filter.deleted.Title", "\u5DF2\u5220\u9664\u8FC7\u6EE4\u5668"},
            {"filter.deleted.Text", "\u5DF2\u5220\u9664\u8FC7\u6EE4\u5668\u201C{0}\u201D\u3002\u627E\u4E0D\u5230\u8BE5\u8FC7\u6EE4\u5668\u5F15\u7528\u7684\u8868\u6216\u5217\u3002"},
            {"evaluation.period.ended.title", "\u8BC4\u4F30\u5468\u671F\u5DF2\u7ED3\u675F"},
            {"evaluation.period.ended.msg", "Server Plus Pack \u548C\u8D60\u9001\u8F6F\u4EF6\u5206\u53D1\u7684\u8BC4\u4F30\u5468\u671F\u5DF2\u7ED3\u675F\u3002\n\u8BF7\u4E0E IBM \u652F\u6301\u4EE3\u8868\u8054\u7CFB\u4EE5\u8FDB\u884C\u8D2D\u4E70\u3002"},
            {"license.expired.title", "\u8BB8\u53EF\u8BC1\u5BC6\u94A5 {0}-{1}-{2}-{3}-{4} \u5DF2\u5230\u671F"},
            {"license.duplicate.title", "{5} \u4E0A\u4E5F\u5728\u4F7F\u7528\u8BB8\u53EF\u8BC1\u5BC6\u94A5 {0}-{1}-{2}-{3}-{4}"},
            {"license.duplicate.msg", "\u6B64\u670D\u52A1\u5668\u548C\u670D\u52A1\u5668\u201C{5}\u201D\u5728\u534F\u8BAE\u201C{6}\u201D\u4E0A\u7684\u201C{7}\u201D\u90FD\u5728\u4F7F\u7528\u8BB8\u53EF\u8BC1\u5BC6\u94A5 {0}-{1}-{2}-{3}-{4}\u3002\u5728\u591A\u4E2A\u670D\u52A1\u5668\u4E0A\u4F7F\u7528\u6B64\u5BC6\u94A5\u8FDD\u53CD\u4E86\u8BB8\u53EF\u534F\u8BAE\u3002\u5FC5\u987B\u5728\u8FD9\u4E9B\u670D\u52A1\u5668\u7684\u5176\u4E2D\u4E00\u4E2A\u4E0A\u505C\u6B62\u4F7F\u7528\u8BE5\u5BC6\u94A5\u3002"},
            {"license.server.upgraded.title", "\u670D\u52A1\u5668\u529F\u80FD\u5DF2\u5347\u7EA7 \uFF0D \u9700\u8981\u91CD\u65B0\u542F\u52A8"},
            {"license.server.upgraded.msg", "\u670D\u52A1\u5668\u5DF2\u6210\u529F\u5730\u5B89\u88C5\u4E86\u529F\u80FD\u5347\u7EA7\u5BC6\u94A5\u3002\u5FC5\u987B\u91CD\u65B0\u542F\u52A8\u670D\u52A1\u5668\u624D\u80FD\u5B8C\u5168\u6FC0\u6D3B\u5347\u7EA7\u3002"},

            {"UserLocale", "\u8BED\u8A00\u73AF\u5883"},
            {"UserID", "\u7528\u6237\u6807\u8BC6"},
            {"UserName", "\u7528\u6237\u540D"},
            {"UserDesc", "\u63CF\u8FF0"},
            {"ConsoleEvent", "\u63A7\u5236\u53F0"},
            {"ConsoleLogonEvent", "\u7528\u6237\u767B\u5F55"},
            {"ConsoleLogoffEvent", "\u7528\u6237\u6CE8\u9500"},
            {"Address", "\u5730\u5740"},
            {"ConsoleLogonFailureEvent", "\u767B\u5F55\u5931\u8D25"},
            {"ConsoleLogonFailureBadUIDEvent", "\u9519\u8BEF\u7684\u7528\u6237\u6807\u8BC6"},
            {"ConsoleLogonFailureBadPWDEvent", "\u9519\u8BEF\u7684\u5BC6\u7801"},
            {"ConsoleLogonFailureExpiredPWDEvent", "\u5230\u671F\u7684\u5BC6\u7801"},
            {"ConsoleLogonFailureDownlevelEvent", "\u4F4E\u7EA7\u522B\u63A7\u5236\u53F0"},
            {"ConsoleLogonFailureUplevelEvent", "\u9AD8\u7EA7\u522B\u63A7\u5236\u53F0"},
            {"ConsoleLogonFailureDiabledUIDEvent", "\u7981\u7528\u7684\u7528\u6237\u6807\u8BC6"},
            {"ConsoleLogonFailureActiveLogonsEvent", "\u6D3B\u52A8\u7684\u767B\u5F55\u592A\u591A"},
            {"ConsoleLogonFailureActiveIDsEvent", "\u6D3B\u52A8\u7684\u6807\u8BC6\u592A\u591A"},

            {"ConsoleLogoffTextTemplate", "\u7528\u6237\u201C{0}\u201D\uFF08{1}\uFF09\u5DF2\u4ECE\u201C{2}\u201D\u6CE8\u9500\u670D\u52A1\u5668"},
            {"ConsoleLogonTextTemplate", "\u7528\u6237\u201C{0}\u201D\uFF08{1}\uFF09\u5DF2\u4ECE\u201C{2}\u201D\u767B\u5F55\u670D\u52A1\u5668"},
            {"ConsoleLogonFailureTextTemplate", "\u7528\u6237\u6807\u8BC6\u201C{0}\u201D\u4ECE\u201C{1}\u201D\u767B\u5F55\u81F3\u670D\u52A1\u5668\u5931\u8D25"},

            {"AddSenderMOIDToStatic", "\u5C06\u7CFB\u7EDF\u6DFB\u52A0\u81F3\u76EE\u6807\u7EC4"},
            {"AddSourceGroupToStatic", "\u5C06\u6E90\u7EC4\u6210\u5458\u6DFB\u52A0\u81F3\u76EE\u6807\u7EC4"},
            {"RemoveSenderMOIDFromStatic", "\u4ECE\u76EE\u6807\u7EC4\u9664\u53BB\u7CFB\u7EDF"},
            {"RemoveSourceGroupFromStatic", "\u4ECE\u76EE\u6807\u7EC4\u9664\u53BB\u6E90\u7EC4\u6210\u5458"},
            {"RemoveAllMOIDsFromStatic", "\u4ECE\u76EE\u6807\u7EC4\u9664\u53BB\u6240\u6709\u7CFB\u7EDF"},
            {"AddRemoveStaticInputRequired", "\u9700\u8981\u8F93\u5165\u7EC4\u540D"},

            {"AddRemoveGroupBadOption", "\u65E0\u6548\u7684\u6DFB\u52A0\uFF0F\u9664\u53BB\u9009\u9879"},
            {"AddRemoveGroupToStaticGroupHandler", "\u5C06\u6E90\u7EC4\u6210\u5458\u6DFB\u52A0\u81F3\u76EE\u6807\u9759\u6001\u7EC4\uFF0F\u5C06\u6E90\u7EC4\u6210\u5458\u4ECE\u76EE\u6807\u9759\u6001\u7EC4\u4E2D\u9664\u53BB"},

            {"AddRemoveStaticSuccessfulUpdate", "\u5DF2\u66F4\u65B0\u9759\u6001\u7EC4"},
            {"AddRemoveStaticNoMOIDInAdd", "\u4E8B\u4EF6\u672A\u5F15\u7528\u7CFB\u7EDF\uFF1A\u4E0D\u80FD\u6DFB\u52A0\u81F3\u7EC4"},
            {"AddRemoveStaticBadOption", "\u65E0\u6548\u7684\u6DFB\u52A0\uFF0F\u9664\u53BB\u9009\u9879"},
            {"AddRemoveStaticSendMsgErr", "\u53D1\u9001\u6DFB\u52A0\uFF0F\u9664\u53BB\u8BF7\u6C42\u65F6\u51FA\u9519"},
            {"AddRemoveStaticNoMOIDInRemove", "\u4E8B\u4EF6\u672A\u5F15\u7528\u7CFB\u7EDF\uFF1A\u4E0D\u80FD\u4ECE\u7EC4\u4E2D\u9664\u53BB"},
            {"AddRemoveStaticGroupMOIDHandler", "\u5C06\u201C\u4E8B\u4EF6\u201D\u7CFB\u7EDF\u6DFB\u52A0\u81F3\u9759\u6001\u7EC4\uFF0F\u4ECE\u9759\u6001\u7EC4\u9664\u53BB\u201C\u4E8B\u4EF6\u201D\u7CFB\u7EDF"},
            {"AddRemoveSrcGroupInputRequired", "\u9700\u8981\u8F93\u5165\u6E90\u7EC4\u540D"},
            {"AddRemoveTgtGroupInputRequired", "\u9700\u8981\u8F93\u5165\u76EE\u6807\u7EC4\u540D"},

            {"statgrp.generic.name", "\u4E00\u822C\u72B6\u6001"},
            {"statgrp.generic.hover", "\u7531\u7528\u6237\u548C\u4E8B\u4EF6\u64CD\u4F5C\u5B9A\u4E49\u7684\u4E00\u822C\u72B6\u6001"},
            {"statgrp.mo.name", "\u57FA\u672C\u8BBE\u5907\u72B6\u6001"},
            {"statgrp.mo.hover", "\u6240\u6709\u53D7\u7BA1\u5BF9\u8C61\u7684\u516C\u5171\u72B6\u6001\u5B9A\u4E49"},
            {"statdef.User.info.name", "\u7528\u6237\u4FE1\u606F"},
            {"statdef.User.warn.name", "\u7528\u6237\u8B66\u544A"},
            {"statdef.User.error.name", "\u7528\u6237\u9519\u8BEF"},
            {"statdef.App.info.name", "\u5E94\u7528\u7A0B\u5E8F\u4FE1\u606F"},
            {"statdef.App.warn.name", "\u5E94\u7528\u7A0B\u5E8F\u8B66\u544A"},
            {"statdef.App.error.name", "\u5E94\u7528\u7A0B\u5E8F\u9519\u8BEF"},
            {"statdef.System.info.name", "\u7CFB\u7EDF\u4FE1\u606F"},
            {"statdef.System.warn.name", "\u7CFB\u7EDF\u8B66\u544A"},
            {"statdef.System.error.name", "\u7CFB\u7EDF\u9519\u8BEF"},
            {"statdef.Security.info.name", "\u5B89\u5168\u6027\u4FE1\u606F"},
            {"statdef.Security.warn.name", "\u5B89\u5168\u6027\u8B66\u544A"},
            {"statdef.Security.error.name", "\u5B89\u5168\u6027\u9519\u8BEF"},
            {"statdef.OS.info.name", "\u64CD\u4F5C\u7CFB\u7EDF\u4FE1\u606F"},
            {"statdef.OS.warn.name", "\u64CD\u4F5C\u7CFB\u7EDF\u8B66\u544A"},
            {"statdef.OS.error.name", "\u64CD\u4F5C\u7CFB\u7EDF\u9519\u8BEF"},
            {"statdef.Disk.info.name", "\u78C1\u76D8\u4FE1\u606F"},
            {"statdef.Disk.warn.name", "\u78C1\u76D8\u8B66\u544A"},
            {"statdef.Disk.error.name", "\u78C1\u76D8\u9519\u8BEF"},
            {"statdef.Net.info.name", "\u7F51\u7EDC\u4FE1\u606F"},
            {"statdef.Net.warn.name", "\u7F51\u7EDC\u8B66\u544A"},
            {"statdef.Net.error.name", "\u7F51\u7EDC\u9519\u8BEF"},
            {"statdef.mo.accessdenied.name", "\u62D2\u7EDD\u8BBF\u95EE\uFF08\u652F\u6301\u8BF7\u6C42\uFF09"},
            {"statdef.mo.accessdenied.hover", "\u670D\u52A1\u5668\u62D2\u7EDD\u5BF9\u8BBE\u5907\u7684\u8BBF\u95EE\uFF0C\u4F46\u53EF\u8BF7\u6C42\u8FDB\u884C\u8BBF\u95EE"},
            {"statdef.mo.accessdeniednoreq.name", "\u62D2\u7EDD\u8BBF\u95EE\uFF08\u4E0D\u652F\u6301\u8BF7\u6C42\uFF09"},
            {"statdef.mo.accessdeniednoreq.hover", "\u670D\u52A1\u5668\u62D2\u7EDD\u5BF9\u8BBE\u5907\u7684\u8BBF\u95EE\uFF0C\u4E14\u4E0D\u53EF\u8BF7\u6C42\u8BBF\u95EE"},

            {"TargetGroupNameFieldLabel", "\u76EE\u6807\u9759\u6001\u7EC4"},
            {"GroupNameFieldLabel", "\u76EE\u6807\u7EC4\u540D"},
            {"TargetGroupNameFieldLabel.accessible.name", "\u76EE\u6807\u9759\u6001\u7EC4"},
            {"GroupNameFieldLabel.accessible.name", "\u76EE\u6807\u7EC4\u540D"},
            {"TargetGroupNameFieldLabel.accessible.description", "\u6307\u5B9A\u5C06\u6E90\u7EC4\u6210\u5458\u6DFB\u52A0\u81F3\u7684\u76EE\u6807\u7EC4\u7684\u540D\u79F0\u3002\u5982\u679C\u76EE\u6807\u7EC4\u5C1A\u672A\u5B58\u5728\uFF0C\u5219\u5F53\u53D1\u751F\u6307\u5B9A\u7684\u4E8B\u4EF6\u65F6\u5C06\u521B\u5EFA\u8BE5\u7EC4"},
            {"GroupNameFieldLabel.accessible.description", "\u6307\u5B9A\u9759\u6001\u7EC4\u7684\u540D\u79F0\uFF0C\u5F53\u53D1\u751F\u6307\u5B9A\u7684\u4E8B\u4EF6\u65F6\u8981\u5C06\u7CFB\u7EDF\u6DFB\u52A0\u81F3\u8BE5\u7EC4\u6216\u4ECE\u8BE5\u7EC4\u9664\u53BB\u7CFB\u7EDF"},
            {"TargetGroupNameFieldSubLabel", "\u8981\u66F4\u65B0\u7684\u9759\u6001\u7EC4\uFF1A\u5982\u679C\u672A\u5B9A\u4E49\u7EC4\uFF0C\u5219\u521B\u5EFA\u7EC4"},
            {"GroupNameFieldSubLabel", "\u8981\u6DFB\u52A0\uFF0F\u9664\u53BB\u6210\u5458\u7684\u9759\u6001\u7EC4\u540D\uFF1A\u5982\u679C\u627E\u4E0D\u5230\u7EC4\uFF0C\u5219\u521B\u5EFA\u65B0\u7EC4"},
            {"TargetGroupNameFieldSubLabel.accessible.name", "\u8981\u66F4\u65B0\u7684\u9759\u6001\u7EC4\uFF1A\u5982\u679C\u672A\u5B9A\u4E49\u7EC4\uFF0C\u5219\u521B\u5EFA\u7EC4"},
            {"GroupNameFieldSubLabel.accessible.name", "\u8981\u6DFB\u52A0\uFF0F\u9664\u53BB\u6210\u5458\u7684\u9759\u6001\u7EC4\u540D\uFF1A\u5982\u679C\u627E\u4E0D\u5230\u7EC4\uFF0C\u5219\u521B\u5EFA\u65B0\u7EC4"},
            {"TargetGroupNameFieldSubLabel.accessible.description", "\u6307\u5B9A\u5C06\u6E90\u7EC4\u6210\u5458\u6DFB\u52A0\u81F3\u7684\u76EE\u6807\u7EC4\u7684\u540D\u79F0\u3002\u5982\u679C\u76EE\u6807\u7EC4\u5C1A\u672A\u5B58\u5728\uFF0C\u5219\u5F53\u53D1\u751F\u6307\u5B9A\u7684\u4E8B\u4EF6\u65F6\u5C06\u521B\u5EFA\u8BE5\u7EC4"},
            {"GroupNameFieldSubLabel.accessible.description", "\u6307\u5B9A\u9759\u6001\u7EC4\u7684\u540D\u79F0\uFF0C\u5F53\u53D1\u751F\u6307\u5B9A\u7684\u4E8B\u4EF6\u65F6\u8981\u5C06\u7CFB\u7EDF\u6DFB\u52A0\u81F3\u8BE5\u7EC4\u6216\u4ECE\u8BE5\u7EC4\u9664\u53BB\u7CFB\u7EDF"},
            {"AddRemoveOptionFieldLabel", "\u6DFB\u52A0\uFF0F\u9664\u53BB\u9009\u9879"},
            {"AddRemoveGroupOptionFieldLabel", "\u6DFB\u52A0\uFF0F\u9664\u53BB\u9009\u9879"},
            {"AddRemoveOptionFieldLabel.accessible.name", "\u6DFB\u52A0\uFF0F\u9664\u53BB\u9009\u9879"},
            {"AddRemoveGroupOptionFieldLabel.accessible.name", "\u6DFB\u52A0\uFF0F\u9664\u53BB\u9009\u9879"},
            {"AddRemoveOptionFieldSubLabel", "\u6307\u5B9A\u662F\u5E94\u6DFB\u52A0\u201C\u4E8B\u4EF6\u201D\u7CFB\u7EDF\u8FD8\u662F\u5E94\u4ECE\u7EC4\u4E2D\u9664\u53BB\u5B83"},
            {"AddRemoveGroupOptionFieldSubLabel", "\u6307\u5B9A\u662F\u6DFB\u52A0\u6E90\u7EC4\u7684\u6210\u5458\u8FD8\u662F\u4ECE\u76EE\u6807\u7EC4\u9664\u53BB\u6E90\u7EC4\u6210\u5458"},
            {"AddRemoveOptionFieldSubLabel.accessible.name", "\u6307\u5B9A\u662F\u5E94\u6DFB\u52A0\u201C\u4E8B\u4EF6\u201D\u7CFB\u7EDF\u8FD8\u662F\u5E94\u4ECE\u7EC4\u4E2D\u9664\u53BB\u5B83"},
            {"AddRemoveGroupOptionFieldSubLabel.accessible.name", "\u6307\u5B9A\u662F\u6DFB\u52A0\u6E90\u7EC4\u7684\u6210\u5458\u8FD8\u662F\u4ECE\u76EE\u6807\u7EC4\u9664\u53BB\u6E90\u7EC4\u6210\u5458"},
            {"AddRemoveOptionFieldLabel.accessible.description", "\u9009\u62E9\u4EE5\u4E0B\u5176\u4E2D\u4E00\u4E2A\u9009\u9879\u4EE5\u4FBF\u5728\u53D1\u751F\u4E8B\u4EF6\u65F6\u6DFB\u52A0\u6216\u9664\u53BB\u7CFB\u7EDF"},
            {"AddRemoveGroupOptionFieldLabel.accessible.description", "\u9009\u62E9\u4EE5\u4E0B\u5176\u4E2D\u4E00\u4E2A\u9009\u9879\u4EE5\u4FBF\u5728\u53D1\u751F\u4E8B\u4EF6\u65F6\u6DFB\u52A0\u6216\u9664\u53BB\u7CFB\u7EDF"},
            {"AddRemoveOptionFieldSubLabel.accessible.description", "\u9009\u62E9\u4EE5\u4E0B\u5176\u4E2D\u4E00\u4E2A\u9009\u9879\u4EE5\u4FBF\u5728\u53D1\u751F\u4E8B\u4EF6\u65F6\u6DFB\u52A0\u6216\u9664\u53BB\u7CFB\u7EDF"},
            {"AddRemoveGroupOptionFieldSubLabel.accessible.description", "\u9009\u62E9\u4EE5\u4E0B\u5176\u4E2D\u4E00\u4E2A\u9009\u9879\u4EE5\u4FBF\u5728\u53D1\u751F\u4E8B\u4EF6\u65F6\u6DFB\u52A0\u6216\u9664\u53BB\u7CFB\u7EDF"},
            {"SourceGroupNameFieldLabel", "\u6E90\u7EC4"},
            {"SourceGroupNameFieldLabel.accessible.name", "\u6E90\u7EC4"},
            {"SourceGroupNameFieldLabel.accessible.description", "\u6307\u5B9A\u6E90\u7EC4\u7684\u540D\u79F0\uFF0C\u5F53\u53D1\u751F\u6307\u5B9A\u7684\u4E8B\u4EF6\u65F6\u8981\u6DFB\u52A0\u6216\u9664\u53BB\u8BE5\u6E90\u7EC4\u7684\u6210\u5458"},
            {"SourceGroupNameFieldSubLabel", "\u5176\u6210\u5458\u6DFB\u52A0\u81F3\u76EE\u6807\u9759\u6001\u7EC4\u6216\u4ECE\u76EE\u6807\u9759\u6001\u7EC4\u4E2D\u9664\u53BB\u7684\u7EC4"},
            {"SourceGroupNameFieldSubLabel.accessible.name", "\u5176\u6210\u5458\u6DFB\u52A0\u81F3\u76EE\u6807\u9759\u6001\u7EC4\u6216\u4ECE\u76EE\u6807\u9759\u6001\u7EC4\u4E2D\u9664\u53BB\u7684\u7EC4"},
            {"SourceGroupNameFieldSubLabel.accessible.description", "\u6307\u5B9A\u6E90\u7EC4\u7684\u540D\u79F0\uFF0C\u5F53\u53D1\u751F\u6307\u5B9A\u7684\u4E8B\u4EF6\u65F6\u8981\u6DFB\u52A0\u6216\u9664\u53BB\u8BE5\u6E90\u7EC4\u7684\u6210\u5458"},

            {"privtok.engine.discoverreq", "\u5141\u8BB8\u53D1\u73B0\u8BF7\u6C42"},
            {"privtok.engine.databaseadmin", "\u5141\u8BB8\u6570\u636E\u5E93\u914D\u7F6E"},
            {"privtok.engine.encryptAdmin", "\u5141\u8BB8\u52A0\u5BC6\u7BA1\u7406"},
            {"privtok.engine.auditAdmin", "\u5141\u8BB8\u5BA1\u8BA1\u7BA1\u7406"},
            {"privtok.engine.serverFileAccess", "\u5141\u8BB8\u8BBF\u95EE\u670D\u52A1\u5668\u6587\u4EF6\u7CFB\u7EDF"},
            {"privtok.engine.useradmin", "\u5141\u8BB8\u7528\u6237\u5E10\u6237\u7BA1\u7406"},
            {"privtok.engine.serverprops", "\u5141\u8BB8\u8BBF\u95EE\u670D\u52A1\u5668\u9996\u9009\u9879"},
            {"privtok.engine.discoveryprops", "\u5141\u8BB8\u8BBF\u95EE\u53D1\u73B0\u9996\u9009\u9879"},
            {"privtok.engine.secureclients", "\u5141\u8BB8\u5BF9\u4EE3\u7406\u7A0B\u5E8F\u6267\u884C\u5B89\u5168\uFF0F\u4E0D\u5B89\u5168\u7684\u64CD\u4F5C"},
            {"privtok.engine.modifyMOs", "\u5141\u8BB8\u7CFB\u7EDF\u521B\u5EFA\uFF0F\u4FEE\u6539\uFF0F\u5220\u9664\u64CD\u4F5C"},
            {"privtok.engine.modifyCatAccess", "\u5141\u8BB8\u66F4\u6539\u7C7B\u522B\u8BBF\u95EE"},
            {"privtok.engine.modifyLicenses", "\u5141\u8BB8\u7BA1\u7406\u4EA7\u54C1\u8BB8\u53EF\u8BC1"},
            {"privtok.engine.restartMOs", "\u5141\u8BB8\u91CD\u65B0\u542F\u52A8\u7CFB\u7EDF"},
            {"privtok.engine.shutdownMOs", "\u5141\u8BB8\u5173\u95ED\u7CFB\u7EDF"},
            {"privtok.engine.powerdownMOs", "\u5141\u8BB8\u5C06\u7CFB\u7EDF\u65AD\u7535"},
            {"privtok.engine.wakeupMOs", "\u5141\u8BB8\u5C06\u7CFB\u7EDF\u52A0\u7535"},

            //scheduler.event.text.client.success
            {"scheduler.event.text.client.success", "\u7CFB\u7EDF\u201C{2}\u201D\u7684\u4F5C\u4E1A\u201C{0}\u201D\uFF08\u4F4D\u4E8E {1}\uFF09\u5DF2\u6210\u529F\u5B8C\u6210"},
            //scheduler.event.text.client.failure
            {"scheduler.event.text.client.failure", "\u7CFB\u7EDF\u201C{2}\u201D\u7684\u4F5C\u4E1A\u201C{0}\u201D\uFF08\u4F4D\u4E8E {1}\uFF09\u5DF2\u5B8C\u6210\uFF0C\u4F46\u6709\u9519\u8BEF"},
            //scheduler.event.text.job.success
            {"scheduler.event.text.job.success", "\u4F5C\u4E1A\u201C{0}\u201D\uFF08\u4F4D\u4E8E {1}\uFF09\u6210\u529F\u5B8C\u6210"},
            //scheduler.event.text.job.failure
            {"scheduler.event.text.job.failure", "\u4F5C\u4E1A\u201C{0}\u201D\uFF08\u4F4D\u4E8E {1}\uFF09\u5B8C\u6210\uFF0C\u4F46\u6709\u9519\u8BEF"},
            //scheduler.event.text.job.cancel
            {"scheduler.event.text.job.cancel", "\u4F5C\u4E1A\u201C{0}\u201D\uFF08\u4F4D\u4E8E {1}\uFF09\u5DF2\u53D6\u6D88"},

            //scheduler events qualifiers
            {"scheduler.event.qualifier.client", "\u7CFB\u7EDF"},
            {"scheduler.event.qualifier.job.label", "\u4F5C\u4E1A\u201C{0}\u201D"},
            {"scheduler.event.qualifier.job", "\u4F5C\u4E1A"},
            {"scheduler.event.qualifier.failure", "\u9519\u8BEF"},
            {"scheduler.event.qualifier.success", "\u6210\u529F"},
            {"scheduler.event.qualifier.cancel", "\u53D6\u6D88"},
            {"scheduler.event.qualifier", "\u8C03\u5EA6\u7A0B\u5E8F"},

    		//event topology qualifiers
            {"topology.event.qualifier", "\u62D3\u6251\u7ED3\u6784"},
            {"topology.event.qualifier.create", "\u521B\u5EFA"},
            {"topology.event.qualifier.destroy", "\u635F\u574F"},
            {"topology.event.qualifier.offline", "\u8131\u673A"},
            {"topology.event.qualifier.online", "\u8054\u673A"},
            {"topology.event.qualifier.change", "\u66F4\u6539"},
            //topology.event.text.create
            {"topology.event.text.create", "\u5DF2\u521B\u5EFA\u7CFB\u7EDF\u201C{0}\u201D"},
            //topology.event.text.destroy
            {"topology.event.text.destroy", "\u5DF2\u5220\u9664\u7CFB\u7EDF\u201C{0}\u201D"},
            //topology.event.text.online
            {"topology.event.text.online", "\u7CFB\u7EDF\u201C{0}\u201D\u5DF2\u8054\u673A"},
            //topology.event.text.error.online
            {"topology.event.text.error.online", "\u7CFB\u7EDF\u201C{0}\u201D\u5DF2\u8054\u673A\uFF0C\u4F46\u6709\u9519\u8BEF"},
            //topology.event.text.offline
            {"topology.event.text.offline", "\u7CFB\u7EDF\u201C{0}\u201D\u5DF2\u8131\u673A"},
            //topology.event.text.error.offline
            {"topology.event.text.error.offline", "\u7CFB\u7EDF\u201C{0}\u201D\u5DF2\u8131\u673A\uFF0C\u4F46\u6709\u9519\u8BEF"},
            //topology.event.text.change
            {"topology.event.text.change", "\u5DF2\u66F4\u6539\u7CFB\u7EDF\u201C{0}\u201D"},
	};
}
