package com.syrerio.twg.monitor.BsmnSubSys;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ObjectQueue;
import com.syrerio.twg.libs.QueueBatch;
import com.syrerio.twg.libs.QueueElement;
import com.syrerio.twg.libs.StringList;
import com.syrerio.twg.libs.StringSortSet;
import com.syrerio.twg.libs.TWGOpSysEvent;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.monitor.TWGMonCurrentData;
import com.syrerio.twg.monitor.TWGMonRecordedData;
import com.syrerio.twg.monitor.TWGMonRecordingDataSink;

import java.util.Enumeration;

/**
 * This class is a thread that batches recorded data requests per system
 * and hands them to the subsystem.
 * 
 */
public class TWGMonBsmnRecordedDataGatherer extends Thread
{
    /**
     * Pause in ms after a wakeup, so that requests arriving close together are batched into one
     * call per system.
     */
    private static final int GATHER_WAIT = 500;

/**
 * Objects of this class are used to hold work requests.
 * 
 */
    static class WorkElement
    {
        String handle;
        TWGMonRecordingDataSink attribute;
        long time;

/**
 * Constructs a default WorkElement
 *
 * @param handle The address of the NetCentral handle.
 * @param attribute The attribute for which recorded data must be obtained.
 * @param time The startime for which recorded data must be obtained.
 * 
 */
        public WorkElement(String handle, TWGMonRecordingDataSink attribute, long time)
        {
            this.handle = handle;
            this.attribute = attribute;
            this.time = time;
        }

/**
 * Method for getting the handle
 *
 * @return  The handle.
 * 
 */
        public String getHandle()
        {
            return handle;
        }

/**
 * Method for getting the attribute
 *
 * @return  The attribute.
 * 
 */
        public TWGMonRecordingDataSink getAttribute()
        {
            return attribute;
        }

/**
 * Method for getting the start time
 *
 * @return  The time.
 * 
 */
        public long getTime()
        {
            return time;
        }
    }

    /**
     * Holds only wakeup tokens; the actual work is in workList and sysList.
     */
    private ObjectQueue workQueue = new ObjectQueue();
    /**
     * Keyed by system address; one address can hold many WorkElements, and all of them are handed
     * to the subsystem in one call.
     */
    private StringSortSet workList = new StringSortSet();
    private StringList sysList = new StringList();
    private TWGMonBsmnSubSys subsys = null;
    private boolean shutdownInProgress = false;
    /**
     * Updates for successful responses are handed to this queue instead of being run on the
     * command-completion callback.
     */
    QueueBatch recUpdater = new QueueBatch("MonBsmnRecDataUpdater", 1, true, (5*60*1000));


/**
 * 
 * @param subsys  An object for the instance of the BsmnSubSys.
 * 
 */
    public TWGMonBsmnRecordedDataGatherer(TWGMonBsmnSubSys subsys)
    {
        super("TWGMonBsmnRecordedDataGather");
        this.subsys = subsys;
    }

/**
 * Method to shutdown the thread
 * 
 */
    public void shutdown()
    {
        shutdownInProgress = true;
        // The token wakes the blocking dequeue in run so the loop can see the flag and exit.
        workQueue.enqueue(new Object());
    }
    
    
/**
 * Method to add a a request to retieve the recorded data
 * 
 * @param handleArray An array of client handles to identify the record set
 * @param attributeArray An array of attributes that are being recorded.
 * @param startTimeArray The start times that need to be retrieved in msecs
 * 
 */
    public synchronized void addGatherRequest(String[] handleArray, TWGMonRecordingDataSink[] attributeArray, long[] startTimeArray)
    {
        // The three arrays are indexed together, so attributeArray and startTimeArray must be at
        // least as long as handleArray.
        for (int index = 0; index < handleArray.length; index++)
        {
                String tempAddress = subsys.getAddressFromHandle(handleArray[index]);
                subsys.getClientHandleFromHandle(handleArray[index]);
                
                // Work is grouped by system address so run can send a single request per system.
                workList.InsertValue(tempAddress,new WorkElement(handleArray[index],attributeArray[index],startTimeArray[index]));
                sysList.InsertString(tempAddress);
        }
        
        // One token per call; run drains any extra tokens, so repeated calls cause only one pass.
        workQueue.enqueue(new Object());
    }


/**
 * Method to implement the main thread
 *
 * 
 */
    public void run()
    {
        int index = 0;
        Object tempObject = null;

        if (TWGRas.isDebugEnabled(512L))
            TWGRas.entry(512L, "Entering TWGMonBsmnRecordedDataGatherer.run");

        while(true)
        {
            try
            {
                // Wait for something to do
                //
                tempObject = workQueue.dequeue();

                // Flush notifications and skip a bit before processing ...
                //
                tempObject = null;
                // Drains the remaining tokens, because one pass handles every request queued so
                // far.
                while ((tempObject = workQueue.dequeue(1)) != null)
                {
                }
                tempObject = null;
                try
                {
                    sleep(GATHER_WAIT);
                }
                catch (InterruptedException e)
                {
                    // if the sleep is interrupted, it's not that big a deal ...
                }

                // Process all the data available
                //
                for (Enumeration e = sysList.GetStrings(); e.hasMoreElements();)
                {
                    String[] handles = null;
                    TWGMonRecordingDataSink[] attributes = null;
                    long[] times = null;
                    String aSystem = (String)e.nextElement();

                    // Taking and removing a system's elements happens under the same lock as
                    // addGatherRequest, so no request is lost between the two steps.
                    synchronized (this)
                    {
                        // A system can be listed while having no elements left; the arrays are
                        // then empty and index stays 0.
                        Object[] workElements = workList.FindAll(aSystem);

                        workList.RemoveValue(aSystem);
                        sysList.RemoveString(aSystem);

                        handles = new String[workElements.length];
                        attributes = new TWGMonRecordingDataSink[workElements.length];
                        times = new long[workElements.length];
                        for (index = 0; index < workElements.length; index++)
                        {
                            handles[index] = ((WorkElement)workElements[index]).getHandle();
                            attributes[index] = ((WorkElement)workElements[index]).getAttribute();
                            times[index] = ((WorkElement)workElements[index]).getTime();
                        }
                    }

                    // Only go ask the subsys for data if there's something to get ...
                    if (index > 0)
                    {

                        // The MOID comes from the first handle only, so every handle queued for
                        // one address is taken to belong to the same MOID.
                        String moidStr = subsys.getMoidFromHandle(handles[0]);
                        Long moid = new Long(moidStr);
                        subsys.getRecordedData2(moid, aSystem, handles, attributes, times);
                        index = 0;
                    }
                }
            }
            catch (InterruptedException iEx)
            {
                TWGRas.error(512L, "TWGMonBsmnRecordedDataGatherer.run: Thread Interrupted, exiting");
                break;

            }
            // The flag is checked only after a full pass, so work already queued is still sent
            // before the thread ends.
            if (shutdownInProgress)
                break;
        }

        if (TWGRas.isDebugEnabled(512L))
            TWGRas.exit(512L, "Exiting TWGMonBsmnRecordedDataGatherer.run");
    }

/**
 * Class to process the response commands.
 *
 * 
 */
    class DataListener implements CommandCompleteListener
    {
        private TWGMonRecordingDataSink[] attributes = null;
        private long moid;

/**
 * Default constructor.
 *
 * @param moid  The MOID of the system for which the recorded data has been requested.
 * @param attributes An array of attributes.
 * 
 */
        public DataListener(long moid, TWGMonRecordingDataSink[] attributes)
        {
            this.moid = moid;
            this.attributes = attributes;
        }

/**
 * Command complete handler for a get recorded data command.
 *
 * @param cmd Command which has been completed.
 * 
 */
        public void CommandComplete(Command cmd)
        {
            // Every path below yields a result for attributes[0] only, either directly or through
            // the updater queue; each command covers one attribute.
            if (TWGRas.isDebugEnabled(512L))
                TWGRas.entryH(512L, "Entering TWGMonBsmnRecordedDataGatherer$DataListener.CommandComplete");

            TWGMonRecordedData recData = null;
            boolean updateHandled = false;

            // Trap command return codes, do the appropriate actions, forward the
            // info as & if appropriate
            //
            if ((cmd.ReturnCode() == 0L) && (cmd.NumOutputParms() > 0))
            {
                if (TWGRas.isDebugEnabled(512L))
                    TWGRas.debugH(512L, "TWGMonBsmnRecordedDataGatherer$DataListener.CommandComplete: Recorded Data was returned");
                // RecordCmd rc: 0 = OK, 4 = invalid version, 8 = invalid handle, 9 = invalid data
                int ncRC = 9;
                try {
                    IntelByteBuffer ncRCmdRspBuf = new IntelByteBuffer(cmd.OutputParm(0));
                    TWGMonBsmnRecordCmd ncRCmdRsp = new TWGMonBsmnRecordCmd(ncRCmdRspBuf);
                    ncRC = ncRCmdRsp.getRC();
                    recData = new TWGMonRecordedData(ncRCmdRsp.getTimeInMsecs());

                    ncRCmdRspBuf = null;
                    ncRCmdRsp = null;
                } catch(Exception e) {
                    // If parsing fails, ncRC is forced to 9 so the invalid-data branch reports on
                    // this placeholder.
                    recData = new TWGMonRecordedData(17);
                    ncRC = 9;
                    TWGRas.error(512L, "TWGMonBsmnRecordedDataGatherer$DataListener.CommandComplete: Error converting Output Parm 0 back to object for system at address = " + cmd.DestinationAddress());
                    TWGOpSysEvent.logApplicationError("TWGMonServer", 400,
                    "Error reconstructing Command Output Parameter in recordings for system = " + cmd.DestinationAddress(), e);
                }


                // Only a success goes to the updater queue, which parses the data points off this
                // thread.
                if (ncRC == 0)
                {
                    if (TWGRas.isDebugEnabled(512L))
                        TWGRas.debugH(512L, "TWGMonBsmnRecordedDataGatherer$DataListener.CommandComplete: RecordCmd rc was RC_OK, adding to Updater queue");
                    
                    UpdateRequest request = new UpdateRequest(cmd,attributes[0]);
                    
                    recUpdater.enqueue(request);
                    recData.setRC(0);
                    // Stops the direct report below, because UpdateRequest reports this result
                    // itself.
                    updateHandled = true;
                }
                else if (ncRC == 9)
                {
                    if (TWGRas.isDebugEnabled(512L))
                        TWGRas.debugH(512L, "TWGMonBsmnRecordedDataGatherer$DataListener.CommandComplete: RecordCmd rc was RC_INVALID_DATA");
                    recData.setRC(17);
                }
                else if (ncRC == 8)
                {
                    if (TWGRas.isDebugEnabled(512L))
                        TWGRas.debugH(512L, "TWGMonBsmnRecordedDataGatherer$DataListener.CommandComplete: RecordCmd rc was RC_INVALID_HANDLE");
                    recData.setRC(16);
                }
                else if (ncRC == 4)
                {
                    if (TWGRas.isDebugEnabled(512L))
                        TWGRas.error(512L, "TWGMonBsmnRecordedDataGatherer$DataListener.CommandComplete: RecordCmd rc was RC_INVALID_VERSION");

                    // this failure is because of a version mismatch.

                    recData.setRC(21);
                }
                else
                {
                    if (TWGRas.isDebugEnabled(512L))
                        TWGRas.debugH(512L, "TWGMonBsmnRecordedDataGatherer$DataListener.CommandComplete: unknown RecordCmd rc=" + ncRC);

                    recData.setRC(1);
                }
            }
            else if (cmd.ReturnCode() == 4294901762L)
            {
                if (TWGRas.isDebugEnabled(512L))
                    TWGRas.debugH(512L, "TWGMonBsmnRecordedDataGatherer$DataListener.CommandComplete: CMDRET_SEND_TIMEOUT was returned.");
                subsys.incrementCmdTimeOut(moid);
                // The target didn't respond in time.
                recData = new TWGMonRecordedData(13);
            }
            else if (cmd.ReturnCode() == 4294901760L)
            {
                if (TWGRas.isDebugEnabled(512L))
                    TWGRas.debugH(512L, "TWGMonBsmnRecordedDataGatherer$DataListener.CommandComplete: CMDRET_SEND_FAILED was returned.");
                
                // The target couldn't be reached.
                recData = new TWGMonRecordedData(13);
            }
            else
            {
                // We have a return code that we weren't prepared for.
                if (TWGRas.isDebugEnabled(512L))
                    TWGRas.debugH(512L, "TWGMonBsmnRecordedDataGatherer$DataListener.CommandComplete: Incorrect Recorded Data response was returned, rc=" + Command.ReturnCodeToString(cmd.ReturnCode()));
                recData = new TWGMonRecordedData(1);
            }

            // Report the result to the listener, unless the updater queue will do it.
            //
            if (!updateHandled)
            {
                // The result goes to the one attribute this command covered.
                attributes[0].updateRecordedData(recData);
            }
            recData = null;

            if (TWGRas.isDebugEnabled(512L))
                TWGRas.exitH(512L, "Exiting TWGMonBsmnRecordedDataGatherer$DataListener.CommandComplete");
        }
    }
    
    class UpdateRequest implements QueueElement {
        TWGMonRecordingDataSink attrib = null;
        Command cmd = null;
        
        public UpdateRequest(Command cmd, TWGMonRecordingDataSink attrib) {
            this.cmd = cmd;
            this.attrib = attrib;
        }
        
        public void process(int calledFrom) {
            switch (calledFrom) {
            // Only calls from context 1 do anything; other values are ignored.
            case 1:
                // Output parm 0 is the record command, parm 1 the parameter list,
                // and the data points follow from parm 2 on.

                IntelByteBuffer ncRCmdRspBuf = new IntelByteBuffer(cmd.OutputParm(0));
                TWGMonBsmnRecordCmd ncRCmdRsp = new TWGMonBsmnRecordCmd(ncRCmdRspBuf);
                // Parsed again from the command because only the command and the attribute are
                // kept in the queued request.
                TWGMonRecordedData recData = new TWGMonRecordedData(0,ncRCmdRsp.getTimeInMsecs());

                if (TWGRas.isDebugEnabled(512L))
                    TWGRas.debugH(512L, "TWGMonBsmnRecordedDataGatherer$UpdateRequest.process()");

                IntelByteBuffer ncPListRspBuf = new IntelByteBuffer(cmd.OutputParm(1));
                TWGMonBsmnParmList ncPListRsp = new TWGMonBsmnParmList(ncPListRspBuf);
                IntelByteBuffer ncDataRspBuf = null;
                TWGMonBsmnData ncDataRsp = null;
                TWGMonCurrentData currentData = null;
                
                // The data buffers start at output parm 2, so the count in the parameter list must
                // match the number of parms that follow.
                for (int index=0;index < ncPListRsp.getItemCount() ;index++)
                {
                    ncDataRspBuf = new IntelByteBuffer(cmd.OutputParm(index + 2));
                    ncDataRsp = new TWGMonBsmnData(ncDataRspBuf);
    
                    switch (ncDataRsp.getRC()) {
                        case 0:
                            // Create the data point object
                            currentData = new TWGMonCurrentData(0, 
                                              ncDataRsp.getFlags(), 
                                              ncDataRsp.getNumericValue(), 
                                              ncDataRsp.getStringValue(),
                                              "",
                                              ncDataRsp.getTimeStampInMsecs());
                                              
                            // Add the data point to the collection
                            recData.addPoint(currentData);
        
                            // Clean up after ourselves
                            currentData = null;
                        break;
                        // Points with a non-zero rc are skipped silently and add nothing to the
                        // result.
                        default:
                        break;
                    }
        
                    // Clean up whilst you loop
                    //
                    ncDataRspBuf = null;
                    ncDataRsp = null;
                }

                // Hand the completed record data back
                attrib.updateRecordedData(recData);

                // Clean up after ourselves
                recData = null;
                ncPListRspBuf = null;
                ncPListRsp = null;
            }
            
        }
    }
    
}
