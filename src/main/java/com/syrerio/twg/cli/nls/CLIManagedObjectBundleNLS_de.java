/*
 * Supplies the German text for a command-line tool that works with managed objects: short usage
 * screens, longer manual-page sections, execution errors and warnings, and verbose progress
 * messages. Each text is stored under a dotted string key, and the key's prefix sorts it into one
 * of these groups (manpage, usage.display, exec.err, exec.warn, msg.verbose). Java's
 * ResourceBundle lookup selects this class when the requested locale is German, because the class
 * name ends in "_de". The lookup then reads the key/value table through getContents. Keys missing
 * here are looked up in a parent bundle, if the bundle chain has one. Many texts hold numbered
 * placeholders such as {0} and {1}, which the calling code must fill in before it prints the text.
 */
package com.syrerio.twg.cli.nls;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle, so this class only has to supply the key/value array. Key lookup,
 * caching and the fall-back to parent bundles come from the JDK base class. The bundle name the
 * caller passes to ResourceBundle.getBundle must equal this class's name without the "_de" suffix;
 * otherwise this class is never picked. A key that is missing from every bundle in the chain makes
 * getString throw MissingResourceException, so each key here must match, character for character,
 * the key the calling code asks for.
 */
public class CLIManagedObjectBundleNLS_de extends ListResourceBundle {
    /**
     * Each inner array is one pair: a String key followed by its String text. The JDK base class
     * loads these pairs into a hash map. The order of entries therefore has no effect on lookup,
     * and if a key appeared twice only one of its texts would be kept. The headers end in
     * "Optionen:" with no newline, and the option entries begin with "\n", so the pieces look
     * designed to be joined as header, options, then trailer. Placeholders are numbered from {0}.
     * For example, "msg.verbose.CHMOAttrChangeSuccess" filled with MO.ping and websvr becomes
     * "MO.ping wurde erfolgreich für das folgende verwaltete Objekt geändert: websvr."
     */
    private static final Object[][] contents = {
  {"manpage.option.all.chmo",
   "\n"
   +"-a | --all\n"
   +"Ändert alle verwalteten Objekte, die das Attribut unterstützen.\n"},

   {"exec.warn.NotTargetedMONotValidWithFV",
    "Ausführungswarnung: Die folgenden Typen von verwalteten Objekten enthalten verwaltete Objekte, die nicht unterstützt werden und nicht verarbeitet wurden: {0}.\n"
    +"Die folgenden verwalteten Objekte wurden nicht verarbeitet: {1}.\n"},

    {"manpage.option.listtype",
     "\n"
     +"-i | --listtype\n"
     +"Listet alle Typen von verwalteten Objekten auf. Diese Option listet die Werte\n"
     +"für die Option \"-t | --type\" auf. Diese Option kann mit keiner anderen Option\n"
     +"und keinem anderen Argument verwendet werden.\n"},

     {"manpage.option.return",
      "\n"
      +"-r | --return\n"
      +"Gibt den Wert des MO.state-Attributs nach 10 Sekunden zurück.\n"
      +"Um die Zeitdauer zu ändern, die {0} vor der Rückgabe des Wertes von\n"
      +"MO.state wartet, verwenden Sie die Option \"-d | --delay\".\n"},

      {"msg.verbose.PINGSuccessStop",
       "Die Statusprüfung wurde für das folgende verwaltete Objekt gestoppt: {0}.\n"},

       {"exec.err.discValMissing",
        "Ausführungsfehler: Das Schlüsselwort {0} fehlt: {1}.\n"},

        {"exec.err.StartPingFailed",
         "Ausführungsfehler: Die Ping-Operation konnte für das folgende verwaltete Objekt nicht gestartet werden: {0}.\n"},

         {"manpage.accessmo.header.operands",
          "\n"
          +"Operanden:\n"
          +"Für den Befehl \"accessmo\" kann optional eine Objektliste als Operand angegeben werden.\n"
          +"Der Objektliste kann auch die Option \"-n\" vorangestellt werden.\n"
          +"\n"
          +"Optionen:"},

          {"manpage.option.userid",
           "\n"
           +"-u | --userid\n"
           +"Gibt die Benutzer-ID an. Wird diese Option nicht verwendet, fordert\n"
           +"accessmo den Benutzer zur Eingabe der Benutzer-ID auf.\n"
           +"\n"
           +"Hinweis: Die Angabe von Berechtigungsnachweisen von der Befehlszeile aus\n"
           +"stellt ein Sicherheitsrisiko dar, da die Daten möglicherweise in der Shell\n"
           +"oder anderen Bereichen des Betriebssystems aufgezeichnet werden.\n"},

           {"exec.err.WaitCompletion",
            "Ausführungsfehler: Die Operation hat das Zeitlimit überschritten.\n"},

            {"manpage.discover.header",
             "\n"
             +"Befehl \"discover\"\n"
             +"\n"
             +"Zweck:\n"
             +"discover - Erkennt verwaltete Objekte\n"
             +"\n"
             +"Übersicht:\n"
             +"dircli discover [-h | --help] [-L language]\n"
             +"\n"
             +"dircli discover [-L language] [-v] [-t type]\n"
             +"\n"
             +"Beschreibung:\n"
             +"Der Befehl \"discover\" weist {0} an, Systeme und Einheiten auf mit\n"
             +"dem Verwaltungsserver verbundenen Netzwerken zu erkennen. Der Befehl kann für die\n"
             +"Erkennung aller verwalteten Objekte oder nur für die Erkennung von einem\n"
             +"angegebenen Typ von verwalteten Objekten verwendet werden. Standardmäßig erkennt\n"
             +"der Befehl \"discover\" alle verwalteten Objekte.\n"
             +"\n"
             +"Operanden:\n"
             +"Keine.\n"
             +"\n"
             +"Optionen:"},

             {"usage.display.accessmo",
              "\n"
              +"Syntax: dircli accessmo [-h | --help] [-L language]\n"
	      +"\n"
              +"dircli accessmo [-L language] [-v] [-t type] [-u userid] [-p password]\n"
              +"{-a | -wstring | -N list | -f file | [-n] list}\n"
	      +"\n"
              +"-a | --all\n"
              +"Fordert den Zugriff auf alle gesperrten verwalteten Objekten an\n"
              +"Filtert die als Ziel ausgewählten verwalteten Objekte, um nur einen bestimmtes auszuwählen\n"
	      +"-f | --file file\n"
              +"Wählt die verwalteten Objekte als Ziel aus, die in einer Datei oder\n"
              +"der Standardeingabepipe angegeben sind\n"
	      +"-h | -?\n"
              +"Zeigt eine kurze Hilfe an\n"
	      +"--help\n"
              +"Zeigt die vollständige Hilfe an (äquivalent zur Man-Page)\n"
	      +"-L | --lang language\n"
              +"Gibt die Ländereinstellung für die Ausführung des Befehls an\n"
	      +"-N | --groups list\n"
              +"Wählt die Gruppen als Ziel aus, die in einer durch Kommata getrennten\n"
              +"Liste mit Gruppennamen oder -IDs angegeben sind.\n"
	      +"-n | --names list\n"
              +"Wählt die verwalteten Objekte als Ziel aus, die in einer durch Kommata\n"
              +"getrennten Liste mit Namen oder IDs von verwalteten Objekten angegeben sind\n"
	      +"-t | --type type\n"
              +"Typ des verwalteten Objekts\n"
	      +"-v | --verbose\n"
              +"Schreibt Nachrichten mit ausführlichen Informationen in die Standardausgabe\n"
	      +"-w | --where string\n"
              +"Wählt basierend auf in einer Zeichenfolge angegebenen Attributen\n"
              +"von verwalteten Objekten verwaltete Objekte als Ziel aus\n"},

	{"msg.verbose.ACCESSMOAlreadyAvailable","Die folgenden verwalteten Objekte sind bereits entsperrt: {0}.\n"},
	
             {"manpage.pingmo.header.synopsis",
              "\n"
              +"Übersicht:\n"
              +"dircli pingmo [-h | --help] [-L language]\n"
              +"\n"
              +"dircli pingmo [-L language] [-v] [-t objectType] [-r [-d value]]\n"
              +"{-a | -w string | -N list | -f file | [-n] list}\n"},

              {"manpage.pingmo.trailer",
               "\n"
               +"\n"
               +"Endstatus:\n"
               +"0  = Die Ping-Operation wurde erfolgreich gestartet.\n"
               +"1  = Ein Syntaxfehler ist aufgetreten.\n"
               +"10 = Die Datei wurde nicht gefunden.\n"
               +"20 = Ein verwaltetes Objekt wurde nicht gefunden.\n"
               +"21 = Eine Gruppe wurde nicht gefunden.\n"
               +"25 = Ein Nummernformatierungsfehler ist aufgetreten.\n"
               +"26 = Ein ungültiger Objekttyp wurde angegeben.\n"
               +"27 = Ein ungültiges Attribut wurde angegeben.\n"
               +"\n"
               +"Beispiele:\n"
               +"1. Der folgende Befehl überprüft mit Ping das verwaltete Objekt \"websvr\":\n"
               +"dircli pingmo websvr\n"
               +"\n"
               +"2. Der folgende Befehl überprüft mit Ping die verwalteten Objekte, die\n"
               +"in /tmp/mobjects angegeben sind:\n"
               +"dircli pingmo -f /tmp/mobjects\n"},

               {"msg.verbose.DefinitionStarted","Das folgende verwaltete Objekt wurde erstellt: {0}.\n"},

               {"exec.err.DiscoveryNotSup",
                "Ausführungsfehler: Erkennung wird für den folgenden Objekttyp nicht unterstützt: {0}.\n"},

                {"manpage.accessmo.header.description",
                 "\n"
                 +"Beschreibung:\n"
                 +"Der Befehl \"accessmo\" fordert den Zugriff auf ein gesperrtes verwaltetes Objekt an.\n"
                 +"{0} speichert gültige Berechtigungsnachweise (Benutzer-ID und Kennwort) und verwendet\n"
                 +"diese für den Zugriff auf Objekte. Ist ein Berechtigungsnachweis ungültig,\n"
                 +"schlägt der Befehl fehl.\n"
                 +"\n"
                 +"Über den Befehl \"accessmo\" können gleichzeitig mehrere verwaltete Objekte als\n"
                 +"Ziel ausgewählt werden; in diesem Fall werden dieselbe Benutzer-ID und dasselbe\n"
                 +"Kennwort für den Zugriff auf alle angegebenen verwalteten Objekte verwendet.\n"
                 +"\n"
                 +"Hinweis: Über den Befehl \"accessmo\" wird nur der Berechtigungsnachweis bestimmt, den {0}\n"
                 +"für den Zugriff auf das verwaltete Objekt verwendet; die tatsächliche Benutzer-ID oder \n"
                 +"das tatsächliche Kennwort für das verwaltete Objekt werden nicht festgelegt oder geändert.\n"},

                 {"manpage.chmo.header",
                  "\n"
                  +"Befehl \"chmo\"\n"
                  +"\n"
                  +"Zweck:\n"
                  +"chmo - Ändert die Attribute von verwalteten Objekten\n"
                  +"\n"
                  +"Übersicht:\n"
                  +"dircli chmo [-h | --help] [-L language]\n"
                  +"\n"
                  +"dircli chmo [-L language] [-v] [-t type]\n"
                  +"{-a | -w string | -N list | -f file | -n list}\n"
                  +"<key1>=<value1> <key2>=<value2> ...\n"
                  +"\n"
                  +"Beschreibung:\n"
                  +"Der Befehl \"chmo\" ändert Attribute von verwalteten Objekten. Nur beschreibbare\n"
                  +"Attribute von verwalteten Objekten können geändert werden.\n"
                  +"\n"
                  +"Operanden:\n"
                  +"<key1>=<value1> <key2>=<value2> ...\n"
                  +"\n"
                  +"Dies bestimmt die Werte für die Attribute von verwalteten Objekten. Handelt es sich bei dem\n"
                  +"Wert um eine Zeichenfolge mit Leerzeichen, schließen Sie die Zeichenfolge in Anführungszeichen ein.\n"
                  +"Verwenden Sie den Befehl \"lsmo -l\", um Definitionen von verwalteten Objekten aufzulisten,\n"
                  +"einschließlich Typanweisungen und \"key=value\"-Paaren (Schlüssel=Wert).\n"
                  +"\n"
                  +"Optionen:"},

                  {"msg.verbose.PINGSuccessRestart","Die Statusprüfung wurde für das folgende verwaltete Objekt erneut gestartet: {0}.\n"},

                  {"manpage.option.attrib",
                   "\n"
                   +"-A | --attribute attrKey,attrKey,...\n"
                   +"Listet die angegebenen Attribute von verwalteten Objekten auf. Die\n"
                   +"Attribute müssen durch Kommata voneinander getrennt werden.\n"},

                   {"manpage.discover.trailer",
                    "\n"
                    +"Endstatus:\n"
                    +"0  = Die Erkennungsoperation wurde erfolgreich gestartet.\n"
                    +"1  = Ein Syntaxfehler ist aufgetreten.\n"
                    +"26 = Ein ungültiger Objekttyp wurde angegeben.\n"
                    +"50 = Der angegebene Objekttyp unterstützt keine Erkennung.\n"
                    +"\n"
                    +"Beispiele:\n"
                    +"1. Der folgende Befehl erkennt alle verwalteten Objekte:\n"
                    +"dircli discover\n"
                    +" \n"
                    +"2. Der folgende Befehl erkennt nur \"BladeCenter Chassis\" (BladeCenter-Gehäuse):\n"
                    +"dircli discover -t \"BladeCenter Chassis\"\n"},

                    {"exec.err.discValInvalid",
                     "Ausführungsfehler: Die Definition des folgenden Objekts ist ungültig: {0}.\n"},

                     {"exec.err.CreateDataValueErr",
                      "Ausführungsfehler: {0} wird für das folgende verwaltete Objekt nicht unterstützt: {1}.\n"},

                      {"manpage.option.format",
                       "\n"
                       +"-F | --format\n"
                       +"Listet die Ausgabe in einem Format, das für eine Umleitung geeignet ist, auf. Die\n"
                       +"Ausgabe kann als eine Definitionsdatei gespeichert oder als Eingabe für den\n"
                       +"Befehl \"mkmo\" verwendet werden.\n"
                       +"\n"
                       +"Bestimmte Typen von verwalteten Objekten werden von dieser Option\n"
                       +"nicht unterstützt. Werden solche Objekte als Ziel ausgewählt, wird\n"
                       +"ein Ausführungsfehler angezeigt. Verwenden Sie die Option \"verbose\",\n"
                       +"um die nicht verarbeiteten Objekte aufzulisten.\n"},

                       {"manpage.option.showtype",
                        "\n"
                        +"-T | --showtype\n"
                        +"Listet den Typ von verwalteten Objekten nach dem Namen von verwalteten Objekten auf.\n"},

                        {"manpage.pingmo.header.description",
                         "\n"
                         +"Beschreibung:\n"
                         +"Der Befehl \"pingmo\" überprüft mit Ping ein verwaltetes Objekt. Wenn die Über-\n"
                         +"prüfung abgeschlossen ist, werden die Ergebnisse im Statusattribut des verwalteten\n"
                         +"Objekts (MO.state) widergespiegelt. Hierbei handelt es sich um eine {0} Statusprüfung\n"
                         +"und nicht um einen ICMP-Ping. Beachten Sie, dass der Endstatus des Befehls \"pingmo\"\n"
                         +"nicht den Erfolg oder Misserfolg der Ping-Operation angibt; der Endstatus\n"
                         +"gibt nur an, ob die Ping-Operation erfolgreich gestartet wurde.\n"},

                         {"msg.verbose.CHMONameChangeSuccess","Das folgende verwaltete Objekt wurde erfolgreich umbenannt: {0}.\n"},

                         {"manpage.lsmo.trailer",
                          "\n"
                          +"Endstatus:\n"
                          +"0  = Die verwalteten Objekte wurden erfolgreich aufgelistet.\n"
                          +"1  = Ein Syntaxfehler ist aufgetreten.\n"
                          +"10 = Die Datei wurde nicht gefunden.\n"
                          +"20 = Ein verwaltetes Objekt wurde nicht gefunden.\n"
                          +"21 = Eine Gruppe wurde nicht gefunden.\n"
                          +"25 = Ein Nummernformatierungsfehler ist aufgetreten.\n"
                          +"26 = Ein ungültiger Objekttyp wurde angegeben.\n"
                          +"27 = Ein ungültiges Attribut wurde angegeben.\n"
                          +"\n"
                          +"Beispiele:\n"
                          +"1. Der folgende Befehl listet die Namen von allen verwalteten Objekten auf:\n"
                          +"dircli lsmo\n"
                          +"\n"
                          +"Die Ausgabe ähnelt der folgenden:\n"
                          +"aixServer\n"
                          +"webServer\n"
                          +"mailServer\n"
                          +"\n"
                          +"2. Der folgende Befehl listet alle Attribute für das verwaltete Objekt\n"
                          +"\"websvr\" auf:\n"
                          +"dircli lsmo -l websvr\n"
                          +" \n"
                          +"3. Der folgende Befehl listet die Namen aller verwalteten Systeme mit \n"
                          +"POWER oder IA32-Architektur auf:\n"
                          +"dircli lsmo -w \"MO.ArchType=POWER OR MO.ArchType=IA32\"\n"
                          +"\n"
                          +"4. Der folgende Befehl sortiert die Ausgabe nach dem ersten angegebenen\n"
                          +"Attribut (MO.name):\n"
                          +"dircli lsmo -sA MO.name,MO.status\n"
                          +" \n"
                          +"Die Ausgabe ähnelt der folgenden:\n"
                          +"aixServer, Online\n"
                          +"mailServer, Online\n"
                          +"webServer, Offline\n"},

                          {"msg.verbose.CHMOAttrChangeSuccess","{0} wurde erfolgreich für das folgende verwaltete Objekt geändert: {1}.\n"},

                          {"manpage.option.all",
                           "\n"
                           +"-a | --all\n"
                           +"Wählt alle verwalteten Objekte als Ziel aus.\n"},

                           {"usage.display.lsmo",
                            "\n"
                            +"Syntax: dircli lsmo [-h | --help] [-L language]\n"
                            +"\n"
                            +"dircli lsmo -i\n"
                            +"\n"
                            +"dircli lsmo [-L language] [-v] [-t type] [-d symbol] [-o | -p] [-T]\n"
                            +"[-A key_1,key_2,...key_n [-s] | -F | -l [-e]]\n"
                            +"[-w string | -N list | -f file | [-n] list]\n"
                            +"\n"
                            +"-A | --attribute key_1,key_2,...key_n\n"
                            +"Gibt die angezeigten Attribute von verwalteten Objekten an.\n"
                            +"-d | --delimiter symbol\n"
                            +"Gibt den Begrenzer zum Trennen von Datensätzen an.\n"
                            +"-e | --expand\n"
                            +"Erweitert die Attributdaten, die mit dem Flag \"-l\" angezeigt werden.\n"
                            +"-F | --format\n"
                            +"Gibt an, dass die Ausgabe in einem Format, das für eine Umleitung\n"
                            +"geeignet ist, angezeigt wird.\n"
                            +"-f | --file file\n"
                            +"Wählt die verwalteten Objekte als Ziel aus, die in einer Datei oder\n"
                            +"der Standardeingabepipe angegeben sind.\n"
                            +"-h | -?\n"
                            +"Zeigt eine kurze Hilfe an.\n"
                            +"--help\n"
                            +"Zeigt die vollständige Hilfe an (äquivalent zur Man-Page).\n"
                            +"-i | --listtype\n"
                            +"Listet die Typen von verwalteten Objekten auf.\n"
                            +"-L | --lang language\n"
                            +"Gibt die Ländereinstellung für die Ausführung des Befehls an.\n"
                            +"-l | --long\n"
                            +"Gibt an, dass die Ausgabe im langen Format angezeigt wird.\n"
                            +"-N | --groups list\n"
                            +"Wählt die Gruppen als Ziel aus, die in einer durch Kommata getrennten\n"
                            +"Liste mit Gruppennamen oder -IDs angegeben sind.\n"
                            +"-n | --names list\n"
                            +"Wählt die verwalteten Objekte als Ziel aus, die in einer durch Kommata\n"
                            +"getrennten Liste mit Namen oder IDs von verwalteten Objekten angegeben sind.\n"
                            +"-o | --oid\n"
                            +"Gibt an, dass die Objekt-ID neben anderen Informationen angezeigt\n"
                            +"wird.\n"
                            +"-p | --pipe\n"
                            +"Gibt an, dass nur die Objekt-ID angezeigt wird.\n"
                            +"-s | --sort\n"
                            +"Sortiert die Ausgabe basierend auf dem Wert des ersten\n"
                            +"angegebenen Attributs.\n"
                            +"-T | --showtype\n"
                            +"Listet den Typ von verwalteten Objekten nach dem Namen von verwalteten Objekten auf.\n"
                            +"Diese Option kann nicht mit der Option \"-p | -- pipe\" verwendet werden.\n"
                            +"-t | --type type\n"
                            +"Filtert die als Ziel ausgewählten verwalteten Objekte, um nur einen bestimmten\n"
                            +"Typ von verwalteten Objekten auszuwählen.\n"
                            +"-v | --verbose\n"
                            +"Schreibt Nachrichten mit ausführlichen Informationen in die Standardausgabe.\n"
                            +"-w | --where string\n"
                            +"Wählt basierend auf in einer Auswahlanweisung angegebenen Attributen\n"
                            +"von verwalteten Objekten verwaltete Objekte als Ziel aus.\n"},

                            {"manpage.mkmo.trailer",
                             "\n"
                             +"\n"
                             +"Endstatus:\n"
                             +"0  = Das verwaltete Objekt wurde erfolgreich erstellt.\n"
                             +"1  = Ein Syntaxfehler ist aufgetreten.\n"
                             +"10 = Die Datei wurde nicht gefunden.\n"
                             +"26 = Eine ungültige Plattform wurde angegeben.\n"
                             +"27 = Ein ungültiges Attribut wurde angegeben.\n"
                             +"50 = Eine ungültige Definition von verwalteten Objekten wurde angegeben.\n"
                             +"51 = Eine Erkennungsoperation hat das Zeitlimit überschritten.\n"
                             +"52 = Ein ungültiger Objekttyp wurde angegeben.\n"
                             +"53 = Der angegebene Objekttyp wird nicht unterstützt.\n"
                             +"54 = Für die Objektdefinition wurde kein Typ angegeben.\n"
                             +"55 = Eine ungültige Definition wurde angegeben.\n"
                             +"56 = Ein erforderlicher Wert wurde nicht angegeben.\n"
                             +"57 = Eine für den Provider eines verwalteten Objekts spezifische Fehlerbedingung ist aufgetreten.\n"
                             +"\n"
                             +"Tritt in der {0} Serverebene ein Fehler auf, wird der\n"
                             +"{0} Rückkehrcode als Endstatus zurückgegeben.\n"
                             +"\n"
                             +"Beispiele:\n"
                             +"1. Der folgende Befehl listet die erforderlichen Informationen zum Erstellen\n"
                             +"von verwalteten Objekten auf:\n"
                             +"dircli mkmo\n"
                             +"\n"
                             +"2. Der folgende Befehl erstellt ein verwaltetes System der Ebene 2:\n"
                             +"dircli mkmo type=\"Systems\" name=WebServer\n"
                             +"network=TCPIP ip=192.168.1.100\n"
                             +"\n"
                             +"3. Der folgende Befehl erstellt die verwalteten Objekte, die in\n"
                             +"/tmp/modef angegeben sind:\n"
                             +"dircli mkmo -f /tmp/modef\n"},

                             {"usage.display.discover",
                              "\n"
                              +"Syntax: dircli discover [-h | --help] [-L language]\n"
                              +"\n"
                              +"dircli discover [-L language] [-v] [-t type]\n"
                              +"\n"
                              +"-h | -?\n"
                              +"Zeigt eine kurze Hilfe an\n"
                              +"--help\n"
                              +"Zeigt die vollständige Hilfe an (äquivalent zur Man-Page)\n"
                              +"-L | --lang language\n"
                              +"Gibt die Ländereinstellung für die Ausführung des Befehls an\n"
                              +"-t | --type type\n"
                              +"Erkennt nur einen bestimmten Typ von verwalteten Objekten\n"
                              +"-v | --verbose\n"
                              +"Schreibt Nachrichten mit ausführlichen Informationen in die Standardausgabe\n"},

                              {"manpage.option.sort",
                               "\n"
                               +"-s | --sort\n"
                               +"Sortiert die Ausgabe basierend auf dem Wert des ersten angegebenen\n"
                               +"Attributs. Jede Zeile wird vom Namen des jeweiligen verwalteten Objekts eingeleitet.\n"},

                               {"manpage.accessmo.header.main",
                                "\n"
                                +"Befehl \"accessmo\"\n"
                                +"\n"
                                +"Zweck:\n"
                                +"accessmo - Fordert den Zugriff auf gesicherte verwaltete Objekte an\n"},

	       {"manpage.option.oid",
                "\n"
                +"-o | --oid\n"
                +"Listet die ID von verwalteten Objekten neben anderen Informationen auf.\n"},

                {"exec.err.discTypeInvalid",
                 "Ausführungsfehler: Der angegebene Typ ist ungültig: {0}.\n"},

                 {"exec.err.discTimeout",
                  "Ausführungsfehler: Die Operation hat das Zeitlimit für das Erstellen des folgenden Objekts überschritten: {0}.\n"},

                  {"manpage.rmmo.trailer",
                   "\n"
                   +"Endstatus:\n"
                   +"0  = Das verwaltete Objekt wurde erfolgreich gelöscht.\n"
                   +"1  = Ein Syntaxfehler ist aufgetreten.\n"
                   +"10 = Die Datei wurde nicht gefunden.\n"
                   +"20 = Ein verwaltetes Objekt wurde nicht gefunden.\n"
                   +"21 = Eine Gruppe wurde nicht gefunden.\n"
                   +"25 = Ein Nummernformatierungsfehler ist aufgetreten.\n"
                   +"26 = Ein ungültiger Objekttyp wurde angegeben.\n"
                   +"27 = Ein ungültiger Attributtyp wurde angegeben.\n"
                   +"50 = Das verwaltete Objekt kann nicht entfernt werden.\n"
                   +"51 = Die Operation ist fehlgeschlagen.\n"
                   +"\n"
                   +"Beispiele:\n"
                   +"1. Der folgende Befehl löscht das verwaltete Objekte \"websvr\" und ein\n"
                   +"verwaltetes Objekt mit der OID \"0x9A5\":\n"
                   +"dircli rmmo -n websvr,0x9A5\n"
                   +"\n"
                   +"2. Der folgende Befehl löscht die verwalteten Objekte, die in\n"
                   +"/tmp/mobjects angegeben sind:\n"
                   +"dircli rmmo -f /tmp/mobjects\n"},

                   {"exec.warn.UnsupportedAttrib",
                    "Ausführungswarnung: Das Attribut wird von keinem der verwalteten Objekte in der folgenden Liste unterstützt: {0}.\n "},

                    {"msg.verbose.ACCESSMOAccessGranted","Die folgenden verwalteten Objekte wurden entsperrt: {0}.\n"},

                    {"manpage.pingmo.header.operands",
                     "\n"
                     +"Operanden:\n"
                     +"Für den Befehl \"pingmo\" kann optional eine Objektliste als Operand angegeben werden.\n"
                     +"Der Objektliste kann auch die Option \"-n\" vorangestellt werden.\n"
                     +"\n"
                     +"Optionen:"},

                     {"usage.display.chmo",
                      "\n"
                      +"Syntax: dircli dircli chmo [-h | --help] [-L language]\n"
                      +"\n"
                      +"dircli chmo [-L language] [-v] [-t type]\n"
                      +"{-a | -w string | -N list | -f file | -n list}\n"
                      +"<key1>=<value1> <key2>=<value2> ...\n"
                      +"\n"
                      +"-a | --all\n"
                      +"Ändert alle verwalteten Objekte, die das Attribut unterstützen\n"
                      +"-f | --file file\n"
                      +"Wählt die verwalteten Objekte als Ziel aus, die in einer Datei oder\n"
                      +"der Standardeingabepipe angegeben sind\n"
                      +"-h | -?\n"
                      +"Zeigt eine kurze Hilfe an\n"
                      +"--help\n"
                      +"Zeigt die vollständige Hilfe an (äquivalent zur Man-Page)\n"
                      +"-L | --lang language\n"
                      +"Gibt die Ländereinstellung für die Ausführung des Befehls an\n"
                      +"-N | --groups list\n"
                      +"Wählt die Gruppen als Ziel aus, die in einer durch Kommata getrennten\n"
                      +"Liste mit Gruppennamen oder -IDs angegeben sind.\n"
                      +"-n | --names list\n"
                      +"Wählt die verwalteten Objekte als Ziel aus, die in einer durch Kommata\n"
                      +"getrennten Liste mit Namen oder IDs von verwalteten Objekten angegeben sind\n"
                      +"-t | --type type\n"
                      +"Filtert die als Ziel ausgewählten verwalteten Objekte, um nur einen bestimmten Typ von\n"
                      +"verwalteten Objekten auszuwählen\n"
                      +"-v | --verbose\n"
                      +"Schreibt Nachrichten mit ausführlichen Informationen in die Standardausgabe\n"
                      +"-w | --where string\n"
                      +"Wählt basierend auf in einer Zeichenfolge angegebenen Attributen\n"
                      +"von verwalteten Objekten verwaltete Objekte als Ziel aus\n"
                      +"<key1>=<value1>,<key2>=<value2> ...\n"
                      +"Bestimmt die zu ändernden Attribute.\n"},

                      {"manpage.option.password",
                       "\n"
                       +"-p | --password\n"
                       +"Gibt das Kennwort an. Wird diese Option nicht verwendet, fordert\n"
                       +"accessmo den Benutzer zur Eingabe eines Werts auf.\n"
                       +"Hinweis: Die Angabe von Berechtigungsnachweisen von der Befehlszeile aus\n"
                       +"stellt ein Sicherheitsrisiko dar, da die Daten möglicherweise in der Shell\n"
                       +"oder anderen Bereichen des Betriebssystems aufgezeichnet werden.\n"},

                       {"exec.err.MONotRemovable",
                        "Ausführungsfehler: Das folgende verwaltete Objekt kann nicht entfernt werden: {0}.\n"},

                        {"exec.err.MORMFailed",
                         "Ausführungsfehler: Das folgende verwaltete Objekt wurde nicht gelöscht: {0}.\n"},

                         {"exec.err.MKMONoGoodDefs",
                          "Ausführungsfehler: Die Definition für verwaltete Objekte ist ungültig.\n"},

                          {"manpage.option.delay",
                           "\n"
                           +"-d | --delay\n"
                           +"Ändert die Sekundenzahl, die {0} vor der Rückgabe\n"
                           +"des Wertes von MO.state wartet.\n"},

                           {"manpage.pingmo.header.main",
                            "\n"
                            +"Befehl \"pingmo\"\n"
                            +"\n"
                            +"Zweck:\n"
                            +"pingmo - Überprüft mit Ping ein verwaltetes Objekt\n"},

                            {"manpage.mkmo.option.file",
                             "\n"
                             +"-f | --file file\n"
                             +"Erstellt die in file definierten verwalteten Objekte. file enthält eine\n"
                             +"oder mehrere Definitionen von verwalteten Objekten. Eine Definition eines\n"
                             +"verwalteten Objekts beginnt mit einer Typanweisung, wie z. B. type = \"Level 1:\n"
                             +"Core Services Systems\". Dahinter folgen die \"key=value\"-Paare, die für die\n"
                             +"Erstellung des verwalteten Objekts erforderlich sind. Die Typanweisung und die\n"
                             +"einzelnen \"key=value\"-Paare müssen durch Zeilenumbrüche voneinander getrennt sein. Um\n"
                             +"die Typen von verwalteten Objekten und die \"key=value\"-Paare zu bestimmen, führen\n"
                             +"Sie den Befehl \"mkmo\" ohne Optionen aus.\n"},

                             {"manpage.lsmo.header",
                              "\n"
                              +"Befehl \"lsmo\"\n"
                              +"\n"
                              +"Zweck:\n"
                              +"lsmo - Listet verwaltete Objekte und die zugehörigen Attribute auf\n"
                              +"\n"
                              +"Übersicht:\n"
                              +"dircli lsmo [-h | --help] [-L language]\n"
                              +"\n"
                              +"dircli lsmo -i\n"
                              +"\n"
                              +"dircli lsmo [-L language] [-v] [-t type] [-d symbol] [-o | -p] [-T]\n"
                              +"[-A key_1,key_2,...key_n [-s] | -F | -l [-e] ]\n"
                              +"[-w string | -N list | -f file | [-n] list]\n"
                              +"\n"
                              +"Beschreibung:\n"
                              +"Der Befehl \"lsmo\" listet Attribute von verwalteten Objekten auf. Werden keine bestimmten\n"
                              +"verwalteten Objekte als Ziel ausgewählt, listet der Befehl \"lsmo\" alle verwalteten Objekte auf.\n"
                              +"\n"
                              +"Wenn keine Anzeigeoptionen angegeben werden, wird nur der Name des jeweiligen verwalteten\n"
                              +"Objekts angezeigt. Der Name des verwalteten Objekts ist möglicherweise nicht eindeutig. Ver-\n"
                              +"wenden Sie das Flag \"-o\", um die eindeutige ID für das verwaltete Objekt aufzulisten.\n"
                              +"\n"
                              +"Operanden:\n"
                              +"Für den Befehl \"lsmo\" kann optional eine Objektliste als Operand angegeben werden.\n"
                              +"Der Objektliste kann auch die Option \"-n | --names\" vorangestellt werden.\n"
                              +"\n"
                              +"Optionen:"},

                              {"usage.display.mkmo",
                               "\n"
                               +"Syntax: dircli mkmo [-h | --help] [-L language]\n"
                               +"\n"
                               +"dircli mkmo [-L language]\n"
                               +"\n"
                               +"dircli mkmo [-L language] [-v]\n"
                               +"{-f file | type=<type> <key1>=<value1> <key2>=<value2> ...}\n"
                               +"\n"
                               +"-f | --file file\n"
                               +"Gibt eine Datei mit mindestens einer Definition von verwalteten\n"
                               +"Objekten an\n"
                               +"-h | -?\n"
                               +"Zeigt eine kurze Hilfe an\n"
                               +"--help\n"
                               +"Zeigt die vollständige Hilfe an (äquivalent zur Man-Page)\n"
                               +"-L | --lang language\n"
                               +"Gibt die Ländereinstellung für die Ausführung des Befehls an\n"
                               +"-v | --verbose\n"
                               +"Schreibt Nachrichten mit ausführlichen Informationen in die Standardausgabe\n"
                               +"type=<type> <key1>=<value1> <key2>=<value2> ...\n"
                               +"Gibt eine Definition von verwalteten Objekten an\n"},

                               {"msg.verbose.NewObjDisplayDelay","Wenn neue verwaltete Objekt derzeit nicht online sind oder den Director-Agenten\nnicht ausführen, werden Sie möglicherweise nicht sofort angezeigt. \n"},

                               {"exec.err.discTypeNotSpecified",
                                "Ausführungsfehler: Der Typ des Schlüsselwortes fehlt: {0}.\n"},

                                {"manpage.accessmo.header.synopsis",
                                 "\n"
                                 +"Übersicht:\n"
                                 +"dircli accessmo [-h | --help] [-L language]\n"
                                 +"\n"
                                 +"dircli accessmo [-L language] [-v] [-t type] [-u userid] [-p password]\n"
                                 +"{-a | -wstring | -N list | -f file | [-n] list}\n"},

                                 {"usage.display.rmmo",
                                  "\n"
                                  +"Syntax: dircli rmmo [-h | --help] [-L language]\n"
                                  +"\n"
                                  +"dircli rmmo [-L language] [-v] [-t type]\n"
                                  +"{-w string | -N list | -f file | [-n] list}\n"
                                  +"\n"
                                  +"-f | --file file\n"
                                  +"Wählt die verwalteten Objekte als Ziel aus, die in einer Datei oder\n"
                                  +"der Standardeingabepipe angegeben sind\n"
                                  +"-h | -?\n"
                                  +"Zeigt eine kurze Hilfe an\n"
                                  +"--help\n"
                                  +"Zeigt die vollständige Hilfe an (äquivalent zur Man-Page)\n"
                                  +"-L | --lang language\n"
                                  +"Gibt die Ländereinstellung für die Ausführung des Befehls an\n"
                                  +"-N | --groups list\n"
                                  +"Wählt die Gruppen als Ziel aus, die in einer durch Kommata getrennten\n"
                                  +"Liste mit Gruppennamen oder -IDs angegeben sind.\n"
                                  +"-n | --names list\n"
                                  +"Wählt die verwalteten Objekte als Ziel aus, die in einer durch Kommata\n"
                                  +"getrennten Liste mit Namen oder IDs von verwalteten Objekten angegeben sind\n"
                                  +"-t | --type type\n"
                                  +"Filtert die als Ziel ausgewählten verwalteten Objekte, um nur einen bestimmten Typ von\n"
                                  +"verwalteten Objekten auszuwählen\n"
                                  +"-v | --verbose\n"
                                  +"Schreibt Nachrichten mit ausführlichen Informationen in die Standardausgabe\n"
                                  +"-w | --where selectstring\n"
                                  +"Wählt basierend auf in einer Zeichenfolge angegebenen Attributen\n"
                                  +"von verwalteten Objekten verwaltete Objekte als Ziel aus\n"},

                                  {"manpage.option.expand",
                                   "\n"
                                   +"-e | --expand\n"
                                   +"Erweitert die Ausgabe der Option \"l | long\", so dass der für die jeweilige Länder-\n"
                                   +"einstellung spezifische Attributname und die Attributwertzeichenfolge enthalten sind.\n"
                                   +"Bei der Attributwertzeichenfolge handelt es sich um den in der \n"
                                   +"{0} Konsole angezeigten Wert.\n"},

                                   {"msg.verbose.CHMOPingChangeSuccess","Das Ping-Intervall wurde für das folgende verwaltete Objekt erfolgreich geändert: {0}.\n"},

                                   {"manpage.rmmo.header",
                                    "\n"
                                    +"Befehl \"rmmo\"\n"
                                    +"\n"
                                    +"Zweck:\n"
                                    +"rmmo - Löscht verwaltete Objekte\n"
                                    +"\n"
                                    +"Übersicht:\n"
                                    +"dircli rmmo [-h | --help] [-L language]\n"
                                    +"\n"
                                    +"dircli rmmo [-L language] [-v] [-t type]\n"
                                    +"{-w string | -N list | -f file | [-n] list}\n"
                                    +"\n"
                                    +"Beschreibung:\n"
                                    +"Mit dem Befehl \"rmmo\" werden verwaltete Objekte gelöscht.\n"
                                    +"\n"
                                    +"Operanden:\n"
                                    +"Für den Befehl \"rmmo\" kann optional eine Objektliste als Operand angegeben werden.\n"
                                    +"Der Objektliste kann auch das Flag \"-n\" vorangestellt sein.\n"
                                    +"\n"
                                    +"Optionen:"},

                                    {"manpage.option.all.accessmo",
                                     "\n"
                                     +"-a | --all\n"
                                     +"Fordert den Zugriff auf alle gesperrten verwalteten Objekte an.\n"},

                                     {"manpage.mkmo.header",
                                      "\n"
                                      +"Befehl \"mkmo\"\n"
                                      +"\n"
                                      +"Zweck:\n"
                                      +"mkmo - Erstellt ein verwaltetes Objekt\n"
                                      +"\n"
                                      +"Übersicht:\n"
                                      +"dircli mkmo [-h | --help] [-L language]\n"
                                      +"\n"
                                      +"dircli mkmo [-L language]\n"
                                      +"\n"
                                      +"dircli mkmo [-L language] [-v]\n"
                                      +"{-f file | type=<type> <key1>=<value1> <key2>=<value2> ...}\n"
                                      +"\n"
                                      +"Beschreibung:\n"
                                      +"Über den Befehl \"mkmo\" wird ein verwaltetes Objekt manuell erstellt. Der Befehl \"mkmo\"\n"
                                      +"kann mit einer oder mehreren Definitionen von verwalteten Objekten aufgerufen werden.\n"
                                      +"Die Definitionen von verwalteten Objekten können sich in einer Datei befinden oder in\n"
                                      +"der Befehlszeile angegeben werden. Eine Definition eines verwalteten Objekts besteht\n"
                                      +"aus einer Typanweisung gefolgt von den gültigen \"key=value\"-Paaren (Schlüssel=Wert).\n"
                                      +"\n"
                                      +"Wenn mkmo ohne Optionen oder Argumente ausgeführt wird, werden die verwalteten\n"
                                      +"Objekte, die manuell erstellt werden können, und die erforderlichen \"key=value\"-\n"
                                      +"Paare angezeigt.\n"
                                      +"\n"
                                      +"Operanden:\n"
                                      +"type=<type> <key1>=<value1> <key2>=<value2> ...\n"
                                      +"\n"
                                      +"Ein Objekttyp, dem \"key=value\"-Paare folgen ist eine Definition für ein\n"
                                      +"einzelnes verwaltetes Objekt. \n"
                                      +"Um die Typen von verwalteten Objekten und die \"key=value\"-Paare\n"
                                      +"zu bestimmen, führen Sie den Befehl \"mkmo\" ohne Optionen aus.\n"
                                      +"Es können mehrere Objektdefinitionen angegeben werden. Jede Objektdefinition\n"
                                      +"muss mit dem Typenschlüsselwort beginnen, da andernfalls das Befehlergebnis\n"
                                      +"nicht vorhersehbar ist. \n"
                                      +"\n"
                                      +"Optionen:"},

                                      {"manpage.chmo.trailer",
                                       "\n"
                                       +"Endstatus:\n"
                                       +"0  = Das Attribut wurde erfolgreich geändert.\n"
                                       +"1  = Ein Syntaxfehler ist aufgetreten.\n"
                                       +"10 = Die Datei wurde nicht gefunden.\n"
                                       +"20 = Ein verwaltetes Objekt wurde nicht gefunden.\n"
                                       +"21 = Eine Gruppe wurde nicht gefunden.\n"
                                       +"25 = Ein Nummernformatierungsfehler ist aufgetreten.\n"
                                       +"26 = Ein ungültiger Objekttyp wurde angegeben.\n"
                                       +"27 = Ein ungültiges Attribut wurde angegeben.\n"
                                       +"28 = Ein Attribut wurde nicht unterstützt.\n"
                                       +"61 = Ein Attribut ist schreibgeschützt.\n"
                                       +"62 = Es wurde kein Attribut angegeben.\n"
                                       +"63 = Das verwaltete Objekt kann nicht umbenannt werden.\n"
                                       +"\n"
                                       +"Beispiele:\n"
                                       +"1. Der folgende Befehl ändert den Namen des verwalteten Objekts\n"
                                       +"\"websvr\":\n"
                                       +"dircli chmo -n websvr MO.name=SMTPsvr\n"
                                       +"\n"
                                       +"2. Der folgende Befehl wählt alle verwalteten Objekte mit einem Ping-Intervall\n"
                                       +"von 15 Minuten als Ziel aus und ändert das Intervall auf 30 Minuten:\n"
                                       +"dircli chmo -w MO.ping=15 MO.ping=30\n"
                                       +"\n"
                                       +"3. Der folgende Befehl wählt alle verwalteten Objekte als Ziel aus, die in\n"
                                       +"/tmp/modef angegeben sind, und ändert das Ping-Intervall auf 120 Minuten:\n"
                                       +"dircli chmo -f /tmp/modef MO.ping=120\n"},

                                       {"exec.err.MORequestNotSupported",
                                        "Ausführungsfehler: Das folgende verwaltete Objekt unterstützt keine Zugriffsanforderungen: {0}.\n"},

                                        {"exec.err.MOReadOnly",
                                         "Ausführungsfehler: Das folgende Attribut von verwalteten Objekten ist schreibgeschützt: {0}.\n"},

                                         {"exec.err.discTypeNotSupported",
                                          "Ausführungsfehler: Der angegebene Typ von verwalteten Objekten wird nicht unterstützt: {0}.\n"},

                                          {"exec.err.TargetedMONotValidWithF",
                                           "Ausführungsfehler: Die folgenden Typen von verwalteten Objekten enthalten verwaltete Objekte, die nicht unterstützt werden und nicht verarbeitet wurden: {0}.\n"
                                           +"Die folgenden verwalteten Objekte wurden nicht verarbeitet: {1}.\n"},

                                           {"usage.display.pingmo",
                                            "\n"
                                            +"Syntax: dircli pingmo [-h | --help] [-L language]\n"
                                            +"\n"
                                            +"dircli pingmo [-L language] [-v] [-t type] [-r [-d value]]\n"
                                            +"{-a | -w string | -N list | -f file | [-n] list}\n"
                                            +"\n"
                                            +"-a | --all\n"
                                            +"Wählt alle verwalteten Objekte als Ziel aus\n"
                                            +"-d | --delay value\n"
                                            +"Gibt die Zeitdauer an, die {0} vor der Zurückgabe des Wertes des\n"
                                            +"MO.state-Attributs wartet\n"
                                            +"-f | --file file\n"
                                            +"Wählt die verwalteten Objekte als Ziel aus, die in einer Datei oder\n"
                                            +"der Standardeingabepipe angegeben sind\n"
                                            +"-h | -?\n"
                                            +"Zeigt eine kurze Hilfe an\n"
                                            +"--help\n"
                                            +"Lists full help (equivalent to man page)\n"
                                            +"-L | --lang language\n"
                                            +"Zeigt die vollständige Hilfe an (äquivalent zur Man-Page)\n"
                                            +"-N | --groups list\n"
                                            +"Wählt die Gruppen als Ziel aus, die in einer durch Kommata getrennten\n"
                                            +"Liste mit Gruppennamen oder -IDs angegeben sind\n"
                                            +"-n | --names list\n"
                                            +"Wählt die verwalteten Objekte als Ziel aus, die in einer durch Kommata\n"
                                            +"getrennten Liste mit Namen oder IDs von verwalteten Objekten angegeben sind\n"
                                            +"-r | --return\n"
                                            +"Gibt den Wert des MO.state-Attributs für die als Ziel ausgewählten\n"
                                            +"verwalteten Objekte zurück\n"
                                            +"-t | --type type\n"
                                            +"Filtert die als Ziel ausgewählten verwalteten Objekte, um nur einen bestimmten Typ von\n"
                                            +"verwalteten Objekten auszuwählen\n"
                                            +"-v | --verbose\n"
                                            +"Schreibt Nachrichten mit ausführlichen Informationen in die Standardausgabe\n"
                                            +"-w | --where selectstring\n"
                                            +"Wählt basierend auf in einer bestimmten Anweisung angegebenen Attributen\n"
                                            +"von verwalteten Objekten verwaltete Objekte als Ziel aus\n"},

                                            {"manpage.accessmo.trailer",
                                             "\n"
                                             +"\n"
                                             +"Endstatus:\n"
                                             +"0  = Der Zugriff auf das verwaltete Objekt war erfolgreich.\n"
                                             +"1  = Ein Syntaxfehler ist aufgetreten.\n"
                                             +"10 = Die Datei wurde nicht gefunden.\n"
                                             +"20 = Ein verwaltetes Objekt wurde nicht gefunden.\n"
                                             +"21 = Eine Gruppe wurde nicht gefunden.\n"
                                             +"25 = Ein Nummernformatierungsfehler ist aufgetreten.\n"
                                             +"26 = Ein ungültiger Objekttyp wurde angegeben.\n"
                                             +"27 = Ein ungültiges Attribut wurde angegeben.\n"
                                             +"51 = Ein verwaltetes Objekt ist nicht gesperrt.\n"
                                             +"60 = Das Anfordern des Zugriffs wird nicht unterstützt.\n"
                                             +"61 = Das verwaltete Objekt ist nicht verfügbar.\n"
                                             +"62 = Auf das verwaltete Objekt kann nicht zugegriffen werden.\n"
                                             +"63 = Das Anfordern des Zugriffs ist nicht berechtigt.\n"
                                             +"64 = Die Operation zum Anfordern des Zugriffs ist fehlgeschlagen.\n"
                                             +"65 = Auf ein verschlüsseltes verwaltetes Objekt wurde nicht zugegriffen.\n"
                                             +"66 = Die Zugriffsanforderung ist noch nicht beendet.\n"
                                             +"\n"
                                             +"Beispiele:\n"
                                             +"1. Durch den folgenden Befehl fordert {0} den Benutzer zur Eingabe\n"
                                             +"der Benutzer-ID und des Kennworts auf, damit {0} auf das verwaltete\n"
                                             +"Objekt \"websvr\" zugreifen kann:\n"
                                             +"dircli accessmo websvr\n"
                                             +"\n"
                                             +"2. Der folgende Befehl entsperrt das verwaltete Objekt \"websvr\":\n"
                                             +"dircli accessmo -u userA -p passwordA websvr\n"
                                             +"\n"
                                             +"        Hinweis: Diese Methode für den Zugriff auf ein verwaltetes Objekt stellt\n"
                                             +"ein Sicherheitsrisiko dar, da der Berechtigungsnachweis möglicherweise in der\n"
                                             +"Shell oder anderen Bereichen des Betriebssystems aufgezeichnet wird.\n"},

                                             {"msg.verbose.DiscoveryStarted","Die Erkennungsoperation wurde erfolgreich gestartet.\n"},

		                              {"manpage.option.pipe",
  		                               "\n"
		                               +"-p | --pipe\n"
		                               +"Listet nur die ID von verwalteten Objekten auf. Dadurch kann die Ausgabe\n"
		                               +"über eine Pipe an andere dircli-Befehle geleitet werden.\n"},

	       {"manpage.option.long",
                "\n"
                +"-l | --long\n"
                +"Listet alle Attribute von verwalteten Objekten im langen Format auf.\n"},

 };


    /**
     * Returns the static array itself rather than a copy, so every caller shares one table. The
     * base class calls this method to build its lookup map, and each key and each value must be
     * non-null for that step to succeed. A caller that changed an inner array would change the
     * text for anyone who later reads the array, so callers must treat the result as read-only.
     * Because every value here is a String, getString can return any of these keys without a cast
     * failure.
     */
    public Object[][] getContents() {
        return contents;
    }

   }
