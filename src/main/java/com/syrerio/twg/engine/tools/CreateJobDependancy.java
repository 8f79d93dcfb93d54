package com.syrerio.twg.engine.tools;

import com.syrerio.twg.engine.TWGRemoteJobManager;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;

/**
* This class will create a job dependency between two jobs (a new dependent job and an existing initial job)
*/
public class CreateJobDependancy
{
    public static void main(String[] args)
    {
        // Any argument equal to "help", in any case and at any position, prints the syntax and
        // exits before a service node is opened.
        for (int i = 0; i < args.length; i++)
        {
            // Arguments are lowercased in place, which leaves numeric job ids unchanged.
            args[i] = args[i].toLowerCase();
            if (args[i].equals("help"))
            {
                System.out.println("Syntax: java com.syrerio.twg.engine.tools.CreateJobDependancy [initial job id] [dependant job id]\n");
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
            // The first argument is the initial job and the second is the dependent job. Fewer
            // than two arguments or a non-numeric id throws: the exception is printed and the
            // tool ends.
            TWGRemoteJobManager.addDependantJob(Long.valueOf(args[0]),Long.valueOf(args[1]));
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
