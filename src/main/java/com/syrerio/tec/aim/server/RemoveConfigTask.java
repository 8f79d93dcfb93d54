/*
 * Defines a task class on TWGDefaultTask whose only added behavior is tracing through
 * TWGRas.entryExit in each constructor and in finalize. The constructor taking a boolean passes
 * the RemoveConfigTask.properties resource path to the base class and may throw
 * TWGTaskCreationException. The no-argument constructor calls no loading constructor and uses the
 * base class's default one.
 */
package com.syrerio.tec.aim.server;

import com.syrerio.tec.aim.common.RulesEngineConstants;
import com.syrerio.twg.engine.TWGDefaultTask;
import com.syrerio.twg.engine.TWGTaskCreationException;
import com.syrerio.twg.log.TWGRas;

public class RemoveConfigTask extends TWGDefaultTask
  implements RulesEngineConstants
{

  ///////////////////////////////////////////////////////////////////////////
  // Methods in class RemoveConfigTask
  ///////////////////////////////////////////////////////////////////////////

  /*==================================================*/
  /* Constructors and Finalizers                      */
  /*==================================================*/

  //--------------------------------------------------
  // Constructor RemoveConfigTask
  //--------------------------------------------------

  public RemoveConfigTask()
  {
		TWGRas.entryExit(268435456L, "RemoveConfigTask.ctor");
  }

  //--------------------------------------------------
  // Constructor RemoveConfigTask
  //--------------------------------------------------

  public RemoveConfigTask(boolean b) throws TWGTaskCreationException
  {
    // The base class receives a slash-separated classpath path that matches this class's package.
    super("com/syrerio/tec/aim/server/RemoveConfigTask.properties");
		TWGRas.entryExit(268435456L, "RemoveConfigTask.ctor");
  }

  //--------------------------------------------------
  // Finalize RemoveConfigTask
  //--------------------------------------------------
  
  public void finalize()
    throws Throwable 
  {
    TWGRas.entryExit(268435456L, "RemoveConfigTask.finalize");
  	// Kept after the trace so base-class finalization is not skipped.
  	super.finalize();
  }

}
