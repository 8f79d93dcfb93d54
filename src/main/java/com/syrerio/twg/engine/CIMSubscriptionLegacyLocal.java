/*
 * Registers indication delivery on the local CIMOM by building three CIM instances through a
 * CIMOMHandle: a filter that carries a WQL query, a handler whose destination URL points at a
 * listener on localhost, and a subscription that references both. create() drives the sequence. It
 * first polls until any earlier filter and handler with the same names are gone, then creates the
 * filter and handler, and fetches their object paths instead when the CIMOM reports they already
 * exist. Finally it links the two in a subscription. The lookup helpers scan instance names for a
 * matching Name key and turn any failure into null.
 */
package com.syrerio.twg.engine;

import com.ibm.sysmgt.cim.cimfac.CIMOMHandle;
import com.sun.wbem.cim.CIMDataType;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMInstance;
import com.sun.wbem.cim.CIMObjectPath;
import com.sun.wbem.cim.CIMProperty;
import com.sun.wbem.cim.CIMValue;
import com.syrerio.twg.log.TWGRas;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Creates an indication subscription (filter, handler and subscription
 * instances) on the local CIMOM so that indications are delivered to a
 * listener on localhost.
 * 
 * This class represents a legacy subscription class that uses the CIMOM
 * <CODE>com.sun.wbem.cim.*</CODE> packages.
 */
public class CIMSubscriptionLegacyLocal extends CIMSubscriptionLegacy {

	/**
	 * Creates subscription indication delivery instance.
	 * 
	 * @param filterClassName
	 *            the filter indication classname to be subscribed to
	 * @param handlerClassName
	 *            the handler classname for the destination of the indications
	 * @param subscriptionClassName
	 *            the subscription class name
	 * @param cimListenerPort
	 *            the port number for the listener
	 * @param directorEndConsumer
	 *            the indication consumer at the manageable resource point
	 * @param defaultIBMFilterQuery
	 *            the default filter query
	 * @param defaultIBMFilterName
	 *            the default filter name
	 *  
	 */
	protected 
	CIMSubscriptionLegacyLocal(
		String filterClassName,
		String handlerClassName,
		String subscriptionClassName,		
		int cimListenerPort,
		String directorEndConsumer,
		String defaultIBMFilterQuery,
		String defaultIBMFilterName
		)
	{
		// Passes all seven settings unchanged to the superclass; this class declares no fields of
		// its own and only defines how the three instances are created and found.
		super(filterClassName, 
			 handlerClassName, 
			 subscriptionClassName,
			 cimListenerPort,
			 directorEndConsumer,
			 defaultIBMFilterQuery,
			 defaultIBMFilterName);
		TWGRas.debug(4L,
			"CIMSubscriptionLegacyLocal");		

	}	
	
	/**
	 * Create the filter, handler, and subscription.
	 */
	public boolean create(CIMOMHandle client) {

		    // filter and handler must each hold an object path, from creation or from lookup,
		    // before createSubscription writes them into the subscription.
		    CIMObjectPath filter    = null;
			CIMObjectPath handler   = null;
			CIMObjectPath subscription = null;
			CIMInstance  iFilter   = null;
			// These flags record a CIM_ERR_ALREADY_EXISTS outcome so that the existing instance's
			// path can be fetched after both creation attempts.
			boolean filterExists = false;
			boolean handlerExists = false;

			// The same names are used for waiting, creating and looking up, so all three steps
			// address the same instances.
			String filterName = getUniqueFilterName();
			String handlerName = getUniqueHandlerName();
			boolean filterDeletionDone = false;
			boolean handlerDeletionDone = false;
			// Allow enough time for filter and handler to delete after Tier 1 completes.
			// Wait max 1 minute
			int  maxRetryCount = 12;
			// Each wait loop sleeps 5000 ms per retry and stops after 12 retries. A single loop
			// therefore waits at most 60 s, and the two loops together up to 120 s, before
			// creation goes ahead regardless.
			int retryCount = 0;

			TWGRas.debug(4L,
			"CIMSubscription:Waiting for Tier1 subscription operations to complete before starting Tier2 subscription opreations.");
			// Polls until no filter with this name is found. getFilterReference returns null both
			// when nothing matches and when enumeration fails, so a failing CIMOM also ends the
			// wait at once.
			while ((filterDeletionDone == false) && (retryCount < maxRetryCount)) {
				try { 
					CIMObjectPath oldFilter = this.getFilterReference(client, filterName);
					if (oldFilter == null) {
						filterDeletionDone = true;
						TWGRas.debug(4L,
							"CIMSubscription:Tier1 filter deletion done. ");						
					} else {
						// filter deletion not complete, wait and try again
						Thread.sleep(5 * 1000);
						TWGRas.debug(4L,
									"CIMSubscription:Waiting for Tier1 filter deletion... ");
						retryCount++;
					}
				} catch (Exception e) {
						// Any exception here, such as an interrupted sleep, ends the wait as if
						// deletion were complete rather than retrying.
						filterDeletionDone = true;
				} // end of try/catch
			} // end of while
			// Reset so that the handler wait gets its own full retry budget, whatever the filter
			// wait used.
			retryCount = 0;
			while ((handlerDeletionDone == false) && (retryCount < maxRetryCount)) {
				try { // Check to see if the old handler still exists
					CIMObjectPath oldHandler = this.getHandlerReference(client, handlerName);
					if (oldHandler == null) {
						handlerDeletionDone = true;
						TWGRas.debug(4L,
							"CIMSubscription:Tier1 handler deletion done. ");
					} else {
						// handler deletion not complete, wait and try again
						Thread.sleep(5 * 1000);
						TWGRas.debug(4L,
										"CIMSubscription:Waiting for Tier1 handler deletion... ");
						retryCount++;
					}
				} catch (Exception e) {
						handlerDeletionDone = true;
				} // end of try/catch
			} // end of while				
			try {
            	if (filter == null) {
                	filter = createFilter(client, filterName, DEFAULT_IBM_FILTER_QUERY);
            	}
            	TWGRas.debug(4L,
					"CIMSubscription: CIM_IndicationFilter=" + filter );
        	} catch (CIMException cime) {
        		// An existing filter with the same key is not treated as an error: the flag is set
        		// and its path is fetched after the handler step. Other CIM errors are logged and
        		// leave filter null.
        		if (cime.getID().equals("CIM_ERR_ALREADY_EXISTS")) {
		    		filterExists = true;
		    		TWGRas.debug(4L,
		    			"CIMSubscription:Filter already exist... ");
		    	} else {
		    		TWGRas.debug(4L,
		    			"CIMSubscription:Filter Unknown error : " + cime);
		    		cime.printStackTrace();
		    	}
        	}

        	// Handler creation can also fail with UnknownHostException when the local address
        	// cannot be resolved; that and any other non-CIM exception leave handler null without
        	// setting handlerExists.
        	try {        		
						
            	if (handler == null) {
                	handler = createHandler(client, handlerName);
            	}
            	TWGRas.debug(4L,
					"CIMSubscription: CIM_IndicationHandler=" + handler);                             
           	} catch (CIMException cime) {
           		if (cime.getID().equals("CIM_ERR_ALREADY_EXISTS")) {
		    		handlerExists = true;
		    		TWGRas.debug(4L,
		    			"CIMSubscription:Handler already exist... ");
		    	} else {
		    		TWGRas.debug(4L,
		    			"CIMSubscription:Handler Unknown error : " + cime);
		    			cime.printStackTrace();
		    	}
        	}
        	catch(UnknownHostException uhe) {
        		uhe.printStackTrace();
        	}
        	catch(Exception e) {
				e.printStackTrace();
         	}			
		 	// The lookup runs only after both create attempts; if it also finds nothing, the
		 	// reference stays null.
		 	if (filterExists) {
			    filter = this.getFilterReference(client, filterName);
			}
			if (handlerExists) {
				handler = this.getHandlerReference(client, handlerName);
			}                                  
            try {
				// Example: a newly created filter and an already existing handler give one path
				// from createFilter and one from getHandlerReference, and both go into the
				// subscription's Filter and Handler properties.
				subscription = createSubscription(client, filter, handler);                    
                TWGRas.debug(4L,
					"CIMSubscription: CIM_IndicationSubscription=" + subscription);
        	} catch (CIMException cime) {
        		// An existing subscription counts as success and returns true immediately,
        		// skipping the null check at the end.
        		if (cime.getID().equals("CIM_ERR_ALREADY_EXISTS")) {
		    		TWGRas.debug(4L,
		    			"CIMSubscription:Subscription already exist... ");
		    		return true; // just exit 
		    	} else {
		    		TWGRas.debug(4L,
		    			"CIMSubscription:Subscription Unknown error : " + cime);
		    		cime.printStackTrace();
		    	}
        	} 
        	catch(Exception e) {
        		// Any other exception is only logged; subscription stays null, so the method
        		// returns false.
        		TWGRas.debug(4L,
										"CIMSubscription create() failed." + e);
        	}			
        	// Success only if a subscription was created
        	return subscription != null;        	                                 
	} // end method create()   
	
	/**
	 * Create handler for our listener on localhost.
	 */
	protected CIMObjectPath createHandler(CIMOMHandle client, String handlerName)
		throws CIMException, UnknownHostException {

		String addr = "localhost";
		
		String destination = "http://" + addr + ":" + CIMLISTENER_PORT + DIRECTOR_END_CONSUMER 
		                     + "/" + InetAddress.getLocalHost().getHostAddress();                        
		CIMInstance cimInstance = new CIMInstance();
    	cimInstance.setClassName(HANDLER_CLASSNAME);			
				
		// Name is the key that getHandlerReference matches on, so an existing handler is found
		// only under this same name.
		CIMProperty property1 = new CIMProperty("Name",
									new CIMValue(handlerName,
										CIMDataType.getPredefinedType(CIMDataType.STRING)));
		CIMProperty property2 = new CIMProperty("Destination",
									new CIMValue(destination,
										CIMDataType.getPredefinedType(CIMDataType.STRING)));
		CIMProperty property3 = new CIMProperty("CreationClassName",
									new CIMValue(HANDLER_CLASSNAME,
										CIMDataType.getPredefinedType(CIMDataType.STRING)));
		CIMProperty property4 = new CIMProperty("SystemCreationClassName",
									new CIMValue("CIM_ComputerSystem",
										CIMDataType.getPredefinedType(CIMDataType.STRING)));
		Vector cimProperties = new Vector();
    	cimProperties.addElement(property1);
    	cimProperties.addElement(property2);
    	cimProperties.addElement(property3);
    	cimProperties.addElement(property4);
    	cimInstance.setProperties(cimProperties);
		
	    CIMObjectPath  cop = new CIMObjectPath(HANDLER_CLASSNAME);       
	    // createInstance returns the new instance's object path, which create() uses as the
	    // handler reference. Any CIM error, including CIM_ERR_ALREADY_EXISTS, propagates to the
	    // caller.
	    CIMObjectPath	 cimObjectPath = client.createInstance(cop,cimInstance);
	    // This output goes to standard output, in addition to the TWGRas logging done by create().
	    System.out.println("CreateHandler Output: ");
		System.out.println(cimObjectPath.toString());
	    
		return cimObjectPath;
	}
	
	/**
	 * Create a filter on the target system using the given WQL query.
	 */
	protected CIMObjectPath createFilter(CIMOMHandle client, String filterName,
						     String query) throws CIMException {

		CIMInstance cimInstance = new CIMInstance();
		cimInstance.setClassName(FILTER_CLASSNAME);
		
		// As with the handler, Name is the key that getFilterReference matches on.
		CIMProperty property1 = new CIMProperty("Name",
									new CIMValue(filterName,
												 CIMDataType.getPredefinedType(CIMDataType.STRING)));
		// The query is stored as given, with QueryLanguage fixed to WQL; create() passes the
		// inherited default query.
		CIMProperty property2 = new CIMProperty("Query",
							new CIMValue(new String(query),
										CIMDataType.getPredefinedType(CIMDataType.STRING)));

		CIMProperty property3 = new CIMProperty("QueryLanguage",
											new CIMValue(new String("WQL"),
												CIMDataType.getPredefinedType(CIMDataType.STRING)));
		CIMProperty property4 = new CIMProperty("CreationClassName",
									new CIMValue(FILTER_CLASSNAME,
										CIMDataType.getPredefinedType(CIMDataType.STRING)));
		CIMProperty property5 = new CIMProperty("SystemCreationClassName",
								new CIMValue("CIM_ComputerSystem",
									CIMDataType.getPredefinedType(CIMDataType.STRING)));
	    Vector cimProperties = new Vector();
    	cimProperties.addElement(property1);
    	cimProperties.addElement(property2);
    	cimProperties.addElement(property3);
    	cimProperties.addElement(property4);
    	cimProperties.addElement(property5);
    	cimInstance.setProperties(cimProperties);
    	        
	    CIMObjectPath  cop = new CIMObjectPath(FILTER_CLASSNAME);    
        CIMObjectPath	 cimObjectPath = client.createInstance(cop,cimInstance);        	    
	    System.out.println("CreateFilter Output: ");
		System.out.println(cimObjectPath.toString());		
	    
		return cimObjectPath;		
	}

	/**
	 * Create a subscription instance to associate the filter and 
	 * handler that were already created successfully.  
	 * Note: A subscription instance may already exist because it 
	 * has the same key.
	 */
	protected CIMObjectPath createSubscription(
									  CIMOMHandle client, 
									  CIMObjectPath filter, 
									  CIMObjectPath handler) throws CIMException {

		CIMInstance cimInstance = new CIMInstance();
		cimInstance.setClassName(SUBSCRIPTION_CLASSNAME);
		
		// Filter and Handler are reference values whose CIMDataType is built from the filter and
		// handler class names, so each property holds an object path typed by the class it refers
		// to.
		CIMProperty property1 = new CIMProperty("Filter",
																						new CIMValue(filter,
																			     new CIMDataType(FILTER_CLASSNAME)));
		CIMProperty property2 = new CIMProperty("Handler",
																						new CIMValue(handler,
																			     new CIMDataType(HANDLER_CLASSNAME)));

	    Vector cimProperties = new Vector();
    	cimProperties.addElement(property1);
    	cimProperties.addElement(property2);
    	cimInstance.setProperties(cimProperties);
    	        	    	    
		CIMObjectPath  cop = new CIMObjectPath(SUBSCRIPTION_CLASSNAME);    
        // When the CIMOM reports a duplicate subscription as CIM_ERR_ALREADY_EXISTS, create()
        // treats it as success.
        CIMObjectPath	 cimObjectPath = client.createInstance(cop,cimInstance); 
	    System.out.println("CreateSubscription Output: ");
		System.out.println(cimObjectPath.toString());			           
			                                              		
		return cimObjectPath;		
	
	}
	
	/**
	 * Scans all filter instance names in order and returns the first whose Name key equals
	 * filterName. Null means either that nothing matched or that enumeration failed, since every
	 * exception is caught and logged.
	 */
	protected CIMObjectPath getFilterReference(CIMOMHandle client, 
									 String filterName) {		
	    try { 		
	      TWGRas.debug(4L,
		 		"CIMSubscription:Before enumerateInstanceNames filter... ");
	      Enumeration e = client.enumerateInstanceNames(new CIMObjectPath(FILTER_CLASSNAME));
	      while (e.hasMoreElements()) {
		    CIMObjectPath cimObjectPath = (CIMObjectPath) e.nextElement();
		    Vector keys = cimObjectPath.getKeys();
		    // Key properties are checked one by one; a key other than Name is skipped, and a Name
		    // key with a different value lets the scan continue.
		    for (int i=0; i<keys.size(); i++) {
		      CIMProperty property = (CIMProperty)keys.elementAt(i);
		      if (property.getName().equals("Name")) {
			    // A key value that is not a String, or a null filterName, raises an exception
			    // here, which the catch below turns into null.
			    String value = (String)property.getValue().getValue();
			    if (filterName.equals(value)) {
                  return cimObjectPath;			              
				}  // end-if filterName.equals(value)
			  } // end-if property.getName().equals("Name")
		    }  // end-if for(int i=0;...)
	      } // end-if while (e.hasMoreElements())	      
	      return null;  // no match on filterName
		} catch(Exception e) {
        	TWGRas.debug(4L,
                	"CIMSubscription: Unable to find Director filter" + e);
            return null;                       
		}
	}

	/**
	 * Same scan as getFilterReference, over handler instances; here the catch falls through to the
	 * single null return at the end, with the same result.
	 */
	protected CIMObjectPath getHandlerReference(CIMOMHandle client, 
								   String handlerName) {		
		try { 
	        TWGRas.debug(4L,
	            			"CIMSubscription:Before enumerateInstanceNames handler... ");    
	        Enumeration e = client.enumerateInstanceNames(new CIMObjectPath(HANDLER_CLASSNAME));
		    while(e.hasMoreElements()) {
		      CIMObjectPath cimObjectPath = (CIMObjectPath) e.nextElement();
		      Vector keys = cimObjectPath.getKeys();
		      for(int i=0;i<keys.size();i++) {
			    CIMProperty property = (CIMProperty)keys.elementAt(i);
			    if(property.getName().equals("Name")) {
                  String value = (String)property.getValue().getValue();
			      if(handlerName.equals(value)) {
                    return cimObjectPath;
			      } // end-if-in-for
			    } // end-if for(int i=0;...)
		      } // end-if while(e.hasMoreElements())
		    }
	        } catch(Exception e) {
			  TWGRas.debug(4L,
	                "CIMSubscription: Unable to find Director handler" + e);
        } // end try/catch
        return null;
	}
	
	
} // end class CIMSubscriptionLegacyLocal
