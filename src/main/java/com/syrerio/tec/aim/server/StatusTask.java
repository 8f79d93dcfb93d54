/*
 * Defines a task class on TWGDefaultTask that adds only tracing: each constructor and finalize
 * logs through TWGRas.entryExit. The boolean-taking constructor gives the base class the
 * StatusTask.properties resource path and can throw TWGTaskCreationException, while the
 * no-argument constructor relies on the base class's default construction.
 */
package com.syrerio.tec.aim.server;

import com.syrerio.tec.aim.common.RulesEngineConstants;
import com.syrerio.twg.engine.TWGDefaultTask;
import com.syrerio.twg.engine.TWGTaskCreationException;
import com.syrerio.twg.log.TWGRas;

public class StatusTask extends TWGDefaultTask
  implements RulesEngineConstants
{

  ///////////////////////////////////////////////////////////////////////////
  // Methods in class StatusTask
  ///////////////////////////////////////////////////////////////////////////

  /*==================================================*/
  /* Constructors and Finalizers                      */
  /*==================================================*/

  //--------------------------------------------------
  // Constructor StatusTask
  //--------------------------------------------------

  public StatusTask()
  {
		TWGRas.entryExit(268435456L, "StatusTask.ctor");
  }

  //--------------------------------------------------
  // Constructor StatusTask
  //--------------------------------------------------

  public StatusTask(boolean b) throws TWGTaskCreationException
  {
    // The resource path is slash-separated from the classpath root and mirrors this class's
    // package.
    super("com/syrerio/tec/aim/server/StatusTask.properties");
		TWGRas.entryExit(268435456L, "StatusTask.ctor");
  }

  //--------------------------------------------------
  // Finalize StatusTask
  //--------------------------------------------------
  
  public void finalize()
    throws Throwable 
  {
    TWGRas.entryExit(268435456L, "StatusTask.finalize");
  	// Called after the trace so the inherited finalize logic still runs.
  	super.finalize();
  }

}
