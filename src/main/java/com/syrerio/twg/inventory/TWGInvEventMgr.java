/*
 * Defines the inventory event types as three-part qualifier arrays, registers them with the event
 * router, and builds and routes inventory events. publishInventoryEventTypes registers every type
 * through publishInventoryEvent. The row and collection send methods pack their substitution
 * strings and a template key, then all go through sendInventoryEvent. That method resolves the
 * template text from the shared resource bundle and enqueues the event against the managed object
 * looked up by moid.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.alertmgr.TWGBaseEvent;
import com.syrerio.twg.alertmgr.TWGPublishEventType;
import com.syrerio.twg.alertmgr.TWGPublishException;
import com.syrerio.twg.engine.TWGEventRouter;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.log.TWGRas;

import java.util.Locale;

public class TWGInvEventMgr {
    private static long refreshInterval;

    //--------------- Start of static data and methods -----------------------------------------------------
    private static final String EVENT_QUALIFIERS_INV_SUCCESSFUL[] = {
        "Inventory",
        "Collection",
        "Successful"
    };

    private static final String EVENT_QUALIFIERS_INV_AUTHFAILURE[] = {
        "Inventory",
        "Collection",
        "AuthorizationFailure"
    };

    private static final String EVENT_QUALIFIERS_INV_COMMERROR[] = {
        "Inventory",
        "Collection",
        "CommunicationError"
    };

    private static final String EVENT_QUALIFIERS_INV_HARDWAREFAILURE[] = {
        "Inventory",
        "Collection",
        "HardwareFailure"
    };

    private static final String EVENT_QUALIFIERS_INV_SOFTWAREFAILURE[] = {
        "Inventory",
        "Collection",
        "SoftwareFailure"
    };

    private static final String EVENT_QUALIFIERS_INV_TIMEOUTFAILURE[] = {
        "Inventory",
        "Collection",
        "TimeoutFailure"
    };

    private static final String EVENT_QUALIFIERS_INV_NODATA[] = {
        "Inventory",
        "Collection",
        "NoData"
    };

    private static final String EVENT_QUALIFIERS_INV_GENERALFAILURE[] = {
        "Inventory",
        "Collection",
        "GeneralFailure"
    };

    /**
     * The three row arrays use HardwareMonitor as the middle qualifier, while the eight
     * collection-outcome arrays above use Collection.
     */
    private static final String EVENT_QUALIFIERS_INV_ROWADDED[] = {
        "Inventory",
        "HardwareMonitor",
        "RowAdded"
    };

    private static final String EVENT_QUALIFIERS_INV_ROWREMOVED[] = {
        "Inventory",
        "HardwareMonitor",
        "RowRemoved"
     };

    private static final String EVENT_QUALIFIERS_INV_ROWCHANGED[] = {
        "Inventory",
        "HardwareMonitor",
        "RowChanged"
     };

    private static String INV_EVENT_KEY = "InventoryEvent";

    /**
     * This single bundle name is passed when publishing each event type and is also attached to
     * every sent event; taskResources loads the same bundle in the default locale to turn template
     * keys into text.
     */
    private static final String tableBundle = "com.syrerio.twg.inventory.TWGInvTaskResources";
    private final static int PUBLISH_VERSION = 1;
    private static TWGBaseEvent invEvent   = null;
    private static TWGInvSmartResource taskResources =
        new TWGInvSmartResource(tableBundle, Locale.getDefault());

    /**
     * Registers all eleven qualifier arrays one after another; each call builds and enqueues its
     * own publish request, independent of the others.
     */
    public static void publishInventoryEventTypes() {
        //
        // Define event types for the Inventory Server
        //
        publishInventoryEvent(EVENT_QUALIFIERS_INV_SUCCESSFUL);
        publishInventoryEvent(EVENT_QUALIFIERS_INV_AUTHFAILURE);
        publishInventoryEvent(EVENT_QUALIFIERS_INV_COMMERROR);
        publishInventoryEvent(EVENT_QUALIFIERS_INV_HARDWAREFAILURE);
        publishInventoryEvent(EVENT_QUALIFIERS_INV_SOFTWAREFAILURE);
        publishInventoryEvent(EVENT_QUALIFIERS_INV_TIMEOUTFAILURE);
        publishInventoryEvent(EVENT_QUALIFIERS_INV_NODATA);
        publishInventoryEvent(EVENT_QUALIFIERS_INV_GENERALFAILURE);
        publishInventoryEvent(EVENT_QUALIFIERS_INV_ROWADDED);
        publishInventoryEvent(EVENT_QUALIFIERS_INV_ROWREMOVED);
        publishInventoryEvent(EVENT_QUALIFIERS_INV_ROWCHANGED);
    }

    public static void publishInventoryEvent(String[] qualifiers)
    {
        TWGPublishEventType publish = null;
        try {
            // The qualifiers array is passed as both array arguments, together with the shared
            // bundle and PUBLISH_VERSION (1).
            publish = new TWGPublishEventType("Director", qualifiers, PUBLISH_VERSION,qualifiers,
                                               tableBundle, 0);
        }
        catch(TWGPublishException e) {
            TWGRas.error(16L, "Exception occurred while publishing Inventory Events " +
            "in Inventory Server: "+e);
        }
       TWGEventRouter.enqueuePublish(publish);
    }

    /**
     * Resolves the template key to text through taskResources and builds the event from that text,
     * the substitutions and moid. It then records the raw key and bundle name and the sender, and
     * enqueues the event for the managed object found by moid.
     */
    public static void sendInventoryEvent(int moid, String[] qualifiers, String templatekey, String[] substitutions, String sendername)
    {
        TWGBaseEvent invEvent = new TWGBaseEvent("Director", qualifiers, (short) 4, moid, null, taskResources.getString(templatekey),
                                                 Locale.getDefault(), substitutions, null, 0);

	// The event carries the unresolved key and bundle name as well as the text already resolved in
	// the default locale.
	invEvent.setTextKeywordAndBundleName(templatekey, tableBundle);
	invEvent.setSenderName(sendername);

        // With inventory tracing on, the loop reads substitutions.length, so a null array fails
        // only on this path.
        if (TWGRas.isTraceINVENTORY) {
            TWGRas.debug(16L, "TWGInvEventMgr.SendInventoryEvent: The template key is " + taskResources.getString(templatekey));
            for (int i =0; i<substitutions.length; i++)
            {
              TWGRas.debug(16L, "TWGInvEventMgr.SendInventoryEvent: The substitutions are " + substitutions[i]);
            }
        }

        // The managed object is looked up by id each time an event is sent, not cached.
        TWGEventRouter.enqueueEvent(TWGManagedObject.getManagedObjectByID(moid), invEvent);
    }

    /**
     * Builds three substitutions in a fixed order (table name, first row description, second row
     * description) for the RowChangedText template. new String throws NullPointerException on a
     * null argument, so all three strings must be non-null.
     */
    public static void sendInvRowChangedEvent(int moid, String tablename, String rowdescription1, String rowdescription2, String sendername)
    {
        String template = "RowChangedText";
        String strs[] = new String[3];
        strs[0] = new String(tablename);
        strs[1] = new String(rowdescription1);
        strs[2] = new String(rowdescription2);
        sendInventoryEvent(moid, EVENT_QUALIFIERS_INV_ROWCHANGED, template, strs, sendername);
    }

    /**
     * Same pattern as the row-changed case, with two substitutions (table name, row description)
     * and the RowAddedText template.
     */
    public static void sendInvRowAddedEvent(int moid, String tablename, String rowdescription, String sendername)
    {
        String template = "RowAddedText";
        String strs[] = new String[2];
        strs[0] = new String(tablename);
        strs[1] = new String(rowdescription);
        sendInventoryEvent(moid, EVENT_QUALIFIERS_INV_ROWADDED, template, strs, sendername);
    }

    /**
     * Like sendInvRowAddedEvent, but with the RowRemoved qualifiers and the RowRemovedText
     * template.
     */
    public static void sendInvRowRemovedEvent(int moid, String tablename, String rowdescription, String sendername)
    {
        String template = "RowRemovedText";
        String strs[] = new String[2];
        strs[0] = new String(tablename);
        strs[1] = new String(rowdescription);
        sendInventoryEvent(moid, EVENT_QUALIFIERS_INV_ROWREMOVED, template, strs, sendername);
    }

    /**
     * Maps the collection result code to a qualifier array; the template and substitution are the
     * same for every outcome. For example, status 7 sends TimeoutFailure and status 9 falls to
     * default, sending GeneralFailure.
     */
    public static void sendInvCompleteEvent(int moid, String collectionname, String sendername, int status)
    {
       String qualifiers[] = null;
       // status is the collection result code
       switch (status)
       {
           case 0:
           qualifiers = EVENT_QUALIFIERS_INV_SUCCESSFUL;
           break;
           // Codes 1 and 6 and every unlisted code all map to GeneralFailure.
           case 1:
           qualifiers = EVENT_QUALIFIERS_INV_GENERALFAILURE;
           break;
           case 2:
           qualifiers = EVENT_QUALIFIERS_INV_AUTHFAILURE;
           break;
           case 3:
           qualifiers = EVENT_QUALIFIERS_INV_COMMERROR;
           break;
           case 4:
           qualifiers = EVENT_QUALIFIERS_INV_HARDWAREFAILURE;
           break;
           case 5:
           qualifiers = EVENT_QUALIFIERS_INV_SOFTWAREFAILURE;
          break;
           case 6:
           qualifiers = EVENT_QUALIFIERS_INV_GENERALFAILURE;
           break;
           case 7:
           qualifiers = EVENT_QUALIFIERS_INV_TIMEOUTFAILURE;
           break;
           case 8:
           qualifiers = EVENT_QUALIFIERS_INV_NODATA;
           break;
           default:
           qualifiers = EVENT_QUALIFIERS_INV_GENERALFAILURE;
       }
        // Every outcome uses the CollectionComplete template with the collection name as its only
        // substitution; collectionname must be non-null for new String.
        String template = "CollectionComplete";
        String strs[] = new String[1];
        strs[0] = new String(collectionname);
        sendInventoryEvent(moid, qualifiers, template, strs, sendername);
    }

//--------------- End of static methods and data -----------------------------------------------------

} //TWGInvEventMgr
