/*
 * Holds the German text for Genevent's messages and help screen. ResourceBundle.getBundle chooses
 * it for a German locale ahead of the base GeneventNLS class, which becomes this bundle's parent.
 * Callers look strings up by key, so each key here must be spelled exactly as in the base bundle.
 * Any key absent here is answered by the parent in its base-language text.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

/*****************************************************************************
 * 
 * Name: GeneventNLS_de
 *
 * Description:
 *		This class holds the language specific strings for Genevent
 *
 ****************************************************************************/
public class GeneventNLS_de extends ListResourceBundle {
	/**
	 * ListResourceBundle calls this to load its lookup table and reads the pairs once. Returning
	 * the single static array means no copy is built per call. If a key appeared twice, only the
	 * later row's value would remain in that table, because the pairs are put into a map in order.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * The rows are spread over two lines each, one for the key and one for the value, but they
	 * form the same {key, value} layout as the base class. A placeholder may sit elsewhere in the
	 * German sentence, since MessageFormat substitutes by number, not position: {0} still receives
	 * the first argument and {1} the second. In SEND_REM_FAIL and SEND_LOC_FAIL, the doubled
	 * quotes around the code print as single quotes, so an argument "1F" shows as X'1F'. Keyword
	 * tokens such as /TYPE, /STRING:keyword=value and NETBIOS::TWGSVR1 are kept as in the base
	 * text. The help lines use a leading tab and space padding to align their columns.
	 */
	private static final Object[][] contents =
		{
			{
				"INVALID_KEYWORD",
				"{0} ist kein gültiges Schlüsselwort." },
			{
				"BAD_PARM",
				"Der für das Schüsselwort {0}:{1} angegebene Wert ist ungültig."},
			{
				"OUT_RANGE",
				"Der für {0} angegebene Wert liegt außerhalb des gültigen Bereichs ({1})."},
			{
				"MISS_DATA",
				"{0} ist ein erforderlicher Parameter." },
			{
				"MISS_DATA_TYPE",
				"Typ" },
			{
				"MISS_DATA_TEXT",
				"Text" },
			{
				"TERM",
				"Die Verarbeitung wird beendet." },
			{
				"STR_CANT_GET_SERVERS",
				"GENEVENT konnte die Ereignisserverliste nicht anfordern."},

			{
				"SEND_REM_SUCC",
				"Das Ereignis wurde um {0} erfolgreich an den Server gesendet."},
			{
				"SEND_REM_FAIL",
				"Beim Senden des Ereignisses an den Server ist um {0} ein Übertragungsfehler aufgetreten. (RC = X''{1}'')"},
			{
				"SEND_LOC_SUCC",
				"Das Ereignis wurde erfolgreich an den Server gesendet."},
			{
				"SEND_LOC_FAIL",
				"Beim Senden des Ereignisses an den Server ist ein Übertragungsfehler aufgetreten. (RC = X''{0}'')"},
			{
				"CMD_CONN_FAIL",
				"Die Verbindung wurde beim Senden eines Ereignisses an {0} unterbrochen" },	
				
			{
				"SERV_NODE_CLSE_FAIL",
				"Der Serviceknoten konnte nicht geschlossen werden."},
			{
				"SERV_NODE_UNIQUE_ID",
				"Schwerwiegender Fehler: Die eindeutige System-ID konnte nicht bestimmt werden."},
			{
				"SERV_NODE_FACT_CLASS",
				"Serviceknoten-Factory-Klasse: {0} wurde nicht gefunden."},
			{
				"SERV_NODE_FACT_INST",
				"Serviceknotenimplementierungs-Factory: {0} konnte nicht instanziert werden."},
			{
				"SERV_NODE_IMPL_ACC",
				"Serviceknotenimplementierungs-Factory: Auf {0} konnte nicht zugegriffen werden."},
			{
				"SERV_NODE_CREATE_FAIL",
				"Der Serviceknoten konnte nicht erstellt werden."},
			{
				"SERV_NODE_INIT_FAIL",
				"Schwerwiegender Fehler: Der Serviceknoten konnte nicht initialisiert werden."},
			{
				"SERV_NODE_CONN_FAIL",
				"Die Verbindung ist beim Senden eines Ereignisses an {0} fehlgeschlagen." },
			{
				"SERV_NODE_CONN_DROP",
				"Die Verbindung wurde beim Senden eines Ereignisses an {0} unterbrochen" },
			{
				"COPYRIGHT",
				"(C) Copyright Example Corp. 1999, 2005. Alle Rechte vorbehalten."},
			{
				"HELP_TEXT0",
				"Genevent"},
			{
				"HELP_TEXT1",
				""},
			{
				"HELP_TEXT2",
				"	Parameter:                Beschreibung"},
			{
				"HELP_TEXT3",
				""},
			{
				"HELP_TEXT4",
				"	Erforderliche Parameter:"},
			{
				"HELP_TEXT5",
				"	------------------------"},
			{
				"HELP_TEXT6",
				"	/TYPE:\"type\"               Durch Punkte begrenzte Zeichenfolge (mindestens 2 Ebenen)"},
			{
				"HELP_TEXT7",
				"	                              (\"UserAppName.Database.Update Record\")"},
			{
				"HELP_TEXT8",
				"	/TEXT:\"text\"               Zeichenfolge in Anführungszeichen (freies Format)"},
			{
				"HELP_TEXT9",
				"	                              (\"In der Benutzeranwendung ist ein Fehler aufgetreten.\")"},
			{
				"HELP_TEXT12",
				"	------------------------"},
			{
				"HELP_TEXT13",
				"	/DEST:Ziel          Serveradresse"},
			{
				"HELP_TEXT14",
				"	                              Format: (Protokoll::Name)"},
			{
				"HELP_TEXT15",
				"	                              Standard: Ereignisserver dieser Station"},
			{
				"HELP_TEXT16",
				"	                              Beispiel: NETBIOS::TWGSVR1" },
			{
				"HELP_TEXT11",
				"	Optionale Parameter:"},
			{
				"HELP_TEXT10",
				""},
			{
				"HELP_SEV",
				"	/SEV:Wertigkeit                   Wertigkeit des Ereignisses"},
			{
				"HELP_SEVDEF",
				"	                              Standard: {0}"},
			{
				"HELP_SEVTYPE",
				"	                              {0}"},
			{
				"HELP_TXT0",
				""},
			{
				"HELP_TXT1",
				"	Zusätzliche Parameter:"},
			{
				"HELP_TXT2",
				"	------------------------"},
			{
				"HELP_TXT3",
				"	/STRING:keyword=value      Zusatzinformationen zum String-Ereignis"},
			{
				"HELP_TXT4",
				"	                              Beispiel: release=director2"},
			{
				"HELP_TXT5",
				"	/INTEGER:keyword=value     Zusatzinformationen zum Integer-Ereignis"},
			{
				"HELP_TXT6",
				"	                              Beispiel: returnCode=16"},
			{
				"HELP_TXT7",
				"	/LONG:keyword=value        Zusatzinformationen zum Long-Ereignis"},
			{
				"HELP_TXT8",
				"	                              Beispiel: returnCode=70000"},
			{
				"HELP_TXT9",
				"	Hinweis: Zusätzliche Parameter können mehrere durch Kommas getrennte"},
			{
				"HELP_TXT10",
				"	       Schlüsselwort/Wert-Paare enthalten.  Beispiel: release=director2,build=BVT" }
			};
}
