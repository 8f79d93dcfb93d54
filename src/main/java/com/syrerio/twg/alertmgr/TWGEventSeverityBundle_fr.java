/*
 * Supplies French labels for the six severity keys; lookups match on the key string, not on row
 * position, so keys must match the other locale bundles exactly.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

public class TWGEventSeverityBundle_fr extends ListResourceBundle {
	public Object[][] getContents() {
		return contents;
	}
    private static final Object[][] contents = {
        {"EVENT_SEVERITY_HARMLESS", "Sans gravité"},
        {"EVENT_SEVERITY_WARNING", "Avertissement"},
        {"EVENT_SEVERITY_CRITICAL", "Critique"},
        {"EVENT_SEVERITY_UNKNOWN", "Inconnu"},
        {"EVENT_SEVERITY_MINOR", "Mineur"},
        {"EVENT_SEVERITY_FATAL", "Fatal"}
    };
}
