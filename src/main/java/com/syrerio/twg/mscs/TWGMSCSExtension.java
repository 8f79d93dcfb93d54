package com.syrerio.twg.mscs;

import com.syrerio.twg.cli.CLIMODiscoveryService;
import com.syrerio.twg.engine.TWGDefaultTask;
import com.syrerio.twg.engine.TWGExtension;
import com.syrerio.twg.engine.TWGExtensionInitException;
import com.syrerio.twg.engine.TWGExtensionTermException;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.engine.TWGPrivToken;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskCreationException;

/**
 * This class defines TWGMSCSExtension.
 */

public class TWGMSCSExtension extends TWGExtension
{
  private static final String NLSBUNDLE = "com.syrerio.twg.mscs.TWGMSCSResources";

	/**
	 * This method is used to initialize plug-ins class registration.
	 */
  public void InitClassRegistration() throws TWGExtensionInitException {
    // Class registrations belong here.
  } // end InitClassRegistration()

	/**
	 * This method is used to instance classes which require support from other
	 * plug-ins.
	 */
  public void InitClassInstances() throws TWGExtensionInitException	{
    boolean err = false;

    // Default task: Tivoli/MSCSTasks
    if (!TWGTask.isTaskID( "Tivoli|MSCSTasks")) {
      try {
        new TWGDefaultTask("com/syrerio/twg/mscs/TWGMSCSTasks.properties");
      }
      catch (TWGTaskCreationException x) { err = true; }
  	}

	try {
		// The modify-cluster privilege is defined once; a failure to save it aborts initialization
		// straight away.
		if (!TWGPrivToken.isPrivTokenDefined(TWGMSCSConstants.MODIFY_CLUSTER_ACCESS_TOKEN))
			new TWGPrivToken(TWGMSCSConstants.MODIFY_CLUSTER_ACCESS_TOKEN, "privtok.TWGMSCS.ModifyCluster", NLSBUNDLE, false, null);
	} catch (TWGPersistentObjectSaveException posx) {
		throw new TWGExtensionInitException("unable to save privilege tokens");
	} //end catch

    if (err) throw new TWGExtensionInitException("Error creating MSCS default task");

    // The discovery provider is registered only after both the task and the token steps succeed,
    // because either failure throws before this point.
    com.syrerio.twg.cli.CLIMODiscoveryService.registerProvider("com.syrerio.twg.mscs.MSCSManagedObject", new com.syrerio.twg.mscs.MSCSMODiscoveryProvider() );
  } // end InitClassInstances()

	/**
	 * This method is used to finish the initialization process.
	 */
  public void InitCompletion() throws TWGExtensionInitException
    {
      // err is never set here, so these lifecycle hooks always complete normally.
      boolean err = false;

      if (err) throw new TWGExtensionInitException();
    } // end InitCompletion()

	/**
	 * This method is used to begin plug-in termination.
	 */
  public void TermBegin() throws TWGExtensionTermException
    {
      boolean err = false;

      if (err) throw new TWGExtensionTermException();
    } // end TermBegin()

	/**
	 * This method is used to finish the termination process.
	 */
	public void TermComplete() throws TWGExtensionTermException
    {
      boolean err = false;

      if (err) throw new TWGExtensionTermException();
    } // end TermComplete()

}
