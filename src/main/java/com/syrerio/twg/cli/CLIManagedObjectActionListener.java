package com.syrerio.twg.cli;

import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGManagedObjectActionListener;
import com.syrerio.twg.log.TWGRas;

import java.io.IOException;
import java.io.Writer;
import java.util.HashSet;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * A class to process the result information of an asynchronous request to grant access to a managed object.
 */
public class CLIManagedObjectActionListener implements TWGManagedObjectActionListener {
    /**
     * Counts notifications handled for ids in oidList.
     */
    int   complete    = 0;
    int   returnCode  = 0;
    /**
     * Set once waitForCompletion starts; after that add() ignores new ids.
     */
    boolean receivedLast = false;
    HashSet oidList    = null;
    ResourceBundle nlsBundle = null;
    Locale        locale = null;
    Writer        clientOut = null;
    Writer        clientErr = null;
    String        cmdName = null;
    CLIGetOpts    usage = null;

    /**
     * Constuctor for CLIManagedObjectActionListener
     * @param out used by the local copy of CLI
     * @param cmdlocale locale of the local CLI command.
     */
    public CLIManagedObjectActionListener(Writer out,Locale cmdlocale){
        oidList   = new HashSet();
        clientOut = out;
        locale=cmdlocale;
        try {
            // Falls back to US English when the bundle for the requested locale cannot be loaded.
            nlsBundle = ResourceBundle.getBundle("com.syrerio.twg.engine.cli.CliServiceNLS",locale);
         } catch (Exception  e) {
            nlsBundle = ResourceBundle.getBundle("com.syrerio.twg.engine.cli.CliServiceNLS",Locale.US);
        }
    }

    /**
     * Constuctor for CLIManagedObjectActionListener used by a named CLI command
     * @param out
     * @param err
     * @param cmdlocale
     * @param cname
     * @param cmdusage
     */
    public CLIManagedObjectActionListener(Writer out,Writer err,Locale cmdlocale,String cname,CLIGetOpts cmdusage){
        oidList   = new HashSet();
        clientOut = out;
        clientErr = err;
        locale=cmdlocale;
        cmdName=cname;
        usage=cmdusage;
        try {
            nlsBundle = ResourceBundle.getBundle("com.syrerio.twg.engine.cli.CliServiceNLS",locale);
         } catch (Exception  e) {
            nlsBundle = ResourceBundle.getBundle("com.syrerio.twg.engine.cli.CliServiceNLS",Locale.US);
        }
    }

    /**
     * Adds a request identifier to wait for
     * @param oid
     */
    public void add(long oid) {
        // Same lock as the notification and wait code, so the id set and counters change together.
        synchronized (this) {
            if (!receivedLast){
                oidList.add(new Long(oid));
            }
        }
    }




    /**
     * Performs any delayed completion actions on the server or client side.
     * @param managedObject
     * @param requestIdentifier this is the manage object ID 
     * @param result the action result
     * @see com.syrerio.twg.engine.TWGManagedObjectActionListener#actionResultNofication(com.syrerio.twg.engine.TWGManagedObject, java.lang.Object, int)
     */
    public void actionResultNofication( TWGManagedObject managedObject, Object requestIdentifier, int result ) {
        //Verify the Object type of the oid object.
        if (!(requestIdentifier instanceof Long) ) {
            TWGRas.error (4, "ServerCli.RequestAccessListener.actionResultNofication() Invalid request identifier object class: " + requestIdentifier);
            return;
        }

        synchronized (this) {
            Long oid = (Long) requestIdentifier;
            // Notifications for ids never added are logged and ignored without counting toward
            // completion.
            if (!oidList.contains(oid)){
                TWGRas.error (4, "ServerCli.RequestAccessListener.actionResultNofication() Received notification for nonProcessed object " + oid );
                return;
            }

            //retrieve the managed object name
            String moName =  CLIUtilities.getStandardMOIdentifier(managedObject);

           
           
            //Check the Request / Cli. Handle these diferently
          
            //if we are called from the CLI then write message to the screen
            if (cmdName!=null)
            {
                String PowerLanguageBundle = "com.ibm.sysmgt.powerapiserver.PowerMgmtResources";
                String rpowerLanguageBundle="com.syrerio.twg.cli.nls.CLIHWControlBundleNLS";
                
                TWGRas.debug (4, "HWControlBundle.actionResultNofication DONE " + moName + " = " + result );
                          
                //Now process the return code
                  int pCode  = returnCode;
                  String resultString = "";
                  if (result==0)
                  {
                     resultString =  CLIUtilities.getString (PowerLanguageBundle, "POWER_TASK_SUCCESSFULL", moName,  locale);
                  }
                  if (result==1)
                  {
                     pCode  = 50;
                     resultString =  CLIUtilities.getString (PowerLanguageBundle, "POWER_TASK_NOT_SUPPORTED", moName, locale);
                  }
                  if (result==2)
                  {
                     pCode  = 52;
                     resultString =  CLIUtilities.getString (PowerLanguageBundle, "POWER_TASK_MO_OFFLINE", moName,  locale);
                  }
                  if (result==3)
                  {
                     pCode  = 52;
                     resultString =  CLIUtilities.getString (PowerLanguageBundle, "POWER_TASK_MO_NOT_ACCESSABLE", moName,  locale);
                  }
                  if (result==4)
                  {
                     pCode  = 52;
                     resultString =  CLIUtilities.getString (PowerLanguageBundle, "POWER_TASK_NOT_AUTHORIZED", moName,  locale);
                  }
                  if (result<0 || result>=5)
                  {
                     pCode  = 51;
                     resultString  =  CLIUtilities.getString (PowerLanguageBundle, "POWER_TASK_FAILED", moName,  locale);
                  }                        
               
                  //if success
                  try{
                  if (result==0)
                  {
                      // Needs usage set; this constructor path leaves it null, so a success here
                      // would throw NullPointerException.
                      if (usage.argumentGiven("v"))
                          clientOut.write(CLIUtilities.getString(rpowerLanguageBundle,"msg.verbose.CommandComplete",new String[] { cmdName, resultString } , locale));
                      clientOut.flush();
                  }
                  else
                  {
                      clientErr.write(CLIUtilities.getString(rpowerLanguageBundle,"exec.error.CommandFailed",new String[] { cmdName,resultString} , locale));
                      clientErr.flush();
                      
                  }
                  }catch(IOException ioe){}
                  catch (CLIOptionNotInUsageException clioptex){}
                  
                  //keep the highest return code
                  if (pCode > returnCode) returnCode = pCode;
            }
            
            
            //Else if not from the CLI, this was called from the Request API
            else
            {
                
                 int pCode  = returnCode;
                 String resultString = "";
                 
                try {
                  // Request path: codes 60 to 65; any code not listed counts as 64.
                  switch (result) {
                      case 0:
                          String LanguageBundle="com.syrerio.twg.cli.nls.CLIManagedObjectBundleNLS";
                          if (usage != null && usage.argumentGiven("v"))
                              clientOut.write(CLIUtilities.getString(LanguageBundle,"msg.verbose.ACCESSMOAccessGranted", new String[] {moName}, locale));
                          break;
                      case 1:
                          pCode = 60;
                          clientOut.write(nlsBundle.getString("ERROR.RESULT_UNSUPPORTED")+" "+moName+"\n");
                          break;
                      case 2:
                          pCode = 61;
                          clientOut.write(nlsBundle.getString("ERROR.RESULT_NOT_AVAIL")+" "+moName+"\n");
                          break;
                      case 3:
                          pCode = 62;
                          clientOut.write(nlsBundle.getString("ERROR.RESULT_NOT_ACCESSABLE")+" "+moName+"\n");
                          break;
                      case 4:
                          pCode = 63;
                          clientOut.write(nlsBundle.getString("ERROR.RESULT_NOT_AUTHORIZED")+" "+moName+"\n");
                          break;
                      case 6:
                          pCode = 65;
                          clientOut.write(nlsBundle.getString("ERROR.RESULT_ENCRYPT_FAILED")+" "+moName+"\n");
                          break;
                      default:
                          pCode = 64;
                          clientOut.write(nlsBundle.getString("ERROR.RESULT_FAILED")+" "+moName+"\n");
               
                          break;
                  }
                } catch (IOException ioe) {
                } catch (CLIOptionNotInUsageException clioptex){}
               
                //keep the highest return code
                if (pCode > returnCode) returnCode = pCode;
 
            }
            
            
            // Wakes the waiter only after every added id has reported and waiting has begun.
            if ( ++complete == oidList.size() && receivedLast) {
                notifyAll();
            }
        }
    }

    
    
    
    
    /**
     * Gets the return code by waiting for all the notifications to have completed
     * @return int
     */
    public int waitForCompletion()
    {
        //Get the return code from the actionResultNofication() calls once all requests have completed.
        synchronized (this) {
            // If all ids already reported, returns at once without setting receivedLast.
            if (complete < oidList.size()) { 
                try {
                    //Wait for at most 2 minutes
                    receivedLast=true;
                    // Waits at most 120000 ms (2 minutes); on timeout the highest code so far is
                    // returned.
                    wait(120000);
                }
                catch (InterruptedException ie) {
                    TWGRas.error (4, "ServerCli.RequestAccessListener.waitForCompletion() " + ie);
                    // -1 signals an interrupted wait, separate from the result codes.
                    return -1;
                }
            }
         }    
        return returnCode;
    }
}
