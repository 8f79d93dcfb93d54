/*
 * Supplies German display text for the CIM browser's menus, panels, dialogs, status messages and
 * errors as one static two-column table of key and value strings. ResourceBundle lookup calls
 * getContents to obtain that table and serves getString and getObject from it, so the table is the
 * bundle's only data. Some values hold {0} placeholders, embedded \n line breaks or backslashes,
 * which the code that formats or displays them must handle. Nothing here changes after class
 * initialization, and no call order is required.
 */
package com.syrerio.twg.cim;

import java.util.ListResourceBundle;

/**
 * German-language bundle for the com.syrerio.twg.cim base name, picked by ResourceBundle lookup
 * when the requested locale is German. Any key missing here falls back to the parent bundle in the
 * lookup chain. This table holds none of the accessible-description keys that the English bundle
 * has, so those always resolve through the fallback. Code that calls getString for a key absent
 * from every bundle in the chain gets a MissingResourceException.
 */
public class TWGCIMResources_de extends ListResourceBundle
{
    /**
     * Returns the key/value pairs of this bundle.
     */
    public Object[][] getContents()
    {
        // Hands back the shared static array itself rather than a copy, so every instance of this
        // bundle exposes the same rows. ListResourceBundle reads this array when it first builds
        // its key-to-value map. Rows changed by a caller after that map exists would not show up
        // in lookups, but they would be visible to anyone else who calls getContents.
        return contents;
    }
    /**
     * Each row is a {key, value} pair; row order has no effect on lookup. Keys are case-sensitive,
     * which is why "cancel" and "Cancel" are separate rows with the same text. In
     * ListResourceBundle a repeated key keeps the later value, and a null key or value causes a
     * NullPointerException. Values containing {0} come back unformatted and need MessageFormat:
     * "CIMMethodCallError" with the argument "Foo" becomes "Die Methode in Foo konnte nicht
     * ausgeführt werden." Java escapes shrink the backslash entries at run time: "dblbackslash" is
     * two backslash characters, "sglbackslash" is one, "root" is the five characters root\ and
     * "defaultNamespace" is root\CIMV2.
     */
    private static final Object[][] contents =
        {
        {"CIMTaskDelay", "Diese Task wird sofort auf der Hauptkonsole verfügbar. \nEs ist dennoch möglich, dass Sie die Task einige Minuten lang nicht \nauf alle verfügbaren Systeme anwenden können, während der Server ermittelt, \nwelche Systeme diese Task unterstützen."},
        {"CIMMethodQueryError", "Die Methodeninformationen in {0} konnten nicht abgerufen werden."},
        {"InstanceLabel", "Instanz:"},
        {"TWGCIMTaskFrameTitle", "CIM"},
        {"CIMResponsePropertyError", "Stellen Sie sicher, dass die CIM-Unterstützung des Clients funktioniert,\nbevor Sie versuchen, auf die Eigenschaftendaten für die Instanz zuzugreifen:"},
        {"CIMDetailsPanelTitle", "Instanzen:"},
        {"CIMBrowserTaskDuplicateClass", "Es ist bereits eine Browser-Task für die angegebene Klasse vorhanden.\nSoll der Vorgang fortgesetzt werden?"},
        {"noProp", "Für die ausgewählte Instanz sind keine Eigenschaften vorhanden."},
        {"CIMRequestFailure", "CIM-Anforderungsfehler"},
        {"Execute", "Ausführen..."},
        {"TWGCIMBrowseMenuLabel", "CIM-Browser"},
        {"selectAnInstance", "Bei Auswahl einer Instanz werden die zugehörigen Eigenschaften angezeigt."},
        {"Busy", "Ausgelastet"},
        {"DeleteTaskConfirm", "Soll die ausgewählte Task wirklich gelöscht werden?"},
        {"cancel", "Abbrechen"},
        {"CIMResponseClassError", "Stellen Sie sicher, dass die CIM-Unterstützung des Clients funktioniert,\nbevor Sie versuchen, auf Unterklassen der Klasse zuzugreifen:"},
        {"InvalidInput", "Der eingegebene Eingabewert ist ungültig."},
        {"CIMAgentIsNotActive", "Der CIM-Agent ist nicht mehr aktiv."},
        {"DeleteTaskOk", "Task wurde erfolgreich gelöscht."},
        {"setError", "Aktualisierung nicht möglich:"},
        {"selectValue", "Wert auswählen:"},
        {"mNameSpace", "Namensbereich"},
        {"MethodExecute", "Methode wird ausgeführt..."},
        {"TWGHelpIndex", "Index"},
        {"CIMMethodCallError", "Die Methode in {0} konnte nicht ausgeführt werden."},
        {"CIMValuesQueryError", "Die Eigenschaftswerte konnten nicht abgerufen werden."},
        {"ClassErrorTitle", "Fehler in CIM-Klasse"},
        {"miRefresh", "Aktualisieren"},
        {"setValue", "Wert festlegen"},
        {"unsupportedSet", "Das Festlegen eines Werts wird für diese Eigenschaft nicht unterstützt."},
        {"MethodOutputLabel", "Ausgabe"},
        {"CreateTaskError", "Für diese Klasse kann keine Browser-Task erstellt werden."},
        {"CIMError", "CIM-FEHLER"},
        {"CreateMethodTaskText", "Geben Sie einen beschreibenden Namen ein."},
        {"ClassLabel", "Klasse:"},
        {"CIMResponseNSError2", "Stellen Sie sicher, dass die CIM-Unterstützung des Clients\nauf den Systemen funktioniert, die im CIM-Browser\nohne Erweiterungsfunktionen angezeigt werden."},
        {"noInstances", "Für diese Klasse wurden keine Instanzen gefunden."},
        {"CIMResponseNSError1", "Beim Abrufen von CIM-Daten ist\nfür mindestens eines der angeforderten Systeme ein Fehler aufgetreten."},
        {"Ok", "OK"},
        {"CreateTaskTitle", "Browser-Task für die Klasse erstellen"},
        {"ExecuteNow", "Ausführen"},
        {"CreateMethodTaskError", "Die Methode konnte nicht gespeichert werden."},
        {"refreshAll", "Alle Eigenschaften aktualisieren"},
        {"mHelp", "Hilfe"},
        {"CIMResponseMethodError", "Stellen Sie sicher, dass die CIM-Unterstützung des Clients funktioniert,\nbevor Sie versuchen, auf die Methodendaten für die Instanz zuzugreifen:"},
        {"invalidValue", "Ungültiger Wert"},
        {"MethodErrorTitle", "Fehler in CIM-Methode"},
        {"True", "Wahr"},
        {"CreateMethodTaskTitle", "Methode speichern"},
        {"dblbackslash", "\\\\"},
        {"NoOutputs", "Für diese Methode sind keine Ausgaben vorhanden."},
        {"ExecuteSave", "Speichern"},
        {"CIMBrowserTaskDuplicateName", "Es ist bereits eine Browser-Task mit dem angegebenen Namen vorhanden."},
        {"UnsupportedInput", "Diese Methode weist einen nicht unterstützten Eingabetyp ({0})\nauf, so dass sie nicht ausgeführt oder gespeichert werden kann."},
        {"MethodInputLabel", "Eingabe"},
        {"DeleteTask", "Löschen"},
        {"ExecuteMethodTitle", "Methode ausführen"},
        {"miExit", "Schließen"},
        {"BusyGettingInstances", "Angeforderte CIM-Instanzen werden gesucht..."},
        {"pending", "Anforderung anstehend..."},
        {"InstanceErrorTitle", "Fehler in CIM-Instanz"},
        {"selectAClass", "Bei Auswahl einer Klasse werden alle zugehörigen Instanzen angezeigt."},
        {"MethodLabel", "Methode:"},
        {"PropertyErrorTitle", "Fehler in CIM-Eigenschaften"},
        {"arrayValues", "Array-Werte"},
        {"CIMTreePanelTitle", "CIM-Klassen"},
        {"CIMMethodTaskDuplicateName", "Es ist bereits eine Methoden-Task mit dem angegebenen Namen vorhanden."},
        {"ptype", "Typ"},
        {"mname", "Methodenname"},
        {"CreateTask", "Browser-Task für die Klasse erstellen..."},
        {"editArray", "Array-Werte definieren"},
        {"CreateMethodTaskOk", "Die Methode wurde erfolgreich gespeichert."},
        {"noMeth", "Für die ausgewählte Instanz sind keine Methoden vorhanden."},
        {"save", "Speichern"},
        {"False", "Falsch"},
        {"CIMDetailsPanelMethTitle", "Methoden"},
        {"TWGCIMBrowseFrameTitle", "CIM-Browser"},
        {"CIMResponseInstanceError", "Stellen Sie sicher, dass die CIM-Unterstützung des Clients funktioniert,\nbevor Sie versuchen, auf die Instanzdaten für die Klasse zuzugreifen:"},
        {"CreateTaskOk", "Die Browser-Task für diese Klasse wurde erfolgreich erstellt."},
        {"DeleteTaskError", "Fehler beim Löschen der Task."},
        {"NoInputs", "Für diese Methode sind keine Eingaben vorhanden."},
        {"defaultNamespace", "root\\CIMV2"},
        {"pname", "Eigenschaftsname"},
        {"sglbackslash", "\\"},
        {"CIMDetailsPanelPropTitle", "Eigenschaften"},
        {"CIMMethodInputMismatch", "Die angegebenen Eingaben für die Methode stimmen nicht mit den erwarteten Eingaben in {0} überein."},
        {"CIMMethodError", "Ein unerwarteter CIM-Fehler ist in {0} aufgetreten."},
        {"DeleteTaskTitle", "Task löschen"},
        {"CreateTaskText", "Geben Sie einen beschreibenden Namen für die Task ein."},
        {"MethodQuery", "Methodeninformationen werden abgerufen..."},
        {"mSysClass", "Systemklassen anzeigen"},
        {"CIMDetailsPanelAssocTitle", "Zuordnungen"},
        {"colon", ":"},
        {"pvalue", "Wert"},
        {"root", "root\\"},
        {"embeddedObject", "Embed-Objekt"},
        {"Cancel", "Abbrechen"},
        {"extension.vendor", "Example Vendor"},
        {"DeleteTaskDelayed", "Die Task kann nicht sofort gelöscht werden,\nda sie gegenwärtig ausgeführt wird. Sie wird gelöscht, wenn alle \ngegenwärtig aktiven Operationen abgeschlossen sind."},
        {"unknownClass", "Klassenname nicht verfügbar"},
        {"Ready", "Bereit"},
        {"mFile", "Datei"},
        {"extension.name", "CIM-Unterstützung"},
        {"pflavor", "Stil"},
        {"CIMResponseError", "Beim Abrufen von CIM-Daten ist ein Fehler aufgetreten."},
        };
}
