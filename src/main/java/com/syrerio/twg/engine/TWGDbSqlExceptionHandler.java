package com.syrerio.twg.engine;

import com.syrerio.twg.log.TWGRas;

import java.sql.SQLException;

/**
 * This class extracts information from SQL Exceptions and returns the information in
 * a String.  For the specified SQLException and each chained exception, the values of
 * <code>SQLException.getMessage()</code>, <code>SQLException.getSQLState()</code>,
 * and <code>SQLException.getErrorCode()</code> are collected.
 *
 */
public class TWGDbSqlExceptionHandler 
{
    // characters (tab, CR, LF) filtered out of the resulting message
    private static final int[] BAD_CHARS = new int[] {9, 13, 10};
    
    /**
     * The private constructor is use to prevent instantiation of this class.
     */
    private TWGDbSqlExceptionHandler()
    {
    }
    
    /**
     * Extract and return the information in the specified <code>SQLException</code>.
     * 
     * @param sqlException a <code>SQLException</code>
     * @return a <code>String</code> representation of sqlException
     */
    static String processSQLException( SQLException sqlException )
    {
    	// set up sqlException trace...
        if ( TWGRas.isTraceDATABASE )
        {
            TWGRas.debug( 2L, "TWGDbSqlExceptionHandler.processSQLException: " + TWGDbDisplayUtilities.processGenericException(sqlException) );            
        }

        StringBuffer sb = new StringBuffer();
        SQLException nextEx = sqlException;

        // iterate over the chained exceptions, adding all their messages to sb
        while ( nextEx != null )
        {

            String sqlExceptionMessage = nextEx.getMessage();
            
            sb.append( "SqlMessage: " );
            // add SqlMesage
            if ( sqlExceptionMessage != null )
                sb.append( TWGDbDisplayUtilities.convertCrLfToLfAndCrToLf( sqlExceptionMessage ) );
            else
            {
                sb.append( "null" );            
            }
            sb.append( "    " );

            // sqlState
            sb.append( "SqlState: " );
            sb.append( nextEx.getSQLState() );
            sb.append( "    " );
            
            // errorCode
            sb.append( "SqlErrorCode: " );
            sb.append( nextEx.getErrorCode() );
            sb.append( "    " );      
            
            // if no sqlstate is available and no errorCode is available, put a message saying we failed to find a reason
            if ( nextEx.getSQLState() == null && nextEx.getErrorCode() == 0 )
            {
                sb.append( "    " );
                sb.append( "Undetermined SQL Error" );                
            }                
            
            nextEx = nextEx.getNextException();
        }
        
        String sqlMessage = TWGDbDisplayUtilities.filterOutBadChars( sb.toString(), BAD_CHARS );
        
        if ( TWGRas.isTraceDATABASE )
        {
            TWGRas.debug( 2L, "TWGDbSqlExceptionHandler.processSQLException: " + sqlMessage );            
        }
        
        return sqlMessage;
    } // end processSQLException   
    
} // End TWGDbSqlExceptionHandler
