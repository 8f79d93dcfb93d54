/*
 * Defines a task class on TWGDefaultTask whose only additions are TWGRas.entryExit traces in each
 * constructor and in finalize. Constructing with a boolean passes the RulesEngineTask.properties
 * resource path to the base class, which can throw TWGTaskCreationException to the caller. The
 * no-argument constructor passes nothing and uses the base class's default construction instead.
 */
package com.syrerio.tec.aim.server;

import com.syrerio.tec.aim.common.RulesEngineConstants;
import com.syrerio.twg.engine.TWGDefaultTask;
import com.syrerio.twg.engine.TWGTaskCreationException;
import com.syrerio.twg.log.TWGRas;

public class RulesEngineTask extends TWGDefaultTask
  implements RulesEngineConstants
{

  ///////////////////////////////////////////////////////////////////////////
  // Methods in class RulesEngineTask
  ///////////////////////////////////////////////////////////////////////////

  /*==================================================*/
  /* Constructors and Finalizers                      */
  /*==================================================*/

  //--------------------------------------------------
  // Constructor RulesEngineTask
  //--------------------------------------------------

  public RulesEngineTask()
  {
		TWGRas.entryExit(268435456L, "RulesEngineTask.ctor");
  }

  //--------------------------------------------------
  // Constructor RulesEngineTask
  //--------------------------------------------------

  public RulesEngineTask(boolean b) throws TWGTaskCreationException
  {
    // A slash-separated classpath resource path matching this class's package directory.
    super("com/syrerio/tec/aim/server/RulesEngineTask.properties");
		TWGRas.entryExit(268435456L, "RulesEngineTask.ctor");
  }

  //--------------------------------------------------
  // Finalize RulesEngineTask
  //--------------------------------------------------
  
  public void finalize()
    throws Throwable 
  {
    TWGRas.entryExit(268435456L, "RulesEngineTask.finalize");
  	// Runs the base-class finalize after tracing so its cleanup is not lost.
  	super.finalize();
  }

}
