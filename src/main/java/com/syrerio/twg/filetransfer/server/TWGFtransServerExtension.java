package com.syrerio.twg.filetransfer.server;

import com.syrerio.twg.engine.TWGDefaultTask;
import com.syrerio.twg.engine.TWGExtension;
import com.syrerio.twg.engine.TWGExtensionInitException;
import com.syrerio.twg.engine.TWGExtensionTermException;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskCreationException;
import com.syrerio.twg.log.TWGRas;

/**
 * <b>Component: </b> TWGFtransServerExtension
 *
 */

public class TWGFtransServerExtension extends TWGExtension {

  /**
   *   Constructor for TWGFtransServerExtension
   */
  public TWGFtransServerExtension() {
    super();
    TWGRas.entryExit(0x100, "TWGFtransServerExtension");
  }

  /**
   * Method called by the Engine during server startup to allow an Extension Class to
   * register its classes.
   */
  public void InitClassRegistration()
    throws TWGExtensionInitException {
    TWGRas.entryExit(0x100, "TWGFtransServerExtension.InitClassRegistration");
    // Nothing really registered, just returning...
  }

  /**
   * Method called by the Engine during server startup to allow an Extension Class to
   * create its objects.
   */
  public void InitClassInstances()
    throws TWGExtensionInitException {
    boolean err = false;
    String errmsg = "";
    TWGRas.entry(0x100, "TWGFtransServerExtension.InitClassInstances");

    // Create a Task for the tasks panel
    TWGTask t = TWGTask.getTask("Tivoli|TWGFtransTask");
    if (t == null) {
      try {
        // The new task object is not kept here. Only the constructor's outcome matters to this
        // method.
        new TWGDefaultTask(
          "com/syrerio/twg/filetransfer/console/TWGFtransTask.properties");
      } catch (TWGTaskCreationException e) {
        errmsg = "Error creating TWGDefaultTask(s)";
        TWGRas.error(0x100, errmsg, e);
        // The init exception carries only the message. The cause is logged with its exception on
        // the line above, so the trace holds the detail.
        throw new TWGExtensionInitException(errmsg);
      }
    }

    // The exit trace is reached only when the task already existed or was created without error.
    TWGRas.exit(0x100, "TWGFtransServerExtension.InitClassInstances");
  }

  /**
   *  Method called by the Engine during server startup after all the classes
   * have been made for an extension.  This method is called once per Extension.
   */
  public void InitCompletion()
    throws TWGExtensionInitException {
    boolean err = false;
    TWGRas.entryExit(0x100, "TWGFTExtension.InitCompletion");
    if (err)
      throw new TWGExtensionInitException();
  }

  /**
   * Method called for each registered ExtensionClass during server shutdown to notify
   *   the Extension Class that shutdown has begun
   */
  public void TermBegin()
    throws TWGExtensionTermException {
    boolean err = false;
    TWGRas.entryExit(0x100, "TWGFtransServerExtension.TermBegin");
    if (err)
      throw new TWGExtensionTermException();
  }

  /**
   * Method called for each registered ExtensionClass during server shutdown to notify
   *   the Extension Class that shutdown is in the final stages and all user created objects
   *   should be destroyed
   */
  public void TermComplete()
    throws TWGExtensionTermException {
    boolean err = false;
    TWGRas.entryExit(0x100, "TWGFtransServerExtension.TermComplete");
    if (err)
      throw new TWGExtensionTermException();
  }
}
