package com.syrerio.twg.monitor.BsmnSubSys;

import java.util.ListResourceBundle;

public class MonBsmnSubSysNLS_ja extends ListResourceBundle {



	/**
	 * Japanese variant of "Root1"; the value uses Unicode escapes so the source stays ASCII.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * static array to assign roots for Director
	 */
	private static final Object[][] contents = {

		{"Root1", "Director \u30A8\u30FC\u30B8\u30A7\u30F3\u30C8"}

	};

}
