package com.syrerio.twg.engine.as400;

import com.syrerio.twg.engine.TWGServerEnvironmentImpl;
import com.syrerio.twg.libs.as400.AS400Config;
import com.syrerio.twg.libs.as400.AS400Exception;
import com.syrerio.twg.libs.as400.AS400Native;
import com.syrerio.twg.log.TWGRas;

//this class signals server readiness by creating or deleting a data area
//  in the product library
public class TWGServerEnvironmentAS400Impl extends TWGServerEnvironmentImpl {
    /**
     * Other jobs can check whether this data area exists in the product library to learn whether
     * the server is ready, so the name must match on both sides.
     */
    public final static String DATA_AREA_NAME = "QDIRREADY";

    /**
     * Errors from the system command are logged and never thrown, so a failed create or delete
     * leaves the readiness signal unchanged with no exception to the caller.
     */
    public void setServerReady( boolean ready ) {
        if ( TWGRas.isTraceENGINE ) {
            TWGRas.entry( 4L, "TWGServerEnvironmentAS400Impl.setServerReady: ready = " + ready );
        }

        // The library is read on each call, so create and delete target the same library only
        // while the configuration stays the same.
        String lib = AS400Config.getProdLib();
        if ( ready ) {
            //make data area in product library...size 100, type character
            try {
                // Creates a 100-character data area with public authority *EXCLUDE; if it already
                // exists the command fails and the error is only logged.
                String cmd = "QSYS/CRTDTAARA DTAARA(" + lib + "/" + DATA_AREA_NAME +
                             ") TYPE(*CHAR) LEN(100 0) AUT(*EXCLUDE)";
                AS400Native.system( cmd );
            } catch ( AS400Exception aex ) {
                TWGRas.error( 4L, "TWGServerEnvironmentAS400Impl.setServerReady: exception", aex );
            } //catch
        } //if
        else {
            //delete data area in product library
            try {
                // Deleting when the data area does not exist also fails and is only logged.
                String cmd = "QSYS/DLTDTAARA DTAARA(" + lib + "/" + DATA_AREA_NAME + ")";
                AS400Native.system( cmd );
            } catch ( AS400Exception aex ) {
                TWGRas.error( 4L, "TWGServerEnvironmentAS400Impl.setServerReady: exception", aex );
            } //catch
        }
        if ( TWGRas.isTraceENGINE ) {
            TWGRas.exit( 4L, "TWGServerEnvironmentAS400Impl.setServerReady" );
        }
    } //setServerReady
} //TWGServerEnvironmentAS400Impl
