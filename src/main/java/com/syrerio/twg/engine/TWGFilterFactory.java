package com.syrerio.twg.engine;

import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.log.TWGRas;

import java.io.UTFDataFormatException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Persistent object that is a factory (a "make me one of these"
 * object) for filters.
 * <p>
 * The implementation of TWGFilterFactory supports
 * simple (singular) filters (iE., filters on a single database column).
 * <p>
 * The <b>graphic name</b> represents the name of the graphic to
 * be used for display.  If none is given, a default name is used.
 * <p>
 */
public class TWGFilterFactory extends TWGPersistentObject {

  private static final int    VERSION   = 1;
  private static final String CLASSNAME = "com.syrerio.twg.engine.TWGFilterFactory";

  private static final String DEFAULT_GRAPHIC_NAME = "Put default filter factory graphic name here";
  private static final String DEFAULT_BUNDLE_NAME  = "com.syrerio.twg.engine.TWGDbTableResources";

  private static TWGFilterFactoryList factories;
  private String                      id_string;
  private Hashtable                   tablesByTokenName = new Hashtable(15, 0.7f);
  private Vector                      tables            = new Vector();
  private String                      graphicName;
  private String                      bundleName;
  private String                      bundleKey;
  private MultiLocaleBundle           factoryMLB;

  private boolean                     restored          = false;



  /**
   * Default constructor.
   *
   */
  public TWGFilterFactory() {
    super();
  }


  /**
   * Constructor for the factory.
   *
   * @param id A string that is the id for a filter factory that
   *        is to be created.
   *
   * @param parms The parameters (graphic name, resource bundle
   *        name and key, table classes) for the factory that
   *        is to be created.
   *
   * @exception TWGDbException A DB exception occurred
   *            if the id was invalid (null or blank) or already in use
   *            if the list of table classes contained classes that
   *                   could not be resolved as real database tables
   *            if the factory or the factory list could not be saved
   *
   */
  public TWGFilterFactory( String id, TWGFilterFactoryParms parms ) throws TWGDbException {

    // The factory list is created lazily here and in the static lookups, because it is normally
    // installed by setFactoryList when the saved list is restored; a list created here replaces
    // nothing that was restored later.
    if ( factories == null ) {
      factories = new TWGFilterFactoryList();
    }

    id_string = id;

    graphicName = parms.getGraphicName();
    if ( graphicName == null ) {
      graphicName = DEFAULT_GRAPHIC_NAME;
    }

    bundleName = parms.getBundleName();
    if ( bundleName == null ) {
      bundleName = DEFAULT_BUNDLE_NAME;
    }

    bundleKey = parms.getBundleKey();
    if ( bundleKey == null ) {
      // An empty key is kept rather than null so that flatten can write it with writeUTF;
      // getDisplayName then falls back to the id only if the bundle has no entry for the empty
      // key.
      bundleKey = "";
    }

    Vector tableClasses = parms.getTableClasses();

    // A table class that cannot be found throws out of the constructor before the factory is
    // registered or saved, so a bad class list leaves no partial factory in the list.
    for ( Enumeration classList = tableClasses.elements();
          classList.hasMoreElements(); ) {

      //
      // Add the tables on one by one
      //
      addTable( (String)classList.nextElement() );
    }

    // Registration comes after the tables are added so that a duplicate or blank id is rejected
    // only once the table list is known to be good; the list's add throws on a null or blank id
    // and returns false on a duplicate.
    if ( !factories.add( this ) ) {
      TWGDbException e = new TWGDbException( "Duplicate factory id." );
      TWGRas.error( 2L, "TWGFilterFactory.TWGFilterFactory: exception!", e );

      throw e;
    }

    // The factory is saved before the list, since the list stores the factory's persistent id.
    try {
      save();
      factories.save();
    } catch ( TWGPersistentObjectSaveException e ) {
      String err = "TWGFilterFactory.TWGFilterFactory: Error saving filter factory and factory list.  Factory is " + id_string;
      TWGRas.error( 2L, err, e );

      factories.delete( this );

      throw new TWGDbException( err, e );
    }

  }


  /**
   * Sets the static list of filter factories on the object.
   * This method is called by the TWGFilterFactory list as the
   * restore data is processed.
   *
   */
  protected static void setFactoryList( TWGFilterFactoryList list ) {
    // A second restored list is reported but still replaces the first, so the last list restored
    // wins.
    if ( factories != null ) {
      System.out.println( "More than one factory list restored" );
    }
    factories = list;
  }


  /**
   * Finds the filter factory object whose id matches the id
   * string passed in.
   *
   * @param id A string that is the id for a filter factory that
   *        is being searched for.
   *
   * @return The TWGFilterFactory object matching the specified
   * id, or null if no filter factory exists with that id.
   *
   */
  public static TWGFilterFactory findByIdString( String id ) {

    if ( factories == null ) {
      factories = new TWGFilterFactoryList();
    }

    return factories.getFilterFactory( id );
  }


  /**
   * Static method that returns the list of filter factories
   * known by this plug-in.
   *
   * @param loc The locale in which the results are to be
   * translated.
   *
   * @param doColumnInfo True if the columns in each table
   * are to be returned with the results
   *
   * @return A TWGFilterFactoriesInfo object holding a
   * TWGFilterFactoryInfo object for each known filter factory.
   *
   */
  public static TWGFilterFactoriesInfo getFilterFactories( Locale loc, boolean doColumnInfo )
      throws TWGDbException {

    TWGFilterFactoriesInfo factoryData = new TWGFilterFactoriesInfo();

    if ( factories == null ) {
      factories = new TWGFilterFactoryList();
    }

    Vector factoryList = factories.getFilterFactories();

    for ( int i = 0; i < factoryList.size(); i++ ) {
      TWGFilterFactory factory = (TWGFilterFactory)factoryList.elementAt( i );

      //
      // Turn each factory into a filter factory info object for this
      // factory and add it to the vector of factories that we are
      // building in this method
      //
      factoryData.addFactoryInfo( factory.getInfo( loc, doColumnInfo ) );
    }

    return factoryData;
  }


  /**
   * Utility method that returns this filter factory as
   * TWGFilterFactoryInfo object.
   *
   * @param loc The locale in which the results are to be
   * translated.
   *
   * @param doColumnInfo True if the columns in each table
   * are to be returned with the results
   *
   * @return TWGFilterFactoryInfo object representing this
   * factory
   *
   */
  public TWGFilterFactoryInfo getInfo( Locale loc, boolean doColumnInfo )
      throws TWGDbException {

    TWGDatabaseTable table;
    String displayName = getDisplayName( loc );
    String graphic;

    // Restored factories may hold an empty graphic name, which is also mapped to the default here.
    if ( graphicName != null && !graphicName.equals( "" ) ) {
      graphic = graphicName;
    } else {
      graphic = DEFAULT_GRAPHIC_NAME;
    }

    TWGFilterFactoryInfo info = new TWGFilterFactoryInfo( id_string,
                                                          displayName,
                                                          graphic );

    // Tables are walked in the order of the token vector; a token with no resolved table object,
    // for example one whose table was not found at restore, is logged and left out of the result.
    for ( Enumeration tableList = tables.elements();
          tableList.hasMoreElements(); ) {

      String tableTokenName = (String)tableList.nextElement();
      table = (TWGDatabaseTable)tablesByTokenName.get( tableTokenName );

      if ( table != null ) {
        TWGFilterFactoryTableInfo tableInfo =
            new TWGFilterFactoryTableInfo( tableTokenName, table, loc, doColumnInfo );
        info.addTable( tableInfo );
      } else {
        TWGRas.error( 2L, "TWGFilterFactory.getInfo: Error getting table \"" + tableTokenName +
                          "\"" );
      }
    }

    return info;
  }


  /**
   * Utility method that returns the information, including the
   * columns, for one table of this filter factory.
   *
   * @param token The token name of the table.
   *
   * @param loc The locale in which the results are to be
   * translated.
   *
   * @return TWGFilterFactoryTableInfo object representing the
   * table
   *
   * @exception TWGDbException The table is not part of this factory.
   *
   */
  public TWGFilterFactoryTableInfo getTableInfo( String token, Locale loc )
      throws TWGDbException {

    TWGDatabaseTable table = (TWGDatabaseTable)tablesByTokenName.get( token );

    if ( table == null ) {
      String err = "TWGFilterFactory.getTableInfo: Table " + token + " not found in factory " +
                   id_string;
      TWGRas.error( 2L, err );

      throw new TWGDbException( err );
    }

    TWGFilterFactoryTableInfo tableInfo =
        new TWGFilterFactoryTableInfo( token, table, loc, true );

    // Only this path sets the factory id on the table info; the infos built by getInfo carry no
    // factory id.
    tableInfo.setFactoryId( id_string );

    return tableInfo;
  }


  /**
   * Find the display name for this filter factory.  This
   * method will always return a name, if only the ID string
   * for the factory if no resource bundle or key is
   * available from which the name can be gotten
   *
   * @param loc The locale in which the display name should be presented
   *
   * @return The display name, or, if no display name can be found, the id string
   */
  public String getDisplayName( Locale loc ) {

    String displayName;

    try {
      displayName = getBundleString( bundleKey, loc );
    } catch ( MissingResourceException e ) {
      displayName = id_string;
    }

    return displayName;
  }


  /**
   * Utility method to provide access to SQL for filter
   * construction.
   *
   * @param  con     The constraint holding the column filter.
   *
   * @param  full    A boolean.  If true then the filter string
   * is wrapped with the necessary SQL to make it complete.  If
   * false then the filter string is returned as SQL that may
   * be inserted into other SQL equations.
   *
   * @return A string which is the SQL for a complete
   * SQL statement, or SQL that may be inserted into larger
   * equations.
   *
   *
   * <b>WARNING:</b>  This method is not intended for use
   * in any context except filter construction by filter
   * factories.  If you are not sure whether you should use
   * this method then you should not use it.
   * <p>
   *
   *
   * <b>When the exceptions for this method occur (throws)</b>
   * <ul>
   *    <li> if an error occurs accessing the database
   * </ul>
   * <p>
   *
   */
  protected String createFilterSQL( TWGFilterConstraint con, boolean full )
      throws TWGFilterException {

    String           sql;
    String           realColumnName;
    TWGDatabaseTable table;
    TWGDbColumnFilter filter = con.getColumnFilter();

    try {
      //
      // Get the table object so that we can get the database column name
      //
      table = TWGDatabaseTable.getTable( filter.getTableName() );
      sql = table.getFilterSQL( filter );
      // The selected column is always the real name of MANAGED_OBJ_ID in the filter's table, so a
      // full filter returns managed object ids, e.g. " SELECT col FROM tbl WHERE <filter>".
      realColumnName = table.getRealColumnName( "MANAGED_OBJ_ID" );
    } catch ( TWGDbException e ) {
      TWGRas.error( 2L, "TWGFilterFactory.createFilterSQL: ", e );
      throw new TWGFilterException( "Database exception creating filter SQL", e );
    }

    // When full is false the bare WHERE condition is returned with no leading SELECT, for use
    // inside a larger statement.
    if ( full ) {
      sql = " SELECT " + realColumnName + " FROM " + table.getRealName() + " WHERE " + sql;
    }

    TWGRas.debug( 2L, "TWGFilterFactory:createFilterSQL:" + sql );

    return sql;
  }


  /**
   * Add a table to a filter factory.
   *
   * @param table_class The fully qualified class name of the
   * table to be added to the list of tables for which filters
   * may be created by this factory.
   *
   * @return True if the table was added, false if it was
   * already part of the factory.
   */
  public boolean addTable( String table_class ) throws TWGDbException {

    TWGDatabaseTable table;

    try {
      table = TWGDatabaseTable.findTableByClassName( table_class );
      if ( table == null ) {
        throw new TWGDbException( "TWGFilterFactory: table for class " + table_class + " not found" );
      }

      // The check and both insertions share one lock on the vector, so the hash and the ordered
      // token list always hold the same tokens.
      synchronized ( tables ) {
        String token = table.getTokenName();
        if ( tablesByTokenName.get( token ) != null ) {
          return false;
        }
        tablesByTokenName.put( token, table );
        tables.addElement( token );
      }
      // Marked for saving only when a table was really added; the duplicate path returns false
      // without marking.
      setSaveRequired();

      return true;

      //
      // Class name was probably null
      //
    } catch ( NullPointerException ex ) {
      throw new TWGDbException( "TWGFilterFactory: class parameter is null", ex );
    }

  }


  /**
   * Remove a table from a filter factory.
   *
   * @param table_class The fully qualified class name of the
   * table to be removed from the list of tables for which filters
   * may be created by this factory.
   */
  public synchronized void removeTable( String table_class ) throws TWGDbException {

    TWGDatabaseTable table;

    try {
      table = TWGDatabaseTable.findTableByClassName( table_class );

      // The same lock as in addTable keeps the hash and vector in step; removing a token that is
      // absent changes nothing but still marks the factory for saving.
      synchronized ( tables ) {
        String token = table.getTokenName();
        tablesByTokenName.remove( token );
        tables.removeElement( token );
      }
      setSaveRequired();

      //
      // Class name was probably null
      //
    } catch ( NullPointerException ex ) {
      throw new TWGDbException( "TWGFilterFactory: class parameter is null", ex );
    }

  }


  /**
   * Returns the shared MultiLocaleBundle for a resource bundle name.
   *
   * @param  bundleName The resource bundle name for which the
   *         MultiLocaleBundle is to be returned; if null, the
   *         default bundle is used.
   *
   * @return A MultiLocaleBundle for the specified bundle name.
   *
   */
  protected MultiLocaleBundle getFactoryMultiLocaleBundle( String bundleName ) {

    MultiLocaleBundle newMLB;

    if ( bundleName == null ) {
      newMLB = MultiLocaleBundle.getSharedBundle( DEFAULT_BUNDLE_NAME );
    } else {
      newMLB = MultiLocaleBundle.getSharedBundle( bundleName );
    }

    return newMLB;
  }


  /**
   * Utility method to provide access to MultiLocaleBundle
   * for filter factory already created.  This method does ensure
   * that the correct resource bundle is obtained.
   *
   * @param  bundleKey The key of the string to be returned.
   *
   * @param  loc The locale in which the bundle string is to
   *         be returned.
   *
   * @return A String that represents the requested data.
   *
   * @exception MissingResourceException The requested data was not
   *            found in the resource bundle.
   *
   */
  public String getBundleString( String bundleKey, Locale loc ) throws MissingResourceException {

    //
    // Make sure that there is a resource bundle for which to look.
    //
    if ( factoryMLB == null ) {
      factoryMLB = getFactoryMultiLocaleBundle( bundleName );
    }

    //
    // Return the requested string
    //
    return factoryMLB.getString( loc, bundleKey );
  }


  /**
   * Get the unique id by which this factory object may
   * be found.
   *
   */
  public String getId() {

    return id_string;
  }


  /**
   * Delete the filter factory.  After calling this method
   * the filter factory object should be discarded.
   *
   */
  public void delete() {

    // A factory with no id was never added to the list, so only the persistent object itself is
    // deleted.
    if ( id_string != null ) {
      factories.delete( this );
    }

    super.Delete();
  }


  /**
   * Writes the version, the factory fields and the table token names.
   */
  public void flatten( TWGByteArrayOutputStream data ) {

    String tokenList;

    //
    // Set up for a flatten operation; get the class version
    //
    data.writeInt( VERSION );

    //
    // Flatten the factory
    //
    data.writeUTF( id_string );
    data.writeUTF( graphicName );
    data.writeUTF( bundleName );
    data.writeUTF( bundleKey );

    //
    // Flatten the list of table tokens representing these tables
    //

    // First flatten the table token names into one string
    tokenList = "";
    // Tokens are joined with " : ", e.g. "A : B : C"; restore splits on ':' and trims, so a token
    // must never contain a colon.
    for ( int i = 0; i < tables.size(); i++ ) {
      if ( i > 0 ) {
        tokenList += " : ";
      }
      tokenList += (String)tables.elementAt( i );
    }

    // Then flatten the string to the byte array
    data.writeUTF( tokenList );
  }


  protected void saveData( TWGPersistentObjectDictionary dict )
      throws TWGPersistentObjectSaveException {

    TWGRas.entry( 2L, "TWGFilterFactory.saveData" );

    TWGByteArrayOutputStream bytes = new TWGByteArrayOutputStream();

    // The flattened bytes are stored under the class name key, the same key restoreData reads.
    flatten( bytes );

    //
    // Function is supported, try to save the data
    //
    try {
      dict.put( CLASSNAME,
                bytes.toByteArray() );
      super.saveData( dict );
    } catch ( TWGPersistentObjectSaveException ex ) {
      TWGRas.error( 2L, "TWGFilterFactory.saveData: exception!", ex );
      throw ex;
    }

    TWGRas.exit( 2L, "TWGFilterFactory.saveData" );
  }


  /**
   * Restores the factory fields, or, when resolving, looks up the
   * table objects for the restored table token names.
   */
  protected void
      restoreData( TWGPersistentObjectDictionary dict, boolean do_resolve )
      throws TWGPersistentObjectRestoreException {

    int version;
    TWGByteArrayInputStream buffer = null;
    byte[] data = null;

    version = 0;

    try {
      // Restore runs in two passes: the first, without resolve, reads the fields and token names;
      // the second, with resolve, maps tokens to table objects once the database tables are known.
      super.restoreData( dict, do_resolve );

      TWGRas.entry( 2L, "TWGFilterFactory.restoreData" );

      //
      // At startup time, check to see if the database is enabled
      //
      if ( !TWGDatabase.isEnabled() ) {
        throw new TWGPersistentObjectRestoreException( " database is disabled!" );
      }

      //
      // At startup, restore data as usual
      //
      if ( !do_resolve ) {

        // The token vector filled here is the only source the resolve pass uses; the hash by token
        // name stays empty until that pass.
        data = dict.get( CLASSNAME );

        if ( data == null ) {
          throw new TWGPersistentObjectRestoreException( "no restore data" );
        }

        buffer = new TWGByteArrayInputStream( data, 0, data.length );

        //
        // Restore data from the TWGByteStream object
        //
        version = buffer.readInt();

        switch ( version ) {

        case 1:

          id_string = buffer.readUTF();
          graphicName = buffer.readUTF();
          bundleName = buffer.readUTF();
          bundleKey = buffer.readUTF();

          // Read the list of table token names (into a string)
          // and then parse them and store them on the table
          // name list vector
          StringTokenizer tokens = new StringTokenizer( buffer.readUTF(), ":" );

          // An empty saved token string gives no tokens, so a factory with no tables restores with
          // an empty list.
          while ( tokens.hasMoreTokens() ) {
            tables.addElement( tokens.nextToken().trim() );
          }

          break;

        default:
          throw new TWGPersistentObjectRestoreException( "unsupported version; version = " +
                                                         version );
        }

        //
        // After startup the TWGDatabase tables are resolved; now we can fill in
        // the actual table objects in the list of tables for this factory
        //
      } else {

        //
        // For each table token, find the actual table object and add it to
        // the hash by token name of tables for this factory
        //
        TWGDatabaseTable table;

        for ( Enumeration tokenNames = tables.elements();
              tokenNames.hasMoreElements(); ) {

          String token = (String)tokenNames.nextElement();

          try {
            // A table that cannot be found keeps its token in the vector but gets no hash entry,
            // so getInfo logs it and it is written out again on the next save.
            table = TWGDatabaseTable.getTable( token );
          } catch ( TWGDbException dbex ) {
            String err = "TWGFilterFactory.restoreData: Table " + token + " in filter " +
                         "factory " + id_string + " not found.  Table removed from factory";
            TWGRas.error( 2L, err, dbex );

            //
            // Go on with the remaining tables instead of failing the
            // whole restore because of one table that was not found.
            //
            continue;
          }

          tablesByTokenName.put( token, table );
        }

        restored = true;
      }
    } catch ( TWGPersistentObjectRestoreException restoreException ) {
      TWGRas.error( 2L, "TWGFilterFactory.restoreData: exception!", restoreException );
      throw restoreException;
    } catch ( UTFDataFormatException e ) {
      String err = "TWGFilterFactory.restoreData: Database restore exception for filter factory " +
                   id_string;
      TWGRas.error( 2L, err, e );

      throw new TWGPersistentObjectRestoreException( err, e );
    }

    TWGRas.exit( 2L, "TWGFilterFactory.restoreData" );
  }


  public String toString() {

    String out = null;

    out = " TWGFilterFactory Object: \n" +
          " \tFilter Factory id:    " + id_string + "\n" +
          " \tVersion:              " + VERSION + "\n" +
          " \tResource Bundle Name: " + bundleName + "\n" +
          " \tResource Bundle Key:  " + bundleKey + "\n" +
          " \tIcon Graphic Name:    " + graphicName + "\n" +
          " \tFilter Factory Table Token Names:\n";

    for ( Enumeration enumeration = tables.elements();
          enumeration.hasMoreElements(); ) {
      out += " \t\t" + enumeration.nextElement() + "\n";
    }

    return out;
  }
}
