/*
 * A German-language string table for the SNMP user interface, loaded through
 * java.util.ResourceBundle's locale lookup. When a bundle is requested for a German locale, this
 * class is chosen by its "_de" name suffix. ListResourceBundle then calls getContents once and
 * copies the rows into an internal hash map. Later calls to getString or getObject read only that
 * map. Keys not found here are resolved through the bundle's parent chain, which ResourceBundle
 * builds by its standard fallback rules. The class holds no per-instance state; all lookups read
 * the one static table.
 */
package com.syrerio.twg.snmp;

import java.util.ListResourceBundle;

/**
 * Subclassing ListResourceBundle means the only member this class must supply is getContents. Key
 * lookup, key enumeration and parent fallback are all inherited. The standard bundle loader
 * creates the instance reflectively through its implicit public no-argument constructor. That
 * constructor must therefore stay public and take no arguments, or loading the German bundle
 * fails.
 */
public class TWGSNMPResources_de extends ListResourceBundle {

  /**
   * ListResourceBundle reads this table when its lookup map is first built, and caches that map.
   * Edits to the table after the first lookup therefore have no effect on that bundle instance.
   * Rows are read in order with HashMap.put. If a key appeared twice, the later row would win. A
   * null key or value in any row makes that first lookup throw NullPointerException.
   */
  public Object[][] getContents() {
    // This returns the static table itself rather than a new array, so every call yields the same
    // reference. The method can name the field declared further down because the reference sits
    // inside a method body. By the time the method runs, class initialization has already assigned
    // the array.
    return contents;
  }
  private static final Object[][] contents = {

    {"assoc.sysobjectid.name",
"SNMP-System-Objekt-ID"},

    {
      "statusLabel", "Status:"    }
    ,

    {
      "Cancel", "Abbrechen"    }
    ,

    {
      "MIBLoader.AvailableMIBsToolTip", "Alle verf\u00fcgbaren MIBs"    }
    ,

    {
      "quitMsg", "Soll der Vorgang ohne Speichern beendet werden?"    }
    ,

    {
      "actions", "Aktionen"    }
    ,

    {
      "clearCN", "L\u00f6schen Sie die Angaben f\u00fcr den Namen der Benutzergemeinschaft."    }
    ,

    {
      "MIBLoader.AvailableMIBsTitle", "Verf\u00fcgbare MIBs"    }
    ,

    {
      "privProtocol", "Datenschutzprotokoll"    }
    ,

    {
      "BR_NotSettable", "Kein definierbares Feld!"    }
    ,

    {
      "BR_ResetCtr", "Soll der Z\u00e4hler zur\u00fcckgesetzt werden?"    }
    ,

    {
      "Comp", "Kompilieren"    }
    ,

    {
      "Remove", "Entfernen"    }
    ,

    {
      "image.desc.com.tivoli.twg.snmp.images.snp16on.gif",
      "SNMP-Einheit, SNMP, Online"    }
    ,

    {
      "passwordLblAccessibleDesc", "Das Kennwort f\u00fcr das Authentifizierungsprotokoll f\u00fcr dieses Profil."    }
    ,

    {
      "BR_UNKNOWN", "Unbekannt"    }
    ,

    {
      "BR_NOT", "Kein Zugriff m\u00f6glich"    }
    ,

    {
      "componentName", "SNMP"    }
    ,

    {
      "cnAccessibleName", "Feld f\u00fcr Benutzergemeinschaftsnamen"    }
    ,

    {
      "MIBLoader.AddingImports2", "Diese MIBs werden automatisch geladen."    }
    ,

    {
      "MIBLoader.AddingImports1", "F\u00fcr die hinzugef\u00fcgten MIBs gelten Abh\u00e4ngigkeiten zu folgenden MIBs:"    }
    ,

    {
      "BR_Unable", "Die SNMP-MIB-Informationen stehen nicht zur Verf\u00fcgung."    }
    ,

    {
      "BR_SetErr", "SNMP-Definitionsfehler"    }
    ,

    {
      "timeSeconds", "Sekunden"    }
    ,

    {
      "VAR.sysName", "Systemname (MIB2)"    }
    ,

    {
      "BR_SetButton", "Einstellen"    }
    ,

    {
      "CR_IPhlp", "Hostname oder IP-Adresse der Einheit."    }
    ,

    {
      "VAR.sysLocation", "Systemposition (MIB2)"    }
    ,

    {
      "AddFile", "Importieren"    }
    ,

    {
      "SNMPResponseError", "Beim Abrufen von SNMP-Daten ist ein Fehler aufgetreten."    }
    ,

    {
      "BR_TARGET1", "Die ausgew\u00e4hlten Einheiten sind keine SNMP-Einheiten."    }
    ,

    {
      "VAR.sysContact", "Systemkontakt (MIB2)"    }
    ,

    {
      "File", "Datei"    }
    ,

    {
      "CP_AvailableImportsLoaded", "Verf\u00fcgbare Importe wurden geladen: {0}"    }
    ,

    {
      "MIBLoader.LoadedMIBsTitle", "Geladene MIBs"    }
    ,

    {
      "CP_ImportNotFound", "Import wurde nicht gefunden: {0}"    }
    ,

    {
      "snmpVersion3", "SNMPv3"    }
    ,

    {
      "snmpVersion2", "SNMPv2c"    }
    ,

    {
      "snmpVersion1", "SNMPv1"    }
    ,

    {
      "contextIDLblAccessibleDesc", "Die Kontextsteuerkomponenten-ID f\u00fcr dieses Profil."    }
    ,

    {
      "Busy", "Ausgelastet"    }
    ,

    {
      "MC_DUP", "Doppelter MIB-OID-Eintrag"    }
    ,

    {
      "SNMPBrowserTaskDuplicateObj",
      "F\u00fcr das angegebene Objekt ist bereits eine Browsertask vorhanden. \nSoll der Vorgang fortgesetzt werden?"    }
    ,

    {
      "typeLabel", "Typ:"    }
    ,

    {
      "nameLabelAccessibleDesc", "Der Name des MIB-Typs des ausgew\u00e4hlten Elements."    }
    ,

    {
      "contactinfoAccessibleDesc", "Die Angaben zum Ansprechpartner f\u00fcr das ausgew\u00e4hlte Einheitenattribut."    }
    ,

    {
      "timeDay", "Tag"    }
    ,

    {
      "CP_Start", "MIB-Kompilierung f\u00fcr {0} wird gestartet."    }
    ,

    {
      "EditAccessibleDesc",
      "Klicken Sie auf \"Bearbeiten...\", um ein ausgew\u00e4hltes Profil aus der Liste der SNMPv3-Profile zu bearbeiten."    }
    ,

    {
      "removeCommWarnPanelAccessibleDesc", "In diesem Textbereich werden die zum Entfernen ausgew\u00e4hlten Benutzergemeinschaftsnamen angezeigt."    }
    ,

    {
      "MIBLoader.NoAvailableMIBs", "Es wurden keine MIBs auf dem Server gefunden."    }
    ,

    {
      "BR_READONLY", "Lesezugriff"    }
    ,

    {
      "errorDisplayHints1", "Fehler: Anzeigehinweise f\u00fcr diese Syntax sind nicht zul\u00e4ssig. Siehe  RFC 2579: \"3.1. Mapping of the DISPLAY-HINT clause\""    }
    ,

    {
      "password", "Kennwort"    }
    ,

    {
      "CreateTask", "Browsertask f\u00fcr das Objekt erstellen..."    }
    ,

    {
      "BR_Decimal", "Nur dezimale Eingabewerte sind zul\u00e4ssig."    }
    ,

    {
      "BR_OBSOLETE", "Veraltet"    }
    ,

    {
      "MIBLoader.RemovingImports2", "Diese MIBs werden automatisch entladen."    }
    ,

    {
      "MIBLoader.RemovingImports1", "F\u00fcr folgende MIBs gelten Abh\u00e4ngigkeiten zu den entfernten MIBs:"    }
    ,

    {
      "subnetAccessibleDesc", "Geben Sie eine Teilnetzmaske ein."    }
    ,

    {
      "CM_SelectMIB", "MIB-Datei zum Kompilieren ausw\u00e4hlen"    }
    ,

    {
      "contextEngineID", "ID der Kontextsteuerkomponente"    }
    ,

    {
      "snmpmof.name", "SNMP-Einheiten"    }
    ,

    {
      "addrAddTip", "Geben Sie die IP-Adresse ein, und klicken Sie dann auf \"Hinzuf\u00fcgen\", oder dr\u00fccken Sie die Eingabetaste."    }
    ,

    {
      "BR.NotResponding", "Keine Antwort"    }
    ,

    {
      "passwordTFAccessibleDesc", "Geben Sie in diesem Feld das Kennwort an."    }
    ,

    {
      "snmpStationIconAccessibleDesc", "Symbol f\u00fcr SNMP-Station"    }
    ,

    {
      "BR_ComboBoxAccessibleName", "Objektwert"    }
    ,

    {
      "MIBLoader.AddingImportsError", "\nDie folgenden erforderlichen MIBs sind nicht verf\u00fcgbar:\n"    }
    ,

    {
      "image.desc.com.tivoli.twg.snmp.images.fcswitchind32.gif",
      "SNMP-Einheit, Fibre-Channel-Switch, Unbestimmt"    }
    ,

    {
      "removeWarn", "Sollen die folgenden Adressen und die zugeh\u00f6rigen Teilnetzmasken wirklich gel\u00f6scht werden?"    }
    ,

    {
      "profileGroupAccessibleDesc", "In diesem Fenster k\u00f6nnen Sie Einstellungen f\u00fcr SNMPv3-Profile angeben."    }
    ,

    {
      "DeleteTaskOk", "Task wurde erfolgreich gel\u00f6scht."    }
    ,

    {
      "D_invalidSN", "Ung\u00fcltige Teilnetzmaske"    }
    ,

    {
      "image.desc.com.tivoli.twg.snmp.images.fcswitchind16.gif",
      "SNMP-Einheit, Fibre-Channel-Switch, Unbestimmt"    }
    ,

    {
      "CM_SelectLoadMIB", "MIB-Datei zum Laden ausw\u00e4hlen"    }
    ,

    {
      "image.desc.com.tivoli.twg.snmp.images.fcswitchoff32.gif",
      "SNMP-Einheit, Fibre-Channel-Switch, Offline"    }
    ,

    {
      "CM_Exception", "Compiler-Ausnahmebedingung"    }
    ,

    {
      "VonClMsg", "Soll diese Anzeige wirklich geschlossen werden?  Im folgenden Bereich wurden ungespeicherte Daten eingegeben:"    }
    ,

    {
      "timeDays", "Tage"    }
    ,

    {
      "AddProfileBtnAccessibleDesc", "Klicken Sie auf \"Hinzuf\u00fcgen\", um dieses neue Profil hinzuzuf\u00fcgen."    }
    ,

    {
      "contextIDTFAccessibleDesc", "Geben Sie in diesem Feld eine Kontextsteuerkomponenten-ID ein."    }
    ,

    {
      "image.desc.com.tivoli.twg.snmp.images.fcswitchoff16.gif",
      "SNMP-Einheit, Fibre-Channel-Switch, Offline"    }
    ,

    {
      "extension.name",
      "SNMP-Unterst\u00fctzung"    }
    ,

    {
      "profileListAccessibleName", "Liste der SNMPv3-Profile"    }
    ,

    {
      "D_invalidAddr", "Die angegebene IP-Adresse ist ung\u00fcltig. W\u00e4hlen Sie OK aus, und nehmen Sie dann im Feld f\u00fcr die Eingabe der IP-Adresse eine Korrektur vor."    }
    ,

    {
      "changeProperties", "Einheiteneigenschaften \u00e4ndern"    }
    ,

    {
      "MIBLoader.noMIBsFound", "Keine MIBs gefunden."    }
    ,

    {
      "snmpBranchIconAccessibleDesc", "Symbol f\u00fcr SNMP-Zweig"    }
    ,

    {
      "syntaxLabelAccessibleDesc", "Die Syntax des MIB-Typs des ausgew\u00e4hlten Elements."    }
    ,

    {
      "BR_NA", "Nicht verf\u00fcgbar"    }
    ,

    {
      "warningDate6", "Warnung: Das Datum liegt vor der SMI-Definition. Siehe  RFC 2578: \"2. Definitions\""    }
    ,

    {
      "warningDate5", "Warnung: Das Datum liegt in der Zukunft. Siehe  RFC 2578: \"2. Definitions\""    }
    ,

    {
      "warningDate4", "Warnung: Das Datum enth\u00e4lt eine ung\u00fcltige Minutenangabe. Siehe  RFC 2578: \"2. Definitions\""    }
    ,

    {
      "errorExports1", "Fehler: SMIv1-Exporte sind nur in SMI-Module zul\u00e4ssig."    }
    ,

    {
      "warningDate3", "Warnung: Das Datum enth\u00e4lt eine ung\u00fcltige Stundenangabe. Siehe  RFC 2578: \"2. Definitions\""    }
    ,

    {
      "warningDate2", "Warnung: Das Datum enth\u00e4lt einen ung\u00fcltigen Tag. Siehe  RFC 2578: \"2. Definitions\""    }
    ,

    {
      "warningDate1", "Warnung: Das Datum enth\u00e4lt einen ung\u00fcltigen Monat. Siehe  RFC 2578: \"2. Definitions\""    }
    ,

    {
      "lastupdated", "Letzte Aktualisierung:"    }
    ,

    {
      "Exit", "Beenden"    }
    ,

    {
      "BR_ClassesPanelAccessibleName", "Einheiteninformationen"    }
    ,

    {
      "Information", "Information"    }
    ,

    {
      "accessLabelAccessibleDesc", "Die Zugriffsberechtigungen des ausgew\u00e4hlten Einheitenattributs."    }
    ,

    {
      "CM_WasNotFound", "wurde nicht gefunden"    }
    ,

    {
      "D_defCN", "Sie l\u00f6schen gerade den letzten Benutzergemeinschaftsnamen. Der Standardwert \"public\" wird hinzugef\u00fcgt."    }
    ,

    {
      "contactinfo", "Informationen zum Ansprechpartner:"    }
    ,

    {
      "errorDescriptor1", "Fehler: Die L\u00e4nge des Deskriptors {0} darf 64 Zeichen nicht \u00fcberschreiten. Siehe  RFC 2578: \"3.1. Macro Invocation\""    }
    ,

    {
      "SNMPBrowser", "SNMP-Browser"    }
    ,

    {
      "versionLabelAccessibleDesc", "Die Eigenschaft \"SNMP-Version\"."    }
    ,

    {
      "BR_Allowable", "Zul\u00e4ssige Werte:"    }
    ,

    {
      "SelObjAccessibleDesc", "Das derzeit ausgew\u00e4hlte Objekt."    }
    ,

    {
      "statusLabelAccessibleDesc", "Der Status des ausgew\u00e4hlten Einheitenattributs."    }
    ,

    {
      "valueLabel", "Wert"    }
    ,

    {
      "profilePanelAccessibleDesc", "In diesem Fenster k\u00f6nnen Sie die Profilnamen von Systemen angeben, f\u00fcr die ein eingeschr\u00e4nkter SNMP-Zugriff gilt."    }
    ,

    {
      "clistAccessibleName", "Liste der Benutzergemeinschaftsnamen"    }
    ,

    {
      "infoPanelAccessibleName", "Details"    }
    ,

    {
      "BR_WRITEONLY", "Schreibzugriff"    }
    ,

    {
      "EditProfileBtnAccessibleDesc", "Klicken Sie auf \"Speichern\", um Ihre \u00c4nderungen an diesem Profil zu speichern."    }
    ,

    {
      "BR_DevInfo", "Einheitendaten"    }
    ,

    {
      "Edit", "Bearbeiten"    }
    ,

    {
      "changePropertiesAccessibleDesc", "Klicken Sie auf diese Schaltfl\u00e4che, um die Eigenschaften der ausgew\u00e4hlten SNMP-Einheit zu \u00e4ndern."    }
    ,

    {
      "DeleteTaskConfirm", "Soll die ausgew\u00e4hlte Task wirklich gel\u00f6scht werden?"    }
    ,

    {
      "CreateTaskText", "Geben Sie einen beschreibenden Namen f\u00fcr die Task ein."    }
    ,

    {
      "D_Info", "INFORMATIONEN"    }
    ,

    {
      "BR_ResetCtr2", "Klicken Sie auf \"Zur\u00fccksetzen\", um den Z\u00e4hler zur\u00fcckzusetzen."    }
    ,

    {
      "timeHours", "Stunden"    }
    ,

    {
      "removeConfirm", "Entfernen best\u00e4tigen"    }
    ,

    {
      "errorSubId2", "Fehler: Die Subkennung {0} liegt nicht zwischen 0 und 4294967295. Siehe  RFC 2578: \"7.1.3. OBJECT IDENTIFIER\""    }
    ,

    {
      "errorSubId1", "Fehler: Die Subkennung {0} ist nicht ordnungsgem\u00e4\u00df formatiert. Siehe  RFC 2578: \"7.1.3. OBJECT IDENTIFIER\""    }
    ,

    {
      "snmpPendingIconAccessibleDesc", "Symbol f\u00fcr anstehende SNMP"    }
    ,

    {
      "Contents", "Inhalt"    }
    ,

    {
      "BR_ComboBoxAccessibleDesc", "Lesen Sie oder w\u00e4hlen Sie den Wert des aktuellen Objekts aus."    }
    ,

    {
      "image.desc.com.tivoli.twg.snmp.images.snp32of.gif",
      "SNMP-Einheit, SNMP, Offline"    }
    ,

    {
      "shaAuth",
      "SHA - HMAC"    }
    ,

    {
      "BR_TARGET", "Ung\u00fcltige Ziele"    }
    ,

    {
      "CM_status", "Statusnachrichten"    }
    ,

    {
      "desPriv",
      "DES (Data Encryption Standard, Datenverschl\u00fcsselungsstandard)"    }
    ,

    {
      "timeSecond", "Sekunde"    }
    ,

    {
      "CM_NextMIB2", "Schlie\u00dfen Sie anschlie\u00dfend dieses Fenster."    }
    ,

    {
      "warningDescriptor2", "Warnung: Der Deskriptor {0} enth\u00e4lt ein unzul\u00e4ssiges Unterstreichungszeichen. Siehe  RFC 2578: \"3.1. Macro Invocation\""    }
    ,

    {
      "warningDescriptor1", "Warnung: Die L\u00e4nge des Deskriptors {0} sollte 32 Zeichen nicht \u00fcberschreiten. Siehe  RFC 2578: \"3.1. Macro Invocation\""    }
    ,

    {
      "authProtocol",
      "Authentifizierungsprotokoll"    }
    ,

    {
      "profileListAccessibleDesc", "Diese Liste enth\u00e4lt die Profilnamen von Systemen, f\u00fcr die ein eingeschr\u00e4nkter SNMP-Zugriff gilt."    }
    ,

    {
      "BR_UnableAccessibleDesc", "Es stehen zurzeit leider keine SNMP-MIB-Informationen zum Anzeigen zur Verf\u00fcgung."    }
    ,

    {
      "typeLinkAccessibleDesc", "Aktivieren Sie diesen Link, um ein neues Fenster mit einer genaueren Beschreibung dieses Attributtyps zu \u00f6ffnen."    }
    ,

    {
      "snmpVersionPanelAccessibleDesc", "In diesem Fenster k\u00f6nnen Sie die SNMP-Version ausw\u00e4hlen, die verwendet werden soll."    }
    ,

    {
      "BR_SelMIBAccessibleDesc", "W\u00e4hlen Sie auf der linken Seite einen Baumknoten aus oder erweitern Sie ihn, um Details zu einem Objekt anzuzeigen."    }
    ,

    {
      "D_SelAddrFile", "IP-Adressendatei ausw\u00e4hlen"    }
    ,

    {
      "BR_OutRange", "Au\u00dferhalb des Bereichs"    }
    ,

    {
      "Add", "Hinzuf\u00fcgen"    }
    ,

    {
      "BR_ClassesPanelAccessibleDesc", "Eine Baumstrukturansicht der von Ihnen ausgew\u00e4hlten SNMP- oder RMON-Einheiten. W\u00e4hlen Sie einen Knoten aus, um Attribute f\u00fcr eine bestimmte Einheit anzuzeigen."    }
    ,

    {
      "CancelButtonAccessibleDesc", "Klicken Sie auf \"Abbrechen\", um diesen Dialog zu verlassen."    }
    ,

    {
      "Help", "Hilfe"    }
    ,

    {
      "CR_Success2", "SNMP-Einheitenerstellung"    }
    ,

    {
      "CR_IPAddressAccessibleDesc", "Geben Sie in diesem Feld die Adresse an."    }
    ,

    {
      "CM_CompileMIB", "MIB-Verwaltung"    }
    ,

    {
      "DeleteTaskError", "Fehler beim L\u00f6schen der Task."    }
    ,

    {
      "specifyIP", "IP-Adresse angeben"    }
    ,

    {
      "profileAddAccessibleDesc", "Klicken Sie auf diese Schaltfl\u00e4che, um das im Kombinationsfeld \"Profilnamen\" ausgew\u00e4hlte Profil zur Liste \"Profilnamen\" hinzuzuf\u00fcgen."    }
    ,

    {
      "removeWarnPanelAccessibleDesc", "In diesem Textbereich werden die zum Entfernen ausgew\u00e4hlten Adressen angezeigt."    }
    ,

    {
      "BR_SelMIBPanelAccessibleName", "In diesem Fenster werden Informationen zu einem Einheitenattribut angezeigt, falls eins ausgew\u00e4hlt ist."    }
    ,

    {
      "warningDupImport2", "Warnung: Dieses Modul hat SNMPv2-SMI bereits aus dem SMIv2-Modul importiert."    }
    ,

    {
      "warningDupImport1", "Warnung: Dieses Modul hat RFC1155-SMI bereits aus dem SMIv1-Modul importiert."    }
    ,

    {
      "confirmPassword", "Kennwort best\u00e4tigen"    }
    ,

    {
      "VAR.sysObjectID", "System-Objekt-ID (MIB2)"    }
    ,

    {
      "infoPanelAccessibleDesc", "In diesem Fenster werden Details zum ausgew\u00e4hlten Einheitenattribut angezeigt."    }
    ,

    {
      "MIBLoader.RemoveAll", "Alles entfernen"    }
    ,

    {
      "clistAccessibleDesc", "Diese Liste enth\u00e4lt die Benutzergemeinschaftsnamen von Systemen, f\u00fcr die ein eingeschr\u00e4nkter SNMP-Zugriff gilt."    }
    ,

    {
      "CM_FileOpen", "Datei ge\u00f6ffnet"    }
    ,

    {
      "BR_CREATE", "Schreiben/erstellen"    }
    ,

    {
      "subnetListAccessibleName", "Liste der Teilnetzmasken"    }
    ,

    {
      "removeProfileConfirm", "Soll das ausgew\u00e4hlte Profil wirklich gel\u00f6scht werden?"    }
    ,

    {
      "BR_InvalidValue", "Ung\u00fcltiger Wert"    }
    ,

    {
      "image.desc.com.tivoli.twg.snmp.images.snmpbr32.gif",
      "Symbol f\u00fcr SNMP-Browser"    }
    ,

    {
      "CP_Pending", "\"Anforderung anstehend...\""    }
    ,

    {
      "CR_Commhlp", "Der f\u00fcr diese Einheit verwendete Benutzergemeinschaftsname"    }
    ,

    {
      "timeHour", "Stunde"    }
    ,

    {
      "image.desc.com.tivoli.twg.snmp.images.snmpbr16.gif",
      "Symbol f\u00fcr SNMP-Browser"    }
    ,

    {
      "descLabelAccessibleDesc", "Eine Beschreibung des ausgew\u00e4hlten Einheitenattributs."    }
    ,

    {
      "removeCommWarnAccessibleDesc", "Aktivieren Sie die Schaltfl\u00e4che \"Ja\", um das Entfernen der folgenden Benutzergemeinschaftsnamen zu best\u00e4tigen, oder klicken Sie auf \"Nein\", um den Vorgang abzubrechen."    }
    ,

    {
      "BR_SelMIB", "Zeigen Sie die Baumstruktur vollst\u00e4ndig an, oder w\u00e4hlen Sie einen MIB aus."    }
    ,

    {
      "importTip", "Aus Datei importieren"    }
    ,

    {
      "CreateTaskOk", "Die Browsertask f\u00fcr dieses Objekt wurde erfolgreich erstellt."    }
    ,

    {
      "removeCommWarn", "Sollen die folgenden Benutzergemeinschaftsnamen wirklich gel\u00f6scht werden?"    }
    ,

    {
      "image.desc.com.tivoli.twg.snmp.images.SNMP_FILTER_S.gif",
      "Symbol f\u00fcr SNMP-Einheitengruppe"    }
    ,

    {
      "clearLog", "Inhalt des Protokolls l\u00f6schen"    }
    ,

    {
      "CN_NameAccessibleDesc", "Geben Sie in diesem Feld einen Benutzergemeinschaftsnamen ein."    }
    ,

    {
      "contextNameTFAccessibleDesc", "Geben Sie in diesem Feld einen Kontextnamen ein."    }
    ,

    {
      "profileNameLblAccessibleDesc", "Der Name dieses Profils."    }
    ,

    {
      "nonUniqueProfile", "Der Profilname ist bereits vorhanden."    }
    ,

    {
      "versionComboAccessibleName",
      "Kombinationsfeld f\u00fcr SNMP-Version"    }
    ,

    {
      "CR_Success", "Der Vorgang konnte durchgef\u00fchrt werden, oder die SNMP-Einheit ist bereits vorhanden."    }
    ,

    {
      "privComboAccessibleDesc", "W\u00e4hlen Sie in diesem Kombinationsfeld ein Datenschutzprotokoll aus."    }
    ,

    {
      "CP_3", "MIB-Objekte werden gespeichert..."    }
    ,

    {
      "BR_OPTIONAL", "Optional"    }
    ,

    {
      "CP_2", "MIB-Importiervorg\u00e4nge werden aufgel\u00f6st"    }
    ,

    {
      "CP_1", "MIB-Parsing abgeschlossen"    }
    ,

    {
      "protocolGroupAccessibleDesc", "In diesem Fenster k\u00f6nnen Sie SNMP-Protokolleinstellungen angeben."    }
    ,

    {
      "profileComboAccessibleDesc", "W\u00e4hlen Sie in diesem Kombinationsfeld einen Profilnamen aus."    }
    ,

    {
      "CR_IPAddress", "Adresse:"    }
    ,

    {
      "removeTip", "W\u00e4hlen Sie einen Eintrag aus der Liste aus, und klicken Sie auf \"Entfernen\"."    }
    ,

    {
      "tableView", "Tabellenansicht"    }
    ,

    {
      "CP_Done", "MIB-Kompilierung abgeschlossen f\u00fcr: {0}"    }
    ,

    {
      "extension.vendor",
      "Example Vendor"    }
    ,

    {
      "DeleteTask", "L\u00f6schen"    }
    ,

    {
      "snmpNodeSetIconAccessibleDesc", "Symbol f\u00fcr bearbeitbaren SNMP-Knoten"    }
    ,

    {
      "profileRemoveAccessibleDesc", "Klicken Sie auf diese Schaltfl\u00e4che, um das ausgew\u00e4hlte Profil aus der Liste \"Profilnamen\" zu l\u00f6schen."    }
    ,

    {
      "CM_FirstMIB", "Wenn Sie MIBs verwalten m\u00f6chten, w\u00e4hlen Sie \"Datei\" oben in dieser Anzeige aus, um Optionen auszuw\u00e4hlen."    }
    ,

    {
      "BR_SelDet", "Ausgew\u00e4hlte Objektdetails"    }
    ,

    {
      "organization", "Organisation:"    }
    ,

    {
      "MIBLoader.LoadedMIBsToolTip", "MIBs zum Laden"    }
    ,

    {
      "MIBLoader.CommsError", "Verbindung zum Server nicht m\u00f6glich."    }
    ,

    {
      "CM_SelectMIBAccessibleDesc", "W\u00e4hlen Sie diesen Men\u00fcpunkt aus, um eine MIB auf Ihrem System zu suchen und zu kompilieren."    }
    ,

    {
      "clearLogAccessibleDesc", "W\u00e4hlen Sie \"Inhalt des Protokolls l\u00f6schen\" aus, um die Statusnachrichten in diesem Fenster zu l\u00f6schen."    }
    ,

    {
      "cnAddTip", "Geben Sie oben den Benutzergemeinschaftsnamen ein, und klicken Sie dann auf \"Hinzuf\u00fcgen\", oder dr\u00fccken Sie die Eingabetaste."    }
    ,

    {
      "DeleteTaskTitle", "Task l\u00f6schen"    }
    ,

    {
      "Del", "L\u00f6schen"    }
    ,

    {
      "BR_READWRITE", "Schreib-/Lesezugriff"    }
    ,

    {
      "image.desc.com.tivoli.twg.snmp.images.enswitchoff16.gif",
      "SNMP-Einheit, Ethernet-Switch, Offline"    }
    ,

    {
      "VAR.sysUpTime", "Systembetriebszeit (MIB2)"    }
    ,

    {
      "authPasswordMismatch", "Die Authentifizierungskennw\u00f6rter stimmen nicht \u00fcberein."    }
    ,

    {
      "warningNamedNumber4", "Warnung: Die angegebene SMIv2-Zahl {0} enth\u00e4lt einen unzul\u00e4ssigen Silbentrennungsstrich. Siehe  RFC 2578: \"3.1. Macro Invocation\""    }
    ,

    {
      "confPwdLblAccessibleDesc", "Die Best\u00e4tigung des Kennworts f\u00fcr das Authentifizierungsprotokoll."    }
    ,

    {
      "image.desc.com.tivoli.twg.snmp.images.snp16of.gif",
      "SNMP-Einheit, SNMP, Offline"    }
    ,

    {
      "warningNamedNumber3", "Warnung: Die angegebene Zahl liegt nicht zwischen 0 und 127. Siehe  RFC 2578: \"7.1.4. The BITS construct\""    }
    ,

    {
      "warningNamedNumber2", "Warnung: Die angegebene Zahl liegt nicht zwischen 1 und 2147483647. Siehe  RFC 2578: \"7.1.1. Integer32 and INTEGER\""    }
    ,

    {
      "warningNamedNumber1", "Warnung: Die angegebene Zahl muss mit 1 beginnen. Siehe RFC 1155: \"3.2.1.1. Guidelines for Enumerated INTEGERs\""    }
    ,

    {
      "specifySeed",
      "Wenn die Verwendung als Erkennungsbasis gew\u00fcnscht wird, geben Sie {0} an."    }    ,

    {
      "optionalPanelAccessibleDesc", "In diesem Fenster k\u00f6nnen Sie optionale Elemente f\u00fcr dieses Profil angeben."    }
    ,

    {
      "syntaxLabel", "Syntax:"    }
    ,

    {
      "authProtocolLblAccessibleDesc", "Das Authentifizierungsprotokoll f\u00fcr dieses Profil."    }
    ,

    {
      "profileSettings", "SNMPv3-Profileinstellungen"    }
    ,

    {
      "subnetListAccessibleDesc", "Diese Liste enth\u00e4lt Teilnetzmasken, die w\u00e4hrend der Erkennung von SNMP-Einheiten verwendet werden."    }
    ,

    {
      "MIBLoader.Title", "MIBs laden"    }
    ,

    {
      "privConfPwdLblAccessibleDesc", "Die Best\u00e4tigung des Kennworts f\u00fcr das Datenschutzprotokoll."    }
    ,

    {
      "image.desc.com.tivoli.twg.snmp.images.enswitchon32.gif",
      "SNMP-Einheit, Ethernet-Switch, Online"    }
    ,

    {
      "descPanelAccessibleDesc", "In diesem Fenster wird eine Beschreibung des ausgew\u00e4hlten Einheitenattributs angezeigt."    }
    ,

    {
      "D_duplicate", "Doppeltes Listenelement. Klicken Sie auf OK, und\n nehmen Sie dann im Eingabefeld eine Korrektur vor."    }
    ,

    {
      "pending", "Anforderung anstehend..."    }
    ,

    {
      "valuePanelAccessibleName",
      "Wert"    }
    ,

    {
      "image.desc.com.tivoli.twg.snmp.images.enswitchon16.gif",
      "SNMP-Einheit, Ethernet-Switch, Online"    }
    ,

    {
      "SelObj", "Ausgew\u00e4hltes Objekt:"    }
    ,

    {
      "valueLabelAccessibleDesc", "Der Wert des ausgew\u00e4hlten Objekts."    }
    ,

    {
      "removeWarnAccessibleDesc", "Aktivieren Sie die Schaltfl\u00e4che \"Ja\", um das Entfernen der folgenden Adressen und der zugeh\u00f6rigen Teilnetzmasken zu best\u00e4tigen, oder klicken Sie auf \"Nein\", um den Vorgang abzubrechen."    }
    ,

    {
      "BR_Det", "Details:"    }
    ,

    {
      "subnetFieldTip", "Beispiel: 255.255.240.0 (wahlfrei)"    }
    ,

    {
      "BR_MANDATORY", "Verbindlich"    }
    ,

    {
      "BR_UnablePanelAccessibleDesc", "In diesem Fenster werden SNMP-MIB-Informationen angezeigt, falls diese verf\u00fcgbar sind."    }
    ,

    {
      "timeMinutes", "Minuten"    }
    ,

    {
      "BR_ResetButton", "Zur\u00fccksetzen"    }
    ,

    {
      "CR_IPAddressLblAccessibleDesc", "Die IP-Adresse der SNMP-Einheit."    }
    ,

    {
      "Community", "Benutzergemeinschaftsnamen bearbeiten"    }
    ,

    {
      "versionComboAccessibleDesc", "W\u00e4hlen Sie in diesem Kombinationsfeld die Standard-SNMP-Version aus, die f\u00fcr die Kommunikation verwendet werden soll."    }
    ,

    {
      "Ready", "Bereit"    }
    ,

    {
      "contextNameLblAccessibleDesc", "Der Kontextname f\u00fcr dieses Profil."    }
    ,

    {
      "detailLabel", "Details"    }
    ,

    {
      "image.desc.com.tivoli.twg.snmp.images.snp32ind.gif",
      "SNMP-Einheit, SNMP, Unbestimmt"    }
    ,

    {
      "errorNumber1", "Fehler: Die Zahl {0} ist nicht ordnungsgem\u00e4\u00df formatiert."    }
    ,

    {
      "BR_Choose", "Einzelauswahl treffen"    }
    ,

    {
      "contextName", "Kontextname"    }
    ,

    {
      "removeProfWarnPanelAccessibleDesc", "In diesem Textbereich werden die zum Entfernen ausgew\u00e4hlten Profile angezeigt."    }
    ,

    {
      "MIBLoader.Add", "Hinzuf\u00fcgen"    }
    ,

    {
      "addressListAccessibleName", "Liste der IP-Adressen"    }
    ,

    {
      "CreateTaskAccessibleDesc", "Klicken Sie auf diese Schaltfl\u00e4che, um eine Browsertask f\u00fcr das ausgew\u00e4hlte Objekt zu erstellen."    }
    ,

    {
      "CreateTaskError", "F\u00fcr dieses Objekt kann keine Browsertask erstellt werden."    }
    ,

    {
      "SNMPTaskDelay",
      "Diese Task wird sofort auf der Hauptkonsole verf\u00fcgbar. \nEs ist dennoch m\u00f6glich, dass Sie die Task einige Minuten lang nicht auf\n alle verf\u00fcgbaren Systeme anwenden k\u00f6nnen, w\u00e4hrend der Server ermittelt, welche Systeme diese Task unterst\u00fctzen. \n"    }
    ,

    {
      "MIBLoader.ErrorLoadingLoadedMIBs",
      "Beim Abrufen von geladenen MIBs ist ein Fehler aufgetreten."    }
    ,

    {
      "RemoveAccessibleDesc", "Klicken Sie auf \"Entfernen\", um ein ausgew\u00e4hltes Profil aus der Liste mit den SNMPv3-Profilen zu entfernen."    }
    ,

    {
      "MIBLoader.GenericLoadError2",
      "Einige MIBs wurden m\u00f6glicherweise nicht geladen."    }
    ,

    {
      "MIBLoader.GenericLoadError1", "Beim Laden der MIBs ist ein Fehler aufgetreten."    }
    ,

    {
      "Close", "Schlie\u00dfen"    }
    ,

    {
      "lastupdatedAccessibleDesc", "Das Datum der letzten \u00c4nderung des ausgew\u00e4hlten Einheitenattributs."    }
    ,

    {
      "privLblAccessibleDesc", "Das Datenschutzprotokoll f\u00fcr dieses Profil."    }
    ,

    {
      "nameLabel", "Name:"    }
    ,

    {
      "OK", "OK"    }
    ,

    {
      "optional", "Optional"    }
    ,

    {
      "addrFieldTip", "Beispiel: 203.0.113.16"    }
    ,

    {
      "profileName", "Profilname"    }
    ,

    {
      "MIBCompiler", "MIBs verwalten..."    }
    ,

    {
      "communityLabelAccessibleDesc", "Geben Sie in diesem Feld einen Benutzergemeinschaftsnamen ein."    }
    ,

    {
      "userNameLblAccessibleDesc", "Der Benutzername f\u00fcr dieses Profil."    }
    ,

    {
      "D_IP", "IP-Adressen und Teilnetzmasken"    }
    ,

    {
      "BR_DevInfoAccessibleDesc",
      "Informationen f\u00fcr die aktuelle SNMP-Einheit verf\u00fcgbar."    }
    ,

    {
      "descTypePanelAccessibleDesc", "In diesem Fenster wird eine Beschreibung des aktuellen MIB-Typs angezeigt."    }
    ,

    {
      "MIBLoader.Remove", "Entfernen"    }
    ,

    {
      "BR_Counter", "Der aktuelle Wert des Z\u00e4hlers lautet:"    }
    ,

    {
      "snmpVersionAccessibleDesc", "W\u00e4hlen Sie in diesem Kombinationsfeld die SNMP-Version aus."    }
    ,

    {
      "userName", "Benutzername"    }
    ,

    {
      "errorCounter2", "Fehler: F\u00fcr Objekte mit Counter32- oder Counter64-Syntax sind keine Standardwerte zul\u00e4ssig. Siehe  RFC 2578: \"7.1.6. Counter32\""    }
    ,

    {
      "CM_Selected", "ausgew\u00e4hlt."    }
    ,

    {
      "errorCounter1", "Fehler: Der Zugriff auf Counter32 und Counter64 ist beschr\u00e4nkt (schreibgesch\u00fctzt oder Zugriff nach Benachrichtigung). Siehe  RFC 2578: \"7.1.6. Counter32\""    }
    ,

    {
      "accessLabel", "Zugriff:"    }
    ,

    {
      "TWGHelpIndex", "Index"    }
    ,

    {
      "Replace", "Ersetzen"    }
    ,

    {
      "snmpNodeIconAccessibleDesc",
      "Symbol f\u00fcr SNMP-Knoten"    }
    ,

    {
      "MOBad2", "Stellen Sie sicher, dass die SNMP-Unterst\u00fctzung des Clients auf\n den Systemen funktioniert, die im SNMP-Browser\n ohne Erweiterungsfunktionen angezeigt werden."    }
    ,

    {
      "MOBad1", "Beim Abrufen von SNMP-Daten f\u00fcr mindestens eines\n der angeforderten Systeme ist ein Fehler aufgetreten."    }
    ,

    {
      "md5Auth",
      "MD5 - HMAC"    }
    ,

    {
      "Save", "Speichern"    }
    ,

    {
      "image.desc.com.tivoli.twg.snmp.images.infiniswitchind32.gif",
      "SNMP-Einheit, InfiniBand-Switch, Unbestimmt"    }
    ,

    {
      "image.desc.com.tivoli.twg.snmp.images.snp32on.gif",
      "SNMP-Einheit, SNMP, Online"    }
    ,

    {
      "valuePanelAccessibleDesc", "In diesem Fenster wird der Wert des ausgew\u00e4hlten Objekts angezeigt."    }
    ,

    {
      "clearIP", "L\u00f6schen Sie die Angaben f\u00fcr die IP-Adresse und die Teilnetzmaske."    }
    ,

    {
      "defaultSNMPVer", "F\u00fcr die Kommunikation zu verwendende SNMP-Standardversion"    }
    ,

    {
      "image.desc.com.tivoli.twg.snmp.images.infiniswitchind16.gif",
      "SNMP-Einheit, InfiniBand-Switch, Unbestimmt"    }
    ,

    {
      "setTip", "\u00c4ndern Sie den Wert, und klicken Sie dann auf \"Festlegen\"."    }
    ,

    {
      "image.desc.com.tivoli.twg.snmp.images.infiniswitchoff32.gif",
      "SNMP-Einheit, InfiniBand-Switch, Offline"    }
    ,

    {
      "specifyVersion", "SNMP-Version angeben"    }
    ,

    {
      "descLabel", "Beschreibung:"    }
    ,

    {
      "CP_Failed", "MIB-Kompilierung fehlgeschlagen f\u00fcr: {0}"    }
    ,

    {
      "snmpVersion", "SNMP-Version"    }
    ,

    {
      "VAR.sysDescr", "Systembeschreibung (MIB2)"    }
    ,

    {
      "image.desc.com.tivoli.twg.snmp.images.infiniswitchoff16.gif",
      "SNMP-Einheit, InfiniBand-Switch, Offline"    }
    ,

    {
      "editProfile", "Profil bearbeiten"    }
    ,

    {
      "image.desc.com.tivoli.twg.snmp.images.fcswitchon32.gif",
      "SNMP-Einheit, Fibre-Channel-Switch, Online"    }
    ,

    {
      "image.desc.com.tivoli.twg.snmp.images.fcswitchon16.gif",
      "SNMP-Einheit, Fibre-Channel-Switch, Online"    }
    ,

    {
      "VAR.engineID", "Steuerkomponenten-ID"    }
    ,

    {
      "removeProfWarnAccessibleDesc", "Aktivieren Sie die Schaltfl\u00e4che \"Ja\", um das Entfernen der folgenden Profile zu best\u00e4tigen, oder klicken Sie auf \"Nein\", um den Vorgang abzubrechen."    }
    ,

    {
      "CM_statusAccessibleDesc", "Nachrichten zum aktuellen Status des SNMP-Compilers."    }
    ,

    {
      "CM_Xmit", "MIB-Datei wurde an den Server \u00fcbergeben"    }
    ,

    {
      "D_IPaccessibleDesc", "In diesem Fenster k\u00f6nnen Sie die IP-Adresse und die Teilnetzmasken f\u00fcr die SNMP-Einheitenerkennung konfigurieren."    }
    ,

    {
      "image.desc.com.tivoli.twg.snmp.images.infiniswitchon32.gif",
      "SNMP-Einheit, InfiniBand-Switch, Online"    }
    ,

    {
      "specifyCommunity", "Benutzergemeinschaftsnamen angeben"    }
    ,

    {
      "MIBLoader.AvailableMIBsTitleAccessibleDesc", "Liste aller verf\u00fcgbaren MIBs."    }
    ,

    {
      "image.desc.com.tivoli.twg.snmp.images.infiniswitchon16.gif",
      "SNMP-Einheit, InfiniBand-Switch, Online"    }
    ,

    {
      "addressListAccessibleDesc", "Diese Liste enth\u00e4lt Basisadressen, von denen ausgehend die Erkennung von SNMP-Einheiten gestartet wird."    }
    ,

    {
      "none", "Kein"    }
    ,

    {
      "protocolSettings", "Protokolleinstellungen"    }
    ,

    {
      "profileNames", "Profilnamen"    }
    ,

    {
      "image.desc.com.tivoli.twg.snmp.images.enswitchind32.gif",
      "SNMP-Einheit, Ethernet-Switch, Unbestimmt"    }
    ,

    {
      "BR_SetFail", "Definitionsfehler!"    }
    ,

    {
      "CreateTaskTitle", "Browsertask f\u00fcr Objekt erstellen"    }
    ,

    {
      "image.desc.com.tivoli.twg.snmp.images.enswitchind16.gif",
      "SNMP-Einheit, Ethernet-Switch, Unbestimmt"    }
    ,

    {
      "CM_SelectLoadMIBAccessibleDesc", "W\u00e4hlen Sie diesen Men\u00fcpunkt aus, um eine MIB auf Ihrem System zu suchen und zu laden."    }
    ,

    {
      "replaceTip", "W\u00e4hlen Sie einen Eintrag aus der Liste aus, \u00e4ndern diesen und klicken dann auf \"Ersetzen\", oder dr\u00fccken die Eingabetaste."    }
    ,

    {
      "confPwdTFAccessibleDesc", "Geben Sie in diesem Feld das Kennwort zur Best\u00e4tigung erneut an."    }
    ,

    {
      "D_invalidSubnet", "Die angegebene Teilnetzmaske ist ung\u00fcltig. W\u00e4hlen Sie OK aus, und nehmen Sie dann im Eingabefeld f\u00fcr die Teilnetzmaske eine Korrektur vor."    }
    ,

    {
      "errorUint32", "Fehler: Veralteter UInteger32-Typ."    }
    ,

    {
      "image.desc.com.tivoli.twg.snmp.images.enswitchoff32.gif",
      "SNMP-Einheit, Ethernet-Switch, Offline"    }
    ,

    {
      "removeProfWarn", "Sollen die folgenden Profile wirklich gel\u00f6scht werden?"    }
    ,

    {
      "CM_NextMIB", "W\u00e4hlen Sie f\u00fcr eine weitere MIB-Verwaltung \"Datei\" oben in dieser Anzeige aus, um Optionen auszuw\u00e4hlen."    }
    ,

    {
      "communityPanelAccessibleDesc", "In diesem Fenster k\u00f6nnen Sie die Benutzergemeinschaftsnamen von Systemen angeben, f\u00fcr die ein eingeschr\u00e4nkter SNMP-Zugriff gilt."    }
    ,

    {
      "addProfile", "Profil hinzuf\u00fcgen"    }
    ,

    {
      "typeDetails",
      "Typdetails:"    }
    ,

    {
      "MIBLoader.LoadedMIBsTitleAccessibleDesc", "Liste aller derzeit geladenen MIBs."    }
    ,

    {
      "Error",
      "Fehler"    }
    ,

    {
      "CR_Dischlp", "Neue Einheit als Basis f\u00fcr nachfolgende Erkennungsoperationen verwenden"    }
    ,

    {
      "subnetmaskField", "Teilnetzmaske"    }
    ,

    {
      "warningReadOnlyProfile", "Dieses Profil kann nicht ge\u00e4ndert werden, da es derzeit verwendet wird."    }
    ,

    {
      "CP_Recompile", "Erneute Kompilierung: {0}"    }
    ,

    {
      "timeMinute", "Minute"    }
    ,

    {
      "CP_CompileUnknown", "Vorgang zum Anfordern von unbekannten Importvorg\u00e4ngen wird abgebrochen: {0}"    }
    ,

    {
      "errorDate3", "Fehler: Das Datum weist eine unzul\u00e4ssige Zeitzone auf. Siehe  RFC 2578: \"2. Definitions\""    }
    ,

    {
      "errorDate2", "Fehler: Das Datum weist ein unzul\u00e4ssiges Format auf. Siehe  RFC 2578: \"2. Definitions\""    }
    ,

    {
      "errorDate1", "Fehler: Das Datum weist eine unzul\u00e4ssige L\u00e4nge auf. Siehe  RFC 2578: \"2. Definitions\""    }
    ,

    {
      "Clear", "L\u00f6schen"    }
    ,

    {
      "typeLabelAccessibleDesc", "Der Typ des ausgew\u00e4hlten Einheitenattributs."    }
    ,

    {
      "BR_Success", "Der Vorgang wurde erfolgreich ausgef\u00fchrt."    }
    ,

    {
      "privPwdLblAccessibleDesc", "Das Kennwort f\u00fcr das Datenschutzprotokoll f\u00fcr dieses Profil."    }
    ,

    {
      "communityName", "Benutzergemeinschaftsname"    }
    ,

    {
      "profileNameTFAccessibleDesc", "Geben Sie in diesem Feld einen Profilnamen ein."    }
    ,

    {
      "warningType1", "Warnung: Verwenden Sie TEXTUAL-CONVENTION f\u00fcr die Typenzuordnung in SMIv2. Siehe  RFC 2576: \"2.1.1. Object Definitions\""    }
    ,

    {
      "authComboAccessibleDesc", "W\u00e4hlen Sie in diesem Kombinationsfeld ein Authentifizierungsprotokoll aus."    }
    ,

    {
      "BR_CURRENT", "Aktuell"    }
    ,

    {
      "SNMPBrowserTaskDuplicateName", "Es ist bereits eine Browsertask mit dem angegebenen Namen vorhanden."    }
    ,

    {
      "MIBLoader.ErrorLoadingAvailableMIBs",
      "Beim Abrufen von verf\u00fcgbaren MIBs ist ein Fehler aufgetreten."    }
    ,

    {
      "organizationAccessibleDesc", "Der Name des Unternehmens, das f\u00fcr das ausgew\u00e4hlte Einheitenattribut verantwortlich ist."    }
    ,

    {
      "addrField",
      "IP-Adresse"    }
    ,

    {
      "image.desc.com.tivoli.twg.snmp.images.SNMP_FILTER_L.gif",
      "Symbol f\u00fcr SNMP-Einheitengruppe"    }
    ,

    {
      "BR_DEP", "Verworfen"    }
    ,

    {
      "image.desc.com.tivoli.twg.snmp.images.snp16ind.gif",
      "SNMP-Einheit, SNMP, Unbestimmt"    }
    ,

    {
      "D_CN", "Benutzergemeinschaftsnamen"    }
    ,

    {
      "userNameTFAccessibleDesc", "Geben Sie in diesem Feld einen Benutzernamen ein."    }
    ,

    {
      "snmpNotRespIconAccessibleDesc", "Symbol f\u00fcr nicht antwortendes SNMP"    }
    ,

    {
      "BR_SetButtonAccessibleDesc", "Klicken Sie auf diese Schaltfl\u00e4che, um den Wert des ausgew\u00e4hlten Objekts festzulegen."    }
    ,

    {
      "AddAccessibleDesc", "Klicken Sie auf \"Hinzuf\u00fcgen...\", um ein Profil zur Liste der SNMPv3-Profile hinzuzuf\u00fcgen."    }
    ,

    {
      "CN_Name",
      "Benutzergemeinschaftsname:"    }
    ,

    {
      "privacyPasswordMismatch", "Die Datenschutzkennw\u00f6rter stimmen nicht \u00fcberein."    }
    ,

    {
      "CR_Fail_CantCreate", "Die angegebene Einheit ({0}) mit dem angegebenen Benutzergemeinschafts- oder Profilnamen ist keine SNMP-Einheit."    }
    ,

    {
      "subnetAccessibleName", "Teilnetzmaske"    }
    ,

    {
      "CR_DISC", "Als Erkennungsbasis verwenden"    }
    ,

    {
      "errorStatus1", "Fehler: Unzul\u00e4ssiger Statustyp {0} deklariert. Siehe  RFC 2578: \"7.4. Mapping of the STATUS clause\""    }
    ,

    {
      "BR_SNMPset",
      "SNMP einstellen"    }

  };
}
