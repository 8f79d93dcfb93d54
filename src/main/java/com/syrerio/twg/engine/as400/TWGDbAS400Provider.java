/*
 * Supplies the two parts of the JDBC URL for this database. The subprotocol is always "db2". The
 * subname joins the RDB name and the database library with a slash, so R1 and L1 give "R1/L1"; it
 * is null when that lookup fails.
 */
package com.syrerio.twg.engine.as400;

import com.syrerio.twg.engine.TWGDbProvider;
import com.syrerio.twg.libs.as400.AS400Config;
import com.syrerio.twg.libs.as400.AS400Exception;
import com.syrerio.twg.libs.as400.AS400Rdb;

public class TWGDbAS400Provider implements TWGDbProvider {
    //no param constructor

    public TWGDbAS400Provider() {
        super();
    } //TWGDbAS400Provider

    public String getJdbcSubprotocolName() {
        return "db2";
    }

    public String getJdbcSubname() {
        String jdbcSubname = null;
        try {
            jdbcSubname = AS400Rdb.getRdbName() + "/" + AS400Config.getDbLib();
        } catch ( AS400Exception e ) {
            // Null tells the caller that no subname could be formed, and the exception is dropped.
            jdbcSubname = null;
        }
        return jdbcSubname;
    }
} //TWGDbAS400Provider
