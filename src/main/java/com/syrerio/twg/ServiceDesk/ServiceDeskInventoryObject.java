package com.syrerio.twg.ServiceDesk;

import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.engine.TWGDatabaseQuery;
import com.syrerio.twg.engine.TWGDbException;
import com.syrerio.twg.engine.TWGDbNoMoreRowException;
import com.syrerio.twg.engine.TWGDbQueryNotFoundException;
import com.syrerio.twg.engine.TWGDbQueryParms;
import com.syrerio.twg.engine.TWGDbQueryResults;
import com.syrerio.twg.engine.TWGDbResultSet;
import com.syrerio.twg.engine.TWGDbResultSetMetaData;
import com.syrerio.twg.engine.TWGDbRow;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGNativeManagedObject;
import com.syrerio.twg.engine.TWGObject;
import com.syrerio.twg.engine.TWGObjectDestroyException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CompUnicodeString;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGDouble;
import com.syrerio.twg.libs.TWGFloat;
import com.syrerio.twg.libs.TWGInteger;
import com.syrerio.twg.libs.TWGLong;
import com.syrerio.twg.libs.TWGShort;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGRas;

import java.sql.Types;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 *   
 * ServiceDeskInventoryObject class that handles the moid runnable thread migrated to the service desk. This object stores the service desk queue, and column
 * names that are to be migrated for each moid for that server. 
 * This object will be used to get the actual data for a list of moids.
 */
class ServiceDeskInventoryObject extends ServiceDeskObject implements Runnable   {
	
    /* Logical name of destination queue. */
    private String server_name;
    
    /* Column names to migrate for the queue/server. */
    private String[] table_column = null;
	private StringValueSet tableList = null;
    
    /* List of live moid's left to be migrated on this queue. */
    private Vector moids;
    
    /* List of migrated moids. ( live server ) */
    private LongValueSet pending;
    
    /* List of deleted moids left to be migrated on this queue. */
    private LongKeyTable deleted;
    
    /* Thread object for this runnable object. */
    private Thread thread;
    
    /* Server is live or not. */
    private boolean offline;
    
    /* Migration in progress for this queue. */
    private boolean in_progress;
    
    /* Represents a TWG database query object. */
    private long dbQueryId;
    
    /* List of class that are desired for migration. */     
    private String[] classTypes;
    
    /**  Class objects for the class types that are desired for migration. */
    private Vector classObjects;
    
    /* Userid used to create ServiceDesk inventory object. */
    private String userid;
    
    /* This server is paused, that is, leave inventory objects in list to be picked up later. */
    private boolean paused;
    
    /* Time to wait for command response for an inventory migration command. */
    private int commandTimeout;

	private Vector inventoryDataChanged;
    
    /* Inventory objects keyed by server name. */
    private static Hashtable inv_objs = new Hashtable();
    
    private final static int currentVersion = 1;
    
    /** Constructors
     * 
     */
    public ServiceDeskInventoryObject()
    {
    	table_column = null;
    	moids = new Vector();
    	pending = new LongValueSet();
    	deleted = new LongKeyTable();
    	thread = null;
    	offline = false;
    	in_progress = false;
    	dbQueryId = -1;
    	classTypes = null;
    	classObjects = null;
    	userid = null;
    	paused = false;
    	commandTimeout = 15*1000;
    	inventoryDataChanged = new Vector();
    }
    
    /**
    *
    * Constructor.  Creates the inventory object for the given server, registers it and saves it.
    * 
    */
    public ServiceDeskInventoryObject(String server_name) {
        TWGRas.debug(1073741824L, "Creating new ServiceDeskInventoryObject ...");
        this.server_name = server_name;
        table_column = null;
        moids = new Vector();
        pending = new LongValueSet();
        deleted = new LongKeyTable();
        thread = null;
        offline = false;
        in_progress = false;
        dbQueryId = -1;
        classTypes = null;
        classObjects = null;
        userid = null;
        paused = false;
        commandTimeout = 15*1000;
        inventoryDataChanged = new Vector();
        // Registering here lets Find return the object by server name before it is saved.
        inv_objs.put(server_name,this);
        save();
    }
    
    /** Retrieve object of interest
     * 
     * @param server_name Server name to find 
     * @return ServiceDeskInventoryObject if server name found, null otherwise.
     */
    public static ServiceDeskInventoryObject Find(String server_name)
    {
        return (ServiceDeskInventoryObject)inv_objs.get(server_name);
    }
    
    /* Destory this object and it's entries in all server object tables.
     * @see com.syrerio.twg.ServiceDesk.ServiceDeskObject#destroy()
     */
    public void destroy() {
        TWGRas.debug(1073741824L, "ServiceDeskActivation.destroy");
        inv_objs.remove(server_name);
        deleteDatabaseQuery(dbQueryId);
        
        server_name = null;
        table_column = null;
        moids = null;
        pending = null;
        deleted = null;
        thread = null;
        classTypes = null;
        classObjects = null;
        inventoryDataChanged = null;
        super.destroy();
    }
    
    /* Return queue/server name.
     * 
     * 
     * @return The logical name of the queue/server.
     */
    public String getServerName() {
        return server_name;
    }
    
    /* Return all column names that we are migrating. 
     * 
     * @return All database/table name and column names that are to migrate.
     */
    public String[] getTableColumnNames()
    {
        return table_column;
    }
   
    public StringValueSet getTables() {
  	  return tableList;
    }
    
	public boolean isQueryDependentOn(StringValueSet tables)
	{
		TWGRas.entry(1073741824L, "isQueryDependantOn");
		TWGRas.debug(1073741824L, " tables is "+tables.toString());
		TWGRas.debug(1073741824L, " tableList is "+tableList.toString());
		boolean rc = false;
		// The result is true when any table in the given set is also used by this object's
		// columns.
		StringValueSet temp = StringValueSet.Intersect(tables, tableList);
		TWGRas.debug(1073741824L, "The dependent tables are "+temp.toString());
		if(temp.Length()>0)
		    rc = true;
		TWGRas.exit(1073741824L, "isQueryDependantOn " + rc);
		return rc;
	}
    
    /* Return the class/object types we are to migrate.
     * 
     * @return All of types of objects ( class/object ) to be migrated.
     */
    public String[] getClassTypes()
    {
        return classTypes;
    }
    
    /* Return all moids assigned to the queue/server object.
     * 
     * @return All of moids that need their inventory to be migrated for this queue.
     */
    public Vector getObjectIDs()
    {
        return moids;
    }
    
    /* Return all deleted moids assigned to the queue/server object.
     * 
     * @return All of moids that need their delete inventory to be migrated for this queue.
     */
    public LongKeyTable getDeletedObjectIDs()
    {
        return deleted;
    }
    
    /* Return all pending moids for this server object.
     * 
     * @return All of moids already migrated and waiting for delete inventory processing of changed inventory.
     */
    public LongValueSet getPendingObjectIDs()
    {
        return pending;
    }
    
    /* Return user id used for creating this queue/server object.
     * 
     * @return Userid of the one who created this object.
     */
    public String getUser()
    {
        return userid;
    }
    
    public int getCommandTimeout()
    {
        return commandTimeout;
    }
    
    public void setCommandTimeout(int timeout)
    {
        // Saving happens only when the value actually changes.
        if (commandTimeout != timeout)
        {
            commandTimeout = timeout;
            save();
        }
    }
    
    /* Set userid for this object.
     * 
     * @param userid Userid for the person creating this object.
     */
    public void setUser(String userid)
    {
        // A null on either side is treated as an empty string for the comparison, so null and ""
        // count as equal.
        if (userid == null)
            userid = new String();
        if (this.userid == null)
            this.userid = new String();
        if (!userid.equals(this.userid))
        {
            this.userid = userid;
            save();
        }
    }
    
    /**
     * Sets the names of managed object attributes (and table/column names) that are to be migrated to the service desk.
     * @param table_column The names of attributes (in form table.column) that are to be migrated to the service desk.
     */
    public boolean setTableColumnNames(String[] table_column)
    {
        boolean rc = true;
        // first see if we really need to do work
        boolean update = false;
        // obtain the lock
        synchronized (this) {
            // A null current list always triggers an update. The length check comes before the
            // loop so that the index never runs past this.table_column.
            if (this.table_column == null)
                update = true;
            if (!update && table_column.length != this.table_column.length)
                update = true;
            for (int i=0; i < table_column.length && !update; i++) {
                if (!table_column[i].equals(this.table_column[i]))
                    update = true;
            }
            // A missing query (-1) forces a rebuild even when the columns are unchanged;
            // executeDatabaseQuery relies on this to recreate a query that has been lost.
            if (dbQueryId == -1)
                update = true;
        }
        if (update) {
            long qid = -1;
            try {
                // When creation fails, qid stays -1, so dbQueryId becomes -1 and the next call
                // rebuilds it.
                qid = createDatabaseQuery(table_column);
            } catch (TWGDbException ex) {
                TWGRas.error(1073741824L, "Could not create database query",ex);
                rc = false;
            }
            long old_id = dbQueryId;
            // obtain the lock
            synchronized (this) {
                this.table_column = table_column;
                dbQueryId = qid;
                // The worker thread is created only once, on the first successful column setting.
                if (thread==null) {
                    thread = new Thread(this);
                    thread.start();
                }
                save();
                notifyAll();
            }
            // The old query is removed after the new id is stored, so dbQueryId never points at a
            // query that has been destroyed.
            if (old_id != -1)
                deleteDatabaseQuery(old_id);
			tableList = new StringValueSet();
			for(int i=0;i<table_column.length;i++)
			{
				// The table name is the text before the first dot. For example "A.B.C" gives "A",
				// and entries without a dot add no table.
				int index = table_column[i].indexOf(".");
				if(index!=-1)
				{
					String table = table_column[i].substring(0, index);
					tableList.unsortedInsertValue(table);
				}
			}
			tableList.sortValues();
        }
        return rc;
    }
    
    /**
     * Sets the names of managed object classes or types that are to be migrated to the service desk.
     * @param class_types The names of classes or types of managed objects that are made eligible for inventory migration to the service desk.
     */
    public boolean setClassTypes(String[] class_types)
    {
        boolean rc = true;        
        // first see if we really need to do work
        boolean update = false;
        // obtain the lock
        synchronized (this) {
            if (classTypes == null)
                update = true;
            if (!update && class_types.length != classTypes.length)
                update = true;
            for (int i=0; i < class_types.length && !update; i++) {
                if (!class_types[i].equals(classTypes[i]))
                    update = true;
            }
        }
        if (update) {
            Vector new_objs = new Vector();
            // check to be sure the classes are valid
            for (int i=0; i < class_types.length && new_objs != null; i++) {
                try {
                    Class c = Class.forName(class_types[i]);
                    new_objs.addElement(c);
                } catch (ClassNotFoundException cnfe) {
                    new_objs = null;
                    rc = false;
                }
            }
           if (new_objs != null) {
                // obtain the lock
                synchronized (this) {
                    classTypes = class_types;
                    classObjects = new_objs;
                    // add all managed objects to the list
                    TWGManagedObject oids[] = TWGManagedObject.getAllManagedObjects();
                    for(int i=0;i<oids.length;i++) {
                        // check access denied
                        if (isManagedObjectSupported(oids[i]) && !oids[i].isAccessDenied()) {
                            try {
                                Long oid = new Long(oids[i].ObjectID());
                                if(!moids.contains(oid)) {
                                    TWGRas.debug(1073741824L, "Adding moid to inventory list : "+oid);
                                    moids.addElement(oid);                                        
                                }
                            } catch (InvalidObjectIDException ioide) {
                            }
                        }
                    }
                    save();
                    notifyAll();
                }
            }
        }
        return rc;
    }

    public boolean isManagedObjectSupported(TWGObject obj)
    {
        boolean rc = false;
        if (classObjects != null) {
            for (Enumeration e=classObjects.elements();e.hasMoreElements()&&!rc;) {
                Class c = (Class)e.nextElement();
                if (c.isInstance(obj)) {
                    rc = true;
                }
            }
        }
        // The class match is checked first, and only a matching object needs the availability
        // check for userid.
        if (rc) {
            try {
                LongValueSet set = new LongValueSet();
                set.InsertValue(obj.ObjectID());
                rc = ServiceDeskServer.areObjectsAvailable(userid,set);
            } catch (InvalidObjectIDException ioide) {
                rc = false;
            }
        }
        return rc;
    }
    
    public long getDatabaseQueryId()
    {
        return dbQueryId;
    }
      
    public Vector getInventoryDataChangedOIDs() {
    	// The list is rebuilt on demand, because destroy() sets it to null.
    	if(inventoryDataChanged==null)
    		inventoryDataChanged = new Vector();    	
    	return inventoryDataChanged;
    }    
    
    /**
     * Persists this object to a table entry.
     * @return A byte[] containing the flattened version of this object's state
     */
    public byte[] flatten()
    {
        TWGRas.debug(1073741824L,"ServiceDeskInventoryObject.flatten");
        setVersion(currentVersion);
        // The fixed part covers the table_column count, the combined moid count, the deleted count
        // and the class count (4 bytes each), the 8-byte query id, the 1-byte paused flag and the
        // 4-byte timeout. Any change to the write order in this method or in restore must keep
        // this total in step.
        int len = CompUnicodeString.GetEncodedLength(server_name) + 4 + 4 + 4 + 4 + 8 + 1 + 4;        
        if (table_column != null) {
            for (int i=0; i < table_column.length; i++) {
                len += CompUnicodeString.GetEncodedLength(table_column[i]);
            }
        }
        
        if (moids != null)
            len += (moids.size()*8);
        if (pending != null)
            len += (pending.Length()*8);
        if (deleted != null && deleted.Count() > 0) {
            long[] d = deleted.GetAllKeys();
            for (int i=0; i < d.length; i++) {
                String s = (String)deleted.FindObject(d[i]);
                len += 8;
                len += CompUnicodeString.GetEncodedLength(s);
            }
        }
        
        if (classTypes != null) {
            for (int i=0; i < classTypes.length; i++)
                len += CompUnicodeString.GetEncodedLength(classTypes[i]);
        }
        
        // userid is filled in here as a side effect, because WriteCompUnicode below needs a
        // non-null string.
        if (userid == null)
            userid = new String();
        len += CompUnicodeString.GetEncodedLength(userid);
        
        IntelByteBuffer buf = new IntelByteBuffer(len);
        buf.WriteCompUnicode(server_name);
        if (table_column == null)
            buf.WriteLONG(0);
        else {
            buf.WriteLONG(table_column.length);
            for (int i=0; i < table_column.length; i++) {
                buf.WriteCompUnicode(table_column[i]);
            }
        }
        int msize = 0;
        if (moids != null)
            msize += moids.size();
        if (pending != null)
            msize += pending.Length();
        // Live and pending moids are written as one list, so restore puts them all back into
        // moids. Pending entries are therefore migrated again after a restart.
        buf.WriteLONG(msize);
        if (moids != null && moids.size() > 0)
        {
            for (Enumeration e=moids.elements();e.hasMoreElements();)
            {
                Long temp = (Long)e.nextElement();
                buf.WriteLong64(temp.longValue());
            }
        }
        if (pending != null && pending.Length() > 0) {
            long[] p = pending.GetValues();
            for (int i=0; i < p.length; i++)
                buf.WriteLong64(p[i]);
        }        
        if (deleted == null || deleted.Count() == 0) {
            buf.WriteLONG(0);
        } else {
            long[] d = deleted.GetAllKeys();
            buf.WriteLONG(d.length);
            for (int i=0; i < d.length; i++) {
                String s = (String)deleted.FindObject(d[i]);
                buf.WriteLong64(d[i]);
                buf.WriteCompUnicode(s);
            }
        }
        
        buf.WriteLong64(dbQueryId);
        if (classTypes == null)
            buf.WriteLONG(0);
        else {
            buf.WriteLONG(classTypes.length);
            for (int i=0; i < classTypes.length; i++) {
                buf.WriteCompUnicode(classTypes[i]);
            }
        }
        buf.WriteCompUnicode(userid);
        if (paused)
            buf.WriteUCHAR((short)1);
        else
            buf.WriteUCHAR((short)0);
        buf.WriteLONG(commandTimeout);
        return buf.GetBuffer();
    }
    
    /**
     * Restores the persisted state of this object.
     * @param key The persistence key of this object
     * @param data The flattened state of this object
     */
    public void restore(long key, byte[] data)
    {
        // call superclass to restore its own state
        super.restore(key, data);
        TWGRas.debug(1073741824L, "ServiceDeskInventoryObject.restore");
        IntelByteBuffer buf = new IntelByteBuffer(data);
        server_name = buf.ReadCompUnicode();
        TWGRas.debug(1073741824L,"   "+server_name);
        int i = buf.ReadLONG();
        TWGRas.debug(1073741824L,"   column count = "+i);
        if (i > 0) {
            table_column = new String[i];
            for (int j=0; j < i; j++) {
                table_column[j] = buf.ReadCompUnicode();
                TWGRas.debug(1073741824L,"   "+table_column[j]);
            }
        }
        i = buf.ReadLONG();
        TWGRas.debug(1073741824L,"   pending moid count = "+i);
        while (i > 0) {
            moids.addElement(new Long(buf.ReadLong64()));
            i--;
        }
        i = buf.ReadLONG();
        TWGRas.debug(1073741824L,"   deleted moid count = "+i);
        while (i > 0) {
            long d = buf.ReadLong64();
            String s = buf.ReadCompUnicode();
            deleted.InsertObject(d,s);
            i--;
        }
        dbQueryId = buf.ReadLong64();
        TWGRas.debug(1073741824L,"   "+dbQueryId);
        i = buf.ReadLONG();
        TWGRas.debug(1073741824L,"   class count = "+i);
        if (i > 0) {
            classTypes = new String[i];
            classObjects = new Vector();
            for (int j=0; j < i; j++) {
                classTypes[j] = buf.ReadCompUnicode();
                TWGRas.debug(1073741824L,"   "+classTypes[j]);
                try {
                    // A class that fails to load is only logged, so classObjects can be shorter
                    // than classTypes. Objects of that class are then never supported.
                    Class c = Class.forName(classTypes[j]);
                    classObjects.addElement(c);
                } catch (ClassNotFoundException cnfe) {
                    TWGRas.debug(1073741824L,"   Warning: class was not found!");                    
                }
            }
        }
        userid = buf.ReadCompUnicode();
        paused = false;
        if (buf.ReadUCHAR() == (short)1)
            paused = true;
        commandTimeout = buf.ReadLONG();
        inv_objs.put(server_name,this);
        // A restored object starts offline, and its thread waits until setOffline(false) is
        // called.
        offline = true;
		tableList = new StringValueSet();
		for(int j=0;table_column != null && j<table_column.length;j++)
		{
			int index = table_column[j].indexOf(".");
			if(index!=-1)
			{
				String table = table_column[j].substring(0, index);
				tableList.unsortedInsertValue(table);
			}
		}
		tableList.sortValues();
		// The thread is started only when columns were restored, because run() waits forever while
		// table_column is null.
		if (table_column != null) {
            thread = new Thread(this);
            thread.start();
        }
    }

    public static Vector getAllInventoryObjects()
    {
        Vector v = new Vector();
        for(Enumeration e=inv_objs.elements();e.hasMoreElements();)
            v.addElement(e.nextElement());
        return v;
    }
    
    /**
     * Starts migrating inventory to the service desk for managed objects of the given classes or types.
     * @param class_types The names of classes or types of managed objects that are made eligible for inventory migration to the service desk.
     */
    public void startDataMigration(String[] class_types)
    {
        setClassTypes(class_types);
    }
    
    public void stopDataMigration()
    {
        // destroy() sets server_name to null; notifyAll then wakes the thread so that its loop can
        // end.
        destroy();
        synchronized (this) {
            notifyAll();
        }        
    }

    public static String getObjectUniqueID(TWGManagedObject obj)
    {
        String unique_id = new String();
        if (obj instanceof TWGNativeManagedObject)
        {
            TWGNativeManagedObject nmo = (TWGNativeManagedObject)obj;
            long uid = nmo.UniqueID();
            unique_id = Long.toHexString(uid);
            // The hex id is left-padded with zeros to 16 digits. For example uid 0x1A gives
            // "000000000000001a". Objects that are not native get an empty string.
            while (unique_id.length() < 16)
                unique_id = "0"+unique_id;
        }
        TWGRas.debug(1073741824L," unique_id = "+unique_id);
        return unique_id;
    }
    
    /* Runnable thread for this queue/server object.  This manages the migrating of inventory objects.
     * 
     */
    public void run() 
    {
        while (server_name != null)
        {
            // The thread waits whenever it cannot send. Every setter that clears one of these
            // conditions must call notifyAll, or the thread stays blocked.
            if (offline || paused || in_progress || (moids.size() == 0&&deleted.Count() == 0) || table_column == null) 
            {
                synchronized (this) {
                    try {
                        if (server_name != null && (offline || paused || in_progress || (moids.size() == 0&&deleted.Count() == 0) || table_column == null))
                            this.wait();
                    } catch (InterruptedException ie) {
                    }
                }
            }
            else
            {
                // Only one command is outstanding at a time. in_progress is cleared either by the
                // completion callbacks or below, when no command is sent.
                in_progress = true;
                
                Command cmd = null;
                
                // Deletes are sent before any live inventory. Only the first key is handled per
                // pass, and it stays in the table until deleteCompleted succeeds.
                if (deleted.Count() > 0)
                {
                    long d[] = deleted.GetAllKeys();
                    long oid = d[0];
                    String unique_id = (String)deleted.FindObject(oid);
                    TWGRas.debug(1073741824L,"Sending delete inventory for : "+oid);
                    cmd = new Command(ServiceDeskConstants.DELETE_INVENTORY_RESULTS);
                    cmd.SetDestinationAddress(server_name);
                    ServiceDeskUtil.addLongToCommand(cmd,oid);
                    ServiceDeskUtil.addStringToCommand(cmd,unique_id);
                }
                else
                {
                    Long moid = (Long)moids.firstElement();
                    TWGObject mo = TWGObject.FindObject(moid.longValue());
                    // An object deleted since it was queued is dropped here without sending
                    // anything. The next pass of the loop picks the next moid.
                    if (mo.isDeleted()) {
                        synchronized (this) {
                            moids.removeElement(moid);
                        }
                    } 
                    else
                    {                    
                        String unique_id = getObjectUniqueID((TWGManagedObject)mo);
                        try {
                            cmd = this.executeDatabaseQuery(moid.longValue(),unique_id); 
                            cmd.SetDestinationAddress(server_name);
                            if(cmd.NumInputParms()>2) { // data values were added after the oid and unique id
                                TWGRas.debug(1073741824L,"Sending inventory for : "+moid);
                            } else { // only the oid and unique id - nothing to send
                                TWGRas.debug(1073741824L,"No inventory for : "+moid);
                                cmd = null;
                                synchronized (this) {
                                    moids.removeElement(moid);
                                    pending.InsertValue(moid.longValue());
                                }
                            }
                        } catch(TWGDbException ex){
                            TWGRas.error(1073741824L,"Database query failed for : "+moid,ex);
                            cmd = null;
                            synchronized (this) {
                                try {
                                    this.wait(commandTimeout);
                                } catch (InterruptedException ie) {
                                }
                            }
                        }
                    }
                }

                // check to be sure we were not destroyed
                if (server_name == null) {
                    cmd = null;
                }
                
                if (cmd != null)
                {
                    cmd.SetTimeOut(commandTimeout);
                    ServiceDeskServer.getServiceDeskServer();
                    ServiceDeskServer.sendAsynchCommand(cmd);
                }
                else
                    in_progress = false;
            }
        }
    }
    
    public void migrationCompleted(Command cmd)
    {
        // On failure the moid stays queued and is sent again on the next pass.
        if (cmd.ReturnCode() == 0)
        {
            IntelByteBuffer b = new IntelByteBuffer(cmd.InputParm(0));
            long oid = b.ReadLong64();
            TWGRas.debug(1073741824L,"Removing moid from inventory list : "+oid);
            synchronized (this) {                
                // The Long is matched by value, so an oid that is no longer in the list is ignored
                // quietly.
                moids.removeElement(new Long(oid));
                save();
                in_progress = false;
                notifyAll();                
            }            
        }
        else {
            TWGRas.debug(1073741824L,"migration failed - notify all");
            synchronized (this) {
                in_progress = false;
                notifyAll();                
            }            
        }        
    }
    
    public void deleteCompleted(Command cmd)
    {
        if (cmd.ReturnCode() == 0)
        {
            IntelByteBuffer b = new IntelByteBuffer(cmd.InputParm(0));
            long oid = b.ReadLong64();
            TWGRas.debug(1073741824L,"Removing moid from delete list : "+oid);
            synchronized (this) {                
                deleted.RemoveObject(oid);
                save();
                in_progress = false;
                notifyAll();                
            }            
        }
        else {
            synchronized (this) {
                in_progress = false;
                notifyAll();                
            }            
        }        
    }

    public boolean getOffline()
    {
        return offline;
    }

    public void setOffline(boolean status)
    {
        if (offline != status)
        {
            offline = status;
            if (!offline)
            {
                TWGRas.debug(1073741824L,"Server is back on line, notify all");
                synchronized (this) {
                    notifyAll();
                }                
            }
        }
    }
    
    public boolean isPaused()
    {
        return paused;
    }
    
    public boolean isInProgress()
    {
    	return in_progress;
    }
    
    public void setPaused(boolean status)
    {
        // A pause is persisted. Unpausing wakes the thread so that it can resume sending.
        if (paused != status) {
            paused = status;
            synchronized (this) {
                save();
                notifyAll();
            }                
        }
    }
    /**
    *
    * Creates a database query in order to migrate managed object data.
    * 
    * @return A TWG database query ID
    * 
    * @exception TWGDbException Indicates a problem with the database query.
    */
    public long createDatabaseQuery(String[] tableColumns) throws
                                                         TWGDbException {

        long queryId = -1;
        // Create a query to send to the Database.
        String db = "TWGSERVER";        
    	String[] tc = new String[tableColumns.length+1];
    	// LAST_UPDATE is placed ahead of the caller's columns, and addQueryResultsToCommand relies
    	// on that position.
    	tc[0] = new String("TWG_MANAGED_OBJECT.LAST_UPDATE");
    	System.arraycopy(tableColumns, 0, tc, 1, tableColumns.length);		
        TWGDbQueryParms qParms = new TWGDbQueryParms(tc,db);
        qParms.setDefault(false);
        qParms.setSavedQuery(true);
        qParms.setTranslateValues(false);
        qParms.setFormat(2);

        //now create a query object named after this server
        qParms.setQueryDisplayName("__$$SD_QUERY__."+server_name);
        qParms.setGroupName("SD_QUERY");

        TWGDatabaseQuery myQueryObject = new TWGDatabaseQuery(qParms);
        Long queryIdentification = myQueryObject.getQueryId();

        if (queryIdentification != null)
          queryId = queryIdentification.longValue();

        return queryId;
    }

    /**
    *
    * Removes a query from the Database
    * 
    * @param queryId  The TWG database Query ID to remove
    * 
    */
    public void deleteDatabaseQuery(long queryId) {
        //do lookup first to ensure that queryId does exist.
        TWGDatabaseQuery dbQueryObject = null;
        try {
            dbQueryObject = TWGDatabaseQuery.getQuery(queryId);
            //now destroy this TWGDatabaseQuery object
            try {
                dbQueryObject.Destroy();
            } catch(TWGObjectDestroyException ex){
                TWGRas.error(1073741824L,"Could not destroy query "+queryId,ex);
            }
            // Besides the given id, every other query that carries this server's display name is
            // destroyed as well.
            Enumeration dbQueries = TWGDatabaseQuery.getQueryObjects();
            TWGDatabaseQuery dbQuery = null;
            // remove all queries created by this object
            while (dbQueries.hasMoreElements())
            {
                dbQuery = (TWGDatabaseQuery)dbQueries.nextElement();
                if (dbQuery.getQueryDisplayName().equals("__$$SD_QUERY__."+server_name)){
                    try {
                        dbQuery.Destroy();
                    } catch(TWGObjectDestroyException ex){
                        TWGRas.error(1073741824L,"Could not destroy query ",ex);
                    }
                }
            }

        } catch(TWGDbQueryNotFoundException ex){
            TWGRas.error(1073741824L,"Could find database query "+queryId,ex);
        }    
    }

    /**
    *
    * Executes a database query to migrate managed object data.
    * 
    * @param moid TWGObject ID of the managed object involved.
    * @return A Command ready for migration to the service desk
    * 
    * @exception TWGDbException Indicates a problem with the database query.
    */
    public Command executeDatabaseQuery(long moid, String mo_unique_id) throws 
                                                                 TWGDbException {

        TWGRas.entry(1073741824L," Execute query - "+dbQueryId);

        // Think of a query as a view of the database tables.
        // TWGDbResultSet is like a cache of the data returned from the database
        TWGDatabaseQuery queryObject = null;
        try {
            queryObject = TWGDatabaseQuery.getQuery(dbQueryId);
        } catch (TWGDbQueryNotFoundException ex1)
        {
            TWGRas.debug(1073741824L,"Database query "+dbQueryId+" not found, recreate it");
            // Resetting the id to -1 makes setTableColumnNames rebuild the query and store the new
            // id, which the lookup below then uses.
            dbQueryId = -1;
            setTableColumnNames(getTableColumnNames());

            try {
                queryObject = TWGDatabaseQuery.getQuery(dbQueryId);
            } catch (TWGDbQueryNotFoundException ex)
            {
                TWGRas.debug(1073741824L,"Recreating Database query failed ");
                throw ex;
            }
        }

        Command cmd = new Command(ServiceDeskConstants.INVENTORY_RESULTS);
        ServiceDeskUtil.addLongToCommand(cmd,moid);
        ServiceDeskUtil.addStringToCommand(cmd,mo_unique_id);

        // Run the query for this managed object only.
        LongValueSet targetSet = new LongValueSet();
        targetSet.InsertValue(moid);
        Vect reportResultSet = new Vect();

        //results for this TWGManagedObject ID
        TWGDbQueryResults dbQueryResults = new TWGDbQueryResults();

        TWGDbResultSet trss = new TWGDbResultSet(dbQueryId);
        int queryFormat = queryObject.getFormat();

        Locale loc = Locale.getDefault();
        queryObject.run(trss, reportResultSet, targetSet, loc);
       
        dbQueryResults.setQueryFormat(queryFormat);

        switch (queryFormat)
        {
        case 1:
          dbQueryResults.setResultSet(trss);
          dbQueryResults.setQueryId(dbQueryId);
          break;
        case 2:
          dbQueryResults.setReportResultSet(reportResultSet);
          dbQueryResults.setQueryId(dbQueryId);
          break;
        default:break;
        }

        //if we get some database query data returned for this singular target set
        if (dbQueryResults != null)
        {
            addQueryResultsToCommand(dbQueryResults,cmd);
        } 
        return cmd;
    }

    private void addQueryResultsToCommand(TWGDbQueryResults dbQueryResults, Command cmd) throws TWGDbException {
        // TWGDbResultSet for a database table that has data.
        TWGDbResultSet dbResultSet = dbQueryResults.getResultSet();

        int columnCount = dbResultSet.getColumnCount();
        int rowCount = dbResultSet.getNumOfRows();

        ColumnDataValues colValues = new ColumnDataValues(columnCount); 

        // TWGDbResultSetMetaData holds table and column names.
        TWGDbResultSetMetaData trsmd = dbResultSet.getMetaData();

        // Save the column meta data so that we can make up
        // managed object attibutes/DataValues
        for (int col = 1; col <= trsmd.getColumnCount(); col++)
        {
            String tableColumnName = trsmd.getTableTokenName(col)+"."+trsmd.getColumnToken(col);
            colValues.setColumnName(tableColumnName, col-1);
        }

        // Gather data for each column of each row of a result set
        // Crerate DataValues for each row of each column in a result set
        for (int row = 1; row <= rowCount; row++) {

            try {
                TWGDbRow dbRow = dbResultSet.getRow(row);
                for (int col = 1; col <= columnCount; col++) {
                    Object columnValue = dbRow.getValueAt(col);
                    switch (trsmd.getColumnType(col)) {
                       case Types.SMALLINT:
                      {
                          Short iValue = (Short)columnValue;
                          // Each type's maximum value is treated as an empty database value and
                          // skipped, so a column can end up with fewer data values than there are
                          // rows.
                          if (iValue.shortValue() != Short.MAX_VALUE)
                            colValues.addDataValue(new TWGShort(iValue.shortValue()),col-1);
                          break;
                      }
                      
                       case Types.INTEGER:
                       {
                          Integer iValue = (Integer)columnValue;
                          if (iValue.intValue() != Integer.MAX_VALUE)
                            colValues.addDataValue(new TWGInteger(iValue.intValue()),col-1);
                          break;
                       }
                      
                       case Types.VARCHAR:
                       case Types.CHAR:{
                          String iValue = (String)columnValue;
                          if (!iValue.equals("\uffff")) {
                              colValues.addDataValue(new TWGString(iValue),col-1);
                          }
                          break;
                       }
                      
                       case Types.DATE:
                       case 101:
                       {
                         Long iValue = (Long)columnValue;
                          if (iValue.longValue() != Long.MAX_VALUE) {
                              colValues.addDataValue(new TWGLong(iValue.longValue()),col-1);
                          }
                          break;
                       }
                      
                        case Types.REAL:
                        {
                           Float iValue = (Float)columnValue;
                            if (iValue.floatValue() != Float.MAX_VALUE) {   
                                colValues.addDataValue(new TWGFloat(iValue.floatValue()),col-1);
                            }
                           break;
                        }
                        
                        case Types.DOUBLE:
                        {
                            Double iValue = (Double)columnValue;
                             if (iValue.doubleValue() != Double.MAX_VALUE)  {            
                                colValues.addDataValue(new TWGDouble(iValue.doubleValue()),col-1);
                            }
                            break;
                        }
                        
                       // Column types not listed here are sent as the literal string "Error"
                       // rather than dropped, so every row still adds a value to this column.
                       default: {
                           colValues.addDataValue(new TWGString("Error"),col-1);
                       }
                    }
                } 
            } catch (TWGDbNoMoreRowException ex) {
                TWGRas.debug(1073741824L, "TWGDbNoMoreRowException");
            }
        }

        TWGRas.debug(1073741824L, colValues.toString());

        // Check the last update column validity.
        long last_update = 0;
        // Index 2 holds the LAST_UPDATE values: createDatabaseQuery puts that column first, and
        // the query results seem to lead with two further columns, so user columns start at 3. If
        // the query layout changes, this index and the loop start below must move together.
        DataValue dValues[] = colValues.getDataValues(2);

        //for these database attributes, the actual values are a last updated time
        if (dValues != null && dValues.length > 0) {
            TWGLong twgl = (TWGLong)dValues[0];
            last_update = twgl.getValue();
        }

        // A zero last-update time means the object has no inventory, so no data values are added
        // and the command keeps only the oid and unique id. run() then sees two input parms and
        // moves the moid to pending without sending anything.
        if (last_update != 0) {       
            //  Add the column names and values to the Command 
            for (int col = 3; col < colValues.getNumberOfColumns(); col++) 
                ServiceDeskUtil.addDataValuesToCommand(cmd, colValues.getColumnName(col), colValues.getDataValues(col));
        }
    }
    
    /**
     * Each slot holds one query column's table.column name and its values from every row, in the
     * same order as the result set columns, counting from 0.
     */
    private class ColumnDataValues {

      private DataValuesList[] colDataValues;

      public ColumnDataValues(int column)
      {
        colDataValues = new DataValuesList[column];
        for (int i = 0; i < colDataValues.length; ++i)
           colDataValues[i] = new DataValuesList();
      }

      public void setColumnName(String tableColumn, int column)
      {
          colDataValues[column].setName(tableColumn);
      }

      public String getColumnName(int column)
      {
         return colDataValues[column].getName();
      }
      
      public void addDataValue(DataValue dValue, int column)
      {
          colDataValues[column].addDataValue(dValue);
      }

      public DataValue[] getDataValues(int column)
      {
          return colDataValues[column].getDataValues();
      }

      public int getNumberOfDataValues(int column)
      {
          return colDataValues[column].getNumberOfDataValues();
      }

      public int getNumberOfColumns()
      {
          return colDataValues.length;
      }

      public String toString()
      {
          String dump = "ColumnDataValues.toString\n";

          for (int i = 0; i < colDataValues.length; ++i)
             dump += colDataValues[i].toString()+"\n";

          return dump;
      }
    }

    private class DataValuesList {

      private Vector dataValueList = new Vector();
      private String name; 

      public DataValuesList()
      {
      }

      public void setName(String name)
      {
          this.name = name;
      }

      public String getName()
      {
         return name;
      }

      public void addDataValue(DataValue dValue)
      {
          dataValueList.addElement(dValue);
      }

      public DataValue[] getDataValues()
      {
          DataValue[] retDV = new DataValue[dataValueList.size()];

          for (int i = 0; i < retDV.length; ++i)
              retDV[i] = (DataValue)dataValueList.elementAt(i);

          return retDV;
      }

      public int getNumberOfDataValues()
      {
          return dataValueList.size();
      }

      public String toString()
      {
          String dump = "Name \""+name+"\", values";

          for (int i = 0; i < dataValueList.size(); ++i) {
             DataValue value = (DataValue)dataValueList.elementAt(i);
             dump += " \""+value.toString()+"\"";
          }
          return dump;
      }

    }
    
}
