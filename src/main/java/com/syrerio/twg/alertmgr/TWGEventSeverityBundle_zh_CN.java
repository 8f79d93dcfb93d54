/*
 * Supplies Simplified Chinese labels for the six severity keys; the _zh_CN suffix makes
 * ResourceBundle choose it for the China locale.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

public class TWGEventSeverityBundle_zh_CN extends ListResourceBundle {
	public Object[][] getContents() {
		return contents;
	}
    private static final Object[][] contents = {
        {"EVENT_SEVERITY_HARMLESS", "无害"},
        {"EVENT_SEVERITY_WARNING", "警告"},
        {"EVENT_SEVERITY_CRITICAL", "紧急"},
        {"EVENT_SEVERITY_UNKNOWN", "未知"},
        {"EVENT_SEVERITY_MINOR", "次要"},
        {"EVENT_SEVERITY_FATAL", "致命"}
    };
}
