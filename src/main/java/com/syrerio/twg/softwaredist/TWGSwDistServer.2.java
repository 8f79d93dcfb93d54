package com.syrerio.twg.softwaredist;
import com.syrerio.twg.engine.RemoteMOStateChangeListener;
import com.syrerio.twg.engine.RemoteTaskActivationListener;
import com.syrerio.twg.engine.TWGManagedObjectRestartCommand;
import com.syrerio.twg.engine.TWGRemoteTaskActivation;
import com.syrerio.twg.engine.TWGRemoteTaskClients;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;
import java.util.Vector;

public class TWGSwDistServer
    implements  CommandReceivedListener,
                RemoteTaskActivationListener,
                RemoteMOStateChangeListener,
                Runnable
{

	// need to have a reference to the service node bound to.
    private static ServiceNode sn;
    
    private static LongKeyTable distJobTable = new LongKeyTable();
    private static int jobID = 0;
    
    private static LongValueSet clientInUseSet;
    
//  for clients that have suspended on a job
    private static LongValueSet clientSuspendedSet;
    private static LongKeyTable clientSuspendedTable;
    
    // outer instance used to create InitiateStreamer threads
    private static  TWGSwDistServer me;
    
    // table of TWGRemoteTaskActivation objects (key is activation ID)
    private static  LongKeyTable swDistActivationsTable;
    private static  LongValueSet swDistActivations;
    
    private static int maxActiveClientCount;
    private static int activeStreamers; // number currently streaming
    private static int maxActiveRedirectorCount;
    private static int activeRedirectors; // used for redirector throttling
	public static Vector distributorsWaitingToStream;
	public static Vector distributorsWaitingToRedirect;

	public void createMaintJob(String packageName,
									long packageID,
									long activationID,
									int actionCode)
	{
		
		
		if(TWGRas.isTraceSW_DIST)
		{
		TWGRas.entry(262144L, "TWGSwDistServer.createMaintJob. action "+actionCode);
		}
		
		if (distJobTable == null)
			distJobTable = new LongKeyTable();

            // Create the job & start it
		TWGSwDistMaintJob maintJob = null;
			
		// The ID is incremented and inserted under the table lock, so concurrent callers get
		// distinct job IDs. The job thread is started only after its info is registered.
		synchronized(distJobTable)
		{
		  jobID++;
		  maintJob = new TWGSwDistMaintJob(packageName,
                                                        packageID,
                                                        activationID,
                                                        jobID);
		  
		  TWGSwDistJobInfo jobInfo = new TWGSwDistJobInfo(packageName, maintJob);
		  maintJob.setJobInfoReference(jobInfo);
		  distJobTable.InsertObject(jobID , jobInfo);
		 
		}
		
		Thread  t = new Thread(maintJob);
		// jobID is read again outside the lock, so the thread name can show a later ID if another
		// job was created meanwhile.
		t.setName("SwDistMaintJob_"+jobID);
		t.start();
        
		if(TWGRas.isTraceSW_DIST)
		TWGRas.exit(262144L, "TWGSwDistServer.createMaintJob.");
	}


	/**
	 * The table of active distributors waiting to stream is a Vector of TWGSwDistDistributor objects that is 
	 * managed here in the server.
	 */
	
    public static synchronized boolean requestToStream(TWGSwDistDistributor d)
    {
    	boolean retVal = false;
    	// Admission control: at most maxActiveClientCount streamers run at once. A caller refused
    	// here is queued, and it is started later on its own thread by completedStream, not by
    	// this caller.
    	if(activeStreamers < TWGSwDistServer.maxActiveClientCount)
    	{
    		TWGSwDistServer.activeStreamers++;
    		retVal = true;
    	}
    	else
    	{
    		TWGSwDistServer.distributorsWaitingToStream.addElement(d);
    	}
    return retVal;
    }
    
    public static synchronized void quitWaitingToStream(TWGSwDistDistributor d)
    {
    	TWGSwDistServer.distributorsWaitingToStream.removeElement(d);
    }
    
    /**
     * Every granted requestToStream must be matched by exactly one call here, or the active count
     * drifts. The freed slot goes to the oldest waiter, and activeStreamers is not incremented
     * again for it, so the handed-over slot keeps the count unchanged.
     */
    public static synchronized void completedStream()
    {
    	TWGSwDistServer.activeStreamers--;
    	if (!TWGSwDistServer.distributorsWaitingToStream.isEmpty())
    	{
    		TWGSwDistDistributor d = (TWGSwDistDistributor) 
    									TWGSwDistServer.distributorsWaitingToStream.
    									firstElement();
    		TWGSwDistServer.distributorsWaitingToStream.removeElement(d);
    		// InitiateStreamer is an inner class and needs an outer instance. This fails if me has
    		// not been set.
    		InitiateStreamer is = TWGSwDistServer.me.new InitiateStreamer(d);
		    Thread  t = new Thread(is);
			t.setName("InitateStreamer");
			t.start();
    	}
    }
    
    class InitiateStreamer implements Runnable
    {

		TWGSwDistDistributor distributor;
    	InitiateStreamer(TWGSwDistDistributor d)
    	{
    		distributor = d;
    	}
		public void run() 
		{
			distributor.SwDistDistributor();

		}
    	
    }
    
    public static synchronized void quitWaitingToRedirect(TWGSwDistDistributor d)
    {
    	if (TWGRas.isTraceSW_DIST)
    	TWGRas.debug(262144L, "TWGSwDistServer.quitWaitingToRedirect. removing element from queue.");
    	TWGSwDistServer.distributorsWaitingToRedirect.removeElement(d);
    }


    /**
     * This mirrors requestToStream, but the limit is maxActiveRedirectorCount and the count is
     * kept separately from the streamers.
     */
    public static synchronized boolean requestToRedirect(TWGSwDistDistributor d)
    {
    	boolean retVal = false;
    	if(activeRedirectors < maxActiveRedirectorCount)
    	{
    		TWGSwDistServer.activeRedirectors++;
    		if (TWGRas.isTraceSW_DIST)
    	    	TWGRas.debug(262144L, "TWGSwDistServer.requestToRedirect. granted...active count "+activeRedirectors);
    		retVal = true;
    	}
    	else
    	{
    		if (TWGRas.isTraceSW_DIST)
    	    	TWGRas.debug(262144L, "TWGSwDistServer.requestToRedirect. queued...active count "+activeRedirectors);
    		TWGSwDistServer.distributorsWaitingToRedirect.addElement(d);
    	}
    return retVal;
    }
    
    public static synchronized void completedRedirect()
    {
    	TWGSwDistServer.activeRedirectors--;
    	if (TWGRas.isTraceSW_DIST)
	    	TWGRas.debug(262144L, "TWGSwDistServer.completedRedirect. active count "+activeRedirectors);
    	if (!TWGSwDistServer.distributorsWaitingToRedirect.isEmpty())
    	{
        	if (TWGRas.isTraceSW_DIST)
    	    	TWGRas.debug(262144L, "TWGSwDistServer.completedRedirect. dequeuing redirector");
    		TWGSwDistDistributor d = (TWGSwDistDistributor) 
										TWGSwDistServer.distributorsWaitingToRedirect.
										firstElement();
    		TWGSwDistServer.distributorsWaitingToRedirect.removeElement(d);
    		// Redirectors reuse InitiateStreamer. Only the thread name differs, and both paths
    		// call SwDistDistributor on the distributor.
    		InitiateStreamer ir = TWGSwDistServer.me.new InitiateStreamer(d);
		    Thread  t = new Thread(ir);
			t.setName("InitiateRedirector");
			t.start();
    	}
    }
    
    public static synchronized boolean reportClientInfo(int jobID, long clientID, int clientState)
    {	
       return(reportClientInfo(jobID, clientID, clientState, true));
    }
    
    /**
     * This is for tracing only. It assumes every entry has non-null jobInfo, and it changes
     * nothing.
     */
    private static void dumpDistJobTable()
    {
    	synchronized(distJobTable)
		 {
    		long keys[] = distJobTable.GetAllKeys();
    		if (TWGRas.isTraceSW_DIST)
				TWGRas.debug(262144L,"TWGSwDistServer.dumpDistJobTable() - distJobTable count = "+keys.length);
    		for (int i =0; i <keys.length; i++)
			{
    			if (TWGRas.isTraceSW_DIST)
    				TWGRas.debug(262144L, "TWGSwDistServer.dumpDistJobTable() - array loc "+i+" = "+keys[i]);

    			TWGSwDistJobInfo jobInfo = (TWGSwDistJobInfo) distJobTable.FindObject(keys[i]);
    			if (TWGRas.isTraceSW_DIST)
    				TWGRas.debug(262144L, "TWGSwDistServer.dumpDistJobTable() - jobinfo.getJobId() "+jobInfo.getJobID());
    			
    			TWGSwDistCatJob catdist = null;

    			if (jobInfo.getJobReference() instanceof TWGSwDistCatJob)
    			{
    				catdist = (TWGSwDistCatJob)jobInfo.getJobReference();
    			}
    			else if (jobInfo.getJobReference() instanceof TWGSwDistJob)
    			{
	     		    catdist = ((TWGSwDistJob)jobInfo.getJobReference()).category;
    			}
    			
    			if (catdist == null)
    			{
    				if (TWGRas.isTraceSW_DIST)
    					TWGRas.debug(262144L, "TWGSwDistServer.dumpDistJobTable() - catdist = null");
    			}
    			else
    			{
    				if (TWGRas.isTraceSW_DIST)
    					TWGRas.debug(262144L, "TWGSwDistServer.dumpDistJobTable() - catdist = "+catdist);

    			}

			}
		 }
    	}
    
    /**
     * This is synchronized on the class, like the stream and redirect throttles, so state reports
     * are serialized with queue changes. distJobTable has its own lock as well.
     */
    public static synchronized boolean reportClientInfo(int jobID, long clientID, int clientState, boolean notSuccessfulAMSCompletion)
    {
     boolean returnValue = false;
        TWGRemoteTaskClients remoteClients = null;
        TWGRemoteTaskActivation rta = null;

        if (TWGRas.isTraceSW_DIST)
        { 
          TWGRas.entry(262144L,  "TWGSwDistServer.reportClientInfo() - jobId = " +  jobID + 
									" clientID = " + clientID +
									" clientState = " + Integer.toHexString(clientState));
		}
 	              
    	// get the task data
    	TWGSwDistJobInfo jobInfo = (TWGSwDistJobInfo) distJobTable.FindObject(jobID);
    	if ( jobInfo != null)
    	{

    		// get the remote task clients (needed to stop a client)
    		

    		long taskActID = jobInfo.
    							getJobReference().
    							getActivationCorrelator();
    		
    		rta  = (TWGRemoteTaskActivation)
    				swDistActivationsTable.FindObject(taskActID);

    		LongKeyTable clientInfoTable = jobInfo.getJobClientInfoTable();
    		
    		if ( clientInfoTable != null)
    		{
    			// get the moid info for this client
    			TWGSwDistMOInfo moidInfo = (TWGSwDistMOInfo) clientInfoTable.FindObject(clientID);
    			if (moidInfo != null)
    			{
    	    		// A known client with no activation ends the call early, so none of the state
    	    		// handling below runs for it.
    	    		if (rta == null)
    				{
    	    			// no activation found: throw away the state change.
    					return false;
    				}
    				else
    				{	
    					remoteClients = rta.getClients();
    				}
    			}
    			else if (TWGRas.isTraceSW_DIST)
    	        	TWGRas.debug(262144L, "TWGSwDistServer.reportClientInfo. Job "+jobID+" MOID "+clientID+"Got null moidInfo..job cancelled?");
    		}
    		else if (TWGRas.isTraceSW_DIST)
        		TWGRas.debug(262144L, "TWGSwDistServer.reportClientInfo. Job "+jobID+" MOID "+clientID+"Got null clientInfoTable..job cancelled?");

    	}
    	else if (TWGRas.isTraceSW_DIST)
        	TWGRas.debug(262144L, "TWGSwDistServer.reportClientInfo. Job "+jobID+" MOID "+clientID+"Got null jobInfo..job cancelled?");
    	
        
    TWGSwDistCatJob catdist = null;  //helper obj, possibly null
    		
        // Any state not listed here returns false, and nothing is released.
        switch(clientState)
        {
            // The suspended set and table are created lazily here. Until a first 8203 arrives they
            // stay null, which is why the 8200 path wraps their removal in NullPointerException
            // catches.
            case 8203:
            		if (TWGRas.isTraceSW_DIST)
            			TWGRas.debug(262144L, "TWGSwDistServer.reportClientInfo() - client status = DISTRIBUTOR_COMPLETE_SUSPENDED");    
                /*
            	 * Keep track of the clients that have suspended themselves
            	 */
            	if (clientSuspendedSet == null)
                {
                	clientSuspendedSet = new LongValueSet();
                	clientSuspendedTable = new LongKeyTable();
                }
                
                clientSuspendedSet.InsertValue(clientID);
                
                synchronized(distJobTable)
                {
                	// If the job is no longer in distJobTable, a null is stored as this client's
                	// suspended job.
                	clientSuspendedTable.InsertObject(clientID, (TWGSwDistJobInfo) distJobTable.FindObject(jobID));
                }
                break;

            case 8197:
            	 if (TWGRas.isTraceSW_DIST)
                 	TWGRas.debug(262144L, "TWGSwDistServer.reportClientInfo() - client status = DISTRIBUTOR_INPROCESS");    
                if (remoteClients != null)
		  	        remoteClients.setClientTaskStatus(clientID,1);
		  	        else TWGRas.error(262144L, "TWGSwDistServer.reportClientInfo. Remote clients is null.");
            	break;

            case 8202:
            case 8204:
            case 8206:
            case 8209:
            case 8211:
            	
            	if(TWGRas.isTraceSW_DIST)
            		TWGRas.debug(262144L, "TWGSwDistServer.reportClientInfo() - reached a final state - most likely DISTRIBUTION_COMPLETE_SUCCESS");

            	/*
            	 *  The following special process is only done for category installations
            	 *  (determined by whether job is an instance of TWGSwDistJob or TWGSwDistCatJob)
            	 */
            	if (jobInfo != null)
	    		{
            		TWGSwDistJobTemplate jobtemp = jobInfo.getJobReference();
            		
            		if ((jobtemp instanceof TWGSwDistJob) ||
            				(jobtemp instanceof TWGSwDistCatJob))
            		{			
            		
		 				if (jobtemp instanceof TWGSwDistCatJob)
		 				{
		 					if(TWGRas.isTraceSW_DIST)
		 						TWGRas.debug(262144L, "TWGSwDistServer.reportClientInfo() - job is a category dist job." );
		 					catdist = (TWGSwDistCatJob)jobtemp;
		 				}
		 				else 
		 					catdist = (
									((TWGSwDistJob)jobtemp).category
									);
		 				
		 				if(TWGRas.isTraceSW_DIST)
		 					TWGRas.debug(262144L, "TWGSwDistServer.reportClientInfo() - jobID = " +
  															  jobID + 
	  														  " catdist = " + catdist);
            			
            			/*
            			 * Keep track of the agents that have completed the category
            			 */
            			
		 				if (catdist != null) {
		 					if(catdist.isJobACategoryJob(jobID, clientID))
		 					{
		 						if (TWGRas.isTraceSW_DIST)
		 							TWGRas.debug(262144L, "TWGSwDistServer.reportClientInfo() - It's a cat - moid = "+clientID+
		 																		" state = " +	Integer.toHexString(clientState)+
		 																		" from job " + jobID);

		 						int pkgIndex = catdist.getCurrentPkgIndex(clientID);
		 						int rbootcode = catdist.getPkgRebootCode(pkgIndex);
		 						if (TWGRas.isTraceSW_DIST)
		 							TWGRas.debug(262144L, "TWGSwDistServer.reportClientInfo() - catdist.pkgreboots = "+rbootcode);
		 						// A reboot is sent at most once per agent: getAgentReboot guards
		 						// it, and setAgentReboot(true) is set before the command goes out.
		 						// Reboot codes 0 and 3 never trigger one.
		 						if(rbootcode != 0 &&
		 						   rbootcode != 3 &&
		 						   !catdist.getAgentReboot(clientID))
		 						{
		 							
		 							// Only the two success-like states reboot; 8204, 8206 and 8211
		 							// with a reboot code fall through without restart and without
		 							// stopping the job.
		 							if (clientState == 8202 ||
		 								clientState == 8209)
		 							{
		 								/*
		 								 * We need to reboot the agent
		 								 */
		 								catdist.setAgentReboot(clientID, true);
		 								if(TWGRas.isTraceSW_DIST)
		 									TWGRas.debug(262144L, "TWGSwDistServer.reportClientInfo() - send restart command to "+clientID);
		 
		 								LongValueSet agentSet = new LongValueSet();
		 								agentSet.InsertValue(clientID);
		 								
		 								try {
		 									TWGManagedObjectRestartCommand rsCmd =
		 										new TWGManagedObjectRestartCommand(0, agentSet);
		 									// Restart command timeout of 60000 ms, that is 60
		 									// seconds. Failures are logged and swallowed, so the
		 									// state report still completes.
		 									rsCmd.SetTimeOut(60000);
		 									sn.SendAsynchCommand(rsCmd);				
		 								}
		 								catch(ServiceNodeException sne)
		 								{
		 									TWGRas.error(262144L,"TWGSwDistServer.reportClientInfo() - Error ServiceNodeException "+sne);
		 					     			sne.printStackTrace();
		 								}
		 								catch(InterruptedException ie)
		 								{
		 									TWGRas.error(262144L,"TWGSwDistServer.reportClientInfo() - Error InterruptedException "+ie);
		 					     			ie.printStackTrace();
		 								}
		 							}
		 						}
		 						else
		 						{
		 							// if don't need to reboot, it's ok to tell this job to stop.
		 							if(TWGRas.isTraceSW_DIST)
		 								TWGRas.debug(262144L, "TWGSwDistServer.reportClientInfo() - Completed this job, call tellJobToStop()" );
		 							catdist.setAgentReboot(clientID, false);
		 							// This cast assumes the job is a TWGSwDistJob; when jobtemp is
		 							// itself a TWGSwDistCatJob it succeeds only if that class
		 							// extends TWGSwDistJob.
		 							TWGSwDistJob currentJob = (TWGSwDistJob) jobtemp;
		 							currentJob.tellJobToStop(true);
		 						}
		 						
		 						/*
		 						 * If we have just completed the last package in the category,
		 						 * we'll remove this agent from the category.
		 						 */
		 						
		 						// Release the the agent to start the next package in the category.
		 					    if (8204 != clientState &&
		 					    	8206 != clientState	
		 					       )
		 					    {
				 					 catdist.setDistributionStatusOfPkgForMoid(clientID, true);
				 					 // This break leaves the whole switch, so for 8202, 8209 and
				 					 // 8211 on a category job the in-use removal, client count
				 					 // update and end-time check below are skipped for this
				 					 // client.
				 					 break;
		 					    }
		 					    else
		 					    {
		 					    	if (catdist.getAgentCount() != 1)
		 					    	{
		 					    		catdist.removeAgent(clientID);
				 						if(TWGRas.isTraceSW_DIST)
				 							TWGRas.debug(262144L, "TWGSwDistServer.reportClientInfo() - Removed client "+clientID+" from list of agents for distribution");
		 					    	}

		 					 	    catdist.setDistributionStatusOfPkgForMoid(clientID, false);
		 					    }
		 					    
		 					}
            			}
            		}
            	
            	/* end of category specific code */
            	if (TWGRas.isTraceSW_DIST)
        			TWGRas.debug(262144L, "TWGSwDistServer.reportClientInfo() - client state = DISTRIBUTOR_COMPLETE_?");

        		if (TWGRas.isTraceSW_DIST)
    	            TWGRas.debug(262144L, "TWGSwDistServer.reportClientInfo. Client "+clientID+" reports state " + Integer.toHexString(clientState));

            	// 8206 skips the status update and stopClient, but it still releases the client
            	// from the in-use set below.
            	if (clientState != 8206)
            	{
                    // Task status 2 is used for 8202, 8209 and 8211, and 3 for 8204. stopCatJob
                    // uses the same status 2 for agents it stops.
                    int clientTaskStatus = 3;
                    if (clientState == 8202 ||
                    	clientState == 8209 ||
                    	clientState == 8211)
                    {
                    	clientTaskStatus = 2;
                    }
                    else
                    {
                    	if(TWGRas.isTraceSW_DIST)
   		 					TWGRas.debug(262144L,"TWGSwDistServer.reportClientInfo() - client task status = CLIENT_TASK_FAILED_ERROR" );
                    }
                    
                    if (TWGRas.isTraceSW_DIST)
   								TWGRas.debug(262144L,"TWGSwDistServer.reportClientInfo. Set status on Remote Client "+clientID);
		  	        // remoteClients is null when the job, its client info table or the client's
		  	        // entry is missing, so this call assumes the lookup above succeeded; the same
		  	        // holds for jobInfo at the in-use removal below.
		  	        remoteClients.setClientTaskStatus(clientID,clientTaskStatus);
                
		  	        if (TWGRas.isTraceSW_DIST)
		  	        	TWGRas.debug(262144L,"TWGSwDistServer.reportClientInfo. Stop Client "+clientID);
		  	        remoteClients.stopClient(clientID,clientTaskStatus);
		  	        
		  	        /*
		  	         * Stop the category distribution when there are no more agents left to process.
		  	         */
		  	        if (catdist != null &&
		  	        		catdist.getAgentCount() == 0 
		  	        	)
	 					{
	 					if(TWGRas.isTraceSW_DIST)
	 						TWGRas.debug(262144L, "TWGSwDistServer.reportClientInfo() - no more agents left to process, stop category distribution" );

	 					stopCatJob(catdist);
	 					}
		  	        
            	}
            	
                if (!clientInUseSet.RemoveValue(clientID))
                {
                	TWGRas.error(262144L, "TWGSwDistServer.reportClientInfo. Unable to remove client "+clientID+" in state " + Integer.toHexString(clientState));
                }
                else
                {
                	jobInfo.updateClientCount();
                }
            
	        	jobInfo.getJobReference();
           
                // Only the final-state path reports completion: true is returned when the job
                // state reads 4099 after this client is released, and every other path returns
                // false.
                if (jobInfo.getJobState() == 4099)
                {
                  
                  jobInfo.setEndTime(System.currentTimeMillis());
                  
                  if (TWGRas.isTraceSW_DIST)
                  TWGRas.debug(262144L, "TWGSwDistServer.reportClientInfo. Job " + jobID + " *DONE*");
                  
                  returnValue = true;
                }
            }

            break;
	        
	    case 8200:
		if (TWGRas.isTraceSW_DIST)
		    TWGRas.debug(262144L, "TWGSwDistServer.reportClientInfo() - client status = DISTRUTOR_CANCEL_COMPLETE");
		
	    // Cancel completion releases the client even if it was never suspended; a failed removal
	    // is only traced, not reported as an error.
	    if ( !clientInUseSet.RemoveValue(clientID))
		{
		    if (TWGRas.isTraceSW_DIST)
			TWGRas.debug(262144L, "TWGSwDistServer.reportClientInfo. Unable to remove client " + clientID + " in state " + Integer.toHexString(clientState));
		}
	    
		// remove the client from the suspended clients if it is found...do nothing if not found
		try
		{
		    if (clientSuspendedTable.RemoveObject(clientID) != null)
			{
			    if (TWGRas.isTraceSW_DIST)
				TWGRas.debug(262144L, "TWGSwDistServer.reportClientInfo. Client "+clientID+" suspended client has been cancelled.");
			}
		}
		catch(java.lang.NullPointerException npx)
		{}
		try
		{
		    if (clientSuspendedSet.RemoveValue(clientID))
			{
			    if (TWGRas.isTraceSW_DIST)
				TWGRas.debug(262144L, "TWGSwDistServer.reportClientInfo. Client "+clientID+" suspended client has been cancelled.");
			}
		}
		catch(java.lang.NullPointerException npx)
		{}
	    
	    if (TWGRas.isTraceSW_DIST)
                        TWGRas.debug(262144L, "TWGSwDistServer.reportClientInfo. Client "+clientID+" reports state " + Integer.toHexString(clientState));
		break;
	    
        default:
            TWGRas.error(262144L, "TWGSwDistServer.reportClientInfo. Unhandled state:  client " + clientID + " reports " + Integer.toHexString(clientState) + ".");
            returnValue = false;
        }
        
    if (TWGRas.isTraceSW_DIST)
        TWGRas.exit(262144L, "TWGSwDistServer.reportClientInfo.");
        return returnValue;
    }

    
    /**
     * Report the state of a job using the job ID.
     */
    public static synchronized void reportJobInfo(int jobID, int jobType, int jobState, long actCorr)
    {	
       reportJobInfo(jobID, jobType, jobState, actCorr, false);
    }
	
	
	/**
	 * The caller must hold the class lock, and the activation must still be in the table; a null
	 * rta here would throw. The remaining agents are marked complete (2), stopped and released,
	 * then the activation and job are unregistered before the activation is deactivated.
	 */
	private static void stopCatJob( TWGSwDistCatJob catdist)
	{
		if (TWGRas.isTraceSW_DIST)
			TWGRas.entry(262144L, "Entering TWGSwDistServer.stopCatJob() catTaskName = "+catdist.getCategoryTitle());

	
		TWGRemoteTaskActivation rta = (TWGRemoteTaskActivation) 
		swDistActivationsTable.FindObject(catdist.getActivationCorrelator());
		
		long[] clients = catdist.getAllAgentMoids();
		
		if (TWGRas.isTraceSW_DIST && clients.length > 0)
			TWGRas.debug(262144L, "TWGSwDistServer.stopCatJob() - setting status complete and stopping clients: "+clients);
		
		for (int i = 0; i < clients.length; i++)
		{
			rta.getClients().setClientTaskStatus(clients[i], 2);
			rta.getClients().stopClient(clients[i], 2);
			TWGSwDistServer.clientInUseSet.RemoveValue(clients[i]);
		}
		
		if (swDistActivationsTable.RemoveObject(rta.getRmtActID()) == null)
        	TWGRas.error(262144L, "TWGSwDistServer.stopCatJob Unable to find remote task activation in table.  ID=" + 
        	rta.getRmtActID());
		
		if (!swDistActivations.RemoveValue(rta.getRmtActID()))
        	TWGRas.error(262144L, "TWGSwDistServer.stopCatJob Unable to find activation ID in value set.  ID=" + 
        	rta.getRmtActID());
		
		synchronized(distJobTable)
	    {
	        distJobTable.RemoveObject(catdist.getJobID());
	    }
		
		rta.deactivate();
		
		if (TWGRas.isTraceSW_DIST)
			TWGRas.exit(262144L, "Exiting TWGSwDistServer.stopCatJob()");
	}

}
