/*
 * Creates the two built-in inventory groups, one matching systems whose TWG_NATIVE_MO.MO_TYPE is
 * "Agentless" and one matching "Core_Services". Each method first looks the group up by its ID
 * string, and builds and saves it only when none exists, so repeated calls after a successful save
 * do nothing. Each group is built from two constraints placed in a TWGFilterParms. It is then
 * marked read-only and not deletable from the console, and is hidden from the console when the
 * license disables that ID string. Every listed database, filter or save exception is logged and
 * swallowed, so a failure leaves the group unsaved and the caller continues.
 */
package com.syrerio.twg.tier;

/**
 * TierFilterGenerator generates the default "Agent-less Systems" and "Core Services"
 * filters/groups.
*/

public class TierFilterGenerator
{
   /**
    * Builds the "Agentless" group; it runs only when findByIDString returns null, so a failed
    * attempt is retried on the next call.
    */
   static void makeTier0FilterIfNeeded()
   {
      // One string serves as the lookup key, the stored ID and the license key.
      String baseFilterString = "com.syrerio.twg.tier.AgentlessSystems";
      com.syrerio.twg.engine.TWGFilterParms parms;
      com.syrerio.twg.engine.TWGFilter      allGroup;

      try
      {
         if (com.syrerio.twg.engine.TWGFilter.findByIDString(baseFilterString) == null)
         {
            // Make sure we are an agentless (i.e. native) system
            com.syrerio.twg.engine.TWGFilterConstraint c1 = new com.syrerio.twg.engine.TWGFilterConstraint("0", 2);
            // Column filter on MO_TYPE using the "=" operator, given its single value on the next
            // line.
            com.syrerio.twg.engine.TWGDbStringColumnFilter f2 = new com.syrerio.twg.engine.TWGDbStringColumnFilter("TWG_NATIVE_MO.MO_TYPE", "=");
            f2.addColumnValue("Agentless");
            // c2 binds the MO_TYPE filter to constraint id "0.1" and the inventory package name.
            com.syrerio.twg.engine.TWGFilterConstraint c2 = new com.syrerio.twg.engine.TWGFilterConstraint("0.1", "com.syrerio.twg.inventory", f2);

            // Make the group from the constraints
            parms = new com.syrerio.twg.engine.TWGFilterParms("tier0mof.name");
            // Constraints are added in order, c1 then c2.
            parms.addConstraint(c1);
            parms.addConstraint(c2);
            allGroup = new com.syrerio.twg.engine.TWGFilter(parms);
            // Setting the same ID string lets the next findByIDString find this group and skip
            // rebuilding it.
            allGroup.setIDString(baseFilterString);
            // Uses the same "tier0mof.name" key given to the parms, paired with the
            // TieredResources name.
            allGroup.setName("tier0mof.name", "com.syrerio.twg.tier.TieredResources");
            // Console users can neither delete nor edit this group.
            allGroup.setConsoleDeletable(false);
            allGroup.setReadOnly(true);
            // A disabled license only hides the group; it is still created and saved.
            if (com.syrerio.twg.engine.License.isFilterDisabled(baseFilterString) == true)
            {
               allGroup.setConsoleHidden(true);
            }
            // If save throws, nothing is stored and the null lookup triggers another attempt on
            // the next call.
            allGroup.save();
         }
      }
      catch (com.syrerio.twg.engine.TWGDbException e)
      {
         // Logged and not rethrown, like the handlers below, so the caller never sees these
         // failures.
         com.syrerio.twg.log.TWGRas.error(72057594037927936L,
                                         "TierFilterGenerator: exception initializing inventory filters", e);
      }
      catch(com.syrerio.twg.engine.TWGFilterInitException e)
      {
         com.syrerio.twg.log.TWGRas.error(72057594037927936L,
                                         "TierFilterGenerator: exception initializing inventory filters", e);
      }
      catch(com.syrerio.twg.engine.TWGFilterException e)
      {
         com.syrerio.twg.log.TWGRas.error(72057594037927936L,
                                         "TierFilterGenerator: exception initializing inventory filters", e);
      }
      catch(com.syrerio.twg.engine.TWGPersistentObjectSaveException e)
      {
         com.syrerio.twg.log.TWGRas.error(72057594037927936L,
                                         "TierFilterGenerator: exception saving inventory filters", e);
      }
   }

   /**
    * Same steps as makeTier0FilterIfNeeded, but for the CoreServices ID, the "Core_Services"
    * MO_TYPE value and the "tier1mof.name" key.
    */
   static void makeTier1FilterIfNeeded()
   {
      String baseFilterString = "com.syrerio.twg.tier.CoreServices";
      com.syrerio.twg.engine.TWGFilterParms parms;
      com.syrerio.twg.engine.TWGFilter      allGroup;

      try
      {
         if (com.syrerio.twg.engine.TWGFilter.findByIDString(baseFilterString) == null)
         {
            // Make sure we are a core services system
            com.syrerio.twg.engine.TWGFilterConstraint c1 = new com.syrerio.twg.engine.TWGFilterConstraint("0", 2);
            com.syrerio.twg.engine.TWGDbStringColumnFilter f2 = new com.syrerio.twg.engine.TWGDbStringColumnFilter("TWG_NATIVE_MO.MO_TYPE", "=");
            // Only an exact match on "Core_Services" puts a system in this group.
            f2.addColumnValue("Core_Services");
            com.syrerio.twg.engine.TWGFilterConstraint c2 = new com.syrerio.twg.engine.TWGFilterConstraint("0.1", "com.syrerio.twg.inventory", f2);

            // Make the group from the constraints
            parms = new com.syrerio.twg.engine.TWGFilterParms("tier1mof.name");
            parms.addConstraint(c1);
            parms.addConstraint(c2);
            allGroup = new com.syrerio.twg.engine.TWGFilter(parms);
            allGroup.setIDString(baseFilterString);
            allGroup.setName("tier1mof.name", "com.syrerio.twg.tier.TieredResources");
            allGroup.setConsoleDeletable(false);
            allGroup.setReadOnly(true);
            // As for tier 0, the license check controls visibility only, not whether the group is
            // saved.
            if (com.syrerio.twg.engine.License.isFilterDisabled(baseFilterString) == true)
            {
               allGroup.setConsoleHidden(true);
            }
            allGroup.save();
         }
      }
      catch (com.syrerio.twg.engine.TWGDbException e)
      {
         // Failures are logged under the same messages as tier 0, so the message text alone does
         // not tell which group failed.
         com.syrerio.twg.log.TWGRas.error(72057594037927936L,
                                         "TierFilterGenerator: exception initializing inventory filters", e);
      }
      catch(com.syrerio.twg.engine.TWGFilterInitException e)
      {
         com.syrerio.twg.log.TWGRas.error(72057594037927936L,
                                         "TierFilterGenerator: exception initializing inventory filters", e);
      }
      catch(com.syrerio.twg.engine.TWGFilterException e)
      {
         com.syrerio.twg.log.TWGRas.error(72057594037927936L,
                                         "TierFilterGenerator: exception initializing inventory filters", e);
      }
      catch(com.syrerio.twg.engine.TWGPersistentObjectSaveException e)
      {
         com.syrerio.twg.log.TWGRas.error(72057594037927936L,
                                         "TierFilterGenerator: exception saving inventory filters", e);
      }
   }
}
