/*
 * Sends DMICommands to the DMI service on a target MOID and routes each response back to the
 * caller that sent it. Every send stores a Correlator under a new correlator number in CorrTable;
 * the response's correlator finds and removes that entry and calls its Owner's CallBack.
 * CommandReceived only queues incoming commands on a CallBackHandler, while iCommandReceived does
 * the matching. Before a send, CheckAuthorization sends an authorization command to a new target
 * or to one whose check count reached Reset_period. PeriodicCallback, run every minute, raises
 * each target's check count and drops targets past Authorization_period.
 */
package com.syrerio.twg.dmi;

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

/**************************************************************************/
/**                                                                      **/
/** This class implements a service node                                 **/
/**                                                                      **/
/**************************************************************************/
class DMIipcSN extends ServiceNode implements CommandReceivedListener
   {
   /**
    * Periodic callback interval in milliseconds, so each check count step is one minute.
    */
   private static final int One_Minute = 60000;

   private static final int Check_period = 1;  //every minute
   /**
    * When a target's check count reaches 3, the next send first sends a fresh authorization
    * command and resets the count.
    */
   private static final int Reset_period = 3;  //every 3 minutes (this should be cfgable)
   /**
    * A target whose check count goes above 5 is removed from Authorize, so its next send starts
    * again with a new authorization.
    */
   private static final int Authorization_period = 5;  //every 5 minutes (this should be cfgable)

   /**
    * Incremented on every send and never reset; after Integer.MAX_VALUE it wraps to negative
    * values.
    */
   private int CorrelatorCt = 0;

   /**
    * Maps an Integer correlator to its Correlator. Entries are removed when a response arrives or
    * when the send fails.
    */
   private Hashtable CorrTable = new Hashtable();

   /**
    * Maps a destination address string to its Authorization entry.
    */
   private Hashtable Authorize = new Hashtable();

   private CallBackHandler Queue = null;

   private boolean Clean = false;

   /*************************************************************************/
   /* Constructor                                                           */
   /*************************************************************************/
   public DMIipcSN() throws BadServiceNodeImplException,
          ServiceNodeClosedException, ServiceNodeException
      {
      super();
      // Registers this node as its own default listener, so incoming commands reach
      // CommandReceived.
      RegisterDefaultCommandListener(this);
      SetPeriodicCallback(One_Minute);
      Queue = new CallBackHandler();
      }

   /*************************************************************************/
   /* Override clean so we can make sure to clean up                        */
   /*************************************************************************/
   protected void finalize() throws Throwable 
      { 
      if (!Clean)
         {
         super.finalize() ;
         // Stops the callback queue before the tables are cleared and set to null.
         Queue.Done();
         CorrTable.clear();
         CorrTable = null;
         Authorize.clear();
         Authorize = null;
         Clean = true;
         }
      }

   /*************************************************************************/
   /* Periodic Callback                                                     */
   /*                                                                       */
   /* Description: Used to do checks for authorization2send counts          */
   /*                                                                       */
   /* Return Values: True: Enables future periodic callbacks                */
   /*                False: Disables future periodic callbacks              */
   /*                                                                       */
   /*************************************************************************/
   public boolean PeriodicCallback()
      {
      Enumeration Walker = Authorize.elements();
      while (Walker.hasMoreElements())
         {
         // Every tick raises each entry's count. Entries that are not re-authorized through
         // CheckAuthorization get past Authorization_period and are removed.
         Authorization Test = (Authorization)Walker.nextElement();
         Test.IncrementCheckCount();
         if (Test.GetCheckCount()> Authorization_period)
            {
            Authorize.remove(Test.Target);
            }
         }
      // Returning true keeps the periodic callback enabled.
      return true;
      }

   /*************************************************************************/
   /* This method is called for every response received to a DMICommand.    */
   /* It will update the authorization count for the proper host.           */
   /*************************************************************************/
   protected synchronized void ResponseRcvd(String Target)
      {
      Authorization Lookup = (Authorization)Authorize.get(Target);
      // A response for a target whose entry has already expired changes nothing.
      if (Lookup != null)
         Lookup.DecrementActiveCount();
      }

   /*************************************************************************/
   /* Queries the TWG server for the DMI service on a given MOID            */
   /*************************************************************************/
   public String GetDestinationFromMoid(long iTargetMoid, String ServiceName)
      {
      // Asks the TWG server for the target's NativeMO.path attribute. A send exception, a non-zero
      // return code or a missing value all return null.
      TWGGetAttributeCommand cGetAddress = 
            new TWGGetAttributeCommand(iTargetMoid, "NativeMO.path");
      cGetAddress.SetDestinationAddress("TWGServer");
      try
         {
         SendCommand(cGetAddress);
         }
      catch (InterruptedException x)
         {
         return null;
         }
      catch (ServiceNodeClosedException x)
         {
         return null;
         }
      catch (ServiceNodeException x)
         {
         return null;
         }
      if (cGetAddress.ReturnCode() == 0)
         {
         DataValue val = cGetAddress.getAttributeValue(iTargetMoid, 
               "NativeMO.path");
         TWGString str = (TWGString)val;
         if (str != null )
            {
            // For example, a path of P gives "P::DMIMgr" when the service name is
            // DMI_SERVICE_NAME.
            return str.toString() + "::" + ServiceName;
            }
         else
            {
            return null;
            }
         }
      else
         {
         return null;
         }
      }

   /*************************************************************************/
   /* SendDMICommand                                                        */
   /*                                                                       */
   /* Core method for sending DMI commands                                  */
   /*                                                                       */
   /* This does the following:                                              */
   /*                1) adds the command to the correlator table            */
   /*                2) Packs the command and sets the destination addr     */
   /*                3) check for authorization to send                     */
   /*                   (if OK, increments send count and makes send call,  */
   /*                   otherwise throws a ServiceNodeException             */
   /*                4) return the response code given from the send call   */
   /*************************************************************************/
   synchronized int SendDMICommand(String Language, long iTargetMoid, 
          DMICommand cmd, Object Owner, Object Response, Object[] DataStore)
          throws ServiceNodeException
      {
      int RC = 0;
      // The post-increment gives each send a distinct correlator, which is packed into the command
      // and read back from the response.
      int TempCorr = CorrelatorCt++;
      String Target = GetDestinationFromMoid(iTargetMoid, DMIipc.DMI_SERVICE_NAME);
      Integer TempKey = new Integer(TempCorr);
      Correlator Corr = new Correlator(Target, iTargetMoid, TempCorr, 
          Owner, DataStore, Response);
      // The entry is stored before the command is sent, so a response can be matched as soon as it
      // arrives.
      CorrTable.put(TempKey, Corr);
      // Packing happens before the destination is checked, so the correlator and language are
      // already inside the command on every path.
      cmd.Pack(TempCorr, Language);
      if (Target != null)
         {
         if (CheckAuthorization(Target))
            {
            cmd.SetDestinationAddress(Target);
            try
               {
               SendCommand(cmd);
               }
            catch (InterruptedException x)
               {
               CorrTable.remove(TempKey);
               throw new ServiceNodeException();
               }
            catch (ServiceNodeClosedException x)
               {
               CorrTable.remove(TempKey);
               throw new ServiceNodeException();
               }
            // A non-zero send result removes the entry, so only accepted sends wait for a
            // response. The result is then returned to the caller.
            if ((int)cmd.ReturnCode() != 0)
               CorrTable.remove(TempKey);
            return (int)cmd.ReturnCode();
            }
         else
            {
            // A refused authorization and an unresolved destination both drop the correlator entry
            // and surface as ServiceNodeException.
            CorrTable.remove(TempKey);
            throw new ServiceNodeException();
            }
         }
      else
         {
         CorrTable.remove(TempKey);
         throw new ServiceNodeException();
         }
      }

   /*************************************************************************/
   /* Called for every incoming command                                     */
   /*************************************************************************/
   public void iCommandReceived(Command cmd)
      {
      Correlator Found = null;
      // Wraps the raw command so its correlator and command code can be read.
      DMICommand Response = new DMICommand(cmd);
      Integer TempKey = new Integer(Response.GetCorrelator());
      // remove, rather than get, ensures each correlator is handled at most once. Commands with an
      // unknown or already handled correlator are dropped.
      Found = (Correlator)CorrTable.remove(TempKey);
      if (Found != null)
         {
         // Every matched response, whatever its code, lowers the active count for its target.
         ResponseRcvd(Found.Target);
         switch ((int)Response.CommandCode())
            {
            // Each listed response code, including DMI_ERROR, gets the same callback with the
            // original response object and data store. CLIENT_PING and unlisted codes get no
            // callback, which also keeps the null Owner of a ping from being used.
            case DMIipc.DMI_ERROR:
               ((DMIInterface)Found.Owner).CallBack(
                  (iDMIResponse)Found.Response, Response, Found.DataStore);
               break;
            case DMIipc.DMI_REGISTER_RSP:
               ((DMIInterface)Found.Owner).CallBack(
                  (iDMIResponse)Found.Response, Response, Found.DataStore);
               break;
            case DMIipc.DMI_ATTRIBUTES_RSP:
               ((DMIInterface)Found.Owner).CallBack(
                  (iDMIResponse)Found.Response, Response, Found.DataStore);
               break;
            case DMIipc.DMI_CLASSNAMES_RSP:
               ((DMIInterface)Found.Owner).CallBack(
                  (iDMIResponse)Found.Response, Response, Found.DataStore);
               break;
            case DMIipc.DMI_COMPONENTS_RSP:
               ((DMIInterface)Found.Owner).CallBack(
                  (iDMIResponse)Found.Response, Response, Found.DataStore);
               break;
            case DMIipc.DMI_GROUPS_RSP:
               ((DMIInterface)Found.Owner).CallBack(
                  (iDMIResponse)Found.Response, Response, Found.DataStore);
               break;
            case DMIipc.DMI_SET_RSP:
               ((DMIInterface)Found.Owner).CallBack(
                  (iDMIResponse)Found.Response, Response, Found.DataStore);
               break;
            case DMIipc.DMI_SET_MULTIPLE_RSP:
               ((DMIInterface)Found.Owner).CallBack(
                  (iDMIResponse)Found.Response, Response, Found.DataStore);
               break;
            case DMIipc.DMI_LANGUAGES_RSP:
               ((DMIInterface)Found.Owner).CallBack(
                  (iDMIResponse)Found.Response, Response, Found.DataStore);
               break;
            case DMIipc.DMI_GET_RSP:
               ((DMIInterface)Found.Owner).CallBack(
                  (iDMIResponse)Found.Response, Response, Found.DataStore);
               break;
            case DMIipc.DMI_GET_MULTIPLE_RSP:
               ((DMIInterface)Found.Owner).CallBack(
                  (iDMIResponse)Found.Response, Response, Found.DataStore);
               break;
            case DMIipc.CLIENT_PING:
               break;
            default:
               break;
            }
         }
      Found = null;
      Response = null;
      TempKey = null;
      }

   /*************************************************************************/
   /* CheckAuthorization                                                    */
   /*                                                                       */
   /* Manages the authorizations to limit the number of simultaneous        */
   /* DMI commands to be active on a client at one time                     */
   /*************************************************************************/
   protected synchronized boolean CheckAuthorization(String Target)
      {
      boolean DoSend = false;
      Authorization Lookup = (Authorization)Authorize.get(Target);
      // A target with no entry gets one, and the first send to it always sends an authorization
      // command.
      if (Lookup == null)
         {
         Lookup = new Authorization(Target);
         Authorize.put(Target, Lookup);
         DoSend = true;
         }
      // Re-authorizes once the check count reaches Reset_period; for example, at a count of 3 a
      // new authorization is sent and the count is reset.
      if (Lookup.GetCheckCount() >= Reset_period)
         DoSend = true;
      if (DoSend)
         {
         SendAuthorizationCommand Auth = 
                  new SendAuthorizationCommand(300000);
         Auth.SetDestinationAddress(Target);
         try
            {
            SendCommand(Auth);
            }
         catch (InterruptedException x)
            {
            return false;
            }
         catch (ServiceNodeClosedException y)
            {
            return false;
            }
         catch (ServiceNodeException z)
            {
            //don't worry about this
            }
         // A non-zero authorization result refuses the send and leaves the check count as it was,
         // so the next send tries to authorize again.
         if ((int)Auth.ReturnCode() != 0)
            {
            return false;
            }
         Lookup.ResetCheckCount();
         }
      // Each permitted send raises the active count, and ResponseRcvd lowers it again when a
      // response arrives.
      Lookup.IncrementActiveCount();
      return true;
      }

   public boolean CommandReceived(ServiceNode CallBackSN, Command cmd)
      {
      // Only queues the command on the listener's thread and returns at once; the matching and
      // callbacks happen later, outside this method.
      Queue.Enqueue(new QItem(this, cmd));
      return true;
      }
   }
