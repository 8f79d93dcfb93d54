/*
 * Supplies the Spanish texts for the table-loading status, warning and error messages as a
 * ListResourceBundle. A ResourceBundle lookup under the TWGDbUserTableFactoryResources base name
 * for a Spanish locale therefore resolves message keys here. The class holds no logic of its own:
 * it hands its table of key and pattern pairs to the ListResourceBundle machinery, which answers
 * getString calls from it.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
 * Keys must match the other locale bundles exactly, because callers look messages up by key. A key
 * found in no loaded bundle makes getString throw MissingResourceException.
 */
public class TWGDbUserTableFactoryResources_es extends ListResourceBundle {

    /**
     * Returns the same static array on every call. ListResourceBundle reads it once into its
     * lookup table, and a null key or value there raises NullPointerException at that point.
     */
    public Object[][] getContents() { return contents; }

    /**
     * Each value is a MessageFormat-style pattern in which {n} marks the n-th argument, so
     * formatting COLUMNS_PROCESSED with 5 gives a newline followed by "5 columnas procesadas.".
     * Most values open with a newline so they start a fresh line, while the status and
     * out-of-order texts do not.
     */
    static private final Object[][] contents = {
        {"COLUMNS_PROCESSED"                                , "\n{0} columnas procesadas."},
        {"COLUMN_DISPLAYNAME_NOT_FOUND"                     , "\nAviso: No se ha encontrado el nombre de visualización de la columna {0} en el archivo de propiedades. " + 
                                                              "Nombre real {1} se utiliza como nombre de visualización de columna."},
        {"PROPERTIES_MAY_BE_OUT_OF_ORDER"                   , "(es posible que las propiedades no se listen ordenadas)"},
        {"INVALID_TYPE_GIVEN_FOR_COLUMN"                    , "\nError: Se ha facilitado un tipo no válido {0} a la columna {1}."},
        {"ERROR_PROCESSING_COLUMN"                          , "\nError al procesar la columna {0}."},
        {"TABLE_DISPLAYNAME_NOT_FOUND"                      , "\nAviso: No se ha encontrado el nombre de visualización de tabla en el archivo de propiedades. " +
                                                              "Nombre real {0} se utiliza como nombre de visualización."},
        {"STATUS_FOR_USER_TABLE"                            , "Estado para la tabla de usuario {0} "},
        {"NO_TYPE_GIVEN_FOR_COLUMN"                         , "\nError: no se ha facilitado ningún tipo a la columna {0}."},
        {"COLUMN_REALNAME_NOT_FOUND"                        , "\nAviso: No se ha encontrado el nombre real de la columna {0} en el archivo de propiedades. " +
                                                              "La señal {1} se utiliza como nombre real de columna."},
        {"PROPERTIES_READ_FROM_FILE"                        , "\nPropiedades que se han leído en el archivo {0}: "},
        {"COULD_NOT_FIND_VALUE_DISPLAYNAME_FOR_VALUE_TOKEN" , "\nAviso: no se pudo encontrar el nombre de visualización de valor para esta señal de valor: {0} (propiedad: {1})."},
        {"TABLE_WAS_NOT_INITIALIZED"                        , "\n\n\nERROR MUY GRAVE: La tabla no se ha inicializado; se ha concluido el servidor. Excepción (en inglés): {0}"},
        {"TABLE_REALNAME_NOT_FOUND"                         , "\nAviso: No se ha encontrado el nombre real de la tabla en el archivo de propiedades. " + 
                                                              "La señal {0} se utiliza como nombre real."},
        {"NO_FILENAME_GIVEN_FOR_LOCALE"                     , "\nAviso: no se ha facilitado ningún nombre de archivo de NLS para el entorno local de NLS {0}. " + 
                                                              "Se utilizan nombres reales por omisión."},
        {"COULD_NOT_READ_NUMBER_FROM_KEY"                   , "\nError: no se pudo leer el índice desde esta clave: {0}. "},
        {"TABLE_TOKEN_NOT_FOUND"                            , "\nAviso: No se ha encontrado la señal de tabla en el archivo de propiedades. " + 
                                                              "El nombre de archivo {0} se utiliza como señal de tabla."},
        {"ERROR_OPENING_NLS_FILE"                           , "\nAviso: no se puede abrir el archivo NLS {0}. " + 
                                                              "Se utilizan nombres reales por omisión."},
        {"PROPERTY_CONTAINS_INVALID_CHARACTERS"             , "\nError: La propiedad {0} contiene caracteres no válidos: {1}. "},
    };
}
