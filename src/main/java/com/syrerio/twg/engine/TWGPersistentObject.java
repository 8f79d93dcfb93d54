/*
 * Keeps objects of subclasses as byte records in one DataStore file, keyed by object identifier.
 * save passes the object to saveData through a dictionary and writes the bytes either straight to
 * the store or, when async writes are on, into shared write and delete caches that a queued
 * DoUpdate element flushes in one batch. restore and restoreAll read records back, pick a class
 * from the dictionary's stored hierarchy, create an instance and hand it to restoreData.
 * restoreAll works in two passes: first every object is created and given its stored identifier,
 * then each is restored again with references resolved and saved if it changed. initialize must
 * run before the other static methods because it opens the store and creates the lock and queue;
 * terminate waits for cached writes before closing the file.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.QueueBatch;
import com.syrerio.twg.libs.QueueElement;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.util.DataStore;
import com.syrerio.twg.util.DataStoreEnumeration;
import com.syrerio.twg.util.DataStoreException;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

public class TWGPersistentObject
		extends TWGObject
{

// Public variables.

	public static final String	CLASS_NAME			= "com.syrerio.twg.engine.TWGPersistentObject";

// Primitive size definitions, in order of increasing size.

	public static final int		SIZEOF_BYTE			= 1,
					SIZEOF_SHORT			= 2,
					SIZEOF_CHAR			= 2,
					SIZEOF_INT			= 4,
					SIZEOF_FLOAT			= 8,
					SIZEOF_LONG			= 8,
					SIZEOF_DOUBLE			= 8;

// Private constants.

	private static final long	AUTOSAVE_TIMER			= 5000L;

	private static final String	DATASTORE_FILE_NAME		= "TWGSRVDS.DAT";

	/**
	 * Passed to the DataStore constructor together with the file name; nothing else in this class
	 * uses it.
	 */
	private static final int	DATASTORE_SIGNATURE		= 1397904954;

// Private class variables.

	private static boolean			autosaveEnabled			= true;

	/**
	 * Opened by initialize and null before that; terminate and isNewPersistentStore check for
	 * null, the other static methods assume it is set.
	 */
	private static DataStore		datastore			= null;

	/**
	 * Keys of records that the current restoreAll could not restore; cleared when each restoreAll
	 * starts and copied into its result.
	 */
	private static Vector			unrestorableObjects		= null;

	/**
	 * When true, doAdd, doUpdate and doRemove only record the change in the caches below and leave
	 * the disk write to DoUpdate.
	 */
	private static boolean			do_async_writes			= false;
	/**
	 * Pending adds and updates, object identifier to record bytes; a later change to the same
	 * identifier replaces the earlier one.
	 */
	private static LongKeyTable		write_cache			= null;
	/**
	 * Identifiers waiting to be removed; created and nulled together with write_cache, so both are
	 * null or both are set while the lock is held.
	 */
	private static LongValueSet		delete_cache			= null;
	/**
	 * Lock for all async write state and the monitor that readers wait on until write_pending
	 * drops.
	 */
	private static Object			write_cache_sem			= null;
	/**
	 * The queue that runs DoUpdate flushes.
	 */
	private static QueueBatch		write_queue			= null;
	/**
	 * True from the first cached change until a flush finishes and finds no newer caches; restore,
	 * restoreAll and terminate wait while it is true.
	 */
	private static boolean			write_pending			= false;

// Private variables.

	private transient boolean	dirty				= false;


	/**
	 * Resets the async state each time, so after initialize writes are synchronous and both caches
	 * are empty.
	 */
	public static void initialize()
			throws TWGClassInitException
	{

		String	fileName = null,
				path = null;

		TWGRas.entry(4L, "TWGPersistentObject.initialize");

		try
		{

			path = TWGEnvironment.getDataDirectory() +File.separator;
			if (path != null)
				fileName = path +DATASTORE_FILE_NAME;
			else
				fileName = DATASTORE_FILE_NAME;

			TWGRas.debug(4L, "TWGPersistentObject.initialize: file name = \"" +fileName +"\"");

			// A DataStoreException here is wrapped, with the file name, into
			// TWGPersistentObjectInitException.
			datastore = new DataStore(fileName, DATASTORE_SIGNATURE, true, false);

			unrestorableObjects = new Vector();

			do_async_writes = false;
			write_cache = null;
			delete_cache = null;
			write_cache_sem = new Object();
			write_queue = new QueueBatch("TWGPersistentObject Async write", 1, true, 10000);
			write_pending = false;
		}
		catch (DataStoreException exception)
		{

			TWGRas.error(4L, "TWGPersistentObject.initialize: exception!", exception);

			throw new TWGPersistentObjectInitException("unable to initialize file \"" +fileName +"\"", exception);
		}

		TWGRas.exit(4L, "TWGPersistentObject.initialize");

		return;
	}


	/**
	 * Waits for cached writes before closing so that no batch is lost;
	 * TWGClassDictionary.terminate runs in the finally block even when closing the store fails.
	 */
	public static void terminate()
	{

		TWGRas.entry(4L, "TWGPersistentObject.terminate");

		waitForPendingWrites();

		try
		{

			if (datastore != null)
				datastore.close();
		}
		catch (DataStoreException exception)
		{

			TWGRas.error(4L, "TWGPersistentObject.terminate: exception!", exception);
		}
		catch (Throwable exception)
		{

			TWGRas.error(4L, "TWGPersistentObject.terminate: exception!", exception);
		}
		finally
		{

			TWGClassDictionary.terminate();
		}

		TWGRas.exit(4L, "TWGPersistentObject.terminate");

		return;
	}


	/**
	 * Keeps only the low 32 bits of the identifier, so 0x100000005L becomes 5.
	 */
	public static final int toPersistID(long identifier)
	{

		return ((int) identifier);
	}


	/**
	 * Zero-extends instead of sign-extending, so -1 becomes 0xFFFFFFFFL (4294967295) and not -1L;
	 * for an identifier below 2^32 this undoes toPersistID.
	 */
	public static final long fromPersistID(int identifier)
	{

		return (0x00000000ffffffffL &((long) identifier));
	}


	/**
	 * Applies the same 32-bit truncation as toPersistID to this object's own identifier; throws
	 * InvalidObjectIDException when it has none.
	 */
	public final int PersistID()
			throws InvalidObjectIDException
	{

		return ((int) ObjectID());
	}


	/**
	 * Returns the keys that could not be restored; the result is null when the store throws
	 * DataStoreException during the passes.
	 */
	public static long[] restoreAll()
	{

		long[]	list = null;

		TWGRas.entry(4L, "TWGPersistentObject.restoreAll");

		try
		{

			unrestorableObjects.removeAllElements();

			// The lock is held through both passes; with write_pending false no flush is writing,
			// so the enumerations see every earlier save.
			synchronized(write_cache_sem)
			{
				while (write_pending == true) {
					try {
						write_cache_sem.wait();
					} catch (InterruptedException exception) {
						TWGRas.error(4L, "TWGPersistentObject.restoreAll: exception!", exception);
					}
				}

				// Every object has to exist under its stored identifier before the second pass,
				// where restoreData may look up other objects by reference.
				datastore.enumerate(new RestoreObjects());
				datastore.enumerate(new ResolveObjectReferences());
			}

			list = new long[unrestorableObjects.size()];
			for (int i = 0; i < unrestorableObjects.size(); i++)
				list[i] = ((Long) unrestorableObjects.elementAt(i)).longValue();
		}
		catch (DataStoreException exception)
		{

			TWGRas.debug(4L, "TWGPersistentObject.restoreAll: exception!", exception);
		}

		TWGRas.exit(4L, "TWGPersistentObject.restoreAll");

		return (list);
	}


	/**
	 * Reads a single record and restores it with references resolved; a missing or empty record,
	 * an interruption while waiting, a bad dictionary or an unregistered class each end in
	 * TWGPersistentObjectRestoreException.
	 */
	public static TWGPersistentObject restore(long identifier)
			throws TWGPersistentObjectRestoreException
	{

		byte[]				data = null;
		int				length = 0;
		TWGPersistentObjectDictionary	dictionary = null;
		TWGPersistentObject		object = null;

		TWGRas.entryH(4L, "TWGPersistentObject.restore( X'" +Long.toHexString(identifier) +"' )");
		try
		{
			synchronized(write_cache_sem)
			{
				while (write_pending == true)
				{
					try {
						write_cache_sem.wait();
					} catch (InterruptedException exception) {
						TWGRas.debug(4L, "TWGPersistentObject.restore: exception!", exception);
						throw new TWGPersistentObjectRestoreException("interrupted exception", exception);
					}
				}
				// Read while the lock is held and no flush is pending, so a batch cannot be
				// writing this record at the same moment.
				length = datastore.length(identifier);
				// A length of zero or less leaves data null, which is reported as no data saved.
				if (length > 0)
				{
					data = new byte[length];
					datastore.read(identifier, data, length);
				}
			}
			if (data == null)
			{
				TWGRas.debug(4L, "TWGPersistentObject.restore: no data saved; identifier = " +Long.toHexString(identifier) +"'");

				throw new TWGPersistentObjectRestoreException("no data saved; identifier = " +Long.toHexString(identifier) +"'");
			}

			dictionary = new TWGPersistentObjectDictionary(data, length);

			object = restoreObject(identifier, dictionary);
			if (object == null)
			{
				TWGRas.debug(4L, "TWGPersistentObject.restore: restore failed; identifier = " +Long.toHexString(identifier) +"'");

				throw new TWGPersistentObjectRestoreException("restore failed; identifier = X'" +Long.toHexString(identifier) +"'");
			}

			object.restoreData(dictionary, true);
		}
		catch (DataStoreException exception)
		{

			TWGRas.debug(4L, "TWGPersistentObject.restore: exception!", exception);
			throw new TWGPersistentObjectRestoreException("datastore exception", exception);
		}
		catch (TWGPersistentObjectDictionaryException exception)
		{

			TWGRas.debug(4L, "TWGPersistentObject.restore: exception!", exception);
			throw new TWGPersistentObjectRestoreException("dictionary exception", exception);
		}
		catch (TWGPersistentObjectRestoreException exception)
		{

			TWGRas.debug(4L, "TWGPersistentObject.restore: exception!", exception);
			throw exception;
		}

		TWGRas.exitH(4L, "TWGPersistentObject.restore");

		return (object);
	}


	/**
	 * Returns null on any failure and logs the reason instead of throwing.
	 */
	private static TWGPersistentObject restoreObject(long identifier, TWGPersistentObjectDictionary dictionary)
	{

		String				className = null;
		TWGPersistentObject		object = null;
		boolean				registered = true;
		Class				subclass = null;
		Enumeration			hierarchy = dictionary.hierarchy();

		// Each registered name replaces subclass, so the loop ends on the last registered name
		// before the first unregistered one; with hierarchy A, B, C and only C unregistered,
		// subclass is B and registered is false.
		while ((registered == true) && (hierarchy.hasMoreElements()))
		{

			className = (String) hierarchy.nextElement();
			if (TWGExtension.isRegistered(className) == true)
			{

				subclass = TWGExtension.GetRegisteredClass(className);
			}
			else
			{

				TWGRas.debug(4L, "TWGPersistentObject.restoreObject: not registered; class name = \"" +className +"\"");

				registered = false;
			}
		}

		if (subclass != null)
		{

			// An incompletely registered hierarchy is restored as its deepest registered class only if that class allows it.
			if ((registered == true) || (TWGPersistentObjectSubclassRestorable.class.isAssignableFrom(subclass) == true))
			{

				try
				{

					if (TWGRas.isTraceENGINE)
						TWGRas.debugH(4L, "TWGPersistentObject.restoreObject: restore X'" +Long.toHexString(identifier) +"'; class name = \"" +subclass.getName() +"\"");

					// Needs an accessible no-argument constructor; otherwise the exception is
					// logged and null is returned.
					object = (TWGPersistentObject) subclass.newInstance();
					// The constructor marks new objects dirty; a restored object matches its
					// stored record, so it starts clean.
					object.dirty = false;
					// Tells the dictionary which class the record is being restored as, which may
					// be a registered ancestor of the class that saved it.
					dictionary.setRestoreClassName(subclass.getName());
				}
				catch (IllegalAccessException exception)
				{

					TWGRas.debug(4L, "TWGPersistentObject.restoreObject: exception!", exception);
				}
				catch (InstantiationException exception)
				{

					TWGRas.debug(4L, "TWGPersistentObject.restoreObject: exception!", exception);
				}
			}
			else
			{

				TWGRas.debug(4L, "TWGPersistentObject.restoreObject: not subclass restorable; class name = \"" +subclass.getName() +"\"");
			}
		}
		else
		{

			TWGRas.debug(4L, "TWGPersistentObject.restoreObject: class hierarchy not complete");
		}

		return (object);
	}


	/**
	 * New objects start dirty so that the first save writes them even before setSaveRequired is
	 * called.
	 */
	public TWGPersistentObject()
	{

		super(false);

		dirty = true;
	}


	/**
	 * Writes only when dirty; an object with a valid identifier is updated in place, otherwise
	 * doAdd supplies a new identifier that is then assigned with SetObjectID.
	 */
	public final void save()
			throws TWGPersistentObjectSaveException
	{

		byte[]				data = null;
		TWGPersistentObjectDictionary	dictionary = null;
		long				identifier = 0;
		boolean				valid = false;

		try
		{

			try
			{

				// A missing identifier is not an error here; valid stays false and the object is
				// added as a new record.
				if (isValid())
				{

					identifier = ObjectID();
					valid = true;
				}
			}
			catch (InvalidObjectIDException exception)
			{
			}

			if (dirty)
			{

				dictionary = new TWGPersistentObjectDictionary(getClass());
				saveData(dictionary);
				data = dictionary.toByteArray();
				if (valid == true)
				{
					doUpdate(identifier, data);
				}
				else
				{
					identifier = doAdd(data);
					SetObjectID(identifier);
				}

				// Cleared only after the write or cache step succeeds, so a failed save leaves the
				// object dirty and a later autosave tries again.
				dirty = false;
			}
		}
		catch (DataStoreException exception)
		{

			TWGRas.debug(4L, "TWGPersistentObject.save: exception!", exception);
			throw new TWGPersistentObjectSaveException("datastore exception", exception);
		}
		catch (DuplicateObjectIDException exception)
		{

			TWGRas.debug(4L, "TWGPersistentObject.save: exception!", exception);
			throw new TWGPersistentObjectSaveException("duplicate object identifier exception", exception);
		}
		catch (TWGPersistentObjectDictionaryException exception)
		{

			TWGRas.debug(4L, "TWGPersistentObject.save: exception!", exception);
			throw new TWGPersistentObjectSaveException("dictionary exception", exception);
		}

		return;
	}


	/**
	 * Unlike save(), this writes even when the object is clean and builds the dictionary for the
	 * named class; a class name that cannot be loaded becomes a save exception.
	 */
	public final void save(String targetClassName)
			throws TWGPersistentObjectSaveException
	{

		byte[]				data = null;
		TWGPersistentObjectDictionary	dictionary = null;
		long				identifier = 0;
		boolean				valid = false;

		try
		{

			try
			{

				if (isValid())
				{

					identifier = ObjectID();
					valid = true;
				}
			}
			catch (InvalidObjectIDException exception)
			{
			}

			dictionary = new TWGPersistentObjectDictionary(Class.forName(targetClassName));
			saveData(dictionary);
			data = dictionary.toByteArray();
			if (valid == true)
			{
				doUpdate(identifier, data);
			}
			else
			{

				identifier = doAdd(data);
				SetObjectID(identifier);
			}

			dirty = false;
		}
		catch (ClassNotFoundException exception)
		{

			TWGRas.debug(4L, "TWGPersistentObject.save: exception!", exception);
			throw new TWGPersistentObjectSaveException("class not found exception", exception);
		}
		catch (DataStoreException exception)
		{

			TWGRas.debug(4L, "TWGPersistentObject.save: exception!", exception);
			throw new TWGPersistentObjectSaveException("datastore exception", exception);
		}
		catch (DuplicateObjectIDException exception)
		{

			TWGRas.debug(4L, "TWGPersistentObject.save: exception!", exception);
			throw new TWGPersistentObjectSaveException("duplicate object identifier exception", exception);
		}
		catch (TWGPersistentObjectDictionaryException exception)
		{

			TWGRas.debug(4L, "TWGPersistentObject.save: exception!", exception);
			throw new TWGPersistentObjectSaveException("dictionary exception", exception);
		}

		return;
	}


	/**
	 * An autosave is scheduled only on the change from clean to dirty, so three calls before the
	 * timer fires queue one AutosaveQueueElement, which saves after the AUTOSAVE_TIMER delay.
	 */
	public final void setSaveRequired()
	{

		AutosaveQueueElement	autosave = null;

		if ((autosaveEnabled == true) &&
		    (dirty == false))
		{

			autosave = new AutosaveQueueElement(this);

			TWGQueueTimer.enqueue(autosave, AUTOSAVE_TIMER, false);
		}

		dirty = true;

		return;
	}


	/**
	 * Also true for an object that has never been given an identifier, even if it is not dirty.
	 */
	public final boolean isSaveRequired()
	{

		return (dirty || (isValid() == false));
	}


	/**
	 * Removes the stored record before the base-class Destroy; an object with no identifier skips
	 * the removal but is still destroyed, while a store failure throws before super.Destroy runs.
	 */
	public void Destroy()
			throws TWGObjectDestroyException
	{

		long	identifier = 0;

		try {
			identifier = ObjectID();

			TWGRas.debug(4L, "TWGPersistentObject.Destroy: identifier = X'" +Long.toHexString(identifier) +"'");

			doRemove(identifier);
		} catch (DataStoreException exception) {

			TWGRas.error(4L, "TWGPersistentObject.Destroy: exception!", exception);
			throw new TWGObjectDestroyException("unable to remove object from datastore", exception);
		} catch (InvalidObjectIDException exception) {

			TWGRas.debug(4L, "TWGPersistentObject.Destroy: exception!", exception);
		}

		super.Destroy();

		return;
	}


	/**
	 * Hook for subclasses to write their fields into the dictionary; the base class writes
	 * nothing.
	 */
	protected void saveData(TWGPersistentObjectDictionary dictionary)
			throws TWGPersistentObjectSaveException
	{

		return;
	}


	/**
	 * resolveObjectReferences is false in the first restoreAll pass and true in restore and in the
	 * second pass.
	 */
	protected void restoreData(TWGPersistentObjectDictionary dictionary, boolean resolveObjectReferences)
			throws TWGPersistentObjectRestoreException
	{

		return;
	}


	/**
	 * Returns false when initialize has not opened the store.
	 */
	public static boolean isNewPersistentStore()
	{
		boolean is_new = false;

		if (datastore != null && datastore.isNew() == true) {
			is_new = true;
		}
		return is_new;
	}

	/**
	 * Returns the old setting so that a caller can put it back; turning async off does not write
	 * cached changes here, they are still written by the DoUpdate already queued.
	 */
	public static boolean enableAsyncWrites(boolean enable)
	{
		boolean	prev;

		synchronized(write_cache_sem) {
			prev = do_async_writes;
			do_async_writes = enable;
		}
		return prev;
	}

	/**
	 * In async mode the key is reserved with nextKey so the caller gets its identifier at once,
	 * before the bytes reach the file.
	 */
	private static long doAdd(byte[] data) throws DataStoreException
	{
		long	id;

		if (do_async_writes == true) {
			id = datastore.nextKey();
			synchronized(write_cache_sem) {
				boolean	is_new = false;

				// A null cache means no flush is queued, so only the first change of a batch
				// enqueues a DoUpdate and later changes join that batch.
				if (write_cache == null) {
					write_cache = new LongKeyTable();
					if (delete_cache == null) {
						delete_cache = new LongValueSet();
					}
					is_new = true;
				}
				write_cache.InsertObject(id, data);
				// Drops any earlier removal of this identifier in the same batch so the new record
				// is not deleted by the flush.
				delete_cache.RemoveValue(id);
				write_pending = true;
				if (is_new) {
					write_queue.enqueue(new DoUpdate());
				}
			}
		} else {
			id = datastore.add(data, data.length);
		}
		return id;
	}

	/**
	 * Same caching as doAdd, for an identifier that already exists in the store.
	 */
	private static void doUpdate(long id, byte[] data) throws DataStoreException
	{
		if (do_async_writes == true) {
			synchronized(write_cache_sem) {
				boolean	is_new = false;

				if (write_cache == null) {
					write_cache = new LongKeyTable();
					if (delete_cache == null) {
						delete_cache = new LongValueSet();
					}
					is_new = true;
				}
				write_cache.InsertObject(id, data);
				delete_cache.RemoveValue(id);
				write_pending = true;
				if (is_new) {
					write_queue.enqueue(new DoUpdate());
				}
			}
		} else {
			datastore.update(id, data, data.length);
		}
	}

	/**
	 * Mirror of the add path: a cached write for the identifier is dropped so the flush does not
	 * write a record that was just removed.
	 */
	private static void doRemove(long id) throws DataStoreException
	{
		if (do_async_writes == true) {
			synchronized(write_cache_sem) {
				boolean is_new = false;

				if (delete_cache == null) {
					delete_cache = new LongValueSet();
					if (write_cache == null) {
						write_cache = new LongKeyTable();
					}
					is_new = true;
				}
				write_cache.RemoveObject(id);
				delete_cache.InsertValue(id);
				write_pending = true;
				if (is_new) {
					write_queue.enqueue(new DoUpdate());
				}
			}
		} else {
			datastore.remove(id);
		}
	}

	/**
	 * The null check lets terminate run even when initialize never did.
	 */
	private static void waitForPendingWrites() {
		if (write_cache_sem != null)
			synchronized(write_cache_sem) {
				while (write_pending == true) {
					try {
						write_cache_sem.wait();
					} catch (InterruptedException ix) {
						TWGRas.error(4L, "Interrupted while waiting for writes to complete");
					}
				}
			}
	}


	/**
	 * Swaps both caches out under the lock and writes them outside it, so saves can keep filling
	 * new caches during the disk work.
	 */
	static class DoUpdate implements QueueElement
	{
		public void process(int qType)
		{
			LongKeyTable	w_cache;
			LongValueSet	d_cache;

			synchronized(write_cache_sem) {
				w_cache = write_cache;
				d_cache = delete_cache;

				write_cache = null;
				delete_cache = null;
			}

			// Each identifier is in at most one cache, because every insert removes it from the
			// other, so running removals first cannot undo a pending write.
			if (d_cache != null && d_cache.Length() > 0) {
				try {
					datastore.remove (d_cache.GetValues());
				} catch (DataStoreException dsx) {
					TWGRas.error(4L, "Error in datastore.remove() - " + dsx);
				}
			}

			if (w_cache != null && w_cache.Count() > 0) {
				long		ids[] = w_cache.GetAllKeys();
				Object		data[] = w_cache.GetAllObjects();
				// The store call takes parallel arrays; lens[i] is the length of databufs[i],
				// which belongs to ids[i].
				byte		databufs[][] = new byte[data.length][];
				int		lens[] = new int[data.length];

				for (int i = 0; i < data.length; i++) {
					databufs[i] = (byte[]) data[i];
					lens[i] = databufs[i].length;
				}
				try {
					datastore.addUpdateMultiple (ids.length, ids, databufs, lens);
				} catch (DataStoreException dsx) {
					// Store errors are only logged; the batch is dropped and write_pending can
					// still be cleared below.
					TWGRas.error(4L, "Error in datastore.addUpdateMultiple() - " + dsx);
				}
			}

			synchronized(write_cache_sem) {
				// Caches that are set again here mean a change arrived during the write and queued
				// another DoUpdate, so write_pending stays true until that flush clears it.
				if (write_cache == null && delete_cache == null) {
					write_pending = false;
					write_cache_sem.notifyAll();
				}
			}
		}
	}


	/**
	 * Second restoreAll pass: each object made in the first pass is restored again with references
	 * resolved and then saved; on failure its key is recorded and the object is deleted.
	 */
	private static class ResolveObjectReferences
			implements DataStoreEnumeration
	{

		public ResolveObjectReferences() {

		}


		public void element(long key, byte[] data, int length) {

			TWGPersistentObjectDictionary	dictionary = null;
			TWGPersistentObject		object = null;

			if (length > 0)
			{

				// Null when the first pass could not restore this key.
				object = (TWGPersistentObject) FindObject(key);
				if (object != null)
				{
					try
					{

						dictionary = new TWGPersistentObjectDictionary(data, length);
						dictionary.setRestoreClassName(object.getClass().getName());
						object.restoreData(dictionary, true);
						// save writes only if restoring left the object dirty; the lock held by
						// restoreAll is reentrant, so an async save can still reach the caches.
						object.save();
					}
					catch (TWGPersistentObjectDictionaryException exception)
					{

						TWGRas.debug(4L, "TWGPersistentObject.ResolveObjectReferences.element: exception!", exception);
						TWGRas.error(4L, "TWGPersistentObject.ResolveObjectReferences.element: unable to restore object data; identifier = X'" +Long.toHexString(key) +"'");

						unrestorableObjects.addElement(new Long(key));
						TWGRas.debug(4L, "TWGPersistentObject.ResolveObjectReferences.element: Delete( X'" +key +"' )");
						object.Delete();
					}
					catch (TWGPersistentObjectRestoreException exception)
					{

						TWGRas.debug(4L, "TWGPersistentObject.ResolveObjectReferences.element: exception!", exception);
						TWGRas.error(4L, "TWGPersistentObject.ResolveObjectReferences.element: unable to restore object data; identifier = X'" +Long.toHexString(key) +"'");

						unrestorableObjects.addElement(new Long(key));
						TWGRas.debug(4L, "TWGPersistentObject.ResolveObjectReferences.element: Delete( X'" +key +"' )");
						object.Delete();
					}
					catch (TWGPersistentObjectSaveException exception)
					{

						TWGRas.debug(4L, "TWGPersistentObject.ResolveObjectReferences.element: exception!", exception);
						TWGRas.error(4L, "TWGPersistentObject.ResolveObjectReferences.element: unable to save restored but modified object data; identifier = X'" +Long.toHexString(key) +"'");

						unrestorableObjects.addElement(new Long(key));
						TWGRas.debug(4L, "TWGPersistentObject.ResolveObjectReferences.element: Delete( X'" +key +"' )");
						object.Delete();
					}
				}
				else
					TWGRas.debug(4L, "TWGPersistentObject.ResolveObjectReferences.element: unable to find object; identifier = X'" +Long.toHexString(key) +"'");
			}
			else
				TWGRas.debug(4L, "TWGPersistentObject.ResolveObjectReferences.element: no data saved; identifier = X'" +Long.toHexString(key) +"'");

			return;
		}
	}


	/**
	 * Created by setSaveRequired; the Throwable records the caller's stack at that point and is
	 * logged with the autosave message.
	 */
	private static class AutosaveQueueElement
			implements TWGQueueElement
	{

		private TWGPersistentObject	persistentObject = null;
		private Throwable		throwable = null;

		public AutosaveQueueElement(TWGPersistentObject persistentObject) {

			this.persistentObject = persistentObject;

			throwable = new Throwable();
		}


		public void process(int queueType) {

			long	identifier;

			// Nothing is done if the object was saved in the meantime.
			if (persistentObject.isSaveRequired() == true)
			{

				// On any other queue type the element hands itself to TWGQueueBatch instead of
				// saving on the current queue.
				if (queueType == 1)
				{

					try {
						identifier = persistentObject.ObjectID();

						TWGRas.debug(4L, "TWGPersistentObject.AutosaveQueueElement.process: autosave X'" +Long.toHexString(identifier) +"'; class = \"" +persistentObject.getClass().getName() +"\", toString = " +persistentObject.toString(), throwable);

						try
						{

							persistentObject.save();
						}
						catch (TWGPersistentObjectSaveException exception)
						{

							TWGRas.error(4L, "TWGPersistentObject.AutosaveQueueElement.process: exception saving X'" +Long.toHexString(identifier) +"'; class = \"" +persistentObject.getClass().getName() +"\", toString = " +persistentObject.toString(), exception);
						}
					} catch (InvalidObjectIDException exception) {

						TWGRas.debug(4L, "TWGPersistentObject.AutosaveQueueElement.process: exception; class = \"" +persistentObject.getClass().getName() +"\", toString = " +persistentObject.toString());
					}
				}
				else
				{

					TWGQueueBatch.enqueue(this);
				}
			}
		}
	}


	/**
	 * First restoreAll pass: creates each object from its record without resolving references and
	 * registers it under its stored key; any failure records the key in unrestorableObjects and
	 * leaves no object for that key.
	 */
	private static class RestoreObjects
			implements DataStoreEnumeration
	{

		public RestoreObjects() {

		}


		public void element(long key, byte[] data, int length) {

			TWGPersistentObjectDictionary	dictionary = null;
			TWGPersistentObject		object = null;

			try
			{
				if (length <= 0)
					throw (new TWGPersistentObjectRestoreException("no data saved; identifier = X'" +Long.toHexString(key) +"'"));

				dictionary = new TWGPersistentObjectDictionary(data, length);

				object = restoreObject(key, dictionary);
				if (object == null)
					throw (new TWGPersistentObjectRestoreException("unable to restore object; identifier = X'" +Long.toHexString(key) +"'"));

				object.restoreData(dictionary, false);

				try
				{

					// Registering the stored key is what lets the second pass find the object with
					// FindObject; a duplicate key marks the record unrestorable.
					object.SetObjectID(key);
				}
				catch (DuplicateObjectIDException exception)
				{

					TWGRas.debug(4L, "TWGPersistentObject.RestoreObjects.element: exception!", exception);
					throw (new TWGPersistentObjectRestoreException("duplicate object identifier exception", exception));
				}
			}
			catch (TWGPersistentObjectDictionaryException exception)
			{

				TWGRas.debug(4L, "TWGPersistentObject.RestoreObjects.element: exception!", exception);
				TWGRas.error(4L, "TWGPersistentObject.RestoreObjects.element: unable to restore object; identifier = X'" +Long.toHexString(key) +"'");

				unrestorableObjects.addElement(new Long(key));
			}
			catch (TWGPersistentObjectRestoreException exception)
			{

				TWGRas.debug(4L, "TWGPersistentObject.RestoreObjects.element: exception!", exception);
				TWGRas.error(4L, "TWGPersistentObject.RestoreObjects.element: unable to restore object; identifier = X'" +Long.toHexString(key) +"'");

				unrestorableObjects.addElement(new Long(key));
			}

			return;
		}
	}
}
