package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.UserIDSecurity;
import com.syrerio.twg.log.TWGRas;

/**
 *
 *	TWGTaskCategory is a descendant of TWGPersistentObject representing a customized
 *	grouping of TWGTask and other TWGTaskCategory objects.
 */
public class TWGTaskCategory extends TWGPersistentObject implements TWGConsoleSpecShadowedObject
{
	// class name string
	private static final String CLASSNAME = "com.syrerio.twg.engine.TWGTaskCategory";
	private static final String SHADOWCLASS = "com.syrerio.twg.engine.TWGConTaskCategory";

	private static final String	engineBundleName = "com.syrerio.twg.engine.EngineNLS";
	private static final String[]	DEF_TASKCAT_IMGS =
	{
		"/com/syrerio/twg/engine/images/tskctc16.gif",
		"/com/syrerio/twg/engine/images/tskcto16.gif",
		"/com/syrerio/twg/engine/images/tskctc32.gif",
		"/com/syrerio/twg/engine/images/tskcto32.gif",
	};

	// persistent data layout offsets
	private static final int	TSKCAT_PERSIST_HDRLEN = 40;

	private static final int	TSKCAT_PERSIST_HDRLEN_OFF = 0;
	private static final int	TSKCAT_PERSIST_NAME_OFF   = 4;
	private static final int	TSKCAT_PERSIST_BNDL_OFF   = 8;
	private static final int	TSKCAT_PERSIST_IMGS_OFF   = 12;
	private static final int	TSKCAT_PERSIST_ATTR_OFF   = 16;
	private static final int	TSKCAT_PERSIST_TASK_OFF   = 20;
	private static final int	TSKCAT_PERSIST_TSKS_OFF   = 24;
	private static final int	TSKCAT_PERSIST_USRS_OFF   = 28;
	private static final int	TSKCAT_PERSIST_EXEC_OFF   = 32;
	private static final int	TSKCAT_PERSIST_MENU_OFF   = 36;

	private String			catName;
	private String			nlsbundle;
	private int				imageSetID;
	private int				catAttribs;
	private int				baseTaskID;
	private IntValueSet		taskList;
	private StringValueSet	userList;
	private long			state_version;
	private int				execTaskID;
	private int				execTaskMenuMode;

	private static LongKeyTable	all_categories = new LongKeyTable();
	private static IntValueSet	supportedTasks = new IntValueSet();

	/**
	 *	Our no-parameter constructor just initializes empty task/console instances.
	 */
	public TWGTaskCategory()
	{
		catName = null;
		nlsbundle = null;
		catAttribs = 0x00000000;
		userList   = new StringValueSet();
		taskList   = new IntValueSet();

		// A value of -1 marks an unset ID or mode.
		baseTaskID = -1;
		imageSetID = -1;
		state_version = 0;
		execTaskID = -1;
		execTaskMenuMode = -1;
	}

	/**
	 *	Our private constructor used by the command handler to create new task categories.
	 *
	 *	@param  cnam  the category name
	 *	@param  bndl  the category name NLS resource bundle
	 *	@param  btsk  the unique task group ID
	 *	@param  tids  the category group contents
	 *	@param  usrs  the users for whom this category applies
	 */
	private TWGTaskCategory(String cnam, String bndl, int btsk, IntValueSet tids,
			StringValueSet usrs, int xtsk, int xtskmenumode)
	{
		super();
		if (TWGRas.isTraceTASK)
			TWGRas.entry(8192L, "TWGTaskCategory.<init>: name=" + cnam +
				", bundle=" + bndl + ", base oid=" + btsk +
				", child oids=" + tids + ", users=" + usrs + ", exec task oid=" + xtsk +
				", exec task menumode=" + xtskmenumode);

		catName    = cnam;
		nlsbundle  = bndl;
		catAttribs = 0;
		baseTaskID = btsk;
		taskList   = new IntValueSet(tids);
		userList   = new StringValueSet(usrs);
		imageSetID = -1;
		execTaskID = xtsk;
		execTaskMenuMode = xtskmenumode;

		/* if this is one of these special task categories, it gets a default
		 * category icon
		 */
		if (supportedTasks.Find(baseTaskID) >= 0)
		{
			/* find a parent default icon in the list */
			java.util.Enumeration e = all_categories.GetObjects();
			while (e.hasMoreElements() && imageSetID == -1)
			{
				TWGTaskCategory tc = (TWGTaskCategory) e.nextElement();
				if (tc.isDefault() && tc.getBaseTaskID() == btsk)
					imageSetID = tc.imageSetID;
			}
		}

		// This is the fallback when no default was found or the base task is unsupported. It uses
		// the shared engine image set, giving it the engine bundle if it has none. If that fails,
		// only an error is logged and imageSetID stays -1.
		if (imageSetID == -1)
		{
			try
			{
				TWGImageSet imgset = TWGImageSet.FindImageSet(DEF_TASKCAT_IMGS, engineBundleName);
				String rb = imgset.getResourceBundle();
				if (rb == null)
				{
					imgset.setResourceBundle(engineBundleName);
					imgset.save();
				}
				imageSetID = imgset.PersistID();
			} catch (TWGPersistentObjectSaveException tposx) {
				TWGRas.error(8192L, "TWGTaskCategory.<init>", tposx);
			} catch (InvalidObjectIDException ioidx) {
				TWGRas.error(8192L, "TWGTaskCategory.<init>", ioidx);
			}
		}
		// A new object is marked dirty and gets a fresh shadow version, so the first save and the
		// console refresh carry its state.
		setSaveRequired();
		UpdateShadowVersion();

		if (TWGRas.isTraceTASK)
			TWGRas.exit(8192L, "TWGTaskCategory.<init>");
	}

	/**
	 *	Use our Delete method to purge this object from the persistence database.
	 */
	public void Delete()
	{
		if (TWGRas.isTraceTASK)
			TWGRas.entry(8192L, "TWGTaskCategory.Delete: name=" + catName);

		// Every other category's reference to this category is dropped first, and each changed
		// category is saved.
		if (isValid())
		{
			try
			{
				removeTaskFromCategories(ObjectID());
			}
			catch (InvalidObjectIDException ioid)
			{
				TWGRas.error(4L, "TWGTaskCategory.Delete: name=" + catName, ioid);
			}
		}

		// delete execution task if any
		if (execTaskID > 0)
		{
			TWGObject obj = TWGObject.FindObject(execTaskID);
			if (obj != null && obj instanceof TWGTask)
			{
				TWGTask task = (TWGTask) obj;
				TWGTask.deleteTask(task);
			}
			execTaskID = -1;
			execTaskMenuMode = -1;
		}

		catName = null;
		nlsbundle = null;
		taskList = null;
		userList = null;
		// The fields are cleared before super.Delete; toString tolerates the null lists
		// afterwards.
		super.Delete();

		if (TWGRas.isTraceTASK)
			TWGRas.exit(8192L, "TWGTaskCategory.Delete");
	}

	/**
	 *  Static method to remove a task/category ID reference from all categories.
	 */

	public static void removeTaskFromCategories(long toid)
	{
		if (TWGRas.isTraceTASK)
			TWGRas.entry(8192L, "TWGTaskCategory.removeTaskFromCategories: toid=" + toid);

		java.util.Enumeration e = all_categories.GetObjects();
		while (e.hasMoreElements())
		{
			TWGTaskCategory gc = (TWGTaskCategory) e.nextElement();
			// Object IDs are truncated to int here, because contents sets hold int IDs.
			if (gc.removeTaskFromCategory((int) toid))
			{
				try
				{
					gc.save();

				}
				catch (TWGPersistentObjectSaveException posx)
				{
					TWGRas.error(4L, "TWGTaskCategory.removeTaskFromCategories: error saving " + gc.catName, posx);
				}
			}
		}

		if (TWGRas.isTraceTASK)
			TWGRas.exit(8192L, "TWGTaskCategory.removeTaskFromCategories");
	}

	/**
	 * Find all categories valid for a user
	 */

	public static IntValueSet FindCategoriesForUser(String usr)
	{
		IntValueSet userCats = new IntValueSet();

		java.util.Enumeration e = all_categories.GetObjects();
		while (e.hasMoreElements())
		{
			TWGTaskCategory gc = (TWGTaskCategory) e.nextElement();
			if (gc.appliesToUser(usr))
			{
				try
				{
					userCats.InsertValue((int)gc.ObjectID());
				}
				catch (InvalidObjectIDException ioidx)
				{
					TWGRas.error(4L, "TWGTaskCategory.FindCategoriesForUser: name=" + gc.catName, ioidx);
				}
			}
		}

		if (userCats.Length() > 0)
			return userCats;

		// Returns null, not an empty set, when no category applies.
		return null;
	}


	/**
	 *	Our overloaded saveData method writes this object to the persistence database.
	 *
	 *	@param  dictionary  all our data stored in this abstract dictionary representation
	 */
	protected void saveData(TWGPersistentObjectDictionary dictionary) throws TWGPersistentObjectSaveException
	{
		super.saveData(dictionary);
		byte[] buf = MakeFlatRecord();
		dictionary.put(CLASSNAME, buf);
	}

	/**
	 *	Our overloaded restoreData method reads this instance from the persistence database.
	 *
	 *	@param  dictionary  all our data stored in this abstract dictionary representation
	 */
	protected void restoreData(TWGPersistentObjectDictionary dictionary, boolean resolveObjectReferences) throws TWGPersistentObjectRestoreException
	{
		super.restoreData(dictionary, resolveObjectReferences);
		// Restore runs in two passes. The first pass (false) decodes the flat record. The second
		// pass (true) only checks that the exec task ID still names a TWGTask, and fails the
		// restore if it does not.
		if (!resolveObjectReferences)
		{
			byte[] buf = dictionary.get(CLASSNAME);
			if (buf == null)
				throw new TWGPersistentObjectRestoreException("no data");

			// each header slot holds the offset of its field's data
			int hdrlen = IntelByteBuffer.ReadLONG(buf, TSKCAT_PERSIST_HDRLEN_OFF);
			// Every header slot holds the buffer offset of its field, not the value. For example,
			// the name slot at offset 4 normally holds 40, since the name is written right after
			// the 40-byte header.
			int off = IntelByteBuffer.ReadLONG(buf, TSKCAT_PERSIST_NAME_OFF);
			catName = IntelByteBuffer.ReadCompUnicode(buf, off);
			off = IntelByteBuffer.ReadLONG(buf, TSKCAT_PERSIST_BNDL_OFF);
			// A bundle offset of 0 marks a missing bundle, because MakeFlatRecord writes 0 there
			// when nlsbundle is null. No real field can sit at offset 0, which is the header.
			if (off != 0)
				nlsbundle = IntelByteBuffer.ReadCompUnicode(buf, off);
			else
				nlsbundle = null;
			off = IntelByteBuffer.ReadLONG(buf, TSKCAT_PERSIST_IMGS_OFF);
			imageSetID = IntelByteBuffer.ReadLONG(buf, off);
			off = IntelByteBuffer.ReadLONG(buf, TSKCAT_PERSIST_ATTR_OFF);
			catAttribs = IntelByteBuffer.ReadLONG(buf, off);

			off = IntelByteBuffer.ReadLONG(buf, TSKCAT_PERSIST_TASK_OFF);
			baseTaskID = IntelByteBuffer.ReadLONG(buf, off);

			off = IntelByteBuffer.ReadLONG(buf, TSKCAT_PERSIST_TSKS_OFF);
			IntValueSet tl = IntelByteBuffer.ReadIntValueSet(buf, off);
			taskList.reset();
			taskList.InsertSet(tl);

			off = IntelByteBuffer.ReadLONG(buf, TSKCAT_PERSIST_USRS_OFF);
			StringValueSet cl = IntelByteBuffer.ReadStringValueSet(buf, off);
			// Stored user names are rewritten to lower-case fully qualified form. When that
			// changes the set, the object is marked dirty so the migrated form gets persisted.
			StringValueSet newcl = migrateUserList(cl);
			userList.reset();
			userList.InsertSet(newcl);
			if (!newcl.equals(cl))
			{
				setSaveRequired();
			}

			// Records with a shorter header have no exec task slots. Those fields then keep their
			// constructor values of -1, so such categories are not executable.
			if (hdrlen > TSKCAT_PERSIST_EXEC_OFF)
			{
				off = IntelByteBuffer.ReadLONG(buf, TSKCAT_PERSIST_EXEC_OFF);
				execTaskID = IntelByteBuffer.ReadLONG(buf, off);
			}

			if (hdrlen > TSKCAT_PERSIST_MENU_OFF)
			{
				off = IntelByteBuffer.ReadLONG(buf, TSKCAT_PERSIST_MENU_OFF);
				execTaskMenuMode = IntelByteBuffer.ReadLONG(buf, off);
			}

			// prime global list of supported task categories
			if (isDefault())
				supportedTasks.InsertValue(baseTaskID);

			UpdateShadowVersion();
		}
		else
		{
			// validate execution task if any
			if (execTaskID > 0)
			{
				TWGObject obj = TWGObject.FindObject(execTaskID);
				if (obj == null || !(obj instanceof TWGTask))
				{
					TWGRas.error(4L, "TWGTaskCategory.restoreData: invalid exec task id " + execTaskID);
					throw new TWGPersistentObjectRestoreException("invalid exec task id " + execTaskID);
				}
			}
		}
	}

	/**
	 *	Converts user names to lower-case fully qualified names.
	 *
	 *	@param  oldnames  the user names as stored
	 */
	private StringValueSet migrateUserList(StringValueSet oldnames)
	{
		StringValueSet newnames = new StringValueSet(oldnames.Length());
		for (int i = 0; i < oldnames.Length(); i++)
		{
			String symname = oldnames.GetValue(i);
			String rfcname = UserIDSecurity.getFullyQualifiedUserName(symname);
			newnames.InsertValue(rfcname.toLowerCase());
		}
		return newnames;
	}

	/**
	 *	Our MakeFlatRecord marshalls the static data for this object into the
	 *	binary format required for database access.
	 *
	 *	@return  a byte array pointing to the object record
	 */
	private byte[] MakeFlatRecord()
	{
		int len, off;

		// header plus five int fields plus the variable-length areas
		len =		TSKCAT_PERSIST_HDRLEN + (4 * 5) +
					IntelByteBuffer.GetCompUnicodeLength(catName) +
					IntelByteBuffer.GetIntValueSetLength(taskList) +
					IntelByteBuffer.GetStringValueSetLength(userList);
		if (nlsbundle != null)
			len += IntelByteBuffer.GetCompUnicodeLength(nlsbundle);

		byte[] buf = new byte[len];
		// Variable data starts right after the 40-byte header. Each header slot (HDRLEN_OFF to
		// MENU_OFF, ten 4-byte slots) gets the current offset before its field is written.
		off = TSKCAT_PERSIST_HDRLEN;

		// header length value
		IntelByteBuffer.WriteLONG(buf, off, TSKCAT_PERSIST_HDRLEN_OFF);

		// category name
		IntelByteBuffer.WriteLONG(buf, off, TSKCAT_PERSIST_NAME_OFF);
		off = IntelByteBuffer.WriteCompUnicode(buf, catName, off);

		// NLS resource bundle name (if any)
		if (nlsbundle != null)
		{
			IntelByteBuffer.WriteLONG(buf, off, TSKCAT_PERSIST_BNDL_OFF);
			off = IntelByteBuffer.WriteCompUnicode(buf, nlsbundle, off);
		}
		else
			IntelByteBuffer.WriteLONG(buf, 0, TSKCAT_PERSIST_BNDL_OFF);

		// image set object ID
		IntelByteBuffer.WriteLONG(buf, off, TSKCAT_PERSIST_IMGS_OFF);
		off = IntelByteBuffer.WriteLONG(buf, imageSetID, off);

		// category attributes
		IntelByteBuffer.WriteLONG(buf, off, TSKCAT_PERSIST_ATTR_OFF);
		off = IntelByteBuffer.WriteLONG(buf, catAttribs, off);

		// base task ID
		IntelByteBuffer.WriteLONG(buf, off, TSKCAT_PERSIST_TASK_OFF);
		off = IntelByteBuffer.WriteLONG(buf, baseTaskID, off);

		// category task list
		IntelByteBuffer.WriteLONG(buf, off, TSKCAT_PERSIST_TSKS_OFF);
		off = IntelByteBuffer.WriteIntValueSet(buf, taskList, off);

		// user list to which category applies
		IntelByteBuffer.WriteLONG(buf, off, TSKCAT_PERSIST_USRS_OFF);
		off = IntelByteBuffer.WriteStringValueSet(buf, userList, off);

		// exec task ID
		IntelByteBuffer.WriteLONG(buf, off, TSKCAT_PERSIST_EXEC_OFF);
		off = IntelByteBuffer.WriteLONG(buf, execTaskID, off);

		// exec task menu mode
		IntelByteBuffer.WriteLONG(buf, off, TSKCAT_PERSIST_MENU_OFF);
		off = IntelByteBuffer.WriteLONG(buf, execTaskMenuMode, off);

		return buf;
	}

	/**
	 *	Set the name for this category
	 */

	public void setName(String name)
	{
		if (TWGRas.isTraceTASK)
			TWGRas.entryExit(8192L, "TWGTaskCategory.setName: name=" + catName + ", new name=" + name);

		/* If the new name exactly matches the existing one,
		 * we return without changing anything.
		 */
		if (catName != null && catName.equals(name) && nlsbundle == null) return;

		if (TWGRas.isTraceTASK)
			TWGRas.debug(8192L, "TWGTaskCategory.setName: name=" + catName + ", new name=" + name);
		catName = name;
		nlsbundle = null;

		setSaveRequired();
		UpdateShadowVersion();
	}

	/**
	 *	Set the name for this category (NLS support)
	 */

	public void setName(String nameid, String namerb)
	{
		/* If the new name and bundle exactly match the existing ones,
		 * we return without changing anything.
		 */
		if (catName != null && catName.equals(nameid) && nlsbundle != null && nlsbundle.equals(namerb)) return;

		if (TWGRas.isTraceTASK)
			TWGRas.debug(8192L, "TWGTaskCategory.setName: name=" + catName + ", new name=" + nameid + ", bundle=" + namerb);
		catName = nameid;
		nlsbundle = namerb;
		setSaveRequired();
		UpdateShadowVersion();
	}

	/**
	 *	Get the name for this category
	 */

	public String getName()
	{
		return getName(java.util.Locale.getDefault());
	}

	/**
	 *	Get the name for this category (NLS resource for the specified locale)
	 */

	public String getName(java.util.Locale loc)
	{
			// catName is a resource key while a bundle is set. If the key or bundle is missing,
			// the raw key is returned.
			if (nlsbundle != null)
			{
				try
				{
					MultiLocaleBundle mlb = MultiLocaleBundle.getSharedBundle(nlsbundle);
					return mlb.getString(loc, catName);
				}
				catch (java.util.MissingResourceException mrx) { /*fallthrough*/ }
			}
		return catName;
	}

	/**
	 *	Remove a category reference to this task or category ID
	 */

	private boolean removeTaskFromCategory(int toid)
	{
		if (TWGRas.isTraceTASK)
			TWGRas.entry(8192L, "TWGTaskCategory.removeTaskFromCategory: name=" + catName + ", toid=" + toid);

		boolean removed = taskList.RemoveValue(toid);
		if (removed)
		{
			setSaveRequired();
			UpdateShadowVersion();
			TWGActiveConsole.objectUpdated(this);
		}
		if (TWGRas.isTraceTASK)
			TWGRas.exit(8192L, "TWGTaskCategory.removeTaskFromCategory: " + removed);
		return removed;
	}

	/**
	 *	Set the contents for this category
	 */

	public void setCategoryContents(IntValueSet list)
	{
		if (list == null || taskList.equals(list))
			return;

		if (TWGRas.isTraceTASK)
			TWGRas.debug(8192L, "TWGTaskCategory.setCategoryContents: name=" + catName + ", child oids=" + list);

		// recompute the contents list

		taskList.reset();
		taskList.InsertSet(list);

		setSaveRequired();
		UpdateShadowVersion();
	}

	/**
	 *	Return the contents for this category
	 */

	public IntValueSet getCategoryContents()
	{
		return new IntValueSet(taskList);
	}

	/**
	 *	Set the user list for this category
	 */

	public void setCategoryUsers(StringValueSet list)
	{
		if (list == null || userList.equals(list))
			return;

		if (TWGRas.isTraceTASK)
			TWGRas.debug(8192L, "TWGTaskCategory.setCategoryUsers: name=" + catName + ", users=" + list);

		// recompute the user list

		LongValueSet catset = new LongValueSet();
		// The set holds only this category's ID, since the console attach and detach helpers take
		// a set of objects.
		try { catset.InsertValue(ObjectID()); } catch (InvalidObjectIDException ioidx) { /* impossible */ }
		StringValueSet adds = new StringValueSet(list);
		StringValueSet dels = new StringValueSet(userList);
		boolean oldglobal = false;
		// The old wildcard state must be captured before userList is replaced below.
		if (userList.Find("*") >= 0) oldglobal = true;
		// dels becomes the old users not in the new list, and adds becomes the new users not in
		// the old list. adds is computed against the old userList, so these two steps must run
		// before the reassignment.
		dels.DifferenceSet(adds);
		adds.DifferenceSet(userList);
		userList = new StringValueSet(list);
		// Changing to a wildcard attaches the category to every console except those of users in
		// dels. Dropping a wildcard detaches it from every console except those of users in the
		// new list. Otherwise only the changed users' consoles are updated.
		if (userList.Find("*") >= 0)
			TWGActiveConsole.attachObjectsToAlmostAllConsoles(catset, dels);
		else if (oldglobal)
			TWGActiveConsole.detachObjectsFromAlmostAllConsoles(catset, list);
		else
		{
			for (int i = 0; i < dels.Length(); i++)
			{
				TWGActiveConsole.detachObjectsFromUserConsoles(catset, TWGUser.find(dels.GetValue(i)));
			}
			for (int i = 0; i < adds.Length(); i++)
			{
				TWGActiveConsole.attachObjectsToUserConsoles(catset, TWGUser.find(adds.GetValue(i)));
			}
		}
		setSaveRequired();
		UpdateShadowVersion();
	}

	/**
	 *	Return the user list for this category
	 */

	public StringValueSet getCategoryUsers()
	{
		return new StringValueSet(userList);
	}

	/**
	 *	Check if a category applies to a user
	 */

	public boolean appliesToUser(String usr)
	{
		// Only the argument is lower-cased; a match assumes stored names are already lower case,
		// as migration and the command handlers make them. A "*" entry matches every user.
		return (userList.Find("*") >= 0 || userList.Find(usr.toLowerCase()) >= 0);
	}

	/**
	 *	Set the image set for this category
	 */

	public void setImageSet(int oid)
	{
		if (oid != imageSetID)
		{
			imageSetID = oid;
			setSaveRequired();
			UpdateShadowVersion();
		}
	}

	/**
	 *	Return the image set for this category
	 */

	public int getImageSet()
	{
		return imageSetID;
	}

	/**
	 *	Return the base task ID for this category.
	 *	This returns the task this category is structured around.
	 */

	public int getBaseTaskID()
	{
		return baseTaskID;
	}

	/**
	 *  Return the executable task information.
	 */
	public int getExecutableTaskID()
	{
		return execTaskID;
	}

	public int getExecutableTaskMenuMode()
	{
		return execTaskMenuMode;
	}

	/**
	 *	Return the default attribute status
	 */

	public boolean isDefault()
	{
		// Attribute bits: 1 means default, 2 means not console deletable, 4 means not console
		// editable. Bits 2 and 4 are inverted flags.
		return (catAttribs & 0x00000001) != 0;
	}

	public boolean isExecutable()
	{
		// Exec task IDs of 0 or less, including the initial -1, mean there is no exec task.
		return (execTaskID > 0);
	}

	public boolean isConsoleDeletable()
	{
		return (catAttribs & 0x00000002) == 0;
	}

	public boolean isConsoleEditable()
	{
		return (catAttribs & 0x00000004) == 0;
	}

	public void setConsoleDeletable(boolean flg)
	{
		if (!flg)
			catAttribs |= 0x00000002;
		else
			catAttribs &= ~0x00000002;
		setSaveRequired();
		UpdateShadowVersion();
	}

	public void setConsoleEditable(boolean flg)
	{
		if (!flg)
			catAttribs |= 0x00000004;
		else
			catAttribs &= ~0x00000004;
		setSaveRequired();
		UpdateShadowVersion();
	}

	/**
	 *	Mark the current active console version
	 */

	public void UpdateShadowVersion()
	{
		// Every change takes a new global version, so consoles can detect stale shadows.
		state_version = TWGActiveConsole.nextShadowVersion();
	}

	/**
	 *	Retrieve the current shadow (Active Console) version
	 */

	public long  GetShadowVersion()
	{
		return state_version;
	}

	/**
	 *	Return the name of the shadow class this object updates in the Active Consoles.
	 *
	 *	@return  a string containing the fully-qualified classname of the shadow class
	 */
	public String GetConShadowClass()
	{
		return SHADOWCLASS;
	}

	/**
	 *	Our GetShadowRecord method creates a flat record suitable for update of the shadow
	 *	Active Console objects.
	 *
	 *	@return  a byte array containing this object's data packed and properly aligned
	 */
	public byte[] GetShadowRecord(java.util.Locale locale)
	{
		// the shadow header has no bundle slot: 36 header bytes plus five int fields
		String name = getName(locale);
		// The shadow layout has nine 4-byte header slots with no bundle slot, because the name is
		// already resolved for the locale. Its slot offsets (0 to 32) differ from the persistent
		// ones, so the two layouts must be changed together with the console shadow class.
		int len = 36 + (4 * 5) +
					IntelByteBuffer.GetCompUnicodeLength(name) +
					IntelByteBuffer.GetIntValueSetLength(taskList) +
					IntelByteBuffer.GetStringValueSetLength(userList);

		byte[] buf = new byte[len];
		int off = 36;

		// header length value
		IntelByteBuffer.WriteLONG(buf, off, 0);

		// category name
		IntelByteBuffer.WriteLONG(buf, off, 4);
		off = IntelByteBuffer.WriteCompUnicode(buf, name, off);

		// image set object ID
		IntelByteBuffer.WriteLONG(buf, off, 8);
		off = IntelByteBuffer.WriteLONG(buf, imageSetID, off);

		// category attributes
		IntelByteBuffer.WriteLONG(buf, off, 12);
		off = IntelByteBuffer.WriteLONG(buf, catAttribs, off);

		// base task ID
		IntelByteBuffer.WriteLONG(buf, off, 16);
		off = IntelByteBuffer.WriteLONG(buf, baseTaskID, off);

		// category task list
		IntelByteBuffer.WriteLONG(buf, off, 20);
		off = IntelByteBuffer.WriteIntValueSet(buf, taskList, off);

		// user list to which category applies
		IntelByteBuffer.WriteLONG(buf, off, 24);
		off = IntelByteBuffer.WriteStringValueSet(buf, userList, off);

		// exec task ID
		IntelByteBuffer.WriteLONG(buf, off, 28);
		off = IntelByteBuffer.WriteLONG(buf, execTaskID, off);

		// exec task menu mode
		IntelByteBuffer.WriteLONG(buf, off, 32);
		off = IntelByteBuffer.WriteLONG(buf, execTaskMenuMode, off);

		return buf;
	}

	/**
	 *	Our AttachObjectToConsole method records this task as a member of the Active Console.
	 */
	public void AttachObjectToConsole(TWGActiveConsole act_con)
	{
		act_con.objectAddToConsole(this);
	}

	/**
	 *	Our DetachObjectFromConsole method removes this task from the Active Console
	 *	record.
	 */
	public void DetachObjectFromConsole(TWGActiveConsole act_con)
	{
		try { act_con.objectRemoveFromConsole(ObjectID()); } catch (InvalidObjectIDException ioidx) { /* not important */ }
	}

	/**
	 *	Our DetachObjectFromAllConsoles method removes this task from ALL Active Console
	 *	records, for use during object deletion.
	 */
	public void DetachObjectFromAllConsoles()
	{
		try { TWGActiveConsole.objectRemoveFromAllConsoles(ObjectID()); } catch (InvalidObjectIDException ioidx) { /* not important */ }
	}

	/**
	 *	This static method attaches all categories valid for the specified the Active Console user.
	 */

	public static void attachAllAllowedCategories(TWGActiveConsole con)
	{
		java.util.Enumeration enumeration = all_categories.GetObjects();
		String unam = con.getUser().getName();

		while (enumeration.hasMoreElements())
		{
			TWGTaskCategory gc = (TWGTaskCategory) enumeration.nextElement();
			if (gc.appliesToUser(unam))
				gc.AttachObjectToConsole(con);
		}
	}

	/**
	 *	Our overloaded SetObjectID method adds this task to the global task database.
	 */
	public void SetObjectID(long oid) throws DuplicateObjectIDException
	{
		if (TWGRas.isTraceTASK)
			TWGRas.entry(8192L, "TWGTaskCategory.SetObjectID: name=" + catName + ", oid=" + oid);

		try
		{
			// The object is re-keyed in the global table: the entry under the old ID is removed
			// before the ID changes.
			if (isValid()) try { all_categories.RemoveObject(ObjectID()); } catch (InvalidObjectIDException ioidx) { /* impossible */ }
			super.SetObjectID(oid);
		}
		finally
		{
			if (isValid())
			{
				TWGActiveConsole.attachCategoryToAllAllowedConsoles(this);
				try
				{
					all_categories.InsertObject(ObjectID(), this);
				}
				catch (InvalidObjectIDException ioidx)
				{
					/* impossible */
				}

				TWGActiveConsole.objectUpdated(this);
			}
		}

		if (TWGRas.isTraceTASK)
			TWGRas.exit(8192L, "TWGTaskCategory.SetObjectID");
	}

	/**
	 * Handle special task category request
	 */
	public static void requestTaskCategorySupport(int bid, String all_cat_name, String task_bndl, int task_imgset)
	{
		if (TWGRas.isTraceTASK)
			TWGRas.entry(8192L, "TWGTaskCategory.requestTaskCategorySupport: bid=" + bid);

		/*
		 * Make sure we have a default engine image set.
		 */
		int defimgsetid = 0;
		try
		{
			TWGImageSet imgset = TWGImageSet.FindImageSet(DEF_TASKCAT_IMGS, engineBundleName);
			String rb = imgset.getResourceBundle();
			if (rb == null)
			{
				imgset.setResourceBundle(engineBundleName);
				imgset.save();
			}
			defimgsetid = imgset.PersistID();
		} catch (InvalidObjectIDException ioidx) { }
		  catch (TWGPersistentObjectSaveException posx) { }

		// Creates at most one default "all" category per base task ID. The ID is recorded only
		// after a successful save, so a failed save is retried on the next request.
		if (supportedTasks.Find(bid) == -1)
		{
			TWGTaskCategory ttc = new TWGTaskCategory(); // empty instance
			ttc.baseTaskID = bid;
			// The value sets bit 1 (default), bit 2 (not deletable) and bit 4 (not editable).
			ttc.catAttribs = 0x00000007; // default, not console deletable or editable
			// setName must run after the fields above, because it updates the shadow version and
			// dirty state on this instance.
			ttc.setName(all_cat_name, task_bndl);
			ttc.userList.InsertValue("*");

			if (task_imgset > 0)
				ttc.imageSetID = task_imgset;
			else
				ttc.imageSetID = defimgsetid;

			try
			{
				ttc.save();
				supportedTasks.InsertValue(bid);
			}
			catch (TWGPersistentObjectSaveException posx)
			{
				TWGRas.error(4L, "TWGTaskCategory.requestTaskCategorySupport: Error creating default all category", posx);
			}
		}

		if (TWGRas.isTraceTASK)
			TWGRas.exit(8192L, "TWGTaskCategory.requestTaskCategorySupport");
	} // requestTaskCategorySupport

	//.........................................................................

	/**
	 *	Our handleCreateTaskCategoryCmd method handles requests from an authorized
	 *	user to create a new task category.
	 *
	 *	@param  cmd  the command object encapsulating the representation of the task category
	 */
	public static void handleCreateTaskCategoryCmd(Command cmd)
	{
		if (TWGRas.isTraceTASK)
			TWGRas.entry(8192L, "TWGTaskCategory.handleCreateTaskCategoryCmd: from " + cmd.DestinationAddress());

		// Five parameters are read below; fewer than five surface as out-of-bounds and give return
		// code 2.
		if (cmd.NumInputParms() < 3)
		{
			cmd.SetReturnCode(2L);
			return;
		}

		String nam = null;
		String bndl = null;
		int basetask = -1;
		IntValueSet tsks = null;
		StringValueSet usrs = null;
		int exectask = -1;
		int exectaskmenumode = -1;

		try
		{
			// Parameter 0 holds the name, then the bundle. Parameter 1 holds the base task ID,
			// then the contents set. Parameter 2 holds the users. Parameters 3 and 4 hold the exec
			// task ID and the menu mode.
			IntelByteBuffer iBB = new IntelByteBuffer(cmd.InputParm(0));
			nam = iBB.ReadCompUnicode();
			bndl = iBB.ReadCompUnicode();

			iBB = new IntelByteBuffer(cmd.InputParm(1));
			basetask = iBB.ReadLONG();
			tsks = iBB.ReadIntValueSet();

			usrs = IntelByteBuffer.ReadStringValueSet(cmd.InputParm(2), 0);

			iBB = new IntelByteBuffer(cmd.InputParm(3));
			exectask = iBB.ReadLONG();

			iBB = new IntelByteBuffer(cmd.InputParm(4));
			exectaskmenumode = iBB.ReadLONG();
		}
		catch (ArrayIndexOutOfBoundsException oobx)
		{
			cmd.SetReturnCode(2L);
			return;
		}

		// check specified task
		TWGObject obj = TWGObject.FindObject(basetask);
		if (obj == null || !(obj instanceof TWGTask))
		{
			cmd.SetReturnCode(3L);
			TWGRas.error(4L, "TWGTaskCategory.handleCreateTaskCategoryCmd: invalid base task parm " + basetask);
			return;
		}

		// sift contents ids through object manifest

		int grpList[] = tsks.GetValues();
		for (int j = 0; j < grpList.length; j++)
		{
			obj = TWGObject.FindObject(grpList[j]);
			if (obj == null || (!(obj instanceof TWGTask) && !(obj instanceof TWGTaskCategory)))
			{
				tsks.RemoveValue(grpList[j]);
			}
		}

		// validate user list
		String[] all_acct = TWGUser.getAllUserIDs();
		StringValueSet all_accts = new StringValueSet(all_acct, 0, all_acct.length);

		// A wildcard list is kept as is. Otherwise names are lower-cased and reduced to existing
		// account IDs, and an empty result is rejected below.
		if (usrs.Find("*") == -1)
		{
			String[] val = usrs.GetValues();
			usrs.reset();
			for (int i = 0; i < val.length; i++)
			{
				val[i] = val[i].toLowerCase();
			}
			usrs.InsertArray(val, 0, val.length);
			usrs.IntersectSet(all_accts);
		}

		/* verify contents */
		if (nam == null || nam.equals("") || usrs.Length() == 0)
		{
			cmd.SetReturnCode(3L);
			TWGRas.error(4L, "TWGTaskCategory.handleCreateTaskCategoryCmd: invalid parms");
			return;
		}

		// check executable task ID
		if (exectask > 0)
		{
			TWGObject xobj = TWGObject.FindObject(exectask);
			if (xobj == null || !(xobj instanceof TWGTask))
			{
				cmd.SetReturnCode(3L);
				TWGRas.error(4L, "TWGTaskCategory.handleCreateTaskCategoryCmd: invalid exec task parm " + exectask);
				return;
			}
		}

		// check executable task menu mode (a category without an executable task has none)
		if (!(exectaskmenumode == 1 ||
			exectaskmenumode == 2 ||
			exectaskmenumode == 3))
		{
			TWGObject xobj = TWGObject.FindObject(exectask);
			if (xobj instanceof TWGTask)
			{
				cmd.SetReturnCode(3L);
				TWGRas.error(4L, "TWGTaskCategory.handleCreateTaskCategoryCmd: invalid exec task menu mode parm " + exectaskmenumode);
				return;
			}
		}

		// attempt to create the new category

		TWGTaskCategory ttc = new TWGTaskCategory(nam, bndl, basetask, tsks, usrs, exectask, exectaskmenumode);

		// attempt to create the database entry
		try
		{
			ttc.save();
		}
		catch (TWGPersistentObjectSaveException tposx)
		{
			TWGRas.error(4L, "TWGTaskCategory.handleCreateTaskCategoryCmd: Error saving category", tposx);
			cmd.SetReturnCode(4L);
			return;
		}

		// create our return value
		byte[] op0 = new byte[8];
		try { IntelByteBuffer.WriteLong64(op0, ttc.ObjectID(), 0); } catch (InvalidObjectIDException x) { /* impossible */ }
		cmd.AttachOutputParm(op0);

		// signal no error
		cmd.SetReturnCode(0L);
		if (TWGRas.isTraceTASK)
			TWGRas.exit(8192L, "TWGTaskCategory.handleCreateTaskCategoryCmd: cmd.ReturnCode()=" + cmd.ReturnCode());
	}

	/**
	 * Handles requests to change the name, contents or users of a task category.
	 */
	public static void handleChangeTaskCategoryCmd(Command cmd)
	{
		if (TWGRas.isTraceTASK)
			TWGRas.entry(8192L, "TWGTaskCategory.handleChangeTaskCategoryCmd: from " + cmd.DestinationAddress());

		// get the data from the command

		int pcount = cmd.NumInputParms();
		// Accepts two to four parameters, and the first must hold at least the 8 bytes of a 64-bit
		// object ID; the others are optional typed fields.
		if (!(pcount >= 2 && pcount <= 4) || cmd.InputParmLength(0) < 8)
		{
			cmd.SetReturnCode(2L);
			return;
		}

		long oid;
		String nam = null;
		IntValueSet tsks = null;
		StringValueSet usrs = null;
		try
		{
			oid = IntelByteBuffer.ReadLong64(cmd.InputParm(0), 0);

			for (int i = 1; i < pcount; i++)
			{
				IntelByteBuffer iBB = new IntelByteBuffer(cmd.InputParm(i));
				// Each optional parameter starts with a type tag: 1 is a name, 2 is a contents set
				// and 4 is a user set. Other tags are ignored, and a later parameter with the same
				// tag overwrites an earlier one.
				int type = iBB.ReadLONG();

				if (type == 1)
					nam = iBB.ReadCompUnicode();
				else if (type == 2)
					tsks = iBB.ReadIntValueSet();
				else if (type == 4)
					usrs = iBB.ReadStringValueSet();
			}
		}
		catch (ArrayIndexOutOfBoundsException oobx)
		{
			cmd.SetReturnCode(2L);
			return;
		}

		if (nam != null && nam.equals(""))
		{
			cmd.SetReturnCode(3L);
			TWGRas.error(4L, "TWGTaskCategory.handleChangeTaskCategoryCmd: invalid parms");
			return;
		}

		// sift contents ids through object manifest

		if (tsks != null)
		{
			int tskList[] = tsks.GetValues();
			for (int j = 0; j < tskList.length; j++)
			{
				TWGObject obj = TWGObject.FindObject(tskList[j]);
				if (obj == null || (!(obj instanceof TWGTask) && !(obj instanceof TWGTaskCategory)))
				{
					tsks.RemoveValue(tskList[j]);
				}
			}
		}

		String[] all_acct;
		StringValueSet all_accts;

		// validate user list
		if (usrs != null)
		{
			all_acct = TWGUser.getAllUserIDs();
			all_accts = new StringValueSet(all_acct, 0, all_acct.length);

			if (usrs.Find("*") == -1)
			{
				String[] val = usrs.GetValues();
				usrs.reset();
				for (int k = 0; k < val.length; k++)
				{
					val[k] = val[k].toLowerCase();
				}
				usrs.InsertArray(val, 0, val.length);
				usrs.IntersectSet(all_accts);
			}

			/* verify contents */
			if (usrs.Length() == 0)
			{
				cmd.SetReturnCode(3L);
				TWGRas.error(4L, "TWGTaskCategory.handleChangeTaskCategoryCmd: invalid parms");
				return;
			}
		}

		// verify that the ObjectID is valid

		TWGObject o = TWGObject.FindObject(oid);
		if (o == null || !(o instanceof TWGTaskCategory))
		{
			cmd.SetReturnCode(3L);
			TWGRas.error(4L, "TWGTaskCategory.handleChangeTaskCategoryCmd: invalid object id " + oid);
			return;
		}

		// mark the object as changed
		TWGTaskCategory ttc = (TWGTaskCategory) o;

		// Setting a name this way always clears any NLS bundle.
		if (nam != null && !nam.equals(ttc.getName()))
			ttc.setName(nam);

		if (tsks != null && !tsks.equals(ttc.getCategoryContents()))
			ttc.setCategoryContents(tsks);
		if (usrs != null && !usrs.equals(ttc.getCategoryUsers()))
			ttc.setCategoryUsers(usrs);

		// signal no error
		cmd.SetReturnCode(0L);
		// Consoles are notified and a save is attempted even if nothing changed. Save errors are
		// only logged, and the return code stays 0.
		TWGActiveConsole.objectUpdated(ttc);

		try
		{
			ttc.save();
		}
		catch (TWGPersistentObjectSaveException posx)
		{
			TWGRas.error(4L, "TWGTaskCategory.handleChangeTaskCategoryCmd: error saving " + ttc.catName, posx);
		}

		if (TWGRas.isTraceTASK)
			TWGRas.exit(8192L, "TWGTaskCategory.handleCreateTaskCategoryCmd: cmd.ReturnCode()=" + cmd.ReturnCode());
	}

	/**
	 * handleDeleteTaskCategoryCmd method can handle requests to delete task categories.
	 *
	 * @param cmd the Command packet sent by the requesting Active Console (or pseudo-Active
	 * Console daemon).
	 */
	public static void handleDeleteTaskCategoryCmd(Command cmd)
	{
		if (TWGRas.isTraceTASK)
			TWGRas.entry(8192L, "TWGTaskCategory.handleDeleteTaskCategoryCmd: from " + cmd.DestinationAddress());

		// Needs at least 8 bytes for the 64-bit object ID.
		if (cmd.InputParmLength(0) < 8)
		{
			cmd.SetReturnCode(2L);
			return;
		}

		long oid = IntelByteBuffer.ReadLong64(cmd.InputParm(0), 0);
		TWGObject o = TWGObject.FindObject(oid);

		if (o == null || !(o instanceof TWGTaskCategory))
		{
			TWGRas.error(4L, "TWGTaskCategory.handleDeleteTaskCategoryCmd: invalid object id " + oid);
			cmd.SetReturnCode(3L);
			return;
		}

		TWGTaskCategory ttc = (TWGTaskCategory) o;
		try
		{
			// Return codes used by these handlers are 0 for success, 2 for malformed parameters, 3
			// for invalid values and 4 for a persistence failure.
			ttc.Destroy(); // deletes the object from the manifest and persistence database

			// signal no error
			cmd.SetReturnCode(0L);
			TWGActiveConsole.objectUpdated(ttc);
		}
		catch (TWGObjectDestroyException odx)
		{
			TWGRas.error(4L, "TWGTaskCategory.handleChangeTaskCategoryCmd: error destroying " + ttc.catName, odx);
			cmd.SetReturnCode(4L);
		}

		if (TWGRas.isTraceTASK)
			TWGRas.exit(8192L, "TWGTaskCategory.handleDeleteTaskCategoryCmd: cmd.ReturnCode()=" + cmd.ReturnCode());
	}

	//------------------------------------------------------------------------
	//
	//	toString() - provide an ASCII string representation data for debugging
	//
	//------------------------------------------------------------------------

	public String toString()
	{
		int				i;

		StringBuffer	s = new StringBuffer();

		s.append("TWGTaskCategory: name=" + catName);
		s.append(", basetaskid=" + baseTaskID);
		s.append(", tsks={");
		if (null != taskList)
		{
			for (i = 0; i < taskList.Length(); i++)
			{
				if (i > 0)
					s.append(", ");
				s.append(taskList.GetValue(i));
			}
		}

		s.append("}, users={");
		if (null != userList)
		{
			for (i = 0; i < userList.Length(); i++)
			{
				if (i > 0)
					s.append(", ");
				s.append(userList.GetValue(i));
			}
		}
		s.append("}, imgsetid=" + imageSetID);
		s.append(", exectaskid=" + execTaskID);
		s.append(", exectaskmenumode=" + execTaskMenuMode);
		s.append(", canDelete=" + isConsoleDeletable());
		s.append(", canEdit=" + isConsoleEditable());
		s.append("\n");

		return s.toString();
	} // toString

} // TWGTaskCategory
