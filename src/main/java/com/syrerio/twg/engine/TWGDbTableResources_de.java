/*
 * Gives German text for the keys of the base TWGDbTableResources bundle and is chosen when
 * ResourceBundle.getBundle is asked for a German locale. Lookups check this table first. A key not
 * found here resolves through the parent chain to the base bundle, so a key added only to the base
 * class still yields its base text under a German locale. The operator symbols such as = and >=
 * keep the same values as the base bundle, because they are not language-dependent.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
 * This class contains a list of resources, including key-value pairs for
 * property names and their properties values.  It is the counterpart of the
 * TWGDbTableResources class for the German locale.
 */
public class TWGDbTableResources_de extends ListResourceBundle
{
   /**
    * ListResourceBundle calls this and loads the returned pairs into its lookup map on the first
    * key request. The single static array is shared by every instance of this bundle rather than
    * copied.
    */
   public Object[][] getContents() { return contents; }

   private static final Object[][] contents =
   {
     {"FilterTablePrompt.AnyTrue.Default","Eine wahr (OR)" },
     {"FilterTablePrompt.AllTrue.Default","Alle wahr (AND)" },
     {"FilterTablePrompt.EachTrueForAtLeastOne.Default","Alle wahr f\u00fcr mindestens eine Zeile" },
     {"FilterTablePrompt.AllTrueForSame.Default","Alle wahr f\u00fcr dieselbe Zeile" },

     {"DBYes","J"},
     {"DBNo","N"},
     // Strings for JDBC
     {"DBCLITitle", "{0} Database Command Line Interface Utility"},
     {"DBCLIVersion", "{0} Version"},
     {"DBErrSQL", "Folgende SQL-Ausnahmebedingung ist aufgetreten:"},
     {"DBErrDriverLoad", "JDBC-Treiberklasse konnte nicht gefunden werden"},
     {"DBErrCloseStmt", "Schlie\u00dfen der Datenbank fehlgeschlagen"},
     {"DBErrRollbackStmt", "Rollback-Operation f\u00fcr Datenbank fehlgeschlagen"},
     {"DBUsageMSGq", "-q  gibt den nicht interaktiven Modus an. Der Standardmodus ist interaktiv."},
     {"DBDeleteTablesCmdLineUsage","Verwendung: {0} [-q]"},
     {"DBErrInput", "Ung\u00fcltige Eingabe - Programm wird verlassen."},


     {"DBMSG", "Bei dieser Aktion werden alle Dateien in der Datenbank gel\u00f6scht. Sind Sie sicher?"},
     {"DBDone", "L\u00f6schen der Tabellen der Datenbank abgeschlossen."},
     {"DBTableDel", "Tabelle {0} wurde gel\u00f6scht."},
     {"DBTableNotExist", "Tabelle {0} ist nicht vorhanden."},
     {"DBErrRead", "Fehler beim Lesen der Daten"},
     {"DBErrLoad", "Fehler beim Laden der folgenden Datei:"},
     {"DBErrFile", "Folgende Datei konnte nicht gefunden werden:"},
     {"Error.database.init", "Fehler bei der Initialisierung der Datenbank:"},
     {"KeywordMissing", "Das folgenden Schl\u00fcsselwort ist erforderlich und wurde in der Befehlszeile nicht gefunden:\n"},
     {"KeywordHasNoValue", "Das/Die folgende(n) Schl\u00fcsselwort/Schl\u00fcsselw\u00f6rter weisen keinen Wert auf:\n"},
     {"InvalidKeyword", "In der Befehlszeile gefundene(s) ung\u00fcltige(s) Schl\u00fcsselwort/ung\u00fcltige Schl\u00fcsselw\u00f6rter:"},
     {"InvalidKeywordValue", "Ung\u00fcltiger Schl\u00fcsselwortwert f\u00fcr folgende(n) Parameter gefunden:"},


     // Strings used to localize factory names
     {"FactoryName.DefaultFilterFactory","Verwaltete Objekte" },



     //Strings used for common column operator definitions.
     {"ColumnOperator.Equal", "Gleich"},
     {"ColumnOperator.NotEqual", "Ungleich"},
     {"ColumnOperator.GreaterThan", "Gr\u00f6\u00dfer als"},
     {"ColumnOperator.LessThan", "Kleiner als"},
     {"ColumnOperator.LessThanOrEqual", "Kleiner oder gleich"},
     {"ColumnOperator.GreaterThanOrEqual", "Gr\u00f6\u00dfer oder gleich"},

     {"ColumnOperator.Symbol.Equal", "="},
     {"ColumnOperator.Symbol.NotEqual", "^="},
     {"ColumnOperator.Symbol.GreaterThan", ">"},
     {"ColumnOperator.Symbol.LessThan", "<"},
     {"ColumnOperator.Symbol.LessThanOrEqual", "<="},
     {"ColumnOperator.Symbol.GreaterThanOrEqual", ">="},

     //Strings used for common table names

     {"TableName.TWGManagedObjectTable", "Verwaltetes Objekt"},
     {"ColumnName.TWGManagedObjectTable.MANAGED_OBJ_ID", "ID des verwalteten Objekts"},
     {"ColumnName.TWGManagedObjectTable.FIRST_ATTEMPT",
     "Datum und Uhrzeit des ersten Versuchs der Bestandsaktualisierung"},
     {"ColumnName.TWGManagedObjectTable.LAST_ATTEMPT",
     "Datum und Uhrzeit des letzten Versuchs der Bestandsaktualisierung"},
     {"ColumnName.TWGManagedObjectTable.LAST_UPDATE",
     "Datum und Uhrzeit der letzten Bestandsaktualisierung"},
     {"ColumnName.TWGManagedObjectTable.DESCRIPTION","Beschreibung des verwalteten Objekts"},
     {"ColumnName.TWGManagedObjectTable.LABEL", "Name"},
     {"ColumnName.TWGManagedObjectTable.DATE_CREATED", "Datum und Uhrzeit erstellt"},

     {"TableName.SampleTable", "TWG-Beispielstabellenname"},
     {"ColumnName.SampleTable.MANAGED_OBJ_ID", "TWG-Beispielsspaltenname"},
     {"ColumnValue.SampleTable.SampleColumn.VALUE", "TWG-Beispielswert"},


   //The product copyright information
   {"COPYRIGHT", "(C) Copyright Example Systems Inc. 1999, 2005. Alle Rechte vorbehalten."},
   };// end of contents


}
