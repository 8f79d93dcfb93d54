package com.syrerio.twg.softwaredist;

import com.syrerio.twg.libs.UNCFile;
import com.syrerio.twg.log.TWGRas;

import java.util.Properties;

/**
 * Separate thread that attempts to reclaim the space for a package from every 
 * redirector it's on.
 *
 */
/*package*/ class TWGSwDistMaintJob extends TWGSwDistJobTemplate implements Runnable 
{
	private String pkgName;
	private TWGSwPackageCacheManager pkgCacheMgr;
	private long pkgID;
	private long actCorr;
	private int jobID;
	private TWGSwDistJobInfo jobInfoReference;
	
	/**
	 * When null, every redirector share is processed; otherwise only the named share is processed.
	 */
	private String surgicalStrikeShare;
	
	public TWGSwDistMaintJob(String pkgName, long pID, long corr, int jobID)
	{
		TWGRas.entry(262144L, jobID+" TWGSwMaintJob.start.");
		this.pkgName = pkgName;
		this.pkgID = pID;
		actCorr = corr;
		this.jobID = jobID;
		surgicalStrikeShare = null;
		TWGRas.exit(262144L, jobID+" TWGSwMaintJob.start.");
	}
	
	public void run()
	{
		TWGRas.entry(262144L, "TWGSwDistJob.run. Job "+jobID);
		Thread currentThread = Thread.currentThread();
		
		// Before proceeding, wait for the global configuration to be put back in shape.
		while (!TWGSwDistServer.isGlobalConfigValid())
		{
			try 
			{
				TWGRas.debugH(262144L, 
					"TWGSwDistMaintJob.run. Job "+jobID+" Waiting for global config.");
				Thread.sleep(1000);
			}
			catch (InterruptedException ix)
			{
				TWGRas.error(262144L, 
					"TWGSwDistMaintJob.run. Job "+jobID+"Interrupted during wait for global config.", ix);
			}
		}

		TWGSwDistShare shares[] = null;
			
		if(surgicalStrikeShare == null) {
			shares = TWGSwDistServer.getRedirectorObjectReferences();
		}
		else {
			TWGSwDistShare tempShare = null;
			tempShare = TWGSwDistServer.getRedirectorObjectReference(surgicalStrikeShare);

			// If the named share is unknown, shares stays null and the loop below runs once with
			// nothing to do.
			if (tempShare != null) {
				shares = new TWGSwDistShare[1];
				shares[0] = tempShare;
			}
		}
			
		// Determine the number of shares to process
		int sharePackageOnCount, numOfShares = 0;
			
		if(shares != null)
			numOfShares = shares.length;
		
		// The scan repeats, about every 33 seconds, until no share still holds the package in a
		// state that can't be removed. A share stuck in such a state keeps this thread looping.
		do {
			sharePackageOnCount = 0;
			for(int i=0; i<numOfShares; i++) {
				if(shares[i].containsPackage(pkgID)) {	// it does - reclaim the space
					TWGRas.debug(262144L, 
						"TWGSwDistMaintJob.run.  package "+Long.toString(pkgID,36)+" found on "+shares[i].getShareName());
					sharePackageOnCount++;
					// Only packages in state 2 or 6 can be removed; any other state is logged
					// as a failure for this share and the share stays counted as busy.
					
					int pkgState = shares[i].getPkgState(pkgID);
					String pkgTitle = shares[i].getPkgTitle(pkgID);
					
					TWGSwDistServer.SwDistLOG(actCorr, "maintPkgFound|"+shares[i].getShareName()+"|"+pkgTitle,
							 TWGSwDistConstants.LOG_DETAIL_HIGH, 0);
					
					if(pkgState == 2
					   || pkgState == 6)
					{
						// Mark the package for removal and commence package removal
						shares[i].setPkgState(pkgID, 4);
						
						TWGRas.debug(262144L, 
								"TWGSwDistMaintJob.run.  Attempting delete of "+Long.toString(pkgID,36)+" from "+shares[i].getShareName());
							
						TWGSwDistServer.SwDistLOG(actCorr, "maintRemoveAttempt|"+shares[i].getShareName()+"|"+pkgTitle, 
							TWGSwDistConstants.LOG_DETAIL_MED, 0);
																		
						if(shares[i].isFtpShare(shares[i].getShareName()))
						{
							// The directory name is the package ID in base 36 under the share
							// name.
							if(TWGSwDistServer.removeFTPDirectory(shares[i].getShareName()+ UNCFile.separator+Long.toString(pkgID,36) ,actCorr))
							{
								TWGSwDistServer.SwDistLOG(actCorr, "maintRemoveSuccess|"+shares[i].getShareName()+"|"+pkgTitle,
									TWGSwDistConstants.LOG_DETAIL_MED, 0);
								TWGRas.debug(262144L, 
									"TWGSwDistMaintJob.run.  Success deleting "+Long.toString(pkgID,36)+" from "+shares[i].getShareName());
							}
							else
							{
								TWGSwDistServer.SwDistLOG(actCorr, "maintRemovePkgFail|"+shares[i].getShareName()+
									"|"+pkgTitle+"|"+Long.toString(pkgID,36), TWGSwDistConstants.LOG_DETAIL_MED,0);
							}
							// The package leaves the share's records even when the delete fails,
							// so the share no longer counts as busy.
							shares[i].removePackage(pkgID);
							sharePackageOnCount--;
							continue;
						}
						else
						{
							if(TWGSwDistServer.removeUNCDirectory(shares[i].getShareName()+ UNCFile.separator+Long.toString(pkgID,36),actCorr))
							{
								TWGSwDistServer.SwDistLOG(actCorr, "maintRemoveSuccess|"+shares[i].getShareName()+"|"+pkgTitle,
										TWGSwDistConstants.LOG_DETAIL_MED, 0);
								TWGRas.debug(262144L, 
									"TWGSwDistMaintJob.run.  Success deleting "+Long.toString(pkgID,36)+" from "+shares[i].getShareName());
							}
							else
							{
								TWGSwDistServer.SwDistLOG(actCorr, "maintRemovePkgFail|"+shares[i].getShareName()+
									"|"+pkgTitle+"|"+Long.toString(pkgID,36), TWGSwDistConstants.LOG_DETAIL_MED,0);
							}
							shares[i].removePackage(pkgID);
							sharePackageOnCount--;
							continue;
						}
					}//end:good-path. End state must either be pkgRemoved | pkgRemoveFailed.
					else
					{
						// The package isn't in a state where we can alter it.
						// So log that fact and proceed to the next share.
						TWGSwDistServer.SwDistLOG(actCorr, "maintRemoveFail|"+shares[i].getShareName()+"|"+pkgTitle+"|"+
								Integer.toString(33),
								TWGSwDistConstants.LOG_DETAIL_MED,0);
						TWGRas.debug(262144L, 
							"TWGSwDistMaintJob.run.unable to delete package "+pkgTitle);
						continue;
					}		
				// done processing this share				
				}
			}//done with this iteration of the do-loop, are there any busy shares?
			TWGRas.debug(262144L, 
				"TWGSwDistMaintJob.run. There are " + sharePackageOnCount + " busy redirectors.");
					
			if(sharePackageOnCount > 0) {
				try { Thread.sleep(33333); }
				catch (InterruptedException ix) {TWGRas.error(262144L, 
					"TWGSwDistMaintJob.run. This thread was interrupted.", ix); }
			}
		}while(sharePackageOnCount > 0);

		//Store all the necessary info in the redirector objects
		//Calling each redirector object to store its info.
		shares = TWGSwDistServer.getRedirectorObjectReferences();

		Properties return_props =null;
		if(shares != null)
		{
			for(int s=0; s< shares.length; s++)
				return_props = shares[s].storePkgInfo(return_props);
		}

		// The end time and final state are set only when a job info object is attached.
		if (jobInfoReference != null)
		{
			jobInfoReference.setEndTime(System.currentTimeMillis());    
			TWGSwDistServer.reportJobInfo(jobID,
				TWGSwDistConstants.JOB_TYPE_MAINT,
				TWGSwDistConstants.JOB_COMPLETE, actCorr);
		}

		TWGRas.exit(262144L, "TWGSwDistJob.run. Job "+jobID);
	}
	
	
	public void setSurgicalStrikeShare(String s) {
		surgicalStrikeShare = s;
	}
	
	
	public int getJobID() 
	{
		return jobID;
	}
	

	/**
	 * Maintenance jobs do not use distributors, so this does nothing.
	 */
	public void addDistributor(long distributorID)
	{
	}
	
	
	public void setJobInfoReference(TWGSwDistJobInfo ref)
	{
		jobInfoReference = ref;
	}
	
	public long getPkgID() {
		// Only an entry trace is written; there is no matching exit trace.
		TWGRas.entry(262144L, "TWGSwDistJob.getPkgID.");
		return pkgID;
	}

}
