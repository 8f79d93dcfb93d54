/*
 * German strings for the textual log action, covering ten of the base bundle's keys: the handler
 * name, three field labels, three sub-labels and three validation messages. Every .accessible.name
 * and .accessible.description key is missing here, so those entries resolve through the parent
 * base bundle and appear in English under a German locale.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

public class TWGTextLogBundle_de extends ListResourceBundle {
    
    /** Default Constructor
     */
    public TWGTextLogBundle_de() {
    }
    
	public Object[][] getContents()
	{
		return contents;
	}
	static private final Object[][] contents = {
	///////////////////////////////////////
	//Area:  Textual Log
	///////////////////////////////////////

	{"TWGTextLogHandlerName", "In Textprotokolldatei protokollieren"},
	{"LogFileCommentFieldLabel", "Protokollkommentarfeld"},
	{"VALIDATE_INVALID_NUMBER", "ung\u00FCltige Nummer"},           //$NON-NLS-1$
	{"LogFileNameFieldSubLabel", "Name der Basistextdatei (\u00DCberlaufdatei f\u00FCr die \u00E4ltere H\u00E4lfte des Protokolls: Name.1)"},
	{"VALIDATE_INVALID_FILENAME", "ung\u00FCltiger Dateiname"},           //$NON-NLS-1$
	{"LogFileNameFieldLabel", "Protokolldateiname"},
	{"LogFileMaxSizeFieldSubLabel", "Maximale Gesamtgr\u00F6\u00DFe der Protokolldatei und der \u00DCberlaufdatei zusammen (KB)"},
	{"LogFileMaxSizeFieldLabel", "Maximale Protokollgr\u00F6\u00DFe"},
	{"VALIDATE_INPUT_REQUIRED", "Eingabe erforderlich"},           //$NON-NLS-1$
	{"LogFileCommentFieldSubLabel", "Wahlfreies Feld 'COMMENT=wert' in Protokolleintrag aufgenommen: Makros unterst\u00FCtzt"},
	};
}
