/*
 * Supplies English labels for six event severity keys; ListResourceBundle serves each lookup from
 * the key-label pairs that getContents returns and falls back to a parent bundle for absent keys.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

public class TWGEventSeverityBundle_en extends ListResourceBundle {
	public Object[][] getContents() {
		return contents;
	}
    private static final Object[][] contents = {
        {"EVENT_SEVERITY_HARMLESS", "Harmless"},
        {"EVENT_SEVERITY_WARNING", "Warning"},
        {"EVENT_SEVERITY_CRITICAL", "Critical"},
        {"EVENT_SEVERITY_UNKNOWN", "Unknown"},
        {"EVENT_SEVERITY_MINOR", "Minor"},
        {"EVENT_SEVERITY_FATAL", "Fatal"}
    };
}
