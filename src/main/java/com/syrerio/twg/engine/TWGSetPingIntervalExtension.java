package com.syrerio.twg.engine;

import com.syrerio.twg.log.TWGRas;

/**
  * The extension class used to register the TWGSetPingInterval default task.
  */
public class TWGSetPingIntervalExtension extends com.syrerio.twg.engine.TWGExtension
{
  /**
    * Creates the SetPingIntervalExtension object.
    */
  public TWGSetPingIntervalExtension()
  {
    super();
    TWGRas.entryExit(4L,"TWGSetPingIntervalExtension.TWGSetPingIntervalExtension");
  }

  /**
    * This method is called before class registration.
    *
    * @exception com.syrerio.twg.engine.TWGExtensionInitException
    */
  public void InitClassRegistration() throws TWGExtensionInitException
  {
    TWGRas.entryExit(4L,"TWGSetPingIntervalExtension.InitClassRegistration");
  }

  /**
    * This method is called after class registration to create and register
    * objects.
    *
    * @exception com.syrerio.twg.engine.TWGExtensionInitException
    */
  public void InitClassInstances() throws TWGExtensionInitException
  {
    TWGRas.entry(4L,"TWGSetPingIntervalExtension.InitClassInstances");

    boolean err = false;

    // Creates the default task only if its id is not already registered, so restarts do not
    // duplicate it.
    if (!TWGTask.isTaskID("Tivoli|TWGEngine|SetPingInterval"))
    {

      try
      {
        new TWGDefaultTask("com/syrerio/twg/engine/TWGSetPingInterval.properties");
      }
      catch (TWGTaskCreationException tce)
      {
        TWGRas.error(4L,"TWGSetPingIntervalExtension.InitClassInstances: Task creation exception!", tce);
        // Errors are logged first, then raised once as an extension init failure so startup can
        // report it.
        err = true;
      }
    }

    if(err)
      throw new TWGExtensionInitException("Error creating TWGSetPingInterval default task");

    TWGRas.exit(4L,"TWGSetPingIntervalExtension.InitClassInstances");
  }

  /**
    * This method is called after instances have been created to perform any
    * completion work.
    *
    * @exception com.syrerio.twg.engine.TWGExtensionInitException
    */
  public void InitCompletion() throws TWGExtensionInitException
  {
    TWGRas.entryExit(4L,"TWGSetPingIntervalExtension.InitCompletion");

    // Placeholder flag; it is never set, so this phase never throws.
    boolean err = false;


    if(err)
      throw new TWGExtensionInitException();
  }

  /**
    * This method is called to perform any termination work prior to
    * de-registration of objects.
    *
    * @exception com.syrerio.twg.engine.TWGExtensionTermException
    */
  public void TermBegin() throws TWGExtensionTermException
  {
    TWGRas.entryExit(4L,"TWGSetPingIntervalExtension.TermBegin");

    boolean err = false;


    if(err)
      throw new TWGExtensionTermException();
  }
  /**
    * This method is called after all objects have been deregistered to perform
    * any final termination work.
    *
    * @exception com.syrerio.twg.engine.TWGExtensionTermException
    */
  public void TermComplete() throws TWGExtensionTermException
  {
    TWGRas.entryExit(4L,"TWGSetPingIntervalExtension.TermComplete");

    boolean err = false;


    if(err)
      throw new TWGExtensionTermException();
  }
}
