/*
 * Registers a server-side distribution configuration record definition under the ID
 * TECRuleBaseServerSide, scoped to the single managed object class listed in moClasses. Its
 * callbacks for agent record updates and deletions only write debug traces when tracing is enabled
 * and change no state.
 */
package com.syrerio.tec.aim.server;

import com.syrerio.tec.aim.common.RulesEngineConstants;
import com.syrerio.twg.engine.DuplicateObjectIDException;
import com.syrerio.twg.engine.TWGDistConfigRecordDef;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.log.TWGRas;

/**
 * Implements TEC RuleBase distribution functionalty for the Server
 */

public class ServerDistConfigRecordDef extends TWGDistConfigRecordDef
  implements RulesEngineConstants
{

  /**
   * Static so it already exists when the constructor hands it to the superclass constructor.
   */
  private static String[] moClasses = {"com.syrerio.twg.engine.TWGNativeManagedObject"}; 
  
  ///////////////////////////////////////////////////////////////////////////
  // Methods in class ServerDistConfigRecordDef
  ///////////////////////////////////////////////////////////////////////////

	/*==================================================*/
	/* Constructors and Finalizers                      */
	/*==================================================*/

	//--------------------------------------------------
	// Constructor ServerDistConfigRecordDef
	//--------------------------------------------------

	public ServerDistConfigRecordDef() 
	  throws TWGPersistentObjectSaveException, DuplicateObjectIDException
	{
	  // Construction can fail with the base class's save or duplicate-ID exceptions, which reach
	  // the caller unchanged.
	  super("TECRuleBaseServerSide", moClasses, true, false, true, 
	  null, false);
	}

  ///////////////////////////////////////////////////////////////////////////
  // Method distConfigAgentRecordUpdated
  ///////////////////////////////////////////////////////////////////////////

  public void distConfigAgentRecordUpdated(TWGManagedObject mo, long obj_id)
  {
    // mo.getName() is evaluated only inside this branch, so with tracing off a null mo is never
    // dereferenced.
    if (TWGRas.isDebugEnabled(268435456L))
      TWGRas.debug(268435456L, 
        "ServerDistConfigRecordDef.distConfigAgentRecordUpdated: " + 
        " record Updated: ID=" + getIDString() +
        ", ObjID=" + obj_id + ", MO="  + mo.getName());
  }

  ///////////////////////////////////////////////////////////////////////////
  // Method distConfigAgentRecordDeleted
  ///////////////////////////////////////////////////////////////////////////

  public void distConfigAgentRecordDeleted(TWGManagedObject mo, long obj_id)
  {
    // Uses the same guard as the update callback; getIDString comes from the base class.
    if (TWGRas.isDebugEnabled(268435456L))
      TWGRas.debug(268435456L, 
        "ServerDistConfigRecordDef.distConfigAgentRecordDeleted: " + 
        "Record Deleted: ID=" + getIDString() +  
        ", ObjID=" + obj_id + ", MO="  + mo.getName());
  }

}
