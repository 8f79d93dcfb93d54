/*
 * Holds the bookkeeping for one distribution job: the package name, the job object it was built
 * from, the target client set with per-client details, and counts of total, active and completed
 * clients. A constructor records the job ID and start time. addClientsToJob then fixes the total,
 * and addActiveClientToJob counts each starting client once. Each updateClientCount call moves one
 * client from active to completed and marks the job complete when completed reaches the total. The
 * three count-changing methods are synchronized on the instance, and setEndTime gives
 * getDistributionTime its end point.
 */
package com.syrerio.twg.softwaredist;

import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.log.TWGRas;

/** 
 * A class to keep track of job status.
 */
public class TWGSwDistJobInfo
{
	private String	 	packageName;
	/**
	 * Every constructor stores its job here; maintenance and client preference jobs are held
	 * through their TWGSwDistJobTemplate type.
	 */
	private TWGSwDistJobTemplate jobReference = null;
	private TWGSwDistMaintJob jobReferenceMaint = null;
	private TWGSwDistCliPrefJob jobReferenceCliPref = null;
	private LongValueSet jobClientList;
	private LongKeyTable		jobClientDetailedInfo;
	private LongValueSet jobActiveClientList;
	private int		totalClientCount;
	private int		activeClientCount;
	private int		completedClientCount;
	private int 	jobID;
	private int		jobState;
	private long	startTime;
	private long 	endTime;	
	

	/**
	 * Constructor for TWGSwDistJobInfo
	 *
	 * @param pkgName        Name of the package.
	 * @param jobReference   job reference.
	 */
	public TWGSwDistJobInfo(String pkgName, TWGSwDistJobTemplate jobReference)
	{
		TWGRas.entry(262144L, 
			"TWGSwDistJobInfo.start. Job "+jobReference.getJobID());
		jobState = TWGSwDistConstants.JOB_INITIAL;
		this.packageName = pkgName;
		this.jobReference = jobReference;
		this.jobID = jobReference.getJobID();
		startTime = System.currentTimeMillis();
		// Because endTime starts equal to startTime, getDistributionTime returns 0 until
		// setEndTime is called.
		endTime = startTime;
		totalClientCount = 0;
		activeClientCount = 0;
		completedClientCount = 0;
		TWGRas.exit(262144L, 
			"TWGSwDistJobInfo.start.");
	}
	
	/**
	 * Constructor for TWGSwDistJobInfo
	 *
	 * @param pkgName        Name of the package.
	 * @param jobReference   maintenance job reference.
	 */
	public TWGSwDistJobInfo(String pkgName, TWGSwDistMaintJob jobReference)
	{
		TWGRas.entry(262144L, 
			"TWGSwDistJobInfo.start. Job "+jobReference.getJobID());
		jobState = TWGSwDistConstants.JOB_INITIAL;
		this.packageName = pkgName;
		this.jobReference = jobReference;
		this.jobID = jobReference.getJobID();
		startTime = System.currentTimeMillis();
		endTime = startTime;
		totalClientCount = 0;
		activeClientCount = 0;
		completedClientCount = 0;
		TWGRas.exit(262144L, 
			"TWGSwDistJobInfo.start.");
	}

	/**
	 * Constructor for TWGSwDistJobInfo
	 *
	 * @param pkgName        Name of the package.
	 * @param jobReference   client preference job reference.
	 */
	public TWGSwDistJobInfo(String pkgName, TWGSwDistCliPrefJob jobReference)
	{
		TWGRas.entry(262144L, 
			"TWGSwDistJobInfo.start. Job "+jobReference.getJobID());
		jobState = TWGSwDistConstants.JOB_INITIAL;
		this.packageName = pkgName;
		this.jobReference = jobReference;
		this.jobID = jobReference.getJobID();
		startTime = System.currentTimeMillis();
		endTime = startTime;
		totalClientCount = 0;
		activeClientCount = 0;
		completedClientCount = 0;
		TWGRas.exit(262144L, 
			"TWGSwDistJobInfo.start.");
	}
	
	// *************************************************************
	public synchronized void addClientsToJob(LongValueSet clients, LongKeyTable clientStuff)
	{
		TWGRas.entry(262144L, 
			"TWGSwDistJobInfo.addClientsToJob. Job "+jobID);
		
		// Replaces, rather than merges with, any earlier client set and detail table, so the total
		// is the size of the latest set only: a call with 5 clients after one with 3 leaves the
		// total at 5.
		jobClientList = clients;
		jobClientDetailedInfo = clientStuff;
		totalClientCount = jobClientList.Length();
		TWGRas.exit(262144L, 
				"TWGSwDistJobInfo.addClientsToJob.");
	}
	
	
	public synchronized void addActiveClientToJob(long client)
	{
		TWGRas.entry(262144L, 
			"TWGSwDistJobInfo.addActiveClientToJob. Job "+jobID+" MOID "+client);
		// The active set is created lazily when the first client starts.
		if (jobActiveClientList == null)
			jobActiveClientList = new LongValueSet();
		// InsertValue reports whether the value was new, so a repeated MOID is only logged and
		// does not raise activeClientCount.
		if (jobActiveClientList.InsertValue(client))
			activeClientCount++;
		else
			TWGRas.error(262144L,
					"TWGSwDistJobInfo.addActiveClientToJob already in there "+client);
		TWGRas.exit(262144L, 
				"TWGSwDistJobInfo.addActiveClientToJob.");
	}

	public synchronized void updateClientCount()
	{
		TWGRas.entry(262144L, 
			"TWGSwDistJobInfo.updateClientCount. Job "+jobID);
		// Each call accounts for one finished client without checking the active set, so it must
		// be made exactly once per finishing client.
		activeClientCount--;
		completedClientCount++;
		// Equality is tested, so the state changes on the exact call that reaches the total: with
		// a total of 3, the third call sets JOB_COMPLETE.
		if(completedClientCount == totalClientCount)
			jobState = TWGSwDistConstants.JOB_COMPLETE;
		TWGRas.exit(262144L, 
				"TWGSwDistJobInfo.updateClientCount.");
	}

	public void setJobReference(TWGSwDistJobTemplate ref)
	{
		jobReference=ref;
	}
	
	public void setJobID(int id)
	{
		jobID = id;
	}
	
	public void setJobState(int state)
	{
		jobState = state;
	}
	
	public void setEndTime(long time)
	{
		TWGRas.entryExit(262144L, 
			"TWGSwDistJobInfo.SetEndTime. Job "+jobID);
		endTime = time;
	}

	
	// Access Methods
	
	public String getPackageName()
	{
		return packageName;
	}
	
	public TWGSwDistJobTemplate getJobReference()
	{
		return jobReference;
	}
	
	public int getJobID()
	{
		return jobID;
	}
	
	public int getJobState()
	{
		return jobState;
	}
	
	public long getDistributionTime()
	{	
		TWGRas.entryExit(262144L, 
			"TWGSwDistJobInfo.getDistributionTime. Job "+jobID);
		return endTime - startTime;
	}
	
	public LongValueSet getJobClientList()
	{
		return jobClientList;
	}
	
	public LongKeyTable getJobClientInfoTable()
	{
		return jobClientDetailedInfo;
	}
}
