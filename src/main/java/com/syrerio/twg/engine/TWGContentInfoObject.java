package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.MultiLocaleBundle;

import java.util.Locale;
import java.util.MissingResourceException;

/**
 * A content info object: a named, shadowed piece of content information
 * associated with a set of modeling objects and a content info beans type.
 */
public class TWGContentInfoObject extends TWGObject implements TWGShadowedObject {

    private static final String SHADOWCLASS = "com.syrerio.twg.engine.TWGConContentInfoObject";

    private static final String engineBundleName = "com.syrerio.twg.engine.EngineNLS";

    /**
     * This bit in attrib_flags marks the primary content info; the other bits are unused by this
     * class.
     */
    public static final int CIO_PRIMARY_INFO_OBJ_BIT = 0x01;

    /**
     * The name of the content info, used in pop-up menus, etc.
     */
    protected String ci_name;

    /**
     * The NLS bundle name that should be used for a localized ci_name,
     * or null if no NLS bundle should be used for content info object names.
     */
    protected String nls_bundle_name;

    /**
     * The operational state of the content info object.
     */
    protected int state;

    /**
     * The list of modeling objects that are associated with this content info
     * object.
     */
    private LongValueSet assoc_object_ids;

    /**
     * The object ID of the bean instance that represents the content info object
     * information.
     */
    private long ci_bean_oid;

    /**
     * The Object ID of the corresponding TWGImageSet object that
     * should be used with this content info object.
     * May be -1 if no image set is specified.
     */
    private int image_set_oid;

    /**
     * Flags that represent various attributes for the Content Info Object.
     */
    protected int attrib_flags;

    /**
     * The version of the shadow record.
     */
    private long state_version;

    /**
     * A set of all content info objects.
     */
    private static LongValueSet all_cio = new LongValueSet();


    // Default image set for content info objects when no other image set
    // is specified.

    private static final String[] DEF_CIOBJECT_IMGS = {
        "/com/syrerio/twg/engine/images/defcio16.gif",
        "/com/syrerio/twg/engine/images/defcio32.gif",
    };


    /**
     * Create a new TWGContentInfoObject object, using the default
     * content info object image set (/DEF_CIOBJECT_IMGS/).
     * This constructor does not set this object as the primary information
     * object for any of its associated objects.
     * 
     * @param name A language-independent id of the type of information being
     *            represented.
     * @param name_rb If not null, then this is a fully qualified name of a
     *            Java resource bundle which should be used to find a localized
     *            version of informational name.
     * @param bean_id The object ID of the content info bean object that
     *            represents this content info object.
     * @param assoc_ids A set of all of the modeling object IDs that have this
     *            content info object associated with it.
     * @throws InvalidObjectIDException
     */
    public TWGContentInfoObject(String name, String name_rb, long bean_id, LongValueSet assoc_ids) throws InvalidObjectIDException {
        this(name, name_rb, bean_id, assoc_ids, false);
    }


    /**
     * Create a new TWGContentInfoObject object, using the default
     * content info object image set (/DEF_CIOBJECT_IMGS/).
     * 
     * @param name A language-independent id of the type of information being
     *            represented.
     * @param name_rb If not null, then this is a fully qualified name of a
     *            Java resource bundle which should be used to find a localized
     *            version of informational name.
     * @param bean_id The object ID of the content info bean object that
     *            represents this content info object.
     * @param assoc_ids A set of all of the modeling object IDs that have this
     *            content info object associated with it.
     * @param primary A boolean which if true marks this content info as the
     *            primary information for each of the associated objects.
     * @throws InvalidObjectIDException
     */
    public TWGContentInfoObject(String name, String name_rb, long bean_id, LongValueSet assoc_ids, boolean primary) throws InvalidObjectIDException {
        super();
        ci_name = name;
        nls_bundle_name = name_rb;
        ci_bean_oid = bean_id;
        // The caller's set is copied, so later changes the caller makes to assoc_ids do not reach
        // this object.
        assoc_object_ids = new LongValueSet(assoc_ids);
        state = 0;
        attrib_flags = 0;
        if (primary) {
            attrib_flags |= CIO_PRIMARY_INFO_OBJ_BIT;
        }
        // -1 stays as the image set if the default image set cannot be saved.
        image_set_oid = -1;
		try {
			TWGImageSet imgset = TWGImageSet.FindImageSet(DEF_CIOBJECT_IMGS, engineBundleName);
			String rb = imgset.getResourceBundle();
			// An existing shared image set with no bundle is given the engine bundle and saved,
			// which affects every user of that image set.
			if (rb == null) {
			    // If the existing imageset doesn't specify a resource bundle
			    // then set it to use the engine resource bundle.
			    imgset.setResourceBundle(engineBundleName);
			    imgset.save();
			}
			image_set_oid = imgset.PersistID();
		} catch (TWGPersistentObjectSaveException tposx) {
			// Ignore
		}           
        // The shadow version is taken last, after all fields are set.
        UpdateShadowVersion();
    }


    /**
     * Delete this <code>TWGContentInfoObject</code> instance.
     * Frees up all of its resources, removes it from the
     * persistent store, and adjusts all relationships accordingly.
     */
    public void Delete() {
        ci_name = null;
        nls_bundle_name = null;
        // After Delete, assoc_object_ids is null; GetShadowRecord tolerates this, but
        // setAssociatedObjectIDs and getAssociatedObjectIDs do not.
        assoc_object_ids = null;
        super.Delete();
    }


    /**
     * Get the Content Information name of this object, using the default
     * locale.
     * The returned value will be a translated value associated with the
     * current locale.
     * 
     * @return A <code>String</code> containing the localized info name.
     */
    public String getName() {
        return getName(Locale.getDefault());
    }


    /**
     * Get the Content Information name of this object, using locale
     * sensitive to the specified locale.
     * The returned value will be a translated value associated with the
     * requested locale.
     * 
     * @param loc The Locale to use for determining the localized name.
     * @return A <code>String</code> containing the localized info name.
     */
    public String getName(Locale loc) {
        if (nls_bundle_name != null) {
            try {
                MultiLocaleBundle mlb = MultiLocaleBundle.getSharedBundle(nls_bundle_name);
                // ci_name is the lookup key; if the key is missing, the raw name is returned.
                return mlb.getString(loc, ci_name);
            } catch (MissingResourceException mrx) {
            }
        }
        return ci_name;
    }


    /**
     * Set the Content Information name for this object, using
     * a non-NLS name.
     * 
     * @param n A <code>String</code> containing the info name.
     */
    public void setName(String n) {
        // Calling this with the same plain name is a no-op; the same name with a bundle still
        // clears the bundle. A null n throws.
        if (n.equals(ci_name) && (nls_bundle_name == null)) {
            return;
        }
        ci_name = n;
        nls_bundle_name = null;
        UpdateShadowVersion();
        TWGActiveConsole.objectUpdated(this);
    }


    /**
     * Set the Content Information for this object using an NLS name and
     * resource bundle.
     * 
     * @param nameid A <code>String</code> containing an NLS lookup key.
     * @param namerb The resource bundle containing the NLS data to be looked
     *            up.
     */
    public void setName(String nameid, String namerb) {
        // Unlike the other setters, this one does not notify active consoles; it only bumps the
        // version.
        if (ci_name.equals(nameid) && (nls_bundle_name != null) && nls_bundle_name.equals(namerb)) {
            return;
        }
        ci_name = nameid;
        nls_bundle_name = namerb;
        UpdateShadowVersion();
    }


    /**
     * Set the <code>TWGImageSet</code> Object ID that should be used
     * with this content information object.
     * 
     * @param oid Object ID of a TWGImageSet.
     */
    public void setImageSet(int oid) {
        if (oid != image_set_oid) {
            image_set_oid = oid;
            UpdateShadowVersion();
            TWGActiveConsole.objectUpdated(this);
        }
    }


    /**
     * Get the <code>TWGImageSet</code> Object ID that should be used
     * with this content information object.
     * 
     * @return Object ID of a TWGImageSet, or -1 if none is set.
     */
    public int getImageSet() {
        return image_set_oid;
    }


    /**
     * Replace the list of associated modeling object IDs.
     * 
     * @param new_assoc_ids A set of new modeling object IDs to be associated
     *            with this content info object.
     */
    public void setAssociatedObjectIDs(LongValueSet new_assoc_ids) {
        // The contents are replaced in place, so the set object itself is kept.
        assoc_object_ids.reset();
        assoc_object_ids.InsertSet(new_assoc_ids);

        UpdateShadowVersion();
        TWGActiveConsole.objectUpdated(this);
    }


    /**
     * Get the list of associated modeling object IDs that this content
     * info object is associated with.
     * 
     * @return A set of the associated modeling object IDs.
     */
    public LongValueSet getAssociatedObjectIDs() {
        // A copy is returned, so changes the caller makes do not bypass the version bump and the
        // console update.
        return new LongValueSet(assoc_object_ids);
    }


    /**
     * Get the Content info Bean Object ID that this content info object
     * represents.
     * 
     * @return A long integer Object ID.
     */
    public long getContentInfoBeanID() {
        return ci_bean_oid;
    }


    /**
     * Set the current state of the object.
     * 
     * @param newstate The new state of the content info object as an integer
     *            opcode.
     */
    public void setState(int newstate) {
        if (newstate != state) {
            state = newstate;
            UpdateShadowVersion();
            TWGActiveConsole.objectUpdated(this);
        }
    }


    /**
     * Get the state integer opcode value for this content info object.
     * 
     * @return The integer opcode.
     */
    public int getState() {
        return state;
    }


    /**
     * If the primary flag is <b>true</b> then this content info object is
     * considered to be the primary information source for all of the
     * modeling objects that the content information object represents.
     * 
     * @param primary The boolean parameter.
     */
    public void setAsPrimaryContentInfo(boolean primary) {
        // The flag is changed and the version bumped even when the value does not change; consoles
        // are not notified.
        if (primary) {
            attrib_flags |= CIO_PRIMARY_INFO_OBJ_BIT;
        } else {
            attrib_flags &= ~CIO_PRIMARY_INFO_OBJ_BIT;
        }
        UpdateShadowVersion();
    }


    /**
     * Determine if this content info object was marked as a primary
     * information object for the modeling objects.
     * 
     * @return Boolean <b>true</b> if it is a primary information object, or
     *         <b>false</b> if not.
     */
    public boolean isPrimaryContentInfo() {
        return (attrib_flags & CIO_PRIMARY_INFO_OBJ_BIT) != 0;
    }


    /**
     * Update the shadow version.
     * This method should be called when the state of
     * an object changes in a way that should be
     * reflected in the con_* shadow table representation
     * of the object data.
     */
    public void UpdateShadowVersion() {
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



    // *******************************************************
    // TWGContentInfoObject Shadow Record Data Format Layout
    // *******************************************************
    //
    // OFFSET 0 = Offset to the main part of the data
    //
    // OFFSET 4 = Offset to Object Name (localized)
    //            variable length Java compound unicode name
    //
    // OFFSET 8 = State - 4 bytes
    //
    // OFFSET 12 = image set in use for this object (4 byte number)
    //
    // OFFSET 16 = attribute flags as a 32 bit unsigned int
    //             (CIO_PRIMARY_INFO_OBJ_BIT)
    //
    // OFFSET 20 = Content Info Bean ID (32 bit long)
    //
    // OFFSET 24 = Offset to a varying number of modeling object Object IDs
    //             stored as a long integer list value set object.
    // 

    /**
     * Shadow Record Offset, Header Length.
     */
    private static final int SREC_HDRLEN_OFF = 0;

    /**
     * Shadow Record Offset, Object Name Offset.
     */
    private static final int SREC_OFFOBJNAME_OFF = 4;

    /**
     * Shadow Record Offset, Content Info Object State.
     */
    private static final int SREC_STATE_OFF = 8;

    /**
     * Shadow Record Offset, Image Set Used.
     */
    private static final int SREC_IMGSET_OFF = 12;

    /**
     * Shadow Record Offset, Attribute Flags.
     */
    private static final int SREC_ATTRIBFLAGS_OFF = 16;

    /**
     * Shadow Record Offset, Content Info Bean OID.
     */
    private static final int SREC_CIBEANID_OFF = 20;

    /**
     * Shadow Record Offset, Object ID List Offset.
     */
    private static final int SREC_OFFOIDLIST_OFF = 24;

    /**
     * Shadow Record Length of Fixed Part.
     */
    private static final int SREC_HDRLEN = 28;


    /**
     * Return a byte array that represents this content info object's data
     * for use in transmitting to the Console.
     * 
     * @param locale The current locale use when getting localized values.
     * @return byte array representing all the data for this object.
     * @see TWGShadowedObject
     */
    public byte[] GetShadowRecord(Locale locale) {
        LongValueSet aoi;
        String n = getName(locale);

        // The name is never null in the record; an empty string is written in its place.
        if (n == null) {
            n = "";
        }
        if (assoc_object_ids == null) {
            aoi = new LongValueSet(0);
        } else {
            aoi = new LongValueSet(assoc_object_ids);
        }

        // For example, a 3-character name adds GetCompUnicodeLength("abc") bytes after the 28-byte
        // header, and the ID set follows right after it.
        int len = SREC_HDRLEN + IntelByteBuffer.GetCompUnicodeLength(n) + IntelByteBuffer.GetLongValueSetLength(aoi);

        byte[] buf = new byte[len];

        int off = SREC_HDRLEN;
        // Offset 0 holds the start of the variable data, which is 28.
        IntelByteBuffer.WriteLONG(buf, off, SREC_HDRLEN_OFF);
        IntelByteBuffer.WriteLONG(buf, off, SREC_OFFOBJNAME_OFF);
        off = IntelByteBuffer.WriteCompUnicode(buf, n, off);
        IntelByteBuffer.WriteLONG(buf, state, SREC_STATE_OFF);
        IntelByteBuffer.WriteLONG(buf, image_set_oid, SREC_IMGSET_OFF);
        IntelByteBuffer.WriteLONG(buf, attrib_flags, SREC_ATTRIBFLAGS_OFF);
        // The bean OID is cut to 32 bits to fit its 4-byte slot, so larger values lose their high
        // bits.
        IntelByteBuffer.WriteLONG(buf, (int) ci_bean_oid, SREC_CIBEANID_OFF);
        IntelByteBuffer.WriteLONG(buf, off, SREC_OFFOIDLIST_OFF);
        // The ID set is written last, at the offset recorded in the header.
        off = IntelByteBuffer.WriteLongValueSet(buf, aoi, off);

        return buf;
    }

}
