/*
 * Provides Simplified Chinese text for the default bundle's keys, chosen by
 * ResourceBundle.getBundle for a Chinese locale in China, with the default bundle behind it for
 * absent keys.
 */
package com.syrerio.twg.tec;

import java.util.ListResourceBundle;

public class TecEventObserverBundle_zh_CN extends ListResourceBundle {

	/**
	 * Returns the static table itself; lookups use a map built from it.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Values use raw Chinese characters and full-width punctuation, so the source encoding given
	 * to javac must match the file's.
	 */
	static final private Object[][] contents = {

			// resource label notifications
			{ "LOG_RESOURCE_LABEL", "缺少资源" },
			{ "LOG_MISSING_ITEM", "找不到所需目录或文件。" },
			{ "LOG_PARSE_ERROR", "规则库语法分析失败！" },

			// Resource Detail Messages
			{ "RBDirLabel", "规则库的目录。" },
			{ "LOG_FILENAME_LABEL", "文件名" },
			{ "TEC_SERVER_PREF_TAB", "TEC 事件观察器" },
			{ "LOG_DETAIL_LABEL", "错误详细信息" },
			{ "LOG_DIRECTORY_LABEL", "规则库目录" },
			{ "LOG_FIX_ACTION2",
					"尝试重新编译规则库并校正任何错误或警告状态。" },
			{ "LOG_FIX_ACTION1",
					"验证服务器是否对所有目录和文件都有合适的访问权。" },
			{ "LOG_MISSING_BAROC", ".load_classes 中缺少 root.baroc 或 tec.baroc" },

			{ "PortsLabel", "输入一个或多个端口，以空格分隔。" },
			{ "LOG_TIME_LABEL", "时间" },

			{ "RBNameLabel", "规则库的名称。" },
			{
					"LOG_SEPERATOR",
					"--------------------------------------------------------------------------------" },
			{ "LOG_VALIDATION_ERROR", "规则库验证失败！" },
			{ "RuleBase", "规则库" },
			{ "LOG_PARSED_OKAY", "规则库传递了验证和语法分析检查。" },
			{ "Ports", "端口" } };

}
