/*
 * Factory for SNMPPrinter managed objects. The constructor sets the ping type, the morph interval
 * and the address shadow class, links the icon and filter image sets, and sets a localized display
 * name. It also stores itself in a static field that GetFactory returns. Activate and Deactivate
 * only toggle a flag, and StartDiscoveryPass does nothing. instanceOf hands the template and
 * device to SNMPPrinterTest and returns 0. getOurAddressEntryRecord asks the printer itself for
 * its address record.
 */
package com.syrerio.twg.snmp.printer;

import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.engine.ManagedObjectFactoryActivateException;
import com.syrerio.twg.engine.ManagedObjectFactoryDiscoverException;
import com.syrerio.twg.engine.TWGImageSet;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGManagedObjectFactory;
import com.syrerio.twg.engine.TWGMofInstanceOf;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.snmp.TWGSNMPDevice;

public class SNMPPrinterObjectFactory extends TWGManagedObjectFactory
{

    /**
     * Binds the factory to the SNMPPrinter class name. A ClassNotFoundException from the
     * superclass constructor propagates to the caller.
     */
    public SNMPPrinterObjectFactory()
    throws ClassNotFoundException
    {
        this("com.syrerio.twg.snmp.printer.SNMPPrinter");
    }

    public SNMPPrinterObjectFactory(String managedObjectClassName)
    throws ClassNotFoundException
    {
        super(managedObjectClassName);
        // Each construction overwrites the static field, so GetFactory returns the most recently
        // built factory.
        factory = this;
        is_active = false;
        current_version = 0;
        setPingType(1);
        // 28800000 ms is 8 hours (28800000 / 3600000 = 8).
        setMorphInterval(28800000L);
        setAddressEntryShadow("com.syrerio.twg.snmp.printer.SNMPPrinterAddressEntryShadow");
        try
        {
            // Same lookup-and-fill of the bundle name as in the extension's InitClassInstances. A
            // set that already has a name is not saved again.
            TWGImageSet imageSet = TWGImageSet.FindImageSet(IMAGE_SET, "com.syrerio.twg.snmp.printer.SNMPPrinterResources");
            String resourceBundle = imageSet.getResourceBundle();
            if(resourceBundle == null)
            {
                imageSet.setResourceBundle("com.syrerio.twg.snmp.printer.SNMPPrinterResources");
                imageSet.save();
            }
            TWGImageSet filterImageSet = TWGImageSet.FindImageSet(FILTER_SET, "com.syrerio.twg.snmp.printer.SNMPPrinterResources");
            resourceBundle = filterImageSet.getResourceBundle();
            if(resourceBundle == null)
            {
                filterImageSet.setResourceBundle("com.syrerio.twg.snmp.printer.SNMPPrinterResources");
                filterImageSet.save();
            }
            // If ObjectID throws, the exception is swallowed and neither ID is linked. A failed
            // save in the outer try also skips both setImageSet calls. The display name below is
            // still set in every case.
            try
            {
                // The icon set's ID is narrowed to int here, while the filter set's ID is passed
                // as returned.
                setImageSet((int)imageSet.ObjectID());
                setFilterImageSet(filterImageSet.ObjectID());
            }
            catch(InvalidObjectIDException exception) { }
        }
        catch(TWGPersistentObjectSaveException exception) { }
        // The name is given as the resource key PrinterMOFName. It resolves to "SNMP Printers" in
        // the base bundle and to "SNMP-Drucker" in the German one.
        setName("PrinterMOFName", "com.syrerio.twg.snmp.printer.SNMPPrinterResources");
    }

    /**
     * Returns null until a factory has been constructed.
     */
    public static SNMPPrinterObjectFactory GetFactory()
    {
        return factory;
    }

    /**
     * Sets the flag only when it is clear, so a repeated Activate changes nothing.
     */
    public void Activate()
    throws ManagedObjectFactoryActivateException
    {
        if(!is_active)
        {
            is_active = true;
            return;
        } else
        {
            return;
        }
    }

    /**
     * Clears the flag. Calling it while inactive has no effect.
     */
    public void Deactivate()
    {
        if(is_active)
            is_active = false;
    }

    public void StartDiscoveryPass()
    throws ManagedObjectFactoryDiscoverException
    {

    }

    /**
     * Throws ClassCastException if the object is not a TWGSNMPDevice. Otherwise it builds an
     * SNMPPrinterTest from the template and device, discards it, and returns 0.
     */
    public byte instanceOf(TWGMofInstanceOf mofInstanceOf, TWGManagedObject managedObject)
    {
        new SNMPPrinterTest(mofInstanceOf, (TWGSNMPDevice)managedObject);
        return 0;
    }

    /**
     * Casts to SNMPPrinter, so objects of any other class throw ClassCastException.
     */
    protected byte[] getOurAddressEntryRecord(TWGManagedObject managedObject)
    {
        SNMPPrinter printer = (SNMPPrinter)managedObject;
        return printer.getOurAddressEntryRecord();
    }

    public static final String MO_CLASS = "com.syrerio.twg.snmp.printer.SNMPPrinter";
    /**
     * Twelve icon paths in two groups: six 32-pixel files, then six 16-pixel files. Both groups
     * repeat the file order ind, on, of, on, of, on.
     */
    protected static final String IMAGE_SET[] = {
        "/com/syrerio/twg/snmp/printer/images/prntind32.gif", "/com/syrerio/twg/snmp/printer/images/prnton32.gif", "/com/syrerio/twg/snmp/printer/images/prntof32.gif", "/com/syrerio/twg/snmp/printer/images/prnton32.gif", "/com/syrerio/twg/snmp/printer/images/prntof32.gif", "/com/syrerio/twg/snmp/printer/images/prnton32.gif", "/com/syrerio/twg/snmp/printer/images/prntind16.gif", "/com/syrerio/twg/snmp/printer/images/prnton16.gif", "/com/syrerio/twg/snmp/printer/images/prntof16.gif", "/com/syrerio/twg/snmp/printer/images/prnton16.gif", 
        "/com/syrerio/twg/snmp/printer/images/prntof16.gif", "/com/syrerio/twg/snmp/printer/images/prnton16.gif"
    };
    /**
     * Two filter icons, with the 16-pixel file first, which is the reverse of the size order in
     * IMAGE_SET.
     */
    protected static final String FILTER_SET[] = {
        "/com/syrerio/twg/snmp/printer/images/prntdf16.gif", "/com/syrerio/twg/snmp/printer/images/prntdf32.gif"
    };
    private static final String CLASSNAME = "com.syrerio.twg.snmp.printer.SNMPPrinterObjectFactory";
    private static final String ADDRESSSHADOWCLASS = "com.syrerio.twg.snmp.printer.SNMPPrinterAddressEntryShadow";
    private static final String ADDRESSNLSCLASS = "com.syrerio.twg.snmp.printer.SNMPPrinterResources";
    private static final String MO_NAME = "PrinterMOFName";
    /**
     * Assigned in the constructor and read by GetFactory.
     */
    private static SNMPPrinterObjectFactory factory = null;
    /**
     * The only state that Activate and Deactivate change.
     */
    private boolean is_active;
    private int current_version;
    private static final int CLASS_VERSION = 1;

}
