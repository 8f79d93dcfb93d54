/*
 * Supplies Spanish text for the database-table utility as a list-based resource bundle: the static
 * key/value array holds the strings and getContents hands it to ListResourceBundle, which reads it
 * into its lookup map on first use. The entries cover yes/no answers, command-line usage and
 * keyword errors, table and column display names, filter prompts, comparison operators with their
 * symbols, and database error and status messages. Callers read them through ResourceBundle
 * lookups by key, not through this class directly.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
 * The "_es" suffix ties this class to the Spanish locale, so ResourceBundle.getBundle picks it for
 * a Spanish locale under the same base name. Keys absent here are looked up in the parent bundles
 * of the lookup chain, and only a key found nowhere raises MissingResourceException.
 */
public class TWGDbTableResources_es extends ListResourceBundle
{
    /**
     * ListResourceBundle calls this when it first needs a key and builds its map from the result.
     * Each row must be a two-element pair of a String key and a non-null value, or loading fails.
     * If a key appeared twice, the later row would replace the earlier one.
     */
    public Object[][] getContents() {
        // Returns the shared static array itself on each call, not a new array.
        return contents;
    }

    static final private Object[][] contents =
{
   { "DBYes",			        	"S"                     },
   { "DBUsageMSGq",				"-q  especifica la modalidad no interactiva; La modalidad por omisi\u00f3n es interactiva."},
   { "FilterTablePrompt.AllTrueForSame.Default",       "Deben cumplirse todos los criterios para la misma fila" },
   { "DBErrDriverLoad",		"No se ha encontrado una clase de controlador JDBC"},
   { "FactoryName.DefaultFilterFactory",       "Objetos gestionados" },
   { "KeywordMissing",          "Se necesita la siguiente palabra clave y no se ha encontrado en la l\u00ednea de mandatos:\n" },
   { "DBDone",           "Se ha completado la supresi\u00f3n de tablas de bases de datos" },
   { "ColumnOperator.GreaterThan",       "Mayor que" },
   { "KeywordHasNoValue",       "Las siguientes palabras clave no tienen ning\u00fan valor:\n" },
   { "DBErrRead",			    	  "Error al leer datos" },
   { "DBErrFile",			    	  "Archivo no encontrado:"                },
   { "ColumnName.TWGManagedObjectTable.FIRST_ATTEMPT",       "Fecha y hora del primer intento de actualizaci\u00f3n del inventario" },
   { "InvalidKeyword",               "Se han encontrado una o varias palabras clave no v\u00e1lidas en la l\u00ednea de mandatos:" },
   { "TableName.TWGManagedObjectTable",      "Objeto gestionado"   },
   { "DBCLIVersion",               "{0} Versi\u00f3n" },
   { "ColumnName.TWGManagedObjectTable.DATE_CREATED",       "Fecha y hora de creaci\u00f3n" },
   { "ColumnOperator.LessThanOrEqual",       "Igual o menor que" },
   { "ColumnOperator.Symbol.NotEqual",       "^=" },
   { "ColumnOperator.Symbol.GreaterThan",       ">" },
   { "ColumnName.TWGManagedObjectTable.LABEL",       "Nombre" },
   { "DBErrCloseStmt",                   "Ha fallado la acci\u00f3n de cerrar la base de datos" },
   { "ColumnName.TWGManagedObjectTable.LAST_ATTEMPT",   "Fecha y hora del \u00faltimo intento de actualizaci\u00f3n del inventario"},
   { "ColumnOperator.Symbol.LessThanOrEqual",       "<=" },
   { "FilterTablePrompt.AnyTrue.Default",       "Debe cumplirse al menos uno de los criterios (OR)" },
   { "TableName.SampleTable",                "Nombre de tabla de ejemplo TWG" },
   { "DBDeleteTablesCmdLineUsage",    "Uso: {0} [-q]" },
   { "ColumnName.SampleTable.MANAGED_OBJ_ID",    "Nombre de columna de ejemplo TWG" },
   { "DBTableDel",                         "La tabla {0} se ha suprimido satisfactoriamente"},
   { "DBErrInput",                           "Entrada no v\u00e1lida - saliendo del programa."},
   { "DBErrLoad",                    "Error al cargar archivo:"},
   { "ColumnOperator.Symbol.LessThan",       "<" },
   { "ColumnOperator.Symbol.GreaterThanOrEqual",       ">=" },
   { "DBNo",                         "N"},
   { "ColumnName.TWGManagedObjectTable.MANAGED_OBJ_ID",     "ID de objeto gestionado"},
   { "ColumnOperator.NotEqual",    "Distinto de"},
   { "DBMSG",              "Esta acci\u00f3n suprimir\u00e1 todas las tablas de la base de datos. \u00bfEst\u00e1 seguro?" },
   { "DBCLITitle",      "{0} Programa de utilidad de interfaz de l\u00ednea de mandatos de base de datos" },
   { "InvalidKeywordValue",    "Se ha encontrado un valor de palabra clave no v\u00e1lido para par\u00e1metro(s):" },
   { "Error.database.init", "Error durante la inicializaci\u00f3n:" },
   { "ColumnName.TWGManagedObjectTable.DESCRIPTION",     "Descripci\u00f3n del objeto gestionado"},
   { "COPYRIGHT",	    	    "(C) Copyright Acme Systems 1999, 2005. Reservados todos los derechos." },
   { "ColumnName.TWGManagedObjectTable.LAST_UPDATE",     "Fecha y hora del \u00faltimo intento satisfactorio de actualizaci\u00f3n del inventario"},
   { "FilterTablePrompt.EachTrueForAtLeastOne.Default",       "Cada uno debe cumplirse al menos en una fila" },
   { "FilterTablePrompt.AllTrue.Default",       "Deben cumplirse todos los criterios (AND)" },
   { "DBTableNotExist",                     "La tabla {0} no existe."},
   { "DBErrSQL",                         "Se ha producido una excepci\u00f3n de SQL:" },
   { "ColumnOperator.Symbol.Equal",       "=" },
   { "ColumnOperator.GreaterThanOrEqual",       "Igual o mayor que" },
   { "ColumnOperator.Equal",       "Igual a" },
   { "ColumnValue.SampleTable.SampleColumn.VALUE",       "Valor de ejemplo de TWG" },
   { "DBErrRollbackStmt",           "Ha fallado la acci\u00f3n de retrotraer la base de datos"},
   { "ColumnOperator.LessThan",       "Menor que" },
};
}
