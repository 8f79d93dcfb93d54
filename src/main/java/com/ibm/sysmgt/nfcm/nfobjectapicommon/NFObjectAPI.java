/*
 * Client-side base for one managed object, identified by its moid, that reaches a framework
 * service node through command messages. initialize must run first: it creates the NFService,
 * points its link at the object API node, checks that the node responds, and registers the
 * attribute-changed handler. Each later operation builds a Command whose first input is the moid,
 * sends it on the link, checks the return code and reads output parm 0. getAPI caches the API
 * objects it creates. The listener Vector links the other methods: the first add sends a start
 * command, the last removal sends a stop command, and incoming change commands go out to every
 * listener.
 */
package com.ibm.sysmgt.nfcm.nfobjectapicommon;

import com.ibm.sysmgt.nfcm.libs.NFService;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.ServiceNode;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

/**
Base class of the object API.
*/
public class NFObjectAPI implements NFObjectAPIConst, NFObjectAPIInterface, Serializable
{
	/**
	 * Zero until set by the constructor or by initialize.
	 */
	protected long moid = 0;
	/**
	 * Set only in initialize, so every method that uses the link needs initialize to have run
	 * first.
	 */
	protected NFService nfs = null;
	protected Locale locale;
	/**
	 * Applied to the link in initialize, and again each time setCmdTimeout is called.
	 */
	protected int cmdTimeout = 120000; //in milliseconds
	protected long version = 0;
	
	/**
	 * Whether this is empty decides when the framework is told to start or stop sending attribute
	 * changes.
	 */
	private Vector attributeListeners = new Vector();
	/**
	 * Maps an API name to an initialized API instance; entries are added only when the server
	 * returns CMDRET_OK.
	 */
	private Hashtable apiObjects = new Hashtable();

	protected NFObjectAPI() throws NFObjectAPIException {}
	protected NFObjectAPI(long objectID) throws NFObjectAPIException { moid = objectID; }
	
	public NFService getServiceNode() { return nfs; }
	
	/**
	Sets the object's data. Does nothing in the base class.
	*/
	public void initData(NFObjectAPIInitializer initializer) throws NFObjectAPIException 
	{
	}
	
	/**
	initializes a new object, taking the moid from the passed in API
	*/
	public void initialize(NFObjectAPIInterface objectAPI) throws NFObjectAPIException
	{
		// Overwrites any moid given to the constructor.
		moid = objectAPI.getMOID();
		
		try
		{
			//create the NF service node
			nfs = new NFService(null, true);
		
			//get the default locale
			locale = Locale.getDefault();
		
			//connect the service node to the FW
			nfs.Link().setDestinationAddress(NFOBJECTAPI_SERVICE_NODE);
			nfs.Link().setTimeOut(cmdTimeout);
		
			//verify FW
			Command cmd = new Command(NFCAPI_SVR_RESPONDING_CMD);
			// When the connection is not active the responding check is skipped and initialization
			// still goes on.
			if(nfs.Link().isConnectionActive())
			{
				nfs.Link().sendCommand(cmd);
				long rc = cmd.ReturnCode();
				if(rc != CMDRET_OK)
				{
					System.out.println("NFObjectAPI.initialize. RC from sendCommand = " + rc);
					// The catch below replaces this with a message-less exception, so the caller
					// does not see the return code.
					throw new NFObjectAPIException("sendCommand RC = " + rc);
				}
			}
			
			//register commands issued from the framework
			nfs.RegisterCommandListener(NFCAPI_ATTRIBCHANGED_CMD, new attributeChanged());
		}
		catch (Exception e)
		{
			System.out.println("NFObjectAPI.constructor exception " + e.getMessage());
			throw new NFObjectAPIException();
		}
	}

	public long getVersion() { return version; }
	public long getMOID() { return moid; }
	public Locale getLocale() { return locale; }
	public int getCmdTimeout() { return cmdTimeout; }
	/**
	 * Stores the value and also pushes it to the live link, so nfs must already exist.
	 */
	public void setCmdTimeout(int timeout) { cmdTimeout = timeout; nfs.Link().setTimeOut(cmdTimeout); }
	public boolean hasTasks() { return false; }

	/**
	this method creates an instance of the passed in API class
	ie. in java the method usage looks like: HWAPI = (HWAPIImpl)objAPI.getAPI("hwobject1.hwAPI")
	where HWAPIImpl implements HWAPI and HWAPI extends NFObjectAPIInterface
	NOTE: this method returns null if the passed in apiname is not supported
	*/
	public NFObjectAPIInterface getAPI(String apiname) throws NFObjectAPIException
	{
		NFObjectAPIInterface api = (NFObjectAPIInterface)apiObjects.get(apiname);

		if(api == null)
		{
			try
			{
				Command cmd = new Command(NFCAPI_SVR_GETAPI_CMD);
				// Input order objectID, API name, locale, time zone must match what the server
				// reads.
				cmd.AddObjectAsInputParm(new Long(moid));
				cmd.AddObjectAsInputParm(apiname);
				cmd.AddObjectAsInputParm(locale);
				cmd.AddObjectAsInputParm(TimeZone.getDefault());
			
				nfs.Link().sendCommand(cmd);
				long rc = cmd.ReturnCode();
				if(rc == CMDRET_OK)
				{
					api = (NFObjectAPIInterface)cmd.GetObjectFromOutputParm(0);
					// The new API takes its moid from this object and builds its own service node
					// in its own initialize.
					api.initialize(this);

					//cache the API for later calls
					apiObjects.put(apiname, api);
				}
				else if(rc != CMDRET_UNSUPPORTED_API)
				{
					// For CMDRET_UNSUPPORTED_API (2), api stays null and is not cached, so null is
					// returned and each later call asks the server again; any other failure code,
					// e.g. 1, throws.
					throw new NFObjectAPIException("sendCommand RC = " + rc);
				}
			}
			catch (Exception e)
			{
				System.out.println("NFObjectAPI.getAPI exception " + e.getMessage());
				// Also catches the exception thrown just above and rewraps it with the same
				// message.
				throw new NFObjectAPIException(e);
			}
		}
		return api;
	}
	
	/**
	this method returns a list of APIs that the mo supports
	*/
	public String[] getAPIList() throws NFObjectAPIException
	{
		String [] api = null;
		try
		{
			Command cmd = new Command(NFCAPI_SVR_GETAPILIST_CMD);
			cmd.AddObjectAsInputParm(new Long(moid));
			
			nfs.Link().sendCommand(cmd);
			long rc = cmd.ReturnCode();
			if(rc != CMDRET_OK)
			{
				System.out.println("NFObjectAPI.getAPIList. RC from sendCommand = " + rc);
				throw new NFObjectAPIException("sendCommand RC = " + rc);
			}
			// Output parm 0 is cast to String[]; another type raises ClassCastException, reported
			// as NFObjectAPIException.
			api = (String[])cmd.GetObjectFromOutputParm(0);
		}
		catch (Exception e)
		{
			System.out.println("NFObjectAPI.getAPIList exception " + e.getMessage());
			throw new NFObjectAPIException(e);
		}
		return api;
	}
	
	public Object getAttribute(String attribname) throws NFObjectAPIException
	{
		Object attrib = null;
		try
		{
			Command cmd = new Command(NFCAPI_SVR_GETATTRIBUTE_CMD);
			cmd.AddObjectAsInputParm(new Long(moid));
			cmd.AddObjectAsInputParm(attribname);
			// The locale set in initialize goes with the request.
			cmd.AddObjectAsInputParm(locale);
			
			nfs.Link().sendCommand(cmd);
			long rc = cmd.ReturnCode();
			if(rc != CMDRET_OK)
			{
				System.out.println("NFObjectAPI.getAttribute. RC from sendCommand = " + rc);
				throw new NFObjectAPIException("sendCommand RC = " + rc);
			}
			attrib = cmd.GetObjectFromOutputParm(0);
		}
		catch (Exception e)
		{
			System.out.println("NFObjectAPI.getAttribute exception " + e.getMessage());
			throw new NFObjectAPIException(e);
		}
		return attrib;
	}
	
	public String[] getAttributes() throws NFObjectAPIException
	{
		String [] attribs = null;
		try
		{
			Command cmd = new Command(NFCAPI_SVR_GETATTRIBUTES_CMD);
			cmd.AddObjectAsInputParm(new Long(moid));
			
			nfs.Link().sendCommand(cmd);
			long rc = cmd.ReturnCode();
			if(rc != CMDRET_OK)
			{
				System.out.println("NFObjectAPI.getAttributes. RC from sendCommand = " + rc);
				throw new NFObjectAPIException("sendCommand RC = " + rc);
			}
			attribs = (String[])cmd.GetObjectFromOutputParm(0);
		}
		catch (Exception e)
		{
			System.out.println("NFObjectAPI.getAttributes exception " + e.getMessage());
			throw new NFObjectAPIException(e);
		}
		return attribs;
	}
	
	public void putAttribute(String attribname, Object value) throws NFObjectAPIException
	{
		try
		{
			Command cmd = new Command(NFCAPI_SVR_PUTATTRIBUTE_CMD);
			cmd.AddObjectAsInputParm(new Long(moid));
			cmd.AddObjectAsInputParm(attribname);
			// The value is sent as an input parm as given.
			cmd.AddObjectAsInputParm(value);
			
			nfs.Link().sendCommand(cmd);
			long rc = cmd.ReturnCode();
			if(rc != CMDRET_OK)
			{
				System.out.println("NFObjectAPI.putAttribute. RC from sendCommand = " + rc);
				throw new NFObjectAPIException("sendCommand RC = " + rc);
			}
		}
		catch (Exception e)
		{
			System.out.println("NFObjectAPI.putAttribute exception " + e.getMessage());
			throw new NFObjectAPIException(e);
		}
	}

	public void removeAttribute(String attribname) throws NFObjectAPIException
	{
		try
		{
			Command cmd = new Command(NFCAPI_SVR_REMOVEATTRIBUTE_CMD);
			cmd.AddObjectAsInputParm(new Long(moid));
			cmd.AddObjectAsInputParm(attribname);
			
			nfs.Link().sendCommand(cmd);
			long rc = cmd.ReturnCode();
			if(rc != CMDRET_OK)
			{
				System.out.println("NFObjectAPI.removeAttribute. RC from sendCommand = " + rc);
				throw new NFObjectAPIException("sendCommand RC = " + rc);
			}
		}
		catch (Exception e)
		{
			System.out.println("NFObjectAPI.removeAttribute exception " + e.getMessage());
			throw new NFObjectAPIException(e);
		}
	}

	/** 
	returns a string representation of the object
	@param apiname    not used
	*/
	public String toString(String apiname) throws NFObjectAPIException
	{
		// apiname is ignored; with version 0 and moid 42 this returns "NFObject (Version 0):
		// ObjectID = 42".
		return "NFObject (Version " + getVersion() + "): ObjectID = " + getMOID();
	}
	
	/**
	This class handles attribute changed commands
	*/
	private class attributeChanged implements CommandReceivedListener, NFObjectAPIConst
	{
		/**
		 * Runs when the framework sends NFCAPI_ATTRIBCHANGED_CMD to this node.
		 */
		public boolean CommandReceived(ServiceNode sn, Command cmd)
		{
			//failure code, replaced by CMDRET_OK once the listeners were notified
			long rc = 0xFFFF0003L;
			
			try
			{
				// Input order objectID, attrib_id, value, reason; a missing or wrongly typed parm
				// throws, and the failure code is kept.
				long objectID = ((Long)cmd.GetObjectFromInputParm(0)).longValue();
				String attrib_id = (String)cmd.GetObjectFromInputParm(1);
				Object attrib_value = cmd.GetObjectFromInputParm(2);
				int reason = ((Integer)cmd.GetObjectFromInputParm(3)).intValue();

				Enumeration enumeration = null;
				// The lock covers only getting the enumeration; listeners are called outside it.
				// addAttributeListener and removeAttributeListener lock this object, not the
				// Vector.
				synchronized(attributeListeners)
				{
					enumeration = attributeListeners.elements();
				}
				if(enumeration != null)
				{
					while(enumeration.hasMoreElements())
					{
						((NFAttributeListener)enumeration.nextElement()).attributeChanged(objectID, attrib_id, attrib_value, reason);
					}
				}
				// Reached only if every listener returned normally; an exception from one listener
				// stops the rest from being notified.
				rc = CMDRET_OK;
			}
			catch (Exception e)
			{
				System.out.println("attributeChanged " + e.getMessage());
			}
			
			// The result goes back to the framework through the return code, while the method
			// returns true in every case.
			cmd.SetReturnCode(rc);
			return true;
		}
	}	
	
	/**
	Register a class to be notified of an attribute change.
	The first listener registers this node with the FW.
	*/
	public synchronized void addAttributeListener(NFAttributeListener listener) throws NFObjectAPIException
	{
		try
		{
			if(listener == null)
			{
				System.out.println("NFObjectAPI.addAttributeListener. invalid args");
				throw new NFObjectAPIException("invalid args");
			}
			
			// The start command is sent before the listener is added, so if it fails the listener
			// is not added and the next add tries again.
			if(attributeListeners.isEmpty())
			{
				Command cmd = new Command(NFCAPI_SVR_START_ATTRIBLISTENER_CMD);
				cmd.AddObjectAsInputParm(new Long(moid));
				// The node's name tells the framework where to send change commands.
				cmd.AddObjectAsInputParm(nfs.Name());
				
				nfs.Link().sendCommand(cmd);
				long rc = cmd.ReturnCode();
				if(rc != CMDRET_OK)
				{
					System.out.println("NFObjectAPI.addAttributeListener. RC from sendCommand = " + rc);
					throw new NFObjectAPIException("sendCommand RC = " + rc);
				}
			}
			
			// Duplicates are not checked, so the same listener added twice is notified twice.
			attributeListeners.addElement(listener);
		}
		catch (Exception e)
		{
			System.out.println("NFObjectAPI.addAttributeListener exception " + e.getMessage());
			throw new NFObjectAPIException(e);
		}
	}

	/**
	Remove an attribute listener.
	When no listeners are left this node is de-registered with the FW.
	*/
	public synchronized void removeAttributeListener(NFAttributeListener listener) throws NFObjectAPIException
	{
		try
		{
			if(listener == null)
			{
				System.out.println("NFObjectAPI.removeAttributeListener. invalid args");
				throw new NFObjectAPIException("invalid args");
			}
			
			// Removes only the first match; a listener added twice needs two removals, and
			// removing an unknown listener changes nothing.
			attributeListeners.removeElement(listener);
			
			// If the list ends up empty, including when it was already empty, a stop command is
			// sent; if that fails the listener is still removed.
			if(attributeListeners.isEmpty())
			{
				Command cmd = new Command(NFCAPI_SVR_STOP_ATTRIBLISTENER_CMD);
				cmd.AddObjectAsInputParm(new Long(moid));
				cmd.AddObjectAsInputParm(nfs.Name());
				
				nfs.Link().sendCommand(cmd);
				long rc = cmd.ReturnCode();
				if(rc != CMDRET_OK)
				{
					System.out.println("NFObjectAPI.removeAttributeListener. RC from sendCommand = " + rc);
					throw new NFObjectAPIException("sendCommand RC = " + rc);
				}
			}
		}
		catch (Exception e)
		{
			System.out.println("NFObjectAPI.removeAttributeListener exception " + e.getMessage());
			throw new NFObjectAPIException(e);
		}
	}

}
