package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.log.TWGRas;

import java.beans.Beans;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;

/**
 * A persistent, shadowed description of a content info type, naming the
 * handler classes used for its content info objects.
 */

public class TWGContentInfoBeans extends TWGPersistentObject implements TWGShadowedObject, TWGActiveConsoleListener {

    private static final String CLASSNAME = "com.syrerio.twg.engine.TWGContentInfoBeans";

    private static final String SHADOWCLASS = "com.syrerio.twg.engine.TWGConContentInfoBeans";


    /**
     * Unique ID identifying the content info beans.
     */
    private String instance_id;

    /**
     * The sorting weight of this content.
     */
    private int sort_weight;

    /**
     * NLS bundle name that should be used for text that is localizable, such as
     * the menu entry text.
     */
    private String nls_bundle_name;

    /**
     * The text that this Content type should use to identify itself in the menu
     * structure.
     */
    private String menu_label;

    /**
     * The name of the class used for the content info object handler.
     */
    private String ci_object_handler;

    /**
     * The name of the class used for the content info event handler.
     */
    private String ci_event_handler;

    /**
     * The version of the shadow record.
     */
    private long state_version;

    /**
     * A list of all the content info beans.
     */
    private static Hashtable all_content_beans = new Hashtable();

    /**
     * An instance of the content info object handler.
     */
    private TWGContentInfoObjectHandler ci_handler_object;

    /**
     * The list of active consoles which are viewing this content info.
     */
    private LongValueSet act_con_list = new LongValueSet();


    /**
     * Construct a content info beans with the specified information and
     * save it to the persistent store.
     * 
     * @param inst_id The unique ID identifying this content info bean object.
     * @param sort_wt The sorting weight for this object.
     * @param nls_bndl The NLS bundle name to be used for Menu labels, or null.
     * @param menu_lbl The primary menu label for this content info bean type.
     * @param obj_hndlr_name The fully qualified name of the Java class that
     * implements the TWGContentInfoObjectHandler abstract base class.
     * @param evt_hndlr_name The fully qualified name of the Java class that
     * implements the TWGContentInfoEventHandler abstract base class.
     * @throws TWGPersistentObjectSaveException If the ID is already in use or
     * the object could not be saved.
     */
    public TWGContentInfoBeans(String inst_id, int sort_wt, String nls_bndl, String menu_lbl, String obj_hndlr_name, String evt_hndlr_name) throws TWGPersistentObjectSaveException {
        super();
        // An ID already in the static registry is rejected before any field is set or anything is
        // saved, so a duplicate leaves the existing bean untouched.
        if (all_content_beans.containsKey(inst_id)) {
            throw new TWGPersistentObjectSaveException("Duplicate ID error");
        }
        instance_id = inst_id;
        sort_weight = sort_wt;
        nls_bundle_name = nls_bndl;
        menu_label = menu_lbl;
        ci_object_handler = obj_hndlr_name;
        ci_event_handler = evt_hndlr_name;
        ci_handler_object = null;
        // Saving comes before registration, so a failed save throws with this bean left out of
        // all_content_beans and no listener added.
        save();
        all_content_beans.put(inst_id, this);
        // getObjectHandler() also fills ci_handler_object, which is why the next line can use the
        // field directly; a handler that cannot be loaded skips initialization silently.
        if (getObjectHandler() != null) {
            try {
                // The handler is initialized with ObjectID() here, while the restore path uses
                // PersistID().
                ci_handler_object.initializeContent(ObjectID());
            } catch (InvalidObjectIDException ioidx) {
            }
        }
        // The listener lets a removed console be taken off act_con_list through
        // activeConsoleChanged.
        TWGActiveConsole.addListener(this);
        // The shadow version is bumped last, after the registry and listener are in place.
        UpdateShadowVersion();
    }


    /**
     * Construct a default content info beans.
     */
    public TWGContentInfoBeans() {
        super();
        // A default-constructed bean is not registered and has no listener; restoreData fills the
        // fields and registers it.
        instance_id = null;
        sort_weight = 0;
        nls_bundle_name = null;
        menu_label = null;
        ci_object_handler = null;
        ci_event_handler = null;
        ci_handler_object = null;
    }


    /**
     * Delete this <code>TWGContentInfoBeans</code> instance.
     * Frees up all of its resources, removes it from the
     * persistent store, and adjusts all relationships accordingly.
     */
    public void Delete() {
        // Removal from the registry happens before super.Delete() so the ID can be reused by a new
        // bean.
        all_content_beans.remove(instance_id);
        TWGActiveConsole.removeListener(this);
        // Dropping the cached handler means any later getObjectHandler() call would try to load a
        // class from a null name.
        ci_object_handler = null;
        ci_event_handler = null;
        ci_handler_object = null;
        super.Delete();
    }


    /**
     * Get the <code>TWGContentInfoBeans</code> object with the specified ID.
     * 
     * @param inst_id The ID of the <code>TWGContentInfoBeans</code> object to
     *            find.
     * @return The <code>TWGContentInfoBeans</code> object, or null if it could
     *         not be found.
     */
    public static TWGContentInfoBeans getContentInfoBeans(String inst_id) {
        // Returns null for an unknown ID; the cast holds because only this class puts values in
        // the registry.
        return (TWGContentInfoBeans) all_content_beans.get(inst_id);
    }



    // Primary Record Layout
    //
    // 0 length of TWGContentInfoBeans header
    // 4 offset to instance ID
    // 8 sorting weight
    // 12 offset to NLS bundle name (0 if none)
    // 16 offset to menu label
    // 20 offset to content info object handler class name
    // 24 offset to content info event handler class name
    // 28 TWGContentInfoBeans following variable-length data
    //
    // Offset 4:
    // X compound Unicode instance ID
    //
    // Offset 12: (if present)
    // X compound Unicode nls_bundle_name
    //
    // Offset 16:
    // X compound Unicode menu label
    //
    // Offset 20:
    // X compound Unicode ci_object_handler
    //
    // Offset 24:
    // X compound Unicode ci_event_handler
    // 

    /**
     * Primary Persistent Record Header Layout, offset 0.
     */
    private final static int PREC_HDRLEN_OFF = 0;

    /**
     * Primary Persistent Record Header Layout, offset 4.
     */
    private final static int PREC_OFFINSTID_OFF = 4;

    /**
     * Primary Persistent Record Header Layout, offset 8.
     */
    private final static int PREC_SORTWEIGHT_OFF = 8;

    /**
     * Primary Persistent Record Header Layout, offset 12.
     */
    private final static int PREC_OFFNLSBUND_OFF = 12;

    /**
     * Primary Persistent Record Header Layout, offset 16.
     */
    private final static int PREC_OFFMENULBL_OFF = 16;

    /**
     * Primary Persistent Record Header Layout, offset 20.
     */
    private final static int PREC_OFFOBJHDLNAME_OFF = 20;

    /**
     * Primary Persistent Record Header Layout, offset 24.
     */
    private final static int PREC_OFFEVTHDLNAME_OFF = 24;

    /**
     * Primary Persistent Record Header Layout, length of fixed length part.
     */
    private final static int PREC_HDRLEN = 28;


    /**
     * Dump the TWGContentInfoBeans object state to a persistent byte array
     * 
     * @param dictionary The dictionary in which to place the persistent object
     *            byte arrays.
     */
    protected void saveData(TWGPersistentObjectDictionary dictionary) throws TWGPersistentObjectSaveException {
        super.saveData(dictionary);

        // Length is the 28-byte fixed header plus each compound Unicode string; the NLS bundle
        // adds bytes only when present.
        int len = PREC_HDRLEN + IntelByteBuffer.GetCompUnicodeLength(instance_id);
        len += IntelByteBuffer.GetCompUnicodeLength(menu_label);
        len += IntelByteBuffer.GetCompUnicodeLength(ci_object_handler);
        len += IntelByteBuffer.GetCompUnicodeLength(ci_event_handler);
        if (nls_bundle_name != null) {
            len += IntelByteBuffer.GetCompUnicodeLength(nls_bundle_name);
        }

        byte[] buf = new byte[len];

        // Variable data starts right after the fixed header, so the first string offset written is
        // 28.
        int off = PREC_HDRLEN;
        // The header length is stored so a reader can find where the variable part begins.
        IntelByteBuffer.WriteLONG(buf, PREC_HDRLEN, PREC_HDRLEN_OFF);

        IntelByteBuffer.WriteLONG(buf, off, PREC_OFFINSTID_OFF);
        off = IntelByteBuffer.WriteCompUnicode(buf, instance_id, off);

        // Sort weight is stored by value, not as an offset, so it does not move off.
        IntelByteBuffer.WriteLONG(buf, sort_weight, PREC_SORTWEIGHT_OFF);

        // A zero offset marks a missing bundle name; zero is never a real string offset because
        // strings start at 28.
        if (nls_bundle_name != null) {
            IntelByteBuffer.WriteLONG(buf, off, PREC_OFFNLSBUND_OFF);
            // Each WriteCompUnicode returns the next free offset, so the string order here fixes
            // the layout and must match the length sum above.
            off = IntelByteBuffer.WriteCompUnicode(buf, nls_bundle_name, off);
        } else {
            IntelByteBuffer.WriteLONG(buf, 0, PREC_OFFNLSBUND_OFF);
        }

        IntelByteBuffer.WriteLONG(buf, off, PREC_OFFMENULBL_OFF);
        off = IntelByteBuffer.WriteCompUnicode(buf, menu_label, off);

        IntelByteBuffer.WriteLONG(buf, off, PREC_OFFOBJHDLNAME_OFF);
        off = IntelByteBuffer.WriteCompUnicode(buf, ci_object_handler, off);

        IntelByteBuffer.WriteLONG(buf, off, PREC_OFFEVTHDLNAME_OFF);
        off = IntelByteBuffer.WriteCompUnicode(buf, ci_event_handler, off);

        // The record is stored under this class's name so that each class level in the persistent
        // hierarchy keeps its own entry.
        dictionary.put(CLASSNAME, buf);
    }


    /**
     * Retrieve the TWGContentInfoBeans object state from a persistent byte
     * array.
     * 
     * @param dictionary The dictionary from which to retrieve the persistent
     *            object byte arrays.
     * @param resolveObjectReferences A boolean indicating whether the
     *            object should resolve its references to any peer objects.
     */
    protected void restoreData(TWGPersistentObjectDictionary dictionary, boolean resolveObjectReferences) throws TWGPersistentObjectRestoreException {
        super.restoreData(dictionary, resolveObjectReferences);

        // Restore runs in two passes: the first reads fields, the second (resolveObjectReferences
        // true) wires up the handler and listener once peers exist.
        if (!resolveObjectReferences) {
            byte buf[] = dictionary.get(CLASSNAME);
            if (buf == null) {
                throw new TWGPersistentObjectRestoreException("no data");
            }

            int off = IntelByteBuffer.ReadLONG(buf, PREC_OFFINSTID_OFF);
            instance_id = IntelByteBuffer.ReadCompUnicode(buf, off);

            sort_weight = IntelByteBuffer.ReadLONG(buf, PREC_SORTWEIGHT_OFF);

            off = IntelByteBuffer.ReadLONG(buf, PREC_OFFNLSBUND_OFF);
            // Any offset of zero or below is read as no bundle, matching the 0 written by
            // saveData.
            if (off > 0) {
                nls_bundle_name = IntelByteBuffer.ReadCompUnicode(buf, off);
            } else {
                nls_bundle_name = null;
            }

            off = IntelByteBuffer.ReadLONG(buf, PREC_OFFMENULBL_OFF);
            menu_label = IntelByteBuffer.ReadCompUnicode(buf, off);

            off = IntelByteBuffer.ReadLONG(buf, PREC_OFFOBJHDLNAME_OFF);
            ci_object_handler = IntelByteBuffer.ReadCompUnicode(buf, off);

            off = IntelByteBuffer.ReadLONG(buf, PREC_OFFEVTHDLNAME_OFF);
            ci_event_handler = IntelByteBuffer.ReadCompUnicode(buf, off);

            // A restored bean replaces any registry entry with the same ID, with no duplicate
            // check.
            all_content_beans.put(instance_id, this);
            UpdateShadowVersion();
        } else {
            if (getObjectHandler() != null) {
                try {
                    // The handler is initialized only in the second pass, after all objects have
                    // been restored.
                    ci_handler_object.initializeContent(PersistID());
                } catch (InvalidObjectIDException ioidx) {
                }
            }
            TWGActiveConsole.addListener(this);
        }
    }


    /**
     * Update the shadow version.
     * This method should be called when the state of
     * an object changes in a way that should be
     * reflected in the con_* shadow table representation
     * of the object data.
     */
    public void UpdateShadowVersion() {
        // Any change that should reach console shadow tables must call this so that the shadow
        // version moves forward.
        state_version = TWGActiveConsole.nextShadowVersion();
    }


    /**
     * Get the shadow version of the object, used for synchronising
     * and updating the con_* tables for the object.
     * 
     * @return The shadow version number.
     */
    public long GetShadowVersion() {
        return state_version;
    }


    /**
     * Return the name of the console shadow class that represents this
     * object's data.
     * 
     * @return A <code>String</code> containing the shadow class name.
     * @see TWGShadowedObject
     */
    public String GetConShadowClass() {
        return SHADOWCLASS;
    }


    // Shadow Record Layout:
    //
    // 0  length of shadow record header
    // 4  offset to instance ID
    // 8  sorting weight
    // 12 offset to menu label
    // 16 offset to content info object handler class name
    // 20 offset to content info event handler class name
    // 24 start of variable length data
    //
    // Offset 4:
    // X compound Unicode instance ID
    //
    // Offset 12:
    // X compound Unicode menu label
    //
    // Offset 16:
    // X compound Unicode ci_object_handler
    //
    // Offset 20:
    // X compound Unicode ci_event_handler
    // 

    /**
     * Shadow Record Header Layout, offset 0.
     */
    private final static int SREC_HDRLEN_OFF = 0;

    /**
     * Shadow Record Header Layout, offset 4.
     */
    private final static int SREC_OFFINSTID_OFF = 4;

    /**
     * Shadow Record Header Layout, offset 8.
     */
    private final static int SREC_SORTWEIGHT_OFF = 8;

    /**
     * Shadow Record Header Layout, offset 12.
     */
    private final static int SREC_OFFMENULBL_OFF = 12;

    /**
     * Shadow Record Header Layout, offset 16.
     */
    private final static int SREC_OFFOBJHDLNAME_OFF = 16;

    /**
     * Shadow Record Header Layout, offset 20.
     */
    private final static int SREC_OFFEVTHDLNAME_OFF = 20;

    /**
     * Shadow Record Header Layout, length of fixed part.
     */
    private final static int SREC_HDRLEN = 24;


    /**
     * Return a byte array that represents this objects
     * data for use in transmitting to the Console.
     * 
     * @param locale The locale to use for text-based information retrieved from
     *            peer objects or properties.
     * @return The byte array containing the object's shadow record.
     * @see TWGShadowedObject
     */
    public byte[] GetShadowRecord(Locale locale) {
        // The shadow record carries the menu label localized for the requesting console, not the
        // raw key.
        String mtext = getMenuLabel(locale);

        // The shadow header is 24 bytes and, unlike the persistent record, has no bundle-name
        // slot.
        int len = SREC_HDRLEN + IntelByteBuffer.GetCompUnicodeLength(instance_id);
        len += IntelByteBuffer.GetCompUnicodeLength(mtext);
        len += IntelByteBuffer.GetCompUnicodeLength(ci_object_handler);
        len += IntelByteBuffer.GetCompUnicodeLength(ci_event_handler);

        byte[] buf = new byte[len];
        int off = SREC_HDRLEN;

        // The field order here must match the shadow layout read by the console class SHADOWCLASS.
        IntelByteBuffer.WriteLONG(buf, SREC_HDRLEN, SREC_HDRLEN_OFF);
        IntelByteBuffer.WriteLONG(buf, off, SREC_OFFINSTID_OFF);
        off = IntelByteBuffer.WriteCompUnicode(buf, instance_id, off);
        IntelByteBuffer.WriteLONG(buf, sort_weight, SREC_SORTWEIGHT_OFF);

        IntelByteBuffer.WriteLONG(buf, off, SREC_OFFMENULBL_OFF);
        off = IntelByteBuffer.WriteCompUnicode(buf, mtext, off);

        IntelByteBuffer.WriteLONG(buf, off, SREC_OFFOBJHDLNAME_OFF);
        off = IntelByteBuffer.WriteCompUnicode(buf, ci_object_handler, off);

        IntelByteBuffer.WriteLONG(buf, off, SREC_OFFEVTHDLNAME_OFF);
        off = IntelByteBuffer.WriteCompUnicode(buf, ci_event_handler, off);

        return buf;
    }


    /**
     * Get the localized menu label that should be used when this
     * content info beans type is added to a menu.
     * 
     * @param loc The locale for which the name is to be localized.
     * @return A <code>String</code> containing the localized label.
     */
    public String getMenuLabel(Locale loc) {
        // The menu label is used as the lookup key in the bundle; if no bundle is set or the key
        // is missing, the raw label is returned.
        if (nls_bundle_name != null) {
            try {
                MultiLocaleBundle mlb = MultiLocaleBundle.getSharedBundle(nls_bundle_name);
                return mlb.getString(loc, menu_label);
            } catch (MissingResourceException mrx) {
            }
        }
        return menu_label;
    }


    /**
     * Set the menu label that should be used when this
     * content info beans type is added to a menu.
     * 
     * @param menu_lbl The new non-localized menu label.
     */
    public void setMenuLabel(String menu_lbl) {
        menu_label = menu_lbl;
        UpdateShadowVersion();
        // Changes to the label or handlers mark the object for saving, so the persistent record
        // stays in step with the shadow.
        setSaveRequired();
    }


    /**
     * Set the primary content handler class name, and the event handler class
     * name that should be used by all content info objects that are instances
     * of this beans type.
     * 
     * @param obj_hndlr The fully qualified Java class name of the primary
     *            content handler for this info type.
     * @param evt_hndlr The fully qualified Java class name of the primary
     *            content event handler for this info type.
     */
    public synchronized void setContentHandlers(String obj_hndlr, String evt_hndlr) {
        // The cached ci_handler_object is replaced here: while views are open the old handler is
        // deactivated, and the named handler class is loaded, initialized and activated.
        if (ci_handler_object != null && isViewActive()) {
            ci_handler_object.activateContentInfo(false);
        }
        ci_object_handler = obj_hndlr;
        ci_handler_object = null;
        if (getObjectHandler() != null) {
            try {
                ci_handler_object.initializeContent(PersistID());
            } catch (InvalidObjectIDException ioidx) {
            }
            if (isViewActive()) {
                ci_handler_object.activateContentInfo(true);
            }
        }
        ci_event_handler = evt_hndlr;
        UpdateShadowVersion();
        setSaveRequired();
    }


    /**
     * Set the name of the nls resource bundle that should be used to translate
     * the menu_label.
     * 
     * @param bndl The fully qualified Java class name of the resource bundle
     *            that should be used to translate the menu label.
     */
    public void setNLSBundle(String bndl) {
        // Null-safe comparison: the version and save flag change only when the bundle name really
        // differs.
        if (nls_bundle_name == null ? bndl != null : !nls_bundle_name.equals(bndl)) {
            nls_bundle_name = bndl;
            UpdateShadowVersion();
            setSaveRequired();
        }
    }


    /**
     * Get the content handler class name for content info objects that are
     * instances of this beans type.
     * 
     * @return The fully qualified Java class name of the primary content
     *         handler class name.
     */
    public String getContentInfoObjectHandler() {
        return ci_object_handler;
    }


    /**
     * Get the content event handler class name for content info objects that
     * are instances of this beans type.
     * 
     * @return The fully qualified Java class name of the primary content event
     *         handler class name.
     */
    public String getContentInfoEventHandler() {
        return ci_event_handler;
    }


    /**
     * Get the sorting weight for content info objects that
     * are instances of this beans type.
     * 
     * @return An <code>int</code> of the sort weight.
     */
    public int getSortingWeight() {
        return sort_weight;
    }


    /**
     * Add the specified console to the list of active consoles views
     * for this content info. When the first console is added, the content
     * info object handler is activated.
     * 
     * @param act_con An active console object ID.
     */
    public synchronized void addConsoleToViewList(long act_con) {
        // Activation is checked before insertion, so only a change from zero to one viewing
        // console activates the handler.
        boolean activate = !isViewActive();
        // Inserting a console that is already present does not count twice, because act_con_list
        // is a set.
        act_con_list.InsertValue(act_con);
        if (activate) {
            TWGContentInfoObjectHandler hndlr = getObjectHandler();
            if (hndlr != null) {
                hndlr.activateContentInfo(true);
            }
        }
    }


    /**
     * Remove the specified console from the list of active consoles views
     * for this content info. When the last console is removed, the content
     * info object handler is deactivated.
     * 
     * @param act_con An active console object ID.
     */
    public synchronized void removeConsoleFromViewList(long act_con) {
        // Deactivation happens only when a value was actually removed and the list became empty,
        // so removing an unknown console does nothing.
        if (act_con_list.RemoveValue(act_con)) {
            if (!isViewActive()) {
                TWGContentInfoObjectHandler hndlr = getObjectHandler();
                if (hndlr != null) {
                    hndlr.activateContentInfo(false);
                }
            }
        }
    }


    /**
     * Determine if there are currently any opened content info views on
     * any consoles.
     * 
     * @return Returns <b>true</b> if any consoles are viewing the
     *         specified content type, or <b>false</b> if not.
     */
    public synchronized boolean isViewActive() {
        return (act_con_list.Length() > 0);
    }


    /**
     * When an active console is removed from the model, we should remove
     * it from the list of active consoles in act_con_list.
     * 
     * @param console The console object whose state has changed.
     * @param state The new state of a tracked active console object.
     * @see TWGActiveConsoleListener#activeConsoleChanged(TWGActiveConsole, int)
     */
    public void activeConsoleChanged(TWGActiveConsole console, int state) {
        // state 2: the console has been removed
        if (state == 2) {
            // A console whose object ID is invalid is skipped silently.
            try {
                long act_con = console.ObjectID();
                removeConsoleFromViewList(act_con);
            } catch (InvalidObjectIDException ioidx) {
            }
        }
    }


    /**
     * Get an instance of the content info object handler associated with
     * this content info beans type.
     * 
     * @return The handler, or null if the handler is not valid.
     */
    private TWGContentInfoObjectHandler getObjectHandler() {
        // The handler is created lazily once and cached; a failed load or a class of the wrong
        // type leaves the field null, so the next call tries again.
        if (ci_handler_object == null) {
            try {
                Class obj = Class.forName(ci_object_handler);
                ClassLoader cl = obj.getClassLoader();
                // Using the class's own loader lets Beans.instantiate find a handler class outside
                // this class's loader.
                Object handler = Beans.instantiate(cl, ci_object_handler);
                // An object that is not a TWGContentInfoObjectHandler is dropped without any log
                // entry.
                if (handler instanceof TWGContentInfoObjectHandler) {
                    ci_handler_object = (TWGContentInfoObjectHandler) handler;
                }
            } catch (ClassNotFoundException cnfe) {
                TWGRas.error(4L, "TWGContentInfoBeans.getObjectHandler(), Class not found exception");
            } catch (IOException ioe) {
                TWGRas.error(4L, "TWGContentInfoBeans.getObjectHandler(), IO exception");
            }
        }
        return ci_handler_object;
    }



    // ************************************************************************************
    // Console Content Info Beans Command handlers 
    // ************************************************************************************

    /**
     * Handle the activate/deactivate Console Content Info command.
     * This command is issued from the Console whenever a content view
     * is opened or closed for a particular content info for a particular
     * console.
     * 
     * @param cmd The command to process.
     * @see TWGContentInfoBeans
     * @see TWGActiveConsole
     */

    public static void handleActDeactContentInfoCmd(Command cmd)
    {
        // Return code 2 signals a malformed command or an unknown bean; 0 signals success.
        if (cmd.NumInputParms() < 1) {
            cmd.SetReturnCode(2L);
            return;
        }
        boolean activate = false;
        long bean_id;
        long act_con;
        try {
            // Parameter layout: 8-byte bean OID, 8-byte console OID, then a 4-byte flag where any
            // non-zero value means activate.
            IntelByteBuffer iBB = new IntelByteBuffer(cmd.InputParm(0));
            bean_id = iBB.ReadLong64();
            act_con = iBB.ReadLong64();
            int temp = iBB.ReadLONG();
            if (temp != 0) {
                activate = true;
            }
        } catch (ArrayIndexOutOfBoundsException oobx) {
            cmd.SetReturnCode(2L);
            return;
        }
        TWGObject o = TWGObject.FindObject(bean_id);
        if (o instanceof TWGContentInfoBeans) {
            if (activate) {
                ((TWGContentInfoBeans) o).addConsoleToViewList(act_con);
            } else {
                ((TWGContentInfoBeans) o).removeConsoleFromViewList(act_con);
            }
            // Success is returned even when the bean has no handler.
            cmd.SetReturnCode(0L);
        } else {
            cmd.SetReturnCode(2L);
        }
    }


    /**
     * Handle the View Content Info command.
     * This command is issued from the Console when a request is made
     * to retrieve the content information for a particular content info
     * beans type, and a particular modeling object ID.
     * 
     * @param cmd The command to process.
     * @see TWGContentInfoBeans
     * @see TWGContentInfoObjectHandler
     */
    public static void handleGetContentInfoCmd(Command cmd) {
        if (cmd.NumInputParms() < 1) {
            cmd.SetReturnCode(2L);
            return;
        }
        long bean_id;
        long oid;
        try {
            // Parameter layout: 8-byte bean OID followed by the 8-byte modeling object OID.
            IntelByteBuffer iBB = new IntelByteBuffer(cmd.InputParm(0));
            bean_id = iBB.ReadLong64();
            oid = iBB.ReadLong64();
        } catch (ArrayIndexOutOfBoundsException oobx) {
            cmd.SetReturnCode(2L);
            return;
        }
        TWGObject o = TWGObject.FindObject(bean_id);
        if (o instanceof TWGContentInfoBeans) {
            TWGContentInfoObjectHandler hndlr = ((TWGContentInfoBeans) o).getObjectHandler();
            if (hndlr != null) {
                hndlr.getContentInfo(oid);
            }
            // Return code 0 means only that the bean was found; getContentInfo returns nothing to
            // report.
            cmd.SetReturnCode(0L);
        } else {
            cmd.SetReturnCode(2L);
        }
    }


    /**
     * Handle the Update Content Info command.
     * This command is issued from the Console when a request is made
     * to update the content information for a particular content info
     * beans type.
     * <p>
     * The instance ID of the content beans are used to
     * identify the object handler instance to deliver this command to.
     * 
     * @param cmd The command to process.
     * @see TWGContentInfoBeans
     * @see TWGContentInfoObjectHandler
     */
    public static void handleUpdateContentInfoCmd(Command cmd) {
        if (cmd.NumInputParms() < 1) {
            cmd.SetReturnCode(2L);
            return;
        }
        String inst_id;
        try {
            IntelByteBuffer iBB = new IntelByteBuffer(cmd.InputParm(0));
            // This command finds the bean by its string instance ID, not by its object ID as the
            // other two commands do.
            inst_id = iBB.ReadCompUnicode();
        } catch (ArrayIndexOutOfBoundsException oobx) {
            cmd.SetReturnCode(2L);
            return;
        }
        TWGContentInfoBeans cib = getContentInfoBeans(inst_id);
        if (cib != null) {
            TWGContentInfoObjectHandler hndlr = cib.getObjectHandler();
            if (hndlr != null) {
                hndlr.updateContentInfo();
            }
            cmd.SetReturnCode(0L);
        } else {
            cmd.SetReturnCode(2L);
        }
    }

}
