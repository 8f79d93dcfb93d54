/*
 * Supplies the Simplified Chinese text for the SLP configuration screens, chosen by
 * ResourceBundle.getBundle for the zh_CN locale. It holds the same keys in the same order as the
 * Korean bundle, so a key added to one needs a matching row in the other, or lookups for that
 * locale fall back to a parent bundle.
 */
package com.syrerio.twg.engine.slp;

import java.util.ListResourceBundle;

public class slpConfigNLS_zh_CN extends ListResourceBundle {

	/**
	 * Unlike the Korean table, these values are plain Chinese literals, so javac must read this
	 * file with an encoding that covers them, such as UTF-8.
	 */
	private static final Object[][] contents =
	{
							{"slpScopesPanelAccessibleDesc", "用于发现期间进行搜索的 SLP 限定作用域"},
							{"slpDiscMaxTimeTextAccessibleDesc", "等待发现的最大时间（以秒计）"},
							{"slpScopesRemoveButtonAccessibleDesc", "除去 SLP 限定作用域"},
							{"BadScopeStringMessage", "输入了无效或重复的限定作用域。联系您的 SLP 管理员以获取更多信息。"},
							{"PredefinedDALabel", "预定义的目录代理程序服务器"},
							{"DiscoveryMaxtimeLabel", "最大等待时间，以秒计："},
							{"slpAdd", "添加"},
							{"SLPInfoTitle", "保存了 SLP 设置"},
							{"DiscoveryBroadcastCheckbox", "使用广播"},
							{"DiscoveryLabel", "发现"},
							{"AddScopeTitle", "添加限定作用域"},
							{"SLPConfirmEntryMade", "成功保存了 SLP 设置。"},
							{"slpDiscBroadcastCBAccessibleDesc", "将广播用于发现"},
							{"DiscoveryMulticastCheckbox", "使用多点广播"},
							{"slpScopesAddButtonAccessibleDesc", "添加 SLP 限定作用域"},
							{"slpPredefinedDAPanelAccessibleDesc", "发现期间要搜索的目录代理程序服务器的列表"},
							{"BadDAStringMessage", "输入了无效或重复的目录代理程序名称。DA 名称必须是非重复的有效主机名或 IP 地址。"},
							{"SLPPreferencesTitle", "SLP 首选项"},
							{"slpDAAddButtonAccessibleDesc", "添加新的目录代理程序"},
							{"SLPCommunicationErrorTitle", "通信错误"},
							{"slpDARemoveButtonAccessibleDesc", "除去目录代理程序"},
							{"slpDiscoveryPanelAccessibleDesc", "发现选项"},
							{"InputErrorTitle", "无效输入"},
							{"SLPPreferencesToolTip", "使用该选项卡以设置 SLP 发现首选项"},
							{"ScopesLabel", "SLP 限定作用域"},
							{"AddDATitle", "添加目录代理程序"},
							{"slpDiscMulticastCBAccessibleDesc", "将多点广播用于发现"},
							{"AddDAMessage", "输入目录代理程序以用于发现："},
							{"SLPCommunicationErrorMessage", "将设置保存到服务器时存在通信错误。未保存设置。"},
							{"DEFAULT", "缺省值"},
							{"slpRemove", "除去"},
							{"AddScopeMessage", "输入用于发现的限定作用域："},
}; 
	/**
	 * Hands the static table to ListResourceBundle, which builds its lookup map from it on first
	 * use.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
