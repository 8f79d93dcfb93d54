/*
 * Defines a task class on TWGDefaultTask that adds only tracing: each constructor and finalize
 * logs through TWGRas.entryExit. The boolean-taking constructor gives the base class the
 * ConfigTask.properties resource path and can throw TWGTaskCreationException, while the
 * no-argument constructor relies on the base class's default construction.
 */
package com.syrerio.tec.aim.server;

import com.syrerio.tec.aim.common.RulesEngineConstants;
import com.syrerio.twg.engine.TWGDefaultTask;
import com.syrerio.twg.engine.TWGTaskCreationException;
import com.syrerio.twg.log.TWGRas;

public class ConfigTask extends TWGDefaultTask implements RulesEngineConstants
{

  ///////////////////////////////////////////////////////////////////////////
  // Methods in class ConfigTask
  ///////////////////////////////////////////////////////////////////////////

  /*==================================================*/
  /* Constructors and Finalizers                      */
  /*==================================================*/

  //--------------------------------------------------
  // Constructor ConfigTask
  //--------------------------------------------------

  public ConfigTask()
  {
		TWGRas.entryExit(268435456L, "ConfigTask.ctor");
  }

  //--------------------------------------------------
  // Constructor ConfigTask
  //--------------------------------------------------

  public ConfigTask(boolean b) throws TWGTaskCreationException
  {
    // The resource path uses slashes from the classpath root and mirrors this class's package
    // directory.
    super("com/syrerio/tec/aim/server/ConfigTask.properties");
		TWGRas.entryExit(268435456L, "ConfigTask.ctor");
  }

  //--------------------------------------------------
  // Finalize ConfigTask
  //--------------------------------------------------
  
  public void finalize()
    throws Throwable 
  {
    TWGRas.entryExit(268435456L, "ConfigTask.finalize");
  	// Called after the trace so the inherited finalize logic still runs.
  	super.finalize();
  }

}
