/*
 * Supplies Traditional Chinese labels for the six severity keys; ResourceBundle chooses it for the
 * Taiwan locale through the _zh_TW suffix.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

public class TWGEventSeverityBundle_zh_TW extends ListResourceBundle {
	public Object[][] getContents() {
		return contents;
	}
    private static final Object[][] contents = {
        {"EVENT_SEVERITY_HARMLESS", "無害"},
        {"EVENT_SEVERITY_WARNING", "警告"},
        {"EVENT_SEVERITY_CRITICAL", "嚴重"},
        {"EVENT_SEVERITY_UNKNOWN", "不明"},
        {"EVENT_SEVERITY_MINOR", "次要"},
        {"EVENT_SEVERITY_FATAL", "危險"}
    };
}
