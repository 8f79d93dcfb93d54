/*
 * Logs on to a server, starts shadow refresh, and then tracks the shadow objects that the listener
 * callbacks report, keeping their IDs in sets along with the active console's current filter and
 * association. main registers this instance as the listener, initializes the console service node,
 * logs on, and starts the refresh. It then runs timed rounds that toggle user shadowing, rotate
 * the console's filter and association, resolve every filter, and acknowledge pop-ups. Every end
 * of a notification set sends an asynchronous query for the console's filter attribute, and the
 * reply is printed in CommandComplete. The notification callbacks and the driver methods share the
 * fields, and no synchronization is shown.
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
import com.syrerio.twg.log.TWGRas;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Enumeration;

//TestShadow is a test driver for the TWG Console Administration API
//Shadow data collection. The following features are tested:
//- initialization, logon & start shadow refresh activity
//- creation and removal of console network shadow objects
//- handling of modification notifications
//- sending command that acts on shadow data

class TestShadow implements TWGConObjectListener, CommandCompleteListener
{
	/**
	 * ID of the active console, or -1 while none is known. It is set by create and modify
	 * notifications and reset when that object is deleted. Commands built while it is -1 are
	 * addressed to -1.
	 */
	private long active_console = -1;
	/**
	 * Holds the IDs of TWGConFilter objects and also of TWGConConfigPanelBeans objects, so
	 * SwitchFilter may pick a config panel ID.
	 */
	private LongValueSet filters = new LongValueSet();
	/**
	 * Association IDs gathered from creation notifications, through which SwitchAssociation
	 * rotates.
	 */
	private LongValueSet assoc = new LongValueSet();
	/**
	 * Filter ID that the active console last reported, or -1 when unknown or deleted. SwitchFilter
	 * picks the entry that follows it in filters.
	 */
	private long current_filter = -1;
	private long current_assoc = -1;
	/**
	 * IDs of pop-up events awaiting acknowledgement. Only AckPopups empties this set.
	 */
	private LongValueSet popups = new LongValueSet();
	
	//implement TWGConObjectListener
	public void BeginNotificationSet()
	{
		System.out.println("Start of delta set");
	}
	
	/**
	 * Drops the deleted ID from both ID sets and clears any tracked ID equal to it, so the switch
	 * methods stop targeting that object.
	 */
	public void DeleteObjectNotify(long oid)
	{
		System.out.println("Deleted oid=" + oid);
		filters.RemoveValue(oid);
		assoc.RemoveValue(oid);
		if(active_console == oid)
			active_console = -1;
		if(current_filter == oid)
			current_filter = -1;
		if(current_assoc == oid)
			current_assoc = -1;
	}

	/**
	 * The type checks are separate ifs rather than else-ifs, so an object matching several types
	 * runs every matching branch.
	 */
	public void CreateObjectNotify(TWGConObject obj)
	{
		if(obj instanceof TWGConUser)
			System.out.println("Created:"+obj);
		if(obj instanceof TWGConTask)
			System.out.println("Created: TWGConTask: ID=" + obj.ObjectID());
		if(obj instanceof TWGConPrivToken)
			System.out.println("Created:"+obj);
		if(obj instanceof TWGConPopupEvent)
		{
			System.out.println("Created:"+obj);
			popups.InsertValue(obj.ObjectID());
		}
		if(obj instanceof TWGConFilter)
		{
			System.out.println("Created:"+obj);
			filters.InsertValue(obj.ObjectID());
		}
		if(obj instanceof TWGConConfigPanelBeans)
		{
			System.out.println("Created:"+obj);
			filters.InsertValue(obj.ObjectID());
		}
		if(obj instanceof TWGConAssociation)
		{
			System.out.println("Created:"+obj);
			assoc.InsertValue(obj.ObjectID());
		}
		if(obj instanceof TWGConActiveConsole)
		{
			System.out.println("Created:"+obj);
			// Seeds current_filter and current_assoc from the new console, so the first rotation
			// starts after the console's present settings.
			active_console = obj.ObjectID();
			TWGConActiveConsole ac = (TWGConActiveConsole)obj;
			current_filter = ac.getFilterID();
			current_assoc = ac.getAssociationID();
		}
		if(obj instanceof TWGConRelationship)
			System.out.println("Created:"+obj);
		if(obj instanceof TWGConRelationshipSet)
			System.out.println("Created:"+obj);
		if(obj instanceof TWGConManagedObjectSet)
			System.out.println("Created:"+obj);
	}
	
	public void ModifiedObjectNotify(TWGConObject obj)
	{
		if(obj instanceof TWGConActiveConsole)
		{
			System.out.println("Modified:"+obj);
			// Keeps the tracked filter and association in step with what the console reports,
			// which is where the next switch rotates from.
			active_console = obj.ObjectID();
			TWGConActiveConsole ac = (TWGConActiveConsole)obj;
			current_filter = ac.getFilterID();
			current_assoc = ac.getAssociationID();
		}
		if(obj instanceof TWGConRelationship)
			System.out.println("Modified:"+obj);
		if(obj instanceof TWGConRelationshipSet)
			System.out.println("Modified:"+obj);
		if(obj instanceof TWGConManagedObjectSet)
			System.out.println("Modified:"+obj);
	}

	public void EndNotificationSet()
	{
		System.out.println("End of delta set");

		//query the active console's filter attribute from the Server
		TWGGetAttributeCommand cmd = new TWGGetAttributeCommand(active_console, "AConsole.filter");
		cmd.setCommandCompleteListener(this);
		cmd.SetDestinationAddress("TWGServer");
		try {
			TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
		}
		catch(ServiceNodeException snx) { System.out.println(snx); }
		catch(InterruptedException ix) {}
	}

	//implement CommandCompleteListener
	public void CommandComplete(Command cmd)
	{
		if(cmd instanceof TWGGetAttributeCommand)
		{
			TWGGetAttributeCommand gacmd = (TWGGetAttributeCommand)cmd;
			// A non-zero return code prints an error. Otherwise each returned object ID is printed
			// with its filter value, or "?" when the reply holds no value for that ID.
			if(gacmd.ReturnCode() == 0)
			{
				int cnt = gacmd.getObjectIDCount();
				for(int i = 0; i < cnt; i++)
				{
					DataValue dv = gacmd.getAttributeValue(gacmd.getObjectID(i), "AConsole.filter");
					if(dv != null)
						System.out.println("object ID="+gacmd.getObjectID(i)+", val="+dv);
					else
						System.out.println("object ID="+gacmd.getObjectID(i)+", val=?");
				}
			}
			else
			{
				System.out.println("Command error: rc=" + cmd.ReturnCode());
			}
		}
	}

	//switch active console to new filter
	public void SwitchFilter()
	{
		// Rotation example: with three IDs and the current filter at position 2, (2+1)%3 gives 0,
		// so it wraps to the first. An unknown current filter starts at position 0.
		int index = filters.Find(current_filter);
		if(index == -1)
			index = 0;
		else
			index = (index+1) % filters.Length();

		// With no known filters, no command is sent.
		if(filters.Length() == 0)
			return;		//none available
		long new_id = filters.GetValue(index);
		// CreateObjectNotify also inserts TWGConConfigPanelBeans IDs here, so the name is read
		// only when the object found is a TWGConFilter.
		Object ca = TWGConObject.FindObject(new_id);
		String name = (ca instanceof TWGConFilter) ? ((TWGConFilter)ca).getName() : String.valueOf(ca);
		System.out.println("Switching filter to ID="+new_id+"("+name+")");
		// Sets the console's filter attribute to the chosen ID, wrapped as a TWGLong value. The
		// send is asynchronous.
		TWGSetAttributeCommand cmd = new TWGSetAttributeCommand(active_console, "AConsole.filter", new TWGLong(new_id));
		cmd.setCommandCompleteListener(this);
		cmd.SetDestinationAddress("TWGServer");
		try {
			TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
		}
		catch(ServiceNodeException snx) { System.out.println(snx); }
		catch(InterruptedException ix) {}
	}

	//switch active console to new association
	public void SwitchAssociation()
	{
		// Same rotation as SwitchFilter, applied to the association set.
		int index = assoc.Find(current_assoc);
		if(index == -1)
			index = 0;
		else
			index = (index+1) % assoc.Length();

		if(assoc.Length() == 0)
			return;		//none available
		long new_id = assoc.GetValue(index);
		// The cast relies on assoc holding only IDs that came from TWGConAssociation creations.
		TWGConAssociation ca = (TWGConAssociation)TWGConObject.FindObject(new_id);
		System.out.println("Switching association to ID="+new_id+"("+ca.getName()+")");
		TWGSetAttributeCommand cmd = new TWGSetAttributeCommand(active_console, "AConsole.assoc", new TWGLong(new_id));
		cmd.setCommandCompleteListener(this);
		cmd.SetDestinationAddress("TWGServer");
		try {
			TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
		}
		catch(ServiceNodeException snx) { System.out.println(snx); }
		catch(InterruptedException ix) {}
	}
	
	//show objects of a filter
	public void ResolveFilters()
	{
		try {
			// Looks up the filter class by name and enumerates every shadowed object of that
			// class. If the class is not found, the method ends silently.
			Class cls = Class.forName("com.syrerio.twg.engine.TWGConFilter");
			Enumeration enumeration = TWGConObject.AllObjects(cls);
			while(enumeration.hasMoreElements())
			{
				TWGConFilter f = (TWGConFilter)enumeration.nextElement();

				//run the filter
				ResolveFilterMembersCommand cmd = new ResolveFilterMembersCommand(f.ObjectID());
				try {
					// This send uses SendCommand, and the member list is read as soon as it
					// returns. If the send throws, the result is still read, and a null result is
					// reported as a resolve error.
					TWGConsoleServiceNode.getConsoleServiceNode().SendCommand(cmd);
				}
				catch(ServiceNodeException snx) { System.out.println(snx); }
				catch(InterruptedException ix) {}
				
				LongValueSet result = cmd.getMemberManagedObjectIDs();
				if(result != null)
					System.out.println("Filter '" + f.getName() + "' resolved to " + result);
				else
					System.out.println("Error resolving '" + f.getName() + "'");
			}
		}
		catch(java.lang.ClassNotFoundException cnfx) {}
	}
	
	//acknowledge any outstanding pop-ups
	public void AckPopups()
	{
		// The count is taken before reset empties the set, so the loop is bounded by the number of
		// pop-ups held on entry.
		long [] val = popups.GetValues();
		int cnt = popups.Length();

		popups.reset();
		for(int i = 0; i < cnt; i++)
		{
			AckPopupEventCmd ack = new AckPopupEventCmd(val[i]);
			System.out.println("Sending ack for popup id="+val[i]);
			try {
				TWGConsoleServiceNode.getConsoleServiceNode().SendCommand(ack);
			}
			catch(ServiceNodeException snx) { System.out.println(snx); }
			catch(InterruptedException ix) {}
		}
	}

	//enable/disable user shadow refresh
	public void StartUserShadowing(boolean enab)
	{
		// The flag is passed to the command to enable or disable user shadow refresh. The return
		// code is printed after SendCommand returns.
		RequestAllUserShadowsCommand cmd = new RequestAllUserShadowsCommand(enab);
		try {
			TWGConsoleServiceNode.getConsoleServiceNode().SendCommand(cmd);
			System.out.println("**Sent RequestAllUserShadowsCommand(" + enab + "), rc=" + cmd.ReturnCode());
		}
		catch(ServiceNodeException snx) { System.out.println(snx); }
		catch(InterruptedException ix) {}
	}
	
	public static void main(String[] args)
	{
		//args are host name, uid, password
		String hostname = "localhost";
		String uid = "testuser";
		String pwd = "<password>";
		Exception except = null;
		boolean init_ok = false;

		// Positional arguments override the defaults in the order host, user ID, password. Any
		// missing argument keeps its default.
		if (args.length >= 1)
			hostname = args[0];
		if (args.length >= 2)
			uid = args[1];
		if (args.length >= 3)
			pwd = args[2];

		//initialize twg,
		TWGRas.initialize();
		
		//create shadow data collector and register as notifier
		TestShadow tcol = new TestShadow();
		// The listener is registered before initialization and logon, so it is in place before any
		// shadow refresh starts.
		TWGConObject.RegisterListener(tcol);
		
		try {
			//initialize the TWG services
			TWGConsoleServiceNode.initialize();
			
			String [] links = TWGConsoleServiceNode.getLinkDriverNames();
			for(int i = 0; i < links.length; i++)
			{
				System.out.println("link driver "+i+"='"+links[i]+"'");
			}
			
			// Exit code 1 means no link drivers were found.
			if(links.length == 0)
			{
				System.out.println("No link drivers");
				System.exit(1);
			}

			//logon to TWG Server
			TWGConsoleServiceNode.logonToServer(hostname, uid, pwd, 0);
		}
		catch(TWGGatewayInitException gix) { except = gix; }
		catch(TWGInitParmException ipx) { except = ipx; }
		catch(TWGLinkNotSupportedException lnsx) { except = lnsx; }
		catch(TWGBadUserIDException buidx) { except = buidx; }
		catch(TWGBadPasswordException bpwdx) { except = bpwdx; }
		catch(UnknownHostException uhx) { except = uhx; }
		catch(IOException iox) { except = iox; }
		catch(ServiceNodeException snx) { except = snx; }
		catch(InterruptedException ix) { except = ix; }
		finally {
			// Any exception caught during initialization or logon is printed, and the program
			// exits with code 2, so refresh never starts after a failed logon.
			if(except != null)
			{
				System.out.println(except);
				System.exit(2);
			}
		}
		
		System.out.println("Logon successful");
		try {
			//start a refresh cycle in TWGCon classes
			TWGConsoleServiceNode.startShadowRefresh();
			
			System.out.println("Shadow cycle started");
			// The first 15-second wait gives the refresh time to deliver its creation
			// notifications before any action uses the tracked IDs.
			Thread.sleep(15000);

			// Twenty rounds of six steps, each followed by 15 seconds, take about 20*6*15 = 1800
			// seconds, or 30 minutes, plus the time the commands take.
			for(int i = 0; i < 20; i++)
			{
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
		} catch (ServiceNodeException snx) {
			System.out.println(snx);
		} catch (InterruptedException ix) {
			System.out.println(ix);
		}

		// Reached after the loop finishes or after an exception ends it. The service node is
		// terminated and the listener is then removed.
		System.out.println("Logging off...");
		//clean up
		TWGConsoleServiceNode.terminate();
		TWGConObject.DeregisterListener(tcol);
	}
}
