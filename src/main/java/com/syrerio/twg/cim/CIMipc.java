/*
 * Gives client objects access to one service node shared by all instances. The node is created on
 * the first construction and closed when the last instance is finalized. Construction and
 * finalization adjust UseCount under a lock on the class. Each instance captures the default
 * locale's language and country, and SendCIMCommand passes them with every request. ClientActive
 * uses SendCIMCommand to ping a managed object.
 */
package com.syrerio.twg.cim;

import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;

import java.util.Locale;
import java.util.MissingResourceException;

/**
  IPC layer for the CIM API.
 */

class CIMipc {

  public static final int CLASS_ENUM=0;
  public static final int CLASS_ENUM_RSP=1;
  public static final int INSTANCE_ENUM=2;
  public static final int INSTANCE_ENUM_RSP=3;
  public static final int METHOD_ENUM=4;
  public static final int METHOD_ENUM_RSP=5;
  public static final int PROPERTY_ENUM=6;
  public static final int PROPERTY_ENUM_RSP=7;
  public static final int  PROPERTY_GET = 8;
  public static final int  PROPERTY_GET_RSP = 9;
  public static final int PROPERTY_SET=10;
  public static final int PROPERTY_SET_RSP=11;
  public static final int METHOD_RUN=12;
  public static final int METHOD_RUN_RSP=13;
  public static final int NAMESPACE_ENUM=14;
  public static final int NAMESPACE_ENUM_RSP=15;
  public static final int QUALIFIER_ENUM=16;
  public static final int QUALIFIER_ENUM_RSP=17;
  public static final int METHOD_GET=18;
  public static final int METHOD_GET_RSP=19;
  public static final int INSTANCE_ASSOC_ENUM=20;
  public static final int INSTANCE_ASSOC_ENUM_RSP=21;

  public static final int  CLIENT_PING = 100;

  public static final int ENUMERATION_ERROR=1000;
  public static final int ACCESSOR_ERROR=2000;
  public static final int METHOD_ERROR=3000;

  public static final String CIM_SERVICE_NAME = "CIMMgr";

  /**
   * Request categories stored in each Correlator; the service node uses them to choose the owner
   * and listener types it casts to when dispatching replies and errors.
   */
  public static final int TYPE_ENUM=1;
  public static final int TYPE_METHOD=2;
  public static final int TYPE_GET_SET=3;

  /**
   * Shared by all instances; UseCount counts the live instances holding it.
   */
  private static CIMipcSN sn = null;
  private static int UseCount =0;
  /**
   * Guards finalize so that each instance decrements UseCount at most once.
   */
  private boolean Clean = false;
  private String LocLanguage = null;
  private String LocCountry = null;

  protected CIMipc() throws ServiceNodeException {
    //
    // Constructor that gets the session locale, and sets up the
    // service node, if it's not already set-up.
    //

    boolean RC = true;
    synchronized (getClass()) {
      if (sn == null) {
        try {
          sn = new CIMipcSN();
          if (sn.Create() == false) {
            RC = false;
          }
        } catch (BadServiceNodeImplException snix) {
          RC = false;
        } catch (ServiceNodeClosedException sncx) {
           RC = false;
        }
        // A failed creation leaves sn null so the next constructor tries again, and UseCount is
        // not incremented.
        if (RC == false) {
          sn = null;
          throw new ServiceNodeException();
        }
      }
      UseCount++;
    }
    Locale Loc = Locale.getDefault();
    try {
      LocLanguage = Loc.getLanguage();
      LocCountry = Loc.getCountry();
    } catch (MissingResourceException Err2) { }
  }

  protected void finalize() throws Throwable {
    //
    // If we drop down to zero references, stop the service node.
    //

    if (!Clean) {
      super.finalize();
      synchronized (getClass()) {
        // The check keeps the count from going negative. Reaching zero closes the node, and a
        // close failure is ignored because sn is dropped anyway.
        if (UseCount > 0) {
          UseCount--;
        }
        if ((sn != null) && (UseCount == 0)) {
          try {
            sn.Close();
          } catch (ServiceNodeException err) { }
          sn = null;
          UseCount=0;
        }
      }
      Clean = true;
    }
  }

  protected CIMipcSN GetSN() {
    return sn;
  }

  synchronized int SendCIMCommand(int CmdCatagory,long iTargetMoid,CIMCommand cmd, Object Owner, Object Response, Object[] DataStore) throws ServiceNodeException {
    return sn.SendCIMCommand(LocCountry,LocLanguage,CmdCatagory,iTargetMoid,cmd,Owner,Response,DataStore);
  }

  boolean ClientActive(long iTargetMoid) {
    try {
      // Category 0 matches none of the TYPE_ constants, so iCommandReceived dispatches no callback
      // for the reply. Only the send's return code decides the result, and any exception counts as
      // inactive.
      if (SendCIMCommand(0,iTargetMoid,new CIMCommand(CLIENT_PING,true),null,null,null) == 0) {
        return true;
      }
    } catch (ServiceNodeException Err) { }
    return false;
  }
}
