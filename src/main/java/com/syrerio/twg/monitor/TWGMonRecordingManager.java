package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.StringSortSet;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.TWGOpSysEvent;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.util.DataStore;
import com.syrerio.twg.util.DataStoreEnumeration;
import com.syrerio.twg.util.DataStoreException;
import com.syrerio.twg.util.DataStoreIOException;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;

/**
  * The TWGMonRecordingManager is used by the TWG Monitor Server to persistently store
  * and restore recording objects, and to also manage thread access to them.
  *
  */
public class TWGMonRecordingManager {
	public static final String CLASSNAME = "com.syrerio.twg.monitor.TWGMonRecordingManager";
	
	private static final int  MONITOR_ACTIVE_FILE_SIGNATURE         = -335037951;
	private static final int  MONITOR_MOIDS_FILE_SIGNATURE          = -334906879;
	private static final int  MONITOR_RECORDED_DATA_FILE_SIGNATURE  = -334382591;
	private static final int  MONITOR_RECORDED_INFO_FILE_SIGNATURE  = -334251519;
	private static final int  MONITOR_RECORDED_PATH_FILE_SIGNATURE  = -334120447;
	
	private static final long RECORDED_INDEX_KEY      = 1;
	
	private static final String RECORDED_FILENAME     = "TWGMonRecording.dat";
	private static final String ACTIVE_FILENAME       = "TWGMonRecActive.dat";
	private static final String MOIDS_FILENAME        = "TWGMonRecMoids.dat";	
	
	private String gDataStorePath = "";
	
	// Is the active data structure restored from our saved data?
	private static boolean activeRestored = false;
	
	// Has the system been started yet?
	private static boolean sysStarted = false;		
	
	// Lock on active data structure for the system
	private static Object activeLock = new Object();
	
	// Active data structure for the system
	private static StringSortSet activeSet = null;

	// Persistent data store for the active recordings in the system
	private static DataStore activeStore = null;

	// Persistent data store for all recorded MOIDs in the system
	private static DataStore moidStore = null;

	// Temporary storage for the parent Monitor Server object
	private static TWGMonServer monServer = null;

	// Temporary storage for the parent Service Node object
	private static ServiceNode helperServiceNode = null;		
	
	// Constructor
	// The parent Monitor Server is shared with several other classes in this namespace.
	TWGMonRecordingManager(TWGMonServer serv) {
		// Debug level trace
		if (TWGRas.isDebugEnabledH(512L)) TWGRas.entryH(
				512L, "Entering TWGMonRecordingManager.ctor");
		// Set parent Monitor Server
		monServer = serv;
		// Debug level trace
		if (TWGRas.isDebugEnabledH(512L)) TWGRas.exitH(
				512L, "Exiting TWGMonRecordingManager.ctor");		
	}
	
	// Public Methods
	
	/**
	 * The Recording Manager should be started as soon as the helper modules are running and accessible.
	 * It will open/create persistent storage and restore restart and start recording as needed.
	 * 
	 * @throws TWGMonRecordingManagerException on error.
	 */
	public void start() throws TWGMonRecordingManagerException {
		// Member variables
		int pID = 0;
		
		// Debug level trace
		if (TWGRas.isDebugEnabledH(512L)) 
			TWGRas.entryH(512L, "TWGMonRecordingManager.start");

		// If the system is already started, just return
		if (sysStarted) return;
		// At beginning of processing, so designate system as started
		sysStarted = true;

		// Get the Service Node to the Monitor Server Helper Service
		helperServiceNode = monServer.getHelperServiceNode();
		// No helper module, ouch
		if (helperServiceNode == null) {
			// Failure case
			sysStarted = false;
			throw new TWGMonRecordingManagerException(
				"Error getting access to the Monitor Server Helper Service Node.");
		}

		try {
			// Get the global data store path
			gDataStorePath = TWGEnvironment.getDataDirectory()
				+ File.separator;

			// Set the default data path length in recorded info
			TWGMonRecordedInfo.setGlobalDataPathLength(gDataStorePath.length());

			// Set up persistent storage for the recorded MOIDs
			String fileName = gDataStorePath + MOIDS_FILENAME;
			if (TWGRas.isDebugEnabledH(512L)) {
				TWGRas.debugH(512L,
						"TWGMonRecordingManager.start: Filename for recorded MOIDs storage = \"" + fileName + "\"");
			}
			moidStore = new DataStore(fileName, MONITOR_MOIDS_FILE_SIGNATURE, true, false);
			fileName = null;			
			
			// Create or open an active recording table
			fileName = gDataStorePath + ACTIVE_FILENAME;
			if (TWGRas.isDebugEnabledH(512L)) {
				TWGRas.debugH(
					512L,
					"TWGMonRecordingManager.start: Filename for active recording storage = \""
						+ fileName + "\"");
			}
			activeStore = new DataStore(fileName, MONITOR_ACTIVE_FILE_SIGNATURE, true, false);

			if (activeStore.isNew()) {
				// This is the first time we're running, so we have no active recording objects		
			}
		} catch (DataStoreException dsx) {
			TWGRas.error(512L,
					"TWGMonRecordingManager.start: "
						+ "Error open/creating persistent recording data store(s):" + dsx);
			sysStarted = false;
			throw new TWGMonRecordingManagerException(
				"Error opening/creating persistent recording data store(s).");
		}

		// Get our active recordings, if any, into memory
		loadActiveSet();
		// Start all active recordings, if they are needed
		scanActiveSet(false);

		if (TWGRas.isDebugEnabledH(512L))
			TWGRas.exitH(512L, "TWGMonRecordingManager.start");		
	}

	/**
	 * This method handles the RecordingInfoX START_RECORDING request from a client.
	 * If recording is started, a message is sent to all Monitor clients indicating the MOID containing
	 * the new recording.
	 * 
	 * @param recInfo TWGMonRecordedInfo that defines the recording required.
	 * @return int return code for the request.
	 */
	public int processStartRecording(TWGMonRecordedInfo recInfo) {
		// Debug level trace
		if (TWGRas.isDebugEnabledH(512L)) {
			TWGRas.entryH(512L, "TWGMonRecordingManager.processStartRecording: entered");
		}

		// Member variables
		int rsp = 1;
		TWGMonRecordedInfo dupRec = null;

		// Search to see if we are currently recording this data path, yet
		dupRec = findActiveRecording(recInfo);
		
		// Actions based on the match
		if (dupRec == null) {
			// Did not find a duplicate
			if (TWGRas.isDebugEnabledH(512L)) 
				TWGRas.debugH(512L, "TWGMonRecordingManager.processStartRecording: adding path=" + recInfo.getUniquePath());

			// Go ahead and add it to our active list and saved list
			if (addActiveRecording(recInfo)) {
				// Go ahead and attempt to start the recording, it was not a dup recording
				rsp = monServer.subsysStartRecording(recInfo);                                       				                                    
			} else {
				// Failed to add the active recording to disk, so fail the request
				rsp = 40;
				logApError("processStartRecording", "Error starting recording");                                	
			}
		} else {
			// It was a duplicate recording
			if (!dupRec.isRecording()) {
				if (TWGRas.isDebugEnabledH(512L)) TWGRas.debugH(512L,"TWGMonRecordingManager.processStartRecording: found an inactive recording for path=" + recInfo.getUniquePath());

				// Attempt to restart the inactive recording
				rsp = monServer.subsysStartRecording(dupRec);
			} else {
				// Caller already started this recording
				rsp = 28;
				if (TWGRas.isDebugEnabledH(512L)) 
					TWGRas.debugH(512L, "TWGMonRecordingManager.processStartRecording: found active recording for path=" + recInfo.getUniquePath());
			}
		}
		
		if (rsp == 32 || rsp == 20) {
			if (TWGRas.isDebugEnabledH(512L)) 	TWGRas.debugH(512L, "TWGMonRecordingManager.processStartRecording: going to delete recording because of bad systeState");
			processDeleteRecordedData(recInfo);
		}
		
		if (rsp == 0) {
			// Send a message to all clients indicating that there is new recorded data available on this monitored object
			Messenger.process(1L, recInfo.getMOID());
		}
		
		// Release object references
		dupRec = null;
		recInfo = null;
		
		// Debug level trace
		if (TWGRas.isDebugEnabledH(512L))
			TWGRas.exitH(512L, "TWGMonRecordingManager.processStartRecording: exited with rsp=" + rsp);
		
		return rsp;
	}
	
	/**
	 * This method returns a TWGMonRecordedInfoList containing the RecordedInfo objects
	 * for all recordings matching the MOID and path given in the request.
	 * 
	 * @param recInfo with the request data in it.
	 * @return TWGMonRecordedInfoList containing the RecordedInfo objects.
	 */
	public TWGMonRecordedInfoList processGetRecordedList(TWGMonRecordedInfo recInfo) {
		// Debug level trace
		if (TWGRas.isDebugEnabled(512L))
			TWGRas.entry(512L, "TWGMonRecordingManager.processGetRecordedList: entered");
		
		// Member variables
		TWGMonRecordedInfoList recList = new TWGMonRecordedInfoList(0);

		if (recInfo.getMOID() == 0 && recInfo.getProgramaticPath() == null) {
			// Get a list for the all recordings on all recorded monitored objects, potentially the entire system
			if (TWGRas.isDebugEnabled(512L)) 
				TWGRas.debug(512L, "TWGMonRecordingManager.processGetRecordedList: getting list for all moids and all paths");

			// Get recorded system list
			getAllRecordingList(recInfo, recList);
		
			// Set active recordings by processing the recorded list further
			getActiveListForAll(recInfo, recList);			
		} else if (recInfo.getMOID() != 0 && recInfo.getProgramaticPath() == null) {
			// Get a list for all recordings on a single monitored object
			if (TWGRas.isDebugEnabled(512L)) 
				TWGRas.debug(512L, "TWGMonRecordingManager.processGetRecordedList: getting list for all paths on a moid.\n recInfo =" + recInfo);
			
			// Get recorded system list
			getMoidRecordingList(recInfo, recList);

			// Set active recordings by processing the recorded list further
			getActiveListBySystem(recInfo, recList);			
		} else if (recInfo.getMOID() == 0 && recInfo.getProgramaticPath() != null) {
			// Get a list for all recordings on all or particular monitored objects that are on a given specific path
			if (TWGRas.isDebugEnabled(512L)) 
				TWGRas.debug(512L, "TWGMonRecordingManager.processGetRecordedList: getting list for all moids with recordings for a path.\n recInfo =" + recInfo);
			
			// Get active list for only the specified path, return it's results
			getActiveListByPath(recInfo, recList);			
		} else {
			// Get a list for one recording on a particular monitored object at a given specific path
			if (TWGRas.isDebugEnabled(512L)) 
				TWGRas.debug(512L, "TWGMonRecordingManager.processGetRecordedList: getting list for path on a moid.\n recInfo =" + recInfo);
			
			// Get recorded system list
			getRecordingList(recInfo, recList);
			
			// Set active recordings by processing the recorded list further
			getActiveListByPathAndSystem(recInfo, recList);
		}

		// Debug level trace
		if (TWGRas.isDebugEnabled(512L))
			TWGRas.exit(512L, "TWGMonRecordingManager.processGetRecordedList: exited");

		return recList;
	}

	/**
	 * This method is called as recordingInfoX parameters change. If a matching active recording
	 * exists, its slot in our active set is replaced and saved.
	 * 
	 * @param recInfo TWGMonRecordInfo with the info to update an active recording with.
	 * @return TWGMonRecordInfo the recInfo passed in.
	 */
	public TWGMonRecordedInfo processRecordedInfoUpdate(TWGMonRecordedInfo recInfo) {
		// Debug level trace
		if (TWGRas.isDebugEnabledH(512L))
			TWGRas.entryH(512L, "TWGMonRecordingManager.processRecordedInfoUpdate: entered with path=" + recInfo.getUniquePath());
		TWGMonRecordedInfo activeRecInfo = null;
		
		// Update the active recording only for now
		activeRecInfo = findActiveRecording(recInfo);
		if (activeRecInfo != null) {
			// Reset
			activeRecInfo = null;
			synchronized (activeLock) {
				activeSet.InsertValue(recInfo.getUniquePath(),recInfo);
			}
			
			// Save the recordInfo back with its updated active state
			saveActiveRecording(recInfo);
		
			if (TWGRas.isDebugEnabledH(512L))
				TWGRas.debugH(512L, "TWGMonRecordingManager.processRecordedInfoUpdate: recInfo=" + recInfo.toString());
		} else {
			if (TWGRas.isDebugEnabledH(512L))
				TWGRas.debugH(512L, "TWGMonRecordingManager.processRecordedInfoUpdate: match not found, so returning null");
		}

		// Debug level trace
		if (TWGRas.isDebugEnabledH(512L))
			TWGRas.exitH(512L, "TWGMonRecordingManager.processRecordedInfoUpdate: returning");
		
		return recInfo;
	}
	
	/**
	 * This method updates the active recording for the path stored in the data and saves the data.
	 * If the data was saved and the recording is finished, its active recording
	 * is stopped and a not-recording return code is returned.
	 * If the recording is not finished yet, 0 is returned.
	 * 
	 * @param newData TWGMonRecordedData including the data to store.
	 * @return int return code
	 */
	public int processNewRecordedData(TWGMonRecordedData newData) {
		// Debug level trace
		if (TWGRas.isDebugEnabledH(512L))
			TWGRas.entryH(512L, "TWGMonRecordingManager.processNewRecordedData: entered");
		
		// Member variables
		int rsp = 1;
		String pathStr = newData.getRecInfo().getUniquePath();
		TWGMonRecordedInfo activeRecInfo = null;
		boolean saved = false;

		// Update and save the information for the active recording
		activeRecInfo = processRecordedInfoUpdate(newData.getRecInfo());

		// Check if the update happened normally
		if (activeRecInfo != null) {
			if (TWGRas.isDebugEnabledH(512L))
				TWGRas.debugH(512L, "TWGMonRecordingManager.processNewRecordedData: received " + newData.getPointCount() + " recorded data points for path=" + pathStr);
			// Save the data, and if that
			// succeeds, check to see if we're past the stop time...
			saved = saveRecordedData(activeRecInfo,newData);
			if (saved) {
				// Still running while nextTime is set and before startTime+duration
				if (activeRecInfo.getNextTime() != 0 && activeRecInfo.getNextTime() < (activeRecInfo.getStartTime()+activeRecInfo.getDuration())) {
					// It's not finished, so this message is normal
					rsp = 0;
				} else {
					// We are done with this recording, notify the Monitor Object
					processStopRecording(activeRecInfo);
					rsp = 29;
				}
			} else {
				activeRecInfo.setError(true);
				// Inform the caller of the problem
				rsp = 46;

				logApError("processNewRecordedData", "unsaved active recording was marked as an error record for path=" + pathStr);
			}
		} else {
			// Couldn't identify and update an active recording, so respond negatively to the Monitor Object
			if (TWGRas.isDebugEnabledH(512L))
				TWGRas.debugH(512L, "TWGMonRecordingManager.processNewRecordedData: no active recording was found for path=" + pathStr);
			rsp = 29;
		}

		// Debug level trace
		if (TWGRas.isDebugEnabledH(512L))
			TWGRas.exitH(512L, "TWGMonRecordingManager.processNewRecordedData: returning rsp=" + rsp);
		
		return rsp;
	}
	
	/**
	 * This method returns all recorded data for the indicated path, which is found using
	 * the recInfo path and moid. The time filter of recInfoIn is always used.
	 * The TWGMonRecordedData object returned includes the
	 * RecordTable recorded for this path. TWGMonRecordedData is never null, but may have
	 * no records in it and an error return status set inside.<br><br>
	 * 
	 * Only data between the start and stop times, inclusively, is returned.<br><br>
	 * 
	 * If the requested dataRate is greater than the recorded one, numeric data points are averaged
	 * over groups of (requested/recorded) points, rounded up. Other data types are returned unmodified.
	 * 
	 * @param recInfoIn
	 * @return recData return containing the requested data points.
	 */
	public TWGMonRecordedData processGetRecordedData(TWGMonRecordedInfo recInfoIn) {
		// Member variables
		TWGMonRecordedData recDataIn	= null;
		TWGMonRecordedData recDataOut = null;
		TWGMonRecordedInfo recInfo = null;

		// Debug level trace
		if (TWGRas.isDebugEnabledH(512L)) {
			TWGRas.entryH(512L, "======================================================================");
			TWGRas.entryH(512L,	"TWGMonRecordingManager.processGetRecordedData: entered with recInfoIn=" + recInfoIn.toString());
		}

		// Find the original recorded data
		recDataIn = loadRecordedData(recInfoIn);
		
		// No extra processing needs to be done if there was no data
		if (recDataIn.getRC()!=0) {
			return recDataIn;
		}
		
		// No extra processing needs to be done if there were no data points recorded
		if (recDataIn.getPointCount() < 1) {
			return recDataIn;
		}		
		
		// If the dataRate in the request is <= the original data rate for the recording
		// we don't need to do any modification of the data, so we can just pass it along
		if (recInfoIn.getDataRate() <= recDataIn.getRecInfo().getDataRate()) {
			// Just return the data as we have it
			if (TWGRas.isDebugEnabledH(512L))
				TWGRas.debugH(512L, "TWGMonRecordingManager.processGetRecordedData: was asked for normal data points");
			recDataOut	= recDataIn;
			recInfo	= recDataOut.getRecInfo();
		} else {
			// Modify the original data for an ideal number of points
			if (TWGRas.isDebugEnabledH(512L))
				TWGRas.debugH(512L, "TWGMonRecordingManager.processGetRecordedData: was asked for modified data points");
			recInfo	= recDataIn.getRecInfo();
			recDataOut	= new TWGMonRecordedData(recDataIn.getRC(), recDataIn.getTimeStamp());
			
			if ( (recDataIn.getDataType() & 1) != 0) {
				// The original data was a number type, so modification is possible
				
				// Determine the ideal number of points for the given interval
				// round up to the nearest whole point
				long askedForDataRate	= recInfoIn.getDataRate();
				long recordedDataRate	= recDataIn.getRecInfo().getDataRate();
				long points	= askedForDataRate/recordedDataRate;
				if (((askedForDataRate%recordedDataRate)>0)) {
					// Round up one point, favoring precision over spatial compression
					points++;
				}
				long period	= points*recordedDataRate;
				// Update recInfoOut to have this modified dataRate set
				recInfo.setDataRate(period);
				
				long[] timeStamps = recDataIn.getAllKeys();
				long maxIndex = recDataIn.getPointCount()-1;

				if (TWGRas.isDebugEnabledH(512L))
					TWGRas.debugH(512L, "TWGMonRecordingManager.processGetRecordedData: maxIndex=" + maxIndex);

				// Compose points from the existing set
				
				// Start indexing and averaging with these values
				long startIndex	= (0-points);
				long stopIndex	= 0;
				TWGMonCurrentData data = null;
				double dataTotal;
				long dataTimeStamp;
				boolean finished	= false;
				// Loop on each data point index to set up calculations
				while (!finished) {
					// Advance index by one set of points
					startIndex	+= points;
					stopIndex	+= points;
					if (stopIndex > maxIndex) {
						// This the last rollup
						stopIndex = maxIndex + 1;
						// recalculate number of points averaged from remaining set
						points = stopIndex-startIndex;
						finished = true;
					}
					
					// Add up all data elements in the range
					dataTotal = 0;
					dataTimeStamp = 0;
					// Compose the set of points between startIndex and stopIndex into a single point
					for (long index = startIndex; index < stopIndex; index++) {
						data = recDataIn.getPoint(timeStamps[(int) index]);
						dataTotal += data.getNumberData();
						dataTimeStamp = data.getTimeStamp();
						// Release reference
						data	= null;
					}
					
					if (startIndex==0) {
						// We have the real startTime for this data set
						recInfo.setStartTime(dataTimeStamp);
						if (TWGRas.isDebugEnabledH(512L)) {
							TWGRas.debugH(512L, "TWGMonRecordingManager.processGetRecordedData: setting startTime=" + dataTimeStamp);
						}
					}
					
					if (finished) {
						// We have the real stopTime for this data set
						recInfo.setStopTime(dataTimeStamp);
						if (TWGRas.isDebugEnabledH(512L)) {
							TWGRas.debugH(512L, "TWGMonRecordingManager.processGetRecordedData: setting stopTime=" + dataTimeStamp);
						}
					}
					
					// Average the numeric data elements in the range
					dataTotal = dataTotal/points;
					data = new TWGMonCurrentData(0,1,dataTotal,"","",dataTimeStamp);
					// Add this data point to our averaged set
					recDataOut.addPoint(data);
					// Release reference
					data	= null;
				}
				
				// Set the correct duration on the integrated data's descriptor
				recInfo.setDuration(recInfo.getStopTime()-recInfo.getStartTime());				
				// Update recInfo reflected in recDataOut to have this modified dataRate set
				recDataOut.setRecInfo(recInfo);
			} else if ( (recDataIn.getDataType() & 2) != 0) {
				// The original data was string type, so modification is not possible
				if (TWGRas.isDebugEnabledH(512L)) {
					TWGRas.debugH(512L, "=======================================================================================");
					TWGRas.debugH(512L, "TWGMonRecordingManager.processGetRecordedData: returning unmodified string data for now");
				}
				return recDataIn;
			} else {
				// Other types
				TWGRas.debugH(512L, "========================================================================================================================================");
				TWGRas.error(512L, "TWGMonRecordingManager.processGetRecordedData: was asked for modified data points for an unknown data type, so returning unmodified data");
				return recDataIn;
			}
		}

		if (TWGRas.isDebugEnabledH(512L)) {
			// Get the recorded data descriptor
			recInfo = recDataOut.getRecInfo();
			TWGRas.debugH(512L, "TWGMonRecordingManager.processGetRecordedData: recInfo=" + recInfo.toString());
			TWGRas.debugH(512L, "TWGMonRecordingManager.processGetRecordedData: numPoints=" + recDataOut.getPointCount());
			TWGRas.debugH(512L, "TWGMonRecordingManager.processGetRecordedData: Points=" + recDataOut.toStringPoints());
			TWGRas.exitH(512L, "TWGMonRecordingManager.processGetRecordedData: returning");
			TWGRas.exitH(512L, "========================================================");
		}
		
		return recDataOut;
	}
	
	/**
	 * This method deletes all data belonging to the recording given. All of the information for the
	 * recording is deleted, including that in the list.
	 * 
	 * @param recInfo TWGMonRecordInfo indicating the recording to delete.
	 * @return int return code, always 0
	 */
	public int processDeleteRecordedData(TWGMonRecordedInfo recInfo) {
		// Member variables
		TWGMonRecordedInfo activeRecInfo = null;
		int rsp   = 0;
		
		// Debug level trace
		if (TWGRas.isDebugEnabledH(512L)) 
			TWGRas.entryH(512L, "TWGMonRecordingManager.processDeleteRecordedData: entered with recInfo=" + recInfo.toString());

		// Was it active?
		activeRecInfo = findActiveRecording(recInfo);
		if (activeRecInfo != null) {
			// Check for the startTime of the recordedInfo match with the saved copy...
			if (recInfo.getStartTime() == activeRecInfo.getStartTime()) {
				// We can stop the current active recording
				if (TWGRas.isDebugEnabledH(512L))
					TWGRas.debugH(512L, "TWGMonRecordingManager.processDeleteRecordedData: startTime values match, so going to stop an active recording with activeRecInfo=" + activeRecInfo.toString());
				// Stop the active recording, including removing it's active status
				processStopRecording(activeRecInfo);
				activeRecInfo = null;
			} else {
				// Keep the current active recording
				if (TWGRas.isDebugEnabledH(512L))
					TWGRas.debugH(512L, "TWGMonRecordingManager.processDeleteRecordedData: startTime values did not match, so not going to stop the current active recording");
			}
		}
		
		// We know what recording we are deleting from our recInfo, just delete that
		// Delete the recorded list item
		removeRecordingFromList(recInfo);
		
		// Delete the recorded data blob
		rsp = deleteRecordedData(recInfo);
			
		// Debug level trace
		if (TWGRas.isDebugEnabledH(512L)) {
			TWGRas.exitH(512L, "TWGMonRecordingManager.processDeleteRecordedData: normal return with rc=" + rsp);
		}
		
		Messenger.process(1L, recInfo.getMOID());
		
		// Always return good status locally for now
		return 0;
	}
	
	/**
	 * This method is called when a monitored object is deleted. Nothing is deleted yet.
	 * @param moid long unique id of the monitored object.
	 * @return int return code, always 0
	 */
	public int processDeletedMoid(long moid) {
		// Debug level trace
		if (TWGRas.isDebugEnabledH(512L)) 
			TWGRas.entryH(512L, "TWGMonRecordingManager.processDeletedMoid: entered but NEEDS TO BE IMPLEMENTED!!!");

		int rsp = 0;
	
		// Debug level trace
		if (TWGRas.isDebugEnabledH(512L)) 
			TWGRas.exitH(512L, "TWGMonRecordingManager.processDeletedMoid: normal return with rc=" + rsp);

		// Always return success at first
		return 0;
	}
	
	/**
	 * This method exports one recording for the the monitored object given.
	 * It is a local-only method, and assumes it is writing to a locally attached file system.
	 * The file is saved on the file system specified, using the filename given.
	 * 
	 * @param recInfo TWGMonRecordedInfo with the current recorded data attributes in it.
	 * @param filePath String with the path on the local filesystem to write the file on
	 * @param fileName String with the name of the file to use
	 * @param fileType String defining the file type for the writer to use
	 * @return int return code
	 */
	public int processExportRecordedData(TWGMonRecordedInfo recInfo, String filePath, String fileName, String fileType) {
		// Member variables
		TWGMonRecordedData recData = null;
		int rc;
		
		// Debug level trace
		if (TWGRas.isDebugEnabledH(512L)) 
			TWGRas.entryH(512L, "TWGMonRecordingManager.processExportRecordedData: entered");
		
		// Get the recording
		recData = loadRecordedData(recInfo);
		if (( rc = recData.getRC()) == 0) {
			// Export the recording to the given filepath\filename
			
			TWGMonRecExport exporter = null;
			
			// Debug
			if (TWGRas.isDebugEnabledH(512L))
				TWGRas.debugH(512L, "TWGMonRecordingManager.processExportRecordedData: loadRecordedData() returned recData=" + recData.toString());
			
			// Dynamically instantiate the output handler
			// Get Constructor for the Class, given it has no constructor parameters
			Class[] paramTypes = new Class[0];
			Object parameters[] = new Object[0];
			// By convention, our Monitor Object Recording Exporters all start with this
			// string, followed by the passed in fileType string, which names the output type 
			// The actual instantiatable handler class must extend TWGMonRecExport.
			String exportClassName = "com.syrerio.twg.monitor.TWGMonRecExport" + fileType.trim();
			
			try {
				// Instantiate a new instance of the object from scratch
				TWGRas.debugH(512L, "TWGMonRecordingManager.processExportRecordedData: " + "Getting export class " + exportClassName);
				Class cls = Class.forName(exportClassName);
				
				TWGRas.debugH(512L, "TWGMonRecordingManager.processExportRecordedData: " + "Getting Constructor for Class");
				Constructor ctor = cls.getConstructor(paramTypes);
				try {
					TWGRas.debugH(512L, "TWGMonRecordingManager.processExportRecordedData: " + "Instantiate Class");
					// Instantiate the actual class
					exporter = (TWGMonRecExport) ctor.newInstance(parameters);
				} catch (InvocationTargetException e) {
					TWGRas.error(512L, "TWGMonRecordingManager.processExportRecordedData: " + "Exception instantiating TWGMonRecExport Class", e);
				} catch (InstantiationException e) {
					TWGRas.error(512L, "TWGMonRecordingManager.processExportRecordedData: " + "Exception instantiating TWGMonRecExport Class", e);
				} catch (IllegalAccessException e) {
					TWGRas.error(512L, "TWGMonRecordingManager.processExportRecordedData: " + "Exception instantiating TWGMonRecExport Class", e);
				}
			} catch (NoSuchMethodException e) {
				TWGRas.error(512L, "TWGMonRecordingManager.processExportRecordedData: " + "Exception did not find Constructor for TWGMonRecExport Class " + exportClassName, e);
			} catch (ClassNotFoundException e) {
				TWGRas.error(512L, "TWGMonRecordingManager.processExportRecordedData: " + "Exception did not find TWGMonRecExport Class", e);
			}
			
			if (exporter != null) {
				// We got a class for this type, so try exporting the data
				// Debug
				if (TWGRas.isDebugEnabledH(512L))
					TWGRas.debugH(512L, "TWGMonRecordingManager.processExportRecordedData: going to export data");
				
				// Assemble the filename with the default suffix if it was not provided
				String fileStr = filePath + File.separator + fileName;
				// Neither case is preferred		
				fileStr = fileStr.toLowerCase();				 			
				// Use convention here for writers, the fileType must have a starting .
				String typeStr = "." + fileType;
				// Neither case is preferred 			
				typeStr = typeStr.toLowerCase();
				
				// If the name does not end in the expected suffix .***, add it
				if (!fileStr.endsWith(typeStr)) {
					fileStr += typeStr;
				}
				
				// Pass the data through to the data recorder
				rc = exporter.exportRecordedData(recData,fileStr);

				if (TWGRas.isDebugEnabledH(512L))
					TWGRas.debugH(512L, "TWGMonRecordingManager.processExportRecordedData: exportRecordedData() returned rc=" + rc);
				
			} else {
				// Could not instantiate an exporter
				rc = 31;
			}
			
		} else {
			// Don't override the error passed along from loadRecordedData()
			if (TWGRas.isDebugEnabledH(512L))
				TWGRas.debugH(512L, "TWGMonRecordingManager.processExportRecordedData: loadRecordedData() failed with rc=" + rc);
		}
		
		// Debug level trace
		if (TWGRas.isDebugEnabledH(512L)) TWGRas.exitH(512L, "TWGMonRecordingManager.processExportRecordedData: normal return with rc=" + rc);
		
		return rc;
	}
	
	/**
	 * This method is used internally and also called when the Monitor Object
	 * stops recording data points as part of a normal processNewRecordedData() call.
	 *  
	 * If a recording was active to start with, it is found and removed from the active set
	 * of recordings. The Monitor Object is then told to stop recording.
	 * 
	 * @param recInfo TWGMonRecordedInfo which describes the recording to stop or delete.
	 * @return int return code from the Monitor Server
	 */
	public int processStopRecording(TWGMonRecordedInfo recInfo) {
		// Debug level trace
		if (TWGRas.isDebugEnabledH(512L)) 
			TWGRas.debugH(512L, "TWGMonRecordingManager.processStopRecording: entered with recInfo=" + recInfo.toString());

		// Did the recording already exist?
		// We need to look it up that way to get the real recordedInfo into which files/tables on disk were saved.
		// The one in recInfo which is sent with a normal commnd may, or may not have that
		TWGMonRecordedInfo activeRecInfo = null;
		
		// Check if there's one for the same path already going on...
		activeRecInfo = findActiveRecording(recInfo);
		if (activeRecInfo != null) {
			// Remove the current active recording
			deleteActiveRecording(activeRecInfo);
			activeRecInfo = null;
		}
		
		// Tell the Monitor Object to stop, and return its result
		int rsp = monServer.subsysStopRecording(recInfo);
		
		return rsp;
	}
	
	/**
	 * This method is called when the life cycle of a monitored object changes.
	 * Deleted monitored objects are passed on to processDeletedMoid().
	 * 
	 * @param moid long monitored object ID.
	 * @param status int new life cycle status of the object.
	 */
	public void remoteMOLifeCycleChanged(long moid, int status) {
		// The actual events we're notified of
		switch (status) {
		case 2:
			processDeletedMoid(moid);
			break;

		default:
			break;
		}
	}
	
	/**
	 * This method is used internally.
	 * 
	 * @param moid long monitored object ID to use
	 * @param status int representing the new state of the object.
	 */
	public void remoteMOStateChanged(long moid, int status) {
		
	}
				
	// Methods for the interface to recorded list
	
	/**
	 * This method adds a new recording, if possible, to the list of all current recordings.
	 * 
	 * @param recInfo TWGMonRecordedInfo to add to the list.
	 * @return boolean success flag.
	 */
	private boolean addRecordingToList(TWGMonRecordedInfo recInfo) {
		// Debug level trace
		if (TWGRas.isDebugEnabledH(512L)) TWGRas.entryH(512L, "TWGMonRecordingManager.addRecordingToList: entered");

		if (recInfo.getStartTime()==0) {
			TWGRas.error(512L, "TWGMonRecordingManager.addRecordingToList: recorded info startTime was 0, so we're not going to save it at this time.");
			return false;
		}

		// Diagnostic area
		boolean brc = true;

		// Member data area
		DataStore recStore = null;
		IntelByteBuffer iBuf = null;
		
		// Put the data into a persistent data store unique to this path
		String fileName	= gDataStorePath + recInfo.getRecordedPathFileName();
		try {
			if (TWGRas.isDebugEnabledH(512L)) {
				TWGRas.debugH(512L, "TWGMonRecordingManager.addRecordingToList: Filename for recorded info = " + fileName);
			}
			// Always open or create the path and read it
			recStore = new DataStore(fileName, MONITOR_RECORDED_INFO_FILE_SIGNATURE, true, false);
			if (recStore.isNew()) {
				// This is the first time we're running, so we have no prior recorded info objects for this path		
			} 
		} catch (DataStoreException dsx) {
			TWGRas.error(512L, "TWGMonRecordingManager.addRecordingToList: "
						+ "Error opening/creating persistent recorded info store on path=" + fileName + ", DataStoreException=" + dsx);
			brc = false;	
			return brc;
		}

		try {
			if (TWGRas.isDebugEnabledH(512L)) {
				TWGRas.debugH(512L, "TWGMonRecordingManager.addRecordingToList: Saving recorded info="	+ recInfo.toString());
			}
			iBuf = recInfo.getIntelByteBuffer();

			long	timeStamp = recInfo.getStartTime();

			recStore.addUpdate(timeStamp, iBuf.GetBuffer(), iBuf.GetBuffer().length);

			// Release references
			iBuf = null;

			// Close the file when we're finished		
			recStore.close();
			recStore = null;
		} catch (DataStoreException dsx) {
			TWGRas.error(512L, "TWGMonRecordingManager.addRecordingToList: "
						+ "Error saving recorded info to or closing filename=" + fileName + ", DataStoreException=" + dsx);
			brc = false;
			return brc;
		}
		fileName	= null;
		recInfo	= null;

		// Debug level trace
		if (TWGRas.isDebugEnabledH(512L)) TWGRas.exitH(512L, "TWGMonRecordingManager.addRecordingToList: exiting normally");

		return brc;
	}
	
	/**
	 * This method gets the list of all recordings on all recorded monitored objects.
	 * The MOID of recInfoIn is set to each recorded MOID in turn. Retrieved recorded data
	 * is added to the given TWGMonRecordedInfoList.
	 * 
	 * @param recInfoIn TWGMonRecordInfo used for the requests.
	 * @param recList TWGMonRecordInfoList that gets added to and returned to the caller.
	 */
	private void getAllRecordingList(TWGMonRecordedInfo recInfoIn, TWGMonRecordedInfoList recList) {
		// Debug level trace
		if (TWGRas.isDebugEnabledH(512L)) TWGRas.entryH(512L, "TWGMonRecordingManager.getAllRecordingList: entered");
		
		// Member variables
		try {
			RecordedMoids moidObjects = new RecordedMoids();
			moidStore.enumerate(moidObjects);
			moidStore.remove(moidObjects.getBadElementKeys());

			long moidList[] = moidObjects.getMOIDs();
			// For each MOID of a recorded monitor object, get all recordings presently for that MOID
			for (int index = 0; index < moidList.length; index++) {
				// Set the Monitor Object's MOID itself
				recInfoIn.setMOID(moidList[index]);
				// Get the recordings for a particular MOID
				getMoidRecordingList(recInfoIn,	recList);
			}
			
			// Free list of all MOIDs
			moidObjects = null;
		} catch (DataStoreException dsx) {
			TWGRas.error(512L, "TWGMonRecordingManager.getAllRecordingList: " + "Error accessing persistent recorded MOID data store, DataStoreException=" + dsx);
		}

		// Debug level trace
		if (TWGRas.isDebugEnabledH(512L)) TWGRas.exitH(512L, "TWGMonRecordingManager.getAllRecordingList: exiting normally");
		
		return;
	}

	/**
	 * This method gets the complete list of all possible current recordings on this monitored object.
	 * The recInfo passed in will contain the MOID, but not path information.  Retrieved recorded data
	 * is added to the given TWGMonRecordedInfoList.
	 * 
	 * @param recInfoIn TWGMonRecordInfo with MOID information in it.
	 * @param recList TWGMonRecordInfoList that gets added to and returned to the caller.
	 */
	private void getMoidRecordingList(TWGMonRecordedInfo recInfoIn, TWGMonRecordedInfoList recList) {
		// Debug level trace
		if (TWGRas.isDebugEnabledH(512L)) TWGRas.entryH(512L, "TWGMonRecordingManager.getMoidRecordingList: entered");
		
		// Member variables
		DataStore pathStore						= null;
		String fileName							= gDataStorePath + recInfoIn.getRecordedMoidFileName();

		try {
			if (TWGRas.isDebugEnabledH(512L)) {
				TWGRas.debugH(512L, "TWGMonRecordingManager.getMoidRecordingList: Filename for recorded moid path = " + fileName);
			}
			// Always open or create the path and read it
			pathStore = new DataStore(fileName, MONITOR_RECORDED_PATH_FILE_SIGNATURE, true, false);
			if (pathStore.isNew()) {
				// This is the first time we're running, so we have no recordings just return without any
				pathStore.close();
				pathStore = null;
				return;	
			} 
		} catch (DataStoreException dsx) {
			TWGRas.error(512L, "TWGMonRecordingManager.getMoidRecordingList: "
						+ "Error opening/creating persistent recorded MOID path datastore with fileName=" + fileName + ", DataStoreException=" + dsx);
			return;
		}

		try {
			RecordedPaths pathObjects = new RecordedPaths();
			pathStore.enumerate(pathObjects);
			pathStore.remove(pathObjects.getBadElementKeys());

			String pathList[] = pathObjects.getPaths();
			for (int index = 0; index < pathList.length; index++) {
				TWGMonAttributePath path = new TWGMonAttributePath();
				path.addLevelToPath(pathList[index]);
				recInfoIn.setProgramaticPath(path);
				// Find the recording for the same moid, on the given path
				getRecordingList(recInfoIn,recList);
			}
			
			// Free list of recorded paths for the given moid
			pathStore.close();
			pathStore = null;			
		} catch (DataStoreException dsx) {
			TWGRas.error(512L, "TWGMonRecordingManager.getMoidRecordingList: "
						+ "Error restoring datastore objects from filename=" + fileName + ", DataStoreException=" + dsx);
		}

		// Release object references
		fileName = null;
		
		// Debug level trace
		if (TWGRas.isDebugEnabledH(512L)) TWGRas.exitH(512L, "TWGMonRecordingManager.getMoidRecordingList: exiting normally");
		
		return;
	}
	
	/**
	 * This method gets the recordings for the given MOID on the given path and adds them to the list.
	 * The recInfo passed into this method must contain a path.<br><br>
	 * 
	 * The recInfo is usually NOT a complete recInfo from a monitor object, but simply a path-based
	 * collection of information so we can easily find the recording, its recInfo, and get the unique name for the recording's
	 * data.
	 * 
	 * @param recInfoIn TWGMonRecordInfo with MOID and path information in it.
	 * @param recList TWGMonRecordInfoList that gets added to and returned to the caller.
	 */
	private void getRecordingList(TWGMonRecordedInfo recInfoIn, TWGMonRecordedInfoList recList) {
		// Debug level trace
		if (TWGRas.isDebugEnabledH(512L)) TWGRas.entryH(512L, "TWGMonRecordingManager.getRecordingList: entered");
		
		// Member variables
		TWGMonRecordedInfoList newRecList = null;
		DataStore recStore = null;
		String fileName							= null;
		TWGMonAttributePath path = recInfoIn.getProgramaticPath();

		if (path.getPathLevels() > 1) {
			// Get this file name from the recInfo set when it was added
			fileName = gDataStorePath + recInfoIn.getRecordedPathFileName();			
		} else {
			fileName = gDataStorePath + path.toFileName();
		}

		
		try {
			if (TWGRas.isDebugEnabledH(512L)) {
				TWGRas.debugH(512L, "TWGMonRecordingManager.getRecordingList: Filename for recorded list = " + fileName);
			}
			// Always open or create the path and read it
			recStore = new DataStore(fileName, MONITOR_RECORDED_INFO_FILE_SIGNATURE, true, false);
			if (recStore.isNew()) {
				// This is the first time we're running, so we have no recording for the given moid based on the path		
				recList.setRC(17);
				recStore.close();
				recStore = null;
				
				// Debug level trace
				if (TWGRas.isDebugEnabledH(512L)) TWGRas.exitH(512L, "TWGMonRecordingManager.getRecordingList: exiting because the data store=" + fileName + " was new");
				return;	
			}
		} catch (DataStoreException dsx) {
			recList.setRC(46);
			logApError("getRecordingList", "Error opening/creating persistent recording list data store=" + fileName + ", DataStoreException=" + dsx);
			return;
		}

		try {
			RecordedInfo infoObjects = new RecordedInfo();
			try {
				recStore.enumerate(infoObjects);
				recStore.remove(infoObjects.getBadElementKeys());
				
				// Get the real list of recorded data for the given moid
				newRecList = infoObjects.getRecInfoList();
				if (newRecList != null) {
					if (TWGRas.isDebugEnabledH(512L)) {
						TWGRas.debugH(512L, "TWGMonRecordingManager.getRecordingList: Restored newRecList=" + newRecList.toString());
					}
					// Add the recordings on this path to the list we are building
					recList.merge(newRecList);
					newRecList = null;
				} else {
					if (TWGRas.isDebugEnabledH(512L)) {
						TWGRas.debugH(512L, "TWGMonRecordingManager.getRecordingList: Restored newRecList was NULL");
					}
				}
			} catch (DataStoreException dsx) {
				recList.setRC(40);
				logApError("getRecordingList","Error restoring recording list for file=" + fileName + "\n" + dsx);
			}
						
			// Always free the local member variable
			infoObjects = null;

			// We just read in all of the data elements we expected from this file
			recStore.close();
			recStore = null;
		} catch (DataStoreException dsx) {
			TWGRas.error(512L, "TWGMonRecordingManager.getRecordingList: "
					+ "Error closing data store with filename=" + fileName + ", DataStoreException=" + dsx);
			recList.setRC(46);
		}

		// Release object references
		fileName = null;
		recInfoIn = null;
		
		// Debug level trace
		if (TWGRas.isDebugEnabledH(512L)) TWGRas.exitH(512L, "TWGMonRecordingManager.getRecordingList: exiting normally");
		
		return;
	}
	
	/**
	 * This method removes a recInfo from the list of all possible recordings on this monitored object,
	 * if it exists there.
	 * 
	 * @param recInfo TWGMonRecordInfo with MOID and path information in it.
	 */
	private void removeRecordingFromList(TWGMonRecordedInfo recInfo) {
		// Debug level trace
		if (TWGRas.isDebugEnabledH(512L)) TWGRas.entryH(512L, "TWGMonRecordingManager.removeRecordingFromList: entered with recInfo=" + recInfo.toString());

		if (recInfo.getStartTime()==0 && !recInfo.getError()) {
			TWGRas.error(512L, "TWGMonRecordingManager.removeRecordingFromList: recorded info startTime was 0, so we're not going to do anything with it.");
			return;
		}

		// Member data area
		DataStore recStore = null;
		long	timeStamp;
		
		// The recorded info list is kept in a persistent data store unique to this path
		String fileName	= gDataStorePath + recInfo.getRecordedPathFileName();
		try {
			if (TWGRas.isDebugEnabledH(512L)) {
				TWGRas.debugH(512L, "TWGMonRecordingManager.removeRecordingFromList: Filename for recorded info = " + fileName);
			}
			// Always open or create the path and read it
			recStore = new DataStore(fileName, MONITOR_RECORDED_INFO_FILE_SIGNATURE, true, false);
			if (recStore.isNew()) {
				// This is the first time we're running, so we have no prior recorded list to remove the entry from		
			} else {
				timeStamp	= recInfo.getStartTime();
				recStore.remove(timeStamp);
			}
			// Close the file when we're finished		
			recStore.close();
			recStore = null;
		} catch (DataStoreException dsx) {
			TWGRas.error(512L, "TWGMonRecordingManager.removeRecordingFromList: "
						+ "Error with persistent recorded info store on path=" + fileName + ", DataStoreException=" + dsx);
		}

		fileName	= null;

		// Debug level trace
		if (TWGRas.isDebugEnabledH(512L)) TWGRas.exitH(512L, "TWGMonRecordingManager.removeFromRecordingList: exiting normally");

		return;
	}	
	
	// Methods for the interface to recorded data
	
	/**
	 * This method saves the data points of recData that fall into the recording time
	 * of recInfo in a single disk operation.
	 * 
	 * @param recInfo TWGMonRecordedInfo to save the data points for.
	 * @param recData TWGMonRecordedData containing the data points to save.
	 * @return boolean success of the operation.
	 */
	private boolean saveRecordedData(TWGMonRecordedInfo recInfo, TWGMonRecordedData recData) {
		// Debug level trace
		if (TWGRas.isDebugEnabledH(512L)) TWGRas.entryH(512L, "TWGMonRecordingManager.saveRecordedData: entered");
		
		// Diagnostic area
		boolean brc = true;

		// Member data area
		DataStore recStore = null;
		TWGMonCurrentData newPoint = null;
		Enumeration e = null;
		Long longTime = null;
		IntelByteBuffer iBuf = null;
		
		// Put the data into a persistent data store unique to this recording
		String fileName	= gDataStorePath + recInfo.getRecordedDataFileName();
		try {
			if (TWGRas.isDebugEnabledH(512L)) {
				TWGRas.debugH(512L, "TWGMonRecordingManager.saveRecordedData: Filename for recorded data = " + fileName);
			}
			// Always open or create the path and read it
			recStore = new DataStore(fileName, MONITOR_RECORDED_DATA_FILE_SIGNATURE, true, false);
			if (recStore.isNew()) {
				// This is the first time we're running, so we have no prior recorded data		
			} 
		} catch (DataStoreException dsx) {
			TWGRas.error(512L, "TWGMonRecordingManager.saveRecordedData: "
						+ "Error opening/creating persistent recorded data store on path=" + fileName + ", DataStoreException=" + dsx);
			brc = false;	
			return brc;
		}

		try {
			// Set flush to false for recordings, we'll flush at close
			recStore.setWriteFlush(false);

			long	timeStamp;
			
			// Iterate the points in the recorded data blob, and save each point in the set
			e = recData.getTimeStamps();
			while (e.hasMoreElements()) {
				longTime = (Long) e.nextElement();
				timeStamp = longTime;
				
				// Only points between startTime and startTime+duration, inclusively
				if (timeStamp <= (recInfo.getStartTime()+recInfo.getDuration()) && timeStamp >= recInfo.getStartTime()) {
					newPoint = recData.getPoint(timeStamp);
					if (newPoint != null) {
						// Is this point latest in the recording?
						if (timeStamp > recInfo.getStopTime()) {
							// Yes, update and save the recordInfo again
							recInfo.setStopTime(timeStamp);
							iBuf = recInfo.getIntelByteBuffer();
							recStore.addUpdate(1, iBuf.GetBuffer(), iBuf.GetBuffer().length);
							iBuf	= null;
							addRecordingToList(recInfo);
						}
						
						// Serialize the data point to the blob
						iBuf = newPoint.getIntelByteBuffer();
						recStore.addUpdate(timeStamp, iBuf.GetBuffer(), iBuf.GetBuffer().length);
						// Release references
						newPoint = null;
						iBuf = null;
					}
				}
				// Release reference
				longTime = null;
			}
			e = null;

			// Close the file when we have written all of the data
			recStore.close();
			recStore = null;
		} catch (DataStoreIOException diox) {
			TWGRas.error(512L, "TWGMonRecordingManager.saveRecordedData: "
						+ "Error saving recorded data to filename=" + fileName + ", DataStoreIOException=" + diox);
			brc = false;
			return brc;
		} catch (DataStoreException dsx) {
			TWGRas.error(512L, "TWGMonRecordingManager.saveRecordedData: "
						+ "Error saving recorded data to or closing filename=" + fileName + ", DataStoreException=" + dsx);
			brc = false;
			return brc;
		}

		// Release references
		fileName	= null;
		recInfo	= null;
		recData	= null;

		// Debug level trace
		if (TWGRas.isDebugEnabledH(512L)) TWGRas.exitH(512L, "TWGMonRecordingManager.saveRecordedData: exiting normally, success=" + brc);

		return brc;
	}
	
	/**
	 * This method loads recorded data for the the recInfo passed in, if any exists.
	 * If there is no recorded data, an empty data point list is returned with an error code set.
	 * 
	 * @return recordedData a set of recorded data points.
	 */
	private TWGMonRecordedData loadRecordedData(TWGMonRecordedInfo recInfoIn) {
		// Debug level trace
		if (TWGRas.isDebugEnabledH(512L)) TWGRas.entryH(512L, "TWGMonRecordingManager.loadRecordedData: entered");
		
		// Member variables
		DataStore recStore = null;
		TWGMonRecordedData recData = new TWGMonRecordedData(0);

		// The data is kept in a persistent data store unique to this recording
		String fileName	= gDataStorePath + recInfoIn.getRecordedDataFileName();
		try {
			if (TWGRas.isDebugEnabledH(512L)) {
				TWGRas.debugH(512L, "TWGMonRecordingManager.loadRecordedData: Filename for recorded data = " + fileName);
			}
			// Always open or create the path and read it
			recStore = new DataStore(fileName, MONITOR_RECORDED_DATA_FILE_SIGNATURE, true, false);
			if (recStore.isNew()) {
				// There is no prior recorded data
				recData.setRC(17);
				
				// Close and remove the file just created
				recStore.close();
				recStore.delete();
				recStore = null;

				// Debug level trace
				if (TWGRas.isDebugEnabledH(512L)) TWGRas.exitH(512L, "TWGMonRecordingManager.loadRecordedData: exiting because the data store=" + fileName + " was new");
				return recData;
			} 
		} catch (DataStoreException dsx) {
			recData.setRC(19);
			TWGRas.error(512L, "TWGMonRecordingManager.loadRecordedData: "
						+ "Error opening/creating persistent recorded data store=" + fileName + ", DataStoreException=" + dsx);
			return recData;
		}

		try {
			RecordedData dataObjects = new RecordedData();
			dataObjects.setRecInfoIn(recInfoIn);

			try {
				// Iteratively read each blob into a corresponding set of data for recInfo
				if (TWGRas.isDebugEnabledH(512L)) TWGRas.debugH(512L, "TWGMonRecordingManager.loadRecordedData: going to enumerate our data points");
				recStore.enumerate(dataObjects);

				recStore.remove(dataObjects.getBadElementKeys());
				TWGMonRecordedInfo recInfo = dataObjects.getRecordedInfo();
				if (recInfo != null) {
					recData.setRecInfo(recInfo);
					// Always free the local member variable
					recInfo = null;
					
					recData.setRecordedTable(dataObjects.getRecordedTable());
				} else {
					// Have no recInfo so bail
					recData.setRC(17);
				}
			} catch (DataStoreException dsx) {
				recData.setRC(17);
				TWGRas.error(512L, "TWGMonRecordingManager.loadRecordedData: "
							+ "Error restoring recorded data store=" + fileName + ", DataStoreException=" + dsx);
			}
			
			// Always free the local member variable
			dataObjects = null;
			
			if (TWGRas.isDebugEnabledH(512L)) TWGRas.debugH(512L, "TWGMonRecordingManager.loadRecordedData: closing our data file");
			// We just read in all of the data elements we expected from this file
			recStore.close();
			recStore = null;
		} catch (DataStoreException dsx) {
			recData.setRC(19);
			TWGRas.error(512L, "TWGMonRecordingManager.loadRecordedData: "
					+ "Error closing data store with filename=" + fileName + ", DataStoreException=" + dsx);
		}
		
		fileName = null;
		recInfoIn	= null;

		// Debug level trace
		if (TWGRas.isDebugEnabledH(512L)) 
			TWGRas.exitH(512L, "TWGMonRecordingManager.loadRecordedData: exiting normally with recData=" + recData.toString());

		return recData;
	}
	
	/**
	 * This method deletes the entire persistent data file for a recording, if any.
	 * 
	 * @return int return code
	 */
	private int deleteRecordedData(TWGMonRecordedInfo recInfoIn) {
		// Debug level trace
		if (TWGRas.isDebugEnabledH(512L)) {
			TWGRas.entryH(512L, "TWGMonRecordingManager.deleteRecordedData: entered with recInfoIn=" + recInfoIn.toString());
		}

		// Member variables
		DataStore recStore = null;
		int rsp = 0;

		// The data is kept in a persistent data store unique to this recording
		String fileName	= gDataStorePath + recInfoIn.getRecordedDataFileName();
		try {
			if (TWGRas.isDebugEnabledH(512L)) {
				TWGRas.debugH(512L, "TWGMonRecordingManager.deleteRecordedData: Filename for recorded data = " + fileName);
			}			
			// Always open or create the path
			recStore = new DataStore(fileName, MONITOR_RECORDED_DATA_FILE_SIGNATURE, true, false);
			// The above call will create it if it was not there
			recStore.close();
			
			// Delete the entire data file, too
			recStore.delete();
			// Free the reference to the file
			recStore = null;
			
		} catch (DataStoreException dsx) {
			rsp = 17;
			TWGRas.error(512L, "TWGMonRecordingManager.deleteRecordedData: "
						+ "Error with persistent recorded data store=" + fileName + ", DataStoreException=" + dsx);
			return rsp;
		}

		fileName = null;

		// Debug level trace
		if (TWGRas.isDebugEnabledH(512L)) 
			TWGRas.exitH(512L, "TWGMonRecordingManager.deleteRecordedData: exiting normally with rc=" + rsp);

		return rsp;		
	}
						
	// Methods for interface to the active recording set, and it's behavior

	private long getNewActiveID() {
		// Debug level trace
		if (TWGRas.isDebugEnabledH(512L)) TWGRas.debugH(512L, "TWGMonRecordingManager.getNewActiveID: entered");
		
		// Member variables
		byte[] buf = new byte[1];
		long newID = 0;
	
		// Add a temporary blob, its key is the new ID
		try {
			newID = activeStore.add(buf, 1);
		} catch (DataStoreException dsx) {
			logApError("getNewActiveID", "Error adding temporary blob to the active data store." + dsx);
		}
		
		return newID;
	}

	private void loadActiveSet() {
		// Debug level trace
		if (TWGRas.isDebugEnabledH(512L)) TWGRas.debugH(512L, "TWGMonRecordingManager.loadActiveSet: entered");

		synchronized (activeLock) {
			// Empty the active set before loading it
			if (activeSet != null) {
				activeSet.reset();
			} else {
				activeSet = new StringSortSet();
			}
		}

		// Get the active objects from persistent storage
		ActiveObjects activeObjects = new ActiveObjects();
		try {
			// Obtain the availiable data
			activeStore.enumerate(activeObjects);
			// Remove the elements that could not be restored from the storage
			activeStore.remove(activeObjects.getBadElementKeys());
		} catch (DataStoreException dsx) {
			TWGRas.error(512L, "TWGMonRecordingManager.loadActiveTable: "
					+ "Error restoring active recording persistent data store:" + dsx);
		}

		// Always release data structure when it's loaded
		activeObjects = null;
	}
	
	private void scanActiveSet(boolean sendStopCmd) {
		// Debug level trace
		if (TWGRas.isDebugEnabledH(512L)) TWGRas.debugH(512L, "TWGMonRecordingManager.scanActiveSet: entered");

		// Member variables
		TWGMonRecordedInfo recInfo = null;

		synchronized (activeLock) {
			// If we haven't any, just return
			if (activeSet == null) {
				activeSet = new StringSortSet();
				return;
			}
		}

		synchronized (activeLock) {
			int size = activeSet.Length();

			// If we are past the expected recording stopTime, optionally pass along a stop command
			// to the monitor object. Otherwise, start recording.
			
			// Start at the end in case recordings are removed
			for (int index = (size - 1); index >= 0; index--) {
				recInfo = (TWGMonRecordedInfo) activeSet .GetObject(index);

				if (recInfo.getNextTime() > (recInfo.getStartTime() + recInfo.getDuration())) {
					if (sendStopCmd) {
						// Command the stop immediately
						processStopRecording(recInfo);

					}
				} else {
				    processStartRecording(recInfo);
				} // end if active recording was done on this pass						
				
				// Release references so it can get deleted by GC
				recInfo	= null; 
			}
		}
	}
	
	private void saveActiveSet() {
		TWGMonRecordedInfo recInfo = null;

		synchronized (activeLock) {
			int size = activeSet.Length();

			for (int index = 0; index < size; index++) {
				// Guard against an action elsewhere modifying the active recordings
				try {
					recInfo = (TWGMonRecordedInfo) activeSet.GetObject(index);
					saveActiveRecording(recInfo);
				} catch (ArrayIndexOutOfBoundsException ae) {
					// Something has changed the active set out from under us,
					// so abort the save
					TWGRas.error(512L,"TWGMonRecordingManager.saveActiveSet: caught an array exception -" + ae);
					// Abort the loop
					index = size;
				}
			}
		}
	}
	
	/**
	 * This method determines if the given recInfo has a matching, active recording in our active
	 * recording set. If we have a recording underway on the given path (based on the recInfo path),
	 * a TWGMonRecordedInfo is returned if an active recording exists, otherwise null is returned.
	 * 
	 * @param recInfoIn TWGMonRecordedInfo with MOID and path information in it.
	 * @return TWGMonRecordedInfo to the existing recording, or null if there was none.
	 */
	private TWGMonRecordedInfo findActiveRecording(TWGMonRecordedInfo recInfoIn) {
		// Debug level trace
		if (TWGRas.isDebugEnabledH(512L)) TWGRas.debugH(512L, "TWGMonRecordingManager.findActiveRecording: entered");

		// Member variables
		TWGMonRecordedInfo recInfoOut = null;

		String path = null;

		synchronized (activeLock) {
			// There exists the possibility there's not even an active recording set
			if (activeSet == null) {
				// Return a null
				return recInfoOut;
			}
		}

		// The complete unique path of the recording is the key in the active set
		path = recInfoIn.getUniquePath();

		synchronized (activeLock) {
			// Select the recording on this path
			int index = activeSet.Find(path);

			if (index != -1) {
				recInfoOut	=	(TWGMonRecordedInfo) activeSet.GetObject(index);
			}
		}

		// Release references
		recInfoIn = null;
		path	= null;
		
		return recInfoOut;
	}
	
	/**
	 * This method adds all currently active recordings to the list.
	 * 
	 * @param recInfoIn TWGMonRecordedInfo of the request.
	 * @param recList TWGMonRecordedInfoList containing the actual recordings.
	 */
	private void getActiveListForAll(TWGMonRecordedInfo recInfoIn, TWGMonRecordedInfoList recList) {
		// Debug level trace
		if (TWGRas.isDebugEnabledH(512L)) TWGRas.debugH(512L, "TWGMonRecordingManager.getActiveListForAll: entered");

		synchronized (activeLock) {
			if (activeSet == null) {
				return;
			}
		}

		// Member variables
		TWGMonRecordedInfo recInfoOut = null;
		Object activeObjects[];

		synchronized (activeLock) {
			// Get all active recordings
			activeObjects = activeSet.GetObjects();

			// Add each active recording to the list
			for (int index = 0; index < activeObjects.length; index++) {
				recInfoOut	=	(TWGMonRecordedInfo) activeObjects[index];
				recList.addItem(recInfoOut);
			}

			activeObjects = null;
		}

		recInfoOut = null;
	}

	private void getActiveListByPath(TWGMonRecordedInfo recInfoIn, TWGMonRecordedInfoList recList) {
		// Debug level trace
		if (TWGRas.isDebugEnabledH(512L)) TWGRas.entryH(512L, "Entering TWGMonRecordingManager.getActiveListByPath");

		// Leave if there is no active set
		synchronized (activeLock) {
			if (activeSet == null) {
				return;
			}
		}

		// Get the set of existing active recordings
		synchronized (activeLock) {
			TWGMonRecordedInfo element;

			// Loop through and add the recording objects tied to that path
			for (int index = 0; index < activeSet.Length(); index++) {
				element	= (TWGMonRecordedInfo) activeSet.GetObject(index);

				if (element.getProgramaticPath().equals(recInfoIn.getProgramaticPath())) {
					// This one matches the given path
					recList.addItem(element);
					// Release local let it get garbage collected
					element	= null;
				}
			}
		}
		
		if (TWGRas.isDebugEnabledH(512L)) TWGRas.exitH(512L, "Exiting TWGMonRecordingManager.getActiveListByPath");
	}

	private void getActiveListBySystem(TWGMonRecordedInfo recInfoIn, TWGMonRecordedInfoList recList) {
		// Debug level trace
		if (TWGRas.isDebugEnabledH(512L)) TWGRas.entryH(512L, "Entering TWGMonRecordingManager.getActiveListBySystem");

		// Leave if there is no active set
		synchronized (activeLock) {
			if (activeSet == null) {
				return;
			}
		}

		// Member data area
		TWGMonRecordedInfo recInfoOut = null;
		long moid;

		// Get the MOID from the recInfoIn
		moid = recInfoIn.getMOID();

		// Get the set of existing active recordings
		synchronized (activeLock) {
			TWGMonRecordedInfo element;

			// Loop through and add the recording objects tied to that MOID
			for (int index = 0; index < activeSet.Length(); index++) {
				element	= (TWGMonRecordedInfo) activeSet.GetObject(index);

				if (element.getMOID() == moid) {
					// This one matches the given MOID
					recList.addItem(element);
					// Release local let it get garbage collected
					element	= null;
				}
			}
		}

		// Release references
		recInfoOut	= null;
		
		if (TWGRas.isDebugEnabledH(512L)) TWGRas.exitH(512L, "Exiting TWGMonRecordingManager.getActiveListBySystem");
	}

	private void getActiveListByPathAndSystem(TWGMonRecordedInfo recInfoIn, TWGMonRecordedInfoList recList) {
		// Debug level trace
		if (TWGRas.isDebugEnabledH(512L)) TWGRas.entryH(512L, "Entering TWGMonRecordingManager.getActiveListByPathAndSystem");

		// Leave if there is no active set
		synchronized (activeLock) {
			if (activeSet == null) {
				return;
			}
		}

		// Member data area
		TWGMonRecordedInfo recInfoOut = null;
		String path;

		// The complete unique path of the recording is the key in the active set
		path = recInfoIn.getUniquePath();

		synchronized (activeLock) {
			// Select the recording on this path
			int index = activeSet.Find(path);

			if (index != -1) {
				recInfoOut	= (TWGMonRecordedInfo) activeSet.GetObject(index);
				recList.addItem(recInfoOut);
			}
		}
		
		// Release references
		recInfoOut	= null;
		path = null;
	
		if (TWGRas.isDebugEnabledH(512L)) TWGRas.exitH(512L, "Exiting TWGMonRecordingManager.getActiveListByPathAndSystem");
	}

	/**
	 * This method adds a recording to the active set. IT DOES NOT DELETE AN EXISTING RECORDING ON THE SAME PATH IF THERE MUST BE ONLY ONE.
	 * 
	 * @param recInfo TWGMonRecordInfo of the recording to add.
	 * @return boolean return indicating the success of the operation.
	 */
	private boolean addActiveRecording(TWGMonRecordedInfo recInfo) {
		// Debug level trace
		if (TWGRas.isDebugEnabledH(512L)) TWGRas.entryH(512L, "Entering TWGMonRecordingManager.addActiveRecording");
		
		// Member variables
		String path = recInfo.getUniquePath();
		long key;
		boolean success = false;
		
		synchronized (activeLock) {
			// If we haven't any, make a new one
			if (activeSet == null) {
				// Create a new instance of active recordings for the service
				activeSet = new StringSortSet();
			}
		}
		
		// Get a data streams active data key
		key = getNewActiveID();
		// Set the active key 
		recInfo.setActiveKey(key);
		
		// Save the new active recording in our local activeSet
		// Key it on the unique path of this recording
		synchronized (activeLock) {
			activeSet.InsertValue(path,recInfo);
		}
		
		// Save this moid in persistent storage for later
		success = saveRecordedMoid(recInfo);

		// Save this path in persistent storage for later
		if (success)
			success = saveRecordedPath(recInfo);					

		if (success) {
			// Save this active key in persistent storage for later
			success = saveActiveRecording(recInfo);
		}
		
		if (!success) {
			// We failed, so delete this recording
			processDeleteRecordedData(recInfo);			
		}

		// Release object references
		path = null;
		
		// Debug level trace
		if (TWGRas.isDebugEnabledH(512L)) TWGRas.exitH(512L, "Exiting TWGMonRecordingManager.addActiveRecording with success status=" + success);
		
		return success;
	}
	
	private void deleteActiveRecording(TWGMonRecordedInfo recInfo) {
		// Recording may or may not exist
		
		long key;

		key	= recInfo.getActiveKey();

		// Debug level trace
		if (TWGRas.isDebugEnabledH(512L))
			TWGRas.entryH(512L, "TWGMonRecordingManager.deleteActiveRecording: entered with recInfo="+recInfo.toString());

		// Remove the recording from our local activeSet, keyed on its unique path
		String path = recInfo.getUniquePath();
		
		synchronized (activeLock) {
			if (activeSet != null) {
				activeSet.RemoveValue(path);
			}
		}
		
		// Remove the recording from the active data store
		
		try {
			if (TWGRas.isDebugEnabledH(512L))
				TWGRas.debugH(512L, "TWGMonRecordingManager.deleteActiveRecording: before remove, key exists="+activeStore.exists(key));
			activeStore.remove(key);
			if (TWGRas.isDebugEnabledH(512L))
				TWGRas.debugH(512L, "TWGMonRecordingManager.deleteActiveRecording: after remove, key exists="+activeStore.exists(key));
		} catch (DataStoreException dsx) {
			TWGRas.error(512L,
						"TWGMonRecordingManager.deleteActiveRecording: Error deleteing a RecordedInfo blob from the active data store."	+ dsx);
		}
		
		if (TWGRas.isDebugEnabledH(512L)) TWGRas.exitH(512L, "TWGMonRecordingManager.deleteActiveRecording: returning");
	}	
	
	/**
	 * This method saves the current RecordedInfo from the recInfo to an active data stream.
	 * The recInfo though must already have an activeKey (the object must have been pulled
	 * from our local active recording set, or this TWGMonRecordedInfo must have
	 * been used with the addActiveRecording() method, to set a unique active key. 
	 * 
	 * @param recInfo TWGMonRecordInfo to save.
	 * @return boolean return indicating the success of the operation.
	 */
	private boolean saveActiveRecording(TWGMonRecordedInfo recInfo) {
		// Member variables
		boolean brc	= true;

		// Debug level trace
		if (TWGRas.isDebugEnabledH(512L)) 
			TWGRas.entryH(512L, "TWGMonRecordingManager.saveActiveRecording: entered with activeKey=" + recInfo.getActiveKey());

		IntelByteBuffer iBuf = null;
		
		iBuf = recInfo.getIntelByteBuffer();
		
		try {
			// Always address saved data by it's active key
			activeStore.addUpdate(recInfo.getActiveKey(), iBuf.GetBuffer(), iBuf.GetBuffer().length);
		} catch (DataStoreException dsx) {
			brc	= false;
			logApError("saveActiveRecording", "Error adding RecordedInfo blob to the active data store." + dsx);
		}

		// Debug level trace
		if (TWGRas.isDebugEnabledH(512L)) 
			TWGRas.exitH(512L, "TWGMonRecordingManager.saveActiveRecording: returning");
		
		return brc;
	}
	
	/**
	 * This method saves the MOID of the recInfo to the recorded MOID data store.
	 * The RecordedMOID blob is keyed by its MOID, so an existing entry is updated.
	 * 
	 * @param recInfo TWGMonRecordInfo with the moid to save.
	 * @return boolean return indicating the success of the operation.
	 */
	private boolean saveRecordedMoid(TWGMonRecordedInfo recInfo) {
		// Debug level trace
		if (TWGRas.isDebugEnabledH(512L)) 
			TWGRas.debugH(512L, "TWGMonRecordingManager.saveRecordedMoid: entered");

		// Member variables
		boolean brc	= true;
		
		IntelByteBuffer iBuf = new IntelByteBuffer(8);
		iBuf.WriteLong64(recInfo.getMOID());
		
		try {			
			// Always address saved data by its MOID
			moidStore.addUpdate(recInfo.getMOID(), iBuf.GetBuffer(), iBuf.GetBuffer().length);
		} catch (DataStoreException dsx) {
			brc	= false;
			logApError("saveRecordedMoid", "Error saving a managed object ID to the recorded moid data store. " + dsx);
		}

		return brc;
	}
	
	private boolean saveRecordedPath(TWGMonRecordedInfo recInfo) {
		// Debug level trace
		if (TWGRas.isDebugEnabledH(512L)) TWGRas.entryH(512L, "TWGMonRecordingManager.saveRecordedPath: entered");

		// Diagnostic area
		boolean brc = true;

		// Member data area
		DataStore pathStore = null;

		// One file of recorded paths for each MOID
		String fileName = gDataStorePath + recInfo.getRecordedMoidFileName();

		try {
			if (TWGRas.isDebugEnabledH(512L)) {
				TWGRas.debugH(512L,
							"TWGMonRecordingManager.saveRecordedPath: Filename for recorded moid path = " + fileName);
			}
			// Always open or create the path and read it
			pathStore = new DataStore(fileName, MONITOR_RECORDED_PATH_FILE_SIGNATURE, true, false);
			if (pathStore.isNew()) {
				// This is the first time we're running, so we have no saved data		
			} 
		} catch (DataStoreException dsx) {
			TWGRas.error(512L,"TWGMonRecordingManager.saveRecordedPath: " + "Error opening/creating persistent recorded path data store with fileName="
								+ fileName + ", DataStoreException=" + dsx);
			brc = false;
			return brc;
		}

		try {
			IntelByteBuffer iBuf = null;

			String pathStr = null;
			pathStr = recInfo.getRecordedPathFileName();

			int bSize = IntelByteBuffer.GetCompUnicodeLength(pathStr);
			iBuf = new IntelByteBuffer(bSize);

			iBuf.WriteCompUnicode(pathStr);

			// Serialize the path to the blob
			pathStore.add(iBuf.GetBuffer(), iBuf.GetBuffer().length);

			// Close the file when we have written all of the data
			pathStore.close();
			pathStore = null;

			// Release references
			iBuf = null;
		} catch (DataStoreException dsx) {
			TWGRas.error(512L,"TWGMonRecordingManager.saveRecordedPath: " + "Error saving recorded data path to or closing filename="
								+ fileName + ", DataStoreException=" + dsx);
			brc = false;
		}

		// Release references
		fileName = null;
		recInfo = null;

		// Debug level trace
		if (TWGRas.isDebugEnabledH(512L)) {
			TWGRas.exitH(512L, "TWGMonRecordingManager.saveRecordedPath: exiting normally");
		}

		return brc;
	}

	// Private support methods
	
	private	void	logApError(String method, String message) {
		// Log the error message in the trace and as an application error event.
		TWGRas.error(512L, "TWGMonRecordingManager." + method
				+ ": " + message );
		
		// Log in event viewer of computer
		TWGOpSysEvent.logApplicationError("TWGMonServer", 503, message );
	}
	
	/**
	 * ActiveObjects restores the saved active recordings into the active set,
	 * e.g. for reloading when recording is resumed automatically at startup.
	 */
	private class ActiveObjects implements DataStoreEnumeration {
		// Member variables
		private LongValueSet	badElementKeys	= new LongValueSet();
				
		public ActiveObjects() {
		}
		
		public void element(long key, byte[] data, int length) {
			try {				
				// Debug level trace
				if (TWGRas.isDebugEnabledH(512L)) 
					TWGRas.debugH(512L, "TWGMonRecordingManager$ActiveObjects: Restoring an Active Recording object with key=" 
							+ key + ", Real Size=" + data.length + ", Reported Size=" + length);				

				// Reconstitute the actual recording object
				TWGMonRecordedInfo recInfo = new TWGMonRecordedInfo(new IntelByteBuffer(data));
				String path = recInfo.getUniquePath();

				// Ensure I.D. is set, since it came from the recording's storage key
				recInfo.setActiveKey(key);
				// Set the recording state to the default, not recording
				recInfo.setIsRecording(false);
				// Add it to the active table in memory
				synchronized (activeLock) {
					activeSet.InsertValue(path,recInfo);
					
					recInfo	= null;
					path	= null;
				}
			} catch (TWGMonRecordingManagerException rmx) {
				TWGRas.error(512L, "TWGMonRecordingManager$ActiveObjects.element: "
						+ "Error restoring an active recording object from persistent storage. Object will be discarded." + rmx);
				badElementKeys.InsertValue(key);
			}
		}
		
		public long[] getBadElementKeys() {
			return badElementKeys.GetValues();
		}		
	}
	
	/**
	 * RecordedData restores a saved recording data stream, filtered by the start and stop times
	 * of recInfoIn, and forwards it back to the calling Recording Manager e.g. for filtering or export.
	 * It is passed into the enumerate method for the particular saved recording stream.
	 */
	private class RecordedData implements DataStoreEnumeration {
		// Member variables
		private LongValueSet	badElementKeys	= new LongValueSet();
		private LongKeyTable	recordedDataByTime;
		// recInfoIn is the recInfo identifying the recording that should be reconstituted.
		// Its start and stop times are always used to filter the data.
		private TWGMonRecordedInfo recInfoIn = null;
		// recInfo is the real recInfo for the recording that is reconstituted.
		private TWGMonRecordedInfo recInfo = null;

		
		public RecordedData() {
			recordedDataByTime	= new LongKeyTable();
		}
		
		public void element(long key, byte[] data, int length) {
			try {
				// Data points in a file are stored as timeStamps
				// Recorded data: the recording RecordedInfo is always stored at key 1
				if (key!=RECORDED_INDEX_KEY) {
					TWGMonCurrentData cData = new TWGMonCurrentData(new IntelByteBuffer(data));
					
					// Filter data points to retrieve only the actual data points between the start
					// and stop time in the recInfoIn
					long timeStamp = cData.getTimeStamp();
					
					// Filter the retrieved data point by the times given in the recInfo
					if ( (timeStamp>=recInfoIn.getStartTime() && timeStamp<=recInfoIn.getStopTime()) || 
						 (timeStamp>=recInfoIn.getStartTime() && recInfoIn.getStopTime()==0) ||
					     (recInfoIn.getStartTime()==0 && timeStamp<=recInfoIn.getStopTime()) ||
					     (recInfoIn.getStartTime()==0 && recInfoIn.getStopTime()==0) ) {
						
						recordedDataByTime.InsertObject(key,cData);					
						
						if (TWGRas.isDebugEnabledH(512L))
							TWGRas.debugH(512L, "TWGMonRecordingManager$RecordedData: Restoring recorded data point with key=" + key + ", Real Size=" + data.length + ", Reported Size=" + length);
					} else {
						if (TWGRas.isDebugEnabledH(512L))
							TWGRas.debugH(512L, "TWGMonRecordingManager$RecordedData: Start/Stop times filtered out recorded data point with key=" + key + ", Real Size=" + data.length + ", Reported Size=" + length);
					}
					
					// Release reference
					cData = null;
				} else {
					// Debug level trace
					if (TWGRas.isDebugEnabledH(512L)) TWGRas.debugH(512L, "TWGMonRecordingManager$RecordedData: Restoring recorded info with key=" + key + ", Real Size=" + data.length + ", Reported Size=" + length);
					recInfo	= new TWGMonRecordedInfo(new IntelByteBuffer(data));
				}	
			} catch (TWGMonRecordingManagerException rmx) {
				TWGRas.error(512L,"TWGMonRecordingManager$RecordedData.element: "
						+ "Error restoring an object from persistent storage. Object will be discarded. " + rmx);
				badElementKeys.InsertValue(key);
			}
		}
		
		public long[] getBadElementKeys() {
			return badElementKeys.GetValues();
		}
		
		public LongKeyTable getRecordedTable() {
			return recordedDataByTime;
		}
		
		public TWGMonRecordedInfo getRecordedInfo() {
			return recInfo;
		}
		
		public void setRecInfoIn(TWGMonRecordedInfo recInfoIn) {
			this.recInfoIn = recInfoIn;
		}
		
	}

	/**
	 * RecordedInfo restores the saved info stream (a set of RecordedInfos) for a given path
	 * into a TWGMonRecordedInfoList. It is passed into the enumerate method for the particular
	 * saved recording stream.
	 */
	private class RecordedInfo implements DataStoreEnumeration {
		// Member variables
		private LongValueSet	badElementKeys	= new LongValueSet();
		private TWGMonRecordedInfoList recList;
		
		public RecordedInfo() {
			recList = new TWGMonRecordedInfoList(0);
		}
		
		public void element(long key, byte[] data, int length) {
			try {				
				// Debug level trace
				if (TWGRas.isDebugEnabledH(512L)) 
					TWGRas.debugH(512L, "TWGMonRecordingManager$RecordedInfo: Restoring a Recorded info object from key=" 
							+ key + ", Real Size=" + data.length + ", Reported Size=" + length);				

				// Reconstitute the actual recording object
				TWGMonRecordedInfo recInfo = new TWGMonRecordedInfo(new IntelByteBuffer(data));

				// Ensure I.D. is set, since it came from the recording's storage key
				recInfo.setActiveKey(key);
				// Add it to the list
				recList.addItem(recInfo);
				
				recInfo	= null;
			} catch (TWGMonRecordingManagerException rmx) {
				TWGRas.error(512L, "TWGMonRecordingManager$RecordedInfo.element: "
						+ "Error restoring an object from persistent storage. Object will be discarded. " + rmx);
				badElementKeys.InsertValue(key);
			}
		}
		
		public long[] getBadElementKeys() {
			return badElementKeys.GetValues();
		}
		
		public TWGMonRecordedInfoList getRecInfoList() {
			return recList;
		}
	}
	
	/**
	 * RecordedMoids collects the MOIDs of all recorded monitored objects from the recorded MOID store.
	 */
	private class RecordedMoids implements DataStoreEnumeration {
		// Member variables
		private LongValueSet	moidKeys	= new LongValueSet();
		private LongValueSet	badElementKeys	= new LongValueSet();
		
		public RecordedMoids() {		
		}
		
		public void element(long key, byte[] data, int length) {
			if (data == null || data.length < 8) {
				TWGRas.error(512L, "TWGMonRecordingManager$RecordedMoids.element: "
						+ "Error restoring an object from persistent storage. Object will be discarded. key=" + key);
				badElementKeys.InsertValue(key);
				return;
			}		
				
			// Debug level trace
			if (TWGRas.isDebugEnabledH(512L)) 
				TWGRas.debugH(512L, "TWGMonRecordingManager$RecordedMoids: Restoring a Recorded MOID object from key=" 
						+ key + ", Real Size=" + data.length + ", Reported Size=" + length);				

			IntelByteBuffer dataBuf = new IntelByteBuffer(data);
			long moidData = dataBuf.ReadLong64();
			
			// Add the moid into the table given
			moidKeys.InsertValue(moidData);

			dataBuf = null;
			
			// Debug level trace
			if (TWGRas.isDebugEnabledH(512L)) 
				TWGRas.debugH(512L, "TWGMonRecordingManager$RecordedMoids: Restored MOID=" + moidData);
			
		}
		
		public long[] getBadElementKeys() {
			return badElementKeys.GetValues();
		}		
		
		public long[] getMOIDs() {
			return moidKeys.GetValues();			
		}
	}

	/**
	 * RecordedPaths collects the recorded paths saved for one MOID.
	 */
	private class RecordedPaths implements DataStoreEnumeration {
		// Member variables
		private StringValueSet	paths	= new StringValueSet();
		private LongValueSet	badElementKeys	= new LongValueSet();
		
		public RecordedPaths() {		
		}
		
		public void element(long key, byte[] data, int length) {
			if (data == null || data.length < 8) {
				TWGRas.error(512L, "TWGMonRecordingManager$RecordedPaths.element: "
						+ "Error restoring an object from persistent storage. Object will be discarded. key=" + key);
				badElementKeys.InsertValue(key);
				return;
			}		

				
			// Debug level trace
			if (TWGRas.isDebugEnabledH(512L)) 
				TWGRas.debugH(512L, "TWGMonRecordingManager$RecordedPaths: Restoring a Recorded PATH object from key=" 
						+ key + ", Real Size=" + data.length + ", Reported Size=" + length);				

			IntelByteBuffer dataBuf = new IntelByteBuffer(data);

			String pathStr = dataBuf.ReadCompUnicode();
			
			// Add the path into the set given
			paths.InsertValue(pathStr);

			dataBuf = null;
			
			// Debug level trace
			if (TWGRas.isDebugEnabledH(512L)) 
				TWGRas.debugH(512L, "TWGMonRecordingManager$RecordedMoids: Restored PATH=" + pathStr);
			
		}
		
		public long[] getBadElementKeys() {
			return badElementKeys.GetValues();
		}		
		
		public String[] getPaths() {
			return paths.GetValues();			
		}
	}
}
