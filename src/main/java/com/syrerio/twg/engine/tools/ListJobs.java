package com.syrerio.twg.engine.tools;

import com.syrerio.twg.engine.TWGRemoteJob;
import com.syrerio.twg.engine.TWGRemoteJobManager;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;

/**
* This class will list all current jobs scheduled in TWG.
*/
public class ListJobs
{
    public static void main(String[] args)
    {
        ServiceNodeLocalImplFactory snlif = new ServiceNodeLocalImplFactory();
        ServiceNode.SetServiceNodeFactory(snlif);
        ServiceNode sn = null;
        try
        {
			sn = new ServiceNode((String)null, true, false);
			TWGRemoteJobManager.initialize(sn);
            // The job list is read after a fixed two second pause following initialize.
            Thread.currentThread().sleep(2000);	//wait two seconds before reading the jobs
            
            // Get a list of all the jobs
            long[] jobids = TWGRemoteJob.getAllIdentifiers();
            // This counter is never used; jobs are printed without numbering.
            int j=0;
            for (int i=0;i<jobids.length;i++)
            {
                // Each job is looked up again by id. An id that no longer resolves would make
                // toString fail, and the whole listing stops at the catch.
                TWGRemoteJob job = TWGRemoteJob.find(jobids[i]);
                System.out.println("******************************************");
                System.out.println(job.toString());
            }
			sn.Close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
