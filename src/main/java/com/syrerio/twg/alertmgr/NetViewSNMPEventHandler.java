package com.syrerio.twg.alertmgr;

import com.syrerio.snmp.SnmpAsn1;
import com.syrerio.snmp.SnmpTrap;
import com.syrerio.snmp.data.IPAddress;
import com.syrerio.snmp.data.OctetString;
import com.syrerio.twg.alertmgr.snmp.Destination;
import com.syrerio.twg.alertmgr.snmp.Destinations;
import com.syrerio.twg.alertmgr.snmp.Mapper;
import com.syrerio.twg.engine.TWGGetAttributeCommand;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.QueueBatch;
import com.syrerio.twg.libs.QueueElement;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 * This is the handler for the action Send SNMP Trap.
 * 
 */
public class NetViewSNMPEventHandler implements TWGEventHandler 
{
   // destination list built from action parms
   private Destinations destinationList = new Destinations();

   
   // event object to SNMP Trap map
   private Mapper      theMap;
   private static NetViewSNMPEventHandler theHandler;
   
   // I18N resources
   private static final String BUNDLE_NAME = "com.syrerio.twg.alertmgr.TWGEventServerBundle";

   // indexes for action parms
   private static final int DESTINATION_IP_ADDRESS = 0;
   private static final int DESTINATION_COMMUNITY = 1;

   
   // queue up sends on a single sender
   private static QueueBatch sender = new QueueBatch("NetView SNMP Sender", 1, true, 15000);


   /**
    * This constructor builds an empty destinations list
    */
   public NetViewSNMPEventHandler() 
   {  destinationList = new Destinations();
      theHandler = this;
   }  

   /** 
    * Create the action parms and determine the DB attributes required by
    * the action
    * @param info - the action information to fill in
    */
   public boolean GetInfo(TWGActionInfo info) 
   {
      info.setTitle("NETVIEW_SNMP_ACTION_TITLE",BUNDLE_NAME);
      /* add action parms */
      String parmValue = "public";
      // The parameter indexes double as the positions read back by getParm in buildDestinations,
      // so the two must stay in step.
      info.addParm(new TWGActionParmTextBox(DESTINATION_IP_ADDRESS,
            "SEND_SNMP_ACTION_LABEL_IP_ADDRESS",BUNDLE_NAME, null,null,null));
      info.addParm(new TWGActionParmTextBox(DESTINATION_COMMUNITY,
            "SEND_SNMP_ACTION_LABEL_COMMUNITY",BUNDLE_NAME, null, null,parmValue));
      info.setPersistent();
      info.setExtendedLogging();
      return true;
   }      
   
   
   /**
    * This method takes the data from the two action parms and builds 
    * the Destination list. 
    * @param info object is passed to allow retrieval of parms
    */
   private void buildDestinations(TWGActionInfo info)
   {
      TWGRas.entry(128L, "NetViewSNMPEventHandler.buildDestinations started.");
      String aContext;
      StringTokenizer ipAddresses;
      StringTokenizer ipContexts;
      boolean theError = false;
      // The list is replaced rather than cleared, so a sendEventHandler already queued keeps the
      // list it was given.
      destinationList = new Destinations();
      TWGActionParmTextBox parmTB = (TWGActionParmTextBox)info.getParm(DESTINATION_IP_ADDRESS);
      String destAddr = parmTB.getValue();
      parmTB = (TWGActionParmTextBox)info.getParm(DESTINATION_COMMUNITY);
      String commName = parmTB.getValue();

      //
      // If a value is missing, return without building the destinationList.
      //
      if (destAddr == null || commName == null) return;
      
      ipAddresses = new StringTokenizer(destAddr, ", ");
      ipContexts  = new StringTokenizer(commName, ", ");
      aContext    = new String();
      //
      // Adding values to Destinations one address/communit at a time.
      //
      while(ipAddresses.hasMoreTokens())
      {
         //
         // If there are fewer context than addresses, the context will use
         // last community that it was given.
         //
         if(ipContexts.hasMoreTokens()) aContext = ipContexts.nextToken();
         
         String ipAddr = ipAddresses.nextToken();
         try
         {
            // Host names are resolved once here to a dotted address. An address that does not
            // resolve is logged and skipped, and the other destinations are still added.
            String anAddress = InetAddress.getByName(ipAddr).getHostAddress();
            destinationList.addElement(new Destination(anAddress,aContext));
         }
         catch(UnknownHostException e)
         {  
            TWGRas.error(128L,"NetViewSNMPEventHandler.buildDestinations: a bad IP address = " +ipAddr);
            theError = true;
         }
      }

     // Only the error path logs an exit; a successful build logs no exit record.
     if (theError)
     {  
      TWGRas.exit(128L,"NetViewSNMPEventHandler.buildDestinations ended with errors.");
     }   
   }   


   //
   // This class is created so that the event server can be kept unblocked.
   // CommandComplete is queued up, and then fired on its own thread.
   // its process method does the actual work.
   // This is a scheme used in several places to keep async commands happy and
   // non-blocking.
   //
   // because this action requires the IP address of the source Managed Object,
   // Where the event originated, the source must be found, and queried for that
   // address.  class allows us to maintain the state required, after the
   // asynch request has been made.
   //
   private class sendEventHandler implements CommandCompleteListener, QueueElement
   {
       SnmpTrap trap;
       Destinations destlist;
       long oid;
       long logKey;

       /**
        * This is the completion routine for the get attribute to the
        * Managed Object.  We need the agent address for the Snmp Trap that
        * is about to be sent
        */
       public void CommandComplete(Command cmd) {
           DataValue val = ((TWGGetAttributeCommand) cmd).getAttributeValue(oid, "MO.IPaddrs");
           if (val != null && val instanceof TWGStringArray) {
               TWGStringArray ipaddrs = (TWGStringArray) val;
               String[] iplist = ipaddrs.getValue();
               // Only the first of the object's addresses is used as the agent address; an empty
               // array falls through to the local host address below.
               if (iplist.length > 0)
                   trap.agentAddr = new IPAddress(iplist[0]);
           }

           // If no IP address was found on that which threw the event, try our own local
           // host.
           if (trap.agentAddr == null) {
               try {
                   trap.agentAddr = new IPAddress(InetAddress.getLocalHost().getHostAddress());
               }
               catch (UnknownHostException uhx) {
                   TWGRas.error(128L, "Error getting local host");
                   // The loopback address is the last fallback, so the trap is always sent with
                   // some agent address.
                   trap.agentAddr = new IPAddress("127.0.0.1");
               }
           }

           // put ourselves back on the queue of things to do
           sender.enqueue(this);

       }


       /**
        * This is the routine that actually sends the SNMP trap formatted from the
        * event passed down from the EventServer to the QueueBatch class.
        */
       public void process(int qType)
        {
            doSend(logKey,trap,destlist);
        } // end of process()
   }


   /**
    * This is the method called by the Tivoli Event Server when an event 
    * is received that should be handled by this action handler
    * @param alert Event that needs to be processed 
    * @param info Object that holds information related to the action
    * being performed
    */
   public boolean ProcessEvent(TWGEvent alert, TWGActionInfo info) 
   {

      // we're going to build the destination list every time here, so
      // destinations can be added / deleted on the fly without restarting
      // the event processor...
      buildDestinations(info);
      
      if (destinationList.isEmpty()) return(false);

      long logKey = info.getLogKey();
      
      // build the trap using our ND-standard mapping
      SnmpTrap theTrap = theMap.buildSnmpTrap(alert);
      // complete the trap:  fill in the agent address with something _real_.
      // to do this, we ask the object symbol what it's ipaddr is.  The QueueElement
      // will actually send the event, once the attribute retrieval has completed.
      sendEventHandler handler = new sendEventHandler();
      handler.trap = theTrap;
      handler.destlist = destinationList;
      handler.oid = alert.getManagedObjectId();
      handler.logKey = logKey;
      
      // A managed object id of zero has no object to query, so the local host address is used and
      // the trap is queued at once; any other id sends an asynchronous attribute query and the
      // trap is queued from CommandComplete.
      if (alert.getManagedObjectId() != 0) {
          // query the object symbol for it's IP address for the agent-address field
          TWGGetAttributeCommand cmd = new TWGGetAttributeCommand(alert.getManagedObjectId(),"MO.IPaddrs");
          // The handler must be attached before the command is sent, because the trap is only
          // queued when CommandComplete runs.
          cmd.setCommandCompleteListener(handler);

          try {
              TWGEventServer.getServiceNode().SendAsynchCommand(cmd);
          }
          catch(Exception x) {
              TWGRas.error(128L,"NetViewSNMPEventHandler.ProcessEvent(): Problem with SendAsynchCommand-"+x.getMessage());
              // A log key of zero means no action log entry is tracked, so no completion is
              // reported; the same rule holds in every path below.
              if (logKey != 0)
                  TWGActionLogManager.actionComplete(new TWGActionEndInfo(logKey,-2L,x.toString()));
              // some failure...
          }
      }
      else {
          // No source IP address because the ZERO point has no address.
          // Set the address to that of our home node and enqueue.
          try {
              theTrap.agentAddr = new IPAddress(InetAddress.getLocalHost().getHostAddress());
              sender.enqueue(handler);
          }
          catch (UnknownHostException uhx) {
              TWGRas.error(128L, "NetViewSNMPEventHandler.ProcessEvent(): Problem with localhost-" + uhx.getMessage());
              if (logKey != 0)
                  TWGActionLogManager.actionComplete(new TWGActionEndInfo(logKey,-2L,uhx.toString()));
          }
      }

      // True is returned even when the query or local host lookup failed; those failures are
      // reported only through the action log.
      return(true);
   }


   
   /**
    * This is the processing for the SNMP send.  This is where the trap gets
    * encoded and sent out over a TCP connection to port 162 of each
    * destination.
    * 
    * This is called from the queue elements *process* method, and it's paired
    * with the CommandComplete routine that is initially executed by the
    * EventServer's listener.  
    */
   private void
   doSend(long logKey, SnmpTrap theTrap, Destinations destlist)
   {
       try
       {
           // send the trap to all destinations on the list
           // 
           Enumeration myDestinations = destlist.elements();
           String bad_targs = "";
           while(myDestinations.hasMoreElements())
           {
           
               Destination dest = (Destination) myDestinations.nextElement();
               // the community string *can* be specified, and must default to "public".
               // we simply stuff it in the trap for this send.
               theTrap.communityString = new OctetString(dest.getCommunity(),true);

               byte[] pktbytes = SnmpAsn1.encode(theTrap,null);
                //
                // Create anew socket for each send. Don't cache since the list
                // of targets does change.
                //
                Socket sock = null;

                try
                {
                    // Each destination gets its own new TCP connection to port 162, opened,
                    // written once and closed; nothing is reused between sends, so a changed list
                    // takes effect on the next event.
                    sock = new Socket(dest.getIpAddress(), 162);
                    sock.setTcpNoDelay(true);
                    OutputStream os = sock.getOutputStream();

                    // send the encoded trap bytes
                    os.write(pktbytes,0,pktbytes.length);
                    // close the socket down
                    sock.close();
                    sock = null;
                }

                catch(UnknownHostException uhx)
                {
                    TWGRas.error(128L,"NetViewSNMPEventHandler: problem sending to "+dest.getIpAddress()+" - "+uhx);
                    // A failed destination is recorded and the loop goes on to the next one
                    // instead of stopping.
                    bad_targs += dest.getIpAddress()+' ';
                }
                catch(IOException iox)
                {
                    // annotate the error and remember the failed target
                    TWGRas.error(128L,"NetViewSNMPEventHandler: problem sending to "+dest.getIpAddress()+" - "+iox);
                    bad_targs += dest.getIpAddress()+' ';
                }
                finally
                {  
                    // sock is set to null after a normal close, so this closes the socket only
                    // when the write or setup threw.
                    if (sock != null)
                        try { sock.close(); } catch(IOException iox) {};
                }
        }

        if (logKey != 0)
            if (bad_targs.length() == 0)
                TWGActionLogManager.actionComplete(new TWGActionEndInfo(logKey,-1L));
            else
                TWGActionLogManager.actionComplete(new TWGActionEndInfo(logKey,-2L,"Send to targets { "+bad_targs+"} failed"));


      } catch(Exception e) {
          TWGRas.error(128L, "NetViewSNMPEventHandler.ProcessEvent(): Problem with SNMP trap.  " + e.getMessage());
          if (logKey != 0)
              TWGActionLogManager.actionComplete(new TWGActionEndInfo(logKey, -2L, "SOFTWARE_ERROR"));
          
      }
   }
      


   /**
    * This is called as to validate the destination Ip Address field so
    * that an invalid host does not exist, and to check that a community
    * is given.
    * @param ap Parameter used in the action for the user specified destination 
    * ip addresses or community
    */
   public TWGMessage ValidateParm(TWGActionParm ap) 
   {

      String parm = ((TWGActionParmTextBox)ap).getValue();
      ap.getLabel();
      int parmIndex = ap.getIndex();
      InetAddress anAddress = null;

      switch(parmIndex) 
      {
         case DESTINATION_IP_ADDRESS:
            if (parm!=null&&!parm.equals("")) 
            {
               boolean noError = true;
               String testAddress = null;
               try
               {
                  // Every address in the comma or space separated list must resolve; the first one
                  // that fails stops the check and its name is logged.
                  StringTokenizer ipAddresses = new StringTokenizer(parm, ", ");
                  while(ipAddresses.hasMoreTokens())
                  {
                     testAddress =ipAddresses.nextToken();
                     anAddress = InetAddress.getByName(testAddress);
                  }
               }            
               catch(UnknownHostException e)
               {  
                  TWGRas.debug(128L, "NetViewSNMPEventHandler.ValidateParm(): a bad IP address = "+testAddress);
                  TWGOutput.println("NetViewSNMPEventHandler.ValidateParm(): a bad IP address = "+testAddress);
                  noError = false;
               }
               if (noError)
               {
                  return null;
               }
               else
               {
                  return new TWGMessage("VALIDATE_UNKNOWN_HOST",BUNDLE_NAME);
               }   
            }
            else
            { 
               return new TWGMessage("VALIDATE_INPUT_REQUIRED",BUNDLE_NAME);
            }
         case DESTINATION_COMMUNITY:
            // Any non-empty community text is accepted; its tokens are only paired with addresses
            // when the destinations are built.
            if (parm!=null&&!parm.equals("")) return null;
            else
            {
               return new TWGMessage("VALIDATE_INPUT_REQUIRED",BUNDLE_NAME);
            }   
      } 
      // Parameter indexes other than the two defined here are accepted without checks.
      return null;
   }         


   /**
    * This method is called when the event handler is started 
    */
   public boolean Init() 
   {
      // The mapper is only created here, so ProcessEvent must not run before Init.
      theMap = new Mapper();
      return(true);
   } 
    
   /**
    * This method is called when the event handler is stopped 
    */
   public boolean Term() 
   {
      return(true);
   }  

}
