package com.syrerio.twg.engine;

import com.syrerio.twg.alertmgr.TWGBaseEvent;
import com.syrerio.twg.alertmgr.TWGDetail;
import com.syrerio.twg.alertmgr.TWGEventEvent;
import com.syrerio.twg.alertmgr.TWGOutOfBoundsException;
import com.syrerio.twg.alertmgr.TWGPublish;
import com.syrerio.twg.alertmgr.TWGPublishDetail;
import com.syrerio.twg.alertmgr.TWGPublishEventType;
import com.syrerio.twg.alertmgr.TWGPublishException;
import com.syrerio.twg.alertmgr.TWGPublishTextTemplate;
import com.syrerio.twg.alertmgr.TWGUnpublish;
import com.syrerio.twg.alertmgr.TWGUnpublishEventType;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.QueueBatch;
import com.syrerio.twg.libs.QueueElement;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.util.DataStore;
import com.syrerio.twg.util.DataStoreEnumeration;
import com.syrerio.twg.util.DataStoreException;

import java.io.File;
import java.io.UTFDataFormatException;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

public class TWGEventRouter {
	/**
	 * The array made up of strings that qualifies the "create" event.
	 * 
	 * @see #EVENT_QUALIFIERS_DESTROY
	 * @see #EVENT_QUALIFIERS_CHANGE
	 * @see #EVENT_QUALIFIERS_OFFLINE
	 * @see #EVENT_QUALIFIERS_ONLINE
	 * @see #EVENT_KEYWORDS_CREATE
	 * @see #EVENT_KEYWORDS_DESTROY
	 * @see #EVENT_KEYWORDS_CHANGE
	 * @see #EVENT_KEYWORDS_OFFLINE
	 * @see #EVENT_KEYWORDS_ONLINE
	 */
	private static final String[] EVENT_QUALIFIERS_CREATE = { "Topology", "Create" };
	/**
	 * The array made up of strings that qualifies the "destroy" event.
	 * 
	 * @see #EVENT_QUALIFIERS_CREATE
	 * @see #EVENT_QUALIFIERS_CHANGE
	 * @see #EVENT_QUALIFIERS_OFFLINE
	 * @see #EVENT_QUALIFIERS_ONLINE
	 * @see #EVENT_KEYWORDS_CREATE
	 * @see #EVENT_KEYWORDS_DESTROY
	 * @see #EVENT_KEYWORDS_CHANGE
	 * @see #EVENT_KEYWORDS_OFFLINE
	 * @see #EVENT_KEYWORDS_ONLINE
	 */
	private static final String[] EVENT_QUALIFIERS_DESTROY = { "Topology", "Destroy" };
	/**
	 * The array made up of strings that qualifies the "change" event.
	 * 
	 * @see #EVENT_QUALIFIERS_CREATE
	 * @see #EVENT_QUALIFIERS_DESTROY
	 * @see #EVENT_QUALIFIERS_OFFLINE
	 * @see #EVENT_QUALIFIERS_ONLINE
	 * @see #EVENT_KEYWORDS_CREATE
	 * @see #EVENT_KEYWORDS_DESTROY
	 * @see #EVENT_KEYWORDS_CHANGE
	 * @see #EVENT_KEYWORDS_OFFLINE
	 * @see #EVENT_KEYWORDS_ONLINE
	 */
	private static final String[] EVENT_QUALIFIERS_CHANGE = { "Topology", "Change" };
	/**
	 * The array made up of strings that qualifies the "offline" event.
	 * 
	 * @see #EVENT_QUALIFIERS_CREATE
	 * @see #EVENT_QUALIFIERS_DESTROY
	 * @see #EVENT_QUALIFIERS_CHANGE
	 * @see #EVENT_QUALIFIERS_ONLINE
	 * @see #EVENT_KEYWORDS_CREATE
	 * @see #EVENT_KEYWORDS_DESTROY
	 * @see #EVENT_KEYWORDS_CHANGE
	 * @see #EVENT_KEYWORDS_OFFLINE
	 * @see #EVENT_KEYWORDS_ONLINE
	 */
	private static final String[] EVENT_QUALIFIERS_OFFLINE = { "Topology", "Offline" };
	/**
	 * The array made up of strings that qualifies the "online" event.
	 * 
	 * @see #EVENT_QUALIFIERS_CREATE
	 * @see #EVENT_QUALIFIERS_DESTROY
	 * @see #EVENT_QUALIFIERS_CHANGE
	 * @see #EVENT_QUALIFIERS_OFFLINE
	 * @see #EVENT_KEYWORDS_CREATE
	 * @see #EVENT_KEYWORDS_DESTROY
	 * @see #EVENT_KEYWORDS_CHANGE
	 * @see #EVENT_KEYWORDS_OFFLINE
	 * @see #EVENT_KEYWORDS_ONLINE
	 */
	private static final String[] EVENT_QUALIFIERS_ONLINE = { "Topology", "Online" };
	/**
	 * The array made up of text/resource keywords that are used to lookup the
	 * "create" event qualifier.
	 * 
	 * @see #EVENT_QUALIFIERS_CREATE
	 * @see #EVENT_KEYWORDS_DESTROY
	 * @see #EVENT_KEYWORDS_CHANGE
	 * @see #EVENT_KEYWORDS_OFFLINE
	 * @see #EVENT_KEYWORDS_ONLINE
	 */
	private static final String[] EVENT_KEYWORDS_CREATE = { "topology.event.qualifier",
			"topology.event.qualifier.create" };
	/**
	 * The array made up of text/resource keywords that are used to lookup the
	 * "destroy" event qualifier.
	 * 
	 * @see #EVENT_QUALIFIERS_DESTROY
	 * @see #EVENT_KEYWORDS_CREATE
	 * @see #EVENT_KEYWORDS_CHANGE
	 * @see #EVENT_KEYWORDS_OFFLINE
	 * @see #EVENT_KEYWORDS_ONLINE
	 */
	private static final String[] EVENT_KEYWORDS_DESTROY = { "topology.event.qualifier",
			"topology.event.qualifier.destroy" };
	/**
	 * The array made up of text/resource keywords that are used to lookup the
	 * "change" event qualifier.
	 * 
	 * @see #EVENT_QUALIFIERS_CHANGE
	 * @see #EVENT_KEYWORDS_CREATE
	 * @see #EVENT_KEYWORDS_DESTROY
	 * @see #EVENT_KEYWORDS_OFFLINE
	 * @see #EVENT_KEYWORDS_ONLINE
	 */
	private static final String[] EVENT_KEYWORDS_CHANGE = { "topology.event.qualifier",
			"topology.event.qualifier.change" };
	/**
	 * The array made up of text/resource keywords that are used to lookup the
	 * "offline" event qualifier.
	 * 
	 * @see #EVENT_QUALIFIERS_OFFLINE
	 * @see #EVENT_KEYWORDS_CREATE
	 * @see #EVENT_KEYWORDS_DESTROY
	 * @see #EVENT_KEYWORDS_CHANGE
	 * @see #EVENT_KEYWORDS_ONLINE
	 */
	private static final String[] EVENT_KEYWORDS_OFFLINE = { "topology.event.qualifier",
			"topology.event.qualifier.offline" };
	/**
	 * The array made up of text/resource keywords that are used to lookup the
	 * "online" event qualifier.
	 * 
	 * @see #EVENT_QUALIFIERS_ONLINE
	 * @see #EVENT_KEYWORDS_CREATE
	 * @see #EVENT_KEYWORDS_DESTROY
	 * @see #EVENT_KEYWORDS_CHANGE
	 * @see #EVENT_KEYWORDS_OFFLINE
	 */
	private static final String[] EVENT_KEYWORDS_ONLINE = { "topology.event.qualifier",
			"topology.event.qualifier.online" };
	/**
	 * The value for the datastore file name. It holds the event correlator
	 * prefixes.
	 * 
	 * @see #fileName
	 * @see #DATASTORE_SIGNATURE
	 */
	private static final String DATASTORE_FILE_NAME = "TWGSRVCP.DAT";
	/**
	 * The value for the datastore signature.
	 * 
	 * @see #datastore
	 * @see #DATASTORE_FILE_NAME
	 * @see #fileName
	 */
	private static final int DATASTORE_SIGNATURE = 1346785850;
	/**
	 * The value for the key that references the message for a create event.
	 * 
	 * @see #textCreate
	 */
	private static final String KEY_TEXT_CREATE = "topology.event.text.create";
	/**
	 * The value for the key that references the message for a destroy event.
	 * 
	 * @see #textDestroy
	 */
	private static final String KEY_TEXT_DESTROY = "topology.event.text.destroy";
	/**
	 * The value for the key that references the message for a change event.
	 * 
	 * @see #textChange
	 */
	private static final String KEY_TEXT_CHANGE = "topology.event.text.change";
	/**
	 * The value for the key that references the message for an offline error
	 * event.
	 * 
	 * @see #textErrorOffline
	 */
	private static final String KEY_TEXT_ERROR_OFFLINE = "topology.event.text.error.offline";
	/**
	 * The value for the key that references the message for an offline event.
	 * 
	 * @see #textOffline
	 */
	private static final String KEY_TEXT_OFFLINE = "topology.event.text.offline";
	/**
	 * The value for the key that references the message for an online error
	 * event.
	 * 
	 * @see #textErrorOnline
	 */
	private static final String KEY_TEXT_ERROR_ONLINE = "topology.event.text.error.online";
	/**
	 * The value for the key that references the message for an online event.
	 * 
	 * @see #textOnline
	 */
	private static final String KEY_TEXT_ONLINE = "topology.event.text.online";
	/**
	 * The value for the locale that is used when returning messsages for events
	 * the TWGEventRouter generates.
	 */
	private static final Locale LOCALE = Locale.getDefault();
	/**
	 * The value for the queue name.
	 * 
	 * @see #queue
	 */
	private static final String QUEUE_NAME = "EventRouter";
	/**
	 * The idle time in milliseconds passed to the queue.
	 * 
	 * @see #queue
	 */
	private static final int QUEUE_IDLE_TIME = 120 * 1000;
	/**
	 * The value for the ras header.
	 */
	private static final String RAS_HEADER = "EventRouter: ";
	/**
	 * The resource bundle that contains the messages for the events the
	 * TWGEventRouter generates.
	 */
	private static final String RESOURCE_BUNDLE = "com.syrerio.twg.engine.EngineNLS";
	/**
	 * The action identifier for a publish detail element.
	 * 
	 */
	final static byte PUBLISH_DETAIL = 1;
	/**
	 * The action identifier for a publish event type element.
	 * 
	 */
	final static byte PUBLISH_EVENT_TYPE = 2;
	/**
	 * The action identifier for a publish text template element.
	 * 
	 */
	final static byte PUBLISH_TEXT_TEMPLATE = 3;
	/**
	 * The action identifier for a unpublish detail element.
	 * 
	 */
	final static byte UNPUBLISH_DETAIL = 5;
	/**
	 * The action identifier for a unpublish event type element.
	 * 
	 */
	final static byte UNPUBLISH_EVENT_TYPE = 6;
	/**
	 * The action identifier for a unpublish text template element.
	 * 
	 */
	final static byte UNPUBLISH_TEXT_TEMPLATE = 7;
	/**
	 * The version number for publish elements.
	 * 
	 */
	private final static int PUBLISH_VERSION = 1;
	/**
	 * The number of failed notifications after which a subscriber is removed.
	 */
	private final static int MAX_FAILED_NOTIFICATION = 3;
	/**
	 * The mechanism used to turn on/off enqueuing queue elements.
	 * 
	 * @see #terminate
	 */
	private static boolean active = false;
	/**
	 * The table of correlator prefix; the key is the name.
	 * 
	 */
	private static Map correlatorPrefixTable = Collections
			.synchronizedMap(new HashMap());
	/**
	 * The pointer to the datastore.
	 * 
	 */
	private static DataStore datastore = null;
	/**
	 * The fully qualified name of the datastore file.
	 * 
	 * @see #DATASTORE_FILE_NAME
	 * @see #DATASTORE_SIGNATURE
	 */
	private static String fileName = null;
	/**
	 * True generate change events; false do not generate change events.
	 * 
	 * @see #textChange
	 * @see #generateCreate
	 * @see #generateDestroy
	 * @see #publish
	 */
	private static boolean generateChange = false;
	/**
	 * True generate create events; false do not generate create events.
	 * 
	 * @see #textCreate
	 * @see #generateDestroy
	 * @see #generateChange
	 * @see #publish
	 */
	private static boolean generateCreate = false;
	/**
	 * True generate destroy events; false do not generate destroy events.
	 * 
	 * @see #textDestroy
	 * @see #generateCreate
	 * @see #generateChange
	 * @see #publish
	 */
	private static boolean generateDestroy = false;
	/**
	 * True generate offline events; false do not generate offline events.
	 * 
	 * @see #textErrorOffline
	 * @see #generateOffline
	 * @see #generateOnline
	 * @see #publish
	 */
	private static boolean generateOffline = true;
	/**
	 * True generate online events; false do not generate online events.
	 * 
	 * @see #textErrorOnline
	 * @see #generateOffline
	 * @see #generateOnline
	 * @see #publish
	 */
	private static boolean generateOnline = true;
	/**
	 * The set of listeners that will receive events generated within this
	 * backplane.
	 * 
	 */
	private static Set listeners = Collections.synchronizedSet(new HashSet());
	/**
	 * The components that are subscribe to events.
	 * 
	 */
	private static Map subscribers = Collections.synchronizedMap(new HashMap());
	/**
	 * The table of number of bad command return codes; the key is the name of
	 * the subscriber.
	 */
	private static Map numBadCmdRc = Collections.synchronizedMap(new HashMap());

	/**
	 * The listener implementation that is used to registered with the
	 * TWGManagedObject for lifecycle and state changes in the object.
	 * 
	 * @see #generateCreate
	 * @see #generateDestroy
	 * @see #generateChange
	 * @see #generateOffline
	 * @see #generateOnline
	 * @see #publish
	 * @see #initialize
	 * @see #terminate
	 */
	private static ManagedObjectListener managedObjectListener = null;
	/**
	 * True once the change event type has been published.
	 * 
	 * @see #generateChange
	 * @see #initialize
	 */
	private static boolean publishedChange = false;
	/**
	 * True once the create event type has been published.
	 * 
	 * @see #generateCreate
	 * @see #initialize
	 */
	private static boolean publishedCreate = false;
	/**
	 * True once the destroy event type has been published.
	 * 
	 * @see #generateDestroy
	 * @see #initialize
	 */
	private static boolean publishedDestroy = false;
	/**
	 * True once the offline event type has been published.
	 * 
	 * @see #generateOffline
	 * @see #initialize
	 */
	private static boolean publishedOffline = false;
	/**
	 * True once the online event type has been published.
	 * 
	 * @see #generateOnline
	 * @see #initialize
	 */
	private static boolean publishedOnline = false;
	/**
	 * The table of publishing objects that represent an event that can be
	 * generated. The key is a combination of the type and qualifiers.
	 * 
	 * @see #publish
	 * @see #PUBLISH_VERSION
	 */
	private static Map publishList = Collections.synchronizedMap(new HashMap());
	/**
	 * The logical work queue to process action elements (events, publish and
	 * unpublish elements).
	 * 
	 * @see #enqueuePublish
	 * @see #enqueueUnpublish
	 * @see #enqueueEvent
	 * @see #terminate
	 */
	private static QueueBatch queue = new QueueBatch(QUEUE_NAME, 1, true,
			QUEUE_IDLE_TIME);
	/**
	 * The value for the unique identifier of this server.
	 * 
	 */
	private static byte[] serverIdentifier = null;
	/**
	 * The value for the message that is to be displayed when the object is
	 * created.
	 * 
	 * @see #generateCreate
	 */
	private static String textCreate = null;
	/**
	 * The value for the message that is to be displayed when the object is
	 * destroyed.
	 * 
	 * @see #generateDestroy
	 */
	private static String textDestroy = null;
	/**
	 * The value for the message that is to be displayed when the object is
	 * changed.
	 * 
	 * @see #generateChange
	 */
	private static String textChange = null;
	/**
	 * The value for the message that is to be displayed when the object goes
	 * offline with an error.
	 * 
	 * @see #generateOffline
	 * @see #generateOnline
	 */
	private static String textErrorOffline = null;
	/**
	 * The value for the message that is to be displayed when the object goes
	 * offline.
	 * 
	 * @see #generateOffline
	 */
	private static String textOffline = null;
	/**
	 * The value for the message that is to be displayed when the object goes
	 * online with an error.
	 * 
	 * @see #generateOnline
	 * @see #generateOffline
	 */
	private static String textErrorOnline = null;
	/**
	 * The value for the message that is to be displayed when the object goes
	 * online.
	 * 
	 * @see #generateOnline
	 */
	private static String textOnline = null;
	/**
	 * INTERNAL USE ONLY.
	 * 
	 * @see #initialize
	 * @see #terminate
	 */
	private static TWGEventRouter cyclicReference = null;

	/**
	 * Private constructor; only used internally by initialize.
	 * 
	 */
	private TWGEventRouter() {
		if (TWGRas.isTraceENGINE)
			TWGRas.entryExit(4L, "TWGEventRouter.TWGEventRouter");
	}

	/**
	 * Initializes the event router: loads the message texts, publishes the
	 * event types, restores the correlator prefixes and registers for managed
	 * object changes.
	 * 
	 * @see #handlePublish
	 * @see #handleUnpublish
	 * @see #datastore
	 * @see #fileName
	 * @see #DATASTORE_FILE_NAME
	 * @see #DATASTORE_SIGNATURE
	 * @see #managedObjectListener
	 * @see #queue
	 * @see #serverIdentifier
	 */
	public static void initialize() throws TWGEventRouterInitException {
		if (TWGRas.isTraceENGINE)
			TWGRas.entry(4L, "TWGEventRouter.initialize");

		// Keeps one instance of the router referenced until terminate releases it.
		cyclicReference = new TWGEventRouter();

		try {
			// ...of the unique identifier for this machine.
			serverIdentifier = ServiceNode.LocalUniqueID();

			// ...the strings for the eventing messages, etc.
			MultiLocaleBundle multiLocaleBundle = MultiLocaleBundle
					.getSharedBundle(RESOURCE_BUNDLE);
			ResourceBundle resourceBundle = multiLocaleBundle
					.GetBundleForLocale(LOCALE);

			// All seven message texts must be present for the default locale. The first missing
			// key aborts initialization, and its key and bundle are named in the exception.
			try {
				textCreate = resourceBundle.getString(KEY_TEXT_CREATE);
				textDestroy = resourceBundle.getString(KEY_TEXT_DESTROY);
				textChange = resourceBundle.getString(KEY_TEXT_CHANGE);
				textErrorOffline = resourceBundle
						.getString(KEY_TEXT_ERROR_OFFLINE);
				textOffline = resourceBundle.getString(KEY_TEXT_OFFLINE);
				textErrorOnline = resourceBundle
						.getString(KEY_TEXT_ERROR_ONLINE);
				textOnline = resourceBundle.getString(KEY_TEXT_ONLINE);
			} catch (MissingResourceException missingResourceException) {
				TWGRas
						.error(4L, "TWGEventRouter.initialize: exception!",
								missingResourceException);

				throw new TWGEventRouterInitException("unable to find key \""
						+ missingResourceException.getKey()
						+ "\" in class \""
						+ missingResourceException.getClassName()
						+ "\" for locale \"" + LOCALE + "\"",
						missingResourceException);
			}

			// ...publish the event types that this router generates.
			publish();

			// ...determine the datastore file name.
			String path = TWGEnvironment.getDataDirectory();
			// Without a data directory the file name is relative, so it resolves against the
			// process working directory.
			if (path != null) {
				fileName = path + File.separator + DATASTORE_FILE_NAME;
			} else
				fileName = DATASTORE_FILE_NAME;

			if (TWGRas.isTraceENGINE)
				TWGRas.debug(4L, "TWGEventRouter.initialize: file name = \""
						+ fileName + "\"");

			// ...open the datastore that holds the correlator prefixes...
			datastore = new DataStore(fileName, DATASTORE_SIGNATURE, true, false);

			// ...enumerate this datastore to restore the saved correlator
			// prefixes...
			datastore.enumerate(new RestoreObjects());

			// ...then register for managed object changes.
			managedObjectListener = new ManagedObjectListener();
			TWGManagedObject.RegisterLifeCycleListener(managedObjectListener);
			TWGManagedObject.RegisterStateListener(managedObjectListener);

			// ...mark this router as active.
			synchronized (queue) {
				active = true;
			}
		} catch (DataStoreException dataStoreException) {
			TWGRas.error(4L, "TWGEventRouter.initialize: exception!",
					dataStoreException);

			throw new TWGEventRouterInitException("datastore \"" + fileName
					+ "\" exception", dataStoreException);
		} catch (MissingResourceException missingResourceException) {
			TWGRas.error(4L, "TWGEventRouter.initialize: exception!",
					missingResourceException);

			throw new TWGEventRouterInitException("missing class \""
					+ missingResourceException.getClassName() + "\"",
					missingResourceException);
		} catch (BadServiceNodeImplException badServiceNodeImplException) {
			TWGRas.error(4L, "TWGEventRouter.initialize: exception!",
					badServiceNodeImplException);

			throw new TWGEventRouterInitException(
					"bad service node implementation",
					badServiceNodeImplException);
		} catch (ServiceNodeException serviceNodeException) {
			TWGRas.error(4L, "TWGEventRouter.initialize: exception!",
					serviceNodeException);

			throw new TWGEventRouterInitException("service node exception",
					serviceNodeException);
		}

		if (TWGRas.isTraceENGINE)
			TWGRas.exit(4L, "TWGEventRouter.initialize");
	}

	/**
	 * Terminates the event router: unregisters the managed object listener,
	 * stops enqueuing, waits for the queue and closes the datastore.
	 * 
	 * @see #handlePublish
	 * @see #handleUnpublish
	 * @see #datastore
	 * @see #DATASTORE_SIGNATURE
	 * @see #queue
	 */
	public static void terminate() {
		if (TWGRas.isTraceENGINE)
			TWGRas.entry(4L, "TWGEventRouter.terminate");

		// ...unregister the listener for the managed object.
		if (managedObjectListener != null) {
			TWGManagedObject
					.UnregisterLifeCycleListener(managedObjectListener);
			TWGManagedObject
					.UnregisterStateListener(managedObjectListener);
			managedObjectListener = null;
		}

		// ...mark this router as inactive.
		synchronized (queue) {
			active = false;
		}
		// ...wait for all of the work to be complete.
		queue.waitForIdle();

		try {
			if (datastore != null) {
				// ...close the datastore.
				datastore.close();
			}
		} catch (DataStoreException dataStoreException) {
			TWGRas.error(4L, "TWGEventRouter.terminate: exception!",
					dataStoreException);
		} catch (Throwable throwable) {
			TWGRas.error(4L, "TWGEventRouter.terminate: exception!", throwable);
		} finally {
			datastore = null;
		}

		// ...clear the publish list.
		publishList.clear();

		cyclicReference = null;

		if (TWGRas.isTraceENGINE)
			TWGRas.exit(4L, "TWGEventRouter.terminate");
	}

	/**
	 * This method is called to determine if the TWGEventRouter is active.
	 * 
	 * @return boolean The flag to determine if the TWGEventRouter is active.
	 * @see #active
	 * @see #initialize
	 * @see #terminate
	 */
	public static boolean isActive() {
		// Read without the queue lock, so the result can change right after it is returned.
		return active;
	}

	/**
	 * This method adds a listener to the list of listeners that we call
	 * internally for all generated events. The listener first receives a copy
	 * of the current publish list.
	 * 
	 * @param eventListener The TWGEventListener that is associated with this
	 *            component.
	 * @see #removeListener
	 */
	public static void addListener(TWGEventListener eventListener) {
		if (TWGRas.isTraceENGINE)
			TWGRas.entry(4L, "TWGEventRouter.addListener");

		// The snapshot is taken under the publishList lock, and each element is cloned so the
		// listener cannot change the router's copies.
		Vector pubList = new Vector();
		synchronized (publishList) {
			Iterator it = publishList.values().iterator();
			while (it.hasNext()) {
				TWGPublish publish = (TWGPublish) it.next();
				pubList.addElement(publish.clone());
			}
		}

		// The initial list is handed over before the listener joins the set. A failure in the
		// listener is logged and the listener is still added.
		try {
			eventListener.receivePublishList(pubList);
		} catch (Throwable exception) {
			TWGRas.error(4L, "TWGEventRouter.addListener: exception!", exception);
		}

		// ...add the listener to the set.
		listeners.add(eventListener);

		if (TWGRas.isTraceENGINE)
			TWGRas.exit(4L, "TWGEventRouter.addListener");
	}

	/**
	 * This method removes the listener specified from the list of listeners
	 * that we call internally.
	 * 
	 * @param eventListener The TWGEventListener that is associated with this
	 *            component.
	 * @see #addListener
	 */
	public static void removeListener(TWGEventListener eventListener) {
		if (TWGRas.isTraceENGINE)
			TWGRas.entry(4L, "TWGEventRouter.removeListener");

		// ...remove the listener from the set.
		listeners.remove(eventListener);

		if (TWGRas.isTraceENGINE)
			TWGRas.exit(4L, "TWGEventRouter.removeListener");
	}

	/**
	 * This method will publish the events that this backplane will issue.
	 * 
	 * @see #PUBLISH_VERSION
	 */
	private static void publish() {
		// ...if we're asked to generate the create event...
		if (generateCreate && !publishedCreate) {
			try {
				// ...create a generic event type.
				TWGPublish publish = new TWGPublishEventType(
						"Director", EVENT_QUALIFIERS_CREATE,
						PUBLISH_VERSION, EVENT_KEYWORDS_CREATE, RESOURCE_BUNDLE, 0);

				// ...and add it to the publish list.
				publishList.put(new PublishKey(publish), publish);

				// ...remember that we did this event type.
				publishedCreate = true;
			} catch (TWGPublishException publishException) {
				TWGRas.error(4L, "TWGEventRouter.publish: exception!",
						publishException);
			}
		}

		// ...if we're asked to generate the destroy event...
		if (generateDestroy && !publishedDestroy) {
			try {
				// ...create a generic event type.
				TWGPublish publish = new TWGPublishEventType(
						"Director", EVENT_QUALIFIERS_DESTROY,
						PUBLISH_VERSION, EVENT_KEYWORDS_DESTROY, RESOURCE_BUNDLE, 0);

				// ...and add it to the publish list.
				publishList.put(new PublishKey(publish), publish);

				// ...remember that we did this event type.
				publishedDestroy = true;
			} catch (TWGPublishException publishException) {
				TWGRas.error(4L, "TWGEventRouter.publish: exception!",
						publishException);
			}
		}

		// ...if we're asked to generate the change event...
		if (generateChange && !publishedChange) {
			try {
				// ...create a generic event type.
				TWGPublish publish = new TWGPublishEventType(
						"Director", EVENT_QUALIFIERS_CHANGE,
						PUBLISH_VERSION, EVENT_KEYWORDS_CHANGE, RESOURCE_BUNDLE, 0);

				// ...and add it to the publish list.
				publishList.put(new PublishKey(publish), publish);

				// ...remember that we did this event type.
				publishedChange = true;
			} catch (TWGPublishException publishException) {
				TWGRas.error(4L, "TWGEventRouter.publish: exception!",
						publishException);
			}
		}

		// ...if we're asked to generate the offline event...
		if (generateOffline && !publishedOffline) {
			try {
				// ...create a generic event type.
				TWGPublish publish = new TWGPublishEventType(
						"Director", EVENT_QUALIFIERS_OFFLINE,
						PUBLISH_VERSION, EVENT_KEYWORDS_OFFLINE, RESOURCE_BUNDLE,
						0);

				// ...and add it to the publish list.
				publishList.put(new PublishKey(publish), publish);

				// ...remember that we did this event type.
				publishedOffline = true;
			} catch (TWGPublishException publishException) {
				TWGRas.error(4L, "TWGEventRouter.publish: exception!",
						publishException);
			}
		}

		// ...if we're asked to generate the online event...
		if (generateOnline && !publishedOnline) {
			try {
				// ...create a generic event type.
				TWGPublish publish = new TWGPublishEventType(
						"Director", EVENT_QUALIFIERS_ONLINE,
						PUBLISH_VERSION, EVENT_KEYWORDS_ONLINE, RESOURCE_BUNDLE, 0);

				// ...and add it to the publish list.
				publishList.put(new PublishKey(publish), publish);

				// ...remember that we did this event type.
				publishedOnline = true;
			} catch (TWGPublishException publishException) {
				TWGRas.error(4L, "TWGEventRouter.publish: exception!",
						publishException);
			}
		}
	}

	/**
	 * This method will add the publishing object to the list and add it to the
	 * processing queue.
	 * 
	 * @param publish The TWGPublish that is associated with this component.
	 * @return boolean True if the element was enqueued; false if the router is
	 *         not active.
	 * @see #enqueueUnpublish
	 * @see #enqueueEvent
	 */
	public static boolean enqueuePublish(TWGPublish publish) {
		if (TWGRas.isTraceENGINE)
			TWGRas.entry(4L, "TWGEventRouter.enqueuePublish");

		// ...assume for now that this was a success.
		boolean success = true;

		// The entry goes into publishList even when the router is inactive and the element is not
		// queued, so later listeners still receive it in their initial list.
		PublishKey key = new PublishKey(publish);

		// ...add to the master list.
		publishList.put(key, publish);

		// ...create a queue element for the the publish element.
		QueueElementPublish queueElementPublish = new QueueElementPublish(
				publish);

		synchronized (queue) {
			if (active) {
				// ...enqueue the publish element. Make sure to use the
				// synchronized queue object to avoid conflicts with the
				// terminate method.
				queue.enqueue(queueElementPublish);
			} else {
				success = false;
			}
		}

		if (TWGRas.isTraceENGINE)
			TWGRas.exit(4L, "TWGEventRouter.enqueuePublish" + ": return ( "
					+ success + " )");

		return success;
	}

	/**
	 * This method will remove the matching publishing objects from the list and
	 * add the unpublishing object to the processing queue.
	 * 
	 * @param unpublish The TWGUnpublish that is associated with this component.
	 * @return boolean True if the element was enqueued; false if the router is
	 *         not active.
	 * @see #enqueuePublish
	 */
	public static boolean enqueueUnpublish(TWGUnpublish unpublish) {
		if (TWGRas.isTraceENGINE)
			TWGRas.entry(4L, "TWGEventRouter.enqueueUnpublish");

		// ...assume for now that this was a success.
		boolean success = true;

		// Event type unpublishes remove every matching entry by prefix. Any other unpublish
		// removes only the exact key.
		if (unpublish instanceof TWGUnpublishEventType) {
			int numQualifiers = unpublish.getNumTypeQualifiers();
			String[] qualifiers = unpublish.getTypeQualifiers();

			// ...a trailing "*" qualifier matches everything below the
			// preceding qualifiers.
			if (numQualifiers > 0 && qualifiers[numQualifiers - 1].equals("*")) {
				if (numQualifiers == 1) {
					qualifiers = null;
				} else {
					String[] originalQualifiers = qualifiers;
					qualifiers = new String[numQualifiers - 1];
					System.arraycopy(originalQualifiers, 0, qualifiers, 0,
							qualifiers.length);
				}
			}

			// ...remove all of the PublishKeys from publishList that match the
			// fragment.
			synchronized (publishList) {
				Iterator it = publishList.keySet().iterator();
				while (it.hasNext()) {
					PublishKey key = (PublishKey) it.next();
					if (key != null
							&& key.startsWith(unpublish.getTypeFamily(),
									qualifiers)) {
						it.remove();
					}
				}
			}
		} else {
			// ...find the element in our list and remove it.
			PublishKey key = new PublishKey(unpublish);
			publishList.remove(key);
		}

		// ...create a queue element for the the unpublish element.
		QueueElementUnpublish queueElementUnpublish = new QueueElementUnpublish(
				unpublish);

		synchronized (queue) {
			if (active) {
				// ...enqueue the unpublish element. Make sure to use the
				// synchronized queue object to avoid conflicts with the
				// terminate method.
				queue.enqueue(queueElementUnpublish);
			} else {
				success = false;
			}
		}

		if (TWGRas.isTraceENGINE)
			TWGRas.exit(4L, "TWGEventRouter.enqueueUnpublish" + ": return ( "
					+ success + " )");

		return success;
	}

	/**
	 * This method will enqueue the event on the output list.
	 * 
	 * @param managedObject The TWGManagedObject that is associated with this
	 *            event.
	 * @param baseEvent The TWGBaseEvent that is associated with this component.
	 * @return boolean False if the router is not active; else true.
	 * @see #QueueElementEvent
	 */
	public static boolean enqueueEvent(TWGManagedObject managedObject,
			TWGBaseEvent baseEvent) {
		if (TWGRas.isTraceENGINE)
			TWGRas.entry(4L, "TWGEventRouter.enqueueEvent");

		// ...assume for now that this was a success.
		boolean success = true;

		// ...timestamp all events that are neither forwarded nor queued.
		if (!baseEvent.isaForwardedEvent() && !baseEvent.isaQueuedEvent()) {
			Date date = new Date();
			baseEvent.setDate(date.getTime());
		}

		// ...without a managed object, look it up by the fingerprint of the
		// event.
		if (managedObject == null) {
			TWGManagedObjectFingerprint fingerprint = baseEvent
					.getManagedObjectFingerprint();
			if (fingerprint != null) {
				managedObject = TWGManagedObjectFactory
						.findManagedObjectByFingerprint(fingerprint);
			}
		}

		if (managedObject != null) {
			// ...set the name.
			baseEvent.setManagedObjectName(managedObject.getName());

			if (baseEvent.getManagedObjectId() == 0) {
				// ...then set the identifier.
				long objectId = 0L;
				try {
					objectId = managedObject.ObjectID();
					if (TWGRas.isTraceENGINE)
						TWGRas.debug(4L, "TWGEventRouter.enqueueEvent"
								+ ": setManagedObjectId( X'"
								+ Long.toHexString(objectId) + "' )");

					baseEvent.setManagedObjectId(objectId);
				} catch (InvalidObjectIDException invalidObjectIDException) {
					TWGRas.error(4L, "TWGEventRouter.enqueueEvent: exception!",
							invalidObjectIDException);
				}
			}

			if (baseEvent.getManagedObjectFingerprint() == null) {
				baseEvent.setManagedObjectFingerprint(managedObject
						.getFingerprint());
			}

			// ...discard events from unlicensed managed objects (state 6).
			if (managedObject.getState() != 6) {
				// ...create a queue element for the event.
				QueueElementEvent queueElementEvent = new QueueElementEvent(
						managedObject, baseEvent);

				synchronized (queue) {
					if (active) {
						// ...enqueue the event element. Make sure to use the
						// synchronized queue object to avoid conflicts with
						// the terminate method.
						queue.enqueue(queueElementEvent);
					} else {
						success = false;
					}
				}
			} else {
				if (TWGRas.isTraceENGINE)
					TWGRas.debugH(4L, "TWGEventRouter.enqueueEvent"
							+ ": discard event from unlicensed managed object \""
							+ managedObject.getName() + "\"");
			}
		} else {
			// ...create a queue element for the event.
			QueueElementEvent queueElementEvent = new QueueElementEvent(
					managedObject, baseEvent);

			synchronized (queue) {
				if (active) {
					// ...enqueue the event element. Make sure to use the
					// synchronized queue object to avoid conflicts with the
					// terminate method.
					queue.enqueue(queueElementEvent);
				} else {
					success = false;
				}
			}
		}

		if (TWGRas.isTraceENGINE)
			TWGRas.exit(4L, "TWGEventRouter.enqueueEvent" + ": return ( "
					+ success + " )");

		return success;
	}

	/**
	 * This method returns the number of elements that are currently queued for
	 * processing.
	 * 
	 * @return long The number of elements on the queue, or -1 if the router
	 *         is not active.
	 * @see #queue
	 */
	public static long queueElements() {
		// ...assume it was unsuccessful.
		long elements = -1;

		// -1 marks an inactive router, so callers can tell it apart from an empty queue (0).
		synchronized (queue) {
			if (active) {
				elements = queue.elements();
			}
		}

		return elements;
	}

	/**
	 * This method is invoked to handle event commands from the communications
	 * backplane. It decodes each event and enqueues it for delivery to the
	 * listeners.
	 * 
	 * @param command The Command that is associated with this component.
	 * @see #enqueueEvent
	 */
	static void handleEvent(Command command) {
		if (TWGRas.isTraceENGINE)
			TWGRas.entry(4L, "TWGEventRouter.handleEvent");

		int parms = command.NumInputParms();

		// Each input parameter is one serialized event. A parameter that cannot be decoded is
		// logged, with the sender address and raw bytes, and the loop moves on to the next
		// parameter.
		for (int i = 0; i < parms; i++) {
			IntelByteBuffer intelByteBuffer = new IntelByteBuffer(command
					.InputParm(i));

			// ...the event.
			try {
				TWGBaseEvent baseEvent = new TWGBaseEvent(intelByteBuffer);

				// ...find the managed object associated with the event.
				long managedObjectId = baseEvent.getManagedObjectId();
				if (TWGRas.isTraceENGINE)
					TWGRas.debug(4L, "TWGEventRouter.handleEvent"
							+ ": TWGObject.FindObject( X'"
							+ Long.toHexString(managedObjectId) + "' )");
				TWGManagedObject managedObject = null;

				TWGObject object = TWGObject.FindObject(managedObjectId);
				// When the id does not name a managed object, it is cleared to 0. enqueueEvent
				// then looks the object up by fingerprint and sets the id from whatever it finds.
				if (object instanceof TWGManagedObject) {
					managedObject = (TWGManagedObject) object;
				} else {
					// ...clear the id so that it can be determined from the
					// fingerprint.
					baseEvent.setManagedObjectId(0L);
				}

				enqueueEvent(managedObject, baseEvent);
			} catch (ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException) {
				TWGRas
						.error(
								128L,
								"TWGEventRouter.handleEvent"
										+ ": unable to decode event from " + command.DestinationAddress() + "; buffer = X'"
										+ IntelByteBuffer.BytesToString(command
												.InputParm(i)) + "'",
								arrayIndexOutOfBoundsException);
			}
		}

		if (TWGRas.isTraceENGINE)
			TWGRas.exit(4L, "TWGEventRouter.handleEvent");
	}

	/**
	 * This method is invoked to handle publish commands from the communications
	 * backplane. It decodes each publish element and enqueues it.
	 * 
	 * @param action The action identifier.
	 * @param command The Command that is associated with this component.
	 * @see #enqueuePublish
	 * @see #PUBLISH_DETAIL
	 * @see #PUBLISH_EVENT_TYPE
	 * @see #PUBLISH_TEXT_TEMPLATE
	 */
	static void handlePublish(byte action, Command command) {
		if (TWGRas.isTraceENGINE)
			TWGRas.entry(4L, "TWGEventRouter.handlePublish");

		int parms = command.NumInputParms();

		for (int i = 0; i < parms; i++) {
			IntelByteBuffer intelByteBuffer = new IntelByteBuffer(command
					.InputParm(i));

			TWGPublish publish = null;

			// The same action applies to every parameter of the command. An action other than the
			// three publish identifiers enqueues nothing, and the command still completes without
			// error.
			switch (action) {
			case PUBLISH_DETAIL:
				// ...create a publish detail.
				publish = new TWGPublishDetail(intelByteBuffer);

				break;

			case PUBLISH_EVENT_TYPE:
				// ...create a publish event type.
				publish = new TWGPublishEventType(intelByteBuffer);

				break;

			case PUBLISH_TEXT_TEMPLATE:
				// ...create a publish text template.
				publish = new TWGPublishTextTemplate(intelByteBuffer);

				break;

			default:
				// ...unknown action; ignore it.
				break;
			}

			// ...then enqueue in the processing queue.
			if (publish != null) {
				enqueuePublish(publish);
			}
		}

		if (TWGRas.isTraceENGINE)
			TWGRas.exit(4L, "TWGEventRouter.handlePublish");
	}

	/**
	 * This method is invoked to handle unpublish commands from the
	 * communications backplane. It decodes each unpublish element and enqueues
	 * it.
	 * 
	 * @param action The action identifier.
	 * @param command The Command that is associated with this component.
	 * @see #enqueueUnpublish
	 * @see #UNPUBLISH_EVENT_TYPE
	 */
	static void handleUnpublish(byte action, Command command) {
		if (TWGRas.isTraceENGINE)
			TWGRas.entry(4L, "TWGEventRouter.handleUnpublish");

		int parms = command.NumInputParms();

		for (int i = 0; i < parms; i++) {
			IntelByteBuffer intelByteBuffer = new IntelByteBuffer(command
					.InputParm(i));

			TWGUnpublish unpublish = null;

			// Only event types can be unpublished through a command. Other action values are
			// ignored.
			switch (action) {
			case UNPUBLISH_EVENT_TYPE:
				// ...create an unpublish event type.
				unpublish = new TWGUnpublishEventType(intelByteBuffer);

				break;

			default:
				// ...unknown action; ignore it.
				break;
			}

			// ...then enqueue in the processing queue.
			if (unpublish != null) {
				enqueueUnpublish(unpublish);
			}
		}

		if (TWGRas.isTraceENGINE)
			TWGRas.exit(4L, "TWGEventRouter.handleUnpublish");
	}

	/**
	 * Handles the subscribe command by sending to the sender the current set of
	 * published events and allows deliver of new events from then on.
	 * 
	 * @param command subscribe command
	 */
	static void handleSubscribe(Command command) {
		// ...we need one parameter which is the command code used when sending
		// events.
		if (command.NumInputParms() == 0) {
			command.SetReturnCode(257L);
			return;
		}

		// The first input parameter holds the 64-bit command code, read from offset 0. Later
		// events, publishes and unpublishes are sent to the subscriber with this code.
		long eventCmdCode = IntelByteBuffer.ReadLong64(command.InputParm(0), 0);

		Vector pubList = addSubscriber(command.DestinationAddress(),
				eventCmdCode);

		// ...output is the count, then the class name and data of each
		// published element.
		int count = pubList.size();
		byte[] buffer = new byte[4];
		IntelByteBuffer.WriteLONG(buffer, count, 0);
		command.AttachOutputParm(buffer);

		for (int i = 0; i < count; i++) {
			TWGPublish publish = (TWGPublish) pubList.elementAt(i);

			String className = publish.getClass().getName();
			// The buffer is sized by GetASCIIZLength so that WriteASCIIZ at offset 0 fits the name
			// together with its terminator.
			buffer = new byte[IntelByteBuffer.GetASCIIZLength(className)];
			IntelByteBuffer.WriteASCIIZ(buffer, className, 0);
			command.AttachOutputParm(buffer);

			command.AttachOutputParm(publish.toIntelByteBuffer().GetBuffer());
		}
	}

	/**
	 * Replaces any earlier subscription from the same IPC path, so a path holds at most one
	 * subscriber and one failure counter. The counter is set to zero before addListener, because
	 * notifications can complete as soon as the listener is registered, and CommandComplete reads
	 * the counter.
	 */
	static Vector addSubscriber(String ipcPath, long eventCmdCode) {
		// ...remove if already there.
		EventSubscriber oldSub = (EventSubscriber) subscribers.remove(ipcPath);
		if (oldSub != null) {
			numBadCmdRc.remove(ipcPath);
			removeListener(oldSub);
		}

		// ...register the new subscriber; it receives the current publish list.
		EventSubscriber newSub = new EventSubscriber(ipcPath, eventCmdCode);
		subscribers.put(ipcPath, newSub);
		numBadCmdRc.put(ipcPath, new Integer(0));
		// addListener calls receivePublishList on the new subscriber before returning. That is how
		// getInitPublishList below has the snapshot of the publish list to return.
		addListener(newSub);

		return newSub.getInitPublishList();
	}

	static void handleUnsubscribe(Command command) {
		removeSubscriber(command.DestinationAddress());
	}

	static void removeSubscriber(String ipcPath) {
		EventSubscriber oldSub = (EventSubscriber) subscribers.remove(ipcPath);
		if (oldSub != null) {
			numBadCmdRc.remove(ipcPath);
			removeListener(oldSub);
		}
	}

	/**
	 * This method will handle creating an event correlator prefix for the name
	 * specified.
	 * <hr>
	 * <dl>
	 * <dt><b>Function:</b></dt>
	 * 
	 * <dd>
	 * This command will return a unique value that can be used as the event
	 * correlator prefix for all events generated for the entity specified by
	 * the name. If the name has already been registered, the prefix already
	 * assigned is returned.
	 * 
	 * <dt><b>Input Parameter:</b></dt>
	 * 
	 * <dd>
	 * 
	 * <dl>
	 * <dt>0:</dt>
	 * 
	 * <dd>
	 * The unambiguous name that is associated with this entity.
	 * 
	 * <dt><b>Output Parameter:</b></dt>
	 * 
	 * <dd>
	 * <dl>
	 * <dt>0:</dt>
	 * 
	 * <dd>
	 * The unique value that represents the event correlator prefix assigned to
	 * this entity.
	 * 
	 * <dt><b>Return Code:</b></dt>
	 * 
	 * <dd>
	 * <dl>
	 * <dt>0</dt>
	 * <dd>Successfully processed request.
	 * </d>
	 * 
	 * <dt>1</dt>
	 * <dd>No key (valid parameter) was specified. This is normally the name of
	 * the entity.
	 * 
	 * <dt>2</dt>
	 * <dd>Unable to write to the datastore.
	 * </d>
	 * 
	 * </dl>
	 * </dd>
	 * 
	 * </hr>
	 * 
	 * @param command The Command that holds the details of this RequestCommand.
	 * @see #correlatorPrefixTable
	 * @see #datastore
	 */
	static void handleRequestEventCorrelatorPrefixCommand(Command command) {
		TWGByteArrayOutputStream twgByteArrayOutputStream = null;
		byte[] buffer = null;
		IntelByteBuffer parameter = null;
		String key = null;
		int prefix = 0;
		Integer tableData = null;

		if (TWGRas.isTraceENGINE)
			TWGRas.entry(4L,
					"TWGEventRouter.handleRequestEventCorrelatorPrefixCommand");

		// ...there must be at least one parameter.
		if (command.NumInputParms() > 0) {
			// ...get the key for the name of the entry.
			parameter = new IntelByteBuffer(command.InputParm(0));
			// The name is the UTF-8 string at the start of the first input parameter.
			key = parameter.ReadUTF8();

			if (TWGRas.isTraceENGINE)
				TWGRas.debug(4L,
						"TWGEventRouter.handleRequestEventCorrelatorPrefixCommand"
								+ ": key = \"" + key + "\"");

			// A name that is already registered gets its stored prefix back, so repeated requests
			// for one name always return the same value.
			tableData = (Integer) correlatorPrefixTable.get(key);

			// ...is it already in the table?
			if (tableData != null) {
				// ...use it as the prefix.
				prefix = tableData.intValue();

				// ...attach as output parameter.
				parameter = new IntelByteBuffer(4);
				parameter.WriteLONG(prefix);
				command.AttachOutputParm(parameter.GetBuffer());

				// ...set the return code.
				command.SetReturnCode(0);
			} else {
				// ...now flatten into a byte buffer for the data storage.
				twgByteArrayOutputStream = new TWGByteArrayOutputStream(key
						.length());
				twgByteArrayOutputStream.writeUTF(key);
				buffer = twgByteArrayOutputStream.toByteArray();

				// ...now add this to the datastore, then to the table.
				try {
					// ...the datastore handle is used as the prefix.
					prefix = (int) datastore.add(buffer, buffer.length);

					// ...then add this to the table.
					correlatorPrefixTable.put(key, new Integer(prefix));

					// ...now attach the prefix as an output parameter.
					parameter = new IntelByteBuffer(4);
					parameter.WriteLONG(prefix);
					command.AttachOutputParm(parameter.GetBuffer());

					// ...if we got this far, then success!
					command.SetReturnCode(0);
				} catch (DataStoreException dataStoreException) {
					TWGRas
							.error(4L,
									"TWGEventRouter.handleRequestEventCorrelatorPrefixCommand"
											+ ": exception!", dataStoreException);

					command.SetReturnCode(2L);
				}
			}
		} else {
			if (TWGRas.isTraceENGINE)
				TWGRas.debug(4L,
						"TWGEventRouter.handleRequestEventCorrelatorPrefixCommand"
								+ ": no parameters");

			// ...missing parameter.
			command.SetReturnCode(1L);
		}

		if (TWGRas.isTraceENGINE)
			TWGRas.exit(4L,
					"TWGEventRouter.handleRequestEventCorrelatorPrefixCommand");
	}

	/**
	 * PublishKey - the key that identifies a published element in the publish
	 * list.
	 */
	private static class PublishKey {
		int typeIdentifier = 0;
		StringValueSet details = null;
		String family = null;
		String[] qualifiers = null;
		int version = 0;

		/**
		 * Constructor for a key for the TWGPublish objects.
		 * 
		 * @param publish The TWGPublish that is associated with this key.
		 * @see #details
		 * @see #family
		 * @see #qualifiers
		 * @see #typeIdentifier
		 * @see #version
		 */
		public PublishKey(TWGPublish publish) {
			super();

			TWGDetail detail = null;
			int details = 0;
			TWGPublishDetail publishDetail = null;

			typeIdentifier = publish.getTypeId();
			family = publish.getTypeFamily();
			qualifiers = publish.getTypeQualifiers();
			version = publish.getVersion();

			// ...create the member object.
			this.details = new StringValueSet();

			// ...check for details by casting the object.
			if (publish instanceof TWGPublishDetail) {
				// ...cast the publish object to a detail object.
				publishDetail = (TWGPublishDetail) publish;

				// ...get the number of details in this object.
				details = publishDetail.getNumDetails();

				// ...for all of the details in this object...
				for (int i = 0; i < details; i++) {
					try {
						// ...get the detail.
						detail = publishDetail.getDetail(i);

						// ...add the id to the member.
						this.details.InsertValue(detail.getId());
					} catch (TWGOutOfBoundsException outOfBoundsException) {
						// ...log it.
						if (TWGRas.isTraceENGINE) {
							TWGRas.debug(4L,
									"TWGEventRouter.PublishKey.PublishKey"
											+ ": exception!",
									outOfBoundsException);
						}
					}
				}
			}
		}

		/**
		 * Constructor for a key for the TWGUnpublish objects.
		 * 
		 * @param unpublish The TWGUnpublish that is associated with this key.
		 * @see #details
		 * @see #family
		 * @see #qualifiers
		 * @see #typeIdentifier
		 * @see #version
		 */
		public PublishKey(TWGUnpublish unpublish) {
			super();

			typeIdentifier = unpublish.getTypeId();
			family = unpublish.getTypeFamily();
			qualifiers = unpublish.getTypeQualifiers();
			version = unpublish.getVersion();

			// ...create the member object.
			details = new StringValueSet();
		}

		/**
		 * Compare whether two objects are equal.
		 * 
		 * @param other.
		 * @return boolean
		 */
		public boolean equals(Object other) {
			PublishKey key = null;
			boolean result = false;

			// ...check the reference types.
			if (other instanceof PublishKey) {
				// ...cast the argument.
				key = (PublishKey) other;

				// ...check all of the elements in this object first.
				if ((typeIdentifier == key.typeIdentifier)
						&& family.equals(key.family)
						&& ((qualifiers == null && key.qualifiers == null)
						|| (qualifiers != null
								&& key.qualifiers != null
								&& qualifiers.length == key.qualifiers.length))
						&& (version == key.version)
						&& details.equals(key.details)) {
					// ...then default to say that they are equal.
					result = true;

					// ...check all of the elements in the qualifier list.
					if (qualifiers != null) {
						for (int i = 0; i < qualifiers.length; i++) {
							if (!qualifiers[i].equals(key.qualifiers[i])) {
								result = false;
								break;
							}
						}
					}
				}
			}

			return result;
		}

		/**
		 * Returns the hash code of the type identifier, family, qualifiers and
		 * version of the key.
		 * 
		 * @return int The value of the integer that represents the hash code
		 *         about this object instance.
		 */
		public int hashCode() {
			int code = 0;
			String string = null;

			// ...add the type identifier and family.
			string = "classType" + typeIdentifier + "=" + family;

			// ...now add all of the qualifiers.
			if (qualifiers != null) {
				for (int i = 0; i < qualifiers.length; i++) {
					string += "." + qualifiers[i];
				}
			}

			// ...finally add the version number.
			string += "#" + version;

			// ...get the hashcode for the full string.
			code = string.hashCode();

			return code;
		}

		/**
		 * Compare whether this key is in the family specified and its qualifiers
		 * start with the qualifier fragment specified.
		 * 
		 * @param family of the entry.
		 * @param qualifiers fragment; null matches all qualifiers.
		 * @return boolean
		 * @see #family
		 * @see #qualifiers
		 */
		boolean startsWith(String family, String[] qualifiers) {
			boolean result = false;

			// ...check the family first.
			if (this.family.equals(family)) {
				// ...no qualifier fragment, so the families match.
				if (qualifiers == null) {
					result = true;
				}
				// ...did this entry have enough qualifiers?
				else if (this.qualifiers != null
						&& this.qualifiers.length >= qualifiers.length) {
					result = true;

					// ...check all of the elements in the qualifier list.
					for (int i = 0; i < qualifiers.length; i++) {
						if (!this.qualifiers[i].equals(qualifiers[i])) {
							result = false;
							break;
						}
					}
				}
			}

			return result;
		}
	}

	/**
	 * Base for every element on the router queue. The queue runs each element's process method, so
	 * events, publishes and unpublishes reach listeners in the order they were enqueued.
	 */
	private static abstract class ProcessQueueElement implements
			QueueElement {
		/**
		 * Constructor for the base queue element.
		 */
		public ProcessQueueElement() {
			super();

			if (TWGRas.isTraceENGINE)
				TWGRas.entryExit(4L,
						"TWGEventRouter.ProcessQueueElement.ProcessQueueElement");
		}

		public abstract void process(int listenersChanged);
	}

	/**
	 * QueueElementEvent - this is a class that holds an event to be delivered
	 * to the listeners.
	 */
	private static class QueueElementEvent extends ProcessQueueElement {
		private transient TWGBaseEvent event = null;
		private transient TWGManagedObject managedObject = null;

		/**
		 * Instantiates a new instance for the managed object and event.
		 * 
		 * @param managedObject The managed object associated with the event;
		 *            may be null.
		 * @param event The event.
		 * @see #event
		 */
		public QueueElementEvent(TWGManagedObject managedObject,
				TWGBaseEvent event) {
			super();

			if (TWGRas.isTraceENGINE)
				TWGRas.entry(4L,
						"TWGEventRouter.QueueElementEvent.QueueElementEvent");

			this.managedObject = managedObject;
			this.event = event;

			if (TWGRas.isTraceENGINE)
				TWGRas.exit(4L,
						"TWGEventRouter.QueueElementEvent.QueueElementEvent");
		}

		/**
		 * This method fills in the group, managed object and sender names of
		 * the event and delivers it to all of the listeners.
		 * 
		 * @see #listeners
		 */
		public void process(int listenersChanged) {
			if (TWGRas.isTraceENGINE)
				TWGRas.entry(4L, "TWGEventRouter.QueueElementEvent.process");

			// ...set the group name if the group is known.
			long groupIdentifier = event.getGroupId();
			// Group id 0 means the event has no group. A group name is filled in only when the id
			// resolves to a TWGFilter with a name.
			if (groupIdentifier != 0L) {
				TWGObject object = TWGObject.FindObject(groupIdentifier);
				if (object != null && object instanceof TWGFilter) {
					TWGFilter filter = (TWGFilter) object;
					String groupName = filter.getName();
					if (groupName != null) {
						event.setGroupName(groupName);
					}
				}
			}

			// ...name set in this object take precedence
			if (managedObject != null) {
				event.setManagedObjectName(managedObject.getName());
			}

			// ...set the sender's name.
			String senderName = event.getSenderName();
			// A sender name already on the event is kept. Otherwise the first 8 bytes of the
			// sender's unique id are read as a 64-bit value and looked up among native managed
			// objects.
			if (senderName == null) {
				byte[] senderIdArray = event.getSenderUniqueId();
				if (senderIdArray != null) {
					long senderId = IntelByteBuffer.ReadLong64(senderIdArray, 0);
					TWGManagedObject senderManagedObject = TWGNativeManagedObject
							.FindByUniqueID(senderId);
					if (senderManagedObject != null) {
						senderName = senderManagedObject.getName();
						event.setSenderName(senderName);
					}
				}
			}

			if (TWGRas.isTraceENGINE)
				TWGRas.debug(4L, "TWGEventRouter.QueueElementEvent.process"
						+ ": event = " + event.toString());

			TWGEventEvent eventEvent = new TWGEventEvent(managedObject, event);

			// ...lock the listener set while delivering to all listeners.
			synchronized (listeners) {
				Iterator it = listeners.iterator();
				while (it.hasNext()) {
					// Each listener is isolated. An exception from one is logged and delivery
					// continues with the next.
					try {
						TWGEventListener listener = (TWGEventListener) it
								.next();

						long start = System.currentTimeMillis();

						// ...then deliver the event to the listener.
						listener.receiveEvent(eventEvent);

						// ...record the time spent in the listener.
						long elapsed = System.currentTimeMillis() - start;
						if (TWGRas.isTraceENGINE)
							TWGRas.debug(4L,
									"TWGEventRouter.QueueElementEvent.process"
											+ ": " + elapsed
											+ " msec(s) in listener "
											+ listener.getClass().getName());
					}
					// ...just in case we got a weird exception...
					catch (Throwable throwable) {
						TWGRas.error(4L,
								"TWGEventRouter.QueueElementEvent.process"
										+ ": exception!", throwable);
					}
				}
			}

			if (TWGRas.isTraceENGINE)
				TWGRas.exit(4L, "TWGEventRouter.QueueElementEvent.process");
		}
	}

	/**
	 * QueueElementPublish - this is a class that holds each TWGPublish object
	 * passed to the queue.
	 * 
	 * @see TWGPublish
	 * @see TWGPublishDetail
	 * @see TWGPublishEventType
	 */
	private static class QueueElementPublish extends ProcessQueueElement {
		/**
		 * The published element.
		 * 
		 */
		private transient TWGPublish publish = null;

		/**
		 * Constructor for QueueElementPublish.
		 * 
		 * @param publish The published element.
		 * @see #publish
		 */
		public QueueElementPublish(TWGPublish publish) {
			super();

			if (TWGRas.isTraceENGINE)
				TWGRas
						.entryExit(4L,
								"TWGEventRouter.QueueElementPublish.QueueElementPublish");

			this.publish = publish;
		}

		/**
		 * This method will notify all of the listeners of the publish element.
		 * 
		 * @see #publish
		 * @see #listeners
		 */
		public void process(int listenersChanged) {
			if (TWGRas.isTraceENGINE)
				TWGRas.entry(4L, "TWGEventRouter.QueueElementPublish.process");

			// ...walk through all of the registered listeners and pass each a
			// copy of the element.
			synchronized (listeners) {
				Iterator it = listeners.iterator();
				while (it.hasNext()) {
					try {
						TWGEventListener listener = (TWGEventListener) it
								.next();

						// ...then pass the element to the listener.
						listener.receivePublish((TWGPublish) publish.clone());
					}
					// ...just in case we got a weird exception...
					catch (Throwable throwable) {
						TWGRas
								.error(4L,
										"TWGEventRouter.QueueElementPublish.process: exception!",
										throwable);
					}
				}
			}

			if (TWGRas.isTraceENGINE)
				TWGRas.exit(4L, "TWGEventRouter.QueueElementPublish.process");
		}
	}

	/**
	 * The QueueElementUnpublish class holds a TWGUnpublish object passed to
	 * the queue.
	 * 
	 * @see TWGUnpublish
	 * @see TWGUnpublishEventType
	 */
	private static class QueueElementUnpublish extends ProcessQueueElement {
		/**
		 * The unpublished element.
		 * 
		 */
		private transient TWGUnpublish unpublish = null;

		/**
		 * Constructor for QueueElementUnpublish.
		 * 
		 * @param unpublish The unpublished element.
		 * @see #unpublish
		 */
		public QueueElementUnpublish(TWGUnpublish unpublish) {
			super();

			if (TWGRas.isTraceENGINE)
				TWGRas
						.entryExit(4L,
								"TWGEventRouter.QueueElementUnpublish.QueueElementUnpublish");

			this.unpublish = unpublish;
		}

		/**
		 * This method will notify all of the listeners of the unpublish
		 * element.
		 * 
		 * @see #unpublish
		 * @see #listeners
		 */
		public void process(int listenersChanged) {
			if (TWGRas.isTraceENGINE)
				TWGRas.entry(4L, "TWGEventRouter.QueueElementUnpublish.process");
			// ...walk through all of the registered listeners and pass each a
			// copy of the element.
			synchronized (listeners) {
				Iterator it = listeners.iterator();
				while (it.hasNext()) {
					try {
						TWGEventListener listener = (TWGEventListener) it
								.next();

						// ...then pass the element to the listener.
						listener
								.receiveUnpublish((TWGUnpublish) unpublish
										.clone());
					}
					// ...just in case we got a weird exception...
					catch (Throwable throwable) {
						TWGRas
								.error(4L,
										"TWGEventRouter.QueueElementUnpublish.process: exception!",
										throwable);
					}
				}
			}

			if (TWGRas.isTraceENGINE)
				TWGRas.exit(4L, "TWGEventRouter.QueueElementUnpublish.process");
		}
	}

	/**
	 * RestoreObjects - this is a class that implements an enumeration over the
	 * datastore entries; it restores the saved event correlator prefixes into
	 * the correlator prefix table.
	 * 
	 * @see DataStore
	 */
	private static class RestoreObjects implements DataStoreEnumeration {
		/**
		 * Constructor for the RestoreObjects object.
		 */
		public RestoreObjects() {
			super();

			if (TWGRas.isTraceENGINE)
				TWGRas.entryExit(4L,
						"TWGEventRouter.RestoreObjects.RestoreObjects");
		}

		/**
		 * This method reads the correlator key from the byte array and adds it
		 * to the table with the datastore key as the prefix.
		 * 
		 * @param key The datastore key of the entry; used as the prefix.
		 * @param buffer The byte array that holds the correlator key.
		 * @param length The number of bytes in the array.
		 * @see #correlatorPrefixTable
		 */
		public void element(long key, byte[] buffer, int length) {
			if (TWGRas.isTraceENGINE)
				TWGRas.entry(4L, "TWGEventRouter.RestoreObjects.element( X'"
						+ Long.toHexString(key) + "' )");

			// ...check the length of the data.
			if (length > 0) {
				TWGByteArrayInputStream inputStream = new TWGByteArrayInputStream(
						buffer, 0, length);

				try {
					// ...read the correlator key.
					String correlatorKey = inputStream.readUTF();

					if (TWGRas.isTraceENGINE)
						TWGRas.debug(4L, "TWGEventRouter.RestoreObjects"
								+ ": correlatorPrefixTable.put( key = \""
								+ correlatorKey + "\", prefix = X'"
								+ Long.toHexString(key) + "' )");

					// ...then add this to the table.
					correlatorPrefixTable.put(correlatorKey, new Integer(
							(int) key));
				} catch (UTFDataFormatException exception) {
					if (TWGRas.isTraceENGINE)
						TWGRas
								.debug(4L,
										"TWGEventRouter.RestoreObjects.element: exception!",
										exception);
				}
			} else {
				if (TWGRas.isTraceENGINE)
					TWGRas.debug(4L, "TWGEventRouter.RestoreObjects.element"
							+ ": no data saved; identifier = X'"
							+ Long.toHexString(key) + "'");
			}

			if (TWGRas.isTraceENGINE)
				TWGRas.exit(4L, "TWGEventRouter.RestoreObjects.element");
		}
	}

	/**
	 * ManagedObjectListener - this is a class that implements the listener for
	 * managed object creation, destruction, changes and state changes.
	 * 
	 * @see TWGManagedObject
	 * @see TWGManagedObjectLifeCycleListener
	 * @see TWGManagedObjectStateListener
	 */
	private static class ManagedObjectListener implements
			TWGManagedObjectLifeCycleListener,
			TWGManagedObjectStateListener {

		/**
		 * Constructor for the ManagedObjectListener class.
		 */
		public ManagedObjectListener() {
			super();

			if (TWGRas.isTraceENGINE)
				TWGRas.entryExit(4L,
						"TWGEventRouter.ManagedObjectListener.ManagedObjectListener");
		}

		/**
		 * This method generates creation events for managed objects, if
		 * requested.
		 * 
		 * @param managedObject The managed object that was created.
		 * @see #generateCreate
		 * @see #textCreate
		 */
		public void managedObjectCreated(TWGManagedObject managedObject) {
			if (TWGRas.isTraceENGINE)
				TWGRas.entry(4L,
						"TWGEventRouter.ManagedObjectListener.managedObjectCreated"
								+ ": " + managedObject.getName());

			// ...are we asked to generate create events?
			if (generateCreate) {
				try {
					// ...place the event in the output queue.
					String[] textVariables = new String[1];
					textVariables[0] = managedObject.getName();

					// The event is built with the object's id and this server's identifier. The
					// message text is also stored by key and bundle, so it can be looked up again
					// in another locale.
					TWGBaseEvent tWGBaseEvent = new TWGBaseEvent("Director",
							TWGEventRouter.EVENT_QUALIFIERS_CREATE, (short) 4,
							managedObject.ObjectID(),
							TWGEventRouter.serverIdentifier,
							TWGEventRouter.textCreate, TWGEventRouter.LOCALE,
							textVariables, null, 0);
					tWGBaseEvent.setTextKeywordAndBundleName(KEY_TEXT_CREATE,
							RESOURCE_BUNDLE);

					TWGEventRouter.enqueueEvent(managedObject, tWGBaseEvent);
				} catch (InvalidObjectIDException exception) {
					TWGRas.error(4L, "TWGEventRouter.ManagedObjectListener"
							+ ": exception!", exception);
				}
			}

			if (TWGRas.isTraceENGINE)
				TWGRas.exit(4L,
						"TWGEventRouter.ManagedObjectListener.managedObjectCreated");
		}

		/**
		 * This method generates destruction events for managed objects, if
		 * requested.
		 * 
		 * @param managedObject The managed object that was destroyed.
		 * @see #generateDestroy
		 * @see #textDestroy
		 */
		public void managedObjectDestroyed(TWGManagedObject managedObject) {
			if (TWGRas.isTraceENGINE)
				TWGRas.entry(4L,
						"TWGEventRouter.ManagedObjectListener.managedObjectDestroyed"
								+ ": " + managedObject.getName());

			// ...are we asked to generate destroy events?
			if (generateDestroy) {
				try {
					// ...place the event in the output queue.
					String[] textVariables = new String[1];
					textVariables[0] = managedObject.getName();

					TWGBaseEvent tWGBaseEvent = new TWGBaseEvent("Director",
							TWGEventRouter.EVENT_QUALIFIERS_DESTROY, (short) 4,
							managedObject.ObjectID(),
							TWGEventRouter.serverIdentifier,
							TWGEventRouter.textDestroy, TWGEventRouter.LOCALE,
							textVariables, null, 0);
					tWGBaseEvent.setTextKeywordAndBundleName(KEY_TEXT_DESTROY,
							RESOURCE_BUNDLE);

					TWGEventRouter.enqueueEvent(managedObject, tWGBaseEvent);
				} catch (InvalidObjectIDException exception) {
					TWGRas.error(4L, "TWGEventRouter.ManagedObjectListener"
							+ ": exception!", exception);
				}
			}

			if (TWGRas.isTraceENGINE)
				TWGRas.exit(4L,
						"TWGEventRouter.ManagedObjectListener.managedObjectDestroyed");
		}

		/**
		 * This method generates a change event on managed object changes, if
		 * requested.
		 * 
		 * @param managedObject The managed object that was changed.
		 * @param reason for the change.
		 * @see #generateChange
		 * @see #textChange
		 */
		public void managedObjectChanged(TWGManagedObject managedObject,
				int reason) {
			if (TWGRas.isTraceENGINE)
				TWGRas.entry(4L,
						"TWGEventRouter.ManagedObjectListener.managedObjectChanged"
								+ ": " + managedObject.getName() + ", reason = "
								+ reason);

			// ...are we asked to generate change events?
			if (generateChange) {
				try {
					// ...place the event in the output queue.
					String[] textVariables = new String[1];
					textVariables[0] = managedObject.getName();

					TWGBaseEvent tWGBaseEvent = new TWGBaseEvent("Director",
							TWGEventRouter.EVENT_QUALIFIERS_CHANGE, (short) 3,
							managedObject.ObjectID(),
							TWGEventRouter.serverIdentifier,
							TWGEventRouter.textChange, TWGEventRouter.LOCALE,
							textVariables, null, 0);
					tWGBaseEvent.setTextKeywordAndBundleName(KEY_TEXT_CHANGE,
							RESOURCE_BUNDLE);

					TWGEventRouter.enqueueEvent(managedObject, tWGBaseEvent);
				} catch (InvalidObjectIDException exception) {
					TWGRas.error(4L, "TWGEventRouter.ManagedObjectListener"
							+ ": exception!", exception);
				}
			}

			if (TWGRas.isTraceENGINE)
				TWGRas.exit(4L,
						"TWGEventRouter.ManagedObjectListener.managedObjectChanged");
		}

		/**
		 * This method generates offline/online events on managed object state
		 * changes, if requested. Nothing is generated if the old state is equal
		 * to the new state.
		 * 
		 * @param managedObject The managed object whose state changed.
		 * @param oldState The old state of the managed object.
		 * @param newState The new state of the managed object.
		 * @see #generateOffline
		 * @see #generateOnline
		 */
		public void managedObjectStateChange(TWGManagedObject managedObject,
				int oldState, int newState) {
			if (TWGRas.isTraceENGINE)
				TWGRas.entry(4L,
						"TWGEventRouter.ManagedObjectListener.managedObjectStateChange"
								+ ": " + managedObject.getName() + ", oldState = "
								+ oldState + ", newState = " + newState);

			// ...has there been a change in the state?
			if (oldState != newState) {
				// A failed ObjectID on any branch abandons only this event, after the correlator
				// update for that branch has already been made.
				try {
					// ...get the event arguments.
					String managedObjectName = managedObject.getName();
					String[] textVariables = new String[1];
					textVariables[0] = managedObjectName;

					long correlator = 0L;
					// States 0, 1 and 6 produce no event and leave the correlator untouched. Any
					// state outside 0 to 6 is only traced.
					switch (newState) {
					// ...these states generate no events.
					case 0:
					case 1:
					case 6:
						break;

					// ...offline with an error...
					case 2:
						// ...generate a new correlator.
						correlator = System.currentTimeMillis();
						managedObject.setEventCorrelator(correlator);

						if (generateOffline) {
							// ...place the event in the output queue.
							TWGBaseEvent tWGBaseEvent = new TWGBaseEvent(
									"Director",
									TWGEventRouter.EVENT_QUALIFIERS_OFFLINE,
									(short) 2, managedObject.ObjectID(),
									TWGEventRouter.serverIdentifier,
									TWGEventRouter.textErrorOffline,
									TWGEventRouter.LOCALE, textVariables, null,
									0);
							tWGBaseEvent.setTextKeywordAndBundleName(
									KEY_TEXT_ERROR_OFFLINE, RESOURCE_BUNDLE);

							TWGEventRouter.enqueueEvent(managedObject,
									tWGBaseEvent);
						}

						break;

					// ...offline...
					case 3:
						// Moving to offline from state 0 or 1 is silent and keeps the existing
						// correlator. Any other previous state gets a new correlator and, if
						// enabled, an offline event.
						if (oldState != 0 && oldState != 1) {
							// ...generate a new correlator.
							correlator = System.currentTimeMillis();
							managedObject.setEventCorrelator(correlator);

							if (generateOffline) {
								// ...place the event in the output queue.
								TWGBaseEvent tWGBaseEvent = new TWGBaseEvent(
										"Director",
										TWGEventRouter.EVENT_QUALIFIERS_OFFLINE,
										(short) 4, managedObject.ObjectID(),
										TWGEventRouter.serverIdentifier,
										TWGEventRouter.textOffline,
										TWGEventRouter.LOCALE, textVariables,
										null, 0);
								tWGBaseEvent.setTextKeywordAndBundleName(
										KEY_TEXT_OFFLINE, RESOURCE_BUNDLE);

								TWGEventRouter.enqueueEvent(managedObject,
										tWGBaseEvent);
							}
						}

						break;

					// ...online with an error...
					case 4:
						// ...get rid of the correlator.
						managedObject.setEventCorrelator(0L);

						if (generateOnline) {
							// ...place the event in the output queue.
							TWGBaseEvent tWGBaseEvent = new TWGBaseEvent(
									"Director",
									TWGEventRouter.EVENT_QUALIFIERS_ONLINE,
									(short) 2, managedObject.ObjectID(),
									TWGEventRouter.serverIdentifier,
									TWGEventRouter.textErrorOnline,
									TWGEventRouter.LOCALE, textVariables, null,
									1);
							tWGBaseEvent.setTextKeywordAndBundleName(
									KEY_TEXT_ERROR_ONLINE, RESOURCE_BUNDLE);

							TWGEventRouter.enqueueEvent(managedObject,
									tWGBaseEvent);
						}

						break;

					// ...online...
					case 5:
						// Moving to online from state 1 is silent. From any other state the
						// correlator is cleared and, if enabled, an online event is queued.
						if (oldState != 1) {
							// ...get rid of the correlator.
							managedObject.setEventCorrelator(0L);

							if (generateOnline) {
								// ...place the event in the output queue.
								TWGBaseEvent tWGBaseEvent = new TWGBaseEvent(
										"Director",
										TWGEventRouter.EVENT_QUALIFIERS_ONLINE,
										(short) 4, managedObject.ObjectID(),
										TWGEventRouter.serverIdentifier,
										TWGEventRouter.textOnline,
										TWGEventRouter.LOCALE, textVariables,
										null, 1);
								tWGBaseEvent.setTextKeywordAndBundleName(
										KEY_TEXT_ONLINE, RESOURCE_BUNDLE);

								TWGEventRouter.enqueueEvent(managedObject,
										tWGBaseEvent);
							}
						}

						break;

					default:
						if (TWGRas.isTraceENGINE)
							TWGRas
									.debug(
											4L,
											"TWGEventRouter.ManagedObjectListener.managedObjectStateChange"
													+ ": invalid state; managed object = \""
													+ managedObjectName
													+ "\", state = "
													+ newState);

						break;
					}
				} catch (InvalidObjectIDException exception) {
					TWGRas.error(4L, "TWGEventRouter.ManagedObjectListener"
							+ ": exception!", exception);
				}
			} else {
				if (TWGRas.isTraceENGINE)
					TWGRas
							.debug(4L,
									"TWGEventRouter.ManagedObjectListener.managedObjectStateChange"
											+ ": no state change!");
			}

			if (TWGRas.isTraceENGINE)
				TWGRas.exit(4L,
						"TWGEventRouter.ManagedObjectListener.managedObjectStateChange");
		}
	}

	/**
	 * A class to tie a subscriber to the server for delivering events about
	 * published events and managed entity status.
	 * 
	 */
	private static class EventSubscriber implements TWGEventListener,
			CommandCompleteListener {
		private String ipcPath;
		private long cmdCode;
		private Vector initPublishList;

		EventSubscriber(String ipcPath, long eventCmdCode) {
			this.ipcPath = ipcPath;
			this.cmdCode = eventCmdCode;
		}

		Vector getInitPublishList() {
			return initPublishList;
		}

		/**
		 * Each event goes out as an asynchronous command carrying the subscriber's command code.
		 * The reply comes back through CommandComplete, where failures are counted.
		 */
		public void receiveEvent(TWGEventEvent eventEvent) {
			Command cmd = new Command(cmdCode, this);
			cmd.SetDestinationAddress(ipcPath);
			cmd.AttachInputParm(eventEvent.getEvent().toIntelByteBuffer()
					.GetBuffer());
			sendAsynchCommand(cmd);
		}

		public void receivePublishList(Vector vector) {
			initPublishList = vector;
		}

		/**
		 * Uses the same two-parameter layout as handleSubscribe: a zero-terminated class name,
		 * then the serialized element.
		 */
		public void receivePublish(TWGPublish publish) {
			Command cmd = new Command(cmdCode, this);
			cmd.SetDestinationAddress(ipcPath);

			String className = publish.getClass().getName();
			byte[] buffer = new byte[IntelByteBuffer.GetASCIIZLength(className)];
			IntelByteBuffer.WriteASCIIZ(buffer, className, 0);
			cmd.AttachInputParm(buffer);

			cmd.AttachInputParm(publish.toIntelByteBuffer().GetBuffer());
			sendAsynchCommand(cmd);
		}

		public void receiveUnpublish(TWGUnpublish unpublish) {
			Command cmd = new Command(cmdCode, this);
			cmd.SetDestinationAddress(ipcPath);

			String className = unpublish.getClass().getName();
			byte[] buffer = new byte[IntelByteBuffer.GetASCIIZLength(className)];
			IntelByteBuffer.WriteASCIIZ(buffer, className, 0);
			cmd.AttachInputParm(buffer);

			cmd.AttachInputParm(unpublish.toIntelByteBuffer().GetBuffer());
			sendAsynchCommand(cmd);
		}

		/**
		 * A send failure is only logged. It does not reach CommandComplete, so it does not count
		 * toward removing the subscriber.
		 */
		private void sendAsynchCommand(Command cmd) {
			try {
				TWGServerServiceNode.GetServiceNode().SendAsynchCommand(cmd);
			} catch (ServiceNodeException sne) {
				TWGRas.error(4L,
						"TWGEventRouter.EventSubscriber.sendAsynchCommand: exception!", sne);
			} catch (InterruptedException ie) {
				TWGRas.error(4L,
						"TWGEventRouter.EventSubscriber.sendAsynchCommand: exception!", ie);
			}
		}

		/**
		 * Called when an asynchronous notification to this subscriber completes. A zero return
		 * code resets the failure count for the subscriber. Any other code adds one to the count,
		 * and the subscriber is dropped at MAX_FAILED_NOTIFICATION consecutive failures. For
		 * example, with a limit of 3, failures one and two are only counted, and the third (count
		 * 3, not below 3) removes it. One success in between resets the run to zero.
		 */
		public void CommandComplete(Command cmd) {
			// addSubscriber puts the counter before registering the listener; it is gone once the
			// subscriber was removed while other notifications to it were still in flight, and
			// those are not counted.
			Integer count = (Integer) TWGEventRouter.numBadCmdRc.get(ipcPath);
			if (count == null)
				return;
			if (cmd.ReturnCode() == 0) {
				// The put is skipped when the count is already zero.
				if (count.intValue() != 0) {
					TWGEventRouter.numBadCmdRc.put(ipcPath, new Integer(0));
				}
			} else {
				if (TWGRas.isTraceENGINE)
					TWGRas.debug(4L,
												  "TWGEventRouter$EventSubscriber.CommandComplete(): notify " + 
												  cmd.DestinationAddress() + 
												  " rc = " + 
												  Long.toHexString(cmd.ReturnCode()) + 
												  ", removed from subscribers");
				// The debug text reports removal for every failure, but the subscriber is only
				// removed once the count reaches the limit.
				int cnt = count.intValue() + 1;
				if (cnt < MAX_FAILED_NOTIFICATION) {
					TWGEventRouter.numBadCmdRc.put(ipcPath, new Integer(cnt));
				} else {
					TWGEventRouter.removeSubscriber(ipcPath);
				}
			}
		}
	}
}
