/*
 * Supplies Traditional Chinese text for the NNTP posting action: field labels for host, port,
 * newsgroup, reply-to, subject and body, their accessibility names and descriptions, NNTP
 * reply-code messages, and labels for the posted event text. ResourceBundle lookup picks this
 * class for the zh_TW locale by its name suffix and reads the key/value pairs from getContents.
 */
package com.syrerio.twg.itech;

import java.util.ListResourceBundle;

public class TWGNNTPActionHandlerNLS_zh_TW extends ListResourceBundle {

/**
 * Returns the shared static table itself, not a copy; ListResourceBundle reads it once to build
 * its lookup, so every key should appear exactly one time.
 */
public Object[][] getContents() {
	return contents;
}

/**
 * Each row pairs a key with its translated string, and the keys must match those of the other
 * locale bundles; UNKNOWN_HOST keeps a {0} slot that the caller fills when formatting the message.
 */
private static final Object[][] contents = {
	// LOCALIZE THIS

/* NNTP constants */
	{ "MO_NAME", "受管理的物件名稱" },
	{ "NNTP_NNTPHOST.accessible.name", "新聞主機" },
	{ "NNTP_PORT", "埠"},
	{ "IO_EXCEPTION",  "無法連線到 NNTP 伺服器"},
	{ "NNTP_NNTPHOST.accessible.description", "指定您的組織所使用之新聞伺服器的網域名稱服務程式 (DNS) 名稱，以便存取新聞群組" },
	{ "NNTP_ACTION_TITLE", "公佈至新聞群組 (NNTP)" },
	{ "TIME_OUT", "NNTP 伺服器未完成要求" },
	{ "NNTP_BODY", "新聞公佈的內文" },
	{ "DATE", "日期" },
	{ "POST_COMPLETE", "新聞公佈順利完成" },
	{ "NNTP_PORT.accessible.description", "指定一個埠，用於遞送回覆給新聞群組欄位中指定的新聞群組。預設值是 119" },
	{ "NNTP_PORT.accessible.name", "埠" },
	{ "NNTP_REPLYTO", "回覆位址 (例如，您的網際網路電子郵件位址)" },
	{ "NNTP_SUBJECT.accessible.name", "新聞公佈的主旨" },
	{ "NNTP_NEWSGROUP", "新聞群組" },
	{ "NNTP_NEWSGROUP.accessible.name", "新聞群組" },
	{ "SENDER_PATH", "傳送者路徑" },
	{ "UNKNOWN_HOST" , "不明主機：{0}"},
	{ "NNTP_REPLYTO.accessible.name", "回覆位址 (例如，您的網際網路電子郵件位址)" },
	{ "NNTP_SUBJECT.accessible.description", "指定訊息的主題。主旨通常是用來識別訊息的內容 (內文)" },
	{ "NNTP240", "NNTP 回覆碼 240：已順利公佈文章" },
	{ "NNTP_NNTPHOST", "新聞主機" },
	{ "NNTP_SUBJECT", "新聞公佈的主旨" },
	{ "TYPE", "類型" },
	{ "NNTP441",  "NNTP 回覆碼 441：公佈失敗"},
	{ "NNTP440",  "NNTP 回覆碼 440：不容許公佈"},
	{ "NNTP_BODY.accessible.description", "顯示訊息的文字" },
		
	{ "NNTP_CODE", "NNTP 回覆碼" },
	{ "NNTP_REPLYTO.accessible.description", "指定公佈訊息的回應可回信的電子郵件位址。 僅能指定一個電子郵件位址" },
		
/* posting text */
	{ "NO_SUBJECT", "公佈所產生的事件" },
	{ "SEVERITY", "嚴重性" },
	{ "SENDER_NAME", "傳送者名稱" },
	{ "TEXT", "事件文字" },
	
	{ "NNTP_NEWSGROUP.accessible.description", "指定新聞群組名稱，以公佈此訊息" },
	{ "NNTP_BODY.accessible.name", "新聞公佈的內文" }

};

}
