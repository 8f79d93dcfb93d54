/*
 * Adds new event types to the event filters stored in TWGFilter.ini. It looks in the data
 * directory, or "../data" if none is set, opens the file as a DataStore, reads its version and
 * loads UpgradeFilters.properties, then walks every record with an inner enumerator. For a
 * version-two file, each filter record whose key is above the reserved range gets its type list
 * extended from the property mappings and is written back under the same key. The static fields
 * are shared between the two classes, so upgrade must set the store, version and properties before
 * enumeration starts. If either file is missing, nothing is changed.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.util.DataStore;
import com.syrerio.twg.util.DataStoreEnumeration;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/*
*  This class upgrades the stored event filters by adding the new event
*  types listed in UpgradeFilters.properties.
*/

public class UpgradeEAP
{
	/**
	 * Records with keys from 0 through this value are skipped by element; only higher keys hold
	 * filters that get upgraded.
	 */
	private static final int NUM_RESERVED_SLOTS = 15;

	/**
	 * Passed to the DataStore constructor as the file signature.
	 */
	private static final int EVENT_FILTER_FILE_SIGNATURE = 923425323;

	/**
	 * Opened by upgrade and closed after enumeration; processFilter writes updated records through
	 * it while the enumeration is still running.
	 */
	private static DataStore file = null;

	private static int obj = 0;

	/**
	 * Read from the store by TWGEventFilterManager.readFileVersion; a value of 1 selects the path
	 * that decodes records but never rewrites them.
	 */
	private static int filterFileVersion;

	/**
	 * Loaded before enumeration starts; getNewTypes reads the upgrade.N keys from it.
	 */
	private static Properties properties = null;

	/*
	* Should I delete the old types from the filter?
	*/
	private final static boolean NOT_DELETE = false;

	/**
	 * Command-line arguments are ignored.
	 */
	public static void main(String[] args)
	{
		upgrade();
	}

	/*
	* Where the upgrading takes place.
	*/
	public static void upgrade() {

		String dataDirectory = TWGEnvironment.getDataDirectory();
		if ((dataDirectory == null) || (dataDirectory.length() == 0))
		{
			dataDirectory = new StringBuffer().append("..").append(File.separator).append("data").toString();
		}
		try {
			String filename = "TWGFilter.ini";

			String dataPath = new StringBuffer().append(dataDirectory).append(File.separator).toString();
			filename = new StringBuffer().append(dataPath).append(filename).toString();
			File tmpFile = new File(filename);
			// With no filter store there is nothing to upgrade, so the method returns without
			// printing anything.
			if (!tmpFile.exists()) {
				return;
			}

			file = new DataStore(filename, EVENT_FILTER_FILE_SIGNATURE, true, false);

			filterFileVersion = TWGEventFilterManager.readFileVersion(file);

			File upgradeFile = new File(new StringBuffer().append(dataDirectory).append(File.separator).append("UpgradeFilters.properties").toString());
			if (!upgradeFile.exists()) {
				System.out.println("UpgradeFilters.properties file missing in data directory");
				return;
			}

			// Open an input stream
			FileInputStream fis = new FileInputStream( upgradeFile );

			properties = new Properties();

			// Read a set of key/value pairs from a properties file.
			properties.load( fis );

			fis.close();

			// Each record is passed to element, and any update happens during this call, before
			// the store is closed.
			EnumerateDataStore enumerator = new EnumerateDataStore();
			file.enumerate( enumerator );
			file.close();
		}
		catch (Exception e) {
			// Any failure while opening, loading or enumerating is printed, and the upgrade stops
			// at that point.
			e.printStackTrace();
		}
	}

	/**
	 * Receives each record of the store as its key, raw bytes and length, and rewrites filters
	 * that gain new types.
	 */
	private static class EnumerateDataStore implements DataStoreEnumeration
	{

		/**
		 * Each field holds the most recent filter of its kind; processFilter assigns it and then
		 * reads it again for the same record.
		 */
		TWGSimpleEventFilter simpleFilter = null;
		TWGDuplicationEventFilter duplicationFilter = null;
		TWGExclusionEventFilter exclusionFilter = null;
		TWGThresholdEventFilter thresholdFilter = null;

		public void element( long key, byte buf[], int len )
		{
			if( key > NUM_RESERVED_SLOTS ) {
				System.out.println("**************************************************");
				System.out.println(new StringBuffer().append("DataStore key = ").append(key).toString());
				if (filterFileVersion == 1) {
					System.out.println("Version ONE : No Upgrade supported.");
					new TWGEarlyEventFilter(new IntelByteBuffer(buf));
				}
				else {				
					System.out.println("Version TWO");
					// The factory decodes the buffer and returns a TWGEventFilter, which
					// processFilter then matches against the four filter classes.
					TWGEventFilter filter = TWGEventFilter.newEventFilter(new IntelByteBuffer(buf));

					processFilter( filter, key );
				}
			}
		}

		/**
		 * Reads the filter's current types, appends the new types from getNewTypes, serializes the
		 * filter and stores it under the same key; if no new types are found, nothing is written.
		 * For example, old types [A, B] with a rule mapping A to "C,D" give [A, B, C, D].
		 */
		private void processFilter(TWGEventFilter filter, long key)
		{
			String[] oldtypes = null;
			String[] newtypes = null;
			byte[] data = null;

			filter.print();
			// The delete flag is cleared before the filter is serialized, so the rewritten record
			// carries false.
			filter.setDeleteFlag(false);
			if (filter instanceof TWGSimpleEventFilter) {
				simpleFilter = (TWGSimpleEventFilter)filter;
				oldtypes = simpleFilter.getTypes();
			}
			if (filter instanceof TWGDuplicationEventFilter) {
				duplicationFilter = (TWGDuplicationEventFilter)filter;
				oldtypes = duplicationFilter.getTypes();
			}
			if (filter instanceof TWGExclusionEventFilter) {
				exclusionFilter = (TWGExclusionEventFilter)filter;
				oldtypes = exclusionFilter.getTypes();
			}
			if (filter instanceof TWGThresholdEventFilter) {
				thresholdFilter = (TWGThresholdEventFilter)filter;
				oldtypes = ((TWGThresholdEventFilter)filter).getTypes();
			}

			if (oldtypes.length > 0)
			{
				newtypes = getNewTypes(oldtypes);
				if (newtypes.length > 0)
				{
					int totallength = newtypes.length + oldtypes.length;

					String[] alltypes = new String[totallength];

					// Old types keep their order at the front, and new types follow them.
					System.arraycopy(oldtypes, 0, alltypes, 0, oldtypes.length);
					System.arraycopy(newtypes, 0, alltypes, oldtypes.length, newtypes.length);

					if (filter instanceof TWGSimpleEventFilter) {
						simpleFilter.setTypes(alltypes);
						printTypes(alltypes);
						data = simpleFilter.toIntelByteBuffer().GetBuffer();
					}
					if (filter instanceof TWGDuplicationEventFilter) {
						duplicationFilter.setTypes(alltypes);
						printTypes(alltypes);
						data = duplicationFilter.toIntelByteBuffer().GetBuffer();
					}
					if (filter instanceof TWGExclusionEventFilter) {
						exclusionFilter.setTypes(alltypes);
						printTypes(alltypes);
						data = exclusionFilter.toIntelByteBuffer().GetBuffer();
					}
					if (filter instanceof TWGThresholdEventFilter) {
						thresholdFilter.setTypes(alltypes);
						printTypes(alltypes);
						data = thresholdFilter.toIntelByteBuffer().GetBuffer();
					}


					try
					{
						if (key != 0)
						{
							// The whole serialized buffer replaces the record under the same key.
							file.update(key, data, data.length);
						}
					}
					catch (Exception e)
					{
						// A failed update is printed, and enumeration goes on with the next
						// record.
						e.printStackTrace();
					}
				}
			}
		}

		private void printTypes(String[] types)
		{
			System.out.println("All types are : ");
			for (int i =0; i< types.length; i++)
			{
				System.out.println(types[i]);
			}
		}

		/**
		 * Scans the rules upgrade.0, upgrade.1 and so on, stopping at the first index with no
		 * oldeventtype key, so a gap in the numbering hides every later rule. When a rule's
		 * trimmed old type equals one of the filter's types, its neweventtype value is split on
		 * commas. Each token not already among the filter's types is collected; tokens are checked
		 * only against the existing types, not against tokens already collected.
		 */
		private String[] getNewTypes(String[] oldTypes)
		{
			int index = 0;
			String type = null;

			Vector returnVector = new Vector();

			while(true)
			{
				String oldtype = (String) properties.get(new StringBuffer().append("upgrade.").append(index).append(".oldeventtype").toString());

				if (oldtype == null)
					break;

				oldtype = oldtype.trim();
				for (int i = 0; i<oldTypes.length; i++)
				{
					if (oldTypes[i].equals(oldtype))
					{
						String newtype = (String) properties.get(new StringBuffer().append("upgrade.").append(index).append(".neweventtype").toString());

						if (newtype != null)
						{
							newtype = newtype.trim();
							// Only commas separate tokens, so spaces around a comma stay part of
							// the token.
							StringTokenizer st = new StringTokenizer(newtype, ",");
							while (st.hasMoreElements())
							{
								String element = (String)st.nextElement();
								System.out.println(new StringBuffer().append("Adding new type ... ").append(element).toString());
								boolean typeFound = findType(element, oldTypes);
								if (typeFound == true)
								{
									System.out.println("This type already in filter. Not adding it again.");
								}
								else
								{
									returnVector.add(element);
								}
							}
						}
					}
				}
				index++;
			}

			// No matching rule gives an empty array, which makes processFilter skip the write.
			String[] returnQualifiers = new String[returnVector.size()];
			returnVector.copyInto(returnQualifiers);

			return returnQualifiers;
		}

		/**
		 * Exact, case-sensitive linear search.
		 */
		private boolean findType(String newtype, String[] oldtypes)
		{
			for (int i = 0; i< oldtypes.length; i++)
			{
				if (oldtypes[i].equals(newtype))
					return true;
			}
			return false;
		}

	}

}
