package com.syrerio.twg.engine;

import java.io.Serializable;

/**
 * A command that changes the filter in effect for a connection context.
 */
public class TWGFilterChangeCmd implements Serializable
{
    /**
     * The command ID.
     */
    public final static int TWG_FILTER_CHANGE_CMD = 196613;

    /**
     * The ConnectionContext id (TWGID) whose filter is to be changed.
     */
    private long id;
    /**
     * The new filter to apply to the connection context identified by id.
     */
    private TWGFilterParms filter_parms;

    /**
     * Fixed so that serialized commands stay compatible as long as the fields are unchanged.
     */
    static final long serialVersionUID = -1627550122617690293L;

    /**
     * @param id The ConnectionContext for which to change the filter.
     * @param filter_parms The filter parameters.
     */
    public TWGFilterChangeCmd(long id, TWGFilterParms filter_parms)
    {
        // The id is a TWGID of a ConnectionContext, not an index.
        this.id = id;
        this.filter_parms = filter_parms;
    }

    public TWGFilterParms getFilterParms() {return filter_parms;}
    public long getId() {return id;}
}
