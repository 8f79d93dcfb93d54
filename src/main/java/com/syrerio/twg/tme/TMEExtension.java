package com.syrerio.twg.tme;

import com.syrerio.twg.engine.TWGConfigPanelBeans;
import com.syrerio.twg.engine.TWGExtension;
import com.syrerio.twg.engine.TWGExtensionInitException;
import com.syrerio.twg.engine.TWGExtensionTermException;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.log.TWGRas;

/**
 * This is the extension class for the TME managed objects.
 *
 **/

public class TMEExtension extends TWGExtension
{
	/**
	 * Managed object class name.
	 */
	private static final String MANAGED_OBJECT_CLASS_NAME = "com.syrerio.twg.tme.TMEManagedObject"; //$NON-NLS-1$

	/**
	 * Managed object factory class name.
	 */
	private static final String MANAGED_OBJECT_FACTORY_CLASS_NAME = "com.syrerio.twg.tme.TMEManagedObjectFactory"; //$NON-NLS-1$

	/**
	 * Resource bundle class name.
	 */
	private static final String RESOURCE_BUNDLE_CLASS_NAME = "com.syrerio.twg.tme.TMEResourceBundle"; //$NON-NLS-1$

	/**
	 * Discovery configuration panel class name.
	 */
	public static final String DISCOVERY_CONFIGURATION_PANEL_CLASS_NAME = "com.syrerio.twg.tme.TMEManagedObjectFactoryConfigurationPanel"; //$NON-NLS-1$


/**
 * TMEExtension constructor.  Create an instance of this class.
 *
 */
public TMEExtension()
{
TWGRas.entryExit(128L,"TMEExtension.TMEExtension");//$NON-NLS-1$
}


/**
 * Register the classes contained in this extension.
 *
 * @exception TWGExtensionInitException Thrown to indicate that the initialization of the extension 
 * has failed.
 */
public void
InitClassRegistration() throws TWGExtensionInitException
{
TWGRas.entry(128L,"TMEExtension.InitClassRegistration");//$NON-NLS-1$

	// Holds the class being registered, so the failure message can name the one that could not be
	// loaded.
	String className = null;

	try		{
		// Register the TMEManagedObject and TMEManagedObjectFactory.
		className = MANAGED_OBJECT_CLASS_NAME;
		// The managed object class is registered before its factory. Keep this order if further
		// classes are added.
		RegisterClass(className);

		className = MANAGED_OBJECT_FACTORY_CLASS_NAME;
		RegisterClass(className);
		}
	catch (ClassNotFoundException classNotFoundException)	{
		TWGRas.debug(128L,
					 "TMEExtension.InitClassRegistration: exception!", //$NON-NLS-1$
					 classNotFoundException);

		TWGExtensionInitException extensionInitException
			= new TWGExtensionInitException("unable to register class \"" + className + "\"", classNotFoundException); //$NON-NLS-2$
		// Any load failure aborts extension initialization, and the message names the class that
		// failed.
		throw extensionInitException; }

TWGRas.exit(128L,"TMEExtension.InitClassRegistration");//$NON-NLS-1$
}


/**
 * Create the requested specific instances of classes contained in this extension.
 *
 * @exception TWGExtensionInitException Thrown to indicate that the initialization of the extension
 * has failed.
 */
public void
InitClassInstances() throws TWGExtensionInitException
{
TWGRas.entry(128L,"TMEExtension.InitClassInstances");//$NON-NLS-1$

	// Starts as an empty string rather than null, so the error message always concatenates a
	// string.
	String className = ""; //$NON-NLS-1$

	try		{
		// Only create the configuration panel bean information if it
		// does not exist yet.
		className = DISCOVERY_CONFIGURATION_PANEL_CLASS_NAME;
		// Runs only when no bean information is stored under this key, so a later start does not
		// overwrite the saved configuration. The key must match the one passed to the constructor
		// below.
		if (TWGConfigPanelBeans.getConfigPanelBeans("tivoli.tme.discovery.configuration") == null)	{ //$NON-NLS-1$
			// Create configuration panel bean information for the discovery function.
			String   resourceLabels[]   		= { "managed.object.factory.config.tab" }; //$NON-NLS-1$
			String[] configurationPanelBeanClassNames  = { DISCOVERY_CONFIGURATION_PANEL_CLASS_NAME };
			// The labels array and the panel class name array are parallel, one tab label per
			// panel. The value 250 and the final true are passed through unchanged to
			// TWGConfigPanelBeans.
			TWGConfigPanelBeans twgConfigPanelBeans = new TWGConfigPanelBeans("tivoli.tme.discovery.configuration", //$NON-NLS-1$
																					   250,
																					   RESOURCE_BUNDLE_CLASS_NAME,
																					   resourceLabels,
																					   configurationPanelBeanClassNames,
																					   true);
			// Persists the bean information so the existence check above finds it next time.
			twgConfigPanelBeans.save(); }}

	catch (TWGPersistentObjectSaveException persistentObjectSaveException)	{
		TWGRas.error(128L,
					 "TMEExtension.InitClassInstances: exception!", //$NON-NLS-1$
					 persistentObjectSaveException);

		TWGExtensionInitException extensionInitException
			= new TWGExtensionInitException
				("TMEExtension.InitClassInstances: unable to create an instance of " + "\"" + className + "\"", persistentObjectSaveException);
		// A failed save stops extension initialization instead of running without a discovery
		// configuration panel.
		throw extensionInitException; }


TWGRas.exit(128L,"TMEExtension.InitClassInstances");//$NON-NLS-1$
}


/**
 * Complete the initialization phase for the extension.
 *
 * @exception TWGExtensionInitException Thrown to indicate that the initialization of the extension
 * has failed.
 */
public void
InitCompletion() throws TWGExtensionInitException
{
TWGRas.entry(128L,"TMEExtension.InitCompletion");//$NON-NLS-1$
TWGRas.exit(128L,"TMEExtension.InitCompletion");//$NON-NLS-1$
}


/**
 * Begin the termination for the extension.
 *
 * @exception TWGExtensionTermException Thrown to indicate that the termination of the extension
 * has failed.
 */
public void
TermBegin() throws TWGExtensionTermException
{
TWGRas.entry(128L,"TMEExtension.TermBegin");//$NON-NLS-1$

TWGRas.exit(128L,"TMEExtension.TermBegin");//$NON-NLS-1$
}


/**
 * Complete the termination for the extension.
 *
 * @exception TWGExtensionTermException Thrown to indicate that the termination of the extension
 * has failed.
 */
public void
TermComplete() throws TWGExtensionTermException
{
TWGRas.entry(128L,"TMEExtension.TermComplete");//$NON-NLS-1$
TWGRas.exit(128L,"TMEExtension.TermComplete");//$NON-NLS-1$
}


}
