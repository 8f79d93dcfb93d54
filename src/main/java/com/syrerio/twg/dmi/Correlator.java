/*
 * Holds the values used to match a reply to its request: target, target MOID, correlator value,
 * owner, response object and data store, all set once by the constructor.
 */
package com.syrerio.twg.dmi;

class Correlator
{
    long          MOID;
    int           Correlator;
    Object        Owner;
    Object        Response;
    String        Target;
    Object[]      DataStore;
    

    Correlator( String Target, long iTargetMoid, int Value, Object Owner, Object[] DataStore, Object Response )
    {
        this.MOID = iTargetMoid;
        this.Correlator = Value;
        this.Owner = Owner;
        this.Response = Response;
        this.Target = Target;
        this.DataStore = DataStore;
    }


    protected void finalize()
    throws Throwable
    {
        Owner = null;
        Response = null;
        Target = null;
        this.DataStore = null;
    }
}
