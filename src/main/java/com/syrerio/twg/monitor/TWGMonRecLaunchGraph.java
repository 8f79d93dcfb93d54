/*
 * Fetches recorded monitor data for one system and opens a window that graphs it, working on its
 * own thread so the caller is not blocked. The constructor stores the request settings and puts a
 * status message and a running indicator on the parent dialog. It then expects start() to be
 * called. run() works out a point count from the screen width and calls the static
 * getRecordedData, which sends a get-recorded-data command to "TWGMon" through a ServiceNode and
 * decodes the one reply. It then opens a numeric or string graph, or shows an error dialog, and in
 * every case resets the parent's status line.
 */
package com.syrerio.twg.monitor;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamer;
import com.syrerio.twg.log.TWGRas;

import java.io.ObjectStreamException;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

/**
 * Thread named "Launch Graph"; every field is set once in the package-private constructor and only
 * read afterwards by run().
 */
public class TWGMonRecLaunchGraph extends Thread
{
	/**
	 * Held as Object because two unrelated parent types are supported for status updates; a
	 * java.awt.Component parent is also used as the owner of the error dialog, and any other type
	 * gets no feedback.
	 */
	private Object parentDialog  = null;
    private Date   startDate     = null;
    private Date   stopDate      = null;
    private Locale ivLocale      = null;
    /**
     * Only the value at index 0 is ever read; it is used as the MOID both for the data request and
     * for the graph window.
     */
    private LongValueSet ivSystemIds     = null;
    private TWGMonAttributePath ivProgramPath = null;
    private String ivDisplayPath = null;
    /**
     * Selects byte-stream encoding (true) or Java object serialization (false) for both the
     * request and the reply; it is also passed on to the graph windows.
     */
    private boolean serializeRequests = false;

    /**
     * Used both to load the bundle and as the bundle name handed to NLSUtilities for each message
     * lookup.
     */
    private static String monitorResourcesBundleName
    = "com.syrerio.twg.monitor.TWGMonitorResources";

    private ResourceBundle monitorResources  = null;


    /**
     * This method does the work of retrieving recorded data for
     * a given MOID.  
     *
     * @param moid moid to get data for
     * @param path Monitor Program path
     * @param startTime Start time for the data
     * @param stopTime Stop time for the data
     * @param numPoints Number of points in the data request
     * @param serializeRequests Indicates if Request / Response is serialized
     * @return the recorded data, or null if it could not be retrieved
     */
    public static TWGMonRecordedData getRecordedData(long moid,
                                                     TWGMonAttributePath path,
                                                     long startTime,
                                                     long stopTime,
                                                     long numPoints,
                                                     boolean serializeRequests)
    {
    	if (TWGRas.isDebugEnabledH(512L))
    	{
    		TWGRas.entryH(512L,"Entering TWGMonRecLaunchGraph.getRecordedData");
    	}

    	// Both times are in milliseconds.
    	long elapsedTime = stopTime - startTime;

    	// numPoints must be non-zero or this long division throws ArithmeticException; e.g. one
    	// hour (3,600,000 ms) over 250 points gives an increment of 14,400 ms.
    	long timeIncrement = elapsedTime / numPoints;

    	TWGMonRecordedData resultData = null;

    	/*
    	 * Create the Record Request Command object
    	 */
    	TWGMonCmdGetRecData getRecordCmd =
    		new TWGMonCmdGetRecData(path, moid, new Date(startTime),
                                    new Date(0), timeIncrement);
        if (TWGRas.isDebugEnabled(512L))
        {
            TWGRas.debug(512L, "TWGMonRecLaunchGraph.getRecordedData: " +
                                         "getRecordCmd=" +
                                         getRecordCmd.toString());
        }

        // The command code must match the payload encoding chosen below; the reply is decoded with
        // the same flag.
        long commandCode = TWGMonCmd.TWG_MON_GET_REC_DATA_CMD;
        if (serializeRequests)
        {
            commandCode = TWGMonCmd.TWG_MON_BYTESTREAM_GET_REC_DATA_CMD;
        }

    	Command cmd = new Command(commandCode);
        cmd.SetDestinationAddress("TWGMon");
        cmd.SetTimeOut(60000);
        // Byte-stream mode sends the command's Intel-ordered byte buffer as the raw input
        // parameter.
        if (serializeRequests)
        {
            IntelByteBuffer iBuf = TWGByteStreamer.getIntelByteBufferFor(getRecordCmd);
            cmd.AddInputParm(iBuf.GetBuffer());
        }
        else
        {
            try
            {
                cmd.AddObjectAsInputParm(getRecordCmd);
            }
            catch(java.io.NotSerializableException e)
            {
                // Only logged; execution continues and the command is still sent.
                TWGRas.error(512L, "TWGMonRecLaunchGraph.getRecordedData: " +
                                             "Could not serialize command ", e);
            }
        }

        // Shared by the reply-decoding catches and the service-node catches below, so that each
        // finally block logs whatever was recorded.
        Exception excpt = null;

        try
        {
            ServiceNode sn = null;

            TWGRas.debug(512L, "TWGMonRecLaunchGraph.getRecordedData: " +
                                         "Creating Service Node");

            sn = new ServiceNode();
            // A failed Create leaves sn null, which skips the send and makes the method return
            // null.
            if(sn.Create() == false)
            {
                TWGRas.error(512L, "TWGMonRecLaunchGraph.getRecordedData: " +
                                             "Create failed");
                sn = null;
            }

            // Get the recorded data

            if(sn != null)
            {
                // SendCommand fills in the command's return code and output parameters, which are
                // read below.
                sn.SendCommand(cmd);

                // Check the return code and number of output parms

                if(cmd.ReturnCode() == 0
                        && cmd.NumOutputParms() == 1)
                {
                    TWGMonRspGetRecData monReply
                    = null;

                    if (serializeRequests)
                    {
                        // Rebuilds the reply from the raw bytes of output parameter 0; a stream
                        // error leaves monReply null.
                        IntelByteBuffer iBuf = new IntelByteBuffer(cmd.OutputParm(0));
                        try
                        {
                                monReply = new TWGMonRspGetRecData(iBuf);
                        }
                        catch(TWGByteStreamException e)
                        {
                            TWGRas.error(512L, "TWGMonRecLaunchGraph.getRecordedData: " +
                                    "Exception Caught", e);
                        }
                    }
                    else
                    {
                        try
                        {
                            Object tempObj = cmd.GetObjectFromOutputParm(0);
                            // An object of any other type is ignored, leaving monReply null, so
                            // the method returns null without an error.
                            if (tempObj instanceof TWGMonRspGetRecData)
                            {
                                monReply = (TWGMonRspGetRecData)tempObj;
                            }
                        }
                        catch(ObjectStreamException e)
                        {
                            excpt = e;
                        }
                        catch(ClassNotFoundException e)
                        {
                            excpt = e;
                        }
                        finally
                        {
                            if (excpt != null)
                            {
                                TWGRas.error(512L,"TWGMonRecLaunchGraph.getRecordedData: Caught Exception", excpt);
                            }
                        }
                    }

                    if(monReply != null)
                    {
                        resultData = monReply.getRecordedData();
                    }
                }
                else
                {
                    TWGRas.error(512L,
                                 "TWGMonRecLaunchGraph.getRecordedData: " +
                                 "ERROR - incorrect response received.  " +
                                 "cmd.ReturnCode() = " +
                                 Integer.toHexString((int)cmd.ReturnCode()) +
                                 " cmd.NumOutputParms() = " +
                                 cmd.NumOutputParms());
                }

                // Close the ServiceNode

                sn.Close();
                sn = null;
            }
        }
        catch(BadServiceNodeImplException snix)
        {
           excpt = snix;
        }
        catch(ServiceNodeClosedException sncx)
        {
            excpt = sncx;
        }
        catch(ServiceNodeException snx)
        {
            excpt = snx;
        }
        catch(InterruptedException ix)
        {
            excpt = ix;
        }
        finally
        {
            if (excpt != null)
            {
                TWGRas.error(512L,"TWGMonRecLaunchGraph.getRecordedData: Caught Exception", excpt);
            }
        }

        if (TWGRas.isDebugEnabledH(512L))
        {
            TWGRas.exitH(512L,"Exiting TWGMonRecLaunchGraph.getRecordedData: resultData = "+resultData);
        }

        return resultData;
    } // getRecordedData






    /**
     * Runs on the caller's thread, so the status text and indicator appear before start() is
     * called; the bundle uses the JVM default locale, while the passed locale goes only to the
     * graph windows.
     */
    TWGMonRecLaunchGraph(Object dialog,
                         Date startDate, Date stopDate,
                         Locale locale, LongValueSet systemIds,
                         TWGMonAttributePath programPath,
                         String displayPath,
                         boolean serializeRequests)
    {
        super("Launch Graph");

        // Load the resource bundle

        monitorResources = ResourceBundle.getBundle(monitorResourcesBundleName, Locale.getDefault());

        this.startDate = startDate;
        this.stopDate  = stopDate;

        parentDialog  = dialog;
        ivSystemIds      = systemIds;
        ivProgramPath = programPath;
        ivLocale      = locale;
        ivDisplayPath = displayPath;
        this.serializeRequests = serializeRequests;

        // Show the status while the data points are retrieved

        if(parentDialog instanceof TWGMonRecordDialog)
        {
            ((TWGMonRecordDialog)parentDialog).setStatusText
            (NLSUtilities.getNLSString(monitorResourcesBundleName,
                                 monitorResources,
                                 "RecordDialog.getDataPoints"));
            ((TWGMonRecordDialog)parentDialog).startStatusIndicator();
        }
        else if(parentDialog instanceof TWGMonAllRecordingTask)
        {
        	 ((TWGMonAllRecordingTask)parentDialog).setStatusText
             (NLSUtilities.getNLSString(monitorResourcesBundleName,
                                  monitorResources,
                                  "RecordDialog.getDataPoints"));
        	 ((TWGMonAllRecordingTask)parentDialog).startStatusIndicator();
        }
    }

    public void run()
    {

        if (TWGRas.isDebugEnabledH(512L))
        {
            TWGRas.entryH(512L,"Entering TWGMonRecLaunchGraph.run");
        }

        // Retrieve the data from the agent

        // Figure out how many points to retrieve.  This is the
        // width of the console divided by 7.  The console width is
        // the screen width minus 80.

        java.awt.Toolkit     toolKit = java.awt.Toolkit.getDefaultToolkit();
        // The point count comes from screen width: 1280 px gives (1280 - 80) / 7 = 171 points;
        // 1920 px gives 1840 / 7 = 262, capped to 250.
        java.awt.Dimension   dim     = toolKit.getScreenSize();
        int consoleWidth = dim.width - 80;
        // Integer division; on a screen 86 px wide or less this yields 0 or less, and
        // getRecordedData divides by it.
        long numPoints = consoleWidth / 7;
        if (numPoints > 250)
        {
            numPoints = 250;
        }

        // startDate and stopDate must be non-null here.
        long startTime = startDate.getTime();
        long stopTime  = stopDate.getTime();

        TWGMonRecordedData recData =
            getRecordedData(ivSystemIds.GetValue(0), ivProgramPath,
                            startTime, stopTime,
                            numPoints, serializeRequests);

        // Both must be non-null for a graph; a null recData also makes recInfo null, which leads
        // to the error branch.
        TWGMonRecordedInfo recInfo = (recData != null ? recData.getRecInfo() : null);

        if (TWGRas.isDebugEnabledH(512L))
        {
            TWGRas.debugH(512L, "TWGMonRecLaunchGraph.run: recData ="
                          + recData);
            TWGRas.debugH(512L, "TWGMonRecLaunchGraph.run: recInfo ="
                          + recInfo);
        }

        if(recData != null && recInfo != null)
        {
		    String title = NLSUtilities.getNLSString(monitorResourcesBundleName,
		                                       monitorResources,
		                                       "RecordDialog.GraphTitle")
		                   + " : " + recInfo.getDescription();

		    // Shown path is the display path followed by "[moid name][description]" taken from the
		    // recorded info.
		    String path = ivDisplayPath.toString()
		                                    + "[" + recInfo.getMoidName()
		                                    + "]" + "[" + recInfo.getDescription() + "]";

		    // The graph's end time comes from the recorded info, not the requested stop date; the
		    // start time stays as requested.
		    stopTime = recInfo.getStopTime();

		    /*
		     * Launch a graph based on the type of data in recData
		     */
		    long[] keys = recData.getAllKeys();
		    int dataType = recData.getDataType();
		    // Only types 1 (numeric) and 2 (string) open a window; any other type opens nothing
		    // and shows no error, though the status is still reset below.
		    switch(dataType)
		    {
		        // Numeric data
		        case 1:
		        {
		            // Each point's numeric value is copied into an array that runs parallel to
		            // keys for TWGMonRecDataGraph.
		            double[] ddata = new double[recData.getPointCount()];
		            for(int i = 0; i < recData.getPointCount(); i++)
		            {
		                ddata[i] = recData.getPoint(keys[i]).getNumberData();
		            }

		            // The data rate and point count are passed along with the same MOID, path and
		            // flag, so the graph window can make its own later requests.
		            TWGMonRecDataGraph dgraph =
		                new TWGMonRecDataGraph(ivLocale, title,
		                                       ivProgramPath,
		                                       path, ivSystemIds.GetValue(0),
		                                       keys, ddata, startTime, stopTime,
		                                       recInfo.getDataRate(),
		                                       numPoints, serializeRequests);

		            dgraph.setVisible(true);
		            break;
		        }

		        // String data
		        case 2:
		        {
		            // String values are gathered the same way, parallel to keys.
		            String[] sdata = new String[recData.getPointCount()];
		            for(int i = 0; i < recData.getPointCount(); i++)
		            {
		                sdata[i] = recData.getPoint(keys[i]).getStringData();
		            }

		            TWGMonRecStringGraph sgraph =
		                new TWGMonRecStringGraph(ivLocale, title,
		                                         ivProgramPath,
		                                         path, ivSystemIds.GetValue(0),
		                                         startTime, keys,
		                                         sdata, numPoints, serializeRequests);
		            sgraph.setVisible(true);
		            break;
		        }
		    }
        }
        else if (parentDialog instanceof java.awt.Component)
        {
            // If there is a problem getting the graph data, tell the user

            TWGOptionPane.showMessageDialog((java.awt.Component)parentDialog,
                                            NLSUtilities.getNLSString(monitorResourcesBundleName,
                                                                     monitorResources,
                                                                     "RecordDialog.GraphDataError"),
                                            NLSUtilities.getNLSString(monitorResourcesBundleName,
                                                                     monitorResources,
                                                                     "RecordDialog.GraphDataErrorTitle"),
                                            JOptionPane.ERROR_MESSAGE);
        }


        // Runs on every path through run(), undoing the status text and indicator set in the
        // constructor.
        if(parentDialog instanceof TWGMonRecordDialog)
        {
			((TWGMonRecordDialog)parentDialog).setStatusText
			(NLSUtilities.getNLSString(monitorResourcesBundleName,
			                         monitorResources,
			                         "statusLine.readyMsg"));
			((TWGMonRecordDialog)parentDialog).stopStatusIndicator();
        }
        else if(parentDialog instanceof TWGMonAllRecordingTask)
        {
			((TWGMonAllRecordingTask)parentDialog).setStatusText
			(NLSUtilities.getNLSString(monitorResourcesBundleName,
			                         monitorResources,
			                         "statusLine.readyMsg"));
			((TWGMonAllRecordingTask)parentDialog).stopStatusIndicator();
        }

        if (TWGRas.isDebugEnabled(512L))
        {
            TWGRas.exit(512L,"Exiting TWGMonRecLaunchGraph.run");
        }
    } // run

} // TWGMonRecLaunchGraph
