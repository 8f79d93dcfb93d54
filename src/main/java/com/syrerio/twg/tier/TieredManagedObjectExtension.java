/*
 * Connects the tier classes to the engine's extension lifecycle. InitClassRegistration registers
 * the tiered managed object class and the tier 0 and tier 1 factory classes. InitClassInstances
 * then creates the tier task from its properties file if it does not exist yet, and creates or
 * updates the tier 0 and tier 1 configuration panel settings. The remaining lifecycle hooks do
 * nothing.
 */
package com.syrerio.twg.tier;

import com.syrerio.twg.engine.TWGConfigPanelBeans;
import com.syrerio.twg.engine.TWGDefaultTask;
import com.syrerio.twg.engine.TWGExtension;
import com.syrerio.twg.engine.TWGExtensionInitException;
import com.syrerio.twg.engine.TWGExtensionTermException;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskCreationException;

public class TieredManagedObjectExtension extends TWGExtension
{
  public void InitClassRegistration() throws TWGExtensionInitException
  {
    // c holds the class currently being registered, so the error message names the one that was
    // not found.
    String c = "";
    try
    {
      c = "com.syrerio.twg.tier.TieredManagedObject";
      RegisterClass(c);
      c = "com.syrerio.twg.tier.Tier0ManagedObjectFactory";
      RegisterClass(c);
      c = "com.syrerio.twg.tier.Tier1ManagedObjectFactory";
      RegisterClass(c);
    }
    catch (ClassNotFoundException exc)
    {
      throw new TWGExtensionInitException("Class '" + c + "' not found: " + exc);
    }
  }
  
  public void InitClassInstances() throws TWGExtensionInitException
  {
    // The default task is created only when its task id is not known yet, so repeating
    // initialisation does not create it a second time.
    if (!TWGTask.isTaskID("Tivoli|Tier|TierTasks"))
    {
      try
      {
        new TWGDefaultTask("com/syrerio/twg/tier/TierTaskServer.properties");
      }
      catch (TWGTaskCreationException e)
      {
        throw new TWGExtensionInitException(e.toString());
      }
    }
    try
    {
      // Check to see if the config properties are already created, if so
      // just add the discovery panel preferred Boolean.  If not create a copy
      // of the properties specified here.
      TWGConfigPanelBeans beans =
        TWGConfigPanelBeans
          .getConfigPanelBeans("tivoli.tier0.config");
      // No stored settings yet: create them with a single tab id paired with a single discovery
      // panel class, using the shared resource bundle.
      if (beans == null)
      {

        String[] tab_ids =
          { "tier0mof.name" };
        String[] bean_cls =
          { "com.syrerio.twg.tier.Tier0DiscoveryPanel" };
        beans =
          new TWGConfigPanelBeans(
            "tivoli.tier0.config",
            52,
            "com.syrerio.twg.tier.TieredResources",
            tab_ids,
            bean_cls,
            true);
      }
      else
      {
        // Settings that already exist keep their contents; only the discovery-panel-preferred flag
        // is set, and the change is saved.
        beans.setDiscoveryPanelPreferred(true);
        beans.save();
      }
      // The tier 1 settings go through the same create-or-update steps, with their own name, tab
      // id, panel class and number.
      beans =
        TWGConfigPanelBeans
          .getConfigPanelBeans("tivoli.tier1.config");

      if (beans == null)
      {
        String[] tab_ids =
          { "tier1mof.name" };
        String[] bean_cls =
          { "com.syrerio.twg.tier.Tier1DiscoveryPanel" };
        beans =
          new TWGConfigPanelBeans(
            "tivoli.tier1.config",
            51,
            "com.syrerio.twg.tier.TieredResources",
            tab_ids,
            bean_cls,
            true);
      }
      else
      {
        beans.setDiscoveryPanelPreferred(true);
        beans.save();
      }
    }
    catch (TWGPersistentObjectSaveException e)
    {
      // Any save failure becomes a generic init failure, and the original exception is not passed
      // on.
      throw new TWGExtensionInitException("error registering");
    }

  }

  /**
   * The completion and termination hooks have no work to do for this extension.
   */
  public void InitCompletion() throws TWGExtensionInitException
  {
  }

  public void TermBegin() throws TWGExtensionTermException
  {
  }

  public void TermComplete() throws TWGExtensionTermException
  {
  }
}
