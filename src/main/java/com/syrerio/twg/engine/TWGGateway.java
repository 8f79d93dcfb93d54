/*
 * Starts one listening thread per configured data link and turns each accepted session into a
 * server link that uses the shared security handler. initialize first loads the handler class
 * named by twg.gateway.security, then reads link classes from twg.gateway.link.1, .2 and onward,
 * building each link with its initparam string. Only after every link is built does it start their
 * daemon threads, each looping in run to accept sessions. The inner listener reacts to failed
 * logons, logons and logoffs on those sessions, and terminate stops the threads, closes the links,
 * empties the shared list and shuts down security.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.TWGDataLink;
import com.syrerio.twg.libs.TWGIPCDataLink;
import com.syrerio.twg.libs.TWGIPCDataLinkListener;
import com.syrerio.twg.libs.TWGIPCSecurity;
import com.syrerio.twg.libs.TWGIPCServerLink;
import com.syrerio.twg.libs.TWGInitParmException;
import com.syrerio.twg.libs.TWGLinkNotSupportedException;
import com.syrerio.twg.log.TWGRas;

import java.io.IOException;
import java.util.Locale;
import java.util.Vector;

class TWGGateway implements Runnable {

  /**
   * Shared by every server link created in run; set by initialize and cleared by terminate.
   */
  private static TWGIPCSecurity security=null;
  /**
   * Gateways that were built successfully, one per working configured link, started together in
   * initialize and stopped together in terminate.
   */
  private static Vector links=new Vector();

  private IPCDataLinkListener link_listener = new IPCDataLinkListener();
  private TWGDataLink link;
  private Thread thrd;
  private String init_str;

  private TWGGateway(TWGDataLink lnk,String init) throws IOException,TWGInitParmException,TWGLinkNotSupportedException {
    init_str=init;
    link=lnk;
    // The link is put into server mode inside the constructor, so a link whose init string fails
    // throws here and is never added to the list.
    link.TWGInitializeServerLink(init);
    thrd=null;
  }

  private void StartProcessing() {
    thrd=new Thread(this,"TWGGateway <"+link.TWGGetLinkDriverName(Locale.getDefault())+" using \""+init_str+"\">");
    // As a daemon, the listening thread does not keep the JVM running on its own.
    thrd.setDaemon(true);
    thrd.start();
  }

  private void StopProcessing() {
    if(thrd!=null) {
      thrd.stop();
      thrd=null;
      if(link!=null) {
        try{
          link.TWGCloseLink();
        }catch(IOException iox){
          TWGRas.debug(4L,"TWGGateway.StopProcessing: close",iox);
        }
      }
    }
  }

  public static void initialize() throws TWGGatewayInitException {
    String sechand=TWGConfigProperties.get("twg.gateway.security");
    if(sechand!=null) {
      try{
        Class sec=Class.forName(sechand);
        security=(TWGIPCSecurity)sec.newInstance();
        boolean done=false;
        Exception exp=null;
        for(int i=1; !done; ++i) {
          // The first missing or blank entry ends the scan: with link.1 and link.2 set and link.3
          // absent, two links load and the loop stops at i=3, even if link.4 exists.
          String linkclass=TWGConfigProperties.get("twg.gateway.link."+i);
          if(linkclass==null || linkclass.trim().length()<=0) {
            done=true;
          }
	  else {
            String linkparms=TWGConfigProperties.get("twg.gateway.link."+i+".initparam");
            // A link with no initparam entry is initialized with an empty string.
            if(linkparms==null)
              linkparms="";
	    String msg = "TWGGateway.initialize: link."+i+": class="+linkclass+", parms='"+linkparms+"'";
  	    TWGRas.debug(4L,msg);
            try{
              Class lnk=Class.forName(linkclass);
              TWGDataLink dlink=(TWGDataLink)lnk.newInstance();
              TWGGateway gw=new TWGGateway(dlink,linkparms);
              links.addElement(gw);
	    }catch(ClassNotFoundException cnfx) {
              TWGRas.error(4L,"TWGGateway.initialize Unable to find link class:"+linkclass,cnfx);
	      exp=cnfx;
            }catch(IllegalAccessException x) {
              TWGRas.error(4L,"TWGGateway.initialize IllegalAccessException loading link:"+linkclass,x);
	      exp=x;
            }catch(InstantiationException x) {
              TWGRas.error(4L,"TWGGateway.initialize Unable to instantiate link class:"+linkclass,x);
	      exp=x;
	    }catch(IOException iox){
              TWGRas.error(4L,"TWGGateway.initialize IOException loading link:"+linkclass,iox);
              exp=iox;
	    }catch(TWGInitParmException ipx){
              TWGRas.error(4L,"TWGGateway.initialize Invalid link parameters:"+linkclass+", linkparms:"+linkparms,ipx);
              exp=ipx;
	    }catch(TWGLinkNotSupportedException lnsx){
              TWGRas.error(4L,"TWGGateway.initialize Unsupported link class:"+linkclass,lnsx);
              exp=lnsx;
	    }
 	  }
	}
        // Startup fails only when some link failed and none loaded; partial failure is tolerated,
        // and with no links configured at all nothing is thrown.
        if(exp!=null && links.size()==0)
          throw new TWGGatewayInitException("Error loading link drivers.",exp);
        for(int i=0; i<links.size(); ++i) {
          TWGGateway gw=(TWGGateway)links.elementAt(i);
          gw.StartProcessing();
        }
      }catch(ClassNotFoundException cnfx) {
        TWGRas.error(4L,"TWGGateway.initialize",cnfx);
        throw new TWGGatewayInitException("Error loading security handler - "+sechand,cnfx);
      }catch(IllegalAccessException x) {
        TWGRas.error(4L,"TWGGateway.initialize",x);
        throw new TWGGatewayInitException("Error constructing security handler - "+sechand,x);
      }catch(InstantiationException x) {
        TWGRas.error(4L,"TWGGateway.initialize",x);
        throw new TWGGatewayInitException("Error instantiating security handler - "+sechand,x);
      }
    }
    else {
      // Without the security property no link is loaded or started.
      throw new TWGGatewayInitException("Missing security handler");
    }
  }

  public static void terminate() {
    for(int i=0; i<links.size(); ++i) {
      TWGGateway gw=(TWGGateway)links.elementAt(i);
      gw.StopProcessing();
    }
    // Emptying the list lets a later initialize begin with no stale gateways.
    links.setSize(0);
    if(security!=null) {
      security.TerminateSecurity();
      security=null;
    }
  }

  public void run() {
    try{
      for(;;) {
        // Blocks until a client connects; the new TWGIPCServerLink then reports its own logon and
        // logoff through link_listener, so the gateway keeps no reference to it. An IOException
        // ends the loop and the finally block closes the listening link.
        TWGDataLink sess=link.TWGServerListen();
        TWGIPCServerLink slnk=new TWGIPCServerLink(sess,security,link_listener);
        sess=null;
        slnk=null;
      }
    }catch(IOException iox){
      TWGRas.debug(4L,"TWGGateway.run: listen",iox);
    } finally {
      try{
        link.TWGCloseLink();
      }catch(IOException iox){
        TWGRas.debug(4L,"TWGGateway.run: close",iox);
      }
      link=null;
    }
  }

  /**
   * One listener per gateway, shared by all its sessions; each callback casts the link to
   * TWGIPCServerLink, since that is the only type run creates.
   */
  private class IPCDataLinkListener implements TWGIPCDataLinkListener {

    protected IPCDataLinkListener() {
    }

    public void TWGIPCLinkFailed(TWGIPCDataLink lnk,String usr,byte code) {
      TWGIPCServerLink sl=(TWGIPCServerLink)lnk;
      TWGRas.debug(4L,"TWGGateway.IPCDataLinkListener.TWGIPCLinkFailed: User logon failed: "+usr);
      UserLogonEventSender.ConsoleLogonFailed(sl,usr,code);
    }

    public void TWGIPCLinkStarted(TWGIPCDataLink lnk) {
      TWGIPCServerLink sl=(TWGIPCServerLink)lnk;
      TWGRas.debug(4L,"TWGGateway.IPCDataLinkListener.TWGIPCLinkStarted: User logon: "+sl.UserID());
      new TWGActiveConsole(sl);
    }

    public void TWGIPCLinkTerminated(TWGIPCDataLink lnk) {
      TWGIPCServerLink sl=(TWGIPCServerLink)lnk;
      TWGRas.debug(4L,"TWGGateway.IPCDataLinkListener.TWGIPCLinkTerminated: User logoff: "+sl.UserID());
      TWGActiveConsole.CloseLink(sl);
    }

  }
}
