/*
 * Builds and configures the factory for RMON device managed objects. The constructor records
 * itself in the static factory slot that GetFactory reads. It sets the ping type, the morph
 * interval and the address shadow class. It then finds the device and filter image sets, gives
 * them the RMON resource bundle and stores their IDs; save or ID errors are swallowed, so
 * construction still completes. instanceOf constructs a TWGRMONTest for each object and returns 0,
 * and getOurAddressEntryRecord defers to the device itself.
 */
package com.syrerio.twg.rmon;

import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.engine.ManagedObjectFactoryActivateException;
import com.syrerio.twg.engine.ManagedObjectFactoryDiscoverException;
import com.syrerio.twg.engine.TWGImageSet;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGManagedObjectFactory;
import com.syrerio.twg.engine.TWGMofInstanceOf;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.snmp.TWGSNMPDevice;

public class TWGRMONDeviceObjectFactory extends TWGManagedObjectFactory
{
	/**
	 * Twelve paths: the first six use the 32 files and the last six the 16 files, each in the
	 * state order given by the trailing comments. The extension class looks this same array up.
	 */
	protected static final String IMAGE_SET[] =
					{ 	/* Device - RMON */
						"/com/syrerio/twg/rmon/images/rmonind32.gif",		// Unknown
						"/com/syrerio/twg/rmon/images/rmonon32.gif",			// Ok
						"/com/syrerio/twg/rmon/images/rmonof32.gif",			// Error
						"/com/syrerio/twg/rmon/images/rmonon32.gif",			// Ok
						"/com/syrerio/twg/rmon/images/rmonof32.gif",			// Error
						"/com/syrerio/twg/rmon/images/rmonon32.gif",			// Ok
						"/com/syrerio/twg/rmon/images/rmonind16.gif",		// Unknown
						"/com/syrerio/twg/rmon/images/rmonon16.gif", 		// Ok
						"/com/syrerio/twg/rmon/images/rmonof16.gif",			// Error
						"/com/syrerio/twg/rmon/images/rmonon16.gif", 		// Ok
						"/com/syrerio/twg/rmon/images/rmonof16.gif",			// Error
						"/com/syrerio/twg/rmon/images/rmonon16.gif", 		// Ok
					};

	/**
	 * Also looked up by the extension class, so its contents must stay in step with that lookup.
	 */
	protected static final String FILTER_SET[] =
					{ 	/* Filter Objects */
						"/com/syrerio/twg/rmon/images/rmondf16.gif",			// Primary
						"/com/syrerio/twg/rmon/images/rmondf32.gif" 			// Secondary
					};

	private static final String CLASSNAME = "com.syrerio.twg.rmon.TWGRMONDeviceObjectFactory";
	public static final String MO_CLASS = "com.syrerio.twg.rmon.TWGRMONDevice";
	private static final int CLASS_VERSION = 1;
	private static final String ADDRESSSHADOWCLASS = "com.syrerio.twg.rmon.TWGRMONAddressEntryShadow";
	private static final String ADDRESSNLSCLASS    = "com.syrerio.twg.rmon.TWGRMONResources";
	private static final String MONAME = "rmonmof.name";

	/**
	 * Set by each constructor call, so GetFactory returns the most recently built instance, or
	 * null before any is built.
	 */
	private static TWGRMONDeviceObjectFactory factory = null;
	
	private boolean is_active;
	private int current_version;

	public TWGRMONDeviceObjectFactory() throws ClassNotFoundException
	{
		this(MO_CLASS);
	} // end TWGRMONDeviceObjectFactory()
	


	public TWGRMONDeviceObjectFactory(String MO_CName) throws ClassNotFoundException
	{
		super(MO_CName);
		
		factory = this;
		is_active = false;
		current_version = 0;

		// Pick up our default AddressEntryShadow
		setPingType(1);
		// 60 * 8 * 60 * 1000 = 28,800,000 milliseconds.
		setMorphInterval(60*8*60*1000L); // 8 Hours
		setAddressEntryShadow(ADDRESSSHADOWCLASS);

		// Add images and default text to ImageSet if necessary
		
		try
		{
			TWGImageSet DeviceImages,FilterImages;
			String RB = null;
			
			DeviceImages = TWGImageSet.FindImageSet(IMAGE_SET,
													ADDRESSNLSCLASS);
			RB = DeviceImages.getResourceBundle();
			// The bundle is saved only when the set has none, so the bundle is not saved again on
			// every construction.
			if(RB == null)
			{
				DeviceImages.setResourceBundle(ADDRESSNLSCLASS);
				DeviceImages.save();
			}

			FilterImages = TWGImageSet.FindImageSet(FILTER_SET,
													ADDRESSNLSCLASS);
			RB = FilterImages.getResourceBundle();
			if(RB == null)
			{
				FilterImages.setResourceBundle(ADDRESSNLSCLASS);
				FilterImages.save();
			}
			
			try
			{
				// An InvalidObjectIDException on the device set skips the filter set as well,
				// leaving both IDs unset.
				setImageSet((int)DeviceImages.ObjectID());
				setFilterImageSet(FilterImages.ObjectID());
			}
			catch(InvalidObjectIDException IDx)
			{
			}

		}
		catch(TWGPersistentObjectSaveException Ex)
		{
			// Nothing really to do. Failed to register image set.
		}
		
		// rmonmof.name is a key in the TWGRMONResources bundles, not display text.
		setName(MONAME,ADDRESSNLSCLASS);
	} // end TWGRMONDeviceObjectFactory(String)



	public static TWGRMONDeviceObjectFactory GetFactory()
	{
		return factory;
	} // end GetFactory()

	
	 /* ************************************************************************
	 * Method Activate()
	 **************************************************************************/
	public void Activate() throws ManagedObjectFactoryActivateException
	{
		// Calling this repeatedly has no further effect once the factory is active.
		if(!is_active)
		{
			is_active = true;	// Absolutely the last statement FOR SUB CLASSING
		}
	} // end Activate()


	
	/* ************************************************************************
	 * Method Deactivate()
	 **************************************************************************/
	public void Deactivate()
	{
		if(is_active)
		{
			is_active = false;	// First statement of Deactivate
		}
	} // end Deactivate()


	/* ************************************************************************
	 * Method StartDiscoveryPass()
	 **************************************************************************/
	public void StartDiscoveryPass() throws ManagedObjectFactoryDiscoverException
	{
	} // end StartDiscoveryPass()


	/**
	 * Casts the object to TWGSNMPDevice, so a non-SNMP object raises ClassCastException. The test
	 * object is discarded, and the result is always 0.
	 */
	public byte instanceOf(TWGMofInstanceOf Morph,TWGManagedObject MO)
	{
		new TWGRMONTest(Morph,(TWGSNMPDevice)MO);
		return 0;
	} // end instanceOf(TWGMofInstanceOf,TWGManagedObject)


	protected byte[] getOurAddressEntryRecord(TWGManagedObject MO) 
	{
		// The cast fails with ClassCastException for any object that is not a TWGRMONDevice.
		TWGRMONDevice ThisDevice = (TWGRMONDevice)MO;
		return ThisDevice.getOurAddressEntryRecord();
	} // end getOurAddressEntryRecord
	
} // end TWGRMONDeviceObjectFactory
