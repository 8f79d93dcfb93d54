package com.ibm.sysmgt.nfcm.nfobjectapiserver;

import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFObjectAPIConst;
import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFObjectAPIException;
import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFObjectAPIInitializer;
import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFObjectAPIInterface;
import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFRemoteObject;
import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFRemoteObjectData;
import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFRemoteObjectInitializer;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskActivation;
import com.syrerio.twg.engine.TWGTaskServer;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

/**
 * This class implements a Task in the TWG/Net Appliance Task Server that
 * starts the NFObjectAPIService Object API Server. This class also defines
 * the registration interfaces used by plugins to add their implementations
 * of the Managed Object API and any related Java Beans classes.
 */
public class NFObjectAPIServer implements NFObjectAPIConst, TWGTaskServer
{
    private ServiceNode sn  = null; // hold onto this to cleanup later

	// Note that these are synchronized because there may be one client thread
	// calling getRegisteredAPI while another one or a GUI thread might call 
	// register's AND because getRegisteredAPIList iterates through them.
    private static Hashtable registeredAPIs = new Hashtable();
    private static Hashtable registeredHandlers = new Hashtable();
    private static Hashtable registeredRemoteObjects = new Hashtable();
    private static Hashtable registeredRemoteObjectInitializers = new Hashtable();
	private static NFObjectAPIService objectAPIService = null;

	private Hashtable eventlisteners = new Hashtable();
	private boolean shutdown = false;
	private NFObjectAPIMOListener moListener;
    /* 
     * Constructor
     */
    public NFObjectAPIServer() throws Exception
    {
        if (TWGRas.isTraceOBJECT_API)
            TWGRas.entry(137438953472L, "NFObjectAPIServer.<init>");

        // create an Object API service
        try {
        	// The service is static, so each construction replaces the one shared by all static
        	// accessors.
        	objectAPIService = new NFObjectAPIService(this);
        }
        catch (Exception exc){
            TWGRas.error(137438953472L, "NFObjectAPIServer.<init> exception: ", exc);
            // Rethrown so the task framework sees the failure; objectAPIService then keeps its
            // earlier value, or null on first use.
            throw exc;
        }
       
        if (TWGRas.isTraceOBJECT_API)
            TWGRas.exit(137438953472L, "NFObjectAPIServer.<init>");
    }

    /**
     * serverActivate
     * --------------
     * Activate the service that the task represents.
     *
     * Instantiate and initialize the registered command handlers, create the
     * ServiceNode and the managed object listener.
     *
     * @param The NFObjectAPIService Task to activate
     *
     * @return True or false
     */
    public boolean serverActivate(TWGTask task) {
        if (TWGRas.isTraceOBJECT_API)
            TWGRas.entry(137438953472L, "NFObjectAPIServer.serverActivate");

        boolean rc = true;
        try
        {
            // for each handler registered dynamically create and initialize
            // command handlers
            if (TWGRas.isTraceOBJECT_API)
                TWGRas.debug(137438953472L, "NFObjectAPIServer.<init> - initializing registered handlers");
                
            // Registration and activation lock the same table, so a handler registered while
            // activation is running waits for the loop to finish; if it arrives afterwards, it
            // stays a plain class name and is never instantiated.
            synchronized(registeredHandlers) {
                Enumeration e = registeredHandlers.keys();
                while (e.hasMoreElements())
                {
                    String hdlrClass = (String)e.nextElement();
                    Object hdlrObject = Class.forName(hdlrClass).newInstance();
                    // Replaces the class-name value with the live handler instance under the same
                    // key, so after activation the map holds objects rather than names. Changing
                    // the value of an existing key while enumerating a Hashtable's keys does not
                    // disturb the enumeration, because no key is added or removed.
                    registeredHandlers.put(hdlrClass, hdlrObject);
                    if (hdlrObject instanceof NFObjectAPIServiceHandler) {
                    	((NFObjectAPIServiceHandler)hdlrObject).initCmdHandlers(NFObjectAPIServer.objectAPIService);
                    } else 
                    	if (hdlrObject instanceof NFObjectAPIServiceHandlerExt) {
	                    	((NFObjectAPIServiceHandlerExt)hdlrObject).initCmdHandlers(NFObjectAPIServer.objectAPIService);
                        } else {
                            // A handler that implements neither interface aborts the whole loop;
                            // handlers later in the enumeration are not instantiated, and
                            // activation returns false.
                            throw new NFObjectAPIException("Handler does implement NFObjectAPIServiceHandlerExt!");
                        }
                }
            }	
            // create the ServiceNode
            sn = new ServiceNode(null, false);

            if (TWGRas.isTraceOBJECT_API){
                String msg = new String();
                msg = "  service node name = " + objectAPIService.Name(); 
                
                // Called only when tracing is enabled, so any side effect of Create() happens only
                // in traced runs.
                if( objectAPIService.Create() ) {
                    msg = msg + " is " + "created";
                } else{
                    msg = msg + " is " + "not created";
                }
                
                if(objectAPIService.IsActive() ) {
                    msg = msg + " and  " + "active";
                } else{
                    msg = msg  + " and  " + "not active";
                }
                TWGRas.debug(137438953472L, msg );
            }
         	moListener = new NFObjectAPIMOListener( this);
        }
        catch(Exception exc){
            TWGRas.error(137438953472L, "NFObjectAPIServer.serverActivate exception: ", exc);
			rc = false;
        }


        if (TWGRas.isTraceOBJECT_API) {
            TWGRas.exit(137438953472L, "NFObjectAPIServer.serverActivate");
		}

        return rc;
    }


    /**
     * serverDeactivate
     * ----------------
     * Stop the service that the task represents.
     */
    public void serverDeactivate() {
        if (TWGRas.isTraceOBJECT_API)
            TWGRas.entry(137438953472L, "NFObjectAPIServer.serverDeactivate");
		// Set before closing so the ServiceNodeException that run() gets from the closed node is
		// not logged as an error.
		shutdown = true;
        if (sn != null) {
			try
			{
				sn.Close();	// wakes up Thread in run method so it will exit
				// Skipped if Close throws. A ServiceNodeException is swallowed silently, and in
				// that case the listeners stay active.
				moListener.terminateListeners();
			}
			catch (ServiceNodeException e)
			{
			}
        }

        if (TWGRas.isTraceOBJECT_API)
            TWGRas.exit(137438953472L, "NFObjectAPIServer.serverDeactivate");
    }

    /**
     * subtaskActivate
     * ---------------
     * Sub-tasks are not supported by this NFObjectAPIServer.
     * Task activation always returns 1 (success).
     */
    public int subtaskActivate(TWGTaskActivation task) {
        if (TWGRas.isTraceOBJECT_API)
            TWGRas.entryExit(137438953472L, "NFObjectAPIServer.subtaskActivate");
        // 1 reports success to the task framework, even though no sub-task is started.
        return 1;
    }

    /**
     * subtaskDeactivate
     * -----------------
     * Nothing to do.
     *
     * @param The Task that requests deactivation
     */
    public void subtaskDeactivate(TWGTaskActivation task) {
        if (TWGRas.isTraceOBJECT_API)
            TWGRas.entryExit(137438953472L, "NFObjectAPIServer.subtaskDeactivate");
    }

    /**
     * run 
     * ---------------
     */
    public void run() {
        if (TWGRas.isTraceOBJECT_API)
            TWGRas.entry(137438953472L, "NFObjectAPIServer.run");
            
        // Process commands for the Object API Service
        if( sn != null ) {
            try
            {
                // Blocks this thread until the node is closed by serverDeactivate. If activation
                // failed and sn is null, run() returns at once.
                sn.ProcessCommands();
            }
            catch (InterruptedException e)
            {
				// ignore - happens when shutting down
            }
            catch (ServiceNodeException e)
            {
				if (!shutdown)
					TWGRas.error(137438953472L, "NFObjectAPIServer.run exception: ", e);
            }
        }

        if (TWGRas.isTraceOBJECT_API)
            TWGRas.exit(137438953472L, "NFObjectAPIServer.run");
    }

    /**
	 * @return the NFObjectAPIService object associated with this server.
	 */
	public static NFObjectAPIService getObjectAPIService() throws NFObjectAPIException
	{
        // Null until the first constructor completes, or if that constructor threw.
        if(objectAPIService == null)
        	throw new NFObjectAPIException("NFObjectAPIService not initialized!");
		return objectAPIService;
	}

    /**
     * This method is used to register a handler class; it is instantiated
     * when the server is activated.
     *
     * @param a String representing the class name on the MS implementing NFObjectAPIServiceHandler
     */    
    public static void registerHandler(String hdlrClass) throws NFObjectAPIException
    {
    	if (TWGRas.isTraceOBJECT_API)
            TWGRas.entry(137438953472L, "NFObjectAPIServer.registerHandler()");
        try
        {
            synchronized(registeredHandlers) {                
                registeredHandlers.put(hdlrClass , hdlrClass);
            }
            if (TWGRas.isTraceOBJECT_API)
                TWGRas.debug(137438953472L, "NFObjectAPIServer.registerHandler. hdlrClass = " + hdlrClass);
        }
        catch (Exception e)
        {
           TWGRas.error(137438953472L, "NFObjectAPIServer.registerHandler()", e);
           throw new NFObjectAPIException(e);            
        }
    }

    /**
     * This method registers on the Management Server an object that implements
     * NFObjectAPIServiceInterface under the given API name.
     * 
     * @param type the API name
     * @param apiservice the service providing the API
     */
    public static void registerAPI(String type, NFObjectAPIServiceInterface apiservice) throws NFObjectAPIException {
        if (TWGRas.isTraceOBJECT_API)
            TWGRas.entry(137438953472L, "NFObjectAPIServer.registerAPI" );

		try {
			// Hashtable rejects null keys and values, so this gives a clearer error message. The
			// exception is then rewrapped by the catch below.
			if (type==null || apiservice==null) {
            	TWGRas.error(137438953472L, "NFObjectAPIServer.registerAPI. invalid args" );
                throw new NFObjectAPIException("invalid args");
            } else {
            	synchronized (registeredAPIs) {
            		registeredAPIs.put(type, apiservice);
                }	
                if (TWGRas.isTraceOBJECT_API) {
					TWGRas.debug(137438953472L, "NFObjectAPIServer.registerAPI. apiname = " + type);
                }
            }	
		}catch (Exception e)
        {
			throw new NFObjectAPIException(e);
        }
    }

    /**
     * This method is used to register a NFRemoteObject plugin object 
     * which will used to populate a NFRemoteObjectData object on client side.
     * An associated optional NFRemoteObjectInitializer plugin object can be specified.
     * If NFRemoteObjectInitializer plugin object is not specified the
     * com.ibm.sysmgt.nfcm.nfobjectapicommon.NFRemoteObjectInitializer will be used instead.
     *
     * @param managedObject - the managed object the remote object is associated to
     * @param remoteObject - the NFRemoteObject plugin 
     * @param remoteObjectInitializer the NFRemoteObjectInitializer plugin. Can be null.
     */    
    public static void registerRemoteObject(String managedObject, String remoteObject, String remoteObjectInitializer) throws NFObjectAPIException
    {
        if (TWGRas.isTraceOBJECT_API)
            TWGRas.entry(137438953472L, "NFObjectAPIServer.registerRemoteObject" );
        // These puts are not wrapped in synchronized blocks, but Hashtable methods lock
        // internally. A null key or remote object throws NullPointerException here, not
        // NFObjectAPIException.
        registeredRemoteObjects.put(managedObject, remoteObject);
        if (remoteObjectInitializer != null)
            registeredRemoteObjectInitializers.put(managedObject, remoteObjectInitializer);
        else
            registeredRemoteObjectInitializers.remove(managedObject);
        if (TWGRas.isTraceOBJECT_API) {
            TWGRas.debug(137438953472L, "NFObjectAPIServer.registerRemoteObject. remoteObject = " + remoteObject);
        }
    }

    /**
		 * This method is used to get the API associated with a given
		  * managed object.
		 * 
		 */
		public static Object getRegisteredAPI( String type, long oid, Locale locale, TimeZone timeZone ) throws NFObjectAPIException 
		{
			NFObjectAPIServiceInterface svrapi = null;
			NFObjectAPIInterface obj = null;
			try {
				if (type == null) {
					TWGRas.error(137438953472L, "NFObjectAPIServer.getRegisteredAPI. invalid args");
					throw new NFObjectAPIException("invalid args");
				} else  {
           	
					// Read without a lock; Hashtable.get locks internally. An unknown type returns
					// null instead of throwing.
					svrapi = (NFObjectAPIServiceInterface)registeredAPIs.get(type);
           	if( svrapi != null) {
           		obj = svrapi.getAPI(oid, locale, timeZone );
               }
			}
            return  obj;
		}catch (Exception e) {
				TWGRas.error(137438953472L, "NFObjectAPIServer.getRegisteredAPI()", e);
           	throw new NFObjectAPIException( e );
        }
    }    
	
	/**
		 * This method instantiate and initialize a NFRemoteObject
		 * associated with a given managed object.
		 * 
		 */
	public static NFRemoteObject getRemoteObject(TWGManagedObject managedObject) 
					throws NFObjectAPIException {
		
		if (TWGRas.isTraceOBJECT_API)
			TWGRas.entry(137438953472L, "NFObjectAPIServer.getRemoteObject");
		NFRemoteObject remoteObject = null;
		try
		{
			String twgClass = managedObject.getClass().getName();
            String remoteObjectClass = (String )registeredRemoteObjects.get(twgClass);
			if (remoteObjectClass == null)
			{
				// Falls back only one level, to the direct superclass. A registration keyed on a
				// grandparent class is never found.
				twgClass = managedObject.getClass().getSuperclass().getName();
    	        remoteObjectClass = (String )registeredRemoteObjects.get(twgClass);
			}
			if (remoteObjectClass == null)
				remoteObjectClass = "com.ibm.sysmgt.nfcm.nfobjectapicommon.NFRemoteObject";
			remoteObject = (NFRemoteObject) Class.forName(remoteObjectClass).newInstance();
			// The initializer is looked up under whichever class name matched, so the superclass
			// key is used whenever the remote object was found through the superclass. If neither
			// matched, the superclass name is used here too.
			String remoteObjectInitializerClass = (String )registeredRemoteObjectInitializers.get(twgClass);
			NFObjectAPIInitializer initializer;
			// Registering with a null initializer stores no entry, and that falls through to the
			// default initializer.
			if (remoteObjectInitializerClass == null)
				initializer = new NFRemoteObjectInitializer();
			else
				initializer = (NFObjectAPIInitializer) Class.forName(remoteObjectInitializerClass).newInstance();
			initializer.set(managedObject.ObjectID());
			remoteObject.initData(initializer);
		}
		catch (Exception e)
		{
			TWGRas.error(137438953472L, "NFObjectAPIServer.getRemoteObject()", e);
			throw new NFObjectAPIException(e);             
		}
		return remoteObject;
	}
	
	
	public static NFRemoteObjectData getRemoteObjectData(TWGManagedObject managedObject) throws NFObjectAPIException{
		NFRemoteObjectData objData = null;
		
        if (TWGRas.isTraceOBJECT_API)
            TWGRas.entry(137438953472L, "NFObjectAPIServer.NFRemoteObjectData" );
        try
        {       
        	NFRemoteObject remoteObject = NFObjectAPIServer.getRemoteObject(managedObject);
        	objData = remoteObject.getObjData();
        	// getObjData may return null, and that is turned into an exception so callers never
        	// get null back.
        	if (objData == null)
        		throw new NFObjectAPIException("Unable to create NFRemoteObjectData");
        }
        catch (Exception e)
		{
        	throw new NFObjectAPIException( e);	
		}
        return objData;
	}

    /**
	 * This method is used to get the list of APIs registered
     * with the NFObjectAPIServer for a given managed object.
     * @param the managed object ID
     * 
     * @return an array of strings containing the API available
     */
    public static String[] getRegisteredAPIList( long oid ) throws NFObjectAPIException
    {
		NFObjectAPIServiceInterface svrapi = null;
        Vector apinames = new Vector();

        if (TWGRas.isTraceOBJECT_API)
            TWGRas.entry(137438953472L, "NFObjectAPIServer.getRegisteredAPI" );
                
        try{
			Enumeration enumeration;
			// The keys are taken under the lock, but the enumeration is walked outside it. Each
			// lookup is locked on its own, so an API removed or replaced in between is read as it
			// stands at lookup time.
			synchronized(registeredAPIs) {
            	enumeration = registeredAPIs.keys();
            }
			while (enumeration.hasMoreElements() == true) {
				String name = (String)enumeration.nextElement();
				synchronized(registeredAPIs){
					svrapi  =  (NFObjectAPIServiceInterface)registeredAPIs.get (name);
				}
				// Asks each registered API whether it handles this object ID; the array holds only
				// the names that answer true, and it is empty, not null, when none do.
				if (svrapi.isSupported( oid )  == true){
					apinames.addElement (name);
                }
			}
	
			if (TWGRas.isTraceOBJECT_API)
				if (apinames.isEmpty() ){
					TWGRas.debug(137438953472L, "No APIs are valid for this moid" );
                }
			String[] apilist = new String[apinames.size()];
			apinames.copyInto(apilist);
    
			return apilist;
        } catch (Exception e) {            
        	throw new NFObjectAPIException(e);
        }
    }
    
	
	
	public void TWGManagedObjectDestroyed(int pid, long moid)
	{
		if (TWGRas.isTraceOBJECT_API)
			TWGRas.entry(137438953472L, "NFObjectAPIServer.TWGManagedObjectDestroyed");
		try
		{
			Enumeration destaddrs = null;
			// Takes the listener list and removes the entry in one locked step, so no listener for
			// a destroyed object survives to receive later change events.
			synchronized(eventlisteners){	
				Vector destlist = (Vector )eventlisteners.get(new Integer( pid));
				if (destlist != null)
					destaddrs = destlist.elements();
				eventlisteners.remove(new Integer(pid) );
			}
			if (destaddrs != null)
				while (destaddrs.hasMoreElements())
				{
					String destaddr = (String)destaddrs.nextElement();
					Command cmd = new Command(NFObjectAPIConst.NFCAPI_MODESTROYED_CMD);
					cmd.AddObjectAsInputParm(new Long(moid));
					cmd.SetDestinationAddress(destaddr);
					if (TWGRas.isTraceOBJECT_API)
						TWGRas.debug(137438953472L, " Send MODestroyed notify to listener = " + destaddr);
					// sn is null until activation succeeds; before that, the NullPointerException
					// is caught below and the notification is only logged.
					sn.SendAsynchCommand(cmd);
				}
		}
		
		catch (Exception e) 
		{
			e.printStackTrace();
			TWGRas.error(137438953472L, "NFObjectAPIServer: TWGManagedObjectDestroyed: Exception!", e);
		}
	}
	public void TWGManagedObjectChanged(TWGManagedObject twgmo,  int reason) 
	{
		if (TWGRas.isTraceOBJECT_API)
			TWGRas.entry(137438953472L, "NFObjectAPIServer.TWGManagedObjectChanged");
		try{
			Enumeration destaddrs = null;
			int pid = twgmo.PersistID();
			synchronized(eventlisteners){	
				Vector destlist = (Vector )eventlisteners.get(new Integer( pid));
				if (destlist != null)
					destaddrs = destlist.elements();
			}
			if (destaddrs != null)
				while (destaddrs.hasMoreElements()){
					String destaddr = (String)destaddrs.nextElement();
					Command cmd = new Command(NFObjectAPIConst.NFCAPI_MOCHANGED_CMD);
					// The object ID is rebuilt from the persistent ID, for example pid 5 to
					// fromPersistID(5); the destroy notice instead sends the moid it was given.
					cmd.AddObjectAsInputParm(new Long(TWGManagedObject.fromPersistID(pid)));
					cmd.AddObjectAsInputParm(new Integer(reason));
					cmd.SetDestinationAddress(destaddr);
					if (TWGRas.isTraceOBJECT_API)
						TWGRas.debug(137438953472L, " NFObjectAPIServer: TWGManagedObjectChanged Send MOChanged notify to listener = " + destaddr);
					sn.SendAsynchCommand(cmd);
				}
		}catch (Exception e) 
		{
			e.printStackTrace();
			TWGRas.error(137438953472L, "NFObjectAPIServer: TWGManagedObjectChanged: Exception!", e);
		}
	}
	public void TWGManagedObjectStateChange(TWGManagedObject twgmo, int oldstate, int newstate) 
	{
		if (TWGRas.isTraceOBJECT_API)
			TWGRas.entry(137438953472L, "NFObjectAPIServer.TWGManagedObjectStateChange");
		try{
			Enumeration destaddrs = null;
			int pid = twgmo.PersistID();
			synchronized(eventlisteners){	
				Vector destlist = (Vector )eventlisteners.get(new Integer( pid));
				if (destlist != null)
					destaddrs = destlist.elements();
			}
			if (destaddrs != null)
				while (destaddrs.hasMoreElements()){
					String destaddr = (String)destaddrs.nextElement();
	   			Command cmd = new Command(NFObjectAPIConst.NFCAPI_MOSTATECHANGE_CMD);
	   			cmd.AddObjectAsInputParm(new Long(TWGManagedObject.fromPersistID(pid)));
				cmd.AddObjectAsInputParm(new Integer(oldstate));
				cmd.AddObjectAsInputParm(new Integer(newstate));
				cmd.SetDestinationAddress(destaddr);
	   			if (TWGRas.isTraceOBJECT_API)
					TWGRas.debug(137438953472L, " NFObjectAPIServer:TWGManagedObjectStateChange Send MOStateChange notify to listener = " + destaddr);
	   			sn.SendAsynchCommand(cmd);
	   			if (TWGRas.isTraceOBJECT_API)
					TWGRas.debug(137438953472L, " NFObjectAPIServer:TWGManagedObjectStateChange retcode = " + cmd.ReturnCode());
			}
		}catch (Exception e) 
		{
			e.printStackTrace();
			TWGRas.error(137438953472L, "NFObjectAPIServer: TWGManagedObjectStateChange: Exception!", e);
		}
	}
	/**
	 * Locks on this instance, whereas the notify methods lock on eventlisteners itself. The two
	 * locks differ, so these methods do not exclude one another.
	 */
	public synchronized void removeEventListener(int pid, String destaddr)
	{
		Vector destlist = (Vector )eventlisteners.get(new Integer( pid));
		// An empty list is left in the table after its last address is removed; it is dropped only
		// when the object is destroyed.
		if (destlist != null)
			destlist.removeElement(destaddr);
	}
	
	public synchronized void addEventListener(int pid, String destaddr)
	{
		Vector destlist = (Vector )eventlisteners.get(new Integer( pid));
		if (destlist == null){
			destlist = new Vector();
			eventlisteners.put(new Integer( pid), destlist);
		}
		// Duplicate registration of the same address for one pid is ignored, so each listener
		// receives a single notice per event.
		if (!destlist.contains(destaddr)){
			destlist.addElement(destaddr);
		}
	}
}
