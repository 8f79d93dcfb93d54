package com.syrerio.twg.alertmgr;

import com.syrerio.twg.engine.GlobalUniqueID;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TimeZone;

/**
 * An event action as the action manager keeps it in TWGAction.ini. A parent action stands for an
 * event handler (its class name, help file, icon, parameter definitions); a child (customized)
 * action is a copy of its parent with the parameter values the user gave, the locale and time
 * zone its texts are made for, and a parent key that names the parent.
 * <p>
 * Flat form (offsets relative to the record, 0 for a missing value):
 * <pre>
 *   LONG overall length, LONG header size (100), Long64 key, Long64 parent key, LONG flags,
 *   Long64 update stamp, LONG offsets of: name, bundle name, class name, help file, icon name,
 *   hidden id, library name, entry point name, target locale, target time zone id, unique id;
 *   LONG number of parameters, LONG offset of the parameter offset table,
 *   LONG number of servers in the use list, LONG offset of the use list
 * </pre>
 * Strings are compressed Unicode (the locale ASCIIZ), the unique id its 16 bytes, each parameter
 * as TWGActionParm writes it (an offset of 0 in the table for an empty slot), each use list entry
 * a Long64 server id and the LongValueSet of object ids.
 */
public class TWGAction
{
	private static final int FLAG_LOGGING = 0x0001;
	private static final int FLAG_NOT_TESTABLE = 0x0002;
	private static final int FLAG_PERSISTENT = 0x0004;
	private static final int FLAG_EXTENDED_LOGGING = 0x0008;
	private static final int FLAG_READ_ONLY = 0x0010;
	private static final int FLAG_DELETED = 0x0020;
	private static final int FLAG_MODIFIED = 0x0040;

	private static final int HEADER_SIZE = 100;

	/** The kind of object the unique ids of actions are made for. */
	private static final int UNIQUE_ID_TYPE = 2;

	private long key;
	private long parentKey;
	private int flags;
	private long updateStamp;
	private String name;
	private String bundleName;
	private String className;
	private String helpFile;
	private String iconName;
	private String hiddenId;
	private String libName;
	private String entryPointName;
	private Locale targetLocale = Locale.getDefault();
	private String targetTimeZoneID = TimeZone.getDefault().getID();
	private GlobalUniqueID uniqueId;
	private LongKeyTable useList = new LongKeyTable();

	/** The parameters; TWGActionHandler fills them from its handler's information. */
	TWGActionParm[] parms = new TWGActionParm[0];

	/**
	 * A parent action for the event handler class.
	 */
	public TWGAction(String className, String helpFile, String iconName, boolean logging)
	{
		this.className = className;
		this.hiddenId = className;
		this.helpFile = helpFile;
		this.iconName = iconName;
		if (logging)
			flags |= FLAG_LOGGING;
	}

	/**
	 * A parent action for an event handler in a library, called at its entry point.
	 */
	public TWGAction(String className, String libName, String entryPointName)
	{
		this.className = className;
		this.hiddenId = className;
		this.libName = libName;
		this.entryPointName = entryPointName;
	}

	/**
	 * A copy of the action; parameters and use list are copied, the unique id is shared.
	 */
	public TWGAction(TWGAction action)
	{
		key = action.key;
		parentKey = action.parentKey;
		flags = action.flags;
		updateStamp = action.updateStamp;
		name = action.name;
		bundleName = action.bundleName;
		className = action.className;
		helpFile = action.helpFile;
		iconName = action.iconName;
		hiddenId = action.hiddenId;
		libName = action.libName;
		entryPointName = action.entryPointName;
		targetLocale = action.targetLocale;
		targetTimeZoneID = action.targetTimeZoneID;
		uniqueId = action.uniqueId;
		parms = new TWGActionParm[action.parms.length];
		for (int i = 0; i < parms.length; i++)
			parms[i] = copy(action.parms[i]);
		setUseList(action.useList);
	}

	/**
	 * Reads an action at the current offset of the buffer and moves the offset past it.
	 */
	public TWGAction(IntelByteBuffer buf)
	{
		int newOff = readTWGAction(buf, buf.GetOffset());
		buf.SetOffset(newOff);
	}

	private static TWGActionParm copy(TWGActionParm parm)
	{
		if (parm == null)
			return null;
		TWGActionParm c = TWGActionParm.unwrap(parm.toIntelByteBuffer(), 0);
		return (c != null) ? c : parm;
	}

	// ------------------------------------------------------------------ identity

	public long getKey()
	{
		return key;
	}

	public void setKey(long key)
	{
		this.key = key;
	}

	public long getParentKey()
	{
		return parentKey;
	}

	public void setParentKey(long parentKey)
	{
		this.parentKey = parentKey;
	}

	/**
	 * A parent action has no parent key.
	 */
	public boolean isaParent()
	{
		return parentKey == 0;
	}

	public boolean isaChild()
	{
		return parentKey != 0;
	}

	public String getClassName()
	{
		return className;
	}

	public String getHelpFile()
	{
		return helpFile;
	}

	public void setHelpFile(String helpFile)
	{
		this.helpFile = helpFile;
	}

	public String getIconName()
	{
		return iconName;
	}

	public void setIconName(String iconName)
	{
		this.iconName = iconName;
	}

	public String getHiddenId()
	{
		return hiddenId;
	}

	public void setHiddenId(String hiddenId)
	{
		this.hiddenId = hiddenId;
	}

	public GlobalUniqueID getUniqueId()
	{
		return uniqueId;
	}

	/**
	 * Gives the action a new unique id and update stamp; it counts as not modified.
	 */
	public void addUniqueId()
	{
		uniqueId = new GlobalUniqueID(UNIQUE_ID_TYPE);
		updateStamp = System.currentTimeMillis();
		setNotModified();
	}

	public long getUpdateStamp()
	{
		return updateStamp;
	}

	/**
	 * Records a change of the action: a new update stamp, and the action counts as modified.
	 */
	public void updateStamp()
	{
		updateStamp = System.currentTimeMillis();
		flags |= FLAG_MODIFIED;
	}

	/**
	 * Actions match when they run the same event handler class.
	 */
	public boolean equals(Object o)
	{
		if (!(o instanceof TWGAction))
			return false;
		String other = ((TWGAction)o).className;
		return (className == null) ? other == null : className.equals(other);
	}

	public int hashCode()
	{
		return (className != null) ? className.hashCode() : 0;
	}

	// ------------------------------------------------------------------ name

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * The name in the locale: with a bundle name, the name is the key of the text in that
	 * resource bundle; else (or when the bundle lacks it) the name itself.
	 */
	public String getName(Locale locale)
	{
		if (bundleName != null && name != null)
		{
			try
			{
				return ResourceBundle.getBundle(bundleName, (locale != null) ? locale : Locale.getDefault()).getString(name);
			}
			catch (MissingResourceException e)
			{
			}
		}
		return name;
	}

	public String getBundleName()
	{
		return bundleName;
	}

	public void setBundleName(String bundleName)
	{
		this.bundleName = bundleName;
	}

	public Locale getTargetLocale()
	{
		return targetLocale;
	}

	public void setTargetLocale(Locale locale)
	{
		targetLocale = locale;
	}

	public String getTargetTimeZoneID()
	{
		return targetTimeZoneID;
	}

	public void setTargetTimeZoneID(String id)
	{
		targetTimeZoneID = id;
	}

	// ------------------------------------------------------------------ parameters

	public int getNumParms()
	{
		return parms.length;
	}

	/**
	 * Makes room for the number of parameters, keeping those there.
	 */
	public void setNumParms(int numParms)
	{
		TWGActionParm[] a = new TWGActionParm[numParms];
		System.arraycopy(parms, 0, a, 0, Math.min(numParms, parms.length));
		parms = a;
	}

	public TWGActionParm getParm(int i)
	{
		return (i >= 0 && i < parms.length) ? parms[i] : null;
	}

	public TWGActionParm getActionParm(int i)
	{
		return getParm(i);
	}

	public void setParm(int i, TWGActionParm parm)
	{
		if (i >= parms.length)
			setNumParms(i + 1);
		parms[i] = parm;
	}

	private int indexOfParm(int index)
	{
		for (int i = 0; i < parms.length; i++)
			if (parms[i] != null && parms[i].getIndex() == index)
				return i;
		return -1;
	}

	/**
	 * Adds the parameter unless the action has one with its index already.
	 */
	public void addActionParm(TWGActionParm parm)
	{
		if (parm == null || indexOfParm(parm.getIndex()) >= 0)
			return;
		setParm(parms.length, parm);
	}

	/**
	 * Puts the parameter in the place of the one with its index, or adds it.
	 */
	public void replaceActionParm(TWGActionParm parm)
	{
		if (parm == null)
			return;
		int i = indexOfParm(parm.getIndex());
		if (i >= 0)
			parms[i] = parm;
		else
			setParm(parms.length, parm);
	}

	// ------------------------------------------------------------------ flags

	public boolean isLogging()
	{
		return (flags & FLAG_LOGGING) != 0;
	}

	public void enableLogging()
	{
		flags |= FLAG_LOGGING;
	}

	public void disableLogging()
	{
		flags &= ~FLAG_LOGGING;
	}

	public boolean isTestable()
	{
		return (flags & FLAG_NOT_TESTABLE) == 0;
	}

	public void enableTesting()
	{
		flags &= ~FLAG_NOT_TESTABLE;
	}

	public void disableTesting()
	{
		flags |= FLAG_NOT_TESTABLE;
	}

	/**
	 * A persistent handler stays loaded between events.
	 */
	public boolean isPersistent()
	{
		return (flags & FLAG_PERSISTENT) != 0;
	}

	public void setPersistent()
	{
		flags |= FLAG_PERSISTENT;
	}

	public void setExtendedLogging()
	{
		flags |= FLAG_EXTENDED_LOGGING;
	}

	public boolean isReadOnly()
	{
		return (flags & FLAG_READ_ONLY) != 0;
	}

	public void setReadOnly()
	{
		flags |= FLAG_READ_ONLY;
	}

	public void setNotReadOnly()
	{
		flags &= ~FLAG_READ_ONLY;
	}

	public boolean isLogicallyDeleted()
	{
		return (flags & FLAG_DELETED) != 0;
	}

	public void setLogicallyDeleted()
	{
		flags |= FLAG_DELETED;
	}

	public boolean isModified()
	{
		return (flags & FLAG_MODIFIED) != 0;
	}

	public void setNotModified()
	{
		flags &= ~FLAG_MODIFIED;
	}

	/**
	 * A parent action can be customized into child actions.
	 */
	public boolean isCustomizable()
	{
		return isaParent() && !isLogicallyDeleted();
	}

	/**
	 * Only customized actions that this server owns can be deleted.
	 */
	public boolean isDeleteable()
	{
		return isaChild() && !isReadOnly();
	}

	/**
	 * An action runs when all its parameters have values: a customized action, or a parent
	 * without parameters.
	 */
	public boolean isRunnable()
	{
		return !isLogicallyDeleted() && (isaChild() || parms.length == 0);
	}

	// ------------------------------------------------------------------ use list

	/**
	 * The servers and objects (distributed event action plans) that use the action: server id to
	 * the LongValueSet of object ids.
	 */
	public LongKeyTable getUseList()
	{
		return useList;
	}

	/**
	 * Takes a copy of the use list.
	 */
	public void setUseList(LongKeyTable list)
	{
		LongKeyTable copy = new LongKeyTable();
		if (list != null)
		{
			long[] keys = list.GetAllKeys();
			Object[] sets = list.GetAllObjects();
			for (int i = 0; i < keys.length; i++)
				copy.InsertObject(keys[i], new LongValueSet((LongValueSet)sets[i]));
		}
		useList = copy;
	}

	public void emptyUseList()
	{
		useList.EmptyTable();
	}

	/**
	 * Adds the server and object to the use list.
	 *
	 * @return false when they are in it already
	 */
	public boolean addUser(long serverId, long objectId)
	{
		LongValueSet set = (LongValueSet)useList.FindObject(serverId);
		if (set == null)
		{
			set = new LongValueSet();
			useList.InsertObject(serverId, set);
		}
		return set.InsertValue(objectId);
	}

	/**
	 * Removes the server and object from the use list; a server without objects leaves it.
	 *
	 * @return false when they weren't in it
	 */
	public boolean removeUser(long serverId, long objectId)
	{
		LongValueSet set = (LongValueSet)useList.FindObject(serverId);
		if (set == null)
			return false;
		boolean removed = set.RemoveValue(objectId);
		if (set.Length() == 0)
			useList.RemoveObject(serverId);
		return removed;
	}

	// ------------------------------------------------------------------ flat form

	public IntelByteBuffer toIntelByteBuffer()
	{
		IntelByteBuffer buf = new IntelByteBuffer(sizeOfTWGAction());
		writeIntelByteBuffer(buf, 0);
		return buf;
	}

	private String[] strings()
	{
		return new String[] {
			name, bundleName, className, helpFile, iconName, hiddenId, libName, entryPointName
		};
	}

	public int sizeOfTWGAction()
	{
		int size = HEADER_SIZE;
		String[] s = strings();
		for (int i = 0; i < s.length; i++)
			size += TWGPartialEvent.sizeOf(s[i]);
		size += TWGPartialEvent.sizeOf(targetLocale);
		size += TWGPartialEvent.sizeOf(targetTimeZoneID);
		if (uniqueId != null)
			size += uniqueId.sizeOfGlobalUniqueID();
		size += 4 * parms.length;
		for (int i = 0; i < parms.length; i++)
			if (parms[i] != null)
				size += parms[i].sizeOf();
		Object[] sets = useList.GetAllObjects();
		for (int i = 0; i < sets.length; i++)
			size += 8 + IntelByteBuffer.GetLongValueSetLength((LongValueSet)sets[i]);
		return size;
	}

	/**
	 * Writes the action at the offset.
	 *
	 * @return the offset just past the action
	 */
	public int writeIntelByteBuffer(IntelByteBuffer buf, int off)
	{
		int savedStart = buf.GetStart();
		int savedOffset = buf.GetOffset();
		buf.SetStart(savedStart + off);
		buf.SetOffset(0);

		int overallLen = sizeOfTWGAction();
		int appendOff = HEADER_SIZE;
		buf.WriteLONG(overallLen);
		buf.WriteLONG(HEADER_SIZE);
		buf.WriteLong64(key);
		buf.WriteLong64(parentKey);
		buf.WriteLONG(flags);
		buf.WriteLong64(updateStamp);

		String[] s = strings();
		for (int i = 0; i < s.length; i++)
			appendOff = TWGPartialEvent.writeString(buf, s[i], appendOff);
		appendOff = TWGPartialEvent.writeLocale(buf, targetLocale, appendOff);
		appendOff = TWGPartialEvent.writeString(buf, targetTimeZoneID, appendOff);
		if (uniqueId != null)
		{
			buf.WriteLONG(appendOff);
			appendOff = uniqueId.writeIntelByteBuffer(buf, appendOff);
		}
		else
		{
			buf.WriteLONG(0);
		}

		buf.WriteLONG(parms.length);
		if (parms.length > 0)
		{
			buf.WriteLONG(appendOff);
			int table = appendOff;
			appendOff += 4 * parms.length;
			for (int i = 0; i < parms.length; i++)
			{
				if (parms[i] != null)
				{
					buf.WriteLONG(appendOff, table + 4 * i);
					parms[i].writeIntelByteBuffer(buf, appendOff);
					appendOff += parms[i].sizeOf();
				}
				else
				{
					buf.WriteLONG(0, table + 4 * i);
				}
			}
		}
		else
		{
			buf.WriteLONG(0);
		}

		int numServers = useList.Count();
		buf.WriteLONG(numServers);
		if (numServers > 0)
		{
			buf.WriteLONG(appendOff);
			long[] keys = useList.GetAllKeys();
			Object[] sets = useList.GetAllObjects();
			for (int i = 0; i < keys.length; i++)
			{
				appendOff = buf.WriteLong64(keys[i], appendOff);
				buf.WriteLongValueSet((LongValueSet)sets[i], appendOff);
				appendOff += IntelByteBuffer.GetLongValueSetLength((LongValueSet)sets[i]);
			}
		}
		else
		{
			buf.WriteLONG(0);
		}

		buf.SetStart(savedStart);
		buf.SetOffset(savedOffset);
		return off + overallLen;
	}

	private int readTWGAction(IntelByteBuffer buf, int off)
	{
		int savedStart = buf.GetStart();
		int savedOffset = buf.GetOffset();
		buf.SetStart(savedStart + off);
		buf.SetOffset(0);

		int overallLen = buf.ReadLONG();
		buf.ReadLONG(); // header size
		key = buf.ReadLong64();
		parentKey = buf.ReadLong64();
		flags = buf.ReadLONG();
		updateStamp = buf.ReadLong64();
		String[] s = new String[8];
		for (int i = 0; i < s.length; i++)
			s[i] = TWGPartialEvent.readString(buf);
		name = s[0];
		bundleName = s[1];
		className = s[2];
		helpFile = s[3];
		iconName = s[4];
		hiddenId = s[5];
		libName = s[6];
		entryPointName = s[7];
		targetLocale = TWGPartialEvent.readLocale(buf);
		targetTimeZoneID = TWGPartialEvent.readString(buf);
		int offId = buf.ReadLONG();
		uniqueId = (offId > 0) ? new GlobalUniqueID(buf, offId) : null;

		int numParms = buf.ReadLONG();
		int offTable = buf.ReadLONG();
		parms = new TWGActionParm[numParms];
		for (int i = 0; i < numParms && offTable > 0; i++)
		{
			int offParm = buf.ReadLONG(offTable + 4 * i);
			parms[i] = (offParm > 0) ? TWGActionParm.unwrap(buf, offParm) : null;
		}

		int numServers = buf.ReadLONG();
		int offServers = buf.ReadLONG();
		useList = new LongKeyTable();
		for (int i = 0; i < numServers && offServers > 0; i++)
		{
			long server = buf.ReadLong64(offServers);
			offServers += 8;
			LongValueSet set = buf.ReadLongValueSet(offServers);
			offServers += IntelByteBuffer.GetLongValueSetLength(set);
			useList.InsertObject(server, set);
		}

		buf.SetStart(savedStart);
		buf.SetOffset(savedOffset);
		return off + overallLen;
	}

	/**
	 * For debug only.
	 */
	public void print()
	{
		System.out.println("\tAction name        = " + name);
		System.out.println("\tAction bundle      = " + bundleName);
		System.out.println("\tAction class name  = " + className);
		System.out.println("\tAction help file   = " + helpFile);
		System.out.println("\tAction icon        = " + iconName);
		System.out.println("\tAction hidden id   = " + hiddenId);
		System.out.println("\tAction key         = " + key);
		System.out.println("\tAction parent key  = " + parentKey);
		System.out.println("\tAction flags       = 0x" + Integer.toHexString(flags));
		System.out.println("\tTarget locale      = " + TWGLocale.toString(targetLocale));
		System.out.println("\tTarget time zone   = " + targetTimeZoneID);
		System.out.println("\tUpdate stamp       = " + updateStamp);
		for (int i = 0; i < parms.length; i++)
			if (parms[i] != null)
				parms[i].print();
	}
}
