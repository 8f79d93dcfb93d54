/*
 * Supplies Simplified Chinese text for the NNTP posting action: field labels for host, port,
 * newsgroup, reply-to, subject and body, their accessibility names and descriptions, NNTP
 * reply-code messages, and labels for the posted event text. ResourceBundle lookup picks this
 * class for the zh_CN locale by its name suffix and reads the key/value pairs from getContents.
 */
package com.syrerio.twg.itech;

import java.util.ListResourceBundle;

public class TWGNNTPActionHandlerNLS_zh_CN extends ListResourceBundle {

/**
 * Returns the shared static table itself, not a copy; ListResourceBundle reads it to build its key
 * lookup, and a key listed twice would leave only its later value.
 */
public Object[][] getContents() {
	return contents;
}

/**
 * Each row pairs a key with its translated string, and the keys must match those of the other
 * locale bundles for lookups to resolve; UNKNOWN_HOST carries a {0} slot that the caller fills in
 * when formatting.
 */
private static final Object[][] contents = {
	// LOCALIZE THIS

/* NNTP constants */
	{ "MO_NAME", "受管对象名" },
	{ "NNTP_NNTPHOST.accessible.name", "新闻主机" },
	{ "NNTP_PORT", "端口"},
	{ "IO_EXCEPTION",  "不能连接至 NNTP 服务器"},
	{ "NNTP_NNTPHOST.accessible.description", "指定您的组织用来访问新闻组的新闻服务器的域名服务（DNS）名称" },
	{ "NNTP_ACTION_TITLE", "公布至新闻组（NNTP）" },
	{ "TIME_OUT", "NNTP 服务器未完成请求" },
	{ "NNTP_BODY", "新闻公布的主体" },
	{ "DATE", "日期" },
	{ "POST_COMPLETE", "新闻公布已成功完成" },
	{ "NNTP_PORT.accessible.description", "指定用来将通信路由至在“新闻组”字段中指定的新闻组的端口。缺省值是 119。" },
	{ "NNTP_PORT.accessible.name", "端口" },
	{ "NNTP_REPLYTO", "回复地址（例如，您的因特网电子邮件地址）" },
	{ "NNTP_SUBJECT.accessible.name", "新闻公布的主题" },
	{ "NNTP_NEWSGROUP", "新闻组" },
	{ "NNTP_NEWSGROUP.accessible.name", "新闻组" },
	{ "SENDER_PATH", "发送方路径" },
	{ "UNKNOWN_HOST" , "未知主机：{0}"},
	{ "NNTP_REPLYTO.accessible.name", "回复地址（例如，您的因特网电子邮件地址）" },
	{ "NNTP_SUBJECT.accessible.description", "指定消息的主题。主题一般用来标识消息的内容（主体）。" },
	{ "NNTP240", "NNTP 返回码 240： 公布项正常" },
	{ "NNTP_NNTPHOST", "新闻主机" },
	{ "NNTP_SUBJECT", "新闻公布的主题" },
	{ "TYPE", "类型" },
	{ "NNTP441",  "NNTP 返回码 441：公布失败"},
	{ "NNTP440",  "NNTP 返回码 440：不允许公布"},
	{ "NNTP_BODY.accessible.description", "显示消息的文本" },
		
	{ "NNTP_CODE", "NNTP 返回码" },
	{ "NNTP_REPLYTO.accessible.description", "指定电子邮件地址，将把对已公布消息的响应发送至该地址。只能指定一个电子邮件地址。" },
		
/* posting text */
	{ "NO_SUBJECT", "公布生成的事件" },
	{ "SEVERITY", "严重性" },
	{ "SENDER_NAME", "发送方名称" },
	{ "TEXT", "事件文本" },
	
	{ "NNTP_NEWSGROUP.accessible.description", "指定将此消息公布至的新闻组的名称。" },
	{ "NNTP_BODY.accessible.name", "新闻公布的主体" }

};

}
