/*
 * Starts the database services from the command line: runs a database initialization step, then
 * loads a service node factory by class name, installs it, and creates an update service node
 * followed by a query service node. Every failure is only printed to standard output, and a failed
 * initialization step does not stop the service nodes from starting.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.ServiceNodeImplFactory;

class TWGDbStart
{
   public static void main (String[] argv)
   {
      try
      {
         DbTest.DbInit();
      } 
      catch ( Exception e )
      {
         System.out.println(e.getMessage());
         e.printStackTrace();
      }
      
      
      Class cls;
      ServiceNodeImplFactory fct;

      try
      {
          // If this class cannot be loaded, the outer handler prints the error, and neither the
          // command processor nor any node is touched.
          cls = Class.forName("com.syrerio.twg.libs.ServiceNodeLocalImplFactory");

          try
          {
             // Initialize the TWGDbCommandProcessor
             TWGDbCommandProcessor.initialize();
             
             fct = (ServiceNodeImplFactory)cls.newInstance();
             ServiceNode.SetServiceNodeFactory( fct );
             System.out.println("--------------------------------------------");
             System.out.println("Starting the database update service node.");
             TWGDbUpdateServiceNode myDbUpdate = new  TWGDbUpdateServiceNode();
             myDbUpdate.Create();

             System.out.println("--------------------------------------------");
             System.out.println("Starting the database query service node.");
             TWGDbQueryServiceNode myDbQuery = new  TWGDbQueryServiceNode();
             myDbQuery.Create();

             System.out.println("--------------------------------------------");
             System.out.println("Database Service nodes started!");
          } 
          catch (InstantiationException x) 
          {
             System.out.println("Instantiation exception");
          } 
          catch (IllegalAccessException x)
          {
             System.out.println("Illegal access error");
          }
          catch (ServiceNodeException x)
          {
             // A failure in either Create call lands here, so if the update node fails, the query
             // node is never created.
             System.out.println("Service Node error");
             System.out.println(x.getMessage());
             x.printStackTrace();
          }
      }
      catch (ClassNotFoundException x)
      {
         System.out.println("Class load error");
      }
   }
}
