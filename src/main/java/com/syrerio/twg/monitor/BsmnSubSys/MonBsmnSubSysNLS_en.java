package com.syrerio.twg.monitor.BsmnSubSys;

import java.util.ListResourceBundle;

public class MonBsmnSubSysNLS_en extends ListResourceBundle {



	/**
	 * English variant; its "Root1" text equals MY_ROOT_NAME, so an English GUI path root still
	 * matches that constant.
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
