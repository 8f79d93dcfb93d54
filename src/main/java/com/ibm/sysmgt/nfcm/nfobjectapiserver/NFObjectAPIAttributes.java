package com.ibm.sysmgt.nfcm.nfobjectapiserver;

import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFObjectAPIConst;
import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFObjectAPIException;
import com.syrerio.twg.engine.TWGFilter;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGObject;
import com.syrerio.twg.engine.TWGPersistentObject;
import com.syrerio.twg.engine.TWGPersistentObjectDictionary;
import com.syrerio.twg.engine.TWGPersistentObjectRestoreException;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.HashTbl;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.log.TWGRas;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This class manages the HashTbl of attributes and their object ownership
 */
public class NFObjectAPIAttributes
		extends TWGPersistentObject
		implements NFObjectAPIConst, NFObjectAPIServiceHandler, java.io.Serializable {

	/**
	 * The serialized attribute table is stored in the persistence dictionary under this key, so
	 * saveData and restoreData must use the same string or earlier saved data will not be found.
	 */
	private static final String CLASS_NAME = "com.ibm.sysmgt.nfcm.nfobjectapiserver.NFObjectAPIAttributes";
	/**
	 * Maps an Integer persist id to an attributes holder; attributes set here never touch the
	 * managed object itself.
	 */
	private HashTbl mo_data;
	/**
	 * Transient, so it is rebuilt lazily by notifyChange after a restore and never serialized.
	 */
	private transient ServiceNode sn = null;

	/**
	 * Constructor
	 */
	public NFObjectAPIAttributes() {
		super();
		mo_data = new HashTbl();
	}

	/* (non-Javadoc)
	 * @see com.ibm.sysmgt.nfcm.nfobjectapiserver.NFObjectAPIServiceHandler#initCmdHandlers(com.syrerio.twg.libs.ServiceNode)
	 */
	public void initCmdHandlers(ServiceNode svc) {
		// Command codes 70 to 75 must match what API clients send; each listener replies with
		// return code 0 on success, otherwise 4294901763.
		svc.RegisterCommandListener(70L, new addAttributeListener());
		svc.RegisterCommandListener(71L, new removeAttributeListener());
		svc.RegisterCommandListener(72L, new getAttribute());
		svc.RegisterCommandListener(73L, new getAttributes());
		svc.RegisterCommandListener(74L, new putAttribute());
		svc.RegisterCommandListener(75L, new removeAttribute());
	}

	/**
	* Adds an attribute to the Hashtable the or sets attribute value of existing attribute 
	* 
	* @param pid
	*            The persistent id of the object
	* @param key
	*            The attribute id
	* @param attrib
	* 			 The attribute object itself 
	*/
	public void put(int pid, String key, Object attrib) {
		// Native managed-object attributes are written through to the object; only keys the object
		// does not already define are kept in mo_data.
		TWGManagedObject mo = TWGManagedObject.getManagedObjectByID(pid);
		boolean exists = false;
		if (mo != null) {
			// update the MO's attribute itself if it already exists as one of the MO's attributes (not injected by an API server client)
			String[] attribIDs = mo.getAttributeIDList();
			for (int i = 0; i < attribIDs.length; i++) {
				if (attribIDs[i].equals(key)) {
					exists = true;
					break;
				}
			}
		}
		// Native attributes are updated on the object itself, so no save or listener notification
		// happens on this path.
		if (exists) {
			mo.setAttributeValue(key, (DataValue) attrib);
		} else {

			attributes obj = null;
			// The holder is created on first use, so a put for a pid with no entry yet still
			// succeeds.
			obj = (attributes) mo_data.get(new Integer(pid));
			if (obj == null) {
				obj = new attributes();
				mo_data.put(new Integer(pid), obj);
			}
			// 3 = attribute changed, 1 = attribute added
			int reason = 3;
			// A null previous value means the key is new, giving reason 1 instead of 3; a value
			// stored as null would also report 1.
			Object oldAttrib = obj.put(key, attrib);
			if (oldAttrib == null) {
				reason = 1;
			}
			// Saving before notifying means listeners only hear about changes already written to
			// disk.
			saveIt();
			notifyChange(obj.getListeners(), pid, key, attrib, reason);
		}
	}

	/**
	* Removes an attribute from the Hashtable 
	* 
	* @param pid
	*            The persistent id of the object
	* @param key
	*            The attribute id 
	*/
	public void remove(int pid, String key) {
		// Only attributes held in mo_data can be removed; native managed-object attributes are
		// left alone.
		attributes obj = (attributes) mo_data.get(new Integer(pid));
		if (obj != null) {
			Object attrib = null;
			try {
				// get throws when the key is absent, so removing a missing key skips the save and
				// sends no notification.
				attrib = obj.get(key);
				obj.remove(key);
				saveIt();
				// 2 = attribute deleted
				notifyChange(obj.getListeners(), pid, key, attrib, 2);
			}
			catch (Exception e) {
			}
		}
	}

	/**
	* Returns an attribute value from the Hashtable
	* 
	* @param pid
	*            The persistent id of the object
	* @param key
	*            The attribute id
	* @return Object
	*/
	public Object get(int pid, String key) throws NFObjectAPIException {
		return get(pid, key, java.util.Locale.ENGLISH);
	}

	/**
	* Returns an attribute value from the Hashtable
	* 
	* @param pid
	*            The persistent id of the object
	* @param key
	*            The attribute id
	* @param locale
	* 			 Locale
	* @return Object
	*/
	public Object get(int pid, String key, java.util.Locale locale)
		throws NFObjectAPIException {
		// A value held in mo_data takes precedence over a native attribute with the same key; the
		// object is consulted only when mo_data has no value.
		attributes mo_obj = (attributes) mo_data.get(new Integer(pid));
		Object attribObj = null;
		if (mo_obj != null) {
			try {
				// A missing key throws here, and the exception is swallowed so the managed-object
				// fallback below runs.
				attribObj = mo_obj.get(key);
			}
			catch (Exception e) {
			}
		}
		if (attribObj == null) {
			TWGManagedObject mo = TWGManagedObject.getManagedObjectByID(pid);
			if (mo != null) {
				attribObj = mo.getAttributeValue(key, locale);
			}
		}
		// Null is returned when neither mo_data nor the managed object holds the key.
		return attribObj;
	}

	/**
	 * Saves the NFObjectAPIAttributes object.
	 * See TWGPersistentObject
	 */
	@Override
	protected void saveData (TWGPersistentObjectDictionary dictionary) throws TWGPersistentObjectSaveException {

		if (TWGRas.isTraceOBJECT_API)
			TWGRas.entryExit(137438953472L, "NFObjectAPIAttributes.saveData");

		try {
			// The whole table is compressed into one byte array, so every put or remove rewrites
			// all attributes for all objects.
			byte[] objbuff = Command.CompressObject(mo_data);
			dictionary.put(CLASS_NAME, objbuff);
			super.saveData(dictionary);
		}
		catch (Exception e) {
			TWGRas.error(137438953472L, "Exception ", e);
		}
	}

	/**
	 * Override the restoreData() method so we can gain access to the serialized data
	 */
	@Override
	protected void restoreData(
		TWGPersistentObjectDictionary dictionary,
		boolean resolveObjectReferences)
		throws TWGPersistentObjectRestoreException {

		if (TWGRas.isTraceOBJECT_API)
			TWGRas.entryExit(137438953472L, "NFObjectAPIAttributes.restoreData()");

		try {
			super.restoreData(dictionary, resolveObjectReferences);

			// The table is read only on the pass that does not resolve object references, so it is
			// loaded once.
			if (resolveObjectReferences == false) {
				byte[] buff = dictionary.get(CLASS_NAME);
				if ( buff == null ) throw new TWGPersistentObjectRestoreException("no data");

                HashTbl attribObj;

                try {
                    // A table written with an incompatible class version is dropped and replaced
                    // by an empty one, losing the stored attributes instead of failing the
                    // restore.
                    attribObj = (HashTbl) Command.DecompressObject(buff);
                    if (attribObj == null)  throw new TWGPersistentObjectRestoreException("attribObj is null");
                }
                catch (java.io.InvalidClassException e) {
                    // Incompatible serialized data: start with an empty table.
                    attribObj = new HashTbl();
                }

                java.util.Enumeration enumeration = attribObj.keys();
				while (enumeration.hasMoreElements()) {
					Integer moidKey = (Integer) enumeration.nextElement();
					attributes attribs = (attributes) attribObj.get(moidKey);
					// Holders with no attributes are dropped; this can discard holders that
					// existed only to track listeners, which are transient anyway.
					if (attribs.size() == 0) {
						attribObj.remove(moidKey);
					} else {
						// listeners is transient and is null after deserialization, so it must be
						// recreated before any notifyChange or addListener call.
						attribs.initialize();
					}
				}
				// sn is reset because the transient ServiceNode is not restored; notifyChange
				// creates a new one when needed.
				mo_data = attribObj;
				sn = null;

				// Register this object with the API service
				NFObjectAPIService.setAPIAttributes(this);
			}
		}
		catch (Exception e) {
			TWGRas.error(137438953472L, "NFObjectAPIAttributes.restoreData()", e);
		}
	}

	// Adds a listener to the MO attribute list
	private synchronized void addListener(int pid, String destaddr) {

		attributes mo_obj = (attributes) mo_data.get(new Integer(pid));
		if (mo_obj == null) {
			// Registering a listener creates an empty holder, so a client can listen on an object
			// before any attribute is set.
			mo_obj = new attributes();
			mo_data.put(new Integer(pid), mo_obj);
		}
		mo_obj.addListener(destaddr);
	}

	// Removes listener to the MO attribute list
	private synchronized void removeListener(int pid, String destaddr) {

		attributes mo_obj = (attributes) mo_data.get(new Integer(pid));
		if (mo_obj != null) {
			mo_obj.removeListener(destaddr);
		}
	}

	// Returns the listener Vector for the specified MO attribute list
	private synchronized Vector getListeners(int pid) throws NFObjectAPIException {
		attributes mo_obj = (attributes) mo_data.get(new Integer(pid));
		if (mo_obj == null) {
			// Throws when the pid has no holder at all, rather than returning an empty list.
			throw new NFObjectAPIException();
		}
		return mo_obj.getListeners();
	}

	// Sends a message to the HashTbl listener when the attribute changes
	private void notifyChange(Vector listeners, int pid, String key, Object attrib, int reason) {

		try {
			if (sn == null) {
				sn = new ServiceNode();
			}
			Command cmd;
			// Each listener gets its own command 34 holding the object id, key, value and reason
			// (1 added, 2 deleted, 3 changed).
			java.util.Enumeration enumeration = listeners.elements();
	
			while (enumeration.hasMoreElements()) {
				String destaddr = (String) enumeration.nextElement();
				cmd = new Command(NFObjectAPIConst.NFCAPI_ATTRIBCHANGED_CMD);
				// Listeners receive the full object id, not the internal persist id used as the
				// map key.
				cmd.AddObjectAsInputParm(new Long(TWGManagedObject.fromPersistID(pid)));
				cmd.AddObjectAsInputParm(key);
				cmd.AddObjectAsInputParm(attrib);
				cmd.AddObjectAsInputParm(new Integer(reason));
				cmd.SetDestinationAddress(destaddr);
				if (TWGRas.isTraceOBJECT_API)
					TWGRas.debug(137438953472L, new StringBuffer()
						.append(" NFObjectAPIAttributes.notifyChange() Send change notify to listener = ")
						.append(destaddr).toString());
				sn.SendAsynchCommand(cmd);
			}
		}
		catch (Exception e) {
			TWGRas.error(137438953472L, "NFObjectAPIAttributes.notifyChange()  Exception!", e);
		}
	}

	// Returns the MO atttribute key list
	private String[] getAttributeList(int pid) throws NFObjectAPIException {
		// Keys from mo_data come first, then native managed-object or filter attribute ids; a key
		// present in both appears twice.
		attributes mo_obj = (attributes) mo_data.get(new Integer(pid));
		Object obj = null;
		Vector keys = new Vector();
		if (mo_obj != null)  {
			java.util.Enumeration keyEnum = mo_obj.keys();
			while (keyEnum.hasMoreElements()) {
				String key = (String) keyEnum.nextElement();
				keys.addElement(key);
			}
		}
		// if there are any TWG MO attributes, add them too
		long oid = TWGPersistentObject.fromPersistID(pid);
		TWGObject pobj = TWGPersistentObject.FindObject(oid);
		if (pobj != null && pobj instanceof TWGManagedObject) {
			TWGManagedObject mo = (TWGManagedObject) pobj;
			String[] attribIDs = mo.getAttributeIDList();
			for (int i = 0; i < attribIDs.length; i++) {
				keys.addElement(attribIDs[i]);
			}
		}
		// if there are any TWG Filter attributes, add them too
		if (pobj != null && pobj instanceof TWGFilter) {
			TWGFilter filter = (TWGFilter) pobj;
			String[] attribIDs = filter.getAttributeIDList();
			for (int i = 0; i < attribIDs.length; i++) {
				keys.addElement(attribIDs[i]);
			}
		}
		String[] keyList = new String[keys.size()];
		keys.copyInto(keyList);
		return keyList;
	}	
	
	
	// Private method for debugging restore data
    private void debugRestoreData( Integer moidKey, attributes attribs ) {

        TWGRas.debug(137438953472L, new StringBuffer().append("   debugRestoreData() moid = ").append(moidKey.toString()).toString());
        TWGRas.debug(137438953472L, new StringBuffer().append("   # of attributes = ").append(attribs.size()).append("\n").toString());
        Object attrib;

        java.util.Enumeration keyEnum = attribs.keys();
        while (keyEnum.hasMoreElements()) {
            String key = (String) keyEnum.nextElement();
            try {
                attrib = attribs.get(key);
                TWGRas.debug(137438953472L, new StringBuffer().append("    - ").append(key).append(" = ").append(attrib.toString()).toString());
            }
            catch (Exception e) {
                TWGRas.error(137438953472L, new StringBuffer().append("    get( ").append(key).append(" ) exception").toString(), e);
            }

        }

    }

	// Private method to prevent duplication of code
	private void saveIt() {
		// Indicate that this object needs to be saved to disk
		setSaveRequired();
		try {
			// Save this object now
			save();
		}
		catch (TWGPersistentObjectSaveException e) {
			TWGRas.error(137438953472L, "NFObjectAPIAttributes.saveIt() - Exception", e);
		}
	}

	/**
	* Inner class representing an attribute object
	*/
	private class attributes implements java.io.Serializable {
		
		private HashTbl data;
		/**
		 * Listener addresses are not persisted; clients must register again after a restart.
		 */
		private transient Vector listeners;
		
		/**
		 * Constructor
		 */
		public attributes() {
			data = new HashTbl();
			initialize();
		}
		
		/**
		 * Creates an empty listener list.
		 */
		public void initialize() {
			listeners = new Vector();
		}
	
		/**
		 * Puts an attribute
		 * @param  key  String  Attribute key.
		 * @param  obj  Object  Attribute object
		 * @returns  Object  The previous value for the key, or null
		 */
		public Object put(String key, Object obj) {
			// Returns the previous value so the caller can tell an add from a change.
			return data.put(key, obj);
		}
	
		/**
		 * Removes an attribute
		 * @param  key  String  Attribute key.
		 * @returns  int  number of attributes left
		 */
		public int remove(String key) {
			data.remove(key);
			return data.size();
		}
	
		/**
		 * Gets an attribute
		 * @param  key  String  Attribute key.
		 * @returns  Object  The attribute value; throws if the key is not present
		 */
		public Object get(String key) throws NFObjectAPIException {
			Object obj = data.get(key);
			// An absent key is reported by throwing, not by returning null; callers rely on this
			// to tell add from change and to skip removal.
			if (obj == null) {
				throw new NFObjectAPIException();
			}
			return obj;
		}
		
		/**
		 * Gets the keys
		 * @returns  Enumeration  list of keys in the Hashtable.
		 */
		public Enumeration keys() {
			return data.keys();
		}
		
		/**
		 * Gets the size of the attribute HashTbl
		 * @returns  int the size of the HashTbl
		 */
		public int size() {
			return data.size();
		}
		
		/**
		 * Adds a listener destination address to the Vector's listeners
		 */
		public synchronized void addListener ( String destaddr ) {
			// Duplicate addresses are ignored, so each listener receives one notification per
			// change.
			if ( !listeners.contains( destaddr )) {
				listeners.addElement(destaddr);
			}
		}
		
		/**
		 * Removes a listener destination address from the Vector's listeners 
		 */
		public synchronized void removeListener ( String destaddr ) {
			listeners.removeElement( destaddr );
		}
		
		/**
		 * Gets the listeners Vector
		 */
		public synchronized Vector getListeners () {
			// Returns the live Vector, not a copy.
			return listeners;
		}
	}

	/**
	* Inner class to handle adds listener command
	*/
	private class addAttributeListener implements CommandReceivedListener, NFObjectAPIConst {
		/**
		 * Constructor
		 */
		public addAttributeListener (){
		}
		/**
		* Listens for CI commands to add listeners
		*
		* @param
		*            ServiceNode
		* @param
		*            Command
		* @return boolean
		*/
		public boolean CommandReceived(ServiceNode sn, Command cmd) {
			if (TWGRas.isTraceOBJECT_API) {
				TWGRas.entry(137438953472L, "addAttributeListener.cmdRec");
			}
			// The failure code is kept unless the object exists and the work completes; exceptions
			// leave it set. True is always returned so the command counts as handled.
			long rc = 4294901763L;
			try {
				long objectID = ((Long) cmd.GetObjectFromInputParm(0)).longValue();
				String destAddr = (String) cmd.GetObjectFromInputParm(1);
				TWGObject obj = TWGPersistentObject.FindObject(objectID);
				if ( obj != null ) {
					if ( TWGRas.isTraceOBJECT_API )
							TWGRas.debug( 137438953472L, new StringBuffer()
											.append( "objectID = ")
											.append( objectID )
											.append( " listener = ")
											.append( destAddr )
												.toString());
					// Commands carry the full object id; storage is keyed by the shorter persist
					// id.
					int pid = TWGPersistentObject.toPersistID(objectID);
					addListener(pid, destAddr);
					rc = 0L;
				}
			}
			catch (Exception e) {
				TWGRas.error(137438953472L, "addAttributeListener", e);
			}
			cmd.SetReturnCode( rc );
			return true;
		}
	}

	/**
	* Inner class to handle remove managed object listener command
	*/
	private class removeAttributeListener implements CommandReceivedListener, NFObjectAPIConst {
		/**
		 * Constructor
		 */
		public removeAttributeListener (){
		}
		/**
		* Listens for commands to remove listeners
		*
		* @param
		*            ServiceNode
		* @param
		*            Command
		* @return boolean
		*/
		public boolean CommandReceived(ServiceNode sn, Command cmd) {
			if (TWGRas.isTraceOBJECT_API) {
				TWGRas.entry(137438953472L, "removeAttributeListener.cmdRec");
			}
			long rc = 4294901763L;
			try {
				long objectID = ((Long) cmd.GetObjectFromInputParm(0)).longValue();
				String destAddr = (String) cmd.GetObjectFromInputParm(1);
				TWGObject obj = TWGPersistentObject.FindObject(objectID);
				if ( obj != null) {
					int pid = TWGPersistentObject.toPersistID(objectID);
					removeListener(pid, destAddr);
					rc = 0L;
				}
			}
			catch (Exception e) {
				TWGRas.error(137438953472L, "removeAttributeListener", e);
			}
			cmd.SetReturnCode( rc );
			return true;
		}
	}

	/**
	* Inner class to handle getting an attribute value in a command
	*/
	private class getAttribute implements CommandReceivedListener, NFObjectAPIConst {
		/**
		 * Constructor
		 */
		public getAttribute() {
		}
		/**
		* Gets an attribute value
		*
		* @param sn ServiceNode
		* @param cmd Command
		* @return boolean
		*/
		public boolean CommandReceived(ServiceNode sn, Command cmd) {
			if (TWGRas.isTraceOBJECT_API) {
				TWGRas.entry(137438953472L, "getAttribute.cmdRec");
			}
			long rc = 4294901763L;
			try {
				long objectID = ((Long) cmd.GetObjectFromInputParm(0)).longValue();
				String key = (String) cmd.GetObjectFromInputParm(1);
				// Input parameter 2 must be a Locale or the cast fails and the command returns the
				// failure code.
				java.util.Locale locale = (java.util.Locale) cmd.GetObjectFromInputParm(2);
				TWGObject obj = TWGPersistentObject.FindObject(objectID);
				if (obj != null) {
					int pid = TWGPersistentObject.toPersistID(objectID);
					// A missing attribute adds a null output parameter but still returns 0.
					cmd.AddObjectAsOutputParm(get(pid, key, locale));
					rc = 0L;
				}
			}
			catch (Exception e) {
				TWGRas.error(137438953472L, "getAttribute", e);
			}
			cmd.SetReturnCode( rc );
			return true;
		}	
	}

	/**
	* Inner class to handle getting the attribute key list in a command
	*/
	private class getAttributes implements CommandReceivedListener, NFObjectAPIConst {
		/**
		 * Constructor
		 */
		public getAttributes() {
		}
		/**
		* Gets the attribute key list
		*
		* @param  sn  ServiceNode
		* @param  cmd Command
		* @return boolean
		*/
		public boolean CommandReceived(ServiceNode sn, Command cmd) {
			if (TWGRas.isTraceOBJECT_API) {
				TWGRas.entry(137438953472L, "getAttributes.cmdRec");
			}
			long rc = 4294901763L;
			try {
				long objectID = ((Long) cmd.GetObjectFromInputParm(0)).longValue();
				TWGObject obj = TWGPersistentObject.FindObject(objectID);
				if (obj != null) {
					int pid = TWGPersistentObject.toPersistID(objectID);
					cmd.AddObjectAsOutputParm(getAttributeList(pid));
					rc = 0L;
				}
			}
			catch (Exception e) {
				TWGRas.error(137438953472L, "getAttributes", e);
			}
			cmd.SetReturnCode( rc );
			return true;
		}
	}

	/**
	* Inner class to handle putting an attribute in a command
	*/
	private class putAttribute implements CommandReceivedListener, NFObjectAPIConst {
		/**
		 * Constructor
		 */
		public putAttribute (){
		}
		/**
		* Puts an attribute
		*
		* @param sn ServiceNode
		* @param cmd Command
		* @return boolean
		*/
		public boolean CommandReceived(ServiceNode sn, Command cmd) {
			if (TWGRas.isTraceOBJECT_API) {
				TWGRas.entry(137438953472L, "putAttribute.cmdRec");
			}
			long rc = 4294901763L;
			try {
				long objectID = ((Long) cmd.GetObjectFromInputParm(0)).longValue();
				String key = (String) cmd.GetObjectFromInputParm(1);
				Object attrib = cmd.GetObjectFromInputParm(2);
				TWGObject obj = TWGPersistentObject.FindObject(objectID);
				if (obj != null) {
					int pid = TWGPersistentObject.toPersistID(objectID);
					// put on a native managed-object attribute casts the value to DataValue; any
					// other type throws and yields the failure code.
					put(pid, key, attrib);
					rc = 0L;
				}
			}
			catch (Exception e) {
				TWGRas.error(137438953472L, "putAttribute", e);
			}
			cmd.SetReturnCode( rc );
			return true;
		}
	}

	/**
	* Inner class to handle removing an attribute in a command
	*/
	private class removeAttribute implements CommandReceivedListener, NFObjectAPIConst {
		/**
		 * Constructor
		 */
		public removeAttribute() {
		}
		/**
		* Removes an attribute
		*
		* @param sn ServiceNode
		* @param cmd Command
		* @return boolean
		*/
		public boolean CommandReceived(ServiceNode sn, Command cmd) {
			if (TWGRas.isTraceOBJECT_API) {
				TWGRas.entry(137438953472L, "removeAttribute.cmdRec");
			}
			long rc = 4294901763L;
			try {
				long objectID = ((Long) cmd.GetObjectFromInputParm(0)).longValue();
				String key = (String) cmd.GetObjectFromInputParm(1);
				TWGObject obj = TWGPersistentObject.FindObject(objectID);
				if (obj != null) {
					int pid = TWGPersistentObject.toPersistID(objectID);
					// Removing a key that is not present still returns 0.
					remove(pid, key);
					rc = 0L;
				}
			}
			catch (Exception e) {
				TWGRas.error(137438953472L, "removeAttribute", e);
			}
			cmd.SetReturnCode( rc );
			return true;
		}
	}
}
