/*
 * Defines a task class on TWGDefaultTask that only adds tracing: both constructors and finalize
 * log through TWGRas.entryExit. The boolean-taking constructor hands the base class the
 * RuleBasesTask.properties resource path and can throw TWGTaskCreationException. The no-argument
 * constructor performs no such loading and relies on the base class's default constructor.
 */
package com.syrerio.tec.aim.server;

import com.syrerio.tec.aim.common.RulesEngineConstants;
import com.syrerio.twg.engine.TWGDefaultTask;
import com.syrerio.twg.engine.TWGTaskCreationException;
import com.syrerio.twg.log.TWGRas;

public class RuleBasesTask extends TWGDefaultTask
  implements RulesEngineConstants
{

  ///////////////////////////////////////////////////////////////////////////
  // Methods in class RuleBasesTask
  ///////////////////////////////////////////////////////////////////////////

  /*==================================================*/
  /* Constructors and Finalizers                      */
  /*==================================================*/

  //--------------------------------------------------
  // Constructor RuleBasesTask
  //--------------------------------------------------

  public RuleBasesTask()
  {
		TWGRas.entryExit(268435456L, "RuleBasesTask.ctor");
  }

  //--------------------------------------------------
  // Constructor RuleBasesTask
  //--------------------------------------------------

  public RuleBasesTask(boolean b) throws TWGTaskCreationException
  {
    // The path is slash-separated from the classpath root, following this class's package layout.
    super("com/syrerio/tec/aim/server/RuleBasesTask.properties");
		TWGRas.entryExit(268435456L, "RuleBasesTask.ctor");
  }

  //--------------------------------------------------
  // Finalize RuleBasesTask
  //--------------------------------------------------
  
  public void finalize()
    throws Throwable 
  {
    TWGRas.entryExit(268435456L, "RuleBasesTask.finalize");
  	// Must stay after the trace call so inherited finalization still happens.
  	super.finalize();
  }

}
