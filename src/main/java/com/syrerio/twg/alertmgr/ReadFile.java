/*
 * Dumps one Event Server datastore file to standard output. main picks a record type from the
 * suffix of its single argument, opens the file as a DataStore with the signature for that type,
 * and hands an EnumerateDataStore callback to DataStore.enumerate. The callback decodes each
 * record past the reserved slots with the matching record class and prints it. main and the
 * callback share state only through static fields: the type code, the open store and the filter
 * file version, all set by main before enumeration starts. A missing, extra or unrecognized
 * argument only prints usage.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.util.DataStore;
import com.syrerio.twg.util.DataStoreEnumeration;
import com.syrerio.twg.util.DataStoreException;

import java.io.File;
import java.io.UnsupportedEncodingException;

/** ReadFile
 *
 * Reads any of the datastore files created by the Event Server and prints their
 * contents to the screen.
 *
 */
public class ReadFile {

	/**
	 * element prints only keys strictly greater than this value, so keys 1 through 15 are never
	 * shown.
	 */
	private final static int NUM_RESERVED_SLOTS	                        = 15;
	/**
	 * Each signature is passed to the DataStore constructor in the main branch for the file name
	 * it belongs to.
	 */
	private final static int EVENT_FILTER_FILE_SIGNATURE 				= 923425323;
	private final static int ACTION_FILE_SIGNATURE                      = 923425324;
	private final static int EVENT_TYPE_FILE_SIGNATURE                  = 923425325;
	private final static int SENDER_FILE_SIGNATURE                      = 923425327;
	private final static int PUBLISH_BY_LOCALE_FILE_SIGNATURE           = 923425326;
	private final static int PUBLISH_BY_KEYWORD_FILE_SIGNATURE          = 923425327;
	private final static int EVENT_PLAN_FILE_SIGNATURE                  = 923425355;

	/**
	 * Signatures for the log, cache and queued-event stores, passed to DataStore the same way as
	 * the ones above.
	 */
	private final static int EVENT_LOG_FILE_SIGNATURE                   = 923425307;
	private final static int ACTION_LOG_FILE_SIGNATURE                  = 923425308;
	private final static int EVENT_CACHE_FILE_SIGNATURE                 = 621656671;
	private final static int QUEUED_EVENT_FILE_SIGNATURE                = 621656666;
	private final static int PUBLISH_DETAIL_FILE_SIGNATURE              = 923425325;

	/** file type codes */
	public final static int OBJ_FILTER                  = 1;
	public final static int OBJ_ACTION                  = 2;
	public final static int OBJ_TYPE                    = 3;
	public final static int OBJ_SENDER                  = 4;
	public final static int OBJ_PUBLISH_LOCALE          = 5;
	public final static int OBJ_PUBLISH_KEYWORD         = 6;
	public final static int OBJ_PLAN                	= 7;

	/**
	 * Codes 8 to 11 select the log and queue decoders; OBJ_EVENT_LOG and OBJ_EVENT_CACHE_LOG share
	 * one decoder in element.
	 */
	public final static int OBJ_EVENT_LOG               = 8;
	public final static int OBJ_ACTION_LOG              = 9;
	public final static int OBJ_EVENT_CACHE_LOG         = 10;
	public final static int OBJ_QUEUED_EVENT            = 11;

	/**
	 * Unlike the other codes, records of this type are printed through their toString rather than
	 * a print method.
	 */
	public final static int OBJ_PUBLISH_DETAIL			= 12;

	/**
	 * Assigned by main in the branch matching the file name, then used for the version read and
	 * for enumerate.
	 */
	private static DataStore file = null;
	/**
	 * Type code chosen by main and read by element for every record; it stays 0 only when no
	 * suffix matched, and main returns before enumerating in that case.
	 */
	private static int obj = 0;
	/**
	 * Read from every opened file, but element consults it only for filter files, where 1 selects
	 * the early filter layout.
	 */
	private static int filterFileVersion;

	public static void main( String[] args )
	{
		// Exactly one argument is required; none or several prints usage and returns without
		// opening anything.
		if ( args.length != 1 ) {
			showHelp();
			return;
		}
		try {
			// Matching is case-insensitive: the lowered name only chooses the file type, and the
			// file is opened under the name as given (file names are case-sensitive on UNIX).
			String filename	= args[0];
			// Relative to the working directory, so a bare file name resolves to a data directory
			// beside the one the tool runs from.
			String dataPath = ".." + File.separator + "data" + File.separator;
			// Each branch matches a suffix, so a bare name or any path ending in it selects the
			// type. Only an argument equal to the bare name, ignoring case, gets dataPath
			// prepended: TWGFilter.ini on UNIX becomes ../data/TWGFilter.ini, while
			// /tmp/twgfilter.ini is opened as given.
			if ( filename.toLowerCase().endsWith("twgfilter.ini") ) {
				obj = OBJ_FILTER;
				if ( filename.equalsIgnoreCase("TWGFilter.ini") ) {
					filename = dataPath + args[0];
				}
				System.out.println("Opening datastore: " + filename);
				file = new DataStore(	filename,		    // filename
				EVENT_FILTER_FILE_SIGNATURE, // signature
				true, 		    		// create
				false );
			}
			else if ( filename.toLowerCase().endsWith("twgaction.ini") ) {
				obj = OBJ_ACTION;
				if ( filename.equalsIgnoreCase("TWGAction.ini") ) {
					filename = dataPath + args[0];
				}
				System.out.println("Opening datastore: " + filename);
				file = new DataStore(	filename,		    // filename
				ACTION_FILE_SIGNATURE, // signature
				true, 		    		// create
				false );
			}
			else if ( filename.toLowerCase().endsWith("twgtype.ini") ) {
				obj = OBJ_TYPE;
				if ( filename.equalsIgnoreCase("TWGType.ini") ) {
					filename = dataPath + args[0];
				}
				System.out.println("Opening datastore: " + filename);
				file = new DataStore(	filename,		        // filename
				EVENT_TYPE_FILE_SIGNATURE,  // signature
				true, 		    		    // create
				false );
			}
			else if ( filename.toLowerCase().endsWith("twgsender.ini") ) {
				obj = OBJ_SENDER;
				if ( filename.equalsIgnoreCase("TWGSender.ini") ) {
					filename = dataPath + args[0];
				}
				System.out.println("Opening datastore: " + filename);
				file = new DataStore(	filename,		    // filename
				SENDER_FILE_SIGNATURE, // signature
				true, 		    		// create
				false );
			}
			else if ( filename.toLowerCase().endsWith("twgpublish.ini") ) {
				obj = OBJ_PUBLISH_LOCALE;
				if ( filename.equalsIgnoreCase("TWGPublish.ini") ) {
					filename = dataPath + args[0];
				}
				System.out.println("Opening datastore: " + filename);
				file = new DataStore(	filename,		                    // filename
				PUBLISH_BY_LOCALE_FILE_SIGNATURE,       // signature
				true, 		    		                // create
				false );
			}
			else if ( filename.toLowerCase().endsWith("twgpubevnt.ini") ) {
				obj = OBJ_PUBLISH_KEYWORD;
				if ( filename.equalsIgnoreCase("TWGPubEvnt.ini") ) {
					filename = dataPath + args[0];
				}
				System.out.println("Opening datastore: " + filename);
				file = new DataStore(	filename,		        // filename
				PUBLISH_BY_KEYWORD_FILE_SIGNATURE,  // signature
				true, 		    		            // create
				false );
			}
			else if ( filename.toLowerCase().endsWith("twgeventplan.ini") ) {
				obj = OBJ_PLAN;
				if ( filename.equalsIgnoreCase("TWGEventPlan.ini") ) {
					filename = dataPath + args[0];
				}
				System.out.println("Opening datastore: " + filename);
				file = new DataStore(	filename,		    // filename
				EVENT_PLAN_FILE_SIGNATURE, // signature
				true, 		    		// create
				false );
			}
			else if ( filename.toLowerCase().endsWith("twgevent.log") ) {
				// The .log suffix keeps this apart from the .ini names; twgaction.log and
				// twgaction.ini likewise reach different branches and signatures.
				obj = OBJ_EVENT_LOG;
				if ( filename.equalsIgnoreCase("TWGEvent.log") ) {
					filename = dataPath + args[0];
				}
				System.out.println("Opening datastore: " + filename);
				file = new DataStore(	filename,		        // filename
				EVENT_LOG_FILE_SIGNATURE,   // signature
				true, 		    		    // create
				false );
			}
			else if ( filename.toLowerCase().endsWith("twgaction.log") ) {
				obj = OBJ_ACTION_LOG;
				if ( filename.equalsIgnoreCase("TWGAction.log") ) {
					filename = dataPath + args[0];
				}
				System.out.println("Opening datastore: " + filename);
				file = new DataStore(	filename,		        // filename
				ACTION_LOG_FILE_SIGNATURE,  // signature
				true, 		    		    // create
				false );
			}
			else if ( filename.toLowerCase().endsWith("eventcache.log") ) {
				obj = OBJ_EVENT_CACHE_LOG;
				if ( filename.equalsIgnoreCase("EventCache.log") ) {
					filename = dataPath + args[0];
				}
				System.out.println("Opening datastore: " + filename);
				file = new DataStore(	filename,		        // filename
				EVENT_CACHE_FILE_SIGNATURE, // signature
				true, 		    		    // create
				false );
			}
			else if ( filename.toLowerCase().endsWith("queuedevents.ini") || filename.toLowerCase().endsWith("queuedeventsagent.ini") ) {
				obj = OBJ_QUEUED_EVENT;
				// Either queued-event name maps to the same type code and signature, and a bare
				// name of either form gets the data path.
				if ( filename.equalsIgnoreCase("QueuedEvents.ini") || filename.equalsIgnoreCase("QueuedEventsAgent.ini")) {
					filename = dataPath + args[0];
				}
				System.out.println("Opening datastore: " + filename);
				file = new DataStore(	filename,		            // filename
				QUEUED_EVENT_FILE_SIGNATURE,    // signature
				true, 		    		        // create
				false );
			}
			else if ( filename.toLowerCase().endsWith("twgpubdetail.ini") ) {
				obj = OBJ_PUBLISH_DETAIL;
				if ( filename.equalsIgnoreCase("TWGPubDetail.ini") ) {
					filename = dataPath + args[0];
				}
				System.out.println("Opening datastore: " + filename);
				file = new DataStore(filename,                          // filename
				PUBLISH_DETAIL_FILE_SIGNATURE,     // signature
				true,                              // create
				false);
			}
			else {
				// An unmatched suffix leaves obj at 0 and file null, so returning here keeps
				// enumerate from running.
				showHelp();
				return;
			}
			// Must come before enumerate, because element reads filterFileVersion for each filter
			// record.
			filterFileVersion = TWGEventFilterManager.readFileVersion( file );
			EnumerateDataStore       enumerator    = new EnumerateDataStore();
			// enumerate calls element once per stored record, reserved slots included; element
			// skips those itself.
			file.enumerate(enumerator);
		}
		catch ( DataStoreException e ){
			// A DataStoreException from opening, reading the version or enumerating ends the run
			// with its message and stack trace; other exceptions, such as from a record decoder,
			// are not caught here.
			System.out.println("File operation error");
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	*  showHelp is called to display a usage statement.
	*/
	private static void showHelp()
	{
		// The listed names mirror the suffixes main accepts, so a new file type needs a line here
		// as well as a branch in main.
		System.out.println();
		System.out.println("\tReadFile reads DataStore files created by the Event Server.");
		System.out.println("\tIt takes one parameter which is one of the following files:");
		System.out.println();
		System.out.println("\t    File Name             File Contents          ");
		System.out.println("\t-------------------------------------------------");
		System.out.println("\t  TWGFilter.ini         Event Filters            ");
		System.out.println("\t  TWGAction.ini         Actions                  ");
		System.out.println("\t  TWGType.ini           Event Types              ");
		System.out.println("\t  TWGSender.ini         Event Senders            ");
		System.out.println("\t  TWGPublish.ini        Publications by Locale   ");
		System.out.println("\t  TWGPubEvnt.ini        Publications by Keyword  ");
		System.out.println("\t  TWGEventPlan.ini      Event Action Plans       ");
		System.out.println("\t  TWGEvent.log          Event Log                ");
		System.out.println("\t  TWGAction.log         Action History Log       ");
		System.out.println("\t  EventCache.log        Event Cache Log          ");
		System.out.println("\t  QueuedEvents.ini      Queued Events            ");
		System.out.println("\t  QueuedEventsAgent.ini Queued Events (Agent)    ");
		System.out.println("\t  TWGPubDetail.ini      Publish Event Details    ");
		System.out.println();
		// A bare name like this one is resolved under ../data; a full path, as in the next
		// example, is used unchanged.
		System.out.println("\tExample: java com.syrerio.twg.alertmgr.ReadFile TWGPublish.ini");
		System.out.println();
		System.out.println("\t or a fully qualified name like this:");
		System.out.println("\tjava com.syrerio.twg.alertmgr.ReadFile z:\\usr\\someuser\\TWGPublish.ini");
	}

	/**
	 *  The EnumerateDataStore class is passed as a parameter to the enumerate
	 *  method of the DataStore class.  It prints every record stored after
	 *  the reserved slots, decoded according to the type of file opened.
	 */
	private static class EnumerateDataStore implements DataStoreEnumeration
	{

		/**
		 * Decodes by obj, which main fixed before enumeration, so every record in one run goes
		 * through the same branch.
		 */
		public void element( long key, byte[] data, int length )
		{
			// Strictly greater: with 15 reserved slots, key 15 is skipped and key 16 is the first
			// printed.
			if ( key > NUM_RESERVED_SLOTS ) {
				System.out.println("**************************************************");
				System.out.println("DataStore key = " + key);
				switch ( obj ){
					case OBJ_FILTER: // filter file
						// Version 1 filter files use the earlier record layout; any other version
						// goes through the newEventFilter factory, and the break inside the if
						// keeps the two paths apart.
						if ( filterFileVersion == 1 ) {
							TWGEarlyEventFilter filter = new TWGEarlyEventFilter( new IntelByteBuffer(data) );
							filter.print();
							break;
						}
						TWGEventFilter filter = TWGEventFilter.newEventFilter( new IntelByteBuffer(data) );
						filter.print();
						break;
					case OBJ_ACTION: // action file
						{
							TWGAction action = new TWGAction( new IntelByteBuffer(data) );
							action.print();
							break;
						}
					case OBJ_TYPE: // type file
						{
							String type = null;
							try {
								// Type records are plain text bytes rather than a structured
								// buffer. Every Java platform must support UTF-8, so the
								// default-charset fallback is not expected to run.
								type = new String( data, "UTF8" );
							}
							catch( UnsupportedEncodingException e ) {
								type = new String( data );
							}
							System.out.println("Type = " + type);
							break;
						}
					case OBJ_SENDER: // sender file
						{
							String sender = null;
							try {
								// Sender records are decoded exactly like type records, as text
								// with a default-charset fallback.
								sender = new String( data, "UTF8" );
							}
							catch( UnsupportedEncodingException e ) {
								sender = new String( data );
							}
							System.out.println("Sender = " + sender);
							break;
						}
					case OBJ_PUBLISH_LOCALE: // Publish by Locale file
						{
							// Each structured record is wrapped in an IntelByteBuffer and handed
							// to the constructor of its record class, which then prints itself.
							LocaleStringWithKey localeRec = new LocaleStringWithKey( new IntelByteBuffer(data) );
							localeRec.print();
							break;
						}
					case OBJ_PUBLISH_KEYWORD: // Publish by Keyword file
						{
							KeywordStringDatastoreRec keywordRec = new KeywordStringDatastoreRec( new IntelByteBuffer(data) );
							keywordRec.print();
							break;
						}
					case OBJ_PLAN: // Plan file
						{
							TWGEventActionPlanStore plan = new TWGEventActionPlanStore( new IntelByteBuffer(data) );
							plan.print();
							break;
						}
					// Event log and event cache records share the base event layout, so the first
					// label falls through to one decoder.
					case OBJ_EVENT_LOG: // Event log file
					case OBJ_EVENT_CACHE_LOG: // Event Cache log file
						{
							TWGBaseEvent event = new TWGBaseEvent( new IntelByteBuffer(data) );
							event.print();
							break;
						}
					case OBJ_ACTION_LOG: // Action log file
						{
							TWGActionLogEntry entry = new TWGActionLogEntry( new IntelByteBuffer(data) );
							entry.print();
							break;
						}
					case OBJ_QUEUED_EVENT: // queued events file
						{
							QueuedEvent queuedEvent = new QueuedEvent( new IntelByteBuffer(data) );
							queuedEvent.print();
							break;
						}
					case OBJ_PUBLISH_DETAIL: // Publish Event Details
						{
							DetailAttributeDatastoreRec rec = new DetailAttributeDatastoreRec( new IntelByteBuffer(data) );
							// println relies on the record's toString, since this branch does not
							// call a print method.
							System.out.println( rec );
							break;
						}
					default:
						// Reached only for a code outside the twelve above; main returns before
						// enumerating whenever obj is still 0.
						System.out.println("Unrecognized object");
				}
			}
		} // end of element
	} // end of EnumerateDataStore
}
