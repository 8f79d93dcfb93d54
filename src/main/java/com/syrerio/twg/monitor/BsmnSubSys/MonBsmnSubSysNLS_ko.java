package com.syrerio.twg.monitor.BsmnSubSys;

import java.util.ListResourceBundle;

public class MonBsmnSubSysNLS_ko extends ListResourceBundle {



	/**
	 * Korean variant of "Root1"; the value uses Unicode escapes so the source stays ASCII.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * static array to assign roots for Director
	 */
	private static final Object[][] contents = {

		{"Root1", "Director \uC5D0\uC774\uC804\uD2B8"}

	};

}
