/*
 * Registers, withdraws and raises the two database connection events, connection available and
 * connection not available, through the static TWGEventRouter queue. publishEvents builds one
 * publish type per event from the shared family, qualifier arrays, semantic version 1 and the
 * bundle name. unPublishEvents enqueues matching unpublish types with the same family, qualifiers
 * and version, so those three values must stay in step between the two methods. The two event
 * methods build and enqueue a TWGBaseEvent only when TWGEventServer reports state 3; in any other
 * state they log and drop it. getBundleString lazily loads one static MultiLocaleBundle shared by
 * every instance, and the failures the code checks for are logged through TWGRas rather than
 * thrown to the caller.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.alertmgr.TWGBaseEvent;
import com.syrerio.twg.alertmgr.TWGEventServer;
import com.syrerio.twg.alertmgr.TWGPublishDetail;
import com.syrerio.twg.alertmgr.TWGPublishEventType;
import com.syrerio.twg.alertmgr.TWGPublishException;
import com.syrerio.twg.alertmgr.TWGUnpublishEventType;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.util.Locale;
import java.util.MissingResourceException;

/**
 * TWGDbEvent - Publish and enqueues events for Database Connectivity
 */

public class TWGDbEvent {
	/**
	 * Used both as the message catalog given to each publish type and as the key for loading the
	 * shared bundle in getBundleString.
	 */
	private static final String TWG_DB_INSTALL_BUNDLE_NAME =
		"com.syrerio.twg.engine.dbConfigNLS";
	/**
	 * Static, so one bundle serves all instances; it stays null until the first getBundleString
	 * call loads it.
	 */
	private static MultiLocaleBundle databaseMLB = null;
	/**
	 * Captured once when the class loads and carried by events and publish details, while
	 * getBundleString reads the default locale afresh at each call.
	 */
	private static Locale LOCALE = Locale.getDefault();

	/**
	 * Passed first to every publish, unpublish, detail and event object built here, so changing it
	 * moves all of them to another family.
	 */
	public static final String DATABASE_EVENT_FAMILY = "Director";
	/**
	 * The same qualifier array is used when publishing, unpublishing and raising the event, which
	 * is what ties those calls to one event type.
	 */
	public static final String[] DATABASE_CONNECTION_AVAILABLE_EVENT_QUAL = {
		"Database",
		"Database Connection Available" };
	public static final String[] DATABASE_CONNECTION_NOT_AVAILABLE_EVENT_QUAL =
		{ "Database", "Database Connection Not Available" };
	/**
	 * Supplied as the qualifierList argument of the available publish type, separate from the
	 * semantic qualifiers above.
	 */
	public static String[] databaseConnectionAvailableQual = {
		"DatabaseEvent",
		"DatabaseConnectionAvailableEvent" };
	public static String[] databaseConnectionNotAvailableQual = {
		"DatabaseEvent",
		"DatabaseConnectionNotAvailableEvent" };

	/**
	 * Holds no instance state; it only traces entry and exit when database tracing is on.
	 */
	public TWGDbEvent() {
		if (TWGRas.isTraceDATABASE) {
			TWGRas.entry(2L, "TWGDbEvent.TWGDbEvent - entry");
		}

		if (TWGRas.isTraceDATABASE) {
			TWGRas.exit(2L, "TWGDbEvent.TWGDbEvent - exit");
		}
	} // end TWGDbEvent

	/**
	 *
	 * publishEvents - publish Database connet events 
	 *
	 */
	public void publishEvents() {
		if (TWGRas.isTraceDATABASE) {
			TWGRas.entry(2L, "TWGDbEvent.publishEvent - entry");
		}

		// Signature is:
		//		family, semantic, semanticVersion, qualifierList, msgCatalog, severity

		try {
			// If either constructor throws TWGPublishException, control goes straight to the catch
			// and neither type is enqueued.
			TWGPublishEventType pubConAvailEventType =
				new TWGPublishEventType(
					DATABASE_EVENT_FAMILY,
					DATABASE_CONNECTION_AVAILABLE_EVENT_QUAL,
					1,
					databaseConnectionAvailableQual,
					TWG_DB_INSTALL_BUNDLE_NAME,
					0);

			TWGPublishEventType pubConNotAvailEventType =
				new TWGPublishEventType(
					DATABASE_EVENT_FAMILY,
					DATABASE_CONNECTION_NOT_AVAILABLE_EVENT_QUAL,
					1,
					databaseConnectionNotAvailableQual,
					TWG_DB_INSTALL_BUNDLE_NAME,
					0);

			// Signature is enqueuePublish(TWGPublishEventType)

			boolean eventPublished =
				TWGEventRouter.enqueuePublish(pubConAvailEventType);
			if (!eventPublished) {
				TWGRas.error(
					2L,
					"TWGDbEvent.publishEvent - Unable to Publish Database Events "
						+ "TWGEventRouter.enqueuePublish(pubConAvailEventType) failed");
			}

			// Enqueued even when the first enqueue returned false, so one failed registration does
			// not block the other; each failure is logged on its own.
			eventPublished =
				TWGEventRouter.enqueuePublish(pubConNotAvailEventType);
			if (!eventPublished) {
				TWGRas.error(
					2L,
					"TWGDbEvent.publishEvent - Unable to Publish Database Events "
						+ "TWGEventRouter.enqueuePublish(pubConNotAvailEventType) failed");
			}
		} catch (TWGPublishException pubEx) {
			TWGRas.error(
				2L,
				"TWGDbEvent.publishEvent - Unable to create Publish Database Events TWGPublishEventType"
					+ "failed "
					+ pubEx);
		}

		// Publish detail for both event types
		// Signature is:
		//		family, semantic, semanticVersion, Locale

		@SuppressWarnings("unused")
		TWGPublishDetail connAvailtdetail =
			new TWGPublishDetail(
				DATABASE_EVENT_FAMILY,
				DATABASE_CONNECTION_AVAILABLE_EVENT_QUAL,
				1,
				LOCALE);
		@SuppressWarnings("unused")
		TWGPublishDetail connNotAvttdetail =
			new TWGPublishDetail(
				DATABASE_EVENT_FAMILY,
				DATABASE_CONNECTION_NOT_AVAILABLE_EVENT_QUAL,
				1,
				LOCALE);

		if (TWGRas.isTraceDATABASE) {
			TWGRas.exit(2L, "TWGDbEvent.publishEvent - exit");
		}
	} // end publishEvents

	/**
	 *
	 * unPublishEvents - unPublish Database connect events 
	 *
	 */
	public void unPublishEvents() {

		if (TWGRas.isTraceDATABASE) {
			TWGRas.entry(2L, "TWGDbEvent.unPublishEvent - entry");
		}

		// Signature is:
		//		family, semantic, semanticVersion

		TWGUnpublishEventType pubConAvailEventType =
			new TWGUnpublishEventType(
				DATABASE_EVENT_FAMILY,
				DATABASE_CONNECTION_AVAILABLE_EVENT_QUAL,
				1);

		TWGUnpublishEventType pubConNotAvailEventType =
			new TWGUnpublishEventType(
				DATABASE_EVENT_FAMILY,
				DATABASE_CONNECTION_NOT_AVAILABLE_EVENT_QUAL,
				1);

		// Signature is enqueueUnpublish(TWGUnpublishEventType)

		boolean eventUnpublished =
			TWGEventRouter.enqueueUnpublish(pubConAvailEventType);
		if (!eventUnpublished) {
			TWGRas.error(
				2L,
				"TWGDbEvent.unPublishEvent - Unable to unpublish Database Events "
					+ "TWGEventRouter.enqueueUnpublish(pubConAvailEventType) failed");
		}

		// Attempted regardless of the first result, matching the order used in publishEvents.
		eventUnpublished =
			TWGEventRouter.enqueueUnpublish(pubConNotAvailEventType);
		if (!eventUnpublished) {
			TWGRas.error(
				2L,
				"TWGDbEvent.unPublishEvents - Unable to unpublish Database Events "
					+ "TWGEventRouter.enqueueUnpublish(pubConNotAvailEventType) failed");
		}

		if (TWGRas.isTraceDATABASE) {
			TWGRas.exit(2L, "TWGDbEvent.unPublishEvent - exit");
		}

	} // end unPublishEvents

	/**
	 *
	 * databaseConnectionNotAvailableEvent - enqueue a connection not available
	 * event carrying the given SQL message; only sent while the event server is running
	 *
	 */
	public void databaseConnectionNotAvailableEvent(String sqlMessage) {
		if (TWGRas.isTraceDATABASE) {
			TWGRas.entry(
				2L,
				"TWGDbEvent.databaseConnectionNotAvailableEvent - entry");
		}
		// Any state other than 3 logs the current state and sends nothing; the caller gets no
		// signal beyond the log.
		if (TWGEventServer.getState() != 3) {
			TWGRas.error(
				2L,
				"TWGDbEvent.databaseConnectionActiveEvent Error, event not sent. Event sending is not possible unless the state is SERVER_STATE_RUNNING. "
					+ " - TWGEventServerState: "
					+ TWGEventServer.getState());
		} else {
			try {
				// The event text is the caller's sqlMessage. LocalUniqueID is called for two
				// constructor arguments, and a ServiceNodeException from either call skips the
				// enqueue entirely.
				TWGBaseEvent dbEventConnectNotAvail =
					new TWGBaseEvent(
						DATABASE_EVENT_FAMILY,
						DATABASE_CONNECTION_NOT_AVAILABLE_EVENT_QUAL,
						(short) 1,
						ServiceNode.LocalUniqueID(),
						ServiceNode.LocalUniqueID(),
						sqlMessage,
						LOCALE,
						null,
						null,
						0);
				// Signature is: enqueueEvent(TWGSubscriber, TWGBaseEvent)

				boolean eventEnqueued =
					TWGEventRouter.enqueueEvent(null, dbEventConnectNotAvail);
				if (!eventEnqueued) {
					TWGRas.error(
						2L,
						"TWGDbEvent.databaseConnectionInActiveEvent - Unable to enqueueDatabase - "
							+ " TWGEventRouter.enqueueEvent(null, dbEventConnectNotAvail) failed");
				}
			} catch (ServiceNodeException sNodeEx) {
				TWGRas.error(
					2L,
					"TWGDbEvent.databaseConnectionStatusChangeError - error getting ServiceNode.LocalUniqueID "
						+ sNodeEx);
			}
		}
		if (TWGRas.isTraceDATABASE) {
			TWGRas.exit(
				2L,
				"TWGDbEvent.databaseConnectionNotAvailableEvent - exit");
		}
	} // end databaseConnectionNotAvailableEvent

	/**
	 *
	 * databaseConnectionAvailableEvent - enqueue a connection available event;
	 * only sent while the event server is running
	 *
	 */
	public void databaseConnectionAvailableEvent() {
		if (TWGRas.isTraceDATABASE) {
			TWGRas.entry(
				2L,
				"TWGDbEvent.databaseConnectionAvailableEvent - entry");
		}
		if (TWGEventServer.getState() != 3) {
			TWGRas.error(
				2L,
				"TWGDbEvent.databaseConnectionActiveEvent Error, event not sent. Event sending is not possible unless the state is SERVER_STATE_RUNNING. "
					+ " - TWGEventServerState: "
					+ TWGEventServer.getState());
		} else {
			try {
				// Unlike the not-available event, this one takes its text from the bundle key
				// DatabaseConnectionAvailable and passes 4 and 1 where that one passes 1 and 0.
				TWGBaseEvent dbEventConnectAvail =
					new TWGBaseEvent(
						DATABASE_EVENT_FAMILY,
						DATABASE_CONNECTION_AVAILABLE_EVENT_QUAL,
						(short) 4,
						ServiceNode.LocalUniqueID(),
						ServiceNode.LocalUniqueID(),
						getBundleString("DatabaseConnectionAvailable"),
						LOCALE,
						null,
						null,
						1);
				// Signature is: enqueueEvent(TWGSubscriber, TWGBaseEvent)

				boolean eventEnqueued =
					TWGEventRouter.enqueueEvent(null, dbEventConnectAvail);
				if (!eventEnqueued) {
					TWGRas.error(
						2L,
						"TWGDbEvent.databaseConnectionActiveEvent - Unable to enqueueDatabase -  "
							+ "TWGEventRouter.enqueueEvent(null, dbEventConnectAvail) failed");
				}
			} catch (ServiceNodeException sNodeEx) {
				TWGRas.error(
					2L,
					"TWGDbEvent.databaseConnectionActive - error getting ServiceNode.LocalUniqueID "
						+ sNodeEx);
			}
		}
		if (TWGRas.isTraceDATABASE) {
			TWGRas.exit(
				2L,
				"TWGDbEvent.databaseConnectionAvailableEvent - exit");
		}
	} // end databaseConnectionAvailableEvent

	/**
	 * getBundleString - return the bundle string for this bundle on the default locale
	 * @param bundleKey - the key for the resource info
	 *
	 */
	public String getBundleString(String bundleKey) {
		if (TWGRas.isTraceDATABASE) {
			TWGRas.entry(2L, "TWGDbEvent.getBundleString - entry");
		}

		String nlsString = "";

		// get the shared multi locale bundle on first use
		if (databaseMLB == null) {
			// Loaded on the first call only; later calls and other instances reuse the static
			// reference.
			databaseMLB =
				MultiLocaleBundle.getSharedBundle(TWG_DB_INSTALL_BUNDLE_NAME);
		}

		try {
			// get the shared NLS string from the bundle
			nlsString =
				databaseMLB.getString(Locale.getDefault(), bundleKey);
		} catch (MissingResourceException e) {
			TWGRas.error(
				2L,
				"TWGDbEvent.getBundleString: Missing resource for key "
					+ bundleKey);

		}
		if (TWGRas.isTraceDATABASE) {
			TWGRas.exit(2L, "TWGDbEvent.getBundleString - exit");
		}

		return nlsString;
	}

}
