package com.syrerio.twg.engine;

/**
 * Base service for handler<->jdbcDriver mappings.
 *
 */
public interface TWGDbProvider {

    /**
     * get the driver for drivers that start with jdbc
     * the return value is the second part of the string.
     * e.g. db2 (for jdbc:db2:.)
     * 
     */
    public String getJdbcSubprotocolName ();

    /**
     * get the driver for drivers that start with jdbc
     * the return value is the rest of the string.
     * e.g. //someserver:someport:somedb (for jdbc:db2://someserver:someport:somedb)
     * 
     */
    
    public String getJdbcSubname ();
}
