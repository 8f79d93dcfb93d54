/*
 * Lifecycle callbacks for the CIM extension, each logging through TWGRas under the same trace
 * mask. Only InitClassInstances does real work: it registers the CIM default task from
 * TWGCIMTasks.properties unless a task with that ID already exists. The remaining init and
 * termination hooks only log.
 */
package com.syrerio.twg.cim;

import com.syrerio.twg.engine.TWGDefaultTask;
import com.syrerio.twg.engine.TWGExtension;
import com.syrerio.twg.engine.TWGExtensionInitException;
import com.syrerio.twg.engine.TWGExtensionTermException;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskCreationException;
import com.syrerio.twg.log.TWGRas;

/**
 *  CIM Standard Extension
 */
public class TWGCIMExtension extends TWGExtension {


  public TWGCIMExtension() {
    super();
    TWGRas.entryExit(67108864L, "TWGCIMExtension.TWGCIMExtension");

  }


  public void InitClassRegistration() throws TWGExtensionInitException {
    TWGRas.entryExit(67108864L, "TWGCIMExtension.InitClassRegistration");
  }


  public void InitClassInstances() throws TWGExtensionInitException {
    TWGRas.entry(67108864L, "TWGCIMExtension.InitClassInstances");

    // A creation failure is logged, recorded in err and raised after the try as
    // TWGExtensionInitException. An existing task ID skips creation, so repeated initialisation
    // does not build a second task.
    boolean err = false;

    // create CIM default task
    if(!TWGTask.isTaskID("Tivoli|CIMTasks"))
      try {
        new TWGDefaultTask("com/syrerio/twg/cim/TWGCIMTasks.properties");
      } catch (TWGTaskCreationException e) {
        TWGRas.error(67108864L, "TWGCIMExtension.InitClassInstances: exception!", e);
        err = true;
      }

    if(err)
      throw new TWGExtensionInitException("Error creating CIM default task");

    TWGRas.entry(67108864L, "TWGCIMExtension.InitClassInstances");
  }


  public void InitCompletion() throws TWGExtensionInitException {
    TWGRas.entryExit(67108864L, "TWGCIMExtension.InitCompletion");
    boolean err = false;
    if (err)
      throw new TWGExtensionInitException();
  }


  public void TermBegin () throws TWGExtensionTermException {
    TWGRas.entryExit(67108864L, "TWGCIMExtension.TermBegin");
    boolean err = false;
    if (err)
      throw new TWGExtensionTermException();
  }


  public void TermComplete () throws TWGExtensionTermException {
    TWGRas.entryExit(67108864L, "TWGCIMExtension.TermComplete");
    boolean err = false;
    if (err)
      throw new TWGExtensionTermException();
  }
}
