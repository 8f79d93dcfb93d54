package com.syrerio.twg.monitor.BsmnSubSys;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ObjectQueue;
import com.syrerio.twg.libs.StringList;
import com.syrerio.twg.libs.StringSortSet;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.monitor.TWGMonAttributeDataSink;
import com.syrerio.twg.monitor.TWGMonCurrentData;

import java.util.Enumeration;

//--------------------------------------------------------------------------
// TWGMonBsmnDataGatherer is a class for the TWG CIMOM to gather attribute
// data from the BSM/N subsystem.  It does this by having a designated
// thread process a list of gather data requests that is filled
// asynchronously.
//--------------------------------------------------------------------------

public class TWGMonBsmnDataGatherer extends Thread {

	//========================================================================
	// C L A S S   F I E L D S
	//========================================================================
				private static final int GATHER_WAIT = 500;	// 0.5s

	//========================================================================
	// I N S T A N C E   F I E L D S
	//========================================================================
				private ObjectQueue workQueue	 = new ObjectQueue();
				/**
				 * Pending requests grouped by system address; one key can hold many WorkElement
				 * values, drained together by run(). Guarded by this object's lock.
				 */
				private StringSortSet workList  = new StringSortSet();
				/**
				 * Addresses with pending work. run() walks this list to decide which workList keys
				 * to drain; also guarded by this object's lock.
				 */
				private StringList sysList		= new StringList();
				private TWGMonBsmnSubSys subsys = null;
				private boolean shutdownInProgress = false;

	//========================================================================
	// toString() returns a string representation of this object for tracing
	//========================================================================
				public String toString() {
					String newStr = "\n";
					String outStr = "";

					outStr += "  workList.Length    = " + workList.Length() + newStr;
					outStr += "  shutdownInProgress = " + shutdownInProgress + newStr;

					return outStr;
				}

	//========================================================================
	// C O N S T R U C T O R
	//========================================================================
				public TWGMonBsmnDataGatherer(TWGMonBsmnSubSys subsys) {
					super("TWGMonBsmnDataGather");
					this.subsys = subsys;
				}

	//========================================================================
	// shutdown()
	//========================================================================
				public void shutdown() {
					if (TWGRas.isDebugEnabled(512L)) {
						TWGRas.debugH(512L,
										"TWGMonBsmnDataGatherer.shutdown: going to enqueue work");
					}
					// The flag is set before the wake-up token is enqueued, so the pass that token
					// triggers sees it. The loop exits only after that pass has gathered what was
					// pending.
					shutdownInProgress = true;
					workQueue.enqueue(new Object());
				}

	//========================================================================
	// addGatherRequest()
	// Adds the handles to a list for the specified system.
	//========================================================================
				public synchronized void addGatherRequest(String[] handleArray,
												TWGMonAttributeDataSink[] attributeArray) {
					// Loop through the handles in the list and order them
					// by system, and within that order by handle
					int index;
					String tempAddress = null;
					String tempClientHandle = null;
					// handleArray and attributeArray are parallel: element i of each forms one
					// request, so attributeArray needs at least handleArray.length entries.
					for (index = 0; index < handleArray.length; index++) {
						tempAddress = subsys.getAddressFromHandle(handleArray[index]);
						tempClientHandle =
							subsys.getClientHandleFromHandle(handleArray[index]);
						// Keying by address lets requests for one system from separate calls be
						// gathered later in a single call.
						workList.InsertValue(tempAddress,
								new WorkElement(handleArray[index],attributeArray[index]));
						sysList.InsertString(tempAddress);
						tempAddress = null;
						tempClientHandle = null;
					}

					// Possibly Notify the gather thread that there is work to be done
					if (index>0) {
						// index equals handleArray.length here, so an empty request enqueues no
						// token and wakes nothing.
						if (TWGRas.isDebugEnabled(512L)) {
							TWGRas.debugH(512L,
											"TWGMonBsmnDataGatherer.addGatherRequest: "
											+ "going to enqueue work");
						}
						// The token only wakes run(); its content is ignored, and several tokens
						// queued before a pass are merged into one pass.
						workQueue.enqueue(new Object());
					}
				}

	//========================================================================
	// run()
	//========================================================================
				public void run() {
					Object tempObject = null;
					int index = 0;
					String[] handles = null;
					TWGMonAttributeDataSink[] attributes = null;
					String aSystem = null;
					Object[] workElements = null;
					String moidStr = null;
					Long moid = null;
					Enumeration e = null;

					if (TWGRas.isDebugEnabled(512L)) {
						TWGRas.entry(512L,
										"Entering TWGMonBsmnDataGatherer.run");
					}

					// Each pass blocks for a token, drains the extra tokens, then waits
					// GATHER_WAIT ms so more requests can collect. A token that arrives during the
					// wait stays queued and causes another pass, which may find nothing to do.
					for (;;) {

						try {

							// Wait for work to be enqueued
							tempObject = workQueue.dequeue();

							// Sleep for a little bit, coalesce all work that was enqueued
							// while we were waiting
							do {
								tempObject = null;
								tempObject = workQueue.dequeue(1);
							} while (tempObject != null);
							tempObject = null;
							try {
								// An interrupt here only cuts the wait short; the pass goes on,
								// and the thread is not stopped.
								sleep(GATHER_WAIT);
							}
							catch (java.lang.InterruptedException ie) {
								// Ignore the interrupt received on sleep
							}

							// Walk the list of known unique systems to gather data on
							for(e = sysList.GetStrings(); e.hasMoreElements(); ) {
								// Find the next system to get data on
								aSystem = (String)e.nextElement();

								// Concurrent operations must synchronize on object
								synchronized(this) {

									// Get the list of handles to get data for
									workElements = workList.FindAll(aSystem);

									// Remove the system from the work lists so that any newly
									// enqueued work won't have to acquire this lock
									workList.RemoveValue(aSystem);
									// Both lists are cleared for this address under the lock, so
									// requests added from now on form a fresh batch for the next
									// pass.
									sysList.RemoveString(aSystem);

									handles = new String[workElements.length];
									attributes = new TWGMonAttributeDataSink[workElements.length];

									// After this loop index equals workElements.length, so the
									// check below skips a system that had no elements.
									for (index=0; index < workElements.length; index++) {
										handles[index] = ((WorkElement)workElements[index]).getHandle();
										attributes[index] = ((WorkElement)workElements[index]).getAttribute();
									}

								}// end : synchronized

								// Go get data for all the handles
								if (index>0) {
									// Extract the moid
									moidStr = subsys.getMoidFromHandle(handles[0]);
									// The moid comes from the first handle only, so every handle
									// of one address is treated as sharing it. moidStr must parse
									// as a decimal long.
									moid = new Long(moidStr);
									// Runs outside the lock, so addGatherRequest can keep adding
									// work while this system is queried.
									subsys.getAttributeData2(moid,aSystem,handles,attributes);
									index = 0;
								}

								handles = null;
								attributes = null;
								aSystem = null;
								workElements = null;
								moidStr = null;
								moid = null;

							}

							e = null;

							// Stop the thread once shutdown has been requested
							if (shutdownInProgress) {
								// Shutdown is checked only after a full pass, so requests queued
								// before shutdown() are gathered first.
								if (TWGRas.isDebugEnabled(512L)) {
									TWGRas.debug(512L,
													"TWGMonBsmnDataGatherer.run: shutdownInProgress is set");
								}
								break;
							}

						}
						catch (java.lang.InterruptedException ie) {
							if (TWGRas.isDebugEnabled(512L)) {
								TWGRas.debug(512L,
												"TWGMonBsmnDataGatherer.run: Thread Interrupted, exit");
							}
							// The InterruptedException comes from dequeue. Interrupting the thread
							// while it waits there ends it without a final pass.
							break;
						}

					}

					if (TWGRas.isDebugEnabled(512L)) {
						TWGRas.exit(512L,
										"Exiting TWGMonBsmnDataGatherer.run");
					}
				}

	//========================================================================
	// C L A S S   D A T A   L I S T E N E R
	//========================================================================
				class DataListener implements CommandCompleteListener {

					/**
					 * Parallel to the command's output parms 1..n. Cleared after the first
					 * completion, so one listener serves one command.
					 */
					private TWGMonAttributeDataSink[] attributes = null;
					private long moid;

					public DataListener(long moid, TWGMonAttributeDataSink[] attributes) {
						this.attributes = attributes;
						this.moid = moid;
					}

					//--------------------------------------------------------------------
					// Asynchronous Completion Routine for Attribute Data get operations
					//--------------------------------------------------------------------
					public void CommandComplete(Command cmd) {
						if (TWGRas.isDebugEnabled(512L)) {
							TWGRas.entryH(512L,
										 "Entering TWGMonBsmnDataGatherer$DataListener.CommandComplete");
						}

						//------------------------------------------------------------------
						// Local variables
						//------------------------------------------------------------------
						TWGMonCurrentData currentData  = null;
						IntelByteBuffer ncPListRspBuf  = null;
						TWGMonBsmnParmList ncPListRsp  = null;
						IntelByteBuffer ncDataRspBuf = null;
						TWGMonBsmnData ncDataRsp = null;
						int index;
						int monRc;

						//------------------------------------------------------------------
						// if (command successful) and (command returned correct number of parms) then
						//------------------------------------------------------------------
						if (cmd.ReturnCode() == 0L && cmd.NumOutputParms() == attributes.length + 1) {
							if (TWGRas.isDebugEnabled(512L)) {
								TWGRas.debugH(512L,
											 "TWGMonBsmnDataGatherer$DataListener.CommandComplete: "
											 + "Attribute Data was returned");
							}

							//--------------------------------------------------------------
							// Create ParmListRsp
							//--------------------------------------------------------------
							ncPListRspBuf = new IntelByteBuffer(cmd.OutputParm(0));
							// Parm 0 carries the parm list response and attribute data starts at
							// parm 1, hence the check for attributes.length + 1 parms. A success
							// with any other count falls to the final else branch.
							ncPListRsp = new TWGMonBsmnParmList(ncPListRspBuf);

							//--------------------------------------------------------------
							// Create data objects from response buffer byte arrays
							//--------------------------------------------------------------
							for (index=0; index<attributes.length; index++) {
								// Output parm index + 1 belongs to attributes[index]; this order
								// must match the order the handles were sent in.
								ncDataRspBuf = new IntelByteBuffer(cmd.OutputParm(index + 1));
								ncDataRsp = new TWGMonBsmnData(ncDataRspBuf);
								//--------------------------------------------------------------
								// Convert return code from BSM/N to MON
								//--------------------------------------------------------------
								monRc = 8;
								// Every case assigns monRc, so the 8 above is never kept. Unlisted
								// codes map to 1.
								switch(ncDataRsp.getRC()) {
									case 0 :
										monRc = 0;
										break;
									case 8 :
									case 12 :
										monRc = 16;
										break;
									case 9 :
										monRc = 17;
										break;
									case 14 :
										monRc = 45;
										break;
									default :
										monRc = 1;
										break;
								}
								currentData =
								  new TWGMonCurrentData(monRc,
														ncDataRsp.getFlags(),
														ncDataRsp.getNumericValue(),
														ncDataRsp.getStringValue(),
														"",
														ncDataRsp.getTimeStampInMsecs());

								//--------------------------------------------------------------
								// Save the current data value into the attribute
								//--------------------------------------------------------------
								attributes[index].updateCurrentData(currentData);
								ncDataRspBuf = null;
								ncDataRsp = null;
								currentData = null;
							} // for
						} // end if (command successful)
						//------------------------------------------------------------------
						// Check for send timeout
						//------------------------------------------------------------------
						else if (cmd.ReturnCode() == 4294901762L) {
							// 4294901762L is the return code this trace names CMDRET_SEND_TIMEOUT.
							if (TWGRas.isDebugEnabled(512L)) {
								TWGRas.debugH(512L,
											 "TWGMonBsmnDataGatherer$DataListener.CommandComplete: "
											 + "CMDRET_SEND_TIMEOUT was returned.");
							}

							//--------------------------------------------------------------
							// Increment the number of CMDRET_SEND_TIMEOUT response
							//--------------------------------------------------------------
							subsys.incrementCmdTimeOut(moid);

							//--------------------------------------------------------------
							// Report the same status for all requested attributes
							//--------------------------------------------------------------
							currentData =
							  new TWGMonCurrentData(13);
							// One status-13 object is shared by every attribute in the request.
							for (index=0; index<attributes.length; index++) {
								//----------------------------------------------------------
								// Save the current data value into the attribute
								//----------------------------------------------------------
								attributes[index].updateCurrentData(currentData);
							} // for
							currentData = null;
						} // end else if (CMDRET_SEND_TIMEOUT)
						//------------------------------------------------------------------
						// Otherwise the command failed
						//------------------------------------------------------------------
						else {
							if (TWGRas.isDebugEnabled(512L)) {
								TWGRas.debugH(512L,
											 "TWGMonBsmnDataGatherer$DataListener.CommandComplete: "
											 + "Attribute Data was not returned, rc="
											 + Command.ReturnCodeToString(cmd.ReturnCode()));
							}
							currentData =
							  new TWGMonCurrentData(1);
							// Any other outcome, including a success with the wrong parm count,
							// gives every attribute one shared status-1 object.
							for (index=0; index<attributes.length; index++) {
								//----------------------------------------------------------
								// Save the current data value into the attribute
								//----------------------------------------------------------
								attributes[index].updateCurrentData(currentData);
							} // for
							currentData = null;
						}

						for (index=0; index<attributes.length; index++) {
							attributes[index] = null;
						}
						// After this, a second CommandComplete on the same listener would fail on
						// the null array.
						attributes = null;

						if (TWGRas.isDebugEnabled(512L)) {
							TWGRas.exitH(512L,
										"Exiting TWGMonBsmnDataGatherer$DataListener.CommandComplete");
						}
					}
				} // class TWGMonBsmnDataGatherer$DataListener

	//========================================================================
	// C L A S S   W O R K   E L E M E N T
	//========================================================================
			  static class WorkElement{
					/**
					 * Keeps a handle and its sink together, so they stay aligned after requests
					 * are regrouped by address.
					 */
					String handle;
					TWGMonAttributeDataSink attribute;

					public WorkElement(String handle, TWGMonAttributeDataSink attribute){
						 this.handle = handle;
						 this.attribute = attribute;
					}

					public String getHandle(){
						 return handle;
					}

					public TWGMonAttributeDataSink getAttribute(){
						 return attribute;
					}
			  } // class TWGMonBsmnDataGatherer$WorkElement
}
