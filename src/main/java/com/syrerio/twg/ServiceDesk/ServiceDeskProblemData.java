package com.syrerio.twg.ServiceDesk;

/**
 * <p> Stores historical data for syncronization.
 */
class ServiceDeskProblemData
{
    private long id;
    private int act;
    private long timestamp;
    private String ext;

    /**
     * <p> Constructor
     */
    ServiceDeskProblemData(long id, int act)
    {
        this.id = id;
        this.act = act;
        ext = null;
        // Deleted entries always carry a zero timestamp; any other activity records the current
        // time.
        if(act == ServiceDeskConstants.PROBLEM_DELETED)
        {
            timestamp = 0L;
        }
        else
        {
            timestamp = System.currentTimeMillis();
        }
    }

    /**
     * <p> Get the MOID for this entity.
     *
     * @return the MOID for this entity.
     */
    public long getID()
    {
        return(id);
    }

    /**
     * <p> Get the activity code for this entity.
     *
     * @return the activity code for this entity.
     */
    public int getActivity()
    {
        return(act);
    }

    /**
     * <p> Get the timestamp for this entity.
     *
     * @return the timestamp for this entity.
     */
    public long getTimestamp()
    {
        return(timestamp);
    }

    /**
     * <p> Update the entry's activity and timestamp with the given
     *     values.
     *
     * @param act The new activity to use to update this entity.
     */
    public void updateRecord(int act)
    {
        // Same rule as the constructor: PROBLEM_DELETED zeroes the timestamp, other codes take the
        // current time.
        this.act = act;
        if(act == ServiceDeskConstants.PROBLEM_DELETED)
        {
            timestamp = 0L;
        }
        else
        {
            timestamp = System.currentTimeMillis();
        }
    }


    /**
     * @return the Problem's ID in the external system.
     */
    public String getExternalName()
    {
        // A never-set or null external name is returned as an empty string, and that empty string
        // is kept in place of null.
        if(ext == null)
        {
            ext = new String();
        }
        return(ext);
    }

    /**
     * <p> Set the string which identifies the Problem's ID in the
     *     external System.
     */
    public void setExternalName(String ext)
    {
        this.ext = ext;
    }

}
