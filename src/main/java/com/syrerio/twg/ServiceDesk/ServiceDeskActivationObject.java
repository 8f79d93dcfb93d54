/*
 * Caches job activation records in a shared static list and stores each one through the
 * ServiceDeskObject data store. The constructor adds a new record to the list and saves it at
 * once. At startup the base class enumeration creates this class by reflection and calls restore,
 * which decodes the bytes that flatten wrote and puts the record back in the list.
 * isActivationComplete checks each object in the active set against the live job activation, and
 * destroy removes the record from both the list and the data store.
 */
package com.syrerio.twg.ServiceDesk;

import com.syrerio.twg.engine.TWGRemoteJob;
import com.syrerio.twg.engine.TWGRemoteJobActivation;
import com.syrerio.twg.libs.CompUnicodeString;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.log.TWGRas;

import java.util.Vector;

/**
 * Cached job activation records
 */

class ServiceDeskActivationObject extends ServiceDeskObject
{
    private String identifier;
    private String reply_address;
    private long job_id;
    private int act_id;
    private LongValueSet active;

    /**
     * Shared by every instance: the constructor and restore add to it, destroy removes from it,
     * and getAllActivations hands out the list itself.
     */
    private static Vector acts = new Vector ();

    /**
     * flatten stamps this into the object's version, which save then writes ahead of the record
     * bytes.
     */
    private static final int currentVersion = 1;

    /**
     * Constructors/Destructors
     */
    public ServiceDeskActivationObject ()
    {
    }
    public ServiceDeskActivationObject (String identifier, String reply_address, long job_id, int act_id, LongValueSet active)
    {
        TWGRas.debug (1073741824L, "Creating new ServiceDeskActivationObject ...");
        this.identifier = identifier;
        this.reply_address = reply_address;
        this.job_id = job_id;
        this.act_id = act_id;
        this.active = active;

        acts.addElement (this);

        // Saving relies on the data store opened by ServiceDeskObject.initialize; a new object
        // still has index zero, so save adds a record instead of updating one.
        save ();
    }
    public void  destroy ()
    {
        TWGRas.debug (1073741824L, "ServiceDeskActivationObject.destroy");

        acts.removeElement (this);
        identifier = null;
        reply_address = null;
        job_id = 0L;
        act_id = 0;
        active = null;

        super.destroy ();
    }

    /**
     * Accessor function
     */
    public String getIdentifier ()
    {
        return identifier;
    }
    public String getReplyAddress ()
    {
        return reply_address;
    }
    public long getJobID ()
    {
        return job_id;
    }
    public int getActivationID ()
    {
        return act_id;
    }
    public LongValueSet getActiveList ()
    {
        return active;
    }

    /**
     * See if activation is complete
     */
    public boolean isActivationComplete ()
    {
        // Starting at true means a missing job, a missing activation or an empty active set all
        // count as complete; the loop stops at the first client whose status is not one of the
        // finished cases.
        boolean rc = true;

        TWGRemoteJob job = TWGRemoteJob.find (job_id);
        if (job != null)
        {
            TWGRemoteJobActivation jact = job.findActivation (act_id);
            if (jact != null)
            {
                synchronized (this)
                {
                    for (int i=0 ; (rc==true) && (i<active.Length()) ; ++i)
                    {
                        rc = false;

                        long moid = active.GetValue (i);
                        int status = jact.GetClientStatus (moid);
                        // client states that count as finished
                        switch (status)
                        {
            case -1:
            case 2:
            case 3:
            case 4:
            case 5:
                            rc = true;
                            break;
                        default:
                            break;
                        }
                    }
                }
            }
        }

        return rc;
    }

    /**
     * Override ServiceDeskObject's method
     */
    public byte[] flatten ()
    {
        TWGRas.debug (1073741824L, "ServiceDeskActivationObject.flatten");

        IntelByteBuffer buf = null;
        synchronized (this)
        {
            setVersion (currentVersion);

            // Size is the two encoded strings, plus 8 for job_id, 4 for act_id, 4 for the count
            // and 8 per active value; with three values and strings of 10 and 20 encoded bytes,
            // that is 10+20+8+4+4+24 = 70.
            int len = CompUnicodeString.GetEncodedLength (identifier) + CompUnicodeString.GetEncodedLength (reply_address) + 8 + 4 + 4 + (active.Length() * 8);
            buf = new IntelByteBuffer (len);

            buf.WriteCompUnicode (identifier);
            buf.WriteCompUnicode (reply_address);
            buf.WriteLong64 (job_id);
            buf.WriteLONG (act_id);
            buf.WriteLONG (active.Length());
            for (int i5=0 ; i5<active.Length() ; ++i5)
            {
                buf.WriteLong64 (active.GetValue (i5));
            }
        }
        return buf.GetBuffer ();
    }
    public void restore (long key, byte[] data)
    {
        super.restore (key, data);

        TWGRas.debug (1073741824L, "ServiceDeskActivationObject.restore");

        IntelByteBuffer buf = new IntelByteBuffer (data);

        // Fields are read in exactly the order flatten writes them; the count comes before its
        // values, and a count of zero or less leaves the set empty.
        identifier = buf.ReadCompUnicode ();
        reply_address = buf.ReadCompUnicode ();
        job_id = buf.ReadLong64 ();
        act_id = buf.ReadLONG ();
        active = new LongValueSet ();
        for (int i=buf.ReadLONG() ; i>0 ; --i)
        {
            long moid = buf.ReadLong64 ();
            active.InsertValue (moid);
        }

        acts.addElement (this);
    }

    /**
     * Collection of cached activation records
     */
    public static Vector getAllActivations ()
    {
        return acts;
    }
}
