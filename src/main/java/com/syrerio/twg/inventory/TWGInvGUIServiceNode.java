package com.syrerio.twg.inventory;

import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.util.Locale;
import java.util.MissingResourceException;

/**
 *
 * This class provides access to a Service Node for the inventory GUI
 * and to the inventory task resource strings.
 *
 */

public final class TWGInvGUIServiceNode {

	/**
	 * Loaded lazily by getFromBundle and shared by all instances.
	 */
	private static MultiLocaleBundle bundle;
  
  	// to distinguish this service call from other services
  	public static String getDestAddr()
   	{
  		return "TWGDbQuery";
   	}
  
   	public ServiceNode openConnection()
   	{
   		// One ServiceNode is kept per instance; later calls return it unchanged. If construction
   		// throws, the field is left null; if Create() fails, the uncreated node is still kept and
   		// returned.
   		if (conn == null)
    	{
   			try
   			{
    			conn = new ServiceNode();
    			if ( !conn.Create() )
     				TWGRas.debug(16L, "TWGInvGUIServiceNode.openConnection: ServiceNode not created");
   			}
   			catch (ServiceNodeException e)
   			{
   				TWGRas.debug(16L, "TWGInvGUIServiceNode.openConnection: exception!" , e);
   			}
    	}
   		return conn;

   	}

   	public void closeConnection()
   	{
   		if(conn != null) {

   			try
   			{
   				// The field is cleared only when Close succeeds, so a failed close leaves it set
   				// and a later call may try again.
   				conn.Close();
   				System.out.println("InvGUIServiceNode closed");
   				conn = null;
   			}
   			catch (ServiceNodeClosedException e)
   			{
   				TWGRas.error(16L, "TWGInvGUIServiceNode.closeConnection: exception!",e);
   			}
   			catch (ServiceNodeException e)
   			{
   				TWGRas.error(16L, "TWGInvGUIServiceNode.closeConnection: exception!",e);
   			}
   		}
  }


   // Looks up a string in the inventory task resources; returns the key
   // itself if the bundle cannot be loaded, null if the key is missing.
   public static String getFromBundle( String nameKey )
   {
    	String nameValue = null;

    	if ( bundle == null )
    	{
    		try 
    		{
    			// A failed load leaves the bundle null, so each later call retries the load.
    			bundle = MultiLocaleBundle.getSharedBundle("com.syrerio.twg.inventory.TWGInvTaskResources");
      
    		} 
    		catch (MissingResourceException e)
    		{
    			TWGRas.debug(16L, "TWGInvGUIServiceNode.getFromBundle: Loading of resource bundle failed");
    			return nameKey;
    		}
    	}

    	try 
    	{
    		// The lookup always uses the JVM default locale captured when the class was
    		// initialized.
    		nameValue = bundle.getString( locale, nameKey );
    	} 
    	catch ( MissingResourceException e )
    	{
      		TWGRas.debug(16L, "TWGInvGUIServiceNode.getFromBundle: Key not in resource bundle");
      		nameValue = null;
    	}
  
    	return nameValue;
   }

   public static Locale getLocale() { return locale; }

   private static Locale locale = Locale.getDefault();
   public ServiceNode conn;

}
