/*
 * Plugs SNMP device support into the server's extension life cycle. InitClassRegistration
 * registers three classes and the inventory collector; InitClassInstances then removes a stale MIB
 * name file, loads the MIB repository, sets up the collector's base filters and queries, creates
 * the default SNMP task if absent, registers TWGSNMPDeviceDiscoveryProvider for TWGSNMPDevice,
 * gives the object factory its image set and creates or updates two config panel sets. Most
 * failures become TWGExtensionInitException, but MIB loading errors are only logged and an invalid
 * image set ID is ignored. The termination and completion hooks do nothing.
 */
package com.syrerio.twg.snmp;

import com.syrerio.twg.cli.CLIMODiscoveryService;
import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.engine.TWGConfigPanelBeans;
import com.syrerio.twg.engine.TWGDbException;
import com.syrerio.twg.engine.TWGDefaultTask;
import com.syrerio.twg.engine.TWGExtension;
import com.syrerio.twg.engine.TWGExtensionInitException;
import com.syrerio.twg.engine.TWGExtensionTermException;
import com.syrerio.twg.engine.TWGImageSet;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskCreationException;
import com.syrerio.twg.inventory.TWGInvCollector;
import com.syrerio.twg.inventory.TWGInvCollectorConfig;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;

import java.io.File;

public class TWGSNMPDeviceExtension extends TWGExtension
{

    /**
     * Shared by the collector registration and the filter and query setup, so both refer to the
     * same collector class.
     */
    private static final String COLLECTOR_CLASS_SNMP =  "com.syrerio.twg.snmp.TWGInvSNMPCollector";

    public TWGSNMPDeviceExtension()
    {
    }

   public void InitClassRegistration()  throws TWGExtensionInitException
   {

	    // c holds the class name being registered so the ClassNotFoundException message can name
	    // it.
	    String c = "";
        try
        {
            c = "com.syrerio.twg.snmp.TWGSNMPDevice";
            RegisterClass(c);
            c = "com.syrerio.twg.snmp.TWGSNMPDeviceObjectFactory";
            RegisterClass(c);
            c = "com.syrerio.twg.snmp.SysObjectIDAssociation";
            RegisterClass(c);
            TWGInvCollector.registerCollector(this, COLLECTOR_CLASS_SNMP, "com.syrerio.twg.snmp.TWGSNMPDevice");
        }
        catch(ClassNotFoundException exception)
        {
            throw new TWGExtensionInitException ("Class '" + c + "' not found: " + exception);
        }
        catch(InstantiationException exception)
        {
            throw new TWGExtensionInitException  (exception.toString());
        }
        catch(IllegalAccessException exception)
        {
            throw new TWGExtensionInitException (exception.toString());
        }
    }

    public void InitClassInstances()  throws TWGExtensionInitException
    {
        // Runs before load, so a name file left without its data file is removed before the
        // repository is read.
        checkMIBDataConsistency();

        // load the mib data
        try {
            // Load failures are logged and init goes on without MIB data rather than failing the
            // extension.
            TWGMIBRepository.load();
        } catch (MibDataHeader.UnknownMibException e) {
            TWGRas.error(4096L, "TWGSNMPDeviceExtension.InitClassInstances: Unable to load mibdata.");
        } catch (Exception e) {
            TWGRas.error(4096L, "TWGSNMPDeviceExtension.InitClassInstances: Unable to load mibdata: " + e);
        }


        try
		{
		    // Database errors here, unlike MIB load errors, abort init.
		    TWGInvCollectorConfig.UpdateBaseFilterFactory(COLLECTOR_CLASS_SNMP);
		    TWGInvCollectorConfig.CreateBaseDefaultQueries(COLLECTOR_CLASS_SNMP);
		}
		catch(TWGDbException exception)
		{
		    throw new TWGExtensionInitException(exception.toString());
		}

		// The task is created only when its ID is not yet known, so repeated init does not create
		// a second copy.
		if(!TWGTask.isTaskID("Tivoli|SNMP|SNMPTasks"))
		{
            try
            {
                new TWGDefaultTask("com/syrerio/twg/snmp/TWGSNMPTasks.properties");
            }
            catch(TWGTaskCreationException exception)
            {
                throw new TWGExtensionInitException(exception.toString());
            }
        }

		// Registers the provider under the TWGSNMPDevice class name.
		CLIMODiscoveryService.registerProvider("com.syrerio.twg.snmp.TWGSNMPDevice", new TWGSNMPDeviceDiscoveryProvider());
		try
		{
			TWGImageSet is = TWGImageSet.FindImageSet(com.syrerio.twg.snmp.TWGSNMPDeviceObjectFactory.IMAGE_SET);
			TWGImageSet.FindImageSet(com.syrerio.twg.snmp.TWGSNMPDeviceObjectFactory.FILTER_SET);
			TWGSNMPDeviceObjectFactory factory = TWGSNMPDeviceObjectFactory.GetFactory();
			if(factory != null)
			{
				try
				{
					// ObjectID is narrowed to int; an InvalidObjectIDException is ignored, and
					// init continues without setting the image set.
					factory.setImageSet((int)is.ObjectID());
				}
				catch(InvalidObjectIDException exception) { }
			}

		    TWGConfigPanelBeans snmpdiscoverypanels = TWGConfigPanelBeans.getConfigPanelBeans("tivoli.snmp.config");
		    TWGConfigPanelBeans snmppanels = TWGConfigPanelBeans.getConfigPanelBeans("tivoli.snmp.server.config");

		    // When no discovery panel set exists one is created; otherwise the existing one is
		    // marked discovery-preferred and saved again.
		    if(snmpdiscoverypanels == null)
		    {
		        String[] tab_ids = {"snmpmof.name"};
		        String[] bean_cls = {"com.syrerio.twg.snmp.TWGSnmpDiscoveryGui"};
		        snmpdiscoverypanels = new TWGConfigPanelBeans
			        ("tivoli.snmp.config",
		                100,
		                "com.syrerio.twg.snmp.TWGSNMPResources", tab_ids, bean_cls, true);
			}
		    else
		    {
		    	snmpdiscoverypanels.setDiscoveryPanelPreferred(true);
		    	snmpdiscoverypanels.save();
		    }

		    // The server config panel set is only created when missing; an existing one is left as
		    // is.
		    if(snmppanels == null)
		    {
		        String[] tab_ids = {"componentName"};
		        String[] bean_cls = {"com.syrerio.twg.snmp.SNMPConfigPanel"};
		        snmppanels = new TWGConfigPanelBeans
			        ("tivoli.snmp.server.config",
		                412,
		                "com.syrerio.twg.snmp.TWGSNMPResources", tab_ids, bean_cls);
			}
		}
		catch(TWGPersistentObjectSaveException exception)
		{
			// The save failure's details are not carried into this exception.
			throw new TWGExtensionInitException("error registering");
		}
	}


     /**
      * Deletes snmpmibfilename.dat whenever snmpmib.dat is absent from the data directory; if both
      * are absent nothing happens, and the result of delete is not checked.
      */
     void checkMIBDataConsistency() {

           File  mibfilenamefile  =  new  File  ( TWGEnvironment.getDataDirectory()  +  File.separator+"snmpmibfilename.dat" );
           File  mibfile  =  new  File  ( TWGEnvironment.getDataDirectory() +  File.separator+"snmpmib.dat" );
           if  ( !mibfile.exists()   )   {
                   if  ( mibfilenamefile.exists() )   {
                              mibfilenamefile.delete();
                   }
           }

     }


    /**
     * No cleanup is done at termination.
     */
    public void TermBegin () throws TWGExtensionTermException {}
    public void TermComplete () throws TWGExtensionTermException {}

    public void InitCompletion() throws TWGExtensionInitException
    {


    }



}
