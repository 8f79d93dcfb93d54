/*
 * Keeps, per managed object ID, an error state collecting the correlators of open alerts, held in
 * a static in-memory table and mirrored record by record into a DataStore file. initialize must
 * run first: it opens the file, rebuilds the table from the stored records and prints each state;
 * until then the static file and table are null. processCorrelator routes each correlator by
 * category to processAlert, which adds to or creates the state, or to processResolution, which
 * removes from an existing one; both rewrite that MOID's record. main loads a named file and
 * prints what it holds.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.util.DataStore;
import com.syrerio.twg.util.DataStoreEnumeration;
import com.syrerio.twg.util.DataStoreException;

public class TWGCorrelatorManager
{
    private static final int EVENT_CORR_FILE_SIGNATURE = 0x370A5A2F;
    /**
     * Records whose key is 15 or less are passed over when the table is rebuilt, so they never
     * become error states.
     */
    private static final int RESERVED_ACTION_SLOTS = 15;
    
    private static DataStore file;
    private static LongKeyTable table;


    public static boolean initialize( String fileName )
    {
        try
        {
            // A DataStoreException anywhere in this try block makes initialize print the trace and
            // return false.
            file = new DataStore( fileName, EVENT_CORR_FILE_SIGNATURE, true, false );
            table = new LongKeyTable();
            
            String msg = "Event Correlator Manager restart processing";
            System.out.println( msg );
            TWGRas.debug( 128L, msg );            

            // Enumerate the MOIDs that are currently in error
            EnumerateAllMoidsInError listener = new EnumerateAllMoidsInError( table );
            file.enumerate( listener );
            
            msg = "Updating the server engine";
            System.out.println( "\t" + msg );
            TWGRas.debug( 128L, msg );            

            long[] moids = table.GetAllKeys();
            for( int i = 0; i < moids.length; i++ )
            {
                ErrorState es = (ErrorState) table.FindObject( moids[i] );
                es.print();
            }
            
            msg = "Event Correlator Manager restart processing complete";
            System.out.println( msg );
            TWGRas.debug( 128L, msg );            

            return true;
        }
        catch( DataStoreException e )
        {
            System.out.println( e.getMessage() );
            e.printStackTrace();
            return false;
        }
    }


    public static long[] getAllKeys()
    {
        return table.GetAllKeys();
    }


    public static void processCorrelator( long moid, int category, TWGEventCorrelator correlator )
    {
        // A zero MOID or null correlator is ignored, and so is any category other than 0 or 1.
        if( moid == 0 || correlator == null )
            return;

        switch( category )
        {
        case 0:          // alert
            processAlert( moid, correlator );
            break;

        case 1:          // resolution (normalization => nominal)
            processResolution( moid, correlator );
            break;

        default:
            break;
        }
   }

      
    public static void processAlert( long moid, TWGEventCorrelator correlator )
    {
        // Add the alert to the error state for this MOID if that object
        // exists; create the error state object otherwise.
        ErrorState es = (ErrorState) table.FindObject( moid );
        if( es != null )
            es.add( correlator );
        else
        {
            es = new ErrorState( moid, correlator );
            table.InsertObject( moid, es );
        }

            
        // Store that error state in the permanent storage facility
        byte[] data = es.toIntelByteBuffer().GetBuffer();
        try
        {
            file.addUpdate( moid, data, data.length );
        }
        catch( DataStoreException dse )
        {
            System.out.println( "DataStore update failed" );
        }
    }


    public static void processResolution( long moid, TWGEventCorrelator correlator )
    {
        // A resolution for a MOID with no error state writes nothing; otherwise the record is
        // rewritten after the removal rather than deleted, so it is still read back by the next
        // initialize.
        ErrorState es = (ErrorState) table.FindObject( moid );
        if( es != null )
        {
            es.remove( correlator );

            // Store that error state in the permanent storage facility
            byte[] data = es.toIntelByteBuffer().GetBuffer();
            try
            {
                file.addUpdate( moid, data, data.length );
            }
            catch( DataStoreException dse )
            {
                System.out.println( "DataStore update failed" );
            }
        }
   }

    
    /**
     * Datastore callback that parses each stored record into an ErrorState keyed by the record key
     * and inserts it into the table passed at construction.
     */
    private static class EnumerateAllMoidsInError
        implements DataStoreEnumeration
    {
        private LongKeyTable mosInError;
        
        
        public EnumerateAllMoidsInError( LongKeyTable table )
        {
            mosInError = table;
        }
        
        
        public void	element( long key, byte[] data, int length )
        {
            if( key <= RESERVED_ACTION_SLOTS )
            {}                                       // save the slots
            else
            {
                IntelByteBuffer buf = new IntelByteBuffer( data );
                // The second 32-bit value of a record is its header length; it must equal
                // ErrorState.sizeOfHdr(), so a record written with another header layout is
                // reported and skipped instead of parsed.
                int hdrLen = buf.ReadLONG( 4 );      // already know overall length
                if( hdrLen == ErrorState.sizeOfHdr() )
                {
                    ErrorState es = new ErrorState( buf );
                    mosInError.InsertObject( key, es );
                }
                else
                {
                    String msg = "Event Correlator Manager has determined that saved data is incompatible; delete TWGCorrelator.ini";
                    System.out.println( msg );
                    TWGRas.debug( 128L, msg );                                    
                    msg = "Current size of error state header =" + ErrorState.sizeOfHdr() +
                    "; Size in retrieved datastore record = " + hdrLen;
                    System.out.println( msg );
                    TWGRas.debug( 128L, msg );                                    
                }
            }
        }
    }
    
    
    /**
     * Prints the error states in the datastore named by the first argument; with no arguments it
     * returns right after starting tracing.
     */
    public static void main( String[] argv )
    {
        TWGRas.initialize();
        
        if( argv == null || argv.length <= 0 )
            return;
        
        // First arg is the datastore filename, TWGCorrelator.ini
        String filename = argv[0];
        
        initialize( filename );
        long[] moids = table.GetAllKeys();
        if( moids.length > 0 )
        {
            for( int i = 0; i < moids.length; i++ )
            {
                ErrorState es = (ErrorState) table.FindObject( moids[i] );
                System.out.println( "For MOID: " + moids[i] );
                es.print();
            }
        }
        else
            System.out.println( "The Correlation file " + filename + " is empty" );
    }
}
