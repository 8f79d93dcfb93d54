/*
 * Sends a delete request through a local service node for each task ID given on the command line,
 * and prints one result per ID. With no arguments it only prints the usage text. Each return code
 * from the task manager is turned into text by offsetting it into the results table.
 */
package com.syrerio.twg.engine.tools;

import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;

/**
* This class will delete the specified task(s) from TWG
*/
public class DeleteTask
{
    /**
     * Indexed by return code plus one, so -1 and 2 read Unknown Task ID, 0 reads Done and 1 reads
     * General Failure.
     */
    static public final String [] results = {"Unknown Task ID", "Done", "General Failure", "Unknown Task ID"};
    public static void main(String[] args)
    {
        if (args.length == 0)
        {
            System.out.println("Syntax: twgcli com.syrerio.twg.engine.tools.DeleteTask \"taskID1\" [\"taskID2\"...]\n");
            System.out.println("Result: A deleteTask command will be sent to the IT Director Server");
            System.out.println("        for each taskID listed.");
        }
        else
        {
            ServiceNodeLocalImplFactory snlif = new ServiceNodeLocalImplFactory();
            ServiceNode.SetServiceNodeFactory(snlif);
            ServiceNode sn = null;
            Exception except = null;
            try
            {
                sn = new ServiceNode();
                System.out.println("Local service node created, name = " + sn.Name());
                for (int i=0;i<args.length;i++) // for each parameter specified
                {
                    int rc;
                    System.out.print("Deleting \"" + args[i] + "\"...");
                    rc = TWGRemoteTaskManager.deleteTask(sn,args[i]);
                    String result = null;
                    try
                    {
                        // A code outside -1 to 2 does not fit the table: for example, 5 gives
                        // index 6, falls into the catch below and prints RC=5.
                        result = results[rc+1];
                    }
                    catch (ArrayIndexOutOfBoundsException oob)
                    {
                        result = "RC=" + Integer.toString(rc);
                    }
                    System.out.println(result);
                }
                sn.Close();
            }
            catch (BadServiceNodeImplException snix)
            {
                except = snix;
            }
            catch (ServiceNodeClosedException sncx)
            {
                except = sncx;
            }
            catch (ServiceNodeException snx)
            {
                except = snx;
            }
            // Only the three service node exceptions reach here, and each gets the same message
            // and stack trace. The loop stops at the ID where the exception was thrown, so any
            // later IDs are not sent.
            if (except != null)
            {
                System.out.println("Exception encountered while creating service node");
                except.printStackTrace();
            }
        }
    }
}
