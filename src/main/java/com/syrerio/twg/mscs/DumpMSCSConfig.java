/*
 * Command-line tool that asks a cluster agent for its full configuration and prints it. main
 * installs a local service-node factory, opens a ServiceNode, sends a start request for the agent
 * to the service manager, then sends the configuration request and walks every returned element,
 * printing fields that depend on its type. Once the start has succeeded, the matching stop request
 * is sent in a finally block. The exit code tells which stage ended the run: 1 node creation, 2
 * agent start, 3 to 6 the caught exceptions, 0 when the sequence runs through.
 */
package com.syrerio.twg.mscs;

import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;

/**
 * Test program to dump the MSCS configuration.
 * It starts the MSCS agent through the service manager (optionally on
 * the system named by the first argument), sends the
 * MSCSGetFullConfig command, dumps out all the details, and then
 * stops the agent again.
 */
public class DumpMSCSConfig
  {
  public static void main(String[] args)
    {
    // Starts at -1, but every path that reaches the final exit assigns it first: 0 after the stop
    // request, or 3 to 6 in a catch.
    int rc = -1;
    ServiceNodeLocalImplFactory snlif = new ServiceNodeLocalImplFactory();
    // The factory is installed globally before the first ServiceNode is constructed.
    ServiceNode.SetServiceNodeFactory(snlif);
    try
      {
      ServiceNode sn = new ServiceNode();
      // Create() returning false ends the process with code 1 before any command is sent, so there
      // is nothing to stop.
      if(sn.Create() == false)
        {
        System.out.println("Create() failed");
        System.exit(1);
        } // end - if(sn.Create() == false)

      // Without arguments both commands go to the local service manager and agt_ipc stays null,
      // which is handed unchanged to the configuration command; with args[0] = "HOSTA" the manager
      // address becomes "HOSTA::SvcMgr" and the agent address "HOSTA".
      String svcmgr_ipc = "SvcMgr";
      String agt_ipc = null;
      if(args.length > 0)
        {
        svcmgr_ipc = args[0] + "::" + "SvcMgr";
        agt_ipc = args[0];
        }

      /* Start up the MSCS agent on the target host */
      Command startcmd = new Command(257L);
      startcmd.SetDestinationAddress(svcmgr_ipc);
      // The agent name is sent as a NUL-terminated ASCII string; the buffer is sized by
      // GetASCIIZLength and written from offset 0.
      byte nameBuf[] = new byte[IntelByteBuffer.GetASCIIZLength("MSCS_Agent")];
      IntelByteBuffer.WriteASCIIZ(nameBuf,"MSCS_Agent",0);
      startcmd.AttachInputParm(nameBuf);
      sn.SendCommand(startcmd);
      // Return code 1 is reported as the agent being missing and any other nonzero code as a
      // communication error; both exit with 2 before the inner try, so no stop request is sent.
      if(startcmd.ReturnCode() == 1L)
        {
        System.out.println("Agent not available on target system");
        System.exit(2);
        } // end - if(startcmd.ReturnCode() == 1L)
      else if(startcmd.ReturnCode() != 0)
        {
        System.out.println("Error communicating with agent - rc=" + Long.toHexString(startcmd.ReturnCode()));
        System.exit(2);
        } // end - if(startcmd.ReturnCode() == 1L) else ...

      // The try/finally begins only after a successful start, so every started agent gets a stop
      // request even if the configuration request throws.
      try
        {
        /* now force the cluster configuration to be read and displayed */
        MSCSGetFullConfigCommand getcfgcmd = new MSCSGetFullConfigCommand(agt_ipc);
        sn.SendCommand(getcfgcmd);
        // A nonzero return code only prints the code in hex; the program still ends with exit code
        // 0.
        if(getcfgcmd.ReturnCode() == 0)
          {
          // include cluster-specific information
          System.out.println("Cluster version="+getcfgcmd.getClusterMajorVersion()+"."+getcfgcmd.getClusterMinorVersion()+"."+getcfgcmd.getClusterBuildNumber());
          System.out.println("Vendor ID="+getcfgcmd.getClusterVendorID()+", CSD Version="+getcfgcmd.getClusterCSDVersion());

          /* walk through all the complex objects */
          int cnt = getcfgcmd.getNumberOfElements();
          // Elements are addressed by index from 0 to getNumberOfElements()-1, and every getter
          // below takes that same index.
          for(int index=0; index < cnt; index++)
            {
            long type = getcfgcmd.getElementType(index); // convenience
            String name = getcfgcmd.getElementName(index); // convenience
            System.out.println("Element "+index+": type="+Long.toHexString(type)+", name="+name);
            // Types other than the five handled below get only the header line.
            if(type == 1L) // node
              {
              long state = getcfgcmd.getElementNodeState(index);
              String slist[] = getcfgcmd.getElementNodeNetworkInterfaceList(index);
              System.out.print("  state="+Long.toHexString(state)+", netints={");
              // Same separator pattern for every list: the first entry is printed bare and later
              // ones with a leading comma, so {"a","b"} prints as "{a, b }" and an empty array as
              // "{ }".
              for(int j=0;j < slist.length; j++)
                {
                if(j != 0)
                  System.out.print(", "+slist[j]);
                else
                  System.out.print(slist[j]);
                } // end - for(int j=0...)
              System.out.println(" }");
              }
            else if(type == 16L) // network
              {
              String slist[] = getcfgcmd.getElementNetworkNetworkInterfaceList(index);
              System.out.print("  netints={");
              for(int j=0;j < slist.length; j++)
                {
                if(j != 0)
                  System.out.print(", "+slist[j]);
                else
                  System.out.print(slist[j]);
                } // end - for(int j=0...)
              System.out.println(" }");
              }
            else if(type == 32L) // network interface
              {
              long state = getcfgcmd.getElementNetInterfaceState(index);
              System.out.println("  state="+Long.toHexString(state));
              }
            else if(type == 8L) // group
              {
              long state = getcfgcmd.getElementGroupState(index);
              System.out.println("  state="+Long.toHexString(state)+", node="+getcfgcmd.getElementGroupNodeName(index));
              String slist[] = getcfgcmd.getElementGroupResourceList(index);
              System.out.print("  resources={");
              int j;
              // j is declared outside the loop because the same variable is reused for the second
              // list.
              for(j=0;j < slist.length; j++)
                {
                if(j != 0)
                  System.out.print(", "+slist[j]);
                else
                  System.out.print(slist[j]);
                } // end - for(int j=0...)
              System.out.println(" }");
              slist = getcfgcmd.getElementGroupPreferredOwnerList(index);
              System.out.print("  prefnodes={");
              for(j=0;j < slist.length; j++)
                {
                if(j != 0)
                  System.out.print(", "+slist[j]);
                else
                  System.out.print(slist[j]);
                } // end - for(int j=0...)
              System.out.println(" }");
              }
            else if(type == 4L) // resource
              {
              long state = getcfgcmd.getElementResourceState(index);
              // Owner node, owner group and dependent network are printed as returned, on one line
              // with the state in hex.
              System.out.println("  state="+Long.toHexString(state)
                +", owner_node="+getcfgcmd.getElementResourceOwnerNode(index)
                +", owner_group="+getcfgcmd.getElementResourceCurrentOwner(index)
                +", dep_network="+getcfgcmd.getElementResourceDependentNetwork(index));
              String slist[] = getcfgcmd.getElementResourceDependenciesList(index);
              System.out.print("  dependencies={");
              int j;
              for(j=0;j < slist.length; j++)
                {
                if(j != 0)
                  System.out.print(", "+slist[j]);
                else
                  System.out.print(slist[j]);
                } // end - for(int j=0...)
              System.out.println(" }");
              slist = getcfgcmd.getElementResourceDependentsList(index);
              System.out.print("  dependents={");
              for(j=0;j < slist.length; j++)
                {
                if(j != 0)
                  System.out.print(", "+slist[j]);
                else
                  System.out.print(slist[j]);
                } // end - for(int j=0...)
              System.out.println(" }");
              slist = getcfgcmd.getElementResourceHostNodesList(index);
              System.out.print("  host_nodes={");
              for(j=0;j < slist.length; j++)
                {
                if(j != 0)
                  System.out.print(", "+slist[j]);
                else
                  System.out.print(slist[j]);
                } // end - for(int j=0...)
              System.out.println(" }");
              System.out.println("  type="+getcfgcmd.getElementResourceType(index));
              }
            } // end - for(int index=0...)
          }
        else
          {
          System.out.println("Error requesting configuration, rc="+Long.toHexString(getcfgcmd.ReturnCode()));
          } // end - if(getcfgcmd.ReturnCode() == 0) else ...
        }
      finally
        {
        /* shut down the MSCS agent on the target host */
        Command stopcmd = new Command(258L);
        // The stop request mirrors the start, with the same service manager address and the agent
        // name rebuilt into nameBuf.
        stopcmd.SetDestinationAddress(svcmgr_ipc);
        nameBuf = new byte[IntelByteBuffer.GetASCIIZLength("MSCS_Agent")];
        IntelByteBuffer.WriteASCIIZ(nameBuf,"MSCS_Agent",0);
        stopcmd.AttachInputParm(nameBuf);
        sn.SendCommand(stopcmd);
        } // end - finally

      // Reached only if the dump and the stop request both finished without throwing; a thrown
      // exception skips Close() and goes to the matching catch.
      rc = 0;
      sn.Close();
      } // end - try
    catch(BadServiceNodeImplException snix)
      {
      // Each exception is printed and mapped to its own exit code, 3 through 6, so the caller can
      // tell which failure ended the run.
      System.out.println(snix);
      rc = 3;
      }
    catch(ServiceNodeClosedException sncx)
      {
      System.out.println(sncx);
      rc = 4;
      }
    catch(ServiceNodeException snx)
      {
      System.out.println(snx);
      rc = 5;
      }
    catch(InterruptedException ix)
      {
      System.out.println(ix);
      rc = 6;
      }

    System.exit(rc);
    } // end - main()
  } // end - class DumpMSCSConfig
