package com.syrerio.twg.monitor.BsmnSubSys;

import java.util.ListResourceBundle;

public class MonBsmnSubSysNLS_zh_TW extends ListResourceBundle {



	/**
	 * Traditional Chinese variant of "Root1"; the value uses Unicode escapes so the source stays
	 * ASCII.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * static array to assign roots for Director
	 */
	private static final Object[][] contents = {

		{"Root1", "Director \u4EE3\u7406\u7AD9"}

	};

}
