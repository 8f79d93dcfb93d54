package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGDbReplaceManagedObjCmd;
import com.syrerio.twg.log.TWGRas;

import java.util.Iterator;
import java.util.Vector;

/** 
 * A CIMOMInvCollectorSession represents 
 * the set of inventory requests which are initiated
 * for each host defined within the Hosts IP Address List.
 * <p> 
 * A session is created by the CIMOMInvCollector when the
 * startInventory method is invoked. The CIMOMInvCollector
 * is responsible for retrieving the HOST Ip Address list 
 * from the Tivoli attribute MO.IPhosts.
 * <p>
 * Each CIMOMInvCollectorSession will contain a series of
 * CIMOMRequests. Once a session is created these requests are
 * processed using the CIMOMInvRequestProcessor. Once an individual CIMOMRequest 
 * is completed the processCompletedRequest() method is called
 * by that request.
 * <p>
 * processCompletedRequest will decrement the number of pending
 * requests. Once all Requests have been processed
 * complete() will call the CIMOMInvCollector.CIMInventoryComplete()
 * method indicating that the inventory is complete.
 * <p>
 *
 */
public class CIMOMInvCollectorSession 
{
	//
	// PROPERTY LIST IS STATIC AND NEED ONLY BE CREATED ONCE
	// NOT FOR EVERY CIMOMINVCollectorSession CREATED.
	//
	private static Vector propertyList = null;
	/**
	 * Static, so the property files are loaded once per class loader and a null result is never
	 * retried.
	 */
	private static boolean propFilesInitialized = false;
    
	/**
	 * Moid of this device
	 */
	private long moid;
    
	/**
	 * Array list of hosts to obtain information from
	 */
	private String [] hosts;

	/**
	 * Reference to the CIMOMInvCollector object that is used to perform 
	 * the CIMOM operations
	 */
	private CIMOMInvCollector collector;
    
	/**
	 * Number of requests that have not yet completed
	 */
	private int pendingRequests;
    
	/**
	 * list of CIMOMRequests of this session
	 */
	private Vector requestList;

	/**
	 * Constructor should only be used by CIMOMInvCollector.
	 *
	 * <p>
	 * Invokes CIMOMInvExtProp.getCIMOMRequest for each of the
	 * loaded CIMOMInvExtProps to create
	 * a CIMOMRequest object.
	 * </p>
	 *
	 * @param moid The Managed Object Id.
	 * @param hosts The Host IPAddress dotted decimal format
	 * @param collector the Calling CIMOMInvCollector
	 */
	public CIMOMInvCollectorSession(long moid, String[] hosts,
		CIMOMInvCollector collector)
	{
		TWGRas.entryH(16L,
			"CIMOMInvCollectorSession <init> moid="
				+ moid);

		//
		// Store moid, hosts and collector
		//
		this.moid          = moid;
		this.hosts         = hosts;
		this.collector     = collector;
		// Set by enqueueCIMOMRequests before any request is queued.
		this.pendingRequests = 0;
		//
		// Create and fill the RequestList 
		//
		requestList     = new Vector();

		//
		// Make sure propertyList is initialized
		//
		if ((propFilesInitialized == false) || (propertyList == null)) {
			// Unsynchronized: two sessions created together may both load the property list.
			propertyList = CIMOMInvExtProp.getCIMOMInvExtProps();

			//
			// even if this is null we shouldn't
			// reenter this code
			//
			propFilesInitialized = true;
		}
        
		//
		// Create a CIMOMRequest and add it to the RequestList
		//
		if (propertyList != null) {

			Iterator i = propertyList.iterator();
			while (i.hasNext()) {
				CIMOMInvExtProp cimProp = (CIMOMInvExtProp) i.next();
				CIMOMRequest request = cimProp.getCIMOMRequest(moid, this);
				if (request != null) {
					requestList.addElement(request);
				}
			}
		} else {
			TWGRas.debug(16L,
				"CIMOMInvCollectorSession.<init> No CIMOMInvExtProps in list");
		}

		//
		// Now queue the requests.
		//
		enqueueCIMOMRequests();

		TWGRas.exitH(16L,
			"CIMOMInvCollectorSession <init> moid="
				+ moid);

	}

	public String[] getHosts() {
		return this.hosts;
	}
    
    
	/**
	 * Queues all CIMOMRequests stored inside the requestList
	 * with the CIMOMInvRequestProcessor.
	 */
	private void enqueueCIMOMRequests()
	{
		TWGRas.entryH(16L, 
			"CIMOMInvCollectorSession.enqueueCIMOMRequests");
                                
		// With no requests nothing would ever call processCompletedRequest, so completion is
		// reported here without saving.
		if(requestList.size() == 0)
		{
			TWGRas.debug(16L,
				"CIMOMInvCollectorSession.enqueueCIMOMRequests "
					+ "No requests to process.");
			complete(false);
			return;
		}

		// Counted before queueing, so a request finishing quickly cannot complete the session early.
		this.pendingRequests = requestList.size();
		Iterator i = requestList.iterator();
		while(i.hasNext()) {
			//
			// add the request to the CIMOMInvRequestProcessor
			//
			CIMOMInvRequestProcessor.getCIMOMInvRequestProcessor().addCIMOMRequest(
				(CIMOMRequest)i.next()
			);
		}

		TWGRas.debug(16L, 
			"CIMOMInvCollectorSession.enqueueCIMOMRequests pendingRequests="
			+ pendingRequests + " for moid: " + moid);
                          
		TWGRas.exitH(16L, 
			"CIMOMInvCollectorSession.enqueueCIMOMRequests");
    }

	/**
	 *	Call to Indicate that a CIMOMRequest has been completed.
	 *	If there are no pendingRequests complete the CIMOMInvCollectorSession.
	 */
	public void processCompletedRequest()
	{
		// Not synchronized; completions arriving on several threads may race on this counter.
		pendingRequests--;

		TWGRas.debug(16L,
			"CIMOMInvCollectorSession.processCompletedRequest: pendingRequests= "
			+ pendingRequests + " for moid: " + moid);
            
		// Uses <= so an extra completion call still finishes the session, although complete may
		// then run more than once.
		if(pendingRequests <= 0)
		{
			complete(true);
		}
	}
        
	/**
	 *	Called by processCompletedRequest when all 
	 *	CIMOMRequests within a CIMOMInvCollectorSession have completed.
	 *	<ol>
	 *	<li> Call sendToDB() if save is set
	 *	<li> Call CIMInventoryComplete()
	 *	</ol>
	 */
	public void complete(boolean save)
	{
		TWGRas.entryH(16L,
			"CIMOMInvCollectorSession.complete moid=" + moid);
		
		// save is false only on the empty request path, where there is nothing to store.
		if(save)
			sendToDB();

		//
		// notify the collector that we are finished with this object.
		//
		collector.CIMInventoryComplete(moid, 0, 
			System.currentTimeMillis());
		
		TWGRas.exitH(16L, 
			"CIMOMInvCollectorSession.complete");
	}
        
	/**
	*	When all CIMOMRequests complete sendToDB iterates
	*	through the requestList and calls addDbRows for each 
	*	request therefore building the stateful update
	*	to the database.
	*/
	public void sendToDB()
	{

		TWGRas.entryH(16L, 
			"CIMOMInvCollectorSession.sendToDB() moid=" + moid);

		//
		// wrap around dbcmd and finish
		//
		TWGDbReplaceManagedObjCmd dbCmd = new TWGDbReplaceManagedObjCmd((int)moid);

		Iterator i = requestList.iterator();
		while(i.hasNext())
		{
			CIMOMRequest c = (CIMOMRequest)i.next();

			c.addDbRows(dbCmd);

		} 
            
		// Nothing is sent when no request produced a row, so existing stored data is left as it
		// is.
		if(dbCmd.getNumRows() > 0)
		{
			collector.sendToDb(TWGDbReplaceManagedObjCmd.TWG_DB_REPLACE_MANAGEDOBJ_CMD, dbCmd);
		} 

		TWGRas.exitH(16L, 
			"CIMOMInvCollectorSession.sendToDB() moid=" + moid);
	}
}
