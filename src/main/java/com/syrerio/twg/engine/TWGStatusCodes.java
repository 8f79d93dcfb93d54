/*
 * Integer codes that report engine outcomes. Zero means no error, 1 to 18 cover startup failures
 * of engine parts plus a few runtime failures, and 101 to 103 form a separate range for dictionary
 * and object errors.
 */
package com.syrerio.twg.engine;

public class TWGStatusCodes {
	public static final int NO_ERROR				= 0;		// No Error
	public static final int REGISTRY_INIT_ERROR		= 1;		// Failure to initialize or instantiate a registry object
	public static final int EXTENSION_INIT_ERROR		= 2;		// Failure to initialize loaded extensions
	public static final int SERVER_SERVICE_NODE_INIT_ERROR	= 3;
	public static final int MANAGED_OBJECT_FACTORY_INIT_ERROR = 4;
	public static final int MANAGED_OBJECT_FACTORY_ACTIVATE_ERROR = 5;
	public static final int PERSISTENT_OBJECT_INIT_ERROR = 6;
	public static final int PERSISTENT_OBJECT_SAVE_ERROR = 7;
	public static final int EVENT_ROUTER_INIT_ERROR = 8;
	public static final int CLASS_INIT_ERROR = 9;
	public static final int SCHEDULER_INIT_ERROR = 10;
	public static final int DATABASE_INIT_ERROR = 11;
	public static final int DATABASE_ERROR = 12;
	public static final int TRANSPORT_INIT_ERROR = 13;
	public static final int EXTERNAL_EVENT_ERROR = 14;
	public static final int GATEWAY_INIT_ERROR = 15;
	public static final int LICENSE_ERROR = 16;
	public static final int SLP_INIT_ERROR = 17;
	public static final int EVENT_SERVICE_NODE_INIT_ERROR = 18;

	/**
	 * These codes start at 101, so they stay apart from the startup range and room is left for it
	 * to grow.
	 */
	public static final int CLASS_DICTIONARY_ERROR = 101;
	public static final int PERSISTENT_OBJECT_ERROR = 102;
	public static final int SHADOW_OBJECT_ERROR = 103;
}
