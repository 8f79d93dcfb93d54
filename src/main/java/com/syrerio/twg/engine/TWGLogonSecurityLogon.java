/*
 * Logon security object that holds a superuser flag fixed at construction and reports every
 * destination address as authorized.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.TWGIPCSecurityLogon;

public class TWGLogonSecurityLogon implements TWGIPCSecurityLogon
{
   private boolean superuser;

   public
   TWGLogonSecurityLogon(boolean is_super)
   {
      superuser = is_super;
   }

   public boolean
   IsDestinationAuthorized(String dest_addr)
   {
      return(true);
   }

   public boolean
   isSuperUser()
   {
      return(superuser);
   }
}
