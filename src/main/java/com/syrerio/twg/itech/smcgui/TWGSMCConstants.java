package com.syrerio.twg.itech.smcgui;

/** Constants for use with TWGSMCClient
 */
public interface TWGSMCConstants {
	// Constants
	// GET SUBSCRIBED CHANNELS
	final static int GET_ALL_CHANNELS = 1;
	// UPDATE SUBSCRIBED CHANNELS
	final static int UPDATE_ALL = 2;
	// UPDATE SPECIFIC CHANNEL
	final static int UPDATE_ONE_CHANNEL = 3;
	/**
	 * The numbering does not follow the order of the request groups. Codes have been added
	 * wherever gaps exist, so check for collisions before adding a new one.
	 */
	final static int ONE_CHANNEL = 17;
	final static int UPDATE_ONE_CHANNEL_FAILED = 18;

	// GET ALL CHANNELS
	final static int ALL_CHANNELS = 4;
	// UPDATED CHANNEL INFO
	final static int UPDATED_CHANNELS = 5;
	// SUBSCRIBE TO CHANNEL
	final static int SUBSCRIBE = 6;
	//SET COMMUNICATIONS PROXY
	final static int SET_PROXY = 7;
	//GET COMMUNICATIONS PROXY
	final static int GET_PROXY = 19;
	// DOWNLOAD SOFTWARE
	final static int DOWNLOAD_SOFTWARE = 8;
	// DOWNLOAD COMPLETED
	final static int DOWNLOAD_COMPLETE = 9;
	// SET PROXY COMPLETED
	final static int SET_PROXY_COMPLETE = 10;
	// SUBSCRIBE COMPLETED
	final static int SUBSCRIBE_COMPLETE = 11;
	final static int SUBSCRIBE_FAILED = 21;
	// UPDATE COMPLETED
	final static int UPDATE_COMPLETE = 12;
	final static int UPDATE_FAILED = 13;
	// UNSUBSCRIBE FROM A CHANNEL
	final static int UNSUBSCRIBE_CHANNEL = 14;
	final static int UNSUBSCRIBE_COMPLETE = 15;
	final static int DOWNLOAD_FAILED = 16;
	final static int REGISTER_CONSOLE = 20;
final static int SET_SCHEDULE = 22;
final static int SET_AUTH = 26;
final static int PROCESS_TWGRESOURCE = 23;
final static int SAVE_CHAN_PROPERTIES = 28;
final static int CHAN_PROPERTIES = 30;
final static int GET_SELECTORS = 24;
final static int SELECTOR = 25;
final static int NO_MORE_SELECTORS = 35;
final static int CLOSE_CONSOLE = 27;
final static int SAVE_SELECTOR = 36;
final static int VALID_SELECTOR = 37;
final static int INVALID_SELECTOR = 38;
final static int REMOVE_SELECTOR = 39;

	/**
	 * Code 41 is unused in this set.
	 */
	final static int TRY_SUBSCRIBE_CHANNEL_FAILED_HTTP = 40;
	final static int SWD_HTTP_ERR = 42;
	final static int UPDATE_ONE_CHANNEL_FAILED_HTTP = 43;
	final static int INVALID_SELECTOR_HTTP = 44;
final static int TRY_SUBSCRIBE_CHANNEL = 31;
final static int TRY_SUBSCRIBE_CHANNEL_FAILED = 32;
final static int TRY_SUBSCRIBE_CHANNEL_COMPLETE = 33;
final static int TRY_SUBSCRIBE_CHANNEL_UNAUTH = 34;

final static int TWGRESOURCE_PROCESSING_COMPLETE = 29;
	/**
	 * Codes 45 to 49 are unused.
	 */
	final static int GET_USERNAME_PASSWORD = 50;
	final static int COMMAND_SUCCESS = 51;
	final static int COMMAND_FAILURE = 52;
	final static int GET_PROXY_AUTH = 53;
	final static int GET_CHAN_AUTH = 54;

	//time constants
	/** amount of ms in an hour */
	final static long REFRESH_CONSTANT = 3600000l;
	/** default refresh period  in hours */
	final static int DEFAULT_REFRESH = 12;
	
	final static String HTTP_ERR_CODE = "HTTP_ERR_CODE";
	
	//names
	final static String SERVER_NAME = "TWGSMCClient";
	final static String SMC_DIR = "smc";
}
