/*
 * Receives commands addressed to the service node named "TWGEvent" and turns each serialized event
 * they carry into a routed event. For an event command, every input parameter is decoded, given an
 * event id and sender path, matched to a managed object through a chain of lookups (tiered object
 * by unique id, object by hardware details, native object by unique id, tier server by id or
 * address), optionally auto-created, and then queued to TWGEventRouter. A request-to-send command
 * is answered from a sliding-window throttle held in static fields, whose limits the constructor
 * reads from EventServerProperties. The static initialize creates the singleton node and asks for
 * it to be made public; terminate closes it and clears the reference.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.alertmgr.EventServerProperties;
import com.syrerio.twg.alertmgr.TWGBaseEvent;
import com.syrerio.twg.alertmgr.TWGEventDetail;
import com.syrerio.twg.alertmgr.TWGPublish;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGByteArray;
import com.syrerio.twg.libs.TWGLong;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.log.TWGRas;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A class that handles input events from TWGevent Servers.
 *
 * @see com.syrerio.twg.libs.ServiceNode
 */

public class TWGEventServiceNode extends ServiceNode
{
   
  /**
   * Command and return codes are taken from TWGEventServiceNodeConstants so that senders and this
   * node agree on the same values.
   */
  public final static int COMMAND_EVENT                  = TWGEventServiceNodeConstants.COMMAND_EVENT;
  public final static int CMD_RC_INVALID_INPUT           = 0x0101;
  /**
   * Used both as the registration name passed to the base constructor and as the name sent in the
   * make-public command.
   */
  public final static String SERVICE_NODE_NAME            = "TWGEvent";

  // Delimiter for protocol && address information passed up in an outgoing command's "destination address"
  // Should match correpsonding delimiter in manageable resource or event server node
  private final static String PROTOCOL_DELIMITER          = "::";

  // Event coordination
  public final static int RC_SUCCESS                     = TWGEventServiceNodeConstants.RC_SUCCESS          ;
  public final static int RC_INVALID_INPUT_PARM          = TWGEventServiceNodeConstants.RC_INVALID_INPUT_PARM;
  
  // Throttle ratio
  private static Vector timesGranted = new Vector();
  /**
   * Upper bound on request-to-send grants inside one receive interval. It is static, so each
   * constructed node overwrites it for every instance whenever its properties give a positive
   * count.
   */
  private static int allowableMaximum = 10;
  /**
   * Window length in milliseconds, compared against System.currentTimeMillis differences in
   * handleRequestToSend. It keeps the default of 1000 unless the properties give a positive
   * interval.
   */
  private static long receiveInterval = 1000L;
  
  /* UUID properties */
  private static final int UUID_LENGTH = 16;
  
  /**
   * Our "singleton" service node object
   */
  private static TWGEventServiceNode serviceNode = null;

  /**
   * Initialize the service node and make it public.
   */
   
  static void initialize() throws TWGEventServiceNodeInitException
  {
    TWGRas.entry(4L,"TWGEventServiceNode.initialize");
    
    try
    {
      // The constructor registers the node with the base class; any of its three declared
      // exceptions is logged and rethrown wrapped in TWGEventServiceNodeInitException, leaving
      // serviceNode unassigned if construction fails.
      serviceNode = new TWGEventServiceNode();
      try
      {
        // Making the node public is sent asynchronously, and any failure here is only logged, so
        // initialize can return normally while the node is still not public.
        Command cmd = new TWGSetSvcNodePublicCmd(SERVICE_NODE_NAME);
        serviceNode.SendAsynchCommand(cmd);
      }
      catch(Exception e)
      {
        TWGRas.error(4L,"TWGEventServiceNode.initialize: exception!", e);
      }
    }
    catch(BadServiceNodeImplException e)
    {
      TWGRas.error(4L,"TWGEventServiceNode.initialize: exception!", e);
      throw new TWGEventServiceNodeInitException("bad service node implementation", e);
    }
    catch(ServiceNodeClosedException e)
    {
      TWGRas.error(4L,"TWGEventServiceNode.initialize: exception!", e);
      throw new TWGEventServiceNodeInitException("service node closed", e);
    }
    catch(ServiceNodeException e)
    {
      TWGRas.error(4L,"TWGEventServiceNode.initialize: exception!", e);
      throw new TWGEventServiceNodeInitException("service node exception", e);
    }

    TWGRas.exit(4L,"TWGEventServiceNode.initialize");
  }
  
  /**
   * Terminate
   */

  static void terminate()
  {
    TWGRas.entry(4L,"TWGEventServiceNode.terminate");

    try
    {
      // The null check means a call to terminate without a prior successful initialize, or a
      // second call, skips Close.
      if (serviceNode != null)
      {
        serviceNode.Close();
      }
    }
    catch(ServiceNodeException e)
    {
      TWGRas.error(4L,"TWGEventServiceNode.terminate: exception!", e);
    }
    finally
    {
      // Cleared in finally so that the reference is dropped even when Close throws, letting a
      // later initialize build a fresh node.
      serviceNode = null;
    }

    TWGRas.exit(4L,"TWGEventServiceNode.terminate");
  }

  /**
   * Construct it.
   */
  public TWGEventServiceNode() throws BadServiceNodeImplException,ServiceNodeException,ServiceNodeClosedException
  {
    super(SERVICE_NODE_NAME);
    EventServerProperties props = new EventServerProperties();
    if (null != props) {
      int rc = props.getEventReceiveCount();
      // Only positive values replace the current limits; for example a receive count of 0 leaves
      // allowableMaximum at whatever it already was, such as the default 10.
      if (rc > 0)
        allowableMaximum = rc;
      
      int ri = props.getEventReceiveInterval();
      if (ri > 0)
        receiveInterval = ri;
    }
    props = null;  // Only need it during initialization
  }

  /**
   * Handles COMMAND_EVENT by decoding each input parameter as one event, resolving its managed
   * object, and queuing it to the router. Handles COMMAND_REQUEST_TO_SEND_EVENT through the
   * throttle. Any other code is ignored. The return code is set to RC_SUCCESS first, and a failing
   * path replaces it.
   */
  public boolean CommandReceived(Command cmd)
  {
     int parameters;
     IntelByteBuffer buffer = null;
     TWGBaseEvent event = null;
     byte[] uidBytes = null;
     TWGManagedObject mo = null;     
     long       moId = 0L;
     String     moName = null;
     int        index = 0;
     long       senderUId = 0L;
     byte[]     senderUIdBytes = null;
     TWGManagedObject senderMo = null;
     String senderName = null;
     String  senderPath = null;
     String  protocol = null;
     String  address = null;
     TWGPublish publishObj = null;

    // Only an event that fails to decode changes this code below, and nothing sets it back, so one
    // bad parameter marks the whole multi-event command as invalid even though the other events
    // are still queued.
    cmd.SetReturnCode(RC_SUCCESS);
   	switch ((int)cmd.CommandCode())
   	{
      case COMMAND_EVENT:
      
        // Decode each input parameter as an event.
        parameters = cmd.NumInputParms();
        // Each input parameter is an independent event; a parameter that fails to decode is
        // skipped and the loop carries on with the next one.
        for (int i = 0; i < parameters; i++)
        {
          // Reset per parameter so the previous event's decoded object and managed object cannot
          // be attached to this one.
          event = null;
          mo = null;
          buffer = new IntelByteBuffer(cmd.InputParm(i));
          try
          {
            event = new TWGBaseEvent(buffer);
          }
          catch(ArrayIndexOutOfBoundsException aiex)
          {
            TWGRas.error(128L,"TWGEventServiceNode.CommandReceived: " +
                                            "unable to decode event from " +
                                             cmd.DestinationAddress() + "; " +
                                             "buffer = " +
                                             "X'" + IntelByteBuffer.BytesToString(cmd.InputParm(i)) + "'",
                                             aiex);
            // This code is kept as the command's return code, so the sender sees it.
            cmd.SetReturnCode(RC_INVALID_INPUT_PARM);
          }
          // A null event means decoding threw, so nothing is resolved or queued for that
          // parameter.
          if (null != event)
          {
            // If the event has been forwarded from somewhere, make certain that its managed object ID is NULL.
            if (event.isaForwardedEvent()) {
                // A forwarded event's managed object id came from elsewhere, so it is cleared and
                // resolved locally by the lookups below.
                event.setManagedObjectId(0);
            }
  
            // If the event has not been assigned an event identifier, generate a unique event identifier.
            if (event.getEventId() == 0) {
                // An event id of zero means none was assigned.
                event.setEventId(TWGBaseEvent.generateEventId());
            }

            // Pick up the sender's path that may have been stuffed within the destination 
            // address of the incoming command, then stuff the value back into the event.
            senderPath = cmd.DestinationAddress();
            if (null != senderPath) {
                index = senderPath.lastIndexOf(PROTOCOL_DELIMITER);
                if (index > 0) {
                    // ...don't include the protocol delimiter itself in the event data
                    senderPath = senderPath.substring(0, index);
                    event.setSenderPath(senderPath);
                }
            }
            
            // If the event is intra-agent (normal case), see if a sender UId was passed in so that
            // we can resolve the sender to associate with the event
            if (!event.isanOutOfBandEvent()) {
                senderUIdBytes = event.getSenderUniqueId();
                if (null != senderUIdBytes) {
                    // The first eight bytes of the sender id are read as a 64-bit unique id and
                    // looked up among native managed objects; a match only sets the event's sender
                    // name.
                    senderUId = IntelByteBuffer.ReadLong64(senderUIdBytes,0);
                    senderMo = TWGNativeManagedObject.FindByUniqueID(senderUId);
                    if (null != senderMo) {
                        senderName = senderMo.getName();
                        event.setSenderName(senderName);
                    }
                }
            }

            // See if a uid for the target object was passed in so that we can resolve
            // the target to associate wit the incoming event.
            uidBytes = event.getManagedObjectUniqueId();
            
            // Without a target unique id no lookup or auto-add happens, and the event is queued
            // with a null managed object.
            if (null != uidBytes)
            {
               long uniqueIdentifier = IntelByteBuffer.ReadLong64(uidBytes,0);
               System.out.println("UID is : " + uniqueIdentifier);
            	
            	// mo was reset at the top of the loop, so this first lookup always runs for an
            	// event that carries a target unique id.
            	if(mo == null)
                {
            	    long moid = 0L;
            	    String[] attrArr = new String[1];
            	    DataValue[] dataArr = new DataValue[1];
            	    FindObjectByAttribCmd fobac  = null;
            	    String findMOType = null;
            	    LongValueSet lvs  = null;
            	    boolean isFound   = false;
               	// First strategy: a tiered managed object whose NativeMO.uniqueid attribute equals
               	// the event's unique id; only the first match returned is used.
               	findMOType        = "com.syrerio.twg.tier.TieredManagedObject";
               	attrArr[0] = "NativeMO.uniqueid";
               	TWGLong tl = new TWGLong(uniqueIdentifier);
               	dataArr[0] = tl;
            	    fobac = new FindObjectByAttribCmd(findMOType,
                                                      attrArr,
                                                      dataArr);
            	    try
                    {
                        // The find command is sent synchronously, so its matching ids can be read
                        // straight after; send failures are logged at debug level only and the
                        // later strategies still run.
                        TWGServerServiceNode.GetServiceNode().SendCommand(fobac);
                        lvs = fobac.getMatchingIDs();
                        if  ((null != lvs) && (lvs.Length() > 0))
                        {
                             // Get managed object corresponding to first found match
                             isFound = true;
                             moid = lvs.GetValue(0);
                             if  (0L != moid)
                                 mo = TWGManagedObject.getManagedObjectByID((int)moid);
                             TWGRas.debug(4L,"MOID found: "+moid+" for uid: "+uniqueIdentifier);
                        }
                        else
                        {
                            TWGRas.debug(4L,"Failed to find MOID for uid: "+uniqueIdentifier);
                        }
                    }
            	    catch (com.syrerio.twg.libs.BadServiceNodeImplException bsn)
                    {
                    	    TWGRas.debug(4L,"BadServiceNodeImplException Sending Alert", bsn);
                    }
            	    catch (ServiceNodeException sne)
                     {
                    	    TWGRas.debug(4L,"ServiceNodeException Sending Alert", sne);
                     }
            	    catch (InterruptedException inte)
                     {
                     	    TWGRas.debug(4L,"InterruptedException Sending Alert", inte);
                     }
                }
             
                // Second strategy: match a managed object on hardware identity details carried in
                // the event (type plus model, UUID, serial number, LPAR id).
                if (mo == null)
                {

                    // The count starts at four and drops by one for each detail that is missing or
                    // whose UUID text is rejected; it sizes the query arrays. For example an event
                    // with TYPE, MODEL and SERIALNUMBER but no UUID or LPARID gives 4 - 1 - 1 = 2
                    // slots, filled with MachineTypeModel and SerialNumber.
                    int numberofattributes = 4;
                	TWGString machinetypemodelvalue = null;
                    TWGByteArray uuidvalue = null;
                    TWGString serialnumbervalue = null;
                    TWGString lparidvalue = null;
                    TWGEventDetail machinetype = event.getEventDetail("TYPE");
            		    if (machinetype == null)
                    {
            	    	   numberofattributes--;
                    }
                    TWGEventDetail machinemodel = event.getEventDetail("MODEL");
            	    // Type and model are only used together and concatenated with no separator, so
            	    // "AB12" and "X3" become "AB12X3".
            	    if (machinetype != null && machinemodel != null)
            	    {
                        Object ov1 =machinetype.getData();
                        Object ov2 = machinemodel.getData();
                			if (ov1 instanceof java.lang.String && ov2 instanceof java.lang.String)
                			{
                			    String val1 = (String) ov1;
                			    String val2 = (String) ov2;
                			    machinetypemodelvalue = new TWGString(val1.toString() + val2.toString());
                			}
                	}
            		
            		TWGEventDetail uuid = event.getEventDetail("UUID");
            		if (uuid == null)
                {
            			 numberofattributes--;
                }
            		else 
                {
            			Object o2uuidvalue =uuid.getData();
            			if (o2uuidvalue instanceof java.lang.String)
                    {
            			    String struuidvalue = (String) o2uuidvalue;
            			       				            				
            				// Text UUIDs must parse to sixteen bytes that are neither all zero nor
            				// all 0xFF; a rejected value drops one attribute slot.
            				if (isUUIDValid(struuidvalue))                			    
                      {
            				    try 
                         {
            		              // Asks for UUID_LENGTH bytes, read once '{', '-', ':' and spaces
            		              // are stripped.
            		              byte[] ba = UUIDparse(struuidvalue, UUID_LENGTH);
            			          uuidvalue = new TWGByteArray(ba);
            	             }
                         catch (IllegalArgumentException iae)
                         {
                             TWGRas.error(4L,"Invalid UUID in event. Illegal argument exception "+iae);
                        			numberofattributes--;
            	             }
            				}
                      else
                      {
            					TWGRas.error(4L,"Invalid UUID in event");
            					numberofattributes--;
            				}
            					 
        	 		 }
            	
            			 // A UUID that already arrives as a byte array is used as it is, without
            			 // the zero or 0xFF check applied to text UUIDs.
            			 if (o2uuidvalue instanceof com.syrerio.twg.libs.TWGByteArray)
                     {
            				 uuidvalue = (TWGByteArray) o2uuidvalue;
            			 }
            				 
            		}
            		TWGEventDetail serialnumber = event.getEventDetail("SERIALNUMBER");
            		if (serialnumber == null)
                    {
            			    numberofattributes--;
                    }
            		else
            		{
            			Object oserialnumber =serialnumber.getData();
            			if (oserialnumber instanceof java.lang.String)
                    {
            			    serialnumbervalue = new TWGString((String) oserialnumber);
            		    }
            		}
            		
            		TWGEventDetail lparid = event.getEventDetail("LPARID");
            		if (lparid == null)
            		     numberofattributes--;
            		else
            		{
            			Object olparidvalue =lparid.getData();
            			if (olparidvalue instanceof java.lang.String)
                {
            			    lparidvalue = new TWGString((String) olparidvalue);
            			}
            		}
            		
            		// When all four details are absent the count reaches zero and this search is
            		// skipped entirely.
            		if (numberofattributes>0)
                {
                	long moid = 0L;
                	String[] attrArr = new String[numberofattributes];
                	DataValue[] dataArr = new DataValue[numberofattributes];
                	FindObjectByAttribCmd fobac  = null;
                	String findMOType = null;
                	LongValueSet lvs  = null;
                	boolean isFound   = false;
                    findMOType        = "com.syrerio.twg.engine.TWGManagedObject";
                    // arrindex is the next free slot; attributes are always added in the fixed
                    // order type-model, UUID, serial number, LPAR id.
                    int arrindex = 0;
                    if (machinetypemodelvalue != null)
                    {
                        attrArr[arrindex] = "MO.MachineTypeModel";
                        dataArr[arrindex] = machinetypemodelvalue;
                        arrindex++;
                    }
                    if (uuidvalue != null)
                    {
                    	  attrArr[arrindex] = "MO.UUID";
                          dataArr[arrindex] = uuidvalue;
                          arrindex++;
                    }
                    if (serialnumbervalue != null)
                    {
                    	  attrArr[arrindex] = "MO.SerialNumber";
                          dataArr[arrindex] = serialnumbervalue;
                          arrindex++;
                    }
                    if (lparidvalue != null)
                    {
                        attrArr[arrindex] = "MO.LparID";
                        dataArr[arrindex] = lparidvalue;
                        arrindex++;
                    }   
                   	fobac = new FindObjectByAttribCmd(findMOType,
                                                          attrArr,
                                                          dataArr);
                   	try
                    {
                        // Synchronous send; as with the first strategy, only the first matching id
                        // is used and exceptions from here down to the sender lookup are logged at
                        // debug level.
                        TWGServerServiceNode.GetServiceNode().SendCommand(fobac);
                        lvs = fobac.getMatchingIDs();
                        if  ((null != lvs) && (lvs.Length() > 0))
                        {
                             // Get managed object corresponding to first found match
                             isFound = true;
                                                  moid = lvs.GetValue(0);
                             if  (0L != moid)
                                 mo = TWGManagedObject.getManagedObjectByID((int)moid);
                             TWGRas.debug(4L,"MOID found: "+moid+" for HMC/PMO");                                                                   
                             
                        	    // After a hardware match, the count and UUID variables are reused
                        	    // to look up the sender by its SENDERUUID detail; the count stays
                        	    // 1 unless that UUID text is rejected.
                        	    numberofattributes = 1;
                        	    
                        			uuid = event.getEventDetail("SENDERUUID");
                        			                    			
                        			if (uuid != null)
                        			{
                        				Object o2uuidvalue =uuid.getData();
                                        if (o2uuidvalue instanceof java.lang.String)
                                        {
                        			        String struuidvalue = (String) o2uuidvalue;
                        			       				            				
                        				    if (isUUIDValid(struuidvalue))
                        				    {
                        				        try 
                        				        {
                        		                     byte[] ba = UUIDparse(struuidvalue, UUID_LENGTH);
                        		                     uuidvalue = new TWGByteArray(ba);
                        	                    }
                                                catch (IllegalArgumentException iae)
                                               {
                                                    TWGRas.error(4L,"Invalid UUID in event. Illegal argument exception "+iae);
                                                    numberofattributes--;
                        	                    }
                        		            }
                                            else
                                            {
                                               TWGRas.error(4L,"Invalid UUID in event");
                                               numberofattributes--;
                        		            }
                        					 
                    			       }
                        			
                        			if (o2uuidvalue instanceof com.syrerio.twg.libs.TWGByteArray)
                        			{
                        			            uuidvalue = (TWGByteArray) o2uuidvalue;
                    			    }
                        
                    			    // Still 1 means no SENDERUUID parse failure occurred, so a
                    			    // single-attribute MO.UUID query is built.
                    			    if (numberofattributes == 1)
                    			    {
                                	 	 attrArr = new String[1];
                                     dataArr = new DataValue[1];
                                  	             attrArr[0] = "MO.UUID";
                                                 dataArr[0] = uuidvalue;
                                               
                                                 fobac = new FindObjectByAttribCmd(findMOType,
                                                          attrArr,
                                                          dataArr);
                    				    TWGServerServiceNode.GetServiceNode().SendCommand(fobac);
                                        lvs = fobac.getMatchingIDs();
                                        if  ((null != lvs) && (lvs.Length() > 0))
                                        {
                                             // Get managed object corresponding to first found match
                                             isFound = true;
                                                                  moid = lvs.GetValue(0);
                                             if  (0L != moid)
                                             {
                                                 // A sender found by SENDERUUID replaces any sender
                                                 // name set earlier from the sender unique id.
                                                 TWGManagedObject sendermanagedObject = TWGManagedObject.getManagedObjectByID((int)moid);
                                                 if (sendermanagedObject != null)
                                                     event.setSenderName(sendermanagedObject.getName());
                                                 else
                                                 {
                                                	          TWGRas.debug(4L,"Found mo for sendername is null: "+moid+" for HMC/PMO");
                                                 }
                                             }
                            
                                             TWGRas.debug(4L,"MOID found for sendername: "+moid+" for HMC/PMO");                                                                   
                                        }
                    			    }
                            }
                        			else
                            {
                            	TWGRas.debug(4L,"There is no SENDERUUID in the event detail");                      				
                            }                
                        }
                        else
                        {
                            TWGRas.debug(4L,"Failed to find MOID for HMC/PMO");
                        }
                    }
                  	
                   	catch (com.syrerio.twg.libs.BadServiceNodeImplException bsn)
                    {
                   	    TWGRas.debug(4L,"BadServiceNodeImplException Sending Alert", bsn);
                    }
                    catch (ServiceNodeException sne)
                    {
                   	    TWGRas.debug(4L,"ServiceNodeException Sending Alert", sne);
                    }
                    catch (InterruptedException inte)
                    {
                   	    TWGRas.debug(4L,"InterruptedException Sending Alert", inte);
                    }
                                
                }
            		
                }
            
               // Third strategy, reached when both attribute searches failed or threw.
               if (null == mo)
               	    // Fall back to looking up the native managed object by its UId
                	mo = TWGNativeManagedObject.FindByUniqueID(uniqueIdentifier);
               
               // Auto-add needs a sender path to derive protocol and address from; forwarded and
               // out-of-band events are excluded by the check below.
               if ((null == mo) && (null != senderPath))
               {
                   // No managed object for event! If [auto-add enabled], add object! 
                   // Note that we don't auto-add if event is fwded or from out-of-band sources.
                   if  ((TWGNativeManagedObjectFactory.GetFactory().getAutoAddEnabled()) &&
                        (!event.isaForwardedEvent()) && (!event.isanOutOfBandEvent()))
                   {
                       // Tokenize the sender path (e.g TCPIP::203.0.113.12)
                       StringTokenizer tokenizer = new StringTokenizer(senderPath, PROTOCOL_DELIMITER);
                                   
                       int      tokens = 0;
                       String   token = null;
                                   
                       while (tokenizer.hasMoreTokens())
                       {
                           token = tokenizer.nextToken();
                           // Even-numbered tokens are taken as the protocol and odd-numbered ones
                           // as the address, so with more than two tokens the last pair seen wins.
                           switch(tokens%2)
                           {
                               case 0:
                                   protocol = token;
                                   break;
                                   
                               case 1:
                                   address = token;
                                   break;
                                   
                               default:
                                   break;
                            }				
                            tokens++;
                        }

                       boolean foundTieredMO = false;
                       // Only TCPIP senders are first offered to the tier task server; other
                       // protocols go straight to creating a native object.
                       if (protocol.startsWith("TCPIP")) {
                           try {
                                final int FIND_BY_UID = 6;
                                final int FIND_BY_ADDRESS_INFO = 8;
                                final String TIER_SERVER = "com.syrerio.twg.tier.TierTaskServer";
                                // The tier server is asked first by unique id; a zero id in the
                                // reply means no match and leads to a second query by address
                                // information.
                                Command ftcmd = new Command(FIND_BY_UID);
                                ftcmd.AddObjectAsInputParm(new Long(uniqueIdentifier));
                                ftcmd.SetDestinationAddress(TIER_SERVER);
                                TWGServerServiceNode.GetServiceNode().SendCommand(ftcmd);
                                // A return code of 0 is treated as success, with the matching id
                                // in output parameter 0; the found object is converted through
                                // toPersistID and starts pinging.
                                if (0 == ftcmd.ReturnCode()) {
                                    long matchingID = ((Long)ftcmd.GetObjectFromOutputParm(0)).longValue();
                                    if (0 != matchingID) {
                                        mo = TWGManagedObject.getManagedObjectByID(TWGPersistentObject.toPersistID(matchingID));
                                        if (null != mo) {
                                            mo.startPing();
                                            foundTieredMO = true;
                                        }
                                    } else {
                                           Command ftbacmd = new Command(FIND_BY_ADDRESS_INFO);
                                           ftbacmd.SetDestinationAddress(TIER_SERVER);
                                           // The address query sends three lists: the IP address,
                                           // the host name resolved from it (left empty when the
                                           // host is unknown), and an empty MAC list.
                                           TWGStringArray ipStrArray = new TWGStringArray();
                                           ipStrArray.appendValue(address);
                                           TWGStringArray hostStrArray = new TWGStringArray();
                                           try {
                                               // getByName may perform a name lookup, so this step
                                               // can block event processing for that lookup's
                                               // duration.
                                               InetAddress hostAddr = InetAddress.getByName(address);
                                               if (null != hostAddr)
                                                   hostStrArray.appendValue(hostAddr.getHostName());
                                           } catch (UnknownHostException e) { }
                                           TWGStringArray macStrArray = new TWGStringArray();
                                           ftbacmd.AddObjectAsInputParm(ipStrArray);
                                           ftbacmd.AddObjectAsInputParm(hostStrArray);
                                           ftbacmd.AddObjectAsInputParm(macStrArray);
                                           TWGServerServiceNode.GetServiceNode().SendCommand(ftbacmd);
                                           if (0 == ftbacmd.ReturnCode()) {
                                               matchingID = ((Long)ftbacmd.GetObjectFromOutputParm(0)).longValue();
                                               if (0 != matchingID) {
                                                   mo = TWGManagedObject.getManagedObjectByID(TWGPersistentObject.toPersistID(matchingID));
                                                   if (null != mo) {
                                                       mo.startPing();
                                                       foundTieredMO = true;
                                                   }
                                               }
                                           }
                                    }
                                }
                            } catch ( ServiceNodeClosedException snce) {
                            } catch ( ServiceNodeException sne) {
                            } catch ( InterruptedException ie) {
                            } catch ( NotSerializableException nse) {
                            } catch ( ObjectStreamException ose) {
                            } catch ( ClassNotFoundException cnfe) {
                            }
                       }
                        
                       // Every exception from the tier server queries is ignored, leaving
                       // foundTieredMO false, so any failure there falls through to creating a new
                       // native object.
                       if (!foundTieredMO) {
                            // Add new native managed object, save, and enqueue publishable notification
                            try
                            {
                               TWGNativeManagedObject newObj = new TWGNativeManagedObject();
                               // Figure out a suitable name for the object based on its UId, address, and/or friendly sender name
                               String moName2 = event.getManagedObjectName();
                               if (null == moName2)
                                   moName2 = event.getSenderName();
                               if (null == moName2)
                                   moName2 = address;
                               if (null == moName2)
                                   moName2 = IntelByteBuffer.BytesToString(uidBytes);
                               newObj.setName(moName2);
               
                               // Do the same for its UId
                               newObj.SetUniqueID(uniqueIdentifier);
               
                               // Save the new object
                               newObj.setSaveRequired();
                               // The object is saved before the server node is told about it; if
                               // the save throws, mo is never assigned and the event is queued
                               // without a managed object.
                               newObj.saveAndUpdateIfNeeded();
                               
                               // Have the server node add the object asynchronously
                               NativeManagedObjectAddObject naCmd = new NativeManagedObjectAddObject(moName2, protocol, address, uniqueIdentifier);
                               try {
                                   // The add command is asynchronous and its send failures are
                                   // only logged, so the new object is still attached to the
                                   // event.
                                   TWGServerServiceNode.GetServiceNode().SendAsynchCommand(naCmd);
                               }
                               catch (ServiceNodeException e)
                               {
                                   TWGRas.error(4L,"TWGEventServiceNode.CommandReceived: send exception!", e);
                               }
                                catch (InterruptedException e)
                               {
                                   TWGRas.error(4L,"TWGEventServiceNode.CommandReceived: send exception!", e);
                               }
                               mo = newObj;
                            }
                            catch (TWGPersistentObjectSaveException e)
                            {
                               TWGRas.error(4L,"TWGEventServiceNode.CommandReceived: save exception!", e);
                            }
                       }
                   }
               }
                              
               // Last, if an associated managed object was found,
               // establish a relation between the managed object and the event data.
               if (null != mo)
               {
                   try {
                       moId =  mo.ObjectID();
                       // If the object id is invalid the event's id is left unset, but its name is
                       // still copied below.
                       event.setManagedObjectId(moId);
                   } catch ( InvalidObjectIDException e) {
                       TWGRas.error(4L,"TWGEventServiceNode.CommandReceived: exception!", e);
                   }
                   moName = mo.getName();
                   event.setManagedObjectName(moName);
               }
            }
            
            // Queue the inbound event to the router.
            TWGEventRouter.enqueueEvent(mo, event);
          }
        }
    		break;
      
      case TWGEventServiceNodeConstants.COMMAND_REQUEST_TO_SEND_EVENT:

         handleRequestToSend(cmd);
         break;
                              
      default:
    	   break;
    }
    
    // Always returns true, whatever the command code or outcome; results are reported through the
    // command's return code.
    return true;
  }
  
  /**
   * Sliding-window throttle over the static grant list: times older than the interval are dropped,
   * then a new grant is recorded only if it keeps the count within allowableMaximum. With the
   * defaults of 10 and 1000 ms, ten grants within one second make the eleventh request get
   * RC_BUSY_TRY_LATER until the oldest grant ages out. A refused request records no time, so
   * retrying does not extend the window.
   */
  private static void handleRequestToSend(Command cmd)
  {
      long curTime = System.currentTimeMillis();
      
      // Find and clean out all times that are older than (current time) - (interval) 
      Enumeration e = timesGranted.elements();
      while ( e.hasMoreElements() ) {
          Long entry = (Long)  e.nextElement();
          // they are in order of oldest to newest
          // if the time is before the check, remove
          if ( entry.longValue() < curTime - receiveInterval ) {
              timesGranted.removeElement(entry);
          }
      }
      
      // If we have filled up the number of elements then we return
      // a rc to indicate and have the caller try again later
      if ((timesGranted.size() + 1) > allowableMaximum) {
          cmd.SetReturnCode(TWGEventServiceNodeConstants.RC_BUSY_TRY_LATER);
      } else {
          timesGranted.addElement(new Long(curTime));
          cmd.SetReturnCode(RC_SUCCESS);   
      }
  }
   
  /* checks if a UUID passes a check to see if it is valid,
   * if the UUID is valid, it should return a true
   * 
   * If all zero bytes or all 0xFF bytes are passed in
   * we return false, since that is not a valid UUID
   */

  private boolean isUUIDValid(byte[] id)
  {
  	int checkUUID = 0;
  	// Sums the unsigned byte values; a null array or one not sixteen bytes long keeps the sum at 0
  	// and is rejected.
  	if (id != null && id.length == UUID_LENGTH)
  	{
  		int i;
  		for(i = 0; i < UUID_LENGTH; i++) {
  			checkUUID += (id[i] & 0xFF);
  		}
  	}
  	// A sum of 0 can only come from sixteen zero bytes and 4080 (16 x 255) only from sixteen 0xFF
  	// bytes, so exactly those two patterns are rejected.
  	if (checkUUID != 0 && checkUUID != 4080) 
  	{
  	    return true;
  	}
  	else
     {
  	     return false;
  	}
  }
   
  /**
   * Any parse failure, including the wrong length or a non-hex pair, is reported as an invalid
   * UUID rather than thrown.
   */
  private boolean isUUIDValid(String str) 
  {
     try 
     {
        byte[] ba = UUIDparse(str, UUID_LENGTH);
        return this.isUUIDValid(ba);
     } 
     catch (Exception e) 
     {
        return false;
     }
  }
   
  /**
   * After stripping braces, dashes, colons and spaces, the text must hold exactly two hex digits
   * per byte; for a length of 16, "{00112233-4455-6677-8899-aabbccddeeff}" strips to 32
   * characters, and pairs such as "ff" become the byte value 255 cast to byte. Any number-format
   * error is rethrown as an IllegalArgumentException with no message.
   */
  private byte[] UUIDparse(String idString, int length)
     throws IllegalArgumentException
  {
    StringBuffer temp = new StringBuffer(idString);
    strip(temp);
    if (temp.length() != 2 * length)
        throw new IllegalArgumentException();

    byte[] id = new byte[length];

    try {
        for (int i=0; i<length; i++) 
        {
            id[i] = (byte)Integer.parseInt(temp.substring(i*2, i*2+2), 16);
        }
        return id;
    } 
    catch (Exception e) 
    {
        throw new IllegalArgumentException();
    }
  }

  private void strip(StringBuffer s) 
  {
    // The inner loop keeps deleting at the same index while removable characters sit there, so
    // adjacent ones such as "}-" are both removed before the outer loop moves past a kept
    // character.
    for (int i = 0; i < s.length(); i++) 
    {
        while (i < s.length() && (s.charAt(i) == '{' || 
            s.charAt(i) == '}' || 
            s.charAt(i) == '-' ||
            s.charAt(i) == ':' || 
            s.charAt(i) == ' ')) 
        {
            s.deleteCharAt(i);
        }
    }
  }

}
