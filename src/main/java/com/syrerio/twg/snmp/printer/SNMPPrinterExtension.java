/*
 * Lifecycle hooks that plug printer support into the engine's extension mechanism.
 * InitClassRegistration registers the managed object class and then its factory by class name.
 * InitClassInstances makes sure both of the factory's image sets carry the SNMPPrinterResources
 * bundle name, saving each set whose name was missing. The factory constructor repeats this
 * image-set step, so either one may run first. The completion and termination hooks do no work.
 */
package com.syrerio.twg.snmp.printer;

import com.syrerio.twg.engine.TWGExtension;
import com.syrerio.twg.engine.TWGExtensionInitException;
import com.syrerio.twg.engine.TWGExtensionTermException;
import com.syrerio.twg.engine.TWGImageSet;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;

public class SNMPPrinterExtension extends TWGExtension
{

    public SNMPPrinterExtension()
    {
    }

    public void InitClassRegistration()
    throws TWGExtensionInitException
    {
        // Holds the name being registered at each step, so a ClassNotFoundException message names
        // the failing class. If the factory class is missing, for example, the message names
        // SNMPPrinterObjectFactory.
        String className = "";
        try
        {
            className = "com.syrerio.twg.snmp.printer.SNMPPrinter";
            RegisterClass(className);
            className = "com.syrerio.twg.snmp.printer.SNMPPrinterObjectFactory";
            RegisterClass(className);
        }
        catch(ClassNotFoundException exception)
        {
            throw new TWGExtensionInitException((new StringBuffer("Class '")).append(className).append("' not found: ").append(exception).toString());
        }
    }

    public void InitClassInstances()
    throws TWGExtensionInitException
    {
        try
        {
            // Looks up the image set for the factory's twelve icon paths. The bundle name is set
            // and saved only when none is stored, so an existing non-null name is left untouched.
            TWGImageSet imageSet = TWGImageSet.FindImageSet(SNMPPrinterObjectFactory.IMAGE_SET, "com.syrerio.twg.snmp.printer.SNMPPrinterResources");
            String resourceBundle = imageSet.getResourceBundle();
            if(resourceBundle == null)
            {
                imageSet.setResourceBundle("com.syrerio.twg.snmp.printer.SNMPPrinterResources");
                imageSet.save();
            }
            // Same check for the two-entry filter image set.
            TWGImageSet filterImageSet = TWGImageSet.FindImageSet(SNMPPrinterObjectFactory.FILTER_SET, "com.syrerio.twg.snmp.printer.SNMPPrinterResources");
            resourceBundle = filterImageSet.getResourceBundle();
            if(resourceBundle == null)
            {
                filterImageSet.setResourceBundle("com.syrerio.twg.snmp.printer.SNMPPrinterResources");
                filterImageSet.save();
            }
        }
        catch(TWGPersistentObjectSaveException exception)
        {
            // A failed save on either set becomes an init exception with a fixed message, and the
            // original exception is not attached.
            throw new TWGExtensionInitException("error registering ImageSet");
        }
    }

    public void InitCompletion()
    throws TWGExtensionInitException
    {
    }

    public void TermBegin()
    throws TWGExtensionTermException
    {
		boolean err = false;
		if(err)
			throw new TWGExtensionTermException();
    }

    public void TermComplete()
    throws TWGExtensionTermException
    {
		boolean err = false;
		if(err)
			throw new TWGExtensionTermException();
    }

    /**
     * The same bundle name as the literals passed to FindImageSet and setResourceBundle above.
     */
    private static final String ADDRESSNLSCLASS = "com.syrerio.twg.snmp.printer.SNMPPrinterResources";
}
