/*
 * German translations, which getBundle picks for German locales ahead of the base class. They
 * define the same keys as the base bundle, so German lookups never fall through to it for these
 * keys.
 */
package com.syrerio.twg.engine.cli;

import java.util.ListResourceBundle;

public class CliServiceNLS_de extends ListResourceBundle
{


	/**
	 * Hands back the shared static table; ListResourceBundle reads it once into its lookup map.
	 */
	public Object[][] getContents()
	{
		return contents;
	}

	private static final Object[][] contents = {
		{"SYNTAX_ERROR", "Fehler: Falsche Befehlssyntax"},
       	{"BNF_ERROR", "Fehler: B\u00fcndel nicht gefunden->"},
       	{"GENERAL_FORMAT_ERROR",
		"Fehler: Unerwartetes Format f\u00fcr Clientargument"},
       	{"GENERAL_EXECUTION_ERROR","Fehler: Fehler bei der Befehlsausf\u00fchrung"},
		{"EXECUTE_DENIED_ERROR", "Fehler: Unzul\u00e4ssiger Befehl ausgew\u00e4hlt, Zugriff verweigert"},
		{"ERROR.RESULT_FAILED", "Fehler: Anforderung f\u00fcr Objekt fehlgeschlagen"},
		{"ERROR.RESULT_ENCRYPT_FAILED", "Fehler: Zugriff auf verschl\u00fcsseltes Objekt fehlgeschlagen"},
		{"ERROR.RESULT_NOT_ACCESSABLE", "Fehler: Kein Zugriff auf Objekt m\u00f6glich"},
		{"ERROR.RESULT_NOT_AUTHORIZED", "Fehler: Zugriffsanforderung f\u00fcr Objekt nicht autorisiert"},
		{"ERROR.RESULT_NOT_AVAIL", "Fehler: Objekt ist nicht verf\u00fcgbar"},
		{"ERROR.RESULT_UNSUPPORTED", "Fehler: Zugriffsanforderungen von Objekt nicht unterst\u00fctzt"},

      {"CLI_COMMANDS.1", "cli-B\u00fcndelbefehle:"},
   	  {"CLI_COMMANDS.2", "\tHelp"},
      {"CLI_COMMANDS.3", "\tList"},
      {"CLI_COMMANDS.4", "\tHistory"},
	  {"CLI_COMMANDS.5", "\tHistory [-c]"},
	  {"CLI_COMMANDS.6", "\tHistory [-s N]"},
      {"CNF_ERROR.1", "Fehler: B\u00fcndelbefehl nicht gefunden->"},
      {"CNF_ERROR.2", "Geben Sie den Befehl f\u00fcr die Syntax ein, um den Hilfetext aufzurufen."},
      {"BASE_LIST","Die verf\u00fcgbaren B\u00fcndel werden unten aufgef\u00fchrt:"},
      {"CLI_HELP.1","Hilfe zur {0}-Befehlszeilenschnittstelle"},


      {"CLI_HELP.2","Der {0}-Server erm\u00f6glicht die Ausf\u00fchrung von"},
      {"CLI_HELP.3","B\u00fcndelbefehlen mittels eines fernen Clients. Die Ausf\u00fchrung"},
      {"CLI_HELP.4","erfolgt durch die Auswahl eines B\u00fcndels und Befehls mit den"},
      {"CLI_HELP.5","erforderlichen Argumenten."},
      {"CLI_HELP.6","\n"},
{"CLI_HELP.7","Alle B\u00fcndel stellen eine Syntax bereit. Diese kann f\u00fcr jedes B\u00fcndel durch die Auswahl"},
      {"CLI_HELP.8","des B\u00fcndels und die folgende Ausf\u00fchrung des Hilfebefehls angezeigt werden:"},
      {"CLI_HELP.9","Ausgew\u00e4hltesB\u00fcndel help"},
     {"exec.err.InvalidCmd","Fehler: Ung\u00fcltiger Befehl oder ung\u00fcltige B\u00fcndel/Befehlskombination.\n"},


		{"exec.err.InvalidPkg","Fehler: Ung\u00fcltige CLI-Clientkommunikation.\n"},
		{"exec.err.CmdFailed","Fehler: Befehl bei der Ausf\u00fchrung beendet.\n"},
		{"exec.err.InvalidCode","Error: Ung\u00fcltiger und reservierter R\u00fcckkehrcode vom Ausf\u00fchrungsbefehl verwendet.\n"},
		{"exec.err.InvalidUsr","Fehler: Ung\u00fcltiger Benutzer: {0}\n"},

	};
}
