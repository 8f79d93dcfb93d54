package com.syrerio.twg.engine;

import com.syrerio.twg.log.TWGRas;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Persistent object that is a list of factories.  Factories
 * are TWGFilterFactory objects and are kept as persistent
 * objects in a list in this object.
 * <p>
 */

public class TWGFilterFactoryList
    extends TWGPersistentObject {

  private static final int    VERSION   = 1;
  private static final String CLASSNAME = "com.syrerio.twg.engine.TWGFilterFactoryList";
  private static Hashtable    factoryLists = new Hashtable( 5, 0.7f );

  private Hashtable           factoriesById = new Hashtable( 100, 0.7f );
  private Vector              factories = new Vector();
  private String              id_string = null;


  /**
   * Add a filter factory to the list of factories.
   *
   * @param factory The factory to be added, does nothing if the factory is
   *        already on the list
   *
   * @return True if the factory was added to the list, false if
   *         it was already on the list
   *
   * @exception TWGDbException Thrown if the factory id was invalid (null or blank)
   */
  protected synchronized boolean add( TWGFilterFactory factory ) throws TWGDbException {

    String id = factory.getId();
    System.out.println( "Adding factory: " + id );

    if ( id == null || id.equals( "" ) ) {
      TWGDbException e = new TWGDbException( "Filter factory id is invalid.  May not be blank or null." );
      TWGRas.error( 2L, "TWGFilterFactorList.add: exception!", e );

      throw e;
    }

    // An id already present makes the add a no-op that returns false; the caller decides whether
    // that is an error.
    if ( factoriesById.get( id ) != null ) {
      return false;
    }

    factoriesById.put( id, factory );
    factories.addElement( factory );

    setSaveRequired();

    return true;
  }


  /**
   * Return the list of filter factories in the list.
   *
   * @return A vector of TWGFilterFactory objects in the list
   *         ordered by insertion time
   *
   */
  protected Vector getFilterFactories() {

    return factories;
  }


  /**
   * Enumerate the elements of this vector.
   */
  protected Enumeration elements() {

    return factories.elements();
  }


  /**
   * Return the factory that matches the id passed in
   */
  protected TWGFilterFactory getFilterFactory( String id ) {

    return (TWGFilterFactory)factoriesById.get( id );
  }


  /**
   * Return the number of factories in the list
   */
  protected int size() {

    return factories.size();
  }


  /**
   * Delete a factory from the list
   */
  protected void delete( TWGFilterFactory factory ) {

    String id = factory.getId();

    if ( id != null ) {
      factoriesById.remove( id );
    }

    // Removal from the vector uses the object itself, so a factory with a null id is still taken
    // out of the ordered list.
    factories.removeElement( factory );

    setSaveRequired();
  }


  /**
   * Writes the version, the number of factories and the persistent
   * id of each factory.
   */
  public void flatten( TWGByteArrayOutputStream data )
      throws TWGPersistentObjectSaveException {

    //
    // Set up for a flatten operation; get the class version
    //
    data.writeInt( VERSION );

    //
    // Store the number of entries in this list.
    //
    data.writeInt( factories.size() );

    //
    // Store each reference to the factories on this filter list
    //
    for ( int i = 0; i < factories.size(); i++ ) {

      //
      // Get the next factory on the list
      //
      TWGFilterFactory factory = (TWGFilterFactory)factories.elementAt( i );

      //
      // Try to get and store the persistent id of the factory (this
      // ensures referential integrity once grouped factories
      // are saved, restored, and resolved)
      //
      try {
        // Only persistent ids are written, not factory data; each factory saves its own data
        // separately and is found again by this id on restore.
        data.writeInt( factory.PersistID() );

        //
        // Context exception getting id
        //
      } catch ( InvalidObjectIDException e ) {

        String err = "TWGFilterFactoryList.flatten: Error getting persistent object " +
                     "id for filter factory";
        TWGRas.error( 2L, err, e );

        throw new TWGPersistentObjectSaveException( err, e );
      }
    }
  }


  protected void saveData( TWGPersistentObjectDictionary dict )
      throws TWGPersistentObjectSaveException {

    TWGRas.entry( 2L, "TWGFilterFactoryList.saveData: " + id_string );

    TWGByteArrayOutputStream bytes = new TWGByteArrayOutputStream();

    flatten( bytes );

    //
    // Function is supported, try to save the data
    //
    try {
      dict.put( CLASSNAME,
                bytes.toByteArray() );
      super.saveData( dict );
    } catch ( TWGPersistentObjectSaveException ex ) {
      TWGRas.error( 2L, "TWGFilterFactoryList.saveData: exception!", ex );
      throw ex;
    }

    TWGRas.exit( 2L, "TWGFilterFactoryList.saveData" + id_string );
  }


  /**
   * Registers this list as the factory list, or, when resolving,
   * looks up the factories by their persistent ids and adds them.
   */
  protected void restoreData( TWGPersistentObjectDictionary dict, boolean do_resolve )
      throws TWGPersistentObjectRestoreException {

    int version;
    TWGByteArrayInputStream buffer = null;
    byte[] data = null;

    version = 0;
    TWGRas.entry( 2L, "TWGFilterFactory.restoreData" );

    try {
      super.restoreData( dict, do_resolve );

      //
      // At startup time, check to see if the database is enabled
      //
      if ( !TWGDatabase.isEnabled() ) {
        throw new TWGPersistentObjectRestoreException( " database is disabled!" );
      }

      data = dict.get( CLASSNAME );
      if ( data == null ) {
        throw new TWGPersistentObjectRestoreException( "no restore data" );
      }

      // The data is read twice, once per pass, so the version is read at the start of each pass
      // from a fresh buffer.
      buffer = new TWGByteArrayInputStream( data, 0, data.length );

      //
      // Not a restore-and-resolve operation - just recreate the list
      //
      if ( !do_resolve ) {

        //
        // Restore the version first thing...this is necessary for version
        // driven restore
        //
        version = buffer.readInt();

        switch ( version ) {

        case 1:

          //
          // Make sure that there is only one, static list of filter factories
          //
          TWGFilterFactory.setFactoryList( this );
          break;

        default:
          throw new TWGPersistentObjectRestoreException( "unsupported version; version = " +
                                                         version );
        }

        //
        // After TWGDatabase tables and factories are resolved, resolve the
        // factory list
        //
      } else {

        //
        // Retrieve the version to know how to read more of the buffer
        // A second time (again necessary for version driven restore)
        //
        version = buffer.readInt();

        switch ( version ) {

        case 1:

          //
          // Get the number of factories in the list
          //
          int count = buffer.readInt();

          //
          // Get each of these factories and add them to the list
          //
          for ( int i = 0; i < count; i++ ) {

            //
            // Get the next factory's object id and find it using
            // TWG object lookup support
            //
            int poid = buffer.readInt();
            // A saved id that no longer names an object stops the whole restore, unlike a missing
            // table in a factory, which is only skipped.
            TWGFilterFactory factory = (TWGFilterFactory)TWGObject.FindObject( poid );

            if ( factory == null ) {
              System.out.println( "TWGFactoryList.restoreData:  Factory is null" );
              throw new TWGPersistentObjectRestoreException( "TWGFactoryList.restoreData: " +
                                                             "FindObject returned null for id " +
                                                             poid );
            }

            //
            // Add each factory to this factory list
            //
            if ( !add( factory ) ) {
              throw new TWGPersistentObjectRestoreException( "ID string duplicate in " +
                                                             "TWGFilterFactoryList.restoreData" );
            }
          }

          break;

        default:
          throw new TWGPersistentObjectRestoreException( "unsupported version; version = " +
                                                         version );
        }
      }
    } catch ( TWGPersistentObjectRestoreException restoreException ) {
      TWGRas.error( 2L, "TWGFilterFactoryList.restoreData: exception!", restoreException );
      throw restoreException;
    } catch ( TWGDbException e ) {
      String err = "TWGFilterFactoryList.restoreData: FilterFactoryList restore exception for list id" +
                   id_string;
      TWGRas.error( 2L, err, e );

      throw new TWGPersistentObjectRestoreException( err, e );
    }

    TWGRas.exit( 2L, "TWGFilterFactoryList.restoreData" );
  }


  public String toString() {

    String out = null;

    out = " TWGFilterFactoryList Object: \n" +
          " \tFactory list id   :   " + id_string + "\n" +
          " \tFilter Factory ids: \n" + factories.toString();

    return out;

  }
}
