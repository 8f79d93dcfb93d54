package com.syrerio.twg.tme;

import java.util.ListResourceBundle;

/**
 * Simplified Chinese strings for this package. ResourceBundle.getBundle matches this class by its
 * zh_CN suffix, and when the country does not match it may fall back to the zh or base bundle.
 * Keys must match the other language bundles.
 */
public class TMEResourceBundle_zh_CN extends ListResourceBundle {
	/**
	 * The bundle's lookup is built from these pairs when a key is first requested. Each row is a
	 * non-null key followed by its non-null text.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * "{0}" in add.error.message.server is replaced with the system name through MessageFormat.
	 * These texts contain no single quotes, so none need escaping.
	 */
	private static final Object[][] contents = {
	/* Add Event Server Identifiers Dialog */
	{ "add.label.name", "系统名称" }, { "add.error.title", "添加 TEC 事件系统" },
			{ "add.help.name", "输入新系统的名称" },
			{ "add.error.message.name", "必须指定系统名称。" },

			/* Add Managed TME Server Identifiers Dialog */
			{ "add.error.title.tme", "添加 TME 系统" },

			/* Add specific buttons */
			{ "add.button.add", "添加" }, { "add.help.button.add", "添加新的 IP 地址或主机名" },
			{ "add.error.message.hosts", "必须至少指定一个 IP 地址或主机名。" },

			/* Add common buttons */
			{ "add.button.replace", "替换" },
			{ "add.help.button.replace", "替换选择的 IP 地址或主机名" },
			{ "add.button.remove", "除去" },
			{ "add.help.button.remove", "除去选择的 IP 地址或主机名" },

			/* Host/IP address entry fields */
			{ "add.label.hosts", "IP 地址和主机名" }, { "add.help.host", "输入 IP 地址或主机名" },

			/* Extension info */
			{ "extension.name", "TEC 事件系统" }, { "extension.vendor", "IBM" },

			/* Managed Object Factory info */
			{ "managed.object.factory.name", "TEC 事件系统" },
			{ "managed.object.factory.config.tab", "TEC 事件系统" },
			{ "managed.object.attribute.hosts", "IP 主机" },
			{ "managed.object.attribute.ip.address", "IP 地址" },
			{ "managed.object.attribute.ip.hostname", "IP 主机名" },

			/* Managed TME Server Object Factory info */
			{ "extension.name.tme", "TME 系统" }, { "managed.object.factory.name.tme", "TME 系统" },
			{ "managed.object.factory.config.tab.tme", "TME 系统" },

			/* Edit dialog stuff */
			{ "edit.label", "IP 地址和主机名" }, { "edit.help.host", "输入 IP 地址或主机名" },
			{ "edit.button.add", "添加" }, { "edit.help.button.add", "添加新的 IP 地址或主机名" },
			{ "edit.button.replace", "替换" },
			{ "edit.help.button.replace", "替换选择的 IP 地址或主机名" },
			{ "edit.button.remove", "除去" },
			{ "edit.help.button.remove", "除去选择的 IP 地址或主机名" },

			/* Add error message stuff */
			{ "add.error.message.server", "无法添加系统 {0}" },

			/* Edit error message stuff */
			{ "edit.error.title", "TEC 事件系统属性" },
			{ "edit.error.message.failed", "无法修改属性" },
			{ "edit.error.title.tme", "TME 系统属性" },
	};
}
