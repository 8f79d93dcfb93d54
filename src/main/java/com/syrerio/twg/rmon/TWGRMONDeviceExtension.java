/*
 * Plugs RMON support into the extension lifecycle. InitClassRegistration registers the device and
 * factory classes by name. InitClassInstances ensures the device and filter image sets carry the
 * RMON resource bundle. The other hooks perform no work.
 */
package com.syrerio.twg.rmon;

import com.syrerio.twg.engine.TWGExtension;
import com.syrerio.twg.engine.TWGExtensionInitException;
import com.syrerio.twg.engine.TWGExtensionTermException;
import com.syrerio.twg.engine.TWGImageSet;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;

public class TWGRMONDeviceExtension extends TWGExtension
{

	private static final String ADDRESSNLSCLASS = "com.syrerio.twg.rmon.TWGRMONResources";

	public void InitClassRegistration()	throws TWGExtensionInitException
	{
		// Holds the name currently being registered, so a ClassNotFoundException message names the
		// class that failed.
		String t = "";

		try
		{
			t = "com.syrerio.twg.rmon.TWGRMONDevice";
			RegisterClass(t);
			t = "com.syrerio.twg.rmon.TWGRMONDeviceObjectFactory";
			RegisterClass(t);
		}
		catch(ClassNotFoundException CNFx)
		{
			throw new TWGExtensionInitException("Class '"+t+"' not found: "+CNFx);
		}
	}

	
	public void InitClassInstances() throws TWGExtensionInitException
	{
		String RB;

		TWGImageSet DeviceImages = null;
		TWGImageSet FilterImages = null;

		try
		{
			// Add images and default text to ImageSet if necessary

			DeviceImages = TWGImageSet.FindImageSet(TWGRMONDeviceObjectFactory.IMAGE_SET,
												ADDRESSNLSCLASS);
			// FindImageSet is given the same path array the factory uses, so both refer to the
			// same image set.
			RB = DeviceImages.getResourceBundle();
			// The bundle is set and saved only when none is present yet, so an existing bundle is
			// kept and later starts do no save.
			if(RB == null)
			{
				DeviceImages.setResourceBundle(ADDRESSNLSCLASS);
				DeviceImages.save();
			}

			FilterImages = TWGImageSet.FindImageSet(TWGRMONDeviceObjectFactory.FILTER_SET,
				ADDRESSNLSCLASS);
			RB = FilterImages.getResourceBundle();
			if(RB == null)
			{
				FilterImages.setResourceBundle(ADDRESSNLSCLASS);
				FilterImages.save();
			}

		}
		catch(TWGPersistentObjectSaveException POSx)
		{
			// A failed save of either image set stops initialization with this exception.
			throw new TWGExtensionInitException("error registering ImageSet");
		}
	}

	
	public void InitCompletion() throws TWGExtensionInitException
	{
	}

	
	public void TermBegin() throws TWGExtensionTermException
	{
		boolean fError = false;
		
		if (fError)
		{
			throw new TWGExtensionTermException();
		}

	}

	public void TermComplete() throws TWGExtensionTermException
	{
		boolean fError = false;
		
		if (fError)
		{
			throw new TWGExtensionTermException();
		}
		
	}
	

} // end TWGRMONDeviceExtension
