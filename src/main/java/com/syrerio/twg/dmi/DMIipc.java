/*
 * Gives each caller its own handle onto a single static DMIipcSN service node shared by every
 * instance. The constructor creates the node under the class lock if none exists and counts users.
 * finalize decrements that count and closes and drops the node when it reaches zero. Each instance
 * keeps its own language and country, sent with every command as "language|country|unicode".
 * ClientActive checks a target by sending a CLIENT_PING through SendDMICommand.
 */
package com.syrerio.twg.dmi;

import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;

import java.util.Locale;
import java.util.MissingResourceException;

/**************************************************************************/
/**                                                                      **/
/** For internal use only                                                **/
/**                                                                      **/
/** This class sends the dmi commands to the dmi server                  **/
/**                                                                      **/
/**************************************************************************/
class DMIipc
   {
   
   /**
    * Request and response codes come in pairs, each response being its request code plus one.
    * DMIipcSN dispatches incoming responses on these response values.
    */
   public static final int DMI_ERROR               = 0;
   public static final int DMI_REGISTER            = 1;
   public static final int DMI_REGISTER_RSP        = 2;
   public static final int DMI_COMPONENTS          = 3;
   public static final int DMI_COMPONENTS_RSP      = 4;
   public static final int DMI_GROUPS              = 5;
   public static final int DMI_GROUPS_RSP          = 6;
   public static final int DMI_ATTRIBUTES          = 7;
   public static final int DMI_ATTRIBUTES_RSP      = 8;
   public static final int DMI_CLASSNAMES          = 9;
   public static final int DMI_CLASSNAMES_RSP      = 10;
   public static final int DMI_COMPONENTS_BY_CLASS = 11;
   public static final int DMI_COMPONENTS_BY_CLASS_RSP= 12;
   public static final int DMI_LANGUAGES               = 13;
   public static final int DMI_LANGUAGES_RSP         = 14;
   public static final int DMI_GET               = 15;
   public static final int DMI_GET_RSP           = 16;
   public static final int DMI_GET_MULTIPLE      = 17;
   public static final int DMI_GET_MULTIPLE_RSP  = 18;
   public static final int DMI_SET               = 19;
   public static final int DMI_SET_RSP           = 20;
   public static final int DMI_SET_MULTIPLE      = 21;
   public static final int DMI_SET_MULTIPLE_RSP  = 22;

   /**
    * Sent by ClientActive; DMIipcSN takes no callback action when a response carries this code.
    */
   public static final int CLIENT_PING = 100;

   /**
    * DMIipcSN appends this after "::" to a target's native path to form the destination address.
    */
   public static final String DMI_SERVICE_NAME = "DMIMgr";

   /**
    * Shared by all instances and changed only while holding the class lock, in the constructor and
    * in finalize.
    */
   private static DMIipcSN sn = null; //instance used to send/recv
   private static int UseCount = 0; //keep track of number of DMIipcs

   /**
    * Guards finalize so an instance decrements UseCount at most once.
    */
   private boolean Clean = false;

   private String LocCountry = null;
   private String LocLanguage = null;

   /*************************************************************************/
   /* Constructor                                                           */
   /*************************************************************************/
   protected DMIipc() throws ServiceNodeException
      {
      super();
      boolean RC = true;
      synchronized(this.getClass())
         {
         // Only the first constructor, or the first one after the node was closed or failed,
         // creates a node.
         if (sn == null)
            {
            try
               {
               sn = new DMIipcSN();
               if (!sn.Create()) 
                  RC = false;
               }
            catch (BadServiceNodeImplException snix)
               {
               RC = false;
               }
            catch (ServiceNodeClosedException sncx)
               {
               RC = false;
               }
            if (!RC)
               {
               // On failure the static is reset and UseCount is not incremented, so the next
               // constructor tries to create a node again.
               sn = null;
               throw new ServiceNodeException();
               }
            }
         UseCount++;
         }
      // Each instance starts with the default locale; OverRideLocale and ResetLocal change only
      // this instance.
      Locale Loc = Locale.getDefault();
      try
         {
         LocLanguage = Loc.getLanguage();
         LocCountry = Loc.getCountry();
         }
      catch (MissingResourceException Err2)
         {
         //just won't find it
         }
      }

   /*************************************************************************/
   /* Override the DMI Locale                                               */
   /*************************************************************************/
   protected void OverRideLocale(Locale OverRideLoc)
      {
      // A null locale makes this throw NullPointerException.
      LocLanguage = OverRideLoc.getLanguage();
      LocCountry = OverRideLoc.getCountry();
      }
      
   /*************************************************************************/
   /* Reset Locale from system  property                                    */
   /*************************************************************************/
   protected void ResetLocal()
      {
      Locale Loc = Locale.getDefault();
      try
         {
         LocLanguage = Loc.getLanguage();
         LocCountry = Loc.getCountry();
         }
      catch (MissingResourceException Err2)
         {
         //just won't find it
         }
      }


   /*************************************************************************/
   /* Get the current locale as a DMI specific string                       */
   /*************************************************************************/
   protected String GetDMILanguageString()
      {
      // For example, a locale of en_US gives "en|US|unicode", and a locale with no country gives
      // "en||unicode".
      return LocLanguage + "|" + LocCountry + "|unicode";
      }

   /*************************************************************************/
   /* Get the service node used to communicate with the local server        */
   /*************************************************************************/
   protected DMIipcSN GetSN()
      {
      return sn;
      }


   /*************************************************************************/
   /* Override clean so we can make sure to null out static if needed       */
   /*************************************************************************/
   protected void finalize() throws Throwable 
      { 
      if (!Clean)
         {
         super.finalize() ;
         synchronized(this.getClass())
            {
            // The count cannot go below zero, even if finalize runs after the node was already
            // closed.
            if (UseCount > 0)
               UseCount--;
            // Only when the last counted instance is finalized is the shared node closed; close
            // errors are ignored and the static is set to null either way.
            if ((sn != null) && (UseCount == 0))
               {
               try
                  {
                  sn.Close();
                  }
               catch (ServiceNodeException err)
                  {
                  //don't worry, we were closing it anyway
                  }
               sn = null;
               UseCount = 0;
               }
            }
         Clean = true;
         }
      }

   /*************************************************************************/
   /* SendDMICommand                                                        */
   /* Core method for sending DMI commands                                  */
   /*************************************************************************/
   synchronized int SendDMICommand(long iTargetMoid, DMICommand cmd, 
          Object Owner, Object Response, Object[] DataStore) throws
          ServiceNodeException
      {
      // Passes this instance's current language string with every command, so a locale override
      // affects all later sends.
      return sn.SendDMICommand(GetDMILanguageString(), iTargetMoid, cmd, Owner, 
          Response, DataStore);
      }

   /*************************************************************************/
   /* Checks active comp                                                    */
   /*************************************************************************/
   boolean ClientActive(long iTargetMoid)
      {
      try
         {
         DMICommand TestCmd = new DMICommand(CLIENT_PING);
         // Only a send result of 0 counts as active. A ServiceNodeException, which includes an
         // unresolved destination or a refused authorization, also gives false. The ping's
         // response has no owner and is only matched, not called back.
         if (SendDMICommand(iTargetMoid, TestCmd, null, null, null) != 0)
            {
            return false;
            }
         else
            {
            return true;
            }
         }
      catch (ServiceNodeException Err)
         {
         return false;
         }
      }
   }
