/*
 * Builds the inventory command that requests hardware monitor data: it is addressed to TWGInv
 * under INVENTORY_HARDWARE_MONITOR_GET_CMD, monitors are queued with AddHM, and Compress then
 * attaches each queued monitor as an output parameter.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;

import java.io.NotSerializableException;
import java.util.ArrayList;

/**
 * Obtains the hardware monitors specified from the collection 
 */
public class TWGInvHMGetCommand extends Command
{
	public static final int INVENTORY_HARDWARE_MONITOR_GET_CMD = 5592323;

	ArrayList hmlist = new ArrayList();

	public TWGInvHMGetCommand() 
	{
		super(INVENTORY_HARDWARE_MONITOR_GET_CMD);
		SetDestinationAddress("TWGInv");
		
	}
	
	public TWGInvHMGetCommand(CommandCompleteListener ccl) 
	{
		super(INVENTORY_HARDWARE_MONITOR_GET_CMD, ccl);
		SetDestinationAddress("TWGInv");
		
	}

	//************************************************************************
	//
	// AddHM - adds this hardware monitor to the list of monitors
	//
	//************************************************************************	
	public boolean AddHM(HWMonitor hwm)
	{
		return hmlist.add(hwm);
	}

	public boolean Compress() 
	{
		Object[] HMList = hmlist.toArray();
		for (int i=0;i<HMList.length;i++)
		{
			HWMonitor temp = (HWMonitor)HMList[i];
			try{
				// A monitor that fails to serialize is reported and skipped; the others are still
				// added and Compress still returns true.
				AddObjectAsOutputParm(temp);
			}catch (NotSerializableException nse){
				System.out.println("Not Serializable Exception");
			}
		} 
		return true;
	}
}
