/*
 * Prints the console tasks known to the server through a local service node, each followed by its
 * subtasks. Command-line words choose what is shown: all includes tasks whose ID starts with
 * Tivoli, verbose prints each task's full text, and nost hides the subtask list. The tasks arrive
 * as a table keyed by long values for the default locale and are walked in the order its keys are
 * returned.
 */
package com.syrerio.twg.engine.tools;

import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.engine.TWGSubtask;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;

import java.util.Enumeration;
import java.util.Locale;

public class ListTasks
{
    public static void main(String[] args)
    {
        boolean showAll = false;    //default is not to show any Tivoli TWGConTasks
        boolean verbose = false;    //default is not to use verbose mode
        boolean showSubtasks = true;    //default is show subtasks too
        // With no arguments only the usage text is printed and the program exits, so any listing
        // needs at least one word, even an unrecognized one.
        if (args.length==0)
        {
            System.out.println("Syntax:    twgcli com.syrerio.twg.engine.tools.ListTasks [verbose] [all] [nost]\n");
            System.out.println("Arguments: \"verbose\" is an optional parameter that will ");
            System.out.println("              cause all task and subtask data to be displayed.");
            System.out.println("              If it's not specified, only the task and subtask");
            System.out.println("              string IDs will be displayed\n");
            System.out.println("           \"all\" is an optional parameter that will cause all");
            System.out.println("              tasks to be listed.  If it's not specified, only");
            System.out.println("              non-Tivoli tasks");
            System.out.println("              will be listed.\n");
            System.out.println("           \"nost\" is an optional parameter that will cause the");
            System.out.println("              list of subtasks to not be displayed.");
            System.exit(0);
        }
        
        // process all input args from the command line

        for (int i=0;i<args.length;i++)
        {
            // Matching ignores case, words other than all, verbose and nost are ignored, and
            // repeating a word has no further effect.
            args[i] = args[i].toLowerCase();
            if (args[i].equals("all"))
                showAll = true;
            else
                if (args[i].equals("verbose"))
                    verbose = true;
                else
                    if (args[i].equals("nost"))
                        showSubtasks = false;
        }
        
        
        ServiceNodeLocalImplFactory snlif = new ServiceNodeLocalImplFactory();
        ServiceNode.SetServiceNodeFactory(snlif);
        ServiceNode sn = null;
        Exception except = null;
        try
        {
            sn = new ServiceNode();
            LongKeyTable conTasks = TWGRemoteTaskManager.getConTasks(sn,Locale.getDefault());
            long[] toids = conTasks.GetAllKeys();
            // Counts only the tasks that pass the filter, so the numbering stays continuous when
            // Tivoli tasks are skipped.
            int j=0;
            for (int i=0;i<toids.length;i++)
            {
                TWGConTask conTask = (TWGConTask)conTasks.FindObject(toids[i]);
                if (showAll || !((conTask.getID()).startsWith("Tivoli")))
                {
                    // Verbose output takes this branch, so subtasks are never listed separately in
                    // verbose mode, whatever nost says.
                    if (verbose)
                    {
                        System.out.println(conTask.toString());
                    }
                    else
                    {
                        System.out.println(++j + ") " + conTask.getID());
                        if (showSubtasks)
                        {
                            // Subtask numbering restarts at 1 under each task and is indented
                            // beneath it: for example, task 2) is followed by 1) and 2) for its
                            // own subtasks.
                            int k = 0;
                            Enumeration e = conTask.getAllSubtasks();
                            while (e.hasMoreElements())
                            {
                                TWGSubtask st = (TWGSubtask)e.nextElement();
                                System.out.println("   " + ++k + ") " + st.getID() );
                            }
                        }
                    }
                }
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
        // Any of the three service node exceptions, whether it comes from creating the node or
        // from fetching the tasks, leaves the rest of the listing unprinted and is reported here.
        if (except != null)
        {
            System.out.println("Exception encountered while creating service node");
            except.printStackTrace();
        }
        
    }
}
