/*
 * Wraps a remote managed object together with the activation ID of its remote task, and answers
 * identity, name, state, status and agent version questions by delegating to that object.
 * getClientAddressPath resolves the object's IPC path. It picks an address-entry shadow class by
 * the object's mofoid, parses the object's address-entry bytes with it and reads the ipcpath
 * attribute. The first call uses the object supplied at construction, and each later call
 * refetches the object through a new service node and keeps the refreshed copy.
 */
package com.syrerio.twg.softwaredist;

import com.syrerio.twg.engine.AddressEntryFormatException;
import com.syrerio.twg.engine.AddressEntryShadow;
import com.syrerio.twg.engine.TWGRemoteManagedObject;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

/**
 * Simple container for the distributor endpoint object info.
 * 
 */

public class TWGSwDistMOInfo 
{	
	private long remoteTaskActivationID;
	private TWGRemoteManagedObject mo;
	/**
	 * False until the first getClientAddressPath call; after that, every call refetches the
	 * managed object before reading its address entry.
	 */
	private boolean ipcAddrBeenRequested = false;
		
	public TWGSwDistMOInfo(long t, TWGRemoteManagedObject o)
	{
		remoteTaskActivationID = t;
		mo = o;
	}
	
	public long getRemoteTaskActID()
	{
		return remoteTaskActivationID;
	}
	
	public long getClientID()
	{
		return mo.getMoid();
	}
	public long getMofoid()
	{
		return mo.getMofoid();
	}

	public String getClientName()
	{
		return mo.getName();
	}

	public int getClientState()
	{
		return mo.getMoState();
	}

	public int getClientStartStatus()
	{
		return mo.getClientStatus();
	}

	public String getClientVersion()
	{
		return mo.getAgentVersion();
	}

	public String getClientAddressPath()
	{
		// first get the mofoid...
		// this gives me the shadow class
		String addressShadow = (String)TWGSwDistServer.moidAddressShadowNames.FindObject(mo.getMofoid());
		Class addressClass = null;
		AddressEntryShadow aes = null;
		try
		{
			addressClass = Class.forName(addressShadow);
		}
		catch(ClassNotFoundException cnfx)
		{
			TWGRas.error(262144L, addressShadow+" class not found.", cnfx);
			return null;
		}
		try
		{
			aes = (AddressEntryShadow)addressClass.newInstance();
		}
		catch(InstantiationException ix)
		{
			TWGRas.error(262144L,
				"MOID "+mo.getMoid()+" got Instantiation Exception on "+addressShadow, ix);
			return null;
		}
		catch(IllegalAccessException iax)
		{
			TWGRas.error(262144L,
				"MOID "+mo.getMoid()+" got Illegal Access Exception on "+addressShadow, iax);
			return null;
		}

		// get the address entry - see if we've done it before
		byte[] addressInfo;
		if(ipcAddrBeenRequested)
		{
			ServiceNode sn = null;
			try
			{
				// The service node exists only for the refetch. Failing to open it returns null,
				// while a failure to close it is logged and the refreshed address is still used.
				sn = new ServiceNode();
			}
			catch (ServiceNodeClosedException sncx)
			{
				TWGRas.error(262144L, "MOID "+mo.getMoid()+" resuming? Unable to get IPC path.", sncx);
				return null;
			}
			catch (BadServiceNodeImplException bsnix)
			{
				TWGRas.error(262144L, "MOID "+mo.getMoid()+" resuming? Unable to get IPC path.", bsnix);
				return null;
			}
			catch (ServiceNodeException snx)
			{
				TWGRas.error(262144L, "MOID "+mo.getMoid()+" resuming? Unable to get IPC path.", snx);
				return null;
			}

			// refresh the managed object before reading its address entry again
			mo = TWGRemoteTaskManager.getRemoteManagedObject(sn,mo.getMoid());
			addressInfo = mo.getAddressEntryRecord();
			try
			{
				sn.Close();
			}
			catch (ServiceNodeException snx)
			{
				TWGRas.error(262144L, "MOID "+mo.getMoid()+" resuming? Exception closing SN.", snx);
			}
		}
		else
		{
			addressInfo = mo.getAddressEntryRecord();
			ipcAddrBeenRequested = true;
		}
		try
		{
			// The whole byte record, from offset 0 to its length, is parsed, and a format error
			// makes the method return null.
			aes.initAddressEntry(addressInfo,0,addressInfo.length);
		}
		catch(AddressEntryFormatException aefx)
		{
			TWGRas.error(262144L,
				"MOID "+mo.getMoid()+" got Addr. Entry Fmt. Exception.", aefx);
			return null;
		}
		return aes.getAddressAttribute("ipcpath");
	}
}
