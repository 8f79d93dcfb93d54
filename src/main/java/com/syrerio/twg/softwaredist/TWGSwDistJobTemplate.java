/*
 * Abstract base for the job types: subclasses must supply getJobID and addDistributor, and every
 * other method has a default that does nothing or returns null, -1, 0, false or an empty string,
 * so callers have to accept those values from job types that do not override them.
 */
package com.syrerio.twg.softwaredist;

import com.syrerio.twg.libs.LongKeyTable;

abstract class TWGSwDistJobTemplate {
	public abstract int getJobID();
	public abstract void addDistributor(long distributorID);

	public void updateClientState(long MOID, int newState) {};

	public LongKeyTable getClientDistTable(){return null;}

	public TWGSwPackageCacheManager getPkgCacheMgr(){return null;}

	public String[] getRedirectorList(long clientid){return null;}

	public int getPkgType(){return -1;}

	public String getPkgTitle(){return null;}

	public long getActivationCorrelator(){return 0;}

	public byte[] getClientPrefDataBuff(){return null;}

	public byte[] getClientPrefDataLenBuff(){return null;}

	public boolean tellGUIData(byte[] data1,byte[] data2){return false;}

	public boolean tellGUIResult(long clientID,String HostName,int ResultCode){return false;}

	public boolean tellGUIError(long clientID,String HostName,int ErrorCode){return false;}

	public void tellJobToStop(boolean updateClientPrefs) {}

	/**
	 * Returns a new empty string, as getRunPassword does, rather than the null that the other
	 * object-returning defaults give.
	 */
	String getRunAsUid() {return new String();}
	
	String getRunPassword() {return new String();}
	
	boolean isStreamingOnly(long pkgID) {return false;}
	
	public void setStatusProcessed(boolean b_detailedStatus){}
}
