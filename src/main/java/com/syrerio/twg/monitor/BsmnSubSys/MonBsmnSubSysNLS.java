package com.syrerio.twg.monitor.BsmnSubSys;

import java.util.ListResourceBundle;

public class MonBsmnSubSysNLS extends ListResourceBundle {



	/**
	 * Returns the one key shared by every locale variant; TWGMonBsmnAttributePath looks up "Root1"
	 * here to name the path root shown to the GUI.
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
