package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGGetAttributeCommand;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGLong;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.log.TWGRas;

/**
 * 
 * Collect Inventory Information via CIM.
 *
 */
public class CIMOMInvCollector extends TWGInvCollector 
{
	/**
	 * Empty, so this collector declares no table classes of its own.
	 */
	private final static String databaseTableClassNames[] = 
		{
		};
        
	/**
	 Get the database table class names as supplied by the concrete
	 subclass of the Inventory Collector class.
	 @return the table class names
	 */
	public String[] getDatabaseTableClassNames()
	{
		return databaseTableClassNames;
	}
	
	/**
	 * Get the name of the Inventory thread. This should be set
	 * up by the creating class
	 * @return The collector thread name.
	 */
	public String getCollectorThreadName()
	{
		return new String("PegasusCIMInv");
	}
	
	/**
	 * Start the inventory.
	 * @param moid moid of managed object to inventory.
	 * @param className class name of the managed object
	 * @param addrInfo address information of the managed object
	 */
	public void startInventory(long moid, String className, byte addrInfo[])
	{
		TWGRas.entry(16L, 
			"CIMOMInvCollector.startInventory " +
			"Start Pegasus CIM Inventory on moid: " +
			moid);
		
		// Stays 0 if the attribute query fails or returns nonzero, which falls below the version
		// minimum and ends inventory with code 0.
		long moidVersion = 0;
		TWGStringArray hosts = null;
		
		//
		// Get moid version and hosts
		//
		String [] aids = new String [] { "MO.IPhosts", "NativeMO.agentVer" };
		
		TWGGetAttributeCommand cmd = new TWGGetAttributeCommand(moid, aids);
		
		cmd.SetDestinationAddress("TWGServer");

		try
		{
			ServiceNode cim_sn = new ServiceNode();
			cim_sn.SendCommand(cmd);
			if (cmd.ReturnCode() == 0L)
			{
				DataValue val = cmd.getAttributeValue(moid, "NativeMO.agentVer");
				// A missing attribute, or one that is not a TWGLong, leaves moidVersion at 0.
				if (val instanceof TWGLong)
					moidVersion = ((TWGLong)val).getValue();
				hosts = (TWGStringArray) cmd.getAttributeValue(moid, "MO.IPhosts");
			}
			// Skipped when SendCommand throws, because Close is not in a finally block.
			cim_sn.Close();
		} catch (InterruptedException ie) {
			TWGRas.error(16L, 
				"CIMOMInvCollector.startInventory " +
				"InterruptedException while getting moid attributes: " + ie);
		} catch (ServiceNodeException sne) {
			TWGRas.error(16L, 
				"CIMOMInvCollector.startInventory " +
				"ServiceNodeException while getting moid attributes: " + sne);
		}    

		//
		// CIMOM inventory needs a minimum agent version
		//
		if ( moidVersion >= 410000000L ) {
			//
			// IBM Pegasus CIMOM is only valid for a Native Managed Object.
			//
			if ( className.equals("com.syrerio.twg.engine.TWGNativeManagedObject") ) {
				//
				// moid Version is a valid native moid.
				//
				if ((hosts != null) && (hosts.getLength() > 0)) {
					//
					// Create a CIMOMInvCollectorSession for the managed object.
					// The Session will contain a list of CIMOMRequests which
					// Specify exactly which native info to get and via what 
					// association methods / class instance enumeration.
					//
					CIMOMInvCollectorSession invSession = new CIMOMInvCollectorSession(
						moid,hosts.getValue(),this);

					// A constructor never returns null, so this branch cannot run; the session
					// reports completion itself.
					if (invSession == null) {
						//
						// Unable to create a valid CIMOMInvCollectorSession
						// Log an error and finish.
						//
						TWGRas.error(16L,
							"CIMOMInvCollector.startInventory " +
							"Unable to create CIMOMInvCollectorSession" +
							" moid=" + moid);
		                    
						// Code 3 marks a failed inventory, while code 0 is used for machines that
						// are skipped on purpose.
						inventoryComplete(moid, 3, 0L);
					}
				} else {
					TWGRas.error(16L,
						"CIMOMInvCollector.startInventory " +
						"No Host associated with moid=" + moid);
		                    
					inventoryComplete(moid, 3, 0L);	
				}
			} else {
				//
				// not a native managed object.
				//
				inventoryComplete(moid, 0, 0L);
			}
		} else {
			//
			// Don't inventory this machine BUT don't die
			//
			inventoryComplete(moid, 0, 0L);
		} 
		
		TWGRas.exit(16L, 
			"CIMOMInvCollector.startInventory " +
			"Pegasus Inventory started on moid: " +
			moid);
	}
	
	/**
	 * Low Level Inventory Complete call made from an Inventory Session
	 */
	public final synchronized void CIMInventoryComplete(long moid, int returnCode, long updateTime)
	{
		// Synchronized so sessions finishing on different threads report completion one at a time.
		TWGInv.inventoryComplete(moid, returnCode, updateTime);
	}
	
	/**
	 * Stop in progress inventory.
	 *
	 *	@see #startInventory(long, String, byte[])
	 */
	public void stopInventory(long objId)
	{
		if (TWGRas.isTraceINVENTORY)
		{
			TWGRas.debug(16L, 
				"CIMOMInvCollector.stopInventory " +
				"Stop Pegasus CIM Inventory - objId=" + objId);
		}
	}
    
	/**
	 * Called when cinv is shutting down to perform and cleanup
	 * when the class is unloaded
	 */
	public void shutdown()
	{
		if (TWGRas.isTraceINVENTORY)
		{
			TWGRas.debug(16L, 
			"CIMOMInvCollector.shutdown " +
				"Shutdown Pegasus CIM Inventory");
		}
	}

}
