package com.syrerio.twg.engine;

/**
 * Interface used for monitoring notifications of object addition, modification, and deletion.
 * Notifications for one update are grouped into a set, within which deletions are reported
 * first, then additions, then modifications.
 */
public interface TWGConObjectListener
{
		// ---------------------------------------------------------------------------------------
	/**
	 * Invoked for the beginning of the set. 
	 */
	public void	BeginNotificationSet();
	
		// ---------------------------------------------------------------------------------------
	/**
	 * Invoked for an object deletion. The method is called for each object individually, if 
	 * needed. This is always called  first.
	 */
	public void	DeleteObjectNotify(long oid);
	
		// ---------------------------------------------------------------------------------------
	/**
	 * Invoked for an object addition. The method is called for each object individually, if 
	 * needed. This is always called after deletions.
	 */
	public void	CreateObjectNotify(TWGConObject cobj);
	
		// ---------------------------------------------------------------------------------------
	/**
	 * Invoked for an object modification. The method is called for each object individually, if
	 * needed. This is always called after additions.
	 */
	public void	ModifiedObjectNotify(TWGConObject cobj);
	
		// ---------------------------------------------------------------------------------------
	/**
	 * Invoked for the ending  the set. 
	 */
	public void	EndNotificationSet();
}
