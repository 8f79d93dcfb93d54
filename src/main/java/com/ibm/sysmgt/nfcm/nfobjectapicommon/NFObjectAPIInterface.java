package com.ibm.sysmgt.nfcm.nfobjectapicommon;

import java.util.Locale;

/**
 * Implemented by NFObjectAPI; specific APIs extend this interface and are obtained through getAPI.
 */
public interface NFObjectAPIInterface
{
	/**
	Sets the object's data.
	*/
	public void initData(NFObjectAPIInitializer initializer) throws NFObjectAPIException;
	
	/**
	initializes a new object, taking the moid from the passed in API
	*/
	public void initialize(NFObjectAPIInterface objectAPI) throws NFObjectAPIException;
	
	/** Returns the object's version. */
	public long getVersion();
	
	/** Returns flag of whether the API has tasks going on. */
	public boolean hasTasks();
	
	/** Returns the object's moid. */
	public long getMOID();
	
	/** Returns the object's locale. */
	public Locale getLocale();
	
	/** Gets the time out for commands */
	public int getCmdTimeout();
	
	/** Sets the time out for commands */
	public void setCmdTimeout(int timeout);
	
	/**
	this method creates an instance of the passed in API class
	ie. in java the method usage looks like: HWAPI = (HWAPIImpl)objAPI.getAPI("hwobject1.hwAPI")
	where HWAPIImpl implements HWAPI and HWAPI extends NFObjectAPIInterface
	NOTE: this method returns null if the passed in apiname is not supported
	*/
	public NFObjectAPIInterface getAPI(String apiname) throws NFObjectAPIException;
	
	/**
	this method returns a list of APIs that the mo supports
	*/
	public String[] getAPIList() throws NFObjectAPIException;
	
	/** Gets the object's attribute with the given name */
	public Object getAttribute(String attribname) throws NFObjectAPIException;
	
	/** Gets the object's attribute names */
	public String[] getAttributes() throws NFObjectAPIException;
	
	/** Puts the object's attribute with the given name */
	public void putAttribute(String attribname, Object value) throws NFObjectAPIException;
	
	/** Removes the object's attribute with the given name */
	public void removeAttribute(String attribname) throws NFObjectAPIException;
	
	/**
	Register a class to be notified of an attribute change.
	*/
	public void addAttributeListener(NFAttributeListener listener) throws NFObjectAPIException;

	/**
	Remove an attribute listener.
	*/
	public void removeAttributeListener(NFAttributeListener listener) throws NFObjectAPIException;
}
