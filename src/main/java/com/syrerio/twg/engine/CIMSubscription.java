package com.syrerio.twg.engine;

import com.syrerio.twg.log.TWGRas;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;

import org.sblim.wbem.cim.CIMClass;
import org.sblim.wbem.cim.CIMDataType;
import org.sblim.wbem.cim.CIMException;
import org.sblim.wbem.cim.CIMInstance;
import org.sblim.wbem.cim.CIMObjectPath;
import org.sblim.wbem.cim.CIMProperty;
import org.sblim.wbem.cim.CIMValue;
import org.sblim.wbem.client.CIMClient;

/**
 * CIMSubscription helps to create CIM Subscriptions.
 * Either all (create, delete or exists) complete or none.
 * 
 */
public class CIMSubscription {

    // CIM Class names
    public String FILTER_CLASSNAME;
    public String HANDLER_CLASSNAME;
    public String SUBSCRIPTION_CLASSNAME;

    // CIM Listener port
    public int CIMLISTENER_PORT;
    // CIM Listener endpoint name
    public String DIRECTOR_END_CONSUMER;

    // DEFAULT filter query
    public String DEFAULT_IBM_FILTER_QUERY;

    // DEFAULT filter name
    public String DEFAULT_IBM_FILTER_NAME;


    /**
     * All names, the port and the query are kept as given. Find, create and delete compare against
     * these values.
     */
    protected CIMSubscription(String filterClassName, // CIM Class Names     
            String handlerClassName,     
            String subscriptionClassName,     
            int cimListenerPort, // Listener port     
            String directorEndConsumer, // Listener endpoint name     
            String defaultIBMFilterQuery, // DEFAULT filter query     
            String defaultIBMFilterName)      {
        
        FILTER_CLASSNAME = filterClassName;
        HANDLER_CLASSNAME = handlerClassName;
        SUBSCRIPTION_CLASSNAME = subscriptionClassName;

        // Listener port
        
        CIMLISTENER_PORT = cimListenerPort;

        // Listener endpoint name
        DIRECTOR_END_CONSUMER = directorEndConsumer;

        // DEFAULT filter query
        DEFAULT_IBM_FILTER_QUERY = defaultIBMFilterQuery;

        // DEFAULT filter name
        DEFAULT_IBM_FILTER_NAME = defaultIBMFilterName;
    }
    
    
    /**
     * Creates a Subscription to IBM Director. If the subscription already
     * exists nothing is done; otherwise any partial subscription is deleted
     * and a new one is created.
     */
    public boolean create(CIMClient client){

        // nothing to do
        if(exists(client)) {
            // All three pieces already match, so nothing is created or deleted.
            return true;
        }

        // Clears any partial set, such as a handler without a subscription, so the create steps
        // below start clean. The filter is removed only if no subscription still uses it.
        delete(client);  // delete any existing/bad subscription

        // null = no alert being sent
        CIMObjectPath filter = null;
        CIMObjectPath handler = null;
        CIMObjectPath subscription = null;

        try{
            String filterName = DEFAULT_IBM_FILTER_NAME;
            // The name comes from the server ID, so every call in this process gets the same name.
            // That is what lets exists and delete find the handler created here.
            String handlerName = getUniqueHandlerName();

            // find or create CIM_IndicationFilter
            filter = findFilter(client, filterName);
            // An existing filter with this name is reused rather than duplicated, because other
            // subscriptions may share it.
            if (filter == null) {
                filter = createFilter(client, filterName, DEFAULT_IBM_FILTER_QUERY); // Use client Query here
            }
            TWGRas.debug(4L, "CIMSubscription: CIM_IndicationFilter=" + filter);

            // create CIM_IndicationHandler
            handler = createHandler(client, handlerName);
            TWGRas.debug(4L, "CIMSubscription: CIM_IndicationHandler=" + handler);

            // create CIM_IndicationSubscription
            subscription = createSubscription(client, filter, handler);
            TWGRas.debug(4L, "CIMSubscription: CIM_IndicationSubscription=" + subscription);

        } catch (Exception e) {
            TWGRas.debug(4L, "CIMSubscription create() failed.", e);
            // Rolls back whatever was created before the failure. Subscription stays null, so
            // false is returned.
            delete(client);
        }
        // True only when the last step, creating the subscription, returned a path.
        return (subscription != null); // null = none/nothing created
    }
    
    
    /**
     * Deletes a Subscription from IBM Director. We will only delete the 
     * desired subscription and the specific filter/handler entries associated
     * with that subscription <i>only</i> if none other are in use.
     * @param client
     */
    public void delete(CIMClient client)   {

        try{
            String filterName = DEFAULT_IBM_FILTER_NAME;

            // Handler must be unique
            String handlerName = getUniqueHandlerName();

            //Be careful here and only delete the desired entries
            CIMObjectPath subscription;
            // All three paths are looked up before anything is removed, so the handler and filter
            // can still be deleted once the subscription that referenced them is gone.
            subscription = findSubscription(client, filterName, handlerName);
            CIMObjectPath handler = findHandler(client, handlerName);
            CIMObjectPath filter = findFilter(client, filterName);

            // delete subscription first
            deleteInstance(client, subscription);

            // The subscription must be deleted first. Otherwise it still references this handler
            // and filter, and both checks below refuse.
            if (canDeleteHandler(client, handlerName)){
                deleteInstance(client, handler);
                }
            if (canDeleteFilter(client, filterName)){
                deleteInstance(client, filter);
                }

        } catch (Exception e) {
            TWGRas.error(4L, "CIMSubscription: Failed to delete subscription.", e);
        }
    }
    
    /**
     * Is all of the desired subscription components exist?
     * @param client
     * @return true if all components exist
     */
    public boolean exists(CIMClient client)  {
        
        // null = none/nothing created
        CIMObjectPath filter = null;
        CIMObjectPath handler = null;
        CIMObjectPath subscription = null;

        try {
            String filterName = DEFAULT_IBM_FILTER_NAME;
            String handlerName = getUniqueHandlerName();

            filter = findFilter(client, filterName);
            handler = findHandler(client, handlerName);
            subscription = findSubscription(client, filterName, handlerName);

        } catch (Exception e){
            TWGRas.error(4L, "CIMSubscription: Failed to find (exist) subscription.", e);
        }
        // Any lookup failure leaves its path null, so an error counts as "not existing" and create
        // rebuilds the set.
        return (subscription != null && handler != null && filter != null);
    }

    
    /**
     * Generates a unique CIM handler name. We use this name for both the 
     * CIM Handler and its CIM subscription.
     */
    protected String getUniqueHandlerName()   {
        // Hex form of the server ID. For example, an ID of 255 gives "ff".
        return Long.toHexString(GlobalUniqueID.getCurrentServerID());
    }
    
	/**
	 * Locates and returns a CIM Filter.
	 * @param client
	 * @return Filter instance object path, null indicates not found.
	 */
	protected CIMObjectPath findFilter(CIMClient client, String filterName) {
		try {
			CIMObjectPath filter = new CIMObjectPath(FILTER_CLASSNAME);		

			Enumeration e = client.enumerateInstances(filter);
			while (e.hasMoreElements()) {
				CIMInstance inst = (CIMInstance)e.nextElement();
				CIMProperty propName = inst.getProperty("Name");
				// Assumes each instance has a string Name property.
				String propValue = (String)propName.getValue().getValue();
				// First instance whose Name matches wins. Any enumeration error is logged and
				// reported as not found.
				if (filterName.equals(propValue))
					return inst.getObjectPath();
			}
		} catch(Exception e) {
            TWGRas.error(4L, "CIMSubscription: Unable to find filter",e);
		}

		return null;
	}
	
    
	protected CIMObjectPath findHandler(CIMClient client, String handlerName) {
		try {
			CIMObjectPath handler = new CIMObjectPath(HANDLER_CLASSNAME);		

			Enumeration e = client.enumerateInstances(handler);
			while (e.hasMoreElements()) {
				CIMInstance inst = (CIMInstance)e.nextElement();
				CIMProperty propName = inst.getProperty("Name");
				String propValue = (String)propName.getValue().getValue();
				if (handlerName.equals(propValue))
					return inst.getObjectPath();
			}
		} catch(Exception e) {
            TWGRas.error(4L, "CIMSubscription: Unable to find handler",e);
		}

		return null;
    }


	protected CIMObjectPath findSubscription(CIMClient client, String filterName, String handlerName) {
		try {

			CIMObjectPath subscription = new CIMObjectPath(SUBSCRIPTION_CLASSNAME);
		
			Enumeration e = client.enumerateInstances(subscription);
	        while(e.hasMoreElements()) {
	            CIMInstance inst = (CIMInstance)e.nextElement();
	            CIMProperty propFilter = inst.getProperty("Filter");
				// Filter and Handler are reference properties. They are matched by the Name key in
				// the referenced paths, not by the full path.
				CIMObjectPath filterPath = (CIMObjectPath)propFilter.getValue().getValue();
	            CIMProperty propHandler = inst.getProperty("Handler");
				CIMObjectPath handlerPath = (CIMObjectPath)propHandler.getValue().getValue();
				String filter = (String)filterPath.getKey("Name").getValue().getValue();
				String handler = (String)handlerPath.getKey("Name").getValue().getValue();
				// A match needs both names, so another client's subscription that uses the same
				// filter isn't returned.
				if (filterName.equals(filter) && handlerName.equals(handler))
					return inst.getObjectPath();
	            }
	        } catch (Exception e) {
            TWGRas.error(4L, "CIMSubscription: Unable to find subscription", e);
		}
		return null;
    }

	/**
	 * Check all subscription to see if any other subscriptions are using the
	 * filter. This will prevent deleting a filter (and other subscriptions) 
	 * when another client is using this filter and handler for a subscription.  
	 * 
	 * @param client
	 * @param filterName
	 * @return true if no subscription uses the filter
	 */
	protected boolean canDeleteFilter(CIMClient client, String filterName) {
		boolean canDelete = true;
		try {

			CIMObjectPath subscription = new CIMObjectPath(SUBSCRIPTION_CLASSNAME);
		
			Enumeration e = client.enumerateInstances(subscription);
	        while(e.hasMoreElements()) {
	            CIMInstance inst = (CIMInstance)e.nextElement();
	            CIMProperty propFilter = inst.getProperty("Filter");
				CIMObjectPath filterPath = (CIMObjectPath)propFilter.getValue().getValue();
				String filter = (String)filterPath.getKey("Name").getValue().getValue();
				// Any subscription naming this filter blocks deletion. If enumeration fails, the
				// catch leaves canDelete true.
				if (filterName.equals(filter))
					return false;
	            }
	        } catch (Exception e) {
		}
		return canDelete;
	}
	
	
	/**
	 * Check all subscription to see if any other subscriptions are using the
	 * handler. This will prevent deleting a handlerName (and other subscriptions) 
	 * when another client is using this filter and handler for a subscription.  
	 * 
	 * @param client
	 * @param handlerName
	 * @return true if no subscription uses the handler
	 */
	protected boolean canDeleteHandler(CIMClient client, String handlerName) {
		boolean canDelete = true;
		try {

			CIMObjectPath subscription = new CIMObjectPath(SUBSCRIPTION_CLASSNAME);
		
			Enumeration e = client.enumerateInstances(subscription);
	        while(e.hasMoreElements()) {
	            CIMInstance inst = (CIMInstance)e.nextElement();
	            CIMProperty propHandler = inst.getProperty("Handler");
				CIMObjectPath handlerPath = (CIMObjectPath)propHandler.getValue().getValue();
				String handler = (String)handlerPath.getKey("Name").getValue().getValue();
				// Same rule as canDeleteFilter: any use blocks deletion, and an enumeration
				// failure still allows it.
				if (handlerName.equals(handler))
					return false;
	            }
	        } catch (Exception e) {
	        }
		return canDelete;
	}
	
	
	protected CIMObjectPath createFilter(CIMClient client, String name, String query)
	throws CIMException {
		     	  
		CIMClass cimfilter = client.getClass(new CIMObjectPath(FILTER_CLASSNAME)); 
		CIMInstance ci = cimfilter.newInstance();
		
		// Predefined type 8 is used as the string type, as the trailing note says.
		CIMDataType stringType = CIMDataType.getPredefinedType(8); // string
		
	    ci.setProperty("Name", new CIMValue(name, stringType));		
		ci.setProperty("Query", new CIMValue(query, stringType));
	    // The query in DEFAULT_IBM_FILTER_QUERY must be written in WQL to match this setting.
	    ci.setProperty("QueryLanguage", new CIMValue("WQL", stringType));
		
        return client.createInstance(new CIMObjectPath(), ci); 
	}
	

	/**
	 * Creates a CIMListener-related subscription handler in the IBM ES server. 
	 * @param adminClient Reference to an administrator client connection.
	 * @param name The name to be associated with this handler. 
	 * @return An CIM object path. May be null. 
	 * @throws CIMException Thrown for a CIM level failure.
	 */  
	protected CIMObjectPath createHandler(CIMClient adminClient, String name)
	throws CIMException, UnknownHostException {

		CIMClass cimhandler = adminClient.getClass(new CIMObjectPath(HANDLER_CLASSNAME));
		CIMInstance ci = cimhandler.newInstance();
	
		// TODO - Throw CIMException and catch UnknownHostException ??
		String addr = InetAddress.getLocalHost().getHostAddress();
		String destination =
				"http://" + addr + ":" + CIMLISTENER_PORT + DIRECTOR_END_CONSUMER;
		
		CIMDataType stringType = CIMDataType.getPredefinedType(8); // string
		ci.setProperty("Name", new CIMValue(name, stringType));		
        ci.setProperty("Destination", new CIMValue(destination, stringType));
	
        return adminClient.createInstance(new CIMObjectPath(), ci);  
	}
	
	
	 /**
     * Handles CIM_FilterDelivery creation.
     * @param client   
     * @param filter    
     * @param handler    
     * @return CIM subscription instance.
     * @throws CIMException
     */
	protected CIMObjectPath createSubscription(CIMClient client,
		CIMObjectPath filter,
		CIMObjectPath handler) 
	throws CIMException {    	

		CIMClass filterdelivery = client.getClass(new CIMObjectPath(SUBSCRIPTION_CLASSNAME));	
		CIMInstance subscription = filterdelivery.newInstance();
		    
		// Predefined type 14 is used as the reference type, so Filter and Handler hold object
		// paths.
		CIMDataType refType = CIMDataType.getPredefinedType(14); // reference
	
		subscription.setProperty("Filter", new CIMValue(filter, refType));
		subscription.setProperty("Handler", new CIMValue(handler, refType));
	
		return client.createInstance(new CIMObjectPath(), subscription);
	}
    
    
	/**
	 * Deletes an instance if it exists.
	 * @param client
	 * @param path
	 */
	protected void deleteInstance(CIMClient client, CIMObjectPath path) {
		try {
			// Null paths are skipped, which lets delete run on partial sets. A CIM failure is
			// logged and not rethrown, so the remaining deletes still run.
			if (path != null) {
				client.deleteInstance(path);
			}
		} catch (CIMException e) {
			TWGRas.error(4L, "CIMSubscription: failed to delete: " + path, e);
		}
	}    
}
