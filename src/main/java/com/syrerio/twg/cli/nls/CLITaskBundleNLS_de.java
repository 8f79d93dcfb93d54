package com.syrerio.twg.cli.nls;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle, which requires getContents. That base class serves getString and
 * getObject from the table below. Keys missing here are looked up in the parent bundle, if the
 * loading chain sets one.
 */
public class CLITaskBundleNLS_de extends ListResourceBundle {
  static private final Object[][] contents = {

	/*
	 * Man pages for the following dircli commands:
	 *
     * - lstask
     * - runtask
	 */

	// Common
	{"manpage.option.option", "\nOptionen:"},
	{"manpage.option.groups.run.1", "\n-N | --groups list\n" +
	"W\u00e4hlt die Gruppen als Ziel aus, f\u00fcr die die Subtask ausgef\u00fchrt wird.\n"},
	{"manpage.option.groups.ls.1", "\n-N | --groups list\n" +
	"W\u00e4hlt die Gruppen als Ziel aus, f\u00fcr die der Ausf\u00fchrungsstatus f\u00fcr\neine bestimmte Subtask angezeigt wird.\n"},
	{"manpage.option.names.1", "\n-n | --names list\n" +
	"W\u00e4hlt die verwalteten Objekte als Ziel aus, f\u00fcr die der Ausf\u00fchrungsstatus\n" +
	"f\u00fcr eine bestimmte Subtask angezeigt wird.\n"},

	// Subtask Other

	{"manpage.option.subtask.1", "\n-s | --subtask sub_task\n" +
	"Gibt eine bestimmte Subtask an. Dabei steht \"sub_task\" f\u00fcr eine der\n" +
	"folgenden M\u00f6glichkeiten:"},
	{"manpage.option.subtask.2", "\n" +
	"o  Eindeutige Job-Objekt-ID. Diese muss im Hexadezimalformat angegeben\n" +
	"werden und gilt nur f\u00fcr nicht interaktive Subtasks.\n" +
	"(Interaktive Subtasks haben die Job-ID \"0x0\".)\n" +
	"o  Eindeutige Task-ID-Zeichenfolge. Diese erfordert das folgende Format:\n" +
	"task_id_string/subtask_id_string.\n" +
 	"Die Task-ID-Zeichenfolge muss mit einem Prozentzeichen (%) beginnen,\n" +
	"wie z. B. %bluelight.ON/ BlueLight_ON. task_id_string und\n" +
	"subtask_id_string (Task-ID- und Subtask-ID-Zeichenfolge) k\u00f6nnen gleich\n" +
	"sein; in diesem Fall m\u00fcssen beide angegeben werden.\n" +
	"o  Subtask-ID-Zeichenfolge. Subtask-ID-Zeichenfolgen sind m\u00f6glicherweise nicht eindeutig.\n" +
	"Die Subtask-ID-Zeichenfolge muss mit einem Prozentzeichen\n" +
	"(%) beginnen.\n" +
	"o  Subtaskname. Subtasknamen richten sich nach den jeweiligen L\u00e4nder-\n" +
	"einstellungen und sind m\u00f6glicherweise nicht f\u00fcr alle Subtasks vorhanden.\n\n" +
	"Ein Ausf\u00fchrungsfehler wird angezeigt, wenn der angegebene Subtaskwert nicht zur\n" +
	"eindeutigen Bestimmung der Subtask verwendet werden kann. Verwenden Sie die Option\n" +
	"\"verbose\", um eindeutige Subtask-IDs aufzulisten.\n"},
	{"manpage.option.oid", "\n-o | --oid\n" +
	"Listet die Objekt-IDs f\u00fcr Tasks und verwaltete Objekte sowie die\n" +
	"Job-IDs f\u00fcr Subtasks auf. Die Job-ID \"0x0\" kennzeichnet eine\n" +
	"interaktive Subtask.\n"},
	{"manpage.option.pipe", "\n-p | --pipe\n" +
	"Listet nur die Objekt-IDs f\u00fcr Tasks und verwaltete Objekte sowie\n" +
	"die Job-IDs f\u00fcr Subtasks auf.\n"},
	{"manpage.option.tasklist", "\n-T | --tasks list\n" +
	"W\u00e4hlt die Tasks als Ziel aus, f\u00fcr die die Subtaskstatusinformationen\n"+
	"angezeigt werden. Dabei steht list f\u00fcr eine durch Kommata getrennte Liste mit Tasknamen,\n"+
	"eindeutigen Task-Objekt-IDs (OIDs) oder eindeutigen Task-Zeichenfolgen-IDs. Beachten\n"+
	"Sie Folgendes:\n"+
	"o  OID-Werte (Objekt-ID) m\u00fcssen im Hexadezimalformat angegeben\n"+
	"werden.\n"+
	"o  Enth\u00e4lt ein Name ein Leerzeichen, schlie\u00dfen Sie den Namen in\n"+
	"Anf\u00fchrungszeichen ein. Enth\u00e4lt ein Name ein Komma, setzen Sie vor\n"+
	"das Komma einen Backslash (\\).\n"+
	"o  Zeichenfolgen-IDs muss ein Prozentzeichen (%) vorangestellt sein.\n"},
	{"manpage.option.id", "\n-i | --id\n" +
	"Listet die eindeutige Task- oder Subtask-ID-Zeichenfolge auf.\n"},

	// Subtask Run
	{"manpage.option.all", "\n-a | --all\n" +
	"F\u00fchrt die Subtask auf allen verwalteten Objekten aus.\n"},
	{"manpage.option.wait", "\n-W | --wait seconds\n"+
	"Gibt die zu wartenden Sekunden an, bevor {0} die Ausf\u00fchrungs-\n" +
	"ergebnisse auflistet. Wird z. B. hier der Wert 15 angegeben, wartet\n" +
	"{0} 15 Sekunden, bevor die Ergebnisse aufgelistet\n" +
	"werden. Ist die Task noch nicht abgeschlossen, werden die Ergebnisse\n" +
	"unabh\u00e4ngig davon angezeigt. Wird der Wert 0 angegeben, wartet {0}\n" +
	"eine unbestimmte Zeit, bevor die Ergebnisse aufgelistet werden.\n"},
	{"manpage.option.execid",
	"\n-e | --exec ID\n"+
	"Listet den Ausf\u00fchrungsstatus f\u00fcr die angegebenen Subtasks und die\n"+
	"verwalteten Objekte auf.\n"},
	{"msg.RuntaskSuccess",
	"Ausf\u00fchrungs-ID = {0}\n"},
    {"usage.err.SubtaskNotTargeted",
	"Syntaxfehler: Die Subtask kann f\u00fcr die den angegebenen Objekte nicht als Ziel ausgew\u00e4hlt werden.\n"},

	// Subtask List
	{"manpage.option.executable", "\n-E | --executable\n" +
	"Listet die nicht interaktiven Subtasks auf, die geplant werden k\u00f6nnen. Diese\n" +
	"Ausgabe kann die Eingabe f\u00fcr den Befehl \"runtask\" liefern.\n"},
	{"manpage.option.long", "\n-l | --long\n" +
	"Listet Task- und Subtaskinformationen im langen Format auf.\n" +
	"Die folgenden Informationen werden angezeigt:\n" +
	"o  Taskname\n" +
	"o  Subtaskname\n" +
	"o  Auswahlflag f\u00fcr Subtask\n" +
	"o  Interaktives Flag f\u00fcr Subtask\n" +
	"o  Ausf\u00fchrungsstatus der Subtask\n\n" +
	"Der Subtaskname ist m\u00f6glicherweise nicht eindeutig. F\u00fcr interaktive\n" +
	"Subtasks werden keine Ausf\u00fchrungsergebnisse angezeigt.\n"},
	{"manpage.lstask.header",
	"\nBefehl \"lstask\"\n \n Zweck:\n"+
	"lstask - Listet die {0} Tasks auf\n \n "+
	"\u00dcbersicht:\n"+
	"dircli lstask [-h | --help] [-L language]\n \n"+
	"dircli lstask [-L language] [-v] [-p | [-i][-o]]\n"+
	"-s subtask \n"+
	"[-e ID [-t type |-w string |-N list |-f file | [-n] list]]\n \n"+
	"dircli lstask [-L language] [-v] [-p | [-i][-o]] [-l]\n"+
	"[-f file | [-T] list]]\n \n"+
	"dircli lstask [-L language] [-v] [-E] [-o] [-i]\n \n "+
	"Beschreibung:\n"+
	"Der Befehl \"lstask\" listet die in {0} definierten Tasks auf.\n\n"+
	"Wenn keine Tasks gesondert als Ziel ausgew\u00e4hlt werden, listet der\n"+
	"Befehl \"lstask\" alle {0} Tasks auf.\n\n"+
	"Wenn keine Anzeigeoptionen angegeben werden, wird nur der Taskname\n"+
	"angezeigt. Der Taskname ist m\u00f6glicherweise nicht eindeutig. Verwenden Sie die\n"+
	"Option \"-o | --oid\" oder \"-i | --id\", um eindeutige IDs aufzulisten.\n\n"+
	"Operanden:\n"+
	"F\u00fcr den Befehl \"lstask\" kann optional eine Taskliste als Operand angegeben werden.\n"+
	"Der Taskliste kann auch die Option \"-T | --tasks\" vorangestellt werden.\n"+
		"\nOptionen:"},
	{"manpage.lstask.trailer",
	"\nEndstatus:\n" +
	"0  = Die Tasks wurden erfolgreich aufgelistet.\n" +
	"1  = Ein Syntaxfehler ist aufgetreten.\n" +
	"10 = Die Datei wurde nicht gefunden.\n" +
	"20 = Ein verwaltetes Objekt wurde nicht gefunden.\n" +
	"22 = Eine Task wurde nicht gefunden.\n" +
	"25 = Ein Nummernformatierungsfehler ist aufgetreten.\n" +
	"50 = Eine Subtask wurde nicht gefunden.\n" +
	"51 = Eine Subtask ist nicht eindeutig.\n" +
	"53 = Die Ausf\u00fchrungs-ID wurde nicht gefunden.\n\n" +
	"Beispiele:\n" +
	"1. Der folgende Befehl listet alle {0} Tasks auf:\n"+
	"\ndircli lstask\n\n"+
	"Die Ausgabe \u00e4hnelt der folgenden:\n"+
	"\nBladeCenter Assistant/BladeCenter Configuration Manager\n"+
	"Inventory\n"+
	"Power Management/Shutdown\n"+
	"Power Management/Power On\n"+
	"... "+
	"\n"+
	"\n2. Der folgende Befehl listet die Task-ID f\u00fcr die Task mit der Bezeichnung\n"+
	"\"BladeCenter Assistant/BladeCenter Configuration Manager\" auf:\n"+
	"\ndircli lstask -oT \"BladeCenter Assistant/BladeCenter\n"+
	"Configuration Manager\"\n\n"+
	"Die Ausgabe \u00e4hnelt der folgenden:\n"+
	"\nBladeCenter Assistant/BladeCenter Configuration Manager, 0x3D\n"+
	"\n3. Der folgende Befehl listet Informationen im langen Format f\u00fcr die Task\n"+
	"mit der ID \"0x40\" auf:\n"+
	"\ndircli lstask -olT 0x40\n"+
	"\nDie Ausgabe \u00e4hnelt der folgenden:\n"+
	"\nPower management/ShutDown, 0x40:\n"+
	"ST.1.name = Power Management/ShutDown, 0x4A\n"+
	"ST.1.targeted = true\n"+
	"ST.1.interactive = false\n"+
	"ST.1.exec.1.stat = Active\n"+
	"ST.1.exec.1.stat.client.0 = '{Sys1, 0x1A}', Pending\n"+
	"ST.1.exec.1.stat.client.1 = '{Sys2, 0x2B}', Failed\n"+
	"ST.1.exec.2.stat = Complete\n"+
	"ST.1.exec.2.stat.client.0 = '{ServerA, 0x5F}', Complete\n"+
	"ST.1.exec.2.stat.client.1 = '{ServerB, 0x6B}', Failed\n"+
	"\nBeachten Sie, dass Task- und Subtaskname in diesem Beispiel gleich sind.\n"+
	"\n4. Der folgende Befehl listet den Job-Ausf\u00fchrungsstatus f\u00fcr die Subtask auf, die\n"+
	"der Task-ID-Zeichenfolge \"%com.ibm.sysmgt.powerapi.ShutDown\" zugeordnet ist:\n"+
	"\ndircli lstask -os \"%com.ibm.sysmgt.powerapi.ShutDown\"\n"+
	"\nDie Ausgabe \u00e4hnelt der folgenden:\n"+
	"\nPower management/ShutDown, 0x4A:\n"+
	"ST.targeted = true\n"+
	"ST.interactive = false\n"+
	"ST.1.exec.1.stat = Active\n"+
	"ST.1.exec.1.stat.client.0 = '{Sys1, 0x1A}', Pending\n"+
	"ST.1.exec.1.stat.client.1 = '{Sys2, 0x2B}', Failed\n"+
	"ST.1.exec.2.stat = Complete\n"+
	"ST.1.exec.2.stat.client.0 = '{ServerA, 0x5F}', Complete\n"+
	"ST.1.exec.2.stat.client.1 = '{ServerB, 0x6B}', Failed\n"+
	"\n5. Der folgende Befehl listet den Job-Ausf\u00fchrungsstatus auf, der der Job-ID\n"+
	"\"0x15\" und Ausf\u00fchrung \"1\" zugeordnet ist:\n"+
	"\ndircli lstask -s 0x15 -e 1\n"+
	"\nDie Ausgabe \u00e4hnelt der folgenden:\n"+
	"\nST.1.exec.1.stat = Active\n"+
	"ST.1.exec.1.stat.client.0 = Sys1, Pending\n"+
	"ST.1.exec.1.stat.client.1 = Sys2, Failed\n"+
	"\n6. Der folgende Befehl listet den Job-Ausf\u00fchrungsstatus auf, der der Task-ID-\n"+
	"Zeichenfolge \"%com.ibm.sysmgt.powerapi.ShutDown/com.ibm"+
	"\nsysmgt.powerapi.PowerOn\" und der Ausf\u00fchrung \"1\" zugeordnet ist:\n"+
	"\ndircli lstask -s %com.ibm.sysmgt.powerapi.PowerOn/com.ibm.\n"+
	"sysmgt.powerapi.PowerOn -e 1\n"+
	"\nDie Ausgabe \u00e4hnelt der folgenden:\n"+
	"\nST.1.exec.1.stat = Active\n"+
	"ST.1.exec.1.stat.client.0 = Sys1, Pending\n"+
	"ST.1.exec.1.stat.client.1 = Sys2, Failed\n"+
	"\nBeachten Sie, dass die Task-ID- und Subtask-ID-Zeichenfolge gleich sind.\n"+
	"Dieser Befehl erzielt die gleichen Ergebnisse wie Beispiel 5.\n"+
	"\n7. Der folgende Befehl listet den Job-Ausf\u00fchrungsstatus f\u00fcr die Subtask,\n"+
	"die der ID-Zeichenfolge \"%com.ibm.sysmgt.powerapi."+
	"\nShutDown\", Ausf\u00fchrungs-ID \"1\" zugeordnet ist, und f\u00fcr das verwaltete\n"+
	"Objekt \"Sys1\" auf:\n"+
	"\ndircli lstask -s \"%com.ibm.sysmgt.powerapi.ShutDown\" -e 1\n-n Sys1\n"+
	"\nDie Ausgabe \u00e4hnelt der folgenden:\n"+
	"\nSys1, Pending\n"+
	""},

	{"manpage.runtask.header",
	"\nBefehl \"runtask\"\n"+
	"\nZweck:\n"+
	"runtask - F\u00fchrt eine nicht interaktive Subtask aus\n"+
	"\n\u00dcbersicht:\n"+
	"dircli runtask [-h | --help] [-L language]\n"+
	"\ndircli runtask [-L language] [-v] [-t type] [-W seconds]\n"+
	"{-a | -w string | -n list | -N list | -f file}\n"+
	"<subtask>\n"+
	"\nBeschreibung:\n"+
	"F\u00fchrt eine nicht interaktive Task auf den als Ziel ausgew\u00e4hlten verwalteten Objekten aus.\n"+
	"\nOperanden:\n"+
	"<subtask>\n"+
	"\nDie Subtask kann \u00fcber eines der folgenden Formate angegeben werden:\n"+
	"o  Eindeutige Objekt-ID des Jobs. Diese muss im Hexadezimalformat angegeben\n" +
	"werden und gilt nur f\u00fcr nicht interaktive Subtasks.\n" +
	"(Interaktive Subtasks haben die Job-ID \"0x0\".)\n" +
	"o  Eindeutige Task-ID-Zeichenfolge. Diese erfordert das folgende Format:\n" +
	"task_id_string/subtask_id_string.\n" +
 	"Die Task-ID-Zeichenfolge muss mit einem Prozentzeichen (%) beginnen,\n" +
	"wie z. B. %bluelight.ON/ BlueLight_ON. task_id_string und\n" +
	"subtask_id_string (Task-ID- und Subtask-ID-Zeichenfolge) k\u00f6nnen gleich\n" +
	"sein; in diesem Fall m\u00fcssen beide angegeben werden.\n" +
	"o  Subtask-ID-Zeichenfolge. Subtask-ID-Zeichenfolgen sind m\u00f6glicherweise nicht eindeutig.\n" +
	"Die Subtask-ID-Zeichenfolge muss mit einem Prozentzeichen\n" +
	"(%) beginnen.\n" +
	"o  Subtaskname. Subtasknamen richten sich nach den jeweiligen L\u00e4nder-\n" +
	"einstellungen und sind m\u00f6glicherweise nicht f\u00fcr alle Substasks vorhanden.\n\n" +
	"Ein Ausf\u00fchrungsfehler wird angezeigt, wenn der angegebene Subtaskwert nicht zur\n" +
	"eindeutigen Bestimmung der Subtask verwendet werden kann. Verwenden Sie die Option\n" +
	"\"verbose\", um eindeutige Subtask-IDs aufzulisten.\n"},
	{"manpage.runtask.trailer",
	"\nEndstatus:\n"+
	"0  = Die Task wurde erfolgreich gestartet.\n"+
	"1  = Ein Syntaxfehler ist aufgetreten.\n"+
	"10 = Die Datei wurde nicht gefunden.\n"+
	"20 = Ein verwaltetes Objekt wurde nicht gefunden.\n"+
	"21 = Eine Gruppe wurde nicht gefunden.\n"+
	"25 = Ein Nummernformatierungsfehler ist aufgetreten.\n"+
	"26 = Ein ung\u00fcltiger Objekttyp wurde angegeben.\n"+
	"50 = Eine Subtask wurde nicht gefunden.\n"+
	"51 = Eine Subtask ist nicht eindeutig.\n"+
	"52 = Die Subtask ist interaktiv.\n"+
	"53 = Die Subtask ist fehlgeschlagen. Mindestens ein Objekt war gesperrt.\n"+
	"54 = Die Task konnte nicht gestartet werden.\n"+
	"\n"+
	"Beispiele:\n"+
	"1. Der folgende Befehl f\u00fchrt die Subtask mit der ID-Zeichenfolge \"%bluelight_ON\"\n"+
	"auf dem verwalteten Objekt \"websvr\" aus:\n"+
	"dircli runtask -n websvr %bluelight_ON\n"},


	/*
	 * Usage messages for the following dircli commands:
	 *
     * - lstask
     * - runtask
	 */

	// Errors
	{"usage.err.NoSubtask", "Syntaxfehler: Es wurde keine Subtask angegeben.\n" +
   	"Weitere Informationen erhalten Sie \u00fcber die Option \"--help\".\n"},
	{"usage.err.InteractSubtaskNoActivations", "Syntaxfehler: " +
	"Interaktive Subtasks verf\u00fcgen \u00fcber keine Ausf\u00fchrungs-IDs.\n" +
   	"Weitere Informationen erhalten Sie \u00fcber die Option \"--help\".\n"},
	{"usage.err.OnlyOneOperand", "Syntaxfehler: " +
	"Der Befehl akzeptiert nur einen Operanden.\n" +
   	"Weitere Informationen erhalten Sie \u00fcber die Option \"--help\".\n"},

	// lstask
	{"usage.display.lstask",
	"\nSyntax: dircli lstask [-h | --help] [-L language]\n" +
	"\ndircli lstask [-L language] [-v] [-p | [-i][-o]]\n" +
	"-s subtask\n" +
	"[-e ID [-w string |-N list |-f file | [-n] list] [-t type]\n" +
	"\ndircli lstask [-L language] [-v] [-p | [-o] [-i]] [-l]\n" +
	"[-f file | [-T] list]]\n" +
	"\ndircli lstask [-L language] [-v] [-E] [-o] [-i]\n" +
	"\n-E | --executable\n" +
	"Listet nicht interaktive Tasks auf, die geplant werden k\u00f6nnen\n" +
	"-e | --exec ID\n" +
	"Gibt eine Ausf\u00fchrungs-ID an\n" +
	"-f | --file file\n" +
	"W\u00e4hlt die verwalteten Objekte als Ziel aus, die in einer Datei oder\n" +
	"der Standardeingabepipe angegeben sind\n" +
	"-h | -?\n" +
	"Zeigt eine kurze Hilfe an\n" +
    "--help\n" +
    "Zeigt die vollst\u00e4ndige Hilfe an (\u00e4quivalent zur Man-Page)\n" +
	"-i | --id\n" +
	"Listet die Task-Zeichenfolgen-ID hinter dem Tasknamen auf\n" +
	"-L | --lang language\n" +
	"Gibt die L\u00e4ndereinstellung f\u00fcr die Ausf\u00fchrung des Befehls an\n" +
	"-l | --long\n" +
	"Zeigt die Taskinformationen im langen Format an\n" +
	"-N | --groups list\n" +
	"W\u00e4hlt die Gruppen als Ziel aus, die in einer durch Kommata getrennten\n" +
	"Liste mit Gruppennamen oder -IDs angegeben sind\n" +
	"-n | --names list\n" +
	"W\u00e4hlt die verwalteten Objekte als Ziel aus, die in einer durch Kommata\n" +
	"getrennten Liste mit Namen oder IDs von verwalteten Objekten angegeben sind\n" +
	"-o | --oid\n" +
	"Gibt an, dass die Objekt-ID neben anderen Informationen angezeigt\n" +
	"wird\n" +
	"-p | --pipe\n" +
	"Gibt an, dass nur die Objekt-ID angezeigt werden soll\n" +
	"-s | --subtask subtask\n" +
	"W\u00e4hlt durch die Angabe einer Subtask-ID, einer Task-ID-Zeichenfolge, einer\n" +
	"Subtask-ID-Zeichenfolge oder eines Subtasknamens eine Task als Ziel aus\n" +
	"-T | --tasks list\n" +
	"W\u00e4hlt eine durch Kommata getrennte Liste mit Tasks als Ziel aus\n" +
	"-t | --type type\n" +
	"Filtert die als Ziel ausgew\u00e4hlten verwalteten Objekte, um nur einen bestimmten Typ von\n" +
	"verwalteten Objekten auszuw\u00e4hlen\n" +
	"-v | --verbose\n" +
	"Schreibt Nachrichten mit ausf\u00fchrlichen Informationen in die Standardausgabe\n" +
	"-w | --where string\n" +
	"W\u00e4hlt basierend auf in einer bestimmten Anweisung angegebenen Attributen\n" +
	"von verwalteten Objekten verwaltete Objekte als Ziel aus\n"},

	// runtask
	{"usage.display.runtask",
	"\nSyntax: dircli runtask [-h | --help] [-L language]\n" +
	"\ndircli runtask [-L language] [-v] [-t type] [-W seconds]\n" +
	"{-a | -w string | -N list | -f file | -n list}\n" +
	"<subtask>\n" +
	"\n-a | --all\n" +
	"F\u00fchrt die Subtask auf allen verwalteten Objekten aus\n" +
	"-f | --file file\n" +
	"W\u00e4hlt die verwalteten Objekte als Ziel aus, die in einer Datei oder\n" +
	"der Standardeingabepipe angegeben sind\n" +
	"-h | -?\n" +
	"Zeigt eine kurze Hilfe an\n" +
    "--help\n" +
    "Zeigt die vollst\u00e4ndige Hilfe an (\u00e4quivalent zur Man-Page)\n" +
	"-L | --lang language\n" +
	"Gibt die L\u00e4ndereinstellung f\u00fcr die Ausf\u00fchrung des Befehls an\n" +
	"-N | --groups list\n" +
	"W\u00e4hlt die Gruppen als Ziel aus, die in einer durch Kommata getrennten\n" +
	"Liste mit Gruppennamen oder -IDs angegeben sind.\n" +
	"-n | --names list\n" +
	"W\u00e4hlt die verwalteten Objekte als Ziel aus, die in einer durch Kommata\n" +
	"getrennten Liste mit Namen oder IDs von verwalteten Objekten angegeben sind\n" +
	"-t | --type type\n" +
	"Filtert die als Ziel ausgew\u00e4hlten verwalteten Objekte, um nur einen bestimmten Typ von\n" +
	"verwalteten Objekten auszuw\u00e4hlen.\n" +
	"-v | --verbose\n" +
	"Schreibt Nachrichten mit ausf\u00fchrlichen Informationen in die Standardausgabe\n" +
	"-W | --wait seconds\n" +
	"Gibt die Sekunden an, die {0} wartet, bevor die\n" +
	"Ausf\u00fchrungsergebnisse angezeigt werden\n" +
	"-w | --where string\n" +
	"W\u00e4hlt basierend auf in einer bestimmten Anweisung angegebenen Attributen\n" +
	"von verwalteten Objekten verwaltete Objekte als Ziel aus\n" +
	"<subtask>\n" +
	"Gibt die ausgef\u00fchrte Subtask an\n" +
	""},

	// Exec
	{"exec.err.NoValidTargets", "Ausf\u00fchrungsfehler: Es wurden keine g\u00fcltigen Ziele angegeben.\n"},
	{"exec.err.RunTaskFailed", "Ausf\u00fchrungsfehler: Die Subtask kann nicht ausgef\u00fchrt werden.\n"},
	{"exec.err.RunTaskUnsup", "Ausf\u00fchrungsfehler: Das folgende verwaltete Objekt wird nicht unterst\u00fctzt: {0}\n"},
	{"exec.err.SubtaskInteractive",
   	"Ausf\u00fchrungsfehler: Die folgende Subtask kann nicht von der Befehlszeile aus ausgef\u00fchrt werden: {0}\n"},
	{"exec.err.NoActivationsFound",
	"Ausf\u00fchrungsfehler: F\u00fcr die folgende Subtask wurden keine Ausf\u00fchrungsdatens\u00e4tze gefunden: {0}\n"},
	{"exec.err.ActivationNotFound",
	"Ausf\u00fchrungsfehler: F\u00fcr die folgende Subtask wurde Ausf\u00fchrung {0} nicht gefunden: {1}\n"},

	};

	/**
	 * Returns the static table itself on every call, not a copy. ListResourceBundle calls this
	 * when the first key is looked up and then keeps its own map of the pairs. As a result, the
	 * table is read once per bundle instance rather than on each lookup.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
