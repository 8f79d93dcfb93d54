/*
 * Carries a request to delete one managed object: its id, the table classes involved, the database
 * name and version, and a flag word. The two constructors differ only in whether the version and
 * name are given or left at their defaults. Both start with no flags set. Only the auto inventory
 * update bit is defined, and the signal methods set, clear and test it.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.StringValueSet;

import java.io.Serializable;

public class TWGDbDeleteManagedObjCmd
    implements Serializable
{
    public static final int TWG_DB_DELETE_MANAGEDOBJ_CMD = 0x10002;
    
    static final long serialVersionUID = 5331293582002573028L;

    private String dbVersion = "1.2";
    private String dbName = "TWGSERVER"; 

    private int managedObjId;
    private StringValueSet tableClasses;
    
    private int cmdflags = 0;
    
    private static final int CMDFLAGS_SIGNALINVUPDATE = 0x00000001;

    public TWGDbDeleteManagedObjCmd(int managed_object_id,
                                    StringValueSet table_classes)
    {
        managedObjId = managed_object_id;
        // Wraps the argument in a new StringValueSet instead of storing the caller's object.
        tableClasses = new StringValueSet(table_classes);
        cmdflags = 0;
    }
    
    public TWGDbDeleteManagedObjCmd(String version,
                                    String db,
                                    int managed_object_id,
                                    StringValueSet table_classes)
    {
        dbVersion   		= version;
        dbName      			= db;
        managedObjId		= managed_object_id;
        tableClasses		= new StringValueSet(table_classes);
        cmdflags = 0;
    }
        
    public String getVersion()
    {
        return dbVersion;
    }

    public StringValueSet getTableClasses()
    {
        return tableClasses;
    }
    public String getDbName()
    {
        return dbName;
    }
    
    public int getManagedObjId()
    {
        return managedObjId;
    }

    public void setAutoInventoryUpdateSignal(boolean do_signal)
    {
       if (do_signal)
       {
          cmdflags |= CMDFLAGS_SIGNALINVUPDATE;
       }
       else
       {
          // Masks out only bit 0x1 and leaves any other flag bits as they are.
          cmdflags &= ~CMDFLAGS_SIGNALINVUPDATE;
       }
    } // end setAutoInventoryUpdateSignal


    public boolean getAutoInventoryUpdateSignal()
    {
        return (cmdflags & CMDFLAGS_SIGNALINVUPDATE) != 0;
    } // boolean getAutoInventoryUpdateSignal



} /* class TWGDbDeleteManagedObjCmd */
