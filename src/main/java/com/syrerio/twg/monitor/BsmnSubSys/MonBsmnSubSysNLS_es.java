package com.syrerio.twg.monitor.BsmnSubSys;

import java.util.ListResourceBundle;

public class MonBsmnSubSysNLS_es extends ListResourceBundle {



	/**
	 * Spanish variant of "Root1"; keys must match the base bundle or lookup falls back to the base
	 * text.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * static array to assign roots for Director
	 */
	private static final Object[][] contents = {

		{"Root1", "Agente de Director"}

	};

}
