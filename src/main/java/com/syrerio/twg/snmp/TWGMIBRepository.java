package com.syrerio.twg.snmp;

import com.syrerio.twg.alertmgr.TWGPublishEventType;
import com.syrerio.twg.alertmgr.TWGPublishException;
import com.syrerio.twg.engine.TWGByteArrayInputStream;
import com.syrerio.twg.engine.TWGByteArrayOutputStream;
import com.syrerio.twg.engine.TWGEventRouter;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.file.Files;
import com.syrerio.twg.libs.string.Strings;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.util.DataStore;
import com.syrerio.twg.util.DataStoreEnumeration;
import com.syrerio.twg.util.DataStoreException;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Class Description.
 * Database of SNMP MIB Data.
 * MIB data are stored in protected memory and accessed using MIB OIDs or type names.
 * MIB Data are written to file as well.
 */

public class TWGMIBRepository
{
public static final String MIB_DIRECTORY_NAME =
	TWGEnvironment.getProdDataDirectory() + File.separator + "snmp" + File.separator;

public static final String MIB_DATA_DIRECTORY_NAME =
	TWGEnvironment.getDataDirectory() + File.separator + "snmp" + File.separator;

public static final String MIB_EXT = ".mib";

public static final String MIB_DATA_EXT = ".mibdata";
public static final String ARCHIVE_EXT = ".old";

// trace component used for all repository logging
private static final long DEBUG_SNMP = 4096L;

// initial capacity of each hash table
private static final int ITEM_COUNT = 15511;         // This is an OID count, and
															// is always a relatively large
															// number of elements.
private static final int FORWARDREF_COUNT = 2003;
private static final int TYPE_COUNT = 1499;
private static final int TRAP_COUNT = 853;

public static final int FILE_SIGNATURE = ('M'<<24)+('I'<<16)+('B'<<8);// A unique signature for all of our files ("MIB\0")

public static final int MIB_ITEM = (byte)1;
public static final int HEADER = (byte)0;

public static final int HEADER_KEY = 1;

/**
 * Hashtable containing TWGMIBItem2s as values with their OIDs as keys.
 */
private static Map objects           = Collections.synchronizedMap(new HashMap(ITEM_COUNT));

/*
 * This is a map that contains a set of "forward" references to MIB Items accessed by Item name.
 * Items whose type is not set are placed into the map with the item name as a key,
 * and a TWGMIBItem2 object as a value.  Only the first item for a name is kept.
 */
private static Map forwardRefs = Collections.synchronizedMap(new HashMap(FORWARDREF_COUNT));

/**
 * Hashtable containing TWGMIBItem2s that represent only the Item Types defined in the MIB, stored
 * in the hashtable with their typeName as the hash key.
 */
private static Map types         = Collections.synchronizedMap(new HashMap(TYPE_COUNT));

/**
 * Hashtable containing TWGMIBItem2s that represent only the traps obtained from the MIB file
 * entry with their OID as the hash key.
 */
private static Map traps          = Collections.synchronizedMap(new HashMap(TRAP_COUNT));

/**
 * Hashtable containing MibDataHeaders as values with the mib name as keys.
 */
private static Map headers = Collections.synchronizedMap(new HashMap());

/**
 * current mib name
 */
private static String currentMib;

//****************************************************************************
// FUNCTION: getLoadedMibNames
//
// DESCRIPTION: Gets a list of all of the MIB file names that have been loaded
//              into memory that have items loaded for each of the MIB files
//
//****************************************************************************
public synchronized static Set getLoadedMibNames()
	throws DataStoreException
	{
	Set result = new LoadedMibs().getNames();
	if (TWGRas.isTraceSNMP)
		{
			TWGRas.debugH(DEBUG_SNMP,"TWGMIBRepository.getLoadedMibNames result=" + result);
		}
	return result;
	}

public synchronized static Set getLoadedMibsInfo()
	{
	if (TWGRas.isTraceSNMP)
		{
			TWGRas.entry(DEBUG_SNMP,"TWGMIBRepository.getLoadedMibsInfo entry");
		}
	Set result = new HashSet();
	for ( Iterator it = headers.entrySet().iterator(); it.hasNext(); )
		{
		Map.Entry entry = (Map.Entry) it.next();
		result.add(entry.getValue());
		}
	if (TWGRas.isTraceSNMP)
		{
			TWGRas.debugH(DEBUG_SNMP,"TWGMIBRepository.getLoadedMibsInfo result=" + result);
			TWGRas.exit(DEBUG_SNMP,"TWGMIBRepository.getLoadedMibsInfo exit");
		}
	return result;
	}

//****************************************************************************
// FUNCTION: makeLoadedMibsPersistent
//
// DESCRIPTION: reloads the LoadedMibs object and loads it with the current
//              MIBs in memory.
//
//****************************************************************************
public synchronized static void makeLoadedMibsPersistent()
	throws DataStoreException
	{
	if (TWGRas.isTraceSNMP)
		{
			TWGRas.entry(DEBUG_SNMP,"TWGMIBRepository.makeLoadedMibsPersistent");
		}
	File f = new File(LoadedMibs.FILENAME);
	// The previous list is deleted so only the MIBs now held in headers are recorded.
	f.delete();
	LoadedMibs m = new LoadedMibs();
	for ( Iterator it = headers.entrySet().iterator(); it.hasNext(); )
		{
		Map.Entry entry = (Map.Entry) it.next();
		m.add((String)entry.getKey());
		}
	if (TWGRas.isTraceSNMP)
		{
			TWGRas.debugH(DEBUG_SNMP,"TWGMIBRepository.makeLoadedMibsPersistent loaded=" + m);
			TWGRas.exit(DEBUG_SNMP,"TWGMIBRepository.makeLoadedMibsPersistent exit");
		}
	}

// return list of available mib data names
public static synchronized Set getAvailableMibDataNames()
	{
	return new HashSet(Files.removeExtension(Files.getFileNames(MIB_DATA_DIRECTORY_NAME, MIB_DATA_EXT)));
	}

// return list of available mib names
public static synchronized Set getAvailableMibNames()
	{
	return new HashSet(Files.removeExtension(Files.getFileNames(MIB_DIRECTORY_NAME, MIB_EXT)));
	}


// return headers of the available mib data files
public static synchronized Set getAvailableMibsInfo()
	{
	if (TWGRas.isTraceSNMP)
		{
			TWGRas.entry(DEBUG_SNMP,"TWGMIBRepository.getAvailableMibsInfo entry");
		}
	Set result = new HashSet();
	Set names = getAvailableMibDataNames();
	for ( Iterator it = names.iterator(); it.hasNext(); )
		{
		String filename = (String)it.next();
		try
			{
			// A data file whose header cannot be read is logged and left out of the result.
			MibDataHeader header = getHeaderFromDataStore(filename);
			result.add(header);
			}
		catch (DataStoreException exception)
			{
			TWGRas.error(DEBUG_SNMP, "TWGMIBRepository.getAvailableMibsInfo: error loading mibdata datastore file: " + filename);
			}
		catch (TWGSNMPException exception)
			{
			TWGRas.error(DEBUG_SNMP, "TWGMIBRepository.getAvailableMibsInfo: error loading mib data from datastore file: " + filename);
			}
		}
	if (TWGRas.isTraceSNMP)
		{
			TWGRas.debugH(DEBUG_SNMP,"TWGMIBRepository.getAvailableMibsInfo result=" + result);
			TWGRas.exit(DEBUG_SNMP,"TWGMIBRepository.getAvailableMibsInfo exit");
		}
	return result;
	}

private synchronized static MibDataHeader getHeaderFromDataStore(String filename)
	throws DataStoreException, TWGSNMPException
	{
	DataStore ds = MakeDataStore(filename);
	long[] keys = { HEADER_KEY };
	byte[] data = (ds.read(keys))[0];
	close(ds);
	TWGByteArrayInputStream buffer = new TWGByteArrayInputStream(data);
	// Skips the record tag byte before parsing the header.
	buffer.read();
	return new MibDataHeader(buffer);
	}

// loads mibs found in compile store, otherwise the previously loaded mibs
public synchronized static void load()
	throws DataStoreException, TWGSNMPException, MibDataHeader.UnknownMibException
	{
	// Keeps the first list of loaded MIBs; an existing archive is never overwritten.
	copyToArchive(LoadedMibs.FILENAME);
	Set names;
	if (new File(TWGSNMPCompiledMibs.MIBDATA_FILENAME).exists())
		{
		TWGRas.debug(DEBUG_SNMP, "TWGMIBRepository.load - found " + TWGSNMPCompiledMibs.MIBDATA_FILENAME);
		// load the compiled mibs that have mib data available
		names = intersect(upgradeMibNames(), getAvailableMibDataNames());
		}
	else
		{
		// load from list of previously loaded instead of all available
		names = new LoadedMibs().getNames();
		}
	load(names);
	}

private static void copyToArchive(String filename)
	{
	// create an archive copy unless one already exists
	if (new File(filename + ARCHIVE_EXT).exists()) return;
	try
		{
		Files.copy(filename, filename + ARCHIVE_EXT);
		}
	catch (IOException e)
		{
		TWGRas.error(DEBUG_SNMP, "TWGMIBRepository.copyToArchive: unable to create archive", e);
		}
	}

public synchronized static Set upgradeMibNames()
	throws DataStoreException
	{
	TWGRas.entry(DEBUG_SNMP, "TWGMIBRepository.upgradeMibNames");
	TWGSNMPCompiledMibs ds = new TWGSNMPCompiledMibs();
	ds.restore();
	Set result = ds.getFileNames().keySet();
	ds.close();
	Files.rename(TWGSNMPCompiledMibs.MIBDATA_FILENAME, TWGSNMPCompiledMibs.MIBDATA_FILENAME + ARCHIVE_EXT);
	TWGRas.exit(DEBUG_SNMP, "TWGMIBRepository.upgradeMibNames");
	return result;
	}

private static Set intersect(Set upgrade, Set avail)
	{
	Set result = new HashSet();
	Set remain = new HashSet(upgrade);
	for (Iterator it = avail.iterator(); it.hasNext(); )
		{
		String sa = it.next().toString();
		// Compiled names are lower case with the .mib extension, e.g. data name "FOO" matches
		// "foo.mib"; the data name is what is returned.
		String su = sa.toLowerCase() + MIB_EXT;
		if (upgrade.contains(su)) result.add(sa);
		remain.remove(su);
		}
	// Logs the compiled names that have no data file.
	TWGRas.debug(DEBUG_SNMP, "TWGMIBRepository.intersect - no match found for: " + remain);
	return result;
	}

// load mibs into memory
public synchronized static Set load(Set mibNames)
	throws DataStoreException, TWGSNMPException, MibDataHeader.UnknownMibException
	{
	if (TWGRas.isTraceSNMP)
		{
			TWGRas.entry(DEBUG_SNMP,"TWGMIBRepository.load entry");
			TWGRas.debugH(DEBUG_SNMP,"TWGMIBRepository.load requested for: " + mibNames);
		}
	File f = new File(LoadedMibs.FILENAME);
	// The loaded-MIB list is rebuilt from scratch by the LoadedMibs additions below.
	f.delete();
	LoadedMibs m = new LoadedMibs();
	Set result = new HashSet();
	// All in-memory maps are emptied before reloading, so a load failure partway leaves only the
	// MIBs read so far.
	clear();
	// Imports are resolved against the available data files, so needed MIBs load along with the
	// requested ones.
	List n = MibDataHeader.resolveImports(mibNames, getAvailableMibsInfo());
	for (Iterator it = n.iterator(); it.hasNext(); )
		{
		//save filename which is in the form MIBNAME.mibdata
		String filename = Strings.trimFrom((String)it.next(), MIB_DATA_EXT);
		if (TWGRas.isTraceSNMP)
			{
			TWGRas.debugH(DEBUG_SNMP,"TWGMIBRepository.load: " + filename);
			}
		try
			{
			DataStore ds = getDataStore(filename);
			// Opening the store fills the in-memory maps through the enumerator; the store itself
			// is not kept open.
			close(ds);
			result.add(filename);
			m.add(filename);
			}
		catch (DataStoreException exception)
			{
			TWGRas.error(DEBUG_SNMP, "TWGMIBRepository.load: error loading mib data from datastore file " + filename, exception);
			// One failing file aborts the whole load after the maps were cleared.
			throw exception;
			}
		}
	if (TWGRas.isTraceSNMP)
		{
			TWGRas.debugH(DEBUG_SNMP,"TWGMIBRepository.load result=" + result + " loaded=" + m + " headers=" + headers);
			TWGRas.exit(DEBUG_SNMP,"TWGMIBRepository.load exit");
		}
	return result;
	}

public synchronized static Set add(Set mibNames)
	throws DataStoreException, TWGSNMPException, MibDataHeader.UnknownMibException
	{
	if (TWGRas.isTraceSNMP)
		{
			TWGRas.entry(DEBUG_SNMP,"TWGMIBRepository.add entry");
		}
	Set names = getLoadedMibNames();
	// Adding is a full reload of the loaded set plus the new names.
	names.addAll(mibNames);
	if (TWGRas.isTraceSNMP)
		{
			TWGRas.exit(DEBUG_SNMP,"TWGMIBRepository.add exit");
		}
	return load(names);
	}

private static void clear()
	{
	objects.clear();
	forwardRefs.clear();
	types.clear();
	traps.clear();
	headers.clear();
	}

private static void close(DataStore ds)
	{
	try
		{
		ds.close();
		}
	catch (DataStoreException exception)
		{
		TWGRas.error(DEBUG_SNMP, "TWGMIBRepository.close: failure closing DataStore ", exception);
		}
	}

public static String fullMibName(String filename)
	{
	return MIB_DIRECTORY_NAME + filename + MIB_EXT;
	}

public static String fullMibDataName(String filename)
	{
	return MIB_DATA_DIRECTORY_NAME + filename + MIB_DATA_EXT;
	}

private static DataStore MakeDataStore(String filename)
	throws DataStoreException
	{
	return new DataStore(fullMibDataName(filename), FILE_SIGNATURE, true, false);
	}

private static DataStore getDataStore(String filename)
	throws DataStoreException
	{
	DataStore ds = null;
	try
		{
		ds = MakeDataStore(filename);
		ds.enumerate(new MIBDataStoreEnumerator());
		return ds;
		}
	catch (DataStoreException exception)
		{
		TWGRas.error(DEBUG_SNMP, "TWGMIBRepository.getDataStore: error loading mib data from datastore file " + filename, exception);
		throw exception;
		}
	}

private static void updateHeader(DataStore ds, MibDataHeader header, TWGMIBItem2 item)
	throws DataStoreException
	{
	try
		{
		MibDataHeader cached = (MibDataHeader)headers.get(header.name);
		if (cached == null)
			cached = header;
		// An item the header declines to take leaves the stored header untouched; a null item
		// always rewrites it.
		if (item != null && !cached.update(item))
			{
			if (TWGRas.isTraceSNMP)
				{
					TWGRas.debugH(DEBUG_SNMP,"TWGMIBRepository.updateHeader not updated for: " + header);
				}
			}
		else
			{
			TWGByteArrayOutputStream buffer = new TWGByteArrayOutputStream();
			buffer.write(HEADER);
			cached.sendToStream(buffer);
			byte[] data = buffer.toByteArray();
			// Caches the header under the name of the incoming header, keeping any header already
			// cached for that name.
			headers.put(header.name, cached);
			// replace the old header
			ds.addUpdate(HEADER_KEY, data, data.length);
			if (TWGRas.isTraceSNMP)
				{
					TWGRas.debugH(DEBUG_SNMP,"TWGMIBRepository.updateHeader for: " + header.name  + " to: " + cached);
				}
			}
		}
	catch (DataStoreException exception)
		{
		TWGRas.error(DEBUG_SNMP, "TWGMIBRepository.updateHeader: error getting header from datastore file for " + header.name, exception);
		throw exception;
		}
	}

// public methods
public synchronized static TWGMIBItem2 find(String oid)
	{
	if (TWGRas.isTraceSNMP)
		{
			TWGRas.debugH(DEBUG_SNMP,"TWGMIBRepository.find for oid=" + oid);
		}
	// Null keys are rejected explicitly rather than returning null from the map.
	if (oid == null)
		{
			throw new NullPointerException("OID is null");
		}
	return (TWGMIBItem2)objects.get(oid);
	}

public synchronized static boolean deleteFile(String definitionName)
	{
	if (TWGRas.isTraceSNMP)
		{
			TWGRas.entry(DEBUG_SNMP,"TWGMIBRepository.deleteFile: " + definitionName);
		}
	File f = new File(fullMibDataName(definitionName));
	boolean result = f.delete();
	// Memory is cleared even when the file could not be deleted; the return value reports only the
	// file deletion.
	headers.remove(definitionName);
	removeItems(definitionName);
	if (TWGRas.isTraceSNMP)
		{
			TWGRas.exit(DEBUG_SNMP,"TWGMIBRepository.deleteFile: " + result);
		}
	return result;
	}

private static void removeItems(String definitionName)
	{
	if (TWGRas.isTraceSNMP)
		{
			TWGRas.entry(DEBUG_SNMP,"TWGMIBRepository.removeItems: " + definitionName);
		}
	removeItems(objects, definitionName);
	removeItems(forwardRefs, definitionName);
	removeItems(types, definitionName);
	removeItems(traps, definitionName);
	if (TWGRas.isTraceSNMP)
		{
			TWGRas.exit(DEBUG_SNMP,"TWGMIBRepository.removeItems");
		}
	}

private static void removeItems(Map map, String definitionName)
	{
	// Keys are collected first and removed afterwards so the map is not changed while being
	// iterated.
	Vector v = new Vector();
	for ( Iterator it = map.entrySet().iterator(); it.hasNext(); )
		{
		Map.Entry entry = (Map.Entry) it.next();
		if (definitionName.equals(((TWGMIBItem2)entry.getValue()).definitionName)) v.addElement(entry.getKey());
		}
	for (Iterator it = v.iterator(); it.hasNext(); ) map.remove(it.next());
	}

/**
 * Not synchronized; it relies on headers being a synchronized map.
 */
public static boolean isKnown(String definitionName)
	{
	boolean result = headers.containsKey(definitionName);
	if (TWGRas.isTraceSNMP && result == false)
		{
		TWGRas.debugH(DEBUG_SNMP,"TWGMIBRepository.isKnown definition name not known: " + definitionName);
		}
	return result;
	}

public synchronized static TWGMIBItem2 findForwardRef(String name)
	{
	if (name == null)
		{
			throw new NullPointerException("name is null");
		}
	return (TWGMIBItem2)forwardRefs.get(name);
	}

public synchronized static TWGMIBItem2 findType(String typeName)
	{
	if (typeName == null)
		{
			throw new NullPointerException("type name is null");
		}
	return (TWGMIBItem2)types.get(typeName);
	}

public synchronized static TWGMIBItem2 findTrap(String oid)
	{
	if (oid == null)
		{
			throw new NullPointerException("OID is null");
		}
	return (TWGMIBItem2)traps.get(oid);
	}


/*
 * Adds a TWGMIBItem2 to the respective Hashtables.  If the item is an item type, it is added to
 * the types Hashtable, a trap goes to the traps Hashtable, otherwise it is added to the objects
 * Hashtable.  A new object without a type is put into the forwardRefs map as well.
 * @param mibItem TWGMIBItem2 object to add to the Repository.
 * @exception TWGSNMPException if there is a problem adding the mibItem to the Repository.
 */
public synchronized static void add(TWGMIBItem2 mibItem, MibDataHeader header)
	throws TWGSNMPException
	{
	if (mibItem == null)
		{
			throw new NullPointerException("mibItem is null");
		}
	if (TWGRas.isTraceSNMP)
		{
			TWGRas.entry(DEBUG_SNMP,"TWGMIBRepository.add: header=" + header);
		}
	//Set definition name to the passed value
	mibItem.definitionName = header.name;

	if (!mibItem.isType())
		{
		if (mibItem.OID == null)
			{
				throw new NullPointerException("OID is null");
			}
		if (mibItem.OID.length() == 0)
			{
				throw new TWGSNMPException("OID is empty");
			}
		// OIDs must be in numeric dotted form; a symbolic OID is rejected.
		if (Character.isDigit(mibItem.OID.charAt(0)) == false)
			{
				throw new TWGSNMPException("invalid OID: " + mibItem.OID);
			}
		if (TWGRas.isTraceSNMP)
			{
				TWGRas.debugH(DEBUG_SNMP,"TWGMIBRepository.add: OID = " + mibItem.OID);
			}
		}
	else
		{
		if (mibItem.name == null)
			{
				throw new NullPointerException("type name is null");
			}
		if (mibItem.name.length() == 0)
			{
				throw new TWGSNMPException("type name is empty");
			}
		if (TWGRas.isTraceSNMP)
			{
				TWGRas.debugH(DEBUG_SNMP,"TWGMIBRepository.add: type name = " + mibItem.name);
			}
		}

	/*
	 * If the item is an item type, we add it to the types map.  If the type already exists, we check to
	 * see if the definitionname is the same as the new item, and if it is, we replace our current
	 * definition of the item type with the new one.  Otherwise it is added as a new item.
	 */
	if (mibItem.isType())
		{
		if (types.containsKey(mibItem.name) &&
			mibItem.definitionName.equals(((TWGMIBItem2)types.get(mibItem.name)).definitionName))
			{
			// replacing a type from the same definition file, keep its key
			if (TWGRas.isTraceSNMP)
				{
					TWGRas.debug(DEBUG_SNMP,"TWGMIBRepository.add: Updating type " + mibItem.name);
				}
			// Keeps the record key of the type being replaced so the stored record is overwritten
			// in place.
			mibItem.tag = ((TWGMIBItem2)types.get(mibItem.name)).tag;
			updateDataStore(mibItem, header);
			types.put(mibItem.name,mibItem);
			}
		else
			{
			//not already in hash so added
			addToDataStore(mibItem, header);
			types.put(mibItem.name,mibItem);
			}
		}
	else
		{
		if (mibItem.isTrap())
			{
			if (traps.containsKey(mibItem.OID) &&
				mibItem.definitionName.equals(((TWGMIBItem2)traps.get(mibItem.OID)).definitionName))
				{
				if (TWGRas.isTraceSNMP)
					{
						TWGRas.debug(DEBUG_SNMP,"TWGMIBRepository.add: Updating trap OID " + mibItem.OID);
					}
				mibItem.tag = ((TWGMIBItem2)traps.get(mibItem.OID)).tag;
				updateDataStore(mibItem, header);
				traps.put(mibItem.OID,mibItem);
				}
			else
				{
				// trap not found so add it
				addToDataStore(mibItem, header);
				traps.put(mibItem.OID, mibItem);
				}
			}
		else //it's not a type
			{  // now see if we already have the OID in our hash table
			// Only an existing entry from the same definition file is updated; an entry from
			// another file is replaced in memory by a new record, and the older file's record
			// stays on disk.
			if ((objects.containsKey(mibItem.OID) &&
				 mibItem.definitionName.equals(((TWGMIBItem2)objects.get(mibItem.OID)).definitionName)))

				{
				// An item with type, status and access all zero and an empty last-updated value is
				// treated as a forward reference and does not replace an existing definition of
				// the same OID.
				if (mibItem.getType() == 0 &&
					mibItem.getStatus() == 0 &&
					mibItem.getAccess() == 0 &&
					mibItem.getLastUpdated().equals(""))
					{                // the fields of mibItem aren't set --> is a Forward Reference
					if (TWGRas.isTraceSNMP)
						{
							TWGRas.debug(DEBUG_SNMP,"TWGMIBRepository.add: Ignoring duplicate OID (probably forward reference) " + mibItem.OID);
						}
					}
				else // fields of the new mibItem are filled in = new definition so we should use the new one.
					{// Either we are replacing another definition of the OID or a forward reference of the OID
					TWGMIBItem2 repMibItem = ((TWGMIBItem2)objects.get(mibItem.OID));
					if (TWGRas.isTraceSNMP)
						{
							TWGRas.debug(DEBUG_SNMP,"TWGMIBRepository.add: Updating OID " + mibItem.OID);
						}
					// Reusing the existing record key makes updateDataStore overwrite the stored
					// record instead of adding a second one.
					mibItem.tag = ((TWGMIBItem2)objects.get(mibItem.OID)).tag;
					updateDataStore(mibItem, header);
					objects.put(mibItem.OID,mibItem);
					}
				}
			else
				{
				// not seen this oid before either in forwards refs normal defs so add it
				addToDataStore(mibItem, header);
				objects.put(mibItem.OID, mibItem);
				// If the mibItem is a forward reference, put it in the
				// forwardRefs hashtable.
				if (mibItem.getType() == 0)
					{
					if (! (forwardRefs.containsKey(mibItem.name)))
						forwardRefs.put(mibItem.name, mibItem);
					}
				}
			}
		}
	}

private static void addToDataStore(TWGMIBItem2 mibItem, MibDataHeader header)
	throws TWGSNMPException
	{
	// Stays -1 if the data store reports no key, which is turned into a TWGSNMPException after the
	// store is closed.
	long key=-1;
	DataStore ds = null;
	try
		{
		TWGByteArrayOutputStream buffer = new TWGByteArrayOutputStream();
		buffer.write(MIB_ITEM);
		// The 4 is passed to BuildBuffer and TWGMIBItem2(buffer, 4) alike; writer and reader must
		// agree on it.
		mibItem.BuildBuffer(buffer, 4); //don't need to store definition name in buffer
		byte[] data = buffer.toByteArray();
		ds = getDataStore(header.name);
		// The header is written before the item so the file's HEADER_KEY record reflects the new
		// item.
		updateHeader(ds, header, mibItem);
		key = ds.add(data,data.length);
		if (TWGRas.isTraceSNMP)
			{
				TWGRas.debug(DEBUG_SNMP,"TWGMIBRepository.addToDataStore: filename=" + header.name + " oid=" + mibItem.OID + " key=" + Long.toHexString(key));
			}
		close(ds);
		if (key == -1)
			{
				throw new TWGSNMPException("error adding OID " + mibItem.OID);
			}
		}
	catch (DataStoreException exception)
		{
		TWGRas.error(DEBUG_SNMP,"TWGMIBRepository.addToDataStore: exception = " + exception, exception);
		close(ds);
		throw new TWGSNMPException("I/O error adding OID " + mibItem.OID);
		}
	// Reached only when the add succeeded; the key is the item's handle for later updates.
	mibItem.tag = key;
	}

private static void updateDataStore(TWGMIBItem2 mibItem, MibDataHeader header)
	throws TWGSNMPException
	{
	DataStore ds = null;
	try
		{
		TWGByteArrayOutputStream buffer = new TWGByteArrayOutputStream();
		buffer.write(MIB_ITEM);
		mibItem.BuildBuffer(buffer, 4); //don't need to store definition name in buffer
		byte[] data = buffer.toByteArray();
		ds = getDataStore(header.name);
		updateHeader(ds, header, mibItem);
		ds.update(mibItem.tag, data, data.length);
		if (TWGRas.isTraceSNMP)
			{
				TWGRas.debug(DEBUG_SNMP,"TWGMIBRepository.updateDataStore: filename=" + header.name + " oid=" + mibItem.OID + " key=" + Long.toHexString(mibItem.tag));
			}
		close(ds);
		}
	catch (DataStoreException exception)
		{
		TWGRas.error(DEBUG_SNMP,"TWGMIBRepository.updateDataStore: exception = " + exception, exception);
		close(ds);
		throw new TWGSNMPException("I/O error updating OID " + mibItem.OID);
		}
	}

//****************************************************************************
// INNER CLASS: MIBDataStoreEnumerator
//
// DESCRIPTION: Enumerates the MIB data in the MIBDataStore
//****************************************************************************
private static class MIBDataStoreEnumerator implements DataStoreEnumeration
	{
	public MIBDataStoreEnumerator()
		{
		}

	public void element (long key, byte[] data, int length)
		{
		try
			{
			TWGByteArrayInputStream buffer = new TWGByteArrayInputStream(data);
			// The first byte tags the record: MIB_ITEM (1) for an item, HEADER (0) for the header
			// written under HEADER_KEY. Any other tag is ignored.
			switch(buffer.read())
				{
			case MIB_ITEM:
				TWGMIBItem2 mibItem = new TWGMIBItem2(buffer, 4); //don't need to read in defn name from data, it is filename
				mibItem.tag = key;
				// Items carry no definition name in the file; they take the name of the last
				// HEADER record seen, so the header must be enumerated before the items of the
				// same file.
				mibItem.definitionName = currentMib;
				if (mibItem.isType())
					{
					if (TWGRas.isTraceSNMP)
						{
							TWGRas.debugH(DEBUG_SNMP,"TWGMIBRepository.MIBDataStoreEnumerator.element: restoring type  = " + mibItem.name);
						}
					types.put(mibItem.name, mibItem);
					}
				else
					{
					if (TWGRas.isTraceSNMP)
						{
						TWGRas.debugH(DEBUG_SNMP,"TWGMIBRepository.MIBDataStoreEnumerator.element: restoring OID   = " + mibItem.name + " (" + mibItem.OID + ")");
						}
					if (mibItem.isTrap())
						{
						String[] qualifiers;
						String[] replaceQualifiers;

						if (TWGRas.isTraceSNMP)
							{
								TWGRas.debugH(DEBUG_SNMP,"TWGMIBRepository.elements traps for oid=" + mibItem.OID);
							}
						if (mibItem.IsPublished())
							traps.put(mibItem.OID, mibItem);
						else
							{
							//we did not publish yet, so we need to publish it on startup
							//identify enterprise
							if (TWGRas.isTraceSNMP)
								{
									TWGRas.debugH(DEBUG_SNMP,"TWGMIBRepository.MIBDataStoreEnumerator.element: publishing trap = " + mibItem.name);
								}
							// The enterprise OID is the trap OID without its last component, e.g.
							// "1.3.6.1.4.1.2.0.5" gives "1.3.6.1.4.1.2.0"; an OID without a dot
							// would throw here.
							String enterpriseOID = mibItem.OID.substring(0,mibItem.OID.lastIndexOf("."));
							// A capacity guess only: each component takes at least one digit and
							// one dot, so length/2+1 is an upper bound on the component count.
							int vectorsize = enterpriseOID.length()/2+1;
							Vector vector = new Vector(vectorsize);
							StringTokenizer parser = new StringTokenizer(mibItem.OID,".");
							try
								{
								while (parser.hasMoreElements())
									{
									vector.addElement(parser.nextElement());
									}
								}
							catch (NoSuchElementException exception)
								{
								} // the StringTokenizer will produce this

							qualifiers = new String[vector.size()];
							vector.copyInto(qualifiers);
							//replace OIDS with MIB defined names
							Vector repVector = new Vector(vector.size());
							String tempstr = "";
							// Builds ever-longer OID prefixes ("1", "1.3", "1.3.6", ...) and
							// replaces each component with the name of the object at that prefix,
							// or for the full OID with the trap name, when one is loaded.
							for (int i=0;i<vector.size();i++)
								{
								tempstr = tempstr.concat((String)vector.elementAt(i));
								//lookup name
								TWGMIBItem2 OIDVal;
								// Only the full OID is looked up in traps; shorter prefixes are
								// looked up in objects, so names depend on which items were
								// enumerated earlier.
								if (i==vector.size()-1)
									OIDVal = (TWGMIBItem2)traps.get(tempstr);//trap names on last element
								else
									OIDVal = (TWGMIBItem2)objects.get(tempstr);
								if (OIDVal != null)
									{
									repVector.addElement(OIDVal.getName());
									}
								else // no replacement for this OID
									{
									// With no loaded trap for the full OID, the item's own name
									// still replaces the last component.
									if (tempstr.equals(mibItem.OID))
										repVector.addElement(mibItem.name);
									else
										repVector.addElement(vector.elementAt(i));
									}
								tempstr = tempstr.concat(".");
								} // while we hunt for OIDs
							// Drops the trailing dot added after the last component; tempstr is
							// not used after this.
							tempstr = tempstr.substring(0,tempstr.length()-1); // gotta have one too many, so lose it

							replaceQualifiers = new String[repVector.size()];
							repVector.copyInto(replaceQualifiers);

							TWGPublishEventType publishEvent;
							try
								{
								publishEvent = new TWGPublishEventType("SNMP",
										qualifiers,
										1,
										Locale.US,
										replaceQualifiers);
								TWGEventRouter.enqueuePublish(publishEvent);
								}
							catch (TWGPublishException exception)
								{
								TWGRas.error(DEBUG_SNMP, "TWGMIBRepository.MIBDataStoreEnumerator.element: TWGPublishException",exception);
								}
							// The trap is cached whether or not publishing succeeded; its
							// published flag in the file is not changed here.
							traps.put(mibItem.OID, mibItem);
							}
						}
					else
						{
						objects.put(mibItem.OID, mibItem);
						if (mibItem.getType() == 0)
							{
							if (! (forwardRefs.containsKey(mibItem.name)))
								forwardRefs.put(mibItem.name, mibItem);
							}
						}

					}
				break;

			// Sets currentMib for the item records that follow; until a header is read, items get
			// whatever name the previous file left behind.
			case HEADER:
				MibDataHeader header = new MibDataHeader(buffer);
				currentMib = header.name;
				if (TWGRas.isTraceSNMP)
					{
					TWGRas.debugH(DEBUG_SNMP,"TWGMIBRepository.MIBDataStoreEnumerator.element: restoring header for header=" + header);
					}
				headers.put(header.name, header);
				break;
				}
			}
		catch (TWGSNMPException exception)
			{
			// A record that fails to parse is logged and skipped so the rest of the file still
			// loads.
			TWGRas.debug(DEBUG_SNMP, "TWGMIBRepository.MIBDataStoreEnumerator.element: exception = " + exception, exception);
			}
		}
	}
}
