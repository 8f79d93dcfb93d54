/*
 * Returns the six severity key-label pairs from a static array; ResourceBundle loads this class
 * for Korean locales because of the _ko suffix.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

/**
 * <p>Korean severity labels.
 */
public class TWGEventSeverityBundle_ko extends ListResourceBundle {
	public Object[][] getContents() {
		return contents;
	}
    private static final Object[][] contents = {
        {"EVENT_SEVERITY_HARMLESS", "무해"},
        {"EVENT_SEVERITY_WARNING", "경고"},
        {"EVENT_SEVERITY_CRITICAL", "심각"},
        {"EVENT_SEVERITY_UNKNOWN", "알 수 없음"},
        {"EVENT_SEVERITY_MINOR", "사소"},
        {"EVENT_SEVERITY_FATAL", "치명"}
    };
}
