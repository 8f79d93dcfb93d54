package com.syrerio.twg.tme;

import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.engine.ManagedObjectFactoryActivateException;
import com.syrerio.twg.engine.TWGImageSet;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGManagedObjectFactory;
import com.syrerio.twg.engine.TWGManagedObjectFingerprint;
import com.syrerio.twg.engine.TWGMofInstanceOf;
import com.syrerio.twg.engine.TWGPersistentObject;
import com.syrerio.twg.engine.TWGPersistentObjectDictionary;
import com.syrerio.twg.engine.TWGPersistentObjectRestoreException;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.engine.TWGServerCommandHandler;
import com.syrerio.twg.engine.TWGServerServiceNode;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.log.TWGRas;

/**
 * Factory for TMEManagedObject instances. It also handles the "tivoli.tme.managed.object.add"
 * server command, which creates and saves a new managed object from a name and a set of hosts.
 */
public class TMEManagedObjectFactory extends TWGManagedObjectFactory implements TWGServerCommandHandler
{
	//
	// CLASS DATA
	//
	public final static String CLASS_NAME = "com.syrerio.twg.tme.TMEManagedObjectFactory";

	/**
	 * The add and edit dialog class names are handed to the base factory by name in the
	 * constructor.
	 */
	public final static String ADD_MANAGED_OBJECT_CLASS_NAME = "com.syrerio.twg.tme.TMEManagedObjectAddDialog";
	public final static String EDIT_MANAGED_OBJECT_CLASS_NAME = "com.syrerio.twg.tme.TMEManagedObjectEditDialog";

	// Note: the resource bundle name is also defined in the configuration panel.
	//       Those values *must* match!
	private static final String RESOURCE_BUNDLE_CLASS_NAME = "com.syrerio.twg.tme.TMEResourceBundle";
	/**
	 * This is a key into RESOURCE_BUNDLE_CLASS_NAME. The English bundles map it to "TEC Event
	 * Systems".
	 */
	private static final String FACTORY_LABEL = "managed.object.factory.name";

	/**
	 * Twelve image paths, in two rows of six: the first row holds the 32-pixel images and the
	 * second the 16-pixel ones. Each row follows the same ind/on/off/on/off/on pattern, so
	 * positions within a row must stay aligned between the two sizes.
	 */
	protected final static String[] IMAGE_SET =
	{
	"/com/syrerio/twg/tme/images/tme32ind.gif",
	"/com/syrerio/twg/tme/images/tme32on.gif",
	"/com/syrerio/twg/tme/images/tme32off.gif",
	"/com/syrerio/twg/tme/images/tme32on.gif",
	"/com/syrerio/twg/tme/images/tme32off.gif",
	"/com/syrerio/twg/tme/images/tme32on.gif",
	"/com/syrerio/twg/tme/images/tme16ind.gif",
	"/com/syrerio/twg/tme/images/tme16on.gif",
	"/com/syrerio/twg/tme/images/tme16off.gif",
	"/com/syrerio/twg/tme/images/tme16on.gif",
	"/com/syrerio/twg/tme/images/tme16off.gif",
	"/com/syrerio/twg/tme/images/tme16on.gif"
	};

	//
	// Filter image set: a small and a large image.
	//
	protected final static String[] FILTER_IMAGE_SET =
	{
	"/com/syrerio/twg/tme/images/tmefltsm.gif",
	"/com/syrerio/twg/tme/images/tmefltlg.gif"
	};

	//
	// instance data serialization layout
	//
	private static final int PERSISTENT_OFFSET_HEADER_LENGTH = 0;
	/**
	 * Saved layout of this factory's own block: a 4-byte header length at offset 0, then 4-byte
	 * flags at offset 4, for 8 bytes in total.
	 */
	private static final int PERSISTENT_OFFSET_FLAGS = 4;

	// header length in 0001 (1-st generation) serialization fmt
	private static final int PERSISTENT_HEADER_LENGTH_0001 = 8;

	//
	// FACTORY PROPERTIES
	//

	private boolean autoAddEnabled = true;


	//
	// CONSTRUCTORS
	//

	public TMEManagedObjectFactory() throws ClassNotFoundException
	{
		// Binds this factory to TMEManagedObject by class name. The one-argument constructor does
		// the actual setup.
		this("com.syrerio.twg.tme.TMEManagedObject");

		TWGRas.entryExit(128L,
				"TMEManagedObjectFactory.TMEManagedObjectFactory");
	}

	/**
	 * The base constructor takes the managed object class name and can throw
	 * ClassNotFoundException.
	 */
	public TMEManagedObjectFactory(String managedObjectClassName) throws ClassNotFoundException
	{
		super(managedObjectClassName);

		TWGRas.entry(128L,
				"TMEManagedObjectFactory.TMEManagedObjectFactory: managed object class name = "
				+ "\"" + managedObjectClassName + "\"");

		// The label is looked up through the same bundle name that the configuration panel
		// declares.
		setName(FACTORY_LABEL, RESOURCE_BUNDLE_CLASS_NAME);

		// discovery is not supported
		SetDiscoverySupported(false);
		// A zero interval goes with discovery being turned off.
		SetDiscoveryInterval(0L);

		// Objects are only added explicitly, either through the add dialog or the server command,
		// not by discovery.
		setPingType(1);
		setMorphInterval(0L);

		setAddObjectClassname(ADD_MANAGED_OBJECT_CLASS_NAME);

		setEditObjectClassname(EDIT_MANAGED_OBJECT_CLASS_NAME);

		// register for the command; we use this command to allow
		// host names/addresses to be submitted for addition to a
		// pre-defined group of systems.
		TWGServerServiceNode.RegisterServerCommandHandler("tivoli.tme.managed.object.add", this);

		// If image lookup fails, the error is logged and construction still completes, leaving the
		// factory without those images.
		try
		{
			// set up the default factory images
			TWGImageSet imageSet = TWGImageSet.FindImageSet(IMAGE_SET);
			// The factory image set is stored as a persist ID, while the filter image set below is
			// passed as the raw ObjectID.
			setImageSet(TWGPersistentObject.toPersistID(imageSet.ObjectID()));

			// set up the filter images
			TWGImageSet filterImageSet = TWGImageSet.FindImageSet(FILTER_IMAGE_SET);
			setFilterImageSet(filterImageSet.ObjectID());
		}
		catch (InvalidObjectIDException exception)
		{
			TWGRas.error(128L,
					"TMEManagedObjectFactory.TMEManagedObjectFactory", exception);
		}
		catch (TWGPersistentObjectSaveException exception)
		{
			TWGRas.error(128L,
					"TMEManagedObjectFactory.TMEManagedObjectFactory", exception);
		}

		TWGRas.exit(128L, "TMEManagedObjectFactory.TMEManagedObjectFactory");
	}


	//
	// DESTRUCTOR
	//
	public void finalize() throws Throwable
	{
		// Traced with the H level, like saveData.
		TWGRas.entryExitH(128L, "TMEManagedObjectFactory.finalize");

		super.finalize();
	}

	/**
	 * Indicates if given managed object supports given interface.
	 * 
	 * @param  mofInstanceOf Interface to test managed object for.
	 * @param  managedObject Object to test.
	 * 
	 * @return 2 if the given managed object is a TMEManagedObject, 3 if not.
	 */
	public byte instanceOf(TWGMofInstanceOf mofInstanceOf, TWGManagedObject managedObject)
	{
		// Only the runtime class of managedObject decides the result. The mofInstanceOf argument
		// is not consulted.
		TWGRas.entry(128L, "TMEManagedObjectFactory.instanceOf");

		// A byte code: 3 means not supported, and it becomes 2 only for TMEManagedObject
		// instances.
		byte result = 3;

		if (managedObject instanceof TMEManagedObject)
		{
			result = 2;
		}

		TWGRas.exit(128L,
				"TMEManagedObjectFactory.instanceOf: returning result=" + result);

		return result;
	}

	/**
	 * Returns an object by fingerprint.
	 *
	 * @param  fingerprint  Fingerprint of object to locate.
	 *
	 * @return Managed object matching given fingerprint, <code>null</code> if no
	 *         matching object is found.
	 */
	protected TWGManagedObject getManagedObjectByFingerprint(
			TWGManagedObjectFingerprint fingerprint)
	{
		// Non-TME fingerprints always yield null.
		TWGManagedObject managedObject = null;

		if (fingerprint instanceof TMEManagedObjectFingerprint)
		{
			TMEManagedObjectFingerprint tmeFingerprint = (TMEManagedObjectFingerprint) fingerprint;

			StringValueSet hosts = tmeFingerprint.getHosts();

			// Search for a managed object with this set of hosts.
			managedObject = TMEManagedObject.find(hosts);
		}

		// The lookup is by host set only. A fingerprint carrying no hosts is passed to find as
		// null.
		return managedObject;
	}

	//
	// SERIALIZATION
	//

	/**
	 * Stores (serializes) instance data for this object.
	 *
	 * Adds this factory's data to the dictionary, then calls the base
	 * implementation.
	 */
	protected void saveData(TWGPersistentObjectDictionary dictionary)
	throws TWGPersistentObjectSaveException
	{
		// This factory's block is written under CLASS_NAME before the base data goes into the same
		// dictionary.
		TWGRas.entryH(128L, "TMEManagedObjectFactory.saveData");

		// add the length of factory-specific information
		int dataLength = PERSISTENT_HEADER_LENGTH_0001;
		// An 8-byte buffer: header length 8 at offset 0, flags 0 at offset 4.
		byte[] dataBuffer = new byte[dataLength];
		// This value (8) is written as the header length at offset 0. WriteLONG takes (buffer,
		// value, offset).
		int dataOffset = dataLength;

		// save the instance data: header length
		IntelByteBuffer.WriteLONG(dataBuffer, dataOffset, PERSISTENT_OFFSET_HEADER_LENGTH);

		// save the instance data: factory flags
		int factoryFlags = 0x0;
		// The flags are always written as zero.
		dataOffset = IntelByteBuffer.WriteLONG(dataBuffer, factoryFlags, PERSISTENT_OFFSET_FLAGS);

		// add this factory's data to the dictionary
		dictionary.put(CLASS_NAME, dataBuffer);

		// add base factory data to the dictionary
		super.saveData(dictionary);

		// Traced with the H level, like finalize.
		TWGRas.exitH(128L, "TMEManagedObjectFactory.saveData");
	}


	/**
	 * Restores (de-serializes) instance data for this factory.
	 *
	 * Calls the base implementation first.
	 */
	protected void restoreData(TWGPersistentObjectDictionary dictionary, boolean resolveObjectReferences)
	throws TWGPersistentObjectRestoreException
	{
		// The base restore runs on both passes. This factory's block is read only on the pass
		// where resolveObjectReferences is false.
		TWGRas.entry(128L, "TMEManagedObjectFactory.restoreData");

		// call the base class method
		super.restoreData(dictionary, resolveObjectReferences);

		// On the reference-resolving pass, nothing of this factory's own block is read.
		if (!resolveObjectReferences)
		{
			// get the data from the dictionary
			byte[] dataBuffer = dictionary.get(CLASS_NAME);

			// check for data
			if (dataBuffer == null)
			{
				// A dictionary saved without this factory's block cannot be restored.
				throw new TWGPersistentObjectRestoreException("no data");
			}

			// The header length sits at offset 0.
			int dataOffset = 0;

			// get the header length - check for buffer underrun
			int dataLength = IntelByteBuffer.ReadLONG(dataBuffer, dataOffset);
			// Header lengths below 8 are rejected. Larger values are accepted, which leaves room
			// for longer headers.
			if (dataLength < PERSISTENT_HEADER_LENGTH_0001)
			{
				throw new TWGPersistentObjectRestoreException("unexpected format");
			}

			// The flags are read from the fixed offset 4, regardless of the header length.
			dataOffset = PERSISTENT_OFFSET_FLAGS;
			// The value read is not applied anywhere.
			int factoryFlags = IntelByteBuffer.ReadLONG(dataBuffer, dataOffset);
		}

		TWGRas.exit(128L, "TMEManagedObjectFactory.restoreData");
	}

	/**
	 * Deletes (destroys) a factory object.
	 *
	 * Unregisters the command handler, then calls the base implementation.
	 */
	public void Delete()
	{
		// The command is unregistered before base deletion so it is no longer dispatched to this
		// factory.
		TWGRas.entry(128L, "TMEManagedObjectFactory.Delete");

		// deregister for the command
		TWGServerServiceNode.UnregisterServerCommandHandler("tivoli.tme.managed.object.add");

		// The base Delete runs last.
		super.Delete();

		TWGRas.exit(128L, "TMEManagedObjectFactory.Delete");
	}


	//
	// ACTIVATION
	//

	protected void Activate() throws ManagedObjectFactoryActivateException
	{
		// Activation and deactivation only trace. This factory holds no runtime resources to start
		// or stop.
		TWGRas.entryExit(128L, "TMEManagedObjectFactory.Activate");
	}

	public void Deactivate()
	{
		// Nothing to release here.
		TWGRas.entryExit(128L, "TMEManagedObjectFactory.Deactivate");
	}


	//
	// AUTO-ADD
	//

	/**
	 * Indicates if this factory supports automatically adding preprovisioned objects as managed objects on discovery.
	 *
	 * @return TRUE
	 */
	public boolean getAutoAddSupported()
	{
		// Auto-add is always reported as supported.
		return true;
	}

	/**
	 * Indicates if the auto-add of preprovisioned objects as managed objects is enabled.
	 *
	 * @return <code>true</code> if enabled, <code>false</code> if disabled.
	 */
	public boolean getAutoAddEnabled()
	{
		// Starts as true.
		return autoAddEnabled;
	}

	/**
	 * Sets the auto-add of preprovisioned objects as managed objects to enabled or disabled.
	 *
	 * @param enable <code>true</code> to enable auto-add, <code>false</code> to disable.
	 *
	 * @return Auto-add of preprovisioned objects as managed objects enabled state.
	 */
	public boolean setAutoAddEnabled(boolean enable)
	{
		// A save is flagged only on an actual change, so repeated calls with the same value do not
		// mark the factory dirty.
		if (enable != autoAddEnabled)
		{
			autoAddEnabled = enable;

			// The autoAddEnabled field is not written by saveData, so it is not part of this
			// factory's saved block.
			setSaveRequired();
		}

		// Returns the state after the call.
		return autoAddEnabled;
	}


	/**
	 * Processes a Server Command Received event.
	 *
	 * Sets the command's return code to report success or failure; unknown
	 * command identifiers get return code 1.
	 *
	 * @param  commandIdentifier Identifier of server command received.
	 * @param  command           Server command received.
	 */
	public void ServerCommandReceived(String commandIdentifier, Command command)
	{
		// Return codes from this handler: 0 success, 1 unknown command, 2 missing name, 3 create
		// or save failure.
		TWGRas.entry(128L,
				"TMEManagedObjectFactory.ServerCommandReceived: command identifier = \""
				+ commandIdentifier + "\"");

		// This is the only identifier registered in the constructor. Any other identifier gets
		// return code 1.
		if (commandIdentifier.equals("tivoli.tme.managed.object.add"))
		{
			// addManagedObject sets the command's return code itself.
			addManagedObject(command);
		}
		else
		{
			// unhandled
			command.SetReturnCode(1L);
		}

		TWGRas.exit(128L,
				"TMEManagedObjectFactory.ServerCommandReceived");
	}

	/**
	 * Processes an add managed object request.
	 *
	 * @param command The request.
	 */
	private void addManagedObject(Command command)
	{
		// The request needs a name. A missing host list is treated as empty rather than as an
		// error.
		TWGRas.entry(128L, "TMEManagedObjectFactory.addManagedObject");

		// A null name takes the else branch and yields return code 2.
		String name = TMEManagedObjectAddCommand.getName(command);
		if (name != null)
		{
			// Null hosts are replaced with an empty set, so an object can be created with no
			// hosts.
			StringValueSet hosts = TMEManagedObjectAddCommand.getHosts(command);
			if (hosts == null)
			{
				// use an empty set when no hosts were given
				hosts = new StringValueSet();
			}

			// Return code 0 is set only after both construction and save succeed.
			try
			{
				// Construction may reject the name or hosts with TMEManagedObjectException.
				TMEManagedObject managedObject = new TMEManagedObject(name, hosts);
				// The save can still fail after construction succeeded; that also reports return
				// code 3.
				managedObject.save();

				// Success.
				command.SetReturnCode(0L);
			}
			catch (TMEManagedObjectException exception)
			{
				// Construction failures are logged with the name only.
				TWGRas.error(128L,
						"TMEManagedObjectFactory.addManagedObject: unable to create managed object "
						+ "\"" + name + "\"", exception);
				// Create and save failures share code 3.
				command.SetReturnCode(3L);
			}
			catch (TWGPersistentObjectSaveException exception)
			{
				// Save failures also log the host set.
				TWGRas.error(128L,
						"TMEManagedObjectFactory.addManagedObject: unable to save managed object "
						+ "\"" + name + "\"; hosts = " + hosts, exception);
				// Same code as a construction failure, so the caller cannot tell the two apart.
				command.SetReturnCode(3L);
			}
		}
		else
		{
			// a name is required
			command.SetReturnCode(2L);
		}

		// Every path above sets exactly one return code before this exit trace.
		TWGRas.exit(128L,
				"TMEManagedObjectFactory.addManagedObject");
	}
}
