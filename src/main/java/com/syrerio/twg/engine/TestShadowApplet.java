/*
 * Runs as an applet that logs on to a console server, follows shadow-object notifications and
 * sends test commands on a timed schedule. start() launches run() on its own thread. run()
 * registers a separate instance as the listener, and that instance's notify callbacks keep sets of
 * filter, association and popup IDs plus the active console's current filter and association. The
 * command methods read that state to build their commands. The end of each notification set sends
 * an asynchronous read of the console's filter attribute, which CommandComplete prints. run()
 * cycles the commands 20 times, then terminates the service node and deregisters the listener.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGBadPasswordException;
import com.syrerio.twg.libs.TWGBadUserIDException;
import com.syrerio.twg.libs.TWGInitParmException;
import com.syrerio.twg.libs.TWGLinkNotSupportedException;
import com.syrerio.twg.libs.TWGLong;

import java.applet.Applet;
import java.awt.Graphics;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Enumeration;

public class TestShadowApplet extends Applet implements TWGConObjectListener, CommandCompleteListener, Runnable {

	static {
		System.out.println("TestShadowApplet.static");
	}
	/**
	 * -1 means no active console has been seen yet; DeleteObjectNotify puts it back to -1 when
	 * that object is deleted.
	 */
	private long active_console=-1;
	/**
	 * Holds the IDs that SwitchFilter rotates through, in insertion order; CreateObjectNotify adds
	 * both TWGConFilter and TWGConConfigPanelBeans IDs.
	 */
	private LongValueSet filters=new LongValueSet();
	private LongValueSet assoc=new LongValueSet();
	/**
	 * The console's current filter and association as last reported; -1 makes the matching Switch
	 * method start at index 0.
	 */
	private long current_filter=-1;
	private long current_assoc=-1;
	/**
	 * Popup event IDs waiting to be acknowledged; AckPopups empties it.
	 */
	private LongValueSet popups=new LongValueSet();
	private Thread thrd;

	public TestShadowApplet() {
	}

	public void BeginNotificationSet() {
		System.out.println("Start of delta set");
	}

	/**
	 * Clears every tracked reference to the deleted ID, so neither Switch method can pick it
	 * again.
	 */
	public void DeleteObjectNotify(long oid) {
		System.out.println("Deleted oid="+oid);
		filters.RemoveValue(oid);
		assoc.RemoveValue(oid);
		if (active_console==oid)
			active_console=-1;
		if (current_filter==oid)
			current_filter=-1;
		if (current_assoc==oid)
			current_assoc=-1;
	}

	/**
	 * The type checks are separate ifs, so an object that is an instance of several of these types
	 * is handled by each matching branch.
	 */
	public void CreateObjectNotify(TWGConObject obj) {
		if (obj instanceof TWGConUser) {
			System.out.println("Created:"+obj);
		}
		if (obj instanceof TWGConPrivToken) {
			System.out.println("Created:"+obj);
		}
		if (obj instanceof TWGConPopupEvent) {
			System.out.println("Created:"+obj);
			popups.InsertValue(obj.ObjectID());
		}
		if (obj instanceof TWGConFilter) {
			System.out.println("Created:"+obj);
			filters.InsertValue(obj.ObjectID());
		}
		if (obj instanceof TWGConConfigPanelBeans) {
			System.out.println("Created:"+obj);
			filters.InsertValue(obj.ObjectID());
		}
		if (obj instanceof TWGConAssociation) {
			System.out.println("Created:"+obj);
			assoc.InsertValue(obj.ObjectID());
		}
		if (obj instanceof TWGConActiveConsole) {
			System.out.println("Created:"+obj);
			// Creation and modification of the active console both refresh its ID and its current
			// filter and association.
			active_console=obj.ObjectID();
			TWGConActiveConsole ac=(TWGConActiveConsole)obj;
			current_filter=ac.getFilterID();
			current_assoc=ac.getAssociationID();
		}
		if (obj instanceof TWGConRelationship) {
			System.out.println("Created:"+obj);
		}
		if (obj instanceof TWGConRelationshipSet) {
			System.out.println("Created:"+obj);
		}
		if (obj instanceof TWGConManagedObjectSet) {
			System.out.println("Created:"+obj);
		}
	}

	public void ModifiedObjectNotify(TWGConObject obj) {
		if (obj instanceof TWGConActiveConsole) {
			System.out.println("Modified:"+obj);
			active_console=obj.ObjectID();
			TWGConActiveConsole ac=(TWGConActiveConsole)obj;
			current_filter=ac.getFilterID();
			current_assoc=ac.getAssociationID();
		}
		if (obj instanceof TWGConRelationship) {
			System.out.println("Modified:"+obj);
		}
		if (obj instanceof TWGConRelationshipSet) {
			System.out.println("Modified:"+obj);
		}
		if (obj instanceof TWGConManagedObjectSet) {
			System.out.println("Modified:"+obj);
		}
	}

	/**
	 * After each delta set, asks for the active console's AConsole.filter without blocking; the
	 * reply reaches CommandComplete through the listener set below.
	 */
	public void EndNotificationSet() {
		System.out.println("End of delta set");
		TWGGetAttributeCommand cmd=
			new TWGGetAttributeCommand(active_console,"AConsole.filter");
		cmd.setCommandCompleteListener(this);
		cmd.SetDestinationAddress("TWGServer");
		try {
			TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
		} catch(ServiceNodeException snx) {
			System.out.println(snx);
		} catch(InterruptedException ix) {
		}
	}

	/**
	 * Only get-attribute replies are printed; the set-attribute commands from the Switch methods
	 * also come back here but produce no output.
	 */
	public void CommandComplete(Command cmd) {
		if (cmd instanceof TWGGetAttributeCommand) {
			TWGGetAttributeCommand gacmd=(TWGGetAttributeCommand)cmd;
			// A return code of 0 is taken as success; any other code is printed as an error.
			if (gacmd.ReturnCode()==0) {
				int cnt=gacmd.getObjectIDCount();
				for(int i=0;i<cnt;++i) {
					DataValue dv=gacmd.getAttributeValue(gacmd.getObjectID(i),"AConsole.filter");
					if (dv != null)
						System.out.println("object ID="+gacmd.getObjectID(i)+", val="+dv);
					else
						System.out.println("object ID="+gacmd.getObjectID(i)+", val=?");
				}
			} else {
				System.out.println("Command error: rc="+cmd.ReturnCode());
			}
		}
	}

	/**
	 * Moves to the next filter ID after the current one, wrapping around. With filters [10,20,30]:
	 * current 20 is at index 1, so 30 is chosen; current 30 gives (2+1)%3=0, so 10; an unknown
	 * current of -1 gives 10.
	 */
	public void SwitchFilter() {
		int index=filters.Find(current_filter);
		if (index==-1)
			index=0;
		else
			index=(index+1)%filters.Length();
		// With no filter IDs known, nothing is sent.
		if (filters.Length()==0)
			return;
		long new_id=filters.GetValue(index);
		// CreateObjectNotify also inserts TWGConConfigPanelBeans IDs here, so the name is read
		// only when the object found is a TWGConFilter.
		Object ca=TWGConObject.FindObject(new_id);
		String name=(ca instanceof TWGConFilter)?((TWGConFilter)ca).getName():String.valueOf(ca);
		System.out.println("Switching filter to ID="+new_id+"("+name+")");
		// current_filter is not changed here; it changes only when a modified active console
		// notification reports the new filter.
		TWGSetAttributeCommand cmd=
			new TWGSetAttributeCommand(active_console,"AConsole.filter",
									   new TWGLong(new_id));
		cmd.setCommandCompleteListener(this);
		cmd.SetDestinationAddress("TWGServer");
		try {
			TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
		} catch(ServiceNodeException snx) {
			System.out.println(snx);
		} catch(InterruptedException ix) {
		}
		
	}

	/**
	 * Rotates through association IDs the same way SwitchFilter rotates through filters, but sets
	 * AConsole.assoc.
	 */
	public void SwitchAssociation() {
		int index=assoc.Find(current_assoc);
		if (index==-1)
			index=0;
		else
			index=(index+1)%assoc.Length();
		if (assoc.Length()==0)
			return;
		long new_id=assoc.GetValue(index);
		// The cast relies on assoc holding only IDs that CreateObjectNotify took from
		// TWGConAssociation objects.
		TWGConAssociation ca=(TWGConAssociation)TWGConObject.FindObject(new_id);
		System.out.println("Switching association to ID="+new_id+"("+ca.getName()+")");
		TWGSetAttributeCommand cmd=
			new TWGSetAttributeCommand(active_console,"AConsole.assoc",
									   new TWGLong(new_id));
		cmd.setCommandCompleteListener(this);
		cmd.SetDestinationAddress("TWGServer");
		try {
			TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
		} catch(ServiceNodeException snx) {
			System.out.println(snx);
		} catch(InterruptedException ix) {
		}
	}

	/**
	 * Sends one resolve command for each shadowed filter and reads the member set right after
	 * SendCommand; a null set is reported as a resolution error.
	 */
	public void ResolveFilters() {
		// Test filter expression resolution of all filters
		try {
			// The Class object is needed because AllObjects enumerates the shadow objects of a
			// given class.
			Class cls=Class.forName("com.syrerio.twg.engine.TWGConFilter");
			Enumeration enumeration=TWGConObject.AllObjects(cls);
			while(enumeration.hasMoreElements()) {
				TWGConFilter f=(TWGConFilter)enumeration.nextElement();
				ResolveFilterMembersCommand cmd=
					new ResolveFilterMembersCommand(f.ObjectID());
				try {
					TWGConsoleServiceNode.getConsoleServiceNode().SendCommand(cmd);
				} catch(ServiceNodeException snx) {
					System.out.println(snx);
				} catch(InterruptedException ix) {
				}
				LongValueSet result=cmd.getMemberManagedObjectIDs();
				if (result != null)
					System.out.println("Filter '"+f.getName()+"' resolved to "+result);
				else
					System.out.println("Error resolving '"+f.getName()+"'");
			}
		} catch(ClassNotFoundException cnfx) {
		}
	}

	public void AckPopups() {
		long[] val=popups.GetValues();
		// The count is read before reset() empties the set, so the loop covers the IDs held on
		// entry; IDs inserted later wait for the next call.
		int cnt=popups.Length();
		popups.reset();
		for(int i=0;i<cnt;++i) {
			AckPopupEventCmd ack=new AckPopupEventCmd(val[i]);
			System.out.println("Sending ack for popup id="+val[i]);
			try {
				TWGConsoleServiceNode.getConsoleServiceNode().SendCommand(ack);
			} catch(ServiceNodeException snx) {
				System.out.println(snx);
			} catch(InterruptedException ix) {
			}
		}
	}

	public void StartUserShadowing(boolean enab) {
		// true asks the server to shadow all users and false asks it to stop; the return code is
		// printed after the send.
		RequestAllUserShadowsCommand cmd=new RequestAllUserShadowsCommand(enab);
		try {
			TWGConsoleServiceNode.getConsoleServiceNode().SendCommand(cmd);
			System.out.println("**Sent RequestAllUserShadowsCommand("+enab+"), rc="+
									   cmd.ReturnCode());
		} catch(ServiceNodeException snx) {
			System.out.println(snx);
		} catch(InterruptedException ix) {
		}
	}

	public void run() {
		showStatus("run()");
		// An empty codebase host falls back to localhost; missing userid and password parameters
		// get defaults.
		String host=getCodeBase().getHost();
		if (host.length()==0)
			host="localhost";
		String uid=getParameter("userid");
		if (uid==null)
			uid="demo";
		String pwd=getParameter("password");
		if (pwd==null)
			pwd="PASSWORD_PLACEHOLDER";
		Exception except=null;
		boolean init_ok=false;

		System.out.println("new TestShadowApplet()");
		// A fresh instance, not this applet, is registered as listener, so all tracked state and
		// the command calls go through tcol.
		TestShadowApplet tcol=new TestShadowApplet();
		System.out.println("TWGConObject.RegisterListener(tcol)");
		TWGConObject.RegisterListener(tcol);
		try {
			System.out.println("TWGConsoleServiceNode.initialize()");
			TWGConsoleServiceNode.initialize();
			System.out.println("TWGConsoleServiceNode.getLinkDriverNames()");
			String[] links=TWGConsoleServiceNode.getLinkDriverNames();
			for(int i=0;i<links.length;++i)
				System.out.println("link driver "+i+"='"+links[i]+"'");
			// Exits with status 1 if initialization reports no link drivers.
			if (links.length==0) {
				System.out.println("No link drivers");
				System.exit(1);
			}
			TWGConsoleServiceNode.logonToServer(host,uid,pwd,0);
		} catch(TWGGatewayInitException gix) {
			except=gix;
		} catch(TWGInitParmException ipx) {
			except=ipx;
		} catch(TWGLinkNotSupportedException lnsx) {
			except=lnsx;
		} catch(TWGBadUserIDException buidx) {
			except=buidx;
		} catch(TWGBadPasswordException bpwdx) {
			except=bpwdx;
		} catch(UnknownHostException uhx) {
			except=uhx;
		} catch(IOException iox) {
			except=iox;
		} catch(ServiceNodeException snx) {
			except=snx;
		} catch(InterruptedException ix) {
			except=ix;
		} finally {
			// Any caught logon or initialization failure is printed and ends the process with
			// status 2; only a clean logon continues.
			if (except != null) {
				System.out.println(except);
				System.exit(2);
			}
		}
		System.out.println("Logon successful");
		try {
			TWGConsoleServiceNode.startShadowRefresh();
			System.out.println("Shadow cycle started");
			// Waits 15 s so the shadow refresh can fill the ID sets before any command reads them.
			Thread.sleep(15000);
			// Start shadow Requests
			for(int i=0;i<20;++i) {
				tcol.StartUserShadowing(true);
				Thread.sleep(15000);
				tcol.StartUserShadowing(false);
				Thread.sleep(15000);
				tcol.SwitchFilter();
				Thread.sleep(15000);
				tcol.SwitchAssociation();
				Thread.sleep(15000);
				tcol.ResolveFilters();
				Thread.sleep(15000);
				tcol.AckPopups();
				Thread.sleep(15000);
			}
		} catch(ServiceNodeException snx) {
			System.out.println(snx);
		} catch(InterruptedException ix) {
			System.out.println(ix);
		}
		System.out.println("Logging off...");
		// Teardown runs after the loop ends normally or after it is broken off by an exception
		// caught above.
		TWGConsoleServiceNode.terminate();
		TWGConObject.DeregisterListener(tcol);
	}

	public void init() {
		showStatus("init()");
	}
	public void paint(Graphics g) {
		// Do nothing.
	}
	public void start() {
		showStatus("start()");
		// Each start() call creates and starts a new thread running run().
		thrd=new Thread(this);
		thrd.start();
	}
	public void stop() {
		showStatus("stop()");
		// Halts the worker thread with Thread.stop, so run() may not reach its logoff steps.
		thrd.stop();
	}
}
