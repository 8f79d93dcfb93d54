package com.syrerio.tec.aim.server;

import com.syrerio.tec.aim.common.DistConfigStatusRecord;

/**
 * Interface for updateStatusRecord and deleteStatusRecord (new rule base updates)
 */

public interface RuleBaseStatusListener
{

  /**
   * Add or Update the status record  
   *
   * @param moid the managed object ID
   * @param status The status record to be updated
   */
  public void updateStatusRecord(long moid, 
  															DistConfigStatusRecord status);

  /**
   * Remove the status record of a managed object.
   * 
   * @param moid the managed object ID to be removed
   */
  public void deleteStatusRecord(long moid);
}
