/*
 * Pairs a DMIipcSN with one incoming command so it can be placed on that node's CallBackHandler
 * queue. clean and finalize drop both references.
 */
package com.syrerio.twg.dmi;

import com.syrerio.twg.libs.Command;

class QItem
   {
   DMIipcSN Owner = null;
   Command cmd;

   boolean Clean = false;

   QItem(DMIipcSN pOwner, Command pcmd)
      {
      Owner = pOwner;
      cmd = pcmd;
      }

   /**
    * Does not set Clean, so finalize still runs its own clearing afterwards.
    */
   protected void clean()
      {
      Owner = null;
      cmd = null;
      }

   /*************************************************************************/
   /* Override clean so we can make sure to clean up                        */
   /*************************************************************************/
   protected void finalize() throws Throwable 
      { 
      if (!Clean)
         {
         super.finalize() ;
         Owner = null;
         cmd = null;
         Clean = true;
         }
      }
   }
