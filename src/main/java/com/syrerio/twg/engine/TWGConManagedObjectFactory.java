package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.StringValueSet;

import java.io.UTFDataFormatException;
import java.util.Hashtable;

/**
 * A Managed Object Factory (MOF) is an specification to model a particular
 * type of manager, which is the Managed Objects I from now on.
 * <P>
 */
public class TWGConManagedObjectFactory
    extends TWGConObject
{

    /**
     * Not used by the code in this class.
     */
    private static final String CLASSNAME =
                                   "com.syrerio.twg.engine.TWGConManagedObjectFactory";

    /*****************************************************************/
    private String name;
    private String accessible_desc;
    private IntValueSet taskList;
    private String m_o_classname;
    private int parent_mof;
    private IntValueSet child_mof;
    private boolean isRoot;
    private boolean discover_support;
    private boolean pingSupported;
    private boolean autoaddSupported;
    private boolean autoaddEnabled;
    private int imageSetOid;
    private TWGConManagedObjectFactory parent = null;

    /**
     * Maps managed object class names to their MOF. Entries are replaced on each update and
     * removed in Delete; a later MOF with the same class name wins.
     */
    private static Hashtable mof_by_moclass = new Hashtable();

    /**
	 * Database list operator
	 */
    String[] databaseList;

    /**
	 * Add/Edit object commands
	 */
    private String add_object_classname    = null;
    private String add_object_title;
    private String edit_object_classname   = null;

    /**
	 * Client Secure Support
	 */
    private boolean clientSecureSupport;
    private boolean autoSecureClients;

    /**
	 * Discover intervals
	 */
    private long discover_interval;
    private long pingInterval;

    /**
     * The last record that set its root flag becomes the root; no reset happens when a MOF stops
     * being root.
     */
    private static TWGConManagedObjectFactory root_mof = null;

    /*************************************************************************/

    /**
	 * Constructor.
	 *
	 * @param  oid Object ID for this instance
	 *
	 * @exception  DuplicateObjectIDException  Exception when the object ID is already in use
	 */
    public TWGConManagedObjectFactory(long oid)
	throws DuplicateObjectIDException
    {
	super(oid);
	discover_support   = false;
	clientSecureSupport= false;
	autoSecureClients  = false;
	discover_interval  = 0;
    // Zero here also means no interval when a shadow record omits the ping fields.
    pingInterval       = 0;
	autoaddSupported   = false;
	autoaddEnabled	   = false;
    }

    /*************************************************************************/

    public void Delete()
    {
    // Unregister before the superclass deletion so findByMOClass no longer returns a deleted MOF.
    if (m_o_classname!=null)
        mof_by_moclass.remove(m_o_classname);

	super.Delete();
    }

    /*************************************************************************/

    public void UpdateUsingShadowRecord(byte[] rec, int rec_off, int rec_len)
	throws TWGConObjectUpdateException
    {
	TWGByteArrayInputStream buffer =
	    new TWGByteArrayInputStream(rec, rec_off, rec_len);

	// Only version 1 is parsed; any other version leaves every field unchanged and raises no
	// error.
	int version = buffer.readInt();
	switch (version)
	    {
	    case 1:
		try
		    {
			isRoot = buffer.readBoolean();
			if (isRoot)
			    root_mof = this;

			name                  = buffer.readUTF();
			accessible_desc       = buffer.readUTF();
			m_o_classname         = buffer.readUTF();

			// Next item is imageset object id
			imageSetOid = buffer.readInt();

			// Next get the list of database tables we access
			int size = buffer.readInt();
			// A negative size throws NegativeArraySizeException, which is not caught here.
			databaseList = new String[size];
			int i;
			for (i=0;i<size;i++)
			    {
				databaseList[i] = buffer.readUTF();
			    }

			// Next is the list of accepterd tasks
			size = buffer.readInt();
			taskList = new IntValueSet(size);
			for (i=0;i<size;i++)
			    {
				taskList.InsertValue(buffer.readInt());
			    }

			// Next is our parent oid
			parent_mof = buffer.readInt();
			// Cleared so getParentMOF looks up the possibly changed parent id again.
			parent     = null;

			// Next get a list of our child mofs
			size = buffer.readInt();
			child_mof    = new IntValueSet(size);
			for (i=0;i<size;i++)
			    {
				child_mof.InsertValue(buffer.readInt());
			    }

		        // Registered before the optional trailing fields, so the MOF is findable even if
		        // they are missing.
		        if (m_o_classname!=null)
		            mof_by_moclass.put(m_o_classname,this);

			// Add and Edit commands
			try
			    {
				// The trailing groups are optional: running off the end of the buffer raises
				// ArrayIndexOutOfBoundsException, and each group falls back to its defaults. Empty
				// strings are stored as null.
				add_object_classname = buffer.readUTF();
				if (add_object_classname.length()==0)
				    {
					add_object_classname = null;
				    }
				add_object_title = buffer.readUTF();
				if (add_object_title.length()==0)
				    {
					add_object_title = null;
				    }
				edit_object_classname = buffer.readUTF();
				if (edit_object_classname.length()==0)
				    {
					edit_object_classname = null;
				    }
			    }
			catch (ArrayIndexOutOfBoundsException aioob)
			    {
				add_object_classname   = null;
				add_object_title       = null;
				edit_object_classname  = null;
			    }

			// Discover support is optional
			try
			    {
				discover_support = buffer.readBoolean();
			    }
			catch (ArrayIndexOutOfBoundsException aioob)
			    {
				discover_support = false;
			    }

            // Client Secure Support
            // Auto-secure client flag
            // Auto discover interval
			try
			    {
				// These three values share one try block, so a record cut off midway resets all of
				// them, including any already read.
				clientSecureSupport = buffer.readBoolean();
				autoSecureClients   = buffer.readBoolean();
				discover_interval   = buffer.readLong();
			    }
			catch (ArrayIndexOutOfBoundsException aioob)
			    {
				clientSecureSupport = false;
				autoSecureClients   = false;
				discover_interval   = 0;
			    }

            // Auto Ping Interval + flag whether pinging is available.
			try
			    {
				pingInterval = buffer.readLong();
				pingSupported = buffer.readBoolean();
			    }
			catch (ArrayIndexOutOfBoundsException aioob)
			    {
				pingInterval = 0;
				pingSupported = false;
			    }

            // Autoadd support flags
			try
			    {
				autoaddSupported   = buffer.readBoolean();
				autoaddEnabled     = buffer.readBoolean();
			    }
			catch (ArrayIndexOutOfBoundsException aioob)
			    {
				autoaddSupported   = false;
				autoaddEnabled	   = false;
			    }
		    }
		catch (UTFDataFormatException err)
		    {
			// A bad string in the required part aborts the update, which may be partly applied by
			// then.
			throw new TWGConObjectUpdateException
			    ("UTFDataFormatException encountered while reading shadow record", err);
		    }

		break;
	    }
    }

    /*************************************************************************/

    public String toString()
    {
	StringBuffer s = new StringBuffer(super.toString());

	s.append(", objectname='");	s.append(name); s.append("'");
	s.append(", tasks={");
	int[] tasks = taskList.GetValues();
	for (int i=0; i < tasks.length; i++)
	    {
		if (i > 0)
		    {
			s.append(", ");
		    }

		s.append(tasks[i]);
	    }

	s.append("}");
	s.append(", myOid={"); s.append(ObjectID());
	s.append(", I am root="); s.append(isRoot);
	s.append(", Parent Oid="); s.append(parent_mof);
	s.append(", Children Oids={");
	int[] child = child_mof.GetValues();
	for (int i=0; i < child.length; i++)
	    {
		if (i > 0)
		    {
			s.append(", ");
		    }

		s.append(child[i]);
	    }

	s.append("}");
	s.append(", Image Set oid="); s.append(imageSetOid);
	s.append(", discovery="); s.append(discover_support);
	s.append(", auto-add-supported="); s.append(autoaddSupported);
	s.append(", auto-add-enabled="); s.append(autoaddEnabled);
	return s.toString();
    }

    /*************************************************************************/

    public String getName()
    {
	return name;
    }

    public String getAccessibleDesc()
      {
	  return accessible_desc;
      }

    public boolean isRoot()
    {
	return(isRoot);
    }

    /*************************************************************************/

    /**
     * Find the image set to use for this MOF.  The matched 'owning' image set
     * is searched in the following order:
     * <OL>
     *  <LI>the associated image set
     *  <LI>the parent MOF's associated imaged set; and repeating this step
     *      until an image set is found
     * </OL>
     *
     * @return  Returns a <TT>TWGConImageSet</TT> associated with this MOF if
     *          found; <I>null</I> when not found
     */
    public TWGConImageSet findImageSet()
    {
	TWGConImageSet imgset = null;
	if (imageSetOid != 0)
	    {
            	imgset = (TWGConImageSet)TWGConObject.FindObject(imageSetOid);
	    }
	// A root MOF or a parent id of 0 ends the search, which keeps the walk from looping at the
	// top.
	if (imgset == null && parent_mof != 0 && !isRoot)
	    {
		TWGConManagedObjectFactory mof = getParentMOF();
		if (mof != null)
		    {
			imgset = mof.findImageSet();
		    }
	    }

	return imgset;
    }

    /*************************************************************************/

    public static TWGConManagedObjectFactory findByMOClass(String mo_cname) {
        // Returns null when no MOF has registered this class name.
        return (TWGConManagedObjectFactory)mof_by_moclass.get(mo_cname);
    }

    /*************************************************************************/

    public TWGConManagedObjectFactory getParentMOF()
    {
	// The root never resolves a parent; a failed lookup leaves parent null and is tried again on
	// the next call.
	if ((parent == null) && !isRoot)
	    {
		parent = (TWGConManagedObjectFactory)
                        TWGConObject.FindObject(parent_mof);
	    }

	return parent;
    }

    /*************************************************************************/

    public void findAllTasks(IntValueSet taskset)
    {
	if (taskList.Length() > 0)
	    {
		taskset.InsertSet(taskList);
	    }

	// Parent tasks are added after this MOF's own tasks; the walk stops at the root or at id 0.
	if (parent_mof != 0 && !isRoot)
	    {
		TWGConManagedObjectFactory mof = getParentMOF();
		if (mof != null)
		    {
			mof.findAllTasks(taskset);
		    }
	    }
    }

    /*************************************************************************/

    /**
     * Returns a StringValueSet that contains a list
     * database tables that must be queried when calculating status.
     *
     * @return  StringValueSet of database tables to be queried for Status.
     */
    public StringValueSet getDatabaseList()
    {
	return getDatabaseList(true);
    }

    /*************************************************************************/

    /**
     * Returns a StringValueSet that contains a list
     * database tables that must be queried when calculating status.
     * @param traverseParent Boolean which if <I>true</I> causes the
     *        base classes to be searched as well.
     *
     * @return  StringValueSet of database tables to be queried for Status.
     */
    public StringValueSet getDatabaseList(boolean traverseParent)
    {
	StringValueSet dbList;
	if (traverseParent)
	    {
		if (isRoot || parent_mof == 0 || getParentMOF() == null)
		    {
			dbList = new StringValueSet(databaseList, 0,
						    databaseList.length);
		    }
		else
		    {
			// Like findAllTasks, a parent id of 0 or a missing parent ends the walk above. The
			// parent's tables come first.
			dbList = getParentMOF().getDatabaseList(true);
			dbList.InsertArray(databaseList, 0, databaseList.length);
		    }
	    }
	else
	    {
		dbList = new StringValueSet(databaseList, 0,
					    databaseList.length);
	    }

	return dbList;
    }
    /*************************************************************************/

    /**
     * Returns the add object command classname.
     *
     * @return  add object command classname.
     */
    public String getAddObjectClassname()
    {
	return add_object_classname;
    }

    /*************************************************************************/

    /**
     * Returns the add object command title.
     *
     * @return  add object command title.
     */
    public String getAddObjectTitle()
    {
	return add_object_title;
    }

    /*************************************************************************/

    /**
     * Returns the edit object command classname.
     *
     * @return  edit object command classname.
     */
    public String getEditObjectClassname()
    {
	return edit_object_classname;
    }

    /*************************************************************************/

    /**
     * Discover support.
     *
     * @return <i>true</i> if this MOF supports discovery. <i>false</i> if
     *         not.
     */
    public boolean isDiscoverySupported()
    {
	return discover_support;
    }

    /**
     * CLient Secure Support
     *
     * @return <i>true</i> if the MOF supports client secure. <i>false</i>
     * otherwise.
     */
    public boolean isClientSecureSupported()
    {
	return clientSecureSupport;
    }

    /*************************************************************************/

    /**
     * Auto-secure clients
     *
     * @return <i>true</i> if clients auto secure is enabled. <i>false</i>
     * otherwise.
     */
    public boolean isAutoSecureClientsEnabled()
    {
	return autoSecureClients;
    }

    /*************************************************************************/

    /**
     * Auto-discover interval
     *
     * @return Returns auto-discover interval if value is greater than 0;
     * <I>0</I> otherwise.
     */
    public long getAutoDiscoverInterval()
    {
	return discover_interval;
    }

    /*************************************************************************/

    /**
     * Get the ping interval.
     *
     * @return a <TT>long</TT> containing the ping interval
     */
    public long getAutoPingInterval() {
        return pingInterval;
    }

    /*************************************************************************/

    /**
     * Get the is ping supported boolean
     *
     * @return a <TT>boolean</TT> containing the is ping supported boolean
     */
    public boolean isPingSupported() {
        return pingSupported;
    }
    /*************************************************************************/

    /**
     * Is autoadd available on this MOF?
     *
     * @return Returns <i>true</i> if autoadd supported. <i>false</i> otherwise.
     */
    public boolean isAutoAddSupported()
    {
	return autoaddSupported;
    }

    /*************************************************************************/

    /**
     * Is autoadd enabled on this MOF?
     *
     * @return Returns <i>true</i> if autoadd enabled. <i>false</i> otherwise.
     */
    public boolean isAutoAddEnabled()
    {
	return autoaddEnabled;
    }

}
