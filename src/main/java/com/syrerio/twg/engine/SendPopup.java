/*
 * A command-line tool that sends a popup event, with a title and text, to one or more user ids
 * through a local service node. It exits with the command's return code, or with 1 or 2 on a usage
 * or create failure.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;
import com.syrerio.twg.libs.StringValueSet;

public class SendPopup
{
    public static void main(String args[])
    {
        if(args.length<3)
        {
            System.out.println("Format: java com.syrerio.twg.engine.SendPopup "+
                               "<title> <text> <userid> ...");
            System.exit(1);
        }

        // Every argument from index 2 onward is a target. For example, "T X u1 u2" gives the
        // targets {u1,u2}.
        StringValueSet targs = new StringValueSet(args,2,args.length-2);
        CreatePopupEventCmd cmd = new CreatePopupEventCmd(args[0],args[1],null,null,null,null,targs,false,false);

        ServiceNodeLocalImplFactory snlif = new ServiceNodeLocalImplFactory();
        // The factory must be installed before a ServiceNode is constructed.
        ServiceNode.SetServiceNodeFactory(snlif);

        try
        {
            ServiceNode sn = new ServiceNode();
			
			if (!sn.Create())
			{
				System.out.println("Create() failed");
				System.exit(2);
			}
            sn.SendCommand(cmd);
            if(cmd.ReturnCode()!=0)
            {
                System.out.println("Error creating event, rc="+
                                Long.toHexString(cmd.ReturnCode()));
            }
            sn.Close();
        }
        catch(BadServiceNodeImplException snix)
        {
            System.out.println(snix);
        }
        catch(ServiceNodeClosedException sncx)
        {
            System.out.println(sncx);
        }
        catch(ServiceNodeException snx)
        {
            System.out.println(snx);
        }
        catch(InterruptedException ix)
        {
            System.out.println(ix);
        }

        // Exceptions are printed and control still reaches this exit. The return code is narrowed
        // to an int.
        System.exit((int)cmd.ReturnCode());
    }
}
// end of class SendPopup
