package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

public class TWGEventSeverityBundle_de extends ListResourceBundle
{
	public Object[][] getContents()
	{
		return contents;
	}

	/**
	 * The keys match the base bundle; a key missing here falls back to its English text.
	 */
	private static final Object[][] contents =
	{
		/* LOCALIZE THIS */ { "EVENT_SEVERITY_HARMLESS", "Harmlos" },
		/* LOCALIZE THIS */ { "EVENT_SEVERITY_WARNING", "Warnung" },
		/* LOCALIZE THIS */ { "EVENT_SEVERITY_CRITICAL", "Kritisch" },
		/* LOCALIZE THIS */ { "EVENT_SEVERITY_UNKNOWN", "Unbekannt" },
		/* LOCALIZE THIS */ { "EVENT_SEVERITY_MINOR", "Untergeordnet" },
		/* LOCALIZE THIS */ { "EVENT_SEVERITY_FATAL", "Schwerwiegend" }
	};
}
