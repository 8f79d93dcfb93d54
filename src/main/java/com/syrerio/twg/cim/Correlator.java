/*
 * Records one outstanding request: its category, target, number, owner, listener and data store.
 * It also holds the Authorization the request was sent under, which ThisAuthorization compares by
 * identity.
 */
package com.syrerio.twg.cim;

class Correlator {
  int Type;
  long MOID;
  int Correlator;
  Object Owner;
  Object Response;
  String Target;
  Object[] DataStore;
  Authorization Auth = null;


  Correlator(int Type,String Target, long iTargetMoid,int Value,Object Owner,Object[] DataStore,Object Response) {
    this.Type = Type;
    this.MOID = iTargetMoid;
    this.Correlator = Value;
    this.Owner = Owner;
    this.Response = Response;
    this.Target = Target;
    this.DataStore = DataStore;
  }

  protected void SetAuth(Authorization Lookup) {
    Auth=Lookup;
  }

  protected boolean ThisAuthorization(Authorization Lookup) {
    if (Lookup == Auth) {
      return true;
    }
    return false;
  }

  protected void finalize() throws Throwable {
    Owner=null;
    Response=null;
    Target=null;
    DataStore=null;
    Auth=null;
  }
}
