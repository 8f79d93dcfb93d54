/*
 * Keeps a list of console address strings that callers add to and remove from. Both methods are
 * synchronized on the list itself, so concurrent add and remove calls do not interleave.
 */
package com.syrerio.twg.SoftwarePackageEditor.pkgeditbase;

import com.syrerio.twg.log.TWGRas;

import java.util.ArrayList;

/**********************************************************
 * Class to maintain list of active consoles for this task.
 **********************************************************/
class ActiveConsoles extends ArrayList
{
   /*
    * Synchronize the console access
    */
   synchronized public void addConsole(String consoleAddress)
   {
      if (TWGRas.isTraceSW_DIST) TWGRas.entry(262144L, "Entering " + 
          "TWGPackageTaskServer.addConsole() - consoleAddress = " + consoleAddress);

      // A null address is ignored, and an address already present is not added again, so each
      // address appears at most once.
      if ((consoleAddress != null) && !this.contains(consoleAddress))
         this.add(consoleAddress);

      if (TWGRas.isTraceSW_DIST) TWGRas.exit(262144L, 
           "Exiting TWGPackageTaskServer.addConsole()");
   }

   /*
    * Synchronize the console access
    */
   synchronized public void removeConsole(String consoleAddress)
   {
      if (TWGRas.isTraceSW_DIST) TWGRas.entry(262144L, "Entering " + 
           "TWGPackageTaskServer.removeConsole() - consoleAddress = " + consoleAddress);

      // Because addConsole never stores duplicates, removing the first equal entry clears that
      // address entirely; an absent address leaves the list unchanged.
      if (consoleAddress != null)
         this.remove(consoleAddress);

      if (TWGRas.isTraceSW_DIST) TWGRas.exit(262144L, 
           "Exiting TWGPackageTaskServer.removeConsole()");
   }
}
