/*
 * Supplies the message texts for user table processing as a ListResourceBundle. Each key names a
 * warning, error or status line, and its value is a text pattern with numbered placeholders such
 * as {0} and {1} that the caller fills in. Under the standard ResourceBundle lookup, this
 * unsuffixed class is the fallback for any locale that has no more specific bundle. It is also the
 * parent of the language bundles named after it, so a key missing from one of them is found here.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
* This class contains a list of any messages that need to be displayed.
*/
public class TWGDbUserTableFactoryResources extends ListResourceBundle {
    
    /**
     * Returns the shared static array rather than a copy. ListResourceBundle reads it on the first
     * lookup to build its map from key to message.
     */
    public Object[][] getContents() {
        return contents;
    }
    
    /**
     * Each row is a key followed by its message text. A key should appear only once, since a later
     * row would replace an earlier one in the lookup map. Most texts begin with a newline, so each
     * message starts on its own output line. The trailing comma after the last row is legal Java.
     */
    private static final Object[][] contents = {
        
        {"COLUMNS_PROCESSED",
         "\n{0} columns processed."}, /* {0} - number of columns */
        
        {"COLUMN_DISPLAYNAME_NOT_FOUND",
         "\nWarning: Column {0} displayname not found in property file. Realname {1} used as column displayname."},
        
        {"PROPERTIES_MAY_BE_OUT_OF_ORDER",
         "(properties may be listed out of order)"},
        
        {"INVALID_TYPE_GIVEN_FOR_COLUMN",
         "\nError: invalid type {0} given for column {1}."}, /* {0} is type name given in file, {1} is token name */
        
        {"ERROR_PROCESSING_COLUMN",
         "\nError processing column {0}."},  /* {0} - column_key */
        
        {"TABLE_DISPLAYNAME_NOT_FOUND",
         "\nWarning: Table displayname not found in property file. Realname {0} used as displayname."},
        
        {"STATUS_FOR_USER_TABLE",
         "Status for user table {0} "},
         
         
        {"NO_TYPE_GIVEN_FOR_COLUMN",
         "\nError: no type given for column {0}."},  /* {0}-column token */
          
         
        {"COLUMN_REALNAME_NOT_FOUND",
         "\nWarning: Column {0} realname not found in property file. Token {1} used as column realname."},
        
        {"PROPERTIES_READ_FROM_FILE",
         "\nProperties read from file {0}: "},
         
        {"COULD_NOT_FIND_VALUE_DISPLAYNAME_FOR_VALUE_TOKEN",
         "\nWarning: could not find the value displayname for this value token: {0} (property: {1})."},
           /* {0} - the key to the value */
         
        {"TABLE_WAS_NOT_INITIALIZED",
         "\n\n\nFATAL ERROR: Table was not initialized; " + 
         "server shutting down. Exception (in English): {0}"}, /* {0} exception  */
          
        {"TABLE_REALNAME_NOT_FOUND",
         "\nWarning: Table realname not found in property file. Token {0} used as realname."},
        
        {"NO_FILENAME_GIVEN_FOR_LOCALE",
         "\nWarning: no NLS filename was given for NLS locale {0}. Using default realnames."},
        
        {"COULD_NOT_READ_NUMBER_FROM_KEY",
         "\nError: could not read the index from this key: {0}. "}, /*{0} the key we were processing */
        
        {"TABLE_TOKEN_NOT_FOUND",
         "\nWarning: Table token not found in property file. Filename {0} used as table token."}, /*{0} filename */
        
        {"ERROR_OPENING_NLS_FILE",
         "\nWarning: cannot open NLS file {0}. Using default realnames."},
        
        {"PROPERTY_CONTAINS_INVALID_CHARACTERS",
         "\nError: Property {0} contains invalid characters: {1}. "},
    };
}
