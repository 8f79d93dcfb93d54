package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

public class TWGEventSeverityBundle extends ListResourceBundle
{
	public Object[][] getContents()
	{
		return contents;
	}

	/**
	 * Keys must match those in TWGEventSeverityBundle_de and any other locale variants, or lookups
	 * fall back to this base bundle.
	 */
	private static final Object[][] contents =
	{
		/* LOCALIZE THIS */ { "EVENT_SEVERITY_HARMLESS", "Harmless" },
		/* LOCALIZE THIS */ { "EVENT_SEVERITY_WARNING", "Warning" },
		/* LOCALIZE THIS */ { "EVENT_SEVERITY_CRITICAL", "Critical" },
		/* LOCALIZE THIS */ { "EVENT_SEVERITY_UNKNOWN", "Unknown" },
		/* LOCALIZE THIS */ { "EVENT_SEVERITY_MINOR", "Minor" },
		/* LOCALIZE THIS */ { "EVENT_SEVERITY_FATAL", "Fatal" }
	};
}
