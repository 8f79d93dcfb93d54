/*
 * Represents an RMON device as an SNMP device subclass that adds no fields of its own. Its only
 * persisted data is a version stamp. saveData stores the SNMP data first, then an int
 * CLASS_VERSION under CLASSNAME. restoreData restores the SNMP data first; in the non-final stage
 * it reads that int back and fails on a mismatch, and in the final stage it only logs.
 */
package com.syrerio.twg.rmon;

import com.syrerio.twg.engine.TWGByteArrayInputStream;
import com.syrerio.twg.engine.TWGByteArrayOutputStream;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGPersistentObjectDictionary;
import com.syrerio.twg.engine.TWGPersistentObjectRestoreException;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.snmp.TWGSNMPDevice;

public class TWGRMONDevice extends TWGSNMPDevice
{
	/**
	 * Dictionary key under which this class's data is saved and restored; both methods must use
	 * the same key.
	 */
	private static final String CLASSNAME = "com.syrerio.twg.rmon.TWGRMONDevice";
	/**
	 * Changing this value makes records saved with the old value fail to restore.
	 */
	private static final int CLASS_VERSION = 1;


	public TWGRMONDevice(String Address, String Context, int SubNet)
	{
		super(Address, Context, SubNet);
	} // end TWGRMONDevice(String,String,Int)


	public TWGRMONDevice()
	{
	} // end TWGRMONDevice()


	protected void copyTo(TWGManagedObject to)
	{
		super.copyTo(to);

		if(to instanceof TWGRMONDevice)
		{
		}
	}

	protected static int GetRMONDeviceID(String Address)
	{
		return TWGSNMPDevice.GetSNMPDeviceID(Address);
	} // end GetRMONDeviceID(String)


	/**
	 * Casts whatever device the ID maps to, so an ID belonging to a device of another class raises
	 * ClassCastException.
	 */
	public static TWGRMONDevice GetRMONDeviceFromID(long ID)
	{
		return (TWGRMONDevice)GetDeviceFromID(ID);
	} // end GetRMONDeviceFromID(long)


	/* JavaTM Persistent Object API data saver, if necessary */
	protected void saveData(TWGPersistentObjectDictionary MODictionary)
		throws TWGPersistentObjectSaveException
	{
		// Save any TWGSNMPDevice data
		super.saveData(MODictionary);

		// Save ourselves
		TWGByteArrayOutputStream DataStream = new TWGByteArrayOutputStream();
		DataStream.writeInt(CLASS_VERSION);
		MODictionary.put(CLASSNAME,DataStream.toByteArray());
	} // end saveData(TWGPersistentObjectDictionary)


	/* JavaTM Persistent Object API data restoration, if necessary */
	protected void restoreData(	TWGPersistentObjectDictionary MODictionary,
								boolean FinalStage)
		throws TWGPersistentObjectRestoreException
	{
		// Restore any TWGSNMPDevice data
		super.restoreData(MODictionary,FinalStage);

		// Reading the version from the byte stream happens only in the non-final stage; the final
		// stage, run after that, only logs the restored ID and address.
		if (FinalStage == false)
		{
			// Restore ourselves
			TWGByteArrayInputStream DataStream =
					new TWGByteArrayInputStream(MODictionary.get(CLASSNAME));
			int VerTest = DataStream.readInt();
			if (VerTest != CLASS_VERSION)
			{
				TWGRas.entryExit(4096L,"RMON Device Restore failed - Invalid TWGSNMPDevice Class Version");
				throw new TWGPersistentObjectRestoreException();
			}
		}
		else
		{
			TWGRas.entryExit(4096L,
							"RMON Device Restored: "+GetDeviceID()+" Address: "+GetAddress());
		}
	} // end restoreData(TWGPersistentObjectDictionary,boolean);
	
} // end TWGRMONDevice
