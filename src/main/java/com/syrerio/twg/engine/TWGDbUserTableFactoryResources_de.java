/*
 * Holds German texts for the same message keys as the unsuffixed bundle. The standard
 * ResourceBundle lookup picks this class for any locale whose language is German, and falls back
 * to the unsuffixed parent bundle for any key not found here. A placeholder is matched by its
 * number, not by where it stands in the sentence, so a translation may reorder placeholders
 * freely.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
* This class contains a list of any messages that need to be displayed.
*/
public class TWGDbUserTableFactoryResources_de extends ListResourceBundle {
    
    /**
     * Returns the shared static array itself. ListResourceBundle reads it once, on the first
     * lookup, to build its key map.
     */
    public Object[][] getContents() {
        return contents;
    }
    
    /**
     * Keys must match the unsuffixed bundle exactly, or that bundle's English text is used
     * instead. For example, INVALID_TYPE_GIVEN_FOR_COLUMN puts {1} before {0} to suit German word
     * order. With type "XYZ" as {0} and token "COL1" as {1}, it reads "für Spalte COL1 wurde der
     * ungültige Typ XYZ angegeben", while the English text names the type first.
     * TABLE_WAS_NOT_INITIALIZED is a single literal here, and its placeholder still receives the
     * exception text.
     */
    private static final Object[][] contents = {
        
        {"COLUMNS_PROCESSED",
         "\n{0} Spalten verarbeitet."}, /* {0} - number of columns */
        
        {"COLUMN_DISPLAYNAME_NOT_FOUND",
         "\nWarnung: Displayname für Spalte {0} wurde in Merkmaldatei nicht gefunden. Realname {1} wurde als Displayname der Spalte verwendet."},
        
        {"PROPERTIES_MAY_BE_OUT_OF_ORDER",
         "(Merkmale werden möglicherweise unsortiert aufgelistet)"},
        
        {"INVALID_TYPE_GIVEN_FOR_COLUMN",
         "\nFehler: für Spalte {1} wurde der ungültige Typ {0} angegeben."}, /* {0} is type name given in file, {1} is token name */
        
        {"ERROR_PROCESSING_COLUMN",
         "\nFehler bei Verarbeitung von Spalte {0}."},  /* {0} - column_key */
        
        {"TABLE_DISPLAYNAME_NOT_FOUND",
         "\nWarnung: Displayname für Tabelle wurde in Merkmaldatei nicht gefunden. Realname {0} wurde als Displayname verwendet."},
        
        {"STATUS_FOR_USER_TABLE",
         "Statusinformationen zu Benutzertabelle {0}"},
         
         
        {"NO_TYPE_GIVEN_FOR_COLUMN",
         "\nFehler: für Spalte {0} wurde kein Typ angegeben."},  /* {0}-column token */
          
         
        {"COLUMN_REALNAME_NOT_FOUND",
         "\nWarnung: Realname für Spalte {0} wurde in Merkmaldatei nicht gefunden. Token {1} wurde als Realname der Spalte verwendet."},
        
        {"PROPERTIES_READ_FROM_FILE",
         "\nAus Datei {0} gelesene Merkmale:"},
         
        {"COULD_NOT_FIND_VALUE_DISPLAYNAME_FOR_VALUE_TOKEN",
         "\nWarnung: Wert-Displayname für diesen Wert-Token: {0} nicht gefunden; (Merkmal: {1})."},
           /* {0} - the key to the value */
         
        {"TABLE_WAS_NOT_INITIALIZED",
         "\n\n\nSCHWERWIEGENDER FEHLER: Tabelle wurde nicht initialisiert; Server wird heruntergefahren. Ausnahmebedingung (in Englisch): {0}"}, /* {0} exception  */
          
        {"TABLE_REALNAME_NOT_FOUND",
         "\nWarnung: Realname für Tabelle wurde in Merkmaldatei nicht gefunden. Token {0} wurde als Realname verwendet."},
        
        {"NO_FILENAME_GIVEN_FOR_LOCALE",
         "\nWarnung: für NLS-länderspezifische Angaben {0} wurde kein NLS-Dateiname angegeben. Die Standard-Realnames werden verwendet."},
        
        {"COULD_NOT_READ_NUMBER_FROM_KEY",
         "\nFehler: Index aus diesem Schlüssel: {0} konnte nicht gelesen werden."}, /*{0} the key we were processing */
        
        {"TABLE_TOKEN_NOT_FOUND",
         "\nWarnung: Tabellen-Token wurde in Merkmaldatei nicht gefunden. Dateiname {0} wurde als Tabellen-Token verwendet."}, /*{0} filename */
        
        {"ERROR_OPENING_NLS_FILE",
         "\nWarnung: NLS-Datei {0} kann nicht geöffnet werden. Die Standard-Realnames werden verwendet."},
        
        {"PROPERTY_CONTAINS_INVALID_CHARACTERS",
         "\nFehler: Merkmal {0} enthält ungültige Zeichen: {1}."},
    };
}
