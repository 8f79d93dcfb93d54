/*
 * Supplies Japanese labels for the six severity keys; ResourceBundle selects this class for
 * Japanese locales through the _ja class-name suffix.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

public class TWGEventSeverityBundle_ja extends ListResourceBundle {
	public Object[][] getContents() {
		return contents;
	}
    private static final Object[][] contents = {
        {"EVENT_SEVERITY_HARMLESS", "無害"},
        {"EVENT_SEVERITY_WARNING", "警告"},
        {"EVENT_SEVERITY_CRITICAL", "クリティカル"},
        {"EVENT_SEVERITY_UNKNOWN", "不明"},
        {"EVENT_SEVERITY_MINOR", "マイナー"},
        {"EVENT_SEVERITY_FATAL", "致命的"}
    };
}
