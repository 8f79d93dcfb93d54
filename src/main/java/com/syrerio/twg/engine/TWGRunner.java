/*
 * Starts an application from the command line by loading the class named by the last argument,
 * creating it with its no-argument constructor and running it as a Runnable. Before the class is
 * loaded, it installs a local service node factory if none is set, then names the application and
 * then initializes tracing, so the target class finds these ready. The instance is kept in a
 * static field so the anonymous wrapper can reach it. The wrapper runs on a separate service
 * thread, main joins that thread, and the process then exits with status 0.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeImplFactory;
import com.syrerio.twg.libs.ServiceThread;
import com.syrerio.twg.libs.TWGOpSysEvent;
import com.syrerio.twg.log.TWGRas;

/**
  * Main routine for launching a Runnable class as an application
  */
public class TWGRunner
{

  static Runnable server;
  static String   classname;

  public static void main(String[] argv)
  {
    int cnt = argv.length;
    if(cnt<1)
    {
      System.err.println("TWGRunner.main error: Class name argument not provided");
      TWGOpSysEvent.logApplicationError("TWGRunner",-1,"No class name provided");
      System.exit(-1);
    }

    java.lang.Thread.currentThread().setName("TWGRunner");

    // Only the last argument names the class, so arguments "x", "pkg.App" load pkg.App.
    classname = argv[cnt-1];

    Exception excp = null;
    try
    {
      if(ServiceNode.GetServiceNodeFactory()==null)
      {
        Class cls = Class.forName("com.syrerio.twg.libs.ServiceNodeLocalImplFactory");
        ServiceNodeImplFactory fct = (ServiceNodeImplFactory) cls.newInstance();
        ServiceNode.SetServiceNodeFactory(fct);
      }
      ServiceThread.setApplicationName(classname);
      TWGRas.initialize();
      server=null;
      Class cls = Class.forName(classname);
      server = (Runnable) cls.newInstance();
    }
    catch(InstantiationException e)
    {
       excp = e;
    }
    catch(IllegalAccessException e)
    {
       excp = e;
    }
    catch(ClassNotFoundException e)
    {
       excp = e;
    }
    catch(ClassCastException e)
    {
       excp = e;
    }

    // On a load or cast failure the error is printed and logged, and main returns without calling
    // System.exit or starting a thread.
    if(excp!=null)
    {
      String msg = "Error starting Runnable class \""+classname+"\" -  "+excp;
      System.err.println(msg);
      TWGOpSysEvent.logApplicationError(classname,1,msg,excp);
      return;
    }

    TWGRas.entry(8192L,"TWGRunner.main - calling run() for "+classname);
    ServiceThread mainThread = new ServiceThread(new Runnable()
    {
      public void run()
      {
        server.run();
      }
    },classname);
    mainThread.start();
    try
    {
      mainThread.join();
    }
    catch(InterruptedException e)
    {
      System.err.println(e);
    }
    TWGRas.exit(8192L,"TWGRunner.main - run() completed for "+classname);
    System.exit(0);
  }
}
