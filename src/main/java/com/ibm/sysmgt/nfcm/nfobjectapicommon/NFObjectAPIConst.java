package com.ibm.sysmgt.nfcm.nfobjectapicommon;

public interface NFObjectAPIConst
{
	//=== constants for other than commands
	//name of NFObjectAPI service node
	static final String NFOBJECTAPI_SERVICE_NODE = "NFObjectAPI";
	//name of the properties file used by the server
	static final String NFCLUSTERAPI_PROPERTIES_FILE = "com/ibm/sysmgt/nfcm/nfobjectapiserver/NFObjectAPIServerTask.properties";
	//name of the task hosting the NFObjectAPI service
	static final String NFCLUSTERAPI_TASK_ID = "ibm|sysmgt|nfcm|nfobjectapi";
	//name of the console sub-task
	static final String CONSOLE_SUBTASK_ID = "NFObjectAPI";

	//=== these are commands sent to the Server node
	//commands for preferences
	static final long NFCAPI_PREFERENCES_LOAD_CMD = 0x0A;					//config command - loads the preferences
	/**
	 * Commands below 0x32 come from the framework; 0x32 and above are sent by clients to the
	 * server node.
	 */
	static final long NFCAPI_PREFERENCES_SAVE_CMD = 0x0B;					//config command - saves the preferences
	//internal FW commands
	static final long NFCAPI_MOSTATECHANGE_CMD = 0x1E;						//input parm 0 = objectID. input parm 1 = old state. input parm 2 = new state
	static final long NFCAPI_MOCHANGED_CMD = 0x1F;							//input parm 0 = objectID. input parm 1 = change type
	static final long NFCAPI_MODESTROYED_CMD = 0x20;						//input parm 0 = objectID
	static final long NFCAPI_IPCPATHCHANGE_CMD = 0x21;						//input parm 0 = old address. input parm 1 = new address
	/**
	 * NFObjectAPI registers a listener for this command and reads the four input parms in this
	 * order.
	 */
	static final long NFCAPI_ATTRIBCHANGED_CMD = 0x22;						//internal FW command - used to notify a client's listener. input parm 0 = objectID. input parm 1 = attrib_id. input parm 2 = attrib_value. input parm 3 = reason 
	//commands from clients
	static final long NFCAPI_SVR_RESPONDING_CMD = 0x32;						//config command - used to verify connection to the object API. expect no input or output parm
	static final long NFCAPI_SVR_START_MOLISTENER_CMD = 0x33;				//config command - registers a local agent with the FW to receive change notifications. input parm 0 = objectID. input parm 1 = IPC name of caller
	static final long NFCAPI_SVR_STOP_MOLISTENER_CMD = 0x34;				//config command - de-registers a local agent with the FW to receive change notifications. input parm 0 = objectID. input parm 1 = IPC name of caller
	/**
	 * NFObjectAPI.getAPI sends the four input parms in this order and reads the API from output
	 * parm 0.
	 */
	static final long NFCAPI_SVR_GETAPI_CMD = 0x35;							//config command - returns the API for ObjectID. input parm 0 = objectID. input parm 1 = API name. input parm 2 = locale. input parm 3 = time zone
	static final long NFCAPI_SVR_GETAPILIST_CMD = 0x36;						//config command - returns the list of api's for a given object ID input parm 0 = objectID
	static final long NFCAPI_SVR_GETREMOTEOBJECT_CMD = 0x37;				//config command - returns the a remote object from an objectID. input parm 0 = objectID
	static final long NFCAPI_SVR_GETOBJECTDATA_CMD = 0x38;					//config command - gets an objects data. input parm 0 = objectID. output parm 0 = initialization data.
	static final long NFCAPI_SVR_GETASSOCIATED_MEMBERS_CMD = 0x39;			//command used for querying the objectIDs of the members associated with a managed objects group
	static final long NFCAPI_SVR_GETREMOTEOBJECTS_CMD = 0x3A;				//config command - returns a set of remote objects for a list of objectIDs. input parm 0 = objectID list 
	/**
	 * Input parm 1 is the caller's service node name, which tells the framework where to send
	 * NFCAPI_ATTRIBCHANGED_CMD.
	 */
	static final long NFCAPI_SVR_START_ATTRIBLISTENER_CMD = 0x46;			//config command - registers a local agent with the FW to receive attribute change notifications. input parm 0 = objectID. input parm 1 = IPC name of caller
	static final long NFCAPI_SVR_STOP_ATTRIBLISTENER_CMD = 0x47;			//config command - de-registers a local agent with the FW to receive attribute change notifications. input parm 0 = objectID. input parm 1 = IPC name of caller
	/**
	 * Output parm 0 holds the attribute value.
	 */
	static final long NFCAPI_SVR_GETATTRIBUTE_CMD = 0x48;					//config command - returns the object's attribute. input parm 0 = objectID. input parm 1 = attribute name. input parm 2 = locale
	/**
	 * Output parm 0 holds a String array of names.
	 */
	static final long NFCAPI_SVR_GETATTRIBUTES_CMD = 0x49;					//config command - returns a list of objectID's attributes names. input parm 0 = objectID
	static final long NFCAPI_SVR_PUTATTRIBUTE_CMD = 0x4A;					//config command - puts the object's attribute. input parm 0 = objectID. input parm 1 = attribute name. input parm 2 = attribute
	static final long NFCAPI_SVR_REMOVEATTRIBUTE_CMD = 0x4B;				//config command - removes the object's attribute. input parm 0 = objectID. input parm 1 = attribute name
	static final long NFCAPI_SVR_MOSTATECHANGE_CMD = 0x5A;					//config command - used to deliver notification of an object's state change. input parm 0 = objectID. input parm 1 = old state. input parm 2 = new state
	static final long NFCAPI_SVR_MOCHANGED_CMD = 0x5B;						//config command - used to deliver notification of an object's data change. input parm 0 = objectID. input parm 1 = change type
	static final long NFCAPI_SVR_MODESTROYED_CMD = 0x5C;					//config command - used to deliver notification of an object's destruction. input parm 0 = objectID

	//return codes from these commands
	static final long CMDRET_OK = 0;											//SUCCESS
	static final long CMDRET_UNSUPPORTED_CMD = 1;								//RC if not able to recognize the command 							
	/**
	 * Not treated as an error by getAPI, which then returns null.
	 */
	static final long CMDRET_UNSUPPORTED_API = 2;								//RC from getAPI if the API is not supported by the mo									
	static final long CMDRET_CLUSTER_NOT_FOUND = 0x00100000;					//RC if not able to locate the cluster 								
}
