/*
 * Sends CIM commands to the service attached to a managed object and routes the asynchronous
 * replies back to their callers. SendCIMCommand assigns a correlator and stores it in CorrTable.
 * It then resolves the destination through a TWGServer attribute query, makes sure the target is
 * authorized, and sends. CommandReceived queues incoming replies on a CallBackHandler, and
 * iCommandReceived matches them to correlators and calls the owner's CallBack. Authorizations are
 * kept per target and aged once a minute; when one expires, its pending correlators are failed
 * through error callbacks.
 */
package com.syrerio.twg.cim;

import com.syrerio.twg.engine.TWGGetAttributeCommand;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.SendAuthorizationCommand;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGString;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;

class CIMipcSN extends ServiceNode implements CommandReceivedListener {

  /**
   * An authorization whose check count exceeds 5 minute ticks is timed out.
   */
  private static final int Authorization_period = 5;
  private static final int Check_period = 1;
  /**
   * At a check count of 3 or more, the next command re-sends authorization before the 5-tick
   * expiry.
   */
  private static final int Reset_period = 3;
  private static final int One_Minute = 1000 * 60;
  private CallBackHandler Queue = null;
  /**
   * Next correlator id, incremented only under this node's lock.
   */
  private int CorrelatorCt = 0;
  /**
   * Maps a correlator id (Integer) to the Correlator awaiting its reply.
   */
  private Hashtable CorrTable = new Hashtable();
  /**
   * Maps a target address to its Authorization.
   */
  private Hashtable Authorize = new Hashtable();
  private boolean Clean = false;

  /**
   * Serializes every SendCommand call made by this node.
   */
  private Object use_async = new Object();

  public CIMipcSN() throws BadServiceNodeImplException, ServiceNodeClosedException, ServiceNodeException {
    RegisterDefaultCommandListener(this);
    SetPeriodicCallback(One_Minute);
    Queue = new CallBackHandler();
  }

  /**
   * Clean makes the teardown run once: it stops the queue and drops both tables.
   */
  protected void finalize() throws Throwable {
    if (!Clean) {
      super.finalize();
      Queue.Done();
      CorrTable.clear();
      CorrTable = null;
      Authorize.clear();
      Authorize = null;
      Clean = true;
    }
  }

  /**
   * Runs each minute and adds one to every authorization's check count. Only a re-send in
   * CheckAuthorization resets the count, so with no commands after a reset the count reaches 6 on
   * the sixth tick and the authorization expires.
   */
  public boolean PeriodicCallback() {
    Enumeration Walker = Authorize.elements();
    while (Walker.hasMoreElements()) {
      Authorization Test = (Authorization)Walker.nextElement();
      Test.IncrementCheckCount();
      if (Test.GetCheckCount() > Authorization_period) {
        AuthorizationTimedOut(Test);
        Authorize.remove(Test.Target);
      }
    }
    return true;
  }

  /**
   * Balances the IncrementActiveCount done in CheckAuthorization, once per reply packet received.
   */
  protected synchronized void ResponseRcvd(String Target) {
    Authorization Lookup;

    Lookup = (Authorization)(Authorize.get(Target));
    if (Lookup != null) {
      Lookup.DecrementActiveCount();
    }
  }

  /**
   * Asks TWGServer for the object's NativeMO.path and appends "::" and the service name; path "p"
   * and service "S" give "p::S". Returns null on a send exception, a nonzero return code or a
   * missing attribute.
   */
  public String GetDestinationFromMoid(long iTargetMoid,String ServiceName) {
    //
    // Get the MO's destination
    //

    TWGGetAttributeCommand cGetAddress = new TWGGetAttributeCommand(iTargetMoid,"NativeMO.path");
    cGetAddress.SetDestinationAddress("TWGServer");
    DataValue val;
    TWGString str;

    try {
      synchronized (use_async) {
         SendCommand(cGetAddress);
      }
    } catch (InterruptedException x) {
      return null;
    } catch (ServiceNodeClosedException x) {
      return null;
    } catch (ServiceNodeException x) {
      return null;
    }
    if (cGetAddress.ReturnCode() == 0) {
      val = cGetAddress.getAttributeValue(iTargetMoid,"NativeMO.path");
      str = (TWGString)val;
      if (str != null) {
        return str.toString()+"::"+ServiceName;
      }
    }
    return null;
  }

  /**
   * Sends authorization for a new target, or when the check count has reached Reset_period.
   * Returns false if that send is interrupted, the node is closed, or the return code is nonzero.
   * On success it links Corr to the authorization so AuthorizationTimedOut can find it.
   */
  protected boolean CheckAuthorization(String Target,Correlator Corr) {
    Authorization Lookup;
    boolean DoSend = false;

    Lookup = (Authorization)(Authorize.get(Target));
    if (Lookup == null) {
      Lookup = new Authorization(Target);
      Authorize.put(Target,Lookup);
      DoSend = true;
    }
    if (Lookup.GetCheckCount() >= Reset_period) {
      DoSend = true;
    }
    if (DoSend) {
      SendAuthorizationCommand Auth = new SendAuthorizationCommand(300000);
      Auth.SetDestinationAddress(Target);

      try {
        synchronized (use_async) {
          SendCommand(Auth);
        }
      } catch (InterruptedException x) {
        return false;
      } catch (ServiceNodeClosedException  y) {
        return false;
      } catch (ServiceNodeException z) { }
      if ((int)(Auth.ReturnCode()) != 0) {

        return false;
      }
      Lookup.ResetCheckCount();
    }
    Corr.SetAuth(Lookup);
    Lookup.IncrementActiveCount();

    return true;
  }

  /**
   * Returns the command's return code. It throws ServiceNodeException when the target is
   * unresolved, authorization fails or the send fails, and in each case removes the correlator
   * first.
   */
  int SendCIMCommand(String LocCountry,String LocLanguage,int CmdCatagory,long iTargetMoid,CIMCommand cmd, Object Owner, Object Response, Object[] DataStore) throws ServiceNodeException {
    int RC = 0;
    // Correlator ids come from a counter incremented under this node's lock; they key CorrTable to
    // match replies to callers.
    int TempCorr;
    synchronized (this) {
      TempCorr = CorrelatorCt++;
    }
    String Target = GetDestinationFromMoid(iTargetMoid,CIMipc.CIM_SERVICE_NAME);
    Integer TempKey = new Integer(TempCorr);
    Correlator Corr = new Correlator(CmdCatagory,Target,iTargetMoid,TempCorr,Owner,DataStore,Response);

    // The entry is stored before sending so that a reply can be matched; a nonzero return code
    // removes it again.
    CorrTable.put(TempKey,Corr);
    cmd.Pack(TempCorr,LocCountry,LocLanguage);
    if (Target != null) {
      if (CheckAuthorization(Target,Corr)) {
        cmd.SetDestinationAddress(Target);
        try {
          synchronized (use_async) {
             SendCommand(cmd);
          }
        } catch (InterruptedException x) {
          CorrTable.remove(TempKey);
          throw new ServiceNodeException();
        } catch (ServiceNodeClosedException x) {
          CorrTable.remove(TempKey);
          throw new ServiceNodeException();
        } catch (ServiceNodeException x) {
          CorrTable.remove(TempKey);
          throw x;
        }
        if ((int)(cmd.ReturnCode()) != 0) {
          CorrTable.remove(TempKey);
        }
        return (int)(cmd.ReturnCode());
      } else {
        // The correlator is removed from CorrTable on authorization failure.
        CorrTable.remove(TempKey);
        throw new ServiceNodeException();
      }
    }

    CorrTable.remove(TempKey);
    throw new ServiceNodeException();
  }

  /**
   * Removes every correlator tied to the expired authorization and reports a new CIMError through
   * the error method for its type. A null from remove means the reply path already took the entry,
   * so it is not reported twice.
   */
  synchronized void AuthorizationTimedOut(Authorization Auth) {
    Enumeration Enum = CorrTable.elements();
    while (Enum.hasMoreElements()) {
      try {
        Correlator Found = (Correlator)(Enum.nextElement());
        if (Found.ThisAuthorization(Auth)) {
          Found = (Correlator)(CorrTable.remove(new Integer(Found.Correlator)));
          if (Found != null) {
            CIMError CError = new CIMError();
            switch (Found.Type) {
              case CIMipc.TYPE_ENUM:
                ((iCIMEnumerationResponse)(Found.Response)).enumResponse((CIMEnumeration)Found.Owner,CError);
                break;
              case CIMipc.TYPE_METHOD:
                ((iCIMMethodCallResponse)(Found.Response)).MethodCallError((CIMMethodCall)Found.Owner,CError);
                break;
              case CIMipc.TYPE_GET_SET:
                ((iCIMAccessorResponse)(Found.Response)).AccessorError((CIMAccessor)Found.Owner,CError);
                break;
            }
          }
        }
      } catch (NoSuchElementException Err) {
        return;
      }
    }
}
  /**
   * Only queues the reply; the owner callbacks run later from the CallBackHandler queue.
   */
  public boolean CommandReceived(ServiceNode CallBackSN, Command cmd) {
    Queue.Enqueue(new QItem(this,cmd));
    return true;
  }

  /**
   * Reads the correlator from the reply header and looks it up. A last packet removes the entry,
   * while earlier packets leave it for the rest. Replies with no entry are dropped. Only the
   * listed response codes reach the owner's CallBack, together with the stored DataStore.
   */
  public void iCommandReceived(Command cmd) {
    Correlator Found = null;
    CIMCommand Response = new CIMCommand(cmd);
    Integer TempKey = new Integer(Response.GetCorrelator());
    //
    // If this is the last packet it is the only packet.
    //
    synchronized (this) {
      if (Response.lastPacket()) {
        Found = (Correlator)(CorrTable.remove(TempKey));
      } else {
        Found = (Correlator)(CorrTable.get(TempKey));
      }
    }
    if (Found != null) {
      ResponseRcvd(Found.Target);
      switch ((int)(Response.CommandCode())) {
        case CIMipc.CLASS_ENUM_RSP:
        case CIMipc.INSTANCE_ENUM_RSP:
        case CIMipc.METHOD_ENUM_RSP:
        case CIMipc.PROPERTY_ENUM_RSP:
        case CIMipc.PROPERTY_GET_RSP:
        case CIMipc.PROPERTY_SET_RSP:
        case CIMipc.METHOD_RUN_RSP:
        case CIMipc.NAMESPACE_ENUM_RSP:
        case CIMipc.QUALIFIER_ENUM_RSP:
        case CIMipc.METHOD_GET_RSP:
        case CIMipc.INSTANCE_ASSOC_ENUM_RSP:
        case CIMipc.ENUMERATION_ERROR:
        case CIMipc.ACCESSOR_ERROR:
        case CIMipc.METHOD_ERROR:
          switch (Found.Type) {
            case CIMipc.TYPE_ENUM:
              ((CIMEnumeration)(Found.Owner)).CallBack((iCIMEnumerationResponse)(Found.Response),Response,Found.DataStore);
              break;
            case CIMipc.TYPE_METHOD:
              ((CIMMethodCall)(Found.Owner)).CallBack((iCIMMethodCallResponse)(Found.Response),Response,Found.DataStore);
              break;
            case CIMipc.TYPE_GET_SET:
              ((CIMAccessor)(Found.Owner)).CallBack((iCIMAccessorResponse)(Found.Response),Response,Found.DataStore);
              break;
          }
          break;
      }
    }
    Found = null;
    Response = null;
    TempKey = null;
  }
}
