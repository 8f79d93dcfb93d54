package com.syrerio.twg.engine;

import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

/**
 * This is the service node for dealing with all commands required to interact with our
 * TWGDATABASE engine.  This is pretty simple, we get the command and queue it for
 * processing.
 */
public class TWGDbQueryServiceNode extends ServiceNode 
{ 
	public static final String SERVICE_NODE_NAME = "TWGDbQuery";
	public static final int RETURN_CODE_OK = 0;
   /**
	 * Default constructor, does nothing but set the appropriate service node name.
	 */
	public TWGDbQueryServiceNode () throws BadServiceNodeImplException, ServiceNodeException, ServiceNodeClosedException
    {
      super (SERVICE_NODE_NAME);
      TWGRas.entryExit(2L,"TWGDbQueryServiceNode.TWGDbQueryServiceNode");
    } 


   /**
	 * This implements the commandReceived method for the service node.  The command is queued
	 * for processing when the database is active or when it is a static filter command;
	 * otherwise it gets a return code telling that the database is not available.
	 */
   public boolean CommandReceived (Command command) 
   {
      command.SetReturnCode(RETURN_CODE_OK);
      
      if (TWGDatabase.isActive())
      {
         command.PostponeReply();
         TWGDbCommandProcessor.enqueueQueryCommand(command);
      }
      else if (isStaticFilterCommand(command))
      {
         //
         // The TWGDatabase is not running, but it is a static filter that we can queue up.
         // 
         command.PostponeReply();
         TWGDbCommandProcessor.enqueueQueryCommand(command);
      }
      else
      {
         // 200 is set when checking for a static filter command failed
         if (command.ReturnCode() != 200L)
         {
            command.SetReturnCode (400L);
            
            if (TWGRas.isTraceDATABASE)
               TWGRas.debug (2L, "TWGDbQueryServiceNode.CommandReceived: TWGDatabase.isActive == false, command not processed.");
         }            
      }
      
      return true; // we processed the command intelligently
   }
   
   /**
	 * Check whether the command creates or changes a static filter.  On an exception the
	 * return code of the command is set to 200.
	 */
   private boolean isStaticFilterCommand(Command cmd)
   {
      boolean isStaticFilter = false;
      
      try
      {
         switch( (int)cmd.CommandCode() ) 
         {
            case TWGFilterCreateCmd.TWG_FILTER_CREATE_CMD: // filter create
            {
               TWGFilterCreateCmd CreateFilter = (TWGFilterCreateCmd)cmd.GetObjectFromInputParm(0);
               TWGFilterParms CreateFilterParms = CreateFilter.getFilterParms();
               isStaticFilter = CreateFilterParms.isStatic();
               break;
            }
            case TWGFilterChangeCmd.TWG_FILTER_CHANGE_CMD: // filter change
            {
               TWGFilterChangeCmd changeFilter = (TWGFilterChangeCmd)cmd.GetObjectFromInputParm(0);
               TWGFilterParms ChangeFilterParms = changeFilter.getFilterParms();
               isStaticFilter = ChangeFilterParms.isStatic();
               break;
            }
            default:
            {
               isStaticFilter = false;
               break;
            }
         }
      }
      catch (Exception exception)
      {
         TWGRas.error(2L, "TWGDbQueryServiceNode.isStaticFilterCommand: Exception!", exception);
         cmd.SetReturnCode(200L);
      }
      
      return isStaticFilter;
   }
}
