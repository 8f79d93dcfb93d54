package com.syrerio.twg.monitor.RmonSubSys;

import com.syrerio.twg.libs.GpUtil;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.NoSuchKeyException;
import com.syrerio.twg.libs.ProgramErrorException;
import com.syrerio.twg.libs.QueueBatch;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.container.RefreshingValue;
import com.syrerio.twg.libs.container.Value;
import com.syrerio.twg.libs.container.ValueRefresher;
import com.syrerio.twg.monitor.TWGMonAttributeDataSink;
import com.syrerio.twg.monitor.TWGMonAttributeMetaDataSink;
import com.syrerio.twg.monitor.TWGMonAttributeNodeList;
import com.syrerio.twg.monitor.TWGMonAttributePath;
import com.syrerio.twg.monitor.TWGMonCurrentData;
import com.syrerio.twg.monitor.TWGMonEnumStrings;
import com.syrerio.twg.monitor.TWGMonIndepCmd;
import com.syrerio.twg.monitor.TWGMonMOAddressInfoProvider;
import com.syrerio.twg.monitor.TWGMonMOAttributeInfoProvider;
import com.syrerio.twg.monitor.TWGMonMOStateInfoProvider;
import com.syrerio.twg.monitor.TWGMonMetaData;
import com.syrerio.twg.monitor.TWGMonRecordedData;
import com.syrerio.twg.monitor.TWGMonRecordingDataSink;
import com.syrerio.twg.monitor.TWGMonSubSys;
import com.syrerio.twg.monitor.TWGMonSubSysCapabilities;
import com.syrerio.twg.monitor.TWGMonSubSysInitException;
import com.syrerio.twg.monitor.TWGMonThreshold;
import com.syrerio.twg.monitor.TWGMonThresholdEventSink;
import com.syrerio.twg.monitor.TWGMonThresholdId;

import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

/**
 * This class implements the subsystem abstract class
 */

public class RmonSubSys
    extends TWGMonSubSys
    implements SnmpAdapterConstants, RmonConstants
{
  // ----------------------------------------------------------
  // Private Constants
  // ----------------------------------------------------------

  /**
   * This is the registration file suffix.
   */
  private static final String PROPERTIES_EXTENSION = ".prop";
  
  /**
   * MIB-2 name
   */
  private static final String MIB_REGISTRATION_TREE = "1.3.6.1.2.1";
  
  
  
  // ----------------------------------------------------------
  // Private Variables
  // ----------------------------------------------------------
  
  /**
   * Object to manage SNMP stack and SnmpPeer
   */
  private SnmpAdapter iSnmp;
  
  /**
   * Table of handles for monitoring, recording, thresholds and meta data
   */
  private HandleTableForward iHt;
  
  /**
   * Table that keeps track of statistics
   */
  private StatsTable iSt;
  
  /**
   * Object that gets statistics
   */
  private GetStats iGetStats;
  
  /**
   * Number of threads to issue getnext/getbulk in parallel
   * when retrieving the MIB
   */
  private static final int GET_CHILD_THREADS = 1;

  // ----------------------------------------------------------
  // Private Variables
  // ----------------------------------------------------------

  /**
   * The Node in the DM hierarchy that is the current HelperService.
   */
  private ServiceNode helperServiceNode = null;
  
  /**
   * NLS bundle that holds the text for the MIB root.
   */
  private static final String ROOT_QUALIFIER_BUNDLE_NAME =
      "com.syrerio.twg.monitor.RmonSubSys.RmonSubSysNls";
  /**
   * The key is the MIB-2 registration tree itself, so the NLS bundle must carry an entry under
   * this exact dotted string.
   */
  private static final String ROOT_QUALIFIER_KEY = "1.3.6.1.2.1";


  // ----------------------------------------------------------
  // Constructors
  // ----------------------------------------------------------
  /**
   * CONSTRUCTOR
   */

  public RmonSubSys(TWGMonThresholdEventSink mainEventSink,
                    TWGMonMOAddressInfoProvider mainAddressSource,
		    TWGMonMOStateInfoProvider mainStateSource,
		    TWGMonMOAttributeInfoProvider mainAttributeSource)
  {

    // The super constructor stores the sources that startup reads as addressServer and
    // setThreshold reads as eventServer.
    super(mainEventSink,mainAddressSource, mainStateSource, mainAttributeSource);

    RasAdapter ra = RasAdapter.entry(this,"constructor",
                       " initialization");
    ra.exit();
  }


  // ----------------------------------------------------------
  // Public Instance Methods
  // ----------------------------------------------------------

  /**
   * This method starts up the subsystem which involves creating the
   * SNMP adapter, the stats table, the handle table and the stats getter.
   * We also stuff away the ServiceNode.  This object
   * is one which represents the entry in the DM that is this subsystem.
   * 
   * @param helperServiceNode A reference to the DM node that represents this subsystem.
   * @throws TWGMonSubSysInitException if something bad happens during startup
   */
  public void startup(ServiceNode helperServiceNode)
      throws TWGMonSubSysInitException
  {
    RasAdapter ra = RasAdapter.entry(this,"startup",
                     "initialize the RMON subsystem");
    // The node is kept before anything can fail, so it is set even when startup throws.
    this.helperServiceNode = helperServiceNode;
    try
    {
      // Order matters: the handle table and the stats getter both take the stats table, so it is
      // built before them.
      iSnmp = new SnmpAdapter(addressServer);
      iSt = new StatsTable(addressServer);
      iHt = new HandleTableForward(addressServer, iSt);
      iGetStats = new GetStats(iSt);
    }
    catch (SnmpAdapterException e)
    {
      // Only SnmpAdapterException is turned into an init failure; any other exception from these
      // constructors passes out unchanged.
      String reason = "Unable to start RMON subsystem " + e;
      ra.debug(reason);
      throw new TWGMonSubSysInitException(reason);
    }
    ra.exit();
  }


  /**
   * Shut down the subsystem.
   * 
   * <P>
   * <B>This routine must dispose of any freestanding threads the 
   * subsystem has running</B>
   *  
   */
  public void shutdown()
  {
	RasAdapter ra = RasAdapter.entry(this,"shutdown", 
	    "shutting down the object");
	// Shutdown assumes startup completed; if it did not, iGetStats is null and this call throws.
	iGetStats.terminate();
    iSnmp.closeStack();
	ra.exit();
  }
  
  /* (non-Javadoc)
   * @see com.syrerio.twg.monitor.TWGMonSubSys#reportCapabilities(com.syrerio.twg.monitor.TWGMonSubSysCapabilities)
   */
  public void reportCapabilities(TWGMonSubSysCapabilities abilities)
  {
      abilities.refreshAtServerLaunch = true;
  }


  /**
   *  Determines if this is the path that started this adapter
   *   @param testRoot     some String
   *   @return true / false
   * 
   */
  public boolean isRoot(String testRoot)
  {
    // Throws NullPointerException on a null testRoot, since equals is called on the argument.
    return testRoot.equals(RmonProperties.getRoot());
  }

  /**
   * Using the mnid, this method returns the path to the root of a
   * subtree in the managed objects attributes mib. Note that it is
   * not the actual subtree that is returned but rather the path which
   * leads the Property Editor to believe that is the case.
   * 
   *  @param mnid Id of a managed node
   *  
   *  @return  A path representing a root of an attributes mib subtree 
   *           applicable to the mnid
   *           Returns null if this subsystem is not applicable to mnid
   */
  public TWGMonAttributePath getRootForManagedObject(long mnid)
  {

    // A setDevice result of 0 means the device was reached; any other result makes this subsystem
    // not applicable and null is returned.
    return iSnmp.setDevice(mnid) == 0? RmonUtil.stringToPath(RmonProperties.getRoot()) : null;
  }


  /**
   * Collects the child nodes below the given path for each managed object
   * whose device can be set, discovering them in parallel through a queue
   * of GetChildQElement's, and returns them in a TWGMonAttributeNodeList.
   * 
   * @param mnids            the managed objects of interest
   * @param pathinfo         the path whose children are wanted
   * @param locale           the locale of the request
   *
   * @return the list of nodes found
   *
   */

  public TWGMonAttributeNodeList getAttributeNodeList(long[] mnids, 
        TWGMonAttributePath pathinfo, Locale locale)
  {

    // Each managed object gets its own SnmpAdapter built with the request locale, so the shared
    // iSnmp device setting is left alone.
    RasAdapter ra = RasAdapter.entry(this, "getAttributeNodeList", 
                                     "get list of nodes in hierarchy");

    TWGMonAttributeNodeList aNodeList = new TWGMonAttributeNodeList(locale);
    // One worker thread, with the idle timeout given in milliseconds (60000 is one minute).
    QueueBatch aGetChildQueue = new QueueBatch("MIB path discovery",
                 GET_CHILD_THREADS, true, 60000);

    // Only the leaf of the path is used as the starting OID
    String path = RmonUtil.pathToString(pathinfo);

    for(int i = 0; i < mnids.length; i++)
    {
      try{
        // A managed object whose adapter cannot be created is logged and skipped, so the list
        // simply lacks its nodes.
        SnmpAdapter anSnmp = new SnmpAdapter(addressServer, locale);
        if(0 == anSnmp.setDevice(mnids[i]))
        {
          aGetChildQueue.enqueue(
                 new GetChildQElement(aNodeList, 
                                      mnids[i], anSnmp, path));
        }
      }
      catch (SnmpAdapterException e){
        ra.debug("SnmpAdapter cannot use server: " + addressServer);
      }
    }
  
    // Blocks until every queued discovery finishes, so aNodeList is complete before it is
    // returned.
    aGetChildQueue.waitForIdle();

    if (ra.isReg())
    {
      ra.debug("" + aNodeList);
    }
    ra.exit();
    return aNodeList;
  }


  /**
   * Return the enumeration of potential values for the datapoint.
   * This subsystem defines no enumerations.
   * @param pathInfo TWGMonAttributePath pointing to  data point of interest
   * @param locale of the request
   * 
   * @return null since there are no enumerations
   *
   */
  public TWGMonEnumStrings getEnumStringsByLocale(TWGMonAttributePath pathInfo, Locale locale)   
  {
    return null;
  }


  /**
   * Return the bundle that defines the enumerations for this data point
   * @param pathInfo TWGMonAttributePath pointing to  data point of interest
   * @return null since no enumerations are defined for this attribute
   */
  public String getEnumBundle(TWGMonAttributePath pathInfo)
  {
    return null;
  }


  /**
   * Returns the name of the threshold template file for the given path.
   * If the path starts at the MIB-2 registration tree, the filename is
   * the leaf of the path followed by the properties extension.  Note: This
   * method simply returns the filename of the template.  It does not
   * actually read the file and create an array of
   * TWGMonThresholdTemplate objects.
   *  
   * @param pathinfo    an attributes path
   * 
   * @return the name of the file uniquely referencing the template.
   * @return null if the path is not under the MIB-2 registration tree
   */
  public String getThresholdTemplateFilename(TWGMonAttributePath pathinfo)
  {
    RasAdapter ra = RasAdapter.entry(this,"getThresholdTemplateFilename",
    "see if we have a threshold template");
    String filename = null;
    // A path with no levels, or one whose first level is not the MIB-2 tree, gets no template and
    // null is returned.
    if (pathinfo.getPathLevels() > 0 
          && pathinfo.getPathAtLevel(0).equals(MIB_REGISTRATION_TREE))
    {
      // The leaf is used: for a path "1.3.6.1.2.1" / "16" the filename is "16.prop".
      filename = pathinfo.getPathAtLevel(pathinfo.getPathLevels() - 1);
      filename = filename + PROPERTIES_EXTENSION;
    }
    ra.exit();
    return filename;
  }


  /**
   * Make a string handle for the given path and each given mnid that
   * uniquely identifies that path.  Store the handle in the handle
   * table, and also store the handle in handles at the same index.
   * 
   * @param pathinfo        the path of interest
   * @param mnids           an array of nodeids representing the MO
   * @param handles         storage for the handles
   * @param resultArray     storage for the result of each handle
   * @return 0
   * 
   */
  public int acquireHandle(TWGMonAttributePath pathinfo, long[] mnids, 
                  String[] handles, int[] resultArray)
  {
    RasAdapter ra = RasAdapter.entry(this,"acquireHandle",
    "assign a path/system handle for each valid system");

    for ( int i = 0; i < mnids.length; i++)
    {
      // handles and resultArray must be at least as long as mnids; each index i is filled for
      // mnids[i].
      handles[i] = Handle.make(mnids[i], pathinfo);
      // The handle is added with a second argument of true, and the add result goes through the
      // acquire-specific mapping, where 0 becomes 2, not 0.
      resultArray[i] = RmonUtil.xlateSsa(iHt.add(handles[i],true).getRc());
    }
    
    ra.exit();
    return 0;
  }


  /**
   * Delete handle-path pairs from the handle table
   * @param handles  the array of handles
   * @param results  the array of results where values of zero indicate
   *     a successful result
   * 
   * @return 0 
   * 
  */
  public int releaseHandle(String[] handles, int[] results)
  {
    RasAdapter ra = RasAdapter.entry(this,"releaseHandle",
    "remove access handle and return success");
    // The per-handle results are copied into the caller's results array.
    int[] deleted = iHt.delete(handles);
    System.arraycopy(deleted, 0, results, 0, deleted.length);
    ra.exit();
    return 0;
  }


  /**
   * Set up library and local data to be able to monitor the given statistics.  
   * The handle and resultArray must be of the same size.
   * The indicies of the object arrays correspond.  For example,
   * the object identified by handleArray[3] has its result stored
   * in resultArray[3].
   * 
   * @param handleArray      a non-null, nonempty array of handles 
   * @param resultArray      for each handle in the handleArray, the result as a TWGMonParms constant
   * @return 0
   */
  public int startMonitor(String[] handleArray, int[] resultArray)
  {
    RasAdapter ra = RasAdapter.entry(this, "startMonitoring","starts monitoring");
    for(int i = 0; i < handleArray.length; i ++)
    {
      int rc;
      try
      {
        // 1020 selects the monitoring table; the same handle with 1021, 1022 or 1023 addresses the
        // recording, threshold and meta data tables.
        String handle = Handle.setType(handleArray[i], 1020);
        rc = iHt.add(handle);
        // look for a stat already held for this handle in another table
        Stat aStat = getStat(handle, 1020); 
        // The set replaces whatever add stored with a fresh RefreshingValue, whose Stat is then
        // synced with the stat found above.
        iHt.set(handle, new RefreshingValue());          
        ((Stat) ((RefreshingValue)iHt.get(handle).getValue()).
                getValue()).sync(aStat);
        ra.debugH( "i=" + i + " rc=" + rc);
      }

      catch(ProgramErrorException ex)
      {
        // An unreadable handle maps to 1010 and a missing table key maps to 1012; xlateSs reports
        // 1012 through its default code.
        rc = 1010;
      }
      catch (NoSuchKeyException ex2)
      {
        rc = 1012;
      }
      
      resultArray[i] = RmonUtil.xlateSs(rc);
    }
    ra.exit();
    return 0;
  }


  /**
   * Delete the handle and path from the table
   * of systems that are monitored.  Deleting an already deleted
   * entity is harmless - the delete just fails.
   * 
   * @param handleArray      a non-null, nonempty array of handles 
   * @param resultArray      for each handle in the handleArray, the result as a TWGMonParms constant
   * @return 0
   * 
   */
  public int stopMonitor(String[] handleArray, int[] resultArray)
  {
    RasAdapter ra = RasAdapter.entry(this,"stopMonitoring",
          "stops monitoring if no longer used");
    String[] handles = Handle.setType(handleArray, 1020);
    // As in releaseHandle, the translated codes are copied into the caller's array.
    int[] translated = RmonUtil.xlateSs(iHt.delete(handles));
    System.arraycopy(translated, 0, resultArray, 0, translated.length);
    ra.exit();
    return 0;
  }


  /**
   * Establish ability to accumulate data.  Each handle is added to the
   * recording table, a stat already held for it in another table is looked up,
   * and a stats recorder is built and synchronized with that stat.
   * 
   * @param handleArray      a non-null, nonempty array of handles 
   * @param startTimeArray   a non-null, nonempty array that will
   *        contain the time that the recording was started.
   * @param resultArray      for each handle in the handleArray, the result as a TWGMonParms constant
   * @return 0
   * 
   */
  public int startRecording(String[] handleArray, long[] startTimeArray,
  		                    int[] resultArray)
  {
    RasAdapter ra = RasAdapter.entry(this, "startRecording",
         "starts accumulating data", true);
    // Every handle gets the same start time, taken once before the loop.
    long now = GpUtil.now();  // approximation -- time of the first collection
    // The loop is driven by startTimeArray, so handleArray and resultArray must be at least as
    // long.
    for(int i = 0; i < startTimeArray.length; i ++)
    {
      startTimeArray[i] = now;
      int rc;
      try
      {	
        String handle = Handle.setType(handleArray[i], 
       		                           1021);
        rc = iHt.add(handle);
        Stat aStat = getStat(handle, 1021);


        // The recorder holds RmonProperties.getSamples() samples; its Stat is synced with a
        // monitoring or threshold stat found before it was created.
        iHt.set(handle, new StatsRecorder(RmonProperties.getSamples()));
        ((Stat) ((StatsRecorder)iHt.get(handle).
                getValue()).getValue()).sync(aStat);
      }
      catch(ProgramErrorException ex)
      {
        rc = 1010;
      }
      catch (NoSuchKeyException ex2)
      {
        rc = 1012;
      }
      resultArray[i] = RmonUtil.xlateSs(rc);
    }
    ra.exit();
    return 0;
  }


  /**
   * Whip through the handles, retrieving the StatsRecorder kept for each
   * in the handle table.  For each recorded sample at or after the start
   * time, extract the current data and add it to the TWGMonRecordedData
   * object, which is then passed to the corresponding data sink.
   * 
   * @param handleArray      a non-null, nonempty array of handles 
   * @param dataCollectorArray   a non-null, nonempty array of objects
   *        where every element corresponds to data collector
   * @param startTimeArray   the time from which recorded data is wanted
   * @return 0
   * 
   * <P>
   * <B>An exception should never be thrown by a subsystem programmer 
   * to indicate an error.  Exceptions this call raises will manifest themselves
   * as TWGMonSubSysAbort exceptions in the client
   * </B>
   * 
   */
  public int getRecordedData(String[] handleArray, 
                             TWGMonRecordingDataSink[] dataCollectorArray,
                             long[] startTimeArray)
  {
    RasAdapter ra = RasAdapter.entry(this, "getRecordedData",
             "gets recorded data", true);
    Stat aStat = null;
    String handle = null;
    
    String[] handles = Handle.setType(handleArray, 1021);
    
    HandleTable.Result[] results = iHt.get(handles);
    ra.debugH( "handle table=" + iHt);
    
    for (int i = 0; i < results.length; i++)
    {
      int rc = results[i].getRc();
      // The initial code is replaced by setRC below once rc is known to be final.
      TWGMonRecordedData aRd =
          new TWGMonRecordedData(RmonUtil.xlateSsr(rc), GpUtil.now());
      try
      {
        handle = Handle.setType(handleArray[i], 1021);
      }
      catch (ProgramErrorException e)
      {
        rc = 1010;
      }

      if (rc == 0)
      {
        // The result of getMode is not used.
        OidNames.getMode(Handle.getGoodPath(handle));
        StatsRecorder aSr = (StatsRecorder) results[i].getValue();

        Object[] aObjs = aSr.get();
        // Only samples at or after this caller's start time are sent; -1 means none qualify.
        int startIndex = StatsRecorder.findStartIndex(aObjs, startTimeArray[i]);

        // -1 means there is no sample to report
        if (startIndex != -1)
        {
          for (int j = startIndex; j < aObjs.length; j ++)
          {
            StatsRecorder.MinStat aMinStat = (StatsRecorder.MinStat) aObjs[j];
            // Every sample is converted through the recorder's current MibStat, using each
            // sample's own time stamp and value.
            aRd.addPoint(((MibStat) ((Stat) (aSr.getValue())).getStat()).
                    extractCd(aMinStat.getTimeStamp(),
                            aMinStat.getValue()));
          }
        }
      }
      aRd.setRC(RmonUtil.xlateSsr(rc));
      // A sink is updated for every handle, including failed ones, so each sink sees an RC.
      dataCollectorArray[i].updateRecordedData(aRd);
    }
    ra.exit();
    return 0;
  }



  /**
   * Delete all accumulating of data for the given handles by deleting
   * them from the recording handle table.
   *  
   * @param handleArray      a non-null, nonempty array of handles 
   * @param results          for each handle in the handleArray, the result as a TWGMonParms constant
   * @return 0
   * 
   */
  public int stopRecording(String[] handleArray, int[] results)
  {
    RasAdapter ra = RasAdapter.entry(this, "stopRecording",
           "stops accumulating and discards data", true);
    String[] handles = Handle.setType(handleArray, 1021);
    // The translated results are copied into the caller's array.
    int[] translated = RmonUtil.xlateSs(iHt.delete(handles));
    System.arraycopy(translated, 0, results, 0, translated.length);
    ra.exit();
    return 0;
  }


  /**
   * Monitor the given threshold info.  Make a cache of thresholds, validate
   * the data type of the added threshold against the attribute, and add the
   * threshold to the cache.
   * 
   * @param pathinfo      the MO of interest
   * @param threshInfo    the threshold to be monitored
   * @param mnid          references the MO
   * @return the result translated to a TWGMonParms constant
   */
  public int setThreshold(TWGMonAttributePath pathinfo, 
  	           TWGMonThreshold threshInfo, long mnid)
  {
    ThresholdTable tTable = null;
    RasAdapter ra = RasAdapter.entry(this, "setThreshold","monitor specified thresholds");
    
    
    // 1022 selects the threshold table, keyed per managed object and path.
    String handle = Handle.make(mnid, pathinfo,1022);
    
    int rc = iHt.add(handle);
    
    if (rc == 0)
    {
      boolean num;

      HandleTable.Result aResult = iHt.get(handle);

      // An existing ThresholdTable is reused, and its number type is taken from the stat it holds.
      if (aResult.getRc() == 0)
      {
        tTable = (ThresholdTable) aResult.getValue();
        num = tTable.getValue() instanceof NumberStat;
      }
      else
      {
        // The temporary add with true stores the SnmpType for the path, used only to learn if it
        // is numeric before the entry is replaced.
        iHt.add(handle, true);
        // and see if it's a number type
        num = 
            ((SnmpType) iHt.get(handle).getValue()).isNumber();
        // now whip this out and stuff in a real cache of thresholds
        iHt.delete(handle);

        tTable = new ThresholdTable(mnid, eventServer);
      
        try
        {
          iHt.set(handle, tTable, num); 
        }
        catch (NoSuchKeyException e)
        {
          rc = 1012;
        }
        
        // synchronize with a stat already held for this handle in another table
        ((Stat) tTable.getValue()).sync(getStat(handle, 1022));
      }
                                            
      // The threshold data type must match the attribute: 1 for numeric, 2 otherwise. On a
      // mismatch the handle is removed if it holds no thresholds, and 1013 is reported.
      if(threshInfo.getDataType() != (num ? 1 : 2))
      {
        if (tTable.isEmpty())
        {
          iHt.remove(handle);
        }
        rc = 1013;
      }
      else
      {
        // Don't care about getting an old value.
        tTable.put(new Integer(threshInfo.getThreshID()), 
                 Threshold.Make(threshInfo));  
      }
    }  
		
    if(ra.isReg())
    {
      ra.debug("handle=" +          handle +
               " threshold table=" + iHt + 
               " thresholdID table=" + tTable +
               " threshold =" + threshInfo +
               " rc =" + rc);
    }
    ra.exit();   
    return RmonUtil.xlateSst(rc);
  }
  
  
  /**
   * Remove a threshold from the library.  Delete the handle if the
   * number of thresholds is empty. 
   * 
   * @param pathinfo    the pathinfo containing the handle 
   * @param threshID    identifies the threshold that monitoring is to be stopped 
   * @param mnid        references the MO
   * @return the result translated to a TWGMonParms constant
   */
  public int deleteThresholdID(TWGMonAttributePath pathinfo, 
                       TWGMonThresholdId threshID, long mnid)
  {
    RasAdapter ra = RasAdapter.entry(this, "deleteThresholds",
    "remove specified thresholds");

    String handle = Handle.make(mnid, pathinfo, 1022);
    HandleTable.Result aResult = iHt.get(handle);    
    int result = aResult.getRc();
    if(result == 0)
    {
      ThresholdTable tTable = (ThresholdTable) aResult.getValue();
      // An unknown threshold ID gives 1012, but the emptiness check still runs and can remove the
      // handle.
      if(tTable.remove(new Integer(threshID.getThreshID())) == null)
      {
        result = 1012;
      }
      // When the last threshold goes, the handle goes too, so a later setThreshold builds a new
      // table.
      if (tTable.isEmpty())
      {
        iHt.remove(handle);
      } 
    }
  
    ra.exit();
    return RmonUtil.xlateSst(result);
  }


  /**
   * vector  to store all the IDs in the table at the position
   * for the given handle
   * @param pathinfo the pathinfo containing the handle 
   * @return 0 operation completed.  Always
   */
    public int getThresholdIDs(TWGMonAttributePath pathinfo, long mnid, 
                                                      Vector vector)
  {
    RasAdapter ra = RasAdapter.entry(this,"get threshold IDs",
     "get all threshold IDs for a path");
    // Handles not found leave vector untouched, and 0 is still returned.
    HandleTable.Result aResult = iHt.get(Handle.make(mnid, pathinfo, 1022));
    int result = aResult.getRc();
    if(result == 0)
    {

      ThresholdTable tTable = (ThresholdTable)aResult.getValue();

      Enumeration tEnum = tTable.keys();
      while(tEnum.hasMoreElements())
      {
        vector.addElement(tEnum.nextElement());
      }
    }
    ra.exit();
    return 0;
  }


  /**
   * Return the default locations for thresholds on the managed object
   * for the mnid.  This subsystem provides none.
   *    
   * @param mObjectID identifies the managed object
   * @param segments the paths
   * @param values the values associated with paths
   * @return 1 always, since no defaults are offered
   * 
   */
  public int getDefaultThresholdPaths(long mObjectID, Vector segments,
     Vector values)
  {
    // We have no default locations to offer.
    return 1;
  }


  /**
   * Get the results of the data collection.  For each handle, the current
   * data is extracted from the monitored stat and passed to the corresponding
   * data sink, or a TWGMonCurrentData carrying the error code if there is none.
   * 
   * @param handleArray     the handles of the monitored objects
   * @param attributeArray  the sinks receiving the current data
   * @return 0
   * 
   * <P>
   * <B>An exception should never be thrown by a subsystem programmer 
   * to indicate an error.  Exceptions this call raises will manifest themselves
   * as TWGMonSubSysAbort exceptions in the client</B>
   */
  public int getAttributeData(String[] handleArray,
                                      TWGMonAttributeDataSink[] attributeArray)
  {
    Object aCd = null;
    
    RasAdapter ra = RasAdapter.entryH(this, "getAttributeData",
       "gets monitored data");
    
    String[] handles = Handle.setType(handleArray, 1020);
    HandleTable.Result[] result = iHt.get(handles);
    
    if (ra.isHigh())
    {
      ra.debugH("Monitor table=" + iHt + 
          "\nhandleArray=" + handles +
          "\nStats table=" + iGetStats.getStatsTable());
    }
    
    for (int i = 0; i < result.length; i++)
    {
      int rc = result[i].getRc();
      // Only a successful lookup holds a Value, so the stat is read only when rc is 0.
      Stat aStat = rc == 0 ? (Stat) ((Value) result[i].getValue()).getValue() : null;
      MibStat aMibStat = rc == 0 ? (MibStat) aStat.getStat() : null;
      if (rc == 0 && aMibStat == null)
      {
        ra.debugH("Empty MibStat for handle: " + handles[i]);
        // 21 marks a stat that has no data yet; xlateHtRc maps it to 17.
        rc = 21;
      }
      else if (rc == 0)
      {
        aCd = aMibStat.extractCd(aStat.getTimeStamp(),
                aStat.getValue());
      }
      // Current data is sent only when rc is 0; otherwise the sink gets just the translated code.
      attributeArray[i].updateCurrentData((TWGMonCurrentData) (rc == 0 ? aCd :
                new TWGMonCurrentData(RmonUtil.xlateHtRc(rc))));
      if (ra.isHigh())
      {
        ra.debugH(" i=" + i + 
                " rc=" + rc + 
                " current data=" + aCd);
      }
    }
    ra.exitH();
    return 0;
  }


  /**
   * Get metadata information for the statistics object
   * identified by the given handle.  The handle translates into an SnmpType
   * held in the handle table, from which the meta data is built.
   * 
   * @param handles        the array of handles
   * @param paths          the paths associated with the handles
   * @param attributes     where the meta data associated with the handles
   *                       are stored
   * 
   * @return 0
   * 
   * <P>
   * <B>An exception should never be thrown by a subsystem programmer 
   * to indicate an error.  Exceptions this call raises will manifest themselves
   * as TWGMonSubSysAbort exceptions in the client</B>
   */
  public int getMetaData(String[] handles, 
                         TWGMonAttributePath[] paths, 
                         TWGMonAttributeMetaDataSink[] attributes)
  {
    RasAdapter ra = RasAdapter.entry(this,"getMetaData",
        "gets set-up information");
    HandleTable.Result aResult = null;
    for (int i = 0; i < handles.length; i++)
    {
      int rc;
      TWGMonMetaData aMd;
      try
      {
        // 1023 selects the meta data table, whose entries hold an SnmpType.
        aResult = iHt.get(Handle.setType(handles[i], 1023));
        rc = aResult.getRc();
      }
      catch (ProgramErrorException e)
      {
        rc = 1010;
      }

      if (rc == 0)
      {
        SnmpType anSnmpType = (SnmpType)aResult.getValue();
        // Sample rate and sample count come from RmonProperties, the same count used to size each
        // recorder.
        aMd = new TWGMonMetaData(RmonUtil.xlateHtRc(rc),
                   RmonUtil.xlateType(anSnmpType),
                   RmonProperties.getSampleRate(),
                   false,
                   RmonProperties.getSamples(),
                   0,
                   anSnmpType.getName());
      }
      else
      {
        aMd = new TWGMonMetaData(RmonUtil.xlateHtRc(rc));
      }
      if (ra.isReg())
      {
        ra.debug( " i=" + i +
                " rc=" + rc + 
                " meta data=" + aMd);
      }
      attributes[i].updateMetaData(aMd);
    }
    ra.exit();
    return 0;
  }


  /**
   * Independent commands are not supported by this subsystem; the RC
   * of the command is set to 1 and the command is returned.
   * 
   * @param pathInfo         the path the command applies to
   * @param indepCmd         the actual command to be executed
   * @param mObjectID        the nodeid of the object requiring the command
   *
   * @return the independent command object that contains the RC
   *
   */
  public TWGMonIndepCmd sendIndepCmd(TWGMonAttributePath pathInfo,
                     TWGMonIndepCmd indepCmd, long mObjectID)
  {
    // 1 is the not-supported RC returned to the caller in the command itself.
    indepCmd.setRC(1);
    return indepCmd;
  }
 

  // ----------------------------------------------------------
  // Private Instance Methods
  // ----------------------------------------------------------


  /**
   * Get from the handle tables other than the one for the given function,
   * the Stat value at the location indexed by the handle.  First this routine
   * looks for a value in the STATS handle table.  The next place is the
   * RECORDING table.  Then the THRESHOLDS table.  If it doesn't find it there,
   * then it returns null.
   * 
   * @param handle     the given handle
   * @param function   the handle table type to skip
   *                        
   * @return the Stat found
   * @return null if not found
   * 
   */
  private Stat getStat(String handle, int function)
  {
    Stat aStat = null;
    // The search order is monitoring, then recording, then thresholds, skipping the caller's own
    // table; null if none holds a stat.
    if (1020 != function)
    {
      aStat = getAStat(handle, 1020);
    }
    
    if (aStat != null)
    {
      return aStat;
    }

    if (1021 != function)
    {
      aStat = getAStat(handle, 1021);
    }
    
    if (aStat != null)
    {
      return aStat;
    }

    if (1022 != function)
    {
      aStat =  getAStat(handle, 1022);
    }
    
    if (aStat != null)
    { 
      return aStat;
    }
    
    return aStat;
  }


  /**
   * See getStat
   */
  private Stat getAStat(String handle, int function)
  {
    HandleTable.Result aResult = null;
    int rc;
    try
    {
      aResult = iHt.get(Handle.setType(handle, function));
      rc = aResult.getRc();
    }
    catch (ProgramErrorException e)
    {
      rc = 1010;
    }
    // Entries of every table are read as a ValueRefresher wrapping a Stat.
    Stat aMSTRMReference =  rc == 0 ? 
          ((Stat)((ValueRefresher) aResult.getValue()).getValue()) : null;
    return  aMSTRMReference;    
  }
  
  // ----------------------------------------------------------
  // Public NLS methods
  // ----------------------------------------------------------

  /* (non-Javadoc)
   * @see com.syrerio.twg.monitor.TWGMonSubSys#getRootQualifierBundleName()
   */
  public String getRootQualifierBundleName()
  {
    return ROOT_QUALIFIER_BUNDLE_NAME;
  }


  /* (non-Javadoc)
   * @see com.syrerio.twg.monitor.TWGMonSubSys#getRootQualifierKey()
   */
  public String getRootQualifierKey()
  {
    return ROOT_QUALIFIER_KEY;
  }


  public String getRoot()
  {
    return RmonProperties.getRoot();
  }


  /* (non-Javadoc)
   * @see com.syrerio.twg.monitor.TWGMonSubSys#getDispRootName(java.util.Locale)
   */
  public String getDispRootName(Locale neededLocale)
  {
    MultiLocaleBundle nlsResources = MultiLocaleBundle.getSharedBundle(
        ROOT_QUALIFIER_BUNDLE_NAME);
    // Reads the display name for the root from the shared bundle, in the requested locale.
    return  nlsResources.getString(neededLocale, ROOT_QUALIFIER_KEY);
  }
}
