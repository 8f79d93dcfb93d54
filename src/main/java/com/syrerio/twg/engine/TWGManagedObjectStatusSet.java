/*
 * Keeps, for each status group and status pair, two sets of entity IDs: a persistent set that is
 * written to the saved record and a non-persistent set that is kept only in memory. Every set is
 * registered in a static map under the key "group/status", and the static set and clear methods
 * work through that map. Those methods validate the pair, find the set (the set methods create it
 * if missing), change one or both member sets, save when the persistent side changed, and notify
 * active consoles. Membership changes are also logged in two 32-slot rings stamped with shadow
 * versions, so GetDeltaShadowRecord can send consoles only the IDs added and removed since a given
 * version.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.TWGLongArray;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * A status set is both a persistent object and a console shadow. Consoles read it as a full or
 * delta record, and the attribute interface exposes it read-only.
 */
public class TWGManagedObjectStatusSet extends TWGPersistentObject
                                implements TWGShadowedObject, TWGDeltaShadow,
                                                  TWGGetSetDescInterface
{
    private final static String CLASSNAME =
               "com.syrerio.twg.engine.TWGManagedObjectStatusSet";
    private final static String SHADOWCLASS =
               "com.syrerio.twg.engine.TWGConManagedObjectStatusSet";
    private final static String NLSBUNDLE = "com.syrerio.twg.engine.EngineNLS";

    /**
     * token_key is group_id + '/' + status_id. The no-arg constructor leaves it null until
     * restoreData fills it in.
     */
    private String group_id;
    private String status_id;
    private String token_key;
    /**
     * saveData never writes assoc_moids, so these memberships are lost across a save and restore.
     * assoc_persist_moids is the only member set written to the record.
     */
    private LongValueSet assoc_moids;
    private LongValueSet assoc_persist_moids;
    /**
     * Stamped from TWGActiveConsole.nextShadowVersion on creation and on each recorded insert or
     * remove. The ring slots are stamped with the same value.
     */
    private long state_version;

    private static final int INSERT_FIFO_LEN = 32;
    /**
     * Ring of recently added IDs, with the version at which each was added kept in the parallel
     * array. insert_fifo_head is the next slot to overwrite, so it holds the oldest entry. Before
     * the ring first wraps that slot is still unused, with version 0.
     */
    private long[] insert_fifo;
    private long[] insert_fifo_ver;
    private int insert_fifo_head;

    private static final int DELETE_FIFO_LEN = 32;
    /**
     * Mirror of the insert ring for removed IDs. It follows the same head rule and uses version 0
     * for empty or cleared slots.
     */
    private long[] delete_fifo;
    private long[] delete_fifo_ver;
    private int delete_fifo_head;
    /**
     * attrib_ids, attrib_types and attrib_labels are parallel arrays. The lookups below use the
     * index of an ID in attrib_ids to pick its type and label.
     */
    private static final String[] attrib_ids = { "status.group_id",
                                          "status.status_id", "status.status_key",
                                          "status.status_set_pers_members",
                                          "status.status_set_nonpers_members" };
    private static final int[] attrib_types = { 0,
                                            0,
                                            0,
                                            3,
                                            3 };
    private static final String[] attrib_labels = { "attrib.lbl.statgrpid",
                                        "attrib.lbl.statusid",
                                        "attrib.lbl.statuskey",
                                        "attrib.lbl.statusmembers.pers",
                                        "attrib.lbl.statusmembers.nonpers" };

    // record field offsets
    private static final int PREC_HDRLEN_OFF = 0;
    /**
     * Byte offsets of the four 4-byte header words in the saved record. Each word holds the
     * position where its field starts, so the header is 16 bytes.
     */
    private static final int PREC_OFFGROUPID_OFF = 4;
    private static final int PREC_OFFSTATUSID_OFF = 8;
    private static final int PREC_OFFASSOCPERSISTMOIDS_OFF = 12;
    private static final int PREC_HDRLEN = 16;

    /**
     * Registry shared by all instances and static methods. The two-argument constructor and
     * restoreData add entries, and Delete removes them. put keeps only the last set stored under a
     * key.
     */
    private static Map all_status_sets = new HashMap();
    private static MultiLocaleBundle nls_bundle =
        MultiLocaleBundle.getSharedBundle(NLSBUNDLE);

    /**
     * Builds an empty, unregistered set with a null token_key, as used before restoreData.
     * restoreData supplies the IDs and registers it.
     */
    public TWGManagedObjectStatusSet( )
    {
        group_id = "";
        status_id = "";
        assoc_moids = new LongValueSet();
        assoc_persist_moids = new LongValueSet();

        insert_fifo = new long[INSERT_FIFO_LEN];
        insert_fifo_ver = new long[INSERT_FIFO_LEN];
        insert_fifo_head = 0;

        delete_fifo = new long[DELETE_FIFO_LEN];
        delete_fifo_ver = new long[DELETE_FIFO_LEN];
        delete_fifo_head = 0;

    }

    /**
     * Builds a set for the pair, registers it at once and stamps a new version. An existing
     * registry entry with the same key is replaced.
     */
    public TWGManagedObjectStatusSet( String grp_id, String stat_id )
    {
        group_id = grp_id;
        status_id = stat_id;
        token_key = group_id + '/' + status_id;
        assoc_moids = new LongValueSet();
        assoc_persist_moids = new LongValueSet();

        insert_fifo = new long[INSERT_FIFO_LEN];
        insert_fifo_ver = new long[INSERT_FIFO_LEN];
        insert_fifo_head = 0;

        delete_fifo = new long[DELETE_FIFO_LEN];
        delete_fifo_ver = new long[DELETE_FIFO_LEN];
        delete_fifo_head = 0;

        all_status_sets.put( token_key, this );
        // we have a new status set - bump the state version
        UpdateShadowVersion();

    }

    /**
     * A set made by the no-arg constructor and never restored has no key, so only the superclass
     * delete runs.
     */
    public void Delete( )
    {
        if (token_key != null)
            all_status_sets.remove(token_key);
        super.Delete();
    }

    // PersistentObject SAVE RECORD FORMAT
    // UINT4 header len
    // UINT4 off to group id
    // UINT4 off to status id
    // UINT4 off to persistent moid list
    // composite unicode group id
    // composite unicode status id
    // ulong persistent moid list

    protected void saveData( TWGPersistentObjectDictionary dictionary )
        throws TWGPersistentObjectSaveException
    {
        // The superclass writes its own part of the dictionary first; this class adds its record
        // under CLASSNAME.
        super.saveData(dictionary);

        // The record length is summed before allocation. For example, a 16-byte header plus the
        // encoded lengths of both IDs plus the encoded persistent set gives the exact buffer size.
        int len = PREC_HDRLEN;

        len += IntelByteBuffer.GetCompUnicodeLength( group_id );
        len += IntelByteBuffer.GetCompUnicodeLength( status_id );

        len += IntelByteBuffer.GetLongValueSetLength( assoc_persist_moids );

        byte[] rec = new byte[len];

        int off = PREC_HDRLEN;

        // Each header word receives the current write offset, and then the field is written there.
        // Each Write call returns the offset just past the field, so the fields sit back to back
        // after the 16-byte header.
        IntelByteBuffer.WriteLONG( rec, PREC_HDRLEN, PREC_HDRLEN_OFF );
        IntelByteBuffer.WriteLONG( rec, off, PREC_OFFGROUPID_OFF );
        off = IntelByteBuffer.WriteCompUnicode( rec, group_id, off );
        IntelByteBuffer.WriteLONG( rec, off, PREC_OFFSTATUSID_OFF );
        off = IntelByteBuffer.WriteCompUnicode( rec, status_id, off );
        IntelByteBuffer.WriteLONG( rec, off, PREC_OFFASSOCPERSISTMOIDS_OFF );
        off = IntelByteBuffer.WriteLongValueSet( rec, assoc_persist_moids, off );

        dictionary.put( CLASSNAME, rec );
    }

    protected void restoreData( TWGPersistentObjectDictionary dictionary, boolean resolveObjectReferences )
        throws TWGPersistentObjectRestoreException
    {
        super.restoreData( dictionary, resolveObjectReferences );

        // Decoding and registration run only on the pass without reference resolution. The
        // resolving pass adds nothing here.
        if (!resolveObjectReferences)
        {
            byte [] buf = dictionary.get(CLASSNAME);
            if (buf == null)
                throw new TWGPersistentObjectRestoreException(
                   "no data");

            // Field positions are read from the header words rather than computed, so the reader
            // follows whatever offsets the record holds.
            int off = IntelByteBuffer.ReadLONG( buf, PREC_OFFGROUPID_OFF );
            group_id = IntelByteBuffer.ReadCompUnicode(buf, off);
            off = IntelByteBuffer.ReadLONG( buf, PREC_OFFSTATUSID_OFF );
            status_id = IntelByteBuffer.ReadCompUnicode(buf, off);
            off = IntelByteBuffer.ReadLONG( buf, PREC_OFFASSOCPERSISTMOIDS_OFF);
            assoc_persist_moids = IntelByteBuffer.ReadLongValueSet( buf, off);
            // The key is rebuilt from the decoded IDs. If a set with that key is already
            // registered, the restore fails before registering, so the first set loaded keeps the
            // key.
            token_key = group_id + '/' +status_id;
            if (all_status_sets.get(token_key) != null)
                throw new TWGPersistentObjectRestoreException(
                        "TWGManagedObjectStatusSet - duplicate ID - " + token_key);
            all_status_sets.put(token_key, this);
        }
    }


    /** Associates an entity with a status. */
    public static boolean setManagedObjectStatus( long moid,
                                                  String grp_id,
                                                  String stat_id,
                                                  boolean is_persist )
        throws TWGPersistentObjectSaveException, InvalidObjectIDException
    {
        // did_update means the ID was new to the chosen set. did_add means the entity was in
        // neither set before, which is the only case that goes into the insert ring and to
        // consoles.
        boolean did_update = false;
        boolean do_save = false;
        boolean did_add = false;

        // Pairs that TWGManagedObjectStatusGroup does not define are logged and rejected before
        // any set is created.
        if (!( TWGManagedObjectStatusGroup.isValidStatusDefinition(grp_id, stat_id)) )
        {
            TWGOutput.println("is NOT valid status ID: " + grp_id + "/" + stat_id );
            throw new InvalidObjectIDException("Bad status ID - " + grp_id + "/" + stat_id );
        }

        String tok_key = grp_id + '/' + stat_id;
        // retrieve from memory - do NOT load since create is implicit
        TWGManagedObjectStatusSet ss = 
                (TWGManagedObjectStatusSet)( all_status_sets.get( tok_key ) );

        // Only this path creates sets, and a new set is always saved even when only the
        // non-persistent side changes.
        if (ss == null)
        {
            ss = new TWGManagedObjectStatusSet( grp_id, stat_id );
            do_save = true;
        }

        if (is_persist)
        {
            did_update = ss.assoc_persist_moids.InsertValue( moid );
            if (did_update)
            {
                ss.setSaveRequired();
                do_save = true;
                // Example: if moid 7 is already non-persistent and is now set persistent,
                // did_update is true and the set is saved. did_add stays false because consoles
                // already list 7.
                if (ss.assoc_moids.Find( moid ) < 0)
                    did_add = true;
            }
        }
        else
        {
            // A non-persistent insert never marks the set for saving, because that set is not part
            // of the record.
            did_update = ss.assoc_moids.InsertValue( moid );
            if (did_update)
            {
                if (ss.assoc_persist_moids.Find( moid ) < 0)
                    did_add = true;
            }
        }


        // save now so that a newly created set is also persisted
        if (do_save)
            ss.save();

        if (did_add)
        {
            // insertObjectID runs before the console notification, so the new version and ring
            // entry exist when consoles ask for the delta.
            ss.insertObjectID( moid );
            TWGActiveConsole.objectUpdated(ss);
        }

        return( did_update );

    }

    /** Associates a set of entities with a status. */
    public static boolean setManagedObjectStatus( LongValueSet moids,
                                                  String grp_id,
                                                  String stat_id,
                                                  boolean set_persist,
                                                  boolean set_nonpersist )
        throws TWGPersistentObjectSaveException, InvalidObjectIDException
    {
        boolean did_update = false;
        boolean do_save = false;
        // added_ids collects the IDs that were in neither set before any insert happens. They are
        // checked against both sets here because the inserts below would hide that.
        LongValueSet added_ids = new LongValueSet();

        if (!( TWGManagedObjectStatusGroup.isValidStatusDefinition(grp_id, stat_id)) )
        {
            TWGOutput.println("is NOT valid status ID: " + grp_id + "/" + stat_id );
            throw new InvalidObjectIDException("Bad status ID - " + grp_id + "/" + stat_id );
        }

        String tok_key = grp_id + '/' + stat_id;
        // retrieve from memory - do NOT load since create is implicit
        TWGManagedObjectStatusSet ss = 
                (TWGManagedObjectStatusSet)( all_status_sets.get( tok_key ) );

        if (ss == null)
        {
            ss = new TWGManagedObjectStatusSet( grp_id, stat_id );
            do_save = true;
        }

        // If both flags are false nothing is collected, and the inserts below are skipped too.
        for (int i=0; i < moids.Length(); i++)
        {
            long id = moids.GetValue(i);
            // only IDs not yet in either set count as added
            if ( ( ss.assoc_persist_moids.Find(id) < 0 ) &&
                 ( ss.assoc_moids.Find(id) < 0 ) &&
                 ( set_persist || set_nonpersist ) )
              added_ids.InsertValue(id);
        }

        if (set_persist)
        {
            // did_update is OR-ed across both inserts, so the method returns true if either set
            // gained any ID.
            did_update |= ss.assoc_persist_moids.InsertSet( moids );
            if (did_update)
            {
                ss.setSaveRequired();
                do_save = true;
            }
        }


        if (set_nonpersist)
            did_update |=  ss.assoc_moids.InsertSet( moids );

        // save now so that a newly created set is also persisted
        if (do_save)
            ss.save();

        // Each added ID takes a ring slot and a new version. Adding more than 32 IDs at once
        // overwrites the oldest slots, and GetDeltaShadowRecord then falls back to a full record
        // for older versions.
        if (added_ids.Length() > 0)
        {
            // do this before anyone can ask for it
            // and then update the active consoles
            for (int i=0; i < added_ids.Length(); i++)
            {
                long moid = added_ids.GetValue(i);
                ss.insertObjectID( moid );
            }
            TWGActiveConsole.objectUpdated(ss);
        }


        return( did_update );

    }


    /** Disassociate an entity from a status. */
    public static boolean clearManagedObjectStatus( long moid,
                                                    String grp_id,
                                                    String stat_id,
                                                    boolean is_persist )
        throws TWGPersistentObjectSaveException, InvalidObjectIDException
    {
        // did_delete marks that the entity left both sets. Only then is it recorded as removed and
        // sent to consoles.
        boolean did_update = false;
        boolean do_save = false;
        boolean did_delete = false;

        if (!(TWGManagedObjectStatusGroup.isValidStatusDefinition( grp_id, stat_id )))
            throw new InvalidObjectIDException("Bad status ID - " + grp_id + "/" + stat_id );

        String tok_key = grp_id + '/' + stat_id;
        // retrieve from memory - an unknown set is never created here
        TWGManagedObjectStatusSet ss = 
                (TWGManagedObjectStatusSet)( all_status_sets.get( tok_key ) );

        // An unknown pair has no set to clear, so this returns false without creating one.
        if (ss == null)
            return( false);

        if (is_persist)
        {
            did_update = ss.assoc_persist_moids.RemoveValue( moid );
            if (did_update)
            {
                ss.setSaveRequired();
                do_save = true;
                // Example: moid 7 in both sets, cleared as persistent, leaves the persistent set
                // and is saved. Consoles are not told, because 7 is still non-persistent.
                if (ss.assoc_moids.Find( moid ) < 0)
                    did_delete = true;
            }
        }
        else
        {
            did_update = ss.assoc_moids.RemoveValue( moid );
            if (did_update)
            {
                if (ss.assoc_persist_moids.Find( moid ) < 0)
                    did_delete = true;
            }
        }


        // Here the ring and console update come before the save, which is the reverse of the order
        // in the set methods.
        if (did_delete)
        {
            // do this before anyone can ask for it
            // and then update the active consoles
            ss.removeObjectID( moid );
            TWGActiveConsole.objectUpdated(ss);
        }

        if (do_save)
            ss.save();

        return( did_update );
    }

    /** Disassociate a set of entities from a status. */
    public static boolean clearManagedObjectStatus( LongValueSet moids,
                                                    String grp_id,
                                                    String stat_id,
                                                    boolean set_persist,
                                                    boolean set_nonpersist )
        throws TWGPersistentObjectSaveException, InvalidObjectIDException
    {
        boolean did_update = false;
        boolean do_save = false;
        boolean did_delete = false;
        // deleted_moids gathers the IDs that will leave every set this call touches, worked out
        // before any removal.
        LongValueSet deleted_moids = new LongValueSet();

        if (!(TWGManagedObjectStatusGroup.isValidStatusDefinition( grp_id, stat_id )))
            throw new InvalidObjectIDException("Bad status ID - " + grp_id + "/" + stat_id );

        String tok_key = grp_id + '/' + stat_id;
        // retrieve from memory - do NOT load since it should exist
        TWGManagedObjectStatusSet ss = 
                (TWGManagedObjectStatusSet)( all_status_sets.get( tok_key ) );

        // nothing to do (no relationship exists)
        if (ss == null)
            return( false );

        // a null list means all members of this set
        if (moids == null)
        {
            moids = new LongValueSet(ss.assoc_moids);
            moids.InsertSet(ss.assoc_persist_moids);
        }

        for (int i = 0; i < moids.Length(); i++ )
        {
            long id = moids.GetValue(i);
            boolean in_nonpersist = (ss.assoc_moids.Find(id) >= 0);
            boolean in_persist = (ss.assoc_persist_moids.Find(id) >= 0);

            // With both flags, any member counts. With one flag, an ID counts only if it is in
            // that set alone; for example, ID 5 in both sets, cleared persistent-only, stays
            // listed.
            if (set_persist && set_nonpersist)
            {
                if  (in_persist || in_nonpersist )
                    deleted_moids.InsertValue(id);
            }
            else if ( set_persist && in_persist && !in_nonpersist)
                    deleted_moids.InsertValue(id);
            else if ( set_nonpersist && in_nonpersist && !in_persist)
                    deleted_moids.InsertValue(id);
        }

        if (set_persist)
        {
            // DifferenceSet's result is OR-ed into did_update. Once did_update is true the set is
            // saved, even if the non-persistent difference is the only change.
            did_update |= ss.assoc_persist_moids.DifferenceSet( moids );
            if (did_update)
            {
                ss.setSaveRequired();
                do_save = true;
            }
        }

        if (set_nonpersist)
            did_update |=  ss.assoc_moids.DifferenceSet( moids );

        if (deleted_moids.Length() > 0)
        {
            // do this before anyone can ask for it
            // and then update the active consoles
            for (int i=0; i < deleted_moids.Length(); i++)
            {
                long moid = deleted_moids.GetValue(i);
                ss.removeObjectID( moid );
            }
            TWGActiveConsole.objectUpdated(ss);
        }


        if (do_save)
            ss.save();

        return( did_update );
    }

    /**
     * The version comes from a counter shared through TWGActiveConsole, so versions increase
     * across every shadowed object, not only this one.
     */
    public void UpdateShadowVersion()
    {
        state_version = TWGActiveConsole.nextShadowVersion();
    }

    public long GetShadowVersion()
    {
        return(state_version);
    }

    public String GetConShadowClass()
    {
        return(SHADOWCLASS);
    }

    /**
     * Stamps a new version, stores the ID at the head and moves the head forward modulo 32, so
     * after slot 31 the next write goes to slot 0.
     */
    private void insertObjectID( long oid )
    {
        UpdateShadowVersion();

        insert_fifo[insert_fifo_head] = oid;
        insert_fifo_ver[insert_fifo_head] = GetShadowVersion();
        insert_fifo_head = (insert_fifo_head + 1) % INSERT_FIFO_LEN;
        // clear add-delete transient errors
        for (int i = 0; i < DELETE_FIFO_LEN; i++ )
        {
            if (delete_fifo[i] == oid)
            {
                delete_fifo[i] = 0;
                if (i != delete_fifo_head)
                    delete_fifo_ver[i] = 0;
            }
        }
    }

    /**
     * Mirror of insertObjectID. It logs the removal in the delete ring and scrubs the same ID from
     * the insert ring, keeping the insert head slot's version.
     */
    private void removeObjectID( long oid )
    {
        UpdateShadowVersion();

        delete_fifo[delete_fifo_head] = oid;
        delete_fifo_ver[delete_fifo_head] = GetShadowVersion();
        delete_fifo_head = (delete_fifo_head + 1) % DELETE_FIFO_LEN;
        // clear add-delete transient errors
        for (int i = 0; i < INSERT_FIFO_LEN; i++ )
        {
            if (insert_fifo[i] == oid)
            {
                insert_fifo[i] = 0;
                if (i != insert_fifo_head)
                    insert_fifo_ver[i] = 0;
            }
        }
    }

    /**
     * Passing 0 fails the since_ver > 0 test, so this always gives the full member list with no
     * delete set.
     */
    public byte[] GetShadowRecord( Locale locale )
    {
        return(GetDeltaShadowRecord(locale, 0));
    }

    /**
     * since_ver is the last version the caller has seen. The result lists the changes after it
     * when the rings still hold them all, and every current member otherwise.
     */
    public byte[] GetDeltaShadowRecord( Locale locale, long since_ver )
    {
        LongValueSet add_set = null;
        LongValueSet del_set = null;
        // determine format (complete or delta?)

        if ((insert_fifo_ver[insert_fifo_head] < since_ver) &&
            (delete_fifo_ver[delete_fifo_head] < since_ver) &&
            (since_ver > 0) )
        {
            // fifo not wrapped since since_ver - use delta list

            long [] add_vals  = new long[INSERT_FIFO_LEN];
            int add_val_cnt = 0;
            long [] del_vals  = new long[DELETE_FIFO_LEN];
            int del_val_cnt = 0;

            for (int i = 0; i < INSERT_FIFO_LEN; i++)
            {
                // Only entries stamped after since_ver are sent. Slots scrubbed to version 0 never
                // qualify.
                if (insert_fifo_ver[i] > since_ver)
                {
                    add_vals[add_val_cnt] = insert_fifo[i];
                    add_val_cnt++;
                }
            }
            for (int i = 0; i < DELETE_FIFO_LEN; i++)
            {
                if (delete_fifo_ver[i] > since_ver)
                {
                    del_vals[del_val_cnt] = delete_fifo[i];
                    del_val_cnt++;
                }
            }

            add_set = new LongValueSet(add_vals, 0, add_val_cnt);
            del_set = new LongValueSet(del_vals, 0, del_val_cnt);
        }
        else
        {
            // For a full record the add set is the union of both member sets, and del_set stays
            // null.
            add_set = new LongValueSet( assoc_moids );
            add_set.InsertSet( assoc_persist_moids );
        }

        //UINT4                 // header length
        //UINT4                 // offset to status group ID
        //UINT4                 // offset to status ID
        //UINT4                 // offset to set which were added
        //UINT4                 // offset to set which were deleted (0=>no deletes)
        // SETS of ULONGs
        // unicode group ID as counted string
        // unicode status ID as counted string

        int len = 20;
        len += IntelByteBuffer.GetLongValueSetLength( add_set );
        if (del_set != null)
                len += IntelByteBuffer.GetLongValueSetLength( del_set );
        len += IntelByteBuffer.GetCompUnicodeLength(group_id);
        len += IntelByteBuffer.GetCompUnicodeLength(status_id);
       

        byte[] buf = new byte[len];

        IntelByteBuffer.WriteLONG( buf, 20, 0);  // header length

        // The add set always starts right after the header, at byte 20.
        IntelByteBuffer.WriteLONG( buf, 20, 12);
        int off = IntelByteBuffer.WriteLongValueSet( buf, add_set, 20);
        if (del_set != null)
        {
            IntelByteBuffer.WriteLONG( buf, off, 16);
                off = IntelByteBuffer.WriteLongValueSet( buf, del_set, off);
        }
        else
            IntelByteBuffer.WriteLONG( buf, 0, 16);

        // The saved-record constants are reused because the group and status ID offsets sit at the
        // same header positions, 4 and 8, in this format.
        IntelByteBuffer.WriteLONG( buf, off, PREC_OFFGROUPID_OFF );
        off = IntelByteBuffer.WriteCompUnicode( buf, group_id, off );
        IntelByteBuffer.WriteLONG( buf, off, PREC_OFFSTATUSID_OFF );
        off = IntelByteBuffer.WriteCompUnicode( buf, status_id, off );

        return( buf );
    }

    /**
     * Test which of the supplied list of entity IDs are present in this status set.
     *
     * @param oids
     *
     * @return LongValueSet of oids which were present
     */
    public LongValueSet testIDsForMembership( LongValueSet oids )
    {
        // The list is intersected with each member set separately and the two results are unioned,
        // so an ID found in either set is returned once.
        LongValueSet set1 = new LongValueSet(oids);
        set1.IntersectSet( this.assoc_moids );
        LongValueSet set2 = new LongValueSet(oids);
        set2.IntersectSet( this.assoc_persist_moids );
        set1.InsertSet(set2);
        return ( set1 );
    }

    /** Helper function to return a particular status set */
    public static TWGManagedObjectStatusSet findStatusSet( String status_group, String status )
    {
        // Only the in-memory registry is searched. A pair that has not been created or restored
        // returns null.
        return( (TWGManagedObjectStatusSet)
              all_status_sets.get(status_group + '/' +  status ));
    }

    public static TWGManagedObjectStatusSet findStatusSet( String status_key )
    {
        return( (TWGManagedObjectStatusSet) all_status_sets.get(status_key) );
    }


    /**
     *  A utility method which removes association of a specified entity with ALL
     *  loaded TWGManagedObjectStatusSet objects.
     *
     * @param twgmo The entity to dis-associate with all status groups.
     */
    public static void removeManagedObjectFromAllSets( TWGManagedObject twgmo )
    {
        // An entity whose PersistID throws InvalidObjectIDException is silently skipped, and no
        // set is touched.
        int moid = 0;
        try { moid = twgmo.PersistID(); }
        catch ( InvalidObjectIDException ioidx ) { return; }

        Iterator iterator = all_status_sets.values().iterator();

        while ( iterator.hasNext() )
        {
            boolean did_update = false;
            boolean do_save = false;
            TWGManagedObjectStatusSet ss = (TWGManagedObjectStatusSet)iterator.next();


            // Every registered set is scanned. A persistent removal marks the set for saving.
            did_update = ss.assoc_persist_moids.RemoveValue( moid );
            if (did_update)
            {
                ss.setSaveRequired();
                do_save = true;
            }

            // also remove the object from the nonpersistent set

            did_update |= ss.assoc_moids.RemoveValue( moid );
            // did_update also covers the non-persistent removal, so an entity leaving either set
            // is recorded and sent to consoles.
            if (did_update)
            {
                // do this before anyone can ask for it
                // and then update the active consoles
                ss.removeObjectID( moid );
                TWGActiveConsole.objectUpdated(ss);
            }


            if (do_save)
            {
                // Save failures are logged instead of thrown, so one failing set does not stop the
                // scan of the rest.
                try
                { ss.save(); }
                catch ( TWGPersistentObjectSaveException posx )
                    { TWGRas.error( 4L,
                          "Error saving TWGManagedObjectStatusSet - "
                          + posx ); }
            }

        }

    }

    /**
     * Queue element that can dispose of a status set once it has no members.
     */
    private static class DelayedDeleteHandler implements TWGQueueElement
    {
        private TWGManagedObjectStatusSet ss;

        /**
         * The set is destroyed only if both member sets are empty when the element is processed.
         * Destroy failures are logged and not thrown.
         */
        public void process(int qType)
        {
            if ( (ss.assoc_persist_moids.Length() == 0) && (ss.assoc_moids.Length() == 0) )
            {
                try { ss.Destroy(); }
                catch ( TWGObjectDestroyException odx )
                    { TWGRas.error( 4L,
                            "Error destroying TWGManagedObjectStatusSet - "
                            + odx ); }
            }
        }

    }

    /** Helper function to return all statuses */
    public static Collection getAllStatusSets( )
    {
        // The result is a read-only view of the live registry, not a copy, so it reflects sets
        // added or removed later.
        return( Collections.unmodifiableCollection( all_status_sets.values() ) );
    }


    /** Returns the IDs of all objects in this status set. */
    public LongValueSet getManagedObjectIDs( )
    {
        // The result is a new set holding the union, so changing it does not affect this status
        // set.
        LongValueSet moids = new LongValueSet( assoc_moids );
        moids.InsertSet( assoc_persist_moids );
        return( moids );
    }

    public String getStatusGroupID() { return( group_id ); }
    public String getStatusID() { return( status_id ); }

    public boolean isObjectAssociatedWithStatusSet( long moid )
    {
        // The non-persistent set is checked first. An ID in either set counts as associated.
        if (assoc_moids.Find( moid ) >= 0)
            return(true);
        else
            return( assoc_persist_moids.Find( moid ) >= 0 );
    }


    public String []getAttributeIDList()
    {
        return(attrib_ids);
    }
    public DataValue getAttributeValue( String id, Locale loc )
    {
        // A new wrapper is returned for each call. An unknown ID gives null.
        if (id.equals("status.group_id"))
            return( new TWGString(group_id));
        else if (id.equals("status.status_id"))
            return( new TWGString(status_id));
        else if (id.equals("status.status_key"))
            return( new TWGString(token_key));
        else if (id.equals("status.status_set_pers_members"))
            return( new TWGLongArray(assoc_persist_moids) );
        else if (id.equals("status.status_set_nonpers_members"))
            return( new TWGLongArray(assoc_moids) );
        else
            return(null);
    }
    public boolean setAttributeValue( String id, DataValue val)
    {
        // Returns false for every ID, so no attribute can be changed through this interface.
        boolean done = false;

        return(done);
    }
    public int getAttributeType(String id)
    {
        // Returns the type at the index where the ID matches in attrib_ids, and 255 when nothing
        // matches.
        for (int i = 0; i < attrib_types.length; i++)
            if (id.equals(attrib_ids[i]))
                return( attrib_types[i]);
        return( 255 );
    }
    public String getAttributeDescription(String id, Locale loc)
    {
        // The label key at the matching index is looked up in the shared NLS bundle for the given
        // locale. An unknown ID gives null.
        for (int i = 0; i < attrib_types.length; i++)
            if (id.equals(attrib_ids[i]))
                return( nls_bundle.getString(loc,
                              attrib_labels[i],
                              attrib_labels[i]));
        return(null);
    }
    public String getAttributeValueString( String id, Locale loc )
    {
        // Returns null for every ID.
        return(null);
    }

}
