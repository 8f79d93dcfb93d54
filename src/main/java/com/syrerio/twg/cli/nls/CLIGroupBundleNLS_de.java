/*
 * German-language message table for a command-line tool that creates, changes, lists and removes
 * groups of managed objects, with the commands named mkgp, chgp, lsgp and rmgp. The class extends
 * ListResourceBundle, so its only job is to hand the library an array of key and text pairs
 * through getContents. The library then builds its own lookup table from that array. The "_de"
 * suffix on the class name is what ResourceBundle.getBundle matches when a German locale is
 * requested. Keys fall into families by prefix: short syntax help (usage.display), syntax errors
 * (usage.err), run-time errors and warnings (exec.err, exec.warn), verbose success notices
 * (msg.verbose) and manual-page pieces (manpage), which are split into header, option and trailer
 * parts per command.
 */
package com.syrerio.twg.cli.nls;

import java.util.ListResourceBundle;

/**
 * Declares no constructor, so it keeps the implicit public no-argument one.
 * ResourceBundle.getBundle needs that constructor to create the bundle by reflection. Any key not
 * found here is looked up in the parent bundles that getBundle chains in. If no bundle has the
 * key, getString or getObject throws MissingResourceException rather than returning null.
 */
public class CLIGroupBundleNLS_de extends ListResourceBundle {
        /**
         * Returns the static contents array itself, not a new array, on every call.
         * ListResourceBundle calls this when it first builds its key-to-value map and serves later
         * lookups from that map. Editing the array after the first lookup therefore has no effect
         * on a bundle that is already loaded. The method is declared public here, which widens the
         * protected access of the method it overrides.
         */
        public Object[][] getContents () {
                return contents;
        }
	private static final Object[][] contents = {
		{
			"msg.verbose.MKGPSuccess", "Die folgende Gruppe wurde erfolgreich erstellt: {0}\n"}
		,{
			"manpage.chgp.header.operands", "\nOperanden:\nF\u00fcr den Befehl \"chgp\" kann ein Gruppenname oder eine -ID als Operand angegeben werden. Dies\nist erforderlich, wenn die Option \"-f | --file\" nicht verwendet wird.\n\nOptionen:"}
		,{
			"exec.warn.MKGPTaskInvisible", "Sie haben eine taskbasierte Gruppe erstellt, die eine Task ohne Symbol verwendet.\nSie k\u00f6nnen die Gruppendefinition nicht \u00fcber die IBM Director-Konsole anzeigen: {0}\n"}
		,{
			"manpage.option.rename.chgp", "\n-m | --move new_name\nBenennt die als Ziel ausgew\u00e4hlte Gruppe in new_name um.\n"}
		,{
			"usage.err.ActionNotChosen", "Syntaxfehler: Es muss eine Operation angegeben werden.\nWeitere Informationen erhalten Sie \u00fcber die Option \"--help\".\n"}
		,{
			"msg.verbose.RMGPGrpCatSuccess", "Die folgende Gruppenkategorie wurde erfolgreich entfernt: {0}\n"}
		,{
			"manpage.option.long", "\n-l | --long\nGibt an, dass die Ausgabe im folgenden Format angezeigt wird:"}
		,{
			"usage.err.CHGPCInvalidNumberOfGroups", "Syntaxfehler: Verwenden Sie die Option \"-f\", um mehrere Gruppen gleichzeitig zu \u00e4ndern.\nWeitere Informationen erhalten Sie \u00fcber die Option \"--help\".\n"}
		,{
			"usage.display.lsgp", "\nSyntax: dircli lsgp [-h | --help] [-L language]\n\ndircli lsgp [-L language] [-v] [-d symbol] [-o | -p]\n[-A key_1,key_2,...key_n [-s] | -F | -l ]\n[-f file | -n list | [-N] list]\n\n-A | --attribute key_1,key_2,...key_n\nGibt die Gruppenattribute an, die angezeigt werden sollen\n-d | --delimiter symbol\nGibt den Begrenzer zum Trennen von Datens\u00e4tzen an\n-F | --format\nGibt an, dass die Ausgabe in einem Format, das f\u00fcr eine Umleitung\ngeeignet ist, angezeigt wird\n-f | --file file\nW\u00e4hlt die Objekte als Ziel aus, die in einer Datei oder der Standardeingabepipe angegeben sind\n-h | -?\nZeigt eine kurze Hilfe an\n--help\nZeigt die vollst\u00e4ndige Hilfe an (\u00e4quivalent zur Man-Page)\n-L | --lang language\nGibt die L\u00e4ndereinstellung f\u00fcr die Ausf\u00fchrung des Befehls an\n-l | --long\nGibt an, dass die Ausgabe im langen Format angezeigt wird\n-N | --groups list\nW\u00e4hlt die Gruppen als Ziel aus, die in einer Liste mit Gruppennamen und -IDs angegeben sind\n-n | --names list\nW\u00e4hlt die verwalteten Objekte als Ziel aus, die in einer Liste mit\nNamen oder IDs von verwalteten Objekten angegeben sind\n-o | --oid\nGibt an, dass die Objekt-ID neben anderen Informationen angezeigt\nwird\n-p | --pipe\nGibt an, dass nur die Objekt-ID angezeigt werden soll\n-s | --sort\nSortiert die Ausgabe basierend auf dem Wert des ersten\nangegebenen Attributs.\n-v | --verbose\nSchreibt Nachrichten mit ausf\u00fchrlichen Informationen in die Standardausgabe\n"}
		,{
			"msg.verbose.RMGPGrpSuccess", "Die folgende Gruppe wurde erfolgreich entfernt: {0}\n"}
		,{
			"manpage.rmgp.trailer", "\nEndstatus:\n0  = Die Gruppe wurde erfolgreich gel\u00f6scht.\n1  = Ein Syntaxfehler ist aufgetreten.\n10 = Die Datei wurde nicht gefunden.\n21 = Eine Gruppe wurde nicht gefunden.\n25 = Ein Nummernformatierungsfehler ist aufgetreten.\n50 = Die Gruppe ist schreibgesch\u00fctzt.\n52 = Die Gruppe kann nicht gel\u00f6scht werden.\n\nBeispiele:\n1. Der folgende Befehl l\u00f6scht group1 und group2:\ndircli rmgp group1,group2\n\n2.  Der folgende Befehl l\u00f6scht die Gruppen, die in\nder Datei \"file.txt\" angegeben sind:\ndircli rmgp -f file.txt\n"}
		,{
			"manpage.option.names.1", "\n-n | --names list\nListet die Gruppen auf, zu denen die angegebenen verwalteten Objekte geh\u00f6ren.\n"}
		,{
			"usage.err.CHGPFInvalidGroup", "Syntaxfehler: Die folgende Gruppe wurde nicht gefunden: {0}\n\u00dcberpr\u00fcfen Sie die Eingabedatei.\nWeitere Informationen erhalten Sie \u00fcber die Option \"--help\".\n"}
		,{
			"manpage.option.groups.1", "\n-N | --groups list\nListet Informationen zu den angegebenen Gruppen auf.\n"}
		,{
			"manpage.chgp.header.main", "\nBefehl \"chgp\"\n\nZweck:\nchgp - \u00c4ndert Gruppen\n"}
		,{
			"manpage.rmgp.header.operands", "\nOperanden:\nF\u00fcr den Befehl \"rmgp\" kann eine Eingabeliste als Operand angegeben werden. Hierbei\nkann es sich um ein Argument zur Option \"-f\" oder \"-N\" handeln.\n\nOptionen:"}
		,{
			"usage.err.NoOperandsSupportedWithFileOption", "Syntaxfehler: Operanden k\u00f6nnen nicht mit der Option \"-f\" verwendet werden.\nDie folgenden Argumente sind ung\u00fcltig: {0}\nWeitere Informationen erhalten Sie \u00fcber die Option \"--help\".\n"}
		,{
			"exec.err.MkgpTypeInvalid", "Ausf\u00fchrungsfehler: Der folgende Gruppentyp ist ung\u00fcltig: {0}\n"}
		,{
			"msg.verbose.CHGPExtended", "Die folgende Gruppe wurde erfolgreich erweitert: {0}\n"}
		,{
			"usage.display.rmgp", "\nSyntax: dircli rmgp [-h | --help] [-L language]\n\ndircli rmgp [-L language] [-v] {-f file | [-N] list}\n\n-f | --file file\nGibt an, dass die Daten zu den Gruppen \u00fcber eine Eingabedatei oder\ndie Standardeingabepipe bereitgestellt werden\n-h | -?\nZeigt eine kurze Hilfe an\n--help\nZeigt die vollst\u00e4ndige Hilfe an (\u00e4quivalent zur Man-Page)\n-L | --lang language\nGibt die L\u00e4ndereinstellung f\u00fcr die Ausf\u00fchrung des Befehls an\n-N | --groups group_list\nGibt an, dass die Daten zu den Gruppen \u00fcber eine durch Kommata\ngetrennte Liste bereitgestellt werden\n-v | --verbose\nSchreibt Nachrichten mit ausf\u00fchrlichen Informationen in die Standardausgabe\n"}
		,{
			"usage.err.CHGPFInvalidNumberOfGroups", "Syntaxfehler: Es wurden zwei oder mehr Gruppen angegeben"}
		,{
			"manpage.option.file.2.mkgp", "\nBeispiel:\ngroup1:Static:mo_id1,mo_id2,...\ngroup2:Task:task_id1,task_id2,..\ngroup3:GroupCategory:group_id1,group_id2,..\n"}
		,{
			"manpage.mkgp.header.synopsis", "\n\u00dcbersicht:\ndircli mkgp [-h | --help] [-L language]\n\ndircli mkgp [-L language] [-v]\n{-f file | {-n list | -T list | -N list} <group_name>}\n"}
		,{
			"exec.err.ChgpDefInvalid", "Ausf\u00fchrungsfehler: Das folgende Eingabedatenformat ist ung\u00fcltig: {0}\n"}
		,{
			"manpage.option.tasks.mkgp", "\n-T | --tasks list\nErstellt eine taskbasierte Gruppe. Bei list handelt es sich um eine durch\nKommata getrennte Liste mit Tasknamen, Task-IDs oder Task-ID-Zeichenfolgen.\n"}
		,{
			"exec.err.FormatDupDefinitionV", "Die folgenden Objekte sind nicht eindeutig: {0}\n"}
		,{
			"exec.err.GrpNotCreated", "Ausf\u00fchrungsfehler: Die folgende Gruppe wurde nicht erstellt, weil keine g\u00fcltige Definition angegeben wurde: {0}\n"}
		,{
			"usage.err.GroupIsReadOnly", "Syntaxfehler: Die Gruppe ist schreibgesch\u00fctzt und kann nicht ge\u00e4ndert werden.\nWeitere Informationen erhalten Sie \u00fcber die Option \"--help\".\n"}
		,{
			"usage.display.mkgp", "\nSyntax: dircli mkgp [-h | --help] [-L language]\n\ndircli mkgp [-L language] [-v]\n{-f file | {-n list | -T list | -N list} <group_name>}\n\n-f | --file file\nErstellt die Gruppen, die in einer Datei oder der Standard-\neingabepipe angegeben sind -h | -?\nZeigt eine kurze Hilfe an\n--help\nZeigt die vollst\u00e4ndige Hilfe an (\u00e4quivalent zur Man-Page)\n-L | --lang language\nGibt die L\u00e4ndereinstellung f\u00fcr die Ausf\u00fchrung des Befehls an\n-N | --groups list\nErstellt eine Gruppenkategorie mit den Gruppen, die in der Liste\nangegeben sind\n-n | --names list\nErstellt eine statische Gruppe mit den verwalteten Objekten,\ndie in der Liste mit Namen oder IDs von verwalteten Objekten\nangegeben sind\n-T | --tasks list\nErstellt eine dynamische Gruppe von verwalteten Objekten, die die\nin der Liste angegebenen Tasks unterst\u00fctzen\n-v | --verbose\nSchreibt Nachrichten mit ausf\u00fchrlichen Informationen in die Standardausgabe\ngroup_name\nGibt den Namen der erstellten Gruppe an\n"}
		,{
			"exec.err.GrpCatFailure", "Ausf\u00fchrungsfehler: Die Erstellung einer Gruppenkategorie durch dircli ist fehlgeschlagen. Es wurde folgender Fehler generiert: {0}\n"}
		,{
			"usage.err.TargetGroupCannotBeChanged", "Syntaxfehler: Es k\u00f6nnen keine verwalteten Objekte zu einer dynamischen Gruppe hinzugef\u00fcgt oder von ihr entfernt werden.\nWeitere Informationen erhalten Sie \u00fcber die Option \"--help\".\n"}
		,{
			"manpage.chgp.header.description", "\nBeschreibung:\nDer Befehl \"chgp\" \u00e4ndert {0} Gruppen. Sie k\u00f6nnen verwaltete Objekte hinzuf\u00fcgen\noder entfernen. Au\u00dferdem k\u00f6nnen Sie Gruppen umbenennen.\n"}
		,{
			"manpage.option.attrib", "\n-A | --attribute attrKey,attrKey,...\nGibt die angezeigten Werte der Gruppenattribute an. Gruppen-\nattribute m\u00fcssen durch Kommata getrennt werden. G\u00fcltige Gruppen-\nattribute:\n \nGP.name\t\tDer Gruppenname\nGP.type\t\tDer Gruppentyp\nGP.readonly\tTrue oder false\nGP.deletable\tTrue oder false\nGP.members\tListet alle verwalteten Objekte auf, die zu den als Ziel\n\tausgew\u00e4hlten Gruppen geh\u00f6ren GP.definition\tDie angezeigten Informationen richten sich nach\ndem Wert von GP.type:\no (GP.type = Static) Listet alle verwalteten Objekte auf,\ndie zu den als Ziel ausgew\u00e4hlten Gruppen geh\u00f6ren \t    o (GP.type = Task) Listet die Tasks auf, die f\u00fcr die als Ziel\nausgew\u00e4hlten Gruppen definiert sind\n\t    o (GP.type = GroupCategory) Listet die Gruppen auf,\n\t      die zur Gruppenkategorie geh\u00f6ren\n\t    o (GP.type = ManagedObject) Listet die Typen der verwalteten\nObjekte f\u00fcr die als Ziel ausgew\u00e4hlten Gruppen auf\n\tAndere Gruppentypen werden nicht unterst\u00fctzt.\n"}
		,{
			"manpage.lsgp.trailer", "\nEndstatus:\n0  = Die Gruppen wurden erfolgreich aufgelistet.\n1  = Ein Syntaxfehler ist aufgetreten.\n10 = Die Datei wurde nicht gefunden.\n20 = Ein verwaltetes Objekt wurde nicht gefunden.\n21 = Eine Gruppe wurde nicht gefunden.\n25 = Ein Nummernformatierungsfehler ist aufgetreten.\n\nBeispiele:\n1. Der folgende Befehl listet die Namen und die eindeutigen Objekt-IDs f\u00fcr die\n{0} Gruppen auf:\ndircli lsgp -o\n\n2. Der folgende Befehl listet alle Attribute f\u00fcr die in der Datei\n\"/tmp/groups\" angegebenen Gruppen auf:\ndircli lsgp -l -f /tmp/groups\n"}
		,{
			"manpage.option.file.rmgp", "\n-f | --file list\nL\u00f6scht die Gruppen, die in einer Datei oder der Standardeingabepipe\nangegeben sind. Die Gruppen m\u00fcssen durch Kommata oder Zeilenumbr\u00fcche voneinander getrennt werden.\n"}
		,{
			"manpage.mkgp.trailer", "\nEndstatus:\n0  = Die Gruppe wurde erfolgreich erstellt.\n1  = Ein Syntaxfehler ist aufgetreten.\n10 = Die Datei wurde nicht gefunden.\n20 = Ein verwaltetes Objekt wurde nicht gefunden.\n21 = Eine Gruppe wurde nicht gefunden.\n22 = Eine Task wurde nicht gefunden.\n25 = Ein Nummernformatierungsfehler ist aufgetreten.\n50 = Eine ung\u00fcltige Gruppendefinition wurde angegeben.\n51 = Es wurden keine g\u00fcltigen Gruppendefinitionen angegeben.\n\nBeispiele:\n1. Der folgende Befehl erstellt eine statische Gruppe mit zwei\nverwalteten Objekten:\ndircli mkgp -n node1,node2 groupname1\n\n2. Der folgende Befehl erstellt eine dynamische Gruppe, die die\nTask \"CIM Browser\" unterst\u00fctzt:\ndircli mkgp -T \"CIM Browser\" CIM\n\n3. Der folgende Befehl erstellt mit den Daten in einer Eingabedatei\neine Gruppe:\ndircli mkgp -f filename1\n"}
		,{
			"exec.err.MkmoDefInvalid", "Ausf\u00fchrungsfehler: Die folgende Gruppe ist ung\u00fcltig: {0}\n"}
		,{
			"\n\n", "Dabei gilt Folgendes:\no <group_name> ist der Name der erstellten Gruppe\no <group_type> ist eine der folgenden Zeichenfolgen:\n- Static\n- Task\n- GroupCategory\no <list> richtet sich nach dem Typ der erstellten Gruppe:\n- (Static) Eine durch Kommata getrennte Liste mit Namen oder\nIDs von verwalteten Objekten\n- (Task) Eine durch Kommata getrennte Liste mit Tasknamen, Task-IDs\noder Task-ID-Zeichenfolgen\n- (Group category) Eine durch Kommata getrennte Liste mit\nGruppennamen oder Gruppen-IDs\nDie einzelnen Gruppendefinitionen in der Eingabedatei m\u00fcssen durch\neinen Zeilenumbruch voneinander getrennt sein.\n"}
		,{
			"usage.err.NoGrpName", "Syntaxfehler: Der Gruppenname wurde nicht angegeben.\nWeitere Informationen erhalten Sie \u00fcber die Option \"--help\".\n"}
		,{
			"manpage.mkgp.header.operands", "\nOperanden:\nF\u00fcr den Befehl \"mkgp\" kann ein Gruppenname als Operand angegeben werden. Der\nGruppenname ist erforderlich, wenn die Option \"-f | --file\" nicht verwendet wird.\n\nOptionen:"}
		,{
			"manpage.option.format", "\n-F | --format\nGibt an, dass die Ausgabe im folgenden Format angezeigt wird:\n\nGP.name:GP.type:GP.definition\n\nDie Ausgabe kann als eine Gruppendefinitionsdatei gespeichert oder als\nEingabe f\u00fcr den Befehl \"mkgp\" verwendet werden. Die Werte f\u00fcr die Schl\u00fcssel der\nGruppenattribute sind mit einer Ausnahme die gleichen wie die f\u00fcr die Option\n\"-A\" aufgelisteten. Hierbei ist der Wert von GP.definition die Task-\nZeichenfolgen-ID."}
		,{
			"manpage.lsgp.header", "\nBefehl \"lsgp\"\n\nZweck:\nlsgp - listet die {0} Gruppen auf\n\n\u00dcbersicht:\ndircli lsgp [-h | --help] [-L language]\n\ndircli lsgp [-L language] [-v] [-d symbol] [-o | -p]\n[-A key_1,key_2,...key_n [-s] | -F | -l ]\n[-f file | -n list | [-N] list]\n\nBeschreibung:\nDer Befehl \"lsgp\" listet die {0} Gruppen auf. Wenn keine Optionen oder Operanden\nangegeben werden, listet der Befehl alle derzeit definierten Gruppen auf.\nWenn keine Anzeigeoptionen angegeben werden, wird nur der Gruppenname\nangezeigt. Beachten Sie, dass der Gruppenname m\u00f6glicherweise nicht eindeutig ist.\nVerwenden Sie das Flag \"-o\", um sicherzustellen, dass die eindeutige\nGruppen-ID angezeigt wird.\n\nOperanden:\nF\u00fcr den Befehl \"lsgp\" kann optional eine Gruppenliste als Operand angegeben werden.\nDer Gruppenliste kann auch das Flag \"-N\" vorangestellt sein.\n\nOptionen:\n"}
		,{
			"exec.err.GroupNotContain", "Ausf\u00fchrungsfehler: Die Gruppe enth\u00e4lt nicht alle Objekte, die zum Entfernen als Ziel ausgew\u00e4hlt wurden.\nNur die in der Gruppe enthaltenen Objekte werden entfernt.\n"}
		,{
			"manpage.mkgp.header.main", "\nBefehl \"mkgp\"\n\nZweck:\nmkgp - Erstellt eine {0} Gruppe\n"}
		,{
			"manpage.option.names.mkgp", "\n-n | --names list\nErstellt eine statische Gruppe. Bei list handelt es sich um eine durch Kommata\ngetrennte Liste mit Namen von verwalteten Objekten oder eindeutigen Objekt-IDs.\n"}
		,{
			"manpage.option.extend.chgp", "\n-e | --extend list\nF\u00fcgt Objekte zu einer Gruppe hinzu. Bei list handelt es sich um eine durch Kommata getrennte\nListe mit Objekten, die sich nach dem Typ der Gruppe richtet, die als Ziel ausgew\u00e4hlt wurde:\no (Static) Eine durch Kommata getrennte Liste mit Namen und IDs\nvon verwalteten Objekten\no (Task)   Eine durch Kommata getrennte Liste mit Tasknamen, Task-IDs\noder Task-ID-Zeichenfolgen\no (Group category) Eine durch Kommata getrennte Liste mit Gruppennamen\noder Gruppen-IDs\n "}
		,{
			"manpage.rmgp.header.main", "\nBefehl \"rmgp\"\n\nZweck:\nrmgp - L\u00f6scht {0} Gruppen\n"}
		,{
			"usage.display.chgp", "\nSyntax: dircli chgp [-h | --help] [-L language]\n\ndircli [-L language] [-v]\n{-f file | {-e list | -r list | -m new_name} <group>}\n\n-e | --extend list\nGibt die verwalteten Objekte an, die hinzugef\u00fcgt werden sollen\n-f | --file file\nGibt die Datei an, die die Liste mit den zu \u00e4ndernden Gruppen enth\u00e4lt\n-h | -?\nZeigt eine kurze Hilfe an\n--help\nZeigt die vollst\u00e4ndige Hilfe an (\u00e4quivalent zur Man-Page)\n-L | --lang language\nGibt die L\u00e4ndereinstellung f\u00fcr die Ausf\u00fchrung des Befehls an\n-m | --move new_name\nGibt den neuen Gruppennamen an\n-r | --remove list\nGibt die verwalteten Objekte an, die entfernt werden sollen\n-v | --verbose\nSchreibt Nachrichten mit ausf\u00fchrlichen Informationen in die Standardausgabe\n<group>\nBestimmt die zu \u00e4ndernde Gruppe\n"}
		,{
			"exec.warn.NotTargetedGrpNotValidWithFV", "Ausf\u00fchrungswarnung: Die folgenden Gruppentypen werden nicht unterst\u00fctzt und wurden nicht verarbeitet: {0}\nDie folgenden Gruppen wurden nicht verarbeitet: {1}\n"}
		,{
			"exec.err.TargetedGrpNotValidWithF", "Ausf\u00fchrungsfehler: Die folgenden Gruppentypen werden nicht unterst\u00fctzt und wurden nicht verarbeitet: {0}\nDie folgenden Gruppen wurden nicht verarbeitet: {1}\n"}
		,{
			"manpage.option.remove.chgp", "\n-r | --remove list\nEntfernt Objekte aus einer Gruppe. Bei list handelt es sich um eine durch Kommata getrennte\nListe mit Objekten, die sich nach dem Typ der Gruppe richtet, die als Ziel ausgew\u00e4hlt wurde:\no (Static) Eine durch Kommata getrennte Liste mit Namen oder IDs\nvon verwalteten Objekten\no (Task)   Eine durch Kommata getrennte Liste mit Tasknamen, Task-IDs\noder Task-ID-Zeichenfolgen\no (Group category) Eine durch Kommata getrennte Liste mit Gruppennamen\noder Gruppen-IDs\n"}
		,{
			"exec.err.GrpUndeletable", "Ausf\u00fchrungsfehler: Die folgende Gruppe kann nicht gel\u00f6scht werden: {0}\n"}
		,{
			"manpage.option.groups.rmgp", "\n-N | --groups list\nL\u00f6scht die Gruppen, die in einer durch Kommata getrennten Liste angegeben sind.\n"}
		,{
			"manpage.chgp.header.synopsis", "\n\u00dcbersicht:\ndircli chgp [-h | --help] [-L language]\n\ndircli chgp [-v] [-L language]\n{-f file | {-e list | -r list | -m new_name} <group>}\n"}
		,{
			"manpage.option.pipe", "\n-p | --pipe\nListet nur die Objekt-IDs (OIDs) auf. Der Objektname wird\nnicht angezeigt. Die Option \"-p\" kann zusammen mit den Optionen \"-l\"\nund \"-A\" verwendet werden; sie kann auch nur mit dem Befehl \"lsgp\"\nverwendet werden.\n"}
		,{
			"manpage.mkgp.header.description", "\nBeschreibung:\nDer Befehl \"mkgp\" erstellt eine {0} Gruppe. Sie k\u00f6nnen die folgenden\nGruppentypen erstellen:\no Statische (Static)\no Taskbasierte (Task)\no Gruppenkategorie (GroupCategory)\nDer erstellte Gruppentyp wird durch die Optionen, die mit dem\nBefehl \"mkgp\" angegeben werden, bestimmt.\n"}
		,{
			"msg.verbose.CHGPChanged", "Die folgende Gruppe wurde erfolgreich ge\u00e4ndert: {0}\n"}
		,{
			"msg.verbose.CHGPReduced", "Die folgende Gruppe wurde erfolgreich verkleinert: {0}\n"}
		,{
			"exec.err.FormatDupDefinition", "Ausf\u00fchrungsfehler: Die folgende Gruppe enth\u00e4lt Objekte ohne eindeutigen Namen: {0}\n"}
		,{
			"manpage.option.oid", "\n-o | --oid\nListet die Objekt-IDs (OIDs) neben weiteren Informationen auf.\nDie Option \"-o\" kann zusammen mit den Optionen \"-l\" und \"-A\" verwendet werden;\nsie kann auch nur mit dem Befehl \"lsgp\" verwendet werden.\n"}
		,{
			"manpage.option.file.1.mkgp", "\n-f | --file filename\nErstellt Gruppen basierend auf der Definition, die in einer Datei oder der\nStandardeingabepipe angegeben ist. Bei file muss es sich um eine der folgenden M\u00f6glichkeiten handeln:\no  Der vollst\u00e4ndig qualifizierte Name der Eingabedatei.\no  Ein Bindestrich (-). Die Daten werden von der Standardeingabepipe\ngelesen und k\u00f6nnen die Ausgabe des Befehls \"lsgp -F\" sein.\n\nDie Eingabedaten m\u00fcssen das folgende Format aufweisen:\n\n<group_name>:<group_type>:<list>"}
		,{
			"\n", "GP.name =<string>\nGP.type = ManagedObject | Static | GroupCategory | Task\nGP.readonly = true | false\nGP.deletable = true | false\nGP.members = {\'mo_name1\', \'mo_name2\'...}\nGP.definition = {\'obj_name1\',\'obj_name2\',...}\n"}
		,{
			"manpage.chgp.trailer", "\nEndstatus:\n0  = Die Gruppe wurde erfolgreich ge\u00e4ndert.\n1  = Ein Syntaxfehler ist aufgetreten.\n10 = Die Datei wurde nicht gefunden.\n21 = Eine Gruppe wurde nicht gefunden.\n25 = Ein OID-Formatierungsfehler ist aufgetreten.\n27 = Ein ung\u00fcltiges Attribut wurde angegeben.\n50 = Eine Gruppe ist schreibgesch\u00fctzt.\n51 = Eine Gruppe kann nicht ge\u00e4ndert werden.\n\nBeispiele:\n1. Der folgende Befehl entfernt das verwaltete Objekt \"websrv1\"\nvon der statischen Gruppe \"webgrp\":\ndircli chgp -r websrv1 webgrp\n\n2. Der folgende Befehl f\u00fcgt die Tasks \"Remote Control\" und \"Remote\nSession\" zur taskbasierten Gruppe \"RemoteGroup\" hinzu:\ndircli chgp -e \"Remote Control\",\"Remote Session\" RemoteGroup\n\n3. Der folgende Befehl \u00e4ndert den Namen von \"RemoteGroup\" in\n\"RemoteTaskGroup\":\ndircli chgp -m RemoteTaskGroup RemoteGroup\n"}
		,{
			"manpage.option.groups.mkgp", "\n-N | --groups list\nErstellt eine Gruppenkategorie. Bei list handelt es sich um eine durch\nKommata getrennte Liste mit Gruppennamen oder eindeutigen Gruppen-IDs.\n"}
		,{
			"manpage.rmgp.header.synopsis", "\n\u00dcbersicht:\ndircli rmgp [-h | --help] [-L language]\n\ndircli rmgrp [-L language] [-v] {-f file | [-N] list}\n"}
		,{
			"manpage.rmgp.header.description", "\nBeschreibung:\nDer Befehl \"rmgp\" l\u00f6scht eine {0} Gruppe. Es k\u00f6nnen nicht alle\nGruppen gel\u00f6scht werden.\n"}
		,{
			"manpage.option.file.chgp", "\n-f | --file filename\n\u00c4ndert Gruppen basierend auf der Definition, die in einer Datei oder der\nStandardeingabepipe angegeben ist. Bei file muss es sich um eine der folgenden M\u00f6glichkeiten handeln:\no  Der vollst\u00e4ndig qualifizierte Name der Eingabedatei.\no  Ein Bindestrich (-). Die Daten werden von der Standardeingabepipe\ngelesen und k\u00f6nnen die Ausgabe des Befehls \"lsgp -F\" sein.\n\nDie Eingabedaten m\u00fcssen das folgende Format aufweisen:\n\n<group>:<operation>:<list>\n\nDabei gilt Folgendes:\no <group> ist der Gruppenname oder die eindeutige ID.\no <operation> ist eine der folgenden Zeichenfolgen:\n- extend\n- move\n- remove\no <list> richtet sich nach dem Typ der zu \u00e4ndernden Gruppe:\n- (Static) Eine durch Kommata getrennte Liste mit Namen oder\nIDs von verwalteten Objekten\n- (Task) Eine durch Kommata getrennte Liste mit Tasknamen, Task-IDs\noder Task-ID-Zeichenfolgen\n- (Group category) Eine durch Kommata getrennte Liste mit Gruppennamen\noder Gruppen-IDs\nDie einzelnen \u00c4nderungsdefinitionen in der Eingabedatei m\u00fcssen durch\neinen Zeilenumbruch voneinander getrennt sein.\n\nBeispiel: \ngroup1:extend:mo_id1,mo_id2,...\ngroup2:remove:task_id1,task_id2,...\n0x300A:extend:group_id1,group_id2,...\nOldName:move:NewName\n"}
	};
}
