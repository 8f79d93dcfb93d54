package com.syrerio.tec.aim.server;

import com.syrerio.tec.aim.common.DistConfigStatusRecord;
import com.syrerio.tec.aim.common.RulesEngineConstants;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongSortSet;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.util.DataStore;
import com.syrerio.twg.util.DataStoreEnumeration;
import com.syrerio.twg.util.DataStoreException;

import java.util.Enumeration;
import java.util.Vector;

/**
 * 
 * This class manages the local datastore for rule base status data.
 * 
 *
 */
public class ClientStatusStore implements RulesEngineConstants {

	private int signature;

	private String filename = null;

	private String dataPath = null;

	private LongValueSet recordKeys = null;

	private boolean initialStart = false;

	/**
	 * Shared by every store instance because it is static, so a listener added through one store
	 * is notified by all of them.
	 */
	private static Vector listeners = new Vector(1, 1);

	/**
	 * Constructor for ClientStatusStore.
	 * 
	 */
	public ClientStatusStore(String dataPath, String filename, int signature) {

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.entryExit(268435456L, "ClientStatusStore.ctor");
		}

		this.dataPath = dataPath;
		this.filename = filename;
		this.signature = signature;

		// Reading the keys also sets initialStart, so isInitialStart is meaningful right after
		// construction.
		recordKeys = getDataStoreKeys();

	}

	/**
	 * Indicates whether or not this class was constructed with it's backing
	 * files not present.
	 * 
	 * @return <tt>boolean</tt> - the initial start status.
	 */
	public synchronized boolean isInitialStart() {
		return initialStart;
	}

	/**
	 * Adds a status listener
	 * 
	 * @param listener
	 */
	public void addStatusListener(RuleBaseStatusListener listener) {

		// Listener list changes lock the vector, not the store; the notify loops in
		// setStatusRecord and deleteStatusRecord hold the store lock instead.
		synchronized (listeners) {

			listeners.addElement(listener);

			if (TWGRas.isDebugEnabled(268435456L)) {
				TWGRas.debug(268435456L,
						"ClientStatusStore.addStatusListener: count="
								+ listeners.size());
			}
		}

		// go see if there are some existing status records for this new
		// listener
		publishStatusRecords(listener);
	}

	/**
	 * Removes a listener
	 * 
	 * @param listener
	 */
	public void removeStatusListener(RuleBaseStatusListener listener) {

		synchronized (listeners) {

			listeners.removeElement(listener);

			if (TWGRas.isDebugEnabled(268435456L)) {
				TWGRas.debug(268435456L,
						"ClientStatusStore.removeStatusListener: count="
								+ listeners.size());
			}
		}
	}

	/**
	 * Terminates the store and removes all listeners.
	 * 
	 */
	public synchronized void terminate() {

		// iterate over a copy, since listeners are removed along the way
		for (Enumeration enumeration = ((Vector) listeners.clone()).elements(); enumeration
				.hasMoreElements();) {

			// Each listener is told every known record is deleted before it is dropped.
			RuleBaseStatusListener listener = (RuleBaseStatusListener) enumeration
					.nextElement();
			unpublishStatusRecords(listener);
			listeners.removeElement(listener);
		}

		// clear out our current list of keys.
		recordKeys.reset();
	}

	/**
	 * Gets the list of managed object ids representing the keys for config data
	 * records.
	 * 
	 * @return <tt>LongValueSet</tt> - The keys.
	 */
	public synchronized LongValueSet getKeys() {

		// return a copy of the key set...
		return new LongValueSet(recordKeys);
	}

	/**
	 * Gets the rule base status record for a given managed object id.
	 * 
	 * @param oid -
	 *            The managed object id.
	 * @return <tt>DistConfigStatusRecord</tt> - The dist config status record.
	 */
	public synchronized DistConfigStatusRecord getStatusRecord(long oid) {

		DistConfigStatusRecord status = null;

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.entry(268435456L,
					"ClientStatusStore.getStatusRecord: entered with oid="
							+ oid);
		}

		// -1 marks an invalid id; such a request returns null without touching the file.
		if (oid != -1L) {
			status = loadStatusRecord(oid);
		}

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.exit(268435456L,
					"ClientStatusStore.getStatusRecord");
		}

		return status;
	}

	/**
	 * Sets a status record for a given managed object id.
	 * 
	 * @param oid -
	 *            The object ID.
	 * @param status -
	 *            The status data record.
	 * @return <tt>int</tt> - the success or failure retcode.
	 */
	public synchronized int setStatusRecord(long oid,
			DistConfigStatusRecord status) {

		// 3 is returned for an invalid id or null record; 1 means the store could not be opened; 0
		// is success.
		int rc = 3;

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.entry(268435456L,
					"ClientStatusStore.setStatusRecord: entered with oid="
							+ oid);
		}

		// Listeners are notified only after the store write reports 0, so they never see a record
		// that was not saved.
		if ((oid != -1L) && (status != null)) {

			if (TWGRas.isDebugEnabled(268435456L)) {
				TWGRas.debug(268435456L,
						"ClientStatusStore.setStatusRecord: saving status="
								+ status.toString());
			}

			// update the data store first
			rc = saveStatusRecord(oid, status);

			// publish the change to all listeners
			if (rc == 0) {
				for (Enumeration enumeration = listeners.elements(); enumeration
						.hasMoreElements();) {
					RuleBaseStatusListener listener = (RuleBaseStatusListener) enumeration
							.nextElement();
					listener.updateStatusRecord(oid, status);
				}
			}
		}
		else {
			TWGRas.error(268435456L,
					"ClientStatusStore.setStatusRecord: "
							+ "was passed an invalid parameter");
		}

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.exit(268435456L,
					"ClientStatusStore.setStatusRecord: returning rc=" + rc);
		}

		return rc;
	}

	/**
	 * Removes a status record for a given managed object id.
	 * 
	 * @param oid -
	 *            The object ID.
	 * @return <tt>int</tt> - the success or failure retcode.
	 */

	public synchronized int deleteStatusRecord(long oid) {

		// Same return codes as setStatusRecord: 3 invalid id, 1 store or remove failure, 0
		// success.
		int rc = 3;

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.entry(268435456L,
					"ClientStatusStore.deleteStatusRecord: entered with oid="
							+ oid);
		}

		if (oid != -1L) {

			// remove it from the data store.
			rc = removeStatusRecord(oid);

			if (rc == 0) {
				for (Enumeration enumeration = listeners.elements(); enumeration
						.hasMoreElements();) {
					RuleBaseStatusListener listener = (RuleBaseStatusListener) enumeration
							.nextElement();
					listener.deleteStatusRecord(oid);
				}
			}
		}
		else {
			if (TWGRas.isDebugEnabled(268435456L)) {
				TWGRas
						.debug(268435456L,
								"ClientStatusStore.deleteStatusRecord: was passed an invalid oid");
			}
		}

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas
					.exit(268435456L,
							"ClientStatusStore.deleteStatusRecord: returning rc="
									+ rc);
		}

		return rc;
	}

	/**
	 * Publish existing status records to the specified listener.
	 * 
	 * @param listener
	 */
	private void publishStatusRecords(RuleBaseStatusListener listener) {

		// Uses the cached key set rather than rereading the file, so only keys known to this store
		// are published.
		long[] moids = recordKeys.GetValues();

		if (moids != null) {

			DistConfigStatusRecord statusRec = null;

			for (int i = 0; i < moids.length; i++) {

				// Goes through getStatusRecord, which reopens the data store for every key.
				statusRec = getStatusRecord(moids[i]);

				if (statusRec != null) {
					listener.updateStatusRecord(moids[i], statusRec);
				}

			}
		}
	}

	/**
	 * Indicates to the specified listener that known status records have been
	 * removed.
	 * 
	 * @param listener
	 */
	private void unpublishStatusRecords(RuleBaseStatusListener listener) {

		long[] moids = recordKeys.GetValues();

		if (moids != null) {

			for (int i = 0; i < moids.length; i++) {
				listener.deleteStatusRecord(moids[i]);
			}
		}
	}

	/**
	 * Enumerate the config records in the data store.
	 * 
	 * @returns <tt>LongSortSet</tt> - Set of managed object ids for configured
	 *          agents.
	 */
	private LongSortSet enumStatusRecords() {

		// Stays an empty set when the store is new or cannot be opened.
		DataStore cfgStore = null;
		LongSortSet set = new LongSortSet();
		long[] badKeys = null;

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.entry(268435456L,
					"ClientStatusStore.enumStatusRecords");
		}

		cfgStore = openDataStore();

		if (cfgStore != null) {

			try {

				// A newly created store has no records, so enumeration is skipped.
				if (!cfgStore.isNew()) {

					StatusRecords statusRecords = new StatusRecords();

					cfgStore.enumerate(statusRecords);

					badKeys = statusRecords.getBadElementKeys();
					set = statusRecords.getRecordSet();
				}

				closeDataStore(cfgStore);

				cfgStore = null;

			}
			catch (DataStoreException dsx) {
				TWGRas.error(268435456L,
						"ClientStatusStore.enumConfigRecords: caught DataStoreException="
								+ dsx);
			}
			catch (Exception e) {
				TWGRas.error(268435456L,
						"ClientStatusStore.enumConfigRecords: caught Exception="
								+ e);
			}
		}

		// clean up any bad ones if we got some
		if ((badKeys != null) && (badKeys.length > 0)) {

			// Bad keys are removed only after the store used for enumeration is closed, since
			// removeStatusRecord opens its own.
			for (int i = 0; i < badKeys.length; i++) {
				removeStatusRecord(badKeys[i]);
			}
		}

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas
					.exit(
							268435456L,
							"ClientStatusStore.enumStatusRecords: returning number of records = "
									+ set.Length());
		}

		return set;
	}

	/**
	 * Loads the status record for a given managed object key
	 * 
	 * @param key -
	 *            The managed entity key.
	 */
	private DistConfigStatusRecord loadStatusRecord(long key) {

		DataStore cfgStore = null;
		DistConfigStatusRecord statusRec = null;

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.entry(268435456L,
					"ClientStatusStore.loadStatusRecord");
		}

		// Only -1 is rejected here; removeStatusRecord also rejects 0.
		if (key == -1L) {

			if (TWGRas.isDebugEnabled(268435456L)) {
				TWGRas
						.exit(
								268435456L,
								"ClientStatusStore.loadStatusRecord: passed an invalid key");
			}

			return statusRec;
		}

		cfgStore = openDataStore();

		if (cfgStore != null) {

			try {
				// Each load opens and closes the file, so nothing is cached between reads.
				if (!cfgStore.isNew()) {
					if (cfgStore.exists(key)) {

						int size = cfgStore.length(key);

						// A zero-length entry is logged and null is returned instead of parsing an
						// empty buffer.
						if (size > 0) {

							byte[] buf = new byte[size];

							cfgStore.read(key, buf, buf.length);

							IntelByteBuffer iBuf = new IntelByteBuffer(buf);

							statusRec = new DistConfigStatusRecord(iBuf);

							buf = null;
							iBuf = null;
						}
						else {
							TWGRas.error(268435456L,
									"ClientStatusStore.loadStatusRecord: record size was <= 0");
						}
					}
					else if (TWGRas.isDebugEnabledH(268435456L)) {
						TWGRas
								.debugH(268435456L,
										"ClientStatusStore.loadStatusRecord: could not find the record, returning null");
					}
				}

				closeDataStore(cfgStore);
				cfgStore = null;

			}
			catch (DataStoreException dsx) {
				TWGRas.error(268435456L,
						"ClientStatusStore.loadStatusRecord: caught DataStoreException="
								+ dsx);
			}
			catch (Exception e) {
				TWGRas.error(268435456L,
						"ClientStatusStore.loadStatusRecord: caught Exception="
								+ e);
			}
		}

		if (TWGRas.isDebugEnabled(268435456L)) {

			if (statusRec != null) {
				TWGRas.exit(268435456L,
						"ClientStatusStore.loadStatusRecord: "
								+ "returning statusRec="
								+ statusRec.toString());
			}
			else {
				TWGRas.exit(268435456L,
						"ClientStatusStore.loadStatusRecord: "
								+ "returning statusRec=null");
			}
		}

		return statusRec;
	}

	/**
	 * Saves a configuration record for a given managed instance.
	 * 
	 * @param key -
	 *            The dist config row key.
	 * @param statusRec -
	 *            The configuration record.
	 */
	private int saveStatusRecord(long key, DistConfigStatusRecord statusRec) {

		int rc = 0;
		DataStore cfgStore = null;

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.entry(268435456L,
					"ClientStatusStore.saveStatusRecord");
		}

		// A null record yields 3 without opening the store.
		if (statusRec == null) {

			TWGRas
					.error(268435456L,
							"ClientStatusStore.saveStatusRecord: passed an invalid statusRec");

			rc = 3;
			return rc;
		}

		cfgStore = openDataStore();

		if (cfgStore != null) {

			try {

				if (TWGRas.isDebugEnabled(268435456L)) {
					TWGRas
							.debug(268435456L,
									"ClientStatusStore.saveStatusRecord: saving configuration data for key="
											+ key);
				}

				// flatten it
				IntelByteBuffer iBuf = statusRec.getIntelByteBuffer();

				// store it
				cfgStore.addUpdate(key, iBuf.GetBuffer(),
						iBuf.GetBuffer().length);
				// The in-memory key set is updated only after addUpdate succeeds, keeping it in
				// step with the file.
				recordKeys.InsertValue(key);

				closeDataStore(cfgStore);

				cfgStore = null;
				iBuf = null;

			}
			catch (DataStoreException dsx) {
				// Exceptions here are logged and rc is set to 1, so callers see the failure and
				// listeners are not notified.
				TWGRas.error(268435456L,
						"ClientStatusStore.saveStatusRecord: "
								+ "caught DataStoreException!", dsx);
				rc = 1;
			}
			catch (Exception e) {
				TWGRas.error(268435456L,
						"ClientStatusStore.saveStatusRecord: caught Exception!",
						e);
				rc = 1;
			}
		}
		else {
			// couldn't open the store
			rc = 1;
		}

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.exit(268435456L,
					"ClientStatusStore.saveStatusRecord");
		}

		return rc;
	}

	/**
	 * Removes a status record for a given managed instance.
	 * 
	 * @param key -
	 *            The dist config row key.
	 */
	private int removeStatusRecord(long key) {

		DataStore cfgStore = null;
		int rc = 0;

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas
					.entry(268435456L,
							"ClientStatusStore.removeStatusRecord: passed key="
									+ key);
		}

		// Both -1 and 0 are treated as invalid keys and give rc 3.
		if ((key == -1L) || (key == 0)) {

			TWGRas
					.error(268435456L,
							"ClientStatusStore.removeStatusRecord: passed an invalid key");

			rc = 3;
			return rc;
		}

		cfgStore = openDataStore();

		if (cfgStore != null) {
			try {

				if (TWGRas.isDebugEnabledH(268435456L)) {
					TWGRas
							.debugH(268435456L,
									"ClientStatusStore.removeStatusRecord: removing configuration record for key="
											+ key);
				}

				// remove it
				if (cfgStore.exists(key)) {
					// Removing a missing key is not an error; the key is still dropped from the
					// in-memory set.
					cfgStore.remove(key);
				}

				recordKeys.RemoveValue(key);

				closeDataStore(cfgStore);

				cfgStore = null;
			}
			catch (DataStoreException dsx) {
				TWGRas.error(268435456L,
						"ClientStatusStore.removeStatusRecord: caught DataStoreException="
								+ dsx);
				rc = 1;
			}
			catch (Exception e) {
				TWGRas.error(268435456L,
						"ClientStatusStore.removeStatusRecord: caught Exception="
								+ e);
				rc = 1;
			}
		}
		else {
			// couldn't open the store
			rc = 1;
		}

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.exit(268435456L,
					"ClientStatusStore.removeConfigData: returning rc=" + rc);
		}

		return rc;
	}

	/**
	 * Gets the keys from the datastore.
	 * 
	 * @return <tt>LongValueSet</tt> - The key set.
	 */
	private LongValueSet getDataStoreKeys() {

		LongValueSet keySet = null;
		DataStore cfgStore = null;

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.entry(268435456L, "ClientStatusStore.getRecordKeys");
		}

		cfgStore = openDataStore();

		if (cfgStore != null) {

			// A store that did not exist before this open marks the initial start.
			initialStart = cfgStore.isNew();

			if (!initialStart) {
				keySet = cfgStore.getKeySet();
			}

			closeDataStore(cfgStore);

			cfgStore = null;
		}

		if (keySet == null) {
			// An empty set stands in when the store is new or could not be opened, so recordKeys
			// is never null.
			keySet = new LongValueSet(0);
		}

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.exit(268435456L,
					"ClientStatusStore.getRecordKeys: returning keySet="
							+ keySet.toString());
		}

		return keySet;
	}

	/**
	 * Opens a data store.
	 * 
	 * @return <tt>DataStore</tt>
	 */
	private DataStore openDataStore() {

		DataStore cfgStore = null;

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas
					.entry(268435456L,
							"ClientStatusStore.openDataStore");
		}

		// The path is joined as-is, so dataPath must already end with a separator; e.g. "data/" +
		// "status.ds" gives "data/status.ds".
		String fname = new StringBuffer().append(dataPath).append(filename)
				.toString();

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.debug(268435456L,
					"ClientStatusStore.openDataStore: opening filename="
							+ fname);
		}

		try {
			// The signature is passed on every open so the file format check matches what this
			// store wrote.
			cfgStore = new DataStore(fname, signature, true, false);
		}
		catch (DataStoreException dsx) {
			TWGRas.error(268435456L,
					"ClientStatusStore.openDataStore: caught DataStoreException="
							+ dsx);
			cfgStore = null;
		}
		catch (Exception e) {
			TWGRas.error(268435456L,
					"ClientStatusStore.openDataStore: caught Exception=" + e);
			cfgStore = null;
		}

		if (TWGRas.isDebugEnabled(268435456L)) {

			if (cfgStore != null) {
				TWGRas.exit(268435456L,
						"ClientStatusStore.openDataStore: "
								+ "returning cfgStore="
								+ cfgStore.toString());
			}
			else {
				TWGRas.exit(268435456L,
						"ClientStatusStore.openDataStore: "
								+ "returning cfgStore=null");
			}
		}

		return cfgStore;
	}

	/**
	 * Closes a data store.
	 */
	private boolean closeDataStore(DataStore cfgStore) {

		boolean brc = true;

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.entry(268435456L,
					"ClientStatusStore.closeDataStore");
		}

		if (cfgStore == null) {
			return brc;
		}

		try {
			cfgStore.close();

			// Clearing the parameter has no effect outside this method.
			cfgStore = null;
		}
		catch (DataStoreException dsx) {

			TWGRas.error(268435456L,
					"ClientStatusStore.closeDataStore: caught DataStoreException="
							+ dsx);

			brc = false;
		}
		catch (Exception e) {
			TWGRas.error(268435456L,
					"ClientStatusStore.closeDataStore: caught Exception=" + e);

			brc = false;
		}

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.exit(268435456L,
					"ClientStatusStore.closeDataStore");
		}

		return brc;
	}

	/**
	 * This is an inner class used for enumerating the status records in the
	 * data store managed by ClientStatusStore.
	 * 
	 * 
	 */
	private class StatusRecords implements DataStoreEnumeration {

		/** the set of records that we have read from the data store */
		private LongSortSet records = new LongSortSet();;

		/** the set of keys used to retrieve bad elements */
		private LongValueSet badElementKeys = new LongValueSet();

		/**
		 * Executed once for each contained element in object store
		 * 
		 * @param key - Unique 64bit identified for agent data.
		 * @param data - The flattened data for the agent configuration data.
		 * @param length - The length of the data which was passed.
		 */
		public void element(long key, byte[] data, int length) {

			// nothing to do for us
			if ((data == null) || (data.length < 8)) {

				TWGRas
						.error(
								268435456L,
								"ClientStatusStore$StatusRecords.element: Error restoring an object from persistent storage. Object will be discarded. key="
										+ key);

				badElementKeys.InsertValue(key);
				return;
			}

			if (TWGRas.isDebugEnabledH(268435456L)) {

				TWGRas.debugH(268435456L,
						"ClientStatusStore$StatusRecords: "
								+ "Restoring an object from key=" + key
								+ ", Real Size=" + data.length
								+ ", Reported Size=" + length);
			}

			try {

				// unflatten the data
				IntelByteBuffer dataBuf = new IntelByteBuffer(data);

				// A record that fails to parse is caught below and its key queued for removal
				// rather than stopping the enumeration.
				DistConfigStatusRecord rec = new DistConfigStatusRecord(dataBuf);

				// put this in our list of store records
				records.InsertValue(key, rec);

				dataBuf = null;

				if (TWGRas.isDebugEnabledH(268435456L)) {
					TWGRas
							.debugH(268435456L,
									"ClientStatusStore$StatusRecords: "
											+ "Restored rec="
											+ rec.toString());
				}
			}
			catch (Exception e) {

				// Records that cannot be restored are marked for deletion.
				TWGRas
						.error(
								268435456L,
								"ClientStatusStore$StatusRecords.element: caught Exception="
										+ e);
				badElementKeys.InsertValue(key);
			}
		}

		public long[] getBadElementKeys() {
			return badElementKeys.GetValues();
		}

		/**
		 * Returns the key values collected during enumeration.
		 * 
		 * @return <tt>long[]</tt> - The keys.
		 */
		public long[] getKeys() {
			return records.GetValues();
		}

		/**
		 * Gets the record set which was constructed during the enumeration.
		 * 
		 * @return <tt>LongSortSet</tt> - The record set.
		 */
		public LongSortSet getRecordSet() {
			return records;
		}

		/**
		 * Gets a config data record.
		 * 
		 * @param key
		 * @return <tt>DistConfigStatusRecord</tt>
		 */
		public DistConfigStatusRecord getStatusRecord(long key) {

			DistConfigStatusRecord rec = null;

			try {
				// A missing key surfaces as an exception from Find or GetObject and yields null.
				rec = (DistConfigStatusRecord) records.GetObject(records
						.Find(key));
			}
			catch (Exception e) {
				TWGRas
						.error(268435456L,
								"ClientStatusStore$StatusRecords: could not find object for key="
										+ key);

				TWGRas
						.error(268435456L,
								"ClientStatusStore$StatusRecords.getKey: caught Exception="
										+ e);
			}
			return rec;
		}

	} // End internal class

}
