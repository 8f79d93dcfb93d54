package com.syrerio.twg.monitor.BsmnSubSys;

import com.syrerio.twg.engine.AddressEntryFormatException;
import com.syrerio.twg.engine.NativeManagedObjectGetByUIDs;
import com.syrerio.twg.engine.TWGNativeAddressEntryShadow;
import com.syrerio.twg.engine.TWGSetSvcNodePublicCmd;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGLong;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.monitor.TWGMonAttributeDataSink;
import com.syrerio.twg.monitor.TWGMonAttributeMetaDataSink;
import com.syrerio.twg.monitor.TWGMonAttributeNode;
import com.syrerio.twg.monitor.TWGMonAttributeNodeList;
import com.syrerio.twg.monitor.TWGMonAttributePath;
import com.syrerio.twg.monitor.TWGMonEnumStrings;
import com.syrerio.twg.monitor.TWGMonIndepCmd;
import com.syrerio.twg.monitor.TWGMonIndepThresholdEvent;
import com.syrerio.twg.monitor.TWGMonMOAddressInfoProvider;
import com.syrerio.twg.monitor.TWGMonMOAttributeInfoProvider;
import com.syrerio.twg.monitor.TWGMonMOStateInfoProvider;
import com.syrerio.twg.monitor.TWGMonMetaData;
import com.syrerio.twg.monitor.TWGMonNFThresholdEvent;
import com.syrerio.twg.monitor.TWGMonRecordingDataSink;
import com.syrerio.twg.monitor.TWGMonServer;
import com.syrerio.twg.monitor.TWGMonSubSys;
import com.syrerio.twg.monitor.TWGMonSubSysCapabilities;
import com.syrerio.twg.monitor.TWGMonSubSysInitException;
import com.syrerio.twg.monitor.TWGMonThreshold;
import com.syrerio.twg.monitor.TWGMonThresholdEvent;
import com.syrerio.twg.monitor.TWGMonThresholdEventSink;
import com.syrerio.twg.monitor.TWGMonThresholdId;

import java.util.Locale;
import java.util.Vector;

/**
*  <p>TWGMonitor Native Client Subsystem</p>
*  <p>This subsystem provides access to existing Native Client attributes</p>
*  @see TWGMonSubSys
*/
public class TWGMonBsmnSubSys extends TWGMonSubSys
{
   /**
    * Default timeout to be used when issuing commands to the client.
    */
   public static final int DEFAULT_CMD_TIMEOUT = 15000;   // 15 seconds.
   /** Value by which command timeout will be incremented when it times out */
   public static final int CMD_TIMEOUT_INCREMENT = 15000; // 15 seconds.
   /** Upper limit to which command timeout will be incremented. */
   public static final int MAX_CMD_TIMEOUT = 30000;       // 30 seconds.

   private final static String HANDLE_PREFIX = "NC";
   private final static String HANDLE_DIVIDER = "|";
   private final static String NC_MONBASE_ADDRESS_SUFFIX = "::TWGMonitorClientNC";

   private static TWGMonServer monServer = null;

   private ServiceNode helperServiceNode = null;
   private TWGMonBsmnServiceNode myServiceNode = null;
   private TWGMonBsmnDataGatherer dataGrabber = null;
   private TWGMonBsmnRecordedDataGatherer recordedDataGrabber = null;
   private boolean serviceNodeFunctioning = false;
   private MultiLocaleBundle nlsResourcesMlb = null;
   private LongKeyTable systemTimeouts = null;
   private TWGMonBsmnEnumMgr enumMgr = null;
   private static final String ROOT_QUALIFIER_BUNDLE_NAME = "com.syrerio.twg.monitor.BsmnSubSys.MonBsmnSubSysNLS";
   private static final String ROOT_QUALIFIER_KEY = "Root1";

   /** Constructor.
    * @param  mainEventSink     Server Object for sending threshold events to
    * @param  mainAddressSource Server Object for retrieving address blob information for managed objects
    * @param  mainStateSource   Server Object for retrieving state information for managed objects
    * @param  mainAttributeSource   Server Object for retrieving DataValue attribute information for managed objects (for change-based thresholds)
    * @param  mainServerObject  The Server Object, allowing direct calls to be made directly to server
    */
   public TWGMonBsmnSubSys(TWGMonThresholdEventSink mainEventSink,
                           TWGMonMOAddressInfoProvider mainAddressSource,
                           TWGMonMOStateInfoProvider mainStateSource,
                           TWGMonMOAttributeInfoProvider mainAttributeSource,
                           TWGMonServer mainServerObject )
  {
    super( mainEventSink, mainAddressSource, mainStateSource, mainAttributeSource  );
    monServer = mainServerObject;
    if (TWGRas.isDebugEnabled(512L))
    {
      TWGRas.entryExit(
          512L,
          "TWGMonBsmnSubSys.ctor: Creating Bossman Native Client Subsystem "
          );
    }
  }

  /**
   *  Perform startup tasks, creating and starting worker threads.
   * @param helperServiceNode The service node to be used for ancillary functions like address blob retrieval.
   * @exception TWGMonSubSysInitException An initialization problem occured.
   */
  public void startup(ServiceNode helperServiceNode)
              throws TWGMonSubSysInitException
  {
    if (TWGRas.isDebugEnabled(512L))
    {
      TWGRas.entry(
          512L,
          "Entering TWGMonBsmnSubSys.startup(): Starting Bossman Subsystem Initialization"
          );
    }

    final String EXC_INTERRUPTED = "InterruptedException";
    final String EXC_BAD_SERVICE_NODE = "BadServiceNodeImplException";
    final String EXC_SERVICE_NODE_CLOSED = "ServiceNodeClosedException";
    final String EXC_SERVICE_NODE = "ServiceNodeException";

    String exceptionReason = "";
    boolean builtServiceNode = false;

    this.helperServiceNode = helperServiceNode;
    nlsResourcesMlb = MultiLocaleBundle.getSharedBundle(ROOT_QUALIFIER_BUNDLE_NAME);
    try
    {
      myServiceNode = new TWGMonBsmnServiceNode(this);
      myServiceNode.Create();
      TWGSetSvcNodePublicCmd makePublicCmd = new TWGSetSvcNodePublicCmd(
          myServiceNode.getName()
          );
      myServiceNode.SendCommand(makePublicCmd);
      makePublicCmd = null;
      builtServiceNode = true;
    }
    catch (InterruptedException e)
    {
      exceptionReason = EXC_INTERRUPTED;
    }
    catch (BadServiceNodeImplException e)
    {
      exceptionReason = EXC_BAD_SERVICE_NODE;
    }
    catch (ServiceNodeClosedException e)
    {
      exceptionReason = EXC_SERVICE_NODE_CLOSED;
    }
    catch (ServiceNodeException e)
    {
      exceptionReason = EXC_SERVICE_NODE;
    }
    finally
    {
      if (builtServiceNode == false)
      {
        TWGRas.error(
            512L,
            "TWGMonBsmnSubSys.startup(): Failed to build Service Node. Reason:"
              + exceptionReason
            );
        throw new TWGMonSubSysInitException(
            "Failed to Build Service Node - Reason: " + exceptionReason
            );
      }
    }

    // This runs after the finally block, so the gatherer threads start and the subsystem is marked
    // functioning only when the service node was built.
    serviceNodeFunctioning = true;

    systemTimeouts = new LongKeyTable();

    // The enum manager gets the helper service node, not this subsystem's own node.
    enumMgr = new TWGMonBsmnEnumMgr( helperServiceNode );
    // The timeout table must exist before the gatherer threads start, because their requests reach
    // getCmdTimeOut.
    dataGrabber = new TWGMonBsmnDataGatherer( this );
    dataGrabber.start();
    recordedDataGrabber = new TWGMonBsmnRecordedDataGatherer( this );
    recordedDataGrabber.start();

    if (TWGRas.isDebugEnabled(512L))
    {
      TWGRas.exit(
          512L,
          "Exiting TWGMonBsmnSubSys.startup(): Starting Bossman Subsystem Initialization"
          );
    }
  }

  /**
   *   Releases all resources held by this subsystem.
   */
  public void shutdown()
  {
    if (TWGRas.isDebugEnabled(512L))
    {
      TWGRas.debug(
          512L,
          "TWGMonBsmnSubSys.shutdown: Telling recorded data grabbing thread to shut down"
          );
    }

    // The gatherer threads are stopped before the service node is closed, because they send
    // commands through it.
    recordedDataGrabber.shutdown();
    recordedDataGrabber = null;

    if (TWGRas.isDebugEnabled(512L))
    {
      TWGRas.debug(
          512L,
          "TWGMonBsmnSubSys.shutdown: Telling attribute data grabbing thread to shut down"
          );
    }

    dataGrabber.shutdown();
    dataGrabber = null;

    try
    {
      myServiceNode.Close();
    }
    catch (ServiceNodeException e)
    {
      TWGRas.error(
          512L,
          "TWGMonBsmnSubSys.shutdown: Service Node Exception",
          e
          );
    }

    serviceNodeFunctioning = false;
    myServiceNode = null;

    // we are done with these objects now...
    monServer = null;
    addressServer = null;
    eventServer = null;
    stateServer = null;

    // The timeout table is emptied last. Any call made after shutdown that reaches a timeout
    // method would hit a null table.
    systemTimeouts.EmptyTable();
    systemTimeouts = null;
  }

  /**
   *   Reports information about this subsystem to the server object.
   * @param abilities A structure in which the capabilities can be reported.
   */
  public void reportCapabilities(
      TWGMonSubSysCapabilities abilities
      )
  {
    abilities.refreshAtServerLaunch = false;
  }

  /**
   *   Checks whether a particular top-level name is acceptable as the basis for a root object of the subsystem.
   * @param testRoot Name of the level to check for being acceptable as a new tree root.
   * @return true if the passed-in node name represents a new tree root; false otherwise.
   */
  public boolean isRoot(
      String testRoot
      )
  {
    // The root name "Director Agent" is the same literal used by getRoot and
    // getRootForManagedObject and in the nodes built here. These must stay in step.
    return testRoot.equals( "Director Agent" );
  }

  /**
   *   Derives the name of a tree root node for the attribute tree rooted at this subsystem corresponding to the passed-in managed objecct ID.
   * @param moid ID of the managed object identifying the managed node in question.
   * @return A TWGMonAttributePath containing the name of the root node identified by the passed-in managed object.
   */
  public TWGMonAttributePath getRootForManagedObject(
      long moid
      )
  {
    // return information about what tree root should be installed for the managed
    // object passed in.
    TWGMonAttributePath result = null;
    String ipcPath = null;
    // A root is offered only when the moid's address blob exists and parses. Otherwise null is
    // returned.
    byte [] addrInfo = addressServer.getAddressInfoForMO( moid );
    if (addrInfo != null)
    {
      TWGNativeAddressEntryShadow tmp = new TWGNativeAddressEntryShadow();
      try
      {
        tmp.initAddressEntry (addrInfo, 0, addrInfo.length);
        ipcPath = tmp.getIPCPath(); // get the IPCTransport class specific address
        result = new TWGMonAttributePath();
        result.addLevelToPath( "Director Agent" );
      }
      catch (AddressEntryFormatException aefx )
      {
        // address info is invalid in some way.
        if (TWGRas.isDebugEnabled(512L))
        {
          TWGRas.debugH(
              512L,
              "TWGMonBsmnSubSys.getAttributeNodeList: Unable to do AddressEntryFormat Exception"
              );
        }
      }
    }
    return result;
  }

  /**
   *   Retrieves a TWGMonAttributeNodeList comprising a list of the immediate children of
   *   the node represented by the passed in TWGMonAttributePath for the passed-in managed objects.
   * @param objectArray Array of MOIDs of the nodes being queried.
   * @param pathInfo Path to the node whose children are being requested.
   * @param neededLocale The Locale for which node information must be presented.
   * @return A TWGMonAttributeNodeList comprising a list of the immediate children
   * of the node indicated by the passed in path for each of the passed-in managed objects.
   */
  public TWGMonAttributeNodeList getAttributeNodeList(
      long [] objectArray,
      TWGMonAttributePath pathInfo,
      Locale neededLocale
      )
  {
    // Get the attribute nodelist for the passed in item.  If this is below the root,
    // then we send a command to the client and get a list.  Otherwise, we
    // just return the 1-item root list.
    TWGMonAttributeNodeList outputNodeList = new TWGMonAttributeNodeList(neededLocale);

    // A path with zero levels asks for the root. That answer is built locally from address data,
    // and no command is sent to any client.
    if (pathInfo.getPathLevels() == 0)
    { // they are asking for a root - we will handle that and return it...
      // generate locale-dependent node name for each target object.
      TWGMonAttributeNode ourNode = new TWGMonAttributeNode(
          nlsResourcesMlb.getString(neededLocale,ROOT_QUALIFIER_KEY),
          "Director Agent",
          neededLocale, // so we can correctly qualify its name.
          2
          );
      int numSys = 0;

      String ipcPath = null;
      byte [] addrInfo = null;
      for (int index = 0;
           index < objectArray.length;
           index++ )
      {
        ipcPath = null;
        addrInfo = addressServer.getAddressInfoForMO( objectArray[index] );
        if (addrInfo != null)
        {
          TWGNativeAddressEntryShadow tmp = new TWGNativeAddressEntryShadow();
          try
          {
            tmp.initAddressEntry (addrInfo, 0, addrInfo.length);
            ipcPath = tmp.getIPCPath(); // get the IPCTransport class specific address
            if (TWGRas.isDebugEnabled(512L))
            {
              TWGRas.debugH(
                  512L,
                  "TWGMonBsmnSubSys.getAttributeNodeList: Check Moid Address - Moid = "
                      + objectArray[index] + " IPC addr = " + ipcPath
                  );
            }
            // Only systems with an address that parses are attached to the root node. The node is
            // returned only if at least one system was attached, so an empty or unreachable
            // selection gives an empty list.
            ourNode.addSystem( objectArray[index] );
            numSys++;
          }
          catch (AddressEntryFormatException aefx )
          {
            // address info is invalid in some way. skip this system
            if (TWGRas.isDebugEnabled(512L))
            {
              TWGRas.debugH(
                  512L,
                  "TWGMonBsmnSubSys.getAttributeNodeList: Unable to do AddressEntryFormat Exception"
                  );
            }
          }
        }
        else
        { // address info is null...
          TWGRas.debug(
              512L,
              "TWGMonBsmnSubSys.getAttributeNodeList: Unable to do get address blob from server"
              );
        }
        ipcPath = null;
        addrInfo = null;
      }

      if (numSys != 0)
      {
        outputNodeList.addNodeToList( ourNode );
      }
    }
    else
    { // some name further down in the tree - talk to the client.
      if (TWGRas.isDebugEnabled(512L))
      {
        TWGRas.debugH(
            512L,
            "TWGMonBsmnSubSys.getAttributeNodeList: Looks like we will be going to talk to client"
            );
      }

      if (pathInfo.getPathAtLevel( 0 ).equals( "Director Agent" ))
      {
        // One Command (256) carries the same path parameter to every system. Only its destination,
        // output and timeout change inside the loop.
        Command cmd = new Command(TWGMonBsmnConstants.TWG_NC_GET_MON_ATTR_NODE_LIST);

        // append the passed in sub-path to the outgoing command
        TWGMonBsmnAttributePath ncPath = new TWGMonBsmnAttributePath(
            pathInfo,
            neededLocale
            );
        IntelByteBuffer ncPathBuf = ncPath.getIntelByteBuffer();
        cmd.AddInputParm( ncPathBuf.GetBuffer() );

        if (TWGRas.isDebugEnabled(512L))
        {
          TWGRas.debugH(
              512L,
              "TWGMonBsmnSubSys.getAttributeNodeList: asking for path="
                  + ncPath.toString()
              );
        }

        // Now send the requests.
        String ipcPath = null;
        byte [] addrInfo = null;
        TWGMonAttributeNode aNode = null;

        for (int i = 0; i < objectArray.length; i++ )
        {
          ipcPath = null;
          addrInfo = addressServer.getAddressInfoForMO( objectArray[i] );
          if (addrInfo != null)
          {
            TWGNativeAddressEntryShadow tmp = new TWGNativeAddressEntryShadow();
            try
            {
              tmp.initAddressEntry (addrInfo, 0, addrInfo.length);
              ipcPath = tmp.getIPCPath(); // get the IPCTransport class specific address

              if (TWGRas.isDebugEnabled(512L))
              {
                TWGRas.debug(
                    512L,
                    "TWGMonBsmnSubSys.getAttributeNodeList: Get Moid Address - Moid ="
                        + objectArray[i] + " IPC addr=" + ipcPath
                    );
              }

              // now, complete constructing the command to send
              // parm was added before the exception block.

              cmd.SetDestinationAddress(
                  ipcPath + NC_MONBASE_ADDRESS_SUFFIX);
            }
            catch (AddressEntryFormatException aefx )
            {
              // address info is invalid in some way. skip this system
              // and continue to accumulate information on the other systems.
              TWGRas.error(
                  512L,
                  "TWGMonBsmnSubSys.getAttributeNodeList: Unable to do AddressEntryFormat Exception",
                  aefx
                  );
              continue;
            }

            TWGMonAttributeNodeList tempNodeList = new TWGMonAttributeNodeList(neededLocale);

            IntelByteBuffer ncPListRspBuf = null;
            TWGMonBsmnParmList ncPListRsp = null;

            // This clears the previous system's reply so that ReturnCode and OutputParm describe
            // only the current send.
            cmd.ResetOutput();
            cmd.SetTimeOut(getCmdTimeOut(objectArray[i]));
            try
            {
              if (TWGRas.isDebugEnabled(512L))
              {
                TWGRas.debugH(
                    512L,
                    "TWGMonBsmnSubSys.getAttributeNodeList: Requesting List from Client "
                    );
              }

              myServiceNode.SendCommand( cmd );

              if (cmd.ReturnCode() == 0L &&
                  cmd.NumOutputParms() > 0)
              {
                if (TWGRas.isDebugEnabled(512L))
                {
                  TWGRas.debugH(
                      512L,
                      "TWGMonBsmnSubSys.getAttributeNodeList: Processing data returned from client "
                      );
                }

                ncPListRspBuf = new IntelByteBuffer(
                    cmd.OutputParm(0)
                    );
                ncPListRsp = new TWGMonBsmnParmList(
                    ncPListRspBuf
                    );

                // Parameter 0 is the parameter list. Child nodes occupy output parameters 1
                // through getItemCount(), and each child is tagged with the moid it came from.
                for (int parm = 1;
                     parm <= ncPListRsp.getItemCount();
                     parm++)
                {
                  // the children are returned as TWGMonBsmnAttributeNodes and
                  // are converted to TWGMonAttributeNodes here
                  aNode = TWGMonBsmnAttributeNode.createMonAttributeNode(
                      cmd.OutputParm(parm), objectArray[i]
                      );
                  // The enum check applies only to leaves. Interior nodes are returned without any
                  // enum data type.
                  if (aNode.isLeaf())
                  {
                    // Ask the enum manager whether this leaf is an enum-valued attribute.
                    if(enumMgr.hasEnumStrings( ncPath, aNode.getProgrammaticName() ))
                    {
                      aNode.setEnumDataType();
                    }
                  }
                  tempNodeList.addNodeToList( aNode );
                  aNode = null;
                }
              }
              else if (cmd.ReturnCode() == 4294901762L)
              {
                TWGRas.debug(
                    512L,
                    "TWGMonBsmnSubSys.getAttributeNodeList: received CMDRET_SEND_TIMEOUT"
                    );
                incrementCmdTimeOut(objectArray[i]);
              }
              else if (cmd.ReturnCode() == 4294901761L)
              {
                // we have just tried to talk to the client without
                // appropriate credentials.
                if (TWGRas.isDebugEnabledH(512L))
                {
                  TWGRas.debugH(
                      512L,
                      "TWGMonBsmnSubSys.getAttributeNodeList: received CMDRET_SECURE_FAIL"
                      );
                }
              }
              else
              {
                TWGRas.debug(
                    512L,
                    "TWGMonBsmnSubSys.getAttributeNodeList: Error indicated in response from client. rc="
                      + Command.ReturnCodeToString(cmd.ReturnCode())
                     );
              }
            }
            catch (ServiceNodeClosedException e)
            {
              TWGRas.error(
                  512L,
                  "TWGMonBsmnSubSys.getAttributeNodeList: Service Node Closed Exception",
                  e
                  );
              serviceNodeFunctioning = false;
            }
            catch (ServiceNodeException e)
            {
              TWGRas.error(
                  512L,
                  "TWGMonBsmnSubSys.getAttributeNodeList: Service Node Exception",
                  e
                  );
              serviceNodeFunctioning = false;
            }
            catch (InterruptedException e)
            {
              TWGRas.error(
                  512L,
                  "TWGMonBsmnSubSys.getAttributeNodeList: Interrupted Exception",
                  e
                  );
            }

            // The results for each system are merged even when the send failed or timed out, in
            // which case tempNodeList is empty and the merge adds nothing.
            outputNodeList.mergeWith(tempNodeList);

            ipcPath = null;
            addrInfo = null;
            tempNodeList = null;
            ncPListRspBuf = null;
            ncPListRsp = null;
            aNode = null;
          }
          else
          {
            // address info is null...
            TWGRas.debug(
                512L,
                "TWGMonBsmnSubSys.getAttributeNodeList: Unable to do get address blob from server"
                );
          }
        }
      }
      else
      {
        if (TWGRas.isDebugEnabled(512L))
        {
          TWGRas.debugH(
              512L,
              "TWGMonBsmnSubSys.getAttributeNodeList: got called without "
                + HANDLE_PREFIX + " as root node"
              );
        }
      }
    }

    if (TWGRas.isDebugEnabled(512L))
    {
      TWGRas.debugH(
          512L,
          "TWGMonBsmnSubSys.getAttributeNodeList: node list being returned: \n"
            + outputNodeList.toString()
          );
    }

    return outputNodeList;
  }

  /**
   *  Retrieves enum strings for a specified attribute path.
   * @param pathInfo Path to the node whose enum strings are desired.
   * @param requestedLocale Locale for which enum strings will be provided.
   * @return A TWGMonEnumStrings object containing enum strings for the provided attribute path,
   * as provided by the enum manager.
   */
  public TWGMonEnumStrings getEnumStringsByLocale(
      TWGMonAttributePath pathInfo,
      Locale requestedLocale
      )
  {
    // Get the EnumString table for the passed-in path.
    return enumMgr.getEnumStringsByLocale( pathInfo, requestedLocale );
  }

  /**
   *  Retrieves name of the bundle to be used for enum strings for a specified attribute path.
   * @param pathInfo Path to the node whose enum bundle name is desired.
   * @return A String containing the name of the bundle, as provided by the enum manager.
   */
  public String getEnumBundle(
      TWGMonAttributePath pathInfo
      )
  {
    // Get the EnumString table BundleName for the passed-in path.
    return enumMgr.getEnumBundle( pathInfo );
  }

  /**
   *  Retrieves name of the threshold template filename for a specified attribute path.
   * @param pathInfo Path to the node for which a threshold template filename is desired.
   * @return A String containing the name of the filename, as provided by the enum manager.
   */
  public String getThresholdTemplateFilename(
      TWGMonAttributePath pathInfo
      )
  {
    // Get the Threshold template filename for the passed-in path.
    return enumMgr.getThresholdTemplateFilename( pathInfo );
  }

  /**
   *  Initializes handles on behalf of managed nodes representing a specified set of attributes.
   * @param pathInfo Path to the attribute rooted by the nodes for which handles are to be acquired.
   * @param objectArray Array of MOIDs for which handles will be requested.
   * @param handleArray Array in which handles are to be returned. Each element is a handle for
   * the MOID occupying the corresponding entry in objectArray.
   * @param resultArray Array in which return codes from the handle acquisition operations will be placed.
   * Each element indicates the outcome of handle acquisition for the MOID occupying the
   * corresponding entry in objectArray.
   * @return Return code from the handle acquisition operation.
   */
  public int acquireHandle(
      TWGMonAttributePath pathInfo,
      long [] objectArray,
      String [] handleArray,
      int [] resultArray
      )
  {
    int resultCode = 0;

    if (!isRoot( pathInfo.getPathAtLevel( 0 ) ) )
    {
      // no reason to talk with the client if you don't have the path.
      for (int i = 0; i < objectArray.length; i++ )
      {
        // A path outside this subsystem fails every object with 3, but the call itself still
        // returns 0.
        resultArray[i] = 3;
      }
      return resultCode; // the request itself was processed.
    }

    // SIDE EFFECT
    // add any moid that asks for a handle to the "timeout table"
    for (int i = 0;
         i < objectArray.length;
         i++)
    {
      addMoidToTimeoutTable( objectArray[i] );
    }

    // One Command (257) is built once and reused for every system. Its input parameters stay the
    // same: a one-item parameter list followed by the attribute path. Only the destination, the
    // output and the timeout change for each system.
    IntelByteBuffer ncPListBuf = null;
    Command cmd = new Command(TWGMonBsmnConstants.TWG_NC_GET_MONITOR_HANDLE);
    TWGMonBsmnParmList ncPList = null;
    // The command carries a parameter list with one attribute path; the same
    // list is sent to each subject system.
    ncPList = new TWGMonBsmnParmList(1);
    ncPListBuf = ncPList.getIntelByteBuffer();
    cmd.AddInputParm(ncPListBuf.GetBuffer());

    TWGMonBsmnAttributePath ncPath = new TWGMonBsmnAttributePath(pathInfo);
    IntelByteBuffer ncPathBuf = ncPath.getIntelByteBuffer();
    cmd.AddInputParm(ncPathBuf.GetBuffer());

    if (TWGRas.isDebugEnabled(512L))
    {
      TWGRas.debug(
          512L,
          "TWGMonBsmnSubSys.acquireHandle: Send the command to the list of systems. count ="
            + objectArray.length
           );
    }

    String tempHandle = null;
    String ipcPath = null;
    byte [] addrInfo = null;
    TWGNativeAddressEntryShadow tmp = null; // the class for building the proper object to talk to the client
    for (int i = 0; i < objectArray.length; i++ )
    {
      // the result for each object is reported through resultArray,
      // not by the return code of this method.
      resultArray[i] = 3; // initialize result code for this object

      addrInfo = addressServer.getAddressInfoForMO( objectArray[i] );
      if (addrInfo != null)
      {
        tmp = new TWGNativeAddressEntryShadow();
        try
        {
          tmp.initAddressEntry (addrInfo, 0, addrInfo.length);
          ipcPath = tmp.getIPCPath();     // get the IPCTransport class specific address

          if (TWGRas.isDebugEnabled(512L))
          {
            TWGRas.debug(
                512L,
                "TWGMonBsmnSubSys.acquireHandle: Get Moid Address - Moid ="
                    + objectArray[i]
                    + " IPC addr=" + ipcPath
                 );
          }

          cmd.SetDestinationAddress( ipcPath + NC_MONBASE_ADDRESS_SUFFIX );
        }
        catch (AddressEntryFormatException aefx )
        {
          // address info is invalid in some way; skip this object.
          TWGRas.error(
              512L,
              "TWGMonBsmnSubSys.acquireHandle: Unable to do AddressEntryFormat Exception",
              aefx
              );
          tempHandle = null;
          ipcPath = null;
          addrInfo = null;
          tmp = null;
          continue;
        }
        // Output must be cleared before each send. Otherwise ReturnCode and OutputParm could still
        // show the previous system's reply when this system is read.
        cmd.ResetOutput();
        cmd.SetTimeOut(getCmdTimeOut(objectArray[i]));
        try
        {
          myServiceNode.SendCommand( cmd );
          if (cmd.ReturnCode() == 0L &&
              cmd.NumOutputParms() >= 1)
          {
            IntelByteBuffer ncPListRspBuf = new IntelByteBuffer(
                cmd.OutputParm(0)
                );
            TWGMonBsmnParmList ncPListRsp = new TWGMonBsmnParmList(
                ncPListRspBuf
                );
            IntelByteBuffer ncHandleBuf = null;
            TWGMonBsmnHandle ncHandle = null;
            // Output parameter 0 is the parameter list, and the handle replies follow it at
            // indexes 1 through getItemCount(). Every reply updates handleArray[i] and
            // resultArray[i]. If the client returns several items, the last one decides the
            // result.
            for (int index = 0;
                 index < ncPListRsp.getItemCount();
                 index++ )
            {
              ncHandleBuf = new IntelByteBuffer(
                  cmd.OutputParm(index+1)
                  );
              ncHandle = new TWGMonBsmnHandle(
                  ncHandleBuf
                  );

              if (ncHandle.getRC() == 0)
              {
                // handles have the form NC|moid|address|clienthandle
                tempHandle =
                    HANDLE_PREFIX + HANDLE_DIVIDER
                       + objectArray[i]
                       + HANDLE_DIVIDER + ipcPath + HANDLE_DIVIDER
                       + ncHandle.getHandleAsString();

                handleArray[i] = tempHandle;

                if (TWGRas.isDebugEnabled(512L))
                {
                  TWGRas.debug(
                      512L,
                      "TWGMonBsmnSubSys.acquireHandle: got handle"
                        + tempHandle
                       );
                }

                resultArray[i] = 2;
              }
              else
              {
                handleArray[i] = null;
                if (TWGRas.isDebugEnabled(512L))
                {
                  TWGRas.debug(
                      512L,
                      "TWGMonBsmnSubSys.acquireHandle: did not get handle"
                     );
                }
                resultArray[i] = 3;
              }
              // tidy, keep it clean
              ncHandle = null;
              ncHandleBuf = null;
            }
            // tidy, keep it clean
            ncPListRsp = null;
            ncPListRspBuf = null;
          }
          else if (cmd.ReturnCode() == 4294901762L)
          {
            if (TWGRas.isDebugEnabledH(512L))
            {
              TWGRas.debugH(
                  512L,
                  "TWGMonBsmnSubSys.acquireHandle: received CMDRET_SEND_TIMEOUT"
                  );
            }
            // 13 is also what releaseHandle reports for a system that is not online. The timeout
            // for this moid is raised before the next request to it.
            resultArray[i] = 13;
            incrementCmdTimeOut(objectArray[i]);
          }
          else if (cmd.ReturnCode() == 4294901761L)
          {
            // we have just tried to talk to the client without
            // appropriate credentials.
            if (TWGRas.isDebugEnabledH(512L))
            {
              TWGRas.debugH(
                  512L,
                  "TWGMonBsmnSubSys.acquireHandle: received CMDRET_SECURE_FAIL"
                  );
            }
            resultArray[i] = 30;
          }
          else
          {
            TWGRas.debug(
                512L,
                "TWGMonBsmnSubSys.acquireHandle: ERROR - incorrect response received. "
                  + "cmd.ReturnCode() = " + Command.ReturnCodeToString(cmd.ReturnCode())
                  + " cmd.NumOutputParms() =" + cmd.NumOutputParms()
                 );
          }
        }
        catch (ServiceNodeClosedException e)
        {
          TWGRas.error(
              512L,
              "TWGMonBsmnSubSys.acquireHandle: Service Node Closed Exception",
              e
              );
          serviceNodeFunctioning = false;
        }
        catch (ServiceNodeException e)
        {
          TWGRas.error(
              512L,
              "TWGMonBsmnSubSys.acquireHandle: Service Node Exception",
              e
              );
          serviceNodeFunctioning = false;
        }
        catch (InterruptedException e)
        {
          TWGRas.error(
              512L,
              "TWGMonBsmnSubSys.acquireHandle: Interrupted Exception",
              e
              );
        }
        tempHandle = null;
        ipcPath = null;
        addrInfo = null;
        tmp = null;
      }
      else
      { // address info is null...
        TWGRas.debug(
            512L,
            "TWGMonBsmnSubSys.acquireHandle: Unable to do get address blob from server"
            );
        tempHandle = null;
        ipcPath = null;
        addrInfo = null;
        tmp = null;
      }
    }
    // tidy, keep it clean
    cmd = null;

    // failures for individual objects are recorded in resultArray.
    return resultCode;
  }

  /**
   *  Releases specified handles.
   * @param handleArray Array of handles to be released. Each element is a handle
   * for the corresponding entry in resultArray.
   * @param resultArray Array in which return codes from the handle release operations will be placed.
   * Each element indicates the outcome of handle release for the corresponding entry in handleArray.
   * @return Return code indicating the outcome of the handle release operations.
   */
  public int releaseHandle(
      String [] handleArray,
      int [] resultArray
      )
  {
    if (TWGRas.isDebugEnabled(512L))
    {
      TWGRas.entry(
          512L,
          "Entering TWGMonBsmnSubSys.releaseHandle: release handles that were in use"
          );
    }

    String tempHandle = null;
    String tempAddress = null;
    String tempClientHandle = null;
    Command cmd = null;
    TWGMonBsmnHandle ncHandle = null;
    IntelByteBuffer ncHandleBuf = null;
    IntelByteBuffer ncPListRspBuf = null;
    TWGMonBsmnParmList ncPListRsp = null;
    IntelByteBuffer ncHandleRspBuf = null;
    TWGMonBsmnHandle ncHandleRsp = null;
    for (int index = 0; index < handleArray.length; index++ )
    {
      resultArray[index] = 1; // initialize return code

      // first - make sure it is a handle that was created by this subsystem
      tempHandle = handleArray[index];
      if (isNcHandle(tempHandle))
      {
        if (TWGRas.isDebugEnabled(512L))
        {
          TWGRas.debug(
              512L,
              "TWGMonBsmnSubSys.releaseHandle: freeing handle"
                + tempHandle
              );
        }
        boolean validMoid = false;
        long moid = -1;
        String moidStr = getMoidFromHandle(tempHandle);
        // This is a reference comparison against the "" literal that getMoidFromHandle returns
        // when a divider is missing. In that case validMoid stays false and the system is treated
        // as not online.
        if (moidStr != "")
        {
          Long tempMoid = new Long(moidStr);
          moid = tempMoid.longValue();
          validMoid = true;
        }
        // Is the system on-line?
        boolean moidOnline = false;
        if (validMoid)
        {
          // Only states 4 and 5 count as online. For any other state, or when the moid cannot be
          // read from the handle, no release command is sent and the entry is set to 13.
          int moidState = stateServer.getStateInfoForMO( moid );
          switch (moidState)
          {
            case 4:
            case 5:
              moidOnline = true;
              break;
            default:
              moidOnline = false;
              break;
          }
        }
        else
        {
          moidOnline = false;
        }

        if (moidOnline)
        {
          tempAddress = getAddressFromHandle(tempHandle);
          tempClientHandle = getClientHandleFromHandle(tempHandle);
          // This parse throws NumberFormatException if the client part of the handle is not an
          // integer. Nothing in this method catches it.
          int intHandle = Integer.parseInt(tempClientHandle);

          if (TWGRas.isDebugEnabled(512L))
          {
            TWGRas.debug(
                512L,
                "TWGMonBsmnSubSys.releaseHandle: client integer handle="
                  + intHandle
                 );
          }

          cmd = new Command(TWGMonBsmnConstants.TWG_NC_RELEASE_MONITOR_HANDLE);
          cmd.SetDestinationAddress(tempAddress + NC_MONBASE_ADDRESS_SUFFIX);
          cmd.SetTimeOut(getCmdTimeOut(handleArray[index]));

          TWGMonBsmnParmList ncPList = new TWGMonBsmnParmList(1);
          IntelByteBuffer ncPListBuf = ncPList.getIntelByteBuffer();
          cmd.AddInputParm(ncPListBuf.GetBuffer());

          ncHandle = new TWGMonBsmnHandle(intHandle);
          ncHandleBuf = ncHandle.getIntelByteBuffer();
          cmd.AddInputParm(ncHandleBuf.GetBuffer());

          try
          {
            myServiceNode.SendCommand( cmd );
            // A release reply must have exactly two output parameters, the parameter list and the
            // handle. Any other count with return code 0 falls through to the error branch and
            // leaves the entry at 1.
            if (cmd.ReturnCode() == 0L &&
                cmd.NumOutputParms() == 2 ) // one for the PList, another for the handle
            {
              ncPListRspBuf = new IntelByteBuffer(
                  cmd.OutputParm(0)
                  );
              ncPListRsp = new TWGMonBsmnParmList(
                  ncPListRspBuf
                  );
              ncHandleRspBuf = new IntelByteBuffer(
                  cmd.OutputParm(1)
                  );
              ncHandleRsp = new TWGMonBsmnHandle(
                  ncHandleRspBuf
                  );

              if (ncHandleRsp.getRC() == 0)
              {
                resultArray[index] = 0;
              }
              else
              { // didn't get back the good return.
                resultArray[index] = 4;
                if (TWGRas.isDebugEnabled(512L))
                {
                  TWGRas.debug(
                      512L,
                      "TWGMonBsmnSubSys.releaseHandle: received a bad handle"
                      );
                }
              }
              ncHandleRsp = null;
              ncHandleRspBuf = null;
              ncPListRsp = null;
              ncPListRspBuf = null;
            }
            else if (cmd.ReturnCode() == 4294901762L)
            {
              TWGRas.debug(
                  512L,
                  "TWGMonBsmnSubSys.releaseHandle: received CMDRET_SEND_TIMEOUT"
                  );
              resultArray[index] = 13;
              incrementCmdTimeOut(handleArray[index]);
            }
            else if (cmd.ReturnCode() == 4294901761L)
            {
              // we have just tried to talk to the client without
              // appropriate credentials.
              if (TWGRas.isDebugEnabled(512L))
              {
                TWGRas.debug(
                    512L,
                    "TWGMonBsmnSubSys.releaseHandle: received CMDRET_SECURE_FAILURE"
                    );
              }
              resultArray[index] = 30;
            }
            else
            {
              TWGRas.debug(
                  512L,
                  "TWGMonBsmnSubSys.releaseHandle: ERROR - incorrect response "
                    + "received.  cmd.ReturnCode() ="
                    + Command.ReturnCodeToString(cmd.ReturnCode()) + " cmd.NumOutputParms() ="
                    + cmd.NumOutputParms()
                     );
            }
          }
          catch (ServiceNodeClosedException e)
          {
            TWGRas.error(
               512L,
               "TWGMonBsmnSubSys.releaseHandle: Service Node Closed Exception",
               e
               );
            serviceNodeFunctioning = false;
          }
          catch (ServiceNodeException e)
          {
            TWGRas.error(
               512L,
               "TWGMonBsmnSubSys.releaseHandle: Service Node Exception",
               e
               );
            serviceNodeFunctioning = false;
          }
          catch (InterruptedException e)
          {
            TWGRas.error(
               512L,
               "TWGMonBsmnSubSys.releaseHandle: Interrupted Exception",
               e
               );
          }
        }
        else
        {
          if (TWGRas.isDebugEnabledH(512L))
          {
            TWGRas.debugH(
               512L,
               "TWGMonBsmnSubSys.releaseHandle: skipping talking "
                  + "to not on line system. Returning self generated TWGMonRC.TIMEOUT"
               );
          }

          resultArray[index] = 13; // system not on-line
        }
      }
      else
      {
        // the handle was not created by this subsystem
        resultArray[index] = 4;
      }
      tempHandle = null;
      tempAddress = null;
      tempClientHandle = null;
      cmd = null;
      ncHandle = null;
      ncHandleBuf = null;
    }

    if (TWGRas.isDebugEnabled(512L))
    {
      TWGRas.exit(
         512L,
         "Exiting TWGMonBsmnSubSys.releaseHandle: release handles that were in use"
         );
    }

    // The return value is always 0. Per-handle outcomes are reported only through resultArray.
    return 0; // this is overall success...
  }

  /**
   *  Tells modules associated with specified handles to start monitoring their instrumented objects.
   * @param handleArray  Array of handles of the modules to start monitoring their instrumented objects.
   * Each element is a handle of the corresponding entry in resultArray.
   * @param resultArray Array in which return codes from the start monitoring operations will be placed.
   * Each element indicates the outcome of the monitoring start operation for the module identified
   * by the corresponding entry in handleArray.
   * @return Return code indicating the outcome of the overall operation.
   */
  public int startMonitor(
      String [] handleArray,
      int [] resultArray
      )
  {
    // nothing is sent to the client here; the handle is only verified
    if (TWGRas.isDebugEnabled(512L))
    {
       TWGRas.entry(
          512L,
          "Entering TWGMonBsmnSubSys.startMonitor: Start monitoring "
          );
    }
    int resultCode = 0;

    String tempHandle = null;
    for (int index = 0; index < handleArray.length; index++ )
    {
      tempHandle = handleArray[index];
      if (isNcHandle(tempHandle))
      {
        // No command is sent to the client. A handle with the right form is reported as 0, and any
        // other handle is reported as 4.
        resultArray[index] = 0;
      }
      else
      {
        // not a handle created by this subsystem
        resultArray[index] = 4;
      }
      tempHandle = null;
    }

    if (TWGRas.isDebugEnabled(512L))
    {
      TWGRas.exit(
          512L,
          "Exiting TWGMonBsmnSubSys.startMonitor: Start monitoring "
          );
    }
    return resultCode;
  }

  /**
   *  Tells TWGMonitor the metadata for a specified array of instrumented attributes accessed by their handles.
   * @param handleArray Array of handles of the modules whose attribute metadata is to be returned. All
   * handles must correspond to the same attribute of multiple instances of the management module.
   * Each element in handleArray corresponds to the same element in attributeArray.
   * @param attributePathArray Array of TWGMonAttributePaths of the attributes whose metadata is to be returned.
   * @param attributeArray Array in which the metadata are to be placed. Each element points to
   * the TWGMonAttributeMetaDataSink that is to accept the metadata for the attribute corresponding to the same element in handleArray.
   * @return Return code indicating the outcome of the overall operation; per-attribute
   * results are stored in the metadata passed to attributeArray.
   */
  public int getMetaData(
      String [] handleArray,
      TWGMonAttributePath [] attributePathArray,
      TWGMonAttributeMetaDataSink [] attributeArray
      )
  {
     if (TWGRas.isDebugEnabled(512L))
     {
        TWGRas.entry(
           512L,
           "Entering TWGMonBsmnSubSys.getMetaData()");
     }

     String tempHandle = null;
     IntelByteBuffer mybuffer = null;
     String tempAddress = null;
     String tempClientHandle = null;
     Command cmd = null;
     TWGMonBsmnParmList ncPList = null;
     IntelByteBuffer ncPListBuf = null;
     TWGMonBsmnHandle ncHandle = null;
     IntelByteBuffer ncHandleBuf = null;
     TWGMonMetaData aMData = null;
     TWGMonBsmnAttributePath abPath = null; //This will be used to find out what type of data it is

     // talk to the client(s) to get the metadata for each handle...
     for (int index = 0;
          index < handleArray.length;
          index++)
     {
        tempHandle = handleArray[index];
        // abPath is built from attributePathArray[index]. That array must therefore be at least as
        // long as handleArray.
        abPath = new TWGMonBsmnAttributePath(attributePathArray[index]);
        if (isNcHandle(tempHandle))
        {
           if (TWGRas.isDebugEnabled(512L))
           {
              TWGRas.debug(
                 512L,
                 "TWGMonBsmnSubSys.getMetaData() passed handle"
                    + tempHandle

                 );
           }
           tempAddress = getAddressFromHandle(tempHandle);
           tempClientHandle = getClientHandleFromHandle(tempHandle);
           int intHandle = Integer.parseInt(tempClientHandle);

           if (TWGRas.isDebugEnabled(512L))
           {
              TWGRas.debug(
                 512L,
                 "TWGMonBsmnSubSys.getMetaData() client integer handle="
                    + intHandle
                    );
           }

           cmd = new Command(TWGMonBsmnConstants.TWG_NC_GET_MON_ATTR_METADATA);
           cmd.SetDestinationAddress(
              tempAddress+NC_MONBASE_ADDRESS_SUFFIX
              );
           cmd.SetTimeOut( getCmdTimeOut( tempHandle ) );

           // now add the handle as a parmlist and a handle object...
           ncPList = new TWGMonBsmnParmList(1);
           ncPListBuf = ncPList.getIntelByteBuffer();
           cmd.AddInputParm(ncPListBuf.GetBuffer());

           ncHandle = new TWGMonBsmnHandle(intHandle);
           ncHandleBuf = ncHandle.getIntelByteBuffer();
           cmd.AddInputParm(ncHandleBuf.GetBuffer());
           ncHandle = null;
           ncHandleBuf = null;

           try
           {
              myServiceNode.SendCommand( cmd );
              if (cmd.ReturnCode() == 0L &&
                  cmd.NumOutputParms() == 2) // one for the PList, another for the metadata
              {
                 IntelByteBuffer ncPListRspBuf = new IntelByteBuffer(cmd.OutputParm(0));
                 TWGMonBsmnParmList ncPListRsp = new TWGMonBsmnParmList(ncPListRspBuf);

                 IntelByteBuffer ncMDataBuf = new IntelByteBuffer( cmd.OutputParm(1) );
                 TWGMonBsmnMetaData ncMData = new TWGMonBsmnMetaData(ncMDataBuf);

                 // map the client return code to a monitor return code
                 int ncRC = ncMData.getNativeRC();
                 int rc;
                 if (ncRC == 0)
                 {
                    rc = 0;
                 }
                 else if (ncRC == 8)
                 {
                    rc = 16;
                 }
                 else
                 {
                    rc = 1;
                 }
                aMData = new TWGMonMetaData(
                      rc,
                      ncMData.getDataType(),
                      ncMData.getDataRate(),
                      ncMData.getIsRecording(),
                      ncMData.getMaxRecordedPoints(),
                      ncMData.getThresholdCount(),
                      ncMData.getUnitsLabel(),
                    ncMData.getFormatStr(),
                    ncMData.getUnitsEnum()
                    );

                 //This next line determines whether the programmatic name is a valid path for enums strings
                 //if it is valid, then it will set the datatype of the TWGMonMetaData object created above
                 if(enumMgr.hasEnumStrings( abPath, abPath.getNodeName() ))
                 {
                    aMData.setEnumDataType();
                 }

                // On a timeout, a secure failure, an unexpected reply or an exception, no metadata
                // is delivered to attributeArray[index]. Only a valid reply or an invalid handle
                // calls updateMetaData.
                attributeArray[index].updateMetaData( aMData );

                ncMDataBuf = null;
                ncMData = null;
                ncPListRspBuf = null;
                ncPListRsp = null;
              }
              else if (cmd.ReturnCode() == 4294901762L)
              {
                 TWGRas.debug(
                    512L,
                    "TWGMonBsmnSubSys.getMetaData() received CMDRET_SEND_TIMEOUT"
                    );
                 incrementCmdTimeOut(handleArray[index]);
              }
              else if (cmd.ReturnCode() == 4294901761L)
              {
                 // we have just tried to talk to the client without
                 // appropriate credentials.
                 if (TWGRas.isDebugEnabled(512L))
                 {
                    TWGRas.debug(
                       512L,
                       "TWGMonBsmnSubSys.getMetaData() received CMDRET_SECURE_FAIL"
                       );
                 }
              }
              else
              {
                 TWGRas.debug(
                    512L,
                    "TWGMonBsmnSubSys.getMetaData() ERROR - incorrect response "
                       + "received.  cmd.ReturnCode() ="
                       + cmd.ReturnCode() + " cmd.NumOutputParms() ="
                       + cmd.NumOutputParms()
                    );

              }
           }
           catch (ServiceNodeClosedException e)
           {
              TWGRas.error(
                 512L,
                 "TWGMonBsmnSubSys.getMetaData() Service Node Closed Exception",
                 e
                 );
              serviceNodeFunctioning = false;
           }
           catch (ServiceNodeException e)
           {
              TWGRas.error(
                 512L,
                 "TWGMonBsmnSubSys.getMetaData() Service Node Exception",
                 e
                 );
              serviceNodeFunctioning = false;
           }
           catch (InterruptedException e)
           {
              TWGRas.error(
                 512L,
                 "TWGMonBsmnSubSys.getMetaData() Interrupted Exception",
                 e
                 );
           }
        }
        else
        {
           TWGRas.debug(
              512L,
              "TWGMonBsmnSubSys.getMetaData() passed an invalid handle="
                 + tempHandle
              );
           // no usable handle - return metadata indicating an invalid handle
           aMData = new TWGMonMetaData(4);
           attributeArray[index].updateMetaData( aMData );
        }
        // keep it clean, keep it neat, keep it healthy
        tempHandle = null;
        tempAddress = null;
        tempClientHandle = null;
        cmd = null;
        ncPList = null;
        ncPListBuf = null;
        aMData = null;
        abPath = null;

     }
     if (TWGRas.isDebugEnabled(512L))
     {
       TWGRas.exit(
          512L,
          "Exiting TWGMonBsmnSubSys.getMetaData() with rc=TWGMonRC.SUCESS"
          );
     }

     return 0;
  }

  /**
   *  Obtains data for an array of instrumented attributes designated by their handles.
   * The request is queued to the data gathering thread.
   * @param handleArray Array of handles whose instrumented attribute values are to be retrieved.
   * Each element is a handle for the module attribute stored in the corresponding element of
   * attributeArray.
   * @param attributeArray Array in which TWGMonAttributeDataSink objects to which the attribute
   * values are to be sent. Each element is a TWGMonAttributeDataSink object that is to
   * receive the values for the attribute corresponding to the same entry in handleArray.
   * @return Return code indicating the outcome of queueing the request.
   */
  public int getAttributeData(
      String [] handleArray,
      TWGMonAttributeDataSink [] attributeArray
      )
  {
    if (TWGRas.isDebugEnabled(512L))
    {
      TWGRas.entryExitH(
          512L,
          "Entering TWGMonBsmnSubSys.getAttributeData: "
              +"Enqueue Get Data Request. handle count="
          + handleArray.length
          );
    }

    int resultCode = 0;

    // The request is queued for the gatherer thread, and the return code only reflects the
    // queueing. The values reach attributeArray later, by way of getAttributeData2.
    dataGrabber.addGatherRequest(
        handleArray,
        attributeArray
        );
    return resultCode;
  }

  /**
   *  Sends an asynchronous data request for an array of instrumented attributes designated by their handles.
   * @param moid The MOID for which the returned object is for
   * @param aSystem The address of the system which we are going to to talk to for the information
   * @param handleArray Array of handles whose instrumented attribute values are to be retrieved.
   * Each element is a handle for the module attribute stored in the corresponding element of
   * attributeArray.
   * @param attributeArray Array in which TWGMonAttributeDataSink objects to which the attribute
   * values are to be sent. Each element is a TWGMonAttributeDataSink object that is to
   * receive the values for the attribute corresponding to the same entry in handleArray.
   * @return int The return code of sending the request.
   */
  public int getAttributeData2(
         long moid,
         String aSystem,
         String [] handleArray,
         TWGMonAttributeDataSink [] attributeArray
         )
  {
    if (TWGRas.isDebugEnabled(512L))
    {
      TWGRas.entryExitH(
          512L,
          "Entering TWGMonBsmnSubSys.getAttributeData2: "
              +"Get Data for "
          +aSystem+" handle count = "+handleArray.length
          );
    }

    int resultCode = 0;

    // One asynchronous command (260) carries every handle. All handles must therefore belong to
    // the system at aSystem, and the reply reaches the DataListener made for this moid and
    // attributeArray.
    Command cmd = new Command(TWGMonBsmnConstants.TWG_NC_GET_MON_ATTR_DATA, dataGrabber.new DataListener(moid, attributeArray));
    // The parameter list records how many handle parameters follow, so it is sized to
    // handleArray.length. Each handle is then added in the same order as handleArray.
    TWGMonBsmnParmList ncPList = new TWGMonBsmnParmList(handleArray.length);
    IntelByteBuffer ncPListBuf = ncPList.getIntelByteBuffer();
    cmd.AddInputParm(ncPListBuf.GetBuffer());
    String tempClientHandle = null;
    TWGMonBsmnHandle ncHandle = null;
    IntelByteBuffer ncHandleBuf = null;

    for (int index = 0;
         index < handleArray.length;
         index++)
    {
      tempClientHandle = getClientHandleFromHandle(handleArray[index]);
      int tempInt = Integer.parseInt(tempClientHandle);

      ncHandle = new TWGMonBsmnHandle(tempInt);
      ncHandleBuf = ncHandle.getIntelByteBuffer();
      cmd.AddInputParm(ncHandleBuf.GetBuffer());
      tempClientHandle = null;
      ncHandle = null;
      ncHandleBuf = null;
    }
    tempClientHandle = null;

    cmd.SetDestinationAddress(aSystem+NC_MONBASE_ADDRESS_SUFFIX);
    // The timeout is looked up by moid here, not by handle.
    cmd.SetTimeOut( getCmdTimeOut( moid ) );

    try
    {
      myServiceNode.SendAsynchCommand( cmd );
    }
    catch (ServiceNodeClosedException e)
    {
      TWGRas.error(
          512L,
          "TWGMonBsmnSubSys.getAttributeData2: Service Node Closed Exception",
          e
          );
      serviceNodeFunctioning = false;
    }
    catch (ServiceNodeException e)
    {
      TWGRas.error(
          512L,
          "TWGMonBsmnSubSys.getAttributeData2: Service Node Exception",
          e
          );
      serviceNodeFunctioning = false;
    }
    catch (InterruptedException e)
    {
      TWGRas.error(
          512L,
          "TWGMonBsmnSubSys.getAttributeData2: Interrupted Exception",
          e
          );
    }
    cmd = null;

    return resultCode;
  }

  /**
   *  Tells modules associated with specified handles to stop monitoring their instrumented objects.
   * @param handleArray Array of handles of the modules to stop monitoring their instrumented objects.
   * Each element is a handle of the corresponding entry in resultArray.
   * @param resultArray Array in which return codes from the stop monitoring operations will be placed.
   * Each element indicates the outcome of the monitoring stop operation for the module identified
   * by the corresponding entry in handleArray.
   * @return Return code indicating the outcome of the overall operation
   */
  public int stopMonitor(
      String [] handleArray,
      int [] resultArray
      )
  {
    // nothing is sent to the client here; the handle is only verified
    if (TWGRas.isDebugEnabled(512L))
    {
       TWGRas.entry(
          512L,
          "Entering TWGMonBsmnSubSys.stopMonitor: Stop monitorng "
          );
    }
    int resultCode = 0;

    String tempHandle = null;
    for (int index = 0; index < handleArray.length; index++ )
    {
      tempHandle = handleArray[index];
      if (isNcHandle(tempHandle))
      {
        // This has the same rule as startMonitor: only the form of the handle is checked, and
        // nothing is sent.
        resultArray[index] = 0;
      }
      else
      {
        // not a handle created by this subsystem
        resultArray[index] = 4;
      }
    }
    if (TWGRas.isDebugEnabled(512L))
    {
       TWGRas.exit(
          512L,
          "Exiting TWGMonBsmnSubSys.stopMonitor: Stop monitoring "
          );
    }
    return 0;
  }

  /**
   *  Tells modules associated with specified handles to start recording their
   * instrumented attribute values.
   * @param handleArray Array of handles of the modules to start recording their
   * instrumented attribute values. Each element is a handle of the corresponding
   * entry in resultArray.
   * @param startTimeArray Array in which the recording start time for each handle is placed
   * @param resultArray Array in which return codes from the start recording
   * operations will be placed.  Each element indicates the outcome of the
   * recording start operation for the module identified by the corresponding entry in handleArray.
   * @return Return code indicating the outcome of the overall operation
   */
  public int startRecording(
      String [] handleArray,
      long [] startTimeArray,
      int [] resultArray
      )
  {
    if (TWGRas.isDebugEnabled(512L))
    {
      TWGRas.entry(
          512L,
          "Entering TWGMonBsmnSubSys.startRecording: Start recording "
          );
    }
    int resultCode = 0;

    String tempHandle = null;
    String tempAddress = null;
    String tempClientHandle = null;
    Command cmd = null;
    TWGMonBsmnRecordCmd ncRCmd = null;
    IntelByteBuffer ncRCmdBuf = null;
    IntelByteBuffer ncRCmdRspBuf = null;
    TWGMonBsmnRecordCmd ncRCmdRsp = null;
    for (int index = 0;
         index < handleArray.length;
         index++ )
    {
      tempHandle = handleArray[index];
      if (isNcHandle(tempHandle))
      {
        tempAddress = getAddressFromHandle(tempHandle);
        tempClientHandle = getClientHandleFromHandle(tempHandle);
        int tempInt = Integer.parseInt(tempClientHandle);

        // send a command to the client that is executing this agent to get the recording
        // started.
        cmd = new Command(TWGMonBsmnConstants.TWG_NC_START_RECORDING);
        ncRCmd = new TWGMonBsmnRecordCmd(tempInt);
        ncRCmdBuf = ncRCmd.getIntelByteBuffer();
        cmd.AddInputParm(ncRCmdBuf.GetBuffer());

        cmd.SetDestinationAddress(
            tempAddress+NC_MONBASE_ADDRESS_SUFFIX
            );
        cmd.SetTimeOut( getCmdTimeOut( tempHandle ) );
        try
        {
          myServiceNode.SendCommand( cmd );
          if (cmd.ReturnCode() == 0L &&
              cmd.NumOutputParms() == 1 ) // carrier object for result
          {
            ncRCmdRspBuf = new IntelByteBuffer(
                cmd.OutputParm(0)
                );
            ncRCmdRsp = new TWGMonBsmnRecordCmd(
                ncRCmdRspBuf
                );
            int ncRC = ncRCmdRsp.getRC();
            if (ncRC == 0)
            {
              resultArray[index] = 0;
              // The start time is only meaningful when the client reports 0. Every other outcome
              // that sets it writes 0.
              startTimeArray[index] =  ncRCmdRsp.getTimeInMsecs();
            }
            else if (ncRC == 8)
            {
              resultArray[index] = 16;
              startTimeArray[index] =  0;
            }
            else
            {
              resultArray[index] = 1;
              startTimeArray[index] =  0;
            }

            if (TWGRas.isDebugEnabled(512L))
            {
              TWGRas.debug(
                  512L,
                  "TWGMonBsmnSubSys.startRecording() returning resultCmd rc="
                    + resultArray[index]
                  );
            }
          }
          else if (cmd.ReturnCode() == 4294901762L)
          {
            TWGRas.debug(
                512L,
                "TWGMonBsmnSubSys.startRecording: received CMDRET_SEND_TIMEOUT"
                );
            resultArray[index] = 13;
            startTimeArray[index] =  0;
            incrementCmdTimeOut(tempHandle);
          }
          else if (cmd.ReturnCode() == 4294901761L)
          {
            // we have just tried to talk to the client without
            // appropriate credentials.
            if (TWGRas.isDebugEnabled(512L))
            {
              TWGRas.debug(
                  512L,
                  "TWGMonBsmnSubSys.startRecording: received CMDRET_SECURE_FAIL"
                  );
            }
            // For a secure failure, startTimeArray[index] is not written and keeps whatever value
            // the caller passed in.
            resultArray[index] = 30;
          }
          else
          {
            TWGRas.debug(
                512L,
                "TWGMonBsmnSubSys.startRecording: ERROR - incorrect response "
                  + "received.  cmd.ReturnCode() ="
                  + Command.ReturnCodeToString(cmd.ReturnCode())
                  + " cmd.NumOutputParms() ="
                  + cmd.NumOutputParms()
                  );
            resultArray[index] = 1;
            startTimeArray[index] =  0;
          }
        }
        catch (ServiceNodeClosedException e)
        {
          TWGRas.error(
              512L,
              "TWGMonBsmnSubSys.startRecording: Service Node Closed Exception",
              e
              );
          serviceNodeFunctioning = false;
        }
        catch (ServiceNodeException e)
        {
          TWGRas.error(
              512L,
              "TWGMonBsmnSubSys.startRecording: Service Node Exception",
              e
              );
          serviceNodeFunctioning = false;
        }
        catch (InterruptedException e)
        {
          TWGRas.error(
              512L,
              "TWGMonBsmnSubSys.startRecording: Interrupted Exception",
              e
              );
        }
      }
      else
      {
        //  we could not record on this one
        resultArray[index] = 4;
        startTimeArray[index] = 0;
      }
      // keep it clean, keep it neat, keep it healthy
      tempHandle = null;
      tempAddress = null;
      tempClientHandle = null;
      cmd = null;
      ncRCmd = null;
      ncRCmdBuf = null;
      ncRCmdRspBuf = null;
      ncRCmdRsp = null;
    }
    if (TWGRas.isDebugEnabled(512L))
    {
      TWGRas.exit(
          512L,
          "Exiting TWGMonBsmnSubSys.startRecording: Start recording"
         +" with resultCode="+resultCode
         );
    }
    return resultCode;
  }

  /**
   * Queues a recorded data retrieval request to the recorded data gathering thread.
   * @param handleArray Array of handles whose instrumented attribute recorded values are to be retrieved.
   * @param attributeArray Array in which RecordingDataSink objects to
   * which the attribute recorded data values are to be sent.
   * @param  startTimeArray The array of start times for the associated recording.
   * @return Return code resulting from queueing the request, not from the retrieval itself.
   */
  public int getRecordedData(
      String [] handleArray,
      TWGMonRecordingDataSink [] attributeArray,
      long [] startTimeArray
      )
  {
    if (TWGRas.isDebugEnabled(512L))
    {
      TWGRas.entryExitH(
          512L,
          "Entering TWGMonBsmnSubSys.getRecordedData: "
              +"Enqueue Get Recorded Data Request. handle count="
          + handleArray.length
          );
    }
    int resultCode = 0;

    // The request is queued, and the data reaches the sinks later, by way of getRecordedData2.
    recordedDataGrabber.addGatherRequest(
        handleArray,
        attributeArray,
        startTimeArray
        );
    return resultCode;
  }

  /**
   *  Sends asynchronous recorded data requests for an array of instrumented attributes designated by their handles.
   * @param moid The TWGMonitor MOID for which the returned object is for
   * @param aSystem The address of the system which we are going to to talk to for the information
   * @param handleArray Array of handles whose instrumented attribute recorded values are to be retrieved.
   * @param attributeArray Array in which TWGMonRecordingDataSink objects to which the attribute
   * recorded data values are to be sent.
   * @param  timeArray The array of start times for the associated recording.
   * @return int The return code of sending the requests.
   */
  public int getRecordedData2(
         long moid,
         String aSystem,
         String [] handleArray,
             TWGMonRecordingDataSink [] attributeArray,
             long [] timeArray
         )
  {
    if (TWGRas.isDebugEnabled(512L))
    {
      TWGRas.entry(
          512L,
          "Entering TWGMonBsmnSubSys.getRecordedData2: "
              +"Get Recorded Data for "
          +aSystem+" handle count = "+handleArray.length
          );
    }
    int resultCode = 0;

    String tempClientHandle = null;
    TWGMonBsmnRecordCmd ncRCmd = null;
    IntelByteBuffer ncRCmdBuf = null;
    Command cmd = null;

    for (int index = 0;
         index < handleArray.length;
         index++)
    {
      tempClientHandle = getClientHandleFromHandle(handleArray[index]);
      int tempInt = Integer.parseInt(tempClientHandle);

      // Unlike getAttributeData2, each handle gets its own asynchronous command (267), paired with
      // its start time from timeArray[index]. Every command gets a new listener for its own
      // attribute, attributeArray[index].
      cmd = new Command(
          TWGMonBsmnConstants.TWG_NC_GET_RECORDED_DATA,
          recordedDataGrabber.new DataListener(moid, new TWGMonRecordingDataSink[] {attributeArray[index]})
          );
      ncRCmd = new TWGMonBsmnRecordCmd(
          timeArray[index],
          tempInt // client handle is an int
          );
      ncRCmdBuf = ncRCmd.getIntelByteBuffer();

      cmd.AddInputParm(ncRCmdBuf.GetBuffer());

      cmd.SetDestinationAddress(
          aSystem+NC_MONBASE_ADDRESS_SUFFIX
          );
      int cmdTimeout = getCmdTimeOut( moid );
      cmd.SetTimeOut( cmdTimeout );

      try
      {
        myServiceNode.SendAsynchCommand(
            cmd
            );
      }
      catch (ServiceNodeClosedException e)
      {
        TWGRas.error(
            512L,
            "TWGMonBsmnSubSys.getRecordedData2: Service Node Closed Exception",
            e
            );
        serviceNodeFunctioning = false;
      }
      catch (ServiceNodeException e)
      {
        TWGRas.error(
            512L,
            "TWGMonBsmnSubSys.getRecordedData2: Service Node Exception",
            e
            );
        serviceNodeFunctioning = false;
      }
      catch (InterruptedException e)
      {
        TWGRas.error(
            512L,
            "TWGMonBsmnSubSys.getRecordedData2: Interrupted Exception",
            e
            );
      }
      // keep it clean, keep it neat, keep it healthy
      tempClientHandle = null;
      ncRCmd = null;
      ncRCmdBuf = null;
      cmd = null;
   }

   if (TWGRas.isDebugEnabled(512L))
   {
      TWGRas.exit(
              512L,
              "Exiting TWGMonBsmnSubSys.getRecordedData2: "
                  +"SendAsynchCommand() with resultCode="+resultCode
             );
   }
   return resultCode;
  }

  /**
   *  Tells modules associated with specified handles to stop recording their
   * instrumented attribute values.
   * @param handleArray Array of handles of the modules to stop recording their
   * instrumented attribute values. Each element is a handle of the corresponding
   * entry in resultArray.
   * @param resultArray Array in which return codes from the stop recording
   * operations will be placed. Each element indicates the outcome of the
   * recording stop operation for the module identified by the
   * corresponding entry in handleArray.
   * @return Return code indicating the outcome of the overall operation.
   */
  public int stopRecording(
      String [] handleArray,
      int [] resultArray
      )
  {
    if (TWGRas.isDebugEnabled(512L))
    {
      TWGRas.entry(
          512L,
          "Entering TWGMonBsmnSubSys.stopRecording: Stop recording "
          );
    }

    int resultCode = 0;

    String tempHandle = null;
    String tempAddress = null;
    String tempClientHandle = null;
    Command cmd = null;
    TWGMonBsmnRecordCmd ncRCmd = null;
    IntelByteBuffer ncRCmdBuf = null;
    IntelByteBuffer ncRCmdRspBuf = null;
    TWGMonBsmnRecordCmd ncRCmdRsp = null;
    for (int index = 0;
         index < handleArray.length;
         index++ )
    {
      tempHandle = handleArray[index];
      if (isNcHandle(tempHandle))
      {
         tempAddress = getAddressFromHandle(tempHandle);
         tempClientHandle = getClientHandleFromHandle(tempHandle);
         int tempInt = Integer.parseInt(tempClientHandle);

         // send a command to the client that is executing this agent to stop the recording
         cmd = new Command(TWGMonBsmnConstants.TWG_NC_STOP_RECORDING);
         ncRCmd = new TWGMonBsmnRecordCmd(tempInt);
         ncRCmdBuf = ncRCmd.getIntelByteBuffer();
         cmd.AddInputParm(ncRCmdBuf.GetBuffer());
         cmd.SetDestinationAddress(
             tempAddress+NC_MONBASE_ADDRESS_SUFFIX
             );
         cmd.SetTimeOut( getCmdTimeOut( tempHandle ) );
         try
         {
           myServiceNode.SendCommand( cmd );
           if (cmd.ReturnCode() == 0L &&
               cmd.NumOutputParms() == 1 ) // carrier object for result
           {
             ncRCmdRspBuf = new IntelByteBuffer(
                 cmd.OutputParm(0)
                 );
             ncRCmdRsp = new TWGMonBsmnRecordCmd(
                 ncRCmdRspBuf
                 );
             int ncRC = ncRCmdRsp.getRC();
             if (ncRC == 0)
             {
               resultArray[index] = 0;
             }
             else if  (ncRC == 8)
             {
               resultArray[index] = 16;
             }
             else
             {
               resultArray[index] = 1;
             }
             if (TWGRas.isDebugEnabled(512L))
             {
              TWGRas.debug(
                  512L,
                  "TWGMonBsmnSubSys.stopRecording() returning resultCmd rc="
                    + resultArray[index]
                  );
             }
           }
           else if (cmd.ReturnCode() == 4294901762L)
           {
              TWGRas.debug(
                  512L,
                  "TWGMonBsmnSubSys.stopRecording: received CMDRET_SEND_TIMEOUT"
                  );
              resultArray[index] = 13;
              incrementCmdTimeOut(tempHandle);
            }
            else if (cmd.ReturnCode() == 4294901761L)
            {
              // we have just tried to talk to the client without
              // appropriate credentials.
              if (TWGRas.isDebugEnabled(512L))
              {
                TWGRas.debug(
                    512L,
                    "TWGMonBsmnSubSys.stopRecording: received CMDRET_SECURE_FAIL"
                    );
              }
              resultArray[index] = 30;
            }
            else
            {
               TWGRas.debug(
                   512L,
                   "TWGMonBsmnSubSys.stopRecording: ERROR - incorrect response "
                     + "received.  cmd.ReturnCode() ="
                     + Command.ReturnCodeToString(cmd.ReturnCode())
                     + " cmd.NumOutputParms() ="
                     + cmd.NumOutputParms()
                  );
               resultArray[index] = 1;
            }
         }
         catch (ServiceNodeClosedException e)
         {
           TWGRas.error(
               512L,
               "TWGMonBsmnSubSys.stopRecording: Service Node Closed Exception",
               e
               );
           serviceNodeFunctioning = false;
         }
         catch (ServiceNodeException e)
         {
          TWGRas.error(
              512L,
              "TWGMonBsmnSubSys.stopRecording: Service Node Exception",
              e
              );
          serviceNodeFunctioning = false;
         }
         catch (InterruptedException e)
         {
          TWGRas.error(
              512L,
              "TWGMonBsmnSubSys.stopRecording: Interrupted Exception",
              e
              );
         }
      }
     else
     {
        // the handle was not created by this subsystem
        resultArray[index] = 4;
     }
      tempHandle = null;
      tempAddress = null;
      tempClientHandle = null;
      cmd = null;
      ncRCmd = null;
      ncRCmdBuf = null;
      ncRCmdRspBuf = null;
      ncRCmdRsp = null;
      }
      if (TWGRas.isDebugEnabled(512L))
      {
         TWGRas.exit(
            512L,
            "Exiting TWGMonBsmnSubSys.stopRecording: Stop recording"
               +" returning resultCode="+resultCode
           );
      }
      return resultCode;
  }

  /**
   *  Directs that a specified threshold be placed on the indicated attribute of the attribute node identified by a specified path.
   * @param pathInfo Path to the attribute node on which the specified threshold is to be placed.
   * @param threshInfo Threshold to be installed.
   * @param mObjectID MOID of the Managed Object with which this threshold is associated.
   * @return Return code resulting from the threshold request.
   */
  public int setThreshold(
      TWGMonAttributePath pathInfo,
      TWGMonThreshold threshInfo,
      long mObjectID
      )
  {
          if (TWGRas.isDebugEnabledH(512L))
          {
             TWGRas.entryH(
                512L,
                "TWGMonBsmnSubSys.setThreshold() entered with threshId="
                   + threshInfo.getThreshID() + ", path=" + pathInfo.toString()
                   );
          }
          // The value 19 is returned before any work when the path's first level is not the
          // subsystem root. The same code is used when the client reports status 7.
          int resultCode = 1;

          if (!isRoot( pathInfo.getPathAtLevel( 0 ) ) )
          {
             resultCode = 19;
             return resultCode;
          }

          Command cmd = new Command(TWGMonBsmnConstants.TWG_NC_SET_THRESHOLD);

          // append the passed in sub-path to the outgoing command
          TWGMonBsmnAttributePath ncPath = new TWGMonBsmnAttributePath(
              pathInfo,
              threshInfo.getLocaleAsString()
              );
          IntelByteBuffer ncPathBuf = ncPath.getIntelByteBuffer();
          cmd.AddInputParm(ncPathBuf.GetBuffer());

          byte [] sUID = null;
          try
          {
              sUID = myServiceNode.LocalUniqueID();
           }
           catch(BadServiceNodeImplException bsnie)
           {
              TWGRas.error(
                 512L,
                 "TWGMonBsmnSubSys.setThreshold: Unable to get Server Unique ID, moid="
                    + mObjectID + " path=" + pathInfo + " BadServiceNodeImplException Exception",
                 bsnie);

              resultCode = 1;
              return resultCode;
            }
            catch(ServiceNodeException sne)
            {
               TWGRas.error(
                  512L,
                  "TWGMonBsmnSubSys.setThreshold: Unable to get Server Unique ID, moid="
                     + mObjectID + " path=" + pathInfo + " ServiceNodeException Exception",
                  sne);

               resultCode = 1;
               return resultCode;
            }

            // Grab Agent Version for Attribute if the threshold is a change-based threshold....
            long agentVer = 0;

            // The agent version is only fetched for change-based thresholds, and it defaults to 0.
            // When the server returns no value, the threshold is still sent with agent version 0.
            if (threshInfo.getChangeBased())
            {

               //Send request to Server for DataValue for Attribute
               DataValue dv = null;

               dv = attributeServer.getAttributeInfoForMO(mObjectID, "NativeMO.agentVer");

               if( dv != null)
               {
                  TWGLong l = new TWGLong();
                  // The attribute "NativeMO.agentVer" is expected to be a TWGLong. Any other
                  // DataValue type would throw ClassCastException here.
                  l = (TWGLong)dv;
                  agentVer = l.getValue();
                  if (TWGRas.isDebugEnabledH(512L))
                  {
                     TWGRas.debugH(
                        512L,
                        "TWGMonBsmnSubSys.setThreshold: Engine return agent version = " + agentVer
                           );
                  }
               }
               else
               {
                  // Log failure and continue with agent version = 0
                  TWGRas.debug(
                     512L,
                    "TWGMonBsmnSubSys.setThreshold() Engine returned NULL for the Agent Version."
                     );
               }
            }

          // Convert TWGMonThreshold in TWGMonBsmnThreshold ...
          TWGMonBsmnThreshold ncThresh = new TWGMonBsmnThreshold(
              threshInfo, // TWGMonThreshold from engine
              mObjectID,
              sUID, // TWGMonitor ServiceNode Unique ID
              agentVer //Agent Version
              );

              IntelByteBuffer ncThreshBuf = ncThresh.getIntelByteBuffer();
              cmd.AddInputParm(ncThreshBuf.GetBuffer());

              if (TWGRas.isDebugEnabledH(512L))
              {
              TWGRas.debugH(
                 512L,
                 "TWGMonBsmnSubSys.setThreshold: getting address info for passed in mOID"
                 );
              }

              // find address of system that owns this thing
              String ipcPath = null;
              byte [] addrInfo = addressServer.getAddressInfoForMO( mObjectID );
              if (addrInfo != null)
              {
                  TWGNativeAddressEntryShadow tmp = new TWGNativeAddressEntryShadow();
                  try
                  {

                     tmp.initAddressEntry (addrInfo, 0, addrInfo.length);
                     ipcPath = tmp.getIPCPath(); // get the IPCTransport class specific address

                     if (TWGRas.isDebugEnabledH(512L))
                     {
                        TWGRas.debugH(
                           512L,
                           "TWGMonBsmnSubSys.setThreshold: Get Moid Address - Moid ="
                              + mObjectID + " IPC addr=" + ipcPath
                               );
                     }

                     cmd.SetDestinationAddress( ipcPath + NC_MONBASE_ADDRESS_SUFFIX );
                     cmd.SetTimeOut( getCmdTimeOut( mObjectID ) );
                     resultCode = 1;
                  }
                  catch (AddressEntryFormatException aefx )
                  {
                     // address info is invalid in some way.
                     TWGRas.error(
                        512L,
                        "TWGMonBsmnSubSys.setThreshold: moid="
                           + mObjectID + " path=" + pathInfo
                           + " Unable to do AddressEntryFormat Exception",
                        aefx
                        );
                     resultCode = 20;
                     return resultCode;  // fail before sending the cmd
                  }

                  try
                  {

                     if (TWGRas.isDebugEnabledH(512L))
                     {
                        TWGRas.debugH(
                           512L,
                           "TWGMonBsmnSubSys.setThreshold: Send command to targeted system"
                              );
                     }
                     myServiceNode.SendCommand( cmd );
                     if (cmd.ReturnCode() == 0L && cmd.NumOutputParms() == 1 )
                     {
                        IntelByteBuffer ncThreshIDBuf = new IntelByteBuffer(
                           cmd.OutputParm(0)
                           );
                        TWGMonBsmnThresholdId ncThreshID = new TWGMonBsmnThresholdId(
                           ncThreshIDBuf
                           );

                        int ncRC = ncThreshID.getRC();
                        // Client codes are mapped as follows: 0 becomes 0, 7 becomes 19, 4 becomes
                        // 21, and any other value becomes 1.
                        switch (ncRC)
                        {
                           case 0:
                              resultCode = 0;
                              break;

                           case 7:
                              resultCode = 19;
                              break;

                           case 4:
                              resultCode = 21;
                              break;

                              default:
                                 resultCode = 1;
                        }

                        if (TWGRas.isDebugEnabledH(512L))
                        {
                           TWGRas.debugH(
                              512L,
                              "TWGMonBsmnSubSys.setThreshold: returning resultCode=" + resultCode
                              );
                        }
                     }
                     else if (cmd.ReturnCode() == 4294901762L)
                     {
                        TWGRas.debug(
                              512L,
                              "TWGMonBsmnSubSys.setThreshold: received CMDRET_SEND_TIMEOUT for moid="
                              + mObjectID + " path=" + pathInfo
                           );
                        resultCode = 13;
                        incrementCmdTimeOut( mObjectID );
                     }
                     else if (cmd.ReturnCode() == 4294901761L)
                     {
                        // we have just tried to talk to the client without
                        // appropriate credentials.
                        if (TWGRas.isDebugEnabled(512L))
                        {
                           TWGRas.debug(
                              512L,
                              "TWGMonBsmnSubSys.setThreshold: received CMDRET_SECURE_FAIL"
                              );
                        }
                        resultCode = 30;
                     }
                     else
                     {
                        TWGRas.debug(
                           512L,
                           "TWGMonBsmnSubSys.setThreshold: ERROR - incorrect response received. "
                              + "cmd.ReturnCode() = " + Command.ReturnCodeToString(cmd.ReturnCode()) +
                              " cmd.NumOutputParms() =" + cmd.NumOutputParms() + " moid="
                              + mObjectID
                              + " path=" + pathInfo
                              );
                     }
                  }
                  catch (ServiceNodeClosedException e)
                  {
                     TWGRas.error(
                        512L,
                        "TWGMonBsmnSubSys.setThreshold: Service Node Closed Exception",
                        e
                        );
                     serviceNodeFunctioning = false;
                  }
                  catch (ServiceNodeException e)
                  {
                     TWGRas.error(
                    512L,
                    "TWGMonBsmnSubSys.setThreshold: Service Node Exception",
                    e
                    );
                        serviceNodeFunctioning = false;
                     }
                     catch (InterruptedException e)
                     {
                        TWGRas.error(
                           512L,
                           "TWGMonBsmnSubSys.setThreshold: Interrupted Exception",
                           e
                           );
                     }

                     if (TWGRas.isDebugEnabledH(512L))
                     {
                        TWGRas.exitH(
                           512L,
                           "Exiting TWGMonBsmnSubSys.setThreshold"
                              );
                     }
                     return resultCode;
              }
              else
              {
                 TWGRas.debug(
                    512L,
                   "TWGMonBsmnSubSys.setThreshold: Unable to do get address blob from server for moid="
                      + mObjectID + " path=" + pathInfo);
                 resultCode = 20;
                 return resultCode;
              }
           }

  /**
   *  Deletes threshold associated with specified threshold ID and attribute node path on a given managed object.
   * @param pathInfo The specified path for the attribute on which the threshold is to be deleted.
   * @param threshID The specified threshold ID of the threshold to be deleted.
   * @param mObjectID The specified MOID of the Managed Object on which the threshold will be deleted
   * @return Return code resulting from the delete threshold request.
   */
  public int deleteThresholdID(
      TWGMonAttributePath pathInfo,
      TWGMonThresholdId threshID,
      long mObjectID
      )
  {
    if (TWGRas.isDebugEnabledH(512L))
    {
      TWGRas.entryH(
         512L,
         "TWGMonBsmnSubSys.deleteThresholdID() entered with threshId="
            + threshID.getThreshID() + ", path=" + pathInfo.toString()
         );
    }

    int resultCode = 1;

    if (!isRoot( pathInfo.getPathAtLevel( 0 ) ) )
    {
      // no reason to talk with the client if the root's not right.
      resultCode = 19;
      return resultCode;
    }

    Command cmd = new Command(TWGMonBsmnConstants.TWG_NC_DELETE_THRESHOLD_ID);

    // add in the path to the attribute
    TWGMonBsmnAttributePath ncPath = new TWGMonBsmnAttributePath(pathInfo,
                                 "en");
    IntelByteBuffer ncPathBuf = ncPath.getIntelByteBuffer();
    cmd.AddInputParm(ncPathBuf.GetBuffer());

    byte [] sUID = null;
    try
    {
      sUID = myServiceNode.LocalUniqueID();
    }
    catch(BadServiceNodeImplException bsnie)
    {
      TWGRas.error(
        512L,
        "TWGMonBsmnSubSys.deleteThresholdID: Unable to get Server Unique ID, moid="
          + mObjectID + " path=" + pathInfo + " BadServiceNodeImplException Exception",
          bsnie);

      resultCode = 1;
      return resultCode;
    }
    catch(ServiceNodeException sne)
    {
      TWGRas.error(
        512L,
        "TWGMonBsmnSubSys.deleteThresholdID: Unable to get Server Unique ID, moid="
          + mObjectID + " path=" + pathInfo + " ServiceNodeException Exception",
        sne);

      resultCode = 1;
      return resultCode;
    }

    // set up threshold id - how we represent a TWGMonitor threshId as a TWGMonBsmnThresholdId...
    TWGMonBsmnThresholdId ncThreshId = new TWGMonBsmnThresholdId(
      threshID, // TWGMonThresholdId from server
      sUID // TWGMonitor ServiceNode Unique ID
      );

    IntelByteBuffer ncThreshIdBuf = ncThreshId.getIntelByteBuffer();
    cmd.AddInputParm(ncThreshIdBuf.GetBuffer());

    if (TWGRas.isDebugEnabledH(512L))
    {
      TWGRas.debugH(
        512L,
        "TWGMonBsmnSubSys.deleteThresholdID: getting address info for passed in mOID"
      );
    }

    // find address of system that owns this thing
    String ipcPath = null;
    byte [] addrInfo = addressServer.getAddressInfoForMO( mObjectID );
    if (addrInfo != null)
    {
      TWGNativeAddressEntryShadow tmp = new TWGNativeAddressEntryShadow();
      try
      {
        tmp.initAddressEntry (addrInfo, 0, addrInfo.length);
        ipcPath = tmp.getIPCPath();    // get the IPCTransport class specific address
        // An address that parses but yields a null or empty IPC path is rejected with 20. That is
        // the same code as an unreadable address blob, and no command is sent.
        if (ipcPath == null || ipcPath.length() == 0)
        {
           // address is bad information.  return failure.
           TWGRas.debug(
               512L,
               "TWGMonBsmnSubSys.deleteThresholdID() received a NULL address for moid="
                 + mObjectID
              );
           resultCode = 20;
           ipcPath = null;
           addrInfo = null;
           cmd = null;
           ncPath = null;
           ncPathBuf = null;
           ncThreshId = null;
           ncThreshIdBuf = null;

           return resultCode; // fail before sending the cmd
        }
        if (TWGRas.isDebugEnabledH(512L))
        {
          TWGRas.debugH(
            512L,
            "TWGMonBsmnSubSys.deleteThresholdID: Get Moid Address - Moid ="
              + mObjectID + " IPC addr=" + ipcPath
            );
        }
        cmd.SetDestinationAddress( ipcPath + NC_MONBASE_ADDRESS_SUFFIX );
        cmd.SetTimeOut( getCmdTimeOut( mObjectID ) );
        resultCode = 1;
      }
      catch (AddressEntryFormatException aefx )
      {
        // address info is invalid in some way.
        TWGRas.error(
          512L,
          "TWGMonBsmnSubSys.deleteThresholdID: moid="
            + mObjectID + " path=" + pathInfo
            + " Unable to do AddressEntryFormat Exception",
          aefx
        );
        resultCode = 20;
        return resultCode;  // fail before sending the cmd
      }

      try
      {
        if (TWGRas.isDebugEnabledH(512L))
        {
          TWGRas.debugH(
            512L,
            "TWGMonBsmnSubSys.deleteThresholdID: Send command to targeted system"
          );
        }
        myServiceNode.SendCommand( cmd );
        if (cmd.ReturnCode() == 0L &&
            cmd.NumOutputParms() == 1 )
        {
          IntelByteBuffer ncThreshIDBuf = new IntelByteBuffer(
            cmd.OutputParm(0)
            );
          TWGMonBsmnThresholdId ncThreshID = new TWGMonBsmnThresholdId(
            ncThreshIDBuf
            );

          int ncRC = ncThreshID.getRC();

          // Only client codes 0 and 7 change the result. Any other code keeps the 1 set before the
          // send.
          if (ncRC == 0)
          {
            resultCode = 0;
          }
          else if (ncRC == 7)
          {
            resultCode = 19;
          }

           if (TWGRas.isDebugEnabledH(512L))
           {
             TWGRas.debugH(
               512L,
               "TWGMonBsmnSubSys.deleteThresholdID: returning resultCode="
                 + resultCode
              );
           }
           ncThreshID = null;
           ncThreshIDBuf = null;
         }
         else if (cmd.ReturnCode() == 4294901762L)
         {
           TWGRas.debug(
             512L,
             "TWGMonBsmnSubSys.deleteThresholdID: received CMDRET_SEND_TIMEOUT for moid="
               + mObjectID + " path=" + pathInfo
            );
           resultCode = 13;
           incrementCmdTimeOut( mObjectID );
        }
        else if (cmd.ReturnCode() == 4294901761L)
        {
           // we have just tried to talk to the client without
           // appropriate credentials.
           if (TWGRas.isDebugEnabled(512L))
           {
             TWGRas.debug(
               512L,
               "TWGMonBsmnSubSys.deleteThresholdID: received CMDRET_SECURE_FAIL"
              );
           }
           resultCode = 30;
        }
        else
        {
           TWGRas.debug(
             512L,
             "TWGMonBsmnSubSys.deleteThresholdID: ERROR - incorrect response received. "
               + "cmd.ReturnCode() = " + Command.ReturnCodeToString(cmd.ReturnCode()) +
               " cmd.NumOutputParms() =" + cmd.NumOutputParms() + " moid="
               + mObjectID
               + " path=" + pathInfo
            );
        }
     }
     catch (ServiceNodeClosedException e)
     {
       TWGRas.error(
         512L,
         "TWGMonBsmnSubSys.deleteThresholdID: Service Node Closed Exception",
        e
        );
       serviceNodeFunctioning = false;
    }
    catch (ServiceNodeException e)
    {
       TWGRas.error(
         512L,
         "TWGMonBsmnSubSys.deleteThresholdID: Service Node Exception",
         e
        );
        serviceNodeFunctioning = false;
      }
      catch (InterruptedException e)
      {
         TWGRas.error(
            512L,
            "TWGMonBsmnSubSys.deleteThresholdID: Interrupted Exception",
            e
            );
      }

      ipcPath = null;
      addrInfo = null;
      cmd = null;
      ncPath = null;
      ncPathBuf = null;
      ncThreshId = null;
      ncThreshIdBuf = null;

      if (TWGRas.isDebugEnabledH(512L))
      {
         TWGRas.exitH(
            512L,
            "Exiting TWGMonBsmnSubSys.deleteThresholdID"
               );
      }

      return resultCode;
  }
  else
  {
     TWGRas.debug(
        512L,
        "TWGMonBsmnSubSys.deleteThresholdID: moid="
        + mObjectID + " path=" + pathInfo
        + " Unable to do get address blob from server"
        );

     resultCode = 20;

     return resultCode;
     }
   }

  /**
   *  Gets threshold IDs associated with an attribute path.
   * @param pathInfo Path to the attribute for which the threshold IDs are to be retrieved.
   * @param mObjectID MOID of the Managed Object for which this threshold is associated.
   * @param threshIDs Vector object in which the threshold IDs are to be placed.
   * @return Return code indicating success or failure of the threshold ID retrieval operation.
   */
  public int getThresholdIDs(
        TWGMonAttributePath pathInfo,
        long mObjectID,
        Vector threshIDs
       )
  {
  	int resultCode = 1;

  	Command cmd = null;
    TWGMonBsmnAttributePath ncPath = null;
    IntelByteBuffer ncPathBuf = null;
    byte [] sUID = null;
    TWGMonBsmnThresholdId ncThreshId = null;
    IntelByteBuffer ncThreshIdBuf = null;
    String ipcPath = null;
    byte [] addrInfo = null;
    TWGNativeAddressEntryShadow tempShadow = null;

    if (!isRoot( pathInfo.getPathAtLevel( 0 ) ) )
    {
       // no reason to talk with the client if the path root is not right.
       resultCode = 19;
       return resultCode;
     }

     cmd = new Command(TWGMonBsmnConstants.TWG_NC_GET_THRESHOLD_IDS);

     ncPath = new TWGMonBsmnAttributePath(pathInfo,
                                          "en");
     ncPathBuf = ncPath.getIntelByteBuffer();
     cmd.AddInputParm(ncPathBuf.GetBuffer());

     try
     {
       sUID = myServiceNode.LocalUniqueID();
     }
     catch(BadServiceNodeImplException bsnie)
     {
       TWGRas.error(
         512L,
         "TWGMonBsmnSubSys.getThresholdIDs: Unable to get Server Unique ID, moid="
          + mObjectID + " path=" + pathInfo + " BadServiceNodeImplException Exception",
         bsnie);

       resultCode = 1;
       return resultCode;
     }
     catch(ServiceNodeException sne)
     {
       TWGRas.error(
         512L,
         "TWGMonBsmnSubSys.getThresholdIDs: Unable to get Server Unique ID, moid="
          + mObjectID + " path=" + pathInfo + " ServiceNodeException Exception",
         sne);

        resultCode = 1;
        return resultCode;
     }

     // This ID carries only the service node's unique ID, so the client can return the thresholds
     // that this server node owns.
     ncThreshId = new TWGMonBsmnThresholdId(
       sUID // TWGMonitor ServiceNode Unique ID
        );

     ncThreshIdBuf = ncThreshId.getIntelByteBuffer();
     cmd.AddInputParm(ncThreshIdBuf.GetBuffer());

     // find address of system that owns this thing
     addrInfo = addressServer.getAddressInfoForMO( mObjectID );
     if (addrInfo != null)
     {
       tempShadow = new TWGNativeAddressEntryShadow();
       try
       {
         tempShadow.initAddressEntry (addrInfo, 0, addrInfo.length);
         ipcPath = tempShadow.getIPCPath(); // get the IPCTransport specific address
         if (TWGRas.isDebugEnabledH(512L))
         {
           TWGRas.debugH(
             512L,
             "TWGMonBsmnSubSys.getThresholdIDs: Get Moid Address - Moid ="
               + mObjectID + " IPC addr=" + ipcPath
             );
         }
         cmd.SetDestinationAddress( ipcPath + NC_MONBASE_ADDRESS_SUFFIX );
         cmd.SetTimeOut( getCmdTimeOut( mObjectID ) );
         resultCode = 1;
       }
       catch (AddressEntryFormatException aefx )
       {
                 // address info is invalid in some way.
                 TWGRas.error(
                    512L,
                    "TWGMonBsmnSubSys.getThresholdIDs: Unable to do AddressEntryFormat moid="
                       + mObjectID + " path=" + pathInfo + " IPC addr=" + ipcPath + " Exception=",
                    aefx
                    );
                 resultCode = 20;
                 return resultCode;  // fail before sending the cmd
              }

              try
              {
                 myServiceNode.SendCommand( cmd );
                 if (cmd.ReturnCode() == 0L &&
                     cmd.NumOutputParms() >= 1 )
                 {
                    IntelByteBuffer ncPListBuf = new IntelByteBuffer(
                       cmd.OutputParm(0)
                       );
                    TWGMonBsmnParmList ncPList = new TWGMonBsmnParmList(
                       ncPListBuf
                       );
                    int members = ncPList.getItemCount();
                    resultCode = 0;
                    if (members > 0)
                    {
                       IntelByteBuffer ncThreshIDBuf = null;
                       TWGMonBsmnThresholdId ncThreshID = null;
                       TWGMonThresholdId threshID = null;

                       for (int i = 1;
                          i <= members;
                          i++)
                       {
                          ncThreshIDBuf = new IntelByteBuffer(
                             cmd.OutputParm(i)
                             );
                          ncThreshID = new TWGMonBsmnThresholdId(
                             ncThreshIDBuf
                             );
                          // Entries with a nonzero status are skipped silently. The method still
                          // returns 0 when some or all entries were skipped.
                          if (ncThreshID.getRC() == 0)
                          {
                             threshID = new TWGMonThresholdId(
                                ncThreshID.getThreshID(),
                                ncThreshID.getThreshCTAD()
                                );
                             threshIDs.addElement( threshID );
                          }
                          ncThreshIDBuf = null;
                          ncThreshID = null;
                          threshID = null;
                       }
                    }
                    ncPListBuf = null;
                    ncPList = null;

                    if (TWGRas.isDebugEnabledH(512L))
                    {
                       TWGRas.debugH(
                          512L,
                          "TWGMonBsmnSubSys.getThresholdIDs: found "
                              + members + " items and returning resultCode="
                             + resultCode
                          );
                    }

                 }
                 else if (cmd.ReturnCode() == 4294901762L)
                 {
                    if (TWGRas.isDebugEnabledH(512L))
                    {
                       TWGRas.debugH(
                          512L,
                          "TWGMonBsmnSubSys.getThresholdIDs: received CMDRET_SEND_TIMEOUT"
                             );
                    }
                    resultCode = 13;
                    incrementCmdTimeOut( mObjectID );
                 }
                 else if (cmd.ReturnCode() == 4294901761L)
                 {
                    // we have just tried to talk to the client without
                    // appropriate credentials.
                    if (TWGRas.isDebugEnabledH(512L))
                    {
                       TWGRas.debugH(
                          512L,
                          "TWGMonBsmnSubSys.getThresholdIDs: received CMDRET_SECURE_FAIL"
                             );
                    }
                    resultCode = 30;
                 }
                 else
                 {
                    resultCode = 1;
                    TWGRas.debug(
                       512L,
                       "TWGMonBsmnSubSys.getThresholdIDs: ERROR - incorrect response received. "
                         + "cmd.ReturnCode() = " + Command.ReturnCodeToString(cmd.ReturnCode()) +
                         " cmd.NumOutputParms() =" + cmd.NumOutputParms() + " moid="
                         + mObjectID
                         + " path=" + pathInfo
                       );
                 }
               }
               catch (ServiceNodeClosedException e)
               {
                 TWGRas.error(
                   512L,
                   "TWGMonBsmnSubSys.getThresholdIDs: Service Node Closed Exception",
                    e
                   );
                 serviceNodeFunctioning = false;
               }
               catch (ServiceNodeException e)
               {
                  TWGRas.error(
                    512L,
                    "TWGMonBsmnSubSys.getThresholdIDs: Service Node Exception",
                    e
                   );
                  serviceNodeFunctioning = false;
               }
               catch (InterruptedException e)
               {
                  TWGRas.error(
                     512L,
                     "TWGMonBsmnSubSys.getThresholdIDs: Interrupted Exception",
                     e
                     );
               }
              // everything goes bye-bye...
              cmd = null;
              ncPath = null;
              ncPathBuf = null;
              sUID = null;
              ncThreshId = null;
              ncThreshIdBuf = null;
              ipcPath = null;
              addrInfo = null;
              tempShadow = null;

              return resultCode;

        }
        else
        {
          TWGRas.debug(
             512L,
             "TWGMonBsmnSubSys.getThresholdIDs: Unable to do get address blob from server moid="
               + mObjectID + " path=" + pathInfo
             );

          resultCode = 20;

          return resultCode;

        }
  }

  /**
   * Obtains the default threshold paths for the managed object.
   * @param mObjectID the mObjectID for which default threshold paths are requested
   * @param symPaths The vector of TWGMonAttributePaths that will be filled in with the
   *                    symbolic paths to the attributes that are being returned.  The object at
   *                    position n in symPaths corresponds to the object at position n in guiPaths
   * @param guiPaths The vector of TWGMonAttributePaths that will be filled in with the
   *                    gui paths to the attributes that are being returned.
   * @return int The return code indicating the outcome of obtaining the data overall.
   */

	public int getDefaultThresholdPaths(
         long mObjectID,
         Vector symPaths,
				 Vector guiPaths
      ) {

		if (TWGRas.isDebugEnabledH(512L))
		{
			TWGRas.entryH(
				512L,
				"TWGMonBsmnSubSys.getDefaultThreshold() entered with moid=" + mObjectID);
		}
		int resultCode = 1;

	    Command cmd = null;
      String ipcPath = null;
      byte [] addrInfo = null;
      TWGNativeAddressEntryShadow tempShadow = null;

    	cmd = new Command(TWGMonBsmnConstants.TWG_NC_GET_DEFAULT_THRESHOLDS);

    	// The request has an empty parameter list and an empty attribute path, so it asks for the
    	// whole set of defaults for the system.
    	TWGMonBsmnParmList ncPListOut = new TWGMonBsmnParmList(0);

    	IntelByteBuffer ncPListOutBuf = ncPListOut.getIntelByteBuffer();
    	cmd.AddInputParm(ncPListOutBuf.GetBuffer());

      // add in an empty attribute path
      TWGMonAttributePath attribPathOut = new TWGMonAttributePath();
      TWGMonBsmnAttributePath ncPathOut = new TWGMonBsmnAttributePath(
         attribPathOut,
         Locale.getDefault()
         );
      IntelByteBuffer ncPathOutBuf = ncPathOut.getIntelByteBuffer();
      cmd.AddInputParm(ncPathOutBuf.GetBuffer());

      // find address of system that owns this thing
      addrInfo = addressServer.getAddressInfoForMO( mObjectID );
      if (addrInfo != null)
      {
         tempShadow = new TWGNativeAddressEntryShadow();
         try
         {
            tempShadow.initAddressEntry (addrInfo, 0, addrInfo.length);
            ipcPath = tempShadow.getIPCPath(); // get the IPCTransport specific address
            if (TWGRas.isDebugEnabledH(512L))
            {
              TWGRas.debugH(
                512L,
                "TWGMonBsmnSubSys.getDefaultThresholds: Get Moid Address - Moid ="
                   + mObjectID + " IPC addr=" + ipcPath
                );
            }
            cmd.SetDestinationAddress( ipcPath + NC_MONBASE_ADDRESS_SUFFIX );
            cmd.SetTimeOut( getCmdTimeOut( mObjectID ) );

            resultCode = 1;
          }
          catch (AddressEntryFormatException aefx )
          {
            // address info is invalid in some way.
            TWGRas.error(
              512L,
               "TWGMonBsmnSubSys.getDefaultThresholds:  moid="
                 + mObjectID + " IPC addr=" + ipcPath + " Unable to do AddressEntryFormat Exception",
                aefx
              );
            resultCode = 20;
            return resultCode;  // fail before sending the cmd
          }

          try
          {
            myServiceNode.SendCommand( cmd );
            if (cmd.ReturnCode() == 0L &&
               cmd.NumOutputParms() >= 1 )
            {
              IntelByteBuffer ncPListInBuf = new IntelByteBuffer(
                cmd.OutputParm(0)
                );
                TWGMonBsmnParmList ncPListIn = new TWGMonBsmnParmList(
                  ncPListInBuf
                );

                int members = ncPListIn.getItemCount();
                if (TWGRas.isDebugEnabledH(512L))
                {
                   TWGRas.debugH(
                     512L,
                     "TWGMonBsmnSubSys.getDefaultThresholdPaths() NumOutputParms="
                          + cmd.NumOutputParms() + ", parmList members=" + members
                     );
                }

                resultCode = 0;
                if (members > 0)
                {
                  IntelByteBuffer ncPathBuf = null;
                  TWGMonBsmnAttributePath ncPath = null;
                  TWGMonAttributePath tmpPath = null;
                  boolean bGuiPath = false;
                  for (int i = 1;
                     i <= members;
                     i++)
                   {
                   	if (TWGRas.isDebugEnabledH(512L))
                   	{
                        TWGRas.debugH(
                        512L,
                        "TWGMonBsmnSubSys.getDefaultThresholdPaths() recreating output parm "
                           + i
                        );
                   	}
                   	ncPathBuf = new IntelByteBuffer(
                        cmd.OutputParm(i)
                      );
                   	// Output parameters alternate symbolic path, GUI path, symbolic path and so
                   	// on. bGuiPath only flips when a path decodes to non-null, so a null entry
                   	// leaves the next entry with the same expected kind.
                   	ncPath = new TWGMonBsmnAttributePath(
                        bGuiPath, // symbolic and gui paths alternate
                      ncPathBuf
                      );
                      tmpPath = ncPath.getPath();
                      if (tmpPath != null)
                      {
                        if (!bGuiPath)
                        {
                        	symPaths.addElement(
                           	tmpPath
                           );
                        	bGuiPath = true;
                        }
                      	else
                      	{
                        	guiPaths.addElement(
                           	tmpPath
                           );
                        	bGuiPath = false;
                      	}
						}
						ncPathBuf = null;
						ncPath = null;
						tmpPath = null;
					}
					// An odd number of decoded paths leaves a symbolic path without its GUI
					// partner, and the result becomes 17. For example, three decoded paths give
					// two symbolic paths and one GUI path. The unpaired symbolic path stays in
					// symPaths.
					if (bGuiPath)
					{
						// a symbolic path was returned without its gui path
						resultCode = 17;
					}
				}
				ncPListInBuf = null;
				ncPListIn = null;
				if (TWGRas.isDebugEnabledH(512L))
				{
					TWGRas.debugH(
					512L,
					"TWGMonBsmnSubSys.getDefaultThresholds: found "
					+ members + " items and returning resultCode="
					+ resultCode
					);
				}
			}
			else if (cmd.ReturnCode() == 4294901762L)
			{
				if (TWGRas.isDebugEnabledH(512L))
				{
					TWGRas.debugH(
					512L,
					"TWGMonBsmnSubSys.getDefaultThresholds: received CMDRET_SEND_TIMEOUT"
					);
				}
				resultCode = 13;
				incrementCmdTimeOut( mObjectID );
			}
			else if (cmd.ReturnCode() == 4294901761L)
			{
				// we have just tried to talk to the client without
				// appropriate credentials.
				if (TWGRas.isDebugEnabledH(512L))
				{
					TWGRas.debugH(
					512L,
					"TWGMonBsmnSubSys.getDefaultThresholds: received CMDRET_SECURE_FAIL"
					);
				}
				resultCode = 30;
			}
			else
			{
				resultCode = 1;
				TWGRas.debug(
				512L,
				"TWGMonBsmnSubSys.getDefaultThresholds: ERROR - incorrect response received. "
				+ "cmd.ReturnCode() = " + Command.ReturnCodeToString(cmd.ReturnCode()) +
				" cmd.NumOutputParms() =" + cmd.NumOutputParms() + " moid="
				+ mObjectID
				);
			}
        }
        catch (ServiceNodeClosedException e)
        {
           TWGRas.error(
           512L,
           "TWGMonBsmnSubSys.getDefaultThresholds: Service Node Closed Exception",
           e
           );
           serviceNodeFunctioning = false;
        }
        catch (ServiceNodeException e)
        {
           TWGRas.error(
              512L,
              "TWGMonBsmnSubSys.getDefaultThresholds: Service Node Exception",
              e
             );
            serviceNodeFunctioning = false;
        }
        catch (InterruptedException e)
        {
           TWGRas.error(
              512L,
              "TWGMonBsmnSubSys.getDefaultThresholds: Interrupted Exception",
              e
              );
        }
               // everything goes bye-bye...
               cmd = null;
               ncPListOut = null;
               ncPListOutBuf = null;
               ipcPath = null;
               addrInfo = null;
               tempShadow = null;

               if (TWGRas.isDebugEnabledH(512L))
               {
                  TWGRas.exitH(
                     512L,
                     "Exiting TWGMonBsmnSubSys.getDefaultThresholds"
                        );
               }

               return resultCode;

       }
       else
       {
          TWGRas.debug(
             512L,
             "TWGMonBsmnSubSys.getDefaultThresholds:  moid="
               + mObjectID + " Unable to do get address blob from server"
             );

          resultCode = 20;

          return resultCode;

       }
	}

  /**
   *  Sends an independent command to a managed object.
   * @param pathInfo Path to the attribute for which the command is to be issued.
   * @param indepCmd The TWGMonIndepCmd indicating the command to be sent.
   * @param mObjectID MOID of the Managed Object to which this command is to be directed.
   * @return A TWGMonIndepCmd object containing the result of the command.
   */
	public TWGMonIndepCmd sendIndepCmd(
      TWGMonAttributePath pathInfo,
			TWGMonIndepCmd indepCmd,
			long mObjectID
      ) {

		if (TWGRas.isDebugEnabled(512L))
    {
    	TWGRas.debug(
        512L,
        "TWGMonBsmnSubSys.sendIndepCmd() entered"
        );
   		TWGRas.debug(
      	512L,
      	"TWGMonBsmnSubSys.sendIndepCmd() moid="
        	+ mObjectID + " pathinfo=" + pathInfo.toString()
       	);
		}
		TWGMonIndepCmd resultCmd = new TWGMonIndepCmd();
		resultCmd.setRC(1);

		if (!isRoot( pathInfo.getPathAtLevel( 0 ) ) )
		{
    	// a bad path leaves no place to send the command to
    	TWGRas.debug(
			512L,
      	"TWGMonBsmnSubSys.sendIndepCmd() passed an invalid path"
      	);
			resultCmd.setRC(19);
    	return resultCmd;
		}

		Command cmd = new Command(TWGMonBsmnConstants.TWG_NC_INDEPENDENT_CMD);

		TWGMonBsmnAttributePath ncPath = new TWGMonBsmnAttributePath(
			pathInfo,
			"en"
			);
		IntelByteBuffer ncPathBuf = ncPath.getIntelByteBuffer();
		cmd.AddInputParm(ncPathBuf.GetBuffer());

		// initialize the TWGMonBsmnIndepCmd to be sent
		byte [] sUID = null;
		try
    {
    	sUID = myServiceNode.LocalUniqueID();
    }
    catch(BadServiceNodeImplException bsnie)
    {
    	TWGRas.error(
			512L,
      "TWGMonBsmnSubSys.getThresholdIDs: Unable to get Server Unique ID, "
      	+ "BadServiceNodeImplException Exception",
      bsnie
      );
    	resultCmd.setRC(1);
    	return resultCmd;
    }
    catch(ServiceNodeException sne)
    {
    	TWGRas.error(
			512L,
      "TWGMonBsmnSubSys.getThresholdIDs: Unable to get Server Unique ID, "
        + "ServiceNodeException Exception",
      sne
      );
    	resultCmd.setRC(1);
    	return resultCmd;
    }

		TWGMonBsmnIndepCmd ncIndepCmd = new TWGMonBsmnIndepCmd(
		indepCmd,
		sUID // TWGMonitor ServiceNode Unique ID
		);

		IntelByteBuffer ncIndepCmdBuf = ncIndepCmd.getIntelByteBuffer();
		cmd.AddInputParm(ncIndepCmdBuf.GetBuffer());

		// find address of system that owns this thing
    	String ipcPath = null;
    	byte [] addrInfo = addressServer.getAddressInfoForMO( mObjectID );
    	if (addrInfo != null)
    	{
        TWGNativeAddressEntryShadow tmp = new TWGNativeAddressEntryShadow();
        try
        {
          tmp.initAddressEntry (addrInfo, 0, addrInfo.length);
          ipcPath = tmp.getIPCPath();    // get the IPCTransport specific address

          if (TWGRas.isDebugEnabled(512L))
          {
          	TWGRas.debug(
              512L,
              "TWGMonBsmnSubSys.sendIndepCmd: Get Moid Address - Moid ="
            	+ mObjectID + " IPC addr=" + ipcPath
            	);
          }

          cmd.SetDestinationAddress( ipcPath + NC_MONBASE_ADDRESS_SUFFIX );
          cmd.SetTimeOut( getCmdTimeOut( mObjectID ) );
        }
        catch (AddressEntryFormatException aefx )
        {
          // address info is invalid in some way.
          TWGRas.error(
            512L,
          	"TWGMonBsmnSubSys.sendIndepCmd: Unable to do AddressEntryFormat Exception",
            aefx
            );
          resultCmd.setRC(20);
          return resultCmd;  // fail before sending the cmd
        }

        try
        {
          if (TWGRas.isDebugEnabled(512L))
          {
          	TWGRas.debug(
          		512L,
          		"TWGMonBsmnSubSys.sendIndepCmd: Send command to targeted system"
             	);
          }
          myServiceNode.SendCommand( cmd );
          if (cmd.ReturnCode() == 0L &&
              cmd.NumOutputParms() == 1 )
          {
            IntelByteBuffer ncIndepCmdRspBuf = new IntelByteBuffer(
        		cmd.OutputParm(0)
            	);
          	TWGMonBsmnIndepCmd ncIndepCmdRsp = new TWGMonBsmnIndepCmd(
             	ncIndepCmdRspBuf
            	);

          	int ncRC = ncIndepCmdRsp.getRC();
          	// Client codes are mapped as follows: 0 copies the data array and sets 0, 7 becomes
          	// 19, and any other value becomes 1. An unexpected reply format leaves the result at
          	// 1.
          	switch (ncRC)
          	{
            	case 0:
            		resultCmd.setDataArray(ncIndepCmdRsp.getDataArray());
            		resultCmd.setRC(0);
            	break;

            	case 7:
              		resultCmd.setRC(19);
            	break;

            	default:
              	TWGRas.debug(
				512L,
                "TWGMonBsmnSubSys.sendIndepCmd: received client RC="
              	+ ncRC
              	);
              resultCmd.setRC(1);
          	}

          	ncIndepCmdRspBuf = null;
          	ncIndepCmdRsp = null;

          	if (TWGRas.isDebugEnabled(512L))
          	{
          	TWGRas.debug(
				512L,
				"TWGMonBsmnSubSys.sendIndepCmd: returning resultCmd rc="
            	+ resultCmd.getRC()
            	);
          	}

          }
          else if (cmd.ReturnCode() == 4294901762L)
          {
          TWGRas.debug(
            512L,
            "TWGMonBsmnSubSys.sendIndepCmd: received CMDRET_SEND_TIMEOUT"
            );
          resultCmd.setRC(13);
          incrementCmdTimeOut( mObjectID );
          }
          else if (cmd.ReturnCode() == 4294901761L)
          {
            // we have just tried to talk to the client without
            // appropriate credentials.
            if (TWGRas.isDebugEnabled(512L))
            {
            TWGRas.debug(
            512L,
            "TWGMonBsmnSubSys.sendIndepCmd: received CMDRET_SECURE_FAIL"
              );
            }
            resultCmd.setRC(30);
          }
          else
          {
            TWGRas.debug(
            512L,
            "TWGMonBsmnSubSys.sendIndepCmd: ERROR - incorrect response "
              + "received. cmd.ReturnCode() = "
              + cmd.ReturnCode() + " cmd.NumOutputParms() ="
              + cmd.NumOutputParms()
              );

          }
        }
        catch (ServiceNodeClosedException e)
        {
          TWGRas.error(
          	512L,
          	"TWGMonBsmnSubSys.sendIndepCmd: Service Node Closed Exception",
          	e
          	);
          serviceNodeFunctioning = false;
        }
        catch (ServiceNodeException e)
        {
          TWGRas.error(
        	512L,
          	"TWGMonBsmnSubSys.sendIndepCmd: Service Node Exception",
          	e
          	);
          serviceNodeFunctioning = false;
        }
        catch (InterruptedException e)
        {
          TWGRas.error(
        	512L,
            "TWGMonBsmnSubSys.sendIndepCmd: Interrupted Exception",
            e
            );
        }
        // keep it clean, keep it neat, keep it healthy
        cmd = null;
        ncPath = null;
        ncPathBuf = null;
        ncIndepCmd = null;
        ncIndepCmdBuf = null;

        if (TWGRas.isDebugEnabled(512L))
        {
       		TWGRas.debug(
           512L,
           "Exiting TWGMonBsmnSubSys.sendIndepCmd()"
           );
        }

        return resultCmd;

	  }
      else
      {
        TWGRas.debug(
        	512L,
          	"TWGMonBsmnSubSys.sendIndepCmd: Unable to do get address blob from server"
          	);

        resultCmd.setRC(20);

        return resultCmd;

      }
	}

   /**
    * Send a threshold event to the TWGMonitor server.
    * @param ncEvent The TWGMonBsmnThresholdEvent that represents the Threshold event we have been asked to report.
    * @return int return code to send back to the event source
    */

   public int thresholdEvent(TWGMonBsmnThresholdEvent ncEvent)
	{
       int serverRC = 0;

       TWGMonThresholdEvent event = new TWGMonThresholdEvent();

       if (TWGRas.isDebugEnabledH(512L))
       {
       TWGRas.debugH(
          512L,
          "TWGMonBsmnSubSys.thresholdEvent() received ncEvent=" + ncEvent.toString()
          );
       }

       event.setThreshIDandCTAD(
            ncEvent.getThreshID(),
            ncEvent.getThreshCTAD()
            );
       event.setDataType( ncEvent.getDataType() );
       event.setAlertType( ncEvent.getAlertType() );
       event.setManagedObjID( ncEvent.getManagedObjID() );
       event.setActualValue( ncEvent.getActualValue() );
       event.setTime( ncEvent.getTime() );
       event.setEventTime( ncEvent.getEventTime() );
       event.setDuration( ncEvent.getDuration() );
       event.setValueString( ncEvent.getThreshValueString() );
       event.setValid(true);
       // Server codes are mapped as follows: 0 stays 0, 18 becomes 13, and any other value becomes
       // 1. Returning 13 tells the event source to send the event again.
       serverRC = eventServer.reportThresholdEvent( event );
       if (serverRC == 0)
       {
         serverRC = 0;
       }
       else if (serverRC == 18)
       {
          serverRC = 13; // the event source will have to resend
       }
       else
       {
         serverRC = 1;
       }

       return serverRC;
    }

   /**
    * Send an NF threshold event to the TWGMonitor server.
    * @param nfEvent The TWGMonBsmnNFThresholdEvent that represents the Threshold event we have been asked to report.
    * @return int return code to send back to the event source
    */
   public int nfThresholdEvent(TWGMonBsmnNFThresholdEvent nfEvent)
    {
	  int serverRC = 0;
	  TWGMonNFThresholdEvent event = new TWGMonNFThresholdEvent();
      long mOID = -1;

      if (TWGRas.isDebugEnabledH(512L))
      {
         TWGRas.debugH(
            512L,
            "TWGMonBsmnSubSys.nfThresholdEvent: Entered with nfEvent="
               + nfEvent.toString()
            );
      }

      event.setTime(nfEvent.getTime());
      event.setStdAlertType(nfEvent.getStdAlertType());
      event.setAppAlertType(nfEvent.getAppAlertType());
      event.setSeverity(nfEvent.getSeverity());
      event.setAppId(nfEvent.getAppId());
      event.setText(nfEvent.getText());
      event.setParmStrings(nfEvent.getParmStrings());
	  event.setLocale(nfEvent.getLocale());
	  event.setGuiPath(nfEvent.getGuiPath());
	  event.setSymPath(nfEvent.getSymPath());

      // resolve the nfEvent's nfUID into an MOID using the server.
      long [] lUIDs = new long[1];
      // The event carries a client-side unique ID that must be turned into a managed object ID.
      // The lookup is a single-element request sent through the helper service node, not this
      // subsystem's own node.
      lUIDs[0] = nfEvent.getNFUID();

      // the helper service node talks with the server for us...
      NativeManagedObjectGetByUIDs servCMD = new NativeManagedObjectGetByUIDs( lUIDs );

      try
      {
         if (TWGRas.isDebugEnabled(512L))
         {
            TWGRas.debug(
               512L,
               "TWGMonBsmnSubSys.nfThresholdEvent: before Send command to server to resolve nfUID as hex="
                  +Long.toHexString(lUIDs[0])
               );
            TWGRas.debug(
               512L,
               "TWGMonBsmnSubSys.nfThresholdEvent: array length=" + lUIDs.length
               );
         }

         helperServiceNode.SendCommand( servCMD );
         if (TWGRas.isDebugEnabled(512L))
         {
            TWGRas.debug(
               512L,
               "TWGMonBsmnSubSys.nfThresholdEvent: after Send command to server " +
               "with command rc=" +servCMD.ReturnCode()
               );
         }
         if ( servCMD.ReturnCode() == 0L )
         {
            // now found a managed object...
            mOID = servCMD.getManagedObjectID(0);
            if (TWGRas.isDebugEnabled(512L))
            {
               TWGRas.debug(
                  512L,
                  "TWGMonBsmnSubSys.nfThresholdEvent: retrieved moid=" + mOID
                  );
            }
         }
      }
      catch (ServiceNodeClosedException e)
      {
         TWGRas.error(
            512L,
            "TWGMonBsmnSubSys.nfThresholdEvent: Service Node Closed Exception",
            e
            );
      }

      catch (ServiceNodeException e)
      {
         TWGRas.error(
            512L,
            "TWGMonBsmnSubSys.nfThresholdEvent: Service Node Exception",
            e
            );
      }

      catch (InterruptedException e)
      {
         TWGRas.error(
            512L,
            "TWGMonBsmnSubSys.nfThresholdEvent: Interrupted Exception",
            e
            );
      }

      // The value -1 is the unresolved marker. It stays in place when the lookup throws, returns a
      // nonzero code, or is never reached. The event is then not reported, and 13 asks the source
      // to resend.
      if(mOID==-1)
      {
         // We had a bad nfUID - fail out...
         TWGRas.debug(
            512L,
            "TWGMonBsmnSubSys.nfThresholdEvent: "
               + "Could not resolve a unique client ID to its server ID."
            );
         event.setValid(false);
         return 13; // must encourage a resend...
      }

      event.setMOID( mOID );

      event.setValid(true);
      // Unlike thresholdEvent, any nonzero server code maps to 1, so the source is never asked to
      // resend once the moid has been resolved.
      serverRC = monServer.reportNFThresholdEvent( event );

      if (serverRC == 0)
      {
         serverRC = 0;
      }
      else
      {
         serverRC = 1;
      }

      return serverRC;
   }

   /**
    * Send an independent threshold event to the TWGMonitor server.
    * @param indepEvent The TWGMonBsmnIndepThresholdEvent that represents the independent Threshold event we have been asked to report.
    * @return int return code to send back to the event source
    */

   public int indepThresholdEvent(TWGMonBsmnIndepThresholdEvent indepEvent)
   {
      int serverRC = 0;
      TWGMonIndepThresholdEvent event = new TWGMonIndepThresholdEvent();
   	  long mOID = -1;

   	  if (TWGRas.isDebugEnabledH(512L))
   	  {
         TWGRas.debugH(
            512L,
            "TWGMonBsmnSubSys.indepThresholdEvent: Entered with indepEvent="
               + indepEvent.toString()
            );
   	  }

   	  event.setTime(indepEvent.getTime());
   	  event.setSeverity(indepEvent.getSeverity());
   	  event.setResBundle(indepEvent.getResBundle());
   	  event.setBundleKey(indepEvent.getBundleKey());
   	  event.setParmStrings(indepEvent.getParmStrings());
   	  event.setLocale(indepEvent.getLocale());
     event.setGuiPath(indepEvent.getGuiPath());
   	  event.setSymPath(indepEvent.getSymPath());

   	  // resolve the indepEvent's nfUID into an MOID using the server.
   	  long [] lUIDs = new long[1];
   	  lUIDs[0] = indepEvent.getNFUID();

   	  // the helper service node talks with the server for us...
   	  NativeManagedObjectGetByUIDs servCMD = new NativeManagedObjectGetByUIDs( lUIDs );

   	  try
   	  {
   	     if (TWGRas.isDebugEnabled(512L))
   	     {
   	        TWGRas.debug(
   	           512L,
   	           "TWGMonBsmnSubSys.indepThresholdEvent: before Send command to server to resolve nfUID as hex="
   	              +Long.toHexString(lUIDs[0])
   	           );
   	        TWGRas.debug(
   	           512L,
   	           "TWGMonBsmnSubSys.indepThresholdEvent: array length=" + lUIDs.length
   	           );
   	     }

   	     helperServiceNode.SendCommand( servCMD );
   	     if (TWGRas.isDebugEnabled(512L))
   	     {
   	        TWGRas.debug(
   	           512L,
   	           "TWGMonBsmnSubSys.indepThresholdEvent: after Send command to server " +
   	           "with command rc=" +servCMD.ReturnCode()
   	           );
   	     }
   	     if ( servCMD.ReturnCode() == 0L )
   	     {
   	        // now found a managed object...
   	        mOID = servCMD.getManagedObjectID(0);
   	        if (TWGRas.isDebugEnabled(512L))
   	        {
   	           TWGRas.debug(
   	              512L,
   	              "TWGMonBsmnSubSys.indepThresholdEvent: retrieved moid=" + mOID
   	              );
   	        }
   	     }
   	  }
   	  catch (ServiceNodeClosedException e)
      {
         TWGRas.error(
        	512L,
            "TWGMonBsmnSubSys.indepThresholdEvent: Service Node Closed Exception",
            e
            );
   	  }

   	  catch (ServiceNodeException e)
   	  {
         TWGRas.error(
        	512L,
            "TWGMonBsmnSubSys.indepThresholdEvent: Service Node Exception",
            e
            );
   	  }

   	  catch (InterruptedException e)
   	  {
         TWGRas.error(
        	512L,
            "TWGMonBsmnSubSys.indepThresholdEvent: Interrupted Exception",
            e
            );
      }
   	  // This follows the same rule as nfThresholdEvent: if the ID is unresolved, nothing is
   	  // reported and 13 is returned so the source resends.
   	  if(mOID==-1)
   	  {
   		 // We had a bad nfUID - fail out...
         TWGRas.debug(
  	       	512L,
	        "TWGMonBsmnSubSys.indepThresholdEvent: "
	           + "Could not resolve a unique client ID to its server ID."
            );
   		 event.setValid(false);
   		 return 13; // must encourage a resend...
      }

   	  event.setMOID( mOID );

   	  event.setValid(true);
   	  serverRC = monServer.reportIndepThresholdEvent( event );

   	  if (serverRC == 0)
   	  {
   		 serverRC = 0;
   	  }
   	  else
   	  {
         serverRC = 1;
   	  }
   	  return serverRC;
   }

  		/**
  		 * The method gets passed a handle to check if the handle was made for us. The
  		 * check is that the handle is of the form:
  		 * <p>
  		 * <code>'NC' + divider + moid + divider + address + divider + handle</code>
  		 * <p>
  		 * @param handleString The handle string that is to be verified
  		 * @return <code>TRUE</code> if this was a proper handle, which is made only
  		 *         by this subsystem
  		 */
   		private boolean isNcHandle (
   		String handleString)
   		{
   			boolean haveNcHandle = false;
   			// The string is searched for three successive dividers, each search starting just
   			// after the previous one. If a divider is not found, indexOf returns -1, so the next
   			// search starts at index 0. That is why every index is checked against -1 below before
   			// the prefix is compared.
   			int firstDivider = handleString.indexOf(HANDLE_DIVIDER);
   			int secondDivider = handleString.indexOf(HANDLE_DIVIDER,
   																							firstDivider+1);
   			int thirdDivider = handleString.indexOf(HANDLE_DIVIDER,
   																							secondDivider+1);

   //---- The handle must carry our prefix and contain the three divider characters
   			if ((firstDivider != -1)
   			&& (secondDivider != -1)
   			&& (thirdDivider != -1)
   			&& (HANDLE_PREFIX.equals(handleString.substring(0, firstDivider))))
   			{
   				haveNcHandle = true;
   			}

   			return haveNcHandle;
   		}

  	/**
  	 * The method parses a handle string and returns the MOID portion of it. This
  	 * should only be called after <code>isNcHandle</code> has returned true so as to make
  	 * sure that we actually do have a handle to manipulate.
  	 * <p>
  	 * Format: <code>'NC'|MOID|IPCAddress|ClientHandle</code>
  	 * @param handleString The entire handle string being parsed
  	 * @return The MOID portion
  	 */
   		String getMoidFromHandle (
   		String handleString)
   		{
   			int firstDivider = handleString.indexOf(HANDLE_DIVIDER);
   			int secondDivider = handleString.indexOf(HANDLE_DIVIDER,
   																							firstDivider + 1);
   			int thirdDivider = handleString.indexOf(HANDLE_DIVIDER,
   																							secondDivider + 1);

   			String result;
   			if ((firstDivider != -1) && (secondDivider != -1)&& (thirdDivider != -1))
   			{
   				// For "NC|12345|addr|7" this returns "12345", the text between the first and
   				// second dividers.
   				result = handleString.substring(firstDivider + 1, secondDivider);
   			}
   			else
   			{
   				result = "";
   			}

   			return result;
   		}

   	/**
  	 * The method parses a handle string and returns the address portion of it. This
  	 * should only be called after <code>isNcHandle</code> has returned true so as to make
  	 * sure that we actually do have a handle to manipulate.
  	 * <p>
  	 * Format: <code>'NC'|MOID|IPCAddress|ClientHandle</code>
  	 * @param handleString The entire handle string being parsed
  	 * @return The address portion
  	 */
   		String getAddressFromHandle(
   		String handleString)
   		{
   			int firstDivider = handleString.indexOf(HANDLE_DIVIDER);
   			int secondDivider = handleString.indexOf(HANDLE_DIVIDER,
   																							firstDivider + 1);
   			int thirdDivider = handleString.indexOf(HANDLE_DIVIDER,
   																							secondDivider + 1);

   			String result;
   			if ((firstDivider != -1) && (secondDivider != -1)&& (thirdDivider != -1))
   			{
   				// For "NC|12345|addr|7" this returns "addr". The address cannot contain
   				// HANDLE_DIVIDER, because the third divider is taken as the end of the address.
   				result = handleString.substring(secondDivider + 1, thirdDivider);
   			}
   			else
   			{
   				result = "";
   			}

   			return result;
   		}

 	 /**
  	 * The method parses a handle string and returns the client-specific handle portion of it. This
  	 * should only be called after <code>isNcHandle</code> has returned true so as to make
  	 * sure that we actually do have a handle to manipulate. This is the last piece of the handle.
  	 * <p>
  	 * Format: <code>'NC'|MOID|IPCAddress|ClientHandle</code>
  	 * @param tempHandle The entire handle string being parsed
  	 * @return The client handle portion
  	 */
   		String getClientHandleFromHandle (
         String tempHandle)
   		{
   			int firstDivider = tempHandle.indexOf(HANDLE_DIVIDER);
   			int secondDivider = tempHandle.indexOf(HANDLE_DIVIDER, firstDivider + 1);
   			int thirdDivider = tempHandle.indexOf(HANDLE_DIVIDER, secondDivider + 1);

   			String result;
   			if ((firstDivider != -1) && (secondDivider != -1)&& (thirdDivider != -1))
   			{
   				// Everything after the third divider is returned. For "NC|12345|addr|7" that is
   				// "7", which callers pass to Integer.parseInt.
   				result = tempHandle.substring(thirdDivider+1);
   			}
   			else
   			{
   				result = "";
   			}

   			return result;
   		}

  	/**
  	 * Adds a moid to the timeout table with the default timeout if it is not
  	 * already present.
  	 * @param moid The moid to be added
  	 */
   		void addMoidToTimeoutTable (
         long moid)
   		{
   		// if the timeout table doesn't have it - it will be added with the default timeout.
   			Object sTimeout = systemTimeouts.FindObject(moid);
   			if (sTimeout == null)
   			{
   				if (TWGRas.isDebugEnabled(512L))
   				{
   					TWGRas.debug(
   						512L,
   						"TWGMonBsmnSubSys.addHandleToTimeoutTable() adding moid="
   							+ moid
   						);
   				}
   				// An existing entry is left unchanged, so a timeout that has already been raised
   				// is kept when a handle is acquired again.
   				Integer timeout = new Integer( DEFAULT_CMD_TIMEOUT );
   				systemTimeouts.InsertObject(moid, (Object) timeout);
   			}
   		}

   	/**
  	 * The following function removes a moid from the system timeout table.
  	 * @param tempHandle The entire handle string representing the moid
  	 */
   		void removeHandleFromTimeoutTable (
   		String tempHandle)
   		{
      String moidStr = getMoidFromHandle(tempHandle);
      		// This is a reference comparison against the "" literal that getMoidFromHandle returns
      		// when a divider is missing.
      		if (moidStr != "")
      		{
         		Long tempMoid = new Long( moidStr );
         		long moid = tempMoid.longValue();
         		// if the timeout table has it - remove it
         		Object sTimeout = systemTimeouts.RemoveObject(moid);
         		if (sTimeout != null)
         		{
            		if (TWGRas.isDebugEnabled(512L))
            		{
               			TWGRas.debug(
                  		512L,
                  		"TWGMonBsmnSubSys.removeHandleFromTimeoutTable() removed moid="
                    + moid
                  	);
					}
				}
         		else if (TWGRas.isDebugEnabled(512L))
         		{
		            TWGRas.debug(
		               512L,
		               "TWGMonBsmnSubSys.removeHandleFromTimeoutTable() did not find moid="
					 + moid
					);
		         }
			}
      		else if (TWGRas.isDebugEnabled(512L))
      		{
		         TWGRas.debug(
		            512L,
		            "TWGMonBsmnSubSys.removeHandleFromTimeoutTable() could not determine moid from tempHandle="
					+ tempHandle
					);

		      }
		}

	   	/**
	  	 * Gets the command timeout for the moid. If it cannot be found, an entry with
	  	 * the default timeout is created and the default timeout is returned.
	  	 * @param moid The moid whose timeout is wanted
	  	 */
   		private int getCmdTimeOut (
         long moid)
   		{
   			// The timeout table maps each moid to its command timeout in milliseconds. A moid seen
   			// for the first time gets an entry with DEFAULT_CMD_TIMEOUT, so this lookup also
   			// creates state. Each CMDRET_SEND_TIMEOUT raises the value by CMD_TIMEOUT_INCREMENT
   			// until it reaches MAX_CMD_TIMEOUT. With the shown constants that is 15000, then 30000
   			// after one timeout, and it stays at 30000 because the increment only happens while
   			// the value is below 30000.
   			int timeout = DEFAULT_CMD_TIMEOUT;
   		// if the timeout table has it - get it
   		Object sTimeout = systemTimeouts.FindObject(moid);
   		if (sTimeout != null)
   		{
      	Integer iTimeout = (Integer)sTimeout;
      	timeout = iTimeout.intValue();
   		}
   		else
   		{
      	if (TWGRas.isDebugEnabledH(512L))
      	{
         	TWGRas.debugH(
            512L,
            "TWGMonBsmnSubSys.getCmdTimeOut() creating entry and returning "
              + "default timeout since we could not find moid="
              + moid
         	);
      	}
			Integer myTimeOut = new Integer( timeout );
			systemTimeouts.InsertObject(
            	moid,
            	(Object) myTimeOut
            	);
   			}
   			return timeout;
   		}

  	   	/**
  	 * Gets the command timeout for the moid contained in the handle. If no timeout
  	 * is found for the moid, an entry with the default timeout is created. If the
  	 * moid cannot be determined, the default timeout is returned.
  	 * @param tempHandle The entire handle string representing the moid
  	 */
   		private int getCmdTimeOut (
         String tempHandle)
   		{
   			// This overload gets the moid from a handle of the form NC|moid|address|clienthandle.
   			// When the moid part cannot be found, the default is returned and nothing is stored.
   			// When the moid is found but has no entry, an entry with the default is created, as in
   			// the long overload.
   			int timeout = DEFAULT_CMD_TIMEOUT;			String moidStr = getMoidFromHandle(tempHandle);
   			// This compares by reference, not by content. It matches the "" literal that
   			// getMoidFromHandle returns when a divider is missing.
   			if (moidStr != "")
   			{
	         Long tempMoid = new Long( moidStr );
	         long moid = tempMoid.longValue();
	         // if the timeout table has it - get it
	         Object sTimeout = systemTimeouts.FindObject(moid);
	         if (sTimeout != null)
	         {
	            Integer iTimeout = (Integer)sTimeout;
	            timeout = iTimeout.intValue();
	         }
	         else
	         {
	            if (TWGRas.isDebugEnabledH(512L))
	            {
	               TWGRas.debugH(
	                  512L,
	                  "TWGMonBsmnSubSys.getCmdTimeOut() creating entry and returning default timeout since we could not find timeout for moid="
	                  + moid
	                  );
				}
	               Integer myTimeOut = new Integer( timeout );
               systemTimeouts.InsertObject(
                  moid,
                  (Object) myTimeOut
                  );
			}
		}
      else if (TWGRas.isDebugEnabledH(512L))
      {
         TWGRas.debugH(
            512L,
            "TWGMonBsmnSubSys.getCmdTimeOut() returning default timeout since we could not find tempHandle="
               + tempHandle
            );
      }

      return timeout;
   }

  	/**
  	 * Called after a timeout - increases the moid's timeout, if it is below the maximum.
  	 * @param moid The moid that needs to have its timeout incremented
  	 */
		void incrementCmdTimeOut (
      long moid
      )
		{
			// if the timeout table has it - get it
			Object sTimeout = systemTimeouts.FindObject(moid);
			if (sTimeout != null)
			{
				Integer oldTimeout = (Integer)sTimeout;
				int timeout = oldTimeout.intValue();
				// only increment if we are below the maximum...
				if (timeout < MAX_CMD_TIMEOUT)
				{
					if (TWGRas.isDebugEnabled(512L))
					{
						TWGRas.debug(
		               		512L,
		               		"TWGMonBsmnSubSys.incrementCmdTimeOut() incrementing timeout value for moid="
		               		+ moid
		               	);
					}
					// The value is only raised while it is below MAX_CMD_TIMEOUT, so with the
					// current constants one step takes 15000 to 30000 and the next timeout leaves
					// it at 30000. If CMD_TIMEOUT_INCREMENT did not divide the gap evenly, the
					// last step could overshoot MAX_CMD_TIMEOUT; for example, 15000 plus an
					// increment of 20000 would give 35000.
					timeout += CMD_TIMEOUT_INCREMENT;
					Integer newTimeout = new Integer(timeout);
					systemTimeouts.InsertObject(
		                  moid,
		                  (Object) newTimeout
		                  );
				}
				// no else - timeout has already saturated
			}
			else {
				if (TWGRas.isDebugEnabled(512L))
				{
					TWGRas.debug(
		               512L,
               			"TWGMonBsmnSubSys.incrementCmdTimeOut() could not find timeout value for moid="
		               	+ moid
		               	);
				}
				// The table has no entry for this moid, so it gets the default rather than an
				// increment. The first timeout for an unknown moid therefore does not lengthen the
				// next wait.
				Integer timeout = new Integer( DEFAULT_CMD_TIMEOUT );
					systemTimeouts.InsertObject(
         	     		moid,
       	        		(Object) timeout
     	        		);
				}
			}

  	/**
  	 * Called after a timeout - increases the timeout of the moid in the handle,
  	 * if it is below the maximum.
  	 * @param tempHandle A handle whose moid needs to have its timeout incremented
  	 */
 		void incrementCmdTimeOut (
 			String tempHandle)
 		{
			String moidStr = getMoidFromHandle(tempHandle);
			// As in getCmdTimeOut(String), this is a reference comparison against the "" literal
			// returned for a handle that lacks its dividers.
			if (moidStr != "")
			{
				Long tempMoid = new Long( moidStr );
				long moid = tempMoid.longValue();
				// if the timeout table has it - get it
				Object sTimeout = systemTimeouts.FindObject(moid);
				if (sTimeout != null)
				{
					Integer oldTimeout = (Integer)sTimeout;
					int timeout = oldTimeout.intValue();
					// only increment if we are below the maximum...
					if (timeout < MAX_CMD_TIMEOUT)
					{
						if (TWGRas.isDebugEnabled(512L))
						{
							TWGRas.debug(
							512L,
							"TWGMonBsmnSubSys.incrementCmdTimeOut() incrementing timeout value for moid="
							+ moid
							);
						}
						timeout += CMD_TIMEOUT_INCREMENT;
						Integer newTimeout = new Integer(timeout);
						systemTimeouts.InsertObject(
			                 	moid,
			                  (Object) newTimeout
			                  );

      		} // timeout is already set to max - no need to change it.
      		else if (TWGRas.isDebugEnabled(512L))
      		{
				TWGRas.debug(
					512L,
					"TWGMonBsmnSubSys.incrementCmdTimeOut() timeout value at max value for moid="
					+ moid
					);
			}
		}
		else {
			if (TWGRas.isDebugEnabled(512L))
			{
				TWGRas.debug(
						512L,
				       	"TWGMonBsmnSubSys.incrementCmdTimeOut() could not find timeout, so creating default for moid="
				         + moid
				         );
			}
			Integer timeout = new Integer( DEFAULT_CMD_TIMEOUT );
			systemTimeouts.InsertObject(
				moid,
				(Object) timeout
				);
			}
		} // no moid in the handle
  		else if (TWGRas.isDebugEnabled(512L))
      	{
			TWGRas.debug(
					512L,
					"TWGMonBsmnSubSys.incrementCmdTimeOut() could not find timeout value for moid="
					+ tempHandle
					);
		}
   	}

   	/**
  	 * Resets the moid's timeout to the default, creating the entry if there is none.
  	 * @param moid The moid that needs to have its timeout reset to the default
  	 */
   	private void resetCmdTimeOut (
         long moid)
   	{
        // The timeout is reset to the default whether or not an entry existed, so afterwards the
        // moid always has a 15000 entry.
        Object sTimeout = systemTimeouts.FindObject(moid);
        if (sTimeout != null)
        {
		if (TWGRas.isDebugEnabled(512L))
        {
			TWGRas.debug(
					512L,
					"TWGMonBsmnSubSys.resetCmdTimeOut:  called for moid=" + moid
				);
		}
	    Integer timeout = new Integer( DEFAULT_CMD_TIMEOUT );
	    systemTimeouts.InsertObject( moid, (Object) timeout );
	    }
	    else
	    {
         	if (TWGRas.isDebugEnabled(512L))
         	{
             TWGRas.debug(
                512L,
                "TWGMonBsmnSubSys.resetCmdTimeOut:  creating default timeout entry since we did not find moid="
		            + moid
		            );
         	}
         	Integer timeout = new Integer( DEFAULT_CMD_TIMEOUT );
         	systemTimeouts.InsertObject( moid, timeout );
      	}
   	}

  		/** This returns the name of the bundle holding the root qualifier.
  		 * @return A String containing the bundle name.
  		 */
   		public String getRootQualifierBundleName()
   		{
   			return(ROOT_QUALIFIER_BUNDLE_NAME);
  		}

  	/** This returns the key of the root qualifier in its bundle.
  	 * @return A String containing the key.
  	 */
  		public String getRootQualifierKey()
  		{
  			return(ROOT_QUALIFIER_KEY);
  		}

  	/** This returns the name of the root node for the tree hosted by this subsystem.
  		 * @return A String containing the root name.
  		 */
  		public String getRoot()
  		{
  			return("Director Agent");
  		}
  	/** This returns the display name of the root node for the tree hosted by this subsystem.
  		 * @param neededLocale The Locale for which root information is needed.
  		 * @return A String containing the root name for the passed-in locale.
  		 */
  		public String getDispRootName(Locale neededLocale)
  		{
  			// This loads the shared bundle on each call rather than using nlsResourcesMlb, so it
  			// also works before startup.
  			MultiLocaleBundle nlsResources = MultiLocaleBundle.getSharedBundle(ROOT_QUALIFIER_BUNDLE_NAME);
  			return(nlsResources.getString(
   				neededLocale,
   				ROOT_QUALIFIER_KEY
   			));
  		}

}
