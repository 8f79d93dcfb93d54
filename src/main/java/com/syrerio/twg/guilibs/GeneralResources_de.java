/*
 * Supplies the German texts for menu titles, menu items, buttons, help navigation buttons, status
 * words and the accessible names and descriptions of icons and controls, each stored under a fixed
 * string key. ResourceBundle.getBundle with the base name com.syrerio.twg.guilibs.GeneralResources
 * picks this class for German locales and then answers getString(key) from the table below. The
 * table is the only state; it is static and final, so every instance of the class serves the same
 * pairs. Nothing here formats or checks the texts, so any placeholder in a value reaches the
 * caller as written.
 */
package com.syrerio.twg.guilibs;

import java.util.ListResourceBundle;

/**
 * getBundle finds this class purely by its name, the base name plus the language suffix: for
 * Locale.GERMANY it tries GeneralResources_de_DE first and, absent that class, lands here, and for
 * de-AT it also ends here. The class is public and declares no constructor, so the compiler gives
 * it the public no-argument constructor that getBundle needs to create it by reflection; declaring
 * only constructors with parameters would make that step fail. Renaming the class or moving it to
 * another package breaks the name match the same way.
 */
public class GeneralResources_de extends ListResourceBundle {
    /**
     * ListResourceBundle calls this the first time a key is asked for, turns the rows into its own
     * hash table and keeps that table for later lookups. Each row must hold a String key at index
     * 0 and a value at index 1; a non-String key throws ClassCastException and a null key or value
     * throws NullPointerException while that table is built. If two rows share a key, the one
     * further down wins.
     */
    public Object[][] getContents() {
        // Hands back the shared static array itself rather than a copy, so every instance returns
        // the same object.
        return contents;
    }

    /**
     * Row order does not matter, since lookups go through the hash table built from these rows;
     * keys match exactly and case-sensitively, so the ampersand in Set&CloseButton and the slash
     * in Backup/RestoreMenuItem are part of their keys. Values with {0} keep the marker for the
     * caller: java.text.MessageFormat.format with the argument "Datei" turns MenuAccessibleDesc
     * into "Klicken Sie hier, um eine Auswahl aus dem Datei-Menü zu treffen.", and both markers in
     * TaskAccessibleDesc take that one argument. A key missing here is sought in the parent chain;
     * if no bundle has it, getString throws MissingResourceException.
     */
    private static final Object[][] contents = { // GeneralResources
            { "BeanPreferencesMenuItem", "JavaBean-Benutzervorgaben..." },
            { "QuestionIconAccessibleName", "Fragesymbol" },
            { "InputObjectEnterAccessibleDesc", "Geben Sie einen Wert ein." },
            { "HelpContentMenuAccessibleDesc", "Klicken Sie hier, um die {0}-Hilfe anzuzeigen." },
            { "ExitMenuItem", "Beenden" },
            { "CancelButtonAccessibleDesc",
                    "Klicken Sie auf \"Abbrechen\", um das Dialogfenster zu schließen." },
            { "InputObjectAccessibleName", "Benutzereingabe" }, { "ViewMenu", "Ansicht" },
            { "NoCheckBox", "Nein" }, { "CreateMenu", "Erstellen" }, { "FileMenu", "Datei" },
            { "CopyMenuItem", "Kopieren" }, { "ResetButton", "Zurücksetzen" },
            { "SaveAsMenuItem", "Speichern unter..." },
            { "ResetButtonAccessibleDesc",
                    "Klicken Sie auf \"Zurücksetzen\", um die Einstellungen wieder auf die Werte zurückzusetzen, die beim Aufrufen dieses Fensters angezeigt wurden." },
            { "UnknownText", "Unbekannt" }, { "RemoveWithEllipsis", "Entfernen..." },
            { "CopyMenuItemAccessibleDesc",
                    "Klicken Sie auf \"Kopieren\", um die aktuelle Auswahl in die Zwischenablage zu kopieren." },
            { "ContentsMenuItem", "Inhalt" },
            { "RemoveMenuAccessibleDesc",
                    "Klicken Sie auf \"Entfernen\", um das derzeit ausgewählte Element von dieser Position zu löschen." },
            { "WarningIconAccessibleName", "Warnungssymbol" },
            { "HelpIndexAccessibleDesc", "Klicken Sie hier, um den Hilfeindex anzuzeigen." },
            { "SaveMenuItem", "Speichern" }, { "RemoveAllButton", "Alles entfernen" },
            { "PreferencesMenuItem", "Benutzervorgaben..." },
            { "RefreshMenuItem", "Aktualisieren" }, { "NewMenuItem", "Neu" },
            { "RemoveButton", "Entfernen" }, { "LoadBeanText", "JavaBean laden:" },
            { "ApplyButton", "Übernehmen" }, { "EditMenu", "Bearbeiten" },
            { "RefreshMenuItemAccessibleDesc",
                    "Klicken Sie auf \"Aktualisieren\", um die Ansicht zu aktualisieren." },
            { "ErrorIconAccessibleName", "Fehlersymbol" },
            { "PrintMenuItemAccessibleDesc", "Klicken Sie auf \"Drucken\", um diese Seite zu drucken." },
            { "HelpButtonAccessibleDesc",
                    "Klicken Sie auf \"Hilfe\", um die Hilfe zu diesem Fenster anzuzeigen." },
            { "NoButtonAccessibleDesc", "Klicken Sie auf \"Nein\", um diese Aktion abzubrechen." },
            { "HelpReloadBtn", "Erneut laden" },
            { "OpenMenuItemAccessibleDesc", "Klicken Sie auf \"Öffnen\", um die aktuelle Auswahl zu öffnen." },
            { "NameLabel", "Name:" }, { "YesCheckBox", "Ja" }, { "CloseButton", "Schließen" },
            { "InformationIconAccessibleDesc", "Dieses Symbol zeigt an, dass Informationen verfügbar sind." },
            { "DoneButton", "Fertig" },
            { "CloseMenuItemAccessibleDesc", "Klicken Sie auf \"Schließen\", um das Fenster zu schließen." },
            { "AddButton", "Hinzufügen" }, { "ColorMenuItem", "Farbe" },
            { "SaveButtonAccessibleDesc", "Klicken Sie auf \"Speichern\", um die aktuelle Auswahl zu speichern." },
            { "DeleteMenuItem", "Löschen" }, { "SaveButton", "Speichern" }, { "OpenMenuItem", "Öffnen" },
            { "SetButton", "Einstellen" }, { "HelpNextBtn", "Weiter" }, { "FontsMenuItem", "Schriftarten" },
            { "PasteMenuItemAccessibleDesc",
                    "Klicken Sie auf \"Einfügen\", um den Inhalt der Zwischenablage in das Fenster einzufügen." },
            { "OKButton", "OK" },
            {
                    "EditMenuAccessibleDesc",
                    "Klicken Sie auf \"Bearbeiten\", um das derzeit ausgewählte Element zu bearbeiten." },
            { "ApplyButtonAccessibleDesc",
                    "Klicken Sie auf \"Übernehmen\", um die aktuellen Einstellungen zu implementieren." },
            { "SaveMenuItemAccessibleDesc", "Klicken Sie auf \"Speichern\", um die aktuelle Auswahl zu speichern." },
            { "WindowsMenu", "Fenster" }, { "FindNextMenuItem", "Weitersuchen" },
            { "DoneButtonAccessibleDesc",
                    "Klicken Sie auf \"Fertig\", um das Fenster zu verlassen." },
            { "SearchForHelpOnMenuItem", "Hilfesuchbegriff für..." }, { "FindMenuItem", "Suchen..." },
            { "WindowMenuItem", "Fenster" }, { "PrintMenuItem", "Drucken..." },
            { "HelpPreviousBtn", "Zurück" },
            { "TaskAccessibleDesc", "Klicken Sie auf {0}, um {0} zu aktivieren." },
            { "OtherMenuItem", "Andere..." },
            { "QuestionIconAccessibleDesc", "Dieses Symbol zeigt an, dass eine Frage gestellt wird." },
            { "InformationIconAccessibleName", "Informationssymbol" }, { "NoneText", "Keine" },
            { "SortMenuItem", "Sortieren" }, { "ToolbarMenuItem", "Funktionsleiste" },
            { "ExportButton", "Exportieren" },
            { "InputObjectSelectAccessibleDesc", "Wählen Sie einen Wert aus." }, { "HelpMenu", "Hilfe" },
            { "AboutMenuItem", "Produktinformation" },
            { "OKButtonAccessibleDesc", "Klicken Sie auf \"OK\", um die aktuelle Auswahl zu akzeptieren." },
            { "RedoMenuItem", "Wiederholen" }, { "PasteMenuItem", "Einfügen" },
            { "DeleteMenuItemAccessibleDesc", "Klicken Sie auf \"Löschen\", um die aktuelle Auswahl zu löschen." },
            { "CancelButton", "Abbrechen" },
            { "ExitMenuItemAccessibleDesc", "Klicken Sie auf \"Beenden\", um das Fenster zu verlassen." },
            { "CloseButtonAccessibleDesc", "Klicken Sie auf \"Schließen\", um das Fenster zu schließen." },
            { "FontsMenuItemAccessibleDesc", "Klicken Sie auf \"Schriftarten\", um die aktuelle Schriftart zu ändern." },
            { "YesButtonAccessibleDesc", "Klicken Sie auf \"Ja\", um mit dieser Aktion fortzufahren." },
            { "DeselectAllMenuItem", "Alles zurücknehmen" },
            { "SaveAsMenuItemAccessibleDesc",
                    "Klicken Sie auf \"Speichern unter...\", um die aktuelle Auswahl zu speichern." },
            { "OptionsMenu", "Optionen" }, { "CloseMenuItem", "Schließen" }, { "HelpButton", "Hilfe" },
            { "WarningIconAccessibleDesc", "Dieses Symbol zeigt an, dass eine Warnung ausgegeben wird." },
            { "FindMenuItemAccessibleDesc",
                    "Klicken Sie auf \"Suchen\", um nach dem ersten Vorkommen von Text zu suchen." },
            { "Set&CloseButton", "Einstellen und schließen" },
            { "MenuAccessibleDesc",
                    "Klicken Sie hier, um eine Auswahl aus dem {0}-Menü zu treffen." },
            { "SelectAllMenuItem", "Alles auswählen" },
            { "UserPreferencesMenuItem", "Benutzervorgaben..." },
            { "ClearButtonAccessibleDesc", "Klicken Sie auf \"Löschen\", um diese Einstellungen zu löschen." },
            { "Backup/RestoreMenuItem", "Sichern/Wiederherstellen" },
            { "AddWithEllipsis", "Hinzufügen..." },
            { "FindNextMenuItemAccessibleDesc",
                    "Klicken Sie auf \"Weitersuchen\", um das nächste Vorkommen von Text zu suchen." },
            { "ClearButton", "Löschen" }, { "ToolsMenu", "Tools" },
            { "ErrorIconAccessibleDesc", "Dieses Symbol zeigt an, dass ein Fehler gemeldet wird." },
            { "BrowseButton", "Durchsuchen" }, { "UndoMenuItem", "Rückgängig" }, { "ReadyText", "Bereit" },
            { "CutMenuItem", "Ausschneiden" } };
}
