package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.ServiceNode;

import java.util.Locale;
import java.util.Vector;

/**
 * class definition for the Monitor sub system objects.
 */
public abstract class TWGMonSubSys {

    /** The following 4 pointers are set from the constructor arguments
        and point to the provider for each corresponding interface type */
    /** Pointer to Event Server for Thresholding */
    protected TWGMonThresholdEventSink eventServer = null;
    /** Pointer to Address Info provider - maintains path/address mapping */
    protected TWGMonMOAddressInfoProvider addressServer = null;
    /** Pointer to State Info provider - maintains paths/state object mapping */
    protected TWGMonMOStateInfoProvider stateServer = null;
    /** Pointer to Attribute Info provider - maintains attribute/metadata mapping */
    protected TWGMonMOAttributeInfoProvider attributeServer = null;

    /**
     *  The managedObject sources passed in during initialization are stored
     *  here for easy access. We don't assume they have been supplied to us.
     **/
    public TWGMonSubSys(TWGMonThresholdEventSink mainThresholdServer,
                        TWGMonMOAddressInfoProvider mainAddressSource,
                        TWGMonMOStateInfoProvider mainStateSource,
                        TWGMonMOAttributeInfoProvider mainAttributeSource)
    {
        // Each provider may be null; no check is made here, so callers of the getters must allow
        // for a missing source.
        eventServer     = mainThresholdServer;
        addressServer   = mainAddressSource;
        stateServer     = mainStateSource;
        attributeServer = mainAttributeSource;
    }


    /**
     * returns the TWGMonThresholdEventSink object registered with
     * this TWGMonSubSys object.
     * @return TWGMonThresholdEventSink
     */
    public TWGMonThresholdEventSink
    getEventSink() {
        // Returns the same reference passed to the constructor, which may be null.
        return eventServer;
    }


    /**
     * returns the TWGMonMOAddressInfoProvider object registered with
     * this TWGMonSubSys object.
     * @return TWGMonMOAddressInfoProvider
     */
    public TWGMonMOAddressInfoProvider
    getAddressSource() {
        return addressServer;
    }


    /**
     * returns the TWGMonMOStateInfoProvider object registered with
     * this TWGMonSubSys object.
     * @return TWGMonMOStateInfoProvider
     */
    public TWGMonMOStateInfoProvider
    getStateSource() {
        return stateServer;
    }


    /**
     * returns the TWGMonMOAttributeInfoProvider object registered with
     * this TWGMonSubSys object.
     * @return TWGMonMOAttributeInfoProvider
     */
    public TWGMonMOAttributeInfoProvider
    getAttributeSource() {
        return attributeServer;
    }


    /**
     * performs initialization of any objects that are specific to the
     * sub-system.
     *
     * This should also set any data required by the sub-system to complete
     * processing requests.
     * @param node ServiceNode
     * @exception TWGMonSubSysInitException
     */
    public abstract void
    startup(ServiceNode node)
        throws TWGMonSubSysInitException;


    /**
     * called when the sub-system is taken off line. Important,
     * releases any data or objects that may cause a problem when the
     * sub-system is not active.
     */
    public abstract void
    shutdown();


    /**
     * called to setup any information that must be passed back
     * during the initialization process.
     * @param capabilities TWGMonSubSysCapabilities
     */
    public abstract void
    reportCapabilities(TWGMonSubSysCapabilities capabilities);


    /**
     * method provided to allow TWG Monitor Server to determine the
     * root object of any attribute path/attribute id item
     *
     * @return true  if the value is a root value
     * @return false if the value is not a root
     */
    public abstract boolean
    isRoot(String value);


    /**
     * Method provided to allow determination of the root path for any
     * specific Managed Object. Used when displaying sub-system subtree
     * for a specific managed object source.
     *
     * Note that the TWGMonAttributePath returned can be a 'fake' value
     * in the sense that the rootName may not be a valid value.
     * @param mo long
     */
    public abstract TWGMonAttributePath
    getRootForManagedObject(long mo);


    /**
     * resolves the list of managed objects to attribute nodes.
     * Returns the list of nodes that represent the children of the
     * specified 'parentPath'
     */
    public abstract TWGMonAttributeNodeList
    getAttributeNodeList(
        long[] managedoObjectIDs,
        TWGMonAttributePath parentPath,
        java.util.Locale locale);


    /**
     * Resolves enumeration strings for the path in the given locale; the bundle name for the same
     * path comes from getEnumBundle.
     */
    public abstract TWGMonEnumStrings
    getEnumStringsByLocale(TWGMonAttributePath path, java.util.Locale locale);

    /**
     * provides the bundle name for enumeration strings of a given BaseAttributePath
     */
    public abstract String
    getEnumBundle(TWGMonAttributePath path);


    /**
     * resolves a TWGMonAttributePath to the threshold template filename.
     */
    public abstract String
    getThresholdTemplateFilename(TWGMonAttributePath base);


    /**
     * resolves a list of pathInfo's into a list of acquired handles.
     * If an error occurs creating the handle list. The return code should be
     * set to the appropriate error code. The index of the error value should
     * be propagated to the requestResults array.
     */
    public abstract int
    acquireHandle(
        TWGMonAttributePath base,
        long[] managedObjectIDs,
        String[] pathHandles,
        int[] requestResults);


    /**
     * releases a set of pathHandles.
     */
    public abstract int
    releaseHandle(String[] pathHandles,
                  int[] requestResults);


    /**
     * starts monitoring the specified pathHandles. This method should create
     * any Monitors that are required to provide the data. On successful entry to
     * this method, then old attribute data should be deleted from the 'database'
     * This flushes old data with the new, individual attribute data will be added
     * as it is received.
     */
    public abstract int
    startMonitor(String[] pathHandles, int[] requestResults);


    /**
     * Stops monitoring the specified pathHandles. All previous data for the selected
     * attributes must be returned by this point.
     */
    public abstract int
    stopMonitor(String[] pathHandles, int[] requestResults);


    /**
     * begin a new recording session for the specified attributes. On successful return, the recordingID
     * value for each recording must be non-zero. This should be treated as an error.
     */
    public abstract int
    startRecording(String[] pathHandles,
                   long[] recordingIDs,
                   int[] requestResults);


    /**
     * requests for data for the specified recording sessions. The 'caller' should handle placing the
     * data into the request results.
     * Note that the order of the results (i.e. recording data) must match the order of the recordingIDs
     * specified in the input list.
     */
    public abstract int
    getRecordedData(String[] pathHandles,
                    TWGMonRecordingDataSink[] handlers,
                    long[] recordingIDs);


    /**
     * stop the specified recordings. All data should have already been
     * retrieved before this method is called.
     */
    public abstract int
    stopRecording(String[] pathHandles,
                  int[] requestResults);


    /**
     * provides the latest available data for the specified path handles.
     * Note that the order of the results (i.e. attributeData) must match the order of the pathHandles
     * specified in the input list.
     */
    public abstract int
    getAttributeData(String[] pathHandles,
                     TWGMonAttributeDataSink[] dataHandlers);


    /**
     * This method optionally allows each subsystem to provide *meta data* that
     * describes the datatypes, sort ordering and enumeration values for
     * each baseAttributePath.
     */
    public abstract int
    getMetaData(String[] baseAttributePaths,
                TWGMonAttributePath basePathTemplates[],
                TWGMonAttributeMetaDataSink[] metaDataHandlers);


    /**
     * sets a threshold
     */
    public abstract int setThreshold(TWGMonAttributePath handle, TWGMonThreshold threshold, long subscrBits );

    /**
     * delretes a threshold
     */
    public abstract int deleteThresholdID (TWGMonAttributePath handle, TWGMonThresholdId thresholdID, long subscrBits );

    /**
     * get threshold ids currently active for a given pathHandle
     */
    public abstract int getThresholdIDs (TWGMonAttributePath handle, long subscrBits, Vector threshIds);

    /**
     * get default thershold templates for as selection list for a specified pathHandle
     */
    public abstract int getDefaultThresholdPaths (long subscrBits, Vector errors, Vector templateFileInputs);

    /**
     * send internal commands (and SPI extensions?)
     */
    public abstract TWGMonIndepCmd sendIndepCmd (TWGMonAttributePath handle, TWGMonIndepCmd refName, long data );

    /////////////////////////////////////////////////////////////////////
    // attributeModel root element values

    // require bundle name for the rootQualifierKey string
    public abstract String getRootQualifierBundleName();

    // request resource key for the root qualifier string
    public abstract String getRootQualifierKey();

    // request printable ROOT name (used for WinRoot links)
    public abstract String getRoot();

    // request printable ROOT name (used for WinRoot links)
    // the java.util.locale specifies the language in which the root name is to be returned
    public abstract String getDispRootName(java.util.Locale l);

} // close:   public abstract class TWGMonSubSys
