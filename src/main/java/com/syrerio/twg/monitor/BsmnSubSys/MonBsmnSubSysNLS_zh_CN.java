package com.syrerio.twg.monitor.BsmnSubSys;

import java.util.ListResourceBundle;

public class MonBsmnSubSysNLS_zh_CN extends ListResourceBundle {



	/**
	 * Simplified Chinese variant; the "Root1" value is the same text as the base bundle.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * static array to assign roots for Director
	 */
	private static final Object[][] contents = {

		{"Root1", "Director Agent"}

	};

}
