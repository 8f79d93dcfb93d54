/*
 * Supplies Spanish labels for the same six severity keys used by the other locale bundles;
 * ResourceBundle picks this class for Spanish locales through its _es suffix.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

public class TWGEventSeverityBundle_es extends ListResourceBundle {
	public Object[][] getContents() {
		return contents;
	}
    private static final Object[][] contents = {
        {"EVENT_SEVERITY_HARMLESS", "Leve"},
        {"EVENT_SEVERITY_WARNING", "Aviso"},
        {"EVENT_SEVERITY_CRITICAL", "Crítico"},
        {"EVENT_SEVERITY_UNKNOWN", "Desconocido"},
        {"EVENT_SEVERITY_MINOR", "Poco importante"},
        {"EVENT_SEVERITY_FATAL", "Muy grave"}
    };
}
