package com.syrerio.twg.tme;

import java.util.ListResourceBundle;

/**
 * Korean strings for this package, chosen by ResourceBundle.getBundle for a Korean locale. Keys
 * must match the other language bundles. A key that is absent here falls back to the parent
 * bundle.
 */
public class TMEResourceBundle_ko extends ListResourceBundle {
	/**
	 * These pairs are turned into the bundle's lookup table on first access. Rows must be non-null
	 * key/text pairs.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * "{0}" in add.error.message.server is a MessageFormat argument holding the system name. It
	 * sits at the start to suit Korean word order. If a key is repeated, the last pair replaces
	 * the earlier one.
	 */
	private static final Object[][] contents = {
	/* Add Event Server Identifiers Dialog */
	{ "add.label.name", "시스템 이름" }, { "add.error.title", "TEC 이벤트 시스템 추가" },
			{ "add.help.name", "새 시스템에 대한 이름 입력" },
			{ "add.error.message.name", "시스템 이름이 지정되어야 합니다." },

			/* Add Managed TME Server Identifiers Dialog */
			{ "add.error.title.tme", "TME 시스템 추가" },

			/* Add specific buttons */
			{ "add.button.add", "추가" }, { "add.help.button.add", "새 IP 주소 또는 호스트 이름 추가" },
			{ "add.error.message.hosts",
					"최소한 한 개의 IP 주소 또는 호스트 이름이 지정되어야 합니다." },

			/* Add common buttons */
			{ "add.button.replace", "교체" },
			{ "add.help.button.replace", "선택한 IP 주소 또는 호스트 이름 바꾸기" },
			{ "add.button.remove", "제거" },
			{ "add.help.button.remove", "선택한 IP 주소 또는 호스트 이름 제거" },

			/* Host/IP address entry fields */
			{ "add.label.hosts", "IP 주소 및 호스트 이름" },
			{ "add.help.host", "IP 주소 또는 호스트 이름 입력" },

			/* Extension info */
			{ "extension.name", "TEC 이벤트 시스템" }, { "extension.vendor", "IBM" },

			/* Managed Object Factory info */
			{ "managed.object.factory.name", "TEC 이벤트 시스템" },
			{ "managed.object.factory.config.tab", "TEC 이벤트 시스템" },
			{ "managed.object.attribute.hosts", "IP 호스트" },
			{ "managed.object.attribute.ip.address", "IP 주소" },
			{ "managed.object.attribute.ip.hostname", "IP 호스트 이름" },

			/* Managed TME Server Object Factory info */
			{ "extension.name.tme", "TME 시스템" }, { "managed.object.factory.name.tme", "TME 시스템" },
			{ "managed.object.factory.config.tab.tme", "TME 시스템" },

			/* Edit dialog stuff */
			{ "edit.label", "IP 주소 및 호스트 이름" },
			{ "edit.help.host", "IP 주소 또는 호스트 이름 입력" },
			{ "edit.button.add", "추가" },
			{ "edit.help.button.add", "새 IP 주소 또는 호스트 이름 추가" },
			{ "edit.button.replace", "교체" },
			{ "edit.help.button.replace", "선택한 IP 주소 또는 호스트 이름 바꾸기" },
			{ "edit.button.remove", "제거" },
			{ "edit.help.button.remove", "선택한 IP 주소 또는 호스트 이름 제거" },

			/* Add error message stuff */
			{ "add.error.message.server", "{0} 시스템을 추가할 수 없습니다." },

			/* Edit error message stuff */
			{ "edit.error.title", "TEC 이벤트 시스템 속성" },
			{ "edit.error.message.failed", "속성을 수정할 수 없습니다." },
			{ "edit.error.title.tme", "TME 시스템 속성" },
	};
}
