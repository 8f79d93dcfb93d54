package com.syrerio.twg.alertmgr;

import com.syrerio.twg.engine.TWGManagedObject;

/**
 *  Listener for updates to the distributed event policy configuration record
 */
public interface TWGDistEventPolicyListener {

	/**
  	*  Notification of updates to the distributed event policy
  	*  configuration record.
  	*  @param mo managed object whose record was updated
  	*  @param depcr the updated record
   	*/
   public void distConfigAgentRecordUpdated(TWGManagedObject mo, TWGDistEventPolicyConfigRecord depcr);
}
