package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.AddressEntryFormatException;
import com.syrerio.twg.engine.TWGDbUserTableFindFiles;
import com.syrerio.twg.engine.TWGDbUserTableFindFilesException;
import com.syrerio.twg.engine.TWGNativeAddressEntryShadow;
import com.syrerio.twg.log.TWGRas;

import java.util.ArrayList;

/**
 * The TWGInvNativeSWCollector is a TWGInvCollector class that supports the
 * native Software Inventory data collection.  The is the TWO Java class that
 * provides the interface between the native side and the TWO services.
 *
 * @see com.syrerio.twg.inventory.TWGInvCollector
 */
public class TWGInvNativeSWCollector extends TWGInvCollector
{
    // Name(s) of the class(s) that contain database table definitions
    private static final String[] databaseTableClassNames =
    {
        "com.syrerio.twg.inventory.TWGSoftwareTable"
    };

    // Global that indicates whether the native inventory should be used to
    // generate the software table data or use the pure Java implementation.
    private static boolean useNative = false;

    /**
     * Must be implemented by the TWGInvCollector class extension to return the
     * names of those class file entries that contain Database User Table  
     * definitions.
     *
     * @return Array of class file entry names.
     */
    public String[] getDatabaseTableClassNames()
    {
        // Attempt to obtain the user table class names.
        String[] userTables = null;
        // If the user-table lookup throws, only the built-in table class names are returned.
        try
        {
            userTables = TWGDbUserTableFindFiles.getUserTableClassNames();
        }
        catch (TWGDbUserTableFindFilesException utffx)
        {
            // Just return the static names defined within this class.
            return databaseTableClassNames;
        }

        // Create an array big enough to hold all the names.
        int len = databaseTableClassNames.length;
        // A null result from the lookup is treated as no user tables.
        if (userTables != null)
        {
            len += userTables.length;
        }
        String[] list = new String[len];

        // Copy the static array contents.
        System.arraycopy(databaseTableClassNames, 0, list, 0,
                databaseTableClassNames.length);

        // Copy the user table names.
        if (userTables != null)
        {
            // The user table names follow the built-in names, so the order is always built-in
            // first.
            System.arraycopy(userTables, 0, list,
                    databaseTableClassNames.length, userTables.length);
        }

        return list;
    }

    /**
     * Must be implemented by the TWGInvCollector class extension to return
     * the thread name under which collector is to run.
     *
     * @return Name of the thread
     */
    public String getCollectorThreadName()
    {
        return new String("SWNative");
    }

    /**
     * Must be implemented by the TWGInvCollector class extension to start
     * the actual data collection for the specified managed object.
     * inventoryComplete() must be called with the managed object ID when the
     * data collection has completed for the managed object.
     *
     * @param moid The managed object ID for the machine that is about to be
     *             inventoried.
     * @param className Java class name of the address entry template that is
     *                  associated with this managed object key.
     * @param addrInfo The buffer containing the address information for the
     *                 managed object.  This data must only be used if the
     *                 className identifies the associated address
     *                 entry class.
     * @param reason The reason for the inventory.
     * @param cccommand is the TWGInvCustomCollectionCommand that needs to be run,
     *                  A null command here represents for how to run the default
     *                  data collection tasks for an inventory command. 
     */
    public void startInventory(long moid, String className, byte[] addrInfo, int reason, TWGInvCustomCollectionCommand cccommand)
    {
        // Software inventory runs when there is no custom command, or when the command has no
        // table list. It also runs when the table list contains "TWG_SOFTWARE". In any other case
        // the object is marked complete with code 0 and nothing is collected.
        boolean runsoftinv = false;
        if (cccommand != null) 
        {
           ArrayList tablist = cccommand.GetTableList();
           if (tablist != null) 
           {
         	  String [] tabarr = new String[tablist.size()];
         	  tablist.toArray(tabarr);
         	  for(int i = 0; i < tabarr.length; i++)
         	  {
                if(tabarr[i].equals("TWG_SOFTWARE"))
                {
                   TWGRas.debug(16L, "Running Software Inventory");
                   runsoftinv = true;
                   break;
                }
              }  	
           }
           else
           {
             runsoftinv = true;
           }
        }
    	else 
        { 
          runsoftinv = true;
        }
        
        if(runsoftinv)
        	oldstartInventory(moid, className, addrInfo);
        else {
           TWGRas.debug(16L, "Not Running Software Inventory");
           inventoryComplete(moid, 0, System.currentTimeMillis());
        }
    }
    
    /**
     * Only TWGNativeManagedObject address entries are handled. For any other class name,
     * inventoryComplete is never called.
     */
    public void oldstartInventory(long moid, String className, byte[] addrInfo)
    {
        TWGRas.debug(16L, "Start Native SW Inventory moid="+moid+
                " class="+className);

        // Verify the class name and parse the address info properly.
        if (className.equals("com.syrerio.twg.engine." +
                             "TWGNativeManagedObject"))
        {
            // Attempt to parse the address entry data.
            TWGNativeAddressEntryShadow tmp = new TWGNativeAddressEntryShadow();
            try
            {
                if (addrInfo != null)
                {
                    tmp.initAddressEntry(addrInfo, 0, addrInfo.length);
                    String ipcPath = tmp.getIPCPath();
                    TWGRas.debug(16L, "Start Native Inventory - " +
                                 "objId=" + moid + "  IPC addr=" + ipcPath);

                    // Call the method that will start the inventory through the
                    // native or the pure Java implementation.
                    if (ipcPath != null)
                    {
                        // useNative is false and is never changed here, so the pure Java session
                        // path is always used.
                        if (useNative)
                        {
                            // The moid is narrowed to an int. Values outside the int range are
                            // truncated.
                            startInventoryInternal( (int) moid, ipcPath);
                        }
                        else
                        {
                            startInventoryInternalPJ( (int) moid, ipcPath);
                        }
                    }

                    // Set inventory as complete with failure if data could not
                    // be obtained.
                    else
                    {
                        TWGRas.error(16L, "Unable to get Native " +
                                     "IPCPath info!");
                        // Reports code 3 with a time of 0 when the IPC path or the address data is
                        // missing.
                        inventoryComplete(moid, 3, 0L);
                    }
                }
                else
                {
                    TWGRas.error(16L, "Native addrInfo null!");
                    inventoryComplete(moid, 3, 0L);
                }
            }

            // Log the failure if the address entry data could not be parsed.
            catch (AddressEntryFormatException aefx)
            {
                // A parse failure is logged and the moid is completed with code 3.
                TWGRas.error(16L, "AddressEntryFormatException", aefx);
                inventoryComplete(moid, 3, 0L);
            }
        }
    }

    /**
     * Must be implemented by the TWGInvCollector class extension to
     * stop any activity for the specified managed object.
     *
     * @param objId The managed object ID for which data collection activity is
     *               to be stopped.
     */
    public void stopInventory(long objId)
    {
        TWGRas.debug(16L, "Stop Native SW Inventory - objId=" +
                     objId);
    }

    /**
     * The shutdown is called when the collector is being terminated by the
     * service.
     */
    public void shutdown()
    {
        TWGRas.debug(16L, "Shutdown Native SW Inventory");
    }
    
    
    /**
     * The session starts its work in its constructor, so no reference is kept. If construction
     * fails, the object is completed with code 1.
     */
    public void startInventoryInternalPJ(int objId, String ipcPath)
    {
    	try
        {
            new TWGInvNativeSWCollectorSession(this, objId, ipcPath);
        }
        catch (TWGInvNativeCollectorException iace)
        {
            TWGRas.error(16L, iace.toString());
            inventoryComplete(objId, 1, System.currentTimeMillis());
        }
    }

    // Declaration of the native method(s).
    public native void startInventoryInternal(int objId, String ipcPath);

}
