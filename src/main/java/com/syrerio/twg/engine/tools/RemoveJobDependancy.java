package com.syrerio.twg.engine.tools;

import com.syrerio.twg.engine.TWGRemoteJobManager;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;

/**
* This class will remove an existing job dependency
*/
public class RemoveJobDependancy
{
    public static void main(String[] args)
    {
        // A "help" argument anywhere, in any case, prints the syntax and exits before a service
        // node is opened.
        for (int i = 0; i < args.length; i++)
        {
            args[i] = args[i].toLowerCase();
            if (args[i].equals("help"))
            {
                System.out.println("Syntax: java com.syrerio.twg.engine.tools.RemoveJobDependancy [initial job id] [dependant job id]\n");
                System.exit(0);
            }
        }
        ServiceNodeLocalImplFactory snlif = new ServiceNodeLocalImplFactory();
        ServiceNode.SetServiceNodeFactory(snlif);
        ServiceNode sn = null;
        try
        {
            sn = new ServiceNode((String)null, true, false);
            TWGRemoteJobManager.initialize(sn);
            // The argument order must match the order used when the dependency was created.
            // Missing or non-numeric ids throw: the exception is printed and the tool ends.
            TWGRemoteJobManager.removeDependantJob(Long.valueOf(args[0]),Long.valueOf(args[1]));
            sn.Close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // the open service node would keep the tool running
            System.exit(1);
        }
    }
}
