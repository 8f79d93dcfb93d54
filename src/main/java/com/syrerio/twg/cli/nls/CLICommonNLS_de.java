/*
 * Supplies the German text for a command-line tool's shared messages through the standard Java
 * resource bundle mechanism. The tool's syntax errors, execution errors, warnings, prompts and
 * manual-page option descriptions are all fetched from here by string key. Because the class name
 * ends in "_de", ResourceBundle.getBundle selects it when the requested locale is German.
 * ListResourceBundle reads the key/value table from getContents and serves each lookup from it by
 * key.
 */
package com.syrerio.twg.cli.nls;

import java.util.ListResourceBundle;

/**
 * Holds no state of its own beyond the static table. All behaviour comes from ListResourceBundle:
 * the first lookup calls getContents, and the pairs are then looked up by key, so adding a message
 * means adding a pair to the table. A key that is absent here is sought in the parent bundle, if
 * the ResourceBundle chain has one. If neither has it, getString throws MissingResourceException.
 */
public class CLICommonNLS_de extends ListResourceBundle {

  /**
   * Hands the table to ListResourceBundle, which calls this method when it builds its lookup. The
   * method returns the single shared static array on every call rather than building a new one.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Each inner array is a {key, value} pair with a String key and a String value. Lookup is by
   * key, so the order of the pairs has no effect. Key prefixes group the messages. "usage.err"
   * values open with "Syntaxfehler" and most end by pointing to "--help". "exec.err" values open
   * with "Ausführungsfehler", and "exec.warn" values open with "Ausführungswarnung".
   * "manpage.option" values hold help text, and "msg" values hold prompts and plain notices.
   * Markers such as {0} and {1} are left unfilled, so the code that shows the message must supply
   * the matching arguments. For example, "usage.err.OptsNotWithOpts" expects two: the offending
   * options and the options they conflict with. Long help text is split across numbered keys, such
   * as "manpage.option.names.1" to ".3", so each piece is fetched separately. Most values end in
   * "\n", but the two "msg.prompt" entries do not, which keeps typed input on the prompt's own
   * line.
   */
  private static final Object[][] contents = {
      {"manpage.option.verbose",
          "\n-v | --verbose\nSchreibt Nachrichten mit ausführlichen Informationen in die Standardausgabe.\n"},
      {
          "usage.err.SelstrSpaceNoQuotes",
          "Syntaxfehler: Eine Zeichenfolge mit Leerzeichen wurde nicht in einfache Anführungszeichen eingeschlossen: {0}\nWeitere Informationen erhalten Sie über die Option \"--help\".\n"},
      {
          "usage.err.OptsNotWithOpts",
          "Syntaxfehler: Die Optionen {0} können nicht mit den folgenden Optionen verwendet werden: {1}\nWeitere Informationen erhalten Sie über die Option \"--help\".\n"},
      {
          "usage.err.OptsNotWithoutOpts",
          "Syntaxfehler: Für die Optionen {0} sind die folgenden Optionen erforderlich: {1}\nWeitere Informationen erhalten Sie über die Option \"--help\".\n"},
      {"exec.err.CommaString",
          "Ausführungsfehler: Kommas in einem Zielobjekt müssen durch einen Backslash aufgelöst werden.\n"},
      {
          "usage.err.SelstrAttrWithSpace",
          "Syntaxfehler: Die Auswahlzeichenfolge enthält ein Attributschlüsselwort mit einem oder mehreren Leerzeichen: {0}\nWeitere Informationen erhalten Sie über die Option \"--help\".\n"},
      {
          "usage.err.InvalidTrailingOperands",
          "Syntaxfehler: Eine Option wurde nach dem Operanden angegeben.\nWeitere Informationen erhalten Sie über die Option \"--help\".\n"},
      {"exec.err.WaitCompletion",
          "Ausführungsfehler: Die Operation hat das Zeitlimit überschritten.\n"},
      {
          "usage.err.NoValueGivenToOption",
          "Syntaxfehler: Für die folgende Option ist ein Argument erforderlich: {0}\nWeitere Informationen erhalten Sie über die Option \"--help\".\n"},
      {"manpage.option.names.3",
          "\nSie können auch die Option \"-t | --type\" zum weiteren Filtern\nder als Ziel ausgewählten verwalteten Objekte verwenden.\n"},
      {
          "manpage.option.names.2",
          "\nBei list muss es sich um eine durch Kommata getrennte Liste mit Namen\noder eindeutigen Objekt-IDs von verwalteten Objekten handeln.\n\nEnthält der Name eines verwalteten Objekts ein Komma, setzen Sie vor\ndas Komma einen Backslash (\\). Enthält der Name eines verwalteten Objekts\nLeerzeichen, schließen Sie den Namen in Anführungszeichen ein. Namen von\nverwalteten Objekten sind möglicherweise nicht eindeutig. Sie können mit der Option\n\"--verbose\" Warnungen generieren, wenn ein dircli-Befehl mehrere verwaltete Objekte\nmit demselben Namen als Ziel auswählt. Um ein verwaltetes Objekt ohne eindeutigen\nNamen als Ziel anzugeben, identifizieren Sie das verwaltete Objekt durch die\nAngabe der eindeutigen Objekt-ID.\n\nDie eindeutigen Objekt-IDs müssen im Hexadezimalformat angegeben werden.\nZum Abrufen der Objekt-IDs müssen Sie den Befehl \"dircli lsmo -o\" ausführen.\n"},
      {"manpage.option.names.1",
          "\n-n | --names list\nWählt die verwalteten Objekte aus, die in einer Liste angegeben sind.\n"},
      {"exec.err.GRPNotFound",
          "Ausführungsfehler: Die folgende Gruppe wurde nicht gefunden: {0}\n"},
      {
          "usage.err.OptNotWithOpts",
          "Syntaxfehler: Option {0} kann nicht mit den folgenden Optionen verwendet werden: {1}\nWeitere Informationen erhalten Sie über die Option \"--help\".\n"},
      {
          "usage.err.MissingReqOpt",
          "Syntaxfehler: Für den Befehl ist die folgende Option erforderlich: {0}\nWeitere Informationen erhalten Sie über die Option \"--help\".\n"},
      {"exec.err.MONotFound",
          "Ausführungsfehler: Das folgende verwaltete Objekt wurde nicht gefunden: {0}\n"},
      {"exec.err.SubtaskNotUniqueV",
          "Die folgende Subtask-Zeichenfolgen-ID ist eindeutig: {0}\n"},
      {"usage.err.ObjTypeNotFound",
          "Syntaxfehler: Der folgende Objekttyp wurde nicht gefunden: {0}\nWeitere Informationen erhalten Sie über die Option \"--help\".\n"},
      {"exec.err.GenFailure",
          "Ausführungsfehler: Die Operation ist fehlgeschlagen.\n"},
      {"exec.err.SubtaskNotUnique",
          "Ausführungsfehler: Die folgende Subtask ist nicht eindeutig: {0}\n"},
      {"manpage.option.file",
          "\n-f | --file file\nWählt die Objekte als Ziel aus, die in einer Datei oder der Standardeingabepipe angegeben sind.\nBei file muss es sich um eine der folgenden Möglichkeiten handeln:\no  Der vollständig qualifizierte Name der Eingabedatei.\no  Ein Bindestrich (-). Die Daten werden von der Standardeingabepipe\ngelesen.\nElemente in der Eingabedatei müssen durch Kommata oder Zeilenumbrüche voneinander getrennt sein.\n"},
      {
          "usage.err.OptsNotWithoutOpt",
          "Syntaxfehler: Für die Optionen {0} ist die folgende Option erforderlich: {1}\nWeitere Informationen erhalten Sie über die Option \"--help\".\n"},
      {
          "usage.err.NoActionSpecified",
          "Syntaxfehler: Es wurde keine Operation zur Stromverbrauchssteuerung angegeben.\nWeitere Informationen erhalten Sie über die Option \"--help\".\n"},
      {"manpage.option.delim",
          "\n-d | --delimiter symbol\nGibt das Zeichen oder die Reihe von Zeichen zum Trennen von\nDatensätzen an:\no  Verwendung ohne Optionen, mit -o oder -p: Standardmäßig verwendet {0}\neinen Zeilenumbruch zum Trennen von einzelnen Datensätzen, z. B.\nvon Daten, die für ein bestimmtes Objekt zurückgegeben werden. Wenn\nSie die Option \"-d\" verwenden, wird der Zeilenumbruch durch das\nangegebene Zeichen oder die angegebene Reihe von Zeichen ersetzt. Die\neinzelnen Elemente in jedem Datensatz, wie z. B. Objektname und\nObjekt-ID, bleiben durch Kommata mit nachfolgenden Leerzeichen\ngetrennt.\no  Verwendung mit -A: Standardmäßig verwendet {0} einen Zeilen-\numbruch zum Trennen von einzelnen Datensätzen, z. B. von Daten,\ndie für ein bestimmtes Objekt zurückgegeben werden. In den einzelnen\nDatensätzen verwendet {0} ein Komma mit einem nachfolgenden Leerzeichen\nzum Trennen von untergeordneten Datensätzen, z. B. von den zurückgegebenen\nWerten für bestimmte Objektattribute. Wenn Sie die Option \"-d\" verwenden,\nwird das Komma mit dem nachfolgenden Leerzeichen durch das angegebene\nZeichen oder die angegebene Reihe von Zeichen ersetzt. Die einzelnen\nElemente in jedem untergeordneten Datensatz, wie z. B. Objektnamen,\nbleiben durch Kommata mit nachfolgenden Leerzeichen getrennt.\no  Verwendung mit -l oder -F: Die Option \"-d\" wird ignoriert.\n"},
      {"exec.warn.MultGRPResolvedFromSpecification",
          "Ausführungswarnung: Die folgende Zielspezifikation ermittelte mehrere Gruppen: {0}\n"},
      {"manpage.option.groups.3",
          "\nSie können auch die Option \"-t | --type\" zum weiteren Filtern\nder als Ziel ausgewählten verwalteten Objekte verwenden.\n"},
      {"exec.warn.MultMOResolvedFromSpecification",
          "Ausführungswarnung: Die folgende Zielspezifikation ermittelte mehrere verwaltete Objekte: {0}\n"},
      {
          "manpage.option.groups.2",
          "\nBei list muss es sich um eine durch Kommata getrennte Liste mit Gruppennamen\noder eindeutigen Gruppen-IDs handeln. Gehört ein verwaltetes Objekt zu mehreren\nGruppen, wird das verwaltete Objekt nur einmal als Ziel ausgewählt.\n\nDer Gruppenname muss mit der Ländereinstellung übereinstimmen. Enthält der\nGruppenname ein Komma, setzen Sie vor das Komma einen Backslash (\\). Enthält\nder Gruppenname Leerzeichen, schließen Sie den Namen in Anführungszeichen ein.\nGruppennamen sind möglicherweise nicht eindeutig. Sie können mit der Option\n\"--verbose\" Warnungen generieren, wenn ein dircli-Befehl mehrere Gruppen mit\ndemselben Namen als Ziel auswählt. Um eine Gruppe ohne eindeutigen Namen\nals Ziel auszuwählen, identifizieren Sie die Gruppe durch die Angabe der\neindeutigen Gruppen-ID.\n\nDie eindeutigen Gruppen-IDs müssen im Hexadezimalformat angegeben werden. Zum\nAbrufen der Gruppen-IDs müssen Sie den Befehl \"dircli lsgp -o\" ausführen.\n"},
      {"manpage.option.groups.1",
          "\n-N | --groups list\nWählt die Gruppen als Ziel aus, die in einer Liste angegeben sind.\n"},
      {"manpage.option.lang",
          "\n-L | --lang language\nGibt die Ländereinstellung für die Ausführung des Befehls an. Diese Option\nüberschreibt alle Mechanismen zur Angabe der Ländereinstellung, einschließlich\nder Umgebungsvariable DIR_LANG und der Einstellungen des Betriebssystems.\nlanguage muss das folgende Format aufweisen:\n \n* <iso-639_code>_<iso-3166_code>\n \ndabei ist <iso-639_code> der zweistellige Sprachcode in\nKleinbuchstaben und <iso-3166_code> der zweistellige Landescode\nin Großbuchstaben. Um diese ISO-Codes zu bestimmen, führen Sie eine\nInternetsuche mit den Suchbegriffen \"ISO-639\" und \"ISO-3166\" aus.\n"},
      {"exec.warn.MultTasksResolvedFromSpecification",
          "Ausführungswarnung: Die folgende Taskspezifikation ermittelte mehrere Tasks: {0}\n"},
      {"manpage.option.sort",
          "\n-s | --sort\nSortiert die Ausgabe basierend auf dem Wert des ersten\nangegebenen Attributs.\n"},
      {"manpage.option.help",
          "\n--help\nListet alle Informationen zum Befehl auf. Diese Option ist\nidentisch mit einer UNIX-Man-Page.\n"},
      {
          "exec.err.InterruptedException",
          "Ausführungsfehler: Der Befehl ist fehlgeschlagen. Versuchen Sie es erneut.\n"},
      {"exec.err.NoResWhereString",
          "Ausführungsfehler: Die Auswahlzeichenfolge ermittelte keine Ziele.\n"},
      {"exec.err.IDFormat",
          "Ausführungsfehler: Der folgende numerische Wert ist ungültig: {0}\n"},
      {
          "usage.err.SelstrParensNoMatch",
          "Syntaxfehler: Die Anzahl der linken und rechten runden Klammern stimmt nicht überein: {0}\nWeitere Informationen erhalten Sie über die Option \"--help\".\n"},
      {
          "usage.err.SelstrUnescSingleQuote",
          "Syntaxfehler: Der Attributwert enthält ein einfaches Anführungszeichen, das nicht durch einen Backslash (\\) aufgelöst wird: {0}\nWeitere Informationen erhalten Sie über die Option \"--help\".\n"},
      {
          "usage.err.OptReqNumValue",
          "Syntaxfehler: Für Option {0} ist ein numerischer Wert erforderlich.\nWeitere Informationen erhalten Sie über die Option \"--help\".\n"},
      {
          "usage.err.NoAttributeSpecified",
          "Syntaxfehler: Es müssen die erforderlichen Attribute angegeben werden.\nWeitere Informationen erhalten Sie über die Option \"--help\".\n"},
      {"manpage.option.type",
          "\n-t | --type type\nFiltert die als Ziel ausgewählten verwalteten Objekte, um nur einen bestimmten Typ von\nverwalteten Objekten auszuwählen. type ist eine Zeichenfolge, bei der Groß-/Kleinschreibung beachtet werden muss. Enthält\ntype Leerzeichen, schließen Sie die Zeichenfolge in Anführungszeichen ein. Führen Sie den\nfolgenden Befehl aus, um die aktuellen Objekttypen aufzulisten:\ndircli lsmo -i\n \nWenn Sie einen übergeordneten Typ von verwalteten Objekten angeben, wie z. B.\n\"Chassis\", ist der untergeordnete Typ \"BladeCenter Chassis\" enthalten. Weitere\nInformationen zu Typen von verwalteten Objekten finden Sie in der Dokumentation\nzu {0}.\n"},
      {
          "usage.err.MultiFilesSpecified",
          "Syntaxfehler: In Verbindung mit diesem Befehl kann nur eine Datei angegeben werden.\nWeitere Informationen erhalten Sie über die Option \"--help\".\n"},
      {"exec.warn.LongNoDelim",
          "Ausführungswarnung: dircli ignoriert die Option \"-d\", wenn die Option \"-l\" verwendet wird.\n"},
      {
          "exec.err.MKMONoGoodDefs",
          "Ausführungsfehler: Es wurden keine gültigen Objektdefinitionen angegeben.\n"},
      {"msg.prompt.password", "Geben Sie das Kennwort ein:"},
      {"usage.err.NoTargetingOptions",
          "Syntaxfehler: Es muss eine Zieloption angegeben werden.\nWeitere Informationen erhalten Sie über die Option \"--help\".\n"},
      {"usage.err.FileNotFound",
          "Syntaxfehler: Die folgende Datei wurde nicht gefunden: {0}\n"},
      {"usage.err.FileNotLoaded",
          "Syntaxfehler: Die folgende Datei konnte nicht geladen werden: {0}\n"},
      {"exec.warn.FormatNoOid",
          "Ausführungswarnung: dircli ignoriert die Optionen \"-d\", \"-o\" und \"-p\", wenn die Option \"-F\" verwendet wird.\n"},
      {"manpage.option.h",
          "\n-h     Listet kurze Informationen zum Befehl auf. Diese Option ist\nidentisch mit der Option \"-?\".\n"},
      {
          "usage.err.ActionNotSupported",
          "Syntaxfehler: Diese Operation zur Stromverbrauchssteuerung wird nicht unterstützt: {0}\nWeitere Informationen erhalten Sie über die Option \"--help\".\n"},
      {
          "usage.err.MultTargetingOptions",
          "Syntaxfehler: Es kann nur eine Zieloption verwendet werden.\nWeitere Informationen erhalten Sie über die Option \"--help\".\n"},
      {"usage.display.lsbundle",
          "\nSyntax: dircli lsbundle [-h | --help] [-L language]\n\n-h | -?\nZeigt eine kurze Hilfe an\n--help\nZeigt die vollständige Hilfe an (äquivalent zur Man-Page)\n-L | --lang language\nGibt die Ländereinstellung für die Ausführung des Befehls an\n"},
      {"manpage.lsbundle.trailer",
          "\nEndstatus:\n0 = Die Bündel und Befehle wurden erfolgreich aufgelistet.\n1  = Ein Syntaxfehler ist aufgetreten.\n\nBeispiele:\n1. Zum Auflisten der in {0} definierten Bündel und Befehle:\ndircli lsbundle\n"},
      {
          "usage.err.AttribSpecFormat",
          "Syntaxfehler: Für die Attributbestimmung ist das Format \"Attribut = Wert\" erforderlich.\nWeitere Informationen erhalten Sie über die Option \"--help\".\n"},
      {"msg.help.listbundle",
          "{0} CLI.\nDie folgenden Befehle stehen zur Verfügung:\n\t"},
      {
          "usage.err.SelstrParensNoAndOr",
          "Syntaxfehler: Auf eine rechte runde Klammer müssen [AND | OR] und ein Ausdruck folgen: {0}\nAndernfalls geht dircli davon aus, dass das Ende der Auswahlzeichenfolge erreicht wurde.\nWeitere Informationen erhalten Sie über die Option \"--help\".\n"},
      {"msg.prompt.userid", "Geben Sie die Benutzer-ID ein:"},
      {"usage.err.InvalidAttr",
          "Syntaxfehler: Das folgende Attribut ist ungültig: {0}\nWeitere Informationen erhalten Sie über die Option \"--help\".\n"},
      {"msg.verbose.RMSuccess",
          "Das folgende Objekt wurde entfernt: {0}\n"},
      {
          "usage.err.OptNotWithoutOpt",
          "Syntaxfehler: Für Option {0} ist die folgende Option erforderlich: {1}\nWeitere Informationen erhalten Sie über die Option \"--help\".\n"},
      {"exec.err.InvalidObject",
          "Ausführungsfehler: Es wurde eine ungültige Objekt-ID angegeben.\n"},
      {
          "usage.err.NoOtherFlags",
          "Syntaxfehler: Option {0} kann nur mit den folgenden Optionen verwendet werden: {1}\nWeitere Informationen erhalten Sie über die Option \"--help\".\n"},
      {
          "usage.err.InvalidCmdOpt",
          "Syntaxfehler: Die folgende Option ist ungültig: {0}\nWeitere Informationen erhalten Sie über die Option \"--help\".\n"},
      {
          "usage.err.NumberFormatError",
          "Syntaxfehler: Es wurde ein ungültiges Nummernformat angegeben.\nWeitere Informationen erhalten Sie über die Option \"--help\".\n"},
      {"exec.warn.NoMOTargetsResolved",
          "Ausführungswarnung: Die Zielspezifikation ermittelte kein verwaltetes Objekt. Es wurde keine Operation ausgeführt.\n"},
      {"manpage.option.where.2",
          "\n3. Um verwaltete Systeme der Ebene 2, die online sind und über\nPower- oder IA32-Architektur verfügen, als Ziel auszuwählen:\n-w \"MO.MOFID='Level 2: IBM Director Agents' AND\n(MO.ArchType=POWER OR MO.ArchType=IA32) AND\nMO.state=Online\"\n"},
      {"manpage.option.?",
          "\n-?     Listet kurze Informationen zum Befehl auf. Diese Option ist\nidentisch mit der Option \"-h\".\n"},
      {"manpage.option.where.1",
          "\n-w | --where string\nWählt basierend auf in einer Zeichenfolge angegebenen Attributen\nvon verwalteten Objekten verwaltete Objekte als Ziel aus. Bei string\nhandelt es sich um eine Auswahlanweisung mit dem folgenden Format:\n\n<key1>=<value1> [AND|OR] <key2>=<value2> ... [AND|OR] <key_n>=<value_n]\n\nSchließen Sie die Auswahlanweisung in Anführungszeichen ein. Handelt es sich bei\nAttributen von verwalteten Objekten um Zeichenfolgen mit Leerzeichen, schließen\nSie die Leerzeichen in einfache Anführungszeichen ein. Verwenden Sie\nrunde Klammern, um logische Konstruktionen zu verschachteln.\n\nAttribute von verwalteten Objekten sind möglicherweise nicht eindeutig. Weitere\nInformationen zu Attributen von verwalteten Objekten finden Sie in der\nDokumentation zu {0}.\n\nBeispiele für die Verwendung dieser Option:\n1. Um verwaltete Objekte als Ziel auszuwählen, die über keine {0} Lizenz verfügen:\n-w \"MO.hasLicense=False\"\n\n2. Um verwaltete Objekte mit POWER oder IA32-Architektur als Ziel auszuwählen:\n-w \"MO.ArchType=POWER OR MO.ArchType=IA32\"\n"},
      {
          "usage.err.SelstrNoAttrOrValue",
          "Syntaxfehler: Die Auswahlzeichenfolge enthält einen Ausdruck ohne Attribut oder Wert: {0}\nWeitere Informationen erhalten Sie über die Option \"--help\".\n"},
      {
          "usage.err.SelstrSyntaxError",
          "Syntaxfehler: Die Auswahlzeichenfolge enthält einen Syntaxfehler: {0}\nWeitere Informationen erhalten Sie über die Option \"--help\".\n"},
      {
          "usage.err.SelstrNoAssignOp",
          "Syntaxfehler: Die Auswahlzeichenfolge enthält einen Ausdruck ohne Gleichheitszeichen (=): {0}\nWeitere Informationen erhalten Sie über die Option \"--help\".\n"},
      {
          "usage.err.SelstrNoSpaceAfterAndOr",
          "Syntaxfehler: Die Auswahlzeichenfolge enthält einen AND- oder OR-Operator, auf den Leerzeichen folgt: {0}\nWeitere Informationen erhalten Sie über die Option \"--help\".\n"},
      {"exec.err.TaskNotFound",
          "Ausführungsfehler: Die folgende Task wurde nicht gefunden: {0}\n"},
      {
          "usage.err.SelstrNoExpAfterAndOr",
          "Syntaxfehler: Die Auswahlzeichenfolge enthält einen AND- oder OR-Operator, auf den kein Ausdruck folgt: {0}\nWeitere Informationen erhalten Sie über die Option \"--help\".\n"},
      {
          "manpage.lsbundle.header", "\nBefehl \"lsbundle\"\n\nZweck:\nlsbundle - listet die in {0} definierten Bündel und -Befehle\nder Befehlszeilenschnittstelle (CLI) auf.\n\nÜbersicht:\ndircli lsbundle [-h | --help] [-L <language>]\n\nBeschreibung:\nDer Befehl \"lsbundle\" listet die derzeit in {0} definierten\nBündel und Befehle auf. Mit diesem Befehl können Sie die Funktionen\nbestimmen, die von der Befehlszeile aus verfügbar sind.\n\nJede Zeile der Ausgabeanzeige zeigt den Namen eines Bündels und \ndes zugehörigen Befehls getrennt durch einen Schrägstrich an:\nBündelname/Befehlsname\nDirector-Befehle, die bereits vor IBM Director 5.10 vorhanden waren\nwerden zuerst (gefolgt von einer Leerzeile) angezeigt. Die Bündel und\nBefehle, die nach der Leerzeile aufgeführt sind, sind in IBM Director\n5.10 neu eingeführte Befehle.\n\nOperanden:\nKeine.\n\nOptionen:"},
      {
          "usage.err.OnlyOneFlag",
          "Syntaxfehler: Es kann nur eine der folgenden Optionen verwendet werden: {0}\nWeitere Informationen erhalten Sie über die Option \"--help\".\n"},
      {"exec.err.SubtaskNotFound",
          "Ausführungsfehler: Die folgende Subtask wurde nicht gefunden: {0}\n"},
      {"exec.err.NotRenmable",
          "Ausführungsfehler: Das folgende verwaltete Objekt kann nicht umbenannt werden: {0}\n"}};

}
