package com.syrerio.twg.engine;

import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.log.TWGRas;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Creates TWGDbUserTable objects (user tables).
 */
public class TWGDbUserTableFactory
{
    private Properties tableProperties;

    /** Where status of reading table properties file is written. */
    private FileOutputStream tableStatusFileStream = null;

    /** Where status of reading table properties file is written. */
    private PrintWriter      tableStatusWriter     = null;

    /**
     * Reference to writer/opened file where new default NLS keys will be written.
     */
    private PrintWriter defaultBundleWriter;

    private static final Locale LOCALE          = Locale.getDefault();

    private static final String RESOURCE_BUNDLE = "com.syrerio.twg.engine.TWGDbUserTableFactoryResources";

    /** Shared bundle holding the strings for all locales. */
    private MultiLocaleBundle multiLocaleBundle;

    /** For getting strings to write. */
    private ResourceBundle resourceBundle;

    /**
     * The strings for the status messages. They are predefined here in English
     * and then updated from the RESOURCE_BUNDLE.
     */

    // For writing messages.
    private String STATUS_FOR_USER_TABLE     = "(NLS resource missing) Status for user table {0} ";

    private String PROPERTIES_READ_FROM_FILE = "\n(NLS resource missing) Properties read from file {0}: ";

    private String PROPERTIES_MAY_BE_OUT_OF_ORDER = "(NLS resource missing) (properties may be listed out of order)";

    private String TABLE_TOKEN_NOT_FOUND = "\n(NLS resource missing) Warning: Table token not found in property file. Filename {0} used as table token.";

    private String TABLE_REALNAME_NOT_FOUND = "\n(NLS resource missing) Warning: Table realname not found in property file. Token {0} used as realname.";

    private String TABLE_DISPLAYNAME_NOT_FOUND = "\n(NLS resource missing) Warning: Table displayname not found in property file. Realname {0} used as displayname.";

    private String COLUMN_REALNAME_NOT_FOUND = "\n(NLS resource missing) Warning: Column {0} realname not found in property file. Token {1} used as column realname.";

    private String COLUMN_DISPLAYNAME_NOT_FOUND = "\n(NLS resource missing) Warning: Column {0} displayname not found in property file. Realname {1} used as column displayname.";

    private String ERROR_PROCESSING_COLUMN = "\n(NLS resource missing) Error processing column {0}.";

    private String COLUMNS_PROCESSED = "\n(NLS resource missing) {0} columns processed.";

    private String NO_TYPE_GIVEN_FOR_COLUMN = "\n(NLS resource missing) Error: no type given for column {0}.";

    private String INVALID_TYPE_GIVEN_FOR_COLUMN = "\n(NLS resource missing) Error: invalid type {0} given for column {1}.";

    private String NO_FILENAME_GIVEN_FOR_LOCALE = "\n(NLS resource missing) Warning: no NLS filename was given for NLS locale {0}. Using default realnames.";

    private String ERROR_OPENING_NLS_FILE = "\n(NLS resource missing) Warning: cannot open NLS file {0}. Using default realnames.";

    private String COULD_NOT_READ_NUMBER_FROM_KEY = "\n(NLS resource missing) Error: could not read the index from this key: {0} .";

    private String COULD_NOT_FIND_VALUE_DISPLAYNAME_FOR_VALUE_TOKEN = "\n(NLS resource missing) Warning: could not find the value displayname for this value token: {0} (property: {1}).";

    private String PROPERTY_CONTAINS_INVALID_CHARACTERS = "\n(NLS resource missing) Error: Property {0} contains invalid characters: {1} .";

    private String TABLE_WAS_NOT_INITIALIZED = "\n\n\n(NLS resource missing) FATAL ERROR: Table was not initialized; server shutting down. Exception (will be in English): {0}";

    /**
     * Constructor.
     */
    public TWGDbUserTableFactory()
    {
        // The shared bundle is looked up once per factory, in the JVM default locale captured when
        // the class loads.
        multiLocaleBundle = MultiLocaleBundle.getSharedBundle(RESOURCE_BUNDLE);
        resourceBundle = multiLocaleBundle.GetBundleForLocale(LOCALE);

        // All strings share one try block, so the first missing key leaves it and every later
        // message keeps its English default.
        try
        {
            STATUS_FOR_USER_TABLE = resourceBundle
                    .getString("STATUS_FOR_USER_TABLE");
            PROPERTIES_READ_FROM_FILE = resourceBundle
                    .getString("PROPERTIES_READ_FROM_FILE");
            PROPERTIES_MAY_BE_OUT_OF_ORDER = resourceBundle
                    .getString("PROPERTIES_MAY_BE_OUT_OF_ORDER");
            TABLE_TOKEN_NOT_FOUND = resourceBundle
                    .getString("TABLE_TOKEN_NOT_FOUND");
            TABLE_REALNAME_NOT_FOUND = resourceBundle
                    .getString("TABLE_REALNAME_NOT_FOUND");
            TABLE_DISPLAYNAME_NOT_FOUND = resourceBundle
                    .getString("TABLE_DISPLAYNAME_NOT_FOUND");
            COLUMN_REALNAME_NOT_FOUND = resourceBundle
                    .getString("COLUMN_REALNAME_NOT_FOUND");
            COLUMN_DISPLAYNAME_NOT_FOUND = resourceBundle
                    .getString("COLUMN_DISPLAYNAME_NOT_FOUND");
            ERROR_PROCESSING_COLUMN = resourceBundle
                    .getString("ERROR_PROCESSING_COLUMN");
            COLUMNS_PROCESSED = resourceBundle.getString("COLUMNS_PROCESSED");
            NO_TYPE_GIVEN_FOR_COLUMN = resourceBundle
                    .getString("NO_TYPE_GIVEN_FOR_COLUMN");
            INVALID_TYPE_GIVEN_FOR_COLUMN = resourceBundle
                    .getString("INVALID_TYPE_GIVEN_FOR_COLUMN");
            NO_FILENAME_GIVEN_FOR_LOCALE = resourceBundle
                    .getString("NO_FILENAME_GIVEN_FOR_LOCALE");
            ERROR_OPENING_NLS_FILE = resourceBundle
                    .getString("ERROR_OPENING_NLS_FILE");
            COULD_NOT_READ_NUMBER_FROM_KEY = resourceBundle
                    .getString("COULD_NOT_READ_NUMBER_FROM_KEY");
            COULD_NOT_FIND_VALUE_DISPLAYNAME_FOR_VALUE_TOKEN = resourceBundle
                    .getString("COULD_NOT_FIND_VALUE_DISPLAYNAME_FOR_VALUE_TOKEN");
            PROPERTY_CONTAINS_INVALID_CHARACTERS = resourceBundle
                    .getString("PROPERTY_CONTAINS_INVALID_CHARACTERS");
            TABLE_WAS_NOT_INITIALIZED = resourceBundle
                    .getString("TABLE_WAS_NOT_INITIALIZED");
        }

        catch (MissingResourceException e)
        {
            TWGRas.error(2L, "TWGDbUserTableFactory Resource missing! Will use default English strings.");
        }

    } // end constructor

    /*****************************************************************************
     * Reads table properties from specified location and creates the TWGDbUserTable
     * object. This implementation uses java.util.Properties.
     *********************************************************/

    /**
     * Call this method to create a table. It creates a new table object each
     * time and initializes it from the given file.
     *
     * @param tableFilename Must contain table name as suffix, e.g. "Computer",
     *        in order to find the right file.
     * @return A new user table.
     */
    public TWGDbUserTable createTableFrom(String tableFilename)
            throws FileNotFoundException, IOException, TWGDbException
    {
        TWGDbUserTable userTable = new TWGDbUserTable();
        initializeTableFrom(tableFilename, userTable);

        return userTable;

    }

    // end createTableFrom()


    /*****************************************************************************
     * Reads table properties from specified location and initializes the given
     * TWGDbUserTable object. This implementation uses java.util.Properties.
     *********************************************************/

    /**
     *
     * @param tableFilename Must contain table name as suffix, e.g. "Computer",
     *        in order to find the right file.
     * @param userTable The table to initialize.
     */
    public void initializeTableFrom(String tableFilename,
            TWGDbUserTable userTable) throws FileNotFoundException,
            IOException, TWGDbException
    {
        TWGRas.entry(2L, "TWGDbUserTableFactory::createTableFrom");

        FileInputStream tablePropFile = null;

        // Filename of property file.
        String qualifiedTableFilename = null;

        try
        {
            qualifiedTableFilename = TWGDbUserTableFindFiles
                    .qualifyTableFilename(tableFilename);
            tablePropFile = new FileInputStream(qualifiedTableFilename);
        }
        catch (TWGDbUserTableFindFilesException e)
        {
            String err = "Couldn't open property file \"" + tableFilename + "\"";
            TWGRas.error(2L, err + ": " + e.getMessage());

            throw new TWGDbException(err, e);

        }

        tableProperties = new Properties();
        // Load completes before the status file is opened, so a parse failure here throws
        // IOException with nothing written to the status file. If load throws, the input stream is
        // not closed.
        tableProperties.load(tablePropFile);
        tablePropFile.close();

        // Create output streams and writers for the table status file and also the
        // revised
        // default bundle file.
        // Note that we don't throw an exception if a stream or writer can't be
        // created.
        // Writing to a writer that wasn't created simply won't do anything. So
        // any code
        // that writes to a writer should check to see if the writer was created.
        tableStatusFileStream = getStatusFileOutputStream(tableFilename);
        tableStatusWriter = null;
        if (tableStatusFileStream != null)
        {
            // autoFlush=true makes println flush, so status lines survive even if closeStatusFile
            // is never called.
            tableStatusWriter = new PrintWriter(tableStatusFileStream, true);
        }
        else
        {
            tableStatusWriter = null;
        }

        printToStatusFile(STATUS_FOR_USER_TABLE,
                new Object[]
                {
                    tableFilename
                });
        printToStatusFile(PROPERTIES_READ_FROM_FILE,
                new Object[]
                {
                    qualifiedTableFilename
                }); // all the
        // properties
        if (tableStatusWriter != null)
        {
            // in the Properties object will be printed to the table status file.
            tableProperties.list(tableStatusWriter);
        }
        printToStatusFile(PROPERTIES_MAY_BE_OUT_OF_ORDER, null);

        // Set the table token.
        String tableToken = tableProperties.getProperty("table.token");
        if (tableToken == null)
        {
            printToStatusFile(TABLE_TOKEN_NOT_FOUND,
                    new Object[]
                    {
                        tableFilename
                    });

            // If no table token specified in file, use the filename.
            tableToken = tableFilename;
        }
        else
        {
            tableToken = tableToken.trim();
        }
        // Verify that token does not contain bad characters
        if (containsInvalidCharacters(tableToken))
        {
            printToStatusFile(PROPERTY_CONTAINS_INVALID_CHARACTERS,
                    new Object[]
                    {
                            "table.token", tableToken
                    });
            throw new TWGDbException(
                    "Property contains invalid characters: " + tableToken);
        }

        // Set the table realname.
        String tableRealname = tableProperties.getProperty("table.realname");
        if (tableRealname == null)
        {
            printToStatusFile(TABLE_REALNAME_NOT_FOUND,
                    new Object[]
                    {
                        tableToken
                    });

            // If no table realname specified in file, use the table token.
            tableRealname = tableToken;
        }
        else
        {
            tableRealname = tableRealname.trim();
        }
        // Verify that realname does not contain bad characters.
        if (containsInvalidCharacters(tableRealname))
        {
            printToStatusFile(PROPERTY_CONTAINS_INVALID_CHARACTERS,
                    new Object[]
                    {
                            "table.realname", tableRealname
                    });
            throw new TWGDbException(
                    "Property contains invalid characters: " + tableRealname);
        }

        // The token and realname are validated before this call. Displayname is never validated,
        // because it only goes into the bundle file.
        userTable.setTableName(tableToken, tableRealname);

        // Set the table shortname, if there is one to set.
        String shortName = tableProperties.getProperty("table.shortname");
        if (shortName != null)
        {
            shortName = shortName.trim();
            if (containsInvalidCharacters(shortName))
            {
                printToStatusFile(PROPERTY_CONTAINS_INVALID_CHARACTERS,
                        new Object[]
                        {
                                "table.shortname", shortName
                        });
                throw new TWGDbException(
                        "Property contains invalid characters: " + shortName);
            }
            userTable.setShortTableName(shortName);
        }

        // Set the table displayname.
        String displayName = tableProperties.getProperty("table.displayname");
        if (displayName == null)
        {
            printToStatusFile(TABLE_DISPLAYNAME_NOT_FOUND,
                    new Object[]
                    {
                        tableRealname
                    });

            // If no table displayname specified in file, use the realname.
            displayName = tableRealname;
        }
        else
        {
            displayName = displayName.trim();
        }

        // Create and open output files for the default bundle file.
        FileOutputStream defaultBundleFileStream = null;
        // Must be opened before any printToDefaultBundleFile call. The writer is closed below
        // before the same file is reopened for reading as the default bundle.
        defaultBundleFileStream = getDefaultBundleFileOutputStream(tableFilename);
        this.defaultBundleWriter = null;
        if (defaultBundleFileStream != null)
        {
            this.defaultBundleWriter = new PrintWriter(defaultBundleFileStream,
                    true);
        }

        // Set default values in bundle.
        printToDefaultBundleFile(
                "TableName.TWGDbUserTable?" + tableToken + "=" + displayName);

        // Get the table graphic and set the table parameters.
        TWGDbTableParms tableParms = new TWGDbTableParms();
        String graphicName = tableProperties.getProperty("table.iconfilename");
        if (graphicName != null)
        {
            graphicName = graphicName.trim();
            try
            {
                // A missing icon file aborts initialization, unlike a missing NLS file.
                graphicName = TWGDbUserTableFindFiles
                        .qualifyUserFilename(graphicName);
            }
            catch (TWGDbUserTableFindFilesException e)
            {
                throw new TWGDbException(e.getMessage(), e);
            }
            tableParms.setGraphicName(graphicName);
        }

        // Set the table's version.
        String tableVersion = tableProperties.getProperty("table.version");
        if (tableVersion != null)
        {
            tableVersion = tableVersion.trim();
            userTable.setTableVersion(tableVersion);
        }

        // Get the TableFilterWithAllTrue prompt value. This property is not
        // required.
        String filterPromptAllTrue = tableProperties
                .getProperty("table.filterprompt.alltrue");
        if (filterPromptAllTrue != null)
        {
            filterPromptAllTrue = filterPromptAllTrue.trim();

            printToDefaultBundleFile(
                    "FilterTablePrompt.AllTrue.TWGDbUserTable?" + tableToken
                            + "=" + filterPromptAllTrue);
        }

        // Get the TableFilterWithAnyTrue prompt value. This property is not
        // required.
        String filterPromptAnyTrue = tableProperties
                .getProperty("table.filterprompt.anytrue");
        if (filterPromptAnyTrue != null)
        {
            filterPromptAnyTrue = filterPromptAnyTrue.trim();

            printToDefaultBundleFile(
                    "FilterTablePrompt.AnyTrue.TWGDbUserTable?" + tableToken + "="
                            + filterPromptAnyTrue);
        }

        // Get the TableFilterWithAllTrueForSame prompt value. This property is not
        // required.
        String filterPromptAllTrueForSame = tableProperties
                .getProperty("table.filterprompt.alltrueforsame");
        if (filterPromptAllTrueForSame != null)
        {
            filterPromptAllTrueForSame = filterPromptAllTrueForSame.trim();

            printToDefaultBundleFile(
                    "FilterTablePrompt.AllTrueForSame.TWGDbUserTable?" + tableToken + "="
                            + filterPromptAllTrueForSame);
        }

        // Get the TableFilterWithEachTrueForAtLeastOne prompt value. This
        // property is not required.
        String filterPromptEachTrueForAtLeastOne = tableProperties
                .getProperty("table.filterprompt.eachtrueforatleastone");
        if (filterPromptEachTrueForAtLeastOne != null)
        {
            filterPromptEachTrueForAtLeastOne = filterPromptEachTrueForAtLeastOne
                    .trim();

            printToDefaultBundleFile(
                    "FilterTablePrompt.EachTrueForAtLeastOne.TWGDbUserTable?" + tableToken + "="
                            + filterPromptEachTrueForAtLeastOne);
        }

        // Create the object that contains the column data.
        TWGDbColumnData columnData = getColumnData(tableParms, tableToken);

        userTable.setColumns(columnData);

        userTable.setTableParms(tableParms);

        // Clean up.
        if (this.defaultBundleWriter != null)
        {
            this.defaultBundleWriter.close();
        }
        if (defaultBundleFileStream != null)
        {
            defaultBundleFileStream.close();
        }

        // Create a ResourceBundle and set the table bundle to the new bundle.
        try
        {
            String defaultBundle = TWGDbUserTableFindFiles
                    .qualifyDefaultBundleFilename(tableFilename);
            // Uses the root locale ("", "", ""), so it acts as the fallback for the locale bundles
            // added by setupNLSBundles. If the output stream could not be opened earlier, this
            // reads whatever file was already there, or fails with FileNotFoundException.
            FileInputStream nlsStream = new FileInputStream(defaultBundle);
            TWGDbUserTableBundles.addBundle(tableToken, new Locale("", "", ""),
                    nlsStream);
        }
        catch (TWGDbUserTableFindFilesException e)
        {
            String err = "Couldn't open default NLS translation input file";
            TWGRas.error(2L, err, e);

            FileNotFoundException fnfx = new FileNotFoundException(err);
            fnfx.initCause(e);

            throw fnfx;

        }

        // Runs after the root bundle is registered, so locale bundles are added on top of it.
        setupNLSBundles(tableToken);

        userTable.setTableBundle("com.syrerio.twg.engine.TWGDbUserTableResourceBundle?"
                + tableToken);

        // Entry is logged unconditionally but exit only when database tracing is on.
        if (TWGRas.isTraceDATABASE)
        {
            TWGRas.exit(2L, "TWGDbUserTableFactory::createTableFrom");
        }

    } // end initializeTableFrom()


    /**
     * Returns the output stream for the status file of the table factory.
     *
     * @param tableFilename The name of this table (excluding suffix)
     * @return The stream, or null if the file could not be opened.
     */
    private FileOutputStream getStatusFileOutputStream(String tableFilename)
    {
        FileOutputStream returnStream = null;

        try
        {
            returnStream = new FileOutputStream(
                    TWGDbUserTableFindFiles.qualifyTableStatusFilename(tableFilename),
                    false);

        }
        catch (TWGDbUserTableFindFilesException e)
        {
            returnStream = null;
            TWGRas.error(2L,
                    "Couldn't open user table status output file: "
                            + e.getMessage());

        }
        catch (IOException e)
        {
            returnStream = null;
            TWGRas.error(2L,
                    "Couldn't open user table status output file: "
                            + e.getMessage());
        }

        return returnStream;

    } // end getStatusFileOutputStream()


    /**
     * Returns the output stream for the default bundle file of the table.
     *
     * @param tableFilename The name of this table (excluding suffix)
     * @return The stream, or null if the file could not be opened.
     */
    private FileOutputStream getDefaultBundleFileOutputStream(String tableFilename)
    {
        FileOutputStream returnStream = null;

        try
        {
            returnStream = new FileOutputStream(
                    TWGDbUserTableFindFiles
                            .qualifyDefaultBundleFilename(tableFilename),
                    false);

        }
        catch (TWGDbUserTableFindFilesException e)
        {
            returnStream = null;
            TWGRas.error(2L,
                    "Couldn't open user default bundle output file: "
                            + e.getMessage());

        }
        catch (IOException e)
        {
            returnStream = null;
            TWGRas.error(2L,
                    "Couldn't open user default bundle output file: "
                            + e.getMessage());
        }

        return returnStream;

    } // end getDefaultBundleFileOutputStream()


    /**
     * Gets the column data from the tableProperties and stores the data in a
     * TWGDbColumnData object.
     */
    private TWGDbColumnData getColumnData(TWGDbTableParms tableParms,
            String tableToken) throws TWGDbException
    {
        TWGDbColumnData columnData = new TWGDbColumnData();

        TWGDbColumn dbColumn;

        // Add a column that is the key to the table. It is always the first
        // column and its realname and token are always "MANAGED_OBJ_ID".

        dbColumn = new TWGDbIntegerColumn("MANAGED_OBJ_ID", "MANAGED_OBJ_ID");
        dbColumn.setFilterColumn(false);

        columnData.addColumn(dbColumn);

        // Collect the columns that will be in the full table key.
        String columnKeys = new String("MANAGED_OBJ_ID");

        // The property file starts numbering columns with 0.
        int highestNumberedColumn = getHighestNumberedPropertyWithPrefix(
                "column.");

        int numColumnsProcessed = 0;

        // Read all the column names from the table properties.
        for (int currentColumnIndex = 0; currentColumnIndex <= highestNumberedColumn; currentColumnIndex++)
        {
            String columnToken = tableProperties.getProperty(
                    MessageFormat.format("column.{0}.token",
                            new Integer(currentColumnIndex)));
            // Gaps in the numbering are skipped silently; only indexes that have a token become
            // columns.
            if (columnToken != null)
            {
                columnToken = columnToken.trim();
                if (containsInvalidCharacters(columnToken))
                {
                    printToStatusFile(PROPERTY_CONTAINS_INVALID_CHARACTERS,
                            new Object[]
                            {
                                    MessageFormat.format("column.{0}.token",
                                            new Integer(currentColumnIndex)),
                                    columnToken
                            });
                    throw new TWGDbException(
                            "Property contains invalid characters: "
                                    + columnToken);
                }

                try
                {
                    dbColumn = getDbColumn(columnToken, currentColumnIndex,
                            tableToken);
                }
                catch (TWGDbException e)
                {
                    printToStatusFile(ERROR_PROCESSING_COLUMN,
                            new Object[]
                            {
                                new Integer(currentColumnIndex)
                            });

                    String err = "Error processing column "
                            + currentColumnIndex;
                    TWGRas.error(2L, err + ": " + e.getMessage());

                    throw new TWGDbException(err, e);

                }

                // Check if the column is the key to the table.
                String keyValue = tableProperties.getProperty(
                        MessageFormat.format("column.{0}.key",
                                new Integer(currentColumnIndex)));
                if (keyValue != null)
                {
                    keyValue = keyValue.trim();
                    // Only "true" in any case marks a key. Any other value is ignored without a
                    // warning.
                    if (keyValue.equalsIgnoreCase("true"))
                    {
                        if (columnKeys.length() > 0)
                        {
                            columnKeys = columnKeys + ",";
                        }
                        columnKeys = columnKeys + columnToken;
                    }
                }

                // Set the short name of the column, if a shortname was defined.
                String shortName = tableProperties.getProperty(
                        MessageFormat.format("column.{0}.shortname",
                                new Integer(currentColumnIndex)));
                if (shortName != null)
                {
                    shortName = shortName.trim();
                    if (containsInvalidCharacters(shortName))
                    {
                        printToStatusFile(
                                PROPERTY_CONTAINS_INVALID_CHARACTERS,
                                new Object[]
                                {
                                    MessageFormat.format("column.{0}.shortname",
                                            new Integer(currentColumnIndex)),
                                    shortName
                                });
                        throw new TWGDbException(
                                "Property contains invalid characters: "
                                        + shortName);
                    }
                    dbColumn.setShortColumnName(shortName);
                }
                // Added in ascending index order, after MANAGED_OBJ_ID.
                columnData.addColumn(dbColumn);

                // Update the status.
                numColumnsProcessed++;

            } // end if columnName not null

        } // end for all columns

        tableParms.setKey(columnKeys);
        printToStatusFile(COLUMNS_PROCESSED,
                new Object[]
                {
                    new Integer(numColumnsProcessed)
                });

        return columnData;

    }
    // end getColumnData()

    /**
     * Creates the column with the given index from the data in the
     * tableProperties.
     */
    private TWGDbColumn getDbColumn(String columnToken, int currentColumnIndex,
            String tableToken) throws TWGDbException
    {
        String columnRealname = null, displayName = null;
        TWGDbColumn dbColumn = null;

        // Indicate whether the column is to be mapped.
        boolean columnShouldBeMapped = false;

        // The realname comes before the displayname because the realname is
        // needed
        // to print to the status file if no displayname is found.
        columnRealname = tableProperties.getProperty(MessageFormat.format(
                "column.{0}.realname", new Integer(currentColumnIndex)));
        if (columnRealname == null)
        {
            printToStatusFile(COLUMN_REALNAME_NOT_FOUND,
                    new Object[]
                    {
                            new Integer(currentColumnIndex), columnToken
                    });

            // If no column realname specified in file, use the column token.
            columnRealname = columnToken;
        }
        else
        {
            columnRealname = columnRealname.trim();
        }
        // Verify that column realname does not contain bad characters.
        if (containsInvalidCharacters(columnRealname))
        {
            printToStatusFile(PROPERTY_CONTAINS_INVALID_CHARACTERS,
                    new Object[]
                    {
                            MessageFormat.format("column.{0}.realname",
                                    new Integer(currentColumnIndex)),
                            columnRealname
                    });
            throw new TWGDbException(
                    "Property contains invalid characters: " + columnRealname);
        }

        displayName = tableProperties.getProperty(MessageFormat.format(
                "column.{0}.displayname", new Integer(currentColumnIndex)));
        if (displayName == null)
        {
            printToStatusFile(COLUMN_DISPLAYNAME_NOT_FOUND,
                    new Object[]
                    {
                            new Integer(currentColumnIndex), columnRealname
                    });

            // If no column displayname specified in file, use the column realname.
            displayName = columnRealname;
        }
        else
        {
            displayName = displayName.trim();
        }

        // Add this column's data to the bundle.
        printToDefaultBundleFile(
                "ColumnName.TWGDbUserTable?" + tableToken + "." + columnToken
                        + "=" + displayName);

        // Get the column type.
        String columnType = tableProperties.getProperty(MessageFormat
                .format("column.{0}.type", new Integer(currentColumnIndex)));

        if (columnType == null)
        {
            printToStatusFile(NO_TYPE_GIVEN_FOR_COLUMN,
                    new Object[]
                    {
                        new Integer(currentColumnIndex)
                    });

            throw new TWGDbException(
                    "No type given for column " + currentColumnIndex + ": "
                            + columnToken);
        }

        columnType = columnType.trim();

        // Now make the column, based upon the type.
        switch (getColumnType(columnType))
        {
            case 1: // CHAR
                // We can't just do dbColumn = new TWGDbCharColumn() here.
                // We need to check if the column is actually an IP Address.
                String metaType = getColumnMetaType(currentColumnIndex);

                boolean metaColumnCreated = false;

                if (metaType != null && metaType.equalsIgnoreCase("IPAddress"))
                {
                    // this is an IP Address, so create an IPAddress column

                    int colLength = 16;
                    try
                    {
                        colLength = getColumnLength(currentColumnIndex);
                    }
                    catch (TWGDbException ex)
                    {
                        // go with 16, keep going
                    }

                    TWGRas.debug(2L,
                            "Found a Char column that is an IP Address");

                    dbColumn = new TWGDbTCPIPColumn(columnRealname, columnToken,
                            colLength);

                    metaColumnCreated = true;
                }

                if (metaColumnCreated == false)
                {
                    // For plain CHAR and VARCHAR a length is mandatory. A missing or non-numeric
                    // length throws, and that aborts the whole table.
                    int colLength = getColumnLength(currentColumnIndex);
                    dbColumn = new TWGDbCharColumn(columnRealname, columnToken,
                            colLength);
                }

                // Only character columns read value mappings. Values defined for numeric or date
                // columns are ignored.
                columnShouldBeMapped = getColumnValues(currentColumnIndex,
                        tableToken, columnToken);
                break;

            case 4: // INTEGER
                dbColumn = new TWGDbIntegerColumn(columnRealname, columnToken);
                break;

            case 5: // SMALLINT
                dbColumn = new TWGDbSmallintColumn(columnRealname, columnToken);
                break;

            case 7: // REAL
                dbColumn = new TWGDbRealColumn(columnRealname, columnToken);
                break;

            case 8: // DOUBLE
                dbColumn = new TWGDbDoubleColumn(columnRealname, columnToken);
                break;

            case 91: // DATE
                dbColumn = new TWGDbDateColumn(columnRealname, columnToken);
                break;

            case 101: // DATETIME
                dbColumn = new TWGDbDatetimeColumn(columnRealname, columnToken);
                break;

            case 12: // VARCHAR
                int colLength = getColumnLength(currentColumnIndex);
                dbColumn = new TWGDbVarcharColumn(columnRealname, columnToken,
                        colLength);
                columnShouldBeMapped = getColumnValues(currentColumnIndex,
                        tableToken, columnToken);
                break;

            default:

                printToStatusFile(INVALID_TYPE_GIVEN_FOR_COLUMN,
                        new Object[]
                        {
                                columnType, new Integer(currentColumnIndex)
                        });

                throw new TWGDbException(
                        "Invalid type given for column " + currentColumnIndex
                                + ": " + columnType);
        } // end switch()

        // Clean up.
        if (dbColumn == null)
        {
            throw new TWGDbException("Could not create TWGDbColumn.");
        }

        // If this column is mapped, then tell the column.
        if (dbColumn != null && columnShouldBeMapped)
        {
            dbColumn.setMappedColumn(true);
        }

        return dbColumn;
    }

    // end getDbColumn()


    /**
     * Returns the column type code for the given type name, or 0 if the name
     * is not a known type.
     *
     * @param columnType The type name of this column.
     */
    private int getColumnType(String columnType)
    {
        if (columnType.equalsIgnoreCase("CHAR"))
        {
            return 1;

        }
        else if (columnType.equalsIgnoreCase("VARCHAR"))
        {
            return 12;

        }
        else if (columnType.equalsIgnoreCase("SMALLINT"))
        {
            return 5;

        }
        else if (columnType.equalsIgnoreCase("INTEGER"))
        {
            return 4;

        }
        else if (columnType.equalsIgnoreCase("REAL"))
        {
            return 7;

        }
        else if (columnType.equalsIgnoreCase("DOUBLE"))
        {
            return 8;

        }
        else if (columnType.equalsIgnoreCase("DATE"))
        {
            return 91;

        }
        else if (columnType.equalsIgnoreCase("DATETIME"))
        {
            return 101;
        }
        else
        {
            return 0;
        }

    } // end getColumnType()

    /**
     * Gets the length of the column.
     * @param currentColumnIndex the index of the column
     * @return column length
     */
    private int getColumnLength(int currentColumnIndex) throws TWGDbException
    {
        int columnLength = 0;
        Integer indexInt = new Integer(currentColumnIndex);
        Object[] formatArgs =
        { indexInt };

        String colLengthString = tableProperties.getProperty(
                MessageFormat.format("column.{0}.length", formatArgs));

        if (colLengthString != null)
        {
            try
            {
                // Any integer is accepted, including zero and negatives. Surrounding spaces are
                // trimmed before parsing.
                columnLength = new Integer(colLengthString.trim()).intValue();
                return columnLength;
            }
            catch (NumberFormatException e)
            {
                String errorString = "Number exception for column length.";
                TWGRas.error(2L, errorString, e);
                throw new TWGDbException(errorString, e);
            }
        }

        // colLengthString was null
        String errorString = "String for column length is invalid.";
        TWGRas.debug(2L, errorString);
        throw new TWGDbException(errorString);
    }

    /**
     * Gets the column metatype, to indicate if it's an IP Address, etc
     * @param currentColumnIndex the index of the column
     * @return column MetaType
     */
    private String getColumnMetaType(int currentColumnIndex)
    {
        if (TWGRas.isTraceDATABASE)
        {
            TWGRas.entry(2L,
                    "TWGDbUserTableFactory::getColumnMetaType");
        }

        Integer indexInt = new Integer(currentColumnIndex);
        Object[] formatArgs =
        { indexInt };
        String columnMetaType = tableProperties.getProperty(
                MessageFormat.format("column.{0}.metatype", formatArgs));

        if (TWGRas.isTraceDATABASE)
        {
            TWGRas.exit(2L,
                    "TWGDbUserTableFactory::getColumnMetaType");
        }

        return columnMetaType;
    }

    // end getColumnMetaType()


    /**
     * Gets the values for the column.
     *
     * @param currentColumnIndex the index of the column
     * @param tableToken The name of the table the column is in
     * @param columnToken The name of this column
     *
     * @return Whether the column has values that will be mapped.
     */
    private boolean getColumnValues(int currentColumnIndex, String tableToken,
            String columnToken)

    {
        boolean columnShouldBeMapped = false;
        // Get the number of the highest indexed value for this column.
        int highestValueIndex = getHighestNumberedPropertyWithPrefix(
                MessageFormat.format("column.{0}.value.",
                        new Integer(currentColumnIndex)));

        /*
         * Now iterate through the column values. However, if there are no value
         * indices there won't be any iterations of the loop, so no values will be set.
         */
        String valueTokenKey = "";
        String valueDisplayNameKey = "";
        String valueToken = "";
        String valueDisplayName = "";

        for (int currentValueIndex = 0; currentValueIndex <= highestValueIndex; currentValueIndex++)
        {
            // Get the value token.
            valueTokenKey = (MessageFormat.format(
                    "column.{0}.value.{1}.token", new Integer(currentColumnIndex),
                    new Integer(currentValueIndex)));
            valueToken = tableProperties.getProperty(valueTokenKey);

            if (valueToken != null)
            {
                valueToken = valueToken.trim();

                // Spaces become the literal text "{0}", so the value token can be part of a single
                // bundle key. For example, "Not Found" becomes "Not{0}Found".
                valueToken = replaceSpacesWithString(valueToken, "{0}");

                // Get the value's display name.
                valueDisplayNameKey = MessageFormat.format(
                        "column.{0}.value.{1}.displayname",
                        new Integer(currentColumnIndex),
                        new Integer(currentValueIndex));

                valueDisplayName = tableProperties.getProperty(valueDisplayNameKey);

                // A value with no displayname is only warned about. It adds no bundle line and
                // does not make the column mapped by itself.
                if (valueDisplayName == null)
                {
                    printToStatusFile(
                            COULD_NOT_FIND_VALUE_DISPLAYNAME_FOR_VALUE_TOKEN,
                            new Object[]
                            {
                                    valueToken, valueTokenKey
                            });
                }
                else
                { // The displayname is specified.
                    valueDisplayName = valueDisplayName.trim();
                    // If any one of the column values has a displayname defined,
                    // then
                    // the column should be mapped.
                    columnShouldBeMapped = true;

                    // Add this column's data to the bundle.
                    printToDefaultBundleFile(
                            "ColumnValue.TWGDbUserTable?" + tableToken + "."
                                    + columnToken + "." + valueToken + "="
                                    + valueDisplayName);

                } // else the displayname was defined.

            } // end if valueToken was defined.

        } // end for

        return columnShouldBeMapped;

    } // end getColumnValues()


    /*****************************************************************************
     * Returns a string that is a copy of fixMe, but every space
     * (or any character that is a space character) has been replaced with
     * "replacement".
     */
    private String replaceSpacesWithString(String fixMe, String replacement)
    {
        String returnMe = new String();
        char currChar = '!'; // dummy initialization
        for (int i = 0; i < fixMe.length(); i++)
        {
            try
            {
                currChar = fixMe.charAt(i);
            }
            catch (StringIndexOutOfBoundsException e)
            {
                // should never happen since loop limited by fixMe length
            }
            // isSpaceChar matches Unicode space separators such as the no-break space, but not
            // tabs or newlines.
            if (Character.isSpaceChar(currChar))
            {
                returnMe = returnMe + replacement;
            }
            else
            {
                returnMe = returnMe + currChar;
            }
        }
        return returnMe;
    }

    /***********************************************************
     * Returns the highest number N for which this property name exists:
     * prefix.N.[whatever]
     *
     * E.g. if input is "column.", then the following all work:
     *    column.0.token, column.007.type, column.20.whatever
     */
    private int getHighestNumberedPropertyWithPrefix(String prefix) {
        // Stays -1 when no key has the prefix, so callers' loops from 0 to this value run zero
        // times.
        int highestNumber = -1; // -1 means no such property was found
        Enumeration keys = tableProperties.keys();
        String currentKey = null; // provide default for error message
        String stringNumber = new String();
        int currNumber = 0;
        while (keys.hasMoreElements()) {
            try
            {
                currentKey = (String)keys.nextElement();
                if (currentKey.startsWith(prefix)) {
                    // make a number out of the characters between the prefix and
                    // the next .
                    stringNumber = ""; // dummy initialization
                    int currCharIndex = prefix.length();
                    // Reads the characters between the prefix and the next '.', so
                    // "column.007.type" gives "007" and then 7. A key with no '.' after the prefix
                    // runs off the end, and a non-numeric segment fails to parse; both land in the
                    // catch below and are only logged.
                    char currChar = currentKey.charAt(currCharIndex);
                    while (currChar != '.')
                    {
                        stringNumber = stringNumber + currChar;
                        currCharIndex++;
                        currChar = currentKey.charAt(currCharIndex);
                    }
                    currNumber = Integer.valueOf(stringNumber).intValue();
                    if (currNumber > highestNumber) {
                        highestNumber = currNumber;
                    }
                }
            }
            catch (Exception e) {
                printToStatusFile(COULD_NOT_READ_NUMBER_FROM_KEY,
                                 new Object[] { currentKey });
            }
        }
        return highestNumber;
    }


    /****************************************************************************
     * Used to make sure that user-supplied text does not contain bad characters.
     *
     * Only alphanumerics, underscore and hyphen are allowed.
     ***************************************************************************/
    protected boolean containsInvalidCharacters(String testMe) {
        // Only ASCII letters, digits, '_' and '-' are allowed. An empty string passes, because the
        // loop never runs.
        final String validCharacters = "_-0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        // We're not allowing any pattern;
        // every character must be in the set of acceptable characters.
        boolean returnVal = false; // default to no error
        try {
            for (int i = 0; i < testMe.length(); i++)
            {
                if (validCharacters.indexOf(testMe.charAt(i)) == -1) {
                    returnVal = true;
                    break;
                }
            }
        }
        catch (StringIndexOutOfBoundsException e) {
            returnVal = true;
            TWGRas.error(2L, "String index out of bounds; string magically changed length.", e);
        }
        return returnVal;
    }

    /**************************************************************************
     * Convenience method: writes the mainString to the status file, using the
     * status writer.
     *
     * MessageFormat.format() called on mainString and variables, if variables
     * is not null.
     */
    protected void printToStatusFile(String mainString, Object[] variables)
    {
        if (tableStatusWriter != null)
        {
            // A null variables array prints the string as-is, so apostrophes and braces in it are
            // not treated as MessageFormat syntax.
            if (variables == null)
            {
                tableStatusWriter.println(mainString);
            }
            else
            {
                tableStatusWriter.println(MessageFormat
                        .format(mainString, variables));
            }
        }

    } // end printToStatusFile()


    /**
     * Writes the hard-coded error message and whatever errorMessage you
     * pass in to the status file.
     *
     * @param errorMessage Should indicate why table was not initialized.
     * May be null.
     */
    public void tableWasNotInitialized(String errorMessage)
    {
        if (errorMessage == null)
        {
            // The fallback text keeps the message placeholder filled.
            errorMessage = " (no message) ";
        }

        printToStatusFile(TABLE_WAS_NOT_INITIALIZED,
                new Object[]
                {
                    errorMessage
                });

        // After this, later printToStatusFile calls write to a closed PrintWriter, which does not
        // throw.
        closeStatusFile();
    }

    // end tableWasNotInitialized()

    public void closeStatusFile()
    {
        /*
         * If something goes wrong with closing the status file, just go ahead
         * and continue - what else can you do?
         */
        try
        {
            if (this.tableStatusWriter != null)
            {
                // Closing the PrintWriter also closes the stream it wraps, so closing the stream
                // again is redundant but harmless.
                this.tableStatusWriter.close();
            }
            if (this.tableStatusFileStream != null)
            {
                this.tableStatusFileStream.close();
            }
        }
        catch (IOException e)
        {
            // Nothing to do if closing fails.
        }
    }

    // end closeStatusFile()


    /**************************************************************************
     * Convenience method: writes the printString to the default bundle file, using
     * the bundle writer.
     *
     * Does not use a variable number of args. The caller is responsible for
     * handling that.
     */
    private void printToDefaultBundleFile(String printString)
    {
        // A null writer means the file could not be opened; bundle lines are then dropped
        // silently.
        if (defaultBundleWriter != null)
        {
            this.defaultBundleWriter.println(printString);
        }

    } // end printToDefaultBundleFile()

    /*
     * This method creates all the NLS resource bundles for different locales. The
     * properties file should have the following parameters for NLS definitions (
     * pattern should be nls.* ) nls.<index>.locale= nls.<index>.filename=
     *
     */
    protected void setupNLSBundles(String tableToken)
    {
        FileInputStream nlsStream = null;
        // Contains all NLS filenames for each locale in order
        Vector nlsFilenames = new Vector();
        // Make a list of all locales found in the property file
        Vector supportedLocales = orderedFoundLocales(nlsFilenames);

        if (supportedLocales.size() == 0)
        {
            return;
        }

        for (int i = 0; i < supportedLocales.size(); i++)
        {
            String localeString = (String) supportedLocales.elementAt(i);
            // Relies on orderedFoundLocales keeping both vectors the same length and in matching
            // order.
            String nlsFilename = (String) nlsFilenames.elementAt(i);

            try
            {
                nlsFilename = TWGDbUserTableFindFiles
                        .qualifyUserFilename(nlsFilename);
            }
            catch (TWGDbUserTableFindFilesException e)
            {
                TWGRas.error(2L,
                        "Error qualifying filename; not setting up NLS bundle",
                        e);
                // A qualification failure stops the remaining locales as well, not just this one.
                return;
            }

            // Tokenize the locale String
            StringTokenizer stringToken = new StringTokenizer(localeString, "_");
            // A locale such as "fr_CA" becomes language "fr", country "CA" and an empty variant.
            // An empty locale string makes nextToken throw NoSuchElementException, which nothing
            // here catches.
            String languageString = stringToken.nextToken();
            String countryString = null;
            String variantString = null;

            if (stringToken.hasMoreElements()){
                countryString = stringToken.nextToken();
                if (stringToken.hasMoreElements()){
                    variantString = stringToken.nextToken();
                }
            }

            if (countryString == null){
                countryString = "";
            }
            if (variantString == null){
                variantString = "";
            }

            Locale locale = new Locale(languageString, countryString,
                    variantString);

            try
            {
                // Each iteration reassigns nlsStream, so only the stream from the last successful
                // open is closed below. Earlier ones are left to addBundle or to garbage
                // collection.
                nlsStream = new FileInputStream(nlsFilename);
                // Registered shortest locale first, because of the ordering in
                // orderedFoundLocales.
                TWGDbUserTableBundles.addBundle(tableToken, locale, nlsStream);
            }
            catch (IOException e)
            {
                // This is not a fatal exception
                TWGRas.error(2L, 
                		"Error opening file: " + nlsFilename,
                        e);
                printToStatusFile(ERROR_OPENING_NLS_FILE,
                        new Object[]
                        {
                            nlsFilename
                        });
            }
        }

        // The null check covers the early return with no locales and the case where every open
        // failed.
        if (nlsStream != null)
        {
            try
            {
                nlsStream.close();
            }
            catch (IOException e)
            {
                // this is not fatal
                TWGRas.error(2L, "Error closing NLS file stream",
                        e);
            }
        }

    } // end setupNLSBundles()

    /**
     * Retrieves an ordered list of all encountered locales, as well as an NLS
     * filename for the corresponding locale.
     *
     * @return Vector containing the list of supported locales.
     */
    private Vector orderedFoundLocales(Vector nlsFilenames)
    {
        int highestNumberedLocale = getHighestNumberedPropertyWithPrefix(
                "nls.");
        String localeName = null;
        String nlsFilename = null;
        Vector orderedLocales = new Vector();
        for (int currentLocaleIndex = 0; currentLocaleIndex <= highestNumberedLocale; currentLocaleIndex++)
        {

            localeName = tableProperties.getProperty(MessageFormat.format(
                    "nls.{0}.locale", new Integer(currentLocaleIndex)));
            // An index with no locale adds nothing to either vector, which keeps orderedLocales
            // and nlsFilenames the same length and aligned by position.
            if (localeName != null)
            {
                localeName = localeName.trim();
                orderedLocales.addElement(localeName);
                nlsFilename = tableProperties.getProperty(MessageFormat.format(
                        "nls.{0}.filename", new Integer(currentLocaleIndex)));
                if (nlsFilename == null)
                {
                    printToStatusFile(NO_FILENAME_GIVEN_FOR_LOCALE,
                            new Object[]
                            {
                                localeName
                            });
                    // The placeholder keeps the two vectors aligned. It is later treated as a
                    // filename, so opening it normally fails and is reported as
                    // ERROR_OPENING_NLS_FILE.
                    nlsFilenames.addElement(new String(
                            "no filename given for this locale"));
                }
                else
                {
                    nlsFilename = nlsFilename.trim();
                    nlsFilenames.addElement(nlsFilename);
                }

            }
        }

        // Order the locale from least specific to most specific (bubble sort)
        int i = 0;
        // Stable ordering by string length, shortest first: "en" sorts before "en_US", which sorts
        // before "en_US_var". Both vectors are swapped together so each locale keeps its own
        // filename at the same index.
        while (i < orderedLocales.size() - 1)
        {
            if (((String) orderedLocales.elementAt(i)).length() > ((String) orderedLocales
                    .elementAt(i + 1)).length())
            {
                // swap them
                String tempLocale = (String) orderedLocales.elementAt(i);
                orderedLocales.setElementAt(orderedLocales.elementAt(i + 1), i);
                orderedLocales.setElementAt(tempLocale, i + 1);

                String tempFilename = (String) nlsFilenames.elementAt(i);
                nlsFilenames.setElementAt(nlsFilenames.elementAt(i + 1), i);
                nlsFilenames.setElementAt(tempFilename, i + 1);

                // After a swap the moved element is compared again with its new left neighbour.
                // This is an insertion-style walk, so the loop ends with the whole vector ordered.
                if (i > 0)
                {
                    // step back to check the swapped element against the previous one
                    i -= 1;
                }
            }
            else
            {
                i += 1;
            }
        }

        return orderedLocales;
    }
    // end orderedFoundLocales()


} // end class TWGDbUserTableFactory
