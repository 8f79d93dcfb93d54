package com.syrerio.twg.engine;

import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;

class TestFilter implements CommandReceivedListener
{
	//our unique notify cc
	public static final int OUR_NOTIFY_CC = 0x12345678;

	public TestFilter()
	{
		super();
	}

	//Implement CommandReceivedListener
	public boolean CommandReceived(ServiceNode sn, Command cmd)
	{
		IntValueSet ids;
		System.out.println("Command received: command-code = " + cmd.CommandCode());

		//is this a Filter notification?
		if(cmd.CommandCode() == OUR_NOTIFY_CC)
		{
			// Only commands carrying OUR_NOTIFY_CC are decoded here; that code is passed to the
			// subscribe command in main, so the two values must stay equal.
			TWGFilterNotifyCmd nc = new TWGFilterNotifyCmd(cmd);
			if(nc.isDeleteNotification())
			{
				System.out.println("Filter " + nc.getFilterID() + " deleted");
			}
			else
			{
				// Each of the added, changed and removed sets may be null, and a null set is not
				// printed.
				if((ids = nc.getAddedManagedObjectIDs()) != null)
					System.out.println("MOs added to filter = " + ids);
				if((ids = nc.getChangedManagedObjectIDs()) != null)
					System.out.println("MOs changed in filter = " + ids);
				if((ids = nc.getRemovedManagedObjectIDs()) != null)
					System.out.println("MOs removed from filter = " + ids);
			}
		}
		// Returns true for every command, including ones that are not filter notifications.
		return true;
	}

	public static void main(String [] argv)
	{
		TestFilter snt = new TestFilter();
		// Stays -1 unless the filter enumeration succeeds; the subscribe step below is skipped
		// while it is -1.
		int first_filter = -1;

		//set the Local ServiceNode implementation factory
		ServiceNodeLocalImplFactory snlif = new ServiceNodeLocalImplFactory();
		// The factory is set before the ServiceNode is constructed, so the node gets the local
		// implementation.
		ServiceNode.SetServiceNodeFactory(snlif);
		try {
			ServiceNode sn = new ServiceNode("FilterTest");

			//register a listener for notifications
			sn.RegisterDefaultCommandListener(snt);
			// The listener is registered before Create() so no notification arriving right after
			// creation is missed.
			if(!sn.Create())
			{
				System.out.println("Create() failed");
				return;
			}
			//get a list of filters installed in the TWG Server
			TWGPersistentObjectEnumCommand poec = new TWGPersistentObjectEnumCommand("com.syrerio.twg.engine.TWGFilter");
			sn.SendCommand(poec);
			if(poec.ReturnCode() == 0) //get out the IntValueSet of filters
			{
				IntValueSet flts = poec.getObjectIDs();
				System.out.println("filter IDs = " + flts);

				//get id of first filter
				first_filter = flts.GetValue(0);
			}
			else //command error
			{
				System.out.println("TWGPersistentObjectEnumCommand failed, rc=" + poec.ReturnCode());
			}
			//get a list of managed objects in the TWG Server
			poec = new TWGPersistentObjectEnumCommand("com.syrerio.twg.engine.TWGManagedObject");
			sn.SendCommand(poec);
			if(poec.ReturnCode() == 0) //get out the IntValueSet of managed objects
			{
				IntValueSet moids = poec.getObjectIDs();
				System.out.println("managed object IDs = " + moids);
			}
			else //command error
			{
				System.out.println("TWGPersistentObjectEnumCommand failed, rc=" + poec.ReturnCode());
			}

			//subscribe to the first filter currently installed in TWG
			if(first_filter != -1)
			{
				//use the TWGFilterSubscribeCommand logically extended
				//interface to send the request to the TWG Server
				TWGFilterSubscribeCommand fsc = new TWGFilterSubscribeCommand(first_filter, true, false, OUR_NOTIFY_CC);
				// The subscribe carries OUR_NOTIFY_CC, and CommandReceived matches on that code.
				sn.SendCommand(fsc);
				if(fsc.ReturnCode() == 0)
				{
					System.out.println("Subscribed to filter " + first_filter);
					// The subscription stays open for 60000 ms (one minute); an interrupt only
					// ends the wait early, and the unsubscribe still runs.
					try {
						//wait 1 minute
						Thread.sleep(60000);
					}
					catch(InterruptedException ix) {}

					//now unsubscribe from the filter
					TWGFilterUnsubscribeCommand fusc = new TWGFilterUnsubscribeCommand(first_filter);
					sn.SendCommand(fusc);
					if(fusc.ReturnCode() != 0)
						System.out.println("TWGFilterUnsubscribeCommand error, rc=" + fusc.ReturnCode());
					else
						System.out.println("Unsubscribed from filter " + first_filter);
					
				}
			}
			// The node is closed before the listener is deregistered.
			sn.Close();
			//release the listener
			sn.DeregisterDefaultCommandListener();
		}
		catch(BadServiceNodeImplException snix) { System.out.println(snix); }
		catch(ServiceNodeClosedException sncx) { System.out.println(sncx); }
		catch(ServiceNodeException snx) { System.out.println(snx); }
		catch(InterruptedException ix) { System.out.println(ix); }
	}
}
