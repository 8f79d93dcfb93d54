/*
 * Supplies the German texts of the rpower command as key/value pairs for
 * java.util.ListResourceBundle: its short usage, the man-page sections, and the per-object
 * progress and error messages. ResourceBundle.getBundle picks this class by its _de suffix when
 * the requested locale's language is German. A lookup by key then reads the table that
 * ListResourceBundle builds from getContents the first time it is needed. The keys are the same as
 * in the English, Spanish and French classes, so one key gives the matching text in each language.
 */
package com.syrerio.twg.cli.nls;

import java.util.ListResourceBundle;

/**
 * Has to stay public with a no-argument constructor, here the implicit one, because
 * ResourceBundle.getBundle creates bundle classes by reflection. A key missing from this table is
 * looked up in the parent bundle that getBundle links in. A key found in no bundle makes getString
 * throw MissingResourceException instead of returning null.
 */
public class CLIHWControlBundleNLS_de extends ListResourceBundle
{

	private static final Object contents[][] =
		{
			 { "usage.display.rpower",
					"\nSyntax:\n" + 
					"rpower [-h |--help] [-L language]\n" + 
					"\n" + 
					"rpower [-v] [-t type]  [-L language]\n" + 
					"{-a | -w string | -n list | -N list | -f file} [-t type]\n" + 
					"<power_operation>\n" + 
					"\n" + 
					"-a | --all\n" + 
					"W\u00e4hlt alle verwalteten Objekte als Ziel aus.\n" + 
					"-f | --file file\n" + 
					"W\u00e4hlt die verwalteten Objekte als Ziel aus, die in einer Datei oder\n" + 
					"der Standardeingabepipe angegeben sind.\n" + 
					"-h | -?\n" + 
					"Zeigt eine kurze Hilfe an.\n" + 
					"--help\n" + 
					"Zeigt die vollst\u00e4ndige Hilfe an (\u00e4quivalent zur Man-Page).\n" + 
					"-L | --lang language\n" + 
					"Gibt die L\u00e4ndereinstellung f\u00fcr die Ausf\u00fchrung des Befehls an.\n" + 
					"-N | --groups list\n" + 
					"W\u00e4hlt die Gruppen als Ziel aus, die in einer Liste von Gruppennamen oder IDs angegeben sind.\n" + 
					"-n | --names list\n" + 
					"W\u00e4hlt die verwalteten Objekte als Ziel aus, die in einer Liste\n" + 
					"mit Namen oder IDs von verwalteten Objekten angegeben sind.\n" + 
					"-t | --type type\n" + 
					"Filtert die als Ziel ausgew\u00e4hlten verwalteten Objekte, um nur einen bestimmten\n" + 
					"Typ von verwalteten Objekten einzuschlie\u00dfen.\n" + 
					"-v | --verbose\n" + 
					"Schreibt Nachrichten mit ausf\u00fchrlichen Informationen in die Standardausgabe.\n" + 
					"-w | --where string\n" + 
					"W\u00e4hlt basierend auf in einer bestimmten Anweisung angegebenen Attributen\n" + 
					"verwaltete Objekte als Ziel aus.\n" + 
					"<power_operation>\n" + 
					"Bestimmt die Stromverbrauchssteuerungsoperation. Es muss einer der\n" + 
					"folgenden Werte sein: PowerOffNow, PowerOn, PowerOnHold,\n" + 
					"PowerOnRelease, Restart, RestartNow, Resume, ShutDown,\n" + 
					"ShutDownAndPowerOff, Support, Suspend\n" 
			 },
			 
			 { "manpage.rpower.header.synopsis",
					"\nÜbersicht:\n" + 
					"rpower [-h |--help] [-L language]\n" + 
					"\n" + 
					"rpower [-v] [-t type] [-L language]\n" + 
					"{-a | -w string | -n list | -N list | -f file} [-t type]\n" + 
					"<power_operation>\n" 
			 },
			 
			 { "msg.verbose.RunningCmd",
					"{0} wird auf dem folgenden verwalteten Objekt ausgef\u00fchrt: {1}\n"
			 },
			 
			 { "exec.error.CommandFailed",
					"Ausf\u00fchrungsfehler: {0} ist auf dem folgenden verwalteten Objekt fehlgeschlagen: {1}\n"
			 },
			 
			 { "manpage.rpower.header.main",
					"\nBefehl rpower \n" + 
					"\n" + 
					"Zweck: \n" + 
					"        rpower - power-management operations\n" 
			 },
			 
			 { "manpage.rpower.header.description",
					"\nBeschreibung:\n" + 
					"Der Befehl \"rpower\" f\u00fchrt Stromverbrauchssteuerungsoperationen auf verwalteten\n" + 
					"Objekten aus. Dieser Befehl kann nur f\u00fcr ungesperrte verwaltete\n" + 
					"Objekte ausgef\u00fchrt werden. \n" 
			 },
			 
			 { "manpage.rpower.header.operands",
					"\nOperanden:\n" + 
					"<power_operation> ist ein Operand und muss einer der folgenden Werte\n" + 
					"sein:\n" + 
					"o  PowerOffNow - Schaltet das System aus\n" + 
					"o  PowerOn - Schaltet das System ein\n" + 
					"o  PowerOnHold - Einschalten und Initialisierung halten. \n" + 
					"o  PowerOnRelease - System nach Anhalten wieder Einschalten. \n" + 
					"o  Restart - Startet das Betriebssystem erneut\n" + 
					"o  RestartNow - Erzwingt einen Neustart des Betriebssystems\n" + 
					"(\u00e4quivalent zu zu Strg+Alt+Entfernen)\n" + 
					"o  Resume - Setzt das Betriebssystem fort\n" + 
					"o  ShutDown - F\u00e4hrt das Betriebssystem herunter\n" + 
					"o  ShutDownAndPowerOff - F\u00e4hrt das Betriebssystem herunter und schaltet\n" + 
					"anschlie\u00dfend das System aus\n" + 
					"o  Support - Listet die f\u00fcr die Zielsysteme unterst\u00fctzten Stromverbrauchs-\n" + 
					"steuerungsoperationen auf\n" + 
					"o  Suspend - Setzt das Betriebssystem aus\n" + 
					"Bei allen Werten muss die Gro\u00df-/Kleinschreibung nicht beachtet werden.\n" + 
					"\n" + 
					"Optionen:" 
			 },
			 
			 { "manpage.rpower.trailer",
					"\nEndstatus:\n" + 
					"0  =  Die Stromverbrauchssteuerungsoperation wurde erfolgreich gestartet.\n" + 
					"1  = Ein Syntaxfehler ist aufgetreten.\n" + 
					"10 =  Eine Datei wurde nicht gefunden.\n" + 
					"20 = Ein verwaltetes Objekt wurde nicht gefunden.\n" + 
					"21 = Eine Gruppe wurde nicht gefunden.\n" + 
					"25 = Ein Nummernformatierungsfehler ist aufgetreten.\n" + 
					"27 = Ein ung\u00fcltiges Attribut wurde angegeben.\n" + 
					"50 =  Eine ung\u00fcltige Stromverbrauchssteuerungsoperation wurde angegeben.\n" + 
					"51 =  Die Stromverbrauchssteuerungsoperation ist fehlgeschlagen.\n" + 
					"52 =  Mindestens ein verwaltetes Objekt war gesperrt.\n" + 
					"\n" + 
					"Beispiele:\n" + 
					"1. Mit dem folgenden Befehl werden alle verwalteten Objekte in der Gruppe\n" + 
					"\"bladecenter1\" erneut gestartet:\n" + 
					"dircli rpower -N bladecenter1 restart\n" 
			 },
			 
			 { "manpage.option.all.rpower",
					"\n" + 
					"-a | --all\n" + 
					"W\u00e4hlt alle verwalteten Objekte als Ziel aus." 
			 },
			 
			 { "msg.verbose.CommandComplete",
					"{0} wurde auf dem folgenden verwalteten Objekt erfolgreich ausgef\u00fchrt: {1}\n"
			 } 
		};

	/**
	 * Returns the shared static array itself, not a copy. ListResourceBundle calls this once, when
	 * it builds its lookup map, and answers every later getString or getObject from that map. So a
	 * change to the rows after the first lookup is never seen by callers.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
