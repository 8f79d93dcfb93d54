/*
 * Sends a terminate request to the server, either from code or from the command line, where the
 * optional first argument names a node that is prefixed to the server address.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;

/**
  * Command and utility used to ask the server to terminate
  */
public class TWGServerEndCommand extends Command
{

  public TWGServerEndCommand(String destination)
  {
    super(8242L);
    // add destination to complete destination address
    String dest = "TWGServer";
    // With destination "nodeA" the address becomes "nodeA::TWGServer"; null or empty keeps
    // "TWGServer".
    if((destination!=null)&&(destination.length()>0))
      dest = destination+"::"+dest;
    SetDestinationAddress(dest);
    SetTimeOut(10*1000);
  }

  public static void main(String [] argv)
  {
    try
    {
      String dest = null;
      if(argv.length>0)
        dest = argv[0];
      long rc = sendCommand(dest);
      // Exit codes are 1 for a nonzero reply code, 2 for a service node error, 3 if interrupted
      // and 0 otherwise.
      if(rc!=0)
      {
        System.err.println("Server end command failed, return code = "+ Command.ReturnCodeToString(rc));
        System.exit(1);
      }
    }
    catch(ServiceNodeException e)
    {
      System.err.println("Error sending server end command: "+e);
      System.exit(2);
    }
    catch(InterruptedException e)
    {
      System.err.println("Error sending server end command: "+e);
      System.exit(3);
    }
    System.exit(0);
  }

  private static long sendCommand(String destination) throws ServiceNodeException,InterruptedException
  {
    TWGServerEndCommand cmd = new TWGServerEndCommand(destination);

    if(ServiceNode.GetServiceNodeFactory()==null)
    {
      ServiceNode.SetServiceNodeFactory(new ServiceNodeLocalImplFactory());
    }

    ServiceNode sn = new ServiceNode();
    sn.SendCommand(cmd);
    // A failed first send is retried once with a fresh 10 second timeout, and the code from that
    // second attempt is the one returned.
    if(cmd.ReturnCode()!=0)
    {
      cmd.SetTimeOut(10*1000);
      sn.SendCommand(cmd);
    }
    return cmd.ReturnCode();
  }
}
