/*
 * Runs a standalone service node named "echosvc" that replies to every command it receives with
 * return code 0x1333. main always installs a new local factory, prints the local system name, MAC
 * address, unique ID and feature flags, then constructs and creates the node.
 */
package com.syrerio.twg.netipc;

import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.ServiceNodeImplFactory;

public class echosvc extends ServiceNode
{
  /**
   * Static so main can keep the created node.
   */
  private static ServiceNode sn;
  public static void main(String argv[])
    {
      ServiceNodeImplFactory fct;

      try {
	Class cls = Class.forName("com.syrerio.twg.libs.ServiceNodeLocalImplFactory");
	try {
	  fct = (ServiceNodeImplFactory)cls.newInstance();
	  ServiceNode.SetServiceNodeFactory(fct);
	  System.out.println("Factory loaded");
	  System.out.println("System name: '"+fct.LocalSystemName()+"'");
	  System.out.print("MAC address: ");
	  printBytes(fct.LocalMACAddress());
	  System.out.println();
	  System.out.print("Unique ID: ");
	  printBytes(fct.LocalUniqueID());
	  System.out.println();
	  System.out.println("Feature Flags: "+Integer.toHexString(fct.GetFeatureFlags()));
	  sn = new echosvc();
	  if(sn.Create())
	    System.out.println("ServiceNode created");
	  else
	    System.out.println("ServiceNode create failed");
	}
	catch(InstantiationException x)
	  {
	    System.out.println("Instantiation exception");
	  } catch(IllegalAccessException x)
	    {
	      System.out.println("Illegal access error");
	    } catch(ServiceNodeException x)
	      {
		System.out.println("Service Node error");
      }
      } catch(ClassNotFoundException x)
      {
	System.out.println("Class load error");
      }
    }

  public echosvc() throws BadServiceNodeImplException, ServiceNodeClosedException, ServiceNodeException
  {
    super("echosvc");
  }

  /**
   * Sets 0x1333 on every command, which the echo sender's loop checks as success.
   */
  public boolean CommandReceived(Command cmd) {
    byte[] dummy;
    long cmdcode = 0;
    String line = "";
    cmdcode = cmd.CommandCode();
    // the end command (0x02) carries no data; other commands have their data read and discarded
    if(cmdcode != 0x02)
      {
	try {
	  dummy = (byte[])cmd.GetObjectFromInputParm(0);
	} catch(Exception e)
	  {
	    System.out.println(e.getMessage());
	  }
      }
    cmd.SetReturnCode(0x1333);
    dummy=null;
    return true;
  }

    /**
     * Same two-hex-digits-per-byte output as echo.printBytes.
     */
    public static void printBytes(byte[] b) {
	int i;
	
	for(i = 0; i < b.length; i++) {
	    String s;
	    
	    s = Integer.toHexString(b[i]&0xFF);
	    if(s.length() < 2)
		System.out.print("0");
	    System.out.print(s);
	}
    }
}
