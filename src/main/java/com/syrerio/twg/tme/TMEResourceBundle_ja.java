package com.syrerio.twg.tme;

import java.util.ListResourceBundle;

/**
 * Japanese strings for this package, chosen by ResourceBundle.getBundle for a Japanese locale.
 * Keys must mirror the other language bundles. A key left out here falls back to the parent
 * bundle.
 */
public class TMEResourceBundle_ja extends ListResourceBundle {
	/**
	 * ListResourceBundle reads these pairs once to build its lookup. Every row is a non-null key
	 * followed by its non-null text.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * The "{0}" in add.error.message.server is the system name substituted by MessageFormat. Its
	 * position within the sentence follows Japanese word order.
	 */
	private static final Object[][] contents = {
	/* Add Event Server Identifiers Dialog */
	{ "add.label.name", "システム名" }, { "add.error.title", "TEC イベント・システムの追加" },
			{ "add.help.name", "新規システムの名前を入力してください" },
			{ "add.error.message.name", "システム名を指定する必要があります。" },

			/* Add Managed TME Server Identifiers Dialog */
			{ "add.error.title.tme", "TME システムの追加" },

			/* Add specific buttons */
			{ "add.button.add", "追加" }, { "add.help.button.add", "新しい IP アドレスまたはホスト名の追加" },
			{ "add.error.message.hosts",
					"少なくとも 1 つの IP アドレスまたはホスト名を指定する必要があります。" },

			/* Add common buttons */
			{ "add.button.replace", "置換" },
			{ "add.help.button.replace", "選択した IP アドレスまたはホスト名の置き換え" },
			{ "add.button.remove", "除去" },
			{ "add.help.button.remove", "選択した IP アドレスまたはホスト名の除去" },

			/* Host/IP address entry fields */
			{ "add.label.hosts", "IP アドレスおよびホスト名" },
			{ "add.help.host", "IP アドレスとホスト名を入力してください" },

			/* Extension info */
			{ "extension.name", "TEC イベント・システム" }, { "extension.vendor", "IBM" },

			/* Managed Object Factory info */
			{ "managed.object.factory.name", "TEC イベント・システム" },
			{ "managed.object.factory.config.tab", "TEC イベント・システム" },
			{ "managed.object.attribute.hosts", "IP ホスト" },
			{ "managed.object.attribute.ip.address", "IP アドレス" },
			{ "managed.object.attribute.ip.hostname", "IP ホスト名" },

			/* Managed TME Server Object Factory info */
			{ "extension.name.tme", "TME システム" }, { "managed.object.factory.name.tme", "TME システム" },
			{ "managed.object.factory.config.tab.tme", "TME システム" },

			/* Edit dialog stuff */
			{ "edit.label", "IP アドレスおよびホスト名" },
			{ "edit.help.host", "IP アドレスとホスト名を入力してください" }, { "edit.button.add", "追加" },
			{ "edit.help.button.add", "新しい IP アドレスまたはホスト名の追加" },
			{ "edit.button.replace", "置換" },
			{ "edit.help.button.replace", "選択した IP アドレスまたはホスト名の置き換え" },
			{ "edit.button.remove", "除去" },
			{ "edit.help.button.remove", "選択した IP アドレスまたはホスト名の除去" },

			/* Add error message stuff */
			{ "add.error.message.server", "システム {0} を追加できません" },

			/* Edit error message stuff */
			{ "edit.error.title", "TEC イベント・システム属性" },
			{ "edit.error.message.failed", "属性を変更できません" },
			{ "edit.error.title.tme", "TME システム属性" }, };
}
